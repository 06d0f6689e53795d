package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.agent.scservice;

import com.tivoli.twg.libs.Command;

/**
 * Processes agent commands.
 */
public interface ICommandProcessor
{
	/**
	 * The actual processing of the command.
	 * @param cmd the command to process
	 */
	public void processCommand(Command cmd);
}

package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.agent.scservice.invoker;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ScriptRes;

/**
 * This interface defines the implementation required for parser classes.
 */
public interface IOutputParser {
	/**
	 * Parse the output strings from a ScriptRes
	 * @param results - the ScriptRes containing the std(out/err) results.
	 * @return the parsed data.
	 */
	public Object parse(ScriptRes results);
}

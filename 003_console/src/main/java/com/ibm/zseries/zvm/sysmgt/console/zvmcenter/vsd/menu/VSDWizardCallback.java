package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu;

import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDTreeNode;
import com.tivoli.twg.libs.Command;

/**
 * The wizard Callback interface is implemented and passed to wizards. These
 * wizards can then take action within the main menu actions
 * 
 * 
 */
public interface VSDWizardCallback {

	/**
	 * processCommand executes a twg command
	 * 
	 * @precondition none
	 * @postcondition command is executed twg style
	 * @param command
	 *            <code>Command</code> - command to execute
	 * @param stringToExecute
	 *            <code>String</code> - string that will be passed to the
	 *            command
	 */
	public void processCommand(Command command, String stringToExecute);

	/**
	 * returns the currently selected node in the navigation tree
	 * 
	 * @precondition none
	 * @postcondition currently selected node in navigation tree is processed
	 * @return <code>VSDTreeNode</code> currently selected node in navigation
	 *         tree
	 */
	public VSDTreeNode getCurrentSelectedNode();
}

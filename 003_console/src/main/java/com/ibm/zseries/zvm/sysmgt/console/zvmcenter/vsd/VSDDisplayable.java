/*
 * Supplies a display command built from an ID string and internal ID and its info text, and
 * receives the command's result.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import com.tivoli.twg.libs.Command;

public interface VSDDisplayable {
	public Command getDisplayCommand(String eui_ID, long eui_InternalID);

	public String getDisplayCommandInfoText();

	public void passDisplayCommandResult(Object resultParm);
}

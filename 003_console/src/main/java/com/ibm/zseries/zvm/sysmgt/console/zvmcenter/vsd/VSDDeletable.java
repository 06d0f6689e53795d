/*
 * Supplies a delete command built from an ID string and internal ID, plus its info text and
 * warning panel texts.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import com.tivoli.twg.libs.Command;

public interface VSDDeletable {
	public Command getDeleteCommand(String eui_ID, long eui_InternalID);

	public String getDeleteCommandInfoText();

	public String getDeleteCommandWarningPanelTitle();

	public String getDeleteCommandWarningMessage();
}

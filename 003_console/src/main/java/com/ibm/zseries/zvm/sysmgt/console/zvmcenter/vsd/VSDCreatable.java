/*
 * Declares how a creatable item starts its creation wizard and receives the result object of its
 * create command.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu.VSDActionListenerNew;

public interface VSDCreatable {
	public void startWizard(VSDEUI topMostParentEUI, VSDActionListenerNew newActionListener);

	public void passCreateCommandResult(Object resultParm);
}

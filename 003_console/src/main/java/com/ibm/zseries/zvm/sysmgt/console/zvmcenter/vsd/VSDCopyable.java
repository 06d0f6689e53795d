/*
 * Declares how a copyable item starts its copy wizard and returns its full original information.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu.VSDActionListenerCopy;

public interface VSDCopyable {
	public void startCopyWizard(VSDEUI topMostParentEUI, VSDActionListenerCopy copyActionListener);

	public Object getFullOriginalInformation();
}

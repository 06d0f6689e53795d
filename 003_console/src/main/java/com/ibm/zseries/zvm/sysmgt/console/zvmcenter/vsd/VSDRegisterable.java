/*
 * Contract for tree nodes whose guest operating system can be registered through a wizard and
 * which report whether it already is.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu.VSDActionListenerRegister;

public interface VSDRegisterable {
    public abstract void startWizard(VSDEUI mainFrame, VSDActionListenerRegister listener);

    public abstract boolean isGuestOSRegistered();
    
}

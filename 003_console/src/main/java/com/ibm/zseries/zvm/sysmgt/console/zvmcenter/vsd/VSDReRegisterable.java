/*
 * Contract for tree nodes that can be registered again through a wizard and deregistered,
 * supplying the registration state, the deregister command, its confirmation title and message,
 * and its progress text.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu.VSDActionListenerRegister;
import com.tivoli.twg.libs.Command;

public interface VSDReRegisterable {
    public abstract void startWizard(VSDEUI mainFrame, VSDActionListenerRegister listener);

    public abstract boolean isAllreadyRegistered();
        
    public abstract String getDeRegisterCommandWarningMessage();
    
    public abstract String getDeRegisterCommandWarningPanelTitle();
    
    public abstract Command getDeRegisterCommand(String version, long moID);
    
    public abstract String getDeRegisterCommandInfoText();
}

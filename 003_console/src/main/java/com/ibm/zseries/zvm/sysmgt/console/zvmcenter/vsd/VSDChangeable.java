package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu.VSDActionListenerChangeable;

/**
 * This interface shall be implemented by classes that have properties that 
 * can be changed.
 *
 */
public interface VSDChangeable {
    /**
     * Sets the action listener of the 'Change' menu item, a change wizard should
     * be invoked.
     * @param euiConfig The EUI config to be passed to the wizard
     * @param changeActionListener The action listener for the 'Change' menu item
     */
    public void startWizard(VSDEUI euiConfig, VSDActionListenerChangeable changeActionListener);
    
    /**
     * Passes the object returned by a SystemCommand triggered by a change.
     * Can be used to set values in the Resource proxy.
     * @param changeCmdResult The object returned by the SystemCommand
     */
    public void passChangeCommandResult(Object changeCmdResult);
    
    /**
     * Returns the text to be shown on the menu button to invoke the changes.
     *  
     * @return The text or <code>null</code> for the default
     */
    public String getChangeButtonText();
}

package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import com.tivoli.twg.libs.Command;

/**
 * This interface shall be implemented by classes that have an operational
 * state to get, set and invoke a corresponding command.
 *
 */
public interface VSDActivatable {
    
    /**
     * Requests the operational status of this object.
     * @return The operational status
     */
    public int getOperationalStatus();
    
    /**
     * Returns the command representing the start of this object.
     * CAUTION: the command will not be executed by the VSD framework.
     *          It just represents the operation.
     * @param startCmdName The name of the command to be invoked. Should be 
     *        passed to the returned Command object.
     * @param moid The moid of the command. Should be passed to the returned Command object
     * @return The Command object or <code>null</code> if it is not possible
     */
    public Command getActivateCommand(String startCmdName, long moid);
    
    /**
     * Returns the info message text that shall appear as tool tip.
     * @return The info message or <code>null</code> if no info message shall be shown
     */
    public String getActivateCommandInfoText();
    
    /**
     * Returns the command representing the stop of this object.
     * CAUTION: the command will not be executed by the VSD framework.
     *          It just represents the operation.
     * @param stopCmdName The name of the command to be invoked. Should be 
     *        passed to the returned Command object.
     * @param moid The moid of the command. Should be passed to the returned Command object
     * @return The Command object or <code>null</code> if it is not possible
     */
    public Command getDeactivateCommand(String stopCmdName, long moid);
    
    /**
     * Returns the info message text that shall appear as tool tip.
     * @return The info message or <code>null</code> if no info message shall be shown
     */
    public String getDeactivateCommandInfoText();

    /**
     * Returns the title of the warning panel to be shown if this object's
     * stop command is executed (if something shall get stopped that affects
     * other resources).
     * 
     * @return The warning panel's title
     */
    public String getDeactivateCommandWarningPanelTitle();
    
    /**
     * Returns the message to be shown on the warning panel if this object's
     * stop command is executed.
     * 
     * @return The message or <code>null</code> if no message shall be shown
     */
    public String getDeactivateCommandWarningMessage();
}

package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCProperties;

/**
 * Contract for property dialogs: showGUI returns one of these status codes, then getProperties
 * yields the result.
 */
public interface IPropDialog {
    
    public static final int STATUS_OK      = 1 ;
    public static final int STATUS_CANCEL  = 2 ;
    public static final int STATUS_ENFORCE = 3 ;
    
    /** Show the GUI
     * 
     * @return Resulting status
     */
    public int showGUI() ;

    /** Retrieve the property object after the
     *  result of showGUI
     * 
     * @return The property object (may be invalid)
     */
    public SCProperties getProperties() ;
    
} // interface IPropDialog

/*
 * Chooses the text shown for a virtual server's running operating system from its state code and
 * the optional name set. Only state 2 consults the name set. State 10 gives the inactive label,
 * and every other state keeps the unknown label.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.converter;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;

public class VirtualServerRunningOSConverter {
    
    public static String getString(int virtualServerState, NameDescriptionAndInstanceNameSet runningOSBaseInfo) {
        String runningGuestOsName = VSDConsoleResource.getString("Value.Unknown", "Unknown");
        
        // State 2: the virtual server is active
        if (virtualServerState == 2) {
            
            if (runningOSBaseInfo == null) {
                runningGuestOsName = VSDConsoleResource.getString("Value.NotAvailable", "n/a");
            } else {
                // A supported but null name leaves the unknown label in place, while an
                // unsupported name gives the not-supported label whatever its value.
                if (runningOSBaseInfo.nameIsSupported()) {
                    if (runningOSBaseInfo.getName() != null) {
                        runningGuestOsName = runningOSBaseInfo.getName();
                    }
                } else {
                    runningGuestOsName = VSDConsoleResource.getString("Value.NotSupported", "Not Supported");
                }
            }
            
        // State 10: the virtual server is inactive
        } else if (virtualServerState == 10) {
            runningGuestOsName = VSDConsoleResource.getString("Value.Inactive", "Inactive");
        }
        
        return runningGuestOsName;
    }
}

/*
 * Maps a numeric operating system type code to a display label: 36 gives the Linux label,
 * OSTYPE_ZVM (39) the VM label, any other code the unknown label, and null the not-available
 * label.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.converter;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;

public class OperatingSystemTypeConverter {
    // Conversion from Integer to String -> resource needed
    public final static int OSTYPE_ZVM = 39;

    public static String getString(Integer osType) {
        
        if (osType == null)
        {
            return VSDConsoleResource.getString("Value.NotAvailable", "n/a");
        }
        
        // Unboxing happens only after the null check, which keeps a null Integer from throwing.
        int osTypeValue = osType.intValue();

        if (osTypeValue == 36)
        {
            return VSDConsoleResource.getString("Value.OS.Linux", "Linux");
        }
        else if(osTypeValue == OSTYPE_ZVM)
        {
            return VSDConsoleResource.getString("Value.OS.VM", "VM");
        }
        else
        {
            return VSDConsoleResource.getString("Value.Unknown", "Unknown");
        }

    }
}

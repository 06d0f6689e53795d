/*
 * Maps a disk block-size value to a resource label: 1 gives the cylinder label, 512 the blocks
 * label, any other value the unknown label, and null the not-available label.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.converter;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;

import java.math.BigInteger;

public class DiskBlockSizeConverter {
    
    public static String getString(BigInteger blockSize) {
        if (blockSize == null) {
            return VSDConsoleResource.getString("Value.NotAvailable", "n/a");
        } else if (blockSize.intValue() == 1) {
            return VSDConsoleResource.getString("Value.Disk.BlockSize.Cylinder", "Cylinder");
        } else if (blockSize.intValue() == 512) {
            return VSDConsoleResource.getString("Value.Disk.BlockSize.Blocks", "Blocks");
        } else {
            return VSDConsoleResource.getString("Value.Unknown", "Unknown");
        }
    }
}

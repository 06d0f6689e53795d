package com.ibm.zseries.zvm.sysmgt.server.zvmcenter.vsd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMDiskPoolInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMPropertiesProfileInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.dataxchange.ErrorInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDCommands;

import java.math.BigInteger;

import org.junit.jupiter.api.Test;

/**
 * The z/VM system, its properties profile and disk pools as the VSD console opens and edits them
 * (jobs 14, 15, 16, 23), answered from the MAP stand-in.
 */
class VSDZvmSystemTest {

    private static final String V = VSDTestSystem.VERSION;

    @Test
    void openShowsTheSystemAndItsTree() throws Exception {
        VSDTestSystem sys = VSDTestSystem.get();

        NameDescriptionAndInstanceNameSet root = (NameDescriptionAndInstanceNameSet) sys.call(
                VSDCommands.getZvmSystem_GetListCmd(V, sys.moid));
        assertEquals("VMSYS01", root.getName());
        assertNotNull(VSDTestSystem.find(sys.call(VSDCommands.getZvmSystem_GetListOfZvmVirtualServerCmd(V, sys.moid)), "LINUX01"));
        assertNotNull(VSDTestSystem.find(sys.call(VSDCommands.getZvmSystem_GetListOfVirtualServerTemplateCmd(V, sys.moid)),
                "Small Linux server"));
        assertNotNull(VSDTestSystem.find(sys.call(VSDCommands.getZvmSystem_GetListOfOperatingSystemTemplateCmd(V, sys.moid)),
                "SLES9 base"));
        assertNotNull(VSDTestSystem.find(sys.call(VSDCommands.getZvmSystem_GetListOfZvmDiskPoolsCmd(V, sys.moid)), "POOL2"));
        ZVMPropertiesProfileInformation profile = (ZVMPropertiesProfileInformation) sys.call(
                VSDCommands.getZvmSystem_GetFirstZvmPropertyProfileCmd(V, sys.moid));
        assertEquals("POOL1", profile.getDefaultDiskPoolID());
    }

    @Test
    void editedDescriptionIsSaved() throws Exception {
        VSDTestSystem sys = VSDTestSystem.get();
        ZVMInformation info = (ZVMInformation) sys.call(VSDCommands.getZvmSystem_GetInfoCmd(V, sys.moid));
        assertEquals("VMSYS01", info.getCSName());

        String before = info.getDescription();

        info.setDescription("z/VM system of the second floor");
        ZVMInformation saved = (ZVMInformation) sys.call(VSDCommands.getZvmSystem_SaveCmd(V, sys.moid, info));
        try {
            assertEquals("z/VM system of the second floor", saved.getDescription());
            assertEquals("z/VM system of the second floor",
                    ((ZVMInformation) sys.call(VSDCommands.getZvmSystem_GetInfoCmd(V, sys.moid))).getDescription());
        } finally {
            saved.setDescription(before);
            sys.call(VSDCommands.getZvmSystem_SaveCmd(V, sys.moid, saved));
        }
    }

    @Test
    void propertiesProfileIsSavedAndGetsAdminCredentials() throws Exception {
        VSDTestSystem sys = VSDTestSystem.get();
        ZVMPropertiesProfileInformation profile = (ZVMPropertiesProfileInformation) sys.call(
                VSDCommands.getZvmSystem_GetFirstZvmPropertyProfileCmd(V, sys.moid));

        String stem = profile.getPrototypeStem();
        String adminId = profile.getAdminId();

        profile.setPrototypeStem("LXPROT");
        sys.call(VSDCommands.getPropertyProfile_SaveCmd(V, sys.moid, profile));
        sys.call(VSDCommands.getPropertyProfile_SetUserIdPwCmd(V, sys.moid, profile.getInstanceName(), "vsmuser",
                "newpw".toCharArray(), "127.0.0.1"));

        ZVMPropertiesProfileInformation read = (ZVMPropertiesProfileInformation) sys.call(
                VSDCommands.getZvmSystem_GetFirstZvmPropertyProfileCmd(V, sys.moid));
        try {
            assertEquals("LXPROT", read.getPrototypeStem());
            assertEquals("VSMUSER", read.getAdminId());
        } finally {
            read.setPrototypeStem(stem);
            sys.call(VSDCommands.getPropertyProfile_SaveCmd(V, sys.moid, read));
            sys.call(VSDCommands.getPropertyProfile_SetUserIdPwCmd(V, sys.moid, read.getInstanceName(), adminId,
                    "ADMPW01".toCharArray(), "127.0.0.1"));
        }
    }

    @Test
    void adminUserIdWithBlanksIsRefusedWithItsMessage() throws Exception {
        VSDTestSystem sys = VSDTestSystem.get();
        ZVMPropertiesProfileInformation profile = (ZVMPropertiesProfileInformation) sys.call(
                VSDCommands.getZvmSystem_GetFirstZvmPropertyProfileCmd(V, sys.moid));

        ErrorInformation error = sys.error(VSDCommands.getPropertyProfile_SetUserIdPwCmd(V, sys.moid,
                profile.getInstanceName(), "vsm user", "pw".toCharArray(), "127.0.0.1"));

        assertTrue(error.getErrorMessage().contains("must not contain blanks"), error.getErrorMessage());
    }

    @Test
    void diskPoolIsShownAndSaved() throws Exception {
        VSDTestSystem sys = VSDTestSystem.get();
        Object pools = sys.call(VSDCommands.getZvmSystem_GetListOfZvmDiskPoolsCmd(V, sys.moid));
        ZVMDiskPoolInformation pool = (ZVMDiskPoolInformation) sys.call(
                VSDCommands.getDiskPool_GetInfoCmd(V, sys.moid, VSDTestSystem.find(pools, "POOL2")));
        assertEquals(new BigInteger("10240000000"), pool.getTotalManagedSpace());

        String before = pool.getDescription();

        pool.setDescription("Data disks, second string");
        sys.call(VSDCommands.getDiskPool_SaveCmd(V, sys.moid, pool));

        ZVMDiskPoolInformation read = (ZVMDiskPoolInformation) sys.call(
                VSDCommands.getDiskPool_GetInfoCmd(V, sys.moid, VSDTestSystem.find(pools, "POOL2")));
        try {
            assertEquals("Data disks, second string", read.getDescription());
        } finally {
            read.setDescription(before);
            sys.call(VSDCommands.getDiskPool_SaveCmd(V, sys.moid, read));
        }
    }

    @Test
    void unknownManagedObjectIsAnsweredWithAnError() throws Exception {
        VSDTestSystem sys = VSDTestSystem.get();

        ErrorInformation error = sys.error(VSDCommands.getZvmSystem_GetInfoCmd(V, 987654321L));

        assertEquals("The server failed unexpectedly.", error.getErrorHeader());
    }
}

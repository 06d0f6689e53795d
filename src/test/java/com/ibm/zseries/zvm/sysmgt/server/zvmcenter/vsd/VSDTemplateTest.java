package com.ibm.zseries.zvm.sysmgt.server.zvmcenter.vsd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerTemplateInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.DiskInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.GuestOSInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.InstallImageInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkPortInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkPortSettingData;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkSettingData;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMPropertiesProfileInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.dataxchange.ErrorInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDCommands;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/**
 * Virtual-server templates and operating-system templates as the VSD console manages them, and a
 * new guest operating system made from an operating-system template (jobs 20, 21, 22), answered
 * from the MAP stand-in.
 */
class VSDTemplateTest {

    private static final String V = VSDTestSystem.VERSION;

    private static Object templates(VSDTestSystem sys) throws Exception {
        return sys.call(VSDCommands.getZvmSystem_GetListOfVirtualServerTemplateCmd(V, sys.moid));
    }

    private static Object osTemplates(VSDTestSystem sys) throws Exception {
        return sys.call(VSDCommands.getZvmSystem_GetListOfOperatingSystemTemplateCmd(V, sys.moid));
    }

    @Test
    void virtualServerTemplateIsShownSavedCopiedAndDeleted() throws Exception {
        VSDTestSystem sys = VSDTestSystem.get();
        ObjectReference large = VSDTestSystem.find(templates(sys), "Large Linux server");
        ContainerTemplateInformation info = (ContainerTemplateInformation) sys.call(
                VSDCommands.getVirtualServerTemplate_GetInfoCmd(V, sys.moid, large));
        String before = info.getDescription();

        info.setDescription("Two processors, 1 GB, edited");
        ContainerTemplateInformation saved = (ContainerTemplateInformation) sys.call(
                VSDCommands.getVirtualServerTemplate_SaveCmd(V, sys.moid, info));
        assertEquals("Two processors, 1 GB, edited", saved.getDescription());
        saved.setDescription(before);
        sys.call(VSDCommands.getVirtualServerTemplate_SaveCmd(V, sys.moid, saved));

        saved.setElementName("Test template 21");
        ContainerTemplateInformation copy = (ContainerTemplateInformation) sys.call(
                VSDCommands.getZvmSystem_CreateVirtualServerTemplateCmd(V, sys.moid, saved));
        assertEquals("Test template 21", copy.getElementName());
        assertNotNull(VSDTestSystem.find(templates(sys), "Test template 21"));

        sys.call(VSDCommands.getVirtualServerTemplate_DeleteCmd(V, sys.moid, copy.getInstanceName()));
        assertNull(VSDTestSystem.find(templates(sys), "Test template 21"));
        assertNotNull(VSDTestSystem.find(templates(sys), "Large Linux server"));
    }

    @Test
    void guestOSIsCapturedIntoAnOperatingSystemTemplate() throws Exception {
        VSDTestSystem sys = VSDTestSystem.get();
        ObjectReference master = VSDTestSystem.find(
                sys.call(VSDCommands.getZvmSystem_GetListOfZvmVirtualServerCmd(V, sys.moid)), "LNXMSTR");
        ObjectReference os = VSDTestSystem.find(
                sys.call(VSDCommands.getZvmVirtualServer_GetListGuestOSCmd(V, sys.moid, master)), "master.example.org");
        ArrayList disks = (ArrayList) sys.call(VSDCommands.getZvmGuestOS_ListDisksCmd(V, sys.moid, os));
        ArrayList shared = new ArrayList();
        for (int i = 0; i < disks.size(); i++) {
            if ("0191".equals(((DiskInformation) disks.get(i)).getDeviceNumber())) {
                shared.add(((DiskInformation) disks.get(i)).getInstanceName());
            }
        }
        assertEquals(Boolean.FALSE, sys.call(VSDCommands.getZvmVirtualServer_GetStatusCmd(V, sys.moid, master)));

        InstallImageInformation image = (InstallImageInformation) sys.call(VSDCommands
                .getZvmGuestOS_CreateOperatingSystemTemplateCmd(V, sys.moid, os, "LNXMSTR", "Test image 22",
                        "captured by a test", shared, "POOL2"));
        ObjectReference ref = image.getInstanceName();
        try {
            assertEquals(1, image.getListOfExclusiveImageDisks().size());
            assertEquals(1, image.getListOfSharedImageDisks().size());
            assertNotNull(VSDTestSystem.find(osTemplates(sys), "Test image 22"));

            InstallImageInformation shown = (InstallImageInformation) sys.call(
                    VSDCommands.getOperatingSystemTemplate_GetInfoCmd(V, sys.moid, ref));
            shown.setDescription("captured and edited by a test");
            InstallImageInformation saved = (InstallImageInformation) sys.call(
                    VSDCommands.getOperatingSystemTemplate_SaveCmd(V, sys.moid, shown));
            assertEquals("captured and edited by a test", saved.getDescription());
        } finally {
            sys.call(VSDCommands.getOperatingSystemTemplate_DeleteCmd(V, sys.moid, ref));
        }
        assertNull(VSDTestSystem.find(osTemplates(sys), "Test image 22"));
    }

    @Test
    void operatingSystemTemplateNameAlreadyTakenIsRefusedWithItsMessage() throws Exception {
        VSDTestSystem sys = VSDTestSystem.get();
        ObjectReference master = VSDTestSystem.find(
                sys.call(VSDCommands.getZvmSystem_GetListOfZvmVirtualServerCmd(V, sys.moid)), "LNXMSTR");
        ObjectReference os = VSDTestSystem.find(
                sys.call(VSDCommands.getZvmVirtualServer_GetListGuestOSCmd(V, sys.moid, master)), "master.example.org");

        ErrorInformation error = sys.error(VSDCommands.getZvmGuestOS_CreateOperatingSystemTemplateCmd(V, sys.moid, os,
                "LNXMSTR", "SLES9 base", "", new ArrayList(), "POOL2"));

        assertTrue(error.getErrorMessage().contains("install image named SLES9 base already exists"),
                error.getErrorMessage());
    }

    @Test
    void newGuestOSFromOperatingSystemTemplate() throws Exception {
        VSDTestSystem sys = VSDTestSystem.get();
        ObjectReference small = VSDTestSystem.find(templates(sys), "Small Linux server");
        ContainerInformation vs = (ContainerInformation) sys.call(VSDCommands.getZvmSystem_CreateZvmVirtualServerCmd(V,
                sys.moid, small, "vst20", "Test server 20", "", "pw".getBytes()));
        try {
            ObjectReference image = VSDTestSystem.find(osTemplates(sys), "SLES9 base");
            ArrayList imagePorts = (ArrayList) sys.call(
                    VSDCommands.getOperatingSystemTemplate_ListNetworkPortsCmd(V, sys.moid, image));
            ZVMPropertiesProfileInformation profile = (ZVMPropertiesProfileInformation) sys.call(
                    VSDCommands.getZvmSystem_GetFirstZvmPropertyProfileCmd(V, sys.moid));
            ObjectReference[] portRefs = { ((NetworkPortInformation) imagePorts.get(0)).getInstanceName() };
            NetworkPortSettingData[] settings = { new NetworkPortSettingData("eth0", "10.10.1.20", "255.255.255.0") };

            GuestOSInformation os = (GuestOSInformation) sys.call(VSDCommands.getZvmVirtualServer_CreateGuestOSCmd(V,
                    sys.moid, vs.getInstanceName(), image, portRefs, "made from SLES9 base",
                    new NetworkSettingData("web20.example.org", "10.10.1.1"), settings, profile.getDefaultDiskPoolID()));

            assertEquals("web20.example.org", os.getElementName());
            assertEquals("SLES9 base", os.getCreatedFromInstallImage().getName());
            assertEquals(2, os.getListOfEssentialDisks().size());
            assertNotNull(VSDTestSystem.find(sys.call(VSDCommands.getZvmVirtualServer_GetListGuestOSCmd(V, sys.moid,
                    vs.getInstanceName())), "web20.example.org"));
        } finally {
            sys.call(VSDCommands.getZvmVirtualServer_DeleteCmd(V, sys.moid, vs.getInstanceName()));
        }
    }
}

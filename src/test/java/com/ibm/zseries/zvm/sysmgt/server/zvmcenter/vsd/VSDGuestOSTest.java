package com.ibm.zseries.zvm.sysmgt.server.zvmcenter.vsd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.DiskInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.GuestOSInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkPortInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkPortSettingData;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkSettingData;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDCommands;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/**
 * Guest operating systems as the VSD console lists, shows, edits, registers, re-registers and
 * de-registers them (job 19), answered from the MAP stand-in.
 */
class VSDGuestOSTest {

    private static final String V = VSDTestSystem.VERSION;

    private static ObjectReference server(VSDTestSystem sys, String name) throws Exception {
        return VSDTestSystem.find(sys.call(VSDCommands.getZvmSystem_GetListOfZvmVirtualServerCmd(V, sys.moid)), name);
    }

    @Test
    void guestOSIsShownAndSaved() throws Exception {
        VSDTestSystem sys = VSDTestSystem.get();
        ObjectReference os = VSDTestSystem.find(
                sys.call(VSDCommands.getZvmVirtualServer_GetListGuestOSCmd(V, sys.moid, server(sys, "LINUX01"))),
                "web01.example.org");
        GuestOSInformation info = (GuestOSInformation) sys.call(VSDCommands.getZvmGuestOS_GetInfoCmd(V, sys.moid, os));
        assertEquals("0201", info.getBootDisk().getDeviceNumber());
        String before = info.getDescription();

        info.setDescription("web server, edited by a test");
        GuestOSInformation saved = (GuestOSInformation) sys.call(VSDCommands.getZvmGuestOS_SaveCmd(V, sys.moid, info));
        try {
            assertEquals("web server, edited by a test", saved.getDescription());
        } finally {
            saved.setDescription(before);
            sys.call(VSDCommands.getZvmGuestOS_SaveCmd(V, sys.moid, saved));
        }
    }

    @Test
    void guestOSIsRegisteredReregisteredAndDeregistered() throws Exception {
        VSDTestSystem sys = VSDTestSystem.get();
        ObjectReference linux02 = server(sys, "LINUX02");
        ArrayList disks = (ArrayList) sys.call(VSDCommands.getZvmVirtualServer_ListDisksCmd(V, sys.moid, linux02));
        ArrayList ports = (ArrayList) sys.call(VSDCommands.getZvmVirtualServer_ListNetworkPortsCmd(V, sys.moid, linux02));
        ObjectReference[] diskRefs = new ObjectReference[disks.size()];
        for (int i = 0; i < diskRefs.length; i++) {
            diskRefs[i] = ((DiskInformation) disks.get(i)).getInstanceName();
        }
        ObjectReference[] portRefs = { ((NetworkPortInformation) ports.get(0)).getInstanceName() };
        NetworkPortSettingData[] portSettings = { new NetworkPortSettingData("eth0", "10.10.1.12", "255.255.255.0") };
        NetworkSettingData network = new NetworkSettingData("web02.example.org", "10.10.1.1");

        GuestOSInformation registered = (GuestOSInformation) sys.call(VSDCommands.getZvmVirtualServer_RegisterGuestOSCmd(V,
                sys.moid, linux02, "second web server", 36, diskRefs, diskRefs[0], network, portRefs, portSettings));
        ObjectReference os = registered.getInstanceName();
        try {
            assertEquals("web02.example.org", registered.getElementName());
            assertNotNull(VSDTestSystem.find(
                    sys.call(VSDCommands.getZvmVirtualServer_GetListGuestOSCmd(V, sys.moid, linux02)), "web02.example.org"));
            assertEquals(2, ((ArrayList) sys.call(VSDCommands.getZvmGuestOS_ListDisksCmd(V, sys.moid, os))).size());

            sys.call(VSDCommands.getZvmGuestOS_ReRegisterCmd(V, sys.moid, linux02, os, "second web server", 36,
                    new ObjectReference[] { diskRefs[0] }, diskRefs[0], network, portRefs, portSettings));
            assertEquals(1, ((ArrayList) sys.call(VSDCommands.getZvmGuestOS_ListDisksCmd(V, sys.moid, os))).size());
        } finally {
            sys.call(VSDCommands.getZvmGuestOS_DeRegisterCmd(V, sys.moid, os));
        }
        assertTrue(((ArrayList) sys.call(VSDCommands.getZvmVirtualServer_GetListGuestOSCmd(V, sys.moid, linux02))).isEmpty());
    }
}

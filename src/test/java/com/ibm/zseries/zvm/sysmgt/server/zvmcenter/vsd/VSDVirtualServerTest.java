package com.ibm.zseries.zvm.sysmgt.server.zvmcenter.vsd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerTemplateInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.dataxchange.ErrorInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDCommands;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/**
 * Virtual servers as the VSD console creates, shows, edits, starts, stops and deletes them
 * (jobs 17 and 18), answered from the MAP stand-in.
 */
class VSDVirtualServerTest {

    private static final String V = VSDTestSystem.VERSION;

    /** The new virtual server wizard: pick a template, create the server from it. */
    private static ContainerInformation create(VSDTestSystem sys, String userid, String name) throws Exception {
        ObjectReference small = VSDTestSystem.find(
                sys.call(VSDCommands.getZvmSystem_GetListOfVirtualServerTemplateCmd(V, sys.moid)), "Small Linux server");
        ContainerTemplateInformation template = (ContainerTemplateInformation) sys.call(
                VSDCommands.getVirtualServerTemplate_GetInfoCmd(V, sys.moid, small));
        return (ContainerInformation) sys.call(VSDCommands.getZvmSystem_CreateZvmVirtualServerCmd(V, sys.moid,
                template.getInstanceName(), userid, name, "created by a test", "pw".getBytes()));
    }

    @Test
    void newVirtualServerFromTemplateIsListed() throws Exception {
        VSDTestSystem sys = VSDTestSystem.get();

        ContainerInformation created = create(sys, "vst18", "Test server 18");
        try {
            assertEquals("VMSYS01.VST18", created.getName());
            assertEquals(1, created.getListOfProcessors().size());
            assertNotNull(VSDTestSystem.find(sys.call(VSDCommands.getZvmSystem_GetListOfZvmVirtualServerCmd(V, sys.moid)),
                    "Test server 18"));
        } finally {
            sys.call(VSDCommands.getZvmVirtualServer_DeleteCmd(V, sys.moid, created.getInstanceName()));
        }
    }

    @Test
    void userIdAlreadyTakenIsRefusedWithItsMessage() throws Exception {
        VSDTestSystem sys = VSDTestSystem.get();
        ObjectReference small = VSDTestSystem.find(
                sys.call(VSDCommands.getZvmSystem_GetListOfVirtualServerTemplateCmd(V, sys.moid)), "Small Linux server");

        ErrorInformation error = sys.error(VSDCommands.getZvmSystem_CreateZvmVirtualServerCmd(V, sys.moid, small,
                "LINUX01", "Second LINUX01", "", "pw".getBytes()));

        assertTrue(error.getErrorMessage().contains("user ID LINUX01 already exists"), error.getErrorMessage());
    }

    @Test
    void virtualServerIsEditedStartedStoppedAndDeleted() throws Exception {
        VSDTestSystem sys = VSDTestSystem.get();
        ObjectReference vs = create(sys, "vst17", "Test server 17").getInstanceName();

        ContainerInformation info = (ContainerInformation) sys.call(VSDCommands.getZvmVirtualServer_GetInfoCmd(V, sys.moid, vs));
        info.setDescription("edited by a test");
        ContainerInformation saved = (ContainerInformation) sys.call(VSDCommands.getZvmVirtualServer_SaveCmd(V, sys.moid, info));
        assertEquals("edited by a test", saved.getDescription());

        sys.call(VSDCommands.getZvmVirtualServer_ActivateCmd(V, sys.moid, vs));
        assertEquals(Boolean.TRUE, sys.call(VSDCommands.getZvmVirtualServer_GetStatusCmd(V, sys.moid, vs)));
        sys.call(VSDCommands.getZvmVirtualServer_DeactivateCmd(V, sys.moid, vs));
        assertEquals(Boolean.FALSE, sys.call(VSDCommands.getZvmVirtualServer_GetStatusCmd(V, sys.moid, vs)));
        sys.call(VSDCommands.getZvmVirtualServer_ActivateCmd(V, sys.moid, vs));
        sys.call(VSDCommands.getZvmVirtualServer_DeactivateCmd(V, sys.moid, vs, 30));
        assertEquals(Boolean.FALSE, sys.call(VSDCommands.getZvmVirtualServer_GetStatusCmd(V, sys.moid, vs)));

        sys.call(VSDCommands.getZvmVirtualServer_ActivateCmd(V, sys.moid, vs));
        sys.call(VSDCommands.getZvmVirtualServer_DeleteCmd(V, sys.moid, vs));
        assertNull(VSDTestSystem.find(sys.call(VSDCommands.getZvmSystem_GetListOfZvmVirtualServerCmd(V, sys.moid)),
                "Test server 17"));
    }

    @Test
    void disksAndNetworkPortsOfAServerAreListed() throws Exception {
        VSDTestSystem sys = VSDTestSystem.get();
        ObjectReference linux02 = VSDTestSystem.find(
                sys.call(VSDCommands.getZvmSystem_GetListOfZvmVirtualServerCmd(V, sys.moid)), "LINUX02");

        assertEquals(2, ((ArrayList) sys.call(VSDCommands.getZvmVirtualServer_ListDisksCmd(V, sys.moid, linux02))).size());
        assertEquals(1, ((ArrayList) sys.call(VSDCommands.getZvmVirtualServer_ListNetworkPortsCmd(V, sys.moid, linux02))).size());
    }
}

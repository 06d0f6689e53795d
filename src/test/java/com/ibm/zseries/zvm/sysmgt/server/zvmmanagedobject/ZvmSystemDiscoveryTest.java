package com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.tivoli.twg.libs.Command;

import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

import standin.host.TestHost;

/**
 * Jobs 3, 4 and 5 as the start joins them: discovery of the running MAP stand-in (SLP), access
 * granted for a MAP user and refused for a wrong password, and the presence check that reads the
 * system's information (online) or finds no MAP (offline).
 */
class ZvmSystemDiscoveryTest {

    @Test
    void discoveryCreatesTheSystemTheMapAnnounces() throws Exception {
        ZvmManagedObject zvm = TestHost.discovered();
        assertEquals("VMSYS01", zvm.getName());
        assertEquals(TestHost.mapAddress(), zvm.getAttributeValue("MO.IPaddrs", null).toString());
        assertEquals(String.valueOf(TestHost.mapPort()), zvm.getAttributeValue("zVMMgmtAgentCIMOM-Port", null).toString());
        // a second pass updates the same object
        ZvmManagedObjectFactory.getInstance().StartDiscoveryPass();
        Thread.sleep(500);
        assertEquals(zvm, ZvmManagedObject.findByKey(TestHost.SAMPLE_KEY));
    }

    @Test
    void accessIsGrantedForAMapUserAndRefusedForAWrongPassword() throws Exception {
        ZvmManagedObject zvm = TestHost.discovered();
        assertEquals(3, TestHost.requestAccess(zvm, "maint", "wrong"));
        assertEquals(3, TestHost.requestAccess(zvm, "nobody", "maintpw"));
        assertEquals(0, TestHost.requestAccess(zvm, "maint", "maintpw"));
        assertFalse(zvm.isAccessDenied());
        assertEquals("maint", zvm.getUsername());
    }

    @Test
    void thePresenceCheckReadsTheSystemOrFindsItOffline() throws Exception {
        ZvmManagedObject zvm = TestHost.online();
        assertEquals(5, zvm.getState());
        assertEquals("VMSYS01", zvm.getAttributeValue("zVMSystemElementName", null).toString());
        assertEquals("VM", zvm.getAttributeValue("MO.OpSys", null).toString());
        assertNotNull(zvm.getZvmSystemInstanceName());

        int closedPort;
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        Command add = TestHost.send("ZvmCenterServiceNode", 256L, TestHost.mapAddress(), String.valueOf(closedPort),
            "OFFZVM", "T5.OFFLINE", "5.2.0.0", "1.1.0");
        assertEquals("DNZZDC150I", add.GetObjectFromOutputParm(0));
        ZvmManagedObject offline = ZvmManagedObject.findByKey("T5.OFFLINE.OFFZVM");
        offline.startPing();
        TestHost.waitFor("offline state", () -> offline.getState() == 3, 20000);
    }
}

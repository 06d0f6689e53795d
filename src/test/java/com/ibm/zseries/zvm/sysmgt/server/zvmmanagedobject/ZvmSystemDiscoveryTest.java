/*
 * Checks the z/VM system handling on the shared host. A discovery of the sample system is followed
 * by a second pass, which must update that object rather than add another. Access requests are
 * made with wrong and right logins, and presence checks are run for a reachable and an unreachable
 * management point. The discovery test calls settle before and after its second pass, so no
 * earlier thread can write the profile version after the repository has changed.
 */
package com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.tivoli.twg.engine.TWGManagedObject;
import com.tivoli.twg.libs.Command;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Set;

import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.cim.CIMValue;

import org.junit.jupiter.api.Test;

import standin.host.TestHost;
import standin.map.MapRepository;
import standin.map.MapStandIn;

/**
 * Discovery of the running MAP stand-in (SLP), access granted for a MAP user and refused for a
 * wrong password, and the presence check that reads the system's information (online) or finds
 * no MAP (offline), as the start joins them.
 */
class ZvmSystemDiscoveryTest {

    @Test
    void discoveryCreatesTheSystemTheMapAnnounces() throws Exception {
        ZvmManagedObject zvm = TestHost.discovered();
        assertEquals("VMSYS01", zvm.getName());
        // The address and port attributes must match where MapStandIn listens; TestHost reads them
        // from its socket, because the port is chosen freely at start.
        assertEquals(TestHost.mapAddress(), zvm.getAttributeValue("MO.IPaddrs", null).toString());
        assertEquals(String.valueOf(TestHost.mapPort()), zvm.getAttributeValue("zVMMgmtAgentCIMOM-Port", null).toString());
        // a second pass updates that object from the MAP's new answer and makes no second one
        settle();
        MapRepository map = MapStandIn.running().get(0).getRepository();
        // The first IBM_ZvmOperatingSystem instance in the repository gets a new ProfileVersion,
        // and setInstance writes it back so the next pass reads 1.1.0.
        CIMInstance os = (CIMInstance) map.enumerateInstances(new CIMObjectPath("IBM_ZvmOperatingSystem"), true, null).get(0);
        os.getProperty("ProfileVersion").setValue(new CIMValue("1.1.0"));
        map.setInstance(os.getObjectPath(), os);
        ZvmManagedObjectFactory.getInstance().StartDiscoveryPass();
        settle();
        assertEquals("1.1.0", zvm.getZvmManagementProfileVersion());
        // Counting the objects named VMSYS01 among all managed objects shows that the pass updated
        // the existing object; a second object would make the count 2.
        assertEquals(1, Arrays.stream(TWGManagedObject.getAllManagedObjects()).filter(mo -> mo.getName().equals("VMSYS01")).count());
    }

    /** Waits until no discovery pass, access request or presence check (it writes the profile version) runs. */
    private static void settle() throws InterruptedException {
        // Frames are matched by the exact names of these two classes, and threads by the name
        // prefix of the discovery threads.
        Set<String> classes = Set.of(ZvmSystemAccessRequest.class.getName(), ZvmSystemPresenceCheck.class.getName());
        // The wait ends only when no live thread matches either test, and it fails after 20
        // seconds.
        TestHost.waitFor("the z/VM system threads", () -> Thread.getAllStackTraces().entrySet().stream().noneMatch(t ->
            t.getKey().getName().startsWith("z/VM System Discovery")
                || Arrays.stream(t.getValue()).anyMatch(f -> classes.contains(f.getClassName()))), 20000);
    }

    @Test
    void accessIsGrantedForAMapUserAndRefusedForAWrongPassword() throws Exception {
        ZvmManagedObject zvm = TestHost.discovered();
        // Both refusals return 3, so the result cannot tell a wrong password from an unknown user.
        // The granting request comes last, so the access flag and user name checked below are the
        // ones it set.
        assertEquals(3, TestHost.requestAccess(zvm, "maint", "wrong"));
        assertEquals(3, TestHost.requestAccess(zvm, "nobody", "maintpw"));
        assertEquals(0, TestHost.requestAccess(zvm, "maint", "maintpw"));
        assertFalse(zvm.isAccessDenied());
        assertEquals("maint", zvm.getUsername());
    }

    @Test
    void thePresenceCheckReadsTheSystemOrFindsItOffline() throws Exception {
        ZvmManagedObject zvm = TestHost.online();
        // online() has already granted access and waited for state 5 with the element name set, so
        // these attributes are filled in by the time they are read.
        assertEquals(5, zvm.getState());
        assertEquals("VMSYS01", zvm.getAttributeValue("zVMSystemElementName", null).toString());
        assertEquals("VM", zvm.getAttributeValue("MO.OpSys", null).toString());
        assertNotNull(zvm.getZvmSystemInstanceName());

        // Binding port 0 and closing the socket at once yields a port that nothing listens on, so
        // the presence check of the system added below cannot reach a MAP.
        int closedPort;
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        Command add = TestHost.send("ZvmCenterServiceNode", 256L, TestHost.mapAddress(), String.valueOf(closedPort),
            "OFFZVM", "T5.OFFLINE", "5.2.0.0", "1.1.0");
        assertEquals("DNZZDC150I", add.GetObjectFromOutputParm(0));
        ZvmManagedObject offline = ZvmManagedObject.findByKey("T5.OFFLINE.OFFZVM");
        // TestHost turns the timed presence checks off, so the check is started here; the test
        // waits up to 20 seconds for state 3, which its wait text names as offline.
        offline.startPing();
        TestHost.waitFor("offline state", () -> offline.getState() == 3, 20000);
    }
}

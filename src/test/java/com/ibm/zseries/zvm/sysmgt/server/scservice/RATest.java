/*
 * Runs each command of the RA bundle through Launcher.runCommand against the running host. The cli
 * helper captures the output into a shared field and returns the return code, and each test checks
 * both. The return codes tests expect are 0 for success, 1 for an unknown guest or query type, -1
 * for wrong arguments or a missing server complex or task, and -2 for qmo on an unknown guest.
 */
package com.ibm.zseries.zvm.sysmgt.server.scservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCProperties;
import com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc.SCManagedObject;
import com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc.SCManagedObjectFactory;
import com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.ZvmManagedObject;
import com.tivoli.twg.engine.TWGManagedObject;
import com.tivoli.twg.engine.TWGTask;
import com.tivoli.twg.tier.TieredManagedObject;

import java.io.File;
import java.io.FileWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.junit.jupiter.api.Test;

import standin.host.Launcher;
import standin.host.TestHost;

/**
 * Each command of the command-line bundle RA, handed on by the host's command line, on
 * the guests and the z/VM system of the start; unknown targets and wrong arguments.
 */
class RATest {

    /**
     * Holds only the output of the latest cli call, so each test reads it before issuing the next
     * command.
     */
    private static String out;

    private static int cli(String command, String... args) throws Exception {
        // Makes sure the host is running before every command.
        TestHost.host();
        Writer w = new StringWriter();
        int rc = Launcher.runCommand(command, args, w);
        out = w.toString();
        return rc;
    }

    @Test
    void help() throws Exception {
        assertEquals(0, cli("help"));
        assertTrue(out.contains("RA cli help"));
    }

    @Test
    void remoteExecutionOnAGuest() throws Exception {
        assertEquals(0, cli("rexect", "linux01", "echo hello-from-guest"));
        assertTrue(out.contains("stdout: hello-from-guest"), out);
        // An unknown guest gives return code 1 and a "not found" text.
        assertEquals(1, cli("rexect", "nosuchguest", "echo x"));
        assertTrue(out.contains("not found"), out);

        TieredManagedObject linux01 = TestHost.guest("linux01");
        // rexec runs only after the guest is recognised, which is polled for up to 30 seconds.
        TestHost.waitFor("the guest's discovery", () -> AgentInvoker.isMOSCzLinux(linux01, true), 30000);
        assertEquals(0, cli("rexec", "linux01", "/etc/init.d/personalize", "func", "getCVersion"));
        assertTrue(out.contains("rc:  0"), out);
    }

    @Test
    void queriesOfAGuest() throws Exception {
        TieredManagedObject linux01 = TestHost.guest("linux01");
        TestHost.waitFor("the guest's discovery", () -> AgentInvoker.isMOSCzLinux(linux01, true), 30000);
        assertEquals(0, cli("q", "linux01", "id"));
        // The id query prints the guest's user ID and its system name.
        assertTrue(out.contains("LINUX01, VMSYS01"), out);
        assertEquals(0, cli("q", "linux01", "net"));
        assertTrue(out.contains("eth0"), out);
        assertEquals(0, cli("q", "linux01", "disk"));
        assertTrue(out.contains("0201"), out);
        // An unknown query type returns 1.
        assertEquals(1, cli("q", "linux01", "bogus"));
        assertEquals(0, cli("qmo", "linux01"));
        assertTrue(out.contains("MO.OpSys = 'Linux'"), out);
        // qmo of an unknown guest returns -2, unlike rexect's 1.
        assertEquals(-2, cli("qmo", "nosuchguest"));
    }

    @Test
    void installPersonalizeOnAGuest() throws Exception {
        assertEquals(0, cli("inst", "linux01"));
        assertTrue(out.contains("installing 'personalize' on linux01...done."), out);
        // on a guest without it, the server's copy in its data folder is installed
        File personalize = new File(TestHost.workFolder(), "guests/linux02/etc/init.d/personalize");
        // Deleting the guest's copy first, and asserting that it existed, makes the next install
        // copy the server's file.
        assertTrue(personalize.delete());
        assertEquals(0, cli("inst", "linux02"), out);
        // The installed file must be executable.
        assertTrue(personalize.canExecute());
    }

    @Test
    void networkConnectionsOfTheZvmSystem() throws Exception {
        // Makes sure the z/VM system object exists before the LAN commands address it.
        TestHost.discovered();
        assertEquals(0, cli("qLan", "VMSYS01", "vsw"));
        // The definition may follow a "-" as separate words; the call with VSWTWO passes it as one
        // string, and both forms must work.
        assertEquals(0, cli("defLan", "VMSYS01", "vsw", "-", "TYPE", "VSWITCH", "NAME", "VSWTEST"));
        assertEquals(0, cli("qLan", "VMSYS01", "vsw"));
        assertTrue(out.contains("VSWTEST"), out);
        assertEquals(0, cli("defLan", "VMSYS01", "vsw", "TYPE VSWITCH NAME VSWTWO"));
        assertEquals(0, cli("qLan", "VMSYS01", "vsw"));
        assertTrue(out.contains("VSWTWO"), out);
        // defLan without any definition returns -1 with the parameter message.
        assertEquals(-1, cli("defLan", "VMSYS01", "vsw"));
        assertTrue(out.contains("Wrong num of params"), out);
    }

    @Test
    void ctcIntoTheFirstServerComplexAndTasksAddedAndRemoved() throws Exception {
        ZvmManagedObject zvm = TestHost.discovered();
        // With no server complex yet, ctc fails with -1.
        assertEquals(-1, cli("ctc", "LINUX09"));
        assertTrue(out.contains("No server complex found"), out);
        // The properties define a complex named RACTC with one tier, t1, that targets the
        // discovered system.
        SCProperties props = new SCProperties();
        props.putProperty("SrvcpxNamePropID", "RACTC");
        props.putProperty("TierNamesPropID", new String[] {"t1"});
        props.putProperty("SrvcpxTargetZvmMoid", Long.valueOf(zvm.ObjectID()));
        props.addDefaultInvariantProperties();
        // createSrvcpx returns the new object's ID as a long, which is narrowed to int for the
        // lookup.
        SCManagedObject sc = (SCManagedObject) TWGManagedObject.getManagedObjectByID((int) SCManagedObjectFactory.createSrvcpx(props));
        assertEquals(0, cli("ctc", "LINUX09"));
        // ctc must mark LINUX09 as cloning in the complex's first tier.
        assertTrue(sc.getTierDataElements()[0].isCloningLgs("LINUX09"));

        File file = new File(TestHost.workFolder(), "ra-task.properties");
        try (FileWriter w = new FileWriter(file)) {
            // The TaskID in the file matches the ID given on the command line.
            w.write("TaskID=RATest|Task\nTitle=RA test task\n");
        }
        assertEquals(0, cli("task", "add", "RATest|Task", file.getPath()));
        assertNotNull(TWGTask.getTask("RATest|Task"));
        assertEquals(0, cli("task", "rem", "RATest|Task"));
        assertNull(TWGTask.getTask("RATest|Task"));
        // Removing a task that no longer exists returns -1.
        assertEquals(-1, cli("task", "rem", "RATest|Task"));
    }
}

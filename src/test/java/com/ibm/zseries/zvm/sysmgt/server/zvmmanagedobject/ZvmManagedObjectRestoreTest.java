/*
 * Runs two checks on the shared host: the labels and values it gives for the sample z/VM system's
 * attributes, and a restart. In the restart, a system added by command is saved, the saved .obj
 * files are copied into a fresh work folder, and a second JVM started through Launcher must list
 * that system. saveAllRequired must run before the copy, or the files may not yet hold the new
 * object.
 */
package com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tivoli.twg.engine.TWGPersistentObject;
import com.tivoli.twg.libs.Command;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import standin.host.Launcher;
import standin.host.TestHost;

/**
 * The attributes the host shows for a z/VM system, and the objects saved by one run of
 * the host restored by the next (the start command run again on a copy of the data folder).
 */
class ZvmManagedObjectRestoreTest {

    @Test
    void theHostShowsTheAttributesWithTheirLabels() throws Exception {
        ZvmManagedObject zvm = TestHost.discovered();
        List<String> ids = Arrays.asList(zvm.getAttributeIDList());
        assertTrue(ids.contains("zVMSystemName") && ids.contains("MO.name"), ids.toString());
        assertEquals("z/VM system name", zvm.getAttributeDescription("zVMSystemName", Locale.ENGLISH));
        // Values read with a locale are compared through toString, so the test fixes the displayed
        // text and not the value's type.
        assertEquals("z/VM management access point (CIM)", zvm.getAttributeValue("MO.AgentType", Locale.ENGLISH).toString());
        assertEquals("5", zvm.getAttributeValue("MO.OpSysMajVer", Locale.ENGLISH).toString());
    }

    @Test
    void aSavedSystemIsRestoredWhenTheHostStartsAgain() throws Exception {
        // Command code 256 adds a system, and its key is the fourth input, a dot and the third
        // input, here T6.RESTORE.KEEPZVM.
        Command add = TestHost.send("ZvmCenterServiceNode", 256L, TestHost.mapAddress(), "5989",
            "KEEPZVM", "T6.RESTORE", "5.3.0.0", "1.1.0");
        assertEquals("DNZZDC150I", add.GetObjectFromOutputParm(0));
        TWGPersistentObject.saveAllRequired();

        // The copy goes to a new temporary folder inside the host's work folder, so the second JVM
        // never works in the running host's own folder; only .obj files are copied.
        File work = Files.createTempDirectory(TestHost.workFolder().toPath(), "restart").toFile();
        File objects = new File(work, "data/objects");
        objects.mkdirs();
        for (File f : new File(TestHost.workFolder(), "data/objects").listFiles()) {
            if (f.getName().endsWith(".obj")) {
                Files.copy(f.toPath(), new File(objects, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // The child JVM gets the same class path, its own work folder, a free MAP port and no CLI
        // settle wait, and it runs qmo for KEEPZVM; stderr is merged into the output so the
        // assertion messages show both.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-Djava.awt.headless=true", "-Dtwg.work.dir=" + work, "-Dstandin.map.port=0", "-Dguests=",
            "-Dhost.cli.settle.seconds=0", "-cp", System.getProperty("java.class.path"),
            Launcher.class.getName(), "cli", "qmo", "KEEPZVM").redirectErrorStream(true).start();
        // Reading the output to its end before waitFor keeps the child from blocking on a full
        // pipe.
        String out = new String(p.getInputStream().readAllBytes());
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue(), out);
        // KEEPZVM can reach the child only through the copied files, because the add command went
        // to this JVM's host.
        assertTrue(out.contains("KEEPZVM") && out.contains("5.3.0.0") && out.contains("T6.RESTORE"), out);
    }
}

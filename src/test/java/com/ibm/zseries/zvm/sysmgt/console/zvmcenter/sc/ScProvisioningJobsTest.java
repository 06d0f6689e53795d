package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMDiskPoolInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCRemoteObject;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.BaseZvmNetworkConnection;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.IPRange;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.LinuxGuestSystem;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.NetworkInterfaceDef;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCProperties;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ScriptDataRec;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ScriptGuiRec;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.TierData;
import com.tivoli.twg.tier.Tier0ManagedObjectFactory;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.cim.CIMObjectPath;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.host.TestHost;
import standin.map.MapStandIn;

/**
 * Behind the licence: OS templates and
 * disk pools are refreshed (410, 416); the z/VM networking properties are read as stored,
 * discovered and scanned (411), edited and saved (412); guests are cloned from an OS template
 * (407), the new guest comes up, is found by the discovery and joins its tier; a cloning virtual
 * server is detached or destroyed (414); a stopped clone run ends after the clone in progress.
 */
class ScProvisioningJobsTest {

    /**
     * Shared by every test and by the static helpers; it is opened once in openView.
     */
    static ScView view;

    /** The virtual switch of the sample z/VM system, given an address range of 16 (saved once) */
    static BaseZvmNetworkConnection vswitch;

    @TempDir
    static Path dir;

    @BeforeAll
    static void openView() throws Exception {
        view = ScView.open();
        Hashtable<?, ?> found = SCDataModel.getSCNetworkProperties(false, false, true, view.zvmMoid());
        // The first VSWITCH is set up as the connection editor leaves it and saved before any test
        // runs.
        vswitch = (BaseZvmNetworkConnection) ((Vector<?>) found.get("VSWITCH")).get(0);
        // as the connection editor leaves it after OK
        vswitch.setIpBase("127.0.1.10");
        vswitch.setNetMask("255.255.255.0");
        vswitch.setIpRange(16);
        vswitch.setMtu(1492);
        vswitch.setDefaultGateway("127.0.1.1");
        vswitch.setOccupiedIPs(new IPRange("127.0.1.10", 16));
        // Saved once for the class; the stored read in
        // networkingPropertiesAreStoredDiscoveredAndScanned expects this base and range back.
        SCDataModel.setSCNetworkProperties(found, view.zvmMoid());
    }

    @AfterEach
    void viewIsFree() throws Exception {
        view.idle();
    }

    /** Clones into tier 1 of a complex from the first OS template and virtual server template. */
    private static String cloneInto(SCRemoteObject sc, int count, boolean stop) throws Exception {
        // Each lookup takes the first entry, so the view has to offer at least one OS template,
        // virtual server template and disk pool.
        NameDescriptionAndInstanceNameSet os = view.model.getTemplatesDM(true, true)[0];
        NameDescriptionAndInstanceNameSet vs = view.model.getTemplatesDM(false, true)[0];
        ZVMDiskPoolInformation pool = view.model.getDiskPoolDM(true)[0];
        NetworkInterfaceDef[] nics = {vswitch.getNetworkInterfaceDef()};
        return view.progress(stop, w -> {
            // Clicks Stop before cloning starts; the stopped-run test expects clone 1 of 3 to
            // finish and clone 2 never to start.
            if (stop) {
                ScView.button(w, SCResource.getString("SCConfig.Stop", "Stop")).doClick();
            }
            new SCConfiguration(w).cloneLGSCF(view.model, view.zvmMoid(), os, vs, pool, sc, 0, nics, "127.0.1.1", count);
        });
    }

    /**
     * Collects the user IDs of guests still listed as cloning in any tier; a clone leaves this
     * list once it has joined its tier.
     */
    private static List<String> waitingClones(String complex) throws Exception {
        List<String> ids = new ArrayList<String>();
        for (TierData tier : view.complex(complex).getTierDataArray()) {
            for (Object o : tier.getCloningLgss()) {
                ids.add(((LinuxGuestSystem) o).getzVMuid());
            }
        }
        return ids;
    }

    @Test
    void templatesAndDiskPoolsAreRefreshedFromTheZvmSystem() throws Exception {
        view.model.updateTemplatesAndDisksDM();

        NameDescriptionAndInstanceNameSet[] os = view.model.getTemplatesDM(true, false);
        NameDescriptionAndInstanceNameSet[] vs = view.model.getTemplatesDM(false, false);
        ZVMDiskPoolInformation[] pools = view.model.getDiskPoolDM(false);
        assertTrue(os.length > 0);
        assertEquals("Small Linux server", vs[0].getName());
        // The z/VM system is expected to report exactly 2 disk pools, the first with the ID POOL1.
        assertEquals(2, pools.length);
        assertEquals("POOL1", pools[0].getPoolID());
    }

    @Test
    void networkingPropertiesAreStoredDiscoveredAndScanned() throws Exception {
        Hashtable<?, ?> stored = SCDataModel.getSCNetworkProperties(false, false, false, view.zvmMoid());
        Hashtable<?, ?> scanned = SCDataModel.getSCNetworkProperties(false, true, false, view.zvmMoid());

        BaseZvmNetworkConnection saved = (BaseZvmNetworkConnection) ((Vector<?>) stored.get("VSWITCH")).get(0);
        assertEquals("127.0.1.10", saved.getIpBase());
        assertEquals(16, saved.getIpRange());
        assertEquals(2, ((Vector<?>) stored.get("OSA")).size());
        BaseZvmNetworkConnection lan = (BaseZvmNetworkConnection) ((Vector<?>) scanned.get("LAN")).get(0);
        assertEquals("SYSTEM.LANQDIO1", lan.getUniqueIdentifier());
        assertNotNull(((BaseZvmNetworkConnection) ((Vector<?>) scanned.get("VSWITCH")).get(0)).getOccupiedIPs());
    }

    @Test
    void aClonedGuestComesUpIsFoundByTheDiscoveryAndJoinsItsTier() throws Exception {
        view.create("FARM", "web");
        SCProperties props = view.complex("FARM").getSrvcpxProps();
        SCProperties initial = (SCProperties) SCUtils.deepClone(props);
        File script = dir.resolve("enter.sh").toFile();
        Files.write(script.toPath(), "#!/bin/sh\necho \"entered $1\" > tmp/entered.txt\n".getBytes());
        ((ScriptDataRec) ScView.goal(props, "scriptsArrayPropID", 1)).setGuiRecs(new ScriptGuiRec[] {
            new ScriptGuiRec(script.getPath(), Boolean.FALSE, "FARM"), new ScriptGuiRec("", Boolean.FALSE, "")});
        view.apply(view.complex("FARM"), initial, props);
        // A single clone; the report has to mention activating the virtual server.
        String report = cloneInto(view.complex("FARM"), 1, false);
        assertTrue(report.contains("Activating the virtual server"), report);
        String userid = waitingClones("FARM").get(0);

        // the clone's Linux came up at its address (its host name is its user id); the host's
        // discovery pass finds it
        Tier0ManagedObjectFactory.getFactory().StartDiscoveryPass();
        // The entering script runs under zvm/, then the user ID twice, in the work folder, and
        // writes tmp/entered.txt there.
        File entered = new File(TestHost.workFolder(), "zvm/" + userid + "/" + userid + "/tmp/entered.txt");
        TestHost.waitFor("the clone's entering script", entered::isFile, 30000);
        TestHost.waitFor("the clone in its tier", () -> {
            try {
                return waitingClones("FARM").isEmpty();
            } catch (Exception e) {
                return false;
            }
        }, 30000);
        // whichTier has to return 1, the complex's only tier, web.
        assertEquals(1, view.complex("FARM").whichTier(Tier0ManagedObjectFactory.find(userid).getObjectID()));
        assertEquals("entered FARM", new String(Files.readAllBytes(entered.toPath())).trim());
    }

    @Test
    void cloningVirtualServersAreDetachedOrDestroyed() throws Exception {
        view.create("SPARE", "t1");
        cloneInto(view.complex("SPARE"), 2, false);
        List<String> clones = waitingClones("SPARE");
        assertEquals(2, clones.size());

        for (int i = 0; i < 2; i++) {
            SCRemoteObject sc = view.complex("SPARE");
            // Always the first cloning guest, because the previous pass removed the one before it.
            LinuxGuestSystem lgs = (LinuxGuestSystem) sc.getTierDataArray()[0].getCloningLgss().get(0);
            // The first pass only detaches and the second destroys, which the two assertions below
            // check against the clones' user IDs.
            boolean destroy = i == 1;
            view.perform(() -> view.model.deleteContainerDM(lgs, sc, 0, destroy));
        }

        assertTrue(waitingClones("SPARE").isEmpty());
        assertNotNull(server(clones.get(0)), "detached, the virtual server stays");
        assertNull(server(clones.get(1)), "destroyed, the virtual server is gone");
    }

    @Test
    void aStoppedCloneRunEndsAfterTheCloneInProgress() throws Exception {
        view.create("STOP", "t1");

        String report = cloneInto(view.complex("STOP"), 3, true);

        assertTrue(report.contains("creating the clone 1 out of 3"), report);
        assertTrue(!report.contains("creating the clone 2 out of 3"), report);
        // Only the clone that was in progress is left waiting.
        assertEquals(1, waitingClones("STOP").size());
    }

    @Test
    void tooFewFreeAddressesStopTheCloningWithAMessage() throws Exception {
        view.create("MANY", "t1");

        // 40 clones need more addresses than the 16 in the VSWITCH range, so cloning stops with a
        // message and no clone is left waiting.
        String report = cloneInto(view.complex("MANY"), 40, false);

        assertTrue(report.contains("There are not enough available IP addresses in VSWITCH VSW1"), report);
        assertTrue(waitingClones("MANY").isEmpty());
    }

    @Test
    void theNumberOfClonesAskedForStaysWithinItsBounds() throws Exception {
        String question = SCResource.getString("SCDataModel.enter_clone_number", "Number of clones");
        List<Boolean> okEnabled = new ArrayList<Boolean>();
        // types into the dialog as it opens, before the test user of the view answers it
        AWTEventListener user = event -> {
            if (event.getID() != WindowEvent.WINDOW_OPENED || !(event.getSource() instanceof JDialog)
                || !question.equals(((JDialog) event.getSource()).getTitle())) {
                return;
            }
            JDialog dialog = (JDialog) event.getSource();
            // Takes the text field at index 1 of the first content-pane component, so the dialog's
            // layout has to keep that order.
            JTextField count = (JTextField) ((Container) dialog.getContentPane().getComponent(0)).getComponent(1);
            AbstractButton ok = ScView.button(dialog, SCResource.getString("GUIUtils.OK", "OK"));
            // With bounds 1 and 100, typing 101 and 0 has to disable OK and typing 100 has to
            // enable it, so the recorded list is false, false, true.
            for (String typed : new String[] {"101", "0", "100"}) {
                count.setText(typed);
                for (KeyListener l : count.getKeyListeners()) {
                    // Calls keyReleased directly so the dialog's input check runs after each
                    // setText without real typing.
                    l.keyReleased(new KeyEvent(count, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0'));
                }
                okEnabled.add(ok.isEnabled());
            }
            // Clicking OK with 100 in the field makes askForNumber return 100.
            ok.doClick();
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(user, AWTEvent.WINDOW_EVENT_MASK);
        try {
            // as the clone action asks it
            assertEquals(100, GUIUtils.askForNumber(view.frame, question, 1, 100, 1, "Number of Clones"));
            assertEquals(List.of(false, false, true), okEnabled);
        } finally {
            // Removed in finally so the listener does not react to dialogs in later tests.
            Toolkit.getDefaultToolkit().removeAWTEventListener(user);
        }
    }

    /** The virtual server of that user id on the MAP stand-in, or null. */
    private static Object server(String userid) throws Exception {
        // Scans every IBM_ZvmVirtualComputerSystem instance in the repository of the first running
        // MapStandIn and compares its UserId property with the user ID asked for.
        for (Object o : MapStandIn.running().get(0).getRepository()
                .enumerateInstances(new CIMObjectPath("IBM_ZvmVirtualComputerSystem", "root/cimv2"), true, null)) {
            if (userid.equals(((CIMInstance) o).getProperty("UserId").getValue().getValue())) {
                return o;
            }
        }
        return null;
    }
}

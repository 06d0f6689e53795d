/*
 * Tests that a complex's properties reach the z/VM system and its guests: VMRM goals, minidisks,
 * entering scripts and network interfaces, plus the statuses left by a failed script. Every test
 * works through one ScView that is opened once for the class. Most tests create a complex and
 * deep-clone its properties before editing them. They pass both sets to view.apply, attach a free
 * guest with SCConfiguration.addElementCF, then check the progress report, the VMRM text or files
 * under the host's work folder. Guests attached in a test are removed in a finally block, and
 * view.idle runs after every test, so later tests find the same free guests.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.ScView.goal;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCRemoteObject;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.BaseZvmNetworkConnection;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.IPRange;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.NetworkDataRec;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.NetworkInterfaceDef;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.BasicDataRecGroup;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.LinuxGuestSystem;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.MinidiskGuiRec;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.MiniDataRec;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCProperties;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ScriptDataRec;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ScriptGuiRec;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.VmrmDataRec;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.VmrmDataRecGroup;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.models.GLANModel;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.models.OSAModel;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.models.VSWITCHModel;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.network.ZvmNetworkPropertiesFrame;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.props.MinidisksDomainModel;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.props.NetworkDomainModel;
import com.ibm.zseries.zvm.sysmgt.server.scservice.MAPInvoker;
import com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc.SCRemoteObjectService;
import com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc.VmrmValidation;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.swing.JFrame;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.host.TestHost;

/**
 * Behind the licence: the properties of a complex
 * (VMRM goals, minidisks, scripts, network) are applied to its guests and the z/VM system (404), enforced
 * per tier, checked for consistency (405, 413); statuses left by a failure are shown and cleared
 * (415). Each test puts its guest back into the free set.
 */
class ScPropertiesJobsTest {

    /**
     * Shared by every test and by the static helpers, so it has to be set by openView before any
     * test runs.
     */
    static ScView view;

    /**
     * Static, so JUnit makes one directory for the whole class; the scripts written here are
     * referred to by their path in ScriptGuiRec entries.
     */
    @TempDir
    static Path dir;

    @BeforeAll
    static void openView() throws Exception {
        view = ScView.open();
    }

    @AfterEach
    void viewIsFree() throws Exception {
        // Runs after each test, before the next test uses the shared view.
        view.idle();
    }

    private static String vmrm() throws Exception {
        // Reads the VMRM configuration text of the view's z/VM system over the server-side
        // connection; the tests search it for USER, VELOCITY and WORKLOAD lines.
        return MAPInvoker.getVMRMConfiguration(SCRemoteObjectService.getServerSideCCD(), view.zvmMoid());
    }

    /**
     * Creates the complex with one tier, t1, and attaches the named free guest at tier index 0 in
     * a progress run that is never stopped.
     */
    private static SCRemoteObject withGuest(String complex, String guest) throws Exception {
        view.create(complex, "t1");
        SCRemoteObject sc = view.complex(complex);
        LinuxGuestSystem free = view.free(guest);
        view.progress(false, w -> new SCConfiguration(w).addElementCF(view.model, sc, free, 0));
        // The complex is read again rather than returning sc, because sc was fetched before the
        // guest was added.
        return view.complex(complex);
    }

    private static void detach(String complex, String guest) throws Exception {
        SCRemoteObject sc = view.complex(complex);
        // Finds the guest by name in the complex as it is now and removes it, which undoes
        // withGuest.
        view.progress(false, w -> new SCConfiguration(w).removeElementCF(view.model, sc, sc.getLgs(guest)));
    }

    @Test
    void vmrmGoalsAreAppliedEnforcedAndFoundConsistent() throws Exception {
        SCRemoteObject sc = withGuest("VMRM", "linux01");
        try {
            SCProperties props = sc.getSrvcpxProps();
            // The clone keeps the properties as they were before the edits; view.apply receives
            // both the clone and the edited set.
            SCProperties initial = (SCProperties) SCUtils.deepClone(props);
            // The VMRM record of tier 1; its goals are set as strings.
            VmrmDataRec tier = (VmrmDataRec) goal(props, "vmrmArrayPropID", 1);
            tier.setCpuGoal("50");
            tier.setDasdGoal("30");
            tier.setImportanceGoal("5");

            String applied = view.apply(sc, initial, props);
            String config = vmrm();
            assertTrue(applied.contains("Performing VMRM configuration - completed"), applied);
            // The guest name appears upper-cased in the USER line, and the CPU 50 and DASD 30
            // goals appear in the VELOCITY line.
            assertTrue(config.contains("USER LINUX01") && config.contains("VELOCITY CPU 50 DASD 30"), config);

            // the z/VM system loses the goal behind the view's back; the tier's goal is enforced
            MAPInvoker.setVMRMConfiguration(SCRemoteObjectService.getServerSideCCD(), view.zvmMoid(),
                "ADMIN MSGUSER MAINT\n");
            // Read again after the z/VM change: the stored properties still hold the goal even
            // though the z/VM system no longer does.
            SCProperties current = view.complex("VMRM").getSrvcpxProps();
            VmrmDataRec[] goals = (VmrmDataRec[]) ((BasicDataRecGroup) current.getValue("vmrmArrayPropID")).getCurrentGoals();
            SCProperties enforce = (SCProperties) SCUtils.deepClone(current);
            // The copy gets a new VMRM group built from the goals currently held, and
            // enforceIsValid has to accept it for tier 1 against current.
            enforce.putProperty("vmrmArrayPropID", new VmrmDataRecGroup(goals, view.zvmMoid(), 1, false));
            assertTrue(enforce.enforceIsValid(current, 1, enforce.getDomainEnforced()));
            // Current is passed as the initial set and enforce as the edited set; the next
            // assertion checks that the VELOCITY line has come back.
            view.apply(view.complex("VMRM"), current, enforce);
            assertTrue(vmrm().contains("VELOCITY CPU 50 DASD 30"), vmrm());

            view.model.validateSrvcpxDM(view.complex("VMRM"));
            // The consistency report is polled in ScView.REPORTS for up to 20000 ms until it names
            // tier t1 and says "consistent".
            TestHost.waitFor("the consistency report", () -> ScView.REPORTS.values().stream()
                .anyMatch(r -> r.contains("Validating the VMRM goal for the tier t1 of VMRM - completed")
                    && r.contains("consistent")), 20000);
        } finally {
            // Runs even when an assertion fails, so linux01 goes back to the free guests.
            detach("VMRM", "linux01");
        }
    }

    @Test
    void aGoalThatCouldNotBeValidatedLeavesTheNextFailedGoalsGuestsMarked() throws Exception {
        // Kept so that the finally block can restore the z/VM's VMRM configuration for later
        // tests.
        String config = vmrm();
        // the first goal's GOAL line is cut short, the second goal is missing on the z/VM system
        MAPInvoker.setVMRMConfiguration(SCRemoteObjectService.getServerSideCCD(), view.zvmMoid(),
            "GOAL D4ZCUT1 VELOCITY CPU\n");
        // Kept in a variable because VmrmValidate writes its status onto this object, and the test
        // reads it afterwards.
        LinuxGuestSystem second = (LinuxGuestSystem) SCUtils.deepClone(view.free("linux02"));
        // Two goals for the complex CUT, in tiers 1 and 2, each with one guest and the values 50,
        // 30 and 5.
        VmrmDataRec[] goals = {
            new VmrmDataRec("CUT", 1, new Vector<Object>(List.of(SCUtils.deepClone(view.free("linux01")))), "50", "30", "5"),
            new VmrmDataRec("CUT", 2, new Vector<Object>(List.of(second)), "50", "30", "5")};
        try {
            // The tier names are passed in the same order as the goals, and the last argument is
            // the prefix the report has to start with when validation fails.
            String report = VmrmValidation.VmrmValidate(SCRemoteObjectService.getServerSideCCD(), view.zvmMoid(),
                new String[] {"t1", "t2"}, goals, "not validated: ");
            assertTrue(report.startsWith("not validated: "), report);
            String status = second.getValidationStatus("vmrmArrayPropID");
            // The first goal could not be validated, yet the second goal's guest still has to get
            // its own status naming D4ZCUT2 as not found.
            assertTrue(status != null && status.contains("D4ZCUT2 : WORKLOAD not found"), report);
        } finally {
            MAPInvoker.setVMRMConfiguration(SCRemoteObjectService.getServerSideCCD(), view.zvmMoid(), config);
        }
    }

    @Test
    void minidisksAndEnteringScriptsReachTheGuest() throws Exception {
        // No guest is attached before apply, so the minidisk and script settings reach linux02
        // only when it joins afterwards.
        view.create("DISKS", "t1");
        SCRemoteObject sc = view.complex("DISKS");
        SCProperties props = sc.getSrvcpxProps();
        SCProperties initial = (SCProperties) SCUtils.deepClone(props);
        ((MiniDataRec) goal(props, "miniArrayPropID", 1)).setGuiRecs(new MinidiskGuiRec[] {
            new MinidiskGuiRec("/srv/shared", "LINUX01", "0301", "0201", Boolean.TRUE, Boolean.TRUE)});
        // The script writes "entered" followed by its first argument into tmp/entered.txt under
        // its working directory. That argument is the third ScriptGuiRec field, so the expected
        // file content is "entered DISKS".
        File script = dir.resolve("enter.sh").toFile();
        Files.write(script.toPath(), "#!/bin/sh\necho \"entered $1\" > tmp/entered.txt\n".getBytes());
        ((ScriptDataRec) goal(props, "scriptsArrayPropID", 1)).setGuiRecs(new ScriptGuiRec[] {
            new ScriptGuiRec(script.getPath(), Boolean.FALSE, "DISKS"), new ScriptGuiRec("", Boolean.FALSE, "")});
        // Applied while the complex is still empty; the guest added below picks the settings up
        // from the complex.
        view.apply(sc, initial, props);
        try {
            SCRemoteObject edited = view.complex("DISKS");
            LinuxGuestSystem guest = view.free("linux02");
            String report = view.progress(false, w -> new SCConfiguration(w).addElementCF(view.model, edited, guest, 0));

            // Each guest's file tree lives under the host work folder at guests/ followed by the
            // guest name.
            File root = new File(TestHost.workFolder(), "guests/linux02");
            assertTrue(report.contains("Attaching minidisk - Linux configuration - completed"), report);
            assertTrue(report.contains("Handle script invocations for linux02 - completed"), report);
            assertEquals("entered DISKS", new String(Files.readAllBytes(new File(root, "tmp/entered.txt").toPath())).trim());
            String disks = new String(Files.readAllBytes(new File(root, "var/lib/personalize/disks").toPath()));
            // The disks file holds tab-separated values in the order mount path, 0301, LINUX01,
            // 0201, which differs from the constructor's argument order (path, LINUX01, 0301,
            // 0201).
            assertTrue(disks.contains("/srv/shared\t0301\tLINUX01\t0201"), disks);
        } finally {
            detach("DISKS", "linux02");
        }
    }

    @Test
    void aTierSwitchShowsTheOtherTiersMinidisks() throws Exception {
        view.create("TIERS", "t1", "t2");
        SCProperties props = view.complex("TIERS").getSrvcpxProps();
        // Tier t gets mount path /srv/t followed by t and addresses 030t and 020t, so tier 2's
        // first row reads /srv/t2.
        for (int t = 1; t <= 2; t++) {
            ((MiniDataRec) goal(props, "miniArrayPropID", t)).setGuiRecs(new MinidiskGuiRec[] {
                new MinidiskGuiRec("/srv/t" + t, "LINUX01", "030" + t, "020" + t, Boolean.TRUE, Boolean.TRUE)});
        }
        MinidisksDomainModel page = new MinidisksDomainModel();
        page.setDomainProperties(props);
        // A one-element array lets the listener lambda keep the last value sent under TABLE_MODEL.
        Object[] shown = new Object[1];
        page.addDomainModelListener(MinidisksDomainModel.TABLE_MODEL, (key, value) -> shown[0] = value);
        // getTiers()[1] is the second tier; switching to it has to send a table model whose first
        // cell is tier 2's path.
        page.switchToTier(page.getTiers()[1]);
        assertEquals("/srv/t2", ((TableModel) shown[0]).getValueAt(0, 0));
    }

    @Test
    void savingTheNetworkKeepsOneWindowPerZvm() throws Exception {
        Hashtable<?, ?> found = SCDataModel.getSCNetworkProperties(false, false, false, view.zvmMoid());
        // Builds the networking dialog from the OSA, LAN and VSWITCH vectors; it is run twice to
        // check that opening it again does not add a window.
        Runnable open = () -> ZvmNetworkPropertiesFrame.showDialog(null, "VMSYS01", view.zvmMoid(),
            new OSAModel((Vector<?>) found.get("OSA")), new GLANModel((Vector<?>) found.get("LAN")),
            new VSWITCHModel((Vector<?>) found.get("VSWITCH")));
        // Counts only networking frames that are still displayable, so frames that have been
        // disposed are left out.
        Supplier<List<Frame>> shown = () -> Arrays.stream(Frame.getFrames())
            .filter(f -> f instanceof ZvmNetworkPropertiesFrame && f.isDisplayable()).collect(Collectors.toList());
        open.run();
        try {
            ((JFrame) shown.get().get(0)).getJMenuBar().getMenu(0).getItem(3).doClick(); // Action > Save
            open.run();
            assertEquals(1, shown.get().size(), "one networking window for the z/VM");
        } finally {
            // Sending WINDOW_CLOSING lets each frame run its own close handling, so no window is
            // carried into later tests.
            shown.get().forEach(f -> f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING)));
        }
    }

    @Test
    void theTiersNetworkIsSetUpOnAnEnteringGuest() throws Exception {
        Hashtable<?, ?> found = SCDataModel.getSCNetworkProperties(false, false, true, view.zvmMoid());
        BaseZvmNetworkConnection osa = (BaseZvmNetworkConnection) ((Vector<?>) found.get("OSA")).get(0);
        osa.setIpBase("127.0.2.10");
        osa.setNetMask("255.255.255.0");
        osa.setIpRange(4);
        osa.setMtu(1492);
        osa.setDefaultGateway("127.0.2.1");
        osa.setOccupiedIPs(new IPRange("127.0.2.10", 4));
        // Saved to the z/VM before the complex is created, so the tier's NIC can be taken from
        // this connection.
        SCDataModel.setSCNetworkProperties(found, view.zvmMoid());
        view.create("NET", "t1");
        SCRemoteObject sc = view.complex("NET");
        SCProperties props = sc.getSrvcpxProps();
        SCProperties initial = (SCProperties) SCUtils.deepClone(props);
        NetworkDataRec tier = (NetworkDataRec) goal(props, "networkArrayPropID", 1);
        NetworkInterfaceDef[] nics = tier.getGuiRecs();
        // The first NIC slot of tier 1 is replaced by the OSA's interface and named eth0.
        nics[0] = osa.getNetworkInterfaceDef();
        nics[0].setIfName("eth0");
        nics[0].setDefaultGateway("127.0.2.1");
        tier.setGuiRecs(nics);
        tier.setDefaultGateway("127.0.2.1");
        view.apply(sc, initial, props);
        // the z/VM's connections cannot be read when the properties are opened: saving keeps the NIC
        SCProperties saved = view.complex("NET").getSrvcpxProps();
        // Built with -1L and used only to pass the saved properties through set and get; tier 1's
        // network record must still be defined afterwards.
        NetworkDomainModel unread = new NetworkDomainModel(-1L);
        unread.setDomainProperties(saved);
        unread.getDomainProperties(saved);
        assertTrue(goal(saved, "networkArrayPropID", 1).recordIsDefined());
        try {
            SCRemoteObject edited = view.complex("NET");
            LinuxGuestSystem guest = view.free("linux01");
            String report = view.progress(false, w -> new SCConfiguration(w).addElementCF(view.model, edited, guest, 0));

            File root = new File(TestHost.workFolder(), "guests/linux01");
            String networks = new String(Files.readAllBytes(new File(root, "var/lib/personalize/networks").toPath()));
            assertTrue(report.contains("Applying network Linux configuration for linux01 - completed"), report);
            // The networks file line holds eth0, OSA, 0600, the first address of the range and the
            // mask, tab-separated.
            assertTrue(networks.contains("eth0\tOSA\t0600\t127.0.2.10\t255.255.255.0"), networks);
        } finally {
            detach("NET", "linux01");
        }
    }

    @Test
    void aFailedScriptLeavesAStatusThatIsShownAndCleared() throws Exception {
        view.create("FAILS", "t1");
        SCRemoteObject sc = view.complex("FAILS");
        SCProperties props = sc.getSrvcpxProps();
        SCProperties initial = (SCProperties) SCUtils.deepClone(props);
        File script = dir.resolve("broken.sh").toFile();
        // The script writes "no table" and its argument to stderr and exits with 3, so the
        // invocation fails; the argument T9 is expected to show up later in the view's messages.
        Files.write(script.toPath(), "#!/bin/sh\necho \"no table $1\" >&2\nexit 3\n".getBytes());
        ((ScriptDataRec) goal(props, "scriptsArrayPropID", 1)).setGuiRecs(new ScriptGuiRec[] {
            new ScriptGuiRec(script.getPath(), Boolean.FALSE, "T9"), new ScriptGuiRec("", Boolean.FALSE, "")});
        view.apply(sc, initial, props);
        try {
            SCRemoteObject edited = view.complex("FAILS");
            LinuxGuestSystem free = view.free("linux01");
            String report = view.progress(false, w -> new SCConfiguration(w).addElementCF(view.model, edited, free, 0));
            SCRemoteObject failed = view.complex("FAILS");
            assertTrue(report.contains("Handle script invocations for linux01 - failed"), report);
            // The failed invocation leaves at least one status on the complex.
            assertTrue(failed.atLeastOneStatusExists());

            view.model.showLgsProperties(failed.getLgs("linux01"));
            // Showing the guest's properties has to put the script's error text into
            // ScView.MESSAGES within 10000 ms.
            TestHost.waitFor("the guest status", () -> ScView.MESSAGES.stream().anyMatch(m -> m.contains("no table T9")), 10000);

            // Clears every status of the complex; the complex read again afterwards has none.
            view.perform(() -> view.model.clearAllStatusesDM(failed));
            assertFalse(view.complex("FAILS").atLeastOneStatusExists());
        } finally {
            detach("FAILS", "linux01");
        }
    }
}

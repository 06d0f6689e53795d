/*
 * Drives one shared Server Complexes view through its complex and guest jobs. Each test calls a
 * job on the view's model, then checks the outcome through SCRemoteObjects queries, the MESSAGES
 * and REPORTS that ScView collects, or the dialogs on screen. One view is opened before all tests
 * and shared, so every test uses its own complex name, and the view must be idle before the next
 * test starts. A dialog step looks the dialog up by its exact title among showing windows, fills
 * its first text field and presses OK on the Swing event thread.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCRemoteObject;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCRemoteObjects;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.LinuxGuestSystem;
import com.ibm.zseries.zvm.sysmgt.server.scservice.AgentInvoker;
import com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc.SCManagedObject;
import com.tivoli.twg.engine.TWGManagedObject;
import com.tivoli.twg.engine.TWGManagedObjectFactory;
import com.tivoli.twg.libs.IntValueSet;
import com.tivoli.twg.tier.TieredManagedObject;

import java.awt.Window;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.host.TestHost;

/**
 * The Server Complexes view, behind the licence: the view opens (406, 402),
 * other views are refreshed live and a closed view no more (417); complexes are created (400),
 * duplicated and deleted (401); guests are added, moved (408) and detached (409).
 */
class ScComplexJobsTest {

    /**
     * Opened once and shared by every test; it is never closed here, so complexes created by one
     * test stay visible to the later ones.
     */
    static ScView view;

    @BeforeAll
    static void openView() throws Exception {
        view = ScView.open();
    }

    @AfterEach
    void viewIsFree() throws Exception {
        // Waiting until the view is idle keeps a job still running from one test from overlapping
        // the next.
        view.idle();
    }

    @Test
    void theViewShowsTheFreeGuestsOfItsZvmSystem() {
        LinuxGuestSystem guest = view.free("linux02");

        assertNotNull(guest, String.valueOf(SCRemoteObjects.getFreeSet(view.model)));
        assertEquals("LINUX02", guest.getzVMuid());
    }

    @Test
    void aConsoleOfAnotherVersionIsRefusedWithItsMessage() throws Exception {
        // Only the result of the 0.9 check is asserted; the result of the 1.0 check that follows
        // is not examined.
        boolean accepted = SCRemoteObjects.getAndCheckVersions("0.9", view.zvmMoid(), view.model.getDataModelSNName());
        SCRemoteObjects.getAndCheckVersions("1.0", view.zvmMoid(), view.model.getDataModelSNName());

        assertFalse(accepted);
        // The refusal message appears asynchronously, so the test polls for it for up to ten
        // seconds instead of checking once.
        TestHost.waitFor("the message", () -> ScView.MESSAGES.stream()
            .anyMatch(m -> m.contains("The console version 0.9 does not match the server version 1.0")), 10000);
    }

    @Test
    void aChangeInOneViewRefreshesTheOthersButNotAClosedOne() throws Exception {
        ScView other = ScView.open();
        ScView closed = ScView.open();
        AtomicInteger refreshes = new AtomicInteger();
        other.model.addSrvcpxListener(e -> {
            // Only events whose type is 16 are counted; any other listener event on the other view
            // is ignored.
            if (e.getType() == 16) {
                refreshes.incrementAndGet();
            }
        });
        // The closed view is shut at the server side and given 300 ms before its listener is
        // attached, so nothing caused by the closing itself is counted.
        closed.model.closeServiceNodeAtServerSide();
        Thread.sleep(300);
        AtomicInteger closedRefreshes = new AtomicInteger();
        closed.model.addSrvcpxListener(e -> closedRefreshes.incrementAndGet());

        view.create("LIVE", "t1");

        // This passes only once the other view both lists LIVE and has received at least one
        // type-16 event.
        TestHost.waitFor("the refresh of the other view",
            () -> SCRemoteObjects.getSrvcpxNames(other.model).contains("LIVE") && refreshes.get() > 0, 10000);
        // The extra half second gives a late event to the closed view time to arrive before its
        // count is checked as zero.
        Thread.sleep(500);
        assertEquals(0, closedRefreshes.get());
        assertFalse(SCRemoteObjects.getSrvcpxNames(closed.model).contains("LIVE"));
    }

    @Test
    void aComplexIsCreatedWithItsTiersAndDuplicated() throws Exception {
        SCRemoteObject web = view.create("WEB", "front", "back");
        assertNotNull(web);

        // The duplicate dialog is answered from the test, so it is looked up by its title and
        // filled in rather than driven through the model.
        view.model.duplicateServerComplex(view.complex("WEB"));
        JDialog dialog = findDialog("Duplicate the Server Complex WEB");
        // Setting the name and clicking OK both run on the event thread, and invokeAndWait returns
        // only after the click has been handled.
        SwingUtilities.invokeAndWait(() -> {
            field(dialog).setText("WEB2");
            ScView.button(dialog, "OK").doClick();
        });
        // Waits for the duplicate job started by OK before the new complex is read.
        view.idle();

        SCRemoteObject dup = view.complex("WEB2");
        // The duplicate keeps the original's tier names in their order, front then back, and the
        // original WEB remains.
        assertEquals(Arrays.asList("front", "back"), Arrays.asList((String[]) dup.getSrvcpxProps().getValue("TierNamesPropID")));
        assertTrue(SCRemoteObjects.getSrvcpxNames(view.model).contains("WEB"));
    }

    @Test
    void aNameAlreadyTakenIsRefusedWithItsMessage() throws Exception {
        view.create("TAKEN", "t1");
        view.complex("TAKEN");
        // The count is taken before the refused create, so an equal count afterwards shows that no
        // second TAKEN was added.
        int before = SCRemoteObjects.getSrvcpxNames(view.model).size();

        view.model.createNewSrvcpxDialog();
        JDialog dialog = findDialog("Create a Server Complex");
        SwingUtilities.invokeAndWait(() -> {
            field(dialog).setText("TAKEN");
            ScView.button(dialog, "OK").doClick();
        });

        TestHost.waitFor("the message", () -> ScView.MESSAGES.stream().anyMatch(m -> m.contains("exists already")), 10000);
        view.complex("TAKEN");
        assertEquals(before, SCRemoteObjects.getSrvcpxNames(view.model).size());
    }

    @Test
    void aConfirmedDeletionRemovesTheComplex() throws Exception {
        view.create("GONE", "t1");
        SCRemoteObject gone = view.complex("GONE");

        view.model.deleteSrvcpxDM(gone);

        // The deletion report is awaited for up to 20 seconds; the confirmation question asked
        // before deleting is then found among the messages.
        TestHost.waitFor("the deletion report", () -> ScView.REPORTS.values().stream()
            .anyMatch(r -> r.contains("Deleting the server complex 'GONE' - completed")), 20000);
        assertTrue(ScView.MESSAGES.stream().anyMatch(m -> m.contains("delete the server complex GONE")));
        // complex returns null for a name the view no longer holds.
        assertNull(view.complex("GONE"));
    }

    @Test
    void aGuestIsAddedMovedBetweenTiersAndDetached() throws Exception {
        view.create("MOVE", "front", "back");
        SCRemoteObject move = view.complex("MOVE");
        LinuxGuestSystem guest = view.free("linux02");

        // Each job runs through view.perform, and the complex is fetched again afterwards so that
        // tier lookups read its new state.
        view.perform(() -> view.model.addElementDM(move, guest, 0));
        // The tier index passed to addElementDM counts from 0 while whichTier counts from 1: index
        // 0 gives tier 1 here, and index 1 below gives tier 2.
        int addedTier = view.complex("MOVE").whichTier(guest);
        SCRemoteObject added = view.complex("MOVE");
        // Adding a guest that is already in the complex into index 1 moves it, and the report then
        // shows both a removal from front and an addition into back.
        view.perform(() -> view.model.addElementDM(added, added.getLgs("linux02"), 1));
        SCRemoteObject moved = view.complex("MOVE");
        int movedTier = moved.whichTier(guest);
        view.perform(() -> view.model.moveToFreeSetDM(moved, moved.getLgs("linux02")));

        assertEquals(1, addedTier);
        assertEquals(2, movedTier);
        assertTrue(ScView.REPORTS.values().stream().anyMatch(r -> r.contains("Removing linux02 from tier front of MOVE - completed")
            && r.contains("Adding linux02 into tier back of MOVE - completed")));
        assertTrue(ScView.REPORTS.values().stream().anyMatch(r -> r.contains("linux02 was moved to the free set")));
        // whichTier returns -1 once the guest is in no tier, and the guest is listed among the
        // free guests again.
        assertEquals(-1, view.complex("MOVE").whichTier(guest));
        assertNotNull(view.free("linux02"));
    }

    @Test
    void aGuestWhoseIdIsNotKnownYetIsNotAddedAndTheAddReportsWhy() throws Exception {
        view.create("NOID", "front");
        TieredManagedObject guest = TestHost.guest("linux01");
        SCManagedObject complex = null;
        // Walks every managed object by id to find the SCManagedObject named NOID; if several
        // matched, the last one found would be kept.
        IntValueSet all = TWGManagedObjectFactory.getAllManagedObjectSetAsIds();
        for (int i = 0; i < all.Length(); i++) {
            Object mo = TWGManagedObject.getManagedObjectByID(all.GetValue(i));
            if (mo instanceof SCManagedObject && "NOID".equals(((SCManagedObject) mo).getName())) {
                complex = (SCManagedObject) mo;
            }
        }
        // Removing the guest's VMID makes the add below fail at its VMID query.
        AgentInvoker.removeVMID(guest);

        // addElementMO reports the failure in its returned status string rather than by an
        // exception, and the guest is not made a member.
        String status = complex.addElementMO(null, guest, 0, complex.getCurrentVmrmGoals(), "test");

        assertTrue(status.startsWith("Querying VMID caught the exception"), status);
        assertFalse(complex.isMember(guest));
        // The test ends only once AgentInvoker recognises the guest again, waiting up to 30
        // seconds.
        TestHost.waitFor("the guest's identity", () -> AgentInvoker.isMOSCzLinux(guest, true), 30000);
    }

    /**
     * Polls all windows for up to ten seconds for a showing JDialog with exactly this title; the
     * one-element array carries the match out of the lambda.
     */
    private static JDialog findDialog(String title) throws InterruptedException {
        JDialog[] found = new JDialog[1];
        TestHost.waitFor("the dialog " + title, () -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
                    found[0] = (JDialog) w;
                    return true;
                }
            }
            return false;
        }, 10000);
        return found[0];
    }

    /**
     * Searches depth-first and returns the first JTextField met, including those nested in inner
     * containers, or null when there is none.
     */
    private static JTextField field(java.awt.Container c) {
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof JTextField) {
                return (JTextField) child;
            }
            if (child instanceof java.awt.Container) {
                JTextField f = field((java.awt.Container) child);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}

/*
 * Tests the opened console end to end. They navigate its trees with select, read the right panel
 * through content, and change the MAP repository directly. They then use the dialog texts the
 * watcher kept to check what the user was asked. Each test gets a new console, so indexes into
 * dialogs count only that test's own dialogs.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDIndicatorLabel;

import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.cim.CIMValue;

import standin.map.MapStandIn;

/**
 * The VSD console opened behind the licence check on the sample z/VM system, its
 * trees and panels; refresh, exit with unsaved changes, About, the error dialog and a wizard's
 * empty required field.
 */
class VSDConsoleTest extends VSDConsoleCase {

    /**
     * Read on the event thread; only showing components count, in the form assertions match, such
     * as LINUX01,Web server, for a table row.
     */
    private String content() throws Exception {
        return VSDConsole.onEDT(() -> VSDConsole.shown((Container) c.frame.getContent()));
    }

    /** The trees of the z/VM system root (0x1011), the lists below them and their panels. */
    @Test
    void opensTheTreesOfTheZvmSystem() throws Exception {
        assertEquals("[z/VM System Information, z/VM Virtual Servers]", VSDConsole.children((VSDTreeRootNode) objects.getModel().getRoot()));
        assertEquals("[Virtual Server Templates, Operating System Templates, Disk Pools]",
            VSDConsole.children((VSDTreeRootNode) templates.getModel().getRoot()));
        // Selecting #0 shows its panel; the second select below returns the same node so that its
        // children can be listed.
        c.select(objects, "#0");
        assertTrue(content().contains("z/VM System: VMSYS01"), content());
        assertEquals("[z/VM Profile]", VSDConsole.children(c.select(objects, "#0")));
        assertTrue(VSDConsole.children(c.select(objects, "z/VM Virtual Servers")).matches("\\[LINUX01, LINUX02, .*LNXMSTR.*"));
        assertTrue(content().contains("LINUX01,Web server,"), content());
        // Double-clicking the LINUX02 row replaces the list with that server's panel.
        VSDConsole.doubleClick((Container) c.frame.getContent(), "LINUX02");
        assertTrue(content().startsWith("z/VM Virtual Server: LINUX02"), content());
        assertEquals("[web01.example.org]", VSDConsole.children(
            c.select(objects, "z/VM Virtual Servers", "LINUX01", "Operating Systems")));
        assertTrue(VSDConsole.children(c.select(templates, "Virtual Server Templates"))
            .startsWith("[Large Linux server, Small Linux server"));
        assertTrue(VSDConsole.children(c.select(templates, "Operating System Templates")).startsWith("[SLES9 base"));
        assertEquals("[POOL1, POOL2]", VSDConsole.children(c.select(templates, "Disk Pools")));
        assertTrue(content().contains("POOL2,3390 volumes for data disks,"), content());
        // No dialog may have appeared while browsing.
        assertEquals("[]", c.dialogs.toString());
    }

    /** Refresh reads the selected object again from the MAP. */
    @Test
    void refreshShowsAChangeMadeOnTheMap() throws Exception {
        c.select(objects, "z/VM Virtual Servers", "LINUX02");
        CIMInstance vs = VSDConsole.map("IBM_ZvmVirtualComputerSystem", "UserId", "LINUX02");
        // A new instance of the same class, holding only Description, is written at the server's
        // path, directly in the repository and not through the console.
        CIMInstance change = new CIMInstance(vs.getClassName());
        change.setProperty("Description", new CIMValue("changed on z/VM"));
        MapStandIn.running().get(0).getRepository().setInstance(vs.getObjectPath(), change);
        // The panel keeps the old text until refresh.
        assertFalse(content().contains("changed on z/VM"));
        c.menu("actionMenuRefresh");
        assertTrue(content().contains("changed on z/VM"), content());
    }

    /** Exit with unsaved changes asks first; cancel keeps the window, OK closes it. */
    @Test
    void exitWithUnsavedChangesAsksFirst() throws Exception {
        c.select(objects, "z/VM Virtual Servers", "LNXMSTR");
        c.type("Description", "not saved");
        // Nothing may still be running before Exit is chosen.
        c.waitIdle();
        // Set before the menu, because the watcher reads answer only when it handles the dialog.
        c.answer = JOptionPane.CANCEL_OPTION;
        c.menu("actionMenuExit");
        assertEquals(1, c.dialogs.size());
        assertTrue(c.dialogs.get(0).contains("unsaved changes"), c.dialogs.get(0));
        // Cancel leaves the frame displayable.
        assertTrue(c.frame.isDisplayable());
        c.answer = JOptionPane.OK_OPTION;
        c.menu("actionMenuExit");
        assertEquals(2, c.dialogs.size());
        // Polled, because the frame may be disposed after menu has returned.
        VSDConsole.waitFor("the window to close", () -> !c.frame.isDisplayable());
    }

    /** Opened after the version handshake (codes 1, 2), About shows the debug information (code 3). */
    @Test
    void aboutShowsTheServerInformation() throws Exception {
        c.menu("About");
        // The About dialog may appear after menu returns, so the test waits for its text.
        VSDConsole.waitFor("the About dialog", () -> !c.dialogs.isEmpty());
        String about = c.dialogs.get(0);
        // The text must contain the local os.name system property.
        assertTrue(about.contains(System.getProperty("os.name")), about);
    }

    /** A command the MAP refuses shows the error dialog with the server's details. */
    @Test
    void refusedCommandShowsTheErrorDialog() throws Exception {
        // Creates a server with the user id LINUX01, which already exists, so the MAP refuses it.
        VSDWizardsTest.newVirtualServer(c, "LINUX01");
        VSDConsole.waitFor("the error dialog", () -> !c.dialogs.isEmpty());
        String error = c.dialogs.get(0);
        assertTrue(error.contains("DNZZVS323E") && error.contains("Details\nMAPSTD002E: Component=MAP ReturnCode=8 ReasonCode=2\n"
            + "  Message=A virtual server with user ID LINUX01 already exists."), error);
        String listed = VSDConsole.children(c.select(objects, "z/VM Virtual Servers"));
        // Equal first and last index: LINUX01 is still listed only once.
        assertEquals(listed.indexOf("LINUX01"), listed.lastIndexOf("LINUX01"), listed);
    }

    /** An emptied required field marks its label and keeps the wizard from finishing. */
    @Test
    void emptyRequiredFieldInAWizardIsMarked() throws Exception {
        c.select(objects, "z/VM Virtual Servers");
        c.menu("actionMenuNew");
        Container w = VSDConsole.wizard().getContentPane();
        VSDConsole.pick(w, "Small Linux server");
        c.click(w, "Next >");
        // The name is filled first, then the User ID field is emptied.
        VSDConsole.type(w, "z/VM Virtual Server", "LINUXE24");
        VSDConsole.type(w, "User ID", "");
        // Lets the wizard react to the emptied field before the label is read.
        VSDConsole.waitIdle();
        VSDIndicatorLabel userID = VSDConsole.onEDT(() -> VSDConsole.find(w, VSDIndicatorLabel.class,
            l -> "User ID".equals(l.getText()) && l.isShowing()));
        // The marked label and the disabled Finish button both follow from the empty User ID.
        assertTrue(userID.getErrorState());
        assertFalse(VSDConsole.onEDT(() -> VSDConsole.find(w, AbstractButton.class,
            b -> "Finish".equals(b.getText()))).isEnabled());
        VSDConsole.type(w, "User ID", "LINUXE24");
        // Checked right after typing, with no wait in between.
        assertFalse(userID.getErrorState());
        c.click(w, "Cancel");
        // Cancel leaves no server with that user id in the MAP.
        assertNull(VSDConsole.map("IBM_ZvmVirtualComputerSystem", "UserId", "LINUXE24"));
    }
}

/*
 * Drives the console's object and template trees through the helpers of VSDConsoleCase. Each test
 * selects a node, types into its panel or picks a menu command, then checks the result in two
 * places: the visible panel or tree, and the instance store that VSDConsole.map searches. The
 * shared saveDescription helper covers the show, edit and save path for every object type and
 * returns the stored instance, so each test only has to check its class name. Dialogs raised along
 * the way collect in c.dialogs, so an empty list means the step raised no message at all.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu.VSDMenuAction;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

import org.sblim.wbem.cim.CIMInstance;

/**
 * Each object type of the VSD console shown, edited in its panel and saved
 * with the Save menu; virtual servers deleted, activated and deactivated. The result is read back
 * from the MAP stand-in.
 */
class VSDObjectsTest extends VSDConsoleCase {

    /** Shows the node, types a new description, saves; returns the MAP instance that holds it. */
    private CIMInstance saveDescription(JTree tree, String... path) throws Exception {
        c.select(tree, path);
        // System.nanoTime makes the text differ on every call, so the later lookup by Description
        // can only match the instance written by this save and never one left by an earlier test.
        String text = "saved by the console " + System.nanoTime();
        c.type("Description", text);
        c.menu("actionMenuSave");
        // An empty dialog list shows the save raised neither an error nor a confirmation.
        assertEquals("[]", c.dialogs.toString());
        // The panel must still show the typed text after the save has finished.
        assertEquals(text, VSDConsole.field((Container) c.frame.getContent(), "Description").getText());
        // Searching CIM_ManagedElement lets one helper serve every object class; the caller then
        // checks the concrete class of the match.
        CIMInstance saved = VSDConsole.map("CIM_ManagedElement", "Description", text);
        assertNotNull(saved, "the MAP holds no " + text);
        return saved;
    }

    /** The z/VM system shown (0x1012) and its description saved (0x1013). */
    @Test
    void zvmSystemIsShownAndSaved() throws Exception {
        // "#0" selects the root's first child by position, and the second assertion proves that
        // this child is VMSYS01.
        assertEquals("IBM_ZvmOperatingSystem", saveDescription(objects, "#0").getClassName());
        assertEquals("VMSYS01", String.valueOf(objects.getModel().getChild(objects.getModel().getRoot(), 0)));
    }

    /** The properties profile shown (0x1019) and saved (0x1063). */
    @Test
    void profileIsShownAndSaved() throws Exception {
        assertEquals("IBM_ZvmPropertiesProfile", saveDescription(objects, "#0", "z/VM Profile").getClassName());
        // The profile panel shows the administrator's user ID next to the saved description.
        assertEquals("VSMADMIN", VSDConsole.field((Container) c.frame.getContent(), "User ID").getText());
    }

    /** A virtual server listed (0x1014), shown (0x1022), edited and saved (0x1023). */
    @Test
    void virtualServerIsShownAndSaved() throws Exception {
        assertEquals("IBM_ZvmVirtualComputerSystem",
            saveDescription(objects, "z/VM Virtual Servers", "LNXMSTR").getClassName());
        assertEquals("LNXMSTR", VSDConsole.field((Container) c.frame.getContent(), "User ID").getText());
    }

    /** Deactivate (0x1027, 0x102D), activate (0x1026) and the status that follows (0x1025). */
    @Test
    void virtualServerIsActivatedAndDeactivated() throws Exception {
        c.select(objects, "z/VM Virtual Servers", "LINUX02");
        c.menu("actionMenuActivate");
        // The status is read from the stored instance, not the panel, and the server is looked up
        // again by UserId after each command, so each assertion sees what that command wrote.
        assertEquals("[2]", String.valueOf(VSDConsole.value(
            VSDConsole.map("IBM_ZvmVirtualComputerSystem", "UserId", "LINUX02"), "OperationalStatus")));
        c.menu("actionMenuDeactivate");
        assertEquals("[10]", String.valueOf(VSDConsole.value(
            VSDConsole.map("IBM_ZvmVirtualComputerSystem", "UserId", "LINUX02"), "OperationalStatus")));
        // A single dialog in total means activate asked nothing and only deactivate asked for
        // confirmation.
        assertEquals(1, c.dialogs.size(), "the confirmation to deactivate");
    }

    /** Delete (0x1024) a virtual server after a confirmation. */
    @Test
    void virtualServerIsDeleted() throws Exception {
        // The server is created here with the wizard helper, so deleting it leaves the fixed
        // servers that other tests rely on in place.
        VSDWizardsTest.newVirtualServer(c, "LINUXD17");
        assertNotNull(VSDConsole.map("IBM_ZvmVirtualComputerSystem", "UserId", "LINUXD17"));
        c.select(objects, "z/VM Virtual Servers", "LINUXD17");
        c.menu("actionMenuDelete");
        assertEquals(1, c.dialogs.size(), "the confirmation");
        assertNull(VSDConsole.map("IBM_ZvmVirtualComputerSystem", "UserId", "LINUXD17"));
        // The tree is read again after the answer, so the node must be gone from the server list
        // as well as from the store.
        assertFalse(VSDConsole.children(c.select(objects, "z/VM Virtual Servers")).contains("LINUXD17"));
    }

    /** The deleted server leaves the tree even when another node is selected before the answer. */
    @Test
    void deleteRemovesTheDeletedServerWhenTheSelectionMoves() throws Exception {
        VSDWizardsTest.newVirtualServer(c, "LINUXD18");
        // The parent list node is kept so it can be selected and read after the deleted child has
        // gone.
        TreeNode servers = c.select(objects, "z/VM Virtual Servers", "LINUXD18").getParent();
        // Clicking Delete and moving the selection in one task on the event thread guarantees the
        // selection has changed before the delete is answered. The tree must still drop the server
        // that was selected when Delete was clicked.
        VSDConsole.onEDT(() -> {
            for (Component m : c.frame.getJMenuBar().getMenu(0).getMenuComponents()) {
                // The item is found by its action command; doClick(0) fires it without a press
                // delay.
                if (m instanceof JMenuItem && "actionMenuDelete".equals(((JMenuItem) m).getActionCommand())) {
                    ((JMenuItem) m).doClick(0);
                }
            }
            // the user selects the server list before the delete is answered
            objects.setSelectionPath(new TreePath(((VSDTreeNode) servers).getPath()));
            return null;
        });
        // Waiting for idle lets the delete and its tree update finish before the store and the
        // tree are checked.
        VSDConsole.waitIdle();
        assertNull(VSDConsole.map("IBM_ZvmVirtualComputerSystem", "UserId", "LINUXD18"));
        String left = VSDConsole.children(servers);
        // LNXMSTR still being listed shows that only the deleted server was removed, not whatever
        // node was selected when the answer came.
        assertTrue(!left.contains("LINUXD18") && left.contains("LNXMSTR"), left);
    }

    /** A guest OS listed (0x102B), shown (0x1032) and saved (0x1033). */
    @Test
    void guestOSIsShownAndSaved() throws Exception {
        // A guest OS sits four levels deep: the server list, its server, that server's Operating
        // Systems node, then the OS.
        assertEquals("IBM_ZvmGuestOperatingSystem", saveDescription(objects,
            "z/VM Virtual Servers", "LINUX01", "Operating Systems", "web01.example.org").getClassName());
    }

    /** A virtual-server template shown (0x1042) and saved (0x1043). */
    @Test
    void virtualServerTemplateIsShownAndSaved() throws Exception {
        assertEquals("IBM_ZvmVirtualCSTemplateProfile",
            saveDescription(templates, "Virtual Server Templates", "Large Linux server").getClassName());
    }

    /** An OS template listed (0x1016), shown (0x1052) and saved (0x1053). */
    @Test
    void osTemplateIsShownAndSaved() throws Exception {
        assertEquals("IBM_ZvmCbcInstallImage",
            saveDescription(templates, "Operating System Templates", "SLES9 base").getClassName());
    }

    /** A disk pool listed (0x101A), shown (0x1072) and saved (0x1073). */
    @Test
    void diskPoolIsShownAndSaved() throws Exception {
        assertEquals("IBM_ZvmDiskPool", saveDescription(templates, "Disk Pools", "POOL1").getClassName());
    }

    /** An emptied required field cannot be saved, and leaving the object asks to discard it. */
    @Test
    void emptiedRequiredFieldIsNotSavedAndLeavingAsks() throws Exception {
        // Clearing a required field should leave Save disabled. Leaving the template should ask
        // whether to discard the edit, and coming back should show the stored value again.
        c.select(templates, "Virtual Server Templates", "Small Linux server");
        c.type("Name", "");
        c.waitIdle();
        // isModified on the first menu reports whether Save is enabled; false means the empty Name
        // keeps the edit from being saved.
        assertFalse(((VSDMenuAction) c.frame.getJMenuBar().getMenu(0)).isModified(), "Save enabled");
        c.select(templates, "Virtual Server Templates", "Large Linux server");
        assertEquals(1, c.dialogs.size());
        // The question names the template being left, so the user can tell which edit would be
        // lost.
        assertTrue(c.dialogs.get(0).contains("Small Linux server"), c.dialogs.get(0));
        c.select(templates, "Virtual Server Templates", "Small Linux server");
        // The panel shows the stored name again, which proves the emptied value never reached the
        // store.
        assertEquals("Small Linux server", VSDConsole.field((Container) c.frame.getContent(), "Name").getText());
    }
}

/*
 * Walks each wizard of the console from the menu item or button that starts it to Finish. Fields
 * are filled by their label and table cells by row and column. Each test then checks the stored
 * instance through VSDConsole.map and the tree through VSDConsole.children. newVirtualServer is
 * static so VSDObjectsTest can create its own servers with the same steps. Several tests create,
 * change and then remove an object in one method, because LINUX02's operating-system list is
 * shared with other tests and must be empty when they start. The dialog list is passed as the
 * assertion message, so any error text shows up when a lookup fails.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.tree.TreePath;


import org.junit.jupiter.api.Test;

/**
 * The VSD console's wizards, started from its menus and buttons, walked to their
 * finish; the result is read back from the MAP stand-in.
 */
class VSDWizardsTest extends VSDConsoleCase {

    /**
     * Returns only the wizard's content pane, so label lookups search the wizard and not the main
     * frame.
     */
    private Container wizard() throws Exception {
        return VSDConsole.wizard().getContentPane();
    }

    /** Walks the new virtual server wizard: template "Small Linux server", name and user ID. */
    static void newVirtualServer(VSDConsole c, String name) throws Exception {
        // Selecting the server list first makes actionMenuNew open the new-server wizard. The tree
        // comes from the frame because this static method cannot use the test's fields.
        c.select(c.frame.getNavigation().getObjectTree(), "z/VM Virtual Servers");
        c.menu("actionMenuNew");
        Container w = VSDConsole.wizard().getContentPane();
        // The first page is the template choice; Next then leads to the page with the name, user
        // ID and password.
        VSDConsole.pick(w, "Small Linux server");
        c.click(w, "Next >");
        VSDConsole.type(w, "z/VM Virtual Server", name);
        VSDConsole.type(w, "User ID", name);
        // The password is "PW" plus the last two characters of the name, so LINUXD17 gives PWD17;
        // a name shorter than two characters would make substring throw.
        VSDConsole.type(w, "Password", "PW" + name.substring(name.length() - 2));
        c.click(w, "Finish");
    }

    /** The new virtual server wizard, from a template (0x1015, 0x1042 -> 0x1017). */
    @Test
    void newVirtualServerWizardCreatesTheServer() throws Exception {
        newVirtualServer(c, "LINUXW18");
        assertNotNull(VSDConsole.map("IBM_ZvmVirtualComputerSystem", "UserId", "LINUXW18"));
        c.select(objects, "z/VM Virtual Servers", "LINUXW18");
        // Selecting the new node must show its panel with the user ID the wizard set.
        assertEquals("LINUXW18", VSDConsole.field((Container) c.frame.getContent(), "User ID").getText());
        // No dialogs means the wizard finished without any error or warning.
        assertEquals("[]", c.dialogs.toString());
    }

    /** Register (0x1029, boot disk, 0x102A -> 0x1028), re-register (0x1036), de-register (0x1039). */
    @Test
    void registerReRegisterAndDeRegisterAGuestOS() throws Exception {
        Container w = registerWizardFilledIn();
        c.click(w, "Finish");
        // The dialog list in the message shows what the wizard reported if no instance was stored.
        assertNotNull(VSDConsole.map("CIM_OperatingSystem", "ElementName", "app02.example.org"), c.dialogs.toString());

        c.select(objects, "z/VM Virtual Servers", "LINUX02", "Operating Systems", "app02.example.org");
        c.menu("actionMenuReRegister");
        w = wizard();
        // The three Next clicks step past the first pages unchanged and reach the page that holds
        // the Description field.
        c.click(w, "Next >");
        c.click(w, "Next >");
        c.click(w, "Next >");
        VSDConsole.type(w, "Description", "registered again");
        c.click(w, "Finish");
        assertEquals("registered again", VSDConsole.value(
            VSDConsole.map("CIM_OperatingSystem", "ElementName", "app02.example.org"), "Description"));

        c.select(objects, "z/VM Virtual Servers", "LINUX02", "Operating Systems", "app02.example.org");
        c.menu("actionMenuDeRegister");
        assertNull(VSDConsole.map("CIM_OperatingSystem", "ElementName", "app02.example.org"));
        // "[]" shows LINUX02's Operating Systems node is empty again after the de-register, which
        // the other tests expect.
        assertEquals("[]", VSDConsole.children(c.select(objects, "z/VM Virtual Servers", "LINUX02", "Operating Systems")));
        // Register and re-register ask nothing, so the one dialog must be the de-register
        // confirmation.
        assertEquals(1, c.dialogs.size(), "the de-register confirmation only");
    }

    /** The register wizard on LINUX02's operating systems, filled in up to Finish. */
    private Container registerWizardFilledIn() throws Exception {
        c.select(objects, "z/VM Virtual Servers", "LINUX02", "Operating Systems");
        c.menu("actionMenuRegister");
        Container w = wizard();
        // Row 0, column 0 is set to true to select the first entry of the table on this page; the
        // second page gets the same choice.
        VSDConsole.cell(w, 0, 0, Boolean.TRUE);
        c.click(w, "Next >");
        VSDConsole.cell(w, 0, 0, Boolean.TRUE);
        c.click(w, "Next >");
        // Columns 1 and 2 of the first row take the interface name and its address.
        VSDConsole.cell(w, 0, 1, "eth0");
        VSDConsole.cell(w, 0, 2, "127.0.0.2");
        c.click(w, "Next >");
        VSDConsole.type(w, "Host Name", "app02.example.org");
        // The wizard is returned still on its last page with Finish not pressed, so each caller
        // decides how Finish is clicked.
        return w;
    }

    /** The registered guest OS appears under its server even when the selection moves meanwhile. */
    @Test
    void registeredGuestOSIsShownWhenTheSelectionMoves() throws Exception {
        // The node is kept before the wizard opens, so its children can be read after the
        // selection has moved away from it.
        VSDTreeNode oses = c.select(objects, "z/VM Virtual Servers", "LINUX02", "Operating Systems");
        Container w = registerWizardFilledIn();
        // Finish and the selection change run in one event-thread task, so the server list, two
        // levels up, is selected before the register is answered. The new OS must still appear
        // under LINUX02's Operating Systems node.
        VSDConsole.onEDT(() -> {
            VSDConsole.find(w, AbstractButton.class, b -> "Finish".equals(b.getText())).doClick(0);
            // the user selects the server list before the register is answered
            objects.setSelectionPath(new TreePath(((VSDTreeNode) oses.getParent().getParent()).getPath()));
            return null;
        });
        // Waiting for idle lets the register and its tree update finish before anything is
        // checked.
        VSDConsole.waitIdle();
        assertNotNull(VSDConsole.map("CIM_OperatingSystem", "ElementName", "app02.example.org"), c.dialogs.toString());
        assertEquals("[app02.example.org]", VSDConsole.children(oses));
        c.select(objects, "z/VM Virtual Servers", "LINUX02", "Operating Systems", "app02.example.org");
        c.menu("actionMenuDeRegister"); // leaves LINUX02 unregistered for the other tests
    }

    /** New guest OS from an OS template (0x1016, 0x1055, 0x1019 -> 0x102C). */
    @Test
    void newGuestOSWizardInstallsAnOSTemplate() throws Exception {
        // A fresh server starts with an empty OS list, so its children can be compared exactly
        // after the install.
        newVirtualServer(c, "LINUXW20");
        c.select(objects, "z/VM Virtual Servers", "LINUXW20", "Operating Systems");
        c.menu("actionMenuNew");
        Container w = wizard();
        VSDConsole.pick(w, "SLES9 base");
        c.click(w, "Next >");
        VSDConsole.cell(w, 0, 1, "eth0");
        VSDConsole.cell(w, 0, 2, "127.0.0.20");
        c.click(w, "Next >");
        // The third page is passed with its defaults.
        c.click(w, "Next >");
        VSDConsole.type(w, "Host Name", "new20.example.org");
        c.click(w, "Finish");
        assertNotNull(VSDConsole.map("CIM_OperatingSystem", "ElementName", "new20.example.org"), c.dialogs.toString());
        assertEquals("[new20.example.org]", VSDConsole.children(
            c.select(objects, "z/VM Virtual Servers", "LINUXW20", "Operating Systems")));
    }

    /** New virtual-server template (0x1018), copy (0x1018), delete (0x1044). */
    @Test
    void newCopiedAndDeletedVirtualServerTemplate() throws Exception {
        c.select(templates, "Virtual Server Templates");
        c.menu("actionMenuNew");
        Container w = wizard();
        VSDConsole.type(w, "User ID Pattern", "WEB");
        VSDConsole.type(w, "Password", "WEBPW");
        VSDConsole.type(w, "User Class", "G");
        VSDConsole.type(w, "Prototype", "LINPROTO");
        c.click(w, "Next >");
        VSDConsole.type(w, "Name", "Web server 21");
        c.click(w, "Finish");
        // The new template is stored under the Name typed on the wizard's second page.
        assertNotNull(VSDConsole.map("IBM_ZvmVirtualCSTemplateProfile", "ElementName", "Web server 21"), c.dialogs.toString());

        c.select(templates, "Virtual Server Templates", "Web server 21");
        // The copy wizard starts from the selected template and needs only a new name.
        c.menu("actionMenuCopy");
        w = wizard();
        VSDConsole.type(w, "Name", "Web server 21 copy");
        c.click(w, "Finish");
        assertNotNull(VSDConsole.map("IBM_ZvmVirtualCSTemplateProfile", "ElementName", "Web server 21 copy"), c.dialogs.toString());

        c.select(templates, "Virtual Server Templates", "Web server 21 copy");
        c.menu("actionMenuDelete");
        assertNull(VSDConsole.map("IBM_ZvmVirtualCSTemplateProfile", "ElementName", "Web server 21 copy"));
        String left = VSDConsole.children(c.select(templates, "Virtual Server Templates"));
        // The joined child names must still hold the original and must no longer contain "copy",
        // so the delete removed only the copy.
        assertTrue(left.contains("Web server 21") && !left.contains("copy"), left);
    }

    /** New OS template (0x1037, 0x1019, 0x102D -> 0x1038) and its delete (0x1054). */
    @Test
    void newOSTemplateIsCapturedFromARunningGuestOS() throws Exception {
        c.select(templates, "Operating System Templates");
        c.menu("actionMenuNew");
        Container w = wizard();
        // The wizard's first page picks the running guest OS under its server.
        VSDConsole.pick(w, "LINUX01", "web01.example.org");
        c.click(w, "Next >");
        c.click(w, "Next >");
        VSDConsole.type(w, "Operating System Template", "Web template 22");
        VSDConsole.type(w, "Template User ID", "WEB22");
        c.click(w, "Next >");
        c.click(w, "Next >");
        // Deactivate on the last page stops the source server, and the status check below confirms
        // it.
        c.click(w, "Deactivate");
        c.click(w, "Finish");
        assertNotNull(VSDConsole.map("IBM_ZvmCbcInstallImage", "ElementName", "Web template 22"), c.dialogs.toString());
        // The status is read from the stored instance of LINUX01.
        assertEquals("[10]", String.valueOf(VSDConsole.value(
            VSDConsole.map("IBM_ZvmVirtualComputerSystem", "UserId", "LINUX01"), "OperationalStatus")));

        c.select(templates, "Operating System Templates", "Web template 22");
        // The template's panel shows the Template User ID typed in the wizard as its User ID.
        assertEquals("WEB22", VSDConsole.field((Container) c.frame.getContent(), "User ID").getText());
        c.menu("actionMenuDelete");
        assertNull(VSDConsole.map("IBM_ZvmCbcInstallImage", "ElementName", "Web template 22"));
        assertFalse(VSDConsole.children(c.select(templates, "Operating System Templates")).contains("Web template 22"));
    }

    /** Set the administrator's password from the profile (0x1064). */
    @Test
    void setPasswordWizardChangesTheAdministrator() throws Exception {
        c.select(objects, "#0", "z/VM Profile");
        // This wizard is started from a button on the profile panel, not from the menu bar.
        c.button("actionMenuChange");
        Container w = wizard();
        VSDConsole.type(w, "Password", "NEWPW16");
        c.click(w, "Finish");
        // The lookup by AdminPw proves the new password reached the stored profile, and the panel
        // then shows it too.
        assertNotNull(VSDConsole.map("IBM_ZvmPropertiesProfile", "AdminPw", "NEWPW16"), c.dialogs.toString());
        assertEquals("NEWPW16", VSDConsole.field((Container) c.frame.getContent(), "Password").getText());
    }
}

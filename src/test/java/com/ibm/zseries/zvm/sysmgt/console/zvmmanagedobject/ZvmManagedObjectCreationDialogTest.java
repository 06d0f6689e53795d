/*
 * Opens the host's add-object dialog with the panel class that a registered managed-object factory
 * names. The helper fills the panel on the event thread as a user would, presses OK, then polls
 * until the dialog shows the server's answer. The first test checks the created object by its key
 * and that a second identical request is refused. The second test checks that a nine-character
 * name is refused and nothing is created. Answers are matched only by their message ID prefix.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmmanagedobject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.ZvmManagedObject;
import com.tivoli.twg.console.TWGAddMOFObjectDialog;
import com.tivoli.twg.engine.TWGManagedObjectFactory;
import com.tivoli.twg.guilibs.IPAddressField;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import standin.host.TestHost;

/**
 * A z/VM system added by hand through the host's add-object dialog holding the factory's
 * add-object panel (command 256 to the server); a duplicate and a bad field are refused.
 */
class ZvmManagedObjectCreationDialogTest {

    /** Fills the panel as a user would and presses OK; returns the message the dialog shows. */
    private static String add(String name, String csName) throws Exception {
        // The loop keeps the last factory that names an add-object panel, and the assertion
        // requires that panel to be ZvmManagedObjectCreationDialog.
        String panelClass = null;
        for (TWGManagedObjectFactory f : TWGManagedObjectFactory.getFactories()) {
            if (f.getAddObjectClassname() != null) {
                panelClass = f.getAddObjectClassname();
            }
        }
        assertEquals(ZvmManagedObjectCreationDialog.class.getName(), panelClass);
        String address = TestHost.mapAddress();
        String port = String.valueOf(TestHost.mapPort());
        // The one-element array lets the lambda hand the dialog out to the code after
        // invokeAndWait.
        final TWGAddMOFObjectDialog[] dialog = new TWGAddMOFObjectDialog[1];
        final String cls = panelClass;
        // The dialog is built, filled and confirmed on the event thread; invokeAndWait blocks
        // until OK has been pressed.
        SwingUtilities.invokeAndWait(() -> {
            try {
                dialog[0] = new TWGAddMOFObjectDialog(null, "Add", cls);
            } catch (ReflectiveOperationException e) {
                // Runnable cannot throw checked exceptions, so the reflection failure is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
            List<JTextField> fields = new ArrayList<JTextField>();
            // The text fields are collected in component order, so the indexes below depend on the
            // panel's layout.
            IPAddressField ip = fields(dialog[0].getContentPane(), fields);
            ip.setText(address);
            // port, system name, CS name, version, profile version
            fields.get(0).setText(port);
            fields.get(1).setText(name);
            fields.get(2).setText(csName);
            dialog[0].pressOK();
        });
        // OK returns before the server answers, so the status text is polled for up to 30 seconds
        // until it is non-empty.
        TestHost.waitFor("the answer to the add request", () -> dialog[0].getStatusText().length() > 0, 30000);
        String text = dialog[0].getStatusText();
        SwingUtilities.invokeAndWait(dialog[0]::close);
        return text;
    }

    /**
     * Walks the component tree depth first. An IPAddressField is tested first, so it never lands
     * in the list whatever it extends, and text fields are not searched further. The last
     * IPAddressField found wins, and null is returned if there is none.
     */
    private static IPAddressField fields(Container c, List<JTextField> fields) {
        IPAddressField ip = null;
        for (Component child : c.getComponents()) {
            if (child instanceof IPAddressField) {
                ip = (IPAddressField) child;
            } else if (child instanceof JTextField) {
                fields.add((JTextField) child);
            } else if (child instanceof Container) {
                IPAddressField found = fields((Container) child, fields);
                // An earlier match is kept when this subtree holds none.
                ip = (found != null) ? found : ip;
            }
        }
        return ip;
    }

    @Test
    void aSystemEnteredByHandIsCreatedOnceAndADuplicateIsRefused() throws Exception {
        TestHost.host();
        String message = add("HANDZVM", "T2.MANUALLY");
        assertTrue(message.startsWith("DNZZDC150I"), message);
        // The key is the CS name, a dot, then the system name, so T2.MANUALLY and HANDZVM give
        // T2.MANUALLY.HANDZVM.
        ZvmManagedObject mo = ZvmManagedObject.findByKey("T2.MANUALLY.HANDZVM");
        assertNotNull(mo);
        assertEquals("HANDZVM", mo.getName());
        // The stored port attribute must equal the value typed into the port field.
        assertEquals(String.valueOf(TestHost.mapPort()), mo.getAttributeValue("zVMMgmtAgentCIMOM-Port", null).toString());

        // The same name and CS name again must be refused with an error message.
        String again = add("HANDZVM", "T2.MANUALLY");
        assertTrue(again.startsWith("DNZZDC151E"), again);
    }

    @Test
    void aNameOfNineCharactersIsRefusedWithItsMessage() throws Exception {
        TestHost.host();
        String message = add("NINECHARS", "T2.BADNAME");
        assertTrue(message.startsWith("DNZZDC154E"), message);
        // The refused name must leave no object under the key it would have had.
        assertEquals(null, ZvmManagedObject.findByKey("T2.BADNAME.NINECHARS"));
    }
}

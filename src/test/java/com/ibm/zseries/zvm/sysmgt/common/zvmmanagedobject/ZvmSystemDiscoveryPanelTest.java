/*
 * Drives ZvmSystemDiscoveryPanel the way the host console does. The panel class is looked up from
 * the config-panel beans registered under its instance name and built on the Swing event thread.
 * It is then filled in through its first check box and text fields and closed with an OK or Cancel
 * dialog event. The saved settings are read back through static TWGMOFConfigPanel and
 * TWGSLPConfigPanel calls, so every panel and every later test in the run shares them. The second
 * test starts MAPs with MapStandIn, saves an SLP scope and directory agent, runs a discovery pass
 * on every factory that supports it, and checks which systems are found.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmmanagedobject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.ZvmManagedObject;
import com.tivoli.twg.engine.TWGConManagedObjectFactory;
import com.tivoli.twg.engine.TWGConfigPanelBeans;
import com.tivoli.twg.engine.TWGMOFConfigPanel;
import com.tivoli.twg.engine.TWGManagedObjectFactory;
import com.tivoli.twg.engine.slp.TWGSLPConfigPanel;
import com.tivoli.uif.controls.UFDialogEvent;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import standin.host.TestHost;
import standin.map.MapStandIn;

/**
 * The discovery settings panel the extension registers as a config-panel bean opens with
 * the host's SLP and factory settings and saves them on OK; Cancel saves nothing. The saved SLP
 * settings limit the discovery.
 */
class ZvmSystemDiscoveryPanelTest {

    /**
     * Walks the component tree depth first and collects matches in getComponents order, so index 0
     * is the first such control. Matches nested inside a matched container are collected too.
     */
    private static <T> List<T> find(Container c, Class<T> type, List<T> found) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                find((Container) child, type, found);
            }
        }
        return found;
    }

    /** The panel as the host builds it from the registered bean. */
    private static ZvmSystemDiscoveryPanel panel() throws Exception {
        TestHost.host();
        // The first bean class registered under the panel's instance name is built by reflection
        // through its no-argument constructor, as the host builds it.
        String beanClass = TWGConfigPanelBeans.getConfigPanelBeans(ZvmSystemDiscoveryPanel.INSTANCE_NAME).getBeanClasses()[0];
        // A one-element array carries the instance out of the lambda. invokeAndWait returns only
        // after the event thread has run it, so p[0] is set when it is read.
        ZvmSystemDiscoveryPanel[] p = new ZvmSystemDiscoveryPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                p[0] = (ZvmSystemDiscoveryPanel) Class.forName(beanClass).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        return p[0];
    }

    @Test
    void okSavesTheSettingsAndCancelDoesNot() throws Exception {
        TestHost.host();
        // The id of the factory for the z/VM managed-object class is the key under which the SLP
        // scopes are read back below.
        long factoryID = TWGConManagedObjectFactory.findByMOClass(ZvmSystemDiscoveryPanel.ZVM_MO).ObjectID();
        ZvmSystemDiscoveryPanel cancelled = panel();
        SwingUtilities.invokeAndWait(() -> {
            // The check box is ticked but Cancel follows, so auto discovery must stay off.
            find(cancelled, JCheckBox.class, new ArrayList<JCheckBox>()).get(0).setSelected(true);
            cancelled.dialogEvent(new UFDialogEvent(cancelled, UFDialogEvent.CANCEL));
        });
        assertFalse(TWGMOFConfigPanel.isAutoDiscover(ZvmSystemDiscoveryPanel.ZVM_MO));

        ZvmSystemDiscoveryPanel p = panel();
        SwingUtilities.invokeAndWait(() -> {
            find(p, JCheckBox.class, new ArrayList<JCheckBox>()).get(0).setSelected(true);
            find(p, JTextField.class, new ArrayList<JTextField>()).get(0).setText("DEFAULT");
            // verifyOnClose has to accept the entered scope before the OK event is sent.
            assertTrue(p.verifyOnClose());
            p.dialogEvent(new UFDialogEvent(p, UFDialogEvent.OK));
        });
        assertTrue(TWGMOFConfigPanel.isAutoDiscover(ZvmSystemDiscoveryPanel.ZVM_MO));
        assertEquals("DEFAULT", TWGSLPConfigPanel.getScopes(factoryID));
        // a new panel shows the saved settings
        ZvmSystemDiscoveryPanel again = panel();
        assertTrue(find(again, JCheckBox.class, new ArrayList<JCheckBox>()).get(0).isSelected());
    }

    /** Saves the SLP scopes and directory agents through the panel. */
    private static void saveSLP(String scopes, String agents) throws Exception {
        ZvmSystemDiscoveryPanel p = panel();
        SwingUtilities.invokeAndWait(() -> {
            // The first text field takes the scopes and the second the directory agents. Only
            // verifyOnClose is called, with no OK event, and its result is ignored.
            List<JTextField> fields = find(p, JTextField.class, new ArrayList<JTextField>());
            fields.get(0).setText(scopes);
            fields.get(1).setText(agents);
            p.verifyOnClose();
        });
    }

    @Test
    void savedScopesAndDirectoryAgentsLimitTheDiscovery() throws Exception {
        // The sample MAP data is loaded once and copied per system with VMSYS01 replaced by that
        // system's name, so each MAP reports a different system.
        String sample = new String(MapStandIn.class.getClassLoader().getResourceAsStream(MapStandIn.SAMPLE).readAllBytes(),
            StandardCharsets.UTF_8);
        // name, address, scope: at the directory agent in another scope, in the scope at no directory agent, both
        String[][] systems = {{"VMSYS07", "127.0.0.8", "OTHER"}, {"VMSYS09", "127.0.0.9", "SCOPE8"}, {"VMSYS08", "127.0.0.8", "SCOPE8"}};
        List<MapStandIn> maps = new ArrayList<MapStandIn>();
        try {
            for (String[] s : systems) {
                File data = new File(TestHost.workFolder(), s[0] + ".txt");
                Files.write(data.toPath(), sample.replace("VMSYS01", s[0]).getBytes(StandardCharsets.UTF_8));
                // Every MAP started is kept in the list, so finally can stop it even when a later
                // start fails.
                maps.add(MapStandIn.start(data.getPath(), s[1], 0, s[2]));
            }
            // Only VMSYS08 is both in scope SCOPE8 and at the directory agent's address, so it is
            // the one system expected to be found.
            saveSLP("SCOPE8", "127.0.0.8");
            for (TWGManagedObjectFactory f : TWGManagedObjectFactory.getFactories()) {
                if (f.isDiscoverySupported()) {
                    f.StartDiscoveryPass();
                }
            }
            // the answers are taken in the order the MAPs started
            TestHost.waitFor("discovery of VMSYS08", () -> ZvmManagedObject.findByKey("VMSYS08.VMSYS08") != null, 20000);
            // These are checked only once VMSYS08 exists: answers are taken in start order and
            // both of these MAPs started before it, so their answers were already handled.
            assertNull(ZvmManagedObject.findByKey("VMSYS07.VMSYS07"));
            assertNull(ZvmManagedObject.findByKey("VMSYS09.VMSYS09"));
        } finally {
            // Empty scope and agent lists are saved again so that later discovery in the run is
            // not limited, then every started MAP is stopped, even after a failure.
            saveSLP("", "");
            maps.forEach(MapStandIn::stop);
        }
    }
}

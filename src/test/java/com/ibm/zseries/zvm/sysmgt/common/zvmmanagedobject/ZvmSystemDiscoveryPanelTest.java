package com.ibm.zseries.zvm.sysmgt.common.zvmmanagedobject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tivoli.twg.engine.TWGConManagedObjectFactory;
import com.tivoli.twg.engine.TWGConfigPanelBeans;
import com.tivoli.twg.engine.TWGMOFConfigPanel;
import com.tivoli.twg.engine.slp.TWGSLPConfigPanel;
import com.tivoli.uif.controls.UFDialogEvent;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import standin.host.TestHost;

/**
 * Job 8: the discovery settings panel the extension registers as a config-panel bean opens with
 * the host's SLP and factory settings and saves them on OK; Cancel saves nothing.
 */
class ZvmSystemDiscoveryPanelTest {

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
        String beanClass = TWGConfigPanelBeans.getConfigPanelBeans(ZvmSystemDiscoveryPanel.INSTANCE_NAME).getBeanClasses()[0];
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
        long factoryID = TWGConManagedObjectFactory.findByMOClass(ZvmSystemDiscoveryPanel.ZVM_MO).ObjectID();
        ZvmSystemDiscoveryPanel cancelled = panel();
        SwingUtilities.invokeAndWait(() -> {
            find(cancelled, JCheckBox.class, new ArrayList<JCheckBox>()).get(0).setSelected(true);
            cancelled.dialogEvent(new UFDialogEvent(cancelled, UFDialogEvent.CANCEL));
        });
        assertFalse(TWGMOFConfigPanel.isAutoDiscover(ZvmSystemDiscoveryPanel.ZVM_MO));

        ZvmSystemDiscoveryPanel p = panel();
        SwingUtilities.invokeAndWait(() -> {
            find(p, JCheckBox.class, new ArrayList<JCheckBox>()).get(0).setSelected(true);
            find(p, JTextField.class, new ArrayList<JTextField>()).get(0).setText("ZVMSCOPE");
            assertTrue(p.verifyOnClose());
            p.dialogEvent(new UFDialogEvent(p, UFDialogEvent.OK));
        });
        assertTrue(TWGMOFConfigPanel.isAutoDiscover(ZvmSystemDiscoveryPanel.ZVM_MO));
        assertEquals("ZVMSCOPE", TWGSLPConfigPanel.getScopes(factoryID));
        // a new panel shows the saved settings
        ZvmSystemDiscoveryPanel again = panel();
        assertTrue(find(again, JCheckBox.class, new ArrayList<JCheckBox>()).get(0).isSelected());
    }
}

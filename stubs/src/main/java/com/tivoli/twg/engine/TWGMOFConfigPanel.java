/* Stand-in for the host console's discovery settings of a managed-object factory: one check box,
   "discover these objects automatically", saved per managed-object class in the data folder
   (twg-discovery.properties) when the dialog's OK event (type 1) arrives. */
package com.tivoli.twg.engine;

import com.tivoli.twg.libs.TWGEnvironment;
import com.tivoli.twg.log.TWGRas;
import com.tivoli.uif.controls.UFDialogEvent;

import java.awt.FlowLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class TWGMOFConfigPanel extends JPanel {

    static final String SETTINGS_FILE = "twg-discovery.properties";

    private final String moClassName;
    private final JCheckBox autoDiscover;

    public TWGMOFConfigPanel(String moClassName) {
        super(new FlowLayout(FlowLayout.LEFT));
        this.moClassName = moClassName;
        String label = moClassName.substring(moClassName.lastIndexOf('.') + 1);
        for (TWGManagedObjectFactory f : TWGManagedObjectFactory.getFactories()) {
            if (f.getManagedObjectClassName().equals(moClassName)) {
                label = f.getName(Locale.getDefault());
            }
        }
        autoDiscover = new JCheckBox("Discover " + label + " objects automatically",
                                     isAutoDiscover(moClassName));
        setOpaque(false);
        add(autoDiscover);
    }

    /** OK (type 1) saves the setting; other events are ignored. */
    public void dialogEvent(UFDialogEvent evt) {
        if (evt.getType() == UFDialogEvent.OK) {
            Properties p = load();
            p.setProperty("autoDiscover." + moClassName, Boolean.toString(autoDiscover.isSelected()));
            store(p);
        }
    }

    /** The saved setting of the class (false when there is none). */
    public static boolean isAutoDiscover(String moClassName) {
        return Boolean.parseBoolean(load().getProperty("autoDiscover." + moClassName, "false"));
    }

    /** The saved discovery settings of all factories (this and the SLP panel share the file). */
    public static Properties load() {
        Properties p = new Properties();
        File f = new File(TWGEnvironment.getDataDirectory(), SETTINGS_FILE);
        if (f.isFile()) {
            try (FileInputStream in = new FileInputStream(f)) {
                p.load(in);
            } catch (IOException e) {
                TWGRas.error(0L, "cannot read " + f, e);
            }
        }
        return p;
    }

    public static void store(Properties p) {
        File f = new File(TWGEnvironment.getDataDirectory(), SETTINGS_FILE);
        try (FileOutputStream out = new FileOutputStream(f)) {
            p.store(out, "discovery settings");
        } catch (IOException e) {
            TWGRas.error(0L, "cannot write " + f, e);
        }
    }
}

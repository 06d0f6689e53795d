/* Stand-in for the host console's SLP discovery settings of a managed-object factory: the SLP
   scopes and the directory-agent addresses to ask, saved per factory id in the data folder
   (twg-discovery.properties) by verifyOnClose. */
package com.tivoli.twg.engine.slp;

import com.tivoli.twg.engine.TWGMOFConfigPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TWGSLPConfigPanel extends JPanel {


    private final long factoryID;
    private final JTextField scopes = new JTextField(20);
    private final JTextField directoryAgents = new JTextField(20);

    public TWGSLPConfigPanel(long factoryID) {
        super(new GridBagLayout());
        this.factoryID = factoryID;
        setOpaque(false);
        setBorder(BorderFactory.createTitledBorder("SLP discovery"));
        scopes.setText(getScopes(factoryID));
        directoryAgents.setText(getDirectoryAgents(factoryID));
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(3, 5, 3, 5);
        c.anchor = GridBagConstraints.LINE_START;
        c.gridy = 0;
        add(new JLabel("Scopes (comma separated):"), c);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        add(scopes, c);
        c.gridy = 1;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        add(new JLabel("Directory agents (addresses):"), c);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        add(directoryAgents, c);
    }

    /** Saves the settings; always true. */
    public boolean verifyOnClose() {
        Properties p = TWGMOFConfigPanel.load();
        p.setProperty("slp.scopes." + factoryID, scopes.getText().trim());
        p.setProperty("slp.directoryAgents." + factoryID, directoryAgents.getText().trim());
        TWGMOFConfigPanel.store(p);
        return true;
    }

    /** The saved scopes of the factory ("" when none). */
    public static String getScopes(long factoryID) {
        return TWGMOFConfigPanel.load().getProperty("slp.scopes." + factoryID, "");
    }

    /** The saved directory-agent addresses of the factory ("" when none). */
    public static String getDirectoryAgents(long factoryID) {
        return TWGMOFConfigPanel.load().getProperty("slp.directoryAgents." + factoryID, "");
    }
}

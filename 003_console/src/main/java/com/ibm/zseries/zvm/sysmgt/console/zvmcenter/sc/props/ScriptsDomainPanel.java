/*
 * Builds a properties page with two stacked script sections, one for the entering guest (key 0)
 * and one for the leaving guest (key 1), inside the tier and enforcement frame supplied by
 * TieredPanel. Each section shows a location combo box, a script path field and a parameters
 * field. These are bound to the element at the section's key of the ScriptsDomainModel key arrays.
 * Any change to a section, whether a location pick or a key release in either text field, calls
 * setAllAndDisableMisconfiguredOnly. That switches enforcement to all guests and blocks the
 * misconfigured-only choice. A model listener keeps the combo box in step when the location value
 * is changed through the model.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.props;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDTitledSeparator;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.GUIUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ScriptsDomainPanel extends TieredPanel {

    /**
     * One listener instance is shared by all four text fields of both sections; it holds no
     * per-field state.
     */
    private HandleKeyStrokes handleKeys = new HandleKeyStrokes();

    public ScriptsDomainPanel(ITieredDomainModel model,
            boolean containsEnforce, String enforceMessage,
            Dimension applyDimension) {
        // Passing true for containsEnforceRadio makes the base class build the all/misconfigured
        // radio buttons that the listeners here later force to "all".
        super(model, containsEnforce, true, enforceMessage, applyDimension);

        // 2 stacked sections: on the entering guest, on the leaving guest
        GridBagLayout gbl = new GridBagLayout();
        JPanel result = new JPanel(gbl);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.NORTH;

        // Key 0 picks the first element of SCRIPT_LOCATION, SCRIPT_NAME and SCRIPT_PARAMS; the
        // second section below uses key 1, so the arrays need at least two entries.
        result.add(makeScriptPanel(0, model, SCResource.getString(
                "ScriptsDomainPanel.on_entering_guest",
                "On the Entering Guest")), gbc); //$NON-NLS-1$

        gbc.gridy = 1;
        result.add(makeScriptPanel(1, model, SCResource.getString(
                "ScriptsDomainPanel.on_leaving_guest",
                "On the Leaving Guest")), gbc); //$NON-NLS-1$

        // With addUnderBox true the two sections keep their natural height and stay at the top; a
        // filler below takes the extra vertical space.
        addCentralPanel(result, true);
    }

    /**
     * The key is final because the anonymous listeners created at the end of this method capture
     * it to address the same model entries after construction.
     */
    public JPanel makeScriptPanel(final int key,
            final ITieredDomainModel model, String title) {
        JPanel result = new JPanel(new GridBagLayout());

        GridBagConstraints constraints = new GridBagConstraints();
        // Only the title row gets a 20-pixel top gap; every later row resets the insets to a
        // 10-pixel gap.
        constraints.insets = new Insets(20, 0, 0, 0);

        // title
        VSDTitledSeparator separator = new VSDTitledSeparator(title);
        constraints.gridwidth = GridBagConstraints.REMAINDER; //end 
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        result.add(separator, constraints);

        //script location
        //LABEL: The script resides
        JLabel scriptLocationLabel = new JLabel(SCResource.getString(
                "ScriptsDomainPanel.script_resides",
                "The script resides"), JLabel.RIGHT); //$NON-NLS-1$
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0.0;
        constraints.gridwidth = 1;
        constraints.insets = new Insets(10, 0, 0, 0);
        result.add(scriptLocationLabel, constraints);

        //COMBO BOX: script location
        final JComboBox location = new JComboBox(ScriptsDomainModel.SCRIPT_LOCATION_CHOICES);
        GUIUtils.accessibilityAssociation(scriptLocationLabel, location,
                scriptLocationLabel.getText());
        // For a non-editable JComboBox, a model value that is not one of SCRIPT_LOCATION_CHOICES
        // leaves the current selection unchanged.
        location.setSelectedItem(model
                .getValue(ScriptsDomainModel.SCRIPT_LOCATION[key]));
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0.0;
        constraints.gridwidth = 1;
        constraints.insets = new Insets(10, 10, 0, 0);
        result.add(location, constraints);

        // The spacer takes all spare width (weightx 1) and ends the row, so the label and combo
        // box keep their preferred widths at the left.
        JLabel spacerLabel = new JLabel(""); //$NON-NLS-1$
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        constraints.gridwidth = GridBagConstraints.REMAINDER; //end 
        result.add(spacerLabel, constraints);

        //SCRIPT NAME
        JLabel scriptPathLabel = new JLabel(SCResource.getString(
                "ScriptsDomainPanel.script_path", "Script Path"), //$NON-NLS-1$
                JLabel.RIGHT);
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0.0;
        constraints.gridwidth = 1;
        constraints.insets = new Insets(10, 0, 0, 0);
        result.add(scriptPathLabel, constraints);

        JTextField scriptNameField = new JTextField();
        // The field is handed to the model key before it is filled from the model; the cast below
        // requires the stored value to be a String or null.
        VMRMPanel.SimpleJTextFieldListener.setEditor(scriptNameField, model,
                ScriptsDomainModel.SCRIPT_NAME[key]);
        GUIUtils.accessibilityAssociation(scriptPathLabel, scriptNameField,
                scriptPathLabel.getText());
        scriptNameField.setText((String) model.getValue(ScriptsDomainModel.SCRIPT_NAME[key]));
        // A key release in the path field triggers the shared handler, so editing the script
        // forces enforcement onto all guests.
        scriptNameField.addKeyListener(handleKeys);

        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        constraints.gridwidth = GridBagConstraints.REMAINDER; //end 
        constraints.insets = new Insets(10, 10, 0, 0);
        result.add(scriptNameField, constraints);

        //SCRIPT Parameters
        //LABEL Script Parameters
        JLabel scriptParamsLabel = new JLabel(SCResource.getString(
                "ScriptsDomainPanel.script_parameters",
                "Script Parameters"), JLabel.RIGHT); //$NON-NLS-1$
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0.0;
        constraints.gridwidth = 1;
        constraints.insets = new Insets(10, 0, 0, 0);
        result.add(scriptParamsLabel, constraints);

        JTextField scriptParamsField = new JTextField();
        VMRMPanel.SimpleJTextFieldListener.setEditor(scriptParamsField, model,
                ScriptsDomainModel.SCRIPT_PARAMS[key]);
        GUIUtils.accessibilityAssociation(scriptParamsLabel, scriptParamsField,
                scriptParamsLabel.getText());
        scriptParamsField.setText((String) model
                .getValue(ScriptsDomainModel.SCRIPT_PARAMS[key]));
        scriptParamsField.addKeyListener(handleKeys);

        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        constraints.gridwidth = GridBagConstraints.REMAINDER; //end 
        constraints.insets = new Insets(10, 10, 0, 0);
        result.add(scriptParamsField, constraints);

        // ---- LISTENERS ----
        model.addDomainModelListener(ScriptsDomainModel.SCRIPT_LOCATION[key],
                new IDomainModelListener() {
                    // The parameter named key shadows the section key. The reference check stops a
                    // loop: setSelectedItem fires the action listener below, which writes the
                    // value back to the model, and the second notification then finds the same
                    // object already selected.
                    public void dataModified(Object key, Object newValue) {
                        if (location.getSelectedItem() != newValue) {
                            location.setSelectedItem(newValue);
                            setAllAndDisableMisconfiguredOnly();
                        }
                    }
                });
        location.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A null source is passed, so the model gets no originating component for this
                // change.
                model.setValue(ScriptsDomainModel.SCRIPT_LOCATION[key],
                        location.getSelectedItem(), null);
                setAllAndDisableMisconfiguredOnly();
            }
        });
        return result;
    }

    /**
     * Only keyReleased reacts, so the typed character is already in the field when the enforcement
     * options are reset.
     */
    protected class HandleKeyStrokes implements KeyListener {

        public HandleKeyStrokes() {
            super();
        }

        public void keyTyped(KeyEvent e) {
        }

        public void keyPressed(KeyEvent e) {
        }

        public void keyReleased(KeyEvent e) {
            setAllAndDisableMisconfiguredOnly();
        }
    }
}

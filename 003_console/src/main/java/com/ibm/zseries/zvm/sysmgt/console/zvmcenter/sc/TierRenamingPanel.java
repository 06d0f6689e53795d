/*
 * Shows a dialog where the user enters a server complex name and a list of tier names, and returns
 * them as an SCProperties object. showDialog builds the panel and an OK/Cancel/Help button row,
 * blocks until the dialog hides, then returns the static returnValue, which only the OK listener
 * sets, through checkAgainstExistingNames. The name field's document listener calls checkNewInput
 * on every edit, so OK is enabled only while the trimmed name is 1 to 10 characters and passes
 * MinidiskGuiRec.checkAlphaNum. When tier names are passed in, the tier count and table are fixed
 * and read-only; otherwise the count combo adds or removes default-named rows and edits are kept
 * only if they pass tierNameIsValid. The listeners and showDialog share state through static
 * fields, so calls to showDialog must not overlap.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.MinidiskGuiRec;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCProperties;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.resources.SCMessageResource;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

public class TierRenamingPanel extends JPanel implements SCConstants {
    /**
     * One-column table with one row per tier; both construction branches give it a
     * DefaultTableModel, which the combo listener's cast relies on.
     */
    private JTable tiersList;
    private JTextField srvCpxTextField;
    private JComboBox tierCountCombo;
    private JScrollPane tiersPane;
    private JPanel globalPanel;

    /**
     * Result returned by showDialog; reset to null at the start of each call and set only by
     * checkAgainstExistingNames when OK is pressed.
     */
    private static SCProperties returnValue;
    /**
     * Names already in use, assigned by showDialog before the dialog is shown; must be non-null
     * when OK is pressed.
     */
    private static Vector existingSCNames;
    private static Frame parent;

    /**
     * Creates a panel for entering the name of the server complex and the
     * names of its tiers.
     */
    public TierRenamingPanel(String[] tierNames) {
        super(new GridBagLayout());
        createComponents(tierNames);
    }

    final static JButton[] buttons = new JButton[2];
    /**
     * OK/Cancel/Help row created by showDialog; checkNewInput dereferences it, so the name field
     * must not change before showDialog assigns it.
     */
    static ButtonsPanel newButtons;

    /**
     * Set enabled or disabled the OK buttons, according to the status of the
     * text fields.
     */
    private void checkNewInput() {
        // Surrounding spaces do not count toward the length, e.g. "  ABC " becomes "ABC" with size
        // 3.
        String trimedText = srvCpxTextField.getText().trim();
        int trimedSize = trimedText.length();
        PrintLog.debug("TierRenamingPanel.checkNewInput trimedText = " + trimedText);
        // Empty names and names over 10 characters skip the character check and fall through to
        // the disabling call below.
        if (trimedSize != 0 && trimedSize <= 10) {
            // The boolean array gives the enabled state of OK, Cancel and Help in that order, so
            // only OK changes with the check.
            if (MinidiskGuiRec.checkAlphaNum(trimedText, 1000, true)) {
                PrintLog.debug("TierRenamingPanel.checkNewInput1 button[0] disabled ");
                newButtons.setEnabled(new boolean[] { true, true, true });
            } else {
                PrintLog.debug("TierRenamingPanel.checkNewInput2 button[0] enabled ");
                newButtons.setEnabled(new boolean[] { false, true, true });
            }
            // Returning here keeps the disabling call below from overriding the result just set.
            return;
        }
        newButtons.setEnabled(new boolean[] { false, true, true });
        PrintLog.debug("TierRenamingPanel.checkNewInput1 button[0] enabled ");
    }

    private void createComponents(String[] tierNames) {
        JLabel tierPaneLabel;
        JLabel comboLabel;
        JLabel scNameLabel;
        boolean tierNamingFrozen = false; //flag is true only when the naming is fixed, thus tiers names can't be edited by the user (i.e. for duplicate action)
        GridBagConstraints constraints = new GridBagConstraints();

        // Any non-null array freezes the naming, whatever its length.
        if (tierNames != null)
            tierNamingFrozen = true;

        globalPanel = new JPanel(new GridBagLayout());
        globalPanel.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));

        //creates the text field for server complex name
        srvCpxTextField = new JTextField(10);
        // All three document events re-run the check, so OK follows every typed, pasted or deleted
        // character.
        srvCpxTextField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                checkNewInput();
            }

            public void removeUpdate(DocumentEvent e) {
                checkNewInput();
            }

            public void changedUpdate(DocumentEvent e) {
                checkNewInput();
            }
        });

        //label of field for server complex name
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.NORTHEAST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0.0;
        constraints.gridwidth = 1;
        constraints.insets = new Insets(0, 0, 0, 0);
        scNameLabel = new JLabel(SCResource.getString("TierRenamingPanel.server_complex_name", "Server Complex Name"));
        globalPanel.add(scNameLabel, constraints);

        //text field for server complex name
        constraints.gridx = 1;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 1;
        constraints.gridwidth = GridBagConstraints.REMAINDER; //the component is the last item in its row.
        constraints.insets = new Insets(0, 10, 0, 0);
        globalPanel.add(srvCpxTextField, constraints);
        GUIUtils.accessibilityAssociation(scNameLabel, srvCpxTextField, scNameLabel.getText());

        Vector tierNumbersChoices = new Vector();

        if (tierNamingFrozen) {
            // The single entry is the number of supplied names, e.g. three names give a combo
            // holding only "3".
            if (tierNames.length == 1) {
                tierNumbersChoices.addElement("1");
            } else if (tierNames.length == 2) {
                tierNumbersChoices.addElement("2");
            } else if (tierNames.length == 3) {
                tierNumbersChoices.addElement("3");
            } else if (tierNames.length == 4) {
                tierNumbersChoices.addElement("4");
            }
            //creates the combobox whose selected entry states the number of tiers
            tierCountCombo = new JComboBox(tierNumbersChoices);
            tierCountCombo.setSelectedIndex(0);
            // The frozen combo gets no listener, so its only entry simply displays the count.
            tierCountCombo.setFocusable(false);
        } else {
            tierNumbersChoices.addElement("1");
            tierNumbersChoices.addElement("2");
            tierNumbersChoices.addElement("3");
            tierNumbersChoices.addElement("4");
            //creates the combobox whose selected entry states the number of tiers
            tierCountCombo = new JComboBox(tierNumbersChoices);
            tierCountCombo.setSelectedIndex(0);
            // Keeps the row count equal to the selected index plus one; going from 1 row to "3"
            // adds TIER_NAMES_NAME_PREFIX + "2" and + "3", and going back to "2" removes only the
            // last row, so names edited in earlier rows survive.
            tierCountCombo.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    int ntiers = tierCountCombo.getSelectedIndex() + 1;
                    DefaultTableModel model = ((DefaultTableModel) tiersList.getModel());
                    int oldSize = model.getRowCount();
                    if (oldSize < ntiers) {
                        while (oldSize < ntiers) {
                            // Pre-increment makes each new row's suffix its 1-based position while
                            // also advancing the loop.
                            model.addRow(new Object[] { TIER_NAMES_NAME_PREFIX + (++oldSize) });
                        }
                    } else if (oldSize > ntiers) {
                        while (oldSize > ntiers) {
                            // Pre-decrement turns the count into the index of the last row before
                            // it is removed.
                            model.removeRow(--oldSize);
                        }
                    }
                }
            });
        }

        //label for combobox
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.NORTHEAST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0.0;
        constraints.gridwidth = 1;
        constraints.insets = new Insets(10, 0, 0, 0);
        comboLabel = new JLabel(SCResource.getString("TierRenamingPanel.Number_of_tiers", "Number of Tiers"));
        globalPanel.add(comboLabel, constraints);

        //combobox
        constraints.gridx = 1;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(10, 10, 0, 0);
        globalPanel.add(tierCountCombo, constraints);
        GUIUtils.accessibilityAssociation(comboLabel, tierCountCombo, comboLabel.getText());

        if (tierNamingFrozen) {
            /* the following loop creates a twodimensional array with data for the tiers */
            Object[][] contents = new Object[tierNames.length][1];
            for (int i = 0; i < tierNames.length; i++) {
                contents[i][0] = tierNames[i];
            }
            tiersList = new JTable(new DefaultTableModel(contents, new Object[] { "" }) {
                // Every cell is read-only, since duplicated tiers keep their names.
                public boolean isCellEditable(int row, int column) {
                    return false;
                }
            });
        } else {
            tiersList = new JTable(new DefaultTableModel(new Object[][] { { TIER_NAMES_NAME_PREFIX + "1" } }, new Object[] { "" }) {
                // Edits reach the model only through this override: null is ignored, and a name
                // rejected by tierNameIsValid shows message DNZZSC128I and leaves the old value in
                // place.
                public void setValueAt(Object aValue, int row, int column) {
                    if (aValue != null) {
                        if (tierNameIsValid(aValue.toString())) {
                            super.setValueAt(aValue, row, column);
                        } else {
                            SCMessageResource.showMessageDialog("DNZZSC128I", new Object[0], JOptionPane.INFORMATION_MESSAGE);
                        }
                    }

                }
                //just allow valid editing names
            });
            // Goes through the override above; the value ends in "1", so it is never blank and is
            // always stored.
            tiersList.setValueAt(TIER_NAMES_NAME_PREFIX + "1", 0, 0);
            tiersList.setFocusable(true);
        }
        tiersList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tiersList.setAlignmentX(LEFT_ALIGNMENT);

        //creates the scroll panel to shown the tiers
        tiersPane = new JScrollPane(tiersList);
        //label of scroll panel to shown the tiers
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.anchor = GridBagConstraints.NORTHEAST;
        constraints.insets = new Insets(10, 0, 0, 0);
        tierPaneLabel = new JLabel(SCResource.getString("TierRenamingPanel.tier_names", "Tier Names"));
        globalPanel.add(tierPaneLabel, constraints);

        //scroll panel to shown the tiers
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = 1;
        constraints.insets = new Insets(10, 10, 0, 0);
        globalPanel.add(tiersPane, constraints);

        GUIUtils.accessibilityAssociation(tierPaneLabel, tiersList, tierPaneLabel.getText());

        // This call does the real sizing; the earlier call from the JPanel constructor's updateUI
        // found null fields and did nothing.
        updateAppearance();
        // Weights of 1.0 with BOTH fill let the inner panel take all the space of this panel.
        add(globalPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Update the appearance of all the components of the panel when user
     * selects a new look and feel.
     */
    public void updateUI() {
        // Also runs from the JPanel constructor before any field is set, which is why
        // updateAppearance checks for null.
        super.updateUI();
        updateAppearance();
    }

    /**
     * Applies the background color and sizes the text field and the tiers
     * pane according to the table row height.
     */
    private void updateAppearance() {
        int rowHeight;
        // Skips the work until createComponents has built the text field and the scroll pane.
        if ((srvCpxTextField != null && tiersPane != null)) {
            setBackground(GUIUtils.getBackGroundColor());

            // The returned value is the size unit: with 16 the name field becomes 112 by 16 pixels
            // and the tier pane 96 by 96.
            rowHeight = GUIUtils.adjustTable(tiersList);
            srvCpxTextField.setPreferredSize(new Dimension(rowHeight * 7, rowHeight));
            tiersPane.setPreferredSize(new Dimension(rowHeight * 6, rowHeight * 6));
        }
    }

    /**
     * Check the content of the TierName. The default implementation allows
     * non-blank entries.
     */
    protected boolean tierNameIsValid(String string) {
        // Blank input fails, e.g. "   " trims to "" and compareTo returns 0.
        return (string.trim()).compareTo("") != 0;
    }

    /**
     * Return the properties of this panel.
     */
    public SCProperties getProperties() {
        SCProperties props = new SCProperties();

        // The String editor is looked up with a Class loaded once and cached in stringClass; if a
        // cell is still being edited, stopping that editor commits the typed text through the
        // model's setValueAt, so it is included in the rows read below.
        TableCellEditor editor = tiersList.getDefaultEditor(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
        if (editor != null && tiersList.isEditing())
            editor.stopCellEditing();
        TableModel model = tiersList.getModel();
        int size = model.getRowCount();
        String[] tiersArray = new String[size];

        for (int index = 0; index < size; index++) {
            // Rows are read in table order, so the array order matches the order of the tiers on
            // screen.
            tiersArray[index] = ((String) model.getValueAt(index, 0));
        }

        // The complex name is stored trimmed, while the tier names go in exactly as held in the
        // model.
        props.putProperty("SrvcpxNamePropID", srvCpxTextField.getText().trim());
        props.putProperty("TierNamesPropID", tiersArray);

        return props;
    }

    /**
     * Sets returnValue from the entered properties: a null or blank name gives null, a name
     * already in existingSCNames shows DNZZSC129I and gives null, and any other name gives the
     * properties themselves.
     */
    private static void checkAgainstExistingNames(SCProperties props) {
        String scName = (String) props.getValue("SrvcpxNamePropID");
        if (scName == null || scName.trim().length() == 0) {
            returnValue = null;
            return;
        }

        String proposedName = scName.trim();
        // Vector.contains uses equals, so only an exact, case-sensitive match of the trimmed name
        // counts as taken.
        if (existingSCNames.contains(proposedName)) {
            SCMessageResource.showMessageDialog("DNZZSC129I", new Object[0], JOptionPane.INFORMATION_MESSAGE);
            returnValue = null;
        } else
            returnValue = props;
    }

    /**
     * Show a tier renaming panel in a dialog box with OK, Cancel and Help
     * buttons and wait until it is closed.
     * 
     * @param tierNames the fixed tier names when duplicating a server
     *            complex, or null to let the user choose the tiers.
     * @return the entered properties, or null if the dialog was cancelled or
     *         the name was empty or already in use.
     */
    public static SCProperties showDialog(Frame parentFrame, final String[] tierNames, String title, Vector existingSCN) {
        final TierRenamingPanel trPanel = new TierRenamingPanel(tierNames);
        parent = parentFrame;
        final boolean forDuplication = tierNames != null;
        // The dialog is non-modal; the caller waits instead in GUIUtils.blockUntilWindowHides
        // below.
        final JDialog theDialog = new JDialog(parent, title, false);

        existingSCNames = existingSCN;
        // Resetting here makes Cancel or closing the window return null instead of a previous
        // call's result.
        returnValue = null;
        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setBackground(GUIUtils.getBackGroundColor());
        ActionListener[] listeners = new ActionListener[3];

        buttonsPanel.setLayout(new GridLayout(1, 3, 10, 10));
        // OK always disposes the dialog after the check, so a taken name closes it and showDialog
        // returns null.
        listeners[0] = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                PrintLog.debug("TierRenamingPanel actionlistener 0 " + e);
                PrintLog.debug("OK pressed");
                TierRenamingPanel.checkAgainstExistingNames(trPanel.getProperties());
                theDialog.dispose();
            }
        };

        // Cancel leaves returnValue at null.
        listeners[1] = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                PrintLog.debug("TierRenamingPanel actionlistener 1 " + e);
                PrintLog.debug("Cancel pressed");
                theDialog.dispose();
            }
        };

        // Slot 2 of the listeners stays null; when the parent is an SCTaskFrame, the Help button
        // is instead wired through addHelp below.
        newButtons = new ButtonsPanel(new String[] { SCResource.getString("TierRenamingPanel.OK", "OK"), SCResource.getString("TierRenamingPanel.Cancel", "Cancel"), SCResource.getString("SCMenuBar.help", "Help") }, listeners, false, true, false);
        newButtons.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 15));
        // OK starts disabled because the name field is empty; checkNewInput enables it later.
        newButtons.setEnabled(new boolean[] {
                false,
                true,
                true });

        theDialog.getContentPane().setLayout(new GridBagLayout());
        theDialog.getContentPane().add(trPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // The tiny vertical weight sends nearly all extra height to the panel above the buttons.
        theDialog.getContentPane().add(newButtons, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.01, GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        theDialog.pack();
        GUIUtils.centerOnScreen(theDialog);

        // The help topic is "DuplicateSC" when tier names were given and "NewSC" otherwise.
        if (parentFrame instanceof SCTaskFrame) {
            SCTaskFrame scf = (SCTaskFrame) parentFrame;
            scf.addHelp(theDialog.getRootPane(), forDuplication ? "DuplicateSC" : "NewSC");
            scf.addHelp(newButtons.getButton(2), forDuplication ? "DuplicateSC" : "NewSC");
        }

        newButtons.ignoreButton(2);
        // Returns only after the dialog hides, by which time the OK or Cancel listener has already
        // set returnValue.
        GUIUtils.blockUntilWindowHides(theDialog, 0L);

        if (parentFrame instanceof SCTaskFrame) {
            SCTaskFrame scf = (SCTaskFrame) parentFrame;
            // Removes the help registrations from the same root pane and button they were added
            // to.
            scf.removeHelp(theDialog.getRootPane());
            scf.removeHelp(newButtons.getButton(2));
        }
        PrintLog.debug("TierRenamingPanel.showDialog returns " + returnValue);
        return returnValue;
    }

    /**
     * Cached String class, filled on first use by getProperties.
     */
    static Class stringClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so callers
     * such as getProperties need no try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

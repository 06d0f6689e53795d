/*
 * Builds a Swing panel that shows one z/VM disk pool's name, maximum allocatable space, remaining
 * and total managed space, default flag and description in a single Overview tab. Edits go
 * straight back into the ZVMDiskPoolInformation given to the constructor. The constructor stores
 * that object and then calls build, which adds a heading and then either an empty page (no object)
 * or a tabbed pane laid out with a GridBagLayout. Each supported, editable field gets a document
 * listener that passes the text to the matching setter on each insert or remove, and then marks
 * its label correct or in error. hasChanged asks the same shared object whether it was modified.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMDiskPoolInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.converter.MemoryConverter;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDBorderlessScrollPane;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDHeadingLabel;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDTextField;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.tivoli.twg.console.TWGConsoleColor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.math.BigInteger;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * JPanel containing instance disk pool attributes of a z/VM disk pool.
 */
public class VSDPanelZvmDiskPoolInformationInstance extends VSDEditableComponentPanel implements VSDPanelConstants {


    // --------------------------------------------------------------------------------------------------------------
    // GUI components.
    // --------------------------------------------------------------------------------------------------------------

    private VSDTextField maxAllocatableSpace = null;
    /**
     * Each indicator label is the one handed to setCorrect or setError, so it is the widget that
     * shows whether the last edit of its field was accepted.
     */
    private VSDIndicatorLabel maxAllocatableSpaceLabel = null;

    private VSDTextField elementName = null;
    private VSDIndicatorLabel elementNameLabel = null;

    private VSDTextField remainingManagedSpace = null;
    private VSDIndicatorLabel remainingManagedSpaceLabel = null;

    private VSDTextField totalManagedSpace = null;
    private VSDIndicatorLabel totalManagedSpaceLabel = null;

    /**
     * Display-only: the checkbox is disabled in build and has no listener.
     */
    private JCheckBox isDefaultDiskPool = null;

    private JLabel isDefaultDiskPoolLabel = null;

    private JTextArea description = null;
    private VSDIndicatorLabel descriptionLabel = null;


    // --------------------------------------------------------------------------------------------------------------
    // Member variables.
    // --------------------------------------------------------------------------------------------------------------

    private ZVMDiskPoolInformation zvmDiskPoolInformation = null;


    /**
     * Constructor.
     * 
     * @param zvmDiskPoolInformation
     *            the disk pool
     * @param instanceName
     *            the name of the instance.
     */
    public VSDPanelZvmDiskPoolInformationInstance(ZVMDiskPoolInformation zvmDiskPoolInformation, String instanceName) {
     
        // Must be assigned before build(), which reads it to fill the fields; the listeners also
        // reach the object through this field.
        this.zvmDiskPoolInformation = zvmDiskPoolInformation;
        build();
    }


    /**
     * Update appearance.
     */
    private void updateAppearance() {
        
        // Called from both build and updateUI, so the menu color is applied at construction and
        // again after every UI refresh.
        setBackground(TWGConsoleColor.getMenuColor());
    }


    /**
     * Update user interface.
     */
    public void updateUI() {
        
        // Swing calls updateUI on look-and-feel changes; the background is applied after
        // super.updateUI so the delegate's defaults do not replace the menu color.
        super.updateUI();
        updateAppearance();
    }


    /**
     * Setup the panel.
     */
    private void build() {
        
        // BorderLayout holds the heading in NORTH and either the empty page or the tabbed pane in
        // CENTER.
        setBorder(null);
        setLayout(new BorderLayout());
        updateAppearance();

        // Header.
        String headerString = VSDConsoleResource.getString("Label.DiskPoolInformation.Header", "Disk Pool: {0}");
        String[] fillIns;
        // The heading fill-in is the element name when supported, otherwise the "Unknown" text;
        // for example, a pool named POOL1 with the default template gives "Disk Pool: POOL1".
        if (zvmDiskPoolInformation != null && zvmDiskPoolInformation.elementNameIsSupported()) {
            fillIns = new String[] {zvmDiskPoolInformation.getElementName()};
        }
        else {
            fillIns = new String[] {VSDConsoleResource.getString("Value.Unknown", "Unknown")};
        }
        JLabel header = new VSDHeadingLabel(MessageFormat.format(headerString, fillIns));
        header.getAccessibleContext().setAccessibleDescription(
                VSDConsoleResource.getString("Label.DiskPoolInformation.AccessibleDescr", "Disk Pools"));
        add(header, BorderLayout.NORTH);

        // Return if object not set.
        if (zvmDiskPoolInformation == null) {
            // With no object, only the heading and an empty page are shown and no field widgets
            // are created, so those fields stay null.
            add(new VSDPanelEmptyPage(), BorderLayout.CENTER);
            return;
        }

        // Build tabbed pane.
        JTabbedPane tabbedPane = new JTabbedPane();

        // Overview tab.
        JPanel overviewTab = new JPanel() {
            
            // Reporting the minimum size as the preferred size makes the wrapping scroll pane size
            // the view from the layout's minimum sizes.
            public Dimension getPreferredSize() {

                return super.getMinimumSize();
            }
        };

        // GridBagConstraints.
        GridBagConstraints column0 = new GridBagConstraints();
        // column0 places labels in grid column 0 against the top right. column1 places values in
        // grid column 2 against the top left, and its weightx gives that column the extra width.
        // Both objects are reused for every row with only gridy changed, which works because
        // GridBagLayout.setConstraints stores a copy.
        column0.gridx = 0;
        column0.anchor = GridBagConstraints.NORTHEAST;

        GridBagConstraints column1 = new GridBagConstraints();
        column1.gridx = 2;
        column1.anchor = GridBagConstraints.NORTHWEST;
        column1.weightx = 0.5;

        // These act as minimum column widths and row heights: columns 1 and 3 are empty gaps, and
        // the odd rows are 10-pixel spacers. The six fields therefore sit on rows 0, 2, 4, 6, 8
        // and 10, the eleven entries of rowHight.
        int[] colWith = {0, 10, 0, 30, 0, 10};
        int[] rowHight = {0, 10, 0, 10, 0, 10, 0, 10, 0, 10, 0};

        // Layout manager.
        GridBagLayout gridbag = new GridBagLayout();
        gridbag.columnWidths = colWith;
        gridbag.rowHeights = rowHight;
        overviewTab.setLayout(gridbag);
        overviewTab.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));

        // The grid row of the current field; it advances by 2 so every field skips over a spacer
        // row.
        int row = 0;

        // Name.
        elementNameLabel = new VSDIndicatorLabel(VSDConsoleResource.getString("Label.Common.Name", "Name"));
        elementNameLabel.setToolTipText(VSDConsoleResource.getString("Label.Common.Name.ToolTip.DiskPool", "Name"));

        column0.gridy = row;
        gridbag.setConstraints(elementNameLabel, column0);
        overviewTab.add(elementNameLabel);

        elementName = new VSDTextField(15);
        // The initial text is set before the listener is attached, so filling the field does not
        // push the loaded value back through setElementName.
        if (zvmDiskPoolInformation.elementNameIsSupported()) {
            elementName.setText(zvmDiskPoolInformation.getElementName());
            // An unmodifiable name is still shown, but disabled.
            elementName.setEnabled(zvmDiskPoolInformation.elementNameIsModifiable());
            elementName.getDocument().addDocumentListener(new DocumentListener() {
                
                // Insert and remove events both re-validate the whole text; changedUpdate reports
                // attribute changes rather than text edits, so it does nothing.
                public void insertUpdate(DocumentEvent e) {
                    changed();
                }


                public void removeUpdate(DocumentEvent e) {
                    changed();
                }


                public void changedUpdate(DocumentEvent e) {
                }


                // Every edit tries setElementName: on success the label is reset, and on
                // ParameterException the label and field are flagged. Because setText on a text
                // field removes and then inserts, the setter can first see an empty string.
                private void changed() {
                    try {
                        zvmDiskPoolInformation.setElementName(elementName.getText());
                        setCorrect(elementNameLabel);
                    }
                    catch (ParameterException e) {
                        setError(elementNameLabel, elementName);
                    }
                }
            });
        }
        else {
            // An unsupported name shows the "Not Supported" text, is disabled and gets no
            // listener.
            elementName.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
            elementName.setEnabled(false);
        }
        column1.gridy = row;
        gridbag.setConstraints(elementName, column1);
        overviewTab.add(elementName);
        // Links the label to its field for accessibility and mnemonics.
        elementNameLabel.setLabelFor(elementName);

        row += 2;

        // MaxAllocatableSpace.
        maxAllocatableSpaceLabel = new VSDIndicatorLabel(VSDConsoleResource.getString(
                "Label.DiskPoolInformation.MaxAllocSpace", "Max. Allocatable Space"));
        maxAllocatableSpaceLabel.setToolTipText(VSDConsoleResource.getString(
                "Label.DiskPoolInformation.MaxAllocSpace.ToolTip", "Max. Allocatable Space"));

        column0.gridy = row;
        gridbag.setConstraints(maxAllocatableSpaceLabel, column0);
        overviewTab.add(maxAllocatableSpaceLabel);

        maxAllocatableSpace = new VSDTextField(15);

        // The byte count is shown with a unit by getStringWithUnit, and each edit converts it back
        // to bytes with getByteValue.
        if (zvmDiskPoolInformation.maxAllocatableSpaceIsSupported()) {
            maxAllocatableSpace.setText(MemoryConverter.getStringWithUnit(zvmDiskPoolInformation
                    .getMaxAllocatableSpace()));
            maxAllocatableSpace.setEnabled(zvmDiskPoolInformation.maxAllocatableSpaceIsModifiable());
            maxAllocatableSpace.getDocument().addDocumentListener(new DocumentListener() {
                
                public void insertUpdate(DocumentEvent e) {
                    changed();
                }


                public void removeUpdate(DocumentEvent e) {
                    changed();
                }


                public void changedUpdate(DocumentEvent e) {
                }


                private void changed() {
                    try {
                        // A ParameterException from either the parse or the setter ends in the
                        // same catch, so unparsable text and a rejected value are flagged the same
                        // way.
                        BigInteger bigi = MemoryConverter.getByteValue(maxAllocatableSpace.getText());
                        zvmDiskPoolInformation.setMaxAllocatableSpace(bigi);
                        setCorrect(maxAllocatableSpaceLabel);
                    }
                    catch (ParameterException e) {
                        setError(maxAllocatableSpaceLabel, maxAllocatableSpace);
                    }
                }
            });
        }
        else {
            // An unsupported maximum is left empty and disabled, without the "Not Supported" text
            // used for the name.
            maxAllocatableSpace.setEnabled(false);
        }
        column1.gridy = row;
        gridbag.setConstraints(maxAllocatableSpace, column1);
        overviewTab.add(maxAllocatableSpace);
        maxAllocatableSpaceLabel.setLabelFor(maxAllocatableSpace);

        row += 2;

        // RemainingManagedSpace.
        remainingManagedSpaceLabel = new VSDIndicatorLabel(VSDConsoleResource.getString(
                "Label.DiskPoolInformation.RemainingSpace", "Remaining Managed Space"));
        remainingManagedSpaceLabel.setToolTipText(VSDConsoleResource.getString(
                "Label.DiskPoolInformation.RemainingSpace.ToolTip", "Remaining Managed Space"));

        column0.gridy = row;
        gridbag.setConstraints(remainingManagedSpaceLabel, column0);
        overviewTab.add(remainingManagedSpaceLabel);

        remainingManagedSpace = new VSDTextField(15);
        // Remaining managed space follows the same pattern: shown with a unit, enabled only if
        // modifiable, and parsed back to bytes on every edit.
        if (zvmDiskPoolInformation.remainingManagedSpaceIsSupported()) {
            remainingManagedSpace.setText(MemoryConverter.getStringWithUnit(zvmDiskPoolInformation
                    .getRemainingManagedSpace()));
            remainingManagedSpace.setEnabled(zvmDiskPoolInformation.remainingManagedSpaceIsModifiable());
            remainingManagedSpace.getDocument().addDocumentListener(new DocumentListener() {
                
                public void insertUpdate(DocumentEvent e) {
                    changed();
                }


                public void removeUpdate(DocumentEvent e) {
                    changed();
                }


                public void changedUpdate(DocumentEvent e) {
                }


                private void changed() {
                    try {
                        // As above, a failed parse or a rejected value flags the label and field
                        // instead of updating the object.
                        BigInteger bigi = MemoryConverter.getByteValue(remainingManagedSpace.getText());
                        zvmDiskPoolInformation.setRemainingManagedSpace(bigi);
                        setCorrect(remainingManagedSpaceLabel);
                    }
                    catch (ParameterException e) {
                        setError(remainingManagedSpaceLabel, remainingManagedSpace);
                    }
                }
            });
        }
        else {
            // An unsupported value shows the "Not Supported" text and is disabled, with no
            // listener.
            remainingManagedSpace.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
            remainingManagedSpace.setEnabled(false);
        }
        column1.gridy = row;
        gridbag.setConstraints(remainingManagedSpace, column1);
        overviewTab.add(remainingManagedSpace);
        remainingManagedSpaceLabel.setLabelFor(remainingManagedSpace);

        row += 2;

        // TotalManagedSpace.
        totalManagedSpaceLabel = new VSDIndicatorLabel(VSDConsoleResource.getString(
                "Label.DiskPoolInformation.TotalSpace", "Total Managed Space"));
        totalManagedSpaceLabel.setToolTipText(VSDConsoleResource.getString(
                "Label.DiskPoolInformation.TotalSpace.ToolTip", "Total Managed Space"));

        column0.gridy = row;
        gridbag.setConstraints(totalManagedSpaceLabel, column0);
        overviewTab.add(totalManagedSpaceLabel);

        totalManagedSpace = new VSDTextField(15);
        if (zvmDiskPoolInformation.totalManagedSpaceIsSupported()) {
            // Total managed space uses the same unit formatting and byte parsing as the other
            // space fields.
            totalManagedSpace.setText(MemoryConverter.getStringWithUnit(zvmDiskPoolInformation.getTotalManagedSpace()));
            totalManagedSpace.setEnabled(zvmDiskPoolInformation.totalManagedSpaceIsModifiable());
            totalManagedSpace.getDocument().addDocumentListener(new DocumentListener() {
                
                public void insertUpdate(DocumentEvent e) {
                    changed();
                }


                public void removeUpdate(DocumentEvent e) {
                    changed();
                }


                public void changedUpdate(DocumentEvent e) {
                }


                private void changed() {
                    try {
                        // Parsing and setting happen together, so the object only receives values
                        // that getByteValue could read.
                        BigInteger bigi = MemoryConverter.getByteValue(totalManagedSpace.getText());
                        zvmDiskPoolInformation.setTotalManagedSpace(bigi);
                        setCorrect(totalManagedSpaceLabel);
                    }
                    catch (ParameterException e) {
                        setError(totalManagedSpaceLabel, totalManagedSpace);
                    }
                }
            });
        }
        else {
            // As with the maximum, an unsupported total is left empty and disabled, with no text.
            totalManagedSpace.setEnabled(false);
        }
        column1.gridy = row;
        gridbag.setConstraints(totalManagedSpace, column1);
        overviewTab.add(totalManagedSpace);
        totalManagedSpaceLabel.setLabelFor(totalManagedSpace);

        row += 2;

        // IsDefaultDiskPool.
        isDefaultDiskPoolLabel = new JLabel(VSDConsoleResource.getString("Label.DiskPoolInformation.DefaultDiskPool",
                "Default Disk Pool"));
        isDefaultDiskPoolLabel.setToolTipText(VSDConsoleResource.getString(
                "Label.DiskPoolInformation.DefaultDiskPool.ToolTip", "Default Disk Pool"));

        column0.gridy = row;
        gridbag.setConstraints(isDefaultDiskPoolLabel, column0);
        overviewTab.add(isDefaultDiskPoolLabel);

        // Shows the object's default flag; the checkbox is disabled, so this panel cannot change
        // it.
        isDefaultDiskPool = new JCheckBox();
        isDefaultDiskPool.setSelected(zvmDiskPoolInformation.isDefaultDiskPool());
        isDefaultDiskPool.setEnabled(false);
        column1.gridy = row;
        gridbag.setConstraints(isDefaultDiskPool, column1);
        overviewTab.add(isDefaultDiskPool);
        isDefaultDiskPoolLabel.setLabelFor(isDefaultDiskPool);

        row += 2;

        // Description.
        descriptionLabel = new VSDIndicatorLabel(VSDConsoleResource.getString("Label.Common.Description", "Description"));
        descriptionLabel.setToolTipText(VSDConsoleResource.getString("Label.Common.Description.ToolTip",
                "Description field"));

        column0.gridy = row;
        gridbag.setConstraints(descriptionLabel, column0);
        overviewTab.add(descriptionLabel);

        // Word wrapping keeps long descriptions inside the column, and five rows set the area's
        // preferred height.
        description = new JTextArea();
        description.setLineWrap(true);
        description.setWrapStyleWord(true);
        description.setRows(5);

        if (zvmDiskPoolInformation.descriptionIsSupported()) {
            description.setText(zvmDiskPoolInformation.getDescription());
            description.setEnabled(zvmDiskPoolInformation.descriptionIsModifiable());
            description.getDocument().addDocumentListener(new DocumentListener() {
                
                public void insertUpdate(DocumentEvent e) {
                    changed();
                }


                public void removeUpdate(DocumentEvent e) {
                    changed();
                }


                public void changedUpdate(DocumentEvent e) {
                }


                private void changed() {
                    // The full current text is read on each edit and passed to setDescription.
                    String result = description.getText();
                    try {
                        zvmDiskPoolInformation.setDescription(result);
                        setCorrect(descriptionLabel);
                    }
                    catch (ParameterException e) {
                        setError(descriptionLabel, description);
                    }
                }
            });
        }
        else {
            // An unsupported description shows the "Not Supported" text and is disabled, with no
            // listener.
            description.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
            description.setEnabled(false);
        }
        // The vertical scroll bar is always shown, so the layout width does not shift when the
        // text grows past five rows.
        JScrollPane descriptionScrollPane = new JScrollPane(description);
        descriptionScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        column1.gridy = row;
        // These changes to column1 come after every other row has been placed, so only the
        // description stretches across the remaining columns and takes all extra height.
        column1.gridwidth = GridBagConstraints.REMAINDER;
        column1.weighty = 1.0;
        column1.fill = GridBagConstraints.BOTH;
        gridbag.setConstraints(descriptionScrollPane, column1);
        overviewTab.add(descriptionScrollPane);
        // The label points at the text area itself, not at its scroll pane, so focus and
        // accessibility go to the editable component.
        descriptionLabel.setLabelFor(description);

        // The overview grid is wrapped in a VSDBorderlessScrollPane and added as the only tab,
        // with a title and tooltip from the resources and no icon.
        tabbedPane.addTab(VSDConsoleResource.getString("Label.TabLabel.Overview", "Overview"), null,
                new VSDBorderlessScrollPane(overviewTab), VSDConsoleResource.getString(
                        "Label.DiskPoolInformation.OverviewTab.Tooltip", "Overview of the Disk Pool"));

        add(tabbedPane, BorderLayout.CENTER);
    }
    
    
    /**
     * Determine if anything has changed.
     * 
     * @return TRUE if something has been modified.
     */
    public boolean hasChanged() {
        
        // The answer comes from the information object's wasModified, not from the panel's
        // widgets, so it reflects the setter calls made by the field listeners.
        return zvmDiskPoolInformation.wasModified();
    }
}

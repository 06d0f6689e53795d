/*
 * Builds a Swing form that shows one guest operating system's details, taken from a
 * GuestOSInformation object, as label and value pairs in a GridBagLayout. Each value is filled
 * from that object only when it reports the item as supported; otherwise the field shows "Not
 * Supported" and is disabled. Only the operating system name and the description write back: their
 * document listeners pass the full text to the shared GuestOSInformation on every edit and mark
 * the label correct or in error. hasChanged then asks that same object whether it was modified, so
 * the edit state lives in the data object and not in the panel.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.GuestOSInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.converter.CalendarConverter;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.converter.MemoryConverter;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.converter.OperatingSystemTypeConverter;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDTextField;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This class implements a sub panel that shows a zVM guest operating system
 * information.
 */
public class VSDSubPanelZvmGuestOSInformation extends VSDEditableComponentPanel
        implements VSDPanelConstants {

    /**
     * The operating system information
     */
    private GuestOSInformation guestOSInfo;

    /**
     * Label for operational status
     */
    private JLabel operationalStatusLabel;

    /**
     * Operational Status
     */
    private JLabel operationalStatus;

    /**
     * Label for visible memory size
     */
    private JLabel totalVisibleMemorySizeLabel;

    /**
     * Visible memory size
     */
    private VSDTextField totalVisibleMemorySize;

    /**
     * Label for the install date
     */
    private JLabel installDateLabel;

    /**
     * Install date
     */
    private VSDTextField installDate;

    /**
     * Label for OS Type
     */
    private JLabel osTypeLabel;

    /**
     * OS Type
     */
    private VSDTextField osType;

    /**
     * Label for last boot up time
     */
    private JLabel lastBootUpTimeLabel;

    /**
     * Last boot up time
     */
    private VSDTextField lastBootUpTime;

    /**
     * Label for the element name
     */
    private VSDIndicatorLabel elementNameLabel;

    /**
     * Element name
     */
    private VSDTextField elementName;

    /**
     * Label for the description
     */
    private VSDIndicatorLabel descriptionLabel;

    /**
     * description
     */
    private JTextArea description;

    /**
     * <br>
     * 
     * 
     * <b>Title: </b> VSDSubPanelZvmGuestOSInformation <br>
     * <br>
     * 
     * Creates a VSDSubPanelZvmGuestOSInformation with the given
     * operating system information
     *  
     */
    public VSDSubPanelZvmGuestOSInformation(
            GuestOSInformation guestOSFullInfo) {
        // Memorize the operating system information
        guestOSInfo = guestOSFullInfo;

        // General options for the constraints used here
        GridBagConstraints column0 = new GridBagConstraints();
        // Labels sit in grid columns 0 and 4 and values in columns 2 and 6, with columns 1, 3 and
        // 5 left empty as spacers. The weights 0.67 and 0.33 split extra horizontal width about
        // two to one between the left and right value columns.
        column0.gridx = 0;
        column0.anchor = GridBagConstraints.NORTHEAST;
        GridBagConstraints column1 = new GridBagConstraints();
        column1.gridx = 2;
        column1.anchor = GridBagConstraints.NORTHWEST;
        column1.fill = GridBagConstraints.HORIZONTAL;
        column1.weightx = 0.67;
        GridBagConstraints column2 = new GridBagConstraints();
        column2.gridx = 4;
        column2.anchor = GridBagConstraints.NORTHEAST;
        GridBagConstraints column3 = new GridBagConstraints();
        column3.gridx = 6;
        column3.anchor = GridBagConstraints.NORTHWEST;
        column3.fill = GridBagConstraints.HORIZONTAL;
        column3.weightx = 0.33;

        // Minimum sizes per grid index. Column 1 gets 10, column 3 gets 30 (the gap between the
        // left and right pairs) and column 5 gets 10. Rows 1, 3, 5 and 7 get 30, 10, 10 and 30 as
        // gaps between the content rows 0, 2, 4, 6 and 8. Column 6 has no entry and so no minimum
        // width.
        int[] colWith = {0, 10, 0, 30, 0, 10};
        int[] rowHight = {0, 30, 0, 10, 0, 10, 0, 30};

        // Set the layout manager
        GridBagLayout gridbag = new GridBagLayout();
        // These arrays must be set on the layout object itself; they hold only as long as this
        // same gridbag is the one installed by setLayout.
        gridbag.columnWidths = colWith;
        gridbag.rowHeights = rowHight;

        setLayout(gridbag);

        // Set the border
        setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));

        // The row for processing the constraints
        int row = 0;

        // Operating system name label
        elementNameLabel = new VSDIndicatorLabel(VSDConsoleResource.getString(
                "Label.OperatingSystem", "Operating System"));
        elementNameLabel
                .setToolTipText(VSDConsoleResource
                        .getString("Label.OperatingSystem.ToolTip",
                                "Name of the OS, e.g. Hostname"));
        // Row 0 holds the operating system name on the left and the operational status on the
        // right.
        column0.gridy = row;
        gridbag.setConstraints(elementNameLabel, column0);
        add(elementNameLabel);

        // Operating system name
        elementName = new VSDTextField(15);
        // When the name is not supported, no listener is attached, so the disabled field can never
        // write into guestOSInfo.
        if (guestOSInfo.elementNameIsSupported()) {
            elementName.setText(guestOSInfo.getElementName());
            elementName.setEnabled(guestOSInfo.elementNameIsModifiable());
            // The listener is added after setText, so filling in the initial value does not call
            // changed() and does not count as an edit.
            elementName.getDocument().addDocumentListener(
                    new DocumentListener() {
                        /**
                         * Gives notification that there was an insert into the
                         * document. The range given by the <code>DocumentEvent
                         * </code> will be a new entry into the document.
                         * 
                         * 
                         * @param e the document event
                         */
                        public void insertUpdate(DocumentEvent e) {
                            // Typing calls changed(), so validation runs on every keystroke
                            // against the whole current text.
                            changed();
                        }

                        /**
                         * Gives notification that a portion of the document has
                         * been removed. The range is given in terms of what the
                         * view last saw.
                         * 
                         * 
                         * @param e the document event
                         */
                        public void removeUpdate(DocumentEvent e) {
                            // Deletions are validated the same way as insertions, so clearing the
                            // field is checked too.
                            changed();
                        }

                        /**
                         * Gives notification that an attribute or set of
                         * attributes changed.
                         * 
                         * 
                         * @param e the document event
                         */
                        public void changedUpdate(DocumentEvent e) {
                            
                        }

                        // Reads the field's whole text and hands it to setElementName. If the
                        // setter throws ParameterException, setError marks the label and field.
                        // Otherwise setCorrect clears the mark, so the indicator always matches
                        // the latest text.
                        private void changed() {
                            String result = elementName.getText();
                            try {
                                guestOSInfo.setElementName(result);
                                setCorrect(elementNameLabel);
                            } catch (ParameterException e) {
                                setError(elementNameLabel, elementName);
                            }
                        }

                    });
        } else {
            // The placeholder comes from the resource bundle, with "Not Supported" as the fallback
            // text.
            elementName.setText(VSDConsoleResource.getString(
                    "Value.NotSupported", "Not Supported"));
            elementName.setEnabled(false);
        }
        column1.gridy = row;
        gridbag.setConstraints(elementName, column1);
        add(elementName);

        // Ties the label to the field so accessibility tools and mnemonics refer to the text
        // field.
        elementNameLabel.setLabelFor(elementName);

        // Operational status
        operationalStatusLabel = new JLabel(VSDConsoleResource.getString(
                "Label.Common.Status", "Status"));
        // The tooltip starts as unknown. Below it is replaced only if status is supported, and
        // then it is always replaced.
        operationalStatusLabel
                .setToolTipText(VSDConsoleResource.getString(
                        "Label.Common.Status.ToolTip.Unknown",
                        "Status: Unknown"));
        column2.gridy = row;
        gridbag.setConstraints(operationalStatusLabel, column2);
        add(operationalStatusLabel);

        // The status defaults to 0, which falls into the unknown branch. Only the first element of
        // the status array is read. For example, a null array or a null first element leaves 0 and
        // shows the gray dot, while an array starting with 2 shows the green dot.
        int status = 0;
        operationalStatus = new JLabel();
        if (guestOSInfo.operationalStatusIsSupported()) {
            // Both the array and its first element are checked for null before unboxing, because
            // intValue on a null element would throw.
            if (guestOSInfo.getOperationalStatus() != null
                    && guestOSInfo.getOperationalStatus()[0] != null) {
                status = guestOSInfo.getOperationalStatus()[0]
                        .intValue();
            }

            // Status 2 is shown as active, 10 as inactive, anything else as unknown
            URL iconURL = null;
            if (status == 2) {
                // getSystemResource searches the system class path and returns null when the image
                // is not found, which leads to the text fallback below.
                iconURL = ClassLoader
                        .getSystemResource("com/ibm/zseries/zvm/sysmgt/console/zvmcenter/vsd/images/zVMCenter_GreenDot.png");
                operationalStatusLabel.setToolTipText(VSDConsoleResource
                        .getString("Label.Common.Status.ToolTip.Active",
                                "Status: Active"));
            } else if (status == 10) {
                iconURL = ClassLoader
                        .getSystemResource("com/ibm/zseries/zvm/sysmgt/console/zvmcenter/vsd/images/zVMCenter_RedDot.png");
                operationalStatusLabel.setToolTipText(VSDConsoleResource
                        .getString("Label.Common.Status.ToolTip.Inactive",
                                "Status: Inactive"));
            } else {
                iconURL = ClassLoader
                        .getSystemResource("com/ibm/zseries/zvm/sysmgt/console/zvmcenter/vsd/images/zVMCenter_GrayDot.png");
                operationalStatusLabel.setToolTipText(VSDConsoleResource
                        .getString("Label.Common.Status.ToolTip.Unknown",
                                "Status: Unknown"));
            }

            // With an icon, the value shows only the dot, and the label's tooltip is copied onto
            // it, so hovering either part tells the status.
            if (iconURL != null) {
                ImageIcon icon = new ImageIcon(iconURL);
                operationalStatus.setIcon(icon);
                operationalStatus.setToolTipText(operationalStatusLabel
                        .getToolTipText());
            } else {
                // Without an icon, the tooltip text such as "Status: Active" becomes the visible
                // text. Only in this branch is the enabled state taken from
                // operationalStatusIsModifiable.
                operationalStatus.setText(operationalStatusLabel.getToolTipText());
                operationalStatus.setEnabled(guestOSInfo
                        .operationalStatusIsModifiable());
            }
        } else {
            operationalStatus.setText(VSDConsoleResource.getString(
                    "Value.NotSupported", "Not Supported"));
            operationalStatus.setEnabled(false);
        }
        column3.gridy = row;
        gridbag.setConstraints(operationalStatus, column3);
        add(operationalStatus);

        operationalStatusLabel.setLabelFor(operationalStatus);

        // Moves past the spacer row, so the next pair lands on grid row 2.
        row += 2;

        // Visible memory size
        totalVisibleMemorySizeLabel = new JLabel(VSDConsoleResource.getString(
                "Label.Memory", "Memory"));
        totalVisibleMemorySizeLabel.setToolTipText(VSDConsoleResource
                .getString("Label.Memory.ToolTip",
                        "Current Memory Size seen by the OS"));
        column0.gridy = row;
        gridbag.setConstraints(totalVisibleMemorySizeLabel, column0);
        add(totalVisibleMemorySizeLabel);

        totalVisibleMemorySize = new VSDTextField(15);
        if (guestOSInfo.totalVisibleMemorySizeIsSupported()) {
            // The memory value is formatted with its unit by MemoryConverter. No listener is
            // attached, so edits to this field never reach guestOSInfo.
            totalVisibleMemorySize.setText(MemoryConverter
                    .getStringWithUnit(guestOSInfo
                            .getTotalVisibleMemorySize()));
            // Enabled state follows the modifiable flag, but nothing reads the text back, so
            // enabling the field only allows visual edits.
            totalVisibleMemorySize.setEnabled(guestOSInfo
                    .totalVisibleMemorySizeIsModifiable());
        } else {
            totalVisibleMemorySize.setText(VSDConsoleResource.getString(
                    "Value.NotSupported", "Not Supported"));
            totalVisibleMemorySize.setEnabled(false);
        }
        column1.gridy = row;
        gridbag.setConstraints(totalVisibleMemorySize, column1);
        add(totalVisibleMemorySize);

        totalVisibleMemorySizeLabel.setLabelFor(totalVisibleMemorySize);

        // OS Type
        osTypeLabel = new JLabel(VSDConsoleResource.getString(
                "Label.OperatingSystem.Type", "OS Type"));
        // OS Type sits beside Memory on row 2, in the right-hand pair of columns.
        osTypeLabel.setToolTipText(VSDConsoleResource.getString(
                "Label.OperatingSystem.Type.ToolTip",
                "OS Type. Currently only Linux defined"));
        column2.gridy = row;
        gridbag.setConstraints(osTypeLabel, column2);
        add(osTypeLabel);

        // A narrower field of 5 columns, since it sits in the smaller right-hand value column.
        osType = new VSDTextField(5);
        if (guestOSInfo.osTypeIsSupported()) {
            // The OS type value is turned into display text by OperatingSystemTypeConverter. This
            // field has no listener either.
            osType.setText(OperatingSystemTypeConverter
                    .getString(guestOSInfo.getOSType()));
            osType.setEnabled(guestOSInfo.osTypeIsModifiable());
        } else {
            osType.setText(VSDConsoleResource.getString("Value.NotSupported",
                    "Not Supported"));
            osType.setEnabled(false);
        }
        column3.gridy = row;
        gridbag.setConstraints(osType, column3);
        add(osType);

        osTypeLabel.setLabelFor(osType);

        row += 2;

        // Install Date
        installDateLabel = new JLabel(VSDConsoleResource.getString(
                "Label.Time.InstallTime", "Install Time"));
        installDateLabel.setToolTipText(VSDConsoleResource.getString(
                "Label.Time.InstallTime.ToolTip",
                "Date and Time of the Installation"));
        // The install time takes row 4. The right-hand columns stay empty on this row and on every
        // row below.
        column0.gridy = row;
        gridbag.setConstraints(installDateLabel, column0);
        add(installDateLabel);

        installDate = new VSDTextField(15);
        if (guestOSInfo.installDateIsSupported()) {
            // CalendarConverter.getDateWithTime formats the stored date together with its time.
            // Edits are not written back.
            installDate.setText(CalendarConverter
                    .getDateWithTime(guestOSInfo.getInstallDate()));
            installDate.setEnabled(guestOSInfo.installDateIsModifiable());
        } else {
            installDate.setText(VSDConsoleResource.getString(
                    "Value.NotSupported", "Not Supported"));
            installDate.setEnabled(false);
        }
        column1.gridy = row;
        gridbag.setConstraints(installDate, column1);
        add(installDate);

        installDateLabel.setLabelFor(installDate);

        row += 2;

        // Last Boot Up Time
        lastBootUpTimeLabel = new JLabel(VSDConsoleResource.getString(
                "Label.Time.BootUpTime", "Last IPL Date"));
        lastBootUpTimeLabel.setToolTipText(VSDConsoleResource.getString(
                "Label.Time.BootUpTime.ToolTip",
                "Date and Time of the Last Boot"));
        // The last boot time takes row 6.
        column0.gridy = row;
        gridbag.setConstraints(lastBootUpTimeLabel, column0);
        add(lastBootUpTimeLabel);

        lastBootUpTime = new VSDTextField(15);
        if (guestOSInfo.lastBootUpTimeIsSupported()) {
            // Formatted the same way as the install date. Read only with respect to guestOSInfo.
            lastBootUpTime.setText(CalendarConverter
                    .getDateWithTime(guestOSInfo.getLastBootUpTime()));
            lastBootUpTime.setEnabled(guestOSInfo.lastBootUpTimeIsModifiable());
        } else {
            lastBootUpTime.setText(VSDConsoleResource.getString(
                    "Value.NotSupported", "Not Supported"));
            lastBootUpTime.setEnabled(false);
        }
        column1.gridy = row;
        gridbag.setConstraints(lastBootUpTime, column1);
        add(lastBootUpTime);

        lastBootUpTimeLabel.setLabelFor(lastBootUpTime);

        row += 2;

        //
        // Description
        //

        // Description label
        descriptionLabel = new VSDIndicatorLabel(VSDConsoleResource.getString(
                "Label.Common.Description", "Description"));
        descriptionLabel.setToolTipText(VSDConsoleResource.getString(
                "Label.Common.Description.Tooltip", "Description field"));
        // The description label takes row 8, the last row.
        column0.gridy = row;
        gridbag.setConstraints(descriptionLabel, column0);
        add(descriptionLabel);

        // Description
        description = new JTextArea();
        // Wraps at word boundaries. Five rows set the preferred height before the scroll pane and
        // weighty let it grow.
        description.setLineWrap(true);
        description.setWrapStyleWord(true);
        description.setRows(5);
        if (guestOSInfo.descriptionIsSupported()) {
            description.setText(guestOSInfo.getDescription());
            description.setEnabled(guestOSInfo.descriptionIsModifiable());
            // Same pattern as the name field: attached after the initial text is set, so only user
            // edits trigger validation.
            description.getDocument().addDocumentListener(
                    new DocumentListener() {
                        /**
                         * Gives notification that there was an insert into the
                         * document. The range given by the <code>DocumentEvent
                         * </code> will be a new entry into the document.
                         * 
                         * 
                         * @param e the document event
                         */
                        public void insertUpdate(DocumentEvent e) {
                            // Each insertion revalidates the full description text.
                            changed();
                        }

                        /**
                         * Gives notification that a portion of the document has
                         * been removed. The range is given in terms of what the
                         * view last saw.
                         * 
                         * 
                         * @param e the document event
                         */
                        public void removeUpdate(DocumentEvent e) {
                            // Each removal revalidates the full description text.
                            changed();
                        }

                        /**
                         * Gives notification that an attribute or set of
                         * attributes changed.
                         * 
                         * 
                         * @param e the document event
                         */
                        public void changedUpdate(DocumentEvent e) {
                            
                        }

                        // Passes the whole description to setDescription. A ParameterException
                        // flags descriptionLabel and the text area, and a success clears the flag.
                        private void changed() {
                            String result = description.getText();
                            try {
                                guestOSInfo.setDescription(result);
                                setCorrect(descriptionLabel);
                            } catch (ParameterException e) {
                                setError(descriptionLabel, description);
                            }
                        }

                    });
        } else {
            description.setText(VSDConsoleResource.getString(
                    "Value.NotSupported", "Not Supported"));
            description.setEnabled(false);
        }

        // The scroll bar is always shown, so the area keeps the same width whether or not the text
        // overflows.
        JScrollPane descriptionScrollPane = new JScrollPane(description);
        descriptionScrollPane
                .setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        column1.gridy = row;
        // column1 is changed in place. The description spans to the last column, takes all extra
        // vertical space and fills both directions. Any row added later with column1 would inherit
        // these settings.
        column1.gridwidth = GridBagConstraints.REMAINDER;
        column1.weighty = 1.0;
        column1.fill = GridBagConstraints.BOTH;
        gridbag.setConstraints(descriptionScrollPane, column1);
        add(descriptionScrollPane);

        // The label points at the text area itself, not at the scroll pane that wraps it.
        descriptionLabel.setLabelFor(description);
    }

    /**
     * <br>
     * 
     * 
     * <b>Title: </b> hasChanged <br>
     * <br>
     * 
     * Answers if the content of the panel has changed.
     * 
     * @return <code>true</code> if something has changed;
     * <code>false</code> if nothing has changed.
     */
    public boolean hasChanged() {
        // Delegates entirely to the data object, so the result reflects only setters that went
        // through guestOSInfo, such as the name and description listeners.
        return guestOSInfo.wasModified();
    }
}

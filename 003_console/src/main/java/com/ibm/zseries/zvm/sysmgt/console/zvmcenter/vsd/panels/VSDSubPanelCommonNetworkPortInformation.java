/*
 * Builds a form panel that shows one NetworkPortInformation: the virtual address, adapter type and
 * protocol as text fields, two-column tables for the port properties and the device number
 * mapping, and a description text area. The constructor lays everything out in a single
 * GridBagLayout, with labels in column 0 and values in column 2, and advances the row by two per
 * entry. Each field checks the matching "is supported" flag and falls back to disabled "Not
 * Supported" text; the "is modifiable" flags decide whether a field is enabled. Edits reach
 * netPortInfo only through the description's document listener, and hasChanged and toString read
 * back from that same object.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkPortInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDTextField;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.tivoli.twg.guilibs.TWGTableCellStripedBackgroundRenderer;

import java.awt.BorderLayout;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;

/**
 * Pulls the resource keys and default labels from VSDConsoleResource, and marks the description's
 * validity through the setCorrect and setError helpers of the editable panel it extends.
 */
public class VSDSubPanelCommonNetworkPortInformation extends VSDEditableComponentPanel implements VSDPanelConstants {

    private VSDIndicatorLabel descriptionLabel;

    private JTextArea description;

    /**
     * Both the source and the sink of this panel: the constructor reads every value from it, the
     * description listener writes into it, and hasChanged and toString query it later.
     */
    private NetworkPortInformation netPortInfo;

    private JLabel deviceNumberLabel;

    private VSDTextField deviceNumber;

    private JLabel identifyingLabel;

    private JTable identifyingTable;

    private JLabel linkTechnologyLabel;

    private VSDTextField linkTechnology;

    private JLabel devNumbersLabel;

    private JTable devNumberTable;

    /**
     * The anonymous table models read these four arrays directly at paint time, so reassigning
     * them after construction would change what the tables show without any model event.
     */
    String[] realDeviceNumber;

    String[] deviceNumbers;

    /**
     * Paired by index with otherIdentifyingInfo: entry i of each forms row i of the properties
     * table.
     */
    String[] identifyingDescriptions;

    String[] otherIdentifyingInfo;

    private JLabel ioProtocolLabel;

    private VSDTextField ioProtocol;

    public VSDSubPanelCommonNetworkPortInformation(NetworkPortInformation networkPortInformation) {
        netPortInfo = networkPortInformation;
        GridBagConstraints column0 = new GridBagConstraints();
        column0.gridx = 0;
        column0.anchor = GridBagConstraints.NORTHEAST;
        GridBagConstraints column1 = new GridBagConstraints();
        column1.gridx = 2;
        column1.anchor = GridBagConstraints.NORTHWEST;
        column1.fill = GridBagConstraints.HORIZONTAL;
        column1.weightx = 1.0;
        // Column 1 is a fixed 10-pixel gap, which is why the value components use gridx 2 rather
        // than 1.
        int[] colWith = { 0, 10, 0 };
        // Fields sit on the even rows and the odd rows act as spacers: rows 1, 3 and 7 give 10
        // pixels, while rows 5 and 9 give 30 pixels before the properties table and before the
        // description. Row 10 is not listed, so the content alone sizes it.
        int[] rowHight = { 0, 10, 0, 10, 0, 30, 0, 10, 0, 30 };

        GridBagLayout gridbag = new GridBagLayout();
        gridbag.columnWidths = colWith;
        gridbag.rowHeights = rowHight;

        setLayout(gridbag);
        // Each entry adds 2 to row, so labels and values land on even rows and the spacers between
        // them are kept.
        int row =0;

        deviceNumberLabel = new JLabel(VSDConsoleResource.getString("Label.NetworkPort.VirtualAddress", "Virtual Address"));
        deviceNumberLabel.setToolTipText(VSDConsoleResource
                .getString("Label.NetworkPort.VirtualAddress.ToolTip", "Virtual Port ID"));
        // GridBagLayout.setConstraints stores a clone, so column0 and column1 can be reused with a
        // new gridy for each component without disturbing the earlier ones.
        column0.gridy =  row;
        gridbag.setConstraints(deviceNumberLabel, column0);
        add(deviceNumberLabel);

        deviceNumber = new VSDTextField(15);
        // When the ID is supported, the field shows the real value and is enabled only if it is
        // modifiable; otherwise it shows a fixed disabled placeholder.
        if (netPortInfo.deviceIDIsSupported()) {
            deviceNumber.setText(netPortInfo.getDeviceID());
            deviceNumber.setEnabled(netPortInfo.deviceIDIsModifiable());
        }else{
            deviceNumber.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
            deviceNumber.setEnabled(false);
        }
        column1.gridy = row;
        gridbag.setConstraints(deviceNumber, column1);
        add(deviceNumber);
        deviceNumberLabel.setLabelFor(deviceNumber);

        row += 2;

		/*
		 * Adding Adapter Type
		 */
        
        linkTechnologyLabel = new JLabel(VSDConsoleResource.getString("Label.NetworkPort.AdapterType", "Adapter Type"));
        linkTechnologyLabel.setToolTipText(VSDConsoleResource
                .getString("Label.NetworkPort.AdapterType.ToolTip", "Adapter Type"));
        column0.gridy = row;
        gridbag.setConstraints(linkTechnologyLabel, column0);
        add(linkTechnologyLabel);

        linkTechnology = new VSDTextField(15);        
        if (netPortInfo.linkTechnologyIsSupported()) {
        	// The stored link technology is a coded value, so it is translated to display text
        	// before it is shown.
        	linkTechnology.setText(NetworkPortInformation.
        			translateLinkTechnologyValueToText(netPortInfo.getLinkTechnology()));
        	linkTechnology.setEnabled(netPortInfo.linkTechnologyIsModifiable());
        }else{
        		linkTechnology.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
        		linkTechnology.setEnabled(false);
           }
        
        column1.gridy = row;
        gridbag.setConstraints(linkTechnology, column1);
        add(linkTechnology);
        linkTechnologyLabel.setLabelFor(linkTechnology);
        row += 2;

		/*
		 * Adding IO Protocol
		 */
        
        ioProtocolLabel = new JLabel(VSDConsoleResource.getString("Label.NetworkPort.IOProtocol", "Protocol"));
        ioProtocolLabel.setToolTipText(VSDConsoleResource.getString("Label.NetworkPort.IOProtocol.ToolTip", "IO Protocol"));
        column0.gridy = row;
        gridbag.setConstraints(ioProtocolLabel, column0);
        add(ioProtocolLabel);
        
        ioProtocol = new VSDTextField(15);
        if (netPortInfo.ioProtocolIsSupported()) { 
        		// As with the adapter type, the protocol code is turned into text; unsupported
        		// ports show the disabled placeholder instead.
        		ioProtocol.setText(NetworkPortInformation.
        				translateIOProtocolValueToText(netPortInfo.getIOProtocol()));
        		ioProtocol.setEnabled(netPortInfo.ioProtocolIsModifiable());
        }else{
        		ioProtocol.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
        		ioProtocol.setEnabled(false);
        	}
        
        column1.gridy = row;
        gridbag.setConstraints(ioProtocol, column1);
        add(ioProtocol);
        ioProtocolLabel.setLabelFor(ioProtocol);
        row += 2;

        identifyingLabel = new JLabel(VSDConsoleResource.getString("Label.NetworkPort.Properties", "Properties"));
        identifyingLabel.setToolTipText(VSDConsoleResource.getString("Label.NetworkPort.Properties.ToolTip",
                "Network Port Properties: IN=Interface Name, IP=IP Address"));
        column0.gridy = row;
        gridbag.setConstraints(identifyingLabel, column0);
        add(identifyingLabel);

        // Reconciles the two property arrays. If both are supported, the raw arrays are used as
        // returned, possibly null or of different lengths. If only one is supported, its array is
        // paired with a same-length filler of "Not Supported". If neither is supported, there is a
        // single placeholder row. For example, 3 supported descriptions give 3 rows whose value
        // column reads "Not Supported".
        if (netPortInfo.identifyingDescriptionsIsSupported() && netPortInfo.otherIdentifyingInfoIsSupported()) {
            this.identifyingDescriptions = netPortInfo.getIdentifyingDescriptions();
            this.otherIdentifyingInfo = netPortInfo.getOtherIdentifyingInfo();
        }else if(netPortInfo.identifyingDescriptionsIsSupported()){
            // If the getter returns null here, both arrays stay null and the model then shows one
            // row with empty cells.
            if ((this.identifyingDescriptions = netPortInfo
                    .getIdentifyingDescriptions()) != null) {
                this.otherIdentifyingInfo = new String[this.identifyingDescriptions.length];
                for (int i = 0; i < otherIdentifyingInfo.length; i++)
                    this.otherIdentifyingInfo[i] = VSDConsoleResource.getString("Value.NotSupported", "Not Supported");
            }
        }else if(netPortInfo.otherIdentifyingInfoIsSupported()){
            this.otherIdentifyingInfo = netPortInfo.getOtherIdentifyingInfo();
            if(this.otherIdentifyingInfo!=null){
                this.identifyingDescriptions = new String[this.otherIdentifyingInfo.length];
                for (int i = 0; i < this.identifyingDescriptions.length; i++)
                    this.identifyingDescriptions[i] = VSDConsoleResource.getString("Value.NotSupported", "Not Supported");
            }
        }else{
            this.identifyingDescriptions = new String[] {VSDConsoleResource.getString("Value.NotSupported", "Not Supported")};
            this.otherIdentifyingInfo = new String[] {VSDConsoleResource.getString("Value.NotSupported", "Not Supported")};
        }
        
        identifyingTable = new JTable(new AbstractTableModel(){
            // A row index beyond one array's length yields "" in that column, so a shorter array
            // leaves blanks rather than throwing; null entries show "n/a" instead.
            public Object getValueAt(int row, int col) {
                if (col == 0) {
                    if (identifyingDescriptions!= null && identifyingDescriptions.length > row) {
                        return (identifyingDescriptions[row] != null) ? identifyingDescriptions[row].toString() : VSDConsoleResource.getString("Value.NotAvailable", "n/a");
                    }else
                        return "";
                } else if (col == 1) {
                    if (otherIdentifyingInfo != null && otherIdentifyingInfo.length > row) {
                        return (otherIdentifyingInfo[row] != null) ? otherIdentifyingInfo[row].toString() : VSDConsoleResource.getString("Value.NotAvailable", "n/a");
                    }else
                        return "";
                }
                return "";
            }

            public int getColumnCount() {
                return 2;
            }

            // Uses the longer of the two arrays, so lengths 2 and 4 give 4 rows, and rows 2 and 3
            // are blank in the first column. The result is never below 1, so the table is never
            // shown empty.
            public int getRowCount() {
                int rowCount = 0;
                if(identifyingDescriptions!=null && otherIdentifyingInfo!=null){
                    rowCount = (identifyingDescriptions.length < otherIdentifyingInfo.length)
                        ? otherIdentifyingInfo.length : identifyingDescriptions.length;
                }else if(identifyingDescriptions!=null){
                    rowCount = (identifyingDescriptions.length);
                }else if(otherIdentifyingInfo!= null){
                    rowCount = (otherIdentifyingInfo.length);
                }
                return rowCount>0?rowCount:1;
            }

            public String getColumnName(int col) {
                return (col == 0) ? VSDConsoleResource.getString("Label.Common.Name", "Name")
                        : VSDConsoleResource.getString("Label.Common.Value", "Value");
            }
        });
        
        // The table is enabled only when both property arrays are modifiable. The model overrides
        // neither isCellEditable nor setValueAt, so AbstractTableModel's default keeps the cells
        // read-only either way.
        identifyingTable.setEnabled(netPortInfo.otherIdentifyingInfoIsModifiable() && netPortInfo.identifyingDescriptionsIsModifiable());
        identifyingTable.setDefaultRenderer(Object.class, new TWGTableCellStripedBackgroundRenderer());
        // The table is not wrapped in a JScrollPane, so its header is not shown automatically and
        // is added above it by hand.
        JPanel identifyingTableContainer = new JPanel(new BorderLayout());
        identifyingTableContainer.add(identifyingTable.getTableHeader(),BorderLayout.NORTH);
        identifyingTableContainer.add(identifyingTable,BorderLayout.CENTER);
        column1.gridy = row;
        gridbag.setConstraints(identifyingTableContainer, column1);
        add(identifyingTableContainer);
        identifyingLabel.setLabelFor(identifyingTable);

        row += 2;

        devNumbersLabel = new JLabel(VSDConsoleResource.getString("Label.NetworkPort.DeviceNumber", "Device Number"));
        devNumbersLabel.setToolTipText(VSDConsoleResource.getString("Label.NetworkPort.DeviceNumber.ToolTip",
                "Device Number Mapping. Real Device Number can be blank."));
        column0.gridy = row;
        gridbag.setConstraints(devNumbersLabel, column0);
        add(devNumbersLabel);

        // Same reconciliation as for the properties: column 0 shows the virtual deviceNumbers and
        // column 1 the realDeviceNumber entries, with "Not Supported" filling whichever side is
        // unsupported.
        if (netPortInfo.realDeviceNumbersIsSupported() && netPortInfo.deviceNumbersIsSupported()) {
            this.realDeviceNumber = netPortInfo.getRealDeviceNumbers();
            this.deviceNumbers = netPortInfo.getDeviceNumbers();
        }else if(netPortInfo.realDeviceNumbersIsSupported()){
            if ((this.realDeviceNumber = netPortInfo
                    .getRealDeviceNumbers()) != null) {
                this.deviceNumbers = new String[this.realDeviceNumber.length];
                for (int i = 0; i < deviceNumbers.length; i++)
                    this.deviceNumbers[i] = VSDConsoleResource.getString("Value.NotSupported", "Not Supported");
            }
        }else if(netPortInfo.deviceNumbersIsSupported()){
            this.deviceNumbers = netPortInfo.getDeviceNumbers();
            if(this.deviceNumbers!=null){
                this.realDeviceNumber = new String[this.deviceNumbers.length];
                for (int i = 0; i < this.realDeviceNumber.length; i++)
                    this.realDeviceNumber[i] = VSDConsoleResource.getString("Value.NotSupported", "Not Supported");
            }
        }else{
            this.deviceNumbers = new String[] {VSDConsoleResource.getString("Value.NotSupported", "Not Supported")};
            this.realDeviceNumber = new String[] {VSDConsoleResource.getString("Value.NotSupported", "Not Supported")};
        }
        
        devNumberTable = new JTable(new AbstractTableModel(){
            public Object getValueAt(int row, int col) {
                if (col == 0) {
                    // The same bounds and null handling as the properties model, applied to the
                    // virtual and real device number arrays.
                    if (deviceNumbers!= null && deviceNumbers.length > row) {
                        return (deviceNumbers[row] != null) ? deviceNumbers[row].toString() : VSDConsoleResource.getString("Value.NotAvailable", "n/a");
                    }else
                        return "";
                } else if (col == 1) {
                    if (realDeviceNumber != null && realDeviceNumber.length > row) {
                        return (realDeviceNumber[row] != null) ? realDeviceNumber[row].toString() : VSDConsoleResource.getString("Value.NotAvailable", "n/a");
                    }else
                        return "";
                }
                return "";
            }

            public int getColumnCount() {
                return 2;
            }

            // The row count is the longer of the two device arrays, with a minimum of 1; for
            // example, 1 virtual and 3 real numbers give 3 rows with blanks below the first
            // virtual number.
            public int getRowCount() {
                int rowCount = 0;
                if(deviceNumbers!=null && realDeviceNumber!=null){
                    rowCount = (deviceNumbers.length < realDeviceNumber.length)
                        ? realDeviceNumber.length : deviceNumbers.length;
                }else if(deviceNumbers!=null){
                    rowCount = (deviceNumbers.length);
                }else if(realDeviceNumber!= null){
                    rowCount = (realDeviceNumber.length);
                }
                return rowCount>0?rowCount:1;
            }

            public String getColumnName(int col) {
                return (col == 0) ? VSDConsoleResource.getString("Label.NetworkPort.VirtualDeviceNumber", "Virtual Device Number")
                        : VSDConsoleResource.getString("Label.NetworkPort.RealDeviceNumber", "Real Device Number");
            }
        });
        // Unlike the properties table, enablement depends on one flag only,
        // deviceNumbersIsModifiable.
        devNumberTable.setEnabled(netPortInfo.deviceNumbersIsModifiable());
        devNumberTable.setDefaultRenderer(Object.class, new TWGTableCellStripedBackgroundRenderer());
        JPanel devNumberTableContainer = new JPanel(new BorderLayout());
        devNumberTableContainer.add(devNumberTable.getTableHeader(), BorderLayout.NORTH);
        devNumberTableContainer.add(devNumberTable,BorderLayout.CENTER);
        column1.gridy = row;
        gridbag.setConstraints(devNumberTableContainer, column1);
        add(devNumberTableContainer);
        devNumbersLabel.setLabelFor(devNumberTable);

        row +=2;

        // Uses the indicator label type because it is what the listener passes to setCorrect and
        // setError to show whether the last edit was accepted.
        descriptionLabel = new VSDIndicatorLabel(
        		VSDConsoleResource.getString("Label.Common.Description", "Description"));
        descriptionLabel.setToolTipText(VSDConsoleResource.getString("Label.Common.Description.ToolTip", "Description field"));
        column0.gridy = row;
        gridbag.setConstraints(descriptionLabel, column0);
        add(descriptionLabel);

        description = new JTextArea();
        description.setLineWrap(true);
        description.setWrapStyleWord(true);
        description.setRows(5);
        // The listener is attached only for a supported description, so the "Not Supported"
        // placeholder text never reaches setDescription.
        if (netPortInfo.descriptionIsSupported()) {
            description.setText(netPortInfo.getDescription());
            description.setEnabled(netPortInfo.descriptionIsModifiable());
            description.getDocument().addDocumentListener(new DocumentListener() {

                public void insertUpdate(DocumentEvent e) {
                    changed();
                }

                public void removeUpdate(DocumentEvent e) {
                    changed();
                }

                // A plain text area's attribute changes do not alter its text, so only inserts and
                // removals trigger a write.
                public void changedUpdate(DocumentEvent e) {
                }

                // Every keystroke sends the whole current text to setDescription. A
                // ParameterException marks the label and field as in error, and the next accepted
                // edit clears the mark again.
                private void changed() {
                    String result = description.getText();
                    try {
                        netPortInfo.setDescription(result);
                        setCorrect(descriptionLabel);
                    } catch (ParameterException e) {
                        setError(descriptionLabel, description);
                    }
                }
            });
        } else {
            description.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
            description.setEnabled(false);
        }
        JScrollPane descriptionScrollPane = new JScrollPane(description);
        // Keeps the vertical scroll bar visible at all times, so the width of the text area does
        // not shift when wrapped text grows past five rows.
        descriptionScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        column1.gridy = row;
        // Only the description gets vertical weight and fill BOTH, so any extra panel height goes
        // to it. These changes are made last so the earlier cloned constraints keep weighty 0.
        column1.weighty = 1.0;
        column1.fill = GridBagConstraints.BOTH;
        column1.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(descriptionScrollPane, column1);
        add(descriptionScrollPane);
        descriptionLabel.setLabelFor(description);
        
        // Row heights are set only once both tables exist; doing it earlier would skip them
        // because of the null checks.
        updateAppearance();
    }

    /**
     * Sets each table's row height to its font's line height so that rows fit the current font.
     * The null checks cover calls made before the constructor has created the tables.
     */
    private void updateAppearance() {
    	
    	if (identifyingTable != null){
    		FontMetrics fm = getFontMetrics(identifyingTable.getFont());
    		identifyingTable.setRowHeight(fm.getHeight());
    	}
    
    	if(devNumberTable != null ){
    		FontMetrics fm = getFontMetrics(devNumberTable.getFont());
            devNumberTable.setRowHeight(fm.getHeight());
    	}
    	
	}

	/**
	 * Reapplies the row heights after a look-and-feel update, since the new UI may install a font
	 * of a different size.
	 */
	public void updateUI() {
        super.updateUI();
        updateAppearance();
    }

    /**
     * The panel is labelled by the port's device ID, so the label follows the value held in
     * netPortInfo.
     */
    public String toString() {
        return netPortInfo.getDeviceID();
    }
    
    /**
     * Delegates to netPortInfo, so the answer reflects changes to the data object, such as
     * accepted description edits, rather than the state of the widgets.
     */
    public boolean hasChanged(){
        return netPortInfo.wasModified();
    }
}

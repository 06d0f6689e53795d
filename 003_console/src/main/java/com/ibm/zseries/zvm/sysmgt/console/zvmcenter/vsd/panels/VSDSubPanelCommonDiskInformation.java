/*
 * Builds a Swing form that shows the attributes of one disk, taken from a DiskInformation object,
 * in a GridBagLayout. The layout has three label/field column pairs with spacer columns and rows
 * between them. Only the element name and the description write edits back into the same
 * DiskInformation, through document listeners; these mark their labels correct or in error with
 * the inherited setCorrect and setError. Every other field shows its value when the matching
 * "IsSupported" check passes and is enabled as its "IsModifiable" check says; otherwise it shows a
 * localized "Not Supported" text and is disabled. toString and hasChanged read the same diskInfo,
 * so they need a panel built with non-null information.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.DiskInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.converter.DiskBlockSizeConverter;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.converter.MemoryConverter;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDTextField;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.math.BigInteger;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This class lists attributes referring to a Common Disk.
 * 
 */

public class VSDSubPanelCommonDiskInformation extends VSDEditableComponentPanel implements VSDPanelConstants {

	/**
	 * Source of every displayed value and target of the name and description edits; it is shared
	 * by the listeners, getDiskSizeInBytes, toString and hasChanged.
	 */
	private DiskInformation diskInfo;

	/**
	 * Given by the caller rather than read from diskInfo; it drives both the checkbox and the " *
	 * " prefix in toString.
	 */
	private boolean isBootDisk;

	/** device disk id label **/
	private JLabel deviceNumberLabel;

	/** device disk id field **/
	private VSDTextField deviceNumber;

	/** boot device label **/
	private JLabel bootDiskLabel;

	/** boot device checkbox */
	private JCheckBox bootDisk;

	/** owner label **/
	private JLabel ownerLabel;

	/** owner field **/
	private VSDTextField owner;

	/** owner's real disk id label **/
	private JLabel ownerDevNumLabel;

	/** owner's real disk field **/
	private VSDTextField ownerDevNum;

	/** access mode label */
	private JLabel accessModeLabel;

	/** access mode field */
	private VSDTextField accessMode;

	/** device type label **/
	private JLabel deviceTypeLabel;

	/** device type field **/
	private VSDTextField deviceType;

	/** unit type label **/
	private JLabel unitsLabel;

	/** unit type field **/
	private VSDTextField units;

	/** start location label **/
	private JLabel startLocLabel;

	/** start location field **/
	private VSDTextField startLoc;

	/** range label **/
	private JLabel rangeLabel;

	/** range field **/
	private VSDTextField range;

	/** element name label */
	private VSDIndicatorLabel elementNameLabel;

	/** element name field */
	private VSDTextField elementName;

	/** volume id label **/
	private JLabel volumeIdLabel;

	/** volume id field **/
	private VSDTextField volumeId;

	/** description label */
	private VSDIndicatorLabel descriptionLabel;

	/** description */
	private JTextArea description;

	/** shared disk label */
	private JLabel sharingDiskLabel;

	/** shared disk */
	private VSDTextField sharingDisk;

	/** data organization label */
	private JLabel dataOrgLabel;

	/** data organization field */
	private VSDTextField dataOrg;

	/** number of blocks label */
	private JLabel numberOfBlocksLabel;

	/** number of blocks field */
	private VSDTextField numberOfBlocks;

	/** block size label */
	private JLabel blockSizeLabel;

	/** block size field */
	private VSDTextField blockSize;

	/** size in bytes label */
	private JLabel byteSizeLabel;

	/** size in bytes field */
	private VSDTextField byteSize;

	/**
	 * Panel displaying the many information parameters referring to the disk
	 * information.
	 * 
	 * @param diskInformation
	 *            Object with referring information
	 */
	public VSDSubPanelCommonDiskInformation(DiskInformation diskInformation, boolean isBootDisk) {

		// Stored before the null check, so a panel built without information still holds the
		// (null) reference.
		diskInfo = diskInformation;
		this.isBootDisk = isBootDisk;

		/* without disk information no panel is built */
		if (diskInfo == null) {
			// Leaves the panel with no layout and no children, and every component field stays
			// null.
			return;
		}

		// construct the GridBagConstraint update variable.
		GridBagConstraints column0 = new GridBagConstraints();
		// Labels go in the even columns 0, 4 and 8, anchored NORTHEAST so their text sits right
		// against the field. Fields go in columns 2, 6 and 10, fill horizontally and have weightx
		// 0.33 each, so the three field columns share any extra width equally.
		column0.gridx = 0;
		column0.anchor = GridBagConstraints.NORTHEAST;
		GridBagConstraints column1 = new GridBagConstraints();
		column1.gridx = 2;
		column1.anchor = GridBagConstraints.NORTHWEST;
		column1.fill = GridBagConstraints.HORIZONTAL;
		column1.weightx = 0.33;

		GridBagConstraints column2 = new GridBagConstraints();
		column2.gridx = 4;
		column2.anchor = GridBagConstraints.NORTHEAST;
		GridBagConstraints column3 = new GridBagConstraints();
		column3.gridx = 6;
		column3.anchor = GridBagConstraints.NORTHWEST;
		column3.fill = GridBagConstraints.HORIZONTAL;
		column3.weightx = 0.33;

		GridBagConstraints column4 = new GridBagConstraints();
		column4.gridx = 8;
		column4.anchor = GridBagConstraints.NORTHEAST;
		GridBagConstraints column5 = new GridBagConstraints();
		column5.gridx = 10;
		column5.anchor = GridBagConstraints.NORTHWEST;
		column5.fill = GridBagConstraints.HORIZONTAL;
		column5.weightx = 0.33;

		// prepare grid bag
		// 0,1,2,3,4,5,6,7,8,9
		int[] colWith = { 0, 10, 0, 10, 0, 10, 0, 30, 0, 10 };
		// 0,1,2,3,4,5,6,7,8,9,0,1,2,3
		int[] rowHight = { 0, 10, 0, 30, 0, 10, 0, 10, 0, 10, 0, 10, 0, 30 };

		// Odd entries of both arrays are spacer gaps between the even content columns and rows.
		// For example, index 1 puts 10 pixels between label column 0 and field column 2, and index
		// 7 widens the gap before label column 8 to 30. Columns and rows past the end of an array
		// take their size from their content alone.
		GridBagLayout gridbag = new GridBagLayout();
		gridbag.columnWidths = colWith;
		// The layout keeps a reference to this same array, so a later write to rowHight still
		// changes the gaps used when the panel is laid out.
		gridbag.rowHeights = rowHight;
		setLayout(gridbag);

		// Content sits on even rows only; each "row += 2" skips the odd spacer row in between.
		int row = 0;

		/* element name */
		elementNameLabel = new VSDIndicatorLabel(VSDConsoleResource.getString("Label.Common.Name", "Name"));
		elementNameLabel.setToolTipText(VSDConsoleResource.getString(
				"Label.Common.Name.ToolTip.Disk", "Name of the disk"));
		// setConstraints stores a copy of the constraints, which is why the same column objects
		// can be changed and reused for every later component.
		column0.gridy = row;
		gridbag.setConstraints(elementNameLabel, column0);
		add(elementNameLabel);

		elementName = new VSDTextField(15);
		elementName.setText(diskInfo.getElementName());
		elementName.setEnabled(diskInfo.elementNameIsModifiable());
		// Each insert or remove pushes the whole current text into the DiskInformation.
		// changedUpdate reports attribute changes only, which do not alter the name.
		elementName.getDocument().addDocumentListener(new DocumentListener() {

			public void insertUpdate(DocumentEvent e) {
				changed();
			}

			public void removeUpdate(DocumentEvent e) {
				changed();
			}

			public void changedUpdate(DocumentEvent e) {
				/* nothing to do */
			}

			// Validation happens inside setElementName, so text that is rejected in the middle of
			// typing can become accepted again after further keystrokes. The label's error or
			// correct state follows each attempt.
			private void changed() {
				String result = elementName.getText();
				try {
					diskInfo.setElementName(result);
					setCorrect(elementNameLabel);
				} catch (ParameterException e) {
					setError(elementNameLabel, elementName);
				}
			}
		});
		column1.gridy = row;
		// A width of 5 spans grid columns 2 through 6, so the name field runs from the first field
		// column to the end of the second. The width is reset to 1 because column1 is reused for
		// later rows.
		column1.gridwidth = 5;
		gridbag.setConstraints(elementName, column1);
		add(elementName);
		column1.gridwidth = 1;
		elementNameLabel.setLabelFor(elementName);

		row += 2; // begin next row: 2

		/* shared disk */
		NameDescriptionAndInstanceNameSet installImageSharingDisk = diskInfo.getInstallImageSharingDisk();
		// The "Shared from" row is built only when a sharing disk exists.
		if (installImageSharingDisk != null) {
			sharingDiskLabel = new JLabel(VSDConsoleResource.getString("Label.Disk.SharedFrom",
					"Shared from"));
			sharingDiskLabel.setToolTipText(VSDConsoleResource.getString("Label.Disk.SharedFrom.ToolTip",
					"Virtual Server sharing this disk"));
			column0.gridy = row;
			gridbag.setConstraints(sharingDiskLabel, column0);
			add(sharingDiskLabel);

			sharingDisk = new VSDTextField(15);
			sharingDisk.setText(installImageSharingDisk.getName());
			// No listener is attached here, so this field's text only displays the sharing disk's
			// name.
			sharingDisk.setEnabled(diskInfo.installImageSharingDiskIsModifiable());
			column1.gridy = row;
			column1.gridwidth = 5;
			gridbag.setConstraints(sharingDisk, column1);
			add(sharingDisk);
			column1.gridwidth = 1;
			sharingDiskLabel.setLabelFor(sharingDisk);
		} else {
			// With row at 2, this zeroes the 10-pixel gap above the empty row. The name row is
			// then followed only by the 30-pixel gap at index 3 before row 4, instead of 10 plus
			// 30.
			rowHight[row - 1] = 0;
		}

		row += 2; // begin next row: 4

		/* virtual disk */
		deviceNumberLabel = new JLabel(VSDConsoleResource.getString("Label.Disk.VirtualDisk",
				"Virtual Disk"));
		deviceNumberLabel.setToolTipText(VSDConsoleResource.getString("Label.Disk.VirtualDisk.ToolTip",
				"Virtual Disk ID in z/VM Virtual Server"));
		column0.gridy = row;
		gridbag.setConstraints(deviceNumberLabel, column0);
		add(deviceNumberLabel);

		deviceNumber = new VSDTextField(5);
		// The same pattern repeats for most fields: if supported, show the value and enable the
		// field as allowed; if not supported, show the localized text and disable the field.
		if (diskInfo.deviceNumberIsSupported()) {
			deviceNumber.setText(diskInfo.getDeviceNumber());
			deviceNumber.setEnabled(diskInfo.deviceNumberIsModifiable());
		} else {
			deviceNumber.setText(VSDConsoleResource.getString("Value.NotSupported",
					"Not Supported"));
			deviceNumber.setEnabled(false);
		}
		column1.gridy = row;
		gridbag.setConstraints(deviceNumber, column1);
		add(deviceNumber);
		deviceNumberLabel.setLabelFor(deviceNumber);

		/* access mode */
		accessModeLabel = new JLabel(VSDConsoleResource.getString("Label.Disk.AccessMode",
				"Access Mode"));
		accessModeLabel.setToolTipText(VSDConsoleResource.getString("Label.Disk.AccessMode.ToolTip",
				"Access Mode of the Disk"));
		column2.gridy = row;
		gridbag.setConstraints(accessModeLabel, column2);
		add(accessModeLabel);

		accessMode = new VSDTextField(5);
		if (diskInfo.accessModeIsSupported()) {
			accessMode.setText(diskInfo.getAccessMode());
			accessMode.setEnabled(diskInfo.accessModeIsModifiable());
		} else {
			accessMode.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
			accessMode.setEnabled(false);
		}
		column3.gridy = row;
		gridbag.setConstraints(accessMode, column3);
		add(accessMode);
		accessModeLabel.setLabelFor(accessMode);

		/* boot device */
		bootDiskLabel = new JLabel(VSDConsoleResource.getString("Label.TabLabel.BootDisk",
				"Boot Disk"));
		bootDiskLabel.setToolTipText(VSDConsoleResource.getString("Label.TabLabel.BootDisk.ToolTip",
				"Checked if this disk is the boot disk"));
		column4.gridy = row;
		gridbag.setConstraints(bootDiskLabel, column4);
		add(bootDiskLabel);

		bootDisk = new JCheckBox();
		// The checkbox is always disabled and only mirrors the constructor flag, so the user
		// cannot change boot status here.
		bootDisk.setEnabled(false);
		if (this.isBootDisk) {
			bootDisk.setSelected(true);
		} else {
			bootDisk.setSelected(false);
		}
		column5.gridy = row;
		gridbag.setConstraints(bootDisk, column5);
		add(bootDisk);
		bootDiskLabel.setLabelFor(bootDisk);

		row += 2; // begin next row: 6

		/* owner */
		ownerLabel = new JLabel(VSDConsoleResource.getString("Label.Disk.OwnedBy", "Owned by"));
		ownerLabel.setToolTipText(VSDConsoleResource.getString("Label.Disk.OwnedBy.ToolTip",
				"User ID owning this Disk"));
		column0.gridy = row;
		gridbag.setConstraints(ownerLabel, column0);
		add(ownerLabel);

		owner = new VSDTextField(5);
		if (diskInfo.ownerUseridIsSupported()) {
			owner.setText(diskInfo.getOwnerUserid());
			owner.setEnabled(diskInfo.ownerUseridIsModifiable());
		} else {
			owner.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
			owner.setEnabled(false);
		}
		column1.gridy = row;
		gridbag.setConstraints(owner, column1);
		add(owner);
		ownerLabel.setLabelFor(owner);

		/* owner's device number */
		ownerDevNumLabel = new JLabel(VSDConsoleResource.getString("Label.Disk.OwnedAs",
				"as"));
		ownerDevNumLabel.setToolTipText(VSDConsoleResource.getString("Label.Disk.OwnedAs.ToolTip",
				"Original Disk ID in sharing Virtual Server"));
		column2.gridy = row;
		gridbag.setConstraints(ownerDevNumLabel, column2);
		add(ownerDevNumLabel);

		ownerDevNum = new VSDTextField(5);
		if (diskInfo.ownerDeviceNumberIsSupported()) {
			ownerDevNum.setText(diskInfo.getOwnerDeviceNumber());
			ownerDevNum.setEnabled(diskInfo.ownerDeviceNumberIsModifiable());
		} else {
			ownerDevNum.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
			ownerDevNum.setEnabled(false);
		}
		column3.gridy = row;
		gridbag.setConstraints(ownerDevNum, column3);
		add(ownerDevNum);
		ownerDevNumLabel.setLabelFor(ownerDevNum);

		row += 2; // begin next row: 8

		/* device type */
		deviceTypeLabel = new JLabel(VSDConsoleResource.getString("Label.Disk.DeviceType",
				"Device Type"));
		deviceTypeLabel.setToolTipText(VSDConsoleResource.getString("Label.Disk.DeviceType.ToolTip",
				"Device Type"));
		column0.gridy = row;
		gridbag.setConstraints(deviceTypeLabel, column0);
		add(deviceTypeLabel);

		deviceType = new VSDTextField(5);
		if (diskInfo.deviceTypeIsSupported()) {
			deviceType.setText(diskInfo.getDeviceType());
			deviceType.setEnabled(diskInfo.deviceTypeIsModifiable());
		} else {
			deviceType.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
			deviceType.setEnabled(false);
		}
		column1.gridy = row;
		gridbag.setConstraints(deviceType, column1);
		add(deviceType);
		deviceTypeLabel.setLabelFor(deviceType);

		/* volume id */
		volumeIdLabel = new JLabel(VSDConsoleResource.getString("Label.Disk.VolumeID", "Volume ID"));
		volumeIdLabel.setToolTipText(VSDConsoleResource.getString("Label.Disk.VolumeID.ToolTip",
				"Volume ID"));
		column2.gridy = row;
		gridbag.setConstraints(volumeIdLabel, column2);
		add(volumeIdLabel);

		volumeId = new VSDTextField(5);
		if (diskInfo.volumeIdIsSupported()) {
			volumeId.setText(diskInfo.getVolumeId());
			volumeId.setEnabled(diskInfo.volumeIdIsModifiable());
		} else {
			volumeId.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
			volumeId.setEnabled(false);
		}
		column3.gridy = row;
		gridbag.setConstraints(volumeId, column3);
		add(volumeId);
		volumeIdLabel.setLabelFor(volumeId);

		row += 2; // begin next row: 10

		/* start location */
		startLocLabel = new JLabel(VSDConsoleResource.getString("Label.Disk.Start", "Start"));
		startLocLabel.setToolTipText(VSDConsoleResource.getString("Label.Disk.Start.Tooltip",
				"Starting position given in \"Units\""));
		column0.gridy = row;
		gridbag.setConstraints(startLocLabel, column0);
		add(startLocLabel);

		startLoc = new VSDTextField(5);
		if (diskInfo.startLocIsSupported()) {
			startLoc.setText(diskInfo.getStartLoc().toString());
			startLoc.setEnabled(diskInfo.startLocIsModifiable());
		} else {
			startLoc.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
			startLoc.setEnabled(false);
		}
		column1.gridy = row;
		gridbag.setConstraints(startLoc, column1);
		add(startLoc);
		startLocLabel.setLabelFor(startLoc);

		/* range */
		rangeLabel = new JLabel(VSDConsoleResource.getString("Label.Disk.Range", "Range"));
		rangeLabel.setToolTipText(VSDConsoleResource.getString("Label.Disk.Range.ToolTip",
				"Size of the disk given in \"Units\""));
		column2.gridy = row;
		gridbag.setConstraints(rangeLabel, column2);
		add(rangeLabel);

		range = new VSDTextField(5);
		if (diskInfo.rangeIsSupported()) {
			// Comparing with a Long zero means a range of 0 is shown as the FULLPACK text. Any
			// other value prints as its number, for example 3338 shows as "3338".
			if (diskInfo.getRange().equals(new Long(0))) {
				// display FULLPACK translation
				range.setText(VSDConsoleResource.getString("Value.Disk.Range.Fullpack", "FULLPACK"));
			} else {
				range.setText(diskInfo.getRange().toString());
			}
			range.setEnabled(diskInfo.rangeIsModifiable());
		} else {
			range.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
			range.setEnabled(false);
		}
		column3.gridy = row;
		gridbag.setConstraints(range, column3);
		add(range);
		rangeLabel.setLabelFor(range);

		/* size in bytes */
		byteSizeLabel = new JLabel(VSDConsoleResource.getString("Label.Disk.ByteSize",
				"Size in Bytes"));
		byteSizeLabel.setToolTipText(VSDConsoleResource.getString("Label.Disk.ByteSize.ToolTip",
				"Size of Disk in Byts"));
		// Stepping back to row 8 puts the byte size beside device type and volume ID in columns 4
		// and 5. The later "row += 2" returns to row 10. The right-hand pair thus holds boot disk
		// on row 4, size in bytes on row 8, units on row 10 and block size on row 12, leaving row
		// 6 empty on that side.
		row -= 2;
		column4.gridy = row;
		gridbag.setConstraints(byteSizeLabel, column4);
		add(byteSizeLabel);

		byteSize = new VSDTextField(5);
		// A computed, always disabled value; see getDiskSizeInBytes for when it falls back to "Not
		// Supported".
		byteSize.setText(getDiskSizeInBytes());
		byteSize.setEnabled(false);
		column5.gridy = row;
		gridbag.setConstraints(byteSize, column5);
		add(byteSize);
		byteSizeLabel.setLabelFor(byteSize);

		/* units */
		unitsLabel = new JLabel(VSDConsoleResource.getString("Label.Disk.Units", "Units"));
		unitsLabel.setToolTipText(VSDConsoleResource.getString("Label.Disk.Units.ToolTip",
				"Geometry of the Device"));
		row += 2;
		column4.gridy = row;
		gridbag.setConstraints(unitsLabel, column4);
		add(unitsLabel);

		units = new VSDTextField(5);
		if (diskInfo.blockSizeIsSupported()) {
			// Units and the block size field both depend on blockSizeIsSupported and
			// blockSizeIsModifiable. Here the size is converted to text by DiskBlockSizeConverter
			// rather than printed as a number.
			units.setText(DiskBlockSizeConverter.getString(diskInfo.getBlockSize()));
			units.setEnabled(diskInfo.blockSizeIsModifiable());
		} else {
			units.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
			units.setEnabled(false);
		}
		column5.gridy = row;
		gridbag.setConstraints(units, column5);
		add(units);
		unitsLabel.setLabelFor(units);

		row += 2; // begin next row: 12

		/* data organization */
		dataOrgLabel = new JLabel(VSDConsoleResource.getString("Label.Disk.DataOrganization",
				"Organization"));
		dataOrgLabel.setToolTipText(VSDConsoleResource.getString("Label.Disk.DataOrganization.ToolTip",
				"Data Organization"));
		column0.gridy = row;
		gridbag.setConstraints(dataOrgLabel, column0);
		add(dataOrgLabel);

		dataOrg = new VSDTextField(5);
		if (diskInfo.dataOrganizationIsSupported()) {
			dataOrg.setText(DiskInformation.translateDataOrganizationValueToText(diskInfo
					.getDataOrganization()));
			dataOrg.setEnabled(diskInfo.dataOrganizationIsModifiable());
		} else {
			dataOrg.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
			dataOrg.setEnabled(false);
		}
		column1.gridy = row;
		gridbag.setConstraints(dataOrg, column1);
		add(dataOrg);
		dataOrgLabel.setLabelFor(dataOrg);

		/* number of blocks */
		numberOfBlocksLabel = new JLabel(VSDConsoleResource.getString("Label.Disk.NumberOfBlocks",
				"Blocks"));
		numberOfBlocksLabel.setToolTipText(VSDConsoleResource.getString(
				"Label.Disk.NumberOfBlocks.ToolTip", "Number of Blocks"));
		column2.gridy = row;
		gridbag.setConstraints(numberOfBlocksLabel, column2);
		add(numberOfBlocksLabel);

		numberOfBlocks = new VSDTextField(5);
		// A null block count is shown as "Not Supported" and disabled, the same as an unsupported
		// one.
		if ((diskInfo.numberOfBlocksIsSupported()) && (diskInfo.getNumberOfBlocks() != null)) {
			/* the number of blocks may be null */
			numberOfBlocks.setText(diskInfo.getNumberOfBlocks().toString());

			numberOfBlocks.setEnabled(diskInfo.numberOfBlocksIsModifiable());
		} else {
			numberOfBlocks.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
			numberOfBlocks.setEnabled(false);
		}
		column3.gridy = row;
		gridbag.setConstraints(numberOfBlocks, column3);
		add(numberOfBlocks);
		numberOfBlocksLabel.setLabelFor(numberOfBlocks);

		/* block size */
		blockSizeLabel = new JLabel(VSDConsoleResource.getString("Label.Disk.BlockSize", "Size"));
		blockSizeLabel.setToolTipText(VSDConsoleResource.getString("Label.Disk.BlockSize.ToolTip",
				"Size of each Block"));
		column4.gridy = row;
		gridbag.setConstraints(blockSizeLabel, column4);
		add(blockSizeLabel);

		blockSize = new VSDTextField(5);
		if (diskInfo.blockSizeIsSupported()) {
			blockSize.setText(diskInfo.getBlockSize().toString());
			blockSize.setEnabled(diskInfo.blockSizeIsModifiable());
		} else {
			blockSize.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
			blockSize.setEnabled(false);
		}
		column5.gridy = row;
		gridbag.setConstraints(blockSize, column5);
		add(blockSize);
		blockSizeLabel.setLabelFor(blockSize);

		row += 2; // begin next row: 14

		/* description */
		descriptionLabel = new VSDIndicatorLabel(VSDConsoleResource.getString("Label.Common.Description",
				"Description"));
		descriptionLabel.setToolTipText(VSDConsoleResource.getString("Label.Common.Description.ToolTip",
				"Description field"));
		column0.gridy = row;
		gridbag.setConstraints(descriptionLabel, column0);
		add(descriptionLabel);

		// Five visible rows with word-boundary wrapping. Longer text scrolls inside the scroll
		// pane added below.
		description = new JTextArea();
		description.setLineWrap(true);
		description.setWrapStyleWord(true);
		description.setRows(5);
		if (diskInfo.descriptionIsSupported()) {
			description.setText(diskInfo.getDescription());
			description.setEnabled(diskInfo.descriptionIsModifiable());
			// Unlike the name listener, which is always attached, this one exists only when the
			// description is supported. A "Not Supported" placeholder is therefore never written
			// back into diskInfo.
			description.getDocument().addDocumentListener(new DocumentListener() {

				public void insertUpdate(DocumentEvent e) {
					changed();
				}

				public void removeUpdate(DocumentEvent e) {
					changed();
				}

				public void changedUpdate(DocumentEvent e) {
					/* nothing to do */
				}

				private void changed() {
					String result = description.getText();
					try {
						diskInfo.setDescription(result);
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
		// The vertical scroll bar is always visible, so the area's width does not shift when the
		// text starts to overflow.
		descriptionScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		column1.gridy = row;
		// This is the only component with a vertical weight, so extra panel height goes to this
		// last row. A gridwidth of 0 (REMAINDER) stretches the scroll pane to the end of the row.
		// column1 is left altered, which matters only because nothing is added after it.
		column1.weighty = 1.0;
		column1.fill = GridBagConstraints.BOTH;
		column1.gridwidth = 0;
		gridbag.setConstraints(descriptionScrollPane, column1);
		add(descriptionScrollPane);
		// The label is tied to the text area itself, not to its scroll pane, so focus from the
		// label reaches the editable component.
		descriptionLabel.setLabelFor(description);
	}

	/**
	 * Multiplies the block count by the block size and formats the result with a unit. For
	 * example, 4096 blocks of 512 give 2097152 bytes, which MemoryConverter renders. If block size
	 * is unsupported or the count is null, it returns the localized "Not Supported" text instead.
	 */
	private String getDiskSizeInBytes() {
		if (diskInfo.blockSizeIsSupported() && diskInfo.getNumberOfBlocks() != null) {
			long nrOfBlocks = diskInfo.getNumberOfBlocks().longValue();
			long blockSize = diskInfo.getBlockSize().longValue();
			long sizeOfDisk = nrOfBlocks * blockSize;

			// The long product is turned into a BigInteger through its decimal string form,
			// because MemoryConverter takes a BigInteger.
			return MemoryConverter.getStringWithUnit(new BigInteger(String.valueOf(sizeOfDisk)));
		} else {
			return VSDConsoleResource.getString("Value.NotSupported", "Not Supported");
		}
	}

	/**
	 * Returns the disk's device number, prefixed with " * " if this disk is
	 * the boot disk
	 * 
	 * @return the display text of this disk
	 */
	public String toString() {
		// For a boot disk with device number "0100" this returns " * 0100"; for any other disk it
		// returns "0100". This text is what a list or tree of these panels displays.
		if (isBootDisk) {
			return new StringBuffer().append(" * ").append(diskInfo.getDeviceNumber()).toString();
		} else {
			return diskInfo.getDeviceNumber();
		}
	}

	/**
	 * Reports the DiskInformation's own modified flag. In this panel only the name and description
	 * listeners write into that object.
	 */
	public boolean hasChanged() {
		return diskInfo.wasModified();
	}

}

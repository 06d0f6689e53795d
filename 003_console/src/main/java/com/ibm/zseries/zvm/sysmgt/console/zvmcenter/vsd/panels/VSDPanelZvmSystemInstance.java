/*
 * Builds a read-mostly Swing view of one z/VM system from a ZVMInformation object: a heading at
 * the top, and below it either an empty-page placeholder (no info) or a tabbed pane with a single
 * Overview tab laid out by a GridBagLayout. Every field follows one rule: when the info reports
 * the property as supported it shows the value and is enabled according to the matching "is
 * modifiable" flag, otherwise it shows "Not Supported" and is disabled. Only the description area
 * writes back, through a document listener that calls setDescription and switches the label
 * between correct and error. hasChanged then asks the same info object whether it was modified.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.converter.CalendarConverter;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.converter.MemoryConverter;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.converter.TimeZoneConverter;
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
import java.net.URL;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Displays information for a z/VM system.
 */
public class VSDPanelZvmSystemInstance extends VSDEditableComponentPanel
	implements VSDPanelConstants
{
	/** z/VM system instance information */
	private ZVMInformation zvmSystemInfo = null;

	/**
	 * Kept as a field because the anonymous document listener reads its text and hands it to
	 * setError; it stays null when the panel was built without system information.
	 */
	private JTextArea description;
	/**
	 * Indicator label that the description listener switches between the correct and error states
	 * after each edit.
	 */
	private VSDIndicatorLabel descriptionLabel;

	/**
	 * Constructs the panel representing a z/VM system/information page.
	 * 
	 * @param zvmSystemInformation
	 *            zVMCenter Extension containing all additional information
	 *            related to the z/VM system.
	 * @param instanceName
	 *            name of instance root of the z/VM systems page.
	 */
	public VSDPanelZvmSystemInstance(ZVMInformation zvmSystemInformation, String instanceName)
	{
		// Must be assigned before buildView, which reads zvmSystemInfo to choose the header text
		// and whether to build the tab at all.
		this.zvmSystemInfo = zvmSystemInformation;
		buildView(instanceName);
	}

	/**
	 * Shared by buildView and updateUI so that the menu-colour background is applied at
	 * construction and applied again after a look-and-feel refresh resets the UI delegate.
	 */
	private void updateAppearance()
	{
		this.setBackground(TWGConsoleColor.getMenuColor());
	}

	public void updateUI()
	{
		super.updateUI();
		updateAppearance();
	}

	/**
	 * Populates the panel for the z/VM system.
	 */
	private void buildView(String instanceName)
	{
		this.setBorder(null);

		setLayout(new BorderLayout());

		updateAppearance();

		// The pattern holds one {0} placeholder, filled in this order: the element name from the
		// info when supported, otherwise a non-blank instance name, otherwise the localized
		// "Unknown". For example, with null info and instanceName "  ", the trimmed name is empty,
		// so the header reads "z/VM System: Unknown ".
		String headerString = VSDConsoleResource.getString("Label.ZvmSystem.Header",
			"z/VM System: {0} ");

		String fillIns[];
		if (zvmSystemInfo != null && zvmSystemInfo.elementNameIsSupported())
			fillIns = new String[]{zvmSystemInfo.getElementName()};
		else if (instanceName != null && !instanceName.trim().equalsIgnoreCase(""))
			fillIns = new String[]{instanceName};
		else
			fillIns = new String[]{VSDConsoleResource.getString("Value.Unknown", "Unknown")};

		// MessageFormat treats single quotes in the resource pattern as quoting, so a translated
		// header containing an apostrophe must double it.
		JLabel header = new VSDHeadingLabel(MessageFormat.format(headerString, fillIns));
		header.getAccessibleContext().setAccessibleDescription("z/VM System Information View");
		add(header, BorderLayout.NORTH);

		// Without system information only the heading and a placeholder are shown, and description
		// and descriptionLabel are never created.
		if (zvmSystemInfo == null)
			add(new VSDPanelEmptyPage(), BorderLayout.CENTER);
		else
		{
			JTabbedPane tabbedPane = new JTabbedPane();

			// Tab "Overview"
			JPanel overviewTab = new JPanel()
			{
				/** Overrides the computation of the preferred size. */
				public Dimension getPreferredSize()
				{
					// Reporting the minimum size as the preferred size makes the surrounding
					// borderless scroll pane size the tab to its minimal layout rather than to the
					// larger preferred one.
					return super.getMinimumSize();
				}
			};

			// Four constraint objects are reused for every row, and only gridy is changed per row.
			// Components sit in grid columns 0, 2, 4 and 6, while the odd columns stay empty and
			// act as gaps.
			GridBagConstraints column0 = new GridBagConstraints();
			column0.gridx = 0;
			column0.anchor = GridBagConstraints.NORTHEAST;

			GridBagConstraints column1 = new GridBagConstraints();
			column1.gridx = 2;
			column1.anchor = GridBagConstraints.NORTHWEST;
			column1.fill = GridBagConstraints.HORIZONTAL;
			// Extra horizontal space is split about two thirds to the first value column and one
			// third to the second, and both value columns stretch horizontally.
			column1.weightx = 0.67;

			GridBagConstraints column2 = new GridBagConstraints();
			column2.gridx = 4;
			column2.anchor = GridBagConstraints.NORTHEAST;

			GridBagConstraints column3 = new GridBagConstraints();
			column3.gridx = 6;
			column3.anchor = GridBagConstraints.NORTHWEST;
			column3.fill = GridBagConstraints.HORIZONTAL;
			column3.weightx = 0.33;

			// Even entries are 0 so content decides those sizes. The odd entries set the gaps: 10,
			// 30 and 10 pixels between columns, and 10 pixels between rows except 30 at indices 5
			// and 11. Index 11 is the gap just above the description row.
			int[] colWith =
			{0, 10, 0, 30, 0, 10};
			int[] rowHight =
			{0, 10, 0, 10, 0, 30, 0, 10, 0, 10, 0, 30};

			GridBagLayout gridbag = new GridBagLayout();
			gridbag.columnWidths = colWith;
			gridbag.rowHeights = rowHight;
			overviewTab.setLayout(gridbag);

			overviewTab.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));

			// Advanced by two after each row of fields, so components land on even grid rows 0, 2,
			// 4, 6, 8 and 10, with the description at 12, and the odd rows remain the fixed gaps.
			int row = 0;

			// Row 1, column 1-2: Name of the computer system and name
			// variable.
			// Row 1, column 4-5: Operational Status

			JLabel csNameLabel = new JLabel(VSDConsoleResource.getString("Label.Common.ComputerSystem",
				"Computer System"));
			csNameLabel.setToolTipText(VSDConsoleResource.getString("Label.Common.ComputerSystem.ToolTip",
				"Computer System ID"));
			column0.gridy = row;
			gridbag.setConstraints(csNameLabel, column0);
			overviewTab.add(csNameLabel);

			// The supported, value and modifiable pattern starts here and repeats for every field.
			// Text fields get no listener, so this panel stores no edits made in them.
			VSDTextField csName = new VSDTextField(15);
			if (zvmSystemInfo.csNameIsSupported())
			{
				csName.setText(zvmSystemInfo.getCSName());
				csName.setEnabled(zvmSystemInfo.csNameIsModifiable());
			}
			else
			{
				csName.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
				csName.setEnabled(false);
			}
			column1.gridy = row;
			gridbag.setConstraints(csName, column1);
			overviewTab.add(csName);

			// Links the label to its field for accessibility, so assistive tools announce the
			// label text for the field.
			csNameLabel.setLabelFor(csName);

			JLabel operationalStatusLabel = new JLabel(VSDConsoleResource.getString("Label.Common.Status",
				"Status"));
			// Starts with the Unknown tooltip, which is replaced below only when the status is
			// supported. The text fallback further down copies this tooltip as its visible text.
			operationalStatusLabel.setToolTipText(VSDConsoleResource.getString("Label.Common.Status.ToolTip.Unknown",
				"Status: Unknown"));
			column2.gridy = row;
			gridbag.setConstraints(operationalStatusLabel, column2);
			overviewTab.add(operationalStatusLabel);

			JLabel operationalStatus = new JLabel();
			if (zvmSystemInfo.operationalStatusIsSupported())
			{
				// Defaults to 0 when no status array is returned, and only the first element is
				// consulted. The value 2 maps to the green dot and "Active", 10 to the red dot and
				// "Inactive", and every other value, including the default 0, to the gray dot and
				// "Unknown".
				int status = 0;
				if (zvmSystemInfo.getOperationalStatus() != null)
					status = zvmSystemInfo.getOperationalStatus()[0];

				URL iconURL = null;
				if (status == 2)
				{
					// Loaded through the system class loader, which returns null when the image is
					// not on its class path; the null check below handles that case.
					iconURL = ClassLoader.getSystemResource("com/ibm/zseries/zvm/sysmgt"
						+ "/console/zvmcenter/vsd/images/zVMCenter_GreenDot.png");
					operationalStatusLabel.setToolTipText(VSDConsoleResource.getString(
						"Label.Common.Status.ToolTip.Active", "Status: Active"));
				}
				else if (status == 10)
				{
					iconURL = ClassLoader.getSystemResource("com/ibm/zseries/zvm/sysmgt"
						+ "/console/zvmcenter/vsd/images/zVMCenter_RedDot.png");
					operationalStatusLabel.setToolTipText(VSDConsoleResource.getString(
						"Label.Common.Status.ToolTip.Inactive", "Status: Inactive"));
				}
				else
				{
					iconURL = ClassLoader.getSystemResource("com/ibm/zseries/zvm/sysmgt"
						+ "/console/zvmcenter/vsd/images/zVMCenter_GrayDot.png");
					operationalStatusLabel.setToolTipText(VSDConsoleResource.getString(
						"Label.Common.Status.ToolTip.Unknown", "Status: Unknown"));
				}

				// When the image was found, the dot icon carries the same tooltip as its label.
				// Otherwise the status is shown as text such as "Status: Active", and only this
				// text fallback is enabled according to the modifiable flag.
				if ((iconURL) != null)
				{
					ImageIcon icon = new ImageIcon(iconURL);
					operationalStatus.setIcon(icon);
					operationalStatus.setToolTipText(operationalStatusLabel.getToolTipText());
				}
				else
				// icon resource not found
				{
					operationalStatus.setText(operationalStatusLabel.getToolTipText());
					operationalStatus.setEnabled(zvmSystemInfo.operationalStatusIsModifiable());
				}
			}
			else
			{
				operationalStatus.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
				operationalStatus.setEnabled(false);
			}
			column3.gridy = row;
			gridbag.setConstraints(operationalStatus, column3);
			overviewTab.add(operationalStatus);

			operationalStatusLabel.setLabelFor(operationalStatus);

			// Two increments step over the odd gap row to the next even component row; the later
			// pairs of increments work the same way.
			++row;
			++row;

			// Row 3, column 1-2: Name of the z/VM system and name variable.
			// Row 3, column 4-5: z/VM Version and version variable.

			JLabel zvmSystemNameLabel = new JLabel(VSDConsoleResource.getString("Label.ZvmSystem", "z/VM System"));
			zvmSystemNameLabel.setToolTipText(VSDConsoleResource.getString("Label.ZvmSystem.ToolTip",
				"z/VM System Name"));
			column0.gridy = row;
			gridbag.setConstraints(zvmSystemNameLabel, column0);
			overviewTab.add(zvmSystemNameLabel);

			VSDTextField zvmSystemName = new VSDTextField(15);
			if (zvmSystemInfo.nameIsSupported())
			{
				zvmSystemName.setText(zvmSystemInfo.getName());
				zvmSystemName.setEnabled(zvmSystemInfo.nameIsModifiable());
			}
			else
			{
				zvmSystemName.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
				zvmSystemName.setEnabled(false);
			}
			column1.gridy = row;
			gridbag.setConstraints(zvmSystemName, column1);
			overviewTab.add(zvmSystemName);

			zvmSystemNameLabel.setLabelFor(zvmSystemName);

			JLabel zvmSystemVersionLabel = new JLabel(VSDConsoleResource.getString("Label.ZvmSystem.Version",
				"z/VM System Version"));
			zvmSystemVersionLabel.setToolTipText(VSDConsoleResource.getString("Label.ZvmSystem.Version.ToolTip",
				"Version of the installed z/VM"));
			column2.gridy = row;
			gridbag.setConstraints(zvmSystemVersionLabel, column2);
			overviewTab.add(zvmSystemVersionLabel);

			VSDTextField zvmSystemVersion = new VSDTextField(5);
			if (zvmSystemInfo.versionIsSupported())
			{
				zvmSystemVersion.setText(zvmSystemInfo.getVersion());
				zvmSystemVersion.setEnabled(zvmSystemInfo.versionIsModifiable());
			}
			else
			{
				zvmSystemVersion.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
				zvmSystemVersion.setEnabled(false);
			}
			column3.gridy = row;
			gridbag.setConstraints(zvmSystemVersion, column3);
			overviewTab.add(zvmSystemVersion);

			zvmSystemVersionLabel.setLabelFor(zvmSystemVersion);

			++row;
			++row;

			// Row 5, column 1-2: total visible memory size and memory size
			// variable.
			// Row 5, column 4-5: Version and version variable of the provisioning
			// backend.

			JLabel totalVisibleMemorySizeLabel = new JLabel(VSDConsoleResource.getString("Label.Memory", "Memory"));
			totalVisibleMemorySizeLabel.setToolTipText(VSDConsoleResource.getString("Label.Memory.ToolTip.zVM",
				"Total z/VM memory size"));
			column0.gridy = row;
			gridbag.setConstraints(totalVisibleMemorySizeLabel, column0);
			overviewTab.add(totalVisibleMemorySizeLabel);

			VSDTextField totalVisibleMemorySize = new VSDTextField(15);
			if (zvmSystemInfo.totalVisibleMemorySizeIsSupported())
			{
				totalVisibleMemorySize.setText(MemoryConverter.getStringWithUnit(zvmSystemInfo.getTotalVisibleMemorySize()));

				totalVisibleMemorySize.setEnabled(zvmSystemInfo.totalVisibleMemorySizeIsModifiable());
			}
			else
			{
				totalVisibleMemorySize.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
				totalVisibleMemorySize.setEnabled(false);
			}
			column1.gridy = row;
			gridbag.setConstraints(totalVisibleMemorySize, column1);
			overviewTab.add(totalVisibleMemorySize);

			totalVisibleMemorySizeLabel.setLabelFor(totalVisibleMemorySize);

			JLabel agentVersionLabel = new JLabel(VSDConsoleResource.getString("Label.ZvmSystem.ManagementProfile",
				"z/VM Management Profile"));
			agentVersionLabel.setToolTipText(VSDConsoleResource.getString("Label.ZvmSystem.ManagementProfile.ToolTip",
				"Version of the provisioning backend"));
			column2.gridy = row;
			gridbag.setConstraints(agentVersionLabel, column2);
			overviewTab.add(agentVersionLabel);

			VSDTextField agentVersion = new VSDTextField(5);
			if (zvmSystemInfo.profileVersionIsSupported())
			{
				agentVersion.setText(zvmSystemInfo.getProfileVersion());
				agentVersion.setEnabled(zvmSystemInfo.profileVersionIsModifiable());
			}
			else
			{
				agentVersion.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
				agentVersion.setEnabled(false);
			}
			column3.gridy = row;
			gridbag.setConstraints(agentVersion, column3);
			overviewTab.add(agentVersion);

			agentVersionLabel.setLabelFor(agentVersion);

			++row;
			++row;

			// Row 7, column 1-2: Current local date time of the system
			// and local date time variable.
			// Row 7, column 4-5: Current time zone and time zone variable of
			// the system.

			JLabel localDateTimeLabel = new JLabel(VSDConsoleResource.getString("Label.Time.CurrentTime",
				"Current System Time"));
			localDateTimeLabel.setToolTipText(VSDConsoleResource.getString("Label.Time.CurrentTime.ToolTip",
				"Date and time in the z/VM"));
			column0.gridy = row;
			gridbag.setConstraints(localDateTimeLabel, column0);
			overviewTab.add(localDateTimeLabel);

			VSDTextField localDateTime = new VSDTextField(15);
			if (zvmSystemInfo.localDateTimeIsSupported())
			{
				localDateTime.setText(CalendarConverter.getDateWithTime(zvmSystemInfo.getLocalDateTime()));
				localDateTime.setEnabled(zvmSystemInfo.localDateTimeIsModifiable());
			}
			else
			{
				localDateTime.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
				localDateTime.setEnabled(false);
			}
			column1.gridy = row;
			gridbag.setConstraints(localDateTime, column1);
			overviewTab.add(localDateTime);

			localDateTimeLabel.setLabelFor(localDateTime);

			JLabel currentTimeZoneLabel = new JLabel(VSDConsoleResource.getString("Label.TimeZone", "Time Zone"));
			currentTimeZoneLabel.setToolTipText(VSDConsoleResource.getString("Label.TimeZone.ToolTip",
				"Time zone in the z/VM"));
			column2.gridy = row;
			gridbag.setConstraints(currentTimeZoneLabel, column2);
			overviewTab.add(currentTimeZoneLabel);

			VSDTextField currentTimeZone = new VSDTextField(5);
			if (zvmSystemInfo.currentTimeZoneIsSupported())
			{
				currentTimeZone.setText(TimeZoneConverter.getGTMMinutesString(zvmSystemInfo.getCurrentTimeZone()));
				currentTimeZone.setEnabled(zvmSystemInfo.currentTimeZoneIsModifiable());
			}
			else
			{
				currentTimeZone.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
				currentTimeZone.setEnabled(false);
			}
			column3.gridy = row;
			gridbag.setConstraints(currentTimeZone, column3);
			overviewTab.add(currentTimeZone);

			currentTimeZoneLabel.setLabelFor(currentTimeZone);

			++row;
			++row;

			// Row 9, column 1-2: Local date time of the last bootup
			// and local date time variable.

			JLabel lastBootUpTimeLabel = new JLabel(VSDConsoleResource.getString("Label.Time.BootUpTime",
				"Last IPL Time"));
			lastBootUpTimeLabel.setToolTipText(VSDConsoleResource.getString("Label.Time.BootUpTime.ToolTip",
				"IPL date and time of the z/VM"));
			column0.gridy = row;
			gridbag.setConstraints(lastBootUpTimeLabel, column0);
			overviewTab.add(lastBootUpTimeLabel);

			VSDTextField lastBootUpTime = new VSDTextField(15);
			if (zvmSystemInfo.lastBootUpTimeIsSupported())
			{
				lastBootUpTime.setText(CalendarConverter.getDateWithTime(zvmSystemInfo.getLastBootUpTime()));
				lastBootUpTime.setEnabled(zvmSystemInfo.lastBootUpTimeIsModifiable());
			}
			else
			{
				lastBootUpTime.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
				lastBootUpTime.setEnabled(false);
			}
			column1.gridy = row;
			gridbag.setConstraints(lastBootUpTime, column1);
			overviewTab.add(lastBootUpTime);

			lastBootUpTimeLabel.setLabelFor(lastBootUpTime);

			++row;
			++row;

			// Row 11, column 1-2: Install date and install date variable.

			JLabel installDateLabel = new JLabel(VSDConsoleResource.getString("Label.Time.InstallTime",
				"Install Time"));
			installDateLabel.setToolTipText(VSDConsoleResource.getString("Label.Time.InstallTime.ToolTip",
				"Installation date and time of the z/VM"));
			column0.gridy = row;
			gridbag.setConstraints(installDateLabel, column0);
			overviewTab.add(installDateLabel);

			VSDTextField installDate = new VSDTextField(5);
			if (zvmSystemInfo.installDateIsSupported())
			{
				installDate.setText(CalendarConverter.getDateWithTime(zvmSystemInfo.getInstallDate()));
				installDate.setEnabled(zvmSystemInfo.installDateIsModifiable());
			}
			else
			{
				installDate.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
				installDate.setEnabled(false);
			}
			column1.gridy = row;
			gridbag.setConstraints(installDate, column1);
			overviewTab.add(installDate);

			installDateLabel.setLabelFor(installDate);

			++row;
			++row;

			// An indicator label rather than a plain JLabel, so that setCorrect and setError can
			// mark it during edits.
			descriptionLabel = new VSDIndicatorLabel(VSDConsoleResource.getString("Label.Common.Description",
				"Description"));
			descriptionLabel.setToolTipText(VSDConsoleResource.getString("Label.Common.Description.ToolTip",
				"Description field"));
			column0.gridy = row;
			gridbag.setConstraints(descriptionLabel, column0);
			overviewTab.add(descriptionLabel);

			// Wraps at word boundaries and asks for five visible rows; the scroll pane below
			// handles longer text.
			description = new JTextArea();
			description.setLineWrap(true);
			description.setWrapStyleWord(true);
			description.setRows(5);
			if (zvmSystemInfo.descriptionIsSupported())
			{
				description.setText(zvmSystemInfo.getDescription());
				description.setEnabled(zvmSystemInfo.descriptionIsModifiable());
				// The listener is attached only after setText has placed the initial value, so
				// filling the field does not call setDescription or mark the info as modified.
				// Fields that are not supported get no listener.
				description.getDocument().addDocumentListener(new DocumentListener()
				{
					public void insertUpdate(DocumentEvent e)
					{
						changed();
					}

					public void removeUpdate(DocumentEvent e)
					{
						changed();
					}

					// Plain-text documents fire changedUpdate only for attribute changes, which do
					// not alter the description text, so nothing is done here.
					public void changedUpdate(DocumentEvent e)
					{}

					private void changed()
					{
						// The whole current text is pushed on every insert or removal, not just
						// the delta. Typing "ab" calls setDescription("a") and then
						// setDescription("ab").
						String result = description.getText();
						try
						{
							zvmSystemInfo.setDescription(result);
							setCorrect(descriptionLabel);
						}
						catch (ParameterException e)
						{
							// A rejected value leaves the label in the error state until a later
							// edit is accepted and setCorrect clears it.
							setError(descriptionLabel, description);
						}
					}
				});
			}
			else
			{
				description.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
				description.setEnabled(false);
			}

			JScrollPane descriptionScrollPane = new JScrollPane(description);
			// The vertical scroll bar is always shown, so the layout width does not jump when the
			// text grows past five rows.
			descriptionScrollPane
				.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

			// column1 is changed here for the description: it spans to the end of the row, takes
			// all spare vertical space and fills both directions. Because the object is shared,
			// these changes must come after every other use, and any field added later with
			// column1 would inherit them.
			column1.gridy = row;
			column1.gridwidth = GridBagConstraints.REMAINDER;
			column1.weighty = 1.0;
			column1.fill = GridBagConstraints.BOTH;
			gridbag.setConstraints(descriptionScrollPane, column1);
			overviewTab.add(descriptionScrollPane);

			descriptionLabel.setLabelFor(description);

			// The overview grid is wrapped in a borderless scroll pane, so a window too small for
			// the grid scrolls instead of clipping the fields.
			tabbedPane.addTab(VSDConsoleResource.getString("Label.TabLabel.Overview", "Overview"), null,
				new VSDBorderlessScrollPane(overviewTab),
				VSDConsoleResource.getString("Label.TabLabel.Overview.ToolTip.SystemInstance",
					"Overview of the z/VM system"));

			add(tabbedPane, BorderLayout.CENTER);
		}
	}

	/**
	 * Delegates to the info object's modification flag, which the description listener feeds
	 * through setDescription. It requires that the panel was built with non-null system
	 * information.
	 */
	public boolean hasChanged()
	{
		return zvmSystemInfo.wasModified();
	}
}

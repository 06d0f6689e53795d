/*
 * Runs the wizard step that makes sure the virtual server hosting the chosen guest operating
 * system is inactive, then creates the operating system template. resetPanel builds the form and
 * sends an asynchronous status query. GetStatusCommandHandler stores the reply in the shared
 * status field and updates the status label, icon and Deactivate button. The Deactivate button
 * sends a deactivate command, and DeactivateVirtualServerCommandHandler queries the status again
 * after it succeeds. canFinish depends on that status field, and finish reads values that the
 * SelectOS, SpecifyDisks, SelectDiskPool and NameDescr step controllers hold, so those steps must
 * have filled them in first.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.DiskInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDBorderlessScrollPane;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDTextField;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.AbstractStepController;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.Wizard;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDCommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDContextResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDCommandHandler;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDDataBooleanArray;
import com.tivoli.twg.libs.Command;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This panel deactivates the virtual server that has the selected operating
 * system installed. The virtual server must be inactive for a template to be
 * created.
 */
public class VSDNewOperatingSystemTemplStepDeactivateVS extends
		AbstractStepController implements VSDPanelConstants {

	/****************************************************************************
	 * Panel ID
	 ***************************************************************************/
	public final static String PANEL_ID = "VSDNewOperatingSystemTemplStepDeactivateVS";

	/****************************************************************************
	 * The label displaying the status of the z/VM Virtual Server.
	 ***************************************************************************/
	private JLabel operationalStatus = null;

	/****************************************************************************
	 * The button to deactivate the virtual server.
	 ***************************************************************************/
	private JButton deactivateButton = null;

	/****************************************************************************
	 * The state of the virtual server (active, inactive, unknown).
	 ***************************************************************************/
	protected Boolean status = null;

	/****************************************************************************
	 * The label for the status of the z/VM Virtual Server.
	 ***************************************************************************/
	private JLabel operationalStatusLabel;

	/**
	 * Takes the step name, headline and description from the console resources, and falls back to
	 * the English defaults given here when a key is missing.
	 */
	public VSDNewOperatingSystemTemplStepDeactivateVS(Wizard wiz) {
		super(
				wiz,
				VSDNewOperatingSystemTemplStepDeactivateVS.PANEL_ID,
				VSDConsoleResource
						.getString("NewOperatingSystemTempl.Step5.name",
								"Deactivation"),
				VSDConsoleResource
						.getString("NewOperatingSystemTempl.Step5.headline",
								"Deactivate z/VM virtual server"),
				VSDConsoleResource
						.getString(
								"NewOperatingSystemTempl.Step5.descr",
								"If the z/VM virtual server is active, click Deactivate to deactivate "
										+ "it. The z/VM virtual server must be inactive while creating the template from the operating system instance. "
										+ "ATTENTION: Be sure not to deactivate a z/VM  virtual server that is used in production."),
				0);
	}

	/**
	 * Allows finishing only when status is non-null and false, meaning a status reply arrived and
	 * reported the server as inactive; status is null before any reply and when the server
	 * returned an unknown state.
	 */
	public boolean canFinish() {
		if (status == null) {
			return false;
		} else if (status.booleanValue()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Collects the selections from the earlier steps, turns the checked disks into a list of
	 * instance names, and passes it with the template settings to the create-template command; it
	 * returns true whatever the command's outcome.
	 */
	public boolean finish() {

		/* Get the selected disks of the operating system template. */
		VSDDataBooleanArray sharedDisksChecklist = ((VSDNewOperatingSystemTemplStepSpecifyDisks) getWizard()
				.getController("VSDNewOperatingSystemTemplStepSpecifyDisks")).sharedDisksChecklist;
		// disksOfGuestOS runs parallel to the checklist: checklist index i refers to the
		// DiskInformation at index i of this list.
		ArrayList disksOfGuestOS = ((VSDNewOperatingSystemTemplStepSpecifyDisks) getWizard()
				.getController("VSDNewOperatingSystemTemplStepSpecifyDisks")).disksOfGuestOS;

		ObjectReference selectedGuestOsRef = ((VSDNewOperatingSystemTemplStepSelectOS) getWizard()
				.getController("VSDNewOperatingSystemTemplStepSelectOS")).selectedGuestOsRef;

		/* Get the disk pool and the name and description of the operating system template. */
		String diskPoolID = ((VSDNewOperatingSystemTemplStepSelectDiskPool) getWizard()
				.getController("VSDNewOperatingSystemTemplStepSelectDiskPool")).selectedDiskPoolID;
		VSDSubPanelOperatingSystemTemplateSettings osTemplateInfoPanel = ((VSDNewOperatingSystemTemplStepNameDescr) getWizard()
				.getController(VSDNewOperatingSystemTemplStepNameDescr.PANEL_ID)).osTemplateInfoPanel;

		/* Get the name of each selected disk */
		ArrayList listOfSharedDisks = new ArrayList(sharedDisksChecklist
				.getBooleanArray().length);
		// Keeps the checklist order, so a checklist of [true, false, true] gives the instance
		// names of disks 0 and 2; the disk list must have at least as many entries as the
		// checklist.
		for (int i = 0; i < sharedDisksChecklist.getBooleanArray().length; i++) {
			if (sharedDisksChecklist.getValue(i)) {
				listOfSharedDisks
						.add(((DiskInformation) disksOfGuestOS.get(i))
								.getInstanceName());
			}
		}

		/* Create the command to create the operating system template. */
		Command cmd = VSDCommands
				.getZvmGuestOS_CreateOperatingSystemTemplateCmd(((VSDWizard) getWizard())
						.getVSDEUI().getCurrentRunningVersion(),
						((VSDWizard) getWizard()).getVSDEUI()
								.getManagedObjectID(), selectedGuestOsRef,
						osTemplateInfoPanel.getUserID(),
						osTemplateInfoPanel.getElementName(),
						osTemplateInfoPanel.getDescription(),
						listOfSharedDisks, diskPoolID);

		// Looked up with the JVM's default locale; the text only labels the running command for
		// the caller.
		String cmdInfoText = VSDContextResource.getString(
				"VSDZvmGuestOS.createOperatingSystemTemplate",
				"Creating Operating System Template", Locale.getDefault());

		/*
		 * Issue the command to create the operating system template. Specify
		 * the command info text only, we don't need to access the outputResults
		 * anymore.
		 */
		((VSDWizard) getWizard()).getCaller()
				.processCommand(cmd, cmdInfoText);

		// True is returned right after the command is handed to processCommand, without looking at
		// any result.
		return true;
	}

	public String getNextPanelID() {
		// Null means no next panel, so this is the last step of the wizard.
		return null;
	}

	public String getHelpID() {
		return "VSDWizardHelp." + VSDNewOperatingSystemTemplStepDeactivateVS.PANEL_ID;
	}

	public String getBackPanelID() {
		// Going back skips the name step and returns to the disk pool selection.
		return "VSDNewOperatingSystemTemplStepSelectDiskPool";
	}

	public boolean resetPanel() {
		// Clearing status first keeps canFinish false until a new status reply arrives, because
		// every reset sends a fresh query.
		status = null;
		JPanel content = new JPanel() {
			// Reports the minimum size as the preferred size, so the enclosing scroll pane lays
			// the form out at its smallest size.
			public Dimension getPreferredSize() {
				return super.getMinimumSize();
			}
		};
		content.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));

		GridBagConstraints c0 = new GridBagConstraints();
		// c0 places labels in column 0, aligned right; c1 places values in column 2, and column 1
		// is only a gap.
		c0.gridx = 0;
		c0.anchor = GridBagConstraints.NORTHEAST;

		GridBagConstraints c1 = new GridBagConstraints();
		c1.gridx = 2;
		c1.anchor = GridBagConstraints.NORTHWEST;
		c1.fill = GridBagConstraints.HORIZONTAL;
		c1.weightx = 0.67;

		// Minimum widths and heights: column 1 and rows 1 and 3 are 10-pixel spacers. Because row
		// goes up by 2 each time, the content lands in rows 0, 2 and 4.
		int[] colWith = new int[] { 0, 10, 0 };
		int[] rowHight = new int[] { 0, 10, 0, 10 };

		GridBagLayout gridbag = new GridBagLayout();
		gridbag.columnWidths = colWith;
		gridbag.rowHeights = rowHight;
		content.setLayout(gridbag);

		int row = 0;

		final JLabel elementNameLabel = new JLabel(
				VSDConsoleResource.getString("Label.ZvmVirtualServer",
						"z/VM Virtual Server"));
		elementNameLabel
				.setToolTipText(VSDConsoleResource
						.getString("Label.ZvmVirtualServer.ToolTip.Deactivate",
								"z/VM Virtual Server to be deactivated"));
		c0.gridy = row;
		gridbag.setConstraints(elementNameLabel, c0);
		content.add(elementNameLabel);
		final VSDTextField elementName = new VSDTextField(15);
		elementName
				.setText(((VSDNewOperatingSystemTemplStepSelectOS) getWizard()
						.getController("VSDNewOperatingSystemTemplStepSelectOS")).parentZvmVirtualServerName);
		// Display only: shows the name of the parent virtual server chosen in the SelectOS step.
		elementName.setEnabled(false);
		c1.gridy = row;
		gridbag.setConstraints(elementName, c1);
		content.add(elementName);
		elementNameLabel.setLabelFor(elementName);

		row = row + 2;

		operationalStatusLabel = new JLabel(VSDConsoleResource
				.getString("Label.Common.Status", "Status"));
		operationalStatusLabel.setToolTipText(VSDConsoleResource
				.getString("Label.Common.Status.ToolTip.Unknown",
						"Status: Unknown"));
		c0.gridy = row;
		gridbag.setConstraints(operationalStatusLabel, c0);
		content.add(operationalStatusLabel);
		// Shows "Getting status..." with a gray dot until GetStatusCommandHandler replaces the
		// text and icon.
		operationalStatus = new JLabel(
				VSDConsoleResource
						.getString("Label.OperatingSystemTemplate.GettingStatus",
								"Getting status..."));

		URL iconURL = ClassLoader
				.getSystemResource("com/ibm/zseries/zvm/sysmgt/console/zvmcenter/vsd/images/"
						+ "zVMCenter_GrayDot.png");

		// getSystemResource returns null when the image is not on the system class path; the label
		// then shows text without an icon.
		if (iconURL != null) {
			ImageIcon icon = new ImageIcon(iconURL);
			operationalStatus.setIcon(icon);
		}

		c1.gridy = row;
		gridbag.setConstraints(operationalStatus, c1);
		content.add(operationalStatus);

		operationalStatusLabel.setLabelFor(operationalStatus);

		row = row + 2;

		deactivateButton = new JButton(VSDConsoleResource.getString(
				"Menu.Common.Deactivate", "Deactivate"));
		deactivateButton.setToolTipText(VSDConsoleResource.getString(
				"Menu.Common.Deactivate.ToolTip",
				"Deactive the virtual server for cloning"));
		// Starts disabled so a deactivation can't be sent before the status is known; only
		// GetStatusCommandHandler enables it.
		deactivateButton.setEnabled(false);
		// Deactivation runs asynchronously, and its reply goes to
		// DeactivateVirtualServerCommandHandler, which issues a new status query after success.
		deactivateButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				/* Create the command to deactivate the z/VM Virtual Server. */
				Command cmd = VSDCommands
						.getZvmVirtualServer_DeactivateCmd(((VSDWizard) getWizard())
								.getVSDEUI().getCurrentRunningVersion(),
								((VSDWizard) getWizard()).getVSDEUI()
										.getManagedObjectID(),
								((VSDNewOperatingSystemTemplStepSelectOS) getWizard()
										.getController(
												"VSDNewOperatingSystemTemplStepSelectOS")).parentZvmVirtualServerRef,
								0);

				getFrame().setStatusText(
						VSDContextResource.getString(
								"VSDZvmVirtualServer.deactivate",
								"Deactivating z/VM Virtual Server",
								Locale.getDefault()));
				new DeactivateVirtualServerCommandHandler()
						.sendAsyncCommand(cmd, getFrame());
			}
		});

		c1.gridy = row;
		// GridBagLayout.setConstraints stores a copy, so changing c1 here does not affect the rows
		// added earlier. weighty 1 gives the spare vertical space to this row, and SOUTHEAST pins
		// the button to the bottom right.
		c1.anchor = GridBagConstraints.SOUTHEAST;
		c1.fill = GridBagConstraints.NONE;
		c1.weighty = 1;
		gridbag.setConstraints(deactivateButton, c1);
		content.add(deactivateButton);

		/* Create the command to retrieve the z/VM Virtual Server's status. */
		Command cmd = VSDCommands
				.getZvmVirtualServer_GetStatusCmd(((VSDWizard) getWizard())
						.getVSDEUI().getCurrentRunningVersion(),
						((VSDWizard) getWizard()).getVSDEUI()
								.getManagedObjectID(),
						((VSDNewOperatingSystemTemplStepSelectOS) getWizard()
								.getController(
										"VSDNewOperatingSystemTemplStepSelectOS")).parentZvmVirtualServerRef);

		getFrame().setStatusText(
				VSDContextResource.getString("VSDZvmVirtualServer.getStatus",
						"Getting status of z/VM Virtual Server",
						Locale.getDefault()));
		// Sent before setPanel, but the handler only touches labels and the button, and all of
		// them have already been created above.
		new GetStatusCommandHandler().sendAsyncCommand(cmd, getFrame());

		setPanel(new VSDBorderlessScrollPane(content));

		return true;
	}

	/***************************************************************************
	 * Private class to retrieve the status of the z/VM Virtual Server.
	 **************************************************************************/
	private class GetStatusCommandHandler extends VSDCommandHandler {
		/**
		 * Sets status only on success. True gives a green dot, "Active" and an enabled button.
		 * False gives a red dot, "Inactive" and a disabled button, which makes canFinish true.
		 * Null gives a gray dot and "Unknown". On failure, status stays null from the reset and
		 * the display still shows "Getting status...".
		 */
		public void run() {

			if (commandSuccessful) {
				status = (Boolean) outputResult[0];

				URL iconURL = null;

				if (status != null) {
					if (status.booleanValue()) {
						iconURL = ClassLoader
								.getSystemResource("com/ibm/zseries/zvm/sysmgt/console/zvmcenter/vsd/images/"
										+ "zVMCenter_GreenDot.png");
						operationalStatus
								.setText(VSDConsoleResource.getString(
										"Value.Active", "Active"));
						operationalStatusLabel
								.setToolTipText(VSDConsoleResource
										.getString(
												"Label.Common.Status.ToolTip.Active",
												"Status: Active"));
						deactivateButton.setEnabled(true);
					} else {
						iconURL = ClassLoader
								.getSystemResource("com/ibm/zseries/zvm/sysmgt/console/zvmcenter/vsd/images/"
										+ "zVMCenter_RedDot.png");
						operationalStatus.setText(VSDConsoleResource
								.getString("Value.Inactive", "Inactive"));
						operationalStatusLabel
								.setToolTipText(VSDConsoleResource
										.getString(
												"Label.Common.Status.ToolTip.Inactive",
												"Status: Inactive"));
						deactivateButton.setEnabled(false);
					}
				} else {
					iconURL = ClassLoader
							.getSystemResource("com/ibm/zseries/zvm/sysmgt/console/zvmcenter/vsd/images/"
									+ "zVMCenter_GrayDot.png");
					operationalStatus.setText(VSDConsoleResource.getString(
							"Value.Unknown", "Unknown"));
					operationalStatusLabel
							.setToolTipText(VSDConsoleResource.getString(
									"Label.Common.Status.ToolTip.Unknown",
									"Status: Unknown"));
					// With an unknown state the button stays enabled, so the user can still try to
					// deactivate.
					deactivateButton.setEnabled(true);
				}

				// A missing image resource clears any earlier icon instead of leaving a dot of the
				// wrong color.
				if (iconURL != null) {
					ImageIcon icon = new ImageIcon(iconURL);
					operationalStatus.setIcon(icon);
				} else {
					operationalStatus.setIcon(null);
				}
			}

			// Observers are notified whether or not the command succeeded.
			setChanged();
			notifyObservers();
		}
	}

	/***************************************************************************
	 * Private class to process the "Deactivate" command.
	 **************************************************************************/
	private class DeactivateVirtualServerCommandHandler extends
			VSDCommandHandler {

		/**
		 * After a successful deactivation, issue the GetStatus command for
		 * asynchronous processing. Its output is handled by the
		 * GetStatusCommandHandler.
		 */
		public void run() {

			// After a failed deactivation, no new query is sent, so status, labels and button keep
			// their earlier values.
			if (commandSuccessful) {
				/* Create the command to retrieve the z/VM Virtual Server's status. */
				Command cmd = VSDCommands
						.getZvmVirtualServer_GetStatusCmd(((VSDWizard) getWizard())
								.getVSDEUI().getCurrentRunningVersion(),
								((VSDWizard) getWizard()).getVSDEUI()
										.getManagedObjectID(),
								((VSDNewOperatingSystemTemplStepSelectOS) getWizard()
										.getController(
												"VSDNewOperatingSystemTemplStepSelectOS")).parentZvmVirtualServerRef);

				getFrame().setStatusText(
						VSDContextResource.getString(
								"VSDZvmVirtualServer.getStatus",
								"Getting status of z/VM Virtual Server",
								Locale.getDefault()));
				new GetStatusCommandHandler().sendAsyncCommand(cmd, getFrame());
			}

			// Notifies observers in both cases, even though the new status arrives later through a
			// separate handler.
			setChanged();
			notifyObservers();
		}
	}
}

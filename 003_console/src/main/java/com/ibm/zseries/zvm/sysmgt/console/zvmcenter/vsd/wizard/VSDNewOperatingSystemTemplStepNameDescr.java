package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDBorderlessScrollPane;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.AbstractStepController;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.Wizard;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;

import java.util.Observable;
import java.util.Observer;

/**
 * This panel is used to specify a name and (optional) a description for an
 * operating system template.
 */
public class VSDNewOperatingSystemTemplStepNameDescr extends
		AbstractStepController {

	/****************************************************************************
	 * Panel ID
	 ***************************************************************************/
	public final static String PANEL_ID = "VSDNewOperatingSystemTemplStepNameDescr";

	/****************************************************************************
	 * The panel containing all name and description fields.
	 ***************************************************************************/
	protected VSDSubPanelOperatingSystemTemplateSettings osTemplateInfoPanel = null;

	public VSDNewOperatingSystemTemplStepNameDescr(Wizard wiz) {
		super(
				wiz,
				VSDNewOperatingSystemTemplStepNameDescr.PANEL_ID,
				VSDConsoleResource
						.getString("NewOperatingSystemTempl.Step3.name",
								"Name"),
				VSDConsoleResource
						.getString("NewOperatingSystemTempl.Step3.headline",
								"Name"),
				VSDConsoleResource
						.getString(
								"NewOperatingSystemTempl.Step3.descr",
								"Provide a name and (optionally) a description for the template. You can also (optionally) provide a pattern for generating default user IDs."),
				0);
	}

	/**
	 * This step can never end the wizard.
	 */
	public boolean finish() {
		return false;
	}

	/**
	 * A null return blocks Next until the settings panel exists and its input is legal.
	 */
	public String getNextPanelID() {
		if (osTemplateInfoPanel != null && osTemplateInfoPanel.isLegal()) {
			return "VSDNewOperatingSystemTemplStepSelectDiskPool";
		} else {
			return null;
		}
	}

	public String getHelpID() {
		return "VSDWizardHelp." + VSDNewOperatingSystemTemplStepNameDescr.PANEL_ID;
	}

	/**
	 * Back leads to the disk selection step.
	 */
	public String getBackPanelID() {
		return "VSDNewOperatingSystemTemplStepSpecifyDisks";
	}

	/**
	 * The disk pool step is reset first so that it cannot keep values validated against an earlier
	 * name. A new settings panel replaces the old one, so earlier entries are discarded.
	 */
	public boolean resetPanel() {
		getWizard().resetStep(
				"VSDNewOperatingSystemTemplStepSelectDiskPool");

		osTemplateInfoPanel = new VSDSubPanelOperatingSystemTemplateSettings();
		// Forwards every change with the settings panel as the argument, so observers of this step
		// can read the new values.
		osTemplateInfoPanel.addObserver(new Observer() {
			public void update(Observable o, Object arg) {
				setChanged();
				notifyObservers(osTemplateInfoPanel);

				/*
				 * Changing the name or description of the operating system
				 * template might cause the remaining steps to have invalid
				 * values. Reset the subsequent step to force another
				 * validation.
				 */
				getWizard()
						.resetStep(
								"VSDNewOperatingSystemTemplStepSelectDiskPool");
			}
		});
		setPanel(new VSDBorderlessScrollPane(osTemplateInfoPanel));

		return true;
	}
}

package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkSettingData;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDBorderlessScrollPane;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.AbstractStepController;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.Wizard;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDCommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDContextResource;
import com.tivoli.twg.libs.Command;

import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/**
 * Last step of the guest OS wizard. It has no next panel, and its finish() sends the create
 * command built from all earlier steps.
 */
public class VSDNewZvmGuestOsStepHostname extends AbstractStepController {
	public static final String PANEL_ID = VSDNewZvmGuestOsStepHostname.class
			.getName();

	////////////////////////
	// variables
	////////////////////////
    private VSDNewZvmGuestOSWizard wizard;
    
    private NetworkSettingData guestOSNetworkSettingsData;
	private VSDSubPanelNetworkSettingData networkSettingDataPanel;
    
	//////////////////////////////
	// constructor
	//////////////////////////////

	public VSDNewZvmGuestOsStepHostname(Wizard wizard) {
		super(wizard, PANEL_ID, VSDConsoleResource.getString(
				"VSDNewZvmGuestOS.Step4.name", "Host Name"),

		VSDConsoleResource.getString("VSDNewZvmGuestOS.Step4.headline",
				"Host Name"), VSDConsoleResource.getString(
				"VSDNewZvmGuestOS.Step4.descr",
				"Provide a host name and (optionally) a description for the new operating system instance."),
				0);
		this.wizard = (VSDNewZvmGuestOSWizard) wizard;

	}

	/**
	 * finish() gathers the template, network ports, virtual server and disk pool from the wizard
	 * fields and the disk pool step. It then hands the command to the caller and does not wait for
	 * the result.
	 */
	public boolean finish() {
        // the 'hostname' info is in the 'networkSettingDataPanel' of this wizardstep only
		
        
        // the disk pool selected in the previous step
    	String diskPoolID = ((VSDNewZvmGuestOsStepSelectDiskPool )getWizard().getController(
	            			"VSDNewZvmGuestOsStepSelectDiskPool")).selectedDiskPoolID;
	            
        // create the command
		Command cmd = VSDCommands.getZvmVirtualServer_CreateGuestOSCmd(
    		wizard.getVSDEUI().getCurrentRunningVersion(), 
    		wizard.getVSDEUI().getManagedObjectID(),
    		wizard.virtualServer.getInstanceName(),
    		wizard.selectedOsTemplate.getInstanceName(),
			wizard.netPortInfoInstanceArray,
			networkSettingDataPanel.getDescription(),
			guestOSNetworkSettingsData,
			wizard.netPortSettings,
			diskPoolID );
		
		String cmdInfoText = VSDContextResource.getString(
            "VSDZvmVirtualServer.createGuestOS", "Creating Operating System",
			Locale.getDefault());
            
		// now send the command
		wizard.getCaller().processCommand(cmd, cmdInfoText);
        
		return true;
	}

	/** ***************************************************************************
	 * The status depends on the selections made on this panel.<br>
	 * We return <code>false</code> when the name entered is not legal.
	 * 
	 * @return true if the name entered by the user is legal<br>
	 *         if the name entered by the user is not legal, we return false.
	 **************************************************************************** */
	public boolean canFinish() {
		// Finishing follows the panel's legality check. The observer registered in resetPanel
		// tells the wizard whenever the check may have changed.
		if (networkSettingDataPanel.isLegal()) {
			return true;
		}
		return false;
	}// canFinish

	public String getNextPanelID() {
		return null;
	}

	public String getHelpID() {
		return "VSDWizardHelp.VSDNewZvmGuestOsStepHostname";
	}

	public String getBackPanelID() {
		return "VSDNewZvmGuestOsStepSelectDiskPool";
	}

	public boolean resetPanel() {
        // BEGIN INITIALIZING SOME VARIABLES
        
        try 
		{
			// The host name defaults to the template name. If NetworkSettingData rejects it, the
			// literal "hostname" is used instead.
			guestOSNetworkSettingsData = new NetworkSettingData(wizard.selectedOsTemplate.getName());
		}catch (ParameterException e1)
		{
			try
			{
				// if no (allowed) name is specified, then we take 'hostname'
				guestOSNetworkSettingsData = new NetworkSettingData("hostname");
			}catch (ParameterException e2)
			{
				e2.printStackTrace();
			}
		}
		
        // A new panel is built on every reset, so input from an earlier visit is discarded.
        networkSettingDataPanel = new VSDSubPanelNetworkSettingData(guestOSNetworkSettingsData);
        networkSettingDataPanel.addObserver( new Observer(){ public void update(Observable o, Object arg){
        	
        	// our status changed
        	VSDNewZvmGuestOsStepHostname.this.setChanged();
        	VSDNewZvmGuestOsStepHostname.this.notifyObservers();
        }});    
        
		setPanel(new VSDBorderlessScrollPane(networkSettingDataPanel));
		return true;
	}
}

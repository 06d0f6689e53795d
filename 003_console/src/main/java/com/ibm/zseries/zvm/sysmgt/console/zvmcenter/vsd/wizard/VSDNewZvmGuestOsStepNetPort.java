package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkPortInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkPortSettingData;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.AbstractStepController;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.Wizard;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDCommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDContextResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDMessageResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDCommandHandler;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDEUI;
import com.tivoli.twg.libs.Command;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/**
 * Second step of the guest OS wizard. It lists the network ports of the chosen template and
 * collects a setting for each one. The next step is enabled only when the panel reports its input
 * as complete.
 */
public class VSDNewZvmGuestOsStepNetPort    extends AbstractStepController
{
	public static final String PANEL_ID = VSDNewZvmGuestOsStepNetPort.class.getName();
	private static final Log log = LogFactory.getLog();
	
	
	////////////////////////
	// variables
	////////////////////////
	
	/** the string used to indicate which panel is meant to be the next one **/
	private String nextPanelId = null;
		
	// other variables needed
    private VSDNewZvmGuestOSWizard wizard;
    
	private VSDSubPanelNetworkPortSettingData netPortSettingsPanel;
	


	//////////////////////////////
	// constructor
	//////////////////////////////
	
    public VSDNewZvmGuestOsStepNetPort( Wizard wizard )
    {
        super( wizard,
        	PANEL_ID,
            VSDConsoleResource.getString("VSDNewZvmGuestOS.Step2.name", "IP Addresses"),
            VSDConsoleResource.getString("VSDNewZvmGuestOS.Step2.headline", "IP Addresses"),
            VSDConsoleResource.getString("VSDNewZvmGuestOS.Step2.descr", "Specify the IP address for each network interface of the new operating system instance." ),
            0 );
            
    	this.wizard = (VSDNewZvmGuestOSWizard) wizard;

    }

	/** ***************************************************************************
	 * We do never finish at this step.<br>
	 * 
	 * @return <code>false</code>
	 **************************************************************************** */
	public boolean finish()
	{
        // don't finish
        return false;
	}// finish

	/** ***************************************************************************
	 * returns the id of the next panel, depending on what panel is shown to the user
	 * 
	 * @return id of the next panel
	 **************************************************************************** */
	public String getNextPanelID()
	{
		// what is done when the user leaves this panel is specified by the panel which is shown
		return nextPanelId;
	}// getNextPanelID

	public String getHelpID()
	{
		return "VSDWizardHelp.VSDNewZvmGuestOsStepNetPort";
	}

	public String getBackPanelID()
	{
		return VSDNewZvmGuestOsStepSelectTempl.PANEL_ID;
	}


	public boolean resetPanel()
    {
        // BEGIN INITIALIZING SOME VARIABLES

        netPortSettingsPanel = new VSDSubPanelNetworkPortSettingData(false);

        // END INITIALIZING SOME VARIABLES

        setPanel( netPortSettingsPanel );
        
        // Register an anonymous class as observer of the selections of the panel
        netPortSettingsPanel.addObserver(
        	new Observer(){
        		/** ******************************************************** *** 
				 * update - 
				 * 
				 * Allows to react to changes of the observed objects, here this
				 * class observes the netPortSettingsPanel
				 * 
				 * @param o observed object (not needed here)
				 * @param arg <code>Boolean.TRUE</code> if the next step may be entered
			     * ******************************************************** ***/
                public void update(Observable o, Object arg)
                {
            		// The panel passes Boolean.TRUE when the next step may be entered; anything
            		// else removes the next step.
            		if( arg.equals(Boolean.TRUE) ) {
                        
                        nextPanelId = "VSDNewZvmGuestOsStepSelectDiskPool";
                            
            		} else {
                        
                        // no next panel
                        nextPanelId = null;
            		}

                    // our status changed
                    VSDNewZvmGuestOsStepNetPort.this.setChanged();
                    // The wizard is notified on every panel change, so it asks getNextPanelID
                    // again.
                    VSDNewZvmGuestOsStepNetPort.this.notifyObservers();
            	}

            
        } );
    

		// build the command
		VSDEUI euiFrame = wizard.getVSDEUI();

		// The template comes from the select step, which must have set wizard.selectedOsTemplate
		// before this reset.
		Command cmd = VSDCommands.getOperatingSystemTemplate_ListNetworkPortsCmd(
				euiFrame.getCurrentRunningVersion(),
				euiFrame.getManagedObjectID(),
				wizard.selectedOsTemplate.getInstanceName() );

		getFrame().setStatusText(
			VSDContextResource.getString(
				"VSDOperatingSystemTemplate.getListOfNetworkPorts",
				"Getting list of Network Ports associated with Operating System Template",
				Locale.getDefault() ) );

		// The port list arrives asynchronously. The observer is registered before the command is
		// sent, so updates made when the panel is filled reach this step.
		new ListOperatingSystemTemplateNetworkPortsCommanHandler()
			.sendAsyncCommand( cmd, getFrame() );

        return true;
    }// resetPanel

    
    
    
    
    
	/*** ********************************************************************
	 * class to be called after a ListNetworkPorts command is executed 
     * ******************************************************************** ***/
	private class ListOperatingSystemTemplateNetworkPortsCommanHandler extends VSDCommandHandler
	{
		// the panel that was current when this listing was sent
		private final VSDSubPanelNetworkPortSettingData targetPanel = netPortSettingsPanel;
		public void run()
		{
			if( commandSuccessful && targetPanel == netPortSettingsPanel ) {

				// Get the result of the command
				ArrayList listOfNetPortInfos  = (ArrayList) outputResult[0];

				// Both result lists are presized to the raw list length, which is an upper bound
				// because null entries are skipped.
				ArrayList listOfnetPortSettings = new ArrayList( listOfNetPortInfos.size() );
				ArrayList listOfnetPortInfoInstances = new ArrayList( listOfNetPortInfos.size() );

				for( int i=0; i < listOfNetPortInfos.size(); i++ ) {

					NetworkPortInformation netPortInfo = (NetworkPortInformation) listOfNetPortInfos.get(i);

					if(netPortInfo != null)
					{	
						String networkInterfaceID = netPortInfo.getNetworkInterfaceID();

						// A missing interface ID becomes an empty string, so a
						// NetworkPortSettingData can still be built for the port.
						if(networkInterfaceID == null)
						{
							networkInterfaceID = "";
						} // if(networkInterfaceID == null)

						try {
							listOfnetPortSettings.add( new NetworkPortSettingData( networkInterfaceID, "" ) );
						}catch ( ParameterException e )
						{
							log.error(VSDMessageResource.getNlsKey("DNZZVD801E"));
							log.error("Operating System Template                     : " + wizard.selectedOsTemplate.getName());
							log.error("NetworkPortInformation.getDeviceID()          : " + netPortInfo.getDeviceID());
							log.error("NetworkPortInformation.getNetworkInterfaceID(): " + netPortInfo.getNetworkInterfaceID());
							log.error(e.getStackTrace().toString());
							// drop the port without a setting and stay at the same index
							listOfNetPortInfos.remove(i);
							i--;
							continue;
						}
						listOfnetPortInfoInstances.add(netPortInfo.getInstanceName());

					}else
					{
						// drop the null entry and stay at the same index
						listOfNetPortInfos.remove(i);
						log.error(VSDMessageResource.getNlsKey("DNZZVD802E"));
						log.error("Operating System Template: " + wizard.selectedOsTemplate.getName());
						log.error("NetworkPortInformation.get(i) returned NULL. i = " + i);

						i--;
					}// else for if(netPortInfo != null)

				} // for(int i=0; i<listOfNetPortInfos.size(); i++)

                // The typed arrays are stored on the wizard for the host name step's finish(),
                // which passes them to the create command.
                wizard.netPortSettings = (NetworkPortSettingData[]) listOfnetPortSettings.toArray(
                    																new NetworkPortSettingData[listOfnetPortSettings.size()]);
                wizard.netPortInfoInstanceArray = (ObjectReference[]) listOfnetPortInfoInstances.toArray(
                    											new ObjectReference[listOfnetPortInfoInstances.size()]);

				// now fill the panel with the information we got
				netPortSettingsPanel.setNetworkPortSettingData(listOfNetPortInfos, wizard.netPortSettings);

			}// if( commandSuccessful )

		}// run

	}// ListOperatingSystemTemplateNetworkPortsCommanHandler

}// class

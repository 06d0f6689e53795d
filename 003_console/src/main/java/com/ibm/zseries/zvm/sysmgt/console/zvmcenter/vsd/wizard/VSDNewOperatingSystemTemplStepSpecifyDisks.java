package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.AbstractStepController;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.Wizard;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDCommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDContextResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDCommandHandler;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDDataBooleanArray;
import com.tivoli.twg.libs.Command;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Second step of the template wizard. It lists the disks of the operating system chosen in the
 * select step and lets the user tick which ones are shared. The next step only becomes reachable
 * once that list has arrived.
 */
public class VSDNewOperatingSystemTemplStepSpecifyDisks	extends AbstractStepController
{
	public static final String PANEL_ID = "VSDNewOperatingSystemTemplStepSpecifyDisks";
	
	
	////////////////////////
	// variables
	////////////////////////
	
	private VSDSubPanelDiskInformationTable diskTablePanel = null;
	
	// tells whether the corresponding z/VM command was successful
	protected boolean listSuccessful = false;
	
	// data lists
	protected ArrayList disksOfGuestOS = null;
	protected VSDDataBooleanArray sharedDisksChecklist = null;


	//////////////////////////////
	// constructor
	//////////////////////////////
	
    public VSDNewOperatingSystemTemplStepSpecifyDisks( Wizard wiz )
    {
        super( wiz,
        	PANEL_ID,
            VSDConsoleResource.getString("NewOperatingSystemTempl.Step2.name", "Shared Disks"),
            VSDConsoleResource.getString("NewOperatingSystemTempl.Step2.headline", "Shared Disks"),
            VSDConsoleResource.getString("NewOperatingSystemTempl.Step2.descr", "Select all disks that you want to be shared. All operating system instances that are going to be created from this template will have read-only access to the same physical copy of these shared disks. The data on shared disks must be static and identical for all operating system instances." ),
            0 );
    }

	/** ***************************************************************************
	 * We don't finish at this step.<br>
	 * 
	 * @return <code>false</code>
	 **************************************************************************** */
	public boolean finish()
	{
		return false;
	}// finish

	/** ***************************************************************************
	 * we enable the next step after successfully retrieving the list of disks<br>
	 * of the selected operating system<br>
	 * 
	 * @return next panel Id
	 **************************************************************************** */
	public String getNextPanelID()
	{
		// listSuccessful is set only by the command handler after a successful listing, and
		// resetPanel clears it. So while the command is running, or after it fails, there is no
		// next step.
		if( listSuccessful ) {
			return "VSDNewOperatingSystemTemplStepNameDescr";
		}// When it went wrong, there is no next step
		return null;
	}// getNextPanelID

	public String getHelpID()
	{
		return "VSDWizardHelp" + "." + PANEL_ID;
	}

	public String getBackPanelID()
	{
		return "VSDNewOperatingSystemTemplStepSelectOS";
	}


	/**
	 * Each reset builds a new table and clears the lists, so a disk list from an earlier visit is
	 * never shown for a newly chosen system.
	 */
	public boolean resetPanel()
    {
        // BEGIN INITIALIZING SOME VARIABLES
        diskTablePanel = new VSDSubPanelDiskInformationTable( VSDConsoleResource.getString("Label.Common.Shared", "Shared") );
        
        listSuccessful = false;   // tells whether the corresponding z/VM command was successful
        
        // data lists
        disksOfGuestOS = null;				// list of devices of selected ZVM Guest OS
        sharedDisksChecklist = null;		// check list
        
        // END INITIALIZING SOME VARIABLES

        getWizard().resetStep( "VSDNewOperatingSystemTemplStepNameDescr" );
        
        // build the command
        Command cmd = VSDCommands.getZvmGuestOS_ListDisksCmd (
            	((VSDWizard)getWizard()).getVSDEUI().getCurrentRunningVersion(),
            	((VSDWizard)getWizard()).getVSDEUI().getManagedObjectID(),
    			((VSDNewOperatingSystemTemplStepSelectOS)getWizard().getController( "VSDNewOperatingSystemTemplStepSelectOS" )).selectedGuestOsRef );
    	
    	// The listing runs asynchronously, so the status line tells the user that the table will
    	// fill in later.
    	getFrame().setStatusText(
            VSDContextResource.getString("VSDZvmGuestOS.getListOfDisks",
			"Getting list of Disks associated with Operating System",
			Locale.getDefault()));

		// sendAsyncCommand lets resetPanel return before the result comes in. The panel starts out
		// empty and run() fills it.
		new ListZvmGuestOSDisksCommanHandler().sendAsyncCommand(cmd, getFrame());
        
        setPanel( diskTablePanel );
        return true;
    }// resetPanel

    
    
    
    
    
	/*** ********************************************************************
	 * class to be called after a ListZvmGuestOSDisks command is executed 
     * ******************************************************************** ***/
	private class ListZvmGuestOSDisksCommanHandler extends VSDCommandHandler
	{
		// the table that was current when this listing was sent
		private final VSDSubPanelDiskInformationTable targetPanel = diskTablePanel;
		/**
		 * run() is called after the command completes. If the command failed, nothing is changed
		 * and getNextPanelID keeps returning null.
		 */
		public void run()
		{
			if( commandSuccessful && targetPanel == diskTablePanel ) {

				// Get the result of the command
				disksOfGuestOS = (ArrayList) outputResult[0];
				
				// create a new 'check-list' with equal size
				sharedDisksChecklist = new VSDDataBooleanArray( disksOfGuestOS.size() );
				
				// set the lists in the subpanel
				diskTablePanel.setDiskData( disksOfGuestOS, sharedDisksChecklist );
				
				// The flag is set before notifyObservers, so the wizard sees the next step when it
				// asks again on notification.
				listSuccessful = true;
				
				// tells the wizard that the 'next-step' has changed
				setChanged();
				notifyObservers();
			}
			
		}// run
		
	}// ListZvmGuestOSDisksCommanHandler
	
    
    
    
    
}// class

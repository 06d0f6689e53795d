/*
 * Builds the wizard that creates an operating system on one virtual server, and holds the results
 * its steps share. The title formats the server's name into the {0} placeholder, so virtualServer
 * must not be null. The net-port step fills the port arrays from the template's port listing, and
 * the host-name step passes them, with the template and server instance names, to the create
 * command.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkPortSettingData;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDEUI;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu.VSDWizardCallback;

import java.text.MessageFormat;

public class VSDNewZvmGuestOSWizard extends VSDWizard {


    ////////////////////////
    // variables
    ////////////////////////

//	BEGIN results of the wizard steps, shared between the steps
        
	NameDescriptionAndInstanceNameSet selectedOsTemplate;
	/**
	 * Index-aligned with netPortInfoInstanceArray: an entry is added to both only when a port's
	 * setting could be built.
	 */
	NetworkPortSettingData[] netPortSettings;
	ObjectReference[] netPortInfoInstanceArray;
	NameDescriptionAndInstanceNameSet virtualServer;
//	END results of the wizard steps
    
    //////////////////////////////
	// constructor
	//////////////////////////////
	
    public VSDNewZvmGuestOSWizard( VSDEUI parent, VSDWizardCallback caller, NameDescriptionAndInstanceNameSet virtualServer )
    {
        super( parent,
			caller,
			MessageFormat.format(
				VSDConsoleResource.getString( "Label.OperatingSystem.Create", "Create Operating System on z/VM Virtual Server: {0}" ),
				new String[]{virtualServer.getName()} ) );
			
		// Set after super(), which Java requires first; the host-name step reads its instance name
		// in finish().
		this.virtualServer = virtualServer;
            
			// Back and next IDs chain these steps in this order: template, net port, disk pool,
			// host name.
			addController(new VSDNewZvmGuestOsStepSelectTempl(this));
			addController(new VSDNewZvmGuestOsStepNetPort(this));
			addController(new VSDNewZvmGuestOsStepSelectDiskPool(this));
			addController(new VSDNewZvmGuestOsStepHostname(this));
			
            start();
    }// constructor
    
}// class

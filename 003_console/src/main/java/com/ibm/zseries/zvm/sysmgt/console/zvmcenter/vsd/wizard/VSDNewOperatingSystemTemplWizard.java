/*
 * Builds the wizard that creates an operating system template: the superclass gets the parent
 * console, the caller and a title resource with a {0} placeholder, then five step controllers are
 * registered before start() is called.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDEUI;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu.VSDActionListenerNew;

public class VSDNewOperatingSystemTemplWizard extends VSDWizard {


    //////////////////////////////
	// constructor
	//////////////////////////////
	
    public VSDNewOperatingSystemTemplWizard( VSDEUI parent, VSDActionListenerNew caller )
    {
        super( parent,
			caller,
			VSDConsoleResource.getString( "Label.OperatingSystemTemplate.Create",
				"Create Operating System Template on z/VM System: {0}" ) );
            
			// Steps find each other by panel ID; for example, the disk step reads
			// selectedGuestOsRef from the SelectOS controller.
			addController(new VSDNewOperatingSystemTemplStepSelectOS(this));
			addController(new VSDNewOperatingSystemTemplStepSpecifyDisks(this));
			addController(new VSDNewOperatingSystemTemplStepNameDescr(this));
			addController(new VSDNewOperatingSystemTemplStepSelectDiskPool(this));
			addController(new VSDNewOperatingSystemTemplStepDeactivateVS(this));
			
            start();
    }// constructor
	
}// class

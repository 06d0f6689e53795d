/*
 * Builds the two-step wizard that creates a virtual server template: the properties step is
 * registered first, then the name and description step, and the wizard is started only after both
 * are in place.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDEUI;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu.VSDActionListenerNew;

public class VSDNewZvmVirtualServerTemplWizard extends VSDWizard {

    public VSDNewZvmVirtualServerTemplWizard(VSDEUI eui, VSDActionListenerNew caller) {

        super(eui, caller, VSDConsoleResource.getString("Label.VirtualServerTemplate.Create",
                "Create Virtual Server Template on z/VM System: {0}"));

        addController(new VSDNewZvmVirtualServerTemplStepProperties(this));
        addController(new VSDNewZvmVirtualServerTemplStepNameDescr(this));

        start();
    }
}

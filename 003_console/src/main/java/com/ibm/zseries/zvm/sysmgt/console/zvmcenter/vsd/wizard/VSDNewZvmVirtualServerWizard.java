/*
 * Builds the wizard that creates a virtual server on a given system, with a template selection
 * step followed by a properties step. The title handed to the superclass still holds the {0}
 * placeholder, so the constructor formats the same text with the system name and sets it on the
 * frame before it registers the steps and starts the wizard.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDEUI;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu.VSDActionListenerNew;

import java.text.MessageFormat;

public class VSDNewZvmVirtualServerWizard extends VSDWizard {

    public VSDNewZvmVirtualServerWizard(VSDEUI eui, VSDActionListenerNew caller,
            NameDescriptionAndInstanceNameSet baseZvmSystemInfo) {

        super(eui, caller, VSDConsoleResource.getString("Label.ZvmVirtualServer.Create",
                "Create z/VM Virtual Server on z/VM System: {0}"));

        // add system name (if possible) to the wizard title
        String titleString = VSDConsoleResource.getString("Label.ZvmVirtualServer.Create",
                "Create z/VM Virtual Server on z/VM System: {0}");
        String[] fillIns;
        // When the name is not supported, the default texts give a title ending in "z/VM System:
        // Unknown".
        if (baseZvmSystemInfo.nameIsSupported()) {
            fillIns = new String[]{baseZvmSystemInfo.getName()};
        } else {
            fillIns = new String[]{VSDConsoleResource.getString("Value.Unknown", "Unknown")};
        }
        getFrame().setTitle(MessageFormat.format(titleString, fillIns));

        addController(new VSDNewZvmVirtualServerStepSelectVSTempl(this));
        addController(new VSDNewZvmVirtualServerStepProperties(this));

        start();
    }
}

/*
 * Drives the last step of the wizard that creates a Virtual Server Template, where the user enters
 * its name and description. resetPanel takes the computerSystem and memory objects built in the
 * VSDNewZvmVirtualServerTemplStepProperties step, so that step's resetPanel must run first. It
 * wraps them in a ContainerTemplateInformation that carries a default name, and shows an editing
 * sub-panel for it. finish derives the element names of both parts from the edited name, then
 * sends the create command through the wizard's caller. Because the objects are shared with the
 * previous step, names set here are also seen there.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerTemplateComputerSystemInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerTemplateInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerTemplateMemoryInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.ZvmCenterConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDBorderlessScrollPane;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.AbstractStepController;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.Wizard;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDCommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDContextResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDMessageResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDSubPanelVirtualServerTemplateInformation;
import com.tivoli.twg.libs.Command;

import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/******************************************************************************
* Class VSDNewZvmVirtualServerTemplStepNameDescr:
*
* Description: Step for entering the name and description of the new Virtual Server Template.
******************************************************************************/

public class VSDNewZvmVirtualServerTemplStepNameDescr
    extends AbstractStepController
    implements VSDPanelConstants, ZvmCenterConstants
{
    /**************************************************************************
    * VSDNewZvmVirtualServerTemplStepNameDescr string constants
    **************************************************************************/
    public static final String PANEL_ID = "VSDNewZvmVirtualServerTemplStepNameDescr";


    /**************************************************************************
    * Log object
    **************************************************************************/
    private static final Log log = LogFactory.getLog();

    /**************************************************************************
    * Member variables
    **************************************************************************/
    private VSDSubPanelVirtualServerTemplateInformation containerTemplateInfoPanel;
    /**
     * Points to the same object that the properties step holds, not a copy, so changes here affect
     * both steps.
     */
    private ContainerTemplateComputerSystemInformation computerSystem = null;
    /**
     * Shared with the properties step in the same way as computerSystem.
     */
    private ContainerTemplateMemoryInformation memory = null;
    /**
     * Edited in place by the sub-panel; finish sends this object in the create command.
     */
    private ContainerTemplateInformation containerTemplateInfo = null;

    /**************************************************************************
    * Constructor for VSDNewZvmVirtualServerTemplStepNameDescr
    **************************************************************************/
    public VSDNewZvmVirtualServerTemplStepNameDescr(Wizard wiz)
    {
        // Registers the step with its localized name, headline and description, falling back to
        // the English defaults shown.
        super(wiz, PANEL_ID,
            VSDConsoleResource.getString("VirtualServerTemplate.Step2.name","Name"),
            VSDConsoleResource.getString("VirtualServerTemplate.Step2.headline","Name"),
            VSDConsoleResource.getString("VirtualServerTemplate.Step2.descr",
              "Provide a name and (optionally) a description for the new virtual server template."),
            0);
    }

    /**************************************************************************
    * Reset the panel
    **************************************************************************/
    public boolean resetPanel()
    {
        // Get the VirtualServer Template CPU and Memory items.
        // We created those in the previous step (content registered with the controller)
        // and now adding the name and description (to be done in this step) we have
        // finally finished the VirtualServer Template
        computerSystem = ((VSDNewZvmVirtualServerTemplStepProperties)
            getWizard().getController(
              VSDNewZvmVirtualServerTemplStepProperties.PANEL_ID)).computerSystem;
        // Both parts are read from the controller registered under the properties step's PANEL_ID.
        memory = ((VSDNewZvmVirtualServerTemplStepProperties)
            getWizard().getController(
              VSDNewZvmVirtualServerTemplStepProperties.PANEL_ID)).memory;

        // get the default string for an empty name field
        String vstDefaultName = VSDConsoleResource.getString(
            "Label.VirtualServerTemplate.DefaultName",
            "NewVirtualServerTemplate");

        // If the constructor throws, the field is not reassigned and keeps its earlier value,
        // which is null on the first pass; finish checks for that null.
        try {
           containerTemplateInfo =
            new ContainerTemplateInformation(
                    "",
                    vstDefaultName,
                    "1.0",
                    computerSystem,
                    memory);
        }
        catch (ParameterException e) {
          // Logs the message text for key DNZZVD808E, followed by the inputs that were passed to
          // the constructor.
          log.error(VSDMessageResource.getNlsKey("DNZZVD808E")); //$NON-NLS-1$
          log.error("ZVM_CENTER_EXTENSION_VERSION: 1.0");
          log.error("computerSystem.toString()   : " +
                    computerSystem.toString());
          log.error("memory.toString()           : " + memory.toString());
          log.error(e.getStackTrace().toString());
        }

        // The panel is built around whatever containerTemplateInfo holds after the try block,
        // including null.
        containerTemplateInfoPanel =
          new VSDSubPanelVirtualServerTemplateInformation(containerTemplateInfo);

        // Passes each edit on to this controller's observers, with the sub-panel as the argument.
        containerTemplateInfoPanel.addObserver( new Observer()
            { public void update(Observable panel, Object arg)
                {
                    setChanged();
                    notifyObservers(panel);
                } } );

        // set the panel
        this.setPanel(new VSDBorderlessScrollPane(containerTemplateInfoPanel));

        // Always true, even when building the template information failed.
        return(true);

    }


    /**************************************************************************
    * Check if we can finish or not
    **************************************************************************/
    public boolean canFinish()
    {
        // Assumes resetPanel has already created the panel.
        return(containerTemplateInfoPanel.isLegal());
    }

    /**************************************************************************
    * Finish processing
    **************************************************************************/
    public boolean finish()
    {
        // Null here means building the template in resetPanel failed on the first pass.
        if (containerTemplateInfo == null)
        {
            // without a Container Template definition there is nothing to create
            return(false);
        }

        // Taken from the edited template; a name such as "WEB" gives "WEB.COMPUTERSYSTEM" and
        // "WEB.MEMORY".
        String elementName = containerTemplateInfo.getModifiedElementName();
        // The element names are set just before the command is built, so they always follow the
        // final edited name rather than the default.
        try {
            computerSystem.setElementName(elementName + ".COMPUTERSYSTEM");
            memory.setElementName(elementName + ".MEMORY");
        } catch (Exception e) {
            // Any exception from either setter stops the step after logging key DNZZVD806E and the
            // name that caused it, so no command is sent.
            log.error(VSDMessageResource.getNlsKey("DNZZVD806E"));
            log.error("containerTemplateInfo.getModifiedElementName(): " +
                      containerTemplateInfo.getModifiedElementName());
            log.error(e.getStackTrace().toString());
            return (false);
        }

   // create and send command to build CREATE_VIRTUAL_SERVER_TEMPLATE
   Command cmd    = VSDCommands.getZvmSystem_CreateVirtualServerTemplateCmd(
        ((VSDNewZvmVirtualServerTemplWizard)getWizard()).getVSDEUI().getCurrentRunningVersion(),
        ((VSDNewZvmVirtualServerTemplWizard)getWizard()).getVSDEUI().getManagedObjectID(),
        containerTemplateInfo);

   // Status text shown while the caller runs the create command, looked up for the default locale.
   String cmdInfoText = VSDContextResource.getString(
        "VSDZvmSystem.createVirtualServerTemplate",
        "Creating Virtual Server Template",
        Locale.getDefault());

      ((VSDNewZvmVirtualServerTemplWizard)getWizard())
                                       .getCaller().processCommand(cmd, cmdInfoText);

      // True means the command was handed to the caller, which does the actual creation.
      return true;
   }
   /**************************************************************************
   * Get the next panel
   **************************************************************************/
   public String getNextPanelID()
   {
     // Last step, so there is no next panel.
     return(null);
   }


   /**************************************************************************
   * Get the back panel ID
   **************************************************************************/
   public String getBackPanelID()
   {
     // Going back leads to the properties step, whose changes reset this step.
     return(VSDNewZvmVirtualServerTemplStepProperties.PANEL_ID);
   }


   /**************************************************************************
   * Get the Help panel ID
   **************************************************************************/
   public String getHelpID()
   {
     // Gives "VSDWizardHelp.VSDNewZvmVirtualServerTemplStepNameDescr".
     return("VSDWizardHelp." + PANEL_ID);
   }

}

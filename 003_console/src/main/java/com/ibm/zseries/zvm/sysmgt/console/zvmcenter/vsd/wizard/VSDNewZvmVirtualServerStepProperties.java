/*
 * Drives the last step of the wizard that creates a z/VM virtual server from a chosen Virtual
 * Server Template. resetPanel builds a settings sub-panel and reads the template chosen in the
 * VSDNewZvmVirtualServerStepSelectVSTempl step. It then requests that template's details
 * asynchronously; GetVirtualServerTemplateInfoCommandHandler passes the template's computer-system
 * data and description to the panel. canFinish depends on the panel being legal. finish builds the
 * create command from the template's instance name and the panel's user ID, name, description and
 * password, and hands it to the wizard's caller. The template step must have set selectedTemplate
 * before either resetPanel or finish is called, otherwise both return false.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerTemplateInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDBorderlessScrollPane;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.AbstractStepController;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.Wizard;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDCommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDContextResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDCommandHandler;
import com.tivoli.twg.libs.Command;

import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/******************************************************************************
* Class:       VSDNewZvmVirtualServerStepProperties
*
* Description: Step for setting the properties of the new Virtual Server.
******************************************************************************/
public class VSDNewZvmVirtualServerStepProperties
    extends AbstractStepController
{
    /**************************************************************************
    * VSDNewZvmVirtualServerStepProperties string constants
    **************************************************************************/
    public static final String PANEL_ID =
        "VSDNewZvmVirtualServerStepProperties";

    /**************************************************************************
    * Log object
    **************************************************************************/
    private static final Log log = LogFactory.getLog();

    /**************************************************************************
    * Member variables
    **************************************************************************/
    private VSDSubPanelVirtualServerSettings virtualServerSettingPanel = null;

    /**************************************************************************
    * Constructor for VSDNewZvmVirtualServerStepProperties
    **************************************************************************/
    public VSDNewZvmVirtualServerStepProperties(Wizard wiz)
    {
        // Sets up the step's name, headline and description texts, falling back to the given
        // English strings when no resource is found.
        super(wiz,
            PANEL_ID,
            VSDConsoleResource.getString("VSDNewZvmVirtualServer.Step2.name",
                                         "Instance Specifics"),
            VSDConsoleResource.getString(
                "VSDNewZvmVirtualServer.Step2.headline",
                "Instance Specifics"),
            VSDConsoleResource.getString("VSDNewZvmVirtualServer.Step2.descr",
                "Provide a name, z/VM User ID, logon password, " +
                " and  (optionally) a description for the new z/VM virtual " +
                "server."),
            0);
    }

    /**************************************************************************
    * Finish processing
    **************************************************************************/
    public boolean finish()
    {
        // get selected template
        NameDescriptionAndInstanceNameSet selectedTemplate =
            ((VSDNewZvmVirtualServerStepSelectVSTempl)
            getWizard().getController(
              "VSDNewZvmVirtualServerStepSelectVSTempl")).
              selectedTemplate;

        // template available?
        if (selectedTemplate == null)
        {
            // if not, log it and stop
            log.debug("[VSDNewZvmVirtualServerStepProperties.finish()]: " +
                "ERROR: selectedTemplate==null");
            // Without a selected template no command is built, so nothing is created and false is
            // returned.
            return false;
        }

        // create and send command to build CREATE_ZVM_VIRTUAL_SERVER
        Command cmd =
            VSDCommands.getZvmSystem_CreateZvmVirtualServerCmd(
                ((VSDWizard)getWizard()).getVSDEUI().
                getCurrentRunningVersion(),
                ((VSDWizard)getWizard()).getVSDEUI().getManagedObjectID(),
                selectedTemplate.getInstanceName(),
                virtualServerSettingPanel.getUserID(),
                virtualServerSettingPanel.getElementName(),
                virtualServerSettingPanel.getDescription(),
                virtualServerSettingPanel.getPassword());

        // The status text shown while the caller runs the command, looked up for the default
        // locale.
        String cmdInfoText =
            VSDContextResource.getString(
                "VSDZvmSystem.createZvmVirtualServer",
                "Creating z/VM Virtual Server",
                Locale.getDefault());

        ((VSDWizard)getWizard()).getCaller().processCommand(cmd, cmdInfoText);

        // True only means the command was handed to the caller; the virtual server itself is
        // created by the caller's processing, not here.
        return true;
    }

    /**************************************************************************
    * Check if we can finish or not
    **************************************************************************/
    public boolean canFinish()
    {
        // False before resetPanel has created the panel, and also whenever the panel reports its
        // input as not legal.
        if (virtualServerSettingPanel != null &&
            virtualServerSettingPanel.isLegal() == true)
        {
            return true;
        }
        return false;
    }

    /**************************************************************************
    * Get the next panel
    **************************************************************************/
    public String getNextPanelID()
    {
        // This is the last step, so there is never a next panel.
        return null;
    }

    /**************************************************************************
    * Get the Help panel ID
    **************************************************************************/
    public String getHelpID()
    {
        return "VSDWizardHelp." + PANEL_ID;
    }

    /**************************************************************************
    * Get the back panel ID
    **************************************************************************/
    public String getBackPanelID()
    {
        // Going back leads to the template selection step, named by its literal ID string.
        return "VSDNewZvmVirtualServerStepSelectVSTempl";
    }

    /**************************************************************************
    * Reset the panel
    **************************************************************************/
    public boolean resetPanel()
    {
        // create the setting panel
        virtualServerSettingPanel = new VSDSubPanelVirtualServerSettings();
        // Passes each sub-panel change on to this controller's observers, with the observed
        // sub-panel as the argument. The second parameter shadows the field of the same name and
        // is not read.
        virtualServerSettingPanel.addObserver( new Observer() {
            public void update(Observable o, Object virtualServerSettingPanel)
            {
                setChanged();
                notifyObservers(o);
            }
        });

        // get selected template
        NameDescriptionAndInstanceNameSet selectedTemplate =
            ((VSDNewZvmVirtualServerStepSelectVSTempl)
            getWizard().getController(
              "VSDNewZvmVirtualServerStepSelectVSTempl")).
              selectedTemplate;

        // template available?
        if (selectedTemplate == null)
        {
            // When no template is selected, the new settings panel has already been created and
            // observed but is never installed with setPanel, and no request is sent.
            System.err.println("ERROR: " + getClass().getName() +
                " selectedTemplate==null (2)");
            return false;
        }

        // get information for selected Virtual Server Template
        Command cmd = VSDCommands.getVirtualServerTemplate_GetInfoCmd(
            ((VSDWizard)getWizard()).getVSDEUI().
            getCurrentRunningVersion(),
            ((VSDWizard)getWizard()).getVSDEUI().getManagedObjectID(),
            selectedTemplate.getInstanceName()
            );
        // Status text for the pending template request, shown while the asynchronous reply is
        // outstanding.
        getFrame().setStatusText(VSDContextResource.getString(
            "VSDVirtualServerTemplate.getInfo",
            "Getting data for Virtual Server Template",
            Locale.getDefault()));

        // The handler captures the current settings panel when it is constructed, which is after
        // the panel was created above; this lets a reply that arrives after a later reset be
        // recognised as stale.
        new GetVirtualServerTemplateInfoCommandHandler().
            sendAsyncCommand(cmd, getFrame());

        // set the setting panel
        this.setPanel(new VSDBorderlessScrollPane(virtualServerSettingPanel));

        // The empty settings panel is already installed at this point; the template data fills it
        // in later, when the reply arrives.
        return true;
    }


    /**************************************************************************
    * CommandHandler class for GET_VIRTUAL_SERVER_TEMPLATE_INFO call
    **************************************************************************/
    private class GetVirtualServerTemplateInfoCommandHandler
        extends VSDCommandHandler
    {
        /**
         * Holds the reply's template information; it is only read within run.
         */
        private ContainerTemplateInformation virtualServerTemplateInfo;

        // the panel that was current when this request was sent
        private final VSDSubPanelVirtualServerSettings targetPanel = virtualServerSettingPanel;

        /**
         * The reply is applied only if the command succeeded and resetPanel has not replaced the
         * panel since the request was sent. Observers are notified in every case, even when the
         * reply was dropped.
         */
        public void run()
        {
            // did command return successfully?
            if (commandSuccessful && targetPanel == virtualServerSettingPanel)
            {
                // outputResult[0] is taken to be a ContainerTemplateInformation; a null result
                // leaves the panel unchanged.
                virtualServerTemplateInfo =
                    (ContainerTemplateInformation)outputResult[0];

                // if a Virtual Server Template exists, then display it
                if (virtualServerTemplateInfo != null)
                {
                    // that's the parent (Computer System) for the CPU and
                    // Memory Setting.
                    virtualServerSettingPanel.setVirtualServerTemplateCSInfo(
                        virtualServerTemplateInfo.getComputerSystem());

                    // Last but not least the User should see the description
                    // of the new virtual server that he is about to create
                    virtualServerSettingPanel.setVirtualServerDescription(
                        virtualServerTemplateInfo.getDescription());
                }
            }

            // Notifies this controller's observers without an argument once the reply has been
            // handled, whether it succeeded, failed or was stale.
            setChanged();
            notifyObservers();
        }
    }
}

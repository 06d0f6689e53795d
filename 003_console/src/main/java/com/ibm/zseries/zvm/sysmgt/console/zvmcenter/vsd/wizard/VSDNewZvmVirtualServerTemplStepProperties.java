/*
 * Drives the first step of the wizard that creates a Virtual Server Template, where the
 * computer-system and memory settings are entered. resetPanel builds new default objects for both
 * and hands them to an editing sub-panel, which changes them in place. The protected
 * computerSystem and memory fields are read directly by the
 * VSDNewZvmVirtualServerTemplStepNameDescr step. That step is reset whenever this one is rebuilt
 * or edited, so it always picks up the current objects. Forward navigation is allowed only while
 * the sub-panel reports legal values.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerTemplateComputerSystemInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerTemplateMemoryInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.ZvmCenterConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDBorderlessScrollPane;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.AbstractStepController;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.Wizard;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDMessageResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDSubPanelVirtualServerTemplateSettings;

import java.math.BigInteger;
import java.util.Observable;
import java.util.Observer;

/******************************************************************************
* Class:       VSDNewZvmVirtualServerTemplStepProperties
*
* Description: Step for setting the properties of the new Virtual Server Template.
******************************************************************************/

public class VSDNewZvmVirtualServerTemplStepProperties
    extends AbstractStepController
    implements VSDPanelConstants, ZvmCenterConstants
{
    /**************************************************************************
    * VSDNewZvmVirtualServerTemplStepProperties string constants
    **************************************************************************/
    public static final String PANEL_ID =
        "VSDNewZvmVirtualServerTemplStepProperties";

    /**************************************************************************
    * Log object
    **************************************************************************/
    private static final Log log = LogFactory.getLog();

    /**************************************************************************
    * Member variables
    **************************************************************************/
    private VSDSubPanelVirtualServerTemplateSettings templateSettingsPanel = null;
    /**
     * Read directly by the name and description step when it resets; a new object replaces this
     * one on every resetPanel.
     */
    protected ContainerTemplateComputerSystemInformation computerSystem = null;
    /**
     * Shared with the next step in the same way as computerSystem.
     */
    protected ContainerTemplateMemoryInformation memory = null;

    /**************************************************************************
    * Constructor for VSDNewZvmVirtualServerTemplStepProperties
    **************************************************************************/
    public VSDNewZvmVirtualServerTemplStepProperties(Wizard wiz)
    {
        // Registers the step with its localized texts and English fallbacks.
        super(wiz,
            PANEL_ID,
            VSDConsoleResource.getString("VirtualServerTemplate.Step1.name",
                                         "Instance Specifics"),
            VSDConsoleResource.getString(
                "VirtualServerTemplate.Step1.headline",
                "Instance Specifics"),
            VSDConsoleResource.getString("VirtualServerTemplate.Step1.descr",
                "Type the specifics for the new virtual server " +
                "template in the respective entry fields."),
            0);
    }

    /**************************************************************************
    * Reset the panel
    **************************************************************************/
    public boolean resetPanel()
    {
    //default settings. Keep Name,description,  memory and CPU settings to
    // be applied later.
    computerSystem = null;
    // Both fields are cleared first, so if a constructor throws, the ones not yet built stay null
    // rather than keeping objects from an earlier pass.
    memory = null;

    try {
        // Defaults are empty strings plus the Integer value 1.
        computerSystem = new ContainerTemplateComputerSystemInformation("", "", "",
                                                                        "", "",
                                                                        new Integer(1));
        // 512 * 1048576 is computed as an int, giving 536870912, which fits in the int range; it
        // is turned into a string and parsed into a BigInteger for both values.
        memory = new ContainerTemplateMemoryInformation("",
                                                        new BigInteger("" + 512 * 1048576),
                                                        new BigInteger("" +512 * 1048576));
    } catch (ParameterException e) {
        // Logs the message for key DNZZVD809E; the panel is still built afterwards, possibly with
        // null parts.
        log.error(VSDMessageResource.getNlsKey("DNZZVD809E")); //$NON-NLS-1$
        log.error(e.getStackTrace().toString());
    }

    // create and set up panel
    templateSettingsPanel =
        new VSDSubPanelVirtualServerTemplateSettings(computerSystem, memory);

    // Each edit is forwarded with the panel as the argument, and the next step is reset so it is
    // rebuilt from the edited objects.
    templateSettingsPanel.addObserver( new Observer()
        { public void update(Observable panel, Object arg)
            {
                setChanged();
                notifyObservers(panel);
                // reset next step too because this step might change panels
                getWizard().resetStep(VSDNewZvmVirtualServerTemplStepNameDescr.PANEL_ID);
            } } );
    // The next step is reset right away as well, because it may still hold the objects that this
    // resetPanel has just replaced.
    getWizard().resetStep(VSDNewZvmVirtualServerTemplStepNameDescr.PANEL_ID);

    // set the panel
    this.setPanel(new VSDBorderlessScrollPane(templateSettingsPanel));

    // Always true, even when the default objects could not be built.
    return(true);
    }

    /**************************************************************************
    * Get the next panel
    **************************************************************************/
    public String getNextPanelID()
    {

        // Assumes resetPanel has already created the panel; there is no null check here.
        if (!templateSettingsPanel.isLegal())
        {
            return(null);
        }
        else
        {
            return(VSDNewZvmVirtualServerTemplStepNameDescr.PANEL_ID);
        }
    }

    /**************************************************************************
    * Get the Help panel ID
    **************************************************************************/
    public String getHelpID()
    {
        // Gives "VSDWizardHelp.VSDNewZvmVirtualServerTemplStepProperties".
        return("VSDWizardHelp." + PANEL_ID);
    }

    /**************************************************************************
    * Get the back panel ID
    **************************************************************************/
    public String getBackPanelID()
    {
        // Null because this is the wizard's first step, so there is no step to go back to.
        return(null);
    }

    /**************************************************************************
    * Finish processing
    **************************************************************************/
    public boolean finish()
    {
        // not the last step
        return false;
    }
}

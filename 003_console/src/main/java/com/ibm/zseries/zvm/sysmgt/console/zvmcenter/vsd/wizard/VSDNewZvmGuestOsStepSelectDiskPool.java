/*
 * Drives the wizard step in which the user picks the disk pool that the new guest operating
 * system's disks are taken from. resetPanel clears the earlier choice and builds a fresh selection
 * sub-panel. It then sends an asynchronous request for the z/VM system's first property profile.
 * When the reply comes, ListDiskPoolsCommandHandler fills the panel with the pool list and the
 * default pool and sets listReceived. Each selection change copies the pool ID into
 * selectedDiskPoolID, notifies this controller's observers and resets the hostname step.
 * getNextPanelID allows moving forward only after the reply has been handled and the panel reports
 * a legal selection.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMDiskPoolInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMPropertiesProfileInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDBorderlessScrollPane;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.AbstractStepController;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.Wizard;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDCommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDContextResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDCommandHandler;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDEUI;
import com.tivoli.twg.libs.Command;

import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/******************************************************************************
* Class:       VSDNewZvmGuestOsStepSelectDiskPool
*
* Description: Step where the user selects the disk pool for the new
*              z/VM guest operating system instance
******************************************************************************/

public class VSDNewZvmGuestOsStepSelectDiskPool extends AbstractStepController {
    /**************************************************************************
    * VSDNewZvmGuestOsStepSelectDiskPool string constants
    **************************************************************************/
    public static final String PANEL_ID = "VSDNewZvmGuestOsStepSelectDiskPool";

    /**************************************************************************
    * Member variables
    **************************************************************************/
    private boolean listReceived = false;
    /**
     * Replaced on every resetPanel; both the observer and the reply handler read this field when
     * they run, not when they are created.
     */
    private VSDSubPanelSelectDiskPool diskPoolPanel = null;
    /**
     * Pool ID of the current selection, kept in step with the sub-panel by the observer registered
     * in resetPanel; null when nothing is selected or after a reset.
     */
    protected String selectedDiskPoolID = null;

    /**************************************************************************
    * Constructor for VSDNewZvmGuestOsStepSelectDiskPool
    **************************************************************************/
    public VSDNewZvmGuestOsStepSelectDiskPool(Wizard wiz) {
        super(wiz, PANEL_ID,
        VSDConsoleResource.getString("VSDNewZvmGuestOS.Step3.name","Disk Pool"),
        VSDConsoleResource.getString("VSDNewZvmGuestOS.Step3.headline",
        "Disk Pool"),
        VSDConsoleResource.getString("VSDNewZvmGuestOS.Step3.descr",
        "Select a disk pool. " +
        "The new operating system instance will be installed on disks taken " +
        "from the selected disk pool. " +
        "Be sure to select a disk pool with sufficient free space."),
        0);
    }

    /**************************************************************************
    * Finish processing
    **************************************************************************/
    public boolean finish()
    {
        // Returns false because this step never completes the wizard; the user moves on through
        // getNextPanelID instead.
        return false;
    }

    /**************************************************************************
    * Get the next panel
    **************************************************************************/
    public String getNextPanelID() {
        // Null is returned while the asynchronous pool list has not arrived, before resetPanel has
        // built a panel, or while the panel's selection is not legal. A failed request never sets
        // listReceived, so the step stays blocked until the next reset.
        if (!listReceived || diskPoolPanel    == null ||
            !diskPoolPanel.isLegal())
        {
            return null;
        }
        else
        {
            return VSDNewZvmGuestOsStepHostname.PANEL_ID;
        }
    }

    /**************************************************************************
    * Get the Help panel ID
    **************************************************************************/
    public String getHelpID()
    {
        // For example, this gives "VSDWizardHelp.VSDNewZvmGuestOsStepSelectDiskPool".
        return "VSDWizardHelp." + PANEL_ID;
    }

    /**************************************************************************
    * Get the back panel ID
    **************************************************************************/
    public String getBackPanelID() {
        // Going back leads to the network port step.
        return VSDNewZvmGuestOsStepNetPort.PANEL_ID;
    }

    /**************************************************************************
    * Reset the panel
    **************************************************************************/
    public boolean resetPanel()
    {
        // initial setup
        listReceived = false;
        // The old selection is cleared before the new list is requested, so no stale pool ID
        // survives into the rebuilt panel.
        selectedDiskPoolID = null;
        // The hostname step is reset here and again on every selection change, so it is rebuilt
        // from the current disk pool choice rather than an earlier one.
        getWizard().resetStep(VSDNewZvmGuestOsStepHostname.PANEL_ID);

        // create sub panel and add as observer
        diskPoolPanel = new VSDSubPanelSelectDiskPool();
        // Runs on each change reported by the sub-panel, including the programmatic selection of
        // the default pool when the reply arrives.
        diskPoolPanel.addObserver( new Observer() {
            public void update(Observable o, Object arg) {
                ZVMDiskPoolInformation diskPool =
                    diskPoolPanel.getSelectedDiskPool();
                // A null selection, for example when the profile does not support disk pool lists,
                // clears the stored ID.
                if (diskPool != null) {
                    selectedDiskPoolID = diskPool.getPoolID();
                } else {
                    selectedDiskPoolID = null;
                }

                // As with java.util.Observable, the changed flag must be set before
                // notifyObservers, otherwise no observer is called; the sub-panel is passed as the
                // argument.
                setChanged();
                notifyObservers(diskPoolPanel);

                // reset the next step because this might affect its panel
                getWizard().resetStep(
                    VSDNewZvmGuestOsStepHostname.PANEL_ID);
            }
        });

        // set the panel
        setPanel(new VSDBorderlessScrollPane(diskPoolPanel));

        // get list of z/VM disk pools
        VSDEUI euiFrame = ((VSDWizard)getWizard()).getVSDEUI();
        // The disk pool list and the default pool come from the first property profile, not from a
        // dedicated list request.
        Command cmd = VSDCommands
                .getZvmSystem_GetFirstZvmPropertyProfileCmd(
                        euiFrame.getCurrentRunningVersion(),
                        euiFrame.getManagedObjectID());
        getFrame().setStatusText(VSDContextResource
            .getString("VSDZvmSystem.getListOfZvmDiskPools",
            "Getting list of z/VM Disk Pools", Locale.getDefault()));

        // The request is asynchronous, so this method returns true before any pools are shown, and
        // listReceived stays false until the handler's run method executes.
        new ListDiskPoolsCommandHandler().sendAsyncCommand(cmd, getFrame());
        return true;
    }


    /**************************************************************************
    * CommandHandler class to get list of available disk pools
    **************************************************************************/
    private class ListDiskPoolsCommandHandler extends VSDCommandHandler {
        // constructor -------------------------------------------------------
        public ListDiskPoolsCommandHandler() {
            // Relies on the VSDCommandHandler base class to set commandSuccessful and outputResult
            // before run is called.
            super();
        }

        // command handler run() method --------------------------------------
        public void run() {
            // did command return successfully?
            if (commandSuccessful) {
                // get system information
                ZVMPropertiesProfileInformation infos =
                    (ZVMPropertiesProfileInformation)outputResult[0];

                // get list
                if (infos != null && infos.diskPoolListIsSupported()) {
                    // The profile's default pool is preselected, which fires the observer above
                    // and records its ID.
                    diskPoolPanel.setZvmDiskPools(infos.getDiskPoolList());
                    diskPoolPanel.setSelectedDiskPool(infos.getDefaultDiskPool());
                } else {
                    // A missing profile, or one without disk pool list support, leaves the panel
                    // empty with no selection, so getNextPanelID depends on whether the panel
                    // treats that state as legal.
                    diskPoolPanel.setZvmDiskPools(null);
                    diskPoolPanel.setSelectedDiskPool(null);
                }

                // notify observers
                listReceived = true;
                // The controller's own observers are told, with no argument, that the list is now
                // in place; this is skipped when the command failed.
                setChanged();
                notifyObservers();
            }
        }
    }
}

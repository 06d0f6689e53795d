/*
 * Lets the user pick the z/VM disk pool that the new operating system template will be written to.
 * resetPanel clears the stored results and resets the following step. It builds a fresh sub-panel
 * and attaches an observer that copies the selected pool's ID into selectedDiskPoolID on every
 * selection change. It then sends an asynchronous command whose handler fills the sub-panel with
 * the disk pools of the first property profile and preselects its default pool. getNextPanelID
 * only offers the next step once that list has arrived and the sub-panel reports itself legal.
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

/**
 * New Operating System Template Wizard - Select a z/VM DiskPool Panel.
 */
public class VSDNewOperatingSystemTemplStepSelectDiskPool extends
        AbstractStepController {
    public static final String PANEL_ID = "VSDNewOperatingSystemTemplStepSelectDiskPool";

    /**
     * Set to true only by the command handler after a successful reply, and cleared by resetPanel;
     * until then getNextPanelID returns null, so the user cannot advance before the pools are
     * loaded.
     */
    private boolean listReceived = false;
    private VSDSubPanelSelectDiskPool diskPoolPanel = null;

    /**
     * Kept in step with the sub-panel by the observer in resetPanel; null after a reset or when no
     * pool is selected.
     */
    protected String selectedDiskPoolID = null;

    /**
     * Constructor
     */
    public VSDNewOperatingSystemTemplStepSelectDiskPool(final Wizard wiz) {
        super(wiz, PANEL_ID, VSDConsoleResource.getString(
                "NewOperatingSystemTempl.Step4.name", "Disk Pool"),
                VSDConsoleResource.getString(
                        "NewOperatingSystemTempl.Step4.headline", "Disk Pool"),
                VSDConsoleResource
                        .getString(
                                "NewOperatingSystemTempl.Step4.descr",
                                "Select a disk pool. The new operating system template will be written to disks taken from the selected disk pool. Be sure to select a disk pool with sufficient free space."),
                0);
    }

    /**
     * This step can never complete the wizard on its own.
     */
    public boolean finish() {
        return false;
    }

    public String getNextPanelID() {
        // All three conditions must hold; null tells the wizard there is no next step yet.
        if (listReceived && diskPoolPanel != null
                && diskPoolPanel.isLegal()) {
            return "VSDNewOperatingSystemTemplStepDeactivateVS";
        } else {
            return null;
        }
    }

    public String getHelpID() {
        return "VSDWizardHelp.VSDNewOperatingSystemTemplStepSelectDiskPool";
    }

    public String getBackPanelID() {
        return "VSDNewOperatingSystemTemplStepNameDescr";
    }

    public boolean resetPanel() {
        // State is cleared before the new panel is built, so an ID from an earlier run cannot
        // outlive the reset.
        listReceived = false;
        selectedDiskPoolID = null;

        // reset the next step
        getWizard().resetStep(
                "VSDNewOperatingSystemTemplStepDeactivateVS");

        // create the panel
        diskPoolPanel = new VSDSubPanelSelectDiskPool();
        // Runs on every change the sub-panel reports, keeps selectedDiskPoolID current, and
        // invalidates the next step, which was built for the old choice.
        diskPoolPanel.addObserver(new Observer() {
            public void update(Observable o, Object arg) {
                ZVMDiskPoolInformation diskPool = diskPoolPanel
                        .getSelectedDiskPool();
                if (diskPool != null) {
                    selectedDiskPoolID = diskPool.getPoolID();
                } else {
                    selectedDiskPoolID = null;
                }

                // Passes the change on to this step's own observers, with the sub-panel as the
                // argument.
                setChanged();
                notifyObservers(diskPoolPanel);
                // reset the next step
                getWizard()
                        .resetStep(
                                "VSDNewOperatingSystemTemplStepDeactivateVS");
            }
        });

        setPanel(new VSDBorderlessScrollPane(diskPoolPanel));

        // send the command to get the list
        VSDEUI euiFrame = ((VSDWizard) getWizard()).getVSDEUI();
        // The pool list is not fetched on its own; it arrives inside the first property profile
        // returned by this command.
        Command cmd = VSDCommands.getZvmSystem_GetFirstZvmPropertyProfileCmd(
                euiFrame.getCurrentRunningVersion(),
                euiFrame.getManagedObjectID());

        getFrame().setStatusText(
                VSDContextResource.getString(
                        "VSDZvmSystem.getListOfZvmDiskPools",
                        "Getting list of z/VM Disk Pools", Locale.getDefault()));
        // Asynchronous: resetPanel returns true before the reply arrives, and listReceived stays
        // false until the handler's run executes.
        new ListDiskPoolsCommandHandler().sendAsyncCommand(cmd, getFrame());

        return true;
    }

    private class ListDiskPoolsCommandHandler extends VSDCommandHandler {
        public void run() {
            // On failure nothing is set, so listReceived stays false and this step offers no next
            // panel until it is reset.
            if (commandSuccessful) {
                ZVMPropertiesProfileInformation infos = (ZVMPropertiesProfileInformation) outputResult[0];
                // When no profile came back, or the profile does not support a disk pool list, the
                // sub-panel is given a null list and no selection.
                if ((infos != null) && infos.diskPoolListIsSupported()) {
                    diskPoolPanel.setZvmDiskPools(infos.getDiskPoolList());
                    diskPoolPanel
                            .setSelectedDiskPool(infos.getDefaultDiskPool());
                } else {
                    diskPoolPanel.setZvmDiskPools(null);
                    diskPoolPanel.setSelectedDiskPool(null);
                }

                // Set even in the unsupported case; whether the user can then proceed depends only
                // on diskPoolPanel.isLegal().
                listReceived = true;

                setChanged();
                notifyObservers();
            }
        }
    }
}

/*
 * First step of the guest operating system registration wizard, where the user marks which of the
 * virtual server's disks are essential. resetPanel clears earlier data, shows an empty disk table
 * and sends an asynchronous list-disks command. The inner handler later fills the table and
 * creates the checklist of essential flags. Each change to that checklist resets the boot disk
 * step, and a next step is offered only once at least one disk is checked.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.DiskInformation;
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
import java.util.Observable;
import java.util.Observer;

public class VSDRegisterZvmGuestOSStepSpecDisks extends AbstractStepController {

    public static final String PANEL_ID = "VSDRegisterZvmGuestOSStepSpecDisks";

    /**
     * Replaced on every reset; the same instance is filled in by the command handler when the disk
     * list arrives.
     */
    private VSDSubPanelDiskInformationTable diskTablePanel = null;

    // holds the disk information of all disks available on the virtual server
    protected ArrayList virtualServerDisks = null;

    // determines whether a disk is selected as an essential disk
    protected VSDDataBooleanArray essentialDisksChecklist = null;

    public VSDRegisterZvmGuestOSStepSpecDisks(Wizard wiz) {
        super(wiz, PANEL_ID, VSDConsoleResource.getString(
                "VSDRegisterZvmGuestOS.Step1.name", "System Disks"), VSDConsoleResource
                .getString("VSDRegisterZvmGuestOS.Step1.headline", "System Disks"), VSDConsoleResource
                .getString("VSDRegisterZvmGuestOS.Step1.descr",
                        "Select the disks that hold the operating system instance, including "
                                + "the installed applications and other data directly "
                                + "associated with the operating system."), 0);
    }

    /**
     * This step never completes the wizard on its own.
     */
    public boolean finish() {
        return false;
    }

    public String getNextPanelID() {
        // There is no next step while the disk list has not arrived or no disk is checked. For
        // example, with three disks flagged false, true, false the count is 1, so the boot disk
        // step follows.
        if (essentialDisksChecklist != null && essentialDisksChecklist.getTrueCount() > 0) {
            return "VSDRegisterZvmGuestOSStepSpecBootDisk";
        } else {
            return null;
        }
    }

    public String getHelpID() {
        if (((VSDRegisterZvmGuestOSWizard) getWizard()).guestOSInformation != null) {
            return "VSDWizardHelp.VSDRegisterZvmGuestOSStepSpecDisksRe";
        } else {
            return "VSDWizardHelp.VSDRegisterZvmGuestOSStepSpecDisks";
        }
    }

    /**
     * Null because this is the wizard's first step.
     */
    public String getBackPanelID() {
        return null;
    }

    public boolean resetPanel() {

        // remove data arrays
        virtualServerDisks = null;
        // Clearing both makes getNextPanelID return null until the new list is loaded, so
        // selections from before the reset do not carry over.
        essentialDisksChecklist = null;

        // create empty panel

        diskTablePanel = new VSDSubPanelDiskInformationTable(VSDConsoleResource.getString(
                "Label.Common.Essential", "Essential"));

        // activate loading
        Command cmd = VSDCommands.getZvmVirtualServer_ListDisksCmd(((VSDRegisterZvmGuestOSWizard) getWizard())
                .getVSDEUI().getCurrentRunningVersion(), ((VSDRegisterZvmGuestOSWizard) getWizard())
                .getVSDEUI().getManagedObjectID(),
                ((VSDRegisterZvmGuestOSWizard) getWizard()).virtualServerInstanceName);

        getFrame().setStatusText(
                VSDContextResource.getString("VSDZvmVirtualServer.getListOfDisks",
                        "Getting list of Disks associated with z/VM Virtual Server", Locale
                                .getDefault()));
        // The command runs asynchronously, so the panel set below is still empty when shown and is
        // filled in later by the handler's run method.
        new ListZvmVirtualServerDisksCommandHandler().sendAsyncCommand(cmd, getFrame());

        setPanel(diskTablePanel);
        return true;
    }

    /**
     * Runs when the list-disks command completes; if the command failed, nothing is set, which
     * leaves the checklist null and the step without a next panel.
     */
    private class ListZvmVirtualServerDisksCommandHandler extends VSDCommandHandler {

        public void run() {
            if (commandSuccessful) {
                // Convert infos about disks into table object
                virtualServerDisks = (ArrayList) outputResult[0];
                // One flag per listed disk, indexed the same way as virtualServerDisks.
                essentialDisksChecklist = new VSDDataBooleanArray(virtualServerDisks.size());

                // Any change to the essential set resets the boot disk step before the change is
                // relayed to this step's observers with the same argument.
                essentialDisksChecklist.addObserver(new Observer() {
                    public void update(Observable o, Object arg) {
                        // reset boot disk step (as previous decision is not valid anymore)
                        getWizard().resetStep("VSDRegisterZvmGuestOSStepSpecBootDisk");
                        setChanged();
                        notifyObservers(arg);
                    }
                });

                // if guestOSInformation is set we select the essential disks by default (if
                // available)
                if (((VSDRegisterZvmGuestOSWizard) getWizard()).guestOSInformation != null) {
                    ArrayList guestOSDisks = ((VSDRegisterZvmGuestOSWizard) getWizard()).guestOSInformation
                            .getListOfEssentialDisks();
                    // Matches each previously essential disk against the current list. For
                    // example, a stored disk 0201 on system S1 checks index 1 in [0200/S1,
                    // 0201/S1], and a stored disk missing from the list checks nothing.
                    for (int i = 0; i < guestOSDisks.size(); i++) {
                        DiskInformation guestOSDisk = (DiskInformation) guestOSDisks.get(i);
                        for (int j = 0; j < virtualServerDisks.size(); j++) {
                            DiskInformation virtualServerDisk = (DiskInformation) virtualServerDisks
                                    .get(j);
                            // two disks are considered equal if device ID and system name match
                            if ((guestOSDisk.getDeviceID().equals(virtualServerDisk.getDeviceID()))
                                    && (guestOSDisk.getSystemName().equals(virtualServerDisk
                                            .getSystemName()))) {
                                essentialDisksChecklist.setValue(j, true);
                                // Only the first matching row is checked for each stored disk.
                                break; // break inner for loop
                            }
                        }
                    }
                }

                // The table receives the same checklist object whose true count getNextPanelID
                // uses.
                diskTablePanel.setDiskData(virtualServerDisks, essentialDisksChecklist);
            }
        }
    }

}

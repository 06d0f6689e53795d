/*
 * Second registration step. resetPanel copies the disks that VSDRegisterZvmGuestOSStepSpecDisks
 * flagged as essential into essentialDisks, builds a VSDDataBooleanArray of the same length,
 * preselects a disk and shows both in a VSDSubPanelDiskInformationTable. An observer on the flag
 * array keeps at most one flag set, recomputes bootDisk and bootDiskIndex through selectBootDisk,
 * and passes the change on to this step's observers. getNextPanelID opens the network settings
 * step only while bootDisk is set.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.DiskInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.AbstractStepController;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.Wizard;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDDataBooleanArray;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Second step of guest OS registration: the user marks which of the essential disks chosen in the
 * first step is the boot disk.
 */
public class VSDRegisterZvmGuestOSStepSpecBootDisk extends AbstractStepController {

    public static final String PANEL_ID = "VSDRegisterZvmGuestOSStepSpecBootDisk";

    /**
     * Rebuilt on each resetPanel; the flag observer repaints it so that a flag cleared by the
     * observer disappears at once.
     */
    private VSDSubPanelDiskInformationTable diskTablePanel = null;

    // holds the disk information of the essential disks selected in the first step
    protected ArrayList essentialDisks = null;

    // the essential disk selected as boot disk, null while none is selected
    protected DiskInformation bootDisk = null;

    // determines which essential disk is the boot disk; at most one element is true
    private VSDDataBooleanArray bootDiskChecklist = null;

    // index of the boot disk in essentialDisks, or -1
    private int bootDiskIndex = -1;

    public VSDRegisterZvmGuestOSStepSpecBootDisk(Wizard wiz) {
        super(wiz, PANEL_ID, VSDConsoleResource.getString(
                "VSDRegisterZvmGuestOS.Step2.name", "Boot Disk"), VSDConsoleResource
                .getString("VSDRegisterZvmGuestOS.Step2.headline", "Boot Disk"), VSDConsoleResource
                .getString("VSDRegisterZvmGuestOS.Step2.descr",
                        "Select the disk from which the operating system instance is booted."), 0);
    }

    /**
     * Registration can never be finished from this step.
     */
    public boolean finish() {
        return false;
    }

    public String getNextPanelID() {
        // Moving on needs a boot disk.
        if (bootDisk != null) {
            return VSDRegisterZvmGuestOSStepSpecNwSettings.PANEL_ID;
        } else {
            return null;
        }
    }

    public String getHelpID() {
        // A guestOSInformation set on the wizard selects a different help topic for this step.
        if (((VSDRegisterZvmGuestOSWizard) getWizard()).guestOSInformation != null) {
            return "VSDWizardHelp.VSDRegisterZvmGuestOSStepSpecBootDiskRe";
        } else {
            return "VSDWizardHelp.VSDRegisterZvmGuestOSStepSpecBootDisk";
        }
    }

    public String getBackPanelID() {
        return VSDRegisterZvmGuestOSStepSpecDisks.PANEL_ID;
    }

    /**
     * Lists the essential disks of the first step, which resets this step whenever its choice
     * changes.
     */
    public boolean resetPanel() {
        // All state is rebuilt from scratch, so a boot disk chosen from an earlier list of
        // essential disks is never kept.
        essentialDisks = new ArrayList();
        bootDisk = null;
        bootDiskIndex = -1;

        VSDRegisterZvmGuestOSStepSpecDisks disksStep = (VSDRegisterZvmGuestOSStepSpecDisks) getWizard()
                .getController(VSDRegisterZvmGuestOSStepSpecDisks.PANEL_ID);
        // The two lists of the first step run parallel: flag i belongs to disk i.
        if (disksStep.virtualServerDisks != null && disksStep.essentialDisksChecklist != null) {
            // Example: disks [A, B, C] with flags [true, false, true] give essentialDisks [A, C],
            // so bootDiskIndex refers to positions in this shorter list.
            for (int i = 0; i < disksStep.virtualServerDisks.size(); i++) {
                if (disksStep.essentialDisksChecklist.getValue(i)) {
                    essentialDisks.add(disksStep.virtualServerDisks.get(i));
                }
            }
        }

        // One flag per essential disk, all starting false; an empty list gives an empty array and
        // no boot disk.
        bootDiskChecklist = new VSDDataBooleanArray(essentialDisks.size());
        bootDiskChecklist.addObserver(new Observer() {
            public void update(Observable o, Object arg) {
                // Example: the boot disk is at index 0 and the user checks index 2, so the flags
                // are [T, F, T] with two set; index 0 is cleared and selectBootDisk then picks
                // index 2. If the user unchecks the current boot disk, no flag is left set,
                // bootDisk becomes null and getNextPanelID returns null.
                boolean[] flags = bootDiskChecklist.getBooleanArray();
                // Checking a second disk unchecks the previous one, so there is one boot disk at
                // most. Direct writes to the array do not notify again.
                if (bootDiskIndex >= 0 && flags[bootDiskIndex] && bootDiskChecklist.getTrueCount() > 1) {
                    flags[bootDiskIndex] = false;
                }
                selectBootDisk();
                diskTablePanel.repaint();
                setChanged();
                // The argument received from the flag array is passed on unchanged to this step's
                // observers.
                notifyObservers(arg);
            }
        });

        // if guestOSInformation is set the boot disk is selected by default (if available);
        // with a single essential disk that one is the boot disk.
        DiskInformation guestOSBootDisk = null;
        if (((VSDRegisterZvmGuestOSWizard) getWizard()).guestOSInformation != null) {
            guestOSBootDisk = ((VSDRegisterZvmGuestOSWizard) getWizard()).guestOSInformation
                    .getBootDisk();
        }
        // The loop stops at the first match, so at most one flag is set; with several essential
        // disks and no matching guest OS boot disk, nothing is preselected.
        for (int i = 0; i < essentialDisks.size(); i++) {
            DiskInformation essentialDisk = (DiskInformation) essentialDisks.get(i);
            // two disks are considered equal if device ID and system name match
            if (essentialDisks.size() == 1
                    || (guestOSBootDisk != null
                            && guestOSBootDisk.getDeviceID() != null
                            && guestOSBootDisk.getDeviceID().equals(essentialDisk.getDeviceID())
                            && guestOSBootDisk.getSystemName() != null
                            && guestOSBootDisk.getSystemName().equals(essentialDisk.getSystemName()))) {
                bootDiskChecklist.getBooleanArray()[i] = true;
                break;
            }
        }
        // Needed here because the preselection wrote into the array directly, so the observer did
        // not compute bootDisk.
        selectBootDisk();

        diskTablePanel = new VSDSubPanelDiskInformationTable(VSDConsoleResource.getString(
                "Label.Common.BootDisk", "Boot Disk"));
        // The table gets the same flag array instance that the observer above watches.
        diskTablePanel.setDiskData(essentialDisks, bootDiskChecklist);

        setPanel(diskTablePanel);
        return true;
    }

    /**
     * Takes the checked disk as boot disk.
     */
    private void selectBootDisk() {
        // Picks the lowest checked index; when no flag is set, the fields stay at -1 and null.
        bootDiskIndex = -1;
        bootDisk = null;
        boolean[] flags = bootDiskChecklist.getBooleanArray();
        for (int i = 0; i < flags.length; i++) {
            if (flags[i]) {
                bootDiskIndex = i;
                bootDisk = (DiskInformation) essentialDisks.get(i);
                break;
            }
        }
    }
}

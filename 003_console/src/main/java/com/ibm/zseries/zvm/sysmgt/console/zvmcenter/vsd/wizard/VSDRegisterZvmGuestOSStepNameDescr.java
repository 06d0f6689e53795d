/*
 * Final step of the guest operating system registration wizard: it collects the host name and an
 * optional description, then builds and submits either the register or the re-register command.
 * resetPanel creates a fresh NetworkSettingData, prefills it from the wizard's existing guest OS
 * information when there is any, and wraps it in the sub-panel whose change events this step
 * relays to its own observers. canFinish requires both the panel and the data object to be valid.
 * finish combines this step's input with fields left on the boot disk and network settings step
 * controllers.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.DiskInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkPortSettingData;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkSettingData;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.AbstractStepController;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.Wizard;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDCommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDContextResource;
import com.tivoli.twg.libs.Command;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

public class VSDRegisterZvmGuestOSStepNameDescr extends AbstractStepController {

    public static final String PANEL_ID = "VSDRegisterZvmGuestOSStepNameDescr";

    /**
     * Created anew by each resetPanel call; until then it is null, which canFinish treats as not
     * finishable.
     */
    private VSDSubPanelNetworkSettingData networkSettingDataPanel = null;

    /**
     * Passed to the panel's constructor and later to the command in finish; canFinish checks it
     * with validateInstance.
     */
    private NetworkSettingData guestOSNetworkSettingsData = null;

    public VSDRegisterZvmGuestOSStepNameDescr(Wizard wiz) {
        super(wiz, PANEL_ID, VSDConsoleResource.getString("VSDRegisterZvmGuestOS.Step4.name",
                "Host Name"), VSDConsoleResource.getString(
                "VSDRegisterZvmGuestOS.Step4.headline", "Host Name"), VSDConsoleResource
                .getString("VSDRegisterZvmGuestOS.Step4.descr",
                        "Specify the host name and (optionally) a description "
                                + "for the operating system instance."), 0);
    }

    /**
     * Reads data gathered earlier from other step controllers, looked up by panel ID, so those
     * steps must already have set their fields; returns true after the command has been handed to
     * the caller's processCommand.
     */
    public boolean finish() {

        // Some necessary data to carry out the command has been gathered in previous steps. To easy
        // access,
        // we store it temporarily here

        ArrayList essentialDisks = ((VSDRegisterZvmGuestOSStepSpecBootDisk) (getWizard()
                .getController("VSDRegisterZvmGuestOSStepSpecBootDisk"))).essentialDisks;

        DiskInformation bootDisk = ((VSDRegisterZvmGuestOSStepSpecBootDisk) (getWizard()
                .getController("VSDRegisterZvmGuestOSStepSpecBootDisk"))).bootDisk;

        ObjectReference[] netPortInfoInstanceArray = ((VSDRegisterZvmGuestOSStepSpecNwSettings) (getWizard()
                .getController("VSDRegisterZvmGuestOSStepSpecNwSettings"))).netPortInfoInstanceArray;

        NetworkPortSettingData[] netPortSettings = ((VSDRegisterZvmGuestOSStepSpecNwSettings) (getWizard()
                .getController("VSDRegisterZvmGuestOSStepSpecNwSettings"))).netPortSettings;

        // Extract the array, containing the instance names of the essential Disks. This array is
        // needed in the following code to build the command to be executed.

        ObjectReference[] essentialDisksOR = new ObjectReference[essentialDisks.size()];
        // Keeps the order of the boot disk step's list; an empty list gives an empty array.
        for (int i = 0; i < essentialDisksOR.length; i++) {
            essentialDisksOR[i] = ((DiskInformation) essentialDisks.get(i)).getInstanceName();
        }

        Command cmd;
        String cmdInfoText;
        // A non-null guestOSInformation on the wizard means an existing registration is being
        // redone, so its instance name is passed as an extra argument and a different status text
        // is shown.
        if (((VSDRegisterZvmGuestOSWizard) getWizard()).guestOSInformation != null) {
            // case: re-register the operating system this information has to be appended to the
            // command
            cmd = VSDCommands.getZvmGuestOS_ReRegisterCmd(((VSDRegisterZvmGuestOSWizard) getWizard())
                    .getVSDEUI().getCurrentRunningVersion(), ((VSDRegisterZvmGuestOSWizard) getWizard())
                    .getVSDEUI().getManagedObjectID(),
                    ((VSDRegisterZvmGuestOSWizard) getWizard()).virtualServerInstanceName,
                    ((VSDRegisterZvmGuestOSWizard) getWizard()).guestOSInformation
                            .getInstanceName(), networkSettingDataPanel.getDescription(),
                    36, essentialDisksOR, bootDisk.getInstanceName(),
                    guestOSNetworkSettingsData, netPortInfoInstanceArray, netPortSettings);
            cmdInfoText = VSDContextResource.getString("VSDZvmGuestOS.reRegisterGuestOS",
                    "Re-Registering Operating System", Locale.getDefault());
        } else {
            // case: register a guest operating system on a virtual server
            cmd = VSDCommands.getZvmVirtualServer_RegisterGuestOSCmd(((VSDRegisterZvmGuestOSWizard) getWizard())
                    .getVSDEUI().getCurrentRunningVersion(), ((VSDRegisterZvmGuestOSWizard) getWizard())
                    .getVSDEUI().getManagedObjectID(),
                    ((VSDRegisterZvmGuestOSWizard) getWizard()).virtualServerInstanceName,
                    networkSettingDataPanel.getDescription(), 36, essentialDisksOR,
                    bootDisk.getInstanceName(), guestOSNetworkSettingsData, netPortInfoInstanceArray,
                    netPortSettings);
            cmdInfoText = VSDContextResource.getString("VSDZvmVirtualServer.registerGuestOS",
                    "Registering Operating System", Locale.getDefault());
        }

        ((VSDWizard) getWizard()).getCaller().processCommand(cmd, cmdInfoText);

        return true;
    }

    public boolean canFinish() {
        // Finishing needs a panel whose input is legal and a settings object that validates;
        // before resetPanel has run, both are null and the answer is false.
        if (networkSettingDataPanel != null && networkSettingDataPanel.isLegal()) {
            if (guestOSNetworkSettingsData != null && guestOSNetworkSettingsData.validateInstance()) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public String getNextPanelID() {
        // this is necessarily the last panel
        return null;
    }

    /**
     * Re-registration gets its own help topic, chosen by the same guestOSInformation check that
     * finish uses.
     */
    public String getHelpID() {
        if (((VSDRegisterZvmGuestOSWizard) getWizard()).guestOSInformation != null) {
            return "VSDWizardHelp.VSDRegisterZvmGuestOSStepNameDescrRe";
        } else {
            return "VSDWizardHelp.VSDRegisterZvmGuestOSStepNameDescr";
        }
    }

    /**
     * Back always leads to the network settings step that comes before this one.
     */
    public String getBackPanelID() {
        return "VSDRegisterZvmGuestOSStepSpecNwSettings";
    }

    /**
     * Every reset discards earlier input and starts from a new settings object and a new panel, so
     * values typed before the reset are not kept.
     */
    public boolean resetPanel() {

        // create guest os settings object
        guestOSNetworkSettingsData = new NetworkSettingData();

        // if guestOSInformation is set we can prefill the name
        if (((VSDRegisterZvmGuestOSWizard) getWizard()).guestOSInformation != null) {
            try {
                guestOSNetworkSettingsData
                        .setHostname(((VSDRegisterZvmGuestOSWizard) getWizard()).guestOSInformation
                                .getElementName());
            } catch (ParameterException e1) {
            }
        }

        networkSettingDataPanel = new VSDSubPanelNetworkSettingData(guestOSNetworkSettingsData);
        // Relays every change in the panel to this step's own observers and passes the panel as
        // the argument.
        networkSettingDataPanel.addObserver(new Observer() {
            public void update(Observable o, Object arg) {
                setChanged();
                notifyObservers(networkSettingDataPanel);
            }
        });

        // The description is held by the panel rather than by the settings object, so it can only
        // be prefilled after the panel exists.
        if (((VSDRegisterZvmGuestOSWizard) getWizard()).guestOSInformation != null) {
            networkSettingDataPanel
                    .setDescription(((VSDRegisterZvmGuestOSWizard) getWizard()).guestOSInformation
                            .getDescription());
        }

        setPanel(networkSettingDataPanel);

        return true;
    }
}

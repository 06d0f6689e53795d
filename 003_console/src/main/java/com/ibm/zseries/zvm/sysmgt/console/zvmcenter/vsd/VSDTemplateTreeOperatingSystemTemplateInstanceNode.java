/*
 * Tree leaf for one operating system template, identified by the instance name from its base info.
 * The display command fetches the template's InstallImageInformation, and passDisplayCommandResult
 * stores it, copies the supported name and description into the base info and rebuilds an editable
 * panel that this node observes. The dataCorrupted flag set there selects the alternate icons in
 * getIcon. getSaveCommand sends the stored information, so a display result must have arrived
 * before a save. Delete, save and discard confirmations are built from message resources with the
 * node's name filled in.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.InstallImageInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDCommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDContextResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDMessageResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDAbstractEditablePanel;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDPanelOperatingSystemTemplateInstance;
import com.tivoli.twg.libs.Command;

import java.text.MessageFormat;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;

public class VSDTemplateTreeOperatingSystemTemplateInstanceNode extends
        VSDEditableTreeNode implements VSDDisplayable, VSDDeletable {

    private static final Log log = LogFactory.getLog();

    /**
     * Holds the last display result; it is null until passDisplayCommandResult runs, or when that
     * result was null, and getSaveCommand passes it on as it is.
     */
    InstallImageInformation operatingSystemTemplateInfo;
    
    private ImageIcon defIcon;

    private ImageIcon defIconLarge;

    /**
     * Alternate icon pair shown instead of the default pair whenever dataCorrupted is true.
     */
    private ImageIcon corIcon;

    private ImageIcon corIconLarge;

    public VSDTemplateTreeOperatingSystemTemplateInstanceNode(JTree tree,
            NameDescriptionAndInstanceNameSet baseOperatingSystemTemplateInfo) {
        super(tree, baseOperatingSystemTemplateInfo);

        // set the icon

        defIcon = new ImageIcon(ClassLoader
                .getSystemResource("com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/OperatingSystemTemplate_16.gif"));
        defIconLarge = new ImageIcon(ClassLoader
                .getSystemResource("com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/OperatingSystemTemplate_32.gif"));
        corIcon = new ImageIcon(ClassLoader
                .getSystemResource("com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/OperatingSystemTemplate_16one.gif"));
        corIconLarge = new ImageIcon(ClassLoader
                .getSystemResource("com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/OperatingSystemTemplate_32one.gif"));
    }

    /**
     * Picks one of four icons from the dataCorrupted flag and the requested size; only a null
     * field falls back to the renderer's leaf icon.
     */
    protected Icon getIcon(boolean useLargeIcon) {

        ImageIcon instanceIcon = null;

        if (!dataCorrupted) {
            if (useLargeIcon) {
                instanceIcon = defIconLarge;
            } else {
                instanceIcon = defIcon;
            }
        } else {
            if (useLargeIcon) {
                instanceIcon = corIconLarge;
            } else {
                instanceIcon = corIcon;
            }
        }

        if (instanceIcon != null) {
            return instanceIcon;
        } else {
            return defaultTreeCellRenderer.getLeafIcon();
        }

    }

    public Command getDisplayCommand(String version, long moID) {

        // The instance name from this node's base info tells the command which template to fetch.
        return VSDCommands.getOperatingSystemTemplate_GetInfoCmd(version, moID, getInstanceName());
    }

    public String getDisplayCommandInfoText() {
        return VSDContextResource.getString("VSDOperatingSystemTemplate.getInfo",
                "Getting data for Operating System Template", Locale.getDefault());
    }

    public String getDeleteCommandInfoText() {
        return VSDContextResource.getString("VSDOperatingSystemTemplate.delete",
                "Deleting Operating System Template", Locale.getDefault());
    }
    
    public String getSaveCommandInfoText() {
        return VSDContextResource.getString("VSDOperatingSystemTemplate.save",
                "Saving Operating System Template data", Locale.getDefault());
    }

    public void passDisplayCommandResult(Object result) {

        // save Installation Image Information
        operatingSystemTemplateInfo = (InstallImageInformation) result;

        if (operatingSystemTemplateInfo != null) {
            // Reset on every good result, so reloading valid data clears a corruption mark from an
            // earlier display.
            dataCorrupted = false;
            // update info data
            if (operatingSystemTemplateInfo.elementNameIsSupported()) {
                try {
                    objectInfo.setName(operatingSystemTemplateInfo.getElementName());
                } catch (ParameterException e) {
                    dataCorrupted = true;
                    log.debug("[VSDTemplateTreeOperatingSystemTemplateInstanceNode.passDisplayCommandResult()]: ");
                    log.debug(e.getMessage());
                }
            }
            if (operatingSystemTemplateInfo.descriptionIsSupported()) {
                try {
                    objectInfo.setDescription(operatingSystemTemplateInfo.getDescription());
                } catch (ParameterException e) {
                    dataCorrupted = true;
                    log.debug("[VSDTemplateTreeOperatingSystemTemplateInstanceNode.passDisplayCommandResult()]: ");
                    log.debug(e.getMessage());
                }
            }
        } else {
            // A null result still leads to a panel below, built with null information and marked
            // by the corrupted icons.
            dataCorrupted = true;
        }

        // show Panel
        panel = new VSDPanelOperatingSystemTemplateInstance(operatingSystemTemplateInfo, getName());
        ((VSDAbstractEditablePanel) panel).addObserver(this);
    }

    public Command getDeleteCommand(String version, long moID) {
        // Deletes the template by the same instance name the display command used.
        return VSDCommands.getOperatingSystemTemplate_DeleteCmd(version, moID, getInstanceName());
    }

    public String getDeleteCommandWarningPanelTitle() {
        return VSDMessageResource.getString("DNZZVC602C.title");
    }

    public String getDeleteCommandWarningMessage() {
        String message = VSDMessageResource.getString("DNZZVC602C.header"); // warning
        String[] fillIns = { getName() };
        // The node's current name, possibly just updated by a display result, fills the message's
        // first placeholder.
        return MessageFormat.format(message, fillIns);
    }

    public Command getSaveCommand(String version, long moID) {

        // Sends the object last stored by passDisplayCommandResult, which is null if no display
        // result has arrived yet.
        return VSDCommands.getOperatingSystemTemplate_SaveCmd(version, moID,
                operatingSystemTemplateInfo);
    }

    public String getSaveCommandWarningPanelMessage() {
        String message = VSDMessageResource.getString("DNZZVC601C.header"); // Are
                                                                            // You
                                                                            // sure
                                                                            // ?
        String[] fillIns = { getName() };
        return MessageFormat.format(message, fillIns);
    }

    public String getSaveCommandWarningPanelTitle() {
        return VSDMessageResource.getString("DNZZVC601C.title");
    }

    public String getHelpID() {
            return "VSDTaskHelp.OperatingSystemTemplateInstanceNode";
    }

    public String getDiscardChangesWarningPanelMessage() {
        String message = VSDMessageResource.getString("DNZZVC604C.header"); // Are
                                                                            // You
                                                                            // sure
                                                                            // ?
        String[] fillIns = { getName() };
        // Same pattern as the other warnings: the resource message with the node's name as its
        // only fill-in.
        return MessageFormat.format(message, fillIns);
    }

    public String getDiscardChangesWarningPanelTitle() {
        return VSDMessageResource.getString("DNZZVC604C.title");
    }
}

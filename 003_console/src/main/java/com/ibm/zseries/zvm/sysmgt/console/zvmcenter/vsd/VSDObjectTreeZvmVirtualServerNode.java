/*
 * Tree node that groups the z/VM virtual servers of one z/VM system and rebuilds its children from
 * the list command's result. passListCommandResult drops all existing children, sorts the returned
 * list by NameComparator and adds one instance node per entry. It then tells the tree model that
 * the structure changed. passCreateCommandResult appends a single new instance node, and
 * startWizard hands the stored system info to the creation wizard. getPanel builds a fresh panel
 * each time from the object info of the current children, in tree order, so the panel reflects
 * whatever the last list or create result left in the tree.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDCommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDContextResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu.VSDActionListenerNew;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDPanelZvmVirtualServer;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard.VSDNewZvmVirtualServerWizard;
import com.tivoli.twg.libs.Command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class VSDObjectTreeZvmVirtualServerNode extends VSDListable implements VSDCreatable {

    /**
     * Shared by all instances; used only to record why a create result could not be turned into a
     * child node.
     */
    private static final Log log = LogFactory.getLog();
    
    /**
     * Kept separately from the copy passed to the superclass so startWizard can give the wizard
     * the z/VM system the new server belongs to.
     */
    private NameDescriptionAndInstanceNameSet baseZvmSystemInfo;

    private ImageIcon defIcon;

    private ImageIcon defIconLarge;

    public VSDObjectTreeZvmVirtualServerNode(JTree tree,
            NameDescriptionAndInstanceNameSet baseZvmSystemInfo) {
        super(tree, baseZvmSystemInfo);
        // set the icon

        defIcon = new ImageIcon(ClassLoader
                .getSystemResource("com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmVirtualServerGroup_16.gif"));
        defIconLarge = new ImageIcon(ClassLoader
                .getSystemResource("com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmVirtualServerGroup_32.gif"));

        // name and description are inherited fields; each resource lookup falls back to the
        // English text when the key is missing.
        name = VSDConsoleResource.getString("Label.ZvmVirtualServers", "z/VM Virtual Servers");
        description = VSDConsoleResource.getString("Label.ZvmVirtualServers.Tree.Tooltip",
                "List of available z/VM virtual servers");
        this.baseZvmSystemInfo = baseZvmSystemInfo;
    }

    /**
     * Chooses the 32 pixel or 16 pixel group icon and falls back to the renderer's open-folder
     * icon only when the chosen field is null.
     */
    protected Icon getIcon(boolean useLargeIcon) {

        ImageIcon instanceIcon = null;

        if (useLargeIcon) {
            instanceIcon = defIconLarge;
        } else {
            instanceIcon = defIcon;
        }

        if (instanceIcon != null) {
            return instanceIcon;
        } else {
            return defaultTreeCellRenderer.getOpenIcon();
        }
    }

    public Command getListCommand(String version, long moID) {
        // The managed object id and version are passed through unchanged; this node adds no
        // instance name because it lists every server of the system.
        return VSDCommands.getZvmSystem_GetListOfZvmVirtualServerCmd(version, moID);
    }

    public String getListCommandInfoText() {
        return VSDContextResource.getString("VSDZvmSystem.getListOfZvmVirtualServer",
                "Getting list of z/VM Virtual Servers", Locale.getDefault());
    }

    public void passListCommandResult(Object result) {

        // The result must be an ArrayList of NameDescriptionAndInstanceNameSet, otherwise this
        // cast or the one in the loop throws ClassCastException.
        ArrayList containerList = (ArrayList) result;

        // Clearing first makes a repeated refresh replace the children instead of appending
        // duplicates; a null result therefore leaves the node empty.
        removeAllChildren();

        if (containerList != null) {
            // sort list
            Collections.sort(containerList, new NameComparator());

            for (int i = 0; i < containerList.size(); i++) {
                NameDescriptionAndInstanceNameSet containerBaseInfo = (NameDescriptionAndInstanceNameSet) containerList
                        .get(i);
                DefaultMutableTreeNode containerNode = new VSDObjectTreeZvmVirtualServerInstanceNode(
                        tree, containerBaseInfo);
                add(containerNode);
            }
        }
        ((DefaultTreeModel) tree.getModel()).nodeStructureChanged(this);
    }

    public void passCreateCommandResult(Object result) {
        // The create result must be a ContainerInformation; its name, instance name and
        // description become the new child's base info.
        ContainerInformation zvmVirtualServerInfo = (ContainerInformation) result;

        // create base zvm virtual server data object
        NameDescriptionAndInstanceNameSet containerBaseInfo;
        try {
            containerBaseInfo = new NameDescriptionAndInstanceNameSet(zvmVirtualServerInfo
                    .getElementName(), zvmVirtualServerInfo.getInstanceName(), zvmVirtualServerInfo
                    .getDescription());
        } catch (ParameterException e) {
            // If the returned values are rejected by NameDescriptionAndInstanceNameSet, nothing is
            // added and the tree stays as it was.
            log.debug("[VSDObjectTreeZvmVirtualServerNode.passCreateCommandResult()]: ");
            log.debug(e.getMessage());
            return;
        }

        // Appended at the end rather than at its sorted position, and without a model
        // notification, so the order is only restored by the next list refresh.
        add(new VSDObjectTreeZvmVirtualServerInstanceNode(tree, containerBaseInfo));

    }

    public void startWizard(VSDEUI mainFrame, VSDActionListenerNew listener) {
        new VSDNewZvmVirtualServerWizard(mainFrame, listener, baseZvmSystemInfo);
    }

    /**
     * Collects getObjectInfo of each child in child order; with no children the panel receives an
     * empty list.
     */
    public JComponent getPanel() {

        ArrayList containerList = new ArrayList(getChildCount());
        for (int i = 0; i < getChildCount(); i++) {
            containerList.add(((VSDTreeNode) getChildAt(i)).getObjectInfo());
        }

        panel = new VSDPanelZvmVirtualServer(this, containerList);
        return super.getPanel();
    }
    
    public String getHelpID() {
            return "VSDTaskHelp.ZvmVirtualServerNode";
    }
}

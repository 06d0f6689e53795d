/*
 * Tree node grouping the operating system templates of a z/VM system, listing them and adding
 * newly created ones. passListCommandResult replaces all children with instance nodes built from
 * the sorted list result and notifies the tree model. passCreateCommandResult builds base info
 * from the created template and inserts its node where it keeps the children sorted by
 * NameComparator. getPanel turns the current children's object info into the group panel, and
 * startWizard opens the creation wizard.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.InstallImageInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDCommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDContextResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu.VSDActionListenerNew;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDPanelOperatingSystemTemplate;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard.VSDNewOperatingSystemTemplWizard;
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

/**
 * Unlike the virtual server group, this node keeps no copy of the system info; it passes it only
 * to the superclass.
 */
public class VSDTemplateTreeOperatingSystemTemplateNode extends VSDListable implements VSDCreatable {

    private static final Log log = LogFactory.getLog();

    private ImageIcon defIcon;

    private ImageIcon defIconLarge;

    public VSDTemplateTreeOperatingSystemTemplateNode(JTree tree,
            NameDescriptionAndInstanceNameSet baseZvmSystemInfo) {

        super(tree, baseZvmSystemInfo);

        // set the icon

        defIcon = new ImageIcon(ClassLoader
                .getSystemResource("com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/OperatingSystemTemplateGroup_16.gif"));
        defIconLarge = new ImageIcon(ClassLoader
                .getSystemResource("com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/OperatingSystemTemplateGroup_32.gif"));

        name = VSDConsoleResource.getString("Label.OperatingSystemTemplates", "Operating System Templates");
        description = VSDConsoleResource.getString("Label.AvailableOperatingSystemTemplates.ToolTip",
                "List of available operating system templates");
    }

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
            // Only a null icon field leads to the renderer's open-folder icon.
            return defaultTreeCellRenderer.getOpenIcon();
        }
    }

    public Command getListCommand(String version, long moID) {
        // Lists every template of the system identified by version and managed object id; no
        // instance name is involved.
        return VSDCommands.getZvmSystem_GetListOfOperatingSystemTemplateCmd(version, moID);
    }

    public String getListCommandInfoText() {
        return VSDContextResource.getString("VSDZvmSystem.getListOfOperatingSystemTemplate",
                "Getting list of Operating System Templates", Locale.getDefault());
    }

    public void passListCommandResult(Object result) {

        // Expects an ArrayList of NameDescriptionAndInstanceNameSet; a null result only clears the
        // children.
        ArrayList operatingSystemTemplateList = (ArrayList) result;

        // Removing first keeps a refresh from duplicating entries that were already shown.
        removeAllChildren();

        if (operatingSystemTemplateList != null) {
            // sort list
            Collections.sort(operatingSystemTemplateList, new NameComparator());

            for (int i = 0; i < operatingSystemTemplateList.size(); i++) {
                NameDescriptionAndInstanceNameSet systemTemplateBaseInfo = (NameDescriptionAndInstanceNameSet) operatingSystemTemplateList
                        .get(i);

                DefaultMutableTreeNode containerNode = new VSDTemplateTreeOperatingSystemTemplateInstanceNode(
                        tree, systemTemplateBaseInfo);
                add(containerNode);
            }
        }
        ((DefaultTreeModel) tree.getModel()).nodeStructureChanged(this);
    }

    public void passCreateCommandResult(Object result) {

        // The create result must be an InstallImageInformation; only its name, instance name and
        // description are used.
        InstallImageInformation operatingSystemTemplateInfo = (InstallImageInformation) result;

        // create base operating system template data object
        NameDescriptionAndInstanceNameSet templateBaseInfo;
        try {
            templateBaseInfo = new NameDescriptionAndInstanceNameSet(operatingSystemTemplateInfo
                    .getElementName(), operatingSystemTemplateInfo.getInstanceName(),
                    operatingSystemTemplateInfo.getDescription());
        } catch (ParameterException e) {
            // Rejected values mean the new template gets no node until the next list refresh.
            log.debug("[VSDTemplateTreeOperatingSystemTemplateNode.passCreateCommandResult()]: ");
            log.debug(e.getMessage());
            return;
        }

        // make projection of it on child list

        // preserve sorted child list structure
        NameComparator nameComp = new NameComparator();
        // Linear scan for the first child whose name sorts after the new one; for children A, C
        // and a new B, comparing A gives at most 0 and comparing C gives more than 0, so B goes to
        // index 1.
        for (int i = 0; i < getChildCount(); i++) {
            VSDTreeNode currentChild = (VSDTreeNode) getChildAt(i);
            if (nameComp.compare(currentChild.getObjectInfo(), templateBaseInfo) > 0) {
                // A child with an equal name does not stop the scan, so a duplicate name lands
                // after the existing entries with that name.
                insert(new VSDTemplateTreeOperatingSystemTemplateInstanceNode(tree, templateBaseInfo), i);
                return;
            }
        }
        // Reached when no child sorts after the new one, including when there are no children; no
        // model notification is sent on either path.
        add(new VSDTemplateTreeOperatingSystemTemplateInstanceNode(tree, templateBaseInfo));
    }

    public JComponent getPanel() {
        // Gathers each child's object info in child order, which is the sorted order kept by the
        // list and create handlers.
        ArrayList operatingSystemTemplateList = new ArrayList(getChildCount());
        for (int i = 0; i < getChildCount(); i++) {
            operatingSystemTemplateList.add(((VSDTreeNode) getChildAt(i)).getObjectInfo());
        }

        panel = new VSDPanelOperatingSystemTemplate(this, operatingSystemTemplateList);
        return super.getPanel();
    }

    public void startWizard(VSDEUI mainFrame, VSDActionListenerNew listener) {
        // This wizard receives only the frame and listener, not any z/VM system info.
        new VSDNewOperatingSystemTemplWizard(mainFrame, listener);
    }

    public String getHelpID() {
            return "VSDTaskHelp.OperatingSystemTemplateNode";
    }

}

/*
 * Groups a system's guest operating systems under one node in the object tree and keeps its
 * children in name order. Its label and tooltip come from fixed resources, not from the data
 * passed in. The list command is keyed by this node's instance name. Its result replaces all
 * children with instance nodes sorted by name, and passCreateCommandResult inserts a single new
 * one in its sorted place. getPanel builds the summary panel from whatever children exist at that
 * moment. The wizards for creating and registering guest systems start from here, and the stored
 * tree info is handed to the creation wizard.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.GuestOSInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDCommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDContextResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu.VSDActionListenerNew;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu.VSDActionListenerRegister;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDPanelZvmGuestOS;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard.VSDNewZvmGuestOSWizard;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard.VSDRegisterZvmGuestOSWizard;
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
 * Class <b>VSDObjectTreeZvmGuestOSNode</b>
 */
public class VSDObjectTreeZvmGuestOSNode extends VSDListable
      implements VSDCreatable, VSDRegisterable {

   /**
    * The logger.
    */
   private static final Log log = LogFactory.getLog();


   /**
    * Field <b>treeInfo</b> is passed to the creation wizard.
    */
   private NameDescriptionAndInstanceNameSet treeInfo;

   /**
    * Unlike an instance node, this node has a single icon pair with no corrupted state.
    */
   private ImageIcon defIcon = new ImageIcon(ClassLoader.getSystemResource("com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmGuestOSGroup_16.gif"));
   private ImageIcon defIconLarge = new ImageIcon(ClassLoader.getSystemResource("com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmGuestOSGroup_32.gif"));


   /**
    * Method <b>VSDObjectTreeZvmGuestOSNode</b>
    *
    * @param tree
    * @param treeInfo
    */
   public VSDObjectTreeZvmGuestOSNode(JTree tree, NameDescriptionAndInstanceNameSet treeInfo) {
      super(tree, treeInfo);
      // Overrides the name and description set by the superclass with localized labels, using the
      // literal text when the key is missing.
      name = VSDConsoleResource.getString("Label.OperatingSystems", "Operating Systems");
      description = VSDConsoleResource.getString("Label.AvailableOperatingSystems.ToolTip",
                                                 "List of available operating systems");
      this.treeInfo = treeInfo;
   }


   /**
    * Method <b>getIcon</b>
    *
    * @param useLargeIcon
    * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDObjectTreeNode#getIcon(boolean)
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
         // The closed-folder icon is the fallback, since this node is a container.
         return defaultTreeCellRenderer.getClosedIcon();
      }
   }


   /**
    * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDListable#getListCommand()
    */
   public Command getListCommand(String version, long moID) {
      // The list is fetched for the instance named by this node, which is the same info that
      // treeInfo holds.
      return VSDCommands.getZvmVirtualServer_GetListGuestOSCmd(version,
                                                               moID,
                                                               this.getInstanceName());
   }

   /**
    * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDListable#getListCommandInfoText()
    */
   public String getListCommandInfoText() {
      return VSDContextResource.getString("VSDZvmVirtualServer.getListOfGuestOS",
                                          "Getting list of Operating Systems",
                                          Locale.getDefault());
   }

   /**
    * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDListable#passListCommandResult(Object)
    */
   public void passListCommandResult(Object result) {
      // The result must be a list of NameDescriptionAndInstanceNameSet objects or null. The old
      // children are always removed first, so a null result leaves the node empty.
      ArrayList guestOSList = (ArrayList) result;
      this.removeAllChildren();
      if (guestOSList != null) {
         // add the sorted operating systems as child nodes
         Collections.sort(guestOSList, new NameComparator());
         for (int i = 0; i < guestOSList.size(); i++) {
            NameDescriptionAndInstanceNameSet guestOSBaseInfo = (NameDescriptionAndInstanceNameSet) guestOSList.get(i);
            DefaultMutableTreeNode guestOSNode = new VSDObjectTreeZvmGuestOSInstanceNode(tree,
                                                                                         guestOSBaseInfo);
            this.add(guestOSNode);
         }
      }
      ((DefaultTreeModel) tree.getModel()).nodeStructureChanged(this);
   }

   public void passCreateCommandResult(Object result) {
      GuestOSInformation zvmVirtualServerInfo = (GuestOSInformation) result;
      NameDescriptionAndInstanceNameSet guestOSBaseInfo;
      try {
         // Copies name, instance name and description from the new record into a base info for the
         // node, in the argument order the constructor takes.
         guestOSBaseInfo = new NameDescriptionAndInstanceNameSet(zvmVirtualServerInfo.getElementName(),
                                                                 zvmVirtualServerInfo.getInstanceName(),
                                                                 zvmVirtualServerInfo.getDescription());
      }
      catch (ParameterException e) {
         log.debug("[VSDObjectTreeZvmGuestOSNode.passCreateCommandResult()]: ");
         log.debug(e.getMessage());
         // If the data is rejected, no node is added and the failure only goes to the debug log.
         return;
      }

      // insert the new node in name order
      NameComparator nameComp = new NameComparator();
      // Inserts before the first child whose name sorts after the new one. For children A and C,
      // adding B skips A and is inserted at index 1, giving A, B, C. A name equal to an existing
      // one goes after it, and if no child sorts after the new one the loop ends and the node is
      // appended.
      for (int i = 0; i < this.getChildCount(); i++) {
         VSDTreeNode currentChild = (VSDTreeNode) this.getChildAt(i);
         if (nameComp.compare(currentChild.getObjectInfo(), guestOSBaseInfo) > 0) {
            this.insert(new VSDObjectTreeZvmGuestOSInstanceNode(tree,
                                                                guestOSBaseInfo),
                        i);
            return;
         }
      }
      this.add(new VSDObjectTreeZvmGuestOSInstanceNode(tree, guestOSBaseInfo));
   }


   /**
    * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDObjectTreeNode#getPanel()
    */
   public JComponent getPanel() {
      // Collects the info of the current children in their tree order, so the panel matches the
      // list as last loaded or extended.
      ArrayList guestOSList = new ArrayList(this.getChildCount());
      for (int i = 0; i < this.getChildCount(); i++) {
         guestOSList.add(((VSDTreeNode) this.getChildAt(i)).getObjectInfo());
      }

      panel = new VSDPanelZvmGuestOS(this, guestOSList);
      // The panel field is set first so that the superclass call works on this new panel.
      return super.getPanel();
   }

   /**
    * Method <b>startWizard</b>
    * start creation wizard for z/VM guest operating systems
    *
    * @param mainFrame
    * @param listener
    * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDCreatable#startWizard(VSDEUI,
    *      VSDActionListenerNew)
    */
   public void startWizard(VSDEUI mainFrame, VSDActionListenerNew listener) {
      // The creation wizard gets the tree info of this system node.
      new VSDNewZvmGuestOSWizard(mainFrame, listener, this.treeInfo);
   }

   /**
    * Method <b>startWizard</b>
    * start re-registration wizard for z/VM guest operating systems
    *
    * @param mainFrame
    * @param caller
    * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDRegisterable#startWizard(VSDEUI,
    *      VSDActionListenerRegister)
    */
   public void startWizard(VSDEUI mainFrame, VSDActionListenerRegister caller) {
      new VSDRegisterZvmGuestOSWizard(mainFrame, caller);
   }

   /**
    * Method <b>isGuestOSRegistered</b>
    * true if guest operating systems exist for the z/VM System,
    * false if there are no operating systems
    *
    * @return <code>boolean</code>
    * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDRegisterable#isGuestOSRegistered()
    */
   public boolean isGuestOSRegistered() {
      // True only when at least one child exists, so it is false before the list is loaded or
      // after an empty result.
      return (this.getChildCount() > 0) ? true : false;
   }


   public String getHelpID() {
      return "VSDTaskHelp.ZvmGuestOSNode";
   }

}

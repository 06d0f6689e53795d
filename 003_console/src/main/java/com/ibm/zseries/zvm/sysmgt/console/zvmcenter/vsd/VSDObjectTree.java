/*
 * Builds the navigation tree of z/VM resources for one system and keeps keyboard focus on it. The
 * constructor hangs two children from the inherited root: a node for the z/VM system itself and a
 * node for its virtual servers. It then selects and reveals the system node so the tree always
 * starts with a selection. When the tree loses focus only temporarily and no other component takes
 * it, it asks for focus back.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;

import java.awt.event.FocusEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Class <b>VSDObjectTree</b>
 */
public class VSDObjectTree extends VSDTree {

   public VSDObjectTree(NameDescriptionAndInstanceNameSet baseZvmSystemInfo,
                        VSDNavigation navigation) {

      super(baseZvmSystemInfo, navigation);

      // Screen readers announce the tree by this name and description, and the literal text is the
      // fallback when the resource key is missing.
      getAccessibleContext().setAccessibleName(VSDConsoleResource.getString("Label.ZvmSystem", "z/VM System"));
      getAccessibleContext().setAccessibleDescription(VSDConsoleResource.getString("Label.ZvmSystemTree.ToolTip",
                                                                                   "Expand tree nodes to see z/VM System resources"));

      DefaultMutableTreeNode zvmSystemInfoNode = new VSDObjectTreeZvmSystemInstanceNode(this,
                                                                                        baseZvmSystemInfo);
      root.add(zvmSystemInfoNode);

      // add a virtual servers root node
      DefaultMutableTreeNode virtualServerInfo = new VSDObjectTreeZvmVirtualServerNode(this,
                                                                                       baseZvmSystemInfo);
      root.add(virtualServerInfo);

      //select the z/VM system node and refresh the model
      scrollPathToVisible(new TreePath(zvmSystemInfoNode.getPath()));
      // Selecting the system node means the tree never starts with an empty selection, which is
      // what focusLost and the empty-area focus switching test for.
      setSelectionPath(new TreePath(zvmSystemInfoNode.getPath()));
      // The model is told about the new children here, since they were added to the root directly
      // rather than through the model.
      treeModel.nodeChanged(zvmSystemInfoNode);
      treeModel.reload(virtualServerInfo);
   }


   public void focusLost(FocusEvent e) {
      // regain focus after a temporary loss without an opposite component
      super.focusLost(e);
      // The focus is only taken back when something is selected, so an empty tree lets focus go.
      if (e.isTemporary() && (e.getOppositeComponent() == null) && !isSelectionEmpty()) {
         requestFocus();
      }
   }
}

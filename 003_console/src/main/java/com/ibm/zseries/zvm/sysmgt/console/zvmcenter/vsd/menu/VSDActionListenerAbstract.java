/*
 * Base Swing action listener for the VSD menu actions. It holds the main frame, that frame's
 * navigation, and a selected-node field that subclasses keep up to date. Its actionPerformed gives
 * keyboard focus back to whichever of the object and template trees has a selection.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu;

import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDEUI;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDNavigation;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDTree;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDTreeNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public abstract class VSDActionListenerAbstract implements ActionListener {

  protected VSDEUI mainFrame = null;
  protected VSDNavigation navigation;
  protected VSDTreeNode currentSelectedNode;

  public VSDActionListenerAbstract(VSDEUI mainFrame) {
    this.mainFrame = mainFrame;
    // The frame's navigation must already exist, because it is read once here and reused by every
    // later call.
    this.navigation = this.mainFrame.getNavigation();
  }

  public void actionPerformed(ActionEvent e) {
    VSDTree templateTree = navigation.getTemplateTree();
    VSDTree objectTree = navigation.getObjectTree();
    // Focus moves only when exactly one tree has a selection; if both trees or neither have one,
    // focus stays where it is.
    if (objectTree.isSelectionEmpty() && !templateTree.isSelectionEmpty()) {
      templateTree.requestFocus();
    } else if (!objectTree.isSelectionEmpty() && templateTree.isSelectionEmpty()) {
      objectTree.requestFocus();
    }

  }
}

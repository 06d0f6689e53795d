/*
 * Handles Refresh for the selected node. If an editable node has unsaved or illegal changes, the
 * user must confirm first. The node's path is then cleared, collapsed and reselected, so selection
 * listeners receive the node again.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDMessageResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDEUI;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDEditable;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDTreeNode;

import java.awt.event.ActionEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class VSDActionListenerRefresh extends VSDActionListenerAbstract implements Observer {

  public VSDActionListenerRefresh(VSDEUI mainFrame) {
    super(mainFrame);
    navigation.addObserver(this);
  }

  public void actionPerformed(ActionEvent e) {
    // Ask before discarding unsaved or invalid changes
    if (this.currentSelectedNode instanceof VSDEditable) {
      if (((VSDEditable) this.currentSelectedNode).hasChanged()
          || ((!((VSDEditable) this.currentSelectedNode).isLegal()))) {
        int confirm =
            JOptionPane.showConfirmDialog(this.mainFrame, VSDMessageResource
                .getString("DNZZVC201C.header"), VSDMessageResource.getString("DNZZVC201C.title"),
                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        // Declining keeps the edits and just restores focus.
        if (confirm != JOptionPane.YES_OPTION) {
          super.actionPerformed(e);
          return;
        }
      }
    }
    // Requires a selected node; a null selection throws here.
    JTree selectedTree = this.currentSelectedNode.getTree();
    TreePath currentSelectedPath = new TreePath(this.currentSelectedNode.getPath());
    // Clearing before reselecting the same path makes the listeners get a real selection change;
    // without it, setting an already selected path would change nothing.
    selectedTree.clearSelection();
    selectedTree.collapsePath(currentSelectedPath);
    selectedTree.setSelectionPath(currentSelectedPath);

  }

  public void update(Observable o, Object selectedNode) {
    // Navigation calls this with each newly selected node.
    this.currentSelectedNode = (VSDTreeNode) selectedNode;
  }
}

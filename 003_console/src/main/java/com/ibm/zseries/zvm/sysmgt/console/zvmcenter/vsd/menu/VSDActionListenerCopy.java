/*
 * Handles the Copy menu action. For a copyable selected node it opens a copy wizard with this
 * listener as callback, and processCommand sends the resulting command asynchronously. On success,
 * the copy output goes to the source node's parent as a create result. The parent's subtree is
 * rebuilt, and the current node is reselected without firing selection events.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDConstants;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDCommandHandler;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDCopyable;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDCreatable;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDEUI;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDTreeNode;
import com.tivoli.twg.libs.Command;

import java.awt.event.ActionEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class VSDActionListenerCopy extends VSDActionListenerAbstract implements VSDWizardCallback,
    Observer, VSDConstants {

  private static final Log log = LogFactory.getLog();

  public VSDActionListenerCopy(VSDEUI mainFrame) {
    super(mainFrame);
    navigation.addObserver(this);
  }

  public void actionPerformed(ActionEvent e) {

    if (e.getActionCommand().equals("actionMenuCopy")
        && currentSelectedNode instanceof VSDCopyable) {
      ((VSDCopyable) currentSelectedNode).startCopyWizard(mainFrame, this);
    } else {
      log.debug("[VSDActionListenerCopy.actionPerformed]: Jumping Focus");
    }
    super.actionPerformed(e);
  }

  public void processCommand(Command cmd, String statusBarText) {
    mainFrame.setStatusText(statusBarText);
    new AsyncCommandHandler().sendAsyncCommand(cmd, mainFrame);
  }

  private class AsyncCommandHandler extends VSDCommandHandler {

    /**
     * The node selected when the command is sent; its parent receives the result.
     */
    private final VSDTreeNode sourceNode = currentSelectedNode;

    public void run() {
      if (commandSuccessful) {
        // The command was executed successfully.
        VSDTreeNode parentNode = (VSDTreeNode) sourceNode.getParent();
        if (parentNode instanceof VSDCreatable) {
          ((VSDCreatable) parentNode).passCreateCommandResult(outputResult[0]);

          JTree currentUsedTree = sourceNode.getTree();
          ((DefaultTreeModel) currentUsedTree.getModel()).nodeStructureChanged(parentNode);

          // Reselect the node without notifying the selection listeners, in the tree that holds it
          currentUsedTree = currentSelectedNode.getTree();
          // The listeners are detached, the path is set, and they are reattached in their original
          // order, so no listener sees this selection change.
          TreeSelectionListener[] selectionListeners = currentUsedTree.getTreeSelectionListeners();
          for (int i = 0; i < selectionListeners.length; i++) {
            currentUsedTree.removeTreeSelectionListener(selectionListeners[i]);
          }

          currentUsedTree.setSelectionPath(new TreePath(currentSelectedNode.getPath()));

          for (int i = 0; i < selectionListeners.length; i++) {
            currentUsedTree.addTreeSelectionListener(selectionListeners[i]);
          }
        } else {
          log.debug("[VSDActionListenerCopy.AsyncCommandHandler.run()]: ");
          log.debug("parentNode is not instanceof VSDCreatable!");
          log.debug("parentNode.getName()           : " + parentNode.getName());
          log.debug("parentNode.getClass().getName(): " + parentNode.getClass().getName());
        }
      }
    }
  }

  public void update(Observable o, Object arg) {
    // Navigation calls this on each selection change.
    currentSelectedNode = (VSDTreeNode) arg;
  }

  public VSDTreeNode getCurrentSelectedNode() {
    return currentSelectedNode;
  }
}

/*
 * Handles the Delete menu action. After the user confirms, it sends the selected node's delete
 * command asynchronously. When the result arrives, the handler removes the node from its parent on
 * success. In either case it then selects the parent.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDConstants;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDCommandHandler;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDDeletable;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDEUI;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDTreeNode;
import com.tivoli.twg.libs.Command;

import java.awt.event.ActionEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class VSDActionListenerDelete extends VSDActionListenerAbstract implements Observer,
    VSDConstants {

  private static final Log log = LogFactory.getLog();

  public VSDActionListenerDelete(VSDEUI mainFrame) {
    super(mainFrame);
    navigation.addObserver(this);
  }

  public void actionPerformed(ActionEvent e) {
    Command cmd = null;

    if (e.getActionCommand().equals("actionMenuDelete")) {
      // A node that is not deletable, or a null selection, only logs and falls through to the
      // focus restore at the end.
      if (currentSelectedNode instanceof VSDDeletable) {
        // Any answer other than Yes cancels, including closing the dialog.
        if (JOptionPane.showConfirmDialog(mainFrame, ((VSDDeletable) currentSelectedNode)
            .getDeleteCommandWarningMessage(), ((VSDDeletable) currentSelectedNode)
            .getDeleteCommandWarningPanelTitle(), JOptionPane.YES_NO_OPTION,
            JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) {
          // user declined
          super.actionPerformed(e);
          return;
        }

        cmd =
            ((VSDDeletable) currentSelectedNode).getDeleteCommand(mainFrame
                .getCurrentRunningVersion(), mainFrame.getManagedObjectID());
        mainFrame.setStatusText(((VSDDeletable) currentSelectedNode).getDeleteCommandInfoText());
        new AsyncCommandHandler().sendAsyncCommand(cmd, mainFrame);
        // Refocus and return here, so the shared call at the end does not run a second time.
        super.actionPerformed(e);
        return;
      } else {
        log.debug("[VSDActionListenerDelete.actionPerformed]: Jumping Focus");
      }
    }
    super.actionPerformed(e);
  }

  private class AsyncCommandHandler extends VSDCommandHandler {

    /**
     * Captured at send time, so the result applies to this node even if the selection changed
     * meanwhile.
     */
    private final VSDTreeNode deletedNode = currentSelectedNode;

    public void run() {
      // The parent and its path are read before any removal, while the node is still attached.
      VSDTreeNode parentNode = (VSDTreeNode) deletedNode.getParent();
      TreePath parentPath = new TreePath(parentNode.getPath());

      JTree currentUsedTree = deletedNode.getTree();
      if (commandSuccessful) {
        // The command was executed successfully.
        parentNode.remove(deletedNode);
        ((DefaultTreeModel) currentUsedTree.getModel()).nodeStructureChanged(parentNode);
        currentUsedTree.setSelectionPath(parentPath);
      } else {
        // On failure the node stays. The selection is cleared and the parent collapsed and
        // reselected, so listeners see the parent as a fresh selection.
        currentUsedTree.clearSelection();
        currentUsedTree.collapsePath(parentPath);
        currentUsedTree.setSelectionPath(parentPath);
      }
    }
  }

  public void update(Observable o, Object arg) {
    currentSelectedNode = (VSDTreeNode) arg;
  }
}

/*
 * Handles the Activate and Deactivate menu actions for the selected tree node. The listener
 * observes navigation to track the selection. A click builds the node's activate or deactivate
 * command, with a confirmation first for deactivate, and sends it asynchronously. When the command
 * finishes, the handler selects the node again.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDConstants;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDActivatable;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDCommandHandler;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDEUI;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDTreeNode;
import com.tivoli.twg.libs.Command;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class VSDActionListenerActivate extends VSDActionListenerAbstract
    implements Observer, VSDConstants {

  private static final Log log = LogFactory.getLog();

  public VSDActionListenerActivate(VSDEUI mainFrame) {
    super(mainFrame);
    // Registering makes navigation call update with each newly selected node, which fills
    // currentSelectedNode.
    navigation.addObserver(this);
  }

  public void actionPerformed(ActionEvent e) {
    Command cmd = null;

    if (e.getActionCommand().equals("actionMenuActivate")) {
      // Clicked Activate
      if (!(currentSelectedNode instanceof VSDActivatable)) {
        log.debug("[VSDActionListenerActivate.actionPerformed]: Jumping Focus A");
        super.actionPerformed(e);
        return;
      }

      cmd =
          ((VSDActivatable) currentSelectedNode).getActivateCommand(
              mainFrame.getCurrentRunningVersion(), mainFrame.getManagedObjectID());
      mainFrame.setStatusText(((VSDActivatable) currentSelectedNode).getActivateCommandInfoText());
    } else if (e.getActionCommand().equals("actionMenuDeactivate")) {
      // Clicked Deactivate
      if (!(currentSelectedNode instanceof VSDActivatable)) {
        log.debug("[VSDActionListenerActivate.actionPerformed]: Jumping Focus B");
        super.actionPerformed(e);
        return;
      }

      String message = ((VSDActivatable) currentSelectedNode).getDeactivateCommandWarningMessage();

      // The node's name fills placeholder {0} of the warning message. For example, "Deactivate
      // {0}?" with name LINUX01 becomes "Deactivate LINUX01?".
      String[] fillIns = { currentSelectedNode.getName() };
      // Any answer other than Yes cancels, including closing the dialog, and no command is sent.
      if (JOptionPane.showConfirmDialog(mainFrame, MessageFormat.format(message, fillIns),
          ((VSDActivatable) currentSelectedNode).getDeactivateCommandWarningPanelTitle(),
          JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) {
        // user declined
        super.actionPerformed(e);
        return;
      }

      cmd =
          ((VSDActivatable) currentSelectedNode).getDeactivateCommand(
              mainFrame.getCurrentRunningVersion(), mainFrame.getManagedObjectID());
      mainFrame.setStatusText(((VSDActivatable) currentSelectedNode).getDeactivateCommandInfoText());
    } else {
      // Action commands other than the two above only refocus a tree.
      super.actionPerformed(e);
      return;
    }

    // The command runs asynchronously, so the focus restore below happens before the result
    // arrives.
    new AsyncCommandHandler().sendAsyncCommand(cmd, mainFrame);
    super.actionPerformed(e);
  }

  private class AsyncCommandHandler extends VSDCommandHandler {

    /**
     * Set from the node at the time run executes, not from activatedNode.
     */
    JTree currentUsedTree;

    /**
     * Captures the selection when the handler is created, which is just before the command is
     * sent.
     */
    private final VSDTreeNode activatedNode = currentSelectedNode;

    /**
     * The node is reloaded only on success. In both cases the selection is cleared and set again
     * so the selection listeners see the node anew; nothing is done once another node is selected.
     */
    public void run() {
      // Compares by identity, so reselecting the same node object still counts as unchanged.
      if (activatedNode != currentSelectedNode) {
        return;
      }
      if (commandSuccessful) {
        // The command was executed successfully.
        currentUsedTree = currentSelectedNode.getTree();
        ((DefaultTreeModel) currentUsedTree.getModel()).reload(currentSelectedNode);
        currentUsedTree.clearSelection();
        currentUsedTree.setSelectionPath(new TreePath(currentSelectedNode.getPath()));
      } else {
        currentUsedTree = currentSelectedNode.getTree();
        currentUsedTree.clearSelection();
        currentUsedTree.setSelectionPath(new TreePath(currentSelectedNode.getPath()));
      }
    }
  }

  public void update(Observable o, Object arg) {
    // A null argument is stored as is; any argument that is not a VSDTreeNode throws
    // ClassCastException.
    currentSelectedNode = (VSDTreeNode) arg;
  }
}

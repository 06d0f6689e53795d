/*
 * Handles the New menu action. For a creatable selected node it opens that node's wizard with this
 * listener as callback, and processCommand sends the returned command asynchronously. On success,
 * the node that was selected at send time receives the create result and its subtree is rebuilt.
 * For a new virtual server, the object tree is also scrolled to the bottom. The menus are
 * refreshed after every result.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDCommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDConstants;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDCommandHandler;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDCreatable;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDEUI;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDObjectTree;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDTreeNode;
import com.tivoli.twg.libs.Command;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

public class VSDActionListenerNew extends VSDActionListenerAbstract implements VSDWizardCallback,
    Observer, VSDConstants {

  private static final Log log = LogFactory.getLog();

  /**
   * The latest command from processCommand; scrollToNewCreatedVS reads its code after a successful
   * result.
   */
  private Command cmd;

  public VSDActionListenerNew(VSDEUI mainFrame) {
    super(mainFrame);
    navigation.addObserver(this);
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getActionCommand().equals("actionMenuNew")
        && currentSelectedNode instanceof VSDCreatable) {
      ((VSDCreatable) currentSelectedNode).startWizard(mainFrame, this);
    } else {
      log.debug("[VSDActionListenerNew.actionPerformed]: Jumping Focus");
    }
    super.actionPerformed(e);
  }

  public void processCommand(Command cmd, String statusBarText) {
    mainFrame.setStatusText(statusBarText);
    this.cmd = cmd;
    new AsyncCommandHandler().sendAsyncCommand(cmd, mainFrame);
  }

  private class AsyncCommandHandler extends VSDCommandHandler {

    JTree currentUsedTree;

    /**
     * The node under which the object is created is the one selected when the command was sent.
     */
    private final VSDTreeNode createParentNode = currentSelectedNode;

    /**
     * On success the node selected when the command was sent gets the result, the current panel is
     * shown again and that node's structure is reloaded so new children appear.
     */
    public void run() {
      if (commandSuccessful) {
        // The command was executed successfully.
        if (createParentNode instanceof VSDCreatable) {
          ((VSDCreatable) createParentNode).passCreateCommandResult(outputResult[0]);

          // Shows the panel of the node selected now, which may not be createParentNode.
          VSDActionListenerNew.this.mainFrame.setContent(currentSelectedNode.getPanel());
          ((DefaultTreeModel) createParentNode.getTree().getModel())
              .nodeStructureChanged(createParentNode);

        } else {
          log.debug("[VSDActionListenerNew.AsyncCommandHandler.run()]: ");
          log.debug("currentSelectedNode is not instanceof VSDCreatable!");
          log.debug("currentSelectedNode.getName()           : " + createParentNode.getName());
          log.debug("currentSelectedNode.getClass().getName(): "
              + createParentNode.getClass().getName());
        }
        // Runs only on success; it acts only for the create-virtual-server command.
        scrollToNewCreatedVS();
      }
      // Runs on success and failure alike, so menu states follow the current selection after every
      // result.
      VSDActionListenerNew.this.mainFrame.getNavigation().notifyMenus(currentSelectedNode);
      
    }
  }

  // Scrolls the object tree to its end after a new virtual server was created
  private void scrollToNewCreatedVS() {
    Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    // Scrolls only when keyboard focus is in the object tree and the last command created a
    // virtual server.
    if (cmd != null && focusOwner instanceof VSDObjectTree
        && cmd.CommandCode() == VSDCommands.VSD_CMD_ZVM_SYSTEM_CREATE_ZVM_VIRTUAL_SERVER) {
      // Validating first lays out the new rows, so the scroll bar maximum covers them; setting the
      // value to that maximum shows the bottom.
      navigation.validate();
      int maximum = navigation.objTreeScrollPan.getVerticalScrollBar().getMaximum();
      navigation.objTreeScrollPan.getVerticalScrollBar().setValue(maximum);
    }
  }

  public void update(Observable o, Object arg) {
    currentSelectedNode = (VSDTreeNode) arg;
  }

  public VSDTreeNode getCurrentSelectedNode() {
    return currentSelectedNode;
  }
}

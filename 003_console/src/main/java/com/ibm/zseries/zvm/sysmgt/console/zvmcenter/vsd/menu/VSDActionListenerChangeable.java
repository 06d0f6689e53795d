/*
 * Handles the Change menu action. For a changeable selected node it opens that node's wizard and
 * passes this listener as the callback. The wizard hands back a command through processCommand,
 * which sends it asynchronously. On success, the handler gives the output to the node that was
 * selected at send time. It redisplays that node's panel only if it is still selected, and clears
 * a first-time property after the user-ID/password command.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDCommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDProperties;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDChangeable;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDCommandHandler;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDEUI;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDTreeNode;
import com.tivoli.twg.libs.Command;

import java.awt.event.ActionEvent;
import java.util.Observable;
import java.util.Observer;

public class VSDActionListenerChangeable extends VSDActionListenerAbstract implements
    VSDWizardCallback, Observer, VSDConstants {

  private static final Log log = LogFactory.getLog();
  private static VSDProperties vsdProperties = VSDProperties.getInstance();
  /**
   * Holds the most recent command from processCommand. run reads it when it executes, so it
   * reflects the latest call, not necessarily the command that produced the result.
   */
  private Command cmd = null;

  public VSDActionListenerChangeable(VSDEUI mainFrame) {
    super(mainFrame);
    navigation.addObserver(this);
  }

  public void actionPerformed(ActionEvent e) {

    // This listener is passed as the wizard callback, so the wizard later reports back through
    // processCommand.
    if (e.getActionCommand().equals("actionMenuChange")
        && currentSelectedNode instanceof VSDChangeable) {
      ((VSDChangeable) currentSelectedNode).startWizard(mainFrame, this);
    } else {
      log.debug("[VSDActionListenerChangeable.actionPerformed]: Jumping Focus");
    }
    // Runs in both branches, so focus returns to a tree whether or not a wizard was opened.
    super.actionPerformed(e);
  }

  public void processCommand(Command cmd, String statusBarText) {
    // Status text is set before sending, so it shows while the command is in flight.
    mainFrame.setStatusText(statusBarText);
    this.cmd = cmd;
    new AsyncCommandHandler().sendAsyncCommand(cmd, mainFrame);
  }

  private class AsyncCommandHandler extends VSDCommandHandler {

    // The node that was selected when the command was sent.
    private final VSDTreeNode targetNode = currentSelectedNode;

    /**
     * Nothing happens on failure. On success the node gets the result and its panel is shown
     * again if it is still selected.
     */
    public void run() {
      if (commandSuccessful) {
        // The command was executed successfully.
        if (targetNode instanceof VSDChangeable) {
          ((VSDChangeable) targetNode).passChangeCommandResult(outputResult[0]);
          if (targetNode == currentSelectedNode) {
            VSDActionListenerChangeable.this.mainFrame.setContent(targetNode.getPanel());
          }
        } else {
          log.debug("[VSDActionListenerChangeable.AsyncCommandHandler.run()]: ");
          log.debug("currentSelectedNode is not instanceof VSDChangeable!");
          log.debug("currentSelectedNode.getName()           : " + targetNode.getName());
          log.debug("currentSelectedNode.getClass().getName(): "
              + targetNode.getClass().getName());
        }

        // Compares the code of the last sent command with the profile user-ID/password code. The
        // first-time flag changes only after that command succeeds.
        if (VSDActionListenerChangeable.this.cmd.CommandCode() == VSDCommands.VSD_CMD_PROPERTY_PROFILE_SET_USERID_PW) {
          // The static instance is checked for null before use.
          if (vsdProperties != null) {
            vsdProperties.setProperty("ZvmCenterVSD.ZvmVirtualServer.VSDFirstTime", "FALSE");
            log.debug("AsyncCommandHandler.run(): The value for the VSD propertie key "
                + "'PROP_KEY_ZVM_VIRUTAL_VSD_FIRST_TIME' is set to FALSE");
          }
        }
      }
    }
  }

  public void update(Observable o, Object arg) {
    // Invoked by navigation on every selection change; targetNode in pending handlers is
    // unaffected.
    currentSelectedNode = (VSDTreeNode) arg;
  }

  public VSDTreeNode getCurrentSelectedNode() {
    return currentSelectedNode;
  }

}

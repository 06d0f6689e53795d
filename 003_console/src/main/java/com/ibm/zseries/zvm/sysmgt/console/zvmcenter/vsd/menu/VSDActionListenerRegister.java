package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDConstants;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDCommandHandler;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDCreatable;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDEUI;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDReRegisterable;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDRegisterable;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDTreeNode;
import com.tivoli.twg.libs.Command;

import java.awt.event.ActionEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Handles the Register, Re-register and Deregister menu actions. It also serves as the wizard
 * callback and tracks the node selected in navigation.
 */
public class VSDActionListenerRegister
    extends VSDActionListenerAbstract
	implements VSDWizardCallback, Observer, VSDConstants {

    private static final Log log = LogFactory.getLog();

    public VSDActionListenerRegister(VSDEUI mainFrame) {
	super(mainFrame);
	// Observing navigation keeps currentSelectedNode in step with the user's selection, and every
	// action below acts on that node.
	navigation.addObserver(this);
    }


    public void actionPerformed(ActionEvent e) {
	if (e.getActionCommand().equals("actionMenuRegister")) {

            /*
             *  If there is not right one selected for the currentSelectedNode,
             *  jump focus when user activate menu
             */
            if (!(currentSelectedNode instanceof VSDRegisterable)) {
                log.debug("[VSDActionListenerRegister.actionPerformed]: Jumping Focus");
                // The superclass call does the focus jump and logging. Returning here keeps it
                // from running a second time at the end of the method.
                super.actionPerformed(e);
                return;
            }

	    //take user to the wizard to config
	    ((VSDRegisterable) currentSelectedNode).
		startWizard(mainFrame,this);

	} else if (e.getActionCommand().equals("actionMenuReRegister")) {

            /*
             *  If there is not right one selected for the currentSelectedNode,
             *  jump focus when user activate menu
             */
            if (!(currentSelectedNode instanceof VSDReRegisterable)) {
                log.debug("[VSDActionListenerRegister.actionPerformed]: Jumping Focus");
                super.actionPerformed(e);
                return;
            }

	    //take user to the wizard to config
	    ((VSDReRegisterable) currentSelectedNode).
		startWizard(mainFrame,this);

	} else if (e.getActionCommand().equals("actionMenuDeRegister")) {

            Command cmd = null;

            // Only re-registerable nodes can be deregistered. Any other node just gets the focus
            // jump at the end.
            if (currentSelectedNode instanceof VSDReRegisterable) {

                int confirmResult =
                    JOptionPane.showConfirmDialog(
                        mainFrame,
                        ((VSDReRegisterable) currentSelectedNode).
                            getDeRegisterCommandWarningMessage(),
                        ((VSDReRegisterable) currentSelectedNode).
                            getDeRegisterCommandWarningPanelTitle(),
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE);

                // Return if user does not confirm
                if (confirmResult != JOptionPane.YES_OPTION) {
                    super.actionPerformed(e);
                    return;
                }

                cmd = ((VSDReRegisterable) currentSelectedNode).
                    getDeRegisterCommand(
                        mainFrame.getCurrentRunningVersion(),
			mainFrame.getManagedObjectID());

                // Set information to status bar
                mainFrame.setStatusText(
                    ((VSDReRegisterable) currentSelectedNode).
                        getDeRegisterCommandInfoText());

                // The command runs asynchronously. The tree changes only in
                // DeRegisterAsyncCommandHandler.run, after success.
                new DeRegisterAsyncCommandHandler().sendAsyncCommand(cmd,
                                                                     mainFrame);

            } else {

                log.debug("[VSDActionListenerRegister.actionPerformed]: Jumping Focus");

            }
	}

	super.actionPerformed(e); //focus jump and Logger output
    }

    /**
     * callback method for VSDWizard<NodeName>
     * 1) the wizard can script which command should be processed to do specific function
     * 2) pass the command and process the command to redefine the node information
     * 3) update the Node information
     * 4) and show the new panel
     */
    public void processCommand(Command cmd, String statusBarText) {
	mainFrame.setStatusText(statusBarText);

	new WizardAsyncCommandHandler().sendAsyncCommand(cmd, mainFrame);
    }


    /**
     * Runs after a wizard command. A creatable node gets the first output entry and its panel is
     * redisplayed; any other node has its selection reset.
     */
    private class WizardAsyncCommandHandler extends VSDCommandHandler {
	private final VSDTreeNode wizardNode = currentSelectedNode;

	public void run() {
	    if (commandSuccessful) {
		if (wizardNode instanceof VSDCreatable) {
		    //pass create command result and let node update the disply panel
		    ((VSDCreatable)wizardNode).
			passCreateCommandResult(outputResult[0]);
		    
		    //set current panel to the newly create node
		    mainFrame.setContent(
			currentSelectedNode.getPanel());

		    //notify tree model to tree structure have change
		    ((DefaultTreeModel)
			wizardNode.getTree().getModel()).
			nodeStructureChanged(wizardNode);
		} else {
		    JTree currentUsedTree = currentSelectedNode.getTree();

		    // Clearing first makes setSelectionPath register a change even when this path is
		    // already selected, so selection listeners fire again.
		    currentUsedTree.clearSelection();
		    currentUsedTree.setSelectionPath(
			new TreePath(currentSelectedNode.getPath()));
		}
	    }
	    // Menus are refreshed whether or not the command succeeded.
	    mainFrame.getNavigation().notifyMenus(currentSelectedNode);
	}
    }

    /**
     * Removes the deregistered node on success. It works on the node that was selected when the
     * handler was created.
     */
    private class DeRegisterAsyncCommandHandler extends VSDCommandHandler {
	private final VSDTreeNode deRegisteredNode = currentSelectedNode;

	public void run() {
	    if (commandSuccessful) {

                // The parent is read before removal, because the removed node no longer has it and
                // the parent is needed for the new selection and the model update.
                VSDTreeNode parentNode =
                    (VSDTreeNode) (deRegisteredNode.getParent());

		JTree currentUsedTree =
                    deRegisteredNode.getTree();

                // Remove current node
                parentNode.remove(deRegisteredNode);

                // Set to parent node
                currentUsedTree.setSelectionPath(
		    new TreePath(parentNode.getPath()));

                // Notify tree model and graphic structure must be updated
		((DefaultTreeModel) currentUsedTree.
                    getModel()).nodeStructureChanged(parentNode);
	    }
	}
    }

    public VSDTreeNode getCurrentSelectedNode() {
	return currentSelectedNode;
    }


    /**
     * Update if user select object in navigation
     */
    public void update(Observable o, Object arg) {
        // The argument is expected to be a VSDTreeNode. Null clears the selection and any other
        // type throws ClassCastException.
        currentSelectedNode = (VSDTreeNode) arg;
    }
}

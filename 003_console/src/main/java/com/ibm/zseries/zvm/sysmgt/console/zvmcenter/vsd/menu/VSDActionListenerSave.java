/*
 * Handles the Save action for the node selected in the navigation, which this listener tracks
 * through observer updates. When that node is editable, it takes a save command from the node,
 * shows the node's info text in the status bar, focuses the navigation tree and sends the command
 * asynchronously. Any other case only falls through to the base class's focus jump. When the
 * command ends, the inner handler gives the first output result to the node that was selected when
 * the save began, and refreshes the panel and menus only if that node is still selected.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDMessageResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDCommandHandler;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDDisplayable;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDEUI;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDEditable;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDTreeNode;
import com.tivoli.twg.libs.Command;

import java.awt.event.ActionEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JTree;

public class VSDActionListenerSave
	extends VSDActionListenerAbstract implements Observer, VSDConstants {
    
    
    private static final Log log = LogFactory.getLog();
    
    
    /**
     * Registering with the navigation makes update keep currentSelectedNode in step with the
     * user's selection.
     */
    public VSDActionListenerSave(VSDEUI mainFrame) {
	super(mainFrame);
	navigation.addObserver(this);
    }
    
    
    public void actionPerformed(ActionEvent e) {
	Command cmd = null;
	
	// Other action commands go straight to the base class.
	if (e.getActionCommand().equals("actionMenuSave")) {

            /*
             *  If there is not right one selected for the currentSelectedNode,
             *  jump focus when user activate menu
             */
            if (!(currentSelectedNode instanceof VSDEditable)) {
                log.debug("[VSDActionListenerSave.actionPerformed]: Jumping Focus");
                super.actionPerformed(e);
                return;
            }

		// The save command depends on the running version and managed object ID taken from the
		// main frame.
		cmd = ((VSDEditable) currentSelectedNode).getSaveCommand(
		    mainFrame.getCurrentRunningVersion(),
		    mainFrame.getManagedObjectID());

		// Set information to status bar
		mainFrame.setStatusText(((VSDEditable) currentSelectedNode).getSaveCommandInfoText());

		// Set focus to current used tree
		JTree tree = mainFrame.getNavigation().getSelectedTree();
		// The navigation may have no selected tree, so focus is requested only when one exists.
		if (tree != null) {
		    tree.requestFocus();
		}

		// Send save command and update node
		new AsyncCommandHandler().sendAsyncCommand(cmd, mainFrame);
		
		// The base call happens here, before returning, so it runs only once per action.
		super.actionPerformed(e);
		return;
	}
	
	super.actionPerformed(e); //focus jump and Logger output
    }
    
    
    
    private class AsyncCommandHandler extends VSDCommandHandler {
	// Node that was selected when the save was started
	private final VSDTreeNode savedNode = currentSelectedNode;

	public void run() {
	    if (commandSuccessful) {
		// Only a node that is both editable and displayable can take the display result.
		if (savedNode instanceof VSDEditable && savedNode instanceof VSDDisplayable) {
		    
		    // Get Display command information and update content
		    ((VSDDisplayable)savedNode).
			passDisplayCommandResult(outputResult[0]);
        
        // If the user selected another node while the command ran, the node is still updated, but
        // the visible panel and menus are left alone.
        if (savedNode == currentSelectedNode) {
            mainFrame.setContent(savedNode.getPanel());
            mainFrame.getNavigation().notifyMenus(savedNode);
        }
        
        
		} else {
		    log.debug("[VSDActionListenerSave.AsyncCommandHandler.run()]: currentSelectedNode is not instanceof VSDEditable VSDDisplayable");
		    log.debug("currentSelectedNode.getClass().getName(): " + savedNode.getClass().getName());
		    log.debug("currentSelectedNode.toString()          : " + savedNode.toString());
		}
	    } else {
		// On failure only an error is logged, and the node and panel stay unchanged.
		log.error(VSDMessageResource.getNlsKey("DNZZVD813E"));
	    }
	}
    }
    
    
    /**
     * Update if user select object in navigation
     */
    public void update(Observable o, Object arg) {
	// Any non-null argument that is not a VSDTreeNode throws ClassCastException here.
	currentSelectedNode = (VSDTreeNode) arg;
    }
}

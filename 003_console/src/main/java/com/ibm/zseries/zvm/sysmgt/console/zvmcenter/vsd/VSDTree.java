/*
 * A single-selection JTree whose hidden root is built from system info and whose rows are drawn by
 * VSDTreeRenderer. It works in tandem with the other tree that VSDNavigation exposes as objectTree
 * and templateTree. Key handling records arrow presses, and a pushed event queue records whether
 * TAB is held. Together these flags decide whether setSelectionInterval accepts a row-0 selection.
 * Focus handling works in two steps: focusLost records, in a static flag shared by both trees,
 * that a tree with a selection lost focus permanently, and focusGained later uses it to keep or
 * hand over focus.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public class VSDTree extends JTree implements KeyListener, FocusListener
{

	/**
	 * Supplies the objectTree and templateTree references that the ESC and focus logic compare
	 * against this by identity.
	 */
	private VSDNavigation navigation = null ;
	/**
	 * Set by keyPressed on any arrow key and cleared by the next setSelectionInterval call, so one
	 * arrow press allows one row-0 selection.
	 */
	private boolean dirctionKeyIsPressed =false;
	/**
	 * Static, so it is shared by every tree and by the pushed event queue; it is true between a
	 * TAB press and its release.
	 */
	static boolean tabKeyIsPressed =false;
	/**
	 * Static and shared by both trees: focusLost sets it and focusGained or handleLoosingFocus
	 * clears it.
	 */
	protected static boolean isFocusLost =false;

	protected DefaultMutableTreeNode root;
	protected DefaultTreeModel treeModel;

	public VSDTree(NameDescriptionAndInstanceNameSet baseZvmSystemInfo, VSDNavigation navigation){
		this.navigation = navigation;
		this.addKeyListener(this);
		this.addFocusListener(this);
		setExpandsSelectedPaths(true);
		// Registering is needed for the per-cell tooltip text set by the renderer to appear.
		ToolTipManager.sharedInstance().registerComponent(this);
		root = new VSDTreeRootNode(baseZvmSystemInfo);
		// JTree's default constructor installs a DefaultTreeModel, which makes this cast hold.
		treeModel = (DefaultTreeModel) getModel();
		treeModel.setRoot(root);
		setRootVisible(false);
		setShowsRootHandles(true);
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		setCellRenderer(new VSDTreeRenderer());

		/*
		 * Set an EventQueue to capture the TAB KEY pressed and released 
		 * in order to know if the TAB used for Focus transfer or
		 * selecting node
		 */
		Toolkit.getDefaultToolkit().getSystemEventQueue().push(new EventQueue(){
			// Sees every queued event before normal dispatch, only updates the TAB flag, and
			// always forwards the event; each new tree pushes another such queue.
			protected void dispatchEvent(AWTEvent event) {
				if (event instanceof KeyEvent ) {
					KeyEvent e = (KeyEvent)event;
					if (e.getKeyCode() == KeyEvent.VK_TAB) {
						if(e.getID() == KeyEvent.KEY_PRESSED) tabKeyIsPressed = true;
						else if(e.getID() == KeyEvent.KEY_RELEASED ) tabKeyIsPressed = false;
					}
				}
				super.dispatchEvent(event);
			}			
		});
	}

	/**
	 * A request for exactly row 0 is dropped unless an arrow key or TAB triggered it; for example
	 * (0,0) with no flag returns, while (0,0) after DOWN clears the flag and selects, and any
	 * other interval always passes.
	 */
	public void setSelectionInterval(int index0, int index1) {
		if(index0 == 0 && index1 == 0 &&  !dirctionKeyIsPressed && !tabKeyIsPressed)
			return;         
		else{
			if(dirctionKeyIsPressed)
				dirctionKeyIsPressed = false;
			super.setSelectionInterval(index0, index1);
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	public void keyTyped(KeyEvent e) {}

	/**
	 * if ESCAPE key is pressed, leave the FOCUS for other side
	 */
	public void keyReleased(KeyEvent e) {
		handleESCKey(e);

	}

	private void handleESCKey(KeyEvent e) {

		if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
			// Focus moves to the other tree only if that tree has a selection; otherwise it stays
			// here.
			if ( this == navigation.objectTree && ! navigation.templateTree.isSelectionEmpty())
				navigation.templateTree.requestFocus();
			else if (this == navigation.templateTree && ! navigation.objectTree.isSelectionEmpty())
				navigation.objectTree.requestFocus();				
		}		
	}

	public void keyPressed(KeyEvent e) {
		if (( e.getKeyCode() == KeyEvent.VK_DOWN ) || ( e.getKeyCode() == KeyEvent.VK_UP ) 
				|| ( e.getKeyCode() == KeyEvent.VK_LEFT ) || ( e.getKeyCode() == KeyEvent.VK_RIGHT ))

			dirctionKeyIsPressed =true;

	}

	/* (non-Javadoc)
	 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
	 */
	public void focusGained(FocusEvent e) {
		// Acts only on a permanent gain that follows a recorded loss and comes from neither a
		// VSDTree nor a JButton; a null opposite component fails both instanceof tests and so
		// counts as outside.
		boolean iLost = isFocusLost;
		boolean iTree = !(e.getOppositeComponent() instanceof VSDTree);
		boolean iButton = !(e.getOppositeComponent() instanceof JButton);
		boolean iSEmpty = isSelectionEmpty();


		if (! e.isTemporary() && iLost && iTree && iButton  )
			if(iSEmpty)
				handleLoosingFocus();

			/*
			 * if gaining Focus and this tree selection is not
			 * empty, the template tree keeps the focus
			 */
			else if(this == navigation.templateTree) {
				this.requestFocus();
				isFocusLost =false;
			}
	}

	/* (non-Javadoc)
	 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
	 */
	public void focusLost(FocusEvent e) {
		// Uses the same filter as focusGained, so moves between the two trees or to buttons never
		// set the flag.
		boolean iTree = !(e.getOppositeComponent() instanceof VSDTree);
		boolean iButton = !(e.getOppositeComponent() instanceof JButton);

		if (! e.isTemporary() && iTree && iButton  ){
			if( !isSelectionEmpty()) 
				isFocusLost =true;
		}				
	}

	private void handleLoosingFocus(){
		/*
		 * if this tree selection is empty, then
		 * the current focus is transfered to another tree
		 */
		if (this == navigation.templateTree)
			navigation.objectTree.requestFocus();
		else if (this == navigation.objectTree)
			navigation.templateTree.requestFocus();
		// Cleared after the handoff so the next focus gain does not repeat it.
		isFocusLost =false;		
	}
}

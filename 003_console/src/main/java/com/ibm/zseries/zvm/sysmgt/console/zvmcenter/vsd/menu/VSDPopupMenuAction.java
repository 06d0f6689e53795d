/*
 * Builds a right-click menu for a navigation tree, showing, hiding, enabling or disabling each
 * item according to the capability interfaces the selected node implements. The constructor
 * creates every item once and attaches its listener. setItemsContextSensitive or setItemsDisabled
 * then sets each item's state and ends by calling buildPopupMenu, which re-adds the items in fixed
 * groups with separators between them. setEmptyPopup replaces the contents with one disabled
 * placeholder item. As an Observer, the menu also records whatever object its observable reports
 * as the current selection.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDActivatable;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDCopyable;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDCreatable;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDDeletable;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDEUI;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDEditable;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDReRegisterable;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDRegisterable;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDTreeNode;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The PopMenuAction class displays a context sensitive pop-up menu based on the
 * currently selected node of a JTree.
 * 
 */
public class VSDPopupMenuAction extends JPopupMenu implements Observer {

	/**
	 * The item objects are created once in the constructor and reused; later calls change only
	 * their visibility and enabled state, never the objects themselves.
	 */
	private JMenuItem menuItemNew;

	private JMenuItem menuItemSave;

	private JMenuItem menuItemDelete;

	private JMenuItem menuItemCopy;

	private JMenuItem menuItemActivate;

	private JMenuItem menuItemDeactivate;

	private JMenuItem menuItemRegisterOS;

	private JMenuItem menuItemReRegisterOS;

	private JMenuItem menuItemDeRegisterOS;

	/**
	 * Frame handed to every action listener at construction.
	 */
	private VSDEUI mainFrame;

	/**
	 * Holds the last argument passed to update, as given and without a type check.
	 */
	protected Object currentSelectedNode;

	/**
	 * Refresh is never hidden: setItemsContextSensitive always enables it and setItemsDisabled
	 * always disables it, whatever the node type.
	 */
	private JMenuItem menuItemRefresh;

	/**
	 * 
	 * Construct a pop up menu to appear when a user right clicks on an object
	 * in the navigation tree.
	 * 
	 * @precondition none
	 * @postcondition pop-up menu is instantiated
	 */
	public VSDPopupMenuAction(VSDEUI mainFrame) {
		this.mainFrame = mainFrame;

		// Each label is looked up in VSDConsoleResource by key, with the English text passed as
		// the second argument; the action command set next travels on every ActionEvent the item
		// fires.
		menuItemNew = new JMenuItem(VSDConsoleResource.getString("Menu.Common.New", "New")); //$NON-NLS-1$
		menuItemNew.setActionCommand("actionMenuNew"); //$NON-NLS-1$
		menuItemNew.addActionListener(new VSDActionListenerNew(mainFrame));

		menuItemRefresh = new JMenuItem(VSDConsoleResource.getString("Menu.Common.Refresh", "Refresh")); //$NON-NLS-1$
		menuItemRefresh.setActionCommand("actionMenuRefresh"); //$NON-NLS-1$
		menuItemRefresh.addActionListener(new VSDActionListenerRefresh(mainFrame));

		menuItemSave = new JMenuItem(VSDConsoleResource.getString("Menu.Common.Save", "Save")); //$NON-NLS-1$
		menuItemSave.setActionCommand("actionMenuSave"); //$NON-NLS-1$
		menuItemSave.addActionListener(new VSDActionListenerSave(mainFrame));

		menuItemDelete = new JMenuItem(VSDConsoleResource.getString("Menu.Common.Delete", "Delete")); //$NON-NLS-1$
		menuItemDelete.setActionCommand("actionMenuDelete"); //$NON-NLS-1$
		menuItemDelete.addActionListener(new VSDActionListenerDelete(mainFrame));

		menuItemCopy = new JMenuItem(VSDConsoleResource.getString("Menu.Common.Copy", "Copy")); //$NON-NLS-1$
		menuItemCopy.setActionCommand("actionMenuCopy"); //$NON-NLS-1$
		menuItemCopy.addActionListener(new VSDActionListenerCopy(mainFrame));

		menuItemActivate = new JMenuItem(VSDConsoleResource.getString("Menu.Common.Activate", "Activate")); //$NON-NLS-1$
		menuItemActivate.setActionCommand("actionMenuActivate"); //$NON-NLS-1$
		menuItemActivate.addActionListener(new VSDActionListenerActivate(mainFrame));

		menuItemDeactivate = new JMenuItem(VSDConsoleResource.getString("Menu.Common.Deactivate", "Deactivate")); //$NON-NLS-1$
		menuItemDeactivate.setActionCommand("actionMenuDeactivate"); //$NON-NLS-1$
		// Deactivate gets a VSDActionListenerActivate just as Activate does, so the two items
		// differ only in their action command.
		menuItemDeactivate.addActionListener(new VSDActionListenerActivate(mainFrame));

		menuItemRegisterOS = new JMenuItem(VSDConsoleResource.getString("Menu.Common.Register",
				"Register Operating System")); //$NON-NLS-1$
		menuItemRegisterOS.setActionCommand("actionMenuRegister"); //$NON-NLS-1$
		// Register, Re-Register and De-Register all get a VSDActionListenerRegister; only their
		// action commands set them apart.
		menuItemRegisterOS.addActionListener(new VSDActionListenerRegister(mainFrame));

		menuItemReRegisterOS = new JMenuItem(VSDConsoleResource.getString("Menu.Common.ReRegister",
				"Re-Register Operating System")); //$NON-NLS-1$
		menuItemReRegisterOS.setActionCommand("actionMenuReRegister"); //$NON-NLS-1$
		menuItemReRegisterOS.addActionListener(new VSDActionListenerRegister(mainFrame));

		menuItemDeRegisterOS = new JMenuItem(VSDConsoleResource.getString("Menu.Common.DeRegister",
				"De-Register Operating System")); //$NON-NLS-1$
		menuItemDeRegisterOS.setActionCommand("actionMenuDeRegister"); //$NON-NLS-1$
		menuItemDeRegisterOS.addActionListener(new VSDActionListenerRegister(mainFrame));
	}

	/**
	 * set up menu item visibility and enable depending upon node in tree
	 * selected
	 * 
	 * @precondition none
	 * @postcondition menu item has correct properties
	 * @param selectedNode
	 *            <code>VSDTreeNode</code> - selected tree node
	 */
	public void setItemsContextSensitive(VSDTreeNode selectedNode) {
		// The order of the blocks below matters: the Copy and Activate blocks read Save's enabled
		// state, so Save must be decided first for this node.
		menuItemRefresh.setEnabled(true);

		if (selectedNode instanceof VSDCreatable) {
			menuItemNew.setVisible(true);
			// New is greyed when the node's data is corrupted or when the node is also
			// VSDRegisterable with a guest OS already registered; for example, a creatable,
			// registered, uncorrupted node still shows New but disabled.
			if (selectedNode.isDataCorrupted() || ((selectedNode instanceof VSDRegisterable) && ((VSDRegisterable)selectedNode).isGuestOSRegistered()))			
				menuItemNew.setEnabled(false);		
			else
				menuItemNew.setEnabled(true);
		} else
			menuItemNew.setVisible(false);

		// Save stays visible for any editable node but is enabled only when three things hold
		// together: hasChanged is true, isLegal is true and the data is not corrupted.
		if (selectedNode instanceof VSDEditable) {
			if (((VSDEditable) selectedNode).hasChanged()
					&& ((VSDEditable) selectedNode).isLegal()
					&& !selectedNode.isDataCorrupted()) {
				menuItemSave.setVisible(true);
				menuItemSave.setEnabled(true);
			} else {
				menuItemSave.setVisible(true);
				menuItemSave.setEnabled(false);
			}
		} else {
			menuItemSave.setVisible(false);
			menuItemSave.setEnabled(false);
		}

		if (selectedNode instanceof VSDDeletable) {
			menuItemDelete.setVisible(true);
			menuItemDelete.setEnabled(true);
		} else
			menuItemDelete.setVisible(false);

		if (selectedNode instanceof VSDCopyable) {
			// menuItemSave.isEnabled() stands for pending valid changes here, so Copy is greyed
			// while Save is active or the data is corrupted; for a node that is not VSDEditable,
			// Save was just disabled, so only corruption can grey Copy.
			if (menuItemSave.isEnabled() || selectedNode.isDataCorrupted()) {
				menuItemCopy.setVisible(true);
				menuItemCopy.setEnabled(false);
			} 
			else{
				menuItemCopy.setVisible(true);
				menuItemCopy.setEnabled(true);	
			}
		} else
			menuItemCopy.setVisible(false);

		if (selectedNode instanceof VSDActivatable) {
			menuItemActivate.setVisible(true);
			menuItemDeactivate.setVisible(true);
			if (menuItemSave.isEnabled() || selectedNode.isDataCorrupted()) {
				menuItemActivate.setEnabled(false);
				menuItemDeactivate.setEnabled(false);					
			} else {
				// Only two status values enable anything: 1 enables Deactivate alone, 2 enables
				// Activate alone, and any other value, for example 0, leaves both items visible
				// but disabled.
				int status = ((VSDActivatable) selectedNode)
						.getOperationalStatus();

				if (status == 1) {
					menuItemActivate.setEnabled(false);
					menuItemDeactivate.setEnabled(true);
				} else if (status == 2) {
					menuItemActivate.setEnabled(true);
					menuItemDeactivate.setEnabled(false);
				} else {		// any other status
					menuItemActivate.setEnabled(false);
					menuItemDeactivate.setEnabled(false);
				}
			}
		} else {
			menuItemActivate.setVisible(false);
			menuItemDeactivate.setVisible(false);
		}

		if (selectedNode instanceof VSDRegisterable) {
			menuItemRegisterOS.setVisible(true);

			// Register is greyed once isGuestOSRegistered is true or the data is corrupted, and
			// enabled otherwise.
			if (((VSDRegisterable) selectedNode).isGuestOSRegistered()
					|| selectedNode.isDataCorrupted())
				menuItemRegisterOS.setEnabled(false);
			else
				menuItemRegisterOS.setEnabled(true);

		} else
			menuItemRegisterOS.setVisible(false);
		
		
		if (selectedNode instanceof VSDReRegisterable) {
			menuItemReRegisterOS.setVisible(true);
			menuItemDeRegisterOS.setVisible(true);
			// Re-Register and De-Register always share one enabled state, which is true only when
			// isAllreadyRegistered is true and the data is not corrupted.
			if (((VSDReRegisterable) selectedNode).isAllreadyRegistered()
					&& !selectedNode.isDataCorrupted()) {
				menuItemReRegisterOS.setEnabled(true);
				menuItemDeRegisterOS.setEnabled(true);
			} else {
				menuItemReRegisterOS.setEnabled(false);
				menuItemDeRegisterOS.setEnabled(false);
			}
		} else{
			menuItemReRegisterOS.setVisible(false);
			menuItemDeRegisterOS.setVisible(false);
		}

		// The menu is rebuilt on every call so that its separators match the interfaces of this
		// node.
		buildPopupMenu(selectedNode);
	}
	/**
	 * set menu item disabled depending upon node in tree selected
	 * 
	 * @precondition none
	 * @postcondition menu item has correct properties
	 * @param selectedNode
	 *            <code>VSDTreeNode</code> - selected tree node
	 */
	public void setItemsDisabled(VSDTreeNode selectedNode) {
		// Shows the same items that setItemsContextSensitive would show for this node type, but
		// leaves every one of them disabled, Refresh included, whatever the node's state.
		if (selectedNode instanceof VSDCreatable) {
			menuItemNew.setVisible(true);
			menuItemNew.setEnabled(false);
		} else
			menuItemNew.setVisible(false);

		menuItemRefresh.setEnabled(false);

		if (selectedNode instanceof VSDEditable) {
			menuItemSave.setVisible(true);
			menuItemSave.setEnabled(false);
		} else
			menuItemSave.setVisible(false);

		if (selectedNode instanceof VSDDeletable) {
			menuItemDelete.setVisible(true);
			menuItemDelete.setEnabled(false);
		} else
			menuItemDelete.setVisible(false);

		if (selectedNode instanceof VSDCopyable) {

			menuItemCopy.setVisible(true);
			menuItemCopy.setEnabled(false);

		} else
			menuItemCopy.setVisible(false);

		if (selectedNode instanceof VSDActivatable) {
			menuItemActivate.setVisible(true);
			menuItemDeactivate.setVisible(true);

			menuItemActivate.setEnabled(false);
			menuItemDeactivate.setEnabled(false);

		} else {
			menuItemActivate.setVisible(false);
			menuItemDeactivate.setVisible(false);
		}

		if (selectedNode instanceof VSDRegisterable) {
			menuItemRegisterOS.setVisible(true);

			menuItemRegisterOS.setEnabled(false);

		} else
			menuItemRegisterOS.setVisible(false);
		
		
		if (selectedNode instanceof VSDReRegisterable) {
			menuItemReRegisterOS.setVisible(true);
			menuItemDeRegisterOS.setVisible(true);
				menuItemReRegisterOS.setEnabled(false);
				menuItemDeRegisterOS.setEnabled(false);
		} else{
			menuItemReRegisterOS.setVisible(false);
			menuItemDeRegisterOS.setVisible(false);
		}

		buildPopupMenu(selectedNode);
	}

	/**
	 * build the pop up menu
	 * 
	 * @precondition none
	 * @postcondition pop up menu created
	 * @param selectedNode
	 *            <code>VSDTreeNode</code> - selected tree node
	 */
	private void buildPopupMenu(VSDTreeNode selectedNode) {
		// Clearing first is needed because the same item objects are added again on every build
		// while each separator is a new object; without it, separators from earlier builds would
		// pile up.
		removeAll();

		// All ten items are added in the same fixed order for every node; an item the caller has
		// hidden stays in the menu but is not shown.
		add(menuItemNew);
		add(menuItemRefresh);

		// A separator follows New and Refresh only when the node is VSDCreatable and also has an
		// item in the Save, Delete and Copy group; a node that is only VSDDeletable gets none
		// here.
		if (selectedNode instanceof VSDCreatable)
			if ((selectedNode instanceof VSDEditable)
					|| (selectedNode instanceof VSDDeletable)
					|| (selectedNode instanceof VSDCopyable))
				this.addSeparator();

		add(menuItemSave);
		add(menuItemDelete);
		add(menuItemCopy);

		// For example, a VSDActivatable node that is also VSDEditable gets a separator before
		// Activate, while a node that is only VSDActivatable does not.
		if (selectedNode instanceof VSDActivatable)
			if ((selectedNode instanceof VSDCreatable)
					|| (selectedNode instanceof VSDEditable)
					|| (selectedNode instanceof VSDDeletable)
					|| (selectedNode instanceof VSDCopyable))
				this.addSeparator();

		add(menuItemActivate);
		add(menuItemDeactivate);

		// The separator before the registration items depends on VSDRegisterable plus any
		// interface from an earlier group; Re-Register and De-Register follow in the same group
		// after it.
		if (selectedNode instanceof VSDRegisterable)
			if ((selectedNode instanceof VSDCreatable)
					|| (selectedNode instanceof VSDEditable)
					|| (selectedNode instanceof VSDDeletable)
					|| (selectedNode instanceof VSDCopyable)
					|| (selectedNode instanceof VSDActivatable))
				this.addSeparator();

		add(menuItemRegisterOS);
		add(menuItemReRegisterOS);
		add(menuItemDeRegisterOS);
	}

	/**
	 * sets popup menu to show an empty menut item as the tree has nothing
	 * currently selected
	 * 
	 * @precondition none
	 * @postcondition empty menu item in poup menu
	 */
	public void setEmptyPopup() {
		// Each call creates a new disabled placeholder item; the next build through
		// setItemsContextSensitive or setItemsDisabled removes it again through removeAll.
		this.removeAll();
		JMenuItem emptyMenuItem = new JMenuItem(VSDConsoleResource.getString("Menu.Common.EmptySelection",
				"Empty Selection")); //$NON-NLS-1$
		emptyMenuItem.setEnabled(false);
		add(emptyMenuItem);
	}

	/**
	 * this method is called whenever the treePath changes. It remembers the
	 * currently selected node.
	 * 
	 * @precondition none
	 * @postcondition the current selected node is stored
	 */
	public void update(Observable o, Object arg) {

		// Observer callback: arg is stored as received, so it may be any object, or null when the
		// observable notifies without an argument.
		currentSelectedNode = arg;
	}
}

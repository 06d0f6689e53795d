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

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Purpose: Menu Action - used for management actions like "new", "delete", "save", 
 * "deactivate", "activate" etc. Features : provides the 
 * menu_items "New", "Refresh", "Save", "Delete", "Copy", "Activate", "Deactivate",
 * "Register", "Re-Register", "De-Register", "Exit" and enables them
 * depending on the observed selected node.
 */
public class VSDMenuAction extends JMenu implements Observer {

	/**
	 * The items are kept as fields so that update can enable and disable them for each newly
	 * selected node.
	 */
	private JMenuItem menuItemNew;
	private JMenuItem menuItemRefresh;
	private JMenuItem menuItemSave;
	private JMenuItem menuItemDelete;
	private JMenuItem menuItemCopy;
	private JMenuItem menuItemActivate;
	private JMenuItem menuItemDeactivate;
	private JMenuItem menuItemRegisterOS;
	private JMenuItem menuItemReRegisterOS;
	private JMenuItem menuItemDeRegisterOS;
	private JMenuItem menuItemExit;

	/**
	 * This is passed to every item listener; the Exit listener reads the constructor parameter
	 * instead.
	 */
	private VSDEUI mainFrame;

	/**
	 * Creates the action menu including subMenu items 
	 * New, Refresh, Save, Delete, Copy, Activate, Deactivate,
	 * Register, Re-Register, De-Register, Exit
	 * and adds actionListener
	 * @param mainFrame
	 */
	public VSDMenuAction( final VSDEUI mainFrame )
	{
		super();

		this.mainFrame = mainFrame;

		//set the menu name and the mnemonics
		setText( VSDConsoleResource.getString( "Menu.Title.Actions", "Action" ) );  //$NON-NLS-1$//$NON-NLS-2$
		setMnemonic( VSDConsoleResource.getMnemonic( "Menu.Title.Actions.Mnemonic" ) );  //$NON-NLS-1$

		//set the menu_item NEW and the mnemonics
		menuItemNew = new JMenuItem( VSDConsoleResource.getString( "Menu.Common.New", "New" ) );  //$NON-NLS-1$ //$NON-NLS-2$
		menuItemNew.setActionCommand( "actionMenuNew" );  //$NON-NLS-1$
		menuItemNew.setMnemonic( VSDConsoleResource.getMnemonic(
				"Menu.Common.New.Mnemonic" ) );  //$NON-NLS-1$
		menuItemNew.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_N, ActionEvent.CTRL_MASK ) );
		// New starts disabled until update sees a creatable node. Refresh and Exit are never
		// disabled in this class, so they are always available.
		menuItemNew.setEnabled( false );
		menuItemNew.addActionListener( new VSDActionListenerNew( this.mainFrame ) );
		add( menuItemNew );

		//set the menu_item Refresh and the mnemonics
		menuItemRefresh = new JMenuItem( VSDConsoleResource.getString( "Menu.Common.Refresh", "Refresh" ) );  //$NON-NLS-1$ //$NON-NLS-2$
		menuItemRefresh.setActionCommand( "actionMenuRefresh" );  //$NON-NLS-1$
		menuItemRefresh.setMnemonic( VSDConsoleResource.getMnemonic(
				"Menu.Common.Refresh.Mnemonic" ) );  //$NON-NLS-1$
		// Refresh is bound to Ctrl+F. Delete and Copy have no accelerator.
		menuItemRefresh.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_F, ActionEvent.CTRL_MASK ) );
		menuItemRefresh.addActionListener( new VSDActionListenerRefresh( this.mainFrame ) );
		add( menuItemRefresh );

		addSeparator();

		//set the menu_item Save and the mnemonics
		menuItemSave = new JMenuItem( VSDConsoleResource.getString( "Menu.Common.Save", "Save" ) );  //$NON-NLS-1$//$NON-NLS-2$
		menuItemSave.setActionCommand( "actionMenuSave" ); //$NON-NLS-1$  
		menuItemSave.setMnemonic( VSDConsoleResource.getMnemonic( "Menu.Common.Save.Mnemonic" ) ); //$NON-NLS-1$
		menuItemSave.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_S, ActionEvent.CTRL_MASK ) );
		menuItemSave.setEnabled( false );
		menuItemSave.addActionListener( new VSDActionListenerSave( this.mainFrame ) );
		add( menuItemSave );

		//set the menu_item Delete and the mnemonics
		menuItemDelete = new JMenuItem( VSDConsoleResource.getString( "Menu.Common.Delete", "Delete" ) );  //$NON-NLS-1$ //$NON-NLS-2$
		menuItemDelete.setActionCommand( "actionMenuDelete" ); //$NON-NLS-1$  
		menuItemDelete.setMnemonic( VSDConsoleResource.getMnemonic( "Menu.Common.Delete.Mnemonic" ) ); //$NON-NLS-1$
		menuItemDelete.setEnabled( false );
		menuItemDelete.addActionListener( new VSDActionListenerDelete( this.mainFrame ) );
		add( menuItemDelete );

		menuItemCopy = new JMenuItem( VSDConsoleResource.getString( "Menu.Common.Copy", "Copy" ) );  //$NON-NLS-1$ //$NON-NLS-2$
		menuItemCopy.setActionCommand( "actionMenuCopy" );  //$NON-NLS-1$
		menuItemCopy.setMnemonic( VSDConsoleResource.getMnemonic( "Menu.Common.Copy.Mnemonic" ) );  //$NON-NLS-1$
		menuItemCopy.setEnabled( false );
		menuItemCopy.addActionListener( new VSDActionListenerCopy( this.mainFrame ) );
		add( menuItemCopy );

		addSeparator();

		//set the menu_item Activate and the mnemonics
		menuItemActivate = new JMenuItem( VSDConsoleResource.getString( "Menu.Common.Activate", "Activate" ) ); //$NON-NLS-1$//$NON-NLS-2$
		menuItemActivate.setActionCommand( "actionMenuActivate" );   //$NON-NLS-1$
		menuItemActivate.setMnemonic( VSDConsoleResource.getMnemonic( "Menu.Common.Activate.Mnemonic" ) );  //$NON-NLS-1$  
		menuItemActivate.setEnabled( false );
		menuItemActivate.addActionListener( new VSDActionListenerActivate( this.mainFrame ) );
		add( menuItemActivate );

		//set the menu_item Deactivate and the mnemonics
		menuItemDeactivate = new JMenuItem( VSDConsoleResource.getString( "Menu.Common.Deactivate", "Deactivate" ) ); //$NON-NLS-1$//$NON-NLS-2$
		menuItemDeactivate.setActionCommand( "actionMenuDeactivate" );   //$NON-NLS-1$
		menuItemDeactivate.setMnemonic( VSDConsoleResource.getMnemonic( "Menu.Common.Deactivate.Mnemonic" ) );  //$NON-NLS-1$  
		menuItemDeactivate.setEnabled( false );
		// Activate and Deactivate share the listener class VSDActionListenerActivate. The items
		// differ only in their action command.
		menuItemDeactivate.addActionListener( new VSDActionListenerActivate( this.mainFrame ) );
		add( menuItemDeactivate );

		addSeparator();

		menuItemRegisterOS = new JMenuItem( VSDConsoleResource.getString( "Menu.Common.Register", "Register Operating System" ) ); //$NON-NLS-1$//$NON-NLS-2$
		menuItemRegisterOS.setActionCommand( "actionMenuRegister" );   //$NON-NLS-1$
		menuItemRegisterOS.setEnabled( false );
		menuItemRegisterOS.setMnemonic( VSDConsoleResource.getMnemonic( "Menu.Common.Register.Mnemonic" ) );  //$NON-NLS-1$  
		// Register, Re-Register and De-Register all use VSDActionListenerRegister. The items
		// differ only in their action command.
		menuItemRegisterOS.addActionListener( new VSDActionListenerRegister( this.mainFrame ) );
		add( menuItemRegisterOS );

		// set the menu item Re-Register and set the Mnemonic key
		menuItemReRegisterOS = new JMenuItem( VSDConsoleResource.getString( "Menu.Common.ReRegister", "Re-Register Operating System" ) );  //$NON-NLS-1$ //$NON-NLS-2$
		menuItemReRegisterOS.setActionCommand( "actionMenuReRegister" ); //$NON-NLS-1$    
		menuItemReRegisterOS.setMnemonic( VSDConsoleResource.getMnemonic( "Menu.Common.ReRegister.Mnemonic" ) );  //$NON-NLS-1$
		menuItemReRegisterOS.setEnabled( false );
		menuItemReRegisterOS.addActionListener( new VSDActionListenerRegister( this.mainFrame ) );
		add( menuItemReRegisterOS );

		// Make a menu item De-Register and set the Mnemonic key
		menuItemDeRegisterOS = new JMenuItem( VSDConsoleResource.getString( "Menu.Common.DeRegister", "De-Register Operating System" ) );  //$NON-NLS-1$ //$NON-NLS-2$
		menuItemDeRegisterOS.setActionCommand( "actionMenuDeRegister" ); //$NON-NLS-1$  
		menuItemDeRegisterOS.setMnemonic( VSDConsoleResource.getMnemonic( "Menu.Common.DeRegister.Mnemonic" ) ); //$NON-NLS-1$
		menuItemDeRegisterOS.setEnabled( false );
		menuItemDeRegisterOS.addActionListener( new VSDActionListenerRegister( this.mainFrame ) );
		add( menuItemDeRegisterOS );

		addSeparator();

		//set the menu_item Exit and the mnemonics
		menuItemExit = new JMenuItem( VSDConsoleResource.getString( "Menu.Common.Exit", "Exit" ) ); //$NON-NLS-1$//$NON-NLS-2$
		menuItemExit.setActionCommand( "actionMenuExit" );   //$NON-NLS-1$
		menuItemExit.setMnemonic( VSDConsoleResource.getMnemonic( "Menu.Common.Exit.Mnemonic" ) );  //$NON-NLS-1$  
		// An anonymous listener reads the final constructor parameter mainFrame directly.
		menuItemExit.addActionListener( new ActionListener() {

			public void actionPerformed( final ActionEvent e )
			{
				mainFrame.doExit();
			}
		} );
		add( menuItemExit );
	}

	/**
	 * Indicates if there are objects which are modified but not 
	 * saved yet
	 * @return true, if the save button is enabled
	 */
	public boolean isModified()
	{
		// This reflects only the node last passed to update. It is true only while that node has
		// changes that are legal and not corrupted. Edits on other nodes are not counted.
		return menuItemSave.isEnabled();
	}

	/**
	 * Enables or disables menu items depending on the VSDTreeNode
	 */
	public void update( final Observable obs, final Object selectedNode )
	{
		// Save must be decided first, because Copy and Activate read its enabled state. A null or
		// unrelated argument fails every instanceof test, so every state-dependent item is
		// disabled. Any node that implements one of the VSD interfaces is also cast to
		// VSDTreeNode, so it must be one.
		Boolean buttonDeactivate = false;

		/*********************
		 * SAVE
		 **********************/
		//check if the user made changes & data is legal & saving is possible
		if ( ( selectedNode instanceof VSDEditable )
				&& ( ( (VSDEditable) selectedNode ).hasChanged() )
				&& ( ( (VSDEditable) selectedNode ).isLegal() )
				&& ( ( ! ( (VSDTreeNode) selectedNode ).isDataCorrupted() ) )
		) {
			menuItemSave.setEnabled( true );
		} else {
			menuItemSave.setEnabled( false );
		}

		/*******************
		 * DELETE
		 * *******************/
		//enable delete button if the node is deletable
		if ( selectedNode instanceof VSDDeletable ) {
			menuItemDelete.setEnabled( true );
		} else {
			menuItemDelete.setEnabled( false );
		}

		/********************
		 * COPY
		 * ******************/
		//enable copy button if the user hasn't made any changes & the Node is
		// copyable & the data of the node isn't corrupt
		if ( ( selectedNode instanceof VSDCopyable )
				&& ( ! ( menuItemSave.isEnabled() ) )
				&& ( ! ( (VSDTreeNode) selectedNode ).isDataCorrupted() )
		) {
			// Copy is only offered when the node has no pending savable edits, because a
			// Save-enabled node blocks it.
			menuItemCopy.setEnabled( true );
		} else {
			menuItemCopy.setEnabled( false );
		}

		/*********************
		 * ACTIVATE
		 **********************/
		//check if node is activatable (found) and enable the activate/deactivate
		// button
		if ( ( selectedNode instanceof VSDActivatable )
				&& ( ! ( menuItemSave.isEnabled() ) )
				&& ( ! ( (VSDTreeNode) selectedNode ).isDataCorrupted() )
		) {
			// query the current state of the node
			buttonDeactivate = ( (VSDActivatable) selectedNode )
					.getOperationalStatus() == 1;

			// Status 1 is read a second time only when it is not 1, to test for 2.
			if ( buttonDeactivate ) { // node in "activated"
				menuItemActivate.setEnabled( false );
				menuItemDeactivate.setEnabled( true );
			} else if ( ( (VSDActivatable) selectedNode )
					.getOperationalStatus() == 2 ) { // node in "deactivated"
				menuItemActivate.setEnabled( true );
				menuItemDeactivate.setEnabled( false );
			} else {
				// Any status other than 1 or 2 disables both items, so no state change is offered
				// for an unknown state.
				menuItemActivate.setEnabled( false );
				menuItemDeactivate.setEnabled( false );
			}

		} else { // !isActivatable
			menuItemActivate.setEnabled( false );
			menuItemDeactivate.setEnabled( false );
		}

		/*********************
		 * NEW
		 **********************/
		//enable NEW button if the node is creatable & the data isn't corrupt
		if ( selectedNode instanceof VSDCreatable )
		{
			// A creatable node that is also registrable allows New only while no guest OS is
			// registered. A creatable node that is not registrable needs only uncorrupted data.
			if ( ( ! ( (VSDTreeNode) selectedNode ).isDataCorrupted() )
					&& ( ! ( selectedNode instanceof VSDRegisterable )
							|| ! ( (VSDRegisterable) selectedNode )
									.isGuestOSRegistered()
					)
			) {
				menuItemNew.setEnabled( true );
			} else {
				menuItemNew.setEnabled( false );
			}
		} else {
			menuItemNew.setEnabled( false );
		}

		/************************
		 * Register Guest OS
		 ***********************/
		//enable REGISTER button if the node is registrable & and there isn't a
		// registrated guest OS as son
		if ( selectedNode instanceof VSDRegisterable ) {
			// check, if the guest OS is already registered
			if ( ! ( (VSDRegisterable) selectedNode ).isGuestOSRegistered()
					&& ! ( (VSDTreeNode) selectedNode ).isDataCorrupted() ) {
				// Register is offered once only: after a guest OS is registered it stays disabled
				// until the node reports otherwise.
				menuItemRegisterOS.setEnabled( true );
			} else {
				menuItemRegisterOS.setEnabled( false );
			}
		} else {
			menuItemRegisterOS.setEnabled( false );
		}

		/*******************************************************
		 * Re-Register & De-Register Guest OS
		 *******************************************************/
		// enable Re-Register & De-Register Buttons if the node allows to
		// re-register
		// and if there is at least one guest OS registered
		if ( selectedNode instanceof VSDReRegisterable ) {

			if ( ( (VSDReRegisterable) selectedNode ).isAllreadyRegistered()
					&& ! ( (VSDTreeNode) selectedNode ).isDataCorrupted() ) {
				// Re-Register and De-Register are always enabled or disabled together.
				menuItemReRegisterOS.setEnabled( true );
				menuItemDeRegisterOS.setEnabled( true );
			} else {
				menuItemReRegisterOS.setEnabled( false );
				menuItemDeRegisterOS.setEnabled( false );
			}
		} else {
			menuItemReRegisterOS.setEnabled( false );
			menuItemDeRegisterOS.setEnabled( false );
		}

	}//update
}//VSDMenuAction

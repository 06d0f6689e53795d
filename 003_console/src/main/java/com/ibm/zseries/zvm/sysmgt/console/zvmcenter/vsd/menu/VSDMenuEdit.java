package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultEditorKit;

/**
 * Purpose:
 * Creates the Edit menu with the items Cut, Copy and Paste
 */
public class VSDMenuEdit extends JMenu
{

	/**
	 * Create item 'Cut'
	 */
	private JMenuItem menuItemCut;

	/**
	 * Create item 'Copy'
	 */
	private JMenuItem menuItemCopy;

	/**
	 * Create item 'Paste'
	 */
	private JMenuItem menuItemPaste;

	public VSDMenuEdit()
	{
		super();

		//set up the menu 'Edit' and its mnemonics
		setText( VSDConsoleResource.getString( "Menu.Title.Edit", "Edit" ) );  //$NON-NLS-1$ //$NON-NLS-2$
		setMnemonic( VSDConsoleResource.getMnemonic( "Menu.Title.Edit.Mnemonic" ) );  //$NON-NLS-1$

		//set up the cut menu item with mnemonic & accelerator
		menuItemCut = new JMenuItem( new DefaultEditorKit.CutAction() );
		menuItemCut.setText( VSDConsoleResource.getString(
				"Menu.Common.Cut", "Cut" ) );  //$NON-NLS-1$//$NON-NLS-2$
		menuItemCut.setActionCommand( "editMenuCut" );  //$NON-NLS-1$
		menuItemCut.setMnemonic( VSDConsoleResource.getMnemonic(
				"Menu.Common.Cut.Mnemonic" ) );  //$NON-NLS-1$
		menuItemCut.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_X,
				ActionEvent.CTRL_MASK ) );
		// These items stay enabled at all times. With no text component focused, the editor-kit
		// actions do nothing.
		menuItemCut.setEnabled( true );
		add( menuItemCut );

		//set up the copy menu item with mnemonic & accelerator
		menuItemCopy = new JMenuItem( new DefaultEditorKit.CopyAction() );
		menuItemCopy.setText( VSDConsoleResource.getString(
				"Menu.Common.Copy", "Copy" ) );  //$NON-NLS-1$//$NON-NLS-2$
		menuItemCopy.setActionCommand( "editMenuCopy" );  //$NON-NLS-1$
		menuItemCopy.setMnemonic( VSDConsoleResource.getMnemonic(
				"Menu.Common.Copy.Mnemonic" ) );  //$NON-NLS-1$
		menuItemCopy.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_C,
				ActionEvent.CTRL_MASK ) );
		menuItemCopy.setEnabled( true );
		add( menuItemCopy );

		//set up the paste menu item with mnemonic & accelerator
		menuItemPaste = new JMenuItem( new DefaultEditorKit.PasteAction() );
		menuItemPaste.setText( VSDConsoleResource.getString(
				"Menu.Common.Paste", "Paste" ) );  //$NON-NLS-1$//$NON-NLS-2$
		menuItemPaste.setActionCommand( "editMenuPaste" );  //$NON-NLS-1$
		menuItemPaste.setMnemonic( VSDConsoleResource.getMnemonic(
				"Menu.Common.Paste.Mnemonic" ) );  //$NON-NLS-1$
		menuItemPaste.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_V,
				ActionEvent.CTRL_MASK ) );
		menuItemPaste.setEnabled( true );
		add( menuItemPaste );

	}//constructor
}//class

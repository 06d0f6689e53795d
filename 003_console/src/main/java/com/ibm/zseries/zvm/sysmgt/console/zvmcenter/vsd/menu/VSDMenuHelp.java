package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDEUI;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDDialogAbout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Purpose: Creates the Help Menu with links to the Help Topic & also to the about Dialog
 */
public class VSDMenuHelp extends JMenu
{

	private JMenuItem menuItemVSD;
	private JMenuItem menuItemAbout;
	private JMenuItem menuItemIndex;
	/**
	 * The frame is kept so that pCleanUp reaches the same help context that the constructor
	 * registered with.
	 */
	private VSDEUI mainFrame;

	/**
	 * mainFrame must not be null, because its help context is read at the end of the constructor.
	 */
	public VSDMenuHelp( final VSDEUI mainFrame )
	{
		//keep the main frame for the help context and the about dialog
		this.mainFrame = mainFrame;

		// Make a main menu item with a mnemonic and text
		setText( VSDConsoleResource.getString( "Menu.Title.Help", "Help" ) );  //$NON-NLS-1$ //$NON-NLS-2$
		setMnemonic( VSDConsoleResource.getMnemonic( "Menu.Title.Help.Mnemonic" ) );  //$NON-NLS-1$

		//Make a menu item for the VSD help topic and set the Mnemonic key
		menuItemVSD = new JMenuItem( VSDConsoleResource.getString(
				"Menu.Common.VSDHelp", "z/VM Virtual Server Deployment" ) );  //$NON-NLS-1$//$NON-NLS-2$
		// No action listener is attached to the VSD or Index item here. Their only hook is the
		// help-context registration at the end of the constructor, which is skipped when there is
		// no context.
		menuItemVSD.setActionCommand( "helpMenuVSDItem" );  //$NON-NLS-1$
		menuItemVSD.setMnemonic( VSDConsoleResource.getMnemonic(
				"Menu.Common.VSDHelp.Mnemonic" ) );  //$NON-NLS-1$
		menuItemVSD.setEnabled( true );
		add( menuItemVSD );

		// Make a menu item About and set the Mnemonic key
		menuItemAbout = new JMenuItem( VSDConsoleResource.getString(
				"Menu.Common.About", "About" ) );  //$NON-NLS-1$//$NON-NLS-2$
		menuItemAbout.addActionListener( new ActionListener() {

			/**
			 * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
			 */
			public void actionPerformed( final ActionEvent e )
			{
				// A new About dialog is created on every click.
				new VSDDialogAbout( mainFrame );
			}
		} );
		menuItemAbout.setMnemonic( VSDConsoleResource.getMnemonic(
				"Menu.Common.About.Mnemonic" ) );  //$NON-NLS-1$
		menuItemAbout.setEnabled( true );
		add( menuItemAbout );

		addSeparator();

		menuItemIndex = new JMenuItem( VSDConsoleResource.getString(
				"Menu.Common.Index", "Index" ) );  //$NON-NLS-1$//$NON-NLS-2$
		menuItemIndex.setActionCommand( "helpMenuIndexItem" );  //$NON-NLS-1$ 
		menuItemIndex.setMnemonic( VSDConsoleResource.getMnemonic(
				"Menu.Common.Index.Mnemonic" ) );  //$NON-NLS-1$
		menuItemIndex.setEnabled( true );
		add( menuItemIndex );

		// Without a help context, both help items stay in the menu but have no help topic bound.
		if ( this.mainFrame.getHelpContext() != null ) {
			this.mainFrame.getHelpContext().addHelp( menuItemIndex, "Director.index" ); //$NON-NLS-1$
			this.mainFrame.getHelpContext().addHelp( menuItemVSD, "VSDTaskHelp.main" ); //$NON-NLS-1$
		}
	}// end constructor

	/**
	 * Removes the help registrations of the menu items
	 */
	public void pCleanUp()
	{
		// Only the two items registered in the constructor are removed. When the frame no longer
		// has a help context, nothing is removed.
		if ( mainFrame.getHelpContext() != null ) {
			mainFrame.getHelpContext().removeHelp( menuItemIndex );
			mainFrame.getHelpContext().removeHelp( menuItemVSD );
		}
	}
}// end class

/*
 * Horizontal button bar that shows New, Change, Save, Refresh and Help buttons for the node
 * selected in the navigation. Each action button is tied to its own listener at construction, but
 * only Help is added to the bar at first. On each observer update, the visibility and enabled
 * state of New, Save and Change are worked out from the interfaces the selected node implements,
 * and then the bar is rebuilt. In the rebuilt bar, glue pushes the buttons to the right, visible
 * buttons follow in a fixed order with 5-pixel gaps, and Help comes last with the node's help ID.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDChangeable;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDCreatable;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDEUI;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDEditable;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDRegisterable;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDTreeNode;
import com.tivoli.twg.console.TWGConsoleColor;

import java.awt.Dimension;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

public class VSDButtonBarMenu extends JPanel implements VSDPanelConstants, Observer {

    private VSDEUI mainFrame;

    private JButton helpButton;
    private JButton saveButton;
    private JButton newButton;
    private JButton refreshButton;
    private JButton changeButton;

    /**
     * Set only by update and read in buildButtonBarMenu for the help ID.
     */
    VSDTreeNode currentSelectedNode;


    /**
     * This constructor leaves every button and mainFrame null.
     */
    private VSDButtonBarMenu() {
	super();
    }

    public VSDButtonBarMenu (VSDEUI mainFrame) {

	this.mainFrame = mainFrame;

	setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
	// Empty border of 10 pixels on top and 15 on the left, bottom and right.
	setBorder(BorderFactory.createEmptyBorder(10 , 15, 15, 15));

	updateAppearance();

	newButton = new JButton(VSDConsoleResource.getString("Menu.Common.New", "New"));
	newButton.setActionCommand("actionMenuNew");
	newButton.addActionListener(new VSDActionListenerNew(this.mainFrame));
	// New and Save start hidden, and update shows them only for suitable nodes.
	newButton.setVisible(false);

	saveButton = new JButton(VSDConsoleResource.getString("Menu.Common.Save", "Save"));
	saveButton.setActionCommand("actionMenuSave");
	saveButton.addActionListener(new VSDActionListenerSave(this.mainFrame));
	saveButton.setVisible(false);

	refreshButton = new JButton(VSDConsoleResource.getString("Menu.Common.Refresh", "Refresh"));
	refreshButton.setActionCommand("actionMenuRefresh");
	refreshButton.addActionListener(new VSDActionListenerRefresh(this.mainFrame));

	// Placeholder text, replaced by the node's own text when a changeable node is selected.
	changeButton = new JButton(VSDConsoleResource.getString("Value.NotAvailable", "n/a"));
	changeButton.setActionCommand("actionMenuChange");
	changeButton.addActionListener(new VSDActionListenerChangeable(this.mainFrame));

	helpButton = new JButton(VSDConsoleResource.getString("Menu.Title.Help", "Help"));

	// Without a help context the Help button cannot show anything, so it is disabled.
	if (this.mainFrame.getHelpContext() != null) {
	    this.mainFrame.getHelpContext().addHelp(helpButton, "VSDTaskHelp.main");
	} else {
	    helpButton.setEnabled(false);
	}

	// Until the first update, Help is the only button in the bar.
	add(helpButton);

    }

    private void updateAppearance() {
	setBackground(TWGConsoleColor.getMenuColor());
    }

    /**
     * JPanel's constructor already calls updateUI before any field is set, so updateAppearance
     * must not depend on instance fields.
     */
    public void updateUI() {
	super.updateUI();
	updateAppearance();
    }

    public void update(Observable o, Object selectedNode) {

	// A null or foreign argument is ignored, and the previous buttons stay as they were.
	if (!(selectedNode instanceof VSDTreeNode)) {
	    return;
	}

	currentSelectedNode = (VSDTreeNode) selectedNode;

	if (selectedNode instanceof VSDCreatable) {
	    newButton.setVisible(true);
	    // A creatable node that is also registerable allows New only while its guest OS is not yet
	    // registered.
	    if (currentSelectedNode instanceof VSDRegisterable) {
                // if guest os has already registered, then the new button is unavailable
                if (((VSDRegisterable) currentSelectedNode).isGuestOSRegistered() == true) {
                    newButton.setEnabled(false);
                } else {
                    newButton.setEnabled(true);
                }
            } else {
                // if no registerable interface, then the new button is still available
                newButton.setEnabled(true);
            }
	} else {
	    newButton.setVisible(false);
	}

	if (selectedNode instanceof VSDEditable) {
	    saveButton.setVisible(true);
	    // Enable the save button only when changed and legal
	    if (((VSDEditable) selectedNode).hasChanged()
                && ((VSDEditable) selectedNode).isLegal()) {
		saveButton.setEnabled(true);
	    }
	    else {
		saveButton.setEnabled(false);
	    }
	} else {
	    saveButton.setVisible(false);
	}

	if (selectedNode instanceof VSDChangeable) {
	    changeButton.setText(((VSDChangeable) selectedNode).getChangeButtonText());
	    changeButton.setVisible(true);
	    // Change stays visible but is disabled when the node reports corrupted data.
	    if (currentSelectedNode.isDataCorrupted() != true) {
                changeButton.setEnabled(true);
            } else {
                changeButton.setEnabled(false);
            }
	} else {
	    changeButton.setVisible(false);
	}

	// The rebuild relies on the visibility flags just set above.
	buildButtonBarMenu();
    }


    private void buildButtonBarMenu() {
	// The bar is cleared and refilled on each update, so button order comes only from the sequence
	// below.
	removeAll();

	if (mainFrame.getHelpContext() != null) {
	    // The old help registration is dropped before Help is registered again under the new
	    // node's help ID.
	    mainFrame.getHelpContext().removeHelp(helpButton);
	}

	add(Box.createHorizontalGlue());

        if (newButton.isVisible()) {
	    add(newButton);
	    add(Box.createRigidArea(new Dimension(5, 0)));
	}
	if (changeButton.isVisible()) {
	    add(changeButton);
	    add(Box.createRigidArea(new Dimension(5, 0)));
	}
	if (saveButton.isVisible()) {
	    add(saveButton);
	    add(Box.createRigidArea(new Dimension(5, 0)));
	}
	// Refresh is never hidden here, so it always appears.
	if (refreshButton.isVisible()) {
	    add(refreshButton);
	    add(Box.createRigidArea(new Dimension(5, 0)));
	}

	add(helpButton);

	if (mainFrame.getHelpContext() != null) {
	    // currentSelectedNode is non-null here because this method is only called after update
	    // assigns it.
	    mainFrame.getHelpContext().addHelp(helpButton, this.currentSelectedNode.getHelpID());
	} else {
	    helpButton.setEnabled(false);
	}
    }


}

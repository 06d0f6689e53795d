/*
 * Tree node whose editing state comes from its panel: it reports changes and legality by asking
 * the panel when it is a VSDAbstractEditablePanel. As an Observer, it forwards each notification
 * to the navigation set through setListener, so observers of that navigation hear about the edit.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDAbstractEditablePanel;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JTree;

public abstract class VSDEditableTreeNode 
	extends VSDTreeNode
	implements VSDEditable, Observer
{
    protected VSDNavigation changedListener;

    public VSDEditableTreeNode(
	JTree tree,
	NameDescriptionAndInstanceNameSet objectInfo)
    {
	super(tree, objectInfo);
    }

    public boolean hasChanged()
    {
	// A node flagged as corrupted never reports changes, so leaving it raises no save prompt;
	// panels of other kinds count as unchanged.
	if ((!dataCorrupted) && (panel instanceof VSDAbstractEditablePanel))
	    return ((VSDAbstractEditablePanel)panel).hasChanged();
	else
	    return false;
    }

    public boolean isLegal()
    {
	// Panels that are not editable count as legal, so navigation leaves them without a discard
	// prompt.
	if (panel instanceof VSDAbstractEditablePanel)
	    return ((VSDAbstractEditablePanel)panel).isLegal();
	else
	    return true;
    }

    public void setListener(VSDNavigation changedListener)
    {
	this.changedListener = changedListener;
    }
    
    public void update(Observable o, Object arg)
    {
	// Relies on setListener having been called; VSDNavigation.selectNewTreeNode sets it each time
	// an editable node is selected.
	changedListener.notifyMenus(this);
    }
}

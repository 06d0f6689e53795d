/*
 * An abstract base for tree nodes that wrap a NameDescriptionAndInstanceNameSet. Name and
 * description come first from local override fields, then from the wrapped info if it supports
 * them, and otherwise from localized "Not Supported" text. toString returns the name, which the
 * renderer uses as row text. All three state icon getters delegate to the abstract getIcon, so a
 * subclass supplies one icon per size.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public abstract class VSDTreeNode extends DefaultMutableTreeNode implements VSDConstants{
    /**
     * When non-null, this overrides objectInfo's name; no code in this class assigns it.
     */
    protected String name = null;
    protected String description = null;	
    protected JTree tree;
    /**
     * Each node creates its own panel, which getPanel returns.
     */
    protected JPanel panel = new JPanel(new BorderLayout());
	protected DefaultTreeCellRenderer defaultTreeCellRenderer = new DefaultTreeCellRenderer();
    protected NameDescriptionAndInstanceNameSet objectInfo;
	protected boolean dataCorrupted = false;
    public VSDTreeNode(JTree tree,NameDescriptionAndInstanceNameSet objectInfo)
	{
		super();
		this.tree = tree;
		this.objectInfo =objectInfo;
		
	}
	
	public NameDescriptionAndInstanceNameSet getObjectInfo(){
		return objectInfo;
	}
	
	/**
	 * Resolution example: name null and nameIsSupported false yields the localized "Not Supported"
	 * text, not null.
	 */
	public String getName(){
		if(name != null)
			return name;
		if(objectInfo.nameIsSupported())
			return objectInfo.getName();
		else
			return VSDConsoleResource.getString("Value.NotSupported", "Not Supported");
	}
	
	/**
	 * Returns null when the instance name is unsupported, so callers must check.
	 */
	public ObjectReference getInstanceName(){
		if(objectInfo.instanceNameIsSupported())
			return objectInfo.getInstanceName();
		else
		    return null;
	}
	public String getDescription(){
		if(description != null)
			return description;
		if(objectInfo.descriptionIsSupported())
			return objectInfo.getDescription();
		else	
			return VSDConsoleResource.getString("Value.NotSupported", "Not Supported");
	}
    

	public String toString()
	{
		return getName();
	}

	public Icon getClosedIcon(boolean useLargeIcon)
	{
		return this.getIcon(useLargeIcon);
	}

	public Icon getLeafeIcon(boolean useLargeIcon)
	{
		return this.getIcon(useLargeIcon);
	}

	public Icon getOpenIcon(boolean useLargeIcon)
	{
		return this.getIcon(useLargeIcon);
	}
    
	/**
	 * The only icon hook; the renderer picks useLargeIcon from font height.
	 */
	protected abstract Icon getIcon(boolean useLargeIcon);

    public JComponent getPanel()
	{
		return panel;
	}
	
    public JTree getTree()
	{
		return tree;
	}
	
    public void setTree(JTree tree)
	{
		this.tree = tree;
	}
	
	/**
	 * The same help ID applies to every node unless a subclass overrides it.
	 */
	public String getHelpID(){
		return "VSDTaskHelp.main" ;
	}

	/**
	 * @return Returns the dataCorrupted.
	 */
	public boolean isDataCorrupted() {
		return dataCorrupted;
	}
}

/*
 * Branch node whose children come from a list command. Navigation obtains the command and its
 * status text, runs it asynchronously, and hands the first output element, or null on failure,
 * back through passListCommandResult. A comparator orders object infos by name ignoring case, and
 * setSelectedChild scrolls to and selects the child that carries a given object info.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.tivoli.twg.libs.Command;

import java.util.Comparator;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public abstract class VSDListable 
	extends VSDTreeNode
{
    public VSDListable(
	JTree tree,
	NameDescriptionAndInstanceNameSet objectInfo)
    {
	super(tree, objectInfo);
    }

    public boolean isLeaf() 
    {
	// Always a branch, so the tree shows an expand handle even before the list command has added
	// any children.
	return false;
    }
    
    /**
     * Built from the frame's running version and managed object id; navigation runs it when a
     * collapsed node is selected and when an unselected node is expanded.
     */
    public abstract Command getListCommand(
	String currentRunningVersion, 
	long managedObjectID);

    public abstract String getListCommandInfoText();

    /**
     * Receives the first output element on success or null on failure; after it returns, the
     * expansion handler tells the tree model the children changed.
     */
    public abstract void passListCommandResult(
	Object result);
	
	/**
	* Description : Compare two NameDescriptionAndInstanceNameSet objects according to the name of Objects
	*/
	public static class NameComparator implements Comparator{

		public int compare(Object object1, Object object2) {		
			// Null or non-matching arguments compare as equal (0), so under a stable sort they
			// keep their relative order.
			if (object1 == null || object2 == null)
				return 0;
			if(object1 instanceof NameDescriptionAndInstanceNameSet && object2 instanceof NameDescriptionAndInstanceNameSet){
				NameDescriptionAndInstanceNameSet set1 = (NameDescriptionAndInstanceNameSet)object1;
				NameDescriptionAndInstanceNameSet set2 = (NameDescriptionAndInstanceNameSet)object2;
				// Example: "lnx02" against "LNX01" compares as lnx02 vs lnx01 and gives a positive
				// result, so LNX01 sorts first.
				return set1.getName().compareToIgnoreCase(set2.getName());
			}
			return 0;
		}
	}
	/**
	* Description : Set the selected child of this node
	*
	* @param currentSelect the NameDescriptionAndInstanceNameSet instance of the currently selected object
	*/
	public void setSelectedChild(NameDescriptionAndInstanceNameSet currentSelect){
		VSDTreeNode selectNode = null;
		
		for(int i = 0; i < this.getChildCount(); i++){
				// Matches by reference identity, not equals, so currentSelect must be the same
				// object a child holds.
				if(((VSDTreeNode)this.getChildAt(i)).getObjectInfo() == currentSelect){
					selectNode = (VSDTreeNode) this.getChildAt(i);
					break;		
				}
		}
		JTree listTree = this.getTree();
		// Scrolls first so the row is visible, then selects the same path.
		listTree.scrollPathToVisible(new TreePath(selectNode.getPath()));
		listTree.setSelectionPath(new TreePath(selectNode.getPath()));		
	}
}

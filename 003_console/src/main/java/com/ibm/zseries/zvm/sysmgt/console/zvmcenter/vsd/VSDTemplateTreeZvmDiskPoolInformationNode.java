package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDCommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDContextResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDPanelZvmDiskPoolInformation;
import com.tivoli.twg.libs.Command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * List node for disk pools. In this class, children are added only in passListCommandResult.
 */
public class VSDTemplateTreeZvmDiskPoolInformationNode extends VSDListable
{
	private ImageIcon defIcon = new ImageIcon(ClassLoader.getSystemResource("com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmDiskPoolInformationGroup_16.gif"));
	private ImageIcon defIconLarge = new ImageIcon(ClassLoader.getSystemResource("com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmDiskPoolInformationGroup_32.gif"));
	
	  public VSDTemplateTreeZvmDiskPoolInformationNode(JTree tree, NameDescriptionAndInstanceNameSet treeInfo)
	  {
	    super(tree, treeInfo);
	    // The constructor replaces the inherited name and description with localized labels. The
	    // second arguments are the English fallbacks.
	    name = VSDConsoleResource.getString("Label.DiskPoolInformation", "Disk Pools");
	    description = VSDConsoleResource.getString("Label.AvailableDiskPools.ToolTip", "List of available disk pools");
	    
	  }
	    
	  /**
	   * The fallback is the tree's closed-folder icon, where the template list uses the open one.
	   */
	  protected Icon getIcon(boolean useLargeIcon) {

		  ImageIcon instanceIcon = null;
		  
		  if (useLargeIcon) {
			  instanceIcon = defIconLarge;
		  }
		  else {
			  instanceIcon = defIcon;
		  }
		  
		  if (instanceIcon != null) {
			  return instanceIcon;
		  }
		  
		  // If the icon cannot be referenced, use the default one provided by the tree
		  return defaultTreeCellRenderer.getClosedIcon();
	  }  

	/** 
	* Gets the help id of this node
	* @return String help id
	 */ 
	  public String getHelpID()
	  {
	    return "VSDTaskHelp.ZvmDiskPoolInformationNode";		
	  }	

	/**
	 *	Returns the JPanel associated with this node
	 */
	public JComponent getPanel() {
		// The panel is rebuilt on each call from the current children. It is assigned before
		// super.getPanel() runs.
		ArrayList diskPoolList = new ArrayList(getChildCount());
		for (int i=0; i < getChildCount(); i++) {
			diskPoolList.add(((VSDTreeNode) getChildAt(i)).getObjectInfo());
		}
		panel = new VSDPanelZvmDiskPoolInformation(this, diskPoolList);
		return super.getPanel();
	}	  

	/**
	 *	Returns a valid command that retrieves a list of disk pool data from the z/VM system
	 *	@return the command that is to be issued to the local zSeries Resource agent
	 */
	public Command getListCommand(String version, long moID) {
		return VSDCommands.getZvmSystem_GetListOfZvmDiskPoolsCmd(version, moID);
	}
	
	/**
	 * Returns the information text shown in the InformationPanel while waiting for the data
	 * @return the information text
	 */
	public String getListCommandInfoText() {
		return VSDContextResource.getString("VSDZvmSystem.getListOfZvmDiskPools","Getting list of z/VM Disk Pools", Locale.getDefault());
	}
	
	
	/**
	 * Passes the list of disk pool data to the node
	 */
	public void passListCommandResult(Object result) {
		// A result of another type throws ClassCastException. Children are cleared before any
		// check, so old entries never survive a refresh.
		ArrayList diskPoolList = (ArrayList) result;
		removeAllChildren();
		
		// Null and empty results both leave no children. The model is still notified afterwards,
		// so the tree redraws.
		if (diskPoolList != null && diskPoolList.size() > 0) {
			// The sort changes the caller's list in place.
			Collections.sort(diskPoolList, new NameComparator());
			for (int i=0; i < diskPoolList.size(); i++) {
				NameDescriptionAndInstanceNameSet diskPoolInfo = (NameDescriptionAndInstanceNameSet) diskPoolList.get(i);
				DefaultMutableTreeNode diskPoolInfoNode = new VSDTemplateTreeZvmDiskPoolInformationInstanceNode(tree, diskPoolInfo);
				add(diskPoolInfoNode);
			}
		}
		((DefaultTreeModel) tree.getModel()).nodeStructureChanged(this);
	}
}

package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerTemplateInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDCommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDContextResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu.VSDActionListenerNew;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDPanelVirtualServerTemplate;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard.VSDNewZvmVirtualServerTemplWizard;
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
 * Class representing a listable node for Virtual Server Templates
 */
public class VSDTemplateTreeVirtualServerTemplateNode extends VSDListable implements VSDCreatable {

	private static final Log log = LogFactory.getLog();

	private ImageIcon defIcon = new ImageIcon(ClassLoader.getSystemResource("com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/VirtualServerTemplateGroup_16.gif"));
	private ImageIcon defIconLarge = new ImageIcon(ClassLoader.getSystemResource("com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/VirtualServerTemplateGroup_32.gif"));

	/**
	 * Creates node object for representing a Virtual Server Template list
	 */
	public VSDTemplateTreeVirtualServerTemplateNode(JTree tree, NameDescriptionAndInstanceNameSet treeInfo) {
		super(tree, treeInfo);
		// The constructor replaces the inherited name and description with localized labels. The
		// second arguments are the English fallbacks.
		name = VSDConsoleResource.getString("Label.VirtualServerTemplates", "Virtual Server Templates");
		description = VSDConsoleResource.getString("Label.AvailableVirtualServerTemplates.ToolTip", "List of available virtual server templates");
	}


	/**
	 *	Returns the icon used to represent the object in the tree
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
		return defaultTreeCellRenderer.getOpenIcon();
	}

	/**
	 *	Returns a valid command that retrieves a list of Virtual Server Template data from the z/VM system
	 *	@return the command that is to be issued to the local zSeries Resource agent
	 */
	public Command getListCommand(String version, long moID) {
		return VSDCommands.getZvmSystem_GetListOfVirtualServerTemplateCmd(version, moID);
	}


	/**
	 *	Returns the information text shown in the InformationPanel while waiting for the data
	 *	@return the information text
	 */
	public String getListCommandInfoText() {
		return VSDContextResource.getString("VSDZvmSystem.getListOfVirtualServerTemplate","Getting list of Virtual Server Templates", Locale.getDefault());
	}


	/**
	 *	Passes the the list of Virtual Server Template data to the node
	 */
	public void passListCommandResult(Object result) {
		// A result that is not an ArrayList, or that holds anything other than
		// NameDescriptionAndInstanceNameSet, throws ClassCastException. Adding and removing
		// children directly does not notify the tree model, so the method ends with
		// nodeStructureChanged.
		ArrayList virtualServerTemplateList = (ArrayList) result;
		// Children are cleared before the null check, so a null result leaves the list empty
		// rather than stale.
		removeAllChildren();
		if (virtualServerTemplateList != null) {
			// The sort changes the caller's list in place. passCreateCommandResult relies on this
			// name order when it inserts.
			Collections.sort(virtualServerTemplateList, new NameComparator());
			for (int i=0; i < virtualServerTemplateList.size(); i++) {
				NameDescriptionAndInstanceNameSet virtualServerTemplateInfo = (NameDescriptionAndInstanceNameSet) virtualServerTemplateList.get(i);
				DefaultMutableTreeNode virtualServerTemplateNode = new VSDTemplateTreeVirtualServerTemplateInstanceNode(tree, virtualServerTemplateInfo);
				add(virtualServerTemplateNode);
			}
		}
		((DefaultTreeModel) tree.getModel()).nodeStructureChanged(this);
	}

	/**
	 * Adds the newly created instance of Virtual Server Template data at the correct
	 * position in the node list
	 */
	public void passCreateCommandResult(Object result) {

		// On a ParameterException the new template gets no node, and the error is only logged.
		ContainerTemplateInformation virtualServerTemplateInfo = (ContainerTemplateInformation) result;
		NameDescriptionAndInstanceNameSet templateBaseInfo;
		try {
			templateBaseInfo = new NameDescriptionAndInstanceNameSet(virtualServerTemplateInfo.getElementName(), virtualServerTemplateInfo.getInstanceName(), virtualServerTemplateInfo.getDescription());
		}
		catch (ParameterException e) {
			log.debug("[VSDTemplateTreeVirtualServerTemplateNode.passCreateCommandResult()]: ");
			log.debug(e.getMessage());
			return;
		}

		// Search position to insert
		NameComparator nameComp = new NameComparator();
		// The new node goes before the first child whose name compares greater, so equal names
		// land after existing ones. With children A and C, a new B goes to index 1. If no child is
		// greater, it is appended.
		for (int i=0; i < getChildCount(); i++) {
			VSDTreeNode currentChild = (VSDTreeNode) getChildAt(i);
			if (nameComp.compare(currentChild.getObjectInfo(), templateBaseInfo) > 0) {
				insert(new VSDTemplateTreeVirtualServerTemplateInstanceNode(tree, templateBaseInfo), i);
				return;
			}
		}

		// Has not found position, insert at the end of node list
		add(new VSDTemplateTreeVirtualServerTemplateInstanceNode(tree, templateBaseInfo));

	}


  /**
	 *	Returns the JPanel associated with this node
	 */
	public JComponent getPanel() {
		// The panel is rebuilt on each call from the current children, so it reflects creates and
		// deletes since the last call. It is assigned before super.getPanel() runs.
		ArrayList virtualServerTemplateList = new ArrayList(getChildCount());
		for (int i=0; i < getChildCount(); i++) {
			virtualServerTemplateList.add(((VSDTreeNode) getChildAt(i)).getObjectInfo());
		}
		panel = new VSDPanelVirtualServerTemplate(this, virtualServerTemplateList);
		return super.getPanel();
	}

  /**
	 *	Starts the wizard to create a Virtual Server Template for this z/VM system
	 */
  public void startWizard(VSDEUI mainFrame, VSDActionListenerNew caller) {
		// The wizard is created only for its effect. No reference to it is kept.
		new VSDNewZvmVirtualServerTemplWizard(mainFrame, caller);
	}

	public String getHelpID()
	{
	  return "VSDTaskHelp.VirtualServerTemplateNode";	
	}

}

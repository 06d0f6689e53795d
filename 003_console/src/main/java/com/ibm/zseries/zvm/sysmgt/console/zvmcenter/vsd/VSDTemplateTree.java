/*
 * Builds the navigation tree for provisioning resources under one z/VM system. The constructor
 * sets accessible name and description texts from console resources with English fallbacks. It
 * then adds three group nodes below the inherited root, all sharing the same system info: virtual
 * server templates, operating system templates and disk pool information. The order of the add
 * calls fixes their order on screen.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class VSDTemplateTree extends VSDTree {

	public VSDTemplateTree(NameDescriptionAndInstanceNameSet baseZvmSystemInfo, VSDNavigation navigation) {
		super(baseZvmSystemInfo, navigation);
		
		this.getAccessibleContext().setAccessibleName(
		                          VSDConsoleResource.getString("Label.ProvisioningResources","Provisioning Resources"));
		this.getAccessibleContext().setAccessibleDescription(
		                          VSDConsoleResource.getString("Label.ProvisioningResources.Tooltip",
		                                     "Expand tree nodes to see available provisioning resources") );

		DefaultMutableTreeNode containerTemplateInfo = new VSDTemplateTreeVirtualServerTemplateNode(this,
				baseZvmSystemInfo);
		root.add(containerTemplateInfo);

		DefaultMutableTreeNode installImageInfo = new VSDTemplateTreeOperatingSystemTemplateNode(this, baseZvmSystemInfo);
		root.add(installImageInfo);

        DefaultMutableTreeNode diskPoolInformation = new VSDTemplateTreeZvmDiskPoolInformationNode(this, baseZvmSystemInfo);
        root.add(diskPoolInformation);
        
		// Done after all three nodes are added, so the path to the first group node exists in the
		// tree when it is scrolled into view.
		this.scrollPathToVisible(new TreePath(containerTemplateInfo.getPath()));
	}
}

/*
 * Builds a read-only view of operating system templates: a heading sits in the north region, and
 * the center holds either an empty page or a name, description and instance table built from the
 * given list node and template list.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDHeadingLabel;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDListable;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel to view a list of operating system templates.
 */
public class VSDPanelOperatingSystemTemplate extends JPanel implements VSDPanelConstants
{
	/**
	* Constructor for VSDPanelOperatingSystemTemplate.
	* @param listNode
	* @param operatingSystemTemplateList
	*/
	public VSDPanelOperatingSystemTemplate(VSDListable listNode, ArrayList operatingSystemTemplateList)
	{
		super();

		// BorderLayout keeps the heading at its preferred height in the north and lets whatever is
		// added to the center fill the remaining space.
		setLayout(new BorderLayout());
		
		// Construct the heading
		JLabel header = new VSDHeadingLabel(VSDConsoleResource.getString("Label.AvailableOperatingSystemTemplates", "Available Operating System Templates"));	 
		add(header, BorderLayout.NORTH);
		header.setToolTipText(VSDConsoleResource.getString("Label.AvailableOperatingSystemTemplates.ToolTip", "Operating System Template List"));	
		
		// Only a null list selects the empty page; an empty but non-null list still builds the
		// table.
		if (operatingSystemTemplateList == null) {
			add(new VSDPanelEmptyPage(), BorderLayout.CENTER);		
		} else {
			
			VSDSubPanelCommonNameDescriptionAndInstanceNameSetTable operatingSystemTemplateTableTab = 
				new VSDSubPanelCommonNameDescriptionAndInstanceNameSetTable(
					listNode, 
					operatingSystemTemplateList,
					VSDConsoleResource.getString("Label.OperatingSystemTemplate", "Operating System Template"),
					VSDConsoleResource.getString("Label.AvailableOperatingSystemTemplates.ToolTip", "List of available operating system templates"));			
					
			// Exactly one of the two branches fills the center region.
			add(operatingSystemTemplateTableTab, BorderLayout.CENTER);
		}		
	}
	 
}

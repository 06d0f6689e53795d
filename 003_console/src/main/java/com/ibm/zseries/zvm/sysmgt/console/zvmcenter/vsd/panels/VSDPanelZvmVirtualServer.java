/*
 * Shows the list of available z/VM virtual servers under a localized heading. When a list is
 * given, it delegates the table to a shared name-and-description sub-panel, passing the list node,
 * the list and localized label and tooltip texts. Without a list it shows a placeholder page
 * instead.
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
 * Panel to display available z/VM virtual servers.
 */
public class VSDPanelZvmVirtualServer extends JPanel implements VSDPanelConstants
{
	/**
	 * Creates the panel displaying the available z/VM virtual servers.
	 * 
	 * @param zvmVirtualServerList
	 *            Contains a list of referenced virtual servers instances.
	 */
	public VSDPanelZvmVirtualServer(VSDListable listNode, ArrayList zvmVirtualServerList)
	{
		setLayout(new BorderLayout());

		JLabel header = new VSDHeadingLabel(VSDConsoleResource.getString(
			"Label.AvailableZvmVirtualServers", "Available z/VM Virtual Servers"));
		header.getAccessibleContext().setAccessibleDescription("z/VM Virtual Servers List");
		add(header, BorderLayout.NORTH);

		// Only a null list shows the placeholder. An empty list is still passed to the table
		// sub-panel.
		if (zvmVirtualServerList == null)
			add(new VSDPanelEmptyPage(), BorderLayout.CENTER);
		else
		{
			// Receives the caller's list and listNode as given, together with the column label and
			// tooltip text.
			VSDSubPanelCommonNameDescriptionAndInstanceNameSetTable zvmVirtualServerTableTab = new VSDSubPanelCommonNameDescriptionAndInstanceNameSetTable(
				listNode, zvmVirtualServerList,
				VSDConsoleResource.getString("Label.ZvmVirtualServer", "z/VM Virtual Server"),
				VSDConsoleResource.getString("Label.TabLabel.Overview.ToolTip.VirtualServer",
					"Table of existing z/VM Virtual Servers and its Description"));

			add(zvmVirtualServerTableTab, BorderLayout.CENTER);
		}
	}
}

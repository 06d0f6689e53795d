/*
 * Builds the Swing view of one z/VM virtual server: a heading naming the server, then either an
 * empty page when no server data is given, or a tabbed pane with Overview, Disks, Processors,
 * Memory and Network Ports tabs. Each tab's sub-panel is wrapped in a borderless scroll pane and
 * passed to the inherited addToObservable. A tab whose data is null or empty is still added but
 * disabled. All work happens in the constructor; the class keeps no fields of its own.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.MemoryInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDBorderlessScrollPane;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDHeadingLabel;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;

import java.awt.BorderLayout;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

/**
 * z/VM Virtual Server Instance Panel
 */
public class VSDPanelZvmVirtualServerInstance extends VSDEditableContainerPanel implements VSDPanelConstants
{

	/**
	 * virtualServerInfo may be null, which selects the empty page; instanceName is used only when
	 * the server's element name cannot be shown.
	 */
	public VSDPanelZvmVirtualServerInstance(ContainerInformation virtualServerInfo, String instanceName)
	{
		super();
		setLayout(new BorderLayout());

		/* Header */
		String headerString =
			VSDConsoleResource.getString("Label.ZvmVirtualServer.Header", "z/VM Virtual Server: {0}");
		String[] fillIns;

		// The heading name comes from the element name when supported, else from instanceName,
		// else from the localized "Unknown" value.
		if (virtualServerInfo != null && virtualServerInfo.elementNameIsSupported())
		{
			fillIns = new String[] { virtualServerInfo.getElementName()};
		}
		else
		{
			// trim() makes a name of only spaces count as blank, so "  " also falls back to
			// "Unknown".
			if (instanceName == null
				|| instanceName.trim().equalsIgnoreCase(""))
				fillIns =
					new String[] {
						VSDConsoleResource.getString(
							"Value.Unknown",
							"Unknown")};
			else
				fillIns = new String[] { instanceName };
		}

		// MessageFormat fills {0}, so the default pattern with the name "LINUX01" gives "z/VM
		// Virtual Server: LINUX01".
		JLabel header =
			new VSDHeadingLabel(MessageFormat.format(headerString, fillIns));
		header
			.getAccessibleContext()
			.setAccessibleDescription("z/VM Virtual Server View");

		add(header, BorderLayout.NORTH);

		JTabbedPane tabbedPane = null;

		// With no server data, no tabs or sub-panels are built and nothing is passed to
		// addToObservable.
		if (virtualServerInfo == null)
		{
			add(new VSDPanelEmptyPage(), BorderLayout.CENTER);
		}
		else
		{

			tabbedPane = new JTabbedPane();

			//Overview Tab
			VSDSubPanelZvmVirtualServerInformation overviewPanel =
				new VSDSubPanelZvmVirtualServerInformation(virtualServerInfo);

			tabbedPane.addTab(
				VSDConsoleResource.getString(
					"Label.TabLabel.Overview",
					"Overview"),
				null,
				new VSDBorderlessScrollPane(overviewPanel),
				VSDConsoleResource.getString(
					"Label.TabLabel.Overview.ToolTip.ServerInstance",
					"Overview of z/VM Virtual Server"));
			// Each sub-panel is passed to addToObservable right after its tab is added, so all
			// five are handed to the parent container.
			addToObservable(overviewPanel);

			//Disks Tab
			ArrayList disks = virtualServerInfo.getListOfLogicalDisks();

			// The disk panel is built even for a null or empty list; only its tab is disabled
			// below.
			VSDSubPanelCommonListOfDiskInformation diskPanel =
				new VSDSubPanelCommonListOfDiskInformation(disks, "");

			tabbedPane.addTab(
				VSDConsoleResource.getString(
					"Label.TabLabel.Disks",
					"Disks"),
				null,
				new VSDBorderlessScrollPane(diskPanel),
				VSDConsoleResource.getString(
					"Label.TabLabel.Disks.ToolTip.ServerInstance",
					"Disks of z/VM Virtual Server"));
			addToObservable(diskPanel);
			// getTabCount() - 1 is the index of the tab just added, so each disabling check must
			// follow its own addTab and come before the next one.
			if (disks == null || disks.size() < 1)
				tabbedPane.setEnabledAt(tabbedPane.getTabCount() - 1, false);

			//Processors Tab
			ArrayList processors = virtualServerInfo.getListOfProcessors();

			VSDSubPanelCommonListOfProcessorInformation cpuPanel =
				new VSDSubPanelCommonListOfProcessorInformation(processors);

			tabbedPane.addTab(
				VSDConsoleResource.getString(
					"Label.TabLabel.Processors",
					"Processors"),
				null,
				new VSDBorderlessScrollPane(cpuPanel),
				VSDConsoleResource.getString(
					"Label.TabLabel.Processors.ToolTip.ServerInstance",
					"Processors of z/VM Virtual Server"));
			addToObservable(cpuPanel);
			if (processors == null || processors.size() < 1)
				tabbedPane.setEnabledAt(tabbedPane.getTabCount() - 1, false);

			//Memory Tab
			MemoryInformation memoryInfo = virtualServerInfo.getMemory();

			VSDSubPanelCommonMemoryInformation memoryPanel =
				new VSDSubPanelCommonMemoryInformation(memoryInfo);

			tabbedPane.addTab(
				VSDConsoleResource.getString(
					"Label.TabLabel.Memory",
					"Memory"),
				null,
				new VSDBorderlessScrollPane(memoryPanel),
				VSDConsoleResource.getString(
					"Label.TabLabel.Memory.ToolTip.ServerInstance",
					"Memory of z/VM Virtual Server"));
			addToObservable(memoryPanel);
			// Memory is a single object rather than a list, so only null disables its tab.
			if (memoryInfo == null)
				tabbedPane.setEnabledAt(tabbedPane.getTabCount() - 1, false);

			//Network Ports Tab
			ArrayList networkPorts = virtualServerInfo.getListOfNetworkPorts();

			VSDSubPanelCommonListOfNetworkPortInformation networkPortPanel =
				new VSDSubPanelCommonListOfNetworkPortInformation(
					networkPorts);

			tabbedPane.addTab(
				VSDConsoleResource.getString(
					"Label.TabLabel.NetworkPorts",
					"Network Ports"),
				null,
				new VSDBorderlessScrollPane(networkPortPanel),
				VSDConsoleResource.getString(
					"Label.TabLabel.NetworkPorts.ToolTip.ServerInstance",
					"Network Ports of z/VM Virtual Server"));
			addToObservable(networkPortPanel);
			if (networkPorts == null || networkPorts.size() < 1)
				tabbedPane.setEnabledAt(tabbedPane.getTabCount() - 1, false);

			// The tabbed pane is placed in the center only after all five tabs exist.
			add(tabbedPane, BorderLayout.CENTER);
		}

	}

}

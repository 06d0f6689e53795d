/*
 * Builds a Swing panel for one guest operating system instance: a heading that names the system,
 * then either an empty page when no GuestOSInformation is given or a tabbed pane with overview,
 * disks, network ports and relationships tabs. Each tab wraps its sub-panel in a borderless scroll
 * pane. The overview, disks and network ports sub-panels are also passed to addToObservable. A tab
 * with nothing to show is still added but then disabled, so the four tabs always keep the same
 * order.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.DiskInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.GuestOSInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDBorderlessScrollPane;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDHeadingLabel;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;

import java.awt.BorderLayout;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

//------------------------------------------------------------------------------
/**
 * <pre>
 * 
 * VSDPanelZvmGuestOSInstance
 * 
 * This class provides a way to view OS Instance related information.
 * 
 */
public class VSDPanelZvmGuestOSInstance extends
		VSDEditableContainerPanel implements VSDPanelConstants {
		
	// ----------------------------------------------------------------------------
	/*
	 * Constructor
	 */
	public VSDPanelZvmGuestOSInstance(GuestOSInformation guestOSInfo, String instanceName) {
		// The heading goes in the NORTH region and the page content in CENTER.
		setLayout(new BorderLayout());
		
		// NOW, the heading...
		String headerString = VSDConsoleResource.getString("Label.OperatingSystem.Header", //$NON-NLS-1$
				"Operating System: {0}"); //$NON-NLS-1$
		// The heading name is chosen in order of preference: the element name, if guestOSInfo
		// supports it; otherwise instanceName, if it has non-blank text; otherwise the localized
		// "Unknown". For example, a null guestOSInfo with instanceName "  " gives "Unknown".
		String[] fillIns;
		if (guestOSInfo != null
				&& guestOSInfo.elementNameIsSupported()) {
			fillIns = new String[] { guestOSInfo.getElementName() };
		} else if(instanceName != null && !instanceName.trim().equalsIgnoreCase("")){ //$NON-NLS-1$
			fillIns = new String[] { instanceName };
		} else {
			fillIns = new String[] { VSDConsoleResource.getString("Value.Unknown", "Unknown")}; //$NON-NLS-1$ //$NON-NLS-2$
		}
		// MessageFormat puts the single fill-in into {0}, so the default pattern with "LINUX01"
		// gives "Operating System: LINUX01".
		JLabel header = new VSDHeadingLabel(MessageFormat.format(
				headerString, fillIns));
		add(header, BorderLayout.NORTH);
		header.setToolTipText(VSDConsoleResource.getString(
				"Label.OperatingSystem.Header.ToolTip", //$NON-NLS-1$
				"Operating System View")); //$NON-NLS-1$

		// Without guestOSInfo there is no data for the tabs, so only the heading and an empty page
		// are shown.
		if (guestOSInfo == null) {
			add(new VSDPanelEmptyPage(), BorderLayout.CENTER);
		} else {

			// Configure NOW.
			// ...a Stack of tabs.....
			JTabbedPane tabbedPane = new JTabbedPane();

			// ...the overview tab.....
			VSDSubPanelZvmGuestOSInformation overviewTab = new VSDSubPanelZvmGuestOSInformation(
					guestOSInfo);
			// The four addTab arguments are the title, no icon, the scroll-wrapped sub-panel and
			// the tooltip.
			tabbedPane
					.addTab(
							VSDConsoleResource.getString(
									"Label.TabLabel.Overview", "Overview"), //$NON-NLS-1$ //$NON-NLS-2$
							null,
							new VSDBorderlessScrollPane(
									overviewTab),
							VSDConsoleResource
									.getString(
											"Label.TabLabel.Overview.ToolTip.OSInstance", //$NON-NLS-1$
											"Overview of Operating System")); //$NON-NLS-1$
			addToObservable(overviewTab);

			// ...create a Disks Information Panel......
			DiskInformation bootDiskInfo = guestOSInfo.getBootDisk();
			// When there is no boot disk, the disk list panel gets an empty boot ID instead of
			// null.
			String bootDiskID = bootDiskInfo != null ? bootDiskInfo
					.getDeviceID() : ""; //$NON-NLS-1$
			ArrayList essentialDisksList = guestOSInfo
					.getListOfEssentialDisks();
			VSDSubPanelCommonListOfDiskInformation essentialDisksTab = new VSDSubPanelCommonListOfDiskInformation(
					essentialDisksList, bootDiskID);
			tabbedPane.addTab(VSDConsoleResource.getString(
					"Label.TabLabel.Disks", "Disks"), //$NON-NLS-1$ //$NON-NLS-2$
					null, new VSDBorderlessScrollPane(essentialDisksTab),
					VSDConsoleResource.getString(
							"Label.TabLabel.Disks.ToolTip.OSInstence", //$NON-NLS-1$
							"Essential Disks of Operating System")); //$NON-NLS-1$
			addToObservable(essentialDisksTab);
			// A null or empty disk list disables the tab. getTabCount() - 1 points at the Disks
			// tab only because this check runs straight after its addTab.
			if (essentialDisksList == null || essentialDisksList.size() < 1) {
				tabbedPane.setEnabledAt(tabbedPane.getTabCount() - 1, false);
			}

			// ...create a Network Ports panel.....
			ArrayList essentialNetworkPortsList = guestOSInfo
					.getListOfEssentialNetworkPorts();
			VSDSubPanelCommonListOfNetworkPortInformation essentialNetworkPortsTab = new VSDSubPanelCommonListOfNetworkPortInformation(
					essentialNetworkPortsList);
			tabbedPane
					.addTab(
							VSDConsoleResource.getString(
									"Label.TabLabel.NetworkPorts", //$NON-NLS-1$
									"Network Ports"), //$NON-NLS-1$
							null,
							new VSDBorderlessScrollPane(
									essentialNetworkPortsTab),
							VSDConsoleResource
									.getString(
											"Label.TabLabel.NetworkPorts.ToolTip.OSInstence", //$NON-NLS-1$
											"Network Ports of Operating System")); //$NON-NLS-1$
			addToObservable(essentialNetworkPortsTab);
			// Same rule as for disks: the check must directly follow the Network Ports addTab, so
			// that the last index is this tab.
			if (essentialNetworkPortsList == null
					|| essentialNetworkPortsList.size() < 1) {
				tabbedPane.setEnabledAt(tabbedPane.getTabCount() - 1, false);
			}

			// ...create a template Relationships SUMMARY Panel......
			NameDescriptionAndInstanceNameSet createdFromInstallImageInfo = guestOSInfo
					.getCreatedFromInstallImage();
			ArrayList createdInstallImageInfo = guestOSInfo
					.getListOfCreatedInstallImages();
			// Unlike the other three tabs, this sub-panel is not passed to addToObservable.
			VSDSubPanelOperatingSystemTemplateSummary installImageSummaryTab = new VSDSubPanelOperatingSystemTemplateSummary(
					createdFromInstallImageInfo, createdInstallImageInfo);
			tabbedPane
					.addTab(
							VSDConsoleResource.getString(
									"Label.TabLabel.Relationships", //$NON-NLS-1$
									"Relationships"), //$NON-NLS-1$
							null,
							new VSDBorderlessScrollPane(
									installImageSummaryTab),
							VSDConsoleResource
									.getString(
											"Label.TabLabel.Relationships.ToolTip.OSInstence", //$NON-NLS-1$
											"Templates related to this Operating System")); //$NON-NLS-1$
			// The Relationships tab is disabled only when both relationships are missing: no
			// source install image and no created images. Either one on its own keeps the tab
			// enabled.
			if (createdFromInstallImageInfo == null
					&& (createdInstallImageInfo == null || createdInstallImageInfo
							.size() < 1)) {
				tabbedPane.setEnabledAt(tabbedPane.getTabCount() - 1, false);
			}

			// ...finally, the tabbed pane
			add(tabbedPane, BorderLayout.CENTER);
		}
	}
}

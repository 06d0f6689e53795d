/*
 * Builds the view of one operating system template: a heading naming it, and below that either an
 * empty page when no template data exists or a tabbed pane with overview, exclusive disk, shared
 * disk, network port and relationship tabs. The heading's single placeholder is filled from the
 * template's element name, then from the instance name, then from a localized "Unknown". Each tab
 * wraps its sub panel in a borderless scroll pane. A tab is disabled right after it is added when
 * its data is null or empty, so the disable steps rely on getTabCount() - 1 naming the tab just
 * added.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.InstallImageInformation;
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
 * Panel that provides all neccessary information about a specific image
 */
public class VSDPanelOperatingSystemTemplateInstance extends
    VSDEditableContainerPanel implements VSDPanelConstants {

  /**
   * Default constructor
   * 
   * @param operatingSystemTemplateInfo OperatingSystemTemplate. May be null if e.g.
   *          the configuraion file can't be parsed properly.
   * @param instanceName Name of the selected instance. Needed for checking the
   *          best possible header text if the imageInfo couldn't be generated.
   */
  public VSDPanelOperatingSystemTemplateInstance(
      InstallImageInformation operatingSystemTemplateInfo,
      String instanceName) {
    super();

    // Set border layout
    setLayout(new BorderLayout());

    // The pattern holds one {0} slot that MessageFormat fills with fillIns[0]; with the default
    // pattern and an element name of "ABC" the heading reads "Operating System Template: ABC".
    String headerString = VSDConsoleResource.getString("Label.OperatingSystemTemplate.Header", "Operating System Template: {0}");
    String[] fillIns;
    
    // The element name is used only when the data object reports it as supported; otherwise the
    // choice falls through to the instance name even though template data exists.
    if(operatingSystemTemplateInfo!=null && operatingSystemTemplateInfo.elementNameIsSupported()){
      fillIns = new String[] { operatingSystemTemplateInfo.getElementName() };
    } else if(instanceName!=null && !instanceName.trim().equalsIgnoreCase("") ){
      // Null instance names and names made only of whitespace are skipped, because trim() reduces
      // the latter to an empty string.
      fillIns = new String[] { instanceName };
    } else {
      // The last fallback keeps the heading from showing an unfilled placeholder.
      fillIns = new String[] { VSDConsoleResource.getString("Value.Unknown", "Unknown" )};
    }
    
    // The chosen name is passed as a format argument, not as part of the pattern, so braces or
    // quotes in it appear literally.
    JLabel header = new VSDHeadingLabel(MessageFormat.format(headerString, fillIns));
    add(header, BorderLayout.NORTH);
    header.setToolTipText(VSDConsoleResource.getString("Label.OperatingSystemTemplate.Header.ToolTip", "Operating System Template View"));

    // The heading is added before this check, so a panel without template data still shows the
    // best name found above.
    if (operatingSystemTemplateInfo == null) {
      add(new VSDPanelEmptyPage(), BorderLayout.CENTER);
      return;
    }

    // Create a tabbed pane.
    JTabbedPane tabbedPane = new JTabbedPane();

    // ////////////////////////////////
    // Tab for Overview
    // ////////////////////////////////
    VSDSubPanelOperatingSystemTemplateInformation overviewTab = new VSDSubPanelOperatingSystemTemplateInformation(operatingSystemTemplateInfo);
    tabbedPane.addTab(VSDConsoleResource.getString("Label.TabLabel.Overview", "Overview"), null,
        new VSDBorderlessScrollPane(overviewTab),
        VSDConsoleResource.getString("Label.TabLabel.Overview.ToolTip.OSTemplInstance", "Overview of OS Template"));
    
    // The overview, exclusive disk, shared disk and network port sub panels are each passed to the
    // inherited addToObservable after their tab is added.
    addToObservable(overviewTab);
    
    // ////////////////////////////////
    // Table : ExclusiveImageDisks
    // ////////////////////////////////
    ArrayList listOfExclusiveImageDisks = operatingSystemTemplateInfo.getListOfExclusiveImageDisks();
    // The sub panel is built even when the list is null or empty, so the tab still exists and the
    // check below can disable it.
    VSDSubPanelCommonListOfDiskInformation exclusiveImageDisksTab = new VSDSubPanelCommonListOfDiskInformation(listOfExclusiveImageDisks, "");
    tabbedPane.addTab(VSDConsoleResource.getString("Label.TabLabel.ExclusiveDisks", "Exclusive Disks"), null, new VSDBorderlessScrollPane(
        exclusiveImageDisksTab), VSDConsoleResource.getString("Label.TabLabel.ExclusiveDisks.ToolTip.OSTemplInstance", "Exclusive Disks of OS Template"));
    
    addToObservable(exclusiveImageDisksTab);
    
    // Disable tab if the list is not available or empty
    if (listOfExclusiveImageDisks == null || listOfExclusiveImageDisks.size() < 1)
      tabbedPane.setEnabledAt(tabbedPane.getTabCount() - 1, false);
    
    // ////////////////////////////////
    // Tab for Shared Disks
    // ////////////////////////////////
    ArrayList listOfSharedImageDisks = operatingSystemTemplateInfo.getListOfSharedImageDisks();
    // The shared disk tab follows the same pattern as the exclusive disk tab, with its own list
    // and tooltip.
    VSDSubPanelCommonListOfDiskInformation sharedImageDisksTab = new VSDSubPanelCommonListOfDiskInformation(listOfSharedImageDisks, "");
    
    tabbedPane.addTab(VSDConsoleResource.getString("Label.TabLabel.SharedDisks", "Shared Disks"), null,
        new VSDBorderlessScrollPane(sharedImageDisksTab), VSDConsoleResource.getString("Label.TabLabel.SharedDisks.ToolTip.OSTemplInstance", "Shared Disks of OS Template"));
    
    addToObservable(sharedImageDisksTab);
    
    // Disable tab if the list is not available or empty
    if (listOfSharedImageDisks == null || listOfSharedImageDisks.size() < 1)
      tabbedPane.setEnabledAt(tabbedPane.getTabCount() - 1, false);
    
    // ////////////////////////////////
    // Tab for Network Ports
    // ////////////////////////////////
    ArrayList listOfEssentialNetworkPorts = operatingSystemTemplateInfo.getListOfEssentialNetworkPorts();
    // The network port tab is disabled below under the same null-or-empty rule as the disk tabs.
    VSDSubPanelCommonListOfNetworkPortInformation essentialNetworkPortsTab = new VSDSubPanelCommonListOfNetworkPortInformation(listOfEssentialNetworkPorts);

    tabbedPane.addTab(VSDConsoleResource.getString("Label.TabLabel.NetworkPorts", "Network Ports"), null, new VSDBorderlessScrollPane(
        essentialNetworkPortsTab), VSDConsoleResource.getString("Label.TabLabel.NetworkPorts.ToolTip.OSTemplInstance", "Network Ports of OS Template"));

    addToObservable(essentialNetworkPortsTab);
    
    // Disable tab if the list is not available or empty
    if (listOfEssentialNetworkPorts == null || listOfEssentialNetworkPorts.size() < 1)
      tabbedPane.setEnabledAt(tabbedPane.getTabCount() - 1, false);


    // ////////////////////////////////
    // Tab for Relationships
    // ////////////////////////////////
    ArrayList createdFromTupel = operatingSystemTemplateInfo.getCreatedFromGuestOS();
    ArrayList listOfCreatedGuestOS = operatingSystemTemplateInfo.getListOfCreatedGuestOS();
    // Both relationship lists go to one sub panel, which is not passed to addToObservable.
    VSDSubPanelOperatingSystemTemplateRelationships relationshipsOverviewTab = new VSDSubPanelOperatingSystemTemplateRelationships(createdFromTupel,
        listOfCreatedGuestOS);
    // This tab is disabled only when both the created-from list and the created guest list are
    // null or empty; a template with a source but no created guests keeps it enabled.
    tabbedPane.addTab(VSDConsoleResource.getString("Label.TabLabel.Relationships", "Relationships"), null,
        new VSDBorderlessScrollPane(relationshipsOverviewTab), VSDConsoleResource.getString("Label.TabLabel.Relationships.ToolTip.OSTemplInstance", "Relationships: Source and Usage of this Template"));

    // Disable tab if the list is not available or empty
    if ((listOfCreatedGuestOS == null || listOfCreatedGuestOS.size() < 1)
        && (createdFromTupel == null || createdFromTupel.size() < 1))
      tabbedPane.setEnabledAt(tabbedPane.getTabCount() - 1, false);


    // Add the tabbed pane to this panel.
    add(tabbedPane, BorderLayout.CENTER);

  }

}

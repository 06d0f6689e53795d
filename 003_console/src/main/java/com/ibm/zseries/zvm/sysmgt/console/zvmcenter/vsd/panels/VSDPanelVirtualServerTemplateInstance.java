package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerTemplateComputerSystemInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerTemplateInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerTemplateMemoryInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDBorderlessScrollPane;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDHeadingLabel;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;

import java.awt.BorderLayout;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

/**
 * Panel that provides all information about a virtual server template.
 */
public class VSDPanelVirtualServerTemplateInstance extends
    VSDEditableContainerPanel implements VSDPanelConstants {

  /**
   * Default constructor
   * 
   * @param virtualServerTemplateInfo container template. May be null if e.g. the
   *          template can't be parsed properly.
   * @param instanceName Name of the selected instance. Needed for checking the
   *          best possible header text if no virtual server template information
   *          is available.
   */
  public VSDPanelVirtualServerTemplateInstance(
      ContainerTemplateInformation virtualServerTemplateInfo,
      String instanceName) {
    super();

    // Set border layout
    setLayout(new BorderLayout());

    String headerString = VSDConsoleResource.getString("Label.VirtualServerTemplate.Header", "Virtual Server Template: {0}");
    String[] fillIns;
    
    // Header name precedence is the element name (only if the info supports it), then the
    // non-blank instance name, then the localized "Unknown". Whitespace-only names count as blank
    // after trimming.
    if(virtualServerTemplateInfo!=null && virtualServerTemplateInfo.elementNameIsSupported()){
      fillIns = new String[] { virtualServerTemplateInfo.getElementName() };
    } else if(instanceName!=null && !instanceName.trim().equalsIgnoreCase("") ){
      fillIns = new String[] { instanceName };
    } else {
      fillIns = new String[] { VSDConsoleResource.getString("Value.Unknown", "Unknown" )};
    }
    
    
    JLabel header = new VSDHeadingLabel(MessageFormat.format(headerString, fillIns));
    header.setToolTipText(VSDConsoleResource.getString("Label.VirtualServerTemplate.Header.ToolTip", "Virtual Server Template View"));
    add(header, BorderLayout.NORTH);

    // Null info keeps the header but shows an empty page instead of tabs. It returns before any
    // sub-panel is passed to addToObservable.
    if (virtualServerTemplateInfo == null) {
      add(new VSDPanelEmptyPage(), BorderLayout.CENTER);
      return;
    }

    // Create a tabbed pane for the selected template
    JTabbedPane tabbedPane = new JTabbedPane();

    // ////////////////////////////////
    // Tab for Overview
    // ////////////////////////////////
    VSDSubPanelVirtualServerTemplateInformation overviewTab = 
      new VSDSubPanelVirtualServerTemplateInformation(virtualServerTemplateInfo);
    
    tabbedPane.addTab(VSDConsoleResource.getString("Label.TabLabel.Overview", "Overview"), null,
        new VSDBorderlessScrollPane(overviewTab), VSDConsoleResource.getString("Label.TabLabel.Overview.ToolTip.VSTemplInstance", "Overview"));
    
    addToObservable(overviewTab);
    
    // ////////////////////////////////
    // Tab for Virtual Server Template
    // Configuration Settings
    // ////////////////////////////////

    ContainerTemplateComputerSystemInformation computerSystemInfoTab = virtualServerTemplateInfo.getComputerSystem();
    ContainerTemplateMemoryInformation memoryInfoTab = virtualServerTemplateInfo.getMemory();

    // The settings sub-panel is created even when both the computer-system and the memory parts
    // are null; the tab is then disabled rather than left out.
    VSDSubPanelVirtualServerTemplateSettings templateSettings = 
      new VSDSubPanelVirtualServerTemplateSettings(
        computerSystemInfoTab, memoryInfoTab);
    
    tabbedPane.addTab(VSDConsoleResource.getString("Label.TabLabel.Settings", "Settings"), null,
        new VSDBorderlessScrollPane(templateSettings), VSDConsoleResource.getString("Label.TabLabel.Settings.ToolTip", "Configuration settings of the virtual server template"));

    // The check below disables the tab at getTabCount() - 1, so no addTab may be placed between it
    // and the settings tab. It disables the tab only when both parts are null; either part present
    // keeps it enabled.
    addToObservable(templateSettings);    

    // Disable tab if the settings is not available
    if (computerSystemInfoTab == null && memoryInfoTab == null)
      tabbedPane.setEnabledAt(tabbedPane.getTabCount() - 1, false);

    // Add the tabbed pane to this panel.
    add(tabbedPane, BorderLayout.CENTER);
  }
}

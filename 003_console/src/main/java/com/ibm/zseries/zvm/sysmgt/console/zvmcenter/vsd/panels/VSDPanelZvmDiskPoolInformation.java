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
 * Panel that displays information about z/VM disk pools.
 */
public class VSDPanelZvmDiskPoolInformation extends JPanel implements
    VSDPanelConstants {

  /**
   * Default constructor
   * 
   * @param listNode List node object
   * @param diskPoolsList List of available disk pools
   */
  public VSDPanelZvmDiskPoolInformation(VSDListable listNode,
      ArrayList diskPoolsList) {
    super();

    // Set border layout
    setLayout(new BorderLayout());
    
    // Create header, and add to the panel
    JLabel header = new VSDHeadingLabel(VSDConsoleResource.getString("Label.AvailableDiskPools", "Available Disk Pools"));
    // The header and its tooltip are set before the null check, so they appear even when no disk
    // pool list is available.
    add(header, BorderLayout.NORTH);
    header.setToolTipText(VSDConsoleResource.getString("Label.DiskPoolInformation.Tooltip", "List of available z/VM Disk Pools"));

    // If there is no zvm disk pool information available exit
    if (diskPoolsList == null) {
      // Only a null list leads to the empty page and the early return. An empty, non-null list
      // still gets the table sub-panel.
      add(new VSDPanelEmptyPage(), BorderLayout.CENTER);
      return;
    }

    // Create a sub panel that contains a sorted table
    VSDSubPanelCommonNameDescriptionAndInstanceNameSetTable zvmDiskPoolInfoTableTab = 
      new VSDSubPanelCommonNameDescriptionAndInstanceNameSetTable(
        listNode, 
        diskPoolsList, 
        VSDConsoleResource.getString("Label.Common.DiskPool", "Disk Pool"),
        VSDConsoleResource.getString("Label.AvailableDiskPools.ToolTip", "List of available disk pools"));

    // Add the table to this panel
    add(zvmDiskPoolInfoTableTab, BorderLayout.CENTER);
  }
}

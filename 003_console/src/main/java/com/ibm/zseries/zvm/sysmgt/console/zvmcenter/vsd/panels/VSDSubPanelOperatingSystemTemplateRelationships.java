package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <p>
 * A sub panel displaying the relationships of an Operating System Template.
 * These are the installation base guest operating system (if it exists) and created guest
 * operating systems (if any exists).
 * </p>
 * 
 *  
 */
public class VSDSubPanelOperatingSystemTemplateRelationships extends JPanel implements
    VSDPanelConstants {

  /**
   * creates a new panel displaying the relationships of the operating system
   * 
   * @param createdFromTupel the relationship to the base guest operating system
   * @param listOfCreatedGuestOS the relationship to all created guest operating systems
   */
  public VSDSubPanelOperatingSystemTemplateRelationships(ArrayList createdFromTupel,
      ArrayList listOfCreatedGuestOS) {

    // prepare the constraints for multiple use
    GridBagConstraints column0 = new GridBagConstraints();
    // This is a single column that stretches to the panel width, with labels and tables stacked in
    // even rows.
    column0.gridx = 0;
    column0.fill = GridBagConstraints.HORIZONTAL;
    column0.weightx = 1.0;
    column0.anchor = GridBagConstraints.NORTHEAST;

    // prepare the layout
    int[] colWith = { 0 };
    // Rows 0 to 6 hold a label, the source table, a label and the created table. Row 3 leaves a
    // 30-pixel gap between the two groups, and rows 1 and 5 have no minimum height.
    int[] rowHight = { 0, 0, 0, 30 };

    GridBagLayout gridbag = new GridBagLayout();
    gridbag.columnWidths = colWith;
    gridbag.rowHeights = rowHight;
    this.setLayout(gridbag);
    this.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));

    int row = 0; // current row for display
    // Operating System Template's Source --------------------------------------
    JLabel createdFromPanelLabel = new JLabel(VSDConsoleResource.getString(
        "Label.OperatingSystemTemplate.OSSource", "Created from Operating System"));
    column0.gridy = row;
    gridbag.setConstraints(createdFromPanelLabel, column0);
    this.add(createdFromPanelLabel);

    row += 2; // add some space between rows
    // The table takes a list of rows, so the single source tuple is wrapped as a one-row list.
    ArrayList createdFromTupelList = new ArrayList(1);
    createdFromTupelList.add(createdFromTupel);
    VSDSubPanelCommonVirtualServerAndOSTable createdFromPanel = new 
    VSDSubPanelCommonVirtualServerAndOSTable(createdFromTupelList);
    createdFromPanel.setBorder(BorderFactory.createEmptyBorder());
    column0.gridy = row;
    gridbag.setConstraints(createdFromPanel, column0);
    this.add(createdFromPanel);
    createdFromPanelLabel.setLabelFor(createdFromPanel);

    row += 2; // add some space between rows
    
    // Created Guest OS List ---------------------------------------------------
    JLabel createdGuestOSLabel = new JLabel(VSDConsoleResource.getString(
        "Label.OperatingSystemTemplate.OSTargets", "Created Operating Systems"));
    column0.gridy = row;
    gridbag.setConstraints(createdGuestOSLabel, column0);
    this.add(createdGuestOSLabel);

    row += 2; // add some space between rows
    VSDSubPanelCommonVirtualServerAndOSTable createdGuestOSPanel = new 
    VSDSubPanelCommonVirtualServerAndOSTable(listOfCreatedGuestOS);
    createdGuestOSPanel.setBorder(BorderFactory.createEmptyBorder());
    column0.gridy = row;
    // Only the created-systems table grows vertically; the source table keeps its preferred
    // height.
    column0.weighty = 1.0;
    column0.fill = GridBagConstraints.BOTH;
    gridbag.setConstraints(createdGuestOSPanel, column0);
    this.add(createdGuestOSPanel);
    createdGuestOSLabel.setLabelFor(createdGuestOSPanel);
  }
}

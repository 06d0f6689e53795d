/*
 * Shows the available virtual server templates: a heading with a tooltip at the top and, in the
 * center, either an empty page when no list is given or a name and description table built from
 * the list node and the template list.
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
 * Panel that displays a list of all available virtual server templates.
 */
public class VSDPanelVirtualServerTemplate extends JPanel implements
    VSDPanelConstants {

  /**
   * Default constructor
   * 
   * @param listNode List node object
   * @param virtualServerTemplateList List of the available container templates
   */
  public VSDPanelVirtualServerTemplate(VSDListable listNode,
      ArrayList virtualServerTemplateList) {
    super();

    // Set border layout
    setLayout(new BorderLayout());

    JLabel header = new VSDHeadingLabel(VSDConsoleResource.getString("Label.AvailableVirtualServerTemplates", "Available Virtual Server Templates"));
    add(header, BorderLayout.NORTH);
    header.setToolTipText(VSDConsoleResource.getString("Label.AvailableVirtualServerTemplates.ToolTip", "Virtual Server Template List"));

    // Only a null list leads to the empty page; an empty list still produces the table.
    if (virtualServerTemplateList == null) {
      add(new VSDPanelEmptyPage(), BorderLayout.CENTER);
      return;
    }

    // The table gets a label and a tooltip, and this tooltip is read with the same resource key as
    // the heading's tooltip, so its own default text applies only when that key is missing.
    VSDSubPanelCommonNameDescriptionAndInstanceNameSetTable virtualServerTemplateTableTab = 
      new VSDSubPanelCommonNameDescriptionAndInstanceNameSetTable(listNode, virtualServerTemplateList,
        VSDConsoleResource.getString("Label.VirtualServerTemplate", "Virtual Server Template"),
        VSDConsoleResource.getString("Label.AvailableVirtualServerTemplates.ToolTip",
            "List of available virtual server templates"));
                                                                

    // Add the table to this panel.
    add(virtualServerTemplateTableTab, BorderLayout.CENTER);

  }

}

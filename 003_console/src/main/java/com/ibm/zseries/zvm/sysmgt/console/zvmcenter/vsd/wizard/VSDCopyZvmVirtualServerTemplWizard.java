/*
 * Copies a virtual server template through a one-step wizard. The constructor takes the node
 * selected by the caller and keeps its full template information. It titles the frame with the
 * template's name, then adds the create step and starts the wizard. The create step builds its
 * copy from originalContainerTemplateInformation.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerTemplateInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDCopyable;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDEUI;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDTreeNode;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu.VSDActionListenerCopy;

import java.text.MessageFormat;

/**
 * Wizard for copying a virtual server template.
 * 
 */

public class VSDCopyZvmVirtualServerTemplWizard extends VSDWizard {

  protected VSDTreeNode currentSelectedNode = null;
  protected ContainerTemplateInformation originalContainerTemplateInformation = null;


  /**
   * Constructor.
   * 
   * @param parent - parent frame of wizard
   * @param caller - caller providing wizard information and post-wizard processing.
   */
  public VSDCopyZvmVirtualServerTemplWizard(VSDEUI parent, VSDActionListenerCopy caller) {
    super(parent, caller, VSDConsoleResource.getString("Label.VirtualServerTemplate.Copy",
        "Create copy of Virtual Server Template: {0}"));

    // The node is cast to VSDCopyable on the next line, so a node of any other type raises a
    // ClassCastException.
    this.currentSelectedNode = caller.getCurrentSelectedNode();
    this.originalContainerTemplateInformation =
        (ContainerTemplateInformation) ((VSDCopyable) this.currentSelectedNode)
            .getFullOriginalInformation();

    String titleString =
        VSDConsoleResource.getString("Label.VirtualServerTemplate.Copy",
            "Create copy of Virtual Server Template: {0}");
    String[] fillIns = null;
    // If the element name is not supported, a localized "Unknown" fills the {0} placeholder
    // instead.
    if (this.originalContainerTemplateInformation.elementNameIsSupported()) {
      fillIns = new String[] {originalContainerTemplateInformation.getElementName()};
    } else {
      fillIns = new String[] {VSDConsoleResource.getString("Value.Unknown", "Unknown")};
    }
    // MessageFormat puts the fill-in in place of {0}; for a template named LINUX1 the title ends
    // ": LINUX1".
    this.getFrame().setTitle(MessageFormat.format(titleString, fillIns));

    // Add step controllers in proper order.
    addController(new VSDCopyZvmVirtualServerTemplStepCreate(this));

    // Start the wizard
    start();
  }
}

package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.GuestOSInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDEUI;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDObjectTreeZvmGuestOSInstanceNode;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDTreeNode;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu.VSDWizardCallback;

import java.text.MessageFormat;

/**
 * This wizard performs and manages the steps necessary to register z/VM
 * operating system images to the management server.
 */
public class VSDRegisterZvmGuestOSWizard extends VSDWizard {

  /** Instance name of the z/VM virtual server */
  protected ObjectReference  virtualServerInstanceName = null;

  /**
   * If there are any GuestOSInformation when entering the task this field is
   * not <code>null</code>.
   */
  protected GuestOSInformation guestOSInformation = null;

  /**
   * Create a new RegisterZvmGuestOSWizard object for managing all steps
   * necessary for selecting resources for the given z/VM image.
   * 
   * @param parent
   *          the parent container.
   * @param caller
   *          the callback of this wizard, providing the selected tree node.
   */
  public VSDRegisterZvmGuestOSWizard(VSDEUI parent, 
      VSDWizardCallback caller) {
    super(parent, caller, "");

    // A selected guest OS instance node means a re-registration. Its stored info later makes the
    // steps prefill current values.
    VSDTreeNode currentSelectedNode = caller.getCurrentSelectedNode();
    if (currentSelectedNode instanceof VSDObjectTreeZvmGuestOSInstanceNode) {
      VSDObjectTreeZvmGuestOSInstanceNode guestOsInstancNode = (VSDObjectTreeZvmGuestOSInstanceNode) currentSelectedNode; 
      guestOSInformation = guestOsInstancNode.getGuestOSFullInfo();
      // The tree is instance node, then guest OS node, then virtual server node, so two parent
      // steps reach the server.
      VSDTreeNode guestOsNode = (VSDTreeNode) guestOsInstancNode.getParent();
      VSDTreeNode virtualServerInstanceNode = (VSDTreeNode) guestOsNode.getParent();
      String titleString =
        VSDConsoleResource.getString("Label.OperatingSystem.ReRegister",
            "Re-Register Operating System on z/VM Virtual Server: {0}");
      String [] fillIns = { virtualServerInstanceNode.getName() };
      getFrame().setTitle(MessageFormat.format(titleString, fillIns));
      
      // The instance name is taken from the guest OS node, not from the selected instance node.
      virtualServerInstanceName = guestOsNode.getInstanceName();
    } else {
      // Otherwise the selected node itself is the guest OS node, one level below the virtual
      // server node.
      VSDTreeNode guestOsNode = currentSelectedNode;
      VSDTreeNode virtualServerInstanceNode = (VSDTreeNode) guestOsNode.getParent();
      String titleString =
        VSDConsoleResource.getString("Label.OperatingSystem.Register",
            "Register Operating System on z/VM Virtual Server: {0}");
      String [] fillIns = { virtualServerInstanceNode.getName() };
      getFrame().setTitle(MessageFormat.format(titleString, fillIns));
      
      virtualServerInstanceName = guestOsNode.getInstanceName();
    }

    // Steps are added in page order; each step names its neighbours by these panel IDs.
    addController(new VSDRegisterZvmGuestOSStepSpecDisks(this));
    addController(new VSDRegisterZvmGuestOSStepSpecBootDisk(this));
    addController(new VSDRegisterZvmGuestOSStepSpecNwSettings(this));
    addController(new VSDRegisterZvmGuestOSStepNameDescr(this));

    // Starts only after every step has been added.
    start();
  }
}

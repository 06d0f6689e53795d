package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDEUI;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu.VSDWizardCallback;

/**
 * Wizard for setting the user ID and password of a z/VM property profile.
 */
public class VSDSetPasswordWizard extends VSDWizard {

  /**
   * Creates the wizard and starts it with its single credentials step.
   */
  public VSDSetPasswordWizard(VSDEUI parent, VSDWizardCallback caller, ObjectReference propertyProfileIN,
                              String userID, String vsmserve) {
    super(parent, caller, VSDConsoleResource.getString(
        "Label.ZvmProfile.Wizard.Set", "Set User ID and Password"));

    // The single step has no next or back page, so finishing it submits the command.
    addController(new VSDSetPasswordStepSet(this, propertyProfileIN, userID, vsmserve));
    start();
  }
}

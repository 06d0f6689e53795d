package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerTemplateComputerSystemInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerTemplateInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerTemplateMemoryInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDBorderlessScrollPane;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.AbstractStepController;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.Wizard;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDCommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDContextResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDMessageResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDSubPanelVirtualServerTemplateInformation;
import com.tivoli.twg.libs.Command;

import java.util.Arrays;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/**
 * Wizard step controller.
 * Presents view for copying a virtual server template and handles input.
 */
public class VSDCopyZvmVirtualServerTemplStepCreate extends AbstractStepController
    implements VSDPanelConstants {
  public static final String PANEL_ID = "VSDCopyZvmVirtualServerTemplStepCreate";
  private static final Log log = LogFactory.getLog();

  /**
   * Null until resetPanel runs, so canFinish must not be called before the panel has been reset.
   */
  private VSDSubPanelVirtualServerTemplateInformation containerTemplateInfoPanel = null;
  /**
   * A separate top-level instance built in resetPanel; the panel edits this one and finish sends
   * it, not the wizard's original.
   */
  private ContainerTemplateInformation containerTemplateInfo = null;

  /**
   * Constructor.
   */
  public VSDCopyZvmVirtualServerTemplStepCreate(Wizard wiz) {
    super(wiz, PANEL_ID,
        VSDConsoleResource.getString("CopyVirtualServerTempl.Step1.name", "Step 1"),
        VSDConsoleResource.getString("CopyVirtualServerTempl.Step1.headline", "Step 1"),
        VSDConsoleResource.getString("CopyVirtualServerTempl.Step1.descr", "Step 1"),
        0);
  }


  /****************************************************
   * Test if wizard can finish.
   * 
   * @return true if the panel input is legal
   */
  /*
   * @see com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.AbstractStepController#canFinish()
   */
  public boolean canFinish() {
    // Finishing depends only on the panel's own validation of its fields.
    if (this.containerTemplateInfoPanel.isLegal()) {
      return true;
    } else {
      return false;
    }
  }


  /**
   * Handle finish.
   *<p>
   * Create command and pass to command handler. 
   * 
   * @return true if operation was successful
   */
  /*
   * @see com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.AbstractStepController#finish()
   */
  public boolean finish() {
    /* Construct command */
    Command cmd = VSDCommands.getZvmSystem_CreateVirtualServerTemplateCmd(
        ((VSDWizard) getWizard()).getVSDEUI().getCurrentRunningVersion(),
        ((VSDWizard) getWizard()).getVSDEUI().getManagedObjectID(),
        this.containerTemplateInfo);
    // This localized text goes to the caller together with the command.
    String cmdInfoText = VSDContextResource.getString("VSDVirtualServerTemplate.copy",
        "Copying Virtual Server Template", Locale.getDefault());

    /* Pass command to command handler */
    ((VSDWizard) getWizard()).getCaller().processCommand(cmd, cmdInfoText);

    // True means the command was handed to the caller; this method does not check how the command
    // ends.
    return true;
  }


  /**
   * Test if more controller to request.
   * 
   * @return identification string for next id, or null if no more controllers
   */
  /*
   * @see com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.AbstractStepController#getNextPanelID()
   */
  public String getNextPanelID() {
    // Single-step wizard: there is no next panel.
    return null;
  }


  /**
   * String identifying panel to be displayed when going back.
   */
  /*
   * @see com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.AbstractStepController#getBackPanelID()
   */
  public String getBackPanelID() {
    // Single-step wizard: there is no previous panel.
    return null;
  }


  /**
   * Get the help ID of this panel.
   */
  /*
   * @see com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.AbstractStepController#getHelpID()
   */
  public String getHelpID() {
    // For example "VSDWizardHelp.VSDCopyZvmVirtualServerTemplStepCreate".
    return "VSDWizardHelp." + PANEL_ID;
  }


  /*************************************************
   * Set panel for displaying.
   * 
   * Builds a copy of the original template information and the panel showing it.
   * 
   * @return true if panel creation/reset was successful
   */
  /*
   * @see com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.AbstractStepController#resetPanel()
   */
  public boolean resetPanel() {
    // The cast requires this step to be added only to a VSDCopyZvmVirtualServerTemplWizard, whose
    // field must already be set.
    ContainerTemplateInformation originalContainerTemplateInformation =
        ((VSDCopyZvmVirtualServerTemplWizard) getWizard()).originalContainerTemplateInformation;

    /* Clone original template info */
    ContainerTemplateComputerSystemInformation computerSystem =
        originalContainerTemplateInformation.getComputerSystem();
    // The computerSystem and memory references are passed as they are to the new instance below.
    ContainerTemplateMemoryInformation memory = originalContainerTemplateInformation.getMemory();
    try {
      this.containerTemplateInfo = new ContainerTemplateInformation(
          originalContainerTemplateInformation.getDescription(),
          originalContainerTemplateInformation.getElementName(),
          originalContainerTemplateInformation.getVersion(), computerSystem, memory);
    } catch (ParameterException e) {
      // On failure containerTemplateInfo keeps its previous value, which is null on the first
      // call, and the panel below is still built from it.
      log.error(VSDMessageResource.getNlsKey("DNZZVD808E"));
      log.error("originalContainerTemplateInformation.getDescription(): "
          + originalContainerTemplateInformation.getDescription());
      log.error("originalContainerTemplateInformation.getElementName(): "
          + originalContainerTemplateInformation.getElementName());
      log.error("originalContainerTemplateInformation.getVersion()    : "
          + originalContainerTemplateInformation.getVersion());
      log.error("computerSystem.toString()   : " + computerSystem.toString());
      log.error("memory.toString()           : " + memory.toString());
      log.error(Arrays.toString(e.getStackTrace()));
    }

    /* Create panel for container information */
    this.containerTemplateInfoPanel =
        new VSDSubPanelVirtualServerTemplateInformation(this.containerTemplateInfo);
    // Each reset builds a new panel, so the listener is attached to that new panel only.
    this.containerTemplateInfoPanel.addObserver(new Observer() {
      public void update(Observable o, Object arg) {
        /* Forward panel changes to observers of this step */
        setChanged();
        // The panel itself is passed as the argument, not the panel's original argument.
        notifyObservers(o);
      }
    });

    // The wrapped panel replaces any panel set by an earlier reset.
    setPanel(new VSDBorderlessScrollPane(this.containerTemplateInfoPanel));

    return true;
  }
}

/*
 * Runs each service-complex configuration action (create or delete a complex, validate or edit its
 * properties, add or remove a guest, remove a container, clone guests) from the configuration
 * frame. Each public method shows a wait cursor on the frame, hands the work to an SCRemoteObject
 * method or a static SCRemoteObjects method, and then sets the default cursor again. Every
 * delegated call gets the same frame, the caller's SCDataModel and the progress descriptor
 * captured at construction, so progress and results are reported through objects shared with the
 * frame.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMDiskPoolInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCRemoteObject;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCRemoteObjects;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.LinuxGuestSystem;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.NetworkInterfaceDef;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ProgressDescriptor;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCProperties;

import java.awt.Cursor;

/**
 * Control and configuration actions in SC configuration:
 * 
 * create SC delete SC set options add element to SC remove element from SC clone a LGS 
 */

public class SCConfiguration
{

  private ProgressPanel progressPanel;
  /**
   * Taken from the frame once, in the constructor, and passed unchanged to every remote call.
   */
  private ProgressDescriptor desc;
  private SCConfig configFrame;

  /**
   * The frame must be non-null, because its progress descriptor and panel are read here
   * immediately.
   */
  public SCConfiguration(SCConfig configFrame)
  {
    PrintLog.debug("SCConfiguration constructor ");
    this.configFrame = configFrame;
    this.desc = configFrame.getProgressDescriptor();
    this.progressPanel = configFrame.getProgressPanel();
  }

  /**
   * Called at the start of each action, before the remote call, so the user sees a busy cursor
   * while the call blocks this thread.
   */
  private void commandPreProcess()
  {
    // Change the cursor into a wait cursor while a request is
    // processed.
    configFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    PrintLog.debug(" SCConfiguration ..... name of thread for run : "
        + Thread.currentThread().getName());
  }

  /**
   * Sets the default cursor instead of restoring whatever cursor was active before
   * commandPreProcess.
   */
  private void commandPostProcess()
  {
    PrintLog.debug("SCConfiguration.commandPostProcess");
    configFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  /**
   * Passes the frame, model and descriptor to the remote object, which performs the status
   * clearing.
   */
  public void clearStatusesCF(SCDataModel dataModel, SCRemoteObject srvcpxRO)
  {

    commandPreProcess();
    srvcpxRO.clearStatusesRO(
      configFrame, dataModel,
      desc);
    commandPostProcess();
  }

  /**
   * The tier number is forwarded unchanged to the remote validation together with the candidate
   * properties.
   */
  public void validateVmrmCF(
    SCDataModel dataModel,
    SCRemoteObject srvcpxRO,
    SCProperties newProps,
    int tier)
  {

    commandPreProcess();

    srvcpxRO.validateVmrmRO(
      configFrame,
      dataModel,
      newProps,
      tier,
      desc);

    commandPostProcess();
  }

  // validate properties
  public void validateSrvcpxOthersCF(
    SCDataModel dataModel,
    SCProperties editedProps,
    SCRemoteObject srvcpxRO)
  {

    commandPreProcess();
    srvcpxRO.validateOthersRO(configFrame, dataModel, editedProps, desc);

    // Logged only after validateOthersRO has returned.
    PrintLog.debug(" srvcpxRO.validateOthersSrvcpxRO() completes ");
    commandPostProcess();
  }

  // edit properties
  public void editSrvcpxPropertiedCF(
    SCDataModel dataModel,
    SCRemoteObject srvcpxRO,
    SCProperties newProps,
    int affectedLgss)
  {

    commandPreProcess();
    srvcpxRO.editSrvcpxPropertiesRO(
      configFrame,
      dataModel,
      newProps,
      desc, affectedLgss);
    commandPostProcess();
  }

  // delete a service processor
  public String deleteSrvcpxCF(SCDataModel dataModel, SCRemoteObject srvcpxRO)
  {

    commandPreProcess();
    String scriptMessages =
      SCRemoteObjects.deleteSrvcpx(
        configFrame,
        dataModel,
        srvcpxRO.getMOID(),
        desc);

    commandPostProcess();
    return scriptMessages;
  }

  // create a service processor
  public SCRemoteObject createSrvcpxCF(
    SCProperties props,
    SCDataModel dataModel)
  {

    commandPreProcess();

    SCRemoteObject createdSC =
      SCRemoteObjects.createSrvcpx(
        configFrame,
        props,
        desc,
        dataModel);
    commandPostProcess();
    return createdSC;
  }

  public void addElementCF(
    SCDataModel dataModel,
    SCRemoteObject srvcpxRO,
    LinuxGuestSystem addedLgs,
    int tier)
  {

    commandPreProcess();
    // String concatenation prints a null addedLgs as "null", so this log line does not fail on
    // null.
    PrintLog.debug(
      "Action : add element ("
        + addedLgs
        + "  to tier "
        + tier);
    // add
    srvcpxRO.addElementRO(
      configFrame,
      dataModel,
      addedLgs,
      tier,
      desc);
    commandPostProcess();
  }

  public void removeElementCF(
    SCDataModel dataModel,
    SCRemoteObject srvcpxRO,
    LinuxGuestSystem removedLgs)
  {

    commandPreProcess();

    // removedLgs.getName() dereferences the guest here, before the remote call, so a null guest
    // fails at this log line.
    PrintLog.debug(
      "Action : remove element (" + removedLgs.getName() + ")");
    //remove
    srvcpxRO.removeElementRO(configFrame, dataModel, removedLgs, desc);
    commandPostProcess();
  }

  public void removeContainerCF(
    SCDataModel dataModel,
    long zvmMoid,
    SCRemoteObject srvcpxRO,
    int tier,
    LinuxGuestSystem cloningLgs,boolean destroyFromZvm)
  {

    commandPreProcess();
    // Only the guest's z/VM uid is taken from cloningLgs; destroyFromZvm is forwarded as the last
    // argument.
    srvcpxRO.removeContainerRO(
      configFrame,
      dataModel,
      zvmMoid,
      cloningLgs.getzVMuid(),
      tier,
      desc,destroyFromZvm);
    commandPostProcess();

  }

  public String cloneLGSCF(
    SCDataModel dataModel,
    long zvmMoid,
    NameDescriptionAndInstanceNameSet systemTemplate,
    NameDescriptionAndInstanceNameSet containerTemplate,
    ZVMDiskPoolInformation selectedDiskPool,
    SCRemoteObject srvcpxRO,
    int tier,
    NetworkInterfaceDef[] validNetworkDefs,
    String gateway,
    int nclones)
  {
    PrintLog.debug("SCConfiguration: Cloning a LGS ");
    commandPreProcess();
    // The MOID is read only for the debug log below and stays 0 when srvcpxRO is null.
    long srvcpxMoid = 0;
    if (srvcpxRO != null)
      {
        srvcpxMoid = srvcpxRO.getMOID();
      }
    PrintLog.debug(
      " \n zvmMoid="
        + zvmMoid
        + " \n systemTemplate="
        + systemTemplate
        + " \n containerTemplate="
        + containerTemplate
        + " \n selectedDiskPool= "
        + selectedDiskPool
        + " \n srvcpxMoid="
        + srvcpxMoid
        + " \n SC name "
        + srvcpxRO
        + " \n tier="
        + tier
        + " \n =-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=- ");
    // Clone settings, including the network definitions, gateway and clone count nclones, are
    // forwarded unchanged to the remote object.
    srvcpxRO.cloneLGSRO(
      configFrame,
      dataModel,
      zvmMoid,
      systemTemplate,
      containerTemplate,
      selectedDiskPool,
      tier,
      validNetworkDefs,
      gateway,
      desc,
      nclones);
    commandPostProcess();

    // Returns null in every case, so callers get no message text from a clone.
    return null;
  }
}

/*
 * Keeps the console-side model of the server complexes on one z/VM system and runs the user
 * operations on them: loading, validating, creating, duplicating and deleting complexes, moving,
 * cloning and removing guests, and editing properties. Most public operations first call
 * needThreadSwitch; off an SC_THREAD_ thread it freezes the parent frame, starts such a thread
 * with the operation code and parameters, and returns true. When the method is entered on such a
 * thread the check returns false, so the body runs, drives an SCConfiguration with an SCConfig
 * progress dialog, fires a ModelEvent to the registered SCListener objects and unfreezes the
 * frame. Template and disk pool lists are cached in static tables keyed by the z/VM object id, and
 * refresh commands arrive through the nested RefreshServiceNode.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc;

import com.ibm.sysmgt.esstatuscommon.ESStatusEvent;
import com.ibm.sysmgt.esstatuscommon.ESStatusListener;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIException;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectMOListener;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFRemoteObject;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFRemoteObjects;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMDiskPoolInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCRemoteObject;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCRemoteObjects;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.BasicDataRec;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.BasicDataRecGroup;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.GLan;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.LgsValidable;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.LinuxGuestSystem;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.MiniDataRec;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.MiniDataRecGroup;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.NetworkDataRec;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.NetworkDataRecGroup;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.NetworkInterfaceDef;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.OSACard;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCProperties;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ScriptDataRec;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ScriptDataRecGroup;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ScriptGuiRec;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.TierData;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.Validable;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.resources.SCMessageResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.props.PropDialog;
import com.tivoli.twg.console.TWGTaskFrame;
import com.tivoli.twg.engine.TWGConManagedObject;
import com.tivoli.twg.engine.TWGConObject;
import com.tivoli.twg.engine.TWGConObjectListener;
import com.tivoli.twg.libs.BadServiceNodeImplException;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeClosedException;
import com.tivoli.twg.libs.ServiceNodeException;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.EventListenerList;

/**
 * Data model of the server complex view. Long running operations are
 * switched onto dedicated SC_THREAD_ threads.
 */
public class SCDataModel
    implements
        SCListener,
        NFObjectMOListener,
        ESStatusListener,
        SCConstants,
        TWGConObjectListener {

  /**
   * Owning panel; the constructor reads the parent frame, the target z/VM moid and, later, the
   * target z/VM name from it.
   */
  private SCPanel panelTask;

  /**
   * Set to false by the constructor and again at the end of each template and disk pool refresh in
   * updateTemplatesAndDisksDM.
   */
  private boolean refreshTemplates;

  /** List of listeners for srvcpx change notices */
  private EventListenerList listenerList = new EventListenerList();

  /** the id of the ZVM contaning the SCs */
  private long targetZvmMoid;

  /**
   * Frame frozen and unfrozen around every threaded operation, used as the parent of the dialogs,
   * and cast to SCTaskFrame for the property dialogs and guest filtering.
   */
  private TWGTaskFrame parentFrame;

  /**
   * Created at most once by initSN; its name identifies this model to the server in the version
   * check and when the server-side node is closed.
   */
  protected ServiceNode theServiceNode;

  /* caching code */
  static Object templateLock = new Object();

  /**
   * System templates per z/VM, keyed by a Long moid; static, so every model for the same z/VM
   * reads the same entry. Written only under templateLock in getTemplatesDM.
   */
  private static Hashtable cachedSystemTemplates = new Hashtable();

  /**
   * Container templates per z/VM, keyed and guarded the same way as the system template cache.
   */
  private static Hashtable cachedContainerTemplates = new Hashtable();

  /**
   * Disk pools per z/VM, keyed by a Long moid and written only under templateLock in
   * getDiskPoolDM.
   */
  private static Hashtable cachedDiskPools = new Hashtable();

  /**
   * Position of the whole-server-complex record in a goal array; a tier's own record sits one
   * place after it, so tier 0 uses index 1.
   */
  private static int WHOLE_SC_INDEX = 0;

  /**
   * Version sent to SCRemoteObjects.getAndCheckVersions; a failed check stops the constructor
   * before any listener or loading is set up.
   */
  private static final String SC_EXTENSION_VERSION = "1.0";

  /**
   * SCListener class object, loaded lazily by classForName on the first add, remove or fire and
   * then reused as the key in listenerList.
   */
  static Class scListenerClass;

  /**
   * The order matters: the service node must exist before the version check, since the check is
   * sent the node's name, and the model registers itself as a listener before the background load
   * fires its first event. Any exception is only logged, leaving a partly built model.
   */
  public SCDataModel(SCPanel panelTask) {
    this.panelTask = panelTask;
    parentFrame = panelTask.getParentFrame();
    PrintLog.debug("SCDataModel Constructor parentFrame="
                       + parentFrame);
    refreshTemplates=false;
    try {
      this.targetZvmMoid = panelTask.getTargetZvmMoid();
      PrintLog
          .debug(" SCDataModel Constructor with zVMMoid="
                     + targetZvmMoid);
      initSN();
      // When the versions do not match the constructor returns without registering the listener or
      // loading anything, so the view stays empty.
      if (!SCRemoteObjects.getAndCheckVersions(
          SC_EXTENSION_VERSION, targetZvmMoid,
          getDataModelSNName()))
        return;
      addSrvcpxListener(this);

      // Returns at once; the actual loading runs on a separate thread, so the constructor does not
      // block the caller.
      assyncSCLoading();
    }
    catch (Exception e) {
      PrintLog.error(e);
    }
  }

  /**
   * Loads the server complexes and free set on a new thread while the frame is frozen and the
   * status indicator runs, then fires the type 16 event and only after that registers for
   * TWGConObject notifications, so guest state changes are not delivered before the first load.
   */
  private void assyncSCLoading() {
    PrintLog.debug("SCDataModel.assyncSCLoading() ...");
    final SCDataModel me = this;
    new Thread(new Runnable() {
      public void run() {
        // The frame is frozen from this background thread with a "Loading..." status, and unfrozen
        // after the event has been handled.
        freezeFrame(SCResource.getString("SCDataModel.loading",
            "Loading..."));
        parentFrame.startStatusIndicator();
        try {
          SCRemoteObjects.updateSrvcpxsAndFreeSet(null, me,
              targetZvmMoid);
        }
        catch (NFObjectAPIException e) {
          PrintLog.error(e);
        }
        // The type 16 event is fired even when loading failed, so listeners redraw with whatever
        // was loaded. It is fired on the event thread, which may be showing the frame meanwhile:
        // the listeners' rebuild from this thread could deadlock with it.
        try {
          SwingUtilities.invokeAndWait(() -> fireSrvcpxChanged(new ModelEvent(me, 0,
            0L, null, 16)));
        }
        catch (Exception e) {
          PrintLog.error(e);
        }
        parentFrame.stopStatusIndicator();
        unfreezeFrame();
        // Registered last, after listeners have redrawn, so ModifiedObjectNotify calls arrive only
        // once the model holds data.
        TWGConObject.RegisterListener(me);
      }
    }).start();
    PrintLog.debug("SCDataModel.assyncSCLoading() ended");
  }

  /**
   * Returns the service node's name, or null when no node was created or the node reports itself
   * closed; the name is logged with a stack trace on every call.
   */
  public String getDataModelSNName() {
    try {
      PrintLog.printStackTrace("SCDataModel.getTargetZvmName returns "
                                   + (theServiceNode==null?null:theServiceNode.Name()));
      return theServiceNode==null?null:theServiceNode.Name();
    }
    catch (ServiceNodeClosedException e) {
      PrintLog.error(e);
      return null;
    }
  }

  /**
   * Creates the RefreshServiceNode only when none exists, passing this model both as owner and as
   * data model; a construction failure is logged and leaves the field null.
   */
  private void initSN() {
    if(this.theServiceNode==null)
      try {
        theServiceNode = new RefreshServiceNode(
            this, this);
      }
      catch (Exception e) {
        PrintLog.error("failed creating service node", e);
      }
  }

  /**
   * Asks the server to close the node registered under this model's node name for the target z/VM;
   * a null name is passed through unchanged.
   */
  public void closeServiceNodeAtServerSide() {
    SCRemoteObjects.closeServiceNodeAtServerSide(
        targetZvmMoid, getDataModelSNName());
  }

  public String getTargetZvmName() {
    return panelTask.getTargetZvmName();
  }

  public SCPanel getSCPanel() {
    return panelTask;
  }

  public long getTargetZvmMoid() {
    return targetZvmMoid;
  }

  public TWGTaskFrame getParentFrame() {
    return parentFrame;
  }

  /**
   * Disables closing the frame, shows its glass pane, sets the status text and marks it busy.
   * unfreezeFrame(TWGTaskFrame) undoes each of these four steps, so the two must be called in
   * pairs.
   */
  private static void freezeFrame(TWGTaskFrame targetFrame,
                                  String status) {
    PrintLog
        .printStackTrace("SCDataModel.freezeFrame targetFrame = "
                             + targetFrame);
    // While frozen, the window close button does nothing, so the frame cannot be closed in the
    // middle of an operation.
    targetFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    targetFrame.getGlassPane().setVisible(true);
    targetFrame.setStatusText(status);
    targetFrame.setBusy(true);
  }

  private static void freezeFrame(TWGTaskFrame targetFrame) {
    freezeFrame(targetFrame, SCResource.getString(
        "SCDataModel.Working...", "Working..."));
  }

  private void freezeFrame(String status) {
    PrintLog.debug("SCDataModel.freezeFrame parentFrame = "
                       + parentFrame);
    freezeFrame(parentFrame, status);
  }

  private void freezeFrame() {
    PrintLog.debug("SCDataModel.freezeFrame parentFrame = "
                       + parentFrame);
    freezeFrame(parentFrame, SCResource.getString(
        "SCDataModel.Working...", "Working..."));
  }

  public void unfreezeFrame() {
    PrintLog
        .printStackTrace("SCDataModel.unfreezeFrame parentFrame = "
                             + parentFrame);
    unfreezeFrame(parentFrame);
  }

  /**
   * Restores HIDE_ON_CLOSE, clears the busy state, sets the "Ready" text and hides the glass pane;
   * the log line names parentFrame even when another frame is passed.
   */
  public void unfreezeFrame(TWGTaskFrame targetFrame) {
    PrintLog
        .printStackTrace("SCDataModel.unfreezeFrame parentFrame = "
                             + parentFrame);

    targetFrame.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    targetFrame.setBusy(false);
    targetFrame.setStatusText(SCResource.getString(
        "SCMenuBar.ready", "Ready"));
    targetFrame.getGlassPane().setVisible(false);
  }

  // ------------------ Threading section ------------------
  public boolean needThreadSwitch(Object[] params,
                                  int operation,
                                  SCDataModel dataModel) {
    return needThreadSwitch(params, operation, dataModel, null);
  }

  /**
   * Decides whether the caller must hand its work to a new thread. The test is only the current
   * thread's name: any name starting with SC_THREAD_ returns false and the caller continues
   * inline. Otherwise the parent frame, and the extra frame when one is given, are frozen before
   * the thread starts, and true tells the caller to return at once.
   */
  public boolean needThreadSwitch(Object[] params,
                                  int operation,
                                  SCDataModel dataModel,
                                  TWGTaskFrame additionalFrame) {
    if (!Thread.currentThread().getName().startsWith(
        "SC_THREAD_")) {
      // The thread name is SC_THREAD_, the operation code, an underscore and SCUtils.getTime();
      // for code 1004 it begins SC_THREAD_1004_, which also makes the next needThreadSwitch on
      // that thread return false.
      String threadName = (String.valueOf(
          "SC_THREAD_")
                           + new Integer(operation)
                               .toString()
                           + "_" + SCUtils.getTime());
      Thread newThread = new Thread(new DataModelRun(
          dataModel, operation, params),
          threadName);
      // Freezing happens here, before the thread starts, so each operation body must unfreeze on
      // every exit path, including cancels and errors.
      freezeFrame();
      if (additionalFrame != null)
        freezeFrame(additionalFrame);
      newThread.start();
      return true;
    }
    return false;
  }

  /**
   * Clears the statuses of all systems inside the server complex.
   * 
   * @param srvcpxRO
   *          the server complex whose statuses are cleared
   */
  public void clearAllStatusesDM(SCRemoteObject srvcpxRO) {
    Object[] params = new Object[1];
    params[0] = srvcpxRO;
    // Operation code 1010; the single parameter is the server complex whose statuses are cleared.
    if (needThreadSwitch(params,
        1010, this))
      return;

    try {
      String title = SCResource.getFString(
          "SCDataModel.statuses_clearing_with_sc_name",
          "Clearing Statuses of systems inside {0}",
          srvcpxRO.getName());
      SCConfig configurationAnimation = new SCConfig(this, title,
          false);
      SCConfiguration aThread = new SCConfiguration(
          configurationAnimation);
      aThread.clearStatusesCF(this, srvcpxRO);
      configurationAnimation.completeAndWait();
      unfreezeFrame();
    }
    catch (NFObjectAPIException e) {
      PrintLog.error("SC Status clearing "
                         + srvcpxRO.getDebugName() + " failed",
          e);
      SCConfig configurationAnimation = new SCConfig(this,
          SCResource.getString("SCDataModel.statuses_clearing",
              " Statuses Clearing"));
      configurationAnimation
          .completeWithErrorAndWait(SCResource.getString(
              "SCDataModel.server_complex_probably",
              "Server complex probably out of sync, please close and reopen the view!"));
      unfreezeFrame();
      return;
    }

    // Reached only on success; the error branch returns earlier without firing, leaving the view
    // as it was.
    fireSrvcpxChanged(new ModelEvent(this, 0,
        0L, null, 16));
  }

  public void validateSrvcpxDM(SCRemoteObject srvcpxRO) {
    // Builds a text report from two validation passes, VMRM first and then the other domains, and
    // shows it in the progress dialog. Each pass reads the global validation status left on the
    // server complex properties and resets it straight after, so one pass's text never reaches the
    // next.
    StringBuffer validSB = new StringBuffer();
    SCProperties currentProps = null;
    Object[] params = new Object[1];
    params[0] = srvcpxRO;
    if (needThreadSwitch(params,
        1004, this))
      return;
    SCConfig configurationAnimation;
    try {
      String title = SCResource.getFString(
          "SCDataModel.validation", "Validation {0}",
          srvcpxRO.getName());
      configurationAnimation = new SCConfig(this, title);
      currentProps = srvcpxRO.getSrvcpxProps();
    }
    catch (NFObjectAPIException e) {
      PrintLog.error("SC Validation "
                         + srvcpxRO.getDebugName() + " failed",
          e);
      configurationAnimation = new SCConfig(this,
          SCResource.getString("SCDataModel.validation",
              "Validation"));
      configurationAnimation
          .completeWithErrorAndWait(SCResource.getString(
              "SCDataModel.server_complex_probably",
              "Server complex probably out of sync, please close and reopen the view!"));
      unfreezeFrame();
      return;
    }
    // The VMRM group decides below whether the VMRM pass runs at all; without any valid goal it is
    // skipped.
    BasicDataRecGroup vmrmGroup = (BasicDataRecGroup)currentProps
        .getValue("vmrmArrayPropID");

    try {
      // Clears any status from an earlier validation so that the string read after validateVmrmCF
      // comes only from this run.
      srvcpxRO.getSrvcpxProps().resetGlobalValidationStatus();
      if (vmrmGroup.hasAnyValidGoal()) {
        // Vmrm Validation
        SCConfiguration aThread = new SCConfiguration(
            configurationAnimation);
        aThread.validateVmrmCF(this, srvcpxRO, null,0);
      }
      SCProperties validatedProps = srvcpxRO.getSrvcpxProps();
      String vmrmValidString = validatedProps
          .getGlobalValidationStatus();
      // Reset right after reading, so the other-validations pass below starts from an empty
      // status.
      validatedProps.resetGlobalValidationStatus();
      PrintLog.debug(" validateSrvcpxDM validatedProps are 111 "
                         + validatedProps);
      if (vmrmValidString == null)
        PrintLog
            .debug("SCDataModel.validateSrvcpxDM vmrmValidString is null");
      else {
        PrintLog
            .debug("SCDataModel.validateSrvcpxDM vmrmValidString is "
                       + vmrmValidString);
        String nextToAppend = SCResource.getString(
            "SCDataModel.vmrm_validation_detected",
            "VMRM properties validation report");
        validSB.append(nextToAppend);
        validSB.append('\n');
        // Underlines the heading with as many dashes as it has characters; the default heading
        // "VMRM properties validation report" has 33 characters, giving 33 dashes.
        for (int index = 0; index < nextToAppend.length(); index++)
          validSB.append('-');
        validSB.append('\n' + vmrmValidString);
      }
      // Other validations
      SCConfiguration aThread = new SCConfiguration(
          configurationAnimation);
      // This pass runs whether or not the VMRM pass did, so a complex without VMRM goals is still
      // checked for the other domains.
      aThread.validateSrvcpxOthersCF(this, null, srvcpxRO);
      validatedProps = srvcpxRO.getSrvcpxProps();
      String othersValidString = validatedProps
          .getGlobalValidationStatus();
      validatedProps.resetGlobalValidationStatus();
      PrintLog
          .debug(" validateSrvcpxDM validatedProps are 222 "
                     + validatedProps);

      if (othersValidString != null) {
        PrintLog
            .debug("SCDataModel.validateSrvcpxDM othersValidString is "
                       + othersValidString);
        validSB.append("\n" + othersValidString);
      }
      else {
        PrintLog
            .debug("SCDataModel.validateSrvcpxDM othersValidString is null");
      }
      // An empty report means neither pass left a status, and the "Configuration was found
      // consistent" text is shown instead.
      if (validSB.length() == 0)
        validSB
            .append(SCResource
                .getString(
                    "SCDataModel.no_validation_problem",
                    "Configuration was found consistent"));

      // always fully refresh
      fireSrvcpxChanged(new ModelEvent(this, 0,
          0L, null, 16));
      configurationAnimation.completeAndWait(validSB.toString());
      unfreezeFrame();
    }
    catch (NFObjectAPIException e) {
      PrintLog.error(0, "LGS validation "
                            + srvcpxRO.getDebugName()
                            + " failed", e);
      configurationAnimation.completeWithErrorAndWait(SCResource
          .getFString(
              "SCDataModel.Internal_error_with_details",
              "An internal error occured: {0}", e.getMessage()));
      unfreezeFrame();
    }
  }

  /**
   * Duplicates the server complex under a new name and tier names
   * chosen by the user.
   * 
   * @param srvcpxRO
   *          the server complex to duplicate
   */
  public void duplicateServerComplex(SCRemoteObject srvcpxRO) {
    // Asks the user for a new name and tier names, then creates a clone of the current properties.
    // Cancel, or a name that is null or blank after trimming, only unfreezes the frame. The remote
    // properties are read inside the try so that a lost connection ends with the out-of-sync
    // message.
    Object[] params = new Object[1];
    params[0] = srvcpxRO;
    if (needThreadSwitch(params,
        1009, this))
      return;
    String newName;
    SCProperties oldProps;
    try {
      SCProperties sourceProps = null;
      String[] tierNames = (String[])srvcpxRO.getSrvcpxProps()
          .getValue("TierNamesPropID");
      // The dialog is given the current tier names and the names of all existing complexes, and
      // returns null when cancelled.
      sourceProps = TierRenamingPanel
          .showDialog(
              parentFrame,
              tierNames,
              SCMessageResource
                  .formatMessageKey(
                      "SCDataModel.Duplicate_Server_Complex.title",
                      srvcpxRO.getName()),
              SCRemoteObjects.getSrvcpxNames(this));
      if (sourceProps == null) {
        PrintLog
            .debug("SCDataModel.makeAnEmptySrvcpxCopy Duplicate Canceled");
        unfreezeFrame();
        return;
      }

      newName = (String)sourceProps
          .getValue("SrvcpxNamePropID");
      PrintLog
          .debug("SCDataModel.makeAnEmptySrvcpxCopy newName is "
                     + newName);
      if ((newName == null) || (newName.trim().length() == 0)) {
        unfreezeFrame();
        return;
      }
      oldProps = srvcpxRO.getSrvcpxProps();
    }
    catch (NFObjectAPIException e) {
      PrintLog.error("SC duplication "
                         + srvcpxRO.getDebugName() + " failed", e);
      SCConfig configurationAnimation = new SCConfig(this,
          SCResource.getString(
              "SCDataModel.Server_Complex_duplication",
              "Server complex duplication"), false);
      configurationAnimation
          .completeWithErrorAndWait(SCResource.getString(
              "SCDataModel.server_complex_probably",
              "Server complex probably out of sync, please close and reopen the view!"));
      unfreezeFrame();
      return;
    }

    // The name is trimmed before cloning; createSrvcpx then shows progress, fires the refresh and
    // unfreezes the frame.
    this.createSrvcpx(oldProps.getClone(newName.trim()));
  }

  public void deleteSrvcpxDM(SCRemoteObject srvcpxRO) {
    // Confirms and then deletes a server complex. The name and properties are read first so that a
    // lost connection is reported before any question is asked. Every branch of the confirmation
    // switch ends with unfreezeFrame.
    String scName = null;
    Object[] params = new Object[1];
    params[0] = srvcpxRO;
    if (needThreadSwitch(params,
        1005, this))
      return;

    SCProperties props = null;
    try {
      scName = srvcpxRO.getName();
      props = srvcpxRO.getSrvcpxProps();
    }
    catch (NFObjectAPIException e) {
      PrintLog.error("SC Deletion "
                         + srvcpxRO.getDebugName() + " failed", e);
      SCConfig configurationAnimation = new SCConfig(this,
          SCResource.getString(
              "SCDataModel.Server_Complex_deletion",
              "Server complex deletion"), false);
      configurationAnimation
          .completeWithErrorAndWait(SCResource.getString(
              "SCDataModel.server_complex_probably",
              "Server complex probably out of sync, please close and reopen the view!"));
      unfreezeFrame();
      return;
    }

    int selectedValue;

    String messageNumber;
    Object[] fillIns = new Object[1];
    fillIns[0] = scName;
    // Chooses between two confirmation messages according to props.noCloningCandidate(); both take
    // the complex name as the only fill-in.
    if (props.noCloningCandidate())
      messageNumber = "DNZZSC119W";
    else
      messageNumber = "DNZZSC120W";

    selectedValue = SCMessageResource.showConfirmDialog(messageNumber,
        fillIns, JOptionPane.YES_NO_OPTION);
    switch (selectedValue) {
      case JOptionPane.YES_OPTION :
        PrintLog
            .debug("SCDataModel.deleteSrvcpxDM deletion confirmed for "
                       + scName);
        // The progress dialog gets true only when the complex holds guests, that is when
        // totalSCPopulation() is above zero.
        SCConfig configurationAnimation = new SCConfig(this,
            SCResource.getString(
                "SCDataModel.Server_Complex_deletion",
                "Server complex deletion"),
            props.totalSCPopulation() > 0);

        SCConfiguration aThread = new SCConfiguration(
            configurationAnimation);
        String destructionMessage = aThread.deleteSrvcpxCF(this,
            srvcpxRO);
        // Event type 1 carries the deleted complex's moid, unlike the other operations here that
        // fire type 16 with moid 0.
        fireSrvcpxChanged(new ModelEvent(this,
            0, srvcpxRO.getMOID(), null,
            1));
        configurationAnimation.completeAndWait(destructionMessage);
        unfreezeFrame();
        break;

      case JOptionPane.NO_OPTION :
        // we get here when user says no to the delete dialog
        PrintLog
            .debug("SCDataModel.deleteSrvcpxDM deletion canceled for "
                       + scName);
        unfreezeFrame();
        break;
      default :
        PrintLog
            .error("SCDataModel.deleteSrvcpxDM selectedValue is "
                       + selectedValue);
        unfreezeFrame();
    }
  }

  /**
   * Reads the properties again from the server complex and looks up the guest with the given moid
   * in the tier's TierData; returns null when reading fails or the guest is not in that tier.
   */
  private LinuxGuestSystem getUpdatedLGS(SCRemoteObject srvcpxRO,
      int targetTier, long moid) {
    SCProperties newProps;
    String name;

    try {
      newProps = srvcpxRO.getSrvcpxProps();
      name = srvcpxRO.getName();
    }
    catch (NFObjectAPIException e) {
      PrintLog.error(e);
      return null;
    }

    TierData[] tierDatas = (TierData[])newProps.getValue("TierDatasPropID");
    // targetTier is used here directly as a zero-based index into the TierData array, without the
    // +1 used for goal arrays.
    LinuxGuestSystem theLgs = tierDatas[targetTier].getMember(moid);

    if (theLgs == null) {
      PrintLog
          .debug("getUpdatedLGS(" + name + " targetTier="
                     + targetTier + " moid=" + moid
                     + ") returns null!");
      PrintLog.debug("getUpdatedLGS( ... TierData["
                         + targetTier + "]=" + tierDatas[targetTier]);
    }
    return theLgs;
  }

  /**
   * Revalidates the VMRM goals of a server complex after a change of the
   * population of one of its tiers. A tier value of 0 means the whole
   * server complex.
   * 
   * @param srvcpxRO
   *          server complex where the population has changed
   * @param theTier
   *          the tier whose goal is affected
   * @param configurationAnimation
   *          dialog used to report validation problems
   * 
   * @return true if the operation is to be cancelled
   */
  private boolean vmrmPopulationChangeCheck(SCRemoteObject srvcpxRO,
                                            int theTier,
                                            SCConfig configurationAnimation) {

    // Revalidates VMRM goals for the tier whose population changes and lets the user stop. theTier
    // is one-based with 0 for the whole complex: tier 3 checks hasValidGoalAssociated(2), tier 0
    // checks hasAnyValidGoal. Returns true to cancel; a failure reading the name or properties
    // also cancels, while a failure reading the result after validation lets the operation go on.
    StringBuffer validationSB = new StringBuffer();
    String scName = null;
    SCProperties currentProps;
    try {
      scName = srvcpxRO.getName();
      currentProps = srvcpxRO.getSrvcpxProps();
    }
    catch (NFObjectAPIException e) {
      PrintLog.error(e);
      return true;
    }
    BasicDataRecGroup vmrmGroup = (BasicDataRecGroup)currentProps
        .getValue("vmrmArrayPropID");

    PrintLog.debug("SCDataModel.vmrmPopulationChangeCheck("
                       + scName + " , " + theTier + " )");

    // When neither condition holds, no validation runs, validationSB stays empty and the method
    // returns false.
    if ((theTier > 0 && vmrmGroup
        .hasValidGoalAssociated(theTier - 1))
        || (theTier == 0 && vmrmGroup.hasAnyValidGoal())) {
      // Vmrm Validation starts for the target
      PrintLog
          .debug("SCDataModel.vmrmPopulationChangeCheck valid vmrm goal will be examined...");
      // Cleared before validating so the status read back afterwards comes only from this check.
      currentProps.resetGlobalValidationStatus();
      PrintLog.debug("SCDataModel.vmrmPopulationChangeCheck just after resetGlobalValidationStatus");
      SCConfiguration aThread = new SCConfiguration(
          configurationAnimation);

      aThread.validateVmrmCF(this, srvcpxRO, null, theTier);
      PrintLog
          .debug("SCDataModel.vmrmPopulationChangeCheck back from validateVmrmCF");
      try {
        String valid = srvcpxRO.getSrvcpxProps()
            .getGlobalValidationStatus();
        if (valid != null && valid.length() > 0)
          validationSB.append(valid);
      }
      catch (NFObjectAPIException e) {
        PrintLog.error(e);
        return false;
      }
    }
    else {
      PrintLog
          .debug("The source Tier "
                     + (theTier - 1)
                     + " has an  invalid VMRM Goal, no Validation to be done!");
    }

    PrintLog.debug(" vmrmPopulationChangeCheck validationSB is "
                       + validationSB);

    if (validationSB.length() == 0)
      PrintLog
          .debug("  vmrmPopulationChangeCheck AFTER srvcpxRO.validateSrvcpxProperties(prop), VALIDATION_OK ");
    else { // There is some validation failure

      // always fully refresh
      fireSrvcpxChanged(new ModelEvent(this, 0,
          0L, null, 16));

      // The refresh is fired before the question so the view already shows the validation marks
      // while the user decides.
      if (configurationAnimation
          .userWantsToStop(validationSB.toString())) {
        PrintLog
            .debug("User requested to cancel because of VMRM SC validation failure!");
        return true;
      }
    }
    return false;
  }

  /**
   * Asks the user for confirmation when moving an online guest implies
   * networking, script or minidisk reconfiguration.
   * 
   * @return true if the move may go on
   */
  private boolean warnForConfigurationsAndContinue(LinuxGuestSystem lgs,
                                                   long sourceSrvcpxMoid,
                                                   SCRemoteObject targetSrvcpxRO,
                                                   int targetTier) {
    // Works out which configuration domains a move of an online guest would touch and asks for
    // confirmation. Offline guests return true at once. A source moid of 0 or less means the free
    // set and sets no source flags; a null target, as from moveToFreeSetDM, sets no target flags.
    // Lookup failures are logged and leave the matching flags false.
    SCRemoteObject sourceSrvcpxRO = null;
    int sourceTier = -1;
    SCProperties sourceProps = null;
    SCProperties targetProps = null;
    ScriptDataRecGroup sourceScriptGroup = null;
    ScriptDataRecGroup targetScriptGroup = null;
    NetworkDataRecGroup targetNetworkGroup = null;
    MiniDataRecGroup sourceMiniGroup = null;
    MiniDataRecGroup targetMiniGroup = null;
    ScriptGuiRec sourceScriptRec = null;
    ScriptGuiRec targetScriptRec = null;
    MiniDataRec sourceMiniRec = null;
    MiniDataRec targetMiniRec = null;
    NetworkDataRec targetNetworkRec = null;
    boolean scriptConfig = false;
    boolean miniConfig = false;
    boolean networkConfig = false;

    if (!lgs.isOnLine())
      return true;

    NFRemoteObjects.removeAll();
    if (sourceSrvcpxMoid > 0)
      try {
        sourceSrvcpxRO = (SCRemoteObject)NFRemoteObjects
            .getRemoteObject(sourceSrvcpxMoid);
        // whichTier is one-based, so subtracting 1 gives the zero-based tier, and sourceTier + 1
        // below indexes the tier's own goal record.
        sourceTier = sourceSrvcpxRO.whichTier(lgs) - 1;
      }
      catch (NFObjectAPIException ex) {
        PrintLog.error(ex);
      }
    else {
      sourceSrvcpxRO = null;
      sourceTier = -1;
    }

    if (sourceSrvcpxRO != null)
      try {
        sourceProps = sourceSrvcpxRO.getSrvcpxProps();
        sourceScriptGroup = (ScriptDataRecGroup)sourceProps
            .getValue("scriptsArrayPropID");
        sourceMiniGroup = (MiniDataRecGroup)sourceProps
            .getValue("miniArrayPropID");
        if (sourceTier >= 0) {
          ScriptDataRec[] sourceScriptGoals = (ScriptDataRec[])sourceScriptGroup
              .getCurrentGoals();
          // Takes the source tier's own script and falls back to the whole-complex record at index
          // 0 when the tier's record is missing or undefined.
          sourceScriptRec = sourceScriptGoals[sourceTier + 1]
              .getScript(false);
          if ((sourceScriptRec == null)
              || !sourceScriptRec.recordIsDefined())
            sourceScriptRec = sourceScriptGoals[0]
                .getScript(false);

          if ((sourceScriptRec != null)
              && sourceScriptRec.recordIsDefined()) {
            PrintLog
                .debug("SCDataModel.warnForConfigurationsAndContinue set scriptConfig to true reason 1 for move of "
                           + lgs.getName());
            scriptConfig = true;
          }

          MiniDataRec[] sourceMiniGoals = (MiniDataRec[])sourceMiniGroup
              .getCurrentGoals();
          sourceMiniRec = sourceMiniGoals[sourceTier + 1];
          if ((sourceMiniRec == null)
              || !sourceMiniRec.recordIsDefined())
            sourceMiniRec = sourceMiniGoals[0];

          // Minidisks only count when the defined source record has something to detach, that is a
          // non-empty result from findDetachList.
          if ((sourceMiniRec != null)
              && sourceMiniRec.recordIsDefined()
              && (MiniDataRec.findDetachList(sourceMiniRec,
                  null).length > 0)) {
            PrintLog
                .debug("SCDataModel.warnForConfigurationsAndContinue set miniConfig to true reason 1 for move of "
                           + lgs.getName());
            miniConfig = true;
          }
        }
      }
      catch (NFObjectAPIException ex) {
        PrintLog.error(ex);
      }

    if (targetSrvcpxRO != null)
      try {
        targetProps = targetSrvcpxRO.getSrvcpxProps();
        targetScriptGroup = (ScriptDataRecGroup)targetProps
            .getValue("scriptsArrayPropID");
        targetNetworkGroup = (NetworkDataRecGroup)targetProps
            .getValue("networkArrayPropID");
        targetMiniGroup = (MiniDataRecGroup)targetProps
            .getValue("miniArrayPropID");
        if (targetTier >= 0) {
          ScriptDataRec[] targetScriptGoals = (ScriptDataRec[])targetScriptGroup
              .getCurrentGoals();
          MiniDataRec[] targetMiniGoals = (MiniDataRec[])targetMiniGroup
              .getCurrentGoals();
          NetworkDataRec[] targetNetworkGoals = (NetworkDataRec[])targetNetworkGroup
              .getCurrentGoals();

          // On the target side the script counts whenever getScript(true) gives a record, from the
          // tier or else from the whole complex, with no recordIsDefined test.
          targetScriptRec = targetScriptGoals[targetTier + 1]
              .getScript(true);
          if (targetScriptRec == null)
            targetScriptRec = targetScriptGoals[0].getScript(true);
          if (targetScriptRec != null) {
            PrintLog
                .debug("SCDataModel.warnForConfigurationsAndContinue set scriptConfig to true reason 2 for move of "
                           + lgs.getName());
            scriptConfig = true;
          }

          targetMiniRec = targetMiniGoals[targetTier + 1];
          if ((targetMiniRec == null)
              || !targetMiniRec.recordIsDefined())
            targetMiniRec = targetMiniGoals[0];
          // sourceMiniRec may still be null here, for example when the guest comes from the free
          // set; it is passed to findAttachList unchanged.
          if ((targetMiniRec != null)
              && targetMiniRec.recordIsDefined()
              // any attachment means update is required!
              && (MiniDataRec.findAttachList(sourceMiniRec,
                  targetMiniRec).length > 0)) {
            PrintLog
                .debug("SCDataModel.warnForConfigurationsAndContinue set miniConfig to true reason 2 for move of "
                           + lgs.getName());
            miniConfig = true;
          }

          // Networking counts when the target tier's record, or else the whole-complex record, is
          // defined.
          targetNetworkRec = targetNetworkGoals[targetTier + 1];
          if ((targetNetworkRec == null)
              || !targetNetworkRec.recordIsDefined()) {
            targetNetworkRec = targetNetworkGoals[0];
          }
          if ((targetNetworkRec != null)
              && targetNetworkRec.recordIsDefined()) {
            PrintLog
                .debug("SCDataModel.warnForConfigurationsAndContinue set networkConfig to true reason 1 for move of "
                           + lgs.getName());
            networkConfig = true;
          }
        }
      }
      catch (NFObjectAPIException ex) {
        PrintLog.error(ex);
      }

    PrintLog
        .debug("SCDataModel.warnForConfigurationsAndContinue networkConfig="
                   + networkConfig + " scriptConfig="
                   + scriptConfig + " miniConfig=" + miniConfig);
    int selectedValue;
    StringBuffer fillString = null;
    Object[] fillIns = new Object[2];
    fillIns[0] = lgs.getName();
    // With no flag set, no dialog is shown and the move continues.
    if (!networkConfig && !scriptConfig && !miniConfig) {
      PrintLog
          .debug("SCDataModel.warnForConfigurationsAndContinue No warning necessary1");
      return true;
    }

    // Joins the flagged domain names with commas in the fixed order Networking, Script, Minidisk;
    // network and minidisk changes give "Networking, Minidisk" with the default texts.
    fillString = new StringBuffer();
    if (networkConfig)
      fillString
          .append(SCResource.getString(
              "SCConstants.networking_property_domain",
              "Networking"));
    if (scriptConfig) {
      if (fillString.length() > 0)
        fillString.append(", ");
      fillString.append(SCResource.getString(
          "SCConstants.script_property_domain", "Script"));
    }
    if (miniConfig) {
      if (fillString.length() > 0)
        fillString.append(", ");
      fillString
          .append(SCResource.getString(
              "SCConstants.minidisk_property_domain", "Minidisk"));
    }
    fillIns[1] = fillString;

    // YES continues; NO and any other result, such as closing the dialog, return false and stop
    // the move.
    selectedValue = SCMessageResource.showConfirmDialog(parentFrame,
        "DNZZSC131W", fillIns, JOptionPane.YES_NO_OPTION);

    switch (selectedValue) {
      case JOptionPane.YES_OPTION :
        PrintLog
            .debug("SCDataModel.warnForConfigurationsAndContinue really wants reconfiguration of guest "
                       + lgs.getName());
        return true;
      case JOptionPane.NO_OPTION :
        PrintLog
            .debug("SCDataModel.warnForConfigurationsAndContinue does NOT want reconfiguration of guest "
                       + lgs.getName());
        return false;
      default :
        PrintLog
            .debug("SCDataModel.warnForConfigurationsAndContinue unexpected selectedValue "
                       + selectedValue);
        return false;
    }
  }

  /**
   * Moves a guest, from the free set or another complex, into a tier of the target complex. The
   * order is: confirm reconfiguration, VMRM check on the source tier, VMRM check on the target
   * tier, then remove from the free set when needed and add. targetTier is zero-based, so it is
   * passed as targetTier + 1 to the one-based VMRM check.
   */
  public void addElementDM(SCRemoteObject targetSrvcpxRO,
                           LinuxGuestSystem lgs,
                           int targetTier) {

    long serverFormerLocation = 0;
    SCRemoteObject sourceSrvcpxRO = null;
    int sourceTier = -1;

    // A null guest returns before needThreadSwitch, so the frame is never frozen and nothing needs
    // to be unfrozen.
    if (lgs == null) {
      PrintLog
          .error("NULL LGS!!! tier=" + targetTier);
      return;
    }
    Object[] params = new Object[3];
    params[0] = targetSrvcpxRO;
    params[1] = lgs;
    params[2] = new Integer(targetTier);
    // Operation code 1001 with the target complex, the guest and the boxed target tier as
    // parameters.
    if (needThreadSwitch(params, 1001,
        this))
      return;

    SCConfig configurationAnimation;
    long sourceSrvcpxMoid;

    try {
      // A result of 0 means the guest is in the free set; otherwise it is the moid of the complex
      // that holds it.
      sourceSrvcpxMoid = SCRemoteObjects.getContainingSrvcpx(this,
          lgs.getMoid());

      if (!warnForConfigurationsAndContinue(lgs,
          sourceSrvcpxMoid, targetSrvcpxRO, targetTier)) {
        PrintLog
            .debug("SCDataModel.moveToFreeSetDM canceled by user");
        unfreezeFrame();
        return;
      }

      configurationAnimation = new SCConfig(this, SCResource
          .getFString(
              "SCDataModel.adding_a_guest_dialog_title",
              "Adding a Guest to {0}", targetSrvcpxRO.getName()),
          false);
    }
    catch (NFObjectAPIException e) {
      PrintLog.error("SC Adding an LGS to SC "
                         + targetSrvcpxRO.getDebugName()
                         + " failed", e);
      configurationAnimation = new SCConfig(this,
          SCResource.getString(
              "SCDataModel.adding_a_guest_failed_dialog_title",
              "Adding a Guest failed"), false);
      configurationAnimation
          .completeWithErrorAndWait(SCResource.getString(
              "SCDataModel.server_complex_probably",
              "Server complex probably out of sync, please close and reopen the view!"));
      unfreezeFrame();
      return;
    }

    if (targetSrvcpxRO == null) {
      PrintLog
          .error("SCDataModel.addElementDM Should not be invoked when target is Free Set!!! lgs="
                     + lgs);
      configurationAnimation.completeAndWait(SCResource.getString(
          "SCDataModel.Internal_error", "An internal error occured"));
      unfreezeFrame();
      return;
    }

    try {
      // Only a guest leaving another complex needs a VMRM check on the source; whichTier gives the
      // one-based tier expected by vmrmPopulationChangeCheck.
      if (sourceSrvcpxMoid == 0)
        PrintLog.debug(" addElementDM source SC is the FREE set ");
      else {
        NFRemoteObjects.removeAll();
        sourceSrvcpxRO = (SCRemoteObject)NFRemoteObjects
            .getRemoteObject(sourceSrvcpxMoid);
        sourceTier = sourceSrvcpxRO.whichTier(lgs);
        if (vmrmPopulationChangeCheck(sourceSrvcpxRO, sourceTier,
            configurationAnimation)) {
          PrintLog
              .debug("SCDataModel.addElementDM aborted following user cancel 1");
          configurationAnimation.completeAndWait(SCResource
              .getFString(
                  "SCDataModel._move_was_user",
                  "Moving {0} was cancelled by the user",
                  lgs.getName()));
          unfreezeFrame();
          return;
        }
      }
      if (vmrmPopulationChangeCheck(targetSrvcpxRO, targetTier + 1,
          configurationAnimation)) {
        PrintLog
            .debug("SCDataModel.addElementDM aborted following user cancel 2");
        configurationAnimation.completeAndWait();
        unfreezeFrame();
        return;
      }

      // The guest leaves the free set only after both VMRM checks have passed, so a cancel leaves
      // it where it was.
      if (sourceSrvcpxMoid == 0)
        // remove this from the free set
        SCRemoteObjects.removeFromFreeSet(this, lgs.getMoid());

      SCConfiguration aThread = new SCConfiguration(
          configurationAnimation);
      aThread.addElementCF(this, targetSrvcpxRO, lgs, targetTier);

      LinuxGuestSystem updatedLgs = getUpdatedLGS(targetSrvcpxRO,
          targetTier, lgs.getMoid());

      if (updatedLgs == null)
        PrintLog.debug(
            "SCDataModel.addElementDM updatedLgs is null! TierData sourceTier="
                + sourceTier + " targetTier=" + targetTier
                + " TierData="
                + targetSrvcpxRO.getTierDataArray());

      // always fully refresh
      fireSrvcpxChanged(new ModelEvent(this, 0,
          0L, null, 16));

      configurationAnimation.completeAndWait();

      unfreezeFrame();
    }
    catch (NFObjectAPIException e) {
      PrintLog.error(e);
      configurationAnimation.completeWithErrorAndWait(SCResource
          .getFString(
              "SCDataModel.Internal_error_with_details",
              "SCDataModel.Internal_error_with_details: {0}", e
                  .getMessage()));
      unfreezeFrame();
    }
  }

  /**
   * Moves a Linux guest from its server complex to the free set.
   * 
   * @param sourceSrvcpxRO
   *          the server complex which contains the guest
   * @param lgs
   *          the guest to be moved
   */
  public void moveToFreeSetDM(SCRemoteObject sourceSrvcpxRO,
                              LinuxGuestSystem lgs) {
    // Moves a guest out of its complex into the free set: confirms reconfiguration with no target,
    // revalidates VMRM for the source tier, removes the guest and clears its pending apply
    // properties and validation status. Refresh and completion only run when no exception
    // occurred.
    long serverFormerLocation = 0;
    SCConfig configurationAnimation = null;
    Object[] params = new Object[2];
    params[0] = sourceSrvcpxRO;
    params[1] = lgs;
    if (needThreadSwitch(params,
        1002, this))
      return;
    try {
      PrintLog.debug("moveToFreeSetDM("
                         + sourceSrvcpxRO + " ," + lgs + ")");
      // Passing null as target and -1 as tier means only the source's script and minidisk settings
      // can trigger the warning.
      if (!warnForConfigurationsAndContinue(lgs, sourceSrvcpxRO
          .getMOID(), null, -1)) {
        PrintLog
            .debug("SCDataModel.moveToFreeSetDM canceled by user");
        unfreezeFrame();
        return;
      }

      // from Guest to free set move
      configurationAnimation = new SCConfig(this, SCResource
          .getFString(
              "SCDataModel._to_free_set",
              "Moving {0} to the free set", lgs.getName()),
          false);

      int sourceTier = sourceSrvcpxRO.whichTier(lgs);
      if (vmrmPopulationChangeCheck(sourceSrvcpxRO, sourceTier,
          configurationAnimation)) {
        PrintLog
            .debug("SCDataModel.addElementDM aborted following user cancel 3");
        configurationAnimation.completeAndWait(SCResource
            .getFString(
                "SCDataModel._move_to_free",
                "Moving {0} to free set was cancelled by the user",
                lgs.getName()));
        unfreezeFrame();
        return;
      }

      SCConfiguration aThread = new SCConfiguration(
          configurationAnimation);
      aThread.removeElementCF(this, sourceSrvcpxRO, lgs);

      // Cleared after removal so that a guest in the free set carries no apply properties or
      // validation status from its former complex.
      lgs.resetApplyProperties();
      lgs.resetValidationStatus();
    }
    catch (NFObjectAPIException e) {
      PrintLog.error(e);
      if (configurationAnimation == null)
        configurationAnimation = new SCConfig(this, SCResource
            .getFString(
                "SCDataModel._to_free_set",
                "Moving {0} to the free set", lgs.getName()),
            false);
      configurationAnimation.completeWithErrorAndWait(SCResource
          .getFString(
              "SCDataModel.Internal_error_with_details",
              "SCDataModel.Internal_error_with_details: {0}", e
                  .getMessage()));
      unfreezeFrame();
      return;
    }
    // always fully refresh
    fireSrvcpxChanged(new ModelEvent(this, 0,
        0L, null, 16));
    configurationAnimation.completeAndWait(SCResource.getFString(
        "SCDataModel._moved_to_free", "{0} was moved to the free set",
        lgs.getName()));
    unfreezeFrame();
  }

  /**
   * Used to hilight the given template.
   */
  public void hilightTemplate(NameDescriptionAndInstanceNameSet systemTemplateSet) {
    // Fires a type 20 event carrying the system template set as its highlight source; the model
    // itself does nothing more with it.
    ModelEvent event = new ModelEvent(this, 0,
        0L, null, 20);
    event.setHilitSource(systemTemplateSet);
    fireSrvcpxChanged(event);
  }

  /**
   * Used to hilight the representation of this linux guest system.
   * 
   * @param lgs
   *          to be highlighted if possible
   */
  public void hilightGuest(LinuxGuestSystem lgs)
      throws NFObjectAPIException {
    // Fires a type 18 event that carries the guest both as the event's guest and as its highlight
    // source.
    ModelEvent event = new ModelEvent(this, 0,
        0L, lgs, 18);
    event.setHilitSource(lgs);
    fireSrvcpxChanged(event);
  }

  /**
   * Used to hilight a srvcpx
   */
  public void hilightSrvcpx(long moid,
                            int hilightSource,
                            SCRemoteObject scRO) {
    // Fires a type 2 event with the complex's moid; failing to read the name for the log line is
    // ignored so the event is still fired.
    ModelEvent event = new ModelEvent(this, 0,
        moid, null, 2);
    try {
      PrintLog.debug("SCDataModel.hilightSrvcpx for SC "
                         + scRO.getName());
    }
    catch (Exception e) {

    }
    event.setHilitSource(scRO);
    fireSrvcpxChanged(event);
  }

  public void unhilightSrvcpx(SCRemoteObject scRO) {
  }

  /**
   * Receives this model's own events, since the constructor registers it as a listener; only type
   * 2 is logged and every other type is ignored.
   */
  public void srvcpxChanged(ModelEvent event) {
    PrintLog
        .printStackTrace(" SCDataModel.srvcpxChanged invoked with event = "
                             + event);
    switch (event.getType()) {
      case 2 :
        // this is called back when the data model fires
        // this event
        PrintLog
            .debug("SCDataModel.srvcpxChanged() - SRVCPX_HILIGHT");
        PrintLog.debug("   - moid "
                           + event.getSrvcpxMoid());
        break;
    }
  }

  /**
   * Invoked when a guest changes its state.
   */
  public void moStateChange(long moid,
                            int oldstate,
                            int newstate) {
    // Turns a guest state change into a highlight event. The guest is found in its complex, or in
    // the free set when the containing moid is 0. New states 2 and 3 give event type 44, states 4
    // and 5 type 43, others nothing. For a guest in tier 2 the event carries tier index 1; a
    // free-set guest keeps tier -1 and carries -2.
    try {
      PrintLog.printStackTrace("SCDataModel.moStateChange LGS moid="
                                   + moid + " moStateChange "
                                   + " oldState=" + oldstate
                                   + "newstate = " + newstate);
      int tier = -1;
      long containingSCMoid;
      try {
        containingSCMoid = SCRemoteObjects.getContainingSrvcpx(
            this, moid);
      }
      catch (Exception e) {
        // When the containing complex cannot be found the whole view is refreshed with a type 16
        // event instead of a single highlight.
        PrintLog
            .debug("SCDataModel.moStateChange moid = "
                       + moid
                       + " need to repaint everything!");
        fireSrvcpxChanged(new ModelEvent(this,
            0, 0L, null,
            16));
        return;
      }
      LinuxGuestSystem theLgs;
      if (containingSCMoid != 0) {
        // which Tier does this LGS belong to
        SCRemoteObject containingSC = SCRemoteObjects
            .getTheSrvcpx(this, containingSCMoid);
        tier = containingSC.whichTier(moid);
        theLgs = containingSC.getLgs(moid);
      }
      else
        theLgs = SCRemoteObjects.isInFreeSet(this, moid);
      // A moid found neither in a complex nor in the free set fires no event.
      if (theLgs == null)
        return;

      ModelEvent event;

      switch (newstate) {
        case 2 :
        case 3 :
          event = new ModelEvent(this, tier - 1,
              containingSCMoid, theLgs, 44);
          break;
        case 4 :
        case 5 :
          event = new ModelEvent(this, tier - 1,
              containingSCMoid, theLgs, 43);
          break;
        default :// other states are ignored
          return;
      }
      fireSrvcpxChanged(event);
    }
    catch (Exception e) {
      PrintLog.error(0, "State change", e);
    }
  }

  /**
   * Fired when an SC is destroyed; only logged.
   * 
   * @param moid
   *          the id of the SC destroyed
   */
  public void moDestroyed(long moid) {
    PrintLog
        .printStackTrace("SCDataModel.moDestroyed ############# SC moid="
                             + moid + " DESTROYED ");
  }

  /**
   * Logs the change of an object; the data model is not updated here.
   */
  public void moChanged(long moid, int reason) {
    PrintLog
        .debug("SCDataModel.moChanged ############# moid="
                   + moid + " changed with reason: " + reason);
    try {
      // Looks up the remote object only to tell server complexes from other objects in the log;
      // reason 6 gets its own log line, and no branch changes the model.
      NFRemoteObject ro = NFRemoteObjects.getRemoteObject(moid);

      if (ro instanceof SCRemoteObject)
        switch (reason) {
          case 6 : { // changed access
            PrintLog
                .debug("SCDataModel.moChanged invoked for SC with moid="
                           + moid + " reason CHANGED_ACCESS");
            break;
          }
          default : {
            PrintLog
                .debug("SCDataModel.moChanged invoked for SC with moid="
                           + moid
                           + " reason (defaulted)="
                           + reason);
            break;
          }
        }
      else {
        PrintLog
            .debug("SCDataModel.moChanged invoked for an object not of SC type! moid="
                       + moid + " reason=" + reason);
      }
    }
    catch (Exception e) {
      PrintLog.error(0, "moChange", e);
    }
  }

  /**
   * Listeners are stored under the SCListener class key; the class is loaded on first use and the
   * same key is needed to remove them.
   */
  public void addSrvcpxListener(SCListener listener) {
    PrintLog.debug(" addSrvcpxListener " + listener);
    listenerList
        .add(scListenerClass == null ? (scListenerClass = classForName("com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.SCListener"))
                 : scListenerClass, listener);
  }

  public void removeSrvcpxListener(SCListener listener) {
    listenerList
        .remove(scListenerClass == null ? (scListenerClass = classForName("com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.SCListener"))
                    : scListenerClass, listener);
  }

  /**
   * Calls srvcpxChanged synchronously on the calling thread, so listeners run on whichever thread
   * fires, which may be an SC_THREAD_ thread, the loading thread, the event thread or the service
   * node.
   */
  public void fireSrvcpxChanged(ModelEvent e) {
    PrintLog
        .printStackTrace("SCDataModel.fireSrvcpxChanged event type="
                             + e.getType() + " MOID="
                             + e.getSrvcpxMoid());

    // Guaranteed to return a non-null array
    Object[] listeners = listenerList.getListenerList();
    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      PrintLog
          .debug("SCDataModel.fireSrvcpxChanged fire at listener "
                     + i);
      // EventListenerList keeps class and listener pairs side by side; with two listeners the
      // array has four entries and i takes 2 then 0, each time calling the object at i + 1.
      if (listeners[i] == (scListenerClass == null ? (scListenerClass = classForName("com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.SCListener"))
                               : scListenerClass))
        ((SCListener)listeners[i + 1]).srvcpxChanged(e);
    }
  }

  /**
   * Both status callbacks only log the source and the status data.
   */
  public void statusChange(Object source, ESStatusEvent status) {
    PrintLog.debug("SCDataModel.statusChange " + source
                       + " status=" + status);
  }

  public void statusEvent(Object source, ESStatusEvent event) {
    PrintLog.debug("SCDataModel.statusEvent = "
                       + event.getSeverity() + " "
                       + event.getCategory() + " source="
                       + source);
  }

  /**
   * Shows the creation dialog, adds the target z/VM moid and the default invariant properties, and
   * creates the complex. Cancel only logs. The unfreeze at the end runs on every path, including
   * failures caught here.
   */
  public void createNewSrvcpxDialog() {
    if (needThreadSwitch(null, 1006, this))
      return;

    try {
      PrintLog.debug("Opening new Server Complex Dialog");

      /** Server Complex Properties */
      SCProperties props = null;
      // Passing null tier names starts the dialog without existing tiers; the existing complex
      // names are passed so the dialog can compare the new name with them.
      props = TierRenamingPanel.showDialog(parentFrame, null,
          SCResource.getString(
              "SCDataModel.Create_Server_Complex_dialog_title",
              "Create a Server Complex"),
          SCRemoteObjects.getSrvcpxNames(this));
      if (props == null)
        PrintLog.debug("GUI Canceled");
      else {
        PrintLog
            .debug(" prior to addDefaultInvariantProperties props = "
                       + props);
        // The target z/VM moid is stored before the default invariant properties are added and
        // before anything is sent to the server.
        props.putProperty(
            "SrvcpxTargetZvmMoid",
            new Long(targetZvmMoid));
        props.addDefaultInvariantProperties();
        PrintLog
            .debug("Creating new Server complex. Its properties are:"
                       + props);
        createSrvcpx(props);
      }
    }
    catch (Exception e) {
      PrintLog.error(0, "Server complex creation failed", e);
    }

    unfreezeFrame();
    PrintLog.debug(" end of createNewSrvcpxDialog ");
  }

  /**
   * Creates the complex through an SCConfiguration and fires a full refresh only when a remote
   * object comes back; on null the progress dialog is not completed here. The frame is unfrozen in
   * both cases.
   */
  private void createSrvcpx(SCProperties props) {
    PrintLog
        .debug(" createSrvcpx invoked with props = " + props);
    SCConfig configurationAnimation = new SCConfig(this,
        SCResource.getString(
            "SCDataModel.Server_Complex_creation",
            "Server complex creation"), false);
    SCConfiguration aThread = new SCConfiguration(
        configurationAnimation);
    SCRemoteObject srvcpxRemoteObject = aThread.createSrvcpxCF(
        props, this);
    if (srvcpxRemoteObject != null) {
      fireSrvcpxChanged(new ModelEvent(this,
          0, 0L, null,
          16));
      configurationAnimation.completeAndWait();
    }
    unfreezeFrame();
  }

  /**
   * Handles the Enforce button: applies one domain's goal of one tier to guests. Returns false
   * only when enforceIsValid rejects the request, and the caller then shows a message and reopens
   * the dialog. Otherwise it marks and filters the affected guests, applies the values, refreshes,
   * unfreezes and returns true, also when applying throws.
   */
  private boolean editYieldsEnforce(SCRemoteObject srvcpxRO,
                                    PropDialog propGUI,
                                    SCProperties initialProps,
                                    SCProperties props) {
    int affectedLgss = 0;
    String domainEnforced = null;
    PrintLog
        .debug("SCDataModel.editYieldsEnforce properties requested ...oldProps before merge1="
                   + props);
    props = propGUI.getProperties();

    PrintLog
        .debug("SCDataModel.editYieldsEnforce properties requested ...oldProps before merge2="
                   + props);

    // we use these fields in a comparison with the properties
    // for the "enforceIsValid" call below
    int tierEnforced = propGUI.getTierEnforced();
    boolean misconfiguredOnly = propGUI.getMisconfiguredOnly();
    domainEnforced = props.getDomainEnforced();
    // The dialog's properties are compared with the initial copy for the chosen tier and domain
    // key before anything is changed.
    if (!props.enforceIsValid(initialProps, tierEnforced,
        domainEnforced))
      return false;

    BasicDataRecGroup enforcedGroup = (BasicDataRecGroup)props
        .getValue(domainEnforced);
    BasicDataRec[] enforcedRecords = enforcedGroup
        .getCurrentGoals();
    // Compares the whole-complex record at index 0 with the enforced tier to learn whether the
    // tier used to inherit from the whole complex.
    boolean switchedFromWhole = BasicDataRec.switchedFromWhole(
        enforcedRecords[SCDataModel.WHOLE_SC_INDEX], tierEnforced);
    boolean enforcedTierIsValid = enforcedRecords[tierEnforced]
        .recordIsDefined();

    PrintLog.debug("SCDataModel.editYieldsEnforce Domain enforced="
                       + domainEnforced + " tierEnforced="
                       + tierEnforced + " misconfiguredOnly="
                       + misconfiguredOnly
                       + " switchedFromWhole="
                       + switchedFromWhole);
    PrintLog
        .debug("SCDataModel.editYieldsEnforce------------- prior to props.update(newprops) ----");
    String domain = null;

    // The VMRM domain skips guest marking and filtering, so affectedLgss stays 0 and the progress
    // dialog gets false.
    if (!domainEnforced.equals("vmrmArrayPropID")) {
      props.markEnforceAffectedLgss(switchedFromWhole, tierEnforced,
          misconfiguredOnly, domainEnforced, enforcedTierIsValid);
      domain = BasicDataRecGroup.keyDomainToName(domainEnforced);
      affectedLgss = props.filterLgss((SCTaskFrame)parentFrame,
          SCResource.getString(
              "SCDataModel.filter_guests", "Guest Selection"),
          SCResource
              .getFString(
                  "SCDataModel.warning_before_apply_one_domain",
                  "Do you really want to apply {0} properties for the following selected guests?",
                  domain));
    }
    PrintLog.debug("SCDataModel.editYieldsEnforce Enforce tierEnforced="
                       + tierEnforced + " misconfiguredOnly="
                       + misconfiguredOnly);
    PrintLog
        .debug("SCDataModel.editYieldsEnforce currentProps after updateEnforce: "
                   + props);
    // setUsers runs after filtering and before the values are sent, as editYieldsOK does as well.
    props.setUsers();

    // The progress dialog gets true only when more than one guest is affected.
    SCConfig configurationAnimation = new SCConfig(
        this,
        SCResource.getString(
            "SCDataModel.properties_being_enforced",
            "Properties Being Enforced"), affectedLgss > 1);

    try {
      PrintLog
          .debug("SCDataModel.editYieldsEnforceSCDataModel.editYieldsEnforce(prop) srvcpxRO is now "
                     + srvcpxRO);
      editSCValues(configurationAnimation, srvcpxRO, props,
          affectedLgss);
    }
    catch (Exception e) {
      PrintLog.error(0, "Edit Server Complex Properties failed", e);
    }

    // always fully refresh
    fireSrvcpxChanged(new ModelEvent(this, 0,
        0L, null, 16));
    configurationAnimation.completeAndWait();
    unfreezeFrame();
    return true;
  }

  /**
   * Handles the OK button. Unchanged properties only unfreeze the frame. Otherwise the domains
   * with immediate guest impact are found, the user filters the affected guests, editPropertyCheck
   * validates and may cancel, and the values are applied, followed by a full refresh.
   */
  private void editYieldsOK(SCRemoteObject srvcpxRO,
                            PropDialog propGUI,
                            SCProperties initialProps,
                            SCProperties props) {

    int affectedLgss = 0;
    props = propGUI.getProperties();

    // nothing to do when the properties did not change
    if (initialProps.equals(props)) {
      PrintLog
          .debug("SCDataModel.editYieldsOK  No change while editing we just return now!");
      unfreezeFrame();
      return;
    }

    // Otherwise let's examine the properties we keep.
    PrintLog
        .debug("SCDataModel.editYieldsOK  Here are the props after OK end of DefGUI: "
                   + props.toString());
    props.setUsers();

    // Here we have the real examination of the properties looking
    // for potentially affected LGSs. Then we filter them
    String[] domainNames = props
        .markEditAffectedLgss(initialProps);
    PrintLog
        .debug("SCDataModel.editYieldsOK SCDataModel.editYieldsOK domainNames are "
                   + SCUtils.printObjArray(domainNames));

    // An empty domain list means no guest is affected and no filter dialog is shown; affectedLgss
    // then stays 0.
    if (domainNames.length == 0)
      PrintLog
          .debug("SCDataModel.editYieldsOK  No need to filter the LGSs since no domain had any immediate LGS impact!");
    else {
      // At most the first two domains are named; with three or more, the rest are left out of the
      // message.
      String domains = domainNames[0];
      if (domainNames.length > 1) {
        domains += SCResource.getString(
            "SCDataModel._and_", " and ")
                   + domainNames[1];
      }
      // The question is worded for one or two domains; with two, both names fill the template, for
      // example "Networking and Script" with the default texts.
      affectedLgss = props.filterLgss(
          (SCTaskFrame)parentFrame,
          SCResource.getString(
              "SCDataModel.filter_guests", "Guest Selection"),
          domainNames.length > 1 ? SCResource
              .getFString(
                  "SCDataModel.warning_before_apply_two_domains",
                  "Do you really want to apply {0} and {1} properties for the following selected guests?",
                  domainNames[0],
                  domainNames[1])
              : SCResource
                  .getFString(
                      "SCDataModel.warning_before_apply_one_domain",
                      "Do you really want to apply {0} properties for the following selected guests?",
                      domainNames[0]));
    }

    SCConfig configurationAnimation = new SCConfig(
        this,
        SCResource.getString(
            "SCDataModel.properties_being_changed",
            "Properties Being Changed"), affectedLgss > 1);

    // Validation runs after guest filtering and before sending, so a cancel here leaves the server
    // complex untouched.
    if (editPropertyCheck(srvcpxRO, initialProps, props,
        configurationAnimation)) {
      PrintLog
          .debug("SCDataModel.editYieldsOK aborted following user cancel 1");
      configurationAnimation.completeAndWait(SCResource
          .getString(
              "SCDataModel._Property_editing_was",
              " Property editing was cancelled by user"));
      unfreezeFrame();
      return;
    }
    try {
      PrintLog
          .debug("SCDataModel.editYieldsOK srvcpxRO is now "
                     + srvcpxRO);
      editSCValues(configurationAnimation, srvcpxRO, props,
          affectedLgss);
    }
    catch (Exception e) {
      PrintLog.error(0, "Edit Server Complex Properties failed", e);
    }
    // always fully refresh
    fireSrvcpxChanged(new ModelEvent(this, 0,
        0L, null, 16));
    configurationAnimation.completeAndWait();
    PrintLog
        .debug("SCDataModel.editYieldsOK unfreezeFrame to be invoked");
    unfreezeFrame();
  }

  /**
   * Validates edited properties before they are applied and lets the user stop. An unpopulated
   * complex skips validation. Stage one runs the VMRM validation when the VMRM group's change has
   * domain impact on the tier populations; stage two runs the other validations once any
   * guest-validable domain has impact. Returns true to cancel; failing to read the name also
   * cancels.
   */
  private boolean editPropertyCheck(SCRemoteObject srvcpxRO,
                                    SCProperties initialProps,
                                    SCProperties newProps,
                                    SCConfig configurationAnimation) {
    StringBuffer validationSB = new StringBuffer();

    String scName = null;
    // Tier populations come from the edited properties and are passed to each impact test below.
    TierData[] tierPopulations = (TierData[])newProps
        .getValue("TierDatasPropID");
    PrintLog.debug("SCDataModel.editPropertyCheck entered");
    try {
      scName = srvcpxRO.getName();

    }
    catch (NFObjectAPIException e) {
      PrintLog.error(e);
      return true;
    }

    // an empty server complex needs no validation
    if (!srvcpxRO.isPopulated())
      return false;

    // --------------- first stage -------------------------
    Validable initialVmrmGroup = (Validable)initialProps
        .getValue("vmrmArrayPropID");
    Validable newVmrmGroup = (Validable)newProps
        .getValue("vmrmArrayPropID");
    if (initialVmrmGroup.hasAnyDomainImpact(newVmrmGroup,
                                            tierPopulations, "vmrmArrayPropID")) {
      PrintLog
          .debug("SCDataModel.editPropertyCheck valid vmrm goal will be examined...");
      initialProps.resetGlobalValidationStatus();
      PrintLog
          .debug("SCDataModel.editPropertyCheck just after resetGlobalValidationStatus");
      SCConfiguration aThread = new SCConfiguration(
          configurationAnimation);

      PrintLog
          .debug("SCDataModel.editPropertyCheck before validateVmrmCF newProps are "
                     + newProps);
      // The edited properties are validated without being stored; -1 is passed as the tier here,
      // whereas the population check passes a real tier.
      aThread.validateVmrmCF(this, srvcpxRO, newProps, -1);
      try {
        PrintLog
            .debug("SCDataModel.editPropertyCheck back from validateVmrmCF props are now "
                       + srvcpxRO.getSrvcpxProps());
      } catch (Exception e){PrintLog.error(e);} 
      try {
        String valid = srvcpxRO.getSrvcpxProps()
            .getGlobalValidationStatus();
        if (valid != null && valid.length() > 0)
          validationSB.append(valid);
      }
      catch (NFObjectAPIException e) {
        PrintLog.error(e);
        return false;
      }
    }
    else {
      PrintLog
          .debug("SCDataModel.editPropertyCheck initialVmrmGroup.has no DomainImpact!");
    }

    // --------------- second stage -------------------------
    boolean otherValidationsNeeded = false;
    String[] lgsDomainKeys = newProps.getLgsValidablesKeys();
    // The loop stops at the first domain key with impact, since one is enough to run all other
    // validations once.
    for (int index = 0; (index < lgsDomainKeys.length)
        && !otherValidationsNeeded; index++) {
      String nextKey = lgsDomainKeys[index];
      LgsValidable initialDomainValue = (LgsValidable)initialProps
          .getValue(nextKey);
      LgsValidable newDomainValue = (LgsValidable)newProps
          .getValue(nextKey);
      if (initialDomainValue.hasAnyDomainImpact(
          newDomainValue, tierPopulations, nextKey)) {
        otherValidationsNeeded = true;
        PrintLog
            .debug("SCDataModel.editPropertyCheck sets otherValidationsNeeded to true for key "
                       + nextKey);
      }
    }

    if (otherValidationsNeeded) {
      PrintLog
          .debug("SCDataModel.editPropertyCheck just before other validations");
      SCConfiguration aThread = new SCConfiguration(
          configurationAnimation);
      aThread.validateSrvcpxOthersCF(this, newProps, srvcpxRO);
      // let's check the validation results ...

      try {
        PrintLog
            .debug("SCDataModel.editPropertyCheck back from validateSrvcpxOthersCF props are now "
                       + srvcpxRO.getSrvcpxProps());
      } catch (Exception e){PrintLog.error(e);}
      try {
        String valid = srvcpxRO.getSrvcpxProps()
            .getGlobalValidationStatus();
        if (valid != null && valid.length() > 0)
          validationSB.append(valid);
      }
      catch (NFObjectAPIException e) {
        PrintLog.error(e);
        return false;
      }
    }
    else {
      PrintLog
          .debug("SCDataModel.editPropertyCheck has no other impact!");
    }
    PrintLog.debug(" editPropertyCheck validationSB is "
                       + validationSB);

    if (validationSB.length() == 0)
      PrintLog
          .debug("  editPropertyCheck AFTER srvcpxRO.validateSrvcpxProperties(prop), VALIDATION_OK ");
    else { // There is some validation failure
      // The full refresh is fired only when the user cancels; when they continue, the caller fires
      // it after applying.
      if (configurationAnimation
          .userWantsToStop(validationSB.toString())) {
        PrintLog
            .debug("User requested to cancel because of SC validation failure!");
        fireSrvcpxChanged(new ModelEvent(this,
            0, 0L, null,
            16));
        return true;
      }
    }
    return false;
  }

  /**
   * Entry point to edit all properties of the server complex.
   * 
   * @param srvcpxRO
   *          , the remote object which contains the properties for the
   *          server complex
   */
  void editSrvcpxPropertiesDM(SCRemoteObject srvcpxRO) {
    // Entry point for editing all properties. The properties are read, cleared of old validation
    // status and deep-cloned into initialProps so that later steps can compare against the state
    // before editing. The dialog loops only after a rejected Enforce; OK ends the loop, and cancel
    // restores the initial properties.
    SCProperties props = null;
    Object[] params = new Object[2];
    params[0] = srvcpxRO;
    if (needThreadSwitch(params, 1007,
        this))
      return;
    try {
      PrintLog
          .debug("Opening editSrvcpxPropertiesDM for object "
                     + srvcpxRO);
      props = srvcpxRO.getSrvcpxProps();
      // Resetting the global status before showing the dialog keeps old validation results out of
      // the edit.
      props.resetGlobalValidationStatus();

      PrintLog
          .debug("Opening editSrvcpxPropertiesDM properties are "
                     + props);
    }
    catch (Exception e) {
      PrintLog.error(0, "Failed trying the edit properties", e);
      SCConfig configurationAnimation = new SCConfig(this,
          SCResource.getString(
              "SCDataModel.properties_being_changed",
              "Properties being changed"), false);
      configurationAnimation
          .completeWithErrorAndWait(SCResource
              .getFString(
                  "SCDataModel.Internal_error_with_details",
                  "SCDataModel.Internal_error_with_details: {0}",
                  e.getMessage()));
      unfreezeFrame();
      return;
    }

    // A deep copy, so edits in the dialog change props but leave this baseline as it was.
    SCProperties initialProps = (SCProperties)SCUtils
        .deepClone(props);
    boolean editAgain = true;

    // The same props object is shown again on each pass, so edits made before a rejected Enforce
    // are kept.
    while (editAgain) {
      PropDialog propGUI = new PropDialog((SCTaskFrame)parentFrame,
          props);
      int guiStatus = propGUI.showGUI();
      PrintLog
          .debug(" >>> propGUI.showGUI() returns status "
                     + guiStatus);

      switch (guiStatus) {
        case 1 : { // OK
          editAgain = false;
          editYieldsOK(srvcpxRO, propGUI, initialProps, props);
          break;
        }
        case 3 : { // enforce
          PrintLog
              .debug("SCDataModel.editSrvcpxPropertiesDM here is props "
                         + props);
          if (editYieldsEnforce(srvcpxRO, propGUI,
              initialProps, props)) {
            PrintLog
                .debug("SCDataModel.editSrvcpxPropertiesDM editYieldsEnforce returned true");
            editAgain = false;
          }
          else {
            PrintLog
                .debug("SCDataModel.editSrvcpxPropertiesDM editYieldsEnforce returned false");
            SCMessageResource.showMessageDialog("DNZZSC121I",
                new Object[0], JOptionPane.INFORMATION_MESSAGE);
            // Resets the goal marked for enforcement before the dialog is shown again, so the next
            // Enforce starts from no chosen goal.
            props.resetGoalToEnforce();
            editAgain = true;
          }
          break;
        }
        default : {
          // Any status other than OK and Enforce writes the initial copy back onto the remote
          // object, dropping all edits.
          srvcpxRO.setSrvcpxProps(initialProps);
          PrintLog
              .debug("GUI Canceled or no change occured, we forget all the properties editing ...");
          PrintLog
              .debug("GUI editing was canceled ...oldProps are="
                         + props);
          unfreezeFrame();
          return;
        }
      }
    }
  }

  /**
   * Private ancillary method used to effectively edit the properties for
   * this server complex.
   */
  private void editSCValues(SCConfig configurationAnimation,
                            SCRemoteObject srvcpxRO,
                            SCProperties props,
                            int affectedLgss) {
    SCConfiguration aThread = new SCConfiguration(
        configurationAnimation);
    aThread.editSrvcpxPropertiedCF(this, srvcpxRO, props,
        affectedLgss);
  }

  /**
   * Shows the configuration status of a guest.
   * 
   * @param lgs
   *          the guest whose status is shown
   */
  public void showLgsProperties(LinuxGuestSystem lgs) {
    // Shows the guest's validation statuses as text in a dialog titled with the guest name; this
    // method does not use needThreadSwitch or freeze the frame.
    String validationStatusString = lgs
        .getValidationStatusesAsString(true);
    PrintLog
        .debug(" editServerProperties for lgs = "
                   + lgs
                   + " its validationStatusString is "
                   + validationStatusString);

    GUIUtils.showTextAreaDialog(parentFrame, SCResource.getFString(
        "SCDataModel.configuration_status",
        "Configuration Status for {0}", lgs.getName()),
        validationStatusString);
  }

  /**
   * Invoked to clone new guests into a tier of a server complex
   */
  public void cloneLGSDM(NameDescriptionAndInstanceNameSet systemTemplate,
                         NameDescriptionAndInstanceNameSet containerTemplate,
                         ZVMDiskPoolInformation selectedDiskPool,
                         SCRemoteObject targetSrvcpxRO,
                         int targetTier) {
    // Clones new guests into a tier: asks for a count, requires networking properties for the tier
    // or the whole complex, runs the VMRM check for the one-based tier and then clones with the
    // tier's valid interfaces and default gateway. Each early exit completes the progress dialog
    // with an error and unfreezes.
    NFRemoteObject ro = null;
    Object[] params = new Object[5];
    params[0] = systemTemplate;
    params[1] = containerTemplate;
    params[2] = selectedDiskPool;
    params[3] = targetSrvcpxRO;
    params[4] = new Integer(targetTier);
    if (needThreadSwitch(params, 1003,
        this))
      return;

    // The dialog is bounded by the values 1 and 100 and starts at 1; the count decides both the
    // dialog title and whether the progress dialog gets true.
    int nclones = GUIUtils
        .askForNumber(
            parentFrame,
            SCResource.getString(
                "SCDataModel.enter_clone_number",
                "Number of clones"), 1, 100, 1, SCResource
                .getString(
                    "SCDataModel.Number_of_clones",
                    "Number of Clones"));

    // A count of zero or less ends the operation before any dialog is opened.
    if (nclones <= 0) {
      unfreezeFrame();
      return;
    }

    SCConfig configurationAnimation = new SCConfig(
        this,
        nclones == 1 ? SCResource.getString(
            "SCDataModel.cloning_1", "Cloning a New Guest ")
            : SCResource.getString("SCDataModel.cloning_2",
                "Cloning New Guests "), (nclones > 1));

    // let's check whether there is a valid Network configuration!
    SCProperties targetProps;
    try {
      targetProps = targetSrvcpxRO.getSrvcpxProps();
    }
    catch (NFObjectAPIException e) {
      PrintLog.error(0, "LGS Cloning in "
                            + targetSrvcpxRO.getDebugName()
                            + " tier: " + targetTier
                            + " failed", e);
      configurationAnimation.completeWithErrorAndWait(SCResource
          .getFString(
              "SCDataModel.Internal_error_with_details",
              "SCDataModel.Internal_error_with_details: {0}", e
                  .getMessage()));
      unfreezeFrame();
      return;
    }

    NetworkDataRecGroup networkGroup = (NetworkDataRecGroup)targetProps
        .getValue("networkArrayPropID");
    NetworkDataRec[] networkRecords = (NetworkDataRec[])networkGroup
        .getCurrentGoals();
    // targetTier is zero-based, so its own networking record is at targetTier + 1 and the
    // whole-complex record at index 0.
    NetworkDataRec networkTargetRec = networkRecords[targetTier + 1];

    PrintLog.debug("first cloneLGSDM networkTargetRec="
                       + networkTargetRec);
    if (!networkTargetRec.recordIsDefined()) {
      // fall back to the whole server complex record
      networkTargetRec = networkRecords[0];
      if (!networkTargetRec.recordIsDefined()) {
        PrintLog.debug("Target tier number "
                           + (targetTier + 1)
                           + " has no valid Networking properties! CLONE Canceled!");
        configurationAnimation.completeWithErrorAndWait(SCResource
            .getString(
                "SCDataModel.cloning_canceled!",
                "Cloning is canceled because no networking properties are defined for the target tier!"));
        unfreezeFrame();
        return;
      }
    }

    // The VMRM check takes the one-based tier, so tier index 2 is checked as tier 3.
    if (vmrmPopulationChangeCheck(targetSrvcpxRO, targetTier + 1,
        configurationAnimation)) {
      PrintLog
          .debug("SCDataModel.addElementDM aborted following user cancel 1");
      configurationAnimation.completeWithErrorAndWait(SCResource
          .getString("SCDataModel.Cloning_was_user",
              "Cloning was canceled by the user"));
      unfreezeFrame();
      return;
    }

    // Only the valid interface definitions and the default gateway of the record in use are passed
    // on to the cloning.
    NetworkInterfaceDef[] validNetworkDefs = networkTargetRec
        .getValidGuiRecs();

    String gateway = networkTargetRec.getDefaultGateway();
    SCConfiguration aThread = new SCConfiguration(
        configurationAnimation);
    aThread.cloneLGSCF(this, targetZvmMoid, systemTemplate,
        containerTemplate, selectedDiskPool, targetSrvcpxRO,
        targetTier, validNetworkDefs, gateway, nclones);

    // always fully refresh
    fireSrvcpxChanged(new ModelEvent(this, 0,
        0L, null, 16));
    configurationAnimation.completeAndWait();
    unfreezeFrame();
  }

  /** Delete or detach a Linux guest in a tier of a server complex */
  public void deleteContainerDM(LinuxGuestSystem lgs,
                                SCRemoteObject srvcpxRO,
                                int tier,
                                boolean destroyFromZvm) {

    // Removes a guest from a tier; destroyFromZvm chooses between deleting it from z/VM and
    // detaching it, which only changes the title here and is passed on to removeContainerCF.
    NFRemoteObject ro = null;
    Object[] params = new Object[4];
    params[0] = lgs;
    params[1] = srvcpxRO;
    params[2] = new Integer(tier);
    params[3] = new Boolean(destroyFromZvm);
    if (needThreadSwitch(params,
        1008, this))
      return;

    SCConfig configurationAnimation = new SCConfig(
        this,
        destroyFromZvm ? SCResource
            .getString(
                "SCDataModel.deleting_a_container_dialog_title",
                "Deleting a virtual server") : SCResource
            .getString(
                "SCDataModel.detaching_a_container_dialog_title",
                "Detaching a virtual server"), false);
    SCConfiguration aThread = new SCConfiguration(
        configurationAnimation);
    // Runs without a confirmation dialog here; the refresh and completion follow whatever the
    // removal did.
    aThread.removeContainerCF(this, targetZvmMoid, srvcpxRO,
        tier, lgs, destroyFromZvm);
    PrintLog
        .debug("SCDataModel.deleteContainerDM after operation ");

    // always fully refresh
    fireSrvcpxChanged(new ModelEvent(this, 0,
        0L, null, 16));

    configurationAnimation.completeAndWait();
    unfreezeFrame();
  }

  /** Obtain the Network resources of the SCs */
  public static Hashtable getSCNetworkProperties(boolean interfaceOnly,
                                                 boolean scanForIPs,
                                                 boolean forceRefresh,
                                                 long zvmMoid)
      throws SCException {
    // Fetches the network resources of the z/VM from the server. The returned table is keyed by
    // class identifiers: OSA cards, guest LANs, and virtual switches, which use GLan's identifier
    // with true. The three vectors are only read for logging.
    PrintLog.debug("SCDataModel.getSCNetworkProperties(interfaceOnly="
                       + interfaceOnly + " forceRefresh="
                       + forceRefresh);

    java.util.Hashtable table = SCRemoteObjects.getSCNetworkProperties(
        null, interfaceOnly, scanForIPs, forceRefresh, zvmMoid);

    Vector osas = (Vector)table.get(OSACard
        .getClassIdentifier(false));
    Vector gLans = (Vector)table.get(GLan.getClassIdentifier(false));
    Vector vswitches = (Vector)table.get(GLan.getClassIdentifier(true));
    PrintLog.debug(" getSCNetworkProperties for OSAs = "
                       + SCUtils.printVector(osas));
    PrintLog.debug(" getSCNetworkProperties for VSWITCHES = "
                       + SCUtils.printVector(vswitches));
    PrintLog.debug(" getSCNetworkProperties for GLans = "
                       + SCUtils.printVector(gLans));

    return table;
  }

  /**
   * Set properties for Network resources
   * 
   * @throws SCException
   */

  public static void setSCNetworkProperties(Hashtable table,
                                            long zvmMoid)
      throws SCException {
    // Looks up the same three keys as getSCNetworkProperties for logging and sends the whole table
    // to the server unchanged.
    PrintLog.debug("SCDataModel.setSCNetworkProperties");
    Vector osas = (Vector)table.get(OSACard
        .getClassIdentifier(false));
    Vector lans = (Vector)table.get(GLan.getClassIdentifier(false));
    Vector vswitches = (Vector)table.get(GLan
        .getClassIdentifier(true));

    PrintLog.debug(" setSCNetworkProperties for OSAs = "
                       + SCUtils.printVector(osas));
    PrintLog.debug(" setSCNetworkProperties for GLans = "
                       + SCUtils.printVector(lans));
    PrintLog.debug(" setSCNetworkProperties for VSWITCHES = "
                       + SCUtils.printVector(vswitches));
    SCRemoteObjects.setSCNetworkProperties(null, zvmMoid, table);
  }

  /**
   * Refreshes container templates, system templates and disk pools in that order, all through the
   * server. They share one try, so a failure in one skips the ones after it; the flag is reset and
   * event type 19 is fired in every case.
   */
  void updateTemplatesAndDisksDM() {
    try {
      getTemplatesDM(false, true);
      getTemplatesDM(true, true);
      getDiskPoolDM(true);
    }
    catch (SCException e) {
      PrintLog.error(e);
    }
    refreshTemplates = false;

    fireSrvcpxChanged(new ModelEvent(this, 0,
        0L, null, 19));
  }

  /**
   * With goToServerSide false, returns the cached array for this z/VM, or an empty array when none
   * was cached, without any server call. With true, fetches from the server and replaces the cache
   * entry under templateLock.
   */
  public ZVMDiskPoolInformation[] getDiskPoolDM(boolean goToServerSide)
      throws SCException {
    PrintLog.debug("SCDataModel.getDiskPool(goToServerSide="
                       + goToServerSide);
    if (!goToServerSide) {
      ZVMDiskPoolInformation[] res = (ZVMDiskPoolInformation[])cachedDiskPools
          .get(new Long(targetZvmMoid));
      if (res == null)
        res = new ZVMDiskPoolInformation[0];
      return res;
    }
    else {
      ZVMDiskPoolInformation[] refreshedDiskPools;
      // Holding templateLock around both the fetch and the store keeps two models of the same z/VM
      // from refreshing pools at the same time.
      synchronized (templateLock) {
        refreshedDiskPools = SCRemoteObjects
            .getDiskPoolsRO(this, targetZvmMoid);
        cachedDiskPools.put(new Long(targetZvmMoid),
            refreshedDiskPools);
      }
      return refreshedDiskPools;
    }
  }

  /** obtain the templates out of the Machine or the cache */
  public NameDescriptionAndInstanceNameSet[] getTemplatesDM(boolean systemTemplatedRequested,
                                                            boolean goToServerSide)
      throws SCException {
    // Reads either the cache or the server. The two cache paths return the stored array for this
    // z/VM, or an empty array when nothing is cached; the server path fetches the requested kind
    // and replaces its cache entry, both under templateLock.
    PrintLog
        .debug("SCDataModel.getTemplatesDM(systemTemplatedRequested="
                   + systemTemplatedRequested
                   + "goToServerSide=" + goToServerSide);
    if (!goToServerSide && systemTemplatedRequested) {
      NameDescriptionAndInstanceNameSet[] res = (NameDescriptionAndInstanceNameSet[])cachedSystemTemplates
          .get(new Long(targetZvmMoid));
      if (res == null)
        res = new NameDescriptionAndInstanceNameSet[0];
      return res;
    }
    else if (!goToServerSide && !systemTemplatedRequested) {
      NameDescriptionAndInstanceNameSet[] res = (NameDescriptionAndInstanceNameSet[])cachedContainerTemplates
          .get(new Long(targetZvmMoid));
      if (res == null)
        res = new NameDescriptionAndInstanceNameSet[0];
      return res;
    }
    else
      synchronized (templateLock) {
        // The boolean chooses the kind of template both for the server call and for the cache
        // table written, so system and container lists never mix.
        if (systemTemplatedRequested) {
          NameDescriptionAndInstanceNameSet[] refreshedSystemTemplates = SCRemoteObjects
              .getTemplatesRO(this, systemTemplatedRequested,
                  targetZvmMoid);
          cachedSystemTemplates.put(new Long(targetZvmMoid),
              refreshedSystemTemplates);
          return refreshedSystemTemplates;
        }
        else {
          NameDescriptionAndInstanceNameSet[] refreshedContainerTemplates = SCRemoteObjects
              .getTemplatesRO(this, systemTemplatedRequested,
                  targetZvmMoid);
          cachedContainerTemplates.put(new Long(targetZvmMoid),
              refreshedContainerTemplates);
          return refreshedContainerTemplates;
        }
      }
  }

  /**
   * Action run on the complex and tier the user chose in dropRequested; the tier index is the
   * position in that complex's tier list.
   */
  private static interface IDropAction {
    void drop(SCRemoteObject targetSC, int targetTierIndex)      
        throws NFObjectAPIException;
  }

  /**
   * Lets the user choose a target complex and tier from two linked lists, then runs the action.
   * With no complexes an information message is shown; if any complex's tiers cannot be read the
   * method returns without a dialog. Nothing here freezes the frame, and the action is not run
   * when the editor is cancelled or the complex index is negative.
   */
  public void dropRequested(final IDropAction dropAction, String title) {
    NFRemoteObject[] complexesROs = SCRemoteObjects.getSrvcpxs(this);
    if (complexesROs.length < 1) {
      SCMessageResource.showMessageDialog("DNZZSC122I",
          new Object[0], JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    // Parallel arrays: complexes[i] holds the name of complexesROs[i] and tiers[i] its tier names,
    // so an index found in one maps to the others.
    final Object[] complexes = new Object[complexesROs.length];
    final Object[][] tiers = new Object[complexes.length][];
    PrintLog.debug("the ids are "
                       + Arrays.asList(complexesROs));
    for (int i = 0; i < complexesROs.length; i++) {
      complexes[i] = ((SCRemoteObject)complexesROs[i]).getSrvcpxName();      
      try {
        TierData[] theTiers = ((SCRemoteObject)complexesROs[i]).getTierDataArray();        
        tiers[i] = new Object[theTiers.length];
        for (int j = 0; j < theTiers.length; j++)
          tiers[i][j] = theTiers[j].getTierName();
      }
      catch (NFObjectAPIException e) {
        PrintLog.error(e);
        return;
      }
      PrintLog.debug("the tiers are "
                         + Arrays.asList(tiers[i]));
    }
    // The first list offers the complex names, starting on the first; the second starts on the
    // first tier of the first complex and changes its entries with the chosen complex.
    GUIUtils.IListUpdater[] tiersUpdaters = {
        new GUIUtils.ConstantNamedListUpdater(
            SCResource.getString(
                "SCDataModel.target_server_complex",
                "Target Server Complex"), complexes[0],
            complexes),
        new GUIUtils.AbstractNamedListUpdater(SCResource
            .getString(
                "SCDataModel.target_tier",
                "Target Tier"), tiers[0][0]) {

          // Maps the chosen complex name back to its index and returns that complex's tier names,
          // or an empty array when nothing is chosen.
          public Object[] getTiers(Object forComplex) {
            return forComplex == null ? new Object[0]
                : tiers[SCUtils.indexOf(forComplex, complexes)];
          }
        }};
    if (GUIUtils.showEditor(GUIUtils
        .makeMultiSelectionPanel(tiersUpdaters), title)) {
      int selectedComplexIndex = SCUtils.indexOf(
          tiersUpdaters[0].getSelectedValue(), complexes);
      int selectedTierIndex = SCUtils.indexOf(
          tiersUpdaters[1].getSelectedValue(),
          tiers[selectedComplexIndex]);
      try {
        // The selected indices are found by position in the arrays, so complex names are expected
        // to be distinct for the right complex to be used.
        if (selectedComplexIndex >= 0)
          dropAction.drop(
              (SCRemoteObject)complexesROs[selectedComplexIndex],
              selectedTierIndex);
      }
      catch (NFObjectAPIException e2) {
        PrintLog.error(e2);
        return;
      }
    }
  }

  /**
   * Moves the given guest to the chosen complex and tier through addElementDM, which then switches
   * to its own SC_THREAD_ thread.
   */
  public void lgsMoveRequested(final LinuxGuestSystem lgsMachine) {
    dropRequested(new IDropAction() {

      public void drop(SCRemoteObject targetSC, int targetTierIndex)
          throws NFObjectAPIException {
        addElementDM(targetSC, lgsMachine,
            targetTierIndex);
      }
    }, SCResource.getFString(
        "SCDataModel.choose_destination_for",
        "Choose the Destination for {0}", lgsMachine.getName()));
  }

  /**
   * Clones from the given templates and disk pool into the chosen complex and tier through
   * cloneLGSDM, which asks for the number of clones.
   */
  public void lgsCloneRequested(final NameDescriptionAndInstanceNameSet systemTemplate,
                                final NameDescriptionAndInstanceNameSet containerTemplate,
                                final ZVMDiskPoolInformation selectedDiskPool) {
    dropRequested(new IDropAction() {

      public void drop(SCRemoteObject targetSC, int targetTierIndex)
          throws NFObjectAPIException {
        cloneLGSDM(systemTemplate, containerTemplate,
            selectedDiskPool, targetSC, targetTierIndex);
      }
    }, SCResource.getString(
        "SCDataModel.choose_destination",
        "Choose the Destination "));
  }

  /**
   * Refreshes the templates and disk pools in a background thread while
   * the frame is frozen and the status indicator runs.
   */
  public void updateTemplates() {
    // Runs the template and disk pool refresh on a new thread with the frame frozen and the status
    // indicator running; because updateTemplatesAndDisksDM blocks, unfreezing waits until all
    // three lists are back.
    new Thread(new Runnable() {

      public void run() {
        freezeFrame(SCResource.getString(
            "SCMenuBar.updating_templates...",
            "Refreshing Templates and Diskpools..."));
        parentFrame.startStatusIndicator();

        // Note that the command is blocking
        SCDataModel.this.updateTemplatesAndDisksDM();
        parentFrame.stopStatusIndicator();
        unfreezeFrame();
      }
    }).start();
  }

  // ----------------- TWGConObject listeners --------------

  // used for hilighting containers depending on their state;
  // only ModifiedObjectNotify does something.
  public void BeginNotificationSet() {
  }

  public void DeleteObjectNotify(long objectId) {
  }

  public void CreateObjectNotify(TWGConObject co) {
  }

  /**
   * Only managed objects pass on; their current state goes to moStateChange with 0 as the old
   * state, which moStateChange only logs, and any exception is dropped.
   */
  public void ModifiedObjectNotify(TWGConObject co) {
    PrintLog
        .debug("SCDataModel.ModifiedObjectNotify for "
                   + co.ObjectID());
    if (co instanceof TWGConManagedObject)
      try {
        moStateChange(co.ObjectID(), 0,
            ((TWGConManagedObject)co).getState());
      }
      catch (Exception e) {
      }
  }

  public void EndNotificationSet() {
  }

//  ---------------- internal refresh class -------------
  static class RefreshServiceNode extends ServiceNode {
    /**
     * Data model used as the source of fired events and passed to the server refresh; initSN
     * passes the same model for both fields.
     */
    private SCDataModel dataModel;

    /**
     * Model whose target z/VM moid is refreshed and whose listeners receive the event.
     */
    private final SCDataModel owner;

    public RefreshServiceNode(SCDataModel owner,
                              SCDataModel dataModel)
        throws BadServiceNodeImplException,
               ServiceNodeClosedException, ServiceNodeException {
      this.owner = owner;
      this.dataModel = dataModel;
    }

    /**
     * Handles a command whose first input parameter is an Integer refresh code. Code 101 reloads
     * the server complexes and free set and fires a type 16 event on this service node thread; any
     * other code is logged. Errors, including a missing or non-Integer parameter, are logged, and
     * true is returned in every case.
     */
    public boolean CommandReceived(Command cmd) {
      try {
        PrintLog.debug("RefreshServiceNode.CommandReceived: "
                           + cmd);
        final int refreshCode = ((Integer)cmd
            .GetObjectFromInputParm(0)).intValue();
        switch (refreshCode) {
          case 101 : {
            SCRemoteObjects.updateSrvcpxsAndFreeSet(null,
                dataModel, owner.targetZvmMoid, true);
            owner.fireSrvcpxChanged(new ModelEvent(dataModel,
                0, 0L, null,
                16));
            break;
          }
          default : {
            PrintLog
                .error("SCDataModel.RefreshServiceNode commandreceived with bad refreshCode : "
                           + refreshCode);
          }
        }
      }
      catch (Exception e) {
        PrintLog
            .error(
                "RefreshServiceNode.CommandReceived failed extracting receiving command",
                e);
      }
      return true;
    }
  }

  /**
   * Loads a class by name, turning a missing class into a
   * NoClassDefFoundError.
   */
  static Class classForName(String className) {
    // Used for the SCListener key in the listener list; a missing class becomes a
    // NoClassDefFoundError carrying the original message.
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

/*
 * Reports progress of long-running work per thread. A caller registers a descriptor for the
 * current thread with addDescriptor. Code on that thread then calls the static stepIn/stepOut,
 * start/complete/fail and notify methods. Each looks the descriptor up by Thread and passes the
 * message, with the descriptor, to SCRemoteObjectService.notifyProgress. If the thread has no
 * registered descriptor, the methods that look one up do nothing, and stepIn and start return
 * null. The keys these methods return are the message objects themselves, which callers pass back
 * to finish or update them, and removeThreadAssociations drops the thread's entries when the work
 * ends.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc.SCRemoteObjectService;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Locale;

 public  class ProgressDescriptor implements Serializable {

  private String serviceNodeName;
  private Object progressPanelKey;
  /**
   * Current nesting level. A new message takes this as its level, stepIn raises it by one, and
   * stepOut sets it back to the level of the message being closed.
   */
  private int depth = 0;
  /**
   * Set by setCancel and read through isCancelled by code running on the thread this descriptor is
   * registered for.
   */
  private boolean cancelled = false;
   
  
  /**
   * Maps each Thread to its registered descriptor. The table is created on the first
   * addDescriptor, so lookups treat a null table as no registration.
   */
  private static transient Hashtable descriptors;
  /**
   * Maps each Thread to its console locale, created lazily by addConsoleLocale in the same way as
   * descriptors.
   */
  private static transient Hashtable consoleLocales;
  
  public ProgressDescriptor (String serviceNodeName, Object progressPanelKey) {
    super();
    this.serviceNodeName = serviceNodeName;
    this.progressPanelKey = progressPanelKey;
  }
  
  public Object getProgressPanelKey() { return progressPanelKey;};
  public String getServiceNodeName () {return serviceNodeName; };
  
  public String toString () {
    return "'panel "+progressPanelKey+" at node "+serviceNodeName+"'";
  }
  
  private void stepInInner () {
    depth++;
  }
  
  private int getDepth() {
    return depth;
  }
  
  /**
   * Sends a start message at the current depth, then deepens so that messages sent before the
   * matching stepOut nest under it. Example: at depth 0, stepIn("A") gives A level 0 and leaves
   * depth 1; stepIn("B") then gives B level 1 and leaves depth 2.
   */
  private Object stepInInner (String message, String details) {
    Object result = startInner(message, details, null);
    stepInInner();
    return result;
  }
  
  private void stepOutInner (Object messageKey, Throwable t) {
    stepOutInner(messageKey, (t!=null) ? "failed" : "completed", null, t);
  }
  
  /**
   * Depth is restored from the key's own level rather than decremented, so closing an outer key
   * also unwinds inner steps left open. With A at level 0 and B at level 1, stepOut(A) resets
   * depth to 0 even if B was never closed.
   */
  private void stepOutInner (Object messageKey, String status, String details, Throwable t) {
    //the level of operation which matches this message key
    int level = ((ProgressMessage) messageKey).getLevel();
    stepOut(level);
    completeInner(messageKey, status, details, t);
  }
  
  private void stepOut (int level) {
    depth = level;
  }
  
  /**
   * Builds a plain ProgressMessage at the current depth with no panel key and no status, for
   * status-neutral notifications.
   */
  private ProgressMessage makeMessage (String message, String details) {
    ProgressMessage result = new ProgressMessage(depth, message);
    result.setDetails(details);
    return result;
  }
  
  public static Object stepIn (String message) { return stepIn(message, null); };
  
  public static Object stepIn (String message, String details) {
    ProgressDescriptor descriptor = getDescriptor();
    return (descriptor == null) ? null : descriptor.stepInInner(message, details);
  }
  
  public static void stepOut (Object messageKey) {
    stepOut(messageKey, null, "completed", null);
  }
  
  public static void stepOut (Object messageKey, String errorDetails) {
    // Null or whitespace-only errorDetails counts as success: stepOut(key, "  ") reports
    // completed, while stepOut(key, "disk full") reports failed with that text as details.
    stepOut(messageKey, errorDetails, (errorDetails == null || errorDetails.trim().length() == 0) ? "completed" : "failed", null );
  }
  
  
  /** Uses errorDetails as the details of the completed message. */
  public static void stepOut (Object messageKey, String errorDetails, String status, Throwable t) {
    ProgressDescriptor descriptor = getDescriptor();
    // A null key is ignored, so callers can pass the null that stepIn returns when the thread has
    // no descriptor.
    if (descriptor == null || messageKey==null) {
      return;
    };
    descriptor.stepOutInner(messageKey, status, errorDetails, t);
  }
  
  private static void setFailure (Object messageKey, Throwable t) {
		if (messageKey == null)
			return; 
		ProgressMessage msg = (ProgressMessage)messageKey;
		msg.setException(t);
		
		if (msg instanceof StatusProgressMessage) {
			StatusProgressMessage spm = (StatusProgressMessage)msg;
			spm.setStatus("failed");
		}	
	}
  
  /** Will always use status "failed". */
  public static void stepOut (Object messageKey, Throwable t) {
    stepOut(messageKey, null, "failed", t);
  }
  
  /** 
    * notifyProgress(s) provide status-neutral notifications.  Use stepIn/Out to provide status 
    * notifications (failures). 
    */
  public static void notifyProgress (String message){
	  notifyProgress(message, null);
  }
  
  public static void notifyProgress (String message, String details){
  		// Blank messages are dropped before the descriptor lookup.
  		if (message == null || message.trim().length() <= 0) {
        return ;
      };
    ProgressDescriptor descriptor = getDescriptor();
    if (descriptor == null) {
      return ;
    };
    SCRemoteObjectService.notifyProgress(descriptor, descriptor.makeMessage(message, details));
  }
  
  private Object startInner (String message, String details, PMTableData tableData) {
    // Unlike makeMessage, this message carries the panel key and a status. Its reference is
    // returned as the key that complete, fail or stepOut later update.
    StatusProgressMessage msg = new StatusProgressMessage(depth, message, progressPanelKey);
    if (details != null)
    	msg.setDetails(details);
    if (tableData != null)
    	msg.setTableData(tableData);
    SCRemoteObjectService.notifyProgress(this, msg);
    return msg;
  }
  
  private void completeInner (Object messageKey, String status, Throwable exception) {
    completeInner(messageKey, status, null, exception);
  }
  
  private void completeInner (Object messageKey, String status, String details, Throwable exception) {
    
    // The key must be a StatusProgressMessage as returned by start or stepIn; any other object
    // fails this cast.
    StatusProgressMessage msg = (StatusProgressMessage) messageKey;
    
    // Only the first completion fills in status, exception and details, and a message that already
    // reports itself completed keeps its values. The notification is sent again either way.
    if (!msg.isCompleted()) {
      
      msg.setStatus(status);
      msg.setException(exception);
      msg.setDetails(details);
    }
    SCRemoteObjectService.notifyProgress(this, msg);
  }
  
  public static Object start (String message){
	  return start(message, null);
  }
  
  public static Object start (String message, String details){
	  return start(message, details, null);
  }
  
  /**
   * Unlike stepIn, start leaves depth unchanged, so messages sent before the matching complete or
   * fail appear at the same level as this one.
   */
  public static Object start (String message, String details, PMTableData tableData) {
    ProgressDescriptor descriptor = getDescriptor();
    return (descriptor == null) ? null : descriptor.startInner(message, details, tableData);
  }
  
  public static void complete (Object messageKey){
	  complete(messageKey, null);
  }
  
  public static void complete (Object messageKey, String details){
	  complete(messageKey, details, "completed");
  }
  
  public static void complete (Object messageKey, String details, String status) {
    ProgressDescriptor descriptor = getDescriptor();
    if (descriptor == null) {
      return ;
    };
    descriptor.completeInner(messageKey, status, details, null);
  }
  
  public static void fail (Object messageKey, Throwable t){
	  fail(messageKey, null, t); 
  }
  
  public static void fail (Object messageKey, String details){
	  fail(messageKey, details, null); 
  }
  
  public static void fail (Object messageKey, String details, Throwable t) {
    ProgressDescriptor descriptor = getDescriptor();
    if (descriptor == null) {
      return;
    };
    descriptor.completeInner(messageKey, "failed", details, t);
  }
  
  private static ProgressDescriptor getDescriptor() {
    // The lookup is keyed by the calling thread, so work handed to another thread reports nothing
    // unless that thread registers its own descriptor.
    return descriptors == null ? null : (ProgressDescriptor) descriptors.get(Thread.currentThread());
  }
  
  public static Locale getConsoleLocale () {
    return consoleLocales == null ? null : (Locale) consoleLocales.get(Thread.currentThread());
  }
  
  /**
   * Registers the descriptor for the calling thread and replaces any earlier one. A null
   * descriptor is ignored and leaves the existing registration in place.
   */
  public static void addDescriptor (ProgressDescriptor descriptor) {
    if (descriptor != null) {
      if (descriptors == null) { 
        descriptors = new Hashtable(); 
      };
      descriptors.put(Thread.currentThread(), descriptor);
    }
  }
  
  public static void addConsoleLocale (Locale consoleLocale) {
    if (consoleLocale != null) {
      if (consoleLocales == null) {
        consoleLocales = new Hashtable();
      };
      consoleLocales.put(Thread.currentThread(), consoleLocale);
    }
  }
  
  /**
   * Removes the descriptor and console locale associated with the current thread.
   */
  public static void removeThreadAssociations() {
    if (descriptors != null) {
      descriptors.remove(Thread.currentThread());
    };
    if (consoleLocales != null) {
      consoleLocales.remove(Thread.currentThread());
    }
  }
  
  public static boolean isCancelled () {
    ProgressDescriptor descriptor = getDescriptor();
    return (descriptor == null) ? false : descriptor.cancelled;
  }
  
  public void setCancel () {
    this.cancelled = true;
  }
 

  public static void notifyProgressStatus (String message, String details, String status, Throwable t) {
    ProgressDescriptor descriptor = getDescriptor();
    if (descriptor!=null) {
	    // Sends a one-off message at the current depth with its status already set. No key is
	    // returned and depth does not change.
	    StatusProgressMessage spm = new StatusProgressMessage(descriptor.depth, message, descriptor.progressPanelKey);
	    spm.setStatus(status);
	    if (t != null)
	    	spm.setException(t);
	    if (details != null)
	    	spm.setDetails(details);
	    SCRemoteObjectService.notifyProgress(descriptor, spm);
    }
  }
  
  public static void notifyFailure (String message, Throwable t){
	  notifyFailure(message, null, t);
  }
  
  public static void notifyFailure (String message) {
	  notifyFailure(message, null, null);
  }
  
  public static void notifyFailure (String message, String details, Throwable t){
	  notifyProgressStatus(message, details, "failed", t);      
  }
  
  public static void setDetails(Object key, String details) {
    // Null or blank details are ignored, so existing details are never cleared here. No descriptor
    // is needed, and the change is not sent now; it travels only with a later notification of this
    // message.
    if (key != null && details != null && details.trim().length() > 0)
      ((ProgressMessage)key).setDetails(details);
  }
  
  public static void setTableDetails(Object key, PMTableData tableData) {
    // Unlike setDetails, a null tableData is stored, which removes any table already attached.
    if (key != null)
      ((ProgressMessage)key).setTableData(tableData);
  }
  
}

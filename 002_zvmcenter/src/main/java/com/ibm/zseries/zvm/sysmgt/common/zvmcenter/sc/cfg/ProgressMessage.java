/*
 * Holds one progress line: its text, nesting level, optional details and table data, failure
 * information, and an identity used for equality. A message is created with a level and text, then
 * updated in place through its setters, so each change reaches every holder of the same object
 * used as a key. The Throwable field is transient, so a serialized copy keeps only the stack-trace
 * text and message captured when the exception was set.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import java.io.Serializable;

/** Durable info for progress messages intended to be displayed
  * in progress panel.
  */



public  class ProgressMessage implements Serializable {

	  private int level;
	  private String message;
	  private Object progressPanelKey = null;
	  /**
	   * Field initializers run before the constructor body. So lastModifyTime gets the creation
	   * time in milliseconds here, even though each constructor then replaces id with the identity
	   * hash.
	   */
	  private long id = System.currentTimeMillis();
	  private String exceptionString = null;
	  private String exceptionMessage = null;
	  private transient Throwable exception = null;
	  private long lastModifyTime = id;
	  
	  private String details = null;
	  
	  private PMTableData tableData = null;
	  
	  public ProgressMessage(int level, String message, Object progressPanelKey) {
		super();
		this.level = level;
		this.message = message;
	    this.progressPanelKey = progressPanelKey;
		this.id = super.hashCode();
	  }

	  /**
	   * A null throwable is ignored and any earlier failure stays in place; otherwise the modify
	   * time advances.
	   */
	  public void setException (Throwable t) {
	    
	    if (t != null) {
	      exceptionString = SCUtils.printStackTraceUtil(t);
	      exceptionMessage = t.getMessage();
	      this.exception = t;
	      updateModifyTime();
	    }
	  }
	  
	  /**
	   * A null argument leaves the current details, so details cannot be cleared through this
	   * setter.
	   */
	  public void setDetails (String detailedMessage) {
        if (detailedMessage != null) {
          details = detailedMessage;
        }
      }
	  
	  public String getDetails () {return details;}
	  
	  protected void updateModifyTime () { lastModifyTime = System.currentTimeMillis(); };
	  public int getLevel() {
		return level;
	  }
	  public String getMessage() {
		return message;
	  }
	  public Object getProgressPanelKey() {
		return progressPanelKey;
	  }
	  public void setProgressPanelKey(Object progressPanelKey) {
		this.progressPanelKey = progressPanelKey;
	  }
	  
	  public ProgressMessage(int level, String message) {
	    // The null literal matches the more specific String overload, so this runs the details
	    // constructor and leaves progressPanelKey null.
	    this(level, message, null);
	  }
	  
	  public ProgressMessage (int level, String message, String details) {
		  super();
		  this.level = level;
		  this.message = message;
		  this.details = details;
		  this.id = super.hashCode();
	  }
	  
	  public String toString () {
	    return "message >"+message+"< at level "+level;
	  }

	  /**
	   * Equality reduces to comparing hashCode values, which come from the identity hash stored in
	   * id.
	   */
	  public boolean equals (Object obj) {
	    return ((obj==null) ? false : obj.hashCode() == hashCode());
	  }
	  
	  public int hashCode () {
	    return (int) id;
	  }

	  public Throwable getException () { return exception; };
	  public String getExceptionString () { return exceptionString; };
	  public long getLastModifyTime () { return lastModifyTime; };
	  public String getExceptionMessage () {return exceptionMessage;}
	  
	  public boolean hasTableData() { return tableData!=null; };
	  
	  public void setTableData(PMTableData tableData) {this.tableData = tableData;};
	  public PMTableData getTableData() {return tableData;};
	  
	}

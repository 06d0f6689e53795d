package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

/**
 * Progress message for entities that have a status, such as a device
 * or a card.
 *
 */
public class StatusProgressMessage extends ProgressMessage {
	

	/** OK string for device statuses etc. */
	final static public String ST_OK = "OK" ;

	/** Done string */
	final static public String ST_DONE = "done" ;

	/** Error string */
	final static public String ST_FAILED = "failed" ;

	/** Completed string */
	final static public String ST_COMPLETED = "completed" ;

	/** initial status */
	final static public String ST_NOT_SET = "not set" ;

	/** 
	 * Status string, ST_NOT_SET until a status is set.
	 */
  private String status = ST_NOT_SET ;


	/**
	 * Constructs the object.
	 * @param level The level of this object
	 * @param message The message text.
	 */
	 public StatusProgressMessage(int level, String message) {
		 // The status starts as ST_NOT_SET, so a new message is not completed.
		 super(level, message) ;
	 }
	/**
	 * Constructs the object with a panel key.
	 * @param level The level of this object
	 * @param message The message text.
	 * @param progressPanelKey The key of the progress panel this message belongs to.
	 */
	 public StatusProgressMessage(int level, String message, Object progressPanelKey) {
		 super(level, message, progressPanelKey) ;
	 }


  /**
   * Returns the status.
   **/
	 public String getStatus(){
		 return status;
	 }

  /**
   * Sets the status and updates the modification time.
   * @param status The new status value. 
   **/
	 public void setStatus(String status){
		 this.status = status ;
		 // Every call updates the modification time, even when the status does not change.
		 this.updateModifyTime() ;
	 }
	 
	 /**
	  * Any status other than ST_NOT_SET counts as completed, including ST_FAILED, ST_OK and null.
	  */
	 public boolean isCompleted() {
		 return (!ST_NOT_SET.equals(status)) ;
	 }
	 
	 /**
	  * For debug purposes
	  */
	 public String toString() {
		 return super.toString() + " (" + getStatus() + ")" ;
	 }

	 
}

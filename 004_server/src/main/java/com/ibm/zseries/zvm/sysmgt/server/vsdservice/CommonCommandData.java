package com.ibm.zseries.zvm.sysmgt.server.vsdservice;

import com.tivoli.twg.engine.TWGManagedObject;

import java.util.Locale;

/**
 * Encapsulates common data which are always used from the remaining command classes.
 */
public class CommonCommandData {

	public static final String TASK_NAME_ZVMCENTER = "zVMCenter";
	public static final String TASK_OP_NAME_VSD = "VirtualServerDeployment";
	public static final String TASK_OP_NAME_SC = "ServerComplex"; 
	
	// Member variables
	private TWGManagedObject zvmSystemMO = null;
	/**
	 * Set through setCallerVersion, so it is never null once an instance is constructed. ZvmSystem
	 * parses it as a major.minor version in its version checks.
	 */
	private String callerVersion = null;
	private Locale callerLocale = null;
	private String callerHostname = null;
	private String directorUserID = null;
	/**
	 * No setter exists, so the task name stays TASK_NAME_ZVMCENTER for every instance.
	 */
	private String taskName = TASK_NAME_ZVMCENTER;
	private String taskOpName = TASK_OP_NAME_VSD;
	private boolean writeAuditLog = true;	// by default, audit log is written
	
	/**
	 * Constructor.
	 * 
	 * @param zvmSystemMO The zvm system managed object
	 * @param callerVersion The callers version
	 * @param callerLocale The callers locale
	 * @param callerHostname The callers hostname
	 * @param directorUserID The callers user ID known by the factory
	 * @param taskOperationName The Director task operation name (Example: VirtualServerDeployment or ServerComplex)
	 * @param writeAuditLog Flag whether to write an audit log event or not (true: audit log is written, false: audit log is not written)
	 */
	public CommonCommandData(TWGManagedObject zvmSystemMO, String callerVersion, Locale callerLocale, String callerHostname, 
			String directorUserID, String taskOperationName, boolean writeAuditLog) {
		// These two go through the setters, so a null managed object or caller version fails here
		// with IllegalArgumentException. The remaining fields accept null.
		setZvmSystemMO(zvmSystemMO);
		setCallerVersion(callerVersion);
		this.callerLocale = callerLocale;
		this.callerHostname = callerHostname;
		this.directorUserID = directorUserID;
		// A null operation name keeps the default TASK_OP_NAME_VSD instead of storing null, so
		// getTaskOperationName never returns null.
		if (taskOperationName != null) {
			this.taskOpName = taskOperationName;
		}
		this.writeAuditLog = writeAuditLog;
	}
	
	/**
	 * Base constructor.
	 * This constructor is the same as the full constructor, but keeps the TASK_OP_NAME_VSD
	 * because the normal use cases are for the VSD and not for the SC. 
	 * 
	 * @param zvmSystemMO The zvm system managed object
	 * @param callerVersion The callers version
	 * @param callerLocale The callers locale
	 * @param callerHostname The callers hostname
	 * @param directorUserID The callers user ID known by the factory
	 */
	public CommonCommandData(TWGManagedObject zvmSystemMO, String callerVersion, Locale callerLocale, String callerHostname, 
			String directorUserID) {
		// Passing null as the operation name selects the VSD default through the null check in the
		// full constructor. Audit logging stays on.
		this(zvmSystemMO,callerVersion, callerLocale, callerHostname, directorUserID,null,true);
	}	
	
	/**
	 * Returns the callers host name.
	 * 
	 * @return The callers host name
	 */
	public String getCallerHostname() {
		return callerHostname;
	}
	/**
	 * Sets the callers host name.
	 * 
	 * @param callerHostname The callers host name
	 */
	public void setCallerHostname(String callerHostname) {
		this.callerHostname = callerHostname;
	}
	/**
	 * Returns the caller locale.
	 * 
	 * @return The caller locale
	 */
	public Locale getCallerLocale() {
		return callerLocale;
	}
	/**
	 * Sets the caller locale.
	 * 
	 * @param callerLocale The caller locale
	 */
	public void setCallerLocale(Locale callerLocale) {
		this.callerLocale = callerLocale;
	}
	/**
	 * Returns the caller version.
	 * 
	 * @return The caller version
	 */
	public String getCallerVersion() {
		return callerVersion;
	}
	/**
	 * Sets the caller version.
	 * 
	 * @param callerVersion The caller version
	 * @exception IllegalArgumentException If argument is null
	 */
	public void setCallerVersion(String callerVersion) throws IllegalArgumentException {
		if (callerVersion == null) {
			throw new IllegalArgumentException("Argument must not be null!");
		}
		this.callerVersion = callerVersion;
	}
	/**
	 * Returns the callers userID known by the factory.
	 * 
	 * @return The callers userID known by the factory
	 */
	public String getDirectorUserID() {
		return directorUserID;
	}
	/**
	 * Sets the callers userID known by the factory.
	 * 
	 * @param directorUserID The callers userID known by the factory
	 */
	public void setDirectorUserID(String directorUserID) {
		this.directorUserID = directorUserID;
	}
	/**
	 * Returns the zvm system managed object.
	 * 
	 * @return The zvm system managed object
	 */
	public TWGManagedObject getZvmSystemMO() {
		return zvmSystemMO;
	}
	/**
	 * Sets the zvm system managed object.
	 * 
	 * @param zvmSystemMO The zvm system managed object
	 * @exception IllegalArgumentException If argument is null
	 */
	public void setZvmSystemMO(TWGManagedObject zvmSystemMO) throws IllegalArgumentException {
		// ZvmSystem casts this object to ZvmManagedObject to read the profile version, so it must
		// also be of that type there.
		if (zvmSystemMO == null) {
			throw new IllegalArgumentException("Argument must not be null!");
		}
		this.zvmSystemMO = zvmSystemMO;
	}
	/**
	 * Returns the task name.
	 * 
	 * @return The task name
	 */
	public String getTaskName() {
		return taskName;
	}
	/**
	 * Returns the Director task operation name.
	 *  
	 * @return The task operation name
	 */
	public String getTaskOperationName() {
		return taskOpName;
	}

	/**
	 * Returns whether to write an audit log event or not.
	 * 
	 * @return true, if audit log is written, false otherwise
	 */
	public boolean isWriteAuditLog() {
		return writeAuditLog;
	}

	/**
	 * Sets the indicator whether an audit log event should be written or not.
	 *  
	 * @param writeAuditLog true, if an audit log event should be written
	 */
	public void setWriteAuditLog(boolean writeAuditLog) {
		this.writeAuditLog = writeAuditLog;
	}

}

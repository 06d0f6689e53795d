/*
 * Writes audit records for CIM operations to the TWG audit log. The constructor captures the
 * command data, the audit action code, the target host taken from the client's namespace, and the
 * task and operation names once. Each writeLog call then builds a record from those stored values
 * plus the given parameters. A record is written only when the command data asks for auditing and
 * the log has auditing enabled for the CIM action mask.
 */
package com.ibm.zseries.zvm.sysmgt.server.vsdservice.cimhandling;

import com.ibm.zseries.zvm.sysmgt.server.vsdservice.CommonCommandData;
import com.tivoli.twg.log.TWGAuditLog;
import com.tivoli.twg.log.TWGAuditManager;
import com.tivoli.twg.log.TWGAuditRecord;

import org.sblim.wbem.client.CIMClient;

public class CIMAuditWriter {
	
	private final static long CIM_ACTION_TO_AUDIT = 2048;
	
	public final static int CIM_MODIFY_INSTANCE = 40;
	public final static int CIM_DELETE_INSTANCE = 39;
    public final static int CIM_CREATE_INSTANCE = 38;
    public final static int CIM_INVOKE_METHOD = 41;
    public final static int CIM_SET_PROPERTY = 42;
	
	private CommonCommandData ccd;
	private TWGAuditLog auditLog;
	private int auditAction;
	/**
	 * Holds at most the one host URI taken from the client namespace; stays null when there is
	 * none.
	 */
	private String [] requestedSystems = null;
	private String taskName;
	private String operationName;
	
	public CIMAuditWriter (CommonCommandData ccd, CIMClient cc, int auditAction) {
		if (ccd == null) {
			throw new IllegalArgumentException(
					   "Parameter ccd cannot be null.");
		}
		
		if (cc == null) {
			throw new IllegalArgumentException(
					   "Parameter cc cannot be null.");
		}
		
		this.ccd = ccd;
		this.auditAction = auditAction;
		
		// When the client has no namespace or host URI, requestedSystems stays null and that null
		// goes into every record.
		if (cc.getNameSpace() != null && cc.getNameSpace().getHostURI() != null) {
			requestedSystems = new String[1];
			requestedSystems[0] = cc.getNameSpace().getHostURI().toString();				
		}
		
		this.taskName = ccd.getTaskName();
		this.operationName = ccd.getTaskOperationName();
		
		this.auditLog = TWGAuditManager.getAuditLog();
	}
	
	public boolean writeLog(String[] parms) {
		return generalAuditWrite(parms);
	}
	
	public boolean writeLog() {
		// Passes an empty array rather than null, so records without parameters still get a
		// non-null parms argument.
		return writeLog(new String[0]);
	}
	
	private boolean generalAuditWrite(String[] parms) {
		// Returns false without writing when either check fails, so callers can tell a skipped
		// audit from a written one.
		if (ccd.isWriteAuditLog() && auditLog.auditingEnabled(CIM_ACTION_TO_AUDIT)) {			    
			TWGAuditRecord rec = new TWGAuditRecord(auditAction, 
													ccd.getDirectorUserID(),
													ccd.getCallerHostname(),
													requestedSystems,
													parms,		
													taskName,
													operationName);
			auditLog.audit(rec);
			return true;
		}
		return false;
	}
}

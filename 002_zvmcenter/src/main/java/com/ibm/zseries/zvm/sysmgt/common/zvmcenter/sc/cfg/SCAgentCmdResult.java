package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.resources.SCMessageResource;

import java.io.Serializable;

  /**
   * This class stores the results of executing a command on the agent.
   *  
   */

public  class SCAgentCmdResult implements Serializable
{
    static final long serialVersionUID = 7055005324746342315L;

    /* the following are the possible return codes */
    public static final int RC_OK = 0;
    /**
     * Codes are used directly as indexes into errorNames. For example, RC_RPM_MISSING 5 reads the
     * sixth entry.
     */
    public static final int RC_FAIL = 1;
    public static final int RC_WRONG_VERSION = 2;
    public static final int RC_AGENT_EXCEPTION = 3;
    public static final int RC_NOT_IMPLEMENTED = 4;
    public static final int RC_RPM_MISSING = 5;
    
    /* must be in the same order as the above result codes */
    public static final String[] errorNames = {
        SCResource.getString("SCAgentCmdResult.SUCCESS", "SUCCESS"), //$NON-NLS-1$ //$NON-NLS-2$
        SCResource.getString("SCAgentCmdResult.FAILURE", "FAILURE"), //$NON-NLS-1$ //$NON-NLS-2$
        SCResource.getString("SCAgentCmdResult.WRONG_VERSION", "INCOMPATIBLE VERSION"), //$NON-NLS-1$ //$NON-NLS-2$
        SCResource.getString("SCAgentCmdResult.AGENT_EXCEPTION", "AGENT_EXCEPTION"), //$NON-NLS-1$ //$NON-NLS-2$
        SCResource.getString("SCAgentCmdResult.NOT_IMPLEMENTED", "NOT_IMPLEMENTED"), //$NON-NLS-1$ //$NON-NLS-2$
        SCResource.getString("SCAgentCmdResult.RPM_IS_MISSING", "RPM_IS_MISSING") //$NON-NLS-1$ //$NON-NLS-2$
    };
    
    /** The return code */
    private int resultCode;

    /** The return object */
    private Object resultObject;
    
    /** The stack trace of exceptions */
    private String stackTrace;
    
    private String stage;
    private Object operand = null;

    /**
     * Keeps the exception itself as the result object plus its stack trace text. getErrorMessage
     * returns that text unless a stage is set.
     */
    public SCAgentCmdResult(Exception e) {
        this.resultCode = RC_AGENT_EXCEPTION; 
        this.resultObject = e;
        stackTrace = SCUtils.printStackTraceUtil(e);
    }
    
    /**
     * With analyse false, a nonzero rc still yields RC_OK. On success, the result object is
     * getResults(), or the whole ScriptRes when that is null.
     */
    public SCAgentCmdResult(ScriptRes results, boolean analyse, String stage) {
        this.stage = stage;
        /* set the result code and result object */
        if ( analyse && results.getRc() != 0) { // command failed
            resultCode = RC_FAIL;
            String errorMsg = results.getStderr();
            // Stderr is kept only when it has non-whitespace text. Otherwise stdout is used even
            // if it is empty or null.
            if ( errorMsg != null && errorMsg.trim().length() >= 1)
                ;
            else 
                errorMsg = results.getStdout();
            resultObject = errorMsg;
        }
        else { // command succeeded 
            resultCode = RC_OK;
            resultObject = results.getResults() == null ? 
                           (Object)results : results.getResults();
        }
    }
    
    public SCAgentCmdResult(int resultCode, Object resultObject) {
        this.resultCode = resultCode;
        this.resultObject = resultObject;
    }

    /**
     * returns the result code
     * 
     * @return int
     */
    public int getResultCode() {
        return resultCode;
    }

    /**
     * returns the command-specific result object
     * 
     * @return java.lang.Object
     */
    public Object getResultObject() {
        return resultObject;
    }
    
    /**
     * returns the result as a string
     * 
     * @return String
     */
    public String toString() {
        // A negative code or one at or past errorNames.length prints the unknown-result text.
        return   ((resultCode >= 0 && resultCode < errorNames.length) ? errorNames[resultCode]
                   : SCResource.getString("SCAgentCmdResult.UNKNOWN_RESULT", "Uknown result")) //$NON-NLS-1$ //$NON-NLS-2$
                + ": " + resultObject; //$NON-NLS-1$
    }

    /**
     * Returns true if the result code is indicating failure
     * 
     * @return boolean
     */
    public boolean failed() {
        return resultCode != RC_OK;
    }
    
    public String getStackTrace() { return stackTrace; };
    
    public String getErrorMessage() {
        if (resultCode == RC_OK) {
            return SCResource.getString("SCAgentCmdResult.SUCCESS", "SUCCESS"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        
        // A stage takes precedence over stack trace and exception text. It is formatted as a
        // message key with resultObject, and with operand before it when set.
        if (stage!=null) {
            return (operand==null) ? 
                SCMessageResource.formatMessageKey(stage, resultObject) : 
                SCMessageResource.formatMessageKey(stage, operand, resultObject);
        }
        
        if (stackTrace!=null) {
            return stackTrace;
        };
        
        // Reached only for exceptions without a stored stack trace, such as ones passed through
        // the int/Object constructor.
        if (resultObject instanceof Exception) {
            return ((Exception)resultObject).getMessage();
        };
 
        return (resultCode >= 0 && resultCode < errorNames.length) ? errorNames[resultCode]
                     : SCResource.getString("SCAgentCmdResult.UKNOWN_RESULT", "Uknown result") //$NON-NLS-1$ //$NON-NLS-2$
            ;
    }
    
    public void setOperand (Object operand) {
        this.operand = operand;
    }
}

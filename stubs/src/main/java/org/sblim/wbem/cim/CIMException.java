/* Stand-in for the CIM client library's exception: an error id (e.g. CIM_ERR_NOT_FOUND) with its status code, fill-in parameters and a cause. */
package org.sblim.wbem.cim;

public class CIMException extends Exception {
    private static final long serialVersionUID = 1L;

    /** The status code of each error id is its position here (the CIM status codes 0..17). */
    private static final String[] IDS = { "CIM_ERR_OK", "CIM_ERR_FAILED", "CIM_ERR_ACCESS_DENIED",
            "CIM_ERR_INVALID_NAMESPACE", "CIM_ERR_INVALID_PARAMETER", "CIM_ERR_INVALID_CLASS", "CIM_ERR_NOT_FOUND",
            "CIM_ERR_NOT_SUPPORTED", "CIM_ERR_CLASS_HAS_CHILDREN", "CIM_ERR_CLASS_HAS_INSTANCES",
            "CIM_ERR_INVALID_SUPERCLASS", "CIM_ERR_ALREADY_EXISTS", "CIM_ERR_NO_SUCH_PROPERTY",
            "CIM_ERR_TYPE_MISMATCH", "CIM_ERR_QUERY_LANGUAGE_NOT_SUPPORTED", "CIM_ERR_INVALID_QUERY",
            "CIM_ERR_METHOD_NOT_AVAILABLE", "CIM_ERR_METHOD_NOT_FOUND" };

    public static final String CIM_ERR_FAILED = "CIM_ERR_FAILED";
    public static final String CIM_ERR_ACCESS_DENIED = "CIM_ERR_ACCESS_DENIED";
    public static final String CIM_ERR_INVALID_PARAMETER = "CIM_ERR_INVALID_PARAMETER";
    public static final String CIM_ERR_INVALID_CLASS = "CIM_ERR_INVALID_CLASS";
    public static final String CIM_ERR_NOT_FOUND = "CIM_ERR_NOT_FOUND";
    public static final String CIM_ERR_NOT_SUPPORTED = "CIM_ERR_NOT_SUPPORTED";
    public static final String CIM_ERR_ALREADY_EXISTS = "CIM_ERR_ALREADY_EXISTS";
    public static final String CIM_ERR_METHOD_NOT_FOUND = "CIM_ERR_METHOD_NOT_FOUND";

    private final String id;
    private final Object[] params;

    public CIMException(String id) {
        this(id, new Object[0]);
    }

    public CIMException(String id, Object param) {
        this(id, new Object[] { param });
    }

    public CIMException(String id, Object[] params) {
        super(id);
        this.id = id;
        this.params = params == null ? new Object[0] : params;
    }

    public CIMException(String id, Object param, Throwable cause) {
        this(id, new Object[] { param });
        initCause(cause);
    }

    /** The status code of an error id; -1 for an id that is no CIM status. */
    public static int getStatusCode(String id) {
        for (int i = 0; i < IDS.length; i++) {
            if (IDS[i].equals(id)) return i;
        }
        return -1;
    }

    public int getStatusCode() {
        return getStatusCode(id);
    }

    public String getID() {
        return id;
    }

    public Object[] getParams() {
        return params;
    }

    /** The id followed by the parameters, e.g. "CIM_ERR_NOT_FOUND: IBM_ZvmDiskPool.PoolID=\"P1\"". */
    public String getMessage() {
        StringBuffer sb = new StringBuffer(id);
        for (int i = 0; i < params.length; i++) {
            sb.append(i == 0 ? ": " : ", ").append(params[i]);
        }
        return sb.toString();
    }
}

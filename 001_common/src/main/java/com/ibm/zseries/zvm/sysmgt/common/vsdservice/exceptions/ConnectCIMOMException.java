package com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;

/**
 * CIM OM could not get connected because of an error. An exception occured during the initialisation of the CIM OM.
 */
public class ConnectCIMOMException extends NLSEnabledException {

    static final long serialVersionUID = -7872937393859729660L;
    /** Error type for unknown error types. */
    public static final int UNKNOWN_TYPE = 0;
    /** Error type for general CIM issues. */
    public static final int GENERAL_CIM_TYPE = 1;
    /** Error type for authentication problems. */
    public static final int AUTHENTICATION_TYPE = 2;
    /** Error type for security issues. */
    public static final int SECURITY_TYPE = 3;
    /** Error type for transport layer issues. */
    public static final int TRANSPORT_TYPE = 4;


    /**
     * The constructor stores any int unchecked, so values outside the five constants above are
     * possible.
     */
    private int errorType = UNKNOWN_TYPE;
    /**
     * The id is stored as given and may be null. getErrorID returns it unchanged.
     */
    private String errorID = null;



    /**
     * Constructor.
     * 
     * @param type
     *            the error type
     * @param id
     *            the error ID
     * @param message
     *            the message
     */
    public ConnectCIMOMException(final int type, final String id, final NLSMessage message) {
        super(message);
        // The type and id are kept apart from the NLS message, so callers can branch on them
        // without parsing text.
        this.errorType = type;
        this.errorID = id;

    }

    /**
     * Returns the ID of the CIMProvider error.
     * 
     * @return the ID of the CIMProvider error
     */
    public String getErrorID() {
        return this.errorID;
    }

    /**
     * Returns the type of CIMProvider error.
     * 
     * @return the type of CIMProvider error
     */
    public int getErrorType() {
        return this.errorType;
    }
}

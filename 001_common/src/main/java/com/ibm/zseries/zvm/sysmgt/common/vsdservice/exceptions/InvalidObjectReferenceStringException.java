package com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;

/**
 * Object reference string is invalid.
 */

public class InvalidObjectReferenceStringException extends NLSEnabledException {

    static final long serialVersionUID = -7339015075068597261L;


    /**
     * Constructor.
     * 
     * @param message
     *            the NLSMessage
     */
    public InvalidObjectReferenceStringException(final NLSMessage message) {
        // The superclass reads the message text immediately, so message must not be null.
        super(message);
    }
}

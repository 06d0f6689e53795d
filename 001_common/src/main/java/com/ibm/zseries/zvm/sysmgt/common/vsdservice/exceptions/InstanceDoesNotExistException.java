package com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;

/**
 * The instance that should be deleted no longer exists.
 */

public class InstanceDoesNotExistException extends NLSEnabledException {

    static final long serialVersionUID = -9071486967013639684L;


    /**
     * Constructor.
     * 
     * @param message
     *            the NLSMessage
     */
    public InstanceDoesNotExistException(final NLSMessage message) {
        // The superclass reads the message text immediately, so message must not be null.
        super(message);
    }
}

package com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;

/**
 * The instance that should be created by the server already exists.
 */

public class InstanceAllreadyExistsException extends NLSEnabledException {

    static final long serialVersionUID = 1199813273193310119L;


    /**
     * Constructor.
     * 
     * @param message
     *            the NLSMessage
     */
    public InstanceAllreadyExistsException(final NLSMessage message) {
        // The superclass reads the message text immediately, so message must not be null.
        super(message);
    }
}

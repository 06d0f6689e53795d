package com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;

/**
 * Exception that is thrown if the an action/method has failed in some way.
 */

public class FailedException extends NLSEnabledException {

    static final long serialVersionUID = -2965587039447445863L;


    /**
     * Constructor.
     * 
     * @param message
     *            the NLSMessage
     */
    public FailedException(final NLSMessage message) {
        // The superclass reads the message text immediately, so message must not be null.
        super(message);
    }
}

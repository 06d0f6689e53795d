package com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;

/**
 * Required attribute is missing while doing an operation.
 */

public class RequiredAttributeIsMissingException extends NLSEnabledException {

    static final long serialVersionUID = 1692194663980635169L;


    /**
     * Constructor.
     * 
     * @param message
     *            the NLSMessage
     */
    public RequiredAttributeIsMissingException(final NLSMessage message) {
        // The superclass reads the message text immediately, so message must not be null.
        super(message);
    }
}

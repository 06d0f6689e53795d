package com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;

/**
 * Instance was not modified.
 */

public class InstanceNotModified extends NLSEnabledException {

    static final long serialVersionUID = -8281764076777314159L;


    /**
     * Constructor.
     * 
     * @param message
     *            the NLSMessage
     */
    public InstanceNotModified(final NLSMessage message) {
        // The superclass dereferences message immediately, so null is not allowed.
        super(message);
    }
}

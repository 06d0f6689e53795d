package com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;

/**
 * A string representing a version could not get converted in a version object.
 */

public class UnconvertableVersionException extends NLSEnabledException {

    static final long serialVersionUID = -3610971663166083242L;


    /**
     * Constructor.
     * 
     * @param message
     *            the NLSMessage
     */
    public UnconvertableVersionException(final NLSMessage message) {
        // The superclass reads the message text immediately, so message must not be null.
        super(message);
    }
}

/*
 * Signals an unsupported feature, carrying an NLSMessage whose text and number the base class
 * returns from its getMessage methods.
 */
package com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;

/**
 * Feature is not supported.
 */

public class NotSupportedException extends NLSEnabledException {

    static final long serialVersionUID = 8170986956704911779L;


    /**
     * Constructor.
     * 
     * @param message
     *            the NLSMessage
     */
    public NotSupportedException(final NLSMessage message) {
        // The base constructor reads the message text, so a null message throws
        // NullPointerException.
        super(message);

    }
}

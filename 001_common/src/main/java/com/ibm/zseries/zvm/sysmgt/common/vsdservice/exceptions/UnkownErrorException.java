package com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;

/**
 * An exception occured that is topically too unrelated to be categozized.
 */

public class UnkownErrorException extends NLSEnabledException {

    static final long serialVersionUID = 8630294908413615835L;


    /**
     * Constructor.
     * 
     * @param message
     *            the NLSMessage
     */
    public UnkownErrorException(final NLSMessage message) {
        // The superclass reads the message text immediately, so message must not be null.
        super(message);
    }
}

package com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;

/**
 * CIM OM could not get closed. An exception occured while closing the CIM OM.
 */

public class CloseCIMOMException extends NLSEnabledException {

    static final long serialVersionUID = 7882934729696656519L;


    /**
     * Constructor.
     * 
     * @param message
     *            the NLSMessage
     */
    public CloseCIMOMException(final NLSMessage message) {
        // The superclass reads the message text immediately, so message must not be null.
        super(message);
    }
}

package com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;

/**
 * Exception that is thrown if the OperatingSystem does not suport the handled operations.
 */

public class OperatingSystemNotSupportedException extends NLSEnabledException {

    static final long serialVersionUID = 905180229566834367L;


    /**
     * Constructor.
     * 
     * @param message
     *            the NLSMessage
     */
    public OperatingSystemNotSupportedException(final NLSMessage message) {
        // The superclass reads the message text immediately, so message must not be null here.
        super(message);
    }


}

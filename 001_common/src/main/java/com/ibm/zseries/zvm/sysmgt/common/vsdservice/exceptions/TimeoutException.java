package com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;

/**
 * This exception should get thrown if a timeout occurred.
 * 
 * This class extends com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.NLSEnabledException.
 */

public class TimeoutException extends NLSEnabledException {

    static final long serialVersionUID = -9205901174462307630L;


    /**
     * Creates an Exception with an NLS MessageObject containing the message text and message ID.
     * 
     * @param message
     *            NLS message containing exception message and message ID.
     */
    public TimeoutException(final NLSMessage message) {
        // The superclass reads the message text at once, so a null message throws
        // NullPointerException before this exception exists.
        super(message);
    }


}

package com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;

/**
 * The class of the object ist not supported.
 */

public class NotSupportedManagedObjectException extends NLSEnabledException {

    static final long serialVersionUID = 2995993974156666993L;


    /**
     * Constructor.
     * 
     * @param message
     *            the NLSMessage
     */
    public NotSupportedManagedObjectException(final NLSMessage message) {
        // The superclass reads the message text immediately, so message must not be null.
        super(message);
    }
}

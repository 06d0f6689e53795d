package com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;

/**
 * Disk sharing between two guests conflicts with links of the guest.
 */

public class DiskSharingException extends NLSEnabledException {

    static final long serialVersionUID = 7797281565041878113L;


    /**
     * Constructor.
     * 
     * @param message
     *            the NLSMessage
     */
    public DiskSharingException(final NLSMessage message) {
        // The superclass reads the message text immediately, so message must not be null.
        super(message);
    }
}

package com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;

/**
 * Specified Service was not found.
 */

public class ServiceNotFoundException extends NLSEnabledException {

    static final long serialVersionUID = 7153780916266238735L;


    /**
     * Constructor.
     * 
     * @param message
     *            the NLSMessage
     */
    public ServiceNotFoundException(final NLSMessage message) {
        // The superclass dereferences message immediately, so null is not allowed.
        super(message);
    }
}

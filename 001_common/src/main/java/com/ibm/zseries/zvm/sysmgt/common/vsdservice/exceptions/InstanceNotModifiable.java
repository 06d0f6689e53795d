package com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;

/**
 * Instance can not get modified.
 */

public class InstanceNotModifiable extends NLSEnabledException {

    static final long serialVersionUID = -2379118727928393272L;


    /**
     * Constructor.
     * 
     * @param message
     *            the NLSMessage
     */
    public InstanceNotModifiable(final NLSMessage message) {
        // The superclass dereferences message immediately, so null is not allowed.
        super(message);
    }
}

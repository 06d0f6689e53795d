package com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;

/**
 * Parameter is not valid.
 */

public class ParameterException extends NLSEnabledException {

    static final long serialVersionUID = -381009705051652357L;


    /**
     * Constructor.
     * 
     * @param message
     *            the NLSMessage
     */
    public ParameterException(final NLSMessage message) {
        // The superclass dereferences message, so null is not allowed.
        super(message);
    }
}

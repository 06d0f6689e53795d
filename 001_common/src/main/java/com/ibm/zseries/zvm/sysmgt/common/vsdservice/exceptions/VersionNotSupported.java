package com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;

/**
 * The version of an interface is not supported.
 */

public class VersionNotSupported extends NLSEnabledException {

    static final long serialVersionUID = 8968332474951491357L;


    /**
     * Constructor.
     * 
     * @param message
     *            the NLSMessage
     */
    public VersionNotSupported(final NLSMessage message) {
        // The superclass dereferences message immediately, so null is not allowed.
        super(message);
    }
}

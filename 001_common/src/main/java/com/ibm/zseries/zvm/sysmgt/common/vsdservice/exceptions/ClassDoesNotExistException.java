package com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;

/**
 * Exception that is thrown if a class with the given name does not exist.
 */

public class ClassDoesNotExistException extends NLSEnabledException {

    static final long serialVersionUID = -1856701032550940011L;


    /**
     * Constructor.
     * 
     * @param message
     *            the NLSMessage
     */
    public ClassDoesNotExistException(final NLSMessage message) {
        // The NLSEnabledException constructor dereferences message, so a null message throws
        // NullPointerException.
        super(message);
    }
}

/* Stand-in for the host's remote-object API exception. */
package com.ibm.sysmgt.nfcm.nfobjectapicommon;

public class NFObjectAPIException extends Exception {

    private static final long serialVersionUID = 1L;

    public NFObjectAPIException() {
        super();
    }

    public NFObjectAPIException(String message) {
        super(message);
    }

    public NFObjectAPIException(Throwable cause) {
        super(cause == null ? null : cause.toString(), cause);
    }

    public NFObjectAPIException(String message, Throwable cause) {
        super(message, cause);
    }
}

/* Stand-in for the host engine's exception thrown when a persistent object cannot be restored from its saved data. */
package com.tivoli.twg.engine;

public class TWGPersistentObjectRestoreException extends Exception {

    private static final long serialVersionUID = 1L;

    public TWGPersistentObjectRestoreException(String message) {
        super(message);
    }

    public TWGPersistentObjectRestoreException(Throwable cause) {
        super(cause);
    }

    public TWGPersistentObjectRestoreException(String message, Throwable cause) {
        super(message, cause);
    }
}

/* Stand-in for the host engine's exception thrown when a persistent object cannot be saved. */
package com.tivoli.twg.engine;

public class TWGPersistentObjectSaveException extends Exception {

    private static final long serialVersionUID = 1L;

    public TWGPersistentObjectSaveException(String message) {
        super(message);
    }

    public TWGPersistentObjectSaveException(Throwable cause) {
        super(cause);
    }

    public TWGPersistentObjectSaveException(String message, Throwable cause) {
        super(message, cause);
    }
}

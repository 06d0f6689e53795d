/* Stand-in for the host engine's exception thrown when an object id is already held by another object. */
package com.tivoli.twg.engine;

public class DuplicateObjectIDException extends Exception {

    private static final long serialVersionUID = 1L;

    public DuplicateObjectIDException(String message) {
        super(message);
    }

    public DuplicateObjectIDException(String message, Throwable cause) {
        super(message, cause);
    }
}

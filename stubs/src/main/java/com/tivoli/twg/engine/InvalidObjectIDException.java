/* Stand-in for the host engine's exception thrown when an object has no valid id (not saved yet, or destroyed) or an id names no object. */
package com.tivoli.twg.engine;

public class InvalidObjectIDException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidObjectIDException(String message) {
        super(message);
    }

    public InvalidObjectIDException(String message, Throwable cause) {
        super(message, cause);
    }
}

/* Stand-in for the host engine's exception thrown when an object cannot be destroyed. */
package com.tivoli.twg.engine;

public class TWGObjectDestroyException extends Exception {

    private static final long serialVersionUID = 1L;

    public TWGObjectDestroyException(String message) {
        super(message);
    }

    public TWGObjectDestroyException(String message, Throwable cause) {
        super(message, cause);
    }
}

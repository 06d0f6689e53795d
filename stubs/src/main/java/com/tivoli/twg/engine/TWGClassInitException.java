/* Stand-in for the host engine's exception thrown when a class registered by an extension cannot set itself up. */
package com.tivoli.twg.engine;

public class TWGClassInitException extends Exception {

    private static final long serialVersionUID = 1L;

    public TWGClassInitException(Throwable cause) {
        super(cause);
    }

    public TWGClassInitException(String message, Throwable cause) {
        super(message, cause);
    }
}

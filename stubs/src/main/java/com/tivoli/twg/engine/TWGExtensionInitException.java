/* Stand-in for the host engine's exception thrown when an extension fails one of its start steps. */
package com.tivoli.twg.engine;

public class TWGExtensionInitException extends Exception {

    private static final long serialVersionUID = 1L;

    public TWGExtensionInitException(String message) {
        super(message);
    }

    public TWGExtensionInitException(String message, Throwable cause) {
        super(message, cause);
    }
}

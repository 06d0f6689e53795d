/* Stand-in for the host engine's exception thrown when a managed-object factory cannot be activated. */
package com.tivoli.twg.engine;

public class ManagedObjectFactoryActivateException extends Exception {

    private static final long serialVersionUID = 1L;

    public ManagedObjectFactoryActivateException(String message) {
        super(message);
    }

    public ManagedObjectFactoryActivateException(String message, Throwable cause) {
        super(message, cause);
    }
}

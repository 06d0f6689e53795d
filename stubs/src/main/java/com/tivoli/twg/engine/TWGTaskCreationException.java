/* Stand-in for the host engine's exception thrown when a task cannot be created from its task properties. */
package com.tivoli.twg.engine;

public class TWGTaskCreationException extends Exception {

    private static final long serialVersionUID = 1L;

    public TWGTaskCreationException(String message) {
        super(message);
    }

    public TWGTaskCreationException(String message, Throwable cause) {
        super(message, cause);
    }
}

/* Stand-in for the host's exception telling that a service node cannot be built (e.g. its name is taken). */
package com.tivoli.twg.libs;

public class BadServiceNodeImplException extends ServiceNodeException {

    private static final long serialVersionUID = 1L;

    public BadServiceNodeImplException() {
        super();
    }

    public BadServiceNodeImplException(String message) {
        super(message);
    }
}

/* Stand-in for the host's exception telling that a service node is closed. */
package com.tivoli.twg.libs;

public class ServiceNodeClosedException extends ServiceNodeException {

    private static final long serialVersionUID = 1L;

    public ServiceNodeClosedException() {
        super();
    }

    public ServiceNodeClosedException(String message) {
        super(message);
    }
}

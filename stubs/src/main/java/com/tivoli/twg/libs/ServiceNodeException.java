/* Stand-in for the host's service-node exception: any failure of a service node. */
package com.tivoli.twg.libs;

public class ServiceNodeException extends Exception {

    private static final long serialVersionUID = 1L;

    public ServiceNodeException() {
        super();
    }

    public ServiceNodeException(String message) {
        super(message);
    }
}

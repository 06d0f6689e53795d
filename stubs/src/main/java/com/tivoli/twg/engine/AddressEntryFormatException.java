/* Stand-in for the host engine's exception thrown when a native address entry record cannot be read. */
package com.tivoli.twg.engine;

public class AddressEntryFormatException extends Exception {

    private static final long serialVersionUID = 1L;

    public AddressEntryFormatException(String message) {
        super(message);
    }

    public AddressEntryFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}

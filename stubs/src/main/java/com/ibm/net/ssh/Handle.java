/* Stand-in for the host's SSH library (com.ibm.net.ssh): an open remote file of a SecureFTP, with
 * the status of the open (error code 0 = open). Writes go through one buffered stream, in order. */
package com.ibm.net.ssh;

import java.io.OutputStream;

public class Handle extends Status {

    final String path;
    /** Stream writing the remote file, or null when the open failed or after close. */
    OutputStream out;
    /** Offset of the next byte the stream writes. */
    long position;

    Handle(Status status, String path, OutputStream out) {
        super(status.getErrorCode(), status.getErrorMessage());
        this.path = path;
        this.out = out;
    }
}

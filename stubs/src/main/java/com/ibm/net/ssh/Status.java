/* Stand-in for the host's SSH library (com.ibm.net.ssh): the outcome of one SFTP request, with the
 * SFTP status code (0 = OK) and a message. */
package com.ibm.net.ssh;

import com.jcraft.jsch.SftpException;

public class Status {

    /** SFTP status codes, in protocol order (SSH_FX_OK = 0 ... SSH_FX_OP_UNSUPPORTED = 8). */
    private static final String[] NAMES = {"SSH_FX_OK", "SSH_FX_EOF", "SSH_FX_NO_SUCH_FILE",
        "SSH_FX_PERMISSION_DENIED", "SSH_FX_FAILURE", "SSH_FX_BAD_MESSAGE", "SSH_FX_NO_CONNECTION",
        "SSH_FX_CONNECTION_LOST", "SSH_FX_OP_UNSUPPORTED"};

    static final int OK = 0;
    static final int NO_SUCH_FILE = 2;
    static final int FAILURE = 4;
    static final int NO_CONNECTION = 6;
    static final int OP_UNSUPPORTED = 8;

    private final int errorCode;
    private final String errorMessage;

    Status(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    static Status ok() {
        return new Status(OK, "OK");
    }

    static Status of(SftpException e) {
        return new Status(e.id, e.getMessage());
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorCodeAsString() {
        return errorCode >= 0 && errorCode < NAMES.length ? NAMES[errorCode] : "SSH_FX_" + errorCode;
    }

    public String toString() {
        return getErrorCodeAsString() + " (" + errorMessage + ")";
    }
}

/* Stand-in for the host's SSH library (com.ibm.net.ssh): an SFTP channel of a SecureSession (JSch).
 * Requests answer with a Status (SFTP status codes) instead of throwing. */
package com.ibm.net.ssh;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.SftpException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;

public class SecureFTP {

    /** SFTP open flags (SSH_FXF_*): write, append, create, truncate. */
    private static final int FXF_WRITE = 0x02;
    private static final int FXF_APPEND = 0x04;
    private static final int FXF_CREAT = 0x08;
    private static final int FXF_TRUNC = 0x10;

    private final ChannelSftp sftp;

    SecureFTP(ChannelSftp sftp) {
        this.sftp = sftp;
    }

    public boolean exists(String path) throws IOException {
        try {
            sftp.stat(path);
            return true;
        } catch (SftpException e) {
            if (e.id == ChannelSftp.SSH_FX_NO_SUCH_FILE) {
                return false;
            }
            throw new IOException(e.getMessage(), e);
        }
    }

    /**
     * Copies a local file to the remote path; without overwrite an existing remote file is kept and
     * the answer is SSH_FX_FAILURE.
     */
    public Status putFile(File local, String remotePath, boolean overwrite) {
        try {
            if (!local.isFile()) {
                return new Status(Status.NO_SUCH_FILE, "no local file " + local.getPath());
            }
            if (!overwrite && exists(remotePath)) {
                return new Status(Status.FAILURE, remotePath + " exists");
            }
            sftp.put(local.getPath(), remotePath, ChannelSftp.OVERWRITE);
            return Status.ok();
        } catch (SftpException e) {
            return Status.of(e);
        } catch (IOException e) {
            return new Status(Status.FAILURE, e.getMessage());
        }
    }

    /**
     * Opens a remote file for writing. Flags are the SFTP open flags; write with truncate or create
     * creates the file or empties it, write with append adds to it. Reading is not offered.
     */
    public Handle openFile(String path, int flags) {
        if ((flags & FXF_WRITE) == 0) {
            return new Handle(new Status(Status.OP_UNSUPPORTED, "only opening for write is offered"), path, null);
        }
        try {
            int mode = (flags & (FXF_TRUNC | FXF_CREAT)) != 0 && (flags & FXF_APPEND) == 0
                    ? ChannelSftp.OVERWRITE : ChannelSftp.APPEND;
            return new Handle(Status.ok(), path, new BufferedOutputStream(sftp.put(path, mode)));
        } catch (SftpException e) {
            return new Handle(Status.of(e), path, null);
        }
    }

    /**
     * Writes len bytes of data from off at the given file offset. Writes must follow each other
     * (each offset where the last write ended).
     */
    public Status writeFile(Handle handle, long offset, byte[] data, int off, int len) {
        if (handle.out == null) {
            return new Status(Status.FAILURE, "handle of " + handle.path + " is not open");
        }
        if (offset != handle.position) {
            return new Status(Status.OP_UNSUPPORTED, "write at " + offset + ", expected " + handle.position);
        }
        try {
            handle.out.write(data, off, len);
            handle.position += len;
            return Status.ok();
        } catch (IOException e) {
            return new Status(Status.FAILURE, e.getMessage());
        }
    }

    public Status closeHandle(Handle handle) {
        if (handle.out == null) {
            return Status.ok();
        }
        try {
            handle.out.close();
            return Status.ok();
        } catch (IOException e) {
            return new Status(Status.FAILURE, e.getMessage());
        } finally {
            handle.out = null;
        }
    }

    public Status removeFile(String path) {
        try {
            sftp.rm(path);
            return Status.ok();
        } catch (SftpException e) {
            return Status.of(e);
        }
    }

    public void close() throws IOException {
        sftp.disconnect();
    }
}

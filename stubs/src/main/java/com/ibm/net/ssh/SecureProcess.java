/* Stand-in for the host's SSH library (com.ibm.net.ssh): one command running on the remote system
 * over an exec channel of a SecureSession (JSch), with its output streams and exit status. */
package com.ibm.net.ssh;

import com.jcraft.jsch.ChannelExec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SecureProcess {

    /** How often waitFor looks whether the remote command has ended. */
    private static final long POLL_MS = 20;

    private final ChannelExec channel;
    private final InputStream stdout;
    private final InputStream stderr;

    SecureProcess(ChannelExec channel) throws IOException {
        this.channel = channel;
        // The streams must be taken before the channel connects, or early output is lost.
        this.stdout = channel.getInputStream();
        this.stderr = channel.getErrStream();
    }

    public InputStream getInputStream() {
        return stdout;
    }

    public InputStream getErrorStream() {
        return stderr;
    }

    /**
     * Reads the standard output to its end and returns it as text.
     */
    public String getStandardOutput() throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = stdout.read(b)) != -1) {
            buf.write(b, 0, n);
        }
        return buf.toString();
    }

    /**
     * Blocks until the remote command has ended and returns its exit status.
     */
    public int waitFor() throws InterruptedException {
        while (!channel.isClosed()) {
            Thread.sleep(POLL_MS);
        }
        return getExitStatus();
    }

    /**
     * The remote command's exit status, or -1 while it runs or when it ended without one.
     */
    public int getExitStatus() {
        return channel.getExitStatus();
    }

    /**
     * Closes the channel; the remote side ends the command.
     */
    public void close() throws IOException {
        channel.disconnect();
    }
}

/* Stand-in for the host's SSH library (com.ibm.net.ssh): a connected, password-authenticated SSH
 * session (JSch) that runs commands and opens SFTP channels. */
package com.ibm.net.ssh;

import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class SecureSession {

    /** Milliseconds allowed for connecting and for opening a channel. */
    private static final int CONNECT_TIMEOUT = 15000;

    private final Session session;

    /**
     * Connects to host:port and logs in as user with password.
     * @throws IOException when the connection or the login fails
     */
    public SecureSession(String host, int port, String user, String password) throws IOException {
        try {
            session = new JSch().getSession(user, host, port);
            session.setPassword(password.getBytes(StandardCharsets.UTF_8));
            // The host does not keep a list of known guest keys; every key is taken.
            session.setConfig("StrictHostKeyChecking", "no");
            session.setConfig("PreferredAuthentications", "password,keyboard-interactive");
            session.connect(CONNECT_TIMEOUT);
        } catch (JSchException e) {
            throw new IOException("SSH connection to " + user + "@" + host + ":" + port + " failed: "
                    + e.getMessage(), e);
        }
    }

    /**
     * Starts a command on the remote system.
     */
    public SecureProcess executeCommand(String command) throws IOException {
        try {
            ChannelExec exec = (ChannelExec) session.openChannel("exec");
            exec.setCommand(command);
            SecureProcess process = new SecureProcess(exec);
            exec.connect(CONNECT_TIMEOUT);
            return process;
        } catch (JSchException e) {
            throw new IOException("Running '" + command + "' failed: " + e.getMessage(), e);
        }
    }

    /**
     * Opens an SFTP channel, or gives null when that fails.
     */
    public SecureFTP openSFTP() {
        try {
            ChannelSftp sftp = (ChannelSftp) session.openChannel("sftp");
            sftp.connect(CONNECT_TIMEOUT);
            return new SecureFTP(sftp);
        } catch (JSchException e) {
            return null;
        }
    }

    public void disconnect() {
        session.disconnect();
    }
}

/* Stand-in for the command execution of a Linux guest (part of the guest stand-in GuestStandIn):
 * runs one SSH exec request with /bin/sh in the guest's folder. The absolute paths of the guest's
 * own places in the command line (/etc, /sbin, /tmp, /proc, /var, /mnt, /root, /home, /opt, /srv,
 * /media) are mapped into the folder, so /sbin/shutdown runs the folder's sbin/shutdown; the host's
 * programs (/bin, /usr) run as they are. In the output the folder's path reads "/" again. A script
 * that is run keeps its own text: it should use the guest's places through the command line or
 * $GUEST_ROOT. $ZVM_DIR is the folder where the MAP stand-in leaves what z/VM gave each user id
 * (system property standin.zvm.dir). Every command is noted in var/log/commands. */
package standin.guest;

import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class GuestCommand implements Command {

    /** An absolute path into one of the guest's own places, where a shell word can begin. */
    private static final Pattern GUEST_PATH = Pattern.compile(
            "(?<=^|[\\s;&|()<>=\"'`:])/(etc|sbin|tmp|proc|var|mnt|root|home|opt|srv|media)(?=/|$|[\\s;&|()<>\"'`:])");

    private final File root;
    private final String command;
    private OutputStream out;
    private OutputStream err;
    private ExitCallback exit;
    private Process process;

    GuestCommand(File root, String command) {
        this.root = root;
        this.command = command;
    }

    /** The command line with the guest's absolute paths mapped into its folder. */
    static String mapPaths(File root, String command) {
        return GUEST_PATH.matcher(command).replaceAll(Matcher.quoteReplacement(root.getPath()) + "/$1");
    }

    public void setInputStream(InputStream in) {
        // The guest's commands read no input.
    }

    public void setOutputStream(OutputStream out) {
        this.out = out;
    }

    public void setErrorStream(OutputStream err) {
        this.err = err;
    }

    public void setExitCallback(ExitCallback exit) {
        this.exit = exit;
    }

    public void start(ChannelSession channel, Environment env) throws IOException {
        try (OutputStream log = new FileOutputStream(new File(root, "var/log/commands"), true)) {
            log.write((command + "\n").getBytes(StandardCharsets.UTF_8));
        }
        // Unlike OpenSSH, which runs an exec request with the user's login shell in the user's
        // home folder, this always uses /bin/sh in the guest's root, so relative paths start at
        // the guest's "/" and not at HOME.
        ProcessBuilder pb = new ProcessBuilder("/bin/sh", "-c", mapPaths(root, command)).directory(root);
        Map<String, String> e = pb.environment();
        // The host's environment is dropped and only the variables below are set, so a command
        // sees no USER, LOGNAME or SHELL as a real sshd session would give it.
        e.clear();
        e.put("PATH", root.getPath() + "/sbin:/usr/local/bin:/usr/bin:/bin");
        e.put("HOME", root.getPath() + "/root");
        e.put("TMPDIR", root.getPath() + "/tmp");
        e.put("GUEST_ROOT", root.getPath());
        e.put("ZVM_DIR", System.getProperty("standin.zvm.dir", ""));
        e.put("LANG", "C");
        process = pb.start();
        // The command gets end of input at once, and what the client writes to the channel never
        // reaches it, unlike an OpenSSH exec, which passes the channel's input on.
        process.getOutputStream().close();
        Thread pumpOut = pump(process.getInputStream(), out);
        Thread pumpErr = pump(process.getErrorStream(), err);
        Thread waiter = new Thread(() -> {
            int rc;
            try {
                rc = process.waitFor();
                pumpOut.join();
                pumpErr.join();
            } catch (InterruptedException ie) {
                rc = -1;
            }
            exit.onExit(rc);
        }, "guest command");
        waiter.setDaemon(true);
        waiter.start();
    }

    /**
     * Ends the command and what it started, when the client closes the channel early.
     */
    public void destroy(ChannelSession channel) {
        if (process != null && process.isAlive()) {
            process.descendants().forEach(ProcessHandle::destroyForcibly);
            process.destroyForcibly();
        }
    }

    /** Copies the stream line by line, the folder's path shown as the guest sees it. */
    private Thread pump(InputStream in, OutputStream to) {
        Thread t = new Thread(() -> {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            try {
                int b;
                while ((b = in.read()) != -1) {
                    line.write(b);
                    if (b == '\n') {
                        send(line, to);
                    }
                }
                send(line, to);
            } catch (IOException ignore) {
                // the channel is gone: the client no longer reads
            }
        }, "guest output");
        t.setDaemon(true);
        t.start();
        return t;
    }

    private void send(ByteArrayOutputStream line, OutputStream to) throws IOException {
        if (line.size() == 0) {
            return;
        }
        String text = new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
        String path = Pattern.quote(root.getPath());
        text = text.replaceAll(path + "(?=/)", "").replaceAll(path + "(?![A-Za-z0-9._+-])", "/");
        to.write(text.getBytes(StandardCharsets.ISO_8859_1));
        to.flush();
        line.reset();
    }
}

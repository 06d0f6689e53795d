/* Stand-in for a Linux guest on z/VM, as the server reaches it over SSH: an SSH server (Apache MINA
 * sshd) on a loopback port per guest, each guest with its own folder that stands for its root.
 * Commands run with /bin/sh in that folder, the absolute paths of the command line mapped into it
 * (see GuestCommand); SFTP sees the folder as "/". The folder gets the guest's tools
 * (etc/init.d/personalize, etc/init.d/network, sbin/shutdown: shell stand-ins from this package's
 * resources) and its system information (proc/sysinfo); personalize keeps the guest's NICs, disks
 * and gateway in var/lib/personalize.
 *
 * A guest is described by the file guest.properties in its folder and/or the Properties given to
 * start (these win):
 *   user        SSH login (default root)          password   SSH password (required)
 *   type        GUEST (default), MAP (the guest runs the MAP) or LPAR (Linux in an LPAR, no z/VM)
 *   zvm.userid  the guest's z/VM user id          zvm.name   the z/VM system name (both for GUEST, MAP)
 *   lpar        LPAR name (required for LPAR)     host       loopback address to listen on (default: loopback)
 *   nic.<n>     a NIC of the first start: ifname type(OSA, LAN, VSWITCH) vdev ip mask mtu
 *               rdev-or-lan-owner [lan-or-vswitch-name [protocol]], blank-separated
 *   disk.<n>    a minidisk of the first start (not mounted): vdev owner owner-vdev
 *   gateway     default gateway of the first start
 * The nic, disk and gateway settings fill the state files only while these do not exist.
 */
package standin.guest;

import com.tivoli.twg.libs.TWGEnvironment;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.common.keyprovider.KeyPairProvider;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public final class GuestStandIn {

    /** The settings file in a guest's folder. */
    public static final String SETTINGS = "guest.properties";

    /** Guest tools: resource name and place in the guest folder. */
    private static final String[][] TOOLS = {
        {"personalize", "etc/init.d/personalize"},
        {"network", "etc/init.d/network"},
        {"shutdown", "sbin/shutdown"},
    };

    /** The running guests by port. */
    private static final Map<Integer, SshServer> RUNNING = new HashMap<>();

    /** The running guests' settings by port, with "name" (the folder's name) and "host" (the address) */
    private static final Map<Integer, Properties> GUESTS = new HashMap<>();

    private GuestStandIn() {
    }

    public static int start(File folder, int port) throws IOException {
        return start(folder, port, null);
    }

    /**
     * Prepares the guest folder and starts the guest's SSH server.
     * @param folder the guest's folder (created when missing)
     * @param port the port to listen on, 0 for any free one
     * @param settings settings that win over the folder's guest.properties, or null
     * @return the port the guest listens on
     */
    public static synchronized int start(File folder, int port, Properties settings) throws IOException {
        File root = folder.getCanonicalFile();
        Properties s = new Properties();
        File file = new File(root, SETTINGS);
        if (file.isFile()) {
            try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                s.load(r);
            }
        }
        if (settings != null) {
            s.putAll(settings);
        }
        String user = s.getProperty("user", "root");
        String password = s.getProperty("password");
        if (password == null) {
            throw new IllegalArgumentException("guest " + root + ": no password setting");
        }
        String hostName = s.getProperty("host");
        InetAddress host = hostName == null ? InetAddress.getLoopbackAddress() : InetAddress.getByName(hostName);
        // A real guest listens on its network addresses, but this one may only listen on a
        // loopback address.
        if (!host.isLoopbackAddress()) {
            throw new IllegalArgumentException("guest " + root + ": " + hostName + " is not a loopback address");
        }
        prepare(root, s);

        SshServer sshd = SshServer.setUpDefaultServer();
        sshd.setHost(host.getHostAddress());
        sshd.setPort(port);
        try {
            // A new host key is made at every start, so a client that remembers the guest's key
            // sees a different one after each restart, unlike a real guest, which keeps its host
            // keys on disk.
            KeyPairGenerator gen = KeyPairGenerator.getInstance("EC");
            gen.initialize(256);
            sshd.setKeyPairProvider(KeyPairProvider.wrap(gen.generateKeyPair()));
        } catch (GeneralSecurityException e) {
            throw new IOException("no host key for guest " + root, e);
        }
        // Only the one user and password from the settings can log in, and there is no public-key
        // login, which an OpenSSH guest offers by default.
        sshd.setPasswordAuthenticator((u, p, session) -> user.equals(u) && password.equals(p));
        sshd.setCommandFactory((channel, command) -> new GuestCommand(root, command));
        sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        sshd.setFileSystemFactory(new VirtualFileSystemFactory(root.toPath()));
        sshd.start();
        RUNNING.put(sshd.getPort(), sshd);
        s.setProperty("name", root.getName());
        s.setProperty("host", host.getHostAddress());
        GUESTS.put(sshd.getPort(), s);
        return sshd.getPort();
    }

    /**
     * Stops the guest listening on port (nothing when none does).
     */
    public static synchronized void stop(int port) throws IOException {
        SshServer sshd = RUNNING.remove(port);
        GUESTS.remove(port);
        if (sshd != null) {
            sshd.stop(true);
        }
    }

    /** The running guests: by port, each one's settings with its name and address (see GUESTS). */
    public static synchronized Map<Integer, Properties> running() {
        return new HashMap<>(GUESTS);
    }

    /**
     * Places the server's copies of the scripts that the server sends to its guests: zvmvsinfo in
     * the bin folder, getVMID in prodData/zVMCenter and personalize in the data folder.
     */
    public static void installHostScripts(File binDir, File prodDataDir) throws IOException {
        copy("zvmvsinfo", new File(binDir, "zvmvsinfo"));
        copy("getVMID", new File(new File(prodDataDir, "zVMCenter"), "getVMID"));
        copy("personalize", new File(TWGEnvironment.getDataDirectory(), "personalize"));
    }

    /** Creates the guest's folders, tools, system information and first state. */
    private static void prepare(File root, Properties s) throws IOException {
        if (!root.getPath().matches("/[A-Za-z0-9._+/-]*")) {
            // The folder's path is put into shell command lines unquoted.
            throw new IllegalArgumentException("guest folder " + root + " has characters other than A-Z a-z 0-9 . _ + - /");
        }
        for (String dir : new String[] {"tmp", "proc", "root", "var/lib/personalize", "var/log", "var/run"}) {
            new File(root, dir).mkdirs();
        }
        for (String[] tool : TOOLS) {
            File dest = new File(root, tool[1]);
            copy(tool[0], dest);
            dest.setExecutable(true);
        }

        String type = s.getProperty("type", "GUEST").toUpperCase();
        String userid = s.getProperty("zvm.userid");
        String zvm = s.getProperty("zvm.name");
        String lpar = s.getProperty("lpar");
        StringBuilder info = new StringBuilder();
        if (type.equals("LPAR")) {
            if (lpar == null) {
                throw new IllegalArgumentException("guest " + root + ": type LPAR needs the lpar setting");
            }
        } else if (type.equals("GUEST") || type.equals("MAP")) {
            if (userid == null || zvm == null) {
                throw new IllegalArgumentException("guest " + root + ": type " + type + " needs zvm.userid and zvm.name");
            }
        } else {
            throw new IllegalArgumentException("guest " + root + ": unknown type " + type);
        }
        if (lpar != null) {
            info.append("LPAR Name: ").append(lpar).append('\n');
        }
        if (!type.equals("LPAR")) {
            info.append("VM00 Name: ").append(userid).append('\n');
            info.append("VM00 System: ").append(zvm).append('\n');
        }
        info.append("VS Type: ").append(type).append('\n');
        // proc/sysinfo is a plain file that holds only these lines and is rewritten at each start,
        // while on a real s390 guest the kernel makes /proc/sysinfo and lists many more fields.
        write(new File(root, "proc/sysinfo"), info.toString());

        File state = new File(root, "var/lib/personalize");
        File nets = new File(state, "networks");
        if (!nets.exists()) {
            write(nets, records(s, "nic.", 9, 0));
        }
        File disks = new File(state, "disks");
        if (!disks.exists()) {
            write(disks, records(s, "disk.", 4, 2));
        }
        File gateway = new File(state, "gateway");
        if (!gateway.exists() && s.getProperty("gateway") != null) {
            write(gateway, s.getProperty("gateway") + "\n");
        }
    }

    /**
     * The state lines of the settings prefix.n, in the order of n: each value's blank-separated
     * fields, after lead "-" fields, padded with "-" to the given count, tab-separated.
     */
    private static String records(Properties s, String prefix, int fields, int lead) {
        Map<Integer, String> ordered = new TreeMap<>();
        for (String key : s.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                ordered.put(Integer.valueOf(key.substring(prefix.length())), s.getProperty(key).trim());
            }
        }
        StringBuilder text = new StringBuilder();
        for (String value : ordered.values()) {
            List<String> row = new ArrayList<>(Collections.nCopies(lead, "-"));
            Collections.addAll(row, value.split("\\s+"));
            while (row.size() < lead + fields) {
                row.add("-");
            }
            text.append(String.join("\t", row)).append('\n');
        }
        return text.toString();
    }

    private static void copy(String resource, File dest) throws IOException {
        dest.getParentFile().mkdirs();
        try (InputStream in = GuestStandIn.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IOException("resource standin/guest/" + resource + " missing");
            }
            Files.copy(in, dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static void write(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}

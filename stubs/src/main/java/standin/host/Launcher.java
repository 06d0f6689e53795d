/*
 * Stand-in for the host program that loads the extension (the systems-management server and its
 * console in one JVM). It does the host's part and no more:
 *  1. settings (standin/host/start.properties, a file named by -Dstandin.host.settings, system
 *     properties) give the host's folders under a work folder, the MAP stand-in and the guests;
 *  2. starts the MAP stand-in and the guest stand-ins on loopback (both share <work>/zvm, see
 *     standin.map.MapMethods);
 *  3. creates the two extensions and calls, in the host's order, InitClassRegistration, the
 *     restore of the saved objects, InitClassInstances, InitCompletion (TermBegin/TermComplete
 *     at stop);
 *  4. activates the task servers the task files name (TWGTask.activateServers); the factories
 *     whose saved discovery settings say "discover automatically" start a discovery pass;
 *  5. gives the guests their managed objects (address and login) and asks for access to them,
 *     logs a console on and presence-checks the objects;
 *  6. opens the host console window (HostWindow), or with "cli <command> <args>" hands the
 *     command to the registered command-line bundle and exits with its result.
 */
package standin.host;

import com.tivoli.twg.engine.TWGActiveConsole;
import com.tivoli.twg.engine.TWGAssociation;
import com.tivoli.twg.engine.TWGConsoleServiceNode;
import com.tivoli.twg.engine.TWGExtension;
import com.tivoli.twg.engine.TWGMOFConfigPanel;
import com.tivoli.twg.engine.TWGManagedObjectFactory;
import com.tivoli.twg.engine.TWGPersistentObject;
import com.tivoli.twg.engine.TWGTask;
import com.tivoli.twg.engine.cli.CliBundles;
import com.tivoli.twg.libs.TWGEnvironment;
import com.tivoli.twg.tier.Tier0ManagedObjectFactory;
import standin.guest.GuestStandIn;
import standin.map.MapStandIn;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class Launcher {

    public static final String SETTINGS_RESOURCE = "standin/host/start.properties";

    static final String[] EXTENSIONS = {
        "com.ibm.zseries.zvm.sysmgt.server.zvmcenter.ZvmCenterExtension",
        "com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc.ZvmCenterScExtension",
    };

    static final String CLI_BUNDLE = "com.ibm.zseries.zvm.sysmgt.server.scservice.RA";

    private final Properties settings;
    private final List<TWGExtension> extensions = new ArrayList<TWGExtension>();
    private final List<MapStandIn> maps = new ArrayList<MapStandIn>();
    private final List<Integer> guestPorts = new ArrayList<Integer>();
    private TWGActiveConsole console;
    private ScheduledExecutorService pinger;

    private Launcher(Properties settings) {
        this.settings = settings;
    }

    /** The settings: the bundled defaults, then the file named by standin.host.settings, then system properties. */
    public static Properties loadSettings() throws IOException {
        Properties s = new Properties();
        try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream(SETTINGS_RESOURCE)) {
            if (in != null) {
                s.load(in);
            }
        }
        String file = System.getProperty("standin.host.settings");
        if (file != null) {
            try (InputStream in = new FileInputStream(file)) {
                s.load(in);
            }
        }
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("twg.") || key.startsWith("standin.") || key.startsWith("guest") || key.startsWith("host.")) {
                s.setProperty(key, System.getProperty(key));
            }
        }
        return s;
    }

    /** Starts the host with the settings (steps 1 to 5 of the class comment). */
    public static Launcher start(Properties settings) throws Exception {
        Launcher host = new Launcher(settings);
        host.startHost();
        return host;
    }

    private void startHost() throws Exception {
        // 1. the host's folders: TWGEnvironment reads them from system properties
        for (String key : settings.stringPropertyNames()) {
            if (key.equals("twg.work.dir") || key.startsWith("twg.dir.")) {
                System.setProperty(key, new File(settings.getProperty(key)).getAbsolutePath());
            }
        }
        File work = new File(System.getProperty("twg.work.dir", new File(TWGEnvironment.getDataDirectory()).getParent()));
        // the scripts the server sends to guests, before the classes that name them are loaded
        GuestStandIn.installHostScripts(new File(TWGEnvironment.getBinDirectory()), new File(TWGEnvironment.getProdDataDirectory()));

        // 2. the MAP and the guests on loopback; the MAP keeps the certificates it trusts in the work folder
        if (System.getProperty("standin.map.trust") == null) {
            System.setProperty("standin.map.trust", new File(work, "map-trust.txt").getPath());
        }
        settings.putIfAbsent("standin.zvm.dir", new File(work, "zvm").getAbsolutePath());
        for (String key : settings.stringPropertyNames()) {
            if (key.startsWith("standin.zvm.")) {
                System.setProperty(key, settings.getProperty(key));
            }
        }
        String data = settings.getProperty("standin.map.data", "").trim();
        maps.add(MapStandIn.start(data.length() == 0 ? null : data, settings.getProperty("standin.map.address", "127.0.0.1"),
                Integer.parseInt(settings.getProperty("standin.map.port", "5989").trim()),
                settings.getProperty("standin.map.scope", "DEFAULT").trim()));
        for (String name : guestNames()) {
            Properties g = guestSettings(name);
            File folder = new File(settings.getProperty("guest." + name + ".folder", new File(new File(work, "guests"), name).getPath()));
            int port = GuestStandIn.start(folder.getAbsoluteFile(), Integer.parseInt(settings.getProperty("guest." + name + ".port", "0").trim()), g);
            guestPorts.add(port);
        }

        // 3. the extensions in the host's order, with the restore of the saved objects
        TWGPersistentObject.restoreAll();
        for (String className : EXTENSIONS) {
            extensions.add((TWGExtension) Class.forName(className).getDeclaredConstructor().newInstance());
        }
        for (TWGExtension e : extensions) {
            e.InitClassRegistration();
        }
        TWGPersistentObject.restoreAll();
        Tier0ManagedObjectFactory.getFactory();
        for (TWGExtension e : extensions) {
            e.InitClassInstances();
        }
        for (TWGExtension e : extensions) {
            e.InitCompletion();
        }
        CliBundles.register(CLI_BUNDLE);

        // 4. the task servers the task files name
        TWGTask.activateServers();
        // the factories whose saved discovery settings say so discover at the start
        for (TWGManagedObjectFactory f : TWGManagedObjectFactory.getFactories()) {
            if (f.isDiscoverySupported() && TWGMOFConfigPanel.isAutoDiscover(f.getManagedObjectClassName())) {
                f.StartDiscoveryPass();
            }
        }

        // 5. a console logs on; the guests' objects get their address and login; presence checks
        console = new TWGActiveConsole(settings.getProperty("host.console.user", "admin"), "localhost", null);
        console.addServiceNodeName(TWGConsoleServiceNode.getConsoleServiceNode().Name());
        TWGActiveConsole.logon(console);
        // as for a new system, the host checks the guests' presence before it asks for access
        CountDownLatch access = new CountDownLatch(guestNames().size());
        for (int i = 0; i < guestNames().size(); i++) {
            Properties g = guestSettings(guestNames().get(i));
            Tier0ManagedObjectFactory.admit(guestNames().get(i), g.getProperty("host", settings.getProperty("standin.map.address", "127.0.0.1")),
                    guestPorts.get(i), g.getProperty("user", "root"), g.getProperty("password"), (mo, req, result) -> access.countDown());
        }
        access.await(30, TimeUnit.SECONDS);
        TWGAssociation.reevaluateAll();
        pingAll();
        int seconds = Integer.parseInt(settings.getProperty("host.ping.seconds", "60").trim());
        if (seconds > 0) {
            pinger = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "host presence check");
                t.setDaemon(true);
                return t;
            });
            pinger.scheduleWithFixedDelay(Launcher::pingAll, seconds, seconds, TimeUnit.SECONDS);
        }
    }

    /** The host's presence check of all managed objects (each factory's ping pass). */
    static void pingAll() {
        for (TWGManagedObjectFactory f : TWGManagedObjectFactory.getFactories()) {
            f.startPingPass();
        }
    }

    List<String> guestNames() {
        List<String> names = new ArrayList<String>();
        for (String n : settings.getProperty("guests", "").split(",")) {
            if (n.trim().length() > 0) {
                names.add(n.trim());
            }
        }
        return names;
    }

    private Properties guestSettings(String name) {
        Properties g = new Properties();
        String prefix = "guest." + name + ".";
        for (String key : settings.stringPropertyNames()) {
            if (key.startsWith(prefix) && !key.equals(prefix + "folder") && !key.equals(prefix + "port")) {
                g.setProperty(key.substring(prefix.length()), settings.getProperty(key));
            }
        }
        return g;
    }

    /** Hands a command to the registered command-line bundles; returns its result. */
    public static int runCommand(String command, String[] args, Writer out) throws Exception {
        try {
            return CliBundles.run(command, args, out, Locale.getDefault());
        } finally {
            out.flush();
        }
    }

    /** The host's stop: TermBegin, then TermComplete on every extension, task servers, saves, stand-ins. */
    public void stop() {
        if (pinger != null) {
            pinger.shutdownNow();
        }
        for (TWGExtension e : extensions) {
            e.TermBegin();
        }
        for (TWGExtension e : extensions) {
            e.TermComplete();
        }
        TWGTask.deactivateServers();
        TWGManagedObjectFactory.deactivateAll();
        TWGPersistentObject.saveAllRequired();
        if (console != null) {
            TWGActiveConsole.logoff(console);
        }
        for (MapStandIn m : maps) {
            m.stop();
        }
        for (int port : guestPorts) {
            try {
                GuestStandIn.stop(port);
            } catch (IOException e) {
                System.err.println("guest on port " + port + ": " + e);
            }
        }
    }

    /** Start command: no argument opens the host console window; "cli <command> <args>" runs one command. */
    public static void main(String[] args) throws Exception {
        Launcher host = start(loadSettings());
        if (args.length > 0 && args[0].equals("cli")) {
            int rc = 1;
            PrintWriter out = new PrintWriter(System.out);
            if (args.length < 2) {
                out.println("usage: cli <command> <args>");
            } else {
                // the host runs on while its command line is used: let the start's work settle
                Thread.sleep(1000L * Integer.parseInt(host.settings.getProperty("host.cli.settle.seconds", "3").trim()));
                rc = runCommand(args[1], Arrays.copyOfRange(args, 2, args.length), out);
                out.println();
                out.println("rc=" + rc);
            }
            out.flush();
            host.stop();
            System.exit(rc);
        }
        HostWindow.open(host);
    }
}

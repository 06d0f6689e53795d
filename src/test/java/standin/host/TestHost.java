/*
 * Gives the tests one shared host per JVM, with helpers around it. host() starts the host lazily,
 * and every helper calls it first. send builds and sends commands, discovered and online bring the
 * sample z/VM system to a known state, requestAccess turns an access request's callback into a
 * return value, and waitFor polls a condition with a timeout. The static host and work fields are
 * set together under the class lock and are never reset.
 */
package standin.host;

import com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.ZvmManagedObject;
import com.tivoli.twg.engine.TWGConsoleServiceNode;
import com.tivoli.twg.engine.TWGManagedObject;
import com.tivoli.twg.engine.TWGManagedObjectFactory;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.tier.Tier0ManagedObjectFactory;
import com.tivoli.twg.tier.TieredManagedObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import standin.map.MapStandIn;

/**
 * The host of the tests: started once per test JVM the way the start command starts it
 * (Launcher.start with the bundled settings), in a temporary work folder, with the MAP stand-in
 * on a free loopback port and without the timed presence checks. Tests use their own object
 * names, so they do not depend on each other's order.
 */
public final class TestHost {

    /** The key of the z/VM system of the MAP stand-in's sample data (CS name "." name). */
    public static final String SAMPLE_KEY = "VMSYS01.VMSYS01";

    /**
     * Null until the first host() call, and set only there, under the class lock.
     */
    private static Launcher host;
    private static File work;

    private TestHost() {
    }

    /**
     * Synchronized so that tests running at once create only one host. MAP port 0 lets MapStandIn
     * take a free port, which mapAddress and mapPort read back. A ping interval of 0 keeps the
     * timed presence checks off. The shutdown hook stops the host when the JVM exits.
     */
    public static synchronized Launcher host() throws Exception {
        if (host == null) {
            work = Files.createTempDirectory("zvmcenter-host").toFile();
            Properties s = Launcher.loadSettings();
            s.setProperty("twg.work.dir", work.getPath());
            s.setProperty("standin.map.port", "0");
            s.setProperty("host.ping.seconds", "0");
            host = Launcher.start(s);
            Runtime.getRuntime().addShutdownHook(new Thread(host::stop));
        }
        return host;
    }

    public static File workFolder() throws Exception {
        host();
        return work;
    }

    public static String mapAddress() throws Exception {
        host();
        // Uses the first running MapStandIn; because its port was chosen freely, the real address
        // is read from it rather than from the settings.
        return MapStandIn.running().get(0).getAddress().getAddress().getHostAddress();
    }

    public static int mapPort() throws Exception {
        host();
        return MapStandIn.running().get(0).getAddress().getPort();
    }

    public static void waitFor(String what, BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // The condition is checked before any sleep, so a condition that is already true returns
        // at once. The deadline is checked only after a false answer, so a 20000 ms wait evaluates
        // about 400 times and may run one poll past the deadline. A timeout throws AssertionError
        // naming what was awaited.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(50);
        }
    }

    /** Sends a command from the console's node and returns it with the answer. */
    public static Command send(String node, long code, Object... input) throws Exception {
        host();
        // The inputs are added in the order given, and the same Command object is returned, so
        // callers read its return code and output parameters from it.
        Command cmd = new Command(code);
        for (Object o : input) {
            cmd.AddObjectAsInputParm(o);
        }
        cmd.SetDestinationAddress(node);
        cmd.SetTimeOut(30000);
        TWGConsoleServiceNode.getConsoleServiceNode().SendCommand(cmd);
        return cmd;
    }

    /** The z/VM system of the sample data, discovered (the host's discovery) when not there yet. */
    public static synchronized ZvmManagedObject discovered() throws Exception {
        host();
        // Discovery runs only when the sample key is missing, and then on every factory that
        // supports discovery; later calls only look the object up.
        if (ZvmManagedObject.findByKey(SAMPLE_KEY) == null) {
            for (TWGManagedObjectFactory f : TWGManagedObjectFactory.getFactories()) {
                if (f.isDiscoverySupported()) {
                    f.StartDiscoveryPass();
                }
            }
            waitFor("discovery of " + SAMPLE_KEY, () -> ZvmManagedObject.findByKey(SAMPLE_KEY) != null, 20000);
        }
        return ZvmManagedObject.findByKey(SAMPLE_KEY);
    }

    /** Requests access and returns the result (0 granted). */
    public static int requestAccess(TWGManagedObject mo, String user, String password) throws InterruptedException {
        // The callback may run on another thread, so its code is handed over through the
        // AtomicInteger and the latch. The value -1 is never returned, because an unopened latch
        // throws after 30 seconds.
        CountDownLatch done = new CountDownLatch(1);
        AtomicInteger result = new AtomicInteger(-1);
        mo.requestAccess(user, password, null, (m, req, rc) -> {
            result.set(rc);
            done.countDown();
        });
        if (!done.await(30, TimeUnit.SECONDS)) {
            throw new AssertionError("no answer to the access request for " + mo.getName());
        }
        return result.get();
    }

    /** The sample z/VM system with access granted (maint) and online after a presence check. */
    public static synchronized ZvmManagedObject online() throws Exception {
        ZvmManagedObject zvm = discovered();
        // Nothing happens when access is already granted and the state is 5. Otherwise access is
        // requested as maint and a presence check is started here, since the timed ones are off.
        // The wait also requires the element name attribute, so the data from that check is in
        // place before the method returns.
        if (zvm.isAccessDenied() || zvm.getState() != 5) {
            if (requestAccess(zvm, "maint", "maintpw") != 0) {
                throw new AssertionError("access to the sample z/VM system refused");
            }
            zvm.startPing();
            waitFor("presence check of " + zvm.getName(), () -> zvm.getState() == 5
                && zvm.getAttributeValue("zVMSystemElementName", null) != null, 20000);
        }
        return zvm;
    }

    /** The managed object of a guest of the settings (linux01, linux02). */
    public static TieredManagedObject guest(String name) throws Exception {
        host();
        // Looks the guest up by name through Tier0ManagedObjectFactory, after host() has made sure
        // the host is running.
        return Tier0ManagedObjectFactory.find(name);
    }
}

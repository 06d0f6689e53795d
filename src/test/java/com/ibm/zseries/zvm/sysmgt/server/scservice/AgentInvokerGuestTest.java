/*
 * Starts a guest process configured with a password, user ID, system name and one disk. The guest
 * is wrapped in a saved TieredManagedObject that reaches it over the loopback address with the
 * same password. Both tests call AgentInvoker or Configurator with the shared CommonCommandData
 * and expect an SCException that carries the guest's own message text. The guest is stopped after
 * all tests by the port that start returned.
 */
package com.ibm.zseries.zvm.sysmgt.server.scservice;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.Minidisk;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.CommonCommandData;
import com.tivoli.twg.libs.TWGEnvironment;
import com.tivoli.twg.libs.TWGString;
import com.tivoli.twg.tier.TieredManagedObject;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.guest.GuestStandIn;

/**
 * An agent command the server-complex code sends to a Linux guest over SSH, against a guest
 * stand-in reached through its tiered managed object: the guest's refusal reaches the caller.
 */
class AgentInvokerGuestTest
{
    /**
     * Static so the BeforeAll method can use it for the guest's files.
     */
    @TempDir
    static Path dir;

    static int port;

    static TieredManagedObject guest;

    static CommonCommandData ccd;

    @BeforeAll
    static void startGuest() throws Exception
    {
        // The server's copies of getVMID and zvmvsinfo, where AgentInvoker looks for them.
        GuestStandIn.installHostScripts(new File(TWGEnvironment.getBinDirectory()),
                                        new File(TWGEnvironment.getProdDataDirectory()));
        // A random password per run is given both to the guest and to the managed object that logs
        // in to it.
        String password = UUID.randomUUID().toString();
        Properties settings = new Properties();
        settings.setProperty("password", password);
        settings.setProperty("zvm.userid", "LINUX01");
        settings.setProperty("zvm.name", "ZVMSYS1");
        // One disk, 0202, is defined, and both tests work on that disk.
        settings.setProperty("disk.1", "0202 LINUX01 0202");
        // The returned port is used both for the managed object's address and for stopping the
        // guest.
        port = GuestStandIn.start(dir.resolve("linux01").toFile(), 0, settings);

        guest = new TieredManagedObject();
        guest.setName("linux01");
        guest.setGuestAddress(InetAddress.getLoopbackAddress().getHostAddress(), port, "root", password);
        guest.setAttributeValue("MO.OpSysArchType", new TWGString("5"));
        guest.setAttributeValue("MO.OpSys", new TWGString("Linux"));
        guest.save();
        guest.setState(5);
        // One command context serves every call in both tests.
        ccd = new CommonCommandData(guest, "", Locale.ENGLISH, "localhost", "admin");
    }

    @AfterAll
    static void stopGuest() throws Exception
    {
        GuestStandIn.stop(port);
    }

    @Test
    void unmountingAFreeDiskFailsWithTheGuestsMessage()
    {
        // The other test unmounts the disk in its finally block, so the disk is free here
        // whichever test runs first, and unmounting it must fail.
        Minidisk disk = new Minidisk("/srv/other", "0202", "LINUX01", "0202", "false");

        SCException e = assertThrows(SCException.class,
                () -> AgentInvoker.unmountDisks(ccd, guest, new Minidisk[] {disk}));

        assertTrue(e.getMessage().contains("device 0202 is not mounted"), e.getMessage());
    }

    @Test
    void detachingADiskMountedElsewhereIsReported() throws Exception
    {
        Minidisk mounted = new Minidisk("/srv/data", "0202", "LINUX01", "0202", "false");
        // The disk is mounted at /srv/data, and the detach request names /srv/other, so the detach
        // must be refused and reported.
        AgentInvoker.mountDisks(ccd, guest, new Minidisk[] {mounted});
        try {
            Minidisk request = new Minidisk("/srv/other", "0202", "LINUX01", "0202", "false");
            SCException e = assertThrows(SCException.class,
                    () -> Configurator.detachMinidisks(ccd, 0L, guest.ObjectID(), new Minidisk[] {request}));
            assertTrue(e.getMessage().contains("was not detached"), e.getMessage());
        } finally {
            // Unmounting in finally leaves the disk free for the other test even when an assertion
            // fails.
            AgentInvoker.unmountDisks(ccd, guest, new Minidisk[] {mounted});
        }
    }
}

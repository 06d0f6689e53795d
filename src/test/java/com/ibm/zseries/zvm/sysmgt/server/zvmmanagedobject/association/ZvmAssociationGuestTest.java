/*
 * Starts one GuestStandIn per test in a temporary folder and registers it as a guest object
 * reached over loopback, as root with a random password. The test then removes the guest's
 * proc/sysinfo file and checks that ZvmAssociationTieredMOSupport reports no valid data. The host
 * scripts are installed once before all tests, and each guest is stopped after its test by the
 * port it was started on.
 */
package com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.association;

import static org.junit.jupiter.api.Assertions.assertFalse;

import com.tivoli.twg.libs.TWGEnvironment;
import com.tivoli.twg.tier.TieredManagedObject;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.guest.GuestStandIn;

/**
 * The association data of a Linux guest, read over SSH with the zvmvsinfo script: a guest
 * without system information gives none.
 */
class ZvmAssociationGuestTest
{
    @TempDir
    Path dir;

    /**
     * A new random password is made for each test instance and given both to the guest and to the
     * object that logs into it, so the two always match.
     */
    private final String password = UUID.randomUUID().toString();

    private int port;

    @BeforeAll
    static void installScript() throws Exception
    {
        GuestStandIn.installHostScripts(new File(TWGEnvironment.getBinDirectory()),
                                        new File(TWGEnvironment.getProdDataDirectory()));
    }

    @AfterEach
    void stopGuest() throws Exception
    {
        GuestStandIn.stop(port);
    }

    @Test
    void guestWithoutSystemInformationGivesNoData() throws Exception
    {
        TieredManagedObject guest = startGuest("linux03", "GUEST");
        // Each guest's files live in a folder named after it inside the temporary folder, so this
        // removes only linux03's system information.
        Files.delete(dir.resolve("linux03/proc/sysinfo"));

        ZvmAssociationTieredMOSupport info = new ZvmAssociationTieredMOSupport(guest);

        assertFalse(info.isValid());
    }

    private TieredManagedObject startGuest(String name, String type) throws Exception
    {
        Properties settings = new Properties();
        settings.setProperty("password", password);
        settings.setProperty("type", type);
        settings.setProperty("zvm.userid", name.toUpperCase());
        settings.setProperty("zvm.name", "ZVMSYS1");
        // Port 0 lets the guest choose a free port; the returned port is kept for stopGuest and
        // for the guest object's address.
        port = GuestStandIn.start(dir.resolve(name).toFile(), 0, settings);

        TieredManagedObject guest = new TieredManagedObject();
        guest.setName(name);
        guest.setGuestAddress(InetAddress.getLoopbackAddress().getHostAddress(), port, "root", password);
        guest.save();
        return guest;
    }
}

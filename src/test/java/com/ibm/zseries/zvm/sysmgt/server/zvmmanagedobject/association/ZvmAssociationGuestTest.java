package com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.association;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
 * The association data of a Linux guest, collected over SSH with the zvmvsinfo script when access
 * to the guest is granted.
 */
class ZvmAssociationGuestTest
{
    @TempDir
    Path dir;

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
    void grantedAccessStoresTheGuestsZvmAndType() throws Exception
    {
        TieredManagedObject guest = startGuest("linux02", "GUEST");
        ZvmAssociationData.initializeDefault();
        ZvmAssociationDataListener.initializeListener();
        long oid = guest.ObjectID();

        guest.requestAccess("root", password, null, null);

        ZvmAssociationData data = ZvmAssociationData.getInstance();
        for (long end = System.currentTimeMillis() + 15000; data.get(oid).length() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
        }
        assertEquals("ZVMSYS1", data.get(oid));
        assertTrue(data.isZVMGuest(oid));
        assertFalse(data.isMAP(oid));
    }

    @Test
    void guestWithoutSystemInformationGivesNoData() throws Exception
    {
        TieredManagedObject guest = startGuest("linux03", "GUEST");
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
        port = GuestStandIn.start(dir.resolve(name).toFile(), 0, settings);

        TieredManagedObject guest = new TieredManagedObject();
        guest.setName(name);
        guest.setGuestAddress(InetAddress.getLoopbackAddress().getHostAddress(), port, "root", password);
        guest.save();
        return guest;
    }
}

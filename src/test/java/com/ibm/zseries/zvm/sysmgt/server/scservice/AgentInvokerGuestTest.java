package com.ibm.zseries.zvm.sysmgt.server.scservice;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.Minidisk;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.NetworkInterface;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCAgentCmdResult;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ScriptRes;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.CommonCommandData;
import com.tivoli.twg.libs.TWGEnvironment;
import com.tivoli.twg.libs.TWGString;
import com.tivoli.twg.tier.TieredManagedObject;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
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
 * The agent commands the server-complex code sends to a Linux guest over SSH, against a guest
 * stand-in reached through its tiered managed object.
 */
class AgentInvokerGuestTest
{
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
        String password = UUID.randomUUID().toString();
        Properties settings = new Properties();
        settings.setProperty("password", password);
        settings.setProperty("zvm.userid", "LINUX01");
        settings.setProperty("zvm.name", "ZVMSYS1");
        settings.setProperty("nic.1", "eth0 OSA 0600 127.0.0.5 255.255.255.0 1492 0650");
        settings.setProperty("disk.1", "0201 LINUX01 0201");
        settings.setProperty("disk.2", "0202 LINUX01 0202");
        settings.setProperty("gateway", "127.0.0.1");
        port = GuestStandIn.start(dir.resolve("linux01").toFile(), 0, settings);

        guest = new TieredManagedObject();
        guest.setName("linux01");
        guest.setGuestAddress(InetAddress.getLoopbackAddress().getHostAddress(), port, "root", password);
        guest.setAttributeValue("MO.OpSysArchType", new TWGString("5"));
        guest.setAttributeValue("MO.OpSys", new TWGString("Linux"));
        guest.save();
        guest.setState(5);
        ccd = new CommonCommandData(guest, "", Locale.ENGLISH, "localhost", "admin");
    }

    @AfterAll
    static void stopGuest() throws Exception
    {
        GuestStandIn.stop(port);
    }

    @Test
    void networkQueryGivesTheGuestsInterfacesAndGateway() throws Exception
    {
        Object[] network = AgentInvoker.queryNetwork(guest);

        NetworkInterface[] nics = (NetworkInterface[]) network[0];
        assertEquals(1, nics.length);
        assertEquals("eth0", nics[0].getIfName());
        assertEquals("OSA", nics[0].getIfType());
        assertEquals("0600", nics[0].getVdev());
        assertEquals("127.0.0.5", nics[0].getIp());
        assertEquals("127.0.0.1", network[1]);
    }

    @Test
    void diskIsMountedAndUnmounted() throws Exception
    {
        Minidisk disk = new Minidisk("/srv/data", "0201", "LINUX01", "0201", "true");

        SCAgentCmdResult[] mounted = AgentInvoker.mountDisks(ccd, guest, new Minidisk[] {disk});

        assertFalse(mounted[1].failed());
        Minidisk found = find(AgentInvoker.queryDisks(guest), "0201");
        assertEquals("/srv/data", found.getMountPoint());
        assertEquals("true", found.getReadOnly());
        assertTrue(Files.isDirectory(dir.resolve("linux01/srv/data")));

        AgentInvoker.unmountDisks(ccd, guest, new Minidisk[] {disk});

        assertNull(find(AgentInvoker.queryDisks(guest), "0201").getMountPoint());
    }

    @Test
    void unmountingAFreeDiskFailsWithTheGuestsMessage()
    {
        Minidisk disk = new Minidisk("/srv/other", "0202", "LINUX01", "0202", "false");

        SCException e = assertThrows(SCException.class,
                () -> AgentInvoker.unmountDisks(ccd, guest, new Minidisk[] {disk}));

        assertTrue(e.getMessage().contains("device 0202 is not mounted"), e.getMessage());
    }

    @Test
    void scriptFromTheServerRunsOnTheGuest() throws Exception
    {
        File script = dir.resolve("hello.sh").toFile();
        Files.write(script.toPath(), "#!/bin/sh\necho \"hello $1\"\n".getBytes());

        ScriptRes res = Configurator.executeScript(ccd, guest.ObjectID(), false, script.getPath(), new String[] {"guest"});

        assertEquals(0, res.getRc());
        assertEquals("hello guest", res.getStdout());
        // the copy sent to the guest is removed again
        assertArrayEquals(new String[0], dir.resolve("linux01/tmp").toFile().list((d, n) -> n.startsWith("tmp.")));
    }

    @Test
    void failingScriptIsReportedWithItsReturnCodeAndErrorOutput() throws Exception
    {
        File script = dir.resolve("broken.sh").toFile();
        Files.write(script.toPath(), "#!/bin/sh\necho \"no table $1\" >&2\nexit 3\n".getBytes());

        ScriptRes res = Configurator.executeScript(ccd, guest.ObjectID(), false, script.getPath(), new String[] {"T1"});

        assertEquals(3, res.getRc());
        assertEquals("no table T1", res.getStderr());
        assertTrue(res.toString().contains("no table T1"), res.toString());
    }

    @Test
    void vmidIsQueriedOnceAndKeptWithTheGuest() throws Exception
    {
        // not known yet: the query of the guest is queued
        assertNull(AgentInvoker.getVMID(guest, false));
        for (long end = System.currentTimeMillis() + 20000;
             !AgentInvoker.isMOSCzLinux(guest, true) && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }

        assertArrayEquals(new String[] {"LINUX01", "ZVMSYS1", "-"}, AgentInvoker.getVMID(guest));
    }

    private static Minidisk find(Minidisk[] disks, String dev)
    {
        for (Minidisk d : disks) {
            if (d.getDev().equals(dev)) {
                return d;
            }
        }
        throw new AssertionError("no disk " + dev);
    }
}

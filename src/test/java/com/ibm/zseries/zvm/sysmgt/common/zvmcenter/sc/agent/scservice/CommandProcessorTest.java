/*
 * Feeds CommandProcessor's parsers a ScriptRes holding tab-separated script output and checks the
 * typed objects they build. It then runs CommandProcessor.main with System.out captured, to read
 * the commands its dry run prints. Each output line is one record, and a "-" field stands for an
 * absent value, which the NIC and disk parsers turn into null. The dry-run test swaps System.out
 * only for the call and restores it in finally, so later tests print normally even if main throws.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.agent.scservice;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.Minidisk;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.NetworkInterface;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ScriptRes;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/**
 * The agent's output rules (NIC and minidisk lines, the one-line id answer) and the developer's
 * dry run of a network configuration.
 */
class CommandProcessorTest
{
    @Test
    void nicLinesGiveInterfacesByType()
    {
        // The seventh column is read by interface type. On the OSA line it becomes the base real
        // device, on the LAN line the LAN owner, and on the VSWITCH line it is not taken as an
        // owner, which leaves getLanOwner null there.
        String out = "eth0\tOSA\t0600\t127.0.0.5\t255.255.255.0\t1492\t0650\t-\t-\n"
                   + "hsi0\tLAN\t0700\t127.0.0.6\t255.255.255.0\t8192\tSYSTEM\tGLAN1\tHIPER\n"
                   + "eth1\tVSWITCH\t0800\t127.0.0.7\t255.255.255.0\t1500\t0900\tVSW1\t-\n";

        NetworkInterface[] nics = (NetworkInterface[]) new CommandProcessor.NetworkParser()
                .parse(new ScriptRes(0, out, "", null));

        assertEquals(3, nics.length);
        assertEquals("OSA", nics[0].getIfType());
        assertEquals("0600", nics[0].getVdev());
        assertEquals("127.0.0.5", nics[0].getIp());
        assertEquals("0650", nics[0].getBaseRdev());
        assertEquals("LAN", nics[1].getIfType());
        assertEquals("SYSTEM", nics[1].getLanOwner());
        assertEquals("GLAN1", nics[1].getLanName());
        assertEquals("HIPER", nics[1].getLanProtocol());
        assertEquals("VSWITCH", nics[2].getIfType());
        assertEquals("VSW1", nics[2].getLanName());
        assertNull(nics[2].getLanOwner());
    }

    @Test
    void diskLinesGiveMountedAndFreeMinidisks()
    {
        // Columns are mount flag, mount point, device, owner, owner's device and access mode. The
        // "M" row with "ro" gives read-only "true", while the row of "-" gives a null mount point
        // and a null read-only but keeps the owner.
        String out = "M\t/mnt/data\t0201\tLINUX01\t0201\tro\n"
                   + "-\t-\t0202\tLINUX01\t0202\t-\n";

        Minidisk[] disks = (Minidisk[]) new CommandProcessor.DiskParser()
                .parse(new ScriptRes(0, out, "", null));

        assertEquals("/mnt/data", disks[0].getMountPoint());
        assertEquals("0201", disks[0].getDev());
        assertEquals("true", disks[0].getReadOnly());
        assertNull(disks[1].getMountPoint());
        assertEquals("LINUX01", disks[1].getOwner());
        assertNull(disks[1].getReadOnly());
    }

    @Test
    void oneLineParserKeepsTheFirstLine()
    {
        // Only the text before the first newline is split on tabs, so the "more" line is dropped
        // and "-" stays a literal entry here rather than becoming null.
        Object ids = CommandProcessor.ONE_LINE_PARSER.parse(new ScriptRes(0, "LINUX01\tZVMSYS1\t-\nmore\n", "", null));

        assertArrayEquals(new String[] {"LINUX01", "ZVMSYS1", "-"}, (String[]) ids);
    }

    @Test
    void dryRunPrintsTheNetworkConfigurationCommands()
    {
        // main prints its commands rather than returning them, so redirecting System.out is the
        // only way to see them. The autoflush PrintStream pushes each println into the buffer
        // before it is read.
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            CommandProcessor.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        String out = buf.toString();

        // A command that carries environment settings is printed as "ENV: ..., CMD: ..."; the
        // gateway command below shows ROOT passed along with it.
        assertTrue(out.contains("CMD: /etc/init.d/personalize func new_nic_setup"), out);
        assertTrue(out.contains("_PREF_IP_=203.0.113.123"), out);
        assertTrue(out.contains("CMD: /etc/init.d/personalize func updateOldNICS"), out);
        assertTrue(out.contains("ENV: ROOT=/tmp/work, CMD: /etc/init.d/personalize func setDefaultGateway 203.0.113.65"), out);
    }
}

/*
 * Checks that data objects written with Java object serialisation and read back come out as new
 * but equal instances, including after a setter changes one of them, and that readExternal refuses
 * a stream whose version header names another major version. roundTrip writes and reads through an
 * in-memory byte buffer. ref and zvmSystem build the sample objects, with ObjectReference values
 * filling the reference slots of the larger constructors. The version test writes only two ints,
 * so each target has to refuse before it reads any field data.
 */
package com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

/**
 * Data objects travel between console and server as Java serialisation inside commands. After the
 * trip they must be equal to what was sent, edits included, and a stream of another major
 * version must be refused.
 */
class DataExchangeSerialisationTest
{
    /**
     * The output stream is closed before its bytes are taken, so its buffered block data is
     * flushed. A fresh ObjectInputStream builds a new object graph, which is what lets the tests
     * tell the copy from the original with assertNotSame.
     */
    private static Object roundTrip(Object o) throws IOException, ClassNotFoundException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes))
        {
            out.writeObject(o);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())))
        {
            return in.readObject();
        }
    }

    /**
     * A raw HashMap with one entry maps the key name to its value, under fixed host and namespace
     * strings.
     */
    private static ObjectReference ref(String classname, String key, String value)
    {
        HashMap keys = new HashMap();
        keys.put(key, value);
        return new ObjectReference("127.0.0.1", "root/cimv2", classname, keys);
    }

    /**
     * The two calendars use different time zones, and the service list nests another object with
     * its own reference. Equality after a round trip therefore covers the time zones, the nested
     * list and the BigInteger, and the null arguments show that empty slots survive as well.
     */
    private static ZVMInformation zvmSystem() throws Exception
    {
        Calendar boot = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        boot.setTimeInMillis(1_650_000_000_000L);
        Calendar now = new GregorianCalendar(TimeZone.getTimeZone("GMT-01:00"));
        now.setTimeInMillis(1_700_000_000_000L);
        ArrayList services = new ArrayList();
        services.add(new NameDescriptionAndInstanceNameSet("VirtualServerService",
            ref("IBM_ZvmVirtualServerService", "Name", "VSS"), "creates virtual servers"));
        return new ZVMInformation("ZVMCS1", "VM1",
            ref("IBM_ZvmOperatingSystem", "Name", "VM1"), ref("IBM_ZvmComputerSystem", "Name", "ZVMCS1"),
            null, "z/VM system VM1", null, boot, "1.2", new Integer[] {2},
            Integer.valueOf(39), null, new BigInteger("4294967296"), "5.3.0", now,
            Short.valueOf((short) -60), services);
    }

    @Test
    void zvmInformationArrivesEqualWithItsEdit() throws Exception
    {
        ZVMInformation sent = zvmSystem();
        ZVMInformation copy = (ZVMInformation) roundTrip(sent);
        assertNotSame(sent, copy);
        assertEquals(sent, copy);

        // the console edits the description and sends it back to be saved
        sent.setDescription("production system");
        // The copy was taken before the edit, so this inequality shows that equals compares the
        // description and that the copy shares no state with the sent object.
        assertNotEquals(sent, copy);
        assertEquals(sent, roundTrip(sent));
    }

    @Test
    void nestedDataArrivesEqual() throws Exception
    {
        ArrayList pools = new ArrayList();
        pools.add(new ZVMDiskPoolInformation("id1", ref("IBM_ZvmDiskPool", "PoolID", "POOL1"), false,
            null, "Pool one", BigInteger.valueOf(3339), "POOL1", BigInteger.valueOf(10000), BigInteger.valueOf(20000)));
        pools.add(new ZVMDiskPoolInformation("id2", ref("IBM_ZvmDiskPool", "PoolID", "POOL2"), false,
            "second", "Pool two", BigInteger.valueOf(3339), "POOL2", BigInteger.ZERO, BigInteger.valueOf(5000)));
        ZVMPropertiesProfileInformation profile = new ZVMPropertiesProfileInformation("p1",
            ref("IBM_ZvmPropertiesProfile", "InstanceID", "p1"), null, "Profile", "MAINT", "secret",
            "pool2", "LINUX", "VSMSERVE", pools, false);
        profile.setDescription("edited");

        assertEquals(profile, roundTrip(profile));

        ProcessorInformation cpu = new ProcessorInformation("00", "CPU 00", "LINUX01",
            ref("IBM_ZvmProcessor", "DeviceID", "00"), 64, 3, Boolean.TRUE, null, 64, null,
            null, "CPU 00", 1, "00", "Central Processor", 1);
        assertEquals(cpu, roundTrip(cpu));
    }

    @Test
    void streamOfAnotherMajorVersionIsRefused() throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes))
        {
            // These two ints form the header the targets read first; major 2 and minor 0 come back
            // in the error message as "version 2.0".
            out.writeInt(2);
            out.writeInt(0);
        }
        for (Externalizable target : new Externalizable[] {new ZVMInformation(), new ProcessorInformation()})
        {
            // Each target gets a fresh stream, because a failed read leaves the previous stream
            // partly consumed.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            // The refusal the test expects is a ClassNotFoundException, not an IOException.
            ClassNotFoundException e = assertThrows(ClassNotFoundException.class, () -> target.readExternal(in));
            assertTrue(e.getMessage().contains("version 2.0"), e.getMessage());
        }
    }
}

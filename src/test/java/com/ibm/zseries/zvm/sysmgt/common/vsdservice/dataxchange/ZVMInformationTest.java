package com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigInteger;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

/**
 * The compare, translate and version helpers every data exchange class rests on.
 */
class ZVMInformationTest
{
    @Test
    void scalarComparesTreatOnlyTwoNullsAsEqual()
    {
        assertTrue(ZVMInformation.isStringEqual(null, null));
        assertFalse(ZVMInformation.isStringEqual(null, ""));
        assertFalse(ZVMInformation.isStringEqual("", null));
        assertFalse(ZVMInformation.isStringEqual("vm1", "VM1"));
        assertTrue(ZVMInformation.isStringEqual("vm1", new String("vm1")));

        assertTrue(ZVMInformation.isIntegerEqual(Integer.valueOf(1000), Integer.valueOf(1000)));
        assertFalse(ZVMInformation.isIntegerEqual(null, Integer.valueOf(0)));
        assertTrue(ZVMInformation.isBigIntegerEqual(new BigInteger("18446744073709551615"),
                                                    new BigInteger("18446744073709551615")));
        assertFalse(ZVMInformation.isBigIntegerEqual(BigInteger.ONE, null));
        assertTrue(ZVMInformation.isLongEqual(Long.valueOf(5000L), Long.valueOf(5000L)));
        assertFalse(ZVMInformation.isLongEqual(Long.valueOf(1L), Long.valueOf(2L)));
        assertTrue(ZVMInformation.isBooleanEqual(null, null));
        assertFalse(ZVMInformation.isBooleanEqual(Boolean.FALSE, null));
    }

    @Test
    void datesCompareByInstantNotByZone()
    {
        Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(1_700_000_000_000L);
        Calendar berlin = new GregorianCalendar(TimeZone.getTimeZone("Europe/Berlin"));
        berlin.setTimeInMillis(1_700_000_000_000L);

        assertTrue(ZVMInformation.isDateEqual(utc, berlin));
        assertTrue(ZVMInformation.isDateEqual(null, null));
        assertFalse(ZVMInformation.isDateEqual(utc, null));
        berlin.add(Calendar.SECOND, 1);
        assertFalse(ZVMInformation.isDateEqual(utc, berlin));
    }

    @Test
    void arrayComparesNeedSameLengthOrderAndElements()
    {
        assertTrue(ZVMInformation.isStringArrayEqual(null, null));
        assertFalse(ZVMInformation.isStringArrayEqual(null, new String[0]));
        assertTrue(ZVMInformation.isStringArrayEqual(new String[] {"a", null}, new String[] {"a", null}));
        assertFalse(ZVMInformation.isStringArrayEqual(new String[] {"a", "b"}, new String[] {"b", "a"}));
        assertFalse(ZVMInformation.isStringArrayEqual(new String[] {"a"}, new String[] {"a", "b"}));
        assertFalse(ZVMInformation.isStringArrayEqual(new String[] {null}, new String[] {""}));

        assertTrue(ZVMInformation.isIntArrayEqual(new Integer[] {2, 10}, new Integer[] {2, 10}));
        assertFalse(ZVMInformation.isIntArrayEqual(new Integer[] {2, 10}, new Integer[] {2}));
        assertFalse(ZVMInformation.isIntArrayEqual(new Integer[0], null));
        // values outside the Integer cache are distinct objects and must still compare by value
        assertTrue(ZVMInformation.isIntArrayEqual(new Integer[] {Integer.valueOf(16100)},
                                                  new Integer[] {Integer.valueOf(16100)}));
    }

    @Test
    void printHelpersShowNullEmptyAndEachElement()
    {
        StringBuffer out = new StringBuffer();
        ZVMInformation.printStringArray(out, "names", null);
        ZVMInformation.printStringArray(out, "empty", new String[0]);
        ZVMInformation.printIntArray(out, "status", new Integer[] {2, null});
        assertEquals("names=null\nempty=[]\nstatus[0]=2\nstatus[1]=null\n", out.toString());
    }

    @Test
    void genericTranslationPrefersExactValuesOverRangesAndFallsBackToDefault()
    {
        // 16100 lies in the "16000..65535" range listed before its own entry
        assertEquals("Virtual Switch", NetworkPortInformation.translatePortTypeValueToText(16100));
        assertEquals("DMTF Reserved", NetworkPortInformation.translatePortTypeValueToText(5000));
        assertEquals("Vendor Reserved", NetworkPortInformation.translatePortTypeValueToText(20000));
        assertEquals("Unknown", NetworkPortInformation.translatePortTypeValueToText(70000));
        assertEquals("Unknown", NetworkPortInformation.translatePortTypeValueToText(null));
        assertEquals(Integer.valueOf(16103), NetworkPortInformation.translatePortTypeTextToValue("OSA"));
        assertEquals(Integer.valueOf(3), NetworkPortInformation.translatePortTypeTextToValue("DMTF Reserved"));

        // a default index that does not equal its code: index 1 holds code 2, "Unknown"
        assertEquals("Unknown", DiskInformation.translateAvailabilityValueToText(99));
        assertEquals("Running/Full Power", DiskInformation.translateAvailabilityValueToText(3));
        assertEquals(Integer.valueOf(18), DiskInformation.translateAvailabilityTextToValue("Paused"));
        assertEquals(Integer.valueOf(2), DiskInformation.translateAvailabilityTextToValue("no such text"));
        assertEquals(Integer.valueOf(2), DiskInformation.translateAvailabilityTextToValue(null));
        assertEquals(Integer.valueOf(2), DiskInformation.translateAvailabilityTextToValue("paused"));
    }

    @Test
    void operationalStatusAndOsTypeTablesTranslateBothWays()
    {
        assertEquals("OK", GuestOSInformation.translateOperationalStatusValueToText(2));
        assertEquals("Stopped", ContainerInformation.translateOperationalStatusValueToText(10));
        assertEquals("Unknown", ZVMInformation.translateOperationalStatusValueToText(null));
        assertEquals("DMTF Reserved", ZVMInformation.translateOperationalStatusValueToText(99));
        assertEquals(Integer.valueOf(10), InstallImageInformation.translateOperationalStatusTextToValue("Stopped"));
        assertEquals(Integer.valueOf(0), ZVMInformation.translateOperationalStatusTextToValue("Sleeping"));

        assertEquals("LINUX", GuestOSInformation.translateOSTypeValueToText(36));
        assertEquals("VM", ZVMInformation.translateOSTypeValueToText(39));
        assertEquals("Unknown", ZVMInformation.translateOSTypeValueToText(-1));
        assertEquals(Integer.valueOf(39), ZVMInformation.translateOSTypeTextToValue("VM"));

        // every text leads back to its own code, and the tables pair up one to one
        String[][] tables = {ZVMInformation.getOperationalStatusValueMap(),
                             ZVMInformation.getOperationalStatusTexts(),
                             ZVMInformation.getOSTypeValueMap(),
                             ZVMInformation.getOSTypeTexts()};
        assertEquals(tables[0].length, tables[1].length);
        assertEquals(tables[2].length, tables[3].length);
        for (int i = 0; i < tables[3].length; i++)
        {
            Integer code = ZVMInformation.translateOSTypeTextToValue(tables[3][i]);
            assertEquals(tables[2][i], String.valueOf(code));
            assertEquals(tables[3][i], ZVMInformation.translateOSTypeValueToText(code));
        }

        // a caller writing into a returned table does not change the translations
        ZVMInformation.getOSTypeTexts()[39] = "changed";
        assertEquals("VM", ZVMInformation.translateOSTypeValueToText(39));
    }

    @Test
    void divideVersionGivesMajorAndMinorOrNull()
    {
        assertEquals("5", ZVMInformation.divideVersion("5.3.0", 1));
        assertEquals("3", ZVMInformation.divideVersion("5.3.0", 2));
        assertNull(ZVMInformation.divideVersion("5", 2));
        assertNull(ZVMInformation.divideVersion(null, 1));
        assertNull(ZVMInformation.divideVersion("5.3", 0));
    }
}

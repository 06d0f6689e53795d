/*
 * Checks the parsing of key/value MAP strings into GLan (guest LAN or VSWITCH) and OSACard
 * definitions, the MAP string each one writes back, and that both survive a reparse and
 * SCUtils.deepClone. Keys and values alternate, separated by spaces, and their order in the input
 * does not matter. A missing required key, a lower-case type, a non-numeric MFS or an OSA span
 * that is too short is rejected with FormatException.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Rules of the guest LAN / VSWITCH and OSA definitions read from the MAP's key/value strings.
 */
class NetworkConnectionTest {

    @Test
    void aLanNeedsTypeNameProtocolAndOwnerWhileAVswitchNeedsTypeAndName() throws Exception {
        // A LAN is identified by owner and name joined with a dot, while a VSWITCH needs no owner
        // and is identified by its name alone.
        GLan lan = new GLan("TYPE LAN NAME GLAN1 LAN_OWNER OWNER1 IO_PROTOCOL QDIO MFS 99");
        assertEquals("OWNER1.GLAN1", lan.getUniqueIdentifier());
        assertEquals(99, lan.getMFS());
        assertTrue(lan.isQDIO());
        GLan vswitch = new GLan("TYPE VSWITCH NAME VSW1");
        assertTrue(vswitch.isVswitch());
        assertEquals("VSW1", vswitch.getUniqueIdentifier());

        // Each case breaks one rule: a LAN without IO_PROTOCOL, no TYPE at all, a type in lower
        // case, and an MFS that is not a number.
        assertThrows(FormatException.class, () -> new GLan("TYPE LAN NAME GLAN1 LAN_OWNER OWNER1"));
        assertThrows(FormatException.class, () -> new GLan("NAME GLAN1 LAN_OWNER OWNER1 IO_PROTOCOL QDIO"));
        assertThrows(FormatException.class, () -> new GLan("TYPE lan NAME GLAN1"));
        assertThrows(FormatException.class, () -> new GLan("TYPE VSWITCH NAME VSW1 MFS big"));
    }

    @Test
    void aLanSurvivesItsMapStringAndSerialisation() throws Exception {
        GLan lan = new GLan("TYPE LAN NAME GLAN1 LAN_OWNER OWNER1 IO_PROTOCOL HIPERS");
        // The MTU is set after parsing. The copy's toString must still match the original, and
        // HIPERS must come back as not QDIO.
        lan.setMtu(8192);
        GLan reread = new GLan(lan.getMAPString());
        assertEquals(lan.getUniqueIdentifier(), reread.getUniqueIdentifier());
        assertEquals("HIPERS", reread.getLanProtocol());
        GLan copy = (GLan) SCUtils.deepClone(lan);
        assertEquals("OWNER1.GLAN1", copy.getUniqueIdentifier());
        assertFalse(copy.isQDIO());
        assertEquals(lan.toString(), copy.toString());
    }

    @Test
    void anOsaCardSpansAtLeastThreeHexDevicesAndSurvivesItsMapStringAndSerialisation() throws Exception {
        // Device numbers are hexadecimal, so BASE_RDEV 5032 is 0x5032. The written MAP string puts
        // TYPE OSA first and CHPID before the devices, and the CHPID serves as the identifier.
        OSACard card = new OSACard("BASE_RDEV 5032 MAX_RDEV 5034 CHPID 16");
        assertEquals(0x5032, card.getBaseRdev());
        assertEquals("16", card.getUniqueIdentifier());
        assertEquals("TYPE OSA CHPID 16 BASE_RDEV 5032 MAX_RDEV 5034", card.getMAPString());
        OSACard reread = new OSACard(card.getMAPString());
        assertEquals(0x5034, reread.getMaxRdev());
        OSACard copy = (OSACard) SCUtils.deepClone(card);
        assertEquals(card.getMAPString(), copy.getMAPString());

        // These are rejected: a span of only two devices, a missing CHPID, a non-hex digit, and
        // device numbers above 0xFFFF given to the numeric constructor.
        assertThrows(FormatException.class, () -> new OSACard("BASE_RDEV 5032 MAX_RDEV 5033 CHPID 16"));
        assertThrows(FormatException.class, () -> new OSACard("BASE_RDEV 5032 MAX_RDEV 5034"));
        assertThrows(FormatException.class, () -> new OSACard("BASE_RDEV 50G2 MAX_RDEV 5034 CHPID 16"));
        assertThrows(FormatException.class, () -> new OSACard(0x16, 0x10000, 0x10002));
    }
}

/*
 * Checks IPRange, a block of consecutive addresses given by a first address and a count, from
 * which guests take addresses by guest name and interface. Allocation hands out the lowest free
 * address, freeing releases by address or by guest name, and reserving an address that is already
 * taken keeps the first entry. Address arithmetic treats the four octets as one number, so passing
 * 255 in an octet carries into the next. A range built with a null start or a negative count
 * throws IPRangeException when used.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Rules of the IP address ranges handed out to server complex guests.
 */
class IPRangeTest {

    @Test
    void allocatesConsecutiveFreeAddressesUntilTheRangeIsFull() {
        // Three addresses starting from a last octet of 254 are 254, 255, then 0 with a carry into
        // the third octet. The fourth request finds the range full and gets null rather than an
        // exception.
        IPRange range = new IPRange("10.0.0.254", 3);
        assertEquals("10.0.0.254", range.allocateIP("LX1", "eth0"));
        assertEquals("10.0.0.255", range.allocateIP("LX2", "eth0"));
        // the range runs on over the byte boundary
        assertEquals("10.0.1.0", range.allocateIP("LX3", "eth0"));
        assertEquals("10.0.1.0", range.getHighestIP());
        assertEquals(0, range.getNAvailableIPs());
        assertNull(range.allocateIP("LX4", "eth0"));
    }

    @Test
    void freeingAGuestReleasesAllItsAddressesIgnoringCaseAndTheLowestIsReusedFirst() {
        IPRange range = new IPRange("1.2.3.4", 3);
        range.allocateIP("TESTLX", "hsi0");
        range.allocateIP("OTHER", "hsi0");
        range.allocateIP("TESTLX", "hsi1");
        // The guest name matches regardless of case, so both TESTLX interfaces are freed and 2 is
        // returned. The freed lowest address is then handed out first.
        assertEquals(2, range.freeIP("testLX", false));
        assertEquals(2, range.getNAvailableIPs());
        assertEquals("1.2.3.4", range.allocateIP("NEW", "hsi0"));
        // Freeing by address returns true only when that address was allocated; the second call
        // finds it already free and returns false.
        assertTrue(range.freeIP("1.2.3.5"));
        assertFalse(range.freeIP("1.2.3.5"));
    }

    @Test
    void reservingAnAddressTwiceKeepsOneEntryWithTheFirstOwner() {
        IPRange range = new IPRange("192.168.1.10", 4);
        // Reserving the range's second address leaves the first free, so nextFreeIP still gives
        // the start. Once the start is taken, the next free address skips the reserved one and
        // lands on the third.
        range.allocateIP("192.168.1.11", "LX1", "eth0");
        range.allocateIP("192.168.1.11", "LX2", "eth1");
        assertEquals(1, range.getReserved().size());
        assertEquals("LX1", ((IPRange.ReservedIP) range.getReserved().get(0)).getGuestName());
        assertEquals("192.168.1.10", range.nextFreeIP());
        range.allocateIP();
        assertEquals("192.168.1.12", range.nextFreeIP());
    }

    @Test
    void onlyWellFormedAddressesInsideTheRangeAreValidForIt() {
        // With a count of 2, only the start and the next address are in range; the address below
        // and the one two above fall outside. Strings without four octets, octets over 255 and
        // non-numeric parts are refused as well.
        IPRange range = new IPRange("1.2.3.4", 2);
        assertTrue(range.isValidIPforRange("1.2.3.5"));
        assertFalse(range.isValidIPforRange("1.2.3.6"));
        assertFalse(range.isValidIPforRange("1.2.3.3"));
        assertFalse(IPRange.isValidIP("1.2.3"));
        assertFalse(IPRange.isValidIP("1.2.3.256"));
        assertFalse(range.isValidIPforRange("a.b.c.d"));
        // Subtracting 10 from a last octet of 4 borrows from the third octet: 4 - 10 + 256 = 250,
        // and the third octet drops by one.
        assertEquals("1.2.2.250", IPRange.ipArith("1.2.3.4", -10));
    }

    @Test
    void anUninitialisedRangeRefusesToAllocate() {
        assertThrows(IPRangeException.class, () -> new IPRange(null, 2).allocateIP());
        assertThrows(IPRangeException.class, () -> new IPRange("1.2.3.4", -1).nextFreeIP());
    }
}

/*
 * Stand-in for the host's IPv4 address helpers. An address is an int in network order
 * ("1.2.3.4" is 0x01020304). Bad input throws NumberFormatException (unchecked) with a message
 * that names the input.
 */
package com.tivoli.twg.netipc;

public final class IpAddrUtil {

    private IpAddrUtil() {
    }

    /** Parses a dotted IPv4 address of four decimal parts 0-255. */
    public static int getIpAddr(String address) {
        if (address == null) {
            throw new NumberFormatException("No IP address given");
        }
        String[] parts = address.split("\\.", -1);
        if (parts.length != 4) {
            throw new NumberFormatException("'" + address + "' is not an IP address of the form n.n.n.n");
        }
        int result = 0;
        for (String part : parts) {
            if (part.length() == 0 || part.length() > 3 || !part.chars().allMatch(Character::isDigit)) {
                throw new NumberFormatException("'" + address + "' is not an IP address: bad part '" + part + "'");
            }
            int value = Integer.parseInt(part);
            if (value > 255) {
                throw new NumberFormatException("'" + address + "' is not an IP address: " + value + " is above 255");
            }
            result = (result << 8) | value;
        }
        return result;
    }

    /** The dotted form of an address. */
    public static String ipAddrToString(int address) {
        return ((address >>> 24) & 0xFF) + "." + ((address >>> 16) & 0xFF) + "." + ((address >>> 8) & 0xFF) + "."
            + (address & 0xFF);
    }

    /** True when mask is a subnet mask: one or more leading one bits followed only by zero bits. */
    public static boolean validateSubnetMask(int mask) {
        if (mask == 0) {
            return false;
        }
        int hostPart = ~mask;
        return (hostPart & (hostPart + 1)) == 0;
    }
}

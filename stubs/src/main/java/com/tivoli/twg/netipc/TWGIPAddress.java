/*
 * Stand-in for the host's IP address type. The console loads it by name and uses the class only
 * as the type of IP-address fields (the field values themselves are strings).
 */
package com.tivoli.twg.netipc;

public final class TWGIPAddress {

    private TWGIPAddress() {
    }
}

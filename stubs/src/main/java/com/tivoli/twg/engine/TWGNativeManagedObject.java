/*
 * Stand-in for the host engine's native managed object: a system reached through the host's own
 * agent. Its address entry record holds the agent's IPC path (see TWGNativeAddressEntryShadow);
 * the preferred path is that IPC path. This setup has no native agents, so the host creates no
 * such objects; the class is here for the project's type checks and address look-ups. The host
 * server node adds addresses (NativeManagedObjectAddObject).
 */
package com.tivoli.twg.engine;

import java.nio.charset.StandardCharsets;

public class TWGNativeManagedObject extends TWGManagedObject {

    private byte[] addressEntryRecord = new byte[0];

    private final AddressList ipAddresses = new AddressList();

    public TWGNativeManagedObject() {
        super();
    }

    /** The agent's address entry record (a copy). */
    public byte[] getAddressEntryRecord() {
        return addressEntryRecord.clone();
    }

    /** The IPC path of the agent, from the address entry record. */
    public String getPreferredPath() {
        return new String(addressEntryRecord, StandardCharsets.UTF_8);
    }

    public AddressList getIPAddressList() {
        return ipAddresses;
    }

    /** The IP addresses the host knows for the system. */
    public static class AddressList {

        private final java.util.TreeSet<String> values = new java.util.TreeSet<String>();

        public synchronized String[] AccessValues() {
            return values.toArray(new String[0]);
        }

        synchronized void add(String address) {
            values.add(address);
        }
    }
}

/*
 * Stand-in for the host engine's "add object" command: asks the host's server node
 * (TWGServerServiceNode) to add an address (protocol, address, flags) to the native managed object
 * with the given name. Input parameters: 0 name, 1 protocol, 2 address, 3 flags (Integer).
 */
package com.tivoli.twg.engine;

import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;

public class NativeManagedObjectAddObject extends Command {

    private static final long serialVersionUID = 1L;

    /** Command code served by TWGServerServiceNode. */
    static final long CODE = 0x7F000001L;

    public NativeManagedObjectAddObject(String name, String protocol, String address, int flags) {
        super(CODE);
        SetDestinationAddress(TWGServerServiceNode.NAME);
        try {
            AddObjectAsInputParm(name);
            AddObjectAsInputParm(protocol);
            AddObjectAsInputParm(address);
            AddObjectAsInputParm(Integer.valueOf(flags));
        } catch (NotSerializableException e) {
            throw new IllegalStateException(e);
        }
    }
}

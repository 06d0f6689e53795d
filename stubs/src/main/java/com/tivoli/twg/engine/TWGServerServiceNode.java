/*
 * Stand-in for the host engine's own service node on the server ("TWGServerServiceNode"), which
 * server code uses to send commands (e.g. progress messages to a console's node). It serves the
 * host's own commands: NativeManagedObjectAddObject adds an address to the named native managed
 * object (return code 0; 1 when there is no such object; CMDRET_SERVICEFAILED for other codes).
 */
package com.tivoli.twg.engine;

import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.log.TWGRas;

public class TWGServerServiceNode extends ServiceNode {

    public static final String NAME = "TWGServerServiceNode";

    private static TWGServerServiceNode node;

    private TWGServerServiceNode() throws ServiceNodeException {
        super(NAME);
    }

    /** The host's server node, created and started on first use; null if it cannot be created. */
    public static synchronized TWGServerServiceNode GetServiceNode() {
        if (node == null) {
            try {
                TWGServerServiceNode n = new TWGServerServiceNode();
                n.RegisterAsServiceBase();
                n.Create();
                node = n;
            } catch (ServiceNodeException e) {
                TWGRas.error(TWGPersistentObject.RAS_MASK, "TWGServerServiceNode: cannot create the node: " + e);
            }
        }
        return node;
    }

    public boolean CommandReceived(Command cmd) {
        if (cmd.CommandCode() != NativeManagedObjectAddObject.CODE) {
            return super.CommandReceived(cmd);
        }
        try {
            String name = (String) cmd.GetObjectFromInputParm(0);
            String address = (String) cmd.GetObjectFromInputParm(2);
            for (TWGManagedObject mo : TWGManagedObject.getAllManagedObjects()) {
                if (mo instanceof TWGNativeManagedObject && mo.getName().equals(name)) {
                    ((TWGNativeManagedObject) mo).getIPAddressList().add(address);
                    mo.ObjectChangedNotify(6);
                    cmd.SetReturnCode(0L);
                    return true;
                }
            }
            cmd.SetReturnCode(1L);
        } catch (Exception e) {
            TWGRas.error(TWGPersistentObject.RAS_MASK, "TWGServerServiceNode: add object command failed: " + e);
            cmd.SetReturnCode(Command.CMDRET_SERVICEFAILED);
        }
        return true;
    }
}

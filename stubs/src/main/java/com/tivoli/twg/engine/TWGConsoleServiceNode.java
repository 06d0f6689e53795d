/* Stand-in for the host console's service node: the console's one anonymous node through which
   console code sends commands to the server's nodes. */
package com.tivoli.twg.engine;

import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;

public class TWGConsoleServiceNode {

    private static TWGConsoleServiceNode instance;

    private final ServiceNode node;
    private final String name;

    private TWGConsoleServiceNode() throws ServiceNodeException {
        node = new ServiceNode();
        node.Create();
        name = node.Name();
    }

    public static synchronized TWGConsoleServiceNode getConsoleServiceNode() throws ServiceNodeException {
        if (instance == null) {
            instance = new TWGConsoleServiceNode();
        }
        return instance;
    }

    /** Sends cmd to its destination and waits for the answer. */
    public boolean SendCommand(Command cmd) throws ServiceNodeException, InterruptedException {
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
        return node.SendCommand(cmd);
    }

    /** Sends cmd; its CommandCompleteListener is called with the answer. */
    public boolean SendAsynchCommand(Command cmd) throws ServiceNodeException, InterruptedException {
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
        return node.SendAsynchCommand(cmd);
    }

    public String Name() {
        return name;
    }
}

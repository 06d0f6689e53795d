/* Stand-in for the host's service node of the remote-object API on the server: a named service
   node whose handlers may answer later (PostponeReply / SendPostponedReply). Registering a
   listener does not throw. */
package com.ibm.sysmgt.nfcm.libs;

import com.tivoli.twg.libs.CommandReceivedListener;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.log.TWGRas;

public class NFServicePostponed extends ServiceNode {

    private final String nodeName;

    public NFServicePostponed(String name) throws ServiceNodeException {
        super(name);
        nodeName = name;
    }

    /** Registers listener for code; a closed node only logs the failure. */
    public void RegisterCommandListener(long code, CommandReceivedListener listener) {
        try {
            super.RegisterCommandListener(code, listener);
        } catch (ServiceNodeException e) {
            TWGRas.error(0L, "NFServicePostponed " + nodeName + ": listener for " + code + " not registered", e);
        }
    }
}

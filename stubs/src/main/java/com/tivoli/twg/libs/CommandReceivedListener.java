/* Stand-in for the host's listener that serves commands arriving at a service node. */
package com.tivoli.twg.libs;

public interface CommandReceivedListener {

    /**
     * Serves cmd, which arrived at node sn. Fills in the output parameters and return code; the
     * sender gets them when this returns (or, after cmd.PostponeReply(), at sn.SendPostponedReply).
     */
    boolean CommandReceived(ServiceNode sn, Command cmd);
}

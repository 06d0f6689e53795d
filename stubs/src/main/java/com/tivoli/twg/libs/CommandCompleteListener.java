/* Stand-in for the host's listener told when an asynchronously sent command has its reply. */
package com.tivoli.twg.libs;

public interface CommandCompleteListener {

    void CommandComplete(Command cmd);
}

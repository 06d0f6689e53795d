/* Stand-in for the host engine's interface of an object that serves commands sent to the server. */
package com.tivoli.twg.engine;

import com.tivoli.twg.libs.Command;

public interface TWGServerCommandHandler {

    void ServerCommandReceived(String commandName, Command cmd);
}

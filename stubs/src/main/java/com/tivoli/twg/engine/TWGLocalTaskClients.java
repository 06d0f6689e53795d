/* Stand-in for the host engine's list of the clients (TWGLocalManagedObject) of a task activation. */
package com.tivoli.twg.engine;

public class TWGLocalTaskClients {

    private final Object[] clients;

    TWGLocalTaskClients(Object[] clients) {
        this.clients = clients;
    }

    public Object[] getAllClients() {
        return clients.clone();
    }
}

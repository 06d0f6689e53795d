/* Stand-in for the host engine's client of a task activation: a managed object and its id. */
package com.tivoli.twg.engine;

public class TWGLocalManagedObject {

    private final long id;

    private final TWGManagedObject mo;

    TWGLocalManagedObject(long id, TWGManagedObject mo) {
        this.id = id;
        this.mo = mo;
    }

    public long getID() {
        return id;
    }

    public TWGManagedObject getMO() {
        return mo;
    }
}

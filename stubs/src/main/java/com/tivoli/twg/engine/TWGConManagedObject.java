/* Stand-in for the host console's view of a managed object: a copy of its id, class, name, state
   and access flag as the server had them when the view was taken. */
package com.tivoli.twg.engine;

public class TWGConManagedObject extends TWGConObject {

    private final String name;
    private final int state;
    private final boolean accessDenied;

    TWGConManagedObject(TWGManagedObject mo) {
        super(mo.getObjectID(), mo.getClass().getName());
        this.name = mo.getName();
        this.state = mo.getState();
        this.accessDenied = mo.isAccessDenied();
    }

    public String getName() {
        return name;
    }

    /** States: 2 error offline, 3 offline, 4 error online, 5 online (see TWGManagedObject). */
    public int getState() {
        return state;
    }

    public boolean isAccessDenied() {
        return accessDenied;
    }

    public String toString() {
        return super.toString() + "[" + name + ", state " + state + (accessDenied ? ", locked" : "") + "]";
    }
}

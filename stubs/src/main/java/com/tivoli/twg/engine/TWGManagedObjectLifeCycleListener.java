/*
 * Stand-in for the host engine's managed-object life-cycle listener. Registered with
 * TWGManagedObject.RegisterLifeCycleListener; called on the thread that created, changed or
 * destroyed the object. A listener that also implements TWGManagedObjectStateListener gets the
 * state changes as well.
 */
package com.tivoli.twg.engine;

public interface TWGManagedObjectLifeCycleListener {

    /** The object got its id (first save). */
    void managedObjectCreated(TWGManagedObject mo);

    /** The object is being destroyed; it still has its id during this call. */
    void managedObjectDestroyed(TWGManagedObject mo);

    /**
     * The object changed. Reasons used by the host: 4 access changed (ObjectChangedNotify callers
     * pass their own reasons, e.g. 6 attributes changed, -1 membership changed).
     */
    void managedObjectChanged(TWGManagedObject mo, int reason);
}

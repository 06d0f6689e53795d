/*
 * Stand-in for the host engine's managed-object state listener. Called when setState changes the
 * state of an object that has an id. States: -1 invalid, 0 unknown, 1 indeterminate, 2 error
 * offline, 3 offline, 4 error online, 5 online, 6 unlicensed.
 */
package com.tivoli.twg.engine;

public interface TWGManagedObjectStateListener {

    void managedObjectStateChange(TWGManagedObject mo, int oldState, int newState);
}

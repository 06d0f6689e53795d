/*
 * Stand-in for the host engine's listener for the result of an action on a managed object
 * (requestAccess). result 0 means success.
 */
package com.tivoli.twg.engine;

public interface TWGManagedObjectActionListener {

    void actionResultNofication(TWGManagedObject mo, Object requestObject, int result);
}

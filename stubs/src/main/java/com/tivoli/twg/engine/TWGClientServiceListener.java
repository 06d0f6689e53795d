/*
 * Stand-in for the host engine's client-service subscriber: told when a named client service
 * (an agent service) is added to or removed from a managed object. Registered with
 * TWGManagedObject.registerClientServiceSubscriber.
 */
package com.tivoli.twg.engine;

public interface TWGClientServiceListener {

    void clientServiceAdded(String serviceName, TWGManagedObject mo);

    void clientServiceRemoved(String serviceName, TWGManagedObject mo);
}

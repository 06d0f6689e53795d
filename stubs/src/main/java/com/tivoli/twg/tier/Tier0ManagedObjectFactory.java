/*
 * Stand-in for the host's factory of tiered (SSH-reached) managed objects. The host creates the
 * tiered objects for its guests itself (see TieredManagedObject.setGuestAddress); a discovery pass
 * presence-checks every tiered object again, so guests that came up since are brought online.
 */
package com.tivoli.twg.tier;

import com.tivoli.twg.engine.TWGManagedObject;
import com.tivoli.twg.engine.TWGManagedObjectFactory;

public class Tier0ManagedObjectFactory extends TWGManagedObjectFactory {

    private static Tier0ManagedObjectFactory factory;

    private Tier0ManagedObjectFactory() throws ClassNotFoundException {
        super(TieredManagedObject.class.getName());
        SetDiscoverySupported(true);
        setPingType(1);
    }

    public static synchronized Tier0ManagedObjectFactory getFactory() {
        if (factory == null) {
            try {
                factory = new Tier0ManagedObjectFactory();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return factory;
    }

    public void StartDiscoveryPass() {
        for (TWGManagedObject mo : TWGManagedObject.getAllManagedObjects()) {
            if (mo instanceof TieredManagedObject) {
                mo.startPing();
            }
        }
    }
}

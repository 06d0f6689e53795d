/*
 * Stand-in for the host's factory of tiered (SSH-reached) managed objects. The host gives each
 * guest it reaches its tiered object (admit: address, login, presence check, access request): the
 * launcher its guests, a discovery pass the running guest stand-ins (standin.guest.GuestStandIn) it
 * does not know yet, with their login. A discovery pass then presence-checks every tiered object
 * again, so guests that came up since are brought online.
 */
package com.tivoli.twg.tier;

import com.tivoli.twg.engine.TWGManagedObject;
import com.tivoli.twg.engine.TWGManagedObjectActionListener;
import com.tivoli.twg.engine.TWGManagedObjectFactory;
import com.tivoli.twg.engine.TWGPersistentObjectSaveException;
import com.tivoli.twg.libs.TWGString;
import com.tivoli.twg.log.TWGRas;

import java.util.Map;
import java.util.Properties;

import standin.guest.GuestStandIn;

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

    /** The tiered object of that name, or null. */
    public static TieredManagedObject find(String name) {
        for (TWGManagedObject mo : TWGManagedObject.getAllManagedObjects()) {
            if (mo instanceof TieredManagedObject && mo.getName().equals(name)) {
                return (TieredManagedObject) mo;
            }
        }
        return null;
    }

    /**
     * The host's part for a guest at host:port: its tiered object (the one of that name, else a new
     * Linux one) gets the address and login and is saved; once a presence check answered, access is
     * asked for with that login and the listener (or none) gets the result.
     */
    public static TieredManagedObject admit(String name, String host, int port, String user, String password,
            TWGManagedObjectActionListener listener) throws TWGPersistentObjectSaveException {
        TieredManagedObject tmo = find(name);
        if (tmo == null) {
            tmo = new TieredManagedObject();
            tmo.setName(name);
            tmo.setAttributeValue("MO.OpSysArchType", new TWGString("5"));
            tmo.setAttributeValue("MO.OpSys", new TWGString("Linux"));
        }
        tmo.setGuestAddress(host, port, user, password);
        tmo.save();
        TieredManagedObject guest = tmo;
        new Thread(() -> {
            guest.startPing();
            long end = System.currentTimeMillis() + 10000;
            while (guest.getState() == 0 && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
            guest.requestAccess(user, password, null, listener);
        }, "access to " + name).start();
        return tmo;
    }

    public synchronized void StartDiscoveryPass() {
        for (Map.Entry<Integer, Properties> g : GuestStandIn.running().entrySet()) {
            boolean known = false;
            for (TWGManagedObject mo : TWGManagedObject.getAllManagedObjects()) {
                known |= mo instanceof TieredManagedObject && ((TieredManagedObject) mo).isAt(g.getValue().getProperty("host"), g.getKey());
            }
            try {
                if (!known) {
                    admit(g.getValue().getProperty("name"), g.getValue().getProperty("host"), g.getKey(),
                            g.getValue().getProperty("user", "root"), g.getValue().getProperty("password"), null);
                }
            } catch (TWGPersistentObjectSaveException e) {
                TWGRas.error(2147483648L, "discovery of the guest " + g.getValue().getProperty("name") + ": " + e);
            }
        }
        for (TWGManagedObject mo : TWGManagedObject.getAllManagedObjects()) {
            if (mo instanceof TieredManagedObject) {
                mo.startPing();
            }
        }
    }
}

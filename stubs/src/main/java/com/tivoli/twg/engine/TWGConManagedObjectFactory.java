/* Stand-in for the host console's view of a managed-object factory: its id, managed-object class
   and add-object dialog class. */
package com.tivoli.twg.engine;

public class TWGConManagedObjectFactory extends TWGConObject {

    private final String managedObjectClassName;
    private final String addObjectClassname;
    private final boolean discoverySupported;

    private TWGConManagedObjectFactory(long oid, TWGManagedObjectFactory f) {
        super(oid, f.getClass().getName());
        this.managedObjectClassName = f.getManagedObjectClassName();
        this.addObjectClassname = f.getAddObjectClassname();
        this.discoverySupported = f.isDiscoverySupported();
    }

    /** The view of the factory of that managed-object class, or null. */
    public static TWGConManagedObjectFactory findByMOClass(String moClassName) {
        for (TWGManagedObjectFactory f : TWGManagedObjectFactory.getFactories()) {
            if (f.getManagedObjectClassName().equals(moClassName)) {
                return new TWGConManagedObjectFactory(settingsID(f), f);
            }
        }
        return null;
    }

    /** The factory's id; a factory not saved has none and gets a stable one from its managed-object class. */
    public static long settingsID(TWGManagedObjectFactory f) {
        try {
            return f.ObjectID();
        } catch (InvalidObjectIDException e) {
            return f.getManagedObjectClassName().hashCode() & 0x7FFFFFFFL;
        }
    }

    public String getManagedObjectClassName() {
        return managedObjectClassName;
    }

    public String getAddObjectClassname() {
        return addObjectClassname;
    }

    public boolean isDiscoverySupported() {
        return discoverySupported;
    }
}

/*
 * Stand-in for the host engine's factory of native managed objects (systems with the host's own
 * agent). This setup runs no native agents, so its discovery pass finds nothing.
 */
package com.tivoli.twg.engine;

public class TWGNativeManagedObjectFactory extends TWGManagedObjectFactory {

    private static TWGNativeManagedObjectFactory factory;

    private TWGNativeManagedObjectFactory() throws ClassNotFoundException {
        super(TWGNativeManagedObject.class.getName());
    }

    public static synchronized TWGNativeManagedObjectFactory GetFactory() {
        if (factory == null) {
            try {
                factory = new TWGNativeManagedObjectFactory();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return factory;
    }
}

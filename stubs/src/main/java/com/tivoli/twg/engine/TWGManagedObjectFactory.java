/*
 * Stand-in for the host engine's managed-object factory: one per managed-object class, created by
 * TWGExtension.RegisterClass (which then calls Activate). The factory carries what the host shows
 * and does for the class: its name (bundle key), its "add object" dialog class, whether it
 * discovers (StartDiscoveryPass) and whether the host pings its objects (startPingPass), its image
 * sets.
 */
package com.tivoli.twg.engine;

import com.tivoli.twg.libs.IntValueSet;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public abstract class TWGManagedObjectFactory extends TWGPersistentObject {

    /** Factories by managed-object class name, in registration order. */
    private static final Map<String, TWGManagedObjectFactory> factories = new LinkedHashMap<String, TWGManagedObjectFactory>();

    private final String managedObjectClassName;

    private String nameKey;

    private String nameBundle;

    private int pingType;

    private long pingInterval;

    private boolean discoverySupported;

    private String addObjectClassname;

    private String editObjectClassname;

    private long imageSetID;

    private long filterImageSetID;

    protected TWGManagedObjectFactory(String managedObjectClassName) throws ClassNotFoundException {
        Class.forName(managedObjectClassName);
        this.managedObjectClassName = managedObjectClassName;
        synchronized (factories) {
            factories.put(managedObjectClassName, this);
        }
    }

    /** The registered factories. */
    public static List<TWGManagedObjectFactory> getFactories() {
        synchronized (factories) {
            return new ArrayList<TWGManagedObjectFactory>(factories.values());
        }
    }

    public String getManagedObjectClassName() {
        return managedObjectClassName;
    }

    public void setName(String key, String bundle) {
        nameKey = key;
        nameBundle = bundle;
    }

    /** The factory's name from its bundle; the key when the bundle or key is missing. */
    public String getName(Locale locale) {
        if (nameKey == null) {
            return managedObjectClassName;
        }
        try {
            return ResourceBundle.getBundle(nameBundle, locale).getString(nameKey);
        } catch (MissingResourceException | NullPointerException e) {
            return nameKey;
        }
    }

    /** 0: the host does not ping the objects; otherwise startPingPass presence-checks them. */
    public void setPingType(int type) {
        pingType = type;
    }

    public void setPingInterval(long interval) {
        pingInterval = interval;
    }

    public void SetDiscoverySupported(boolean supported) {
        discoverySupported = supported;
    }

    public boolean isDiscoverySupported() {
        return discoverySupported;
    }

    /** Class of the panel the host's "add object" dialog shows for this class (null: none). */
    public void setAddObjectClassname(String className) {
        addObjectClassname = className;
    }

    public String getAddObjectClassname() {
        return addObjectClassname;
    }

    public void setEditObjectClassname(String className) {
        editObjectClassname = className;
    }

    public void setImageSet(long imageSetID) {
        this.imageSetID = imageSetID;
    }

    public void setFilterImageSet(long imageSetID) {
        this.filterImageSetID = imageSetID;
    }

    /** Called by the host after the factory is registered. */
    protected void Activate() throws ManagedObjectFactoryActivateException {
    }

    protected void Deactivate() {
    }

    /** Discovers objects of the class; a factory without discovery has nothing to do. */
    public void StartDiscoveryPass() {
    }

    /**
     * The host's presence check: when the factory's ping type is not 0, startPing is called on
     * every object of its class. Returns the number of checks started.
     */
    public int startPingPass() {
        if (pingType == 0) {
            return 0;
        }
        int started = 0;
        for (TWGManagedObject mo : TWGManagedObject.getAllManagedObjects()) {
            if (mo.getClass().getName().equals(managedObjectClassName) && mo.startPing()) {
                started++;
            }
        }
        return started;
    }

    /** The ids of all managed objects. */
    public static IntValueSet getAllManagedObjectSetAsIds() {
        IntValueSet ids = new IntValueSet();
        for (int id : TWGManagedObject.getAllManagedObjectIDs()) {
            ids.InsertValue(id);
        }
        return ids;
    }

    /** The host's shutdown: Deactivate on every factory. */
    public static void deactivateAll() {
        for (TWGManagedObjectFactory f : getFactories()) {
            f.Deactivate();
        }
    }
}

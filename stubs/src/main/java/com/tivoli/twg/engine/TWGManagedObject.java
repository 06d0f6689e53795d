/*
 * Stand-in for the host engine's managed object: a persistent object (see TWGPersistentObject for
 * ids, save and restore) with a name, a state, an access flag, console flags, attributes and client
 * services, and the host-wide listeners that are told about managed objects:
 * - life-cycle listeners: managedObjectCreated after the first save (the object has its id),
 *   managedObjectChanged on ObjectChangedNotify and when the access flag changes (reason 4),
 *   managedObjectDestroyed at the start of Destroy (the object still has its id);
 *   a life-cycle listener that also implements TWGManagedObjectStateListener gets state changes;
 * - client-service subscribers: kept; the stand-in host adds no client services, so none is told.
 * Events are only sent for objects that have an id, on the calling thread. Created and changed
 * objects (changes, access and state changes) are also handed to the associations
 * (TWGAssociation); destroyed ones are taken out of them.
 *
 * Attributes: "MO.name" is the name; other attributes are set with setAttributeValue (the host
 * fills what it learns about a system, e.g. "MO.OpSys", "MO.ArchType", "MO.IPaddrs") and saved
 * with the object. Subclasses add their own attributes and call super for the rest.
 */
package com.tivoli.twg.engine;

import com.tivoli.twg.libs.DataValue;
import com.tivoli.twg.libs.TWGString;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TWGManagedObject extends TWGPersistentObject {

    private static final String DICTIONARY_KEY = TWGManagedObject.class.getName();

    private static final String ATTRIB_NAME = "MO.name";

    /** Reason passed to managedObjectChanged when the access flag changes. */
    static final int REASON_ACCESS_CHANGED = 4;

    private static final List<TWGManagedObjectLifeCycleListener> lifeCycleListeners =
            new CopyOnWriteArrayList<TWGManagedObjectLifeCycleListener>();

    private static final Map<String, List<TWGClientServiceListener>> serviceSubscribers =
            new ConcurrentHashMap<String, List<TWGClientServiceListener>>();

    private String name = "";

    private int state = 0;

    private boolean accessDenied = false;

    private boolean consoleDeletable = true;

    private boolean consoleRenamable = true;

    private boolean accessRequestSupported = false;

    private boolean powerdownSupported = false;

    private boolean restartSupported = false;

    private boolean shutdownSupported = false;

    private boolean wakeOnLANSupported = false;

    private Hashtable<String, DataValue> attributes = new Hashtable<String, DataValue>();

    private Set<String> removedTasks = new HashSet<String>();

    private TreeSet<String> clientServices = new TreeSet<String>();

    public TWGManagedObject() {
        super();
    }

    // ------------------------------------------------------------------ name, state, flags

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = (name == null) ? "" : name;
        setSaveRequired();
    }

    public int getState() {
        return state;
    }

    /** Sets the state and tells the state listeners when it changed. */
    public void setState(int newState) {
        int oldState = state;
        state = newState;
        if (oldState != newState && isValid()) {
            setSaveRequired();
            for (TWGManagedObjectLifeCycleListener l : lifeCycleListeners) {
                if (l instanceof TWGManagedObjectStateListener) {
                    ((TWGManagedObjectStateListener) l).managedObjectStateChange(this, oldState, newState);
                }
            }
            TWGAssociation.objectChanged(this);
        }
    }

    public boolean isAccessDenied() {
        return accessDenied;
    }

    /** Sets the access flag; a change is reported as managedObjectChanged with reason 4. */
    public void setAccessDenied(boolean denied) {
        boolean changed = accessDenied != denied;
        accessDenied = denied;
        if (changed && isValid()) {
            setSaveRequired();
            ObjectChangedNotify(REASON_ACCESS_CHANGED);
        }
    }

    public void setConsoleDeletable(boolean deletable) {
        consoleDeletable = deletable;
    }

    public void setConsoleRenamable(boolean renamable) {
        consoleRenamable = renamable;
    }

    public void setAccessRequestSupported(boolean supported) {
        accessRequestSupported = supported;
    }

    public void setPowerdownSupported(boolean supported) {
        powerdownSupported = supported;
    }

    public void setRestartSupported(boolean supported) {
        restartSupported = supported;
    }

    public void setShutdownSupported(boolean supported) {
        shutdownSupported = supported;
    }

    public void setWakeOnLANSupported(boolean supported) {
        wakeOnLANSupported = supported;
    }

    /** The id as a number, 0 while the object has none. */
    public long getObjectID() {
        try {
            return ObjectID();
        } catch (InvalidObjectIDException e) {
            return 0L;
        }
    }

    // ------------------------------------------------------------------ actions

    /**
     * Asks for access with a user id and password; the result goes to the listener (0 granted).
     * This base object cannot check credentials and answers 1 (not supported).
     */
    public void requestAccess(String uid, String pwd, Object requestObject, TWGManagedObjectActionListener listener) {
        if (listener != null) {
            listener.actionResultNofication(this, requestObject, 1);
        }
    }

    /** Starts a presence check; false when the object has none (this base object). */
    public boolean startPing() {
        return false;
    }

    /** Takes the task off this object's task list. */
    public void removeTask(TWGTask task) {
        if (task != null) {
            removedTasks.add(task.getID());
            setSaveRequired();
        }
    }

    /** True when the task applies to this object's class and was not removed from it. */
    public boolean supportsTask(TWGTask task) {
        return task != null && !removedTasks.contains(task.getID()) && task.appliesTo(this);
    }

    /** Copies this object's managed-object data (not its id) into another object. */
    protected void copyTo(TWGManagedObject mo) {
        mo.name = name;
        mo.state = state;
        mo.accessDenied = accessDenied;
        mo.consoleDeletable = consoleDeletable;
        mo.consoleRenamable = consoleRenamable;
        mo.accessRequestSupported = accessRequestSupported;
        mo.powerdownSupported = powerdownSupported;
        mo.restartSupported = restartSupported;
        mo.shutdownSupported = shutdownSupported;
        mo.wakeOnLANSupported = wakeOnLANSupported;
        mo.attributes = new Hashtable<String, DataValue>(attributes);
        mo.removedTasks = new HashSet<String>(removedTasks);
        mo.clientServices = new TreeSet<String>(clientServices);
    }

    // ------------------------------------------------------------------ attributes

    public String[] getAttributeIDList() {
        List<String> ids = new ArrayList<String>();
        ids.add(ATTRIB_NAME);
        ids.addAll(new TreeSet<String>(attributes.keySet()));
        return ids.toArray(new String[0]);
    }

    /** This base object has no texts for its attributes: the description is the id. */
    public String getAttributeDescription(String id, Locale loc) {
        return id;
    }

    /** The DataValue type of the attribute's value, -1 when it has none. */
    public int getAttributeType(String id) {
        DataValue value = getAttributeValue(id, Locale.getDefault());
        return (value == null) ? -1 : value.getDataValueType();
    }

    /** The attribute's value, or null when the object has none. */
    public DataValue getAttributeValue(String id, Locale loc) {
        if (ATTRIB_NAME.equals(id)) {
            return new TWGString(name);
        }
        return (id == null) ? null : attributes.get(id);
    }

    /** Sets (or with null removes) a stored attribute. */
    public void setAttributeValue(String id, DataValue value) {
        if (value == null) {
            attributes.remove(id);
        } else {
            attributes.put(id, value);
        }
        setSaveRequired();
    }

    // ------------------------------------------------------------------ client services

    /** The object's client services, sorted (callers use binary search). */
    public String[] GetClientServices() {
        synchronized (clientServices) {
            return clientServices.toArray(new String[0]);
        }
    }

    // ------------------------------------------------------------------ events

    /** Tells the life-cycle listeners and the associations that this object changed. */
    public void ObjectChangedNotify(int reason) {
        if (!isValid()) {
            return;
        }
        for (TWGManagedObjectLifeCycleListener l : lifeCycleListeners) {
            l.managedObjectChanged(this, reason);
        }
        TWGAssociation.objectChanged(this);
    }

    void objectCreated() {
        for (TWGManagedObjectLifeCycleListener l : lifeCycleListeners) {
            l.managedObjectCreated(this);
        }
        TWGAssociation.objectCreated(this);
    }

    /** Tells the listeners, takes the object out of the associations, then deletes it. */
    public void Destroy() throws TWGObjectDestroyException {
        if (isValid()) {
            for (TWGManagedObjectLifeCycleListener l : lifeCycleListeners) {
                l.managedObjectDestroyed(this);
            }
            TWGRelationshipSet.removeManagedObjectFromAllSets(this);
        }
        super.Destroy();
    }

    public static void RegisterLifeCycleListener(TWGManagedObjectLifeCycleListener listener) {
        lifeCycleListeners.add(listener);
    }

    public static void UnregisterLifeCycleListener(TWGManagedObjectLifeCycleListener listener) {
        lifeCycleListeners.remove(listener);
    }

    public static void registerClientServiceSubscriber(String service, TWGClientServiceListener listener) {
        serviceSubscribers.computeIfAbsent(service, k -> new CopyOnWriteArrayList<TWGClientServiceListener>()).add(listener);
    }

    public static void unregisterClientServiceSubscriber(String service, TWGClientServiceListener listener) {
        List<TWGClientServiceListener> list = serviceSubscribers.get(service);
        if (list != null) {
            list.remove(listener);
        }
    }

    // ------------------------------------------------------------------ lookup

    /** The managed object with this id, or null. */
    public static TWGManagedObject getManagedObjectByID(long oid) {
        TWGPersistentObject po = FindObject(oid);
        return (po instanceof TWGManagedObject) ? (TWGManagedObject) po : null;
    }

    public static TWGManagedObject[] getAllManagedObjects() {
        return allObjects(TWGManagedObject.class).toArray(new TWGManagedObject[0]);
    }

    public static int[] getAllManagedObjectIDs() {
        TWGManagedObject[] all = getAllManagedObjects();
        int[] ids = new int[all.length];
        int n = 0;
        for (TWGManagedObject mo : all) {
            try {
                ids[n++] = mo.PersistID();
            } catch (InvalidObjectIDException e) {
                // destroyed meanwhile
            }
        }
        return Arrays.copyOf(ids, n);
    }

    /**
     * The managed objects (of the named class or a subclass, any class when null) whose attribute
     * attributeID has the string value value (compared ignoring case).
     */
    public static List FindByAttributeValue(String className, String attributeID, String value) {
        Vector result = new Vector();
        for (TWGManagedObject mo : getAllManagedObjects()) {
            if (className != null && !isOfClass(mo, className)) {
                continue;
            }
            DataValue v = mo.getAttributeValue(attributeID, Locale.getDefault());
            if (v != null && value != null && value.equalsIgnoreCase(v.toString())) {
                result.add(mo);
            }
        }
        return result;
    }

    static boolean isOfClass(Object o, String className) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            if (c.getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ persistence

    protected void saveData(TWGPersistentObjectDictionary dictionary) throws TWGPersistentObjectSaveException {
        super.saveData(dictionary);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(name);
            out.writeInt(state);
            out.writeBoolean(accessDenied);
            out.writeBoolean(consoleDeletable);
            out.writeBoolean(consoleRenamable);
            out.writeBoolean(accessRequestSupported);
            out.writeBoolean(powerdownSupported);
            out.writeBoolean(restartSupported);
            out.writeBoolean(shutdownSupported);
            out.writeBoolean(wakeOnLANSupported);
            out.writeObject(new Hashtable<String, DataValue>(attributes));
            out.writeObject(new HashSet<String>(removedTasks));
            synchronized (clientServices) {
                out.writeObject(new TreeSet<String>(clientServices));
            }
        } catch (IOException e) {
            throw new TWGPersistentObjectSaveException("saving managed object " + name + " failed", e);
        }
        dictionary.put(DICTIONARY_KEY, bytes.toByteArray());
    }

    @SuppressWarnings("unchecked")
    protected void restoreData(TWGPersistentObjectDictionary dictionary, boolean resolveObjectReferences)
            throws TWGPersistentObjectRestoreException {
        super.restoreData(dictionary, resolveObjectReferences);
        if (resolveObjectReferences) {
            return;
        }
        byte[] block = dictionary.get(DICTIONARY_KEY);
        if (block == null) {
            throw new TWGPersistentObjectRestoreException("no managed object data");
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(block))) {
            name = (String) in.readObject();
            state = in.readInt();
            accessDenied = in.readBoolean();
            consoleDeletable = in.readBoolean();
            consoleRenamable = in.readBoolean();
            accessRequestSupported = in.readBoolean();
            powerdownSupported = in.readBoolean();
            restartSupported = in.readBoolean();
            shutdownSupported = in.readBoolean();
            wakeOnLANSupported = in.readBoolean();
            attributes = (Hashtable<String, DataValue>) in.readObject();
            removedTasks = (Set<String>) in.readObject();
            clientServices = (TreeSet<String>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new TWGPersistentObjectRestoreException("restoring managed object failed", e);
        }
    }
}

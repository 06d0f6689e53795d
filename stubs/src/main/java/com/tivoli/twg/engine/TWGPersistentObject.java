/*
 * Stand-in for the host engine's persistent object: the base of managed objects, factories,
 * associations and other objects the host keeps across restarts.
 *
 * Ids: an object gets its id on its first save(); the id is both its ObjectID and its PersistID
 * (toPersistID/fromPersistID are the identity). Every object with an id is registered and can be
 * found with FindObject; Delete/Destroy remove it from the registry and from the data folder.
 *
 * Storage: save() asks the object for its data through saveData(dictionary) and writes the class
 * name, the id and the dictionary (Java serialisation) to <data folder>/objects/<id>.obj.
 * setSaveRequired() marks the object and saves it shortly afterwards on a background thread, as
 * the host's lazy writer does; saveAllRequired() does it at once (e.g. at shutdown).
 *
 * Restore (the host's start, see restoreAll): for every saved file whose class was registered by
 * an extension (TWGExtension.RegisterClass) or belongs to the host, the object is created with its
 * no-argument constructor, then restoreData(dictionary, false), then SetObjectID(saved id); when
 * all objects of the call exist, restoreData(dictionary, true) is called on each to resolve
 * references. The host calls it twice: before the extensions register their classes (the host's
 * own objects, e.g. image sets the factories look up) and after (the extensions' objects).
 * New objects get ids above every saved id.
 */
package com.tivoli.twg.engine;

import com.tivoli.twg.libs.TWGEnvironment;
import com.tivoli.twg.log.TWGRas;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class TWGPersistentObject {

    static final long RAS_MASK = 2147483648L;

    /** Delay of the background save after setSaveRequired, in milliseconds. */
    private static final long SAVE_DELAY_MS = 500L;

    /** All objects with an id, by id. */
    private static final Map<Integer, TWGPersistentObject> registry = new TreeMap<Integer, TWGPersistentObject>();

    /** Class names registered by extensions; only these (and host classes) are restored. */
    private static final Set<String> registeredClasses = Collections.synchronizedSet(new HashSet<String>());

    private static final Set<TWGPersistentObject> saveRequired = new LinkedHashSet<TWGPersistentObject>();

    private static int lastID = 0;

    private static boolean savedIDsScanned;

    private static ScheduledExecutorService saver;

    private int pid;

    /** One save of this object at a time. */
    private final Object saveLock = new Object();

    /** The id is valid while the object is registered under it. */
    public final boolean isValid() {
        synchronized (registry) {
            return pid != 0 && registry.get(pid) == this;
        }
    }

    public final long ObjectID() throws InvalidObjectIDException {
        return PersistID();
    }

    public final int PersistID() throws InvalidObjectIDException {
        if (!isValid()) {
            throw new InvalidObjectIDException(getClass().getName() + " has no valid object id");
        }
        return pid;
    }

    public static int toPersistID(long oid) {
        return (int) oid;
    }

    public static long fromPersistID(int pid) {
        return pid;
    }

    /** The object with this id, or null. */
    public static TWGPersistentObject FindObject(long oid) {
        synchronized (registry) {
            return registry.get(toPersistID(oid));
        }
    }

    /** All objects with an id, in id order. */
    public static Enumeration AllObjects() {
        return Collections.enumeration(allObjects());
    }

    static List<TWGPersistentObject> allObjects() {
        synchronized (registry) {
            return new ArrayList<TWGPersistentObject>(registry.values());
        }
    }

    /** All objects of the type, in id order. */
    static <T> List<T> allObjects(Class<T> type) {
        List<T> result = new ArrayList<T>();
        for (TWGPersistentObject po : allObjects()) {
            if (type.isInstance(po)) {
                result.add(type.cast(po));
            }
        }
        return result;
    }

    /**
     * Registers this object under oid. An object already registered moves to the new id.
     */
    public void SetObjectID(long oid) throws DuplicateObjectIDException {
        int newID = toPersistID(oid);
        if (newID <= 0) {
            throw new DuplicateObjectIDException("invalid object id " + oid);
        }
        synchronized (registry) {
            TWGPersistentObject holder = registry.get(newID);
            if (holder != null && holder != this) {
                throw new DuplicateObjectIDException("object id " + oid + " is held by " + holder.getClass().getName());
            }
            if (pid != 0 && registry.get(pid) == this) {
                registry.remove(pid);
            }
            pid = newID;
            registry.put(newID, this);
            lastID = Math.max(lastID, newID);
        }
    }

    /**
     * Saves the object: assigns an id on the first save, collects its data through saveData and
     * writes it to the data folder.
     */
    public void save() throws TWGPersistentObjectSaveException {
        boolean created = false;
        synchronized (saveLock) {
            if (!isValid()) {
                int newID;
                synchronized (registry) {
                    scanSavedIDs();
                    newID = ++lastID;
                }
                try {
                    SetObjectID(newID);
                } catch (DuplicateObjectIDException e) {
                    throw new TWGPersistentObjectSaveException("no id for " + getClass().getName(), e);
                }
                created = true;
            }
            synchronized (saveRequired) {
                saveRequired.remove(this);
            }
            TWGPersistentObjectDictionary dictionary = new TWGPersistentObjectDictionary();
            saveData(dictionary);
            writeFile(dictionary);
        }
        if (created) {
            objectCreated();
        }
    }

    /** Called once, after the first save gave the object its id. */
    void objectCreated() {
    }

    /** Marks the object for saving; objects with an id are saved shortly afterwards. */
    public void setSaveRequired() {
        synchronized (saveRequired) {
            saveRequired.add(this);
            if (saver == null) {
                saver = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "TWGPersistentObjectSaver");
                        t.setDaemon(true);
                        return t;
                    }
                });
            }
        }
        saver.schedule(new Runnable() {
            public void run() {
                saveAllRequired();
            }
        }, SAVE_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * Saves every object marked by setSaveRequired that has an id (an object without one is
     * written in full by its first save anyway).
     */
    public static void saveAllRequired() {
        List<TWGPersistentObject> pending;
        synchronized (saveRequired) {
            pending = new ArrayList<TWGPersistentObject>(saveRequired);
            saveRequired.clear();
        }
        for (TWGPersistentObject po : pending) {
            try {
                synchronized (po.saveLock) {
                    if (po.isValid()) {
                        po.save();
                    }
                }
            } catch (TWGPersistentObjectSaveException e) {
                TWGRas.error(RAS_MASK, "TWGPersistentObject: saving " + po.getClass().getName() + " failed: " + e);
            }
        }
    }

    /** Puts this class's data into the dictionary; subclasses add their own after calling super. */
    protected void saveData(TWGPersistentObjectDictionary dictionary) throws TWGPersistentObjectSaveException {
    }

    /**
     * Reads this class's data back: called twice on restore, first with resolveObjectReferences
     * false (read own data), then true (all objects exist, references can be resolved).
     */
    protected void restoreData(TWGPersistentObjectDictionary dictionary, boolean resolveObjectReferences)
            throws TWGPersistentObjectRestoreException {
    }

    /** Removes the object from the registry and its saved data from the data folder. */
    public void Delete() {
        synchronized (saveLock) {
            int oldID;
            synchronized (registry) {
                oldID = pid;
                if (pid != 0 && registry.get(pid) == this) {
                    registry.remove(pid);
                }
            }
            synchronized (saveRequired) {
                saveRequired.remove(this);
            }
            if (oldID != 0) {
                new File(objectsFolder(), oldID + ".obj").delete();
            }
        }
    }

    /** Destroys the object: Delete. Managed objects tell their listeners first. */
    public void Destroy() throws TWGObjectDestroyException {
        Delete();
    }

    // ------------------------------------------------------------------ storage

    static void registerClass(String className) {
        registeredClasses.add(className);
    }

    /** New ids start above every saved id, so objects made before the restore overwrite none. */
    private static void scanSavedIDs() {
        if (savedIDsScanned) {
            return;
        }
        savedIDsScanned = true;
        String[] names = objectsFolder().list();
        for (String name : (names == null) ? new String[0] : names) {
            if (name.matches("\\d+\\.obj")) {
                lastID = Math.max(lastID, Integer.parseInt(name.substring(0, name.length() - 4)));
            }
        }
    }

    private static File objectsFolder() {
        File folder = new File(TWGEnvironment.getDataDirectory(), "objects");
        folder.mkdirs();
        return folder;
    }

    private void writeFile(TWGPersistentObjectDictionary dictionary) throws TWGPersistentObjectSaveException {
        File target = new File(objectsFolder(), pid + ".obj");
        File temp = new File(objectsFolder(), pid + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(temp))) {
            out.writeUTF(getClass().getName());
            out.writeInt(pid);
            out.writeObject(dictionary);
        } catch (IOException e) {
            temp.delete();
            throw new TWGPersistentObjectSaveException("writing " + target + " failed", e);
        }
        if (!temp.renameTo(target)) {
            target.delete();
            if (!temp.renameTo(target)) {
                throw new TWGPersistentObjectSaveException("replacing " + target + " failed");
            }
        }
    }

    /**
     * The host's restore at start: re-creates every saved object of a registered or host class not
     * restored yet (see the class comment). Call before the extensions' InitClassRegistration and
     * again after it, before their InitClassInstances. Returns the number of objects restored;
     * files that cannot be read or restored are logged and skipped.
     */
    public static int restoreAll() {
        File[] files = objectsFolder().listFiles();
        if (files == null) {
            return 0;
        }
        List<TWGPersistentObject> restored = new ArrayList<TWGPersistentObject>();
        List<TWGPersistentObjectDictionary> dictionaries = new ArrayList<TWGPersistentObjectDictionary>();
        for (File file : files) {
            if (!file.getName().endsWith(".obj")) {
                continue;
            }
            String className;
            int savedID;
            TWGPersistentObjectDictionary dictionary;
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                className = in.readUTF();
                savedID = in.readInt();
                dictionary = (TWGPersistentObjectDictionary) in.readObject();
            } catch (IOException | ClassNotFoundException | ClassCastException e) {
                TWGRas.error(RAS_MASK, "TWGPersistentObject.restoreAll: cannot read " + file + ": " + e);
                continue;
            }
            TWGPersistentObject holder = FindObject(savedID);
            if (holder != null && holder.getClass().getName().equals(className)) {
                continue; // restored by an earlier call
            }
            if (!registeredClasses.contains(className) && !className.startsWith("com.tivoli.twg.")) {
                TWGRas.debug(RAS_MASK, "TWGPersistentObject.restoreAll: class not registered, skipped: " + className);
                continue;
            }
            try {
                TWGPersistentObject po = (TWGPersistentObject) Class.forName(className).getDeclaredConstructor().newInstance();
                po.restoreData(dictionary, false);
                po.SetObjectID(savedID);
                restored.add(po);
                dictionaries.add(dictionary);
            } catch (Exception e) {
                TWGRas.error(RAS_MASK, "TWGPersistentObject.restoreAll: cannot restore " + className + " (" + savedID + "): " + e);
            }
        }
        for (int i = 0; i < restored.size(); i++) {
            try {
                restored.get(i).restoreData(dictionaries.get(i), true);
            } catch (Exception e) {
                TWGRas.error(RAS_MASK, "TWGPersistentObject.restoreAll: resolving references of "
                        + restored.get(i).getClass().getName() + " failed: " + e);
            }
        }
        return restored.size();
    }
}

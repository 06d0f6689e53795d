/*
 * Stand-in for the host engine's association: a saved, named way of arranging managed objects in a
 * tree (a TWGRelationshipSet the host keeps for it). Extensions subclass it and build the tree in
 * evaluateNewAndChangedObjects.
 *
 * The host calls evaluateNewAndChangedObjects on every saved association with the ids of the
 * managed objects created and changed (ObjectChangedNotify, access changes) since the last pass;
 * an association's first pass gets every managed object as new. A pass runs shortly after such an
 * event on a background thread, or at once with evaluateAssociations(); reevaluateAll() runs one
 * with every managed object as changed.
 */
package com.tivoli.twg.engine;

import com.tivoli.twg.libs.IntValueSet;
import com.tivoli.twg.log.TWGRas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TWGAssociation extends TWGPersistentObject {

    private static final String DICTIONARY_KEY = TWGAssociation.class.getName();

    /** Delay of the background pass after an event, in milliseconds. */
    private static final long EVALUATION_DELAY_MS = 1000L;

    private static final IntValueSet pendingAdded = new IntValueSet();

    private static final IntValueSet pendingChanged = new IntValueSet();

    private static final Object evaluationLock = new Object();

    private static ScheduledExecutorService evaluator;

    private static boolean evaluationScheduled;

    private String idString;

    private String nameKey;

    private String nameBundle;

    private int menuWeight;

    private TWGRelationshipSet relationshipSet;

    /** True after the association's first pass. */
    private boolean evaluated;

    public TWGAssociation() {
        super();
    }

    public void setIDString(String id) {
        idString = id;
    }

    public void setName(String key, String bundle) {
        nameKey = key;
        nameBundle = bundle;
    }

    /** The name from its bundle; the key when the bundle or key is missing. */
    public String getName(Locale locale) {
        if (nameKey == null) {
            return idString;
        }
        try {
            return ResourceBundle.getBundle(nameBundle, locale).getString(nameKey);
        } catch (MissingResourceException | NullPointerException e) {
            return nameKey;
        }
    }

    public void setMenuWeight(int weight) {
        menuWeight = weight;
    }

    /** The saved association with this id string, or null. */
    public static TWGAssociation findByIDString(String id) {
        for (TWGAssociation a : getAllAssociations()) {
            if (id != null && id.equals(a.idString)) {
                return a;
            }
        }
        return null;
    }

    /** The saved associations. */
    public static List<TWGAssociation> getAllAssociations() {
        return allObjects(TWGAssociation.class);
    }

    /** The tree the host keeps for this association (empty before its first pass). */
    public synchronized TWGRelationshipSet getRelationshipSet() {
        if (relationshipSet == null) {
            relationshipSet = new TWGRelationshipSet();
        }
        return relationshipSet;
    }

    /** Builds the tree for new and changed objects; this base association arranges nothing. */
    public void evaluateNewAndChangedObjects(TWGRelationshipSet rel, IntValueSet addSet, IntValueSet chgSet,
            TWGManagedObjectSet mos) {
    }

    // ------------------------------------------------------------------ the host's passes

    static void objectCreated(TWGManagedObject mo) {
        pending(pendingAdded, mo);
    }

    static void objectChanged(TWGManagedObject mo) {
        pending(pendingChanged, mo);
    }

    private static void pending(IntValueSet set, TWGManagedObject mo) {
        long id = mo.getObjectID();
        if (id == 0) {
            return;
        }
        synchronized (pendingAdded) {
            set.InsertValue(toPersistID(id));
            if (evaluationScheduled) {
                return;
            }
            evaluationScheduled = true;
            if (evaluator == null) {
                evaluator = Executors.newSingleThreadScheduledExecutor(r -> {
                    Thread t = new Thread(r, "TWGAssociationEvaluator");
                    t.setDaemon(true);
                    return t;
                });
            }
        }
        evaluator.schedule(new Runnable() {
            public void run() {
                evaluateAssociations();
            }
        }, EVALUATION_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * The next pass (started here) treats every managed object as changed, so every association
     * rebuilds its links to them (the host console's refresh).
     */
    public static void reevaluateAll() {
        synchronized (pendingAdded) {
            pendingChanged.InsertSet(TWGManagedObjectFactory.getAllManagedObjectSetAsIds());
        }
        evaluateAssociations();
    }

    /** Runs a pass now: every association evaluates the objects created and changed since the last. */
    public static void evaluateAssociations() {
        synchronized (evaluationLock) {
            IntValueSet added;
            IntValueSet changed;
            synchronized (pendingAdded) {
                added = new IntValueSet(pendingAdded);
                changed = new IntValueSet(pendingChanged);
                pendingAdded.reset();
                pendingChanged.reset();
                evaluationScheduled = false;
            }
            IntValueSet all = TWGManagedObjectFactory.getAllManagedObjectSetAsIds();
            // only objects that still exist
            IntValueSet gone = new IntValueSet(added);
            gone.InsertSet(changed);
            gone.DifferenceSet(all);
            added.DifferenceSet(gone);
            changed.DifferenceSet(gone);
            changed.DifferenceSet(added);
            for (TWGAssociation a : getAllAssociations()) {
                boolean first;
                synchronized (a) {
                    first = !a.evaluated;
                    a.evaluated = true;
                }
                IntValueSet addSet = first ? new IntValueSet(all) : new IntValueSet(added);
                IntValueSet chgSet = first ? new IntValueSet() : new IntValueSet(changed);
                if (addSet.Length() == 0 && chgSet.Length() == 0) {
                    continue;
                }
                try {
                    a.evaluateNewAndChangedObjects(a.getRelationshipSet(), addSet, chgSet, new TWGManagedObjectSet());
                } catch (RuntimeException e) {
                    TWGRas.error(RAS_MASK, "TWGAssociation: evaluating " + a.idString + " failed: " + e);
                }
            }
        }
    }

    // ------------------------------------------------------------------ persistence

    protected void saveData(TWGPersistentObjectDictionary dictionary) throws TWGPersistentObjectSaveException {
        super.saveData(dictionary);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(idString);
            out.writeObject(nameKey);
            out.writeObject(nameBundle);
            out.writeInt(menuWeight);
        } catch (IOException e) {
            throw new TWGPersistentObjectSaveException("saving association " + idString + " failed", e);
        }
        dictionary.put(DICTIONARY_KEY, bytes.toByteArray());
    }

    protected void restoreData(TWGPersistentObjectDictionary dictionary, boolean resolveObjectReferences)
            throws TWGPersistentObjectRestoreException {
        super.restoreData(dictionary, resolveObjectReferences);
        byte[] block = dictionary.get(DICTIONARY_KEY);
        if (resolveObjectReferences || block == null) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(block))) {
            idString = (String) in.readObject();
            nameKey = (String) in.readObject();
            nameBundle = (String) in.readObject();
            menuWeight = in.readInt();
        } catch (IOException | ClassNotFoundException e) {
            throw new TWGPersistentObjectRestoreException("restoring association failed", e);
        }
    }
}

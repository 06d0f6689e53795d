/*
 * Stand-in for the host engine's relationship set: the tree of one association, its nodes
 * (TWGRelationship) found by id. The host keeps one set per association and hands it to
 * evaluateNewAndChangedObjects; destroyed managed objects are taken out of every set.
 */
package com.tivoli.twg.engine;

import com.tivoli.twg.libs.IntValueSet;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TWGRelationshipSet {

    private static final List<TWGRelationshipSet> allSets = new CopyOnWriteArrayList<TWGRelationshipSet>();

    private final Map<String, TWGRelationship> byID = new LinkedHashMap<String, TWGRelationship>();

    TWGRelationshipSet() {
        allSets.add(this);
    }

    /** Puts the node under its id; returns the node it replaces, or null. */
    synchronized TWGRelationship put(TWGRelationship rel) {
        return byID.put(rel.getID(), rel);
    }

    public synchronized TWGRelationship findRelationshipByID(String id) {
        return byID.get(id);
    }

    /** The nodes without a parent. */
    public synchronized List<TWGRelationship> getRoots() {
        List<TWGRelationship> roots = new ArrayList<TWGRelationship>();
        for (TWGRelationship r : byID.values()) {
            if (r.getParent() == null) {
                roots.add(r);
            }
        }
        return roots;
    }

    /** Removes every down link to the managed object. */
    public void removeAllLinksToManagedObject(TWGManagedObject mo) {
        removeLinksTo(mo.getObjectID());
    }

    /** Removes every down link to the managed objects with these ids. */
    public void removeAllLinksToManagedObjectList(IntValueSet ids) {
        for (int i = 0; i < ids.Length(); i++) {
            removeLinksTo(ids.GetValue(i));
        }
    }

    private synchronized void removeLinksTo(long moid) {
        for (TWGRelationship r : byID.values()) {
            r.removeDownLink(Long.valueOf(moid));
        }
    }

    /**
     * Takes the managed object out of every set: its down links go, and so do the nodes standing
     * for it with the nodes below them.
     */
    public static void removeManagedObjectFromAllSets(TWGManagedObject mo) {
        long moid = mo.getObjectID();
        if (moid == 0) {
            return;
        }
        for (TWGRelationshipSet set : allSets) {
            synchronized (set) {
                set.removeLinksTo(moid);
                for (TWGRelationship r : new ArrayList<TWGRelationship>(set.byID.values())) {
                    if (r.getIsAObjectID() == moid && set.byID.get(r.getID()) == r) {
                        set.removeTree(r);
                    }
                }
            }
        }
    }

    private void removeTree(TWGRelationship r) {
        byID.remove(r.getID());
        if (r.getParent() != null) {
            r.getParent().removeDownLink(r);
        }
        for (Object link : r.getDownLinks()) {
            if (link instanceof TWGRelationship && byID.get(((TWGRelationship) link).getID()) == link) {
                removeTree((TWGRelationship) link);
            }
        }
    }
}

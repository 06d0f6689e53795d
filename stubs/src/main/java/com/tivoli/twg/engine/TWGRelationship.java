/*
 * Stand-in for the host engine's relationship: a node of an association's tree, identified in its
 * TWGRelationshipSet by an id string. A node has a name (plain or bundle key), may stand for a
 * managed object ("is a"), and has down links to child nodes and to managed objects (by id).
 * Creating a node links it below its parent; creating a node with an id the set already holds
 * replaces that node in the set and below its parent, and takes over its down links.
 */
package com.tivoli.twg.engine;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

public class TWGRelationship {

    private final String id;

    private final TWGRelationshipSet set;

    private TWGRelationship parent;

    private String name;

    private String nameBundle;

    private long isAObjectID;

    /** Child relationships and managed-object ids (Long), in link order. */
    private final Set<Object> downLinks = new LinkedHashSet<Object>();

    public TWGRelationship(TWGRelationship parent, TWGRelationshipSet set, String id) throws InvalidObjectIDException {
        if (set == null || id == null) {
            throw new InvalidObjectIDException("a relationship needs a set and an id");
        }
        this.id = id;
        this.set = set;
        this.name = id;
        this.parent = parent;
        synchronized (set) {
            TWGRelationship old = set.put(this);
            if (old != null) {
                synchronized (old.downLinks) {
                    downLinks.addAll(old.downLinks);
                }
                for (Object link : old.downLinks) {
                    if (link instanceof TWGRelationship) {
                        ((TWGRelationship) link).parent = this;
                    }
                }
                if (old.parent != null) {
                    old.parent.removeDownLink(old);
                }
            }
            if (parent != null) {
                parent.AddDownLink(this);
            }
        }
    }

    public String getID() {
        return id;
    }

    public TWGRelationship getParent() {
        return parent;
    }

    public void setName(String name) {
        this.name = name;
        this.nameBundle = null;
    }

    public void setName(String key, String bundle) {
        this.name = key;
        this.nameBundle = bundle;
    }

    /** The name, looked up in its bundle when it was set as a bundle key (the key if missing). */
    public String getName(Locale locale) {
        if (nameBundle == null) {
            return name;
        }
        try {
            return ResourceBundle.getBundle(nameBundle, locale).getString(name);
        } catch (MissingResourceException e) {
            return name;
        }
    }

    /** This node stands for the managed object. */
    public void setIsAObject(TWGManagedObject mo) throws InvalidObjectIDException {
        isAObjectID = mo.ObjectID();
    }

    /** Id of the managed object this node stands for, 0 when none. */
    public long getIsAObjectID() {
        return isAObjectID;
    }

    public void AddDownLink(TWGRelationship child) {
        synchronized (downLinks) {
            downLinks.add(child);
        }
    }

    public void AddDownLink(long moid) {
        synchronized (downLinks) {
            downLinks.add(Long.valueOf(moid));
        }
    }

    public void AddDownLink(TWGManagedObject mo) throws InvalidObjectIDException {
        AddDownLink(mo.ObjectID());
    }

    /** The down links: child TWGRelationship objects and managed-object ids (Long). */
    public List<Object> getDownLinks() {
        synchronized (downLinks) {
            return new ArrayList<Object>(downLinks);
        }
    }

    void removeDownLink(Object link) {
        synchronized (downLinks) {
            downLinks.remove(link);
        }
    }
}

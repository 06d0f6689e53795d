/* Stand-in for the host's set of objects sorted by a string key. */
package com.tivoli.twg.libs;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class StringSortSet {

    private final TreeMap<String, Object> entries = new TreeMap<String, Object>();

    /** Stores object under key (replacing an object with the same key). */
    public synchronized void InsertValue(String key, Object object) {
        entries.put(key, object);
    }

    /** The object at index (0 .. Length()-1) in ascending key order. */
    public synchronized Object GetObject(int index) {
        List<Object> ordered = new ArrayList<Object>(entries.values());
        return ordered.get(index);
    }

    public synchronized int Length() {
        return entries.size();
    }

    public synchronized void reset() {
        entries.clear();
    }
}

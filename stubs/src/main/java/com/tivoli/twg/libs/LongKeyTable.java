/* Stand-in for the host's table of objects keyed by long. */
package com.tivoli.twg.libs;

import java.io.Serializable;
import java.util.TreeMap;

public class LongKeyTable implements Serializable {

    private static final long serialVersionUID = 1L;

    private final TreeMap<Long, Object> table = new TreeMap<Long, Object>();

    /** Stores value under key; returns the value it replaces, or null. */
    public synchronized Object InsertObject(long key, Object value) {
        return table.put(Long.valueOf(key), value);
    }

    public synchronized Object FindObject(long key) {
        return table.get(Long.valueOf(key));
    }

    /** Removes key; returns its value, or null. */
    public synchronized Object RemoveObject(long key) {
        return table.remove(Long.valueOf(key));
    }

    public synchronized String toString() {
        return table.toString();
    }
}

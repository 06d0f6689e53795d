/* Stand-in for the host's table of objects keyed by int. */
package com.tivoli.twg.libs;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

public class IntKeyTable implements Serializable {

    private static final long serialVersionUID = 1L;

    private final TreeMap<Integer, Object> table = new TreeMap<Integer, Object>();

    /** Stores value under key; returns the value it replaces, or null. */
    public synchronized Object InsertObject(int key, Object value) {
        return table.put(Integer.valueOf(key), value);
    }

    public synchronized Object FindObject(int key) {
        return table.get(Integer.valueOf(key));
    }

    /** Removes key; returns its value, or null. */
    public synchronized Object RemoveObject(int key) {
        return table.remove(Integer.valueOf(key));
    }

    /** The keys, ascending. */
    public synchronized int[] GetAllKeys() {
        int[] keys = new int[table.size()];
        int i = 0;
        for (Integer k : table.keySet()) {
            keys[i++] = k.intValue();
        }
        return keys;
    }

    public synchronized String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<Integer, Object> e : table.entrySet()) {
            sb.append(sb.length() > 1 ? ", " : "").append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}

/*
 * Stand-in for the host engine's dictionary of a persistent object's saved data: each class in the
 * object's hierarchy puts its own serialised block under its own key in saveData and reads it back
 * in restoreData. The dictionary is what TWGPersistentObject writes to the data folder.
 */
package com.tivoli.twg.engine;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TWGPersistentObjectDictionary implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Map<String, byte[]> entries = new HashMap<String, byte[]>();

    /** The block saved under key, or null. */
    public byte[] get(String key) {
        return entries.get(key);
    }

    public void put(String key, byte[] value) {
        entries.put(key, value);
    }
}

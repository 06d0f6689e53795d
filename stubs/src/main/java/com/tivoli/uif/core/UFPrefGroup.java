/* Stand-in for the host console's named group of user preferences, kept by the main console
   (loadUserPreferences / saveUserPreferences). */
package com.tivoli.uif.core;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class UFPrefGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final Map<String, UFPreference> preferences = new LinkedHashMap<String, UFPreference>();

    public UFPrefGroup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Adds the preference, replacing one of the same key. */
    public synchronized void addPreference(UFPreference pref) {
        preferences.put(pref.getKey(), pref);
    }

    /** The preference of that key, or null. */
    public synchronized UFPreference getPreference(String key) {
        return preferences.get(key);
    }
}

/* Stand-in for the host console's integer user preference. */
package com.tivoli.uif.core;

public class UFIntPreference extends UFPreference {

    private static final long serialVersionUID = 1L;

    public UFIntPreference(String key, int value) {
        super(key, Integer.valueOf(value));
    }

    public Integer getPref() {
        return (Integer) getValue();
    }
}

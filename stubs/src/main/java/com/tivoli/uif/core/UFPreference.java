/* Stand-in for the host console's named user preference. */
package com.tivoli.uif.core;

import java.io.Serializable;

public class UFPreference implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String key;
    private final Serializable value;

    public UFPreference(String key, Serializable value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Serializable getValue() {
        return value;
    }
}

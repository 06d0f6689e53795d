/* Stand-in for the host's string-array attribute value. */
package com.tivoli.twg.libs;

import java.util.Arrays;

public class TWGStringArray extends DataValue {

    private static final long serialVersionUID = 1L;

    private final String[] value;

    public TWGStringArray(String[] value) {
        this.value = value == null ? new String[0] : value.clone();
    }

    /** A copy of the strings. */
    public String[] getValue() {
        return value.clone();
    }

    public int getDataValueType() {
        return TYPE_STRING_ARRAY;
    }

    public boolean equals(Object o) {
        return o instanceof TWGStringArray && Arrays.equals(value, ((TWGStringArray) o).value);
    }

    public int hashCode() {
        return Arrays.hashCode(value);
    }

    public String toString() {
        return Arrays.toString(value);
    }
}

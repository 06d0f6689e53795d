/* Stand-in for the host's set of long values (e.g. managed object ids), kept in ascending order. */
package com.tivoli.twg.libs;

import java.io.Serializable;
import java.util.Arrays;

public class LongValueSet implements Serializable {

    private static final long serialVersionUID = 1L;

    private long[] values = new long[0];

    /** Adds value; false when it was there already. */
    public synchronized boolean InsertValue(long value) {
        int at = Arrays.binarySearch(values, value);
        if (at >= 0) {
            return false;
        }
        int pos = -at - 1;
        long[] grown = new long[values.length + 1];
        System.arraycopy(values, 0, grown, 0, pos);
        grown[pos] = value;
        System.arraycopy(values, pos, grown, pos + 1, values.length - pos);
        values = grown;
        return true;
    }

    /** The value at index (0 .. Length()-1), in ascending order. */
    public synchronized long GetValue(int index) {
        return values[index];
    }

    public synchronized int Length() {
        return values.length;
    }

    public synchronized String toString() {
        return Arrays.toString(values);
    }
}

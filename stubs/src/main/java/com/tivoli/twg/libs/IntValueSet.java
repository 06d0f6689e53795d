/* Stand-in for the host's set of int values (e.g. managed object ids), kept in ascending order. */
package com.tivoli.twg.libs;

import java.io.Serializable;
import java.util.Arrays;

public class IntValueSet implements Serializable {

    private static final long serialVersionUID = 1L;

    private int[] values = new int[0];

    public IntValueSet() {
    }

    public IntValueSet(IntValueSet other) {
        if (other != null) {
            values = other.values.clone();
        }
    }

    /** Adds value; false when it was there already. */
    public synchronized boolean InsertValue(int value) {
        int at = Arrays.binarySearch(values, value);
        if (at >= 0) {
            return false;
        }
        int pos = -at - 1;
        int[] grown = new int[values.length + 1];
        System.arraycopy(values, 0, grown, 0, pos);
        grown[pos] = value;
        System.arraycopy(values, pos, grown, pos + 1, values.length - pos);
        values = grown;
        return true;
    }

    /** Removes value; false when it was not there. */
    public synchronized boolean RemoveValue(int value) {
        int at = Arrays.binarySearch(values, value);
        if (at < 0) {
            return false;
        }
        int[] shrunk = new int[values.length - 1];
        System.arraycopy(values, 0, shrunk, 0, at);
        System.arraycopy(values, at + 1, shrunk, at, values.length - at - 1);
        values = shrunk;
        return true;
    }

    /** Adds every value of other. */
    public synchronized void InsertSet(IntValueSet other) {
        for (int v : other.GetValues()) {
            InsertValue(v);
        }
    }

    /** Removes every value of other from this set. */
    public synchronized void DifferenceSet(IntValueSet other) {
        for (int v : other.GetValues()) {
            RemoveValue(v);
        }
    }

    /** Index of value in the set, or -1. */
    public synchronized int Find(int value) {
        int at = Arrays.binarySearch(values, value);
        return at >= 0 ? at : -1;
    }

    /** The value at index (0 .. Length()-1), in ascending order. */
    public synchronized int GetValue(int index) {
        return values[index];
    }

    /** A copy of the values, ascending. */
    public synchronized int[] GetValues() {
        return values.clone();
    }

    public synchronized int Length() {
        return values.length;
    }

    public synchronized void reset() {
        values = new int[0];
    }

    public synchronized String toString() {
        return Arrays.toString(values);
    }
}

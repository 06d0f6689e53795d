package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import java.util.Observable;

/**
 * A fixed-size array of booleans. After each setValue, observers get a Boolean that is true when
 * any element is true.
 */
public class VSDDataBooleanArray extends Observable {

    private boolean[] booleanArray = null;

    /**
     * Constructor
     * @param sizeOfArray - The number of elements in the boolean array
     */
    public VSDDataBooleanArray(int sizeOfArray) {
        // A negative size throws NegativeArraySizeException, and a size of 0 makes every getValue
        // or setValue call throw.
        this.booleanArray = new boolean[sizeOfArray];
    }

    /**
     * Get the array of booleans
     * @return boolean[] - The array of booleans
     */
    public boolean[] getBooleanArray() {
        // This is the internal array itself, so writes through it skip observer notification.
        return booleanArray;
    }

    /**
     * @param aRow - The desired row in the boolean array
     * @return boolean - The boolean value of element in the specified row
     */
    public boolean getValue(int aRow) {
        return booleanArray[aRow];
    }

    /**
     * Sets the element and notifies the observers whether any element is true.
     * @param aRow - The desired row in the boolean array
     * @param aValue - The boolean value to be set for the specified element
     */
    public void setValue(int aRow, boolean aValue) {

        boolean isValueTrue = false;
        // An out-of-range row throws here, before any observer is notified.
        this.booleanArray[aRow] = aValue;

        if (this.getTrueCount() > 0) {
            isValueTrue = true;
        }

        // Observers are notified on every call, even when the value or the any-true state did not
        // change. For example, with size 3, setting row 1 to true sends true, and setting it back
        // to false sends false.
        this.setChanged();
        this.notifyObservers(new Boolean(isValueTrue));
    }

    /**
     * Counts every element on each call, so setValue costs O(n).
     */
    public int getTrueCount() {
        int numberOfTrues = 0;
        for (int i = 0; i < this.booleanArray.length; i++) {
            if (this.booleanArray[i]) {
                numberOfTrues++;
            }
        }
        return numberOfTrues;
    }

}

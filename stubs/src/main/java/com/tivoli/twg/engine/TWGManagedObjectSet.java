/*
 * Stand-in for the host engine's set of managed objects handed to
 * TWGAssociation.evaluateNewAndChangedObjects (all managed objects at the time of the call). The
 * project only receives it as a parameter.
 */
package com.tivoli.twg.engine;

public class TWGManagedObjectSet {

    TWGManagedObjectSet() {
    }
}

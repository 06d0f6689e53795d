/*
 * Stand-in for the host engine's "instance of" filter criterion that a managed-object factory is
 * asked about (TWGManagedObjectFactory.instanceOf). The project only receives it as a parameter.
 */
package com.tivoli.twg.engine;

public class TWGMofInstanceOf {
}

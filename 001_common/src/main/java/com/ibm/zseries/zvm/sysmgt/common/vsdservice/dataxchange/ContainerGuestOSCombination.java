/*
 * Holds a map from container entries to lists of guest OS entries, and serves it as a sorted
 * container list plus a per-container guest OS list. The map comes either from the map constructor
 * or from readExternal, and every query reads it. An instance made with the no-argument
 * constructor must therefore be filled by readExternal before use. Serialization writes the class
 * version as two ints followed by the map, and reading checks the major version before the map is
 * read. equals and toString are built on the same two query methods.
 */
package com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This class records a list of supported
 * Container - GuestOS combinations.
 *<br>
 * Objects of this class may be serialized / deserialized for persistence.
 */
public class ContainerGuestOSCombination implements Externalizable {
	/**
	 * A serialVersionUID is used to check compatibility in
	 * serialized objects.
	 */
	static final long serialVersionUID = 7015655141308001694l;
	/**
	 * A set of variables defining the version of a class instance,
	 * used when persisting instances of the class as well as
	 * when restoring the class from a persistent store
	 * <br>
	 */
	/**
	 * The major version of this instance.
	 */
	private static final int majorVersion = 1;
	/**
	 * The minor version of this instance.
	 */
	private static final int minorVersion = 0;
	/**
	 * The major version of an instance having been restored.
	 * -1 otherwise
	 */
	private int majorReadVersion = -1;
	/**
	 * The minor version of an instance having been restored.
	 * -1 otherwise
	 */
	private int minorReadVersion = -1;

	/**
	 * HashMap of ArrayLists
	 * Key: Container NameDescriptionAndInstanceNameSet
	 * Value: ArrayList of GuestOS NameDescriptionAndInstanceNameSets
	 */
	private HashMap containerGOS = null;

	/**
	 * Constructor.
	 */
	public ContainerGuestOSCombination()
	{
	}

	/**
	 * Constructor.
	 *<br>
	 * @param containerGOS map of container name : GOS name
	 *
	 */
	public ContainerGuestOSCombination(HashMap containerGOS)
	{
		// A null map is rejected here because every query method dereferences it without checking.
		if (containerGOS == null)
		{
			throw new IllegalArgumentException("Argument containerGOS must not be null!");
		}

		// Stores the caller's map itself, so later changes to that map show through this object.
		this.containerGOS = containerGOS;
	}

	/**
	 * Returns the version of the DXC.
	 *<br>
	 *
	 * @return The version of the DXC.
	 */
	public String getDXCVersion()
	{
		// Built from the static constants, so it is "1.0" for every instance regardless of what
		// was read.
		return majorVersion + "." + minorVersion;
	}

	/**
	 * Returns the version of the DXC most recently read.
	 *<br>
	 *
	 * @return The version of the DXC most recently read.
	 */
	public String getReadDXCVersion()
	{
		// Returns "-1.-1" until readExternal has run, then the version found in the stream.
		return majorReadVersion + "." + minorReadVersion;
	}

	/**
	 * Returns a sorted list of container names having guest OSs.
	 *<br>
	 *
	 * @return The sorted list of container names.
	 */
	public ArrayList getListOfContainerNamesWithGuestOS()
	{
		// Throws NullPointerException while the map is still unset.
		ArrayList al = new ArrayList(containerGOS.keySet());
		// Sorting uses the keys' natural order, so the keys must be mutually Comparable. The
		// sorted order is what lets equals compare two instances index by index.
		Collections.sort(al);
		return al;
	}

	/**
	 * Returns a list of guest OS names for a given container name.
	 *<br>
	 *
	 * @param container
	 *
	 * @return The list of guest OS names, empty if there are none.
	 */
	public ArrayList getListOfGuestOSNamesForContainer(NameDescriptionAndInstanceNameSet container)
	{
		if (container != null)
		{
			// The result ArrayList.
			ArrayList retArrayList = (ArrayList) containerGOS.get(container);
			if (retArrayList != null)
			{
				// Returns the list stored in the map, not a copy, so a caller that changes it
				// changes this object.
				return retArrayList;
			}
		}

		// Empty ArrayList.
		return new ArrayList();
	}

	/**
	 * Re Set - operation not supported!!
	 * Indicates if the list of container names with guest OSs may be set.
	 *<br>
	 *
	 * @return false
	 */
	public boolean listOfContainerNamesWithGuestOSIsModifiable()
	{
		return false;
	}

	/**
	 * Re Set - operation not supported!!
	 * Indicates if the list of guest OS names for a given container name may be set.
	 *<br>
	 *
	 * @return false
	 */
	public boolean listOfGuestOSNamesForContainerIsModifiable()
	{
		return false;
	}

	/**
	 * Get - operation supported
	 * Indicates if the list of container names with guest OSs is supported.
	 *<br>
	 *
	 * @return true
	 */
	public boolean listOfContainerNamesWithGuestOSIsSupported()
	{
		return true;
	}

	/**
	 * Indicates if the list of guest OS names for a given container name is supported.
	 *<br>
	 *
	 * @return true
	 */
	public boolean listOfGuestOSNamesForContainerIsSupported()
	{
		return true;
	}

	/**
	 * Equality test overriding java.lang.Object base implementation.
	 */
	public boolean equals(Object obj)
	{

		// A test for obvious equality - to test whether we are testing this object to itself.
		if (this == obj)
			return true;

		ContainerGuestOSCombination locContGuestComb = null;

		// Check the type of an object to test
		// This should differentiate null values as well as wrong class
		// The test to see whether we are testing a correct object type
		if (obj instanceof ContainerGuestOSCombination)
			// Narrowing cast
			locContGuestComb = (ContainerGuestOSCombination) obj;
		else
			// Object is the wrong type
			return false;

		// 1. First check ContainerGuestOSCombination DXCVersion objects for equality
		// First check for individual reference nulls
		if (this.getDXCVersion() != null && locContGuestComb.getDXCVersion() != null) {
			// Equality on the value objects returns a 0 value.
			if (0 != this.getDXCVersion().compareTo(locContGuestComb.getDXCVersion()))
			    return false;
		}
		// Now handle the combinations of attributes values can be null
		else if (
			!(this.getDXCVersion() == null && locContGuestComb.getDXCVersion() == null)
			)
			return false;

		// Done with the DXCVersion tests

		// 2. Now test both ContainerGuestOSCombination objects internal data structures for equality.
		// 2.1 First get the conatainer names from the current object.
		ArrayList localContainerNameArrayList = this.getListOfContainerNamesWithGuestOS();
		// Both lists are sorted, so ArrayList.equals succeeds only when both maps have equal key
		// sets. These lists are never null, since the getter always builds a new one.
		ArrayList locContGuestCombContainerNameArrayList = locContGuestComb.getListOfContainerNamesWithGuestOS();
		// 2.1.1 First check ArrayList Containers for equality
		// First check for reference nulls
		if (localContainerNameArrayList != null && locContGuestCombContainerNameArrayList != null) {
			// Equality on the object values returns a true value.
			if (!localContainerNameArrayList.equals(locContGuestCombContainerNameArrayList))
			    return false;
		}
		// Now handle the combinations of attributes values can be null
		else if (
			!(localContainerNameArrayList == null && locContGuestCombContainerNameArrayList == null)
			)
			return false;

		// Done with the ContainerGuestOSCombination Container list tests

		// 3. Compare the guest OS lists of each container pairwise.
		for (int i = 0; i < localContainerNameArrayList.size(); i++) {
			// Because the sorted key lists were found equal, index i names equal containers on
			// both sides. A container whose key maps to no list is read as an empty list.
			ArrayList localGOSArrayList = getListOfGuestOSNamesForContainer((NameDescriptionAndInstanceNameSet) localContainerNameArrayList.get(i));
			ArrayList locContGuestCombGOSArrayList = locContGuestComb.getListOfGuestOSNamesForContainer((NameDescriptionAndInstanceNameSet) locContGuestCombContainerNameArrayList.get(i));
			if (localGOSArrayList != null && locContGuestCombGOSArrayList != null) {
				// Compares element by element, so the same guest OS entries in a different order
				// make the objects unequal.
				if (!localGOSArrayList.equals(locContGuestCombGOSArrayList))
				    return false;
			}
			else if (
				!(localGOSArrayList == null && locContGuestCombGOSArrayList == null)
				)
				return false;
		}

		// Read versions are not compared, so an instance restored from a 1.3 stream equals a
		// freshly built one with the same map.
		return true;
	}

	/**
	 * Returns a string representing the object.
	 */
	public String toString() {
		StringBuffer retVal = new StringBuffer();

		retVal.append(
			"ContainerGuestOSCombination object data output:\n");

		retVal.append("majorVersion=" + majorVersion + "\n");
		retVal.append("minorVersion=" + minorVersion + "\n");
		retVal.append("majorReadVersion=" + majorReadVersion + "\n");
		retVal.append("minorReadVersion=" + minorReadVersion + "\n");

		retVal.append("===================HASHMAP====================\n");
		// Prints the map through HashMap.toString, so its entries appear in hash order, unlike the
		// sorted listing that follows.
		retVal.append("hashmap=" + containerGOS + "\n");

		retVal.append("=======ListOfContainerNamesWithGuestOS========\n");
		retVal.append("listOfContainerNamesWithGuestOS=" + 
		    getListOfContainerNamesWithGuestOS() + "\n");
		retVal.append("================ListOfGuestOSs================\n");
		retVal.append("List of GuestOSs per container\n");

		for (
			Iterator contIter = getListOfContainerNamesWithGuestOS().iterator();
			contIter.hasNext();
			)
		{
			NameDescriptionAndInstanceNameSet contNDAINS =
			  (NameDescriptionAndInstanceNameSet) contIter.next();
			  // Writes one line per container in sorted order, labelled with the container's
			  // getName value.
			  retVal.append(
                "For '" + contNDAINS.getName() +
                "': " +
                getListOfGuestOSNamesForContainer(contNDAINS) +
                "\n");
		}
		retVal.append("==================================\n");
		return retVal.toString();
	}

	/**
	 * read an object from the stream.
	 */
	public void readExternal(ObjectInput in)
		throws IOException, ClassNotFoundException {

		// The two version ints come first, in the order writeExternal writes them.
		majorReadVersion = in.readInt();
		minorReadVersion = in.readInt();

		// Only the major version must match: a 2.0 stream is rejected before the map is read,
		// while 1.0 or 1.3 is accepted.
		if (majorVersion != majorReadVersion)
		{
		 // In this case incompatible major version version, fail.
		 throw new ClassNotFoundException(
			 "Serialized object used class version " +
			  majorReadVersion + "." + minorReadVersion +
				" which is incompatible with " +
			 "this class version " +
			 majorVersion + "." + minorVersion + "." );
		}

		// The stream must hold a HashMap here; any other object type raises ClassCastException.
		containerGOS = (HashMap) in.readObject();

		if (minorReadVersion == 1 ||
			minorReadVersion == 0)
		{
		// Nothing further to read for these minor versions.
		}
	}

	/**
	 * write an object to the stream.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		// Writes in the order readExternal expects: major version, minor version, then the map.
		// Changing this order breaks the reading of existing streams.
		out.writeInt(majorVersion);
		out.writeInt(minorVersion);

		out.writeObject(containerGOS);
	}
}

package com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.BaseZvmNetworkConnection;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.IPRange;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.ZvmManagedObject;
import com.tivoli.twg.engine.TWGManagedObject;
import com.tivoli.twg.engine.TWGPersistentObject;
import com.tivoli.twg.engine.TWGPersistentObjectSaveException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class contains basic utility methods to access and modify the Network connections to z/VM system.
 */
public class ConnectionsUtils {

	/**
	 * @return the lock object for the specified zvm system. this is used for synchronization.
	 */
	private static Object getZvmLockObject(ZvmManagedObject zvmMO) {
		// There is one lock object per managed object, created on first use. Entries are never
		// removed from zvmLockObjects.
		Object lock = zvmLockObjects.get(zvmMO);
		if (lock == null) {
			lock = new Object();
			zvmLockObjects.put(zvmMO, lock);
		}
		return lock;
	}

	/*
	 * A Hastable that contains all locks for z/VM systems synchronization. Hashtable of :
	 * ZvmManagedObject -> lock Object ZvmManagedObject. -> lock Object ...... ZvmManagedObject -> lock Object
	 */
	private static Hashtable zvmLockObjects = new Hashtable();

	/**
	 * These are the action codes for traverseConnections. Any other value only logs an error.
	 */
	private static final int GET_CONNECTION_ACTION = 11;
	private static final int FREE_IP_ACTION = 12;
	private static final int ALLOCATE_IP_ACTION = 13;

	/**
	 * This method traverses the connections list of the specified zvmSystem and either returns the connection that
	 * matches the request or performs some actions on all connections.
	 * 
	 * @param zVMMoid
	 *            The ID ( moid ) of the zVM system to operate on
	 * @param classIdentifier
	 *            The connection class
	 * @param identifier
	 *            The connection identifier.
	 * @param ipAdress
	 *            The IP address to be returned or allocated.
	 * @param guestName
	 *            Returns all the IP addresses in use by the specified guest.
	 * @param ifName
	 *            The name of the interface to which the IP address is assigned
	 * @param actionRequested Operation to perform: GET_CONNECTION_ACTION, FREE_IP_ACTION, ALLOCATE_IP_ACTION.
	 * @return The connection found for GET_CONNECTION_ACTION, null otherwise.
	 */
	private static Object traverseConnections(long zVMMoid, String classIdentifier, String identifier, String ipAdress,
			String guestName, String ifName, int actionRequested) {

		// this zvmSystem object is used for synchronization and retrieveing the connections hashtable
		ZvmManagedObject zVMSystemMO = null;
		BaseZvmNetworkConnection nextConnection = null;
		Vector theConnections = null;
		int returnedAdresses = 0;
		// A moid that resolves to another type is handled like an unknown moid: null is returned
		// and nothing changes.
		try {
			zVMSystemMO = (ZvmManagedObject) TWGManagedObject.getManagedObjectByID(TWGPersistentObject
					.toPersistID(zVMMoid));
		} catch (ClassCastException e) {
			PrintLog.error(e);
			return null;
		}

		if (zVMSystemMO == null) {
			PrintLog.error("ConnectionsUtils.traverseConnections getConnection invoked with a bad zVMMoid!!! "
					+ zVMMoid + " actionRequested=" + actionRequested);
			return null;
		}

		// The whole walk runs under the per-system lock, including IP allocation and release. This
		// is the same lock updateConnections takes to replace the table, so the two never overlap.
		synchronized (getZvmLockObject(zVMSystemMO)) {

			// retreive the Hashtable from the property
			Object zvmProps = zVMSystemMO.getZvmSystemSCNetworkProperties();

			if (zvmProps == null) {
				PrintLog.debug("ConnectionsUtils.traverseConnections "
						+ " No Network propertied were saved in the zVMManagedObject with moid=" + zVMMoid);
				return null;
			}

			PrintLog.debug("ConnectionsUtils.traverseConnections "
					+ " Following network propertied were found in the zVMManagedObject with moid=" + zVMMoid
					+ "\n:\t" + zvmProps);

			// cast the zvmProps (type Object ) to hashtable type
			Hashtable table = null;
			try {
				table = (Hashtable) zvmProps;
			} catch (ClassCastException e) {
				PrintLog.debug("ConnectionsUtils.traverseConnections "
						+ " No Network propertied were saved in the zVMManagedObject with moid=" + zVMMoid);
				return null;
			}

			// The property maps a connection type to a Vector of BaseZvmNetworkConnection.
			Enumeration keys = table.keys();
			while (keys.hasMoreElements()) {

				// the key is the connection type e.g. OSA or HiperSockets
				String nextKey = (String) keys.nextElement();

				// for a get request, skip every vector except the one for the requested connection type
				if ((actionRequested == GET_CONNECTION_ACTION) && (!nextKey.equals(classIdentifier))) {
					PrintLog.debug("ConnectionsUtils.traverseConnections " + " Vector with key " + nextKey);
					continue;
				}

				// For FREE and ALLOCATE the vectors of every connection type are visited. Those
				// callers pass classIdentifier as null.
				theConnections = (Vector) table.get(nextKey);
				if (theConnections == null) {
					PrintLog.debug("ConnectionsUtils.traverseConnections" + " No Network connections of type "
							+ classIdentifier + " properties saved for zVMManagedObject with moid=" + zVMMoid);
				}

				Enumeration enumeration = theConnections.elements();
				while (enumeration.hasMoreElements()) {
					Object next = enumeration.nextElement();
					try {
						nextConnection = (BaseZvmNetworkConnection) next;
						if (nextConnection == null) {
							PrintLog.error("BUG!!! Found a null element in the nics vector !");
							continue;
						}
						// Uninitialized connections are ignored by all three actions.
						if (!nextConnection.isInited()) {
							PrintLog.debug("ConnectionsUtils.traverseConnections " + "Skipping an uninitialized connection: " + nextConnection);
							continue;
						}
					} catch (ClassCastException e) {
						PrintLog
								.error(" ConnectionsUtils.traverseConnections getConnection: connection found with bad class type: "
										+ SCUtils.className(next) + " the object is " + next);
						continue;
					}

					switch (actionRequested) {
					// is this the connection requested ?
					case GET_CONNECTION_ACTION: {
						// The first match wins. Only connections in the vector for classIdentifier
						// are compared.
						if (nextConnection.getUniqueIdentifier().equals(identifier)) {
							PrintLog.debug("ConnectionsUtils.traverseConnections " + " getConnection connection with identifier "
									+ identifier + " was found "
									+ " in zVMMoid= " + zVMMoid + " connection=" + nextConnection);
							return nextConnection;
						}
						break;
					}

					// This action frees all the IP addresses in use by connections of this guest or a specific IP address.
					case FREE_IP_ACTION: {

						// the mode tells me if i should free an IP address or free all the IP addresses allocated.
						boolean byIP = false;

						// A non-null ipAdress selects release by address, and guestName is
						// ignored. With ipAdress null, everything held by guestName is released.
						if (ipAdress != null) {
							byIP = true;
						}

						IPRange ipRange = nextConnection.getOccupiedIPs();

						// free the IP address(es)
						int returnedToThis = ipRange.freeIP((byIP ? ipAdress : guestName), byIP);

						// This is a running total across connections. For example, 2 freed on one
						// OSA connection and 1 on a HiperSockets connection gives 3. It is used
						// only in the summary log.
						returnedAdresses += returnedToThis;

						if (byIP) {
							PrintLog
									.debug("ConnectionsUtils.traverseConnections " + " the ip address " + ipAdress
											+ " was returned to connections " + nextConnection);
						} else { // by guest
							PrintLog.debug("ConnectionsUtils.traverseConnections " + returnedToThis
									+ " ip address(es) of guest" + guestName + " were returned to connections " + nextConnection);
						}
						break;
					}

					// allocate the IP address
					case ALLOCATE_IP_ACTION: {

						IPRange ipRange = nextConnection.getOccupiedIPs();

						// The address is marked on every initialized connection whose range
						// contains it, not only the first. An address outside all ranges is left
						// unallocated and nothing is reported.
						if (ipRange.isInRange(ipAdress)) {

							ipRange.allocateIP(ipAdress, guestName, ifName);
							PrintLog
									.debug("ConnectionsUtils.traverseConnections " + " the ip address " + ipAdress
											+ " was marked as allocated on connection " + nextConnection);
						}
						break;
					}

					default: {
						PrintLog.error("bad action in traverseConnections! " + actionRequested);
						break;
					}

					}
				}
			}
		}

		// This is reached after FREE or ALLOCATE has finished, or when GET found no match. Early
		// returns skip it, and it only logs.
		switch (actionRequested) {

		// no connection was found
		case GET_CONNECTION_ACTION: {

			PrintLog.debug("ConnectionsUtils.traverseConnections "
					+ " getConnection -> no connection with identifier " + identifier + " found " + " in zVMMoid= "
					+ zVMMoid);
			break;
		}

		// This action frees all the IP addresses in use by connections of this guest or a specific IP address.
		case FREE_IP_ACTION: {
			PrintLog.debug("ConnectionsUtils.traverseConnections "
					+ " returnOccupiedIP -> " + returnedAdresses + " were returned in zVMMoid= " + zVMMoid);
			break;
		}

		// allocate the IP address
		case ALLOCATE_IP_ACTION: {

			PrintLog.debug("ConnectionsUtils.traverseConnections " + " occupyIP -> " + ipAdress
					+ " was evaluated for allocation in zVMMoid= " + zVMMoid);
			break;
		}

		default: {
			PrintLog.error("bad action in traverseConnections ! " + actionRequested);
			break;
		}

		}

		// GET without a match, FREE and ALLOCATE all end with null.
		return null;
	}

	/**
	 * Accesses the specified z/VM system and updates the corresponding property that keeps the zvm connecitons. In
	 * addition the zvmMO is marked as having to be saved.
	 * 
	 * @param zVMSystemMO
	 *            The zVM system to operate on
	 * @param newConnections
	 *            Hastable containing the new connections data
	 */

	public static void updateConnections(ZvmManagedObject zVMSystemMO, Hashtable newConnections) {

		// update the zVMSystemMO in a synchronized mode
		synchronized (getZvmLockObject(zVMSystemMO)) {
			zVMSystemMO.setZvmSystemSCNetworkProperties(newConnections);
		}

		// mark the MO as requiring a save
		zVMSystemMO.setSaveRequired();

		// now try to save the MO
		try {
			zVMSystemMO.save();
		} catch (TWGPersistentObjectSaveException e) {
			PrintLog.error(e);
		}
	}

	/**
	 * This methods marks the IP address as allocated to the guest specified. The ipAddress string must be in the
	 * connections IP range, if this check is true, then it is marked as in use.
	 * 
	 * @param zvmMOID
	 *            the moid of the zvm system form which the connection is needed.
	 * @param ip
	 *            the IP address to allocate.
	 * @param guestName
	 *            the name of the guest in which the ip is allocated.
	 * @param ifName
	 *            The name of the interface to which the IP address is assigned
	 */
	public static void occupyIP(long zvmMOID, String ip, String guestName, String ifName) {
		// classIdentifier and identifier are not needed. Allocation uses only ip, guestName and
		// ifName.
		traverseConnections(zvmMOID, null, null, ip, guestName, ifName, ALLOCATE_IP_ACTION);
	}

	/**
	 * Gets the network connection that corresponds to the requested parameters. The method will search the hash table
	 * of NetworkDefinitions for the zVMManagedObject determined by the zVMMoid. The search is on the connection id
	 * unique to the z/VM system.
	 * 
	 * @param zVMMoid
	 *            The ID ( moid ) of the zVM system to retrieve the Networks definitions from. this is the same moid as
	 *            the guest resides on.
	 * @param classIdentifier
	 *            the identifier for this network class e.g. OSA, HiperSockets.
	 * @param identifier
	 *            the identifier string. the search is on this string.
	 * @return BaseZvmNetworkConnection connection object if found null otherwise.
	 */

	public static BaseZvmNetworkConnection getConnection(long zVMMoid, String classIdentifier, String identifier) {
		// Returns null for an unknown moid, no saved properties, or no matching identifier.
		return (BaseZvmNetworkConnection) traverseConnections(zVMMoid, classIdentifier, identifier, null, null, null,
				GET_CONNECTION_ACTION);
	}

	/**
	 * This methods free an IP address.
	 * 
	 * @param zVMMoid
	 *            the moid of the zvm system form which the connection is needed.
	 * @param ip
	 *            the IP address to return.
	 */
	public static void returnOccupiedIP(long zVMMoid, String ip) {
		// A non-null ip selects release by address in traverseConnections, on every connection of
		// the system.
		traverseConnections(zVMMoid, null, null, ip, null, null, FREE_IP_ACTION);
	}

	/**
	 * This method will deallocate all the addresses that are in use by guest <guestName> in the zvm system specified by
	 * zVMMoid.
	 * 
	 * @param zVMMoid
	 *            The ID ( moid ) of the zvm system to search in.
	 * @param guestName
	 *            Gust who's addresses need to be freed.
	 */
	public static void returnOccupiedIPs(long zVMMoid, String guestName) {
		// ip is null, so release goes by guestName across all connections of the system.
		traverseConnections(zVMMoid, null, null, null, guestName, null, FREE_IP_ACTION);
	}
}

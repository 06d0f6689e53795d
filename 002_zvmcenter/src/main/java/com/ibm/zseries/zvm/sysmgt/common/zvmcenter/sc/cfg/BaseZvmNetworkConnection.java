package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;

import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.util.Hashtable;

/**
 * Common data and methods for all network connections that can be defined for zVM.
 * All zVM network connectons need the same basic information but differ in the way
 * they are defined in the directory or with CP commands. The BaseZvmNetworkConnection
 * holds the information common to all network definitions and provides abstract methods
 * to create the {@link NetworkInterfaceDef} and set needed fields.
 *
 */
public abstract class BaseZvmNetworkConnection implements Serializable {
	/**
	 * serialVersionUID
	 */
	static final long serialVersionUID = 2345677L;

	/** The String identifier for OSA devices */
	public static final String OSAS = "OSA"; //$NON-NLS-1$

	/** The String identifier for a LAN */
	public static final String G_LAN = "LAN"; //$NON-NLS-1$

	/** The String identifier for a Virtual SWITCH */
	public static final String VSWITH_IDENTIFIER = "VSWITCH"; //$NON-NLS-1$

	/**
	 * TYPE resource needed to do the network mapping
	 */
	public static final String MAP_TYPE = "TYPE"; //$NON-NLS-1$

	/**
	 * Used for network fields for which value has not been set
	 */
	public static final int NOT_INITED = -1;

	/**
	 * IPrange of this connection: ex 172.17.*.*
	 */
	protected transient String ipBase = null;

	/**
	 * Net Mask of this connection: i.e. 255.255.000.000
	 */
	protected transient String netMask = null;

	/**
	 * Default Gateway of this connection: ex 0.17.128.1
	 */
	protected transient String defaultGateway = null;

	/**
	 * Maximum Transmission Unit: ex 9000
	 */
	protected transient int mtu = NOT_INITED;

	/**
	 * IPrange of this connection: ex 254
	 */
	protected transient int ipRange = NOT_INITED;

	/**
	 * List of IPs that are occupied ones!
	 */
	protected transient IPRange occupiedIPs = null;

	// Strings required for custom object serialization
	private static final String IPBASE_KEY = "IPBASE_KEY"; //$NON-NLS-1$

	private static final String NETMASK_KEY = "NETMASK_KEY"; //$NON-NLS-1$

	private static final String DEFAULT_GATEWAY_KEY = "DEFAULT_GATEWAY_KEY"; //$NON-NLS-1$

	private static final String MTU_KEY = "MTU_KEY"; //$NON-NLS-1$

	private static final String IPRANGE_KEY = "IPRANGE_KEY"; //$NON-NLS-1$

	private static final String ICCUPIED_IPS_KEY = "ICCUPIED_IPS_KEY"; //$NON-NLS-1$

	/**
	 * Every configuration field is transient and travels only through this table, keyed by the
	 * constants above. Renaming a key stops older streams from being read back.
	 */
	private Hashtable serializationTable;


	/**
	 * Custom object serialization to handle null fields.
	 * @param	oos			serialization stream to write into
	 * @throws 	IOException if the object cannot be serialized.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException {
		// Null strings and a null occupiedIPs are left out of the table. On reading, a missing key
		// yields null, which restores the same state. mtu and ipRange are always stored,
		// NOT_INITED included.
		serializationTable = new Hashtable();

		if (ipBase != null) {
			serializationTable.put(IPBASE_KEY, ipBase);
		}
		if (netMask != null) {
			serializationTable.put(NETMASK_KEY, netMask);
		}
		if (defaultGateway != null) {
			serializationTable.put(DEFAULT_GATEWAY_KEY, defaultGateway);
		}

		serializationTable.put(MTU_KEY, new Integer(mtu));
		serializationTable.put(IPRANGE_KEY, new Integer(ipRange));

		if (occupiedIPs != null) {
			serializationTable.put(ICCUPIED_IPS_KEY, occupiedIPs);
		}

		// Write errors are logged, not rethrown, so serializing the enclosing object carries on.
		try {
			oos.writeObject(serializationTable);
		} catch (NotSerializableException nse) {
			PrintLog.debug("Some data member in occupiedIPs is not serializable!"); //$NON-NLS-1$
			PrintLog.error(nse);
		} catch (IOException e) {
			PrintLog.error(e);
		}
	}

	/**
	 * Custom object deserialization to handle null fields.
	 * @param	ois			deserialization stream to read from
	 * @throws 	IOException if the object stream cannot be deserialized.
	 */
	private void readObject(ObjectInputStream ois) throws IOException {
		serializationTable = null;

		try {
			serializationTable = (Hashtable) ois.readObject();
		}
		catch (ClassNotFoundException e) {
			PrintLog.error(e);
		}
		catch (OptionalDataException ode) {
			PrintLog.error(ode);
		}
		catch (IOException ioe) {
			PrintLog.error(ioe);
		}

		// When this returns early, the transient fields keep JVM defaults. That makes mtu and
		// ipRange 0, not NOT_INITED.
		if (serializationTable == null) {
			PrintLog.debug("WARNING: readObject got a null serializationTable!"); //$NON-NLS-1$
			return;
		}

		// Each field is restored on its own. A wrongly typed entry falls back to null or
		// NOT_INITED without losing the others.
		try {
			ipBase = (String) serializationTable.get(IPBASE_KEY);
		}
		catch (ClassCastException cce) {
			PrintLog.error(cce);
			ipBase = null;
		}

		try {
			netMask = (String) serializationTable.get(NETMASK_KEY);
		}
		catch (ClassCastException cce) {
			PrintLog.error(cce);
			netMask = null;
		}

		try {
			defaultGateway = (String) serializationTable.get(DEFAULT_GATEWAY_KEY);
		}
		catch (ClassCastException cce) {
			PrintLog.error(cce);
			defaultGateway = null;
		}

		try {
			// writeObject always stores this key. Only a type mismatch is handled here.
			mtu = ((Integer) serializationTable.get(MTU_KEY)).intValue();
		}
		catch (ClassCastException cce) {
			PrintLog.error(cce);
			mtu = NOT_INITED;
		}

		try {
			ipRange = ((Integer) serializationTable.get(IPRANGE_KEY)).intValue();
		}
		catch (ClassCastException cce) {
			PrintLog.error(cce);
			ipRange = NOT_INITED;
		}

		try {
			occupiedIPs = (IPRange) serializationTable.get(ICCUPIED_IPS_KEY);
		}
		catch (ClassCastException cce) {
			PrintLog.error(cce);
			occupiedIPs = null;
		}
	}

	/** Debug String.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer("[ "); //$NON-NLS-1$
		sb.append("ipBase=").append(ipBase); //$NON-NLS-1$
		sb.append(" netMask=").append(netMask); //$NON-NLS-1$
		sb.append(" defaultGateway=").append(defaultGateway); //$NON-NLS-1$
		sb.append(" mtu=").append(mtu); //$NON-NLS-1$
		sb.append(" ipRange=").append(ipRange); //$NON-NLS-1$
		sb.append(" occupiedIPs=").append(occupiedIPs); //$NON-NLS-1$
		sb.append("]"); //$NON-NLS-1$

		return sb.toString();
	}

	/**
	 * Indicate values of fields needed for validation in a String representation.
	 * @return String representation of the validation elements (ipBase, ipRange, mask and mtu
	 */
	public String getValidationString() {
		// Labels are localised with English defaults. defaultGateway and occupiedIPs are not
		// shown.
		StringBuffer sb = new StringBuffer("[ "); //$NON-NLS-1$
		sb.append(SCResource.getString("AbstractConnectionsTableModel.base_ip_address", "Base IP Address")).append(": ").append(ipBase).append(" "); //$NON-NLS-1$
		sb.append(SCResource.getString("AbstractConnectionsTableModel.ip_address_range", "IP Address Range")).append(": ").append(ipRange).append(" "); //$NON-NLS-1$
		sb.append(SCResource.getString("AbstractConnectionsTableModel.mask", "Mask")).append(": ").append(netMask).append(" "); //$NON-NLS-1$
		sb.append(SCResource.getString("AbstractConnectionsTableModel.mtu", "MTU")).append(": ").append(mtu); //$NON-NLS-1$
		sb.append("]"); //$NON-NLS-1$

		return sb.toString();
	}

	/**
	 * Is the connection inited? It is if all fields are initialized!
	 * @return true if all fields are inited
	 */
	public boolean isInited(){
		// A negative mtu or ipRange counts as unset, while 0 is accepted. occupiedIPs is not
		// required.
		return ipBase != null && netMask != null && defaultGateway != null &&
		mtu >= 0 && ipRange >= 0;
	}

	/**
	 * @return the defaultGateway
	 */
	public String getDefaultGateway() {
		return defaultGateway;
	}

	/**
	 * @param defaultGateawy the defaultGateway to set
	 */
	public void setDefaultGateway(String defaultGateawy) {
		this.defaultGateway = defaultGateawy;
	}

	/**
	 * @return the ipBase
	 */
	public String getIpBase() {
		return ipBase;
	}

	/**
	 * @param ipBase the ipBase to set
	 */
	public void setIpBase(String ipBase) {
		this.ipBase = ipBase;
	}

	/**
	 * @return the ipRange
	 */
	public int getIpRange() {
		return ipRange;
	}

	/**
	 * @param ipRange the ipRange to set
	 */
	public void setIpRange(int ipRange) {
		this.ipRange = ipRange;
	}

	/**
	 * @return the mtu
	 */
	public int getMtu() {
		return mtu;
	}

	/**
	 * @param mtu the mtu to set
	 */
	public void setMtu(int mtu) {
		this.mtu = mtu;
	}

	/**
	 * @return the netMask
	 */
	public String getNetMask() {
		return netMask;
	}

	/**
	 * @param netMask the netMask to set
	 */
	public void setNetMask(String netMask) {
		this.netMask = netMask;
	}

	/**
	 * @return Returns the occupiedIPs.
	 */
	public IPRange getOccupiedIPs() {
		return occupiedIPs;
	}

	/**
	 * @param occupiedIPs The occupiedIPs to set.
	 */
	public void setOccupiedIPs(IPRange occupiedIPs) {
		this.occupiedIPs = occupiedIPs;
	}

	/**
	 * getNetworkInterfaceDef() generates a NetworkInterfaceDef
	 * from the current field values.  At
	 * this class level, the method is abstract and the actual class
	 * instantiated determined by the concrete subclass.
	 * @return NetworkInterfaceDef the appropriate definition for this entry
	 */
	abstract public NetworkInterfaceDef getNetworkInterfaceDef() throws FormatException;

	/**
	 * @return the String which identifies
	 * this type of object uniquely as a String (if it can be represented as one)
	 */
	public String getMAPString() {
		// Null by default. Subclasses with a string form return it.
		return null;
	}

	/**
	 * Return a String that does a distinct classification based upon
	 * the anticipated id properties of the returned instance.
	 * (OSA connections and VSWITCH).  Subclasses provide the real identifier;
	 * the base class version only logs an error and returns a placeholder.
	 * @param isVswitch	boolean indicating if this should be a VSWITCH target
	 * @return String
	 */
	public static String getClassIdentifier(boolean isVswitch) {
		// Static methods are hidden, not overridden, so callers must name the subclass. A call
		// through this class logs an error and returns the placeholder.
		PrintLog.error("BUG Should never call the base class"); //$NON-NLS-1$
		return "BaseZvmNetworkConnection_Id"; //$NON-NLS-1$
	}

	/**
	 * Get the unique identifying String for this instance (used for mapping approach)
	 * @return String
	 */
	abstract public String getUniqueIdentifier();

	/**
	 * Clear the configuration held in the fields of this instance.
	 */
	public void clear() {
		// Returns the fields to their freshly built values, for which isInited is false.
		ipBase = null;
		netMask = null;
		defaultGateway = null;
		this.mtu = NOT_INITED;
		ipRange = NOT_INITED;
		occupiedIPs = null;
	}
}

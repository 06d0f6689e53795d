/*
 * Holds the settings for one network port: interface ID, IPv4 address, net mask, MTU and a
 * free-form additional string. Each setter runs a validator that logs an error and throws
 * ParameterException on bad input, using the shared checks in NetworkBaseData. The interface ID
 * and IP address may be left null or empty, while the net mask and MTU may not be set to such
 * values. validateInstance rechecks the current fields as a whole, toString renders them as a
 * keyword string, and the Externalizable methods write and read a version pair followed by the
 * five strings.
 */
package com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;
import com.tivoli.twg.log.TWGRas;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * JavaBean which represents the data needed when adding or changing a
 * network port.
 */
public class NetworkPortSettingData extends NetworkBaseData implements Externalizable {
	static final long serialVersionUID = 5330071571248650710L;
	private static final int majorVersion = 1;
	private static final int minorVersion = 0;
	private int majorReadVersion = -1;
	private int minorReadVersion = -1;
	private String networkInterfaceID;
	private String ipAddress;
	private String netMask;
	private String mtu;
	private String additionals;

	public NetworkPortSettingData() {
		super();
	}

	/**
	 * Loads the NetworkPortSettingData object with the given values.
	 * 
	 * @param networkInterfaceID
	 * @param ipAddress
	 */
	public NetworkPortSettingData(String networkInterfaceID, String ipAddress) throws ParameterException {
		// Null or empty arguments are accepted here, since the ID and address validators only
		// reject non-empty bad values.
		setNetworkInterfaceID(networkInterfaceID);
		setIpAddress(ipAddress);
	}

	/**
	 * Loads the NetworkPortSettingData object with the given values.
	 * 
	 * @param networkInterfaceID
	 * @param ipAddress
	 * @param netMask
	 */
	public NetworkPortSettingData(String networkInterfaceID, String ipAddress, String netMask)
			throws ParameterException {
		setNetworkInterfaceID(networkInterfaceID);
		setIpAddress(ipAddress);
		setNetMask(netMask);
	}

	/**
	 * Loads the NetworkPortSettingData object with the given values.
	 * 
	 * @param networkInterfaceID
	 * @param ipAddress
	 * @param netMask
	 * @param mtu
	 */
	public NetworkPortSettingData(String networkInterfaceID, String ipAddress, String netMask, String mtu)
			throws ParameterException {
		// Chains to the three-argument constructor, so the net mask is validated before the MTU.
		this(networkInterfaceID, ipAddress, netMask);
		setMTU(mtu);
	}

	/**
	 * @return Returns the networkInterfaceID.
	 */
	public String getNetworkInterfaceID() {
		return networkInterfaceID;
	}

	/**
	 * @return Returns the ipAddress.
	 */
	public String getIpAddress() {
		return ipAddress;
	}

	/**
	 * @return Returns the mtu.
	 */
	public String getMtu() {
		return mtu;
	}

	/**
	 * @return Returns the netMask.
	 */
	public String getNetMask() {
		return netMask;
	}

	/**
	 * @return Returns the additionals.
	 */
	public String getAdditionals() {
		return additionals;
	}

	/**
	 * @param networkInterfaceID
	 *            The networkInterfaceID to set.
	 */
	public void setNetworkInterfaceID(String networkInterfaceID) throws ParameterException {
		validateNetworkInterfaceID(networkInterfaceID);
		this.networkInterfaceID = networkInterfaceID;
	}

	/**
	 * @param ipAddress
	 *            The ipAddress to set.
	 */
	public void setIpAddress(String ipAddress) throws ParameterException {
		validateIPAddress(ipAddress);
		this.ipAddress = ipAddress;
	}

	/**
	 * @param netMask
	 *            The netMask to set.
	 */
	public void setNetMask(String netMask) throws ParameterException {
		validateNetMask(netMask);
		this.netMask = netMask;
	}

	/**
	 * @param mtu
	 *            The mtu to set.
	 */
	public void setMTU(String mtu) throws ParameterException {
		validateMTU(mtu);
		this.mtu = mtu;
	}

	/**
	 * @param additionals
	 *            the additional parameters to set
	 */
	public void setAdditionals(String additionals) {
		// Stored without any check and appended as-is at the end of toString.
		this.additionals = additionals;
	}

	private void validateNetworkInterfaceID(String networkInterfaceID) throws ParameterException {
		if (isParamInvalid(networkInterfaceID)) {
			// The throw is skipped for null or empty IDs, so only a non-empty value that fails
			// isParamInvalid is rejected, such as one containing a space or longer than 57
			// characters.
			if (!((networkInterfaceID == null) || (networkInterfaceID.length() <= 0))) {
				String errnum = "DNZZSM511E";
				String[] errorMsgFillIns = { networkInterfaceID };
				NLSMessage errorMessage = new NLSMessage(errnum, errorMsgFillIns);
				TWGRas.error(0x80000000L, "Error: NetworkPortSettingData - setNetworkInterfaceID(): "
						+ errorMessage.getMessageTextWithMessageNumber());
				throw new ParameterException(errorMessage);
			}
		}
	}

	private void validateIPAddress(String ipAddress) throws ParameterException {
		if (isIPInvalid(ipAddress)) {
			if (!((ipAddress == null) || (ipAddress.length() <= 0))) {
				String errnum = "DNZZSM512E";
				String[] errorMsgFillIns = { ipAddress };
				NLSMessage errorMessage = new NLSMessage(errnum, errorMsgFillIns);
				TWGRas.error(0x80000000L, "Error: NetworkPortSettingData - setIpAddress(): "
						+ errorMessage.getMessageTextWithMessageNumber());
				throw new ParameterException(errorMessage);
			}
		}
	}

	private void validateNetMask(String netMask) throws ParameterException {
		// Unlike the address, a null or empty mask is rejected, so setNetMask cannot clear the
		// mask.
		if (isIPInvalid(netMask)) {
			String errnum = "DNZZSM513E";
			String[] errorMsgFillIns = { netMask };
			NLSMessage errorMessage = new NLSMessage(errnum, errorMsgFillIns);
			TWGRas.error(0x80000000L, "Error: NetworkPortSettingData - setNetMask(): "
					+ errorMessage.getMessageTextWithMessageNumber());
			throw new ParameterException(errorMessage);
		}
	}

	private void validateMTU(String mtu) throws ParameterException {
		// Only the generic parameter check applies: any non-empty string without spaces, up to 57
		// characters, passes, with no numeric test.
		if (isParamInvalid(mtu)) {
			String errnum = "DNZZSM514E";
			String[] errorMsgFillIns = { mtu };
			NLSMessage errorMessage = new NLSMessage(errnum, errorMsgFillIns);
			TWGRas.error(0x80000000L, "Error: NetworkPortSettingData - setMTU(): "
					+ errorMessage.getMessageTextWithMessageNumber());
			throw new ParameterException(errorMessage);
		}
	}

	/**
	 * @return <code>true</code> if instance is valid
	 */
	public boolean validateInstance() {
		try {
			validateNetworkInterfaceID(networkInterfaceID);
			validateIPAddress(ipAddress);
			// Mask and MTU are optional for the instance as a whole, so they are only checked when
			// present; an empty string that came in through readExternal still fails here.
			if (netMask != null) {
				validateNetMask(netMask);
			}
			if (mtu != null) {
				validateMTU(mtu);
			}
		} catch (ParameterException dax) {
			return (false);
		}

		// A partly filled port is invalid: with ID "eth0" and a null address this returns false,
		// while both fields empty returns true.
		if (!isInstanceEmpty()) {
			if (  (networkInterfaceID == null) || (networkInterfaceID.length() <= 0)
			    ||(ipAddress == null) || (ipAddress.length() <= 0)
			    ) 
			{			
			    return(false);
			}
		}
		
		return (true);
	}
	
   /**
    * @return <code>true</code> if networkInterfaceID and ipAddress are empty
    */
   public boolean isInstanceEmpty()
   {
       if (  ((networkInterfaceID == null) || (networkInterfaceID.length() == 0))
            && ((ipAddress == null) || (ipAddress.length() == 0))
            )             
       {
           return (true);        
       }
       return(false);
   }

	/**
	 * @return a string of the object's data of the form IN <NICID> IP
	 *         <IP address> NETM <net mask> MTU <MTU> <additional parameters>
	 */
	public String toString() {
		StringBuffer brs = new StringBuffer();
		if (networkInterfaceID != null && networkInterfaceID.length() > 0) {
			brs.append("IN " + networkInterfaceID);
		}
		if (ipAddress != null && ipAddress.length() > 0) {
			if (brs.length() > 0)
				brs.append(" ");
			brs.append("IP " + ipAddress);
		}
		if (netMask != null && netMask.length() > 0) {
			if (brs.length() > 0)
				brs.append(" ");
			brs.append("NETM " + netMask);
		}
		if (mtu != null && mtu.length() > 0) {
			if (brs.length() > 0)
				brs.append(" ");
			brs.append("MTU " + mtu);
		}
		if (additionals != null && additionals.length() > 0) {
			if (brs.length() > 0)
				brs.append(" ");
			brs.append(additionals);
		}
		return (brs.toString());
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		majorReadVersion = in.readInt();
		minorReadVersion = in.readInt();

		// Only the major version has to match; the values read afterwards go straight into the
		// fields without the setters' validation.
		if (majorVersion != majorReadVersion) {
			throw new ClassNotFoundException("Serialized object used class version " + majorReadVersion
					+ "." + minorReadVersion + " which is incompatible with " + "this class version "
					+ majorVersion + "." + minorVersion + ".");
		}
		// Read order must mirror writeExternal: ID, address, mask, MTU, additionals.
		networkInterfaceID = (String) in.readObject();
		ipAddress = (String) in.readObject();
		netMask = (String) in.readObject();
		mtu = (String) in.readObject();
		additionals = (String) in.readObject();
		if (minorReadVersion == 1 || minorReadVersion == 0) {
		}
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(majorVersion);
		out.writeInt(minorVersion);
		out.writeObject(networkInterfaceID);
		out.writeObject(ipAddress);
		out.writeObject(netMask);
		out.writeObject(mtu);
		out.writeObject(additionals);
	}
}

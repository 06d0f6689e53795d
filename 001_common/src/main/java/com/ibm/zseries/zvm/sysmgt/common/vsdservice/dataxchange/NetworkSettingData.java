/*
 * Holds general network settings: a host name, an IPv4 default gateway and a free-form additional
 * string. The setters validate through the NetworkBaseData checks, logging and throwing
 * ParameterException on failure. validateInstance rechecks the stored values, toString renders
 * them as a keyword string, and the Externalizable methods write a version pair followed by the
 * three strings in a fixed order.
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
 * JavaBean which represents the general data for networking.
 */
public class NetworkSettingData extends NetworkBaseData implements Externalizable {
	static final long serialVersionUID = -907019811433736185L;
	private static final int majorVersion = 1;
	private static final int minorVersion = 0;
	private int majorReadVersion = -1;
	private int minorReadVersion = -1;
	private String hostname;
	private String defaultGateway;
	private String additionals;

	/**
	 * Leaves all fields null, so validateInstance returns false until a host name is set.
	 */
	public NetworkSettingData() {
		super();
	}

	/**
	 * Loads the NetworkSettingData object with the given value.
	 * 
	 * @param hostname
	 */
	public NetworkSettingData(String hostname) throws ParameterException {
		setHostname(hostname);
	}

	/**
	 * Loads the NetworkSettingData object with the given values.
	 * 
	 * @param hostname
	 * @param defaultGateway
	 */
	public NetworkSettingData(String hostname, String defaultGateway) throws ParameterException {
		// Sets the host name first, so a bad host name fails the constructor before the gateway is
		// checked.
		this(hostname);
		setDefaultGateway(defaultGateway);
	}

	/**
	 * @return Returns the hostname.
	 */
	public String getHostname() {
		return hostname;
	}

	/**
	 * @return Returns the defaultGateway.
	 */
	public String getDefaultGateway() {
		return defaultGateway;
	}

	/**
	 * @return Returns the additionals.
	 */
	public String getAdditionals() {
		return additionals;
	}

	/**
	 * @param hostname
	 *            The hostname to set.
	 */
	public void setHostname(String hostname) throws ParameterException {
		validateHostname(hostname);
		this.hostname = hostname;
	}

	/**
	 * @param defaultGateway
	 *            The defaultGateway to set.
	 */
	public void setDefaultGateway(String defaultGateway) throws ParameterException {
		validateDefaultGateway(defaultGateway);
		this.defaultGateway = defaultGateway;
	}

	/**
	 * @param additionals
	 *            the additional parameters to set
	 */
	public void setAdditionals(String additionals) {
		this.additionals = additionals;
	}

	private void validateHostname(String hostname) throws ParameterException {
		// A host name must be non-null, free of spaces and 1 to 57 characters long; unlike the
		// port interface ID, there is no exemption for empty values.
		if (isParamInvalid(hostname)) {
			String errnum = "DNZZSM515E";
			String[] errorMsgFillIns = { hostname };
			NLSMessage errorMessage = new NLSMessage(errnum, errorMsgFillIns);
			TWGRas.error(0x80000000L, "Error: NetworkSettingData - setHostname(): "
					+ errorMessage.getMessageTextWithMessageNumber());
			throw new ParameterException(errorMessage);
		}
	}

	private void validateDefaultGateway(String defaultGateway) throws ParameterException {
		if (isIPInvalid(defaultGateway)) {
			String errnum = "DNZZSM516E";
			String[] errorMsgFillIns = { defaultGateway };
			NLSMessage errorMessage = new NLSMessage(errnum, errorMsgFillIns);
			TWGRas.error(0x80000000L, "Error: NetworkSettingData - setDefaultGateway(): "
					+ errorMessage.getMessageTextWithMessageNumber());
			throw new ParameterException(errorMessage);
		}
	}

	/**
	 * @return <code>true</code> if instance is valid
	 */
	public boolean validateInstance() {
		try {
			validateHostname(hostname);
			// The gateway is optional for the instance as a whole and is checked only when
			// present.
			if (defaultGateway != null) {
				validateDefaultGateway(defaultGateway);
			}
		} catch (ParameterException dax) {
			return (false);
		}

		return (true);
	}

	/**
	 * @return a string of the object's data of the form H <HOSTNAME> DEF
	 *         <default gateway IP address> <additional parameters>
	 */
	public String toString() {
		StringBuffer brs = new StringBuffer();
		if (hostname != null && hostname.length() > 0) {
			brs.append("H " + hostname);
		}
		if (defaultGateway != null && defaultGateway.length() > 0) {
			if (brs.length() > 0)
				brs.append(" ");
			brs.append("DEF " + defaultGateway);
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

		// Any minor version is accepted; a different major version fails with
		// ClassNotFoundException, and the values read after it bypass the setters' checks.
		if (majorVersion != majorReadVersion) {
			throw new ClassNotFoundException("Serialized object used class version " + majorReadVersion
					+ "." + minorReadVersion + " which is incompatible with " + "this class version "
					+ majorVersion + "." + minorVersion + ".");
		}
		hostname = (String) in.readObject();
		defaultGateway = (String) in.readObject();
		additionals = (String) in.readObject();
		if (minorReadVersion == 1 || minorReadVersion == 0) {
		}
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(majorVersion);
		out.writeInt(minorVersion);
		out.writeObject(hostname);
		out.writeObject(defaultGateway);
		out.writeObject(additionals);
	}
}

package com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;
import com.tivoli.twg.log.TWGRas;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * The NetworkPorts data instance represents one of the Virtual Server 
 * network attached resources.  Each instance is used to describe the 
 * suggested connection for one of the Guest server's GLAN definitions.
 */
public class NewNetworkPorts extends NetworkBaseData implements Externalizable
{   
    /**
     * For an Externalizable class the stream still carries this UID, and a mismatch rejects old
     * streams before readExternal is ever reached.
     */
    static final long serialVersionUID = 236941670365467882L;
	/**
	 * writeExternal writes these two values first. readExternal rejects any stream whose major
	 * version differs and reads every minor version the same way.
	 */
	private static final int majorVersion = 1;
    private static final int minorVersion = 0;
	
	/**
	 * This starts at -1 and holds the version found in the last stream read, not this class's own
	 * version.
	 */
	private int majorReadVersion = -1;
    private int minorReadVersion = -1;

    private String interfaceType;
	private String guestLanType;
	private String guestLanUserIdOfOwner;
	private String guestLanName;
	private String lowestVirtualDeviceNumber;
	private String lowestRealBaseDeviceNumber;
	/**
	 * This is never validated. toString appends it raw, after every other field.
	 */
	private String additionals;
	
	/**
	 * Requires no-args contructor for serialization.
	 */
	public NewNetworkPorts()
	{
		super();
	}
	
	/**
	 * Each setter validates before storing, so a rejected value aborts construction. The guest LAN
	 * fields stay null.
	 */
	public NewNetworkPorts( String interfaceType,
									String lowestVirtualDeviceNumber,
									String lowestRealBaseDeviceNumber
								  ) 
	throws ParameterException
	{
		super();
		setInterfaceType(interfaceType);
		setLowestVirtualDeviceNumber(lowestVirtualDeviceNumber);
		setLowestRealBaseDeviceNumber(lowestRealBaseDeviceNumber);
	}

	public NewNetworkPorts( String interfaceType,
									String guestLanType,
									String guestLanUserIdOfOwner,
									String guestLanName,
									String lowestVirtualDeviceNumber,
									String lowestRealBaseDeviceNumber
								  ) 
	throws ParameterException
	{
		// The three required fields are validated first, so a bad interface type is reported
		// before any guest LAN value is checked.
		this(interfaceType, lowestVirtualDeviceNumber, lowestRealBaseDeviceNumber);

		// Now set the optional parms
		setGuestLanType(guestLanType);
		setGuestLanUserIdOfOwner(guestLanUserIdOfOwner);
		setGuestLanName(guestLanName);
	}
	public String getGuestLanName() {
		return guestLanName;
	}
	public String getGuestLanType() {
		return guestLanType;
	}
		public String getGuestLanUserIdOfOwner() {
		return guestLanUserIdOfOwner;
	}
	public String getInterfaceType() {
		return interfaceType;
	}
	public String getLowestRealBaseDeviceNumber() {
		return lowestRealBaseDeviceNumber;
	}
	public String getLowestVirtualDeviceNumber() {
		return lowestVirtualDeviceNumber;
	}
	public String getAdditionals() {
		return additionals;
	}
	/**
	 * Set the name of the guest LAN to use for this network port.
	 *
	 * @param guestLanName the name of the guest lan to which this network is
	 * to be defined.
	 */
	public void setGuestLanName(String guestLanName) throws ParameterException {
		// Validation runs before the assignment, so a rejected value leaves the previous field
		// value unchanged. All validated setters follow this rule.
		validateGuestLanName(guestLanName);
		this.guestLanName = guestLanName;
	}
	
	/**
	 * Set the type of the guest LAN to use for this network port.
	 *
	 * @param guestLanType the type of the guest lan to which this network 
	 * is to be defined.
	 */
	public void setGuestLanType(String guestLanType) throws ParameterException {
		validateGuestLanType(guestLanType);
		this.guestLanType = guestLanType;
	}

	/**
	 * Set the user id of the owner of the guest LAN to use for this network port.
	 *
	 * @param guestLanUserIdOfOwner the user id of the guest LAN owner.
	 */
	public void setGuestLanUserIdOfOwner(String guestLanUserIdOfOwner)
		throws ParameterException {
		validateGuestLanUserIdOfOwner(guestLanUserIdOfOwner);
		this.guestLanUserIdOfOwner = guestLanUserIdOfOwner;
	}

	/**
	 * Set the interface type for the guest LAN to use for this network port.
	 *
	 * @param interfaceType the interface type of the network.
	 */
	public void setInterfaceType(String interfaceType) throws ParameterException {
		validateInterfaceType(interfaceType);
		this.interfaceType = interfaceType;
	}

	/**
	 * Set the lowest real base device number for the guest LAN to use for this network port.
	 *
	 * @param lowestRealBaseDeviceNumber the lowest real base device number of the network.
	 */
	public void setLowestRealBaseDeviceNumber(String lowestRealBaseDeviceNumber)
		throws ParameterException {
		validateLowestRealBaseDeviceNumber(lowestRealBaseDeviceNumber);
		this.lowestRealBaseDeviceNumber = lowestRealBaseDeviceNumber;
	}

	/**
	 * Set the lowest virtual device number for the guest LAN to use for this network port.
	 *
	 * @param lowestVirtualDeviceNumber the lowest virtua device number of the network.
	 */
	public void setLowestVirtualDeviceNumber(String lowestVirtualDeviceNumber)
		throws ParameterException {
		validateLowestVirtualDeviceNumber(lowestVirtualDeviceNumber);
		this.lowestVirtualDeviceNumber = lowestVirtualDeviceNumber;
	}
	/**
	 * This is the only setter with no validation. Null and empty strings are stored as given.
	 */
	public void setAdditionals(String additionals) {
		this.additionals = additionals;
	}
	/**
	 * Validates the guestLanName parameter to ensure it is not null nor blank.
	 * @param guestLanName Guest LAN name to validate
	 * @throws ParameterException if the guest LAN name is null or blank
	 */
	private void validateGuestLanName(String guestLanName) throws ParameterException
	{	
	    // The rejected value, possibly null, becomes the message fill-in. The error is logged
	    // before the throw, so it is recorded even if the caller swallows the exception.
	    if (isParamInvalid(guestLanName)) { // invalid
			String[] errorMsgFillIns = new String[] { guestLanName };
			NLSMessage errorMessage = new NLSMessage("DNZZSM517E",errorMsgFillIns);
			// RAS Message
			TWGRas.error(2147483648L, "Error: NewNetworkPorts - setGuestLanName(): " +
					 errorMessage.getMessageTextWithMessageNumber());
			// throw exception
			throw new ParameterException(errorMessage);
	    }
	}
	
	/**
	 * Validates the getGuestLanType parameter to ensure it is not null nor blank.
	 * @param theGuestLanType Guest Lan type to validate
	 * @throws ParameterException if the Guest Lan type is null or blank
	 */
	private void validateGuestLanType(String theGuestLanType) throws ParameterException
	{
		if (isParamInvalid(theGuestLanType)) { // invalid
			String[] errorMsgFillIns = new String[] { theGuestLanType };
			NLSMessage errorMessage = new NLSMessage("DNZZSM518E",errorMsgFillIns);
			// RAS Message
			TWGRas.error(2147483648L, "Error: NewNetworkPorts - setGuestLanType(): " +
					 errorMessage.getMessageTextWithMessageNumber());
			// throw exception
			throw new ParameterException(errorMessage);
		}	
	}
		
	/**
	 * Validates the guestLanUserIdOfOwner parameter to ensure it is not null nor blank.
	 * @param theGuestLanUserIdOfOwner guest LAN owner user id to validate
	 * @throws ParameterException if the guest LAN owner user id is null or blank
 	 */
	private void validateGuestLanUserIdOfOwner(String theGuestLanUserIdOfOwner) throws ParameterException
	{		
		if (isParamInvalid(theGuestLanUserIdOfOwner))
		{ // invalid
			String[] errorMsgFillIns = new String[]{ theGuestLanUserIdOfOwner };
			NLSMessage errorMessage = new NLSMessage("DNZZSM519E",errorMsgFillIns);
			// RAS Message
			TWGRas.error(2147483648L, "Error: NewNetworkPorts - setNetMask(): " +
					 errorMessage.getMessageTextWithMessageNumber());
			// throw exception
			throw new ParameterException(errorMessage);
		}
	}
	
	/**
	 * Validates the interfaceType parameter to ensure it is not null nor blank.
	 * @param theInterfaceType interfaceType to validate
	 * @throws ParameterException if the Interface Type is null or blank
	 */
	private void validateInterfaceType(String theInterfaceType) throws ParameterException
	{		
		if (isParamInvalid(theInterfaceType)) { // invalid
			String[] errorMsgFillIns = new String[] { theInterfaceType };
			NLSMessage errorMessage = new NLSMessage("DNZZSM520E",errorMsgFillIns);
			// RAS Message
			TWGRas.error(2147483648L, "Error: NewNetworkPorts - setInterfaceType(): " +
					 errorMessage.getMessageTextWithMessageNumber());
			// throw exception
			throw new ParameterException(errorMessage);
	   	}
	}
	
	/**
	 * Validates the lowestRealBaseDeviceNumber parameter to ensure it is not null nor blank.
	 * @param theLowestRealBaseDeviceNumber lowest real base device number to validate
	 * @throws ParameterException if the lowest real base device number is null or blank
 	 */
	private void validateLowestRealBaseDeviceNumber(String theLowestRealBaseDeviceNumber) throws ParameterException
	{		
		if (isParamInvalid(theLowestRealBaseDeviceNumber)) { // invalid
		    String[] errorMsgFillIns = new String[] { theLowestRealBaseDeviceNumber };
		    NLSMessage errorMessage = new NLSMessage("DNZZSM521E",errorMsgFillIns);
		    // RAS Message
			TWGRas.error(2147483648L, "Error: NewNetworkPorts - setLowestRealBaseDeviceNumber(): " +
					 errorMessage.getMessageTextWithMessageNumber());
			// throw exception
			throw new ParameterException(errorMessage);
   		}
	}
	
	/**
	 * Validates the lowestVirtualDeviceNumber parameter to ensure it is not null nor blank.
	 * @param theLowestVirtualDeviceNumber lowest virtual device number to validate
	 * @throws ParameterException if the lowest virtual device number is null or blank
 	 */
	private void validateLowestVirtualDeviceNumber(String theLowestVirtualDeviceNumber) throws ParameterException
	{		
		if (isParamInvalid(theLowestVirtualDeviceNumber)) { // invalid
		    String[] errorMsgFillIns = new String[]{ theLowestVirtualDeviceNumber };
		    NLSMessage errorMessage = new NLSMessage("DNZZSM522E",errorMsgFillIns);
		    // RAS Message
			TWGRas.error(2147483648L, "Error: NewNetworkPorts - setLowestVirtualDeviceNumber(): " +
					 errorMessage.getMessageTextWithMessageNumber());
			// throw exception
			throw new ParameterException(errorMessage);
		}
	}
	
	/**
	 * This stops at the first failing field and returns false instead of throwing, but that
	 * validator has already logged an error. additionals is not checked. An instance from the
	 * three-argument constructor keeps null guest LAN fields, so it passes only if isParamInvalid
	 * accepts null.
	 */
	public boolean validateInstance()
	{
		boolean result;
		try
		{
			validateGuestLanName(guestLanName);
			validateGuestLanType(guestLanType);
			validateGuestLanUserIdOfOwner(guestLanUserIdOfOwner);
			validateInterfaceType(interfaceType);
			validateLowestRealBaseDeviceNumber(lowestRealBaseDeviceNumber);
			validateLowestVirtualDeviceNumber(lowestVirtualDeviceNumber);
			result = true;
		}
		catch ( ParameterException e )
		{
			result = false;
		}
		return result;
	} // end validateInstance()

	
	
	
	 /**
	 * Format String
	 * [TYPE <type>] [LAN_TYPE <guestLanType>][LAN_OWNER <guestLanUserIdOfOwner>]
	 * [LAN_NAME <lanName>] [VDEV <virtualDeviceNum>][BASE_RDEV <lowestRealBaseDeviceNumber>][<additionals>]
	 */
	public String toString()
	{
		// Fields are emitted in a fixed order, and null or empty ones are skipped. The length
		// check adds a space only between emitted parts. For example, interfaceType "T1" and
		// lowestVirtualDeviceNumber "100" alone give "TYPE T1 VDEV 100".
		StringBuffer brs = new StringBuffer();
		if (interfaceType != null && interfaceType.length() > 0) {
			brs.append("TYPE ").append(interfaceType);
		}
		if (guestLanType != null && guestLanType.length() > 0) {
			if (brs.length() > 0) {
				brs.append(" ");
			}
			brs.append("LAN_TYPE ").append(guestLanType);
		}		
		if (guestLanUserIdOfOwner != null && guestLanUserIdOfOwner.length() > 0) {
			if (brs.length() > 0) {
				brs.append(" ");
			}
			brs.append("LAN_OWNER ").append(guestLanUserIdOfOwner);
		}			
		if (guestLanName != null && guestLanName.length() > 0) {
			if (brs.length() > 0) {
				brs.append(" ");
			}
			brs.append("LAN_NAME ").append(guestLanName);
		}	
		
		if (lowestVirtualDeviceNumber != null && lowestVirtualDeviceNumber.length() > 0) {
			if (brs.length() > 0) {
				brs.append(" ");
			}
			brs.append("VDEV ").append(lowestVirtualDeviceNumber);
		}
		if (lowestRealBaseDeviceNumber != null && lowestRealBaseDeviceNumber.length() > 0) {
			if (brs.length() > 0) {
				brs.append(" ");
			}
			brs.append("BASE_RDEV ").append(lowestRealBaseDeviceNumber);
		}		
		if (additionals != null && additionals.length() > 0) {
			if (brs.length() > 0) {
				brs.append(" ");
			}
			// additionals gets no keyword, so it must already be in whatever form the reader of
			// this string expects.
			brs.append(additionals);
		}
		return brs.toString();
	}// toString

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException 
	{
		// The two version ints must be read before any field, mirroring writeExternal.
		majorReadVersion = in.readInt();
        minorReadVersion = in.readInt();
   		if ( majorVersion != majorReadVersion ) {
   			throw new ClassNotFoundException(
                    "Serialized object used class version " +
                    majorReadVersion + "." + minorReadVersion +
                    " which is incompatible with " +
                    "this class version " + majorVersion + "." + minorVersion + "."
                    );
   		}

   		// Implementation for major version 1 - minor versions all use the same code for now
		interfaceType = (String) in.readObject();
		// Fields are matched by position only. All seven are Strings, so reordering here or in
		// writeExternal would swap values without any cast failure.
		guestLanType = (String) in.readObject();
		guestLanUserIdOfOwner = (String) in.readObject();
		guestLanName = (String) in.readObject();
		lowestVirtualDeviceNumber = (String) in.readObject();
		lowestRealBaseDeviceNumber = (String) in.readObject();
		additionals = (String) in.readObject();
		
		// Both branches are empty, so minor 0 and minor 1 streams are read identically.
		if (minorReadVersion == 1){
		}
		else if (minorReadVersion == 0){
		}
	}// readExternal
	
	/**
	 * The field order written here must stay exactly the order readExternal reads. Null fields are
	 * written as null references.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(majorVersion);
		out.writeInt(minorVersion);
		out.writeObject(interfaceType);
		out.writeObject(guestLanType);
		out.writeObject(guestLanUserIdOfOwner);
		out.writeObject(guestLanName);
		out.writeObject(lowestVirtualDeviceNumber);
		out.writeObject(lowestRealBaseDeviceNumber);
		out.writeObject(additionals);
	}
}

package com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;
import com.tivoli.twg.log.TWGRas;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashSet;

/**
 * This class contains information about a z/VM container template.
 */
public class ContainerTemplateComputerSystemInformation implements Externalizable {

	/**
	 * This is the Privilege Class String that possess all allowed values of
	 * Privilege Class
	 */
	private final static java.lang.String ALLOWED_PRIVILEGE_CLASS_VALUES = "ABCDEFGHIJKLMNOPQRSTUVWXYZ123456";

	/** Used by serialization */
	static final long serialVersionUID = -8715205643013007173L;

	/** major object version */
	private static final int majorVersion = 1;

	/** minor object version */
	private static final int minorVersion = 0;

	/** version of object, as defined during most recent deserialization */
	private int majorReadVersion = -1;

	/** version of object, as defined during most recent deserialization */
	private int minorReadVersion = -1;

	/** instance id of resource **/
	private String instanceID;

	/** instance name of resource **/
	private ObjectReference objRef;

	/** original container template description */
	private String originalDescription;

	/** original container template element name */
	private String originalElementName;

	/** original container user name */
	private String originalUserName;

	/** original container user's password */
	private String originalPassword;

	/** original prototype name on which this template was based */
	private String originalPrototype;

	/** original container user privilege class */
	private String originalPrivilegeClass;

	/** original container number of processors */
	private Integer originalNumberOfProcessors;

	/** current container template description */
	private String currentDescription;

	/** current container template element name */
	private String currentElementName;

	/** current container user name */
	private String currentUserName;

	/** current container user's password */
	private String currentPassword;

	/** current prototype name on which this template was based */
	private String currentPrototype;

	/** current container user privilege class */
	private String currentPrivilegeClass;

	/** current container number of processors */
	private Integer currentNumberOfProcessors;

	/** Default constructor. */
	public ContainerTemplateComputerSystemInformation() {
		// This is the public no-arg constructor that Externalizable deserialization needs. It runs
		// no verification, so all fields stay null and the read versions stay -1 until
		// readExternal fills them.
		super();
	}

	/**
	 * This constructor initializes the values without an instance id or name.
	 * 
	 * @title ContainerTemplateComputerSystemInformation constructor
	 * @param description
	 *            container template description
	 * @param userId
	 *            container user name
	 * @param password
	 *            container user's password
	 * @param prototype
	 *            prototype name on which this template is based
	 * @param privilegeClass
	 *            container user privilege class
	 * @param numberOfProcessors
	 *            container number of processors
	 * @exception ParameterException
	 *                thrown for invalid parameters
	 */
	public ContainerTemplateComputerSystemInformation(String description,
			String userId, String password, String prototype,
			String privilegeClass, Integer numberOfProcessors)
			throws ParameterException {
		// This constructor takes no element name. A fixed non-blank name is stored as both
		// original and current element name, which satisfies verifyElementName. Instance id and
		// instance name stay null.
		this(null, null, description, "placeholder", userId, password,
				prototype, privilegeClass, numberOfProcessors);
	}

	/**
	 * This constructor initializes the values.
	 * 
	 * @title ContainerTemplateComputerSystemInformation constructor
	 * @param instanceId
	 *            container template instance id
	 * @param instanceName
	 *            container template instance name
	 * @param description
	 *            container template description
	 * @param elementName
	 *            container template element name
	 * @param userName
	 *            container user name
	 * @param password
	 *            container user's password
	 * @param prototype
	 *            prototype name on which this template is based
	 * @param privilegeClass
	 *            container user privilege class
	 * @param numberOfProcessors
	 *            container number of processors
	 * @exception ParameterException
	 *                thrown for invalid parameters
	 */
	public ContainerTemplateComputerSystemInformation(String instanceId,
			ObjectReference instanceName, String description,
			String elementName, String userName, String password,
			String prototype, String privilegeClass, Integer numberOfProcessors)
			throws ParameterException {
		super();
		// Each argument becomes both the original and the current value. initialVerify() then
		// defaults and checks them. If it throws ParameterException, no object is returned.
		instanceID = instanceId;
		objRef = instanceName;
		currentDescription = description;
		originalDescription = description;
		currentElementName = elementName;
		originalElementName = elementName;
		currentUserName = userName;
		originalUserName = userName;
		currentPassword = password;
		originalPassword = password;
		currentPrototype = prototype;
		originalPrototype = prototype;
		currentPrivilegeClass = privilegeClass;
		originalPrivilegeClass = privilegeClass;
		currentNumberOfProcessors = numberOfProcessors;
		originalNumberOfProcessors = numberOfProcessors;
		initialVerify();
	}

	/**
	 * This method returns the data exchange container current version.
	 * 
	 * @title getDXCVersion
	 * @return version field
	 * @exception none
	 */
	public String getDXCVersion() {
		// With the constants above this is always "1.0", the same numbers that writeExternal
		// writes.
		return majorVersion + "." + minorVersion;
	}

	/**
	 * This method returns the version of the object as defined during most
	 * recent deserialization, i.e. during its most recent read method
	 * invocation.
	 * 
	 * @title getReadDXCVersion
	 * @return version of object deserialized by most recent read invocation
	 * @exception none
	 */
	public String getReadDXCVersion() {
		// Returns "-1.-1" until readExternal has read a stream header.
		return majorReadVersion + "." + minorReadVersion;
	}

	/**
	 * This method returns the instance name of the resource.
	 * 
	 * @title getInstanceName
	 * @return instance name
	 * @exception none
	 */
	public ObjectReference getInstanceName() {
		return objRef;
	}

	/**
	 * This method returns the original template description.
	 * 
	 * @title getDescription
	 * @return container template description
	 * @exception none
	 */
	public String getDescription() {
		// Getters without "Modified" in their name return the value from construction or
		// deserialization, not a value set afterwards.
		return originalDescription;
	}

	/**
	 * This method returns the original template element name.
	 * 
	 * @title getElementName
	 * @return container template element name
	 * @exception none
	 */
	public String getElementName() {
		return originalElementName;
	}

	/**
	 * This method returns the original number of processors.
	 * 
	 * @title getNumberOfProcessors
	 * @return get the original number of processors
	 * @exception none
	 * 
	 */
	public Integer getNumberOfProcessors() {
		return originalNumberOfProcessors;
	}

	/**
	 * This method returns the original privilege class.
	 * 
	 * @title getPrivilegeClass
	 * @return the original privilege class
	 * @exception none
	 * 
	 */
	public String getPrivilegeClass() {
		return originalPrivilegeClass;
	}

	/**
	 * This method returns the original prototype name on which this template
	 * was based.
	 * 
	 * @title getPrototype
	 * @return get the original prototype name
	 * @exception none
	 * 
	 */
	public String getPrototype() {
		return originalPrototype;
	}

	/**
	 * This method returns the original container user name.
	 * 
	 * @title getUserName
	 * @return get the original container user name
	 * @exception none
	 */
	public String getUserName() {
		return originalUserName;
	}

	/**
	 * This method returns the original container user's password.
	 * 
	 * @title getPassword
	 * @return get the original container user's password
	 * @exception none
	 */
	public String getPassword() {
		return originalPassword;
	}

	/**
	 * This method returns the instance id of the resource.
	 * 
	 * @title getInstanceID
	 * @return instance id
	 * @exception none
	 */
	public String getInstanceID() {
		return instanceID;
	}

	/**
	 * This method returns the updated description.
	 * 
	 * @title getModifiedDescription
	 * @return current description
	 * @exception none
	 */
	public String getModifiedDescription() {
		return currentDescription;
	}

	/**
	 * This method returns the updated element name.
	 * 
	 * @title getModifiedElementName
	 * @return current element name
	 * @exception none
	 */
	public String getModifiedElementName() {
		return currentElementName;
	}

	/**
	 * This method returns the current number of processors.
	 * 
	 * @title getModifiedNumberOfProcessors
	 * @return current number of processors
	 * @exception none
	 */
	public Integer getModifiedNumberOfProcessors() {
		return currentNumberOfProcessors;
	}

	/**
	 * This method returns the current privilege class.
	 * 
	 * @title getModifiedPrivilegeClass
	 * @return current privilege class
	 * @exception none
	 */
	public String getModifiedPrivilegeClass() {
		return currentPrivilegeClass;
	}

	/**
	 * This method returns the current prototype.
	 * 
	 * @title getModifiedPrototype
	 * @return current prototype
	 * @exception none
	 */
	public String getModifiedPrototype() {
		return currentPrototype;
	}

	/**
	 * This method returns the current user name.
	 * 
	 * @title getModifiedUserName
	 * @return current user name
	 * @exception none
	 */
	public String getModifiedUserName() {
		return currentUserName;
	}

	/**
	 * This method returns the current password.
	 * 
	 * @title getModifiedPassword
	 * @return current password
	 * @exception none
	 */
	public String getModifiedPassword() {
		return currentPassword;
	}

	/**
	 * This method returns the instance id, which is not modifiable.
	 * 
	 * @title getModifiedInstanceID
	 * @return instance id
	 * @exception none
	 */
	public String getModifiedInstanceID() {
		// The instance id is never changed after construction or deserialization, so this returns
		// the same value as getInstanceID().
		return instanceID;
	}

	/**
	 * This method sets the new template description.
	 * 
	 * @title setDescription
	 * @param description
	 *            container template description
	 * @exception ParameterException
	 *                thrown for invalid parameters
	 */
	public void setDescription(String description) throws ParameterException {
		String temp = currentDescription;
		currentDescription = description;
		try {
			verify();
		} catch (ParameterException e) {
			// On failure only this field is restored to its previous value. Any defaulting that
			// verify() already applied to other current fields before the exception stays. On
			// success the stored value can differ from the argument, because verify() may default
			// it or upper-case it.
			currentDescription = temp;
			throw e;
		}
	}

	/**
	 * This method sets the new element name.
	 * 
	 * @title setElementName
	 * @param elementName
	 *            elementName
	 * @exception ParameterException
	 *                thrown for invalid parameters
	 */
	public void setElementName(String elementName) throws ParameterException {
		String temp = currentElementName;
		currentElementName = elementName;
		try {
			verify();
		} catch (ParameterException e) {
			currentElementName = temp;
			throw e;
		}
	}

	/**
	 * This method sets the new number of processors.
	 * 
	 * @title setNumberOfProcessors
	 * @param numberOfProcessors
	 *            number of processors
	 * @exception ParameterException
	 *                thrown for invalid parameters
	 */
	public void setNumberOfProcessors(Integer numberOfProcessors)
			throws ParameterException {
		Integer tempInt = currentNumberOfProcessors;
		currentNumberOfProcessors = numberOfProcessors;
		try {
			verify();
		} catch (ParameterException e) {
			currentNumberOfProcessors = tempInt;
			throw e;
		}
	}

	/**
	 * This method sets the new privilege class.
	 * 
	 * @title setPrivilegeClass
	 * @param privilegeClass
	 *            privilege class
	 * @exception ParameterException
	 *                thrown for invalid parameters
	 */
	public void setPrivilegeClass(String privilegeClass)
			throws ParameterException {
		String temp = currentPrivilegeClass;
		currentPrivilegeClass = privilegeClass;
		try {
			verify();
		} catch (ParameterException e) {
			currentPrivilegeClass = temp;
			throw e;
		}
	}

	/**
	 * This method sets the new prototype.
	 * 
	 * @title setPrototype
	 * @param prototype
	 *            prototype
	 * @exception ParameterException
	 *                thrown for invalid parameters
	 */
	public void setPrototype(String prototype) throws ParameterException {
		String temp = currentPrototype;
		currentPrototype = prototype;
		try {
			verify();
		} catch (ParameterException e) {
			currentPrototype = temp;
			throw e;
		}
	}

	/**
	 * This method sets the new user name.
	 * 
	 * @title setUserName
	 * @param userName
	 *            user name
	 * @exception ParameterException
	 *                thrown for invalid parameters
	 */
	public void setUserName(String userName) throws ParameterException {
		String temp = currentUserName;
		currentUserName = userName;
		try {
			verify();
		} catch (ParameterException e) {
			currentUserName = temp;
			throw e;
		}
	}

	/**
	 * This method sets the new password.
	 * 
	 * @title setPassword
	 * @param password
	 *            password
	 * @exception ParameterException
	 *                thrown for invalid parameters
	 */
	public void setPassword(String password) throws ParameterException {
		String temp = currentPassword;
		currentPassword = password;
		try {
			verify();
		} catch (ParameterException e) {
			currentPassword = temp;
			throw e;
		}
	}

	/**
	 * The instance id is not modifiable; this method does nothing.
	 * 
	 * @title setInstanceID
	 * @param instanceId
	 *            instance id (ignored)
	 * @exception ParameterException
	 *                declared but not thrown
	 */
	public void setInstanceID(String instanceId) throws ParameterException {
	}

	/**
	 * This method returns whether instance id is modifiable.
	 * 
	 * @title instanceIDIsModifiable
	 * @return modifiable/non-modifiable
	 * @exception none
	 */
	public boolean instanceIDIsModifiable() {
		// This matches setInstanceID, which ignores its argument.
		return false;
	}

	/**
	 * This method returns whether a container template description is
	 * modifiable.
	 * 
	 * @title descriptionIsModifiable
	 * @return modifiable/non-modifiable
	 * @exception none
	 */
	public boolean descriptionIsModifiable() {
		return true;
	}

	/**
	 * This method returns whether a container template element name is
	 * modifiable.
	 * 
	 * @title elementNameIsModifiable
	 * @return modifiable/non-modifiable
	 * @exception none
	 */
	public boolean elementNameIsModifiable() {
		return true;
	}

	/**
	 * This method returns whether a container user name is modifiable.
	 * 
	 * @title userNameIsModifiable
	 * @return modifiable/non-modifiable
	 * @exception none
	 */
	public boolean userNameIsModifiable() {
		return true;
	}

	/**
	 * This method returns whether a container user's password is modifiable.
	 * 
	 * @title passwordIsModifiable
	 * @return modifiable/non-modifiable
	 * @exception none
	 */
	public boolean passwordIsModifiable() {
		return true;
	}

	/**
	 * This method returns whether a prototype name on which this template was
	 * based is modifiable.
	 * 
	 * @title prototypeIsModifiable
	 * @return modifiable/non-modifiable
	 * @exception none
	 */
	public boolean prototypeIsModifiable() {
		return true;
	}

	/**
	 * This method returns whether a container user privilege class is
	 * modifiable.
	 * 
	 * @title privilegeClassIsModifiable
	 * @return modifiable/non-modifiable
	 * @exception none
	 */
	public boolean privilegeClassIsModifiable() {
		return true;
	}

	/**
	 * This method returns whether a container number of processors is
	 * modifiable.
	 * 
	 * @title numberOfProcessorsIsModifiable
	 * @return modifiable/non-modifiable
	 * @exception none
	 */
	public boolean numberOfProcessorsIsModifiable() {
		return true;
	}

	/**
	 * This method returns if this field is supported
	 * 
	 * @title instanceIDIsSupported
	 * @return whether it is supported or not
	 * @exception none
	 */
	public boolean instanceIDIsSupported() {
		return false;
	}

	/**
	 * This method returns if this field is supported
	 * 
	 * @title descriptionIsSupported
	 * @return whether it is supported or not
	 * @exception none
	 */
	public boolean descriptionIsSupported() {
		return true;
	}

	/**
	 * This method returns if this field is supported
	 * 
	 * @title elementNameIsSupported
	 * @return whether it is supported or not
	 * @exception none
	 */
	public boolean elementNameIsSupported() {
		return true;
	}

	/**
	 * This method returns if this field is supported
	 * 
	 * @title userNameIsSupported
	 * @return whether it is supported or not
	 * @exception none
	 */
	public boolean userNameIsSupported() {
		return true;
	}

	/**
	 * This method returns if this field is supported
	 * 
	 * @title passwordIsSupported
	 * @return whether it is supported or not
	 * @exception none
	 */
	public boolean passwordIsSupported() {
		return true;
	}

	/**
	 * This method returns if this field is supported
	 * 
	 * @title prototypeIsSupported
	 * @return whether it is supported or not
	 * @exception none
	 */
	public boolean prototypeIsSupported() {
		return true;
	}

	/**
	 * This method returns if this field is supported
	 * 
	 * @title privilegeClassIsSupported
	 * @return whether it is supported or not
	 * @exception none
	 */
	public boolean privilegeClassIsSupported() {
		return true;
	}

	/**
	 * This method returns if this field is supported
	 * 
	 * @title numberOfProcessorsIsSupported
	 * @return whether it is supported or not
	 * @exception none
	 */
	public boolean numberOfProcessorsIsSupported() {
		return true;
	}

	/**
	 * This method compares original and modified values to determine if this
	 * object was modified.
	 * 
	 * @title wasModified
	 * @return this object's modification status
	 * @exception none
	 */
	public boolean wasModified() {

		// Because originals and currents are defaulted the same way, setting the description to
		// null stores "", which is not a change when the original is also "". Likewise, setting
		// the privilege class to "abc" when the original is "ABC" reports no modification.
		if (!ZVMInformation.isStringEqual(originalDescription,
				currentDescription))
			return true;
		if (!ZVMInformation.isStringEqual(originalElementName,
				currentElementName))
			return true;
		if (!ZVMInformation
				.isStringEqual(originalUserName, currentUserName))
			return true;
		if (!ZVMInformation
				.isStringEqual(originalPassword, currentPassword))
			return true;
		if (!ZVMInformation
				.isStringEqual(originalPrototype, currentPrototype))
			return true;
		if (!ZVMInformation.isStringEqual(originalPrivilegeClass,
				currentPrivilegeClass))
			return true;
		if (!ZVMInformation.isIntegerEqual(originalNumberOfProcessors,
				currentNumberOfProcessors))
			return true;
		return false;
	}

	/**
	 * This method overrides the default method.
	 * 
	 * @title equals
	 * @param obj
	 *            object
	 * @return result of comparison
	 * @exception none
	 */
	public boolean equals(Object obj) {
		// Original fields are compared with the other object's getX() methods and current fields
		// with its getModifiedX() methods. Two objects are equal only when both snapshots match.
		ContainerTemplateComputerSystemInformation ctcsInfo = null;
		if (obj instanceof ContainerTemplateComputerSystemInformation) {
			ctcsInfo = (ContainerTemplateComputerSystemInformation) obj;
		} else {
			return false;
		}
		if (!ZVMInformation
				.isStringEqual(getDXCVersion(), ctcsInfo.getDXCVersion()))
			return false;
		if (!ZVMInformation.isStringEqual(instanceID, ctcsInfo
				.getInstanceID()))
			return false;
		// Instance names match when both are null or both are equal. One null and one non-null
		// never match.
		if ((objRef != null) && (ctcsInfo.getInstanceName() != null)) {
			if (!objRef.equals(ctcsInfo.getInstanceName())) {
				return false;
			}
		} else {
			if (objRef != null || ctcsInfo.getInstanceName() != null)
				return false;
		}

		if (!ZVMInformation.isStringEqual(originalDescription, ctcsInfo
				.getDescription()))
			return false;
		if (!ZVMInformation.isStringEqual(originalElementName, ctcsInfo
				.getElementName()))
			return false;
		if (!ZVMInformation.isStringEqual(originalUserName, ctcsInfo
				.getUserName()))
			return false;
		if (!ZVMInformation.isStringEqual(originalPassword, ctcsInfo
				.getPassword()))
			return false;
		if (!ZVMInformation.isStringEqual(originalPrototype, ctcsInfo
				.getPrototype()))
			return false;
		if (!ZVMInformation.isStringEqual(originalPrivilegeClass, ctcsInfo
				.getPrivilegeClass()))
			return false;
		if (!ZVMInformation.isIntegerEqual(originalNumberOfProcessors,
				ctcsInfo.getNumberOfProcessors()))
			return false;
		if (!ZVMInformation.isStringEqual(currentDescription, ctcsInfo
				.getModifiedDescription()))
			return false;
		if (!ZVMInformation.isStringEqual(currentElementName, ctcsInfo
				.getModifiedElementName()))
			return false;
		if (!ZVMInformation.isStringEqual(currentUserName, ctcsInfo
				.getModifiedUserName()))
			return false;
		if (!ZVMInformation.isStringEqual(currentPassword, ctcsInfo
				.getModifiedPassword()))
			return false;
		if (!ZVMInformation.isStringEqual(currentPrototype, ctcsInfo
				.getModifiedPrototype()))
			return false;
		if (!ZVMInformation.isStringEqual(currentPrivilegeClass, ctcsInfo
				.getModifiedPrivilegeClass()))
			return false;
		if (!ZVMInformation.isIntegerEqual(currentNumberOfProcessors,
				ctcsInfo.getModifiedNumberOfProcessors()))
			return false;
		return true;
	}

	/**
	 * This method is the same as equals(), except that it only compares the
	 * version, the instance id and name, and the current (modified) fields;
	 * the original values are not considered.
	 *  
	 * @param obj object
	 * @return true if the compared object is equivalent (but not necessarily identical) to this
	 */
	public boolean equalsCurrent(Object obj) {
		// Originals are ignored here. An object edited to match another object's current values is
		// equal under this method even though equals() returns false.
		ContainerTemplateComputerSystemInformation ctcsInfo = null;
		if (obj instanceof ContainerTemplateComputerSystemInformation) {
			ctcsInfo = (ContainerTemplateComputerSystemInformation) obj;
		} else {
			return false;
		}
		if (!ZVMInformation
				.isStringEqual(getDXCVersion(), ctcsInfo.getDXCVersion()))
			return false;
		if (!ZVMInformation.isStringEqual(instanceID, ctcsInfo
				.getInstanceID()))
			return false;
		if ((objRef != null) && (ctcsInfo.getInstanceName() != null)) {
			if (!objRef.equals(ctcsInfo.getInstanceName())) {
				return false;
			} 
		} else {
			if (objRef != null || ctcsInfo.getInstanceName() != null)
				return false;
		}

		if (!ZVMInformation.isStringEqual(currentDescription, ctcsInfo
				.getModifiedDescription()))
			return false;
		if (!ZVMInformation.isStringEqual(currentElementName, ctcsInfo
				.getModifiedElementName()))
			return false;
		if (!ZVMInformation.isStringEqual(currentUserName, ctcsInfo
				.getModifiedUserName()))
			return false;
		if (!ZVMInformation.isStringEqual(currentPassword, ctcsInfo
				.getModifiedPassword()))
			return false;
		if (!ZVMInformation.isStringEqual(currentPrototype, ctcsInfo
				.getModifiedPrototype()))
			return false;
		if (!ZVMInformation.isStringEqual(currentPrivilegeClass, ctcsInfo
				.getModifiedPrivilegeClass()))
			return false;
		if (!ZVMInformation.isIntegerEqual(currentNumberOfProcessors,
				ctcsInfo.getModifiedNumberOfProcessors()))
			return false;
		return true;
	}

	/**
	 * This method overrides the default method and lists all fields of this
	 * object.
	 * 
	 * @title toString
	 * @return string
	 * @exception none
	 */
	public String toString() {
		StringBuffer out = new StringBuffer();
		out
				.append("ContainerTemplateComputerSystemInformation object data output:\n");
		out.append("majorVersion=" + majorVersion + "\n");
		out.append("minorVersion=" + minorVersion + "\n");
		// An object that was never deserialized shows -1 for both read versions.
		out.append("majorReadVersion=" + majorReadVersion + "\n");
		out.append("minorReadVersion=" + minorReadVersion + "\n");
		out.append("instanceID=" + instanceID + "\n");
		out.append("instanceName=" + objRef + "\n");
		out.append("originalDescription=" + originalDescription + "\n");
		out.append("originalElementName=" + originalElementName + "\n");
		out.append("originalUserName=" + originalUserName + "\n");
		out.append("originalPassword=" + originalPassword + "\n");
		out.append("originalPrototype=" + originalPrototype + "\n");
		out.append("originalPrivilegeClass=" + originalPrivilegeClass + "\n");
		out.append("originalNumberOfProcessors=" + originalNumberOfProcessors
				+ "\n");
		out.append("currentDescription=" + currentDescription + "\n");
		out.append("currentElementName=" + currentElementName + "\n");
		out.append("currentUserName=" + currentUserName + "\n");
		out.append("currentPassword=" + currentPassword + "\n");
		out.append("currentPrototype=" + currentPrototype + "\n");
		out.append("currentPrivilegeClass=" + currentPrivilegeClass + "\n");
		out.append("currentNumberOfProcessors=" + currentNumberOfProcessors
				+ "\n");
		return out.toString();
	}

	/**
	 * Verify that container template element name is valid.
	 * 
	 * @title verifyElementNameForCreateVS
	 * @param elementName
	 *            element name
	 * @exception ParameterException
	 *                thrown for invalid parameters
	 */
	public static void verifyElementNameForCreateVS(String elementName)
			throws ParameterException {
		// structure is in place to verify name -- no test at this time
	}

	/**
	 * Verify that element name is valid.
	 * 
	 * @title verifyElementName
	 * @param elementName
	 *            element name
	 * @exception ParameterException
	 *                thrown for invalid parameters
	 */
	public static void verifyElementName(String elementName)
			throws ParameterException {
		// trim() removes leading and trailing characters up to and including the space, so a name
		// made only of blanks or tabs is rejected just like null.
		if ((elementName == null) || (elementName.trim().length() == 0)) {
			NLSMessage errorMessage = new NLSMessage("DNZZSM501E");
			TWGRas.error(2147483648L, "Error: verify(): "
					+ errorMessage.getMessageTextWithMessageNumber());
			throw new ParameterException(errorMessage);
		}
	}

	/**
	 * Verify that container template description is valid. Spaces and null
	 * value is valid description. No restriction applies on this parameter.
	 * 
	 * @title verifyDescription
	 * @param description
	 *            container template description
	 * @exception ParameterException
	 *                thrown for invalid parameters
	 */
	public static void verifyDescription(String description)
			throws ParameterException {
		// Null or Spaces valid in the input String
		// No restriction for this parameter
	}

	/**
	 * Verify that container user name is valid. Null value is invalid user
	 * name.
	 * 
	 * @title verifyUserName
	 * @param userName
	 *            container user name
	 * @exception ParameterException
	 *                thrown for invalid parameters
	 */
	public static void verifyUserName(String userName)
			throws ParameterException {
		if (userName == null) {
			NLSMessage errorMessage = new NLSMessage("DNZZSM502E");
			TWGRas.error(2147483648L, "Error: verify(): "
					+ errorMessage.getMessageTextWithMessageNumber());
			throw new ParameterException(errorMessage);
		}
		// Only null and names longer than 8 characters are rejected. "" passes, and a 9-character
		// name fails with DNZZSM503E.
		if (userName.length() > 8) {
			NLSMessage errorMessage = new NLSMessage("DNZZSM503E");
			TWGRas.error(2147483648L, "Error: verify(): "
					+ errorMessage.getMessageTextWithMessageNumber());
			throw new ParameterException(errorMessage);
		}
	}

	/**
	 * Verify that container user's password is valid. The password must not
	 * be longer than 8 characters.
	 * 
	 * @title verifyPassword
	 * @param password
	 *            container user's password
	 * @exception ParameterException
	 *                thrown for invalid parameters
	 */
	public static void verifyPassword(String password)
			throws ParameterException {
		// The password must not be null here; verify() turns null into "" before calling this. ""
		// passes. Nine characters, such as "ABCDEFGHI", is the shortest length that is rejected.
		if (password.length() > 8) {
			NLSMessage errorMessage = new NLSMessage("DNZZSM523E");
			TWGRas.error(2147483648L, "Error: verify(): "
					+ errorMessage.getMessageTextWithMessageNumber());
			throw new ParameterException(errorMessage);
		}
	}

	/**
	 * Verify that prototype name on which this template was based is valid.
	 * Null or Spaces value is valid prototype name. No restriction applies on
	 * this parameter.
	 * 
	 * @title verifyPrototype
	 * @param prototype
	 *            prototype name on which this template is based
	 * @exception ParameterException
	 *                thrown for invalid parameters
	 */
	public static void verifyPrototype(String prototype)
			throws ParameterException {
		// Null or Spaces valid in the input String
		// No restriction for this parameter
	}

	/**
	 * Verify that container user privilege class is valid. Null or Empty Value
	 * is valid Privilege Class. Only following characters can be used to
	 * represent valid Privilege Classes: ABCDEFGHIJKLMNOPQRSTUVWXYZ123456,
	 * each at most once. Spaces are not allowed.
	 * 
	 * @title verifyPrivilegeClass
	 * @param privilegeClass
	 *            container user privilege class
	 * @exception ParameterException
	 *                thrown for invalid parameters
	 */
	public static void verifyPrivilegeClass(String privilegeClass)
			throws ParameterException {
		// Null or "" is accepted with no further checks. Otherwise spaces are rejected first, then
		// each character must be new and must appear in the allowed set. That set holds 26 letters
		// and 6 digits, so a valid class has at most 32 characters. Examples: "A B" fails on the
		// space with DNZZSM533E. "AAB" fails at the second A with DNZZSM534E. "AZ7" fails at the 7
		// with DNZZSM532E.
		if (null != privilegeClass && privilegeClass.length() > 0) {
			if (privilegeClass.indexOf(' ') != -1) {
				NLSMessage errorMessage = new NLSMessage("DNZZSM533E");
				TWGRas.error(2147483648L,
						"Error: verify(): "
								+ errorMessage
										.getMessageTextWithMessageNumber());
				throw new ParameterException(errorMessage);
			}
			HashSet containedLetters = new HashSet();
			for (int i = 0; privilegeClass.length() > i; i++) {
				char singleChar = privilegeClass.charAt(i);
				// The duplicate test runs before the allowed-set test, so "77" is reported as a
				// duplicate rather than as an invalid character.
				if (!containedLetters.add(String.valueOf(singleChar))) {
					NLSMessage errorMessage = new NLSMessage("DNZZSM534E");
					TWGRas.error(2147483648L,
							"Error: verify(): "
									+ errorMessage
											.getMessageTextWithMessageNumber());
					throw new ParameterException(errorMessage);
				}

				// indexOf on the constant is case sensitive. Lower-case letters pass only because
				// verify() upper-cases the value first.
				if (ALLOWED_PRIVILEGE_CLASS_VALUES.indexOf(singleChar) == -1) {
					NLSMessage errorMessage = new NLSMessage("DNZZSM532E");
					TWGRas.error(2147483648L,
							"Error: verify(): "
									+ errorMessage
											.getMessageTextWithMessageNumber());
					throw new ParameterException(errorMessage);
				}
			}
		}
	}

	/**
	 * Verify that container number of processors is valid. Valid value is any
	 * integer between 1 and 64 inclusive.
	 * 
	 * @title verifyNumberOfProcessors
	 * @param numberOfProcessors
	 *            container number of processors
	 * @exception ParameterException
	 *                thrown for invalid parameters
	 */
	public static void verifyNumberOfProcessors(Integer numberOfProcessors)
			throws ParameterException {
		// The count must not be null here; verify() substitutes 1 first. The range is 1 to 64
		// inclusive, so 1 and 64 pass while 0 and 65 fail.
		if (numberOfProcessors.intValue() < 1
				|| numberOfProcessors.intValue() > 64) {
			NLSMessage errorMessage = new NLSMessage("DNZZSM524E");
			TWGRas.error(2147483648L, "Error: verify(): "
					+ errorMessage.getMessageTextWithMessageNumber());
			throw new ParameterException(errorMessage);
		}
	}

	/**
	 * This method verifies the current template fields.
	 * 
	 * @title verify
	 * @exception ParameterException
	 *                thrown for invalid parameters
	 */
	private void verify() throws ParameterException {
		// Every current field is checked, not only the one a setter just changed. A setter
		// therefore throws if any current field is invalid, for example after readExternal has
		// loaded values that were never verified.
		verifyElementName(currentElementName);
		verifyUserName(currentUserName);
		// A null description, password, prototype or privilege class is replaced by "" before its
		// check. A null processor count becomes 1. The check must come after this, because
		// verifyPassword and verifyNumberOfProcessors call methods on their argument and need it
		// non-null. Element name and user name get no default, so a null there is rejected.
		if (currentDescription == null) {
			currentDescription = "";
		}
		verifyDescription(currentDescription);
		if (currentPassword == null) {
			currentPassword = "";
		}
		verifyPassword(currentPassword);
		if (currentPrototype == null) {
			currentPrototype = "";
		}
		verifyPrototype(currentPrototype);
		if (currentPrivilegeClass == null) {
			currentPrivilegeClass = "";
		}
		// The class is upper-cased before it is checked, so "abc" is stored and accepted as "ABC".
		// "aA" becomes "AA" and is then rejected as a duplicate. verifyPrivilegeClass itself does
		// not fold case, so calling it directly with "a" fails the allowed-character test.
		currentPrivilegeClass = currentPrivilegeClass.toUpperCase();
		verifyPrivilegeClass(currentPrivilegeClass);
		if (currentNumberOfProcessors == null) {
			currentNumberOfProcessors = new Integer(1);
		}
		verifyNumberOfProcessors(currentNumberOfProcessors);
	}

	/**
	 * This method normalizes the original template fields and then verifies
	 * the current ones.
	 * 
	 * @title initialVerify
	 * @exception ParameterException
	 *                thrown for invalid parameters
	 */
	private void initialVerify() throws ParameterException {
		// The originals get the same null defaults and upper-casing that verify() gives the
		// current fields. A newly built object therefore matches field by field, and wasModified()
		// returns false. The originals are only checked indirectly, because at construction each
		// current field holds the same value as its original.
		if (originalDescription == null) {
			originalDescription = "";
		}
		if (originalPassword == null) {
			originalPassword = "";
		}
		if (originalPrototype == null) {
			originalPrototype = "";
		}
		if (originalPrivilegeClass == null) {
			originalPrivilegeClass = "";
		}
		originalPrivilegeClass = originalPrivilegeClass.toUpperCase();
		if (originalNumberOfProcessors == null) {
			originalNumberOfProcessors = new Integer(1);
		}
		verify();
	}

	/**
	 * The <code>readExternal</code> method is a specified method of the JDK
	 * interface java.io.Externalizable. This method defines how to read this
	 * object from a stream. See also the corresponding writeExternal method
	 * and the JDK interface java.io.Externalizable.
	 * 
	 * @param in
	 *            ObjectInput pointer to the input stream
	 * @throws IOException
	 *             if an I/O error occurs (Java specific)
	 * @throws ClassNotFoundException
	 *             if class version is incompatible (Java specific)
	 */
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {

		// Both version numbers are stored before the compatibility test. After a rejected stream,
		// getReadDXCVersion() still reports the stream's version. Only the major number must
		// match, so any 1.x stream is read with this layout.
		majorReadVersion = in.readInt();
		minorReadVersion = in.readInt();
		if (majorVersion != majorReadVersion) {
			// different major version, incompatible
			throw new ClassNotFoundException("Serialized object used class"
					+ " version " + majorReadVersion + "." + minorReadVersion
					+ " which is incompatible with " + "this class version "
					+ majorVersion + "." + minorVersion + ".");
		}

		// read object from input stream in the same sequence as
		// it was written in writeExternal method

		instanceID = (String) in.readObject();
		// From the instance id on, fields are read in exactly the order writeExternal writes them.
		// No verification or defaulting runs afterwards, so stored values, including nulls, are
		// kept as they are. A stream holding objects of other types fails here with
		// ClassCastException.
		objRef = (ObjectReference) in.readObject();
		originalDescription = (String) in.readObject();
		originalElementName = (String) in.readObject();
		originalUserName = (String) in.readObject();
		originalPassword = (String) in.readObject();
		originalPrototype = (String) in.readObject();
		originalPrivilegeClass = (String) in.readObject();
		originalNumberOfProcessors = (Integer) in.readObject();
		currentDescription = (String) in.readObject();
		currentElementName = (String) in.readObject();
		currentUserName = (String) in.readObject();
		currentPassword = (String) in.readObject();
		currentPrototype = (String) in.readObject();
		currentPrivilegeClass = (String) in.readObject();
		currentNumberOfProcessors = (Integer) in.readObject();

		// version sections
		if (minorReadVersion == 1 || minorReadVersion == 0) {

		}

	}

	/**
	 * The <code>writeExternal</code> method is a specified method of the JDK
	 * interface java.io.Externalizable. This method defines how to write out
	 * this object to a stream. See also the corresponding readExternal method
	 * and the JDK interface java.io.Externalizable.
	 * 
	 * @param out
	 *            ObjectOutput pointer to the output stream
	 * @throws IOException
	 *             if an I/O error occurs (Java specific)
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		// The two version ints must be written first, because readExternal reads them before any
		// object to decide whether the stream is compatible. Any change to the field list or its
		// order here needs the same change in readExternal. readExternal rejects only a different
		// major number.
		out.writeInt(majorVersion);
		out.writeInt(minorVersion);

		// write object data out to output stream in the same sequence as
		// it is read in readExternal method

		out.writeObject(instanceID);
		out.writeObject(objRef);
		out.writeObject(originalDescription);
		out.writeObject(originalElementName);
		out.writeObject(originalUserName);
		out.writeObject(originalPassword);
		out.writeObject(originalPrototype);
		out.writeObject(originalPrivilegeClass);
		out.writeObject(originalNumberOfProcessors);
		out.writeObject(currentDescription);
		out.writeObject(currentElementName);
		out.writeObject(currentUserName);
		out.writeObject(currentPassword);
		out.writeObject(currentPrototype);
		out.writeObject(currentPrivilegeClass);
		out.writeObject(currentNumberOfProcessors);
	}
}

/*
 * Carries one disk pool's attributes between components as an externalizable data-exchange object.
 * Each pool attribute is held twice: an original copy fixed when the object is built or read, and
 * a current copy that setters may change. The plain getters return originals and the getModified
 * getters return current values. Only description and element name can really be edited, and their
 * setters undo the edit when verify rejects the result. writeExternal and readExternal stream a
 * major and minor version followed by every field in one fixed order.
 */
package com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;
import com.tivoli.twg.log.TWGRas;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigInteger;

public class ZVMDiskPoolInformation implements Externalizable {

	// A unique number for this class
	static final long serialVersionUID = -8781678315837210931L;

	// Increment when modifying this class
	private static final int majorVersion = 1;

	/**
	 * Written after majorVersion by writeExternal; readExternal accepts any minor version as long
	 * as the major one matches.
	 */
	private static final int minorVersion = 0;

	/**
	 * Stays -1 until readExternal runs, so getReadDXCVersion returns "-1.-1" for an object made by
	 * a constructor.
	 */
	private int majorReadVersion = -1;

	private int minorReadVersion = -1;

	/**
	 * Set only by the constructor or readExternal, because setInstanceID ignores its argument;
	 * equals does not compare it.
	 */
	private String InstanceID;

	private ObjectReference objRef;

	private boolean isDefaultDiskPool;

	/**
	 * Original copies are the values at construction or as read from a stream; initialVerify turns
	 * a null original description or element name into "".
	 */
	private String originalDescription;

	private String originalElementName;

	private BigInteger originalMaxAllocatableSpace;

	private String originalPoolID;

	private BigInteger originalRemainingManagedSpace;

	private BigInteger originalTotalManagedSpace;

	/**
	 * Current copies start equal to the originals; only currentDescription and currentElementName
	 * change afterwards, through their setters.
	 */
	private String currentDescription;

	private String currentElementName;

	private BigInteger currentMaxAllocatableSpace;

	private String currentPoolID;

	private BigInteger currentRemainingManagedSpace;

	private BigInteger currentTotalManagedSpace;

	// DaTa eXChange object. This object is used to pass information of disk
	// pool.
	// The no-argument constructor is required for externalization.
	public ZVMDiskPoolInformation() {
	}

	/**
	 * Each pool attribute is stored in both its original and its current field before
	 * initialVerify runs, so validation sees the complete object. A null, empty or whitespace-only
	 * elementName, for example "  " (trim gives length 0), makes the constructor throw
	 * ParameterException.
	 */
	public ZVMDiskPoolInformation(String instanceID,
			ObjectReference instanceName, boolean isDefaultDiskPool,
			String description, String elementName,
			BigInteger maxAllocatableSpace, String poolID,
			BigInteger remainingManagedSpace, BigInteger totalManagedSpace)
			throws ParameterException {
		this.InstanceID = instanceID;
		this.objRef = instanceName;
		this.isDefaultDiskPool = isDefaultDiskPool;

		this.currentDescription = description;
		this.originalDescription = description;

		this.currentElementName = elementName;
		this.originalElementName = elementName;

		this.currentMaxAllocatableSpace = maxAllocatableSpace;
		this.originalMaxAllocatableSpace = maxAllocatableSpace;

		this.currentPoolID = poolID;
		this.originalPoolID = poolID;

		this.currentRemainingManagedSpace = remainingManagedSpace;
		this.originalRemainingManagedSpace = remainingManagedSpace;

		this.currentTotalManagedSpace = totalManagedSpace;
		this.originalTotalManagedSpace = totalManagedSpace;

		initialVerify();
	}

	public String getInstanceID() {
		return this.InstanceID;
	}

	public boolean isDefaultDiskPool() {
		return this.isDefaultDiskPool;
	}

	public String getDXCVersion() {
		return majorVersion + "." + minorVersion;
	}

	public String getReadDXCVersion() {
		return (majorReadVersion + "." + minorReadVersion);
	}

	public ObjectReference getInstanceName() {
		return this.objRef;
	}

	/**
	 * Returns the value from construction even after setDescription; use getModifiedDescription to
	 * see an edit.
	 */
	public String getDescription() {
		return this.originalDescription;
	}

	public String getElementName() {
		return this.originalElementName;
	}

	public BigInteger getMaxAllocatableSpace() {
		return this.originalMaxAllocatableSpace;
	}

	public String getPoolID() {
		return this.originalPoolID;
	}

	public BigInteger getRemainingManagedSpace() {
		return this.originalRemainingManagedSpace;
	}

	public BigInteger getTotalManagedSpace() {
		return this.originalTotalManagedSpace;
	}

	/**
	 * Returns the same field as getInstanceID, since the instance ID has no separate current copy.
	 */
	public String getModifiedInstanceID() {
		return this.InstanceID;
	}

	public String getModifiedDescription() {
		return this.currentDescription;
	}

	public String getModifiedElementName() {
		return this.currentElementName;
	}

	public BigInteger getModifiedMaxAllocatableSpace() {
		return this.currentMaxAllocatableSpace;
	}

	public String getModifiedPoolID() {
		return this.currentPoolID;
	}

	public BigInteger getModifiedRemainingManagedSpace() {
		return this.currentRemainingManagedSpace;
	}

	public BigInteger getModifiedTotalManagedSpace() {
		return this.currentTotalManagedSpace;
	}

	/**
	 * Ignores its argument; instaneIDIsModifiable returns false to match.
	 */
	public void setInstanceID(String InstanceID) throws ParameterException {
		// Do nothing
	}

	/**
	 * Package-private and unchecked, unlike the public setters, because verify does not look at
	 * this flag.
	 */
	void setIsDefaultDiskPool(boolean isDefaultDiskPool)
			throws ParameterException {
		this.isDefaultDiskPool = isDefaultDiskPool;
	}

	/**
	 * The old value is saved first so that a failed verify leaves the object unchanged before the
	 * exception is rethrown. verify checks only the element name, so a null description is
	 * accepted here and stored as "".
	 */
	public void setDescription(String description) throws ParameterException {
		String temp = this.currentDescription;
		this.currentDescription = description;
		try {
			verify();
		} catch (ParameterException e) {
			this.currentDescription = temp;
			throw e;
		}
	}

	/**
	 * Example: with the current name "POOL1", setElementName("") makes verify throw; "POOL1" is
	 * put back and the ParameterException reaches the caller.
	 */
	public void setElementName(String elementName) throws ParameterException {
		String temp = this.currentElementName;
		this.currentElementName = elementName;
		try {
			verify();
		} catch (ParameterException e) {
			this.currentElementName = temp;
			throw e;
		}
	}

	/**
	 * Like the pool ID and both managed-space setters below, it does nothing; the matching
	 * IsModifiable methods return false.
	 */
	public void setMaxAllocatableSpace(BigInteger maxAllocatableSpace)
			throws ParameterException {
		// Do nothing
	}

	public void setPoolID(String poolID) throws ParameterException {
		// Do nothing
	}

	public void setRemainingManagedSpace(BigInteger remainingManagedSpace)
			throws ParameterException {
		// Do nothing
	}

	public void setTotalManagedSpace(BigInteger totalManagedSpace)
			throws ParameterException {
		// Do nothing
	}

	/**
	 * These flags agree with the setters: only description and element name report true.
	 */
	public boolean instaneIDIsModifiable() {
		return false;
	}

	public boolean descriptionIsModifiable() {
		return true;
	}

	public boolean elementNameIsModifiable() {
		return true;
	}

	public boolean maxAllocatableSpaceIsModifiable() {
		return false;
	}

	public boolean poolIDIsModifiable() {
		return false;
	}

	public boolean remainingManagedSpaceIsModifiable() {
		return false;
	}

	public boolean totalManagedSpaceIsModifiable() {
		return false;
	}

	/**
	 * Every attribute reports itself as supported, including those that cannot be edited.
	 */
	public boolean instanceIDIsSupported() {
		return true;
	}

	public boolean descriptionIsSupported() {
		return true;
	}

	public boolean elementNameIsSupported() {
		return true;
	}

	public boolean maxAllocatableSpaceIsSupported() {
		return true;
	}

	public boolean poolIDIsSupported() {
		return true;
	}

	public boolean remainingManagedSpaceIsSupported() {
		return true;
	}

	public boolean totalManagedSpaceIsSupported() {
		return true;
	}

	/**
	 * Only description and element name are compared, because they are the only attributes whose
	 * current copy can differ from the original.
	 */
	public boolean wasModified() {
		if (!ZVMInformation.isStringEqual(this.originalDescription, this.currentDescription))
			return true;
		if (!ZVMInformation.isStringEqual(this.originalElementName, this.currentElementName))
			return true;
		return false;
	}

	/**
	 * Two objects are equal only when the object references are both null or equal, and every
	 * original and current pool attribute matches. A null reference on one side and a non-null one
	 * on the other gives false. The instance ID and the default-pool flag are not compared.
	 */
	public boolean equals(Object obj) {
		ZVMDiskPoolInformation dpInfo = null;
		if (obj instanceof ZVMDiskPoolInformation) {
			dpInfo = (ZVMDiskPoolInformation) obj;
			if (!ZVMInformation.isStringEqual(this.getDXCVersion(), dpInfo.getDXCVersion()))
				return false;

			if ((this.objRef != null) && (dpInfo.getInstanceName() != null)) {
				if (!this.objRef.equals(dpInfo.getInstanceName()))
					return false;
			} else if (!((this.objRef == null) && (dpInfo.getInstanceName() == null)))
				return false;

			if (!ZVMInformation.isStringEqual(this.originalDescription, dpInfo.getDescription()))
				return false;
			if (!ZVMInformation.isStringEqual(this.originalElementName, dpInfo.getElementName()))
				return false;
			if (!ZVMInformation.isBigIntegerEqual(this.originalMaxAllocatableSpace, dpInfo.getMaxAllocatableSpace()))
				return false;
			if (!ZVMInformation.isStringEqual(this.originalPoolID, dpInfo.getPoolID()))
				return false;
			if (!ZVMInformation.isBigIntegerEqual(this.originalRemainingManagedSpace, dpInfo.getRemainingManagedSpace()))
				return false;
			if (!ZVMInformation.isBigIntegerEqual(this.originalTotalManagedSpace, dpInfo.getTotalManagedSpace()))
				return false;
			if (!ZVMInformation.isStringEqual(this.currentDescription, dpInfo.getModifiedDescription()))
				return false;
			if (!ZVMInformation.isStringEqual(this.currentElementName, dpInfo.getModifiedElementName()))
				return false;
			if (!ZVMInformation.isBigIntegerEqual(this.currentMaxAllocatableSpace, dpInfo.getModifiedMaxAllocatableSpace()))
				return false;
			if (!ZVMInformation.isStringEqual(this.currentPoolID, dpInfo.getModifiedPoolID()))
				return false;
			if (!ZVMInformation.isBigIntegerEqual(this.currentRemainingManagedSpace, dpInfo.getModifiedRemainingManagedSpace()))
				return false;
			if (!ZVMInformation.isBigIntegerEqual(this.currentTotalManagedSpace, dpInfo.getModifiedTotalManagedSpace()))
				return false;
		} else
			return false;

		return true;
	}

	/**
	 * Builds a multi-line dump with one name=value pair per line, covering the class and read
	 * versions as well as both copies of each attribute.
	 */
	public String toString() {
		StringBuffer out = new StringBuffer();
		out.append("ZVMDiskPoolInformation object data output:\n");
		out.append("majorVersion=" + majorVersion + "\n");
		out.append("minorVersion=" + minorVersion + "\n");
		out.append("majorReadVersion=" + majorReadVersion + "\n");
		out.append("minorReadVersion=" + minorReadVersion + "\n");
		out.append("instanceName=" + objRef + "\n");
		out.append("isDefaultDiskPool=" + isDefaultDiskPool + "\n");
		out.append("originalDescription=" + originalDescription + "\n");
		out.append("originalElementName=" + originalElementName + "\n");
		out.append("originalMaxAllocatableSpace="
				+ originalMaxAllocatableSpace + "\n");
		out.append("originalPoolID=" + originalPoolID + "\n");
		out.append("originalRemainingManagedSpace="
				+ originalRemainingManagedSpace + "\n");
		out.append("originalTotalManagedSpace=" + originalTotalManagedSpace
				+ "\n");
		out.append("currentDescription=" + currentDescription + "\n");
		out.append("currentElementName=" + currentElementName + "\n");
		out.append("currentMaxAllocatableSpace="
				+ currentMaxAllocatableSpace + "\n");
		out.append("currentPoolID=" + currentPoolID + "\n");
		out.append("currentRemainingManagedSpace="
				+ currentRemainingManagedSpace + "\n");
		out.append("currentTotalManagedSpace=" + currentTotalManagedSpace
				+ "\n");
		return out.toString();
	}

	/**
	 * Rejects a current element name that is null or only whitespace, logging the message text
	 * before throwing. When the name passes, a null current description is replaced by "" so that
	 * later comparisons and streams see an empty string.
	 */
	private void verify() throws ParameterException {
		if ((this.currentElementName == null)
				|| (this.currentElementName.trim().length() == 0)) {
			NLSMessage errorMessage = new NLSMessage("DNZZSM528E");
			TWGRas.error(2147483648L,
					"Error: verify(): " + errorMessage.getMessageTextWithMessageNumber());
			throw new ParameterException(errorMessage);
		}
		if (this.currentDescription == null)
			this.currentDescription = "";
		if (this.currentElementName == null)
			this.currentElementName = "";
	}

	/**
	 * Originals are normalised here because verify only touches current fields; the call to verify
	 * then validates the element name and fills a null current description.
	 */
	private void initialVerify() throws ParameterException {
		if (this.originalDescription == null)
			this.originalDescription = "";
		if (this.originalElementName == null)
			this.originalElementName = "";
		verify();
	}

	/**
	 * Reads fields in exactly the order writeExternal writes them. A stream whose major version
	 * differs throws ClassNotFoundException before any field is read, leaving the fields
	 * untouched. Values are assigned directly without verify, so a stream can carry a blank
	 * element name.
	 */
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		this.majorReadVersion = in.readInt();
		this.minorReadVersion = in.readInt();

		// Major version cannot be changed.
		if (majorVersion != this.majorReadVersion)
			throw new ClassNotFoundException("Serialized object used class "
					+ "version " + this.majorReadVersion + "."
					+ this.minorReadVersion + " which is incompatible with "
					+ "this class version " + majorVersion + "." + minorVersion
					+ ".");

		this.InstanceID = (String) in.readObject();
		this.objRef = (ObjectReference) in.readObject();
		this.isDefaultDiskPool = in.readBoolean();
		this.originalDescription = (String) in.readObject();
		this.originalElementName = (String) in.readObject();
		this.originalMaxAllocatableSpace = (BigInteger) in.readObject();
		this.originalPoolID = (String) in.readObject();
		this.originalRemainingManagedSpace = (BigInteger) in.readObject();
		this.originalTotalManagedSpace = (BigInteger) in.readObject();
		this.currentDescription = (String) in.readObject();
		this.currentElementName = (String) in.readObject();
		this.currentMaxAllocatableSpace = (BigInteger) in.readObject();
		this.currentPoolID = (String) in.readObject();
		this.currentRemainingManagedSpace = (BigInteger) in.readObject();
		this.currentTotalManagedSpace = (BigInteger) in.readObject();

		// Minor versions 0 and 1 need no special handling.
		if ((this.minorReadVersion == 1) || (this.minorReadVersion == 0)) {
		}
	}

	/**
	 * Layout: two version ints, instance ID, object reference, default flag, six original
	 * attributes, then six current attributes. readExternal depends on this exact order, so any
	 * change here needs the same change there.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(majorVersion);
		out.writeInt(minorVersion);
		out.writeObject(InstanceID);
		out.writeObject(objRef);
		out.writeBoolean(this.isDefaultDiskPool);
		out.writeObject(this.originalDescription);
		out.writeObject(this.originalElementName);
		out.writeObject(this.originalMaxAllocatableSpace);
		out.writeObject(this.originalPoolID);
		out.writeObject(this.originalRemainingManagedSpace);
		out.writeObject(this.originalTotalManagedSpace);
		out.writeObject(this.currentDescription);
		out.writeObject(this.currentElementName);
		out.writeObject(this.currentMaxAllocatableSpace);
		out.writeObject(this.currentPoolID);
		out.writeObject(this.currentRemainingManagedSpace);
		out.writeObject(this.currentTotalManagedSpace);
	}
}

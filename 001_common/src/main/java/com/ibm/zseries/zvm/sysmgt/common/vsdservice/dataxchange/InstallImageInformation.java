package com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;
import com.tivoli.twg.log.TWGRas;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Calendar;

public class InstallImageInformation implements Externalizable {
	
	/**
	 * Externalizable streams still carry and check this value. Changing it makes previously
	 * written data unreadable even when the DXC major versions match.
	 */
	static final long serialVersionUID = 8275792979076534190L;
	/**
	 * These two ints are written first in the stream. readExternal() rejects data whose major
	 * version differs from majorVersion.
	 */
	private static final int majorVersion = 1;
	private static final int minorVersion = 0;
	
	private int majorReadVersion = -1;
	private int minorReadVersion = -1;
	
	// Attributes that are final in this object:
	private String Name;
	private ObjectReference objRef;
	
	// Current and orignal attributes that support modification
	private String originalDescription;
	private String originalElementName;
	private Calendar originalInstallDate;
	private Calendar originalLastModifiedDate;
	private Integer[] originalOperationalStatus;
	private String originalPrimaryOwnerContact;
	private String originalPrimaryOwnerName;
	private String[] originalRoles;
	private String currentDescription;
	private String currentElementName;
	private Calendar currentInstallDate;
	private Calendar currentLastModifiedDate;
	private Integer[] currentOperationalStatus;
	private String currentPrimaryOwnerContact;
	private String currentPrimaryOwnerName;
	private String[] currentRoles;
	
	// Other attributes...
	private ArrayList listOfEssentialNetworkPorts;
	private ArrayList listOfExclusiveImageDisks;
	private ArrayList listOfSharedImageDisks;
	private ArrayList createdFromGuestOS;
	private ArrayList listOfCreatedGuestOS;

	/**
	 * Constructor
	 * Please be aware of the general security guideline underneath.
	 * SECURITY WARNING: this is the same object, 
	 * you can get it and invoke the set method 
	 * to modify the input data, please be careful.
	 * @param name
	 * @param instanceName
	 * @param description
	 * @param elementName
	 * @param installDate
	 * @param lastModifiedDate
	 * @param operationalStatus
	 * @param primaryOwnerContact
	 * @param primaryOwnerName
	 * @param roles
	 * @param listOfEssentialNetworkPorts
	 * @param listOfExclusiveImageDisks
	 * @param listOfSharedImageDisks
	 * @param createdFromGuestOS
	 * @param listOfCreatedGuestOS
	 */
	public InstallImageInformation(String name, ObjectReference instanceName, String description,
			String elementName, Calendar installDate, Calendar lastModifiedDate, Integer[] operationalStatus,
			String primaryOwnerContact, String primaryOwnerName, String[] roles, ArrayList listOfEssentialNetworkPorts,
			ArrayList listOfExclusiveImageDisks, ArrayList listOfSharedImageDisks, ArrayList createdFromGuestOS,
			ArrayList listOfCreatedGuestOS) throws ParameterException {
		this.Name = name;
		this.objRef = instanceName;
		this.currentDescription = description;
		this.originalDescription = description;
		this.currentElementName = elementName;
		this.originalElementName = elementName;
		this.currentInstallDate = installDate;
		this.originalInstallDate = installDate;
		this.currentLastModifiedDate = lastModifiedDate;
		this.originalLastModifiedDate = lastModifiedDate;
		this.originalOperationalStatus = operationalStatus;
		if(operationalStatus != null)
		{
			// The original array keeps the caller's reference, while the current array is a
			// separate copy. Setters and verify() can then change current entries without changing
			// the original values that wasModified() and equals() compare against.
			this.currentOperationalStatus = new Integer[operationalStatus.length];
			System.arraycopy(operationalStatus, 0, currentOperationalStatus, 0, operationalStatus.length);
		}
		this.currentPrimaryOwnerContact = primaryOwnerContact;
		this.originalPrimaryOwnerContact = primaryOwnerContact;
		this.currentPrimaryOwnerName = primaryOwnerName;
		this.originalPrimaryOwnerName = primaryOwnerName;
		this.originalRoles = roles;
		if(roles != null)
		{
			this.currentRoles = new String[roles.length];
			System.arraycopy(roles, 0, currentRoles, 0, roles.length);
		}
		this.listOfEssentialNetworkPorts = listOfEssentialNetworkPorts;
		this.listOfExclusiveImageDisks = listOfExclusiveImageDisks;
		this.listOfSharedImageDisks = listOfSharedImageDisks;
		this.createdFromGuestOS = createdFromGuestOS;
		this.listOfCreatedGuestOS = listOfCreatedGuestOS;
		
		/*
		 * Verify the given inputs
		 */
		initialVerify();
	} // end constructor
	
	/**
	 * default constructor
	 */
	public InstallImageInformation() {
		
	}

	/**
	 * This method is used to get the Data Exchange Contract (DXC) version number.
	 * This version number corresponds to the current implementation of this class.
	 * @return The DXC version number
	 */
	public String getDXCVersion() {
		// Reports this class's constants, "1.0", whatever readExternal() read; getReadDXCVersion()
		// gives the version of stored data.
		return InstallImageInformation.majorVersion + "." + InstallImageInformation.minorVersion;
	}
	
	/**
	 * This method is used to get the Data Exchange Contract (DXC) version number 
	 * associated with the data read from persistent storage using the readExternal() method.
	 * @return The DXC version number read from persistent storage. This is the DXC version
	 * 			number that was associated with the data at the time it was persisted using
	 * 			the writeExternal() method (i.e. the DXC version number that was associated with
	 * 			the object that was written to persistent storage using the writeExternal() method).
	 * 			Will return "majorReadVersion.minorReadVersion".
	 * 			If the readExternal() method has not yet been invoked for this object, this method
	 * 			will return "-1.-1".
	 * @see #writeExternal(ObjectOutput)
	 * @see #readExternal(ObjectInput)
	 */
	public String getReadDXCVersion() {
		return majorReadVersion + "." + minorReadVersion;
	} // end getReadDXCVersion()

	public ObjectReference getInstanceName() {
		return objRef;
	}
	
	public String getName() {
		return Name;
	}

	/**
	 * Derived from Name on every call through parseUserIDFromName(); no field holds it, and the
	 * result is null when Name is null or has no '.'.
	 */
	public String getUserIDOnly() {
		return parseUserIDFromName(getName());
	}
	
    // NOTE: the ObjectReference "createdFromGuestOS" is stored as a 
	//  2 element ArrayList:
	//	  page 0: containerReference
	//	  page 1: guestOSReference
	public ArrayList getCreatedFromGuestOS() {
		return createdFromGuestOS;
	} // end getCreatedFromGuestOS()

	/**
	 * Getters without "Modified" return the values fixed at construction or read from the stream.
	 * The getModified* counterparts return the current values that setters change.
	 */
	public String getDescription() {
		return originalDescription;
	}

	public String getElementName() {
		return originalElementName;
	}

	public Calendar getInstallDate() {
		return originalInstallDate;
	}

	public Calendar getLastModifiedDate() {
		return originalLastModifiedDate;
	}

	public ArrayList getListOfCreatedGuestOS() {
		return listOfCreatedGuestOS;
	} // end getListOfCreatedGuestOS()

	public ArrayList getListOfEssentialNetworkPorts() {
		return listOfEssentialNetworkPorts;
	} // end getListOfEssentialNetworkPorts()

	public ArrayList getListOfExclusiveImageDisks() {
		return listOfExclusiveImageDisks;
	} // end getListOfExclusiveImageDisks()

	public ArrayList getListOfSharedImageDisks() {
		return listOfSharedImageDisks;
	} // end getListOfSharedImageDisks()

	public Integer[] getOperationalStatus() {
		return originalOperationalStatus;
	}

	public String getPrimaryOwnerContact() {
		return originalPrimaryOwnerContact;
	}
	
	public String getPrimaryOwnerName() {
		return originalPrimaryOwnerName;
	}
	
	public String[] getRoles() {
		return originalRoles;
	}
	
	/**
	 * Name is never modifiable, so the modified name is always the same object as the original.
	 */
	public String getModifiedName() {
		// Same as original name, no current name available (not modifiable by user)
		return Name;
	}

	public String getModifiedUserIDOnly() {
		return parseUserIDFromName(getModifiedName());
	}
	
	// NOTE: the ObjectReference "createdFromGuestOS" is stored as a 
	//  2 element ArrayList:
	//	 page 0: containerReference
	//	 page 1: guestOSReference
	public ArrayList getModifiedCreatedFromGuestOS() {
		return createdFromGuestOS;
	} // end getModifiedCreatedFromGuestOS()

	public String getModifiedDescription() {
		return currentDescription;
	}

	public String getModifiedElementName() {
		return currentElementName;
	}

	public Calendar getModifiedInstallDate() {
		return currentInstallDate;
	}

	public Calendar getModifiedLastModifiedDate() {
		return currentLastModifiedDate;
	}

	/**
	 * The list fields have no original/current pair, so these getters return the same reference as
	 * their non-modified counterparts.
	 */
	public ArrayList getModifiedListOfCreatedGuestOS() {
		return listOfCreatedGuestOS;
	} // end getModifiedListOfCreatedGuestOS()

	public ArrayList getModifiedListOfEssentialNetworkPorts() {
		return listOfEssentialNetworkPorts;
	} // end getModifiedListOfEssentialNetworkPorts()

	public ArrayList getModifiedListOfExclusiveImageDisks() {
		return listOfExclusiveImageDisks;
	} // end getModifiedListOfExclusiveImageDisks()

	public ArrayList getModifiedListOfSharedImageDisks() {
		return listOfSharedImageDisks;
	} // end getModifiedListOfSharedImageDisks()

	public Integer[] getModifiedOperationalStatus() {
		return currentOperationalStatus;
	}

	public String getModifiedPrimaryOwnerContact() {
		return currentPrimaryOwnerContact;
	}
	
	public String getModifiedPrimaryOwnerName() {
		return currentPrimaryOwnerName;
	}
	
	public String[] getModifiedRoles() {
		return currentRoles;
	}
	
	// NOTE: the ObjectReference "createdFromGuestOS" is stored as a 
	//  2 element ArrayList:
	//	 page 0: containerReference
	//	 page 1: guestOSReference
	public void setCreatedFromGuestOS(ArrayList createdFromGuestOS) throws ParameterException {
		// Setters for non-modifiable fields return without changing anything and without throwing.
		// Callers check the matching *IsModifiable() method to know whether a set has any effect.
		return; // Not modifiable
	} // end setCreatedFromGuestOS()

	public void setDescription(String description) throws ParameterException {
		// The old value is saved so that, if verify() rejects the object, the field is restored
		// before the exception propagates and the object stays as it was. verify() throws only for
		// a blank current element name, and it also turns a null description into "".
		String temp = currentDescription;
		this.currentDescription = description;
		try {
			verify();
		} catch (ParameterException pe) {
			currentDescription = temp;
			throw pe;
		}
	}

	public void setElementName(String elementName) throws ParameterException {
		String temp = currentElementName;
		// A null or whitespace-only element name is rejected by verify(), and the previous name is
		// put back.
		this.currentElementName = elementName;
		try {
			verify();
		} catch (ParameterException pe) {
			currentElementName = temp;
			throw pe;
		}
	}

	public void setInstallDate(Calendar installDate) throws ParameterException {
		return; // Not modifiable
	}

	public void setLastModifiedDate(Calendar modifiedDate) throws ParameterException {
		return; // Not modifiable
	}

	public void setListOfCreatedGuestOS(ArrayList listOfCreatedGuestOS) throws ParameterException {
		return; // Not modifiable
	} // end setListOfCreatedGuestOS()
	
	public void setListOfEssentialNetworkPorts(ArrayList listOfEssentialNetworkPorts) throws ParameterException {
		return; // Not modifiable
	} // end setListOfEssentialNetworkPorts()
    
	public void setListOfExclusiveImageDisks(ArrayList listOfExclusiveImageDisks) throws ParameterException {
		return; // Not modifiable
	} // end setListOfExclusiveImageDisks()

	public void setListOfSharedImageDisks(ArrayList listOfSharedImageDisks) throws ParameterException {
		return; // Not modifiable
	} // end setListOfSharedImageDisks()

	public void setOperationalStatus(Integer[] operationalStatus) throws ParameterException {
		return; // Not modifiable
	}

	public void setPrimaryOwnerContact(String primaryOwnerContact) throws ParameterException {
		String temp = currentPrimaryOwnerContact;
		this.currentPrimaryOwnerContact = primaryOwnerContact;
		try {
			verify();
		} catch (ParameterException pe) {
			currentPrimaryOwnerContact = temp;
			throw pe;
		}
	}

	public void setPrimaryOwnerName(String primaryOnwerName) throws ParameterException {
		String temp = currentPrimaryOwnerName;
		this.currentPrimaryOwnerName = primaryOnwerName;
		try {
			verify();
		} catch (ParameterException pe) {
			currentPrimaryOwnerName = temp;
			throw pe;
		}
	}

	public void setRoles(String[] roles) throws ParameterException {
		String[] temp = currentRoles;
		// The given array is stored without copying, and verify() replaces its null entries with
		// "" in that same array.
		this.currentRoles = roles;
		try {
			verify();
		} catch (ParameterException pe) {
			currentRoles = temp;
			throw pe;
		}
	}
	
	/**
	 * Nothing is stored here; the name and the derived user ID stay unchanged. A valid value
	 * returns silently and an invalid one throws ParameterException.
	 */
	public void setUserIDOnly(String userIDOnly) throws ParameterException {
		// Only the UserID value is verified; the name itself is not modifiable here
		verifyUserIDOnly(userIDOnly);
	}
	
	public void setName(String name) throws ParameterException {
		return; // Not modifiable
	} // end setName()

	public boolean createdFromGuestOSIsModifiable() {
		return false;
	}

	public boolean descriptionIsModifiable() {
		return true;
	}
	
	public boolean elementNameIsModifiable() {
		return true;
	}

	public boolean installDateIsModifiable() {
		return false;
	}

	public boolean lastModifiedDateIsModifiable() {
		return false;
	}

	public boolean listOfCreatedGuestOSIsModifiable() {
		return false;
	} // end listOfCreatedGuestOSIsModifiable()
	
	public boolean listOfEssentialNetworkPortsIsModifiable() {
		return false;
	} // end listOfEssentialNetworkPortsIsModifiable()
   
	public boolean listOfExclusiveImageDisksIsModifiable() {
		return false;
	} // end listOfExclusiveImageDisksIsModifiable()
	
	public boolean listOfSharedImageDisksIsModifiable() {
		return false;
	} // end listOfSharedImageDisksIsModifiable()
   
	public boolean operationalStatusIsModifiable() {
		return false;
	}

	public boolean primaryOwnerContactIsModifiable() {
		return true;
	}
	
	public boolean primaryOwnerNameIsModifiable() {
		return true;
	}
	
	public boolean rolesIsModifiable() {
		return true;
	}

	public boolean userIDOnlyIsModifiable() {
		return false;
	}
	
	public boolean nameIsModifiable() {
		return false;
	} // end nameIsModifiable()
	
	public boolean createdFromGuestOSIsSupported() {
		return true;
	}

	public boolean descriptionIsSupported() {
		return true;
	}
	
	public boolean elementNameIsSupported() {
		return true;
	}

	public boolean installDateIsSupported() {
		return true;
	}

	public boolean lastModifiedDateIsSupported() {
		return true;
	}

	public boolean listOfCreatedGuestOSIsSupported() {
		return true;
	} // end listOfCreatedGuestOSIsSupported()
	
	public boolean listOfEssentialNetworkPortsIsSupported() {
		return true;
	} // end listOfEssentialNetworkPortsIsSupported()
   
	public boolean listOfExclusiveImageDisksIsSupported() {
		return true;
	} // end listOfExclusiveImageDisksIsSupported()
	
	public boolean listOfSharedImageDisksIsSupported() {
		return true;
	} // end listOfSharedImageDisksIsSupported()
	   
	public boolean operationalStatusIsSupported() {
		return true;
	}

	public boolean primaryOwnerContactIsSupported() {
		return true;
	}
	
	public boolean primaryOwnerNameIsSupported() {
		return true;
	}
	
	public boolean rolesIsSupported() {
		return true;
	}
   
	public boolean userIDOnlyIsSupported() {
		// Follows nameIsSupported() because the user ID is derived from Name.
		return nameIsSupported();
	}
	
	public boolean nameIsSupported() {
		return true;
	}

	public boolean wasModified() {
		// Only fields whose *IsModifiable() returns true are compared. All other setters are
		// no-ops, so their original and current values cannot diverge through this class.
		if(!ZVMInformation.isStringEqual(originalDescription, currentDescription))
			return true;
		if(!ZVMInformation.isStringEqual(originalElementName, currentElementName))
			return true;
		if(!ZVMInformation.isStringEqual(originalPrimaryOwnerContact, currentPrimaryOwnerContact))
			return true;
		if(!ZVMInformation.isStringEqual(originalPrimaryOwnerName, currentPrimaryOwnerName))
			return true;
		if(!ZVMInformation.isStringArrayEqual(originalRoles, currentRoles))
			return true;
		// If reached here, no differences found...
		return false;
	}
	
	/**
	 * This method determines whether this object is equal to another given object.
	 * @param otherObject The object that this object will be compared to.
	 * @return Returns true if otherObject is equivalent to this object, or false otherwise.
	 */
	public boolean equals(Object otherObject) {
		InstallImageInformation otherImageInfo = null;
		
		// Check if otherObject is in fact a InstallImageInformation object
		if(otherObject instanceof InstallImageInformation) {
			// Cast to InstallImageInformation
			otherImageInfo = (InstallImageInformation)otherObject;
		}
		else return false;
		
		// Check DXC version (one might be an old version, this will catch that)...
		if(!ZVMInformation.isStringEqual(this.getDXCVersion(), otherImageInfo.getDXCVersion()))
			return false;
		
		/////////////////////////
		// Check each attribute:
		/////////////////////////
		
		// Compare Names
		if(!ZVMInformation.isStringEqual(this.Name, otherImageInfo.getName()))
			return false;
		// Compare ObjectReferences
		if(this.objRef != null && otherImageInfo.getInstanceName() != null) {
			// Two null references are equal, and a null compared with a non-null is not.
			if(!this.objRef.equals(otherImageInfo.getInstanceName()))
				return false;
		} else {
			if(this.objRef != null || otherImageInfo.getInstanceName() != null)
				return false;
		}
		
		// Compare original and current attributes
		if(!ZVMInformation.isStringEqual(this.originalDescription, otherImageInfo.getDescription()))
			return false;
		if(!ZVMInformation.isStringEqual(this.originalElementName, otherImageInfo.getElementName()))
			return false;
		if(!ZVMInformation.isDateEqual(this.originalInstallDate, otherImageInfo.getInstallDate()))
			return false;
		if(!ZVMInformation.isDateEqual(this.originalLastModifiedDate, otherImageInfo.getLastModifiedDate()))
			return false;
		if(!ZVMInformation.isIntArrayEqual(this.originalOperationalStatus, otherImageInfo.getOperationalStatus()))
			return false;
		if(!ZVMInformation.isStringEqual(this.originalPrimaryOwnerContact, otherImageInfo.getPrimaryOwnerContact()))
			return false;
		if(!ZVMInformation.isStringEqual(this.originalPrimaryOwnerName, otherImageInfo.getPrimaryOwnerName()))
			return false;
		if(!ZVMInformation.isStringArrayEqual(this.originalRoles, otherImageInfo.getRoles()))
			return false;
		if(!ZVMInformation.isStringEqual(this.currentDescription, otherImageInfo.getModifiedDescription()))
			return false;
		if(!ZVMInformation.isStringEqual(this.currentElementName, otherImageInfo.getModifiedElementName()))
			return false;
		if(!ZVMInformation.isDateEqual(this.currentInstallDate, otherImageInfo.getModifiedInstallDate()))
			return false;
		if(!ZVMInformation.isDateEqual(this.currentLastModifiedDate, otherImageInfo.getModifiedLastModifiedDate()))
			return false;
		if(!ZVMInformation.isIntArrayEqual(this.currentOperationalStatus, otherImageInfo.getModifiedOperationalStatus()))
			return false;
		if(!ZVMInformation.isStringEqual(this.currentPrimaryOwnerContact, otherImageInfo.getModifiedPrimaryOwnerContact()))
			return false;
		if(!ZVMInformation.isStringEqual(this.currentPrimaryOwnerName, otherImageInfo.getModifiedPrimaryOwnerName()))
			return false;
		if(!ZVMInformation.isStringArrayEqual(this.currentRoles, otherImageInfo.getModifiedRoles()))
			return false;
		
		// Compare the other "list of" attributes...
		if(this.listOfEssentialNetworkPorts != null && otherImageInfo.getListOfEssentialNetworkPorts() != null) {
			if(!this.listOfEssentialNetworkPorts.equals(otherImageInfo.getListOfEssentialNetworkPorts()))
				return false;
		} else {
			if( this.listOfEssentialNetworkPorts != null || 
				otherImageInfo.getListOfEssentialNetworkPorts() != null ) {
				return false;
			}
		}
		if(this.listOfExclusiveImageDisks != null && otherImageInfo.getListOfExclusiveImageDisks() != null)
		{
			if(!this.listOfExclusiveImageDisks.equals(otherImageInfo.getListOfExclusiveImageDisks()))
				return false;
		} else {
			if( this.listOfExclusiveImageDisks != null || 
				otherImageInfo.getListOfExclusiveImageDisks() != null)
			{
				return false;
			}
		}
		
		if(this.listOfSharedImageDisks != null && otherImageInfo.getListOfSharedImageDisks() != null)
		{
			if(!this.listOfSharedImageDisks.equals(otherImageInfo.getListOfSharedImageDisks()))
				return false;
		}
		else
		{
			if(this.listOfSharedImageDisks != null || otherImageInfo.getListOfSharedImageDisks() != null)
			{
				return false;
			}
		}
	
		if(this.createdFromGuestOS != null && otherImageInfo.getCreatedFromGuestOS() != null)
		{
			if(!this.createdFromGuestOS.equals(otherImageInfo.getCreatedFromGuestOS()))
				return false;
		}
		else
		{
			if(this.createdFromGuestOS != null || otherImageInfo.getCreatedFromGuestOS() != null)
			{
				return false;
			}
		}
		
		if(this.listOfCreatedGuestOS != null && otherImageInfo.getListOfCreatedGuestOS() != null)
		{
			if(!this.listOfCreatedGuestOS.equals(otherImageInfo.getListOfCreatedGuestOS()))
				return false;
		}
		else
		{
			if(this.listOfCreatedGuestOS != null || otherImageInfo.getListOfCreatedGuestOS() != null)
			{
				return false;
			}
		}
						
		// If reached here, this is equivalent to the otherObject...
		return true;
	} // end equals()
	
	/**
	 * This method returns a String representation of this object.
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		StringBuffer out = new StringBuffer();
		
		out.append("ContainerTemplateInformation object data output:\n");
		out.append("majorVersion=" + InstallImageInformation.majorVersion + "\n");
		out.append("minorVersion=" + InstallImageInformation.minorVersion + "\n");
		out.append("majorReadVersion=" + majorReadVersion + "\n");
		out.append("minorReadVersion=" + minorReadVersion + "\n");
		
		out.append("Name=" + Name + "\n");
		// getUserIDOnly() can return null, which is printed as "null".
		out.append("UserID (parsed from Name)=" + getUserIDOnly() + "\n");
		out.append("instanceName=" + objRef + "\n");
		out.append("originalDescription=" + originalDescription + "\n");
		out.append("originalElementName=" + originalElementName+ "\n");
		out.append("originalInstallDate=" + originalInstallDate + "\n");
		out.append("originalLastModifiedDate=" + originalLastModifiedDate + "\n");
	    ZVMInformation.printIntArray(out, "originalOperationalStatus", originalOperationalStatus);
		out.append("originalPrimaryOwnerContact=" + originalPrimaryOwnerContact + "\n");
		out.append("originalPrimaryOwnerName=" + originalPrimaryOwnerName + "\n");
	    ZVMInformation.printStringArray(out, "originalRoles", originalRoles);
		
	    out.append("currentDescription=" + currentDescription + "\n");
		out.append("currentElementName=" + currentElementName+ "\n");
		out.append("currentInstallDate=" + currentInstallDate + "\n");
		out.append("currentLastModifiedDate=" + currentLastModifiedDate + "\n");
	    ZVMInformation.printIntArray(out, "currentOperationalStatus", currentOperationalStatus);
		out.append("currentPrimaryOwnerContact=" + currentPrimaryOwnerContact + "\n");
		out.append("currentPrimaryOwnerName=" + currentPrimaryOwnerName + "\n");
	    ZVMInformation.printStringArray(out, "currentRoles", currentRoles);
	    
		// Output the list of essential network ports
		out.append("  List of essential network ports follows...\n");
		if(listOfEssentialNetworkPorts != null) {
			for(int i = 0; i < listOfEssentialNetworkPorts.size(); i++) {
				out.append("  " + (i + 1) + ". essential network port:\n");
				out.append(listOfEssentialNetworkPorts.get(i).toString());
			} // end for(int i = 0; i < listOfEssentialNetworkPorts.size(); i++)
		} else {
			out.append("  No essential network ports!");
		}
		
		// Output the list of exclusive image disks
		out.append("  List of exclusive image disks follows...\n");
		if(listOfExclusiveImageDisks != null) {
			for(int i = 0; i < listOfExclusiveImageDisks.size(); i++) {
				out.append("  " + (i + 1) + ". exclusive image disk:\n");
				out.append(listOfExclusiveImageDisks.get(i).toString());
			} // end for(int i = 0; i < listOfExclusiveImageDisks.size(); i++)
		} else {
			out.append("  No exclusive image disks!");
		}
		
		// Output the list of shared image disks
		out.append("  List of shared image disks follows...\n");
		if(listOfSharedImageDisks != null) {
			for(int i = 0; i < listOfSharedImageDisks.size(); i++) {
				out.append("  " + (i + 1) + ". shared image disk:\n");
				out.append(listOfSharedImageDisks.get(i).toString());
			} // end for(int i = 0; i < listOfSharedImageDisks.size(); i++)
		} else {
			out.append("  No shared image disks!");
		}
		
		// Output the container/GuestOS combination this image was created from...
		out.append("  This install image was created from Guest OS...\n");
		// The created-from value is expected to hold exactly two elements, the container at index
		// 0 and the guest OS at index 1. A null list or any other size prints the corrupt message
		// instead of indexing into it.
		if(createdFromGuestOS != null && createdFromGuestOS.size() == 2) {
			out.append("  Container:\n");
			out.append(createdFromGuestOS.get(0).toString());
			out.append("  Guest OS:\n");
			out.append(createdFromGuestOS.get(1).toString());
		} else {
			out.append("  Error: Container/GuestOS combination is corrupt.\n");
		}
		
		// Output the list of Guest OS this install image created...
		out.append("  List of created Guest OS from this install image follows...\n");
		if(listOfCreatedGuestOS != null) {
			for(int i = 0; i < listOfCreatedGuestOS.size(); i++) {
				out.append("  " + (i + 1) + ". created Guest OS:\n");
				out.append(listOfCreatedGuestOS.get(i).toString());
			} // end for(int i = 0; i < listOfCreatedGuestOS.size(); i++)
		} else {
			out.append("  No created Guest OS!");
		}
				
		return out.toString();
	} // end toString()
	
	private void verify() throws ParameterException {
		// DNZZSM509E	The element name cannot be blank.
		verifyElementName(currentElementName);
		
		//convert null to "" for:
		// - description
		// - primaryOwnerContact
		// - primaryOwnerName
		// - roles[x] indexes

		if(currentDescription == null)
		{
			// verify() runs after every modifiable setter, so a setter given null stores "" rather
			// than null.
			currentDescription = "";
		} // end if(description == null)
		
		if(currentPrimaryOwnerContact == null)
		{
			currentPrimaryOwnerContact = "";
		} // end if(primaryOwnerContact == null)
		
		if(currentPrimaryOwnerName == null)
		{
			currentPrimaryOwnerName = "";
		} // end if(primaryOwnerName == null)

		// A null roles array stays null and an empty array stays empty; only null entries inside a
		// non-null array become "".
		if(currentRoles != null)
		{
			for(int i = 0; i < currentRoles.length; i++)
			{
				if(currentRoles[i] == null)
				{
					currentRoles[i] = "";
				} // end if(roles[i] == null)
			} // end for(int i = 0; i < roles.length; i++)
		} // end if(roles != null)
	} // end verify()
	
	private void initialVerify() throws ParameterException {
		//convert null to "" for:
		// - description
		// - primaryOwnerContact
		// - primaryOwnerName
		// - roles[x] indexes

		if(originalDescription == null)
		{
			originalDescription = "";
		} // end if(description == null)
		
		if(originalPrimaryOwnerContact == null)
		{
			originalPrimaryOwnerContact = "";
		} // end if(primaryOwnerContact == null)
		
		if(originalPrimaryOwnerName == null)
		{
			originalPrimaryOwnerName = "";
		} // end if(primaryOwnerName == null)

		if(originalRoles != null)
		{
			for(int i = 0; i < originalRoles.length; i++)
			{
				if(originalRoles[i] == null)
				{
					originalRoles[i] = "";
				} // end if(roles[i] == null)
			} // end for(int i = 0; i < roles.length; i++)
		} // end if(roles != null)
		
		// verify() normalizes the current values the same way. After construction, a null
		// description, owner contact, owner name or role entry is "" in both the original and
		// current copies, so wasModified() does not count it as a change.
		verify();
	} // end initialVerify()
	
	public static void verifyElementName(String elementName) throws ParameterException {
		// DNZZSM509E	The element name cannot be blank.
		if(elementName == null || elementName.trim().length() == 0) {
			NLSMessage errorMessage;
			errorMessage = new NLSMessage("DNZZSM509E"); 
			TWGRas.error(2147483648L, "Error: verify(): " + errorMessage.getMessageTextWithMessageNumber());
			throw new ParameterException(errorMessage);
		} // end if(elementName == null || elementName.trim().length() == 0)
	} // end verifyElementName()
	
	public static void verifyUserIDOnly(String installImageUserID) throws ParameterException {
		// Convert an empty String to null...
		if(installImageUserID != null && installImageUserID.length() == 0) {
			installImageUserID = null;
		}
		
		// Verify that there are no blanks...
		if(installImageUserID != null && installImageUserID.indexOf(' ') != -1)
		{
			// DNZZSM566E = Invalid image UserID "{0}": The UserID may not contain any blanks.
			String[] errorMsgFillIns = { installImageUserID };
			NLSMessage errorMessage = new NLSMessage("DNZZSM566E", errorMsgFillIns);
			TWGRas.error(2147483648L, "Error: create(): " + errorMessage.getMessageTextWithMessageNumber());
			throw new ParameterException(errorMessage);
		}
		
		// A value longer than 8 characters is rejected. For example, "ABCDEFGHI" (9 characters)
		// fails and "ABCDEFGH" passes.
		if(installImageUserID != null && (installImageUserID.length() == 0 || installImageUserID.length() > 8)) {
			// DNZZSM567E = Invalid image UserID "{0}": The UserID must be from 1 to 8 characters in length.
			String[] errorMsgFillIns = { installImageUserID };
			NLSMessage errorMessage = new NLSMessage("DNZZSM567E", errorMsgFillIns);
			TWGRas.error(2147483648L, "Error: create(): " + errorMessage.getMessageTextWithMessageNumber());
			throw new ParameterException(errorMessage);
		}
	} // end verifyUserIDOnly()
	
	/**
	 * Returns the text after the last '.'. For example, "A.B.USER1" gives "USER1", a name with no
	 * '.' gives null, and a name ending in '.' gives "".
	 */
	private String parseUserIDFromName(String Name) {
		if(Name != null) {
			int index = Name.lastIndexOf('.');
			if(index > -1 && index + 1 <= Name.length()) {
				return Name.substring(index + 1);
			}
		}
		return null;
	}
	
	public static String translateOperationalStatusValueToText(Integer value) {
		return ZVMInformation.translateOperationalStatusValueToText(value);
	} // end translateOperationalStatusValueToText()
	
	public static Integer translateOperationalStatusTextToValue(String text) {
		return ZVMInformation.translateOperationalStatusTextToValue(text);
	} // end translateOperationalStatusTextToValue()
	
	public static String[] getOperationalStatusValueMap() {
		return ZVMInformation.getOperationalStatusValueMap();
	} // end getOperationalStatusValueMap()
	
	public static String[] getOperationalStatusTexts() {
		return ZVMInformation.getOperationalStatusTexts();
	} // end getOperationalStatusTexts()
	
	//**********************************************************************
	//* Serializable Methods
	//**********************************************************************

    /**
	 * This method reads in the object's attribute values from the given
	 * ObjectInput (input stream).
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Standardize and check version numbers
		majorReadVersion = in.readInt();
		minorReadVersion = in.readInt();
		// Only the major version must match. Any minor version is accepted and read with this same
		// field layout, so a minor version change must keep the existing field order.
		if(InstallImageInformation.majorVersion != majorReadVersion) {
			throw new ClassNotFoundException("Serialized object used class version "
					+ majorReadVersion + "." + minorReadVersion +
					" which is incompatible with "
					+ "this class version " + InstallImageInformation.majorVersion + "." + InstallImageInformation.minorVersion + ".");
		} // end if(majorVersion != majorReadVersion)
		
		// Fields are read in exactly the order writeExternal() writes them. Adding, removing or
		// reordering a field on one side alone shifts every later value, so a cast fails with
		// ClassCastException or a value lands in the wrong field.
		Name = (String)in.readObject();
		objRef = (ObjectReference)in.readObject();
		originalDescription = (String)in.readObject();
		originalElementName = (String)in.readObject();
		originalInstallDate = (Calendar)in.readObject();
		originalLastModifiedDate = (Calendar)in.readObject();
		originalOperationalStatus = (Integer[])in.readObject();
		originalPrimaryOwnerContact = (String)in.readObject();
		originalPrimaryOwnerName = (String)in.readObject();
		originalRoles = (String[])in.readObject();
				
		currentDescription = (String)in.readObject();
		currentElementName = (String)in.readObject();
		currentInstallDate = (Calendar)in.readObject();
		currentLastModifiedDate = (Calendar)in.readObject();
		currentOperationalStatus = (Integer[])in.readObject();
		currentPrimaryOwnerContact = (String)in.readObject();
		currentPrimaryOwnerName = (String)in.readObject();
		currentRoles = (String[])in.readObject();
		
		listOfEssentialNetworkPorts = (ArrayList)in.readObject();
		listOfExclusiveImageDisks = (ArrayList)in.readObject();
		listOfSharedImageDisks = (ArrayList)in.readObject();
		createdFromGuestOS = (ArrayList)in.readObject();
		listOfCreatedGuestOS = (ArrayList)in.readObject();
		
		// No additional fields are read for these minor versions
		if(minorReadVersion == 1 || minorReadVersion == 0) {
		}
		
	} // end readExternal()
    
	/**
	 * This method writes the object's attribute values out to the given
	 * ObjectOutput (output stream).
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		// Write the version number
		out.writeInt(InstallImageInformation.majorVersion);
		// The version ints precede all objects, so a major mismatch is detected before any field
		// is read.
		out.writeInt(InstallImageInformation.minorVersion);
		
		// Write the data
		out.writeObject(Name);
		out.writeObject(objRef);
		out.writeObject(originalDescription);
		out.writeObject(originalElementName);
		out.writeObject(originalInstallDate);
		out.writeObject(originalLastModifiedDate);
		out.writeObject(originalOperationalStatus);
		out.writeObject(originalPrimaryOwnerContact);
		out.writeObject(originalPrimaryOwnerName);
		out.writeObject(originalRoles);
		
		out.writeObject(currentDescription);
		out.writeObject(currentElementName);
		out.writeObject(currentInstallDate);
		out.writeObject(currentLastModifiedDate);
		out.writeObject(currentOperationalStatus);
		out.writeObject(currentPrimaryOwnerContact);
		out.writeObject(currentPrimaryOwnerName);
		out.writeObject(currentRoles);
		
		out.writeObject(listOfEssentialNetworkPorts);
		out.writeObject(listOfExclusiveImageDisks);
		out.writeObject(listOfSharedImageDisks);
		out.writeObject(createdFromGuestOS);
		out.writeObject(listOfCreatedGuestOS);
	} // end writeExternal()

} // end InstallImageInformation

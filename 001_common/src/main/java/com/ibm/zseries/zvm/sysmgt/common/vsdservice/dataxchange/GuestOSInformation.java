/*
 * Holds one guest operating system's settings as a value object that can be passed between
 * processes through Java externalization. The full constructor stores each setting twice, as an
 * original and a current copy, and then turns null descriptions into empty strings. Afterwards
 * only setDescription changes a current value, and wasModified reports whether it now differs from
 * its original. Plain getters return the original copies and getModified getters the current ones,
 * while the other setters do nothing and the IsModifiable and IsSupported flags give fixed
 * answers. writeExternal and readExternal move a two-int version header and then every field in
 * one fixed order.
 */
package com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The <code>GuestOSInformation</code> class provides the information of
 * a Guest OS that is known by the System Management Provider and that is made
 * available to the Systems Management felow-ship through the interface
 * of the VSD Service.
 */
public class GuestOSInformation implements Externalizable
{

	/**
	 * Externalization still checks this identifier against the one recorded in the stream's class
	 * descriptor, so changing it makes previously written streams unreadable even when the version
	 * header written below would match.
	 */
	static final long serialVersionUID = -575786095081595598L; // Do not change!



	//***************************************************************
	// 1) Meta-data
	//***************************************************************

	private static final int majorVersion = 1;
	/**
	 * Together with majorVersion this forms the header writeExternal puts at the head of every
	 * stream as two ints; getDXCVersion joins them to "1.0", and readExternal rejects a stream
	 * only when its major part differs.
	 */
	private static final int minorVersion = 0;
	
	/**
	 * Header found in the last stream read by readExternal; for objects built by either
	 * constructor both stay -1, so getReadDXCVersion then yields "-1.-1".
	 */
	private int majorReadVersion = -1;
	private int minorReadVersion = -1;


	//***************************************************************
	// 2) CIM-info
	//***************************************************************


	// The russian doll models
	// /////////////////////////

	/** Top encapsulating system */
	private String CSName;    // key

	/** Name of the operating system */
	private String Name;    // key


	// Managing instrumentation
	// /////////////////////////

	/** The managing instrumentation object reference */
	private ObjectReference objRef;  // key

	// DMTF - specific operating system settings
	// ///////////////////////////////////////////////

	/** The original description of the operating system */
	private String originalDescription; // optional

	/** Whether the operating system is distributed */
	private Boolean originalDistributed;

	/** The element name of the operating system */
	private String originalElementName; // optional

	/** Date/time when the operating system was installed */
	private Calendar originalInstallDate;  // optional

	/** Date/time when the operating system was last booted */
	private Calendar originalLastBootUpTime; // optional

	/** Identification of the operating system type */
	private Integer originalOSType;    // optional

	/** Integer representation of the operating system's status */
	private Integer[] originalOperationalStatus;  // optional

	/** Description of an operating system type that does
	 *  not correspond to any OSType property value */
	private String originalOtherTypeDescription; // optional

	/** Total visible memory available to the OS. */
	private BigInteger originalTotalVisibleMemorySize; // optional


	// Current (possibly modified) operating system settings
	// ///////////////////////////////////////////////

	private String currentDescription; // optional
	/**
	 * The current fields start with the same values as the original fields; only
	 * currentDescription can change after construction, through setDescription, and the
	 * getModified getters return these fields.
	 */
	private Boolean currentDistributed;
	private String currentElementName; // optional
	private Calendar currentInstallDate;  // optional
	private Calendar currentLastBootUpTime; // optional
	private Integer currentOSType;    // optional
	/**
	 * Unlike the other current fields, this array is a separate copy made by the full constructor,
	 * so the original and current status arrays are distinct array objects with equal elements.
	 */
	private Integer[] currentOperationalStatus;  // optional
	private String currentOtherTypeDescription; // optional
	private BigInteger currentTotalVisibleMemorySize; // optional

	// z/VM-specific operating system settings
	// ///////////////////////////////////////////////////

	/** A list of zero or more essential network ports. */
	private ArrayList listOfEssentialNetworkPorts;

	/** A list of zero or more essential disks. */
	private ArrayList listOfEssentialDisks;

	/** Boot disk of the Guest OS. */
	private DiskInformation bootDisk;

	/** A list of zero or more created installation images. */
	private ArrayList listOfCreatedInstallImages;

	/** The install image from which the Guest OS was created. */
	private NameDescriptionAndInstanceNameSet createdFromInstallImage;



	/**
	 * The default contructor method
	 */
	public GuestOSInformation()
	{
	} //GuestOSInformation()



	/**
	 * The constructor method
	 */
	public GuestOSInformation( String                  csName,
	                           String                  name,
	                           ObjectReference         instanceName,
	                           String                  description,
	                           Boolean                 distributed,
	                           String                  elementName,
	                           Calendar                installDate,
	                           Calendar                lastBootUpTime,
	                           Integer                 osType,
	                           Integer[]               operationalStatus,
	                           String                  otherTypeDescription,
	                           BigInteger              totalVisibleMemorySize,
	                           ArrayList               listOfEssentialNetworkPorts,
	                           ArrayList               listOfEssentialDisks,
	                           DiskInformation         bootDisk,
	                           ArrayList               listOfCreatedInstallImages,
	                           NameDescriptionAndInstanceNameSet
	                                                   createdFromInstallImage )
	throws ParameterException
	{
		// The key values have no current copy; they are stored once and serve both the plain and
		// the getModified getters.
		this.CSName = csName;
		this.Name = name;
		this.objRef = instanceName;
		// Each setting goes into both copies from the same argument, so a new object starts
		// unmodified; Calendar and BigInteger values are the caller's own objects, held by both
		// copies at once.
		this.currentDescription = description;
		this.originalDescription = description;
		this.currentElementName = elementName;
		this.originalElementName = elementName;
		this.currentDistributed = distributed;
		this.originalDistributed = distributed;
		this.currentInstallDate = installDate;
		this.originalInstallDate = installDate;
		this.currentLastBootUpTime = lastBootUpTime;
		this.originalLastBootUpTime = lastBootUpTime;
		this.currentOSType = osType;
		this.originalOSType = osType;
		
		//Copy the operationalStatus array for the current values
		this.originalOperationalStatus = operationalStatus;
		// With a null status both copies stay null; otherwise the current copy gets its own array
		// of the same length, filled by System.arraycopy, while the original keeps the caller's
		// array itself.
		if (operationalStatus != null) {
		  this.currentOperationalStatus = new Integer[operationalStatus.length];
		  System.arraycopy(operationalStatus, 0,
		                   currentOperationalStatus, 0, operationalStatus.length);
		}
		
		this.currentOtherTypeDescription = otherTypeDescription;
		this.originalOtherTypeDescription = otherTypeDescription;
		this.currentTotalVisibleMemorySize = totalVisibleMemorySize;
		this.originalTotalVisibleMemorySize = totalVisibleMemorySize;
		// The lists, boot disk and source image have no original/current pair; the given
		// references are kept as they are, null included.
		this.listOfEssentialNetworkPorts = listOfEssentialNetworkPorts;
		this.listOfEssentialDisks = listOfEssentialDisks;
		this.bootDisk = bootDisk;
		this.listOfCreatedInstallImages = listOfCreatedInstallImages;
		this.createdFromInstallImage = createdFromInstallImage;

		// Runs after every assignment so it sees the final values: passing a null description
		// leaves getDescription and getModifiedDescription both returning an empty string.
		initialVerify();

	} //GuestOSInformation(...)



	///////////////////////////////////////////////////////////////////
	/////////////////////// getter methods start //////////////////////
	///////////////////////////////////////////////////////////////////

	public String getCSName()
	{
		return this.CSName;
	}



	public String getDXCVersion()
	{
		// Built only from the class constants, so every instance of this class version reports
		// "1.0" whatever stream it came from; getReadDXCVersion gives the stream's header instead.
		return this.majorVersion + "." + this.minorVersion;
	}


	public String getReadDXCVersion()
	{
		// Example: after reading a stream whose header holds 1 and 0 this returns "1.0"; an object
		// that was never read returns "-1.-1".
		return this.majorReadVersion + "." + this.minorReadVersion;
	}


	public ObjectReference getInstanceName()
	{
		// Returns objRef, which the full constructor fills from its instanceName argument.
		return this.objRef;
	}



	public String getName()
	{
		return this.Name;
	}



	public DiskInformation getBootDisk()
	{
		return bootDisk;
	}



	public NameDescriptionAndInstanceNameSet getCreatedFromInstallImage()
	{
		return createdFromInstallImage;
	}


	public String getDescription()
	{
		// The plain getters in this group return the original copies; the getModified getters
		// further down return the current ones.
		return originalDescription;
	}



	public Boolean isDistributed()
	{
		// Returns the Boolean object as stored, which is null when none was given.
		return originalDistributed;
	}



	public String getElementName()
	{
		return originalElementName;
	}



	public Calendar getInstallDate()
	{
		return originalInstallDate;
	}



	public Calendar getLastBootUpTime()
	{
		return originalLastBootUpTime;
	}



	public ArrayList getListOfCreatedInstallImages()
	{
		return listOfCreatedInstallImages;
	}



	public ArrayList getListOfEssentialDisks()
	{
		// Returns the stored list itself, so changes made through it show up here and through
		// getModifiedListOfEssentialDisks alike.
		return listOfEssentialDisks;
	}



	public ArrayList getListOfEssentialNetworkPorts()
	{
		return listOfEssentialNetworkPorts;
	}



	public Integer[] getOperationalStatus()
	{
		// Returns the array the caller passed to the full constructor, not a copy.
		return originalOperationalStatus;
	}



	public Integer getOSType()
	{
		return originalOSType;
	}



	public String getOtherTypeDescription()
	{
		return originalOtherTypeDescription;
	}



	public BigInteger getTotalVisibleMemorySize()
	{
		return originalTotalVisibleMemorySize;
	}



	public String getModifiedCSName()
	{
		// For values with no current copy, such as this key, the getModified getter returns the
		// same field as the plain getter.
		return CSName;
	}



	public DiskInformation getModifiedBootDisk()
	{
		return bootDisk;
	}



	public NameDescriptionAndInstanceNameSet getModifiedCreatedFromInstallImage()
	{
		return createdFromInstallImage;
	}



	public String getModifiedDescription()
	{
		return currentDescription;
	}



	public Boolean isModifiedDistributed()
	{
		return currentDistributed;
	}



	public String getModifiedElementName()
	{
		return currentElementName;
	}



	public Calendar getModifiedInstallDate()
	{
		return currentInstallDate;
	}



	public Calendar getModifiedLastBootUpTime()
	{
		return currentLastBootUpTime;
	}



	public String getModifiedName()
	{
		return Name;
	}



	public ArrayList getModifiedListOfCreatedInstallImages()
	{
		return listOfCreatedInstallImages;
	}



	public ArrayList getModifiedListOfEssentialDisks()
	{
		return listOfEssentialDisks;
	}



	public ArrayList getModifiedListOfEssentialNetworkPorts()
	{
		return listOfEssentialNetworkPorts;
	}



	public Integer[] getModifiedOperationalStatus()
	{
		// Returns the constructor's copy, so after full construction it equals the original array
		// element by element yet is a different array object.
		return currentOperationalStatus;
	}



	public Integer getModifiedOSType()
	{
		return currentOSType;
	}



	public String getModifiedOtherTypeDescription()
	{
		return currentOtherTypeDescription;
	}



	public BigInteger getModifiedTotalVisibleMemorySize()
	{
		return currentTotalVisibleMemorySize;
	}



	///////////////////////////////////////////////////////////////////
	/////////////////////// getter methods end ////////////////////////
	///////////////////////////////////////////////////////////////////



	///////////////////////////////////////////////////////////////////
	////////////////// setter methods and flags start /////////////////
	///////////////////////////////////////////////////////////////////


	// Not modifiable; the call is ignored
	public void setCSName( String string ) throws ParameterException
	{
		// Each setter that only returns leaves the object unchanged and does not throw, although
		// it declares ParameterException; the matching IsModifiable flag returns false for each of
		// them.
		return;
	}

	public void setBootDisk(DiskInformation diskInformation)
	throws ParameterException
	{
		return;
	}


	public void setCreatedFromInstallImage(NameDescriptionAndInstanceNameSet set)
	throws ParameterException
	{
		return;
	}



	/**
	 * The only setter that changes state: it writes currentDescription and leaves
	 * originalDescription as it was, which is the value wasModified compares against.
	 */
	public void setDescription( String description ) throws ParameterException
	{
		//Remember the old content
		String temp = this.currentDescription;

		//Set the requested value
		this.currentDescription = description;

		// The new value is assigned before verify so the check sees the object as it would be; if
		// verify throws, the saved value is restored before rethrowing, so a rejected description
		// never stays. As verify stands, null is accepted and stored as an empty string.
		try
		{
			verify();
		}
		catch (ParameterException pe)
		{
			//Roll back
			this.currentDescription = temp;

			//Rethrow exception
			throw pe;
		}

	}  //setDescription(String)



	public void setDistributed( Boolean b ) throws ParameterException
	{
		return;
	}



	public void setElementName( String string ) throws ParameterException
	{
		return;
	} //setElementName(String)


	public void setInstallDate( Calendar date ) throws ParameterException
	{
		return;
	}


	public void setLastBootUpTime( Calendar date ) throws ParameterException
	{
		return;
	}



	public void setName( String string ) throws ParameterException
	{
		return;
	} //setName(String)




	public void setListOfCreatedInstallImages( ArrayList list )
	throws ParameterException
	{
		return;
	}


	public void setListOfEssentialDisks( ArrayList listOfEssentialDisks )
	throws ParameterException
	{
		return;
	}


	public void setListOfEssentialNetworkPorts( ArrayList listOfEssentialNetworkPorts )
	throws ParameterException
	{
		return;
	}


	public void setOperationalStatus( Integer[] is ) throws ParameterException
	{
		return;
	}



	public void setOSType( Integer osType ) throws ParameterException
	{
		return;
	}



	public void setOtherTypeDescription(String otherTypeDescription )
	throws ParameterException
	{
		return;
	}



	public void setTotalVisibleMemorySize( BigInteger bInt ) throws ParameterException
	{
		return;
	}



	public boolean csNameIsModifiable()
	{
		// The IsModifiable flags are fixed answers matched to the setters; descriptionIsModifiable
		// is the one that returns true.
		return false;
	}


	public boolean bootDiskIsModifiable()
	{
		return false;
	}


	public boolean createdFromInstallImageIsModifiable()
	{
		return false;
	}


	public boolean descriptionIsModifiable()
	{
		// True because setDescription, unlike every other setter, stores its argument.
		return true;
	}



	public boolean distributedIsModifiable()
	{
		return false;
	}



	public boolean elementNameIsModifiable()
	{
		return false;
	} //elementNameIsModifiable()



	public boolean installDateIsModifiable()
	{
		return false;
	}



	public boolean lastBootUpTimeIsModifiable()
	{
		return false;
	}



	public boolean nameIsModifiable()
	{
		return false;
	}



	public boolean listOfCreatedInstallImagesIsModifiable()
	{
		return false;
	}


	public boolean listOfEssentialDisksIsModifiable()
	{
		return false;
	}


	public boolean listOfEssentialNetworkPortsIsModifiable()
	{
		return false;
	}


	public boolean operationalStatusIsModifiable()
	{
		return false;
	}



	public boolean osTypeIsModifiable()
	{
		return false;
	}



	public boolean otherTypeDescriptionIsModifiable()
	{
		return false;
	}



	public boolean totalVisibleMemorySizeIsModifiable()
	{
		return false;
	}



	public boolean csNameIsSupported()
	{
		// Every IsSupported flag returns true, whatever the object's contents.
		return true;
	}

	public boolean bootDiskIsSupported()
	{
		return true;
	}


	public boolean createdFromInstallImageIsSupported()
	{
		return true;
	}


	public boolean descriptionIsSupported()
	{
		return true;
	}



	public boolean distributedIsSupported()
	{
		return true;
	}



	public boolean elementNameIsSupported()
	{
		return true;
	}



	public boolean installDateIsSupported()
	{
		return true;
	}



	public boolean lastBootUpTimeIsSupported()
	{
		return true;
	}



	public boolean nameIsSupported()
	{
		return true;
	}



	public boolean listOfCreatedInstallImagesIsSupported()
	{
		return true;
	}


	public boolean listOfEssentialDisksIsSupported()
	{
		return true;
	}


	public boolean listOfEssentialNetworkPortsIsSupported()
	{
		return true;
	}


	public boolean operationalStatusIsSupported()
	{
		return true;
	}



	public boolean osTypeIsSupported()
	{
		return true;
	}



	public boolean otherTypeDescriptionIsSupported()
	{
		return true;
	}



	public boolean totalVisibleMemorySizeIsSupported()
	{
		return true;
	}



	/**
	 * Returns the negation of ZVMInformation.isStringEqual on the two description copies; an
	 * object fresh from the full constructor starts unmodified, since both copies come from one
	 * argument and are normalized alike.
	 */
	public boolean wasModified()
	{
		//Only the description is modifiable, so only it is compared.

		if( !ZVMInformation.isStringEqual( originalDescription,
		                                   currentDescription ) )
			return true;
		else
			return false;

	} //wasModified()



	public boolean equals(Object obj)
	{
		// Any object that is not a GuestOSInformation, null included, is unequal at once; after
		// that the checks run in a fixed order and return false at the first difference: version,
		// the two name keys, the object reference, nine original settings, nine current settings,
		// then the lists, boot disk and source image.
		if( !(obj instanceof GuestOSInformation) ) return false;
		GuestOSInformation gosInfo = (GuestOSInformation) obj;

		// Version
		// _______
		if( !ZVMInformation.isStringEqual( this.getDXCVersion(),
		                                   gosInfo.getDXCVersion() ) )
		{
			// getDXCVersion is built from class constants rather than the read header, so two
			// objects read from streams with different minor versions still pass this check.
			return false;
		}

		if( !ZVMInformation.isStringEqual( this.CSName, gosInfo.getCSName() ) )
		{
			return false;
		}

		if( !ZVMInformation.isStringEqual( this.Name, gosInfo.getName() ) )
		{
			return false;
		}


		//instanceName
		if( this.objRef != null && gosInfo.getInstanceName() != null )
		{
			// Reached only when both references are non-null; the else branch treats two nulls as
			// equal and exactly one null as different. The lists, boot disk and source image
			// further down follow the same pattern.
			if( !this.objRef.equals( gosInfo.getInstanceName() ) )
				return false;
		}
		else
		{
			//If one of them is not null, the other one must be null here.
			if( this.objRef != null || gosInfo.getInstanceName() != null )
				return false;
		}




///////////////// Begin originalThis vs originalOther //////////////////

		// DMTF - specific operating system settings
		// /////////////////////////////////////////
		if( !ZVMInformation.isStringEqual( this.originalDescription,
		                                   gosInfo.getDescription() ) )
			return false;
		// The other object's plain getters return its original copies, so this block compares
		// original against original, using a ZVMInformation helper chosen by value type.
		if( !ZVMInformation.isStringEqual( this.originalElementName,
		                                   gosInfo.getElementName() ) )
			return false;
		if( !ZVMInformation.isBooleanEqual( this.originalDistributed,
		                                    gosInfo.isDistributed() ) )
			return false;
		if( !ZVMInformation.isDateEqual( this.originalInstallDate,
		                                 gosInfo.getInstallDate() ) )
			return false;
		if( !ZVMInformation.isDateEqual( this.originalLastBootUpTime,
		                                 gosInfo.getLastBootUpTime() ) )
			return false;
		if( !ZVMInformation.isIntegerEqual( this.originalOSType,
		                                    gosInfo.getOSType() ) )
			return false;
		//Compare [], not ArrayList, so need to iterate
		if( !ZVMInformation.isIntArrayEqual ( this.originalOperationalStatus,
		                                      gosInfo.getOperationalStatus() ) )
			return false;
		if( !ZVMInformation.isStringEqual( this.originalOtherTypeDescription,
		                                   gosInfo.getOtherTypeDescription() ) )
			return false;
		if( !ZVMInformation.isBigIntegerEqual( this.originalTotalVisibleMemorySize,
		                                       gosInfo.getTotalVisibleMemorySize() ) )
			return false;

///////////////// End originalThis vs originalOther //////////////



////////////////// Begin currentThis vs currentOther /////////////////


		// DMTF - specific operating system settings
		// /////////////////////////////////////////
		if( !ZVMInformation.isStringEqual( this.currentDescription,
		                                   gosInfo.getModifiedDescription() ) )
			return false;
		// The other object's getModified getters return its current copies, so two objects with
		// equal originals compare unequal once setDescription has given one of them a different
		// current description.
		if( !ZVMInformation.isStringEqual( this.currentElementName,
		                                   gosInfo.getModifiedElementName() ) )
			return false;
		if( !ZVMInformation.isBooleanEqual( this.currentDistributed,
		                                    gosInfo.isModifiedDistributed() ) )
			return false;
		if( !ZVMInformation.isDateEqual( this.currentInstallDate,
		                                 gosInfo.getModifiedInstallDate() ) )
			return false;
		if( !ZVMInformation.isDateEqual( this.currentLastBootUpTime,
		                                 gosInfo.getModifiedLastBootUpTime() ) )
			return false;
		if( !ZVMInformation.isIntegerEqual( this.currentOSType,
		                                    gosInfo.getModifiedOSType() ) )
			return false;
		if( !ZVMInformation.isIntArrayEqual( this.currentOperationalStatus,
		                                     gosInfo.getModifiedOperationalStatus() ) )
			return false;
		if( !ZVMInformation.isStringEqual( this.currentOtherTypeDescription,
		                                   gosInfo.getModifiedOtherTypeDescription() ) )
			return false;
		if( !ZVMInformation.isBigIntegerEqual( this.currentTotalVisibleMemorySize,
		                                       gosInfo.getModifiedTotalVisibleMemorySize() ) )
			return false;


		//listOfEssentialNetworkPorts
		if( this.listOfEssentialNetworkPorts != null && gosInfo.getListOfEssentialNetworkPorts() != null )
		{
			// ArrayList.equals compares sizes and then elements pairwise in order with their own
			// equals, so the same ports in a different order make the objects unequal.
			if( !this.listOfEssentialNetworkPorts.equals( gosInfo.getListOfEssentialNetworkPorts() ) )
				return false;
		}
		else
		{
			if( this.listOfEssentialNetworkPorts != null || gosInfo.getListOfEssentialNetworkPorts() != null )
				return false;
		}

		//listOfEssentialDisks
		if( this.listOfEssentialDisks != null && gosInfo.getListOfEssentialDisks() != null )
		{
			if( !this.listOfEssentialDisks.equals( gosInfo.getListOfEssentialDisks() ) )
				return false;
		}
		else
		{
			if( this.listOfEssentialDisks != null || gosInfo.getListOfEssentialDisks() != null )
				return false;
		}
		
		//bootDisk
		if( this.bootDisk != null && gosInfo.getBootDisk() != null )
		{
			if( !this.bootDisk.equals( gosInfo.getBootDisk() ) )
				return false;
		}
		else
		{
			if( this.bootDisk != null || gosInfo.getBootDisk() != null )
				return false;
		}

		//listOfCreatedInstallImages
		if( this.listOfCreatedInstallImages != null && gosInfo.getListOfCreatedInstallImages() != null )
		{
			if( !this.listOfCreatedInstallImages.equals( gosInfo.getListOfCreatedInstallImages() ) )
				return false;
		}
		else
		{
			if( this.listOfCreatedInstallImages != null || gosInfo.getListOfCreatedInstallImages() != null )
				return false;
		}

		//createdFromInstallImage
		if( this.createdFromInstallImage != null && gosInfo.getCreatedFromInstallImage() != null )
		{
			if( !this.createdFromInstallImage.equals( gosInfo.getCreatedFromInstallImage() ) )
				return false;
		}
		else
		{
			if( this.createdFromInstallImage != null || gosInfo.getCreatedFromInstallImage() != null )
				return false;
		}

////////////////// End currentThis vs currentOther /////////////////


		return true;
	} //equals()



	public int hashCode()
	{
		// Uses only fields compared by value in equals, so equal objects give equal hash codes.
		int h = (originalOSType == null) ? 0 : originalOSType.hashCode();
		// Example: an originalOSType of 5 with a null memory size gives 31 * 5 + 0 = 155; both
		// null give 0.
		return 31 * h + ((originalTotalVisibleMemorySize == null) ? 0 : originalTotalVisibleMemorySize.hashCode());
	} //hashCode()



	/**
	 * The toString method
	 * @return String
	 */
	public String toString()
	{
		// Collects the text in one buffer: version constants and read header, the keys, the
		// original and then the current settings one per line, then each list numbered from 1.
		StringBuffer out = new StringBuffer();
		out.append("ContainerTemplateInformation object data output:\n");

		out.append("majorVersion=" + majorVersion + "\n");
		out.append("minorVersion=" + minorVersion + "\n");
		out.append("majorReadVersion=" + majorReadVersion + "\n");
		out.append("minorReadVersion=" + minorReadVersion + "\n");

		out.append("CSName=" + CSName + "\n");
		out.append("Name=" + Name + "\n");
		out.append("instanceName=" + objRef + "\n");

		// DMTF - specific operating system settings
		// /////////////////////////////////////////////
		out.append("originalDescription=" + originalDescription + "\n");
		out.append("originalElementName=" + originalElementName + "\n");
		out.append("originalDistributed=" + originalDistributed + "\n");
		out.append("originalInstallDate=" + originalInstallDate + "\n");
		out.append("originalLastBootUpTime=" + originalLastBootUpTime + "\n");
		out.append("originalOSType=" + originalOSType + "\n");
		// The status arrays are handed to ZVMInformation.printIntArray along with this buffer and
		// a label rather than appended directly.
		ZVMInformation.printIntArray(out, "originalOperationalStatus", originalOperationalStatus);
		out.append("originalOtherTypeDescription=" + originalOtherTypeDescription + "\n");
		out.append("originalTotalVisibleMemorySize=" + originalTotalVisibleMemorySize + "\n");
		
		out.append("currentDescription=" + currentDescription + "\n");
		out.append("currentElementName=" + currentElementName + "\n");
		out.append("currentDistributed=" + currentDistributed + "\n");
		out.append("currentInstallDate=" + currentInstallDate + "\n");
		out.append("currentLastBootUpTime=" + currentLastBootUpTime + "\n");
		out.append("currentOSType=" + currentOSType + "\n");
		ZVMInformation.printIntArray(out, "currentOperationalStatus", currentOperationalStatus);
		out.append("currentOtherTypeDescription=" + currentOtherTypeDescription + "\n");
		out.append("currentTotalVisibleMemorySize=" + currentTotalVisibleMemorySize + "\n");


		// List of essential network ports
		// //////////////////////////////////
		out.append("  List of network ports follows...\n");
		// A null list prints a one-line marker with no trailing newline, while an empty list
		// prints nothing after its heading; each element appears through its own toString.
		if( this.listOfEssentialNetworkPorts != null )
		{
			for( int i = 0; i < listOfEssentialNetworkPorts.size(); i++ )
			{
				out.append("  " + (i+1) + ". essential network port:\n");
				out.append(listOfEssentialNetworkPorts.get(i).toString());
			}
		}
		else
			out.append("  No essential network ports!");


		// List of essential disks
		// ///////////////////////
		out.append("  List of essential disks follows...\n");
		if( this.listOfEssentialDisks != null )
		{
			for( int i = 0; i < listOfEssentialDisks.size(); i++ )
			{
				out.append("  " + (i+1) + ". essential disk:\n");
				out.append(listOfEssentialDisks.get(i).toString());
			}
		}
		else
			out.append("  No essential disks!");



		// Boot disk
		// /////////
		out.append("  Boot disk of Guest OS:\n");
		// StringBuffer.append(Object) writes the boot disk's toString, or the text null when there
		// is none; the source image below is appended the same way.
		out.append( bootDisk );

		// List of created InstallImages
		// //////////////////////////////
		out.append("  List of created InstallImages of this Guest OS follows...\n");
		if( this.listOfCreatedInstallImages != null )
		{
			for( int i = 0; i < listOfCreatedInstallImages.size(); i++ )
			{
				out.append("  " + (i+1) + ". created InstallImage:\n");
				out.append(listOfCreatedInstallImages.get(i).toString());
			}
		}
		else
			out.append("  No created InstallImages!");



		// Install image from which the Guest OS was created
		// /////////////////////////////////////////////////
		out.append("  Guest OS was created from InstallImage:\n");
		out.append( createdFromInstallImage );


		return out.toString();
	} //toString()



	// Replaces a null current description with an empty string.
	private void verify() throws ParameterException
	{

		// Only the current copy is normalized here because setDescription calls verify after each
		// change; setDescription relies on the declared ParameterException to decide whether to
		// roll back.
		if( this.currentDescription == null )
		{
			this.currentDescription = "";
		}

	}  //verify()



	//Verifies the original fields and then the current fields
	private void initialVerify() throws ParameterException
	{
		// The original copy is normalized only here, at construction, since no setter writes it;
		// verify then handles the current copy.
		if( this.originalDescription == null )
		{
			this.originalDescription = "";
		}

		verify();
	}  //initialVerify



	///////////////////////////////////////////////////////////////////
	// Methods for translating integer values into official
	// values and the other way round, and methods for querying a list
	// of mapped values.
	///////////////////////////////////////////////////////////////////


	//operationalStatus value translation method
	public static String translateOperationalStatusValueToText(Integer operationalStatusValue)
	{
		// The translation and mapping helpers below hold no tables of their own; each passes its
		// argument to the ZVMInformation method of the same name and returns that result
		// unchanged.
		return ZVMInformation.translateOperationalStatusValueToText(operationalStatusValue);
	}



	//operationalStatus text translation method
	public static Integer translateOperationalStatusTextToValue(String operationalStatusText)
	{
		return ZVMInformation.translateOperationalStatusTextToValue(operationalStatusText);
	}


	//operationalStatus value mapping information method
	public static String[] getOperationalStatusValueMap()
	{
		return ZVMInformation.getOperationalStatusValueMap();
	}


	//operationalStatus text mapping information method
	public static String[] getOperationalStatusTexts()
	{
		return ZVMInformation.getOperationalStatusTexts();
	}


	//osType value translation method
	public static String translateOSTypeValueToText(Integer osTypeValue)
	{
		return ZVMInformation.translateOSTypeValueToText(osTypeValue);
	}


	//osType text translation method
	public static Integer translateOSTypeTextToValue(String osTypeText)
	{
		return ZVMInformation.translateOSTypeTextToValue(osTypeText);
	}


	//osType value mapping information method
	public static String[] getOSTypeValueMap()
	{
		return ZVMInformation.getOSTypeValueMap();
	}


	//osType text mapping information method
	public static String[] getOSTypeTexts()
	{
		return ZVMInformation.getOSTypeTexts();
	}


	///////////////////////////////////////////////////////////////////
	//  externalization interface implementation methods
	///////////////////////////////////////////////////////////////////


	public void readExternal(ObjectInput in)
	throws IOException, ClassNotFoundException
	{
		// The two header ints come before any object, matching writeExternal; they stay in the
		// read-version fields for getReadDXCVersion.
		majorReadVersion = in.readInt();
		minorReadVersion = in.readInt();

		//Only the same major version can be read
		if( majorVersion != majorReadVersion )
		{
			// A differing major version stops before any field object is read, though the
			// read-version fields already hold the stream's header; a differing minor version is
			// accepted, so a header of 1 and 3 reads normally.
			throw new ClassNotFoundException
			( "Serialized object used class version " + majorReadVersion + "." + minorReadVersion +
			  " which is incompatible with " +
			  "this class version " + majorVersion + "." + minorVersion + "."  );
		}

		// Objects are read in exactly the order writeExternal writes them, and each cast must
		// match the type written there; reordering or adding a field in one method without the
		// other misaligns every later read. No normalization runs here, so null descriptions from
		// the stream stay null.
		this.CSName = (String)in.readObject();
		this.Name = (String)in.readObject();
		this.objRef = (ObjectReference)in.readObject();
		this.originalDescription = (String)in.readObject();
		this.originalDistributed = (Boolean)in.readObject();
		this.originalElementName = (String)in.readObject();
		this.originalInstallDate = (Calendar)in.readObject();
		this.originalLastBootUpTime = (Calendar)in.readObject();
		this.originalOSType = (Integer)in.readObject();
		this.originalOperationalStatus = (Integer[])in.readObject();
		this.originalOtherTypeDescription = (String)in.readObject();
		this.originalTotalVisibleMemorySize = (BigInteger)in.readObject();
		this.currentDescription = (String)in.readObject();
		this.currentDistributed = (Boolean)in.readObject();
		this.currentElementName = (String)in.readObject();
		this.currentInstallDate = (Calendar)in.readObject();
		this.currentLastBootUpTime = (Calendar)in.readObject();
		this.currentOSType = (Integer)in.readObject();
		this.currentOperationalStatus = (Integer[])in.readObject();
		this.currentOtherTypeDescription = (String)in.readObject();
		this.currentTotalVisibleMemorySize = (BigInteger)in.readObject();
		this.listOfEssentialNetworkPorts = (ArrayList)in.readObject();
		this.listOfEssentialDisks = (ArrayList)in.readObject();
		this.bootDisk = (DiskInformation)in.readObject();
		this.listOfCreatedInstallImages = (ArrayList)in.readObject();
		this.createdFromInstallImage = (NameDescriptionAndInstanceNameSet)in.readObject();

		if( minorReadVersion == 1 || minorReadVersion == 0 )
		{
		}

	} //readExternal()


	public void writeExternal(ObjectOutput out)
	throws IOException
	{
		// The header goes first so a reader can check compatibility before decoding any object.
		out.writeInt(majorVersion);
		out.writeInt(minorVersion);
		
		// Both copies of each setting are written, so a reader rebuilds the same original and
		// current state and wasModified gives the same answer after the transfer.
		out.writeObject(this.CSName);
		out.writeObject(this.Name);
		out.writeObject(this.objRef);
		out.writeObject(this.originalDescription);
		out.writeObject(this.originalDistributed);
		out.writeObject(this.originalElementName);
		out.writeObject(this.originalInstallDate);
		out.writeObject(this.originalLastBootUpTime);
		out.writeObject(this.originalOSType);
		out.writeObject(this.originalOperationalStatus);
		out.writeObject(this.originalOtherTypeDescription);
		out.writeObject(this.originalTotalVisibleMemorySize);
		out.writeObject(this.currentDescription);
		out.writeObject(this.currentDistributed);
		out.writeObject(this.currentElementName);
		out.writeObject(this.currentInstallDate);
		out.writeObject(this.currentLastBootUpTime);
		out.writeObject(this.currentOSType);
		out.writeObject(this.currentOperationalStatus);
		out.writeObject(this.currentOtherTypeDescription);
		out.writeObject(this.currentTotalVisibleMemorySize);
		// The lists are written as whole ArrayList objects, so each element must itself be
		// serializable for the write to succeed.
		out.writeObject(this.listOfEssentialNetworkPorts);
		out.writeObject(this.listOfEssentialDisks);
		out.writeObject(this.bootDisk);
		out.writeObject(this.listOfCreatedInstallImages);
		out.writeObject(this.createdFromInstallImage);
		
	} //writeExternal()


} //GuestOSInformation

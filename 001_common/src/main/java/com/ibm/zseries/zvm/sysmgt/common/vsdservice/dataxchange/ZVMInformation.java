/*
 * Carries the data of one z/VM operating system as an Externalizable record with an original and a
 * current copy of each setting, and supplies static compare, print and translate helpers for other
 * data exchange classes. The constructor fills both copies from its arguments, copying only the
 * operational status array, and initialVerify turns a null description into "". setDescription is
 * the only mutator. wasModified compares the descriptions, and equals compares every field.
 * Translation pairs numeric codes with texts by index, where a code entry is one number or a
 * range. The stream form is a version pair followed by all fields in one fixed order.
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
 * The <code>ZVMInformation</code> class provides the information of the z/VM operating system
 * that is known by the System Management Provider and that is made available through the
 * interface of the VSD Service.
 * <p>
 * It also holds the static compare, print and translate helpers that every data exchange class
 * of this package uses.
 */
public class ZVMInformation implements Externalizable
{
	/**
	 * Externalizable streams still carry and check this ID, so changing it makes every previously
	 * written object unreadable, even when majorVersion still matches.
	 */
	static final long serialVersionUID = 4790322651379102217L; // Do not change!



	//***************************************************************
	// 1) Meta-data
	//***************************************************************

	private static final int majorVersion = 1;
	/**
	 * Together with majorVersion this gives "1.0". readExternal accepts any minor number as long
	 * as the major one matches.
	 */
	private static final int minorVersion = 0;

	/**
	 * This stays -1 for any object that did not come from readExternal.
	 */
	private int majorReadVersion = -1;
	/**
	 * Set from the stream by readExternal, which then switches on it to handle each minor version.
	 */
	private int minorReadVersion = -1;



	//***************************************************************
	// 2) Value maps shared by the data exchange classes
	//***************************************************************

	/**
	 * CIM_ManagedSystemElement.OperationalStatus values, paired by index with
	 * operationalStatusValues. Example: code "2" sits at index 2, paired with "OK"; code "10" at
	 * index 10, paired with "Stopped".
	 */
	private static final String[] operationalStatusValueMap = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18",
			"19..32767", "32768..65535" };

	/**
	 * Must stay the same length as operationalStatusValueMap, 21 entries, because the translate
	 * loops stop at the shorter array. Code 40000 falls in "32768..65535" at index 20 and gives
	 * "Vendor Reserved", while 70000 matches nothing and gives "Unknown".
	 */
	private static final String[] operationalStatusValues = { "Unknown", "Other", "OK",
			"Degraded", "Stressed", "Predictive Failure", "Error", "Non-Recoverable Error",
			"Starting", "Stopping", "Stopped", "In Service", "No Contact",
			"Lost Communication", "Aborted", "Dormant", "Supporting Entity in Error",
			"Completed", "Power Mode", "DMTF Reserved", "Vendor Reserved" };

	/**
	 * Index 0 holds code "0", paired with "Unknown".
	 */
	private static final int OPERATIONAL_STATUS_VALUE_DEFAULT_INDEX = 0;

	/**
	 * CIM_OperatingSystem.OSType values, paired by index with osTypeValues. Code "36" is "LINUX"
	 * and code "39" is "VM", the two types this extension works with.
	 */
	private static final String[] osTypeValueMap = { "0", "1", "2", "3", "4", "5", "6", "7",
			"8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21",
			"22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32", "33", "34", "35",
			"36", "37", "38", "39", "40", "41", "42", "43", "44", "45", "46", "47", "48", "49",
			"50", "51", "52", "53", "54", "55", "56", "57", "58", "59", "60", "61", "62", "63",
			"64", "65", "66", "67", "68" };

	/**
	 * Holds 69 texts, one per code "0" to "68". A code outside that span, such as 70, has no range
	 * to fall into and translates to "Unknown".
	 */
	private static final String[] osTypeValues = { "Unknown", "Other", "MACOS", "ATTUNIX",
			"DGUX", "DECNT", "Tru64 UNIX", "OpenVMS", "HPUX", "AIX", "MVS", "OS400", "OS/2",
			"JavaVM", "MSDOS", "WIN3x", "WIN95", "WIN98", "WINNT", "WINCE", "NCR3000",
			"NetWare", "OSF", "DC/OS", "Reliant UNIX", "SCO UnixWare", "SCO OpenServer",
			"Sequent", "IRIX", "Solaris", "SunOS", "U6000", "ASERIES", "HP NonStop OS",
			"HP NonStop OSS", "BS2000", "LINUX", "Lynx", "XENIX", "VM", "Interactive UNIX",
			"BSDUNIX", "FreeBSD", "NetBSD", "GNU Hurd", "OS9", "MACH Kernel", "Inferno", "QNX",
			"EPOC", "IxWorks", "VxWorks", "MiNT", "BeOS", "HP MPE", "NextStep", "PalmPilot",
			"Rhapsody", "Windows 2000", "Dedicated", "OS/390", "VSE", "TPF", "Windows (R) Me",
			"Caldera Open UNIX", "OpenBSD", "Not Applicable", "Windows XP", "z/OS" };

	/**
	 * Index 0 holds code "0", paired with "Unknown".
	 */
	private static final int OS_TYPE_VALUE_DEFAULT_INDEX = 0;



	//***************************************************************
	// 3) CIM-info
	//***************************************************************

	/** Top encapsulating system */
	private String CSName;    // key

	/** Name of the operating system */
	private String Name;    // key

	/** The object reference of the z/VM operating system instance */
	private ObjectReference objRef;  // key

	/** The object reference of the z/VM computer system instance */
	private ObjectReference objRefOfCS;

	/**
	 * The provisioning services hosted by the z/VM computer system, each a
	 * NameDescriptionAndInstanceNameSet.
	 */
	private ArrayList provisioningServices;

	// DMTF - specific operating system settings
	// ///////////////////////////////////////////////

	private String originalDescription;
	/**
	 * The original settings are set by the constructor or readExternal. Only originalDescription
	 * changes afterwards, when initialVerify turns a null into "".
	 */
	private String originalElementName;
	private Calendar originalInstallDate;
	private Calendar originalLastBootUpTime;
	/** Version of the management profile of the z/VM system */
	private String originalProfileVersion;
	/**
	 * Stored as the caller's array, not a copy, and returned as is by getOperationalStatus, so
	 * writes to the array through either path change the original values and what equals sees.
	 */
	private Integer[] originalOperationalStatus;
	private Integer originalOsType;
	private String originalOtherTypeDescription;
	private BigInteger originalTotalVisibleMemorySize;
	private String originalVersion;
	private Calendar originalLocalDateTime;
	/** Offset from UTC in minutes */
	private Short originalCurrentTimeZone;

	// Current (possibly modified) operating system settings
	// ///////////////////////////////////////////////

	private String currentDescription;
	/**
	 * The current settings start equal to the originals. Only currentDescription is reassigned
	 * later, by setDescription.
	 */
	private String currentElementName;
	/**
	 * The constructor puts the same Calendar object into the original and the current field.
	 * Calendar is mutable, so changing the object returned by either getter changes both.
	 */
	private Calendar currentInstallDate;
	private Calendar currentLastBootUpTime;
	private String currentProfileVersion;
	/**
	 * The constructor gives this field its own array, which getModifiedOperationalStatus returns
	 * directly.
	 */
	private Integer[] currentOperationalStatus;
	private Integer currentOsType;
	private String currentOtherTypeDescription;
	private BigInteger currentTotalVisibleMemorySize;
	private String currentVersion;
	private Calendar currentLocalDateTime;
	private Short currentCurrentTimeZone;



	/**
	 * Externalizable deserialization needs a public no-argument constructor. readExternal fills
	 * the fields.
	 */
	public ZVMInformation()
	{
	} //ZVMInformation()



	/**
	 * Builds the object with current and original values equal. Any argument may be null. A null
	 * description is turned into an empty string in both sets.
	 */
	public ZVMInformation( String          csName,
	                       String          name,
	                       ObjectReference instanceName,
	                       ObjectReference instanceNameOfCS,
	                       String          description,
	                       String          elementName,
	                       Calendar        installDate,
	                       Calendar        lastBootUpTime,
	                       String          profileVersion,
	                       Integer[]       operationalStatus,
	                       Integer         osType,
	                       String          otherTypeDescription,
	                       BigInteger      totalVisibleMemorySize,
	                       String          version,
	                       Calendar        localDateTime,
	                       Short           currentTimeZone,
	                       ArrayList       provisioningServices )
	throws ParameterException
	{
		// Keys, references and the provisioning list are stored as passed. The list is not copied,
		// so later changes the caller makes to it show in this object and in equals.
		this.CSName = csName;
		this.Name = name;
		this.objRef = instanceName;
		this.objRefOfCS = instanceNameOfCS;
		this.provisioningServices = provisioningServices;

		// description may be null here. initialVerify later replaces it with "" in both fields.
		this.currentDescription = this.originalDescription = description;
		this.currentElementName = this.originalElementName = elementName;
		this.currentInstallDate = this.originalInstallDate = installDate;
		this.currentLastBootUpTime = this.originalLastBootUpTime = lastBootUpTime;
		this.currentProfileVersion = this.originalProfileVersion = profileVersion;

		// The current status array is a copy of its own, so the original one stays untouched
		// whatever is done with the current one. A null array leaves both fields null.
		this.originalOperationalStatus = operationalStatus;
		if (operationalStatus != null)
		{
			// A shallow copy is enough because Integer elements cannot change.
			this.currentOperationalStatus = new Integer[operationalStatus.length];
			System.arraycopy(operationalStatus, 0,
			                 currentOperationalStatus, 0, operationalStatus.length);
		}

		// Integer, String, BigInteger and Short are immutable, so sharing one object between the
		// original and current field is harmless for these.
		this.currentOsType = this.originalOsType = osType;
		this.currentOtherTypeDescription = this.originalOtherTypeDescription = otherTypeDescription;
		this.currentTotalVisibleMemorySize = this.originalTotalVisibleMemorySize = totalVisibleMemorySize;
		this.currentVersion = this.originalVersion = version;
		this.currentLocalDateTime = this.originalLocalDateTime = localDateTime;
		this.currentCurrentTimeZone = this.originalCurrentTimeZone = currentTimeZone;

		// Must run after every field is assigned. On return neither description is null.
		initialVerify();

	} //ZVMInformation(...)



	///////////////////////////////////////////////////////////////////
	/////////////////////// getter methods start //////////////////////
	///////////////////////////////////////////////////////////////////

	public String getDXCVersion()
	{
		// Built from the static constants, so it is "1.0" for every instance, whether constructed
		// or read.
		return majorVersion + "." + minorVersion;
	}

	/**
	 * Gives "-1.-1" until readExternal has run. After reading, it reports the version the stream
	 * was written with.
	 */
	public String getReadDXCVersion()
	{
		return majorReadVersion + "." + minorReadVersion;
	}

	/**
	 * All getters return the stored references themselves. No Calendar, array or list is copied on
	 * the way out.
	 */
	public String getCSName()                      { return CSName; }
	public String getName()                        { return Name; }
	public ObjectReference getInstanceName()       { return objRef; }
	public ObjectReference getInstanceNameOfCS()   { return objRefOfCS; }
	public ArrayList getProvisioningServices()     { return provisioningServices; }

	public String getDescription()                 { return originalDescription; }
	public String getElementName()                 { return originalElementName; }
	public Calendar getInstallDate()               { return originalInstallDate; }
	public Calendar getLastBootUpTime()            { return originalLastBootUpTime; }
	public String getProfileVersion()              { return originalProfileVersion; }
	public Integer[] getOperationalStatus()        { return originalOperationalStatus; }
	public Integer getOsType()                     { return originalOsType; }
	public String getOtherTypeDescription()        { return originalOtherTypeDescription; }
	public BigInteger getTotalVisibleMemorySize()  { return originalTotalVisibleMemorySize; }
	public String getVersion()                     { return originalVersion; }
	public Calendar getLocalDateTime()             { return originalLocalDateTime; }
	public Short getCurrentTimeZone()              { return originalCurrentTimeZone; }

	/**
	 * For fields that cannot be modified, the Modified getter returns the same field as the plain
	 * getter, since no separate current copy exists.
	 */
	public String getModifiedCSName()                     { return CSName; }
	public String getModifiedName()                       { return Name; }

	public String getModifiedDescription()                { return currentDescription; }
	public String getModifiedElementName()                { return currentElementName; }
	public Calendar getModifiedInstallDate()              { return currentInstallDate; }
	public Calendar getModifiedLastBootUpTime()           { return currentLastBootUpTime; }
	public String getModifiedProfileVersion()             { return currentProfileVersion; }
	/**
	 * Returns the array built in the constructor or read from the stream, not the original array.
	 */
	public Integer[] getModifiedOperationalStatus()       { return currentOperationalStatus; }
	public Integer getModifiedOsType()                    { return currentOsType; }
	public String getModifiedOtherTypeDescription()       { return currentOtherTypeDescription; }
	public BigInteger getModifiedTotalVisibleMemorySize() { return currentTotalVisibleMemorySize; }
	public String getModifiedVersion()                    { return currentVersion; }
	public Calendar getModifiedLocalDateTime()            { return currentLocalDateTime; }
	public Short getModifiedCurrentTimeZone()             { return currentCurrentTimeZone; }

	///////////////////////////////////////////////////////////////////
	/////////////////////// getter methods end ////////////////////////
	///////////////////////////////////////////////////////////////////



	///////////////////////////////////////////////////////////////////
	////////////////// setter methods and flags start /////////////////
	///////////////////////////////////////////////////////////////////

	/**
	 * The description is the only property of a z/VM system that can be changed. The old value
	 * is kept so that the object is left unchanged if verify rejects the new one. Passing null
	 * stores "".
	 */
	public void setDescription( String description ) throws ParameterException
	{
		String temp = this.currentDescription;

		// Stored first so that verify, which reads the field, can normalise a null to "".
		this.currentDescription = description;

		try
		{
			verify();
		}
		catch (ParameterException pe)
		{
			// restore the previous value and rethrow
			this.currentDescription = temp;
			throw pe;
		}
	}  //setDescription(String)

	/**
	 * The IsModifiable flags stay in step with the setters: only the description has one.
	 */
	public boolean csNameIsModifiable()                 { return false; }
	public boolean nameIsModifiable()                   { return false; }
	public boolean descriptionIsModifiable()            { return true; }
	public boolean elementNameIsModifiable()            { return false; }
	public boolean installDateIsModifiable()            { return false; }
	public boolean lastBootUpTimeIsModifiable()         { return false; }
	public boolean profileVersionIsModifiable()         { return false; }
	public boolean operationalStatusIsModifiable()      { return false; }
	public boolean osTypeIsModifiable()                 { return false; }
	public boolean otherTypeDescriptionIsModifiable()   { return false; }
	public boolean totalVisibleMemorySizeIsModifiable() { return false; }
	public boolean versionIsModifiable()                { return false; }
	public boolean localDateTimeIsModifiable()          { return false; }
	public boolean currentTimeZoneIsModifiable()        { return false; }

	/**
	 * Every field reports as supported, including the ones that cannot be modified.
	 */
	public boolean csNameIsSupported()                  { return true; }
	public boolean nameIsSupported()                    { return true; }
	public boolean descriptionIsSupported()             { return true; }
	public boolean elementNameIsSupported()             { return true; }
	public boolean installDateIsSupported()             { return true; }
	public boolean lastBootUpTimeIsSupported()          { return true; }
	public boolean profileVersionIsSupported()          { return true; }
	public boolean operationalStatusIsSupported()       { return true; }
	public boolean osTypeIsSupported()                  { return true; }
	public boolean otherTypeDescriptionIsSupported()    { return true; }
	public boolean totalVisibleMemorySizeIsSupported()  { return true; }
	public boolean versionIsSupported()                 { return true; }
	public boolean localDateTimeIsSupported()           { return true; }
	public boolean currentTimeZoneIsSupported()         { return true; }



	/**
	 * Only the descriptions are compared, since setDescription is the only setter that changes
	 * state.
	 */
	public boolean wasModified()
	{
		// Traced: built with a null description, both sides are "" and this returns false.
		// setDescription("x") makes it true, and setting the original text back makes it false
		// again.
		return !isStringEqual(originalDescription, currentDescription);
	} //wasModified()



	/**
	 * Compares the data version, the keys and object references, then every original and current
	 * field. The provisioning services take part as a list, in order.
	 */
	public boolean equals(Object obj)
	{
		// instanceof is false for null, so equals(null) returns false.
		if( !(obj instanceof ZVMInformation) ) return false;
		ZVMInformation zvmInfo = (ZVMInformation) obj;

		if( !isStringEqual( this.getDXCVersion(), zvmInfo.getDXCVersion() ) )
			return false;
		if( !isStringEqual( this.CSName, zvmInfo.getCSName() ) )
			return false;
		if( !isStringEqual( this.Name, zvmInfo.getName() ) )
			return false;
		if( !isObjectEqual( this.objRef, zvmInfo.getInstanceName() ) )
			return false;
		if( !isObjectEqual( this.objRefOfCS, zvmInfo.getInstanceNameOfCS() ) )
			return false;
		// Elements are compared pairwise by position, each with its own equals method.
		if( !isObjectEqual( this.provisioningServices, zvmInfo.getProvisioningServices() ) )
			return false;

		// original values
		if( !isStringEqual( this.originalDescription, zvmInfo.getDescription() ) )
			return false;
		if( !isStringEqual( this.originalElementName, zvmInfo.getElementName() ) )
			return false;
		// Calendars are compared by instant, so the same moment held in two time zones counts as
		// equal.
		if( !isDateEqual( this.originalInstallDate, zvmInfo.getInstallDate() ) )
			return false;
		if( !isDateEqual( this.originalLastBootUpTime, zvmInfo.getLastBootUpTime() ) )
			return false;
		if( !isStringEqual( this.originalProfileVersion, zvmInfo.getProfileVersion() ) )
			return false;
		// Arrays are compared by content, so the constructor's copy equals the array it was made
		// from.
		if( !isIntArrayEqual( this.originalOperationalStatus, zvmInfo.getOperationalStatus() ) )
			return false;
		if( !isIntegerEqual( this.originalOsType, zvmInfo.getOsType() ) )
			return false;
		if( !isStringEqual( this.originalOtherTypeDescription, zvmInfo.getOtherTypeDescription() ) )
			return false;
		if( !isBigIntegerEqual( this.originalTotalVisibleMemorySize,
		                        zvmInfo.getTotalVisibleMemorySize() ) )
			return false;
		if( !isStringEqual( this.originalVersion, zvmInfo.getVersion() ) )
			return false;
		if( !isDateEqual( this.originalLocalDateTime, zvmInfo.getLocalDateTime() ) )
			return false;
		// There is no Short helper, so isObjectEqual is used, and Short.equals compares the
		// values.
		if( !isObjectEqual( this.originalCurrentTimeZone, zvmInfo.getCurrentTimeZone() ) )
			return false;

		// current values
		if( !isStringEqual( this.currentDescription, zvmInfo.getModifiedDescription() ) )
			return false;
		if( !isStringEqual( this.currentElementName, zvmInfo.getModifiedElementName() ) )
			return false;
		if( !isDateEqual( this.currentInstallDate, zvmInfo.getModifiedInstallDate() ) )
			return false;
		if( !isDateEqual( this.currentLastBootUpTime, zvmInfo.getModifiedLastBootUpTime() ) )
			return false;
		if( !isStringEqual( this.currentProfileVersion, zvmInfo.getModifiedProfileVersion() ) )
			return false;
		if( !isIntArrayEqual( this.currentOperationalStatus,
		                      zvmInfo.getModifiedOperationalStatus() ) )
			return false;
		if( !isIntegerEqual( this.currentOsType, zvmInfo.getModifiedOsType() ) )
			return false;
		if( !isStringEqual( this.currentOtherTypeDescription,
		                    zvmInfo.getModifiedOtherTypeDescription() ) )
			return false;
		if( !isBigIntegerEqual( this.currentTotalVisibleMemorySize,
		                        zvmInfo.getModifiedTotalVisibleMemorySize() ) )
			return false;
		if( !isStringEqual( this.currentVersion, zvmInfo.getModifiedVersion() ) )
			return false;
		if( !isDateEqual( this.currentLocalDateTime, zvmInfo.getModifiedLocalDateTime() ) )
			return false;
		if( !isObjectEqual( this.currentCurrentTimeZone, zvmInfo.getModifiedCurrentTimeZone() ) )
			return false;

		// Reached only when every compared pair matched. The read-version fields take no part, so
		// an object read from a stream can equal its writer.
		return true;
	} //equals()



	/**
	 * Kept consistent with equals: equal objects have the same keys.
	 */
	public int hashCode()
	{
		// Example: CSName "A" (hash 65) and Name null give 65 * 31 + 0 = 2015. For long names the
		// int arithmetic wraps around, which a hash value tolerates.
		return (CSName == null ? 0 : CSName.hashCode()) * 31 + (Name == null ? 0 : Name.hashCode());
	}



	/**
	 * Get <code>ZVMInformation</code> object information as a String.
	 */
	public String toString()
	{
		// Dates go through printDate and arrays through printIntArray, so unset values print as
		// "null" rather than failing.
		StringBuffer out = new StringBuffer();
		out.append("ZVMInformation object data output:\n");

		out.append("majorVersion=" + majorVersion + "\n");
		out.append("minorVersion=" + minorVersion + "\n");
		out.append("majorReadVersion=" + majorReadVersion + "\n");
		out.append("minorReadVersion=" + minorReadVersion + "\n");

		out.append("CSName=" + CSName + "\n");
		out.append("Name=" + Name + "\n");
		out.append("instanceName=" + objRef + "\n");
		out.append("instanceNameOfCS=" + objRefOfCS + "\n");

		out.append("originalDescription=" + originalDescription + "\n");
		out.append("originalElementName=" + originalElementName + "\n");
		out.append("originalInstallDate=" + printDate(originalInstallDate) + "\n");
		out.append("originalLastBootUpTime=" + printDate(originalLastBootUpTime) + "\n");
		out.append("originalProfileVersion=" + originalProfileVersion + "\n");
		// printIntArray appends its own lines, one per element, instead of a single name=value
		// line.
		printIntArray(out, "originalOperationalStatus", originalOperationalStatus);
		out.append("originalOsType=" + originalOsType + "\n");
		out.append("originalOtherTypeDescription=" + originalOtherTypeDescription + "\n");
		out.append("originalTotalVisibleMemorySize=" + originalTotalVisibleMemorySize + "\n");
		out.append("originalVersion=" + originalVersion + "\n");
		out.append("originalLocalDateTime=" + printDate(originalLocalDateTime) + "\n");
		out.append("originalCurrentTimeZone=" + originalCurrentTimeZone + "\n");

		out.append("currentDescription=" + currentDescription + "\n");
		out.append("currentElementName=" + currentElementName + "\n");
		out.append("currentInstallDate=" + printDate(currentInstallDate) + "\n");
		out.append("currentLastBootUpTime=" + printDate(currentLastBootUpTime) + "\n");
		out.append("currentProfileVersion=" + currentProfileVersion + "\n");
		printIntArray(out, "currentOperationalStatus", currentOperationalStatus);
		out.append("currentOsType=" + currentOsType + "\n");
		out.append("currentOtherTypeDescription=" + currentOtherTypeDescription + "\n");
		out.append("currentTotalVisibleMemorySize=" + currentTotalVisibleMemorySize + "\n");
		out.append("currentVersion=" + currentVersion + "\n");
		out.append("currentLocalDateTime=" + printDate(currentLocalDateTime) + "\n");
		out.append("currentCurrentTimeZone=" + currentCurrentTimeZone + "\n");

		out.append("  List of provisioning services follows...\n");
		if( provisioningServices != null )
		{
			for( int i = 0; i < provisioningServices.size(); i++ )
			{
				// Services are numbered from 1, and each element is printed through its own
				// toString. StringBuffer.append prints a null element as "null".
				out.append("  " + (i+1) + ". provisioning service:\n");
				out.append(provisioningServices.get(i));
				out.append("\n");
			}
		}
		else
			out.append("  No provisioning services!\n");

		return out.toString();
	} //toString()



	// Replaces a null current description with an empty string.
	private void verify() throws ParameterException
	{
		if( this.currentDescription == null )
		{
			this.currentDescription = "";
		}
	}  //verify()



	// The original description is normalised only at construction, so that wasModified compares
	// "" with "" rather than null with "".
	private void initialVerify() throws ParameterException
	{
		// setDescription never touches originalDescription, so this is the only place it gets
		// normalised.
		if( this.originalDescription == null )
		{
			this.originalDescription = "";
		}

		// Running verify here too means a null description passed to the constructor leaves "" in
		// both fields.
		verify();
	}  //initialVerify()



	///////////////////////////////////////////////////////////////////
	// Static compare helpers used by all data exchange classes. Two
	// nulls are equal; a null and a value are not; "" is not null.
	///////////////////////////////////////////////////////////////////

	public static boolean isStringEqual(String s1, String s2)
	{
		// Case matters: "VM" and "vm" are not equal.
		return (s1 == null) ? (s2 == null) : s1.equals(s2);
	}

	public static boolean isIntegerEqual(Integer i1, Integer i2)
	{
		// Integer.equals compares values, so two separate Integer objects holding 1000 are equal
		// even though == could say otherwise.
		return isObjectEqual(i1, i2);
	}

	public static boolean isBigIntegerEqual(BigInteger b1, BigInteger b2)
	{
		// BigInteger.equals compares values, so 4096 built from a string equals 4096 built from a
		// long.
		return isObjectEqual(b1, b2);
	}

	public static boolean isLongEqual(Long l1, Long l2)
	{
		return isObjectEqual(l1, l2);
	}

	public static boolean isBooleanEqual(Boolean b1, Boolean b2)
	{
		return isObjectEqual(b1, b2);
	}

	/**
	 * Two dates are equal when they name the same instant, whatever their time zone or calendar
	 * settings. A date read from a stream therefore equals the one written.
	 */
	public static boolean isDateEqual(Calendar c1, Calendar c2)
	{
		if (c1 == null || c2 == null)
		{
			// Both null gives true, and exactly one null gives false.
			return c1 == c2;
		}
		// Example: 12:00 in UTC and 13:00 in a zone at UTC+1 give the same millisecond count, so
		// they are equal.
		return c1.getTimeInMillis() == c2.getTimeInMillis();
	}

	/**
	 * Arrays are equal when both are null, or both have the same length and pairwise equal
	 * elements in the same order. A null array differs from an empty one.
	 */
	public static boolean isStringArrayEqual(String[] a1, String[] a2)
	{
		if (a1 == null || a2 == null)
		{
			return a1 == a2;
		}
		if (a1.length != a2.length)
		{
			return false;
		}
		for (int i = 0; i < a1.length; i++)
		{
			// Elements follow the same null rule, so {null, "a"} equals {null, "a"}.
			if (!isStringEqual(a1[i], a2[i]))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Same rules as isStringArrayEqual, for Integer arrays.
	 */
	public static boolean isIntArrayEqual(Integer[] a1, Integer[] a2)
	{
		if (a1 == null || a2 == null)
		{
			return a1 == a2;
		}
		if (a1.length != a2.length)
		{
			return false;
		}
		for (int i = 0; i < a1.length; i++)
		{
			if (!isIntegerEqual(a1[i], a2[i]))
			{
				return false;
			}
		}
		return true;
	}

	private static boolean isObjectEqual(Object o1, Object o2)
	{
		// Equality calls o1's own equals, which for the boxed types also checks the class, so an
		// Integer 5 and a Long 5 are unequal.
		return (o1 == null) ? (o2 == null) : o1.equals(o2);
	}



	///////////////////////////////////////////////////////////////////
	// Static print helpers for the toString methods
	///////////////////////////////////////////////////////////////////

	/**
	 * Appends one "name[i]=value" line per element, or "name=null" for a missing array. An empty
	 * array gives "name=[]".
	 */
	public static void printStringArray(StringBuffer out, String name, String[] array)
	{
		printArray(out, name, array);
	}

	/**
	 * Same layout as printStringArray, for Integer arrays.
	 */
	public static void printIntArray(StringBuffer out, String name, Integer[] array)
	{
		printArray(out, name, array);
	}

	private static void printArray(StringBuffer out, String name, Object[] array)
	{
		if (array == null)
		{
			out.append(name + "=null\n");
		}
		else if (array.length == 0)
		{
			out.append(name + "=[]\n");
		}
		else
		{
			for (int i = 0; i < array.length; i++)
			{
				// Example: name "s" with {2, null} gives the lines "s[0]=2" and "s[1]=null".
				out.append(name + "[" + i + "]=" + array[i] + "\n");
			}
		}
	}

	// A Calendar's own toString lists every field; the instant is what matters here.
	private static String printDate(Calendar date)
	{
		// Date.toString renders the instant in the JVM's default time zone, so the same instant
		// prints differently on hosts with other zone settings.
		return (date == null) ? "null" : String.valueOf(date.getTime());
	}



	///////////////////////////////////////////////////////////////////
	// Generic translation between values and texts. A value map entry
	// is either one number ("2") or a range ("3..15999"); the text at
	// the same index of the texts array belongs to it.
	///////////////////////////////////////////////////////////////////

	/**
	 * Returns the text paired with the value. An entry holding exactly the value wins over a
	 * range holding it, wherever they stand in the map. A null or unmapped value gives the text
	 * at defaultIndex.
	 */
	public static String translateGenericValueToText(Integer value, String[] valueMap,
	                                                 String[] texts, int defaultIndex)
	{
		// With a null value the loop is skipped and the default text is returned.
		if (value != null)
		{
			// Held as a long so that range bounds such as 65535 and the value compare without any
			// int limit.
			long v = value.longValue();
			int rangeIndex = -1;
			// The loop stops at the shorter of the two arrays, so a value entry without a text at
			// its index is never matched.
			for (int i = 0; i < valueMap.length && i < texts.length; i++)
			{
				String entry = valueMap[i];
				// An entry without ".." is a single number. With it, the parts before and after
				// are the bounds, both inclusive.
				int dots = entry.indexOf("..");
				if (dots < 0)
				{
					// An exact match returns at once, whereas a range only records a candidate.
					if (parseLong(entry) == v)
					{
						return texts[i];
					}
				}
				else if (rangeIndex < 0)
				{
					// Only the first range that holds the value is remembered. The scan goes on in
					// case an exact entry follows. Bounds that are not numbers make parseLong
					// return null, and such a range is skipped.
					Long low = parseLong(entry.substring(0, dots));
					Long high = parseLong(entry.substring(dots + 2));
					if (low != null && high != null && low.longValue() <= v && v <= high.longValue())
					{
						rangeIndex = i;
					}
				}
			}
			if (rangeIndex >= 0)
			{
				// Example with the operational status table: 20 has no exact entry, so the range
				// "19..32767" at index 19 gives "DMTF Reserved".
				return texts[rangeIndex];
			}
		}
		// Example: -1 matches no entry, so with default index 0 the result is "Unknown".
		return texts[defaultIndex];
	}

	/**
	 * Returns the value paired with the text (case-sensitive). A range entry gives its lower
	 * bound. A null or unknown text gives the value at defaultIndex.
	 */
	public static Integer translateGenericTextToValue(String text, String[] valueMap,
	                                                  String[] texts, int defaultIndex)
	{
		// Starts at the default so that an unmatched or null text falls back to it.
		int index = defaultIndex;
		if (text != null)
		{
			for (int i = 0; i < texts.length && i < valueMap.length; i++)
			{
				// The comparison is exact and case-sensitive, and the first matching text wins. In
				// the OS type table "LINUX" sits at index 36 and gives 36, while "Linux" matches
				// nothing and gives 0.
				if (text.equals(texts[i]))
				{
					index = i;
					break;
				}
			}
		}
		// For a range the lower bound is used, so "Vendor Reserved" maps to "32768..65535" and
		// gives 32768.
		String entry = valueMap[index];
		int dots = entry.indexOf("..");
		if (dots >= 0)
		{
			entry = entry.substring(0, dots);
		}
		// trim allows blanks around the number in a table entry.
		return Integer.valueOf(entry.trim());
	}

	// null when the string is no number
	private static Long parseLong(String s)
	{
		try
		{
			// trim lets padded entries such as " 19" parse. Any text that is no number yields null
			// instead of an exception.
			return Long.valueOf(s.trim());
		}
		catch (NumberFormatException nfe)
		{
			return null;
		}
	}



	///////////////////////////////////////////////////////////////////
	// Operational status and OS type translations
	///////////////////////////////////////////////////////////////////

	public static String translateOperationalStatusValueToText(Integer operationalStatusValue)
	{
		return translateGenericValueToText(operationalStatusValue, operationalStatusValueMap,
		                                   operationalStatusValues,
		                                   OPERATIONAL_STATUS_VALUE_DEFAULT_INDEX);
	}

	/**
	 * Example: "Stopped" gives 10, and an unknown text gives 0, the code of "Unknown".
	 */
	public static Integer translateOperationalStatusTextToValue(String operationalStatusText)
	{
		return translateGenericTextToValue(operationalStatusText, operationalStatusValueMap,
		                                   operationalStatusValues,
		                                   OPERATIONAL_STATUS_VALUE_DEFAULT_INDEX);
	}

	/**
	 * Returns a copy, so a caller cannot change the table the translations use.
	 */
	public static String[] getOperationalStatusValueMap()
	{
		// A shallow clone is enough because String elements cannot change.
		return operationalStatusValueMap.clone();
	}

	public static String[] getOperationalStatusTexts()
	{
		return operationalStatusValues.clone();
	}

	public static String translateOSTypeValueToText(Integer osTypeValue)
	{
		// Example: 39 gives "VM", and null gives "Unknown".
		return translateGenericValueToText(osTypeValue, osTypeValueMap, osTypeValues,
		                                   OS_TYPE_VALUE_DEFAULT_INDEX);
	}

	public static Integer translateOSTypeTextToValue(String osTypeText)
	{
		return translateGenericTextToValue(osTypeText, osTypeValueMap, osTypeValues,
		                                   OS_TYPE_VALUE_DEFAULT_INDEX);
	}

	public static String[] getOSTypeValueMap()
	{
		return osTypeValueMap.clone();
	}

	public static String[] getOSTypeTexts()
	{
		return osTypeValues.clone();
	}



	/**
	 * Returns one part of a dotted version string: part 1 is the major version, part 2 the
	 * minor version and so on. For example, "5.3.0" with part 2 gives "3". A null version, a part
	 * below 1 or a part the version does not have gives null.
	 */
	public static String divideVersion(String version, int part)
	{
		// Example: "5.3.0" with part 1 gives "5". Part 0 or a null version gives null without
		// splitting.
		if (version == null || part < 1)
		{
			return null;
		}
		// split takes a regular expression, so the dot is escaped. Trailing empty parts are
		// dropped, so "5.3." has two parts and part 3 gives null.
		String[] parts = version.trim().split("\\.");
		if (part > parts.length)
		{
			return null;
		}
		String result = parts[part - 1].trim();
		// An empty or blank part, as in "5..3" with part 2, gives null rather than "".
		return (result.length() == 0) ? null : result;
	}



	///////////////////////////////////////////////////////////////////
	//  externalization interface implementation methods
	///////////////////////////////////////////////////////////////////

	public void readExternal(ObjectInput in)
	throws IOException, ClassNotFoundException
	{
		// The writer's version comes first. Only the major part is checked, so every minor
		// version of the same major is read with the one field sequence below.
		majorReadVersion = in.readInt();
		minorReadVersion = in.readInt();

		// Checked before any field is read, so on a mismatch every other field keeps the value the
		// no-argument constructor left.
		if( majorVersion != majorReadVersion )
		{
			throw new ClassNotFoundException
			( "Serialized object used class version " + majorReadVersion + "." + minorReadVersion +
			  " which is incompatible with " +
			  "this class version " + majorVersion + "." + minorVersion + "."  );
		}

		// Same order and types as writeExternal.
		this.CSName = (String)in.readObject();
		this.Name = (String)in.readObject();
		this.objRef = (ObjectReference)in.readObject();
		this.objRefOfCS = (ObjectReference)in.readObject();
		// The list comes back as whatever ArrayList the stream holds, and its elements are not
		// checked here.
		this.provisioningServices = (ArrayList)in.readObject();
		// initialVerify is not run on this path, so a null description in the stream stays null.
		this.originalDescription = (String)in.readObject();
		this.originalElementName = (String)in.readObject();
		this.originalInstallDate = (Calendar)in.readObject();
		this.originalLastBootUpTime = (Calendar)in.readObject();
		this.originalProfileVersion = (String)in.readObject();
		// The array casts need the exact array type, Integer[] here, or ClassCastException is
		// thrown.
		this.originalOperationalStatus = (Integer[])in.readObject();
		this.originalOsType = (Integer)in.readObject();
		this.originalOtherTypeDescription = (String)in.readObject();
		this.originalTotalVisibleMemorySize = (BigInteger)in.readObject();
		this.originalVersion = (String)in.readObject();
		this.originalLocalDateTime = (Calendar)in.readObject();
		this.originalCurrentTimeZone = (Short)in.readObject();
		this.currentDescription = (String)in.readObject();
		this.currentElementName = (String)in.readObject();
		this.currentInstallDate = (Calendar)in.readObject();
		this.currentLastBootUpTime = (Calendar)in.readObject();
		this.currentProfileVersion = (String)in.readObject();
		this.currentOperationalStatus = (Integer[])in.readObject();
		this.currentOsType = (Integer)in.readObject();
		this.currentOtherTypeDescription = (String)in.readObject();
		this.currentTotalVisibleMemorySize = (BigInteger)in.readObject();
		this.currentVersion = (String)in.readObject();
		this.currentLocalDateTime = (Calendar)in.readObject();
		this.currentCurrentTimeZone = (Short)in.readObject();

		// Every known minor version uses the same layout, so nothing extra is read.
		switch (minorReadVersion)
		{
			// Any other minor number, such as 1 from a newer writer, matches no case, and the
			// fields read above are kept as they are.
			case 0:
			break;
		}
	} //readExternal()


	public void writeExternal(ObjectOutput out)
	throws IOException
	{
		// The version pair comes first so that readExternal can refuse an unknown major version
		// before reading any field.
		out.writeInt(majorVersion);
		out.writeInt(minorVersion);

		// Field order here defines the stream format and must match readExternal one for one.
		out.writeObject(this.CSName);
		out.writeObject(this.Name);
		out.writeObject(this.objRef);
		out.writeObject(this.objRefOfCS);
		// writeObject on the list also writes each element, so every element must be serializable,
		// or NotSerializableException is thrown.
		out.writeObject(this.provisioningServices);
		out.writeObject(this.originalDescription);
		out.writeObject(this.originalElementName);
		out.writeObject(this.originalInstallDate);
		out.writeObject(this.originalLastBootUpTime);
		out.writeObject(this.originalProfileVersion);
		// For a constructed instance the original and current arrays are separate objects, so each
		// is written in full.
		out.writeObject(this.originalOperationalStatus);
		out.writeObject(this.originalOsType);
		out.writeObject(this.originalOtherTypeDescription);
		out.writeObject(this.originalTotalVisibleMemorySize);
		out.writeObject(this.originalVersion);
		out.writeObject(this.originalLocalDateTime);
		out.writeObject(this.originalCurrentTimeZone);
		// The current set follows the original set in the same order, matching readExternal's
		// reads.
		out.writeObject(this.currentDescription);
		out.writeObject(this.currentElementName);
		out.writeObject(this.currentInstallDate);
		out.writeObject(this.currentLastBootUpTime);
		out.writeObject(this.currentProfileVersion);
		out.writeObject(this.currentOperationalStatus);
		out.writeObject(this.currentOsType);
		out.writeObject(this.currentOtherTypeDescription);
		out.writeObject(this.currentTotalVisibleMemorySize);
		out.writeObject(this.currentVersion);
		out.writeObject(this.currentLocalDateTime);
		out.writeObject(this.currentCurrentTimeZone);
	} //writeExternal()

} //ZVMInformation

package com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;
import com.tivoli.twg.log.TWGRas;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigInteger;
import java.util.ArrayList;

/**
 * This class contains all the information about a physical disk. Note that when
 * information is stored in this object, an original copy of the information is
 * also stored. In this manner, whenever the information stored in the object is
 * updated with new information by using the set methods, the modified values
 * can be told apart from the original ones.
 */
public class DiskInformation implements Externalizable
{
    //
    // WARNING: if any references to constants, static variables, or
    // java.lang.Classes are changed for this class, be sure to either adjust the
    // serializable id to compensate for the change or explicitly assign a value
    // to this object's field 'serialVersionUID'.
    //
    static final long serialVersionUID = -6213869134910785868L;
    // class version information
    private static final int majorVersion = 1;
    /**
     * getDXCVersion builds "1.0" from this pair, and writeExternal writes both numbers at the head
     * of the stream. readExternal rejects a stream whose major number differs and accepts any
     * minor number. equals compares the version string of both objects.
     */
    private static final int minorVersion = 0;
    // version of the class that serialized this instance,
    // set when the object is read in
    private int majorReadVersion = -1;
    /**
     * Stays -1 for an object built by a constructor rather than read from a stream.
     */
    private int minorReadVersion = -1;
    // DataOrganizationValue defines and their corresponding text
    private static final String[] dataOrganizationValueMap = { "0", "1", "2", "3", "4", "5" };
    /**
     * Paired by index with dataOrganizationValueMap, so both arrays must keep the same length (6)
     * and the same order. Example: code "4" sits at index 4, paired with "Count Key Data".
     */
    private static final String[] dataOrganizationValues = { "Other", "Unknown", "Fixed Block",
            "Variable Block", "Count Key Data", "Extended Count Key Data" };
    /**
     * Index 1 holds code "1", paired with "Unknown".
     */
    private static final int DATA_ORGANIZATION_VALUE_DEFAULT_INDEX = 1;
    // AvailabilityValue defines and their corresponding text
    private static final String[] availabilityValueMap = { "1", "2", "3", "4", "5", "6", "7", "8",
            "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21" };
    /**
     * Paired by index with availabilityValueMap, 21 entries each. Codes start at "1", so each code
     * is one more than its index. Example: code "3" sits at index 2, paired with "Running/Full
     * Power".
     */
    private static final String[] availabilityValues = { "Other", "Unknown",
            "Running/Full Power", "Warning", "In Test", "Not Applicable", "Power Off",
            "Off Line", "Off Duty", "Degraded", "Not Installed", "Install Error",
            "Power Save - Unknown", "Power Save - Low Power Mode",
            "Power Save - Standby", "Power Cycle", "Power Save - Warning", "Paused",
            "Not Ready", "Not Configured", "Quiesced" };
    /**
     * Index 1 holds code "2", paired with "Unknown". Because these codes start at 1, this index is
     * not equal to the code.
     */
    private static final int AVAILABILITY_VALUE_DEFAULT_INDEX = 1;
    // AccessValue defines and their corresponding text
    private static final String[] accessValueMap = { "0", "1", "2", "3", "4" };
    /**
     * Paired by index with accessValueMap, 5 entries each. Example: code "3" sits at index 3,
     * paired with "Read/Write Supported".
     */
    private static final String[] accessValues = { "Unknown", "Readable", "Writeable",
            "Read/Write Supported", "Write Once" };
    /**
     * Index 0 holds code "0", paired with "Unknown".
     */
    private static final int ACCESS_VALUE_DEFAULT_INDEX = 0;
    // information fields which are not updateable by the client
    private String DeviceID;
    private String SystemName;
    private ObjectReference objRef;
    // information fields which can be displayed to the user but not updated via
    // the client
    private Integer originalAccess;
    private String originalAccessMode;
    private Integer originalAvailability;
    private BigInteger originalBlockSize;
    private Integer originalDataOrganization;
    private String originalDescription;
    private String originalDeviceType;
    private String originalElementName;
    private Boolean originalIsBasedOnUnderlyingRedundancy;
    private String originalName;
    private BigInteger originalNumberOfBlocks;
    private String originalOwnerDeviceNumber;
    private String originalOwnerUserid;
    private Long originalRange;
    private Boolean originalSequentialAccess;
    private Long originalStartLoc;
    private String originalDeviceNumber;
    private String originalVolumeId;
    // information fields which can be displayed and updated by the client
    private Integer currentAccess;
    private String currentAccessMode;
    private Integer currentAvailability;
    private BigInteger currentBlockSize;
    private Integer currentDataOrganization;
    private String currentDescription;
    private String currentDeviceType;
    private String currentElementName;
    private Boolean currentIsBasedOnUnderlyingRedundancy;
    private String currentName;
    private BigInteger currentNumberOfBlocks;
    private String currentOwnerDeviceNumber;
    private String currentOwnerUserid;
    private Long currentRange;
    private Boolean currentSequentialAccess;
    private Long currentStartLoc;
    private String currentDeviceNumber;
    private String currentVolumeId;
    // list of guest OSs using this disk as an essential disk.
    private ArrayList listOfGuestOSUsingDiskAsEssentialDisk;
    // whether the list above was filled in
    private boolean guestOSsUsingDisksAsEssentialDisksFilledIn;
    // information related to the disk sharing capabilities:
    // the InstallImage/Container sharing this disk, or null
    private NameDescriptionAndInstanceNameSet installImageSharingDisk;
    private NameDescriptionAndInstanceNameSet containerSharingDisk;
    // whether the sharing information was filled in
    private boolean sharingInformationFilledIn;
    /**
     * Default constructor, needed for deserialization.
     */
    public DiskInformation()
    {
        // do nothing, constructor needed for serialization
    }
    /**
     * This constructor stores all the information about a physical disk.
     * 
     * @param deviceID
     *            the device ID.
     * @param systemName
     *            The system name.
     * @param instanceName
     * @param access
     *            The access.
     * @param accessMode
     *            The access mode.
     * @param availability
     *            The availability.
     * @param blockSize
     *            The block size.
     * @param dataOrganization
     *            The data organization.
     * @param description
     *            The description.
     * @param deviceType
     *            The device type.
     * @param elementName
     *            The element name.
     * @param isBasedOnUnderlyingRedundancy
     *            If the disk is based on underlying redundancy.
     * @param name
     *            The name.
     * @param numberOfBlocks
     *            The number of blocks.
     * @param ownerDeviceNumber
     *            The owner device number.
     * @param ownerUserid
     *            The owner userid.
     * @param range
     *            The range.
     * @param sequentialAccess
     *            If the access is sequential or not.
     * @param startLoc
     *            The starting location.
     * @param deviceNumber
     *            The device number.
     * @param volumeId
     *            The Volumne Identifier.
     * @param listOfGuestOSUsingDiskAsEssentialDisk
     *            The list of guest OSs using this disk as an essential disk.
     * @param guestOSsUsingDisksAsEssentialDisksFilledIn
     *            A boolean value which states whether this information is filled
     *            in.
     * @param installImageSharingDisk
     *            Information on an install image which is sharing this disk.
     * @param containerSharingDisk
     *            Information on a container which is sharing this disk.
     * @param sharingInformationFilledIn
     *            A boolean value stating whether the information on sharing is
     *            filled in for this diskInfo
     * @exception ParameterException
     *                Thrown if a null or empty element name is passed.
     * @see ParameterException
     */
    public DiskInformation(String deviceID, String systemName, ObjectReference instanceName,
            Integer access, String accessMode, Integer availability, BigInteger blockSize,
            Integer dataOrganization, String description, String deviceType, String elementName,
            Boolean isBasedOnUnderlyingRedundancy, String name, BigInteger numberOfBlocks,
            String ownerDeviceNumber, String ownerUserid, Long range, Boolean sequentialAccess,
            Long startLoc, String deviceNumber, String volumeId,
            ArrayList listOfGuestOSUsingDiskAsEssentialDisk,
            boolean guestOSsUsingDisksAsEssentialDisksFilledIn,
            NameDescriptionAndInstanceNameSet installImageSharingDisk,
            NameDescriptionAndInstanceNameSet containerSharingDisk, boolean sharingInformationFilledIn)
            throws ParameterException
    {
        DeviceID = deviceID;
        SystemName = systemName;
        objRef = instanceName;
        // if information is from the same source it is not modified.
        currentAccess = access;
        // Original and current start from the same argument, so a new object reports wasModified()
        // false. The setters replace the current reference and never touch the original one, and
        // that is what keeps the two apart afterwards.
        originalAccess = access;
        currentAccessMode = accessMode;
        originalAccessMode = accessMode;
        currentAvailability = availability;
        originalAvailability = availability;
        currentBlockSize = blockSize;
        originalBlockSize = blockSize;
        currentDataOrganization = dataOrganization;
        originalDataOrganization = dataOrganization;
        currentDescription = description;
        originalDescription = description;
        currentDeviceType = deviceType;
        originalDeviceType = deviceType;
        currentElementName = elementName;
        originalElementName = elementName;
        currentIsBasedOnUnderlyingRedundancy = isBasedOnUnderlyingRedundancy;
        originalIsBasedOnUnderlyingRedundancy = isBasedOnUnderlyingRedundancy;
        currentName = name;
        originalName = name;
        currentNumberOfBlocks = numberOfBlocks;
        originalNumberOfBlocks = numberOfBlocks;
        currentOwnerUserid = ownerUserid;
        originalOwnerUserid = ownerUserid;
        currentOwnerDeviceNumber = ownerDeviceNumber;
        originalOwnerDeviceNumber = ownerDeviceNumber;
        currentRange = range;
        originalRange = range;
        currentSequentialAccess = sequentialAccess;
        originalSequentialAccess = sequentialAccess;
        currentStartLoc = startLoc;
        originalStartLoc = startLoc;
        currentDeviceNumber = deviceNumber;
        originalDeviceNumber = deviceNumber;
        currentVolumeId = volumeId;
        originalVolumeId = volumeId;
        // The list and both sharing sets are kept by reference, not copied. Later changes the
        // caller makes to them show up in the getters, in equals and in what writeExternal writes.
        this.listOfGuestOSUsingDiskAsEssentialDisk = listOfGuestOSUsingDiskAsEssentialDisk;
        this.guestOSsUsingDisksAsEssentialDisksFilledIn = guestOSsUsingDisksAsEssentialDisksFilledIn;
        this.installImageSharingDisk = installImageSharingDisk;
        this.containerSharingDisk = containerSharingDisk;
        this.sharingInformationFilledIn = sharingInformationFilledIn;
        // initialVerify has to run after every field is assigned, because it reads
        // originalDescription, currentDescription and currentElementName. If the element name is
        // null or blank, for example "   ", the ParameterException leaves the constructor and no
        // object is produced. A null description comes out of this call as "" in both the original
        // and the current copy.
        initialVerify();
    }
    /**
     * Returns the DeviceID. This property is not modifiable.
     * 
     * @return the DeviceID
     */
    public String getDeviceID()
    {
        // The device ID and system name have no current copy. getModifiedDeviceID and
        // getModifiedSystemName return these same fields.
        return DeviceID;
    }
    /**
     * Returns the instance name.
     * @return the instance name.
     */
    public ObjectReference getInstanceName()
    {
        return objRef;
    }
    /**
     * Returns the version of this class.
     * 
     * @return the version of this class.
     */
    public String getDXCVersion()
    {
        // returning version number of this class
        return new StringBuffer().append(majorVersion).append(".").append(minorVersion).toString();
    }
    /**
     * Returns the version information for the version of the class used to
     * serialize this object.
     * 
     * @return the version information of the serialized class used to serialize
     *         this object
     */
    public String getReadDXCVersion()
    {
        // Before readExternal has run, both read-version fields still hold -1, so this returns
        // "-1.-1".
        return new StringBuffer().append(majorReadVersion).append(".").append(minorReadVersion).toString();
    }
    /**
     * Returns the original Access.
     * 
     * @return the original Access.
     * @see #getModifiedAccess
     */
    public Integer getAccess()
    {
        return originalAccess;
    }
    /**
     * Returns the original Access mode.
     * 
     * @return the original Access mode.
     * @see #getModifiedAccessMode()
     */
    public String getAccessMode()
    {
        return originalAccessMode;
    }
    /**
     * Returns the original Availability.
     * 
     * @return the original Availability.
     * @see #getModifiedAvailability()
     */
    public Integer getAvailability()
    {
        return originalAvailability;
    }
    /**
     * Returns the original Block size.
     * 
     * @return the original Block size.
     * @see #getModifiedBlockSize()
     */
    public BigInteger getBlockSize()
    {
        return originalBlockSize;
    }
    /**
     * Returns the original Data organization.
     * 
     * @return the original Data organization.
     * @see #getModifiedDataOrganization()
     */
    public Integer getDataOrganization()
    {
        return originalDataOrganization;
    }
    /**
     * Returns the original description.
     * 
     * @return the original description.
     * @see #getModifiedDescription()
     */
    public String getDescription()
    {
        return originalDescription;
    }
    /**
     * Returns the original Device type.
     * 
     * @return the original Device type.
     * @see #getModifiedDeviceType()
     */
    public String getDeviceType()
    {
        return originalDeviceType;
    }
    /**
     * Returns the original element name.
     * 
     * @return the original element name.
     * @see #getModifiedElementName()
     */
    public String getElementName()
    {
        return originalElementName;
    }
    /**
     * Returns the original platform specific information for installImageSharingDisk.
     * @return the original platform specific information for installImageSharingDisk.
     */
    public NameDescriptionAndInstanceNameSet getInstallImageSharingDisk()
    {
        // Each sharing set is held in one field only, so the "modified" getters return the same
        // references as these.
        return installImageSharingDisk;
    }
    /**
     * Returns the original platform specific information for containerSharingDisk.
     * @return the original platform specific information for containerSharingDisk.
     */
    public NameDescriptionAndInstanceNameSet getContainerSharingDisk()
    {
        return containerSharingDisk;
    }
    /**
     * Returns the original Is based on underlying redundancy.
     * 
     * @return the original Is based on underlying redundancy.
     * @see #getModifiedIsBasedOnUnderlyingRedundancy()
     */
    public Boolean isBasedOnUnderlyingRedundancy()
    {
        return originalIsBasedOnUnderlyingRedundancy;
    }
    /**
     * Returns the original list of GuestOS using this disk as an essential disk.
     * 
     * @return the original list of GuestOS using this disk as an essential disk.
     * @see #getModifiedListOfGuestOSUsingDiskAsEssentialDisk
     */
    public ArrayList getListOfGuestOSUsingDiskAsEssentialDisk()
    {
        // The stored list itself is returned, not a copy, and the "modified" getter returns the
        // very same list. Changes a caller makes through either getter alter this object and what
        // it serializes.
        return listOfGuestOSUsingDiskAsEssentialDisk;
    }
    /**
     * Returns the original name.
     * 
     * @return the original name.
     * @see #getModifiedName()
     */
    public String getName()
    {
        return originalName;
    }
    /**
     * Returns the original Number of blocks.
     * 
     * @return the original Number of blocks.
     * @see #getModifiedNumberOfBlocks()
     */
    public BigInteger getNumberOfBlocks()
    {
        return originalNumberOfBlocks;
    }
    /**
     * Returns the original Owner user ID.
     * 
     * @return the original Owner user ID.
     * @see #getModifiedOwnerUserid()
     */
    public String getOwnerUserid()
    {
        return originalOwnerUserid;
    }
    /**
     * Returns the original Owner device number.
     * 
     * @return the original Owner device number.
     * @see #getModifiedOwnerDeviceNumber()
     */
    public String getOwnerDeviceNumber()
    {
        return originalOwnerDeviceNumber;
    }
    /**
     * Returns the original Range.
     * 
     * @return the original Range.
     * @see #getModifiedRange()
     */
    public Long getRange()
    {
        return originalRange;
    }
    /**
     * Returns the original Sequential access.
     * 
     * @return the original Sequential access.
     * @see #isModifiedSequentialAccess()
     */
    public Boolean isSequentialAccess()
    {
        return originalSequentialAccess;
    }
    /**
     * Returns the original Starting location.
     * 
     * @return the original Starting location.
     * @see #getModifiedStartLoc()
     */
    public Long getStartLoc()
    {
        return originalStartLoc;
    }
    /**
     * Returns the SystemName. This property is not modifiable.
     * 
     * @return the SystemName
     */
    public String getSystemName()
    {
        return SystemName;
    }
    /**
     * Returns the original Device number. This property getting value is
     * supported but modifying value is not supported.
     * 
     * @return the original Device number.
     * @see #getModifiedDeviceNumber()
     */
    public String getDeviceNumber()
    {
        return originalDeviceNumber;
    }
    /**
     * Returns the original Volume ID. This property getting value is supported
     * but modifying value is not supported.
     * 
     * @return the original Volume ID.
     * @see #getModifiedVolumeId()
     */
    public String getVolumeId()
    {
        return originalVolumeId;
    }
    /**
     * Returns the modified Device ID.
     * 
     * @return the modified Device ID.
     */
    public String getModifiedDeviceID()
    {
        return DeviceID;
    }
    /**
     * Returns the modified Access.
     * 
     * @return the modified Access.
     * @see #setAccess(Integer)
     */
    public Integer getModifiedAccess()
    {
        return currentAccess;
    }
    /**
     * Returns the modified Access mode.
     * 
     * @return the modified Access mode.
     * @see #setAccessMode(String)
     */
    public String getModifiedAccessMode()
    {
        return currentAccessMode;
    }
    /**
     * Returns the modified Availability.
     * 
     * @return the modified Availability.
     * @see #setAvailability(Integer)
     */
    public Integer getModifiedAvailability()
    {
        return currentAvailability;
    }
    /**
     * Returns the modified Block size.
     * 
     * @return the modified Block size.
     * @see #setBlockSize(BigInteger)
     */
    public BigInteger getModifiedBlockSize()
    {
        return currentBlockSize;
    }
    /**
     * Returns the modified Data organization.
     * 
     * @return the modified Data organization.
     * @see #setDataOrganization(Integer)
     */
    public Integer getModifiedDataOrganization()
    {
        return currentDataOrganization;
    }
    /**
     * Returns the modified Description.
     * 
     * @return the modified Description.
     * @see #setDescription(String)
     */
    public String getModifiedDescription()
    {
        return currentDescription;
    }
    /**
     * Returns the modified Device type.
     * 
     * @return the modified Device type.
     * @see #setDeviceType(String)
     */
    public String getModifiedDeviceType()
    {
        return currentDeviceType;
    }
    /**
     * Returns the modified Element name.
     * 
     * @return the modified Element name.
     * @see #setElementName(String)
     */
    public String getModifiedElementName()
    {
        return currentElementName;
    }
        
    /**
     * Returns the modified platform specific information for installImageSharingDisk.
     * @return the original platform specific information for installImageSharingDisk.
     */
    public NameDescriptionAndInstanceNameSet getModifiedInstallImageSharingDisk()
    {
        return installImageSharingDisk;
    }
    
    /**
     * Returns the modified platform specific information for containerSharingDisk.
     * @return the original platform specific information for containerSharingDisk.
     */
    public NameDescriptionAndInstanceNameSet getModifiedContainerSharingDisk()
    {
        return containerSharingDisk;
    }
    
    /**
     * Returns the modified Is based on underlying redundancy.
     * 
     * @return the modified Is based on underlying redundancy.
     * @see #setIsBasedOnUnderlyingRedundancy(Boolean)
     */
    public Boolean getModifiedIsBasedOnUnderlyingRedundancy()
    {
        return currentIsBasedOnUnderlyingRedundancy;
    }

    /**
     * Returns the modified list of GuestOS using this disk as an essential disk.
     * 
     * @return the modified list of GuestOS using this disk as an essential disk.
     * @see #setListOfGuestOSUsingDiskAsEssentialDisk(ArrayList)
     */
    public ArrayList getModifiedListOfGuestOSUsingDiskAsEssentialDisk()
    {   // return the list itself as there is no way of modifying this list
        return listOfGuestOSUsingDiskAsEssentialDisk;
    }
    
    
    /**
     * Returns the modified Name.
     * 
     * @return the modified Name.
     * @see #setName(String)
     */
    public String getModifiedName()
    {
        return currentName;
    }
    /**
     * Returns the modified Number of blocks.
     * 
     * @return the modified Number of blocks.
     * @see #setNumberOfBlocks(BigInteger)
     */
    public BigInteger getModifiedNumberOfBlocks()
    {
        return currentNumberOfBlocks;
    }
    /**
     * Returns the modified Owner user ID.
     * 
     * @return the modified Owner user ID.
     * @see #setOwnerUserid(String)
     */
    public String getModifiedOwnerUserid()
    {
        return currentOwnerUserid;
    }
    /**
     * Returns the modified Owner device number.
     * 
     * @return the modified Owner device number.
     * @see #setOwnerDeviceNumber(String)
     */
    public String getModifiedOwnerDeviceNumber()
    {
        return currentOwnerDeviceNumber;
    }
    /**
     * Returns the modified Range.
     * 
     * @return the modified Range.
     * @see #setRange(Long)
     */
    public Long getModifiedRange()
    {
        return currentRange;
    }
    /**
     * Returns the modified Sequential access.
     * 
     * @return the modified Sequential access.
     * @see #setSequentialAccess(Boolean)
     */
    public Boolean isModifiedSequentialAccess()
    {
        return currentSequentialAccess;
    }
    /**
     * Returns the modified Starting location.
     * 
     * @return the modified Starting location.
     * @see #setStartLoc(Long)
     */
    public Long getModifiedStartLoc()
    {
        return currentStartLoc;
    }
    /**
     * Returns the SystemName. This property is not modifiable.
     * 
     * @return the SystemName
     */
    public String getModifiedSystemName()
    {
        return SystemName;
    }
    /**
     * Returns the modified Device number. This property's getting value is
     * supported but modifying value is not supported.
     * 
     * @return the modified Device number.
     * @see #getDeviceNumber()
     * @see #setDeviceNumber(String)
     */
    public String getModifiedDeviceNumber()
    {
        return currentDeviceNumber;
    }
    /**
     * Returns the modified Volume ID. This property's getting value is
     * supported but modifying value is not supported.
     * 
     * @return the modified Volume ID.
     * @see #getVolumeId()
     * @see #setVolumeId(String)
     */
    public String getModifiedVolumeId()
    {
        return currentVolumeId;
    }
    /**
     * Sets the Access. To determine if this property is modifiable or not use
     * accessIsModifiable(). To determine if this property is supported or not
     * use accessIsSupported(). This property is not modifiable, so calling
     * this method does not have any effect.
     * 
     * @param access
     *            The access.
     */
    public void setAccess(Integer access) throws ParameterException
    {
        // not modifiable, the value is ignored
    }
    /**
     * Sets the Access mode. To determine if this property is modifiable or
     * not use accessModeIsModifiable(). To determine if this property is
     * supported or not use accessModeIsSupported(). This property is not
     * modifiable, so calling this method does not have any effect.
     * 
     * @param accessMode
     *            The access mode.
     */
    public void setAccessMode(String accessMode) throws ParameterException
    {
        // not modifiable, the value is ignored
    }
    /**
     * Sets the Availability. To determine if this property is modifiable or
     * not use availabilityIsModifiable(). To determine if this property is
     * supported or not use availabilityIsSupported(). This property is not
     * modifiable, so calling this method does not have any effect.
     * 
     * @param availability
     *            The availability.
     */
    public void setAvailability(Integer availability) throws ParameterException
    {
        // not modifiable, the value is ignored
    }
    /**
     * Sets the Block size. To determine if this property is modifiable or not
     * use blockSizeIsModifiable(). To determine if this property is supported
     * or not use blockSizeIsSupported(). This property is not modifiable, so
     * calling this method does not have any effect.
     * 
     * @param blockSize
     *            The block size.
     */
    public void setBlockSize(BigInteger blockSize) throws ParameterException
    {
        // not modifiable, the value is ignored
    }
    /**
     * Sets the Data organization. To determine if this property is modifiable
     * or not use dataOrganizationIsModifiable(). To determine if this
     * property is supported or not use dataOrganizationIsSupported(). This
     * property is not modifiable, so calling this method does not have any
     * effect.
     * 
     * @param dataOrganization
     *            The data organization.
     */
    public void setDataOrganization(Integer dataOrganization) throws ParameterException
    {
        // not modifiable, the value is ignored
    }
    /**
     * Sets the description. To determine if this property is modifiable
     * or not use descriptionIsModifiable(). To determine if this property is
     * supported or not use descriptionIsSupported(). If the verification of
     * the resulting values fails, the previous description is kept.
     * 
     * @param description
     *            The description.
     * @exception ParameterException
     *                Thrown if the verification of the current values fails.
     */
    public void setDescription(String description) throws ParameterException
    {
        // The new value is assigned before verify() because verify() inspects the fields, not an
        // argument. On failure the old value is put back and the same exception is rethrown,
        // leaving the object as it was before the call.
        String temp = currentDescription; // copy current value
        currentDescription = description;
        try
        {
            // With a valid element name in place this check cannot fail because of the
            // description. It fails only on an object whose current element name is still null or
            // blank, such as one made by the no-argument constructor and not yet read in.
            verify();
        } catch (ParameterException e)
        {
            currentDescription = temp; // return original value
            throw e;
        }
    }
    /**
     * Sets the Device type. To determine if this property is modifiable or not
     * use deviceTypeIsModifiable(). To determine if this property is
     * supported or not use deviceTypeIsSupported(). This property is not
     * modifiable, so calling this method does not have any effect.
     * 
     * @param deviceType
     *            The device type.
     */
    public void setDeviceType(String deviceType) throws ParameterException
    {
        // not modifiable, the value is ignored
    }
    /**
     * Sets the Element name. To determine if this property is modifiable or
     * not use elementNameIsModifiable(). To determine if this property is
     * supported or not use elementNameIsSupported(). If the passed element
     * name is not valid, the previous element name is kept.
     * 
     * @param elementName
     *            The element name.
     * @exception ParameterException
     *                Thrown if the passed element name is null or empty.
     */
    public void setElementName(String elementName) throws ParameterException
    {
        String temp = currentElementName; // copy current value
        // This follows the same assign, verify, restore sequence as setDescription. Example:
        // setElementName("") throws ParameterException, and getModifiedElementName() still returns
        // the previous name.
        currentElementName = elementName;
        try
        {
            // As a side effect this call also turns a null current description into "".
            verify();
        } catch (ParameterException e)
        {
            currentElementName = temp; // return original value
            throw e;
        }
    }
    /**
     * Sets the Is based on underlying redundancy. To determine if this
     * property is modifiable or not use isBasedOnUnderlyingRedundancyIsModifiable().
     * To determine if this property is supported or not use
     * isBasedOnUnderlyingRedundancyIsSupported(). This property is not
     * modifiable, so calling this method does not have any effect.
     * 
     * @param isBasedOnUnderlyingRedundancy
     *            The Is based on underlying redundancy.
     */
    public void setIsBasedOnUnderlyingRedundancy(Boolean isBasedOnUnderlyingRedundancy)
            throws ParameterException
    {
        // not modifiable, the value is ignored
    }
    /**
     * Sets the Name. To determine if this property is modifiable or not use
     * nameIsModifiable(). To determine if this property is supported or not
     * use nameIsSupported(). This property is not modifiable, so calling this
     * method does not have any effect.
     * 
     * @param name
     *            The name.
     */
    public void setName(String name) throws ParameterException
    {
        // not modifiable, the value is ignored
    }
    /**
     * Sets the Number of blocks. To determine if this property is modifiable
     * or not use numberOfBlocksIsModifiable(). To determine if this property
     * is supported or not use numberOfBlocksIsSupported(). This property is
     * not modifiable, so calling this method does not have any effect.
     * 
     * @param numberOfBlocks
     *            The number of blocks.
     */
    public void setNumberOfBlocks(BigInteger numberOfBlocks) throws ParameterException
    {
        // not modifiable, the value is ignored
    }
    /**
     * Sets the Owner user ID. To determine if this property is modifiable or
     * not use ownerUseridIsModifiable(). To determine if this property is
     * supported or not use ownerUseridIsSupported(). This property is not
     * modifiable, so calling this method does not have any effect.
     * 
     * @param ownerUserid
     *            The owner userid.
     */
    public void setOwnerUserid(String ownerUserid) throws ParameterException
    {
        // not modifiable, the value is ignored
    }
    /**
     * Sets the Owner device number. To determine if this property is modifiable
     * or not use ownerDeviceNumberIsModifiable(). To determine if this
     * property is supported or not use ownerDeviceNumberIsSupported(). This
     * property is not modifiable, so calling this method does not have any
     * effect.
     * 
     * @param ownerDeviceNumber
     *            The owner device number.
     */
    public void setOwnerDeviceNumber(String ownerDeviceNumber) throws ParameterException
    {
        // not modifiable, the value is ignored
    }
    /**
     * Sets the Range. To determine if this property is modifiable or not use
     * rangeIsModifiable(). To determine if this property is supported or not
     * use rangeIsSupported(). This property is not modifiable, so calling this
     * method does not have any effect.
     * 
     * @param range
     *            The range.
     */
    public void setRange(Long range) throws ParameterException
    {
        // not modifiable, the value is ignored
    }
    /**
     * Sets the Sequential access. To determine if this property is modifiable
     * or not use sequentialAccessIsModifiable(). To determine if this
     * property is supported or not use sequentialAccessIsSupported(). This
     * property is not modifiable, so calling this method does not have any
     * effect.
     * 
     * @param sequentialAccess
     *            The sequential access.
     */
    public void setSequentialAccess(Boolean sequentialAccess) throws ParameterException
    {
        // not modifiable, the value is ignored
    }
    /**
     * Sets the Starting location. To determine if this property is modifiable
     * or not use startLocIsModifiable(). To determine if this property is
     * supported or not use startLocIsSupported(). This property is not
     * modifiable, so calling this method does not have any effect.
     * 
     * @param startLoc
     *            The starting location.
     */
    public void setStartLoc(Long startLoc) throws ParameterException
    {
        // not modifiable, the value is ignored
    }
    /**
     * Sets the System name. To determine if this property is modifiable or not
     * use systemNameIsModifiable(). To determine if this property is
     * supported or not use systemNameIsSupported(). This property is not
     * modifiable, so calling this method does not have any effect.
     * 
     * @param systemName
     *            The system name.
     */
    public void setSystemName(String systemName) throws ParameterException
    {
        // not modifiable, the value is ignored
    }
    /**
     * Sets the Device number. To determine if this property is modifiable or
     * not use deviceNumberIsModifiable(). To determine if this property is
     * supported or not use deviceNumberIsSupported(). This property is not
     * modifiable, so calling this method does not have any effect.
     * 
     * @param deviceNumber
     *            The device number.
     */
    public void setDeviceNumber(String deviceNumber) throws ParameterException
    {
        // not modifiable, the value is ignored
    }
    /**
     * Sets the Volume ID. To determine if this property is modifiable or not
     * use volumeIdIsModifiable(). To determine if this property is supported
     * or not use volumeIdIsSupported(). This property is not modifiable, so
     * calling this method does not have any effect.
     * 
     * @param volumeId
     *            The volume ID.
     */
    public void setVolumeId(String volumeId) throws ParameterException
    {
        // not modifiable, the value is ignored
    }
    /**
     * Sets the list of GuestOS using this disk as an essential disk. To
     * determine if this property is modifiable or not use
     * listOfGuestOSUsingDiskAsEssentialDiskIsModifiable(). To determine if
     * this property is supported or not use
     * listOfGuestOSUsingDiskAsEssentialDiskIsSupported(). This property is
     * not modifiable, so calling this method does not have any effect.
     * 
     * @param listOfGuestOSUsingDiskAsEssentialDisk
     *            The list of GuestOS using this disk as an essential disk
     */
    public void setListOfGuestOSUsingDiskAsEssentialDisk(
            ArrayList listOfGuestOSUsingDiskAsEssentialDisk) throws ParameterException
    {
        // not modifiable, the value is ignored
    }
    
    /**
     * Sets the modified platform specific information for installImageSharingDisk.
     * This property is not modifiable, so calling this method does not have any effect.
     * @param installImageSharingDisk The installImageSharingDisk information associated with the disk as a <code>NameDescriptionAndInstanceNameSet</code>.
     */
        
    public void setInstallImageSharingDisk(NameDescriptionAndInstanceNameSet installImageSharingDisk)
        throws ParameterException
    {
        // not modifiable, the value is ignored
    }
    
    /**
     * Sets the modified platform specific information for containerSharingDisk.
     * This property is not modifiable, so calling this method does not have any effect.
     * @param containerSharingDisk The containerSharingDisk information associated with the disk as a <code>NameDescriptionAndInstanceNameSet</code>.
     */
        
    public void setContainerSharingDisk(NameDescriptionAndInstanceNameSet containerSharingDisk)
        throws ParameterException
    {
        // not modifiable, the value is ignored
    }
    
    /**
     * Returns if the device ID is modifiable, that is, can the device ID be
     * updated using set methods.
     * 
     * @return true if the device ID is modifiable, else false.
     */
    public boolean deviceIDIsModifiable()
    {
        // always false as devie id is a read only value
        return false;
    }
    /**
     * Returns if the access is modifiable, that is, can the access be updated
     * using set methods.
     * 
     * @return true if the access is modifiable, else false.
     */
    public boolean accessIsModifiable()
    {
        // false as this implementation does not support setting modification
        // for this value
        return false;
    }
    /**
     * Returns if the access mode is modifiable, that is, can the access mode
     * be updated using set methods.
     * 
     * @return true if the access mode is modifiable, else false.
     */
    public boolean accessModeIsModifiable()
    {
        // false as this implementation does not support setting modification
        // for this value
        return false;
    }
    /**
     * Returns if the availability is modifiable, that is, can the availability
     * be updated using set methods.
     * 
     * @return true if the availability is modifiable, else false.
     */
    public boolean availabilityIsModifiable()
    {
        // false as this implementation does not support setting modification
        // for this value
        return false;
    }
    /**
     * Returns if the block size is modifiable, that is, can the block size be
     * updated using set methods.
     * 
     * @return true if the block size is modifiable, else false.
     */
    public boolean blockSizeIsModifiable()
    {
        // false as this implementation does not support setting modification
        // for this value
        return false;
    }
    /**
     * Returns if the data organization is modifiable, that is, can the data
     * organization be updated using set methods.
     * 
     * @return true if the data organization is modifiable, else false.
     */
    public boolean dataOrganizationIsModifiable()
    {
        // false as this implementation does not support setting modification
        // for this value
        return false;
    }
    /**
     * Returns if the disk description is modifiable, that is, can the
     * description be updated using set methods.
     * 
     * @return true if the description is modifiable, else false.
     */
    public boolean descriptionIsModifiable()
    {
        // returnning true as this implementation supports setting modification
        // for this value
        return true;
    }
    /**
     * Returns if the device type is modifiable, that is, can the device type be
     * updated using set methods.
     * 
     * @return true if the device type is modifiable, else false.
     */
    public boolean deviceTypeIsModifiable()
    {
        // false as this implementation does not support setting modification
        // for this value
        return false;
    }
    /**
     * Returns if the element name is modifiable, that is, can the disk
     * element name be updated using set methods.
     * 
     * @return true if the element name is modifiable, else false.
     */
    public boolean elementNameIsModifiable()
    {
        // returnning true as this implementation supports setting modification
        // for this value
        return true;
    }
    /**
     * Returns if the is based on underlying redundancy is modifiable, that is,
     * can the is based on underlying redundancy be updated using set methods.
     * 
     * @return true if the is based on underlying redundancy is modifiable, else
     *         false.
     */
    public boolean isBasedOnUnderlyingRedundancyIsModifiable()
    {
        // false as this implementation does not support setting modification
        // for this value
        return false;
    }
    /**
     * Returns if the name is modifiable, that is, can the name be updated using
     * set methods.
     * 
     * @return true if the name is modifiable, else false.
     */
    public boolean nameIsModifiable()
    {
        // false as this implementation does not support setting modification
        // for this value
        return false;
    }
    /**
     * Returns if the number of blocks is modifiable, that is, can the number of
     * blocks be updated using set methods.
     * 
     * @return true if the number of blocks is modifiable, else false.
     */
    public boolean numberOfBlocksIsModifiable()
    {
        // false as this implementation does not support setting modification
        // for this value
        return false;
    }
    /**
     * Returns if the owner user ID is modifiable, that is, can the owner user
     * ID be updated using set methods.
     * 
     * @return true if the owner user ID is modifiable, else false.
     */
    public boolean ownerUseridIsModifiable()
    {
        // false as this implementation does not support setting modification
        // for this value
        return false;
    }
    /**
     * Returns if the owner device number is modifiable, that is, can the owner
     * device number be updated using set methods.
     * 
     * @return true if the owner device number is modifiable, else false.
     */
    public boolean ownerDeviceNumberIsModifiable()
    {
        // false as this implementation does not support setting modification
        // for this value
        return false;
    }
    /**
     * Returns if the range is modifiable, that is, can the range be updated
     * using set methods.
     * 
     * @return true if the range is modifiable, else false.
     */
    public boolean rangeIsModifiable()
    {
        // false as this implementation does not support setting modification
        // for this value
        return false;
    }
    /**
     * Returns if the sequential access is modifiable, that is, can the
     * sequential access be updated using set methods.
     * 
     * @return true if the sequential access is modifiable, else false.
     */
    public boolean sequentialAccessIsModifiable()
    {
        // false as this implementation does not support setting modification
        // for this value
        return false;
    }
    /**
     * Returns if the starting location is modifiable, that is, can the starting
     * location be updated using set methods.
     * 
     * @return true if the starting location is modifiable, else false.
     */
    public boolean startLocIsModifiable()
    {
        // false as this implementation does not support setting modification
        // for this value
        return false;
    }
    /**
     * Returns if the system name is modifiable, that is, can the system name be
     * updated using set methods.
     * 
     * @return true if the system name is modifiable, else false.
     */
    public boolean systemNameIsModifiable()
    {
        // Only the description and the element name report true here, matching setDescription and
        // setElementName as the only setters that change anything.
        return false;
    }
    /**
     * Returns if the device number is modifiable, that is, can the device
     * number be updated using set methods.
     * 
     * @return true if the device number is modifiable, else false. The device
     *         number getting is supported but modifying is not supported.
     */
    public boolean deviceNumberIsModifiable()
    {
        return false;
    }
    /**
     * Returns if the volume ID is modifiable, that is, can the volume ID be
     * updated using set methods.
     * 
     * @return true if the volume ID is modifiable, else false. The volume ID
     *         getting is supported but modifying is not supported.
     */
    public boolean volumeIdIsModifiable()
    {
        return false;
    }
    /**
     * Returns if the list of GuestOS using this disk as an essential disk is
     * modifiable, that is, can the list of GuestOS using this disk as an
     * essential disk be updated using set methods.
     * 
     * @return true if the list of GuestOS using this disk as an essential disk
     *         is modifiable, else false.
     */
    public boolean listOfGuestOSUsingDiskAsEssentialDiskIsModifiable()
    {
        return false;
    }
    
    /**
     * Returns if the platform specific information for installImageSharingDisk is modifiable, that is, can the 
     * information for installImageSharingDisk be updated using set methods.
     * 
     * @return true if the platform specific information for installImageSharingDisk is modifiable, else false.
     */
    public boolean installImageSharingDiskIsModifiable() 
    {
        return false;
    }
    
    /**
     * Returns if the platform specific information for containerSharingDisk is modifiable, that is, can the 
     * information for containerSharingDisk be updated using set methods.
     * 
     * @return true if the platform specific information for containerSharingDisk is modifiable, else false.
     */
    public boolean containerSharingDiskIsModifiable() 
    {
        return false;
    }
        
    /**
     * Returns if the device ID is supported, that is, can the client use the
     * get or set methods related to the device ID.
     * 
     * @return true if the device ID is supported, else false.
     */
    public boolean deviceIDIsSupported()
    {
        // always true, device ID is read only therefore always supported.
        return true;
    }
    /**
     * Returns if the access is supported, that is, can the client use the get
     * or set methods related to the access.
     * 
     * @return true if the access is supported, else false.
     */
    public boolean accessIsSupported()
    {
        // if getting the value we support this property, modifying the value is
        // not important
        return true;
    }
    /**
     * Returns if the access mode is supported, that is, can the client use the
     * get or set methods related to the access mode.
     * 
     * @return true if the access mode is supported, else false.
     */
    public boolean accessModeIsSupported()
    {
        // if getting the value we support this property, modifying the value is
        // not important
        return true;
    }
    /**
     * Returns if the availability is supported, that is, can the client use the
     * get or set methods related to the availability.
     * 
     * @return true if the availability is supported, else false.
     */
    public boolean availabilityIsSupported()
    {
        // if getting the value we support this property, modifying the value is
        // not important
        return true;
    }
    /**
     * Returns if the block size is supported, that is, can the client use the
     * get or set methods related to the block size.
     * 
     * @return true if the block size is supported, else false.
     */
    public boolean blockSizeIsSupported()
    {
        // if getting the value we support this property, modifying the value is
        // not important
        return true;
    }
    /**
     * Returns if the data organization is supported, that is, can the client
     * use the get or set methods related to the data organization.
     * 
     * @return true if the data organization is supported, else false.
     */
    public boolean dataOrganizationIsSupported()
    {
        // if getting the value we support this property, modifying the value is
        // not important
        return true;
    }
    /**
     * Returns if the description is supported, that is, can the client use the
     * get or set methods related to the description.
     * 
     * @return true if the description is supported, else false.
     */
    public boolean descriptionIsSupported()
    {
        // if getting the value we support this property
        return true;
    }
    /**
     * Returns if the device type is supported, that is, can the client use the
     * get or set methods related to the device type.
     * 
     * @return true if the device type is supported, else false.
     */
    public boolean deviceTypeIsSupported()
    {
        // if getting the value we support this property, modifying the value is
        // not important
        return true;
    }
    /**
     * Returns if the element name is supported, that is, can the client use the
     * get or set methods related to the element name.
     * 
     * @return true if the element name is supported, else false.
     */
    public boolean elementNameIsSupported()
    {
        // if getting the value we support this property
        return true;
    }
    /**
     * Returns if the is based on underlying redundancy is supported, that is,
     * can the client use the get or set methods related to the is based on
     * underlying redundancy.
     * 
     * @return true if the is based on underlying redundancy is supported, else
     *         false.
     */
    public boolean isBasedOnUnderlyingRedundancyIsSupported()
    {
        // if getting the value we support this property, modifying the value is
        // not important
        return true;
    }
    /**
     * Returns if the name is supported, that is, can the client use the get or
     * set methods related to the name.
     * 
     * @return true if the name is supported, else false.
     */
    public boolean nameIsSupported()
    {
        // if getting the value we support this property, modifying the value is
        // not important
        return true;
    }
    /**
     * Returns if the number of blocks is supported, that is, can the client use
     * the get or set methods related to the number of blocks.
     * 
     * @return true if the number of blocks is supported, else false.
     */
    public boolean numberOfBlocksIsSupported()
    {
        // if getting the value we support this property, modifying the value is
        // not important
        return true;
    }
    /**
     * Returns if the owner user ID is supported, that is, can the client use
     * the get or set methods related to the owner user ID.
     * 
     * @return true if the owner user ID is supported, else false.
     */
    public boolean ownerUseridIsSupported()
    {
        // if getting the value we support this property, modifying the value is
        // not important
        return true;
    }
    /**
     * Returns if the owner device number is supported, that is, can the client
     * use the get or set methods related to the owner device number.
     * 
     * @return true if the owner device number is supported, else false.
     */
    public boolean ownerDeviceNumberIsSupported()
    {
        // if getting the value we support this property, modifying the value is
        // not important
        return true;
    }
    /**
     * Returns if the range is supported, that is, can the client use the get or
     * set methods related to the range.
     * 
     * @return true if the range is supported, else false.
     */
    public boolean rangeIsSupported()
    {
        // if getting the value we support this property, modifying the value is
        // not important
        return true;
    }
    /**
     * Returns if the sequential access is supported, that is, can the client
     * use the get or set methods related to the sequential access.
     * 
     * @return true if the sequential access is supported, else false.
     */
    public boolean sequentialAccessIsSupported()
    {
        // if getting the value we support this property, modifying the value is
        // not important
        return true;
    }
    /**
     * Returns if the starting location is supported, that is, can the client
     * use the get or set methods related to the starting location.
     * 
     * @return true if the starting location is supported, else false.
     */
    public boolean startLocIsSupported()
    {
        // if getting the value we support this property, modifying the value is
        // not important
        return true;
    }
    /**
     * Returns if the system name is supported, that is, can the client use the
     * get or set methods related to the system name.
     * 
     * @return true if the system name is supported, else false.
     */
    public boolean systemNameIsSupported()
    {
        // always true, system name is set in the constructor, therefore we
        // support this
        // property
        return true;
    }
    /**
     * Returns if the device number is supported, that is, can the client use
     * the get or set methods related to the device number.
     * 
     * @return true if the device number is supported, else false. The device
     *         number getting is supported but modifying is not.
     */
    public boolean deviceNumberIsSupported()
    {
        // if getting the value we support this property, modifying the value is
        // not important
        return true;
    }
    /**
     * Returns if the volume ID is supported, that is, can the client use the
     * get or set methods related to the volume ID.
     * 
     * @return true if the volume ID is supported, else false. The volume ID
     *         getting is supported but modifying is not.
     */
    public boolean volumeIdIsSupported()
    {
        // if getting the value we support this property, modifying the value is
        // not important
        return true;
    }
    /**
     * Returns if the list of GuestOS using this disk as an essential disk is
     * supported, that is, can the client use the get or set methods related to
     * the list of GuestOS using this disk as an essential disk.
     * 
     * @return true if the list of GuestOS using this disk as an essential disk
     *         is supported, else false.
     */
    public boolean listOfGuestOSUsingDiskAsEssentialDiskIsSupported()
    {
        // value gotten at constructor time, true if the information was
        // filled in
        return guestOSsUsingDisksAsEssentialDisksFilledIn;
    }
    
    /**
     * Returns if the platform specific information for installImageSharingDisk is supported, 
     * that is, can the client use the get or set methods related to the information
     * for installImageSharingDisk.
     * 
     * @return true if the platform specific information is supported, else false.
     */
    public boolean installImageSharingDiskIsSupported() 
    {
        // This flag is fixed at construction or read from the stream. One flag serves both the
        // install image and the container sharing set, so this method and
        // containerSharingDiskIsSupported always agree.
        return sharingInformationFilledIn;
    }
    
    /**
     * Returns if the platform specific information for containerSharingDisk is supported, 
     * that is, can the client use the get or set methods related to the information
     * for containerSharingDisk.
     * 
     * @return true if the platform specific information is supported, else false.
     */
    public boolean containerSharingDiskIsSupported() 
    {
        return sharingInformationFilledIn;
    }
    
    /**
     * Returns if this object was modified, that is, if the description or the
     * element name differs from its original value.
     * 
     * @return true if the disk information was modified.
     */
    public boolean wasModified()
    {
        // this component supports modification for the following properties:
        // elementName and Description
        // if either of them were modified this object is considered to be
        // modified
        if (!ZVMInformation.isStringEqual(originalDescription, currentDescription))
        {
            // Only the description and the element name are compared, matching the only two
            // setters with a body. Values read by readExternal are taken as they are, so a
            // deserialized object whose other original and current fields differ still reports
            // false here.
            return true;
        }
        if (!ZVMInformation.isStringEqual(originalElementName, currentElementName))
        {
            return true;
        }
        return false;
    }
    /**
     * Compares if this disk information object contains the same information as
     * another DiskInformation object. The comparison is done by comparing
     * the original and current disk information between the two objects. If the
     * passed object is of a subclass of DiskInformation its instanceof check
     * will also pass.
     * 
     * @param obj
     *            The object which to compare with.
     * @return true if the current disk information object contains the same
     *         disk information as the passed object. If the passed object is
     *         not of type DiskInformation or is null then false is returned.
     */
    public boolean equals(Object obj)
    {
        // The argument is cast only after the instanceof test. Null fails that test, so
        // equals(null) returns false, as does any object that is not a DiskInformation or a
        // subclass of it.
        DiskInformation diskInfo = null;
        if (obj instanceof DiskInformation)
        {
            diskInfo = (DiskInformation) obj;
        } else
        {
            return false;
        }
        // compare Serializable class version information
        if (!ZVMInformation.isStringEqual(getDXCVersion(), diskInfo.getDXCVersion()))
        {
            // For two plain instances both version strings are "1.0", so this differs only when a
            // subclass overrides getDXCVersion. The version a deserialized object was read with
            // plays no part in the comparison.
            return false;
        }
        // compare original information
        if (!ZVMInformation.isStringEqual(DeviceID, diskInfo.getDeviceID()))
        {
            return false;
        }
        if (!ZVMInformation.isStringEqual(SystemName, diskInfo.getSystemName()))
        {
            return false;
        }
        // Instance names count as equal when both are null or when ObjectReference.equals says so.
        // One null and one not null is unequal. The guest list and both sharing sets below follow
        // the same rule.
        if (objRef != null && diskInfo.getInstanceName() != null) 
        {
            if (!objRef.equals(diskInfo.getInstanceName()))
            {
                return false;
            }
        } else if (objRef != null || diskInfo.getInstanceName() != null) {
            return false;
        }
        // The other object is read through its public getters, so a subclass that overrides them
        // takes part in the comparison with its own values.
        if (!ZVMInformation.isStringEqual(originalDescription, diskInfo.getDescription()))
        {
            return false;
        }
        if (!ZVMInformation.isStringEqual(originalElementName, diskInfo.getElementName()))
        {
            return false;
        }
        if (!ZVMInformation.isStringEqual(originalName, diskInfo.getName()))
        {
            return false;
        }
        if (!ZVMInformation.isIntegerEqual(originalAccess, diskInfo.getAccess()))
        {
            return false;
        }
        if (!ZVMInformation.isStringEqual(originalAccessMode, diskInfo.getAccessMode()))
        {
            return false;
        }
        if (!ZVMInformation.isIntegerEqual(originalAvailability, diskInfo.getAvailability()))
        {
            return false;
        }
        if (!ZVMInformation.isBigIntegerEqual(originalBlockSize, diskInfo.getBlockSize()))
        {
            return false;
        }
        if (!ZVMInformation.isIntegerEqual(originalDataOrganization, diskInfo
                .getDataOrganization()))
        {
            return false;
        }
        if (!ZVMInformation.isStringEqual(originalDeviceType, diskInfo.getDeviceType()))
        {
            return false;
        }
        if (!ZVMInformation.isBooleanEqual(originalIsBasedOnUnderlyingRedundancy, diskInfo
                .isBasedOnUnderlyingRedundancy()))
        {
            return false;
        }
        if (!ZVMInformation.isBigIntegerEqual(originalNumberOfBlocks, diskInfo.getNumberOfBlocks()))
        {
            return false;
        }
        if (!ZVMInformation.isStringEqual(originalOwnerUserid, diskInfo.getOwnerUserid()))
        {
            return false;
        }
        if (!ZVMInformation.isStringEqual(originalOwnerDeviceNumber, diskInfo
                .getOwnerDeviceNumber()))
        {
            return false;
        }
        if (!ZVMInformation.isLongEqual(originalRange, diskInfo.getRange()))
        {
            return false;
        }
        if (!ZVMInformation.isBooleanEqual(originalSequentialAccess, diskInfo.isSequentialAccess()))
        {
            return false;
        }
        if (!ZVMInformation.isLongEqual(originalStartLoc, diskInfo.getStartLoc()))
        {
            return false;
        }
        if (!ZVMInformation.isStringEqual(originalDeviceNumber, diskInfo.getDeviceNumber()))
        {
            return false;
        }
        if (!ZVMInformation.isStringEqual(originalVolumeId, diskInfo.getVolumeId()))
        {
            return false;
        }
        // compare current information
        if (!ZVMInformation.isStringEqual(currentDescription, diskInfo.getModifiedDescription()))
        {
            return false;
        }
        if (!ZVMInformation.isStringEqual(currentElementName, diskInfo.getModifiedElementName()))
        {
            return false;
        }
        if (!ZVMInformation.isStringEqual(currentName, diskInfo.getModifiedName()))
        {
            return false;
        }
        if (!ZVMInformation.isIntegerEqual(currentAccess, diskInfo.getModifiedAccess()))
        {
            return false;
        }
        if (!ZVMInformation.isStringEqual(currentAccessMode, diskInfo.getModifiedAccessMode()))
        {
            return false;
        }
        if (!ZVMInformation.isIntegerEqual(currentAvailability, diskInfo.getModifiedAvailability()))
        {
            return false;
        }
        if (!ZVMInformation.isBigIntegerEqual(currentBlockSize, diskInfo.getModifiedBlockSize()))
        {
            return false;
        }
        if (!ZVMInformation.isIntegerEqual(currentDataOrganization, diskInfo
                .getModifiedDataOrganization()))
        {
            return false;
        }
        if (!ZVMInformation.isStringEqual(currentDeviceType, diskInfo.getModifiedDeviceType()))
        {
            return false;
        }
        if (!ZVMInformation.isBooleanEqual(currentIsBasedOnUnderlyingRedundancy, diskInfo
                .getModifiedIsBasedOnUnderlyingRedundancy()))
        {
            return false;
        }
        if (!ZVMInformation.isBigIntegerEqual(currentNumberOfBlocks, diskInfo
                .getModifiedNumberOfBlocks()))
        {
            return false;
        }
        if (!ZVMInformation.isStringEqual(currentOwnerUserid, diskInfo.getModifiedOwnerUserid()))
        {
            return false;
        }
        if (!ZVMInformation.isStringEqual(currentOwnerDeviceNumber, diskInfo
                .getModifiedOwnerDeviceNumber()))
        {
            return false;
        }
        if (!ZVMInformation.isLongEqual(currentRange, diskInfo.getModifiedRange()))
        {
            return false;
        }
        if (!ZVMInformation.isBooleanEqual(currentSequentialAccess, diskInfo
                .isModifiedSequentialAccess()))
        {
            return false;
        }
        if (!ZVMInformation.isLongEqual(currentStartLoc, diskInfo.getModifiedStartLoc()))
        {
            return false;
        }
        if (!ZVMInformation.isStringEqual(currentDeviceNumber, diskInfo.getModifiedDeviceNumber()))
        {
            return false;
        }
        if (!ZVMInformation.isStringEqual(currentVolumeId, diskInfo.getModifiedVolumeId()))
        {
            return false;
        }
        // information from the list of guest OS using disks as an essential
        // disk
        if (listOfGuestOSUsingDiskAsEssentialDisk != null
                && diskInfo.getListOfGuestOSUsingDiskAsEssentialDisk() != null)
        {
            // ArrayList.equals compares the size and then the elements pairwise in order. The same
            // guest OSs in a different order make the objects unequal.
            if (!listOfGuestOSUsingDiskAsEssentialDisk.equals(diskInfo
                    .getListOfGuestOSUsingDiskAsEssentialDisk()))
            {
                return false;
            }
        } else if (listOfGuestOSUsingDiskAsEssentialDisk != null
                || diskInfo.getListOfGuestOSUsingDiskAsEssentialDisk() != null)
        {
            return false;
        }
        // information from installImageSharingDisk
        if (installImageSharingDisk != null && diskInfo.getInstallImageSharingDisk() != null)
        {
            if (!installImageSharingDisk.equals(diskInfo.getInstallImageSharingDisk()))
            {
                return false;
            }
        } else if (installImageSharingDisk != null || diskInfo.getInstallImageSharingDisk() != null)
        {
            return false;
        }
        // information from containerSharingDisk
        if (containerSharingDisk != null && diskInfo.getContainerSharingDisk() != null)
        {
            if (!containerSharingDisk.equals(diskInfo.getContainerSharingDisk()))
            {
                return false;
            }
        } else if (containerSharingDisk != null || diskInfo.getContainerSharingDisk() != null)
        {
            return false;
        }
        // Four fields are never compared: the two read-version fields and the two filled-in flags.
        // Two objects that differ only in whether the guest list or the sharing data was filled in
        // are equal here.
        return true; // all fields verified, as no non matching ones found, then
                     // they are equal.
    }
    /**
     * Returns a string representation of this DiskInformation object for
     * debugging purposes.
     * 
     * @return the DiskInformation object representation as a string
     */
    public String toString()
    {
        StringBuffer out = new StringBuffer();
        out.append("DiskInformation object data output:\n");
        out.append("majorVersion=" + majorVersion + "\n");
        out.append("minorVersion=" + minorVersion + "\n");
        out.append("majorReadVersion=" + majorReadVersion + "\n");
        out.append("minorReadVersion=" + minorReadVersion + "\n");
        out.append("DeviceID=" + DeviceID + "\n");
        out.append("SystemName=" + SystemName + "\n");
        out.append("instanceName=" + objRef + "\n");
        out.append("originalDescription=" + originalDescription + "\n");
        out.append("originalElementName=" + originalElementName + "\n");
        out.append("originalName=" + originalName + "\n");
        out.append("originalAccess=" + originalAccess + "\n");
        out.append("originalAccessMode=" + originalAccessMode + "\n");
        out.append("originalAvailability=" + originalAvailability + "\n");
        out.append("originalBlockSize=" + originalBlockSize + "\n");
        out.append("originalDataOrganization=" + originalDataOrganization + "\n");
        out.append("originalDeviceType=" + originalDeviceType + "\n");
        out.append("originalIsBasedOnUnderlyingRedundancy="
                + originalIsBasedOnUnderlyingRedundancy + "\n");
        out.append("originalNumberOfBlocks=" + originalNumberOfBlocks + "\n");
        out.append("originalOwnerUserid=" + originalOwnerUserid + "\n");
        out.append("originalOwnerDeviceNumber=" + originalOwnerDeviceNumber + "\n");
        out.append("originalRange=" + originalRange + "\n");
        out.append("originalSequentialAccess=" + originalSequentialAccess + "\n");
        out.append("originalStartLoc=" + originalStartLoc + "\n");
        out.append("originalDeviceNumber=" + originalDeviceNumber + "\n");
        out.append("originalVolumeId=" + originalVolumeId + "\n");
        out.append("currentDescription=" + currentDescription + "\n");
        out.append("currentElementName=" + currentElementName + "\n");
        out.append("currentName=" + currentName + "\n");
        out.append("currentAccess=" + currentAccess + "\n");
        out.append("currentAccessMode=" + currentAccessMode + "\n");
        out.append("currentAvailability=" + currentAvailability + "\n");
        out.append("currentBlockSize=" + currentBlockSize + "\n");
        out.append("currentDataOrganization=" + currentDataOrganization + "\n");
        out.append("currentDeviceType=" + currentDeviceType + "\n");
        out.append("currentIsBasedOnUnderlyingRedundancy="
                + currentIsBasedOnUnderlyingRedundancy + "\n");
        out.append("currentNumberOfBlocks=" + currentNumberOfBlocks + "\n");
        out.append("currentOwnerUserid=" + currentOwnerUserid + "\n");
        out.append("currentOwnerDeviceNumber=" + currentOwnerDeviceNumber + "\n");
        out.append("currentRange=" + currentRange + "\n");
        out.append("currentSequentialAccess=" + currentSequentialAccess + "\n");
        out.append("currentStartLoc=" + currentStartLoc + "\n");
        out.append("currentDeviceNumber=" + currentDeviceNumber + "\n");
        out.append("currentVolumeId=" + currentVolumeId + "\n");
        out
                .append("  List of GuestOSs using this disk as essential disk follow... Supported? "
                        + guestOSsUsingDisksAsEssentialDisksFilledIn + "\n");
        // if guest OSs using this disk as essential disk exist
        if (listOfGuestOSUsingDiskAsEssentialDisk != null
                && listOfGuestOSUsingDiskAsEssentialDisk.size() > 0)
        {
            // for the number of elements in the list
            for (int i = 0; i < listOfGuestOSUsingDiskAsEssentialDisk.size(); i++)
            {
                // Entries are numbered from 1. Each element's own toString is appended with
                // nothing after it, so any line break between entries has to come from the element
                // itself.
                out.append("  " + (i + 1) + ". GuestOSs using this disk as essential disk:\n");
                out.append(listOfGuestOSUsingDiskAsEssentialDisk.get(i).toString());
            }
        } else
        {
            out.append("   none\n");
        }
        out.append("  Sharing information supported? " + sharingInformationFilledIn + "\n");
        out.append("  InstallImage sharing this disk:\n");
        if (installImageSharingDisk != null)
        {
            // append(Object) adds the set's toString output.
            out.append(installImageSharingDisk);
        }
        else
        {
        	out.append("   none\n");
        }
        out.append("  Container sharing this disk:\n");
        if (containerSharingDisk != null)
        {
            out.append(containerSharingDisk);
        }
        else
        {
        	out.append("   none\n");
        }
        return out.toString();
    }
    /**
     * This method contains code which verifies that all current disk
     * values are valid. This method should be called after every update to a
     * current disk value. If an invalid value is found, a
     * ParameterExeption will be thrown.
     * 
     * @throws ParameterException
     *             if a invalid value is found.
     */
    private void verify() throws ParameterException
    {
        // trim() is used only for the test. A name such as " disk1 " passes and is stored with its
        // spaces. Null, "" and whitespace-only names are all rejected.
        if (currentElementName == null || currentElementName.trim().length() == 0)
        {
            NLSMessage errorMessage = new NLSMessage("DNZZSM508E");
            // The message is logged before the exception is thrown, so a rejected name leaves a
            // log entry even when the caller handles the exception.
            TWGRas.error(2147483648L, "Error: verify(): "
            		+ errorMessage.getMessageTextWithMessageNumber());
            // setDescription and setElementName catch this to restore the previous value. From the
            // constructor it propagates and no object is produced.
            throw new ParameterException(errorMessage);
        } else if (currentDescription == null)
        {
            // Because of the else, a null description is turned into "" only when the element name
            // has passed the check. After any call that returns normally, currentDescription is
            // never null, so setDescription(null) ends with "".
            currentDescription = "";
        }
    }
    /**
     * This method contains code which verifies that all original disk
     * values are valid. This method should be called only once, at the end of
     * the constructor. If an invalid value is found, a ParameterExeption will
     * be thrown.
     * 
     * @throws ParameterException
     *             if a invalid value is found.
     */
    private void initialVerify() throws ParameterException
    {
        // The original description is normalised here and nowhere else, so it compares equal with
        // a current description that verify() has turned from null into "". Example: constructed
        // with null, both sides become "" and wasModified() stays false.
        if (originalDescription == null)
        {
            originalDescription = "";
        }
        // verify() checks only the current values. At construction they are the same references as
        // the originals, so the check covers both.
        verify();
    }
    /**
     * This method returns the String corresponding to the value defined in the
     * input parameter.
     * 
     * @param dataOrganizationValue
     *            an Integer corresponding to the value get from a call to
     *            getModifiedDataOrganization(). This map is contained in this
     *            class and is defined to help interpret the corresponding value
     *            of each text.
     * @return Returns the String corresponding to the value defined in the input
     *         parameter.
     */
    public static String translateDataOrganizationValueToText(Integer dataOrganizationValue)
    {
        // The map, the texts and the default index are passed together. Adding a code means adding
        // its text at the same index in the other array.
        return ZVMInformation.translateGenericValueToText(dataOrganizationValue,
                dataOrganizationValueMap, dataOrganizationValues,
                DATA_ORGANIZATION_VALUE_DEFAULT_INDEX);
    }
    /**
     * This method returns the Integer corresponding to the value defined in the
     * input parameter.
     * 
     * @param dataOrganizationText
     *            a String corresponding to the text to get the Integer value of.
     *            . This map is contained in this class and is defined to help
     *            interpret the corresponding text for the getValueMap() values.
     * @return Returns the Integer corresponding to the value defined in the
     *         input parameter.
     */
    public static Integer translateDataOrganizationTextToValue(String dataOrganizationText)
    {
        // The reverse lookup uses the same index pairing. Example: "Fixed Block" is at index 2 of
        // the texts, paired with code "2".
        return ZVMInformation.translateGenericTextToValue(dataOrganizationText,
                dataOrganizationValueMap, dataOrganizationValues,
                DATA_ORGANIZATION_VALUE_DEFAULT_INDEX);
    }
    /**
     * This method returns the valueMap of the fixed values with which this data
     * organization could have. Use this method when you want to
     * programmatically know what are the usual values associated with this
     * property. The usual usage of getValuesMap in the client would be, getting
     * the current dataOrganization value, getting its text and then to get the
     * combo box of values, iterating it and then finding out which index the
     * valueMap holds the same text. Build the array from here on.
     * 
     * @return the valueMap of the fixed values with which this data organization
     *         could have.
     */
    public static String[] getDataOrganizationValueMap()
    {
        // The static array itself is returned, not a copy. Any element a caller writes into it
        // changes the table that every translation in this class uses. The same holds for the
        // other five getters that return these tables.
        return dataOrganizationValueMap;
    }
    /**
     * This method returns the texts of the fixed values with which this data
     * organization could have.
     * 
     * @return Returns the texts of the fixed values with which this data
     *         organization could have.
     */
    public static String[] getDataOrganizationTexts()
    {
        return dataOrganizationValues;
    }
    /**
     * This method returns the String corresponding to the value defined in the
     * input parameter.
     * 
     * @param availabilityValue
     *            an Integer corresponding to the value get from a call to
     *            getModifiedAvailability(). This map is contained in this
     *            class and is defined to help interpret the corresponding value
     *            of each text.
     * @return Returns the String corresponding to the value defined in the input
     *         parameter.
     */
    public static String translateAvailabilityValueToText(Integer availabilityValue)
    {
        // Example: value 3 matches "3" at index 2 of availabilityValueMap, so the paired text is
        // "Running/Full Power". The default index 1 points at code "2", "Unknown".
        return ZVMInformation.translateGenericValueToText(availabilityValue, availabilityValueMap,
                availabilityValues, AVAILABILITY_VALUE_DEFAULT_INDEX);
    }
    /**
     * This method returns the Integer corresponding to the value defined in the
     * input parameter.
     * 
     * @param availabilityText
     *            a String corresponding to the text to get the Integer value of.
     *            . This map is contained in this class and is defined to help
     *            interpret the corresponding text for the getValueMap() values.
     * @return Returns the Integer corresponding to the value defined in the
     *         input parameter.
     */
    public static Integer translateAvailabilityTextToValue(String availabilityText)
    {
        // Example: "Paused" is at index 17 of the texts, so it pairs with code "18", not "17".
        return ZVMInformation.translateGenericTextToValue(availabilityText, availabilityValueMap,
                availabilityValues, AVAILABILITY_VALUE_DEFAULT_INDEX);
    }
    /**
     * This method returns the valueMap of the fixed values with which this
     * availability could have. Use this method when you want to programmatically
     * know what are the usual values associated with this property. The usual
     * usage of getValuesMap in the client would be, getting the current
     * availability value, getting its text and then to get the combo box of
     * values, iterating it and then finding out which index the valueMap
     * holds the same text. Build the array from here on.
     * 
     * @return the valueMap of the fixed values with which this availability could
     *         have.
     */
    public static String[] getAvailabilityValueMap()
    {
        return availabilityValueMap;
    }
    /**
     * This method returns the texts of the fixed values with which this
     * availability could have.
     * 
     * @return Returns the texts of the fixed values with which this availability
     *         could have.
     */
    public static String[] getAvailabilityTexts()
    {
        return availabilityValues;
    }
    /**
     * This method returns the String corresponding to the value defined in the
     * input parameter.
     * 
     * @param accessValue
     *            an Integer corresponding to the value get from a call to
     *            getModifiedAccess(). This map is contained in this
     *            class and is defined to help to interpret the corresponding value
     *            of each text.
     * @return Returns the String corresponding to the value defined in the input
     *         parameter.
     */
    public static String translateAccessValueToText(Integer accessValue)
    {
        // Example: value 2 matches "2" at index 2, so the paired text is "Writeable". The default
        // index 0 points at "Unknown".
        return ZVMInformation.translateGenericValueToText(accessValue, accessValueMap,
                accessValues, ACCESS_VALUE_DEFAULT_INDEX);
    }
    /**
     * This method returns the Integer corresponding to the value defined in the
     * input parameter.
     * 
     * @param accessText
     *            a String corresponding to the text to get the Integer value of
     *            . This map is contained in this class and is defined to help
     *            interpret the corresponding text for the getValueMap() values.
     * @return Returns the Integer corresponding to the value defined in the
     *         input parameter.
     */
    public static Integer translateAccessTextToValue(String accessText)
    {
        // Example: "Write Once" is at index 4 of the texts and pairs with code "4".
        return ZVMInformation.translateGenericTextToValue(accessText, accessValueMap,
                accessValues, ACCESS_VALUE_DEFAULT_INDEX);
    }
    /**
     * This method returns the valueMap of the fixed values with which this
     * access could have. Use this method when you want to programmatically
     * know what are the usual values associated with this property. The usual
     * usage of getValuesMap in the client would be, getting the current access
     * value, getting its text and then to get the combo box of values,
     * iterating it and then finding out which index the valueMap
     * holds the same text. Build the array from here on.
     * 
     * @return the valueMap of the fixed values with which this access could
     *         have.
     */
    public static String[] getAccessValueMap()
    {
        return accessValueMap;
    }
    /**
     * This method returns the texts of the fixed values with which this
     * access could have.
     * 
     * @return Returns the texts of the fixed values with which this access
     *         could have.
     */
    public static String[] getAccessTexts()
    {
        return accessValues;
    }
    /**
     * Reads the contents of this DiskInformation from the given ObjectInput.
     * 
     * @param in
     *            The ObjectInput to read from.
     * @throws java.io.IOException
     *             Thrown if there is a problem doing the read.
     * @throws java.lang.ClassNotFoundException
     *             Thrown if the class of the object being de-serialized, or one
     *             of their super classes cannot be found or is not compatible.
     */
    public void readExternal(ObjectInput in) throws IOException, java.lang.ClassNotFoundException
    {
        // Externalizable builds the object with the public no-argument constructor and then calls
        // this method, so every field starts at its default. The two read-version fields hold -1
        // until these reads replace them. The two ints come first because writeExternal puts them
        // ahead of every field.
        majorReadVersion = in.readInt();
        minorReadVersion = in.readInt();
        // Only the major number has to match. A stream from version 1.5 is accepted by this 1.0
        // class and parsed with the fixed field sequence below. A later minor version may
        // therefore only add data after the last field read here. Example: a stream starting with
        // 2 and 0 is rejected before any field is read.
        if (majorVersion != majorReadVersion)
        {
            // The version mismatch is reported as ClassNotFoundException, one of the two
            // exceptions this method declares. It reaches whoever called readObject on the stream.
            throw new java.lang.ClassNotFoundException("Serialized object " + "used class version "
                    + majorReadVersion + "." + minorReadVersion + " which is incompatible with "
                    + "this class version " + majorVersion + "." + minorVersion + ".");
        }
        // read in fields, ordering must match order in which they were written
        // non basic types
        DeviceID = (String) in.readObject();
        // Fields are read back in exactly the order writeExternal writes them: three identity
        // objects, eighteen original values, eighteen current values, the guest list, a boolean,
        // the two sharing sets and a final boolean. Reordering, adding or dropping one read
        // without the matching write shifts every later value. That usually shows up as a
        // ClassCastException on a later cast.
        SystemName = (String) in.readObject();
        objRef = (ObjectReference) in.readObject();
        // original data
        originalAccess = (Integer) in.readObject();
        originalAccessMode = (String) in.readObject();
        originalAvailability = (Integer) in.readObject();
        originalBlockSize = (BigInteger) in.readObject();
        originalDataOrganization = (Integer) in.readObject();
        originalDescription = (String) in.readObject();
        originalDeviceType = (String) in.readObject();
        originalElementName = (String) in.readObject();
        originalIsBasedOnUnderlyingRedundancy = (Boolean) in.readObject();
        originalName = (String) in.readObject();
        originalNumberOfBlocks = (BigInteger) in.readObject();
        // In the stream the owner userid comes before the owner device number, which is the
        // reverse of the field declarations. The stream order, not the declaration order, is what
        // has to be kept.
        originalOwnerUserid = (String) in.readObject();
        originalOwnerDeviceNumber = (String) in.readObject();
        originalRange = (Long) in.readObject();
        originalSequentialAccess = (Boolean) in.readObject();
        originalStartLoc = (Long) in.readObject();
        originalDeviceNumber = (String) in.readObject();
        originalVolumeId = (String) in.readObject();
        // current data
        currentAccess = (Integer) in.readObject();
        currentAccessMode = (String) in.readObject();
        currentAvailability = (Integer) in.readObject();
        currentBlockSize = (BigInteger) in.readObject();
        currentDataOrganization = (Integer) in.readObject();
        // No verify() runs on the way in, so the fields hold exactly what was written. An element
        // name or description is neither rechecked nor normalised here.
        currentDescription = (String) in.readObject();
        currentDeviceType = (String) in.readObject();
        currentElementName = (String) in.readObject();
        currentIsBasedOnUnderlyingRedundancy = (Boolean) in.readObject();
        currentName = (String) in.readObject();
        currentNumberOfBlocks = (BigInteger) in.readObject();
        currentOwnerUserid = (String) in.readObject();
        currentOwnerDeviceNumber = (String) in.readObject();
        currentRange = (Long) in.readObject();
        currentSequentialAccess = (Boolean) in.readObject();
        currentStartLoc = (Long) in.readObject();
        currentDeviceNumber = (String) in.readObject();
        currentVolumeId = (String) in.readObject();
        // information about guest OSs using this disk as an essential disk
        listOfGuestOSUsingDiskAsEssentialDisk = (ArrayList) in.readObject();
        // This primitive boolean is read with readBoolean to match the writeBoolean in
        // writeExternal. Reading it with readObject would misread the stream from this point on.
        guestOSsUsingDisksAsEssentialDisksFilledIn = in.readBoolean();
        // sharing information
        // We can safely cast since we know we have stored either a nameDescriptionAndInstanceNameSet
        // or null
        installImageSharingDisk = (NameDescriptionAndInstanceNameSet)in.readObject();
        containerSharingDisk = (NameDescriptionAndInstanceNameSet)in.readObject();
        // Both sharing "IsSupported" methods answer from this single flag.
        sharingInformationFilledIn = in.readBoolean();
        // place here conditional statements to read in added fields for later
        // revisions of the class
        if (minorReadVersion == 1)
        {
            // read in later updates
        }
        if (minorReadVersion == 0)
        {
            // read in later updates
        }
    }
    /**
     * Writes out the contents of this DiskInformation to the given
     * ObjectOutput.
     * 
     * @param out
     *            The ObjectOutput to write to.
     * @throws java.io.IOException
     *             Thrown if there is a problem doing the write.
     */
    public void writeExternal(ObjectOutput out) throws IOException
    {
        // The version pair is written ahead of every field so readExternal can reject an
        // incompatible major version before parsing the rest.
        out.writeInt(majorVersion);
        out.writeInt(minorVersion);
        // write out fields, ordering must match order in which they are read
        // non basic types
        out.writeObject(DeviceID);
        out.writeObject(SystemName);
        // writeObject requires every non-null object written here to be serializable. That
        // includes ObjectReference, the guest list elements and the sharing sets; otherwise the
        // write fails with NotSerializableException.
        out.writeObject(objRef);
        // original data
        out.writeObject(originalAccess);
        out.writeObject(originalAccessMode);
        out.writeObject(originalAvailability);
        out.writeObject(originalBlockSize);
        out.writeObject(originalDataOrganization);
        out.writeObject(originalDescription);
        out.writeObject(originalDeviceType);
        out.writeObject(originalElementName);
        out.writeObject(originalIsBasedOnUnderlyingRedundancy);
        out.writeObject(originalName);
        out.writeObject(originalNumberOfBlocks);
        out.writeObject(originalOwnerUserid);
        out.writeObject(originalOwnerDeviceNumber);
        out.writeObject(originalRange);
        out.writeObject(originalSequentialAccess);
        out.writeObject(originalStartLoc);
        out.writeObject(originalDeviceNumber);
        out.writeObject(originalVolumeId);
        // current data
        out.writeObject(currentAccess);
        out.writeObject(currentAccessMode);
        out.writeObject(currentAvailability);
        out.writeObject(currentBlockSize);
        out.writeObject(currentDataOrganization);
        out.writeObject(currentDescription);
        out.writeObject(currentDeviceType);
        out.writeObject(currentElementName);
        out.writeObject(currentIsBasedOnUnderlyingRedundancy);
        out.writeObject(currentName);
        out.writeObject(currentNumberOfBlocks);
        out.writeObject(currentOwnerUserid);
        out.writeObject(currentOwnerDeviceNumber);
        out.writeObject(currentRange);
        out.writeObject(currentSequentialAccess);
        out.writeObject(currentStartLoc);
        out.writeObject(currentDeviceNumber);
        out.writeObject(currentVolumeId);
        // information about guest OSs using this disk as an essential disk
        out.writeObject(listOfGuestOSUsingDiskAsEssentialDisk);
        // information whether this value is supported or not
        out.writeBoolean(guestOSsUsingDisksAsEssentialDisksFilledIn);
        // sharing information
        // each is either null or a NameDescriptionAndInstanceNameSet
        out.writeObject(installImageSharingDisk);
        out.writeObject(containerSharingDisk);
        // Anything added for a later minor version has to be written after this boolean.
        // readExternal reads this whole sequence unconditionally before it looks at
        // minorReadVersion.
        out.writeBoolean(sharingInformationFilledIn);
    }
}

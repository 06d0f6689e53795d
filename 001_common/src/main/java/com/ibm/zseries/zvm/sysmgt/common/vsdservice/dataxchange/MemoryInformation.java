/*
 * Holds one memory extent's properties as pairs of original and current values, plus single name,
 * device ID, system name and object reference fields, and carries them across streams through
 * Externalizable. The constructor seeds both halves of each pair from the same arguments, copies
 * the two string arrays for the current side, and then turns null descriptions into empty strings.
 * After construction only setDescription changes state: it rewrites currentDescription, runs
 * verify, and rolls the change back if verify throws. Every other setter is empty, and the
 * IsModifiable flags match that. wasModified and equals read the pairs back, while writeExternal
 * and readExternal must keep one identical field order after a leading major and minor version.
 */
package com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigInteger;

/**
 * Because the class implements Externalizable, stream content comes only from writeExternal and
 * readExternal. Deserialization creates the object through the public no-argument constructor
 * before readExternal fills the fields.
 */
public class MemoryInformation implements Externalizable
{
    /**
     * This value is written into the class descriptor of every stream. A reader whose class
     * carries a different value rejects the stream before readExternal runs, separately from the
     * majorVersion check below.
     */
    static final long serialVersionUID = -587429753401617152L;

    /**
     * These are written as the first two ints of every stream. readExternal refuses a stream whose
     * major value differs from majorVersion but accepts any minor value. getDXCVersion joins them,
     * giving "1.0".
     */
    private static final int majorVersion = 1,
                             minorVersion = 0;

    /**
     * These stay -1 unless readExternal has run, and getReadDXCVersion uses the pair of -1 values
     * to report that the object was built in memory rather than read.
     */
    private int majorReadVersion = -1,
                minorReadVersion = -1;

    /**
     * Each of these three properties has a single field, so its plain getter and its Modified
     * getter return the same value, and no setter changes it.
     */
    private String Name,
                   DeviceID,
                   SystemName;
    /**
     * Returned by getInstanceName and compared in equals, where two null references count as equal
     * and a single null does not.
     */
    private ObjectReference objRef;

    /**
     * These are set at construction or from the stream. Apart from initialVerify turning a null
     * originalDescription into "", no shown method reassigns them afterwards.
     */
    private Integer originalAccess;
    private Integer originalAvailability;
    private BigInteger originalBlockSize;
    private Integer originalDataOrganization;
    private String originalDescription;
    private String originalElementName;
    private BigInteger originalEndingAddress;
    private String originalErrorMethodology;
    /**
     * This holds the very array passed to the constructor, not a copy, so later edits the caller
     * makes to that array show up here. The current counterpart is a separate copy.
     */
    private String[] originalIdentifyingDescriptions;
    private BigInteger originalMaxMemorySize;
    private BigInteger originalMemorySize;
    private BigInteger originalNumberOfBlocks;
    private String[] originalOtherIdentifyingInfo;
    private BigInteger originalStartingAddress;

    /**
     * These start equal to the originals after construction. Afterwards only currentDescription
     * can change, through setDescription.
     */
    private Integer currentAccess;
    private Integer currentAvailability;
    private BigInteger currentBlockSize;
    private Integer currentDataOrganization;
    private String currentDescription;
    private String currentElementName;
    private BigInteger currentEndingAddress;
    private String currentErrorMethodology;
    /**
     * Null when the constructor got a null array; otherwise a fresh array holding the same String
     * references as the original, so replacing an element in one array leaves the other unchanged.
     */
    private String[] currentIdentifyingDescriptions;
    private BigInteger currentMaxMemorySize;
    private BigInteger currentMemorySize;
    private BigInteger currentNumberOfBlocks;
    private String[] currentOtherIdentifyingInfo;
    private BigInteger currentStartingAddress;

    /**
     * Externalizable deserialization needs this constructor. All properties stay null and both
     * read versions stay -1 until readExternal fills them, and no verify step runs on this path.
     */
    public MemoryInformation() {}
    
    /**
     * Null arguments are accepted and stored as null, except that the description pair is replaced
     * by "" in initialVerify. The declared ParameterException can only come from initialVerify,
     * whose shown body never throws.
     */
    public MemoryInformation(String inName, String inDeviceID,
                               String inSystemName, ObjectReference instanceName,
                               Integer inAccess,
                               Integer inAvailability,
                               BigInteger inBlockSize,
                               Integer inDataOrganization,
                               String inDescription,
                               String inElementName,
                               BigInteger inEndingAddress,
                               String inErrorMethodology,
                               String[] inIdentifyingDescriptions,
                               BigInteger inMaxMemorySize,
                               BigInteger inMemorySize,
                               BigInteger inNumberOfBlocks,
                               String[] inOtherIdentifyingInfo,
                               BigInteger inStartingAddress)
           throws ParameterException
    {
        // set name for this memory object
        Name = inName;
        
        // set deviceid
        DeviceID = inDeviceID;
        
        // set system name
        SystemName = inSystemName;

        // set instance name
        objRef = instanceName;
        
        // current and original values both start out as passed in
        currentAccess = originalAccess = inAccess;
        currentAvailability = originalAvailability = inAvailability;
        currentBlockSize = originalBlockSize = inBlockSize;
        currentDataOrganization = originalDataOrganization = inDataOrganization;
        currentDescription = originalDescription = inDescription;
        currentElementName = originalElementName = inElementName;
        currentEndingAddress = originalEndingAddress = inEndingAddress;
        currentErrorMethodology = originalErrorMethodology = inErrorMethodology;
        // The original keeps the caller's reference, while the current side gets its own array
        // below. For example, with input {"a","b"}, if the caller later sets its element 0 to "x",
        // getIdentifyingDescriptions shows "x" but getModifiedIdentifyingDescriptions still shows
        // "a".
        originalIdentifyingDescriptions = inIdentifyingDescriptions;

        // create separate copies of the identifying descriptions array to work with
        // separately for the current and original ones. either set both to null or
        // copy the array to the other one.
        if (inIdentifyingDescriptions != null)
        {
            currentIdentifyingDescriptions = new String[inIdentifyingDescriptions.length];
            // arraycopy copies the references over the whole length, so an empty input array gives
            // an empty current array, not null.
            System.arraycopy(inIdentifyingDescriptions, 0, currentIdentifyingDescriptions, 0, inIdentifyingDescriptions.length);
        }

        currentMaxMemorySize = originalMaxMemorySize = inMaxMemorySize;
        currentMemorySize = originalMemorySize = inMemorySize;
        currentNumberOfBlocks = originalNumberOfBlocks = inNumberOfBlocks;
        // This follows the same split as the identifying descriptions: the original shares the
        // caller's array, and the current side gets a copy below or stays null when the input is
        // null.
        originalOtherIdentifyingInfo = inOtherIdentifyingInfo;

        if (inOtherIdentifyingInfo != null)
        {
            currentOtherIdentifyingInfo = new String[inOtherIdentifyingInfo.length];

            System.arraycopy(inOtherIdentifyingInfo, 0, currentOtherIdentifyingInfo, 0, inOtherIdentifyingInfo.length);
        }

        currentStartingAddress = originalStartingAddress = inStartingAddress;
        
        // This runs last so that both description fields are already assigned before the null
        // check. If it ran earlier, it would turn the default nulls into "" and the assignments
        // that follow would then overwrite them with the raw arguments.
        initialVerify();
    }
    
    /** Get the DeviceID. */
    public String getDeviceID()
    {
        return DeviceID;
    }

    /** Gets the Data Exchange Class version for this VSD release. */
    public String getDXCVersion()
    {
        // Built from the static constants, so every instance returns "1.0" whatever stream it came
        // from. getReadDXCVersion reports the stream's own version instead.
        String verPieces = new String(majorVersion + "." + minorVersion);

        return (verPieces);
    }

    /**
     * Get the version information of the Data Exchange Class used for the reading of
     * this object if and only if this object was read from a serialized form. If not
     * read from serial, it will return a value of "-1.-1".
     *
     * @return String containing the Data Exchange Class version. returns "-1.-1" if
     *          object was not read from serial form.
     */
    public String getReadDXCVersion()
    {
        if ((majorReadVersion == -1) && (minorReadVersion == -1))
        {
            // This text is returned for objects built in memory. A successful readExternal stores
            // a major value equal to majorVersion, so it can never lead here.
            return new String("-1.-1");
        }

        // For example, after reading a stream written with 1 and 0, this returns "1.0".
        String verPieces = new String(majorReadVersion + "." + minorReadVersion);

        return (verPieces);
    }

    /**
     * Returns the stored reference itself, not a copy.
     */
    public ObjectReference getInstanceName()      { return (objRef); }

    /** The original name. */
    public String getName()
    { return Name; }

    /** The original access. */
    public Integer getAccess()       { return (originalAccess); }

    /** Original availability. */
    public Integer getAvailability()            { return (originalAvailability); }

    /** Original block size for this storage media. */
    public BigInteger getBlockSize()                   { return (originalBlockSize); }

    /** Original data organization for this storage media. */
    public Integer getDataOrganization()           { return (originalDataOrganization); }

    /** Original description for this storage media. */
    public String getDescription()                { return (originalDescription); }

    /** Original element name for this storage media. */
    public String getElementName()               { return (originalElementName); }

    /** Original ending address for this storage media. */
    public BigInteger getEndingAddress()                { return (originalEndingAddress); }

    /** Original error methodology for this storage media. */
    public String getErrorMethodology()          { return (originalErrorMethodology); }

    /** Original identifying descriptions for this storage media. */
    public String[] getIdentifyingDescriptions()  { return (originalIdentifyingDescriptions); }

    /** Original maximum memory size for this storage media. */
    public BigInteger getMaxMemorySize()                { return (originalMaxMemorySize); }

    /** Original memory size for this storage media. */
    public BigInteger getMemorySize()                   { return (originalMemorySize); }

    /** Original number of blocks for this storage media. */
    public BigInteger getNumberOfBlocks()               { return (originalNumberOfBlocks); }

    /** Original other identifying information for this storage media. */
    public String[] getOtherIdentifyingInfo()     { return (originalOtherIdentifyingInfo); }

    /** Original starting address for this storage media. */
    public BigInteger getStartingAddress()              { return (originalStartingAddress); }

    /** Original system name for this storage media. */
    public String getSystemName()                { return (SystemName); }

    /** Modified name for this storage media. */
    public String getModifiedName()                { return (Name); }

    /** Modified device id for this storage media. */
    public String getModifiedDeviceID()                  { return DeviceID; }

    /** Modified access for this storage media. */
    public Integer getModifiedAccess()            { return (currentAccess); }

    /** Modified availability for this storage media. */
    public Integer getModifiedAvailability()      { return (currentAvailability); }

    /** Modified block size for this storage media. */
    public BigInteger getModifiedBlockSize()            { return (currentBlockSize); }

    /** Modified data organization for this storage media. */
    public Integer getModifiedDataOrganization()   { return (currentDataOrganization); }

    /** Modified description for this storage media. */
    public String getModifiedDescription()        { return (currentDescription); }

    /** Modified element name for this storage media. */
    public String getModifiedElementName()        { return (currentElementName); }

    /** Modified ending address for this storage media. */
    public BigInteger getModifiedEndingAddress()        { return (currentEndingAddress); }

    /** Modified error methodology for this storage media. */
    public String getModifiedErrorMethodology()   { return (currentErrorMethodology); }

    /** Modified identifying descriptions for this storage media. */
    public String[] getModifiedIdentifyingDescriptions()  { return (currentIdentifyingDescriptions); }

    /** Modified maximum memory size for this storage media. */
    public BigInteger getModifiedMaxMemorySize()        { return (currentMaxMemorySize); }

    /** Modified memory size for this storage media. */
    public BigInteger getModifiedMemorySize()           { return (currentMemorySize); }

    /** Modified number of blocks for this storage media. */
    public BigInteger getModifiedNumberOfBlocks()       { return (currentNumberOfBlocks); }

    /** Modified other identifying information for this storage media. */
    public String[] getModifiedOtherIdentifyingInfo()     { return (currentOtherIdentifyingInfo); }

    /** Modified starting address for this storage media. */
    public BigInteger getModifiedStartingAddress()       { return (currentStartingAddress); }

    /** Modified system name for this storage media. */
    public String getModifiedSystemName()         { return (SystemName); }

    // these properties are not modifiable; their setters do nothing
    public void setAccess(Integer inAccess) throws ParameterException { }

    public void setAvailability(Integer inAvailability) throws ParameterException { }

    public void setBlockSize(BigInteger inBlockSize) throws ParameterException { }

    public void setDataOrganization(Integer inDataOrganization) throws ParameterException { }

    /**
     * Description for this storage extent.
     * 
     * @param inDescription
     *            description for storage extent.
     * @throws ParameterException
     */
    public void setDescription(String inDescription) throws ParameterException
    {
        // The previous value is kept so the field can be restored if verify throws.
        String temp = currentDescription;

        // The value is assigned before verify because verify checks and normalizes the field, not
        // an argument. For example, setDescription(null) leaves currentDescription as "".
        currentDescription = inDescription;

        try
        {
            verify();
        }
        catch (ParameterException pe)
        {
            // restore the previous value in case of an exception.
            currentDescription = temp;

            // The same exception is rethrown after the rollback, so the caller sees the failure
            // and the object keeps its previous description.
            throw pe;
        }
    }

    public void setElementName(String inElementName) throws ParameterException { }

    public void setEndingAddress(BigInteger inEndingAddress) throws ParameterException { }

    public void setErrorMethodology(String inErrorMethodology) throws ParameterException { }

    /**
     * The array setters ignore their argument too. The current arrays can therefore differ from
     * the originals only through in-place edits of the arrays that the Modified getters return,
     * since those getters hand out the fields themselves.
     */
    public void setIdentifyingDescriptions(String[] inIdentifyingDescriptions) throws ParameterException { }

    public void setMaxMemorySize(BigInteger inMaxMemorySize) throws ParameterException { }

    public void setMemorySize(BigInteger inMemorySize) throws ParameterException { }

    public void setNumberOfBlocks(BigInteger inNumberOfBlocks) throws ParameterException { }

    public void setOtherIdentifyingInfo(String[] inOtherIdentifyingInfo) throws ParameterException { }

    public void setStartingAddress(BigInteger inStartingAddress) throws ParameterException { }

    public void setSystemName(String inSystemName) throws ParameterException { }

    public void setDeviceID(String inDeviceID) throws ParameterException { }

    public void setName(String inName) throws ParameterException { }

    /**
     * Of these flags, only descriptionIsModifiable returns true, which matches setDescription
     * being the only setter with a body. Callers can check them to know which setters have any
     * effect.
     */
    public boolean nameIsModifiable()            { return false; }

    public boolean accessIsModifiable()          { return false; }
    public boolean availabilityIsModifiable()    { return false; }
    public boolean blockSizeIsModifiable()       { return false; }
    public boolean dataOrganizationIsModifiable()
    { return false; }
    public boolean descriptionIsModifiable()
    { return true; }
    public boolean deviceIDIsModifiable()
    { return false; }
    public boolean elementNameIsModifiable()     { return false; }
    public boolean endingAddressIsModifiable()   { return false; }
    public boolean errorMethodologyIsModifiable() { return false; }
    public boolean identifyingDescriptionsIsModifiable()  { return false; }
    public boolean maxMemorySizeIsModifiable()   { return false; }
    public boolean memorySizeIsModifiable()      { return false; }
    public boolean numberOfBlocksIsModifiable()  { return false; }
    public boolean otherIdentifyingInfoIsModifiable()  { return false; }
    public boolean startingAddressIsModifiable() { return false; }
    public boolean systemNameIsModifiable()      { return false; }

    /**
     * Every property reports supported, including those that cannot be modified.
     */
    public boolean nameIsSupported()   { return true; }

    public boolean accessIsSupported()           { return true; }
    public boolean availabilityIsSupported()     { return true; }
    public boolean blockSizeIsSupported()        { return true; }
    public boolean dataOrganizationIsSupported() { return true; }
    public boolean descriptionIsSupported()      { return true; }
    public boolean deviceIDIsSupported()         { return true; }
    public boolean elementNameIsSupported()      { return true; }
    public boolean endingAddressIsSupported()    { return true; }
    public boolean errorMethodologyIsSupported() { return true; }
    public boolean identifyingDescriptionsIsSupported()  { return true; }
    public boolean maxMemorySizeIsSupported()    { return true; }
    public boolean memorySizeIsSupported()       { return true; }
    public boolean numberOfBlocksIsSupported()   { return true; }
    public boolean otherIdentifyingInfoIsSupported()  { return true; }
    public boolean startingAddressIsSupported()  { return true; }
    public boolean systemNameIsSupported()       { return true; }

    /**
     * Makes certain something has been modified: description can be modified for now.
     *
     * @return boolean True if there is modified information, false otherwise.
     */
    public boolean wasModified()
    {
        // Only the description pair is compared, because setDescription is the only setter that
        // changes a current value. The result is whatever ZVMInformation.isStringEqual gives for
        // the original and the current description.
        if (!ZVMInformation.isStringEqual(originalDescription, currentDescription))
        {
            return (true);
        }

        return (false);
    }

    /**
     * Check if two <code>MemoryInformation</code> objects are equal (value of each object property
     * must match and be of the same type).
     */
    public boolean equals(Object obj)
    {
        MemoryInformation memInfo;

        // Anything that is not a MemoryInformation gives false through the final return, and null
        // does too because instanceof is false for null.
        if (obj instanceof MemoryInformation)
        {
            memInfo = (MemoryInformation)obj;

            // getDXCVersion is built from static constants, so two plain instances of this class
            // always pass this check. It can only fail when a subclass overrides getDXCVersion.
            if (!ZVMInformation.isStringEqual(getDXCVersion(), memInfo.getDXCVersion()))
            {
                return (false);
            }

            // compare object references
            if ((objRef != null) && (memInfo.getInstanceName() != null))
            {
                // When both references are present, ObjectReference.equals decides.
                if (!objRef.equals(memInfo.getInstanceName()))
                {
                    return (false);
                }
            }
            else if ((objRef != null) || (memInfo.getInstanceName() != null))
            {
                // Exactly one side is null here, since the case where both are non-null was
                // handled above. Two nulls fall through as equal.
                return (false);
            }

            // From here on, each original field is compared with the other object's plain getter
            // and each current field with its Modified getter. Two objects with the same originals
            // but different current descriptions are therefore unequal.
            if (!ZVMInformation.isStringEqual(originalDescription, memInfo.getDescription()))
            {
                return (false);
            }

            if (!ZVMInformation.isStringEqual(currentDescription, memInfo.getModifiedDescription()))
            {
                return (false);
            }

            if (!ZVMInformation.isStringEqual(originalElementName, memInfo.getElementName()))
            {
                return (false);
            }

            if (!ZVMInformation.isStringEqual(currentElementName, memInfo.getModifiedElementName()))
            {
                return (false);
            }

            // Name, DeviceID and SystemName are compared once each, since they have no
            // original/current pair.
            if (!ZVMInformation.isStringEqual(DeviceID, memInfo.getDeviceID()))
            {
                return (false);
            }

            if (!ZVMInformation.isStringEqual(Name, memInfo.getName()))
            {
                return (false);
            }

            if (!ZVMInformation.isStringEqual(SystemName, memInfo.getSystemName()))
            {
                return (false);
            }

            if (!ZVMInformation.isIntegerEqual(originalAccess, memInfo.getAccess()))
            {
                return (false);
            }

            if (!ZVMInformation.isIntegerEqual(currentAccess, memInfo.getModifiedAccess()))
            {
                return (false);
            }

            if (!ZVMInformation.isIntegerEqual(originalAvailability, memInfo.getAvailability()))
            {
                return (false);
            }

            if (!ZVMInformation.isIntegerEqual(currentAvailability, memInfo.getModifiedAvailability()))
            {
                return (false);
            }

            if (!ZVMInformation.isBigIntegerEqual(originalBlockSize, memInfo.getBlockSize()))
            {
                return (false);
            }

            if (!ZVMInformation.isBigIntegerEqual(currentBlockSize, memInfo.getModifiedBlockSize()))
            {
                return (false);
            }

            if (!ZVMInformation.isIntegerEqual(originalDataOrganization, memInfo.getDataOrganization()))
            {
                return (false);
            }

            if (!ZVMInformation.isIntegerEqual(currentDataOrganization, memInfo.getModifiedDataOrganization()))
            {
                return (false);
            }

            if (!ZVMInformation.isBigIntegerEqual(originalEndingAddress, memInfo.getEndingAddress()))
            {
                return (false);
            }

            if (!ZVMInformation.isBigIntegerEqual(currentEndingAddress, memInfo.getModifiedEndingAddress()))
            {
                return (false);
            }

            if (!ZVMInformation.isStringEqual(originalErrorMethodology, memInfo.getErrorMethodology()))
            {
                return (false);
            }

            if (!ZVMInformation.isStringEqual(currentErrorMethodology, memInfo.getModifiedErrorMethodology()))
            {
                return (false);
            }

            // The array helper is used because equals on an array tests identity only.
            if (!ZVMInformation.isStringArrayEqual(originalIdentifyingDescriptions,
                                                   memInfo.getIdentifyingDescriptions()))
            {
                return (false);
            }

            if (!ZVMInformation.isStringArrayEqual(currentIdentifyingDescriptions,
                                                   memInfo.getModifiedIdentifyingDescriptions()))
            {
                return (false);
            }

            if (!ZVMInformation.isBigIntegerEqual(originalMaxMemorySize, memInfo.getMaxMemorySize()))
            {
                return (false);
            }

            if (!ZVMInformation.isBigIntegerEqual(currentMaxMemorySize, memInfo.getModifiedMaxMemorySize()))
            {
                return (false);
            }

            if (!ZVMInformation.isBigIntegerEqual(originalMemorySize, memInfo.getMemorySize()))
            {
                return (false);
            }

            if (!ZVMInformation.isBigIntegerEqual(currentMemorySize, memInfo.getModifiedMemorySize()))
            {
                return (false);
            }

            if (!ZVMInformation.isBigIntegerEqual(originalNumberOfBlocks, memInfo.getNumberOfBlocks()))
            {
                return (false);
            }

            if (!ZVMInformation.isBigIntegerEqual(currentNumberOfBlocks, memInfo.getModifiedNumberOfBlocks()))
            {
                return (false);
            }

            if (!ZVMInformation.isStringArrayEqual(originalOtherIdentifyingInfo, memInfo.getOtherIdentifyingInfo()))
            {
                return (false);
            }

            if (!ZVMInformation.isStringArrayEqual(currentOtherIdentifyingInfo, memInfo.getModifiedOtherIdentifyingInfo()))
            {
                return (false);
            }

            if (!ZVMInformation.isBigIntegerEqual(originalStartingAddress, memInfo.getStartingAddress()))
            {
                return (false);
            }

            if (!ZVMInformation.isBigIntegerEqual(currentStartingAddress, memInfo.getModifiedStartingAddress()))
            {
                return (false);
            }

            // This is reached only after every property matched. The read versions are not part of
            // the comparison, so an object read from a stream can equal one built in memory.
            return (true);
        }

        return (false);
    }

    /**
     * Get <code>MemoryInformation</code> object information as a String.
     */
    public String toString()
    {
        // One "label=value" line is appended per field, and null fields print as "null" through
        // string concatenation.
        StringBuffer out = new StringBuffer();

        out.append("ProcessorInformation object data output:\n");
        out.append("majorVersion=" + majorVersion + "\n");
        out.append("minorVersion=" + minorVersion + "\n");
        out.append("majorReadVersion=" + majorReadVersion + "\n");
        out.append("minorReadVersion=" + minorReadVersion + "\n");
        out.append("DeviceID=" + DeviceID + "\n");
        out.append("Name=" + Name + "\n");
        out.append("SystemName=" + SystemName + "\n");
        out.append("instanceName=" + objRef + "\n");
        out.append("originalDescription=" + originalDescription + "\n");
        out.append("originalElementName=" + originalElementName + "\n");
        out.append("originalAccess=" + originalAccess + "\n");
        out.append("originalAvailability=" + originalAvailability + "\n");
        out.append("originalBlockSize=" + originalBlockSize + "\n");
        out.append("originalDataOrganization=" + originalDataOrganization + "\n");
        out.append("originalEndingAddress=" + originalEndingAddress + "\n");
        out.append("originalErrorMethodology=" + originalErrorMethodology + "\n");
        // Arrays go through the helper with a label because concatenating an array directly would
        // print only its type and hash code.
        ZVMInformation.printStringArray(out,
                                        "originalIdentifyingDescriptions",
                                        originalIdentifyingDescriptions);
        out.append("originalMaxMemorySize=" + originalMaxMemorySize + "\n");
        out.append("originalMemorySize=" + originalMemorySize + "\n");
        out.append("originalNumberOfBlocks=" + originalNumberOfBlocks + "\n");
        ZVMInformation.printStringArray(out,
                                        "originalOtherIdentifyingInfo",
                                        originalOtherIdentifyingInfo);
        out.append("originalStartingAddress=" + originalStartingAddress + "\n");

        // The current values follow all the originals, listed in the same field order.
        out.append("currentDescription=" + currentDescription + "\n");
        out.append("currentElementName=" + currentElementName + "\n");
        out.append("currentAccess=" + currentAccess + "\n");
        out.append("currentAvailability=" + currentAvailability + "\n");
        out.append("currentBlockSize=" + currentBlockSize + "\n");
        out.append("currentDataOrganization=" + currentDataOrganization + "\n");
        out.append("currentEndingAddress=" + currentEndingAddress + "\n");
        out.append("currentErrorMethodology=" + currentErrorMethodology + "\n");
        ZVMInformation.printStringArray(out,
                                        "currentIdentifyingDescriptions",
                                        currentIdentifyingDescriptions);
        out.append("currentMaxMemorySize=" + currentMaxMemorySize + "\n");
        out.append("currentMemorySize=" + currentMemorySize + "\n");
        out.append("currentNumberOfBlocks=" + currentNumberOfBlocks + "\n");
        ZVMInformation.printStringArray(out,
                                        "currentOtherIdentifyingInfo",
                                        currentOtherIdentifyingInfo);
        out.append("currentStartingAddress=" + currentStartingAddress + "\n");

        return (out.toString());
    }

    /**
     * Verify values set for storage extent.
     */
    private void verify()
            throws ParameterException
    {
        // a missing description becomes an empty string
       if (currentDescription == null)
        {
           // This is all the checking verify does. Null becomes "", so the descriptions are
           // non-null after construction or setDescription, and this body never throws, so it
           // never triggers the rollback in setDescription.
           currentDescription = "";
        }

    }

    /**
     * Verify values set for storage extent initially.
     */
    private void initialVerify()
            throws ParameterException
    {
        // This normalizes the original side, which verify does not touch, so both descriptions are
        // non-null for constructed objects.
        if (originalDescription == null)
        {
           originalDescription = "";
        }

        // verify then handles currentDescription, so a null inDescription leaves both fields as
        // "".
        verify();
    }

    /**
     * The data organization lookups are delegated to DiskInformation, so memory and disk objects
     * share one value-to-text mapping, and a change there affects both.
     */
    public static String translateDataOrganizationValueToText(Integer inEntityVal)
    {
        return (DiskInformation.translateDataOrganizationValueToText(inEntityVal));
    }

    public static Integer translateDataOrganizationTextToValue(String inEntityNameStr)
    {
        return (DiskInformation.translateDataOrganizationTextToValue(inEntityNameStr));
    }

    public static String[] getDataOrganizationValueMap()
    {
        return (DiskInformation.getDataOrganizationValueMap());
    }

    public static String[] getDataOrganizationTexts()
    {
        return (DiskInformation.getDataOrganizationTexts());
    }

    /**
     * The availability lookups likewise pass straight through to DiskInformation, including
     * whatever it does with null or unknown input.
     */
    public static String translateAvailabilityValueToText(Integer inValue)
    {
        return (DiskInformation.translateAvailabilityValueToText(inValue));
    }

    public static Integer translateAvailabilityTextToValue(String inText)
    {
        return (DiskInformation.translateAvailabilityTextToValue(inText));
    }

    public static String[] getAvailabilityValueMap()
    {
        return (DiskInformation.getAvailabilityValueMap());
    }

    public static String[] getAvailabilityTexts()
    {
        return (DiskInformation.getAvailabilityTexts());
    }

    /**
     * The access lookups also pass through unchanged, so their results and their handling of null
     * input are those of DiskInformation.
     */
    public static String translateAccessValueToText(Integer inValue)
    {
        return (DiskInformation.translateAccessValueToText(inValue));
    }

    public static Integer translateAccessTextToValue(String inText)
    {
        return (DiskInformation.translateAccessTextToValue(inText));
    }

    public static String[] getAccessValueMap()
    {
        return (DiskInformation.getAccessValueMap());
    }

    public static String[] getAccessTexts()
    {
        return (DiskInformation.getAccessTexts());
    }

    /**
     * Read the serialized form of this object from the stream.
     */
    public void readExternal(ObjectInput in)
            throws IOException,
                   ClassNotFoundException
    {
        // Both version ints are stored before the major check, so even a rejected stream leaves
        // them set, and getReadDXCVersion then reports its values.
        majorReadVersion = in.readInt();
        minorReadVersion = in.readInt();

        // Only the major number must match, and any minor value passes. For example, a stream
        // starting with 2 and 0 fails with a message naming 2.0 as the stream version and 1.0 as
        // this class version.
        if (majorVersion != majorReadVersion)
        {
            throw new ClassNotFoundException("Serialized object used class version "
                                             + majorReadVersion + "." + minorReadVersion +
                                             " which is incompatible with "
                                             + "this class version " + majorVersion + "." +
                                             minorVersion + "." );
        }

        // These reads must follow exactly the order of writeExternal: name, device ID, system
        // name, object reference, the fourteen originals, then the fourteen currents. Reordering,
        // adding or removing a field on one side only misaligns every later field, so casts can
        // fail with ClassCastException or fields can receive the wrong values.
        Name = (String)in.readObject();
        DeviceID = (String)in.readObject();
        SystemName = (String)in.readObject();
        objRef = (ObjectReference)in.readObject();
        originalAccess = (Integer)in.readObject();
        originalAvailability = (Integer)in.readObject();
        originalBlockSize = (BigInteger)in.readObject();
        originalDataOrganization = (Integer)in.readObject();
        originalDescription = (String)in.readObject();
        originalElementName = (String)in.readObject();
        originalEndingAddress = (BigInteger)in.readObject();
        originalErrorMethodology = (String)in.readObject();
        originalIdentifyingDescriptions = (String[])in.readObject();
        originalMaxMemorySize = (BigInteger)in.readObject();
        originalMemorySize = (BigInteger)in.readObject();
        originalNumberOfBlocks = (BigInteger)in.readObject();
        originalOtherIdentifyingInfo = (String[])in.readObject();
        originalStartingAddress = (BigInteger)in.readObject();

        // Current values are taken as stored. initialVerify does not run on this path, so null
        // descriptions in the stream stay null.
        currentAccess = (Integer)in.readObject();
        currentAvailability = (Integer)in.readObject();
        currentBlockSize = (BigInteger)in.readObject();
        currentDataOrganization = (Integer)in.readObject();
        currentDescription = (String)in.readObject();
        currentElementName = (String)in.readObject();
        currentEndingAddress = (BigInteger)in.readObject();
        currentErrorMethodology = (String)in.readObject();
        currentIdentifyingDescriptions = (String[])in.readObject();
        currentMaxMemorySize = (BigInteger)in.readObject();
        currentMemorySize = (BigInteger)in.readObject();
        currentNumberOfBlocks = (BigInteger)in.readObject();
        currentOtherIdentifyingInfo = (String[])in.readObject();
        currentStartingAddress = (BigInteger)in.readObject();

        // Minor versions 0 and 1 read nothing further. Any other minor value matches no case, so
        // nothing is read after the shared fields either way.
        switch (minorReadVersion)
        {
            case 0:
            case 1:
            break;
        }
    }

    /**
     * Write out the serialized form of this object to the stream.
     */
    public void writeExternal(ObjectOutput out) throws IOException
    {
        // The version ints go first so readExternal can reject an incompatible stream before
        // interpreting any objects.
        out.writeInt(majorVersion);
        out.writeInt(minorVersion);

        // The field order here is the stream layout that readExternal mirrors, so both methods
        // must change together. A layout change that keeps majorVersion lets an older reader
        // accept the stream and misread it.
        out.writeObject(Name);
        out.writeObject(DeviceID);
        out.writeObject(SystemName);
        out.writeObject(objRef);
        out.writeObject(originalAccess);
        out.writeObject(originalAvailability);
        out.writeObject(originalBlockSize);
        out.writeObject(originalDataOrganization);
        out.writeObject(originalDescription);
        out.writeObject(originalElementName);
        out.writeObject(originalEndingAddress);
        out.writeObject(originalErrorMethodology);
        out.writeObject(originalIdentifyingDescriptions);
        out.writeObject(originalMaxMemorySize);
        out.writeObject(originalMemorySize);
        out.writeObject(originalNumberOfBlocks);
        out.writeObject(originalOtherIdentifyingInfo);
        out.writeObject(originalStartingAddress);

        out.writeObject(currentAccess);
        out.writeObject(currentAvailability);
        out.writeObject(currentBlockSize);
        out.writeObject(currentDataOrganization);
        out.writeObject(currentDescription);
        out.writeObject(currentElementName);
        out.writeObject(currentEndingAddress);
        out.writeObject(currentErrorMethodology);
        out.writeObject(currentIdentifyingDescriptions);
        out.writeObject(currentMaxMemorySize);
        out.writeObject(currentMemorySize);
        out.writeObject(currentNumberOfBlocks);
        out.writeObject(currentOtherIdentifyingInfo);
        out.writeObject(currentStartingAddress);
    }
}

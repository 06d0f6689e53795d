/*
 * Carries the data of one virtual processor as an Externalizable record. The constructor copies
 * every argument into matching original and current fields, then initialVerify turns a null
 * description into an empty string in both. Plain getters read the original values and the
 * Modified getters read the current ones. setDescription is the only mutator, and wasModified and
 * equals compare values using the static helpers of ZVMInformation. writeExternal and readExternal
 * move a version pair followed by all fields in one fixed order.
 */
package com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Holds one virtual processor of a virtual server as two sets of values: the values it was built
 * with ("original") and the values after edits ("current"). Only the description can change
 * after construction. DeviceID, Name and SystemName have a single copy that serves as both.
 */
public class ProcessorInformation implements Externalizable
{
    /**
     * Kept for serialization compatibility. The stream layout is governed by writeExternal and
     * readExternal and by the version pair they write, not by default field serialization.
     */
    static final long serialVersionUID = 2316584530944171508L;

    /**
     * This version pair is written at the head of every serialized form. readExternal rejects a
     * stream whose major number differs.
     */
    private static final int majorVersion = 1,
                             minorVersion = 0;

    /**
     * A value of -1 means the object was built in memory rather than read from a stream.
     */
    private int majorReadVersion = -1,
                minorReadVersion = -1;

    /**
     * These three have no original/current pair. They are stored as passed and compared in equals,
     * and DeviceID alone feeds hashCode.
     */
    private String DeviceID,
                   Name,
                   SystemName;
    /**
     * Written as the fourth object of the stream, after the three single-copy strings.
     */
    private ObjectReference objRef;

    /**
     * Original values are assigned only by the constructor and readExternal. Apart from
     * initialVerify turning a null description into "", nothing changes them afterwards.
     */
    private Integer originalAddressWidth;
    private Integer originalAvailability;
    private Boolean originalBaseVirtual;
    private Boolean originalCryptographicFacility;
    private Integer originalDataWidth;
    private Boolean originalDedicated;
    /**
     * Never null after the constructor, but readExternal stores whatever the stream holds,
     * including null.
     */
    private String originalDescription;
    private String originalElementName;
    private Integer originalFamily;
    private String originalProcessorNumber;
    private String originalRole;
    private Integer originalUpgradeMethod;

    /**
     * The current values start equal to the originals. Only currentDescription is ever reassigned
     * afterwards, by setDescription.
     */
    private Integer currentAddressWidth;
    private Integer currentAvailability;
    private Boolean currentBaseVirtual;
    private Boolean currentCryptographicFacility;
    private Integer currentDataWidth;
    private Boolean currentDedicated;
    private String currentDescription;
    private String currentElementName;
    private Integer currentFamily;
    private String currentProcessorNumber;
    private String currentRole;
    private Integer currentUpgradeMethod;

    /**
     * Externalizable deserialization needs a public no-argument constructor.
     */
    public ProcessorInformation() {}

    /**
     * Builds the object with current and original values equal. Any argument may be null. A null
     * description is turned into an empty string in both sets by initialVerify. Note that
     * DeviceID comes before Name here.
     */
    public ProcessorInformation(String inDeviceID, String inName,
                                String inSystemName, ObjectReference instanceName,
                                Integer inAddressWidth,
                                Integer inAvailability,
                                Boolean inBaseVirtual,
                                Boolean inCryptographicFacility,
                                Integer inDataWidth,
                                Boolean inDedicated,
                                String inDescription,
                                String inElementName,
                                Integer inFamily,
                                String inProcessorNumber,
                                String inRole,
                                Integer inUpgradeMethod)
           throws ParameterException
    {
        // No checks or normalisation apply to these four. A null stays null and is written to the
        // stream as null.
        DeviceID = inDeviceID;
        Name = inName;
        SystemName = inSystemName;
        objRef = instanceName;

        // current and original values both start out as passed in; all are immutable types
        currentAddressWidth = originalAddressWidth = inAddressWidth;
        currentAvailability = originalAvailability = inAvailability;
        currentBaseVirtual = originalBaseVirtual = inBaseVirtual;
        currentCryptographicFacility = originalCryptographicFacility = inCryptographicFacility;
        currentDataWidth = originalDataWidth = inDataWidth;
        currentDedicated = originalDedicated = inDedicated;
        // Both fields hold the same reference here. A null is replaced separately in each, by
        // initialVerify and by verify.
        currentDescription = originalDescription = inDescription;
        currentElementName = originalElementName = inElementName;
        currentFamily = originalFamily = inFamily;
        currentProcessorNumber = originalProcessorNumber = inProcessorNumber;
        currentRole = originalRole = inRole;
        currentUpgradeMethod = originalUpgradeMethod = inUpgradeMethod;

        // This must run after every field is assigned. On return neither description is null.
        initialVerify();
    }

    /** Gets the Data Exchange Class version for this VSD release. */
    public String getDXCVersion()
    {
        // Built from the static constants, so every instance, whether built or read, returns
        // "1.0".
        return majorVersion + "." + minorVersion;
    }

    /**
     * Version of the stream this object was read from, or "-1.-1" if it was not read from one.
     */
    public String getReadDXCVersion()
    {
        // For example, readExternal accepts a stream written as version 1.2, and this method then
        // returns "1.2".
        return majorReadVersion + "." + minorReadVersion;
    }

    /**
     * Returns the stored reference itself, not a copy.
     */
    public ObjectReference getInstanceName()       { return (objRef); }

    /**
     * These three return the same values as their getModified counterparts.
     */
    public String getDeviceID()                    { return DeviceID; }
    public String getName()                        { return Name; }
    public String getSystemName()                  { return SystemName; }

    /** Original values. */
    public Integer getAddressWidth()               { return (originalAddressWidth); }
    public Integer getAvailability()               { return (originalAvailability); }
    public Boolean isBaseVirtual()                 { return (originalBaseVirtual); }
    public Boolean isCryptographicFacility()       { return (originalCryptographicFacility); }
    public Integer getDataWidth()                  { return (originalDataWidth); }

    /**
     * Unlike the other two flags this one is a plain boolean, since the panel shows it as a check
     * box without testing for null first: an unset value reads as false.
     */
    public boolean isDedicated()
    {
        // Traced: null gives false, Boolean.FALSE gives false and Boolean.TRUE gives true.
        return (originalDedicated != null) && originalDedicated.booleanValue();
    }

    /**
     * Never null for a constructed object. After readExternal it can be null if the stream held
     * null.
     */
    public String getDescription()                 { return (originalDescription); }
    public String getElementName()                 { return (originalElementName); }
    public Integer getFamily()                     { return (originalFamily); }
    public String getProcessorNumber()             { return (originalProcessorNumber); }
    public String getRole()                        { return (originalRole); }
    public Integer getUpgradeMethod()              { return (originalUpgradeMethod); }

    /** Modified (current) values. The single-copy fields return the same as above. */
    public String getModifiedDeviceID()            { return DeviceID; }
    public String getModifiedName()                { return Name; }
    public String getModifiedSystemName()          { return SystemName; }
    /**
     * Apart from the description, each of these returns the same value as its plain getter, since
     * only setDescription changes a current field.
     */
    public Integer getModifiedAddressWidth()       { return (currentAddressWidth); }
    public Integer getModifiedAvailability()       { return (currentAvailability); }
    public Boolean isModifiedBaseVirtual()         { return (currentBaseVirtual); }
    public Boolean isModifiedCryptographicFacility() { return (currentCryptographicFacility); }
    public Integer getModifiedDataWidth()          { return (currentDataWidth); }

    /** May be null, so an unset value is written back to CIM as unset. */
    public Boolean isModifiedDedicated()           { return (currentDedicated); }

    /**
     * Equal to getDescription until setDescription stores a different text.
     */
    public String getModifiedDescription()         { return (currentDescription); }
    public String getModifiedElementName()         { return (currentElementName); }
    public Integer getModifiedFamily()             { return (currentFamily); }
    public String getModifiedProcessorNumber()     { return (currentProcessorNumber); }
    public String getModifiedRole()                { return (currentRole); }
    public Integer getModifiedUpgradeMethod()      { return (currentUpgradeMethod); }

    /**
     * Description for this processor.
     *
     * @param inDescription description for the processor; null is stored as "".
     * @throws ParameterException
     */
    public void setDescription(String inDescription) throws ParameterException
    {
        // The old value is kept so that a failed verify leaves the object as it was.
        String temp = currentDescription;

        // Assigned before verify because verify works on the field, not on a parameter.
        currentDescription = inDescription;

        try
        {
            // verify replaces null with "". With an original of "CPU 00", setDescription(null)
            // stores "" and wasModified then returns true.
            verify();
        }
        catch (ParameterException pe)
        {
            // restore the previous value in case of an exception.
            currentDescription = temp;
            // The caught exception is rethrown unchanged after the rollback, so the caller sees
            // the failure and the object keeps its previous description.
            throw pe;
        }
    }

    /**
     * These flags must agree with the setters. Only description has a setter, so it is the only
     * one that reports true.
     */
    public boolean descriptionIsModifiable()            { return true; }
    public boolean processorNumberIsModifiable()        { return false; }
    public boolean dedicatedIsModifiable()              { return false; }
    public boolean cryptographicFacilityIsModifiable()  { return false; }
    public boolean baseVirtualIsModifiable()            { return false; }

    /**
     * Only these five properties have IsSupported and IsModifiable flags. The other values have
     * getters but no flags.
     */
    public boolean descriptionIsSupported()             { return true; }
    public boolean processorNumberIsSupported()         { return true; }
    public boolean dedicatedIsSupported()               { return true; }
    public boolean cryptographicFacilityIsSupported()   { return true; }
    public boolean baseVirtualIsSupported()             { return true; }

    /**
     * Only the description is compared because it is the only field a setter can change.
     *
     * @return boolean True if there is modified information, false otherwise.
     */
    public boolean wasModified()
    {
        // Traced: built with a null description, both sides are "" and this returns false. After
        // setDescription("x") it returns true, and after setDescription("") it returns false
        // again, since only the values are compared, not the call history.
        return !ZVMInformation.isStringEqual(originalDescription, currentDescription);
    }

    /**
     * Check if two <code>ProcessorInformation</code> objects are equal: the object references and
     * every original and current value must match.
     */
    public boolean equals(Object obj)
    {
        // instanceof is false for null, so equals(null) returns false. The read-version fields
        // take no part, so an object read from a stream can equal the one that was written.
        if (!(obj instanceof ProcessorInformation))
        {
            return (false);
        }
        ProcessorInformation cpu = (ProcessorInformation)obj;

        if (!ZVMInformation.isStringEqual(getDXCVersion(), cpu.getDXCVersion()))
        {
            return (false);
        }

        // Two null references count as equal. A null on just one side makes the objects unequal.
        if ((objRef != null) && (cpu.getInstanceName() != null))
        {
            if (!objRef.equals(cpu.getInstanceName()))
            {
                return (false);
            }
        }
        else if ((objRef != null) || (cpu.getInstanceName() != null))
        {
            return (false);
        }

        // The Dedicated fields are compared directly, since isDedicated() cannot tell null from
        // false.
        return ZVMInformation.isStringEqual(DeviceID, cpu.getDeviceID())
            && ZVMInformation.isStringEqual(Name, cpu.getName())
            && ZVMInformation.isStringEqual(SystemName, cpu.getSystemName())
            && ZVMInformation.isIntegerEqual(originalAddressWidth, cpu.getAddressWidth())
            && ZVMInformation.isIntegerEqual(originalAvailability, cpu.getAvailability())
            && ZVMInformation.isBooleanEqual(originalBaseVirtual, cpu.isBaseVirtual())
            && ZVMInformation.isBooleanEqual(originalCryptographicFacility, cpu.isCryptographicFacility())
            && ZVMInformation.isIntegerEqual(originalDataWidth, cpu.getDataWidth())
            && ZVMInformation.isBooleanEqual(originalDedicated, cpu.originalDedicated)
            && ZVMInformation.isStringEqual(originalDescription, cpu.getDescription())
            && ZVMInformation.isStringEqual(originalElementName, cpu.getElementName())
            && ZVMInformation.isIntegerEqual(originalFamily, cpu.getFamily())
            && ZVMInformation.isStringEqual(originalProcessorNumber, cpu.getProcessorNumber())
            && ZVMInformation.isStringEqual(originalRole, cpu.getRole())
            && ZVMInformation.isIntegerEqual(originalUpgradeMethod, cpu.getUpgradeMethod())
            && ZVMInformation.isIntegerEqual(currentAddressWidth, cpu.getModifiedAddressWidth())
            && ZVMInformation.isIntegerEqual(currentAvailability, cpu.getModifiedAvailability())
            && ZVMInformation.isBooleanEqual(currentBaseVirtual, cpu.isModifiedBaseVirtual())
            && ZVMInformation.isBooleanEqual(currentCryptographicFacility, cpu.isModifiedCryptographicFacility())
            && ZVMInformation.isIntegerEqual(currentDataWidth, cpu.getModifiedDataWidth())
            && ZVMInformation.isBooleanEqual(currentDedicated, cpu.isModifiedDedicated())
            && ZVMInformation.isStringEqual(currentDescription, cpu.getModifiedDescription())
            && ZVMInformation.isStringEqual(currentElementName, cpu.getModifiedElementName())
            && ZVMInformation.isIntegerEqual(currentFamily, cpu.getModifiedFamily())
            && ZVMInformation.isStringEqual(currentProcessorNumber, cpu.getModifiedProcessorNumber())
            && ZVMInformation.isStringEqual(currentRole, cpu.getModifiedRole())
            && ZVMInformation.isIntegerEqual(currentUpgradeMethod, cpu.getModifiedUpgradeMethod());
    }

    /**
     * Kept consistent with equals: equal objects have the same DeviceID.
     */
    public int hashCode()
    {
        // Objects with the same DeviceID share a hash even when other fields differ. A null
        // DeviceID hashes to 0.
        return (DeviceID == null) ? 0 : DeviceID.hashCode();
    }

    /**
     * Get <code>ProcessorInformation</code> object information as a String.
     */
    public String toString()
    {
        // String concatenation prints null fields as "null", e.g. "originalDedicated=null", so the
        // output shows unset values instead of failing.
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
        out.append("originalAddressWidth=" + originalAddressWidth + "\n");
        out.append("originalAvailability=" + originalAvailability + "\n");
        out.append("originalBaseVirtual=" + originalBaseVirtual + "\n");
        out.append("originalCryptographicFacility=" + originalCryptographicFacility + "\n");
        out.append("originalDataWidth=" + originalDataWidth + "\n");
        out.append("originalDedicated=" + originalDedicated + "\n");
        out.append("originalDescription=" + originalDescription + "\n");
        out.append("originalElementName=" + originalElementName + "\n");
        out.append("originalFamily=" + originalFamily + "\n");
        out.append("originalProcessorNumber=" + originalProcessorNumber + "\n");
        out.append("originalRole=" + originalRole + "\n");
        out.append("originalUpgradeMethod=" + originalUpgradeMethod + "\n");
        out.append("currentAddressWidth=" + currentAddressWidth + "\n");
        out.append("currentAvailability=" + currentAvailability + "\n");
        out.append("currentBaseVirtual=" + currentBaseVirtual + "\n");
        out.append("currentCryptographicFacility=" + currentCryptographicFacility + "\n");
        out.append("currentDataWidth=" + currentDataWidth + "\n");
        out.append("currentDedicated=" + currentDedicated + "\n");
        out.append("currentDescription=" + currentDescription + "\n");
        out.append("currentElementName=" + currentElementName + "\n");
        out.append("currentFamily=" + currentFamily + "\n");
        out.append("currentProcessorNumber=" + currentProcessorNumber + "\n");
        out.append("currentRole=" + currentRole + "\n");
        out.append("currentUpgradeMethod=" + currentUpgradeMethod + "\n");

        return (out.toString());
    }

    /**
     * Verify values set for the processor: a missing description becomes an empty string.
     */
    private void verify()
            throws ParameterException
    {
        // This null check is all verify does. Both initialVerify and setDescription run it.
        if (currentDescription == null)
        {
            currentDescription = "";
        }
    }

    /**
     * Verify values set for the processor initially. The original description is normalized
     * here, since verify also runs on every setDescription call.
     */
    private void initialVerify()
            throws ParameterException
    {
        // setDescription never touches originalDescription, so this is the only place it is
        // normalised.
        if (originalDescription == null)
        {
            originalDescription = "";
        }
        // Running verify here as well means a constructor call with a null description leaves ""
        // in both fields, and wasModified starts out false.
        verify();
    }

    /**
     * Read the serialized form of this object from the stream.
     */
    public void readExternal(ObjectInput in)
            throws IOException,
                   ClassNotFoundException
    {
        // The two ints come before any object because writeExternal writes them first. Reading in
        // another order would misread the stream.
        majorReadVersion = in.readInt();
        minorReadVersion = in.readInt();

        // Only the major number decides compatibility.
        if (majorVersion != majorReadVersion)
        {
            // Thrown before any field is read, so on a version 2.0 stream every field keeps its
            // value from the no-argument constructor, and the message ends "class version 2.0
            // which is incompatible with this class version 1.0.".
            throw new ClassNotFoundException("Serialized object used class version "
                                             + majorReadVersion + "." + minorReadVersion +
                                             " which is incompatible with "
                                             + "this class version " + majorVersion + "." +
                                             minorVersion + "." );
        }

        // The field order here must match writeExternal exactly.
        DeviceID = (String)in.readObject();
        Name = (String)in.readObject();
        SystemName = (String)in.readObject();
        objRef = (ObjectReference)in.readObject();
        // Each cast throws ClassCastException when the stream holds another type at this position,
        // which happens when the read and write orders drift apart.
        originalAddressWidth = (Integer)in.readObject();
        originalAvailability = (Integer)in.readObject();
        originalBaseVirtual = (Boolean)in.readObject();
        originalCryptographicFacility = (Boolean)in.readObject();
        originalDataWidth = (Integer)in.readObject();
        originalDedicated = (Boolean)in.readObject();
        // initialVerify does not run on this path, so the descriptions come back exactly as
        // written, and a null in the stream stays null.
        originalDescription = (String)in.readObject();
        originalElementName = (String)in.readObject();
        originalFamily = (Integer)in.readObject();
        originalProcessorNumber = (String)in.readObject();
        originalRole = (String)in.readObject();
        originalUpgradeMethod = (Integer)in.readObject();
        currentAddressWidth = (Integer)in.readObject();
        currentAvailability = (Integer)in.readObject();
        currentBaseVirtual = (Boolean)in.readObject();
        currentCryptographicFacility = (Boolean)in.readObject();
        currentDataWidth = (Integer)in.readObject();
        currentDedicated = (Boolean)in.readObject();
        // Because both descriptions are restored as written, wasModified on the copy gives the
        // same answer as on the writer.
        currentDescription = (String)in.readObject();
        currentElementName = (String)in.readObject();
        currentFamily = (Integer)in.readObject();
        currentProcessorNumber = (String)in.readObject();
        currentRole = (String)in.readObject();
        currentUpgradeMethod = (Integer)in.readObject();
    }

    /**
     * Write out the serialized form of this object to the stream.
     */
    public void writeExternal(ObjectOutput out) throws IOException
    {
        // The version pair leads the stream so that readExternal can reject an unknown major
        // version before touching any field.
        out.writeInt(majorVersion);
        out.writeInt(minorVersion);

        // This order is the wire format. Keep it identical to readExternal.
        out.writeObject(DeviceID);
        out.writeObject(Name);
        out.writeObject(SystemName);
        // The object reference goes out through writeObject, so its class must be serializable, or
        // this throws NotSerializableException.
        out.writeObject(objRef);
        // Boxed values go out as objects, so a null Integer or Boolean survives the round trip as
        // null rather than as 0 or false.
        out.writeObject(originalAddressWidth);
        out.writeObject(originalAvailability);
        out.writeObject(originalBaseVirtual);
        out.writeObject(originalCryptographicFacility);
        out.writeObject(originalDataWidth);
        out.writeObject(originalDedicated);
        out.writeObject(originalDescription);
        out.writeObject(originalElementName);
        out.writeObject(originalFamily);
        out.writeObject(originalProcessorNumber);
        out.writeObject(originalRole);
        out.writeObject(originalUpgradeMethod);
        // The current set follows the original set in the same field order that readExternal
        // reads.
        out.writeObject(currentAddressWidth);
        out.writeObject(currentAvailability);
        out.writeObject(currentBaseVirtual);
        out.writeObject(currentCryptographicFacility);
        out.writeObject(currentDataWidth);
        out.writeObject(currentDedicated);
        // For any constructed object, currentDescription is written already normalised by verify,
        // so it is never null here.
        out.writeObject(currentDescription);
        out.writeObject(currentElementName);
        out.writeObject(currentFamily);
        out.writeObject(currentProcessorNumber);
        out.writeObject(currentRole);
        out.writeObject(currentUpgradeMethod);
    }
}

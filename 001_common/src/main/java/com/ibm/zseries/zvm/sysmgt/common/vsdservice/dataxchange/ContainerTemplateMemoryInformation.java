/*
 * Holds the memory settings of a container template as two copies: the values it was built or read
 * with, and the values as changed since. Every change to the current copy is checked against size
 * rules. The constructors fill both copies from the same arguments and run initialVerify, which
 * gives a null description or null sizes their defaults before verify checks the current copy.
 * Each setter writes the new current value, calls verify, and puts the old value back if verify
 * throws, so a rejected change leaves the object as it was. wasModified and equalsCurrent look at
 * the current copy and equals looks at both, while writeExternal and readExternal carry all fields
 * behind a major/minor version pair that must be read in the order it was written.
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

public class ContainerTemplateMemoryInformation implements Externalizable {
    /**
     * The stream still records this value for an Externalizable class, so changing it stops
     * streams written with the old value from being read.
     */
    static final long serialVersionUID = 5155521125292885416L;

    /**
     * Written first by writeExternal; readExternal rejects any stream whose major number differs
     * from this one.
     */
    private static final int majorVersion = 1;
    
    /**
     * Written second; readExternal records the incoming minor number but does not reject on it.
     */
    private static final int minorVersion = 0;

    /**
     * Stays -1 unless readExternal has run, so getReadDXCVersion gives "-1.-1" for an object that
     * was built rather than read.
     */
    private int majorReadVersion = -1;
    
    private int minorReadVersion = -1;
    
    /**
     * Set only by the six-argument constructor or by readExternal.
     */
    private String instanceID;
    
    private ObjectReference objRef;

    /**
     * The original fields are never touched by the setters; initialVerify only fills in their null
     * defaults.
     */
    private String originalDescription;
    
    private String originalElementName;

    private BigInteger originalSize;
    
    private BigInteger originalMaxSize;

    /**
     * The current fields are what the setters change and what verify checks and defaults.
     */
    private String currentDescription;
    
    private String currentElementName;

    private BigInteger currentSize;
    
    private BigInteger currentMaxSize;

    /**
     * Inclusive lower bound for both size and max size, and the default that verify and
     * initialVerify give a null size or max size.
     */
    public static final BigInteger MINIMUM_MEMEORY_SIZE = new BigInteger("65536");
    /**
     * Inclusive upper bound for both sizes, computed once when the class loads.
     */
    public static final BigInteger MAXIMUM_MEMEORY_SIZE = 
        new BigInteger("1152921504606846976").multiply(new BigInteger("16"));

    public ContainerTemplateMemoryInformation() {
        // Empty constructor.
    }

    /**
     * Supplies a fixed non-blank element name so the element-name check in verify passes, and
     * leaves the instance ID and reference null; null sizes here become MINIMUM_MEMEORY_SIZE.
     */
    public ContainerTemplateMemoryInformation(String description, BigInteger size, BigInteger maxSize)
            throws ParameterException {
        this(null, null, description, "placeholder", size, maxSize);
    }

    /**
     * Throws ParameterException if the element name is null or blank, or if the sizes fail the
     * range or ordering checks, so no object exists with an invalid current copy.
     */
    public ContainerTemplateMemoryInformation(String instanceID, ObjectReference instanceName, String description,
            String elementName, BigInteger size, BigInteger maxSize) throws ParameterException {
        this.instanceID = instanceID;
        this.objRef = instanceName;
        this.currentDescription = description;
        this.originalDescription = description;
        this.currentElementName = elementName;
        this.originalElementName = elementName;
        this.currentSize = size;
        this.originalSize = size;
        this.currentMaxSize = maxSize;
        // Both copies must be filled before initialVerify, because verify reads only the current
        // fields.
        this.originalMaxSize = maxSize;

        // Perform initial error checking and set default values.
        initialVerify();
    }

    public String getDXCVersion() {
        return majorVersion + "." + minorVersion;
    }

    public String getReadDXCVersion() {
        // Reports the version read from a stream rather than the class constants that
        // getDXCVersion returns.
        return new StringBuffer().append(majorReadVersion).append(".").append(minorReadVersion).toString();
    }

    public ObjectReference getInstanceName() {
        return objRef;
    }

    /**
     * The plain getters return the original copy; the getModified getters return the current copy.
     */
    public String getDescription() {
        return originalDescription;
    }
    
    public String getElementName() {
        return originalElementName;
    }

    public BigInteger getSize() {
        return originalSize;
    }
    
    public BigInteger getMaxSize() {
        return originalMaxSize;
    }
    
    public String getInstanceID() {
        return this.instanceID;
    }

    public String getModifiedDescription() {
        return currentDescription;
    }

    public String getModifiedElementName() {
        return currentElementName;
    }
    
    public BigInteger getModifiedSize() {
        return currentSize;
    }
    
    public BigInteger getModifiedMaxSize() {
        return currentMaxSize;
    }
    
    public String getModifiedInstanceID() {
        return this.instanceID;
    }

    /**
     * Each setter keeps the old value, runs verify on the new one, and restores only that field
     * before rethrowing, so a failed call changes nothing. A null argument is not rejected: verify
     * replaces it with a default.
     */
    public void setDescription(String description) throws ParameterException {
        String temp = currentDescription;
        currentDescription = description;
        try {
            verify();
        } catch (ParameterException e) {
            currentDescription = temp;
            throw e;
        }
    }
    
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

    public void setInstanceID(String instanceID) throws ParameterException {
        return;
    }
    
    /**
     * Example: with a current size of 131072, setMaxSize(65536) passes the max-size range check
     * but fails with DNZZSM526E because size exceeds max size, so the old max is restored.
     */
    public void setMaxSize(BigInteger maxSize) throws ParameterException {
        BigInteger temp = currentMaxSize;
        currentMaxSize = maxSize;
        try {
            verify();
        } catch (ParameterException e) {
            currentMaxSize = temp;
            throw e;
        }
    }
    
    public void setSize(BigInteger size) throws ParameterException {
        BigInteger temp = currentSize;
        currentSize = size;
        try {
            verify();
        } catch (ParameterException e) {
            currentSize = temp;
            throw e;
        }
    }
    
    /**
     * Both values are set before a single verify call, so a size can be raised above the old max
     * in one step. For example, from 65536/65536, setSize(131072) fails with DNZZSM526E, but
     * setSizes(131072, 131072) succeeds.
     */
    public void setSizes(BigInteger size, BigInteger maxSize) throws ParameterException {
        BigInteger temp = currentSize;
        BigInteger tempMax = currentMaxSize;
        currentSize = size;
        currentMaxSize = maxSize;
        try {
            verify();
        } catch (ParameterException e) {
            currentSize = temp;
            currentMaxSize = tempMax;
            throw e;
        }
    }

    /**
     * These flags return constants and read no state; callers can use them to decide which fields
     * to offer for change.
     */
    public boolean instanceIDIsModifiable() {
        return false;
    }

    public boolean descriptionIsModifiable() {
        return true;
    }
    
    public boolean elementNameIsModifiable() {
        return true;
    }
    
    public boolean sizeIsModifiable() {
        return true;
    }
    
    public boolean maxSizeIsModifiable() {
        return true;
    }
    
    public boolean instanceIDIsSupported() {
        return true;
    }

    public boolean descriptionIsSupported() {
        return true;
    }
    
    public boolean elementNameIsSupported() {
        return true;
    }
    
    public boolean sizeIsSupported() {
        return true;
    }
    
    public boolean maxSizeIsSupported() {
        return true;
    }
    
    /**
     * Compares each original field with its current partner and returns true at the first
     * difference. The instance ID and reference are not compared because there is only one copy of
     * each. Right after construction the answer is false, since both copies got the same arguments
     * and the same defaults.
     */
    public boolean wasModified() {
        if (!ZVMInformation.isStringEqual(originalDescription, currentDescription)) {
            return true;
        }
        if (!ZVMInformation.isStringEqual(originalElementName, currentElementName)) {
            return true;
        }
        if (!ZVMInformation.isBigIntegerEqual(originalSize, currentSize)) {
            return true;
        }
        if (!ZVMInformation.isBigIntegerEqual(originalMaxSize, currentMaxSize)) {
            return true;
        }
        return false;
    }

    /**
     * Like equals but ignores the original copy, so two objects built with different values that
     * were later set to the same current values match here.
     */
    public boolean equalsCurrent(Object obj) {
        ContainerTemplateMemoryInformation ctmInfo = null;
        if (obj instanceof ContainerTemplateMemoryInformation) {
            ctmInfo = (ContainerTemplateMemoryInformation) obj;
        } else {
            return false;
        }

        // Compares the class version from getDXCVersion, not the version read from a stream.
        if (!ZVMInformation.isStringEqual(this.getDXCVersion(), ctmInfo.getDXCVersion()))
            return false;
        if (!ZVMInformation.isStringEqual(this.instanceID, ctmInfo.getInstanceID()))
            return false;
        // The reference counts as equal when both are null, or when both are non-null and equals
        // agrees; if only one is null, the objects differ.
        if (this.objRef != null && ctmInfo.getInstanceName() != null) {
            if (!this.objRef.equals(ctmInfo.getInstanceName()))
                return false;
        } else if (this.objRef != null || ctmInfo.getInstanceName() != null) {
            return false;
        }
        if (!ZVMInformation.isStringEqual(this.currentDescription, ctmInfo
                .getModifiedDescription()))
            return false;
        if (!ZVMInformation.isStringEqual(this.currentElementName,
                ctmInfo.getModifiedElementName()))
            return false;
        if (!ZVMInformation.isBigIntegerEqual(this.currentSize, ctmInfo
                .getModifiedSize()))
            return false;
        if (!ZVMInformation.isBigIntegerEqual(this.currentMaxSize, ctmInfo
                .getModifiedMaxSize()))
            return false;

        return true;
    }
    
    /**
     * Matches only when the version, the instance ID, the reference and both the original and
     * current copies all agree.
     */
    public boolean equals(Object obj) {
        ContainerTemplateMemoryInformation ctmInfo = null;
        if (obj instanceof ContainerTemplateMemoryInformation) {
            ctmInfo = (ContainerTemplateMemoryInformation) obj;
        } else {
            return false;
        }

        if (!ZVMInformation.isStringEqual(this.getDXCVersion(), ctmInfo.getDXCVersion()))
            return false;
        if (!ZVMInformation.isStringEqual(this.instanceID, ctmInfo.getInstanceID()))
            return false;
        if (this.objRef != null && ctmInfo.getInstanceName() != null) {
            if (!this.objRef.equals(ctmInfo.getInstanceName()))
                return false;
        } else if (this.objRef != null || ctmInfo.getInstanceName() != null) {
            return false;
        }
        if (!ZVMInformation.isStringEqual(this.originalDescription, ctmInfo
                .getDescription()))
            return false;
        if (!ZVMInformation.isStringEqual(this.originalElementName,
                ctmInfo.getElementName()))
            return false;
        if (!ZVMInformation.isBigIntegerEqual(this.originalSize, ctmInfo
                .getSize()))
            return false;
        if (!ZVMInformation.isBigIntegerEqual(this.originalMaxSize, ctmInfo
                .getMaxSize()))
            return false;
        if (!ZVMInformation.isStringEqual(this.currentDescription, ctmInfo
                .getModifiedDescription()))
            return false;
        if (!ZVMInformation.isStringEqual(this.currentElementName,
                ctmInfo.getModifiedElementName()))
            return false;
        if (!ZVMInformation.isBigIntegerEqual(this.currentSize, ctmInfo
                .getModifiedSize()))
            return false;
        if (!ZVMInformation.isBigIntegerEqual(this.currentMaxSize, ctmInfo
                .getModifiedMaxSize()))
            return false;

        return true;
    }
    
    /**
     * The header names a different class from this one, and null fields print as "null" through
     * StringBuffer.append.
     */
    public String toString() {
        StringBuffer out = new StringBuffer();
        out.append("ContainerTemplateInformation object data output:\n");
        out.append("majorVersion=" + majorVersion + "\n");
        out.append("minorVersion=" + minorVersion + "\n");
        out.append(new StringBuffer().append("majorReadVersion=").append(majorReadVersion).append("\n").toString());
        out.append(new StringBuffer().append("minorReadVersion=").append(minorReadVersion).append("\n").toString());
        out.append(new StringBuffer().append("instanceID=").append(instanceID).append("\n").toString());
        out.append(new StringBuffer().append("instanceName=").append(objRef).append("\n").toString());
        out.append(new StringBuffer().append("originalDescription=").append(originalDescription).append("\n").toString());
        out.append(new StringBuffer().append("originalElementName=").append(originalElementName).append("\n").toString());
        out.append(new StringBuffer().append("originalSize=").append(originalSize).append("\n").toString());
        out.append(new StringBuffer().append("originalMaxSize=").append(originalMaxSize).append("\n").toString());
        out.append(new StringBuffer().append("currentDescription=").append(currentDescription).append("\n").toString());
        out.append(new StringBuffer().append("currentElementName=").append(currentElementName).append("\n").toString());
        out.append(new StringBuffer().append("currentSize=").append(currentSize).append("\n").toString());
        out.append(new StringBuffer().append("currentMaxSize=").append(currentMaxSize).append("\n").toString());
        return out.toString();
    }
    
    /**
     * Checks null first, then the range, then the order. For example, size 131072 with max 65536
     * is in range but larger than max, so DNZZSM526E is thrown with the fill-ins "131072" and
     * "65536".
     */
    private static void verifySize(BigInteger size, BigInteger maxSize) throws ParameterException {
        if (size != null && maxSize != null) {
            // Both bounds are inclusive, so exactly 65536 is accepted.
            if (!(size.compareTo(MINIMUM_MEMEORY_SIZE) >= 0 &&
                    size.compareTo(MAXIMUM_MEMEORY_SIZE) <= 0)) {
                NLSMessage errorMessage = new NLSMessage("DNZZSM527E");
                TWGRas.error(2147483648L, "Error: verify(): " + 
                        errorMessage.getMessageTextWithMessageNumber());
                throw new ParameterException(errorMessage);
            } else if (size.compareTo(maxSize) > 0) {
                String[] errorMsgFillIns = {size.toString(),
                        maxSize.toString()};
                NLSMessage errorMessage = new NLSMessage("DNZZSM526E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: verify(): " + 
                        errorMessage.getMessageTextWithMessageNumber());
                throw new ParameterException(errorMessage);
            }
        } else {
            NLSMessage errorMessage = new NLSMessage("DNZZSM525E");
            TWGRas.error(2147483648L, "Error: verify(): " + 
                    errorMessage.getMessageTextWithMessageNumber());
            throw new ParameterException(errorMessage);
        }
    }
    
    /**
     * Separate null and range messages let the caller tell a missing max size from an out-of-range
     * one.
     */
    private static void verifyMaxSize(BigInteger maxSize) throws ParameterException {
        if (maxSize == null) {
            NLSMessage errorMessage = new NLSMessage("DNZZSM531E");
            TWGRas.error(2147483648L, "Error: verify(): " + 
                    errorMessage.getMessageTextWithMessageNumber());
            throw new ParameterException(errorMessage);
        } else if (!(maxSize.compareTo(MINIMUM_MEMEORY_SIZE) >= 0
                && maxSize.compareTo(MAXIMUM_MEMEORY_SIZE) <= 0)) {
            NLSMessage errorMessage = new NLSMessage("DNZZSM529E");
            TWGRas.error(2147483648L, "Error: verify(): " + 
                    errorMessage.getMessageTextWithMessageNumber());
            throw new ParameterException(errorMessage);
        }
    }

    /**
     * Checks and defaults the current copy only, and may assign defaults to fields other than the
     * one a setter just changed; those defaults are not undone by the setter's rollback.
     */
    private void verify() throws ParameterException {
        // Do error checking and set defaults
        if (this.currentElementName == null || this.currentElementName.trim().length() == 0) {
            NLSMessage errorMessage = new NLSMessage("DNZZSM507E");
            TWGRas.error(2147483648L, "Error: verify(): " + 
                    errorMessage.getMessageTextWithMessageNumber());
            throw new ParameterException(errorMessage);
        }
        // Nulls here become defaults instead of errors, so setDescription(null) stores "" and
        // setSize(null) stores 65536.
        if (this.currentDescription == null) {
            this.currentDescription = "";
        }
        if (this.currentSize == null) {
            this.currentSize = MINIMUM_MEMEORY_SIZE;
        }
        if (this.currentMaxSize == null) {
            this.currentMaxSize = MINIMUM_MEMEORY_SIZE;
        }
        // The max size is checked before the size, so size 65536 with max 1000 reports the
        // max-size error DNZZSM529E rather than an ordering error.
        verifyMaxSize(currentMaxSize);
        verifySize(currentSize, currentMaxSize);
    }
    
    /**
     * Defaults the original copy the same way verify defaults the current copy, so both copies
     * stay equal after construction. The original element name gets no default; a null one is
     * caught when verify checks its current partner.
     */
    private void initialVerify() throws ParameterException {
        if (this.originalDescription == null) {
            this.originalDescription = "";
        }
        if (this.originalSize == null) {
            this.originalSize = MINIMUM_MEMEORY_SIZE;
        }
        if (this.originalMaxSize == null) {
            this.originalMaxSize = MINIMUM_MEMEORY_SIZE;
        }
        
        // Now do regular verification
        verify();
    }

    /**
     * Rebuilds every field straight from the stream, so the ten objects must be read in the same
     * order and with the same types that writeExternal uses.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Read object data in the order which it was serialized.
        // Extract the object's major/minor version #'s & save them.
        this.majorReadVersion = in.readInt();
        this.minorReadVersion = in.readInt();
        // Perform compatibility checking based on major version #
        if (majorVersion != this.majorReadVersion) {
            throw new ClassNotFoundException(
                new StringBuffer().append("Serialized object used class version ")
                    .append(this.majorReadVersion).append(".").append(this.minorReadVersion)
                    .append(" which is incompatible with ")
                    .append("this class version ").append(majorVersion)
                    .append(".").append(minorVersion).append(".").toString());
        }
        // Read data in the order it was written out in
        
        instanceID = (String) in.readObject();
        objRef = (ObjectReference) in.readObject();
        originalDescription = (String) in.readObject();
        originalElementName = (String) in.readObject();
        originalSize = (BigInteger) in.readObject();
        originalMaxSize = (BigInteger) in.readObject();
        currentDescription = (String) in.readObject();
        currentElementName = (String) in.readObject();
        currentSize = (BigInteger) in.readObject();
        currentMaxSize = (BigInteger) in.readObject();

        if (this.minorReadVersion == 1) {
            // add version 1.1 initialization here
        } else if (this.minorReadVersion == 0) {
            // there is no data for minor version 1.0 that needed to be added for this class
        }
    }

    /**
     * The two version integers must come first because readExternal reads and checks them before
     * any field.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        // Write the object's major/minor version #'s along with other data
        out.writeInt(majorVersion); // *************** DO NOT CHANGE ORDER OF THESE VALUES **************
        out.writeInt(minorVersion); // *************** DO NOT CHANGE ORDER OF THESE VALUES **************
        out.writeObject(instanceID);
        out.writeObject(objRef);
        out.writeObject(originalDescription);				// initial value
        out.writeObject(originalElementName);				// initial value
        out.writeObject(originalSize);						// initial value
        out.writeObject(originalMaxSize);					// initial value
        out.writeObject(currentDescription);				// current value
        out.writeObject(currentElementName);				// current value
        out.writeObject(currentSize);						// current value
        out.writeObject(currentMaxSize);					// current value
        // add version 1.1 write out of data here
    }
}

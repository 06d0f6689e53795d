package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.dataxchange;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Class to transfer debug information to the user In this case debug information is : plugin version, 
 * Director version and OS, OS architecture and OS version.
 */
public class DebugInformation implements Externalizable {

    /** The serial version ID of the class. */
    static final long serialVersionUID = -7578484661260790290L;
   
    /** Serialize part: major version. */
    private static final int majorVersion = 1;
    /** Serialize part: minor version. */
    private static final int minorVersion = 0;
    
    /** Serialize part: major read version. */
    private int majorReadVersion = -1;
    /** Serialize part: minor read version. */
    private int minorReadVersion = -1;
    
    /** The version of the Extension. */
    String extensionVersion;

    /** The version of IBM Director. */
    String directorVersion;

    /** The name of the operating system. */
    String osName;
    
    /** The OS architecture. */
    String osArch;
    
    /** The version of the operating system. */
    String osVersion;
    
    // ----------------------------------------------------------------

    
    /**
     * Constructor of the class.
     */
    public DebugInformation() {
    }

    /**
     * Contructor of the class.
     */
    public DebugInformation(String extensionVersion, String directorVersion, String osName, String osArch,
            String osVersion) {
        // Values are stored as given, without checks.
        this.extensionVersion = extensionVersion;
        this.directorVersion = directorVersion;
        this.osName = osName;
        this.osArch = osArch;
        this.osVersion = osVersion;
    }

    // ----------------------------------------------------------------

    /**
     * Returns the version of IBM Director.
     * 
     * @return String The IBM Director version.
     */
    public String getDirectorVersion() {
        return directorVersion;
    }

    /** 
     * Returns the version of the Director Extension.
     * 
     * @return String The version of the Director Extension.
     */
    public String getExtensionVersion() {
        return extensionVersion;
    }

    /**
     * Returns the OS architecture.
     * 
     * @return String The OS architecture.
     */
    public String getOsArch() {
        return osArch;
    }
    
    /**
     * Returns the name of the operating system.
     * 
     * @return String The name of the operating system.
     */
    public String getOsName() {
        return osName;
    }
    
    /**
     * Returns the version of the operating system.
     * 
     * @return String The version of the operating system.
     */
    public String getOsVersion() {
        return osVersion;
    }
    /**
     * Compares an object to this object.
     * 
     * @param debugInformationObject The object that Java wants to compare to this object.
     * @return boolean True or false for object is equal or not.
     */
    public boolean equals(Object debugInformationObject) {

        // Two instances are equal only when all five strings match by String.equals or are both null.
        DebugInformation debugInfo = null;

        if (debugInformationObject instanceof DebugInformation) {
            debugInfo = (DebugInformation) debugInformationObject;

            if (!equalStrings(getDirectorVersion(), debugInfo.getDirectorVersion())) {
                return false;
            }
            if (!equalStrings(getExtensionVersion(), debugInfo.getExtensionVersion())) {
                return false;
            }
            if (!equalStrings(getOsArch(), debugInfo.getOsArch())) {
            	return false;
            }
            if (!equalStrings(getOsName(), debugInfo.getOsName())) {
                return false;
            }
            if (!equalStrings(getOsVersion(), debugInfo.getOsVersion())) {
                return false;
            }
                
            // Okay, the objects are equal.
            return true;
            
        } else {
            return false;
        }
    }

    private static boolean equalStrings(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    /** 
     * String output of the object.
     * 
     * @return String Data of the object.
     */
    public String toString() {
        // One field per line. Null fields print as the text "null".
        StringBuffer out = new StringBuffer();
        
        out.append("ZvmCenterDeugInformation object data output:\n");
        out.append(new StringBuffer().append("Extension Version    = ").append(extensionVersion).append("\n").toString());
        out.append(new StringBuffer().append("IBM Director Version = ").append(directorVersion).append("\n").toString());
        out.append(new StringBuffer().append("OS Name              = ").append(osName).append("\n").toString());
        out.append(new StringBuffer().append("OS architecture      = ").append(osArch).append("\n").toString());
        out.append(new StringBuffer().append("OS version           = ").append(osVersion).append("\n").toString());
        return out.toString();
    }
    
    /* -------------------------------------------------------------- */
    /* Methods used for serialization. */
    
    /* (non-Javadoc)
     * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Stream layout is the major version, the minor version, then the five strings in the
        // order writeExternal uses. Both methods must change together. Deserialization also relies
        // on the public no-argument constructor.
        majorReadVersion = in.readInt();
        minorReadVersion = in.readInt();
               
        // Only the major version must match, and a mismatch surfaces as ClassNotFoundException.
        // Any minor version is read with the same field layout.
        if (majorVersion != majorReadVersion) {
            throw new ClassNotFoundException(
                    new StringBuffer().append("Serialized object used class version ")
                    .append(majorReadVersion).append(".").append(minorReadVersion)
                    .append(" which is incompatible with ")
                    .append("this class version ")
                    .append(majorVersion).append(".").append(minorVersion).append(".").toString());
        }
        
        extensionVersion = (String) in.readObject();
        directorVersion  = (String) in.readObject();
        osName           = (String) in.readObject();
        osArch           = (String) in.readObject();
        osVersion        = (String) in.readObject();

        // readExternal version 1.0:
        if (minorReadVersion == 1 || minorReadVersion == 0) {
        }
    }

    /* (non-Javadoc)
     * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        // Readers reject data only when the major version differs. A layout that older readers
        // cannot read therefore needs a new majorVersion.
        out.writeInt(majorVersion);
        out.writeInt(minorVersion);
        out.writeObject(extensionVersion);
        out.writeObject(directorVersion);
        out.writeObject(osName);
        out.writeObject(osArch);
        out.writeObject(osVersion);
    }
}

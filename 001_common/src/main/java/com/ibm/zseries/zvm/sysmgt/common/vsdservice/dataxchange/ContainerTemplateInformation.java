package com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;
import com.tivoli.twg.log.TWGRas;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 *  ContainerTemplateInformation is a data exchange class. It implements a data
 *  structure for representing all container template elements.
 */
public class ContainerTemplateInformation implements Externalizable 
{

   // Externalizable serial version UID
   static final long serialVersionUID = -7168504059344615051L;

   // Version information
   // The major and minor version of the data exchange structure being used.
   // Explicitly set instead of serialversionUID
   private static final int majorVersion = 1;
   private static final int minorVersion = 0;
   /**
    * These stay -1 unless readExternal has run, so getReadDXCVersion() returns "-1.-1" for an
    * object built by a constructor.
    */
   private int majorReadVersion = -1;
   private int minorReadVersion = -1;

   // Data exchange fields
   private String        InstanceID;
   private ObjectReference objRef;
   private String        originalDescription;
   private String        originalElementName;
   private String        originalVersion;
   private String        currentDescription;
   private String        currentElementName;
   private String        currentVersion;
   private ContainerTemplateComputerSystemInformation computerSystem;
   private ContainerTemplateMemoryInformation memory;

   /**
    * Creates a new ContainerTemplateInformation object.
    * 
    * This constructor is required by Externalizable (Serializable) classes.
    * The object should be empty after creation, nothing more.
    */
   public ContainerTemplateInformation()
   {
   };

   /**
    * Creates a new ContainerTemplateInformation object with all data set.
    * Passed parameters are assigned directly and then verified.
    * 
    * @param description The container template description
    * @param elementName The unique name of the container template
    * @param version The container template version number
    * @param computerSystem The container template computer system component
    * @param memory The container template memory options
    * @throws ParameterException
    */
   public ContainerTemplateInformation ( String description,
                                         String elementName,
                                         String version,
                                         ContainerTemplateComputerSystemInformation computerSystem,
                                         ContainerTemplateMemoryInformation memory )
     throws ParameterException
   {
      // This form leaves the instance ID and instance name null. Neither is checked by verify(),
      // so null is allowed.
      this( null, null, description, elementName, version, computerSystem, memory );
   }

   /**
    * Creates a new ContainerTemplateInformation object with all data set.
    * Passed parameters are assigned directly and then verified.
    * 
    * @param instanceId The container template instance ID
    * @param instanceName The container template instance name
    * @param description The container template description
    * @param elementName The unique name of the container template
    * @param version The container template version number
    * @param computerSystem The container template computer system component
    * @param memory The container template memory options
    * @throws ParameterException
    */
   public ContainerTemplateInformation ( String instanceId,
                                         ObjectReference instanceName,
                                         String description,
                                         String elementName,
                                         String version,
                                         ContainerTemplateComputerSystemInformation computerSystem,
                                         ContainerTemplateMemoryInformation memory )
     throws ParameterException
   {
      // Original and current copies start from the same argument. Setters change only the current
      // copies, and the getters without "Modified" keep returning the originals.
      this.InstanceID = instanceId;
      this.objRef = instanceName;
      this.currentDescription = description;
      this.originalDescription = description;
      this.currentElementName = elementName;
      this.originalElementName = elementName;
      this.currentVersion = version;
      this.originalVersion = version;
      this.computerSystem = computerSystem;
      this.memory = memory;
      
      // initialVerify turns a null original description or version into "" before verify() does
      // the same to the current copies. Both sides of each pair therefore start equal, so
      // wasModified() is false on a new object. A null or blank element name, or a null computer
      // system or memory, throws here and no object is produced.
      initialVerify();
   }

   /**
    * Container template instance ID
    * 
    * @return String
    */
   public String getInstanceID()
   {
      return(this.InstanceID);
   }

   /**
    * Container template 'associator' instance name
    * 
    * @return ObjectReference
    */
   public ObjectReference getInstanceName()
   {
      return(this.objRef);
   }

   /**
    * Data exchange structure version.
    * 
    * @return String
    */
   public String getDXCVersion()
   {
      // With majorVersion 1 and minorVersion 0 this yields "1.0".
      return ((new Integer(majorVersion)).toString()) + "." + ((new Integer(minorVersion)).toString());
   }

   /**
    * Data exchange read structure version.
    * 
    * @return String
    */
   public String getReadDXCVersion()
   {
      // For a stream written as 1.0 this yields "1.0". Before any read it yields "-1.-1".
      return ((new Integer(majorReadVersion)).toString()) + "." + ((new Integer(minorReadVersion)).toString());
   }

   /**
    * Container template description.
    * 
    * @return String
    */
   public String getDescription()
   {
      // This returns the value fixed at construction or read from a stream. setDescription does
      // not change it; see getModifiedDescription().
      return originalDescription;
   }

   /**
    * Container template unique name.
    * 
    * @return String
    */
   public String getElementName()
   {
      return originalElementName;
   }

   /**
    * Container template computer system component.
    * 
    * @return ContainerTemplateComputerSystemInformation
    */
   public ContainerTemplateComputerSystemInformation getComputerSystem()
   {
      return computerSystem;
   }

   /**
    * Container template memory component.
    * 
    * @return ContainerTemplateMemoryInformation
    */
   public ContainerTemplateMemoryInformation getMemory()
   {
      return memory;
   }

   /**
    * Container template version.
    * 
    * @return String
    */
   public String getVersion()
   {
      return originalVersion;
   }

   /**
    * Modified container template instance ID.  The
    * instance ID cannot be modified, so the same value
    * as getInstanceID() is returned.
    * 
    * @return String
    */
   public String getModifiedInstanceID()
   {
      // The same field as getInstanceID() is returned, because nothing in this class changes it
      // after construction or reading.
      return InstanceID;
   }

   /**
    * Modified container template description.
    * 
    * @return String
    */
   public String getModifiedDescription()
   {
      return currentDescription;
   }

   /**
    * Modified container template unique name.
    * 
    * @return String
    */
   public String getModifiedElementName()
   {
      return currentElementName;
   }

   /**
    * Modified container template computer system component.
    * 
    * @return ContainerTemplateComputerSystemInformation
    */
   public ContainerTemplateComputerSystemInformation getModifiedComputerSystem()
   {
      // This is the same reference as getComputerSystem(), since this class keeps no separate
      // modified copy.
      return computerSystem;
   }

   /**
    * Modified container template memory component.
    * 
    * @return ContainerTemplateMemoryInformation
    */
   public ContainerTemplateMemoryInformation getModifiedMemory()
   {
      // This is the same reference as getMemory(), since this class keeps no separate modified
      // copy.
      return memory;
   }

   /**
    * Modified container template version number.
    * 
    * @return String
    */
   public String getModifiedVersion()
   {
      return currentVersion;
   }

   /**
    * Set the container template instance ID.
    * This method is defined for design flexibility, but
    * the instance ID cannot be changed because it is
    * immutable.
    * 
    * @param instanceID The container template instance ID
    */
   public void setInstanceID( String instanceID )
     throws ParameterException
   {
      // The argument is ignored and no exception is thrown, so callers get no signal that nothing
      // changed.
      return;
   }

   /**
    * Set the container template description.
    * This method will throw an exception if
    * verify fails.
    * 
    * @param description The container template description
    */
   public void setDescription( String description )
     throws ParameterException
   {
      // The old value is kept so it can be restored if verify() fails. verify() checks every
      // field, not only the description, so the exception may concern another field.
      String temp = currentDescription;
      currentDescription = description;
      try {
         verify();
      } catch ( ParameterException e ) {
         currentDescription = temp;
         throw e;
      }
   }

   /**
    * Set the container template unique name.
    * This method will throw an exception if
    * verify fails.
    * 
    * @param elementName The container template unique name
    */
   public void setElementName( String elementName )
     throws ParameterException
   {
      // A rejected name is rolled back before the exception is rethrown, so the object keeps its
      // last valid name.
      String temp = currentElementName;
      currentElementName = elementName;
      try {
         verify();
      } catch ( ParameterException e ) {
         currentElementName = temp;
         throw e;
      }
   }

   /**
    * Set the container template computer system component.
    * This method is defined because the computerSystem data members
    * are those in the data exchange structure and API spec.  However
    * the data is not modifiable, so this method does nothing.
    * 
    * @param csInformation The container template computer system component
    */
   public void setComputerSystem( ContainerTemplateComputerSystemInformation csInformation )
     throws ParameterException
   {
      // The argument is ignored and the computer system reference stays the one given at
      // construction or read from a stream.
      return;
   }

   /**
    * Set the container template memory component.
    * This method is defined because the memory data members
    * are those in the data exchange structure and API spec.  However
    * the data is not modifiable, so this method does nothing.
    * 
    * @param memoryInformation The container template memory component
    */
   public void setMemory( ContainerTemplateMemoryInformation memoryInformation )
     throws ParameterException
   {
      // The argument is ignored and the memory reference stays the one given at construction or
      // read from a stream.
      return;
   }

   /**
    * Set the container template version number.
    * This method will throw an exception if verify
    * fails.
    * 
    * @param version String
    */
   public void setVersion( String version )  throws ParameterException {
      // This uses the same save, assign, verify and restore-on-failure pattern as setDescription.
      String temp = currentVersion;
      currentVersion = version;
      try {
         verify();
      } catch ( ParameterException e ) {
         currentVersion = temp;
         throw e;
      }
   }

   /**
    * Is this template's instance ID modifiable?
    * @return
    * 	true = modifiable
    *		          false = not modifiable
    */
   public boolean instanceIDIsModifiable()
   {
      return(false);
   }

   /**
    * Is the this template's description modifiable?
    * @return
    * 	true = modifiable
    *		          false = not modifiable
    */
   public boolean descriptionIsModifiable()
   {
      return(true);
   }

   /**
    * Is this template's element name modifiable?
    * @return
    * 	true = modifiable
    *		          false = not modifiable
    */
   public boolean elementNameIsModifiable()
   {
      return(true);
   }

   /**
    * Is this template's computer system modifiable?
    * @return
    * 	true = modifiable
    *		          false = not modifiable
    */
   public boolean computerSystemIsModifiable()
   {
      return(false);
   }

   /**
    * Is this template's memory configuration modifiable?
    * @return
    * 	true = modifiable
    *		          false = not modifiable
    */
   public boolean memoryIsModifiable()
   {
      return(false);
   }

   /**
    * Is this template's version modifiable?
    * @return
    * 	true = modifiable
    * 			  false = not modifiable
    */
   public boolean versionIsModifiable()
   {
      return(false);
   }

   /**
    * Is this template's instance ID supported?
    * @return
    *	true = supported
    *	     false = not supported
    */
   public boolean instanceIDIsSupported()
   {
      return(true);
   }

   /**
    * Is this template's description supported?
    * @return
    *	true = supported
    *	     false = not supported
    */
   public boolean descriptionIsSupported()
   {
      return(true);
   }

   /**
    * Is this template's element name supported?
    * @return
    *	true = supported
    *	     false = not supported
    */
   public boolean elementNameIsSupported()
   {
      return(true);
   }

   /**
    * Is this template's computer system supported?
    * @return
    *	true = supported
    *	     false = not supported
    */
   public boolean computerSystemIsSupported()
   {
      return(true);
   }

   /**
    * Is this template's memory configuration supported?
    * @return
    *	true = supported
    *	     false = not supported
    */
   public boolean memoryIsSupported()
   {
      return(true);
   }

   /**
    * Is this template's version supported?
    * @return
    *	true = supported
    *	     false = not supported
    */
   public boolean versionIsSupported()
   {
      return(true);
   }

   /**
    * Verify an element name.
    * 
    * @param elementName
    *            The element name.
    * @exception ParameterException
    *                Thrown if verification of element name fails.
    */
   public static void verifyElementName(String elementName) throws ParameterException 
   {
      if (elementName == null || elementName.trim().length() == 0) 
      {
         NLSMessage errorMessage = new NLSMessage("DNZZSM504E");
         // The failure is logged with the message number before the exception is thrown, so it is
         // recorded even if the caller swallows the exception.
         TWGRas.error(2147483648L, "Error: verify(): "+errorMessage.getMessageTextWithMessageNumber());
         throw new ParameterException(errorMessage);
      }
   }

   /**
    * Verify the description.
    * 
    * @param description
    *            The template description
    * @exception ParameterException
    *                Thrown if verification of description fails.
    */
   public static void verifyDescription(String description) throws ParameterException {
      // No additional verification is needed
   }

   /**
    * Verify the versions.
    * 
    * @param version
    *            The template version
    * @exception ParameterException
    *                Thrown if verification of the version fails.
    */
   public static void verifyVersion(String version) throws ParameterException {
      // No additional verification is needed
   }

   /**
    * Verify all fields.
    * 
    * @exception ParameterException
    *                Thrown if verification of the object fails.
    */
   private void verify() throws ParameterException {
      // The element name is not normalized. A null, empty or whitespace-only name always fails,
      // whether it comes from a constructor or from setElementName.
      verifyElementName(currentElementName);
      verifyDescription(currentDescription);
      // verify() has a side effect: a null current description is replaced with "". So
      // setDescription(null) succeeds and stores "", not null.
      if (currentDescription == null) {
         currentDescription = "";
      }
      verifyVersion(currentVersion);
      // A null current version is likewise stored as "", so setVersion(null) never fails on its
      // own.
      if (currentVersion == null) {
         currentVersion = "";
      }
      if (computerSystem == null) {
         // A template without a computer system is rejected on every verify, including after a
         // setter call.
         NLSMessage errorMessage = new NLSMessage("DNZZSM505E");
         TWGRas.error(2147483648L, "Error: verify(): "+errorMessage.getMessageTextWithMessageNumber());
         throw new ParameterException(errorMessage);
      }
      if (memory == null) {
         NLSMessage errorMessage = new NLSMessage("DNZZSM506E");
         TWGRas.error(2147483648L, "Error: verify(): "+errorMessage.getMessageTextWithMessageNumber());
         throw new ParameterException(errorMessage);
      }
   }

   /**
    * Verify all fields.
    * 
    * @exception ParameterException
    *                Thrown if verification of the object fails.
    */
   private void initialVerify() throws ParameterException {
      // Only the originals are normalized here. This runs only from the constructor, so later
      // setters never touch the originals.
      if (originalDescription == null) {
         originalDescription = "";
      }
      if (originalVersion == null) {
         originalVersion = "";
      }
      verify();
   }

   /**
    * Perform modification check against original to determine
    * if any fields have changed.
    * @return true if anything has changed. false otherwise.
    */
   public boolean wasModified()
   {
      // Only the three fields with setters that change state are compared. Computer system and
      // memory cannot be replaced through this class, so they are not checked.
      if (!ZVMInformation.isStringEqual(originalDescription, currentDescription)) { return(true); }
      if (!ZVMInformation.isStringEqual(originalElementName, currentElementName)) { return(true); }
      if (!ZVMInformation.isStringEqual(originalVersion, currentVersion)) { return(true); }

      return(false);
   }

   /**
    * Compares the passed object against 'this' object
    * 
    * @param obj The object to compare against this object
    * @return 
    * 	true = The passed object and this object are equal
    *		          false = The passed object and this object are not equal
    */
   public boolean equals( Object obj )
   {
      ContainerTemplateInformation ctInfo = null;

      if (obj instanceof ContainerTemplateInformation)
      {
         ctInfo = (ContainerTemplateInformation)obj;

         // Both sides report this class's static constants. The read versions are not compared, so
         // a deserialized copy can equal a constructed one.
         if (!ZVMInformation.isStringEqual(this.getDXCVersion(), ctInfo.getDXCVersion())) { return(false); }
         if (!ZVMInformation.isStringEqual(this.InstanceID, ctInfo.getInstanceID())) { return(false); }
         // Two null instance names count as equal. One null and one non-null do not.
         if (  (this.objRef != null)
            && (ctInfo.getInstanceName() != null) )
         {
            if (!this.objRef.equals(ctInfo.getInstanceName()))
            {
               return(false);
            }
         }
         else
         {
            if ( (this.objRef != null)
              || (ctInfo.getInstanceName() != null))
            {
               return(false);
            }
         }
         // Both the original and the current values must match. Two objects with the same current
         // data but a different edit history are not equal.
         if (!ZVMInformation.isStringEqual(this.originalDescription, ctInfo.getDescription())) { return(false); }
         if (!ZVMInformation.isStringEqual(this.originalElementName, ctInfo.getElementName())) { return(false); }
         if (!ZVMInformation.isStringEqual(this.originalVersion, ctInfo.getVersion())) { return(false); }
         if (!ZVMInformation.isStringEqual(this.currentDescription, ctInfo.getModifiedDescription())) { return(false); }
         if (!ZVMInformation.isStringEqual(this.currentElementName, ctInfo.getModifiedElementName())) { return(false); }
         if (!ZVMInformation.isStringEqual(this.currentVersion, ctInfo.getModifiedVersion())) { return(false); }
         // Components are compared with their own equals(), which also covers their original
         // values.
         if (  (this.computerSystem != null)
            && (ctInfo.getComputerSystem() != null) )
         {
            if (!this.computerSystem.equals(ctInfo.getComputerSystem()))
            {
               return(false);
            }
         }
         else
         {
            if ( (this.computerSystem != null)
              || (ctInfo.getComputerSystem() != null))
            {
               return(false);
            }
         }
         if (  (this.memory != null)
            && (ctInfo.getMemory() != null) )
         {
            if (!this.memory.equals(ctInfo.getMemory()))
            {
               return(false);
            }
         }
         else
         {
            if ( (this.memory != null)
              || (ctInfo.getMemory() != null))
            {
               return(false);
            }
         }

         return(true);
      }

      return(false);
   }

   /**
    * Compares the passed object current values against 'this' object current values
    * 
    * @param obj The object to compare against this object
    * @return 
    * 	true = The passed object current values and this object current values are equal
    *		          false = The passed object current values and this object current values are not equal
    */
   public boolean equalsCurrent( Object obj )
   {
      ContainerTemplateInformation ctInfo = null;

      if (obj instanceof ContainerTemplateInformation)
      {
         ctInfo = (ContainerTemplateInformation)obj;

         // Unlike equals(), the original description, name and version are ignored here. Only the
         // identity fields and the current values count.
         if (!ZVMInformation.isStringEqual(this.getDXCVersion(), ctInfo.getDXCVersion())) { return(false); }
         if (!ZVMInformation.isStringEqual(this.InstanceID, ctInfo.getInstanceID())) { return(false); }
         if (  (this.objRef != null)
            && (ctInfo.getInstanceName() != null) )
         {
            if (!this.objRef.equals(ctInfo.getInstanceName()))
            {
               return(false);
            }
         }
         else
         {
            if ( (this.objRef != null)
              || (ctInfo.getInstanceName() != null))
            {
               return(false);
            }
         }
         if (!ZVMInformation.isStringEqual(this.currentDescription, ctInfo.getModifiedDescription())) { return(false); }
         if (!ZVMInformation.isStringEqual(this.currentElementName, ctInfo.getModifiedElementName())) { return(false); }
         if (!ZVMInformation.isStringEqual(this.currentVersion, ctInfo.getModifiedVersion())) { return(false); }
         if (  (this.computerSystem != null)
            && (ctInfo.getComputerSystem() != null) )
         {
            // The components are compared with their equalsCurrent(), so only their current values
            // count.
            if (!this.computerSystem.equalsCurrent(ctInfo.getComputerSystem()))
            {
               return(false);
            }
         }
         else
         {
            if ( (this.computerSystem != null)
              || (ctInfo.getComputerSystem() != null))
            {
               return(false);
            }
         }
         if (  (this.memory != null)
            && (ctInfo.getMemory() != null) )
         {
            if (!this.memory.equalsCurrent(ctInfo.getMemory()))
            {
               return(false);
            }
         }
         else
         {
            if ( (this.memory != null)
              || (ctInfo.getMemory() != null))
            {
               return(false);
            }
         }

         return(true);
      }

      return(false);
   }

   /**
    * toString This method will output this object as a string.
    * Subcomponent objects are appended using their own string output.
    * 
    * @return  
    */
   public String toString()
   {
      StringBuffer out = new StringBuffer();

      out.append("ContainerTemplateInformation object data output:\n");

      out.append("majorVersion=" + majorVersion + "\n");
      out.append("minorVersion=" + minorVersion + "\n");
      out.append("majorReadVersion=" + majorReadVersion + "\n");
      out.append("minorReadVersion=" + minorReadVersion + "\n");
      out.append("InstanceID=" + InstanceID + "\n");
      out.append("instanceName=" + objRef + "\n");
      out.append("originalDescription=" + originalDescription + "\n");
      out.append("originalElementName=" + originalElementName + "\n");
      out.append("originalVersion=" + originalVersion + "\n");
      out.append("currentDescription=" + currentDescription + "\n");
      out.append("currentElementName=" + currentElementName + "\n");
      out.append("currentVersion=" + currentVersion + "\n");

      out.append("  Computer System container template:\n");
      // A null component is appended as the text "null" rather than throwing.
      out.append(computerSystem);

      out.append("  Memory container template:\n");
      out.append(memory);

      return(out.toString());
   }

   /**
    * readExternal reads the data in from an object stream.
    * 
    * @param in The object input stream
    */
   public void readExternal( ObjectInput in )
     throws java.io.IOException, java.lang.ClassNotFoundException
   {
      // Both version ints are read before any object, so an incompatible stream is rejected
      // without reading its field data.
      this.majorReadVersion = in.readInt();
      this.minorReadVersion = in.readInt();

      // Check for a compatible version.  Format is major.minor, where
      // major = a change to class functionality (such as a change to a variable or method)
      // minor = a change to accessors/mutators only
      // If the written major version doesn't match this major version,
      // throw an exception.  If the written minor version is different
      // from the minor version in this class, it means that the written
      // version contains more/less get/set routines for its value objects.
      // In addition, these must be kept on the correct corresponding data fields.
      if (ContainerTemplateInformation.majorVersion != this.majorReadVersion)
      {
         // For example, a stream written with major version 2 gives "Serialized object used class
         // version 2.0 which is incompatible with this class version 1.0." Any minor version is
         // accepted.
         throw(new java.lang.ClassNotFoundException(
            "Serialized object used class version " + this.majorReadVersion + "." + this.minorReadVersion
            + " which is incompatible with this class version " + ContainerTemplateInformation.majorVersion + "." + ContainerTemplateInformation.minorVersion + "."));
      }

      // Fields are read in exactly the order writeExternal writes them (positions 3 to 12).
      // Reordering either method alone would mis-cast or misassign the fields. No verification
      // runs after reading, so nulls written by the sender stay null.
      this.InstanceID = (String)in.readObject();
      this.objRef = (ObjectReference)in.readObject();
      this.originalDescription = (String)in.readObject();
      this.originalElementName = (String)in.readObject();
      this.originalVersion = (String)in.readObject();
      this.currentDescription = (String)in.readObject();
      this.currentElementName = (String)in.readObject();
      this.currentVersion = (String)in.readObject();
      this.computerSystem = (ContainerTemplateComputerSystemInformation)in.readObject();
      this.memory = (ContainerTemplateMemoryInformation)in.readObject();

      if (  (this.minorReadVersion == 1)
         || (this.minorReadVersion == 0) )
      {
         // No changes required to read the most recent stream version
      }

      return;
   }

   /**
    * writeExternal writes the data out to an object stream.
    * 
    * @param out The object output stream
    */
   public void writeExternal( ObjectOutput out )
     throws java.io.IOException
   {

      // Ordinal position must not change for existing fields in future releases.
      out.writeInt(ContainerTemplateInformation.majorVersion);          // ordinal position 1
      // The major and minor ints must stay first. readExternal rejects the stream on a major
      // mismatch before reading anything else.
      out.writeInt(ContainerTemplateInformation.minorVersion);          // ordinal position 2
      out.writeObject(this.InstanceID);              // ordinal position 3
      out.writeObject(this.objRef);              // ordinal position 4
      out.writeObject(this.originalDescription);              // ordinal position 5
      out.writeObject(this.originalElementName);              // ordinal position 6
      out.writeObject(this.originalVersion);              // ordinal position 7
      out.writeObject(this.currentDescription);              // ordinal position 8
      out.writeObject(this.currentElementName);              // ordinal position 9
      out.writeObject(this.currentVersion);              // ordinal position 10
      out.writeObject(this.computerSystem);              // ordinal position 11
      out.writeObject(this.memory);              // ordinal position 12

      return;
   }

}

package com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;
import com.tivoli.twg.log.TWGRas;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The ZVMPropertiesProfileInformation class holds data related to properties that can be 
 * changed for a virtual machine instance.
 * 
 */
public class ZVMPropertiesProfileInformation implements Externalizable 
{
  /**
   * Externalizable classes are still matched on serialVersionUID when read from an object stream.
   * Changing it makes earlier streams unreadable before readExternal's own version check runs.
   */
  static final long serialVersionUID = 1450310594893872787L;
  private static final int majorVersion = 1;
  private static final int minorVersion = 0;
  /**
   * Stays -1 until readExternal runs, so getReadDXCVersion gives "-1.-1" for an object that was
   * never deserialized.
   */
  private int majorReadVersion = -1;
  private int minorReadVersion = -1;
  /** this is the InstanceID of the object. This field is not shared externally. */
  private String InstanceID; 
  private ObjectReference objRef;
  private ArrayList diskPoolList; //of ZVMDiskPoolInformation's, assumes that first element is default disk pool
  /**
   * Set only by the full constructor and by readExternal. All four ...IsModifiable checks that can
   * return true read it.
   */
  private Boolean diskPoolRetrievalFailed;
  private String originalDescription;
  private String originalElementName;
  private String originalAdminId;
  private String originalAdminPw;
  private ZVMDiskPoolInformation originalDefaultDiskPool;
  /** string used internally if originalDefaultDiskPool is null, externally use ID property of 
   * originalDefaultDiskPool object instead */
  private String originalDefaultDiskPoolID;
  private String originalPrototypeStem;
  private String originalVsmserveServer;
  private String currentDescription;
  private String currentElementName;
  private String currentAdminId;
  private String currentAdminPw;
  private ZVMDiskPoolInformation currentDefaultDiskPool;
  /** string used internally if currentDefaultDiskPool is null, externally use ID property of 
   * currentDefaultDiskPool object instead */
  private String currentDefaultDiskPoolID;
  private String currentPrototypeStem;
  private String currentVsmserveServer;

  /**
   * ZVMPropertiesProfileInformation enforces a public non argument constructor.
   */
  public ZVMPropertiesProfileInformation()
  {
  }

  /**
   * Constructor for ZVMPropertiesProfileInformation. Null string values for description, 
   * element name, prototype stem and vsmserve server are replaced by empty strings.
   * 
   * @param instanceID The InstanceID of the object. This field is not shared externally. 
   * @param instanceName The reference to the object. 
   * @param description a description of the object.
   * @param elementName the name of the object.
   * @param adminId the administration id of the object.
   * @param adminPw the administration password of the object.
   * @param defaultDiskPoolID the ID of the default disk pool of the object.
   * @param prototypeStem the prototype stem of the object.
   * @param vsmserveServer the vsmserve server of the object. 
   * @param diskPoolList the list of ZVMDiskPoolInformation objects available to the object.
   * @param diskPoolRetrievalFailed true if the retrieval of diskPoolList was unsuccessful, false 
   *                                otherwise.
   * @throws ParameterException if there are any errors in verifying input parameters
   */
  public ZVMPropertiesProfileInformation(String instanceID, 
                                         ObjectReference instanceName,
                                         String description,
                                         String elementName, 
                                         String adminId,
                                         String adminPw, 
                                         String defaultDiskPoolID, 
                                         String prototypeStem, 
                                         String vsmserveServer,
                                         ArrayList diskPoolList, 
                                         boolean diskPoolRetrievalFailed)
    throws ParameterException
  {
    //variables are copied as is, after verification, into their correct after-initialization 
    //variables
    InstanceID = instanceID;
    objRef = instanceName;
    this.diskPoolList = diskPoolList;
    this.diskPoolRetrievalFailed = new Boolean(diskPoolRetrievalFailed);
    currentDescription = description;
    originalDescription = description;
    currentElementName = elementName;
    originalElementName = elementName;
    currentAdminId = adminId;
    originalAdminId = adminId;
    currentAdminPw = adminPw;
    originalAdminPw = adminPw;
    currentDefaultDiskPoolID = defaultDiskPoolID;
    originalDefaultDiskPoolID = defaultDiskPoolID;
    currentPrototypeStem = prototypeStem;
    originalPrototypeStem = prototypeStem;
    currentVsmserveServer = vsmserveServer;
    originalVsmserveServer = vsmserveServer;

    //if diskPoolList available, find disk pool whose ID matches defaultDiskPoolID and replace the 
    //DiskPool in diskPoolList with this object. this is required if the DiskPools in
    //diskPoolList and currentDefaultDiskPool must reference the same object
    if (diskPoolList != null && defaultDiskPoolID != null)
    {
      Iterator diskPoolIter = diskPoolList.iterator();
      ZVMDiskPoolInformation diskPool;
      
      while (diskPoolIter.hasNext())
      {
        //find disk pool whose ID matches defaultDiskPoolID and prevent iteration over 'null' 
        //disk pools
        diskPool = (ZVMDiskPoolInformation)diskPoolIter.next();
        // The match ignores case, so "pool1" finds "POOL1". After a match the ID getters return
        // the pool object's own ID, which may differ in case from defaultDiskPoolID. Null entries
        // are skipped. If nothing matches, both pool references stay null and only the ID strings
        // hold the default.
        if (diskPool != null && 
           defaultDiskPoolID.equalsIgnoreCase(diskPool.getPoolID()) == true)
        {
          //set originalDefaultDiskPool and currentDefaultDiskPool objects
          currentDefaultDiskPool = diskPool;
          originalDefaultDiskPool = diskPool;
          diskPool.setIsDefaultDiskPool(true);
    
          //place diskPool object at head of diskPoolList 
          diskPoolIter.remove();
          diskPoolList.add(0, diskPool);
          // Leaving the loop straight after add(0, ...) is required: the list was changed outside
          // the iterator, so another next() would throw ConcurrentModificationException. Only the
          // first matching pool becomes the default.
          break;
        }
      }
    }
    // After this call description, element name, prototype stem and vsmserve server are non-null,
    // for both original and current values. Admin id, admin password and the pool ID strings may
    // still be null.
    initialVerify();
  }

  /**
   * Getter for InstanceID. 
   * 
   * @return This is the InstanceID of the object. This field is not shared externally. 
   */
  public String getInstanceID() 
  {
    return InstanceID;
  }
  
  /**
   * Getter for DXCVersion. 
   * 
   * @return The current version of the ZVMPropertiesProfileInformation over-the-wire protocol. 
   *         The default format of version is xx.yy where xx is the major version number and yy is 
   *         the minor version number.
   */
  public String getDXCVersion() 
  {
    // For example, major 1 and minor 0 give "1.0".
    return Integer.toString(majorVersion)+"."+Integer.toString(minorVersion);
  }

  /**
   * Getter for ReadDXCVersion. The Read Version should only be used for debugging purposes. The read 
   * version value will be the version number read from the input stream most recently.
   * 
   * @return The current ZVMPropertiesProfileInformation read version that was read via deserialization. 
   *         The default format of version is xx.yy where xx is the major version number and yy is 
   *         the minor version number.
   */
  public String getReadDXCVersion()
  {
    return (new StringBuffer().append(majorReadVersion).append(".").append(minorReadVersion)).
           toString();
  }

  /**
   * Getter for InstanceName.
   * 
   * @return The reference name of the object.
   */
  public ObjectReference getInstanceName() 
  {
    return objRef;
  }

  /**
   * Getter for diskPoolList.
   * 
   * @return The list of all the disk pools that are known to the system.
   */
  public ArrayList getDiskPoolList() 
  {
    return diskPoolList;
  }
  
  /**
   * Getter for DiskPoolRetrievalFailed.
   * 
   * @return true if the retrieval of diskPoolList was unsuccessful, false otherwise.
   */
  public boolean hasDiskPoolRetrievalFailed() 
  {
    return diskPoolRetrievalFailed.booleanValue();
  }
  
  /**
   * Getter for Description.
   * 
   * @return The description of the object after initialization.
   */
  public String getDescription() 
  {
    return originalDescription;
  }

  /**
   * Getter for ElementName.
   * 
   * @return The element name of the object after initialization.
   */
  public String getElementName() 
  {
    return originalElementName;
  }

  /**
   * Getter for AdminId.
   * 
   * @return The admin id of the object after initialization. In some cases, 
   *         this field may be the empty string.
   */
  public String getAdminId() 
  {
    return originalAdminId;
  }

  /**
   * Getter for Admin pw.
   * 
   * @return The admin password of the object after initialization. In some cases, 
   *         this field may be the empty string.
   */
  public String getAdminPw() 
  {
    return originalAdminPw;
  }

  /**
   * Getter for PrototypeStem.
   * 
   * @return The Prototype Stem of the object after initialization. 
   */
  public String getPrototypeStem() 
  {
    return originalPrototypeStem;
  }

  /**
   * Getter for DefaultDiskPool.
   * 
   * @return The default disk pool of the object after initialization; the object is also 
   *         contained in diskPoolList. This function returns null if the object's disk pool 
   *         can not be located. In this case, please call getDefaultDiskPoolID().
   */
  public ZVMDiskPoolInformation getDefaultDiskPool()
  {
    return originalDefaultDiskPool;
  }

  /**
   * Getter for isDefaultDiskPoolLegal
   * 
   * @return true if the default disk pool is still a legal/existent disk pool.
   */
  public boolean isDefaultDiskPoolLegal() 
  {
    //Default disk pool also within disk pool list (if not null, in any implementing class).
    // If this validation fails should try to reload diskpool list since 
    // out of date potentially. 
    if (originalDefaultDiskPool == null)
    {
      return false;
    } 
    else 
    {
      return true;
    }
  }

  /**
   * getDefaultDiskPoolID returns the stored ID if the disk pool object can not be located in 
   * diskPoolList, or null if no ID is known.
   *  
   * @return The Disk Pool ID of the object after initialization. May or 
   *         may not refer to a disk pool available to this profile.
   */
  public String getDefaultDiskPoolID() 
  {
    // The ID is read from the pool object each time, so it reflects later changes made to that
    // object.
    if (originalDefaultDiskPool != null)
    {
      //return value inside originalDefaultDiskPool object
      return originalDefaultDiskPool.getModifiedPoolID();
    }
    else if (originalDefaultDiskPoolID != null)
    {
      //return string that may be used to construct originalDefaultDiskPool object but can not be 
      //located in diskPoolList
      return originalDefaultDiskPoolID;
    }
    else
    {
      return null;
    }
  }

  /**
   * Getter for VsmserveServer.
   * 
   * @return The VsmserveServer of the object after initialization.
   */
  public String getVsmserveServer() 
  {
    return originalVsmserveServer;
  }

  /**
   * Getter for ModifiedInstanceID. 
   * 
   * @return This is the InstanceID of the object. This field is not shared externally. 
   */
  public String getModifiedInstanceID() 
  {
    return InstanceID;
  }

  /**
   * Getter for ModifiedDescription.
   * 
   * @return The new description of the object which in some cases may not have been changed.
   */
  public String getModifiedDescription() 
  {
    return currentDescription;
  }

  /**
   * Getter for ModifiedElementName.
   * 
   * @return The new element name of the object which in some cases may not have been changed.
   */
  public String getModifiedElementName() 
  {
    return currentElementName;
  }

  /**
   * Getter for ModifiedAdminId.
   * 
   * @return The new admin id of the object which in some cases may not have been changed. In some 
   *         cases, this field may be the empty string
   */
  public String getModifiedAdminId() 
  {
    return currentAdminId;
  }

  /**
   * Getter for ModifiedAdminPw.
   * 
   * @return The new admin password of the object which in some cases may not have been changed. In 
   *         some cases, this field may be the empty string.
   */
  public String getModifiedAdminPw() 
  {
    return currentAdminPw;
  }

  /**
   * Getter for ModifiedDefaultDiskPool. This function may return null if the default disk pool 
   * could not be located. In this case, please call getModifiedDefaultDiskPoolID().
   * 
   * @return The new default disk pool of the object which in some cases may not have been changed. 
   *         This function may return null if the disk pool object can not be located in diskPoolList.
   */
  public ZVMDiskPoolInformation getModifiedDefaultDiskPool()
  {
    return currentDefaultDiskPool;
  }

  /**
   * Getter for isModifiedDefaultDiskPoolLegal 
   * 
   * @return true if the modified default disk pool is still a legal/existent disk pool.
   */
  public boolean isModifiedDefaultDiskPoolLegal() 
  {
    //Default disk pool also within disk pool list (if not null, in any implementing class).
    // If this validation fails should try to reload diskpool list since 
    // out of date potentially. 
    if (currentDefaultDiskPool == null)
    {
      return false;
    } 
    else 
    {
      return true;
    }
  }

  /** 
   * Getter for ModifiedDefaultDiskPoolID.
   * 
   * @return The new Disk Pool ID of the object which in some cases may not have been changed.
   *         May or may not refer to a disk pool available to this profile. If the default disk 
   *         pool object could not be located in the list of disk pools, the default disk pool 
   *         ID specified is returned.
   */
  public String getModifiedDefaultDiskPoolID() 
  {
    if (currentDefaultDiskPool != null)
    {
      //return value inside currentDefaultDiskPool object
      return currentDefaultDiskPool.getModifiedPoolID();
    }
    else if (currentDefaultDiskPoolID != null)
    {
      //return string that may be used to construct currentDefaultDiskPool object but can not be 
      //located in diskPoolList
      return currentDefaultDiskPoolID;
    }
    else
    {
      return null;
    }
    
  }

  /**
   * Getter for ModifiedPrototypeStem.
   * 
   * @return The new Prototype Stem of the object which in some cases may not have been changed. 
   */
  public String getModifiedPrototypeStem() 
  {
    return currentPrototypeStem;
  }

  /**
   * Getter for ModifiedVsmserveServer.
   * 
   * @return The new Vsmserve Server of the object which in some cases may not have been changed. 
   */
  public String getModifiedVsmserveServer() 
  {
    return currentVsmserveServer;
  }

  /**
   * Setter for InstanceID. Changing the InstanceID is not supported; the value is ignored.
   * 
   * @param instanceID The InstanceID of the object. This field is not shared 
   *                   externally. 
   */
  public void setInstanceID(String instanceID)
      throws ParameterException
  {
  }
  
  /**
   * Setter for modified Description.
   * 
   * @param description The new description of the object.
   * @exception ParameterException if the description is not modifiable
   */
  public void setDescription(String description) 
      throws ParameterException
  {
    //test if the value is modifiable before attempting to set it
    if (descriptionIsModifiable() == true)
    {
      //store temp copy of old value in case verification fails in which case the variable will be
      //restored to its former state
      String temp = currentDescription;
      // verify also turns a null argument into "". For example, setDescription(null) stores "",
      // which wasModified then compares against the normalized original.
      currentDescription = description;

      try
      {
        //test individual variable conditions
        verify(); 
      }
      catch (ParameterException e)
      {
        //verification failed, restore variable to its former state and re-throw exception
        currentDescription = temp;
        throw e;
      }
    }
    else
    {
     NLSMessage errorMessage = new NLSMessage("DNZZSM565E");
     throw new ParameterException(errorMessage);
    }
  }

  /**
   * Setter for modified ElementName.
   * 
   * @param elementName The new name of the object.
   * @exception ParameterException if the element name is not modifiable 
   */
  public void setElementName(String elementName) 
      throws ParameterException
  {
    //test if the value is modifiable before attempting to set it
    if (elementNameIsModifiable() == true)
    {
      //store temp copy of old value in case verification fails in which case the 
      //variable will be restored to its former state
      String temp = currentElementName;
      // As with the description, a null name is stored as "" by verify.
      currentElementName = elementName;

      try
      {
        //test individual variable conditions
        verify(); 
      }
      catch (ParameterException e)
      {
        //verification failed, restore variable to its former state and re-throw exception
        currentElementName = temp;
        throw e;
      }
    }
    else
    {
     NLSMessage errorMessage = new NLSMessage("DNZZSM564E");
     throw new ParameterException(errorMessage);
    }
    }

  /**
   * Setter for modified AdminId. Changing the admin id is not supported; the value is ignored.
   * 
   * @param adminId The new admin id of the object.
   */
  public void setAdminId(String adminId) 
    throws ParameterException
  {
  }

  /**
   * Setter for modified Admin pw. Changing the admin password is not supported; the value is 
   * ignored.
   * 
   * @param adminPw The new admin password of the object.
   */
  public void setAdminPw(String adminPw) 
    throws ParameterException
  {
  }

  /** 
   * Setter for ModifiedDefaultDiskPool.
   * 
   * @param defaultDiskPool The new default disk pool of the object.
   * @exception ParameterException if the default disk pool is not modifiable or is not one of 
   *            the disk pools in diskPoolList. 
   */
  public void setDefaultDiskPool(ZVMDiskPoolInformation defaultDiskPool) 
      throws ParameterException
  {
    //test if the value is modifiable before attempting to set it
    if (defaultDiskPoolIsModifiable() == true)
    {
      //verify that defaultDiskPool is one of the ZVMDiskPoolInformation objects in in diskPoolList
      Iterator diskPoolIter = diskPoolList.iterator();

      // A pool counts as a member only by identity (==), not equals(). A pool that is equal to a
      // list entry but is a different object is rejected. This keeps currentDefaultDiskPool
      // pointing into diskPoolList, which the identity test in wasModified relies on.
      while (diskPoolIter.hasNext())
      {
        //set the old default disk pool to false (if not null)
        if ((ZVMDiskPoolInformation)diskPoolIter.next() == defaultDiskPool)
        {
          // The old default's flag is cleared before the new one is set. So passing the pool that
          // is already the default leaves it flagged true. Once another pool is chosen, the object
          // shared with originalDefaultDiskPool loses its flag too.
          if (currentDefaultDiskPool != null)
          {
            currentDefaultDiskPool.setIsDefaultDiskPool(false);
          }
          
          //set the new default disk pool and move the object to the front of diskPoolList
          currentDefaultDiskPool = defaultDiskPool;
          // Only the current ID string follows the new choice; originalDefaultDiskPoolID keeps its
          // constructed value.
          currentDefaultDiskPoolID = defaultDiskPool.getModifiedPoolID();
          currentDefaultDiskPool.setIsDefaultDiskPool(true);
          // Moving the chosen pool to index 0 keeps the rule that the default disk pool is the
          // first element of diskPoolList.
          diskPoolIter.remove();
          diskPoolList.add(0, defaultDiskPool);
          // Returning at once is required here too: the list was just changed through add(0, ...),
          // so continuing the iteration would throw ConcurrentModificationException.
          return;
        }
      }

      //if we make it this far, the default disk pool is not one of the ZVMDiskPoolInformation 
      //objects in the diskPoolList 
      NLSMessage errorMessage = new NLSMessage("DNZZSM549E");
      // The failure is logged with its message number before the exception is thrown.
      TWGRas.error(2147483648L,
          "Error: ZvmPropertiesProfileInformation - setDefaultDiskPool(): "+
          errorMessage.getMessageTextWithMessageNumber());
      
      throw new ParameterException(errorMessage);
    }
    else
    {
     NLSMessage errorMessage = new NLSMessage("DNZZSM563E");
     throw new ParameterException(errorMessage);
    }
  }

  /**
   * Setter for modified PrototypeStem.
   * 
   * @param prototypeStem The new Prototype Stem of the object.
   * @exception ParameterException if the prototype stem is not modifiable
   *            or if the parameter values specified are not valid (max 6 chars)
   */
  public void setPrototypeStem(String prototypeStem) 
    throws ParameterException
  {
    //make sure that the prototype stem is less than or equal to 6 chars long
    //and that prototypeStem is modifiable
    
    //test if the value is modifiable before attempting to set it
    if (prototypeStemIsModifiable() == true)
    {
      //store temp copy of old value in case verification fails in which case the 
      //variable will be restored to its former state
      String oldCurrentPrototypeStem = currentPrototypeStem;
      currentPrototypeStem = prototypeStem;

      // verify runs before the length test, so a null stem has already become "" and passes. A
      // 7-character stem such as "ABCDEFG" fails. Either failure restores the previous value.
      try
      {
        //test individual variable conditions
        verify(); 

        //check that prototype stem is not too long
        if (currentPrototypeStem.length() > 6)
        {
          String[] errorMsgFillIns={currentPrototypeStem};
          NLSMessage errorMessage = new NLSMessage("DNZZSM551E", errorMsgFillIns);
          throw new ParameterException(errorMessage);
        }
      }
      catch (ParameterException e)
      {
        //verification failed, restore variable to its former state and re-throw exception
        currentPrototypeStem = oldCurrentPrototypeStem;
        throw e;
      }
    }
    else
    {
     NLSMessage errorMessage = new NLSMessage("DNZZSM562E");
     throw new ParameterException(errorMessage);
    }
  }

  /**
   * Setter for modified VsmserveServer. Changing the vsmserve server is not supported; the value 
   * is ignored.
   * 
   * @param vsmserveServer The new Vsmserve Server of the object.
   */
  public void setVsmserveServer(String vsmserveServer) 
    throws ParameterException
  {
  }

  /**
   * @return true if this is a modifiable property, false otherwise
   */
  public boolean instaneNameIsModifiable() 
  {
    return false;
  }

  /**
   * @return true if this is a modifiable property, false otherwise
   */
  public boolean diskPoolListIsModifiable() 
  {
    return false;
  }

  /**
   * @return true if this is a modifiable property, false otherwise
   */
  public boolean descriptionIsModifiable() 
  {
    // When the disk pool list could not be retrieved, description, element name, default disk pool
    // and prototype stem all become read-only together, and their setters throw.
    return !hasDiskPoolRetrievalFailed();
  }

  /**
   * @return true if this is a modifiable property, false otherwise
   */
  public boolean elementNameIsModifiable() 
  {
    return !hasDiskPoolRetrievalFailed();
  }

  /**
   * @return true if this is a modifiable property, false otherwise
   */
  public boolean adminIdIsModifiable() 
  {
    return false;
  }

  /**
   * @return true if this is a modifiable property, false otherwise
   */
  public boolean adminPwIsModifiable() 
  {
    return false;
  }

  /**
   * @return true if this is a modifiable property, false otherwise
   */
  public boolean defaultDiskPoolIsModifiable()
  {
    return !hasDiskPoolRetrievalFailed();
  }

  /**
   * @return true if this is a modifiable property, false otherwise
   */
  public boolean prototypeStemIsModifiable() 
  {
    return !hasDiskPoolRetrievalFailed();
  }

  /**
   * @return true if this is a modifiable property, false otherwise
   */
  public boolean vsmserveServerIsModifiable() 
  {
    return false;
  }

  /**
   * @return true if the instance ID is a supported property, false otherwise
   */
  public boolean instanceIDIsSupported()
  {
    return true;
  }
  
  /**
   * @return true if the disk pool list is a supported property, false otherwise
   */
  public boolean diskPoolListIsSupported()
  {
    return true;
  }
  
  /**
   * @return true if description is support, false otherwise
   */
  public boolean descriptionIsSupported() 
  {
    return true;
  }

  /**
   * @return true if the elementName is a supported property, false otherwise
   */
  public boolean elementNameIsSupported()
  {
    return true;
  }

  /**
   * @return true if the adminId is a supported property, false otherwise
   */
  public boolean adminIdIsSupported() 
  {
    return true;
  }

  /**
   * @return true if the adminPw is a supported property, false otherwise
   */
  public boolean adminPwIsSupported() 
  {
    return true;
  }

  /**
   * @return true if the defaultDiskPool is supported, false otherwise
   */
  public boolean defaultDiskPoolIsSupported() 
  {
    return true;
  }

  /**
   * @return true if the prototypeStem is a supported property, false otherwise
   */
  public boolean prototypeStemIsSupported() 
  {
    return true;
  }

  /**
   * @return true if the vsmserveServer is a supported property, false otherwise
   */
  public boolean vsmserveServerIsSupported() 
  {
    return true;
  }

  /**
   * @return true if any of the ZVMPropertiesProfileInformation values were modified, false if
   * no values were modified, in which case there is no reason to send modify request
   */
  public boolean wasModified()
  {
    //check the modifiable fields to see whether they have been modified yet
    if (ZVMInformation.isStringEqual(originalDescription, currentDescription) != true)
    {
      return true;
    }
    
    if (ZVMInformation.isStringEqual(originalElementName, currentElementName) != true)
    {
      return true;
    }
    
    // Identity is enough here because both references only ever hold objects taken from
    // diskPoolList. Choosing the original pool again makes this test false.
    if (originalDefaultDiskPool != currentDefaultDiskPool)
    {
      return true;
    }
    
    if (ZVMInformation.isStringEqual(originalPrototypeStem, currentPrototypeStem) != true)
    {
      return true;
    }
    
    if (ZVMInformation.isStringEqual(originalVsmserveServer, currentVsmserveServer) != true)
    {
      return true;
    }

    return false;
  }

  /**
   * Utility equals() method to compare two ZVMPropertiesProfileInformation objects.
   * 
   * @param obj the object to compare against
   * @return true if the two ZVMPropertiesProfileInformation objects are equivalent, 
   *         false otherwise
   */
  public boolean equals(Object obj) 
  {
    ZVMPropertiesProfileInformation ppInfo=null;
    boolean same = true; // assume same til found otherwise
    // Both original and current values are compared, disk pools with equals(), along with the
    // retrieval flag. InstanceID and the two stored default pool ID strings take no part.
    if (obj instanceof ZVMPropertiesProfileInformation)
    {
      ppInfo = (ZVMPropertiesProfileInformation)obj;
    }
    else
    {
      return false;
    }

    //compare DXC version (major/minor)
    if (!ZVMInformation.isStringEqual(this.getDXCVersion(), ppInfo.getDXCVersion()))
    {
      return false; // not same object, save cycles by bailing
    }
    
    //compare ObjectReference instance name
    if (objRef != null && ppInfo.getInstanceName() != null)
    {
      if (!objRef.equals(ppInfo.getInstanceName()))
      {
        return false;
      } 
    }
    //one instanceName is null while the other is not
    else if (objRef != null || ppInfo.getInstanceName() != null)
    {
      return false;
    }
    
    //compare values that were set from ManagedElement/VSD
    if (!ZVMInformation.isStringEqual(originalDescription, ppInfo.getDescription()))
    {
      return false;
    }
    
    if (!ZVMInformation.isStringEqual(originalElementName, ppInfo.getElementName()))
    {
      return false;
    }

    if (!ZVMInformation.isStringEqual(originalAdminId, ppInfo.getAdminId()))
    {
      return false;
    }

    if (!ZVMInformation.isStringEqual(originalAdminPw, ppInfo.getAdminPw()))
    {
      return false;
    }
    
    if (!ZVMInformation.isStringEqual(originalPrototypeStem, ppInfo.getPrototypeStem()))
    {
      return false;
    }
    
    if (!ZVMInformation.isStringEqual(originalVsmserveServer, ppInfo.getVsmserveServer()))
    {
      return false;
    }
    
    //compare default disk pool 
    if (originalDefaultDiskPool != null && ppInfo.getDefaultDiskPool() != null)
    {
      // Pools are compared with equals() here, unlike the identity test in wasModified.
      if (!originalDefaultDiskPool.equals(ppInfo.getDefaultDiskPool()))
      {
        return false;
      } 
    }
    //one default disk pool is null while the other is not
    else if (originalDefaultDiskPool != null || ppInfo.getDefaultDiskPool() != null)
    {
      return false;
    }
    
    //compare values that were set from local GUI if any
    if (!ZVMInformation.isStringEqual(currentDescription, ppInfo.getModifiedDescription()))
    {
      return false;
    }

    if (!ZVMInformation.isStringEqual(currentElementName, ppInfo.getModifiedElementName()))
    {
      return false;
    }

    if (!ZVMInformation.isStringEqual(currentAdminId, ppInfo.getModifiedAdminId()))
    {
      return false;
    }

    if (!ZVMInformation.isStringEqual(currentAdminPw, ppInfo.getModifiedAdminPw()))
    {
      return false;
    }

    if (!ZVMInformation.isStringEqual(currentPrototypeStem, ppInfo.getModifiedPrototypeStem()))
    {
      return false;
    }

    if (!ZVMInformation.isStringEqual(currentVsmserveServer, ppInfo.getModifiedVsmserveServer()))
    {
      return false;
    }
    
    if (currentDefaultDiskPool != null && ppInfo.getModifiedDefaultDiskPool() != null)
    {
      if (!currentDefaultDiskPool.equals(ppInfo.getModifiedDefaultDiskPool()))
      {
        return false;
      } 
    }
    //one modified default disk pool is null while the other is not
    else if (currentDefaultDiskPool != null || ppInfo.getModifiedDefaultDiskPool() != null)
    {
      return false;
    }
    
    if (this.hasDiskPoolRetrievalFailed() != ppInfo.hasDiskPoolRetrievalFailed())
    {
      return false;
    }

    //compare disk pool list 
    if (diskPoolList != null && ppInfo.getDiskPoolList() != null)
    {
      // ArrayList.equals compares element by element in order, so the same pools in a different
      // order are unequal. Because the default sits at index 0, a different default usually
      // changes the order as well.
      if (!diskPoolList.equals(ppInfo.getDiskPoolList()))
      {
        return false;
      } 
    }
    //one disk pool list is null while the other is not
    else if (diskPoolList != null || ppInfo.getDiskPoolList() != null)
    {
      return false;
    }
    
    return same;
  }

  /**
   * toString() override returns a string representation of the object
   * 
   * @return the string representation of the object
   */
  public String toString() 
  {
    StringBuffer out = new StringBuffer();
    out.append("ZVMPropertiesProfileInformation object data output:\n");
    out.append("majorVersion="+majorVersion+"\n");
    out.append("minorVersion="+minorVersion+"\n");
    out.append("majorReadVersion="+majorReadVersion+"\n");
    out.append("minorReadVersion="+minorReadVersion+"\n");
    out.append("instanceName="+objRef+"\n");
    out.append("originalDescription="+originalDescription+"\n");
    out.append("originalElementName="+originalElementName+"\n");
    out.append("originalAdminId="+originalAdminId+"\n");
    //passwords are masked so they do not end up in logs
    out.append("originalAdminPw="+(originalAdminPw == null ? null : "********")+"\n");
    out.append("originalPrototypeStem="+originalPrototypeStem+"\n");
    out.append("originalVsmserveServer="+originalVsmserveServer+"\n");
    out.append("originalDefaultDiskPoolID="+originalDefaultDiskPoolID+"\n");
    out.append("==== originalDefaultDiskPool set follows: ===="+"\n");
    out.append(originalDefaultDiskPool+"\n");
    out.append("==============================================\n");
    out.append("currentDescription="+currentDescription+"\n");
    out.append("currentElementName="+currentElementName+"\n");
    out.append("currentAdminId="+currentAdminId+"\n");
    out.append("currentAdminPw="+(currentAdminPw == null ? null : "********")+"\n");
    out.append("currentPrototypeStem="+currentPrototypeStem+"\n");
    out.append("currentVsmserveServer="+currentVsmserveServer+"\n");
    out.append("currentDefaultDiskPoolID="+currentDefaultDiskPoolID+"\n");
    out.append("==== currentDefaultDiskPool set follows: ===="+"\n");
    out.append(currentDefaultDiskPool+"\n");
    out.append("==============================================\n");
    out.append("\n  diskPoolRetrievalFailed="+diskPoolRetrievalFailed+"\n");
    out.append("  List of all disk pools follow...\n");

    if (diskPoolList != null && diskPoolList.size() > 0)
    {
      // Entries are printed numbered from 1, so the default disk pool appears as "1.".
      for (int i=0; i < diskPoolList.size(); i++)
      {
        out.append("  "+(i+1)+". disk pool:\n");
        out.append(diskPoolList.get(i).toString());
      }
    }
    else
    {
      out.append("   none\n");
    }

    return out.toString();  
  }
  
  /**
   * @throws ParameterException is something in the ZVMPropertiesProfileInformation is incorrect. This 
   *         function only verifies that modifiable fields are set correctly. Non-modifiable 
   *         fields will only be verified upon construction.
   */
  private void verify()
    throws ParameterException
  {
    //verify modifiable non-final variables (ZVMDiskPoolInformation defaultDiskPool is 
    //verified by the fact that it has to be one of the 
    //ZVMDiskPoolInformation objects in the diskPoolList)

    //check description and change null value to empty string for easier string comparison
    if (currentDescription == null)
    {
      // Only current values are normalized here; admin id, admin password and the pool ID are left
      // as they are. None of these checks throws.
      currentDescription = "";
    }

    //check elementName and change null value to empty string for easier string comparison
    if (currentElementName == null)
    {
      currentElementName = "";
    }

    // check vsmserveServer and change null value to empty string for easier string comparison
    if ( currentVsmserveServer == null)
    {
      currentVsmserveServer = "";
    }
    
    //check prototypeStem and change null value to empty string for easier string comparison
    if (currentPrototypeStem  == null)
    {
      currentPrototypeStem = "";
    } 
    
  }

  /**
   * @throws ParameterException if verification of the modifiable fields fails; the current 
   *         checks never throw it
   */
  private void initialVerify()
    throws ParameterException
  {
    // verify non-modifiable non-final variables

    //check description and change null value to empty string for easier string comparison
    if (originalDescription == null)
    {
      // Originals are normalized only here, once, because no setter changes them.
      originalDescription = "";
    }

    //check elementName and change null value to empty string for easier string comparison
    if (originalElementName == null)
    {
      originalElementName = "";
    }
    
    //check vsmserveServer and change null value to empty string for easier string comparison
    if (originalVsmserveServer == null)
    {
      originalVsmserveServer = "";
    }
    
    //check prototypeStem and change null value to empty string for easier string comparison
    if (originalPrototypeStem == null)
    {
      originalPrototypeStem = "";
    } 

    //verify modifiable non-final variables
    verify();
  }

  /**
   * Static method to determine whether an admin id is valid for the z/VM system.
   * 
   * Note that these validation checks are being performed locally (i.e. not against a z/VM or VSD system) 
   * and thus may not take into account z/VM externals security manager. If there are any problems with 
   * provided values, then the requested operation will fail with the returned exception message.
   * 
   * @param adminId the administration id of the virtual machine to check for validity
   * @throws ParameterException thrown in one of the following cases:
   *  1. null adminId
   *  2. adminId is less than 1 character long
   *  3. adminId is more than 8 characters long
   *  4. adminId contains a space in it
   */
  public static void validateAdminId(String adminId)
    throws ParameterException
  {
    // Checks run in the order null, space, length. So "ab cdefghij" reports the space error, not
    // the length error. Only the space character is rejected, not tabs. Lengths 1 to 8 pass.
    if (adminId != null)
    {
      //if adminId contains a space, do not accept
      if (adminId.indexOf(' ') == -1)
      {
        if (adminId.length() >= 1 && adminId.length() <= 8)
        {
          //adminId can be set here, this is the success path
          return;
        }
        else
        {
          //adminId is less than 1 char long or more than 8 chars long
          String[] errorMsgFillIns={adminId};
          NLSMessage errorMessage = new NLSMessage("DNZZSM552E", 
              errorMsgFillIns);
          throw new ParameterException(errorMessage);
        }
      }
      else
      {
        //adminId contains a space, this is not allowed
        String[] errorMsgFillIns={adminId};
        NLSMessage errorMessage = new NLSMessage("DNZZSM553E", 
            errorMsgFillIns);
        throw new ParameterException(errorMessage);
      }
    }
    else
    {
      //null adminId passed
      throw new ParameterException(new NLSMessage("DNZZSM554E"));
    }
  }

  /**
   * Static method to determine whether an admin password is valid for the z/VM system.
   * 
   * Note that these validation checks are being performed locally (i.e. not against a z/VM or VSD system) 
   * and thus may not take into account z/VM externals security manager. If there are any problems with 
   * provided values, then the requested operation will fail with the returned exception message.
   * 
   * @param adminPw the administration password to check 
   * @throws ParameterException thrown in one of the following cases:
   *  1. null adminPw
   *  2. adminPw is less than 1 character long
   *  3. adminPw is more than 8 characters long
   *  4. adminPw contains a space in it
   */
  public static void validateAdminPw(char[] adminPw)
    throws ParameterException
  {
    if (adminPw != null)
    {
      // Length is checked before spaces: 1 to 8 characters pass this test. A 9-character password
      // containing a space gets the length error.
      if (adminPw.length > 0 && adminPw.length < 9)
      {
        //check for spaces and throw exception if there are any
        for (int i = 0; i < adminPw.length; i++)
        {
          if (adminPw[i] == ' ')
          {
            throw new ParameterException(new NLSMessage("DNZZSM557E"));
          }
        }
      }
      else
      {
        throw new ParameterException(new NLSMessage("DNZZSM555E"));
      }
    }
    else
    {
      //null adminPw (char array is null, not char array containing null)
      throw new ParameterException(new NLSMessage("DNZZSM556E"));
    }
  }

  //do input checks for specified vsmserve server address
  /**
   * Static method to determine whether an input Vsmserve address is valid for the z/VM system.
   * 
   * Note that these validation checks are being performed locally (i.e. not against a z/VM or VSD system) 
   * and thus may not take into account z/VM externals security manager. If there are any problems with 
   * provided values, then the requested operation will fail with the returned exception message.
   * 
   * @param vsmserveServerAddress Vsmserve Server Address input parameter. The address cannot contain 
   *        embedded blanks. 
   * @throws ParameterException thrown in one of the following cases:
   *  1. null vsmserveServerAddress
   *  2. vsmserveServerAddress contains a space in it
   */
  public static void validateVsmserveServerAddress(String vsmserveServerAddress)
    throws ParameterException
  {
    if (vsmserveServerAddress != null)
    {
      // Only the space character is rejected. An empty address passes, and there is no length
      // limit.
      if (!(vsmserveServerAddress.indexOf(' ')==-1))
      {
        String[] errorMsgFillIns={vsmserveServerAddress};
        NLSMessage errorMessage = new NLSMessage("DNZZSM559E", errorMsgFillIns);
        throw new ParameterException(errorMessage);
      }
    }
    else
    {
      //null vsmserveServerAddress passed
      throw new ParameterException(new NLSMessage("DNZZSM560E"));
    }
  }

  /**
   * Method needed for Externalization. The objectReference should be read in the 
   * same order as it was written.
   * 
   * @param in the ObjectInput stream to read from
   * @throws IOException
   * @throws ClassNotFoundException
   */
  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException 
  {
    // Both versions are stored before the check, so getReadDXCVersion reports the stream's version
    // even when the read is rejected.
    majorReadVersion = in.readInt();
    minorReadVersion = in.readInt();

    //For now, only throw exception on major conversion
    if (majorVersion != majorReadVersion)
    {
      // Only a different major version is rejected. A stream with major 1 and any minor version is
      // read with this same field layout.
      throw new ClassNotFoundException
        ("Serialized object used class version "+majorReadVersion+"."+
            minorReadVersion+" which is incompatible with "+
            "this class version "+majorVersion+"."+minorVersion+".");
    }

    // The field order must match writeExternal exactly; the stream carries no field names.
    // Swapping two writes of the same type would read values into the wrong fields without any
    // error. Values are not normalized on read and come back exactly as written, nulls included.
    InstanceID = (String)in.readObject(); 
    objRef = (ObjectReference)in.readObject();
    diskPoolList = (ArrayList)in.readObject();
    diskPoolRetrievalFailed = (Boolean)in.readObject();
    originalDescription = (String)in.readObject();
    originalElementName = (String)in.readObject();
    originalAdminId = (String)in.readObject();
    originalAdminPw = (String)in.readObject();
    // With ObjectOutputStream and ObjectInputStream, an object written twice in one stream comes
    // back as one shared object. The default pools read here therefore stay identical to their
    // entries in diskPoolList, as wasModified and setDefaultDiskPool expect.
    originalDefaultDiskPool = (ZVMDiskPoolInformation)in.readObject();
    originalPrototypeStem = (String)in.readObject();
    originalVsmserveServer = (String)in.readObject();
    originalDefaultDiskPoolID = (String)in.readObject();
    
    currentDescription = (String)in.readObject();
    currentElementName = (String)in.readObject();
    currentAdminId = (String)in.readObject();
    currentAdminPw = (String)in.readObject();
    currentDefaultDiskPool = (ZVMDiskPoolInformation)in.readObject();
    currentPrototypeStem = (String)in.readObject();
    currentVsmserveServer = (String)in.readObject();
    currentDefaultDiskPoolID = (String)in.readObject();
    
    if ((minorReadVersion == 1) || (minorReadVersion==0))
    {
      
    }
  }

  /**
   * Method needed for Externalization. The objectReference should be wrote in the 
   * same order as it was read.
   * 
   * @param out the ObjectOutput stream to write to
   * @throws IOException
   */
  public void writeExternal(ObjectOutput out)
    throws IOException 
  {
    // The versions go first so readExternal can reject an incompatible stream before reading any
    // field.
    out.writeInt(majorVersion);
    out.writeInt(minorVersion);
    out.writeObject(InstanceID);
    out.writeObject(objRef);
    out.writeObject(diskPoolList);
    out.writeObject(diskPoolRetrievalFailed);
    out.writeObject(originalDescription);
    out.writeObject(originalElementName);
    out.writeObject(originalAdminId);
    out.writeObject(originalAdminPw);
    out.writeObject(originalDefaultDiskPool);
    out.writeObject(originalPrototypeStem);
    out.writeObject(originalVsmserveServer);
    out.writeObject(originalDefaultDiskPoolID);
    
    out.writeObject(currentDescription);
    out.writeObject(currentElementName);
    out.writeObject(currentAdminId);
    out.writeObject(currentAdminPw);
    out.writeObject(currentDefaultDiskPool);
    out.writeObject(currentPrototypeStem);
    out.writeObject(currentVsmserveServer);
    out.writeObject(currentDefaultDiskPoolID);
  }
  
}

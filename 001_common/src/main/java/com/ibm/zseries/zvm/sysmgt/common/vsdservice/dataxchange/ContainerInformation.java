package com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;
import com.tivoli.twg.log.TWGRas;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

//--------------------------------------------------------------------
//This class is used to represent an instance of a guest virtual system
//--------------------------------------------------------------------

public class ContainerInformation implements Externalizable
{
	// serial version UID
    static final long serialVersionUID = 4058054029293789744L;
    
    // DXC version 1.0 numbers
    private final static int majorVersion = 1;
    /**
     * The minor number is written to the stream, but a reader accepts any minor number that comes
     * with the same major number.
     */
    private final static int minorVersion = 0;

    // Version for the data being read in; if -1, then nothing has been
    // read.
    private int majorReadVersion = -1;
    /**
     * -1 marks an object built by a constructor rather than read from a stream; getReadDXCVersion
     * then returns "-1.-1".
     */
    private int minorReadVersion = -1;

    // the name of this object
    private String Name;

    // the instance name of the ComputerSystem object
    private ObjectReference objRef;            
            
    // Values of type dedicated; each entry corresponds to the text at
    // the same index in dedicatedValues.
    private static final String [] dedicatedValueMap =
    {
        "0","1","2","3","4","5","6","7","8","9","10","11","12","13","14",
        "15","16","17","18","19","20"
    };

    // Meaning of the different values of type dedicated.
    private static final String [] dedicatedValues =
    {
        "Not Dedicated","Unknown","Other","Storage","Router",
        "Switch","Layer 3 Switch","Central Office Switch","Hub",
        "Access Server","Firewall","Print","I/O","Web Caching","Management",
        "Block Server","File Server","Mobile User Device","Repeater",
        "Bridge/Extender","Gateway"
    };

    /**
     * dedicatedValueMap and dedicatedValues both have 21 entries, and index i in one pairs with
     * index i in the other. An entry added to one table has to go at the same position in the
     * other. Index 1 pairs "1" with "Unknown" and is the default index passed to both
     * translations.
     */
    private static final int DEDICATED_VALUE_DEFAULT_INDEX = 1;
     
    // description of the guest virtual system
    private String originalDescription;

    // element name of the guest virtual system
    private String originalElementName;

    // Array describing the type of resource dedicated to the 
    // ComputerSystem. Uses the values listed in dedicatedValueMap.
    private Integer [] originalDedicated;
    // Flag indicating whether the limit is enforced.
    private String originalEnforceLimit;
    // Descriptions identifying the resource.
    private String [] originalIdentifyingDescriptions;
    // Limit of a resource used by a ComputerSystem, as defined by
    // the limit type.
    private Long originalLimit;
    // Type of the limit.
    private String originalLimitType;
    // Share of a resource used by a ComputerSystem, as defined by
    // the share type.
    private Long originalShare;
    // Type of the share.
    private String originalShareType;
    // The current operational status.
    private Integer [] originalOperationalStatus;
    // Strings describing the current status of a resource.
    private String [] originalStatusDescriptions;
    // Indicates the authorization class given to the user ID.
    private String originalUserClass;
    // Name of the primary user for the resource
    private String originalPrimaryOwnerName;
    // A means of contacting the primary user of a resource 
    // captured in PrimaryOwnerName.
    private String originalPrimaryOwnerContact;
    // Password associated with the user ID.
    private String originalPassword;
    // User ID of the guest virtual system.
    private String originalUserId;
    // Roles associated with the resource.
    private String [] originalRoles;
    // Other identifying information.
    private String [] originalOtherIdentifyingInfo;               

    // Current (possibly modified) values of the fields above.
    private String currentDescription;
    private String currentElementName;
    /**
     * The current arrays are filled only by copying in the constructor. An array-typed current
     * field is null exactly when the matching constructor argument was null.
     */
    private Integer [] currentDedicated;
    private String currentEnforceLimit;
    private String [] currentIdentifyingDescriptions;
    private Long currentLimit;
    private String currentLimitType;
    private Long currentShare;
    private String currentShareType;
    private Integer [] currentOperationalStatus;
    private String [] currentStatusDescriptions;
    private String currentUserClass;
    private String currentPrimaryOwnerName;
    private String currentPrimaryOwnerContact;
    private String currentPassword;
    private String currentUserId;
    private String [] currentRoles;
    private String [] currentOtherIdentifyingInfo;

    private ArrayList listOfProcessors;
    private MemoryInformation memory;
    private ArrayList listOfNetworkPorts;
    private ArrayList listOfLogicalDisks;
    private NameDescriptionAndInstanceNameSet defaultBootGuestOS;
    private NameDescriptionAndInstanceNameSet runningGuestOS;

    //---------------------------------------------------------------------
    // Simple constructor to provide default return of an object, often with
    // the intent of making use of the added methods.
    //---------------------------------------------------------------------
    public ContainerInformation()
    {
    } // end constructor ContainerInformation

    //---------------------------------------------------------------------
    // Constructor used to create this object populated with all of the
    // data for this on an instance of a guest virtual system.
    //---------------------------------------------------------------------
    public ContainerInformation( ObjectReference instanceName, 
                                 String description,
                                 String elementName,
                                 Integer[] dedicated,
                                 String enforceLimit,
                                 String[] identifyingDescriptions,
                                 Long limit,
                                 String limitType,
                                 Long share,
                                 String shareType,
                                 Integer[] operationalStatus,
                                 String name,
                                 String[] statusDescriptions,
								 String userClass,
								 String primaryOwnerName,
								 String primaryOwnerContact,
								 String password,
								 String userId,
								 String[] roles,
								 String[] otherIdentifyingInfo,
     						     ArrayList listOfProcessors, 
     						     MemoryInformation memory, 
     						     ArrayList listOfNetworkPorts, 
     						     ArrayList listOfLogicalDisks, 
     						     NameDescriptionAndInstanceNameSet 
     						     	defaultBootGuestOS, 
     						     NameDescriptionAndInstanceNameSet 
     						     	runningGuestOS ) 
        throws ParameterException
    {
        //
        // Set the fields.
        //
        objRef = instanceName;
        // Strings are immutable, so original and current can share one object. A later setter
        // replaces only the current reference.
        currentDescription = description;
        originalDescription = description;
        currentElementName = elementName;
        originalElementName = elementName;
        originalDedicated = dedicated;
        if ( dedicated != null )
        {
            // The current array is a separate copy, so edits made through the current side never
            // reach the original. originalDedicated refers to the caller's array itself. For
            // example, for {0, 3} both fields hold 0 and 3, but in two different arrays.
            currentDedicated = new Integer[dedicated.length];
            System.arraycopy( dedicated, 0, currentDedicated, 0,
                              dedicated.length );
        }
        currentEnforceLimit = enforceLimit;
        originalEnforceLimit = enforceLimit;
        originalIdentifyingDescriptions = identifyingDescriptions;
        if ( identifyingDescriptions != null )
        {
            // Same split as for dedicated values: the original shares the caller's array, and the
            // current value gets its own copy of the same length.
            currentIdentifyingDescriptions = 
                new String[identifyingDescriptions.length];
            System.arraycopy( identifyingDescriptions, 0, 
                              currentIdentifyingDescriptions, 0,
                              identifyingDescriptions.length );
        }
        currentLimit = limit;
        originalLimit = limit;
        currentLimitType = limitType;
        originalLimitType = limitType;
        currentShare = share;
        originalShare = share;
        currentShareType = shareType;
        originalShareType = shareType;
        originalOperationalStatus = operationalStatus;
        if ( operationalStatus != null )
        {
            currentOperationalStatus = new Integer[operationalStatus.length];
            System.arraycopy( operationalStatus, 0,
                             currentOperationalStatus, 0,
                             operationalStatus.length );
        }
        // Name is held once, with no original/current pair. getName and getModifiedName both
        // return this field.
        Name = name;
        originalStatusDescriptions = statusDescriptions;
        if ( statusDescriptions != null )
        {
            currentStatusDescriptions = 
                new String[statusDescriptions.length];
            System.arraycopy( statusDescriptions, 0,
                              currentStatusDescriptions, 0,
                              statusDescriptions.length );
        }
        currentUserClass = userClass;
        originalUserClass = userClass;
        currentPassword = password;
        originalPassword = password;
        currentUserId = userId;
        originalUserId = userId;
        currentPrimaryOwnerName = primaryOwnerName;
        originalPrimaryOwnerName = primaryOwnerName;
        currentPrimaryOwnerContact = primaryOwnerContact;
        originalPrimaryOwnerContact = primaryOwnerContact;
        originalRoles = roles;
        if ( roles != null )
        {
            currentRoles = new String[roles.length];
            System.arraycopy( roles, 0, currentRoles, 0, roles.length );
        }  
        originalOtherIdentifyingInfo = otherIdentifyingInfo;
        if ( otherIdentifyingInfo != null )
        {
            currentOtherIdentifyingInfo = 
                new String[otherIdentifyingInfo.length];
            System.arraycopy( otherIdentifyingInfo, 0, 
                              currentOtherIdentifyingInfo, 0, 
                              otherIdentifyingInfo.length );
        }             

        // The lists and nested objects are kept by reference, with no original/current split. The
        // original and modified getters for them return the same objects.
        this.listOfProcessors = listOfProcessors;
        this.memory = memory;
        this.listOfNetworkPorts = listOfNetworkPorts;
        this.listOfLogicalDisks = listOfLogicalDisks;
        this.defaultBootGuestOS = defaultBootGuestOS;
        this.runningGuestOS = runningGuestOS;

        // Do a initial verification of the ContainerInformation object
        // before it is returned.
        initialVerify();
    } // end constructor ContainerInformation

    //---------------------------------------------------------------------
    // Method returning the objRef variable stored within this object.
    //---------------------------------------------------------------------
    public ObjectReference getInstanceName()
    {
        // The instance name has no modified variant. It is set only by the constructor and by
        // readExternal.
        return( objRef );
    } // end getInstanceName method

    //---------------------------------------------------------------------
    // Method returning the VSD DXC version being used by the API being
    // interfaced with.
    //---------------------------------------------------------------------
    public String getDXCVersion()
    {
        // Built from the two constants, so this is always "1.0", whatever version was read.
        return( majorVersion + "." + minorVersion );
    } // end getDXCVersion method

    //---------------------------------------------------------------------
    // Method returning the DXC version of the data that was read in.
    //---------------------------------------------------------------------
    public String getReadDXCVersion()
    {
        // For example, "-1.-1" for an object not read from a stream, or "1.0" after reading data
        // written by this class.
        return( majorReadVersion + "." + minorReadVersion );
    } // end getReadDXCVersion method

    //---------------------------------------------------------------------
    // Method returning the Name associated with this object.
    //---------------------------------------------------------------------
    public String getName()
    {
        return( Name );
    } // end getName method

    //---------------------------------------------------------------------
    // Method returning the description corresponding to the guest virtual
    // system.
    //---------------------------------------------------------------------
    public String getDescription()
    {
        // Returns the value from construction or from the stream, even after setDescription.
        // getModifiedDescription returns the edited value.
        return( originalDescription );
    } // end getDescription method

    //---------------------------------------------------------------------
    // Method returning the elementName corresponding to the guest virtual
    // system.
    //---------------------------------------------------------------------
    public String getElementName()
    {
        return( originalElementName );
    } // end getElementName method

    //---------------------------------------------------------------------
    // Method returning the dedicated values corresponding to the guest
    // virtual system.
    //---------------------------------------------------------------------
    public Integer[] getDedicated()
    {
        return( originalDedicated );
    } // end getDedicated method

    //---------------------------------------------------------------------
    // Method returning the enforceLimit corresponding to the guest virtual
    // system.
    //---------------------------------------------------------------------
    public String getEnforceLimit()
    {
        return( originalEnforceLimit );
    } // end getEnforceLimit method

    //---------------------------------------------------------------------
    // Method returning the identifyingDescriptions corresponding to the
    // guest virtual system.
    //---------------------------------------------------------------------
    public String[] getIdentifyingDescriptions()
    {
        return( originalIdentifyingDescriptions );
    } // end getIdentifyingDescriptions method

    //---------------------------------------------------------------------
    // Method returning the limit corresponding to the guest virtual
    // system.
    //---------------------------------------------------------------------
    public Long getLimit()
    {
        return( originalLimit );
    } // end getLimit method

    //---------------------------------------------------------------------
    // Method returning the limitType corresponding to the guest virtual
    // system.
    //---------------------------------------------------------------------
    public String getLimitType()
    {
        return( originalLimitType );
    } // end getLimitType method

    //---------------------------------------------------------------------
    // Method returning the share corresponding to the guest virtual
    // system.
    //---------------------------------------------------------------------
    public Long getShare()
    {
        return( originalShare );
    } // end getShare method

    //---------------------------------------------------------------------
    // Method returning the shareType corresponding to the guest virtual
    // system.
    //---------------------------------------------------------------------
    public String getShareType()
    {
        return( originalShareType );
    } // end getShareType method

    //---------------------------------------------------------------------
    // Method returning the operationalStatus corresponding to the guest
    // virtual system.
    //---------------------------------------------------------------------
    public Integer[] getOperationalStatus()
    {
        return( originalOperationalStatus );
    } // end getOperationalStatus method

    //---------------------------------------------------------------------
    // Method returning the statusDescriptions corresponding to the guest
    // virtual system.
    //---------------------------------------------------------------------
    public String[] getStatusDescriptions()
    {
        return( originalStatusDescriptions );
    } // end getStatusDescriptions method

    //---------------------------------------------------------------------
    // Method returning the userClass that the guest virtual image will be
    // started with.
    //---------------------------------------------------------------------
    public String getUserClass()
    {
        return( originalUserClass );
    } // end getUserClass method

    //---------------------------------------------------------------------
    // Method returning the primaryOwnerName corresponding to the guest
    // virtual system.
    //---------------------------------------------------------------------
    public String getPrimaryOwnerName()
    {
        return( originalPrimaryOwnerName );
    } // end getPrimaryOwnerName method

    //---------------------------------------------------------------------
    // Method returning the primaryOwnerContact corresponding to the guest
    // virtual system.
    //---------------------------------------------------------------------
    public String getPrimaryOwnerContact()
    {
        return( originalPrimaryOwnerContact );
    } // end getPrimaryOwnerContact method

    //---------------------------------------------------------------------
    // Method returning the password corresponding to the guest virtual
    // system.
    //---------------------------------------------------------------------
    public String getPassword()
    {
        return( originalPassword );
    } // end getPassword method

    //---------------------------------------------------------------------
    // Method returning the userId corresponding to the guest virtual
    // system.
    //---------------------------------------------------------------------
    public String getUserId()
    {
        return( originalUserId );
    } // end getUserId method

    //---------------------------------------------------------------------
    // Method returning the roles corresponding to the guest virtual
    // system.
    //---------------------------------------------------------------------
    public String[] getRoles()
    {
        // Unchanged by setRoles, which works on the current roles only.
        return( originalRoles );
    } // end getRoles method

    //---------------------------------------------------------------------
    // Method returning the otherIdentifyingInfo corresponding to the 
    // guest virtual system.
    //---------------------------------------------------------------------
    public String[] getOtherIdentifyingInfo()
    {
        return( originalOtherIdentifyingInfo );
    } // end getOtherIdentifyingInfo method

    //---------------------------------------------------------------------
    // Method returning the listOfProcessors associated with this object.
    //---------------------------------------------------------------------
    public ArrayList getListOfProcessors()
    {
        return listOfProcessors;
    } // end getListOfProcessors method

    //---------------------------------------------------------------------
    // Method returning the memory associated with this object.
    //---------------------------------------------------------------------
	public MemoryInformation getMemory() 
	{
		return( memory );
	} // end getMemory method

    //---------------------------------------------------------------------
    // Method returning the listOfNetworkPorts associated with this object.
    //---------------------------------------------------------------------
    public ArrayList getListOfNetworkPorts()
    {
        return listOfNetworkPorts;
    } // end getListOfNetworkPorts method

    //---------------------------------------------------------------------
    // Method returning the listOfLogicalDisks associated with this object.
    //---------------------------------------------------------------------
    public ArrayList getListOfLogicalDisks()
    {
        return listOfLogicalDisks;
    } // end getListOfLogicalDisks

    //---------------------------------------------------------------------
    // Method returning the defaultBootGuestOS associated with this object.
    //---------------------------------------------------------------------
    public NameDescriptionAndInstanceNameSet getDefaultBootGuestOS()
    {
        return( defaultBootGuestOS );
    } // end getDefaultBootGuestOS method

    //---------------------------------------------------------------------
    // Method returning the runningGuestOS associated with this object.
    //---------------------------------------------------------------------
    public NameDescriptionAndInstanceNameSet getRunningGuestOS()
    {
        return( runningGuestOS );
    } // end getRunningGuestOS method

    //---------------------------------------------------------------------
    // Method returning the modified, current values of the Name associated 
    // with this object.
    //---------------------------------------------------------------------
    public String getModifiedName() 
    {
    	// Same field as getName, since Name has no separate current value.
    	return( Name );
    } // end getModifiedName method    
    
    //---------------------------------------------------------------------
    // Method returning the modified, current values of the dedicated 
    // values corresponding to the guest virtual system.
    //---------------------------------------------------------------------
    public Integer[] getModifiedDedicated() 
    {
    	// The current value is the copy made in the constructor. setDedicated does nothing, so
    	// this differs from getDedicated only after readExternal.
    	return( currentDedicated );
    } // end getModifiedDedicated method
    
    //---------------------------------------------------------------------
    // Method returning the modified, current values of the 
    // defaultBootGuestOS associated with this object.
    //---------------------------------------------------------------------
    public NameDescriptionAndInstanceNameSet getModifiedDefaultBootGuestOS() 
    {
    	// Same object as getDefaultBootGuestOS; there is no separate modified value.
    	return( defaultBootGuestOS );
    } // end getModifiedDefaultBootGuestOS method     

    //---------------------------------------------------------------------
    // Method returning the modified, current values of the description 
    // corresponding to the guest virtual system.
    //---------------------------------------------------------------------
    public String getModifiedDescription() 
    {
    	return( currentDescription );
    } // end getModifiedDescription method        
    
    //---------------------------------------------------------------------
    // Method returning the modified, current values of the elementName
    // corresponding to the guest virtual system.
    //---------------------------------------------------------------------
    public String getModifiedElementName() 
    {
    	return( currentElementName );
    } // end getModifiedElementName method       
    
    //---------------------------------------------------------------------
    // Method returning the modified, current values of the enforceLimit 
    // corresponding to the guest virtual system.
    //---------------------------------------------------------------------
    public String getModifiedEnforceLimit() 
    {
    	return( currentEnforceLimit );
    } // end getModifiedEnforceLimit method 
    
    //---------------------------------------------------------------------
    // Method returning the modified, current values of the 
    // identifyingDescriptions corresponding to the guest virtual system.
    //---------------------------------------------------------------------
    public String[] getModifiedIdentifyingDescriptions() 
    {
    	return( currentIdentifyingDescriptions );
    } // end getModifiedIdentifyingDescriptions method 
    
    //---------------------------------------------------------------------
    // Method returning the modified, current values of the limit 
    // corresponding to the guest virtual system.
    //---------------------------------------------------------------------
    public Long getModifiedLimit() 
    {
    	return( currentLimit );
    } // end getModifiedLimit method   
    
    //---------------------------------------------------------------------
    // Method returning the modified, current values of the limitType 
    // corresponding to the guest virtual system.
    //---------------------------------------------------------------------
    public String getModifiedLimitType() 
    {
    	return( currentLimitType );
    } // end getModifiedLimitType method        
    
    //---------------------------------------------------------------------
    // Method returning the modified, current values of the 
    // listOfLogicalDisks associated with this object.
    //---------------------------------------------------------------------
    public ArrayList getModifiedListOfLogicalDisks() 
    {
    	// Same object as getListOfLogicalDisks; there is no separate modified list.
    	return( listOfLogicalDisks );
    } // end getModifiedListOfLogicalDisks method       
    
    //---------------------------------------------------------------------
    // Method returning the modified, current values of the 
    // listOfNetworkPorts associated with this object.
    //---------------------------------------------------------------------
    public ArrayList getModifiedListOfNetworkPorts() 
    {
    	return( listOfNetworkPorts );
    } // end getModifiedListOfNetworkPorts method      
    
    //---------------------------------------------------------------------
    // Method returning the modified, current values of the 
    // listOfProcessors associated with this object.
    //---------------------------------------------------------------------
    public ArrayList getModifiedListOfProcessors() 
    {
    	return( listOfProcessors );
    } // end getModifiedListOfProcessors method    
    
    //---------------------------------------------------------------------
    // Method returning the modified, current values of the memory 
    // associated with this object.
    //---------------------------------------------------------------------
	public MemoryInformation getModifiedMemory() 
	{
		return( memory );
	} // end getModifiedMemory method        
    
    //---------------------------------------------------------------------
    // Method returning the modified, current values of the 
    // operationalStatus corresponding to the guest virtual system.
    //---------------------------------------------------------------------
    public Integer[] getModifiedOperationalStatus() 
    {
    	return( currentOperationalStatus );
    } // end getModifiedOperationalStatus method       
    
    //---------------------------------------------------------------------
    // Method returning the modified, current values of the 
    // otherIdentifyingInfo corresponding to the guest virtual system.
    //---------------------------------------------------------------------
    public String[] getModifiedOtherIdentifyingInfo() 
    {
    	return( currentOtherIdentifyingInfo );
    } // end getModifiedOtherIdentifyingInfo method 
    
    //---------------------------------------------------------------------
    // Method returning the modified, current values of the password 
    // corresponding to the guest virtual system.
    //---------------------------------------------------------------------
    public String getModifiedPassword() 
    {
    	return( currentPassword );
    } // end getModifiedPassword method     
    
    //---------------------------------------------------------------------
    // Method returning the modified, current values of the primaryOwnerContact 
    // corresponding to the guest virtual system.
    //---------------------------------------------------------------------
    public String getModifiedPrimaryOwnerContact() 
    {
    	return( currentPrimaryOwnerContact );
    } // end getModifiedPrimaryOwnerContact method       
    
    //---------------------------------------------------------------------
    // Method returning the modified, current values of the primaryOwnerName 
    // corresponding to the guest virtual system.
    //---------------------------------------------------------------------
    public String getModifiedPrimaryOwnerName() 
    {
    	return( currentPrimaryOwnerName );
    } // end getModifiedPrimaryOwnerName method        
    
    //---------------------------------------------------------------------
    // Method returning the modified, current values of the roles 
    // corresponding to the guest virtual system.
    //---------------------------------------------------------------------
    public String[] getModifiedRoles() 
    {
    	return( currentRoles );
    } // end getModifiedRoles method         
    
    //---------------------------------------------------------------------
    // Method returning the modified, current values of the 
    // runningGuestOS associated with this object.
    //---------------------------------------------------------------------
    public NameDescriptionAndInstanceNameSet getModifiedRunningGuestOS() 
    {
    	return( runningGuestOS );
    } // end getModifiedRunningGuestOS method       
    
    //---------------------------------------------------------------------
    // Method returning the modified, current values of the share corresponding 
    // to the guest virtual system.
    //---------------------------------------------------------------------
    public Long getModifiedShare() 
    {
    	return( currentShare );
    } // end getModifiedShare method       
    
    //---------------------------------------------------------------------
    // Method returning the modified, current values of the shareType 
    // corresponding to the guest virtual system.
    //---------------------------------------------------------------------
    public String getModifiedShareType() 
    {
    	return( currentShareType );
    } // end getModifiedShareType method      
    
    //---------------------------------------------------------------------
    // Method returning the modified, current values of the 
    // statusDescriptions corresponding to the guest virtual system.
    //---------------------------------------------------------------------
    public String[] getModifiedStatusDescriptions() 
    {
    	return( currentStatusDescriptions );
    } // end getModifiedStatusDescriptions method        
    
    //---------------------------------------------------------------------
    // Method returning the modified, current values of the userClass 
    // corresponding to the guest virtual system.
    //---------------------------------------------------------------------
    public String getModifiedUserClass() 
    {
    	return( currentUserClass );
    } // end getModifiedUserClass method      
    
    //---------------------------------------------------------------------
    // Method returning the modified, current values of the userId 
    // corresponding to the guest virtual system.
    //---------------------------------------------------------------------
    public String getModifiedUserId() 
    {
    	return( currentUserId );
    } // end getModifiedUserId method           

   //---------------------------------------------------------------------
    // Method used to set the modified, current values of the description 
    // corresponding to the guest virtual system.
    //---------------------------------------------------------------------
    public void setDescription( String description )
    	throws ParameterException
    {
        // Set the new modified value.
        String temp = currentDescription;
        // verify() inspects the fields rather than a parameter, so the new value has to be in
        // place before it runs. temp keeps the previous current value, which may already differ
        // from the original one, so it can be put back if verify() throws.
        currentDescription = description;

        try
        {
            // Verify the new modified value.
            verify();
        }
        catch ( ParameterException error )
        {
            // If an exception gets thrown, then reset the currentDescription
            // to its original value before re-throwing the exception.
            currentDescription = temp;
            // The element-name check is the only one in verify() that throws. A new description is
            // therefore refused only when the current element name is already null or blank, for
            // example after readExternal loaded such a value. A null description that passes is
            // stored as "".
            throw( error );
        }
    } // end method setDescription

    //---------------------------------------------------------------------
    // Method used to set the modified, current values of the elementName
    // corresponding to the guest virtual system.
    //---------------------------------------------------------------------
    public void setElementName( String elementName )
    	throws ParameterException
    {
        // Set the new modified value.
        String temp = currentElementName;
        // For example, setElementName("  ") throws and leaves the previous current element name in
        // place. The original element name is never touched by this setter.
        currentElementName = elementName;

        try
        {
            // Verify the new modified value.
            verify();
        }
        catch ( ParameterException error )
        {
            // If an exception gets thrown, then reset the currentElementName
            // to its original value before re-throwing the exception.
            currentElementName = temp;
            throw( error );
        }
    } // end method setElementName

    //---------------------------------------------------------------------
    // The dedicated values of the guest virtual system cannot be
    // modified; the given value is ignored.
    //---------------------------------------------------------------------
    public void setDedicated( Integer[] dedicated )
    	throws ParameterException
    {
    } // end method setDedicated

    //---------------------------------------------------------------------
    // The enforceLimit of the guest virtual system cannot be modified;
    // the given value is ignored.
    //---------------------------------------------------------------------
    public void setEnforceLimit( String enforceLimit )
    	throws ParameterException
    {
    } // end method setEnforceLimit

    //---------------------------------------------------------------------
    // Method used to set the modified, current values of the 
    // identifyingDescriptions corresponding to the guest virtual system.
    //---------------------------------------------------------------------
    public void setIdentifyingDescriptions( String[] identifyingDescriptions )
    	throws ParameterException
    {
        // Set the new modified value.
        String[] temp = currentIdentifyingDescriptions;
        // The caller's array is stored itself, not a copy. verify() replaces its null elements
        // with "" in place, so the caller's array shows that change too. A null array stays null.
        currentIdentifyingDescriptions = identifyingDescriptions;

        try
        {
            // Verify the new modified value.
            verify();
        }
        catch ( ParameterException error )
        {
            // If an exception gets thrown, then reset the 
            // currentIdentifyingDescriptions to its original value before 
            // re-throwing the exception.
            currentIdentifyingDescriptions = temp;
            // After the restore, the field again refers to the array it held before this call,
            // including any "" replacements an earlier verify() made in it.
            throw( error );
        }
    } // end method setIdentifyingDescriptions

    //---------------------------------------------------------------------
    // The limit of the guest virtual system cannot be modified; the
    // given value is ignored.
    //---------------------------------------------------------------------
    public void setLimit( Long limit )
    	throws ParameterException
    {
    } // end method setLimit

    //---------------------------------------------------------------------
    // The limitType of the guest virtual system cannot be modified; the
    // given value is ignored.
    //---------------------------------------------------------------------
    public void setLimitType( String limitType )
       	throws ParameterException
    {
    } // end method setLimitType

    //---------------------------------------------------------------------
    // The share of the guest virtual system cannot be modified; the
    // given value is ignored.
    //---------------------------------------------------------------------
    public void setShare( Long share )
       	throws ParameterException
    {
    } // end method setShare

    //---------------------------------------------------------------------
    // The shareType of the guest virtual system cannot be modified; the
    // given value is ignored.
    //---------------------------------------------------------------------
    public void setShareType( String shareType )
       	throws ParameterException
    {
    } // end method setShareType

    //---------------------------------------------------------------------
    // The operationalStatus of the guest virtual system cannot be
    // modified; the given value is ignored.
    //---------------------------------------------------------------------
    public void setOperationalStatus( Integer[] operationalStatus )
       	throws ParameterException
    {
    } // end method setOperationalStatus

    //---------------------------------------------------------------------
    // The Name of the guest virtual system cannot be modified; the given
    // value is ignored.
    //---------------------------------------------------------------------
    public void setName( String name )
       	throws ParameterException
    {
    } // end method setName

    //---------------------------------------------------------------------
    // The statusDescriptions of the guest virtual system cannot be
    // modified; the given value is ignored.
    //---------------------------------------------------------------------
    public void setStatusDescriptions( String[] statusDescriptions )
       	throws ParameterException
    {
    } // end method setStatusDescriptions

    //---------------------------------------------------------------------
    // The userClass of the guest virtual system cannot be modified; the
    // given value is ignored.
    //---------------------------------------------------------------------
    public void setUserClass( String userClass )
       	throws ParameterException
    {
    } // end method setUserClass

    //---------------------------------------------------------------------
    // Method used to set the modified, current values of the 
    // primaryOwnerName corresponding to the guest virtual system.
    //---------------------------------------------------------------------
    public void setPrimaryOwnerName( String ownerName )
       	throws ParameterException
    {
        // Set the new modified value.
        String temp = currentPrimaryOwnerName;
        // A null owner name is turned into "" by verify(), so getModifiedPrimaryOwnerName does not
        // return null after this call succeeds.
        currentPrimaryOwnerName = ownerName;

        try
        {
            // Verify the new modified value.
            verify();
        }
        catch ( ParameterException error )
        {
            // If an exception gets thrown, then reset the 
            // currentPrimaryOwnerName to its original value before 
            // re-throwing the exception.
            currentPrimaryOwnerName = temp;
            throw( error );
        }
    } // end method setPrimaryOwnerName

    //---------------------------------------------------------------------
    // Method used to set the modified, current values of the 
    // primaryOwnerContact corresponding to the guest virtual system.
    //---------------------------------------------------------------------
    public void setPrimaryOwnerContact( String ownerContact )
       	throws ParameterException
    {
        // Set the new modified value.
        String temp = currentPrimaryOwnerContact;
        // A null contact is turned into "" by verify(), so the modified contact is never null
        // after this call succeeds.
        currentPrimaryOwnerContact = ownerContact;

        try
        {
            // Verify the new modified value.
            verify();
        }
        catch ( ParameterException error )
        {
            // If an exception gets thrown, then reset the 
            // currentPrimaryOwnerContact to its original value before
            // re-throwing the exception.
            currentPrimaryOwnerContact = temp;
            throw( error );
        }
    } // end method setPrimaryOwnerContact

    //---------------------------------------------------------------------
    // The password of the guest virtual system cannot be modified; the
    // given value is ignored.
    //---------------------------------------------------------------------
    public void setPassword( String password )
       	throws ParameterException
    {
    } // end method setPassword

    //---------------------------------------------------------------------
    // The userId of the guest virtual system cannot be modified; the
    // given value is ignored.
    //---------------------------------------------------------------------
    public void setUserId( String userId )
       	throws ParameterException
    {
    } // end method setUserId

    //---------------------------------------------------------------------
    // Method used to set the modified, current values of the roles 
    // corresponding to the guest virtual system.
    //---------------------------------------------------------------------
    public void setRoles( String[] roles )
       	throws ParameterException
    {
        // Set the new modified value.
        String[] temp = currentRoles;
        // As with identifying descriptions, the caller's array is kept by reference and its null
        // elements become "" in that same array once verify() runs.
        currentRoles = roles;

        try
        {
            // Verify the new modified value.
            verify();
        }
        catch ( ParameterException error )
        {
            // If an exception gets thrown, then reset the currentRoles
            // to its original value before re-throwing the exception.
            currentRoles = temp;
            throw( error );
        }
    } // end method setRoles

    //---------------------------------------------------------------------
    // The otherIdentifyingInfo of the guest virtual system cannot be
    // modified; the given value is ignored.
    //---------------------------------------------------------------------
    public void setOtherIdentifyingInfo( String[] otherIdentifyingInfo )
       	throws ParameterException
    {
    } // end method setOtherIdentifyingInfo

    //---------------------------------------------------------------------
    // The listOfProcessors cannot be modified; the given value is
    // ignored.
    //---------------------------------------------------------------------
    public void setListOfProcessors( ArrayList listOfProcessors )
       	throws ParameterException
    {
    } // end method setListOfProcessors

    //---------------------------------------------------------------------
    // The memory cannot be modified; the given value is ignored.
    //---------------------------------------------------------------------
	public void setMemory( MemoryInformation memory ) 
       	throws ParameterException
	{
	} // end method setMemory

    //---------------------------------------------------------------------
    // The listOfNetworkPorts cannot be modified; the given value is
    // ignored.
    //---------------------------------------------------------------------
    public void setListOfNetworkPorts( ArrayList listOfNetworkPorts )
       	throws ParameterException
    {
    } // end method setListOfNetworkPorts

    //---------------------------------------------------------------------
    // The listOfLogicalDisks cannot be modified; the given value is
    // ignored.
    //---------------------------------------------------------------------
    public void setListOfLogicalDisks( ArrayList listOfLogicalDisks )
       	throws ParameterException
    {
    } // end method setListOfLogicalDisks

    //---------------------------------------------------------------------
    // The defaultBootGuestOS cannot be modified; the given value is
    // ignored.
    //---------------------------------------------------------------------
    public void setDefaultBootGuestOS( 
	  		      NameDescriptionAndInstanceNameSet defaultBootGuestOS )
       	throws ParameterException
    {
    } // end method setDefaultBootGuestOS

    //---------------------------------------------------------------------
    // The runningGuestOS cannot be modified; the given value is ignored.
    //---------------------------------------------------------------------
    public void setRunningGuestOS( 
	  		      NameDescriptionAndInstanceNameSet runningGuestOS )
       	throws ParameterException
    {
    } // end method setRunningGuestOS
    
    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the description of a 
    // guest virtual system can be modified.
    //---------------------------------------------------------------------
    public boolean descriptionIsModifiable()
    { 
        // Must agree with setDescription, which stores and verifies the value, and with
        // wasModified, which compares it.
        return( true ); // true|true means that modifications are tracked for
                        // descriptions and modifications can be made.
    } // end method descriptionIsModifiable

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the elementName of a 
    // guest virtual system can be modified.
    //---------------------------------------------------------------------
    public boolean elementNameIsModifiable()
    { 
        return( true ); // true|true means that modifications are tracked for 
        				// elementNames and modifications can be made.
    } // end method elementNameIsModifiable

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the dedicated values of a 
    // guest virtual system can be modified.
    //---------------------------------------------------------------------
    public boolean dedicatedIsModifiable()
    { 
        // false matches setDedicated, whose body is empty; wasModified does not compare this
        // field.
        return( false ); // false|false means that modifications are not  
        				 // tracked for dedicated values and modifications
        				 // can NOT be made.
    } // end method dedicatedIsModifiable

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the enforceLimit of a 
    // guest virtual system can be modified.
    //---------------------------------------------------------------------
    public boolean enforceLimitIsModifiable()
    { 
        return( false ); // false|false means that modifications are not
        				 // tracked for enforceLimits and modifications
        				 // can NOT be made.
    } // end method enforceLimitIsModifiable

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the 
    // identifyingDescriptions of a guest virtual system can be modified.
    //---------------------------------------------------------------------
    public boolean identifyingDescriptionsIsModifiable()
    { 
        // Must agree with setIdentifyingDescriptions, which stores the array, and with
        // wasModified, which compares it.
        return( true ); // true|true means that modifications are tracked 
                        // for identifyingDescriptions and modifications
                        // can be made.
    } // end method identifyingDescriptionsIsModifiable

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the limit of a guest 
    // virtual system can be modified.
    //---------------------------------------------------------------------
    public boolean limitIsModifiable()
    { 
        return( false ); // false|false means that modifications are not  
                         // tracked for limits and modifications can NOT
                         // be made.
    } // end method limitIsModifiable

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the limitType of a guest 
    // virtual system can be modified.
    //---------------------------------------------------------------------
    public boolean limitTypeIsModifiable()
    { 
        return( false ); // false|false means that modifications are not  
                         // tracked for limitTypes and modifications can NOT
                         // be made.
    } // end method limitTypeIsModifiable

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the share of a guest 
    // virtual system can be modified.
    //---------------------------------------------------------------------
    public boolean shareIsModifiable()
    {
        return( false ); // false|false means that modifications are not
        				 // tracked for shares and modifications can NOT
						 // be made.      
    } // end method shareIsModifiable

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the shareType of a guest 
    // virtual system can be modified.
    //---------------------------------------------------------------------
    public boolean shareTypeIsModifiable()
    {
        return( false ); // false|false means that modifications are not
        				 // tracked for shareTypes and modifications can
        				 // NOT be made.      
    } // end method shareTypeIsModifiable
 
    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the operationalStatus of a 
    // guest virtual system can be modified.
    //---------------------------------------------------------------------
    public boolean operationalStatusIsModifiable()
    {
        return( false ); // false|false means that modifications are not
        				 // tracked for operationalStatus and modifications
        				 // can NOT be made.
    } // end method operationalStatusIsModifiable

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the Name of a guest 
    // virtual system can be modified.
    //---------------------------------------------------------------------
    public boolean nameIsModifiable()
    {
        // false matches setName, which ignores its argument. Name has no separate modified value
        // at all.
        return( false ); // false|false means that modifications are not
        				 // tracked for Name and modifications can NOT
        				 // be made.
    } // end method nameIsModifiable

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the statusDescriptions of a 
    // guest virtual system can be modified.
    //---------------------------------------------------------------------
    public boolean statusDescriptionIsModifiable()
    {
        return( false ); // false|false means that modifications are not
        				 // tracked for statusDescriptions and modifications
        				 // can NOT be made.
    } // end method statusDescriptionIsModifiable

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the userClass of a guest 
    // virtual system can be modified.
    //---------------------------------------------------------------------
    public boolean userClassIsModifiable()
    { 
        return( false ); // false|false means that modifications are not
						 // tracked for userClasses and modifications
						 // can NOT be made.
    } // end method userClassIsModifiable

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the primaryOwnerName of a 
    // guest virtual system can be modified.
    //---------------------------------------------------------------------
    public boolean primaryOwnerNameIsModifiable()
    {
        // Must agree with setPrimaryOwnerName and with wasModified, which both handle this field.
        return( true );  // true|true means that modifications are tracked 
        				 // for primaryOwnerNames and modifications can be made.
    } // end method primaryOwnerNameIsModifiable

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the primaryOwnerContact of 
    // a guest virtual system can be modified.
    //---------------------------------------------------------------------
    public boolean primaryOwnerContactIsModifiable()
    {
        return( true ); // true|true means that modifications are tracked 
        				// for primaryOwnerContacts and modifications 
        				// can be made.
    } // end method primaryOwnerContactIsModifiable

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the password of a guest 
    // virtual system can be modified.
    //---------------------------------------------------------------------
    public boolean passwordIsModifiable()
    {
        // false matches setPassword, which ignores its argument.
        return( false ); // false|false means that modifications are not
        				 // tracked for passwords and modifications can NOT
        				 // be made.
    } // end method passwordIsModifiable

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the userId of a guest 
    // virtual system can be modified.
    //---------------------------------------------------------------------
    public boolean userIdIsModifiable()
    {
        return( false ); // false|false means that modifications are not
        				 // tracked for userIds and modifications can NOT
        				 // be made.
    } // end method userIdIsModifiable

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the roles of a guest 
    // virtual system can be modified.
    //---------------------------------------------------------------------
    public boolean rolesIsModifiable()
    {
        // Must agree with setRoles and with wasModified, which both handle the roles.
        return( true );  // true|true means that modifications are tracked 
        				 // for roles and modifications can be made.
    } // end method rolesIsModifiable

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the otherIdentifyingInfo 
    // of a guest virtual system can be modified.
    //---------------------------------------------------------------------
    public boolean otherIdentifyingInfoIsModifiable()
    {
        return( false ); // false|false means that modifications are not
        				 // tracked for otherIdentifyingInfo and modifications
        				 // can NOT be made.
    } // end method otherIdentifyingInfoIsModifiable

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the list of processors of 
    // a guest virtual system can be modified.
    //---------------------------------------------------------------------
    public boolean listOfProcessorsIsModifiable()
    {
        // false matches setListOfProcessors, which ignores its argument; the list has no modified
        // copy.
        return( false ); // false|false means that modifications are not
        				 // tracked for listOfProcessors and modifications
        				 // can NOT be made.
    } // end method listOfProcessorsIsModifiable

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the memory of a guest 
    // virtual system can be modified.
    //---------------------------------------------------------------------
    public boolean memoryIsModifiable()
    {
        return( false ); // false|false means that modifications are not
        				 // tracked for memory and modifications can NOT
        				 // be made.
    } // end method memoryIsModifiable

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the list of network ports 
    // of a guest virtual system can be modified.
    //---------------------------------------------------------------------
    public boolean listOfNetworkPortsIsModifiable()
    {
        return( false ); // false|false means that modifications are not
        				 // tracked for listOfNetworkPorts and modifications
        				 // can NOT be made.
    } // end method listOfNetworkPortsIsModifiable

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the list of logical disks 
    // of a guest virtual system can be modified.
    //---------------------------------------------------------------------
    public boolean listOfLogicalDisksIsModifiable()
    {
        return( false ); // false|false means that modifications are not
        				 // tracked for listOfLogicalDisks and modifications
        				 // can NOT be made.
    } // end method listOfLogicalDisksIsModifiable

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the defaultBootGuestOS 
    // of a guest virtual system can be modified.
    //---------------------------------------------------------------------
    public boolean defaultBootGuestOSIsModifiable()
    {
        return( false ); // false|false means that modifications are not
        				 // tracked for defaultBootGuestOS and modifications
        				 // can NOT be made.
    } // end method defaultBootGuestOSIsModifiable

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the runningGuestOS 
    // of a guest virtual system can be modified.
    //---------------------------------------------------------------------
    public boolean runningGuestOSIsModifiable()
    {
        return( false ); // false|false means that modifications are not 
        			 	 // tracked for runningGuestOS and modifications
        			 	 // can NOT be made.
    } // end method runningGuestOSIsModifiable
 
    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the description of a 
    // guest virtual system is supported.
    //---------------------------------------------------------------------
    public boolean descriptionIsSupported()
    { 
        // Every attribute of this class reports itself as supported, including those that cannot
        // be modified.
        return( true ); // true means that this attribute is supported.
    } // end method descriptionIsSupported

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the elementName of a 
    // guest virtual system is supported.
    //---------------------------------------------------------------------
    public boolean elementNameIsSupported()
    { 
        return( true ); // true means that this attribute is supported.
    } // end method elementNameIsSupported

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the dedicated values of a 
    // guest virtual system is supported.
    //---------------------------------------------------------------------
    public boolean dedicatedIsSupported()
    { 
        return( true ); // true means that this attribute is supported.
    } // end method dedicatedIsSupported

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the enforceLimit of a 
    // guest virtual system is supported.
    //---------------------------------------------------------------------
    public boolean enforceLimitIsSupported()
    { 
        return( true ); // true means that this attribute is supported.
    } // end method enforceLimitIsSupported

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the 
    // identifyingDescriptions of a guest virtual system is supported.
    //---------------------------------------------------------------------
    public boolean identifyingDescriptionsIsSupported()
    { 
        return( true ); // true means that this attribute is supported.
    } // end method identifyingDescriptionsIsSupported

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the limit of a guest 
    // virtual system is supported.
    //---------------------------------------------------------------------
    public boolean limitIsSupported()
    { 
        return( true ); // true means that this attribute is supported.
    } // end method limitIsSupported

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the limitType of a guest 
    // virtual system is supported.
    //---------------------------------------------------------------------
    public boolean limitTypeIsSupported()
    { 
        return( true ); // true means that this attribute is supported.
    } // end method limitTypeIsSupported

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the share of a guest 
    // virtual system is supported.
    //---------------------------------------------------------------------
    public boolean shareIsSupported()
    {
        return( true ); // true means that this attribute is supported.
    } // end method shareIsSupported

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the shareType of a guest 
    // virtual system is supported.
    //---------------------------------------------------------------------
    public boolean shareTypeIsSupported()
    {
        return( true ); // true means that this attribute is supported.
    } // end method shareTypeIsSupported
 
    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the operationalStatus of a 
    // guest virtual system is supported.
    //---------------------------------------------------------------------
    public boolean operationalStatusIsSupported()
    {
        return( true ); // true means that this attribute is supported.
    } // end method operationalStatusIsSupported

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the Name of a guest 
    // virtual system is supported.
    //---------------------------------------------------------------------
    public boolean nameIsSupported()
    {
        return( true ); // true means that this attribute is supported.
    } // end method nameIsSupported

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the statusDescriptions of a 
    // guest virtual system is supported.
    //---------------------------------------------------------------------
    public boolean statusDescriptionIsSupported()
    {
        return( true ); // true means that this attribute is supported.
    } // end method statusDescriptionIsSupported

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the userClass of a guest 
    // virtual system is supported.
    //---------------------------------------------------------------------
    public boolean userClassIsSupported()
    { 
        return( true ); // true means that this attribute is supported.
    } // end method userClassIsSupported

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the primaryOwnerName of a 
    // guest virtual system is supported.
    //---------------------------------------------------------------------
    public boolean primaryOwnerNameIsSupported()
    {
        return( true ); // true means that this attribute is supported.
    } // end method primaryOwnerNameIsSupported

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the primaryOwnerContact of 
    // a guest virtual system is supported.
    //---------------------------------------------------------------------
    public boolean primaryOwnerContactIsSupported()
    {
        return( true ); // true means that this attribute is supported.
    } // end method primaryOwnerContactIsSupported

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the password of a guest 
    // virtual system is supported.
    //---------------------------------------------------------------------
    public boolean passwordIsSupported()
    {
        return( true ); // true means that this attribute is supported.
    } // end method passwordIsSupported

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the userId of a guest 
    // virtual system is supported.
    //---------------------------------------------------------------------
    public boolean userIdIsSupported()
    {
        return( true ); // true means that this attribute is supported.
    } // end method userIdIsSupported

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the roles of a guest 
    // virtual system is supported.
    //---------------------------------------------------------------------
    public boolean rolesIsSupported()
    {
        return( true ); // true means that this attribute is supported.
    } // end method rolesIsSupported

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the otherIdentifyingInfo 
    // of a guest virtual system is supported.
    //---------------------------------------------------------------------
    public boolean otherIdentifyingInfoIsSupported()
    {
        return( true ); // true means that this attribute is supported.
    } // end method otherIdentifyingInfoIsSupported

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the list of processors of 
    // a guest virtual system is supported.
    //---------------------------------------------------------------------
    public boolean listOfProcessorsIsSupported()
    {
        return( true ); // true means that this attribute is supported.
    } // end method listOfProcessorsIsSupported

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the memory of a guest 
    // virtual system is supported.
    //---------------------------------------------------------------------
    public boolean memoryIsSupported()
    {
        return( true ); // true means that this attribute is supported.
    } // end method memoryIsSupported

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the list of network ports 
    // of a guest virtual system is supported.
    //---------------------------------------------------------------------
    public boolean listOfNetworkPortsIsSupported()
    {
        return( true ); // true means that this attribute is supported.
    } // end method listOfNetworkPortsIsSupported

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the list of logical disks 
    // of a guest virtual system is supported.
    //---------------------------------------------------------------------
    public boolean listOfLogicalDisksIsSupported()
    {
        return( true ); // true means that this attribute is supported.
    } // end method listOfLogicalDisksIsSupported

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the defaultBootGuestOS of 
    // a guest virtual system is supported.
    //---------------------------------------------------------------------
    public boolean defaultBootGuestOSIsSupported()
    {
        return( true ); // true means that this attribute is supported.
    } // end method defaultBootGuestOSIsSupported

    //---------------------------------------------------------------------
    // Method returning a boolean indicating if the runningGuestOS of a 
    // guest virtual system is supported.
    //---------------------------------------------------------------------
    public boolean runningGuestOSIsSupported()
    {
        return( true ); // true means that this attribute is supported.
    } // end method runningGuestOSIsSupported

    //---------------------------------------------------------------------
    // This method will check if any of the class fields that can be 
    // modified have the potential for being modified.
    //
    // true => The ContainerInformation Object may have been modified
    //
    // false => The ContainerInformation Object was definitely, not 
    //          modified.
    //---------------------------------------------------------------------
    public boolean wasModified()
    {
        // Only the six fields whose IsModifiable methods return true are compared here. The other
        // fields have setters that do nothing, so only data read from a stream can make their two
        // sides differ. Because nulls in these six fields become "" on both sides, a null passed
        // to the constructor does not count as a change.
        if (!ZVMInformation.isStringEqual(originalDescription, 
                                          currentDescription))
        {
        	return( true );
        } // end if
        if (!ZVMInformation.isStringEqual(originalElementName, 
                                          currentElementName))
        {
        	return( true );
        } // end if
        if (!ZVMInformation.isStringArrayEqual(
			originalIdentifyingDescriptions, currentIdentifyingDescriptions))
        {
        	return( true );
        } // end if
        if (!ZVMInformation.isStringEqual(originalPrimaryOwnerName, 
                                          currentPrimaryOwnerName))
        {
        	return( true );
        } // end if
        if (!ZVMInformation.isStringEqual(originalPrimaryOwnerContact, 
                                          currentPrimaryOwnerContact))
        {
        	return( true );
        } // end if
        if (!ZVMInformation.isStringArrayEqual(originalRoles, currentRoles))
        {
        	return( true );
        } // end if

        // No modifications made.
        return( false );        		        		 		 
    } // end wasModified method

    //---------------------------------------------------------------------
    // This method is used to compare all of the current data contained in
    // this ContainerInformation object with another Object type.  If
    // both objects are equivalent, then it will return true.  Otherwise
    // false is returned.
    //---------------------------------------------------------------------
    public boolean equals( Object obj )
    {
    	// Save the given Object as the given type supported 
    	// by this method, if type casting is supported.
        ContainerInformation contInfo = null;
        // A null argument fails instanceof, so equals(null) returns false through the else branch
        // below.
        if ( obj instanceof ContainerInformation )
        {
            contInfo = (ContainerInformation)obj;
            		        	        	
        	// DXC Version
            if ( !ZVMInformation.isStringEqual( getDXCVersion(), 
            		contInfo.getDXCVersion() ) )
			{
            	// majorReadVersion and minorReadVersion take no part in equality, so an object
            	// read from a stream can equal the object that was written.
            	return( false );
			} // end if        

        	// INSTANCE NAME
        	if ( ((objRef != null) && (contInfo.getInstanceName() != null)) )
        	{
 	           // Reached only when both instance names are non-null. Both null counts as equal,
 	           // and exactly one null makes the objects unequal.
 	           if ( !objRef.equals( contInfo.getInstanceName() ) )
 	           {
 	               return( false );
 	           }
        	} // end if
        	else if ( (objRef == null) && (contInfo.getInstanceName() == null) )
        	{
        	    // no check needed here
        	} // end else if
        	else
        	{
        		return( false );
        	} // end else
            
            // DESCRIPTION
            if ( !ZVMInformation.isStringEqual( originalDescription, 
            		contInfo.getDescription() ) )
            {
                return( false );
            } // end if            
            // Current values are compared as well as originals. Two objects built from the same
            // data are unequal once only one of them has a pending edit.
            if ( !ZVMInformation.isStringEqual( currentDescription, 
            		contInfo.getModifiedDescription() ) )
            {
                return( false );
            } // end if 

            // ELEMENT NAME
            if ( !ZVMInformation.isStringEqual( originalElementName, 
            									contInfo.getElementName() ) )
            {
            	return( false );
            } // end if            
            if ( !ZVMInformation.isStringEqual( currentElementName, 
            						contInfo.getModifiedElementName() ) )
            {
            	return( false );
            } // end if              
            
            // DEDICATED
            if ( !ZVMInformation.isIntArrayEqual( originalDedicated, 
            									  contInfo.getDedicated() ) )
            {
            	return( false );
            } // end if            
            if ( !ZVMInformation.isIntArrayEqual( currentDedicated, 
            						contInfo.getModifiedDedicated() ) )
            {
            	return( false );
            } // end if              
            
            // ENFORCE LIMIT
            if ( !ZVMInformation.isStringEqual( originalEnforceLimit, 
            									contInfo.getEnforceLimit() ) )
            {
            	return( false );
            } // end if            
            if ( !ZVMInformation.isStringEqual( currentEnforceLimit, 
            						contInfo.getModifiedEnforceLimit() ) )
            {
            	return( false );
            } // end if              
            
            // LIMIT
            if ( !ZVMInformation.isLongEqual( originalLimit, 
            								  contInfo.getLimit() ) )
            {
            	return( false );
            } // end if            
            if ( !ZVMInformation.isLongEqual( currentLimit, 
            						contInfo.getModifiedLimit() ) )
            {
            	return( false );
            } // end if                  
            
            // LIMIT TYPE
            if ( !ZVMInformation.isStringEqual( originalLimitType, 
            									contInfo.getLimitType() ) )
            {
            	return( false );
            } // end if            
            if ( !ZVMInformation.isStringEqual( currentLimitType, 
            						contInfo.getModifiedLimitType() ) )
            {
            	return( false );
            } // end if    
            
            // SHARE
            if ( !ZVMInformation.isLongEqual( originalShare, 
            									contInfo.getShare() ) )
            {
            	return( false );
            } // end if            
            if ( !ZVMInformation.isLongEqual( currentShare, 
            							contInfo.getModifiedShare() ) )
            {
            	return( false );
            } // end if          
            
            // SHARE TYPE
            if ( !ZVMInformation.isStringEqual( originalShareType, 
            									contInfo.getShareType() ) )
            {
            	return( false );
            } // end if            
            if ( !ZVMInformation.isStringEqual( currentShareType, 
            							contInfo.getModifiedShareType() ) )
            {
            	return( false );
            } // end if    
            
            // IDENTIFYING DESCRIPTIONS
            if ( !ZVMInformation.isStringArrayEqual( 
            			originalIdentifyingDescriptions, 
            			contInfo.getIdentifyingDescriptions() ) )
            {
            	return( false );
            } // end if            
            if ( !ZVMInformation.isStringArrayEqual( 
            					currentIdentifyingDescriptions, 
			            		contInfo.getModifiedIdentifyingDescriptions() )     )
            {
            	return( false );
            } // end if   
            
            // OPERATIONAL STATUS
            if ( !ZVMInformation.isIntArrayEqual( originalOperationalStatus, 
            									  contInfo.getOperationalStatus() ) )
            {
            	return( false );
            } // end if            
            if ( !ZVMInformation.isIntArrayEqual( currentOperationalStatus, 
            									  contInfo.getModifiedOperationalStatus() ) )
            {
            	return( false );
            } // end if  
            
            // NAME
            if ( !ZVMInformation.isStringEqual( Name, contInfo.getName() ) )
            {
            	return( false );
            } // end if            

            // STATUS DESCRIPTIONS
            if ( !ZVMInformation.isStringArrayEqual( 
            										originalStatusDescriptions, 
            										contInfo.getStatusDescriptions() ) )
            {
            	return( false );
            } // end if            
            if ( !ZVMInformation.isStringArrayEqual( 
            										currentStatusDescriptions, 
            										contInfo.getModifiedStatusDescriptions() ) )
            {
            	return( false );
            } // end if  

            // USER CLASS
            if ( !ZVMInformation.isStringEqual( originalUserClass, 
            									contInfo.getUserClass() ) )
            {
            	return( false );
            } // end if            
            if ( !ZVMInformation.isStringEqual( currentUserClass, 
            							contInfo.getModifiedUserClass() ) )
            {
            	return( false );
            } // end if    
            
            // PASSWORD
            if ( !ZVMInformation.isStringEqual( originalPassword, 
            									contInfo.getPassword() ) )
            {
            	return( false );
            } // end if            
            if ( !ZVMInformation.isStringEqual( currentPassword, 
            							contInfo.getModifiedPassword() ) )
            {
            	return( false );
            } // end if                
            
            // USER ID
            if ( !ZVMInformation.isStringEqual( originalUserId, 
            									contInfo.getUserId() ) )
            {
            	return( false );
            } // end if            
            if ( !ZVMInformation.isStringEqual( currentUserId, 
            							contInfo.getModifiedUserId() ) )
            {
            	return( false );
            } // end if                
            
            // PRIMARY OWNER NAME
            if ( !ZVMInformation.isStringEqual( originalPrimaryOwnerName, 
            									contInfo.getPrimaryOwnerName() ) )
            {
            	return( false );
            } // end if            
            if ( !ZVMInformation.isStringEqual( currentPrimaryOwnerName, 
            									contInfo.getModifiedPrimaryOwnerName() ) )
            {
            	return( false );
            } // end if  
            
            // PRIMARY OWNER CONTACT
            if ( !ZVMInformation.isStringEqual( originalPrimaryOwnerContact, 
            									contInfo.getPrimaryOwnerContact() ) )
            {
            	return( false );
            } // end if            
            if ( !ZVMInformation.isStringEqual( currentPrimaryOwnerContact, 
            									contInfo.getModifiedPrimaryOwnerContact() ) )
            {
            	return( false );
            } // end if              
            
            // PRIMARY OWNER CONTACT
            if ( !ZVMInformation.isStringEqual( originalPrimaryOwnerContact, 
            									contInfo.getPrimaryOwnerContact() ) )
            {
            	return( false );
            } // end if            
            if ( !ZVMInformation.isStringEqual( currentPrimaryOwnerContact, 
            									contInfo.getModifiedPrimaryOwnerContact() ) )
            {
            	return( false );
            } // end if              
            
            // ROLES
            if ( !ZVMInformation.isStringArrayEqual( originalRoles, 
            										 contInfo.getRoles() ) )
            {
            	return( false );
            } // end if            
            if ( !ZVMInformation.isStringArrayEqual( currentRoles, 
            						contInfo.getModifiedRoles() ) )
            {
            	return( false );
            } // end if           
            
            // OTHER IDENTIFYING INFORMATION
            if ( !ZVMInformation.isStringArrayEqual( 
            						originalOtherIdentifyingInfo, 
            						contInfo.getOtherIdentifyingInfo() ) )
            {
            	return( false );
            } // end if            
            if ( !ZVMInformation.isStringArrayEqual( 
            						currentOtherIdentifyingInfo, 
            						contInfo.getModifiedOtherIdentifyingInfo() ) )
            {
            	return( false );
            } // end if  
                        
            // LIST OF PROCESSORS
            if ( (listOfProcessors != null) 
            		&& (contInfo.getListOfProcessors() != null) )
            {
            	// ArrayList.equals compares size and then elements in order, using each element's
            	// own equals. The same processors in another order make the objects unequal. Each
            	// list and nested object below follows the instance-name null rule: both null is
            	// equal, one null is not.
            	if ( listOfProcessors.equals( 
							contInfo.getListOfProcessors() ) == false )
				{
            		return ( false );
				} // end inner if
			} // end if
            else if ( listOfProcessors != null ||
        	 		  contInfo.getListOfProcessors() != null )
			{
            	return( false );
			} // end else  
			
			// MEMORY
			if ( (memory != null) 
					&& (contInfo.getMemory() != null) )
			{
				// Equality of the memory parts is decided by MemoryInformation.equals.
				if ( memory.equals(contInfo.getMemory()) == false )
				{
					return( false );
				} // end inner if
			} // end if
			else if ( (memory != null) 
					  || (contInfo.getMemory() != null) )
			{
				return( false );
			} // end else

            // LIST OF NETWORK PORTS
            if ( (listOfNetworkPorts != null) 
            		 && (contInfo.getListOfNetworkPorts() != null) )
            {
            	if ( listOfNetworkPorts.equals( 
						contInfo.getListOfNetworkPorts() ) == false )
				{
            		return ( false );
				} // end inner if
			} // end if
            else if ( (listOfNetworkPorts != null) 
            		  || (contInfo.getListOfNetworkPorts() != null) )
			{
            	return( false );
			} // end else     
            
            // LIST OF LOGICAL DISKS
            if ( (listOfLogicalDisks != null) 
            		 && (contInfo.getListOfLogicalDisks() != null) )
            {
            	if ( listOfLogicalDisks.equals( 
						contInfo.getListOfLogicalDisks() ) == false )
				{
            		return ( false );
				} // end inner if
			} // end if
            else if ( (listOfLogicalDisks != null) 
            		|| (contInfo.getListOfLogicalDisks() != null) )
			{
            	return( false );
			} // end else    
                        
            // DEFAULT BOOT GUEST OS
            if ( (defaultBootGuestOS != null) 
            		 && (contInfo.getDefaultBootGuestOS() != null) )
            {
            	// Equality of the guest OS parts is decided by
            	// NameDescriptionAndInstanceNameSet.equals.
            	if ( defaultBootGuestOS.equals( 
						contInfo.getDefaultBootGuestOS() ) == false )
				{
            		return ( false );
				} // end inner if
			} // end if
            else if ( (defaultBootGuestOS != null) 
            		|| (contInfo.getDefaultBootGuestOS() != null) )
			{
            	return( false );
			} // end else 
           
            // RUNNING GUEST OS
            if ( (runningGuestOS != null) 
            		 && (contInfo.getRunningGuestOS() != null) )
            {
            	if ( runningGuestOS.equals( 
						contInfo.getRunningGuestOS() ) == false )
				{
            		return ( false );
				} // end inner if
			} // end if
            else if ( (runningGuestOS != null) 
            		|| (contInfo.getRunningGuestOS() != null) )
			{
            	return( false );
			} // end else   
        } // end if
        else
        {
        	// The types did not match.
        	return( false );
        } // end else---Type error

        // if at this point then all attributes will have returned a true
        // equals() call
        return( true );
    } // end method equals

    //---------------------------------------------------------------------
    // Method used to return a string representation of this object.
    //---------------------------------------------------------------------
    public String toString()
    {
        StringBuffer out = new StringBuffer();

        out.append( "ContainerInformation object data output:\n" );

        // Display the current DXC version numbers along with the
        // Read version numbers...
        out.append( "majorVersion=" + majorVersion + "\n" );
        out.append( "minorVersion=" + minorVersion + "\n" );
        out.append( "majorReadVersion=" + majorReadVersion + "\n" );
        out.append( "minorReadVersion=" + minorReadVersion + "\n" );
        out.append( "Name=" + Name + "\n" );        
        out.append( "instanceName=" + objRef + "\n" );
        out.append( "originalDescription=" + originalDescription + "\n" );
        out.append( "originalElementName=" + originalElementName + "\n" );
        ZVMInformation.printIntArray( out, "originalDedicated", originalDedicated );
        out.append( "originalEnforceLimit=" + originalEnforceLimit + "\n" );
        ZVMInformation.printStringArray( out, 
                         "originalIdentifyingDescriptions",
                          originalIdentifyingDescriptions);
        out.append( "originalLimit=" + originalLimit + "\n" );
        out.append( "originalLimitType=" + originalLimitType + "\n" );
        out.append( "originalShare=" + originalShare + "\n" );
        out.append( "originalShareType=" + originalShareType + "\n" );
        ZVMInformation.printIntArray( out, "originalOperationalStatus", 
                   originalOperationalStatus);
        ZVMInformation.printStringArray( out, "originalStatusDescriptions", 
                    originalStatusDescriptions);
        out.append( "originalUserClass=" + originalUserClass + "\n" );
        out.append( "originalPrimaryOwnerName=" + originalPrimaryOwnerName + "\n" );
        out.append( "originalPrimaryOwnerContact=" + 
                               originalPrimaryOwnerContact + "\n" );
        // Passwords go through maskPassword; every other field is printed as stored.
        out.append( "originalPassword=" + maskPassword( originalPassword ) 
                    + "\n" );
        out.append( "originalUserId=" + originalUserId + "\n" );
        ZVMInformation.printStringArray( out, "originalRoles", originalRoles );
        ZVMInformation.printStringArray( out, "originalOtherIdentifyingInfo", 
                    originalOtherIdentifyingInfo);   
        out.append( "currentDescription=" + currentDescription + "\n" );
        out.append( "currentElementName=" + currentElementName + "\n" );
        ZVMInformation.printIntArray( out, "currentDedicated", 
    			   currentDedicated);    
        out.append( "currentEnforceLimit=" + currentEnforceLimit + "\n" );
        ZVMInformation.printStringArray( out, 
                             "currentIdentifyingDescriptions",
                              currentIdentifyingDescriptions);
        out.append( "currentLimit=" + currentLimit + "\n" );
        out.append( "currentLimitType=" + currentLimitType + "\n" );
        out.append( "currentShare=" + currentShare + "\n" );
        out.append( "currentShareType=" + currentShareType + "\n" );
        ZVMInformation.printIntArray( out, "currentOperationalStatus", 
                			     currentOperationalStatus);   
        ZVMInformation.printStringArray( out, "currentStatusDescriptions", 
        		     		    currentStatusDescriptions);    
        out.append( "currentUserClass=" + currentUserClass + "\n" );
        out.append( "currentPrimaryOwnerName=" + currentPrimaryOwnerName
                    + "\n" );
        out.append( "currentPrimaryOwnerContact=" + 
                    currentPrimaryOwnerContact + "\n" );
        // The current password gets the same masking as the original one.
        out.append( "currentPassword=" + maskPassword( currentPassword ) 
                    + "\n" );
        out.append( "currentUserId=" + currentUserId + "\n" );
        ZVMInformation.printStringArray( out, "currentRoles", currentRoles );
        ZVMInformation.printStringArray( out, "currentOtherIdentifyingInfo", 
        							currentOtherIdentifyingInfo);
        
        // LIST OF PROCESSORS
        out.append( "\n  List of processors follow...\n" );
        // A null list and an empty list both print "none". Entries are numbered from 1, so the
        // first one appears as "1. processor:".
        if ( listOfProcessors != null && listOfProcessors.size() > 0 )
        {
            for ( int i = 0; i < listOfProcessors.size(); ++i )
            {
                out.append( "  " + (i+1) + ". processor:\n" );
                // Each element's own toString supplies its text, which is appended directly after
                // the numbered heading.
                out.append( listOfProcessors.get(i).toString() );
            } // end for
        } // end if
        else
        {
            out.append( "   none\n" );
        } // end else              
        
        // MEMORY
        out.append( "  Memory configuration:\n" );
        if( memory != null )
        {
        	// append(Object) adds the text returned by memory's toString.
        	out.append( memory );
        } // end if
        else
        {
            out.append( "   none\n" );
        } // end else  
        
        // LIST OF NETWORK PORTS
        out.append( "  List of network ports follow...\n" );
        if ( listOfNetworkPorts != null && listOfNetworkPorts.size() > 0 )
        {
            for ( int i = 0; i < listOfNetworkPorts.size(); ++i )
            {
                out.append( "  " + (i+1) + ". network port:\n" );
                out.append( listOfNetworkPorts.get(i).toString() );
            } // end for
        } // end if
        else
        {
            out.append( "   none\n" );
        } // end else                
        
        // LIST OF LOGICAL DISKS
        out.append( "  List of logical disks follow...\n" );
        if ( listOfLogicalDisks != null && listOfLogicalDisks.size() > 0 )
        {
            for ( int i = 0; i < listOfLogicalDisks.size(); ++i )
            {
                out.append( "  " + (i+1) + ". logical disk:\n" );
                out.append( listOfLogicalDisks.get(i).toString() );
            } // end for
        } // end if
        else
        {
            out.append( "   none\n" );
        } // end else              
        
        // DEFAULT BOOT GUEST OS
        out.append( "  Default boot GuestOS:\n" );
        if( defaultBootGuestOS != null )
        {
        	out.append( defaultBootGuestOS );
        } // end if
        else
        {
            out.append( "   none\n" );
        } // end else              
        
        // RUNNING GUEST OS
        out.append( "  Running GuestOS:\n" );
        if( runningGuestOS != null )
        {
        	out.append( runningGuestOS );
        } // end if
        else
        {
            out.append( "   none\n" );
        } // end else                 
        
        return( out.toString() );
    } // end ContainerInformation toString method

    //---------------------------------------------------------------------
    // Method returning the text shown in place of a password in the
    // string representation of this object.
    //---------------------------------------------------------------------
    private static String maskPassword( String password )
    {
        // Eight asterisks are shown whatever the length, so neither the value nor its length
        // appears in the output. "null" still shows whether a password is set.
        return( (password == null) ? "null" : "********" );
    } // end maskPassword method
    
    //---------------------------------------------------------------------
    // Method used to verify the modifiable class variables. Will throw a
    // ParameterException if the current element name is null or blank;
    // otherwise null strings are replaced with empty strings.
    //---------------------------------------------------------------------
    private void verify() throws ParameterException
    {
        // This check runs before any null replacement. When it throws, no field has been changed
        // here, so a setter only needs to restore the one field it set. Blank means empty after
        // trim, so an element name of three spaces is rejected just like null.
        if ((currentElementName == null) 
                || currentElementName.trim().length() == 0 ) 
        {
            // The same message object is written to the log and carried by the thrown
            // ParameterException.
            NLSMessage errorMessage = new NLSMessage("DNZZSM500E");

            // Create the log error message
            TWGRas.error(2147483648L,
                         "Error: verify(): " + 
                              errorMessage.getMessageTextWithMessageNumber() );

            // Throw exception
            throw(new ParameterException(errorMessage));
        } // end if
            
        // Take care of NULL strings.
        if (currentDescription == null)
        {
            // After this the current description is never null; an empty string stands for no
            // value.
            currentDescription = "";
        } // end if
        // Only null elements are replaced. A null array stays null, and an empty array is left as
        // it is.
        if (currentIdentifyingDescriptions != null)
        {
            for(int i = 0; i < currentIdentifyingDescriptions.length; ++i)
            {
                if (currentIdentifyingDescriptions[i] == null)
                {
                    currentIdentifyingDescriptions[i] = "";
                }
            }
        }
        if (currentPrimaryOwnerContact == null)
        {
            currentPrimaryOwnerContact = "";
        }
        if( currentPrimaryOwnerName == null )
        {
            currentPrimaryOwnerName = "";
        } // end if
        // Same element-wise rule as for identifying descriptions: null entries become "", and a
        // null roles array stays null.
        if( currentRoles != null )
        {
            for( int i = 0; i < currentRoles.length; ++i )
            {
                if( currentRoles[i] == null )
                {
                    currentRoles[i] = "";
                } // end if
            } // end for
        } // end if
    } // end verify method
 
    //---------------------------------------------------------------------
    // Method used to do an initial verification of the 
    // ContainerInformation object before it is returned to a user
    // of a VSD client API.
    //---------------------------------------------------------------------
    private void initialVerify() throws ParameterException
    {
        // Take care of NULL strings.
        if ( originalDescription == null )
        {
            // Originals are normalized here and the current values in verify(), so both sides of
            // each pair are treated alike. For example, a null description becomes "" on both
            // sides, and wasModified reports no change for a newly built object.
            originalDescription = "";
        } // end if
        if ( originalIdentifyingDescriptions != null )
        {
            for( int i = 0; i < originalIdentifyingDescriptions.length; ++i )
            {
                if( originalIdentifyingDescriptions[i] == null )
                {
                    // originalIdentifyingDescriptions is the array the caller passed in, so this
                    // replacement also shows in that array. The current copy was taken in the
                    // constructor before this point and still holds the nulls; verify() fixes
                    // those separately.
                    originalIdentifyingDescriptions[i] = "";
                }
            }
        }
        // The original owner contact and owner name get the same null-to-"" rule as the current
        // ones in verify(). That keeps wasModified from seeing a difference between null and "".
        if ( originalPrimaryOwnerContact == null )
        {
            originalPrimaryOwnerContact = "";
        }
        if ( originalPrimaryOwnerName == null )
        {
            originalPrimaryOwnerName = "";
        } // end if
        if ( originalRoles != null )
        {
            for( int i = 0; i < originalRoles.length; ++i )
            {
                if( originalRoles[i] == null )
                {
                    // As above, this edits the caller's roles array in place; the copied current
                    // roles are handled in verify().
                    originalRoles[i] = "";
                } // end if
            } // end for
        } // end if

        // Do a verification that all variables meet the requirements to be 
        // accepted by VSD.
        verify();
    } // end initialVerify method
    
    //---------------------------------------------------------------------
    // Method to translate between a dedicated value and its text, as
    // defined in dedicatedValueMap and dedicatedValues.
    // Not found values equal to 1.
    // Return values will always be in String format
    //---------------------------------------------------------------------
    public static String translateDedicatedValueToText( Integer dedicatedValue )
    {
        // Both tables are passed as a pair with the default index. For example, index 3 pairs the
        // value "3" with the text "Storage".
        return(ZVMInformation.translateGenericValueToText(dedicatedValue,
                                           dedicatedValueMap,
                                           dedicatedValues,
                                           DEDICATED_VALUE_DEFAULT_INDEX));
    } // end translateDedicatedValueToText method

    //-----------------------------------------------------------------------
    // Method to translate between dedicated text and its numeric 
    // representation as defined in dedicatedValueMap and dedicatedValues.
    // Not found values equal to 1.
    // Return values will always be in Integer format.
    //-----------------------------------------------------------------------
    public static Integer translateDedicatedTextToValue( String dedicatedText )
    {
        // The reverse look-up uses the same two tables and the same default index, so the text
        // "Storage" pairs with "3".
        return(ZVMInformation.translateGenericTextToValue(dedicatedText,
                                           dedicatedValueMap,
                                           dedicatedValues,
                                           DEDICATED_VALUE_DEFAULT_INDEX));
    } // end translateDedicatedTextToValue method

    //--------------------------------------------------------------------
    // Method to return the dedicated value map.
    //--------------------------------------------------------------------
    public static String [] getDedicatedValueMap()
    {
        return( dedicatedValueMap );
    } // end getDedicatedValueMap method

    //--------------------------------------------------------------------
    // Method to return the dedicated texts map.
    //--------------------------------------------------------------------
    public static String [] getDedicatedTexts()
    {
        return( dedicatedValues );
    } // end getDedicatedTexts method
    
    //-----------------------------------------------------------------------
    // Method to translate between operational status and text, delegating
    // to ZVMInformation.
    //-----------------------------------------------------------------------
    public static String translateOperationalStatusValueToText( 
            Integer operationalStatusValue )
    {
        // The operational status tables are held by ZVMInformation; this class only forwards the
        // call.
        return( ZVMInformation.translateOperationalStatusValueToText( 
                 operationalStatusValue ) );
    } // end translateOperationalStatusValueToText method
    
    //-----------------------------------------------------------------------
    // Method to translate between operational status text and its
    // value, delegating to ZVMInformation.
    //-----------------------------------------------------------------------
    public static Integer translateOperationalStatusTextToValue( 
            String operationalStatusText )
    {
        return( ZVMInformation.translateOperationalStatusTextToValue( 
                 operationalStatusText ) );
    } // end translateOperationalStatusTextToValue method
    
    //--------------------------------------------------------------------
    // Method to return the operational status value map from 
    // ZVMInformation.
    //--------------------------------------------------------------------
    public static String [] getOperationalStatusValueMap()
    {
        return( ZVMInformation.getOperationalStatusValueMap() );
    } // end getOperationalStatusValueMap method
    
    //--------------------------------------------------------------------
    // Method to return the operational status texts from 
    // ZVMInformation.
    //--------------------------------------------------------------------
    public static String [] getOperationalStatusTexts()
    {
        return( ZVMInformation.getOperationalStatusTexts() );
    } // end getOperationalStatusTexts
    
    //---------------------------------------------------------------------
    // This method will de-serialize the input stream and populate the 
    // ContainerInformation object.
    //
    // @param in - ObjectInput used to read in the data of a 
    //             ContainerInformation object.
    //---------------------------------------------------------------------
    public void readExternal(ObjectInput in) 
            throws IOException, ClassNotFoundException
    {
        // Externalizable deserialization builds the object through the public no-argument
        // constructor first. Every field is therefore null, and both read versions are -1, until
        // they are set here. The read versions are stored before the check below, so after a
        // rejected stream they still hold the rejected numbers.
        majorReadVersion = in.readInt();
        minorReadVersion = in.readInt();

        // if the major version number is changed, then the class will not
        // read the object
        if (majorVersion != majorReadVersion)
        {
            // Only the major number must match. For example, data written as 2.0 is rejected by
            // this 1.0 class, while 1.3 data would be read with this class's field order. The
            // throw happens before any object after the two version ints is read.
            throw new ClassNotFoundException("Serialized object used class " +
                                             "version " + majorReadVersion + 
                                             "." + minorReadVersion +
                                             " which is incompatible with " + 
                                             "this class version " +
                                             majorVersion + "." +
                                             minorVersion + ".");
        } // end if

        // Fields are read in exactly the order writeExternal writes them: Name and objRef, then
        // every original value, then every current value, then the lists and nested objects.
        // Adding, removing or reordering one entry on either side shifts every later cast, and the
        // stream can no longer be read.
        Name = (String) in.readObject();     
        objRef = (ObjectReference) in.readObject();
        // Values read from the stream do not pass through initialVerify or verify. Nulls and a
        // blank current element name are kept exactly as they arrive.
        originalDescription = (String) in.readObject();
        originalElementName = (String) in.readObject();
        originalDedicated = (Integer[])in.readObject();
        originalEnforceLimit = (String) in.readObject();
        originalIdentifyingDescriptions = (String[])in.readObject();
        originalLimit = (Long) in.readObject();
        originalLimitType = (String) in.readObject();
        originalShare = (Long) in.readObject();
        originalShareType = (String) in.readObject();
        originalOperationalStatus = (Integer[])in.readObject();
        originalStatusDescriptions = (String[])in.readObject();
        originalUserClass = (String) in.readObject();
        originalPrimaryOwnerName = (String) in.readObject();
        originalPrimaryOwnerContact = (String) in.readObject();
        originalPassword = (String) in.readObject();
        originalUserId = (String) in.readObject();
        originalRoles = (String[])in.readObject();
        originalOtherIdentifyingInfo = (String[])in.readObject();               
        currentDescription = (String) in.readObject();
        currentElementName = (String) in.readObject();
        currentDedicated = (Integer[])in.readObject();
        currentEnforceLimit = (String) in.readObject();
        currentIdentifyingDescriptions = (String[])in.readObject();
        currentLimit = (Long) in.readObject();
        currentLimitType = (String) in.readObject();
        currentShare = (Long) in.readObject();
        currentShareType = (String) in.readObject();
        currentOperationalStatus = (Integer[])in.readObject();
        currentStatusDescriptions = (String[])in.readObject();
        currentUserClass = (String) in.readObject();
        currentPrimaryOwnerName = (String) in.readObject();
        currentPrimaryOwnerContact = (String) in.readObject();
        currentPassword = (String) in.readObject();
        currentUserId = (String) in.readObject();
        currentRoles = (String[])in.readObject();
        currentOtherIdentifyingInfo = (String[])in.readObject();
        // Only the casts to ArrayList and to the nested classes are checked here; the element
        // types inside the lists are not.
        listOfProcessors = (ArrayList)in.readObject();
        memory = (MemoryInformation)in.readObject();
        listOfNetworkPorts = (ArrayList)in.readObject();
        listOfLogicalDisks = (ArrayList)in.readObject();
        defaultBootGuestOS = (NameDescriptionAndInstanceNameSet)in.readObject();
        // Last object in the stream; nothing after it is read.
        runningGuestOS = (NameDescriptionAndInstanceNameSet)in.readObject();    
        
        // Minor version differences are accepted; versions 1.0 and 1.1
        // need no further processing.
        if((minorReadVersion == 1) || (minorReadVersion == 0))
        { 
        } // end if
    } // end readExternal method

    //---------------------------------------------------------------------
    // This method will serialize the ContainerInformation object's  
    // variables.
    //
    // @param out - ObjectOutput used to write out the data of a 
    //              ContainerInformation object.
    //---------------------------------------------------------------------
    public void writeExternal(ObjectOutput out) throws IOException
    {
        // The two version ints go first so a reader can reject the stream before it reads any
        // object. Only the major number is checked on read, so a reader with the same major number
        // reads the objects in this order whatever minor number it finds.
        out.writeInt(majorVersion);
        out.writeInt(minorVersion);

        // Keep this sequence identical to the reads in readExternal. Each writeObject here pairs
        // with the readObject at the same position there.
        out.writeObject(Name);
        out.writeObject(objRef);
        out.writeObject(originalDescription);
        out.writeObject(originalElementName);
        out.writeObject(originalDedicated);
        out.writeObject(originalEnforceLimit);
        out.writeObject(originalIdentifyingDescriptions);
        out.writeObject(originalLimit);
        out.writeObject(originalLimitType);
        out.writeObject(originalShare);
        out.writeObject(originalShareType);
        out.writeObject(originalOperationalStatus);
        out.writeObject(originalStatusDescriptions);
        out.writeObject(originalUserClass);
        out.writeObject(originalPrimaryOwnerName);
        out.writeObject(originalPrimaryOwnerContact);
        out.writeObject(originalPassword);
        out.writeObject(originalUserId);
        out.writeObject(originalRoles);
        out.writeObject(originalOtherIdentifyingInfo);
        out.writeObject(currentDescription);
        out.writeObject(currentElementName);
        out.writeObject(currentDedicated);
        out.writeObject(currentEnforceLimit);
        out.writeObject(currentIdentifyingDescriptions);
        out.writeObject(currentLimit);
        out.writeObject(currentLimitType);
        out.writeObject(currentShare);
        out.writeObject(currentShareType);
        out.writeObject(currentOperationalStatus);
        out.writeObject(currentStatusDescriptions);
        out.writeObject(currentUserClass);
        out.writeObject(currentPrimaryOwnerName);
        out.writeObject(currentPrimaryOwnerContact);
        out.writeObject(currentPassword);
        out.writeObject(currentUserId);
        out.writeObject(currentRoles);
        out.writeObject(currentOtherIdentifyingInfo);
        out.writeObject(listOfProcessors);
        out.writeObject(memory);
        out.writeObject(listOfNetworkPorts);
        out.writeObject(listOfLogicalDisks);
        out.writeObject(defaultBootGuestOS);
        // Last object written. Anything added after it must also be read after runningGuestOS in
        // readExternal.
        out.writeObject(runningGuestOS);
    } // end writeExternal method
} // end ContainerInformation class

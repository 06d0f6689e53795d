package com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;
import com.tivoli.twg.log.TWGRas;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * <p>
 * Data exchange object describing a network port. It keeps the original values
 * as supplied and the current (modified) values side by side.
 * </p>
 */
public class NetworkPortInformation implements Externalizable {

    /**
     * Besides this UID, readExternal checks the major version that writeExternal puts at the start
     * of the stream.
     */
    static final long serialVersionUID = -3602751079863388071L;
    /**
     * Written at the start of every stream. readExternal rejects a stream whose major version
     * differs and accepts any minor version.
     */
    private static final int majorVersion = 1;
    private static final int minorVersion = 0;
    /**
     * Stays -1 for objects created by a constructor rather than by readExternal.
     */
    private int majorReadVersion = -1;  //this will be set by readExternal
    private int minorReadVersion = -1;  //this will be set by readExternal

    /**
	 * Map of Port Type values, including the DMTF and vendor reserved ranges
	 * and the vendor specific values.
     */
    private static final String[] portTypeValueMap = {  //DMTF
    	                                           // CIM_EthernetPort.PortType Values
    	                                           Integer.toString(0x0000),  //Unknown
        	                                       Integer.toString(0x0001),  //Other
        	                                       Integer.toString(0x0002),  //Not Applicable
        	                                       "3..15999",                //DMTF Reserved
        	                                       "16000..65535",            //Vendor Reserved
        	                                                                  // CIM_EthernetPort + vendor
        	                                       Integer.toString(0x3EE4),  //Virtual Switch
        	                                       Integer.toString(0x3EE5),  //Guest LAN
        	                                       Integer.toString(0x3EE6),  //HiperSocket
        	                                       Integer.toString(0x3EE7)   //OSA
    	                                           };
    /**
     * Translated Port Type values for display purposes
     */
    private static final String[] portTypeValues = {  //
    	                                              "Unknown",
    	                                              "Other",
    	                                              "Not Applicable",
    	                                              "DMTF Reserved",
    	                                              "Vendor Reserved",
    	                                              "Virtual Switch",
    	                                              "Guest LAN",
    	                                              "HiperSocket",
    	                                              "OSA"
    	                                              };

    /// Index for the PORT TYPE UNKNOWN value.
    private static final int PORT_TYPE_VALUE_DEFAULT_INDEX = 0;

    /**
	 * Map of IO Protocol values, including the DMTF and vendor reserved ranges
	 * and the vendor specific values.
     */
    private static final String[] ioProtocolValueMap = {  //DMTF
                                        // CIM_ProtocolEndpoint.ProtocolIFType Values
    	                                 Integer.toString(0x0000),  //Unknown
                                         Integer.toString(0x0002),  //Not Applicable
                                         "3..15999",                //DMTF Reserved
                                         "16000..65535",            //Vendor Reserved
                                         Integer.toString(0x3EE4),  //HiperSocket
                                         Integer.toString(0x3EE5)   //QDIO
    	                                        };

    /**
     * Translated ProtocolIFType values (available from the Common Information Model)
     */
    private static final String[] ioProtocolValues = {  "Unknown",
                                                      "Not Applicable",
                                                      "DMTF Reserverd",
                                                      "Vendor Reserved",
                                                      "HiperSocket",
                                                      "QDIO"
                                                     };

    /// Index for the IO PROTOCOL UNKNOWN value.
    private static final int IO_PROTOCOL_VALUE_DEFAULT_INDEX = 0;

    /**
	 * Map of Link Technology values as defined by the DMTF, followed by the
	 * vendor specific values.
     */
    private static final String[] linkTechnologyValueMap = {  //DMTF
                                                 // CIM_EthernetPort.LinkTechnology Values
    	                                         Integer.toString(0x0000),  //Unknown
                                                 Integer.toString(0x0001),  //Other
                                                 Integer.toString(0x0002),  //Ethernet
                                                 Integer.toString(0x0003),  //IB
                                                 Integer.toString(0x0004),  //FC
                                                 Integer.toString(0x0005),  //FDDI
                                                 Integer.toString(0x0006),  //ATM
                                                 Integer.toString(0x0007),  //Token Ring
                                                 Integer.toString(0x0008),  //Frame Relay
                                                 Integer.toString(0x0009),  //Infrared
                                                 Integer.toString(0x000A),  //BlueTooth
                                                 Integer.toString(0x000B),  //Wireless LAN
                                                                            // vendor
                                                 Integer.toString(0x3EE4),  //Virtual Switch
                                                 Integer.toString(0x3EE5),  //Guest LAN
                                                 Integer.toString(0x3EE6)   //HiperSocket
    	                                        };

    /**
     * Better description of Link Technology values (available from the Common Information Model)
     */
    private static final String[] linkTechnologyValues = {"Unknown",
                                               "Other",
                                               "Ethernet",
                                               "IB",  //InfiniBand
                                               "FC",  //Fibre Channel
                                               "FDDI",
                                               "ATM",
                                               "Token Ring",
                                               "Frame Relay",
                                               "Infrared",
                                               "BlueTooth",
                                               "Wireless LAN",
                                               "Virtual Switch",
                                               "Guest LAN",
                                               "HiperSocket"
                                              };  //Drawn from CIM_EthernetPort.LinkTechnology Values


    /// Index for the LINK TECHNOLOGY UNKNOWN value.
    private static final int LINK_TECHNOLOGY_VALUE_DEFAULT_INDEX = 0;


    // actual object data
    private String       DeviceID;

    private String       Name;
    private String       SystemName;
    private ObjectReference objRef;
    private Integer      originalAvailability;
    private String       originalDescription;
    private String       originalElementName;
    private Boolean      originalFullDuplex;
    private String []    originalIdentifyingDescriptions;
    private Integer      originalLinkTechnology;
    private String []    originalNetworkAddresses;
    private String       originalNetworkInterfaceID;
    private String []    originalOtherIdentifyingInfo;
    private String       originalOtherLinkTechnology;
    private Integer      originalPortType;
    private String []    originalRealDeviceNumbers;
    private String []    originalDeviceNumbers;
    private String       originalDeviceNumber;
    private Integer      originalIOProtocol;

    private Integer      currentAvailability;
    private String       currentDescription;
    private String       currentElementName;
    private Boolean      currentFullDuplex;
    private String []    currentIdentifyingDescriptions;
    private Integer      currentLinkTechnology;
    private String []    currentNetworkAddresses;
    private String       currentNetworkInterfaceID;
    private String []    currentOtherIdentifyingInfo;
    private String       currentOtherLinkTechnology;
    private Integer      currentPortType;
    private String []    currentRealDeviceNumbers;
    private String []    currentDeviceNumbers;
    private String       currentDeviceNumber;
    private Integer      currentIOProtocol;


    /**
    * Public constructor for use by Externalization framework
    */
    public NetworkPortInformation ()
    {
       // nothing to do here
    }


    /**
    * Creates the port information; the original and the current values start out equal,
    * array values are copied for the current values.
    */
    public NetworkPortInformation ( String  name,
                             String  deviceID,
                             String  systemName,
                             ObjectReference instanceName,
                             Integer availability,
                             String  description,
                             String  elementName,
                             Boolean fullDuplex,
                             String [] identifyingDescriptions,
                             Integer linkTechnology,
                             String [] networkAddresses,
                             String  networkInterfaceID,
                             String [] otherIdentifyingInfo,
                             String  otherLinkTechnology,
                             Integer portType,
                             String [] realDeviceNumbers,
                             String [] deviceNumbers,
                             String  deviceNumber,
                             Integer ioProtocol  ) throws ParameterException
    {
      // Name, DeviceID and SystemName are stored once, with no separate current value. Both the
      // plain and the modified getters return these same fields.
      Name  = name;
      DeviceID = deviceID;
      SystemName = systemName;
      objRef = instanceName;
      // Each scalar value is stored twice, as the original and as the current value, so the two
      // are equal right after construction.
      currentAvailability = availability;
      originalAvailability = availability;
      currentDescription = description;
      originalDescription    = description;
      currentElementName = elementName;
      originalElementName    = elementName;
      currentFullDuplex   = fullDuplex;
      originalFullDuplex = fullDuplex;

      // The original array keeps the caller's reference, while the current array below is a fresh
      // copy. Later writes by the caller into the passed array therefore show through
      // getIdentifyingDescriptions but not through getModifiedIdentifyingDescriptions.
      originalIdentifyingDescriptions = identifyingDescriptions;
      // A null array leaves both the original and the current field null. An empty array gives an
      // empty copy.
      if ( identifyingDescriptions != null )  //this is not a required parameter
      {
          currentIdentifyingDescriptions = new String[identifyingDescriptions.length];
          System.arraycopy ( identifyingDescriptions, 0, currentIdentifyingDescriptions,
                             0, identifyingDescriptions.length );
      }

      currentLinkTechnology = linkTechnology;
      originalLinkTechnology = linkTechnology;

      // Same handling as identifyingDescriptions: the original shares the caller's array, the
      // current value is a copy, and null stays null in both.
      originalNetworkAddresses = networkAddresses;
      if ( networkAddresses != null )  //this is not a required field
      {
          currentNetworkAddresses = new String[networkAddresses.length];
          System.arraycopy ( networkAddresses, 0, currentNetworkAddresses,
                             0, networkAddresses.length );
      }

      currentNetworkInterfaceID = networkInterfaceID;
      originalNetworkInterfaceID = networkInterfaceID;

      // Same handling as identifyingDescriptions: shared original, copied current value, null kept
      // as null.
      originalOtherIdentifyingInfo = otherIdentifyingInfo;
      if ( otherIdentifyingInfo != null )  //this is not a required parameter
      {
          currentOtherIdentifyingInfo = new String[otherIdentifyingInfo.length];
          System.arraycopy ( otherIdentifyingInfo, 0, currentOtherIdentifyingInfo,
                             0, otherIdentifyingInfo.length );
      }

      currentOtherLinkTechnology = otherLinkTechnology;
      originalOtherLinkTechnology = otherLinkTechnology;

      currentPortType = portType;
      originalPortType = portType;

      // Same handling as identifyingDescriptions: shared original, copied current value, null kept
      // as null.
      originalRealDeviceNumbers = realDeviceNumbers;
      if ( realDeviceNumbers != null )  //optional parameter
      {
          currentRealDeviceNumbers = new String[realDeviceNumbers.length];
          System.arraycopy ( realDeviceNumbers, 0, currentRealDeviceNumbers,
                             0, realDeviceNumbers.length );
      }

      // Same handling as identifyingDescriptions: shared original, copied current value, null kept
      // as null.
      originalDeviceNumbers = deviceNumbers;
      if ( deviceNumbers != null )
      {
          currentDeviceNumbers = new String [deviceNumbers.length];
          System.arraycopy ( deviceNumbers, 0, currentDeviceNumbers,
                             0, deviceNumbers.length );
      }

      currentDeviceNumber = deviceNumber;
      originalDeviceNumber = deviceNumber;

      currentIOProtocol   = ioProtocol;
      originalIOProtocol = ioProtocol;

      // verify that the port info was supplied correctly
      this.initialVerify();

    } // end constructor


    public String getDeviceID()
    {
      return DeviceID;
    } // getDeviceID


    /**
     * Get the current data exchange component version
     * @return The current data exchange component version
     */
    public String getDXCVersion()
    {
        // With majorVersion 1 and minorVersion 0 this returns "1.0". It reflects the class, not
        // the object, so every instance returns the same string.
        return (majorVersion + "." + minorVersion);
    }


    /**
     * Get the data exchange component version used for this object (set only after the object is read)
     * @return The data exchange component version used to read this object
     */
    public String getReadDXCVersion()
    {
      // Returns "-1.-1" for an object built by a constructor, because only readExternal sets these
      // fields. After a read it gives the writer's version, such as "1.0".
      return (majorReadVersion + "." + minorReadVersion);
    } // getReadDXCVersion


    public ObjectReference getInstanceName()
    {
      return objRef;
    } // getInstanceName


    public String getName ()
    {
      return Name;
    } // getName


    /**
     * The plain getters return the original value as constructed or read. The getModified getters
     * further down return the current value.
     */
    public Integer getAvailability ()
    {
      return originalAvailability;
    } // getAvailability


    public String getDescription ()
    {
      return originalDescription;
    } // getDescription


    public String getElementName ()
    {
      return originalElementName;
    } // getElementName


    public Boolean isFullDuplex ()
    {
      return originalFullDuplex;
    } // isFullDuplex


    /**
     * Returns the stored original array, which is the very array passed to the constructor,
     * without copying it.
     */
    public String[] getIdentifyingDescriptions ()
    {
      return originalIdentifyingDescriptions;
    } // getIdentifyingDescriptions


    public Integer getLinkTechnology ()
    {
      return originalLinkTechnology;
    } // getLinkTechnology


    public String[] getNetworkAddresses ()
    {
      return originalNetworkAddresses;
    } // getNetworkAddresses


    public String getNetworkInterfaceID ()
    {
      return originalNetworkInterfaceID;
    } // getNetworkInterfaceID


    public String[] getOtherIdentifyingInfo ()
    {
      return originalOtherIdentifyingInfo;
    } // getOtherIdentifyingInfo


    public String getOtherLinkTechnology ()
    {
      return originalOtherLinkTechnology;
    } // getOtherLinkTechnology


    public Integer getPortType ()
    {
      return originalPortType;
    } // getPortType


    public String[] getRealDeviceNumbers ()
    {
      return originalRealDeviceNumbers;
    } // getRealDeviceNumbers

    public String getSystemName ()
    {
      return SystemName;
    } // getSystemName

    public String[] getDeviceNumbers()
    {
      return originalDeviceNumbers;
    }

    public String getDeviceNumber()
    {
      return originalDeviceNumber;
    }

    public Integer getIOProtocol()
    {
      return originalIOProtocol;
    } // getIOProtocol


    /**
     * Name, DeviceID and SystemName have no separate current value, so this and
     * getModifiedDeviceID and getModifiedSystemName return the same fields as the plain getters.
     */
    public String getModifiedName()
    {
      return Name;
    } // getModifiedName


    public String getModifiedDeviceID()
    {
      return DeviceID;
    } // getModifiedDeviceID


    public Integer getModifiedAvailability()
    {
      return currentAvailability;
    } // getModifiedAvailability


    public String getModifiedDescription()
    {
      return currentDescription;
    } // getModifiedDescription


    public String getModifiedElementName()
    {
      return currentElementName;
    } // getModifiedElementName


    public Boolean isModifiedFullDuplex()
    {
      return currentFullDuplex;
    } // isModifiedFullDuplex


    /**
     * Returns the constructor's internal copy itself, so writes into it change the current value
     * without going through verify.
     */
    public String[] getModifiedIdentifyingDescriptions()
    {
      return currentIdentifyingDescriptions;
    } // getModifiedIdentifyingDescriptions


    public Integer getModifiedLinkTechnology()
    {
      return currentLinkTechnology;
    } // getModifiedLinkTechnology


    public String[] getModifiedNetworkAddresses()
    {
      return currentNetworkAddresses;
    } // getModifiedNetworkAddresses


    public String getModifiedNetworkInterfaceID()
    {
      return currentNetworkInterfaceID;
    } // getModifiedNetworkInterfaceID


    public String[] getModifiedOtherIdentifyingInfo()
    {
      return currentOtherIdentifyingInfo;
    } // getModifiedOtherIdentifyingInfo


    public String getModifiedOtherLinkTechnology()
    {
      return currentOtherLinkTechnology;
    } // getModifiedOtherLinkTechnology


    public Integer getModifiedPortType()
    {
      return currentPortType;
    } // getModifiedPortType


    public String[] getModifiedRealDeviceNumbers()
    {
      return currentRealDeviceNumbers;
    } // getModifiedRealDeviceNumbers


    public String getModifiedSystemName()
    {
      return SystemName;
    }

    public String[] getModifiedDeviceNumbers()
    {
      return currentDeviceNumbers;
    }

    public String getModifiedDeviceNumber()
    {
      return currentDeviceNumber;
    }

    public Integer getModifiedIOProtocol()
    {
      return currentIOProtocol;
    } // getModifiedIOProtocol


    /**
     * Like every other setter that ignores its value, this changes no field and never throws,
     * despite the declared ParameterException. The current value stays as constructed or as read.
     */
    public void setAvailability (Integer availability) throws ParameterException
    {
      // not modifiable, the value is ignored
    }


    /**
    * Sets the description; the previous value is restored if verification fails.
    */
    public void setDescription (String description) throws ParameterException
    {
      // verify fails only on a blank current element name, so this rollback only happens when the
      // element name is already blank. setDescription(null) succeeds and leaves "" as the current
      // description.
      String temp = currentDescription;
      currentDescription = description;
      try {
        verify();
      }
      catch ( ParameterException pe )
      {
        currentDescription = temp;
        throw pe;
      }
    } // setDescription


    /**
    * Sets the element name; the previous value is restored if verification fails.
    */
    public void setElementName (String elementName) throws ParameterException
    {
      // A null or blank name makes verify throw. The previous name is put back before the
      // exception is rethrown, so the current element name never keeps a value that failed the
      // check.
      String temp = currentElementName;
      currentElementName = elementName;
      try {
        verify();
      }
      catch ( ParameterException pe )
      {
        currentElementName = temp;
        throw pe;
      }
    } // setElementName


    public void setFullDuplex (Boolean fullDuplex) throws ParameterException
    {
      // not modifiable, the value is ignored
    }


    public void setIdentifyingDescriptions (String[] identifyingDescriptions) throws ParameterException
    {
      // not modifiable, the value is ignored
    }


    public void setLinkTechnology (Integer linkTechnology) throws ParameterException
    {
      // not modifiable, the value is ignored
    }


    public void setNetworkAddresses (String[] networkAddresses) throws ParameterException
    {
      // not modifiable, the value is ignored
    }


    public void setNetworkInterfaceID (String networkInterfaceID) throws ParameterException
    {
      // not modifiable, the value is ignored
    }


    public void setOtherIdentifyingInfo (String[] otherIdentifyingInfo) throws ParameterException
    {
      // not modifiable, the value is ignored
    }


    public void setOtherLinkTechnology (String otherLinkTechnology) throws ParameterException
    {
      // not modifiable, the value is ignored
    }


    public void setPortType (Integer portType) throws ParameterException
    {
      // not modifiable, the value is ignored
    }


    public void setRealDeviceNumbers (String[] realDeviceNumbers) throws ParameterException
    {
      // not modifiable, the value is ignored
    }

    public void setSystemName (String _systemName) throws ParameterException
    {
      // not modifiable, the value is ignored
    }

    public void setDeviceNumbers(String [] _deviceNumbers) throws ParameterException
    {
      // not modifiable, the value is ignored
    }

    public void setDeviceNumber(String _deviceNumber) throws ParameterException
    {
      // not modifiable, the value is ignored
    }

    public void setIOProtocol(Integer _ioProtocol) throws ParameterException
    {
      // not modifiable, the value is ignored
    }

    public void setDeviceID(String _deviceID) throws ParameterException
    {
      // not modifiable, the value is ignored
    }

    public void setName (String _name) throws ParameterException
    {
      // not modifiable, the value is ignored
    }

    public boolean availabilityIsModifiable()
    {
      return false;
    } // availabilityIsModifiable


    public boolean descriptionIsModifiable() {
      return true;
    }


    public boolean elementNameIsModifiable() {
      return false;
    }


    public boolean fullDuplexIsModifiable() {
      return false;
    }


    public boolean identifyingDescriptionsIsModifiable() {
      return false;
    }


    public boolean linkTechnologyIsModifiable() {
      return false;
    }


    public boolean networkAddressesIsModifiable() {
      return false;
    }


    public boolean networkInterfaceIDIsModifiable() {
      return false;
    }


    public boolean otherIdentifyingInfoIsModifiable() {
      return false;
    }


    public boolean otherLinkTechnologyIsModifiable() {
      return false;
    }


    public boolean portTypeIsModifiable() {
      return false;
    }


    public boolean realDeviceNumbersIsModifiable() {
      return false;
    }

    public boolean systemNameIsModifiable()
    {
      return false;
    }

    public boolean deviceNumbersIsModifiable()
    {
      return false;
    }

    public boolean deviceNumberIsModifiable()
    {
      return false;
    }

    public boolean ioProtocolIsModifiable()
    {
      return false;
    }

    public boolean deviceIDIsModifiable()
    {
      return false;
    }

    public boolean nameIsModifiable()
    {
      return false;
    }

    /**
     * Every field reports itself as supported; only the IsModifiable methods above vary.
     */
    public boolean availabilityIsSupported ()
    {
      return true;
    }

    public boolean descriptionIsSupported ()
    {
      return true;
    }

    public boolean elementNameIsSupported ()
    {
      return true;
    }

    public boolean fullDuplexIsSupported ()
    {
      return true;
    }

    public boolean identifyingDescriptionsIsSupported ()
    {
      return true;
    }

    public boolean linkTechnologyIsSupported ()
    {
      return true;
    }

    public boolean networkAddressesIsSupported ()
    {
      return true;
    }

    public boolean networkInterfaceIDIsSupported ()
    {
      return true;
    }

    public boolean otherIdentifyingInfoIsSupported ()
    {
      return true;
    }

    public boolean otherLinkTechnologyIsSupported ()
    {
      return true;
    }

    public boolean portTypeIsSupported ()
    {
      return true;
    }

    public boolean realDeviceNumbersIsSupported ()
    {
      return true;
    }

    public boolean systemNameIsSupported ()
    {
      return true;
    }

    public boolean deviceNumbersIsSupported ()
    {
      return true;
    }

    public boolean deviceNumberIsSupported ()
    {
      return true;
    }

    public boolean ioProtocolIsSupported ()
    {
      return true;
    }

    public boolean deviceIDIsSupported ()
    {
      return true;
    }

    public boolean nameIsSupported ()
    {
      return true;
    }

    /**
     * Returns true if the description or the element name differs from its original value.
    */
    public boolean wasModified ()
    {
      // Only the description and the element name are compared, because setDescription and
      // setElementName are the only setters that change a current value.
      if (!ZVMInformation.isStringEqual( originalDescription, currentDescription))
      {
        return true;
      }
      if (!ZVMInformation.isStringEqual( originalElementName, currentElementName))
      {
        return true;
      }
      return false;
    } // wasModified

    /**
    * @see Object#equals
    */
    public boolean equals (Object obj)
    {
       NetworkPortInformation netInfo = null;

       if ( obj instanceof NetworkPortInformation )
       {
          netInfo = (NetworkPortInformation) obj;
       }
       else
       {
          return false;
       }

       // Both sides take their version from the same static constants, so this check always passes
       // between two instances of this class.
       if ( !ZVMInformation.isStringEqual( getDXCVersion(), netInfo.getDXCVersion() ) )
       {
         return false;
       }
       if ( !ZVMInformation.isStringEqual( DeviceID, netInfo.getDeviceID() ) )
       {
         return false;
       }
       if ( !ZVMInformation.isStringEqual( Name, netInfo.getName() ) )
       {
         return false;
       }
       if ( !ZVMInformation.isStringEqual( SystemName, netInfo.getSystemName() ) )
       {
         return false;
       }
       // Both references null counts as equal, and exactly one null counts as unequal. Otherwise
       // ObjectReference.equals decides.
       if (objRef != null && netInfo.getInstanceName() != null)
       {
         if (!objRef.equals(netInfo.getInstanceName()))
         {
           return false;
         }
       }
       else if (objRef != null || netInfo.getInstanceName() != null)
       {
         return false;
       }
       // Every original value is compared first, then every current value. Two ports with the same
       // originals but different edits are therefore unequal.
       if (!ZVMInformation.isStringEqual( originalDescription, netInfo.getDescription()))
       {
         return false;
       }
       if (!ZVMInformation.isStringEqual( originalElementName, netInfo.getElementName()))
       {
         return false;
       }
       if (!ZVMInformation.isIntegerEqual( originalAvailability, netInfo.getAvailability()))
       {
         return false;
       }
       if (!ZVMInformation.isBooleanEqual( originalFullDuplex, netInfo.isFullDuplex()))
       {
         return false;
       }
       if (!ZVMInformation.isStringArrayEqual( originalIdentifyingDescriptions, netInfo.getIdentifyingDescriptions()))
       {
         return false;
       }
       if (!ZVMInformation.isIntegerEqual( originalLinkTechnology, netInfo.getLinkTechnology()))
       {
         return false;
       }
       if (!ZVMInformation.isStringArrayEqual( originalNetworkAddresses, netInfo.getNetworkAddresses()))
       {
         return false;
       }
       if (!ZVMInformation.isStringEqual( originalNetworkInterfaceID, netInfo.getNetworkInterfaceID()))
       {
         return false;
       }
       if (!ZVMInformation.isStringArrayEqual( originalOtherIdentifyingInfo, netInfo.getOtherIdentifyingInfo()))
       {
         return false;
       }
       if (!ZVMInformation.isStringEqual( originalOtherLinkTechnology, netInfo.getOtherLinkTechnology()))
       {
         return false;
       }
       if (!ZVMInformation.isIntegerEqual( originalPortType, netInfo.getPortType()))
       {
         return false;
       }
       if (!ZVMInformation.isStringArrayEqual( originalRealDeviceNumbers, netInfo.getRealDeviceNumbers()))
       {
         return false;
       }
       if (!ZVMInformation.isStringArrayEqual( originalDeviceNumbers, netInfo.getDeviceNumbers()))
       {
         return false;
       }
       if (!ZVMInformation.isStringEqual( originalDeviceNumber, netInfo.getDeviceNumber()))
       {
         return false;
       }
       if (!ZVMInformation.isIntegerEqual( originalIOProtocol, netInfo.getIOProtocol()))
       {
         return false;
       }
       //current fields
       if (!ZVMInformation.isStringEqual( currentDescription, netInfo.getModifiedDescription()))
       {
           return false;
       }
       if (!ZVMInformation.isStringEqual( currentElementName, netInfo.getModifiedElementName()))
       {
           return false;
       }
       if (!ZVMInformation.isIntegerEqual( currentAvailability, netInfo.getModifiedAvailability()))
       {
           return false;
       }
       if (!ZVMInformation.isBooleanEqual( currentFullDuplex, netInfo.isModifiedFullDuplex()))
       {
           return false;
       }
       if (!ZVMInformation.isStringArrayEqual( currentIdentifyingDescriptions, netInfo.getModifiedIdentifyingDescriptions()))
       {
           return false;
       }
       if (!ZVMInformation.isIntegerEqual( currentLinkTechnology, netInfo.getModifiedLinkTechnology()))
       {
           return false;
       }
       if (!ZVMInformation.isStringArrayEqual( currentNetworkAddresses, netInfo.getModifiedNetworkAddresses()))
       {
           return false;
       }
       if (!ZVMInformation.isStringEqual( currentNetworkInterfaceID, netInfo.getModifiedNetworkInterfaceID()))
       {
           return false;
       }
       if (!ZVMInformation.isStringArrayEqual( currentOtherIdentifyingInfo, netInfo.getModifiedOtherIdentifyingInfo()))
       {
           return false;
       }
       if (!ZVMInformation.isStringEqual( currentOtherLinkTechnology, netInfo.getModifiedOtherLinkTechnology()))
       {
           return false;
       }
       if (!ZVMInformation.isIntegerEqual( currentPortType, netInfo.getModifiedPortType()))
       {
           return false;
       }
       if (!ZVMInformation.isStringArrayEqual( currentRealDeviceNumbers, netInfo.getModifiedRealDeviceNumbers()))
       {
           return false;
       }
       if (!ZVMInformation.isStringArrayEqual( currentDeviceNumbers, netInfo.getModifiedDeviceNumbers()))
       {
           return false;
       }
       if (!ZVMInformation.isStringEqual( currentDeviceNumber, netInfo.getModifiedDeviceNumber()))
       {
           return false;
       }
       if (!ZVMInformation.isIntegerEqual( currentIOProtocol, netInfo.getModifiedIOProtocol()))
       {
           return false;
       }
       return true;
    } // equals


    /**
    * @see Object#toString
    */
    public String toString()
    {
      StringBuffer out = new StringBuffer();
      out.append( "NetworkPortInformation object data output:\n" );
      out.append( "majorVersion=" + majorVersion + "\n" );
      out.append( "minorVersion=" + minorVersion + "\n" );
      out.append("majorReadVersion=" + majorReadVersion + "\n");
      out.append("minorReadVersion=" + minorReadVersion + "\n");
      out.append( "DeviceID=" + DeviceID + "\n" );
      out.append( "Name=" + Name + "\n" );
      out.append( "SystemName=" + SystemName + "\n" );
      out.append( "instanceName=" + objRef + "\n" );
      out.append( "originalDescription=" + originalDescription + "\n" );
      out.append( "originalElementName=" + originalElementName + "\n" );
      out.append( "originalAvailability=" + originalAvailability + " ('" +
                translateAvailabilityValueToText (originalAvailability) + "')\n" );
      out.append( "originalFullDuplex=" + originalFullDuplex + "\n" );
      ZVMInformation.printStringArray( out, "originalIdentifyingDescriptions", originalIdentifyingDescriptions );
      out.append( "originalLinkTechnology=" + originalLinkTechnology + " ('" +
                translateLinkTechnologyValueToText (originalLinkTechnology) + "')\n" );
      ZVMInformation.printStringArray( out, "originalNetworkAddresses", originalNetworkAddresses );
      out.append( "originalNetworkInterfaceID=" + originalNetworkInterfaceID + "\n" );
      ZVMInformation.printStringArray( out, "originalOtherIdentifyingInfo", originalOtherIdentifyingInfo );
      out.append( "originalOtherLinkTechnology=" + originalOtherLinkTechnology + "\n" );
      out.append( "originalPortType=" + originalPortType + " ('" +
                translatePortTypeValueToText (originalPortType) + "')\n" );
      ZVMInformation.printStringArray( out, "originalRealDeviceNumbers", originalRealDeviceNumbers );
      ZVMInformation.printStringArray( out, "originalDeviceNumbers", originalDeviceNumbers );
      out.append( "originalDeviceNumber=" + originalDeviceNumber + "\n" );
      out.append( "originalIOProtocol=" + originalIOProtocol + " ('" +
                translateIOProtocolValueToText (originalIOProtocol) + "')\n" );

      out.append( "currentDescription=" + currentDescription + "\n" );
      out.append( "currentElementName=" + currentElementName + "\n" );
      out.append( "currentAvailability=" + currentAvailability + " ('" +
                translateAvailabilityValueToText (originalAvailability) + "')\n" );
      out.append( "currentFullDuplex=" + currentFullDuplex + "\n" );
      ZVMInformation.printStringArray( out, "currentIdentifyingDescriptions", currentIdentifyingDescriptions );
      out.append( "currentLinkTechnology=" + currentLinkTechnology + " ('" +
                translateLinkTechnologyValueToText (currentLinkTechnology) + "')\n" );
      ZVMInformation.printStringArray( out, "currentNetworkAddresses", currentNetworkAddresses );
      out.append( "currentNetworkInterfaceID=" + currentNetworkInterfaceID + "\n" );
      ZVMInformation.printStringArray( out, "currentOtherIdentifyingInfo", currentOtherIdentifyingInfo );
      out.append( "currentOtherLinkTechnology=" + currentOtherLinkTechnology + "\n" );
      out.append( "currentPortType=" + currentPortType + " ('" +
                translatePortTypeValueToText (currentPortType) + "')\n" );
      ZVMInformation.printStringArray( out, "currentRealDeviceNumbers", currentRealDeviceNumbers );
      ZVMInformation.printStringArray( out, "currentDeviceNumbers", currentDeviceNumbers );
      out.append( "currentDeviceNumber=" + currentDeviceNumber + "\n" );
      out.append( "currentIOProtocol=" + currentIOProtocol + " ('" +
                translateIOProtocolValueToText (currentIOProtocol) + "')\n" );

      return out.toString();
    } // toString

    /**
     * Checks the current values after construction or after a setter. A null or blank element name
     * throws ParameterException, for example "   ", which trims to length 0. A null current
     * description is not an error and is replaced by "". No other field is checked.
     */
    private void verify () throws ParameterException
    {
      //check to make sure everything is valid
      /* a missing or blank element name causes a parameter exception */
      if ( currentElementName == null || currentElementName.trim().length() == 0 )
      {
        // DNZZSM510E is the message identifier passed to NLSMessage. The same message object is
        // written to the log and carried by the exception.
        NLSMessage errorMessage = new NLSMessage( "DNZZSM510E" );
        TWGRas.error( 2147483648L,
                      "Error: verify(): " +
                      errorMessage.getMessageTextWithMessageNumber());

        throw new ParameterException( errorMessage );
      }
      // Reached only after the element name check has passed, so a failing call returns before the
      // description is touched.
      if (currentDescription == null){
        currentDescription = "";
      }
    }

    /**
     * Called only from the constructor. It turns a null original description into "" before verify
     * turns a null current description into "". Both descriptions then start out as "", so
     * wasModified reports no change for a port built with a null description. If the element name
     * is blank, the ParameterException leaves the constructor and no object is produced.
     */
    private void initialVerify () throws ParameterException
    {
      if (originalDescription == null){
        originalDescription = "";
      }
      // verify that the port info was supplied correctly
      this.verify();
    }

    /**
     * Returns the text describing the given link technology value.
     *
     * @param linkTechnologyValue Link Technology value
     * @return Link Technology text description
	 */
    public static String translateLinkTechnologyValueToText (Integer linkTechnologyValue)
    {
      // Given the linkTechnologyValue, get the text that describes the link technology
      return ZVMInformation.translateGenericValueToText (linkTechnologyValue,
                                                         NetworkPortInformation.linkTechnologyValueMap,
                                                         NetworkPortInformation.linkTechnologyValues,
                                                         NetworkPortInformation.LINK_TECHNOLOGY_VALUE_DEFAULT_INDEX);
    }

    /**
     * Returns the link technology value corresponding to the given link technology descriptive text.
     *
     * @param linkTechnologyText Link Technology text description
     * @return Link Technology value
	 */
    public static Integer translateLinkTechnologyTextToValue (String linkTechnologyText)
    {
      // return the LinkTechnology value of the text describing the LinkTechnology
      return ZVMInformation.translateGenericTextToValue (linkTechnologyText,
                                                         NetworkPortInformation.linkTechnologyValueMap,
                                                         NetworkPortInformation.linkTechnologyValues,
                                                         NetworkPortInformation.LINK_TECHNOLOGY_VALUE_DEFAULT_INDEX);
    }

    /**
     * Returns an array of Link Technology values. An array was used because
     * in translateGenericTextToValue, a value is needed for the index. For a
     * description of the values, see the descriptions provided by the DMTF about
     * CIM_EthernetPort/CIM_TokenRingPort, or see translateLinkTechnologyValueToText method.
     *
     * @return Array of Link Technology values
     */
    public static String[] getLinkTechnologyValueMap()
    {
      // This value map and its text array are parallel, so the entry at index i in one belongs to
      // index i in the other, and both must grow and shrink together. Values are stored as decimal
      // strings: 0x3EE4 is "16100", 0x3EE5 is "16101" and 0x3EE6 is "16102". The array itself is
      // returned, so writing into it changes translation for every caller.
      return NetworkPortInformation.linkTechnologyValueMap;
    }

    /**
     * Returns an array of Link Technology text that matches the textual description of the
     * LinkTechnology values.  There is a single index into this array.
     *
     * @return Array of LinkTechnology text
     */
    public static String[] getLinkTechnologyTexts()
    {
      // Returns the same array the translators use, so its order must keep matching
      // getLinkTechnologyValueMap.
      return NetworkPortInformation.linkTechnologyValues;
    }

    /**
     * Returns the text describing the given port type value.
     *
     * @param portTypeValue Port Type value
     * @return Port Type text description
	 */
    public static String translatePortTypeValueToText (Integer portTypeValue)
    {
      // Given the portTypeValue, get the text that describes the type of port
      return ZVMInformation.translateGenericValueToText (portTypeValue,
                                                         NetworkPortInformation.portTypeValueMap,
                                                         NetworkPortInformation.portTypeValues,
                                                         NetworkPortInformation.PORT_TYPE_VALUE_DEFAULT_INDEX);
    }

    /**
     * Returns the port type value corresponding to the given port type descriptive text.
     *
     * @param portTypeText Port Type text description
     * @return Port Type value
	 */
    public static Integer translatePortTypeTextToValue (String portTypeText)
    {
      // return the PortType value of the text describing the PortType
      return ZVMInformation.translateGenericTextToValue (portTypeText,
                                                         NetworkPortInformation.portTypeValueMap,
                                                         NetworkPortInformation.portTypeValues,
                                                         NetworkPortInformation.PORT_TYPE_VALUE_DEFAULT_INDEX);
    }

    /**
     * Returns an array of Port Type values. An array was used because in translateGenericTextToValue,
     * a value is needed for the index. For a description of the values, see the descriptions provided
     * by the DMTF about CIM_EthernetPort/CIM_TokenRingPort, or see translatePortTypeValueToText method.
     *
     * @return Array of Port Type values
     */
    public static String[] getPortTypeValueMap()
    {
      // Entries 3 and 4 of the port type map are ranges written as "low..high" rather than single
      // numbers, and ZVMInformation's generic translators decide how a range is matched. The
      // vendor values 16100 to 16103 (0x3EE4 to 0x3EE7) lie inside the "16000..65535" entry listed
      // before them. Index 0, value "0" with text "Unknown", is the default index handed to the
      // translators. The array itself is returned, so writes into it affect every caller.
      return NetworkPortInformation.portTypeValueMap;
    }

    /**
     * Returns an array of PortType text that matches the textual description of the
     * PortType values.  There is a single index into this array.
     *
     * @return Array of PortType text
     */
    public static String[] getPortTypeTexts()
    {
      // Parallel to getPortTypeValueMap; both arrays have nine entries and must keep the same
      // order.
      return NetworkPortInformation.portTypeValues;
    }

    /**
     * @see translateLinkTechnologyValueToText method
	 */
    public static String translateIOProtocolValueToText (Integer ioProtocolValue)
    {
      // Given the ioProtocolValue, get the text that describes the IO protocol
      return ZVMInformation.translateGenericValueToText (ioProtocolValue,
                                                         NetworkPortInformation.ioProtocolValueMap,
                                                         NetworkPortInformation.ioProtocolValues,
                                                         NetworkPortInformation.IO_PROTOCOL_VALUE_DEFAULT_INDEX);
    }

    /**
     * @see translateLinkTechnologyTextToValue method
	 */
    public static Integer translateIOProtocolTextToValue (String ioProtocolText)
    {
      // return the IOProtocol value of the text describing the IOProtocol
      return ZVMInformation.translateGenericTextToValue (ioProtocolText,
                                                         NetworkPortInformation.ioProtocolValueMap,
                                                         NetworkPortInformation.ioProtocolValues,
                                                         NetworkPortInformation.IO_PROTOCOL_VALUE_DEFAULT_INDEX);
    }

    /**
     * @see getLinkTechnologyValueMap method
     **/
    public static String[] getIOProtocolValueMap()
    {
      // The I/O protocol map has no entry for 1, so index 1 holds "2" ("Not Applicable") and each
      // later index differs from the port type map. The same number means different things in each
      // map. For example, 16100 is Virtual Switch as a port type and as a link technology, but
      // HiperSocket as an I/O protocol.
      return NetworkPortInformation.ioProtocolValueMap;
    }

    /**
     * @see getLinkTechnologyTexts method
     **/
    public static String[] getIOProtocolTexts()
    {
      // Parallel to getIOProtocolValueMap; both arrays have six entries in the same order.
      return NetworkPortInformation.ioProtocolValues;
    }


    /**
     * @see translateLinkTechnologyValueToText method
	 */
   public static String translateAvailabilityValueToText (Integer availabilityValue)
    {
      // Given the availabilityValue, get the text that describes the availability
      return DiskInformation.translateAvailabilityValueToText (availabilityValue);
    }

    /**
     * @see translateLinkTechnologyTextToValue method
	 */
    public static Integer translateAvailabilityTextToValue (String availabilityText)
    {
      // return the Availability value of the text describing the Availability
      return DiskInformation.translateAvailabilityTextToValue (availabilityText);
    }

    /**
     * @see getLinkTechnologyValueMap method
     **/
    public static String[] getAvailabilityValueMap() //DiskInformation
    {
      // Availability has no table in this class; the value map and texts come from
      // DiskInformation, so a change there changes both classes.
      return DiskInformation.getAvailabilityValueMap();
    }

    /**
     * @see getLinkTechnologyTexts method
     **/
    public static String[] getAvailabilityTexts()
    {
      return DiskInformation.getAvailabilityTexts();
    }


    /**
    * @see java.io.Externalizable#readExternal
    */
    public void readExternal ( ObjectInput in ) throws IOException,
                                                       ClassNotFoundException
    {
      // The writer's major and minor version come first in the stream. They are read before any
      // field so that an incompatible stream is rejected before anything is cast.
      majorReadVersion = in.readInt();
      minorReadVersion = in.readInt();

      // Only the major version has to match, and any minor version is read with the same field
      // layout. A mismatch is reported as ClassNotFoundException, so the caller sees it the way it
      // would see a missing class.
      if ( majorVersion != majorReadVersion )
      {
         throw new ClassNotFoundException (
            "Serialized object used class version " + majorReadVersion + "." + minorReadVersion +
            " which is incompatible with " + "this class version " + majorVersion + "." + minorVersion + "." );
      }

      // Fields are read in exactly the order writeExternal writes them. Inserting, removing or
      // moving one here without the same change there shifts every later field, and the casts then
      // fail. The constructor's checks do not run here, so the object holds whatever values the
      // writer held.
      Name  = (String)in.readObject();
      DeviceID = (String)in.readObject();
      SystemName = (String)in.readObject();
      objRef = (ObjectReference)in.readObject();
      originalAvailability = (Integer)in.readObject();
      originalDescription    = (String)in.readObject();
      originalElementName    = (String)in.readObject();
      originalFullDuplex = (Boolean)in.readObject();
      originalIdentifyingDescriptions = (String[])in.readObject();
      originalLinkTechnology = (Integer)in.readObject();
      originalNetworkAddresses = (String[])in.readObject();
      originalNetworkInterfaceID = (String)in.readObject();
      originalOtherIdentifyingInfo = (String[])in.readObject();
      originalOtherLinkTechnology = (String)in.readObject();
      originalPortType = (Integer)in.readObject();
      originalRealDeviceNumbers = (String[])in.readObject();
      originalDeviceNumbers = (String[])in.readObject();
      originalDeviceNumber = (String)in.readObject();
      originalIOProtocol = (Integer)in.readObject();

      // All current values follow all original values, in the same field order as the original
      // block above.
      currentAvailability = (Integer)in.readObject();
      currentDescription = (String)in.readObject();
      currentElementName = (String)in.readObject();
      currentFullDuplex = (Boolean)in.readObject();
      currentIdentifyingDescriptions = (String[])in.readObject();
      currentLinkTechnology = (Integer)in.readObject();
      currentNetworkAddresses = (String[])in.readObject();
      currentNetworkInterfaceID = (String)in.readObject();
      currentOtherIdentifyingInfo = (String[])in.readObject();
      currentOtherLinkTechnology = (String)in.readObject();
      currentPortType = (Integer)in.readObject();
      currentRealDeviceNumbers = (String[])in.readObject();
      currentDeviceNumbers = (String[])in.readObject();
      currentDeviceNumber = (String)in.readObject();
      currentIOProtocol = (Integer)in.readObject();

      // no minor version specific handling
      if (minorReadVersion == 1 || minorReadVersion == 0)
      {
      }

    } // readExternal


    /**
    * @see java.io.Externalizable#writeExternal
    */
    public void writeExternal ( ObjectOutput out ) throws IOException
    {
      // The two version ints must stay first, because readExternal reads them before anything
      // else. A change to the field layout below needs a new version here and matching handling in
      // readExternal.
      out.writeInt ( majorVersion );
      out.writeInt ( minorVersion );

      // Every value goes through writeObject, so nulls are written as nulls and arrays as arrays,
      // and both come back the same way. The order here must mirror readExternal field for field.
      out.writeObject ( Name );
      out.writeObject ( DeviceID );
      out.writeObject ( SystemName );
      out.writeObject (objRef);
      out.writeObject (originalAvailability);
      out.writeObject (originalDescription);
      out.writeObject (originalElementName);
      out.writeObject (originalFullDuplex);
      out.writeObject (originalIdentifyingDescriptions);
      out.writeObject (originalLinkTechnology);
      out.writeObject (originalNetworkAddresses);
      out.writeObject (originalNetworkInterfaceID);
      out.writeObject (originalOtherIdentifyingInfo);
      out.writeObject (originalOtherLinkTechnology);
      out.writeObject (originalPortType);
      out.writeObject (originalRealDeviceNumbers);
      out.writeObject (originalDeviceNumbers);
      out.writeObject (originalDeviceNumber);
      out.writeObject (originalIOProtocol);

      // Same order as the current block in readExternal.
      out.writeObject (currentAvailability);
      out.writeObject (currentDescription);
      out.writeObject (currentElementName);
      out.writeObject (currentFullDuplex);
      out.writeObject (currentIdentifyingDescriptions);
      out.writeObject (currentLinkTechnology);
      out.writeObject (currentNetworkAddresses);
      out.writeObject (currentNetworkInterfaceID);
      out.writeObject (currentOtherIdentifyingInfo);
      out.writeObject (currentOtherLinkTechnology);
      out.writeObject (currentPortType);
      out.writeObject (currentRealDeviceNumbers);
      out.writeObject (currentDeviceNumbers);
      out.writeObject (currentDeviceNumber);
      out.writeObject (currentIOProtocol);

    } // writeExternal

} // NetworkPortInformation

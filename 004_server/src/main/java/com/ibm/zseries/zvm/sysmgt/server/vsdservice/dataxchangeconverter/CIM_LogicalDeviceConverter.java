/*
 * Converts CIM instances of memory, processor, network port and logical disk devices into
 * data-exchange objects, and converts those objects back into CIM instances. The inbound
 * converters read named properties through the typed getters inherited from BasicCIMOperations and
 * pass them by position to each information class's constructor, together with an object reference
 * built from the instance's path. The list variants derive that path from each instance before
 * delegating to the single converter. The outbound overloads first require that the object reports
 * a modification, then gather its modified values into a map keyed by CIM property name and pass
 * that map, with a CIM class name, to BasicCIMOperations.generateCIMInstance. Every method is
 * static and no state is shared between calls.
 */
package com.ibm.zseries.zvm.sysmgt.server.vsdservice.dataxchangeconverter;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.DiskInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.MemoryInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkPortInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ProcessorInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.CbCProviderException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ClassDoesNotExistException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ConnectCIMOMException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.FailedException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.InstanceNotModifiable;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.InstanceNotModified;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.UnkownErrorException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.CommonCommandData;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.cimhandling.BasicCIMOperations;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import org.sblim.wbem.cim.CIMDataType;
import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.cim.CIMValue;
import org.sblim.wbem.client.CIMClient;

/**
 * Every member is static; the unqualified helpers used below (getStringValue, getIntValue,
 * getBigIntegerValue, getVectorOfStrings, getUint16Value, getCOPfromInstance and others) come from
 * BasicCIMOperations.
 */
public class CIM_LogicalDeviceConverter extends BasicCIMOperations
{
    /*####################################################*/
    /*                Converter For IBM_ZvmMemory                  */
    /*####################################################*/
    public static MemoryInformation convertToMemoryInformation(CIMObjectPath instanceName, CIMInstance instance)
            throws ParameterException
    {
        // Arguments are positional, so their order must match the MemoryInformation constructor
        // exactly; here Name comes before DeviceID. Sizes and addresses (BlockSize, EndingAddress,
        // MaxMemorySize, MemorySize, NumberOfBlocks, StartingAddress) are read with
        // getBigIntegerValue, and the outbound overload writes the same properties back with
        // getUint64Value. Access, Availability and DataOrganization go through getIntValue and
        // return through getUint16Value. The object reference comes from instanceName rather than
        // from the instance, so the caller must pass the path that belongs to this instance.
        MemoryInformation memoryInformation = new MemoryInformation(getStringValue(instance.getProperty("Name")),
                getStringValue(instance.getProperty("DeviceID")),
                getStringValue(instance.getProperty("SystemName")),
                getObjectReferenceFromCIMObjectPath(instanceName),
                getIntValue(instance.getProperty("Access")),
                getIntValue(instance.getProperty("Availability")),
                getBigIntegerValue(instance.getProperty("BlockSize")),
                getIntValue(instance.getProperty("DataOrganization")),
                getStringValue(instance.getProperty("Description")),
                getStringValue(instance.getProperty("ElementName")),
                getBigIntegerValue(instance.getProperty("EndingAddress")),
                getStringValue(instance.getProperty("ErrorMethodology")),
                getStringArrayValue(instance.getProperty("IdentifyingDescriptions")),
                getBigIntegerValue(instance.getProperty("MaxMemorySize")),
                getBigIntegerValue(instance.getProperty("MemorySize")),
                getBigIntegerValue(instance.getProperty("NumberOfBlocks")),
                getStringArrayValue(instance.getProperty("OtherIdentifyingInfo")),
                getBigIntegerValue(instance.getProperty("StartingAddress")));
        
        // The CIMInstance itself is not handed on; only the values extracted above and the
        // reference built from the path reach the new object.
        return memoryInformation;
    }
    //end method
    
    /*######################################################*/
    /*               Converter For IBM_ZvmProcessor                   */
    /*######################################################*/
    public static ProcessorInformation convertToProcessorInformation(CIMObjectPath instanceName, CIMInstance instance)
            throws ParameterException
    {
        // The order here starts with DeviceID and then Name, the reverse of the memory and network
        // port converters. Both arguments are Strings, so swapping them would still compile but
        // would silently exchange the two fields. BaseVirtual, CryptographicFacility and Dedicated
        // are read with getBooleanValue, and ProcessorNumber and Role are read as strings.
        ProcessorInformation processorInformation = new ProcessorInformation(
                getStringValue(instance.getProperty("DeviceID")),
                getStringValue(instance.getProperty("Name")),
                getStringValue(instance.getProperty("SystemName")),
                getObjectReferenceFromCIMObjectPath(instanceName),
                getIntValue(instance.getProperty("AddressWidth")),
                getIntValue(instance.getProperty("Availability")),
                getBooleanValue(instance.getProperty("BaseVirtual")),
                getBooleanValue(instance.getProperty("CryptographicFacility")),
                getIntValue(instance.getProperty("DataWidth")),
                getBooleanValue(instance.getProperty("Dedicated")),
                getStringValue(instance.getProperty("Description")),
                getStringValue(instance.getProperty("ElementName")),
                getIntValue(instance.getProperty("Family")),
                getStringValue(instance.getProperty("ProcessorNumber")),
                getStringValue(instance.getProperty("Role")),
                getIntValue(instance.getProperty("UpgradeMethod")));
        return processorInformation;
    }
    //end method
    
    public static ArrayList convertToArrayListOfProcessorInformation(Enumeration enumCIMInstances)
            throws ParameterException
    {
        // The returned list is raw and holds only ProcessorInformation objects. An enumeration
        // with no elements yields an empty list, not null.
        ArrayList processorInformationList = new ArrayList();
        // The loop consumes the enumeration, so the caller cannot walk it again afterwards.
        while (enumCIMInstances.hasMoreElements())
        {
            // Each element must be a CIMInstance, otherwise the cast throws ClassCastException. A
            // ParameterException from the converter ends the loop and discards every item already
            // converted.
            CIMInstance instance = (CIMInstance) enumCIMInstances.nextElement();
            // The enumeration supplies instances only, so each path is rebuilt from the instance
            // itself and then turned into the object reference inside the single converter.
            CIMObjectPath instanceName = getCOPfromInstance(instance);
            processorInformationList.add(convertToProcessorInformation(instanceName, instance));
        }            
        
        // The list keeps the enumeration's order, one entry per instance.
        return processorInformationList;
    }
    //end method
    
    /*#########################################################*/
    /*                   Converter For IBM_ZvmNetworkPort                     */
    /*#########################################################*/
    public static NetworkPortInformation convertToNetworkPortInformation(CIMObjectPath instanceName, CIMInstance instance)
            throws ParameterException
    {
        // As with memory, Name precedes DeviceID here. RealDeviceNumbers and DeviceNumbers are
        // string arrays and DeviceNumber is a single string; they are three separate properties,
        // and the constructor takes them in exactly this sequence. LinkTechnology, PortType and
        // IOProtocol are read as ints and written back as uint16 values by the outbound overload.
        NetworkPortInformation networkPortInformation = new NetworkPortInformation(
                getStringValue(instance.getProperty("Name")),
                getStringValue(instance.getProperty("DeviceID")), 
                getStringValue(instance.getProperty("SystemName")),
                getObjectReferenceFromCIMObjectPath(instanceName),
                getIntValue(instance.getProperty("Availability")),
                getStringValue(instance.getProperty("Description")),
                getStringValue(instance.getProperty("ElementName")),
                getBooleanValue(instance.getProperty("FullDuplex")),
                getStringArrayValue(instance.getProperty("IdentifyingDescriptions")),
                getIntValue(instance.getProperty("LinkTechnology")),
                getStringArrayValue(instance.getProperty("NetworkAddresses")),
                getStringValue(instance.getProperty("NetworkInterfaceID")),
                getStringArrayValue(instance.getProperty("OtherIdentifyingInfo")),
                getStringValue(instance.getProperty("OtherLinkTechnology")),
                getIntValue(instance.getProperty("PortType")),
                getStringArrayValue(instance.getProperty("RealDeviceNumbers")),
                getStringArrayValue(instance.getProperty("DeviceNumbers")),
                getStringValue(instance.getProperty("DeviceNumber")),
                getIntValue(instance.getProperty("IOProtocol")));
        // Only the extracted values and the path-based reference are carried in the result.
        return networkPortInformation;
    }
    //end method
    
    public static ArrayList convertToArrayListOfNetworkPortInformation(Enumeration enumCIMInstances) throws ParameterException
    {
        // This follows the same pattern as the processor list: it returns a raw list of
        // NetworkPortInformation, and an empty list when the enumeration has no elements.
        ArrayList networkPortInformationList = new ArrayList();
        
        while (enumCIMInstances.hasMoreElements())
        {
            // A non-CIMInstance element throws ClassCastException, and a ParameterException stops
            // the whole conversion.
            CIMInstance instance = (CIMInstance) enumCIMInstances.nextElement();
            // The path comes from the instance, as in the processor list.
            CIMObjectPath instanceName = getCOPfromInstance(instance);
            networkPortInformationList.add(convertToNetworkPortInformation(instanceName, instance));
        }
        
        // Entries keep the enumeration's order.
        return networkPortInformationList;
    }
    //end method
    
    /*######################################################*/
    /*                 Converter For IBM_ZvmLogicalDisk               */
    /*######################################################*/
    public static DiskInformation convertToDiskInformation(CIMObjectPath instanceName, CIMInstance instance, 
            ArrayList listOfGuestOSUsingDiskAsEssentialDisk, boolean fillInGuestOSsUsingDisksAsEssentialDisks,
            NameDescriptionAndInstanceNameSet installImageSharingDisk, 
            NameDescriptionAndInstanceNameSet containerSharingDisk, boolean fillInSharingInformation) throws ParameterException
    {
        // CIM values come first and then the five caller-supplied arguments, which are passed
        // through unchanged: the guest OS list, its fill-in flag, the two sharing sets and their
        // fill-in flag. This method never reads or checks them, so null handling is up to
        // DiskInformation. Range and StartLoc are read with getLongValue and written back with
        // getUint32Value. Name appears late in the order, after IsBasedOnUnderlyingRedundancy,
        // unlike the memory converter.
        DiskInformation diskInformation = new DiskInformation(getStringValue(instance.getProperty("DeviceID")),
                getStringValue(instance.getProperty("SystemName")),
                getObjectReferenceFromCIMObjectPath(instanceName),
                getIntValue(instance.getProperty("Access")),
                getStringValue(instance.getProperty("AccessMode")),
                getIntValue(instance.getProperty("Availability")),
                getBigIntegerValue(instance.getProperty("BlockSize")),
                getIntValue(instance.getProperty("DataOrganization")),
                getStringValue(instance.getProperty("Description")),
                getStringValue(instance.getProperty("DeviceType")),
                getStringValue(instance.getProperty("ElementName")),
                getBooleanValue(instance.getProperty("IsBasedOnUnderlyingRedundancy")),
                getStringValue(instance.getProperty("Name")),
                getBigIntegerValue(instance.getProperty("NumberOfBlocks")),
                getStringValue(instance.getProperty("OwnerDeviceNumber")),
                getStringValue(instance.getProperty("OwnerUserid")),
                getLongValue(instance.getProperty("Range")),
                getBooleanValue(instance.getProperty("SequentialAccess")),
                getLongValue(instance.getProperty("StartLoc")),
                getStringValue(instance.getProperty("DeviceNumber")),
                getStringValue(instance.getProperty("VolumeId")),
                listOfGuestOSUsingDiskAsEssentialDisk, fillInGuestOSsUsingDisksAsEssentialDisks,
                installImageSharingDisk, containerSharingDisk, fillInSharingInformation);
        // No list variant exists for disks; callers convert each disk individually and supply its
        // own sharing and guest OS arguments.
        return diskInformation;
    }
    //end method
    
    /*#########################################################*/
    /*                    Converters To CIMInstance                   */
    /*#########################################################*/
    public static CIMInstance convertToCIMInstance(CommonCommandData ccd, CIMClient cc, MemoryInformation memoryInfo)
            throws InstanceNotModifiable, InstanceNotModified, ClassDoesNotExistException, ParameterException, 
            CbCProviderException, FailedException, UnkownErrorException, ConnectCIMOMException
    {
        // Only an object whose wasModified() is true gets converted. Otherwise the else branch
        // throws InstanceNotModified with DNZZSM911I, and no call reaches the CIM client.
        if(memoryInfo.wasModified())
        {
            // Maps each CIM property name to its CIMValue. Every scalar property is put with its
            // modified getter's value whether or not that particular field changed, so the
            // generated instance always carries the full scalar set.
            HashMap parameters = new HashMap();
            // When adding a property, pair its helper with the same CIMDataType code that the
            // other properties using that helper carry in this file. For example, every
            // getUint16Value result here uses the code that Access uses, and every getUint64Value
            // result uses the code that BlockSize uses.
            parameters.put("Name", new CIMValue(memoryInfo.getModifiedName(), new CIMDataType(8)));
            parameters.put("DeviceID", new CIMValue(memoryInfo.getModifiedDeviceID(),
                    new CIMDataType(8)));   
            parameters.put("SystemName", new CIMValue(memoryInfo.getModifiedSystemName(),
                    new CIMDataType(8)));
            // getUint16Value turns the int held by MemoryInformation into the unsigned value the
            // CIMValue expects; this mirrors getIntValue on the inbound side.
            parameters.put("Access", new CIMValue(getUint16Value(memoryInfo.getModifiedAccess()),
                    new CIMDataType(2))); 
            parameters.put("Availability", new CIMValue(getUint16Value(memoryInfo.getModifiedAvailability()),
                    new CIMDataType(2)));   
            // BigInteger sizes and addresses go through getUint64Value, the counterpart of
            // getBigIntegerValue in convertToMemoryInformation.
            parameters.put("BlockSize", new CIMValue(getUint64Value(memoryInfo.getModifiedBlockSize()),
                    new CIMDataType(6)));
            parameters.put("DataOrganization", new CIMValue(getUint16Value(memoryInfo.getModifiedDataOrganization()),
                    new CIMDataType(2))); 
            parameters.put("Description", new CIMValue(memoryInfo.getModifiedDescription(),
                    new CIMDataType(8)));   
            parameters.put("ElementName", new CIMValue(memoryInfo.getModifiedElementName(),
                    new CIMDataType(8)));
            parameters.put("EndingAddress", new CIMValue(getUint64Value(memoryInfo.getModifiedEndingAddress()),
                    new CIMDataType(6))); 
            parameters.put("ErrorMethodology", new CIMValue(memoryInfo.getModifiedErrorMethodology(),
                    new CIMDataType(8)));   
            // String arrays are handled differently from scalars. getVectorOfStrings turns the
            // modified array into a Vector, and the property is added only when that Vector is
            // non-null and has at least one element. A null or empty array therefore leaves
            // IdentifyingDescriptions out of the map instead of sending an empty array.
            Vector tempVec = getVectorOfStrings(memoryInfo.getModifiedIdentifyingDescriptions());
            CIMValue tempVecValue = null;
            if((tempVec != null) && (tempVec.size() > 0))
            {
                // The array type carries the vector size as its second argument. Every
                // string-array property here uses STRING_ARRAY together with getVectorOfStrings.
                CIMDataType type = new CIMDataType(CIMDataType.STRING_ARRAY, tempVec.size()); 
                tempVecValue =  new CIMValue(tempVec, type);
                parameters.put("IdentifyingDescriptions", tempVecValue);
            }
            parameters.put("MaxMemorySize", new CIMValue(getUint64Value(memoryInfo.getModifiedMaxMemorySize()),
                    new CIMDataType(6)));   
            parameters.put("MemorySize", new CIMValue(getUint64Value(memoryInfo.getModifiedMemorySize()),
                    new CIMDataType(6)));
            parameters.put("NumberOfBlocks", new CIMValue(getUint64Value(memoryInfo.getModifiedNumberOfBlocks()),
                    new CIMDataType(6))); 
            // The same two locals are reused for the second array property and reset first, so a
            // value left over from IdentifyingDescriptions cannot be put under
            // OtherIdentifyingInfo.
            tempVec = getVectorOfStrings(memoryInfo.getModifiedOtherIdentifyingInfo());
            tempVecValue = null;
            if((tempVec != null) && (tempVec.size() > 0))
            {
                CIMDataType type = new CIMDataType(CIMDataType.STRING_ARRAY, tempVec.size()); 
                tempVecValue =  new CIMValue(tempVec, type);
                parameters.put("OtherIdentifyingInfo", tempVecValue);
           }
            parameters.put("StartingAddress", new CIMValue(getUint64Value(memoryInfo.getModifiedStartingAddress()),
                    new CIMDataType(6)));
       
            if(!parameters.isEmpty())
            {
                // generateCIMInstance receives the command data, the client, the map and the CIM
                // class name, and returns the built instance; its checked exceptions
                // (ClassDoesNotExistException, CbCProviderException, FailedException and the
                // others declared) propagate unchanged to the caller.
                return BasicCIMOperations.generateCIMInstance(ccd, cc, parameters, "IBM_ZvmMemory");
            }
            else
            {
                String [] infoMsgFillIns = {memoryInfo.getModifiedDeviceID()};
                throw new InstanceNotModifiable(new NLSMessage("DNZZSM910I", infoMsgFillIns));
            }
        }
        else
        {
           // The device ID fill-in lets the message name the object that was rejected.
           String [] infoMsgFillIns = {memoryInfo.getModifiedDeviceID()};
           throw new InstanceNotModified(new NLSMessage("DNZZSM911I", infoMsgFillIns));
        }
    }
    //end method
    
    public static CIMInstance convertToCIMInstance(CommonCommandData ccd, CIMClient cc,
            ProcessorInformation processorInfo) throws InstanceNotModifiable, InstanceNotModified, 
            ClassDoesNotExistException, ParameterException, CbCProviderException, FailedException, UnkownErrorException, ConnectCIMOMException
    {
        // Follows the memory overload, with message keys DNZZSM908I and DNZZSM909I. This device
        // has no array properties, so every property listed below always goes into the map.
        if(processorInfo.wasModified())
        {
            HashMap parameters = new HashMap();
            parameters.put("DeviceID", new CIMValue(processorInfo.getModifiedDeviceID(),
                    new CIMDataType(8)));        
            parameters.put("Name", new CIMValue(processorInfo.getModifiedName(),
                    new CIMDataType(8))); 
            parameters.put("SystemName", new CIMValue(processorInfo.getModifiedSystemName(),
                    new CIMDataType(8)));
            // AddressWidth, Availability, DataWidth, Family and UpgradeMethod are ints converted
            // with getUint16Value, matching the getIntValue reads in
            // convertToProcessorInformation.
            parameters.put("AddressWidth", new CIMValue(getUint16Value(processorInfo.getModifiedAddressWidth()),
                    new CIMDataType(2)));   
            parameters.put("Availability", new CIMValue(getUint16Value(processorInfo.getModifiedAvailability()),
                    new CIMDataType(2))); 
            // Boolean values are passed straight from the isModified getters without a helper, and
            // each is wrapped with the type code shared by every boolean property in this file.
            parameters.put("BaseVirtual", new CIMValue(processorInfo.isModifiedBaseVirtual(),
                    new CIMDataType(9)));   
            parameters.put("CryptographicFacility", new CIMValue(processorInfo.isModifiedCryptographicFacility(),
                    new CIMDataType(9)));
            parameters.put("DataWidth", new CIMValue(getUint16Value(processorInfo.getModifiedDataWidth()),
                    new CIMDataType(2))); 
            parameters.put("Dedicated", new CIMValue(processorInfo.isModifiedDedicated(),
                    new CIMDataType(9)));   
            parameters.put("Description", new CIMValue(processorInfo.getModifiedDescription(),
                    new CIMDataType(8)));
            parameters.put("ElementName", new CIMValue(processorInfo.getModifiedElementName(),
                    new CIMDataType(8))); 
            parameters.put("Family", new CIMValue(getUint16Value(processorInfo.getModifiedFamily()),
                    new CIMDataType(2)));   
            parameters.put("ProcessorNumber", new CIMValue(processorInfo.getModifiedProcessorNumber(),
                    new CIMDataType(8)));
            parameters.put("Role", new CIMValue(processorInfo.getModifiedRole(),
                    new CIMDataType(8))); 
            parameters.put("UpgradeMethod", new CIMValue(getUint16Value(processorInfo.getModifiedUpgradeMethod()),
                    new CIMDataType(2)));   
       
            if(!parameters.isEmpty())
            {
                // The class name string selects the CIM class of the generated instance and must
                // match the class whose properties are listed above.
                return BasicCIMOperations.generateCIMInstance(ccd, cc, parameters, "IBM_ZvmProcessor");
            }
            else
            {
                String [] infoMsgFillIns = {processorInfo.getModifiedDeviceID()};
                throw new InstanceNotModifiable(new NLSMessage("DNZZSM908I", infoMsgFillIns));
            }                    
        }
        else
        {
            String [] infoMsgFillIns = {processorInfo.getModifiedDeviceID()};
            throw new InstanceNotModified(new NLSMessage("DNZZSM909I", infoMsgFillIns));
        }
    }
    //end method
    
    public static CIMInstance convertToCIMInstance(CommonCommandData ccd, CIMClient cc, NetworkPortInformation networkPortInfo)
            throws InstanceNotModified, InstanceNotModifiable, ClassDoesNotExistException, ParameterException,
            CbCProviderException, FailedException, UnkownErrorException, ConnectCIMOMException
    {
        // Same flow as the memory overload, with message keys DNZZSM902I and DNZZSM903I. This
        // device has five optional string-array properties, each added only when its Vector has at
        // least one element.
        if(networkPortInfo.wasModified())
        {
            HashMap parameters = new HashMap();       
            parameters.put("Name", new CIMValue(networkPortInfo.getModifiedName(),
                    new CIMDataType(8)));
            parameters.put("DeviceID", new CIMValue(networkPortInfo.getModifiedDeviceID(),
                    new CIMDataType(8)));
            parameters.put("SystemName", new CIMValue(networkPortInfo.getModifiedSystemName(),
                    new CIMDataType(8)));      
            parameters.put("Availability", new CIMValue(getUint16Value(networkPortInfo.getModifiedAvailability()),
                    new CIMDataType(2)));  
            parameters.put("Description", new CIMValue(networkPortInfo.getModifiedDescription(),
                    new CIMDataType(8)));
            parameters.put("ElementName", new CIMValue(networkPortInfo.getModifiedElementName(),
                    new CIMDataType(8)));     
            parameters.put("FullDuplex", new CIMValue(networkPortInfo.isModifiedFullDuplex(),
                    new CIMDataType(9)));
            // IdentifyingDescriptions uses the same non-null, non-empty test as the memory
            // overload, and the two locals are reused for each later array.
            Vector tempVec = getVectorOfStrings(networkPortInfo.getModifiedIdentifyingDescriptions());
            CIMValue tempVecValue = null;
            if((tempVec != null) && (tempVec.size() > 0))
            {
                CIMDataType type = new CIMDataType(CIMDataType.STRING_ARRAY, tempVec.size()); 
                tempVecValue =  new CIMValue(tempVec, type);
                parameters.put("IdentifyingDescriptions", tempVecValue);
            }
            parameters.put("LinkTechnology", new CIMValue(getUint16Value(networkPortInfo.getModifiedLinkTechnology()),
                    new CIMDataType(2)));  
            // NetworkAddresses is checked independently, so an empty address array omits only this
            // property while the scalars around it are still sent.
            tempVec = getVectorOfStrings(networkPortInfo.getModifiedNetworkAddresses());
            tempVecValue = null;
            if((tempVec != null) && (tempVec.size() > 0))
            {
                CIMDataType type = new CIMDataType(CIMDataType.STRING_ARRAY, tempVec.size());
                tempVecValue = new CIMValue(tempVec, type);
                parameters.put("NetworkAddresses", tempVecValue);
            }
            parameters.put("NetworkInterfaceID", new CIMValue(networkPortInfo.getModifiedNetworkInterfaceID(),
                    new CIMDataType(8))); 
            tempVec = getVectorOfStrings(networkPortInfo.getModifiedOtherIdentifyingInfo());
            tempVecValue = null;
            if((tempVec != null) && (tempVec.size() > 0))
            {
                CIMDataType type = new CIMDataType(CIMDataType.STRING_ARRAY, tempVec.size()); 
                tempVecValue =  new CIMValue(tempVec, type);
                parameters.put("OtherIdentifyingInfo", tempVecValue);
            }
            parameters.put("OtherLinkTechnology", new CIMValue(networkPortInfo.getModifiedOtherLinkTechnology(),
                    new CIMDataType(8)));   
            parameters.put("PortType", new CIMValue(getUint16Value(networkPortInfo.getModifiedPortType()),
                    new CIMDataType(2)));   
            // RealDeviceNumbers and DeviceNumbers are tested separately, so either can be present
            // in the map without the other.
            tempVec = getVectorOfStrings(networkPortInfo.getModifiedRealDeviceNumbers());
            tempVecValue = null;
            if((tempVec != null) && (tempVec.size() > 0))
            {
                CIMDataType type = new CIMDataType(CIMDataType.STRING_ARRAY, tempVec.size());
                tempVecValue = new CIMValue(tempVec, type);
                parameters.put("RealDeviceNumbers", tempVecValue);
            }
            tempVec = getVectorOfStrings(networkPortInfo.getModifiedDeviceNumbers());
            tempVecValue = null;
            if((tempVec != null) && (tempVec.size() > 0))
            {
                CIMDataType type = new CIMDataType(CIMDataType.STRING_ARRAY, tempVec.size());
                tempVecValue = new CIMValue(tempVec, type);
                parameters.put("DeviceNumbers", tempVecValue);
            }
            // DeviceNumber is the scalar counterpart of the array above and is always put, even
            // when both arrays were left out.
            parameters.put("DeviceNumber", new CIMValue(networkPortInfo.getModifiedDeviceNumber(),
                    new CIMDataType(8)));
            parameters.put("IOProtocol", new CIMValue(getUint16Value(networkPortInfo.getModifiedIOProtocol()),
                    new CIMDataType(2))); 
          
            if(!parameters.isEmpty())
            {
                // The map goes to generateCIMInstance under the IBM_ZvmNetworkPort class name, in
                // the same way as for the other devices.
                return BasicCIMOperations.generateCIMInstance(ccd, cc, parameters, "IBM_ZvmNetworkPort");                
            }
            else
            {
                String [] infoMsgFillIns = {networkPortInfo.getModifiedDeviceID()};
                throw new InstanceNotModifiable(new NLSMessage("DNZZSM902I", infoMsgFillIns));
            }                    
        }
        else
        {
            String [] infoMsgFillIns = {networkPortInfo.getModifiedDeviceID()};
            throw new InstanceNotModified(new NLSMessage("DNZZSM903I", infoMsgFillIns));
        }
    }
    //end method
    
    public static CIMInstance convertToCIMInstance(CommonCommandData ccd, CIMClient cc, DiskInformation diskInfo)
            throws InstanceNotModified, InstanceNotModifiable, ClassDoesNotExistException, ParameterException, 
            CbCProviderException, FailedException, UnkownErrorException, ConnectCIMOMException
    {
        // Same flow again, with message keys DNZZSM904I and DNZZSM905I. This device has no array
        // properties, but one scalar is conditional.
        if(diskInfo.wasModified())
        {
            HashMap parameters = new HashMap();        
            parameters.put("DeviceID", new CIMValue(diskInfo.getModifiedDeviceID(),
                    new CIMDataType(8)));
            parameters.put("SystemName", new CIMValue(diskInfo.getModifiedSystemName(),
                    new CIMDataType(8)));        
            // Access, Availability and DataOrganization are ints written with getUint16Value,
            // while BlockSize below is a BigInteger written with getUint64Value.
            parameters.put("Access", new CIMValue(getUint16Value(diskInfo.getModifiedAccess()),
                    new CIMDataType(2)));   
            parameters.put("AccessMode", new CIMValue(diskInfo.getModifiedAccessMode(),
                    new CIMDataType(8)));
            parameters.put("Availability", new CIMValue(getUint16Value(diskInfo.getModifiedAvailability()),
                    new CIMDataType(2))); 
            parameters.put("BlockSize", new CIMValue(getUint64Value(diskInfo.getModifiedBlockSize()),
                    new CIMDataType(6)));   
            parameters.put("DataOrganization", new CIMValue(getUint16Value(diskInfo.getModifiedDataOrganization()),
                    new CIMDataType(2)));
            parameters.put("Description", new CIMValue(diskInfo.getModifiedDescription(),
                    new CIMDataType(8))); 
            parameters.put("DeviceType", new CIMValue(diskInfo.getModifiedDeviceType(),
                    new CIMDataType(8)));   
            parameters.put("ElementName", new CIMValue(diskInfo.getModifiedElementName(),
                    new CIMDataType(8)));
            parameters.put("IsBasedOnUnderlyingRedundancy", new CIMValue(diskInfo.getModifiedIsBasedOnUnderlyingRedundancy(),
                    new CIMDataType(9)));   
            parameters.put("Name", new CIMValue(diskInfo.getModifiedName(),
                    new CIMDataType(8)));
            // NumberOfBlocks is sent only when numberOfBlocksIsModifiable() reports true;
            // otherwise it is absent from the map altogether, while BlockSize above is always
            // sent.
            if(diskInfo.numberOfBlocksIsModifiable())
            {
                parameters.put("NumberOfBlocks", new CIMValue(getUint64Value(diskInfo.getModifiedNumberOfBlocks()),
                        new CIMDataType(6))); 
            }
            parameters.put("OwnerUserid", new CIMValue(diskInfo.getModifiedOwnerUserid(),
                    new CIMDataType(8)));   
            parameters.put("OwnerDeviceNumber", new CIMValue(diskInfo.getModifiedOwnerDeviceNumber(),
                    new CIMDataType(8)));
            // Range and StartLoc are longs converted with getUint32Value, and they carry a type
            // code different from the uint64 properties; on the inbound side they are read with
            // getLongValue.
            parameters.put("Range", new CIMValue(getUint32Value(diskInfo.getModifiedRange()),
                    new CIMDataType(4))); 
            parameters.put("SequentialAccess", new CIMValue(diskInfo.isModifiedSequentialAccess(),
                    new CIMDataType(9)));   
            parameters.put("StartLoc", new CIMValue(getUint32Value(diskInfo.getModifiedStartLoc()),
                    new CIMDataType(4)));
            parameters.put("DeviceNumber", new CIMValue(diskInfo.getModifiedDeviceNumber(),
                    new CIMDataType(8))); 
            parameters.put("VolumeId", new CIMValue(diskInfo.getModifiedVolumeId(),
                    new CIMDataType(8)));
        
            if(!parameters.isEmpty())
            {
                // This hands the map to generateCIMInstance under the IBM_ZvmLogicalDisk class
                // name and returns the instance it builds.
                return BasicCIMOperations.generateCIMInstance(ccd, cc, parameters, "IBM_ZvmLogicalDisk");      
            }
            else
            {
                String [] infoMsgFillIns = {diskInfo.getModifiedDeviceID()};
                throw new InstanceNotModifiable(new NLSMessage("DNZZSM904I", infoMsgFillIns));
            }        
        }
        else
        {
            // An unmodified disk is rejected with InstanceNotModified and DNZZSM905I, using its
            // device ID as the fill-in.
            String [] infoMsgFillIns = {diskInfo.getModifiedDeviceID()};
            throw new InstanceNotModified(new NLSMessage("DNZZSM905I", infoMsgFillIns));
        }
    }
    //end method
}
//end class

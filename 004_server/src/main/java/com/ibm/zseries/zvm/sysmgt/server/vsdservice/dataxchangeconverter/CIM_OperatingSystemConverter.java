package com.ibm.zseries.zvm.sysmgt.server.vsdservice.dataxchangeconverter;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.DiskInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.GuestOSInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMInformation;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

import org.sblim.wbem.cim.CIMDataType;
import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.cim.CIMSimpleDateTime;
import org.sblim.wbem.cim.CIMValue;
import org.sblim.wbem.client.CIMClient;

/**
 *  Provides functions to convert CIM operating system data into the
 *  common data structures and back again to a corresponding CIM instance.
 */
public class CIM_OperatingSystemConverter  extends BasicCIMOperations
{
    /**
     * Converts the enumeration object path and its properties into a CIM
     * ZVM Information object.
     *
     * @param  instance              the instance property into a CIM instance.
     * @param  instanceName          the first naming property in a CIM object
     *                               path.
     * @param  instanceNameOfCS      the second naming property in a CIM object
     *                               path
     * @param  provisioningServices  the provisioning services
     *
     * @return                       a converted ZVMInformation object.
     *
     * @throws ParameterException    if a parameter is illegal.
     */
    public static ZVMInformation convertToZVMInformation(
        CIMInstance     instance,
        CIMObjectPath   instanceName,
        CIMObjectPath   instanceNameOfCS,
        ArrayList       provisioningServices)
    throws ParameterException
    {
        // Unlike the other converters, the instance comes before its object path here. Two
        // references are stored: the system's own and the one built from instanceNameOfCS.
        // Arguments are positional with many adjacent Strings, so the order must match the
        // ZVMInformation constructor. OSType is read as an int and CurrentTimeZone as a short.
        ZVMInformation zvmIInfo =
            new ZVMInformation(
                // ManagedSystemElement properties
                getStringValue(instance.getProperty(
                    "CSName")),
                getStringValue(instance.getProperty(
                    "Name")),
                getObjectReferenceFromCIMObjectPath(
                    instanceName),
                getObjectReferenceFromCIMObjectPath(
                    instanceNameOfCS),
                // inherited ManagedElement properties
                getStringValue(instance.getProperty(
                    "Description")),
                getStringValue(instance.getProperty(
                    "ElementName")),
                getDateValue(instance.getProperty(
                        "InstallDate")),
                getDateValue(instance.getProperty(
                        "LastBootUpTime")),
                getStringValue(instance.getProperty(
                    "ProfileVersion")),
                getIntArrayValue(instance.getProperty(
                    "OperationalStatus")),
                // ZVM specific OS properties
                getIntValue(instance.getProperty(
                    "OSType")),
                getStringValue(instance.getProperty(
                    "OtherTypeDescription")),
                getBigIntegerValue(instance.getProperty(        
                    "TotalVisibleMemorySize")),
                getStringValue(instance.getProperty(
                    "Version")),
                getDateValue(instance.getProperty(
                    "LocalDateTime")),
                getShortValue(instance.getProperty(
                    "CurrentTimeZone")),
                provisioningServices
                );
        return zvmIInfo;
    }

    /**
     * Converts the enumeration object path and its properties into a CIM
     * Guest OS object.
     *
     * @param  instanceName              the naming property into a CIM object
     *                                   path.
     * @param  instance                  the instance property into a CIM
     *                                   instance.
     * @param  listOfEssentialNetwork... the associated Network port which
     *                                   create the NetworkConnection.
     *
     * @return                      a converted Guest OS object.
     *
     * @throws ParameterException   if a parameter is illegal.
     */
    public static GuestOSInformation convertToGuestOSInformation(
        CIMObjectPath   instanceName,
        CIMInstance     instance,
        ArrayList       listOfEssentialNetworkPorts,
        ArrayList       listOfEssentialDisks,
        DiskInformation bootDisk,
        ArrayList       listOfCreatedInstallImages,
        NameDescriptionAndInstanceNameSet    createdFromInstallImage          
        )
    throws ParameterException {
        // Positional like the others. The disk, port, boot disk and install image arguments are
        // passed through as given and are not read from the instance.
        GuestOSInformation guestOSInfo =
            new GuestOSInformation(
                // properties of ManagedSystemElement
                getStringValue(instance.getProperty(
                    "CSName")),
                getStringValue(instance.getProperty(
                    "Name")),
                getObjectReferenceFromCIMObjectPath(
                    instanceName),
                // properties of ManagedElement
                getStringValue(instance.getProperty(
                    "Description")),
                getBooleanValue(instance.getProperty(
                    "Distributed")),
                getStringValue(instance.getProperty(
                    "ElementName")),
                getDateValue(instance.getProperty(
                    "InstallDate")),
                getDateValue(instance.getProperty(
                        "LastBootUpTime")),
                // properties of OperatingSystem
                getIntValue(instance.getProperty(
                    "OSType")),
                getIntArrayValue(instance.getProperty(
                    "OperationalStatus")),
                getStringValue(instance.getProperty(
                    "OtherTypeDescription")),
                getBigIntegerValue(instance.getProperty(
                    "TotalVisibleMemorySize")),
                // properties of ZvmGuestOperatingSystem
                listOfEssentialNetworkPorts,
                listOfEssentialDisks,
                bootDisk,
                listOfCreatedInstallImages,
                createdFromInstallImage
                );
        return guestOSInfo;
    }


    /**
     * Converts values to CIM format and generate an instance of the
     * "IBM_ZvmOperatingSystem" CIM class but does not yet save it into the
     * CIM system to avoid unnecessary CIM operations.
     * 
     * @param ccd the common command data
     * @param cc the connection to the CIM server
     * @param zvmInfo the information about the ZVM system
     * 
     * @return the CIM instance
     * 
     * @throws InstanceNotModifiable
     *                 if there are no properties that could be modified
     * @throws InstanceNotModified
     *                 if the instance was not modified
     * @throws ClassDoesNotExistException
     *                 if the given class does not exist
     * @throws ParameterException
     *                 if the parameters cannot be converted to CIM values
     * @throws CbCProviderException
     *                 if the Cim-over-Cim provider sends an error
     * @throws FailedException
     *                 if the CIM operation did not succeed
     * @throws UnkownErrorException
     *                 if there was an uncaught fatal exceptions
     * @throws ConnectCIMOMException
     *                 if the connection to the CIM server cannot be
     *                 established
     */
    public static CIMInstance convertToCIMInstance( CommonCommandData ccd,
        CIMClient cc, ZVMInformation zvmInfo) throws
        InstanceNotModifiable,
        InstanceNotModified,
        ClassDoesNotExistException,
        ParameterException,
        CbCProviderException,
        FailedException,
        UnkownErrorException,
        ConnectCIMOMException {
        CIMInstance ci = null;

        // Checked first so that an unmodified system fails before any conversion or server call.
        if (zvmInfo.wasModified()) {
            // Keys are CIM property names; putting the same name twice keeps only the last value.
            HashMap parameters = new HashMap();
            // ManagedSystemElementValues
            parameters.put( "CSName", new CIMValue(
                    zvmInfo.getModifiedCSName(),
                    new CIMDataType( CIMDataType.STRING)));
            parameters.put( "Name", new CIMValue(
                    zvmInfo.getModifiedName(),
                    new CIMDataType( CIMDataType.STRING)));
            // ManagedElement values
            parameters.put( "Description",
                    new CIMValue( zvmInfo.getModifiedDescription(),
                    new CIMDataType( CIMDataType.STRING)));
            parameters.put( "ElementName",
                    new CIMValue( zvmInfo.getModifiedElementName(),
                    new CIMDataType( CIMDataType.STRING)));
            // Each datetime is added only when set. A null calendar omits the property instead of
            // sending an empty value.
            Calendar installDate = zvmInfo.getModifiedInstallDate();
            if( installDate != null) {
                parameters.put( "InstallDate",
                    new CIMValue( new CIMSimpleDateTime( installDate), 
                    CIMDataType.getPredefinedType( CIMDataType.DATETIME)));
            }
            Calendar lastBootUpTime = zvmInfo.getModifiedLastBootUpTime();
            if( lastBootUpTime != null) {
                parameters.put( "LastBootUpTime",
                        new CIMValue( new CIMSimpleDateTime( lastBootUpTime),
                                      CIMDataType.getPredefinedType( 
                                          CIMDataType.DATETIME)));
            }
            parameters.put( "ProfileVersion",
                    new CIMValue( zvmInfo.getModifiedProfileVersion(),
                    new CIMDataType( CIMDataType.STRING)));
            // The array type records the element count, so two status codes give CIMDataType(17,
            // 2). A null or empty list leaves OperationalStatus out of the map.
            Vector tempVec =
                getVectorOfUint16( zvmInfo.getModifiedOperationalStatus());
            CIMValue tempVecValue = null;
            if( tempVec != null && tempVec.size() > 0) {
                // 17 is the uint16 array type
                CIMDataType type = new CIMDataType( 17,
                                                    tempVec.size());
                tempVecValue = new CIMValue( tempVec, type);
                parameters.put( "OperationalStatus",
                                tempVecValue);
            }
            // OperatingSystemValues
            parameters.put( "OSType",
                    new CIMValue( getUint16Value( zvmInfo.getModifiedOsType()),
                    new CIMDataType( CIMDataType.UINT16)));
            // OSType above is written with the uint16 type although it is read as an int. A value
            // outside 0 to 65535 has no uint16 representation.
            parameters.put( "OtherTypeDescription",
                    new CIMValue( zvmInfo.getModifiedOtherTypeDescription(),
                    new CIMDataType( CIMDataType.STRING)));
            // Read as a BigInteger and written as uint64, matching the getBigIntegerValue read in
            // convertToZVMInformation.
            parameters.put( "TotalVisibleMemorySize",
                    new CIMValue( getUint64Value( 
                    zvmInfo.getModifiedTotalVisibleMemorySize()),
                    new CIMDataType( CIMDataType.UINT64)));
            parameters.put( "Version",
                    new CIMValue( zvmInfo.getModifiedVersion(),
                    new CIMDataType( CIMDataType.STRING)));
            Calendar localDateTime = zvmInfo.getModifiedLocalDateTime();
            if( localDateTime != null) {
                parameters.put( "LocalDateTime",
                    new CIMValue( new CIMSimpleDateTime( localDateTime),
                    CIMDataType.getPredefinedType( CIMDataType.DATETIME)));
            }
            // Written as sint16 to match the getShortValue read. Unlike the other numeric
            // properties it is passed without a conversion helper. In the CIM schema this is the
            // offset from UTC in minutes, so -60 means one hour behind UTC.
            parameters.put( "CurrentTimeZone",
                    new CIMValue( zvmInfo.getModifiedCurrentTimeZone(),
                    new CIMDataType( CIMDataType.SINT16)));
            // ZVM specific values
            // none
            if( !parameters.isEmpty()) {
                // Builds the instance of the named class from exactly the collected entries.
                ci = generateCIMInstance( ccd, cc, parameters,
                    "IBM_ZvmOperatingSystem");
            } else {
                String[] infoMsgFillIns = { zvmInfo.getModifiedElementName()};
                throw new InstanceNotModifiable( 
                    new NLSMessage( "DNZZSM906I", infoMsgFillIns));
            }
        } else {
            // The modified element name is the only fill-in for the message.
            String[] infoMsgFillIns = { zvmInfo.getModifiedElementName()};
            throw new InstanceNotModified( 
                new NLSMessage( "DNZZSM907I", infoMsgFillIns));
        }
        return ci;
    }

    /**
     * Converts values to CIM format and generate an instance of the
     * "IBM_ZvmGuestOperatingSystem" CIM class but does not yet save it into
     * the CIM system to avoid unnecessary CIM operations.
     * 
     * @param ccd the common command data
     * @param cc the connection to the CIM server
     * @param guestOSInfo information about Guest OS
     * @return the Guest OS CIM instance
     * @throws InstanceNotModified
     *                 if the instance was not modified
     * @throws InstanceNotModifiable
     *                 if there are no properties that could be modified
     * @throws ClassDoesNotExistException
     *                 if the given class does not exist
     * @throws ParameterException
     *                 if the parameters cannot be converted to CIM values
     * @throws CbCProviderException
     *                 if the Cim-over-Cim provider sends an error
     * @throws FailedException
     *                 if the CIM operation did not succeed
     * @throws UnkownErrorException
     *                 if there was an uncaught fatal exceptions
     * @throws ConnectCIMOMException
     *                 if the connection to the CIM server cannot be
     *                 established
     */
    public static CIMInstance convertToCIMInstance(CommonCommandData ccd,CIMClient cc,
         GuestOSInformation guestOSInfo) throws InstanceNotModified, InstanceNotModifiable,
         ClassDoesNotExistException, ParameterException, 
         CbCProviderException, FailedException, UnkownErrorException, 
         ConnectCIMOMException {
        
        CIMInstance ci = null;
        // Checked first so that an unmodified guest fails before any conversion or server call.
        if (guestOSInfo.wasModified()) {
            HashMap parameters = new HashMap();
                       
            // ManagedSystemElementValues
            parameters.put( "CSName", 
                new CIMValue( 
                    guestOSInfo.getModifiedCSName(), 
                    new CIMDataType( CIMDataType.STRING)));
            parameters.put( "Name", 
                new CIMValue(
                    guestOSInfo.getModifiedName(),
                    new CIMDataType( CIMDataType.STRING)));
            
            // ManagedElement values
            parameters.put( "Description", 
                new CIMValue(
                    guestOSInfo.getModifiedDescription(),
                    new CIMDataType( CIMDataType.STRING)));
            // Distributed is always sent, typed as a CIM boolean.
            parameters.put( "Distributed", 
                new CIMValue( 
                    guestOSInfo.isModifiedDistributed(), 
                    new CIMDataType( CIMDataType.BOOLEAN)));
            parameters.put( "ElementName", 
                new CIMValue( 
                    guestOSInfo.getModifiedElementName(), 
                    new CIMDataType( CIMDataType.STRING)));
            // Each datetime is added only when set; null leaves the property out.
            Calendar installDate = guestOSInfo.getModifiedInstallDate();
            if( installDate != null) {
                parameters.put( "InstallDate", 
                    new CIMValue( 
                        new CIMSimpleDateTime( installDate),
                        CIMDataType.getPredefinedType( CIMDataType.DATETIME)));
            }
            Calendar lastBootUpTime = guestOSInfo.getModifiedLastBootUpTime();
            if( lastBootUpTime != null) {
                parameters.put( "LastBootUpTime", 
                    new CIMValue( 
                        new CIMSimpleDateTime( lastBootUpTime),
                        CIMDataType.getPredefinedType( CIMDataType.DATETIME)));
            }
             // OperatingSystemValues
            parameters.put( "OSType", 
                new CIMValue(
                    getUint16Value( guestOSInfo.getModifiedOSType()), 
                    new CIMDataType( CIMDataType.UINT16)));
            // The element count goes into the type, so one status code gives CIMDataType(17, 1). A
            // null or empty list is not sent.
            Vector tempVec =
                getVectorOfUint16( guestOSInfo.getModifiedOperationalStatus());
            CIMValue tempVecValue = null;
            if( tempVec != null && tempVec.size() > 0) {
                // 17 is the uint16 array type
                CIMDataType type =
                    new CIMDataType( 17, tempVec.size());
                tempVecValue = new CIMValue( tempVec, type);
                parameters.put( "OperationalStatus",
                    tempVecValue);
            }
            parameters.put( "OtherTypeDescription", 
                new CIMValue(
                    guestOSInfo.getModifiedOtherTypeDescription(),
                    new CIMDataType( CIMDataType.STRING)));
            // Read as a BigInteger and written as uint64, matching the read in
            // convertToGuestOSInformation.
            parameters.put( "TotalVisibleMemorySize", 
                new CIMValue(
                    getUint64Value( guestOSInfo.getModifiedTotalVisibleMemorySize()), 
                    new CIMDataType( CIMDataType.UINT64)));            

            // ZVM specific values
            // none
            if (!parameters.isEmpty()) {
                // Only properties are written. The disks, network ports, boot disk and
                // install-image links given to convertToGuestOSInformation have no entry in this
                // map.
                ci =generateCIMInstance(ccd, cc, parameters, 
                "IBM_ZvmGuestOperatingSystem");
            } else {
                   String[] infoMsgFillIns = 
                       { guestOSInfo.getModifiedElementName()};
                   throw new InstanceNotModifiable(new NLSMessage("DNZZSM900I",infoMsgFillIns));
            }
        } else {
               String[] infoMsgFillIns = 
                   { guestOSInfo.getModifiedElementName()};
                throw new InstanceNotModified(new NLSMessage("DNZZSM901I",infoMsgFillIns));
        }
        return ci;
    }
}

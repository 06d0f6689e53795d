package com.ibm.zseries.zvm.sysmgt.server.vsdservice.dataxchangeconverter;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.InstallImageInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMDiskPoolInformation;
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
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import org.sblim.wbem.cim.CIMDataType;
import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.cim.CIMSimpleDateTime;
import org.sblim.wbem.cim.CIMValue;
import org.sblim.wbem.client.CIMClient;

/** The converter of the parameters to common format and back to CIM format. */
public class CIM_ManagedElementConverter
    extends BasicCIMOperations {

    /**
     * Converts the object path and the properties of a CIM instance into an
     * Install Image information object.
     * 
     * @param instanceName                the object path of the instance
     * @param instance                    the CIM instance
     * @param listOfEssentialNetworkPorts the associated network ports
     * @param listOfExclusiveImageDisks   the exclusive image disks
     * @param listOfSharedImageDisks      the shared image disks
     * @param createdFromGuestOS          the guest OS the image was created from
     * @param listOfCreatedGuestOS        the guest OS created from the image
     * 
     * @return                  the converted Install Image information
     * 
     * @throws ParameterException if a parameter is illegal
     */
    public static InstallImageInformation convertToInstallImageInformation( 
        CIMObjectPath   instanceName, 
        CIMInstance     instance,
        ArrayList       listOfEssentialNetworkPorts, 
        ArrayList       listOfExclusiveImageDisks,
        ArrayList       listOfSharedImageDisks,
        ArrayList       createdFromGuestOS,
        ArrayList       listOfCreatedGuestOS) throws ParameterException 
    {
        // Arguments are positional and several neighbouring ones are Strings, so this order must
        // match the InstallImageInformation constructor exactly. A swapped pair still compiles but
        // silently moves, for example, the description into the element name. The five lists are
        // passed through unchanged and are not read from the instance.
        InstallImageInformation installImageInformation = 
            new InstallImageInformation( 
                // the ManagedElement properties
                getStringValue(instance.getProperty( 
                    "Name")),
                getObjectReferenceFromCIMObjectPath( 
                    instanceName),
                getStringValue( instance.getProperty(
                    "Description")),
                getStringValue( instance.getProperty(
                    "ElementName")),
                getDateValue( instance.getProperty(
                    "InstallDate")),
                getDateValue( instance.getProperty(
                    "LastModifiedDate")),
                getIntArrayValue( instance.getProperty(
                    "OperationalStatus")),
                getStringValue( instance.getProperty(
                    "PrimaryOwnerContact")),
                getStringValue( instance.getProperty(
                    "PrimaryOwnerName")),
                getStringArrayValue( instance.getProperty(
                    "Roles")),
                // the referenced network ports, disks and guest OS
                listOfEssentialNetworkPorts,
                listOfExclusiveImageDisks,
                listOfSharedImageDisks,
                createdFromGuestOS,
                listOfCreatedGuestOS);
        return installImageInformation;
    }

    /**
     * Converts values to CIM format and generate an instance of the
     * "IBM_ZvmCbcInstallImage" CIM class but does not yet save it into the
     * CIM system to avoid unnecessary CIM operations.
     * 
     * @param ccd the common command data
     * @param cc the connection to the CIM server
     * @param installImageInfo information about the Install Image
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
    public static CIMInstance convertToCIMInstance(
        CommonCommandData ccd,
        CIMClient cc,
        InstallImageInformation installImageInfo ) throws
        InstanceNotModifiable,
        InstanceNotModified,
        ClassDoesNotExistException,
        ParameterException,
        CbCProviderException,
        FailedException,
        UnkownErrorException,
        ConnectCIMOMException 
    {
        // Assigned only in the non-empty branch below; every other path ends in an exception.
        CIMInstance ci = null;

        // The modified check comes first, so an untouched object raises InstanceNotModified before
        // any value is converted or the CIM server is contacted.
        if (installImageInfo.wasModified()) {
            // Keys are CIM property names. A second put with the same name would replace the
            // earlier value.
            HashMap parameters = new HashMap();
            // the ManagedElement values
            parameters.put("Name", new CIMValue( 
                installImageInfo.getModifiedName(), 
                new CIMDataType( CIMDataType.STRING)));
            parameters.put( "Description",
                new CIMValue( 
                    installImageInfo.getModifiedDescription(), 
                    new CIMDataType( CIMDataType.STRING)));
            parameters.put( "ElementName",
                new CIMValue( 
                    installImageInfo.getModifiedElementName(), 
                    new CIMDataType( CIMDataType.STRING)));
            // Dates are written only when set. A null calendar leaves the property out of the map
            // rather than sending an empty datetime.
            Calendar installDate = installImageInfo.getModifiedInstallDate();
            if( installDate != null) {
                parameters.put( "InstallDate", 
                    new CIMValue( 
                        new CIMSimpleDateTime( installDate),
                        CIMDataType.getPredefinedType( CIMDataType.DATETIME)));
            }
            Calendar lastModifiedData = 
                installImageInfo.getModifiedLastModifiedDate();
            if( lastModifiedData != null) {
                parameters.put( "LastModifiedDate", 
                    new CIMValue( 
                        new CIMSimpleDateTime( lastModifiedData),
                        CIMDataType.getPredefinedType( CIMDataType.DATETIME)));
            }
            // The array type carries the element count, so three status codes give CIMDataType(17,
            // 3). A null or empty list omits OperationalStatus entirely, which means this path
            // cannot clear the property.
            Vector tempVec = getVectorOfUint16( 
                installImageInfo.getModifiedOperationalStatus());
            CIMValue tempVecValue = null;
            if( tempVec != null && tempVec.size() > 0) {
                // 17 is the uint16 array type
                CIMDataType type = 
                    new CIMDataType( 17, tempVec.size());
                tempVecValue = new CIMValue( tempVec, type);
                parameters.put( 
                    "OperationalStatus", 
                    tempVecValue);
            }
            parameters.put( 
                "PrimaryOwnerContact",
                new CIMValue( 
                    installImageInfo.getModifiedPrimaryOwnerContact(), 
                    new CIMDataType( CIMDataType.STRING)));
            parameters.put( 
                "PrimaryOwnerName",
                new CIMValue( 
                    installImageInfo.getModifiedPrimaryOwnerName(), 
                    new CIMDataType( CIMDataType.STRING)));
            tempVec = 
                getVectorOfStrings( installImageInfo.getModifiedRoles());
            // Reset because it still holds the OperationalStatus value built above.
            tempVecValue = null;
            if( tempVec != null && tempVec.size() > 0) {
                CIMDataType type = 
                    new CIMDataType( CIMDataType.STRING_ARRAY, tempVec.size());
                tempVecValue = new CIMValue( tempVec, type);
                parameters.put( "Roles", 
                    tempVecValue);
            }

            // Builds the instance of the named class from exactly the entries collected above.
            if (!parameters.isEmpty()) {
                ci = generateCIMInstance( ccd, cc, parameters, 
                    "IBM_ZvmCbcInstallImage");
            } else {
                String[] infoMsgFillIns = 
                    {installImageInfo.getModifiedElementName()};
                throw new InstanceNotModifiable(new NLSMessage( 
                    "DNZZSM914I", infoMsgFillIns));
            }
        } else {
            // The modified element name is the only fill-in, so it is what identifies the object
            // in the message.
            String[] infoMsgFillIns = 
                {installImageInfo.getModifiedElementName()};
            throw new InstanceNotModified( new NLSMessage( "DNZZSM915I",
                infoMsgFillIns));
        }
        return ci;
    }

    /**
     * Converts the object path and the properties of a CIM instance into a
     * ZVM Disk Pool information object.
     *
     * @param  instanceName         naming property into a CIM object path.
     * @param  instance             the instance property into a CIM instance.
     * @param  isDefaultDiskPool    whether this is the default disk pool.
     *
     * @return                      a converted ZVM Disk Pool.
     *
     * @throws ParameterException   if a parameter is illegal.
     */
    public static ZVMDiskPoolInformation convertToZVMDiskPoolInformation(
        CIMObjectPath   instanceName,
        CIMInstance     instance,
        boolean         isDefaultDiskPool ) 
    throws ParameterException {

        // Positional again. The three BigInteger sizes are adjacent and would still compile if
        // swapped. The first argument is InstanceID, not Name.
        ZVMDiskPoolInformation zvmDiskPoolInformation = 
            new ZVMDiskPoolInformation(
            getStringValue(instance.getProperty(
                "InstanceID")),
            getObjectReferenceFromCIMObjectPath(
                instanceName),
            isDefaultDiskPool,            
            getStringValue(instance.getProperty(
                "Description")),
            getStringValue(instance.getProperty(
                "ElementName")),    
            getBigIntegerValue(instance.getProperty(
                "MaxAllocatableSpace")),
            getStringValue(instance.getProperty(
                "PoolID")),
            getBigIntegerValue(instance.getProperty(
                "RemainingManagedSpace")),
            getBigIntegerValue(instance.getProperty(
                "TotalManagedSpace")));

         return zvmDiskPoolInformation;
    }

    /**
     * Converts values to CIM format and generate an instance of the
     * "IBM_ZvmDiskPool" CIM class but does not yet save it into the
     * CIM system to avoid unnecessary CIM operations.
     *
     * @param ccd the common command data
     * @param cc the connection to the CIM server
     * @param zvmDiskPoolInfo information about the disk pool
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
    public static CIMInstance convertToCIMInstance(
        CommonCommandData ccd,
        CIMClient cc,
        ZVMDiskPoolInformation zvmDiskPoolInfo ) throws
        InstanceNotModifiable,
        InstanceNotModified,
        ClassDoesNotExistException,
        ParameterException,
        CbCProviderException,
        FailedException,
        UnkownErrorException,
        ConnectCIMOMException 
    {
        CIMInstance ci = null;

        // Checked first so that an unmodified pool fails before any conversion or server call.
        if (zvmDiskPoolInfo.wasModified()) {
            // There is no entry for the default-pool flag. The caller supplies it when reading,
            // and it never becomes a CIM property here.
            HashMap parameters = new HashMap();
                       
            // the ManagedElement values
            parameters.put( "Description",
                new CIMValue(
                    zvmDiskPoolInfo.getModifiedDescription(),
                    new CIMDataType( CIMDataType.STRING)));
            parameters.put( "ElementName",
                new CIMValue(
                    zvmDiskPoolInfo.getModifiedElementName(),
                    new CIMDataType( CIMDataType.STRING)));            


            // disk pool specific values
            parameters.put( "MaxAllocatableSpace",
                new CIMValue(
                    getUint64Value( zvmDiskPoolInfo.getModifiedMaxAllocatableSpace()),
                    new CIMDataType( CIMDataType.UINT64)));
            parameters.put( "PoolID", new CIMValue(
                zvmDiskPoolInfo.getModifiedPoolID(),
                new CIMDataType( CIMDataType.STRING)));
            // The space values are BigIntegers on the information side and go out as uint64,
            // mirroring the getBigIntegerValue reads in convertToZVMDiskPoolInformation.
            parameters.put( "RemainingManagedSpace",
                new CIMValue(
                    getUint64Value( zvmDiskPoolInfo.getModifiedRemainingManagedSpace()),
                    new CIMDataType( CIMDataType.UINT64)));
            parameters.put( "TotalManagedSpace",
                new CIMValue(
                    getUint64Value( zvmDiskPoolInfo.getModifiedTotalManagedSpace()),
                    new CIMDataType( CIMDataType.UINT64)));            


            if (!parameters.isEmpty()) {
                ci = generateCIMInstance( ccd, cc, parameters,
                    "IBM_ZvmDiskPool");
            } else {
                String[] infoMsgFillIns = 
                    { zvmDiskPoolInfo.getModifiedElementName() };
                throw new InstanceNotModifiable( 
                    new NLSMessage( "DNZZSM924I", infoMsgFillIns));
            }
        } else {
            String[] infoMsgFillIns = 
                { zvmDiskPoolInfo.getModifiedElementName() };
            throw new InstanceNotModified( 
                new NLSMessage( "DNZZSM925I", infoMsgFillIns));
        }
        return ci;
    }

    /**
     * Converts the enumeration of CIM instances into a list of
     * zvm Disk Pool objects.
     * 
     * @param enumCIMInstances the enumeration of CIM instances
     * 
     * @return a list of converted zvm Disk Pools.
     * 
     * @throws ParameterException if a parameter is illegal.
     */
    public static ArrayList convertToArrayListOfZVMDiskPoolInformation( Enumeration enumCIMInstances )
                                                                          throws ParameterException 
    {

        // An empty enumeration yields an empty list, not null. Element order follows the
        // enumeration.
        ArrayList zvmDiskPoolInformationList = new ArrayList();
        // A ParameterException from any element ends the loop, and the entries already built are
        // discarded with it.
        for( ; enumCIMInstances.hasMoreElements();) {
            // Each element must be a CIMInstance; anything else fails with a ClassCastException.
            CIMInstance instance = (CIMInstance)enumCIMInstances.nextElement();
            CIMObjectPath instanceName = getCOPfromInstance(instance);
            
            // Entries built here are always marked as not the default pool. Callers that need the
            // flag must call convertToZVMDiskPoolInformation themselves.
            ZVMDiskPoolInformation zvmDiskPoolInformation =
                convertToZVMDiskPoolInformation( instanceName, instance, false);
            
            zvmDiskPoolInformationList.add(zvmDiskPoolInformation);
        }
        return zvmDiskPoolInformationList;
    }
}

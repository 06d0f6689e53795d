/*
 * Serves z/VM system settings requests for properties profiles and disk pools by reading, changing
 * and invoking methods on CIM instances through the operations inherited from BasicCIMOperations.
 * Each public method first checks the caller version with ZvmSystem.isVersionSupported, then opens
 * a CIMClient and hands it to private helpers that need an already open client, and closes it in a
 * finally block. Profiles and disk pools are both found as associators of the z/VM computer system
 * instance, which is derived from the managed object carried in CommonCommandData.
 * CIM_ProfileConverter merges the disk pool list into the profile information. Modify and set
 * operations write first and then read the profile or pool back, so the caller receives the state
 * the server now reports.
 */
package com.ibm.zseries.zvm.sysmgt.server.vsdservice;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMDiskPoolInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMPropertiesProfileInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.CbCProviderException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ClassDoesNotExistException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.CloseCIMOMException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ConnectCIMOMException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.FailedException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.InstanceDoesNotExistException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.InstanceNotModifiable;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.InstanceNotModified;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.NotSupportedException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.NotSupportedManagedObjectException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.TimeoutException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.UnconvertableVersionException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.UnkownErrorException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.VersionNotSupported;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.cimhandling.BasicCIMOperations;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.cimhandling.BasicCbCAndCIMNames;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.dataxchangeconverter.CIM_ManagedElementConverter;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.dataxchangeconverter.CIM_NameDescriptionInstanceNameConverter;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.dataxchangeconverter.CIM_ProfileConverter;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.util.CbCProviderExceptionAnalyzer;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.util.analyze.DiskPoolLoadingForPropertyProfileScenario;
import com.tivoli.twg.log.TWGRas;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import org.sblim.wbem.cim.CIMArgument;
import org.sblim.wbem.cim.CIMDataType;
import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.cim.CIMValue;
import org.sblim.wbem.client.CIMClient;

/**
 * All members are static and keep no fields, so the only state shared within one request is the
 * CIMClient passed from a public method down to the private helpers; those helpers never open or
 * close a connection themselves.
 */
public class ZvmSystemSettings extends BasicCIMOperations {
        /**
         * Delegates to the private overload with false, so a disk pool failure that the analyzer
         * accepts still yields profile information, with an empty pool list and the failure flag
         * set, instead of an exception; the returned list holds at most one profile.
         */
        public static ArrayList getInformationOfAllZvmPropertiesProfiles(CommonCommandData ccd) 
            throws UnconvertableVersionException,VersionNotSupported,CloseCIMOMException,ParameterException,NotSupportedException, CbCProviderException,FailedException,UnkownErrorException,InstanceDoesNotExistException,ConnectCIMOMException,NotSupportedManagedObjectException {
            if (!ZvmSystem.isVersionSupported(ccd)) {
                String[] errorMsgFillIns = new String[1];
                // The message fill-in is the caller version, or the literal text "null" when no
                // command data was given, so building the error cannot itself fail on a null ccd.
                errorMsgFillIns[0] = ccd==null ? "null" : ccd.getCallerVersion();
                throw new VersionNotSupported(new NLSMessage("DNZZSL500E",errorMsgFillIns));
            }
        CIMClient cc = null;	
        try {
                // The connection is opened inside the try so that the finally block closes it even
                // when the helper throws; cc stays null if makeConnection itself fails.
                cc = makeConnection(ccd);
                ArrayList zvmPropertiesProfileInformationList = getInformationOfAllZvmPropertiesProfiles( ccd,  cc,false);
	        return zvmPropertiesProfileInformationList;
        } finally {
            closeConnection(cc);
        }
    }    
    /**
     * Unlike the information methods, this one loads no disk pools and converts every associated
     * profile, not just the first, into name, description and instance name entries.
     */
    public static ArrayList getNamesOfZvmPropertiesProfiles(CommonCommandData ccd) 
            throws UnconvertableVersionException,VersionNotSupported,CloseCIMOMException,ParameterException,NotSupportedException, CbCProviderException,FailedException,UnkownErrorException,InstanceDoesNotExistException,ConnectCIMOMException,NotSupportedManagedObjectException {
            if (!ZvmSystem.isVersionSupported(ccd)) {
                String[] errorMsgFillIns = new String[1];
                errorMsgFillIns[0] = ccd==null ? "null" : ccd.getCallerVersion();
                throw new VersionNotSupported(new NLSMessage("DNZZSL509E",errorMsgFillIns));
            }
        CIMClient cc = null;	
        try {
                cc = makeConnection(ccd);
                // find the ZvmComputerSystem class instance
                CIMObjectPath zVMComputerSysInstanceName = getZvmComputerSystemFromMO(ccd.getZvmSystemMO());
                
                // get the propertiesProfile instance(s) for the related Class
                Enumeration enumPropProfileInstances = getInstanceAssociators(ccd,  cc, 
                      zVMComputerSysInstanceName, 
                      "IBM_ZvmPropertiesProfileOfCS",
                      "IBM_ZvmPropertiesProfile",
                      "ManagedElement",
                      "SettingData",BasicCbCAndCIMNames.PROPERTY_LIST_ELEMENTNAME_DESCRIPTION
                );
                
                // Because the associator call requested only the element name and description
                // properties, the converter has just those values plus each instance path to work
                // with.
                ArrayList listOfNames = CIM_NameDescriptionInstanceNameConverter.convertToArrayListOfNameDescriptionAndInstanceNameSet(enumPropProfileInstances);
	        return listOfNames;
        } finally {
            closeConnection(cc);
        }
    }    
    /**
     * Turns the caller's ObjectReference into a CIMObjectPath and reuses the private overload,
     * which also loads all disk pools of the system to attach to the profile.
     */
    public static ZVMPropertiesProfileInformation getInformationOfZvmPropertiesProfile(CommonCommandData ccd,ObjectReference zVMPropertiesProfileInstanceName) 
            throws UnconvertableVersionException,VersionNotSupported,CloseCIMOMException,TimeoutException,
                ClassDoesNotExistException,ParameterException,NotSupportedException, CbCProviderException,FailedException,UnkownErrorException,InstanceDoesNotExistException,ConnectCIMOMException,NotSupportedManagedObjectException {
            if (!ZvmSystem.isVersionSupported(ccd)) {
                String[] errorMsgFillIns = new String[1];
                errorMsgFillIns[0] = ccd==null ? "null" : ccd.getCallerVersion();
                throw new VersionNotSupported(new NLSMessage("DNZZSL504E",errorMsgFillIns));
            }
        CIMClient cc = null;
        try {
	    cc = makeConnection(ccd);
            ZVMPropertiesProfileInformation zvmPropertiesProfileInformation = getInformationOfZvmPropertiesProfile(ccd,cc,getCIMObjectPathFromObjectReference(zVMPropertiesProfileInstanceName));
	    return zvmPropertiesProfileInformation;
        } finally {
            closeConnection(cc);
        }
    }
    /**
     * Modify the zVM properties profile.
     * 
     * @param ccd 
     * @param modifiedPropProfileInfo
     * @return
     * @throws UnconvertableVersionException
     * @throws VersionNotSupported
     * @throws CloseCIMOMException
     * @throws NotSupportedException
     * @throws NotSupportedManagedObjectException
     * @throws TimeoutException
     * @throws ClassDoesNotExistException
     * @throws InstanceDoesNotExistException
     * @throws ParameterException
     * @throws CbCProviderException
     * @throws FailedException
     * @throws UnkownErrorException
     * @throws ConnectCIMOMException
     */
    public static ZVMPropertiesProfileInformation modifyZvmPropertiesProfileInformation(CommonCommandData ccd,ZVMPropertiesProfileInformation modifiedPropProfileInfo) 
            throws UnconvertableVersionException,VersionNotSupported,CloseCIMOMException,NotSupportedException,NotSupportedManagedObjectException,TimeoutException,ClassDoesNotExistException,InstanceDoesNotExistException,ParameterException, CbCProviderException,FailedException,UnkownErrorException,ConnectCIMOMException {
            if (!ZvmSystem.isVersionSupported(ccd)) {
                String[] errorMsgFillIns = new String[1];
                errorMsgFillIns[0] = ccd==null ? "null" : ccd.getCallerVersion();
                throw new VersionNotSupported(new NLSMessage("DNZZSL501E",errorMsgFillIns));
            }
            // Runs before any connection is opened, so anything it rejects costs no CIMOM round
            // trip.
            checkInstance(modifiedPropProfileInfo);
        CIMClient cc = null;	
        try {
                cc = makeConnection(ccd);
                // The instance name carried inside the modified information decides which server
                // instance is written and later reread.
                ObjectReference propProfileObjRef = modifiedPropProfileInfo.getInstanceName();
                CIMObjectPath propProfileInstanceName = getCIMObjectPathFromObjectReference(propProfileObjRef);
                
                try {
                    // The conversion receives the open client together with the command data,
                    // which is why it happens inside the connection's try block.
                    CIMInstance  propProfileInstance = CIM_ProfileConverter.convertToCIMInstance(ccd,cc,modifiedPropProfileInfo);

                    modifyCIMInstance(ccd,cc,propProfileInstanceName,propProfileInstance);
                } catch (InstanceNotModified e) {
                    TWGRas.debug(2147483648L,"Debug: modifyZvmPropertiesProfileInformation(): "+e.getNLSMessage().getMessageTextWithMessageNumber());
                }  catch (InstanceNotModifiable e) {
                    TWGRas.debug(2147483648L,"Debug: modifyZvmPropertiesProfileInformation(): "+e.getNLSMessage().getMessageTextWithMessageNumber());
                }

                // The reread uses the same connection and the same instance path as the write, so
                // the returned object reflects the server side after modification, including a
                // freshly loaded disk pool list.
                ZVMPropertiesProfileInformation newPropertiesProfileInfo = getInformationOfZvmPropertiesProfile(ccd, cc,propProfileInstanceName);
                return newPropertiesProfileInfo;
        } finally {
            closeConnection(cc);
        }
    }
    
   /**
    * Validates all three inputs before connecting, invokes the SetAdminCredentials method on the
    * profile instance with them, blanks the password array and returns the reread profile.
    */
   public static ZVMPropertiesProfileInformation setPropertiesProfileAdminCredentials(CommonCommandData ccd,ObjectReference propertiesProfileInstanceName,String adminID,char[] adminPw, String vsmserveServerAddress) 
            throws UnconvertableVersionException,VersionNotSupported,CloseCIMOMException,NotSupportedException, NotSupportedManagedObjectException,TimeoutException,ClassDoesNotExistException, InstanceDoesNotExistException,ParameterException,CbCProviderException,FailedException,UnkownErrorException,ConnectCIMOMException {
            if (!ZvmSystem.isVersionSupported(ccd)) {
                String[] errorMsgFillIns = new String[1];
                errorMsgFillIns[0] = ccd==null ? "null" : ccd.getCallerVersion();
                throw new VersionNotSupported(new NLSMessage("DNZZSL503E",errorMsgFillIns));
            }
        // These validators run before makeConnection, so invalid credentials or an invalid server
        // address fail without opening a connection.
        ZVMPropertiesProfileInformation.validateAdminId(adminID);
        ZVMPropertiesProfileInformation.validateAdminPw(adminPw);
        ZVMPropertiesProfileInformation.validateVsmserveServerAddress(vsmserveServerAddress);
        CIMClient cc = null;	
        try {
            cc = makeConnection(ccd);
            
            CIMObjectPath propProfileInstanceName = getCIMObjectPathFromObjectReference(propertiesProfileInstanceName);
            
            // get the input parameters for the operation
            Vector inputMethodParams = new Vector(3);
            // Each argument is named for the CIM method parameter it fills; the admin id and the
            // server address are passed as single string values.
            inputMethodParams.add(new CIMArgument("AdminId",new CIMValue(adminID,CIMDataType.getPredefinedType(8))));
            // adminPw is a CIMDatatype.CHAR16[]
            Vector cAdminPw = new Vector(adminPw.length);
            for (int i = 0; i < adminPw.length;i++) {
                cAdminPw.add(new Character(adminPw[i]));
            }
            inputMethodParams.add(new CIMArgument("AdminPw",new CIMValue(cAdminPw,new CIMDataType(28,cAdminPw.size()))));
            inputMethodParams.add(new CIMArgument("VsmserveServer",new CIMValue(vsmserveServerAddress,CIMDataType.getPredefinedType(8))));
            
            // Passing null for the output arguments means nothing is read back from the method
            // call itself; the profile is reread afterwards instead.
            executeMethod(ccd,cc,propProfileInstanceName,"SetAdminCredentials",inputMethodParams,null);
            // overwrite the contents of the adminPw
            for (int i = 0; i < adminPw.length;i++) {
                // The blanking loop runs only after executeMethod returns, so the caller's array
                // still holds the password if the invocation throws; on success, every element of
                // the array is a space.
                adminPw[i] = ' ';
            }
            ZVMPropertiesProfileInformation newPropertiesProfileInfo = getInformationOfZvmPropertiesProfile(ccd,cc,propProfileInstanceName);
            return newPropertiesProfileInfo;
        } finally {
            closeConnection(cc);
        }
    }
    /**
     * Opens a connection and delegates to the private helper, which takes the disk pools from the
     * first properties profile, so pool retrieval errors reach the caller here.
     */
    public static ArrayList getInformationOfAllZvmDiskPools(CommonCommandData ccd) 
            throws UnconvertableVersionException,VersionNotSupported,NotSupportedManagedObjectException,ParameterException,NotSupportedException, CbCProviderException,FailedException,UnkownErrorException,InstanceDoesNotExistException,ConnectCIMOMException,CloseCIMOMException {
            if (!ZvmSystem.isVersionSupported(ccd)) {
                String[] errorMsgFillIns = new String[1];
                errorMsgFillIns[0] = ccd==null ? "null" : ccd.getCallerVersion();
                throw new VersionNotSupported(new NLSMessage("DNZZSL505E",errorMsgFillIns));
            }
        CIMClient cc = null;	
        try {
            cc = makeConnection(ccd);
            
            ArrayList zvmDiskPoolList = getInformationOfAllZvmDiskPools(ccd,cc);
            return  zvmDiskPoolList;
        } finally {
            closeConnection(cc);
        }
    }
    /**
     * Walks the logical disk pool association with the computer system in the GroupComponent role
     * and the pools in the PartComponent role, fetching only element name and description.
     */
    public static ArrayList getNamesOfZvmDiskPools(CommonCommandData ccd) 
            throws UnconvertableVersionException,VersionNotSupported,ParameterException,NotSupportedException, CbCProviderException,FailedException,UnkownErrorException,InstanceDoesNotExistException,ConnectCIMOMException,NotSupportedManagedObjectException,CloseCIMOMException {
            if (!ZvmSystem.isVersionSupported(ccd)) {
                String[] errorMsgFillIns = new String[1];
                errorMsgFillIns[0] = ccd==null ? "null" : ccd.getCallerVersion();
                throw new VersionNotSupported(new NLSMessage("DNZZSL506E",errorMsgFillIns));
            }
            CIMClient cc = null;	
        try {
            cc = makeConnection(ccd);
            // find the ZvmComputerSystem class instance
            CIMObjectPath zVMComputerSysInstanceName = getZvmComputerSystemFromMO(ccd.getZvmSystemMO());
            
            Enumeration enumDiskPoolInstances = getInstanceAssociators(ccd,cc,zVMComputerSysInstanceName,
                "IBM_ZvmLogicalDiskPoolOfCS",
                "IBM_ZvmDiskPool",
                "GroupComponent",
                "PartComponent",
                BasicCbCAndCIMNames.PROPERTY_LIST_ELEMENTNAME_DESCRIPTION
            );
            // Every associated pool becomes one name, description and instance name entry; no
            // profile is consulted, so these entries carry no profile-derived data.
            ArrayList listOfNames = CIM_NameDescriptionInstanceNameConverter.convertToArrayListOfNameDescriptionAndInstanceNameSet(enumDiskPoolInstances);
            return listOfNames;
            
        } finally {
            closeConnection(cc);
        }
    }
    
    /**
     * Reads the single pool instance, wraps it in a one-element list and runs it through the
     * profile converter together with the system's first properties profile, returning the pool
     * entry the converter produces.
     */
    public static ZVMDiskPoolInformation getInformationOfZvmDiskPool(CommonCommandData ccd,ObjectReference zVMDiskPoolInstanceName) 
            throws UnconvertableVersionException,VersionNotSupported,NotSupportedManagedObjectException,NotSupportedException,CloseCIMOMException,TimeoutException,
                ClassDoesNotExistException,InstanceDoesNotExistException,ParameterException,CbCProviderException,FailedException,UnkownErrorException,ConnectCIMOMException {
            if (!ZvmSystem.isVersionSupported(ccd)) {
                String[] errorMsgFillIns = new String[1];
                errorMsgFillIns[0] = ccd==null ? "null" : ccd.getCallerVersion();
                throw new VersionNotSupported(new NLSMessage("DNZZSL507E",errorMsgFillIns));
            }
        CIMClient cc = null;
        try {
	    cc = makeConnection(ccd);
            CIMObjectPath zVMDiskPoolCIMInstanceName = getCIMObjectPathFromObjectReference(zVMDiskPoolInstanceName);
            CIMInstance zVMDiskPoolInstance = getInstance(ccd,cc,zVMDiskPoolCIMInstanceName);
            // The pool is first converted on its own; this intermediate result is not returned
            // directly but only used as input to the profile conversion.
            ZVMDiskPoolInformation unmarkedDiskPoolInfo = CIM_ManagedElementConverter.convertToZVMDiskPoolInformation(zVMDiskPoolCIMInstanceName,zVMDiskPoolInstance,false);
            // A list is built because the profile converter takes a list of pools; with exactly
            // one entry, index 0 of the converted profile's pool list must be this pool.
            ArrayList unmarkedDiskPoolInfoList = new ArrayList();
            unmarkedDiskPoolInfoList.add(unmarkedDiskPoolInfo);
            
            // The computer system path comes from the managed object in the command data, not from
            // the pool reference the caller supplied.
            CIMObjectPath zVMComputerSysInstanceName = getZvmComputerSystemFromMO(ccd.getZvmSystemMO());
            
            // get the propertiesProfile instance(s) for the related Class
            // there should only be one
            Enumeration enumPropProfileInstances = getInstanceAssociators(ccd,  cc, 
                  zVMComputerSysInstanceName, 
                  "IBM_ZvmPropertiesProfileOfCS",
                  "IBM_ZvmPropertiesProfile",
                  "ManagedElement",
                  "SettingData",
                  null
            );
            // A null property list asks for every property of the profile, since the full profile
            // is needed for conversion rather than just its name.
            ZVMDiskPoolInformation markedDiskPoolInfo = null;

            // Only the first associated profile is used; any further profiles returned by the
            // enumeration are ignored.
            if (enumPropProfileInstances.hasMoreElements()) {
                CIMInstance ppInstance = (CIMInstance) enumPropProfileInstances.nextElement();
                CIMObjectPath ppInstanceName = getCOPfromInstance(ppInstance);
                ZVMPropertiesProfileInformation ppInfo = CIM_ProfileConverter.convertToZVMPropertiesInformation(
                        ppInstanceName,ppInstance,
                        unmarkedDiskPoolInfoList,false);
                ArrayList diskPoolInfoList = ppInfo.getDiskPoolList();
                // If the converter returns no pools, the request ends with an
                // InstanceDoesNotExistException carrying the pool reference as its fill-in.
                if (diskPoolInfoList != null && diskPoolInfoList.size() > 0) {
                    markedDiskPoolInfo = (ZVMDiskPoolInformation) diskPoolInfoList.get(0);
                    return markedDiskPoolInfo;
                } else {
                    String[] errorMsgFillIns = new String[1];
                    errorMsgFillIns[0] = zVMDiskPoolInstanceName==null ? "null" : zVMDiskPoolInstanceName.toString();
                    // Message DNZZSL510E covers a profile that exists but produced no pool entry,
                    // while DNZZSL502E below covers a system with no associated profile at all.
                    throw new InstanceDoesNotExistException(new NLSMessage("DNZZSL510E",errorMsgFillIns));
                }
            } else {
                // error since there should be one
                String[] errorMsgFillIns = new String[1];
                errorMsgFillIns[0] = zVMDiskPoolInstanceName==null ? "null" : zVMDiskPoolInstanceName.toString();
                throw new InstanceDoesNotExistException(new NLSMessage("DNZZSL502E",errorMsgFillIns));
            }
        } finally {
            closeConnection(cc);
        }
    }
    
    /**
     * Writes the converted pool instance, closes the connection, and then rereads the pool through
     * the public getter, which repeats the version check and opens a second connection.
     */
    public static ZVMDiskPoolInformation modifyDiskPoolInformation(CommonCommandData ccd,ZVMDiskPoolInformation modifiedDiskPoolInfo) 
            throws UnconvertableVersionException,VersionNotSupported,NotSupportedManagedObjectException,NotSupportedException,CloseCIMOMException,TimeoutException,ClassDoesNotExistException,InstanceDoesNotExistException,ParameterException, CbCProviderException,FailedException,UnkownErrorException,ConnectCIMOMException {
            if (!ZvmSystem.isVersionSupported(ccd)) {
                String[] errorMsgFillIns = new String[1];
                errorMsgFillIns[0] = ccd==null ? "null" : ccd.getCallerVersion();
                throw new VersionNotSupported(new NLSMessage("DNZZSL508E",errorMsgFillIns));
            }
            checkInstance(modifiedDiskPoolInfo);
            // The reference is taken before the try block because it is still needed after the
            // finally block has closed the first connection.
            ObjectReference diskPoolObjRef = modifiedDiskPoolInfo.getInstanceName();
        
        CIMClient cc = null;	
        try {
            cc = makeConnection(ccd);
            
            CIMObjectPath diskPoolInstanceName = getCIMObjectPathFromObjectReference(diskPoolObjRef);
            try {
                CIMInstance  diskPoolInstance = CIM_ManagedElementConverter.convertToCIMInstance(ccd,cc,modifiedDiskPoolInfo);
                
                // Failures other than not-modified and not-modifiable propagate out of the method
                // after the finally block runs, so in that case no reread takes place.
                modifyCIMInstance(ccd,cc,diskPoolInstanceName,diskPoolInstance);
            } catch (InstanceNotModified e) {
                // Both caught outcomes are only traced, so an unchanged pool still leads to the
                // reread and a normal return.
                TWGRas.debug(2147483648L,"Debug: modifyInformation(): "+e.getNLSMessage().getMessageTextWithMessageNumber());
            }  catch (InstanceNotModifiable e) {
                TWGRas.debug(2147483648L,"Debug: modifyInformation(): "+e.getNLSMessage().getMessageTextWithMessageNumber());
            }
        } finally {
            closeConnection(cc);
        }
        // This reread runs outside the try, so an exception thrown here is raised after the first
        // connection has already been closed.
        ZVMDiskPoolInformation newDiskPoolInfo = getInformationOfZvmDiskPool(ccd, diskPoolObjRef);
        return newDiskPoolInfo;

    }

    private static void checkInstance(ZVMPropertiesProfileInformation instance) {
        // TODO Check instance of ZVM properties profile
    }
    /**
     * Check instance of ZVM disk pool information
     * 
     * @param modifiedDiskPoolInfo
     */
    private static void checkInstance(ZVMDiskPoolInformation modifiedDiskPoolInfo) {
        // TODO Check instance of ZVM disk pool information
    }

    /**
     * Needs an open client; it reads the profile instance, loads every disk pool of the system and
     * lets CIM_ProfileConverter combine them, with a flag telling the converter whether pool
     * loading failed.
     */
    private static ZVMPropertiesProfileInformation getInformationOfZvmPropertiesProfile(CommonCommandData ccd,CIMClient cc,CIMObjectPath zVMPropertiesProfileInstanceName) 
            throws NotSupportedException,NotSupportedManagedObjectException,TimeoutException,ClassDoesNotExistException,InstanceDoesNotExistException,ParameterException, CbCProviderException,FailedException,UnkownErrorException,ConnectCIMOMException {
        CIMObjectPath zVMComputerSysInstanceName = getZvmComputerSystemFromMO(ccd.getZvmSystemMO());
        CIMInstance zVMPropertiesProfileInstance = getInstance(ccd,cc,zVMPropertiesProfileInstanceName);
        
        boolean diskPoolRetrievalFailed = false;
        ArrayList diskPoolInfoList = null;
        try {
            diskPoolInfoList = getAllZvmDiskPoolsWithoutDefaultMark(ccd,cc,zVMComputerSysInstanceName);
        } catch (CbCProviderException e) {
                CbCProviderExceptionAnalyzer cpea = new CbCProviderExceptionAnalyzer(e);
                if (!cpea.analyze(new DiskPoolLoadingForPropertyProfileScenario())) {
                    throw e;
                }
                // In the tolerated case, the converter gets an empty list instead of null, plus a
                // true flag, so it can tell a failed pool load apart from a system that simply has
                // no pools.
                diskPoolInfoList = new ArrayList();
                diskPoolRetrievalFailed = true;
        }
        ZVMPropertiesProfileInformation zvmPropertiesProfileInformation = CIM_ProfileConverter.convertToZVMPropertiesInformation(zVMPropertiesProfileInstanceName,zVMPropertiesProfileInstance,diskPoolInfoList,diskPoolRetrievalFailed);
        return zvmPropertiesProfileInformation;
    }
    /**
     * Shared by the profile listing and the disk pool listing; throwDiskPoolErrors decides whether
     * a pool loading failure may be tolerated through the scenario analyzer or must always
     * propagate to the caller.
     */
    private static ArrayList getInformationOfAllZvmPropertiesProfiles(CommonCommandData ccd, CIMClient cc,boolean throwDiskPoolErrors) 
            throws ParameterException,NotSupportedException, CbCProviderException,FailedException,UnkownErrorException,InstanceDoesNotExistException,ConnectCIMOMException,NotSupportedManagedObjectException {
        CIMObjectPath zVMComputerSysInstanceName = getZvmComputerSystemFromMO(ccd.getZvmSystemMO());

        // get the propertiesProfile instance(s) for the related Class
        Enumeration enumPropProfileInstances = getInstanceAssociators(ccd,  cc, 
              zVMComputerSysInstanceName, 
              "IBM_ZvmPropertiesProfileOfCS",
              "IBM_ZvmPropertiesProfile",
              "ManagedElement",
              "SettingData",
              null
        );
        boolean diskPoolRetrievalFailed = false;
        ArrayList diskPoolInfoList = null;
        try {
            diskPoolInfoList = getAllZvmDiskPoolsWithoutDefaultMark(ccd,cc,zVMComputerSysInstanceName);
        } catch (CbCProviderException e) {
            // With true, any provider error is rethrown before analysis, which is how the disk
            // pool listing avoids returning an empty list after a failed load.
            if (throwDiskPoolErrors)
                throw e;
            CbCProviderExceptionAnalyzer cpea = new CbCProviderExceptionAnalyzer(e);
            if (!cpea.analyze(new DiskPoolLoadingForPropertyProfileScenario())) {
                throw e;
            }
            diskPoolInfoList = new ArrayList();
            diskPoolRetrievalFailed = true;
        }
        // An empty list is returned when the system has no associated profile, so callers get an
        // empty result, not null, in that case.
        ArrayList propertiesProfileList = new ArrayList();
        // At most one profile is converted, namely the first one the enumeration yields; the same
        // disk pool list and failure flag are attached to it.
        if (enumPropProfileInstances.hasMoreElements()) {
            CIMInstance ppInstance = (CIMInstance) enumPropProfileInstances.nextElement();
            CIMObjectPath ppInstanceName = getCOPfromInstance(ppInstance);
            propertiesProfileList.add(CIM_ProfileConverter.convertToZVMPropertiesInformation(
                    ppInstanceName,ppInstance,diskPoolInfoList,diskPoolRetrievalFailed));
        }
        return propertiesProfileList;

    }
    private static ArrayList getInformationOfAllZvmDiskPools(CommonCommandData ccd, CIMClient cc) throws ParameterException,NotSupportedException, CbCProviderException,FailedException,UnkownErrorException,InstanceDoesNotExistException,ConnectCIMOMException,NotSupportedManagedObjectException  {
        // the disk pools are taken from the first properties profile of the ZVM computer system
        ArrayList zvmPropProfileInfoList = getInformationOfAllZvmPropertiesProfiles( ccd,  cc,true);
        ArrayList zvmDiskPoolList = new ArrayList();
        // When no profile exists, the empty list created above is returned; otherwise the result
        // is exactly the pool list stored in the first profile.
        if (zvmPropProfileInfoList != null && zvmPropProfileInfoList.size() > 0) {
            ZVMPropertiesProfileInformation zvmPPInfo = (ZVMPropertiesProfileInformation) zvmPropProfileInfoList.get(0);
            zvmDiskPoolList = zvmPPInfo.getDiskPoolList();
        }
        return zvmDiskPoolList;
    }
    /**
     * Fetches every pool associated with the computer system, with all properties requested
     * through a null property list, and converts each one without consulting any properties
     * profile.
     */
    private static ArrayList getAllZvmDiskPoolsWithoutDefaultMark(CommonCommandData ccd, CIMClient cc, CIMObjectPath zVMComputerSysInstanceName) throws ParameterException,NotSupportedException, CbCProviderException,FailedException,UnkownErrorException,InstanceDoesNotExistException,ConnectCIMOMException {
        Enumeration enumDiskPoolInstances = getInstanceAssociators(ccd,cc,zVMComputerSysInstanceName,
            "IBM_ZvmLogicalDiskPoolOfCS",
            "IBM_ZvmDiskPool",
            "GroupComponent",
            "PartComponent",
            null
        );
        ArrayList diskPoolInfoList = CIM_ManagedElementConverter.convertToArrayListOfZVMDiskPoolInformation(enumDiskPoolInstances);
        return diskPoolInfoList;
    }

}

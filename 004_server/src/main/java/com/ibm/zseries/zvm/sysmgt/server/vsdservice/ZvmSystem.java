package com.ibm.zseries.zvm.sysmgt.server.vsdservice;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMInformation;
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
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.dataxchangeconverter.CIM_NameDescriptionInstanceNameConverter;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.dataxchangeconverter.CIM_OperatingSystemConverter;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.versioning.MajorMinorVersion;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.versioning.SupportedVersions;
import com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.ZvmManagedObject;
import com.tivoli.twg.log.TWGRas;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.client.CIMClient;

/**
 * The public interface of the zvm-system related commands.
 */


public class ZvmSystem extends BasicCIMOperations 
{
	/**
	 * Returns information about the z/VM system as seen by the CbC element.
	 * 
	 * @param ccd A pack of common data which are used by all other commands
	 * @return A ZVMInformation object
	 * @throws CloseCIMOMException
	 * @throws UnconvertableVersionException
	 * @throws VersionNotSupported 
	 * @throws InstanceDoesNotExistException
	 * @throws TimeoutException
	 * @throws ClassDoesNotExistException
	 * @throws ParameterException
	 * @throws NotSupportedException
	 * @throws CbCProviderException
	 * @throws FailedException
	 * @throws UnkownErrorException
	 * @throws ConnectCIMOMException
	 */
	public static ZVMInformation getZVMSystem(CommonCommandData ccd) 
	throws CloseCIMOMException, UnconvertableVersionException, VersionNotSupported, InstanceDoesNotExistException, TimeoutException, 
	ClassDoesNotExistException, ParameterException, NotSupportedException, CbCProviderException, FailedException,  
	UnkownErrorException, ConnectCIMOMException{
		
		// Phase 0 (of the method execution)
		if (!isVersionSupported(ccd)) {
			String[] errorMsgFillIns = {ccd==null?"null":ccd.getCallerVersion()};
			throw new VersionNotSupported(new NLSMessage("DNZZSL400E", errorMsgFillIns));
		}
		
		// Phase 1 (of the method execution)
		CIMClient cc = null;
		// The finally block closes the connection on both the return and the exception path. That
		// includes the case where makeConnection threw and cc is still null.
		try {
			cc = BasicCIMOperations.makeConnection(ccd);
			
			// Phase 2 (of the method execution)
			ZVMInformation zvmInstanceInformation = getZVMSystem(ccd, cc);
			
			// Phase 3 (of the method execution)
			return zvmInstanceInformation;
			
		} 
		finally {
			BasicCIMOperations.closeConnection(cc);
		}
	}
	
	/**
	 * Method modifies the information of a zvm system instance.
	 * 
	 * @param ccd Common data which is used by all commands
	 * @param modifiedZvmInfo The modified zvm system instance information
	 * @return Returns the new zvm system instance information on success
	 * @throws CloseCIMOMException
	 * @throws UnconvertableVersionException
	 * @throws VersionNotSupported 
	 * @throws NotSupportedException
	 * @throws TimeoutException
	 * @throws ClassDoesNotExistException
	 * @throws InstanceDoesNotExistException
	 * @throws ParameterException
	 * @throws CbCProviderException
	 * @throws FailedException
	 * @throws UnkownErrorException
	 * @throws ConnectCIMOMException
	 */
	public static ZVMInformation modifyInformation(CommonCommandData ccd, ZVMInformation modifiedZvmInfo) 
	throws CloseCIMOMException, UnconvertableVersionException, VersionNotSupported, NotSupportedException, TimeoutException, 
	ClassDoesNotExistException, InstanceDoesNotExistException, ParameterException, CbCProviderException, FailedException, 
	UnkownErrorException, ConnectCIMOMException {
		
		// Phase 0 (of the method execution)
		if (!isVersionSupported(ccd)) {
			String[] errorMsgFillIns = {ccd==null?"null":ccd.getCallerVersion()};
			throw new VersionNotSupported(new NLSMessage("DNZZSL401E", errorMsgFillIns));
		}
		
		// Check instance
		checkInstance(modifiedZvmInfo);
		
		// Phase 1 (of the method execution)
		CIMClient cc = null;
		try {
			cc = BasicCIMOperations.makeConnection(ccd);
			
			// Phase 2 (of the method execution)
			
			// Get objectpath
			CIMObjectPath zvmInstanceName = getCIMObjectPathFromObjectReference(modifiedZvmInfo.getInstanceName());
			
			// Convert
			try {
			CIMInstance zvmInstance = CIM_OperatingSystemConverter.convertToCIMInstance(ccd, cc, modifiedZvmInfo);
			
			// Modify instance
			BasicCIMOperations.modifyCIMInstance(ccd, cc,
					zvmInstanceName, zvmInstance);
			} catch (InstanceNotModified e) {
				TWGRas.debug(2147483648L, "Debug: modifyInformation(): " + e.getNLSMessage().getMessageTextWithMessageNumber());
			} catch (InstanceNotModifiable e) {
				TWGRas.debug(2147483648L, "Debug: modifyInformation(): " + e.getNLSMessage().getMessageTextWithMessageNumber());
			} 
			
			// Get again the instance of the z/VM system
			ZVMInformation newZvmInfo = getZVMSystem(ccd, cc);
			
			// Phase 3 (of the method execution)
			return newZvmInfo;
		} 
		finally {
			BasicCIMOperations.closeConnection(cc);
		}
	}
	
	/**
	 * Returns an integer array with at least 2 elements ( = current major interface version and 
	 * current minor interface version) that defines the current version of the CbC element 
	 * running inside the z/VM.
	 * 
	 * @param ccd A pack of common data which are used by all other commands
	 * @return An integer array with at least 2 elements ( = current major interface version and 
	 * current minor interface version) that defines the current version of the CbC element 
	 * running inside the z/VM
	 * @throws UnconvertableVersionException
	 * @throws VersionNotSupported 
	 * @throws CloseCIMOMException
	 * @throws TimeoutException
	 * @throws ClassDoesNotExistException
	 * @throws InstanceDoesNotExistException
	 * @throws ParameterException
	 * @throws CbCProviderException
	 * @throws FailedException
	 * @throws UnkownErrorException
	 * @throws ConnectCIMOMException
	 * @throws NotSupportedManagedObjectException 
	 */
	public static int[] getMajorMinorCbCVersion(CommonCommandData ccd) 
	throws UnconvertableVersionException, VersionNotSupported, CloseCIMOMException, TimeoutException, ClassDoesNotExistException, 
	InstanceDoesNotExistException, ParameterException, CbCProviderException, FailedException, UnkownErrorException, ConnectCIMOMException, 
	NotSupportedManagedObjectException{

		// Phase 0 (of the method execution)
		if (!isVersionSupported(ccd)) {
			String[] errorMsgFillIns = {ccd==null?"null":ccd.getCallerVersion()};
			throw new VersionNotSupported(new NLSMessage("DNZZSL403E", errorMsgFillIns));
		}
	
		// Phase 1 (of the method execution)
		return getMajorMinorCbCVersion(ccd, getZvmOperatingSystemFromMO(ccd.getZvmSystemMO()));
	}
	
	/**
	 * Returns an integer array with at least 2 elements ( = current major interface version and 
	 * current minor interface version) that defines the current version of the CbC element 
	 * running inside the z/VM.
	 * 
	 * @param ccd Common command input data
	 * @param zVMInstanceName Object reference pointing to a z/VM operating system instance
	 * @return An integer array with at least 2 elements ( = current major interface version and 
	 * current minor interface version) that defines the current version of the CbC element 
	 * running inside the z/VM
	 * @throws UnconvertableVersionException
	 * @throws VersionNotSupported 
	 * @throws CloseCIMOMException
	 * @throws TimeoutException
	 * @throws ClassDoesNotExistException
	 * @throws InstanceDoesNotExistException
	 * @throws ParameterException
	 * @throws CbCProviderException
	 * @throws FailedException
	 * @throws UnkownErrorException
	 * @throws ConnectCIMOMException
	 */
	public static int[] getMajorMinorCbCVersion(CommonCommandData ccd, ObjectReference zVMInstanceName) 
	throws UnconvertableVersionException, VersionNotSupported, CloseCIMOMException, TimeoutException, ClassDoesNotExistException, 
	InstanceDoesNotExistException, ParameterException, CbCProviderException, FailedException, UnkownErrorException, ConnectCIMOMException {
		// The reference is converted to a CIM object path first. The private overload then
		// performs its own version check.
		return getMajorMinorCbCVersion(ccd, getCIMObjectPathFromObjectReference(zVMInstanceName));
		
	}
	
	/**
	 * Returns the current version of the interface as a major.minor String.
	 * 
	 * @return The current version of the interface as a major.minor String
	 */
	public static String getCurrentVersion() {
		// The current version is the highest supported minor of the highest supported major. For
		// example, major 2 whose highest minor is 3 gives 2.3.
		int maxCurrentMajorVersion = SupportedVersions.getMaxSupportedMajorZvmCenterVersion();
		MajorMinorVersion mmv = new MajorMinorVersion(maxCurrentMajorVersion,
		SupportedVersions.getMaxSupportedMinorZvmCenterVersionOfMajorZvmCenterVersion(maxCurrentMajorVersion));
		return mmv.toString(); 
	}
	
	/**
	 * Returns the maximum zVM center version supported by the CbC profile version of the managed object.
	 * 
	 * @param ccd Common command input data
	 * @return The zVM center version to run in
	 * @throws VersionNotSupported
	 * @throws UnconvertableVersionException
	 */
	public static String getVersionToRunIn(CommonCommandData ccd) 
	throws VersionNotSupported, UnconvertableVersionException {
		if (ccd != null) {
			ZvmManagedObject zvmMO = (ZvmManagedObject) ccd.getZvmSystemMO();
			String profileVersion = zvmMO.getZvmManagementProfileVersion();
			if (profileVersion != null) {
				// The managed object's profile version, not the caller version, decides the result
				// here.
				return getMaximumZvmCenterVersionSupportedForCbCProfileVersion(new MajorMinorVersion(profileVersion));
			} else {
				throw new UnconvertableVersionException(new NLSMessage("DNZZSL412E") );
			}
		} else {
			throw new UnconvertableVersionException(new NLSMessage("DNZZSL408E") );
		}
	}
	
	/**
	 * Returns true if caller and current version are compatible.
	 * 
	 * @param callerMmv Caller version
	 * @param currentCbCProfileMmv Currently running version
	 * @return true if versions are compatible, false otherwise
	 */
	static boolean isVersionSupported(MajorMinorVersion callerMmv, MajorMinorVersion currentCbCProfileMmv) {
		// The caller's zVM center version is mapped to the highest CbC profile version it can work
		// with. An unknown caller version gives null and counts as unsupported instead of raising
		// an exception.
		MajorMinorVersion lookedUpCbCProfileVersion = SupportedVersions.getMaximumCbCProfileVersionFromZvmCenterVersion(callerMmv);
		if (lookedUpCbCProfileVersion == null) return false;
		return currentCbCProfileMmv.compatibleWith(lookedUpCbCProfileVersion);
	}
	
	/**
	 * Returns true if caller version is supported.
	 * 
	 * @param ccd Common command input data
	 * @return true, if version is supported, false otherwise
	 * @throws UnconvertableVersionException
	 */
	public static boolean isVersionSupported(CommonCommandData ccd) 
	throws UnconvertableVersionException {	
		// Is version supported?
		if (ccd != null) {
			// The check requires a non-null ccd whose managed object is a ZvmManagedObject with a
			// profile version. Otherwise it throws instead of returning false, so every Phase 0
			// check can end in UnconvertableVersionException as well as VersionNotSupported.
			ZvmManagedObject zvmMO = (ZvmManagedObject) ccd.getZvmSystemMO();
			String profileVersion = zvmMO.getZvmManagementProfileVersion();
			if (profileVersion != null) {
				return isVersionSupported(new MajorMinorVersion(ccd.getCallerVersion()), new MajorMinorVersion(profileVersion));
			} else {
				// No Profile version
				throw new UnconvertableVersionException(new NLSMessage("DNZZSL413E") );
			}
		} else {
			// No ccd is available, version cannot be checked
			throw new UnconvertableVersionException(new NLSMessage("DNZZSL404E") );
		}
	}
	
	/**
	 * The major version is converted to an integer and returned.
	 * 
	 * @param version A string in format major.minor
	 * @return An integer representing the major version
	 * @throws UnconvertableVersionException
	 */
	static int convertMajorVersion(String version) 
	throws UnconvertableVersionException {
		// For example, "3.1" gives 3.
		MajorMinorVersion mmv = new MajorMinorVersion(version);
		return mmv.getMajor();        
	}
	
	/**
	 * The minor version is converted to an integer and returned.
	 * 
	 * @param version A string in format major.minor
	 * @return An integer representing the minor version
	 * @throws UnconvertableVersionException
	 */
	static int convertMinorVersion(String version) 
	throws UnconvertableVersionException {
		// For example, "3.1" gives 1.
		MajorMinorVersion mmv = new MajorMinorVersion(version);
		return mmv.getMinor();        
	}
	
	/**
	 * Returns the maximal zVM center version supported by given CbC version. This information
	 * is more or less encoded in the SupportedVersion class or its derived classes.
	 * 
	 *  @param cbcMmc Given CbC version
	 *  @return A supported zVM center version
	 *  @exception VersionNotSupported
	 */
	private static String getMaximumZvmCenterVersionSupportedForCbCProfileVersion(MajorMinorVersion cbcMmc) 
	throws VersionNotSupported {
		
		// A null version, or one whose major fails these bound checks, is rejected before any
		// table lookup.
		if ( cbcMmc == null || (cbcMmc.getMajor()-1 > SupportedVersions.getMaxSupportedMajorCbCVersion()) 
				|| (cbcMmc.getMajor() < SupportedVersions.getMinSupportedMajorCbCVersion()) ) {
			String[] errorMsgFillIns = {cbcMmc==null?"null":cbcMmc.toString()};
			throw new VersionNotSupported(new NLSMessage("DNZZSL410E", errorMsgFillIns));
		}
		
		int foundMinorCbCVersion = SupportedVersions.getMaxSupportedMinorCbCVersionOfMajorMinorCbCVersion(cbcMmc.getMajor(), cbcMmc.getMinor());
		// -1 means the given major has no matching supported minor. For example, if CbC version
		// 4.2 has no match under major 4, the highest supported minor of the next lower supported
		// major is used, and that version's zVM center version is returned.
		if (foundMinorCbCVersion == -1) {
			// No supported minor version found, fall back to a lower major version
			int foundMajorCbCVersion = SupportedVersions.getOneLowerMaxSupportedMajorCbCVersionOfMajorCbCVersion(cbcMmc.getMajor());
			// Without a lower supported major there is nothing to fall back to, so the given
			// version is reported as not supported.
			if (foundMajorCbCVersion == -1) {
				// No lower major version exists
				String[] errorMsgFillIns = {cbcMmc.toString()};
				throw new VersionNotSupported(new NLSMessage("DNZZSL409E", errorMsgFillIns));				
			} else {
				foundMinorCbCVersion = SupportedVersions.getMaxSupportedMinorCbCVersionOfMajorCbCVersion(foundMajorCbCVersion);
				return SupportedVersions.getSupportedMajorMinorZvmCenterVersionFromMajorMinorCbCVersion(new MajorMinorVersion(foundMajorCbCVersion,foundMinorCbCVersion)).toString();				
			}
		} else {
			return SupportedVersions.getSupportedMajorMinorZvmCenterVersionFromMajorMinorCbCVersion(new MajorMinorVersion(cbcMmc.getMajor(),foundMinorCbCVersion)).toString();
		}
		
	}
	
	/**
	 * From a given instance name object path of IBM_ZvmOperatingSystem the associated IBM_ZvmComputerSystem instance name is returned.
	 * 
	 * @param ccd A pack of common data which are used by all commands
	 * @param cc A reference to a CIM client
	 * @param zVMOperatingSystemInstanceName An instance name object path of IBM_ZvmOperatingSystem 
	 * @return The associated IBM_ZvmComputerSystem instance name is returned.
	 * @throws ParameterException
	 * @throws NotSupportedException
	 * @throws CbCProviderException
	 * @throws FailedException
	 * @throws UnkownErrorException
	 * @throws InstanceDoesNotExistException
	 * @throws ConnectCIMOMException 
	 */
	private static CIMObjectPath getZvmCSFromZvmOS(CommonCommandData ccd, CIMClient cc, CIMObjectPath zVMOperatingSystemInstanceName) 
	throws ParameterException, NotSupportedException, CbCProviderException, FailedException, UnkownErrorException, InstanceDoesNotExistException, ConnectCIMOMException {
		
		// The association goes through IBM_ZvmRunningVMOS, from the operating system in the
		// Dependent role to the computer system in the Antecedent role.
		Enumeration enumOfCompSys = getInstanceAssociatorNames(ccd,cc,
				zVMOperatingSystemInstanceName, 
				"IBM_ZvmRunningVMOS",
				"IBM_ZvmComputerSystem",
				"Dependent",
				"Antecedent");
		
		// Return the first computer system associated with the z/VM instance, if any
		if (enumOfCompSys.hasMoreElements()) {
			return (CIMObjectPath) enumOfCompSys.nextElement();
		} else {
			// Finding no associated computer system is an error. It is logged, then thrown as
			// InstanceDoesNotExistException.
			String[] errorMsgFillIns = {"IBM_ZvmComputerSystem", zVMOperatingSystemInstanceName==null?"null":zVMOperatingSystemInstanceName.toString()};
			NLSMessage errorMessage = new NLSMessage("DNZZSL406E", errorMsgFillIns);
    		TWGRas.error(2147483648L, "Error: getInformation(): " + errorMessage.getMessageTextWithMessageNumber());
			throw new InstanceDoesNotExistException(errorMessage);
		}
		
	}
	
	/**
	 * Returns an integer array with at least 2 elements ( = major interface version and minor interface version) 
	 * that defines some version of the CbC element represented.
	 * Parameter zVMInstanceName defines which instance should be used for retrieving the version information. 
	 * The bounds of the methods are based on the given parameters.
	 * 
	 * @param ccd A pack of common data which are used by all other commands
	 * @param zVMInstanceName An instance name object path
	 * @return An integer array with at least 2 elements ( = major interface version and minor interface version) 
	 * that defines some version of the CbC element represented.
	 * @throws UnconvertableVersionException
	 * @throws VersionNotSupported 
	 * @throws CloseCIMOMException
	 * @throws TimeoutException
	 * @throws ClassDoesNotExistException
	 * @throws InstanceDoesNotExistException
	 * @throws ParameterException
	 * @throws CbCProviderException
	 * @throws FailedException
	 * @throws UnkownErrorException
	 * @throws ConnectCIMOMException
	 */
	private static int[] getMajorMinorCbCVersion(CommonCommandData ccd, CIMObjectPath zVMInstanceName) 
	throws UnconvertableVersionException, VersionNotSupported, CloseCIMOMException, TimeoutException, ClassDoesNotExistException, 
	InstanceDoesNotExistException, ParameterException, CbCProviderException, FailedException, UnkownErrorException, ConnectCIMOMException{
		// Version ok?
		if(!isVersionSupported(ccd)) {
    		// Version not supported
    		TWGRas.error(2147483648L, "Zvm Server Layer - getMajorMinorCbCVersion Error: Version '" +
    				(ccd==null?"null":ccd.getCallerVersion()) +  "' is not supported.");
    		
    		String[] errorMsgFillIns = {ccd==null?"null":ccd.getCallerVersion()};
    	
    		NLSMessage errorMessage = new NLSMessage("DNZZSL402E", errorMsgFillIns);
    		TWGRas.error(2147483648L, "Zvm Server Layer - getMajorMinorCbCVersion error: " + errorMessage.getMessageTextWithMessageNumber());
    		throw new VersionNotSupported(errorMessage);	
    	} else {			
    		CIMClient cc = null;
    		try {
    			// Phase 1 (of the method execution)				
    			cc = BasicCIMOperations.makeConnection(ccd);
    			
    			// Phase 2 (of the method execution)
    			CIMInstance instance = getInstance(ccd, cc, zVMInstanceName, BasicCbCAndCIMNames.PROPERTY_LIST_ZVM_PROFILE_VERSION);
    			
    			// Phase 3 (of the method execution)
    			String profileVersion = getStringValue(instance.getProperty(BasicCbCAndCIMNames.PROPERTY_LIST_ZVM_PROFILE_VERSION[0]));
    			
    			// Phase 4 (of the method execution)
    			MajorMinorVersion mmv = new MajorMinorVersion(profileVersion);
    			// The array always has exactly two elements. For example, a profile version of 2.1
    			// yields {2, 1}.
    			int result[] = {mmv.getMajor(), mmv.getMinor()};
    			return result;
    		}
    		finally {
    			closeConnection(cc);
    		}
    	}
	}

	/**
	 * Checks the instance if all needed data are provided.
	 * 
	 * @param instance A ZVMInformation object
	 */
	private static void checkInstance(ZVMInformation instance) {
	}
	
	/**
	 * Returns information about the z/VM system as seen by the CbC element.
	 * 
	 * @param ccd A pack of common data which are used by all other commands
	 * @param cc A reference to a CIM client
	 * @return A ZVMInformation object
	 * @throws NotSupportedException
	 * @throws TimeoutException
	 * @throws ClassDoesNotExistException
	 * @throws InstanceDoesNotExistException
	 * @throws ParameterException
	 * @throws CbCProviderException
	 * @throws FailedException
	 * @throws UnkownErrorException
	 * @throws ConnectCIMOMException
	 */
	private static ZVMInformation getZVMSystem(CommonCommandData ccd, CIMClient cc) 
	throws NotSupportedException, TimeoutException, ClassDoesNotExistException, InstanceDoesNotExistException, ParameterException, 
	CbCProviderException, FailedException, UnkownErrorException, ConnectCIMOMException {
		
		// Enumerates all instances of class IBM_ZvmOperatingSystem, describing the running VM system. 
		Enumeration enumInstanceNames = enumerateInstanceNames(ccd, cc, "IBM_ZvmOperatingSystem");
		
		// Collect the instance names
		Vector vec = new Vector();
		// The names are collected first so the count can be checked. Zero instances throws
		// InstanceDoesNotExistException. More than one is logged, and the first in enumeration
		// order is used.
		while (enumInstanceNames.hasMoreElements()) { 
			vec.add(enumInstanceNames.nextElement());
		}
		
		// Are more z/VM systems installed?
		if (vec.size() > 1) {
			TWGRas.entry(2147483648L, "Zvm Server Layer - getZVMSystem() Warning: Multiple instances of z/VM");
    	} else {
    		// Is there any z/VM CIM class installed? 
    		if (vec.size() == 0) {
    			NLSMessage errorMessage = new NLSMessage("DNZZSL405E");
    			TWGRas.error(2147483648L, "Zvm Server Layer - getZVMSystem() Error: " + errorMessage.getMessageTextWithMessageNumber());
    			throw new InstanceDoesNotExistException(errorMessage);
    		} else {
    			TWGRas.debug(2147483648L, "Zvm Server Layer - getZVMSystem() Debug: Found one z/VM instances");
    		}
    	}
		// Get first found z/VM operating system instance name
		CIMObjectPath zVMOperatingSystemInstanceName = (CIMObjectPath) vec.get(0);
		
		TWGRas.debug(2147483648L, "Zvm Server Layer - getZVMSystem() Debug: z/VM instance name: " + zVMOperatingSystemInstanceName);
		
		// Get the specific instance
		CIMInstance instance = getInstance(ccd, cc, zVMOperatingSystemInstanceName);
		
		TWGRas.debug(2147483648L, "Zvm Server Layer - getZVMSystem() Debug: Retrieved a z/VM instance");
		
		/******************************************************
		 * Find the associated computer system instance 
		 ******************************************************/
		
		CIMObjectPath zVMComputerSysInstanceName = null;

		TWGRas.debug(2147483648L, 
				"Zvm Server Layer - getZVMSystem() Debug: Retrieving z/VM computer system instance name");
		
		zVMComputerSysInstanceName = getZvmCSFromZvmOS(ccd, cc, 
				zVMOperatingSystemInstanceName);
		
		TWGRas.debug(2147483648L, 
				"Zvm Server Layer - getZVMSystem() Debug: Retrieved z/VM computer system instance name: "
				+ zVMComputerSysInstanceName);

		/******************************************************
		 * Find the associated provisioning services instances 
		 ******************************************************/
		
		ArrayList provisioningServices = new ArrayList();
		
		if (zVMComputerSysInstanceName != null) {

			// Get the associated provisioning services
			Enumeration enumInstanceAssoc = getInstanceAssociators(ccd, cc,
					zVMComputerSysInstanceName, "CIM_HostedService",
					"CIM_Service", "Antecedent", 
					"Dependent",
					BasicCbCAndCIMNames.PROPERTY_LIST_ELEMENTNAME_DESCRIPTION
					);

			TWGRas.debug(2147483648L, 
					"Zvm Server Layer - getZVMSystem() Debug: Retrieved associated provisioning services of the z/VM instance");

			// Convert to list of provisioning services (each element in the ArrayList is an instance of NameDescriptionAndInstanceNameSet)
			provisioningServices = 
				CIM_NameDescriptionInstanceNameConverter.convertToArrayListOfNameDescriptionAndInstanceNameSet(enumInstanceAssoc);

		}
		
		// Convert the information out of the instance.
		ZVMInformation zvmInstanceInformation = CIM_OperatingSystemConverter.convertToZVMInformation(instance,
				zVMOperatingSystemInstanceName, zVMComputerSysInstanceName, provisioningServices);

		return zvmInstanceInformation;		
	}
}

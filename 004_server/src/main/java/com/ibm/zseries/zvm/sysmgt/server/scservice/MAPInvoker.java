/*
 * Calls named methods on the z/VM administration service instance through a CIMOM connection: Java
 * input values are wrapped as CIM arguments, and CIM output arguments come back as plain Java
 * objects. Each typed wrapper picks a method name and parameter names, flags whether an audit log
 * entry is written, calls invokeMethod, and may check the shape of the result. Administration
 * service instance names are cached per managed object id in one static table shared by all
 * callers. The helpers at the end build and parse object references whose Name key is a
 * dot-separated string.
 */
package com.ibm.zseries.zvm.sysmgt.server.scservice;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.CbCProviderException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ClassDoesNotExistException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.CloseCIMOMException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ConnectCIMOMException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.FailedException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.InstanceDoesNotExistException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.NotSupportedException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.UnkownErrorException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.CommonCommandData;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.cimhandling.BasicCIMOperations;
import com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.ZvmManagedObject;
import com.tivoli.twg.engine.TWGManagedObject;
import com.tivoli.twg.engine.TWGPersistentObject;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.sblim.wbem.cim.CIMArgument;
import org.sblim.wbem.cim.CIMDataType;
import org.sblim.wbem.cim.CIMValue;
import org.sblim.wbem.client.CIMClient;

/**
 * All members are static; connecting, executing and closing go through the inherited
 * makeConnection, executeMethod and closeConnection.
 */
public class MAPInvoker extends BasicCIMOperations {
	
	/**
	 * hash from zVMMoid to Object containing ADMINISTRATION_SERVICE ObjectReferences
	 */
	private static Hashtable _adminServiceInstanceNames = new Hashtable();
	
	/**
	 * The service instance is looked up by the key
	 * "IBM_ZvmAdministrationService.ZVM_ADMINISTRATION_SERVICE", built by joining these two
	 * constants with a dot.
	 */
	private static final String ADMINISTRATION_SERVICE_CLASS = "IBM_ZvmAdministrationService";
	private static final String ADMINISTRATION_SERVICE_NAME = "ZVM_ADMINISTRATION_SERVICE";
	
	/**
	 * Each parameter-name array lines up by index with the values passed to invokeMethod: name i
	 * labels inParms[i].
	 */
	private static final String GET_VMRM_CONFIGURATION = "GetVMRMConfigurationR1";
	private static final String[] GET_VMRM_CONFIGURATION_OUTPARAMS = {
		"VMRMConfigurationData"
	};
	
	private static final String SET_VMRM_CONFIGURATION = "SetVMRMConfigurationR1";
	private static final String[] SET_VMRM_CONFIGURATION_INPARAMS = {
		"VMRMConfigurationData"
	};
	
	private static final String ATTACH_MINIDISKS = "AttachMinidisksR1";
	private static final String[] ATTACH_MINIDISKS_INPARAMS = {
		"UserId", "MinidisksData"
	};
	
	private static final String DETACH_MINIDISKS = "DetachMinidisksR1";
	private static final String[] DETACH_MINIDISKS_INPARAMS = {
		"UserId", "MinidisksData"
	};
	
	private static final String SET_NETWORK_PORT_CONFIGURATION = "SetNetworkPortConfigurationR1";
	private static final String[] SET_NETWORK_PORT_CONFIGURATION_INPARAMS = {
		"UserId",
		"NetworkPorts",
		"NetworkPortsSettingData"
	};
	
	private static final String GET_OSA_ADAPTORS = "GetOSAAdaptersR1";
	private static final String[] GET_OSA_ADAPTORS_OUTPARAMS = {
		"OSAAdapters"
	};
	
	private static final String GET_GUEST_LANS = "GetGuestLANsR1";
	private static final String[] GET_GUEST_LANS_OUTPARAMS = {
		"GuestLANs"
	};
	
	/**
	 * Runs one CIM method call in this order: resolve the managed object, find the service
	 * instance (cached or looked up), connect, convert inputs, execute, close, convert outputs.
	 * Returns one entry per output argument, in the order executeMethod filled them. An entry
	 * stays null when its argument or value is null. Returns an empty array when there are no
	 * outputs.
	 */
	public static Object[] invokeMethod(
		CommonCommandData ccd,
		long zVMMoid,
		String method,
		Object[] inParms,
		String[] inParmsNames,
		String[] outParmsNames
	) throws MAPException {
		PrintLog.debug("MAPInvoker.InvokeMethod: zVMMoid " + zVMMoid + " Method " + method);
		
		Vector inputMethodParams = new Vector();
		Vector outputMethodParams = new Vector();
		
		// get name of zVM_administration_service
		int zVMPid = TWGPersistentObject.toPersistID(zVMMoid);
		ZvmManagedObject zvmMO = (ZvmManagedObject) TWGManagedObject.getManagedObjectByID(zVMPid);
		// The resolved managed object is stored on ccd before makeConnection(ccd) runs, so the
		// connection step receives the same ccd that now holds it.
		ccd.setZvmSystemMO(zvmMO);
		
		PrintLog.debug("MAPInvoker.InvokeMethod: zvmMO found1");
		// The key is the boxed zVMMoid. After the first successful lookup for a system, later
		// calls skip getInstanceNameOfZvmService.
		ObjectReference adminServiceInstanceName = (ObjectReference) _adminServiceInstanceNames.get(new Long(zVMMoid));
		if (adminServiceInstanceName == null) {
			adminServiceInstanceName =
				zvmMO.getInstanceNameOfZvmService(
					ADMINISTRATION_SERVICE_CLASS
						+ "."
						+ ADMINISTRATION_SERVICE_NAME);
			// A failed lookup throws before anything is cached, so the next call for the same
			// system tries the lookup again.
			if (adminServiceInstanceName == null) {
				throw new MAPException(
					SCResource.getString(
						"MAPInvoker.ZvmAdministrationService_was_not",
						"ZvmAdministrationService was not located"));
			}
			_adminServiceInstanceNames.put(new Long(zVMMoid), adminServiceInstanceName);
		}

		PrintLog.debug("MAPInvoker.InvokeMethod: adminServiceInstanceName found: " + adminServiceInstanceName);

		CIMClient cc;
		try {
			// Connection failures become a MAPException made of the localized "Cannot connect to
			// the MAP:" prefix plus the original message. No connection exists yet, so there is
			// nothing to close here.
			cc = makeConnection(ccd);
		} catch (ConnectCIMOMException e) {
			PrintLog.error(e);
			throw new MAPException(
				SCResource.getString(
					"MAPInvoker.Cannot_connect_to",
					"Cannot connect to the MAP:\n")
					+ e.getMessage());
		}

		PrintLog.debug("MAPInvoker.InvokeMethod: connection made");
		
		// get input parms
		if (inParms != null) {
			// inParmsNames must have at least as many entries as inParms; a shorter array causes
			// ArrayIndexOutOfBoundsException. A null inParms sends the call with no input
			// arguments.
			for (int i = 0; i < inParms.length; i++) {
				// need to xform to CIMValue
				CIMDataType type = null;
				Object parm = inParms[i];
				// A String[] is copied into a Vector and typed as a string array whose size is the
				// element count. For example, {"a","b"} becomes a two-element Vector with a
				// STRING_ARRAY type of size 2.
				if (parm instanceof String[]) {
					String[] parmA = (String[])parm;
					Vector parmV = new Vector();
					for (int j = 0; j < parmA.length; j++) {
						parmV.addElement(parmA[j]);
					}
					
					type = new CIMDataType(CIMDataType.STRING_ARRAY, parmV.size());
					inputMethodParams.add(new CIMArgument(inParmsNames[i], new CIMValue(parmV, type)));
				}
				else {
					// Every other value, including a plain String such as a userid, is sent with
					// the same predefined type code.
					type = CIMDataType.getPredefinedType(8);
					inputMethodParams.add(new CIMArgument(inParmsNames[i], new CIMValue(parm, type)));
				}
			}
		}
		
		// Each listed checked exception becomes the same MAPException, whose text is the localized
		// "Execute method <method> failed:" plus the cause's message. Unchecked exceptions pass
		// through unchanged.
		try {
			executeMethod(
				ccd,
				cc,
				getCIMObjectPathFromObjectReference(adminServiceInstanceName),
				method,
				inputMethodParams,
				outputMethodParams);
		} catch (ClassDoesNotExistException e) {
			PrintLog.error(e);
			throw new MAPException(
				SCResource.getFString(
					"MAPInvoker.Execute_method_",
					"Execute method {0} failed:",
					method)
					+ " "
					+ e.getMessage());
		} catch (CbCProviderException e) {
			PrintLog.error(e);
			throw new MAPException(
				SCResource.getFString(
					"MAPInvoker.Execute_method_",
					"Execute method {0} failed:",
					method)
					+ " "
					+ e.getMessage());
		} catch (FailedException e) {
			PrintLog.error(e);
			throw new MAPException(
				SCResource.getFString(
					"MAPInvoker.Execute_method_",
					"Execute method {0} failed:",
					method)
					+ " "
					+ e.getMessage());
		} catch (UnkownErrorException e) {
			PrintLog.error(e);
			throw new MAPException(
				SCResource.getFString(
					"MAPInvoker.Execute_method_",
					"Execute method {0} failed:",
					method)
					+ " "
					+ e.getMessage());
		} catch (InstanceDoesNotExistException e) {
			PrintLog.error(e);
			throw new MAPException(
				SCResource.getFString(
					"MAPInvoker.Execute_method_",
					"Execute method {0} failed:",
					method)
					+ " "
					+ e.getMessage());
		} catch (NotSupportedException e) {
			PrintLog.error(e);
			throw new MAPException(
				SCResource.getFString(
					"MAPInvoker.Execute_method_",
					"Execute method {0} failed:",
					method)
					+ " "
					+ e.getMessage());
		} catch (ConnectCIMOMException e) {
			PrintLog.error(e);
			throw new MAPException(
				SCResource.getFString(
					"MAPInvoker.Execute_method_",
					"Execute method {0} failed:",
					method)
					+ " "
					+ e.getMessage());
		} finally {
			// The connection is closed whether executeMethod returned or threw. A close failure is
			// only logged, so it never replaces the MAPException already being thrown or discards
			// the result.
			try {
				closeConnection(cc);
			} catch (CloseCIMOMException e1) {
				PrintLog.error(e1);
			}
		}
		PrintLog.debug(
			"MAPInvoker.InvokeMethod: after executeMethod " + method);
		
		// Output values are unwrapped from CIMArgument to CIMValue to the raw Java object.
		// Array-typed CIM values are expected to arrive as a Vector, which getGuestLans and
		// GetOSAAdapters check for.
		Object[] outParms = new Object[0];
		if (outputMethodParams.size() > 0 ) {
			outParms = new Object[outputMethodParams.size()];
			for (int i = 0; i < outParms.length; i++) {
				CIMArgument cArg = (CIMArgument) outputMethodParams.elementAt(i);
				PrintLog.debug("got CIMArgument " + cArg);
				if (cArg != null) {
					CIMValue cVal = cArg.getValue();
					PrintLog.debug("got CIMValue " + cVal);
					if (cVal != null) {
						Object outParm = cVal.getValue();
						PrintLog.debug("got outParm " + outParm + " of type " + (outParm != null ? outParm.getClass() : null));
						outParms[i] = outParm;
					}
				}
            }
		}
		
		return outParms;
	}
	
	/**
	 * Marked not to write the audit log, while the set, attach, detach and port-configuration
	 * calls set it to true. Returns the first output only when it is a String; an empty result, a
	 * null or any other type throws MAPException.
	 */
	public static String getVMRMConfiguration(CommonCommandData ccd, long zVMMoid)
		throws MAPException {
		ccd.setWriteAuditLog(false);
		Object[] outParms = invokeMethod(
			ccd, 
			zVMMoid,
			GET_VMRM_CONFIGURATION,
			null,
			null,
			GET_VMRM_CONFIGURATION_OUTPARAMS);
			
		if (outParms.length > 0 && outParms[0] instanceof String) {
			String config = (String) outParms[0];
			PrintLog.debug("getVMRMGoals got: \n" + config);
			return config;
		}
		else { // no data
			throw new MAPException(
				SCResource.getString(
					"MAPInvoker.Empty_VMRM_configuration",
					"Empty VMRM configuration data retrieved"));
		}
	}
	
	/**
	 * Sends the configuration as one plain-typed argument and asks for no outputs, so any returned
	 * values are ignored. Failures surface only as MAPException.
	 */
	public static void setVMRMConfiguration(
		CommonCommandData ccd, 
		long zVMMoid, 
		String config)
		throws MAPException {
		ccd.setWriteAuditLog(true);
		Object[] inParms = new Object[]{config};
		invokeMethod(
			ccd, 
			zVMMoid, 
			SET_VMRM_CONFIGURATION, 
			inParms,
			SET_VMRM_CONFIGURATION_INPARAMS,
			null);
	}
	
	/**
	 * The userid goes as a plain value and minidiskData as a string array, matching "UserId" and
	 * "MinidisksData" by position.
	 */
	public static void attachMinidisks(
		CommonCommandData ccd,
		long zVMMoid,
		String userid,
		String[] minidiskData)
	throws MAPException {
		ccd.setWriteAuditLog(true);
		Object inParms[] = new Object[] {userid, minidiskData};
		invokeMethod(
			ccd, 
			zVMMoid, 
			ATTACH_MINIDISKS, 
			inParms,
			ATTACH_MINIDISKS_INPARAMS,
			null);
	}
	
	/**
	 * Same argument layout as attachMinidisks; only the CIM method name differs.
	 */
	public static void detachMinidisks(
		CommonCommandData ccd,
		long zVMMoid,
		String userid,
		String[] minidiskData)
	throws MAPException {
		ccd.setWriteAuditLog(true);
		Object inParms[] = new Object[] {userid, minidiskData};
		invokeMethod(
			ccd, 
			zVMMoid, 
			DETACH_MINIDISKS, 
			inParms,
			DETACH_MINIDISKS_INPARAMS,
			null);
	}
	
	/**
	 * @return An array of Strings of Guest LAN names.
	 */
	public static String[] getGuestLans (
		CommonCommandData ccd, 
		long zVMMoid) 
		throws MAPException {
		// A Vector result is copied element by element. An empty Vector gives an empty array, and
		// a non-String element throws ClassCastException. An empty result or any result other than
		// a Vector throws MAPException.
		ccd.setWriteAuditLog(false);
		Object[] outParms = invokeMethod(
			ccd,
			zVMMoid,
			GET_GUEST_LANS,
			null,
			null,
			GET_GUEST_LANS_OUTPARAMS);
			
		String[] lans = null;
		PrintLog.debug("getGuestLans outParms.length " + outParms.length + " outParms[0] class "
			+ (outParms.length > 0 && outParms[0] != null ? outParms[0].getClass() : null));
		if (outParms.length > 0 && outParms[0] instanceof Vector) {
			Vector vecParm = (Vector) outParms[0];
			lans = new String[vecParm.size()];
			for (int i = 0; i < lans.length; i++) {
				lans[i] = (String) vecParm.elementAt(i);
			}
			return lans;
		}
		// otherwise
		throw new MAPException(
			SCResource.getString(
				"MAPInvoker.No_guest_LANs",
				"No guest LANs parameter received"));
	}
	
    /**
     * @return An array of Strings of OSA port names.
     */
    public static String[] GetOSAAdapters(
		CommonCommandData ccd, 
		long zVMMoid) 
		throws MAPException {
		// Follows the same steps as getGuestLans but calls the OSA adapter method. A missing or
		// non-Vector result raises the "No OSAs parameter received" error.
		ccd.setWriteAuditLog(false);
		Object[] outParms = invokeMethod(
			ccd,
			zVMMoid,
			GET_OSA_ADAPTORS,
			null,
			null,
			GET_OSA_ADAPTORS_OUTPARAMS);
			
		String[] osas = null;
		PrintLog.debug("GetOSAAdapters outParms.length " + outParms.length + " outParms[0] class "
			+ (outParms.length > 0 && outParms[0] != null ? outParms[0].getClass() : null));
		if (outParms.length > 0 && outParms[0] instanceof Vector) {
			Vector vecParm = (Vector) outParms[0];
			osas = new String[vecParm.size()];
			for (int i = 0; i < osas.length; i++) {
				osas[i] = (String) vecParm.elementAt(i);
			}
			return osas;
		}
		// otherwise
		throw new MAPException(
			SCResource.getString(
				"MAPInvoker.No_OSAs_parameter",
				"No OSAs parameter received"));
    }

	/**
	 * Three inputs are paired by position with "UserId", "NetworkPorts" and
	 * "NetworkPortsSettingData". Both arrays are sent as string arrays, and a null array is sent
	 * as a plain value.
	 */
	public static void SetNetworkPortConfiguration(
		CommonCommandData ccd, 
		long zVMMoid, 
		String userid,
		String[] networkPorts,
		String[] networkPortsSettingData) 
		throws MAPException {
		ccd.setWriteAuditLog(true);
		Object inParms[] = new Object[] {userid, networkPorts, networkPortsSettingData};
		invokeMethod(
			ccd, 
			zVMMoid, 
			SET_NETWORK_PORT_CONFIGURATION, 
			inParms,
			SET_NETWORK_PORT_CONFIGURATION_INPARAMS,
			null);
	}
	
	/**
	 * the userid is part of the Name part of the objectPath
	 * the Name part is of the type IBM_ZVM_VM_Instance
	 * class-name.system-name.userid
	 */
	public static String getUserId(ObjectReference container) {
		// Takes the text after the last dot. For example, "cls.ZVM1.LINUX01" gives "LINUX01". A
		// name with no dot, or one ending in a dot, gives null, as does a missing or non-String
		// Name key.
		String name = getObjectReferenceValue(container, "Name");
		if (name != null) {
			int ind = name.lastIndexOf('.');
			if (ind != -1 && ind != name.length()-1) {
				return name.substring(ind+1);
			}
			else {
				return null;
			}						
		}
		else {
			return null;
		}
	}

	/**
	 * constructs a container object path from the systemName and the userId
	 * <pre>
	 * CreationClassName=IBM_ZvmVirtualComputerSystem, Name=systemName.userId
	 * </pre>
	 * 
	 * @param systemName
	 *            , the name of the zVM on which a vm was defined
	 * @param userId
	 *            , userid of the VM
	 * @return container, the container objectReference
	 */
	public static ObjectReference getContainer (
		String systemName, 
		String userId) {
		// Builds Name as systemName + "." + userId. For example, ("ZVM1", "LINUX01") gives
		// "ZVM1.LINUX01", and getUserId on the result returns "LINUX01". The round trip breaks if
		// userId itself contains a dot, because getUserId splits at the last dot.
		HashMap keysNameValue = new HashMap();

		keysNameValue.put("CreationClassName", "IBM_ZvmVirtualComputerSystem");
		keysNameValue.put("Name", systemName + "." + userId);

		ObjectReference container =
			new ObjectReference(
				"",
				"",
				"IBM_ZvmVirtualComputerSystem",
				keysNameValue);
		
		PrintLog.debug("From handmade ObjectReference: " + container);
		return container;
	}
	
	/**
	 * Returns null for a null reference, a null key, a reference without a key map, a missing key,
	 * or a value that is not a String. It never throws for these cases.
	 */
	public static String getObjectReferenceValue(ObjectReference obref, String key) {
		if (obref == null || key == null) {
			return null;
		}
		
		HashMap keysNameValue = obref.getKeysNameValue();
		if (keysNameValue == null) {
			return null;
		}
		
		Object obj = obref.getKeysNameValue().get(key);
		if (obj != null && obj instanceof String) {
			return (String)obj;
		}
		else {
			return null;
		}
	}
}

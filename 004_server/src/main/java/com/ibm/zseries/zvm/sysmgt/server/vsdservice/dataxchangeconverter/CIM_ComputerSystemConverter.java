/*
 * Translates between sblim CIM computer-system instances and the ContainerInformation
 * data-exchange object. Reading pulls each property by its CIM name through value getters
 * inherited from BasicCIMOperations. It combines them with processor, memory, port, disk and guest
 * OS objects the caller has already converted. Writing gathers the container's modified values
 * into a map from property name to typed CIMValue and passes it to generateCIMInstance to build an
 * IBM_ZvmVirtualComputerSystem instance. When the container was not modified, writing throws an
 * informational exception instead. The status methods read the OperationalStatus array of an
 * instance.
 */
package com.ibm.zseries.zvm.sysmgt.server.vsdservice.dataxchangeconverter;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.MemoryInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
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
import java.util.HashMap;
import java.util.Vector;

import org.sblim.wbem.cim.CIMDataType;
import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.cim.CIMValue;
import org.sblim.wbem.client.CIMClient;

/**
 * Converts a CIM_ComputerSystem into a Container.
 */

public class CIM_ComputerSystemConverter extends BasicCIMOperations {

	
	/**
	 * Converts CIMInstance into ContainerInformation.
	 * @param instanceName The CIM instance path.
	 * @param instance The CIM instance.
	 * @param listOfProcessors The list of associated ProcessorInformation objects.
	 * @param memory The associated MemoryInformation object.
	 * @return The filled ContainerInformation object.
	 * @throws ParameterException
	 */
	public static ContainerInformation convertToContainerInformation(CIMObjectPath instanceName, CIMInstance instance, ArrayList listOfProcessors, MemoryInformation memory, ArrayList listOfNetworkPorts, ArrayList listOfLogicalDisks, NameDescriptionAndInstanceNameSet defaultBootGuestOS, NameDescriptionAndInstanceNameSet runningGuestOS) throws ParameterException {
		// The constructor arguments are positional, so this property order must match
		// ContainerInformation's constructor exactly. The processor, memory, port, disk and guest
		// OS arguments are passed through unchanged rather than read from the instance.
		ContainerInformation containerInfo = new ContainerInformation(
			getObjectReferenceFromCIMObjectPath(instanceName),
			getStringValue(instance.getProperty("Description")),
			getStringValue(instance.getProperty("ElementName")),
			getIntArrayValue(instance.getProperty("Dedicated")),
			getStringValue(instance.getProperty("EnforceLimit")),
			getStringArrayValue(instance.getProperty("IdentifyingDescriptions")),
			getLongValue(instance.getProperty("Limit")),
			getStringValue(instance.getProperty("LimitType")),
			getLongValue(instance.getProperty("Share")),
			getStringValue(instance.getProperty("ShareType")),
			getIntArrayValue(instance.getProperty("OperationalStatus")),
			getStringValue(instance.getProperty("Name")),
			getStringArrayValue(instance.getProperty("StatusDescriptions")),
			getStringValue(instance.getProperty("UserClass")),
			getStringValue(instance.getProperty("PrimaryOwnerName")),
			getStringValue(instance.getProperty("PrimaryOwnerContact")),
			getStringValue(instance.getProperty("Password")),
			getStringValue(instance.getProperty("UserId")),
			getStringArrayValue(instance.getProperty("Roles")),
			getStringArrayValue(instance.getProperty("OtherIdentifyingInfo")),
			listOfProcessors,
			memory,
			listOfNetworkPorts,
			listOfLogicalDisks,
			defaultBootGuestOS,
			runningGuestOS);
		
		// The returned object pairs the instance's object reference with its property values.
		return containerInfo;
	}
	
	
	/**
	 * Converts a ContainerInformation into a CIMInstance.
	 * @param ccd
	 * @param cc
	 * @param containerInfo The ContainerInformation object.
	 * @return The CIMInstance of type IBM_ZvmVirtualComputerSystem.
	 * @throws InstanceNotModifiable
	 * @throws ClassDoesNotExistException
	 * @throws ParameterException
	 * @throws CbCProviderException
	 * @throws FailedException
	 * @throws UnkownErrorException
	 * @throws ConnectCIMOMException
	 */
	public static CIMInstance convertToCIMInstance(CommonCommandData ccd, CIMClient cc, ContainerInformation containerInfo) throws
		InstanceNotModifiable,
   		InstanceNotModified,
   		ClassDoesNotExistException,
   		ParameterException,
		CbCProviderException,
   		FailedException,
   		UnkownErrorException,
   		ConnectCIMOMException {
		// Only a container flagged as modified is converted; otherwise InstanceNotModified with
		// message DNZZSM913I is thrown.
		if (containerInfo.wasModified()) {
			HashMap parameters = new HashMap();
			//Description
			parameters.put("Description", new CIMValue(containerInfo.getModifiedDescription(), new CIMDataType(CIMDataType.STRING)));
			//ElementName
			parameters.put("ElementName", new CIMValue(containerInfo.getModifiedElementName(), new CIMDataType(CIMDataType.STRING)));
			
			//Dedicated
			Vector tempVec = getVectorOfUint16(containerInfo.getModifiedDedicated());
			CIMValue tempVecValue = null;
			if (tempVec != null && tempVec.size() > 0) {
				CIMDataType type = new CIMDataType(CIMDataType.UINT16_ARRAY, tempVec.size());
				tempVecValue = new CIMValue(tempVec, type);
				parameters.put("Dedicated", tempVecValue);
			}
			
			//EnforceLimit
			parameters.put("EnforceLimit", new CIMValue(containerInfo.getModifiedEnforceLimit(), new CIMDataType(CIMDataType.STRING)));
			
			//IdentifyingDescriptions
			tempVec = getVectorOfStrings(containerInfo.getModifiedIdentifyingDescriptions());
			// tempVec and tempVecValue are reused for each array property, so they are cleared
			// before each conversion.
			tempVecValue = null;
			if (tempVec != null && tempVec.size() > 0) {
				CIMDataType type = new CIMDataType(CIMDataType.STRING_ARRAY, tempVec.size());
				tempVecValue = new CIMValue(tempVec, type);
				parameters.put("IdentifyingDescriptions", tempVecValue);
			}

			//Limit
			parameters.put("Limit", new CIMValue(getUint32Value(containerInfo.getModifiedLimit()), new CIMDataType(CIMDataType.UINT32)));
			
			//LimitType
			parameters.put("LimitType", new CIMValue(containerInfo.getModifiedLimitType(), new CIMDataType(CIMDataType.STRING)));
			
			//Share
			parameters.put("Share", new CIMValue(getUint32Value(containerInfo.getModifiedShare()), new CIMDataType(CIMDataType.UINT32)));
			
			//ShareType
			parameters.put("ShareType", new CIMValue(containerInfo.getModifiedShareType(), new CIMDataType(CIMDataType.STRING)));
			
			//OperationalStatus
			tempVec = getVectorOfUint16(containerInfo.getModifiedOperationalStatus());
			tempVecValue = null;
			if (tempVec != null && tempVec.size() > 0) {
				CIMDataType type = new CIMDataType(CIMDataType.UINT16_ARRAY, tempVec.size());
				tempVecValue = new CIMValue(tempVec, type);
				parameters.put("OperationalStatus", tempVecValue);
			}
			
			//Name
			parameters.put("Name", new CIMValue(containerInfo.getModifiedName(), new CIMDataType(CIMDataType.STRING)));
			
			//StatusDescriptions
			tempVec = getVectorOfStrings(containerInfo.getModifiedStatusDescriptions());
			tempVecValue = null;
			if (tempVec != null && tempVec.size() > 0) {
				CIMDataType type = new CIMDataType(CIMDataType.STRING_ARRAY, tempVec.size());
				tempVecValue = new CIMValue(tempVec, type);
				parameters.put("StatusDescriptions", tempVecValue);
			}
			
			//UserClass
			parameters.put("UserClass", new CIMValue(containerInfo.getModifiedUserClass(), new CIMDataType(CIMDataType.STRING)));
			
			//PrimaryOwnerName
			parameters.put("PrimaryOwnerName", new CIMValue(containerInfo.getModifiedPrimaryOwnerName(), new CIMDataType(CIMDataType.STRING)));

			//PrimaryOwnerContact
			parameters.put("PrimaryOwnerContact", new CIMValue(containerInfo.getModifiedPrimaryOwnerContact(), new CIMDataType(CIMDataType.STRING)));
			
			//Password
			parameters.put("Password", new CIMValue(containerInfo.getModifiedPassword(), new CIMDataType(CIMDataType.STRING)));

			//UserId
			parameters.put("UserId", new CIMValue(containerInfo.getModifiedUserId(), new CIMDataType(CIMDataType.STRING)));
			
			//Roles
			tempVec = getVectorOfStrings(containerInfo.getModifiedRoles());
			tempVecValue = null;
			if (tempVec != null && tempVec.size() > 0) {
				CIMDataType type = new CIMDataType(CIMDataType.STRING_ARRAY, tempVec.size());
				tempVecValue = new CIMValue(tempVec, type);
				parameters.put("Roles", tempVecValue);
			}
			
			//OtherIdentifyingInfo
			tempVec = getVectorOfStrings(containerInfo.getModifiedOtherIdentifyingInfo());
			tempVecValue = null;
			if (tempVec != null && tempVec.size() > 0) {
				CIMDataType type = new CIMDataType(CIMDataType.STRING_ARRAY, tempVec.size());
				tempVecValue = new CIMValue(tempVec, type);
				parameters.put("OtherIdentifyingInfo", tempVecValue);
			}

			// generateCIMInstance builds the IBM_ZvmVirtualComputerSystem instance from the
			// property map using ccd and cc; its exceptions propagate to the caller unchanged.
			if (!parameters.isEmpty()) {
				return generateCIMInstance(ccd, cc, parameters, "IBM_ZvmVirtualComputerSystem");
			} else {
				//No modifiable elements found
		        String[] infoMsgFillIns = new String[1]; 
		    	// Both informational exceptions use the modified element name as their single
		    	// message fill-in, so the message names the container the user edited.
		    	infoMsgFillIns[0] = containerInfo.getModifiedElementName();
				throw new InstanceNotModifiable(new NLSMessage("DNZZSM912I", infoMsgFillIns));
			}
		} else {
			//The instance has not been modified, so no update will be performed
	        String[] infoMsgFillIns = new String[1]; 
	    	infoMsgFillIns[0] = containerInfo.getModifiedElementName();
			throw new InstanceNotModified(new NLSMessage("DNZZSM913I", infoMsgFillIns));
		}
	}
	
	
	/**
	 * Determines the container status (Up/Down)
	 * @param instance The CIMInstance.
	 * @return A boolean (true=container is up, false=container is down).
	 */
	public static boolean retrieveContainerStatus(CIMInstance instance) {
		// Delegates to retrieveDetailedContainerStatus; a null array is treated as a down
		// container.
		Integer [] opStatus = retrieveDetailedContainerStatus(instance);
		if (opStatus == null) {
			return false;
		}
		// The container counts as up as soon as any entry equals 2. For example, {3, 2} returns
		// true, while {3} or an empty array returns false.
		for (int i = 0; i < opStatus.length; i++) {
			if (opStatus[i].intValue() == 2) {
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Returns a more detailed container status.
	 * @param instance The CIMInstance.
	 * @return The OperationalStatus int array.
	 */
	public static Integer [] retrieveDetailedContainerStatus(CIMInstance instance) {
		// Returns the OperationalStatus array exactly as getIntArrayValue converts it, without
		// filtering or sorting.
		Integer [] opStatus = getIntArrayValue(instance.getProperty("OperationalStatus"));
		return opStatus;
	}
}

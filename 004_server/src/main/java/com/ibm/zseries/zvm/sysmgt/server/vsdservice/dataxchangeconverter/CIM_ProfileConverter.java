package com.ibm.zseries.zvm.sysmgt.server.vsdservice.dataxchangeconverter;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerTemplateComputerSystemInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerTemplateInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerTemplateMemoryInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMPropertiesProfileInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.CbCProviderException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ClassDoesNotExistException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ConnectCIMOMException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.FailedException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.InstanceNotModifiable;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.InstanceNotModified;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.RequiredAttributeIsMissingException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.UnkownErrorException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.CommonCommandData;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.cimhandling.BasicCIMOperations;

import java.util.ArrayList;
import java.util.HashMap;

import org.sblim.wbem.cim.CIMDataType;
import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.cim.CIMValue;
import org.sblim.wbem.client.CIMClient;

/**
 * Defines static methods which handle the conversions between CIM_*Template
 * CIMInstances from the VSD Provider and ContainerTemplate*Information
 * objects
 * defined in the common package This includes the conversion of CIMInstances to
 * ContainerTemplateInformation objects and vice versa
 *
 */
public class CIM_ProfileConverter extends BasicCIMOperations {

/**
 * Converts a CIMInstance and the pointers to its associated classes to a
 * ContainerTemplateInformation object.
 *
 * @param instanceName
 *            the CIMObjectPath of this instance
 * @param instance
 *            the instance to convert
 * @param computerSystem
 *            the pointer to the associated computer system
 * @param memory
 *            the pointer to the associated memory
 * @return the converted ContainerTemplateInformation object
 *
 * @throws ParameterException
 *             thrown if parameters could not be converted from CIM to ZVM
 *             parameters
 */
public static ContainerTemplateInformation convertToContainerTemplateInformation(
	CIMObjectPath instanceName, CIMInstance instance,
	ContainerTemplateComputerSystemInformation computerSystem,
	ContainerTemplateMemoryInformation memory)
	throws ParameterException {
	
    // The computer system and memory are not read from this instance. They are taken as given, so
    // the caller must convert the associated instances first and pass the results in.
    ContainerTemplateInformation containerTemplateInformation =
	    new ContainerTemplateInformation(
		    //instance id:
		    getStringValue(instance.getProperty("InstanceID")),
		    //instance name
		    getObjectReferenceFromCIMObjectPath(instanceName),
		    //description
		    getStringValue(instance.getProperty("Description")),
		    //element name
		    getStringValue(instance.getProperty("ElementName")),		    
		    //version
		    getStringValue(instance.getProperty("Version")),
		    //COMPUTER SYSTEM
		    computerSystem,
		    //MEMORY
		    memory);
    
    return containerTemplateInformation;
}


/**
 * Converts a CIMInstance to a ContainerTemplateComputerSystemInformation
 * object
 *
 * @param instanceName
 *            the CIMObjectPath of this instance
 * @param instance
 *            the instance to convert
 * @return the converted ContainerTemplateComputerSystemInformation
 * @throws ParameterException
 */
public static ContainerTemplateComputerSystemInformation convertToContainerTemplateComputerSystemInformation(
    CIMObjectPath instanceName, CIMInstance instance)
    throws ParameterException {
    // NumberOfProcessors is read with getIntValue here but written back as UINT16, so a count
    // outside 0 to 65535 cannot make the round trip unchanged.
    ContainerTemplateComputerSystemInformation contTemplCompSysInfo =
	    new ContainerTemplateComputerSystemInformation(
	        //instance id:
	        getStringValue(instance.getProperty("InstanceID")),
	        //instance name
	        getObjectReferenceFromCIMObjectPath(instanceName),
	        //description
	        getStringValue(instance.getProperty("Description")),
	        //element name
	        getStringValue(instance.getProperty("ElementName")),
	        //user name
	        getStringValue(instance.getProperty("UserName")),
	        //password
	        getStringValue(instance.getProperty("Password")),
	        
	        // prototype
	        getStringValue(instance.getProperty("Prototype")),
	        // privilege class
	        getStringValue(instance.getProperty("PrivilegeClass")),
	        // number of processors
	        getIntValue(instance.getProperty("NumberOfProcessors"))
	        );
    
    return contTemplCompSysInfo;
}


/**
 * Converts a CIMInstance to a ContainerTemplateMemoryInformation object
 *
 * @param instanceName
 *            the CIMObjectPath of this instance
 * @param instance
 *            the instance to convert
 * @return the converted ContainerTemplateMemoryInformation
 * @throws ParameterException
 */
public static ContainerTemplateMemoryInformation convertToContainerTemplateMemoryInformation(
    CIMObjectPath instanceName, CIMInstance instance)
    throws ParameterException {
    ContainerTemplateMemoryInformation contTemplMemoryInfo =
	    new ContainerTemplateMemoryInformation(
	        //instance id
	        getStringValue(instance.getProperty("InstanceID")),
	        //object reference
	        getObjectReferenceFromCIMObjectPath(instanceName),
	        //description
	        getStringValue(instance.getProperty("Description")),
	        //element name
	        getStringValue(instance.getProperty("ElementName")),
	        //size:
	        getBigIntegerValue(instance.getProperty("Size")),
	        //max size:
	        getBigIntegerValue(instance.getProperty("MaxSize"))

	        );
    
    return contTemplMemoryInfo;
}


/**
 * Converts a ContainerTemplateInformation object back to a CIMInstance to
 * serve
 * as input for a modify call.
 * <b>Note:</b> The semantics are different to the conversion from a
 * CIMInstance
 * to a ContainerTemplateInformation object, refer to the respective
 * setModified*; If a *Template is newly created use
 * convertInitialToCIMInstance.
 *
 * @param ccd
 *            the CommonCommandData
 * @param cc
 *            the CIMClient
 * @param contTemplInfo
 *            the ContainerTemplateInformation object to convert
 * @return the converted CIMInstance
 * @throws ParameterException
 *             thrown if parameters could not be converted from ZVM to CIM
 *             parameters
 * @throws FailedException
 *             thrown if the modify call failed
 * @throws UnkownErrorException
 * @throws InstanceNotModified
 *             thrown if the instance was not modified
 * @throws InstanceNotModifiable
 *             thrown if no properties were collected
 * @throws ClassDoesNotExistException
 *             thrown if the instance was not found
 * @throws ConnectCIMOMException
 * @throws CbCProviderException
 */
public static CIMInstance convertToCIMInstance(
	CommonCommandData ccd,
	CIMClient cc,
	ContainerTemplateInformation contTemplInfo)
	throws
	InstanceNotModifiable,
	InstanceNotModified,
	ClassDoesNotExistException,
	ParameterException,
	CbCProviderException,
	FailedException,
	UnkownErrorException,
	ConnectCIMOMException {
	
    // Modify path. An object not flagged as modified is rejected with InstanceNotModified
    // (DNZZSM917I) before any properties are collected.
    if (contTemplInfo.wasModified()) {
        HashMap parameters = new HashMap();
        
        // Every template profile property is put, whether it was changed or not. The generated
        // instance therefore carries the full set of current values, not only the changed ones.
        collectContainerTemplateInformation(contTemplInfo, parameters);
        
        if (!parameters.isEmpty()) {
            // Only the four template profile properties go into this instance. The associated
            // computer system and memory are not included, and each must be converted through its
            // own convertToCIMInstance overload.
            return generateCIMInstance(ccd, cc, parameters, "IBM_ZvmVirtualCSTemplateProfile"); //$NON-NLS-1$
        } else {
            final String[] infoMsgFillIns =
                { contTemplInfo.getModifiedElementName()};
            throw new InstanceNotModifiable(new NLSMessage("DNZZSM916I", //$NON-NLS-1$
                infoMsgFillIns));
        }
    } else {
        final String[] infoMsgFillIns =
            { contTemplInfo.getModifiedElementName()};
        // The fill-in is the modified element name, so the message shows the name as it was edited
        // rather than as loaded.
        throw new InstanceNotModified(new NLSMessage("DNZZSM917I", //$NON-NLS-1$
            infoMsgFillIns));
    }
}


/**
 * Converts a ContainerTemplateInformation object back to a CIMInstance to
 * serve
 * as input for a create call.
 * <b>Note:</b> For recurring changes refer to convertToCIMInstance.
 * This method is relevant for <b>new</b> templates only.
 *
 * @param ccd
 *            the CommonCommandData
 * @param cc
 *            the CIMClient
 * @param contTemplInfo
 *            the ContainerTemplateInformation object to convert
 * @return the converted CIMInstance
 * @throws ParameterException
 *             thrown if parameters could not be converted from ZVM to CIM
 *             parameters
 * @throws FailedException
 *             thrown if the call failed
 * @throws UnkownErrorException
 * @throws ClassDoesNotExistException
 *             thrown if the instance was not found
 * @throws ConnectCIMOMException
 * @throws CbCProviderException
 */
public static CIMInstance convertInitialToCIMInstance(
	CommonCommandData ccd,
	CIMClient cc,
	ContainerTemplateInformation contTemplInfo)
	throws
	ClassDoesNotExistException,
	ParameterException,
	CbCProviderException,
	FailedException,
	UnkownErrorException,
	ConnectCIMOMException {
    
    // Create path. There is no wasModified check, so a template that was never edited can still be
    // created, and neither InstanceNotModified nor InstanceNotModifiable is thrown here.
    HashMap parameters = new HashMap();
    collectContainerTemplateInformation(contTemplInfo, parameters);
    return generateCIMInstance(
	        ccd, cc, parameters, "IBM_ZvmVirtualCSTemplateProfile"); //$NON-NLS-1$
}


/**
 * Puts InstanceID, Description, ElementName and Version from the getModified* accessors, so
 * pending edits win over the values read from the CIMOM. An existing entry under the same key in
 * the map is replaced.
 */
private static void collectContainerTemplateInformation(
	ContainerTemplateInformation contTemplInfo, HashMap parameters) {
	
	// instance id:
    parameters.put(
	    "InstanceID", new CIMValue( //$NON-NLS-1$
	        contTemplInfo.getModifiedInstanceID(), new CIMDataType(
	            CIMDataType.STRING)));
	            
	            // description
    parameters.put(
	    "Description", new CIMValue( //$NON-NLS-1$
	        contTemplInfo.getModifiedDescription(), new CIMDataType(
	            CIMDataType.STRING)));
	            
	            // element name
    parameters.put(
	    "ElementName", new CIMValue( //$NON-NLS-1$
	        contTemplInfo.getModifiedElementName(), new CIMDataType(
	            CIMDataType.STRING)));
	            
	            // version
    parameters.put(
	    "Version", new CIMValue( //$NON-NLS-1$
	        contTemplInfo.getModifiedVersion(), new CIMDataType(
	            CIMDataType.STRING)));
}


/**
 * Converts a ContainerTemplateComputerSystemInformation object back to a
 * CIMInstance to serve as input for a modify call.
 *
 * @param ccd
 *            the CommonCommandData
 * @param cc
 *            the CIMClient
 * @param contTemplCSInfo
 *            the ContainerTemplateComputerSystemInformation object to
 *            convert
 * @return the converted CIMInstance
 * @throws ParameterException
 *             thrown if parameters could not be converted from ZVM to CIM
 *             parameters
 * @throws FailedException
 *             thrown if the modify call failed
 * @throws UnkownErrorException
 * @throws InstanceNotModified
 *             thrown if the instance was not modified
 * @throws InstanceNotModifiable
 *             thrown if no properties were collected
 * @throws ClassDoesNotExistException
 *             thrown if the instance was not found
 * @throws ConnectCIMOMException
 * @throws CbCProviderException
 *
 *
 */
public static CIMInstance convertToCIMInstance(
	CommonCommandData ccd,
	CIMClient cc,
	ContainerTemplateComputerSystemInformation contTemplCSInfo)
	throws
	InstanceNotModifiable,
	InstanceNotModified,
	ClassDoesNotExistException,
	ParameterException,
	CbCProviderException,
	FailedException,
	UnkownErrorException,
	ConnectCIMOMException {
    
    // Modify path for the computer system. An unmodified object is rejected with
    // InstanceNotModified (DNZZSM919I) before collecting, and an empty map gives
    // InstanceNotModifiable (DNZZSM918I).
    if (contTemplCSInfo.wasModified()) {
	    
	    HashMap parameters = new HashMap();
	    
	    // All eight computer system properties are put, including Password, so an unchanged
	    // password is sent along with the edited values.
	    collectContainerTemplateComputerSystemInformationData(
	        contTemplCSInfo, parameters);
	        
	    if (!parameters.isEmpty()) {
	        // The class name must match the class whose properties
	        // collectContainerTemplateComputerSystemInformationData fills.
	        return generateCIMInstance(ccd, cc, parameters,
		        	"IBM_ZvmVirtualCSTemplateSetting"); //$NON-NLS-1$
		}
		else {
		    final String[] infoMsgFillIns =
		        { contTemplCSInfo.getModifiedElementName()};
		    throw new InstanceNotModifiable(new NLSMessage("DNZZSM918I", //$NON-NLS-1$
		        infoMsgFillIns));
		}
	} else {
	    final String[] infoMsgFillIns =
	        { contTemplCSInfo.getModifiedElementName()};
	    throw new InstanceNotModified(new NLSMessage("DNZZSM919I", //$NON-NLS-1$
	        infoMsgFillIns));
	}
}


/**
 *
 * Converts a ContainerTemplateComputerSystemInformation object back to a
 * CIMInstance to
 * serve
 * as input for a create call.
 * <b>Note:</b> For recurring changes refer to convertToCIMInstance.
 * This method is relevant for <b>new</b> computer systems only.
 *
 * @param ccd
 *            the CommonCommandData
 * @param cc
 *            the CIMClient
 * @param contTemplCSInfo
 *            the ContainerTemplateComputerSystemInformation object to
 *            convert
 * @return the converted CIMInstance
 * @throws ParameterException
 *             thrown if parameters could not be converted from ZVM to CIM
 *             parameters
 * @throws FailedException
 *             thrown if the call failed
 * @throws UnkownErrorException
 * @throws ClassDoesNotExistException
 *             thrown if the instance was not found
 * @throws ConnectCIMOMException 
 * @throws CbCProviderException 
 *
 *
 */
public static CIMInstance convertInitialToCIMInstance(
	CommonCommandData ccd,
	CIMClient cc,
	ContainerTemplateComputerSystemInformation contTemplCSInfo)
	throws
	ClassDoesNotExistException,
	ParameterException,
	CbCProviderException,
	FailedException,
	UnkownErrorException,
	ConnectCIMOMException {

    // Create path for the computer system. There is no wasModified check, so neither
    // InstanceNotModified nor InstanceNotModifiable is thrown.
    HashMap parameters = new HashMap();
    collectContainerTemplateComputerSystemInformationData(
	    contTemplCSInfo, parameters);
    return generateCIMInstance(
	        ccd, cc, parameters, "IBM_ZvmVirtualCSTemplateSetting"); //$NON-NLS-1$
}


/**
 * NumberOfProcessors is the only non-string property. Its value goes through getUint16Value and is
 * declared as CIMDataType.UINT16, so the converter and the declared type must stay paired. A CIM
 * uint16 holds 0 to 65535.
 */
private static void collectContainerTemplateComputerSystemInformationData(
	ContainerTemplateComputerSystemInformation contTemplCSInfo,
	HashMap parameters) {
	// instance id:
	parameters.put(
	    "InstanceID", new CIMValue( //$NON-NLS-1$
	        contTemplCSInfo.getModifiedInstanceID(), new CIMDataType(
	            CIMDataType.STRING)));
	            
	            // description
	parameters.put(
	    "Description", new CIMValue( //$NON-NLS-1$
	        contTemplCSInfo.getModifiedDescription(), new CIMDataType(
	            CIMDataType.STRING)));
	            
	            // element name
	parameters.put(
	    "ElementName", new CIMValue( //$NON-NLS-1$
	        contTemplCSInfo.getModifiedElementName(), new CIMDataType(
	            CIMDataType.STRING)));
	            
	            // user name
	parameters.put(
	    "UserName", new CIMValue( //$NON-NLS-1$
	        contTemplCSInfo.getModifiedUserName(), new CIMDataType(
	            CIMDataType.STRING)));
	            
	            // password
	parameters.put(
	    "Password", new CIMValue( //$NON-NLS-1$
	        contTemplCSInfo.getModifiedPassword(), new CIMDataType(
	            CIMDataType.STRING)));
	            
	            // prototype
	parameters.put(
	    "Prototype", new CIMValue( //$NON-NLS-1$
	        contTemplCSInfo.getModifiedPrototype(), new CIMDataType(
	            CIMDataType.STRING)));
	            
	            // privilege class
	parameters.put(
	    "PrivilegeClass", new CIMValue( //$NON-NLS-1$
	        contTemplCSInfo.getModifiedPrivilegeClass(),
	            new CIMDataType(CIMDataType.STRING)));
	            
	            // number of processors
	parameters.put(
	    "NumberOfProcessors", new CIMValue( //$NON-NLS-1$
	        getUint16Value(contTemplCSInfo.getModifiedNumberOfProcessors()),
	            new CIMDataType(CIMDataType.UINT16)));
}


/**
 * Converts a ContainerTemplateMemoryInformation object to a CIMInstance to
 * serve as input for a modify call.
 *
 * @param ccd
 *            the CommonCommandData
 * @param cc
 *            the CIMClient
 * @param contTemplMemoryInfo
 *            the ContainerTemplateMemoryInformation object to convert
 * @return the converted CIMInstance
 * @throws ParameterException
 *             thrown if parameters could not be converted from ZVM to CIM
 *             parameters
 * @throws FailedException
 *             thrown if the modify call failed
 * @throws UnkownErrorException
 * @throws InstanceNotModified
 *             thrown if the instance was not modified
 * @throws InstanceNotModifiable
 *             thrown if no properties were collected
 * @throws ClassDoesNotExistException
 *             thrown if the instance was not found
 * @throws ConnectCIMOMException
 * @throws CbCProviderException
 *
 *
 */
public static CIMInstance convertToCIMInstance(
	CommonCommandData ccd,
	CIMClient cc,
	ContainerTemplateMemoryInformation contTemplMemoryInfo)
	throws
	InstanceNotModifiable,
	InstanceNotModified,
	ClassDoesNotExistException,
	ParameterException,
	CbCProviderException,
	FailedException,
	UnkownErrorException,
	ConnectCIMOMException {
    
    // Modify path for memory. Unmodified objects give InstanceNotModified (DNZZSM921I), and an
    // empty map gives InstanceNotModifiable (DNZZSM920I).
    if (contTemplMemoryInfo.wasModified()) {
	    
	    HashMap parameters = new HashMap();
	    collectContainerTemplateMemoryInformationData(
		    contTemplMemoryInfo, parameters);
		    
		if (!parameters.isEmpty()) {
		    // The class name must match the class whose Size and MaxSize properties
		    // collectContainerTemplateMemoryInformationData fills.
		    return generateCIMInstance(ccd, cc, parameters,
			        "IBM_ZvmMemoryTemplateSetting"); //$NON-NLS-1$
		} else {
		    final String[] infoMsgFillIns =
		        { contTemplMemoryInfo.getModifiedElementName()};
		    throw new InstanceNotModifiable(new NLSMessage("DNZZSM920I", //$NON-NLS-1$
		        infoMsgFillIns));
		    }
		} else {
		final String[] infoMsgFillIns =
		    { contTemplMemoryInfo.getModifiedElementName()};
		throw new InstanceNotModified(new NLSMessage("DNZZSM921I", //$NON-NLS-1$
		    infoMsgFillIns));
	}
}


/**
 * Converts a ContainerTemplateMemoryInformation object back to a CIMInstance
 * to
 * serve
 * as input for a create call.
 * <b>Note:</b> For recurring changes refer to convertToCIMInstance.
 * This method is relevant for <b>new</b> memories only.
 *
 * @param ccd
 *            the CommonCommandData
 * @param cc
 *            the CIMClient
 * @param contTemplMemoryInfo
 *            the ContainerTemplateMemoryInformation object to convert
 * @return the converted CIMInstance
 * @throws ParameterException
 *             thrown if parameters could not be converted from ZVM to CIM
 *             parameters
 * @throws FailedException
 *             thrown if the call failed
 * @throws UnkownErrorException
 * @throws ClassDoesNotExistException
 *             thrown if the instance was not found
 * @throws ConnectCIMOMException
 * @throws CbCProviderException
 */
public static CIMInstance convertInitialToCIMInstance(
	CommonCommandData ccd,
	CIMClient cc,
	ContainerTemplateMemoryInformation contTemplMemoryInfo)
	throws
	ClassDoesNotExistException,
	ParameterException,
	CbCProviderException,
	FailedException,
	UnkownErrorException,
	ConnectCIMOMException {

    // Create path for memory. There is no wasModified check and no not-modified exception.
    HashMap parameters = new HashMap();
    collectContainerTemplateMemoryInformationData(
	    contTemplMemoryInfo, parameters);
    return generateCIMInstance(
	        ccd, cc, parameters, "IBM_ZvmMemoryTemplateSetting"); //$NON-NLS-1$
}


/**
 * Size and MaxSize are read with getBigIntegerValue and written back through getUint64Value as
 * CIMDataType.UINT64. A CIM uint64 allows no negative values, so only sizes from 0 upward
 * round-trip.
 */
private static void collectContainerTemplateMemoryInformationData(
	ContainerTemplateMemoryInformation contTemplMemoryInfo,
	HashMap parameters) {
	// instance id
	parameters.put(
	    "InstanceID", new CIMValue( //$NON-NLS-1$
	        contTemplMemoryInfo.getModifiedInstanceID(),
	            new CIMDataType(CIMDataType.STRING)));
	            
	            // description
	parameters.put(
	    "Description", new CIMValue( //$NON-NLS-1$
	        contTemplMemoryInfo.getModifiedDescription(),
	            new CIMDataType(CIMDataType.STRING)));
	            
	            // element name
	parameters.put(
	    "ElementName", new CIMValue( //$NON-NLS-1$
	        contTemplMemoryInfo.getModifiedElementName(),
	            new CIMDataType(CIMDataType.STRING)));
	            
	            // size:
	parameters.put(
	    "Size", new CIMValue( //$NON-NLS-1$
	        getUint64Value(contTemplMemoryInfo.getModifiedSize()),
	            new CIMDataType(CIMDataType.UINT64)));
	            
	            // max size:
	parameters.put(
	    "MaxSize", new CIMValue( //$NON-NLS-1$
	        getUint64Value(contTemplMemoryInfo.getModifiedMaxSize()),
	            new CIMDataType(CIMDataType.UINT64)));
}


/**
 * Copies a ContainerTemplateInformation together with its computer system
 * and memory, giving the copies new instance ids. The new
 * ContainerTemplateInformation is ready for use in a create call.
 *
 * @param contTemplInfo
 *            the ContainerTemplateInformation to copy
 * @param newInstanceID
 *            the new instance id chosen by the user
 * @return the new ContainerTemplateInformation, ready for a create call
 * @throws RequiredAttributeIsMissingException
 *
 * @throws ParameterException
 */
public static ContainerTemplateInformation createTemplateInformationWithNewInstanceIDByCopying(
	ContainerTemplateInformation contTemplInfo, String newInstanceID)
	throws
	ParameterException, RequiredAttributeIsMissingException {

    // The copy is built from the getModified* values of the source, so edits not yet saved on the
    // source go into the new template. The computer system and the memory are used without a null
    // check, so the source template must hold both.
    ContainerTemplateComputerSystemInformation ctcsInfo =
	    contTemplInfo.getModifiedComputerSystem();
	    
	// Only the instance ids change. The copies keep the source's instance names. For newInstanceID
	// "T1" the ids become "T1" for the template, "CST1" for the computer system and "MEMORYT1" for
	// the memory. newInstanceID must be non-null, because string concatenation would turn null
	// into the text "null".
	ContainerTemplateComputerSystemInformation newCtcsInfo = null;
	
	// create new ContainerTemplateComputerSystem
	// NOTE: the new instance id is prefixed with CS so that it differs
	// from the id of the ContainerTemplate
	newCtcsInfo = new ContainerTemplateComputerSystemInformation(
	    "CS" + newInstanceID,   // instance id: //$NON-NLS-1$
	        ctcsInfo.getInstanceName(),
	        ctcsInfo.getModifiedDescription(),
	        ctcsInfo.getModifiedElementName(),
	        ctcsInfo.getModifiedUserName(),
	        ctcsInfo.getModifiedPassword(),
	        ctcsInfo.getModifiedPrototype(),
	        ctcsInfo.getModifiedPrivilegeClass(),
	        ctcsInfo.getModifiedNumberOfProcessors());
	        
	ContainerTemplateMemoryInformation memInfo =
		    contTemplInfo.getModifiedMemory();
	// The "MEMORY" prefix keeps the memory id apart from both the template id and the "CS" id
	// built from the same newInstanceID.
	ContainerTemplateMemoryInformation newMemInfo = null;
   
    // create new ContainerTemplateMemory
    newMemInfo = new ContainerTemplateMemoryInformation(
        "MEMORY" + newInstanceID, // instance id: //$NON-NLS-1$
	        memInfo.getInstanceName(),
	        memInfo.getModifiedDescription(),
	        memInfo.getModifiedElementName(),
	        memInfo.getModifiedSize(),
	        memInfo.getModifiedMaxSize());
	        
	// create new ContainerTemplate
	ContainerTemplateInformation newContTemplInfo =
	    new ContainerTemplateInformation(
	        newInstanceID, // instance id
	        contTemplInfo.getInstanceName(), // instance name
	        contTemplInfo.getModifiedDescription(), // description
	        contTemplInfo.getModifiedElementName(), // element name
	        contTemplInfo.getModifiedVersion(), // version
	        newCtcsInfo,
	        newMemInfo);
    return newContTemplInfo;
}


/**
 * Converts a CIMInstance and a list of disk pools to a
 * ZVMPropertiesProfileInformation object
 *
 * @param instanceName
 *            the instance name of the properties profile
 * @param instance
 *            the properties profile instance to convert
 * @param diskPoolList
 *            the list of disk pools
 * @param diskPoolRetrievalFailed
 *            whether retrieving the disk pools failed
 * @return the converted ZVMPropertiesProfileInformation object
 * @throws ParameterException
 *             thrown if parameters could not be converted from CIM to ZVM
 *             parameters
 */
public static ZVMPropertiesProfileInformation convertToZVMPropertiesInformation(
	CIMObjectPath instanceName, CIMInstance instance,
	ArrayList diskPoolList, boolean diskPoolRetrievalFailed)
	throws ParameterException {
	
    // diskPoolRetrievalFailed travels separately from diskPoolList, so an empty list on its own
    // does not tell whether retrieval failed or there are simply no disk pools.
    ZVMPropertiesProfileInformation zvmPropertiesProfileInformation =
	    new ZVMPropertiesProfileInformation(
		    //instance id:
		    getStringValue(instance.getProperty("InstanceID")),
		    //instance name
		    getObjectReferenceFromCIMObjectPath(instanceName),
		    //description
		    getStringValue(instance.getProperty("Description")),
		    //element name
		    getStringValue(instance.getProperty("ElementName")),
		    //admin id
		    getStringValue(instance.getProperty("AdminId")),
		    //admin password
		    getStringValue(instance.getProperty("AdminPw")),
		    //default disk pool id
		    getStringValue(instance
			    .getProperty("DefaultDiskPoolID")),
		    //prototype stem
		    getStringValue(instance.getProperty("PrototypeStem")),
		    //vsmserve server
		    getStringValue(instance.getProperty("VsmserveServer")),
		    //list of disk pools
		    diskPoolList,
                    diskPoolRetrievalFailed);
	
    return zvmPropertiesProfileInformation;
}


/**
 * Converts an edited ZVMPropertiesProfileInformation object back to a
 * CIMInstance of IBM_ZvmPropertiesProfile for use in a modify operation.
 * If nothing was modified, an InstanceNotModified exception is
 * thrown.
 *
 * @param ccd
 *            the CommonCommandData object associated with the current
 *            command that is being processed
 * @param cc
 *            the CIMClient of the CIMOM to which the provider is to be
 *            connected
 * @param zvmPropertiesProfileInfo
 *            the ZVMPropertiesProfileInformation object to be converted.
 * @return the new CIMInstance which contains all properties that should be
 *         set
 * @throws ParameterException
 *             thrown if parameters could not be converted from ZVM to CIM
 *             parameters
 * @throws FailedException
 *             thrown if the creation failed
 * @throws UnkownErrorException
 * @throws ConnectCIMOMException
 * @throws InstanceNotModified
 *             thrown if none of the editable attributes had been modified
 * @throws InstanceNotModifiable
 * @throws ClassDoesNotExistException
 *             thrown if the instance was not found
 * @throws CbCProviderException
 */
public static CIMInstance convertToCIMInstance(
	CommonCommandData ccd,
	CIMClient cc,
	ZVMPropertiesProfileInformation zvmPropertiesProfileInfo)
	throws InstanceNotModifiable,
	InstanceNotModified,
	ClassDoesNotExistException,
	ParameterException,
	CbCProviderException,
	FailedException,
	UnkownErrorException,
	ConnectCIMOMException {

    // Unlike the template converters, no InstanceID is put for the properties profile. Only the
    // seven editable attributes are sent. The disk pool list and the retrieval flag are never
    // written back.
    if (zvmPropertiesProfileInfo.wasModified()) {
        HashMap parameters = new HashMap();
        parameters.put(
	    "Description", new CIMValue( //$NON-NLS-1$
	        zvmPropertiesProfileInfo.getModifiedDescription(),
		        new CIMDataType(CIMDataType.STRING)));
		        
        parameters.put(
	    "ElementName", new CIMValue( //$NON-NLS-1$
	        zvmPropertiesProfileInfo.getModifiedElementName(),
		        new CIMDataType(CIMDataType.STRING)));
        // admin id
        parameters.put(
	    "AdminId", new CIMValue( //$NON-NLS-1$
	        zvmPropertiesProfileInfo.getModifiedAdminId(),
		        new CIMDataType(CIMDataType.STRING)));
        // admin pw
        parameters.put(
	    "AdminPw", new CIMValue( //$NON-NLS-1$
	        zvmPropertiesProfileInfo.getModifiedAdminPw(),
		        new CIMDataType(CIMDataType.STRING)));
        // default disk pool id
		parameters.put(
	    "DefaultDiskPoolID", new CIMValue( //$NON-NLS-1$
	        zvmPropertiesProfileInfo.getModifiedDefaultDiskPoolID(),
		        new CIMDataType(CIMDataType.STRING)));
		        
		// prototype stem
		parameters.put(
	    "PrototypeStem", new CIMValue( //$NON-NLS-1$
	        zvmPropertiesProfileInfo.getModifiedPrototypeStem(),
		        new CIMDataType(CIMDataType.STRING)));
		        
		// vsmserve server
		parameters.put(
	    "VsmserveServer", new CIMValue( //$NON-NLS-1$
	        zvmPropertiesProfileInfo.getModifiedVsmserveServer(),
		        new CIMDataType(CIMDataType.STRING)));
		        
		if (!parameters.isEmpty()) {
	        return generateCIMInstance(ccd, cc, parameters,
		        "IBM_ZvmPropertiesProfile"); //$NON-NLS-1$
		} else {
		    final String[] infoMsgFillIns =
		        { zvmPropertiesProfileInfo.getModifiedElementName() };
		    throw new InstanceNotModifiable(new NLSMessage("DNZZSM922I", //$NON-NLS-1$
		        infoMsgFillIns));
		}

		} else {
		final String[] infoMsgFillIns =
		    { zvmPropertiesProfileInfo.getModifiedElementName() };
		// The fill-in is the modified element name, matching the template converters.
		throw new InstanceNotModified(new NLSMessage("DNZZSM923I", //$NON-NLS-1$
		    infoMsgFillIns));
    }
}

}

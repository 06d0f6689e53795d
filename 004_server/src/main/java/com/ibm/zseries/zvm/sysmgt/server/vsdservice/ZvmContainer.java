/*
 * Performs z/VM container (virtual computer system) operations against a CIMOM: creating a
 * container from a template, deleting, finding by name, listing, reading and modifying its
 * details, querying status, and activating or deactivating it. Each public method first rejects
 * unsupported caller versions through ZvmSystem.isVersionSupported. It then opens its own
 * CIMClient with makeConnection and releases it in a finally block with closeConnection. Private
 * overloads that take a CIMClient reuse the caller's open connection, so they must only be called
 * between those two steps. Lifecycle actions invoke extrinsic methods on the provisioning service
 * found from the system managed object, while reads walk CIM associations from the container path
 * and hand the results to the converter classes.
 */
package com.ibm.zseries.zvm.sysmgt.server.vsdservice;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerGuestOSCombination;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.DiskInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.MemoryInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkPortInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ProcessorInformation;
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
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ServiceNotFoundException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.TimeoutException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.UnconvertableVersionException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.UnkownErrorException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.VersionNotSupported;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.cimhandling.BasicCIMOperations;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.cimhandling.BasicCbCAndCIMNames;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.dataxchangeconverter.CIM_ComputerSystemConverter;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.dataxchangeconverter.CIM_LogicalDeviceConverter;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.dataxchangeconverter.CIM_NameDescriptionInstanceNameConverter;
import com.tivoli.twg.log.TWGRas;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.sblim.wbem.cim.CIMArgument;
import org.sblim.wbem.cim.CIMDataType;
import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.cim.CIMTimeInterval;
import org.sblim.wbem.cim.CIMValue;
import org.sblim.wbem.client.CIMClient;

/**
 * Operations on z/VM containers (virtual computer systems) performed through the CIMOM.
 */
public class ZvmContainer
    extends BasicCIMOperations
{

    /**
     * Creates a container from a template without a user id or password by passing null for both
     * to the six-argument overload. The private create then leaves the Userid and Password
     * arguments out of the CIM call. Only the new container's reference is returned, with no
     * further read, unlike create, which also fetches ContainerInformation.
     */
    public static ObjectReference fastCreate(CommonCommandData ccd, ObjectReference containerTemplateInstanceName, String containerDisplayName,
                                         String containerDescriptionText) throws CloseCIMOMException,
                                                                        TimeoutException,
                                                                        ClassDoesNotExistException,
                                                                        InstanceDoesNotExistException,
                                                                        UnconvertableVersionException,
                                                                        VersionNotSupported,
                                                                        ConnectCIMOMException,
                                                                        ParameterException,
                                                                        NotSupportedException,
                                                                        CbCProviderException,
                                                                        FailedException,
                                                                        UnkownErrorException,
                                                                        NotSupportedManagedObjectException,
                                                                        ServiceNotFoundException
    {
        return fastCreate(ccd,
                          containerTemplateInstanceName,
                          containerDisplayName,
                          containerDescriptionText,
                          null,
                          null);
    }

    /**
     * Checks the caller version, opens a connection and runs the private create with the template
     * reference converted to a CIMObjectPath. It then converts the returned path back to an
     * ObjectReference. Validation of user id, password and display name happens in the private
     * create, so empty strings passed here behave like null.
     */
    public static ObjectReference fastCreate(CommonCommandData ccd, ObjectReference containerTemplateInstanceName, String containerDisplayName,
                                         String containerDescriptionText, String containerUserID, String containerPassword) throws CloseCIMOMException,
                                                                        TimeoutException,
                                                                        ClassDoesNotExistException,
                                                                        InstanceDoesNotExistException,
                                                                        UnconvertableVersionException,
                                                                        VersionNotSupported,
                                                                        ConnectCIMOMException,
                                                                        ParameterException,
                                                                        NotSupportedException,
                                                                        CbCProviderException,
                                                                        FailedException,
                                                                        UnkownErrorException,
                                                                        NotSupportedManagedObjectException,
                                                                        ServiceNotFoundException
    {
        // The version check comes before any connection is opened, so an unsupported caller does
        // not reach the CIMOM here. The rejection uses message DNZZSL119E, which differs from the
        // message id each other public method uses.
        if (!ZvmSystem.isVersionSupported(ccd))
        {
            // The caller version is the only fill-in; a null ccd is reported as the text "null"
            // instead of being dereferenced.
            String[] errorMsgFillIns = {(ccd==null)?"null":ccd.getCallerVersion()};
            throw new VersionNotSupported(new NLSMessage("DNZZSL119E", errorMsgFillIns));
        }
        
        // Declared outside the try so the finally block can reach it; if makeConnection throws, cc
        // is still null when closeConnection is called.
        CIMClient cc = null;
        try
        {
            cc = makeConnection(ccd);
            
            // The create() call checks the values, creates the container and
            // returns the instance name of the created container.
            CIMObjectPath zVMContainerInstanceName = create(ccd, cc, getCIMObjectPathFromObjectReference(containerTemplateInstanceName), containerDisplayName, containerDescriptionText, containerUserID, containerPassword);
            
            // The finally block closes the connection after this return value is computed, and
            // also when the private create throws.
            return getObjectReferenceFromCIMObjectPath(zVMContainerInstanceName);
        }
        finally
        {
            closeConnection(cc);
        }
    }

    /**
     * Creates a container without a user id or password and returns its full ContainerInformation,
     * by forwarding to the six-argument create with null for both values.
     */
    public static ContainerInformation create(CommonCommandData ccd, ObjectReference containerTemplateInstanceName, String containerDisplayName,
                                         String containerDescriptionText) throws CloseCIMOMException,
                                                                        TimeoutException,
                                                                        ClassDoesNotExistException,
                                                                        InstanceDoesNotExistException,
                                                                        UnconvertableVersionException,
                                                                        VersionNotSupported,
                                                                        ConnectCIMOMException,
                                                                        ParameterException,
                                                                        NotSupportedException,
                                                                        CbCProviderException,
                                                                        FailedException,
                                                                        UnkownErrorException,
                                                                        NotSupportedManagedObjectException,
                                                                        ServiceNotFoundException
    {
        return create(ccd,
                      containerTemplateInstanceName,
                      containerDisplayName,
                      containerDescriptionText,
                      null,
                      null);
    }

    /**
     * Works like fastCreate, but after the CreateComputerSystem call it reads the new container
     * back on the same connection. The result therefore holds what the provider assigned
     * (processors, memory, network ports, disks and guest OS links), not just the reference. A
     * failure during the read-back surfaces as an exception even though the container has already
     * been created by then.
     */
    public static ContainerInformation create(CommonCommandData ccd, ObjectReference containerTemplateInstanceName, String containerDisplayName,
                                         String containerDescriptionText, String containerUserID, String containerPassword) throws CloseCIMOMException,
                                                                        TimeoutException,
                                                                        ClassDoesNotExistException,
                                                                        InstanceDoesNotExistException,
                                                                        UnconvertableVersionException,
                                                                        VersionNotSupported,
                                                                        ConnectCIMOMException,
                                                                        ParameterException,
                                                                        NotSupportedException,
                                                                        CbCProviderException,
                                                                        FailedException,
                                                                        UnkownErrorException,
                                                                        NotSupportedManagedObjectException,
                                                                        ServiceNotFoundException
    {
        // Rejects unsupported caller versions before connecting, using message DNZZSL114E.
        if (!ZvmSystem.isVersionSupported(ccd))
        {
            String[] errorMsgFillIns = {(ccd==null)?"null":ccd.getCallerVersion()};
            throw new VersionNotSupported(new NLSMessage("DNZZSL114E", errorMsgFillIns));
        }
        
        CIMClient cc = null;
        try
        {
            // A single connection serves both the create call and the follow-up read, and the
            // finally block closes it whether or not either step throws.
            cc = makeConnection(ccd);
            
            // The create() call checks the values, creates the container and
            // returns the instance name of the created container.
            CIMObjectPath zVMContainerInstanceName = create(ccd, cc, getCIMObjectPathFromObjectReference(containerTemplateInstanceName), containerDisplayName, containerDescriptionText, containerUserID, containerPassword);
           
            // getInformation is called to retrieve the information that CbC created for
            // the container. This information is returned as the results of this call.
            ContainerInformation containerInfo = getInformation(ccd, cc, zVMContainerInstanceName);
            
            return containerInfo;
        }
        finally
        {
            closeConnection(cc);
        }
    }

    /**
     * Converts the reference to a CIMObjectPath and hands it to the private overload, which does
     * the version check, opens its own connection and calls DeleteComputerSystem.
     */
    public static void delete(CommonCommandData ccd, ObjectReference zVMContainerInstanceName) throws UnconvertableVersionException,
                                                                      VersionNotSupported,
                                                                      ConnectCIMOMException,
                                                                      CloseCIMOMException,
                                                                      NotSupportedManagedObjectException,
                                                                      ServiceNotFoundException,
                                                                      ClassDoesNotExistException,
                                                                      CbCProviderException,
                                                                      FailedException,
                                                                      UnkownErrorException,
                                                                      InstanceDoesNotExistException,
                                                                      NotSupportedException
    {
        delete(ccd, getCIMObjectPathFromObjectReference(zVMContainerInstanceName));
    }
    
    /**
     * Finds a container reference by name. It lists all containers of the system via getNames and
     * compares each element name, with everything up to and including its first '.' removed, to
     * containerName without regard to case. The first match is returned; if none matches, an error
     * trace is written and InstanceDoesNotExistException is thrown. A null containerName matches
     * nothing, because String.equalsIgnoreCase returns false for null.
     */
    public static ObjectReference find(CommonCommandData ccd, String containerName) throws InstanceDoesNotExistException,
                                                                       UnconvertableVersionException,
                                                                       VersionNotSupported,
                                                                       ConnectCIMOMException,
                                                                       CloseCIMOMException,
                                                                       NotSupportedException,
                                                                       ClassDoesNotExistException,
                                                                       ParameterException,
                                                                       CbCProviderException,
                                                                       FailedException,
                                                                       UnkownErrorException,
                                                                       NotSupportedManagedObjectException
    {
        // Checked here before getNames, which repeats the same check with its own message id;
        // failing at this point reports DNZZSL106E.
        if (!ZvmSystem.isVersionSupported(ccd))
        {
            String[] errorMsgFillIns = {(ccd==null)?"null":ccd.getCallerVersion()};
            throw new VersionNotSupported(new NLSMessage("DNZZSL106E", errorMsgFillIns));
        }
        
        // getNames opens and closes its own connection, so find holds no connection while it scans
        // the list.
        ArrayList containers = getNames(ccd);
        
        // Linear scan in list order; if several containers have stripped names that match ignoring
        // case, the earliest one in the list wins.
        for (int i=0; i<containers.size(); i++)
        {
            // Each entry is a NameDescriptionAndInstanceNameSet as produced by the converter in
            // getNames; the cast depends on that element type.
            NameDescriptionAndInstanceNameSet container = (NameDescriptionAndInstanceNameSet)containers.get(i);
            
            // we need to cut off the prefix up to the first '.' of the element name
            String elementName = container.getName();
            // find position of '.' character
            int index = elementName.indexOf(".");
            // retrieve everything right of it.
            String referenceValue = elementName.substring(index+1);
            
            // The compared value is the element name after its first '.'. indexOf gives -1 when
            // there is no '.', so substring(index+1) becomes substring(0) and the whole name is
            // used. Example: "SYS1.LINUX01" yields "LINUX01", which matches "linux01"; "A.B.C"
            // yields "B.C", because only the first '.' counts.
            if (referenceValue.equalsIgnoreCase(containerName))
            {
                return container.getInstanceName();
            }
        }
        
        String[] errorMsgFillIns = {containerName};
        NLSMessage errorMessage = new NLSMessage("DNZZSL117E", errorMsgFillIns);
        // The not-found case is traced at error level before the exception is thrown, with the
        // requested name as the single fill-in of DNZZSL117E.
        TWGRas.error(2147483648L,
                     "Error: find(): "+errorMessage.getMessageTextWithMessageNumber());
        throw new InstanceDoesNotExistException(errorMessage);
    }
    
    /**
     * Lists the containers hosted on the system named by the managed object in ccd. It follows
     * IBM_ZvmHostedCSDependency from the system's computer system path, with the system in the
     * Antecedent role and IBM_ZvmVirtualComputerSystem instances as Dependent. Only the properties
     * in PROPERTY_LIST_ELEMENTNAME_DESCRIPTION are requested. The converter turns the instances
     * into an ArrayList of NameDescriptionAndInstanceNameSet.
     */
    public static ArrayList getNames(CommonCommandData ccd) throws UnconvertableVersionException,
                                                VersionNotSupported,
                                                CloseCIMOMException,
                                                ClassDoesNotExistException,
                                                ParameterException,
                                                NotSupportedException,
                                                CbCProviderException,
                                                FailedException,
                                                UnkownErrorException,
                                                InstanceDoesNotExistException,
                                                ConnectCIMOMException,
                                                NotSupportedManagedObjectException
    {
        if (!ZvmSystem.isVersionSupported(ccd))
        {
            String[] errorMsgFillIns = {(ccd==null)?"null":ccd.getCallerVersion()};
            throw new VersionNotSupported(new NLSMessage("DNZZSL116E", errorMsgFillIns));
        }
        
        // The system path is resolved from the managed object before the connection is opened, so
        // a failure here leaves no connection to close.
        CIMObjectPath zVMComputerSysInstanceName = getZvmComputerSystemFromMO(ccd.getZvmSystemMO());
        
        CIMClient cc = null;
        try
        {
            cc = makeConnection(ccd);
            
            // Only the name and description properties are requested. find, the caller in this
            // class, uses only the name and instance name of each entry.
            Enumeration enumCont = getInstanceAssociators(ccd,
            		cc,
            		zVMComputerSysInstanceName,
            		"IBM_ZvmHostedCSDependency",
            		"IBM_ZvmVirtualComputerSystem",
            		"Antecedent",
            		"Dependent",
            		BasicCbCAndCIMNames.PROPERTY_LIST_ELEMENTNAME_DESCRIPTION);
            
            // Convert result
            ArrayList listOfNames = CIM_NameDescriptionInstanceNameConverter.convertToArrayListOfNameDescriptionAndInstanceNameSet(enumCont);
            
            return listOfNames;
        }
        finally
        {
            closeConnection(cc);
        }
    }
    
    /**
     * Groups guest operating systems by the container they are installed in. All
     * IBM_ZvmGuestOperatingSystem instances returned over the connection are enumerated, not
     * filtered by the managed object in ccd. For each one, IBM_ZvmInstalledOS is followed to its
     * IBM_ZvmVirtualComputerSystem. The result wraps a HashMap from container entry to the
     * ArrayList of its guest OS entries, so containers without any guest OS do not appear in it.
     */
    public static ContainerGuestOSCombination getNamesOfContainerWithGuestOSs(CommonCommandData ccd) throws UnconvertableVersionException,
                                                                    VersionNotSupported,
                                                                    ClassDoesNotExistException,
                                                                    ParameterException,
                                                                    NotSupportedException,
                                                                    CbCProviderException,
                                                                    FailedException,
                                                                    UnkownErrorException,
                                                                    InstanceDoesNotExistException,
                                                                    ConnectCIMOMException,
                                                                    CloseCIMOMException,
                                                                    NotSupportedManagedObjectException
    {
        if (!ZvmSystem.isVersionSupported(ccd))
        {
            String[] errorMsgFillIns = {(ccd==null)?"null":ccd.getCallerVersion()};
            throw new VersionNotSupported(new NLSMessage("DNZZSL122E", errorMsgFillIns));
        }
        
        CIMClient cc = null;
        try
        {
            // One connection is shared by the enumeration and every per-guest-OS association
            // query, so N guest OSs take N+1 CIM requests. The finally block closes the connection
            // even when a lookup throws partway through.
            cc = makeConnection(ccd);
            
            // First enumerate all zVMGuestOperatingSystems available.
            Enumeration enumGOS = enumerateInstances(ccd,
            		cc,
            		"IBM_ZvmGuestOperatingSystem",
            		BasicCbCAndCIMNames.PROPERTY_LIST_ELEMENTNAME_DESCRIPTION);
            // Convert result to a simpler data type than NamedInstance.
            ArrayList listOfGuestOSNames = CIM_NameDescriptionInstanceNameConverter.convertToArrayListOfNameDescriptionAndInstanceNameSet(enumGOS);
            
            // Maps each container to the list of its guest OSs.
            HashMap contGOSMap = new HashMap();
            // Retrieve the container of the Guest OS and build the map.
            Iterator gosIter = listOfGuestOSNames.iterator();
            // Each guest OS must have exactly one container. The loop stops at the first guest OS
            // with zero or several containers and throws InstanceDoesNotExistException, so no
            // partial map is returned.
            while (gosIter.hasNext())
            {
            	// retrieve next guest OS
            	NameDescriptionAndInstanceNameSet gosNDAINS = (NameDescriptionAndInstanceNameSet)gosIter.next();
            	// The instance name from the converted entry is turned back into a CIMObjectPath,
            	// because the association query takes the CIM form.
            	CIMObjectPath gosInstanceName = getCIMObjectPathFromObjectReference(gosNDAINS.getInstanceName());
            	
            	// get its container by looking for all container instances associated with this
            	// GuestOS instance.
            	Enumeration enumContInstanceAssoc = getInstanceAssociators(ccd,
            			cc,
            			gosInstanceName,
            			"IBM_ZvmInstalledOS",
            			"IBM_ZvmVirtualComputerSystem",
            			"PartComponent",
            			"GroupComponent",
            			BasicCbCAndCIMNames.PROPERTY_LIST_ELEMENTNAME_DESCRIPTION);
            	// Convert result to a simpler data type than NamedInstance.
            	ArrayList listOfContNames = CIM_NameDescriptionInstanceNameConverter.convertToArrayListOfNameDescriptionAndInstanceNameSet(enumContInstanceAssoc);
            	
            	// With exactly one container, its entry becomes the map key. Two guest OSs land in
            	// the same list only if their container entries are equal under that class's
            	// equals and hashCode. Example: guest OSs A and B in container C1 and D in C2 give
            	// {C1: [A, B], C2: [D]}.
            	if (listOfContNames.size()==1)
            	{
            		NameDescriptionAndInstanceNameSet contNDAINS = (NameDescriptionAndInstanceNameSet) listOfContNames.get(0);
            		// The first guest OS of a container creates its list; later ones are appended,
            		// keeping enumeration order within each list.
            		if (contGOSMap.containsKey(contNDAINS))
            		{
            			ArrayList gosArrayList = (ArrayList)contGOSMap.get(contNDAINS);
            			gosArrayList.add(gosNDAINS);
            		}
            		else
            		{
            			ArrayList gosArrayList = new ArrayList();
            			gosArrayList.add(gosNDAINS);
            			contGOSMap.put(contNDAINS,gosArrayList);
            		}
            	}
                else if (listOfContNames.size()==0)
                {
                    // contNamesAsArrayList is empty, no container found.
                    // This should not happen.
                    String[] errorMsgFillIns = {gosNDAINS.getName()};
                    // No container found: the guest OS name is the fill-in for DNZZSL123E, traced
                    // at error level before the exception is thrown.
                    NLSMessage errorMessage = new NLSMessage("DNZZSL123E", errorMsgFillIns);
                    TWGRas.error(2147483648L,
                                 "Error: getNamesOfContainerWithGuestOSs(): "+errorMessage.getMessageTextWithMessageNumber());
                    throw new InstanceDoesNotExistException(errorMessage);
                }
                else
                {
                    // more than one container instance found.
                    // This should not happen.
                    String[] errorMsgFillIns = {gosNDAINS.getName()};
                    // Several containers for one guest OS are also treated as an error, reported
                    // with DNZZSL124E but with the same exception type as the empty case.
                    NLSMessage errorMessage = new NLSMessage("DNZZSL124E", errorMsgFillIns);
                    TWGRas.error(2147483648L,
                                 "Error: getNamesOfContainerWithGuestOSs(): "+errorMessage.getMessageTextWithMessageNumber());
                    throw new InstanceDoesNotExistException(errorMessage);
                }
            }
            
            // The map is handed over as built: its keys are container entries and its values are
            // ArrayLists of guest OS entries.
            ContainerGuestOSCombination contGOSComb = new ContainerGuestOSCombination(contGOSMap);
            return contGOSComb;
        }
        finally
        {       
            closeConnection(cc);
        }
    }
    
    /**
     * Returns the full description of one container: its instance, memory, processors, network
     * ports, disks, and default-boot and running guest OS. It opens a connection and delegates to
     * the private path-based getInformation. Disks come without guest OS and sharing details,
     * because the private chain passes false for both flags.
     */
    public static ContainerInformation getInformation(CommonCommandData ccd, ObjectReference zVMContainerInstanceName) throws CloseCIMOMException,
                                                                        TimeoutException,
                                                                        ClassDoesNotExistException,
                                                                        InstanceDoesNotExistException,
                                                                        UnconvertableVersionException,
                                                                        VersionNotSupported,
                                                                        ConnectCIMOMException,
                                                                        ParameterException,
                                                                        NotSupportedException,
                                                                        CbCProviderException,
                                                                        FailedException,
                                                                        UnkownErrorException
    {
        if (!ZvmSystem.isVersionSupported(ccd))
        {
            String[] errorMsgFillIns = {(ccd==null)?"null":ccd.getCallerVersion()};
            throw new VersionNotSupported(new NLSMessage("DNZZSL107E", errorMsgFillIns));
        }
     
        CIMClient cc = null;
        try
        {
        	cc = makeConnection(ccd);
	        
	        ContainerInformation containerInfo = getInformation(ccd,
	        		cc,
	        		getCIMObjectPathFromObjectReference(zVMContainerInstanceName));
	        
	        return containerInfo;
        }
        finally
        {
        	closeConnection(cc);
        }
    }
    
    /**
     * Writes changed values of a container and its devices back to the CIMOM, then reads the
     * container again. The container is modified first, then its memory, each processor, each
     * network port and each logical disk, each with its own modifyCIMInstance call on one shared
     * connection. InstanceNotModified and InstanceNotModifiable are caught per object and only
     * traced at debug level, so an unchanged or read-only object does not stop the rest. Any other
     * exception ends the method, and objects already modified stay as written.
     */
    public static ContainerInformation modifyInformation(CommonCommandData ccd, ContainerInformation modifiedContInfo) throws CloseCIMOMException,
                                                                        UnconvertableVersionException,
                                                                        VersionNotSupported,
                                                                        ConnectCIMOMException,
                                                                        TimeoutException,
                                                                        InstanceDoesNotExistException,
                                                                        ClassDoesNotExistException,
                                                                        ParameterException,
                                                                        CbCProviderException,
                                                                        FailedException,
                                                                        UnkownErrorException,
                                                                        NotSupportedException
    {
        if (!ZvmSystem.isVersionSupported(ccd))
        {
            String[] errorMsgFillIns = {(ccd==null)?"null":ccd.getCallerVersion()};
            throw new VersionNotSupported(new NLSMessage("DNZZSL108E", errorMsgFillIns));
        }
        
        // Runs before the connection is opened, so a check placed in checkInstance would reject
        // input without contacting the CIMOM.
        checkInstance(modifiedContInfo);
        
        CIMClient cc = null;
        try
        {
        	cc = makeConnection(ccd);
            
            // Retrieve the CIM representation of the container and modify it.
            CIMObjectPath containerInstanceName = getCIMObjectPathFromObjectReference(modifiedContInfo.getInstanceName());
            try
            {        
            	// The converter gets ccd and the open connection along with the modified data; the
            	// resulting CIMInstance is written to the path taken from the data's own instance
            	// name.
            	CIMInstance containerInstance = CIM_ComputerSystemConverter.convertToCIMInstance(ccd, cc, modifiedContInfo);
                modifyCIMInstance(ccd,
                                  cc,
                                  containerInstanceName,
                                  containerInstance);
            }
            catch (InstanceNotModified e)
            {
                // No attribute has been changed; only a debug trace is written.
                TWGRas.debug(2147483648L,
                             "Debug: modifyInformation(): "+e.getNLSMessage().getMessageTextWithMessageNumber());
            }
            catch (InstanceNotModifiable e)
            {
                // Only a debug trace is written here.
                TWGRas.debug(2147483648L,
                             "Debug: modifyInformation(): "+e.getNLSMessage().getMessageTextWithMessageNumber());
            }
            
            // Modify MemoryInformation.
            MemoryInformation memInfo = modifiedContInfo.getModifiedMemory();
            // Memory is a single object from getModifiedMemory, unlike the processor, network port
            // and disk lists below; its path comes from the MemoryInformation's own instance name.
            CIMObjectPath memInstanceName = getCIMObjectPathFromObjectReference(memInfo.getInstanceName());
            try
            {
            	CIMInstance memInstance = CIM_LogicalDeviceConverter.convertToCIMInstance(ccd, cc, memInfo);
            	modifyCIMInstance(ccd, cc, memInstanceName, memInstance);
            }
            catch (InstanceNotModified e)
            {
            	// No attribute has been changed; only a debug trace is written.
            	TWGRas.debug(2147483648L,
            			"Debug: modifyInformation(): Memory: "+e.getNLSMessage().getMessageTextWithMessageNumber()); 
            }
            catch (InstanceNotModifiable e)
            {
            	// Only a debug trace is written here.
            	TWGRas.debug(2147483648L,
            			"Debug: modifyInformation(): Memory: "+e.getNLSMessage().getMessageTextWithMessageNumber());
            }
            
            // Modify ProcessorInformation.
            ArrayList processors = modifiedContInfo.getModifiedListOfProcessors();
            // Processors are modified one at a time in list order, and an empty list sends no
            // modify request. Each processor has its own try block, so one that is unchanged or
            // not modifiable does not skip the ones after it.
            for (int i=0; i<processors.size(); i++)
            {
            	ProcessorInformation cpuInfo = (ProcessorInformation)processors.get(i);
            	CIMObjectPath cpuInstanceName = getCIMObjectPathFromObjectReference(cpuInfo.getInstanceName());
            	try
            	{
            		CIMInstance cpuInstance = CIM_LogicalDeviceConverter.convertToCIMInstance(ccd, cc, cpuInfo);
            		modifyCIMInstance(ccd, cc, cpuInstanceName, cpuInstance);
            	}
            	catch (InstanceNotModified e)
            	{
            		// No attribute has been changed; only a debug trace is written.
            		TWGRas.debug(2147483648L,
            				"Debug: modifyInformation(): Processors: "+e.getNLSMessage().getMessageTextWithMessageNumber()); 
            	}
            	catch (InstanceNotModifiable e)
            	{
            		// Only a debug trace is written here.
            		TWGRas.debug(2147483648L,
            				"Debug: modifyInformation(): Processors: "+e.getNLSMessage().getMessageTextWithMessageNumber());
            	}            
            }
            
            // Modify EssentialNetworkPorts.
            ArrayList essentNetPorts = modifiedContInfo.getModifiedListOfNetworkPorts();
            // Network ports follow the same per-item pattern as processors; the
            // EssentialNetworkPorts prefix in the trace tells the sources apart in the debug log.
            for (int i=0; i<essentNetPorts.size(); i++)
            {
            	NetworkPortInformation netPortInfo = (NetworkPortInformation)essentNetPorts.get(i);
            	CIMObjectPath netPortInstanceName = getCIMObjectPathFromObjectReference(netPortInfo.getInstanceName());
            	try
            	{
            		CIMInstance netPortInstance = CIM_LogicalDeviceConverter.convertToCIMInstance(ccd, cc, netPortInfo);
            		modifyCIMInstance(ccd, cc, netPortInstanceName, netPortInstance);
            	}
            	catch (InstanceNotModified e)
            	{
            		// No attribute has been changed; only a debug trace is written.
            		TWGRas.debug(2147483648L,
            				"Debug: modifyInformation(): EssentialNetworkPorts: "+e.getNLSMessage().getMessageTextWithMessageNumber()); 
            	}
            	catch (InstanceNotModifiable e)
            	{
            		// Only a debug trace is written here.
            		TWGRas.debug(2147483648L,
            				"Debug: modifyInformation(): EssentialNetworkPorts: "+e.getNLSMessage().getMessageTextWithMessageNumber());
            	}       
            }
            
            // Modify LogicalDisks.
            ArrayList logicalDisks = modifiedContInfo.getModifiedListOfLogicalDisks();
            // Logical disks are modified last, each through its own try block like the groups
            // above.
            for (int i=0; i<logicalDisks.size(); i++)
            {
            	DiskInformation diskInfo = (DiskInformation)logicalDisks.get(i);
            	CIMObjectPath diskInstanceName = getCIMObjectPathFromObjectReference(diskInfo.getInstanceName());
            	try
            	{
            		CIMInstance diskInstance = CIM_LogicalDeviceConverter.convertToCIMInstance(ccd, cc, diskInfo);
            		modifyCIMInstance(ccd, cc, diskInstanceName, diskInstance);
            	}
            	catch (InstanceNotModified e)
            	{
            		// No attribute has been changed; only a debug trace is written.
            		TWGRas.debug(2147483648L,
            				"Debug: modifyInformation(): LogicalDisks: "+e.getNLSMessage().getMessageTextWithMessageNumber()); 
            	}
            	catch (InstanceNotModifiable e)
            	{
            		// Only a debug trace is written here.
            		TWGRas.debug(2147483648L,
            				"Debug: modifyInformation(): LogicalDisks: "+e.getNLSMessage().getMessageTextWithMessageNumber());
            	}       
            }
            
            // Retrieve the container information once more and return it.
            ContainerInformation newContInfo = getInformation(ccd, cc, containerInstanceName);
            
            // The returned information is read back from the CIMOM after all modifications, so it
            // shows the stored state rather than echoing modifiedContInfo.
            return newContInfo;
        }
        finally
        {
        	closeConnection(cc);
        }
    }
    
    /**
     * Reports the container status as a boolean. getInstanceForStatus fetches only the status
     * properties over its own short-lived connection, and
     * CIM_ComputerSystemConverter.retrieveContainerStatus derives the result from that partial
     * instance.
     */
    public static boolean getStatus(CommonCommandData ccd, ObjectReference zVMContainerInstanceName) throws UnconvertableVersionException,
                                                              VersionNotSupported,
                                                              ConnectCIMOMException,
                                                              CloseCIMOMException,
                                                              TimeoutException,
                                                              ClassDoesNotExistException,
                                                              InstanceDoesNotExistException,
                                                              ParameterException,
                                                              CbCProviderException,
                                                              FailedException,
                                                              UnkownErrorException
    {
        if (!ZvmSystem.isVersionSupported(ccd))
        {
            String[] errorMsgFillIns = {(ccd==null)?"null":ccd.getCallerVersion()};
            throw new VersionNotSupported(new NLSMessage("DNZZSL109E", errorMsgFillIns));
        }
        
        // No connection is held in this method; getInstanceForStatus opens and closes its own.
        CIMInstance zVMContainerInstance = getInstanceForStatus(ccd, zVMContainerInstanceName);
        
        return CIM_ComputerSystemConverter.retrieveContainerStatus(zVMContainerInstance);
    }

    /**
     * Does the same fetch as getStatus, but the converter returns an Integer array from the status
     * properties instead of a single boolean; the version rejection uses DNZZSL120E.
     */
    public static Integer[] getDetailedStatus(CommonCommandData ccd, ObjectReference zVMContainerInstanceName) throws UnconvertableVersionException,
                                                              VersionNotSupported,
                                                              ConnectCIMOMException,
                                                              CloseCIMOMException,
                                                              TimeoutException,
                                                              ClassDoesNotExistException,
                                                              InstanceDoesNotExistException,
                                                              ParameterException,
                                                              CbCProviderException,
                                                              FailedException,
                                                              UnkownErrorException
    {
        if (!ZvmSystem.isVersionSupported(ccd))
        {
            String[] errorMsgFillIns = {(ccd==null)?"null":ccd.getCallerVersion()};
            throw new VersionNotSupported(new NLSMessage("DNZZSL120E", errorMsgFillIns));
        }
        
        CIMInstance zVMContainerInstance = getInstanceForStatus(ccd, zVMContainerInstanceName);
        
        return CIM_ComputerSystemConverter.retrieveDetailedContainerStatus(zVMContainerInstance);
    }

    /**
     * Returns the network port information of one container. It connects for just this call and
     * delegates to the private overload, which follows IBM_ZvmNetworkPortOfCS from the container.
     */
    public static ArrayList getInformationOfAllNetworkPortsOnContainer(CommonCommandData ccd, ObjectReference zVMContainerInstanceName) throws CloseCIMOMException,
                                                                     UnconvertableVersionException,
                                                                     VersionNotSupported,
                                                                     ConnectCIMOMException,
                                                                     InstanceDoesNotExistException,
                                                                     ParameterException,
                                                                     NotSupportedException,
                                                                     CbCProviderException,
                                                                     FailedException,
                                                                     UnkownErrorException
    {
        if (!ZvmSystem.isVersionSupported(ccd))
        {
            String[] errorMsgFillIns = {(ccd==null)?"null":ccd.getCallerVersion()};
            throw new VersionNotSupported(new NLSMessage("DNZZSL110E", errorMsgFillIns));
        }
     
        CIMClient cc = null;
        try
        {
        	cc = makeConnection(ccd);
	        
	        ArrayList gIoaNPoCList = getInformationOfAllNetworkPortsOnContainer(ccd,
	        		cc,
	        		getCIMObjectPathFromObjectReference(zVMContainerInstanceName));
	        
	        return gIoaNPoCList;
        }
        finally
        {
        	closeConnection(cc);
        }
    }

    /**
     * Returns the disk information of one container. Both flags are passed as false, so each disk
     * is converted from its own instance only. No extra queries are made for guest OSs that use it
     * as an essential disk, or for the install image or container it is shared from. N disks
     * therefore cost one association query, not several per disk.
     */
    public static ArrayList getInformationOfAllDisksOnContainer(CommonCommandData ccd, ObjectReference zVMContainerInstanceName) throws CloseCIMOMException,
                                                              UnconvertableVersionException,
                                                              VersionNotSupported,
                                                              ConnectCIMOMException,
                                                              InstanceDoesNotExistException,
                                                              ParameterException,
                                                              NotSupportedException,
                                                              CbCProviderException,
                                                              FailedException,
                                                              UnkownErrorException
    {
        if (!ZvmSystem.isVersionSupported(ccd))
        {
            String[] errorMsgFillIns = {(ccd==null)?"null":ccd.getCallerVersion()};
            throw new VersionNotSupported(new NLSMessage("DNZZSL111E", errorMsgFillIns));
        }
     
        CIMClient cc = null;
        try
        {
        	cc = makeConnection(ccd);
        	
            ArrayList gIoaDoCList = getInformationOfAllDisksOnContainer(ccd,
            		cc,
            		getCIMObjectPathFromObjectReference(zVMContainerInstanceName),
            		false,
					false);
            
            return gIoaDoCList;
        }
        finally
        {
        	closeConnection(cc);
        }
    }

    /**
     * Starts a container by calling ActivateComputerSystemR1 on the provisioning service found
     * from the managed object in ccd. The single argument, ComputerSystem, carries the container
     * path typed as a reference to IBM_ZvmVirtualComputerSystem. executeMethod is called without
     * an output vector, so nothing is returned to the caller.
     */
    public static void activate(CommonCommandData ccd, ObjectReference zVMContainerInstanceName) throws UnconvertableVersionException,
                                                              VersionNotSupported,
                                                              ConnectCIMOMException,
                                                              CloseCIMOMException,
                                                              ClassDoesNotExistException,
                                                              CbCProviderException,
                                                              FailedException,
                                                              UnkownErrorException,
                                                              InstanceDoesNotExistException,
                                                              NotSupportedException,
                                                              NotSupportedManagedObjectException,
                                                              ServiceNotFoundException
    {
        if (!ZvmSystem.isVersionSupported(ccd))
        {
            String[] errorMsgFillIns = {(ccd==null)?"null":ccd.getCallerVersion()};
            throw new VersionNotSupported(new NLSMessage("DNZZSL112E", errorMsgFillIns));
        }
        
        CIMClient cc = null;
        try
        {
        	cc = makeConnection(ccd);
			    
			    Vector params = new Vector(1);
			    // A CIMDataType built from a class name gives a reference type of that class,
			    // which is the type the container path is sent with.
			    CIMDataType type = new CIMDataType("IBM_ZvmVirtualComputerSystem");
			    params.add(new CIMArgument("ComputerSystem", new CIMValue(getCIMObjectPathFromObjectReference(zVMContainerInstanceName), type)));
			    
			    // Execute the ActivateComputerSystemR1() method
			    executeMethod(ccd,
			    		cc,
			            getCbCProvisioningServiceFromMO(ccd.getZvmSystemMO()),
			            "ActivateComputerSystemR1",
			            params);
        }
        finally
        {
        	closeConnection(cc);
        }
    }

    /**
     * Stops a container without a timeout by calling the three-argument form with null; every
     * exception except ParameterException propagates to the caller.
     */
    public static void deactivate(CommonCommandData ccd, ObjectReference zVMContainerInstanceName) throws UnconvertableVersionException,
                                                              VersionNotSupported,
                                                              ConnectCIMOMException,
                                                              CloseCIMOMException,
                                                              ClassDoesNotExistException,
                                                              CbCProviderException,
                                                              FailedException,
                                                              UnkownErrorException,
                                                              InstanceDoesNotExistException,
                                                              NotSupportedException,
                                                              NotSupportedManagedObjectException,
                                                              ServiceNotFoundException
    {
        try
        {
            deactivate(ccd, zVMContainerInstanceName, null);
        }
        catch (ParameterException e)
        {
            // No timeout is passed, so the timeout range check cannot fail.
        }
    }

    /**
     * Stops a container by calling DeactivateComputerSystemR1 on the provisioning service,
     * optionally with a Timeout argument. A null timeout leaves that argument out. A non-null
     * timeout must lie between 0 and Short.MAX_VALUE (32767) inclusive, otherwise
     * ParameterException with DNZZSL121E is thrown.
     */
    public static void deactivate(CommonCommandData ccd, ObjectReference zVMContainerInstanceName, Integer timeout) throws UnconvertableVersionException,
                                                            VersionNotSupported,
                                                            ConnectCIMOMException,
                                                            CloseCIMOMException,
                                                            ClassDoesNotExistException,
                                                            CbCProviderException,
                                                            FailedException,
                                                            UnkownErrorException,
                                                            InstanceDoesNotExistException,
                                                            NotSupportedException,
                                                            NotSupportedManagedObjectException,
                                                            ServiceNotFoundException,
                                                            ParameterException
    {
        if (!ZvmSystem.isVersionSupported(ccd))
        {
            String[] errorMsgFillIns = {(ccd==null)?"null":ccd.getCallerVersion()};
            throw new VersionNotSupported(new NLSMessage("DNZZSL113E", errorMsgFillIns));
        }
      
        CIMClient cc = null;
        try
        {
        	// The connection is opened before the timeout is range-checked, so a rejected timeout
        	// still opens a connection, which the finally block then closes.
        	cc = makeConnection(ccd);
       
        	// The range check uses compareTo against boxed bounds. Examples: 0 and 32767 pass,
        	// 32768 and -1 fail, and null skips the check.
        	if (timeout!=null && ((timeout.compareTo(new Integer(Short.MAX_VALUE))>0) || (timeout.compareTo(new Integer(0))<0)))
        	{
        		NLSMessage errorMessage = new NLSMessage("DNZZSL121E");
        		TWGRas.error(2147483648L,
        				"Error: create(): "+errorMessage.getMessageTextWithMessageNumber());
        		throw new ParameterException(errorMessage);
        	}
        	
        	Vector params = new Vector(1);
        	CIMDataType type = new CIMDataType("IBM_ZvmVirtualComputerSystem");
        	// The container argument is built the same way as in activate: the path under the name
        	// ComputerSystem, with the IBM_ZvmVirtualComputerSystem reference type.
        	params.add(new CIMArgument("ComputerSystem", new CIMValue(getCIMObjectPathFromObjectReference(zVMContainerInstanceName), type)));
        	if (timeout != null)
        	{
        		// The timeout goes through convertSecondsToCIMInterval, is wrapped in a
        		// CIMTimeInterval and is sent with the predefined DATETIME type. The check above
        		// has already limited the value to 0..32767.
        		params.add(new CIMArgument("Timeout", new CIMValue(new CIMTimeInterval(convertSecondsToCIMInterval(timeout.intValue())), CIMDataType.getPredefinedType(CIMDataType.DATETIME))));
        	}
	    
        	// Execute the DeactivateComputerSystemR1() method
        	executeMethod(ccd,
        			cc,
        			getCbCProvisioningServiceFromMO(ccd.getZvmSystemMO()),
                    "DeactivateComputerSystemR1",
                    params);
        }
        finally
        {
            closeConnection(cc);
        }
    }
    
    // Private cover methods
    
    // this function allows us to overwrite some constraints of
    // CIM specified in the CIM schema.
    // For example, DisplayName and Userid of container can be omitted
    // when they are not needed by the user.
    private static CIMObjectPath create(CommonCommandData ccd,
    								    CIMClient cc,
                                        CIMObjectPath containerTemplateInstanceName,
                                        String containerDisplayName,
                                        String containerDescriptionText,
                                        String containerUserID,
                                        String containerPassword) throws ConnectCIMOMException,
                                                                         ParameterException,
                                                                         ClassDoesNotExistException,
                                                                         CbCProviderException,
                                                                         FailedException,
                                                                         UnkownErrorException,
                                                                         InstanceDoesNotExistException,
                                                                         NotSupportedException,
                                                                         TimeoutException,
                                                                         UnconvertableVersionException,
                                                                         VersionNotSupported,
                                                                         CloseCIMOMException,
                                                                         NotSupportedManagedObjectException,
                                                                         ServiceNotFoundException
    {
        // The provisioning service path is resolved before any argument is checked, so a lookup
        // failure is reported ahead of user id or password errors.
        CIMObjectPath cbcProvisioningInstanceName = getCbCProvisioningServiceFromMO(ccd.getZvmSystemMO());
        
        // Check UserID whether the name length is greater than 8 characters and to mix names and spaces.
        if (containerUserID != null && containerUserID.length() == 0)
        {
        	// An empty user id is treated as absent: it skips the checks below and no Userid
        	// argument is sent. A value of only spaces is not empty, so it fails the space check
        	// instead.
        	containerUserID = null;
        }
        // Any space in the user id is rejected with DNZZSL100E. This is checked before the length,
        // so "AB CD EFGH" reports the space, not the length; the user id is the message fill-in.
        if (containerUserID != null && containerUserID.indexOf(' ') != -1)
        {
            String[] errorMsgFillIns = {containerUserID};
            NLSMessage errorMessage = new NLSMessage("DNZZSL100E", errorMsgFillIns);
        	TWGRas.error(2147483648L,
        			"Error: create(): "+errorMessage.getMessageTextWithMessageNumber());
            throw new ParameterException(errorMessage);
        }
        // More than 8 characters is rejected with DNZZSL101E; exactly 8, such as "LINUX001",
        // passes, while the 9-character "LINUX0001" fails.
        if (containerUserID != null && containerUserID.length() > 8)
        {
        	String[] errorMsgFillIns = {containerUserID};
        	NLSMessage errorMessage = new NLSMessage("DNZZSL101E", errorMsgFillIns);
        	TWGRas.error(2147483648L,
        			"Error: create(): "+errorMessage.getMessageTextWithMessageNumber());
        	throw new ParameterException(errorMessage);
        }

        
        // Check Password whether the name length is greater than 8 characters and to mix names and spaces.
        if (containerPassword != null && containerPassword.length() == 0)
        {
        	// An empty password is treated as absent, like the user id.
        	containerPassword = null;
        }
        if (containerPassword != null && containerPassword.indexOf(' ') != -1)
        {
        	// Password errors use messages without fill-ins, so the password text appears neither
        	// in the message nor in the error trace, unlike the user id.
        	NLSMessage errorMessage = new NLSMessage("DNZZSL102E");
        	TWGRas.error(2147483648L,
        			"Error: create(): "+errorMessage.getMessageTextWithMessageNumber());
        	throw new ParameterException(errorMessage);
        }
        if (containerPassword != null && containerPassword.length() > 8)
        {
        	// The same 8-character limit as for the user id, reported with DNZZSL103E.
        	NLSMessage errorMessage = new NLSMessage("DNZZSL103E");
        	TWGRas.error(2147483648L,
        			"Error: create(): "+errorMessage.getMessageTextWithMessageNumber());
        	throw new ParameterException(errorMessage);
        }
        
        // trim of text; an empty name or one containing '*' is omitted
        if (containerDisplayName!=null)
        {
            // The display name is trimmed before use; for example "  web01 " is sent as "web01".
            containerDisplayName = containerDisplayName.trim();
            if (containerDisplayName.length()==0)
            {
                // A name that is empty after trimming is dropped, so no ElementName argument is
                // sent.
                containerDisplayName = null;
            }
            else if (containerDisplayName.indexOf("*") != -1)
            {
                // A name containing '*' anywhere is also dropped rather than rejected: "web*"
                // results in no ElementName argument, and the create still goes ahead.
                containerDisplayName = null;
            }
        }
       
        // CreateComputerSystemParams (  
        //    [IN] ElementName:CIMString.create<operation>,
        //    [IN] Description:CIMString.create<operation>,
        //    [IN] ResourceSpec:IBM_ZvmVirtualCSTemplateProfile.create<operation>ResourceSpec,
        //    [IN] Userid:CIMString.create<operation>,
        //    [IN] Password:CIMString.create<operation>);
        
        Vector inputMethodParams = new Vector(5);
        // ElementName is added only when a usable display name remains after the checks above.
        if (containerDisplayName != null)
        {
            inputMethodParams.add(new CIMArgument("ElementName", new CIMValue(containerDisplayName, CIMDataType.getPredefinedType(CIMDataType.STRING))));
        }
        // Description is added unconditionally, whatever containerDescriptionText holds, including
        // null.
        inputMethodParams.add(new CIMArgument("Description", new CIMValue(containerDescriptionText, CIMDataType.getPredefinedType(CIMDataType.STRING))));
        CIMDataType type = new CIMDataType("IBM_ZvmVirtualCSTemplateProfile");
        // ResourceSpec carries the template path typed as a reference to
        // IBM_ZvmVirtualCSTemplateProfile, in the same way the container path is typed in activate
        // and delete.
        inputMethodParams.add(new CIMArgument("ResourceSpec", new CIMValue(containerTemplateInstanceName, type)));
        
        // Userid and Password are appended only when they are still non-null after the checks. The
        // argument count therefore ranges from 2 (Description and ResourceSpec) to 5.
        if (containerUserID != null)
        {
            inputMethodParams.add(new CIMArgument("Userid", new CIMValue(containerUserID, CIMDataType.getPredefinedType(CIMDataType.STRING))));
        }
        if (containerPassword != null)
        {
            inputMethodParams.add(new CIMArgument("Password", new CIMValue(containerPassword, CIMDataType.getPredefinedType(CIMDataType.STRING))));
        }
        
        // The method's output arguments are read from this vector after the call.
        Vector outputMethodParams = new Vector(1);
        // Execute the CreateComputerSystem() method
        executeMethod(ccd,
        		cc,
                cbcProvisioningInstanceName,
                "CreateComputerSystem",
                inputMethodParams,
                outputMethodParams);
        
        // Analyze parameters
        if (outputMethodParams == null || outputMethodParams.size() < 1)
        {
            // No output arguments at all: the method name and the provisioning service path are
            // the fill-ins for DNZZSL105E, with a null path shown as "null".
            String[] errorMsgFillIns = {"CreateComputerSystem", (cbcProvisioningInstanceName==null)?"null":cbcProvisioningInstanceName.toString()};
            NLSMessage errorMessage = new NLSMessage("DNZZSL105E", errorMsgFillIns);
            TWGRas.error(2147483648L,
                    "Error: create(): "+errorMessage.getMessageTextWithMessageNumber());
            throw new ParameterException(errorMessage);
        }
        
        // getOutputValue looks up the output argument named CreatedComputerSystem; a missing value
        // is reported with DNZZSL104E, separately from the empty-output case above.
        CIMObjectPath zVMContainerInstanceName = getOutputValue(outputMethodParams, "CreatedComputerSystem");
        if (zVMContainerInstanceName == null)
        {
            String[] errorMsgFillIns = {"CreateComputerSystem", (cbcProvisioningInstanceName==null)?"null":cbcProvisioningInstanceName.toString()};
            NLSMessage errorMessage = new NLSMessage("DNZZSL104E", errorMsgFillIns);
            TWGRas.error(2147483648L,
                    "Error: create(): "+errorMessage.getMessageTextWithMessageNumber());
            throw new ParameterException(errorMessage);
        }
        
        // The public create methods either convert this path to a reference or read the container
        // back in full from it.
        return zVMContainerInstanceName;
    }
    
    private static void delete(CommonCommandData ccd, CIMObjectPath zVMContainerInstanceName) throws UnconvertableVersionException,
                                                                      VersionNotSupported,
                                                                      ConnectCIMOMException,
                                                                      CloseCIMOMException,
                                                                      NotSupportedManagedObjectException,
                                                                      ServiceNotFoundException,
                                                                      ClassDoesNotExistException,
                                                                      CbCProviderException,
                                                                      FailedException,
                                                                      UnkownErrorException,
                                                                      InstanceDoesNotExistException,
                                                                      NotSupportedException
    {
        // The version check sits in this private overload, and the public delete reaches it only
        // through here; a rejection uses DNZZSL115E.
        if (!ZvmSystem.isVersionSupported(ccd))
        {
            String[] errorMsgFillIns = {(ccd==null)?"null":ccd.getCallerVersion()};
            throw new VersionNotSupported(new NLSMessage("DNZZSL115E", errorMsgFillIns));
        }
        
        
        // Resolved from the managed object before connecting, as in the private create.
        CIMObjectPath cbcProvisioningInstanceName = getCbCProvisioningServiceFromMO(ccd.getZvmSystemMO());
       
        CIMClient cc = null;
        try
        {
        	cc = makeConnection(ccd);
       
        	Vector params = new Vector(1);
        	CIMDataType type = new CIMDataType("IBM_ZvmVirtualComputerSystem");
        	// The only argument is ComputerSystem, the container path typed as a reference to
        	// IBM_ZvmVirtualComputerSystem; no output is read back.
        	params.add(new CIMArgument("ComputerSystem", new CIMValue(zVMContainerInstanceName, type)));
	    
        	// Execute the DeleteComputerSystem() method
        	executeMethod(ccd,
        			cc,
        			cbcProvisioningInstanceName,
                    "DeleteComputerSystem",
                    params);
        }
        finally
        {
            closeConnection(cc);
        }
    }

    // Validation hook for a modified container; currently accepts every input.
    private static void checkInstance(ContainerInformation instance)
    {
    }
    
    /**
     * Reads the full container instance with getInstance on the caller's connection. It passes
     * both the path and the instance to the four-argument overload, which gathers the associated
     * devices and guest OSs.
     */
    private static ContainerInformation getInformation(CommonCommandData ccd,
    											CIMClient cc,
    											CIMObjectPath zVMContainerInstanceName) throws TimeoutException,
                                                      ClassDoesNotExistException,
                                                      InstanceDoesNotExistException,
                                                      UnconvertableVersionException,
                                                      VersionNotSupported,
                                                      ConnectCIMOMException,
                                                      ParameterException,
                                                      NotSupportedException,
                                                      CbCProviderException,
                                                      FailedException,
                                                      UnkownErrorException
    {
            // For containers we need to ask for the following information:
            //  - CS-Container.      
            //  - CS-Memory, Association "IBM_ZvmMemoryOfCS",    type = IBM_ZvmMemory
            //  - CS-Processors, Association "IBM_ZvmProcessorOfCS", type = IBM_ZvmProcessor
            //  - all NetworkPorts, Association "ZvmNetworkPortOfCS", type = "IBM_ZvmNetworkPort"
            //  - all Disks, Association "ZvmLogicalDiskOfCS", type = "ZvmLogicalDisk"
            // Additional:
            //  - Running Guest OS
            //  - Default Boot Guest OS
            
            CIMInstance zVMContainerInstance = getInstance(ccd,
            		cc,
            		zVMContainerInstanceName);
            
            ContainerInformation containerInfo = getInformation(ccd,
            		cc,
            		zVMContainerInstanceName,
					zVMContainerInstance);
            
            return containerInfo;
    }


    /**
     * Fetches the container instance limited to the properties in
     * PROPERTY_ZVM_VIRTUAL_COMPUTER_SYSTEM_STATUS, on a connection it opens and closes itself.
     * getStatus and getDetailedStatus share it and differ only in the converter applied to the
     * result. It has no version check of its own, so its callers do that first.
     */
    private static CIMInstance getInstanceForStatus(CommonCommandData ccd, ObjectReference zVMContainerInstanceName) throws ConnectCIMOMException,
                                                             TimeoutException,
                                                             ClassDoesNotExistException,
                                                             InstanceDoesNotExistException,
                                                             ParameterException,
                                                             CbCProviderException,
                                                             FailedException,
                                                             UnkownErrorException,
                                                             CloseCIMOMException
    {
            CIMClient cc = null;
            try
            {
            	cc = makeConnection(ccd);
            
                // Only the status properties of the instance are fetched.
                CIMInstance zVMContainerInstance = getInstance(ccd,
                                                               cc,
                                                               getCIMObjectPathFromObjectReference(zVMContainerInstanceName),
                                                               BasicCbCAndCIMNames.PROPERTY_ZVM_VIRTUAL_COMPUTER_SYSTEM_STATUS);
        
                return zVMContainerInstance;
            }
            finally
            {
            	closeConnection(cc);
            }
    }
    
    /**
     * Builds ContainerInformation from the container instance and its associated objects, all read
     * on the caller's connection. Processors come via IBM_ZvmProcessorOfCS and memory via
     * IBM_ZvmMemoryOfCS. Network ports and disks come through the helpers below, followed by the
     * default-boot and running guest OS. A memory instance is required; without one, nothing after
     * the processors is queried and InstanceDoesNotExistException with DNZZSL118E is thrown.
     */
    private static ContainerInformation getInformation(CommonCommandData ccd,
    											CIMClient cc,
    											CIMObjectPath zVMContainerInstanceName,
                                                CIMInstance zVMContainerInstance) throws InstanceDoesNotExistException,
                                                                                         UnconvertableVersionException,
                                                                                         VersionNotSupported,
                                                                                         ConnectCIMOMException,
                                                                                         ParameterException,
                                                                                         NotSupportedException,
                                                                                         CbCProviderException,
                                                                                         FailedException,
                                                                                         UnkownErrorException
    {
        // Processor, memory, port and disk queries pass null for the property list, whereas the
        // guest OS queries pass PROPERTY_LIST_ELEMENTNAME_DESCRIPTION.
        Enumeration enumOfProcessors = getInstanceAssociators(ccd,
        		cc,
        		zVMContainerInstanceName,
                "IBM_ZvmProcessorOfCS",
                "IBM_ZvmProcessor",
                "GroupComponent",
                "PartComponent",
                null);
        
        // Convert result
        ArrayList processorArray = CIM_LogicalDeviceConverter.convertToArrayListOfProcessorInformation(enumOfProcessors);
        
        // Memory is queried after the processors, so a container without memory has already cost
        // the processor query when the error is raised.
        Enumeration enumOfMemory = getInstanceAssociators(ccd,
        		cc,
        		zVMContainerInstanceName,
                "IBM_ZvmMemoryOfCS",
                "IBM_ZvmMemory",
                "GroupComponent",
                "PartComponent",
                null);
        
        // Only the first memory instance is used; further ones are ignored. Everything else is
        // gathered inside this branch, so the method returns normally only when memory exists.
        if (enumOfMemory.hasMoreElements())
        {
            CIMInstance memoryInstance = (CIMInstance) enumOfMemory.nextElement();
            CIMObjectPath memoryInstanceName = getCOPfromInstance(memoryInstance);
            
            MemoryInformation memoryInfo = CIM_LogicalDeviceConverter.convertToMemoryInformation(memoryInstanceName, memoryInstance);
            
            // Network ports and disks reuse the private helpers on the same connection; disks are
            // read with both detail flags false.
            ArrayList networkPortArray = getInformationOfAllNetworkPortsOnContainer(ccd, cc, zVMContainerInstanceName);
            
            ArrayList logicalDiskArray = getInformationOfAllDisksOnContainer(ccd, cc, zVMContainerInstanceName,
															 false,  /* OS using this disk as essential disk */
            												 false   /* Install image or container sharing this disk */
                                                         );
            
            // retrieve the Default Boot Guest OS
            Enumeration enumOfDefaultBootGuestOS = getInstanceAssociators(ccd, cc, zVMContainerInstanceName,
                                                                        "IBM_ZvmDefaultBootOS",
                                                                        "IBM_ZvmGuestOperatingSystem",
                                                                        "Antecedent",
                                                                        "Dependent",
                                                                        BasicCbCAndCIMNames.PROPERTY_LIST_ELEMENTNAME_DESCRIPTION);
            // Stays null when the container has no IBM_ZvmDefaultBootOS association; that case is
            // only traced at debug level and the container information is still built.
            NameDescriptionAndInstanceNameSet defaultBootGuestOSNDAINS = null;
            // There should be only one default boot guest OS for the container.
            if (enumOfDefaultBootGuestOS.hasMoreElements())
            {
                // Only the first associated guest OS is used; getCOPfromInstance supplies its path
                // for the converted name entry.
                CIMInstance defaultBootGuestOSInstance = (CIMInstance) enumOfDefaultBootGuestOS.nextElement();
                CIMObjectPath defaultBootGuestOSInstanceName = getCOPfromInstance(defaultBootGuestOSInstance);
                
                defaultBootGuestOSNDAINS = CIM_NameDescriptionInstanceNameConverter.convertToNameAndInstanceNameSet(defaultBootGuestOSInstanceName, defaultBootGuestOSInstance);
            }
            else
            {
                TWGRas.debug(2147483648L,
                             "Debug: getInformation(): Class 'IBM_ZvmGuestOperatingSystem' has no instance associated with 'IBM_ZvmDefaultBootOS' to instance '"+zVMContainerInstanceName+"'.");
            }
            
            // retrieve the currently running Guest OS
            Enumeration enumOfRunningGuestOS = getInstanceAssociators(ccd, cc, zVMContainerInstanceName,
                                                                        "IBM_ZvmRunningOS",
                                                                        "IBM_ZvmGuestOperatingSystem",
                                                                        "Dependent",
                                                                        "Antecedent",
                                                                        BasicCbCAndCIMNames.PROPERTY_LIST_ELEMENTNAME_DESCRIPTION);
            // This query passes the roles in the opposite order to the default boot query
            // (Dependent, then Antecedent), so the container takes the other end of
            // IBM_ZvmRunningOS. If nothing is associated, the value is null and a debug trace is
            // written.
            NameDescriptionAndInstanceNameSet runningGuestOSNDAINS = null;
            // There should be only one running guest OS for the container.
            if (enumOfRunningGuestOS.hasMoreElements())
            {
                CIMInstance runningGuestOSInstance = (CIMInstance) enumOfRunningGuestOS.nextElement();
                CIMObjectPath runningGuestOSInstanceName = getCOPfromInstance(runningGuestOSInstance);
                
                runningGuestOSNDAINS = CIM_NameDescriptionInstanceNameConverter.convertToNameAndInstanceNameSet(runningGuestOSInstanceName, runningGuestOSInstance);
            }
            else
            {
                TWGRas.debug(2147483648L,
                             "Debug: getInformation(): Class 'IBM_ZvmGuestOperatingSystem' has no instance associated with 'IBM_ZvmRunningOS' to instance '"+zVMContainerInstanceName+"'.");
            }
            
            //  Now bringing all the information together.
            ContainerInformation containerInfo = CIM_ComputerSystemConverter.convertToContainerInformation(
                                      zVMContainerInstanceName,
                                      zVMContainerInstance,
                                      processorArray,
                                      memoryInfo,
                                      networkPortArray,
                                      logicalDiskArray,
                                      defaultBootGuestOSNDAINS,
                                      runningGuestOSNDAINS);
            
            // Both guest OS entries may be null; the converter receives them as they are.
            return containerInfo;
        }
        
        // Reached only when the memory association was empty. The fill-ins are the class name
        // IBM_ZvmMemory and the container path, or "null" for a null path.
        String[] errorMsgFillIns = {"IBM_ZvmMemory", (zVMContainerInstanceName==null)?"null":zVMContainerInstanceName.toString()};
        NLSMessage errorMessage = new NLSMessage("DNZZSL118E", errorMsgFillIns);
        TWGRas.error(2147483648L,
                "Error: getInformation(): "+errorMessage.getMessageTextWithMessageNumber());
        throw new InstanceDoesNotExistException(errorMessage);
    }

    /**
     * Follows IBM_ZvmNetworkPortOfCS from the container (GroupComponent) to its IBM_ZvmNetworkPort
     * parts on the caller's connection and converts them in one step; it neither opens nor closes
     * a connection.
     */
    private static ArrayList getInformationOfAllNetworkPortsOnContainer(CommonCommandData ccd,
    													   CIMClient cc,
                                                           CIMObjectPath zVMContainerInstanceName) throws UnconvertableVersionException,
                                                                                VersionNotSupported,
                                                                                ConnectCIMOMException,
                                                                                InstanceDoesNotExistException,
                                                                                ParameterException,
                                                                                NotSupportedException,
                                                                                CbCProviderException,
                                                                                FailedException,
                                                                                UnkownErrorException
    {
            Enumeration enumOfNetworkPorts = getInstanceAssociators(ccd,
                                                    cc,
                                                    zVMContainerInstanceName,
                                                    "IBM_ZvmNetworkPortOfCS",
                                                    "IBM_ZvmNetworkPort",
                                                    "GroupComponent",
                                                    "PartComponent",
                                                    null);
            
            // Convert result
            ArrayList netPortInformationArray = CIM_LogicalDeviceConverter.convertToArrayListOfNetworkPortInformation(enumOfNetworkPorts);
            
            return netPortInformationArray;
    }  

    /**
     * Follows IBM_ZvmLogicalDiskOfCS from the container to its IBM_ZvmLogicalDisk parts and
     * converts each one through fillDiskInformation, passing both flags along. The flags decide
     * the extra cost: with both false, each disk needs no further query; with either true, more
     * association queries run per disk and per linked disk.
     */
    private static ArrayList getInformationOfAllDisksOnContainer(CommonCommandData ccd,
						   								 CIMClient cc,
						   								 CIMObjectPath zVMContainerInstanceName,
						   								 boolean fillInGuestOSsUsingDisksAsEssentialDisks,
						   								 boolean fillInInstallImagesSharingDisks) throws UnconvertableVersionException,
																VersionNotSupported,
																ConnectCIMOMException,
																InstanceDoesNotExistException,
																ParameterException,
																NotSupportedException,
																CbCProviderException,
																FailedException,
																UnkownErrorException
	{
		Enumeration enumOfDisks = getInstanceAssociators(ccd,
				cc,
				zVMContainerInstanceName,
				"IBM_ZvmLogicalDiskOfCS",
				"IBM_ZvmLogicalDisk",
				"GroupComponent",
				"PartComponent",
				null);
		
		// Convert result
		ArrayList diskInformationArray = new ArrayList();
		
		// Disks are added in enumeration order; an empty association yields an empty list, not an
		// error.
		while(enumOfDisks.hasMoreElements())
    	{
    		CIMInstance diskInstance = (CIMInstance) enumOfDisks.nextElement();
    		// Each disk's path is taken from its instance with getCOPfromInstance, because the
    		// association returns instances rather than names.
    		CIMObjectPath diskInstanceName = getCOPfromInstance(diskInstance);
    		
            DiskInformation diskInformation = fillDiskInformation(ccd,
            		cc,
            		diskInstanceName,
            		diskInstance,
            		fillInGuestOSsUsingDisksAsEssentialDisks,
            		fillInInstallImagesSharingDisks);
    		
    		diskInformationArray.add(diskInformation);
    	}
		
		return diskInformationArray;
	}

    /**
     * Builds DiskInformation for one disk. It can add the guest OSs that use this disk or its
     * linked disks as an essential disk, and the install image or container the disk is shared
     * from. Each part costs extra association queries on the caller's connection and is skipped
     * when its flag is false. The method is package-visible, so other classes in the package can
     * call it with an already open connection.
     */
    static DiskInformation fillDiskInformation(CommonCommandData ccd,
			   CIMClient cc,
                                      CIMObjectPath diskInstanceName,
					  				  CIMInstance diskInstance,
                                      boolean fillInGuestOSsUsingDisksAsEssentialDisks,
                                      boolean fillInSharingInformation) throws ParameterException,
												                               NotSupportedException,
												                               CbCProviderException,
												                               FailedException,
												                               UnkownErrorException,
												                               InstanceDoesNotExistException,
                                                                               ConnectCIMOMException
	{
		// Association request to ask for Guest OSs using this disks as an essential
		// disk.
        ArrayList listOfGuestOSUsingDiskAsEssentialDisk = new ArrayList();
        // Guest OSs using this disk directly are added first. Then every disk associated through
        // IBM_ZvmLinkOnLogicalDisk, with this disk in the Antecedent role, is asked for its own
        // essential-disk guest OSs. Lists are appended without removing duplicates, so a guest OS
        // is added once for each disk it is found through.
        if (fillInGuestOSsUsingDisksAsEssentialDisks)
        {
            Enumeration enumOfGuestOSsOfOrginalDisk = getInstanceAssociators(ccd,
            		cc,
            		diskInstanceName,
                    "IBM_ZvmEssentialDiskOfOS",
                    "IBM_ZvmGuestOperatingSystem",
                    "Dependent",
                    "Antecedent",
                    BasicCbCAndCIMNames.PROPERTY_LIST_ELEMENTNAME_DESCRIPTION);

            listOfGuestOSUsingDiskAsEssentialDisk.addAll(CIM_NameDescriptionInstanceNameConverter.convertToArrayListOfNameDescriptionAndInstanceNameSet(enumOfGuestOSsOfOrginalDisk));
            
            // getInstanceAssociatorNames returns paths only, which is enough here because the
            // linked disks serve only as starting points for the next query.
            Enumeration enumOfSharedDiskInstanceNames = getInstanceAssociatorNames(ccd, cc, diskInstanceName,
                                                           "IBM_ZvmLinkOnLogicalDisk",
                                                           "IBM_ZvmLogicalDisk",
                                                           "Antecedent",
                                                           "Dependent");
            
            // K linked disks add K more queries; each query's results are appended in turn.
            while(enumOfSharedDiskInstanceNames.hasMoreElements())
            {
            	// Association request to ask for Guest OSs using this linked disk as an
            	// essential disk.
        		CIMObjectPath sharedDiskInstanceName = (CIMObjectPath) enumOfSharedDiskInstanceNames.nextElement();
            	
            	Enumeration enumOfGuestOSs = getInstanceAssociators(ccd, cc, sharedDiskInstanceName,
                                                        "IBM_ZvmEssentialDiskOfOS",
                                                        "IBM_ZvmGuestOperatingSystem",
                                                        "Dependent",
                                                        "Antecedent",
                                                        BasicCbCAndCIMNames.PROPERTY_LIST_ELEMENTNAME_DESCRIPTION);
            	// Convert result
            	listOfGuestOSUsingDiskAsEssentialDisk.addAll(CIM_NameDescriptionInstanceNameConverter.convertToArrayListOfNameDescriptionAndInstanceNameSet(enumOfGuestOSs));
            }
        }
        
        // Both stay null unless sharing information is requested and found. At most one of them is
        // set, because the container lookup runs only when no install image was found.
        NameDescriptionAndInstanceNameSet installImageSharingDisk = null;
        NameDescriptionAndInstanceNameSet containerSharingDisk = null;
        
        // The link association is followed the other way here, with this disk as Dependent, to
        // find the disk it is linked to. Only the first result is used, and a disk with no link
        // leaves both values null.
        if (fillInSharingInformation)
        {
            // Association request to ask for the disk that this disk is linked to.
            Enumeration enumOfOwnerDiskInstanceName = getInstanceAssociatorNames(ccd, cc, diskInstanceName,
                                                           "IBM_ZvmLinkOnLogicalDisk",
                                                           "IBM_ZvmLogicalDisk",
                                                           "Dependent",
                                                           "Antecedent");
            
            if (enumOfOwnerDiskInstanceName.hasMoreElements())
            {
            	CIMObjectPath ownerDiskInstanceName = (CIMObjectPath) enumOfOwnerDiskInstanceName.nextElement();
            
                // If it is not a shared disk, the result is empty.
                Enumeration enumOfInstallImages = getInstanceAssociators(ccd, cc, ownerDiskInstanceName,
                                                       "IBM_ZvmSharedImageDisk",
                                                       "IBM_ZvmCbcInstallImage",
                                                       "PartComponent",
                                                       "GroupComponent",
                                                       BasicCbCAndCIMNames.PROPERTY_LIST_ELEMENTNAME_DESCRIPTION);
                
                // An install image that holds the owner disk through IBM_ZvmSharedImageDisk takes
                // precedence; the first one found is used.
                if (enumOfInstallImages.hasMoreElements())
                {
                    CIMInstance installImageInstance = (CIMInstance) enumOfInstallImages.nextElement();
                    CIMObjectPath installImageInstanceName = getCOPfromInstance(installImageInstance);
                    
                    installImageSharingDisk = CIM_NameDescriptionInstanceNameConverter.convertToNameAndInstanceNameSet(installImageInstanceName, installImageInstance);
                }
                else
                {
                    // This is not an Install Image that is sharing the disk. Therefore, find out
                    // if this is a container that is sharing the disk.
                    // Association request to ask for containers using this disk as
                    // the shared disk.
                    Enumeration enumOfContainer = getInstanceAssociators(ccd, cc, ownerDiskInstanceName,
                                                                 "IBM_ZvmLogicalDiskOfCS",
                                                                 "IBM_ZvmVirtualComputerSystem",
                                                                 "PartComponent",
                                                                 "GroupComponent",
                                                                 BasicCbCAndCIMNames.PROPERTY_LIST_ELEMENTNAME_DESCRIPTION);
                    
                    // Otherwise the container that holds the owner disk through
                    // IBM_ZvmLogicalDiskOfCS is reported; if there is none, containerSharingDisk
                    // stays null.
                    if (enumOfContainer.hasMoreElements())
                    {
                        CIMInstance containerInstance = (CIMInstance) enumOfContainer.nextElement();
                        CIMObjectPath containerInstanceName = getCOPfromInstance(containerInstance);
                        
                        containerSharingDisk = CIM_NameDescriptionInstanceNameConverter.convertToNameAndInstanceNameSet(containerInstanceName, containerInstance);
                    }
                }
            }
    	}
        
        // Both flags are passed along with the results, so the converter receives whether each
        // empty list or null entry was queried at all.
        DiskInformation diskInformation = CIM_LogicalDeviceConverter.convertToDiskInformation(
                                    diskInstanceName,
                                    diskInstance,
                                    listOfGuestOSUsingDiskAsEssentialDisk,
                                    fillInGuestOSsUsingDisksAsEssentialDisks,
                                    installImageSharingDisk,
                                    containerSharingDisk,
                                    fillInSharingInformation);
		
		return diskInformation;
	}
}

/*
 * Creates, lists, reads, modifies and deletes container templates kept in a CIM object manager,
 * each stored as one IBM_ZvmVirtualCSTemplateProfile instance linked to a computer-system setting,
 * a memory setting and a provisioning service by three association instances. Every public entry
 * point first checks the caller version through ZvmSystem, then opens a CIMClient with
 * makeConnection and closes it in a finally block, except deleteAllInstancesOfClass, which
 * connects before its try and does no version check. The private getInformation walks the
 * profile's associations to rebuild a ContainerTemplateInformation, and create and
 * modifyInformation call it on their open connection so that they return what the CIMOM actually
 * holds. Deletion removes the associations and settings before the profile itself, with a fallback
 * scan when the provisioning-service reference cannot be found directly.
 */
package com.ibm.zseries.zvm.sysmgt.server.vsdservice;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerTemplateComputerSystemInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerTemplateInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerTemplateMemoryInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.CbCProviderException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ClassDoesNotExistException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.CloseCIMOMException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ConnectCIMOMException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.FailedException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.InstanceAllreadyExistsException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.InstanceDoesNotExistException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.InstanceNotModifiable;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.InstanceNotModified;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.NLSEnabledException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.NotSupportedException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.NotSupportedManagedObjectException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.RequiredAttributeIsMissingException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ServiceNotFoundException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.TimeoutException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.UnconvertableVersionException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.UnkownErrorException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.VersionNotSupported;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.cimhandling.BasicCIMOperations;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.cimhandling.BasicCbCAndCIMNames;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.dataxchangeconverter.CIM_NameDescriptionInstanceNameConverter;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.dataxchangeconverter.CIM_ProfileConverter;
import com.tivoli.twg.log.TWGRas;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

import org.sblim.wbem.cim.CIMDataType;
import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.cim.CIMProperty;
import org.sblim.wbem.cim.CIMValue;
import org.sblim.wbem.client.CIMClient;

/**
 * Holds no state of its own: every method is static and gets its connection, enumerations and
 * instance operations from BasicCIMOperations, passing the caller's CommonCommandData and
 * CIMClient through each call.
 */
public class ZvmContainerTemplate extends BasicCIMOperations {
	
	/**
	 * Builds a new template from contTemplInfo under a fresh unique InstanceID, writes three
	 * instances and three associations, and returns the template as read back from the CIMOM; the
	 * instance names inside contTemplInfo are not reused.
	 */
	public static ContainerTemplateInformation create( CommonCommandData ccd, ContainerTemplateInformation contTemplInfo )
			throws ConnectCIMOMException, UnconvertableVersionException, VersionNotSupported, CloseCIMOMException,
			InstanceDoesNotExistException, TimeoutException, InstanceAllreadyExistsException, ClassDoesNotExistException,
			ParameterException, NotSupportedException, CbCProviderException, FailedException, UnkownErrorException,
			RequiredAttributeIsMissingException, NotSupportedManagedObjectException, ServiceNotFoundException {
		
		// A rejected version raises VersionNotSupported with the caller's version in the message,
		// or the text "null" when ccd itself is null.
		if( !ZvmSystem.isVersionSupported( ccd ) ) {
			String[] errorMsgFillIns = { ( ccd == null ? "null" : ccd.getCallerVersion() ), };
			throw new VersionNotSupported( new NLSMessage( "DNZZSL306E", errorMsgFillIns ) );
		}
		
		// The provisioning service is resolved from the managed object before any connection is
		// opened, so a missing service fails without touching the CIMOM.
		CIMObjectPath provisioningServiceInstanceName =
				getCbCProvisioningServiceFromMO( ccd.getZvmSystemMO() );
		
		// Validates the input up front so that a template lacking its computer-system or memory
		// part is rejected before connecting.
		checkInstance( contTemplInfo );
		
		// Starts as null so that closeConnection in the finally block receives null when
		// makeConnection itself throws.
		CIMClient cc = null;
		try {
			// connect to the CIMOM
			cc = makeConnection( ccd );
			// read the names of all existing container template profiles
			Enumeration enumInstanceNames =
					enumerateInstanceNames( ccd, cc, "IBM_ZvmVirtualCSTemplateProfile" );
			// Existing profile names are copied into a list because an Enumeration can be walked
			// only once, while the loop below may need to scan them once per random ID it tries.
			ArrayList exCTInstanceNames = new ArrayList();
			while( enumInstanceNames.hasMoreElements() ) {
				exCTInstanceNames.add( enumInstanceNames.nextElement() );
			}
			// get instance id from random number
			Random rand = new Random( new Random().nextLong() );
			String newInstanceID = null;
			int countRetries = 0;
			// Starts as true so that the loop body runs at least once.
			boolean newInstanceIDExists = true;
			// we try here several times to create a instance id that is unique
			while( newInstanceIDExists ) {
				// give up once the retry limit is exceeded
				if( countRetries > 200 ) {
					// The retry check runs before the increment, so the loop draws at most 201
					// IDs: on the 202nd pass countRetries is 201, which exceeds 200, and creation
					// fails without writing anything.
					throw new FailedException( new NLSMessage( "DNZZSL315E" ) );
				}
				// increment counter
				countRetries++;
				// this is the principle check: if the newInstanceID does not exist, then we
				// assume the newInstanceID is unique and can be used
				newInstanceIDExists = false;
				// draw a new random number
				int idRandomNumber = rand.nextInt( Integer.MAX_VALUE );
				// create a new instance id
				newInstanceID = new StringBuffer().append( "ZvmCenterVST" ).append( idRandomNumber ).toString();
				// iterate over container template instance names to check if newInstanceID has been used before
				Iterator exCTINIter = exCTInstanceNames.iterator();
				// check if key property contains a InstanceID with the same value
				// compare all key property fields with the new instance identifier
				while( exCTINIter.hasNext() && ( newInstanceIDExists == false ) ) {
					CIMObjectPath exCTInstanceName = (CIMObjectPath)exCTINIter.next();
					// The inner scan stops at the first existing profile whose InstanceID key
					// equals the candidate; that sets the flag to true and the outer loop draws
					// another number.
					newInstanceIDExists = checkKeyPropertiesForKeyValue( exCTInstanceName.getKeys(),
							"InstanceID", newInstanceID );
				}
			}
			
			// The copy carries newInstanceID; the remaining steps use only this copy and leave
			// contTemplInfo unchanged.
			ContainerTemplateInformation newContTemplInfo =
					CIM_ProfileConverter.
						createTemplateInformationWithNewInstanceIDByCopying( contTemplInfo, newInstanceID );
			
			// Checked again because the copying converter could in principle drop the
			// computer-system or memory part.
			checkInstance( newContTemplInfo );
			
			// create and Instance of the class IBM_ZvmVirtualCSTemplateProfile
			CIMObjectPath csProfileInstanceName =
					new CIMObjectPath( "IBM_ZvmVirtualCSTemplateProfile" );
			CIMInstance csProfileInstance =
					CIM_ProfileConverter.convertInitialToCIMInstance( ccd, cc, newContTemplInfo );
			// The name returned by createCIMInstance replaces the bare class path because the
			// associations below need the created instance's keys in their references.
			csProfileInstanceName = createCIMInstance( ccd, cc, csProfileInstanceName, csProfileInstance );
			
			// create an instance of IBM_ZvmVirtualCSTemplateSetting
			CIMObjectPath csSettingInstanceName =
					new CIMObjectPath( "IBM_ZvmVirtualCSTemplateSetting" );
			CIMInstance csSettingInstance =
					CIM_ProfileConverter.convertInitialToCIMInstance( ccd, cc, newContTemplInfo.getModifiedComputerSystem() );
			csSettingInstanceName = createCIMInstance( ccd, cc, csSettingInstanceName, csSettingInstance );
			
			// create an instace of IBM_ZvmMemoryTemplateSetting
			CIMObjectPath memorySettingInstanceName =
					new CIMObjectPath( "IBM_ZvmMemoryTemplateSetting" );
			CIMInstance memorySettingInstance =
					CIM_ProfileConverter.convertInitialToCIMInstance( ccd, cc, newContTemplInfo.getModifiedMemory() );
			memorySettingInstanceName = createCIMInstance( ccd, cc, memorySettingInstanceName, memorySettingInstance );
			
			// creating association IBM_ZvmProfileOfProvisioningService
			// between IBM_ZvmCbcProvisioningService and IBM_ZvmVirtualCSTemplateProfile
			
			CIMObjectPath assocName =
					new CIMObjectPath(
						"IBM_ZvmProfileOfProvisioningService" );
			// Each association starts as an empty instance of its class fetched from the CIMOM,
			// and its two references are filled in afterwards.
			CIMInstance assocInstance = getCIMClass( ccd, cc, assocName ).newInstance();
			
			CIMDataType type =
				new CIMDataType( "IBM_ZvmCbcProvisioningService" );
			// References are wrapped as CIMValues typed by the referenced class name, pairing the
			// provisioning service path with the new profile path.
			CIMValue roleA_REF = new CIMValue( provisioningServiceInstanceName, type );
			type = new CIMDataType( "IBM_ZvmVirtualCSTemplateProfile" );
			CIMValue roleB_REF = new CIMValue( csProfileInstanceName, type );
			// In this association the service plays the Antecedent role and the profile the
			// Dependent role; getNames and deleteSettingsAndAssociations query with these same
			// role names.
			assocInstance.setProperty( "Antecedent", roleA_REF );
			assocInstance.setProperty( "Dependent", roleB_REF );
			
			createCIMInstance( ccd, cc, assocName, assocInstance );
			
			// creating association IBM_ZvmVirtualCSSettingOfTemplateProfile
			// between IBM_ZvmVirtualCSTemplateSetting and IBM_ZvmVirtualCSTemplateProfile
			
			assocName =
					new CIMObjectPath(
						"IBM_ZvmVirtualCSSettingOfTemplateProfile" );
			assocInstance = getCIMClass( ccd, cc, assocName ).newInstance();
			
			type = new CIMDataType( "IBM_ZvmVirtualCSTemplateSetting" );
			roleA_REF = new CIMValue( csSettingInstanceName, type );
			type = new CIMDataType( "IBM_ZvmVirtualCSTemplateProfile" );
			roleB_REF = new CIMValue( csProfileInstanceName, type );
			assocInstance.setProperty( "PartComponent", roleA_REF );
			assocInstance.setProperty( "GroupComponent", roleB_REF );
			// Unlike the provisioning-service association, this association's object path also
			// receives both references as keys before creation.
			assocName.addKey( "PartComponent", roleA_REF );
			assocName.addKey( "GroupComponent", roleB_REF );
			
			// The computer-system setting must already exist at this point, because
			// csSettingInstanceName comes from its createCIMInstance call.
			createCIMInstance( ccd, cc, assocName, assocInstance );
			
			// creating association IBM_ZvmMemorySettingOfTemplateProfile
			// between IBM_ZvmMemoryTemplateSetting and IBM_ZvmVirtualCSTemplateProfile
			
			assocName =
					new CIMObjectPath(
						"IBM_ZvmMemorySettingOfTemplateProfile" );
			// Same pattern as the computer-system association, here linking the memory setting as
			// PartComponent to the profile as GroupComponent.
			assocInstance = getCIMClass( ccd, cc, assocName ).newInstance();
			
			type = new CIMDataType( "IBM_ZvmMemoryTemplateSetting" );
			roleA_REF = new CIMValue( memorySettingInstanceName, type );
			type = new CIMDataType( "IBM_ZvmVirtualCSTemplateProfile" );
			roleB_REF = new CIMValue( csProfileInstanceName, type );
			assocInstance.setProperty( "PartComponent", roleA_REF );
			assocInstance.setProperty( "GroupComponent", roleB_REF );
			assocName.addKey( "PartComponent", roleA_REF );
			assocName.addKey( "GroupComponent", roleB_REF );
			
			createCIMInstance( ccd, cc, assocName, assocInstance );
			
			// try to read created information about container template
			ContainerTemplateInformation newCTInfo = getInformation( ccd, cc, csProfileInstanceName );
			
			// The result is read back through getInformation on the same connection, so it shows
			// the values the CIMOM stored rather than the values sent.
			return newCTInfo;
		}
		finally {
			// Runs on success and on any exception; instances and associations already created
			// before a failure are left in the CIMOM.
			closeConnection( cc );
		}
	}
	
	/**
	 * Returns name, description and instance name entries for the templates associated with the
	 * caller's provisioning service, as built by CIM_NameDescriptionInstanceNameConverter.
	 */
	public static ArrayList getNames( CommonCommandData ccd )
			throws UnconvertableVersionException, VersionNotSupported, ConnectCIMOMException,
			CloseCIMOMException, ParameterException, NotSupportedException, CbCProviderException,
			FailedException, UnkownErrorException, InstanceDoesNotExistException,
			NotSupportedManagedObjectException, ServiceNotFoundException {
		
		if( !ZvmSystem.isVersionSupported( ccd ) ) {
			String[] errorMsgFillIns = { ( ccd == null ? "null" : ccd.getCallerVersion() ), };
			throw new VersionNotSupported( new NLSMessage( "DNZZSL307E", errorMsgFillIns ) );
		}
		
		
		// Only templates linked to this provisioning service are listed; a profile without that
		// association is not returned.
		CIMObjectPath provisioningServiceInstanceName =
				getCbCProvisioningServiceFromMO( ccd.getZvmSystemMO() );
		
		CIMClient cc = null;
		try {
			cc = makeConnection( ccd );
			
			// Traverses from the service (Antecedent role) to profiles (Dependent role) and asks
			// only for the properties in PROPERTY_LIST_ELEMENTNAME_DESCRIPTION, which keeps the
			// returned instances small.
			Enumeration enumContTemp =
					getInstanceAssociators( ccd, cc, provisioningServiceInstanceName,
							"IBM_ZvmProfileOfProvisioningService",
							"IBM_ZvmVirtualCSTemplateProfile",
							"Antecedent",
							"Dependent",
							BasicCbCAndCIMNames.PROPERTY_LIST_ELEMENTNAME_DESCRIPTION );
			ArrayList listOfNames =
					CIM_NameDescriptionInstanceNameConverter.
						convertToArrayListOfNameDescriptionAndInstanceNameSet( enumContTemp );
			return listOfNames;
		}
		finally {
			closeConnection( cc );
		}
	}
	
	/**
	 * Reads one template from the object reference supplied by the client, converting it to a
	 * CIMObjectPath and delegating to the private getInformation.
	 */
	public static ContainerTemplateInformation getInformation( CommonCommandData ccd,
											  ObjectReference containerTemplateInstanceName )
			throws ConnectCIMOMException, UnconvertableVersionException, VersionNotSupported,
			CloseCIMOMException, TimeoutException, ClassDoesNotExistException,
			InstanceDoesNotExistException, ParameterException, NotSupportedException,
			CbCProviderException, FailedException, UnkownErrorException {
		
		if( !ZvmSystem.isVersionSupported( ccd ) ) {
			String[] errorMsgFillIns = { ( ccd == null ? "null" : ccd.getCallerVersion() ), };
			throw new VersionNotSupported( new NLSMessage( "DNZZSL303E", errorMsgFillIns ) );
		}
		
		CIMClient cc = null;
		try {
			cc = makeConnection( ccd );
			
			// The private overload does the association walk and throws
			// InstanceDoesNotExistException when either setting is missing.
			ContainerTemplateInformation containerTemplateInformation =
					getInformation( ccd, cc,
							getCIMObjectPathFromObjectReference( containerTemplateInstanceName ) );
			
			return containerTemplateInformation;
		}
		finally {
			closeConnection( cc );
		}
		
	}
	
	/**
	 * Writes the profile, computer-system setting and memory setting of contTemplInfo back to the
	 * CIMOM one by one, then returns the template as read back.
	 */
	public static ContainerTemplateInformation modifyInformation( CommonCommandData ccd,
			ContainerTemplateInformation contTemplInfo )
			throws ConnectCIMOMException, UnconvertableVersionException, VersionNotSupported,
			CloseCIMOMException, TimeoutException, InstanceDoesNotExistException,
			ClassDoesNotExistException, ParameterException, CbCProviderException, FailedException,
			UnkownErrorException, NotSupportedException, RequiredAttributeIsMissingException {
		
		if( !ZvmSystem.isVersionSupported( ccd ) ) {
			String[] errorMsgFillIns = { ( ccd == null ? "null" : ccd.getCallerVersion() ), };
			throw new VersionNotSupported( new NLSMessage( "DNZZSL304E", errorMsgFillIns ) );
		}
		
		// Validation checks getComputerSystem and getMemory, while the updates below use
		// getModifiedComputerSystem and getModifiedMemory.
		checkInstance( contTemplInfo );
		
		CIMClient cc = null;
		try {
			cc = makeConnection( ccd );
			
			// The profile's path comes from the instance name carried in contTemplInfo, so that
			// object must come from an earlier read or create.
			CIMObjectPath csProfileInstanceName =
					getCIMObjectPathFromObjectReference( contTemplInfo.getInstanceName() );
			
			try {
				// Each of the three parts is modified in its own try block: InstanceNotModified
				// (no change detected) and InstanceNotModifiable are only logged at debug level,
				// so a part that is unchanged or locked does not stop the others from being
				// written.
				CIMInstance csProfileInstance =
						CIM_ProfileConverter.convertToCIMInstance( ccd, cc, contTemplInfo );
				modifyCIMInstance( ccd, cc, csProfileInstanceName, csProfileInstance );
			}
			catch( InstanceNotModified e ) {
				// ok, no changes has been detected, therefore we don't need to modify in CIM
				TWGRas.debug( 2147483648L,
							new StringBuffer().append( "Debug: modifyInformation(): " ).
								append( e.getNLSMessage().getMessageTextWithMessageNumber() ).
								toString() );
			}
			catch( InstanceNotModifiable e ) {
				// ok, instance may not be modified by our administration tasks
				TWGRas.debug( 2147483648L,
							new StringBuffer().append( "Debug: modifyInformation(): " ).
								append( e.getNLSMessage().getMessageTextWithMessageNumber() ).
								toString() );
			}
			
			// The computer-system setting is addressed by its own instance name, not found through
			// the association from the profile.
			ContainerTemplateComputerSystemInformation csSetting =
					contTemplInfo.getModifiedComputerSystem();
			CIMObjectPath csSettingInstanceName =
					getCIMObjectPathFromObjectReference( csSetting.getInstanceName() );
			try {
				CIMInstance csSettingInstance =
						CIM_ProfileConverter.convertToCIMInstance( ccd, cc, csSetting );
				modifyCIMInstance( ccd, cc, csSettingInstanceName, csSettingInstance );
			}
			catch( InstanceNotModified e ) {
				// ok, no changes has been detected, therefore we don't need to modify in CIM
				TWGRas.debug( 2147483648L,
							new StringBuffer().append( "Debug: modifyInformation(): " ).
								append( e.getNLSMessage().getMessageTextWithMessageNumber() ).
								toString() );
			}
			catch( InstanceNotModifiable e ) {
				// ok, instance may not be modified by our administration tasks
				TWGRas.debug( 2147483648L,
							new StringBuffer().append( "Debug: modifyInformation(): " ).
								append( e.getNLSMessage().getMessageTextWithMessageNumber() ).
								toString() );
			}
			
			// The memory setting is handled exactly like the computer-system setting, so the three
			// modify calls go to the CIMOM in the order profile, computer system, memory.
			ContainerTemplateMemoryInformation memorySetting =
					contTemplInfo.getModifiedMemory();
			CIMObjectPath memorySettingInstanceName =
					getCIMObjectPathFromObjectReference( memorySetting.getInstanceName() );
			try {
				CIMInstance memorySettingInstance =
						CIM_ProfileConverter.convertToCIMInstance( ccd, cc, memorySetting );
				modifyCIMInstance( ccd, cc, memorySettingInstanceName, memorySettingInstance );
			}
			catch( InstanceNotModified e ) {
				// ok, no changes has been detected, therefore we don't need to modify in CIM
				TWGRas.debug( 2147483648L,
							new StringBuffer().append( "Debug: modifyInformation(): " ).
								append( e.getNLSMessage().getMessageTextWithMessageNumber() ).
								toString() );
			}
			catch( InstanceNotModifiable e ) {
				// ok, instance may not be modified by our administration tasks
				TWGRas.debug( 2147483648L,
							new StringBuffer().append( "Debug: modifyInformation(): " ).
								append( e.getNLSMessage().getMessageTextWithMessageNumber() ).
								toString() );
			}
			
			// Read back on the same connection, so parts that were skipped as unchanged or not
			// modifiable show their current stored values.
			ContainerTemplateInformation newCTInfo = getInformation( ccd, cc, csProfileInstanceName );
			
			return newCTInfo;
		}
		finally {
			closeConnection( cc );
		}
	}
	
	/**
	 * Removes the associations and settings first and the profile last, so the profile is deleted
	 * only if no earlier step threw.
	 */
	public static void delete( CommonCommandData ccd, ObjectReference containerTemplateInstanceName )
			throws UnconvertableVersionException, VersionNotSupported, ConnectCIMOMException,
			CloseCIMOMException, InstanceDoesNotExistException, ClassDoesNotExistException,
			ParameterException, NotSupportedException, CbCProviderException, FailedException,
			UnkownErrorException {
		
		if( !ZvmSystem.isVersionSupported( ccd ) ) {
			String[] errorMsgFillIns = { ( ccd == null ? "null" : ccd.getCallerVersion() ), };
			throw new VersionNotSupported( new NLSMessage( "DNZZSL305E", errorMsgFillIns ) );
		}
		
		CIMClient cc = null;
		try {
			cc = makeConnection( ccd );
			
			CIMObjectPath contTempInstName =
					getCIMObjectPathFromObjectReference( containerTemplateInstanceName );
			deleteSettingsAndAssociations( ccd, cc, contTempInstName );
			// Runs only after deleteSettingsAndAssociations returns normally; any exception it
			// raises leaves the profile instance in place.
			deleteCIMInstance( ccd, cc, contTempInstName );
		}
		finally {
			closeConnection( cc );
		}
	}	
	
	/**
	 * Returns true only when exCTKeys holds a non-null property named keyPropertyName whose value
	 * equals keyValue; a null argument or a missing key yields false.
	 */
	private static boolean checkKeyPropertiesForKeyValue( Vector exCTKeys,
				String keyPropertyName, String keyValue ) {
		
		boolean newInstanceIDExists = false;
		
		if( ( keyValue != null ) && ( keyPropertyName != null ) && ( exCTKeys != null ) ) {
			
			boolean instanceKeyFound = false;
			// The loop stops at the first property with the wanted name, so a second key of the
			// same name is never examined.
			for( int i = 0; i < exCTKeys.size() && !instanceKeyFound; i++ ) {
				
				CIMProperty exCTKeyProp = (CIMProperty)exCTKeys.get( i );
				if( ( exCTKeyProp != null ) && exCTKeyProp.getName().equals( keyPropertyName ) ) {
					// we have found the InstanceID key property
					instanceKeyFound = true;
					// obtain instance id key value
					CIMValue exCTKeyValue = exCTKeyProp.getValue();
					// A key with a null value is compared as an empty string, which cannot equal a
					// generated ID because those always begin with the ZvmCenterVST prefix.
					String ctName = "";
					if( exCTKeyValue != null ) {
						ctName = (String)exCTKeyValue.getValue();
					}
					// check if both (String) instance ids match
					if( keyValue.equals( ctName ) ) {
						// that is not good, because we want to get a unique key
						newInstanceIDExists = true;
					}
				}
			} // end for(~all key properties)
		}
		// Example: keys [InstanceID = ZvmCenterVST42] with keyValue ZvmCenterVST42 give true; with
		// keyValue ZvmCenterVST7 they give false.
		return newInstanceIDExists;
	}
	
	/**
	 * Deletes, in this order, the provisioning-service association, the computer-system setting
	 * and its association, then the memory setting and its association; each step uses only the
	 * first element its query returns.
	 */
	private static void deleteSettingsAndAssociations( CommonCommandData ccd, CIMClient cc,
					CIMObjectPath containerTemplateInstanceName )
			throws ClassDoesNotExistException, ParameterException, NotSupportedException,
			CbCProviderException, FailedException, UnkownErrorException,
			InstanceDoesNotExistException, ConnectCIMOMException {
		
		// delete the provisioning service reference
		
		Enumeration enumOfPSRefs =
				getInstanceReferenceNames( ccd, cc, containerTemplateInstanceName,
						"IBM_ZvmProfileOfProvisioningService",
						"Dependent" );
		
		// delete the reference
		if( enumOfPSRefs.hasMoreElements() ) {
			// The reference query looks for IBM_ZvmProfileOfProvisioningService instances in which
			// the template plays the Dependent role.
			CIMObjectPath provisioningServiceAssocInstanceName =
					(CIMObjectPath)enumOfPSRefs.nextElement();
			deleteCIMInstance( ccd, cc, provisioningServiceAssocInstanceName );
			
			// find the settings and assocs and delete them
			
			// get the template computer system setting
			Enumeration enumOfTS =
					getInstanceAssociatorNames( ccd, cc, containerTemplateInstanceName,
							"IBM_ZvmVirtualCSSettingOfTemplateProfile",
							"IBM_ZvmVirtualCSTemplateSetting",
							"GroupComponent",
							"PartComponent" );
			
			// delete the computer system setting and the corresponding association
			if( enumOfTS.hasMoreElements() ) {
				// The setting is found by association traversal from the profile before either the
				// setting or its association is deleted.
				CIMObjectPath computerSystemTemplateInstanceName =
						(CIMObjectPath)enumOfTS.nextElement();
				// The setting instance is deleted before its association, and the association is
				// then looked up again from the profile side.
				deleteCIMInstance( ccd, cc, computerSystemTemplateInstanceName );
				
				// delete the computer system template assoc
				// now find the association to the template profile
				Enumeration enumOfTSRefs =
						getInstanceReferenceNames( ccd, cc, containerTemplateInstanceName,
								"IBM_ZvmVirtualCSSettingOfTemplateProfile",
								"GroupComponent" );
				
				// delete the reference
				if( enumOfTSRefs.hasMoreElements() ) {
					// The association is found as a reference to the profile in the GroupComponent
					// role, so this lookup does not depend on the setting that was just deleted.
					CIMObjectPath computerSystemTemplateAssocInstanceName =
							(CIMObjectPath)enumOfTSRefs.nextElement();
					deleteCIMInstance( ccd, cc, computerSystemTemplateAssocInstanceName );
				} // end if( computerSystemTemplate assocs to delete )
				else {
					// should never happen
					String[] errorMsgFillIns = {
						"IBM_ZvmVirtualCSSettingOfTemplateProfile",
						( containerTemplateInstanceName == null ? "null"
								: containerTemplateInstanceName.toString() ), };
					// Each missing piece gets its own message number and is logged at error level
					// before InstanceDoesNotExistException is thrown; deletions made up to this
					// point are not undone.
					NLSMessage errorMessage = new NLSMessage( "DNZZSL310E", errorMsgFillIns );
					TWGRas.error( 2147483648L,
							new StringBuffer().append( "Error: deleteSettingsAndAssociations(): " ).
								append( errorMessage.getMessageTextWithMessageNumber() ).toString() );
					throw new InstanceDoesNotExistException( errorMessage );
				}
				
				// get the memory setting
				Enumeration enumOfMTS =
						getInstanceAssociatorNames( ccd, cc, containerTemplateInstanceName,
								"IBM_ZvmMemorySettingOfTemplateProfile",
								"IBM_ZvmMemoryTemplateSetting",
								"GroupComponent",
								"PartComponent" );
				// delete this memory setting
				if( enumOfMTS.hasMoreElements() ) {
					// Memory is handled only after the computer-system setting and its association
					// were removed; the same find, delete setting, delete association sequence
					// applies.
					CIMObjectPath csMemoryTemplateInstanceName =
							(CIMObjectPath)enumOfMTS.nextElement();
					deleteCIMInstance( ccd, cc, csMemoryTemplateInstanceName );
					
					// now find the association to the computer system template profile
					Enumeration enumOfMTSRefs =
							getInstanceReferenceNames( ccd, cc, containerTemplateInstanceName,
									"IBM_ZvmMemorySettingOfTemplateProfile",
									"GroupComponent" );
					
					// delete the reference
					if( enumOfMTSRefs.hasMoreElements() ) {
						CIMObjectPath memoryTemplateAssocInstanceName =
								(CIMObjectPath)enumOfMTSRefs.nextElement();
						// This is the last deletion here; the profile itself is deleted by the
						// caller afterwards.
						deleteCIMInstance( ccd, cc, memoryTemplateAssocInstanceName );
					}
					else {
						// not good !! this should never happen
						String[] errorMsgFillIns = {
								"IBM_ZvmMemorySettingOfTemplateProfile",
								( containerTemplateInstanceName == null ? "null"
										: containerTemplateInstanceName.toString() ), };
						// Raised when the memory setting existed but no memory association to the
						// profile was found.
						NLSMessage errorMessage = new NLSMessage( "DNZZSL312E", errorMsgFillIns );
						TWGRas.error( 2147483648L,
								new StringBuffer().append( "Error: deleteSettingsAndAssociations(): " ).
									append( errorMessage.getMessageTextWithMessageNumber() ).toString() );
						throw new InstanceDoesNotExistException( errorMessage );
					}
				} // end if( memory settings to delete )
				else {
					// should never happen
					String[] errorMsgFillIns = {
							"IBM_ZvmMemoryTemplateSetting",
							( containerTemplateInstanceName == null ? "null"
									: containerTemplateInstanceName.toString() ), };
					// Raised when no memory setting is associated with the profile, after the
					// computer-system parts were already deleted.
					NLSMessage errorMessage = new NLSMessage( "DNZZSL311E", errorMsgFillIns );
					TWGRas.error( 2147483648L,
							new StringBuffer().append( "Error: deleteSettingsAndAssociations(): " ).
								append( errorMessage.getMessageTextWithMessageNumber() ).toString() );
					throw new InstanceDoesNotExistException( errorMessage );
				}
			} // end if( computerSystemTemplate to delete )
			else {
				// should never happen
				String[] errorMsgFillIns = {
						"IBM_ZvmVirtualCSTemplateSetting",
						( containerTemplateInstanceName == null ? "null"
								: containerTemplateInstanceName.toString() ), };
				// Raised when no computer-system setting is associated, after the
				// provisioning-service association was already deleted.
				NLSMessage errorMessage = new NLSMessage( "DNZZSL309E", errorMsgFillIns );
				TWGRas.error( 2147483648L,
						new StringBuffer().append( "Error: deleteSettingsAndAssociations(): " ).
							append( errorMessage.getMessageTextWithMessageNumber() ).toString() );
				throw new InstanceDoesNotExistException( errorMessage );
			}
		}
		else {
			// no reference found, fall back to searching all provisioning service associations
			if( !deleteWorkaround( ccd, cc, containerTemplateInstanceName ) ) {
				// Reached only when the direct reference query found nothing and the full scan
				// below also found no matching association to delete.
				String[] errorMsgFillIns = {
					"IBM_ZvmProfileOfProvisioningService",
					( containerTemplateInstanceName == null ? "null"
							: containerTemplateInstanceName.toString() ), };
				NLSMessage errorMessage = new NLSMessage( "DNZZSL308E", errorMsgFillIns );
				TWGRas.error( 2147483648L,
						new StringBuffer().append( "Error: deleteSettingsAndAssociations(): " ).
							append( errorMessage.getMessageTextWithMessageNumber() ).toString() );
				throw new InstanceDoesNotExistException( errorMessage );
			}
		}
	}
	
	/**
	 * Scans every provisioning-service association and deletes the first one whose Dependent
	 * reference points at this template, returning true; it returns false when none matches or
	 * when a failure is caught, and never throws.
	 */
	private static boolean deleteWorkaround( CommonCommandData ccd, CIMClient cc,
			CIMObjectPath containerTemplateInstanceName ) {
		TWGRas.debug( 2147483648L,
				new StringBuffer().append( "Info: deleteWorkaround(): Container template instance" ).
					append( " '" ).append( containerTemplateInstanceName ).
					append( "' is now retried to be removed." ).toString() );
		try {
			// Whole instances are enumerated with a null property list, because the Dependent
			// property and its reference class are needed for the match.
			Enumeration enumOfPSAssocs = enumerateInstances( ccd, cc,
					"IBM_ZvmProfileOfProvisioningService", null );
			while( enumOfPSAssocs.hasMoreElements() ) {
				CIMInstance provServAssocInstance =
						(CIMInstance)enumOfPSAssocs.nextElement();
				if( provServAssocInstance != null ) {
					CIMProperty dependentCIMProp = provServAssocInstance.getProperty(
							"Dependent" );
					// Only associations whose Dependent reference is typed
					// IBM_ZvmVirtualCSTemplateProfile are considered, so references to other
					// classes are skipped.
					if( ( dependentCIMProp != null ) &&
							"IBM_ZvmVirtualCSTemplateProfile".equals(
									dependentCIMProp.getType().getRefClassName() ) ) {
						CIMValue dependentCIMValue = dependentCIMProp.getValue();
						if( dependentCIMValue != null ) {
							CIMObjectPath dependentCOP =
									(CIMObjectPath)dependentCIMValue.getValue();
							// Paths are matched by compareCIMObjectPathKeys rather than by equals,
							// which lets a path that differs outside its keys still match the
							// template.
							if( ( dependentCOP != null ) &&
									compareCIMObjectPathKeys( containerTemplateInstanceName, dependentCOP ) ) {
								deleteCIMInstance( ccd, cc, provServAssocInstance.getObjectPath() );
								TWGRas.debug( 2147483648L,
										new StringBuffer().
											append( "Info: deleteWorkaround(): Container" ).
											append( " template instance" ).
											append( " '" ).
											append( containerTemplateInstanceName ).
											append( "' has been successfully removed." ).
											toString() );
								// Only the association is removed here; settings linked to the
								// template are not touched on this path.
								return true;
							}
						}
					}
				}
			}
		}
		catch( NLSEnabledException e ) {
			// Every checked exception from enumerateInstances and deleteCIMInstance must be an
			// NLSEnabledException, since this method declares none; it is logged with its stack
			// and turned into false.
			TWGRas.error( 2147483648L,
					new StringBuffer().
						append( "Error: deleteWorkaround(): " ).
						append( "Caught exception using container template" ).
						append( " instance" ).
						append( " '" ).
						append( containerTemplateInstanceName ).
						append( "'. Exception message: " ).
						append( e.getMessage() ).
						toString(),
					e );
			return false;
		}
		TWGRas.debug( 2147483648L,
				new StringBuffer().append( "Info: deleteWorkaround(): Container template instance" ).
					append( " '" ).append( containerTemplateInstanceName ).
					append( "' could not be removed." ).toString() );
		// Reached when the scan finished without a match, including when no such associations
		// exist at all.
		return false;
	}
	
	/**
	 * Rebuilds a ContainerTemplateInformation on an open connection by reading the profile and
	 * then its first associated computer-system setting and first associated memory setting.
	 */
	private static ContainerTemplateInformation getInformation( CommonCommandData ccd, CIMClient cc,
			CIMObjectPath containerTemplateInstanceName )
			throws NotSupportedException, TimeoutException, ClassDoesNotExistException,
			InstanceDoesNotExistException, ParameterException, CbCProviderException,
			FailedException, UnkownErrorException, ConnectCIMOMException {
		
		// The profile is read first, so a missing profile fails here, before either association is
		// queried.
		CIMInstance containerTemplateInstance =
				getInstance( ccd, cc, containerTemplateInstanceName );
		
		// get the template computer system setting
		Enumeration enumOfCS =
				getInstanceAssociators( ccd, cc, containerTemplateInstanceName,
						"IBM_ZvmVirtualCSSettingOfTemplateProfile",
						"IBM_ZvmVirtualCSTemplateSetting",
						"GroupComponent",
						"PartComponent", null );
		
		// Only the first associated setting is used; any further ones are ignored.
		if( enumOfCS.hasMoreElements() ) {
			CIMInstance computerSystemTemplateInstance = (CIMInstance)enumOfCS.nextElement();
			CIMObjectPath computerSystemTemplateInstanceName =
					getCOPfromInstance( computerSystemTemplateInstance );
			
			ContainerTemplateComputerSystemInformation computerSystemInfo =
					CIM_ProfileConverter.convertToContainerTemplateComputerSystemInformation(
							computerSystemTemplateInstanceName, computerSystemTemplateInstance );
			
			// get the memory setting
			Enumeration enumOfMemory =
					getInstanceAssociators( ccd, cc, containerTemplateInstanceName,
							"IBM_ZvmMemorySettingOfTemplateProfile",
							"IBM_ZvmMemoryTemplateSetting",
							"GroupComponent",
							"PartComponent", null );
			
			// The memory setting is queried only after a computer-system setting was found, so a
			// template missing both reports only the computer-system error.
			if( enumOfMemory.hasMoreElements() ) {
				CIMInstance memoryTemplateInstance = (CIMInstance)enumOfMemory.nextElement();
				CIMObjectPath memoryTemplateInstanceName = getCOPfromInstance( memoryTemplateInstance );
				
				ContainerTemplateMemoryInformation memoryInfo =
						CIM_ProfileConverter.convertToContainerTemplateMemoryInformation(
								memoryTemplateInstanceName, memoryTemplateInstance );
				
				// All three parts are combined in a single conversion, so callers never receive a
				// template with a computer-system or memory part left null.
				ContainerTemplateInformation containerTemplateInformation =
						CIM_ProfileConverter.convertToContainerTemplateInformation(
								containerTemplateInstanceName, containerTemplateInstance,
								computerSystemInfo, memoryInfo );
				
				return containerTemplateInformation;
			}
			else {
				// should never happen
				String[] errorMsgFillIns = { "IBM_ZvmMemoryTemplateSetting",
						( containerTemplateInstanceName == null ? "null"
								: containerTemplateInstanceName.toString() ), };
				NLSMessage errorMessage = new NLSMessage( "DNZZSL314E", errorMsgFillIns );
				TWGRas.error( 2147483648L,
						new StringBuffer().append( "Error: getInformation(): " ).
							append( errorMessage.getMessageTextWithMessageNumber() ).toString() );
				throw new InstanceDoesNotExistException( errorMessage );
			}
		}
		else {
			// should never happen
			String[] errorMsgFillIns = { "IBM_ZvmVirtualCSTemplateSetting",
					( containerTemplateInstanceName == null ? "null"
							: containerTemplateInstanceName.toString() ), };
			// Raised when the profile exists but has no associated computer-system setting.
			NLSMessage errorMessage = new NLSMessage( "DNZZSL313E", errorMsgFillIns );
			TWGRas.error( 2147483648L,
					new StringBuffer().append( "Error: getInformation(): " ).
						append( errorMessage.getMessageTextWithMessageNumber() ).toString() );
			throw new InstanceDoesNotExistException( errorMessage );
		}
	}
	
	/**
	 * Deletes every instance of className and returns how many deletions succeeded; unlike the
	 * other public methods it performs no version check.
	 */
	public static int deleteAllInstancesOfClass(CommonCommandData ccd, String className)
			throws ConnectCIMOMException, ClassDoesNotExistException, NotSupportedException,
			UnkownErrorException, FailedException, CbCProviderException, ParameterException {
		
		int numInstancesDeleted = 0;
		// Connecting before the try means that a failed connection throws straight away and there
		// is no client to close.
		CIMClient cc = makeConnection(ccd);
		try {
		
		// Example: with five names where one instance vanished before its deletion, four deletions
		// succeed and the method returns 4.
		Enumeration enumInstanceNames = enumerateInstanceNames( ccd, cc, className );
		while(enumInstanceNames.hasMoreElements()) {
			CIMObjectPath cop = (CIMObjectPath)enumInstanceNames.nextElement();
			// Only InstanceDoesNotExistException is caught per instance, so an already removed
			// instance is logged and skipped, while any other failure stops the loop and
			// propagates.
			try {
				deleteCIMInstance( ccd, cc, cop );
				numInstancesDeleted++;
			} catch (InstanceDoesNotExistException e) {
				TWGRas.error( 2147483648L, new StringBuffer().
						append( "Zvm Server Layer - failed to delete instance " ).append("'").
						append( cop.getObjectName() ).append("'.").toString() );
			}
		}
		
		// The count excludes skipped instances, so it can be lower than the number of names
		// enumerated.
		return numInstancesDeleted;
		}
		finally {
			// A close failure is swallowed here so that it cannot replace the count being returned
			// or hide an exception already thrown in the try block.
			try {
				closeConnection( cc );
			} catch (CloseCIMOMException e) {
				// closeConnection has already logged the failure.
			}
		}
	}
	
	/**
	 * Requires a non-null template with both its computer-system and its memory part set, and
	 * throws RequiredAttributeIsMissingException with a distinct message for each case.
	 */
	private static void checkInstance( ContainerTemplateInformation instance )
			throws RequiredAttributeIsMissingException {
		
		if( instance != null ) {
			// The computer-system part is checked before memory, so a template missing both
			// reports only the computer-system message.
			if( instance.getComputerSystem() == null ) {
				NLSMessage errorMessage = new NLSMessage( "DNZZSM300E" );
				throw new RequiredAttributeIsMissingException( errorMessage );
			}
			if( instance.getMemory() == null ) {
				NLSMessage errorMessage = new NLSMessage( "DNZZSM301E" );
				throw new RequiredAttributeIsMissingException( errorMessage );
			}
		}
		else {
			// A null template gets its own message, separate from the two missing-part messages.
			NLSMessage errorMessage = new NLSMessage( "DNZZSM302E" );
			throw new RequiredAttributeIsMissingException( errorMessage );
		}
	}
	
} // End ZvmContainerTemplate

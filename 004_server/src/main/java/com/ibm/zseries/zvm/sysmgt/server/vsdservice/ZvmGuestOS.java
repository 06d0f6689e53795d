package com.ibm.zseries.zvm.sysmgt.server.vsdservice;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.DiskInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.GuestOSInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkPortInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkPortSettingData;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkSettingData;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference;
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
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.OperatingSystemNotSupportedException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ServiceNotFoundException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.TimeoutException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.UnconvertableVersionException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.UnkownErrorException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.VersionNotSupported;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.cimhandling.BasicCIMOperations;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.cimhandling.BasicCbCAndCIMNames;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.dataxchangeconverter.CIM_LogicalDeviceConverter;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.dataxchangeconverter.CIM_NameDescriptionInstanceNameConverter;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.dataxchangeconverter.CIM_OperatingSystemConverter;
import com.tivoli.twg.log.TWGRas;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import org.sblim.wbem.cim.CIMArgument;
import org.sblim.wbem.cim.CIMDataType;
import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.cim.CIMValue;
import org.sblim.wbem.cim.UnsignedInt16;
import org.sblim.wbem.client.CIMClient;

/**
 * Class used to perform operations and data conversions
 * on an IBM_ZvmGuestOperatingSystem instance.
 */
public class ZvmGuestOS extends BasicCIMOperations {

	/**
	 * Register a guest on one of the associated virtual computer systems of the
	 * ZVM system.
	 * (Overloaded)
	 *
	 * @param ccd Common command data of the caller.
	 * @param containerInstanceName Instance name of the object into which the new
	 * guest represented by "guestOSDescription" will be placed.
	 * @param guestOSDescription Description of the guest to be registered.
	 * @param guestOSType Operating system type of the guest being installed.
	 * Only 36 (Linux) is accepted.
	 * @param essentialDisks Array of instance name(s) of disk-based objects,
	 * essential to this guest.
	 * @param bootDiskInstanceName Instance name of the disk-based object from which
	 * the guest will be booted.
	 * @param networkSettingData Object containing attributes or values required to
	 * configure the guest's network.
	 * @param networkPorts Array of instance name(s) of network-port-based objects,
	 * essential for the guest to interface with the network.
	 * @param networkPortSettingData Array of objects containing attributes or
	 * values required to configure each of the network ports essential to the
	 * guest.
	 * @return A new GuestOSInformation SBC object that represents the new
	 * IBM_ZvmGuestOperatingSystem CIM instance.
	 *
	 * @throws UnconvertableVersionException
	 * @throws VersionNotSupported
	 * @throws ConnectCIMOMException
	 * @throws OperatingSystemNotSupportedException
	 * @throws CloseCIMOMException
	 * @throws TimeoutException
	 * @throws ClassDoesNotExistException
	 * @throws InstanceDoesNotExistException
	 * @throws ParameterException
	 * @throws NotSupportedException
	 * @throws CbCProviderException
	 * @throws FailedException
	 * @throws UnkownErrorException
	 * @throws NotSupportedManagedObjectException
	 * @throws ServiceNotFoundException
	 */
	public static GuestOSInformation register (CommonCommandData ccd,
			ObjectReference containerInstanceName, String guestOSDescription,
			int guestOSType, ObjectReference [] essentialDisks,
			ObjectReference bootDiskInstanceName,
			NetworkSettingData networkSettingData, ObjectReference [] networkPorts,
			NetworkPortSettingData [] networkPortSettingData)
	throws UnconvertableVersionException, VersionNotSupported,
	ConnectCIMOMException, OperatingSystemNotSupportedException,
	CloseCIMOMException, TimeoutException, ClassDoesNotExistException,
	InstanceDoesNotExistException, ParameterException, NotSupportedException,
	CbCProviderException, FailedException, UnkownErrorException,
	NotSupportedManagedObjectException, ServiceNotFoundException {

		// Passing null for the existing guest makes this a plain registration instead of one
		// derived from another guest.
		return register(
				ccd,
				getCIMObjectPathFromObjectReference(containerInstanceName),
				null,
				guestOSDescription,
				guestOSType,
				getCIMObjectPathArrayFromObjectReferenceArray(essentialDisks),
				getCIMObjectPathFromObjectReference(bootDiskInstanceName),
				networkSettingData,
				getCIMObjectPathArrayFromObjectReferenceArray(networkPorts),
				networkPortSettingData);
	}

	/**
	 * Register a guest on one of the associated virtual computer systems of the
	 * ZVM system. This guest will be derived from the "existing guest", if the
	 * "existing guest" is specified.
	 * (Overloaded)
	 *
	 * @param ccd Common command data of the caller.
	 * @param existingGuestOSInstanceName Instance name of the "existing guest"
	 * from which the new guest will be derived.
	 * @param containerInstanceName Instance name of the object into which the new
	 * guest represented by "guestOSDescription" will be placed.
	 * @param guestOSDescription Description of the guest to be registered.
	 * @param guestOSType Operating system type of the guest being installed.
	 * Only 36 (Linux) is accepted.
	 * @param essentialDisks Array of instance name(s) of disk-based objects,
	 * essential to this guest.
	 * @param bootDiskInstanceName Instance name of the disk-based object from which
	 * the guest will be booted.
	 * @param networkSettingData Object containing attributes or values required to
	 * configure the guest's network.
	 * @param networkPorts Array of instance name(s) of network-port-based objects,
	 * essential for the guest to interface with the network.
	 * @param networkPortSettingData Array of objects containing attributes or
	 * values required to configure each of the network ports essential to the
	 * guest.
	 * @return A new GuestOSInformation SBC object that represents the new
	 * IBM_ZvmGuestOperatingSystem CIM instance.
	 *
	 * @throws UnconvertableVersionException
	 * @throws VersionNotSupported
	 * @throws ConnectCIMOMException
	 * @throws OperatingSystemNotSupportedException
	 * @throws CloseCIMOMException
	 * @throws TimeoutException
	 * @throws ClassDoesNotExistException
	 * @throws InstanceDoesNotExistException
	 * @throws ParameterException
	 * @throws NotSupportedException
	 * @throws CbCProviderException
	 * @throws FailedException
	 * @throws UnkownErrorException
	 * @throws NotSupportedManagedObjectException
	 * @throws ServiceNotFoundException
	 */
	public static GuestOSInformation reregister (
			CommonCommandData ccd,
			ObjectReference existingGuestOSInstanceName,
			ObjectReference containerInstanceName,
			String guestOSDescription, int guestOSType,
			ObjectReference [] essentialDisks,
			ObjectReference bootDiskInstanceName,
			NetworkSettingData networkSettingData, ObjectReference [] networkPorts,
			NetworkPortSettingData [] networkPortSettingData)
	throws UnconvertableVersionException, VersionNotSupported,
	ConnectCIMOMException, OperatingSystemNotSupportedException,
	CloseCIMOMException, TimeoutException, ClassDoesNotExistException,
	InstanceDoesNotExistException, ParameterException, NotSupportedException,
	CbCProviderException, FailedException, UnkownErrorException,
	NotSupportedManagedObjectException, ServiceNotFoundException {

		// The private register takes the container before the existing guest, the reverse of this
		// method's parameter order.
		return register(
				ccd,
				getCIMObjectPathFromObjectReference(containerInstanceName),
				getCIMObjectPathFromObjectReference(existingGuestOSInstanceName),
				guestOSDescription,
				guestOSType,
				getCIMObjectPathArrayFromObjectReferenceArray(essentialDisks),
				getCIMObjectPathFromObjectReference(bootDiskInstanceName),
				networkSettingData,
				getCIMObjectPathArrayFromObjectReferenceArray(networkPorts),
				networkPortSettingData);
	}

	/**
	 * Unregister a guest from its associated virtual computer system.
	 *
	 * @param ccd Common command data of the caller.
	 * @param guestOSInstanceName Instance name of the guest that will be unregistered.
	 *
	 * @throws UnconvertableVersionException
	 * @throws VersionNotSupported
	 * @throws ConnectCIMOMException
	 * @throws CloseCIMOMException
	 * @throws NotSupportedManagedObjectException
	 * @throws ServiceNotFoundException
	 * @throws ClassDoesNotExistException
	 * @throws CbCProviderException
	 * @throws FailedException
	 * @throws UnkownErrorException
	 * @throws InstanceDoesNotExistException
	 * @throws NotSupportedException
	 */
	public static void deregister (CommonCommandData ccd,
			ObjectReference guestOSInstanceName)
	throws UnconvertableVersionException, VersionNotSupported,
	ConnectCIMOMException, CloseCIMOMException,
	NotSupportedManagedObjectException, ServiceNotFoundException,
	ClassDoesNotExistException, CbCProviderException, FailedException,
	UnkownErrorException, InstanceDoesNotExistException, NotSupportedException {

		deregister(ccd,
				getCIMObjectPathFromObjectReference(guestOSInstanceName));
	}

	/**
	 * Get all guest OS instances contained within the specified virtual computer
	 * system.
	 *
	 * @param ccd Common command data of the caller.
	 * @param containerInstanceName Instance name of the virtual computer system
	 * whose guest OS list is requested.
	 * @return ArrayList of NameDescriptionAndInstanceNameSet objects.
	 *
	 * @throws UnconvertableVersionException
	 * @throws VersionNotSupported
	 * @throws ConnectCIMOMException
	 * @throws CloseCIMOMException
	 * @throws ParameterException
	 * @throws NotSupportedException
	 * @throws CbCProviderException
	 * @throws FailedException
	 * @throws UnkownErrorException
	 * @throws InstanceDoesNotExistException
	 */
	public static ArrayList getNames (CommonCommandData ccd,
			ObjectReference containerInstanceName)
	throws UnconvertableVersionException, VersionNotSupported,
	ConnectCIMOMException, CloseCIMOMException, ParameterException,
	NotSupportedException, CbCProviderException, FailedException,
	UnkownErrorException, InstanceDoesNotExistException {

		// The version check runs before any connection is made; each public entry point throws
		// with its own message number.
		if (!ZvmSystem.isVersionSupported(ccd)) {
			String [] errorMsgFillIns = { ccd == null ?
					"null" : ccd.getCallerVersion()};
			throw new VersionNotSupported(new NLSMessage(
					"DNZZSL210E", errorMsgFillIns));
		}

		// cc stays null until makeConnection returns, so the finally block can run with a null
		// client when connecting fails.
		CIMClient cc = null;

		try {

			//IBM_ZvmVirtualComputerSystem->IBM_ZvmInstalledOS->
			//IBM_ZvmGuestOperatingSystem
			cc = makeConnection(ccd);
			// Guests are found through IBM_ZvmInstalledOS with the container as GroupComponent and
			// the guests as PartComponent. Only the properties in the element-name-and-description
			// list are requested, since the result carries just names, descriptions and instance
			// names.
			Enumeration enumGOS = getInstanceAssociators(ccd, cc,
					getCIMObjectPathFromObjectReference(containerInstanceName),
					"IBM_ZvmInstalledOS",
					"IBM_ZvmGuestOperatingSystem",
					"GroupComponent", "PartComponent",
					BasicCbCAndCIMNames.PROPERTY_LIST_ELEMENTNAME_DESCRIPTION);
			ArrayList listOfNames = CIM_NameDescriptionInstanceNameConverter.
			convertToArrayListOfNameDescriptionAndInstanceNameSet(enumGOS);

			return listOfNames;

		} finally {
			closeConnection(cc);
		}
	}

	/**
	 * Get the SBC GuestOSInformation object corresponding to the specified
	 * IBM_ZvmGuestOperatingSystem instance.
	 *
	 * @param ccd Common command data of the caller.
	 * @param guestOSInstanceName Instance name of the IBM_ZvmGuestOperatingSystem
	 * instance whose corresponding SBC GuestOSInformation object is requested.
	 *
	 * @throws UnconvertableVersionException
	 * @throws VersionNotSupported
	 * @throws ConnectCIMOMException
	 * @throws CloseCIMOMException
	 * @throws TimeoutException
	 * @throws ClassDoesNotExistException
	 * @throws InstanceDoesNotExistException
	 * @throws ParameterException
	 * @throws NotSupportedException
	 * @throws CbCProviderException
	 * @throws FailedException
	 * @throws UnkownErrorException
	 */
	public static GuestOSInformation getInformation (CommonCommandData ccd,
			ObjectReference guestOSInstanceName)
	throws UnconvertableVersionException, VersionNotSupported,
	ConnectCIMOMException, CloseCIMOMException, TimeoutException,
	ClassDoesNotExistException, InstanceDoesNotExistException,
	ParameterException, NotSupportedException, CbCProviderException,
	FailedException, UnkownErrorException {

		if (!ZvmSystem.isVersionSupported(ccd)) {
			String [] errorMsgFillIns = { ccd == null ?
					"null" : ccd.getCallerVersion()};
			throw new VersionNotSupported(new NLSMessage(
					"DNZZSL211E", errorMsgFillIns));
		}

		CIMClient cc = null;

		try {

			cc = makeConnection(ccd);

			GuestOSInformation guestOSInformation = getInformation(ccd, cc,
					getCIMObjectPathFromObjectReference(guestOSInstanceName));

			return guestOSInformation;

		} finally {
			closeConnection(cc);
		}
	}

	/**
	 * Modify the attributes of the IBM_ZvmGuestOperatingSystem instance specified
	 * by the "guestOSInfo" SBC object.
	 *
	 * @param ccd Common command data of the caller.
	 * @param guestOSInfo Object containing instance name and new attribute values of
	 * the IBM_ZvmGuestOperatingSystem instance that will be modified.
	 * @return A new GuestOSInformation SBC object that represents the modified
	 * IBM_ZvmGuestOperatingSystem CIM instance.
	 *
	 * @throws UnconvertableVersionException
	 * @throws VersionNotSupported
	 * @throws ConnectCIMOMException
	 * @throws CloseCIMOMException
	 * @throws TimeoutException
	 * @throws InstanceDoesNotExistException
	 * @throws ClassDoesNotExistException
	 * @throws ParameterException
	 * @throws CbCProviderException
	 * @throws FailedException
	 * @throws UnkownErrorException
	 * @throws NotSupportedException
	 */
	public static GuestOSInformation modifyInformation (CommonCommandData ccd,
			GuestOSInformation guestOSInfo) throws UnconvertableVersionException,
			VersionNotSupported, ConnectCIMOMException, CloseCIMOMException,
			TimeoutException, InstanceDoesNotExistException,
			ClassDoesNotExistException, ParameterException,
			CbCProviderException, FailedException, UnkownErrorException,
			NotSupportedException {

		if (!ZvmSystem.isVersionSupported(ccd)) {
			String [] errorMsgFillIns = { ccd == null ?
					"null" : ccd.getCallerVersion()};
			throw new VersionNotSupported(new NLSMessage(
					"DNZZSL212E", errorMsgFillIns));
		}

		// The guest information is checked before a connection is opened, so a rejected argument
		// needs no server round trip.
		checkInstance(guestOSInfo);

		CIMClient cc = null;

		try {

			cc = makeConnection(ccd);

			//Modify "GuestOperatingSystem" instance
			CIMObjectPath guestOSInstanceName = getCIMObjectPathFromObjectReference(
					guestOSInfo.getInstanceName());

			// An instance that is not modified or not modifiable is logged and skipped instead of
			// failing the call, so the ports and disks below are still processed. Any other
			// exception ends the whole call, leaving earlier modifications in place.
			try {
				CIMInstance guestOSInstance = CIM_OperatingSystemConverter.
				convertToCIMInstance(ccd, cc, guestOSInfo);
				modifyCIMInstance(ccd, cc, guestOSInstanceName, guestOSInstance);
			} catch (InstanceNotModified e) {
				TWGRas.debug(2147483648L, "Debug: modifyInformation(): " +
						e.getNLSMessage().getMessageTextWithMessageNumber());
			} catch (InstanceNotModifiable e) {
				TWGRas.debug(2147483648L, "Debug: modifyInformation(): " +
						e.getNLSMessage().getMessageTextWithMessageNumber());
			}

			//Modify "EssentialNetworkPorts" instances
			ArrayList essentNetPorts = guestOSInfo.
			getModifiedListOfEssentialNetworkPorts();
			for (int i = 0; i < essentNetPorts.size(); i++) {
				NetworkPortInformation netPortInfo = (NetworkPortInformation)
				essentNetPorts.get(i);
				CIMObjectPath netPortInstanceName = getCIMObjectPathFromObjectReference(
						netPortInfo.getInstanceName());

				try {
					CIMInstance netPortInstance = CIM_LogicalDeviceConverter.
					convertToCIMInstance(ccd, cc, netPortInfo);
					modifyCIMInstance(ccd, cc, netPortInstanceName, netPortInstance);
				} catch (InstanceNotModified e) {
					TWGRas.debug(2147483648L, "Debug: modifyInformation(): " +
							"EssentialNetworkPorts: " +
							e.getNLSMessage().getMessageTextWithMessageNumber());
				} catch (InstanceNotModifiable e) {
					TWGRas.debug(2147483648L, "Debug: modifyInformation(): " +
							"EssentialNetworkPorts: " +
							e.getNLSMessage().getMessageTextWithMessageNumber());
				}
			}

			//Modify "ExclusiveDisks" instances
			ArrayList essentGOSDisks = guestOSInfo.
			getModifiedListOfEssentialDisks();
			for (int i = 0; i < essentGOSDisks.size(); i++) {
				DiskInformation diskInfo = (DiskInformation)
				essentGOSDisks.get(i);
				CIMObjectPath diskInstanceName = getCIMObjectPathFromObjectReference(
						diskInfo.getInstanceName());

				try {
					CIMInstance diskInstance = CIM_LogicalDeviceConverter.
					convertToCIMInstance(ccd, cc, diskInfo);
					modifyCIMInstance(ccd, cc, diskInstanceName, diskInstance);
				} catch (InstanceNotModified e) {
					TWGRas.debug(2147483648L, "Debug: modifyInformation(): " +
							"ExclusiveDisk: " +
							e.getNLSMessage().getMessageTextWithMessageNumber());
				} catch (InstanceNotModifiable e) {
					TWGRas.debug(2147483648L, "Debug: modifyInformation(): " +
							"ExclusiveDisk: " +
							e.getNLSMessage().getMessageTextWithMessageNumber());
				}
			}

			// The guest is read again on the same connection after all modifications, so the
			// result shows what the server now holds rather than echoing guestOSInfo.
			GuestOSInformation newGuestOSInfo = getInformation(ccd, cc,
					guestOSInstanceName);

			return newGuestOSInfo;

		} finally {
			closeConnection(cc);
		}
	}

	/**
	 * Get a list of the SBC DiskInformation objects corresponding to the disk
	 * instances associated with the IBM_ZvmGuestOperatingSystem instance
	 * specified by the instance name "guestOSInstanceName".
	 *
	 * @param ccd Common command data of the caller.
	 * @param guestOSInstanceName Instance name of the IBM_ZvmGuestOperatingSytem
	 * instance whose disk information is requested.
	 * @return List of DiskInformation SBC objects.
	 *
	 * @throws UnconvertableVersionException
	 * @throws VersionNotSupported
	 * @throws ConnectCIMOMException
	 * @throws CloseCIMOMException
	 * @throws InstanceDoesNotExistException
	 * @throws ParameterException
	 * @throws NotSupportedException
	 * @throws CbCProviderException
	 * @throws FailedException
	 * @throws UnkownErrorException
	 */
	public static ArrayList getInformationOfAllDisksOnGuestOS
	(CommonCommandData ccd, ObjectReference guestOSInstanceName)
	throws UnconvertableVersionException, VersionNotSupported,
	ConnectCIMOMException, CloseCIMOMException,
	InstanceDoesNotExistException, ParameterException, NotSupportedException,
	CbCProviderException, FailedException, UnkownErrorException {

		if (!ZvmSystem.isVersionSupported(ccd)) {
			String [] errorMsgFillIns = { ccd == null ?
					"null" : ccd.getCallerVersion()};
			throw new VersionNotSupported(new NLSMessage(
					"DNZZSL213E", errorMsgFillIns));
		}

		CIMClient cc = null;

		try {

			cc = makeConnection(ccd);

			ArrayList listOfEssentDisks = getInformationOfAllDisksOnGuestOS(
					ccd, cc, getCIMObjectPathFromObjectReference(guestOSInstanceName));

			return listOfEssentDisks;

		} finally {
			closeConnection(cc);
		}
	}

	/**
	 * Package-level variant that takes an open connection, so callers already holding one can
	 * reuse it instead of connecting again. It reads the guest instance and builds its information
	 * from it.
	 */
	static GuestOSInformation getInformation (CommonCommandData ccd,
			CIMClient cc, CIMObjectPath guestOSInstanceName)
	throws NotSupportedException, TimeoutException,
	ClassDoesNotExistException, InstanceDoesNotExistException,
	ParameterException, CbCProviderException, FailedException,
	UnkownErrorException, ConnectCIMOMException {

		CIMInstance guestOSInstance = getInstance(ccd, cc, guestOSInstanceName);

		GuestOSInformation guestOSInformation = getInformation(ccd, cc,
				guestOSInstanceName, guestOSInstance);

		return guestOSInformation;
	}

	/**
	 * Common path for register and reregister. All arguments are validated before any connection
	 * is opened, so invalid input never reaches the provisioning service. A null
	 * existingGuestOSInstanceName registers a new guest, and a non-null one derives the new guest
	 * from it.
	 */
	private static GuestOSInformation register (CommonCommandData ccd,
			CIMObjectPath containerInstanceName,
			CIMObjectPath existingGuestOSInstanceName, String guestOSDescription,
			int guestOSType, CIMObjectPath [] essentialDisks,
			CIMObjectPath bootDiskInstanceName,
			NetworkSettingData networkSettingData, CIMObjectPath [] networkPorts,
			NetworkPortSettingData [] networkPortSettingData)
	throws UnconvertableVersionException, VersionNotSupported,
	ConnectCIMOMException, OperatingSystemNotSupportedException,
	CloseCIMOMException, TimeoutException, ClassDoesNotExistException,
	InstanceDoesNotExistException, ParameterException, NotSupportedException,
	CbCProviderException, FailedException, UnkownErrorException,
	NotSupportedManagedObjectException, ServiceNotFoundException {

		if (!ZvmSystem.isVersionSupported(ccd)) {
			String [] errorMsgFillIns = { ccd == null ?
					"null" : ccd.getCallerVersion()};
			throw new VersionNotSupported(new NLSMessage(
					"DNZZSL214E", errorMsgFillIns));
		}

		// The provisioning service path comes from the managed object and not over the connection,
		// so this lookup runs before makeConnection.
		CIMObjectPath provisioningServiceInstanceName =
			getCbCProvisioningServiceFromMO(ccd.getZvmSystemMO());

		if (containerInstanceName == null) {
			NLSMessage errorMessage = new NLSMessage("DNZZSL200E");
			TWGRas.error(2147483648L, "Error: register(): " +
					errorMessage.getMessageTextWithMessageNumber());
			throw new ParameterException(errorMessage);
		}
		// The hostname is required because it is sent as the guest's ElementName below; a hostname
		// containing a space is rejected.
		if (networkSettingData != null) {
			if (networkSettingData.getHostname() == null) {
				NLSMessage errorMessage = new NLSMessage("DNZZSL201E");
				TWGRas.error(2147483648L, "Error: register(): " +
						errorMessage.getMessageTextWithMessageNumber());
				throw new ParameterException(errorMessage);
			} else if (networkSettingData.getHostname().indexOf(' ') != -1) {
				String [] errorMsgFillIns = { networkSettingData.getHostname()};
				NLSMessage errorMessage = new NLSMessage(
						"DNZZSL202E", errorMsgFillIns);
				TWGRas.error(2147483648L, "Error: register(): " +
						errorMessage.getMessageTextWithMessageNumber());
				throw new ParameterException(errorMessage);
			}
		} else {
			NLSMessage errorMessage = new NLSMessage("DNZZSL203E");
			TWGRas.error(2147483648L, "Error: register(): " +
					errorMessage.getMessageTextWithMessageNumber());
			throw new ParameterException(errorMessage);
		}
		// 0x24 is 36, the only operating system type accepted, as the public methods state.
		if (guestOSType != 0x24) {
			String [] errorMsgFillIns = { String.valueOf(guestOSType)};
			NLSMessage errorMessage = new NLSMessage("DNZZSL204E", errorMsgFillIns);
			TWGRas.error(2147483648L, "Error: register(): " +
					errorMessage.getMessageTextWithMessageNumber());
			throw new OperatingSystemNotSupportedException(errorMessage);
		}
		// Port list and setting list must both be non-null, of equal length and non-empty. Each
		// combination gets its own message: settings null with ports non-empty, settings null with
		// ports empty, both null, lengths differing, both empty, or settings present with ports
		// null.
		if (networkPortSettingData == null) {
			if (networkPorts != null) {
				if (networkPorts.length != 0) {
					NLSMessage errorMessage = new NLSMessage("DNZZSL205E");
					TWGRas.error(2147483648L, "Error: register(): " +
							errorMessage.getMessageTextWithMessageNumber());
					throw new ParameterException(errorMessage);
				} else {
					NLSMessage errorMessage = new NLSMessage("DNZZSL220E");
					TWGRas.error(2147483648L, "Error: register(): " +
							errorMessage.getMessageTextWithMessageNumber());
					throw new ParameterException(errorMessage);
				}
			} else {
				NLSMessage errorMessage = new NLSMessage("DNZZSL221E");
				TWGRas.error(2147483648L, "Error: register(): " +
						errorMessage.getMessageTextWithMessageNumber());
				throw new ParameterException(errorMessage);
			}
		} else {
			if (networkPorts != null) {
				if (networkPortSettingData.length != networkPorts.length) {
					NLSMessage errorMessage = new NLSMessage("DNZZSL206E");
					TWGRas.error(2147483648L, "Error: register(): " +
							errorMessage.getMessageTextWithMessageNumber());
					throw new ParameterException(errorMessage);
				} else {
					if (networkPortSettingData.length == 0) {
						NLSMessage errorMessage = new NLSMessage("DNZZSL222E");
						TWGRas.error(2147483648L, "Error: register(): " +
								errorMessage.getMessageTextWithMessageNumber());
						throw new ParameterException(errorMessage);
					}
				}
			} else {
				NLSMessage errorMessage = new NLSMessage("DNZZSL207E");
				TWGRas.error(2147483648L, "Error: register(): " +
						errorMessage.getMessageTextWithMessageNumber());
				throw new ParameterException(errorMessage);
			}
		}

		// A null disk array is treated the same as an empty one.
		Vector vEssentialDisks = new Vector();
		if (essentialDisks != null) {
			for (int i = 0; i < essentialDisks.length; i++) {
				vEssentialDisks.add(essentialDisks[i]);
			}
		}

		Vector vNetworkPorts = new Vector();
		Vector vNetworkPortSettingData = new Vector();

		if ((networkPorts != null) && (networkPortSettingData != null)) {
			for (int i = 0; i < networkPorts.length; i++) {
				// Ports whose setting data reports itself empty are dropped together with their
				// port, so the two vectors stay paired by index. For example, three ports with
				// settings [A, empty, B] send ports 0 and 2 with settings A and B.
				if (!networkPortSettingData[i].isInstanceEmpty()) {
					vNetworkPortSettingData.add(networkPortSettingData[i].toString());
					vNetworkPorts.add(networkPorts[i]);
				}
			}
			if (vNetworkPortSettingData.size() != vNetworkPorts.size()) {
				NLSMessage errorMessage = new NLSMessage("DNZZSL223E");
				TWGRas.error(2147483648L, "Error: register(): " +
						errorMessage.getMessageTextWithMessageNumber());
				throw new ParameterException(errorMessage);
			} else if (vNetworkPortSettingData.size() == 0) {
				// Reached when every supplied setting entry is empty, so nothing would be left to
				// send for the guest's network ports.
				NLSMessage errorMessage = new NLSMessage("DNZZSL224E");
				TWGRas.error(2147483648L, "Error: register(): " +
						errorMessage.getMessageTextWithMessageNumber());
				throw new ParameterException(errorMessage);
			}
		}

		/*
		 * RegisterGuestOperatingSystemR1 (
		 *  IBM_ZvmVirtualComputerSystem REF ref_ComputerSystem,
		 *  IBM_ZvmGuestOperatingSystem REF ref_ExistingGuestOS,
		 *  string ElementName,
		 *  string Description,
		 *  uint16 OSType,
		 *  IBM_ZvmLogicalDisk REF ref_Disks [],
		 *  IBM_ZvmLogicalDisk REF ref_BootDevice,
		 *  string NetworkSettingData,
		 *  IBM_ZvmNetworkPort REF ref_NetworkPorts [],
		 *  string NetworkPortsSettingData[]
		 *);
		 */

		Vector inputMethodParams = new Vector(10);
		CIMDataType type = new CIMDataType("IBM_ZvmVirtualComputerSystem");
		inputMethodParams.add(new CIMArgument("ComputerSystem",
				new CIMValue(containerInstanceName, type)));

		type = new CIMDataType("IBM_ZvmGuestOperatingSystem");
		inputMethodParams.add(new CIMArgument("ExistingGuestOS",
				new CIMValue(existingGuestOSInstanceName, type)));

		type = CIMDataType.getPredefinedType(8);
		// The hostname, not the description, becomes the new guest's ElementName.
		inputMethodParams.add(new CIMArgument("ElementName",
				new CIMValue(networkSettingData.getHostname(), type)));

		type = CIMDataType.getPredefinedType(8);
		inputMethodParams.add(new CIMArgument("Description",
				new CIMValue(guestOSDescription, type)));

		type = CIMDataType.getPredefinedType(2);
		inputMethodParams.add(new CIMArgument("OSType",
				new CIMValue(new UnsignedInt16(guestOSType), type)));

		// An empty vector is passed as a null argument value.
		CIMValue cimValueEssentialDisksArray = null;
		if (vEssentialDisks.size() > 0) {
			type = new CIMDataType("IBM_ZvmLogicalDisk", vEssentialDisks.size());
			cimValueEssentialDisksArray = new CIMValue(vEssentialDisks, type);
		}
		inputMethodParams.add(new CIMArgument("Disks", cimValueEssentialDisksArray));

		type = new CIMDataType("IBM_ZvmLogicalDisk");
		inputMethodParams.add(new CIMArgument("BootDevice",
				new CIMValue(bootDiskInstanceName, type)));

		type = CIMDataType.getPredefinedType(8);
		// Network settings travel as a single string produced by NetworkSettingData.toString().
		inputMethodParams.add(new CIMArgument("NetworkSettingData",
				new CIMValue(networkSettingData.toString(), type)));

		// An empty vector is passed as a null argument value.
		CIMValue cimValueNetworkPortsArray = null;
		if (vNetworkPorts.size() > 0) {
			type = new CIMDataType("IBM_ZvmNetworkPort", vNetworkPorts.size());
			cimValueNetworkPortsArray = new CIMValue(vNetworkPorts, type);
		}
		inputMethodParams.add(new CIMArgument("NetworkPorts", cimValueNetworkPortsArray));

		// An empty vector is passed as a null argument value.
		CIMValue cimValueNetworkPortSettingDataArray = null;
		if (vNetworkPortSettingData.size() > 0) {
			// Each port setting was added as a string by toString() at the filtering step, so the
			// array holds one string per kept port.
			type = new CIMDataType(23, vNetworkPortSettingData.size());
			cimValueNetworkPortSettingDataArray = new CIMValue(vNetworkPortSettingData, type);
		}
		inputMethodParams.add(new CIMArgument("NetworkPortsSettingData", cimValueNetworkPortSettingDataArray));

		Vector outputMethodParams = new Vector(1);

		CIMClient cc = null;

		try {

			cc = makeConnection(ccd);

			executeMethod(ccd, cc, provisioningServiceInstanceName,
					"RegisterGuestOperatingSystemR1",
					inputMethodParams, outputMethodParams);

			// An empty output vector means the method returned no output values, so the new guest
			// cannot be identified and ParameterException is raised.
			if ((outputMethodParams == null) || (outputMethodParams.size() < 1)) {
				String [] errorMsgFillIns = { "RegisterGuestOperatingSystemR1",
						provisioningServiceInstanceName.toString() };
				NLSMessage errorMessage = new NLSMessage("DNZZSL209E", errorMsgFillIns);
				TWGRas.error(2147483648L, "Error: register(): " +
						errorMessage.getMessageTextWithMessageNumber());
				throw new ParameterException(errorMessage);
			}

			//Get the instance name of the newly registered guest
			CIMObjectPath guestOSInstanceName = getOutputValue(outputMethodParams,
			"RegisteredGuestOS");
			if (guestOSInstanceName == null) {
				String [] errorMsgFillIns = { "RegisterGuestOperatingSystemR1",
						provisioningServiceInstanceName.toString() };
				NLSMessage errorMessage = new NLSMessage("DNZZSL208E", errorMsgFillIns);
				TWGRas.error(2147483648L, "Error: register(): " +
						errorMessage.getMessageTextWithMessageNumber());
				throw new ParameterException(errorMessage);
			}

			// The registered guest is read back on the same connection before it is closed; a
			// guest without ports, disks or a boot disk makes this fail after registration has
			// already happened.
			GuestOSInformation guestOSInfo = getInformation(
					ccd, cc, guestOSInstanceName);
			return guestOSInfo;

		} finally {
			closeConnection(cc);
		}
	}

	/**
	 * Returns the essential disks of the guest. An empty result is an error, not an empty list, so
	 * callers can count on at least one entry.
	 */
	private static ArrayList getInformationOfAllDisksOnGuestOS (
			CommonCommandData ccd, CIMClient cc,
			CIMObjectPath guestOSInstanceName)
	throws ParameterException, NotSupportedException, CbCProviderException,
	FailedException, UnkownErrorException, InstanceDoesNotExistException,
	ConnectCIMOMException {

		Enumeration enumOfEssentDisks = getInstanceAssociators(
				ccd, cc, guestOSInstanceName,
				"IBM_ZvmEssentialDiskOfOS",
				"IBM_ZvmLogicalDisk",
				"Antecedent", "Dependent", null);

		ArrayList listOfEssentDisks = new ArrayList();

		while (enumOfEssentDisks.hasMoreElements()) {

			CIMInstance essentDiskInstance = (CIMInstance)
			enumOfEssentDisks.nextElement();
			CIMObjectPath essentDiskInstanceName =
				getCOPfromInstance(essentDiskInstance);

			// The two false flags passed to fillDiskInformation are the same for every disk read
			// here.
			listOfEssentDisks.add(ZvmContainer.fillDiskInformation(
					ccd, cc, essentDiskInstanceName, essentDiskInstance,
					false, false));
		}
		if (listOfEssentDisks.size() == 0) {
			String [] errorMsgFillIns = { "IBM_ZvmLogicalDisk",
					guestOSInstanceName == null ?
							"null" : guestOSInstanceName.toString()};
			NLSMessage errorMessage = new NLSMessage(
					"DNZZSL217E", errorMsgFillIns);
			TWGRas.error(2147483648L, "Error: getInformationOfAllDisksOnGuestOS(): " +
					errorMessage.getMessageTextWithMessageNumber());
			throw new InstanceDoesNotExistException(errorMessage);
		}

		return listOfEssentDisks;
	}

	/**
	 * Builds the information object from an already fetched guest instance. The guest must have at
	 * least one essential network port, at least one essential disk and a boot disk association,
	 * or InstanceDoesNotExistException is thrown. Ports are read first, so a guest missing both
	 * ports and disks reports the missing ports.
	 */
	private static GuestOSInformation getInformation (
			CommonCommandData ccd, CIMClient cc,
			CIMObjectPath guestOSInstanceName,
			CIMInstance guestOSInstance)
	throws ParameterException, NotSupportedException, CbCProviderException,
	FailedException, UnkownErrorException, InstanceDoesNotExistException,
	ConnectCIMOMException {

		Enumeration enumOfNP = getInstanceAssociators(
				ccd, cc, guestOSInstanceName,
				"IBM_ZvmEssentialNetworkPortOfOS",
				"IBM_ZvmNetworkPort",
				"Antecedent", "Dependent", null);

		ArrayList listOfNPorts = CIM_LogicalDeviceConverter.
		convertToArrayListOfNetworkPortInformation(enumOfNP);

		if (listOfNPorts.size() == 0) {
			String [] errorMsgFillIns = { "IBM_ZvmNetworkPort",
					guestOSInstanceName == null ?
							"null" : guestOSInstanceName.toString()};
			NLSMessage errorMessage = new NLSMessage(
					"DNZZSL218E", errorMsgFillIns);
			TWGRas.error(2147483648L, "Error: getInformation(): " +
					errorMessage.getMessageTextWithMessageNumber());
			throw new InstanceDoesNotExistException(errorMessage);
		}

		ArrayList listOfEssentDisks = getInformationOfAllDisksOnGuestOS(
				ccd, cc, guestOSInstanceName);

		// Only the boot disk's name is needed because its details come from the essential disk
		// list.
		Enumeration enumOfBootDiskNames = getInstanceAssociatorNames(
				ccd, cc, guestOSInstanceName,
				"IBM_ZvmBootDiskOfOS", "IBM_ZvmLogicalDisk",
				"Antecedent", "Dependent");
		DiskInformation bootDiskInfo = null;
		// Only the first boot disk association is used. It is matched by key against the essential
		// disks already read, so its DiskInformation is that same list entry. If no essential disk
		// matches, bootDiskInfo stays null and is passed on as null.
		if (enumOfBootDiskNames.hasMoreElements()) {

			//Compare with "EssentialDisks" instance names
			CIMObjectPath bootDiskName = (CIMObjectPath)
			enumOfBootDiskNames.nextElement();
			for (int index = 0; (index < listOfEssentDisks.size()) &&
			(bootDiskInfo == null); index++) {
				DiskInformation diskInfoTemp = (DiskInformation)
				listOfEssentDisks.get(index);
				CIMObjectPath tempCOP = getCIMObjectPathFromObjectReference(
						diskInfoTemp.getInstanceName());
				if (compareCIMObjectPathKeys(bootDiskName, tempCOP)) {
					bootDiskInfo = diskInfoTemp;
				}
			}

			// Install images created from this guest are all collected, unlike the single source
			// image read next.
			Enumeration enumOfCreatedII = getInstanceAssociators(ccd, cc,
					guestOSInstanceName,
					"IBM_ZvmInstallImageCreatedFromOS", "IBM_InstallImage",
					"Antecedent", "Dependent", null);

			ArrayList listOfCreatedIImg = CIM_NameDescriptionInstanceNameConverter.
			convertToArrayListOfNameDescriptionAndInstanceNameSet(enumOfCreatedII);

			Enumeration enumOfIImg = getInstanceAssociators(ccd, cc,
					guestOSInstanceName,
					"IBM_ZvmOSCreatedFromInstallImage", "IBM_InstallImage",
					"Dependent", "Antecedent", null);
			NameDescriptionAndInstanceNameSet nameOfIImg = null;
			// Only the first install image this guest was created from is used; with none,
			// nameOfIImg is passed on as null.
			if (enumOfIImg.hasMoreElements()) {
				CIMInstance installImageInstance = (CIMInstance)
				enumOfIImg.nextElement();
				CIMObjectPath installImageInstanceName =
					getCOPfromInstance(installImageInstance);

				nameOfIImg = CIM_NameDescriptionInstanceNameConverter.
				convertToNameAndInstanceNameSet(installImageInstanceName,
						installImageInstance);
			}

			GuestOSInformation guestOSInformation = CIM_OperatingSystemConverter.
			convertToGuestOSInformation(
					guestOSInstanceName, guestOSInstance,
					listOfNPorts, listOfEssentDisks, bootDiskInfo,
					listOfCreatedIImg, nameOfIImg);

			return guestOSInformation;

		} else {
			String [] errorMsgFillIns = { "IBM_ZvmLogicalDisk",
					guestOSInstanceName == null ?
							"null" : guestOSInstanceName.toString()};
			NLSMessage errorMessage = new NLSMessage(
					"DNZZSL219E", errorMsgFillIns);
			TWGRas.error(2147483648L, "Error: getInformation(): " +
					errorMessage.getMessageTextWithMessageNumber());
			throw new InstanceDoesNotExistException(errorMessage);
		}
	}

	/**
	 * Removes the guest through the provisioning service. The version is checked and the service
	 * path resolved before a connection is opened, and the service method takes just the guest
	 * reference.
	 */
	private static void deregister (CommonCommandData ccd,
			CIMObjectPath guestOSInstanceName)
	throws UnconvertableVersionException, VersionNotSupported,
	ConnectCIMOMException, CloseCIMOMException,
	NotSupportedManagedObjectException, ServiceNotFoundException,
	ClassDoesNotExistException, CbCProviderException, FailedException,
	UnkownErrorException, InstanceDoesNotExistException, NotSupportedException {

		if (!ZvmSystem.isVersionSupported(ccd)) {
			String [] errorMsgFillIns = { ccd == null ?
					"null" : ccd.getCallerVersion()};
			throw new VersionNotSupported(new NLSMessage(
					"DNZZSL216E", errorMsgFillIns));
		}

		CIMObjectPath cbcProvisioningInstanceName = getCbCProvisioningServiceFromMO(
				ccd.getZvmSystemMO());
		CIMClient cc = null;

		try {

			cc = makeConnection(ccd);

			//DeregisterGuestOperatingSystemR1
			//   (IBM_ZvmGuestOperatingSystem REF ref_GuestOS)

			Vector inputMethodParams = new Vector();

			CIMDataType type = new CIMDataType("IBM_ZvmGuestOperatingSystem");
			inputMethodParams.add(new CIMArgument("GuestOS",
					new CIMValue(guestOSInstanceName, type)));

			// This call takes no output vector; an error is seen only through exceptions from
			// executeMethod.
			executeMethod(ccd, cc, cbcProvisioningInstanceName,
					"DeregisterGuestOperatingSystemR1",
					inputMethodParams);

		} finally {
			closeConnection(cc);
		}
	}

	private static void checkInstance (GuestOSInformation instance) {
	}
}

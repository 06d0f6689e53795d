package com.ibm.zseries.zvm.sysmgt.server.vsdservice;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.DiskInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.GuestOSInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.InstallImageInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkPortInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkPortSettingData;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkSettingData;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NewNetworkPorts;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.CbCProviderException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ClassDoesNotExistException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.CloseCIMOMException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ConnectCIMOMException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.DiskSharingException;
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
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.dataxchangeconverter.CIM_LogicalDeviceConverter;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.dataxchangeconverter.CIM_ManagedElementConverter;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.dataxchangeconverter.CIM_NameDescriptionInstanceNameConverter;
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
 * Static entry points for CbC install images on a z/VM system. They deploy a guest from an image,
 * capture an image from a guest, and list, read, modify and delete images. Each public method
 * first checks the caller version and then opens its own CIM connection. It delegates to a private
 * helper that works on CIMObjectPath values and closes the connection in a finally block, so no
 * connection outlives the call that opened it.
 */
public class ZvmCbCInstallImage extends BasicCIMOperations {

    /**
     * Convenience overload without a disk pool. It is the eight-argument form with diskPoolID
     * null, so the DiskPoolID argument is left out of the ApplyInstallImageR1 call entirely.
     */
    public static GuestOSInformation apply(
        CommonCommandData ccd,
        ObjectReference containerInstanceName,
        ObjectReference installImageInstanceName,
        NetworkSettingData networkSettingData,
        String guestOSDescription,
        ObjectReference[] imageNetworkPorts,
        NetworkPortSettingData[] networkPortsSettingData)
        throws
            UnconvertableVersionException,
            VersionNotSupported,
            ConnectCIMOMException,
            CloseCIMOMException,
            TimeoutException,
            ClassDoesNotExistException,
            InstanceDoesNotExistException,
            ParameterException,
            NotSupportedException,
            CbCProviderException,
            FailedException,
            UnkownErrorException,
            NotSupportedManagedObjectException,
            ServiceNotFoundException {

        return
            apply(
                ccd,
                containerInstanceName,
                installImageInstanceName,
                networkSettingData,
                guestOSDescription,
                imageNetworkPorts,
                networkPortsSettingData,
                null);
    }

    /**
     * Deploys a guest system on a container from a local install image. <br>
     * For parameter explanation please refer to the CbC model document. <br>
     * For explanation of Hostname and Domain name please refer to the CbC model document. The
     * hostname and domain name description must follow the 'Internet Host Table
     * Specification'. <br>
     * Given guest operating system name must be unique on this container.
     * 
     * @param ccd To communicate with the according ZVM system.
     * 
     * @param containerInstanceName An instance which represents an already deployed
     *            IBM_ZvmVirtualComputerSystem or IBM_ZvmLogicalPartition instance on the ZVM system
     *            to contain the new guest image.
     * 
     * @param installImageInstanceName An instance which represents a local image on the ZVM system
     *            to deploy.
     * 
     * @param networkSettingData Describes hostname, domain name, ip addresses etc. These properties
     *            will be configured on the new OS (guest system).
     * 
     * @param guestOSDescription The new OS' (guest system) description.
     * 
     * @param imageNetworkPorts Array of ObjectReferences which represents all the install image
     *            network ports which should be deployed on the guest system. Each
     *            ObjectReference,which represents an Install Image network port, is mapped to the
     *            position of the appropriate NetworkPortSettingData.
     * 
     * @param networkPortsSettingData Array of NetworkPortSettingData which describes the wanted
     *            settings of each network port to deploy.
     * 
     *            <pre>
     * 			Note(Important):	The position of each array element of 'imageNetworkPorts' has a meaning!
     *            Let n be the position of a network port.
     *             Then 'networkPortsSettingData[n]' is the setting of the network port,
     *             which is described by 'imageNetworkPorts[n]'.
     * 			</pre>
     * 
     * @param diskPoolID The disk pool to use, or null.
     * 
     * @return A GuestOSInformation object which represents the attributes of the newly deployed
     *                guest image.
     * 
     * @throws ParameterException
     * 
     * @throws ConnectCIMOMException
     * @throws TimeoutException
     * @throws ClassDoesNotExistException
     * @throws InstanceDoesNotExistException
     * @throws CloseCIMOMException
     * @throws NotSupportedException
     * 
     * @see com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.GuestOSInformation
     * @see com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkSettingData
     * @see com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference
     * @see com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkPortSettingData
     */
    public static GuestOSInformation apply(
        CommonCommandData ccd,
        ObjectReference containerInstanceName,
        ObjectReference installImageInstanceName,
        NetworkSettingData networkSettingData,
        String guestOSDescription,
        ObjectReference[] imageNetworkPorts,
        NetworkPortSettingData[] networkPortsSettingData,
        String diskPoolID)
        throws
            UnconvertableVersionException,
            VersionNotSupported,
            ConnectCIMOMException,
            CloseCIMOMException,
            TimeoutException,
            ClassDoesNotExistException,
            InstanceDoesNotExistException,
            ParameterException,
            NotSupportedException,
            CbCProviderException,
            FailedException,
            UnkownErrorException,
            NotSupportedManagedObjectException,
            ServiceNotFoundException {

        // The version check runs before any array validation, so an unsupported caller gets
        // VersionNotSupported even when the port arrays are malformed too. The message fill-in
        // accepts a null ccd and prints "null" for the version.
        if (!ZvmSystem.isVersionSupported(ccd)) {
            throw new VersionNotSupported(
                new NLSMessage(
                    "DNZZSL019E",
                    new String[] { ((ccd == null) ? "null" : ccd.getCallerVersion())}));
        }
        // BEGIN of handling of correct arrays
        if (imageNetworkPorts != null && networkPortsSettingData != null) {
            // The two arrays are given together or are both null. When given, their lengths must
            // match because index n of one pairs with index n of the other. For example, three
            // ports with two settings fail with DNZZSL001E before any connection is opened.
            if (imageNetworkPorts.length != networkPortsSettingData.length) {
                NLSMessage errorMessage = new NLSMessage("DNZZSL001E");
                TWGRas.error(2147483648L, "Error: apply(): "
                    + errorMessage.getMessageTextWithMessageNumber());
                throw new ParameterException(errorMessage);
            }
            // These vectors collect the surviving pairs in their original order, so the pairing by
            // index still holds after filtering.
            Vector iNP = new Vector(imageNetworkPorts.length);
            Vector nPSD = new Vector(networkPortsSettingData.length);
            for (int i = 0; i < imageNetworkPorts.length; i++) {
                // At each index the port is checked before its setting. When both are null, the
                // reported error is DNZZSL002E. Any null element rejects the whole call, and
                // nothing has been sent to the CIM server at that point.
                if (imageNetworkPorts[i] == null) {
                    NLSMessage errorMessage = new NLSMessage("DNZZSL002E");
                    TWGRas.error(2147483648L, "Error: apply(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                    throw new ParameterException(errorMessage);
                }
                if (networkPortsSettingData[i] == null) {
                    NLSMessage errorMessage = new NLSMessage("DNZZSL003E");
                    TWGRas.error(2147483648L, "Error: apply(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                    throw new ParameterException(errorMessage);
                }
                // A pair whose setting data is empty is dropped rather than rejected. Example:
                // ports [p0, p1, p2] with settings [s0, empty, s2] become ports [p0, p2] and
                // settings [s0, s2].
                if (!(networkPortsSettingData[i].isInstanceEmpty())) {
                    iNP.add(imageNetworkPorts[i]);
                    nPSD.add(networkPortsSettingData[i]);
                }
            }
            // The parameter variables are replaced with the compacted arrays, and the caller's
            // arrays are left as they were. If every setting was empty, both arrays end with
            // length 0. The private apply then sends null values for ImageNetworkPorts and
            // NetworkPortsSettingData.
            imageNetworkPorts = new ObjectReference[iNP.size()];
            iNP.copyInto(imageNetworkPorts);
            networkPortsSettingData = new NetworkPortSettingData[nPSD.size()];
            nPSD.copyInto(networkPortsSettingData);
        } else {
            // This branch is reached when at least one array is null. Exactly one null is an error
            // (DNZZSL004E). Both null means no image ports are named.
            if (imageNetworkPorts != null || networkPortsSettingData != null) {
                NLSMessage errorMessage = new NLSMessage("DNZZSL004E");
                TWGRas.error(2147483648L, "Error: apply(): "
                    + errorMessage.getMessageTextWithMessageNumber());
                throw new ParameterException(errorMessage);
            }
        }

        // END of handling of correct arrays

        CIMObjectPath guestOSInstanceName = null;
        // cc stays null if makeConnection throws, so the finally block can hand null to
        // closeConnection.
        CIMClient cc = null;
        try {
            cc = makeConnection(ccd);

            // This path fills only the image-port argument and passes null for newNetworkPorts.
            // The NewNetworkPorts overloads do the opposite, so the two ways of naming ports never
            // mix in one call.
            guestOSInstanceName =
                apply(
                    ccd,
                    cc,
                    getCIMObjectPathFromObjectReference(containerInstanceName),
                    getCIMObjectPathFromObjectReference(installImageInstanceName),
                    networkSettingData,
                    guestOSDescription,
                    getCIMObjectPathArrayFromObjectReferenceArray(imageNetworkPorts),
                    null,
                    networkPortsSettingData,
                    diskPoolID);

            // The guest's information is read on the same connection before it closes. If this
            // read fails, the exception propagates even though ApplyInstallImageR1 has already
            // returned the created guest.
            return ZvmGuestOS.getInformation(ccd, cc, guestOSInstanceName);
        } finally {
            closeConnection(cc);
        }
    }

    /**
     * Convenience overload without a disk pool. It delegates with diskPoolID null, which leaves
     * DiskPoolID out of the method call.
     */
    public static GuestOSInformation apply(
        CommonCommandData ccd,
        ObjectReference containerInstanceName,
        ObjectReference installImageInstanceName,
        NetworkSettingData networkSettingData,
        String guestOSDescription,
        NewNetworkPorts[] newNetworkPorts,
        NetworkPortSettingData[] networkPortsSettingData)
        throws
            UnconvertableVersionException,
            VersionNotSupported,
            ConnectCIMOMException,
            CloseCIMOMException,
            TimeoutException,
            ClassDoesNotExistException,
            InstanceDoesNotExistException,
            ParameterException,
            NotSupportedException,
            CbCProviderException,
            FailedException,
            UnkownErrorException,
            NotSupportedManagedObjectException,
            ServiceNotFoundException {
        return apply(
            ccd,
            containerInstanceName,
            installImageInstanceName,
            networkSettingData,
            guestOSDescription,
            newNetworkPorts,
            networkPortsSettingData,
            null);
    }

    /**
     * Deploys a guest system on a container from a local install image. <br>
     * For parameter explanation please refer to the CbC model document. <br>
     * For explanation of Hostname and Domain name please refer to the CbC model document. The
     * hostname and domain name description must follow the 'Internet Host Table
     * Specification'. <br>
     * Given guest operating system name must be unique on this container.
     * 
     * @param ccd To communicate with the according ZVM system.
     * 
     * @param containerInstanceName An ObjectReference which represents an already deployed
     *            IBM_ZvmVirtualComputerSystem or IBM_ZvmLogicalPartition instance on the ZVM system
     *            to contain the new guest image.
     * 
     * @param installImageInstanceName An ObjectReference which represents a local image on the
     *            ZVM system to deploy.
     * 
     * @param networkSettingData Describes hostname, domain name, ip addresses etc. These properties
     *            will be configured on the new OS (guest system).
     * 
     * @param guestOSDescription The new OS' (guest system) description.
     * 
     * @param newNetworkPorts Contains an array of NewNetworkPorts objects which represent a list of
     *            ImageNetworkPort objectReferences which has to be deployed and/or a list of new
     *            names for the NetworkPorts. Hence there must be an own NewNetworkPorts instance
     *            for each install image network port which should be deployed on the guest system.
     *            Each NewNetworkPorts instance, which describes the install image network ports of
     *            interest, is mapped to the position of networkPortsSettingData.
     * 
     * @param networkPortsSettingData Contains an array of NetworkPortSettingData objects which
     *            describe the wanted settings of each NetworkPort to deploy.
     * 
     *            <pre>
     * 			Note(Important):	The position of each array element of 'newNetworkPorts' has a meaning!
     *            Let n be the position of a network port.
     *             Then 'networkPortsSettingData[n]' is the setting of the network port,
     *             which is described by 'newNetworkPorts[n]'.
     * 			</pre>
     * 
     * @param diskPoolID The disk pool to use, or null.
     * 
     * @return A GuestOSInformation object which represents the attributes of the newly deployed
     *                guest image.
     * 
     * @throws UnconvertableVersionException <br>
     * @throws VersionNotSupported If the caller version of 'ccd' is not supported. <br>
     * @throws ParameterException <br>
     * @throws ConnectCIMOMException <br>
     * @throws TimeoutException <br>
     * @throws ClassDoesNotExistException <br>
     * @throws InstanceDoesNotExistException <br>
     * @throws NotSupportedException <br>
     * @throws CbCProviderException <br>
     * @throws FailedException <br>
     * @throws UnkownErrorException <br>
     * @throws CloseCIMOMException <br>
     * @throws NotSupportedManagedObjectException <br>
     * @throws ServiceNotFoundException <br>
     * 
     * @see com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.GuestOSInformation
     * @see com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkSettingData
     * @see com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NewNetworkPorts
     * @see com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference
     * @see com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkPortSettingData
     */
    public static GuestOSInformation apply(
        CommonCommandData ccd,
        ObjectReference containerInstanceName,
        ObjectReference installImageInstanceName,
        NetworkSettingData networkSettingData,
        String guestOSDescription,
        NewNetworkPorts[] newNetworkPorts,
        NetworkPortSettingData[] networkPortsSettingData,
        String diskPoolID)
        throws
            UnconvertableVersionException,
            VersionNotSupported,
            ConnectCIMOMException,
            CloseCIMOMException,
            TimeoutException,
            ClassDoesNotExistException,
            InstanceDoesNotExistException,
            ParameterException,
            NotSupportedException,
            CbCProviderException,
            FailedException,
            UnkownErrorException,
            NotSupportedManagedObjectException,
            ServiceNotFoundException {
        // Each entry point uses its own message ID for a version failure, so the logged ID shows
        // which operation refused the caller.
        if (!ZvmSystem.isVersionSupported(ccd)) {
            throw new VersionNotSupported(
                new NLSMessage(
                    "DNZZSL026E",
                    new String[] { ((ccd == null) ? "null" : ccd.getCallerVersion())}));
        }

        CIMClient cc = null;
        try {
            cc = makeConnection(ccd);
            // For this overload the NewNetworkPorts arrays are validated and compacted inside
            // applyGeneralServerComplexScenario, after the connection is opened. The
            // ObjectReference overload validates before connecting.
            CIMObjectPath guestOSInstanceName =
                applyGeneralServerComplexScenario(
                    ccd,
                    cc,
                    getCIMObjectPathFromObjectReference(containerInstanceName),
                    getCIMObjectPathFromObjectReference(installImageInstanceName),
                    networkSettingData,
                    guestOSDescription,
                    newNetworkPorts,
                    networkPortsSettingData,
                    diskPoolID);
            // Returns the full GuestOSInformation. fastApply performs the same deployment but
            // returns only the reference and skips this extra read.
            return ZvmGuestOS.getInformation(ccd, cc, guestOSInstanceName);
        } finally {
            closeConnection(cc);
        }
    }

    /**
     * Deploys a guest system on a container from a local install image. This method uses some
     * checks in order to ensure that are only supported arrays transferred to CIM server. <br>
     * For parameter explanation please refer to the CbC model document. <br>
     * For explanation of Hostname and Domain name please refer to the CbC model document. The
     * hostname and domain name description must follow the 'Internet Host Table
     * Specification'. <br>
     * Given guest operating system name must be unique on this container.
     * 
     * @param ccd To communicate with the according ZVM system.
     * 
     * @param containerInstanceName An ObjectReference which represents an already deployed
     *            IBM_ZvmVirtualComputerSystem or IBM_ZvmLogicalPartition instance on the ZVM system
     *            to contain the new guest image.
     * 
     * @param installImageInstanceName An ObjectReference which represents a local image on the
     *            ZVM system to deploy.
     * 
     * @param networkSettingData Describes hostname, domain name, ip addresses etc. These properties
     *            will be configured on the new OS (guest system).
     * 
     * @param guestOSDescription The new OS' (guest system) description.
     * 
     * @param newNetworkPorts Contains an array of NetworkPort objects which represent a list of
     *            ImageNetworkPort objectReferences which has to be deployed and/or a list of new
     *            names for the NetworkPorts. Hence there must be an own NewNetworkPorts instance
     *            for each install image network port which should be deployed on the guest system.
     *            Each NewNetworkPorts instance, which describes the install image network ports of
     *            interest, is mapped to the position of networkPortsSettingData.
     * 
     * @param networkPortsSettingData Contains an array of NetworkPortSettingData objects which
     *            describe the wanted settings of each NetworkPort to deploy.
     * 
     *            <pre>
     * 			Note(Important):	The position of each array element of 'newNetworkPorts' has a meaning!
     *            Let n be the position of a network port.
     *             Then 'networkPortsSettingData[n]' is the setting of the network port,
     *             which is described by 'newNetworkPorts[n]'.
     * 			</pre>
     * 
     * 
     * @return The newly created GuestOS' object reference.
     * 
     * @throws ParameterException
     * 
     * @throws ConnectCIMOMException
     * @throws TimeoutException
     * @throws ClassDoesNotExistException
     * @throws InstanceDoesNotExistException
     * @throws CloseCIMOMException
     * @throws NotSupportedException
     * 
     * @see com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkSettingData
     * @see com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference
     * @see com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkPortSettingData
     */
    public static ObjectReference fastApply(
        CommonCommandData ccd,
        ObjectReference containerInstanceName,
        ObjectReference installImageInstanceName,
        NetworkSettingData networkSettingData,
        String guestOSDescription,
        NewNetworkPorts[] newNetworkPorts,
        NetworkPortSettingData[] networkPortsSettingData)
        throws
            UnconvertableVersionException,
            VersionNotSupported,
            ConnectCIMOMException,
            CloseCIMOMException,
            TimeoutException,
            ClassDoesNotExistException,
            InstanceDoesNotExistException,
            ParameterException,
            NotSupportedException,
            CbCProviderException,
            FailedException,
            UnkownErrorException,
            NotSupportedManagedObjectException,
            ServiceNotFoundException {
        // Convenience overload without a disk pool. It delegates with diskPoolID null.
        return fastApply(
            ccd,
            containerInstanceName,
            installImageInstanceName,
            networkSettingData,
            guestOSDescription,
            newNetworkPorts,
            networkPortsSettingData,
            null);
    }

    /**
     * Deploys a guest system on a container from a local install image. This method uses some
     * checks in order to ensure that are only supported arrays transferred to CIM server. <br>
     * For parameter explanation please refer to the CbC model document. <br>
     * For explanation of Hostname and Domain name please refer to the CbC model document. The
     * hostname and domain name description must follow the 'Internet Host Table
     * Specification'. <br>
     * Given guest operating system name must be unique on this container.
     * 
     * @param ccd To communicate with the according ZVM system.
     * 
     * @param containerInstanceName An ObjectReference which represents an already deployed
     *            IBM_ZvmVirtualComputerSystem or IBM_ZvmLogicalPartition instance on the ZVM system
     *            to contain the new guest image.
     * 
     * @param installImageInstanceName An ObjectReference which represents a local image on the
     *            ZVM system to deploy.
     * 
     * @param networkSettingData Describes hostname, domain name, ip addresses etc. These properties
     *            will be configured on the new OS (guest system).
     * 
     * @param guestOSDescription The new OS' (guest system) description.
     * 
     * @param newNetworkPorts Contains an array of NetworkPort objects which represent a list of
     *            ImageNetworkPort objectReferences which has to be deployed and/or a list of new
     *            names for the NetworkPorts. Hence there must be an own NewNetworkPorts instance
     *            for each install image network port which should be deployed on the guest system.
     *            Each NewNetworkPorts instance, which describes the install image network ports of
     *            interest, is mapped to the position of networkPortsSettingData.
     * 
     * @param networkPortsSettingData Contains an array of NetworkPortSettingData objects which
     *            describe the wanted settings of each NetworkPort to deploy.
     * 
     *            <pre>
     * 			Note(Important):	The position of each array element of 'newNetworkPorts' has a meaning!
     *            Let n be the position of a network port.
     *             Then 'networkPortsSettingData[n]' is the setting of the network port,
     *             which is described by 'newNetworkPorts[n]'.
     * 			</pre>
     * 
     * @param diskPoolID The disk pool to use, or null.
     * 
     * @return The newly created GuestOS' object reference.
     * 
     * @throws UnconvertableVersionException
     * @throws ParameterException
     * @throws ConnectCIMOMException
     * 
     * @throws InstanceDoesNotExistException
     * @throws ClassDoesNotExistException
     * @throws CloseCIMOMException
     * @throws NotSupportedException
     * @throws com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.CbCProviderException
     * @throws com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.FailedException
     * @throws com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.UnkownErrorException
     * @throws com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.TimeoutException
     * @throws NotSupportedManagedObjectException
     * @throws ServiceNotFoundException
     * 
     * @see com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkSettingData
     * @see com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NewNetworkPorts
     * @see com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference
     * @see com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkPortSettingData
     */
    public static ObjectReference fastApply(
        CommonCommandData ccd,
        ObjectReference containerInstanceName,
        ObjectReference installImageInstanceName,
        NetworkSettingData networkSettingData,
        String guestOSDescription,
        NewNetworkPorts[] newNetworkPorts,
        NetworkPortSettingData[] networkPortsSettingData,
        String diskPoolID)
        throws
            UnconvertableVersionException,
            VersionNotSupported,
            ConnectCIMOMException,
            CloseCIMOMException,
            TimeoutException,
            ClassDoesNotExistException,
            InstanceDoesNotExistException,
            ParameterException,
            NotSupportedException,
            CbCProviderException,
            FailedException,
            UnkownErrorException,
            NotSupportedManagedObjectException,
            ServiceNotFoundException {
        if (!ZvmSystem.isVersionSupported(ccd)) {
            throw new VersionNotSupported(
                new NLSMessage(
                    "DNZZSL015E",
                    new String[] { ((ccd == null) ? "null" : ccd.getCallerVersion())}));
        }

        CIMClient cc = null;
        try {
            cc = makeConnection(ccd);

            // Same deployment path as apply with NewNetworkPorts, including the same array rules
            // and error IDs.
            CIMObjectPath guestOSInstanceName =
                applyGeneralServerComplexScenario(
                    ccd,
                    cc,
                    getCIMObjectPathFromObjectReference(containerInstanceName),
                    getCIMObjectPathFromObjectReference(installImageInstanceName),
                    networkSettingData,
                    guestOSDescription,
                    newNetworkPorts,
                    networkPortsSettingData,
                    diskPoolID);

            // Only the created path is converted back to an ObjectReference. No instance data is
            // fetched, which is the difference from apply.
            return getObjectReferenceFromCIMObjectPath(guestOSInstanceName);
        } finally {
            closeConnection(cc);
        }
    }

    /**
     * Captures a local guest system image from a running guest on the SAME VM system, as where the
     * new image is captured on. <br>
     * For parameter explanation please refer to the CbC model document. <br>
     * For successfull capture of a guest image all shared disks of the guest must be contained in
     * the listOfSharedDisks. <br>
     * Given install image name must be unique on this container. <br>
     * 
     * @param ccd To communicate with the according ZVM system.
     * 
     * @param guestOSInstanceName An ObjectReference which represents an active guest OS on this ZVM
     *            system from which the active file system should be captured.
     * 
     * @param installImageDisplayName The new install image's ElementName; this string is only used
     *            for displaying the guest operating system's name.
     * 
     * @param installImageDescription The new install image's description.
     * 
     * @param listOfSharedDisks An arrayList which contains ObjectReferences, which represent
     *            shared disk objects, of disks which should also captured to the image.
     * 
     * 
     * @throws UnconvertableVersionException <br>
     * @throws ConnectCIMOMException <br>
     * @throws TimeoutException <br>
     * @throws InstanceDoesNotExistException <br>
     * @throws ClassDoesNotExistException <br>
     * @throws ParameterException <br>
     * @throws CloseCIMOMException <br>
     * @throws NotSupportedException <br>
     * @throws com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.CbCProviderException <br>
     * @throws com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.FailedException <br>
     * @throws com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.UnkownErrorException <br>
     * @throws com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.TimeoutException <br>
     * @throws NotSupportedManagedObjectException <br>
     * @throws ServiceNotFoundException <br>
     * 
     * @return InstallImageInformation of the newly captured install image.
     * 
     * @see com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.InstallImageInformation
     */
    public static InstallImageInformation create(
        CommonCommandData ccd,
        ObjectReference guestOSInstanceName,
        String installImageDisplayName,
        String installImageDescription,
        ArrayList listOfSharedDisks)
        throws
            UnconvertableVersionException,
            VersionNotSupported,
            CloseCIMOMException,
            ConnectCIMOMException,
            TimeoutException,
            ClassDoesNotExistException,
            InstanceDoesNotExistException,
            ParameterException,
            NotSupportedException,
            CbCProviderException,
            FailedException,
            UnkownErrorException,
            NotSupportedManagedObjectException,
            ServiceNotFoundException {

        // Captures with neither a user id nor a disk pool. Both optional arguments are then left
        // out of the CaptureInstallImage call, not sent as null values.
        return
            create(
                ccd,
                getCIMObjectPathFromObjectReference(guestOSInstanceName),
                installImageDisplayName,
                installImageDescription,
                getCIMObjectPathArrayFromObjectReferenceArrayList(listOfSharedDisks),
                null,
                null);
    }

    /**
     * Same as the five-argument form, except that the user id is passed through. The disk pool
     * stays null.
     */
    public static InstallImageInformation create(
        CommonCommandData ccd,
        ObjectReference guestOSInstanceName,
        String installImageDisplayName,
        String installImageDescription,
        ArrayList listOfSharedDisks,
        String installImageUserID)
        throws
            UnconvertableVersionException,
            VersionNotSupported,
            CloseCIMOMException,
            ConnectCIMOMException,
            TimeoutException,
            ClassDoesNotExistException,
            InstanceDoesNotExistException,
            ParameterException,
            NotSupportedException,
            CbCProviderException,
            FailedException,
            UnkownErrorException,
            NotSupportedManagedObjectException,
            ServiceNotFoundException {

        return
            create(
                ccd,
                getCIMObjectPathFromObjectReference(guestOSInstanceName),
                installImageDisplayName,
                installImageDescription,
                getCIMObjectPathArrayFromObjectReferenceArrayList(listOfSharedDisks),
                installImageUserID,
                null);
    }

    /**
     * Captures a local guest system image from a running guest on the SAME VM system, as where the
     * new image is captured on. <br>
     * For parameter explanation please refer to the CbC model document. <br>
     * For successfull capture of a guest image all shared disks of the guest must be contained in
     * the listOfSharedDisks. <br>
     * Given install image name must be unique on this container. <br>
     * 
     * @param ccd To communicate with the according ZVM system.
     * 
     * @param guestOSInstanceName An ObjectReference which represents an active guest OS on this ZVM
     *            system from which the active file system should be captured.
     * 
     * @param installImageDisplayName The new install image's name.
     * 
     * @param installImageDescription The new install image's description.
     * 
     * @param listOfSharedDisks An arrayList which contains ObjectReferences, which represent
     *            shared disk objects, of disks which should also captured to the image.
     * 
     * @param installImageUserID The user id which is defined in the new install image's pool, or
     *            null.
     * 
     * @param diskPoolID The disk pool to use, or null.
     * 
     * @return InstallImageInformation of the newly captured install image.
     * 
     * @throws UnconvertableVersionException <br>
     * @throws VersionNotSupported <br>
     * @throws ConnectCIMOMException <br>
     * @throws TimeoutException <br>
     * @throws ClassDoesNotExistException <br>
     * @throws InstanceDoesNotExistException <br>
     * @throws ParameterException <br>
     * @throws CloseCIMOMException <br>
     * @throws NotSupportedException <br>
     * @throws CbCProviderException <br>
     * @throws FailedException <br>
     * @throws UnkownErrorException <br>
     * @throws com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.TimeoutException <br>
     * @throws NotSupportedManagedObjectException <br>
     * @throws ServiceNotFoundException <br>
     * 
     * @see com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.InstallImageInformation
     */
    public static InstallImageInformation create(
        CommonCommandData ccd,
        ObjectReference guestOSInstanceName,
        String installImageDisplayName,
        String installImageDescription,
        ArrayList listOfSharedDisks,
        String installImageUserID,
        String diskPoolID)
        throws
            UnconvertableVersionException,
            VersionNotSupported,
            CloseCIMOMException,
            ConnectCIMOMException,
            TimeoutException,
            ClassDoesNotExistException,
            InstanceDoesNotExistException,
            ParameterException,
            NotSupportedException,
            CbCProviderException,
            FailedException,
            UnkownErrorException,
            NotSupportedManagedObjectException,
            ServiceNotFoundException {
        // Only converts references to CIM paths. The version check, user id validation and
        // connection handling all happen in the private create.
        return
            create(
                ccd,
                getCIMObjectPathFromObjectReference(guestOSInstanceName),
                installImageDisplayName,
                installImageDescription,
                getCIMObjectPathArrayFromObjectReferenceArrayList(listOfSharedDisks),
                installImageUserID,
                diskPoolID);
    }

    /**
     * Get a list which contains the ObjectReferences with names and descriptions of all locally
     * stored install images.
     * 
     * @param ccd To communicate with the according ZVM system.
     * 
     * @return An ArrayList which contains the ObjectReferences and corresponding names of all
     *         stored install images on this ZVM system.
     * 
     * @throws UnconvertableVersionException <br>
     * @throws VersionNotSupported If the caller version of 'ccd' is not supported. <br>
     * @throws ParameterException <br>
     * @throws ConnectCIMOMException <br>
     * @throws CloseCIMOMException <br>
     * @throws NotSupportedException <br>
     * @throws CbCProviderException <br>
     * @throws FailedException <br>
     * @throws UnkownErrorException <br>
     * @throws InstanceDoesNotExistException <br>
     * @throws NotSupportedManagedObjectException <br>
     * @throws ServiceNotFoundException <br>
     * 
     * @see com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet
     */
    public static ArrayList getNames(CommonCommandData ccd)
        throws
            UnconvertableVersionException,
            VersionNotSupported,
            ConnectCIMOMException,
            CloseCIMOMException,
            ParameterException,
            NotSupportedException,
            CbCProviderException,
            FailedException,
            UnkownErrorException,
            InstanceDoesNotExistException,
            NotSupportedManagedObjectException,
            ServiceNotFoundException {

        if (!ZvmSystem.isVersionSupported(ccd)) {
            throw new VersionNotSupported(
                new NLSMessage(
                    "DNZZSL021E",
                    new String[] { ((ccd == null) ? "null" : ccd.getCallerVersion())}));
        }

        // ccd is dereferenced here, so it must not be null. The provisioning service is resolved
        // before any connection is opened.
        CIMObjectPath provisioningServiceInstanceName = getCbCProvisioningServiceFromMO(
            ccd.getZvmSystemMO());

        CIMClient cc = null;
        try {
            cc = makeConnection(ccd);

            // Walks from the provisioning service, which is the Antecedent, to every hosted
            // IBM_ZvmCbcInstallImage, which is the Dependent. Only element name and description
            // are requested because only names are returned.
            Enumeration enumII =
                getInstanceAssociators(
                    ccd,
                    cc,
                    provisioningServiceInstanceName,
                    "IBM_ZvmHostedCbcInstallImageDependency",
                    "IBM_ZvmCbcInstallImage",
                    "Antecedent",
                    "Dependent",
                    BasicCbCAndCIMNames.PROPERTY_LIST_ELEMENTNAME_DESCRIPTION);

            ArrayList listOfNames = CIM_NameDescriptionInstanceNameConverter
                .convertToArrayListOfNameDescriptionAndInstanceNameSet(enumII);

            return listOfNames;

        } finally {
            closeConnection(cc);
        }
    }

    /**
     * Get a holistic InstallImageInformation object which represents the whole image, including
     * exclusive disks, shared disks, essential network adapters and ObjectReferences to the
     * related GuestOS.
     * 
     * @param ccd To communicate with the according ZVM system.
     * 
     * @param installImageInstanceName An ObjectReference which represents an image on the ZVM
     *            system.
     * 
     * 
     * @return An InstallImageInformation instance which represents the image.
     * 
     * @throws UnconvertableVersionException <br>
     * @throws VersionNotSupported If the caller version of 'ccd' is not supported. <br>
     * @throws ParameterException <br>
     * @throws ConnectCIMOMException <br>
     * @throws TimeoutException <br>
     * @throws CloseCIMOMException <br>
     * @throws ClassDoesNotExistException <br>
     * @throws InstanceDoesNotExistException <br>
     * @throws NotSupportedException <br>
     * @throws CbCProviderException <br>
     * @throws FailedException <br>
     * @throws UnkownErrorException <br>
     * 
     * 
     * @see com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.InstallImageInformation
     */
    public static InstallImageInformation getInformation(
        CommonCommandData ccd,
        ObjectReference installImageInstanceName)
        throws
            UnconvertableVersionException,
            VersionNotSupported,
            ConnectCIMOMException,
            CloseCIMOMException,
            TimeoutException,
            ClassDoesNotExistException,
            InstanceDoesNotExistException,
            ParameterException,
            NotSupportedException,
            CbCProviderException,
            FailedException,
            UnkownErrorException {

        if (!ZvmSystem.isVersionSupported(ccd)) {
            throw new VersionNotSupported(
                new NLSMessage(
                    "DNZZSL016E",
                    new String[] { ((ccd == null) ? "null" : ccd.getCallerVersion())}));
        }

        CIMClient cc = null;
        try {
            cc = makeConnection(ccd);
            // The private getInformation makes all its association walks on this one connection.
            InstallImageInformation installImageInfo =
                getInformation(ccd, cc, getCIMObjectPathFromObjectReference(
                    installImageInstanceName));
            return installImageInfo;
        } finally {
            closeConnection(cc);
        }
    }

    /**
     * Modifies a given install image, including its modified essential network ports, exclusive
     * image disks and shared image disks.
     * 
     * @param ccd To communicate with the according ZVM system.
     * 
     * @param installImageInfo An InstallImageInformation object that represents the modified
     *            install image.
     * 
     * @return An InstallImageInformation instance that represents the modified object.
     * 
     * @throws UnconvertableVersionException <br>
     * @throws VersionNotSupported If the caller version of 'ccd' is not supported. <br>
     * @throws ParameterException <br>
     * @throws ConnectCIMOMException <br>
     * @throws TimeoutException <br>
     * @throws CloseCIMOMException <br>
     * @throws InstanceDoesNotExistException <br>
     * @throws ClassDoesNotExistException <br>
     * @throws CbCProviderException <br>
     * @throws FailedException <br>
     * @throws UnkownErrorException <br>
     * @throws NotSupportedException <br>
     * 
     * 
     * @see com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.InstallImageInformation
     */
    public static InstallImageInformation modifyInformation(
        CommonCommandData ccd,
        InstallImageInformation installImageInfo)
        throws
            UnconvertableVersionException,
            VersionNotSupported,
            ConnectCIMOMException,
            CloseCIMOMException,
            TimeoutException,
            InstanceDoesNotExistException,
            ClassDoesNotExistException,
            ParameterException,
            CbCProviderException,
            FailedException,
            UnkownErrorException,
            NotSupportedException {

        if (!ZvmSystem.isVersionSupported(ccd)) {
            throw new VersionNotSupported(
                new NLSMessage(
                    "DNZZSL017E",
                    new String[] { ((ccd == null) ? "null" : ccd.getCallerVersion())}));
        }

        checkInstance(installImageInfo);

        CIMObjectPath installImageInstanceName = null;

        CIMClient cc = null;
        try {
            cc = makeConnection(ccd);

            // installImageInfo must not be null, since its instance name is read here and its
            // modified lists are read below.
            installImageInstanceName = getCIMObjectPathFromObjectReference(
                installImageInfo.getInstanceName());

            // Modifications are sent in a fixed order: the image itself, then essential network
            // ports, then exclusive disks, then shared disks, and finally a fresh read.
            // InstanceNotModified and InstanceNotModifiable are only logged at debug level, so an
            // unchanged or read-only element does not stop the elements after it.
            try {
                // modify the install image itself
                CIMInstance installImageInstance =
                    CIM_ManagedElementConverter.convertToCIMInstance(ccd, cc, installImageInfo);
                ZvmCbCInstallImage.modifyCIMInstance(
                    ccd,
                    cc,
                    installImageInstanceName,
                    installImageInstance);
            } catch (InstanceNotModified e) {
                TWGRas.debug(2147483648L, 
                	"Debug: modifyInformation(): " + e.getNLSMessage().getMessageTextWithMessageNumber());
            } catch (InstanceNotModifiable e) {
            	TWGRas.debug(2147483648L, 
            			"Debug: modifyInformation(): " + e.getNLSMessage().getMessageTextWithMessageNumber());
            }

            // modify the modifiedListOfEssentialNetworkPorts
            ArrayList essentNetPorts = installImageInfo.getModifiedListOfEssentialNetworkPorts();
            // Only entries in the modified list are sent, and the list must not be null because
            // size() is called on it. Any exception other than the two that are caught ends the
            // method here. Changes already sent for earlier elements stay in place on the server.
            for (int i = 0; i < essentNetPorts.size(); i++) {
                NetworkPortInformation netPortInfo = (NetworkPortInformation) essentNetPorts.get(i);
                CIMObjectPath netPortInstanceName = getCIMObjectPathFromObjectReference(
                    netPortInfo.getInstanceName());
                // Each port has its own try block, so a skipped port does not skip the ports after
                // it.
                try {
                    CIMInstance netPortInstance =
                        CIM_LogicalDeviceConverter.convertToCIMInstance(ccd, cc, netPortInfo);
                    ZvmCbCInstallImage.modifyCIMInstance(
                        ccd,
                        cc,
                        netPortInstanceName,
                        netPortInstance);
                } catch (InstanceNotModified e) {
                    TWGRas.debug(2147483648L, "Debug: modifyInformation(): EssentialNetworkPort: " + e
                        .getNLSMessage().getMessageTextWithMessageNumber());
                } catch (InstanceNotModifiable e) {
                    TWGRas.debug(2147483648L, "Debug: modifyInformation(): EssentialNetworkPort: " + e
                        .getNLSMessage().getMessageTextWithMessageNumber());
                }
            }

            // modify the modifiedListOfExclusiveImageDisks
            ArrayList exclImgDisks = installImageInfo.getModifiedListOfExclusiveImageDisks();
            // Exclusive disks follow the same pattern. The entries are DiskInformation and go
            // through the logical device converter.
            for (int i = 0; i < exclImgDisks.size(); i++) {
                DiskInformation diskInfo = (DiskInformation) exclImgDisks.get(i);
                CIMObjectPath diskInstanceName = getCIMObjectPathFromObjectReference(
                    diskInfo.getInstanceName());
                try {
                    CIMInstance diskInstance =
                        CIM_LogicalDeviceConverter.convertToCIMInstance(ccd, cc, diskInfo);
                    ZvmCbCInstallImage.modifyCIMInstance(
                        ccd,
                        cc,
                        diskInstanceName,
                        diskInstance);
                } catch (InstanceNotModified e) {
                    TWGRas.debug(2147483648L, "Debug: modifyInformation(): ExclusiveDisks: " + e
                        .getNLSMessage().getMessageTextWithMessageNumber());
                } catch (InstanceNotModifiable e) {
                    TWGRas.debug(2147483648L, "Debug: modifyInformation(): ExclusiveDisks: " + e
                        .getNLSMessage().getMessageTextWithMessageNumber());
                }
            }

            // modify the modifiedListOfSharedImageDisks
            ArrayList sharedImgDisks = installImageInfo.getModifiedListOfSharedImageDisks();
            // Shared disks use the same converter and the same skip-on-unchanged rule as exclusive
            // disks.
            for (int i = 0; i < sharedImgDisks.size(); i++) {
                DiskInformation diskInfo = (DiskInformation) sharedImgDisks.get(i);
                CIMObjectPath diskInstanceName = getCIMObjectPathFromObjectReference(
                    diskInfo.getInstanceName());
                try {
                    CIMInstance diskInstance =
                        CIM_LogicalDeviceConverter.convertToCIMInstance(ccd, cc, diskInfo);
                    ZvmCbCInstallImage.modifyCIMInstance(
                        ccd,
                        cc,
                        diskInstanceName,
                        diskInstance);
                } catch (InstanceNotModified e) {
                    TWGRas.debug(2147483648L, "Debug: modifyInformation(): SharedDisks: " + e
                        .getNLSMessage().getMessageTextWithMessageNumber());
                } catch (InstanceNotModifiable e) {
                    TWGRas.debug(2147483648L, "Debug: modifyInformation(): SharedDisks: " + e
                        .getNLSMessage().getMessageTextWithMessageNumber());
                }
            }

            // return the modified install image information
            InstallImageInformation newInstallImageInfo = getInformation(
                ccd,
                cc,
                installImageInstanceName);
            // The result is read back from the server. It therefore shows what the server holds,
            // including elements whose changes were declined.
            return newInstallImageInfo;
        } finally {
            closeConnection(cc);
        }
    }

    /**
     * Delete a stored install image. <br>
     * If the install image has shared disks and a guest OS created from it is installed on a
     * container, a DiskSharingException is thrown.
     * 
     * @param installImageInstanceName An ObjectReference which represents the stored install image
     *            to delete.
     * 
     * @param ccd To communicate with the according ZVM system.
     * 
     * @throws UnconvertableVersionException <br>
     * @throws VersionNotSupported If the caller version of 'ccd' is not supported. <br>
     * @throws ParameterException <br>
     * @throws ConnectCIMOMException <br>
     * @throws DiskSharingException <br>
     * @throws CloseCIMOMException <br>
     * @throws InstanceDoesNotExistException <br>
     * @throws ClassDoesNotExistException <br>
     * @throws NotSupportedException <br>
     * @throws CbCProviderException <br>
     * @throws FailedException <br>
     * @throws UnkownErrorException <br>
     * @throws NotSupportedManagedObjectException <br>
     * @throws ServiceNotFoundException <br>
     * 
     */
    public static void delete(CommonCommandData ccd, ObjectReference installImageInstanceName)
        throws
            UnconvertableVersionException,
            VersionNotSupported,
            ConnectCIMOMException,
            CloseCIMOMException,
            DiskSharingException,
            InstanceDoesNotExistException,
            ClassDoesNotExistException,
            ParameterException,
            NotSupportedException,
            CbCProviderException,
            FailedException,
            UnkownErrorException,
            NotSupportedManagedObjectException,
            ServiceNotFoundException {
        // Only converts the reference. The version check and the shared disk rules are in the
        // private delete.
        delete(ccd, getCIMObjectPathFromObjectReference(installImageInstanceName));
    }

    /**
     * Get a list of network port information, which represent all essential network adapters on
     * this given install image, and correspondingly the configured network settings.
     * 
     * @param ccd To communicate with the according ZVM system.
     * 
     * @param installImageInstanceName An ObjectReference which represents the image, which network
     *            ports should be listed.
     * 
     * @return An ArrayList which contains the ObjectReferences and corresponding network port
     *         settings of all essential Install Image's network adapters.
     * 
     * @throws UnconvertableVersionException <br>
     * @throws VersionNotSupported If the caller version of 'ccd' is not supported. <br>
     * @throws ParameterException <br>
     * @throws ConnectCIMOMException <br>
     * @throws CloseCIMOMException <br>
     * @throws NotSupportedException <br>
     * @throws CbCProviderException <br>
     * @throws FailedException <br>
     * @throws UnkownErrorException <br>
     * @throws InstanceDoesNotExistException <br>
     * 
     * 
     * @see com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkPortInformation
     */
    public static ArrayList getInformationOfAllNetworkPortsOnInstallImage(
        CommonCommandData ccd,
        ObjectReference installImageInstanceName)
        throws
            UnconvertableVersionException,
            VersionNotSupported,
            ConnectCIMOMException,
            CloseCIMOMException,
            ParameterException,
            NotSupportedException,
            CbCProviderException,
            FailedException,
            UnkownErrorException,
            InstanceDoesNotExistException {

        if (!ZvmSystem.isVersionSupported(ccd)) {
            throw new VersionNotSupported(
                new NLSMessage(
                    "DNZZSL018E",
                    new String[] { ((ccd == null) ? "null" : ccd.getCallerVersion())}));
        }

        CIMClient cc = null;
        try {
            cc = makeConnection(ccd);
            // The private variant does the association walk on this connection.
            ArrayList gIoaNPoIIList =
                getInformationOfAllNetworkPortsOnInstallImage(
                    ccd,
                    cc,
                    getCIMObjectPathFromObjectReference(installImageInstanceName));
            return gIoaNPoIIList;
        } finally {
            closeConnection(cc);
        }
    }

    // //////////////////// helper functions //////////////////////

    private static CIMObjectPath applyGeneralServerComplexScenario(
        CommonCommandData ccd,
        CIMClient cc,
        CIMObjectPath containerInstanceName,
        CIMObjectPath installImageInstanceName,
        NetworkSettingData networkSettingData,
        String guestOSDescription,
        NewNetworkPorts[] newNetworkPorts,
        NetworkPortSettingData[] networkPortsSettingData,
        String diskPoolID)
        throws
            ParameterException,
            UnconvertableVersionException,
            VersionNotSupported,
            ConnectCIMOMException,
            CloseCIMOMException,
            TimeoutException,
            ClassDoesNotExistException,
            InstanceDoesNotExistException,
            NotSupportedException,
            CbCProviderException,
            FailedException,
            UnkownErrorException,
            NotSupportedManagedObjectException,
            ServiceNotFoundException {
        // Any exception from this lookup is raised before the array checks run. The private apply
        // repeats the lookup to get the service path it invokes.
        getCbCProvisioningServiceFromMO(ccd.getZvmSystemMO());

        // BEGIN of handling of correct arrays
        if (newNetworkPorts != null && networkPortsSettingData != null) {
            // Same pairing rule as the ObjectReference overload, but with its own message IDs. For
            // example, three NewNetworkPorts with two settings fail with DNZZSL005E.
            if (newNetworkPorts.length != networkPortsSettingData.length) {
                NLSMessage errorMessage = new NLSMessage("DNZZSL005E");
                TWGRas.error(2147483648L, "Error: apply(): "
                    + errorMessage.getMessageTextWithMessageNumber());
                throw new ParameterException(errorMessage);
            }
            Vector nNP = new Vector(newNetworkPorts.length);
            Vector nPSD = new Vector(networkPortsSettingData.length);
            for (int i = 0; i < newNetworkPorts.length; i++) {
                // At each index the port is checked before its setting. With both null, the error
                // is DNZZSL006E. A null setting alone gives DNZZSL007E.
                if (newNetworkPorts[i] == null) {
                    NLSMessage errorMessage = new NLSMessage("DNZZSL006E");
                    TWGRas.error(2147483648L, "Error: apply(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                    throw new ParameterException(errorMessage);
                }
                if (networkPortsSettingData[i] == null) {
                    NLSMessage errorMessage = new NLSMessage("DNZZSL007E");
                    TWGRas.error(2147483648L, "Error: apply(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                    throw new ParameterException(errorMessage);
                }
                // Pairs with empty setting data are dropped. For example, [n0, n1] with settings
                // [empty, s1] become [n1] and [s1].
                if (!(networkPortsSettingData[i].isInstanceEmpty())) {
                    nNP.add(newNetworkPorts[i]);
                    nPSD.add(networkPortsSettingData[i]);
                }
            }
            // The compacted arrays keep the original order. They can have length 0 when every
            // setting was empty.
            newNetworkPorts = new NewNetworkPorts[nNP.size()];
            nNP.copyInto(newNetworkPorts);
            networkPortsSettingData = new NetworkPortSettingData[nPSD.size()];
            nPSD.copyInto(networkPortsSettingData);
        } else {
            // Exactly one null array is rejected with DNZZSL008E. Both null means no new ports are
            // named.
            if (newNetworkPorts != null || networkPortsSettingData != null) {
                NLSMessage errorMessage = new NLSMessage("DNZZSL008E");
                TWGRas.error(2147483648L, "Error: apply(): "
                    + errorMessage.getMessageTextWithMessageNumber());
                throw new ParameterException(errorMessage);
            }
        }

        // Passes null for imageNetworkPorts, so only the NewNetworkPorts argument is filled.
        return apply(
            ccd,
            cc,
            containerInstanceName,
            installImageInstanceName,
            networkSettingData,
            guestOSDescription,
            null,
            newNetworkPorts,
            networkPortsSettingData,
            diskPoolID);
    }

    /**
     * Builds and runs ApplyInstallImageR1 on the provisioning service and returns the path of the
     * created guest, never null. Callers pass at most one of imageNetworkPorts and
     * newNetworkPorts. Elements of the port and setting arrays must be non-null because toString()
     * is called on them.
     */
    private static CIMObjectPath apply(
        CommonCommandData ccd,
        CIMClient cc,
        CIMObjectPath containerInstanceName,
        CIMObjectPath installImageInstanceName,
        NetworkSettingData networkSettingData,
        String guestOSDescription,
        CIMObjectPath[] imageNetworkPorts,
        NewNetworkPorts[] newNetworkPorts,
        NetworkPortSettingData[] networkPortsSettingData,
        String diskPoolID)
        throws
            UnconvertableVersionException,
            VersionNotSupported,
            ConnectCIMOMException,
            CloseCIMOMException,
            TimeoutException,
            ClassDoesNotExistException,
            InstanceDoesNotExistException,
            ParameterException,
            NotSupportedException,
            CbCProviderException,
            FailedException,
            UnkownErrorException,
            NotSupportedManagedObjectException,
            ServiceNotFoundException {

        // The service is resolved again on every call.
        CIMObjectPath provisioningServiceInstanceName = getCbCProvisioningServiceFromMO(
            ccd.getZvmSystemMO());

        Vector vImageNetworkPorts = null;
        if (imageNetworkPorts != null) {
            vImageNetworkPorts = new Vector();
            for (int i = 0; i < imageNetworkPorts.length; i++) {
                vImageNetworkPorts.add(imageNetworkPorts[i]);
            }
        }
        Vector vNewNetworkPorts = null;
        if (newNetworkPorts != null) {
            vNewNetworkPorts = new Vector();
            for (int i = 0; i < newNetworkPorts.length; i++) {
                // NewNetworkPorts and the setting data travel as the string forms produced by
                // their toString(). A change to those formats changes what the server receives.
                vNewNetworkPorts.add(newNetworkPorts[i].toString());
            }
        }
        // Unlike the two port vectors, this vector is always created. A null settings array yields
        // an empty vector and later a null argument value.
        Vector vNetworkPortsSettingData = new Vector();
        if (networkPortsSettingData != null) {
            for (int i = 0; i < networkPortsSettingData.length; i++) {
                vNetworkPortsSettingData.add(networkPortsSettingData[i].toString());
            }
        }
        // The capacity of 9 equals the largest number of arguments added below: eight always
        // present plus the optional DiskPoolID.
        Vector inputMethodParams = new Vector(9);
        CIMDataType type = new CIMDataType("IBM_ZvmCbcInstallImage");
        inputMethodParams.add (new CIMArgument("InstallImage", new CIMValue(installImageInstanceName, type)));
        type = new CIMDataType("IBM_ZvmVirtualComputerSystem");
        inputMethodParams.add (new CIMArgument("TargetCS", new CIMValue(containerInstanceName, type)));
        type = CIMDataType.getPredefinedType(CIMDataType.STRING);
        // The guest's ElementName is the hostname from networkSettingData, so networkSettingData
        // must not be null. The same object is also sent whole as the NetworkSettingData string.
        inputMethodParams.add (new CIMArgument("ElementName",
        		new CIMValue(networkSettingData.getHostname(), type)));
        type = CIMDataType.getPredefinedType(CIMDataType.STRING);
        inputMethodParams.add (new CIMArgument("Description", new CIMValue(guestOSDescription, type)));
        type = CIMDataType.getPredefinedType(CIMDataType.STRING);
        inputMethodParams.add (new CIMArgument("NetworkSettingData", new CIMValue(networkSettingData.toString(), type)));
        CIMValue cimValueImageNetworkPortsArray = null;
        // An empty or absent port list is still sent as an argument, with a null value rather than
        // an empty array. The array type carries the element count, for example 2 for two ports.
        if (vImageNetworkPorts != null && vImageNetworkPorts.size() > 0) {
            type = new CIMDataType("IBM_ZvmNetworkPort", vImageNetworkPorts.size());
            cimValueImageNetworkPortsArray = new CIMValue(vImageNetworkPorts, type);
        }
        inputMethodParams.add(new CIMArgument("ImageNetworkPorts", cimValueImageNetworkPortsArray));
        CIMValue cimValueNewNetworkPortsArray = null;
        if ((vNewNetworkPorts != null) && (vNewNetworkPorts.size() > 0)) {
        		// 23: string array type
        		type = new CIMDataType (23, vNewNetworkPorts.size());
        		cimValueNewNetworkPortsArray = new CIMValue(vNewNetworkPorts, type);
        }
        inputMethodParams.add(new CIMArgument("NewNetworkPorts", cimValueNewNetworkPortsArray));
        CIMValue cimValueNetworkPortsSettingDataArray = null;
        // Same rule for setting data: no settings means the argument is present with a null value.
        if (vNetworkPortsSettingData.size() > 0) {
        		type = new CIMDataType (23, vNetworkPortsSettingData.size());
        		cimValueNetworkPortsSettingDataArray = new CIMValue(vNetworkPortsSettingData, type);
        }
        inputMethodParams.add(new CIMArgument("NetworkPortsSettingData", cimValueNetworkPortsSettingDataArray));
        // DiskPoolID is added only when given. With null the argument is absent, unlike the port
        // arguments, which are sent with null values.
        if (diskPoolID != null) {
        		inputMethodParams.add (new CIMArgument("DiskPoolID", 
        				new CIMValue(diskPoolID, CIMDataType.getPredefinedType(CIMDataType.STRING))));
        }

        Vector outputMethodParams = new Vector(1);
        executeMethod(
            ccd,
            cc,
            provisioningServiceInstanceName,
            "ApplyInstallImageR1",
            inputMethodParams,
            outputMethodParams);
        // No output parameters at all is reported as DNZZSL010E, naming the method and the service
        // path.
        if ((outputMethodParams == null) || (outputMethodParams.size() < 1)) {
            String[] errorMsgFillIns = { "ApplyInstallImageR1", 
                    provisioningServiceInstanceName.toString()};
            NLSMessage errorMessage = new NLSMessage("DNZZSL010E", errorMsgFillIns);
            TWGRas.error(2147483648L, "Error: apply(): "
                + errorMessage.getMessageTextWithMessageNumber());
            throw new ParameterException(errorMessage);
        }
        // Outputs that lack a CreatedGuestOS value are reported separately as DNZZSL009E.
        CIMObjectPath guestOSInstanceName = getOutputValue(
            outputMethodParams,
            "CreatedGuestOS");
        if (guestOSInstanceName == null) {
            String[] errorMsgFillIns = { "ApplyInstallImageR1", 
                    provisioningServiceInstanceName.toString()};
            NLSMessage errorMessage = new NLSMessage("DNZZSL009E", errorMsgFillIns);
            TWGRas.error(2147483648L, "Error: apply(): "
                + errorMessage.getMessageTextWithMessageNumber());
            throw new ParameterException(errorMessage);
        }

        return guestOSInstanceName;
    }

    /**
     * Version check, service lookup and user id validation all happen before the connection is
     * opened. The capture and the follow-up read then share one connection.
     */
    private static InstallImageInformation create(
        CommonCommandData ccd,
        CIMObjectPath guestOSInstanceName,
        String installImageDisplayName,
        String installImageDescription,
        CIMObjectPath[] listOfSharedDisks,
        String installImageUserID,
        String diskPoolID)
        throws
            UnconvertableVersionException,
            VersionNotSupported,
            CloseCIMOMException,
            ConnectCIMOMException,
            TimeoutException,
            ClassDoesNotExistException,
            InstanceDoesNotExistException,
            ParameterException,
            NotSupportedException,
            CbCProviderException,
            FailedException,
            UnkownErrorException,
            NotSupportedManagedObjectException,
            ServiceNotFoundException {
        if (!ZvmSystem.isVersionSupported(ccd)) {
            throw new VersionNotSupported(
                new NLSMessage(
                    "DNZZSL020E",
                    new String[] { ((ccd == null) ? "null" : ccd.getCallerVersion())}));
        }

        CIMObjectPath provisioningServiceInstanceName = getCbCProvisioningServiceFromMO(
            ccd.getZvmSystemMO());

        // The user id is validated before the argument list is built or a connection is opened.
        InstallImageInformation.verifyUserIDOnly(installImageUserID);

        // The capacity of 6 covers the four arguments always sent plus the optional Userid and
        // DiskPoolID.
        Vector inputMethodParams = new Vector(6);
        inputMethodParams.add( new CIMArgument("ElementName", 
        		new CIMValue(installImageDisplayName, CIMDataType.getPredefinedType(CIMDataType.STRING))));
        inputMethodParams.add( new CIMArgument("Description",
        		new CIMValue(installImageDescription, CIMDataType.getPredefinedType(CIMDataType.STRING))));
        CIMDataType type = new CIMDataType("IBM_ZvmGuestOperatingSystem");
        inputMethodParams.add( new CIMArgument("GuestOS", new CIMValue(guestOSInstanceName, type)));
        Vector vSharedDisks = new Vector();
        // The null test in the loop condition lets a null array yield an empty vector instead of
        // failing.
        for( int i = 0; ( listOfSharedDisks != null) && ( i < listOfSharedDisks.length); i++) {
            vSharedDisks.add( listOfSharedDisks[i]);
        }
        CIMValue cimValueSharedDisksArray = null;
        if (vSharedDisks.size() > 0) {
        		type = new CIMDataType("IBM_ZvmLogicalDisk", vSharedDisks.size());
        		cimValueSharedDisksArray = new CIMValue (vSharedDisks, type);
        }
        // SharedDisk is always sent, with a null value when there are no shared disks.
        inputMethodParams.add(new CIMArgument("SharedDisk", cimValueSharedDisksArray));
        // Userid and DiskPoolID are left out entirely when null.
        if (installImageUserID != null) {
        		inputMethodParams.add(new CIMArgument("Userid",
        				new CIMValue(installImageUserID, CIMDataType.getPredefinedType(CIMDataType.STRING))));
        }
        if (diskPoolID != null) {
        		inputMethodParams.add(new CIMArgument("DiskPoolID",
        				new CIMValue(diskPoolID, CIMDataType.getPredefinedType(CIMDataType.STRING))));
        }

        Vector outputMethodParams = new Vector(1);

        CIMClient cc = null;

        try {
            cc = makeConnection(ccd);

            executeMethod(
                ccd,
                cc,
                provisioningServiceInstanceName,
                "CaptureInstallImage",
                inputMethodParams,
                outputMethodParams);
            // No output parameters is reported as DNZZSL014E, naming CaptureInstallImage and the
            // service.
            if ((outputMethodParams == null) || (outputMethodParams.size() < 1)) {
                String[] errorMsgFillIns = { "CaptureInstallImage", 
                        provisioningServiceInstanceName.toString()};
                NLSMessage errorMessage = new NLSMessage("DNZZSL014E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: create(): "
                    + errorMessage.getMessageTextWithMessageNumber());
                throw new ParameterException(errorMessage);
            }
            CIMObjectPath installImageInstanceName =
                getOutputValue(outputMethodParams, "CreatedInstallImage");
            // A missing CreatedInstallImage value is reported as DNZZSL013E.
            if (installImageInstanceName == null) {
                String[] errorMsgFillIns = { "CaptureInstallImage", 
                        provisioningServiceInstanceName.toString()};
                NLSMessage errorMessage = new NLSMessage("DNZZSL013E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: create(): "
                    + errorMessage.getMessageTextWithMessageNumber());
                throw new ParameterException(errorMessage);
            }

            // The image is read on the same connection. If this read fails, the capture has
            // already happened on the server.
            InstallImageInformation installImageInfo =
                getInformation(ccd, cc, installImageInstanceName);
            return installImageInfo;
        } finally {
            closeConnection(cc);
        }
    }

    private static void delete(CommonCommandData ccd, CIMObjectPath installImageInstanceName)
        throws
            UnconvertableVersionException,
            VersionNotSupported,
            ConnectCIMOMException,
            CloseCIMOMException,
            DiskSharingException,
            InstanceDoesNotExistException,
            ClassDoesNotExistException,
            ParameterException,
            NotSupportedException,
            CbCProviderException,
            FailedException,
            UnkownErrorException,
            NotSupportedManagedObjectException,
            ServiceNotFoundException {
        if (!ZvmSystem.isVersionSupported(ccd)) {
            throw new VersionNotSupported(
                new NLSMessage(
                    "DNZZSL022E",
                    new String[] { ((ccd == null) ? "null" : ccd.getCallerVersion())}));
        }

        CIMObjectPath provisioningServiceInstanceName = getCbCProvisioningServiceFromMO(
            ccd.getZvmSystemMO());

        CIMClient cc = null;
        try {
            cc = makeConnection(ccd);

            // check existence
            Enumeration enumOfSharedDisks =
                getInstanceAssociatorNames(
                    ccd,
                    cc,
                    installImageInstanceName,
                    "IBM_ZvmSharedImageDisk",
                    "IBM_ZvmLogicalDisk",
                    "GroupComponent",
                    "PartComponent");
            // Images without shared disks skip all checks below and are deleted directly.
            if (enumOfSharedDisks.hasMoreElements()) {
                // if there are shared disks, then there must be a guest OS, which uses these shared
                // disks
                Enumeration enumOfGuestOS =
                	getInstanceAssociatorNames(
                        ccd,
                        cc,
                        installImageInstanceName,
                        "IBM_ZvmOSCreatedFromInstallImage",
                        "IBM_ZvmGuestOperatingSystem",
                        "Antecedent",
                        "Dependent");
                // Only the first guest OS created from the image is examined. If no guest was
                // created from it, the checks pass and deletion proceeds.
                if (enumOfGuestOS.hasMoreElements()) {
                    CIMObjectPath guestOS = (CIMObjectPath) enumOfGuestOS.nextElement();

                    // check, if guest OS is used
                    Enumeration enumOfContainer =
                        getInstanceAssociatorNames(
                            ccd,
                            cc,
                            guestOS,
                            "IBM_ZvmInstalledOS",
                            "IBM_ZvmVirtualComputerSystem",
                            "PartComponent",
                            "GroupComponent");
                    // If that guest is installed on a container, deletion stops with a
                    // DiskSharingException that names the image, the guest and the container.
                    if (enumOfContainer.hasMoreElements()) {
                        // guest OS is used by a container
                        CIMObjectPath container = (CIMObjectPath) enumOfContainer.nextElement();
                        String[] errorMsgFillIns = {
                            ((installImageInstanceName == null) ? "null" 
                            		: installImageInstanceName.toString()), 
                            ((guestOS == null) ? "null" 
                            		: guestOS.toString()), 
                            ((container == null) ? "null" 
                            		: container.toString())};
                        NLSMessage errorMessage =
                            new NLSMessage("DNZZSL025E", errorMsgFillIns);
                        TWGRas.error(2147483648L, "Error: delete(): "
                            + errorMessage
                                .getMessageTextWithMessageNumber());
                        throw new DiskSharingException(errorMessage);
                    }
                    // A created guest that is not installed on any container also stops deletion,
                    // as an InstanceDoesNotExistException (DNZZSL023E). An image with shared disks
                    // is therefore deleted only when no guest OS was created from it.
                    String[] errorMsgFillIns = { "IBM_ZvmVirtualComputerSystem",
                        ((guestOS == null) ? "null" : guestOS.toString())};
                    NLSMessage errorMessage =
                        new NLSMessage("DNZZSL023E", errorMsgFillIns);
                    TWGRas.error(2147483648L, "Error: delete(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                    throw new InstanceDoesNotExistException(errorMessage);
                }
            }

            Vector params = new Vector(1);
            CIMDataType type = new CIMDataType("IBM_ZvmCbcInstallImage");
            params.add (new CIMArgument("InstallImage", new CIMValue(installImageInstanceName, type)));

            // DeleteInstallImage takes the image as its only argument, and no output values are
            // read.
            executeMethod(
                ccd,
                cc,
                provisioningServiceInstanceName,
                "DeleteInstallImage",
                params);
        } finally {
            closeConnection(cc);
        }
    }

    /**
     * Assembles the image's information on one connection: the image instance, essential network
     * ports, exclusive disks, shared disks, the guest it was captured from, and the guests created
     * from it.
     */
    private static InstallImageInformation getInformation(
        CommonCommandData ccd,
        CIMClient cc,
        CIMObjectPath installImageInstanceName)
        throws
            NotSupportedException,
            TimeoutException,
            ClassDoesNotExistException,
            InstanceDoesNotExistException,
            ParameterException,
            CbCProviderException,
            FailedException,
            UnkownErrorException,
            ConnectCIMOMException {
        // The image instance is read first, so a failure here stops the method before any
        // association is walked.
        CIMInstance installImageInstance = getInstance(ccd, cc, installImageInstanceName);

        // get list of NetworkPorts of managed element
        ArrayList listOfNPorts =
            getInformationOfAllNetworkPortsOnInstallImage(ccd, cc, installImageInstanceName);

        //get all exclusive disks
        Enumeration enumOfExclusiveImgDisks =
            getInstanceAssociators(
                ccd,
                cc,
                installImageInstanceName,
                "IBM_ZvmExclusiveImageDisk",
                "IBM_ZvmLogicalDisk",
                "GroupComponent",
                "PartComponent",
                null);
        ArrayList listOfExclusiveDisks = new ArrayList();
        while (enumOfExclusiveImgDisks.hasMoreElements()) {
            CIMInstance exclusiveDiskInstance = (CIMInstance) enumOfExclusiveImgDisks.nextElement();
            CIMObjectPath exclusiveDiskInstanceName = getCOPfromInstance(
                exclusiveDiskInstance);

            listOfExclusiveDisks.add(
                ZvmContainer.fillDiskInformation(
                    ccd,
                    cc,
                    exclusiveDiskInstanceName,
                    exclusiveDiskInstance,
                    false,
                    false));
        }

        //get all shared image disks
        Enumeration enumOfSharedImgDisks =
            getInstanceAssociators(
                ccd,
                cc,
                installImageInstanceName,
                "IBM_ZvmSharedImageDisk",
                "IBM_ZvmLogicalDisk",
                "GroupComponent",
                "PartComponent",
                null);
        ArrayList listOfSharedImageDisks = new ArrayList();
        while (enumOfSharedImgDisks.hasMoreElements()) {
            CIMInstance sharedDiskInstance = (CIMInstance) enumOfSharedImgDisks.nextElement();
            CIMObjectPath sharedDiskInstanceName = getCOPfromInstance(
                sharedDiskInstance);

            listOfSharedImageDisks.add(
                ZvmContainer.fillDiskInformation(
                    ccd,
                    cc,
                    sharedDiskInstanceName,
                    sharedDiskInstance,
                    false,
                    false));
        }

        //get guest OS used by this ImageInstance
        Enumeration enumOfGuestOSCreatedFrom =
            getInstanceAssociators(
                ccd,
                cc,
                installImageInstanceName,
                "IBM_ZvmInstallImageCreatedFromOS",
                "IBM_ZvmGuestOperatingSystem",
                "Dependent",
                "Antecedent",
                BasicCbCAndCIMNames.PROPERTY_LIST_ELEMENTNAME_DESCRIPTION);

        CIMObjectPath guestOSInstanceName = null;

        NameDescriptionAndInstanceNameSet guestOSCreatedFromName = null;
        // Only the first guest OS the image was captured from is used.
        if (enumOfGuestOSCreatedFrom.hasMoreElements()) {
            CIMInstance guestOSInstance = (CIMInstance) enumOfGuestOSCreatedFrom.nextElement();
            guestOSInstanceName = getCOPfromInstance(guestOSInstance);
            guestOSCreatedFromName =
                CIM_NameDescriptionInstanceNameConverter.convertToNameAndInstanceNameSet(
                    guestOSInstanceName,
                    guestOSInstance);
        }

        // This list holds either nothing or exactly two entries, container name then guest name.
        // That is the same order getContainer_GuestOSTuples uses.
        ArrayList listOfGuestOSCreatedFrom = new ArrayList();

        // find appropriate names for shown GuestOS
        if (guestOSCreatedFromName == null) {
            TWGRas.debug(2147483648L, 
            		"WARNING: getInformation(): "
                + "Class 'IBM_ZvmGuestOperatingSystem' has no associated instance to '"
                + installImageInstanceName + "'.");
        } else {
            // The container lookup runs before either add. If it fails, nothing is added and the
            // list stays empty rather than half-filled. The failure is logged and tolerated.
            try {
                NameDescriptionAndInstanceNameSet guestOSContainerName =
                    getContainerNameOfGuestOS(ccd, cc, guestOSInstanceName);

                listOfGuestOSCreatedFrom.add(guestOSContainerName);
                listOfGuestOSCreatedFrom.add(guestOSCreatedFromName);
            } catch (InstanceDoesNotExistException e) {
                TWGRas.debug(2147483648L, "WARNING: "
                    + "getInformation(): Instance of class 'IBM_ZvmGuestOperatingSystem', "
                    + "which was retrieved from '" + installImageInstanceName
                    + "' " + "is invalid. This is a CbC model inconsistency, "
                    + "which might have " + "caused by a missing reference cleanup "
                    + "during a delete of a GuestOS.");
            }
        }

        //get guest OS possibly created from this ImageInstance
        Enumeration enumOfCreatedGuestOS =
            getInstanceAssociators(
                ccd,
                cc,
                installImageInstanceName,
                "IBM_ZvmOSCreatedFromInstallImage",
                "IBM_ZvmGuestOperatingSystem",
                "Antecedent",
                "Dependent",
                BasicCbCAndCIMNames.PROPERTY_LIST_ELEMENTNAME_DESCRIPTION);

        ArrayList listOfCreatedGuestOS = new ArrayList();
        // Unlike the source guest, a created guest with no container is not tolerated. The
        // InstanceDoesNotExistException from getContainer_GuestOSTuples propagates and fails the
        // whole read.
        while (enumOfCreatedGuestOS.hasMoreElements()) {
            CIMInstance guestOSInstance = (CIMInstance) enumOfCreatedGuestOS.nextElement();
            listOfCreatedGuestOS.add(getContainer_GuestOSTuples(ccd, cc, guestOSInstance));
        }

        // The lists are handed to the converter in this fixed positional order.
        InstallImageInformation installImageInfo =
            CIM_ManagedElementConverter.convertToInstallImageInformation(
                installImageInstanceName,
                installImageInstance,
                listOfNPorts,
                listOfExclusiveDisks,
                listOfSharedImageDisks,
                listOfGuestOSCreatedFrom,
                listOfCreatedGuestOS);
        return installImageInfo;
    }

    /**
     * Returns a two-element list with the container name first and the guest name second.
     */
    private static ArrayList getContainer_GuestOSTuples(
        CommonCommandData ccd,
        CIMClient cc,
        CIMInstance guestOS)
        throws
            ParameterException,
            NotSupportedException,
            CbCProviderException,
            FailedException,
            UnkownErrorException,
            InstanceDoesNotExistException,
            ConnectCIMOMException {

        ArrayList tuple = new ArrayList();
        CIMObjectPath guestOSInstanceName = getCOPfromInstance(guestOS);
        NameDescriptionAndInstanceNameSet guestOSContainerName =
            getContainerNameOfGuestOS(ccd, cc, guestOSInstanceName);
        NameDescriptionAndInstanceNameSet guestOSName =
            CIM_NameDescriptionInstanceNameConverter.convertToNameAndInstanceNameSet(
                guestOSInstanceName,
                guestOS);

        tuple.add(guestOSContainerName);
        tuple.add(guestOSName);

        return tuple;
    }

    /**
     * Uses the first container that has the guest installed, with the guest as PartComponent of
     * IBM_ZvmInstalledOS. It never returns null.
     */
    private static NameDescriptionAndInstanceNameSet getContainerNameOfGuestOS(
        CommonCommandData ccd,
        CIMClient cc,
        CIMObjectPath guestOSInstanceName)
        throws
            ParameterException,
            NotSupportedException,
            CbCProviderException,
            FailedException,
            UnkownErrorException,
            InstanceDoesNotExistException,
            ConnectCIMOMException {
        //get container this GuestOS is used by
        Enumeration enumOfContainer =
            getInstanceAssociators(
                ccd,
                cc,
                guestOSInstanceName,
                "IBM_ZvmInstalledOS",
                "IBM_ZvmVirtualComputerSystem",
                "PartComponent",
                "GroupComponent",
                BasicCbCAndCIMNames.PROPERTY_LIST_ELEMENTNAME_DESCRIPTION);

        NameDescriptionAndInstanceNameSet containerName = null;
        if (enumOfContainer.hasMoreElements()) {
            CIMInstance containerInstance = (CIMInstance) enumOfContainer.nextElement();
            CIMObjectPath containerInstanceName =
                getCOPfromInstance(containerInstance);
            containerName =
                CIM_NameDescriptionInstanceNameConverter.convertToNameAndInstanceNameSet(
                    containerInstanceName,
                    containerInstance);
        }

        // A guest without a container is reported as DNZZSL024E. The log text says
        // getInformation() because both callers sit under that read.
        if (containerName == null) {
            String[] errorMsgFillIns = { "IBM_ZvmVirtualComputerSystem",
                ((guestOSInstanceName == null) ? "null" : guestOSInstanceName.toString())};
            NLSMessage errorMessage = new NLSMessage("DNZZSL024E", errorMsgFillIns);
            TWGRas.error(2147483648L, "Error: getInformation(): "
                + errorMessage.getMessageTextWithMessageNumber());
            throw new InstanceDoesNotExistException(errorMessage);
        }

        return containerName;
    }

    private static ArrayList getInformationOfAllNetworkPortsOnInstallImage(
        CommonCommandData ccd,
        CIMClient cc,
        CIMObjectPath installImageInstanceName)
        throws
            ParameterException,
            NotSupportedException,
            CbCProviderException,
            FailedException,
            UnkownErrorException,
            InstanceDoesNotExistException,
            ConnectCIMOMException {
        // Follows IBM_ZvmEssentialNetworkPort with the image as GroupComponent. It passes null
        // instead of the name-and-description property list used for name lookups.
        Enumeration enumOfNetworkPorts =
            getInstanceAssociators(
                ccd,
                cc,
                installImageInstanceName,
                "IBM_ZvmEssentialNetworkPort",
                "IBM_ZvmNetworkPort",
                "GroupComponent",
                "PartComponent",
                null);
        return CIM_LogicalDeviceConverter.convertToArrayListOfNetworkPortInformation(
            enumOfNetworkPorts);
    }

    private static void checkInstance(InstallImageInformation instance) {
    }
}

package com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.common.nls.ErrorNLSResource;
import com.ibm.zseries.zvm.sysmgt.common.common.nls.GenericNLSResource;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.converter.OperatingSystemTypeConverter;
import com.tivoli.twg.engine.AttributeHintList;
import com.tivoli.twg.engine.CIMModule;
import com.tivoli.twg.engine.TWGManagedObject;
import com.tivoli.twg.engine.TWGManagedObjectActionListener;
import com.tivoli.twg.engine.TWGObjectDestroyException;
import com.tivoli.twg.engine.TWGPersistentObjectDictionary;
import com.tivoli.twg.engine.TWGPersistentObjectRestoreException;
import com.tivoli.twg.engine.TWGPersistentObjectSaveException;
import com.tivoli.twg.libs.DataValue;
import com.tivoli.twg.libs.TWGString;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.sblim.wbem.cim.CIMException;
import org.sblim.wbem.client.CIMClient;

/**
 * The ZvmManagementObject class represents the target of the management framework. The management framework is designed in
 * a way to auto-detect TWG compliant Managed Objects. To make the z/VM system detectable, it must appear as a native TWG
 * Managed Object. Because of a number of restrictions that come with the TWGManagedObject class, there cannot be any constructor
 * with arguments for this object type. After object instantiation, the z/VM system must be discovered which means that number of
 * attributes are fetched from several CIMOMs for further display to the user.
 * 
 */
public final class ZvmManagedObject extends TWGManagedObject {

    /**
     * Class name, used as key in the persistence dictionary.
     */
    public static final String CLASSNAME = ZvmManagedObject.class.getName();

    /**
     * Resource Bundle for extended MO class.
     */
    private static final String NLS_BUNDLE = "com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.resources.ZvmManagedObjectResource";

    /**
     * Error Resource Bundle for extended MO class.
     */
    private static final String NLS_ERR_BUNDLE = "com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.resources.ZvmManagedObjectErrorResource";

    /**
     * Serialization. Major version.
     */
    private static final int MAJOR_VERSION = 1;

    /**
     * Serialization. Minor version.
     */
    private static final int MINOR_VERSION = 0;

    /**
     * ZvmManagedObjectTracker. A static Map object.
     */
    private static final Map zvmMOTracker;

    /**
     * This ATTRIB_ZVM_KEY is used to search the tracker for a unique z/VM system.
     */
    private static final String ATTRIB_ZVM_KEY = "zVMSystem-GeneratedKey";

    static {
        // Shared by all instances, so each generated key maps to at most one object in the
        // process; a Hashtable rejects null keys and values.
        zvmMOTracker = Collections.synchronizedMap(new Hashtable(7));
    }

    /**
     * A ZvmManagedObject holds an object reference to a ZVMInformation object that encapsulates object identifying information.
     */
    private ZVMInformation zvmInformation;

    /**
     * Saves the network attributes of the z/VM system.
     */
    private Object scNetworkProperties = "";

    /**
     * TWG Attribute Ids.
     */;
    /**
     * Position matters: 0-2 are read from the hint list only on creation, 3-5 on every update.
     * ATTRIB_LABELS and ATTRIB_TYPES are matched by index, so all three arrays must keep the same
     * order and length.
     */
    private static final String[] ATTRIB_IDS = {
            "zVMSystemName", "zVMSystemCSName", "zVMSystemVersion",
            "zVMMgmtAgentProfileVersion", "zVMMgmtAgentCIMOM-IPAddress", "zVMMgmtAgentCIMOM-Port", "zVMSystemElementName", "zVMSystemInstallDate",
            "zVMSystemLastBootUpTime", "MO.OpSys", "zVMSystemTotalVisibleMemorySize",
            "zVMSystemCurrentTimeZone", "MO.AgentType", "MO.AgentVer", "MO.OpSysMajVer",
            "MO.OpSysMinVer", "MO.IPaddrs", "MO.IPhosts", "MO.ArchType"};

    /**
     * TWG Attribute Id types.
     */
    private static final int[] ATTRIB_TYPES = {
            0, 0,
            0, 0,
            0, 0,
            0, 0,
            0, 0,
            0, 0,
            0, 0,
            0, 0,
            0, 0,
            0};

    /**
     * NLS Resource Bundle attribute labels.
     */
    private static final String[] ATTRIB_LABELS = {
            "ZvmManagedObject.attrib.zVMSystemName", "ZvmManagedObject.attrib.zVMSystemCSName",
            "ZvmManagedObject.attrib.zVMSystemVersion", "ZvmManagedObject.attrib.zVMMgmtAgentProfileVersion",
            "ZvmManagedObject.attrib.zVMMgmtAgentCIMOM-IPAddress", "ZvmManagedObject.attrib.zVMMgmtAgentCIMOM-Port", "ZvmManagedObject.attrib.zVMSystemElementName",
            "ZvmManagedObject.attrib.zVMSystemInstallDate", "ZvmManagedObject.attrib.zVMSystemLastBootUpTime",
            "ZvmManagedObject.attrib.zVMSystemOSType", "ZvmManagedObject.attrib.zVMSystemTotalVisibleMemorySize",
            "ZvmManagedObject.attrib.zVMSystemCurrentTimeZone", "ZvmManagedObject.attrib.MO.AgentType",
            "ZvmManagedObject.attrib.MO.AgentVer", "ZvmManagedObject.attrib.MO.OpSysMajVer",
            "ZvmManagedObject.attrib.MO.OpSysMinVer", "ZvmManagedObject.attrib.MO.IPaddrs",
            "ZvmManagedObject.attrib.MO.IPhosts", "ZvmManagedObject.attrib.MO.ArchType"};

    /**
     * Stores all the collected attributes information of the z/VM system.
     */
    private Properties attributeData = null;

    /**
     * Cipher key.
     */
    private static final char[] cipherPassword = {'C', 'H', 'A', 'N', 'G', 'E', 'M', 'E'};

    /**
     * ZVM Username.
     */
    private String username;

    /**
     * ZVM Password.
     */
    private char[] password = new char[0];

    /**
     * Encapsulates a zVM Host address.
     */
    private InetSocketAddress address;

    /**
     * Determins whether this MO has been restored or not.
     */
    private boolean isRestored = false;

    /**
     * Logging.
     */
    private static final Log log = LogFactory.getLog();

    /**
     * Constructor, needed for serialization.
     */
    public ZvmManagedObject() {
        // need to be there for serialization
        super();

		attributeData = new Properties();
		setConsoleDeletable(true);
		setConsoleRenamable(true);
		// Until access is granted, username, password, instance names and the CIM client are
		// withheld.
		setAccessDenied(true);
	}

    /**
     * Constructor saving AttributeHintList contents in the Managed Object.
     */
    ZvmManagedObject(AttributeHintList ahl) {
        this();

		// set values not dictated by DataModel
		attributeData.put(ATTRIB_ZVM_KEY, "");
		// Values with the prefix "ZvmManagedObject.attrib.value." are bundle keys, resolved in
		// getAttributeValue at read time.
		attributeData.put("MO.AgentType", "ZvmManagedObject.attrib.value.AgentType");
		attributeData.put("MO.ArchType", "ZvmManagedObject.attrib.value.zVMArchitectueType");

		// The stored key must already exist before this call: updateName compares it with the
		// generated key and registers this object when they differ.
		updateAttributes(ahl, false);

		setPowerdownSupported(false);
		setRestartSupported(false);
		setShutdownSupported(false);
		setWakeOnLANSupported(false);
		setAccessRequestSupported(true);

        // Saved after attributes and support flags are set so they are persisted; a failure is
        // only logged.
        try {
            // trigger a save as soon as the MO is being available
            save();
        } catch (TWGPersistentObjectSaveException e) {
            log.error(ErrorNLSResource.getMessage(
                                                  NLS_ERR_BUNDLE,
                                                  "DNZZIS120E",
                                                  new String[]{e.getMessage()}));

        }

        // Set last; if updateTracker marked this object as a duplicate, the error state survives
        // this call.
        setState(5);
	}

	/**
     * Sets the ZVM system name with the z/VM system name.
     */
    private final void updateName() {
        String newKey = ZvmAttributeHintListHelper.generateZVMSystemKey(attributeData);

        // determine if we are fresh or need to remove old key from tracker
        String oldKey = attributeData.getProperty(ATTRIB_ZVM_KEY);
        // oldKey must be non-null here; both constructors and restoreData put a key into
        // attributeData before this runs. The tracker is only touched when the generated key
        // changed.
        if (!oldKey.equals(newKey))
            updateTracker(newKey);

		// finally set name
		setName(attributeData.getProperty("zVMSystemName"));
	}

    /**
     * Adds Managed Object to Tracker.
     */
    private final void updateTracker(final String newKey) {
        // Read before it may be overwritten below, so the old tracker entry can still be removed.
        String oldKey = attributeData.getProperty(ATTRIB_ZVM_KEY);
        // A tracked object under the new key makes this one a duplicate: it gets the error state
        // and keeps its previous stored key.
        ZvmManagedObject existingMO = ZvmManagedObject.findByKey(newKey);
        if (existingMO == null) {
            // store new key
			// as oldKey == "" the restore case is covered
			attributeData.put(ATTRIB_ZVM_KEY, newKey);
			// add new key
			zvmMOTracker.put(newKey, this);
		} else {
			// we have a present MO with the same ZvmSystemKey so mark the MO
			// with an error state and write error message
			log.error(ErrorNLSResource.getMessage(NLS_ERR_BUNDLE, "DNZZIS020E", new String[]{ newKey }));
			// -1 is sticky because setState ignores every later change; startPing then refuses to
			// run and cleanUp leaves the tracker untouched.
			setState(-1);
		}
		// remove old key
		zvmMOTracker.remove(oldKey);

		// force save
		setSaveRequired();
	}

    /**
     * Removes ZVM System Key.
     */
    private final void clearOldZvmSystemKey() {
		// reset key
		attributeData.setProperty(ATTRIB_ZVM_KEY, "");
	}

    /**
     * Updates IP address attributes.
     */
    private final void updateAddressAttributes() {

		// update address property
        try {
            // adjust address field
            InetAddress inetAddress = InetAddress.getByName(attributeData
                .getProperty("zVMMgmtAgentCIMOM-IPAddress"));
            int portNumber;
            try {
                // Integer.parseInt also throws NumberFormatException for a missing property, so
                // both a missing port and a value such as "abc" give 5989.
                portNumber = Integer.parseInt(attributeData
                    .getProperty("zVMMgmtAgentCIMOM-Port"));
            } catch (NumberFormatException nfe) {
                portNumber = 5989;
            }
            // InetSocketAddress throws IllegalArgumentException for a port outside 0 to 65535.
            address = new InetSocketAddress(inetAddress, portNumber);
        } catch (UnknownHostException uhe) {
            // On an unknown host address keeps its previous value; on a fresh object it stays null
            // and MO.IPhosts becomes "".
            log.error(ErrorNLSResource.getMessage(NLS_ERR_BUNDLE,
                                                  "DNZZIS020W",
                                                  new String[]{uhe.getMessage()}));
        }
        // update additional address attribute
        String hostName = (address == null) ? "" : address.getHostName();
        // InetSocketAddress.getHostName may perform a reverse name lookup.
        attributeData.put("MO.IPhosts", hostName);
	}

    /**
     * Forces update of attributes (except which managed object is able to generate out of z/VM objects).
     */
    final void updateFromDiscovery(AttributeHintList ahl) {

		// update=true refreshes only profile version, IP address and port from the hint list.
		updateAttributes(ahl, true);
	}

    /**
     * Update attributes with additional information from collection engine.
     */
    private final void updateAttributes(AttributeHintList ahl, boolean update) {

		// The hint list must supply profile version, IP address and port as TWGString values; a
		// missing one ends in a NullPointerException, since Properties rejects null values.
		for (int i = 3; i <= 5; i++) { // get TCP information
			TWGString value = (TWGString) ahl.getAttributeValue(ATTRIB_IDS[i]);
			attributeData.put(ATTRIB_IDS[i], value.getValue());
			// DEBUG
			log.debug(new StringBuffer("updateAttributes: ").append(ATTRIB_IDS[i])
					.append(" = ").append(value.getValue()).toString());
		}

        // On creation only; later discovery keeps name, CS name and version already stored.
        if (!update) { // put only if not already existing
            for (int i = 0; i < 3; i++) { // get agent/system/system element name
                TWGString value = (TWGString) ahl.getAttributeValue(ATTRIB_IDS[i]);
                attributeData.put(ATTRIB_IDS[i], value.getValue());
                // DEBUG
                log.debug(new StringBuffer("updateAttributes: ").append(ATTRIB_IDS[i])
                    .append(" = ").append(value.getValue()).toString());
            }
            // set the OpSys
            attributeData.put("MO.OpSys", OperatingSystemTypeConverter
                .getString(new Integer(39)));
        }

        // get IP address and operating system type automatically
        updateAddressAttributes();

		// update name
		updateName();

		// force saving persistence info
		setSaveRequired();
	}

    /**
     * Inserts new attributes into attributeData.
     */
    private final void updateAttributes(final ZVMInformation zvmInfo) {
        // Unlike the hint list path, this overwrites name, CS name and version unconditionally.
        attributeData.put("zVMSystemName", ZvmManagedObjectDataValidator
            .getName(zvmInfo));
        attributeData.put("zVMSystemCSName", ZvmManagedObjectDataValidator
            .getCSName(zvmInfo));
        attributeData.put("zVMSystemVersion", ZvmManagedObjectDataValidator
            .getVersion(zvmInfo));

        // When the information object has no profile version, the one from the hint list is kept.
        String zvmProfileVersion = zvmInfo.getProfileVersion();
        if (zvmProfileVersion != null) {
            // only set if value is available
            attributeData.put("zVMMgmtAgentProfileVersion", zvmProfileVersion);
        }

        attributeData.put("zVMSystemElementName", ZvmManagedObjectDataValidator
            .getElementName(zvmInfo));
        attributeData.put("zVMSystemInstallDate", ZvmManagedObjectDataValidator
            .getInstallDate(zvmInfo));
        attributeData.put("zVMSystemLastBootUpTime",
                          ZvmManagedObjectDataValidator.getLastBootUpTime(zvmInfo));
        attributeData.put("MO.OpSys", ZvmManagedObjectDataValidator.getOSType(zvmInfo));
        attributeData.put("zVMSystemTotalVisibleMemorySize",
                          ZvmManagedObjectDataValidator.getTotalVisibleMemorySize(zvmInfo));
        attributeData.put("zVMSystemCurrentTimeZone",
                          ZvmManagedObjectDataValidator.getCurrentTimeZone(zvmInfo));

		// get IP address and operating system type automatically
		updateAddressAttributes();

		// update name
		updateName();

		// force saving persistence info
		setSaveRequired();

	}

    /**
     * Sets the ZVMInformation object.
     */
    final void setZVMInformation(ZVMInformation zvmInformation) {
        this.zvmInformation = zvmInformation;
        updateAttributes(this.zvmInformation);
    }

    /* (non-Javadoc)
     * @see com.tivoli.twg.engine.TWGManagedObject#setState(int)
     */
    public void setState(final int newState) {

		// you cannot overwrite the error state
		if (super.getState() == -1)
			return;

		// set new state otherwise
		super.setState(newState);
	}

    /**
     * Returns the saved ZvmManagementObject for the specified zVM System Key.
     */
    public static final ZvmManagedObject findByKey(final String zVMSystemKey) {
        // Returns null when nothing is tracked under the key; a null key throws
        // NullPointerException.
        return (ZvmManagedObject) (zvmMOTracker.get(zVMSystemKey));
    }

    /**
     * Returns the saved ZvmManagementObject for the specified AttributeHintList.
     */
    public static final ZvmManagedObject findByKey(final AttributeHintList ahl) {
        // Finds the object only if this key matches the one generated from attributeData.
        return findByKey(ZvmAttributeHintListHelper.generateZVMSystemKey(ahl));
    }

    /**
     * Returns the keys of all currently tracked z/VM systems whose key starts with the given name.
     */
    public static Enumeration findByCSName(final String csName) {
        ArrayList result = new ArrayList();
        // A snapshot of the keys, so the loop needs no lock and concurrent puts cannot disturb it.
        Object[] keys = zvmMOTracker.keySet().toArray();
        for (int i = 0; i < keys.length; i++) {
            String element = (String) keys[i];
            // Case-sensitive prefix match; a null csName throws NullPointerException.
            if (element.startsWith(csName)) {
                result.add(element);
            }
        }
        return Collections.enumeration(result);
    }

    /**
     * Builds up a new CIMClient.
     */
    public CIMClient newIBMCIMClient(String namespace)
            throws CIMException {

        // Callers get null while access is denied.
        if (!isAccessDenied()) {
            // The access check passed, so the getters return the real username and a copy of the
            // password.
            CIMClient ccl = newIBMCIMClient(getNameSpace(), address, getUsername(),
				getPassword(), null);
			return ccl;
        }
        return null;
    }

    /**
     *  Builds up a new CIMClient.
     */
    final CIMClient newIBMCIMClient(String namespace, 
                                    InetSocketAddress address, 
                                    String username, 
                                    char[] cpassword, 
                                    Object secObj)
            throws CIMException {
        
        return CIMModule.newIBMCIMClient(namespace, address, username, cpassword, secObj);
    }

    /**
     * Returns namespace.
     */
    public String getNameSpace() {
        return "root/cimv2";
    }

    /**
     * Certificate not supported.
     */
    public Certificate getCertificate() {
        return null;
    }

    /**
     * CIMProfile not supported.
     */
    public boolean supportsCIMProfile(String name) {
        return false;
    }

    /**
     * Returns InetAddress.
     */
    public InetAddress getInetAddress() {
        // Throws NullPointerException while address is still null, before any successful
        // resolution.
        return address.getAddress();
    }

    /**
     * Returns InetSocketAddress
     */
    final InetSocketAddress getInetSocketAddress() {
        // May be null before any successful resolution.
        return address;
    }

    /**
     * Returns Password.
     */
    public char[] getPassword() {

        // A copy, so callers may overwrite it without affecting the stored password; an empty
        // array, never null, when access is denied.
        if (!isAccessDenied()) { /* return clone */
            char[] pw = new char[password.length];
            System.arraycopy(password, 0, pw, 0, pw.length);
            return pw;
        }
        return new char[0];
    }

    /**
     * Sets Password.
     */
    final void setPassword(char[] pw) {

        // clear old password
		clearPassword();
		// set password
		password = new char[pw.length];
		// Copied, so the caller may clear its own array afterwards; pw must be non-null.
		System.arraycopy(pw, 0, password, 0, password.length);
	}

    /**
     * Clears Password.
     */
    final void clearPassword() {

        // clear password by overwriting it with "?"
		for (int i = 0; i < password.length; i++)
			password[i] = '?';
	}

    /**
     * Sets Username.
     */
    final void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns Username.
     */
    public String getUsername() {
        // "" rather than null while access is denied.
        return (isAccessDenied()) ? "" : username;
    }

    /**
     * Initiates an access request.
     */
    public void requestAccess(
                              String uid, 
                              String pwd, 
                              Object req_id_obj,
                              TWGManagedObjectActionListener result_listener) {

        // pwd must be non-null. The request runs on its own thread, so this returns at once; the
        // outcome goes to result_listener, not to the caller.
        ZvmSystemAccessRequest ra = new ZvmSystemAccessRequest(this, uid, pwd.toCharArray(), req_id_obj, result_listener);
        new Thread(ra).start();
    }

    /**
     * Starts the verification whether the z/VM system is still present.
     */
    public boolean startPing() {

        // if errorneous state don't start ping check
        if (getState() == -1) {
            // Logged with name and key; no check thread is started and false is returned.
            log.error(ErrorNLSResource.getMessage(
                                                  NLS_ERR_BUNDLE,
                                                  "DNZZIS065W",
                                                  new String[]{new StringBuffer(getName()).append(
                                                                                                  " (").append(
                                                                                                               getZvmSystemKey())
                                                      .append(")").toString()}));
            return false;
        }

        // Each call starts a new thread, so repeated calls run concurrent checks.
        Thread presenceCheck = new Thread(new ZvmSystemPresenceCheck(this));
        presenceCheck.start();
        return true;
    }

    /**
     * Returns zVM system key.
     */
    final String getZvmSystemKey() {
        // For an object rejected as a duplicate this is still the key it had before.
        return attributeData.getProperty(ATTRIB_ZVM_KEY);
    }

    /**
     * Returns zvmVersion.
     */
    public final String getZvmManagementProfileVersion() {
        // "" when no profile version is known.
        return attributeData.getProperty("zVMMgmtAgentProfileVersion", "");
    }

    /**
     * Returns object reference to the instance of this ZVM_System.
     * 
     */
    public final ObjectReference getZvmSystemInstanceName() {
        if(isAccessDenied()){
			return null;
		}
		return (zvmInformation != null) ? zvmInformation.getInstanceName() : null;
	}

    /**
     * Returns object reference to ZVM_ComputerSystem instance of this ZVM_System.
     */
    public final ObjectReference getZvmComputerSystemInstanceName() {
        if(isAccessDenied()){
			return null;
		}
		return (zvmInformation != null) ? zvmInformation.getInstanceNameOfCS() : null;
	}

    /**
     * Returns the object reference to a specific Provisioning Service instance.
     * 
     * @param service Provisioning Service.
     * @return Object Reference to a specific Provisioning Service instance
     */
    public final ObjectReference getInstanceNameOfZvmService(String service) {
        if(isAccessDenied()){
			return null;
		}
		if (zvmInformation != null) {
			List provisioningServices = zvmInformation.getProvisioningServices();
			// No provisioning services gives null, same as an unknown service name.
			if(provisioningServices == null) {
				// DEBUG
				log.debug("[ZvmManagedObject.getInstanceNameOfZvmService] is null!");
				return null;
			}
			Iterator iter = provisioningServices.iterator();
			while (iter.hasNext()) {
				NameDescriptionAndInstanceNameSet element = (NameDescriptionAndInstanceNameSet) iter
					.next();
				// Exact, case-sensitive match; the first matching entry wins.
				if (element.getName().equals(service)) {
					return element.getInstanceName();
				}
			}
		}
		return null;
	}
    
    /**
     * Returns the description.
     */
    public final String getDescription() {
        if(isAccessDenied()){
			return null;
		}
		return (zvmInformation != null) ? zvmInformation.getDescription() : null;
	}
    
    /**
	 * Returns the network attributes of this z/VM system.
	 * 
	 * @return Network attributes of this z/VM system.
	 */
    public final Object getZvmSystemSCNetworkProperties() {
        return scNetworkProperties;
    }
    
    /**
	 * Sets the network attributes of this z/VM system.
	 * 
	 * @param scNetworkProperties Network attributes of the z/VM system.
	 */
    public final void setZvmSystemSCNetworkProperties(Object scNetworkProperties) {
        this.scNetworkProperties = scNetworkProperties;
    }
    
    /**
     * Returns alle attribute IDs.
     */
    public String[] getAttributeIDList() {
		// combine static IDs with superclass IDs
		String[] parent = super.getAttributeIDList();
		// Superclass IDs come first so their positions stay unchanged.
		String[] list = new String[parent.length + ATTRIB_IDS.length];
		System.arraycopy(parent, 0, list, 0, parent.length);
		System.arraycopy(ATTRIB_IDS, 0, list, parent.length, ATTRIB_IDS.length);
		return list;
	}

    /**
     * Returns textual representation of atributes in specified locale.
     */
    public String getAttributeDescription(String id, Locale loc) {
		// examine static IDs
		for (int i = 0; i < ATTRIB_IDS.length; i++)
			if (ATTRIB_IDS[i].equals(id))
				return GenericNLSResource.getMessage(
					NLS_BUNDLE,
					ATTRIB_LABELS[i],
					id,
					loc);
		// obviously no class specific ID => take superclass
		return super.getAttributeDescription(id, loc);
	}

    /**
     * Returns the type of an attribute which can be browsed in the GUI.
     */
    public int getAttributeType(String id) {

		// examine static IDs
		for (int i = 0; i < ATTRIB_TYPES.length; i++)
			if (ATTRIB_IDS[i].equals(id))
				return ATTRIB_TYPES[i];
		// we do not support additional attribute sets
		// obviously no class specific ID => take superclass
		return super.getAttributeType(id);
	}

    /**
     * Returns attribute values for a given attribute ID.
     */
    public DataValue getAttributeValue(String id, Locale loc) {

		// get the value language neutrally from attribute info
		String value = attributeData.getProperty(id);

		// Derived values are only computed when nothing is stored under the id; MO.AgentVer stays
		// null and falls through to the superclass.
		if (value == null && id.equals("MO.AgentVer")) {
			// AgentVer is always null
			value = null;
        } else if (value == null && id.equals("MO.OpSysMajVer")) {
            value = ZVMInformation.divideVersion(attributeData
                .getProperty("zVMSystemVersion"), 1);
        } else if (value == null && id.equals("MO.OpSysMinVer")) {
            value = ZVMInformation.divideVersion(attributeData
                .getProperty("zVMSystemVersion"), 2);
        } else if (value == null && id.equals("MO.IPaddrs")) {
            // MO.IPaddrs mirrors the CIMOM IP address attribute.
            value = attributeData.getProperty("zVMMgmtAgentCIMOM-IPAddress");
        }

        if (value != null) {

            // check for language independed NLS entry
            if (value.startsWith("ZvmManagedObject.attrib.value.")) {

				value = GenericNLSResource.getMessage(NLS_BUNDLE, value);
			}
			// Any non-null value, including "", is returned here; the superclass is only asked
			// when the value is null.
			return new TWGString(value);
		}
		// obviously no extended ID => take superclass
		return super.getAttributeValue(id, loc);
	}

    /**
     * Restores managed object data.
     */
    protected void restoreData(
                               TWGPersistentObjectDictionary dictionary, 
                               boolean resolveObjectReferences)
            throws TWGPersistentObjectRestoreException {

        // Base class data is restored before this class's own block.
        super.restoreData(dictionary, resolveObjectReferences);

		// unthawing process
		if (!resolveObjectReferences) {

			// The first pass reads the block written by saveData, field by field in exactly the
			// same order: two ints, attributeData, zvmInformation, username, scNetworkProperties.
			// The password is not in the block, so a restored object has an empty password until
			// one is set again.
			ByteArrayInputStream bais = new ByteArrayInputStream(dictionary.get(CLASSNAME));
			try {

				// restore version/sub versions
				ObjectInputStream ois = new ObjectInputStream(bais);
				// Only the major version is checked, so a minor version change must keep the field
				// layout readable by this code.
				int majorVersion = ois.readInt();
				ois.readInt(); // minor version is not checked

				// check consistency
				if (majorVersion != MAJOR_VERSION) {

                    log.error(ErrorNLSResource.getMessage(NLS_ERR_BUNDLE,
                                                          "DNZZIS110E"));
                    throw new TWGPersistentObjectRestoreException("DNZZIS110E");
                }

                // restore object fields
                attributeData = (Properties) ois.readObject();

                zvmInformation = (ZVMInformation) ois.readObject();

                username = (String) ois.readObject();
                try {
                    // A failure here is tolerated and the field falls back to "", matching
                    // saveData, which logs but does not abort when this object cannot be written.
                    scNetworkProperties = ois.readObject();
                } catch (ClassNotFoundException cnfe) {
                    scNetworkProperties = "";
                    log.error(ErrorNLSResource.getMessage(NLS_ERR_BUNDLE,
                                                          "DNZZIS302E",
                                                          new String[]{cnfe.getMessage()}));

                } catch (IOException ioe) {
                    scNetworkProperties = "";
                    log
                        .error(ErrorNLSResource.getMessage(NLS_ERR_BUNDLE,
                                                           "DNZZIS301E",
                                                           new String[]{ioe.getMessage()}));

                }

                // set restored flag to true
                isRestored = true;

            } catch (IOException ioe) {
                // Failure on any other field aborts the restore and isRestored stays false.
                log.error(ErrorNLSResource.getMessage(NLS_ERR_BUNDLE,
                                                      "DNZZIS101E",
                                                      new String[]{ioe.getMessage()}));
                throw new TWGPersistentObjectRestoreException(ioe);
            } catch (ClassNotFoundException cnfe) {
                log.error(ErrorNLSResource.getMessage(NLS_ERR_BUNDLE,
                                                      "DNZZIS102E",
                                                      new String[]{cnfe.getMessage()}));
                throw new TWGPersistentObjectRestoreException(cnfe);
            }
        }
        // restored from storage
        else {
            // The second pass reruns the first pass if it has not completed; a failure there
            // propagates out of this call.
            if (!isRestored) { // in case restore failed, try now
                this.restoreData(dictionary, false);

				log.info("ZvmManagedObject.restoreData(): isRestored is false");
			}
			// move key initially created to zvmSystem
			clearOldZvmSystemKey();
			// The key is cleared first because the restored attributes still hold the persisted
			// key, and updateTracker removes the old key after adding the new one; with an
			// unchanged key it would add and then remove this object's own entry, leaving it
			// untracked.
			updateTracker(ZvmAttributeHintListHelper.generateZVMSystemKey(attributeData));
			// DEBUG
			log.debug(new StringBuffer("ZvmManagedObject.restore(..): adding restored MO: ")
				.append(ZvmAttributeHintListHelper.generateZVMSystemKey(attributeData))
				.toString());
			// address is not persisted, so it is rebuilt from the restored IP address and port
			// attributes.
			updateAddressAttributes();
		}
        // DEBUG
        log.debug("[ZvmManagedObject.restoreData]: z/VM MO data restored.");

	}

    /**
     * Save managed object data.
     */
    protected void saveData(TWGPersistentObjectDictionary dictionary)
            throws TWGPersistentObjectSaveException {
        // Base class data first; this class's block must keep the field order that restoreData
        // reads.
        super.saveData(dictionary);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // first write version
            oos.writeInt(MAJOR_VERSION);
            // Raise MAJOR_VERSION when the layout changes incompatibly; restoreData rejects any
            // other major version.
            oos.writeInt(MINOR_VERSION);

            oos.writeObject(attributeData);
            oos.writeObject(zvmInformation);
            oos.writeObject(username);
            try {
                oos.writeObject(scNetworkProperties);
            } catch (IOException ioe) { // in case there is something wrong with attributes info
                log.error(ErrorNLSResource.getMessage(NLS_ERR_BUNDLE,
						"DNZZIS300E", new String[]{ioe.getMessage()}));
            }
        } catch (IOException ioe) {
            log.error(ErrorNLSResource.getMessage(NLS_ERR_BUNDLE,
                                                  "DNZZIS100E",
                                                  new String[]{ioe.getMessage()}));
            // Any other write failure aborts the save and the dictionary is not updated.
            throw new TWGPersistentObjectSaveException(ioe);
        }

        // Stored under the class name, the same key restoreData reads.
        dictionary.put(CLASSNAME, baos.toByteArray());
        // DEBUG
        log.debug("[ZvmManagedObject.saveData]: z/VM MO data saved.");
    }

    /**
     * Deletion from storage space.
     */
    public void Delete() {
        // clean up before deletion
		cleanUp();
		// let superclass do rest
		super.Delete();
	}

    /**
     * Destroy MO.
     */
    public void Destroy() throws TWGObjectDestroyException {
        // clean up first
		cleanUp();
		// cleanUp runs first; for an object in error state it does nothing, because its generated
		// key belongs to the object that registered first and that entry must stay.
		super.Destroy();

	}

    /**
     * Private method called to clean up MO.
     */
    private final void cleanUp() {

		// no clean up when state is stale
		if (getState() == -1)
			return;

		// clear z/VM tracker
		zvmMOTracker.remove(ZvmAttributeHintListHelper.generateZVMSystemKey(attributeData));
	}

    /**
     * Returns String of all z/VM MO tracked system.
     */
    static final String dump() {

        Object[] keys = zvmMOTracker.keySet().toArray();

        StringBuffer result = new StringBuffer();
        for (int i = 0; i < keys.length; i++) {
            String element = (String) keys[i];
            result.append(new StringBuffer("[z/VM Managed Object Tracker]: ")
					.append("Available MO: ").append(element).append("\n"));
		}
		return result.toString();
	}
    
}

/*
 * Keeps one shared set of command timeout settings and a first-time flag for the Virtual Server
 * Deployment task, stored as a properties file in the TWG data directory. The first getInstance
 * call builds the object, and its constructor runs init. If the file exists, its entries are
 * loaded into the static Properties map; otherwise every key gets its default and the file is
 * written. Reads go through getProperty, which falls back to the caller's default for a missing
 * key. Writes go through setProperty, which updates the map and then rewrites the whole file. The
 * constructor is private, so getInstance is the only way to get an instance, which makes sure init
 * runs before any read or write.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd;

import com.tivoli.twg.libs.TWGEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Class to get Virtual Server Deployment Task properties for z/VM Center
 * application.
 */
public class VSDProperties{

    /***************************************************************************
     * Local Variables
     **************************************************************************/
	private static VSDProperties instance=null;
    /**
     * Created when the class loads and filled by init, either from the file or from the defaults.
     * It is static, so the single instance and any code in this class share the same map.
     * Properties is a Hashtable, so each get or set call is synchronized on its own.
     */
    private static Properties vsdProperties =
        new Properties();
    
    /***************************************************************************
     * File Definition Constants.
     **************************************************************************/
    /**
     * Filename.
     */
    private static final String VSD_PROPERTIES_FILENAME =
        "ZvmCenterVSDConfig.properties";
    /**
     * File Header Description.
     */
    private static final String VSD_PROPERTIES_FILEHEADER =
        "z/VM Center - Virtual Server Deployment Task definitions";
    
    /***************************************************************************
     * Command keys definitions.
     **************************************************************************/    
   
    public static final String PROP_KEY_ZVM_SYSTEM_GET_LIST_CMDTO = 
        "ZvmCenterVSD.ZvmSystem.GetListCommandTimeout";
    /**
     * Each key below is a dotted name whose middle part groups it by object kind (ZvmSystem,
     * ZvmVirtualServer, OperatingSystem, templates, PropertyProfile, DiskPool). These exact
     * strings appear in the file, so renaming one leaves any existing file's entry unreachable
     * under the new name.
     */
    public static final String PROP_KEY_ZVM_SYSTEM_GET_INFO_CMDTO = 
        "ZvmCenterVSD.ZvmSystem.GetInfoCommandTimeout";
    public static final String PROP_KEY_ZVM_SYSTEM_SAVE_CMDTO = 
        "ZvmCenterVSD.ZvmSystem.SaveCommandTimeout";
    public static final String PROP_KEY_ZVM_SYSTEM_GET_LIST_OF_ZVM_VIRTUAL_SERVER_CMDTO = 
        "ZvmCenterVSD.ZvmSystem.GetListOfZvmVirtualServerCommandTimeout";
    public static final String PROP_KEY_ZVM_SYSTEM_GET_LIST_OF_VIRTUAL_SERVER_TEMPLATE_CMDTO = 
        "ZvmCenterVSD.ZvmSystem.GetListOfVirtualServerTemplateCommandTimeout";
    public static final String PROP_KEY_ZVM_SYSTEM_GET_LIST_OF_OPERATING_SYSTEM_TEMPLATE_CMDTO = 
        "ZvmCenterVSD.ZvmSystem.GetListOfOSTemplateCommandTimeout";
    public static final String PROP_KEY_ZVM_SYSTEM_CREATE_ZVM_VIRTUAL_SERVER_CMDTO = 
        "ZvmCenterVSD.ZvmSystem.CreateZvmVirtualServerCommandTimeout";
    public static final String PROP_KEY_ZVM_SYSTEM_CREATE_VIRTUAL_SERVER_TEMPLATE_CMDTO = 
        "ZvmCenterVSD.ZvmSystem.CreateVirtualServerTemplateCommandTimeout";
    public static final String PROP_KEY_ZVM_SYSTEM_GET_FIRST_ZVM_PROPERTY_PROFILE_CMDTO = 
        "ZvmCenterVSD.ZvmSystem.GetFirstZvmPropertyProfileCommandTimeout";
    public static final String PROP_KEY_ZVM_SYSTEM_GET_LIST_OF_ZVM_DISK_POOLS_CMDTO = 
        "ZvmCenterVSD.ZvmSystem.GetListOfZvmDiskPoolsCommandTimeout";
    /**
     * This key holds a TRUE/FALSE flag, not a timeout. A newly created file seeds it with
     * DEFAULT_ZVM_VIRTUAL_SERVER_VSD_FIRST_TIME.
     */
    public static final String PROP_KEY_ZVM_VIRUTAL_VSD_FIRST_TIME = 
        "ZvmCenterVSD.ZvmVirtualServer.VSDFirstTime";
    public static final String PROP_KEY_ZVM_VIRUTAL_SERVER_GET_INFO_CMDTO = 
        "ZvmCenterVSD.ZvmVirtualServer.GetInfoCommandTimeout";
    public static final String PROP_KEY_ZVM_VIRTUAL_SERVER_SAVE_CMDTO = 
        "ZvmCenterVSD.ZvmVirtualServer.SaveCommandTimeout";
    public static final String PROP_KEY_ZVM_VIRTUAL_SERVER_DELETE_CMDTO = 
        "ZvmCenterVSD.ZvmVirtualServer.DeleteCommandTimeout";
    public static final String PROP_KEY_ZVM_VIRTUAL_SERVER_ACTIVATE_CMDTO = 
        "ZvmCenterVSD.ZvmVirtualServer.ActivateCommandTimeout";
    public static final String PROP_KEY_ZVM_VIRTUAL_SERVER_DEACTIVATE_CMDTO = 
        "ZvmCenterVSD.ZvmVirtualServer.DeactivateCommandTimeout";
    public static final String PROP_KEY_ZVM_VIRTUAL_SERVER_DEACTIVATE_ZVMTIMEOUT_CMDTO = 
        "ZvmCenterVSD.ZvmVirtualServer.DeactivateZvmtimeoutCommandTimeout";
    public static final String PROP_KEY_ZVM_VIRTUAL_SERVER_REGISTER_GUEST_OS_CMDTO = 
        "ZvmCenterVSD.ZvmVirtualServer.RegisterOsCommandTimeout";
    public static final String PROP_KEY_ZVM_VIRTUAL_SERVER_GET_STATUS_CMDTO = 
        "ZvmCenterVSD.ZvmVirtualServer.GetStatusCommandTimeout";
    public static final String PROP_KEY_ZVM_VIRTUAL_SERVER_GET_LIST_OF_GUEST_OS_CMDTO = 
        "ZvmCenterVSD.ZvmVirtualServer.GetListOfOsCommandTimeout";
    public static final String PROP_KEY_ZVM_VIRTUAL_SERVER_GET_LIST_OF_DISKS_CMDTO = 
        "ZvmCenterVSD.ZvmVirtualServer.GetListOfDisksCommandTimeout";
    public static final String PROP_KEY_ZVM_VIRTUAL_SERVER_GET_LIST_OF_NETWORK_PORTS_CMDTO = 
        "ZvmCenterVSD.ZvmVirtualServer.GetListOfNetworkPortsCommandTimeout";
    public static final String PROP_KEY_ZVM_VIRTUAL_SERVER_CREATE_GUEST_OS_CMDTO = 
        "ZvmCenterVSD.ZvmVirtualServer.CreateOsCommandTimeout";
    /**
     * The OperatingSystem keys are seeded in init from the matching DEFAULT_ZVM_GUEST_OS_*
     * constants.
     */
    public static final String PROP_KEY_ZVM_GUEST_OS_GET_INFO_CMDTO = 
        "ZvmCenterVSD.OperatingSystem.GetInfoCommandTimeout";
    public static final String PROP_KEY_ZVM_GUEST_OS_SAVE_CMDTO = 
        "ZvmCenterVSD.OperatingSystem.SaveCommandTimeout";
    public static final String PROP_KEY_ZVM_GUEST_OS_DELETE_CMDTO = 
        "ZvmCenterVSD.OperatingSystem.DeleteCommandTimeout";
    public static final String PROP_KEY_ZVM_GUEST_OS_REREGISTER_CMDTO = 
        "ZvmCenterVSD.OperatingSystem.ReRegisterCommandTimeout";
    public static final String PROP_KEY_ZVM_GUEST_OS_DEREGISTER_CMDTO = 
        "ZvmCenterVSD.OperatingSystem.DeRegisterCommandTimeout";
    public static final String PROP_KEY_ZVM_GUEST_OS_GET_LIST_OF_DISKS_CMDTO = 
        "ZvmCenterVSD.OperatingSystem.GetListOfDisksCommandTimeout";
    public static final String PROP_KEY_ZVM_GUEST_OS_CREATE_OPERATING_SYSTEM_TEMPLATE_CMDTO = 
        "ZvmCenterVSD.OperatingSystem.CreateOSTemplateCommandTimeout";
    /**
     * Template, PropertyProfile and DiskPool keys follow the same pattern: one key per command,
     * each seeded by init from the constant with the same suffix.
     */
    public static final String PROP_KEY_VIRTUAL_SERVER_TEMPLATE_GET_INFO_CMDTO = 
        "ZvmCenterVSD.VirtualServerTemplate.GetInfoCommandTimeout";
    public static final String PROP_KEY_VIRTUAL_SERVER_TEMPLATE_SAVE_CMDTO = 
        "ZvmCenterVSD.VirtualServerTemplate.SaveCommandTimeout";
    public static final String PROP_KEY_VIRTUAL_SERVER_TEMPLATE_DELETE_CMDTO = 
        "ZvmCenterVSD.VirtualServerTemplate.DeleteCommandTimeout";
    public static final String PROP_KEY_OPERATING_SYSTEM_TEMPLATE_GET_INFO_CMDTO = 
        "ZvmCenterVSD.OperatingSystemTemplate.GetInfoCommandTimeout";
    public static final String PROP_KEY_OPERATING_SYSTEM_TEMPLATE_SAVE_CMDTO = 
        "ZvmCenterVSD.OperatingSystemTemplate.SaveCommandTimeout";
    public static final String PROP_KEY_OPERATING_SYSTEM_TEMPLATE_DELETE_CMDTO = 
        "ZvmCenterVSD.OperatingSystemTemplate.DeleteCommandTimeout";
    public static final String PROP_KEY_OPERATING_SYSTEM_TEMPLATE_GET_LIST_OF_NETWORK_PORTS_CMDTO = 
        "ZvmCenterVSD.OperatingSystemTemplate.GetListOfNetworkPortsCommandTimeout";
    public static final String PROP_KEY_PROPERTY_PROFILE_SAVE_CMDTO = 
        "ZvmCenterVSD.PropertyProfile.SaveCommandTimeout";
    public static final String PROP_KEY_PROPERTY_PROFILE_SET_USERID_PW_CMDTO = 
        "ZvmCenterVSD.PropertyProfile.SetUserIdPwCommandTimeout";
    public static final String PROP_KEY_DISK_POOL_GET_INFO_CMDTO = 
        "ZvmCenterVSD.DiskPool.GetInfoCommandTimeout";
    public static final String PROP_KEY_DISK_POOL_SAVE_CMDTO = 
        "ZvmCenterVSD.DiskPool.SaveCommandTimeout";

    /***************************************************************************
     * Default values definitions
     **************************************************************************/ 
    
    private static final String DEFAULT_ZVM_SYSTEM_GET_LIST_CMDTO = "360000";
    /**
     * Defaults are kept as strings because Properties stores only strings. A caller that needs a
     * number must parse the value it gets from getProperty.
     */
    private static final String DEFAULT_ZVM_SYSTEM_GET_INFO_CMDTO = "360000";
    private static final String DEFAULT_ZVM_SYSTEM_SAVE_CMDTO = "360000";
    private static final String DEFAULT_ZVM_SYSTEM_GET_LIST_OF_ZVM_VIRTUAL_SERVER_CMDTO = "360000";
    private static final String DEFAULT_ZVM_SYSTEM_GET_LIST_OF_VIRTUAL_SERVER_TEMPLATES_CMDTO = "360000";
    private static final String DEFAULT_ZVM_SYSTEM_GET_LIST_OF_OPERATING_SYSTEM_TEMPLATE_CMDTO = "360000";
    private static final String DEFAULT_ZVM_SYSTEM_CREATE_ZVM_VIRTUAL_SERVER_CMDTO = "360000";
    private static final String DEFAULT_ZVM_SYSTEM_CREATE_VIRTUAL_SERVER_TEMPLATE_CMDTO = "360000";
    private static final String DEFAULT_ZVM_SYSTEM_GET_FIRST_ZVM_PROPERTY_PROFILE_CMDTO = "360000";
    private static final String DEFAULT_ZVM_SYSTEM_GET_LIST_OF_ZVM_DISK_POOLS_CMDTO = "360000";
    /**
     * The two flag values are public so that code outside this class can compare against them or
     * pass them to setProperty. init itself writes only TRUE.
     */
    public static final String DEFAULT_ZVM_VIRTUAL_SERVER_VSD_FIRST_TIME = "TRUE";
    public static final String DEFAULT_ZVM_VIRTUAL_SERVER_NOT_VSD_FIRST_TIME = "FALSE";
    private static final String DEFAULT_ZVM_VIRTUAL_SERVER_GET_INFO_CMDTO = "360000";
    private static final String DEFAULT_ZVM_VIRTUAL_SERVER_SAVE_CMDTO = "360000";
    private static final String DEFAULT_ZVM_VIRTUAL_SERVER_DELETE_CMDTO = "360000";
    private static final String DEFAULT_ZVM_VIRTUAL_SERVER_ACTIVATE_CMDTO = "360000";
    private static final String DEFAULT_ZVM_VIRTUAL_SERVER_DEACTIVATE_CMDTO = "360000";
    private static final String DEFAULT_ZVM_VIRTUAL_SERVER_DEACTIVATE_ZVMTIMEOUT_CMDTO = "360000";
    private static final String DEFAULT_ZVM_VIRTUAL_SERVER_REGISTER_GUEST_OS_CMDTO = "360000";
    private static final String DEFAULT_ZVM_VIRTUAL_SERVER_GET_STATUS_CMDTO = "360000";
    private static final String DEFAULT_ZVM_VIRTUAL_SERVER_GET_LIST_OF_GUEST_OS_CMDTO = "360000";
    private static final String DEFAULT_ZVM_VIRTUAL_SERVER_GET_LIST_OF_NETWORK_PORTS_CMDTO = "360000";
    private static final String DEFAULT_ZVM_VIRTUAL_SERVER_GET_LIST_OF_DISKS_CMDTO = "360000";
    /**
     * This default and the OS-template creation default are ten times the 360000 used by every
     * other command timeout here (3600000 versus 360000).
     */
    private static final String DEFAULT_ZVM_VIRTUAL_SERVER_CREATE_GUEST_OS_CMDTO = "3600000";
    private static final String DEFAULT_ZVM_GUEST_OS_GET_INFO_CMDTO = "360000";
    private static final String DEFAULT_ZVM_GUEST_OS_SAVE_CMDTO = "360000";
    private static final String DEFAULT_ZVM_GUEST_OS_DELETE_CMDTO = "360000";
    private static final String DEFAULT_ZVM_GUEST_OS_REREGISTER_CMDTO = "360000";
    private static final String DEFAULT_ZVM_GUEST_OS_DEREGISTER_CMDTO = "360000";
    private static final String DEFAULT_ZVM_GUEST_OS_GET_LIST_OF_DISKS_CMDTO = "360000";
    private static final String DEFAULT_ZVM_GUEST_OS_CREATE_OPERATING_SYSTEM_TEMPLATE_CMDTO = "3600000";
    private static final String DEFAULT_VIRTUAL_SERVER_TEMPLATE_GET_INFO_CMDTO = "360000";
    private static final String DEFAULT_VIRTUAL_SERVER_TEMPLATE_SAVE_CMDTO = "360000";
    private static final String DEFAULT_VIRTUAL_SERVER_TEMPLATE_DELETE_CMDTO = "360000";
    private static final String DEFAULT_OPERATING_SYSTEM_TEMPLATE_GET_INFO_CMDTO = "360000";
    private static final String DEFAULT_OPERATING_SYSTEM_TEMPLATE_SAVE_CMDTO = "360000";
    private static final String DEFAULT_OPERATING_SYSTEM_TEMPLATE_DELETE_CMDTO = "360000";
    private static final String DEFAULT_OPERATING_SYSTEM_TEMPLATE_GET_LIST_OF_NETWORK_PORTS_CMDTO = "360000";
    private static final String DEFAULT_PROPERTY_PROFILE_SAVE_CMDTO = "360000";
    private static final String DEFAULT_PROPERTY_PROFILE_SET_USERID_PW_CMDTO = "360000";
    private static final String DEFAULT_DISK_POOL_GET_INFO_CMDTO = "360000";
    private static final String DEFAULT_DISK_POOL_SAVE_CMDTO = "360000";


    /***************************************************************************
     * Singleton implementation.
     **************************************************************************/
    /**
     * Private constructor for singleton pattern.
     */
    private VSDProperties() {       
        // initialize actual properties from file
        init();        
    }
    /**
     * Get instance of VSD properties
     * @return the single VSDProperties instance
     */
	public static synchronized VSDProperties getInstance() {
		// The method is synchronized, so two threads racing on first use cannot build two
		// instances. The first caller does the file I/O in init while holding the class lock, so
		// other callers wait until the file has been loaded or written.
		if (instance == null) {
			instance = new VSDProperties();
		}		
		// Each later call returns the same instance, so init runs once per class load. Edits made
		// to the file afterwards are not picked up without restarting.
		return instance;
	}
	
    /**
     * Initialize properties from properties file. If file does not exist,
     * create it and store the default properties to it. If properties file
     * exists, load the properties from the file.
     */
    private void init() {
        // Any exception, from opening, reading or writing the file, is caught below. The
        // constructor then completes anyway, and getInstance still returns an instance whose map
        // holds whatever was set before the failure.
        try {
            File propertiesFile = getPropertiesFile();
            // An existing file is trusted as is. Keys missing from it are not filled with the
            // defaults below, so getProperty then returns the caller's default for those keys.
            if (propertiesFile.exists()) {
                FileInputStream propInStream =
                    new FileInputStream(propertiesFile);
                // load adds the file's key=value pairs to the static map. Values keep their string
                // form, for example "360000".
                vsdProperties.load(propInStream);
                propInStream.close();
            } else {
                // Opening the stream creates or truncates the file before any default is set. If
                // something below throws, an empty or partial file can be left behind.
                FileOutputStream propOutStream =
                    new FileOutputStream(propertiesFile);
                // The order of these calls does not matter. Properties is a hash table, so store
                // writes the entries in hash order, not in this order.
                vsdProperties.setProperty(PROP_KEY_ZVM_SYSTEM_GET_LIST_CMDTO,
                	DEFAULT_ZVM_SYSTEM_GET_LIST_CMDTO);
                vsdProperties.setProperty(PROP_KEY_ZVM_SYSTEM_GET_INFO_CMDTO,
                		DEFAULT_ZVM_SYSTEM_GET_INFO_CMDTO);
                vsdProperties.setProperty(PROP_KEY_ZVM_SYSTEM_SAVE_CMDTO,
                	DEFAULT_ZVM_SYSTEM_SAVE_CMDTO);
                vsdProperties.setProperty(PROP_KEY_ZVM_SYSTEM_GET_LIST_OF_ZVM_VIRTUAL_SERVER_CMDTO,
                	DEFAULT_ZVM_SYSTEM_GET_LIST_OF_ZVM_VIRTUAL_SERVER_CMDTO);
                vsdProperties.setProperty(PROP_KEY_ZVM_SYSTEM_GET_LIST_OF_VIRTUAL_SERVER_TEMPLATE_CMDTO,
                	DEFAULT_ZVM_SYSTEM_GET_LIST_OF_VIRTUAL_SERVER_TEMPLATES_CMDTO);
                vsdProperties.setProperty(PROP_KEY_ZVM_SYSTEM_GET_LIST_OF_OPERATING_SYSTEM_TEMPLATE_CMDTO,
                	DEFAULT_ZVM_SYSTEM_GET_LIST_OF_OPERATING_SYSTEM_TEMPLATE_CMDTO);
                vsdProperties.setProperty(PROP_KEY_ZVM_SYSTEM_CREATE_ZVM_VIRTUAL_SERVER_CMDTO,
                	DEFAULT_ZVM_SYSTEM_CREATE_ZVM_VIRTUAL_SERVER_CMDTO);
                vsdProperties.setProperty(PROP_KEY_ZVM_SYSTEM_CREATE_VIRTUAL_SERVER_TEMPLATE_CMDTO,
                	DEFAULT_ZVM_SYSTEM_CREATE_VIRTUAL_SERVER_TEMPLATE_CMDTO);
                vsdProperties.setProperty(PROP_KEY_ZVM_SYSTEM_GET_FIRST_ZVM_PROPERTY_PROFILE_CMDTO,
                	DEFAULT_ZVM_SYSTEM_GET_FIRST_ZVM_PROPERTY_PROFILE_CMDTO);
                vsdProperties.setProperty(PROP_KEY_ZVM_SYSTEM_GET_LIST_OF_ZVM_DISK_POOLS_CMDTO,
                	DEFAULT_ZVM_SYSTEM_GET_LIST_OF_ZVM_DISK_POOLS_CMDTO);
                
                // A brand-new file starts with the first-time flag set to "TRUE".
                vsdProperties.setProperty(PROP_KEY_ZVM_VIRUTAL_VSD_FIRST_TIME,
                		DEFAULT_ZVM_VIRTUAL_SERVER_VSD_FIRST_TIME);
				vsdProperties.setProperty(PROP_KEY_ZVM_VIRUTAL_SERVER_GET_INFO_CMDTO,
						DEFAULT_ZVM_VIRTUAL_SERVER_GET_INFO_CMDTO);
				vsdProperties.setProperty(PROP_KEY_ZVM_VIRTUAL_SERVER_SAVE_CMDTO,
						DEFAULT_ZVM_VIRTUAL_SERVER_SAVE_CMDTO);
				vsdProperties.setProperty(PROP_KEY_ZVM_VIRTUAL_SERVER_DELETE_CMDTO,
						DEFAULT_ZVM_VIRTUAL_SERVER_DELETE_CMDTO);
				vsdProperties.setProperty(PROP_KEY_ZVM_VIRTUAL_SERVER_ACTIVATE_CMDTO,
						DEFAULT_ZVM_VIRTUAL_SERVER_ACTIVATE_CMDTO);
				vsdProperties.setProperty(PROP_KEY_ZVM_VIRTUAL_SERVER_DEACTIVATE_CMDTO,
						DEFAULT_ZVM_VIRTUAL_SERVER_DEACTIVATE_CMDTO);
				vsdProperties.setProperty(PROP_KEY_ZVM_VIRTUAL_SERVER_DEACTIVATE_ZVMTIMEOUT_CMDTO,
						DEFAULT_ZVM_VIRTUAL_SERVER_DEACTIVATE_ZVMTIMEOUT_CMDTO);
				vsdProperties.setProperty(PROP_KEY_ZVM_VIRTUAL_SERVER_REGISTER_GUEST_OS_CMDTO,
						DEFAULT_ZVM_VIRTUAL_SERVER_REGISTER_GUEST_OS_CMDTO);
				vsdProperties.setProperty(PROP_KEY_ZVM_VIRTUAL_SERVER_GET_STATUS_CMDTO,
						DEFAULT_ZVM_VIRTUAL_SERVER_GET_STATUS_CMDTO);
				vsdProperties.setProperty(PROP_KEY_ZVM_VIRTUAL_SERVER_GET_LIST_OF_DISKS_CMDTO,
						DEFAULT_ZVM_VIRTUAL_SERVER_GET_LIST_OF_DISKS_CMDTO);
				vsdProperties.setProperty(PROP_KEY_ZVM_VIRTUAL_SERVER_GET_LIST_OF_NETWORK_PORTS_CMDTO,
						DEFAULT_ZVM_VIRTUAL_SERVER_GET_LIST_OF_NETWORK_PORTS_CMDTO);
				vsdProperties.setProperty(PROP_KEY_ZVM_VIRTUAL_SERVER_GET_LIST_OF_GUEST_OS_CMDTO,
						DEFAULT_ZVM_VIRTUAL_SERVER_GET_LIST_OF_GUEST_OS_CMDTO);
				// This entry uses the larger 3600000 default rather than 360000.
				vsdProperties.setProperty(PROP_KEY_ZVM_VIRTUAL_SERVER_CREATE_GUEST_OS_CMDTO,
						DEFAULT_ZVM_VIRTUAL_SERVER_CREATE_GUEST_OS_CMDTO);

				vsdProperties.setProperty(PROP_KEY_ZVM_GUEST_OS_GET_INFO_CMDTO,
						DEFAULT_ZVM_GUEST_OS_GET_INFO_CMDTO);
				vsdProperties.setProperty(PROP_KEY_ZVM_GUEST_OS_SAVE_CMDTO,
						DEFAULT_ZVM_GUEST_OS_SAVE_CMDTO);
				vsdProperties.setProperty(PROP_KEY_ZVM_GUEST_OS_DELETE_CMDTO,
						DEFAULT_ZVM_GUEST_OS_DELETE_CMDTO);
				vsdProperties.setProperty(PROP_KEY_ZVM_GUEST_OS_REREGISTER_CMDTO,
						DEFAULT_ZVM_GUEST_OS_REREGISTER_CMDTO);
				vsdProperties.setProperty(PROP_KEY_ZVM_GUEST_OS_DEREGISTER_CMDTO,
						DEFAULT_ZVM_GUEST_OS_DEREGISTER_CMDTO);
				vsdProperties.setProperty(PROP_KEY_ZVM_GUEST_OS_GET_LIST_OF_DISKS_CMDTO,
						DEFAULT_ZVM_GUEST_OS_GET_LIST_OF_DISKS_CMDTO);			
				// Like guest OS creation above, OS template creation gets the 3600000 default.
				vsdProperties.setProperty(PROP_KEY_ZVM_GUEST_OS_CREATE_OPERATING_SYSTEM_TEMPLATE_CMDTO,
						DEFAULT_ZVM_GUEST_OS_CREATE_OPERATING_SYSTEM_TEMPLATE_CMDTO);
				
				vsdProperties.setProperty(PROP_KEY_VIRTUAL_SERVER_TEMPLATE_GET_INFO_CMDTO, 
						DEFAULT_VIRTUAL_SERVER_TEMPLATE_GET_INFO_CMDTO);
				vsdProperties.setProperty(PROP_KEY_VIRTUAL_SERVER_TEMPLATE_SAVE_CMDTO, 
						DEFAULT_VIRTUAL_SERVER_TEMPLATE_SAVE_CMDTO);
				vsdProperties.setProperty(PROP_KEY_VIRTUAL_SERVER_TEMPLATE_DELETE_CMDTO, 
						DEFAULT_VIRTUAL_SERVER_TEMPLATE_DELETE_CMDTO);
				
				vsdProperties.setProperty(PROP_KEY_OPERATING_SYSTEM_TEMPLATE_GET_INFO_CMDTO, 
						DEFAULT_OPERATING_SYSTEM_TEMPLATE_GET_INFO_CMDTO);
				// The key order here differs from the declaration order. That makes no difference,
				// because store does not keep insertion order.
				vsdProperties.setProperty(PROP_KEY_OPERATING_SYSTEM_TEMPLATE_GET_LIST_OF_NETWORK_PORTS_CMDTO, 
						DEFAULT_OPERATING_SYSTEM_TEMPLATE_GET_LIST_OF_NETWORK_PORTS_CMDTO);
				vsdProperties.setProperty(PROP_KEY_OPERATING_SYSTEM_TEMPLATE_SAVE_CMDTO, 
						DEFAULT_OPERATING_SYSTEM_TEMPLATE_SAVE_CMDTO);
				vsdProperties.setProperty(PROP_KEY_OPERATING_SYSTEM_TEMPLATE_DELETE_CMDTO, 
						DEFAULT_OPERATING_SYSTEM_TEMPLATE_DELETE_CMDTO);
				
				vsdProperties.setProperty(PROP_KEY_PROPERTY_PROFILE_SAVE_CMDTO, 
						DEFAULT_PROPERTY_PROFILE_SAVE_CMDTO);
				vsdProperties.setProperty(PROP_KEY_PROPERTY_PROFILE_SET_USERID_PW_CMDTO, 
						DEFAULT_PROPERTY_PROFILE_SET_USERID_PW_CMDTO);
				
				vsdProperties.setProperty(PROP_KEY_DISK_POOL_GET_INFO_CMDTO, 
						DEFAULT_DISK_POOL_GET_INFO_CMDTO);
				vsdProperties.setProperty(PROP_KEY_DISK_POOL_SAVE_CMDTO, 
						DEFAULT_DISK_POOL_SAVE_CMDTO);
             
                // store writes the header as a comment line, then a timestamp comment line, then
                // one escaped key=value line per entry.
                vsdProperties.store(propOutStream,
                    VSD_PROPERTIES_FILEHEADER);
                // The file is now on disk, so the next class load takes the load branch above
                // instead of rewriting the defaults.
                propOutStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Get the properties file in the data directory, creating the directory
     * if it does not exist.
     * @return the properties file
     */
    private File getPropertiesFile() {

        // The directory comes from the TWG environment on every call, so init and setProperty both
        // resolve the file in the same place.
        String dir = TWGEnvironment.getDataDirectory();
        File pdir = new File(dir);

        // The path is the data directory, the platform separator and the fixed file name. For
        // example, "/opt/data" becomes "/opt/data/ZvmCenterVSDConfig.properties".
        String qualifiedFileName =
            new StringBuffer().append(dir).append(File.separator).append(
               VSD_PROPERTIES_FILENAME).toString();

        File propertiesFile = new File(qualifiedFileName);

        // Only the final directory level is created, and the result of mkdir is not checked here.
        // If creation fails, the error shows up when a stream is opened on the file, and the
        // caller's catch block handles it.
        if (!pdir.exists()) {
            pdir.mkdir();
        }

        // The returned File may not exist yet. init decides between loading and seeding by calling
        // exists on it.
        return propertiesFile;
    }
    
    /**
     * Get a property value.
     * @param propertyKey the property key
     * @param defaultValue value returned if the key is not set
     * @return the property value, or defaultValue if not set
     */
    public String getProperty(String propertyKey, String defaultValue) {
        // When no map exists, this returns null rather than defaultValue.
        if ( vsdProperties == null ) {
            return null;
        }
        // defaultValue is returned only when the key has no entry in the map. For example, a
        // loaded file that lacks DiskPool.SaveCommandTimeout makes this return the caller's
        // default instead of "360000".
        return vsdProperties.getProperty(propertyKey, defaultValue);
    }
    
    /**
     * Set a property value and store all properties to the file.
     * @param propertyKey the property key
     * @param newValue the new value
     */
    public void setProperty(String propertyKey ,  String newValue) {
        // When no map exists, the update is dropped without writing the file.
        if ( vsdProperties == null ) {
            return;
        }
        // The map is updated before the write. If the write below fails, getProperty still returns
        // newValue until the process restarts, but the file keeps the old value.
        vsdProperties.setProperty(propertyKey, newValue);
        try {
            File propertiesFile = getPropertiesFile();
            // The file is truncated and rewritten with every entry, not just the changed one. Any
            // hand-added comments are lost, and the header and timestamp are regenerated on each
            // call.
            FileOutputStream propOutStream = new FileOutputStream(propertiesFile);
            // Properties.store iterates a Hashtable. Because the map is shared, a setProperty from
            // another thread while this store runs can also change the same entries.
            vsdProperties.store(propOutStream, VSD_PROPERTIES_FILEHEADER);
            propOutStream.close();
        }
        catch (IOException e) {
            // Only IOException is caught here; the in-memory value set above stays in place either
            // way.
            e.printStackTrace();
        }
       
    }
    
    

}

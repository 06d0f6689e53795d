package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.tivoli.twg.libs.TWGEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * Settings are read once from ZvmCenterSCConfig.properties in the data directory. Keys missing
 * from the file fall back to the default the caller passes.
 */
public class ScProperties {

  private static Properties scProperties = null;
  private static final String SC_PROPERTIES_FILENAME = "ZvmCenterSCConfig.properties";
  private static final String SC_PROPERTIES_FILEHEADER = "z/VM Center - Server Complex Deployment Task definitions";

  // The public keys
  public static final String PROP_KEY_SIMPLE_OPERATION_TIMEOUT = "ZvmCenterSC.SimpleOperationTimeout";
  public static final String PROP_KEY_ADD_GUEST_OPERATION_TIMEOUT = "ZvmCenterSC.GuestAdditionTimeout";
  public static final String PROP_KEY_CLONE_GUEST_OPERATION_TIMEOUT = "ZvmCenterSC.GuestCloningTimeout";
  public static final String PROP_KEY_REMOVE_CONTAINER_TIMEOUT = "ZvmCenterSC.ContainerRemovalTimeout";
  public static final String PROP_KEY_VMRM_VALIDATION_OPERATION_TIMEOUT = "ZvmCenterSC.VMRMValidationTimeout";
  public static final String PROP_KEY_OTHERS_VALIDATION_OPERATION_TIMEOUT = "ZvmCenterSC.OtherValidationTimeout";
  public static final String PROP_KEY_GET_TEMPLATES_OPERATION_TIMEOUT = "ZvmCenterSC.GetTemplatesTimeout";
  public static final String PROP_KEY_GET_DISKS_OPERATION_TIMEOUT = "ZvmCenterSC.GetDisksTimeout";
  public static final String PROP_KEY_NETWORK_OPERATION_TIMEOUT = "ZvmCenterSC.NetworkGetSetTimeout";
  public static final String DISCOVERY_NRETRIES = "ZvmCenterSC.DiscoveryRetriesNumber";
  public static final String DISCOVERY_PERIOD = "ZvmCenterSC.DiscovertyPeriod";
  public static final String PROP_KEY_TMO_SUPPORTED = "ZvmCenterSC.TMO_SUPPORTED";

  
  // The default values (in this class but hopefully a custom one will be able to find them
  // from the GUI screen code)
  static final String DEFAULT_SIMPLE_OPERATION_TIMEOUT = "1"; // minute
  /**
   * Timeouts are minute counts kept as strings so they can be passed straight as the default of
   * getPropertyAsInt.
   */
  static final String DEFAULT_GUEST_ADDITION_TIMEOUT = "30"; // minutes
  static final String DEFAULT_CLONE_GUEST_TIMEOUT = "30"; // minutes
  static final String DEFAULT_REMOVE_CONTAINER_TIMEOUT = "2"; // minutes
  static final String DEFAULT_VMRM_VALIDATION_TIMEOUT = "5"; // minutes
  static final String DEFAULT_OTHER_VALIDATION_TIMEOUT = "10"; // minutes
  static final String DEFAULT_GET_TEMPLATES_TIMEOUT = "10"; // minutes
  static final String DEFAULT_GET_DISKS_TIMEOUT = "10"; // minutes
  static final String DEFAULT_NETWORK_OPERATION_TIMEOUT = "10"; // minutes
  public static final String DEFAULT_DISCOVERY_NRETRIES = "8"; // maximum number of try
  /**
   * Unlike the timeouts above, this one is in seconds.
   */
  public static final String DEFAULT_DISCOVERY_PERIOD = "30"; // in seconds
  public static final boolean DEFAULT_TMO_SUPPORTED = true; // Detect if TMO is supported in this system

  
  /**
   * Singleton : private ctor to prevent class instantiation except in internal static methods
   * the private init method that is called upon first reference to any of the getProperty* methods
   */
  private ScProperties() {
    init();
  }
  
  /**
   * the private init method that is called upon first reference to any of the getProperty* methods
   */
  private static synchronized void init() {
    // Checked while holding the class lock, so threads racing on first use read the file only
    // once.
    if( scProperties != null) return; 
    scProperties = new Properties();
    String dir = TWGEnvironment.getDataDirectory();
    try {
      PrintLog.debug( "Init of ScProperties...");
      File pdir = new File( dir);
      String qualifiedFileName = dir+File.separator+SC_PROPERTIES_FILENAME;
      File propertiesFile = new File( qualifiedFileName);
      // mkdir creates only the last directory level.
      if (!pdir.exists())
        pdir.mkdir();
      if( propertiesFile.exists()){
        FileInputStream propInStream = new FileInputStream(propertiesFile);
        scProperties.load( propInStream);
        propInStream.close();
        PrintLog.debug( "Loaded ScProperties: "+scProperties);
      } else {
        PrintLog.debug( "ScProperties file not found, created an empty one.");
        FileOutputStream propOutStream = new FileOutputStream(propertiesFile);
        // With no file, an empty one is written holding only the header and a timestamp comment,
        // ready to be edited by hand.
        scProperties.store( propOutStream, SC_PROPERTIES_FILEHEADER);
        propOutStream.close();
      }
      PrintLog.debug( "Init of ScProperties done.");
    } catch (Exception e) {
      // After any failure the empty or partly loaded set stays in place and is never reloaded, so
      // callers get their defaults.
      PrintLog.error( e.toString());
    }
  }
  
  /**
   * Get property as String
   * @param propertyKey Key for property
   * @param defaultValue Default value if not found in file 
   * @return property, if not found default value
   */
  public static String getProperty( String propertyKey, String defaultValue) {
    // No lock is taken here; init repeats the null check under the lock.
    if (scProperties == null) init();
    return scProperties.getProperty(propertyKey, defaultValue);
  }
  
  /**
   * Get string property as an int
   * @param propertyKey Key for property
   * @param defaultValue Default value if not found in file 
   * @return property as an int; -1 if neither property nor default is set, -2 if the value is not a number
   */
  public static int getPropertyAsInt( String propertyKey, String defaultValue) {
    String asString = getProperty(propertyKey, defaultValue);
    // This happens only when the key is absent and the default is null. As examples, "30" gives
    // 30, while "abc" or "30 " with a trailing blank gives -2. A stored "-1" or "-2" cannot be
    // told apart from these markers.
    if( asString == null) return -1;
    int result = 0;
    try {
      result = Integer.parseInt( asString);
    } catch (NumberFormatException e) { // Return -2 in that case
      result = -2; 
    }
    //$todo-prod remove the following trace
    PrintLog.debug("ScProperties.getPropertyAsInt for "+propertyKey+" and default "+defaultValue+" returns "+result );
    return result;
  }

  /**
   * Get string property as an boolean
   * @param propertyKey Key for property
   * @param defaultValue Default value if not found in file
   * @return property as an boolean, if not found the default value
   */
  public static boolean getPropertyAsBool( String propertyKey, boolean defaultValue) {
	  String asString = getProperty(propertyKey, Boolean.toString(defaultValue));
	  if( asString == null) return false;
	  boolean result;
	  try {
		  // Any text other than "true", in any letter case, reads as false; e.g. "TRUE" gives
		  // true, while "yes" or "1" gives false.
		  result = Boolean.valueOf(asString).booleanValue();
	  } catch (Exception e) {
		  PrintLog.debug("BOOL: parsing failed with msg "+e.getMessage());
		  result = false;
	  }
	  
	  PrintLog.debug("ScProperties.getPropertyAsBool for '"+propertyKey+"' and default '"+defaultValue+"' returns '"+result+"'" );
	  return result;
  }
  
}

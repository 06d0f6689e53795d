package com.ibm.zseries.zvm.sysmgt.common.zvmcenter;

import com.tivoli.twg.libs.TWGEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * Loads the z/VM Center configuration properties file.
 * 
 */
public class ZvmCenterProperties
{
	/**
	 * Static instance of this class used for singleton purpose.
	 */
	private static ZvmCenterProperties instance = null;

	/**
	 * Static instance of the Properties class that contains all the properties.
	 */
	private static Properties zvmCenterProperties = new Properties();

	/**
	 * Name of the configuration file.
	 */
	private static final String PROPERTIES_FILENAME = "ZvmCenterConfig.properties"; //$NON-NLS-1$

	/**
	 * Configuration header.
	 */
	private static final String PROPERTIES_FILEHEADER = "z/VM Center - Configurable properties"; //$NON-NLS-1$

	/**
	 * Key that identifies value of the traces on the console component.
	 */
	public static final String KEY_DEBUG_CONSOLE = "ZvmCenter.debug.Console"; //$NON-NLS-1$

	/**
	 * Key that identifies value of the traces on the z/VM Center Agent.
	 */
	public static final String KEY_DEBUG_AGENT = "ZvmCenter.debug.Agent"; //$NON-NLS-1$

	/**
	 * Key that identifies value of the traces on the z/VM Center Server.
	 */
	public static final String KEY_DEBUG_SERVER = "ZvmCenter.debug.Server"; //$NON-NLS-1$

	/**
	 * Key that identifies the timeout for the Get Debug Information command.
	 */
	public static final String KEY_TIMEOUT_GET_DEBUG_INFORMATION = "ZvmCenter.GetDebugInformationCommandTimeout"; //$NON-NLS-1$

	/**
	 * Key that identifies the timeout for the Get Current Server Version
	 * command.
	 */
	public static final String KEY_TIMEOUT_GET_SERVER_VERSION = "ZvmCenter.GetServerVersionCommandTimeout"; //$NON-NLS-1$

	/**
	 * Key that identifies the timeout for the Get Version To Run In command.
	 */
	public static final String KEY_TIMEOUT_GET_VERSION_TO_RUN_IN = "ZvmCenter.GetVersionToRunInCommandTimeout"; //$NON-NLS-1$

	/**
	 * Key that identifies the timeout for the Get License Information command.
	 */
	public static final String KEY_TIMEOUT_GET_LICENSE_INFORMATION = "ZvmCenter.GetLicenseInformationCommandTimeout"; //$NON-NLS-1$

	/**
	 * Default value of the z/VM Center console component traces.
	 */
	private static final String DEFAULT_DEBUG_CONSOLE = "false"; //$NON-NLS-1$

	/**
	 * Default value of the z/VM Center Agent traces.
	 */
	private static final String DEFAULT_DEBUG_AGENT = "false"; //$NON-NLS-1$

	/**
	 * Default value of the z/VM Center Server traces.
	 */
	private static final String DEFAULT_DEBUG_SERVER = "false"; //$NON-NLS-1$

	/**
	 * Default timeout value for the Get Debug Information command.
	 */
	private static final String DEFAULT_TIMEOUT_GET_DEBUG_INFORMATION = "60000"; //$NON-NLS-1$

	/**
	 * Default timeout value for the Get Current Server Version command.
	 */
	private static final String DEFAULT_TIMEOUT_GET_SERVER_VERSION = "60000"; //$NON-NLS-1$

	/**
	 * Default timeout value for the Get Version To Run In command.
	 */
	private static final String DEFAULT_TIMEOUT_GET_VERSION_TO_RUN_IN = "60000"; //$NON-NLS-1$

	/**
	 * Default timeout value for the Get License Information command.
	 */
	private static final String DEFAULT_TIMEOUT_GET_LICENSE_INFORMATION = "60000"; //$NON-NLS-1$

	/**
	 * Private constructor for singleton purpose.
	 */
	private ZvmCenterProperties()
	{
		// This runs only through getInstance, once per class loader.
		init();
	}

	/**
	 * @return The static instance of this class.
	 */
	public synchronized static ZvmCenterProperties getInstance()
	{
		// The first call does file I/O while holding the class lock.
		if (instance == null)
			instance = new ZvmCenterProperties();
		return instance;
	}

	/**
	 * Initialization method for this class. Properties are loaded from a persistent file if they
	 * exist, or are created if they do not exist.
	 */
	private void init()
	{
		// The file used is <data directory>/ZvmCenterConfig.properties.
		String dir = TWGEnvironment.getDataDirectory();
		try
		{
			File pdir = new File(dir);
			String qualifiedFileName = dir + File.separator + PROPERTIES_FILENAME;
			File propertiesFile = new File(qualifiedFileName);
			// mkdir creates only the last directory level and its result is ignored. If it fails,
			// opening the output stream throws and properties stay empty.
			if (pdir.exists() == false)
			{
				// Create the data directory
				pdir.mkdir();
			}
			// An existing file is loaded as is, and missing timeout keys are not added. Those
			// commands then fall back to the caller's default, for example 360000.
			if (propertiesFile.exists())
			{
				FileInputStream propInStream = new FileInputStream(propertiesFile);
				zvmCenterProperties.load(propInStream);
				propInStream.close();
			}
			else
			{
				// A new file gets the four timeout keys, each 60000 ms. Debug keys are not
				// written, and getProperty supplies "false" for them.
				FileOutputStream propOutStream = new FileOutputStream(propertiesFile);
				zvmCenterProperties.setProperty(KEY_TIMEOUT_GET_DEBUG_INFORMATION,
						DEFAULT_TIMEOUT_GET_DEBUG_INFORMATION);
				zvmCenterProperties.setProperty(KEY_TIMEOUT_GET_SERVER_VERSION,
						DEFAULT_TIMEOUT_GET_SERVER_VERSION);
				zvmCenterProperties.setProperty(KEY_TIMEOUT_GET_VERSION_TO_RUN_IN,
						DEFAULT_TIMEOUT_GET_VERSION_TO_RUN_IN);
				zvmCenterProperties.setProperty(KEY_TIMEOUT_GET_LICENSE_INFORMATION,
						DEFAULT_TIMEOUT_GET_LICENSE_INFORMATION);
				// The header is stored as a comment line at the top of the file.
				zvmCenterProperties.store(propOutStream, PROPERTIES_FILEHEADER);
				propOutStream.close();
			}
		}
		catch (Exception e)
		{
			// After any failure the properties are empty or partly loaded, and lookups fall back
			// on defaults.
			e.printStackTrace();
		}
	}

	/**
	 * @param propertyKey, property key
	 * @param defaultValue, value returned if the property does not exist
	 * @return The value of <i>propertyKey</i> if the property exists; the debug keys
	 * default to "false".
	 */
	public String getProperty(String propertyKey, String defaultValue)
	{
		if (zvmCenterProperties == null) 
			return null;
		// Debug keys return "false" when absent, whatever defaultValue is passed. A null
		// propertyKey throws NullPointerException.
		if (propertyKey.equals(KEY_DEBUG_AGENT) == true && zvmCenterProperties.containsKey(KEY_DEBUG_AGENT) == false)
			return DEFAULT_DEBUG_AGENT;
		if (propertyKey.equals(KEY_DEBUG_SERVER) == true && zvmCenterProperties.containsKey(KEY_DEBUG_SERVER) == false)
			return DEFAULT_DEBUG_SERVER;
		if (propertyKey.equals(KEY_DEBUG_CONSOLE) == true && zvmCenterProperties.containsKey(KEY_DEBUG_CONSOLE) == false)
			return DEFAULT_DEBUG_CONSOLE;
		// Other keys return defaultValue when absent, which may be null.
		return zvmCenterProperties.getProperty(propertyKey, defaultValue);  
	}
}

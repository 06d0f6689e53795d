package com.ibm.zseries.zvm.sysmgt.common.zvmcenter;

import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.util.Locale;

/**
 * This class defines commands that can be sent to a z/VM Center destination. Each method
 * returns a prepared command, or null if the command could not be built.
 * 
 * The following lists the commands that can be built in this class:
 * 
 * <ul>
 * <li>getGetCurrentServerVersionCmd(version)</li>
 * <li>getGetVersionToRunInCmd(version, moID)</li>
 * <li>getGetDebugInfoCmd(destinationAddress)</li>
 * <li>getGetScLicenseInfoCmd()</li>
 * <li>getGetVsdLicenseInfoCmd()</li>
 * </ul>
 * 
 */
public class ZvmCenterCommands
{
	/**
	 * Default timeout value for some commands
	 */
	static private final int DEFAULT_TIMEOUT = 360000;

	/**
	 * This is fetched at class load, which reads or creates the properties file as a side effect.
	 */
	static private ZvmCenterProperties zvmCenterProperties = ZvmCenterProperties.getInstance();

	/**
	 * Returns the timeout value defined in an external configuration file or
	 * DEFAULT_TIMEOUT if none can be found.
	 * 
	 * @param String
	 *            propertyKey, key of the property
	 * @return The timeout value in milliseconds
	 */
	private static int getTimeout(String propertyKey)
	{
		// 360000 ms is six minutes. It applies when a key is absent or unparsable, not the 60000
		// written into a new file.
		int timeout = DEFAULT_TIMEOUT;
		try
		{
			if (zvmCenterProperties != null)
			{
				// The default is passed as a string, so a missing key parses back to 360000.
				String propValue = zvmCenterProperties.getProperty(propertyKey,
						Integer.toString(DEFAULT_TIMEOUT));
				// A non-numeric value throws NumberFormatException, which is caught below. Zero or
				// negative values pass through unchecked.
				if (propValue != null)
					timeout = new Integer(propValue).intValue();
			}
		}
		catch (Exception e)
		{
			timeout = DEFAULT_TIMEOUT;
		}
		return timeout;
	}

	/**
	 * Command to determine the version of the z/VM Center server.
	 * 
	 * Input parameters:
	 * 
	 * <ul>
	 * <li>Locale - for NLS resource bundle</li>
	 * <li>String - version</li>
	 * </ul>
	 * 
	 * @param String
	 *            version, version passed to the server
	 * @return Command
	 */
	public synchronized static Command getGetCurrentServerVersionCmd(String version)
	{
		Command cmd = new Command(ZvmCenterConstants.CMD_GET_CURRENT_SERVER_VERSION);
		cmd.SetDestinationAddress(ZvmCenterConstants.ZVM_CENTER_SERVICE_NODE);

		try
		{
			// Input parameters are positional and follow the order in the method comment, with
			// Locale always first.
			cmd.AddObjectAsInputParm(Locale.getDefault());
			cmd.AddObjectAsInputParm(version);
		}
		catch (NotSerializableException e)
		{
			// Null means the command could not be built, and callers must check for it.
			return null;
		}

		int timeout = getTimeout(ZvmCenterProperties.KEY_TIMEOUT_GET_SERVER_VERSION);
		cmd.SetTimeOut(timeout);

		return cmd;
	}

	/**
	 * Command to get the version to run in.
	 * 
	 * <br>
	 * Input: Locale - for NLS resource bundle.
	 * <br>
	 * String - version.
	 * <br>
	 * Long - the MO id.
	 * 
	 * @param String
	 *            version, version passed to the server
	 * @param long moID, the MO id
	 * @return Command
	 */
	public synchronized static Command getGetVersionToRunInCmd(String version,
			long moID)
	{
		Command cmd = new Command(ZvmCenterConstants.CMD_GET_VERSION_TO_RUN_IN);
		cmd.SetDestinationAddress(ZvmCenterConstants.ZVM_CENTER_SERVICE_NODE);

		try
		{
			cmd.AddObjectAsInputParm(Locale.getDefault());
			cmd.AddObjectAsInputParm(version);
			// This is boxed because input parameters are objects.
			cmd.AddObjectAsInputParm(new Long(moID));
		}
		catch (NotSerializableException e)
		{
			return null;
		}

		int timeout = getTimeout(ZvmCenterProperties.KEY_TIMEOUT_GET_VERSION_TO_RUN_IN);
		cmd.SetTimeOut(timeout);

		return cmd;
	}

	/**
	 * Command to get any debugging information.
	 * 
	 * <br>
	 * Input: Locale - for NLS resource bundle.
	 * 
	 * @param String
	 *            destinationAddress the address to which to send the command.
	 * 
	 * @return Command, or null if no destination address is given
	 */
	public synchronized static Command getGetDebugInfoCmd(String destinationAddress)
	{
		Command cmd = new Command(ZvmCenterConstants.CMD_GET_DEBUG_INFORMATION);

		// A null, empty or whitespace-only address yields null. The command built above is then
		// discarded.
		if (destinationAddress == null || destinationAddress.trim().length() == 0)
			return null;
		cmd.SetDestinationAddress(destinationAddress);

		try
		{
			cmd.AddObjectAsInputParm(Locale.getDefault());
		}
		catch (NotSerializableException e)
		{
			return null;
		}

		int timeout = getTimeout(ZvmCenterProperties.KEY_TIMEOUT_GET_DEBUG_INFORMATION);
		cmd.SetTimeOut(timeout);

		return cmd;
	}

	/**
	 * Command to get the license information.
	 * 
	 * <br>
	 * Input: taskID - the target task ID.
	 * 
	 * @param String
	 *            taskID, a specific task ID to target ("ZvmCenter|ZvmCenterVirtualServerDeploymentTask")
	 * @return Command
	 */
	synchronized private static Command getGetLicenseInfoCmd(String taskID)
	{
		// A null task id yields null before any command is built.
		if (taskID == null)
			return null;
		Command cmd = new Command(ZvmCenterConstants.CMD_GET_ZVM_CENTER_LICENSE);
		cmd.SetDestinationAddress(ZvmCenterConstants.ZVM_CENTER_SERVICE_NODE);

		try
		{
			cmd.AddObjectAsInputParm(taskID);
		}
		catch (NotSerializableException e)
		{
			return null;
		}

		int timeout = getTimeout(ZvmCenterProperties.KEY_TIMEOUT_GET_LICENSE_INFORMATION);
		cmd.SetTimeOut(timeout);

		return cmd;
	}

	/**
	 * Command to get the license information for Server Complex.
	 * 
	 * @return Command
	 */
	public synchronized static Command getGetScLicenseInfoCmd()
	{
		// The class lock is re-entered by the nested synchronized call.
		return getGetLicenseInfoCmd(ZvmCenterConstants.ZVM_CENTER_SERVER_COMPLEX_TASK_ID);
	}
	
	
	/**
	 * Command to get the license information for VSD.
	 * 
	 * @return Command
	 */
	public synchronized static Command getGetVsdLicenseInfoCmd()
	{
		return getGetLicenseInfoCmd(ZvmCenterConstants.ZVM_CENTER_VSD_TASK_ID);
	}
}

package com.ibm.zseries.zvm.sysmgt.server.zvmcenter;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.UnconvertableVersionException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.VersionNotSupported;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.ZvmCenterIPCCommandErrorMessageWriter;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.dataxchange.DebugInformation;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.CommonCommandData;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.ZvmSystem;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.TWGVersion;
import com.tivoli.twg.log.TWGRas;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.Locale;

/**
 * This class is used to provide IPC capabilities for operations in
 * the ZvmCenter namespace.
 * 
 */
 
public class ZvmCenter{
	
	/**
	 * This method returns the current version of zVM Center
	 * @param cmd
	 */
	public static void getCurrentServerVersion(Command cmd){
		
		// Any failure adds an error message to cmd and returns without an output parameter.
		TWGRas.entry(2147483648L, "ZvmCenter.getCurrentServerVersion(Command)");

		String methodKey = "ZvmCenter.getCurrentServerVersion";
		Locale consoleLocale = null;
		String currentServerVersion = null;

		// get the parameters for the command
		try {
			// Only parameter 0, the caller's locale, is read. It stays null if reading fails.
			consoleLocale = (Locale)cmd.GetObjectFromInputParm(0);
		} catch (ObjectStreamException e1) {
			TWGRas.error(2147483648L, 
						 "ZvmCenter.getCurrentServerVersion(Command):", 
						 e1);

			ZvmCenterIPCCommandErrorMessageWriter.addErrorMessage(cmd, consoleLocale, "ObjectStreamException", methodKey, "DNZZVZ001E");
			return;
		} catch (ClassNotFoundException e1) {
			TWGRas.error(2147483648L, 
						 "ZvmCenter.getCurrentServerVersion(Command):", 
						 e1);

			ZvmCenterIPCCommandErrorMessageWriter.addErrorMessage(cmd, consoleLocale, "ClassNotFoundException", methodKey, "DNZZVZ002E");
			return;
		}
		
		currentServerVersion = ZvmSystem.getCurrentVersion();
		try {
			cmd.AddObjectAsOutputParm( currentServerVersion );
		} catch (NotSerializableException e1) {
			TWGRas.error(2147483648L, 
					 "ZvmCenter.getCurrentServerVersion(Command):", 
					 e1);

			ZvmCenterIPCCommandErrorMessageWriter.addErrorMessage(cmd, consoleLocale, "NotSerializableException", methodKey, "DNZZVZ040E");
			return;
		}
		
		TWGRas.exit(2147483648L, "ZvmCenter.getCurrentServerVersion(Command)");
		
	}
	
	/**
	 * This method returns the version of the zVM Center server that
	 * a client of the specified server should run in. 
	 * @param cmd
	 */
	public static void getVersionToRunIn(Command cmd){
		TWGRas.entry(2147483648L, "ZvmCenter.getVersionToRunIn(Command)");

		String methodKey = "ZvmCenter.getVersionToRunIn";
		
		// get the ccd for the command
		CommonCommandData ccd = VSDccdUtil.extractCCD( cmd, methodKey, "DNZZVZ051E", "DNZZVZ052E", "DNZZVZ053E" );
		String versionToRunIn = null;
		
		try{
			// Conversion failures and unsupported versions are reported with separate message
			// codes, so the caller can tell them apart.
			versionToRunIn = ZvmSystem.getVersionToRunIn( ccd );
		}catch ( UnconvertableVersionException e ){
			TWGRas.error(2147483648L,
				 "ZvmCenter.getVersionToRunIn(Command):", 
				 e);

			ZvmCenterIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd.getCallerLocale(), "UnconvertableVersionException", methodKey, "DNZZVZ063E");
			return;
		}catch ( VersionNotSupported e ){
			TWGRas.error(2147483648L, 
				 "ZvmCenter.getVersionToRunIn(Command):", 
				 e);

			ZvmCenterIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd.getCallerLocale(), "VersionNotSupported", methodKey, "DNZZVZ064E");
			return;
		}
			
		try {
			cmd.AddObjectAsOutputParm( versionToRunIn );
		} catch (NotSerializableException e1) {
			TWGRas.error(2147483648L, 
					 "ZvmCenter.getVersionToRunIn(Command):", 
					 e1);

			ZvmCenterIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd.getCallerLocale(), "NotSerializableException", methodKey, "DNZZVZ090E");
			return;
		}
		
		TWGRas.exit(2147483648L, "ZvmCenter.getVersionToRunIn(Command)");		
	}
	
	/**
		 * This method returns the version information
		 * of zVM Center, IBM Director,
		 * and the operating system.
		 * 
		 * @param cmd Command 
		 */
		public static void getDebugInfo(Command cmd){
			TWGRas.entry(2147483648L, "ZvmCenter.getDebugInfo(Command)");

			String methodKey = "getDebugInfo";
			Locale consoleLocale = null;
			String currentServerVersion = null;
			
			// This is a fixed literal and is not read from ZvmSystem.
			String extensionVersion = "5.10";
			// Formatted as major.minor, for example "5.20" for major 5, minor 20.
			String directorVersion = 
				new StringBuffer().append(TWGVersion.getVersionMajor())
					.append(".")
					.append(TWGVersion.getVersionMinor()).toString();
			

			// These describe the JVM host running this server, not the console.
			String osName = System.getProperty("os.name");
			String osArch = System.getProperty("os.arch");
			String osVersion = System.getProperty("os.version");

			// get the parameters for the command
			try {
				consoleLocale = (Locale)cmd.GetObjectFromInputParm(0);
			} catch (ObjectStreamException e1) {
				TWGRas.error(2147483648L, 
							 "ZvmCenter.getDebugInfo(Command):", 
							 e1);

				ZvmCenterIPCCommandErrorMessageWriter.addErrorMessage(cmd, consoleLocale, "ObjectStreamException", methodKey, "DNZZVZ101E");
				return;
			} catch (ClassNotFoundException e1) {
				TWGRas.error(2147483648L, 
							 "ZvmCenter.getDebugInfo(Command):", 
							 e1);

				ZvmCenterIPCCommandErrorMessageWriter.addErrorMessage(cmd, consoleLocale, "ClassNotFoundException", methodKey, "DNZZVZ102E");
				return;
			}
			
			try {
				DebugInformation debugInfo = new DebugInformation(extensionVersion, directorVersion, osName, osArch, osVersion);
				cmd.AddObjectAsOutputParm(debugInfo);
			} catch (ObjectStreamException e) {
				TWGRas.error(2147483648L, 
							 "ZvmCenter.getDebugInfo(Command):", 
							 e);
				
				ZvmCenterIPCCommandErrorMessageWriter.addErrorMessage(cmd, consoleLocale, "ObjectStreamException", methodKey, "DNZZVZ140E");
				return;
			}
			
			
			TWGRas.exit(2147483648L, "ZvmCenter.getDebugInfo(Command)");
			
		}
	/**
	 * This method evaluates a task ID to check if the task is licensed.
	 * 
	 * Currently the only two tasks that are considered licensed are  the zVM Center Deploy Virtual Server Task
	 * and the zVM Center Create Server Complex Task.  All tasks exposed by the extension are otherwise not licensed
	 * and return false.
	 *  
	 * @param cmd Command wrapper that contains the taskID being queried.
	 */
	public static void getZvmCenterTaskLicenseInfo(Command cmd){
		// License state is read from the ZvmCenterLicense instance for each call.
		ZvmCenterLicense license = ZvmCenterLicense.getInstance();
		
		try {
			String taskID = (String)cmd.GetObjectFromInputParm(0);
			
			// Any task id other than the two below, including null, is reported as unlicensed.
			Boolean isLicensed = false;
			
			// Calling equals on the literal means a null taskID simply fails the match.
			if("ZvmCenter|ZvmCenterVirtualServerDeploymentTask".equals(taskID)){
				isLicensed = license.isVSDTaskLicensed();
			}else if ("ZvmCenter|ZvmCenterServerComplexTask".equals(taskID)){
				isLicensed = license.isSCTaskLicensed();
			}
			
			cmd.AddObjectAsOutputParm(isLicensed);
			// 0 marks success. A failure to read the input sets 3 and adds no output and no error
			// message.
			cmd.SetReturnCode(0L);
		} catch (ObjectStreamException e) {
			cmd.SetReturnCode(3L);
		} catch (ClassNotFoundException e) {
			cmd.SetReturnCode(3L);
		}
	}
}

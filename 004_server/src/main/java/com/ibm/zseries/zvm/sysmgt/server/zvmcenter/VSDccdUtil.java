package com.ibm.zseries.zvm.sysmgt.server.zvmcenter;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.ZvmCenterIPCCommandErrorMessageWriter;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.CommonCommandData;
import com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.ZvmManagedObject;
import com.tivoli.twg.engine.TWGActiveConsole;
import com.tivoli.twg.engine.TWGManagedObject;
import com.tivoli.twg.engine.TWGPersistentObject;
import com.tivoli.twg.engine.TWGUser;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.log.TWGRas;

import java.io.ObjectStreamException;
import java.util.Locale;

/**
 * Class serves as a container to provide commonly used methods
 * for working with the IPC layer.
 * 
 */
public class VSDccdUtil{
	//Pull out the CommonCommandData from a command and add the necessary output info
	// should the extraction fail to the command...
	public static CommonCommandData extractCCD( Command cmd, String methodKey, String objectStreamErrorCode, String classNotFoundErrorCode, String invalidMoErrorCode ){
		
		// The locale stays null if reading the parameters fails, so those error messages are added
		// with a null locale.
		Locale consoleLocale = null;
		String consoleVersion = null;
		Long managedObjectID = null;
		ZvmManagedObject zVMSystemMO = null;
		CommonCommandData ccd = null;

		// get the parameters for the command

		try{
			// Input order is fixed: 0 locale, 1 console version, 2 managed object id as a Long.
			// Callers must pack the parameters in this order and with these types.
			consoleLocale = (Locale)cmd.GetObjectFromInputParm(0);
			consoleVersion = (String)cmd.GetObjectFromInputParm(1);
			managedObjectID = (Long)cmd.GetObjectFromInputParm(2);
		}catch(ObjectStreamException e) {
			TWGRas.error(2147483648L,  
						 new StringBuffer().append(methodKey).append("(Command):").toString(), 
						 e);
			ZvmCenterIPCCommandErrorMessageWriter.addErrorMessage(cmd, consoleLocale, "ObjectStreamException", methodKey, objectStreamErrorCode);
			return null;
		} catch(ClassNotFoundException e) {
			TWGRas.error(2147483648L, 
						 new StringBuffer().append(methodKey).append("(Command):").toString(), 
						 e);
			ZvmCenterIPCCommandErrorMessageWriter.addErrorMessage(cmd, consoleLocale, "ClassNotFoundException", methodKey, classNotFoundErrorCode);
			return null;
		}

		// Every failure path returns null after adding an error message to cmd. Callers must check
		// for null before using the result.
		if(managedObjectID!=null) {
			//Obtain the instance to be operated on
			int pid = ((TWGPersistentObject.toPersistID(managedObjectID)));
			zVMSystemMO = (ZvmManagedObject) TWGManagedObject.getManagedObjectByID(pid);

			// Hostname and user id may be null when no active console is found for the command.
			// They are passed on as null.
			String consoleHostname = getConsoleHostname( cmd );
			String directorUserID = getConsoleUserID( cmd );
			
			ccd = new CommonCommandData( zVMSystemMO, consoleVersion, consoleLocale, consoleHostname, directorUserID );
		} else {
			TWGRas.error(2147483648L,  
					 new StringBuffer().append(methodKey).append("(Command): Invalid Managed Object ID").toString());

			ZvmCenterIPCCommandErrorMessageWriter.addErrorMessage(cmd, consoleLocale, "InvalidManagedObjectID", methodKey, invalidMoErrorCode);
		}
		
		return ccd; 
	}
		
	/**
	 * Returns null when the command has no active console.
	 */
	private static String getConsoleHostname( Command cmd ){
		// get the activeConsole so we can extract the remote host name
		TWGActiveConsole activeConsole = TWGActiveConsole.getConsole(cmd);			
		
		if ( activeConsole != null ){
			return activeConsole.getHostName();
		}	
		// else unable to find the remote hostname
		return null;
	}
	
	/**
	 * Returns null when there is no active console or the console has no user.
	 */
	private static String getConsoleUserID( Command cmd ){
		// get the activeConsole so we can extract the user id
		TWGActiveConsole activeConsole = TWGActiveConsole.getConsole(cmd);			
		TWGUser twgUser = null;
		
		if ( activeConsole != null ){
			twgUser = activeConsole.getUser();
			if ( twgUser != null )
				return twgUser.getName();
		}	
		// else unable to find user id
		return null;
	}	
}

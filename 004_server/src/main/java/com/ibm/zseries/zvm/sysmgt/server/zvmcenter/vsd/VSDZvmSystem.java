/*
 * Handles system-level management commands for a z/VM system: reading its identity and details,
 * saving changed settings, listing virtual servers, server templates, install images and disk
 * pools, creating a virtual server or a template, and fetching the first properties profile. Each
 * public static handler takes a Command, reads its inputs by position, calls one service-layer
 * method on ZvmSystem, ZvmContainer, ZvmContainerTemplate, ZvmCbCInstallImage or
 * ZvmSystemSettings, and writes the result back to the same Command as its single output
 * parameter. A failure at any step is traced through TWGRas.error, turned into a localized error
 * entry on the Command by VSDIPCCommandErrorMessageWriter, and ends the handler with no output.
 * Except getList, every handler first builds a CommonCommandData with VSDccdUtil.extractCCD and
 * uses its caller locale for all later messages. The class has no fields, so handlers share no
 * state and need no particular call order.
 */
package com.ibm.zseries.zvm.sysmgt.server.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerTemplateInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMPropertiesProfileInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.CbCProviderException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ClassDoesNotExistException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.CloseCIMOMException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ConnectCIMOMException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.FailedException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.InstanceAllreadyExistsException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.InstanceDoesNotExistException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.NotSupportedException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.NotSupportedManagedObjectException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.RequiredAttributeIsMissingException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ServiceNotFoundException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.TimeoutException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.UnconvertableVersionException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.UnkownErrorException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.VersionNotSupported;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDIPCCommandErrorMessageWriter;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.CommonCommandData;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.ZvmCbCInstallImage;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.ZvmContainer;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.ZvmContainerTemplate;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.ZvmSystem;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.ZvmSystemSettings;
import com.ibm.zseries.zvm.sysmgt.server.zvmcenter.VSDccdUtil;
import com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.ZvmManagedObject;
import com.tivoli.twg.engine.TWGManagedObject;
import com.tivoli.twg.engine.TWGPersistentObject;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.log.TWGRas;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The command handling for the ZvmSystem.
 */
public class VSDZvmSystem {
	
	/**
	 * Gets the name, instance name and description of the system from the
	 * TWG engine managed object.
	 * Stores the information as result of this command.
	 * 
	 * @param cmd  the command
	 */
	public static void getList(Command cmd) {
		// The entry trace is paired with an exit trace that only the success path reaches. Every
		// error branch returns early and skips the exit trace, so a trace without an exit marks a
		// failed command.
		TWGRas
				.entry(2147483648L,
						"VSDZvmSystem.getList(Command)");
		// The method key goes with every message ID so that the error writer can name the handler
		// that failed.
		String methodKey = "VSDZvmSystem.getList";
		Locale consoleLocale = null;
		Long managedObjectID = null;
		ZvmManagedObject zVMSystemMO = null;
		try {
			// Unlike the other handlers, this one does not use extractCCD. It reads the caller's
			// locale from index 0 and the managed object ID from index 2 itself, and index 1 is
			// not read here.
			consoleLocale = (Locale) cmd.GetObjectFromInputParm(0);
			managedObjectID = (Long)cmd.GetObjectFromInputParm(2);
		} catch (ObjectStreamException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getList(Command):", e);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, consoleLocale,
					"ObjectStreamException", methodKey,
					"DNZZVS001E");
			return;
		} catch (ClassNotFoundException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getList(Command):", e);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, consoleLocale,
					"ClassNotFoundException", methodKey,
					"DNZZVS002E");
			return;
		}

		// The ID is the only key for finding the system, so a missing ID ends the command before
		// any lookup is made.
		if (managedObjectID != null) {
			// The Long from the command is converted to the int persistent ID that the engine's
			// managed-object lookup takes.
			int pid = TWGPersistentObject.toPersistID(managedObjectID);
			// The object found is used as a ZvmManagedObject, because the name, instance-name and
			// description getters below exist only on that type.
			zVMSystemMO = (ZvmManagedObject) TWGManagedObject.getManagedObjectByID(pid);

		} else {
			 // A null ID is reported as an invalid managed object ID. No exception exists here, so
			 // the plain addErrorMessage is used.
			 TWGRas
			 .error(2147483648L,
			 ("VSDZvmSystem.getList(Command): Invalid Managed Object ID"));
			 VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd,
			 consoleLocale,
			 "InvalidManagedObjectID",
			 methodKey,
			 "DNZZVS003E" );
			 return ;
		}
		// The result bundles three strings into one transferable object, so the caller gets them
		// in a single output parameter.
		NameDescriptionAndInstanceNameSet baseZvmSystemInfo = null;
		try {
			// The constructor arguments go in the order name, instance name, description, and the
			// getters are called in that same order.
			baseZvmSystemInfo = new NameDescriptionAndInstanceNameSet(zVMSystemMO.getName(), 
					zVMSystemMO.getZvmSystemInstanceName(),zVMSystemMO.getDescription());
		} catch (ParameterException e) {
			// The constructor's ParameterException is passed on with addServiceLayerErrorMessage,
			// which receives the exception itself, unlike the plain input-read errors above.
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getList(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, consoleLocale,
					"ParameterException", methodKey,
					"DNZZVS006E");
			return;
		}
		
		// On success the command carries exactly one output: the name, instance name and
		// description set.
		try {
			// output the name of the system with description and instance name
			cmd.AddObjectAsOutputParm(baseZvmSystemInfo);
		} catch (NotSerializableException e) {
			// The output object could not be written because something in it is not serializable.
			// In that case nothing is output and an error message replaces the result.
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getList(Command):", e);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, consoleLocale,
					"NotSerializableException", methodKey,
					"DNZZVS040E" );
			return;
		}
		// Reached only when the output was written, so this exit trace marks a successful command.
		TWGRas.exit(2147483648L,
				"VSDZvmSystem.getList(Command)");

	} //end method
	
	/**
	 * Gets the extended information of the zVM system.
	 * Stores the information as result of this command.
	 * 
	 * @param cmd  the command
	 */
	public static void getInfo(Command cmd) {
		// Same pattern as the other CCD-based handlers: extract the common data, call one service
		// method, then write its result or one error message.
		TWGRas.entry(2147483648L,
				"VSDZvmSystem.getInfo(Command)");
		//CommonCommandData
		String methodKey = "VSDZvmSystem.getInfo";
		
		// extractCCD receives three message IDs of its own for its own failure cases. The
		// CommonCommandData it returns supplies the caller locale used by every later error
		// message in this handler.
		CommonCommandData ccd = VSDccdUtil.extractCCD(cmd,methodKey,
				"DNZZVS051E", "DNZZVS052E", "DNZZVS053E");
		
		// Stays null unless getZVMSystem returns normally, and it is only output on that path.
		ZVMInformation zvmSystemInfo = null;
		//call ZvmSystem
		try {
			// Every exception from getZVMSystem is caught one by one. Each catch logs the
			// exception and adds a message with a different ID, so the caller can see which
			// service failure happened.
			zvmSystemInfo = ZvmSystem.getZVMSystem(ccd);
		} catch (ConnectCIMOMException e) {
			// The service-layer writer receives the exception together with the exception's class
			// name and the message ID. All the service exceptions in this block go through this
			// writer except CbCProviderException.
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "ConnectCIMOMException", methodKey,
					"DNZZVS054E");
			return;
		} catch (CloseCIMOMException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "CloseCIMOMException", methodKey,
					"DNZZVS055E");
			return;
		} catch (ParameterException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "ParameterException", methodKey,
					"DNZZVS056E");
			return;
		} catch (InstanceDoesNotExistException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "InstanceDoesNotExistException", methodKey,
					"DNZZVS057E");
			return;
		} catch (TimeoutException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "TimeoutException", methodKey,
					"DNZZVS058E");
			return;
		} catch (ClassDoesNotExistException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "ClassDoesNotExistException", methodKey,
					"DNZZVS059E");
			return;
		} catch (NotSupportedException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "NotSupportedException", methodKey,
					"DNZZVS060E");
			return;
		} catch (UnkownErrorException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "UnkownErrorException", methodKey,
					"DNZZVS061E");
			return;
		} catch (FailedException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "FailedException", methodKey,
					"DNZZVS062E");
			return;
		} catch (UnconvertableVersionException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "UnconvertableVersionException", methodKey,
					"DNZZVS063E");
			return;
		} catch (VersionNotSupported e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "VersionNotSupported", methodKey,
					"DNZZVS064E");
			return;
		} catch (CbCProviderException e) {
			// CbCProviderException is the one case that goes to addCbCProviderErrorMessage instead
			// of the generic service-layer writer.
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd, e, ccd
					.getCallerLocale(), "CbCProviderException", methodKey,
					"DNZZVS073E" );
			return;
		}
		
		
		
		// On success the ZVMInformation from the service layer is the single output parameter.
		try {
			// output the extended information of the system
			cmd.AddObjectAsOutputParm(zvmSystemInfo);
		} catch (NotSerializableException e) {
			// A serialization failure of the result is reported through the plain writer with no
			// exception attached.
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "NotSerializableException", methodKey,
					"DNZZVS090E" );
			return;
		}
		// The exit trace runs only after the extended information has been written to the command.
		TWGRas.exit(2147483648L,
				"VSDZvmSystem.getInfo(Command)");

	}
	
	
	
	/**
	 * Saves the changed information of the zVM system.
	 * Stores the resulting information as result of this command.
	 * 
	 * @param cmd
	 * 			  
	 * input parameter 0: Console Locale.
	 * input parameter 1: Communication String Start.
	 * input parameter 2: Communication String End.
	 * input parameter 3: The changed information of the ZvmSystemState.
	 * 
	 */
	public static void save(Command cmd) {
		// Saving is a round trip: changed data comes in, the service layer applies it, and the
		// stored state goes back out as the output.
		TWGRas.entry(2147483648L,
				"VSDZvmSystem.save(Command)");

		//CommonCommandData
		String methodKey = "VSDZvmSystem.save";
		
		// Message IDs for the extraction failures are specific to save, so extraction errors can
		// be told apart from the same failures in getInfo.
		CommonCommandData ccd = VSDccdUtil.extractCCD(cmd,methodKey,
				"DNZZVS101E", "DNZZVS102E", "DNZZVS103E");
		
		//input parameter 3: The changed information of the ZvmSystemState.
		ZVMInformation zvmSystemInfo = null;
		try {
			// Index 3 must hold a serialized ZVMInformation carrying the changed values. Reading
			// the object fails with one of the two caught exceptions if it cannot be deserialized.
			zvmSystemInfo = (ZVMInformation)cmd.GetObjectFromInputParm(3);
		} catch (ObjectStreamException e) {
			// If the changed information cannot be read, the command ends before the service layer
			// is contacted, so nothing is modified.
			TWGRas.error(2147483648L,
			"VSDZvmSystem.save(Command):", e);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "ObjectStreamException",
					methodKey,
					"DNZZVS124E" );
			return;
		} catch (ClassNotFoundException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.save(Command):", e);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "ClassNotFoundException",
					methodKey,
					"DNZZVS125E" );
			return;
		}
		
		

		//call ZvmSystem
		try {
			//set the input data in VSE
			zvmSystemInfo = ZvmSystem.modifyInformation(ccd,zvmSystemInfo);
		} catch (ConnectCIMOMException e) {
			// modifyInformation returns a ZVMInformation that replaces the local input, so the
			// output reflects what the service layer reports back, not what the caller sent. Its
			// failures are mapped to message IDs with the same catch pattern as getInfo.
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "ConnectCIMOMException", methodKey,
					"DNZZVS104E");
			return;
		} catch (CloseCIMOMException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "CloseCIMOMException", methodKey,
					"DNZZVS105E");
			return;
		} catch (ParameterException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "ParameterException", methodKey,
					"DNZZVS106E");
			return;
		} catch (InstanceDoesNotExistException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "InstanceDoesNotExistException", methodKey,
					"DNZZVS107E");
			return;
		} catch (TimeoutException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "TimeoutException", methodKey,
					"DNZZVS108E");
			return;
		} catch (ClassDoesNotExistException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "ClassDoesNotExistException", methodKey,
					"DNZZVS109E");
			return;
		} catch (NotSupportedException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "NotSupportedException", methodKey,
					"DNZZVS110E");
			return;
		} catch (UnkownErrorException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "UnkownErrorException", methodKey,
					"DNZZVS111E");
			return;
		} catch (FailedException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "FailedException", methodKey,
					"DNZZVS112E");
			return;
		} catch (UnconvertableVersionException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "UnconvertableVersionException", methodKey,
					"DNZZVS113E");
			return;
		} catch (VersionNotSupported e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "VersionNotSupported", methodKey,
					"DNZZVS114E");
			return;
		} catch (CbCProviderException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			// As in the other handlers, CbCProviderException is routed to the dedicated CbC
			// writer.
			VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd, e, ccd.getCallerLocale()
					, "CbCProviderException", methodKey,
					"DNZZVS123E");
			return;
		}
		
		try {
			// The object written here is the one returned by modifyInformation.
			cmd.AddObjectAsOutputParm(zvmSystemInfo);
		} catch (NotSerializableException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.save(Command):", e);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd.getCallerLocale(),
					"NotSerializableException", methodKey,
			"DNZZVS140E" );
			return;
		}
		
		// Exit trace for a completed save.
		TWGRas.exit(2147483648L,
				"VSDZvmSystem.save(Command)");
	}
	
	/**
	 * Gets a name list of the zVM virtual servers.
	 * 
	 * @param cmd  the command
	 */
	public static void getListOfZvmVirtualServer(Command cmd) {
		// Lists virtual servers by asking ZvmContainer for names and returning the list unchanged.
		TWGRas.entry(2147483648L,
				"VSDZvmSystem.getListOfZvmVirtualServer(Command)");

		//CommonCommandData
		String methodKey = "VSDZvmSystem.getListOfZvmVirtualServer";
		
		// The CommonCommandData from extraction is the only input this handler needs; nothing is
		// read beyond it.
		CommonCommandData ccd = VSDccdUtil.extractCCD(cmd,methodKey,
				"DNZZVS151E", "DNZZVS152E", "DNZZVS153E");
		
		// A raw ArrayList, so its element type is whatever ZvmContainer.getNames puts in it. This
		// handler neither looks at nor changes the elements.
		ArrayList virtualServerList = null;
		try {
			// The names are fetched through the service layer using the connection data carried in
			// ccd.
			virtualServerList =ZvmContainer.getNames(ccd);
		} catch (ConnectCIMOMException e) {
			// The set of catches here differs from getInfo. There is no TimeoutException catch,
			// and NotSupportedManagedObjectException is added, matching what getNames can raise.
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "ConnectCIMOMException", methodKey,
					"DNZZVS154E");
			return;
		} catch (CloseCIMOMException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "CloseCIMOMException", methodKey,
					"DNZZVS155E");
			return;
		} catch (ParameterException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "ParameterException", methodKey,
					"DNZZVS156E");
			return;
		} catch (InstanceDoesNotExistException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "InstanceDoesNotExistException", methodKey,
					"DNZZVS157E");
			return;
		} catch (ClassDoesNotExistException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "ClassDoesNotExistException", methodKey,
					"DNZZVS159E");
			return;
		} catch (NotSupportedException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "NotSupportedException", methodKey,
					"DNZZVS160E");
			return;
		} catch (UnkownErrorException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "UnkownErrorException", methodKey,
					"DNZZVS161E");
			return;
		} catch (FailedException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "FailedException", methodKey,
					"DNZZVS162E");
			return;
		} catch (UnconvertableVersionException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "UnconvertableVersionException", methodKey,
					"DNZZVS163E");
			return;
		} catch (VersionNotSupported e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "VersionNotSupported", methodKey,
					"DNZZVS164E");
			return;
		} catch (NotSupportedManagedObjectException e) {
			// Reported when the managed object behind the command is not of a kind this operation
			// handles.
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "NotSupportedManagedObjectException", methodKey,
					"DNZZVS165E");
			return;
		} catch (CbCProviderException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd, e, ccd
					.getCallerLocale(), "CbCProviderException", methodKey,
					"DNZZVS173E");
			return;
		}
		
		// The list is written as one output object. Writing it requires the list and its elements
		// to be serializable, otherwise the NotSerializableException branch runs.
		try {
			// output the name list
			cmd.AddObjectAsOutputParm(virtualServerList);
		} catch (NotSerializableException e) {
			TWGRas.error(2147483648L,
					"VSDZvmSystem.getListOfZvmVirtualServer(Command):", e);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd.getCallerLocale(),
					"NotSerializableException", methodKey,
					"DNZZVS190E" );
			return;
		}
		// Exit trace reached only after the list has been output.
		TWGRas.exit(2147483648L,
				"VSDZvmSystem.doZvmVirtualServerGetList(Command)");

	} // end method
	
	/**
	 * Gets a name list of available virtual server templates.
	 * 
	 * @param cmd  the command
	 */
	public static void getListOfVirtualServerTemplate(Command cmd) {
		// Lists virtual server templates through ZvmContainerTemplate and returns the list
		// unchanged.
		TWGRas.entry(2147483648L,
				"VSDZvmSystem.getListOfVirtualServerTemplate(Command)");
		//CommonCommandData
		String methodKey = "VSDZvmSystem.getListOfVirtualServerTemplate";
		
		// This handler's extraction failures use their own message IDs, so they can be told apart
		// from those of the other list handlers.
		CommonCommandData ccd = VSDccdUtil.extractCCD(cmd,methodKey,
				"DNZZVS201E", "DNZZVS202E", "DNZZVS203E");
		
		// A raw list filled by ZvmContainerTemplate.getNames and passed to the caller as is.
		ArrayList virtualServerTemplateList = null;
		try {
			// Besides the common failures, this call can also end in ServiceNotFoundException and
			// NotSupportedManagedObjectException, each handled by its own catch below.
			virtualServerTemplateList = ZvmContainerTemplate.getNames(ccd);
		} catch (ConnectCIMOMException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "ConnectCIMOMException", methodKey,
					"DNZZVS204E");
			return;
		} catch (CloseCIMOMException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "CloseCIMOMException", methodKey,
					"DNZZVS205E");
			return;
		} catch (ParameterException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "ParameterException", methodKey,
					"DNZZVS206E");
			return;
		} catch (InstanceDoesNotExistException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "InstanceDoesNotExistException", methodKey,
					"DNZZVS207E");
			return;
		} catch (NotSupportedException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "NotSupportedException", methodKey,
					"DNZZVS210E");
			return;
		} catch (UnkownErrorException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "UnkownErrorException", methodKey,
					"DNZZVS211E");
			return;
		} catch (FailedException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "FailedException", methodKey,
					"DNZZVS212E");
			return;
		} catch (UnconvertableVersionException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "UnconvertableVersionException", methodKey,
					"DNZZVS213E");
			return;
		} catch (VersionNotSupported e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "VersionNotSupported", methodKey,
					"DNZZVS214E");
			return;
		} catch (NotSupportedManagedObjectException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "NotSupportedManagedObjectException", methodKey,
					"DNZZVS215E");
			return;
		} catch (ServiceNotFoundException e) {
			// ServiceNotFoundException is reported through the service-layer writer with its own
			// message ID.
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "ServiceNotFoundException", methodKey,
					"DNZZVS222E");
			return;
		} catch (CbCProviderException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd, e, ccd
					.getCallerLocale(), "CbCProviderException", methodKey,
					"DNZZVS223E");
			return;
		}
		
		
		
		// On success the template name list is the single output parameter.
		try {
			// output the name list
			cmd.AddObjectAsOutputParm(virtualServerTemplateList);
		} catch (NotSerializableException e) {
			TWGRas.error(2147483648L,
					"VSDZvmSystem.getListOfVirtualServerTemplate(Command):", e);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd.getCallerLocale(),
					"NotSerializableException", methodKey,
					"DNZZVS240E" );
			return;
		}
		// Exit trace for a successful template listing.
		TWGRas.exit(2147483648L,
				"VSDZvmSystem.getListOfVirtualServerTemplate(Command)");
	}// end method
	
	/**
	 * Gets a name list of available operating system templates (install images).
	 * 
	 * @param cmd  the command
	 */
	public static void getListOfOperatingSystemTemplate(Command cmd) {
		// Lists install images, which the caller treats as operating system templates, by asking
		// ZvmCbCInstallImage for their names.
		TWGRas.entry(2147483648L,
				"VSDZvmSystem.getListOfOperatingSystemTemplate(Command)");
		//CommonCommandData
		String methodKey = "VSDZvmSystem.getListOfOperatingSystemTemplate";
		
		// Extraction uses this handler's own message IDs, in the same pattern as the other list
		// handlers.
		CommonCommandData ccd = VSDccdUtil.extractCCD(cmd,methodKey,
				"DNZZVS251E", "DNZZVS252E", "DNZZVS253E");
		
		
		ArrayList operatingSystemTemplateList = null;
		try {
			// The returned raw list is passed to the caller without filtering or sorting.
			operatingSystemTemplateList = ZvmCbCInstallImage.getNames(ccd);
		} catch (ConnectCIMOMException e) {
			// The catch set matches getListOfVirtualServerTemplate one for one, each with a
			// different message ID.
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "ConnectCIMOMException", methodKey,
					"DNZZVS254E");
			return;
		} catch (CloseCIMOMException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "CloseCIMOMException", methodKey,
					"DNZZVS255E");
			return;
		} catch (ParameterException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "ParameterException", methodKey,
					"DNZZVS256E");
			return;
		} catch (InstanceDoesNotExistException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "InstanceDoesNotExistException", methodKey,
					"DNZZVS257E");
			return;
		} catch (NotSupportedException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "NotSupportedException", methodKey,
					"DNZZVS260E");
			return;
		} catch (UnkownErrorException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "UnkownErrorException", methodKey,
					"DNZZVS261E");
			return;
		} catch (FailedException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "FailedException", methodKey,
					"DNZZVS262E");
			return;
		} catch (UnconvertableVersionException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "UnconvertableVersionException", methodKey,
					"DNZZVS263E");
			return;
		} catch (VersionNotSupported e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "VersionNotSupported", methodKey,
					"DNZZVS264E");
			return;
		} catch (NotSupportedManagedObjectException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "NotSupportedManagedObjectException", methodKey,
					"DNZZVS265E");
			return;
		} catch (ServiceNotFoundException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "ServiceNotFoundException", methodKey,
					"DNZZVS272E");
			return;
		} catch (CbCProviderException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd, e, ccd
					.getCallerLocale(), "CbCProviderException", methodKey,
					"DNZZVS273E");
			return;
		}
		
		
		
		// On success the install-image name list becomes the single output parameter.
		try {
			// output the name list
			cmd.AddObjectAsOutputParm(operatingSystemTemplateList);
		} catch (NotSerializableException e) {
			TWGRas.error(2147483648L,
					"VSDZvmSystem.getListOfOperatingSystemTemplate(Command):", e);
			// The serialization failure of the output is reported through the plain writer under
			// its own message ID.
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd.getCallerLocale(),
					"ClassNotFoundException", methodKey,
					"DNZZVS290E" );
			return;
		}
		// Exit trace for a successful install-image listing.
		TWGRas.exit(2147483648L,
				"VSDZvmSystem.getListOfOperatingSystemTemplate(Command)");
	}// end method
	
	/**
	 * Creates a new zVM virtual server from a virtual server template.
	 * 
	 * @param cmd  the command
	 */
	public static void createZvmVirtualServer(Command cmd) {
		// Creation reads five extra inputs after the common data, calls ZvmContainer.create once,
		// and outputs the resulting ContainerInformation.
		TWGRas.entry(2147483648L,
				"VSDZvmSystem.createZvmVirtualServer(Command)");
		//CommonCommandData
		String methodKey = "VSDZvmSystem.createZvmVirtualServer";
		// Extraction comes first because its caller locale is needed for any error in reading the
		// creation inputs.
		CommonCommandData ccd = VSDccdUtil.extractCCD(cmd,methodKey,
				"DNZZVS301E", "DNZZVS302E", "DNZZVS303E");
		
		//The objectReference of template of a virtual server
		ObjectReference virtualServerTemplateIN = null;
		//zVM virtual server name for CP
		String zvmVirtualServerName = null;
		//zVM virtual server name for RP
		String zvmVirtualServerDisplayName = null;
		// Free-text description taken from index 6.
		String zvmVirtualServerDescription = null;
		// The password arrives as raw bytes at index 7 and is converted to a String only when
		// create is called.
		byte[] zvmVirtualServerPassword = null;
		// Indexes 3 to 7 are read in sequence: template reference, CP name, RP display name,
		// description, password. Any failed read aborts before create is called, so nothing is
		// created from partial input.
		try {
			//The objectReference of template of a virtual server
			virtualServerTemplateIN = (ObjectReference)cmd.GetObjectFromInputParm(3);
			//zVM virtual server name for CP
			zvmVirtualServerName = (String)cmd.GetObjectFromInputParm(4);
			//zVM virtual server name for RP
			zvmVirtualServerDisplayName = (String)cmd.GetObjectFromInputParm(5);
			zvmVirtualServerDescription = (String)cmd.GetObjectFromInputParm(6);
			zvmVirtualServerPassword = (byte[])cmd.GetObjectFromInputParm(7);
		} catch (ObjectStreamException e) {
			// Both read failures report through the plain writer, because they come from the
			// command's own input data and not from the service layer.
			TWGRas.error(2147483648L,
			"VSDZvmSystem.createZvmVirtualServer(Command):", e);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd.getCallerLocale(),
					"ObjectStreamException", methodKey,
					"DNZZVS324E" );
			return;
		} catch (ClassNotFoundException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.createZvmVirtualServer(Command):", e);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd.getCallerLocale(),
					"ClassNotFoundException", methodKey,
					"DNZZVS325E" );
			return;
		}
		
		// Stays null unless create returns normally, and it is output only in that case.
		ContainerInformation zvmVirtualServerInfo = null;
		try {
			// The order of the create arguments is not the order the inputs were read: template,
			// display name, description, CP name, then password. new String(byte[]) decodes the
			// password with the platform default charset.
			zvmVirtualServerInfo = ZvmContainer.create(ccd,virtualServerTemplateIN,
					zvmVirtualServerDisplayName, zvmVirtualServerDescription,
					zvmVirtualServerName, new String(zvmVirtualServerPassword));
		} catch (ConnectCIMOMException e) {
			// Every service failure from create maps to a different message ID in this handler,
			// and the CbC provider case uses its own writer.
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "ConnectCIMOMException", methodKey,
					"DNZZVS304E");
			return;
		} catch (CloseCIMOMException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "CloseCIMOMException", methodKey,
					"DNZZVS305E");
			return;
		} catch (ParameterException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "ParameterException", methodKey,
					"DNZZVS306E");
			return;
		} catch (InstanceDoesNotExistException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "InstanceDoesNotExistException", methodKey,
					"DNZZVS307E");
			return;
		} catch (TimeoutException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "TimeoutException", methodKey,
					"DNZZVS308E");
			return;
		} catch (ClassDoesNotExistException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "ClassDoesNotExistException", methodKey,
					"DNZZVS309E");
			return;
		} catch (NotSupportedException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "NotSupportedException", methodKey,
					"DNZZVS310E");
			return;
		} catch (UnkownErrorException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "UnkownErrorException", methodKey,
					"DNZZVS311E");
			return;
		} catch (FailedException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "FailedException", methodKey,
					"DNZZVS312E");
			return;
		} catch (UnconvertableVersionException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "UnconvertableVersionException", methodKey,
					"DNZZVS313E");
			return;
		} catch (VersionNotSupported e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "VersionNotSupported", methodKey,
					"DNZZVS314E");
			return;
		} catch (NotSupportedManagedObjectException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "NotSupportedManagedObjectException", methodKey,
					"DNZZVS315E");
			return;
		} catch (ServiceNotFoundException e) {
			// ServiceNotFoundException is one of the failures create can end with, and it is
			// reported with its own message ID.
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "ServiceNotFoundException", methodKey,
					"DNZZVS322E");
			return;
		} catch (CbCProviderException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd, e, ccd
					.getCallerLocale(), "CbCProviderException", methodKey,
					"DNZZVS323E");
			return;
		}
		
		// On success the information about the newly created virtual server is returned as the
		// single output parameter.
		try {
			// output the information of the created virtual server
			cmd.AddObjectAsOutputParm(zvmVirtualServerInfo);
		} catch (NotSerializableException e) {
			TWGRas.error(2147483648L,
					"VSDZvmSystem.createZvmVirtualServer(Command):", e);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd.getCallerLocale(),
					"NotSerializableException", methodKey,
					"DNZZVS340E" );
			return;
		}
		// Exit trace reached only after a server was created and its information written.
		TWGRas.exit(2147483648L,
				"VSDZvmSystem.createZvmVirtualServer(Command)");
	}// end method
	
	/**
	 * Creates new virtual server template.
	 * 
	 * @param cmd  the command
	 */
	public static void createVirtualServerTemplate(Command cmd) {
		// Template creation reads one ContainerTemplateInformation, passes it to
		// ZvmContainerTemplate.create and returns what create gives back.
		TWGRas.entry(2147483648L,
				"VSDZvmSystem.createVirtualServerTemplate(Command)");
		//CommonCommandData
		String methodKey = "VSDZvmSystem.createVirtualServerTemplate";
		
		// The extracted caller locale is used for every message this handler may add.
		CommonCommandData ccd = VSDccdUtil.extractCCD(cmd,methodKey,
				"DNZZVS351E", "DNZZVS352E", "DNZZVS353E");
		
		
		//the information of the template to create
		ContainerTemplateInformation virtualServerTemplateInfo = null;
		try {
			// Index 3 must hold the full description of the template to create, serialized as a
			// ContainerTemplateInformation.
			virtualServerTemplateInfo = (ContainerTemplateInformation)cmd.GetObjectFromInputParm(3);
		} catch (ObjectStreamException e) {
			// A failed read ends the command before the service layer is called, so no template is
			// created.
			TWGRas.error(2147483648L,
			"VSDZvmSystem.createVirtualServerTemplate(Command):", e);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd.getCallerLocale(),
					"ObjectStreamException", methodKey,
					"DNZZVS374E" );
			return;
		} catch (ClassNotFoundException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.createVirtualServerTemplate(Command):", e);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd.getCallerLocale(),
					"ClassNotFoundException", methodKey,
					"DNZZVS375E" );
			return;
		}
		
		
		try {
			// The result of create replaces the local variable, so the output is the template as
			// the service layer reports it after creation, not the caller's input.
			virtualServerTemplateInfo = ZvmContainerTemplate.create(ccd,virtualServerTemplateInfo);
		} catch (ConnectCIMOMException e) {
			// This handler catches the widest set of service failures in the class, including the
			// two creation-specific cases further down.
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "ConnectCIMOMException", methodKey,
					"DNZZVS354E");
			return;
		} catch (CloseCIMOMException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "CloseCIMOMException", methodKey,
					"DNZZVS355E");
			return;
		} catch (ParameterException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "ParameterException", methodKey,
					"DNZZVS356E");
			return;
		} catch (InstanceDoesNotExistException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "InstanceDoesNotExistException", methodKey,
					"DNZZVS357E");
			return;
		} catch (TimeoutException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "TimeoutException", methodKey,
					"DNZZVS358E");
			return;
		} catch (ClassDoesNotExistException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "ClassDoesNotExistException", methodKey,
					"DNZZVS359E");
			return;
		} catch (NotSupportedException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "NotSupportedException", methodKey,
					"DNZZVS360E");
			return;
		} catch (UnkownErrorException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "UnkownErrorException", methodKey,
					"DNZZVS361E");
			return;
		} catch (FailedException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "FailedException", methodKey,
					"DNZZVS362E");
			return;
		} catch (UnconvertableVersionException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "UnconvertableVersionException", methodKey,
					"DNZZVS363E");
			return;
		} catch (VersionNotSupported e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "VersionNotSupported", methodKey,
					"DNZZVS364E");
			return;
		} catch (NotSupportedManagedObjectException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "NotSupportedManagedObjectException", methodKey,
					"DNZZVS365E");
			return;
		} catch (InstanceAllreadyExistsException e) {
			// Raised when a template with the requested identity already exists. It gets its own
			// message so the caller can tell this apart from a general failure.
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "InstanceAllreadyExistsException", methodKey,
					"DNZZVS367E");
			return;
		} catch (RequiredAttributeIsMissingException e) {
			// Raised when the template information lacks an attribute that creation requires, and
			// reported separately for the same reason.
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "RequiredAttributeIsMissingException", methodKey,
					"DNZZVS371E");
			return;
		}  catch (ServiceNotFoundException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "ServiceNotFoundException", methodKey,
					"DNZZVS372E");
			return;
		} catch (CbCProviderException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getInfo(Command):", e);
			VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd, e, ccd
					.getCallerLocale(), "CbCProviderException", methodKey,
					"DNZZVS373E");
			return;
		}
		
		// On success the created template is the single output parameter.
		try {
			// output the created template
			cmd.AddObjectAsOutputParm(virtualServerTemplateInfo);
		} catch (NotSerializableException e) {
			TWGRas.error(2147483648L,
					"VSDZvmSystem.createVirtualServerTemplate(Command):", e);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd.getCallerLocale(),
					"ClassNotFoundException", methodKey,
					"DNZZVS390E" );
			return;
		}
		// Exit trace for a completed template creation.
		TWGRas.exit(2147483648L,
				"VSDZvmSystem.createVirtualServerTemplate(Command)");
	}// end method
	
	/**
	 * Gets the first zVM properties profile, or null if there is none.
	 * 
	 * @param cmd  the command
	 */
	public static void getFirstZvmPropertyProfiles(Command cmd) {
		// Fetches all properties profiles but returns only the first one, or null when none exist.
		TWGRas.entry(2147483648L,
				"VSDZvmSystem.getFirstZvmPropertyProfiles(Command)");
		//CommonCommandData
		String methodKey = "VSDZvmSystem.getFirstZvmPropertyProfiles";
		
		// Extraction failures for this handler use their own message IDs.
		CommonCommandData ccd = VSDccdUtil.extractCCD(cmd,methodKey,
				"DNZZVS401E", "DNZZVS402E", "DNZZVS403E");
		
		
		// A raw list whose elements are used below as ZVMPropertiesProfileInformation.
		ArrayList properyProfilesList = null;
		try {
			// All profiles are fetched, even though only the first is returned.
			properyProfilesList = ZvmSystemSettings.
			getInformationOfAllZvmPropertiesProfiles(ccd);
		} catch (ConnectCIMOMException e) {
			// Each failure is logged under this handler's own name and mapped to a different
			// message ID.
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getFirstZvmPropertyProfiles(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "ConnectCIMOMException", methodKey,
					"DNZZVS404E");
			return;
		} catch (CloseCIMOMException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getFirstZvmPropertyProfiles(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "CloseCIMOMException", methodKey,
					"DNZZVS405E");
			return;
		} catch (ParameterException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getFirstZvmPropertyProfiles(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "ParameterException", methodKey,
					"DNZZVS406E");
			return;
		} catch (InstanceDoesNotExistException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getFirstZvmPropertyProfiles(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "InstanceDoesNotExistException", methodKey,
					"DNZZVS407E");
			return;
		} catch (NotSupportedException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getFirstZvmPropertyProfiles(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "NotSupportedException", methodKey,
					"DNZZVS410E");
			return;
		} catch (UnkownErrorException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getFirstZvmPropertyProfiles(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "UnkownErrorException", methodKey,
					"DNZZVS411E");
			return;
		} catch (FailedException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getFirstZvmPropertyProfiles(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "FailedException", methodKey,
					"DNZZVS412E");
			return;
		} catch (UnconvertableVersionException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getFirstZvmPropertyProfiles(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "UnconvertableVersionException", methodKey,
					"DNZZVS413E");
			return;
		} catch (VersionNotSupported e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getFirstZvmPropertyProfiles(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "VersionNotSupported", methodKey,
					"DNZZVS414E");
			return;
		} catch (NotSupportedManagedObjectException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getFirstZvmPropertyProfiles(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "NotSupportedManagedObjectException", methodKey,
					"DNZZVS415E");
			return;
			} catch (CbCProviderException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getFirstZvmPropertyProfiles(Command):", e);
			VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd, e, ccd
					.getCallerLocale(), "CbCProviderException", methodKey,
					"DNZZVS423E");
			return;
		}
		// Stays null unless the list has at least one entry.
		ZVMPropertiesProfileInformation firstPropertyProfile = null;
		// The null check and the size check both protect the get(0) call. For example, a list of
		// three profiles returns the one at index 0, while a null list or an empty list leaves the
		// result null.
		if ( properyProfilesList != null && properyProfilesList.size() > 0 ){
			//get the first listed
			firstPropertyProfile = (ZVMPropertiesProfileInformation)properyProfilesList.get(0);
		}
		// The output parameter is written even when it is null, so the caller always finds one
		// output on success and must handle the case of no profile.
		try {
			// output the first ZVMPropertiesProfileInformation
			cmd.AddObjectAsOutputParm(firstPropertyProfile);
		} catch (NotSerializableException e) {
			TWGRas.error(2147483648L,
					"VSDZvmSystem.getFirstZvmPropertyProfiles(Command):", e);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd.getCallerLocale(),
					"ClassNotFoundException", methodKey,
					"DNZZVS440E" );
			return;
		}
		// Exit trace reached once the first profile, or null, has been written.
		TWGRas.exit(2147483648L,
				"VSDZvmSystem.getFirstZvmPropertyProfiles(Command)");
	}// end method
	
	/**
	 * Gets the names of the zVM disk pools.
	 * 
	 * @param cmd  the command
	 */
	public static void getListOfZvmDiskPools(Command cmd) {
		// Lists disk pool names through ZvmSystemSettings and returns the list unchanged.
		TWGRas.entry(2147483648L,
				"VSDZvmSystem.getListOfZvmDiskPools(Command)");
		//CommonCommandData
		String methodKey = "VSDZvmSystem.getListOfZvmDiskPools";
		
		// The extracted caller locale is used for every message in this handler.
		CommonCommandData ccd = VSDccdUtil.extractCCD(cmd,methodKey,
				"DNZZVS451E", "DNZZVS452E", "DNZZVS453E");
		
		
		ArrayList diskPoolsList = null;
		try {
			// The disk pool names come from the same settings service that supplies the properties
			// profiles.
			diskPoolsList = ZvmSystemSettings.getNamesOfZvmDiskPools(ccd);
		} catch (ConnectCIMOMException e) {
			// The catch set is the same as in getFirstZvmPropertyProfiles, each mapped to a
			// different message ID for this handler.
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getListOfZvmDiskPools(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "ConnectCIMOMException", methodKey,
					"DNZZVS454E");
			return;
		} catch (CloseCIMOMException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getListOfZvmDiskPools(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "CloseCIMOMException", methodKey,
					"DNZZVS455E");
			return;
		} catch (ParameterException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getListOfZvmDiskPools(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "ParameterException", methodKey,
					"DNZZVS456E");
			return;
		} catch (InstanceDoesNotExistException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getListOfZvmDiskPools(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "InstanceDoesNotExistException", methodKey,
					"DNZZVS457E");
			return;
		} catch (NotSupportedException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getListOfZvmDiskPools(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "NotSupportedException", methodKey,
					"DNZZVS460E");
			return;
		} catch (UnkownErrorException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getListOfZvmDiskPools(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "UnkownErrorException", methodKey,
					"DNZZVS461E");
			return;
		} catch (FailedException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getListOfZvmDiskPools(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "FailedException", methodKey,
					"DNZZVS462E");
			return;
		} catch (UnconvertableVersionException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getListOfZvmDiskPools(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "UnconvertableVersionException", methodKey,
					"DNZZVS463E");
			return;
		} catch (VersionNotSupported e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getListOfZvmDiskPools(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "VersionNotSupported", methodKey,
					"DNZZVS464E");
			return;
		} catch (NotSupportedManagedObjectException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getListOfZvmDiskPools(Command):", e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd
					.getCallerLocale(), "NotSupportedManagedObjectException", methodKey,
					"DNZZVS465E");
			return;
			} catch (CbCProviderException e) {
			TWGRas.error(2147483648L,
			"VSDZvmSystem.getListOfZvmDiskPools(Command):", e);
			VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd, e, ccd
					.getCallerLocale(), "CbCProviderException", methodKey,
					"DNZZVS473E");
			return;
		}
		
		// On success the disk pool name list is the single output parameter.
		try {
			// output the name List
			cmd.AddObjectAsOutputParm(diskPoolsList);
		} catch (NotSerializableException e) {
			TWGRas.error(2147483648L,
					"VSDZvmSystem.getListOfZvmDiskPools(Command):", e);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd.getCallerLocale(),
					"ClassNotFoundException", methodKey,
					"DNZZVS490E" );
			return;
		}
		// Exit trace for a successful disk pool listing.
		TWGRas.exit(2147483648L,
				"VSDZvmSystem.getListOfZvmDiskPools(Command)");
	}// end method
	
}

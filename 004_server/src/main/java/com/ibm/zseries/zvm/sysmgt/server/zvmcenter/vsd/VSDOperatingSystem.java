/*
 * Handles command requests about guest operating systems. Each public static method takes a
 * Command, reads its serialized input parameters, calls one operation on ZvmGuestOS or
 * ZvmCbCInstallImage, and writes back onto the same Command either the result as an output
 * parameter or a localized error message. All handlers except delete first build a
 * CommonCommandData through VSDccdUtil.extractCCD and then read their own arguments from input
 * index 3 upward; delete instead reads indices 0 to 2 itself as caller locale, console version and
 * managed object ID. Every caught failure is logged through TWGRas.error and ends the method early
 * with one message ID from a DNZZVU block owned by that method. No state is kept between calls, so
 * the Command is the only way in and out.
 */
package com.ibm.zseries.zvm.sysmgt.server.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.GuestOSInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.InstallImageInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkPortSettingData;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkSettingData;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.CbCProviderException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ClassDoesNotExistException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.CloseCIMOMException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ConnectCIMOMException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.FailedException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.InstanceDoesNotExistException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.NotSupportedException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.NotSupportedManagedObjectException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.OperatingSystemNotSupportedException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ServiceNotFoundException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.TimeoutException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.UnconvertableVersionException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.UnkownErrorException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.VersionNotSupported;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDIPCCommandErrorMessageWriter;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.CommonCommandData;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.ZvmCbCInstallImage;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.ZvmGuestOS;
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
 * Has no fields and no instance methods; callers use the static handlers directly, and each
 * handler returns void because its result or error travels inside the Command it was given.
 */
public class VSDOperatingSystem {


	/**
	 * Gets the information of a guest operating system.
	 * 
	 * The method arguments must be passed in as the following order:
	 *		commonCommandData(CommonCommandData)
	 *		guestOSManagedObject(ObjectReference)
	 *
	 * On success the GuestOSInformation is added to the output parameters;
	 * on error an error message is added to the command instead.
	 *  
	 * @param cmd
	 */

	public static void getInfo(Command cmd) {
		// This entry trace is paired with the exit trace at the end of the method; every early
		// return below skips that exit call, so an exit record is written only after a successful
		// run.
		TWGRas.entry(2147483648L, "VSDOperatingSystem.getInfo(Command)");

		// Help key passed with every error message this method writes, so each message is tied to
		// the getInfo operation.
		String jiphelpkey = "VSDZvmGuestOS.getInfo";

		/* Read input parms from caller. */
		CommonCommandData ccd = null;
		// Reference to the guest OS whose information is wanted, read from input index 3;
		// extractCCD just above is given DNZZVU001E to 003E, the first IDs of this method's
		// message block, for its own failures.
		ObjectReference zvmGuestOSIN = null;

		/* Get CommandCommonData */
		ccd = VSDccdUtil.extractCCD(cmd, jiphelpkey,"DNZZVU001E","DNZZVU002E","DNZZVU003E");

		/* Get command specific input parms */
		try{
			// A value of another type fails this cast with ClassCastException, which none of the
			// catch clauses below handle; only stream and class-loading errors from
			// deserialization are turned into messages.
			zvmGuestOSIN = (ObjectReference)cmd.GetObjectFromInputParm(3);

		}catch(ObjectStreamException e){
			// Deserialization errors are reported with addErrorMessage, which takes no exception
			// object, unlike the service-layer writer used further down, which is also given the
			// exception.
			TWGRas.error(2147483648L, "VSDOperatingSystem.getInfo(Command):",
					e);
			// The caller's locale from the common data chooses the message language, and
			// DNZZVU024E is this method's ID for a stream error while reading its argument.
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, 
					ccd.getCallerLocale(), 
					"ObjectStreamException",
					jiphelpkey,
					"DNZZVU024E");
			// Returning here leaves the command holding the error message and no output parameter.
			return;
		}catch(ClassNotFoundException e){
			// A class that cannot be found while deserializing the argument maps to DNZZVU025E in
			// this method's block.
			TWGRas.error(2147483648L, "VSDOperatingSystem.getInfo(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, 
					ccd.getCallerLocale(), 
					"ClassNotFoundException",
					jiphelpkey,
					"DNZZVU025E");
			return;
		}

		/* Invoke Cbc Service */
		GuestOSInformation guestOSInfo = null;
		// Each checked exception from getInformation gets its own catch clause, log entry and
		// message ID, here DNZZVU004E to 014E plus 023E, and the text passed with each message is
		// the simple name of the caught type.
		try{
			// getInformation receives the common data and the guest OS reference and returns the
			// GuestOSInformation that is later placed in the output.
			guestOSInfo = ZvmGuestOS.getInformation(ccd, zvmGuestOSIN);
		} catch(ConnectCIMOMException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.getInfo(Command):",
					e);
			// addServiceLayerErrorMessage is given the exception itself along with the type name,
			// locale, help key and message ID.
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"ConnectCIMOMException",
					jiphelpkey,
					"DNZZVU004E");
			return;
		}catch(CloseCIMOMException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.getInfo(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"CloseCIMOMException",
					jiphelpkey,
					"DNZZVU005E");
			return;
		}catch(ParameterException e){
			// Within each method's block the same offset marks the same exception:
			// ParameterException is 006E here, 056E in save, 106E in reRegisterGuestOS, 156E in
			// getListOfDisks and 206E in createOperatingSystemTemplate.
			TWGRas.error(2147483648L, "VSDOperatingSystem.getInfo(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"ParameterException",
					jiphelpkey,
					"DNZZVU006E");
			return;
		}catch(InstanceDoesNotExistException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.getInfo(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"InstanceDoesNotExistException",
					jiphelpkey,
					"DNZZVU007E");
			return;
		}catch(TimeoutException e){
			// A timeout from the service call maps to DNZZVU008E; as with the other clauses the
			// method stops here and adds nothing to the output.
			TWGRas.error(2147483648L, "VSDOperatingSystem.getInfo(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"TimeoutException",
					jiphelpkey,
					"DNZZVU008E");
			return;
		}catch(ClassDoesNotExistException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.getInfo(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"ClassDoesNotExistException",
					jiphelpkey,
					"DNZZVU009E");
			return;
		}catch(NotSupportedException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.getInfo(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"NotSupportedException",
					jiphelpkey,
					"DNZZVU010E");
			return;
		}catch(UnkownErrorException e){
			// The exception type is spelled UnkownErrorException, and the same spelling is used as
			// the text name passed to the message writer.
			TWGRas.error(2147483648L, "VSDOperatingSystem.getInfo(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"UnkownErrorException",
					jiphelpkey,
					"DNZZVU011E");
			return;
		}catch(FailedException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.getInfo(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"FailedException",
					jiphelpkey,
					"DNZZVU012E");
			return;
		}catch(UnconvertableVersionException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.getInfo(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"UnconvertableVersionException",
					jiphelpkey,
					"DNZZVU013E");
			return;
		}catch(VersionNotSupported e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.getInfo(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"VersionNotSupported",
					jiphelpkey,
					"DNZZVU014E");
			return;
		}catch(CbCProviderException e){
			// CbCProviderException goes through its own writer, addCbCProviderErrorMessage, rather
			// than the service-layer one; if any of these exception types extends another, Java
			// requires the subclass clause to stay above its superclass, so any reordering of this
			// list must keep that.
			TWGRas.error(2147483648L, "VSDOperatingSystem.getInfo(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd, 
					e,
					ccd.getCallerLocale(), 
					"CbCProviderException",
					jiphelpkey,
					"DNZZVU023E");
			return;
		}

		// Reached only when getInformation returned without throwing; the result must be
		// serializable to travel back in the command, otherwise DNZZVU040E is written instead of
		// the output.
		try{
			cmd.AddObjectAsOutputParm(guestOSInfo);
		}catch(NotSerializableException e){
			// This log call builds the exception into the message text with a trailing newline
			// rather than passing it as a separate argument as the other error logs do.
			TWGRas.error(2147483648L, 
					"VSDOperatingSystem.getInfo(Command): " + e + "\n");
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, 
					ccd.getCallerLocale(), 
					"NotSerializableException",
					jiphelpkey,
					"DNZZVU040E");
			return;
		}

		// Exit trace written only on the successful path.
		TWGRas.exit(2147483648L, "VSDOperatingSystem.getInfo(Command)");
	}



	/**
	 * Saves modified information of a guest operating system.
	 * 
	 * The method arguments must be passed in as the following order:
	 *		commonCommandData(CommonCommandData)
	 *		GuestOSInformation(GuestOSInformation)
	 *
	 * On success the updated GuestOSInformation is added to the output parameters;
	 * on error an error message is added to the command instead.
	 *  
	 * @param cmd
	 */
	public static void save(Command cmd){

		// Follows the same steps as getInfo, but the argument at index 3 is a whole
		// GuestOSInformation rather than a reference, and the output is the object the service
		// returns after the change.
		TWGRas.entry(2147483648L, "VSDOperatingSystem.save(Command)");

		// Help key sent with each error message from this method.
		String jiphelpkey = "VSDZvmGuestOS.save";

		/* Read input parms from caller. */
		CommonCommandData ccd = null;
		// Holds first the caller's edited information and then, after modifyInformation, the
		// returned object; because the same variable carries both, on success the output is the
		// service's result, not the input.
		GuestOSInformation zvmGuestOSInfo = null;

		/* Get CommandCommonData */
		ccd = VSDccdUtil.extractCCD(cmd, jiphelpkey,"DNZZVU051E","DNZZVU052E","DNZZVU053E");

		/* Get command specific input parms */
		try{
			// Only one argument follows the common data; it is cast straight to
			// GuestOSInformation, so another type throws ClassCastException, which is not caught
			// here.
			zvmGuestOSInfo = (GuestOSInformation)cmd.GetObjectFromInputParm(3);

		}catch(ObjectStreamException e){
			// save's message block starts at DNZZVU051E; its stream and class-loading errors use
			// 075E and 076E and its serialization error uses 074E.
			TWGRas.error(2147483648L, "VSDOperatingSystem.save(Command):", e);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, 
					ccd.getCallerLocale(), 
					"ObjectStreamException",
					jiphelpkey,
					"DNZZVU075E");
			return;
		}catch(ClassNotFoundException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.save(Command):", e);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, 
					ccd.getCallerLocale(), 
					"ClassNotFoundException",
					jiphelpkey,
					"DNZZVU076E");
			return;
		}

		/* Invoke Cbc Service */
		try{
			// modifyInformation takes the edited information and its return value replaces the
			// local reference, which is what gets serialized below.
			zvmGuestOSInfo = ZvmGuestOS.modifyInformation(ccd, zvmGuestOSInfo);
		} catch(ConnectCIMOMException e){
			// Connection failure maps to DNZZVU054E, the same offset that getInfo uses for 004E.
			TWGRas.error(2147483648L, "VSDOperatingSystem.save(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"ConnectCIMOMException",
					jiphelpkey,
					"DNZZVU054E");
			return;
		}catch(CloseCIMOMException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.save(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"CloseCIMOMException",
					jiphelpkey,
					"DNZZVU055E");
			return;
		}catch(ParameterException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.save(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"ParameterException",
					jiphelpkey,
					"DNZZVU056E");
			return;
		}catch(InstanceDoesNotExistException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.save(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"InstanceDoesNotExistException",
					jiphelpkey,
					"DNZZVU057E");
			return;
		}catch(TimeoutException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.save(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"TimeoutException",
					jiphelpkey,
					"DNZZVU058E");
			return;
		}catch(ClassDoesNotExistException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.save(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"ClassDoesNotExistException",
					jiphelpkey,
					"DNZZVU059E");
			return;
		}catch(NotSupportedException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.save(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"NotSupportedException",
					jiphelpkey,
					"DNZZVU060E");
			return;
		}catch(UnkownErrorException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.save(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"UnkownErrorException",
					jiphelpkey,
					"DNZZVU061E");
			return;
		}catch(FailedException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.save(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"FailedException",
					jiphelpkey,
					"DNZZVU062E");
			return;
		}catch(UnconvertableVersionException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.save(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"UnconvertableVersionException",
					jiphelpkey,
					"DNZZVU063E");
			return;
		}catch(VersionNotSupported e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.save(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"VersionNotSupported",
					jiphelpkey,
					"DNZZVU064E");
			return;
		}catch(CbCProviderException e){
			// CbCProviderException is written with DNZZVU073E through the CbC-specific writer.
			TWGRas.error(2147483648L, "VSDOperatingSystem.save(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd, 
					e,
					ccd.getCallerLocale(), 
					"CbCProviderException",
					jiphelpkey,
					"DNZZVU073E");
			return;
		}

		try{
			// The object from modifyInformation is added as the single output parameter; if it
			// cannot be serialized, DNZZVU074E is written instead.
			cmd.AddObjectAsOutputParm(zvmGuestOSInfo);
		}catch(NotSerializableException e){
			TWGRas.error(2147483648L, 
					"VSDOperatingSystem.save(Command): " + e + "\n");
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, 
					ccd.getCallerLocale(), 
					"NotSerializableException",
					jiphelpkey,
					"DNZZVU074E");
			return;
		}

		// Exit trace for the successful path only.
		TWGRas.exit(2147483648L, "VSDOperatingSystem.save(Command)");
	}



	/**
	 * Re-registers a guest operating system.
	 * 
	 * The method arguments must be passed in as the following order:
	 *		commonCommandData(CommonCommandData)
	 *		zvmVirtualServerReference(ObjectReference)
	 *		zvmGuestOSReference(ObjectReference)
	 *		zvmGuestOSDescription(String)
	 *		zvmGuestOSType(Integer)
	 *		essentialDisks(ObjectReference[])
	 *		bootDiskReference(ObjectReference)
	 *		networkSettingData(NetworkSettingData)
	 *		networkPortReferences(ObjectReference[])
	 *		networkPortSettingData(NetworkPortSettingData[])
	 *
	 * On success the GuestOSInformation is added to the output parameters;
	 * on error an error message is added to the command instead.
	 *  
	 * @param cmd
	 */
	public static void reRegisterGuestOS(Command cmd){

		// Entry trace; as in the other handlers, error returns skip the matching exit trace.
		TWGRas.entry(2147483648L, "VSDOperatingSystem.reRegisterGuestOS(Command)");

		// Help key passed with each error message for the re-registration operation.
		String jiphelpkey = "VSDZvmGuestOS.reRegisterGuestOS";

		/* Read input parms from caller. */
		CommonCommandData ccd = null;
		// Reference to the virtual server, read from index 3; reregister below takes the guest OS
		// reference first and this one second, the reverse of their input order.
		ObjectReference zvmVirtualServerIN = null;
		ObjectReference zvmGuestOSIN = null;
		String zvmGuestOSDescription = null;
		// Kept as an Integer so that a missing type can be seen as null and replaced by 0 before
		// the call.
		Integer zvmGuestOSType =  null;
		// Disk references from index 7, handed to reregister unchanged.
		ObjectReference[] essentialDisks =  null;
		ObjectReference bootDiskIN =  null;
		NetworkSettingData networkSettingData = null;
		// Port references from index 10 and their setting data from index 11 arrive as two
		// separate arrays and are passed side by side.
		ObjectReference[] networkPorts = null;
		NetworkPortSettingData[] networkPortSettingData = null;

		/* Get CommandCommonData */
		ccd = VSDccdUtil.extractCCD(cmd, jiphelpkey,"DNZZVU101E","DNZZVU102E","DNZZVU103E");

		/* Get command specific input parms */
		try{
			// Nine arguments are read in a fixed order from indices 3 to 11; the first stream or
			// class-loading error stops the whole read with one message, and no later index is
			// read.
			zvmVirtualServerIN = (ObjectReference)cmd.GetObjectFromInputParm(3);
			zvmGuestOSIN = (ObjectReference)cmd.GetObjectFromInputParm(4);
			zvmGuestOSDescription = (String)cmd.GetObjectFromInputParm(5);
			zvmGuestOSType = (Integer)cmd.GetObjectFromInputParm(6);
			essentialDisks = (ObjectReference[])cmd.GetObjectFromInputParm(7);
			bootDiskIN = (ObjectReference)cmd.GetObjectFromInputParm(8);
			networkSettingData = (NetworkSettingData)cmd.GetObjectFromInputParm(9);
			networkPorts = (ObjectReference[])cmd.GetObjectFromInputParm(10);
			// Each cast must match the type the caller serialized at that index; a mismatch throws
			// ClassCastException, which the catch clauses below do not cover.
			networkPortSettingData = (NetworkPortSettingData[])cmd.GetObjectFromInputParm(11);

		}catch(ObjectStreamException e){
			// A stream error while reading any of the nine arguments maps to DNZZVU124E, whichever
			// index caused it.
			TWGRas.error(2147483648L, "VSDOperatingSystem.reRegisterGuestOS(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, 
					ccd.getCallerLocale(), 
					"ObjectStreamException",
					jiphelpkey,
					"DNZZVU124E");
			return;
		}catch(ClassNotFoundException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.reRegisterGuestOS(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, 
					ccd.getCallerLocale(), 
					"ClassNotFoundException",
					jiphelpkey,
					"DNZZVU125E");
			return;
		}

		/* Invoke Cbc Service */
		GuestOSInformation guestOSInfo = null;
		int type = 0; // default when no type was passed
		try{
			// The unboxing is guarded because intValue on a null Integer would throw
			// NullPointerException; for example a passed Integer 3 yields type 3, while an absent
			// type keeps 0 and the service is still called.
			if(zvmGuestOSType != null){
				type = zvmGuestOSType.intValue();
			} 
			// Argument order differs from input order: the guest OS reference comes before the
			// virtual server reference, and the unboxed int replaces the Integer type.
			guestOSInfo = ZvmGuestOS.reregister(ccd, zvmGuestOSIN, zvmVirtualServerIN,
					zvmGuestOSDescription, type,
					essentialDisks, bootDiskIN,
					networkSettingData, networkPorts, 
					networkPortSettingData);
		} catch(ConnectCIMOMException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.reRegisterGuestOS(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"ConnectCIMOMException",
					jiphelpkey,
					"DNZZVU104E");
			return;
		}catch(CloseCIMOMException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.reRegisterGuestOS(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"CloseCIMOMException",
					jiphelpkey,
					"DNZZVU105E");
			return;
		}catch(ParameterException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.reRegisterGuestOS(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"ParameterException",
					jiphelpkey,
					"DNZZVU106E");
			return;
		}catch(InstanceDoesNotExistException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.reRegisterGuestOS(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"InstanceDoesNotExistException",
					jiphelpkey,
					"DNZZVU107E");
			return;
		}catch(TimeoutException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.reRegisterGuestOS(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"TimeoutException",
					jiphelpkey,
					"DNZZVU108E");
			return;
		}catch(ClassDoesNotExistException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.reRegisterGuestOS(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"ClassDoesNotExistException",
					jiphelpkey,
					"DNZZVU109E");
			return;
		}catch(NotSupportedException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.reRegisterGuestOS(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"NotSupportedException",
					jiphelpkey,
					"DNZZVU110E");
			return;
		}catch(UnkownErrorException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.reRegisterGuestOS(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"UnkownErrorException",
					jiphelpkey,
					"DNZZVU111E");
			return;
		}catch(FailedException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.reRegisterGuestOS(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"FailedException",
					jiphelpkey,
					"DNZZVU112E");
			return;
		}catch(UnconvertableVersionException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.reRegisterGuestOS(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"UnconvertableVersionException",
					jiphelpkey,
					"DNZZVU113E");
			return;
		}catch(VersionNotSupported e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.reRegisterGuestOS(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"VersionNotSupported",
					jiphelpkey,
					"DNZZVU114E");
			return;
		}catch(NotSupportedManagedObjectException e){
			// NotSupportedManagedObjectException (115E), OperatingSystemNotSupportedException
			// (120E) and ServiceNotFoundException (122E) are caught here but not in getInfo or
			// save.
			TWGRas.error(2147483648L, "VSDOperatingSystem.reRegisterGuestOS(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"NotSupportedManagedObjectException",
					jiphelpkey,
					"DNZZVU115E");
			return;
		}catch(OperatingSystemNotSupportedException e){
			// An operating system type the service does not accept maps to DNZZVU120E.
			TWGRas.error(2147483648L, "VSDOperatingSystem.reRegisterGuestOS(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"OperatingSystemNotSupportedException",
					jiphelpkey,
					"DNZZVU120E");
			return;
		}catch(ServiceNotFoundException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.reRegisterGuestOS(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"ServiceNotFoundException",
					jiphelpkey,
					"DNZZVU122E");
			return;
		}catch(CbCProviderException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.reRegisterGuestOS(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd, 
					e,
					ccd.getCallerLocale(), 
					"CbCProviderException",
					jiphelpkey,
					"DNZZVU123E");
			return;
		}

		try{
			// On success the GuestOSInformation from reregister is the single output parameter; a
			// serialization failure writes DNZZVU140E instead.
			cmd.AddObjectAsOutputParm(guestOSInfo);
		}catch(NotSerializableException e){
			TWGRas.error(2147483648L, 
					"VSDOperatingSystem.reRegisterGuestOS(Command): " + e + "\n");
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, 
					ccd.getCallerLocale(), 
					"NotSerializableException",
					jiphelpkey,
					"DNZZVU140E");
			return;
		}

		// Exit trace for the successful path only.
		TWGRas.exit(2147483648L, "VSDOperatingSystem.reRegisterGuestOS(Command)");
	}



	/**
	 * Gets the information of all disks of a guest operating system.
	 * 
	 * The method arguments must be passed in as the following order:
	 *		commonCommandData(CommonCommandData)
	 *		zvmGuestOSReference(ObjectReference)
	 *
	 * On success the list of disks (ArrayList) is added to the output parameters;
	 * on error an error message is added to the command instead.
	 *  
	 * @param cmd
	 */
	public static void getListOfDisks(Command cmd){

		// Entry trace for the disk-list request; error returns below skip the exit trace.
		TWGRas.entry(2147483648L, "VSDOperatingSystem.getListOfDisks(Command)");

		// Help key passed with each error message for the disk-list operation.
		String jiphelpkey = "VSDZvmGuestOS.getListOfDisks";

		/* Read input parms from caller. */
		CommonCommandData ccd = null;
		// Reference to the guest OS whose disks are listed, read from index 3 after the common
		// data.
		ObjectReference zvmGuestOSIN = null;

		/* Get CommandCommonData */
		ccd = VSDccdUtil.extractCCD(cmd, jiphelpkey,"DNZZVU151E","DNZZVU152E","DNZZVU153E");

		/* Get command specific input parms */
		try{
			// The only command-specific argument; its ObjectStreamException and
			// ClassNotFoundException map to 174E and 175E.
			zvmGuestOSIN = (ObjectReference)cmd.GetObjectFromInputParm(3);

		}catch(ObjectStreamException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.getListOfDisks(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, 
					ccd.getCallerLocale(), 
					"ObjectStreamException",
					jiphelpkey,
					"DNZZVU174E");
			return;
		}catch(ClassNotFoundException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.getListOfDisks(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, 
					ccd.getCallerLocale(), 
					"ClassNotFoundException",
					jiphelpkey,
					"DNZZVU175E");
			return;
		}

		/* Invoke Cbc Service */
		ArrayList listOfDisks = null;
		// The result is a raw ArrayList; its element type is whatever
		// getInformationOfAllDisksOnGuestOS puts in it, and the list is sent back unchanged.
		try{
			// Returns the information for all disks of the referenced guest OS.
			listOfDisks = ZvmGuestOS.getInformationOfAllDisksOnGuestOS(ccd, zvmGuestOSIN);
		} catch(ConnectCIMOMException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.getListOfDisks(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"ConnectCIMOMException",
					jiphelpkey,
					"DNZZVU154E");
			return;
		}catch(CloseCIMOMException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.getListOfDisks(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"CloseCIMOMException",
					jiphelpkey,
					"DNZZVU155E");
			return;
		}catch(ParameterException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.getListOfDisks(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"ParameterException",
					jiphelpkey,
					"DNZZVU156E");
			return;
		}catch(InstanceDoesNotExistException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.getListOfDisks(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"InstanceDoesNotExistException",
					jiphelpkey,
					"DNZZVU157E");
			return;
		}catch(NotSupportedException e){
			// There is no TimeoutException or ClassDoesNotExistException clause here, so after
			// 157E the next ID is NotSupportedException at 160E; because the method declares no
			// throws clause, any further checked exception the service call declares must get its
			// own catch here or the class will not compile.
			TWGRas.error(2147483648L, "VSDOperatingSystem.getListOfDisks(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"NotSupportedException",
					jiphelpkey,
					"DNZZVU160E");
			return;
		}catch(UnkownErrorException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.getListOfDisks(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"UnkownErrorException",
					jiphelpkey,
					"DNZZVU161E");
			return;
		}catch(FailedException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.getListOfDisks(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"FailedException",
					jiphelpkey,
					"DNZZVU162E");
			return;
		}catch(UnconvertableVersionException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.getListOfDisks(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"UnconvertableVersionException",
					jiphelpkey,
					"DNZZVU163E");
			return;
		}catch(VersionNotSupported e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.getListOfDisks(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"VersionNotSupported",
					jiphelpkey,
					"DNZZVU164E");
			return;
		}catch(CbCProviderException e){
			// CbC provider errors use DNZZVU173E through the CbC-specific writer.
			TWGRas.error(2147483648L, "VSDOperatingSystem.getListOfDisks(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd, 
					e,
					ccd.getCallerLocale(), 
					"CbCProviderException",
					jiphelpkey,
					"DNZZVU173E");
			return;
		}

		try{
			// The list is serialized as one output parameter; if it or its elements cannot be
			// serialized, DNZZVU190E is written instead.
			cmd.AddObjectAsOutputParm(listOfDisks);
		}catch(NotSerializableException e){
			TWGRas.error(2147483648L, 
					"VSDOperatingSystem.getListOfDisks(Command): " + e + "\n");
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, 
					ccd.getCallerLocale(), 
					"NotSerializableException",
					jiphelpkey,
					"DNZZVU190E");
			return;
		}

		// Exit trace for the successful path only.
		TWGRas.exit(2147483648L, "VSDOperatingSystem.getListOfDisks(Command)");
	}




	/**
	 * Creates an operating system template (install image) from a guest operating system.
	 * 
	 * The method arguments must be passed in as the following order:
	 *		commonCommandData(CommonCommandData)
	 *		zvmGuestOSReference(ObjectReference)
	 *		zvmVirtualServerName(String)
	 *		operatingSystemTemplateName(String)
	 *		operatingSystemTemplateDescription(String)
	 *		listOfSharedDisks(ArrayList)
	 *		diskPoolID(String)
	 *
	 * On success the InstallImageInformation is added to the output parameters;
	 * on error an error message is added to the command instead.
	 *  
	 * @param cmd
	 */
	public static void createOperatingSystemTemplate(Command cmd){

		// Entry trace for template creation; every early return below skips the exit trace.
		TWGRas.entry(2147483648L, "VSDOperatingSystem.createOperatingSystemTemplate(Command)");

		// Help key passed with each error message for template creation.
		String jiphelpkey = "VSDZvmGuestOS.createOperatingSystemTemplate";

		/* Read input parms from caller. */
		CommonCommandData ccd = null;
		// Guest OS the template is made from, read from index 3.
		ObjectReference zvmGuestOSIN = null;
		String zvmVirtualServerName = null;
		String operatingSystemTemplateName = null;
		String operatingSystemTemplateDescription = null;
		// Raw ArrayList of shared disks from index 7, passed to create without being inspected
		// here.
		ArrayList listOfSharedDisks = null;
		// Disk pool identifier from index 8, the last argument read.
		String diskPoolID = null;


		/* Get CommandCommonData */
		ccd = VSDccdUtil.extractCCD(cmd, jiphelpkey,"DNZZVU201E","DNZZVU202E","DNZZVU203E");

		/* Get command specific input parms */
		try{
			// Six arguments are read from indices 3 to 8 in this order: guest OS reference,
			// virtual server name, template name, template description, shared disks, disk pool
			// ID.
			zvmGuestOSIN = (ObjectReference)cmd.GetObjectFromInputParm(3);
			zvmVirtualServerName = (String)cmd.GetObjectFromInputParm(4);
			operatingSystemTemplateName = (String)cmd.GetObjectFromInputParm(5);
			operatingSystemTemplateDescription = (String)cmd.GetObjectFromInputParm(6);
			listOfSharedDisks = (ArrayList)cmd.GetObjectFromInputParm(7);
			diskPoolID = (String)cmd.GetObjectFromInputParm(8);

		}catch(ObjectStreamException e){
			// A stream error while reading any of the six arguments maps to DNZZVU224E.
			TWGRas.error(2147483648L, "VSDOperatingSystem.createOperatingSystemTemplate(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, 
					ccd.getCallerLocale(), 
					"ObjectStreamException",
					jiphelpkey,
					"DNZZVU224E");
			return;
		}catch(ClassNotFoundException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.createOperatingSystemTemplate(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, 
					ccd.getCallerLocale(), 
					"ClassNotFoundException",
					jiphelpkey,
					"DNZZVU225E");
			return;
		}

		/* Invoke Cbc Service */
		InstallImageInformation operatingSystemTemplateInfo = null;
		try{
			// create takes the virtual server name after the shared-disk list rather than in its
			// input position right after the guest OS reference; the returned
			// InstallImageInformation describes the new image.
			operatingSystemTemplateInfo = ZvmCbCInstallImage.create(
					ccd,
					zvmGuestOSIN,
					operatingSystemTemplateName,
					operatingSystemTemplateDescription,
					listOfSharedDisks,
					zvmVirtualServerName,
					diskPoolID);
		} catch(ConnectCIMOMException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.createOperatingSystemTemplate(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"ConnectCIMOMException",
					jiphelpkey,
					"DNZZVU204E");
			return;
		}catch(CloseCIMOMException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.createOperatingSystemTemplate(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"CloseCIMOMException",
					jiphelpkey,
					"DNZZVU205E");
			return;
		}catch(ParameterException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.createOperatingSystemTemplate(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"ParameterException",
					jiphelpkey,
					"DNZZVU206E");
			return;
		}catch(InstanceDoesNotExistException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.createOperatingSystemTemplate(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"InstanceDoesNotExistException",
					jiphelpkey,
					"DNZZVU207E");
			return;
		}catch(TimeoutException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.createOperatingSystemTemplate(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"TimeoutException",
					jiphelpkey,
					"DNZZVU208E");
			return;
		}catch(ClassDoesNotExistException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.createOperatingSystemTemplate(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"ClassDoesNotExistException",
					jiphelpkey,
					"DNZZVU209E");
			return;
		}catch(NotSupportedException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.createOperatingSystemTemplate(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"NotSupportedException",
					jiphelpkey,
					"DNZZVU210E");
			return;
		}catch(UnkownErrorException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.createOperatingSystemTemplate(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"UnkownErrorException",
					jiphelpkey,
					"DNZZVU211E");
			return;
		}catch(FailedException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.createOperatingSystemTemplate(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"FailedException",
					jiphelpkey,
					"DNZZVU212E");
			return;
		}catch(UnconvertableVersionException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.createOperatingSystemTemplate(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"UnconvertableVersionException",
					jiphelpkey,
					"DNZZVU213E");
			return;
		}catch(VersionNotSupported e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.createOperatingSystemTemplate(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"VersionNotSupported",
					jiphelpkey,
					"DNZZVU214E");
			return;
		}catch(NotSupportedManagedObjectException e){
			// NotSupportedManagedObjectException (215E) and ServiceNotFoundException (222E) are
			// caught here, while OperatingSystemNotSupportedException has no clause in this
			// method.
			TWGRas.error(2147483648L, "VSDOperatingSystem.createOperatingSystemTemplate(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"NotSupportedManagedObjectException",
					jiphelpkey,
					"DNZZVU215E");
			return;
		}catch(ServiceNotFoundException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.createOperatingSystemTemplate(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"ServiceNotFoundException",
					jiphelpkey,
					"DNZZVU222E");
			return;
		}catch(CbCProviderException e){
			// CbC provider errors use DNZZVU223E through the CbC-specific writer.
			TWGRas.error(2147483648L, "VSDOperatingSystem.createOperatingSystemTemplate(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd, 
					e,
					ccd.getCallerLocale(), 
					"CbCProviderException",
					jiphelpkey,
					"DNZZVU223E");
			return;
		}

		try{
			// On success the InstallImageInformation is the single output parameter; a
			// serialization failure writes DNZZVU240E instead.
			cmd.AddObjectAsOutputParm(operatingSystemTemplateInfo);
		}catch(NotSerializableException e){
			TWGRas.error(2147483648L, 
					"VSDOperatingSystem.createOperatingSystemTemplate(Command): " + e + "\n");
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, 
					ccd.getCallerLocale(), 
					"NotSerializableException",
					jiphelpkey,
					"DNZZVU240E");
			return;
		}

		// Exit trace for the successful path only.
		TWGRas.exit(2147483648L, "VSDOperatingSystem.createOperatingSystemTemplate(Command)");
	}


	/**
	 * Deregisters a guest operating system.
	 * 
	 * The method arguments must be passed in as the following order:
	 *		commonCommandData(CommonCommandData)
	 *		zvmGuestOSReference(ObjectReference)
	 *
	 * No output parameter is added on success;
	 * on error an error message is added to the command.
	 *  
	 * @param cmd
	 */

	public static void deRegisterGuestOS(Command cmd){

		// Entry trace for deregistration; error returns below skip the exit trace.
		TWGRas.entry(2147483648L, "VSDOperatingSystem.deRegisterGuestOS(Command)");

		// Help key passed with each error message for deregistration.
		String jiphelpkey = "VSDZvmGuestOS.deRegisterGuestOS";

		/* Read input parms from caller. */
		CommonCommandData ccd = null;
		// Reference to the guest OS to deregister, read from index 3 after the common data.
		ObjectReference zvmGuestOSIN = null;

		/* Get CommandCommonData */
		ccd = VSDccdUtil.extractCCD(cmd, jiphelpkey,"DNZZVU251E","DNZZVU252E","DNZZVU253E");

		/* Get command specific input parms */
		try{
			// The only command-specific argument; its ObjectStreamException and
			// ClassNotFoundException map to 274E and 275E.
			zvmGuestOSIN = (ObjectReference)cmd.GetObjectFromInputParm(3);

		}catch(ObjectStreamException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.deRegisterGuestOS(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, 
					ccd.getCallerLocale(), 
					"ObjectStreamException",
					jiphelpkey,
					"DNZZVU274E");
			return;
		}catch(ClassNotFoundException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.deRegisterGuestOS(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, 
					ccd.getCallerLocale(), 
					"ClassNotFoundException",
					jiphelpkey,
					"DNZZVU275E");
			return;
		}

		/* Invoke Cbc Service */
		try{
			// deregister returns no value, so unlike the other service calls nothing is added to
			// the output; on success the command gets no output parameter at all.
			ZvmGuestOS.deregister(ccd, zvmGuestOSIN);
		} catch(ConnectCIMOMException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.deRegisterGuestOS(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"ConnectCIMOMException",
					jiphelpkey,
					"DNZZVU254E");
			return;
		}catch(CloseCIMOMException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.deRegisterGuestOS(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"CloseCIMOMException",
					jiphelpkey,
					"DNZZVU255E");
			return;
		}catch(InstanceDoesNotExistException e){
			// There are no ParameterException or TimeoutException clauses here;
			// InstanceDoesNotExistException keeps its usual offset as 257E even though 256E does
			// not appear.
			TWGRas.error(2147483648L, "VSDOperatingSystem.deRegisterGuestOS(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"InstanceDoesNotExistException",
					jiphelpkey,
					"DNZZVU257E");
			return;
		}catch(ClassDoesNotExistException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.deRegisterGuestOS(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"ClassDoesNotExistException",
					jiphelpkey,
					"DNZZVU259E");
			return;
		}catch(NotSupportedException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.deRegisterGuestOS(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"NotSupportedException",
					jiphelpkey,
					"DNZZVU260E");
			return;
		}catch(UnkownErrorException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.deRegisterGuestOS(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"UnkownErrorException",
					jiphelpkey,
					"DNZZVU261E");
			return;
		}catch(FailedException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.deRegisterGuestOS(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"FailedException",
					jiphelpkey,
					"DNZZVU262E");
			return;
		}catch(UnconvertableVersionException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.deRegisterGuestOS(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"UnconvertableVersionException",
					jiphelpkey,
					"DNZZVU263E");
			return;
		}catch(VersionNotSupported e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.deRegisterGuestOS(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"VersionNotSupported",
					jiphelpkey,
					"DNZZVU264E");
			return;
		}catch(NotSupportedManagedObjectException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.deRegisterGuestOS(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"NotSupportedManagedObjectException",
					jiphelpkey,
					"DNZZVU265E");
			return;
		}catch(ServiceNotFoundException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.deRegisterGuestOS(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(
					cmd, 
					e,
					ccd.getCallerLocale(),
					"ServiceNotFoundException",
					jiphelpkey,
					"DNZZVU272E");
			return;
		}catch(CbCProviderException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.deRegisterGuestOS(Command):",
					e);
			// CbC provider errors use DNZZVU273E through the CbC-specific writer.
			VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd, 
					e,
					ccd.getCallerLocale(), 
					"CbCProviderException",
					jiphelpkey,
					"DNZZVU273E");
			return;
		}

		// Exit trace, reached only when deregister returned without throwing.
		TWGRas.exit(2147483648L, "VSDOperatingSystem.deRegisterGuestOS(Command)");
	}

	/**
	 * Reads the console locale, console version, managed object ID and guest OS
	 * reference, and looks up the managed object of the given ID. If no ID was
	 * passed, an error message is added to the command.
	 * @param cmd
	 */
	public static void delete(Command cmd) {
		// Entry trace; the early returns below skip the exit trace.
		TWGRas.entry(2147483648L, "VSDOperatingSystem.delete(Command)");
		
		// Help key passed with each error message written by delete.
		String jiphelpkey = "VSDZvmGuestOS.delete";
		// Unlike the other handlers, delete reads the first three parameters itself instead of
		// calling extractCCD, so it holds a plain Locale rather than common data, and its messages
		// use that locale.
		Locale consoleLocale = null;
		String consoleVersion = null;
		// Long wrapper, so that a missing ID shows up as null and is reported below instead of
		// failing on unboxing.
		Long managedObjectID = null;
		ObjectReference zvmGuestOSIN = null;
		ZvmManagedObject zVMSystemMO = null;
		
		// Reads indices 0 to 3 in order: locale, console version, managed object ID and guest OS
		// reference; the first stream or class-loading error stops the read.
		try{
			consoleLocale = (Locale)cmd.GetObjectFromInputParm(0);
			consoleVersion = (String)cmd.GetObjectFromInputParm(1);
			managedObjectID = (Long)cmd.GetObjectFromInputParm(2);
			zvmGuestOSIN = (ObjectReference)cmd.GetObjectFromInputParm(3);
			
		}catch(ObjectStreamException e){
			// A stream error while reading any of the four arguments maps to DNZZVU301E, the start
			// of this method's block.
			TWGRas.error(2147483648L, "VSDOperatingSystem.delete(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, 
					consoleLocale, 
					"ObjectStreamException",
					jiphelpkey,
					"DNZZVU301E");
			return ;
		}catch(ClassNotFoundException e){
			TWGRas.error(2147483648L, "VSDOperatingSystem.delete(Command):",
					e);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, 
					consoleLocale, 
					"ClassNotFoundException",
					jiphelpkey,
					"DNZZVU302E");
			return;
		}
		
		// A non-null ID is converted by TWGPersistentObject.toPersistID from its long form into
		// the int persistent ID that getManagedObjectByID expects.
		if (managedObjectID != null) {
			int pid = TWGPersistentObject.toPersistID(managedObjectID.longValue());
			// The found object is cast to ZvmManagedObject; an object of another managed type
			// would throw ClassCastException, which is not caught here.
			zVMSystemMO= (ZvmManagedObject) TWGManagedObject
			.getManagedObjectByID(pid);
		} else {
			// Without an ID there is nothing to look up, so the method logs, writes DNZZVU303E and
			// returns.
			TWGRas.error(2147483648L, "VSDOperatingSystem.delete(Command): " +
			"Invalid Managed Object ID");
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd,
				consoleLocale,
				"InvalidManagedObjectID",
				jiphelpkey,
				"DNZZVU303E");
			return;
		}
		
		// Exit trace, reached only after the managed object lookup.
		TWGRas.exit(2147483648L, "VSDOperatingSystem.delete(Command)");
	}
}

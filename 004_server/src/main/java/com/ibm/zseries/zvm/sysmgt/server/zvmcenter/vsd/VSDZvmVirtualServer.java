/*
 * Serves virtual-server commands by reading a Command's serialized input parameters, making a call
 * on ZvmContainer, ZvmGuestOS or ZvmCbCInstallImage, and writing any result back to the same
 * Command as its output parameter. Every method is static and the class has no fields, so calls
 * share nothing beyond what each Command carries. Each method runs the same path: it traces entry,
 * builds a CommonCommandData from the command, reads inputs by index starting at 3, makes the
 * service call, adds the output and traces exit. Each caught failure is traced, turned into a
 * localized message on the Command, and ends the method at once, with no output and no exit trace.
 * Only delete chains service calls: it reads the status, may deactivate the server, and then
 * deletes it.
 */
package com.ibm.zseries.zvm.sysmgt.server.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.GuestOSInformation;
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
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.ZvmContainer;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.ZvmGuestOS;
import com.ibm.zseries.zvm.sysmgt.server.zvmcenter.VSDccdUtil;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.log.TWGRas;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.ArrayList;

/**
 * All twelve public methods are static and return void, so a caller learns the outcome only by
 * inspecting the Command afterwards. The outcome is either an added output parameter, an added
 * error message, or, for the methods that produce no output, simply no error.
 */
public class VSDZvmVirtualServer {
	/**
	 * Reads a virtual server reference from input index 3, asks ZvmContainer.getInformation for
	 * its ContainerInformation, and adds that object as the Command's output. A failed input read
	 * means the service is never called. A service exception means no output is added. A failure
	 * to add the output leaves an error message in place of the information. Every error ID here
	 * falls between DNZZVT001E and DNZZVT040E, and no other method in the class uses any of them.
	 */
	public static void getInfo(Command cmd) {
		// Every TWGRas call in this class passes the same trace constant. This entry trace gets
		// its matching exit trace only on the success path, because every catch block below
		// returns before reaching the end.
		TWGRas.entry(2147483648L,
				"VSDZvmVirtualServer.getInfo(Command)");

		// The key labels every error message this method writes and is also handed to extractCCD.
		// Renaming it changes how all of this method's errors are identified.
		final String methodKey = "VSDZvmVirtualServer.getInfo";
		// The three IDs passed to extractCCD appear nowhere else in this method. The returned ccd
		// supplies the caller locale for every later error message and is handed unchanged to the
		// service call.
		final CommonCommandData ccd = VSDccdUtil.extractCCD(cmd, methodKey,
				"DNZZVT001E", "DNZZVT002E", "DNZZVT003E");

		// Index 3 holds the first input in every method of this class. Where a method reads more
		// inputs, their indexes continue upward from 3 with no gaps.
		final Integer PARM_ZVMVIRTUALSERVERIN = new Integer(3);

		// extract the input parameters
		// :IN parameter
		ObjectReference zvmVirtualServerIN = null;
		// Failures while deserializing an input go to addErrorMessage, which is given no exception
		// object. Failures from the service layer further down go to writers that do receive the
		// exception.
		try {
			// The value is cast to ObjectReference. Only stream and class-loading failures during
			// the read are caught by the two handlers below.
			zvmVirtualServerIN = (ObjectReference) cmd
					.GetObjectFromInputParm(PARM_ZVMVIRTUALSERVERIN.intValue());
		} catch (ObjectStreamException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getInfo(Command):", ex);
			// Offsets 24 and 25 from the start of each method's ID range report these two read
			// failures. That gives 024/025 here, 074/075 in save, 124/125 in delete and so on;
			// registerGuestOS is the exception and uses 325 and 326.
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "ObjectStreamException", methodKey,
					"DNZZVT024E");
			// Returning here skips the service call, so the Command carries only the error message
			// and no output parameter.
			return;
		} catch (ClassNotFoundException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getInfo(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "ClassNotFoundException", methodKey,
					"DNZZVT025E");
			return;
		}

		// This variable stays null only on paths that return early, so it always holds the service
		// result by the time the output step reads it.
		ContainerInformation zvmVirtualServerInfo = null;
		try {
			// This one call is the whole source of the information. Its result goes into the
			// Command as returned, with no checks or changes made in this method.
			zvmVirtualServerInfo = com.ibm.zseries.zvm.sysmgt.server.vsdservice.ZvmContainer
					.getInformation(ccd, zvmVirtualServerIN);
		} catch (ConnectCIMOMException ex) {
			// Each handler traces the method label together with the exception before writing the
			// message. The trace therefore keeps the exception object while the Command receives a
			// localized ID.
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getInfo(Command):", ex);
			// From here on, each catch maps one exception type to one ID, at the same offset in
			// every method. For example, a connect failure is 004 here, 054 in save, 104 in delete
			// and 154 in getStatus.
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ConnectCIMOMException",
					methodKey, "DNZZVT004E");
			return;
		} catch (CloseCIMOMException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getInfo(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "CloseCIMOMException",
					methodKey, "DNZZVT005E");
			return;
		} catch (ParameterException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getInfo(Command):", ex);
			// ParameterException thrown by getInformation is reported as DNZZVT006E. The parameter
			// read from index 3 has already deserialized successfully by this point.
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ParameterException",
					methodKey, "DNZZVT006E");
			return;
		} catch (InstanceDoesNotExistException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getInfo(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "InstanceDoesNotExistException",
					methodKey, "DNZZVT007E");
			return;
		} catch (TimeoutException ex) {
			// TimeoutException uses offset 8, so the same exception type keeps the same offset
			// wherever a method handles it.
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getInfo(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "TimeoutException", methodKey,
					"DNZZVT008E");
			return;
		} catch (ClassDoesNotExistException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getInfo(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ClassDoesNotExistException",
					methodKey, "DNZZVT009E");
			return;
		} catch (NotSupportedException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getInfo(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "NotSupportedException",
					methodKey, "DNZZVT010E");
			return;
		} catch (UnkownErrorException ex) {
			// UnkownErrorException is matched by its name exactly as declared. The text passed
			// alongside it repeats that spelling, so a search on either form finds both the catch
			// and the message.
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getInfo(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "UnkownErrorException",
					methodKey, "DNZZVT011E");
			return;
		} catch (FailedException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getInfo(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "FailedException", methodKey,
					"DNZZVT012E");
			return;
		} catch (UnconvertableVersionException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getInfo(Command):", ex);
			// Handlers are independent: each writes exactly one message and returns. Adding a new
			// exception type therefore means adding one more catch with its own ID and return.
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "UnconvertableVersionException",
					methodKey, "DNZZVT013E");
			return;
		} catch (VersionNotSupported ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getInfo(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "VersionNotSupported",
					methodKey, "DNZZVT014E");
			return;
		} catch (CbCProviderException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getInfo(Command):", ex);
			// CbCProviderException goes to addCbCProviderErrorMessage instead of the generic
			// service-layer writer. Every method here catches it last and gives it offset 23 in
			// its range.
			VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd, ex,
					ccd.getCallerLocale(), "CbCProviderException", methodKey,
					"DNZZVT023E");
			return;
		}

		// insert the output value to cmd
		try {
			// :OUT virtual server information
			cmd.AddObjectAsOutputParm(zvmVirtualServerInfo);
		} catch (NotSerializableException ex) {
			// Adding the output can throw NotSerializableException. When it does, the caller
			// receives DNZZVT040E instead of the information, and no exit trace is written.
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getInfo(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "NotSerializableException", methodKey,
					"DNZZVT040E");
			return;
		}

		// This line is reached only when the input was read, getInformation returned, and the
		// output was added.
		TWGRas.exit(2147483648L,
				"VSDZvmVirtualServer.getInfo(Command)");
		return;
	}

	/**
	 * Reads a ContainerInformation object (not a reference) from index 3, passes it to
	 * ZvmContainer.modifyInformation, and adds whatever that call returns as the output. The
	 * output is therefore the object the service returned, which need not be the one the caller
	 * sent. Error IDs stay within DNZZVT051E to DNZZVT090E.
	 */
	public static void save(Command cmd) {
		TWGRas.entry(2147483648L,
				"VSDZvmVirtualServer.save(Command)");

		// Labels every message written by save, alongside IDs that differ from getInfo's even for
		// the same exception types.
		final String methodKey = "VSDZvmVirtualServer.save";
		// The extraction IDs DNZZVT051E to DNZZVT053E appear only in this call.
		final CommonCommandData ccd = VSDccdUtil.extractCCD(cmd, methodKey,
				"DNZZVT051E", "DNZZVT052E", "DNZZVT053E");

		// In this method index 3 carries a full ContainerInformation. Every other method in the
		// class puts an ObjectReference at that position.
		final Integer PARM_ZVMVIRTUALSERVERIN = new Integer(3);

		// extract the input parameters
		// :IN ContainerInformation
		ContainerInformation zvmVirtualServerInfo = null;
		try {
			// If this read fails, modifyInformation is never reached, so the method makes no
			// service call at all.
			zvmVirtualServerInfo = (ContainerInformation) cmd
					.GetObjectFromInputParm(PARM_ZVMVIRTUALSERVERIN.intValue());
		} catch (ObjectStreamException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.save(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "ObjectStreamException", methodKey,
					"DNZZVT074E");
			return;
		} catch (ClassNotFoundException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.save(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "ClassNotFoundException", methodKey,
					"DNZZVT075E");
			return;
		}

		try {
			// The returned object overwrites the variable that held the input. On success, that
			// returned object is exactly what gets serialized as the output below.
			zvmVirtualServerInfo = com.ibm.zseries.zvm.sysmgt.server.vsdservice.ZvmContainer
					.modifyInformation(ccd, zvmVirtualServerInfo);
		} catch (ConnectCIMOMException ex) {
			// A connection failure is reported as DNZZVT054E, the counterpart of getInfo's
			// DNZZVT004E.
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.save(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ConnectCIMOMException",
					methodKey, "DNZZVT054E");
			return;
		} catch (CloseCIMOMException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.save(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "CloseCIMOMException",
					methodKey, "DNZZVT055E");
			return;
		} catch (ParameterException ex) {
			// ParameterException can only come from modifyInformation here, since it is the sole
			// call in this try block. It is reported as DNZZVT056E.
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.save(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ParameterException", methodKey,
					"DNZZVT056E");
			return;
		} catch (InstanceDoesNotExistException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.save(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "InstanceDoesNotExistException",
					methodKey, "DNZZVT057E");
			return;
		} catch (TimeoutException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.save(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "TimeoutException", methodKey,
					"DNZZVT058E");
			return;
		} catch (ClassDoesNotExistException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.save(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ClassDoesNotExistException",
					methodKey, "DNZZVT059E");
			return;
		} catch (NotSupportedException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.save(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "NotSupportedException",
					methodKey, "DNZZVT060E");
			return;
		} catch (UnkownErrorException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.save(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "UnkownErrorException",
					methodKey, "DNZZVT061E");
			return;
		} catch (FailedException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.save(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "FailedException", methodKey,
					"DNZZVT062E");
			return;
		} catch (UnconvertableVersionException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.save(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "UnconvertableVersionException",
					methodKey, "DNZZVT063E");
			return;
		} catch (VersionNotSupported ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.save(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "VersionNotSupported",
					methodKey, "DNZZVT064E");
			return;
		} catch (CbCProviderException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.save(Command):", ex);
			// The CbC provider failure uses DNZZVT073E and goes through the provider-specific
			// writer, as in every other method.
			VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd, ex,
					ccd.getCallerLocale(), "CbCProviderException", methodKey,
					"DNZZVT073E");
			return;
		}
		// insert the output value to cmd
		try {
			// Serializes the object returned by modifyInformation, not the one the caller sent in.
			cmd.AddObjectAsOutputParm(zvmVirtualServerInfo);
		} catch (NotSerializableException ex) {
			// DNZZVT090E is written after modifyInformation has already returned. Whatever that
			// call did is not undone here, even though the caller receives an error.
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.save(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "NotSerializableException", methodKey,
					"DNZZVT090E");
			return;
		}

		// The exit trace is written only after the updated object has been placed in the Command.
		TWGRas.exit(2147483648L,
				"VSDZvmVirtualServer.save(Command)");
		return;
	}

	/**
	 * Removes a virtual server in up to three steps: it reads the status, deactivates the server
	 * if that status is true, and then deletes it. No output parameter is added, so success shows
	 * only as the absence of an error message on the Command. All three calls share one try block,
	 * so an exception from any of them stops the sequence. Error IDs stay within DNZZVT101E to
	 * DNZZVT125E.
	 */
	public static void delete(Command cmd) {
		TWGRas.entry(2147483648L,
				"VSDZvmVirtualServer.delete(Command)");

		final String methodKey = "VSDZvmVirtualServer.delete";
		final CommonCommandData ccd = VSDccdUtil.extractCCD(cmd, methodKey,
				"DNZZVT101E", "DNZZVT102E", "DNZZVT103E");

		// Index 3 is the only input; it names the server to remove.
		final Integer PARM_ZVMVIRTUALSERVERIN = new Integer(3);

		// extract the input parameters
		// :IN parameter
		ObjectReference zvmVirtualServerIN = null;
		try {
			// If this read fails, nothing has been queried or changed, because the status call
			// comes afterwards.
			zvmVirtualServerIN = (ObjectReference) cmd
					.GetObjectFromInputParm(PARM_ZVMVIRTUALSERVERIN.intValue());
		} catch (ObjectStreamException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.delete(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "ObjectStreamException", methodKey,
					"DNZZVT124E");
			return;
		} catch (ClassNotFoundException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.delete(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "ClassNotFoundException", methodKey,
					"DNZZVT125E");
			return;
		}

		// Status, deactivation and deletion run in this order inside one try block. If
		// deactivation throws, delete is never called, and the server stays in whatever state the
		// failed deactivation left it.
		try {
			// Get the status of this Container
			boolean status = ZvmContainer.getStatus(ccd, zvmVirtualServerIN);

			// if activated, then deactivate it first
			if (status) {
				// Passes 0 as the third argument. deactivateZvmTimeout fills the same slot from
				// the caller's input, but here the value is fixed and not read from the Command.
				ZvmContainer.deactivate(ccd, zvmVirtualServerIN, new Integer(0));
			}
			// at this point, the Container was successfully deactivated
			// delete the Container
			ZvmContainer.delete(ccd, zvmVirtualServerIN);

		} catch (ConnectCIMOMException ex) {
			// One catch covers a connect failure from any of the three calls, so DNZZVT104E does
			// not say which step failed.
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.delete(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ConnectCIMOMException",
					methodKey, "DNZZVT104E");
			return;
		} catch (CloseCIMOMException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.delete(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "CloseCIMOMException",
					methodKey, "DNZZVT105E");
			return;
		} catch (ParameterException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.delete(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ParameterException", methodKey,
					"DNZZVT106E");
			return;
		} catch (InstanceDoesNotExistException ex) {
			// InstanceDoesNotExistException may come from the status query, the deactivation or
			// the deletion. All three cases end up as DNZZVT107E.
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.delete(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "InstanceDoesNotExistException",
					methodKey, "DNZZVT107E");
			return;
		} catch (TimeoutException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.delete(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "TimeoutException", methodKey,
					"DNZZVT108E");
			return;
		} catch (ClassDoesNotExistException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.delete(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ClassDoesNotExistException",
					methodKey, "DNZZVT109E");
			return;
		} catch (NotSupportedException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.delete(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "NotSupportedException",
					methodKey, "DNZZVT110E");
			return;
		} catch (UnkownErrorException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.delete(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "UnkownErrorException",
					methodKey, "DNZZVT111E");
			return;
		} catch (FailedException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.delete(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "FailedException", methodKey,
					"DNZZVT112E");
			return;
		} catch (UnconvertableVersionException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.delete(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "UnconvertableVersionException",
					methodKey, "DNZZVT113E");
			return;
		} catch (VersionNotSupported ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.delete(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "VersionNotSupported",
					methodKey, "DNZZVT114E");
			return;
		} catch (NotSupportedManagedObjectException ex) {
			// Like the other methods that change server state, delete also handles
			// NotSupportedManagedObjectException and ServiceNotFoundException. getInfo, save,
			// getStatus and the three list methods do not.
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.delete(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(),
					"NotSupportedManagedObjectException", methodKey,
					"DNZZVT115E");
			return;
		} catch (ServiceNotFoundException ex) {
			// ServiceNotFoundException maps to DNZZVT122E, the same offset activate, deactivate
			// and createGuestOS use for it.
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.delete(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ServiceNotFoundException",
					methodKey, "DNZZVT122E");
			return;
		} catch (CbCProviderException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.delete(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd, ex,
					ccd.getCallerLocale(), "CbCProviderException", methodKey,
					"DNZZVT123E");
			return;
		}

		// The exit trace marks a completed deletion; no output parameter precedes it.
		TWGRas.exit(2147483648L,
				"VSDZvmVirtualServer.delete(Command)");
		return;
	}

	/**
	 * Reports a server's status by asking ZvmContainer.getStatus and returning the boolean as a
	 * Boolean output. This is the same value delete tests before deciding to deactivate. The
	 * method makes no change to the server. It handles the same service exceptions as getInfo
	 * apart from NotSupportedException. Error IDs lie between DNZZVT151E and DNZZVT190E.
	 */
	public static void getStatus(Command cmd) {
		TWGRas.entry(2147483648L,
				"VSDZvmVirtualServer.getStatus(Command)");

		final String methodKey = "VSDZvmVirtualServer.getStatus";
		final CommonCommandData ccd = VSDccdUtil.extractCCD(cmd, methodKey,
				"DNZZVT151E", "DNZZVT152E", "DNZZVT153E");

		// The server reference is again the single input at index 3.
		final Integer PARM_ZVMVIRTUALSERVERIN = new Integer(3);

		// extract the input parameters
		// :IN parameter
		ObjectReference zvmVirtualServerIN = null;
		try {
			// A read failure here returns before any status query is made.
			zvmVirtualServerIN = (ObjectReference) cmd
					.GetObjectFromInputParm(PARM_ZVMVIRTUALSERVERIN.intValue());
		} catch (ObjectStreamException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getStatus(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "ObjectStreamException", methodKey,
					"DNZZVT174E");
			return;
		} catch (ClassNotFoundException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getStatus(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "ClassNotFoundException", methodKey,
					"DNZZVT175E");
			return;
		}

		// Declared without an initial value. The compiler accepts its later use because every
		// catch below returns, so the variable is definitely assigned when the output step runs.
		boolean zvmVirtualServerState;
		// A read-only query; nothing on the server is changed whether it succeeds or fails.
		try {
			// Get the status of this Container
			zvmVirtualServerState = ZvmContainer
					.getStatus(ccd, zvmVirtualServerIN);
		} catch (ConnectCIMOMException ex) {
			// Connection failure during the status query is reported as DNZZVT154E.
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getStatus(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ConnectCIMOMException",
					methodKey, "DNZZVT154E");
			return;
		} catch (CloseCIMOMException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getStatus(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "CloseCIMOMException",
					methodKey, "DNZZVT155E");
			return;
		} catch (ParameterException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getStatus(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ParameterException", methodKey,
					"DNZZVT156E");
			return;
		} catch (InstanceDoesNotExistException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getStatus(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "InstanceDoesNotExistException",
					methodKey, "DNZZVT157E");
			return;
		} catch (TimeoutException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getStatus(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "TimeoutException", methodKey,
					"DNZZVT158E");
			return;
		} catch (ClassDoesNotExistException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getStatus(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ClassDoesNotExistException",
					methodKey, "DNZZVT159E");
			return;
		} catch (UnkownErrorException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getStatus(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "UnkownErrorException",
					methodKey, "DNZZVT161E");
			return;
		} catch (FailedException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getStatus(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "FailedException", methodKey,
					"DNZZVT162E");
			return;
		} catch (UnconvertableVersionException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getStatus(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "UnconvertableVersionException",
					methodKey, "DNZZVT163E");
			return;
		} catch (VersionNotSupported ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getStatus(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "VersionNotSupported",
					methodKey, "DNZZVT164E");
			return;
		} catch (CbCProviderException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getStatus(Command):", ex);
			// Provider errors from the status query use DNZZVT173E.
			VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd, ex,
					ccd.getCallerLocale(), "CbCProviderException", methodKey,
					"DNZZVT173E");
			return;
		}

		// insert the output value to cmd
		try {
			// The primitive result is boxed so it can be added as an object output. A value of
			// true is the case in which delete deactivates first.
			cmd.AddObjectAsOutputParm(new Boolean(zvmVirtualServerState));
		} catch (NotSerializableException ex) {
			// Unlike most handlers in this class, this trace folds the exception's text into the
			// message string instead of passing the exception as a separate argument.
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getStatus(Command): " + ex + "\n");
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "NotSerializableException", methodKey,
					"DNZZVT190E");
			return;
		}

		// Exit follows once the Boolean has been added to the Command.
		TWGRas.exit(2147483648L,
				"VSDZvmVirtualServer.getStatus(Command)");
		return;
	}

	/**
	 * Starts a virtual server by passing its reference to ZvmContainer.activate; it adds no output
	 * parameter. Unlike delete, it does not read the status first, so activate is called whatever
	 * state the server is in. Besides the shared exception types, it handles
	 * NotSupportedManagedObjectException and ServiceNotFoundException, but not ParameterException
	 * or TimeoutException. Error IDs run from DNZZVT201E to DNZZVT225E.
	 */
	public static void activate(Command cmd) {
		TWGRas.entry(2147483648L,
				"VSDZvmVirtualServer.activate(Command)");

		final String methodKey = "VSDZvmVirtualServer.activate";
		final CommonCommandData ccd = VSDccdUtil.extractCCD(cmd, methodKey,
				"DNZZVT201E", "DNZZVT202E", "DNZZVT203E");

		// Only one input is read, at index 3.
		final Integer PARM_ZVMVIRTUALSERVERIN = new Integer(3);

		// extract the input parameters
		// :IN parameter
		ObjectReference zvmVirtualServerIN = null;
		try {
			// If this read fails, activate is never called.
			zvmVirtualServerIN = (ObjectReference) cmd
					.GetObjectFromInputParm(PARM_ZVMVIRTUALSERVERIN.intValue());
		} catch (ObjectStreamException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.activate(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "ObjectStreamException", methodKey,
					"DNZZVT224E");
			return;
		} catch (ClassNotFoundException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.activate(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "ClassNotFoundException", methodKey,
					"DNZZVT225E");
			return;
		}

		// The single service call is the whole operation; no output parameter follows it.
		try {
			// Activate this Container
			ZvmContainer.activate(ccd, zvmVirtualServerIN);
		} catch (ConnectCIMOMException ex) {
			// A connect failure during activation becomes DNZZVT204E.
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.activate(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ConnectCIMOMException",
					methodKey, "DNZZVT204E");
			return;
		} catch (CloseCIMOMException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.activate(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "CloseCIMOMException",
					methodKey, "DNZZVT205E");
			return;
		} catch (InstanceDoesNotExistException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.activate(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "InstanceDoesNotExistException",
					methodKey, "DNZZVT207E");
			return;
		} catch (ClassDoesNotExistException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.activate(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ClassDoesNotExistException",
					methodKey, "DNZZVT209E");
			return;
		} catch (NotSupportedException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.activate(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "NotSupportedException",
					methodKey, "DNZZVT210E");
			return;
		} catch (UnkownErrorException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.activate(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "UnkownErrorException",
					methodKey, "DNZZVT211E");
			return;
		} catch (FailedException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.activate(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "FailedException", methodKey,
					"DNZZVT212E");
			return;
		} catch (UnconvertableVersionException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.activate(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "UnconvertableVersionException",
					methodKey, "DNZZVT213E");
			return;
		} catch (VersionNotSupported ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.activate(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "VersionNotSupported",
					methodKey, "DNZZVT214E");
			return;
		} catch (NotSupportedManagedObjectException ex) {
			// NotSupportedManagedObjectException is reported at offset 15 (DNZZVT215E), matching
			// delete's DNZZVT115E.
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.activate(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(),
					"NotSupportedManagedObjectException", methodKey,
					"DNZZVT215E");
			return;
		} catch (ServiceNotFoundException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.activate(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ServiceNotFoundException",
					methodKey, "DNZZVT222E");
			return;
		} catch (CbCProviderException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.activate(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd, ex,
					ccd.getCallerLocale(), "CbCProviderException", methodKey,
					"DNZZVT223E");
			return;
		}

		// The exit trace is written once activate has returned normally.
		TWGRas.exit(2147483648L,
				"VSDZvmVirtualServer.activate(Command)");
		return;
	}

	/**
	 * Stops a virtual server with the two-argument form of ZvmContainer.deactivate. delete and
	 * deactivateZvmTimeout call the three-argument form instead, with 0 or a caller value. Like
	 * activate, this method reads only index 3, adds no output, and handles neither
	 * ParameterException nor TimeoutException. Error IDs run from DNZZVT251E to DNZZVT275E.
	 */
	public static void deactivate(Command cmd) {
		TWGRas.entry(2147483648L,
				"VSDZvmVirtualServer.deactivate(Command)");

		final String methodKey = "VSDZvmVirtualServer.deactivate";
		final CommonCommandData ccd = VSDccdUtil.extractCCD(cmd, methodKey,
				"DNZZVT251E", "DNZZVT252E", "DNZZVT253E");

		// Index 3 is the server to stop.
		final Integer PARM_ZVMVIRTUALSERVERIN = new Integer(3);

		// extract the input parameters
		// :IN parameter
		ObjectReference zvmVirtualServerIN = null;
		try {
			zvmVirtualServerIN = (ObjectReference) cmd
					.GetObjectFromInputParm(PARM_ZVMVIRTUALSERVERIN.intValue());
		} catch (ObjectStreamException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.deactivate(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "ObjectStreamException", methodKey,
					"DNZZVT274E");
			return;
		} catch (ClassNotFoundException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.deactivate(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "ClassNotFoundException", methodKey,
					"DNZZVT275E");
			return;
		}

		// The status is not checked first, so this is called whether or not the server is
		// currently active.
		try {
			// Deactivate this Container
			ZvmContainer.deactivate(ccd, zvmVirtualServerIN);
		} catch (ConnectCIMOMException ex) {
			// A connect failure during deactivation becomes DNZZVT254E.
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.deactivate(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ConnectCIMOMException",
					methodKey, "DNZZVT254E");
			return;
		} catch (CloseCIMOMException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.deactivate(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "CloseCIMOMException",
					methodKey, "DNZZVT255E");
			return;
		} catch (InstanceDoesNotExistException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.deactivate(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "InstanceDoesNotExistException",
					methodKey, "DNZZVT257E");
			return;
		} catch (ClassDoesNotExistException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.deactivate(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ClassDoesNotExistException",
					methodKey, "DNZZVT259E");
			return;
		} catch (NotSupportedException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.deactivate(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "NotSupportedException",
					methodKey, "DNZZVT260E");
			return;
		} catch (UnkownErrorException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.deactivate(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "UnkownErrorException",
					methodKey, "DNZZVT261E");
			return;
		} catch (FailedException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.deactivate(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "FailedException", methodKey,
					"DNZZVT262E");
			return;
		} catch (UnconvertableVersionException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.deactivate(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "UnconvertableVersionException",
					methodKey, "DNZZVT263E");
			return;
		} catch (VersionNotSupported ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.deactivate(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "VersionNotSupported",
					methodKey, "DNZZVT264E");
			return;
		} catch (NotSupportedManagedObjectException ex) {
			// Offset 15 again covers NotSupportedManagedObjectException, here as DNZZVT265E.
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.deactivate(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(),
					"NotSupportedManagedObjectException", methodKey,
					"DNZZVT265E");
			return;
		} catch (ServiceNotFoundException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.deactivate(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ServiceNotFoundException",
					methodKey, "DNZZVT272E");
			return;
		} catch (CbCProviderException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.deactivate(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd, ex,
					ccd.getCallerLocale(), "CbCProviderException", methodKey,
					"DNZZVT273E");
			return;
		}

		// The exit trace is written only after deactivate returned without an exception.
		TWGRas.exit(2147483648L,
				"VSDZvmVirtualServer.deactivate(Command)");
		return;
	}

	/**
	 * Registers a guest operating system on an existing server. It reads eight inputs at indexes 3
	 * to 10, passes them in the same order to ZvmGuestOS.register, and returns the resulting
	 * GuestOSInformation. All reads share one try block, so a failure at any index stops reading
	 * and nothing is registered. A null type becomes 0; every other input is passed exactly as
	 * read, nulls included. Only this method handles OperatingSystemNotSupportedException, and its
	 * read and serialization failures use DNZZVT325E, DNZZVT326E and DNZZVT324E.
	 */
	public static void registerGuestOS(Command cmd) {
		TWGRas.entry(2147483648L,
				"VSDZvmVirtualServer.registerGuestOS(Command)");

		final String methodKey = "VSDZvmVirtualServer.registerGuestOS";
		final CommonCommandData ccd = VSDccdUtil.extractCCD(cmd, methodKey,
				"DNZZVT301E", "DNZZVT302E", "DNZZVT303E");

		// The eight input positions run contiguously from 3 to 10 in the argument order of
		// ZvmGuestOS.register. Inserting a new input therefore means renumbering every later
		// index, both here and wherever the Command is built.
		final Integer PARM_ZVMVIRTUALSERVERIN = new Integer(3); // :IN virtual
																// server
																// reference
		final Integer PARM_RESOURCEDESCRIPTION = new Integer(4); // :IN
																	// description
																	// of this
																	// Guest OS
																	// managed
																	// resource
		final Integer PARM_GUESTOSTYPE = new Integer(5); // :IN Guest OS Type
		// Both disk inputs are references: index 6 holds an array and index 7 a single reference.
		final Integer PARM_ESSENTIALDISKS = new Integer(6); // :IN Essential
															// disks
		final Integer PARM_IMAGEDISK = new Integer(7); // :IN Boot disk
		// Index 8 holds one NetworkSettingData for the image, while indexes 9 and 10 hold arrays
		// for individual ports.
		final Integer PARM_IMAGENETWORKSETTINGDATA = new Integer(8); // :IN Image
																		// network
																		// settings
		final Integer PARM_NETWORKPORTS = new Integer(9); // :IN network ports
															// to attach to
		final Integer PARM_NETWORKPORTSSETTINGDATA = new Integer(10); // :IN
																		// array
																		// of each
																		// port
																		// settings

		// extract the input parameters
		// :IN parameters
		ObjectReference zvmVirtualServerIN = null;
		// Every input starts as null. After the try block, each holds whatever was read, which may
		// itself be null.
		String zvmGuestOSDescription = null;
		// Kept boxed until the register call, where a null value becomes 0.
		Integer zvmGuestOSType = null;
		// The essential disk array is passed on unchanged, so an empty or null array reaches
		// register as such.
		ObjectReference[] essentialDisks = null;
		ObjectReference bootDiskIN = null;
		NetworkSettingData networkSettingData = null;
		ObjectReference[] networkPorts = null;
		// Any pairing between the ports at index 9 and the settings at index 10 is left to
		// register; this method does not compare the two arrays.
		NetworkPortSettingData[] networkPortSettingData = null;

		// A failure ends the reads at that point. For example, a bad object at index 6 means
		// indexes 7 to 10 are never read and register is not called.
		try {
			zvmVirtualServerIN = (ObjectReference) cmd
					.GetObjectFromInputParm(PARM_ZVMVIRTUALSERVERIN.intValue());
			// The description arrives as a String, and the cast is the only handling it gets here.
			zvmGuestOSDescription = (String) cmd
					.GetObjectFromInputParm(PARM_RESOURCEDESCRIPTION
							.intValue());
			zvmGuestOSType = (Integer) cmd
					.GetObjectFromInputParm(PARM_GUESTOSTYPE.intValue());
			essentialDisks = (ObjectReference[]) cmd
					.GetObjectFromInputParm(PARM_ESSENTIALDISKS.intValue());
			bootDiskIN = (ObjectReference) cmd
					.GetObjectFromInputParm(PARM_IMAGEDISK.intValue());
			networkSettingData = (NetworkSettingData) cmd
					.GetObjectFromInputParm(PARM_IMAGENETWORKSETTINGDATA
							.intValue());
			networkPorts = (ObjectReference[]) cmd
					.GetObjectFromInputParm(PARM_NETWORKPORTS.intValue());
			networkPortSettingData = (NetworkPortSettingData[]) cmd
					.GetObjectFromInputParm(PARM_NETWORKPORTSSETTINGDATA
							.intValue());
		} catch (ObjectStreamException ex) {
			// Both read-failure catches cover all eight reads, so neither message says which index
			// failed.
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.registerGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "ObjectStreamException", methodKey,
					"DNZZVT325E");
			return;
		} catch (ClassNotFoundException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.registerGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "ClassNotFoundException", methodKey,
					"DNZZVT326E");
			return;
		}

		// Assigned only by register; every failure path returns before the output step.
		GuestOSInformation guestOSInfo;
		try {
			// With type null the call receives 0; with type 3 it receives 3. All other arguments
			// go through in the order they were read.
			guestOSInfo = ZvmGuestOS.register(ccd, zvmVirtualServerIN,
					zvmGuestOSDescription, zvmGuestOSType == null ? 0
							: zvmGuestOSType.intValue(), essentialDisks,
					bootDiskIN, networkSettingData, networkPorts,
					networkPortSettingData);
		} catch (ConnectCIMOMException ex) {
			// A connect failure during registration is reported as DNZZVT304E.
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.registerGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ConnectCIMOMException",
					methodKey, "DNZZVT304E");
			return;
		} catch (CloseCIMOMException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.registerGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "CloseCIMOMException",
					methodKey, "DNZZVT305E");
			return;
		} catch (ParameterException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.registerGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ParameterException", methodKey,
					"DNZZVT306E");
			return;
		} catch (InstanceDoesNotExistException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.registerGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "InstanceDoesNotExistException",
					methodKey, "DNZZVT307E");
			return;
		} catch (TimeoutException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.registerGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "TimeoutException", methodKey,
					"DNZZVT308E");
			return;
		} catch (ClassDoesNotExistException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.registerGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ClassDoesNotExistException",
					methodKey, "DNZZVT309E");
			return;
		} catch (NotSupportedException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.registerGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "NotSupportedException",
					methodKey, "DNZZVT310E");
			return;
		} catch (UnkownErrorException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.registerGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "UnkownErrorException",
					methodKey, "DNZZVT311E");
			return;
		} catch (FailedException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.registerGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "FailedException", methodKey,
					"DNZZVT312E");
			return;
		} catch (UnconvertableVersionException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.registerGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "UnconvertableVersionException",
					methodKey, "DNZZVT313E");
			return;
		} catch (VersionNotSupported ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.registerGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "VersionNotSupported",
					methodKey, "DNZZVT314E");
			return;
		} catch (NotSupportedManagedObjectException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.registerGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(),
					"NotSupportedManagedObjectException", methodKey,
					"DNZZVT315E");
			return;
		} catch (OperatingSystemNotSupportedException ex) {
			// OperatingSystemNotSupportedException is caught only in this method and maps to
			// DNZZVT320E.
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.registerGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(),
					"OperatingSystemNotSupportedException", methodKey,
					"DNZZVT320E");
			return;
		} catch (ServiceNotFoundException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.registerGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ServiceNotFoundException",
					methodKey, "DNZZVT322E");
			return;
		} catch (CbCProviderException ex) {
			// Provider errors from register use DNZZVT323E.
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.registerGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd, ex,
					ccd.getCallerLocale(), "CbCProviderException", methodKey,
					"DNZZVT323E");
			return;
		}

		// insert the output value to cmd
		try {
			// The GuestOSInformation returned by register is the method's only output.
			cmd.AddObjectAsOutputParm(guestOSInfo); // :OUT guest OS
													// information
		} catch (NotSerializableException ex) {
			// By this point register has already returned, and this method does not undo what it
			// did. The caller still receives DNZZVT324E.
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.registerGuestOS(Command): " + ex
							+ "\n");
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "NotSerializableException", methodKey,
					"DNZZVT324E");
			return;
		}

		// The exit trace is written once the guest OS information is in the Command.
		TWGRas.exit(2147483648L,
				"VSDZvmVirtualServer.registerGuestOS(Command)");
		return;
	}

	/**
	 * Returns, as one ArrayList output, whatever ZvmGuestOS.getNames reports for the server
	 * referenced at index 3. The list is passed on without its elements being inspected, so an
	 * empty list goes out as an empty output. Its handled exceptions match getListOfDisks and
	 * getListOfNetworkPorts. Error IDs run from DNZZVT351E to DNZZVT390E.
	 */
	public static void getListOfGuestOS(Command cmd) {
		TWGRas.entry(2147483648L,
				"VSDZvmVirtualServer.getListOfGuestOS(Command)");

		final String methodKey = "VSDZvmVirtualServer.getListOfGuestOS";
		final CommonCommandData ccd = VSDccdUtil.extractCCD(cmd, methodKey,
				"DNZZVT351E", "DNZZVT352E", "DNZZVT353E");

		// The server reference at index 3 is the only input.
		final Integer PARM_ZVMVIRTUALSERVERIN = new Integer(3);

		// extract the input parameter
		// :IN parameter
		ObjectReference zvmVirtualServerIN = null;
		try {
			zvmVirtualServerIN = (ObjectReference) cmd
					.GetObjectFromInputParm(PARM_ZVMVIRTUALSERVERIN.intValue());
		} catch (ObjectStreamException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "ObjectStreamException", methodKey,
					"DNZZVT374E");
			return;
		} catch (ClassNotFoundException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "ClassNotFoundException", methodKey,
					"DNZZVT375E");
			return;
		}

		// A raw ArrayList: its elements are whatever getNames puts in it, with no element type
		// checked here.
		ArrayList guestOSList;
		try {
			// getNames is the only service call; the method changes nothing on the server.
			guestOSList = com.ibm.zseries.zvm.sysmgt.server.vsdservice.ZvmGuestOS
					.getNames(ccd, zvmVirtualServerIN);
		} catch (ConnectCIMOMException ex) {
			// A connect failure while listing guests is reported as DNZZVT354E.
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ConnectCIMOMException",
					methodKey, "DNZZVT354E");
			return;
		} catch (CloseCIMOMException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "CloseCIMOMException",
					methodKey, "DNZZVT355E");
			return;
		} catch (ParameterException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ParameterException", methodKey,
					"DNZZVT356E");
			return;
		} catch (InstanceDoesNotExistException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "InstanceDoesNotExistException",
					methodKey, "DNZZVT357E");
			return;
		} catch (NotSupportedException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "NotSupportedException",
					methodKey, "DNZZVT360E");
			return;
		} catch (UnkownErrorException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "UnkownErrorException",
					methodKey, "DNZZVT361E");
			return;
		} catch (FailedException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "FailedException", methodKey,
					"DNZZVT362E");
			return;
		} catch (UnconvertableVersionException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "UnconvertableVersionException",
					methodKey, "DNZZVT363E");
			return;
		} catch (VersionNotSupported ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "VersionNotSupported",
					methodKey, "DNZZVT364E");
			return;
		} catch (CbCProviderException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd, ex,
					ccd.getCallerLocale(), "CbCProviderException", methodKey,
					"DNZZVT373E");
			return;
		}

		// insert the output value to cmd
		try {
			// :OUT list of Guest OS's
			cmd.AddObjectAsOutputParm(guestOSList);
		} catch (NotSerializableException ex) {
			// DNZZVT390E is written if the list, or any element in it, cannot be serialized.
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "NotSerializableException", methodKey,
					"DNZZVT390E");
			return;
		}

		// The exit trace follows a successfully added list.
		TWGRas.exit(2147483648L,
				"VSDZvmVirtualServer.getListOfGuestOS(Command)");
		return;
	}

	/**
	 * Collects information on every disk of the referenced server through
	 * ZvmContainer.getInformationOfAllDisksOnContainer and returns it as one ArrayList output. It
	 * is read-only, handles the same exceptions as getListOfGuestOS, and uses IDs from DNZZVT401E
	 * to DNZZVT440E.
	 */
	public static void getListOfDisks(Command cmd) {
		TWGRas.entry(2147483648L,
				"VSDZvmVirtualServer.getListOfDisks(Command)");

		final String methodKey = "VSDZvmVirtualServer.getListOfDisks";
		final CommonCommandData ccd = VSDccdUtil.extractCCD(cmd, methodKey,
				"DNZZVT401E", "DNZZVT402E", "DNZZVT403E");

		// Index 3 names the server whose disks are listed.
		final Integer PARM_ZVMVIRTUALSERVERIN = new Integer(3);

		// extract the input parameter
		// :IN parameter
		ObjectReference zvmVirtualServerIN = null;
		try {
			zvmVirtualServerIN = (ObjectReference) cmd
					.GetObjectFromInputParm(PARM_ZVMVIRTUALSERVERIN.intValue());
		} catch (ObjectStreamException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfDisks(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "ObjectStreamException", methodKey,
					"DNZZVT424E");
			return;
		} catch (ClassNotFoundException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfDisks(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "ClassNotFoundException", methodKey,
					"DNZZVT425E");
			return;
		}

		// Holds the disk list exactly as the container service returns it.
		ArrayList zvmVirtualServerDisks;
		try {
			// The single service call; its result is forwarded untouched.
			zvmVirtualServerDisks = com.ibm.zseries.zvm.sysmgt.server.vsdservice.ZvmContainer
					.getInformationOfAllDisksOnContainer(ccd, zvmVirtualServerIN);
		} catch (ConnectCIMOMException ex) {
			// A connect failure while listing disks is reported as DNZZVT404E.
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfDisks(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ConnectCIMOMException",
					methodKey, "DNZZVT404E");
			return;
		} catch (CloseCIMOMException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfDisks(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "CloseCIMOMException",
					methodKey, "DNZZVT405E");
			return;
		} catch (ParameterException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfDisks(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ParameterException", methodKey,
					"DNZZVT406E");
			return;
		} catch (InstanceDoesNotExistException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfDisks(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "InstanceDoesNotExistException",
					methodKey, "DNZZVT407E");
			return;
		} catch (NotSupportedException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfDisks(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "NotSupportedException",
					methodKey, "DNZZVT410E");
			return;
		} catch (UnkownErrorException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfDisks(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "UnkownErrorException",
					methodKey, "DNZZVT411E");
			return;
		} catch (FailedException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfDisks(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "FailedException", methodKey,
					"DNZZVT412E");
			return;
		} catch (UnconvertableVersionException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfDisks(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "UnconvertableVersionException",
					methodKey, "DNZZVT413E");
			return;
		} catch (VersionNotSupported ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfDisks(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "VersionNotSupported",
					methodKey, "DNZZVT414E");
			return;
		} catch (CbCProviderException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfDisks(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd, ex,
					ccd.getCallerLocale(), "CbCProviderException", methodKey,
					"DNZZVT423E");
			return;
		}

		// insert the output value to cmd
		try {
			// :OUT list of disks on this virtual server
			cmd.AddObjectAsOutputParm(zvmVirtualServerDisks);
		} catch (NotSerializableException ex) {
			// DNZZVT440E reports a disk list that cannot be serialized, after the disks have
			// already been read.
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfDisks(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "NotSerializableException", methodKey,
					"DNZZVT440E");
			return;
		}

		// The exit trace is written only on the path where the disk list was added.
		TWGRas.exit(2147483648L,
				"VSDZvmVirtualServer.getListOfDisks(Command)");
		return;
	}

	/**
	 * Follows the same flow as getListOfDisks but for network ports, using
	 * getInformationOfAllNetworkPortsOnContainer. It returns one ArrayList output, makes no change
	 * to the server, and uses IDs from DNZZVT451E to DNZZVT490E.
	 */
	public static void getListOfNetworkPorts(Command cmd) {
		TWGRas.entry(2147483648L,
				"VSDZvmVirtualServer.getListOfNetworkPorts(Command)");

		final String methodKey = "VSDZvmVirtualServer.getListOfNetworkPorts";
		final CommonCommandData ccd = VSDccdUtil.extractCCD(cmd, methodKey,
				"DNZZVT451E", "DNZZVT452E", "DNZZVT453E");

		// The server reference at index 3 is the only input.
		final Integer PARM_ZVMVIRTUALSERVERIN = new Integer(3);

		// extract the input parameter
		// :IN parameter
		ObjectReference zvmVirtualServerIN = null;
		try {
			zvmVirtualServerIN = (ObjectReference) cmd
					.GetObjectFromInputParm(PARM_ZVMVIRTUALSERVERIN.intValue());
		} catch (ObjectStreamException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfNetworkPorts(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "ObjectStreamException", methodKey,
					"DNZZVT474E");
			return;
		} catch (ClassNotFoundException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfNetworkPorts(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "ClassNotFoundException", methodKey,
					"DNZZVT475E");
			return;
		}

		// Holds the port list exactly as the container service returns it.
		ArrayList zvmVirtualServerNetworkPorts;
		try {
			zvmVirtualServerNetworkPorts = com.ibm.zseries.zvm.sysmgt.server.vsdservice.ZvmContainer
					.getInformationOfAllNetworkPortsOnContainer(ccd,
							zvmVirtualServerIN);
		} catch (ConnectCIMOMException ex) {
			// The same trace as the other handlers, only split across more lines.
			TWGRas
					.error(2147483648L,
							"VSDZvmVirtualServer.getListOfNetworkPorts(Command):",
							ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ConnectCIMOMException",
					methodKey, "DNZZVT454E");
			return;
		} catch (CloseCIMOMException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfNetworkPorts(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "CloseCIMOMException",
					methodKey, "DNZZVT455E");
			return;
		} catch (ParameterException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfNetworkPorts(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ParameterException", methodKey,
					"DNZZVT456E");
			return;
		} catch (InstanceDoesNotExistException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfNetworkPorts(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "InstanceDoesNotExistException",
					methodKey, "DNZZVT457E");
			return;
		} catch (NotSupportedException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfNetworkPorts(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "NotSupportedException",
					methodKey, "DNZZVT460E");
			return;
		} catch (UnkownErrorException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfNetworkPorts(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "UnkownErrorException",
					methodKey, "DNZZVT461E");
			return;
		} catch (FailedException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfNetworkPorts(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "FailedException", methodKey,
					"DNZZVT462E");
			return;
		} catch (UnconvertableVersionException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfNetworkPorts(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "UnconvertableVersionException",
					methodKey, "DNZZVT463E");
			return;
		} catch (VersionNotSupported ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfNetworkPorts(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "VersionNotSupported",
					methodKey, "DNZZVT464E");
			return;
		} catch (CbCProviderException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfNetworkPorts(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd, ex,
					ccd.getCallerLocale(), "CbCProviderException", methodKey,
					"DNZZVT473E");
			return;
		}

		// insert the output value to cmd
		try {
			// :OUT list of network ports on this virtual server
			cmd.AddObjectAsOutputParm(zvmVirtualServerNetworkPorts);
		} catch (NotSerializableException ex) {
			// This trace passes only the label text, so the NotSerializableException itself is not
			// recorded. The caller still receives DNZZVT490E.
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.getListOfNetworkPorts(Command): ");
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "NotSerializableException", methodKey,
					"DNZZVT490E");
			return;
		}

		// The exit trace follows a successfully added port list.
		TWGRas.exit(2147483648L,
				"VSDZvmVirtualServer.getListOfNetworkPorts(Command)");
		return;
	}

	/**
	 * Builds a new guest OS image on a server through ZvmCbCInstallImage.apply and returns the
	 * GuestOSInformation it produces. Inputs at indexes 3 to 9 are a server reference, a template
	 * reference, a description, network settings, port references, port settings and a disk pool
	 * ID. Unlike registerGuestOS, it reads no OS type or disk arrays, and it adds the disk pool ID
	 * at the last index. The argument order of apply differs from the index order. IDs run from
	 * DNZZVT501E to DNZZVT540E.
	 */
	public static void createGuestOS(Command cmd) {
		TWGRas.entry(2147483648L,
				"VSDZvmVirtualServer.createGuestOS(Command)");

		final String methodKey = "VSDZvmVirtualServer.createGuestOS";
		final CommonCommandData ccd = VSDccdUtil.extractCCD(cmd, methodKey,
				"DNZZVT501E", "DNZZVT502E", "DNZZVT503E");

		// The description sits at index 5 and the network settings at index 6, but apply takes the
		// network settings first. A change to either the indexes or the call must be checked
		// against the other.
		final Integer PARM_ZVMVIRTUALSERVERIN = new Integer(3); // :IN virtual
																// server
																// reference
		final Integer PARM_IMAGEDISK = new Integer(4); // :IN operating system
														// template
		final Integer PARM_RESOURCEDESCRIPTION = new Integer(5); // :IN
																	// description
																	// of this
																	// managed
																	// resource
		final Integer PARM_IMAGENETWORKSETTINGDATA = new Integer(6); // :IN Image
																		// network
																		// settings
		final Integer PARM_NETWORKPORTS = new Integer(7); // :IN network ports
															// to attach to
		final Integer PARM_NETWORKPORTSSETTINGDATA = new Integer(8); // :IN
																		// array
																		// of each
																		// port
																		// settings
		final Integer PARM_DISKPOOLID = new Integer(9); // :IN disk pool ID

		// extract the input parameters
		// :IN parameters
		ObjectReference zvmVirtualServerIN = null;
		// The template reference is read from the slot whose constant is named after the image
		// disk.
		ObjectReference operatingSystemTemplateIN = null;
		String zvmGuestOSDescription = null;
		NetworkSettingData networkSettingData = null;
		ObjectReference[] imageNetworkPorts = null;
		NetworkPortSettingData[] networkPortsSettingData = null;
		// The disk pool ID is read as a String and passed on unchanged, null included.
		String diskPoolID = null;

		// All seven reads share one try block, so the first failing index ends the method before
		// apply is called.
		try {
			zvmVirtualServerIN = (ObjectReference) cmd
					.GetObjectFromInputParm(PARM_ZVMVIRTUALSERVERIN.intValue());
			operatingSystemTemplateIN = (ObjectReference) cmd
					.GetObjectFromInputParm(PARM_IMAGEDISK.intValue());
			zvmGuestOSDescription = (String) cmd
					.GetObjectFromInputParm(PARM_RESOURCEDESCRIPTION
							.intValue());
			networkSettingData = (NetworkSettingData) cmd
					.GetObjectFromInputParm(PARM_IMAGENETWORKSETTINGDATA
							.intValue());
			imageNetworkPorts = (ObjectReference[]) cmd
					.GetObjectFromInputParm(PARM_NETWORKPORTS.intValue());
			networkPortsSettingData = (NetworkPortSettingData[]) cmd
					.GetObjectFromInputParm(PARM_NETWORKPORTSSETTINGDATA
							.intValue());
			diskPoolID = (String) cmd.GetObjectFromInputParm(PARM_DISKPOOLID
					.intValue());
		} catch (ObjectStreamException ex) {
			// Both read-failure messages cover all seven inputs without naming the index that
			// failed.
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.createGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "ObjectStreamException", methodKey,
					"DNZZVT524E");
			return;
		} catch (ClassNotFoundException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.createGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "ClassNotFoundException", methodKey,
					"DNZZVT525E");
			return;
		}

		// Holds the GuestOSInformation that apply returns, which is the method's only output.
		GuestOSInformation zvmVirtualServerInfo;
		// The value read from index 6 becomes the fourth argument to apply, and the value from
		// index 5 the fifth. Every other input keeps its relative position.
		try {
			// create a new Guest OS Image
			zvmVirtualServerInfo = ZvmCbCInstallImage
					.apply(ccd, zvmVirtualServerIN, operatingSystemTemplateIN,
							networkSettingData, zvmGuestOSDescription,
							imageNetworkPorts, networkPortsSettingData,
							diskPoolID);
		} catch (ConnectCIMOMException ex) {
			// A connect failure during image creation is reported as DNZZVT504E.
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.createGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ConnectCIMOMException",
					methodKey, "DNZZVT504E");
			return;
		} catch (CloseCIMOMException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.createGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "CloseCIMOMException",
					methodKey, "DNZZVT505E");
			return;
		} catch (ParameterException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.createGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ParameterException", methodKey,
					"DNZZVT506E");
			return;
		} catch (InstanceDoesNotExistException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.createGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "InstanceDoesNotExistException",
					methodKey, "DNZZVT507E");
			return;
		} catch (TimeoutException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.createGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "TimeoutException", methodKey,
					"DNZZVT508E");
			return;
		} catch (ClassDoesNotExistException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.createGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ClassDoesNotExistException",
					methodKey, "DNZZVT509E");
			return;
		} catch (NotSupportedException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.createGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "NotSupportedException",
					methodKey, "DNZZVT510E");
			return;
		} catch (UnkownErrorException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.createGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "UnkownErrorException",
					methodKey, "DNZZVT511E");
			return;
		} catch (FailedException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.createGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "FailedException", methodKey,
					"DNZZVT512E");
			return;
		} catch (UnconvertableVersionException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.createGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "UnconvertableVersionException",
					methodKey, "DNZZVT513E");
			return;
		} catch (VersionNotSupported ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.createGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "VersionNotSupported",
					methodKey, "DNZZVT514E");
			return;
		} catch (NotSupportedManagedObjectException ex) {
			// NotSupportedManagedObjectException uses offset 15 here too, as DNZZVT515E.
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.createGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(),
					"NotSupportedManagedObjectException", methodKey,
					"DNZZVT515E");
			return;
		} catch (ServiceNotFoundException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.createGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ServiceNotFoundException",
					methodKey, "DNZZVT522E");
			return;
		} catch (CbCProviderException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.createGuestOS(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd, ex,
					ccd.getCallerLocale(), "CbCProviderException", methodKey,
					"DNZZVT523E");
			return;
		}

		// insert the output value to cmd
		try {
			// :OUT information about the created Guest OS
			cmd.AddObjectAsOutputParm(zvmVirtualServerInfo);
		} catch (NotSerializableException ex) {
			// DNZZVT540E is written after apply has returned; the created image is not removed
			// here.
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.createGuestOS(Command): " + ex + "\n");
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "NotSerializableException", methodKey,
					"DNZZVT540E");
			return;
		}

		// The exit trace is written only after the new guest's information was added.
		TWGRas.exit(2147483648L,
				"VSDZvmVirtualServer.createGuestOS(Command)");
		return;
	}

	/**
	 * Deactivates a server like deactivate, but forwards a caller-supplied Integer from index 4 as
	 * the third argument of ZvmContainer.deactivate, the slot delete fills with 0. The value is
	 * passed exactly as read, so a null at index 4 reaches deactivate as null; registerGuestOS, by
	 * contrast, turns a null type into 0. No output is added. Unlike deactivate, this method also
	 * handles ParameterException. IDs run from DNZZVT551E to DNZZVT575E.
	 */
	public static void deactivateZvmTimeout(Command cmd) {
		TWGRas.entry(2147483648L,
				"VSDZvmVirtualServer.deactivateZvmTimeout(Command)");

		final String methodKey = "VSDZvmVirtualServer.deactivateZvmTimeout";
		final CommonCommandData ccd = VSDccdUtil.extractCCD(cmd, methodKey,
				"DNZZVT551E", "DNZZVT552E", "DNZZVT553E");

		// Index 3 names the server to stop.
		final Integer PARM_ZVMVIRTUALSERVERIN = new Integer(3);
		// Index 4 holds the Integer forwarded to deactivate; nothing here checks its range or
		// sign.
		final Integer PARM_ZVMTIMEOUT = new Integer(4);

		// extract the input parameter
		// :IN parameters
		ObjectReference zvmVirtualServerIN = null;
		// Stays null if the sender supplied null, and is forwarded as null.
		Integer zvmTimeout = null;
		// If reading index 3 fails, index 4 is never read.
		try {
			zvmVirtualServerIN = (ObjectReference) cmd
					.GetObjectFromInputParm(PARM_ZVMVIRTUALSERVERIN.intValue());
			zvmTimeout = (Integer) cmd
					.GetObjectFromInputParm(PARM_ZVMTIMEOUT.intValue());
		} catch (ObjectStreamException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.deactivateZvmTimeout(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "ObjectStreamException", methodKey,
					"DNZZVT574E");
			return;
		} catch (ClassNotFoundException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.deactivateZvmTimeout(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
					.getCallerLocale(), "ClassNotFoundException", methodKey,
					"DNZZVT575E");
			return;
		}

		// The only call in the method; its third argument comes straight from index 4.
		try {
			// Deactivate this Container
			ZvmContainer.deactivate(ccd, zvmVirtualServerIN, zvmTimeout);
		} catch (ConnectCIMOMException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.deactivateZvmTimeout(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ConnectCIMOMException",
					methodKey, "DNZZVT554E");
			return;
		} catch (CloseCIMOMException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.deactivateZvmTimeout(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "CloseCIMOMException",
					methodKey, "DNZZVT555E");
			return;
		} catch (ParameterException ex) {
			// ParameterException is handled here as DNZZVT556E, the same offset getInfo, save and
			// delete use for it.
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.deactivateZvmTimeout(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ParameterException", methodKey,
					"DNZZVT556E");
			return;
		} catch (InstanceDoesNotExistException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.deactivateZvmTimeout(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "InstanceDoesNotExistException",
					methodKey, "DNZZVT557E");
			return;
		} catch (ClassDoesNotExistException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.deactivateZvmTimeout(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ClassDoesNotExistException",
					methodKey, "DNZZVT559E");
			return;
		} catch (NotSupportedException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.deactivateZvmTimeout(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "NotSupportedException",
					methodKey, "DNZZVT560E");
			return;
		} catch (UnkownErrorException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.deactivateZvmTimeout(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "UnkownErrorException",
					methodKey, "DNZZVT561E");
			return;
		} catch (FailedException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.deactivateZvmTimeout(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "FailedException", methodKey,
					"DNZZVT562E");
			return;
		} catch (UnconvertableVersionException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.deactivateZvmTimeout(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "UnconvertableVersionException",
					methodKey, "DNZZVT563E");
			return;
		} catch (VersionNotSupported ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.deactivateZvmTimeout(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "VersionNotSupported",
					methodKey, "DNZZVT564E");
			return;
		} catch (NotSupportedManagedObjectException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.deactivateZvmTimeout(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(),
					"NotSupportedManagedObjectException", methodKey,
					"DNZZVT565E");
			return;
		} catch (ServiceNotFoundException ex) {
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.deactivateZvmTimeout(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
					ex, ccd.getCallerLocale(), "ServiceNotFoundException",
					methodKey, "DNZZVT572E");
			return;
		} catch (CbCProviderException ex) {
			// Provider errors from the timed deactivation use DNZZVT573E.
			TWGRas.error(2147483648L,
					"VSDZvmVirtualServer.deactivateZvmTimeout(Command):", ex);
			VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd, ex,
					ccd.getCallerLocale(), "CbCProviderException", methodKey,
					"DNZZVT573E");
			return;
		}

		// The exit trace is written once the timed deactivation has returned normally.
		TWGRas.exit(2147483648L,
				"VSDZvmVirtualServer.deactivateZvmTimeout(Command)");
		return;
	}

}

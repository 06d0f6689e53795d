/*
 * Handles four commands on operating system templates: reading a template's information, saving
 * changed information, deleting a template, and listing its network ports. Every handler takes its
 * input from and writes its output to the same Command object. Each runs the same steps in order:
 * trace entry, extract CommonCommandData, deserialize input parameter 3, call ZvmCbCInstallImage,
 * then add the result as an output parameter. Any failure is logged, turned into a localized error
 * message on the command, and ends the handler. No state is kept between calls, and the handlers
 * do not depend on each other.
 */
package com.ibm.zseries.zvm.sysmgt.server.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.InstallImageInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.CbCProviderException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ClassDoesNotExistException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.CloseCIMOMException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ConnectCIMOMException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.DiskSharingException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.FailedException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.InstanceDoesNotExistException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.NotSupportedException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.NotSupportedManagedObjectException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ServiceNotFoundException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.TimeoutException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.UnconvertableVersionException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.UnkownErrorException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.VersionNotSupported;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDIPCCommandErrorMessageWriter;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.CommonCommandData;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.ZvmCbCInstallImage;
import com.ibm.zseries.zvm.sysmgt.server.zvmcenter.VSDccdUtil;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.log.TWGRas;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.ArrayList;

/**
 * Holds only static command handlers and declares no fields, so calls made through this class
 * share no state.
 */
public class VSDOperatingSystemTemplate
{
  /**
   * Reads an ObjectReference naming the template, asks ZvmCbCInstallImage.getInformation for its
   * InstallImageInformation, and puts that object on the command as the output parameter. The
   * message IDs run from DNZZVW001E to DNZZVW040E, one per phase and exception type, so the ID
   * shows where the request stopped.
   */
  public static void getInfo(Command cmd)
  {
    TWGRas.entry(2147483648L, "VSDOperatingSystemTemplate.getInfo(Command)");

    // The same funcId goes to the CCD extraction and to every error message below, so all reports
    // from this handler carry one function name.
    String funcId = "VSDOperatingSystemTemplate.getInfo";
    
    // The three IDs given here are reused by no later step in this method. Every later step calls
    // ccd.getCallerLocale() and passes ccd to the service layer, so this result is needed before
    // anything else runs.
    CommonCommandData ccd = VSDccdUtil.extractCCD(cmd, funcId, "DNZZVW001E", "DNZZVW002E", "DNZZVW003E");
    
    ObjectReference operatingSystemTemplateIN = null;
    try {
      // Input parameter index 3 carries the serialized template reference, and the cast expects an
      // ObjectReference there. getInfo, delete and getListOfNetworkPorts all read this same slot.
      operatingSystemTemplateIN = (ObjectReference)cmd.GetObjectFromInputParm(3);
    }
    catch (ObjectStreamException e)
    {
      // An ObjectStreamException means the stream in parameter 3 could not be rebuilt into an
      // object. Only the exception's class name and a message ID reach the caller, not the
      // exception itself, which differs from the service-layer failures below.
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.getInfo(Command):", e);
      VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd.getCallerLocale(), "ObjectStreamException", funcId, "DNZZVW024E");
      return;
    }
    catch (ClassNotFoundException e) {
      // A ClassNotFoundException means the stream names a class this process cannot load. It gets
      // its own message ID so it can be told apart from a damaged stream.
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.getInfo(Command):", e);
      VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd.getCallerLocale(), "ClassNotFoundException", funcId, "DNZZVW025E");
      return;
    }
    
    // This local needs no initializer. Every catch in the following try returns, so Java's
    // definite-assignment rule lets the variable be read after the block.
    InstallImageInformation operatingSystemTemplateInfo;
    try {
      // Each checked exception the service call declares is caught on its own and mapped to its
      // own message ID from DNZZVW004E to DNZZVW014E. Unlike the deserialization failures, these
      // pass the exception object itself to addServiceLayerErrorMessage.
      operatingSystemTemplateInfo = ZvmCbCInstallImage.getInformation(ccd, operatingSystemTemplateIN);
    }
    catch (ConnectCIMOMException e)
    {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.getInfo(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "ConnectCIMOMException", funcId, "DNZZVW004E");
      return;
    }
    catch (CloseCIMOMException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.getInfo(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "CloseCIMOMException", funcId, "DNZZVW005E");
      return;
    }
    catch (ParameterException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.getInfo(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "ParameterException", funcId, "DNZZVW006E");
      return;
    } catch (InstanceDoesNotExistException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.getInfo(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "InstanceDoesNotExistException", funcId, "DNZZVW007E");
      return;
    } catch (TimeoutException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.getInfo(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "TimeoutException", funcId, "DNZZVW008E");
      return;
    } catch (ClassDoesNotExistException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.getInfo(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "ClassDoesNotExistException", funcId, "DNZZVW009E");
      return;
    } catch (NotSupportedException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.getInfo(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "NotSupportedException", funcId, "DNZZVW010E");
      return;
    } catch (UnkownErrorException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.getInfo(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "UnkownErrorException", funcId, "DNZZVW011E");
      return;
    } catch (FailedException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.getInfo(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "FailedException", funcId, "DNZZVW012E");
      return;
    } catch (UnconvertableVersionException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.getInfo(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "UnconvertableVersionException", funcId, "DNZZVW013E");
      return;
    } catch (VersionNotSupported e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.getInfo(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "VersionNotSupported", funcId, "DNZZVW014E");
      return;
    } catch (CbCProviderException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.getInfo(Command):", e);
      // A CbCProviderException goes to a different writer method, addCbCProviderErrorMessage,
      // instead of the service-layer writer the other exceptions use.
      VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd, e, ccd.getCallerLocale(), "CbCProviderException", funcId, "DNZZVW023E");
      return;
    }
    
    try
    {
      // The result goes back to the caller only through this output parameter, so it must
      // serialize. On failure the command carries an error message and the output parameter is
      // never added.
      cmd.AddObjectAsOutputParm(operatingSystemTemplateInfo);
    }
    catch (NotSerializableException e) {
      // This log call writes the exception text into one string with a trailing newline instead of
      // passing the exception object. The other log calls in this method pass the object.
      TWGRas.error(2147483648L, new StringBuffer().append("VSDOperatingSystemTemplate.getInfo(Command): ").append(e).append("\n").toString());
      VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd.getCallerLocale(), "NotSerializableException", funcId, "DNZZVW040E");
      return;
    }

    // The exit trace runs only on success, because every failure branch returns before it. A trace
    // that shows an entry with no exit therefore marks a failed call.
    TWGRas.exit(2147483648L, "VSDOperatingSystemTemplate.getInfo(Command)");
  }

  /**
   * Reads a complete InstallImageInformation from parameter 3, passes it to
   * ZvmCbCInstallImage.modifyInformation, and returns the object that call gives back. Its message
   * IDs fall between DNZZVW051E and DNZZVW090E and do not overlap those of getInfo.
   */
  public static void save(Command cmd)
  {
    TWGRas.entry(2147483648L, "VSDOperatingSystemTemplate.save(Command)");

    String funcId = "VSDOperatingSystemTemplate.save";
    
    // The three IDs given here are reused by no later step in this method. The locale that ccd
    // supplies is used for every error message that follows.
    CommonCommandData ccd = VSDccdUtil.extractCCD(cmd, funcId, "DNZZVW051E", "DNZZVW052E", "DNZZVW053E");

    InstallImageInformation operatingSystemTemplateInfo = null;

    try {
      // Unlike getInfo and delete, slot 3 here must hold a full information object, not an
      // ObjectReference. A caller has to send the changed data itself.
      operatingSystemTemplateInfo = (InstallImageInformation)cmd.GetObjectFromInputParm(3);
    } catch (ObjectStreamException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.save(Command):", e);
      VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd.getCallerLocale(), "ObjectStreamException", funcId, "DNZZVW074E");
      return;
    }
    catch (ClassNotFoundException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.save(Command):", e);
      VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd.getCallerLocale(), "ClassNotFoundException", funcId, "DNZZVW075E");
      return;
    }
    
    try {
      // The local variable is overwritten with the service's return value. What goes back to the
      // caller is whatever modifyInformation returns, which may not be the object that was
      // submitted.
      operatingSystemTemplateInfo = ZvmCbCInstallImage.modifyInformation(ccd, operatingSystemTemplateInfo);
    } catch (ConnectCIMOMException e) {
      // Service-layer failures map one to one onto IDs DNZZVW054E to DNZZVW064E. The catch list is
      // the same as in getInfo, so both handlers report the same set of failure types.
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.save(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "ConnectCIMOMException", funcId, "DNZZVW054E");
      return;
    } catch (CloseCIMOMException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.save(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "CloseCIMOMException", funcId, "DNZZVW055E");
      return;
    } catch (ParameterException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.save(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "ParameterException", funcId, "DNZZVW056E");
      return;
    } catch (InstanceDoesNotExistException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.save(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "InstanceDoesNotExistException", funcId, "DNZZVW057E");
      return;
    } catch (TimeoutException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.save(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "TimeoutException", funcId, "DNZZVW058E");
      return;
    } catch (ClassDoesNotExistException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.save(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "ClassDoesNotExistException", funcId, "DNZZVW059E");
      return;
    } catch (NotSupportedException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.save(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "NotSupportedException", funcId, "DNZZVW060E");
      return;
    } catch (UnkownErrorException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.save(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "UnkownErrorException", funcId, "DNZZVW061E");
      return;
    } catch (FailedException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.save(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "FailedException", funcId, "DNZZVW062E");
      return;
    } catch (UnconvertableVersionException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.save(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "UnconvertableVersionException", funcId, "DNZZVW063E");
      return;
    } catch (VersionNotSupported e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.save(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "VersionNotSupported", funcId, "DNZZVW064E");
      return;
    } catch (CbCProviderException e) {
      // As in getInfo, the CbC provider failure goes to its own writer method, and its ID,
      // DNZZVW073E, stands apart from the 054 to 064 run.
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.save(Command):", e);
      VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd, e, ccd.getCallerLocale(), "CbCProviderException", funcId, "DNZZVW073E");
      return;
    }
    
    try
    {
      // The returned object must serialize to reach the caller. If it does not, DNZZVW090E is
      // reported and no output parameter is added.
      cmd.AddObjectAsOutputParm(operatingSystemTemplateInfo);
    }
    catch (NotSerializableException e) {
      TWGRas.error(2147483648L, new StringBuffer().append("VSDOperatingSystemTemplate.save(Command): ").append(e).append("\n").toString());
      VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd.getCallerLocale(), "NotSerializableException", funcId, "DNZZVW090E");
      return;
    }

    // Reached only after the output parameter has been added. Every earlier failure path returns
    // without writing this exit trace.
    TWGRas.exit(2147483648L, "VSDOperatingSystemTemplate.save(Command)");
  }

  /**
   * Deletes the template named by the ObjectReference in parameter 3. It adds no output parameter,
   * so the caller can only tell success from the absence of an error message.
   */
  public static void delete(Command cmd)
  {
    TWGRas.entry(2147483648L, "VSDOperatingSystemTemplate.delete(Command)");

    String funcId = "VSDOperatingSystemTemplate.delete";
    
    // The IDs for this handler fall between DNZZVW101E and DNZZVW125E. The three given here are
    // reused by no later step.
    CommonCommandData ccd = VSDccdUtil.extractCCD(cmd, funcId, "DNZZVW101E", "DNZZVW102E", "DNZZVW103E");

    ObjectReference operatingSystemTemplateIN = null;
    try {
      // As in getInfo, the cast expects an ObjectReference in slot 3. A full information object
      // sent here would not match it.
      operatingSystemTemplateIN = (ObjectReference)cmd.GetObjectFromInputParm(3);
    }
    catch (ObjectStreamException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.delete(Command):", e);
      VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd.getCallerLocale(), "ObjectStreamException", funcId, "DNZZVW124E");
      return;
    }
    catch (ClassNotFoundException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.delete(Command):", e);
      VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd.getCallerLocale(), "ClassNotFoundException", funcId, "DNZZVW125E");
      return;
    }
    try
    {
      // No return value from the delete call is used. The catch list differs from the other
      // handlers: NotSupportedManagedObjectException, DiskSharingException and
      // ServiceNotFoundException have handlers here, and TimeoutException has none.
      ZvmCbCInstallImage.delete(ccd, operatingSystemTemplateIN);
    } catch (ConnectCIMOMException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.delete(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "ConnectCIMOMException", funcId, "DNZZVW104E");
      return;
    } catch (CloseCIMOMException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.delete(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "CloseCIMOMException", funcId, "DNZZVW105E");
      return;
    } catch (ParameterException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.delete(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "ParameterException", funcId, "DNZZVW106E");
      return;
    } catch (InstanceDoesNotExistException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.delete(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "InstanceDoesNotExistException", funcId, "DNZZVW107E");
      return;
    } catch (ClassDoesNotExistException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.delete(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "ClassDoesNotExistException", funcId, "DNZZVW109E");
      return;
    } catch (NotSupportedException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.delete(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "NotSupportedException", funcId, "DNZZVW110E");
      return;
    } catch (UnkownErrorException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.delete(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "UnkownErrorException", funcId, "DNZZVW111E");
      return;
    } catch (FailedException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.delete(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "FailedException", funcId, "DNZZVW112E");
      return;
    } catch (UnconvertableVersionException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.delete(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "UnconvertableVersionException", funcId, "DNZZVW113E");
      return;
    } catch (VersionNotSupported e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.delete(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "VersionNotSupported", funcId, "DNZZVW114E");
      return;
    } catch (NotSupportedManagedObjectException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.delete(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "NotSupportedManagedObjectException", funcId, "DNZZVW115E");
      return;
    } catch (DiskSharingException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.delete(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "DiskSharingException", funcId, "DNZZVW116E");
      return;
    } catch (ServiceNotFoundException e) {
      // ServiceNotFoundException is handled only in delete. Its ID, DNZZVW122E, falls outside the
      // 104 to 116 run used by the other service failures.
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.delete(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "ServiceNotFoundException", funcId, "DNZZVW122E");
      return;
    } catch (CbCProviderException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.delete(Command):", e);
      VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd, e, ccd.getCallerLocale(), "CbCProviderException", funcId, "DNZZVW123E");
      return;
    }
    
    // Reached only when the deletion call returns normally. Since there is no output step, nothing
    // can fail between the call and this trace.
    TWGRas.exit(2147483648L, "VSDOperatingSystemTemplate.delete(Command)");
  }

  /**
   * Returns, as one output parameter, the list ZvmCbCInstallImage builds of the network ports on
   * the given template. Its message IDs fall between DNZZVW151E and DNZZVW190E.
   */
  public static void getListOfNetworkPorts(Command cmd)
  {
    TWGRas.entry(2147483648L, "VSDOperatingSystemTemplate.getListOfNetworkPorts(Command)");

    String funcId = "VSDOperatingSystemTemplate.getListOfNetworkPorts";
    
    // Here the function name is written out as a literal instead of using funcId, both in this
    // call and in every message below. The text matches funcId, so renaming the handler means
    // changing every one of these strings.
    CommonCommandData ccd = VSDccdUtil.extractCCD(cmd, "VSDOperatingSystemTemplate.getListOfNetworkPorts", "DNZZVW151E", "DNZZVW152E", "DNZZVW153E");
    
    ObjectReference operatingSystemTemplateIN = null;
    try {
      // Slot 3 is read as an ObjectReference, the same way getInfo and delete read it.
      operatingSystemTemplateIN = (ObjectReference)cmd.GetObjectFromInputParm(3);
    }
    catch (ObjectStreamException e)
    {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.getListOfNetworkPorts(Command):", e);
      VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd.getCallerLocale(), "ObjectStreamException", "VSDOperatingSystemTemplate.getListOfNetworkPorts", "DNZZVW174E");
      return;
    }
    catch (ClassNotFoundException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.getListOfNetworkPorts(Command):", e);
      VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd.getCallerLocale(), "ClassNotFoundException", "VSDOperatingSystemTemplate.getListOfNetworkPorts", "DNZZVW175E");
      return;
    }
    
    // The list is a raw ArrayList, so its element type is set by the service method and not
    // checked here.
    ArrayList zvmVirtualServerNetworkPorts;
    try {
      // The catch list is shorter than in getInfo. TimeoutException and ClassDoesNotExistException
      // have no handlers, which leaves gaps in the ID sequence (DNZZVW158E and DNZZVW159E are
      // never used).
      zvmVirtualServerNetworkPorts = ZvmCbCInstallImage.getInformationOfAllNetworkPortsOnInstallImage(ccd, operatingSystemTemplateIN);
    }
    catch (ConnectCIMOMException e)
    {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.getListOfNetworkPorts(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "ConnectCIMOMException", "VSDOperatingSystemTemplate.getListOfNetworkPorts", "DNZZVW154E");
      return;
    }
    catch (CloseCIMOMException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.getListOfNetworkPorts(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "CloseCIMOMException", "VSDOperatingSystemTemplate.getListOfNetworkPorts", "DNZZVW155E");
      return;
    }
    catch (ParameterException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.getListOfNetworkPorts(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "ParameterException", "VSDOperatingSystemTemplate.getListOfNetworkPorts", "DNZZVW156E");
      return;
    } catch (InstanceDoesNotExistException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.getListOfNetworkPorts(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "InstanceDoesNotExistException", "VSDOperatingSystemTemplate.getListOfNetworkPorts", "DNZZVW157E");
      return;
    } catch (NotSupportedException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.getListOfNetworkPorts(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "NotSupportedException", "VSDOperatingSystemTemplate.getListOfNetworkPorts", "DNZZVW160E");
      return;
    } catch (UnkownErrorException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.getListOfNetworkPorts(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "UnkownErrorException", "VSDOperatingSystemTemplate.getListOfNetworkPorts", "DNZZVW161E");
      return;
    } catch (FailedException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.getListOfNetworkPorts(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "FailedException", "VSDOperatingSystemTemplate.getListOfNetworkPorts", "DNZZVW162E");
      return;
    } catch (UnconvertableVersionException e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.getListOfNetworkPorts(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "UnconvertableVersionException", "VSDOperatingSystemTemplate.getListOfNetworkPorts", "DNZZVW163E");
      return;
    } catch (VersionNotSupported e) {
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.getListOfNetworkPorts(Command):", e);
      VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd, e, ccd.getCallerLocale(), "VersionNotSupported", "VSDOperatingSystemTemplate.getListOfNetworkPorts", "DNZZVW164E");
      return;
    }
    catch (CbCProviderException e) {
      // The CbC provider failure goes to the CbC-specific writer, with ID DNZZVW173E.
      TWGRas.error(2147483648L, "VSDOperatingSystemTemplate.getListOfNetworkPorts(Command):", e);
      VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd, e, ccd.getCallerLocale(), "CbCProviderException", "VSDOperatingSystemTemplate.getListOfNetworkPorts", "DNZZVW173E");
      return;
    }
    
    try
    {
      // The whole list is added as one object. A NotSerializableException here means the list, or
      // something it holds, could not be serialized, and only DNZZVW190E reaches the caller.
      cmd.AddObjectAsOutputParm(zvmVirtualServerNetworkPorts);
    }
    catch (NotSerializableException e) {
      TWGRas.error(2147483648L, new StringBuffer().append("VSDOperatingSystemTemplate.getListOfNetworkPorts(Command): ").append(e).append("\n").toString());
      VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd.getCallerLocale(), "NotSerializableException", "VSDOperatingSystemTemplate.getListOfNetworkPorts", "DNZZVW190E");
      return;
    }

    // Reached only after the port list has been placed on the command. Every failure path returns
    // earlier without writing this exit trace.
    TWGRas.exit(2147483648L, "VSDOperatingSystemTemplate.getListOfNetworkPorts(Command)");
  }
}

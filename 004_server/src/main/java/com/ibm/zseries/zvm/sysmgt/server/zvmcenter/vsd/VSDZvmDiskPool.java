/*
 * Serves two remote requests about a z/VM disk pool: getInfo reads a pool reference from a Command
 * and returns the pool's information, and save reads changed pool information and returns what the
 * service layer answers after applying it. Both handlers follow the same order: extract the common
 * command data, read input parameter 3, call ZvmSystemSettings, then attach the result as the
 * Command's output parameter. Any failure is logged, turned into a localized error message on the
 * same Command, and ends the handler at once, so a caller gets either an output object or an
 * error, not both. No fields exist, so calls share no state.
 */
package com.ibm.zseries.zvm.sysmgt.server.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMDiskPoolInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.CbCProviderException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ClassDoesNotExistException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.CloseCIMOMException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ConnectCIMOMException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.FailedException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.InstanceDoesNotExistException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.NotSupportedException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.NotSupportedManagedObjectException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.TimeoutException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.UnconvertableVersionException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.UnkownErrorException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.VersionNotSupported;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDIPCCommandErrorMessageWriter;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.CommonCommandData;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.ZvmSystemSettings;
import com.ibm.zseries.zvm.sysmgt.server.zvmcenter.VSDccdUtil;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.log.TWGRas;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

/**
 * Holds only static handlers and declares no fields, so concurrent calls for different Commands
 * touch no shared data inside this class; each handler works entirely through the Command passed
 * to it.
 */
public class VSDZvmDiskPool  {


    /**
     * This is the getInfo method for this class. It will first obtain the
     * common command data from the command. Then it will retrieve the IN
     * parameters of the get operation. After this it will call the service
     * layer to retrieve the requested information. If an error occurs while
     * performing this operation an error message will be added to the
     * command and execution will stop. Otherwise the information will be
     * added to the command as output parameter.
     *
     * @param cmd
     *            The command to process.
     */
    public static void getInfo(Command cmd) {

        // The same numeric trace value is passed to every TWGRas call in this class; keep it
        // identical when adding trace points so entry, error and exit records stay in one trace
        // stream.
        TWGRas.entry(2147483648L,
                     "VSDZvmDiskPool.getInfo(Command)");
        // Passed to every error message writer below so a reported error names the handler that
        // raised it; the extractCCD call that follows also receives the three message IDs it uses
        // for its own failures while reading the common command data.
        String methodName = "VSDZvmDiskPool.getInfo";

        // retrieve the Common Command Data from the command
        CommonCommandData ccd = VSDccdUtil.extractCCD(cmd,
                                                      methodName,
                                                      "DNZZVY001E",
                                                      "DNZZVY002E",
                                                      "DNZZVY003E");

        // retrieve the object name of the querried ZVM disk pool from the
        // IN parameter of the command
        ObjectReference zvmDiskPoolIN = null;
        // The common command data has to be in hand before this point, because every error branch
        // from here on takes the caller's locale from ccd when building its message.
        try {
            // Input parameter 3 is deserialized and cast to ObjectReference; it names the disk
            // pool whose information is requested and is handed unchanged to the service layer
            // below.
            zvmDiskPoolIN = (ObjectReference) cmd.GetObjectFromInputParm(3);
        }
        catch (ObjectStreamException oEx) {
            // Deserialization failures are traced with the exception object, so the trace keeps
            // the stack trace while the caller only receives the message text.
            TWGRas.error(2147483648L,
                         "VSDZvmDiskPool.getInfo(Command):",
                         oEx);

            // Input read failures use addErrorMessage, which takes no exception, unlike the
            // service layer branches below that also pass the caught exception to their writer.
            VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd,
                                                            ccd.getCallerLocale(),
                                                            "ObjectStreamException",
                                                            methodName,
                                                            "DNZZVY024E");
            // Returning here skips the service call and the output parameter, leaving the error
            // message as the Command's only result.
            return;
        }
        catch (ClassNotFoundException cEx) {
            TWGRas.error(2147483648L,
                         "VSDZvmDiskPool.getInfo(Command):",
                         cEx);

            // A class that cannot be resolved while deserializing the input gets its own message
            // ID, separate from the stream error above, so the two causes can be told apart by the
            // caller.
            VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd,
                                                            ccd.getCallerLocale(),
                                                            "ClassNotFoundException",
                                                            methodName,
                                                            "DNZZVY025E");
            return;
        }

        // get the informations on the requested ZVM disk pool
        ZVMDiskPoolInformation zvmDiskPoolInfo;
        // Each checked exception the service call can raise has its own catch with its own message
        // ID, so the caller can tell connection, parameter, existence, timeout, version and
        // provider failures apart.
        try {
            // The service layer receives the whole common command data along with the pool
            // reference and returns a fresh ZVMDiskPoolInformation; this variable is only assigned
            // on success, which the early returns in every catch guarantee before it is read.
            zvmDiskPoolInfo = ZvmSystemSettings.getInformationOfZvmDiskPool(ccd,
                                                                            zvmDiskPoolIN);
        }
        catch (ConnectCIMOMException ex) {
            // Every service layer branch follows the same three steps: trace the exception, attach
            // a localized message to the Command, and return.
            TWGRas.error(2147483648L,
                         "VSDZvmDiskPool.getInfo(Command):",
                         ex);
            // addServiceLayerErrorMessage receives the caught exception as well as the exception
            // name and message ID, so details carried by the service layer exception can be
            // included in what the caller sees.
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                                                                        ex,
                                                                        ccd.getCallerLocale(),
                                                                        "ConnectCIMOMException",
                                                                        methodName,
                                                                        "DNZZVY004E");
            // Returning keeps the trailing exit trace from being written; on any failed call the
            // trace shows an entry with no matching exit.
            return;
        }
        catch (CloseCIMOMException ex) {
            TWGRas.error(2147483648L,
                         "VSDZvmDiskPool.getInfo(Command):",
                         ex);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                                                                        ex,
                                                                        ccd.getCallerLocale(),
                                                                        "CloseCIMOMException",
                                                                        methodName,
                                                                        "DNZZVY005E");
            return;
        }
        catch (ParameterException ex) {
            // A ParameterException is reported under its own ID, separate from a pool that cannot
            // be found, which the next branch covers.
            TWGRas.error(2147483648L,
                         "VSDZvmDiskPool.getInfo(Command):",
                         ex);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                                                                        ex,
                                                                        ccd.getCallerLocale(),
                                                                        "ParameterException",
                                                                        methodName,
                                                                        "DNZZVY006E");
            return;
        }
        catch (InstanceDoesNotExistException ex) {
            // A reference that names no existing pool ends up here rather than yielding an empty
            // information object.
            TWGRas.error(2147483648L,
                         "VSDZvmDiskPool.getInfo(Command):",
                         ex);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                                                                        ex,
                                                                        ccd.getCallerLocale(),
                                                                        "InstanceDoesNotExistException",
                                                                        methodName,
                                                                        "DNZZVY007E");
            return;
        }
        catch (TimeoutException ex) {
            // A timeout is reported distinctly from a connection failure, which uses the first
            // branch of this chain.
            TWGRas.error(2147483648L,
                         "VSDZvmDiskPool.getInfo(Command):",
                         ex);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                                                                        ex,
                                                                        ccd.getCallerLocale(),
                                                                        "TimeoutException",
                                                                        methodName,
                                                                        "DNZZVY008E");
            return;
        }
        catch (ClassDoesNotExistException ex) {
            TWGRas.error(2147483648L,
                         "VSDZvmDiskPool.getInfo(Command):",
                         ex);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                                                                        ex,
                                                                        ccd.getCallerLocale(),
                                                                        "ClassDoesNotExistException",
                                                                        methodName,
                                                                        "DNZZVY009E");
            return;
        }
        catch (NotSupportedException ex) {
            TWGRas.error(2147483648L,
                         "VSDZvmDiskPool.getInfo(Command):",
                         ex);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                                                                        ex,
                                                                        ccd.getCallerLocale(),
                                                                        "NotSupportedException",
                                                                        methodName,
                                                                        "DNZZVY010E");
            return;
        }
        catch (UnkownErrorException ex) {
            // The exception name is passed exactly as the class is spelled, so the text handed to
            // the message writer matches the caught type.
            TWGRas.error(2147483648L,
                         "VSDZvmDiskPool.getInfo(Command):",
                         ex);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                                                                        ex,
                                                                        ccd.getCallerLocale(),
                                                                        "UnkownErrorException",
                                                                        methodName,
                                                                        "DNZZVY011E");
            return;
        }
        catch (FailedException ex) {
            TWGRas.error(2147483648L,
                         "VSDZvmDiskPool.getInfo(Command):",
                         ex);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                                                                        ex,
                                                                        ccd.getCallerLocale(),
                                                                        "FailedException",
                                                                        methodName,
                                                                        "DNZZVY012E");
            return;
        }
        catch (UnconvertableVersionException ex) {
            TWGRas.error(2147483648L,
                         "VSDZvmDiskPool.getInfo(Command):",
                         ex);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                                                                        ex,
                                                                        ccd.getCallerLocale(),
                                                                        "UnconvertableVersionException",
                                                                        methodName,
                                                                        "DNZZVY013E");
            return;
        }
        catch (VersionNotSupported ex) {
            TWGRas.error(2147483648L,
                         "VSDZvmDiskPool.getInfo(Command):",
                         ex);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                                                                        ex,
                                                                        ccd.getCallerLocale(),
                                                                        "VersionNotSupported",
                                                                        methodName,
                                                                        "DNZZVY014E");
            return;
        }
        catch (NotSupportedManagedObjectException ex) {
            TWGRas.error(2147483648L,
                         "VSDZvmDiskPool.getInfo(Command):",
                         ex);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                                                                        ex,
                                                                        ccd.getCallerLocale(),
                                                                        "NotSupportedManagedObjectException",
                                                                        methodName,
                                                                        "DNZZVY015E");
            return;
        }
        catch (CbCProviderException ex) {
            // CbCProviderException alone is written through addCbCProviderErrorMessage instead of
            // the service layer writer, and its message ID falls outside the consecutive run used
            // by the branches before it.
            TWGRas.error(2147483648L,
                         "VSDZvmDiskPool.getInfo(Command):",
                         ex);
            VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd,
                                                                       ex,
                                                                       ccd.getCallerLocale(),
                                                                       "CbCProviderException",
                                                                       methodName,
                                                                       "DNZZVY023E");
            return;
        }

        // return result to JAVA Command object
        try {
            // Adding the result serializes it into the Command; if ZVMDiskPoolInformation or
            // anything it holds cannot be serialized, the caller receives an error instead of data
            // even though the service call succeeded.
            cmd.AddObjectAsOutputParm(zvmDiskPoolInfo);
        }
        catch (NotSerializableException e) {
            // This branch traces a string built as "VSDZvmDiskPool.getInfo(Command): " plus the
            // exception's toString() and a newline, so only the exception's text reaches the
            // trace, whereas every other branch in the class passes the exception object itself.
            TWGRas.error(2147483648L,
                         new StringBuffer("VSDZvmDiskPool.getInfo(Command): ").append(
                                 e).append("\n").toString());

            VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd,
                                                            ccd.getCallerLocale(),
                                                            "NotSerializableException",
                                                            methodName,
                                                            "DNZZVY040E");
            return;
        }

        // Reached only when every step succeeded; the exit trace marks a Command that now carries
        // the disk pool information as its output parameter.
        TWGRas.exit(2147483648L,
                    "VSDZvmDiskPool.getInfo(Command)");

    }


    /**
     * This is the save method for this class. It will first obtain the common
     * command data from the command. Then it will retrieve the IN parameters of
     * the save operation. After this it will call the service layer to modify
     * the disk pool. If an error occurs while performing this operation
     * an error message will be added to the command and execution will stop.
     * Otherwise the updated information will be added to the command as
     * output parameter.
     *
     * @param cmd
     *            The command to process.
     */
    public static void save(Command cmd) {

        // Uses the same trace value and the same step order as getInfo, differing in what input
        // parameter 3 holds and which service method is called.
        TWGRas.entry(2147483648L,
                     "VSDZvmDiskPool.save(Command)");
        // All of save's message IDs are getInfo's plus fifty: for example the common command data
        // IDs 001 to 003 become 051 to 053, the CbC provider ID 023 becomes 073, and the output
        // failure ID 040 becomes 090, keeping the two handlers' ranges apart.
        String methodName = "VSDZvmDiskPool.save";

        // retrieve the Common Command Data from the command
        CommonCommandData ccd = VSDccdUtil.extractCCD(cmd,
                                                      methodName,
                                                      "DNZZVY051E",
                                                      "DNZZVY052E",
                                                      "DNZZVY053E");

        // retrieve the new Information objects
        ZVMDiskPoolInformation zvmDiskPoolInfo = null;

        // Here input parameter 3 carries a full ZVMDiskPoolInformation with the wanted changes,
        // not an ObjectReference as in getInfo.
        try {
            // The deserialized object is cast straight to ZVMDiskPoolInformation; the variable
            // starts as null and is only used once this read has succeeded, since both catch
            // branches return.
            zvmDiskPoolInfo = (ZVMDiskPoolInformation) cmd.GetObjectFromInputParm(3);
        }
        catch (ObjectStreamException oEx) {
            TWGRas.error(2147483648L,
                         "VSDZvmDiskPool.save(Command):",
                         oEx);

            // The stream error ID 074 sits fifty above getInfo's 024, matching the offset rule
            // shared by every ID in this method.
            VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd,
                                                            ccd.getCallerLocale(),
                                                            "ObjectStreamException",
                                                            methodName,
                                                            "DNZZVY074E");
            return;
        }
        catch (ClassNotFoundException cEx) {
            TWGRas.error(2147483648L,
                         "VSDZvmDiskPool.save(Command):",
                         cEx);

            VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd,
                                                            ccd.getCallerLocale(),
                                                            "ClassNotFoundException",
                                                            methodName,
                                                            "DNZZVY075E");
            return;
        }

        // modify the disk pool information
        try {
            // The variable is overwritten with what modifyDiskPoolInformation returns, so the
            // output parameter is the service layer's answer after the change and not the object
            // the caller sent.
            zvmDiskPoolInfo = ZvmSystemSettings.modifyDiskPoolInformation(ccd,
                                                                          zvmDiskPoolInfo);
        }
        catch (ConnectCIMOMException ex) {
            // The catch chain mirrors getInfo's one for one, including its order and message
            // texts; only the IDs and the traced method name differ.
            TWGRas.error(2147483648L,
                         "VSDZvmDiskPool.save(Command):",
                         ex);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                                                                        ex,
                                                                        ccd.getCallerLocale(),
                                                                        "ConnectCIMOMException",
                                                                        methodName,
                                                                        "DNZZVY054E");
            return;
        }
        catch (CloseCIMOMException ex) {
            TWGRas.error(2147483648L,
                         "VSDZvmDiskPool.save(Command):",
                         ex);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                                                                        ex,
                                                                        ccd.getCallerLocale(),
                                                                        "CloseCIMOMException",
                                                                        methodName,
                                                                        "DNZZVY055E");
            return;
        }
        catch (ParameterException ex) {
            TWGRas.error(2147483648L,
                         "VSDZvmDiskPool.save(Command):",
                         ex);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                                                                        ex,
                                                                        ccd.getCallerLocale(),
                                                                        "ParameterException",
                                                                        methodName,
                                                                        "DNZZVY056E");
            return;
        }
        catch (InstanceDoesNotExistException ex) {
            TWGRas.error(2147483648L,
                         "VSDZvmDiskPool.save(Command):",
                         ex);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                                                                        ex,
                                                                        ccd.getCallerLocale(),
                                                                        "InstanceDoesNotExistException",
                                                                        methodName,
                                                                        "DNZZVY057E");
            return;
        }
        catch (TimeoutException ex) {
            TWGRas.error(2147483648L,
                         "VSDZvmDiskPool.save(Command):",
                         ex);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                                                                        ex,
                                                                        ccd.getCallerLocale(),
                                                                        "TimeoutException",
                                                                        methodName,
                                                                        "DNZZVY058E");
            return;
        }
        catch (ClassDoesNotExistException ex) {
            TWGRas.error(2147483648L,
                         "VSDZvmDiskPool.save(Command):",
                         ex);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                                                                        ex,
                                                                        ccd.getCallerLocale(),
                                                                        "ClassDoesNotExistException",
                                                                        methodName,
                                                                        "DNZZVY059E");
            return;
        }
        catch (NotSupportedException ex) {
            TWGRas.error(2147483648L,
                         "VSDZvmDiskPool.save(Command):",
                         ex);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                                                                        ex,
                                                                        ccd.getCallerLocale(),
                                                                        "NotSupportedException",
                                                                        methodName,
                                                                        "DNZZVY060E");
            return;
        }
        catch (UnkownErrorException ex) {
            TWGRas.error(2147483648L,
                         "VSDZvmDiskPool.save(Command):",
                         ex);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                                                                        ex,
                                                                        ccd.getCallerLocale(),
                                                                        "UnkownErrorException",
                                                                        methodName,
                                                                        "DNZZVY061E");
            return;
        }
        catch (FailedException ex) {
            TWGRas.error(2147483648L,
                         "VSDZvmDiskPool.save(Command):",
                         ex);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                                                                        ex,
                                                                        ccd.getCallerLocale(),
                                                                        "FailedException",
                                                                        methodName,
                                                                        "DNZZVY062E");
            return;
        }
        catch (UnconvertableVersionException ex) {
            TWGRas.error(2147483648L,
                         "VSDZvmDiskPool.save(Command):",
                         ex);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                                                                        ex,
                                                                        ccd.getCallerLocale(),
                                                                        "UnconvertableVersionException",
                                                                        methodName,
                                                                        "DNZZVY063E");
            return;
        }
        catch (VersionNotSupported ex) {
            TWGRas.error(2147483648L,
                         "VSDZvmDiskPool.save(Command):",
                         ex);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                                                                        ex,
                                                                        ccd.getCallerLocale(),
                                                                        "VersionNotSupported",
                                                                        methodName,
                                                                        "DNZZVY064E");
            return;
        }
        catch (NotSupportedManagedObjectException ex) {
            TWGRas.error(2147483648L,
                         "VSDZvmDiskPool.save(Command):",
                         ex);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                                                                        ex,
                                                                        ccd.getCallerLocale(),
                                                                        "NotSupportedManagedObjectException",
                                                                        methodName,
                                                                        "DNZZVY065E");
            return;
        }
        catch (CbCProviderException ex) {
            TWGRas.error(2147483648L,
                         "VSDZvmDiskPool.save(Command):",
                         ex);
            // As in getInfo, the provider exception is the only service failure routed through
            // addCbCProviderErrorMessage.
            VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd,
                                                                       ex,
                                                                       ccd.getCallerLocale(),
                                                                       "CbCProviderException",
                                                                       methodName,
                                                                       "DNZZVY073E");
            return;
        }

        // return the modified disk pool information to the calling application
        try {
            // Returning the modified information lets the caller see values the service layer set
            // or adjusted without issuing a second getInfo request.
            cmd.AddObjectAsOutputParm(zvmDiskPoolInfo);
        }
        catch (NotSerializableException e) {
            // Unlike getInfo's matching branch, this trace call passes the exception object rather
            // than a prebuilt string.
            TWGRas.error(2147483648L,
                         "VSDZvmDiskPool.save(Command):",
                         e);

            // The modification has already been carried out by this point, so this message reports
            // only that the result could not be returned to the caller.
            VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd,
                                                            ccd.getCallerLocale(),
                                                            "NotSerializableException",
                                                            methodName,
                                                            "DNZZVY090E");
            return;
        }

        // As in getInfo, only a fully successful save reaches this exit trace.
        TWGRas.exit(2147483648L,
                    "VSDZvmDiskPool.save(Command)");

    }

}

/*
 * Serves three virtual server template commands (read, modify and delete) by unpacking a Command,
 * handing its input object to the ZvmContainerTemplate service layer, and writing either a result
 * or a localized error back into the same Command. Each method follows one fixed order: entry
 * trace, CommonCommandData extraction, read of input parameter 3, service call, then the output
 * parameter where there is one, then the exit trace. Every caught failure is logged, turned into
 * an error message with an id unique to that method and failure, and ends the method at once, so
 * no output object is added after an error. The class holds no fields, so calls share no state.
 */
package com.ibm.zseries.zvm.sysmgt.server.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerTemplateInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.CbCProviderException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ClassDoesNotExistException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.CloseCIMOMException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ConnectCIMOMException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.FailedException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.InstanceDoesNotExistException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.NotSupportedException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.RequiredAttributeIsMissingException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.TimeoutException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.UnconvertableVersionException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.UnkownErrorException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.VersionNotSupported;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.ZvmCenterIPCCommandErrorMessageWriter;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDIPCCommandErrorMessageWriter;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.CommonCommandData;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.ZvmContainerTemplate;
import com.ibm.zseries.zvm.sysmgt.server.zvmcenter.VSDccdUtil;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.log.TWGRas;

/**
 * The class <code>VSDVirtualServerTemplate</code> is an stateless entity that provides the implementation 
 * for the commands associated to the management of virtual server templates. 
 *
 * @see CommonCommandData
 * @see ZvmContainerTemplate
 */
public class VSDVirtualServerTemplate
{


    /**
     * retrieves information of a VirtualServerTemplate that match the 
     * criteria specified 
     * 
     * @param  cmd - a cmd object that contains information that will be 
     *               needed to process the command
     */
    public static void getInfo(Command cmd){
        // Trace entry first so the log brackets the whole command; every TWGRas call in this class
        // passes the same trace constant, so all entries, exits and errors go through one trace
        // setting.
        TWGRas.entry(2147483648L,
            "VSDVirtualServerTemplate.getInfo(Command)");    
        
        // methodName goes into every error writer call so each message names the handling method;
        // it is shorter than the trace strings, which also carry the (Command) signature.
        String methodName = "VSDVirtualServerTemplate.getInfo";
        // extractCCD gets the three getInfo ids 001 to 003 for its own failures. ccd must be
        // obtained before anything else because every error branch below reads the caller locale
        // from it to localize its message.
        CommonCommandData ccd = VSDccdUtil.extractCCD(cmd, methodName,
                "DNZZVV001E", "DNZZVV002E", "DNZZVV003E");
        
        // extract the objRefIN - first input object 
        ObjectReference virtualServerTemplateIN = null;
        // Input parameter 3 must carry an ObjectReference naming the template to read; any other
        // type makes the cast throw ClassCastException, which none of the catch blocks in this
        // method handle.
        try {
            virtualServerTemplateIN = (ObjectReference)cmd.GetObjectFromInputParm(3); //input object
        }
        catch (java.io.ObjectStreamException e1) {                                
            // Input deserialization failures are reported through
            // ZvmCenterIPCCommandErrorMessageWriter here, while save and delete report the same
            // two cases through VSDIPCCommandErrorMessageWriter.
            TWGRas.error(2147483648L,    
                "VSDVirtualServerTemplate.getInfo(Command):", e1);

                ZvmCenterIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
                    .getCallerLocale(), "ObjectStreamException", methodName,
                    "DNZZVV024E");
            
            // Returning here leaves only the error message in cmd; the service layer is never
            // called with the still-null reference.
            return;
        }
        catch (java.lang.ClassNotFoundException e1) {
            TWGRas.error(2147483648L,    
                "VSDVirtualServerTemplate.getInfo(Command):", e1);
            
                ZvmCenterIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
                    .getCallerLocale(), "ClassNotFoundException", methodName,
                    "DNZZVV025E");
            
            return;
        }
                
        /*
         * execute the command with the service layer
         */
        ContainerTemplateInformation virtualServerTemplateInfo;
        try
        {
            // Every catch below returns, so virtualServerTemplateInfo is definitely assigned
            // whenever control reaches the output step, and the compiler accepts it without an
            // initializer.
            virtualServerTemplateInfo = ZvmContainerTemplate.getInformation(ccd, virtualServerTemplateIN);
        }
        catch (ConnectCIMOMException e1){
            // Each service-layer exception follows one pattern: log it with its stack trace, add a
            // localized message carrying the exception, its type name, methodName and an id, then
            // return. For getInfo the ids run from 004 to 014 in catch order, so the id alone
            // shows which failure occurred.
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.getInfo(Command):", e1);

                VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                    e1, ccd.getCallerLocale(), "ConnectCIMOMException",
                    methodName, "DNZZVV004E");
            
            return;
        }
        catch (CloseCIMOMException e1)
        {
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.getInfo(Command):", e1);
            
                VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                    e1, ccd.getCallerLocale(), "CloseCIMOMException",
                    methodName, "DNZZVV005E");
            
            return;
        }
        catch (ParameterException e1)
        {
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.getInfo(Command):", e1);
            
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                e1, ccd.getCallerLocale(), "ParameterException",
                methodName, "DNZZVV006E");
            
            return;
        }
        catch (InstanceDoesNotExistException e1)
        {
            // A reference that matches no existing template ends here with id 007 and sends no
            // result, not even an empty one.
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.getInfo(Command):", e1);
            
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                e1, ccd.getCallerLocale(), "InstanceDoesNotExistException",
                methodName, "DNZZVV007E");
            
            return;
        }
        catch (TimeoutException e1)
        {
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.getInfo(Command):", e1);
            
            // A timeout from the service layer is reported with id 008; the command is not
            // retried, and cmd carries the error alone.
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                e1, ccd.getCallerLocale(), "TimeoutException",
                methodName, "DNZZVV008E");
            
            return;
        }
        catch (ClassDoesNotExistException e1)
        {
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.getInfo(Command):", e1);
            
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                e1, ccd.getCallerLocale(), "ClassDoesNotExistException",
                methodName, "DNZZVV009E");
            
            return;
        }
        catch (NotSupportedException e1)
        {
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.getInfo(Command):", e1);
            
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                e1, ccd.getCallerLocale(), "NotSupportedException",
                methodName, "DNZZVV010E");
            
            return;
        }
        catch (UnkownErrorException e1)
        {
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.getInfo(Command):", e1);
            
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                e1, ccd.getCallerLocale(), "UnkownErrorException",
                methodName, "DNZZVV011E");
            
            return;
        }
        catch (FailedException e1)
        {
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.getInfo(Command):", e1);
            
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                e1, ccd.getCallerLocale(), "FailedException",
                methodName, "DNZZVV012E");
            
            return;
        }
        catch (UnconvertableVersionException e1)
        {
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.getInfo(Command):", e1);
            
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                e1, ccd.getCallerLocale(), "UnconvertableVersionException",
                methodName, "DNZZVV013E");
            
            return;
        }
        catch (VersionNotSupported e1)
        {
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.getInfo(Command):", e1);
            
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                e1, ccd.getCallerLocale(), "VersionNotSupported",
                methodName, "DNZZVV014E");
            
            return;
        }
        catch (CbCProviderException e1)
        {
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.getInfo(Command):", e1);
            
            // CbCProviderException is passed to addCbCProviderErrorMessage instead of
            // addServiceLayerErrorMessage, so its message is built by a separate writer method;
            // its id 023 lies outside the 004 to 014 block used above.
            VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd, e1,
                ccd.getCallerLocale(), "CbCProviderException", methodName,
                "DNZZVV023E");
            
            return;
        }
        

        //Add OUT object in cmd.
        try {
            // The result is serialized into cmd as its output parameter, so it must be
            // Serializable; if it is not, NotSerializableException is caught below and the caller
            // receives an error instead of the data.
            cmd.AddObjectAsOutputParm(virtualServerTemplateInfo);
        }
        catch (java.io.NotSerializableException e1) {
            // Unlike the other error traces, this one appends the exception's text and a newline
            // into a single message with StringBuffer rather than passing the exception as a
            // separate argument.
            TWGRas.error(2147483648L,    
                new StringBuffer().append("VSDVirtualServerTemplate.getInfo" +
                    "(Command): ").append(e1).append("\n")   
                    .toString());
            
            VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
                    .getCallerLocale(), "NotSerializableException", methodName,
                    "DNZZVV040E");
            return;
        }

        // return successfully
        TWGRas.exit(2147483648L,
            "VSDVirtualServerTemplate.getInfo(Command)");    
        // The exit trace above is reached only on this success path; each error branch returns
        // right after its error trace and message, without an exit trace.
        return;
    }

    /**
     * save a VirtualServerTemplate that match the 
     * criteria specified 
     * 
     * @param  cmd - a cmd object that contains information that will be 
     *               needed to process the command
     */
    public static void save(Command cmd){
    	// Same order of steps as getInfo, but the input is a complete ContainerTemplateInformation
    	// and the service call changes the stored template instead of reading it.
    	TWGRas.entry(2147483648L,
        "VSDVirtualServerTemplate.save(Command)");    
        
        String methodName = "VSDVirtualServerTemplate.save";
        // save uses its own id block: 051 to 053 for command data extraction, 054 to 073 for
        // service errors, 074 and 075 for reading the input, and 090 for writing the output.
        CommonCommandData ccd = VSDccdUtil.extractCCD(cmd, methodName,
                "DNZZVV051E", "DNZZVV052E", "DNZZVV053E");
        
        // extract the template information - first input object 
        ContainerTemplateInformation virtualServerTemplateInfo = null;
        try {
            // Input parameter 3 must hold a ContainerTemplateInformation with the template values
            // to store; it is passed whole to the service layer, and any other type makes the cast
            // throw an uncaught ClassCastException.
            virtualServerTemplateInfo = (ContainerTemplateInformation) cmd.GetObjectFromInputParm(3); //input object
        }
        catch (java.io.ObjectStreamException e1) {                                
            TWGRas.error(2147483648L,    
                "VSDVirtualServerTemplate.save(Command):", e1);

                VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
                    .getCallerLocale(), "ObjectStreamException",
                    methodName, "DNZZVV074E");

            return;
        }
        catch (ClassNotFoundException e1) {
            TWGRas.error(2147483648L,    
                "VSDVirtualServerTemplate.save(Command):", e1);

                VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
                    .getCallerLocale(), "ClassNotFoundException", methodName,
                    "DNZZVV075E");
            
            return;
        }
                
        /*
         * execute the command with the service layer
         */        
        try
        {
            // The variable is reassigned to what modifyInformation returns, so the object sent
            // back to the caller is the service layer's result, not the object received in
            // parameter 3.
            virtualServerTemplateInfo = ZvmContainerTemplate.modifyInformation(ccd, virtualServerTemplateInfo);
        }
        catch (ConnectCIMOMException e1)
        {
            // Service failures follow the same log, report and return pattern as getInfo, with ids
            // 054 to 064 in catch order; no output object is added on any of them.
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.save(Command):", e1);

                VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                    e1, ccd.getCallerLocale(), "ConnectCIMOMException",
                    methodName, "DNZZVV054E");

            return;
        }
        catch (CloseCIMOMException e1)
        {
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.save(Command):", e1);

                VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                    e1, ccd.getCallerLocale(), "CloseCIMOMException",
                    methodName, "DNZZVV055E");
            
            return;
        }
        catch (ParameterException e1)
        {
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.save(Command):", e1);
            
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                e1, ccd.getCallerLocale(), "ParameterException",
                methodName, "DNZZVV056E");
            
            return;
        }
        catch (InstanceDoesNotExistException e1)
        {
            // Saving a template that does not exist is not turned into a create; it ends here with
            // id 057.
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.save(Command):", e1);

                VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                    e1, ccd.getCallerLocale(), "InstanceDoesNotExistException",
                    methodName, "DNZZVV057E");

            return;
        }
        catch (TimeoutException e1)
        {
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.save(Command):", e1);

                VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                    e1, ccd.getCallerLocale(), "TimeoutException",
                    methodName, "DNZZVV058E");

            return;
        }
        catch (ClassDoesNotExistException e1)
        {
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.save(Command):", e1);

                VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                    e1, ccd.getCallerLocale(), "ClassDoesNotExistException",
                    methodName, "DNZZVV059E");

            return;
        }
        catch (NotSupportedException e1)
        {
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.save(Command):", e1);

                VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                    e1, ccd.getCallerLocale(), "NotSupportedException",
                    methodName, "DNZZVV060E");
            
            return;
        }
        catch (UnkownErrorException e1)
        {
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.save(Command):", e1);

                VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                    e1, ccd.getCallerLocale(), "UnkownErrorException",
                    methodName, "DNZZVV061E");

            return;
        }
        catch (FailedException e1)
        {
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.save(Command):", e1);

                VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                    e1, ccd.getCallerLocale(), "FailedException",
                    methodName, "DNZZVV062E");

            return;
        }
        catch (UnconvertableVersionException e1)
        {
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.save(Command):", e1);

                VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                    e1, ccd.getCallerLocale(), "UnconvertableVersionException",
                    methodName, "DNZZVV063E");

            return;
        }
        catch (VersionNotSupported e1)
        {
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.save(Command):", e1);

                VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                   e1, ccd.getCallerLocale(), "VersionNotSupported",
                   methodName, "DNZZVV064E");

            return;
        }
        
        catch (RequiredAttributeIsMissingException e1)
        {
            // save is the only method in this class that catches
            // RequiredAttributeIsMissingException; it is reported with id 071 and, like the
            // others, stops the command before any output is written.
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.save(Command):", e1);

                VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                    e1, ccd.getCallerLocale(), "RequiredAttributeIsMissingException",
                    methodName, "DNZZVV071E");

            return;
        }

        catch (CbCProviderException e1)
        {
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.save(Command):", e1);

            // As in getInfo, CbCProviderException goes through the dedicated
            // addCbCProviderErrorMessage writer, here with id 073.
            VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd, e1,
                ccd.getCallerLocale(), "CbCProviderException", methodName,
                "DNZZVV073E");

            return;
        }

        //Add OUT object in cmd.
        try {
            // Sending back the object returned by the service layer lets the caller see the
            // template as modify left it.
            cmd.AddObjectAsOutputParm(virtualServerTemplateInfo);
        }
        catch (java.io.NotSerializableException e1) {
            TWGRas.error(2147483648L,    
                new StringBuffer().append("VSDVirtualServerTemplate.save(" +
                    "Command): ").append(e1).append("\n")   
                    .toString());
            
            // A result that cannot be serialized is reported with id 090 after the modify call has
            // already returned.
            VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
                    .getCallerLocale(), "NotSerializableException",
                    methodName, "DNZZVV090E");
            
            return;
        }

        // return successfully
        TWGRas.exit(2147483648L,
            "VSDVirtualServerTemplate.save(Command)");    
        // Reached only when the input was read, the modify call returned and the output was added;
        // every failure exits earlier without an exit trace.
        return;
    }
    
    /**
     * delete a VirtualServerTemplate that match the 
     * criteria specified 
     * 
     * @param  cmd - a cmd object that contains information that will be 
     *               needed to process the command
     */
    public static void delete(Command cmd){
        // delete follows the same order of steps as getInfo but ends without an output parameter.
        TWGRas.entry(2147483648L,
            "VSDVirtualServerTemplate.delete(Command)");    
        
        String methodName = "VSDVirtualServerTemplate.delete";
        // delete's own id block starts here: 101 to 103 for command data extraction, with 124 and
        // 125 for input errors and 104 to 123 for service errors.
        CommonCommandData ccd = VSDccdUtil.extractCCD(cmd, methodName,
                "DNZZVV101E", "DNZZVV102E", "DNZZVV103E");
        
        // extract the objRefIN - first input object 
        ObjectReference virtualServerTemplateIN = null;
        try {
            // As in getInfo, parameter 3 must be an ObjectReference naming the template to remove;
            // another type makes the cast throw an uncaught ClassCastException.
            virtualServerTemplateIN = (ObjectReference)cmd.GetObjectFromInputParm(3); //input object
        }
        catch (java.io.ObjectStreamException e1) {                                
            TWGRas.error(2147483648L,    
                "VSDVirtualServerTemplate.delete(Command):", e1);

                VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
                    .getCallerLocale(), "ObjectStreamException",
                    methodName, "DNZZVV124E");
            
            return;
        }
        catch (java.lang.ClassNotFoundException e1) {
            TWGRas.error(2147483648L,    
                "VSDVirtualServerTemplate.delete(Command):", e1);

                VSDIPCCommandErrorMessageWriter.addErrorMessage(cmd, ccd
                    .getCallerLocale(), "ClassNotFoundException", methodName,
                    "DNZZVV125E");
            
            return;
        }
                
        /*
         * execute the command with the service layer
         */        
        try
        {
            // The service call returns nothing. On success, cmd receives no output parameter and
            // no message, and the method goes straight to the exit trace.
            ZvmContainerTemplate.delete(ccd, virtualServerTemplateIN);
        }
        catch (ConnectCIMOMException e1)
        {
            // Service failures here are logged and reported with ids between 104 and 114 in catch
            // order, each ending the command at once.
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.delete(Command):", e1);

            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                    e1, ccd.getCallerLocale(), "ConnectCIMOMException",
                    methodName, "DNZZVV104E");

            return;
        }
        catch (CloseCIMOMException e1)
        {
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.delete(Command):", e1);

            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                    e1, ccd.getCallerLocale(), "CloseCIMOMException",
                    methodName, "DNZZVV105E");
            
            return;
        }
        catch (ParameterException e1)
        {
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.delete(Command):", e1);

            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                    e1, ccd.getCallerLocale(), "ParameterException",
                    methodName, "DNZZVV106E");

            return;
        }
        catch (InstanceDoesNotExistException e1)
        {
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.delete(Command):", e1);

            // Deleting a template that does not exist is reported as an error with id 107 rather
            // than treated as already done.
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                    e1, ccd.getCallerLocale(), "InstanceDoesNotExistException",
                    methodName, "DNZZVV107E");

            return;
        }
        catch (ClassDoesNotExistException e1)
        {
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.delete(Command):", e1);

            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                    e1, ccd.getCallerLocale(), "ClassDoesNotExistException",
                    methodName, "DNZZVV109E");

            return;
        }
        catch (NotSupportedException e1)
        {
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.delete(Command):", e1);

            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                    e1, ccd.getCallerLocale(), "NotSupportedException",
                    methodName, "DNZZVV110E");            
            
            return;
        }
        catch (UnkownErrorException e1)
        {
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.delete(Command):", e1);

            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                    e1, ccd.getCallerLocale(), "UnkownErrorException",
                    methodName, "DNZZVV111E");

            return;
        }
        catch (FailedException e1)
        {
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.delete(Command):", e1);

            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                    e1, ccd.getCallerLocale(), "FailedException",
                    methodName, "DNZZVV112E");
            
            return;
        }
        catch (UnconvertableVersionException e1)
        {
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.delete(Command):", e1);

            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                    e1, ccd.getCallerLocale(), "UnconvertableVersionException",
                    methodName, "DNZZVV113E");
            
            return;
        }
        catch (VersionNotSupported e1)
        {
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.delete(Command):", e1);

            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage(cmd,
                    e1, ccd.getCallerLocale(), "VersionNotSupported",
                    methodName, "DNZZVV114E");
            
            return;
        }
        catch (CbCProviderException e1)
        {
            TWGRas.error(2147483648L, 
                "VSDVirtualServerTemplate.delete(Command):", e1);
            
            // CbCProviderException again uses addCbCProviderErrorMessage, with id 123 set apart
            // from the other service-error ids of this method.
            VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage(cmd, e1,
                ccd.getCallerLocale(), "CbCProviderException", methodName,
                "DNZZVV123E");
            
            return;
        }
        
        TWGRas.exit(2147483648L,
            "VSDVirtualServerTemplate.delete(Command)");    
        // The exit trace is reached only after the delete call returns normally; error branches
        // return earlier without it.
        return;
    }
}

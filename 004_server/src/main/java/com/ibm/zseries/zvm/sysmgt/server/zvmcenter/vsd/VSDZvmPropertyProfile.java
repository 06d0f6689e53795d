/*
 * Two static command handlers that take a Command, read its input parameters, call
 * ZvmSystemSettings, and put the returned ZVMPropertiesProfileInformation back on the same command
 * as an output parameter. save reads a whole profile object and passes it to
 * modifyZvmPropertiesProfileInformation. setUserIdPw reads an object reference, a user id, a
 * char-array password and a further string, and passes them to
 * setPropertiesProfileAdminCredentials. Both run the same three stages in order: read inputs, call
 * the service, add the output. Each caught exception is traced through TWGRas and reported on the
 * command with its own message id, and the handler then returns early without adding output. No
 * state is kept between calls.
 */
package com.ibm.zseries.zvm.sysmgt.server.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMPropertiesProfileInformation;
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
 * This class provides methods to support the following ZvmPropertiesProfile features:
 * (1) save the whole set of ZVM properties
 * (2) set the admin user id and password of the properties profile
 * 
 */

public class VSDZvmPropertyProfile
{

    // ***************************************************************************
	// save
    // ***************************************************************************	
	public static void save (Command cmd)
	{		
        // Every TWGRas call in this class passes the same 2147483648L value. The matching exit
        // trace is reached only on the success path, so each early return below leaves an entry
        // with no exit.
        TWGRas.entry (2147483648L, "VSDZvmPropertyProfile.save(Command)");
        // methodKey is handed to extractCCD and to every error writer call, so each reported
        // message is tagged with this handler as its origin.
        String                                methodKey = "VSDZvmPropertyProfile.save";
        ZVMPropertiesProfileInformation       zvmPropertiesProfileInfo = null;
        // The three message ids given here are used only by extractCCD. The returned ccd is used
        // twice later: it goes to the service call, and every error path reads its caller locale
        // from it.
        CommonCommandData                     ccd = VSDccdUtil.extractCCD (cmd, methodKey, "DNZZVX051E", "DNZZVX052E", "DNZZVX053E");
        
        try
        {
        	// The profile to save is read from input index 3. The cast is not inside any catch, so
        	// an object of another type raises ClassCastException out of this method instead of
        	// producing an error message.
        	zvmPropertiesProfileInfo = (ZVMPropertiesProfileInformation) cmd.GetObjectFromInputParm (3);
        }
        catch (ObjectStreamException e1)
        {
            // A failure to read the input stream is reported with addErrorMessage, which takes no
            // exception object. The service-layer failures below pass the exception itself to the
            // writer.
            TWGRas.error (2147483648L, 
                    "VSDZvmPropertyProfile.save(Command):", 
                    e1);
            VSDIPCCommandErrorMessageWriter.addErrorMessage (cmd,
                    ccd.getCallerLocale(),  
                    "ObjectStreamException", 
                    methodKey,
                    "DNZZVX074E");
            // Returning here skips the service call, so nothing is modified and no output
            // parameter is added.
            return;
        }
        catch (ClassNotFoundException e1)
        {
            TWGRas.error (2147483648L, 
                    "VSDZvmPropertyProfile.save(Command):", 
                    e1);
            // The class of the serialized input could not be loaded, so it is reported under its
            // own id, DNZZVX075E, separate from the stream error DNZZVX074E.
            VSDIPCCommandErrorMessageWriter.addErrorMessage (cmd,
                    ccd.getCallerLocale(),  
                    "ClassNotFoundException", 
                    methodKey,
                    "DNZZVX075E");
            return;
        }

        try
        {
            // The service result overwrites the variable that held the input. What is sent back is
            // therefore whatever modifyZvmPropertiesProfileInformation returns, not the object
            // that was received.
            zvmPropertiesProfileInfo = ZvmSystemSettings.modifyZvmPropertiesProfileInformation (ccd, zvmPropertiesProfileInfo);
        }
        catch (ConnectCIMOMException e1)
        {
            TWGRas.error (2147483648L, 
                    "VSDZvmPropertyProfile.save(Command):", 
                    e1);
            // Each service-layer exception type gets its own id in a run from DNZZVX054E to
            // DNZZVX065E. For example, a TimeoutException is reported as DNZZVX058E and a
            // FailedException as DNZZVX062E.
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage (cmd,
                    e1,
                    ccd.getCallerLocale(),
                    "ConnectCIMOMException", 
                    methodKey, 
                    "DNZZVX054E");
            // Every catch in this block ends with a return, so the output step below runs only if
            // the service call completes without a caught exception.
            return;
        }
        catch (CloseCIMOMException e1)
        {
            TWGRas.error (2147483648L, 
                    "VSDZvmPropertyProfile.save(Command):", 
                    e1);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage (cmd,
                    e1,
                    ccd.getCallerLocale(),
                    "CloseCIMOMException", 
                    methodKey, 
                    "DNZZVX055E");
            return;
        }
        catch (ParameterException e1)
        {
            TWGRas.error (2147483648L, 
                    "VSDZvmPropertyProfile.save(Command):", 
                    e1);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage (cmd,
                    e1,
                    ccd.getCallerLocale(),
                    "ParameterException", 
                    methodKey, 
                    "DNZZVX056E");
            return;
        }
        catch (InstanceDoesNotExistException e1)
        {
            TWGRas.error (2147483648L, 
                    "VSDZvmPropertyProfile.save(Command):", 
                    e1);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage (cmd,
                    e1,
                    ccd.getCallerLocale(),
                    "InstanceDoesNotExistException", 
                    methodKey, 
                    "DNZZVX057E");
            return;
        }
        catch (TimeoutException e1)
        {
            TWGRas.error (2147483648L, 
                    "VSDZvmPropertyProfile.save(Command):", 
                    e1);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage (cmd,
                    e1,
                    ccd.getCallerLocale(),
                    "TimeoutException", 
                    methodKey, 
                    "DNZZVX058E");
            return;
        }
        catch (ClassDoesNotExistException e1)
        {
            TWGRas.error (2147483648L, 
                    "VSDZvmPropertyProfile.save(Command):", 
                    e1);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage (cmd,
                    e1,
                    ccd.getCallerLocale(),
                    "ClassDoesNotExistException", 
                    methodKey, 
                    "DNZZVX059E");
            return;
        }
        catch (NotSupportedException e1)
        {
            TWGRas.error (2147483648L, 
                    "VSDZvmPropertyProfile.save(Command):", 
                    e1);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage (cmd,
                    e1,
                    ccd.getCallerLocale(),
                    "NotSupportedException", 
                    methodKey, 
                    "DNZZVX060E");
            return;
        }
        catch (UnkownErrorException e1)
        {
            TWGRas.error (2147483648L, 
                    "VSDZvmPropertyProfile.save(Command):", 
                    e1);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage (cmd,
                    e1,
                    ccd.getCallerLocale(),
                    "UnkownErrorException", 
                    methodKey, 
                    "DNZZVX061E");
            return;
        }
        catch (FailedException e1)
        {
            TWGRas.error (2147483648L, 
                    "VSDZvmPropertyProfile.save(Command):", 
                    e1);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage (cmd,
                    e1,
                    ccd.getCallerLocale(),
                    "FailedException", 
                    methodKey, 
                    "DNZZVX062E");
            return;
        }
        catch (UnconvertableVersionException e1)
        {
            TWGRas.error (2147483648L, 
                    "VSDZvmPropertyProfile.save(Command):", 
                    e1);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage (cmd,
                    e1,
                    ccd.getCallerLocale(),
                    "UnconvertableVersionException", 
                    methodKey, 
                    "DNZZVX063E");
            return;
        }
        catch (VersionNotSupported e1)
        {
            TWGRas.error (2147483648L, 
                    "VSDZvmPropertyProfile.save(Command):", 
                    e1);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage (cmd,
                    e1,
                    ccd.getCallerLocale(),
                    "VersionNotSupported", 
                    methodKey, 
                    "DNZZVX064E");
            return;
        }
        catch (NotSupportedManagedObjectException e1)
        {
            TWGRas.error (2147483648L, 
                    "VSDZvmPropertyProfile.save(Command):", 
                    e1);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage (cmd,
                    e1,
                    ccd.getCallerLocale(),
                    "NotSupportedManagedObjectException", 
                    methodKey, 
                    "DNZZVX065E");
            return;
        }
        catch (CbCProviderException e1)
        {
            TWGRas.error (2147483648L, 
                    "VSDZvmPropertyProfile.save(Command):", 
                    e1);
            // CbCProviderException is the only service exception routed to
            // addCbCProviderErrorMessage rather than addServiceLayerErrorMessage, and its id
            // DNZZVX073E lies outside the 054E–065E run.
            VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage (cmd,
                    e1,
                    ccd.getCallerLocale(),
                    "CbCProviderException", 
                    methodKey, 
                    "DNZZVX073E");
            return;
        }

        try
        {
            // The service result is serialized into the command's output parameters. A result that
            // cannot be serialized raises NotSerializableException, which is caught below.
            cmd.AddObjectAsOutputParm (zvmPropertiesProfileInfo);
        }
        catch (NotSerializableException e1)
        {
            TWGRas.error (2147483648L, 
                    "VSDZvmPropertyProfile.save(Command):", 
                    e1);
            // A serialization failure at this point is reported with DNZZVX090E. The service call
            // has already completed by now, so any modification it made is not undone here.
            VSDIPCCommandErrorMessageWriter.addErrorMessage (cmd,
                    ccd.getCallerLocale(),  
                    "NotSerializableException", 
                    methodKey,
                    "DNZZVX090E");
            return;
        }
        // The exit trace is reached only after the input was read, the service call returned and
        // the output was added.
        TWGRas.exit ( 2147483648L, "VSDZvmPropertyProfile.save(Command)");	}		

    
    // ***************************************************************************
	// setUserIdPw
    // ***************************************************************************	
	public static void setUserIdPw (Command cmd)
	{		
        // setUserIdPw uses the same three-stage layout as save. Its message ids sit in a parallel
        // range (DNZZVX95xE and 96xE, 973E, 974E, 975E, 990E), so a reported id shows which
        // handler produced it.
        TWGRas.entry (2147483648L, "VSDZvmPropertyProfile.setUserIdPw(Command)");
        String                                methodKey = "VSDZvmPropertyProfile.setUserIdPw";
        ObjectReference                       propertyProfileIN = null;
        ZVMPropertiesProfileInformation       zvmPropertiesProfileInfo = null;
        // The three ids given here are specific to this handler and are used only by extractCCD.
        // The returned ccd supplies the caller locale to every error path below.
        CommonCommandData                     ccd = VSDccdUtil.extractCCD (cmd, methodKey, "DNZZVX951E", "DNZZVX952E", "DNZZVX953E");
        
        String userID = null;
        char[] password = null;
        String vsmserve = null;
        
        try
        {
        	// The four inputs are read from indexes 3 to 6 in order. If one read throws, the later
        	// ones are never read and the handler returns before the service is called.
        	propertyProfileIN = (ObjectReference) cmd.GetObjectFromInputParm (3);
        	// The user id is read from input index 4 as a String, and it is passed on to the
        	// service unchanged.
        	userID = (String) cmd.GetObjectFromInputParm (4);
        	// The password arrives as a char array rather than a String. It is passed to the
        	// service as it was received.
        	password = (char[]) cmd.GetObjectFromInputParm (5);
        	// Input index 6 is read as a String and passed to the service as the last argument.
        	// This handler does not inspect it.
        	vsmserve = (String) cmd.GetObjectFromInputParm (6);
        }
        catch (ObjectStreamException e1)
        {
            TWGRas.error (2147483648L, 
                    "VSDZvmPropertyProfile.setUserIdPw(Command):", 
                    e1);
            // A stream failure while reading any of the four inputs is reported as DNZZVX974E. The
            // handler does not record which input index failed.
            VSDIPCCommandErrorMessageWriter.addErrorMessage (cmd,
                    ccd.getCallerLocale(),  
                    "ObjectStreamException", 
                    methodKey,
                    "DNZZVX974E");
            return;
        }
        catch (ClassNotFoundException e1)
        {
            TWGRas.error (2147483648L, 
                    "VSDZvmPropertyProfile.setUserIdPw(Command):", 
                    e1);
            // A class that cannot be loaded while reading any of the four inputs is reported as
            // DNZZVX975E.
            VSDIPCCommandErrorMessageWriter.addErrorMessage (cmd,
                    ccd.getCallerLocale(),  
                    "ClassNotFoundException", 
                    methodKey,
                    "DNZZVX975E");
            return;
        }

        try
        {         
            // All four inputs go to the service untouched. The profile information it returns
            // becomes the single output parameter added below.
            zvmPropertiesProfileInfo = ZvmSystemSettings.setPropertiesProfileAdminCredentials (ccd, propertyProfileIN, userID, password, vsmserve);
        }
        catch (ConnectCIMOMException e1)
        {
            TWGRas.error (2147483648L, 
                    "VSDZvmPropertyProfile.setUserIdPw(Command):", 
                    e1);
            // As in save, each service-layer exception type maps to its own id, here from
            // DNZZVX954E to DNZZVX965E. For example, a ParameterException becomes DNZZVX956E and
            // an InstanceDoesNotExistException becomes DNZZVX957E.
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage (cmd,
                    e1,
                    ccd.getCallerLocale(),
                    "ConnectCIMOMException", 
                    methodKey, 
                    "DNZZVX954E");
            // As in save, each catch here returns, so the output parameter is added only after a
            // service call that completes without a caught exception.
            return;
        }
        catch (CloseCIMOMException e1)
        {
            TWGRas.error (2147483648L, 
                    "VSDZvmPropertyProfile.setUserIdPw(Command):", 
                    e1);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage (cmd,
                    e1,
                    ccd.getCallerLocale(),
                    "CloseCIMOMException", 
                    methodKey, 
                    "DNZZVX955E");
            return;
        }
        catch (ParameterException e1)
        {
            TWGRas.error (2147483648L, 
                    "VSDZvmPropertyProfile.setUserIdPw(Command):", 
                    e1);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage (cmd,
                    e1,
                    ccd.getCallerLocale(),
                    "ParameterException", 
                    methodKey, 
                    "DNZZVX956E");
            return;
        }
        catch (InstanceDoesNotExistException e1)
        {
            TWGRas.error (2147483648L, 
                    "VSDZvmPropertyProfile.setUserIdPw(Command):", 
                    e1);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage (cmd,
                    e1,
                    ccd.getCallerLocale(),
                    "InstanceDoesNotExistException", 
                    methodKey, 
                    "DNZZVX957E");
            return;
        }
        catch (TimeoutException e1)
        {
            TWGRas.error (2147483648L, 
                    "VSDZvmPropertyProfile.setUserIdPw(Command):", 
                    e1);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage (cmd,
                    e1,
                    ccd.getCallerLocale(),
                    "TimeoutException", 
                    methodKey, 
                    "DNZZVX958E");
            return;
        }
        catch (ClassDoesNotExistException e1)
        {
            TWGRas.error (2147483648L, 
                    "VSDZvmPropertyProfile.setUserIdPw(Command):", 
                    e1);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage (cmd,
                    e1,
                    ccd.getCallerLocale(),
                    "ClassDoesNotExistException", 
                    methodKey, 
                    "DNZZVX959E");
            return;
        }
        catch (NotSupportedException e1)
        {
            TWGRas.error (2147483648L, 
                    "VSDZvmPropertyProfile.setUserIdPw(Command):", 
                    e1);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage (cmd,
                    e1,
                    ccd.getCallerLocale(),
                    "NotSupportedException", 
                    methodKey, 
                    "DNZZVX960E");
            return;
        }
        catch (UnkownErrorException e1)
        {
            TWGRas.error (2147483648L, 
                    "VSDZvmPropertyProfile.setUserIdPw(Command):", 
                    e1);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage (cmd,
                    e1,
                    ccd.getCallerLocale(),
                    "UnkownErrorException", 
                    methodKey, 
                    "DNZZVX961E");
            return;
        }
        catch (FailedException e1)
        {
            TWGRas.error (2147483648L, 
                    "VSDZvmPropertyProfile.setUserIdPw(Command):", 
                    e1);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage (cmd,
                    e1,
                    ccd.getCallerLocale(),
                    "FailedException", 
                    methodKey, 
                    "DNZZVX962E");
            return;
        }
        catch (UnconvertableVersionException e1)
        {
            TWGRas.error (2147483648L, 
                    "VSDZvmPropertyProfile.setUserIdPw(Command):", 
                    e1);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage (cmd,
                    e1,
                    ccd.getCallerLocale(),
                    "UnconvertableVersionException", 
                    methodKey, 
                    "DNZZVX963E");
            return;
        }
        catch (VersionNotSupported e1)
        {
            TWGRas.error (2147483648L, 
                    "VSDZvmPropertyProfile.setUserIdPw(Command):", 
                    e1);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage (cmd,
                    e1,
                    ccd.getCallerLocale(),
                    "VersionNotSupported", 
                    methodKey, 
                    "DNZZVX964E");
            return;
        }
        catch (NotSupportedManagedObjectException e1)
        {
            TWGRas.error (2147483648L, 
                    "VSDZvmPropertyProfile.setUserIdPw(Command):", 
                    e1);
            VSDIPCCommandErrorMessageWriter.addServiceLayerErrorMessage (cmd,
                    e1,
                    ccd.getCallerLocale(),
                    "NotSupportedManagedObjectException", 
                    methodKey, 
                    "DNZZVX965E");
            return;
        }
        catch (CbCProviderException e1)
        {
            TWGRas.error (2147483648L, 
                    "VSDZvmPropertyProfile.setUserIdPw(Command):", 
                    e1);
            // CbCProviderException again goes through addCbCProviderErrorMessage, with the id
            // DNZZVX973E.
            VSDIPCCommandErrorMessageWriter.addCbCProviderErrorMessage (cmd,
                    e1,
                    ccd.getCallerLocale(),
                    "CbCProviderException", 
                    methodKey, 
                    "DNZZVX973E");
            return;
        }

        try
        {
            // The returned profile information is added as the only output parameter of this
            // command. No other value, such as the user id, is echoed back.
            cmd.AddObjectAsOutputParm (zvmPropertiesProfileInfo);
        }
        catch (NotSerializableException e1)
        {
            TWGRas.error (2147483648L, 
                    "VSDZvmPropertyProfile.setUserIdPw(Command):", 
                    e1);
            // A serialization failure is reported as DNZZVX990E. By this point the credentials
            // have already been handed to the service, and they are not rolled back here.
            VSDIPCCommandErrorMessageWriter.addErrorMessage (cmd,
                    ccd.getCallerLocale(),  
                    "NotSerializableException", 
                    methodKey,
                    "DNZZVX990E");
            return;
        }
        // As in save, the exit trace is reached only when every stage has succeeded.
        TWGRas.exit ( 2147483648L, "VSDZvmPropertyProfile.setUserIdPw(Command)");	}		
	
	
	
}

package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.CbCProviderException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.NLSEnabledException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.ZvmCenterCommandReturnCodes;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.dataxchange.ErrorInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDContextResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDServerResource;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

/**
 * 
 * Provides a number of static methods to write error information within commands
 */
public class VSDIPCCommandErrorMessageWriter implements ZvmCenterCommandReturnCodes{


    /**
     * Method to add an error message, sets the return code to 3
     * 
     * @param cmd
     *                   addresse of the command
     * @param i18nLocale
     *                   i18n Locale of the output information
     * @param errorMessageKey
     *                   key of the error message
     * @param methodID
     *                   the method information
     * @param errorID
     *                   The id of the error code
     *  
     */
    public static void addErrorMessage(
        Command cmd, 
        Locale i18nLocale,
        String errorMessageKey, 
        String methodID, 
        String errorID) 
    {
        String methode = null;
        String text = null;
        String cause = null;
        // Return code 3 is set first; it is replaced by 2 only if the error object cannot be
        // attached.
        cmd.SetReturnCode(3L);
        //use default locale, if missing
        if(i18nLocale==null)
            i18nLocale=Locale.getDefault();
        ErrorInformation errorOutput;
        //build context information

        text = VSDServerResource.getString(errorMessageKey,i18nLocale);
        // The cause text comes from the key with ".message" appended, so key "x" reads
        // "x.message".
        cause = VSDServerResource.getString(errorMessageKey+".message",i18nLocale);
        methode = VSDContextResource.getString(methodID,null,i18nLocale);

        //create new error message object
        errorOutput = new ErrorInformation(i18nLocale,errorID,text,methode,cause);
        //add error output to the command parameters
        try {
            cmd.AddObjectAsOutputParm(errorOutput);
        } catch (NotSerializableException e) {
            //this should never happen
            cmd.SetReturnCode(2L);
            e.printStackTrace();
        }
    }

    /**
     * Unlike addErrorMessage, no ".message" cause text is read; the exception itself is stored in
     * the ErrorInformation.
     */
    public static void addCbCProviderErrorMessage(
        Command cmd, 
        CbCProviderException exception,
        Locale i18nLocale,
        String errorMessageKey, 
        String methodID, 
        String errorID)
    {
        String methode = null;
        String text = null;
        cmd.SetReturnCode(3L);
        //use default locale, if missing
        if(i18nLocale==null)
            i18nLocale=Locale.getDefault();
        ErrorInformation errorOutput;
        //build context information

        text = VSDServerResource.getString(errorMessageKey,i18nLocale);
        methode = VSDContextResource.getString(methodID,null,i18nLocale);

        //create new error message object
        errorOutput = new ErrorInformation(i18nLocale,errorID,text,methode,exception);
        //add error output to the command parameters
        try {
            cmd.AddObjectAsOutputParm(errorOutput);
        } catch (NotSerializableException e) {
            //this should never happen
            cmd.SetReturnCode(2L);
            e.printStackTrace();
        }
    }
    
    /**
     * Same steps as addCbCProviderErrorMessage, but for an NLSEnabledException.
     */
    public static void addServiceLayerErrorMessage(
        Command cmd, 
        NLSEnabledException exception,
        Locale i18nLocale,
        String errorMessageKey, 
        String methodID, 
        String errorID)
    {
        String methode = null;
        String text = null;
        cmd.SetReturnCode(3L);
        //use default locale, if missing
        if(i18nLocale==null)
            i18nLocale=Locale.getDefault();
        ErrorInformation errorOutput;
        //build context information

        text = VSDServerResource.getString(errorMessageKey,i18nLocale);
        methode = VSDContextResource.getString(methodID,null,i18nLocale);

        //create new error message object
        errorOutput = new ErrorInformation(i18nLocale,errorID,text,methode,exception);
        //add error output to the command parameters
        try {
            cmd.AddObjectAsOutputParm(errorOutput);
        } catch (NotSerializableException e) {
            //this should never happen
            cmd.SetReturnCode(2L);
            e.printStackTrace();
        }
    }
    
    /**
     * The runtime exception is passed on as its stack trace text together with the ".message"
     * cause text, not as the exception object.
     */
    public static void addServiceLayerRuntimeErrorMessage(
        Command cmd, 
        RuntimeException exception,
        Locale i18nLocale,
        String errorMessageKey, 
        String methodID, 
        String errorID) 
    {
        String methode = null;
        String text = null;
        String cause = null;
        cmd.SetReturnCode(3L);
        //use default locale, if missing
        if(i18nLocale==null)
            i18nLocale=Locale.getDefault();
        ErrorInformation errorOutput;
        //build context information

        text = VSDServerResource.getString(errorMessageKey,i18nLocale);
        cause = VSDServerResource.getString(errorMessageKey+".message", i18nLocale);
        methode = VSDContextResource.getString(methodID,null,i18nLocale);

        // create string representing the exception stack trace
        StringWriter stackTrace = new StringWriter();
        PrintWriter pw = new PrintWriter(stackTrace);
        exception.printStackTrace(pw);
        // Closing flushes the PrintWriter, so the StringWriter holds the whole trace before
        // toString is called.
        pw.close();
        
        //create new error message object
        errorOutput = new ErrorInformation (
            i18nLocale,
            errorID,
            text,
            methode,
            cause,
            stackTrace.toString());

        //add error output to the command parameters
        try {
            cmd.AddObjectAsOutputParm(errorOutput);
        } catch (NotSerializableException e) {
            //this should never happen
            cmd.SetReturnCode(2L);
            e.printStackTrace();
        }
    }
}

package com.ibm.zseries.zvm.sysmgt.common.zvmcenter;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.dataxchange.ErrorInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.resources.ZvmCenterContextResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.resources.ZvmCenterResource;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.util.Locale;

/**
 * Formats an error message with information and an error code for an IPC command
 * 
 */
public class ZvmCenterIPCCommandErrorMessageWriter 
{

	/**
	 * Generate a new ErrorInformation and add it as an output parameter of
	 * the command.
	 * 
	 * @param cmd, Command 
	 * @param locale, locale of the message, the default locale if null
	 * @param exceptionKey, resource key of the message
	 * @param methodKey, resource key of the context
	 * @param errorID, identifier of the error
	 */
	public static void addErrorMessage(Command cmd, Locale locale, String exceptionKey, String methodKey, String errorID)
	{
		// These next 3 fields will contain an unbundled message, which
		// is used to populate an error panel
		String message = null; // Will be used as a summary line
		String context = null; // Will be used as the context
		String details = null; // Will be used as a details line

		// This is a command failure!
		cmd.SetReturnCode(ZvmCenterCommandReturnCodes.RETVAL_FAILED);

		// A null locale is replaced once, so the three lookups and ErrorInformation all use the
		// same locale.
		if (locale == null)
			locale = Locale.getDefault();

		// Use the exception key to generate the 'message'
		message = ZvmCenterResource.getString(exceptionKey, locale);

		// Use '<exceptionKey>.message' to generate the 'details' line
		details = ZvmCenterResource.getString(exceptionKey + ".message", locale);

		// The context comes from a separate resource keyed by methodKey. Details use exceptionKey
		// plus ".message", so "X" gives "X.message".
		context = ZvmCenterContextResource.getString(methodKey, null, locale);

		// The constructor order is locale, errorID, message, context, details.
		ErrorInformation errorOutput = new ErrorInformation(locale, errorID, message, context,
				details);

		try
		{
			// RETVAL_FAILED is already set. If the output cannot be serialized, the code becomes
			// RETVAL_ABEND and no error output is attached.
			cmd.AddObjectAsOutputParm(errorOutput);
		}
		catch (NotSerializableException e)
		{
			// Since this is an abend situation, we'll print out a stack trace
			// and re-write cmd.retval to be an abend
			cmd.SetReturnCode(ZvmCenterCommandReturnCodes.RETVAL_ABEND);
			// The trace goes to standard error.
			e.printStackTrace();
		}
	}   
}

/*
 * Static helpers that read message text from the SCMessageResource bundle and show it in Swing
 * dialogs. Each message number names two keys, number + ".title" and number + ".message". The
 * message text is MessageFormat-filled and shown after the number and a space. A missing bundle or
 * key yields "!key!" instead of an exception. The formatMessageKey helpers instead look text up
 * through SCResource, using the key itself as the fallback.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.resources;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;

import java.awt.Component;
import java.awt.Frame;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class SCMessageResource {

	private static final String BUNDLE_NAME = "com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.resources.SCMessageResource";

	/**
	 * The private constructor keeps this static-only class from being instantiated.
	 */
	private SCMessageResource() {
	}
	
	public static String getString(String key) {
		ResourceBundle resourceBundle;
		try {
			resourceBundle = ResourceBundle.getBundle(BUNDLE_NAME);
		} catch (MissingResourceException e) {
			// The char '!' joined with a String makes a String: key "M001" gives "!M001!". The
			// dialogs then show that marker rather than failing.
			return '!' + key + '!';
		}
		
		try {
			return resourceBundle.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
	
	public static void showMessageDialog(
		String messageNumber, 
		Object fillIn, 
		int kindOfMessage)
	{
		showMessageDialog(
			null,
			messageNumber,
			new Object[] {fillIn},
			kindOfMessage);
	}
	
	public static void showMessageDialog(
		String messageNumber, 
		Object[] fillIns, 
		int kindOfMessage)
	{
		showMessageDialog(null, messageNumber, fillIns, kindOfMessage);
	}
		

	public static void showMessageDialog(
		Component parentComponent,
		String messageNumber,
		Object[] fillIns,
		int kindOfMessage)
	{
		Component theParent;
		if (parentComponent == null){
			// With no parent, a new Frame is created and used as the dialog's owner.
			theParent = new Frame();
		} else {
			theParent = parentComponent;
		}
		
		String title = 
			getString(messageNumber+".title");
		
		String basicMessage =
			getString(messageNumber+".message");
		
		// With number "M001", message "Cannot reach {0}" and fill-in "host1", the text becomes
		// "M001 Cannot reach host1".
		String message  = 
			messageNumber+" ";
		
		message += MessageFormat.format(basicMessage, fillIns);
		
		JOptionPane.showMessageDialog(
				theParent,
				message,
				title,
				kindOfMessage);
	}
	
	public static int showConfirmDialog(
		Component parent,
		String messageNumber,
		Object[] fillIns,
		int optionType)
	{
		Component theParent;
		if (parent == null){
			theParent = new Frame();
		} else {
			theParent = parent;
		}
	
		String title = 
			getString(messageNumber+".title");
		
		String basicMessage =
			getString(messageNumber+".message");
		
		String message  = 
			messageNumber+" ";
		
		message += MessageFormat.format(basicMessage, fillIns);	
		
		// Modal: blocks until the user answers and returns the chosen JOptionPane option, such as
		// YES_OPTION.
		return JOptionPane.showConfirmDialog(
					theParent,
					message,
					title,
					optionType);
	}

	public static int showConfirmDialog(
		String messageNumber,
		Object[] fillIns,
		int optionType)
	{
		// A fresh Frame is always passed here, so the null branch of the four-argument overload is
		// not taken.
		Component theParent = new Frame();
		return showConfirmDialog(theParent,messageNumber,fillIns,optionType);
	}
	
	public static int showConfirmDialog(
		String messageNumber,
		Object fillIn,
		int optionType)
	{
		Component theParent = new Frame();
		return showConfirmDialog(theParent,messageNumber,new Object[]{fillIn},optionType);
	}

	public static String formatMessageKey(
		String key,
		Object singleValue)
	{
		return MessageFormat.format(
				SCResource.getString(key,key),
				singleValue);
	}
	
	public static String formatMessageKeyForKey(
		String key,
		Object singleValue)
	{		
		// Both the pattern and the single value are looked up as keys, each falling back to
		// itself. The value is turned into a string first, so null becomes "null".
		return MessageFormat.format(
				SCResource.getString(
					key,
					key),
				SCResource.getString(
					singleValue+"",
					singleValue+""));
		}
	
	public static String formatMessage(
		String formulae,
		Object singleValue)
	{
		return MessageFormat.format(formulae,singleValue);
	}
	
	public static String formatMessageKey(
		String key,
		Object value1,
		Object value2)
	{
		return MessageFormat.format(
				SCResource.getString(key,key),
				value1,
				value2);
	}
}

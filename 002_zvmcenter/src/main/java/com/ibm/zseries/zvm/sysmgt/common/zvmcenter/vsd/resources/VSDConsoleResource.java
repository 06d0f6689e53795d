package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Provide a "helper" class for accessing the NLS properties file for
 * the VSD Console Bean.
 *
 */

public class VSDConsoleResource {
	// Get an instance of the log utility class.
	private static final Log log = LogFactory.getLog();
	
   // Define the base name of the associated resource bundle.
   // A resource bundle for a locale is a set of resources 
   // (determined by the base name) and language objects for that locale.
	
   private static final String BUNDLE_NAME = "com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource";
	
   /**
    * Only static lookups are offered, so no instance is ever created.
    */
   private VSDConsoleResource() {
	}
	
	/** 
    * Get the associated locale specific text message.
    * 
    * The resource bundle for the default locale is used. If the bundle 
    * or the key cannot be found, the default value is returned, or the 
    * key enclosed in '!' if no default value was given.
    * 
    * @param key - the key for the text message
    * @param defaultvalue - optional default value
    * @return localized text message
    * 
    */

   public static String getString(final String key, final String defaultvalue) {
      ResourceBundle bundle;
      
      // Attempt to find a resource bundle (properties file)
      // for the default locale.
    
      try {
      	// The bundle is looked up on every call. ResourceBundle caches bundles it has loaded, so
      	// repeat calls do not reread the properties file.
      	bundle = ResourceBundle.getBundle(BUNDLE_NAME);
      }
      catch (final MissingResourceException e) {  
         // Log an error msg that the resource bundle base name is invalid
         log.debug("[VSDConsoleResource][NLS]: " + "Resource bundle missing: " + BUNDLE_NAME);
         log.debug("[VSDConsoleResource][NLS]: " + e.getMessage());
         // With no default value, the key comes back between '!' marks. For example, key "title"
         // gives "!title!". The missing-key path below returns the same.
         return (defaultvalue != null) ? defaultvalue : "!" + key + "!";
      }

      try {
         return bundle.getString(key);
      }
      catch (final MissingResourceException e) {  
         // The bundle was found but the key is missing
         log.debug("[VSDConsoleResource][NLS]: " + "NLS key not found: " + key);
         log.debug("[VSDConsoleResource][NLS]: " + e.getMessage());
         return (defaultvalue != null) ? defaultvalue : "!" + key + "!";
      }
   }
   
	/**
	 * Get the associated mnemonic character code
	 *
	 * @param eventKey
	 * @return mnemonic character code
	 */
	
	public static int getMnemonic(final String eventKey) {
		ResourceBundle bundle;
		String s;
		int mnemonic;
	
		// Attempt to find the resource bundle for the default locale
		
		try {
			bundle = ResourceBundle.getBundle(BUNDLE_NAME);
		}
		catch (final MissingResourceException e) {  
	     	// Log an error msg that the resource bundle base name is invalid
	     	log.debug("[VSDConsoleResource][NLS]: " + "Resource bundle missing: " + BUNDLE_NAME);
	     	log.debug("[VSDConsoleResource][NLS]: " + e.getMessage());
	     	// Zero means no mnemonic. The missing-key path below also returns zero.
	     	return 0;
		}

		try {
			s = bundle.getString(eventKey);
			s = s.trim();
			// The mnemonic is the char code of the first non-blank character. For example, " File"
			// gives 'F', which is 70. The value must hold at least one non-blank character,
			// because only MissingResourceException is caught here.
			mnemonic = s.charAt(0);	     
			return mnemonic;
		}
		catch(final MissingResourceException e) {
	     	// The bundle was found but the mnemonic (key) is missing
	     	log.debug("[VSDConsoleResource][NLS]: " + "NLS key not found: " + eventKey);
	     	log.debug("[VSDConsoleResource][NLS]: " + e.getMessage());
	     	return 0;
		}
	}
		
}

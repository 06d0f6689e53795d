package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Provide a "helper" class for accessing the NLS properties file for
 * the VSD Context Bean.
 * 
 * 
 */

public class VSDContextResource {
	
	// Get an instance of the log utility class.
	private static final Log log = LogFactory.getLog();
	
	// Define the base name of the associated resource bundle.
	// A resource bundle for a locale is a set of resources
	// (determined by the base name) and language objects for that locale.
	
	private static final String BUNDLE_NAME = "com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDContextResource";
	
    /**
     * Only static lookups are offered, so no instance is ever created.
     */
    private VSDContextResource() {
    }
	
	/**
	 * Get the associated locale specific text message.
	 * 
	 * If the resource bundle for the given locale or the key cannot be 
	 * found, the default value is returned, or the key enclosed in '!' 
	 * if no default value was given.
	 * 
	 * @param key the event/string to be found
	 * @param defaultvalue optional default value
	 * @param locale the desired locale
	 * @return the associated locale specific text message
	 * 
	 */
	
	public static String getString(final String key, final String defaultvalue, final Locale locale) {
		ResourceBundle bundle;
		
		// Attempt to find a resource bundle (properties file) that corresponds
		// to the client locale.
		
		try {
			// The lookup falls back from the given locale to the default locale, then to the base
			// bundle. The locale must not be null: getBundle throws NullPointerException for it,
			// and that is not caught here.
			bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
		}
		catch (final MissingResourceException e) {  
			// Log an error msg that the resource bundle base name is invalid
			log.debug("[VSDContextResource][NLS]: " + "Resource bundle missing: " + BUNDLE_NAME);
			log.debug("[VSDContextResource][NLS]: " + e.getMessage());
			// Because key is a String, the char '!' operands are joined as text, not added as
			// numbers. For example, key "ok" gives "!ok!".
			return (defaultvalue != null) ? defaultvalue : ('!' + key + '!');
		}
		
		try {
			return bundle.getString(key);
		}
		catch(final MissingResourceException e) {
			// The bundle was found but the key is missing
			log.debug("[VSDContextResource][NLS]: " + "NLS key not found: " + key);
			log.debug("[VSDContextResource][NLS]: " + e.getMessage());
			return (defaultvalue != null) ? defaultvalue : ('!' + key + '!');
		}
	}
	
}	// end of VSDContextResource

package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Provide a "helper" class for accessing the NLS properties file for
 * the VSD Server Bean.
 *
 */


public class VSDServerResource 
{
    
	// Get an instance of the log utility class.
	private static final Log log = LogFactory.getLog();
	
    // Define the base name of the associated resource bundle.
    // A resource bundle for a locale is a set of resources 
    // (determined by the base name) and language objects for that locale.
    private static final String BUNDLE_NAME = "com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDServerResource";
	
    /**
     * Only static lookups are offered, so no instance is ever created.
     */
    private VSDServerResource() 
    {
    }
	
    /** 
    * Get the associated locale specific text message.
    * 
    * If the resource bundle for the given locale or the key cannot be 
    * found, the key enclosed in '!' is returned.
    * 
    * @param key - the key for the text message
    * @param locale - the desired locale
    * @return localized text message
    * 
    */

    public static String getString(final String key, final Locale locale) 
    {
        ResourceBundle bundle;
        
        // Attempt to find a resource bundle (properties file)
        // that corresponds to the client locale.
        try 
        {
            // The lookup falls back from the given locale to the default locale, then to the base
            // bundle. The locale must not be null, because the NullPointerException from getBundle
            // is not caught.
            bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
        }
        catch (final MissingResourceException e) 
        {  
            // Log an error msg that the resource bundle base name is invalid
            log.debug("[VSDServerResource][NLS]: " + "Resource bundle missing: " + BUNDLE_NAME);
            log.debug("[VSDServerResource][NLS]: " + e.getMessage());
            // No default value can be passed, so both failures return the key between '!' marks,
            // for example "!name!".
            return '!' + key + '!';
        }

        try 
        {
            return bundle.getString(key);
        }
        catch (final MissingResourceException e) 
        {  
            // The bundle was found but the key is missing
            log.debug("[VSDServerResource][NLS]: " + "NLS key not found: " + key);
            log.debug("[VSDServerResource][NLS]: " + e.getMessage());
            return '!' + key + '!';
        }
    }
        
}	// end of VSDServerResource

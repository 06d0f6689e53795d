package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Provide a "helper" class for accessing the NLS properties file for
 * the VSD Exception Class.
 *
 * @see java.util.ResourceBundle
 */
public class VSDMessageResource 
{
	// Get an instance of the log utility class.
	private static final Log log = LogFactory.getLog();
	
   // Define the base name of the associated resource bundle.
   // A resource bundle for a locale is a set of resources 
   // (determined by the base name) and language objects for that locale.
    private static final String BUNDLE_NAME = "com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDMessageResource";
	
    /**
     * Only static lookups are offered, so no instance is ever created.
     */
    private VSDMessageResource() 
    {
    }
	
    /** 
     * Get the associated locale specific text message.
     * 
     * The resource bundle for the default locale is used. If the bundle 
     * or the key cannot be found, the key enclosed in '!' is returned.
     * 
     * @param key - the key for the text message
     * @return localized text message
     * 
     */
    public static String getString(final String key) 
    {
        ResourceBundle bundle;
        
        // Attempt to find a properties file for the default locale.
        try 
        {
            // Only the default locale is used here. No locale can be passed in.
            bundle = ResourceBundle.getBundle(BUNDLE_NAME);
        }
        catch (final MissingResourceException e) 
        {  
            // Log an error msg that the resource bundle base name is invalid
            log.debug("[VSDMessageResource][NLS]: " + "Resource bundle missing: " + BUNDLE_NAME);
            log.debug("[VSDMessageResource][NLS]: " + e.getMessage());
            // No default value can be passed, so every failure yields the key between '!' marks,
            // for example "!msg!". The char '!' is joined as text because key is a String.
            return '!' + key + '!';
        }

        try 
        {
            return bundle.getString(key);
        }
        catch (final MissingResourceException e) 
        {  
            // The bundle was found but the key is missing
            log.debug("[VSDMessageResource][NLS]: " + "NLS key not found: " + key);
            log.debug("[VSDMessageResource][NLS]: " + e.getMessage());
            return '!' + key + '!';
        }
    }
   
    /**
     * Get the associated NLS key
     *
     * @param key - the NLS key
     * @return localized message associated with NLS key
     */
	
    public static String getNlsKey(final String key) 
    {
        ResourceBundle bundle;
        
        // Attempt to find the resource bundle for the default locale
        try 
        {
            bundle = ResourceBundle.getBundle(BUNDLE_NAME);
        }
        catch (final MissingResourceException e) 
        {  
            // Log an error msg that the resource bundle base name is invalid
            log.debug("[VSDMessageResource][NLS]: " + "Resource bundle missing: " + BUNDLE_NAME);
            log.debug("[VSDMessageResource][NLS]: " + e.getMessage());
            return '!' + key + '!';
        }

        try 
        {
            // The key is put in front of its text. For example, key "E1" with text "Failed" gives
            // "E1: Failed". On either failure the key comes back only between '!' marks, without
            // that prefix.
            return (key + ": " + bundle.getString(key));
        }
        catch (final MissingResourceException e) 
        {
            // The bundle was found but the NLS key is missing
            log.debug("[VSDMessageResource][NLS]: " + "NLS key not found: " + key);
            log.debug("[VSDMessageResource][NLS]: " + e.getMessage());
            return '!' + key + '!';
        }
    }
		
}	// end of VSDMessageResource

package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.resources;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Utility class to get String resources for i18n enhanced Ui strings loaded
 * from the ZvmCenterResource.properties file.
 */
public class ZvmCenterResource {
	
	/**
	 * Resource bundle name
	 */
	private static final String BUNDLE_NAME = "com.ibm.zseries.zvm.sysmgt.common.zvmcenter.resources.ZvmCenterResource"; //$NON-NLS-1$

	/**
	 * Constructor.
	 */
    private ZvmCenterResource() {
		// NOOP
	}

	/**
	 * Return string value of resource key.
	 * 
	 * @param key --
	 *            resource key.
	 * @param locale --
	 *            locale, cannot be null 
	 * 
	 * @return string value of resource key.
	 */
	public static String getString(String key, Locale locale) {
		// This never throws for a missing bundle or key. Both cases return the key wrapped in
		// exclamation marks.
		ResourceBundle resourceBundle = null;
      try {
         resourceBundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
      } catch (MissingResourceException e) {
         // For example, a missing key "ok" yields "!ok!", so the gap is visible in the UI.
         return '!' + key + '!';
      }
      
      try {
         return resourceBundle.getString(key);
      } catch (MissingResourceException e) {
         return '!' + key + '!';
      }
   }

}

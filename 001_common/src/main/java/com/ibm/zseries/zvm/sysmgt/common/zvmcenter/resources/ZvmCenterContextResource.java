package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.resources;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Utility class to get String resources for i18n enhanced Ui strings loaded
 * from the ZvmCenterContextResource.properties file.
 */
public class ZvmCenterContextResource {

	/**
	 * Resource bundle name
	 */
	private static final String BUNDLE_NAME = "com.ibm.zseries.zvm.sysmgt.common.zvmcenter.resources.ZvmCenterContextResource"; //$NON-NLS-1$

	/**
	 * Constructor.
	 */
	private ZvmCenterContextResource() {
		// NOOP
	}

	/**
	 * Return string value of resource key.
	 * 
	 * @param key --
	 *            resource key.
	 * @param defaultString --
	 *            the default String to use if the key is not found. If NULL,
	 *            returns missing string.
	 * @param locale --
	 *            locale, cannot be null
	 * 
	 * @return string value of resource key.
	 */
	public static String getString(String key, String defaultString, Locale locale) {
		// The bundle is looked up again on every call for the given locale. A missing bundle and a
		// missing key fall back in the same way.
		ResourceBundle resourceBundle = null;
		try {
			resourceBundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
		} catch (MissingResourceException e) {
			// With no default, the key is wrapped in exclamation marks so untranslated text stands
			// out. For example, key "title" gives "!title!".
			return (defaultString != null ? defaultString : '!' + key + '!');
		}

		try {
			return resourceBundle.getString(key);
		} catch (MissingResourceException e) {
			return (defaultString != null ? defaultString : '!' + key + '!');
		}
	}
}

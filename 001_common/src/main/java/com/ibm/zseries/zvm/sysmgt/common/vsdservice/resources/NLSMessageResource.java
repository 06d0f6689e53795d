package com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class returns messages from an NLS resource bundle.
 */
public class NLSMessageResource {

    /**
     * Property file base name.
     */

    private final static String NLS_BUNDLE_NAME = "com.ibm.zseries.zvm.sysmgt"
            + ".common.vsdservice.resources.NLSMessageResource";

    /**
     * Returns a requested message from the property file defined by this class.
     * 
     * @param key of the message required.
     * @param locale for the message
     * @return The string corresponding to key, or the key itself if it cannot be found.
     */
    static public String getMessage(String key, Locale locale) {
        try {
            // The lookup key is "<key>.Message". A null key looks up "null.Message".
            ResourceBundle nlsResBundle = ResourceBundle.getBundle(NLS_BUNDLE_NAME, locale);
            return nlsResBundle.getString(new StringBuffer().append(key).append(".Message")
                    .toString());
        } catch (MissingResourceException ex) {
            return key;
        }
    }

    /**
     * Returns a requested message from the property file defined by this class.
     * 
     * @param key of the message required.
     * @return The string corresponding to key, or the key itself if it cannot be found.
     */
    static public String getMessage(String key) {
        try {
            // The bundle follows the default locale at the time of the call.
            ResourceBundle nlsResBundle = ResourceBundle.getBundle(NLS_BUNDLE_NAME);
            return nlsResBundle.getString(new StringBuffer().append(key).append(".Message")
                    .toString());
        } catch (MissingResourceException ex) {
            return key;
        }
    }
}

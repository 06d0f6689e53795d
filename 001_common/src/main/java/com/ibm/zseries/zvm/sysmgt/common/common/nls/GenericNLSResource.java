/*
 * Fetches localized texts from resource bundles and fills placeholders with MessageFormat.
 * Subclasses call getMessage for the text, then format for the values. Every failure path returns
 * a plain string instead of throwing.
 */
package com.ibm.zseries.zvm.sysmgt.common.common.nls;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Reads texts from a named resource bundle. A missing bundle or key yields the default text,
 * or the key itself where no default is given.
 */
public class GenericNLSResource {

    protected GenericNLSResource() {
    }

    public static String getMessage(String bundleName, String key) {
        return getMessage(bundleName, key, key, Locale.getDefault());
    }

    public static String getMessage(String bundleName, String key, String defaultText, Locale locale) {
        try {
            // A missing bundle and a missing key both raise MissingResourceException, so either
            // case ends in defaultText.
            return ResourceBundle.getBundle(bundleName, locale).getString(key);
        } catch (MissingResourceException e) {
            return defaultText;
        }
    }

    /**
     * Fills the {0}, {1}, ... of a text with the given values.
     */
    protected static String format(String text, Object[] fillIns, Locale locale) {
        if (fillIns == null || fillIns.length == 0) {
            return text;
        }
        try {
            // Under MessageFormat rules a single quote starts a quoted section. A malformed
            // pattern, such as an unclosed brace, falls back to the raw text.
            return new MessageFormat(text, locale).format(fillIns);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }
}

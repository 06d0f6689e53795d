/*
 * Looks up a message text by key in a resource bundle, falling back to the key, and fills its
 * placeholders through the inherited format helper.
 */
package com.ibm.zseries.zvm.sysmgt.common.common.nls;

import java.util.Locale;

/**
 * Reads numbered messages (e.g. DNZZDC150I) from a named resource bundle and fills in their
 * values. A missing bundle or key yields the key.
 */
public class ErrorNLSResource extends GenericNLSResource {

    private ErrorNLSResource() {
    }

    public static String getMessage(String bundleName, String key) {
        // The cast picks the fill-in overload. A null array makes format return the looked-up text
        // unchanged.
        return getMessage(bundleName, key, (String[]) null);
    }

    public static String getMessage(String bundleName, String key, Locale locale) {
        return getMessage(bundleName, key, key, locale);
    }

    public static String getMessage(String bundleName, String key, String[] fillIns) {
        Locale locale = Locale.getDefault();
        return format(getMessage(bundleName, key, key, locale), fillIns, locale);
    }
}

/* Stand-in for the host console's national-language helpers: bundle lookups that yield the key
   when it is missing, and the console's bold font. */
package com.tivoli.twg.console;

import java.awt.Font;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.UIManager;

public class NLSUtilities {

    private NLSUtilities() {
    }

    /** The label font in bold. */
    public static Font getBoldFont() {
        Font f = UIManager.getFont("Label.font");
        if (f == null) {
            f = new Font("Dialog", Font.PLAIN, 12);
        }
        return f.deriveFont(Font.BOLD);
    }

    /**
     * The text of key from bundle; a null bundle is loaded by bundleName. A missing bundle or key
     * gives the key.
     */
    public static String getNLSString(String bundleName, ResourceBundle bundle, String key) {
        try {
            ResourceBundle rb = bundle != null ? bundle : ResourceBundle.getBundle(bundleName);
            return rb.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}

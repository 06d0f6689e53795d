package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ProgressDescriptor;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Message resources looked up in the ZvmCenterScResources bundle
 */
public class SCResource_ko
{
  /**
   * The locale passed to getBundle, not the class name, picks which translated properties are read
   * for this bundle name.
   */
  private static final String        BUNDLE_NAME = "com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.ZvmCenterScResources";
  // DO NOT create a cache of the ResourceBundles, generate everything new each time.
  // This insures all strings are always read from the correct properties for the current locals.

  /**
   * get a string from a properties file, with hardcoded default
   * @param key key for requested string
   * @param hardcodedDefault default if no str in props file
   * @return String from the properties file (or the hardcoded default)
   */
  public static String getString(String key,
                                 String hardcodedDefault)
  {
    String ret = hardcodedDefault;
    Locale localeToBeUsed = null;
    ResourceBundle scResourceBundle;
    try {
      // The locale is fetched again on every call, so a change of console locale shows up on the
      // next lookup.
      localeToBeUsed = ProgressDescriptor.getConsoleLocale();
    } catch (Exception e) {
      // A failure here is only logged; the lookup goes on with the JVM default locale.
      PrintLog.error(e);
    }
    // Reached both when the console has no locale and when asking for it threw.
    if (localeToBeUsed == null) {
      localeToBeUsed = Locale.getDefault();
    }
    try {
      scResourceBundle = ResourceBundle.getBundle(BUNDLE_NAME, localeToBeUsed);
    } catch (MissingResourceException sde) {
      PrintLog.debug("Scresourcebundle.getString MissingResourceException for locale "+localeToBeUsed+
                        " key="+key);
      // With no bundle at all, a null default becomes the key in exclamation marks, e.g. key
      // "title" gives "!title!".
      if (hardcodedDefault != null) {
        return hardcodedDefault;
      }
      else {
        return "!"+key+"!";
      }
    }
    try{
      ret = scResourceBundle.getString(key);
    } catch (MissingResourceException sde) {
      // A missing key returns the default exactly as given, null included; only a missing bundle
      // produces the !key! form.
      return hardcodedDefault;
    }
    return ret;
  }

  /**
   * get a format string from a properties file, with hardcoded default
   * @param key key for requested string
   * @param hardcodedDefault default if no str in props file
   * @param arg0 1st str to include in output
   * @return formatted String from the properties file (or the hardcoded default)
   */
  public static String getFString(String key,
                                 String hardcodedDefault,
                                 Object arg0)
  {
    // The text is used as a MessageFormat pattern: "Guest {0} done" with "LNX1" gives "Guest LNX1
    // done". A single quote in it starts quoted literal text.
    return MessageFormat.format( getString( key, hardcodedDefault), arg0);
  }
  /**
   * get a format string from a properties file, with hardcoded default
   * @param key key for requested string
   * @param hardcodedDefault default if no str in props file
   * @param arg0 1st str to include in output
   * @param arg1 2nd str to include in output
   * @return formatted String from the properties file (or the hardcoded default)
   */
  public static String getFString(String key,
                                 String hardcodedDefault,
                                 Object arg0,
                                 Object arg1)
  {
    return MessageFormat.format( getString( key, hardcodedDefault), arg0, arg1);
  }
  /**
   * get a format string from a properties file, with hardcoded default
   * @param key key for requested string
   * @param hardcodedDefault default if no str in props file
   * @param arg0 1st str to include in output
   * @param arg1 2nd str to include in output
   * @param arg2 3rd str to include in output
   * @return formatted String from the properties file (or the hardcoded default)
   */
  public static String getFString(String key,
                                 String hardcodedDefault,
                                 Object arg0,
                                 Object arg1,
                                 Object arg2)
  {
    return MessageFormat.format( getString( key, hardcodedDefault), arg0, arg1, arg2);
  }

 public static void main(String parms[]) throws Exception
 {
 }
}

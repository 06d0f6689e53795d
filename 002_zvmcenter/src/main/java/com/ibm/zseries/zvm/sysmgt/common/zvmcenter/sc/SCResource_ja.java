package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ProgressDescriptor;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Message resources looked up in the ZvmCenterScResources bundle
 */
public class SCResource_ja
{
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
      // next lookup. If it throws or is null, the JVM default locale is used.
      localeToBeUsed = ProgressDescriptor.getConsoleLocale();
    } catch (Exception e) {
      PrintLog.error(e);
    }
    if (localeToBeUsed == null) {
      localeToBeUsed = Locale.getDefault();
    }
    try {
      scResourceBundle = ResourceBundle.getBundle(BUNDLE_NAME, localeToBeUsed);
    } catch (MissingResourceException sde) {
      PrintLog.debug("Scresourcebundle.getString MissingResourceException for locale "+localeToBeUsed+
                        " key="+key);
      // With no bundle at all, a null default becomes the key in exclamation marks, e.g.
      // "!title!".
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
      // A missing key returns the default exactly as given, null included.
      return hardcodedDefault;
    }
    return ret;
  }

 public static void main(String parms[]) throws Exception
 {
 }
}

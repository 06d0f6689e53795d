/*
 * Returns locale-dependent strings from one resource bundle. The locale is the console's when
 * available, with the JVM default as the fallback. The getFString forms also substitute up to
 * three MessageFormat arguments into the text. Nothing is cached, so each call resolves the locale
 * and loads the bundle again.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ProgressDescriptor;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This nls resource class allows access to String resources dependent on the locale.
 */
public class SCResource_en
{
    private static final String BUNDLE_NAME = "com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.ZvmCenterScResources"; //$NON-NLS-1$

    /**
     * A bundle that cannot be loaded gives defaultValue, or "!key!" when the default is null. A
     * key absent from a loaded bundle gives defaultValue, including null.
     */
    public static String getString( String key, String defaultValue )
    {
        Locale localeToBeUsed = null;
        try
        {
            // A thrown exception is logged and leaves the locale null, so the default locale takes
            // over.
            localeToBeUsed = ProgressDescriptor.getConsoleLocale();
        }
        catch (Exception e)
        {
            PrintLog.error(e);
        }
        if ( localeToBeUsed == null ) localeToBeUsed = Locale.getDefault();
        
        ResourceBundle sCResourceBundle;
        try
        {
            sCResourceBundle = ResourceBundle.getBundle( BUNDLE_NAME , localeToBeUsed );
        }
        catch ( MissingResourceException mre )
        {
            PrintLog.debug("Scresourcebundle.getString MissingResourceException for locale "+localeToBeUsed+
                    " key="+key);
            if (defaultValue != null)
                return defaultValue;
            // Concatenating the char '!' with the key gives a String such as "!title!".
            return '!' + key + '!';
        }
        try
        {
            return sCResourceBundle.getString( key );
        }
        catch ( MissingResourceException e )
        {
            return defaultValue; // convenience hack
        }
    }

    public static String getFString( String key , String defaultValue , Object arg0 )
    {
        // The found text serves as the pattern: "{0}/{1}" with 2 and 9 gives "2/9". When the
        // lookup gave null, that null is handed to MessageFormat.format as the pattern.
        return MessageFormat.format( getString( key , defaultValue ) , arg0 );
    }

    public static String getFString( String key , String defaultValue , Object arg0 , Object arg1 )
    {
        return MessageFormat.format( getString( key , defaultValue ) , arg0 , arg1 );
    }

    public static String getFString( String key , String defaultValue , Object arg0 , Object arg1 , Object arg2 )
    {
        return MessageFormat.format( getString( key , defaultValue ) , arg0 , arg1 , arg2 );
    }

    public static void main( String[] args ) throws Exception
    {

    }
}

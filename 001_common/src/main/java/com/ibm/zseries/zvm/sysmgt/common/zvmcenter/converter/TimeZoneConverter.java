/*
 * Formats a time zone offset given in minutes as a GMT label, either in minutes or in hours. A
 * null offset yields the not-available resource string.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.converter;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;

public class TimeZoneConverter {
    public static String getGTMMinutesString(Short timeZone) {
        String currentTimeZoneValue = VSDConsoleResource.getString("Value.NotAvailable", "n/a");
        if (timeZone != null) {
            // Non-negative offsets get an explicit "+", and negative ones rely on the number's own
            // minus sign, e.g. 60 gives "GMT +60" and -300 gives "GMT -300".
            if (timeZone.shortValue() >= 0) {
                currentTimeZoneValue = new StringBuffer().append("GMT +").append(timeZone.shortValue()).toString();
            } else {
                currentTimeZoneValue = new StringBuffer().append("GMT ").append(timeZone.shortValue()).toString();
            }
                
        }
        
        return currentTimeZoneValue;
    }
    
    public static String getGTMHoursString(Short timeZone) {
        String currentTimeZoneValue = VSDConsoleResource.getString("Value.NotAvailable", "n/a");
        if (timeZone != null) {
            // Whole hours use integer division, so 120 shows as "2". Other offsets use double
            // division, so 330 gives "5.5" and -90 gives "-1.5", and the sign prefix then follows
            // as in the minutes form.
            if (timeZone.shortValue()%60 == 0) {
                currentTimeZoneValue = new StringBuffer().append("").append(timeZone.shortValue()/60).toString();   
            } else {
                currentTimeZoneValue = new StringBuffer().append("").append((double)timeZone.shortValue() / (double)60).toString();
            }
            
            if (timeZone.shortValue() >= 0) {
                currentTimeZoneValue = new StringBuffer().append("GMT +").append(currentTimeZoneValue).toString();
            } else {
                currentTimeZoneValue = new StringBuffer().append("GMT ").append(currentTimeZoneValue).toString();
            }
        }
        
        return currentTimeZoneValue;
    }
}

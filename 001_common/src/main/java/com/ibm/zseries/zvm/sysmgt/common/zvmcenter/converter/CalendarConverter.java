/*
 * Formats a Calendar as localized text for display: a medium-style date, a medium-style time, or
 * both joined by " / ". Each result uses a fresh DateFormat for the default locale. A null
 * Calendar yields the Value.NotAvailable resource string instead of throwing.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.converter;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;

import java.text.DateFormat;
import java.util.Calendar;

public class CalendarConverter {
    
    public static String getDate(Calendar calendar) {
        // The not-available text is the starting value, so only a non-null calendar replaces it.
        String retVal = VSDConsoleResource.getString("Value.NotAvailable", "n/a");

        if (calendar != null) {
            retVal = DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.getTime());
        }
        
        return retVal;
    }
    
    public static String getTime(Calendar calendar) {
        String retVal = VSDConsoleResource.getString("Value.NotAvailable", "n/a");
        
        if (calendar != null) {
            retVal = DateFormat.getTimeInstance(DateFormat.MEDIUM).format(calendar.getTime());
        }
        
        return retVal;
    }
    
    public static String getDateWithTime(Calendar calendar) {
        String retVal = VSDConsoleResource.getString("Value.NotAvailable", "n/a");
        
        if (calendar != null) {
            retVal = DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.getTime());
            // The date and time are formatted separately from the same instant, with " / " between
            // them.
            retVal = new StringBuffer().append(retVal).append(" / ").append(DateFormat.getTimeInstance(DateFormat.MEDIUM).format(calendar.getTime())).toString();
        }
        
        return retVal;
    }
}

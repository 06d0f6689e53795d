/*
 * Turns fields of a ZVMInformation into display strings for z/VM system attributes. Each public
 * getter first calls the matching ...IsSupported() method and returns the localized "Not
 * Supported" text when it is false. Otherwise, plain string fields go through isValid, which gives
 * the localized "n/a" text for null or empty values. Dates, memory size, OS type and time zone are
 * handed to their converter classes instead. Both fallback texts are looked up once when the class
 * loads, so a later locale change does not reach them.
 */
package com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.converter.CalendarConverter;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.converter.MemoryConverter;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.converter.OperatingSystemTypeConverter;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.converter.TimeZoneConverter;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;

public class ZvmManagedObjectDataValidator 
{
    private static final String NOT_AVAIL_NLS
                                = VSDConsoleResource.getString( "Value.NotAvailable",
                                                                "n/a"
                                                              );
    private static final String NOT_SUPPORTED_NLS 
                                = VSDConsoleResource.getString( "Value.NotSupported", 
                                                                "Not Supported" 
                                                              );
    
    /**
     * The support check runs first, so an unsupported field reports "Not Supported" even when a
     * value is present.
     */
    public static String getCSName( ZVMInformation zvmInfo )
    {
        if( !zvmInfo.csNameIsSupported() )
        {
            return NOT_SUPPORTED_NLS;
        }
        else
        {
            return isValid( zvmInfo.getCSName() );
        }
    }
    public static String getName( ZVMInformation zvmInfo )
    {
        if( !zvmInfo.nameIsSupported() )
        {
            return NOT_SUPPORTED_NLS;
        }
        else
        {
            return isValid( zvmInfo.getName() );
        }
    }
    
    public static String getElementName( ZVMInformation zvmInfo )
    {
        if( !zvmInfo.elementNameIsSupported() )
        {
            return NOT_SUPPORTED_NLS;
        }
        else
        {
            return isValid( zvmInfo.getElementName() );
        }
    }
    
    public static String getVersion( ZVMInformation zvmInfo )
    {
        if( !zvmInfo.versionIsSupported() )
        {
            return NOT_SUPPORTED_NLS;
        }
        else
        {
            return isValid( zvmInfo.getVersion() );
        }
    }
    
    public static String getOSType( ZVMInformation zvmInfo )
    {
        if( !zvmInfo.osTypeIsSupported() )
        {
            return NOT_SUPPORTED_NLS;
        }
        else
        {
            // There is no isValid step here, so an empty or missing OS type reaches the converter
            // as it is; the same holds for the memory, date and time-zone getters.
            return OperatingSystemTypeConverter.getString( zvmInfo.getOsType() );
        }
    }
    
    public static String getTotalVisibleMemorySize( ZVMInformation zvmInfo )
    {
        if( !zvmInfo.totalVisibleMemorySizeIsSupported() )
        {
            return NOT_SUPPORTED_NLS;
        }
        else
        {
            return MemoryConverter.getStringWithUnit( zvmInfo.getTotalVisibleMemorySize() );
        }
    }
    
    public static String getInstallDate( ZVMInformation zvmInfo )
    {
        if( !zvmInfo.installDateIsSupported() )
        {
            return NOT_SUPPORTED_NLS;
        }
        else
        {
            // Install date and last boot-up time are formatted the same way, through
            // getDateWithTime.
            return CalendarConverter.getDateWithTime( zvmInfo.getInstallDate() );
        }
    }
    
    public static String getLastBootUpTime( ZVMInformation zvmInfo )
    {
        if( !zvmInfo.lastBootUpTimeIsSupported() )
        {
            return NOT_SUPPORTED_NLS;
        }
        else
        {
            return CalendarConverter.getDateWithTime( zvmInfo.getLastBootUpTime() );
        }
    }
    
    public static String getCurrentTimeZone( ZVMInformation zvmInfo )
    {
        if( !zvmInfo.currentTimeZoneIsSupported() )
        {
            return NOT_SUPPORTED_NLS;
        }
        else
        {
            return TimeZoneConverter.getGTMMinutesString( zvmInfo.getCurrentTimeZone() );
        }
    }
    
    /**
     * Despite its name, this returns the value rather than a flag. For example, null or "" gives
     * NOT_AVAIL_NLS and "ZVM1" gives "ZVM1". A string of blanks has a length above zero, so it is
     * returned unchanged.
     */
    private static String isValid( String target ) 
    { 
        return ((target != null) && (target.length() > 0)) ? target : NOT_AVAIL_NLS;
    }
}

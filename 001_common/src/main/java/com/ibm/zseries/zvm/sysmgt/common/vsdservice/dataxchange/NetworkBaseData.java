package com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange;

import java.util.StringTokenizer;

/**
 * JavaBean which represents the base class for network data checking.
 */
public abstract class NetworkBaseData {

	/**
	 * Rejects null, the empty string, anything over 57 characters, and any string containing a
	 * space. Only the space character is checked, not other whitespace.
	 */
	protected static boolean isParamInvalid(String param)
	{
		if (param == null) {
			return(true);
		}

		if (param.indexOf(' ') != -1) {
			// The string contains a space character
			return(true);
		}
		
		if ((param.length() == 0) || (param.length() > 57)) {
			return(true);
		}
		
		return(false);
	}
	
   /**
    * Checks whether a given IPv4 address is invalid.
    * 
    * Restrictions:
    * 1. the first number has to be > 0
    * 2. only IPv4 is supported
    * 
    * @param ip IPv4 address
    * @return <code>true</code> if the address is invalid
    */
   static boolean isIPInvalid(String ip)
   {
       if (isParamInvalid(ip)) {
           return(true);
       }
       
       // just one error result for all IPv4 violations
       if ((ip.length() < 7) || (ip.length() > 15))
       {
           return(true);
       }
       
       // Exactly four dot-separated parts are required.
       StringTokenizer ipStrTok = new StringTokenizer(ip, ".");
       if (ipStrTok.countTokens() != 4)
       {
           return(true);
       }
                      
       int countPos = 0;
       int ipIntPart;
       String ipPart;
       while (ipStrTok.hasMoreTokens())
       {
           countPos++;
           ipPart = ipStrTok.nextToken();
           if (  (ipPart == null)
               ||(ipPart.length() <= 0)
               )                 
           {
               // empty part
               return(true);
           }
           try
           {
               ipIntPart = Integer.parseInt(ipPart);
           }      
           catch (NumberFormatException nfExc)
           {
               // if not a number
               return(true);
           }          
           if ((ipIntPart < 0) || (ipIntPart > 255))
           {
               return(true);
           }
           if (countPos == 1)
           {
               if (ipIntPart < 1) {
                   return(true);
               }
           }                         
       }           
       return(false);
   }
}

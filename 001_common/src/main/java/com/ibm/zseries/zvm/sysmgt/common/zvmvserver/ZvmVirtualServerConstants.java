/*
 * Shared constants for z/VM virtual server agent commands; the command factory implements this
 * interface to use them unqualified.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmvserver;

/** 
* 
* Contains the string literals and other constants used for
* z/VM virtual server agent commands
*/

public interface ZvmVirtualServerConstants {

   public static final String ZVM_VSERVER_AGENT_SERVICE_NODE = "zVMVirtualServerAgent";

   /**
    * Evaluates to "NativeMO.zVMVirtualServerAgent".
    */
   public static final String ZVM_VSERVER_AGENT_CLIENT_SERVICE = "NativeMO." + ZVM_VSERVER_AGENT_SERVICE_NODE;

   public final static String NLS_BUNLDE = "com.ibm.zseries.zvm.sysmgt.common.zvmmanagedobject.resources.ZvmCenterComponentErrorResource";

   // Commands constants
   public static final int CMDCODE_ZVMVSINFO = 0xa0;

   /**
    * Parameter index 0; CMDPARAM_ERROR_DATA uses index 1.
    */
   public final static int CMDPARAM_ERROR_MC = 0;
   public final static int CMDPARAM_ERROR_DATA = 1;

   public final static long CMDRET_UNKNOWN_COMMAND = 1L;
   public final static long CMDRET_FAILED = 3L;
   /**
    * Shares the value 0xa0 (160) with CMDCODE_ZVMVSINFO, widened to long.
    */
   public final static long CMDRET_INVALID_PARAMETER = CMDCODE_ZVMVSINFO;

}

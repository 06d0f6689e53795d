/*
 * Shared keys and fixed values for z/VM managed objects. The ATTRIB_ and CIMOM_ names are
 * attribute keys in an AttributeHintList, and the NLS_ names locate resource bundles and message
 * keys. All are compile-time constants, so changing a value means rebuilding every class that uses
 * it.
 */
package com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject;

/**
 *
 * Constants used to construct configuration data necessary to manage z/VM
 * hypervisors.
 *
 *
 */

public interface ZvmManagedObjectConstants
{
    /**
     * When an object is added by command, these three keys are filled from input parameters 2, 3
     * and 4, and the profile version key from parameter 5.
     */
    public static final String ATTRIB_ZVMSYSTEM_NAME                    = "zVMSystemName";
    public static final String ATTRIB_ZVMSYSTEM_CSNAME                  = "zVMSystemCSName";
    public static final String ATTRIB_ZVMSYSTEM_VERSION                 = "zVMSystemVersion";
    public static final String ATTRIB_PROFILE_VERSION                   = "zVMMgmtAgentProfileVersion";

    /**
     * The command path does not set these two keys; it builds an slp-url attribute from the same
     * address and port values.
     */
    public static final String CIMOM_IPADDRESS                          = "zVMMgmtAgentCIMOM-IPAddress";
    public static final String CIMOM_PORT                               = "zVMMgmtAgentCIMOM-Port";
    
    public static final String ATTRIB_ZVMSYSTEM_ELEMENTNAME             = "zVMSystemElementName";
    public static final String ATTRIB_ZVMSYSTEM_INSTALLDATE             = "zVMSystemInstallDate";
    public static final String ATTRIB_ZVMSYSTEM_LASTBOOTUPTIME          = "zVMSystemLastBootUpTime";
    /**
     * Unlike the other attribute keys, this one uses a dotted MO. prefix, so it differs from
     * NLS_ATTRIB_ZVMSYSTEM_OSTYPE below.
     */
    public static final String ATTRIB_ZVMSYSTEM_OSTYPE                  = "MO.OpSys";
    public static final String ATTRIB_ZVMSYSTEM_TOTVISMEMSIZE           = "zVMSystemTotalVisibleMemorySize";
    public static final String ATTRIB_ZVMSYSTEM_CURRENTTIMEZONE         = "zVMSystemCurrentTimeZone";

    public static final String NLS_BUNDLE         
                                 ="com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.resources.ZvmManagedObjectResource";
    /**
     * The access-request code passes this bundle to ErrorNLSResource.getMessage along with its
     * DNZZIS message keys.
     */
    public static final String NLS_ERROR_BUNDLE
                                 ="com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.resources.ZvmManagedObjectErrorResource";

    public static final String NLS_ATTRIB_PREFIX        = "ZvmManagedObject.attrib.";
    public static final String NLS_ATTRIB_VALUE_PREFIX  = "ZvmManagedObject.attrib.value.";
    public static final String NLS_ATTRIB_ZVMSYSTEM_OSTYPE= "zVMSystemOSType";
    public static final String NLS_ATTRIB_VALUE_ZVM_AGENT_TYPE    = "AgentType";
    public static final String NLS_ATTRIB_VALUE_ATTRIB_ARCH_TYPE  = "zVMArchitectueType";
    /**
     * These fix the CIMOM namespace, scheme and port; 5989 is the registered port for CIM-XML over
     * HTTPS, which matches the https protocol.
     */
    public static final String CIM_NAMESPACE = "root/cimv2";
    public static final String CIM_PROTOCOL = "https";
    public static final int    CIM_HTTPS_PORT = 5989;
}

/*
 * Gathers shared constants for the server complex code: resource bundle and task property paths,
 * task ids, property ids for the server complex panels, size limits, service node names and agent
 * command return types. Several values are display names or prefixes looked up through SCResource.
 * Because they are static finals of an interface, these lookups run once when the interface is
 * initialized, and later callers see that result whatever their own locale. Classes read the
 * constants directly or by implementing the interface.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;

public interface SCConstants {
	/* Fully qualified resource bundle name. */
	public static final String ZVM_CENTER_RESOURCE_SERVER_COMPLEX = "com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.ZvmCenterScResources";
	/**
	 * Task ids put a group name and a task name on either side of a '|' separator.
	 */
	public static final String ZVM_CENTER_TASK_ID = "ZvmCenter|ZvmCenterTask";
	public static final String ZVM_CENTER_TASK_PROPERTIES = "com/ibm/zseries/zvm/sysmgt/server/zvmcenter/ZvmCenterTask.properties";
	public static final String ZVM_CENTER_SERVER_COMPLEX_TASK_ID = "ZvmCenter|ZvmCenterServerComplexTask";
	public static final String ZVM_CENTER_SERVER_COMPLEX_TASK_PROPERTIES = "com/ibm/zseries/zvm/sysmgt/server/zvmcenter/sc/ZvmCenterServerComplexTask.properties";
	      
	/** Maximum number of tiers in a server complex. */
    public static final int NFSRVCPX_MAXIMUM_TIERS_NUMBER = 4;
	public static final int MAX_ONE_SHOT_CLONE = 100;
	
	/* The property ids for various properties in the server complex tasks. */
	public static final String NFSRVCPX_PROPERTY_ONE = "1";
	public static final String NFSRVCPX_PROPERTY_TWO = "2";
	public static final String NFSRVCPX_PROPERTY_THREE = "3";
	public static final String NFSRVCPX_PROPERTY_FOUR = "4";
	/**
	 * Property ids are plain keys. Code that stores and reads the same property must use the same
	 * constant, since the strings themselves are compared.
	 */
	public static final String NFSRVCPX_PROP_ID_TIERS_NAME = "TierNamesPropID";
	public static final String NFSRVCPX_PROP_ID_TIERDATAS = "TierDatasPropID";
	public static final String NFSRVCPX_PROP_ID_SRVCPX_NAME = "SrvcpxNamePropID";
    public static final String NFSRVCPX_PROP_ID_ZVMMOID = "SrvcpxTargetZvmMoid";
    public static final String NFSRVCPX_PROP_ID_VMRM_GROUP = "vmrmArrayPropID";
    public static final String NFSRVCPX_PROP_ID_MINI_GROUP = "miniArrayPropID";
    public static final String NFSRVCPX_PROP_ID_NETWORK_GROUP = "networkArrayPropID";
    public static final String NFSRVCPX_PROP_ID_SCRIPT_GROUP = "scriptsArrayPropID";
    public static final String NFSRVCPX_PROP_ID_BASIC_GROUP = "basicArrayPropID";
    public static final String NFSRVCPX_PROP_ID_GLOBAL_VALIDATION_STATUS = "globalValidationStatus";
    
    /**
     * The second argument to SCResource.getString is supplied alongside the resource key for each
     * domain name. The result is fixed at interface initialization.
     */
    public static final String NFSRVCPX_DOMAIN_NAME_VMRM = SCResource.getString("SCConstants.vmrm_property_domain", "VMRM");
    public static final String NFSRVCPX_DOMAIN_NAME_MINI = SCResource.getString("SCConstants.minidisk_property_domain", "Minidisk");
    public static final String NFSRVCPX_DOMAIN_NAME_NETWORK = SCResource.getString("SCConstants.networking_property_domain", "Networking");
    public static final String NFSRVCPX_DOMAIN_NAME_SCRIPT = SCResource.getString("SCConstants.script_property_domain", "Script");
    
    public static final int REFRESH_ALL = 101;
    public static final String NFSRVCPX_PROP_ID_ZVMPROPS = "ZVMNetworkingPropId";
    
    /* These constants define the naming conventions etc. */
	public static final String TIER_NAMES_NAME_PREFIX = SCResource.getString("SCConstants.T", "T");
    public static final int SERVER_COMPLEX_MAX_LENGTH = 10;
	
    /**
     * Four service node names pair agent and server sides with an inbound and an outbound
     * direction.
     */
    public static final String NFSRVCPX_AGENT_IN_SERVICE_NODE_NAME = 
        "SCAgentToServerSN";
    public static final String NFSRVCPX_AGENT_OUT_SERVICE_NODE_NAME = 
        "SCAgentOutSN";
    public static final String NFSRVCPX_SERVER_IN_SERVICE_NODE_NAME = 
        "SCServerInSN";
    public static final String NFSRVCPX_SERVER_OUT_SERVICE_NODE_NAME = 
        "SCServerOutSN";

    /**
     * Two distinct codes separate successful agent command results from error results.
     */
    public static final int NFSRVCPX_AGENT_COMMAND_RETURN_TYPE_OK = 1;
    public static final int NFSRVCPX_AGENT_COMMAND_RETURN_TYPE_ERR = 2;

    public static final String SC_SERVER_AGENT_CVERSION = "A";
}

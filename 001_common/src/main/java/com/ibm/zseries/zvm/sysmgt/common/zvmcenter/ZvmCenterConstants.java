package com.ibm.zseries.zvm.sysmgt.common.zvmcenter;

/**
 * Defines all the static constants used in the zVM Center project.
 *
 */
public interface ZvmCenterConstants
{
	/**
	 * Major version number of the z/VM Center.
	 */
	public static final int ZVM_CENTER_EXTENSION_MAJOR_VERSION = 1;

	/**
	 * Minor version number of the z/VM Center.
	 */
	public static final int ZVM_CENTER_EXTENSION_MINOR_VERSION = 0;

	/**
	 * Current version of the z/VM Center.
	 */
	public static final String ZVM_CENTER_EXTENSION_VERSION = "1.0"; //$NON-NLS-1$

	/**
	 * Current version of the z/VM Center Virtual Server Deployment.
	 */
	public static final String ZVM_CENTER_VSD_PRODUCT_VERSION = "5.10"; //$NON-NLS-1$

	/**
	 * Task ID of the z/VM Center.
	 */
	public static final String ZVM_CENTER_TASK_ID = "ZvmCenter|ZvmCenterTask"; //$NON-NLS-1$

	/**
	 * Task properties of the z/VM Center.
	 */
	public static final String ZVM_CENTER_TASK_PROPERTIES = "com/ibm/zseries/zvm/sysmgt/common/zvmcenter/ZvmCenterTask.properties"; //$NON-NLS-1$

	/**
	 * Task ID of the z/VM Center Virtual Server Deployment.
	 */
	public static final String ZVM_CENTER_VSD_TASK_ID = "ZvmCenter|ZvmCenterVirtualServerDeploymentTask"; //$NON-NLS-1$

	/**
	 * NLS Task properties of the z/VM Center Virtual Server Deployment.
	 */
	public static final String ZVM_CENTER_VSD_TASK_PROPERTIES = "com/ibm/zseries/zvm/sysmgt/common/zvmcenter/vsd/ZvmCenterVirtualServerDeploymentTask.properties"; //$NON-NLS-1$

	/**
	 * Task ID of the z/VM Center Server Complex.
	 */
	public static final String ZVM_CENTER_SERVER_COMPLEX_TASK_ID = "ZvmCenter|ZvmCenterServerComplexTask"; //$NON-NLS-1$

	/**
	 * Destination address of the z/VM Center service.
	 */
	public static final String ZVM_CENTER_SERVICE_NODE = "ZvmCenterServiceNode"; //$NON-NLS-1$

	/**
	 * Command id to retrieve the version of the z/VM Center. 
	 */
	public static final int CMD_GET_CURRENT_SERVER_VERSION = 1;

	/**
	 * Command id to retrieve the version to run in. 
	 */
	public static final int CMD_GET_VERSION_TO_RUN_IN = 2;

	/**
	 * Command id to retrieve the debug information.
	 */
	public static final int CMD_GET_DEBUG_INFORMATION = 3;


	/**
	 * Command id to create a new z/VM MO. 
	 */
	public static final int CMD_CREATE_ZVM_MO = 256;
	
	/**
	 * Command id to retrieve the z/VM Center license information. 
	 */
	public static final int CMD_GET_ZVM_CENTER_LICENSE = 512;
}

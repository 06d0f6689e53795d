/*
 * Holds the VSD service node name and the integer codes 0, 1 and 2 for virtual server states.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd;

public interface VSDConstants
{

    /** Name of VSD Service */
    public static final String VSD_SERVICE_NODE = "VirtualServerDeploymentServiceNode";
    public static final int ZVM_VIRTUAL_SERVER_STATE_UNKNOWN = 0;
	public static final int ZVM_VIRTUAL_SERVER_STATE_LOGON  = 1;
	public static final int ZVM_VIRTUAL_SERVER_STATE_LOGOFF = 2;
}

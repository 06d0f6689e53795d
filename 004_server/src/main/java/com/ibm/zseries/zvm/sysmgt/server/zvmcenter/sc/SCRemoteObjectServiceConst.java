package com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc;

import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIConst;

/**
 * Constants used for SC servant commands
 */

public interface SCRemoteObjectServiceConst extends NFObjectAPIConst {

	/**
	 * command: create a service container
	 */
	public static final long NFSRVCPX_CREATE_SRVCPX_CMD = 400;
	
	/**
	 * command: delete a service container
	 */
	public static final long NFSRVCPX_DELETE_SRVCPX_CMD = 401;
	
	/**
	 * command: query SC
	 */
	public static final long NFSRVCPX_GET_SRVCPXS_CMD = 402;
	
	/**
	 * command: edit SC
	 */
	public static final long NFSRVCPX_EDIT_SRVCPX_CMD = 404;
	
	/**
	 * command: validates the given vmrm data
	 */
	public static final long NFSRVCPX_VALIDATE_VMRM_CMD = 405;
	
	/**
	 * Command codes run upward from 400, and 403 is not used here. A new command needs a value not
	 * already taken in this interface or in NFObjectAPIConst, which it extends.
	 */
	public static final long NFSRVCPX_GET_VERSION_CMD = 406;
	
	public static final long NFSRVCPX_CLONE_LGS_CMD = 407;
	
	public static final long NFSRVCPX_ADD_ELEMENT_CMD = 408;
	
	public static final long NFSRVCPX_REMOVE_ELEMENT_CMD = 409;

	public static final long NFSRVCPX_GET_TEMPLATES_CMD = 410;
	
	public static final long NFSRVCPX_GET_SCNETWORK_PROPS_CMD = 411;
	
	public static final long NFSRVCPX_SET_SCNETWORK_PROPS_CMD = 412;

	public static final long NFSRVCPX_VALIDATE_OTHERS_CMD = 413;
	
	public static final long NFSRVCPX_REMOVE_CONTAINER_CMD = 414;
	
	public static final long NFSRVCPX_CLEAR_STATUSES_CMD = 415;
	
	public static final long NFSRVCPX_GET_DISK_POOLS_CMD = 416;
	
	public static final long NFSRVCPX_CLOSE_SN_CMD = 417;
		
}

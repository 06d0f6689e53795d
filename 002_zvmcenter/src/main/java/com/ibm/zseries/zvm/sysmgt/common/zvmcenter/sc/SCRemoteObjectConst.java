/*
 * Numeric ids for the remote operations of the SC remote object, such as create, delete, edit,
 * clone and validate, added to the constants inherited from NFObjectAPIConst. The values run from
 * 400 to 417, and 403 is not assigned. Each id must stay unique so that one number names exactly
 * one operation.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc;

import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIConst;

public interface SCRemoteObjectConst
    extends NFObjectAPIConst
{
    /* -------------------------------------------------------------
    --
    -- Method IDs
    --
    -------------------------------------------------------------- */
    final long NFSRVCPX_CREATE_SRVCPX_CMD      = 400L;
    final long NFSRVCPX_DELETE_SRVCPX_CMD      = 401L;
    final long NFSRVCPX_GET_SRVCPXS_CMD        = 402L;
    final long NFSRVCPX_EDIT_SRVCPX_CMD        = 404L;
    final long NFSRVCPX_VALIDATE_VMRM_CMD      = 405L;
    final long NFSRVCPX_GET_VERSION_CMD        = 406L;
    final long NFSRVCPX_CLONE_LGS_CMD          = 407L;
    final long NFSRVCPX_ADD_ELEMENT_CMD        = 408L; 
    final long NFSRVCPX_REMOVE_ELEMENT_CMD     = 409L;
    final long NFSRVCPX_GET_TEMPLATES_CMD      = 410L;
    final long NFSRVCPX_GET_SCNETWORK_PROPS_CMD= 411L; 
    final long NFSRVCPX_SET_SCNETWORK_PROPS_CMD= 412L; 
    final long NFSRVCPX_VALIDATE_OTHERS_CMD    = 413L; 
    final long NFSRVCPX_REMOVE_CONTAINER_CMD   = 414L;
    final long NFSRVCPX_CLEAR_STATUSES_CMD     = 415L;
    final long NFSRVCPX_GET_DISK_POOLS_CMD     = 416L;
    final long NFSRVCPX_CLOSE_SN_CMD           = 417L;
}

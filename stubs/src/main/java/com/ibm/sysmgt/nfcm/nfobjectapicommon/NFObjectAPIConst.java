/* Stand-in for the host's remote-object API constants: the service node that serves the API and
   the command codes of its own requests (handlers register their codes from 400 up). */
package com.ibm.sysmgt.nfcm.nfobjectapicommon;

public interface NFObjectAPIConst {

    /** Name of the server's service node that serves the remote-object API. */
    String NFOBJECTAPI_SERVICE_NODE_NAME = "NFObjectAPIServiceNode";

    /** Input: moid (Long). Output: the remote object (NFRemoteObject) built on the server. */
    long NFOBJECTAPI_GET_REMOTE_OBJECT_CMD = 1L;

    /** Input: moid (Long). Output: the remote object's data (NFRemoteObjectData). */
    long NFOBJECTAPI_GET_REMOTE_OBJECT_DATA_CMD = 2L;

    /** Input: the name of a console's service node that is to be told of object changes. */
    long NFOBJECTAPI_SUBSCRIBE_CMD = 3L;

    /** Input: the name of a console's service node that no longer wants to be told. */
    long NFOBJECTAPI_UNSUBSCRIBE_CMD = 4L;

    /**
     * Sent by the server to subscribed console nodes. Input: moid (Long), kind (Integer: one of
     * the NFOBJECTAPI_EVENT_ values), then two Integers: reason and 0 for a change, old and new
     * state for a state change, 0 and 0 for a destruction.
     */
    long NFOBJECTAPI_NOTIFY_CMD = 5L;

    int NFOBJECTAPI_EVENT_CHANGED = 0;
    int NFOBJECTAPI_EVENT_STATE = 1;
    int NFOBJECTAPI_EVENT_DESTROYED = 2;

    /** moChanged reason: the object's attributes changed. */
    int NFOBJECTAPI_REASON_ATTRIBUTES_CHANGED = 6;
}

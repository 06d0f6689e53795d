/* Stand-in for the host's listener of the managed object behind a remote object. */
package com.ibm.sysmgt.nfcm.nfobjectapicommon;

public interface NFObjectMOListener {

    void moStateChange(long moid, int oldState, int newState);

    void moDestroyed(long moid);

    void moChanged(long moid, int reason);
}

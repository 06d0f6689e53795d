/* Stand-in for the host's remote-object API as a remote object on the console uses it: reading
   the current data of a managed object from the server. */
package com.ibm.sysmgt.nfcm.nfobjectapicommon;

public interface NFObjectAPIInterface {

    /** A fresh copy of the object's data, built on the server. */
    NFRemoteObjectData getRemoteObjectData(long moid) throws NFObjectAPIException;
}

/* Stand-in for the host's initializer of remote-object data: runs on the server, where it fills
   the data of the managed object it was set to. */
package com.ibm.sysmgt.nfcm.nfobjectapicommon;

public interface NFObjectAPIInitializer {

    /** The managed object whose data is to be filled. */
    void set(long moid);

    /** Fills objectData (an NFRemoteObjectData) from the managed object. */
    void initialize(Object objectData) throws NFObjectAPIException;
}

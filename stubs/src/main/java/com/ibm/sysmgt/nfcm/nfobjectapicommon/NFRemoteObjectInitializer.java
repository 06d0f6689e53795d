/* Stand-in for the host's base initializer of remote-object data. On the server it finds the
   managed object of the moid it was set to and fills the common data (id, name, state);
   subclasses add their own data after calling initialize. */
package com.ibm.sysmgt.nfcm.nfobjectapicommon;

import com.tivoli.twg.engine.TWGManagedObject;
import com.tivoli.twg.engine.TWGPersistentObject;

public class NFRemoteObjectInitializer implements NFObjectAPIInitializer {

    protected long moid;

    /** The managed object of moid, found by initialize; null when there is none. */
    protected TWGManagedObject managedObject;

    public NFRemoteObjectInitializer() {
    }

    public void set(long moid) {
        this.moid = moid;
    }

    public void initialize(Object objectData) throws NFObjectAPIException {
        managedObject = TWGManagedObject.getManagedObjectByID(TWGPersistentObject.toPersistID(moid));
        if (objectData instanceof NFRemoteObjectData) {
            NFRemoteObjectData data = (NFRemoteObjectData) objectData;
            data.moid = moid;
            if (managedObject != null) {
                data.name = managedObject.getName();
                data.state = managedObject.getState();
            }
        }
    }
}

/* Stand-in for the host's remote-object data: what the console gets of a managed object (id,
   name, state); subclasses add their own. It travels by serialisation. */
package com.ibm.sysmgt.nfcm.nfobjectapicommon;

import java.io.Serializable;

public class NFRemoteObjectData implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public long moid;
    public String name;
    public int state;

    public NFRemoteObjectData() {
    }

    public NFRemoteObjectData(NFObjectAPIInitializer initializer) throws NFObjectAPIException {
        initializer.initialize(this);
    }

    public String toString() {
        return getClass().getName() + "[moid=" + moid + ", name=" + name + ", state=" + state + "]";
    }
}

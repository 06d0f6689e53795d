/* Stand-in for the host's remote object: the console's copy of a managed object's data, built on
   the server (NFObjectAPIServer) and handed over by serialisation. On the console it is its own
   object API (it reads fresh data through the console's link, nfs). Between startObjDataMonitor
   and stopObjDataMonitor (and while getRemoteObject keeps it) it is told of changes of its managed
   object (moChanged, moStateChange, moDestroyed) and passes them on to its NFObjectMOListeners;
   after a change, checkMOChanged re-reads its data from the server. */
package com.ibm.sysmgt.nfcm.nfobjectapicommon;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NFRemoteObject implements NFObjectAPIInterface, Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /** The data; replaced by setObjectData. */
    protected NFRemoteObjectData remoteObjectData;

    /** Set when the managed object changed; the data is re-read by checkMOChanged. */
    protected boolean moChanged;

    /** The console's link to the server's remote-object node; set on the console. */
    protected transient NFRemoteObjects nfs;

    private transient NFObjectAPIInterface objectAPI;
    private transient List<NFObjectMOListener> listeners;

    public NFRemoteObject() throws NFObjectAPIException {
    }

    public NFRemoteObject(NFRemoteObjectData remoteObjectData) throws NFObjectAPIException {
        this.remoteObjectData = remoteObjectData;
    }

    /** Builds the data from an initializer (on the server). */
    public void initData(NFObjectAPIInitializer initializer) throws NFObjectAPIException {
        setObjectData(new NFRemoteObjectData(initializer));
    }

    /** Binds the object to the API it re-reads its data through (on the console). */
    public void initialize(NFObjectAPIInterface objectAPI) throws NFObjectAPIException {
        if (objectAPI == null) {
            throw new NFObjectAPIException("no object API");
        }
        this.objectAPI = objectAPI;
        nfs = NFRemoteObjects.SvcNode();
    }

    /** A copy that arrives on the console gets the console's link. */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        nfs = NFRemoteObjects.SvcNode();
    }

    /** Reads a fresh copy of an object's data from the server. */
    public NFRemoteObjectData getRemoteObjectData(long moid) throws NFObjectAPIException {
        return NFRemoteObjects.getObjectAPI().getRemoteObjectData(moid);
    }

    public void setObjectData(NFRemoteObjectData remObjectData) {
        remoteObjectData = remObjectData;
    }

    public NFRemoteObjectData getObjectData() {
        return remoteObjectData;
    }

    public long getMOID() {
        return remoteObjectData == null ? 0L : remoteObjectData.moid;
    }

    /** The name, re-read first when the managed object changed. */
    public String getName() throws NFObjectAPIException {
        checkMOChanged();
        return remoteObjectData == null ? null : remoteObjectData.name;
    }

    public int getState() {
        return remoteObjectData == null ? 0 : remoteObjectData.state;
    }

    /** Re-reads the data from the server when the managed object changed since the last read. */
    public void checkMOChanged() throws NFObjectAPIException {
        boolean changed;
        synchronized (this) {
            changed = moChanged;
        }
        if (!changed) {
            return;
        }
        NFObjectAPIInterface api = objectAPI != null ? objectAPI : this;
        NFRemoteObjectData fresh = api.getRemoteObjectData(getMOID());
        synchronized (this) {
            setObjectData(fresh);
            moChanged = false;
        }
    }

    // ------------------------------------------------------------------ notifications

    /** The managed object changed; the data is re-read on the next checkMOChanged. */
    public synchronized void moChanged(long moid, int reason) {
        moChanged = true;
    }

    public synchronized void moStateChange(long moid, int oldState, int newState) {
        if (remoteObjectData != null) {
            remoteObjectData.state = newState;
        }
    }

    public synchronized void moDestroyed(long moid) {
    }

    /** From now on this object is told of changes of its managed object. */
    public void startObjDataMonitor() {
        NFRemoteObjects.watch(this);
    }

    public void stopObjDataMonitor() {
        NFRemoteObjects.unwatch(this);
    }

    /** The listener is told of the changes this object is told of. */
    public synchronized void addMOListener(NFObjectMOListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<NFObjectMOListener>();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeMOListener(NFObjectMOListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    private synchronized NFObjectMOListener[] listenerArray() {
        return listeners == null ? new NFObjectMOListener[0]
                                 : listeners.toArray(new NFObjectMOListener[listeners.size()]);
    }

    /** Delivers a change: to this object first, then to its listeners. */
    void fireChanged(long moid, int reason) {
        moChanged(moid, reason);
        NFObjectMOListener[] l = listenerArray();
        for (int i = 0; i < l.length; i++) {
            l[i].moChanged(moid, reason);
        }
    }

    void fireStateChange(long moid, int oldState, int newState) {
        moStateChange(moid, oldState, newState);
        NFObjectMOListener[] l = listenerArray();
        for (int i = 0; i < l.length; i++) {
            l[i].moStateChange(moid, oldState, newState);
        }
    }

    void fireDestroyed(long moid) {
        moDestroyed(moid);
        NFObjectMOListener[] l = listenerArray();
        for (int i = 0; i < l.length; i++) {
            l[i].moDestroyed(moid);
        }
    }

    public String toString() {
        return getClass().getName() + "[" + remoteObjectData + "]";
    }
}

/* Stand-in for the host's remote-object API on the console. SvcNode().Link() sends a command to
   the server's remote-object node (NFObjectAPIServiceNode), where the registered handlers answer
   it. getRemoteObject(moid) returns the object's remote object, built on the server through its
   initializer at each call and handed over as a copy. The console's node subscribes to the
   server's change events, which reach the objects whose data monitor runs (startObjDataMonitor). */
package com.ibm.sysmgt.nfcm.nfobjectapicommon;

import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.CommandReceivedListener;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.log.TWGRas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NFRemoteObjects implements NFObjectAPIConst {

    /** Default timeout of the link in milliseconds. */
    public static final long DEFAULT_TIMEOUT = 120000L;

    private static NFRemoteObjects instance;

    /** Remote objects whose data monitor runs, by moid. */
    private static final Map<Long, Set<NFRemoteObject>> watched = new HashMap<Long, Set<NFRemoteObject>>();

    private static final NFObjectAPIInterface objectAPI = new NFObjectAPIInterface() {
        public NFRemoteObjectData getRemoteObjectData(long moid) throws NFObjectAPIException {
            return (NFRemoteObjectData) request(NFOBJECTAPI_GET_REMOTE_OBJECT_DATA_CMD, moid);
        }
    };

    private final ServiceNode node;
    private final NFLink link;
    private volatile boolean subscribed;

    private NFRemoteObjects() throws ServiceNodeException {
        node = new ServiceNode();
        node.RegisterCommandListener(NFOBJECTAPI_NOTIFY_CMD, new CommandReceivedListener() {
            public boolean CommandReceived(ServiceNode sn, Command cmd) {
                try {
                    long moid = ((Long) cmd.GetObjectFromInputParm(0)).longValue();
                    int kind = ((Integer) cmd.GetObjectFromInputParm(1)).intValue();
                    int a = ((Integer) cmd.GetObjectFromInputParm(2)).intValue();
                    int b = ((Integer) cmd.GetObjectFromInputParm(3)).intValue();
                    dispatch(moid, kind, a, b);
                    cmd.SetReturnCode(0L);
                } catch (Exception e) {
                    TWGRas.error(0L, "NFRemoteObjects: bad notification", e);
                    cmd.SetReturnCode(Command.CMDRET_SERVICEFAILED);
                }
                return true;
            }
        });
        node.Create();
        link = new NFLink(node);
    }

    /** The console's link to the server's remote-object API. */
    public static synchronized NFRemoteObjects SvcNode() {
        if (instance == null) {
            try {
                instance = new NFRemoteObjects();
            } catch (ServiceNodeException e) {
                throw new IllegalStateException("cannot create the console's remote-object node", e);
            }
        }
        instance.subscribe();
        return instance;
    }

    public NFLink Link() {
        return link;
    }

    /** Subscribes to the server's change events once the server's node exists. */
    private void subscribe() {
        if (subscribed) {
            return;
        }
        try {
            Command cmd = new Command(NFOBJECTAPI_SUBSCRIBE_CMD);
            cmd.AddObjectAsInputParm(node.Name());
            link.sendCommand(cmd);
            subscribed = cmd.ReturnCode() == 0L;
        } catch (Exception e) {
            subscribed = false;
        }
    }

    /** The API remote objects re-read their data through. */
    public static NFObjectAPIInterface getObjectAPI() {
        return objectAPI;
    }

    /** A fresh copy of the remote object of the managed object moid, built on the server. */
    public static NFRemoteObject getRemoteObject(long moid) throws NFObjectAPIException {
        NFRemoteObject ro = (NFRemoteObject) request(NFOBJECTAPI_GET_REMOTE_OBJECT_CMD, moid);
        ro.initialize(ro);
        return ro;
    }

    /**
     * Forgets the remote objects read so far. Nothing is kept here (every getRemoteObject reads
     * the server), so there is nothing to forget.
     */
    public static void removeAll() {
    }

    private static Object request(long code, long moid) throws NFObjectAPIException {
        Command cmd = new Command(code);
        try {
            cmd.AddObjectAsInputParm(Long.valueOf(moid));
            SvcNode().Link().sendCommand(cmd);
            if (cmd.ReturnCode() != 0L) {
                String text = Command.ReturnCodeToString(cmd.ReturnCode());
                if (cmd.NumOutputParms() > 0 && cmd.GetObjectFromOutputParm(0) instanceof String) {
                    text = (String) cmd.GetObjectFromOutputParm(0);
                }
                throw new NFObjectAPIException("remote object " + moid + ": " + text);
            }
            return cmd.GetObjectFromOutputParm(0);
        } catch (NFObjectAPIException e) {
            throw e;
        } catch (Exception e) {
            throw new NFObjectAPIException("remote object " + moid + ": " + e.getMessage(), e);
        }
    }

    static void watch(NFRemoteObject ro) {
        synchronized (watched) {
            Set<NFRemoteObject> set = watched.get(ro.getMOID());
            if (set == null) {
                set = new LinkedHashSet<NFRemoteObject>();
                watched.put(ro.getMOID(), set);
            }
            set.add(ro);
        }
        SvcNode();
    }

    static void unwatch(NFRemoteObject ro) {
        synchronized (watched) {
            Set<NFRemoteObject> set = watched.get(ro.getMOID());
            if (set != null) {
                set.remove(ro);
                if (set.isEmpty()) {
                    watched.remove(ro.getMOID());
                }
            }
        }
    }

    /** Hands a server event to the watched remote objects of moid. */
    private static void dispatch(long moid, int kind, int a, int b) {
        List<NFRemoteObject> targets = new ArrayList<NFRemoteObject>();
        synchronized (watched) {
            Set<NFRemoteObject> set = watched.get(moid);
            if (set != null) {
                targets.addAll(set);
            }
        }
        for (NFRemoteObject ro : targets) {
            try {
                if (kind == NFOBJECTAPI_EVENT_CHANGED) {
                    ro.fireChanged(moid, a);
                } else if (kind == NFOBJECTAPI_EVENT_STATE) {
                    ro.fireStateChange(moid, a, b);
                } else if (kind == NFOBJECTAPI_EVENT_DESTROYED) {
                    ro.fireDestroyed(moid);
                }
            } catch (RuntimeException e) {
                TWGRas.error(0L, "NFRemoteObjects: listener of " + moid + " failed", e);
            }
        }
    }

    /** The console's link to the server's remote-object node. */
    public static final class NFLink {
        private final ServiceNode node;
        private volatile long timeout = DEFAULT_TIMEOUT;

        NFLink(ServiceNode node) {
            this.node = node;
        }

        /** Timeout of the following sends, in milliseconds. */
        public void setTimeOut(long milliseconds) {
            timeout = milliseconds;
        }

        /**
         * Sends cmd to the remote-object node and waits for its answer, at most the link's
         * timeout. False when it could not be served; its return code tells why.
         */
        public boolean sendCommand(Command cmd) {
            cmd.SetDestinationAddress(NFOBJECTAPI_SERVICE_NODE_NAME);
            cmd.SetTimeOut(timeout);
            try {
                return node.SendCommand(cmd);
            } catch (Exception e) {
                // ServiceNodeException, or an interrupted wait
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                TWGRas.error(0L, "NFRemoteObjects: cannot send command " + cmd.CommandCode(), e);
                cmd.SetReturnCode(Command.CMDRET_SEND_FAILED);
                return false;
            }
        }
    }
}

/* Stand-in for the host's remote-object API on the server. registerHandler instantiates a
   handler and lets it register its commands on the API's service node (NFObjectAPIServiceNode);
   registerRemoteObject names the remote-object and initializer classes of a managed-object class.
   The node itself answers the console's requests for a remote object or its data (built here
   through the initializer, sent as a copy) and tells subscribed consoles when managed objects
   change, change state or are destroyed. */
package com.ibm.sysmgt.nfcm.nfobjectapiserver;

import com.ibm.sysmgt.nfcm.libs.NFServicePostponed;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIConst;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIException;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIInitializer;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFRemoteObject;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFRemoteObjectData;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFRemoteObjectInitializer;
import com.tivoli.twg.engine.TWGManagedObject;
import com.tivoli.twg.engine.TWGManagedObjectLifeCycleListener;
import com.tivoli.twg.engine.TWGManagedObjectStateListener;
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

public class NFObjectAPIServer implements NFObjectAPIConst {

    private static NFServicePostponed node;

    private static final List<NFObjectAPIServiceHandlerExt> handlers = new ArrayList<NFObjectAPIServiceHandlerExt>();

    /** managed-object class name -> {remote-object class name, initializer class name} */
    private static final Map<String, String[]> remoteObjectClasses = new HashMap<String, String[]>();

    /** Names of the console nodes told of changes. */
    private static final Set<String> subscribers = new LinkedHashSet<String>();

    private static final Notifier notifier = new Notifier();

    private NFObjectAPIServer() {
    }

    /** The API's service node, created and started on first use. */
    public static synchronized NFServicePostponed getServiceNode() throws NFObjectAPIException {
        if (node == null) {
            try {
                NFServicePostponed n = new NFServicePostponed(NFOBJECTAPI_SERVICE_NODE_NAME);
                n.RegisterCommandListener(NFOBJECTAPI_GET_REMOTE_OBJECT_CMD, new GetRemoteObject(false));
                n.RegisterCommandListener(NFOBJECTAPI_GET_REMOTE_OBJECT_DATA_CMD, new GetRemoteObject(true));
                n.RegisterCommandListener(NFOBJECTAPI_SUBSCRIBE_CMD, new Subscribe(true));
                n.RegisterCommandListener(NFOBJECTAPI_UNSUBSCRIBE_CMD, new Subscribe(false));
                n.Create();
                node = n;
                TWGManagedObject.RegisterLifeCycleListener(notifier);
            } catch (ServiceNodeException e) {
                throw new NFObjectAPIException("cannot create the service node " + NFOBJECTAPI_SERVICE_NODE_NAME, e);
            }
        }
        return node;
    }

    /** Instantiates the handler class and lets it register its command listeners. */
    public static void registerHandler(String className) throws NFObjectAPIException {
        NFObjectAPIServiceHandlerExt handler;
        try {
            handler = (NFObjectAPIServiceHandlerExt) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new NFObjectAPIException("cannot instantiate the handler " + className, e);
        }
        NFServicePostponed svc = getServiceNode();
        synchronized (handlers) {
            handlers.add(handler);
        }
        handler.initCmdHandlers(svc);
    }

    /**
     * Remote objects of managed objects of class moClass (or a subclass) are instances of roClass,
     * their data filled by an instance of initializerClass.
     */
    public static void registerRemoteObject(String moClass, String roClass, String initializerClass)
        throws NFObjectAPIException {
        try {
            Class.forName(roClass);
            Class.forName(initializerClass);
        } catch (ClassNotFoundException e) {
            throw new NFObjectAPIException("cannot register the remote object of " + moClass, e);
        }
        synchronized (remoteObjectClasses) {
            remoteObjectClasses.put(moClass, new String[] {roClass, initializerClass});
        }
        getServiceNode();
    }

    /** Builds the remote object of mo through its registered initializer. */
    public static NFRemoteObject getRemoteObject(TWGManagedObject mo) throws NFObjectAPIException {
        if (mo == null) {
            throw new NFObjectAPIException("no managed object");
        }
        String[] classes = null;
        synchronized (remoteObjectClasses) {
            for (Class<?> c = mo.getClass(); c != null && classes == null; c = c.getSuperclass()) {
                classes = remoteObjectClasses.get(c.getName());
            }
        }
        try {
            NFRemoteObject ro;
            NFObjectAPIInitializer initializer;
            if (classes == null) {
                ro = new NFRemoteObject();
                initializer = new NFRemoteObjectInitializer();
            } else {
                ro = (NFRemoteObject) Class.forName(classes[0]).getDeclaredConstructor().newInstance();
                initializer = (NFObjectAPIInitializer) Class.forName(classes[1]).getDeclaredConstructor().newInstance();
            }
            initializer.set(mo.getObjectID());
            ro.initData(initializer);
            return ro;
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new NFObjectAPIException("cannot build the remote object of " + mo.getName(), e);
        }
    }

    /** The data of mo's remote object. */
    public static NFRemoteObjectData getRemoteObjectData(TWGManagedObject mo) throws NFObjectAPIException {
        return getRemoteObject(mo).getObjectData();
    }

    /** Answers NFOBJECTAPI_GET_REMOTE_OBJECT(_DATA)_CMD; a failure gives its message as output 0. */
    private static final class GetRemoteObject implements CommandReceivedListener {
        private final boolean dataOnly;

        GetRemoteObject(boolean dataOnly) {
            this.dataOnly = dataOnly;
        }

        public boolean CommandReceived(ServiceNode sn, Command cmd) {
            try {
                long moid = ((Long) cmd.GetObjectFromInputParm(0)).longValue();
                TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(moid);
                if (mo == null) {
                    throw new NFObjectAPIException("no managed object with id " + moid);
                }
                NFRemoteObject ro = getRemoteObject(mo);
                cmd.AddObjectAsOutputParm(dataOnly ? (Object) ro.getObjectData() : ro);
                cmd.SetReturnCode(0L);
            } catch (Exception e) {
                if (e instanceof NFObjectAPIException) {
                    TWGRas.debug(0L, "NFObjectAPIServer: command " + cmd.CommandCode() + ": " + e.getMessage());
                } else {
                    TWGRas.error(0L, "NFObjectAPIServer: command " + cmd.CommandCode() + " failed", e);
                }
                cmd.SetReturnCode(Command.CMDRET_SERVICEFAILED);
                try {
                    cmd.AddObjectAsOutputParm(String.valueOf(e.getMessage()));
                } catch (Exception e2) {
                    // the return code tells it
                }
            }
            return true;
        }
    }

    private static final class Subscribe implements CommandReceivedListener {
        private final boolean add;

        Subscribe(boolean add) {
            this.add = add;
        }

        public boolean CommandReceived(ServiceNode sn, Command cmd) {
            try {
                String name = (String) cmd.GetObjectFromInputParm(0);
                synchronized (subscribers) {
                    if (add) {
                        subscribers.add(name);
                    } else {
                        subscribers.remove(name);
                    }
                }
                cmd.SetReturnCode(0L);
            } catch (Exception e) {
                cmd.SetReturnCode(Command.CMDRET_SERVICEFAILED);
            }
            return true;
        }
    }

    /** Tells the subscribed consoles of managed-object events, without waiting for them. */
    private static final class Notifier implements TWGManagedObjectLifeCycleListener, TWGManagedObjectStateListener {

        public void managedObjectCreated(TWGManagedObject mo) {
        }

        public void managedObjectDestroyed(TWGManagedObject mo) {
            notifyConsoles(mo.getObjectID(), NFOBJECTAPI_EVENT_DESTROYED, 0, 0);
        }

        public void managedObjectChanged(TWGManagedObject mo, int reason) {
            notifyConsoles(mo.getObjectID(), NFOBJECTAPI_EVENT_CHANGED, reason, 0);
        }

        public void managedObjectStateChange(TWGManagedObject mo, int oldState, int newState) {
            notifyConsoles(mo.getObjectID(), NFOBJECTAPI_EVENT_STATE, oldState, newState);
        }

        private void notifyConsoles(long moid, int kind, int a, int b) {
            String[] names;
            synchronized (subscribers) {
                names = subscribers.toArray(new String[0]);
            }
            for (int i = 0; i < names.length; i++) {
                final String name = names[i];
                try {
                    Command cmd = new Command(NFOBJECTAPI_NOTIFY_CMD);
                    cmd.AddObjectAsInputParm(Long.valueOf(moid));
                    cmd.AddObjectAsInputParm(Integer.valueOf(kind));
                    cmd.AddObjectAsInputParm(Integer.valueOf(a));
                    cmd.AddObjectAsInputParm(Integer.valueOf(b));
                    cmd.SetDestinationAddress(name);
                    cmd.SetTimeOut(60000L);
                    if (!node.SendAsynchCommand(cmd) && cmd.ReturnCode() == Command.CMDRET_SEND_FAILED) {
                        synchronized (subscribers) {
                            subscribers.remove(name);
                        }
                    }
                } catch (Exception e) {
                    TWGRas.error(0L, "NFObjectAPIServer: cannot notify " + name, e);
                }
            }
        }
    }
}

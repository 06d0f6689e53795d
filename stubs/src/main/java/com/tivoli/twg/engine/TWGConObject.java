/* Stand-in for the host console's view of a server object. FindObject takes a copy of the
   object's values as the server has them now (a managed object gives a TWGConManagedObject).
   Registered TWGConObjectListeners are told of managed objects created, changed (also in state)
   and destroyed on the server, each event in its own notification set, on the console's
   notification thread (never on the thread that changed the object). */
package com.tivoli.twg.engine;

import com.tivoli.twg.log.TWGRas;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TWGConObject {

    private static final List<TWGConObjectListener> listeners = new CopyOnWriteArrayList<TWGConObjectListener>();

    private static ExecutorService notifier;

    private final long objectID;
    private final String className;

    protected TWGConObject(long objectID, String className) {
        this.objectID = objectID;
        this.className = className;
    }

    public long ObjectID() {
        return objectID;
    }

    /** Class name of the server object. */
    public String getClassName() {
        return className;
    }

    /** A view of the server object with this id as it is now, or null when there is none. */
    public static TWGConObject FindObject(long oid) {
        TWGPersistentObject po = TWGPersistentObject.FindObject(oid);
        if (po instanceof TWGManagedObject) {
            return new TWGConManagedObject((TWGManagedObject) po);
        }
        return po == null ? null : new TWGConObject(oid, po.getClass().getName());
    }

    public static synchronized void RegisterListener(TWGConObjectListener listener) {
        if (notifier == null) {
            notifier = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "TWGConObject notifications");
                t.setDaemon(true);
                return t;
            });
            TWGManagedObject.RegisterLifeCycleListener(new ServerEvents());
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void UnregisterListener(TWGConObjectListener listener) {
        listeners.remove(listener);
    }

    private static final int CREATED = 0;
    private static final int MODIFIED = 1;
    private static final int DELETED = 2;

    /** Queues one notification set; the view is taken now, on the server's thread. */
    private static void post(final int kind, final long oid, TWGManagedObject mo) {
        if (listeners.isEmpty()) {
            return;
        }
        final TWGConObject view = mo == null ? null : new TWGConManagedObject(mo);
        notifier.execute(new Runnable() {
            public void run() {
                for (TWGConObjectListener l : listeners) {
                    try {
                        l.BeginNotificationSet();
                        if (kind == CREATED) {
                            l.CreateObjectNotify(view);
                        } else if (kind == MODIFIED) {
                            l.ModifiedObjectNotify(view);
                        } else {
                            l.DeleteObjectNotify(oid);
                        }
                        l.EndNotificationSet();
                    } catch (RuntimeException e) {
                        TWGRas.error(0L, "TWGConObject: listener failed", e);
                    }
                }
            }
        });
    }

    private static final class ServerEvents implements TWGManagedObjectLifeCycleListener, TWGManagedObjectStateListener {

        public void managedObjectCreated(TWGManagedObject mo) {
            post(CREATED, mo.getObjectID(), mo);
        }

        public void managedObjectDestroyed(TWGManagedObject mo) {
            post(DELETED, mo.getObjectID(), null);
        }

        public void managedObjectChanged(TWGManagedObject mo, int reason) {
            post(MODIFIED, mo.getObjectID(), mo);
        }

        public void managedObjectStateChange(TWGManagedObject mo, int oldState, int newState) {
            post(MODIFIED, mo.getObjectID(), mo);
        }
    }

    public String toString() {
        return getClass().getSimpleName() + "[" + objectID + ", " + className + "]";
    }
}

/*
 * Stand-in for the host's tiered managed object: a system the host reaches over SSH (here a Linux
 * guest). The host (the launcher) gives it the guest's address and login with setGuestAddress;
 * host, port and user id are saved with the object, the password is not (it is set again at each
 * start).
 *
 * - getSecureSession() opens a NEW connected SSH session to the guest on each call (the caller
 *   disconnects it); null when the connection or login fails.
 * - requestAccess(uid, pwd, ...) logs in over SSH with those credentials; on success they become
 *   the object's login and access is granted (managedObjectChanged reason 4); result 0 granted,
 *   3 refused or unreachable.
 * - startPing() checks on a thread that the guest's SSH port accepts a connection: state 5
 *   (online) or 3 (offline).
 */
package com.tivoli.twg.tier;

import com.ibm.net.ssh.SecureSession;
import com.tivoli.twg.engine.TWGManagedObject;
import com.tivoli.twg.engine.TWGManagedObjectActionListener;
import com.tivoli.twg.engine.TWGPersistentObjectDictionary;
import com.tivoli.twg.engine.TWGPersistentObjectRestoreException;
import com.tivoli.twg.engine.TWGPersistentObjectSaveException;
import com.tivoli.twg.log.TWGRas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class TieredManagedObject extends TWGManagedObject {

    private static final String DICTIONARY_KEY = TieredManagedObject.class.getName();

    private static final long RAS_MASK = 2147483648L;

    /** Connect timeout of the presence check, in milliseconds. */
    private static final int PING_TIMEOUT_MS = 3000;

    private String host;

    private int port;

    private String user;

    private String password;

    public TieredManagedObject() {
        super();
        setAccessRequestSupported(true);
        // no verified login yet
        setAccessDenied(true);
    }

    /** The host's setting of the guest's SSH address and login. */
    public void setGuestAddress(String host, int port, String user, String password) {
        synchronized (this) {
            this.host = host;
            this.port = port;
            this.user = user;
            this.password = password;
        }
        setSaveRequired();
    }

    /** Whether the guest's address is host:port. */
    synchronized boolean isAt(String host, int port) {
        return host.equals(this.host) && port == this.port;
    }

    /** A new connected SSH session to the guest, or null when it cannot be opened. */
    public SecureSession getSecureSession() {
        String h, u, p;
        int po;
        synchronized (this) {
            h = host;
            po = port;
            u = user;
            p = password;
        }
        if (h == null) {
            TWGRas.error(RAS_MASK, "TieredManagedObject " + getName() + ": no guest address set");
            return null;
        }
        try {
            return new SecureSession(h, po, u, p);
        } catch (Exception e) {
            TWGRas.error(RAS_MASK, "TieredManagedObject " + getName() + ": SSH session to " + h + ":" + po + " failed: " + e);
            return null;
        }
    }

    /** The guest's address, or null when it has none or it cannot be resolved. */
    public InetAddress getInetAddress() {
        String h;
        synchronized (this) {
            h = host;
        }
        if (h == null) {
            return null;
        }
        try {
            return InetAddress.getByName(h);
        } catch (UnknownHostException e) {
            TWGRas.error(RAS_MASK, "TieredManagedObject " + getName() + ": unknown host " + h);
            return null;
        }
    }

    public void requestAccess(final String uid, final String pwd, final Object requestObject,
            final TWGManagedObjectActionListener listener) {
        new Thread("TieredManagedObject access request " + getName()) {
            public void run() {
                String h;
                int po;
                synchronized (TieredManagedObject.this) {
                    h = host;
                    po = port;
                }
                int result = 3;
                if (h != null) {
                    try {
                        new SecureSession(h, po, uid, pwd).disconnect();
                        result = 0;
                    } catch (Exception e) {
                        TWGRas.error(RAS_MASK, "TieredManagedObject " + getName() + ": access refused: " + e);
                    }
                }
                if (result == 0) {
                    synchronized (TieredManagedObject.this) {
                        user = uid;
                        password = pwd;
                    }
                    setAccessDenied(false);
                    setSaveRequired();
                }
                if (listener != null) {
                    listener.actionResultNofication(TieredManagedObject.this, requestObject, result);
                }
            }
        }.start();
    }

    public boolean startPing() {
        final String h;
        final int po;
        synchronized (this) {
            h = host;
            po = port;
        }
        if (h == null) {
            return false;
        }
        new Thread("TieredManagedObject presence check " + getName()) {
            public void run() {
                boolean reached;
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(h, po), PING_TIMEOUT_MS);
                    reached = true;
                } catch (IOException e) {
                    reached = false;
                }
                setState(reached ? 5 : 3);
            }
        }.start();
        return true;
    }

    protected void saveData(TWGPersistentObjectDictionary dictionary) throws TWGPersistentObjectSaveException {
        super.saveData(dictionary);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            synchronized (this) {
                out.writeObject(host);
                out.writeInt(port);
                out.writeObject(user);
            }
        } catch (IOException e) {
            throw new TWGPersistentObjectSaveException("saving tiered object " + getName() + " failed", e);
        }
        dictionary.put(DICTIONARY_KEY, bytes.toByteArray());
    }

    protected void restoreData(TWGPersistentObjectDictionary dictionary, boolean resolveObjectReferences)
            throws TWGPersistentObjectRestoreException {
        super.restoreData(dictionary, resolveObjectReferences);
        if (resolveObjectReferences) {
            return;
        }
        byte[] block = dictionary.get(DICTIONARY_KEY);
        if (block == null) {
            throw new TWGPersistentObjectRestoreException("no tiered object data");
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(block))) {
            synchronized (this) {
                host = (String) in.readObject();
                port = in.readInt();
                user = (String) in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new TWGPersistentObjectRestoreException("restoring tiered object failed", e);
        }
    }
}

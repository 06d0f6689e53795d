/*
 * Stand-in for the host engine's record of a logged-on console: its user, its host name and the
 * console's service nodes. getConsole(cmd) finds the console a command came from by the command's
 * source node; a command from a node no console registered is taken to come from the console when
 * exactly one is logged on (all consoles share this JVM). The static notifications tell every
 * logged-on console's listener about managed objects created, deleted or updated, by id.
 */
package com.tivoli.twg.engine;

import com.tivoli.twg.libs.Command;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class TWGActiveConsole {

    /** What a console hears about managed objects (ids only: the console reads what it needs). */
    public interface Listener {

        void managedObjectCreated(long moid);

        void managedObjectDeleted(long moid);

        void objectUpdated(long moid);
    }

    private static final List<TWGActiveConsole> consoles = new CopyOnWriteArrayList<TWGActiveConsole>();

    private final TWGUser user;

    private final String hostName;

    private final Listener listener;

    private final Set<String> nodeNames = new HashSet<String>();

    public TWGActiveConsole(String userName, String hostName, Listener listener) {
        this.user = new TWGUser(userName);
        this.hostName = hostName;
        this.listener = listener;
    }

    /** The console logs on: from now on it is found and notified. */
    public static void logon(TWGActiveConsole console) {
        consoles.add(console);
    }

    public static void logoff(TWGActiveConsole console) {
        consoles.remove(console);
    }

    /** Commands sent from this node come from this console. */
    public void addServiceNodeName(String nodeName) {
        synchronized (nodeNames) {
            nodeNames.add(nodeName);
        }
    }

    /** The console the command came from, or null. */
    public static TWGActiveConsole getConsole(Command cmd) {
        String source = (cmd == null) ? null : cmd.SourceAddress();
        for (TWGActiveConsole c : consoles) {
            synchronized (c.nodeNames) {
                if (source != null && c.nodeNames.contains(source)) {
                    return c;
                }
            }
        }
        return (consoles.size() == 1) ? consoles.get(0) : null;
    }

    public String getHostName() {
        return hostName;
    }

    public TWGUser getUser() {
        return user;
    }

    public static void managedObjectCreated(long moid) {
        for (TWGActiveConsole c : consoles) {
            if (c.listener != null) {
                c.listener.managedObjectCreated(moid);
            }
        }
    }

    public static void managedObjectDeleted(long moid) {
        for (TWGActiveConsole c : consoles) {
            if (c.listener != null) {
                c.listener.managedObjectDeleted(moid);
            }
        }
    }

    public static void objectUpdated(TWGManagedObject mo) {
        long moid = mo.getObjectID();
        if (moid == 0) {
            return;
        }
        for (TWGActiveConsole c : consoles) {
            if (c.listener != null) {
                c.listener.objectUpdated(moid);
            }
        }
    }
}

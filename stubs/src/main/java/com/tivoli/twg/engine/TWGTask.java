/*
 * Stand-in for the host engine's task: a named function the host console offers, with an optional
 * server part (a TWGTaskServer) and console part (a frame class). Tasks are created from their
 * task properties (see TWGDefaultTask) and live until the host stops; isTaskID/getTask find them.
 *
 * Task properties keys:
 *   TaskID            the task id, e.g. "ZvmCenter|ZvmCenterTask" (required, unique)
 *   Title             the task's title; a key in Bundle when Bundle is given (default: TaskID)
 *   Bundle            resource bundle of the title (optional)
 *   ServerClass       class implementing TWGTaskServer, activated at start (optional)
 *   ConsoleClass      console frame class opened when the task is started (optional)
 *   TargetClasses     comma-separated managed-object classes the task is started on; a task
 *                     applies to objects of these classes and their subclasses (optional: none)
 *   HelpTopicsMapping help topics map of the console part (optional)
 *
 * The host's start calls activateServers() (serverActivate, then run on a thread of its own);
 * starting a task on objects is activate(moids) (subtaskActivate on its server), closing it
 * deactivate(activation); at shutdown deactivateServers().
 */
package com.tivoli.twg.engine;

import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.log.TWGRas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

public class TWGTask extends TWGSubtask {

    private static final long RAS_MASK = 2147483648L;

    private static final Map<String, TWGTask> tasks = new LinkedHashMap<String, TWGTask>();

    /** Active task servers by class name (one instance per class). */
    private static final Map<String, TWGTaskServer> servers = new HashMap<String, TWGTaskServer>();

    private final String title;

    private final String bundle;

    private final String serverClass;

    private final String consoleClass;

    private final String[] targetClasses;

    private final String helpTopicsMapping;

    protected TWGTask(Properties props) throws TWGTaskCreationException {
        super(required(props, "TaskID"));
        title = props.getProperty("Title", getID());
        bundle = optional(props, "Bundle");
        serverClass = optional(props, "ServerClass");
        consoleClass = optional(props, "ConsoleClass");
        helpTopicsMapping = optional(props, "HelpTopicsMapping");
        String targets = optional(props, "TargetClasses");
        targetClasses = (targets == null) ? new String[0] : targets.trim().split("\\s*,\\s*");
        synchronized (tasks) {
            if (tasks.containsKey(getID())) {
                throw new TWGTaskCreationException("task " + getID() + " exists already");
            }
            tasks.put(getID(), this);
        }
    }

    private static String required(Properties props, String key) throws TWGTaskCreationException {
        String value = optional(props, key);
        if (value == null) {
            throw new TWGTaskCreationException("task properties without " + key);
        }
        return value;
    }

    private static String optional(Properties props, String key) {
        String value = props.getProperty(key);
        return (value == null || value.trim().length() == 0) ? null : value.trim();
    }

    public static boolean isTaskID(String id) {
        synchronized (tasks) {
            return tasks.containsKey(id);
        }
    }

    /** The task with this id, or null. */
    public static TWGTask getTask(String id) {
        synchronized (tasks) {
            return tasks.get(id);
        }
    }

    /** Takes the task with this id away; returns it, or null when there is none. */
    public static TWGTask removeTask(String id) {
        synchronized (tasks) {
            return tasks.remove(id);
        }
    }

    public static List<TWGTask> getAllTasks() {
        synchronized (tasks) {
            return new ArrayList<TWGTask>(tasks.values());
        }
    }

    public String getTitle(Locale locale) {
        if (bundle == null) {
            return title;
        }
        try {
            return ResourceBundle.getBundle(bundle, locale).getString(title);
        } catch (MissingResourceException e) {
            return title;
        }
    }

    public String getConsoleClassName() {
        return consoleClass;
    }

    public String getHelpTopicsMapping() {
        return helpTopicsMapping;
    }

    /** True when the object is of one of the task's target classes. */
    boolean appliesTo(TWGManagedObject mo) {
        for (String c : targetClasses) {
            if (TWGManagedObject.isOfClass(mo, c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The host's start of the task servers: each server class named by a task is created once,
     * serverActivate(task) is called and, when it returns true, run() is started on its own
     * thread. Returns the number of servers running; failures are logged.
     */
    public static int activateServers() {
        int running = 0;
        for (TWGTask task : getAllTasks()) {
            if (task.serverClass == null) {
                continue;
            }
            synchronized (servers) {
                if (servers.containsKey(task.serverClass)) {
                    continue;
                }
            }
            try {
                TWGTaskServer server = (TWGTaskServer) Class.forName(task.serverClass).getDeclaredConstructor().newInstance();
                if (!server.serverActivate(task)) {
                    TWGRas.error(RAS_MASK, "TWGTask: server " + task.serverClass + " of " + task.getID() + " did not activate");
                    continue;
                }
                synchronized (servers) {
                    servers.put(task.serverClass, server);
                }
                Thread thread = new Thread(server, task.serverClass);
                thread.setDaemon(true);
                thread.start();
                running++;
            } catch (Exception | LinkageError e) {
                TWGRas.error(RAS_MASK, "TWGTask: server " + task.serverClass + " of " + task.getID() + " failed: " + e);
            }
        }
        return running;
    }

    /** The host's shutdown: serverDeactivate on every active server. */
    public static void deactivateServers() {
        List<TWGTaskServer> active;
        synchronized (servers) {
            active = new ArrayList<TWGTaskServer>(servers.values());
            servers.clear();
        }
        for (TWGTaskServer server : active) {
            server.serverDeactivate();
        }
    }

    private TWGTaskServer server() {
        synchronized (servers) {
            return (serverClass == null) ? null : servers.get(serverClass);
        }
    }

    /**
     * Starts the task on managed objects: an activation for the ids, handed to the task server's
     * subtaskActivate (when the task has an active server). The activation carries the server's
     * answer (getServerResult) and each client's task status.
     */
    public TWGTaskActivation activate(LongValueSet moids) {
        TWGTaskActivation activation = new TWGTaskActivation(moids, this);
        TWGTaskServer s = server();
        if (s != null) {
            activation.setServerResult(s.subtaskActivate(activation));
        }
        return activation;
    }

    /** Ends a task started with activate (subtaskDeactivate on its server). */
    public void deactivate(TWGTaskActivation activation) {
        TWGTaskServer s = server();
        if (s != null) {
            s.subtaskDeactivate(activation);
        }
    }
}

/* Stand-in for the host console's main window as task code sees it: starts tasks on managed
   objects (launchTask), keeps the user's preferences (in the data folder) and closes the task
   windows it opened when the console shuts down. The console window creates one and makes it the
   main console. */
package com.tivoli.twg.console;

import com.tivoli.twg.engine.TWGSubtask;
import com.tivoli.twg.engine.TWGTask;
import com.tivoli.twg.engine.TWGTaskActivation;
import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.TWGEnvironment;
import com.tivoli.twg.log.TWGRas;
import com.tivoli.uif.core.UFPrefGroup;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;


public class TWGMainGUI {

    private static TWGMainGUI mainConsole;

    private final Frame window;
    private final List<TWGTaskFrame> openTasks = new ArrayList<TWGTaskFrame>();

    /** @param window the console's window (parent of its dialogs), or null */
    public TWGMainGUI(Frame window) {
        this.window = window;
    }

    /** The main console, or null when none was set. */
    public static synchronized TWGMainGUI getMainConsole() {
        return mainConsole;
    }

    public static synchronized void setMainConsole(TWGMainGUI console) {
        mainConsole = console;
    }

    public Frame getWindow() {
        return window;
    }

    /** Starts a subtask (a task) on the objects; the last two arguments are not used. */
    public void launchTask(TWGSubtask subtask, LongValueSet moids, Object context, Object parameters) {
        if (subtask instanceof TWGTask) {
            launchTask((TWGTask) subtask, moids);
        }
    }

    /**
     * Starts the task on the objects: the task server's activation, then the task's console window
     * (pInit, buildView, show). Returns the window, or null when the server refused, the task has
     * no console part or pInit stopped it.
     */
    public TWGTaskFrame launchTask(final TWGTask task, LongValueSet moids) {
        final TWGTaskActivation activation = task.activate(moids);
        if (activation.getServerResult() != 0) {
            TWGRas.error(0L, "TWGMainGUI: the server refused task " + task.getID() + " on " + moids);
            TWGConsoleUtilities.dragTaskError("TaskRefused", task.getTitle(java.util.Locale.getDefault()));
            task.deactivate(activation);
            return null;
        }
        if (task.getConsoleClassName() == null) {
            return null;
        }
        TWGTaskFrame frame;
        try {
            frame = (TWGTaskFrame) Class.forName(task.getConsoleClassName()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException | LinkageError e) {
            TWGRas.error(0L, "TWGMainGUI: cannot create the console of task " + task.getID(), e);
            task.deactivate(activation);
            return null;
        }
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                synchronized (openTasks) {
                    if (!openTasks.remove(e.getWindow())) {
                        return;
                    }
                }
                task.deactivate(activation);
            }
        });
        synchronized (openTasks) {
            openTasks.add(frame);
        }
        if (!frame.open(new TWGTaskActivator(activation, task, moids, this))) {
            synchronized (openTasks) {
                openTasks.remove(frame);
            }
            task.deactivate(activation);
            return null;
        }
        return frame;
    }

    /** The task windows open now. */
    public List<TWGTaskFrame> getOpenTasks() {
        synchronized (openTasks) {
            return new ArrayList<TWGTaskFrame>(openTasks);
        }
    }

    /** Closes every open task window (verifyOnClose with the shutdown type, then pCleanUp). */
    public void shutdown() {
        for (TWGTaskFrame frame : getOpenTasks()) {
            frame.shutdown();
        }
    }

    /** The preferences saved under key, or null. */
    public UFPrefGroup loadUserPreferences(String key) {
        File f = prefFile(key);
        if (!f.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return (UFPrefGroup) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            TWGRas.error(0L, "TWGMainGUI: cannot read " + f, e);
            return null;
        }
    }

    public void saveUserPreferences(String key, UFPrefGroup group) {
        File f = prefFile(key);
        f.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
            out.writeObject(group);
        } catch (IOException e) {
            TWGRas.error(0L, "TWGMainGUI: cannot write " + f, e);
        }
    }

    private static File prefFile(String key) {
        return new File(new File(TWGEnvironment.getDataDirectory(), "preferences"),
                        "user." + key.replaceAll("[^A-Za-z0-9._-]", "_") + ".ser");
    }
}

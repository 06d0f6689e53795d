/* Stand-in for the host console's task window: a JFrame with a status bar (text, busy cursor,
   status indicator) and the task life cycle. The console opens a task with open(activator):
   pInit, buildView, getFrameSize, show. Closing the window asks verifyOnClose and then runs
   pCleanUp once and disposes (not while the window is set to DO_NOTHING_ON_CLOSE, e.g. while
   busy); consoleCancel closes without asking. Subclasses that are plain
   windows (no activator) fill the content pane themselves and are shown by their callers. */
package com.tivoli.twg.console;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class TWGTaskFrame extends JFrame implements ComponentListener {

    /** Bundle of the console's own texts. */
    public static final String VIEW_RESOURCES = "com.tivoli.twg.console.MainViewResources";

    /** verifyOnClose type: the user closes the window. */
    public static final int CLOSE_WINDOW = 1;
    /** verifyOnClose type: the console shuts down; nothing may be asked. */
    public static final int CLOSE_CONSOLE_SHUTDOWN = 4;

    private final JPanel outer = new JPanel(new BorderLayout());
    private Container taskPane = new JPanel(new BorderLayout());
    private final JLabel statusLabel = new JLabel(" ");
    private final TWGStatusIndicator statusIndicator = new TWGStatusIndicator();
    private TWGTaskActivator taskActivator;
    private TWGHelpContext helpContext;
    private volatile String statusText = "";
    private boolean cleanedUp;

    public TWGTaskFrame() {
        this(true);
    }

    /**
     * @param statusBar true shows the status bar below the task's view
     */
    public TWGTaskFrame(boolean statusBar) {
        super();
        outer.add(taskPane, BorderLayout.CENTER);
        if (statusBar) {
            JPanel bar = new JPanel(new BorderLayout(5, 0));
            bar.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(1, 0, 0, 0, TWGConsoleColor.getMenuColor().darker()),
                BorderFactory.createEmptyBorder(2, 5, 2, 5)));
            bar.add(statusLabel, BorderLayout.CENTER);
            bar.add(statusIndicator, BorderLayout.EAST);
            outer.add(bar, BorderLayout.SOUTH);
        }
        super.setContentPane(outer);
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    /** The pane the task fills; the status bar lies outside it. */
    public Container getContentPane() {
        return taskPane == null ? super.getContentPane() : taskPane;
    }

    /** Replaces the pane the task fills, keeping the status bar. */
    public void setContentPane(Container contentPane) {
        if (outer == null || contentPane == null) {
            super.setContentPane(contentPane);
            return;
        }
        outer.remove(taskPane);
        taskPane = contentPane;
        outer.add(taskPane, BorderLayout.CENTER);
        outer.revalidate();
    }

    // ------------------------------------------------------------------ life cycle

    /**
     * Opens the task for an activation: pInit, buildView into the window, size from getFrameSize,
     * then shows it. Returns false (and disposes the window) when pInit refuses.
     */
    public boolean open(TWGTaskActivator activator) {
        taskActivator = activator;
        if (activator != null && activator.getTask() != null
                && activator.getTask().getHelpTopicsMapping() != null) {
            helpContext = new TWGHelpContext(activator.getMainConsole(),
                activator.getTask().getHelpTopicsMapping());
        }
        if (!pInit()) {
            cleanedUp = true;
            dispose();
            return false;
        }
        Container view = buildView();
        if (view != null) {
            taskPane.add(view, BorderLayout.CENTER);
        }
        Dimension size = getFrameSize();
        if (size != null) {
            setSize(size);
        } else {
            pack();
        }
        setLocationRelativeTo(null);
        setVisible(true);
        return true;
    }

    /** Checks before the view is built; false stops the task. */
    public boolean pInit() {
        return true;
    }

    /** The task's view, put in the window's content pane. */
    public Container buildView() {
        return null;
    }

    /** Initial size of the window. */
    public Dimension getFrameSize() {
        return new Dimension(640, 480);
    }

    /** Asked before the window closes; false keeps it open. */
    public boolean verifyOnClose(int cancelType) {
        return true;
    }

    /** Releases what the task holds; called once when the window closes. */
    public void pCleanUp() {
        cleanedUp = true;
        statusIndicator.stopAnimation();
        setBusy(false);
    }

    /** Closes the task without asking. */
    public void consoleCancel() {
        closeTask();
    }

    /** Closes the task as the console does when it shuts down. */
    public boolean shutdown() {
        if (!verifyOnClose(CLOSE_CONSOLE_SHUTDOWN)) {
            return false;
        }
        closeTask();
        return true;
    }

    /** Runs pCleanUp if it has not run yet, then disposes the window. */
    protected void closeTask() {
        boolean clean;
        synchronized (this) {
            clean = !cleanedUp;
            cleanedUp = true;
        }
        setVisible(false);
        if (clean) {
            pCleanUp();
        }
        dispose();
    }

    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING
                && getDefaultCloseOperation() != DO_NOTHING_ON_CLOSE) {
            if (!verifyOnClose(CLOSE_WINDOW)) {
                return;
            }
            super.processWindowEvent(e);
            closeTask();
            return;
        }
        super.processWindowEvent(e);
    }

    // ------------------------------------------------------------------ status bar

    public void setStatusText(String text) {
        statusText = text == null ? "" : text;
        onEDT(new Runnable() {
            public void run() {
                statusLabel.setText(statusText.length() == 0 ? " " : statusText);
            }
        });
    }

    /** Shows the wait cursor while busy. */
    public void setBusy(boolean busy) {
        final Cursor c = Cursor.getPredefinedCursor(busy ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR);
        onEDT(new Runnable() {
            public void run() {
                setCursor(c);
            }
        });
    }

    public TWGStatusIndicator getStatusIndicator() {
        return statusIndicator;
    }

    public void startStatusIndicator() {
        statusIndicator.startAnimation();
    }

    public void stopStatusIndicator() {
        statusIndicator.stopAnimation();
    }

    // ------------------------------------------------------------------ task data

    /** The activation, or null for a window opened without one. */
    public TWGTaskActivator getTaskActivator() {
        return taskActivator;
    }

    /** The help context of the task, or null when the task has no help. */
    public TWGHelpContext getHelpContext() {
        return helpContext;
    }

    /** Key under which the task keeps its preferences. */
    public String getPreferenceKey() {
        if (taskActivator != null && taskActivator.getTask() != null) {
            return getClass().getName() + "." + taskActivator.getTask().getID();
        }
        return getClass().getName();
    }

    // ------------------------------------------------------------------ ComponentListener

    public void componentResized(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentShown(ComponentEvent e) {
    }

    public void componentHidden(ComponentEvent e) {
    }

    private static void onEDT(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }
}

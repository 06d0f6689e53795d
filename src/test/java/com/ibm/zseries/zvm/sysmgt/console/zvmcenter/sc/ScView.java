/*
 * Drives a Server Complexes view from a test. open brings the host online and makes sure both
 * sample guests are identified. It then starts one shared watcher thread, builds the frame and
 * panel, and waits until the model has its complex list and the frame is back to HIDE_ON_CLOSE.
 * Operations run through progress or perform. Both rely on the watcher to keep the texts of the
 * windows they raise and to close those windows. REPORTS and MESSAGES are static, so they collect
 * across every view opened in the same JVM.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCRemoteObject;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCRemoteObjects;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.BasicDataRec;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.BasicDataRecGroup;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.LinuxGuestSystem;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCProperties;
import com.ibm.zseries.zvm.sysmgt.server.scservice.AgentInvoker;
import com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.ZvmManagedObject;
import com.tivoli.twg.tier.TieredManagedObject;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.text.JTextComponent;

import standin.host.TestHost;

/**
 * A Server Complexes view of the sample z/VM system, opened behind the licence check the way
 * SCTaskFrame.pInit goes on once its checks passed: the task frame, its SCPanel and the panel's
 * data model, which shakes hands with the server and loads the complexes and free guests. The
 * user is played by a watcher: each progress window (SCConfig) is closed once its Close button is
 * enabled, after its rows and report were kept; each modal message dialog is answered "Yes" (or
 * closed) after its text was kept.
 */
final class ScView {

    /** The texts of the progress windows by window, kept when they were closed */
    static final Map<SCConfig, String> REPORTS = new ConcurrentHashMap<SCConfig, String>();

    /** The texts of the message dialogs shown, in order */
    static final List<String> MESSAGES = new CopyOnWriteArrayList<String>();

    /**
     * Started at most once per JVM by startWatcher and never interrupted by this class; it is a
     * daemon, so it does not keep the JVM alive.
     */
    private static Thread watcher;

    final SCTaskFrame frame;

    /**
     * The panel's data model; every static SCRemoteObjects helper used here reads or reloads its
     * lists from it.
     */
    final SCDataModel model;

    private ScView(SCTaskFrame frame, SCDataModel model) {
        this.frame = frame;
        this.model = model;
    }

    /** The host with its guests identified, and a new view of its z/VM system, loaded. */
    static ScView open() throws Exception {
        // The host comes first: its object id and name become the panel's target.
        ZvmManagedObject zvm = TestHost.online();
        guest("linux01");
        guest("linux02");
        // Started before the frame is built, so dialogs raised during the first load are already
        // answered.
        startWatcher();
        SCTaskFrame frame = new SCTaskFrame();
        SCPanel panel = new SCPanel(frame, zvm.getObjectID(), "test.Group", zvm.getName(), frame);
        SCDataModel model = panel.getSCDataModel();
        // A finished load shows in two ways: the complex list is set, and the close operation is
        // HIDE_ON_CLOSE, which idle also treats as no operation holding the view.
        TestHost.waitFor("the view's first load", () -> SCRemoteObjects.getSrvcpxs(model) != null
            && frame.getDefaultCloseOperation() == WindowConstants.HIDE_ON_CLOSE, 30000);
        return new ScView(frame, model);
    }

    /** A guest of the host, online and identified by the SC discovery (its z/VM user id known). */
    static TieredManagedObject guest(String name) throws Exception {
        TieredManagedObject guest = TestHost.guest(name);
        // An already identified guest skips both waits, so calling guest again for the same name
        // costs only this check.
        if (!AgentInvoker.isMOSCzLinux(guest, true)) {
            // The user id is asked for only once the guest reports state 5; then the loop waits
            // for the identity check to pass, and each wait gives up after 30 seconds.
            TestHost.waitFor(name + " online", () -> guest.getState() == 5, 30000);
            AgentInvoker.getVMID(guest, false);
            TestHost.waitFor("the identity of " + name, () -> AgentInvoker.isMOSCzLinux(guest, true), 30000);
        }
        return guest;
    }

    long zvmMoid() {
        return model.getTargetZvmMoid();
    }

    /**
     * Runs an action in a new progress window and returns the window's rows and final report,
     * as the user saw them when the window could be closed.
     */
    String progress(boolean interruptable, Consumer<SCConfig> action) throws Exception {
        // Each call makes its own window, and REPORTS is keyed by that window, so reports of
        // earlier calls are never returned.
        SCConfig window = new SCConfig(model, "test progress", interruptable);
        action.accept(window);
        window.completeAndWait();
        // The report is stored by the watcher thread, not here, so after completeAndWait it is
        // polled for up to 10 seconds instead of read at once.
        TestHost.waitFor("the progress report", () -> REPORTS.containsKey(window), 10000);
        return REPORTS.get(window);
    }

    /**
     * Runs a data-model operation as the view's menus and drag and drop start it: the operation
     * freezes the view and goes on in its own thread; this returns once the view is released.
     */
    void perform(Runnable operation) throws Exception {
        // The first wait makes sure an earlier operation has let go of the view before this one
        // starts.
        idle();
        operation.run();
        idle();
    }

    /** Waits until no operation holds the view (the frame can be closed again). */
    void idle() throws InterruptedException {
        TestHost.waitFor("the end of the operation",
            () -> frame.getDefaultCloseOperation() == WindowConstants.HIDE_ON_CLOSE, 30000);
    }

    /** The goals of a domain of the complex's properties, index 0 the whole complex, n tier n. */
    static BasicDataRec goal(SCProperties props, String domain, int index) {
        // Example: goal(props, d, 2) casts the value of d to a BasicDataRecGroup and takes entry 2
        // of its current goals, the goal of tier 2; a value of another type throws
        // ClassCastException.
        return ((BasicDataRecGroup) props.getValue(domain)).getCurrentGoals()[index];
    }

    /** Applies edited properties as the properties dialog's OK does once confirmed (404). */
    String apply(SCRemoteObject complex, SCProperties initial, SCProperties props) throws Exception {
        // setUsers and markEditAffectedLgss run before the edit starts, the marking comparing
        // against the properties as first read.
        props.setUsers();
        props.markEditAffectedLgss(initial);
        // Not interruptable; the population total is computed from props after the two calls
        // above.
        return progress(false, w -> new SCConfiguration(w).editSrvcpxPropertiedCF(model, complex, props,
            props.totalSCPopulation()));
    }

    /** Creates a complex as the create dialog does once OK was pressed with a free name. */
    SCRemoteObject create(String name, String... tiers) throws Exception {
        // Name, tier names and the view's target id are the only properties put before
        // addDefaultInvariantProperties.
        SCProperties props = new SCProperties();
        props.putProperty("SrvcpxNamePropID", name);
        props.putProperty("TierNamesPropID", tiers);
        props.putProperty("SrvcpxTargetZvmMoid", Long.valueOf(zvmMoid()));
        props.addDefaultInvariantProperties();
        // A one-slot array, because the lambda can only write through a captured effectively final
        // variable; the slot stays null if createSrvcpxCF returns null.
        SCRemoteObject[] created = new SCRemoteObject[1];
        progress(false, w -> created[0] = new SCConfiguration(w).createSrvcpxCF(props, model));
        return created[0];
    }

    /** Reloads the complexes and free guests (402) and returns the complex of that name. */
    SCRemoteObject complex(String name) throws Exception {
        // The reload comes first, so the lookup by name reads the freshly loaded list.
        SCRemoteObjects.updateSrvcpxsAndFreeSet(null, model, zvmMoid());
        return SCRemoteObjects.getTheSrvcpxFromName(model, name);
    }

    /** The free guest of that name, as the view has it, or null. */
    LinuxGuestSystem free(String name) {
        // Linear search by exact, case-sensitive name; every element of the free set is cast to
        // LinuxGuestSystem, so any other type throws ClassCastException.
        for (Object o : SCRemoteObjects.getFreeSet(model)) {
            if (((LinuxGuestSystem) o).getName().equals(name)) {
                return (LinuxGuestSystem) o;
            }
        }
        return null;
    }

    private static synchronized void startWatcher() {
        // The synchronized null check lets two views opened at once share one watcher.
        if (watcher != null) {
            return;
        }
        watcher = new Thread(() -> {
            while (true) {
                // Every window is polled ten times a second; SCConfig is tested before the dialog
                // branch, so a progress window is never handled as a message dialog even if it is
                // modal.
                for (Window w : Window.getWindows()) {
                    if (w instanceof SCConfig && w.isShowing()) {
                        closeWhenDone((SCConfig) w);
                    } else if (w instanceof Dialog && w.isShowing() && ((Dialog) w).isModal()) {
                        answer((Dialog) w);
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "test user");
        watcher.setDaemon(true);
        watcher.start();
    }

    private static void closeWhenDone(SCConfig window) {
        try {
            // on the event thread, after the rows queued before Close was enabled
            SwingUtilities.invokeAndWait(() -> {
                // Found by the resource text, with Close as the default, then by exact text match
                // anywhere in the window.
                AbstractButton close = button(window, SCResource.getString("SCConfig.Close", "Close"));
                // pressed again while the window shows: a press before the window waits for it is lost
                if (close != null && close.isEnabled()) {
                    // putIfAbsent keeps the text taken at the first press; later polls while the
                    // window still shows press again but do not overwrite the report.
                    REPORTS.putIfAbsent(window, text(window));
                    close.doClick();
                }
            });
        } catch (Exception e) {
            // An exception here escapes into the watcher thread and ends it, so windows opened
            // later are no longer closed.
            throw new IllegalStateException(e);
        }
    }

    private static void answer(Dialog dialog) {
        try {
            SwingUtilities.invokeAndWait(() -> {
                // Checked again on the event thread, because the dialog may have closed since the
                // watcher saw it.
                if (!dialog.isShowing()) {
                    return;
                }
                // The text is taken before the click, while the dialog's components are still
                // present.
                MESSAGES.add(text(dialog));
                AbstractButton yes = button(dialog, "Yes");
                if (yes != null) {
                    yes.doClick();
                } else {
                    // Dialogs without a Yes button are disposed instead.
                    dialog.dispose();
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Depth first over the component tree; returns the first button whose text is exactly that
     * text, or null.
     */
    static AbstractButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return (AbstractButton) child;
            }
            if (child instanceof Container) {
                AbstractButton b = button((Container) child, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** The labels, texts and list rows of a window, a line each. */
    static String text(Container c) {
        // Depth first; a JList adds one line per row of its model, in model order, using each
        // element's toString.
        StringBuilder sb = new StringBuilder();
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel) {
                sb.append(((JLabel) child).getText()).append('\n');
            } else if (child instanceof JTextComponent) {
                sb.append(((JTextComponent) child).getText()).append('\n');
            } else if (child instanceof JList) {
                ListModel<?> rows = ((JList<?>) child).getModel();
                for (int i = 0; i < rows.getSize(); i++) {
                    sb.append(rows.getElementAt(i)).append('\n');
                }
            }
            // Every child is also descended into, since Swing components are Containers, so nested
            // texts follow their parent's own line.
            if (child instanceof Container) {
                sb.append(text((Container) child));
            }
        }
        return sb.toString();
    }
}

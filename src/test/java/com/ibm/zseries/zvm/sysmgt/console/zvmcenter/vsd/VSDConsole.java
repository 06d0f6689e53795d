/*
 * Opens the VSD console for a test and acts as its user. The constructor sends the handshake
 * commands through a VSDCommandHandler and writes their answers into VSDEUI's private fields by
 * reflection. It then starts a watcher that answers each modal dialog once, and only after that
 * builds and shows the view and waits for it to settle. Every Swing access goes through onEDT. The
 * click, type, select and pick helpers wait afterwards with waitIdle, which polls task frames for
 * the wait cursor. find, text and shown walk component trees depth first, and the map helpers read
 * instances from the first running MapStandIn's repository.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.ZvmCenterCommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.WizardFrame;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDCommands;
import com.tivoli.twg.console.TWGTaskFrame;
import com.tivoli.twg.libs.Command;

import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.cim.CIMProperty;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import standin.host.TestHost;
import standin.map.MapStandIn;

/**
 * The VSD console window of the sample z/VM system, opened behind the licence check: the test
 * sends the version handshake (codes 1, 2) and reads the z/VM system root (0x1011) through the
 * console's own command handler, as VSDEUI.pInit does after its checks, then builds the view with
 * VSDEUI.buildView. Modal dialogs are answered by a watcher and their texts kept.
 */
final class VSDConsole {

    /** Texts of the modal dialogs shown so far (newest last). */
    final List<String> dialogs = Collections.synchronizedList(new ArrayList<String>());
    /** Option a confirmation dialog gets (JOptionPane.YES_OPTION = OK_OPTION). */
    volatile int answer = JOptionPane.YES_OPTION;
    /**
     * Created on the event thread; the reflective field writes in the constructor happen before it
     * is shown, and later accesses go through onEDT.
     */
    final VSDEUI frame;
    /**
     * Daemon thread that polls for modal dialogs; close interrupts it.
     */
    private final Thread watcher;
    /**
     * Weak keys let disposed dialogs be collected; since a dialog is added only once, it is
     * answered at most once however many polls see it.
     */
    private final Set<Window> seen = Collections.newSetFromMap(new WeakHashMap<Window, Boolean>());

    private VSDConsole() throws Exception {
        // Its object id is the moid that every command below and the frame's field carry.
        long moid = TestHost.online().getObjectID();
        frame = onEDT(VSDEUI::new);
        VSDCommandHandler handler = new VSDCommandHandler();
        Command version = ZvmCenterCommands.getGetCurrentServerVersionCmd("1.0");
        // Each command is sent synchronously and the setup fails as soon as one is not sent; later
        // commands use earlier outputs, so the order is fixed.
        assertTrue(handler.sendSyncCommand(version, frame));
        assertEquals("1.0", version.GetObjectFromOutputParm(0));
        Command runIn = ZvmCenterCommands.getGetVersionToRunInCmd("1.0", moid);
        assertTrue(handler.sendSyncCommand(runIn, frame));
        // The run-in version returned by the second command becomes the version of the root query.
        Command root = VSDCommands.getZvmSystem_GetListCmd((String) runIn.GetObjectFromOutputParm(0), moid);
        assertTrue(handler.sendSyncCommand(root, frame));
        // The setup fails unless the root query returned 0; its output 0 is the name set handed to
        // the frame.
        assertEquals(0, root.ReturnCode());
        // what pInit keeps of its answers, for buildView and the commands the view builds
        set("managedObjectID", moid);
        set("currentServerVersion", version.GetObjectFromOutputParm(0));
        set("currentRunningVersion", runIn.GetObjectFromOutputParm(0));
        set("zVMSystemBaseInformation", (NameDescriptionAndInstanceNameSet) root.GetObjectFromOutputParm(0));
        // Started before the view is built, so dialogs raised while it is built are answered too.
        watcher = new Thread(this::watch, "dialog watcher");
        watcher.setDaemon(true);
        watcher.start();
        onEDT(() -> {
            // Built, sized and shown in one event-thread task, after the fields above are set.
            frame.getContentPane().add(frame.buildView());
            frame.setSize(frame.getFrameSize());
            frame.setVisible(true);
            frame.toFront();
            return null;
        });
        // Waits for focus, then for two idle samples in a row, each within 20 seconds.
        waitFor("the window to have the focus", frame::isFocused);
        waitIdle();
    }

    static VSDConsole open() throws Exception {
        return new VSDConsole();
    }

    void close() throws Exception {
        // Ends the watcher's loop; answers it has already queued with invokeLater still run.
        watcher.interrupt();
        onEDT(() -> {
            for (Window w : Window.getWindows()) {
                // Disposes the frame, any wizard and every dialog, modal or not, before closing
                // the service node, so no window is left for the next test.
                if (w == frame || w instanceof WizardFrame || w instanceof Dialog) {
                    w.dispose();
                }
            }
            VSDCommandHandler.closeServiceNode();
            return null;
        });
    }

    /**
     * Writes a private VSDEUI field by name; an unknown name throws NoSuchFieldException and fails
     * the setup.
     */
    private void set(String name, Object value) throws Exception {
        Field f = VSDEUI.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(frame, value);
    }

    private void watch() {
        // Runs until interrupted; an interrupt during the sleep also ends it.
        while (!Thread.currentThread().isInterrupted()) {
            for (Window w : Window.getWindows()) {
                // seen.add comes last in the test, so only showing modal dialogs are recorded; the
                // answer is queued on the event thread, not run on the watcher.
                if (w instanceof Dialog && w.isShowing() && ((Dialog) w).isModal() && seen.add(w)) {
                    SwingUtilities.invokeLater(() -> answer((Dialog) w));
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Keeps the dialog's text, gives a confirmation its answer and closes the dialog. */
    private void answer(Dialog d) {
        // The text is kept before setValue and dispose, while the components are still there.
        dialogs.add(text(d));
        JOptionPane pane = find(d, JOptionPane.class, p -> true);
        if (pane != null) {
            // answer is read when the dialog is handled, so a test sets it before the action that
            // raises the dialog.
            pane.setValue(answer);
        }
        // Disposed in every case, so a dialog without an option pane is simply closed.
        d.dispose();
    }

    /** The texts of the labels, fields and option-pane messages under c. */
    static String text(Container c) {
        StringBuilder sb = new StringBuilder();
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel) {
                sb.append(((JLabel) child).getText()).append('\n');
            } else if (child instanceof JTextComponent) {
                sb.append(((JTextComponent) child).getText()).append('\n');
            } else if (child instanceof JOptionPane) {
                // The message object is appended through String.valueOf; the recursion below then
                // adds the pane's inner labels as well.
                sb.append(((JOptionPane) child).getMessage()).append('\n');
            }
            if (child instanceof Container) {
                sb.append(text((Container) child));
            }
        }
        return sb.toString();
    }

    /** The texts, fields and table rows shown under c, for failure messages. */
    static String shown(Container c) {
        StringBuilder sb = new StringBuilder();
        for (Component x : c.getComponents()) {
            // Hidden components and everything under them are skipped. Example: a label A, a field
            // holding x and a one-row table of 1 and 2 give A|[x]|1,2,;
            if (!x.isShowing()) {
                continue;
            } else if (x instanceof JLabel) {
                sb.append(((JLabel) x).getText()).append('|');
            } else if (x instanceof JTextComponent) {
                sb.append('[').append(((JTextComponent) x).getText()).append("]|");
            } else if (x instanceof JTable) {
                for (int r = 0; r < ((JTable) x).getRowCount(); r++) {
                    for (int col = 0; col < ((JTable) x).getColumnCount(); col++) {
                        sb.append(((JTable) x).getValueAt(r, col)).append(',');
                    }
                    sb.append(';');
                }
            } else if (x instanceof Container) {
                sb.append(shown((Container) x));
            }
        }
        return sb.toString();
    }

    /** The first component of the type under c that passes the test, depth first. */
    static <T> T find(Container c, Class<T> type, Predicate<T> test) {
        // Preorder: a component is tested before its children, and a child's whole subtree before
        // the next sibling.
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && test.test(type.cast(child))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T t = find((Container) child, type, test);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Runs the callable on the event thread and waits. Anything it throws is caught there and
     * rethrown to the caller, exceptions as they are and errors as errors. Must not be called on
     * the event thread, where invokeAndWait throws an Error.
     */
    static <T> T onEDT(Callable<T> c) throws Exception {
        Object[] out = new Object[1];
        Throwable[] err = new Throwable[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                out[0] = c.call();
            } catch (Throwable e) {
                err[0] = e;
            }
        });
        if (err[0] instanceof Exception) {
            throw (Exception) err[0];
        } else if (err[0] != null) {
            throw (Error) err[0];
        }
        @SuppressWarnings("unchecked")
        T t = (T) out[0];
        return t;
    }

    /**
     * The condition is evaluated on the event thread at each poll, for up to 20 seconds; an
     * exception from it ends the wait as an IllegalStateException.
     */
    static void waitFor(String what, BooleanSupplier condition) throws Exception {
        TestHost.waitFor(what, () -> {
            try {
                return onEDT(condition::getAsBoolean);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, 20000);
    }

    /**
     * Waits until no command of the window or a wizard is on its way: no wait cursor twice in a
     * row, as a command's completion may start the next one from the event thread.
     */
    static void waitIdle() throws Exception {
        // Example: samples busy, idle, busy, idle, idle take the counter through 0, 1, 0, 1, 2 and
        // end the loop; only two idle samples in a row, about 20 ms apart, count.
        long end = System.currentTimeMillis() + 20000;
        for (int idle = 0; idle < 2;) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the console is still busy");
            }
            Thread.sleep(20);
            idle = onEDT(() -> {
                for (Window w : Window.getWindows()) {
                    // Only TWGTaskFrame windows are checked; a wait cursor on any other window is
                    // ignored.
                    if (w instanceof TWGTaskFrame && w.getCursor().getType() == Cursor.WAIT_CURSOR) {
                        return false;
                    }
                }
                return true;
            }) ? idle + 1 : 0;
        }
    }

    /** Clicks the enabled button of the window with the action command, e.g. "actionMenuChange". */
    void button(String actionCommand) throws Exception {
        onEDT(() -> {
            // Searched under the content pane only, so menu items are not found here, and the
            // button must also be showing.
            AbstractButton b = find(frame.getContentPane(), AbstractButton.class,
                x -> actionCommand.equals(x.getActionCommand()) && x.isShowing());
            assertTrue(b != null && b.isEnabled(), actionCommand + " is not enabled");
            // doClick(0) presses without the visible delay, so the action runs inside this
            // event-thread task.
            b.doClick(0);
            return null;
        });
        waitIdle();
    }

    /** Clicks the menu item with the action command, e.g. "actionMenuSave". */
    void menu(String actionCommand) throws Exception {
        onEDT(() -> {
            JMenuItem item = null;
            // Only direct items of each top-level menu are checked, not submenus; the last match
            // within a menu wins, and the search stops after the first menu that has one.
            for (int i = 0; i < frame.getJMenuBar().getMenuCount() && item == null; i++) {
                for (Component c : frame.getJMenuBar().getMenu(i).getMenuComponents()) {
                    if (c instanceof JMenuItem && actionCommand.equals(((JMenuItem) c).getActionCommand())) {
                        item = (JMenuItem) c;
                    }
                }
            }
            assertTrue(item != null && item.isEnabled(), actionCommand + " is not enabled");
            item.doClick(0);
            return null;
        });
        waitIdle();
    }

    /**
     * Selects the node at the path of names (e.g. "z/VM Virtual Servers", "LINUX01"; "#0" is the
     * first child) in the tree, expanding the nodes on the way as a user does.
     */
    VSDTreeNode select(JTree tree, String... names) throws Exception {
        // Names are matched against each child's toString or as #i for index i, so #0 picks the
        // first child whatever its name.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getModel().getRoot();
        for (String name : names) {
            DefaultMutableTreeNode parent = node;
            // The root has no parent and is never expanded here; a collapsed node is expanded, and
            // the console is left to finish before its children are read.
            if (parent.getParent() != null && !onEDT(() -> tree.isExpanded(new TreePath(parent.getPath())))) {
                onEDT(() -> {
                    tree.expandPath(new TreePath(parent.getPath()));
                    return null;
                });
                waitIdle();
            }
            node = onEDT(() -> {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    // The first child that matches by text or by index wins.
                    if (String.valueOf(parent.getChildAt(i)).equals(name) || name.equals("#" + i)) {
                        return (DefaultMutableTreeNode) parent.getChildAt(i);
                    }
                }
                throw new AssertionError("no node " + name + " under " + parent + ": " + children(parent));
            });
        }
        // The last node must be a VSDTreeNode, or the cast throws ClassCastException.
        VSDTreeNode selected = (VSDTreeNode) node;
        onEDT(() -> {
            tree.requestFocusInWindow();
            tree.setSelectionPath(new TreePath(selected.getPath()));
            return null;
        });
        waitIdle();
        return selected;
    }

    /**
     * Example: a node with children A and B gives [A, B], the form the tests compare against.
     */
    static String children(TreeNode n) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < n.getChildCount(); i++) {
            names.add(String.valueOf(n.getChildAt(i)));
        }
        return names.toString();
    }

    /** The editable field that the label with the text names (its labelFor, else the next field). */
    static JTextComponent field(Container c, String label) throws Exception {
        return onEDT(() -> {
            List<JLabel> labels = new ArrayList<JLabel>();
            // The predicate returns !labels.add(x), which is always false, so find visits every
            // showing label with that text and collects them all instead of stopping at the first.
            find(c, JLabel.class, x -> label.equals(x.getText()) && x.isShowing() && !labels.add(x));
            for (JLabel l : labels) {
                // A labelFor that is a text component wins; all labels are checked for it before
                // the positional fallback.
                if (l.getLabelFor() instanceof JTextComponent) {
                    return (JTextComponent) l.getLabelFor();
                }
            }
            for (JLabel l : labels) {
                boolean after = false;
                for (Component x : l.getParent().getComponents()) {
                    // Fallback: among the label's siblings after it, take the first that is a text
                    // component or contains one; after turns true only once the label itself is
                    // passed.
                    JTextComponent t = !after ? null : x instanceof JTextComponent ? (JTextComponent) x
                        : x instanceof Container ? find((Container) x, JTextComponent.class, y -> true) : null;
                    // Read-only fields are passed over, and the scan goes on through later
                    // siblings.
                    if (t != null && t.isEditable()) {
                        return t;
                    }
                    after = after || x == l;
                }
            }
            // The failure lists what the container shows, so the labels present can be seen.
            throw new AssertionError("no field " + label + " in " + shown(c));
        });
    }

    /** Types the text into the field that the label names in the window's right panel. */
    void type(String label, String text) throws Exception {
        // getContent is cast to Container; the search covers the right panel only, not the trees.
        type((Container) frame.getContent(), label, text);
    }

    /** Types the text into the field that the label names in the container. */
    static void type(Container c, String label, String text) throws Exception {
        JTextComponent f = field(c, label);
        onEDT(() -> {
            // setText replaces the whole text with no key events; there is no waitIdle here, so
            // callers wait themselves.
            f.setText(text);
            return null;
        });
    }

    /** Expands the nodes named in the first tree under c, then selects the entry named last. */
    static void pick(Container c, String... path) throws Exception {
        // Every name but the last is looked up anew from the root by a whole-tree search and
        // expanded; names must therefore be unique in the tree, and the last one goes to pick by
        // text.
        for (int i = 0; i < path.length - 1; i++) {
            String name = path[i];
            onEDT(() -> {
                JTree tree = find(c, JTree.class, t -> t.isShowing());
                tree.expandPath(new TreePath(nodeNamed((DefaultMutableTreeNode) tree.getModel().getRoot(), name).getPath()));
                return null;
            });
            waitIdle();
        }
        pick(c, path[path.length - 1]);
    }

    /** Selects the entry shown as the text in the first tree, table or list under c that has it. */
    static void pick(Container c, String text) throws Exception {
        onEDT(() -> {
            // Tried in order: a showing table with the text, then the first showing tree, then the
            // first showing combo box; the first that has the text gets it selected.
            JTable table = find(c, JTable.class, t -> row(t, text) >= 0 && t.isShowing());
            if (table != null) {
                // row is looked up again for both ends, which selects just that one row.
                table.setRowSelectionInterval(row(table, text), row(table, text));
                return null;
            }
            JTree tree = find(c, JTree.class, t -> t.isShowing());
            DefaultMutableTreeNode n = tree == null ? null
                : nodeNamed((DefaultMutableTreeNode) tree.getModel().getRoot(), text);
            if (n != null) {
                tree.setSelectionPath(new TreePath(n.getPath()));
                return null;
            }
            // Only the first showing combo box is tried.
            JComboBox<?> box = find(c, JComboBox.class, b -> b.isShowing());
            for (int i = 0; box != null && i < box.getItemCount(); i++) {
                if (text.equals(String.valueOf(box.getItemAt(i)))) {
                    box.setSelectedIndex(i);
                    return null;
                }
            }
            throw new AssertionError("nothing shows " + text);
        });
    }

    /** Double-clicks the row of the table shown under c that shows the text. */
    static void doubleClick(Container c, String text) throws Exception {
        onEDT(() -> {
            JTable t = find(c, JTable.class, x -> row(x, text) >= 0 && x.isShowing());
            // The click lands two pixels into the first-column cell of the matching row, with
            // click count 2; it is sent as a lone MOUSE_CLICKED, with no press or release.
            Rectangle r = t.getCellRect(row(t, text), 0, true);
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                r.x + 2, r.y + 2, 2, false, MouseEvent.BUTTON1));
            return null;
        });
        waitIdle();
    }

    /** Sets a cell of the first table shown under c, as its cell editor does. */
    static void cell(Container c, int row, int column, Object value) throws Exception {
        onEDT(() -> {
            JTable t = find(c, JTable.class, x -> x.isShowing());
            // setValueAt writes through the table into its model without starting an editor.
            t.setValueAt(value, row, column);
            return null;
        });
    }

    private static int row(JTable t, String text) {
        // Row by row over every column; values are compared through String.valueOf, so a null cell
        // matches the text null.
        for (int r = 0; r < t.getRowCount(); r++) {
            for (int col = 0; col < t.getColumnCount(); col++) {
                if (text.equals(String.valueOf(t.getValueAt(r, col)))) {
                    return r;
                }
            }
        }
        return -1;
    }

    private static DefaultMutableTreeNode nodeNamed(DefaultMutableTreeNode n, String text) {
        // Preorder search over the whole tree, the root included.
        if (text.equals(String.valueOf(n))) {
            return n;
        }
        for (int i = 0; i < n.getChildCount(); i++) {
            DefaultMutableTreeNode found = nodeNamed((DefaultMutableTreeNode) n.getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The instances of a class (and its subclasses) that the MAP stand-in holds now. */
    @SuppressWarnings("unchecked")
    static List<CIMInstance> map(String cimClass) throws Exception {
        // The result is copied into a new list, so callers may change it.
        return new ArrayList<CIMInstance>(MapStandIn.running().get(0).getRepository()
            .enumerateInstances(new CIMObjectPath(cimClass, "root/cimv2"), true, null));
    }

    /** The MAP instance of the class whose property has the value, or null. */
    static CIMInstance map(String cimClass, String property, Object value) throws Exception {
        for (CIMInstance i : map(cimClass)) {
            // Both sides are compared as strings, so the number 5 matches the text 5, and a null
            // value matches an instance that lacks the property.
            if (String.valueOf(value).equals(String.valueOf(value(i, property)))) {
                return i;
            }
        }
        return null;
    }

    static Object value(CIMInstance i, String property) {
        CIMProperty p = i.getProperty(property);
        // Null for a missing property or a missing value; otherwise the plain Java value held in
        // the CIMValue.
        return p == null || p.getValue() == null ? null : p.getValue().getValue();
    }

    /** The wizard window that is open. */
    static WizardFrame wizard() throws Exception {
        // Waits until a wizard shows, then returns the first showing WizardFrame found in a second
        // event-thread pass.
        waitFor("a wizard", () -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof WizardFrame && w.isShowing()) {
                    return true;
                }
            }
            return false;
        });
        return onEDT(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof WizardFrame && w.isShowing()) {
                    return (WizardFrame) w;
                }
            }
            return null;
        });
    }

    /** Clicks the wizard's button with the text (e.g. "Next >", "Finish"). */
    void click(Container c, String text) throws Exception {
        onEDT(() -> {
            // Only showing buttons count, so a hidden button with the same text on another wizard
            // page is passed over.
            AbstractButton b = find(c, AbstractButton.class, x -> text.equals(x.getText()) && x.isShowing());
            // The failure message lists what the container shows.
            assertTrue(b != null && b.isEnabled(), "button " + text + " missing or disabled in " + shown(c));
            b.doClick(0);
            return null;
        });
        waitIdle();
    }
}

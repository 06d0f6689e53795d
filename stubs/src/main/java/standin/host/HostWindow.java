/*
 * Stand-in for the host console's main window (part of the host stand-in, see Launcher): the
 * managed objects with their state, the association trees the extensions build, and the host's
 * actions: add a system (the factory's add-object panel inside TWGAddMOFObjectDialog), discover
 * (StartDiscoveryPass), request access (user id, password), discovery settings (the config-panel
 * beans), start a task on the selected object (TWGMainGUI.launchTask: activation with its moid,
 * pInit, buildView, show; verifyOnClose and pCleanUp on close), refresh, exit.
 */
package standin.host;

import com.tivoli.twg.console.TWGAddMOFObjectDialog;
import com.tivoli.twg.console.TWGMainGUI;
import com.tivoli.twg.engine.TWGAssociation;
import com.tivoli.twg.engine.TWGConObject;
import com.tivoli.twg.engine.TWGConObjectListener;
import com.tivoli.twg.engine.TWGConfigPanelBeans;
import com.tivoli.twg.engine.TWGManagedObject;
import com.tivoli.twg.engine.TWGManagedObjectFactory;
import com.tivoli.twg.engine.TWGRelationship;
import com.tivoli.twg.engine.TWGTask;
import com.tivoli.twg.guilibs.TWGCheckPanelInfo;
import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.uif.controls.UFDialogEvent;
import com.tivoli.uif.controls.UFDialogListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class HostWindow extends JFrame implements TWGConObjectListener {

    private static final String[] COLUMNS = {"Name", "Class", "State", "Access", "Id"};

    private final Launcher host;
    private final DefaultTableModel objects = new DefaultTableModel(COLUMNS, 0) {
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private final JTable table = new JTable(objects);
    private final JTree tree = new JTree(new DefaultMutableTreeNode("Associations"));
    private final JComboBox<String> tasks = new JComboBox<String>();
    private final List<String> taskIDs = new java.util.ArrayList<String>();
    private final JLabel status = new JLabel(" ");
    private final TWGMainGUI mainConsole;

    HostWindow(Launcher host) {
        super("Host console (stand-in)");
        this.host = host;
        mainConsole = new TWGMainGUI(this);
        TWGMainGUI.setMainConsole(mainConsole);
        for (TWGTask t : TWGTask.getAllTasks()) {
            if (t.getConsoleClassName() != null) {
                taskIDs.add(t.getID());
                tasks.addItem(t.getTitle(Locale.getDefault()));
            }
        }
        JPanel row1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        row1.add(button("Add system...", this::addSystem));
        row1.add(button("Discover", this::discover));
        row1.add(button("Request access...", this::requestAccess));
        row1.add(button("Discovery settings...", this::discoverySettings));
        row1.add(button("Refresh", this::refreshAll));
        row1.add(button("Exit", this::exit));
        JPanel row2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        row2.add(new JLabel("Task:"));
        row2.add(tasks);
        row2.add(button("Start task on the selected object", this::startTask));
        JPanel actions = new JPanel(new GridLayout(2, 1));
        actions.add(row1);
        actions.add(row2);
        JTabbedPane right = new JTabbedPane();
        right.addTab("Associations", new JScrollPane(tree));
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(table), right);
        split.setResizeWeight(0.5);
        getContentPane().add(actions, BorderLayout.NORTH);
        getContentPane().add(split, BorderLayout.CENTER);
        getContentPane().add(status, BorderLayout.SOUTH);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {
                exit();
            }
        });
        setSize(1000, 600);
        refresh();
        TWGConObject.RegisterListener(this);
        // the associations are evaluated after the object events: read them again now and then
        new javax.swing.Timer(3000, e -> refresh()).start();
    }

    /** Opens the window on the event thread. */
    public static HostWindow open(Launcher host) throws Exception {
        HostWindow[] w = new HostWindow[1];
        SwingUtilities.invokeAndWait(() -> {
            w[0] = new HostWindow(host);
            w[0].setVisible(true);
        });
        return w[0];
    }

    private static JButton button(String text, Runnable action) {
        JButton b = new JButton(text);
        b.addActionListener(e -> action.run());
        return b;
    }

    void setStatus(String text) {
        SwingUtilities.invokeLater(() -> status.setText(text));
    }

    /** The managed object selected in the table, or null. */
    TWGManagedObject selected() {
        int row = table.getSelectedRow();
        return row < 0 ? null : TWGManagedObject.getManagedObjectByID((Long) objects.getValueAt(row, 4));
    }

    void select(TWGManagedObject mo) {
        for (int row = 0; row < objects.getRowCount(); row++) {
            if (objects.getValueAt(row, 4).equals(mo.getObjectID())) {
                table.setRowSelectionInterval(row, row);
            }
        }
    }

    /** Re-reads the objects and the association trees (on the event thread). */
    void refresh() {
        Long keep = table.getSelectedRow() < 0 ? null : (Long) objects.getValueAt(table.getSelectedRow(), 4);
        objects.setRowCount(0);
        for (TWGManagedObject mo : TWGManagedObject.getAllManagedObjects()) {
            objects.addRow(new Object[] {mo.getName(), mo.getClass().getSimpleName(), stateText(mo.getState()),
                mo.isAccessDenied() ? "denied" : "granted", mo.getObjectID()});
            if (keep != null && keep == mo.getObjectID()) {
                table.setRowSelectionInterval(objects.getRowCount() - 1, objects.getRowCount() - 1);
            }
        }
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Associations");
        for (TWGAssociation a : TWGAssociation.getAllAssociations()) {
            DefaultMutableTreeNode an = new DefaultMutableTreeNode(a.getName(Locale.getDefault()));
            for (TWGRelationship r : a.getRelationshipSet().getRoots()) {
                DefaultMutableTreeNode rn = node(r);
                if (r.getIsAObjectID() == 0 && r.getName(Locale.getDefault()).equals(r.getID())) {
                    // a root without a name of its own is no node of its own
                    while (rn.getChildCount() > 0) {
                        an.add((DefaultMutableTreeNode) rn.getChildAt(0));
                    }
                } else {
                    an.add(rn);
                }
            }
            root.add(an);
        }
        tree.setModel(new DefaultTreeModel(root));
        for (int i = 0; i < tree.getRowCount(); i++) {
            tree.expandRow(i);
        }
    }

    /**
     * The tree below a relationship: child relationships and managed objects. A relationship that
     * stands for a managed object shows the object, the others their name.
     */
    static DefaultMutableTreeNode node(TWGRelationship r) {
        DefaultMutableTreeNode n = new DefaultMutableTreeNode(r.getIsAObjectID() != 0 ? label(r.getIsAObjectID())
            : r.getName(Locale.getDefault()));
        for (Object link : r.getDownLinks()) {
            if (link instanceof TWGRelationship) {
                n.add(node((TWGRelationship) link));
            } else {
                n.add(new DefaultMutableTreeNode(label((Long) link)));
            }
        }
        return n;
    }

    /** A managed object's name and state. */
    static String label(long moid) {
        TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(moid);
        return mo == null ? "object " + moid : mo.getName() + " (" + stateText(mo.getState()) + ")";
    }

    static String stateText(int state) {
        switch (state) {
            case 5: return "online";
            case 3: return "offline";
            case 2: return "error";
            case -1: return "duplicate";
            case 0: return "unknown";
            default: return "state " + state;
        }
    }

    // ------------------------------------------------------------------ the host's actions

    /** Opens the add-object dialog of the first factory that has one (the z/VM systems). */
    TWGAddMOFObjectDialog addSystem() {
        for (TWGManagedObjectFactory f : TWGManagedObjectFactory.getFactories()) {
            if (f.getAddObjectClassname() != null) {
                try {
                    TWGAddMOFObjectDialog d = new TWGAddMOFObjectDialog(this, "Add " + f.getName(Locale.getDefault()), f.getAddObjectClassname());
                    d.setVisible(true);
                    return d;
                } catch (ReflectiveOperationException e) {
                    setStatus("Add system: " + e);
                }
            }
        }
        return null;
    }

    void discover() {
        for (TWGManagedObjectFactory f : TWGManagedObjectFactory.getFactories()) {
            if (f.isDiscoverySupported()) {
                f.StartDiscoveryPass();
            }
        }
        setStatus("Discovery started");
    }

    void requestAccess() {
        TWGManagedObject mo = selected();
        if (mo == null) {
            setStatus("Select an object first");
            return;
        }
        JTextField user = new JTextField(12);
        JPasswordField password = new JPasswordField(12);
        JPanel p = new JPanel(new GridLayout(2, 2, 5, 5));
        p.add(new JLabel("User id:"));
        p.add(user);
        p.add(new JLabel("Password:"));
        p.add(password);
        if (JOptionPane.showConfirmDialog(this, p, "Request access to " + mo.getName(), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            requestAccess(mo, user.getText(), new String(password.getPassword()));
        }
    }

    void requestAccess(TWGManagedObject mo, String user, String password) {
        setStatus("Requesting access to " + mo.getName() + "...");
        mo.requestAccess(user, password, null, (m, req, result) ->
            setStatus("Access to " + m.getName() + (result == 0 ? " granted" : " denied (" + result + ")")));
    }

    /** Shows each config-panel bean's panels in a dialog; OK asks verifyOnClose and sends the OK event. */
    JDialog discoverySettings() {
        List<TWGConfigPanelBeans> beans = TWGConfigPanelBeans.getAllConfigPanelBeans();
        if (beans.isEmpty()) {
            return null;
        }
        JDialog d = new JDialog(this, "Discovery settings", false);
        JTabbedPane tabs = new JTabbedPane();
        for (TWGConfigPanelBeans bean : beans) {
            ResourceBundle rb = ResourceBundle.getBundle(bean.getResourceBundleName());
            for (int i = 0; i < bean.getBeanClasses().length; i++) {
                try {
                    Component panel = (Component) Class.forName(bean.getBeanClasses()[i]).getDeclaredConstructor().newInstance();
                    tabs.addTab(rb.containsKey(bean.getTabIds()[i]) ? rb.getString(bean.getTabIds()[i]) : bean.getTabIds()[i], panel);
                } catch (ReflectiveOperationException | LinkageError e) {
                    setStatus("Discovery settings: " + e);
                }
            }
        }
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(button("OK", () -> {
            for (Component c : tabs.getComponents()) {
                if (c instanceof TWGCheckPanelInfo && !((TWGCheckPanelInfo) c).verifyOnClose()) {
                    return;
                }
            }
            for (Component c : tabs.getComponents()) {
                if (c instanceof UFDialogListener) {
                    ((UFDialogListener) c).dialogEvent(new UFDialogEvent(d, UFDialogEvent.OK));
                }
            }
            d.dispose();
            setStatus("Discovery settings saved");
        }));
        buttons.add(button("Cancel", d::dispose));
        d.getContentPane().add(tabs, BorderLayout.CENTER);
        d.getContentPane().add(buttons, BorderLayout.SOUTH);
        d.pack();
        d.setLocationRelativeTo(this);
        d.setVisible(true);
        return d;
    }

    void startTask() {
        TWGManagedObject mo = selected();
        TWGTask task = tasks.getSelectedIndex() < 0 ? null : TWGTask.getTask(taskIDs.get(tasks.getSelectedIndex()));
        if (mo == null || task == null) {
            setStatus("Select an object and a task first");
            return;
        }
        if (!mo.supportsTask(task)) {
            setStatus(task.getTitle(Locale.getDefault()) + " does not apply to " + mo.getName());
            return;
        }
        LongValueSet moids = new LongValueSet();
        moids.InsertValue(mo.getObjectID());
        setStatus(mainConsole.launchTask(task, moids) == null ? task.getTitle(Locale.getDefault()) + " did not open"
            : task.getTitle(Locale.getDefault()) + " opened");
    }

    void refreshAll() {
        Launcher.pingAll();
        TWGAssociation.reevaluateAll();
        refresh();
    }

    void exit() {
        mainConsole.shutdown();
        TWGConObject.UnregisterListener(this);
        host.stop();
        dispose();
        System.exit(0);
    }

    // ------------------------------------------------------------------ object notifications

    public void BeginNotificationSet() {
    }

    public void CreateObjectNotify(TWGConObject co) {
    }

    public void ModifiedObjectNotify(TWGConObject co) {
    }

    public void DeleteObjectNotify(long objectId) {
    }

    public void EndNotificationSet() {
        SwingUtilities.invokeLater(this::refresh);
    }
}

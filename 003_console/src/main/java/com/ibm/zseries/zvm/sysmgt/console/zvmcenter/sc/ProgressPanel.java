/*
 * Shows a server task's progress in a Swing panel and routes the server's messages to the right
 * panel. Each panel takes a unique key when built and registers itself in a static table.
 * getSNName creates the single shared ProgressServiceNode; its CommandReceived passes each
 * ProgressMessage to deliver, which finds the panel by the message's key and answers with that
 * panel's cancelled flag. Rows are built on the calling thread and handed to the Swing event
 * thread with invokeLater, where the list model and the message-to-row index change. close() drops
 * the panel from the table.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PMTableData;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ProgressMessage;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.StatusProgressMessage;
import com.tivoli.twg.guilibs.TWGDialogPanel;
import com.tivoli.twg.libs.BadServiceNodeImplException;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeClosedException;
import com.tivoli.twg.libs.ServiceNodeException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The content of a progress window (SCConfig): one row per progress message, indented by the
 * message's level and updated in place when the same message comes again, the details of the
 * selected row below it, and the window's buttons at the bottom. Failed rows are red.
 * <p>
 * The server sends the messages to one console service node, shared by all progress panels;
 * each message carries the key of the panel it belongs to. The answer to each message (output
 * 0) tells the server whether the user asked to stop.
 */
public class ProgressPanel extends TWGDialogPanel {

    /** Indentation in pixels per message level */
    private static final int INDENT = 20;

    /** The service node receiving the progress messages of all panels; created on first use */
    private static ProgressServiceNode serviceNode;

    /** The live panels by their key */
    private static Hashtable panels = new Hashtable();

    /** Last key given to a panel */
    private static long lastKey = 0;

    /** Key of this panel; the server's messages name it */
    private Long key;

    /** Set when the user asked to stop; answered to every following message */
    private volatile boolean cancelled = false;

    /** Set once a failed message or one with an exception was shown */
    private volatile boolean errors = false;

    /** The rows shown */
    private DefaultListModel rows = new DefaultListModel();

    /** Row index of each message received, to update it in place */
    private Hashtable rowOfMessage = new Hashtable();

    private JList list;

    private JTextArea detailsText;

    /**
     * Its viewport switches between detailsText and a table panel built by showDetails.
     */
    private JScrollPane detailsPane;

    /**
     * Creates the panel of a progress window with the given title above the messages and the
     * window's buttons below them. The panel takes messages from the server until close().
     */
    public ProgressPanel(String title, ButtonsPanel buttonsPanel) {
        super(new BorderLayout(5, 5));
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // lastKey is static and shared by all panels, so the increment is locked on the class; the
        // first panel gets key 1, the next 2.
        synchronized (ProgressPanel.class) {
            key = new Long(++lastKey);
        }

        JLabel titleLabel = new JLabel(title);
        add(titleLabel, BorderLayout.NORTH);

        list = new JList(rows);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setCellRenderer(new RowRenderer());
        list.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // This skips the intermediate events of a drag, so the details are rebuilt once
                // per selection.
                if (!e.getValueIsAdjusting())
                    showDetails((Row) list.getSelectedValue());
            }
        });
        GUIUtils.accessibilityAssociation(titleLabel, list, title);
        JScrollPane listPane = new JScrollPane(list);
        listPane.setPreferredSize(new Dimension(520, 240));

        detailsText = new JTextArea();
        detailsText.setEditable(false);
        detailsText.setLineWrap(true);
        detailsText.setWrapStyleWord(true);
        detailsPane = new JScrollPane(detailsText);
        detailsPane.setPreferredSize(new Dimension(520, 120));
        detailsPane.setBorder(BorderFactory.createTitledBorder(
                SCResource.getString("ProgressPanel.details", "Details")));

        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, listPane, detailsPane);
        // The list gets 70% of any extra height when the window is resized, the details 30%.
        split.setResizeWeight(0.7);
        add(split, BorderLayout.CENTER);

        if (buttonsPanel != null)
            add(buttonsPanel, BorderLayout.SOUTH);

        // Registering comes last, so deliver can reach the panel only once its components exist.
        panels.put(key, this);
        PrintLog.debug("ProgressPanel created with key " + key + " for " + title);
    }

    /**
     * Returns the name of the console service node that receives the progress messages, creating
     * the node on first use. Null when the node cannot be created; the server then only logs the
     * messages.
     */
    public static synchronized String getSNName() {
        try {
            // The node goes into the static field only after Create() succeeds, so a failed
            // creation leaves it null and the next call tries again.
            if (serviceNode == null) {
                ProgressServiceNode node = new ProgressServiceNode();
                // Starts serving the messages
                if (!node.Create()) {
                    return null;
                }
                serviceNode = node;
            }
            return serviceNode.Name();
        }
        catch (ServiceNodeClosedException e) {
            PrintLog.error("ProgressPanel.getSNName the progress service node is closed", e);
            // Clearing the field makes the next call build a new node instead of reusing the
            // closed one.
            serviceNode = null;
        }
        catch (Exception e) {
            // Other failures leave the field as it was.
            PrintLog.error("ProgressPanel.getSNName failed creating the progress service node", e);
        }
        return null;
    }

    /**
     * Returns the key that the messages for this panel carry.
     */
    public Object getKey() {
        return key;
    }

    /**
     * Adds a row made on the console side at the top level.
     * @param type 0 for a question to the user (shown bold), 1 for an ordinary message
     * @param shortMessage the row's text
     * @param detailedMessage shown when the row is selected (may be null)
     */
    public void addMessage(short type, String shortMessage, String detailedMessage) {
        PrintLog.debug("ProgressPanel.addMessage " + type + " " + shortMessage);
        Row row = new Row();
        row.text = shortMessage;
        row.details = detailedMessage;
        row.question = (type == 0);
        // Rows made on the console side are selected as they are added, so their details show at
        // once.
        addRow(row, true);
    }

    /**
     * Adds the final row: the closing text, shown red when <tt>type</tt> is "failed", with the
     * report as its details, and selects it so the report shows below.
     * @param report the report (may be null)
     * @param type "completed" or "failed"
     * @param message the closing text
     */
    public void addLastReport(String report, String type, String message) {
        PrintLog.debug("ProgressPanel.addLastReport " + type + " " + message);
        Row row = new Row();
        row.text = message;
        row.details = report;
        // Only the failed type makes the row red and sets errors; any other type shows as an
        // ordinary row.
        row.failed = StatusProgressMessage.ST_FAILED.equals(type);
        addRow(row, true);
    }

    /**
     * True once a failed message or a message with an exception was shown.
     */
    public boolean hadErrors() {
        return errors;
    }

    /**
     * Records whether the user asked to stop; the answer to each following message tells the
     * server.
     */
    public void setCancelled(boolean cancelled) {
        PrintLog.debug("ProgressPanel.setCancelled " + cancelled + " for key " + key);
        this.cancelled = cancelled;
    }

    /**
     * The panel takes no more messages; later messages for its key are only logged.
     */
    public void close() {
        PrintLog.debug("ProgressPanel.close key " + key);
        panels.remove(key);
    }

    /**
     * Shows a message from the server: a new row, or the row of the same message updated.
     */
    private void showMessage(final ProgressMessage msg) {
        final Row row = new Row();
        row.level = msg.getLevel();
        row.text = msg.getMessage();
        row.table = msg.getTableData();
        if (msg instanceof StatusProgressMessage) {
            String status = ((StatusProgressMessage) msg).getStatus();
            row.failed = StatusProgressMessage.ST_FAILED.equals(status);
            row.status = statusText(status);
        }
        // The exception, when there is one, follows the details.
        StringBuffer details = new StringBuffer();
        if (msg.getDetails() != null)
            details.append(msg.getDetails());
        // A message with an exception string counts as failed whatever its status. For example,
        // details "x" and exception "E" give the details "x\n\nE".
        if (msg.getExceptionString() != null) {
            row.failed = true;
            if (details.length() > 0)
                details.append("\n\n");
            details.append(msg.getExceptionString());
        }
        // Empty details are stored as null, which showDetails shows as an empty area.
        row.details = details.length() > 0 ? details.toString() : null;
        if (row.failed)
            errors = true;

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // rowOfMessage is keyed by the message object, so a row is updated in place only
                // when the new message equals an earlier one by equals and hashCode. The map is
                // only touched on the event thread.
                Integer index = (Integer) rowOfMessage.get(msg);
                if (index == null) {
                    // The index is recorded before appending, so it matches the row's position:
                    // with 3 rows, the new row gets index 3.
                    rowOfMessage.put(msg, new Integer(rows.getSize()));
                    addRowNow(row, false);
                }
                else {
                    // Setting an element fires no selection event, so the details are refreshed
                    // here by hand when the replaced row is the selected one.
                    rows.set(index.intValue(), row);
                    if (list.getSelectedIndex() == index.intValue())
                        showDetails(row);
                }
            }
        });
    }

    /**
     * Posts a console-side row to the event thread. errors is set at once, so hadErrors sees it
     * before the row is shown.
     */
    private void addRow(final Row row, final boolean select) {
        if (row.failed)
            errors = true;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                addRowNow(row, select);
            }
        });
    }

    /** Runs on the event thread */
    private void addRowNow(Row row, boolean select) {
        rows.addElement(row);
        // The new row is always last, so its index is the size minus one.
        int index = rows.getSize() - 1;
        if (select)
            list.setSelectedIndex(index);
        list.ensureIndexIsVisible(index);
    }

    /** Shows the details of the selected row: its text, or its table */
    private void showDetails(Row row) {
        // A row with table data gets a new panel on every selection: the title on top, the table
        // in the centre and any details text below.
        if (row != null && row.table != null) {
            PMTableData table = row.table;
            JTable jTable = new JTable(table.getContent(), table.getHeader());
            // Disabling the table keeps its cells from being edited or selected.
            jTable.setEnabled(false);
            JPanel tablePanel = new JPanel(new BorderLayout(5, 5));
            if (table.getTitle() != null)
                tablePanel.add(new JLabel(table.getTitle()), BorderLayout.NORTH);
            tablePanel.add(new JScrollPane(jTable), BorderLayout.CENTER);
            if (row.details != null) {
                JTextArea text = new JTextArea(row.details);
                text.setEditable(false);
                tablePanel.add(text, BorderLayout.SOUTH);
            }
            detailsPane.setViewportView(tablePanel);
        }
        else {
            // A null row (selection cleared) or null details empty the area; the caret goes to the
            // top so long text shows from its start.
            detailsText.setText(row == null || row.details == null ? "" : row.details);
            detailsText.setCaretPosition(0);
            // Puts the text area back in the viewport in case a table panel was shown before.
            detailsPane.setViewportView(detailsText);
        }
    }

    private static String statusText(String status) {
        if (StatusProgressMessage.ST_NOT_SET.equals(status))
            return SCResource.getString("ProgressPanel.in_progress", "in progress");
        if (StatusProgressMessage.ST_COMPLETED.equals(status))
            return SCResource.getString("ProgressPanel.completed", "completed");
        if (StatusProgressMessage.ST_FAILED.equals(status))
            return SCResource.getString("ProgressPanel.failed", "failed");
        // Any other status is shown as it comes.
        return status;
    }

    /**
     * Hands a message to the live panel its key names. Returns whether that panel's user asked to
     * stop; false when no live panel has the key.
     */
    static boolean deliver(ProgressMessage msg) {
        // A message without a key reaches no panel.
        ProgressPanel panel = msg.getProgressPanelKey() == null ? 
                null : (ProgressPanel) panels.get(msg.getProgressPanelKey());
        if (panel == null) {
            PrintLog.debug("ProgressPanel.deliver no live panel for " + msg + " key " 
                           + msg.getProgressPanelKey());
            return false;
        }
        panel.showMessage(msg);
        // cancelled is volatile because setCancelled writes it on one thread and it is read here
        // on the service node's thread.
        return panel.cancelled;
    }

    /** One row of the panel */
    private static class Row {
        /**
         * Level 0 is the top; RowRenderer indents each level by INDENT pixels.
         */
        int level = 0;
        String text;
        String status;
        String details;
        PMTableData table;
        boolean failed = false;
        boolean question = false;

        public String toString() {
            // The list shows toString, so a status is appended to the text, as in "Copy disk -
            // completed".
            return (status == null) ? text : text + " - " + status;
        }
    }

    /** Indents each row by its level; failed rows are red, questions bold */
    private static class RowRenderer extends DefaultListCellRenderer {
        public Component getListCellRendererComponent(JList list, Object value, int index,
                                                      boolean isSelected, boolean cellHasFocus) {
            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index,
                                                                       isSelected, cellHasFocus);
            Row row = (Row) value;
            // Level 2 gives a left border of 2 + 20 * 2 = 42 pixels.
            label.setBorder(BorderFactory.createEmptyBorder(1, 2 + INDENT * row.level, 1, 2));
            // The super call resets the foreground and font for every cell, so red and bold do not
            // carry over from one row to the next on the reused label.
            if (row.failed)
                label.setForeground(Color.red);
            if (row.question)
                label.setFont(label.getFont().deriveFont(Font.BOLD));
            return label;
        }
    }

    //  ---------------- progress service node -------------
    /**
     * Receives the progress messages: input 0 is the ProgressMessage; output 0 is Boolean true
     * when the user of the panel it names asked to stop.
     */
    static class ProgressServiceNode extends ServiceNode {

        public ProgressServiceNode()
            throws BadServiceNodeImplException,
                   ServiceNodeClosedException, ServiceNodeException {
        }

        /**
         * Always returns true; a command without a readable message is answered false.
         */
        public boolean CommandReceived(Command cmd) {
            // stop stays false when the input cannot be read or is not a ProgressMessage, so the
            // server is told to go on.
            boolean stop = false;
            try {
                ProgressMessage msg = (ProgressMessage) cmd.GetObjectFromInputParm(0);
                stop = deliver(msg);
            }
            catch (Exception e) {
                PrintLog.error("ProgressServiceNode.CommandReceived failed reading the message", e);
            }
            // The answer has its own try, so a command whose message failed still gets an output.
            try {
                cmd.AddObjectAsOutputParm(Boolean.valueOf(stop));
            }
            catch (Exception e) {
                PrintLog.error("ProgressServiceNode.CommandReceived failed answering", e);
            }
            return true;
        }
    }
}

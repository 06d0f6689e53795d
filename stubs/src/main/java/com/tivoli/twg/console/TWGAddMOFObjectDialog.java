/* Stand-in for the host console's "add object" dialog: it holds the add-object panel that a
   managed-object factory names, with OK and Cancel buttons and a status line. OK asks the panel's
   verifyOnClose; a panel with a status bar reports its outcome later through displayMessage and
   setDismissDialog, other panels close the dialog at once. */
package com.tivoli.twg.console;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class TWGAddMOFObjectDialog extends JDialog {

    /** displayMessage type of an error. */
    public static final int MSG_ERROR = 0;
    /** displayMessage type of an information. */
    public static final int MSG_INFO = 1;

    private final TWGAddMOFObjectInterface panel;
    private final com.tivoli.uif.controls.UFButton okButton;
    private final com.tivoli.uif.controls.UFButton cancelButton;
    private final JLabel statusLabel = new JLabel(" ");
    private final TWGStatusIndicator indicator = new TWGStatusIndicator();
    private volatile boolean dismissDialog;
    private volatile String statusText = "";
    private boolean closed;

    /** Builds the dialog around a new instance of the named add-object panel class. */
    public TWGAddMOFObjectDialog(Frame owner, String title, String panelClassName)
        throws ReflectiveOperationException {
        this(owner, title, (TWGAddMOFObjectInterface)
            Class.forName(panelClassName).getDeclaredConstructor().newInstance());
    }

    /** panel must be a Component. */
    public TWGAddMOFObjectDialog(Frame owner, String title, TWGAddMOFObjectInterface panel) {
        super(owner, title, false);
        this.panel = panel;
        okButton = new com.tivoli.uif.controls.UFButton(
            NLSUtilities.getNLSString(TWGTaskFrame.VIEW_RESOURCES, null, "OK"));
        cancelButton = new com.tivoli.uif.controls.UFButton(
            NLSUtilities.getNLSString(TWGTaskFrame.VIEW_RESOURCES, null, "Cancel"));

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        JPanel south = new JPanel(new BorderLayout());
        if (panel.displayStatusBar()) {
            JPanel status = new JPanel(new BorderLayout(5, 0));
            status.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
            status.add(statusLabel, BorderLayout.CENTER);
            status.add(indicator, BorderLayout.EAST);
            south.add(status, BorderLayout.SOUTH);
        }
        south.add(buttons, BorderLayout.CENTER);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add((Component) panel, BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);

        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pressOK();
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                close();
            }
        });
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close();
            }

            public void windowOpened(WindowEvent e) {
                TWGAddMOFObjectDialog.this.panel.setFocus();
            }
        });

        panel.setParentDialog(this);
        pack();
        setLocationRelativeTo(owner);
    }

    /** What OK does: asks the panel, then waits for its outcome or closes. */
    public void pressOK() {
        if (dismissDialog) {
            close();
            return;
        }
        if (!panel.verifyOnClose()) {
            return;
        }
        if (!panel.displayStatusBar()) {
            close();
        }
    }

    public com.tivoli.uif.controls.UFButton getOKButton() {
        return okButton;
    }

    public com.tivoli.uif.controls.UFButton getCancelButton() {
        return cancelButton;
    }

    /**
     * Marks the work as done: the dialog is then only closed, its Cancel button reads "Close" and
     * OK is disabled.
     */
    public void setDismissDialog(boolean dismiss) {
        dismissDialog = dismiss;
        if (dismiss) {
            onEDT(new Runnable() {
                public void run() {
                    okButton.setEnabled(false);
                    cancelButton.setText(NLSUtilities.getNLSString(TWGTaskFrame.VIEW_RESOURCES, null, "Close"));
                    getRootPane().setDefaultButton(cancelButton);
                }
            });
        }
    }

    /** Shows a message in the status line; type MSG_INFO or MSG_ERROR. */
    public void displayMessage(final String message, final int type) {
        statusText = message == null ? "" : message;
        onEDT(new Runnable() {
            public void run() {
                statusLabel.setText(statusText.length() == 0 ? " " : statusText);
                statusLabel.setForeground(type == MSG_ERROR ? Color.red.darker()
                    : UIManager.getColor("Label.foreground"));
                pack();
            }
        });
    }

    /** The last message given to displayMessage. */
    public String getStatusText() {
        return statusText;
    }

    public void startStatusIndicator() {
        indicator.startAnimation();
    }

    public void stopStatusIndicator() {
        indicator.stopAnimation();
    }

    /** Cleans the panel up once and disposes the dialog. */
    public void close() {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        indicator.stopAnimation();
        panel.pCleanUp();
        dispose();
    }

    private static void onEDT(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }
}

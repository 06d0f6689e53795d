/*
 * Shows a modal About dialog with two tabs: an overview tab holding a splash image, and a details
 * tab listing the console's and the server's product version and operating system name. The
 * constructor runs buildView and then showDialog, and the order matters. buildView first fills the
 * six version and OS fields, reading the console values locally and getting the server values from
 * a debug-information command. Only then does it copy them into read-only text fields, so any
 * value set after that point would never appear. showDialog packs the dialog, centers it on the
 * parent and shows it.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.ZvmCenterCommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.ZvmCenterConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.dataxchange.DebugInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDTextField;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDTitledSeparator;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDMessageResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDCommandHandler;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDEUI;
import com.tivoli.twg.guilibs.TWGDialogPanel;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.TWGVersion;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

public class VSDDialogAbout
        extends JDialog
        implements VSDPanelConstants, ZvmCenterConstants {

    /**
     * Class Specific Constants
     */
    private static final Log log = LogFactory.getLog();

    /**
     * Class specific members
     */
    JButton closeButton = null;
    /**
     * Each of the six display strings starts as the localized not-available text (falling back to
     * "n/a"). It keeps that text whenever no frame is passed, the server command fails, or reading
     * its result throws.
     */
    private String directorConsoleVersion = VSDConsoleResource.
                                            getString("Value.NotAvailable",
            "n/a");
    private String directorServerVersion = VSDConsoleResource.getString(
            "Value.NotAvailable", "n/a");
    private String directorConsoleOSName = VSDConsoleResource.getString(
            "Value.NotAvailable", "n/a");
    private String directorServerOSName = VSDConsoleResource.getString(
            "Value.NotAvailable",
            "n/a");
    private String zvmCenterConsoleVersion = VSDConsoleResource.getString(
            "Value.NotAvailable", "n/a");
    private String zvmCenterServerVersion = VSDConsoleResource.getString(
            "Value.NotAvailable",
            "n/a");

    /**
     * Constructor
     *
     * @param mainFrame Parent frame of this modal dialog
     */
    public VSDDialogAbout(VSDEUI mainFrame) {
        // The dialog is modal (the final true), so the show call at the end of this constructor
        // does not return until the dialog is closed.
        super(mainFrame,
                VSDConsoleResource.getString(
                "FrameTitle.VSDDialogAbout",
                "About z/VM Center Extension"),
                true);

        // set cursor to hour glass while building dialog
        if (mainFrame != null)
            mainFrame.setCursor(Cursor.getPredefinedCursor(
                    Cursor.WAIT_CURSOR));

        // construct main panel
        buildView(mainFrame);

        // set cursor to default cursor
        if (mainFrame != null)
            mainFrame.setCursor(Cursor.getPredefinedCursor(
                    Cursor.DEFAULT_CURSOR));

        // make dialog visible
        showDialog(mainFrame);
    }

    /**
     * Fills the three console-side fields: a fixed extension version literal, the major.minor
     * version from TWGVersion, and the local JVM's os.name property. It always returns true, and
     * buildView ignores the result.
     */
    private boolean receiveConsoleInformation(VSDEUI mainFrame) {
        // get version of z/VM Center console extension
        zvmCenterConsoleVersion = "5.10";

        // get version of IBM Director
        directorConsoleVersion = "" + TWGVersion.getVersionMajor() + "." +
                                 TWGVersion.getVersionMinor();

        // receive local console os name
        directorConsoleOSName = "" + System.getProperty("os.name");

        return true;
    }

    /**
     * Builds a get-debug-information command addressed to "ZvmCenterServiceNode" and passes it to
     * a new VSDCommandHandler along with the main frame. Afterward it reads the return code and
     * output parameter from the same command object.
     */
    private boolean receiveServerInformation(VSDEUI mainFrame) {
        // create 'get debug information' command object
        Command cmd = ZvmCenterCommands.getGetDebugInfoCmd(
                "ZvmCenterServiceNode");

        // send it to the server and wait for result object
        VSDCommandHandler cmdHandler = new VSDCommandHandler();
        cmdHandler.sendSyncCommand(cmd,
                mainFrame);

        // Only a zero return code leads to the output being read. Any other code leaves the three
        // server fields at their not-available text and logs nothing.
        if (cmd.ReturnCode() == 0L) {
            // The cast and the getter calls are guarded together, so a result of the wrong type or
            // a null result is caught here. An exception part way through stops the remaining
            // assignments, leaving the fields already set with server values and the rest at
            // not-available.
            try {

                // get debug information object from command
                DebugInformation serverInfo =
                        (DebugInformation) cmd.GetObjectFromOutputParm(0);

                // save it to member fields
                zvmCenterServerVersion = serverInfo.getExtensionVersion();
                // Each getter's result is stored as returned; no null or empty check happens
                // before it reaches the text field.
                directorServerVersion = serverInfo.getDirectorVersion();
                directorServerOSName = serverInfo.getOsName();
            } catch (Exception e) {
                // log it as severe error
                log.error(
                        VSDMessageResource.getNlsKey(
                        "DNZZVD805E"));

                // write stack trace
                log.error(Arrays.toString(e.getStackTrace()));
            }

        }

        // Always true; the caller does not use the value.
        return true;
    }

    /**
     * Lays out the whole dialog. The data-gathering calls come first because the text fields below
     * copy the member strings once, at creation time.
     */
    private void buildView(VSDEUI mainFrame) {
        // With a null frame, as in main, no information is fetched, so every field shows the
        // not-available text.
        if (mainFrame != null) {
            receiveConsoleInformation(mainFrame);
            receiveServerInformation(mainFrame);
        }

        // build list of default buttons
        closeButton = new JButton(VSDConsoleResource.getString(
                "Label.Common.Close", "Close"));
        // Disposing the modal dialog ends the blocking show call, which lets the constructor
        // return.
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                // close form
                dispose();
            }
        });


        // Focus is requested only once the window has opened, since a focus request made before
        // the window is visible has no effect. The listener then removes itself, so reopening or
        // later window events do not move focus again.
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent e) {
                closeButton.requestFocus();
                e.getWindow().removeWindowListener(this);
            }
        });


        // build button panel
        JPanel buttonPanel = new TWGDialogPanel();
        BorderLayout buttonLayout = new BorderLayout();
        buttonPanel.setLayout(buttonLayout);
        // Adds a 10-pixel top margin and 15-pixel margins on the other sides around the button
        // row.
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(
                10,
                15,
                15,
                15));

        // The EAST region places the single Close button at the right edge of the bottom strip.
        buttonPanel.add(closeButton, BorderLayout.EAST);

        // general information tab
        //
        // create new general panel
        JPanel generalPanel = new JPanel(new BorderLayout());
        generalPanel.setBorder(BorderFactory.createEmptyBorder());
        // The image is looked up through the system class loader by its path on the classpath.
        ImageIcon splash = new ImageIcon(ClassLoader.getSystemResource(
            "com/ibm/zseries/zvm/sysmgt/console/zvmcenter/vsd/images/VSDSplashScreen.gif"));
        JLabel splashLabel = new JLabel(splash);
        generalPanel.add(splashLabel, BorderLayout.CENTER);
        // A white background is set so the area around the splash image matches it.
        generalPanel.setBackground(Color.WHITE);

        // version information tab
        //
        // label separating server / console values
        VSDTitledSeparator serverSep = new VSDTitledSeparator(
                VSDConsoleResource.getString("Label.Common.Server",
                "Server"));
        VSDTitledSeparator consoleSep = new VSDTitledSeparator(
                VSDConsoleResource.getString("Label.Common.Console",
                "Console"));

        // create grid bag constraints
        GridBagConstraints column0 = new GridBagConstraints();
        // Labels go in column 0, anchored top-right and not stretched, so each label sits flush
        // against the gap before its field.
        column0.gridx = 0;
        column0.anchor = GridBagConstraints.NORTHEAST;
        column0.fill = GridBagConstraints.NONE;
        column0.weightx = 0.0;
        // Fields go in column 2 and stretch horizontally, taking all extra width through weightx
        // 1.0.
        GridBagConstraints column2 = new GridBagConstraints();
        column2.gridx = 2;
        column2.anchor = GridBagConstraints.NORTHWEST;
        column2.fill = GridBagConstraints.HORIZONTAL;
        column2.weightx = 1.0;
        // Section captions start in column 0 and span all three columns, across label, gap and
        // field.
        GridBagConstraints caption = new GridBagConstraints();
        caption.gridx = 0;
        caption.gridwidth = 3;
        caption.anchor = GridBagConstraints.NORTHWEST;
        caption.fill = GridBagConstraints.HORIZONTAL;
        caption.weightx = 1.0;

        // define grid bag layout sizes
        int[] colWith = {0, 10, 200};
        // The minimum widths give a 10-pixel gap column between labels and fields, and a field
        // column at least 200 pixels wide. The row heights alternate 0 and 10, so even rows hold
        // content and odd rows are 10-pixel spacers.
        int[] rowHight = {0, 10, 0, 10, 0, 10, 0, 10, 0, 10, 0, 10, 0, 10, 0, 10, 0, 10, 0,
                         10};
        GridBagLayout gridbag = new GridBagLayout();
        gridbag.columnWidths = colWith;
        gridbag.rowHeights = rowHight;

        JPanel detailsPanel = new JPanel();
        detailsPanel.setBorder(BorderFactory.createEmptyBorder(
                15, 15, 15, 15));
        detailsPanel.setLayout(gridbag);

        // The row counter steps by 2, so each component lands on an even row with a spacer below
        // it. The console caption goes on row 0 with its fields on rows 2, 4 and 6. The server
        // caption goes on row 8 with its fields on rows 10, 12 and 14.
        int row = 0;

        //
        // console section
        //
        caption.gridy = row;
        // setConstraints stores a copy of the constraints. That is why the same caption, column0
        // and column2 objects can be reused below just by changing gridy.
        gridbag.setConstraints(consoleSep, caption);
        detailsPanel.add(consoleSep);
        row += 2;

        // Director console version
        JLabel label = new JLabel(VSDConsoleResource.getString(
                "Label.Common.IBMDirector", "IBM Director"));
        label.setToolTipText(VSDConsoleResource.getString(
                "Label.Common.IBMDirector.ToolTip.Console",
                "IBM Director Console Version"));
        column0.gridy = row;
        gridbag.setConstraints(label, column0);
        detailsPanel.add(label);
        VSDTextField directorConsoleVersionField = new VSDTextField();
        // Disabled fields only display values and cannot be edited.
        directorConsoleVersionField.setEnabled(false);
        directorConsoleVersionField.setText(directorConsoleVersion);
        column2.gridy = row;
        gridbag.setConstraints(directorConsoleVersionField, column2);
        detailsPanel.add(directorConsoleVersionField);
        // Linking the label to its field lets assistive technologies read them together.
        label.setLabelFor(directorConsoleVersionField);

        row += 2;

        // zVMCenter console version
        label = new JLabel(VSDConsoleResource.getString(
                "Label.Common.zVMCenter", "z/VM Center"));
        label.setToolTipText(VSDConsoleResource.getString(
                "Label.Common.zVMCenter.ToolTip",
                "z/VM Center Console Extension Version"));
        column0.gridy = row;
        gridbag.setConstraints(label, column0);
        detailsPanel.add(label);
        VSDTextField zvmCenterConsoleVersionField = new VSDTextField();
        zvmCenterConsoleVersionField.setEnabled(false);
        zvmCenterConsoleVersionField.setText(zvmCenterConsoleVersion);
        column2.gridy = row;
        gridbag.setConstraints(zvmCenterConsoleVersionField, column2);
        detailsPanel.add(zvmCenterConsoleVersionField);
        label.setLabelFor(zvmCenterConsoleVersionField);

        row += 2;

        // OS type
        label = new JLabel(VSDConsoleResource.getString(
                "Label.OperatingSystem.Type", "OS Type"));
        label.setToolTipText(VSDConsoleResource.getString(
                "Label.OperatingSystem.Type.ToolTip",
                "Console Operating System Type"));
        column0.gridy = row;
        gridbag.setConstraints(label, column0);
        detailsPanel.add(label);
        VSDTextField directorConsoleOSTypeField = new VSDTextField();
        directorConsoleOSTypeField.setEnabled(false);
        directorConsoleOSTypeField.setText(directorConsoleOSName);
        column2.gridy = row;
        gridbag.setConstraints(directorConsoleOSTypeField, column2);
        detailsPanel.add(directorConsoleOSTypeField);
        label.setLabelFor(directorConsoleOSTypeField);

        row += 2;

        //
        // server section
        //
        caption.gridy = row;
        gridbag.setConstraints(serverSep, caption);
        detailsPanel.add(serverSep);
        row += 2;

        // Director server version
        label = new JLabel(VSDConsoleResource.getString(
                "Label.Common.IBMDirector", "IBM Director"));
        label.setToolTipText(VSDConsoleResource.getString(
                "Label.Common.IBMDirector.ToolTip.Server",
                "IBM Director Server Version"));
        column0.gridy = row;
        gridbag.setConstraints(label, column0);
        detailsPanel.add(label);
        VSDTextField directorServerVersionField = new VSDTextField();
        directorServerVersionField.setEnabled(false);
        directorServerVersionField.setText(directorServerVersion);
        column2.gridy = row;
        gridbag.setConstraints(directorServerVersionField, column2);
        detailsPanel.add(directorServerVersionField);
        label.setLabelFor(directorServerVersionField);

        row += 2;

        // zVMCenter server version
        label = new JLabel(VSDConsoleResource.getString(
                "Label.Common.zVMCenter", "z/VM Center"));
        label.setToolTipText(VSDConsoleResource.getString(
                "Label.Common.zVMCenter.ToolTip",
                "z/VM Center Server Extension Version"));
        column0.gridy = row;
        gridbag.setConstraints(label, column0);
        detailsPanel.add(label);
        VSDTextField zvmCenterServerVersionField = new VSDTextField();
        zvmCenterServerVersionField.setEnabled(false);
        zvmCenterServerVersionField.setText(zvmCenterServerVersion);
        column2.gridy = row;
        gridbag.setConstraints(zvmCenterServerVersionField, column2);
        detailsPanel.add(zvmCenterServerVersionField);
        label.setLabelFor(zvmCenterServerVersionField);

        row += 2;

        // OS type
        label = new JLabel(VSDConsoleResource.getString(
                "Label.OperatingSystem.Type", "OS Type"));
        label.setToolTipText(VSDConsoleResource.getString(
                "Label.OperatingSystem.Type.ToolTip",
                "Server Operating System Type"));
        column0.gridy = row;
        gridbag.setConstraints(label, column0);
        detailsPanel.add(label);
        VSDTextField directorServerOSTypeField = new VSDTextField();
        directorServerOSTypeField.setEnabled(false);
        directorServerOSTypeField.setText(directorServerOSName);
        column2.gridy = row;
        // column2 is reused, so weighty is set only here, on the last row. All extra vertical
        // space then goes below the last field and keeps the earlier rows packed at the top.
        // Setting it earlier would carry the weight onto those rows as well.
        column2.weighty = 1.0;
        gridbag.setConstraints(directorServerOSTypeField, column2);
        detailsPanel.add(directorServerOSTypeField);
        label.setLabelFor(directorServerOSTypeField);

        // build tabbed pane
        JTabbedPane tabbedPane = new JTabbedPane();
        // Each tab's content sits in a borderless scroll pane so it can scroll if the dialog is
        // smaller than its content.
        JScrollPane sp = new JScrollPane();
        sp.setViewportView(generalPanel);
        sp.setBorder(new EmptyBorder(0, 0, 0, 0));
        tabbedPane.add(
                VSDConsoleResource.getString("Label.TabLabel.Overview",
                "Overview"),
                sp);
        // Index 0 is the overview tab, the first one added.
        tabbedPane.setToolTipTextAt(0,
                VSDConsoleResource.getString(
                        "Label.TabLabel.Overview.ToolTip",
                        "Copyright Information"));
        sp = new JScrollPane();
        sp.setViewportView(detailsPanel);
        sp.setBorder(new EmptyBorder(0, 0, 0, 0));
        tabbedPane.addTab(
                VSDConsoleResource.getString("Label.TabLabel.Details",
                "Details"),
                sp);
        // Index 1 is the details tab added just above; the tooltip indices depend on the order the
        // tabs are added.
        tabbedPane.setToolTipTextAt(1,
                VSDConsoleResource.getString(
                        "Label.TabLabel.Details.ToolTip",
                        "Console, Server, Agent, CIM versions"));

        // add main panels to dialog layout
        JPanel contentPanel = new TWGDialogPanel();
        contentPanel.setLayout(new BorderLayout());
        contentPanel.add(buttonPanel, BorderLayout.SOUTH);
        contentPanel.add(tabbedPane, BorderLayout.CENTER);
        // The buttons sit in the SOUTH region and the tabs fill the CENTER, so extra dialog space
        // goes to the tabs.
        this.getContentPane().add(contentPanel, BorderLayout.CENTER);
    } // end of buildView

    /**
     * Centers the dialog on the parent's on-screen area along each axis where the parent is
     * larger, using integer division. For example, a parent at (100, 50) sized 800x600 and a
     * dialog sized 400x300 give x = (800-400)/2+100 = 300 and y = (600-300)/2+50 = 200.
     */
    public void centerRelative(Container parent) {
        // A null parent leaves the dialog at its default location.
        if (parent == null) {
            return;
        }

        // getLocationOnScreen requires the parent to be showing; otherwise Swing throws
        // IllegalComponentStateException.
        Point topLeft = parent.getLocationOnScreen();
        Dimension parentSize = parent.getSize();
        Dimension mySize = getSize();

        int x, y;
        // When the dialog is as wide as the parent or wider, its left edge is aligned with the
        // parent's left edge rather than centered. This avoids shifting it left of the parent.
        if (parentSize.width > mySize.width) {
            x = ((parentSize.width - mySize.width) / 2) + topLeft.x;
        } else {
            x = topLeft.x;
        }

        // The same rule applies vertically. A dialog of equal or greater height is aligned with
        // the parent's top edge.
        if (parentSize.height > mySize.height) {
            y = ((parentSize.height - mySize.height) / 2) + topLeft.y;
        } else {
            y = topLeft.y;
        }

        setLocation(x, y);
    }

    /**
     * Build, center and make dialog visible
     */
    private void showDialog(VSDEUI mainFrame) {
        // center the dialog window relative to the main frame
        pack();
        // pack runs just before this call because the dialog has no real size until packed, and
        // centering reads that size.
        centerRelative(mainFrame);
        // Because the dialog is modal, this call blocks until the Close button disposes the
        // dialog.
        show();
    }

    /**
     * *
     * LOCAL TEST PROGRAM
     **/
    public static void main(String[] args) {
        // Runs the dialog without a parent frame, so nothing is fetched, the dialog is not
        // centered, and every value reads as not available.
        new VSDDialogAbout(null);
    }
}

package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMDiskPoolInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMPropertiesProfileInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDBorderlessScrollPane;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDHeadingLabel;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDTextField;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.tivoli.twg.console.TWGConsoleColor;
import com.tivoli.twg.guilibs.TWGTextAreaLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Panel model for z/VM Properties Profile Information.
 */
public class VSDPanelZvmPropertiesProfileInformation extends VSDEditableComponentPanel implements VSDPanelConstants {
    /** Logger */
    private static final Log log = LogFactory.getLog();

    /** Overview tab's description text area */
    private JTextArea description = null;
    /** Overview tab's description label */
    private VSDIndicatorLabel descriptionLabel = null;
    /** Overview tab's element text field */
    private VSDTextField elementName = null;
    /** Overview tab's element label */
    private JLabel elementNameLabel = null;
    /** Overview tab's admin id text field */
    private VSDTextField adminID = null;
    /** Overview tab's admin id label */
    private VSDIndicatorLabel adminIDLabel = null;
    /** Overview tab's admin pw text field */
    private JPasswordField adminPw = null;
    /** Overview tab's admin pw label */
    private VSDIndicatorLabel adminPwLabel = null;
    /** Overview tab's vsmserve text field */
    private VSDTextField vsmserve = null;
    /** Overview tab's vsmserve label */
    private VSDIndicatorLabel vsmserveLabel = null;
    /** Overview tab's disk pool combo box */
    private JComboBox diskPool = null;
    /** Overview tab's disk pool label */
    private VSDIndicatorLabel diskPoolLabel = null;

    /**
     * the data object from which this panel is built
     */
    private ZVMPropertiesProfileInformation zvmPropertiesProfileInformation;

    /** the currently selected item */
    private ListItem selection = null;

    /**
     * Constructor
     * 
     * @param zvmPropertiesProfileInformation the source data object
     */
    public VSDPanelZvmPropertiesProfileInformation(ZVMPropertiesProfileInformation zvmPropertiesProfileInformation) {
        super();

        // Stored before any build step, because buildOverviewTab reads this field.
        this.zvmPropertiesProfileInformation = zvmPropertiesProfileInformation;

        // set header
        buildHeader();

        // Add a white panel if there is no data
        if (this.zvmPropertiesProfileInformation == null) {
            add(new VSDPanelEmptyPage(), BorderLayout.CENTER);
            return;
        }

        // creates the centering component depending on whether the retrieval of the default disk
        // pool was successful or not
        if (!this.zvmPropertiesProfileInformation.hasDiskPoolRetrievalFailed()) buildOverviewTab();
        else buildMessage();
    }

    /**
     * Sets the appearance after the UI has changed. This method must be called in the constructor
     * and in the <code>updateUI()</code> method.
     * 
     * @see #updateUI()
     */
    private void updateAppearance() {
        setBackground(TWGConsoleColor.getMenuColor());
    }

    /**
     * Reapplies the panel background after the look and feel resets component defaults.
     */
    public void updateUI() {
        super.updateUI();
        updateAppearance();
    }

    /*-----+----------------------+--------------------------------------------
    | S | e | t | H | e | a | d | e | r |
    +-----+----------------------+------------------------------------------*/
    /**
     * Sets the header of this panel.
     * 
     */
    private void buildHeader() {
        // set borderless background
        setBorder(null);
        setLayout(new BorderLayout());
        updateAppearance();
        String headerString = VSDConsoleResource.getString("Label.ZvmProfile.Header", "z/VM Profile");
        JLabel header = new VSDHeadingLabel(headerString);
        header.getAccessibleContext()
                .setAccessibleDescription(VSDConsoleResource.getString("Label.ZvmProfile", "z/VM Profile"));
        add(header, BorderLayout.NORTH);
    }

    /**
     * Builds the warning message shown when the disk pool retrieval has failed.
     */
    private void buildMessage() {
        JPanel messagePanel = new JPanel(new BorderLayout());

        String messageText = null;

        // The icon comes from the current look and feel.
        JLabel iconLabel = new JLabel(UIManager.getIcon("OptionPane.warningIcon"));
        JPanel iconPanel = new JPanel(new BorderLayout());
        iconPanel.add(iconLabel, BorderLayout.NORTH);
        messagePanel.add(iconPanel, BorderLayout.WEST);

        TWGTextAreaLabel messageLabel = new TWGTextAreaLabel() {

            {
                setOpaque(false);
                setBorder(BorderFactory.createEmptyBorder(15, 0, 15, 15));
            }

            // Reapplies transparency, which a look-and-feel change could otherwise reset.
            public void updateUI() {
                super.updateUI();
                setOpaque(false);
            }
        };

        // set message
        // TODO: THIS SHOULD SAY SOMETHING ELSE
        messageText = VSDConsoleResource.getString("Label.ZvmProfile.MessageLabel", "??");
        messageLabel.setText(messageText);
        messagePanel.add(new VSDBorderlessScrollPane(messageLabel), BorderLayout.CENTER);

        add(messagePanel, BorderLayout.CENTER);
    }

    /*-----+------------------------+------------------------------------------
    | S | e | t | O | v | e | r | v | i | e | w | T | a | b |
    +-----+------------------------+----------------------------------------*/
    /**
     * Sets the overview tab depending on the z/VM Property Profile.
     */
    private void buildOverviewTab() {
        JTabbedPane tabbedPane = new JTabbedPane();
        JPanel overviewTab = new JPanel() {

            // TODO: Put this somewhere else so that layout is in sync.
            /**
             * Preferred size has the same value as minimum size
             * 
             * @return the preferred size
             */
            public Dimension getPreferredSize() {
                // Using the minimum size as the preferred size keeps the scroll pane from offering
                // extra room. Scroll bars appear only when the tab is smaller than its minimum.
                return super.getMinimumSize();
            }
        };

        /***
         * Constraints:
         * 
         * 0 10 0 30 0 10 [ Label 0 ] xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx [ Field 0 ]
         * XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX [ Label 2 ] xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx [
         * Field 2 ] XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX [ Label 4 ] [ Description ] [ Description ]
         * xx [ Field 4 ]
         **/
        // Define standard constraint
        GridBagConstraints column0 = new GridBagConstraints();
        column0.gridx = 0;
        column0.anchor = GridBagConstraints.NORTHEAST;
        GridBagConstraints column1 = new GridBagConstraints();
        column1.gridx = 2;
        column1.anchor = GridBagConstraints.NORTHWEST;
        column1.fill = GridBagConstraints.HORIZONTAL;
        column1.weightx = 0.5;
        GridBagConstraints column2 = new GridBagConstraints();
        column2.gridx = 4;
        column2.anchor = GridBagConstraints.NORTHEAST;
        GridBagConstraints column3 = new GridBagConstraints();
        column3.gridx = 6;
        column3.anchor = GridBagConstraints.NORTHWEST;
        column3.fill = GridBagConstraints.HORIZONTAL;
        column3.weightx = 0.5;

        // Even columns hold components and odd columns are fixed gaps. There are 10 pixels between
        // each label and its field, and 30 pixels between the left and right label/field pairs.
        int[] colWith = new int[] { 0, 10, 0, 30, 0, 10 };
        // Even rows hold components and odd rows are gaps: 10, 10, then 30 pixels before the
        // description row.
        int[] rowHight = new int[] { 0, 10, 0, 10, 0, 30, 0 };
        // nice grid layout
        // TODO: USE JPANELHELPER
        // TODO: ALIGNMENT
        // TODO: ADD COMPLETE LABEL INSTEAD
        GridBagLayout gridbag = new GridBagLayout();
        gridbag.columnWidths = colWith;
        gridbag.rowHeights = rowHight;
        overviewTab.setLayout(gridbag);
        overviewTab.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));

        int row = 0;

        // 1.row: admin id
        adminIDLabel = new VSDIndicatorLabel(VSDConsoleResource.getString("Label.Common.UserID", "User ID"));
        adminIDLabel.setToolTipText(VSDConsoleResource.getString("Label.Common.UserID.ToolTip", "User ID"));
        column0.gridy = row;
        gridbag.setConstraints(adminIDLabel, column0);
        overviewTab.add(adminIDLabel);
        adminID = new VSDTextField(15);
        if (zvmPropertiesProfileInformation.adminIdIsSupported()) {
            adminID.setText(zvmPropertiesProfileInformation.getAdminId());
            adminID.setEnabled(zvmPropertiesProfileInformation.adminIdIsModifiable());
            adminID.getDocument().addDocumentListener(new DocumentListener() {

                public void insertUpdate(DocumentEvent e) {
                    // Every insertion and removal is pushed to the profile at once. A rejected
                    // value marks the label and field as erroneous instead of throwing.
                    changed();
                }

                public void removeUpdate(DocumentEvent e) {
                    changed();
                }

                public void changedUpdate(DocumentEvent e) {
                }

                // Runs on the document event, while the text field already holds the new text.
                private void changed() {
                    try {
                        zvmPropertiesProfileInformation.setAdminId(adminID.getText());
                        setCorrect(adminIDLabel);
                    } catch (ParameterException e) {
                        setError(adminIDLabel, adminID);
                    }
                }
            });
        } else {
            adminID.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
            adminID.setEnabled(false);
        }
        column1.gridy = row;
        gridbag.setConstraints(adminID, column1);
        overviewTab.add(adminID);
        adminIDLabel.setLabelFor(adminID);

        // 1.row: admin pw
        adminPwLabel = new VSDIndicatorLabel(VSDConsoleResource.getString("Label.Common.Password", "Password"));
        adminPwLabel.setToolTipText(VSDConsoleResource.getString("Label.Common.Password.ToolTip.PropertyProfile",
                "Password"));
        column2.gridy = row;
        gridbag.setConstraints(adminPwLabel, column2);
        overviewTab.add(adminPwLabel);
        adminPw = new JPasswordField(5) {

            // make space for password field small (5) and adjust minimum size
            public Dimension getMinimumSize() {
                // Without this, GridBagLayout could shrink the 5-column field below its preferred
                // width when space is short.
                return getPreferredSize();
            }
        };
        if (zvmPropertiesProfileInformation.adminPwIsSupported()) {
            adminPw.setText(zvmPropertiesProfileInformation.getAdminPw());
            adminPw.setEnabled(zvmPropertiesProfileInformation.adminPwIsModifiable());
        } else {
            adminPw.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
            adminPw.setEnabled(false);
        }
        column3.gridy = row;
        gridbag.setConstraints(adminPw, column3);
        overviewTab.add(adminPw);
        adminPwLabel.setLabelFor(adminPw);

        // Steps over the spacer row. The component rows are 0 (user ID and password), 2
        // (VSMSERVE), 4 (disk pool) and 6 (description).
        row = row + 2;

        // 3.row: vsmserve
        vsmserveLabel = new VSDIndicatorLabel(VSDConsoleResource.getString("Label.Common.VSMSERVE", "VSMSERVE Server"));
        vsmserveLabel.setToolTipText(VSDConsoleResource.getString("Label.Common.VSMSERVE.ToolTip",
                "Host name or IP address of the VSMSERVE server"));
        column0.gridy = row;
        gridbag.setConstraints(vsmserveLabel, column0);
        overviewTab.add(vsmserveLabel);
        vsmserve = new VSDTextField();

        if (zvmPropertiesProfileInformation.vsmserveServerIsSupported()) {
            vsmserve.setText(zvmPropertiesProfileInformation.getVsmserveServer());
            vsmserve.setEnabled(zvmPropertiesProfileInformation.vsmserveServerIsModifiable());
        } else {
            vsmserve.setEnabled(false);
        }
        column1.gridy = row;
        gridbag.setConstraints(vsmserve, column1);
        overviewTab.add(vsmserve);
        vsmserveLabel.setLabelFor(vsmserve);

        row = row + 2;

        // 4.row Disk Pool
        diskPoolLabel = new VSDIndicatorLabel(VSDConsoleResource.getString("Label.Common.DiskPool", "Disk Pool"));
        diskPoolLabel.setToolTipText(VSDConsoleResource.getString("Label.Common.DiskPool.ToolTip", "Disk Pool"));
        column0.gridy = row;
        gridbag.setConstraints(diskPoolLabel, column0);
        overviewTab.add(diskPoolLabel);

        // collection of disk pools
        diskPool = new JComboBox();
        diskPool.setEditable(false);

        if (zvmPropertiesProfileInformation.diskPoolListIsSupported()) {

            // find default disk pool
            ZVMDiskPoolInformation defaultPool = null;
            // When the default pool is not supported, defaultPool stays null and the placeholder
            // path below is taken.
            if (zvmPropertiesProfileInformation.defaultDiskPoolIsSupported())
                defaultPool = zvmPropertiesProfileInformation.getDefaultDiskPool();

            // if the disk pool was not retrieved, display the string that says so
            if (defaultPool == null) {

                // use the disk pool ID to display at least something
                String defaultDiskPoolID = zvmPropertiesProfileInformation.getDefaultDiskPoolID();

                // A null or empty ID shows the "Not specified" text. Otherwise the ID is formatted
                // into the "Unknown" pattern.
                if (defaultDiskPoolID != null && defaultDiskPoolID.length() > 0) {
                    String unknown = VSDConsoleResource.getString("Label.ZvmProfile.Unknown", "<Unknown:> {0}");
                    String[] fillIns = { defaultDiskPoolID };
                    // For example, the pattern "<Unknown:> {0}" with ID "POOL1" gives "<Unknown:>
                    // POOL1". MessageFormat treats single quotes in the pattern as escapes.
                    selection = new ListItem(MessageFormat.format(unknown, fillIns));
                }

                else selection = new ListItem(VSDConsoleResource.getString("Label.ZvmProfile.NotSpecified",
                        "<Not specified>"));

                // Added first, so it is the top entry. The known pools are appended after it.
                diskPool.addItem(selection);
                diskPool.setSelectedItem(selection);
            }

            // add all known disk pools
            ArrayList allPools = zvmPropertiesProfileInformation.getDiskPoolList();
            int i;
            for (i = 0; i < allPools.size(); i++) {
                ListItem item = new ListItem((ZVMDiskPoolInformation)allPools.get(i));
                diskPool.addItem(item);
                // This is an identity comparison, so the default pool is only matched if
                // getDiskPoolList returns the very same object. An equal but distinct object falls
                // through to the fallback below.
                if (defaultPool != null && defaultPool == item.pool) {
                    selection = item;
                    diskPool.setSelectedItem(selection);
                }
            }
            // if we have not found the default disk pool, then set it now
            if (selection == null) {
                // Only reached with a non-null defaultPool: the placeholder branch above always
                // sets selection. So this runs when a default pool exists but no list entry is
                // that same object, and it is then appended as its own item.
                log.debug("[VSDPanelZvmPropertiesProfileInformation]: default disk pool not found: "
                        + defaultPool.getElementName());
                selection = new ListItem(defaultPool);
                diskPool.addItem(selection);
                diskPool.setSelectedItem(selection);
            }

            // add properties
            diskPool.setEnabled(zvmPropertiesProfileInformation.defaultDiskPoolIsModifiable());
            // The listener is attached only after the list is filled and the initial selection is
            // set. That way, the addItem and setSelectedItem calls above do not write back into
            // the profile or flag the label.
            diskPool.addItemListener(new ItemListener() {

                // Swing fires this for both the deselect and the select event of one change. Both
                // runs read the current selection, so the same pool is stored twice.
                public void itemStateChanged(ItemEvent evt) {
                    try {
                        ListItem item = (ListItem)diskPool.getSelectedItem();
                        if (item == null) {
                            log.debug("[VSDPanelZvmPropertiesProfileInformation]: A 'null' item has been selected!");
                            zvmPropertiesProfileInformation.setDefaultDiskPool(null);
                        }

                        else {
                            zvmPropertiesProfileInformation.setDefaultDiskPool(item.pool);
                            // drop the placeholder item once a real pool has been chosen
                            if (selection.pool == null) diskPool.removeItem(selection);
                        }
                        setCorrect(diskPoolLabel);
                    } catch (ParameterException e) {
                        setError(diskPoolLabel, diskPool);
                    }
                }
            });
        } else {
            diskPool = new JComboBox();
            diskPool.addItem(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
            diskPool.setSelectedIndex(0);
            diskPool.setEnabled(false);
        }

        column1.gridy = row;
        gridbag.setConstraints(diskPool, column1);
        overviewTab.add(diskPool);
        diskPoolLabel.setLabelFor(diskPool);

        row = row + 2;

        // 5.row description
        descriptionLabel = new VSDIndicatorLabel(VSDConsoleResource.getString("Label.Common.Description",
                "Description"));
        descriptionLabel.setToolTipText(VSDConsoleResource.getString("Label.Common.Description.ToolTip",
                "Description field"));
        column0.gridy = row;
        gridbag.setConstraints(descriptionLabel, column0);
        overviewTab.add(descriptionLabel);
        description = new JTextArea();
        description.setLineWrap(true);
        description.setWrapStyleWord(true);
        description.setRows(5);
        if (zvmPropertiesProfileInformation.descriptionIsSupported()) {
            description.setText(zvmPropertiesProfileInformation.getDescription());
            description.setEnabled(zvmPropertiesProfileInformation.descriptionIsModifiable());
            description.getDocument().addDocumentListener(new DocumentListener() {

                public void insertUpdate(DocumentEvent e) {
                    changed();
                }

                public void removeUpdate(DocumentEvent e) {
                    changed();
                }

                public void changedUpdate(DocumentEvent e) {
                    // plain text components do not fire these events
                }

                private void changed() {
                    String result;

                    result = description.getText();
                    try {
                        zvmPropertiesProfileInformation.setDescription(result);
                        setCorrect(descriptionLabel);
                    } catch (ParameterException e) {
                        setError(descriptionLabel, description);
                    }
                }
            });
        } else {
            description.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
            description.setEnabled(false);
        }

        // add scrollpane to the description
        JScrollPane descriptionScrollPane = new JScrollPane(description);
        // An always-present bar keeps the text area's width fixed as the text grows past five
        // rows.
        descriptionScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        column1.gridy = row;
        // 0 is GridBagConstraints.REMAINDER, so the description spans to the end of its row.
        // column1 is altered here, so it must not be reused for another row after this.
        column1.gridwidth = 0;
        // Gives the description all spare vertical space. The other rows keep weighty 0.
        column1.weighty = 1;
        column1.fill = GridBagConstraints.BOTH;
        gridbag.setConstraints(descriptionScrollPane, column1);
        overviewTab.add(descriptionScrollPane);
        descriptionLabel.setLabelFor(description);

        // add tab
        tabbedPane.addTab(VSDConsoleResource.getString("Label.TabLabel.Overview", "Overview"),
                null,
                new VSDBorderlessScrollPane(overviewTab), // put overviewTab in a borderless
                // scroll pane
                VSDConsoleResource.getString("Label.ZvmProfile.OverviewTab.Tooltip", "Overview of the z/VM Profile"));
        add(tabbedPane, BorderLayout.CENTER);
    }

    /*-----+--------------------------------+----------------------------------
    | C | l | a | s | s | L | i | s | t | I | t | e | m |
    +-----+--------------------------------+--------------------------------*/
    /**
     * 
     * <p>
     * <em>List item class containing {@link ZVMDiskPoolInformation}.</em>
     * </p>
     */
    private class ListItem {

        // the disk pool
        protected ZVMDiskPoolInformation pool = null;

        // private variable to represent that no disk pool has been specified
        private String noPool;

        /**
         * Constructor
         * 
         * @param pool the disk pool
         */
        public ListItem(ZVMDiskPoolInformation pool) {
            this.pool = pool;
        }

        /**
         * Constructor
         * 
         * @param noPool the text shown when no disk pool is available
         */
        public ListItem(String noPool) {
            // pool stays null, which is how placeholder items are recognised.
            this.noPool = noPool;
        }

        /**
         * Method returning the display value.
         * <p>
         * If the disk pool is not specified, this method returns the item that states this, i.e.
         * "Not specified".
         * </p>
         */
        public String toString() {
            // For example, a pool named "POOL1" with ID 7 is shown as "POOL1 (ID:7)".
            if (pool == null) return noPool;
            return pool.getElementName() + " (ID:" + pool.getPoolID() + ")";
        }
    }

    /**
     * Returns whether the profile data has been modified.
     * 
     * @return has be changed or not
     */
    public boolean hasChanged() {
        // Delegates to the profile object; the panel keeps no change flag of its own.
        return zvmPropertiesProfileInformation.wasModified();
    }
}

/*
 * Lets the user choose the operating system instance that a new template is based on, from a
 * two-level tree with z/VM virtual servers on top and their guest operating systems beneath.
 * resetPanel clears the stored results and builds the tree next to a read-only description area.
 * It then sends an asynchronous command whose handler fills the hidden root with virtual server
 * nodes, sorted by name. Expanding a server node sends a second asynchronous command, whose
 * handler replaces that node's children with guest OS leaves. Leaving the step through hide copies
 * the selected guest OS reference and its parent server's reference and name into protected
 * fields.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDBorderlessScrollPane;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.AbstractStepController;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.Wizard;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDCommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDContextResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDCommandHandler;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDListable;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDTreeNode;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDTreeRenderer;
import com.tivoli.twg.libs.Command;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * New Operating System Template Wizard - Select an Operating System.
 */

public class VSDNewOperatingSystemTemplStepSelectOS extends
        AbstractStepController implements VSDPanelConstants {

    /**
     * Also used to build the help ID returned by getHelpID.
     */
    public static final String PANEL_ID = "VSDNewOperatingSystemTemplStepSelectOS";

    /**
     * Small (16) and large (32) icon resources; the node classes below load one of them through
     * the system class loader on every getIcon call.
     */
    private static final String ZVMGUESTOS_ICON = "com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmGuestOS_16on.gif";

    private static final String ZVMGUESTOS_ICON_LARGE = "com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmGuestOS_32on.gif";

    private static final String ZVMVIRTUALSERVER_ICON_LARGE = "com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmVirtualServer_32on.gif";

    private static final String ZVMVIRTUALSERVER_ICON = "com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmVirtualServer_16on.gif";

    /**
     * Null until resetPanel first runs; getNextPanelID guards against that, while hide relies on
     * resetPanel having run.
     */
    private JTree myTree = null;

    private JTextArea templDescription = null;

    /**
     * Hidden root: its children are server nodes and their children are guest OS nodes, so a guest
     * OS node's path holds three nodes.
     */
    private DefaultMutableTreeNode virtualServerTreeRootNode = null;

    /**
     * Written only by hide, from the tree selection at that moment, and cleared by resetPanel.
     */
    protected ObjectReference selectedGuestOsRef = null;

    protected ObjectReference parentZvmVirtualServerRef = null;

    protected String parentZvmVirtualServerName = null;

    /**
     * Constructor
     */
    public VSDNewOperatingSystemTemplStepSelectOS(final Wizard wiz) {
        super(wiz, PANEL_ID, VSDConsoleResource.getString(
                "NewOperatingSystemTempl.Step1.name",
                "Master Operating System"), VSDConsoleResource.getString(
                "NewOperatingSystemTempl.Step1.headline",
                "Master Operating System"), VSDConsoleResource.getString(
                "NewOperatingSystemTempl.Step1.descr",
                "Select the operating system instance on which you "
                        + "want to base the new operating system template. "
                        + "To find a particular operating system instance you "
                        + "need to know which z/VM virtual server it has been "
                        + "installed on. Locate this z/VM virtual server in "
                        + "the z/VM Virtual Servers tree and expand the tree. "
                        + "The operating system instance is listed below "
                        + "the z/VM virtual server."),
                0);
    }

    /**
     * @return always false
     */
    public boolean finish() {
        // Only later steps can complete the wizard.
        return false;
    }

    public String getNextPanelID() {
        if (myTree == null) {
            return null;
        }

        // OS node must be selected before we move forward
        VSDTreeNode selection = (VSDTreeNode) myTree.getLastSelectedPathComponent();
        // Example: a selected guest OS gives the path [root, server, OS], length 3, so the wizard
        // may advance; a selected server gives [root, server], length 2, so null is returned.
        if (selection != null && (selection.getPath().length == 3)) {
            return "VSDNewOperatingSystemTemplStepSpecifyDisks";
        }

        return null;
    }

    public String getHelpID() {
        return "VSDWizardHelp." + PANEL_ID;
    }

    public String getBackPanelID() {
        // No back target, because this is the first step of the wizard.
        return null;
    }

    public boolean resetPanel() {
        selectedGuestOsRef = null;
        parentZvmVirtualServerRef = null;
        parentZvmVirtualServerName = null;

        // The disk step depends on the OS chosen here, so it is invalidated whenever this step is
        // rebuilt.
        getWizard().resetStep("VSDNewOperatingSystemTemplStepSpecifyDisks");

        // Create the panel with a description in the center
        JPanel contentPanel = new JPanel(new BorderLayout()) {
            // Reporting the minimum size as the preferred size keeps the panel from asking for
            // more room than that inside the enclosing scroll pane.
            public Dimension getPreferredSize() {
                return super.getMinimumSize();
            }
        };

        // Create the tree in the left
        virtualServerTreeRootNode = new DefaultMutableTreeNode();
        myTree = new JTree(virtualServerTreeRootNode);
        myTree.setRootVisible(false);
        myTree.setCellRenderer(new VSDTreeRenderer());
        // With the root hidden, root handles give the top-level server nodes their expand
        // controls.
        myTree.setShowsRootHandles(true);
        // With single selection, getLastSelectedPathComponent is the only selected node, which
        // getNextPanelID and hide depend on.
        myTree.getSelectionModel().setSelectionMode(
                TreeSelectionModel.SINGLE_TREE_SELECTION);
        myTree.addTreeSelectionListener(new TreeSelectionListener() {

            public void valueChanged(final TreeSelectionEvent e) {
                JTree tree = (JTree) e.getSource();
                VSDTreeNode selection = (VSDTreeNode) tree.getLastSelectedPathComponent();
                // Clearing the selection leaves the previous description text in place.
                if (selection != null) {
                    templDescription.setText(selection.getDescription());
                }
                // Any selection change invalidates the disk step and notifies this step's
                // observers, passing the tree.
                getWizard().resetStep(
                        "VSDNewOperatingSystemTemplStepSpecifyDisks");
                setChanged();
                notifyObservers(tree);
            }
        });
        myTree.addTreeExpansionListener(new TreeExpansionListener() {

            public void treeCollapsed(final TreeExpansionEvent event) {
                // nothing to do here
            }

            // Each expansion sends a fresh command, including re-expanding a node that already has
            // children; the handler then rebuilds those children.
            public void treeExpanded(final TreeExpansionEvent event) {
                TreePath pathToExpanded = event.getPath();
                VSDTreeNode expanded = (VSDTreeNode) pathToExpanded.getLastPathComponent();

                // send expansion command
                Command cmd = VSDCommands.getZvmVirtualServer_GetListGuestOSCmd(
                        ((VSDWizard) getWizard()).getVSDEUI().getCurrentRunningVersion(),
                        ((VSDWizard) getWizard()).getVSDEUI().getManagedObjectID(),
                        expanded.getInstanceName());

                getFrame().setStatusText(
                        VSDContextResource.getString(
                                "VSDZvmVirtualServer.getListOfGuestOS",
                                "Getting list of Operating Systems", Locale.getDefault()));
                // The handler keeps the expanded node, so the reply is attached under the node
                // that asked for it.
                new ExpandCommandHandler(expanded).sendAsyncCommand(cmd, getFrame());
            }
        });

        JScrollPane treeScrollPane = new JScrollPane(myTree);
        // In the WEST region of a BorderLayout only the preferred width (200) counts; the height
        // comes from the container.
        treeScrollPane.setPreferredSize(new java.awt.Dimension(200, 10));
        JPanel treePanel = new JPanel(new BorderLayout());

        JLabel treeLabel = new JLabel(VSDConsoleResource.getString(
                "Label.AvailableZvmVirtualServers", "Available z/VM Virtual Servers"));
        treeLabel.setToolTipText(VSDConsoleResource.getString(
                "Label.ZvmVirtualServers.Tree.Tooltip",
                "List of Virtual Servers containg Operating Systems"));
        treePanel.add(treeLabel, BorderLayout.NORTH);
        treePanel.add(treeScrollPane, BorderLayout.CENTER);
        treePanel.setBorder(BorderFactory.createEmptyBorder(
                15, 15, 15,
                15));
        contentPanel.add(treePanel, BorderLayout.WEST);
        treeLabel.setLabelFor(myTree);

        // send command to retrieve list of ZvmVirtualServers containing
        // guestOSs
        Command cmd = VSDCommands.getZvmSystem_GetListOfZvmVirtualServerCmd(
                ((VSDWizard) getWizard()).getVSDEUI().getCurrentRunningVersion(),
                ((VSDWizard) getWizard()).getVSDEUI().getManagedObjectID());

        getFrame().setStatusText(
                VSDContextResource.getString(
                        "VSDZvmSystem.getListOfZvmVirtualServer",
                        "Getting list of z/VM Virtual Servers", Locale.getDefault()));
        new ListZvmCommandHandler().sendAsyncCommand(cmd, getFrame());

        // Create the template description in the right side
        JPanel descriptionPanel = new JPanel(new BorderLayout());
        templDescription = new JTextArea();

        templDescription.setLineWrap(true);
        templDescription.setWrapStyleWord(true);
        // Since this is just a descriptive field. We cannot edit it.
        templDescription.setEnabled(false);
        JScrollPane descriptionScrollPane = new JScrollPane(templDescription);
        // The vertical scroll bar is always shown, so the layout does not shift when long
        // descriptions wrap.
        descriptionScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        JLabel descriptionLabel = new JLabel(VSDConsoleResource.getString(
                "Label.Common.Description", "Description"));
        descriptionLabel.setToolTipText(VSDConsoleResource.getString(
                "Label.Common.Description.ToolTip.ReadOnly", "Description of the Selected Disk"));
        descriptionPanel.add(descriptionLabel, BorderLayout.NORTH);
        descriptionPanel.add(descriptionScrollPane, BorderLayout.CENTER);
        descriptionPanel.setBorder(BorderFactory.createEmptyBorder(
                15, 0, 15,
                15));
        contentPanel.add(descriptionPanel, BorderLayout.CENTER);
        descriptionLabel.setLabelFor(templDescription);

        setPanel(new VSDBorderlessScrollPane(contentPanel));
        return true;
    }

    /**
     * Called when the step is left: it assumes the selected node is a guest OS node, stores its
     * reference, and takes the server reference and name from its parent node.
     */
    public void hide() {
        // reset previous values if necessary
        VSDTreeNode guestOSNode = (VSDTreeNode) myTree.getLastSelectedPathComponent();
        if (guestOSNode != null) {
            selectedGuestOsRef = guestOSNode.getInstanceName();
            VSDTreeNode zvmVirtualServerNode = (VSDTreeNode) guestOSNode.getParent();
            parentZvmVirtualServerRef = zvmVirtualServerNode.getInstanceName();
            parentZvmVirtualServerName = zvmVirtualServerNode.getName();
        } else {
            selectedGuestOsRef = null;
            parentZvmVirtualServerRef = null;
            parentZvmVirtualServerName = null;
        }

        // The superclass hide runs only after the selection has been captured.
        super.hide();
    }

    /**
     * Fills one expanded server node with the guest operating systems in the reply.
     */
    class ExpandCommandHandler extends VSDCommandHandler {
        private VSDTreeNode expandedNode;

        NameDescriptionAndInstanceNameSet guestOSBaseInfo;

        public ExpandCommandHandler(final VSDTreeNode expandedNode) {
            this.expandedNode = expandedNode;
        }

        public void run() {
            if (commandSuccessful) {
                // The reply's first element is expected to be a list of name, description and
                // instance-name sets.
                ArrayList guestOSList = ((ArrayList) outputResult[0]);

                // An empty reply collapses the node again and keeps any old children, so a server
                // with no operating systems does not stay open.
                if (guestOSList.size() == 0) {
                    myTree.collapsePath(new TreePath(expandedNode.getPath()));
                    return;
                }

                // Old children are removed first, so expanding the same node repeatedly does not
                // add duplicates.
                expandedNode.removeAllChildren();

                for (int i = 0; i < guestOSList.size(); i++) {

                    // Stored in a field because the anonymous node's instance initializer reads it
                    // while the node is being built, so each node gets the current loop entry's
                    // name.
                    guestOSBaseInfo = (NameDescriptionAndInstanceNameSet) guestOSList.get(i);

                    VSDTreeNode guestOSNode = new VSDTreeNode(null, guestOSBaseInfo) {
                        {
                            this.name = guestOSBaseInfo.getName();
                        }

                        protected Icon getIcon(final boolean useLargeIcon) {
                            ImageIcon instanceIcon = null;
                            // useLargeIcon picks the 32-pixel resource; otherwise the 16-pixel one
                            // is used.
                            if (useLargeIcon) {
                                instanceIcon = new ImageIcon(ClassLoader
                                        .getSystemResource(ZVMGUESTOS_ICON_LARGE));
                            } else {
                                instanceIcon = new ImageIcon(ClassLoader
                                        .getSystemResource(ZVMGUESTOS_ICON));
                            }
                            return (instanceIcon != null) ? instanceIcon
                                    : this.defaultTreeCellRenderer.getLeafIcon();
                        }

                        // Guest OS nodes are leaves, so they get no expand handle and never
                        // trigger the expansion listener.
                        public boolean isLeaf() {
                            return true;
                        }
                    };

                    expandedNode.add(guestOSNode);
                }

                // Signal that we have a new subtree
                ((DefaultTreeModel) myTree.getModel()).nodeStructureChanged(expandedNode);
            }
        }
    }

    /**
     * Fills the hidden root with the virtual servers returned by the command sent from resetPanel.
     */
    class ListZvmCommandHandler extends VSDCommandHandler {
        NameDescriptionAndInstanceNameSet containerBaseInfo;

        private ListZvmCommandHandler() {
        }

        public void run() {
            if (commandSuccessful) {
                ArrayList containerList = ((ArrayList) outputResult[0]);

                // A null list adds nothing, and the tree stays empty.
                if (containerList != null) {
                    // Sorts the list in place with NameComparator, so server nodes are added in
                    // that order.
                    Collections.sort(containerList, new VSDListable.NameComparator());

                    for (int i = 0; i < containerList.size(); i++) {
                        containerBaseInfo = (NameDescriptionAndInstanceNameSet) containerList
                                .get(i);

                        VSDTreeNode containerNode = new VSDTreeNode(null, containerBaseInfo) {
                            {
                                this.name = containerBaseInfo.getName();
                            }

                            protected Icon getIcon(final boolean useLargeIcon) {
                                ImageIcon instanceIcon = null;
                                if (useLargeIcon) {
                                    instanceIcon = new ImageIcon(ClassLoader
                                            .getSystemResource(ZVMVIRTUALSERVER_ICON_LARGE));
                                } else {
                                    instanceIcon = new ImageIcon(ClassLoader
                                            .getSystemResource(ZVMVIRTUALSERVER_ICON));
                                }
                                return (instanceIcon != null) ? instanceIcon
                                        : this.defaultTreeCellRenderer
                                                .getLeafIcon();
                            }

                            // Returning false gives each server an expand handle even before it
                            // has children, and expanding it triggers the guest OS request.
                            public boolean isLeaf() {
                                return false;
                            }
                        };
                        // Nodes are appended without clearing first; this works because resetPanel
                        // creates a new root before each request.
                        virtualServerTreeRootNode.add(containerNode);
                    }

                    // Signal that we have a new root
                    ((DefaultTreeModel) myTree.getModel()).nodeStructureChanged(virtualServerTreeRootNode);
                }
            }
        }
    }
}

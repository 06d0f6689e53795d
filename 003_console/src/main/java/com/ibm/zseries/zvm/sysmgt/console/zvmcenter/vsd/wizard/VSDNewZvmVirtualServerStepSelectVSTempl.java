/*
 * Builds the first wizard step: a single-selection tree of the z/VM system's virtual server
 * templates next to a read-only description area. resetPanel clears the selection, resets the
 * properties step, lays out the panel and sends a command for the template list.
 * ListTemplatesCommandHandler later adds one leaf node per template, in name order, under the
 * hidden root. The tree's selection listener keeps selectedTemplate and the description in step
 * with the chosen node, resets the properties step and notifies observers. getNextPanelID leads to
 * the properties step only while selectedTemplate is non-null.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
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
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * New z/VM Virtual Server Wizard - Select a Virtual Server Template.
 */
public class VSDNewZvmVirtualServerStepSelectVSTempl extends AbstractStepController implements
        VSDPanelConstants {

    /**
     * First step of the wizard, where the template of the new virtual server is picked from the
     * templates of the z/VM system.
     */
    public static final String PANEL_ID = "VSDNewZvmVirtualServerStepSelectVSTempl";

    /**
     * Classpath resource paths of the small and large template icons, loaded through the system
     * class loader by each template node's getIcon.
     */
    private static final String VIRTUALSERVERTEMPLATE_ICON = "com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/VirtualServerTemplate_16.gif";

    private static final String VIRTUALSERVERTEMPLATE_ICON_LARGE = "com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/VirtualServerTemplate_32.gif";

    /**
     * The tree, its hidden root and the description area are replaced on every resetPanel; the
     * selection listener and the command handler read these fields when they run, not copies taken
     * when they were created.
     */
    private JTree myTree = null;

    private JTextArea templDescription = null;

    private DefaultMutableTreeNode templateTreeRootNode = null;

    /**
     * The selected template; read by the properties step. null while none is selected.
     */
    protected NameDescriptionAndInstanceNameSet selectedTemplate = null;

    /**
     * Constructor
     */
    public VSDNewZvmVirtualServerStepSelectVSTempl(final Wizard wiz) {
        super(wiz, PANEL_ID, VSDConsoleResource.getString(
                "VSDNewZvmVirtualServer.Step1.name", "Virtual Server Template"),
                VSDConsoleResource.getString("VSDNewZvmVirtualServer.Step1.headline",
                        "Virtual Server Template"), VSDConsoleResource.getString(
                        "VSDNewZvmVirtualServer.Step1.descr",
                        "Select the virtual server template on which you want to base "
                                + "the new z/VM virtual server."), 0);
    }

    /**
     * @return always false
     */
    public boolean finish() {
        // This step can never finish the wizard.
        return false;
    }

    /**
     * null means there is no next panel yet; because the selection listener notifies observers,
     * this is asked again after every selection change.
     */
    public String getNextPanelID() {
        // A template must be selected before we move forward
        if (selectedTemplate != null) {
            return VSDNewZvmVirtualServerStepProperties.PANEL_ID;
        }
        return null;
    }

    public String getHelpID() {
        // The help ID is the fixed prefix followed by PANEL_ID, giving
        // VSDWizardHelp.VSDNewZvmVirtualServerStepSelectVSTempl.
        return "VSDWizardHelp." + PANEL_ID;
    }

    /**
     * First step, so there is no back panel.
     */
    public String getBackPanelID() {
        return null;
    }

    /**
     * Clears the selection and rebuilds the whole panel. The list starts empty and is filled by
     * ListTemplatesCommandHandler.
     */
    public boolean resetPanel() {
        selectedTemplate = null;

        // The properties step reads selectedTemplate, which was just cleared, so that step is
        // reset here as well.
        getWizard().resetStep(VSDNewZvmVirtualServerStepProperties.PANEL_ID);

        // Create the panel with a description in the center
        JPanel contentPanel = new JPanel(new BorderLayout()) {
            // The preferred size is the minimum size, so the enclosing scroll pane sizes the
            // content from what its parts minimally need.
            public Dimension getPreferredSize() {
                return super.getMinimumSize();
            }
        };

        // Create the template list in the left; the root is hidden, so the templates act as
        // top-level nodes.
        templateTreeRootNode = new DefaultMutableTreeNode();
        myTree = new JTree(templateTreeRootNode);
        myTree.setRootVisible(false);
        myTree.setCellRenderer(new VSDTreeRenderer());
        // With single selection, getLastSelectedPathComponent in the listener always names the one
        // chosen template.
        myTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // Any selection change shows the template's description and invalidates the properties
        // step, which reads the selected template. Observers are told so the wizard asks
        // getNextPanelID again.
        myTree.addTreeSelectionListener(new TreeSelectionListener() {

            public void valueChanged(final TreeSelectionEvent e) {
                // The cast holds for the nodes ListTemplatesCommandHandler adds, which are all
                // VSDTreeNode; null means the selection was cleared.
                VSDTreeNode selection = (VSDTreeNode) myTree.getLastSelectedPathComponent();
                if (selection != null) {
                    selectedTemplate = selection.getObjectInfo();
                    templDescription.setText(selection.getDescription());
                } else {
                    selectedTemplate = null;
                    templDescription.setText("");
                }
                getWizard().resetStep(VSDNewZvmVirtualServerStepProperties.PANEL_ID);
                setChanged();
                notifyObservers(myTree);
            }
        });

        JScrollPane treeScrollPane = new JScrollPane(myTree);
        // In the WEST slot of a BorderLayout the height is stretched to fill the panel, so only
        // the width of 200 pixels has an effect; the height of 10 is just a small placeholder.
        treeScrollPane.setPreferredSize(new Dimension(200, 10));
        JPanel treePanel = new JPanel(new BorderLayout());

        JLabel treeLabel = new JLabel(VSDConsoleResource.getString(
                "Label.AvailableVirtualServerTemplates", "Available Virtual Server Templates"));
        treeLabel.setToolTipText(VSDConsoleResource.getString(
                "Label.AvailableVirtualServerTemplates.ToolTip",
                "List of available virtual server templates"));
        treePanel.add(treeLabel, BorderLayout.NORTH);
        treePanel.add(treeScrollPane, BorderLayout.CENTER);
        treePanel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        contentPanel.add(treePanel, BorderLayout.WEST);
        // Linking the label to the tree lets accessibility support and label mnemonics refer to
        // the tree.
        treeLabel.setLabelFor(myTree);

        // send command to retrieve the list of virtual server templates
        Command cmd = VSDCommands.getZvmSystem_GetListOfVirtualServerTemplateCmd(
                ((VSDWizard) getWizard()).getVSDEUI().getCurrentRunningVersion(),
                ((VSDWizard) getWizard()).getVSDEUI().getManagedObjectID());

        // The status text is set before the request goes out, so it is visible while the template
        // list is being fetched.
        getFrame().setStatusText(
                VSDContextResource.getString("VSDZvmSystem.getListOfVirtualServerTemplate",
                        "Getting list of Virtual Server Templates", Locale.getDefault()));
        // The command is sent before the description area is created; the handler only touches the
        // tree, and the listener that writes templDescription runs only once a node can be
        // selected.
        new ListTemplatesCommandHandler().sendAsyncCommand(cmd, getFrame());

        // Create the template description in the right side
        JPanel descriptionPanel = new JPanel(new BorderLayout());
        templDescription = new JTextArea();
        templDescription.setLineWrap(true);
        templDescription.setWrapStyleWord(true);
        // Since this is just a descriptive field. We cannot edit it.
        templDescription.setEnabled(false);
        JScrollPane descriptionScrollPane = new JScrollPane(templDescription);
        // The vertical scroll bar is always shown, so the text area's width does not change when a
        // long description starts to need scrolling.
        descriptionScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        JLabel descriptionLabel = new JLabel(VSDConsoleResource.getString(
                "Label.Common.Description", "Description"));
        descriptionLabel.setToolTipText(VSDConsoleResource.getString(
                "Label.Common.Description.ToolTip.Template",
                "Description of the selected template"));
        descriptionPanel.add(descriptionLabel, BorderLayout.NORTH);
        descriptionPanel.add(descriptionScrollPane, BorderLayout.CENTER);
        descriptionPanel.setBorder(BorderFactory.createEmptyBorder(15, 0, 15, 15));
        contentPanel.add(descriptionPanel, BorderLayout.CENTER);
        descriptionLabel.setLabelFor(templDescription);

        // The content panel is wrapped in a borderless scroll pane and set as this step's panel.
        setPanel(new VSDBorderlessScrollPane(contentPanel));
        return true;
    }

    /**
     * Fills the template tree from the command result: outputResult[0] holds the list of
     * NameDescriptionAndInstanceNameSet elements, which is sorted by VSDListable.NameComparator
     * before one node per element is added.
     */
    class ListTemplatesCommandHandler extends VSDCommandHandler {
        /**
         * The element currently being turned into a node; the anonymous node's initializer reads
         * it during construction, so it must be set before each new VSDTreeNode.
         */
        NameDescriptionAndInstanceNameSet templateBaseInfo;

        public void run() {
            // When the command fails nothing is added, so the tree stays empty and getNextPanelID
            // keeps returning null.
            if (commandSuccessful) {
                // A null list leaves the list empty, with no nodes and no model event.
                ArrayList templateList = ((ArrayList) outputResult[0]);

                if (templateList != null) {
                    // The list is sorted in place, so the nodes are added in name order.
                    Collections.sort(templateList, new VSDListable.NameComparator());

                    for (int i = 0; i < templateList.size(); i++) {
                        templateBaseInfo = (NameDescriptionAndInstanceNameSet) templateList.get(i);

                        // The instance initializer reads the templateBaseInfo field while the node
                        // is being built, so each node takes the name of the current element.
                        VSDTreeNode templateNode = new VSDTreeNode(null, templateBaseInfo) {
                            {
                                this.name = templateBaseInfo.getName();
                            }

                            // Returns the large or the small template icon depending on
                            // useLargeIcon; a new ImageIcon is loaded from the classpath on every
                            // call.
                            protected Icon getIcon(final boolean useLargeIcon) {
                                ImageIcon instanceIcon = null;
                                if (useLargeIcon) {
                                    instanceIcon = new ImageIcon(ClassLoader
                                            .getSystemResource(VIRTUALSERVERTEMPLATE_ICON_LARGE));
                                } else {
                                    instanceIcon = new ImageIcon(ClassLoader
                                            .getSystemResource(VIRTUALSERVERTEMPLATE_ICON));
                                }
                                return (instanceIcon != null) ? instanceIcon
                                        : this.defaultTreeCellRenderer.getLeafIcon();
                            }

                            // Every template node reports itself as a leaf, so the tree shows no
                            // expand handle for it.
                            public boolean isLeaf() {
                                return true;
                            }
                        };
                        templateTreeRootNode.add(templateNode);
                    }

                    // Signal that we have a new root
                    ((DefaultTreeModel) myTree.getModel()).nodeStructureChanged(templateTreeRootNode);
                }
            }
        }
    }
}

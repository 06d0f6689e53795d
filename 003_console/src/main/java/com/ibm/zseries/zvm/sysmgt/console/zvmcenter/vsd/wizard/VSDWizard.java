package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.Wizard;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDContextResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDEUI;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDTreeRootNode;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu.VSDWizardCallback;

import java.text.MessageFormat;
import java.util.Locale;

import javax.swing.JTree;

/**
 * This is the base class used for all VSD wizards.
 * 
 */
public class VSDWizard extends Wizard {
    // The caller
    private VSDWizardCallback caller = null;

    // The main console panel (restored when this Wizard closes)
    private VSDEUI vsdeui = null;

    /**
     * Constructor
     */
    public VSDWizard(final VSDEUI parent, final VSDWizardCallback caller, final String titleString) {
        super(parent);

        this.vsdeui = parent;
        this.caller = caller;

        // instanceof is false for a null caller, so the title is only formatted when a caller is
        // given. The selected node's root must then be a VSDTreeRootNode.
        if (caller instanceof VSDWizardCallback) {
            final VSDTreeRootNode rootNode = (VSDTreeRootNode) caller.getCurrentSelectedNode()
                    .getRoot();
            String[] fillIns = {rootNode.getName()};
            // titleString is a MessageFormat pattern with the root name as {0}. For example, "Edit
            // {0}" with root SYS1 gives "Edit SYS1".
            getFrame().setTitle(MessageFormat.format(titleString, fillIns));
        }

        getFrame().setStatusText(
                VSDContextResource.getString("VSDStatusBar.Ready", "Ready", Locale.getDefault()));
    }

    /**
     * This method is called when the wizard is cancelled or finished.
     */
    public void quit() {
        // Disable the main console panel
        vsdeui.setEnabled(false);

        // Restore the main console panel
        vsdeui.setSize(getFrame().getSize());
        // getLocationOnScreen needs the wizard frame still showing, so this runs before the frame
        // is hidden. The console is shown before the wizard is hidden so that one window is always
        // visible.
        vsdeui.setLocation(getFrame().getLocationOnScreen());
        vsdeui.setVisible(true);

        // Hide the wizard
        getFrame().setVisible(false);

        // Enable the main console panel
        vsdeui.setEnabled(true);

        // Call wizard's super quit
        super.quit();

        // Restore focus to the tree in the Navigation View, if necessary
        JTree tree = vsdeui.getNavigation().getSelectedTree();
        if (tree != null && !tree.hasFocus()) {
            tree.requestFocus();
        }
    }

    /**
     * This method is called when the wizard is started.
     */
    public boolean start() {
        // Disable the main console panel
        vsdeui.setEnabled(false);

        // Set the wizard's size and location to be the same as that
        // of the main console panel.
        getFrame().setSize(vsdeui.getSize());
        // The console must still be showing here, because getLocationOnScreen needs that. It is
        // hidden only after the wizard has started.
        getFrame().setLocation(vsdeui.getLocationOnScreen());
        getFrame().setIconImage(vsdeui.getIconImage());

        // Call wizard's super start
        boolean ret = super.start();

        // Hide the main console panel if the wizard started OK.
        if (ret) {
            // The console is hidden only if the wizard started. If it did not, the console stays
            // where it was and is re-enabled below.
            vsdeui.setVisible(false);
        }

        // Enable the main console panel
        vsdeui.setEnabled(true);

        return ret;
    }

    public VSDEUI getVSDEUI() {
        return vsdeui;
    }

    public VSDWizardCallback getCaller() {
        return caller;
    }
}

/*
 * Collects the connection and identity data for a new z/VM managed object and asks a service node
 * to create it. The panel sits inside a TWGAddMOFObjectDialog, which must be set through
 * setParentDialog before verifyOnClose runs, because verifyOnClose dereferences it. Each key
 * release in any of the six fields re-runs checkInputData through allowOK, which toggles the OK
 * button and picks the default button. On close, verifyOnClose sends one asynchronous Command with
 * the six trimmed values. A ZvmManagedObjectCompletion then turns the reply into a message key,
 * shows it on a new thread, stops the status indicator and dismisses the dialog only on success.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmmanagedobject;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.common.nls.ErrorNLSResource;
import com.ibm.zseries.zvm.sysmgt.common.common.nls.GenericNLSResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.ZvmCenterConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDTitledSeparator;
import com.tivoli.twg.console.TWGAddMOFObjectDialog;
import com.tivoli.twg.console.TWGAddMOFObjectInterface;
import com.tivoli.twg.engine.TWGConsoleServiceNode;
import com.tivoli.twg.guilibs.IPAddressField;
import com.tivoli.twg.guilibs.TWGDialogPanel;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.CommandCompleteListener;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.uif.controls.UFButton;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.Locale;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * The panel registers itself as the KeyListener of every input field, so keyReleased is the single
 * place where typing triggers re-validation.
 */
public final class ZvmManagedObjectCreationDialog extends TWGDialogPanel implements
        TWGAddMOFObjectInterface, KeyListener {
    /**
     * National language support resource bundle for error messages
     */
    private static final String NLS_BUNDLE = "com.ibm.zseries.zvm.sysmgt.common.zvmmanagedobject.resources.ZvmCenterComponentErrorResource";

    /**
     * National language support resource bundle for ZvmManagedObjectCreationDialog
     */
    private static final String NLS_DIALOG = "com.ibm.zseries.zvm.sysmgt.common.zvmmanagedobject.resources.ZvmManagedObjectCreationDialogResource";

    /**
     * A class for monitoring the completion of a creation command.
     */

    private static class ZvmManagedObjectCompletion implements CommandCompleteListener, Runnable {
        /**
         * Dialog that shows the outcome. CommandComplete only starts the display thread when this
         * is non-null.
         */
        private final TWGAddMOFObjectDialog parent;

        /**
         * Holds a message key from NLS_BUNDLE, not display text. It keeps its constructor value
         * unless the command returns at least one output parameter.
         */
        private String result = "";

        /**
         * Tracks completion of the command and monitors the result.
         * 
         * @param parent
         *            The parent dialog.
         */
        public ZvmManagedObjectCompletion(final TWGAddMOFObjectDialog parent) {
            // Used for a real send. The result stays "" until CommandComplete reads the reply.
            this.parent = parent;
        }

        /**
         * Tracks completion of the command and monitors the result.
         * 
         * @param parent
         *            The parent dialog.
         * @param result
         *            The error message to use if the command fails. This is used when the command
         *            can't start for some reason.
         */
        public ZvmManagedObjectCompletion(final TWGAddMOFObjectDialog parent, final String result) {
            this.parent = parent;
            // The preset key lets run() be used directly, without any command, to report a failure
            // that happened before sending.
            this.result = result;
        }

        /**
         * @see com.tivoli.twg.libs.CommandCompleteListener#CommandComplete(com.tivoli.twg.libs.Command)
         */
        public void CommandComplete(final Command cmd) {
            // With no output parameters the previous key is kept, so run() would look up "" or the
            // preset key.
            if (cmd.NumOutputParms() >= 1) {
                try {
                    // The first output parameter is taken as the message key that run() resolves.
                    result = (String) cmd.GetObjectFromOutputParm(0);
                } catch (final ObjectStreamException e) {
                    // A deserialization failure is replaced by a generic failure key. The log
                    // entry carries "1" here and "2" below, so the two causes can be told apart in
                    // the log.
                    result = "DNZZDC157E";
                    log.error(ErrorNLSResource.getMessage(NLS_BUNDLE, "DNZZDC158E", new String[] {
                            "1", e.getMessage()}));
                } catch (final ClassNotFoundException e) {
                    result = "DNZZDC157E";
                    log.error(ErrorNLSResource.getMessage(NLS_BUNDLE, "DNZZDC158E", new String[] {
                            "2", e.getMessage()}));
                }
            }

            if (parent != null) {
                // A null key from the reply means no message is shown, and the status indicator is
                // left running.
                if (result != null) {
                    // Show the result in a separate thread from the command completion.
                    final Thread thread = new Thread(this);
                    // The new thread calls run() on this same object, which reads the result
                    // assigned above.
                    thread.start();
                }
            }
        }

        /**
         * @see java.lang.Runnable#run()
         */
        public void run() {
            // Passed to displayMessage: 1 for the success key, 0 for every other key.
            int msgType;

            if ("DNZZDC150I".equals(result)) {
                msgType = 1;
                // Only the success key lets the dialog close. Any other key leaves it open, so the
                // user can correct the input and retry.
                parent.setDismissDialog(true);
            } else {
                msgType = 0;
            }

            // The key is resolved in the default locale. For example, a reply of "DNZZDC150I"
            // shows that key's text with message type 1.
            parent.displayMessage(ErrorNLSResource.getMessage(NLS_BUNDLE, result, Locale
                    .getDefault()), msgType);

            // Pairs with startStatusIndicator in verifyOnClose. Both the reply path and the
            // pre-send error path end here.
            parent.stopStatusIndicator();
        }
    }

    /**
     * The timeout value for the command used by this dialog.
     */
    private static final int CREATION_CMD_TIMEOUT = 60000; // 1 minute

    /**
     * The panel container.
     */
    private TWGAddMOFObjectDialog parentDialog;

    /**
     * Panel holding the input fields.
     */
    private TWGDialogPanel childDialog;

    /**
     * Starts empty, so OK stays disabled until a system name is typed.
     */
    private JTextField zvmNameField;

    private JTextField zvmCSNameField;

    private JTextField zvmProfileVersionField;

    private IPAddressField zvmAgentIPAddressField;

    private JTextField zvmAgentPortField;

    private JTextField zvmVersionField;

    /**
     * Shared by the dialog and the nested completion class for logging failures.
     */
    private static final Log log = LogFactory.getLog();

    /**
     * Dialog for input of command parameters.
     */
    public ZvmManagedObjectCreationDialog() {
        super();
        // parentDialog is still null here, so the OK button state is set later, when
        // setParentDialog calls allowOK.
        buildDialogPanel();
    }

    /**
     * Build the dialog panel for this object creation dialog.
     * 
     */
    private void buildDialogPanel() {
        // Removes a previously built panel if the method runs again. On the constructor's first
        // call childDialog is null and this is skipped.
        if (childDialog != null) {
            remove(childDialog);
            childDialog = null;
        }

        childDialog = new TWGDialogPanel();

        final JLabel zvmAgentIPAddressLabel = new JLabel(getNLSString("label.ip.address"));
        final JLabel zvmAgentPortLabel = new JLabel(getNLSString("label.port.number"));
        final JLabel zvmCSNameLabel = new JLabel(getNLSString("label.csname"));
        final JLabel zvmNameLabel = new JLabel(getNLSString("label.sysname"));
        final JLabel zvmProfileVersionLabel = new JLabel(getNLSString("label.profile.version"));
        final JLabel zvmVersionLabel = new JLabel(getNLSString("label.version"));

        zvmAgentIPAddressField = new IPAddressField(false);
        zvmAgentPortField = new JTextField(getNLSString("field.port.number"));
        // Prefilled with the current time in milliseconds plus ".MANUALLY" (for example
        // "123.MANUALLY"), so the field is non-empty and passes checkInputData without typing.
        zvmCSNameField = new JTextField(System.currentTimeMillis() + "."
                + "MANUALLY");
        zvmNameField = new JTextField("");
        zvmProfileVersionField = new JTextField("1.1.0");
        zvmVersionField = new JTextField(getNLSString("field.version"));

        final JPanel agentPanel = new JPanel();
        final JPanel zvmPanel = new JPanel();

        final VSDTitledSeparator agentTitle = new VSDTitledSeparator(
                getNLSString("separator.zvm.agent"));
        final VSDTitledSeparator zvmTitle = new VSDTitledSeparator(
                getNLSString("separator.zvm.system"));

        agentTitle.setOpaque(false);
        agentPanel.setOpaque(false);
        // A 10-pixel bottom gap separates the agent section from the system section that follows.
        agentPanel.setBorder(new EmptyBorder(0, 0, 10, 0));
        zvmPanel.setOpaque(false);
        zvmTitle.setOpaque(false);
        // Stacks the components vertically in the order they are added below: agent title, agent
        // panel, system title, system panel.
        childDialog.setLayout(new BoxLayout(childDialog, BoxLayout.Y_AXIS));

        GridBagLayout gridBagLayout = new GridBagLayout();
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        agentPanel.setLayout(gridBagLayout);
        // One constraints object is reused and modified for each component. This works because
        // GridBagLayout.setConstraints stores a copy.
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 1;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);

        // RELATIVE puts the label in the next-to-last cell, and REMAINDER on the field ends the
        // row, so each label/field pair forms one row. weightx 0 versus 1 gives all extra width to
        // the field.
        gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints.weightx = 0.0;
        gridBagLayout.setConstraints(zvmAgentIPAddressLabel, gridBagConstraints);
        agentPanel.add(zvmAgentIPAddressLabel);

        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.weightx = 1.0;
        gridBagLayout.setConstraints(zvmAgentIPAddressField, gridBagConstraints);
        agentPanel.add(zvmAgentIPAddressField);

        gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints.weightx = 0.0;
        gridBagLayout.setConstraints(zvmAgentPortLabel, gridBagConstraints);
        agentPanel.add(zvmAgentPortLabel);

        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.weightx = 1.0;
        gridBagLayout.setConstraints(zvmAgentPortField, gridBagConstraints);
        agentPanel.add(zvmAgentPortField);

        // A new layout and constraints object are made for the second panel, because a
        // GridBagLayout instance belongs to one container.
        gridBagLayout = new GridBagLayout();
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 1;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);

        zvmPanel.setLayout(gridBagLayout);
        gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints.weightx = 0.0;
        gridBagLayout.setConstraints(zvmNameLabel, gridBagConstraints);
        zvmPanel.add(zvmNameLabel);
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.weightx = 1.0;
        gridBagLayout.setConstraints(zvmNameField, gridBagConstraints);
        zvmPanel.add(zvmNameField);

        gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints.weightx = 0.0;
        gridBagLayout.setConstraints(zvmCSNameLabel, gridBagConstraints);
        zvmPanel.add(zvmCSNameLabel);
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.weightx = 1.0;
        gridBagLayout.setConstraints(zvmCSNameField, gridBagConstraints);
        zvmPanel.add(zvmCSNameField);

        gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints.weightx = 0.0;
        gridBagLayout.setConstraints(zvmVersionLabel, gridBagConstraints);
        zvmPanel.add(zvmVersionLabel);
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.weightx = 1.0;
        gridBagLayout.setConstraints(zvmVersionField, gridBagConstraints);
        zvmPanel.add(zvmVersionField);

        gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints.weightx = 0.0;
        gridBagLayout.setConstraints(zvmProfileVersionLabel, gridBagConstraints);
        zvmPanel.add(zvmProfileVersionLabel);
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.weightx = 1.0;
        gridBagLayout.setConstraints(zvmProfileVersionField, gridBagConstraints);
        zvmPanel.add(zvmProfileVersionField);

        childDialog.setOpaque(false);
        childDialog.add(agentTitle);
        childDialog.add(agentPanel);
        childDialog.add(zvmTitle);
        childDialog.add(zvmPanel);

        childDialog.setRequestFocusEnabled(false);

        setOpaque(false);
        setBorder(new EmptyBorder(15, 15, 15, 15));
        add(childDialog);

        // Lays out the newly added children before the panel is shown.
        validate();

        // Every field gets the listener so that an edit anywhere re-validates. pCleanUp removes
        // the same six registrations.
        zvmAgentIPAddressField.addKeyListener(this);
        zvmAgentPortField.addKeyListener(this);
        zvmCSNameField.addKeyListener(this);
        zvmNameField.addKeyListener(this);
        zvmVersionField.addKeyListener(this);
        zvmProfileVersionField.addKeyListener(this);
    }

    /**
     * Get a national language string from the resource file for this type of ManagedObject
     * creation.
     * 
     * @param key
     *            The key for the resource string.
     * @return The corresponding language-specific string.
     */
    private static final String getNLSString(final String key) {
        // Resolves the labels and default field values from the dialog's own bundle, separate from
        // the error bundle.
        return GenericNLSResource.getMessage(NLS_DIALOG, key);
    }

    /**
     * Set the dialog that owns this panel.
     * 
     * @param parent
     *            Pointer to the dialog that owns this panel.
     */
    public void setParentDialog(final TWGAddMOFObjectDialog parent) {
        // Until this runs, allowOK does nothing, so this call sets the first OK button state.
        parentDialog = parent;

        // Check data to establish the initial state of
        // the OK button.
        allowOK();
    }

    /**
     * Enable the OK button when input is valid.
     */
    private final void allowOK() {
        // Guards calls that come from key events before a parent dialog has been set.
        if (parentDialog != null) {

            final boolean validFields = checkInputData();

            parentDialog.getOKButton().setEnabled(validFields);

            // When the input is valid, Enter triggers OK. Otherwise Enter goes to Cancel, because
            // OK is disabled.
            final UFButton button = validFields ? parentDialog.getOKButton() : parentDialog
                    .getCancelButton();
            if (button != null) {
                parentDialog.getRootPane().setDefaultButton(button);
            }
        }
    }

    /**
     * Allow the creation dialog to display status message and status animation.
     * 
     * @return True.
     */
    public boolean displayStatusBar() {
        // Returning true lets the parent dialog show the status message and animation used while
        // the command runs.
        return true;
    }

    /**
     * Set focus in the dialog.
     * 
     */
    public void setFocus() {
        // Initial focus goes to the first field of the agent section.
        zvmAgentIPAddressField.requestFocus();
    }

    /**
     * Begin creation of a ZVM Managed Object.
     * 
     * @return True if the data has been verified and accepted.
     */
    public boolean verifyOnClose() {
        // Always true. Validation happens earlier through the OK button state, and creation errors
        // are reported later through displayMessage, not through this return value.
        final boolean isVerified = true;

        // Stopped by ZvmManagedObjectCompletion.run() once a result or an error is shown.
        parentDialog.startStatusIndicator();

        // Values are trimmed, matching checkInputData, which rejects fields that contain only
        // whitespace.
        createZvmManagedObject(zvmAgentIPAddressField.getText().trim(), zvmAgentPortField.getText()
                .trim(), zvmNameField.getText().trim(), zvmCSNameField.getText().trim(),
                zvmVersionField.getText().trim(), zvmProfileVersionField.getText().trim());

        return isVerified;
    }

    /**
     * Clean up.
     */
    public void pCleanUp() {
        // Undoes the listener registrations made in buildDialogPanel. After the fields are nulled,
        // setFocus, verifyOnClose and checkInputData must not be called again.
        zvmAgentIPAddressField.removeKeyListener(this);
        zvmAgentPortField.removeKeyListener(this);
        zvmCSNameField.removeKeyListener(this);
        zvmNameField.removeKeyListener(this);
        zvmVersionField.removeKeyListener(this);
        zvmProfileVersionField.removeKeyListener(this);

        this.removeAll();

        zvmAgentIPAddressField = null;
        zvmAgentPortField = null;
        zvmCSNameField = null;
        zvmNameField = null;
        zvmProfileVersionField = null;
        zvmVersionField = null;
    }

    /**
     * @see java.awt.event.KeyListener#keyTyped(KeyEvent)
     */
    public void keyTyped(final KeyEvent keyEvent) {
        // do nothing
    }

    /**
     * @see java.awt.event.KeyListener#keyPressed(KeyEvent)
     */
    public void keyPressed(final KeyEvent keyEvent) {
        // do nothing
    }

    /**
     * @see java.awt.event.KeyListener#keyReleased(KeyEvent)
     */
    public void keyReleased(final KeyEvent keyEvent) {
        // Runs on key release because by then the field text already includes the typed character.
        allowOK();
    }

    /**
     * Check that all required fields in this panel are valid. The OK button is only enabled if this
     * checks passes.
     * 
     * @return True if everything's fine and the OK button can be used.
     */
    private boolean checkInputData() {
        // Uses non-short-circuit &=, so every check runs and the result is true only if all of
        // them pass.
        boolean result = true;

        // check the zvm host ip address

        result &= zvmAgentIPAddressField
                .isValidIPAddressString(zvmAgentIPAddressField.getText());
        // An all-zero address is rejected even when isValidIPAddressString accepts its format.
        result &= !"0.0.0.0".equals(zvmAgentIPAddressField
                .getText());
        // Trimming means a field that contains only spaces counts as empty and keeps OK disabled.
        result &= !"".equals(zvmAgentPortField.getText().trim());
        result &= !"".equals(zvmNameField.getText().trim());
        result &= !"".equals(zvmCSNameField.getText().trim());
        result &= !"".equals(zvmVersionField.getText().trim());
        result &= !"".equals(zvmProfileVersionField.getText().trim());

        return result;
    }

    /**
     * Create a ZVM managed object
     * 
     * @param agentAddress
     *            The IP address of the ZvmCenter agent
     * @param agentPort
     *            The port of the ZvmCenter agent
     * @param zvmName
     *            System name
     * @param zvmCSName
     *            ZVMCenter ComponentSystem Name
     * @param zvmVersion
     *            The zServer version
     * @param profileVersion
     *            ProfileFile Version, representing the profile file version
     */
    private void createZvmManagedObject(final String agentAddress,
            final String agentPort, final String zvmName,
            final String zvmCSName, final String zvmVersion,
            final String profileVersion) {
        final Command createCmd = new Command(ZvmCenterConstants.CMD_CREATE_ZVM_MO);
        boolean isError = false;

        try {
            // Parameters are added in the same order as this method's arguments: address, port,
            // name, CS name, version, profile version.
            createCmd.AddObjectAsInputParm(agentAddress);
            createCmd.AddObjectAsInputParm(agentPort);
            createCmd.AddObjectAsInputParm(zvmName);
            createCmd.AddObjectAsInputParm(zvmCSName);
            createCmd.AddObjectAsInputParm(zvmVersion);
            createCmd.AddObjectAsInputParm(profileVersion);

            // The command is routed to the service node named "ZvmCenterServiceNode".
            createCmd.SetDestinationAddress("ZvmCenterServiceNode");
            // CREATION_CMD_TIMEOUT is 60000 milliseconds, which is one minute.
            createCmd.SetTimeOut(ZvmManagedObjectCreationDialog.CREATION_CMD_TIMEOUT);
            // A new completion listener is made for each send. It is bound to the current
            // parentDialog and starts with an empty result.
            createCmd.setCommandCompleteListener(new ZvmManagedObjectCompletion(parentDialog));

            // Returns without waiting for the result. The outcome arrives later through
            // CommandComplete.
            TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(createCmd);
        } catch (final NotSerializableException e) {
            // Each catch logs DNZZDC156E with its own code, "1", "2" or "3", that identifies the
            // failing step.
            isError = true;
            log.error(ErrorNLSResource.getMessage(NLS_BUNDLE, "DNZZDC156E", new String[] {
                    "1", e.getMessage()}));
        } catch (final ServiceNodeException e) {
            isError = true;
            log.error(ErrorNLSResource.getMessage(NLS_BUNDLE, "DNZZDC156E", new String[] {
                    "2", e.getMessage()}));
        } catch (final InterruptedException e) {
            isError = true;
            log.error(ErrorNLSResource.getMessage(NLS_BUNDLE, "DNZZDC156E", new String[] {
                    "3", e.getMessage()}));
        }
        // When the send fails, no reply will come, so the completion class is reused with the
        // preset key DNZZDC155E. On its own thread it shows that message with type 0, stops the
        // indicator and leaves the dialog open.
        if (isError) {
            // Give a message that says there was an error creating the host.
            final ZvmManagedObjectCompletion errorDialog = new ZvmManagedObjectCompletion(
                    parentDialog, "DNZZDC155E");
            final Thread thread = new Thread(errorDialog);
            thread.start();
        }
    }
}

/*
 * Sends commands to the agent over one ServiceNode connection that every handler instance shares;
 * the connection opens on the first send and stays open until closeServiceNode clears it.
 * sendSyncCommand blocks on SendCommand and returns its result. sendAsyncCommand registers this
 * handler as the completion listener, marks the parent frame busy and returns at once.
 * CommandComplete later stores the command, unpacks its output parameters into outputResult and
 * sets commandSuccessful. It then queues two tasks on the Swing event thread: first the frame
 * reset, then this object's run(), which subclasses must override to read the results. The caught
 * failures become an error dialog and a false return, not an exception.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.dataxchange.ErrorInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDContextResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDMessageResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDDialogErrorMessage;
import com.tivoli.twg.console.TWGTaskFrame;
import com.tivoli.twg.libs.BadServiceNodeImplException;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.CommandCompleteListener;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeClosedException;
import com.tivoli.twg.libs.ServiceNodeException;

import java.io.ObjectStreamException;
import java.text.MessageFormat;
import java.util.Locale;

import javax.swing.SwingUtilities;

/**
 * This class is a base class that should be extended by other classes if there is any need to
 * send commands to the agent.
 */
public class VSDCommandHandler implements CommandCompleteListener, Runnable {

    /**
     * Only failures caught as exceptions are logged; the dialogs for a false Create, a null
     * command, a failed Close or a nonzero return code are not.
     */
    private static final Log log = LogFactory.getLog();

    /**
     * The shared connection to the server.
     */
    private static ServiceNode serviceNode = null;

    /**
     * Owner of the error dialogs and target of the busy state and status indicator; each send call
     * overwrites it, so a completion updates whichever frame was passed most recently.
     */
    protected TWGTaskFrame parentFrame;

    // The following variables can be queried after an async command returns
    protected Command commandResult;
    /**
     * Holds one element per output parameter, in parameter order. It is assigned only when the
     * return code is 0, so after a nonzero return code it keeps its previous value (null before
     * any success); after a deserialization failure it is a fresh array filled only up to the
     * failing index.
     */
    protected Object[] outputResult;
    /**
     * True only when the return code was 0 and every output parameter was deserialized;
     * CommandComplete resets it to false first.
     */
    protected boolean commandSuccessful;

    //	*****************************************************************
    //	Create connection to the zVM Center server
    //	*****************************************************************

    /**
     * Creates the service node for communication with the zV* Center server.
     */
    private boolean createServiceNode() {

        // already open?
        if (serviceNode != null) {
            // everything OK
            return true;
        }
        // Each exception type below maps to its own message code, so the code in the log and the
        // dialog shows which exception occurred.
        try {
            // The node is kept local and stored in the static field only after Create succeeds, so
            // a failed attempt leaves serviceNode null and the next send tries to connect again.
            ServiceNode node = new ServiceNode();
            // Create returns false for a failed connection
            if (!node.Create()) {
                // A false Create throws nothing, so this path shows DNZZVC101E without logging and
                // discards the node.
                ErrorInformation errorInfo =
                    new ErrorInformation(
                        Locale.getDefault(),
                        "DNZZVC101E",
                        VSDMessageResource.getString("DNZZVC101E.header"),
                        VSDMessageResource.getString("DNZZVC101E.title"),
                        VSDMessageResource.getString("DNZZVC101E.message"));
                // parentFrame was set by the calling send method just before this, so the dialog
                // belongs to that caller's frame.
                VSDDialogErrorMessage errorDialog = new VSDDialogErrorMessage(parentFrame, errorInfo);
                errorDialog.show();
                return false;
            }
            serviceNode = node;
            // everything OK
            return true;
        } 
        catch (ServiceNodeClosedException e) {
            log.error("DNZZVC102E" + VSDMessageResource.getString("DNZZVC102E.header"), e);
            ErrorInformation errorInfo =
                new ErrorInformation(
                    Locale.getDefault(),
                    "DNZZVC102E",
                    VSDMessageResource.getString("DNZZVC102E.header"),
                    VSDMessageResource.getString("DNZZVC102E.title"),
                    VSDMessageResource.getString("DNZZVC102E.message"));
            VSDDialogErrorMessage errorDialog = new VSDDialogErrorMessage(parentFrame, errorInfo);
            errorDialog.show();
            return false;
        } 
        catch (BadServiceNodeImplException e) {
            log.error("DNZZVC103E" + VSDMessageResource.getString("DNZZVC103E.header"), e);
            ErrorInformation errorInfo =
                new ErrorInformation(
                    Locale.getDefault(),
                    "DNZZVC103E",
                    VSDMessageResource.getString("DNZZVC103E.header"),
                    VSDMessageResource.getString("DNZZVC103E.title"),
                    VSDMessageResource.getString("DNZZVC103E.message"));
            VSDDialogErrorMessage errorDialog = new VSDDialogErrorMessage(parentFrame, errorInfo);
            errorDialog.show();
            return false;
        } 
        catch (ServiceNodeException e) {
            log.error("DNZZVC104E" + VSDMessageResource.getString("DNZZVC104E.header"), e);
            ErrorInformation errorInfo =
                new ErrorInformation(
                    Locale.getDefault(),
                    "DNZZVC104E",
                    VSDMessageResource.getString("DNZZVC104E.header"),
                    VSDMessageResource.getString("DNZZVC104E.title"),
                    VSDMessageResource.getString("DNZZVC104E.message"));
            VSDDialogErrorMessage errorDialog = new VSDDialogErrorMessage(parentFrame, errorInfo);
            errorDialog.show();
            return false;
        }
    }

    //	*****************************************************************
    //	Close the connection to the server.
    //	*****************************************************************
    /**
     * Closes the connection to the zVM Center server.
     */
    public static void closeServiceNode() {
        // nothing to do?
        if (serviceNode == null) {
            return;
        }
        try {
            // The field is cleared only after Close returns normally; if Close throws, serviceNode
            // still holds the old node and createServiceNode keeps returning true for it instead
            // of reconnecting.
            serviceNode.Close();
            serviceNode = null;
        } catch (ServiceNodeException e) {
            ErrorInformation errorInfo =
                new ErrorInformation(
                    Locale.getDefault(),
                    "DNZZVC0105E",
                    VSDMessageResource.getString("DNZZVC105E.header"),
                    VSDMessageResource.getString("DNZZVC105E.title"),
                    VSDMessageResource.getString("DNZZVC105E.message"));
            // no parent window is available because this method is static
            VSDDialogErrorMessage errorDialog = new VSDDialogErrorMessage(null, errorInfo);
            errorDialog.show();
        }
    }

    /**
     * Blocks the calling thread until SendCommand returns and passes its result through; a null
     * command or a failed connection gives false plus a dialog. This path never touches
     * commandResult, outputResult or commandSuccessful, which only CommandComplete sets, and it
     * shows no busy indicator. Synchronization keeps the parentFrame assignment and the send of
     * one call from interleaving with another call on the same handler.
     */
    public synchronized boolean sendSyncCommand(Command cmd, TWGTaskFrame parentFrame) {
        
       // Stored before the null check so that even the null-command dialog is owned by the
       // caller's frame.
       this.parentFrame = parentFrame;

        // no commands have been specified yet?
        if (cmd == null) {
            // Checked before any connection attempt, so a null command never opens the shared
            // connection.
            ErrorInformation errorInfo =
                new ErrorInformation(
                    Locale.getDefault(),
                    "DNZZVC0106E",
                    VSDMessageResource.getString("DNZZVC106E.header"),
                    VSDMessageResource.getString("DNZZVC106E.title"),
                    VSDMessageResource.getString("DNZZVC106E.message"));
            VSDDialogErrorMessage errorDialog = new VSDDialogErrorMessage(this.parentFrame, errorInfo);
            errorDialog.show();
            return false;
        }
        // open the connection
        if (!createServiceNode())
            return false;

        try {
            // The command is sent without a completion listener, so CommandComplete is not
            // expected on this path.
            return serviceNode.SendCommand(cmd);
        } catch (ServiceNodeClosedException e) {
            log.error("DNZZVC107E" + VSDMessageResource.getString("DNZZVC107E.header"), e);
            ErrorInformation errorInfo =
                new ErrorInformation(
                    Locale.getDefault(),
                    "DNZZVC107E",
                    VSDMessageResource.getString("DNZZVC107E.header"),
                    VSDMessageResource.getString("DNZZVC107E.title"),
                    VSDMessageResource.getString("DNZZVC107E.message"));
            VSDDialogErrorMessage errorDialog = new VSDDialogErrorMessage(this.parentFrame, errorInfo);
            errorDialog.show();
            return false;
        } 
        catch (BadServiceNodeImplException e) {
            log.error("DNZZVC108E" + VSDMessageResource.getString("DNZZVC108E.header"), e);
            ErrorInformation errorInfo =
                new ErrorInformation(
                    Locale.getDefault(),
                    "DNZZVC108E",
                    VSDMessageResource.getString("DNZZVC108E.header"),
                    VSDMessageResource.getString("DNZZVC108E.title"),
                    VSDMessageResource.getString("DNZZVC108E.message"));
            VSDDialogErrorMessage errorDialog = new VSDDialogErrorMessage(this.parentFrame, errorInfo);
            errorDialog.show();
            return false;
        } 
        catch (ServiceNodeException e) {
            log.error("DNZZVC109E" + VSDMessageResource.getString("DNZZVC109E.header"), e);
            ErrorInformation errorInfo =
                new ErrorInformation(
                    Locale.getDefault(),
                    "DNZZVC109E",
                    VSDMessageResource.getString("DNZZVC109E.header"),
                    VSDMessageResource.getString("DNZZVC109E.title"),
                    VSDMessageResource.getString("DNZZVC109E.message"));
            VSDDialogErrorMessage errorDialog = new VSDDialogErrorMessage(this.parentFrame, errorInfo);
            errorDialog.show();
            return false;
        }
        catch (InterruptedException e)    {
            log.error("DNZZVC110E" + VSDMessageResource.getString("DNZZVC110E.header"), e);
            ErrorInformation errorInfo =
                new ErrorInformation(
                    Locale.getDefault(),
                    "DNZZVC110E",
                    VSDMessageResource.getString("DNZZVC110E.header"),
                    VSDMessageResource.getString("DNZZVC110E.title"),
                    VSDMessageResource.getString("DNZZVC110E.message"));
            VSDDialogErrorMessage errorDialog = new VSDDialogErrorMessage(this.parentFrame, errorInfo);
            errorDialog.show();
            return false;
        }
    }

    /**
     * Returns true once the command has been accepted for sending, not when it finishes. Results
     * arrive later through CommandComplete, which hands off to run() on the Swing event thread. A
     * null command or a failed connection returns false before the listener is set.
     */
    public synchronized boolean sendAsyncCommand(Command cmd, TWGTaskFrame parentFrame) {

       this.parentFrame = parentFrame;
        // no commands have been specified yet?
        if (cmd == null) {
            ErrorInformation errorInfo =
                new ErrorInformation(
                    Locale.getDefault(),
                    "DNZZVC111E",
                    VSDMessageResource.getString("DNZZVC111E.header"),
                    VSDMessageResource.getString("DNZZVC111E.title"),
                    VSDMessageResource.getString("DNZZVC111E.message"));
            VSDDialogErrorMessage errorDialog = new VSDDialogErrorMessage(this.parentFrame, errorInfo);
            errorDialog.show();
            return false;
        }
        // open the connection
        if (!createServiceNode())
            return false;

        // The listener is set before sending, so even a completion that arrives immediately
        // reaches this handler.
        cmd.setCommandCompleteListener(this);

        try {
            // A false return shows no dialog and leaves the frame idle, because the busy state
            // below has not been set yet.
            if (!serviceNode.SendAsynchCommand(cmd)) return false;
            // Busy state and status indicator are switched on only after the command was accepted;
            // finishAsyncCommand switches them off again.
            if (this.parentFrame != null)   {
                this.parentFrame.setBusy(true);
                this.parentFrame.startStatusIndicator();
            }
            return true;
        } catch (ServiceNodeClosedException e) {
            log.error("DNZZVC112E" + VSDMessageResource.getString("DNZZVC112E.header"), e);
            ErrorInformation errorInfo =
                new ErrorInformation(
                    Locale.getDefault(),
                    "DNZZVC112E",
                    VSDMessageResource.getString("DNZZVC112E.header"),
                    VSDMessageResource.getString("DNZZVC112E.title"),
                    VSDMessageResource.getString("DNZZVC112E.message"));
            VSDDialogErrorMessage errorDialog = new VSDDialogErrorMessage(this.parentFrame, errorInfo);
            errorDialog.show();
            return false;
        } 
        catch (BadServiceNodeImplException e) {
            log.error("DNZZVC113E" + VSDMessageResource.getString("DNZZVC113E.header"), e);
            ErrorInformation errorInfo =
                new ErrorInformation(
                    Locale.getDefault(),
                    "DNZZVC113E",
                    VSDMessageResource.getString("DNZZVC113E.header"),
                    VSDMessageResource.getString("DNZZVC113E.title"),
                    VSDMessageResource.getString("DNZZVC113E.message"));
            VSDDialogErrorMessage errorDialog = new VSDDialogErrorMessage(this.parentFrame, errorInfo);
            errorDialog.show();
            return false;
        } 
        catch (ServiceNodeException e) {
            log.error("DNZZVC114E" + VSDMessageResource.getString("DNZZVC114E.header"), e);
            ErrorInformation errorInfo =
                new ErrorInformation(
                    Locale.getDefault(),
                    "DNZZVC114E",
                    VSDMessageResource.getString("DNZZVC114E.header"),
                    VSDMessageResource.getString("DNZZVC114E.title"),
                    VSDMessageResource.getString("DNZZVC114E.message"));
            VSDDialogErrorMessage errorDialog = new VSDDialogErrorMessage(this.parentFrame, errorInfo);
            errorDialog.show();
            return false;
        }
        catch (InterruptedException e) {
            log.error("DNZZVC115E" + VSDMessageResource.getString("DNZZVC115E.header"), e);
            ErrorInformation errorInfo =
                new ErrorInformation(
                    Locale.getDefault(),
                    "DNZZVC115E",
                    VSDMessageResource.getString("DNZZVC115E.header"),
                    VSDMessageResource.getString("DNZZVC115E.title"),
                    VSDMessageResource.getString("DNZZVC115E.message"));
            VSDDialogErrorMessage errorDialog = new VSDDialogErrorMessage(this.parentFrame, errorInfo);
            errorDialog.show();
            return false;
        }
    }
    
    /**
     * Undoes what sendAsyncCommand set on the frame and shows the localized VSDStatusBar.Ready
     * text. It is queued from CommandComplete through invokeLater, so the frame is changed on the
     * Swing event thread.
     */
    void finishAsyncCommand() {
        if (parentFrame != null)    {
            parentFrame.setBusy(false);
            parentFrame.stopStatusIndicator();
            parentFrame.setStatusText(
                VSDContextResource.getString("VSDStatusBar.Ready", "Ready", Locale.getDefault()));
        }
    }
    
	/* (non-Javadoc)
	 * @see com.tivoli.twg.libs.CommandCompleteListener#CommandComplete(com.tivoli.twg.libs.Command)
	 */
	public void CommandComplete(Command cmd) {
        // Kept so that a subclass's run() can read the return code and the command itself after
        // completion.
        this.commandResult = cmd;
        // Reset first so that every failure path below leaves it false.
        this.commandSuccessful = false;
        // On a nonzero return code the dialog is built from the command itself, and outputResult
        // keeps its previous value.
        if (commandResult.ReturnCode() != 0L) {
        // show an error dialog
            VSDDialogErrorMessage errorDialog = new VSDDialogErrorMessage(parentFrame, this.commandResult);
            errorDialog.show();
        } else {
            // Get the output parms and set the results accordingly
            this.outputResult = new Object[this.commandResult.NumOutputParms()];
            int i = 0;
            try {
                for (; i < this.commandResult.NumOutputParms(); i++) {
                    // The first parameter that fails to deserialize ends the loop. For example,
                    // with three parameters and a failure at index 1, outputResult is [obj0, null,
                    // null] and commandSuccessful stays false.
                    this.outputResult[i] = this.commandResult.GetObjectFromOutputParm(i);
                }
                // Reached only when every parameter deserialized; a command with zero output
                // parameters gives an empty array and success.
                this.commandSuccessful = true;
            }   
            catch (ObjectStreamException e) {
                log.error("DNZZVC116E" + VSDMessageResource.getString("DNZZVC116E.header"), e);
                String[] fillIns = new String[1];
                // The command code fills placeholder {0} of the message text; a command code of
                // 42, for example, becomes "42".
                fillIns[0] = (new Long(commandResult.CommandCode())).toString();
                String messageDetails = VSDMessageResource.getString("DNZZVC116E.message");
                ErrorInformation errorInfo =
                    new ErrorInformation(
                        Locale.getDefault(),
                        "DNZZVC116E",
                        VSDMessageResource.getString("DNZZVC116E.header"),
                        VSDMessageResource.getString("DNZZVC116E.title"),
                        MessageFormat.format(
                        messageDetails,
                        fillIns));
                VSDDialogErrorMessage errorDialog = new VSDDialogErrorMessage(parentFrame, errorInfo);
                errorDialog.show();

            }
            catch (ClassNotFoundException e)    {
                log.error("DNZZVC117E" + VSDMessageResource.getString("DNZZVC117E.header"), e);
                String[] fillIns = new String[1];
                fillIns[0] = (new Long(commandResult.CommandCode())).toString();
                String messageDetails = VSDMessageResource.getString("DNZZVC117E.message");
                ErrorInformation errorInfo =
                    new ErrorInformation(
                        Locale.getDefault(),
                        "DNZZVC117E",
                        VSDMessageResource.getString("DNZZVC117E.header"),
                        VSDMessageResource.getString("DNZZVC117E.title"),
                        MessageFormat.format(
                        messageDetails,
                        fillIns));
                VSDDialogErrorMessage errorDialog = new VSDDialogErrorMessage(parentFrame, errorInfo);
                errorDialog.show();           
            }
        }
        // Both tasks are queued on every path, including failures, and the event thread runs them
        // in the order they were posted. The frame is therefore reset before run() executes, and
        // run() is called even when commandSuccessful is false, so subclasses must check that
        // flag.
        SwingUtilities.invokeLater(new Runnable () {
            public void run()	{
			finishAsyncCommand();
            }
        });
		// This handler itself is the Runnable, so the subclass's run() override receives control
		// on the event thread.
		SwingUtilities.invokeLater(this);
	}

	public void run()	{
		// Reached only when a handler that was not subclassed sends an async command; the
		// exception is thrown on the event thread when the command completes, not when
		// sendAsyncCommand is called.
		throw new RuntimeException("For async commands VCDCommandHandler needs to be sub-classed for and the run() method has to be overwritten");
	}
}

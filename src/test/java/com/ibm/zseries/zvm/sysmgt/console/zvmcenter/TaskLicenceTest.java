/*
 * Launches the VSD and server complex tasks through the host's main console on an online z/VM
 * managed object. Each test checks that no task frame is returned and that a modal dialog saying
 * "not licensed" is shown instead. launchTask runs inside invokeAndWait, and the modal dialog
 * would block it, so a daemon thread polls the open windows. That thread records the text of the
 * first showing modal dialog and disposes of it on the event thread, which lets launchTask return.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.ZvmCenterConstants;
import com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.ZvmManagedObject;
import com.tivoli.twg.console.TWGMainGUI;
import com.tivoli.twg.console.TWGTaskFrame;
import com.tivoli.twg.engine.TWGTask;
import com.tivoli.twg.libs.LongValueSet;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

import standin.host.TestHost;

/**
 * Without a licence the VSD and SC task windows, started by the host on an online z/VM
 * system with access granted, show their "not licensed" message and do not open.
 */
class TaskLicenceTest {

    /**
     * Walks the component tree depth first, adding one line per JLabel or text component; other
     * containers add no text of their own but are still searched.
     */
    private static String text(Container c) {
        StringBuilder sb = new StringBuilder();
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel) {
                sb.append(((JLabel) child).getText()).append('\n');
            } else if (child instanceof JTextComponent) {
                sb.append(((JTextComponent) child).getText()).append('\n');
            }
            if (child instanceof Container) {
                sb.append(text((Container) child));
            }
        }
        return sb.toString();
    }

    /** Starts the task as the host console does; returns the text of the dialog it shows. */
    private static String launchRefused(String taskID) throws Exception {
        ZvmManagedObject zvm = TestHost.online();
        // One main console is created on first use and kept, so both tests launch through the same
        // console.
        if (TWGMainGUI.getMainConsole() == null) {
            TWGMainGUI.setMainConsole(new TWGMainGUI(null));
        }
        LongValueSet moids = new LongValueSet();
        // The task is launched against this single managed-object id.
        moids.InsertValue(zvm.getObjectID());
        AtomicReference<String> shown = new AtomicReference<String>();
        Thread closer = new Thread(() -> {
            // Loops until a dialog has been seen, checking every 100 ms; the interrupt ends the
            // loop if no dialog ever appears.
            while (shown.get() == null) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof Dialog && w.isShowing() && ((Dialog) w).isModal()) {
                        shown.set(text(w));
                        // Disposal runs later on the event thread, which the dialog's modal loop
                        // keeps serving; closing the dialog lets launchTask return.
                        SwingUtilities.invokeLater(w::dispose);
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // As a daemon, the poller cannot keep the JVM alive if its loop never ends.
        closer.setDaemon(true);
        closer.start();
        TWGTaskFrame[] frame = new TWGTaskFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = TWGMainGUI.getMainConsole().launchTask(TWGTask.getTask(taskID), moids));
        // launchTask has returned by now, so any dialog it showed was recorded before it was
        // disposed; the interrupt stops the poller either way.
        closer.interrupt();
        // A null frame means the task window did not open.
        assertNull(frame[0]);
        return shown.get();
    }

    @Test
    void theVirtualServerDeploymentWindowRefusesToOpen() throws Exception {
        String shown = launchRefused(ZvmCenterConstants.ZVM_CENTER_VSD_TASK_ID);
        // String.valueOf keeps the failure message readable when no dialog was seen and shown is
        // null.
        assertTrue(shown != null && shown.toLowerCase().contains("not licensed"), String.valueOf(shown));
    }

    @Test
    void theServerComplexesWindowRefusesToOpen() throws Exception {
        String shown = launchRefused(ZvmCenterConstants.ZVM_CENTER_SERVER_COMPLEX_TASK_ID);
        assertTrue(shown != null && shown.toLowerCase().contains("not licensed"), String.valueOf(shown));
    }
}

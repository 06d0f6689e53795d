/* Stand-in for the host console's helpers: the error dialog of a task that cannot start on its
   target, and the menu items of the tasks that apply to managed objects. */
package com.tivoli.twg.console;

import com.tivoli.twg.engine.TWGManagedObject;
import com.tivoli.twg.engine.TWGTask;
import com.tivoli.twg.libs.LongValueSet;

import java.awt.Frame;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

public class TWGConsoleUtilities {

    private TWGConsoleUtilities() {
    }

    /** Shows the console text of messageKey (MainViewResources) in an error dialog. */
    public static void dragTaskError(String messageKey, String title) {
        String message = NLSUtilities.getNLSString(TWGTaskFrame.VIEW_RESOURCES, null, messageKey);
        TWGMainGUI console = TWGMainGUI.getMainConsole();
        Frame parent = console == null ? null : console.getWindow();
        JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Adds an item for every task with a console part that applies to all the objects; each item
     * (a TWGSortedMenuItem carrying its task) calls listener. sorted puts them in alphabetical
     * order when the menu is a TWGSortedPopupMenu.
     */
    public static void addTaskMenus(JPopupMenu menu, LongValueSet moids, ActionListener listener, boolean sorted) {
        if (moids == null || moids.Length() == 0) {
            return;
        }
        for (TWGTask task : TWGTask.getAllTasks()) {
            if (task.getConsoleClassName() == null || !appliesToAll(task, moids)) {
                continue;
            }
            TWGSortedMenuItem item = new TWGSortedMenuItem(task.getTitle(Locale.getDefault()), task);
            if (listener != null) {
                item.addActionListener(listener);
            }
            if (sorted && menu instanceof TWGSortedPopupMenu) {
                ((TWGSortedPopupMenu) menu).addSorted(item);
            } else {
                menu.add(item);
            }
        }
    }

    private static boolean appliesToAll(TWGTask task, LongValueSet moids) {
        for (int i = 0; i < moids.Length(); i++) {
            TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(moids.GetValue(i));
            if (mo == null || !mo.supportsTask(task)) {
                return false;
            }
        }
        return true;
    }
}

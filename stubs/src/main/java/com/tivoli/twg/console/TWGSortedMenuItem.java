/* Stand-in for the host console's task menu item: a JMenuItem that starts a subtask. */
package com.tivoli.twg.console;

import com.tivoli.twg.engine.TWGSubtask;

import javax.swing.JMenuItem;

public class TWGSortedMenuItem extends JMenuItem {

    private final TWGSubtask subtask;

    public TWGSortedMenuItem(String text, TWGSubtask subtask) {
        super(text);
        this.subtask = subtask;
    }

    /** The subtask this item starts, or null. */
    public TWGSubtask getItemSubtask() {
        return subtask;
    }
}

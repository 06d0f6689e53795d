/* Stand-in for the host console's popup menu whose task items are kept in alphabetical order
   after the items added before them. */
package com.tivoli.twg.console;

import com.tivoli.twg.guilibs.TWGPopupMenu;

import java.awt.Component;

public class TWGSortedPopupMenu extends TWGPopupMenu {

    /** Index where the sorted part begins. */
    private int sortedStart = -1;

    public TWGSortedPopupMenu() {
        super();
    }

    /** Inserts item among the sorted items, by its text. */
    public void addSorted(TWGSortedMenuItem item) {
        if (sortedStart < 0) {
            sortedStart = getComponentCount();
        }
        int at = sortedStart;
        int n = getComponentCount();
        while (at < n) {
            Component c = getComponent(at);
            if (c instanceof TWGSortedMenuItem
                    && ((TWGSortedMenuItem) c).getText().compareToIgnoreCase(item.getText()) > 0) {
                break;
            }
            at++;
        }
        insert(item, at);
    }
}

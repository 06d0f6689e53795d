/* Stand-in for the host console's popup menu: a plain JPopupMenu. */
package com.tivoli.twg.guilibs;

import javax.swing.JPopupMenu;

public class TWGPopupMenu extends JPopupMenu {

    public TWGPopupMenu() {
        super();
    }

    public TWGPopupMenu(String label) {
        super(label);
    }
}

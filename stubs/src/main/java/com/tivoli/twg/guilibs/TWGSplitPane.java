/* Stand-in for the host console's split pane: a JPanel holding a JSplitPane whose two sides are
   given with add("North"|"South", c) (or "West"|"East"). */
package com.tivoli.twg.guilibs;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JSplitPane;
import javax.swing.JPanel;

public class TWGSplitPane extends JPanel {

    /** Sides one above the other ("North" and "South"). */
    public static final int VERTICAL = 1;
    /** Sides next to each other ("West" and "East"). */
    public static final int HORIZONTAL = 0;

    private final JSplitPane splitPane;

    public TWGSplitPane() {
        this(VERTICAL);
    }

    public TWGSplitPane(int orientation) {
        super(new BorderLayout());
        splitPane = new JSplitPane(orientation == VERTICAL ? JSplitPane.VERTICAL_SPLIT
                                                           : JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setResizeWeight(0.5);
        splitPane.setBorder(null);
        super.addImpl(splitPane, BorderLayout.CENTER, -1);
    }

    /**
     * "North", "West", "Top" and "Left" name the first side, "South", "East", "Bottom" and "Right"
     * the second. Any other constraint is added to the panel itself.
     */
    protected void addImpl(Component comp, Object constraints, int index) {
        if (splitPane == null || comp == splitPane) {
            super.addImpl(comp, constraints, index);
            return;
        }
        String side = constraints == null ? "" : constraints.toString();
        if (side.equalsIgnoreCase("North") || side.equalsIgnoreCase("West")
                || side.equalsIgnoreCase("Top") || side.equalsIgnoreCase("Left")) {
            splitPane.setTopComponent(comp);
        } else if (side.equalsIgnoreCase("South") || side.equalsIgnoreCase("East")
                || side.equalsIgnoreCase("Bottom") || side.equalsIgnoreCase("Right")) {
            splitPane.setBottomComponent(comp);
        } else {
            super.addImpl(comp, constraints, index);
        }
    }
}

/* Stand-in for the host console's table renderer that paints every other row in a second colour. */
package com.tivoli.twg.guilibs;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class TWGTableCellStripedBackgroundRenderer extends DefaultTableCellRenderer {

    private static final Color STRIPE = new Color(238, 238, 245);

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column) {
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (!isSelected) {
            c.setBackground(row % 2 == 1 ? STRIPE : table.getBackground());
            c.setForeground(table.getForeground());
        }
        return c;
    }
}

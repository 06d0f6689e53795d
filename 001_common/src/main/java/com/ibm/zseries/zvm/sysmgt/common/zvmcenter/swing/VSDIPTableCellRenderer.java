package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Table cell renderer for IP address values.
 */

public class VSDIPTableCellRenderer implements TableCellRenderer {

   /**
    * Non-editable IP input field used for rendering.
    */
   VSDIpInputField      ipField  = null;

   /**
    * Border object to use when the component does not have the focus.
    */
   protected static Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);

   /**
    * Constructor for VSDIPTableCellRenderer.
    */
   public VSDIPTableCellRenderer() {
      super();
      // One shared, non-editable field is stamped for every cell, so each call must reset both
      // border and text.
      ipField = new VSDIpInputField();
      ipField.setEditable(false);
   }

   /*
    * (non-Javadoc)
    * 
    * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
    *      java.lang.Object, boolean, boolean, int, int)
    */
   public Component getTableCellRendererComponent(JTable table,
         Object value, boolean isSelected, boolean hasFocus, int row,
         int column) {

      // The focused cell gets the look-and-feel focus border. Every other cell gets a 1-pixel
      // empty border.
      if (hasFocus) {
         ipField.setBorder(UIManager.getBorder(
               "Table.focusCellHighlightBorder"));
      } else {
         ipField.setBorder(noFocusBorder);
      }

      // The value must be a String or null. A null value empties all parts.
      ipField.setIP((String) value);

      return ipField;
   }
}

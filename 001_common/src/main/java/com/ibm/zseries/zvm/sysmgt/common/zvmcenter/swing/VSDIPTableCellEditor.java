package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing;

import java.awt.Color;
import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellEditor;

/**
 * Table cell editor for IP address values.
 */

public class VSDIPTableCellEditor extends AbstractCellEditor implements
      TableCellEditor {

   /**
    * IP input field used for editing.
    */
   VSDIpInputField  ipField = null;

   /**
    * Constructor for VSDIPTableCellEditor.
    */
   public VSDIPTableCellEditor() {
      super();
      // One field instance is reused for every edited cell.
      ipField = new VSDIpInputField();
      ipField.setBorder(new LineBorder(Color.black));
   }

   /*
    * (non-Javadoc)
    * 
    * @see javax.swing.AbstractCellEditor#getCellEditorValue()
    */
   public Object getCellEditorValue() {

      // Returns "" when all four parts are empty, otherwise the dotted string.
      return ipField.toString();
   }

   /*
    * (non-Javadoc)
    * 
    * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable,
    *      java.lang.Object, boolean, int, int)
    */
   public Component getTableCellEditorComponent(JTable table,
         Object value, boolean isSelected, int row, int column) {

      // The cell value must be a String or null. A null value empties all four parts.
      ipField.setIP((String) value);
      return ipField;
   }
}

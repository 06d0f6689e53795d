/*
 * Shows a guest's disks in a three-column table, with a check box on each row that edits a shared
 * array of boolean flags. setDiskData stores references to a disk list and a flag array and fires
 * a data-changed event. The anonymous table model then reads both fields on every call and keeps
 * no data of its own, and check-box edits flow back through setValueAt into the flag array.
 * updateAppearance sizes the rows and the check-box column from the current font, and updateUI
 * reruns it on each look-and-feel change.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.DiskInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDDataBooleanArray;

import java.awt.BorderLayout;
import java.awt.FontMetrics;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

public class VSDSubPanelDiskInformationTable extends JPanel implements VSDPanelConstants {
  
  /**
   * The table listing the disks of the guest together with their 
   * check boxes.
   */
  private JTable iconTable;

  /**
   * Holds the flag behind each row's check box. It is null until setDiskData is called, and while
   * it is null the check-box column stays empty.
   */
  VSDDataBooleanArray sharedDisksChecklist;
  /**
   * Holds DiskInformation entries, which are cast when read. If it is null or shorter than the
   * flag array, the later rows are blank in the name and description columns.
   */
  ArrayList disksOfGuestOS;

  /**
   * columnHeading becomes the title of the check-box column, and through updateAppearance it also
   * sets that column's maximum width.
   */
  public VSDSubPanelDiskInformationTable(final String columnHeading) {
    super();
    setLayout(new BorderLayout());

    /*
     * This table consists of three columns: 
     * Column 1 consists of the check boxes.
     * Column 2 consists of the disk names.
     * Column 3 consists of the disk descriptions.
     */
    iconTable = new JTable(new AbstractTableModel() {
      // The two lists may differ in length. A row past the end of the disk list gets "" in the
      // disk columns, a row past the end of the flag list gets null in the check box column, and
      // a null disk entry shows the "n/a" text.
      public Object getValueAt(int row, int col) {
        if (col == 0) {
          if( sharedDisksChecklist == null || sharedDisksChecklist.getBooleanArray().length == 0 
              || sharedDisksChecklist.getBooleanArray().length <= row ) 
            return null;
          else
            return new Boolean(sharedDisksChecklist.getBooleanArray()[row]);
        } else if (col == 1) {
          if( disksOfGuestOS == null || disksOfGuestOS.size() == 0 
              || disksOfGuestOS.size() <= row ) 
            return "";
          else {
            DiskInformation diskInfo = (DiskInformation)disksOfGuestOS.get(row);
            
            if( diskInfo == null )
              return VSDConsoleResource.getString( "Value.NotAvailable", "n/a" );
            return ( diskInfo.getElementName() != null ? diskInfo.getElementName() : VSDConsoleResource.getString( "Value.NotAvailable", "n/a" ));
          }
        } else if( col == 2 ) {
          if( disksOfGuestOS == null || disksOfGuestOS.size() == 0 
              || disksOfGuestOS.size() <= row ) 
            return "";
          else {
            DiskInformation diskInfo = (DiskInformation)disksOfGuestOS.get(row);
            
            if( diskInfo == null )
              return VSDConsoleResource.getString( "Value.NotAvailable", "n/a" );
            return ( diskInfo.getDescription() != null ? diskInfo.getDescription() : VSDConsoleResource.getString( "Value.NotAvailable", "n/a" ));
          }
        }
        return "";
      }

      public int getColumnCount() {
        return 3;
      }

      // The row count is the longer of the two lists, or the length of the one present when the
      // other is null, or 0 when both are null. For example, 3 flags and 5 disks give 5 rows, and
      // rows 3 and 4 show no check box.
      public int getRowCount() {
        int rowCount = 0;
        if( sharedDisksChecklist != null && disksOfGuestOS != null ) {
          rowCount = ( sharedDisksChecklist.getBooleanArray().length >= disksOfGuestOS.size() ? 
              sharedDisksChecklist.getBooleanArray().length : disksOfGuestOS.size() );
        } else if( sharedDisksChecklist != null ) {
          rowCount = ( sharedDisksChecklist.getBooleanArray().length );
        } else if( disksOfGuestOS != null ) {
          rowCount = ( disksOfGuestOS.size() );
        } 
        
        return rowCount;
      }
      
      public String getColumnName(int col) {
        switch (col) {
        case 0:
          return columnHeading;
        case 1:
          return VSDConsoleResource.getString( "Label.Common.Name", "Name" );
        default:
          return VSDConsoleResource
              .getString( "Label.Common.Description", "Description" );
        }
      }

      // Reporting Boolean for column 0 makes JTable render and edit that column as check boxes,
      // while the other columns render as text. Each Class object is looked up once and cached in
      // the static fields.
      public Class getColumnClass(int columnIndex) {
        if( columnIndex == 0 ) {
          if (booleanClass == null) {
            booleanClass = loadClass("java.lang.Boolean");
          }
          return booleanClass;
        } else {
         if (stringClass == null) {
           stringClass = loadClass("java.lang.String");
         }

         return stringClass;
       }
      }

      // Only a check box backed by an existing flag can be edited, so rows beyond the flag array
      // stay read-only. This also keeps setValueAt from being reached with a null array or an
      // index past its end.
      public boolean isCellEditable(int rowIndex, int columnIndex) {
        if( columnIndex == 0 )
          return sharedDisksChecklist != null
              && rowIndex < sharedDisksChecklist.getBooleanArray().length;
        return false;
      }

      // The edited Boolean is written into the shared flag array, so the caller that supplied the
      // array sees the choice. The update event then redraws the cell from that array.
      public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        sharedDisksChecklist.setValue(rowIndex, (Boolean)aValue);
        fireTableCellUpdated(rowIndex, columnIndex);
      }
    });
    // With both row and column selection turned off, clicking a cell does not highlight it.
    iconTable.setRowSelectionAllowed(false);
    iconTable.setColumnSelectionAllowed(false);

    JScrollPane diskTableScrollPane = new JScrollPane(iconTable);
    Border scrollBorder = diskTableScrollPane.getBorder();
    // The empty 15-pixel margin is wrapped around the scroll pane's own border, so that border is
    // kept and the margin is added outside it.
    scrollBorder = BorderFactory.createCompoundBorder(BorderFactory
        .createEmptyBorder(15, 15, 15, 15), scrollBorder);
    diskTableScrollPane.setBorder(scrollBorder);

    add(diskTableScrollPane, BorderLayout.CENTER);

    updateAppearance();
  }

  /**
   * iconTable is still null when JPanel's constructor calls updateUI, which is why the null check
   * is needed. The row height follows the font's line height, and the check-box column is capped
   * at its heading width plus 10 pixels, so a heading 60 pixels wide caps the column at 70.
   */
  private void updateAppearance() {
    if (iconTable != null) {
      FontMetrics fm = getFontMetrics(iconTable.getFont());
      iconTable.setRowHeight(fm.getHeight());
      TableColumn column = iconTable.getColumnModel().getColumn(0);
      String columnTitle = iconTable.getColumnName(0);
      column.setMaxWidth(fm.stringWidth(columnTitle) + 10);
    }
  }

  public void updateUI() {
    super.updateUI();
    updateAppearance();
  }

  /**
   * Both references are kept as given, not copied. Firing the data-changed event makes the table
   * ask the model again for the row count and cell values, so it has to come after both fields are
   * set.
   */
  public void setDiskData( ArrayList disksOfGuestOS, VSDDataBooleanArray sharedDisksChecklist ) {
    this.disksOfGuestOS = disksOfGuestOS;
    this.sharedDisksChecklist = sharedDisksChecklist;
    // update contents of the table
    ((AbstractTableModel) iconTable.getModel()).fireTableDataChanged();
  }
  
  
  
  static Class booleanClass;

  static Class stringClass;

  /**
   * A missing class is turned into NoClassDefFoundError, which is an Error, so callers of
   * getColumnClass don't have to handle a checked exception.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}

/*
 * Lists pairs of a virtual server and an operating system in a read-only, two-column table inside
 * a padded scroll pane, with neither rows nor columns selectable. The model reads the shared list
 * of pairs on every call and uses the column index as the index into the pair, falling back to the
 * "n/a" resource text for any cell it cannot fill. updateAppearance sizes rows to the table font
 * and the preferred viewport to at most eight rows; it runs at the end of the constructor and
 * again from updateUI.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;

/**
 * Panel with a two-column, read-only table of z/VM virtual server and operating system pairs, such
 * as the operating systems an operating system template was created from or has created. Each row
 * is a two-element ArrayList: element 0 is the NameDescriptionAndInstanceNameSet of the virtual
 * server, element 1 that of the operating system.
 */
public class VSDSubPanelCommonVirtualServerAndOSTable extends JPanel implements VSDPanelConstants {

  /**
   * Rows shown before the table scrolls, when the panel is laid out at its preferred height.
   */
  private static final int VISIBLE_ROWS = 8;

  /**
   * The table listing the pairs.
   */
  private JTable iconTable;

  /**
   * The listed pairs, kept by reference. May be null.
   */
  private ArrayList tupels;

  /**
   * Creates the table.
   * 
   * @param listOfTupels the pairs to list (may be null); a null, short or empty pair shows "n/a"
   *          in the columns it lacks
   */
  public VSDSubPanelCommonVirtualServerAndOSTable(ArrayList listOfTupels) {
    super();
    // The list is kept by reference, so the model reads it on every call rather than copying it.
    tupels = listOfTupels;
    setLayout(new BorderLayout());

    /*
     * This table consists of two columns: 
     * Column 1 consists of the virtual server names.
     * Column 2 consists of the operating system names.
     */
    iconTable = new JTable(new AbstractTableModel() {
      public Object getValueAt(int row, int col) {
        // Reached only for rows below getRowCount, which is zero when the list is null.
        Object tupel = tupels.get(row);
        String value = null;
        // The column index is the index of the element in the pair.
        if (tupel instanceof ArrayList && ((ArrayList) tupel).size() > col
            && ((ArrayList) tupel).get(col) instanceof NameDescriptionAndInstanceNameSet) {
          // A set whose name is null also falls through to the "n/a" text; for example, a pair
          // that holds only a server set shows its name in column 0 and "n/a" in column 1, because
          // size() > 1 fails.
          value = ((NameDescriptionAndInstanceNameSet) ((ArrayList) tupel).get(col)).getName();
        }
        return (value != null) ? value : VSDConsoleResource.getString("Value.NotAvailable", "n/a");
      }

      public int getColumnCount() {
        return 2;
      }

      public int getRowCount() {
        return (tupels == null) ? 0 : tupels.size();
      }

      public String getColumnName(int col) {
        if (col == 0) {
          return VSDConsoleResource.getString("Label.ZvmVirtualServer", "z/VM Virtual Server");
        }
        return VSDConsoleResource.getString("Label.OperatingSystem", "Operating System");
      }

      public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
      }
    });
    // With both row and column selection turned off, JTable reports no cell as selected, so clicks
    // leave the table unchanged.
    iconTable.setRowSelectionAllowed(false);
    iconTable.setColumnSelectionAllowed(false);

    JScrollPane tableScrollPane = new JScrollPane(iconTable);
    Border scrollBorder = tableScrollPane.getBorder();
    // The 15-pixel empty border sits outside the scroll pane's own border and pads the table from
    // the panel edges.
    scrollBorder = BorderFactory.createCompoundBorder(BorderFactory
        .createEmptyBorder(15, 15, 15, 15), scrollBorder);
    tableScrollPane.setBorder(scrollBorder);

    add(tableScrollPane, BorderLayout.CENTER);

    // Called here because the call made through the JPanel constructor's updateUI ran before
    // iconTable existed.
    updateAppearance();
  }

  /**
   * Sets the row height to the font's line height and the preferred viewport height to the clamped
   * row count times that height; for example, 16-pixel rows give 48 pixels for 3 pairs, 128 pixels
   * for 20 pairs and 16 pixels for none, while the width stays as it was.
   */
  private void updateAppearance() {
    // The JPanel constructor already calls updateUI, before iconTable has been assigned.
    if (iconTable != null) {
      FontMetrics fm = getFontMetrics(iconTable.getFont());
      iconTable.setRowHeight(fm.getHeight());
      // The preferred height fits the rows up to VISIBLE_ROWS, at least one row.
      int rows = Math.max(1, Math.min(iconTable.getRowCount(), VISIBLE_ROWS));
      iconTable.setPreferredScrollableViewportSize(new Dimension(iconTable
          .getPreferredScrollableViewportSize().width, rows * iconTable.getRowHeight()));
    }
  }

  /**
   * Reapply row height after a look-and-feel change, since the font may differ.
   */
  public void updateUI() {
    super.updateUI();
    updateAppearance();
  }
}

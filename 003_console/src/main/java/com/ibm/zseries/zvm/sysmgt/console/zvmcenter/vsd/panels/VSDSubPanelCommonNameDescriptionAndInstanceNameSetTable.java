/*
 * Shows a list of name and description records in a read-only, two-column table inside a padded
 * scroll pane, which can be sorted by clicking a heading. The table model reads the shared
 * nameSets list on every call rather than copying it. getNameSet is the one lookup used by both
 * the model and the double-click listener, and it turns an out-of-range index or an entry of
 * another type into null. The listener maps the clicked view row through the row sorter before the
 * lookup and then passes the entry to the list node. updateAppearance sizes rows to the font and
 * the viewport to at most eight rows, and it runs again whenever updateUI is called.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDListable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;

/**
 * Panel with a two-column table showing the name and the description of each
 * NameDescriptionAndInstanceNameSet in a list, for example the children of a list node. With a list
 * node given, a double-click on a row selects that child in the node's tree.
 */
public class VSDSubPanelCommonNameDescriptionAndInstanceNameSetTable extends JPanel implements
    VSDPanelConstants {

  /**
   * Rows shown before the table scrolls, when the panel is laid out at its preferred height.
   */
  private static final int VISIBLE_ROWS = 8;

  /**
   * The table listing the names and descriptions.
   */
  private JTable iconTable;

  /**
   * The list node whose children are listed; null when the rows are not tree nodes.
   */
  private VSDListable listNode;

  /**
   * The listed NameDescriptionAndInstanceNameSet objects, kept by reference so a double-click
   * hands the very instance held by the child node to the list node. May be null.
   */
  private ArrayList nameSets;

  /**
   * Creates the table without a list node; a double-click selects nothing.
   * 
   * @param nameSets the NameDescriptionAndInstanceNameSet objects to list (may be null, entries
   *          may be null)
   * @param columnTitle heading of the name column
   * @param toolTip tooltip of the table
   */
  public VSDSubPanelCommonNameDescriptionAndInstanceNameSetTable(ArrayList nameSets,
      String columnTitle, String toolTip) {
    // Passes a null list node, which makes the double-click listener return before it looks
    // anything up.
    this(null, nameSets, columnTitle, toolTip);
  }

  /**
   * Creates the table of the children of a list node.
   * 
   * @param listNode the list node whose children are listed (may be null)
   * @param nameSets the NameDescriptionAndInstanceNameSet objects of the children
   * @param columnTitle heading of the name column
   * @param toolTip tooltip of the table
   */
  public VSDSubPanelCommonNameDescriptionAndInstanceNameSetTable(VSDListable listNode,
      ArrayList nameSets, final String columnTitle, String toolTip) {
    super();
    this.listNode = listNode;
    // The list is held by reference, so the model and the listener read whatever it contains at
    // the moment they run.
    this.nameSets = nameSets;
    setLayout(new BorderLayout());

    /*
     * This table consists of two columns: 
     * Column 1 consists of the names.
     * Column 2 consists of the descriptions.
     */
    iconTable = new JTable(new AbstractTableModel() {
      // A null entry shows the "n/a" text in both columns, as does a missing name or description.
      public Object getValueAt(int row, int col) {
        // getNameSet yields null for a row past the end and for an entry of another type, so this
        // path does not throw for such rows.
        NameDescriptionAndInstanceNameSet nameSet = getNameSet(row);
        String value = null;
        if (nameSet != null) {
          // Column 0 shows the name, and any other column index shows the description.
          value = (col == 0) ? nameSet.getName() : nameSet.getDescription();
        }
        return (value != null) ? value : VSDConsoleResource.getString("Value.NotAvailable", "n/a");
      }

      public int getColumnCount() {
        return 2;
      }

      public int getRowCount() {
        // A null list gives zero rows, so the model has no cells to paint.
        return (VSDSubPanelCommonNameDescriptionAndInstanceNameSetTable.this.nameSets == null) ? 0
            : VSDSubPanelCommonNameDescriptionAndInstanceNameSetTable.this.nameSets.size();
      }

      public String getColumnName(int col) {
        if (col == 0) {
          // columnTitle is declared final so this anonymous model can capture it; it is the only
          // heading the caller chooses.
          return columnTitle;
        }
        return VSDConsoleResource.getString("Label.Common.Description", "Description");
      }

      public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
      }
    });
    iconTable.setToolTipText(toolTip);
    // Only one row at a time can be selected, and with column selection off the selection covers
    // whole rows, because each row stands for one child.
    iconTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    iconTable.setColumnSelectionAllowed(false);
    // Clicking a heading sorts the rows by that column; rows are mapped back to the list below.
    iconTable.setAutoCreateRowSorter(true);

    // A double-click on a row selects the matching child of the list node, which shows its panel.
    iconTable.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // A single click only selects the row, and without a list node there is nothing to move
        // to.
        if (e.getClickCount() != 2 || VSDSubPanelCommonNameDescriptionAndInstanceNameSetTable.this.listNode == null) {
          return;
        }
        // rowAtPoint gives -1 below the last row, for example for a double-click in the empty area
        // of a short table.
        int viewRow = iconTable.rowAtPoint(e.getPoint());
        if (viewRow < 0) {
          return;
        }
        // The view row must be converted because after sorting it need not match the list index;
        // for example, if sorting puts the third entry first, view row 0 maps to model row 2.
        NameDescriptionAndInstanceNameSet nameSet = getNameSet(iconTable
            .convertRowIndexToModel(viewRow));
        // An entry that is null or not a NameDescriptionAndInstanceNameSet is ignored.
        if (nameSet != null) {
          VSDSubPanelCommonNameDescriptionAndInstanceNameSetTable.this.listNode
              .setSelectedChild(nameSet);
        }
      }
    });

    JScrollPane tableScrollPane = new JScrollPane(iconTable);
    Border scrollBorder = tableScrollPane.getBorder();
    // The 15-pixel empty border sits outside the scroll pane's own border and pads the table from
    // the panel edges.
    scrollBorder = BorderFactory.createCompoundBorder(BorderFactory
        .createEmptyBorder(15, 15, 15, 15), scrollBorder);
    tableScrollPane.setBorder(scrollBorder);
    tableScrollPane.setToolTipText(toolTip);

    add(tableScrollPane, BorderLayout.CENTER);

    // Called here because the call made through the JPanel constructor's updateUI ran before
    // iconTable existed, and the row count is only known now.
    updateAppearance();
  }

  /**
   * Returns the entry of a model row, or null for a missing or foreign entry.
   */
  private NameDescriptionAndInstanceNameSet getNameSet(int row) {
    // A null list, a negative row and a row past the end all return null instead of throwing.
    if (nameSets == null || row < 0 || row >= nameSets.size()) {
      return null;
    }
    Object entry = nameSets.get(row);
    return (entry instanceof NameDescriptionAndInstanceNameSet) ? (NameDescriptionAndInstanceNameSet) entry
        : null;
  }

  /**
   * Sets the row height to the font's line height, then the preferred viewport height to that
   * height times the clamped row count; for example, at 16 pixels a table of 3 rows prefers 48
   * pixels, one of 20 rows 128 and an empty one 16.
   */
  private void updateAppearance() {
    // The JPanel constructor already calls updateUI, before iconTable has been assigned.
    if (iconTable != null) {
      FontMetrics fm = getFontMetrics(iconTable.getFont());
      iconTable.setRowHeight(fm.getHeight());
      // The preferred height fits the rows up to VISIBLE_ROWS, at least one row.
      int rows = Math.max(1, Math.min(iconTable.getRowCount(), VISIBLE_ROWS));
      // Only the height changes; the width keeps the table's current preferred viewport width.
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

/*
 * Shows a three-column table of virtual address, network interface ID and IP address for each
 * port. Entered values go through setInterfaceID or setIpAddress, which trim them, keep the text
 * for display and pass it to the NetworkPortSettingData setter. They then decide whether the row
 * is rejected by comparing the text with what the settings hold afterwards. The IP column's editor
 * field is observed, so each keystroke reaches setIpAddress for the row in ipEditingRow. Every
 * change ends in settingsChanged, which sets the heading's error indicator and notifies observers
 * through SettingsObservable.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkPortInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkPortSettingData;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDIPTableCellEditor;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDIPTableCellRenderer;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDIpInputField;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDIndicatorLabel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 * Panel with a table of network ports. Each row shows the virtual address of a port and lets the
 * user enter the network interface ID (when allowed) and the IP address for it. The entries are
 * stored in place into the NetworkPortSettingData objects handed in. After every change the
 * observers get a Boolean that is true when the settings of all ports are valid.
 */
public class VSDSubPanelNetworkPortSettingData extends JPanel implements VSDPanelConstants {

  /**
   * Used to record rejected entries at debug level.
   */
  private static final Log log = LogFactory.getLog();

  /** Column of the virtual address of the port. */
  private static final int COL_ADDRESS = 0;

  /** Column of the network interface ID. */
  private static final int COL_INTERFACE_ID = 1;

  /** Column of the IP address. */
  private static final int COL_IP_ADDRESS = 2;

  /**
   * Tells the observers of this panel whether the settings are valid. A JPanel subclass cannot
   * also extend Observable.
   */
  private final SettingsObservable observable = new SettingsObservable();

  /** true if the user may edit the network interface IDs. */
  private final boolean interfaceIDEditable;

  /** Heading of the table; shows the error indicator while a setting is not valid. */
  private VSDIndicatorLabel headingLabel;

  private JTable iconTable;

  /** The ports, in the order of the settings; may be shorter than the settings or null. */
  private ArrayList netPortInfos;

  /** The settings edited in place. */
  private NetworkPortSettingData[] netPortSettings;

  /** The text last entered per row and column, shown even when a setter has rejected it. */
  private String[] interfaceIDTexts;

  private String[] ipAddressTexts;

  /** true for a row whose last entered interface ID or IP address was rejected. */
  private boolean[] rejected;

  /** The row whose IP address is being edited, or -1. */
  private int ipEditingRow = -1;

  /**
   * Creates the panel with an empty table; setNetworkPortSettingData fills it.
   * 
   * @param interfaceIDEditable true if the network interface IDs may be entered, false if they
   *          are given and only the IP addresses are entered
   */
  public VSDSubPanelNetworkPortSettingData(boolean interfaceIDEditable) {
    super();
    this.interfaceIDEditable = interfaceIDEditable;
    setLayout(new BorderLayout());
    setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));

    headingLabel = new VSDIndicatorLabel(VSDConsoleResource.getString(
        "Label.NetworkPort.IPAddresses", "IP Addresses"));
    headingLabel.setToolTipText(VSDConsoleResource.getString(
        "Label.NetworkPort.IPAddresses.ToolTip",
        "Network interface ID and IP address of each network port"));
    add(headingLabel, BorderLayout.NORTH);

    iconTable = new JTable(new AbstractTableModel() {
      public Object getValueAt(int row, int col) {
        if (col == COL_ADDRESS) {
          NetworkPortInformation netPortInfo = null;
          // A row past the end of the port list, a missing port or a port without a device ID
          // shows the localized not-available text.
          if (netPortInfos != null && row < netPortInfos.size()) {
            netPortInfo = (NetworkPortInformation) netPortInfos.get(row);
          }
          if (netPortInfo == null || netPortInfo.getDeviceID() == null) {
            return VSDConsoleResource.getString("Value.NotAvailable", "n/a");
          }
          return netPortInfo.getDeviceID();
        } else if (col == COL_INTERFACE_ID) {
          // The interface ID and IP columns show the last entered texts rather than the settings'
          // values, so a rejected entry stays visible.
          return interfaceIDTexts[row];
        }
        return ipAddressTexts[row];
      }

      public int getColumnCount() {
        return 3;
      }

      public int getRowCount() {
        // The row count follows the settings array, not the port list.
        return (netPortSettings == null) ? 0 : netPortSettings.length;
      }

      public String getColumnName(int col) {
        switch (col) {
        case COL_ADDRESS:
          return VSDConsoleResource.getString("Label.NetworkPort.VirtualAddress", "Virtual Address");
        case COL_INTERFACE_ID:
          return VSDConsoleResource.getString("Label.NetworkPort.NetworkInterfaceID",
              "Network Interface ID");
        default:
          return VSDConsoleResource.getString("Label.NetworkPort.IPAddress", "IP Address");
        }
      }

      // A row without settings object cannot be edited.
      public boolean isCellEditable(int rowIndex, int columnIndex) {
        // The table asks only about rows below getRowCount, which is zero while netPortSettings is
        // null, so this array access does not run on null.
        if (netPortSettings[rowIndex] == null) {
          return false;
        }
        // Interface IDs are editable only when the constructor got true; the IP address is
        // editable in every row that has settings.
        return (columnIndex == COL_IP_ADDRESS)
            || (columnIndex == COL_INTERFACE_ID && VSDSubPanelNetworkPortSettingData.this.interfaceIDEditable);
      }

      public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (columnIndex == COL_INTERFACE_ID) {
          setInterfaceID(rowIndex, (String) aValue);
        } else if (columnIndex == COL_IP_ADDRESS) {
          setIpAddress(rowIndex, (String) aValue, false);
        }
        // Fired after the setter, so the cell shows the stored text, including a rejected one.
        fireTableCellUpdated(rowIndex, columnIndex);
      }
    });
    iconTable.setRowSelectionAllowed(false);
    iconTable.setColumnSelectionAllowed(false);
    // Typing into a cell starts editing and gives the editor component the focus, so keystrokes go
    // straight into the IP field.
    iconTable.setSurrendersFocusOnKeystroke(true);
    // A value being edited is taken over when the table loses the focus.
    iconTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

    // Only the IP column gets a dedicated renderer and editor; the other columns use the table's
    // defaults.
    TableColumn ipColumn = iconTable.getColumnModel().getColumn(COL_IP_ADDRESS);
    ipColumn.setCellRenderer(new VSDIPTableCellRenderer());
    ipColumn.setCellEditor(new VSDIPTableCellEditor() {
      /** The editor reuses one field; the observer is added to it once. */
      private boolean observed = false;

      public Component getTableCellEditorComponent(JTable table, Object value,
          boolean isSelected, int row, int column) {
        // Filling the field fires changes with partly old values; they must not reach a row.
        ipEditingRow = -1;
        // Example: row 0 was edited and now row 2 opens; while the field loads row 2's value it
        // fires with a mix of old and new parts, and with ipEditingRow at -1 those calls change
        // neither row 0 nor row 2.
        Component ipField = super.getTableCellEditorComponent(table, value, isSelected, row,
            column);
        ipEditingRow = row;
        if (!observed && ipField instanceof VSDIpInputField) {
          // Each keystroke is stored at once, so the observers see the validity while typing.
          ((VSDIpInputField) ipField).addObserver(new Observer() {
            public void update(Observable o, Object arg) {
              if (ipEditingRow >= 0) {
                setIpAddress(ipEditingRow, (String) arg, true);
              }
            }
          });
          // Without this flag each edit would add one more observer to the same field, and every
          // keystroke would be stored once per observer.
          observed = true;
        }
        return ipField;
      }
    });

    JScrollPane tableScrollPane = new JScrollPane(iconTable);
    add(tableScrollPane, BorderLayout.CENTER);
    headingLabel.setLabelFor(iconTable);

    // Called here because the updateUI call made while the superclass was constructed found
    // iconTable still null.
    updateAppearance();
  }

  private void updateAppearance() {
    // The JPanel constructor already calls updateUI, before iconTable has been assigned.
    if (iconTable != null) {
      FontMetrics fm = getFontMetrics(iconTable.getFont());
      // The rows must be high enough for the IP input field.
      iconTable.setRowHeight(Math.max(fm.getHeight(),
          new VSDIpInputField().getPreferredSize().height));
    }
  }

  /**
   * Reapply row height after a look-and-feel change, since the font may differ.
   */
  public void updateUI() {
    super.updateUI();
    updateAppearance();
  }

  /**
   * Sets the ports and their settings. The settings are kept by reference and edited in place;
   * element i of the settings belongs to element i of the ports. The observers are told whether
   * the settings are valid.
   * 
   * @param listOfNetPortInfos the NetworkPortInformation of the ports (may be null)
   * @param settings the settings, one per port (may be null)
   */
  public void setNetworkPortSettingData(ArrayList listOfNetPortInfos,
      NetworkPortSettingData[] settings) {
    // An edit still open would otherwise later be stored through setValueAt into the new settings
    // at its old row index.
    if (iconTable.isEditing()) {
      iconTable.getCellEditor().cancelCellEditing();
    }
    // Keeps keystrokes from the IP field from reaching any row of the new settings until an edit
    // opens again.
    ipEditingRow = -1;
    netPortInfos = listOfNetPortInfos;
    netPortSettings = settings;

    // A null settings array gives zero rows and empty text arrays; rows whose settings are null
    // keep null texts and are not editable.
    int rows = (settings == null) ? 0 : settings.length;
    interfaceIDTexts = new String[rows];
    ipAddressTexts = new String[rows];
    rejected = new boolean[rows];
    for (int i = 0; i < rows; i++) {
      if (settings[i] != null) {
        interfaceIDTexts[i] = settings[i].getNetworkInterfaceID();
        ipAddressTexts[i] = settings[i].getIpAddress();
      }
    }

    // update contents of the table
    ((AbstractTableModel) iconTable.getModel()).fireTableDataChanged();
    // Observers are notified even for null or empty data, so they always get the current validity:
    // false for null, true for an empty array.
    settingsChanged();
  }

  /**
   * Returns whether the settings of all ports are valid: every entered value was accepted, and
   * each port has either both an interface ID and an IP address or neither. A port without
   * settings object is not valid. Before setNetworkPortSettingData there is nothing valid; an
   * empty list of ports is valid.
   * 
   * @return <code>true</code> if the settings may be used
   */
  public boolean hasValidNetPortSettings() {
    if (netPortSettings == null) {
      return false;
    }
    for (int i = 0; i < netPortSettings.length; i++) {
      // rejected[i] is checked too, because a rejected entry leaves the previous value in the
      // settings, which validateInstance alone cannot see.
      if (netPortSettings[i] == null || rejected[i] || !netPortSettings[i].validateInstance()) {
        return false;
      }
    }
    return true;
  }

  /**
   * Adds an observer; it gets a Boolean telling whether the settings are valid.
   * 
   * @param o observer to be notified of changes
   */
  public void addObserver(Observer o) {
    // Observers are registered with the SettingsObservable field, which is what settingsChanged
    // notifies.
    observable.addObserver(o);
  }

  /**
   * Stores an entered interface ID; a rejected value is kept for display and marks the row.
   */
  private void setInterfaceID(int row, String value) {
    // Rows outside the settings or without a settings object are ignored, and no notification is
    // sent for them.
    if (netPortSettings == null || row >= netPortSettings.length || netPortSettings[row] == null) {
      return;
    }
    // Example: " ABC " is shown and passed on as "ABC"; null becomes the empty text, which also
    // goes to the setter.
    String text = (value == null) ? "" : value.trim();
    interfaceIDTexts[row] = text;
    try {
      netPortSettings[row].setNetworkInterfaceID(text);
    } catch (ParameterException e) {
      log.debug("[VSDSubPanelNetworkPortSettingData.setInterfaceID()]: rejected: " + text);
    }
    // The row's rejected flag is recomputed whether or not the setter threw.
    settingsChanged(row);
  }

  /**
   * Stores an entered IP address; a rejected value is kept for display and marks the row. While
   * typing, an address with an empty part is not offered to the setter (which logs each
   * rejection); the row simply stays rejected until all four parts are there.
   */
  private void setIpAddress(int row, String value, boolean typing) {
    if (netPortSettings == null || row >= netPortSettings.length || netPortSettings[row] == null) {
      return;
    }
    String text = (value == null) ? "" : value.trim();
    ipAddressTexts[row] = text;
    // Example: while typing, "10.1." or "10..1.5" skips the setter; the text then differs from the
    // stored address, so the row is marked rejected until the address is complete. A finished
    // edit, with typing false, always reaches the setter.
    if (typing && text.length() > 0
        && (text.startsWith(".") || text.endsWith(".") || text.indexOf("..") >= 0)) {
      settingsChanged(row);
      return;
    }
    try {
      netPortSettings[row].setIpAddress(text);
    } catch (ParameterException e) {
      log.debug("[VSDSubPanelNetworkPortSettingData.setIpAddress()]: rejected: " + text);
    }
    settingsChanged(row);
  }

  /**
   * Compares two texts, taking null as the empty text.
   */
  private static boolean equalText(String a, String b) {
    // Without this, a null value in the settings and an empty entered text would count as
    // different and mark the row rejected.
    return ((a == null) ? "" : a).equals((b == null) ? "" : b);
  }

  /**
   * Marks a row as rejected while one of its texts differs from what its settings hold (a setter
   * keeps the old value when it rejects a new one), then tells the observers.
   */
  private void settingsChanged(int row) {
    rejected[row] = !equalText(interfaceIDTexts[row], netPortSettings[row].getNetworkInterfaceID())
        || !equalText(ipAddressTexts[row], netPortSettings[row].getIpAddress());
    settingsChanged();
  }

  /**
   * Shows the validity on the heading and tells the observers.
   */
  private void settingsChanged() {
    boolean valid = hasValidNetPortSettings();
    // The error indicator stays off while there are no rows, so an unset table shows no error even
    // though it counts as not valid.
    headingLabel.setErrorState(!valid && netPortSettings != null && netPortSettings.length > 0);
    observable.setChangedAndNotify(Boolean.valueOf(valid));
  }

  /**
   * Observable that notifies with an argument.
   */
  private static class SettingsObservable extends Observable {
    void setChangedAndNotify(Object arg) {
      // Observable.notifyObservers does nothing unless setChanged was called first, and setChanged
      // is protected, so this subclass combines the two calls.
      setChanged();
      notifyObservers(arg);
    }
  }
}

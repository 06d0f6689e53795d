/*
 * Edits the Linux networking values of a z/VM network connection and its list of occupied IP
 * addresses in a non-modal dialog. editConnection builds an IPRangeModel from the connection's
 * base IP and range plus a copy of its reserved list. It builds a BasicModel from
 * CONNECTION_MAPPER.toMap with NETMASK_RULE added, then constructs the dialog, whose MainPanel
 * lays out the read-only hardware rows, the field editors, the occupied-IP table with
 * Add/Edit/Remove, and OK/Cancel/Help. A listener flags edits to range or base IP, and
 * checkUpdated pushes them into the table model before an Add or an OK. editConnection blocks
 * until the window hides, then copies the five values and occupied IPs back only if OK set
 * exitStatus to ST_OK.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.network;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.BaseZvmNetworkConnection;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.FormatException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.GLan;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.IPRange;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.IPRangeException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.OSACard;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.resources.SCMessageResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDTitledSeparator;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.ButtonsPanel;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.GUIUtils;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.SCDataModel;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.SCTaskFrame;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling.BasicModel;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling.Editors;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling.FieldConstraints;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling.FieldID;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling.IChangeListener;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling.IConstraints;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling.IObjectMapper;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling.IRule;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling.RTFormatException;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.models.IPRangeModel;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.props.MinidisksPanel;
import com.tivoli.twg.console.TWGTaskFrame;
import com.tivoli.twg.netipc.IpAddrUtil;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Map;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A dialog that edits network connection properties.
 */ 
public class ConnectionEditor extends JDialog {
    
  /**
   * Table model over the IPRange of occupied addresses; checkUpdated feeds it the edited range
   * size and base IP, and editConnection reads its data back after OK.
   */
  private IPRangeModel reservedModel; 
  /**
   * Values here are keyed by the ConnectionMapper FieldIDs; validation, the netmask checks on OK
   * and checkUpdated all read this model.
   */
  private BasicModel detailsModel; // model for mapping textfield to attributes
    
  /**
   * Assigned by the MainPanel constructor, not here; updateAppearance sets its preferred size
   * before pack() runs.
   */
  private JScrollPane scPane; // this is declared in ConnectionEditor because  
                              // it needs to know its size (see updateAppearance())
  
  private int rowsInTable= 0; // how many rows are in the table,
                              // used when calculating the size of table
  
  private static final int ST_OK= 0; // return code
 
  /**
   * Stays -1 unless the OK action passes every check and sets ST_OK just before dispose();
   * editConnection compares it after the window hides, so Cancel leaves -1 and yields false.
   */
  int exitStatus= -1; // the exit status value
  
  /**
   * Set by MainPanel to the Help button (index 2 of the OK/Cancel/Help actions) so editConnection
   * can attach and later remove the help binding.
   */
  private JButton helpButton;
   
  /**
   * Static, so it holds the panel built by the most recently constructed MainPanel; the
   * constructor and editConnection read it only after MainPanel has assigned it.
   */
  private static ButtonsPanel okCancelHelpButtons;  // the button panel at the bottom
  
  /**
   * May be null; editConnection skips its help setup then, and editReservedIP passes it into the
   * help setup for the occupied-IP editor.
   */
  private SCTaskFrame scTaskFrame;
  
  /**
   * Used by base IP, default gateway and occupied IP: null gets its own message, any other value
   * is parsed through its string form, and any parse exception becomes an RTFormatException
   * carrying that exception's message.
   */
  static final IConstraints IP_CONSTRAINTS= new FieldConstraints(true) {
      public void doValidate(FieldID key, Object value)
              throws RTFormatException {
          // Checked before parsing so an empty field reports the dedicated message instead of a
          // parser error.
          if (value == null) {
              throw new RTFormatException(
                      SCResource.getString("ConnectionEditor.ip_field_cannot", //$NON-NLS-1$
                              "The IP Address field cannot be left empty!")); //$NON-NLS-1$
          }

          try {
              System.out.print("Checking " + value); //$NON-NLS-1$
              if (value != null) {
                  // Only the exception matters here; the parsed address is discarded.
                  IpAddrUtil.getIpAddr(""+value); //$NON-NLS-1$
              }
          }
          catch (Exception e) {
              throw new RTFormatException(e.getMessage());
          }
      } //doValidate
  };

  /**
   * Parses the value through its string form and asks IpAddrUtil whether it is a valid subnet
   * mask; parse failures and rejected masks both end as an RTFormatException.
   */
  static final IConstraints NETMASK_CONSTRAINTS= new FieldConstraints(true) {
      public void doValidate(FieldID key, Object value)
              throws RTFormatException {
          try {
              if (!(IpAddrUtil.validateSubnetMask(IpAddrUtil.getIpAddr(""+value)))) { //$NON-NLS-1$
                  // The plain Exception thrown here is caught at the catch below and rewrapped, so
                  // a rejected mask and a parse error reach the caller the same way, each with its
                  // own message.
                  throw (new Exception(SCResource.getFString("ConnectionEditor.May_not_have", //$NON-NLS-1$
                          "Netmask may not have the value ''{0}''", value ))); //$NON-NLS-1$
              }
              // Logs the recomputed validity result; reached only when the mask was accepted.
              PrintLog.printStackTrace("ConnectionEditor.validate valid: " //$NON-NLS-1$
                     +IpAddrUtil.validateSubnetMask(IpAddrUtil.getIpAddr(""+value))); //$NON-NLS-1$ 
          }
          catch (Exception e) {
              throw new RTFormatException(e.getMessage());
          }
      }
  };

  /**
   * Shared mapper for occupied-IP rows; editReservedIP passes it to Editors.editMappedObject.
   */
  public static final RIPMapper RIPMAPPER= new RIPMapper();
  
  /**
   * Constraint, requiring the value to be positive.
   */
  static final IConstraints POSITIVE= new FieldConstraints(true) {
      // Parses the string form of the value; "5" passes, while "0", "-3", "abc" and null (which
      // becomes the text "null") all produce the same "must be greater than 0" message with the
      // field caption.
      public void doValidate(FieldID key, Object value) throws RTFormatException {
          try {
              int i= Integer.parseInt(""+value); //$NON-NLS-1$
              if (i <= 0) {
                  throw new RTFormatException(SCResource.getFString("ConnectionEditor.must_be_greater", //$NON-NLS-1$
                          "{0} must be greater than 0", key.getCaption())); //$NON-NLS-1$
              }
          } catch (NumberFormatException e) {
              // A non-numeric value reports the same message as a non-positive one, so the user
              // sees a single rule for both.
              throw new RTFormatException(SCResource.getFString("ConnectionEditor.must_be_greater", "{0} must be greater than 0", key.getCaption())); //$NON-NLS-1$ //$NON-NLS-2$
          }
      }
  };

  /**
   * Shared mapper between a BaseZvmNetworkConnection and the five editable fields; editConnection
   * uses it both to fill the model and to read the result.
   */
  public static final ConnectionMapper CONNECTION_MAPPER= new ConnectionMapper();

  // A rule to check that IP Range is compatible with the Netmask size:
  // minCompatibleMask <= Netmask:
  public static final IRule NETMASK_RULE= new IRule() {
      /**
       * Check if the field is currently valid (that is, its value in the Map data
       * passes the constraints specified for that field).
       */
      boolean fieldValid(Map data, FieldID key) {
          // No constraints means the field counts as valid; otherwise any RuntimeException thrown
          // by validate marks it invalid, so isKept only compares values that already parse.
          IConstraints ctrls= key.getConstraints();
          if (ctrls == null) {
              return true; // since no constraints to be validated against,
              // we assume the field is OK
          }
          // The value may be null; the field's constraints decide whether that is acceptable.
          Object value= data.get(key);

          try {
              ctrls.validate(key, value);
              return true; // no exception
          } catch (RuntimeException e) {
              return false;
          }
      }

      /**
       * Check range compatibility: {@inheritDoc}
       */
      public String isKept(Map data) {
          // First, ensure that the fields are validated:
          if (fieldValid(data, ConnectionMapper.F_NETMASK) && fieldValid(data, ConnectionMapper.F_IP_RANGE)) { // OK, at
                                                                        // least,
                                                                        // the
                                                                        // Netmask
                                                                        // and
                                                                        // range are
                                                                        // OK...
              String netMask= (String) data.get(ConnectionMapper.F_NETMASK);
              // Example: if the mask parses to 0xFFFFFF00, the complement computed below is 255.
              int netMaskInt= IpAddrUtil.getIpAddr(netMask);
              // The range is read through its string form, which fieldValid has already confirmed
              // parses as a positive integer.
              int size= Integer.valueOf("" + data.get(ConnectionMapper.F_IP_RANGE)).intValue(); //$NON-NLS-1$

              // The bitwise complement of the mask is compared with the range size; for a mask of
              // 0 it is -1, so any positive range then fails.
              int subnetSize= ~netMaskInt;
              // With the 0xFFFFFF00 example, a range of 300 fails with "255 < 300" while a range
              // of 255 passes.
              if (subnetSize < size) { // we have a mismatch!
                  return SCResource.getFString("ConnectionEditor.ip_range_is", //$NON-NLS-1$
                          "The IP Address range is incompatible with Netmask: {0} < {1}", //$NON-NLS-1$
                          "" + subnetSize, //$NON-NLS-1$
                          size + "");  //$NON-NLS-1$
              }
          }

          // Also reached when either field is invalid; the rule then defers to the per-field
          // constraints rather than reporting a second error.
          return null; // otherwise, it's OK
      }
  };

  /**
   * Creates a ConnectionEditor
   * 
   * @param scTaskFrame
   *          The task frame used for help setup
   * @param parent
   *          The frame this editor has been invoked on
   * @param reservedModel
   *          The model holding values being edited (values are modified via this
   *          model)
   * @param detailsModel
   *          The model mapping various subfields of the connection being edited.
   * @param hwInfo
   *          the information about hardware being represented
   * @param initiallyValid
   *          determines if the entity being edited is initially valid
   */ 
  public ConnectionEditor(SCTaskFrame scTaskFrame, Frame parent, IPRangeModel reservedModel, BasicModel detailsModel,
          String[][] hwInfo, boolean initiallyValid) {
    // The dialog is non-modal; editConnection waits for it with GUIUtils.blockUntilWindowHides
    // instead.
    super(parent, SCResource.getString("ConnectionEditor.connection_properties", "Connection Properties"), false); //$NON-NLS-1$ //$NON-NLS-2$
    // NOTE: this dialog is non-modal
        
    this.reservedModel= reservedModel;
    // Must be assigned before MainPanel is built, because createReadWritePanel and
    // getInvalidMandatoryFieldNames read this field.
    this.detailsModel= detailsModel;
    // Kept for editReservedIP's help setup.
    this.scTaskFrame = scTaskFrame;
    
    // Besides building the content, MainPanel sets scPane, helpButton and the static
    // okCancelHelpButtons, so it must run before the enabler below and before editConnection uses
    // those fields.
    JPanel mainPanel= new MainPanel(this, this, reservedModel, detailsModel, hwInfo);
    // The whole panel scrolls, so a small screen still reaches the OK/Cancel buttons.
    getContentPane().add(new JScrollPane(mainPanel));
  
    // Hands the button panel, the OK index ST_OK (0, the OK action's position) and the initial
    // validity, taken from the connection's isInited(), to the model's validity tracker.
    detailsModel.getValidityTracker().addDefaultEnabler(getContentPane(), okCancelHelpButtons, ST_OK, initiallyValid,
            SCResource.getString("ConnectionEditor.Editing_network_connection", "Editing network connection")); //$NON-NLS-1$ //$NON-NLS-2$
    // Sizes the dialog from the preferred sizes, including the scroll-pane size set by
    // updateAppearance.
    pack();
    
    // Centring comes after pack() because the dialog size is only known then.
    GUIUtils.centerOnScreen(this);
  } 
  
  /**
   * Use this to tell the ConnectionEditor how many rows
   * are there in the table
   * 
   * @param rows The number of rows in the table.
   */
  final void setRowNumber(int rows) {
      // Only stores the count; the table's scroll pane is resized from it when updateAppearance
      // next runs (at construction and on updateUI).
      rowsInTable= rows;
  }
  
  //
  // Validation:
  // 
  protected String getInvalidMandatoryFieldNames() {
      // Walks ConnectionMapper.FIELDS in order and quotes the caption of each field that fails
      // validation or is still null.
      StringBuffer sb= new StringBuffer();
      FieldID[] fields= ConnectionMapper.FIELDS;
      for (int i= 0; i < fields.length; i++) {
          // Example: empty base IP and gateway give "'Base IP Address' 'Default Gateway' " with a
          // trailing space.
          if (!detailsModel.fieldValid(fields[i]) || detailsModel.getValue(fields[i]) == null) {
              sb.append('\'');
              sb.append(fields[i].getCaption());
              sb.append("' "); //$NON-NLS-1$
          }
      }

      // Null means every field is present and valid; the OK action requires exactly that.
      return sb.length() == 0 ? null : sb.toString();
  }
        
  
  //
  // Editing
  //
  /**
   * Creates a panel with Hardware properties
   * 
   * @param items
   * @return A panel with hardware information as
   * represented by String items.
   */
  private JPanel createReadOnlyPanel(String[][] items) {
      // Expects at least one row, since the column count is read from items[0].
      JPanel internalPanel= new JPanel();
      // One grid cell per string; the rows from getReadOnlyItems have three entries (caption,
      // value, empty string), so an OSA card gives a 4x3 grid with 10-pixel gaps.
      internalPanel.setLayout(new GridLayout(items.length, items[0].length, 10, 10)); // padding
      String firstColumnText= null;
      for (int i= 0; i < items.length; i++) {
          JLabel firstColumnLabel= new JLabel();
          for (int j= 0; j < items[i].length; j++) {
              // Only the first column gets the ": " suffix and right alignment, so the captions
              // line up against their values.
              JLabel label= j == 0 ? new JLabel(items[i][j] + ": ", SwingConstants.RIGHT) : new JLabel(items[i][j]); //$NON-NLS-1$
              if (j == 0) {
                  firstColumnLabel= label;
                  firstColumnText= items[i][j];
              }
              internalPanel.add(label);
              // Runs for every cell, pairing each value with its row caption for accessibility;
              // firstColumnText keeps the caption without the ": " suffix.
              GUIUtils.accessibilityAssociation(firstColumnLabel, label, firstColumnText);
                  
          }
      }
      
      // Stacks a titled separator above the grid; the grid uses NONE fill so it keeps its natural
      // width.
      JPanel returnPanel= new JPanel(new GridBagLayout()); 
      GridBagConstraints gbc= new GridBagConstraints();
      gbc.fill= GridBagConstraints.HORIZONTAL;
      gbc.gridx= 0;
      gbc.gridy= 0;
      gbc.weightx= 1.0;
      gbc.weighty= 0.0;
      returnPanel.add(new VSDTitledSeparator(SCResource.getString("ConnectionEditor.hardware_information", "z/VM Information ")), gbc); //$NON-NLS-1$ //$NON-NLS-2$
      gbc.gridy= 1;
      gbc.insets= new Insets(10,0,0,0); //padding
      gbc.fill= GridBagConstraints.NONE;
      gbc.anchor= GridBagConstraints.WEST;
      returnPanel.add(internalPanel, gbc);
      
      return returnPanel;
  }
  
  /**
   * Picks the rows by connection type: OSA card 4 rows, VSWITCH 4 rows with frame size or 3
   * without, non-QDIO guest LAN 5 rows, QDIO guest LAN 4 rows; any other type gives an empty
   * array.
   */
  public static String[][] getReadOnlyItems(BaseZvmNetworkConnection connection) {
      // CHPID and device numbers are shown with Integer.toHexString, lowercase without prefix, so
      // 26 is displayed as "1a".
      if(connection instanceof OSACard) {
          OSACard card= (OSACard) connection;
          return new String[][] { 
              {SCResource.getString("ConnectionEditor.type", "Type"), SCResource.getString("ConnectionEditor.osa_card", "OSA"),""}, //$NON-NLS-1$ //$NON-NLS-2$ 
              {SCResource.getString("ConnectionEditor.chpid", "CHPID"), Integer.toHexString(card.getChpid()),""}, //$NON-NLS-1$ //$NON-NLS-2$
              {SCResource.getString("ConnectionEditor.base_real_device", "Base real device"), Integer.toHexString(card.getBaseRdev()),""}, //$NON-NLS-1$ //$NON-NLS-2$
              {SCResource.getString("ConnectionEditor.maximal_real_device", "Maximal real device"), Integer.toHexString(card.getMaxRdev()),""}}; //$NON-NLS-1$ //$NON-NLS-2$
      } 
      // A GLan is either a VSWITCH or a guest LAN; both branches return.
      if(connection instanceof GLan) {
              GLan card= (GLan) connection;
              if(card.isVswitch()) {
                  // The frame-size row appears only when the size is positive.
                  if ((card.getMFS())>0) {
                      return new String[][] { 
                              {SCResource.getString("ConnectionEditor.type", "Type"), SCResource.getString("ConnectionEditor.vswitch", "VSWITCH"),""}, //$NON-NLS-1$ //$NON-NLS-2$
                              {SCResource.getString("ConnectionEditor.vswitch_name", "VSWITCH name"), card.getLanName(),""}, //$NON-NLS-1$ //$NON-NLS-2$
                              {SCResource.getString("ConnectionEditor.maximal_frame_size", "Maximal Frame Size"), String.valueOf(card.getMFS()),""}, //$NON-NLS-1$ //$NON-NLS-2$
                              {SCResource.getString("ConnectionEditor.osa_real_devices", "OSA real devices"), card.getOsaRealDevices()!=null?String.valueOf(card.getOsaRealDevices()):"",""}}; //$NON-NLS-1$ //$NON-NLS-2$
                  } else  {
                      return new String[][] { 
                              {SCResource.getString("ConnectionEditor.type", "Type"), SCResource.getString("ConnectionEditor.vswitch", "VSWITCH"),""}, //$NON-NLS-1$ //$NON-NLS-2$
                              {SCResource.getString("ConnectionEditor.vswitch_name", "VSWITCH name"), card.getLanName(),""}, //$NON-NLS-1$ //$NON-NLS-2$
                              {SCResource.getString("ConnectionEditor.osa_real_devices", "OSA real devices"), card.getOsaRealDevices()!=null?String.valueOf(card.getOsaRealDevices()):"",""}}; //$NON-NLS-1$ //$NON-NLS-2$
                  }
              } else {
                  // Only non-QDIO guest LANs get the Maximal Frame Size row; QDIO ones omit it.
                  return !card.isQDIO() ?
                          new String[][] { 
                          {SCResource.getString("ConnectionEditor.type", "Type"), SCResource.getString("ConnectionEditor.guest_lan", "GUEST LAN"),""}, //$NON-NLS-1$ //$NON-NLS-2$
                          {SCResource.getString("GLANModel.Type", "IO Protocol"), card.getLanProtocol(),""}, //$NON-NLS-1$ //$NON-NLS-2$
                          {SCResource.getString("ConnectionEditor.lan_name", "LAN Name"), card.getLanName(),""}, //$NON-NLS-1$ //$NON-NLS-2$
                          {SCResource.getString("ConnectionEditor.lan_owner", "LAN Owner"), card.getLanOwner(),""}, //$NON-NLS-1$ //$NON-NLS-2$
                          {SCResource.getString("ConnectionEditor.maximal_frame_size", "Maximal Frame Size"), String.valueOf(card.getMFS()),""}}  //$NON-NLS-1$ //$NON-NLS-2$
                          :
                          new String[][] { 
                          {SCResource.getString("ConnectionEditor.type", "Type"), SCResource.getString("ConnectionEditor.guest_lan", "GUEST LAN"),""}, //$NON-NLS-1$ //$NON-NLS-2$
                          {SCResource.getString("GLANModel.Type", "IO Protocol"), card.getLanProtocol(),""}, //$NON-NLS-1$ //$NON-NLS-2$
                          {SCResource.getString("ConnectionEditor.lan_name", "LAN Name"), card.getLanName(),""}, //$NON-NLS-1$ //$NON-NLS-2$
                          {SCResource.getString("ConnectionEditor.lan_owner", "LAN Owner"), card.getLanOwner(),""}}; //$NON-NLS-1$ //$NON-NLS-2$
              }
      }
      
      // Reached for any type other than OSACard or GLan; createReadOnlyPanel needs at least one
      // row.
      return new String[0][0];
  }
  
  /**
   * Creates the editor with basic values
   * 
   * @return the panel with the networking definitions
   */  
  private JPanel createReadWritePanel() {
      
      // Panel holding IP range and MTU, and base IP, netmask and default gateway:
      JPanel internalPanel= new JPanel(new GridBagLayout());

      // Base IP, netmask and gateway go in the right column; range and MTU in the left one.
      JPanel right= Editors.createGridEditor(new FieldID[] { ConnectionMapper.F_BASE_IP,
          ConnectionMapper.F_NETMASK, ConnectionMapper.F_GATEWAY }, detailsModel);

      JPanel left= Editors.createGridEditor(new FieldID[] { ConnectionMapper.F_IP_RANGE, ConnectionMapper.F_MTU },
              detailsModel);
      
      GridBagConstraints gbc= new GridBagConstraints();
      gbc.insets= new Insets(10, 0, 0, 0);
      // With gridx RELATIVE and gridy 0, the left and right editors sit side by side in one row.
      gbc.gridx= GridBagConstraints.RELATIVE; // each next component goes to the right
      gbc.gridy= 0;
      gbc.anchor= GridBagConstraints.NORTHWEST;
      internalPanel.add(left, gbc);
      
      // Only the right column gets horizontal fill and weight, so it takes the extra width.
      gbc.insets= new Insets(10, 10, 0, 15); //padding
      gbc.fill= GridBagConstraints.HORIZONTAL;
      gbc.weightx= 1.0;
      internalPanel.add(right, gbc);
      
      JPanel returnPanel= new JPanel(new GridBagLayout());
            
      gbc.fill= GridBagConstraints.HORIZONTAL;
      gbc.gridx= 0;
      // The same constraints object is reused; RELATIVE gridy stacks the separator and the editors
      // vertically.
      gbc.gridy= GridBagConstraints.RELATIVE;
      gbc.weightx= 1.0;
      gbc.weighty= 0.0;
      gbc.anchor= GridBagConstraints.NORTHWEST;
      gbc.insets= new Insets(20,0,0,0);
      returnPanel.add(new VSDTitledSeparator(SCResource.getString("ConnectionEditor.networking_details", "Linux Networking Definitions ")), gbc); //$NON-NLS-1$ //$NON-NLS-2$
      // Reset so the editors sit directly below the separator at their natural size.
      gbc.insets= new Insets(0,0,0,0);
      gbc.fill= GridBagConstraints.NONE;
      
      returnPanel.add(internalPanel, gbc);
      return returnPanel;      
  }

  /**
   * Shows an error message dialog via SCMessageResource.showMessageDialog.
   * 
   * @param messageNumber
   */
  protected void showError(String messageNumber) {
      // Convenience form for messages without fill-ins.
      showError(messageNumber, null);
  }
  
  /**
   * Shows an error message dialog via SCMessageResource.showMessageDialog.
   * 
   * @param messageNumber
   * @param fillIns
   */
  protected void showError(String messageNumber, Object [] fillIns) {
      // The message number selects a text from SCMessageResource, and fillIns supplies its
      // substitution values.
      SCMessageResource.showMessageDialog(messageNumber, fillIns, JOptionPane.ERROR_MESSAGE);
  }
  
  /**
   * The method to be used to edit the existing device properties.
   * 
   * @param networkConnection the connection to edit, updated in place
   * @return <code>true</code> if the editing has been confirmed,
   * <code>false</code> if it has been canceled
   */
  public static boolean editConnection(SCTaskFrame taskFrame, TWGTaskFrame parent, BaseZvmNetworkConnection networkConnection) {
      PrintLog.debug("ConnectionEditor.editConnection invoked on thread " + Thread.currentThread().getName()); //$NON-NLS-1$
      
      // A fresh IPRange is built from the current base and size, so table edits do not touch the
      // connection until OK.
      IPRange occupiedIPs= new IPRange(networkConnection.getIpBase(), networkConnection.getIpRange());
      
      
      IPRange oldOccupiedIPs= networkConnection.getOccupiedIPs();
      if (oldOccupiedIPs != null && oldOccupiedIPs.getReserved() != null) {
          // new Vector copies the list, so adding or removing rows leaves the connection's own
          // list alone; the ReservedIP objects themselves are still shared.
          occupiedIPs.setReserved(new Vector(oldOccupiedIPs.getReserved()));
      }
      
      IPRangeModel reservedModel= new IPRangeModel(occupiedIPs);
      BasicModel networkModel= new BasicModel(CONNECTION_MAPPER.toMap(networkConnection));
      // Adds the range-versus-netmask check alongside the per-field constraints.
      networkModel.addRule(NETMASK_RULE);
        
      // Set help for the connection properties:
      ConnectionEditor editor= new ConnectionEditor(taskFrame, parent, reservedModel, networkModel, 
              getReadOnlyItems(networkConnection), networkConnection.isInited());
      // A null task frame skips both the help binding here and its removal later.
      if(taskFrame!=null) {
          taskFrame.addHelp(editor.rootPane, "ConnectionProperties");
          taskFrame.addHelp(editor.helpButton, "ConnectionProperties");
      }
       
      PrintLog.debug("ConnectionEditor.editConnection just before editor.show() " + //$NON-NLS-1$
              "and blockUntilPressed(0) on " + Thread.currentThread().getName()); //$NON-NLS-1$
      
      // Index 2 is the Help action in the OK/Cancel/Help panel.
      okCancelHelpButtons.ignoreButton(2);
      
      editor.show();      
      // The dialog is non-modal, so this call waits until OK or Cancel disposes it before the
      // result is read.
      GUIUtils.blockUntilWindowHides(editor, 0);
      
      // free scDataModel
      if(taskFrame!=null) {
          // Releases the frozen state of the data model and of the parent frame once editing is
          // over.
          SCDataModel theSCDataModel = taskFrame.getSrvcpxPanelTask().getSCDataModel();
          theSCDataModel.unfreezeFrame();
          theSCDataModel.unfreezeFrame(parent);
      }
      
      SCUtils.sleep(500);
      
      PrintLog.printStackTrace("ConnectionEditor.editConnection just after editor.show() and " + //$NON-NLS-1$
              "blockUntilPressed(0) on thread " + Thread.currentThread().getName()); //$NON-NLS-1$

      //
      // Remove bindings for F1
      //
      if(taskFrame!=null) {
          // Undoes both help bindings added before show(), under the same null check.
          taskFrame.removeHelp(editor.rootPane);
          taskFrame.removeHelp(editor.helpButton);
      }
      
      // Only the OK path sets ST_OK; Cancel leaves -1, so nothing is written back.
      if (editor.getExitStatus() == ST_OK) {
          PrintLog.debug("ConnectionEditor.editConnection exit status is OK"); //$NON-NLS-1$
          // toObject returns an OSACard used only as a holder; only the five values below are
          // copied, so the connection keeps its own type and hardware fields.
          BaseZvmNetworkConnection result= (BaseZvmNetworkConnection) CONNECTION_MAPPER.toObject(networkModel.getMap());
          networkConnection.setDefaultGateway(result.getDefaultGateway());
          networkConnection.setIpBase(result.getIpBase());
          networkConnection.setMtu(result.getMtu());
          networkConnection.setNetMask(result.getNetMask());
          networkConnection.setIpRange(result.getIpRange());
          IPRange range = reservedModel.getData();
          // The edited range is stored only if it is initialised and is not already the object the
          // connection holds.
          if(range!=null && range.isInited() && range!=networkConnection.getOccupiedIPs()) {
              networkConnection.setOccupiedIPs(range);
          }
          
          return true;
      }
      else {
          PrintLog.debug("ConnectionEditor.editConnection exit status is NOT OK"); //$NON-NLS-1$
          return false;
      }

  } //editConnection
  
  private int getExitStatus() {
      return exitStatus;
  }

  /**
   * The method for editing reserved IPs. 
   * 
   * @param reserved
   * @return The edited copy, or null if the editing/creation has been canceled
   */  
  public IPRange.ReservedIP editReservedIP(IPRange.ReservedIP reserved) {
      BasicModel detailsModel= new BasicModel(RIPMAPPER.toMap(reserved));
      FieldID[] fieldIDs= RIPMapper.FIELDS;
      // The help key "OccupiedIpProperties" is bound for the duration of the row editor.
      MinidisksPanel.SCHelpSetup helpSetup= new MinidisksPanel.SCHelpSetup(scTaskFrame, "OccupiedIpProperties");
            
      // Returns the edited copy or null on cancel; the Add and Edit actions reopen it with the
      // rejected value until it is accepted or cancelled.
      return (IPRange.ReservedIP) Editors.editMappedObject(RIPMAPPER, reserved, 
              "ConnectionEditor.occupied_ip", helpSetup, this);
  }
  
  /**
   * Check if we need to update listeners monitoring IP range and IP Base.
   * All those listeners are expected to set [0] to be <code>true</code>
   * 
   * @param updated
   * @return <code>false</code> only if the IP range/IP Base are currently invalid,
   * and listeners are to be updated yet.        
   */
  final boolean checkUpdated(boolean[] updated) {
      // Locks the same array the change listener writes, so a concurrent field change cannot be
      // lost between the test and the reset.
      synchronized (updated) {
          if (updated[0]) {
              // While range or base IP is invalid or empty, the flag stays set and false is
              // returned, so the next call retries; example: a range of "0" fails POSITIVE and Add
              // shows DNZZSC107E.
              if (!detailsModel.fieldValid(ConnectionMapper.F_IP_RANGE) || !detailsModel.fieldValid(ConnectionMapper.F_BASE_IP)
                      || detailsModel.getStringValue(ConnectionMapper.F_BASE_IP) == null) {
                  return false;
              } else {
                  // Rebuilds the table's range from the edited size and base IP, then clears the
                  // flag so this happens once per change.
                  reservedModel.updateRange(detailsModel.getIntValue(ConnectionMapper.F_IP_RANGE), detailsModel
                          .getStringValue(ConnectionMapper.F_BASE_IP));
                  updated[0]= false;
              }
          }
          return true;
      }
  }
  
  public static void main(String[] args) {
  }
  
  /**
   * Class caches filled on first use by the FieldID initialisers below, so each class is looked up
   * only once.
   */
  static Class twgIpAddressClass;
  static Class stringClass;
  static Class integerClass;  
  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, an Error, so static initialisers can
   * call it without a checked exception.
   */
  static Class loadClass(String className) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
      }
  }
  
  /**
   * Maps network connections to the editable fields.
   * 
   */
  static final class ConnectionMapper implements IObjectMapper {

      /**
       * Each FieldID gets a value class, a caption and, for most fields, the constraints applied
       * by the model.
       */
      static final FieldID F_BASE_IP=
              new FieldID(twgIpAddressClass == null ? 
                  (twgIpAddressClass= loadClass("com.tivoli.twg.netipc.TWGIPAddress")) : //$NON-NLS-1$
                  twgIpAddressClass, 
                      SCResource.getString("AbstractConnectionsTableModel.base_ip_address", "Base IP Address"), 
                      IP_CONSTRAINTS); //$NON-NLS-1$ //$NON-NLS-2$
      /**
       * Range and MTU share POSITIVE, so both must parse as integers greater than 0.
       */
      static final FieldID F_IP_RANGE= 
              new FieldID(integerClass == null ? 
                      (integerClass= loadClass("java.lang.Integer")): //$NON-NLS-1$
                      integerClass, 
                          SCResource.getString("AbstractConnectionsTableModel.ip_address_range", "IP Address Range"),
                          POSITIVE, 5); //$NON-NLS-1$ //$NON-NLS-2$
      static final FieldID F_MTU= 
              new FieldID(integerClass == null ? 
                      (integerClass= loadClass("java.lang.Integer")): 
                      integerClass, 
                          SCResource.getString("AbstractConnectionsTableModel.mtu", "MTU"), 
                          POSITIVE, 5); //$NON-NLS-1$
      static final FieldID F_NETMASK= 
              new FieldID(twgIpAddressClass == null ? 
                      (twgIpAddressClass= loadClass("com.tivoli.twg.netipc.TWGIPAddress")): //$NON-NLS-1$
                      twgIpAddressClass, 
                      SCResource.getString("ConnectionEditor.netmask", "Netmask"), 
                      NETMASK_CONSTRAINTS); //$NON-NLS-1$
      static final FieldID F_GATEWAY= 
              new FieldID(twgIpAddressClass == null ? 
                      (twgIpAddressClass= loadClass("com.tivoli.twg.netipc.TWGIPAddress")): //$NON-NLS-1$
                      twgIpAddressClass, 
                      SCResource.getString("ConnectionEditor.default_gateway", "Default Gateway"), 
                      IP_CONSTRAINTS); //$NON-NLS-1$

      /**
       * This order fixes the order of captions in the missing-field message.
       */
      static final FieldID [] FIELDS= { F_BASE_IP, F_IP_RANGE, F_MTU, F_NETMASK, F_GATEWAY };

      /**
       * The OK action accepts only when every field is non-null and valid, which keeps the string
       * conversions and parseInt calls below from seeing null.
       */
      public Object toObject(Map map) {
          OSACard card= null;
          try {
              card= new OSACard(10, 100, 105);
          } catch (FormatException e) {
              e.printStackTrace();
              return null;
          }
          card.setIpBase(""+map.get(F_BASE_IP)); //$NON-NLS-1$
          card.setDefaultGateway(""+map.get(F_GATEWAY)); //$NON-NLS-1$
          card.setIpRange(Integer.parseInt(""+map.get(F_IP_RANGE))); //$NON-NLS-1$
          card.setMtu(Integer.parseInt(""+map.get(F_MTU))); //$NON-NLS-1$
          card.setNetMask(""+map.get(F_NETMASK)); //$NON-NLS-1$
          return card;
      }

      /**
       * A -1 range or MTU becomes null, so the field appears empty and is reported as missing on
       * OK; example: a connection with MTU -1 opens with a blank MTU field.
       */
      public Map toMap(Object object) {
          BaseZvmNetworkConnection con= (BaseZvmNetworkConnection) object;
          return SCUtils.arrToMap(new Object[] { F_BASE_IP, con.getIpBase(), 
                  F_IP_RANGE, con.getIpRange()==-1 ? null : new Integer(con.getIpRange()), 
                  F_MTU, con.getMtu()==-1 ? null : new Integer(con.getMtu()),
                  F_NETMASK, con.getNetMask(), 
                  F_GATEWAY, con.getDefaultGateway() }); 
      }

      public FieldID[] getFields() {
          return FIELDS;
      }

  } // class ConnectionMapper
  
  /**
   * The mapper for row editing.
   */
  static final class RIPMapper implements IObjectMapper {

      /**
       * The occupied IP uses the same address check as base IP and gateway; guest and interface
       * have no constraints and are always valid.
       */
      static final FieldID F_IP= 
              new FieldID(twgIpAddressClass == null ? 
                      (twgIpAddressClass= loadClass("com.tivoli.twg.netipc.TWGIPAddress")): //$NON-NLS-1$
                      twgIpAddressClass, 
                  SCResource.getString("ConnectionEditor.occupied_ip","Occupied IP Address"), //$NON-NLS-1$ //$NON-NLS-2$
                  IP_CONSTRAINTS);
      
      static final FieldID F_GUEST= 
              new FieldID(stringClass == null ? 
                      (stringClass= loadClass("java.lang.String")): //$NON-NLS-1$
                      stringClass, 
                  SCResource.getString("ConnectionEditor.guest", "Guest")); //$NON-NLS-1$ //$NON-NLS-2$
      
      static final FieldID F_INTERFACE= 
              new FieldID(stringClass == null ? 
                      (stringClass= loadClass("java.lang.String")): //$NON-NLS-1$
                      stringClass, 
                  SCResource.getString("ConnectionEditor.interface", "Interface")); //$NON-NLS-1$ //$NON-NLS-2$
      
      static final FieldID [] FIELDS= { F_IP, F_GUEST, F_INTERFACE };

      /**
       * Null fields stay null; anything else is stored as its string form.
       */
      public Object toObject(Map map) {
        return new IPRange.ReservedIP(
                map.get(F_IP)==null ? null : ""+map.get(F_IP), //$NON-NLS-1$ 
                map.get(F_GUEST)==null ? null : ""+map.get(F_GUEST), //$NON-NLS-1$ 
                map.get(F_INTERFACE)==null ? null : ""+map.get(F_INTERFACE)); //$NON-NLS-1$
      }

      public Map toMap(Object object) {
          IPRange.ReservedIP ip= (IPRange.ReservedIP) object;
          // A null row is replaced by an all-null ReservedIP, so the editor opens with empty
          // fields.
          if(ip==null) {
              ip= new IPRange.ReservedIP(null, null, null);
          }
          return SCUtils.arrToMap(new Object[] { F_IP, ip.getIp(), F_GUEST, ip.getGuestName(), F_INTERFACE, ip.getIfName() }); 
      }

      public FieldID[] getFields() {
          return FIELDS;
      }

  } // class RIPMapper

    /**
     * The helper class, representing the main panel of this editor.
     * 
     */
    
    static class MainPanel extends JPanel {
      
        /**
         * Null until the super constructor has returned; updateAppearance checks for that.
         */
        private JTable theTable;
        final ConnectionEditor editor;
        
        /**
         * Creates a MainPanel
         * 
         * @param editor
         * @param conEditor
         * @param reservedModel
         * @param detailsModel
         * @param hwInfo
         */
        public MainPanel(final ConnectionEditor editor, final ConnectionEditor conEditor, final IPRangeModel reservedModel, final BasicModel detailsModel, String [][] hwInfo) {
          
            // JPanel's constructor calls updateUI(), which this class overrides, so
            // updateAppearance runs once here before theTable and editor are set.
            super(new GridBagLayout());
            this.editor= editor;
                        
            JPanel upperMainPanel= new JPanel(new GridBagLayout());           
            upperMainPanel.setBorder(BorderFactory.createEmptyBorder(15, 15, 0, 15)); //padding
                        
            // The table reads and displays reservedModel directly, so changes to the model show up
            // in the table.
            theTable= new JTable(reservedModel);
            // Set on the editor before updateAppearance and addPopupMenu use it.
            editor.scPane= new JScrollPane(theTable);
                                               
            // Seeds the row count used for the initial scroll-pane height.
            editor.setRowNumber(reservedModel.getRowCount());
            
            // A one-element array lets the listener and the actions share a mutable flag; it also
            // serves as the lock in checkUpdated.
            final boolean [] updated= new boolean[] { false };
            // Only raises the flag; the range is rebuilt later by checkUpdated, so intermediate
            // invalid typing never reaches the table model.
            IChangeListener updater= new IChangeListener() {
                public synchronized void onChange(FieldID key, Object oldValue, Object newValue) {
                    synchronized (updated) {
                        updated[0]= true;
                    }
                }      
            };
            
            // Only range and base IP affect the occupied-IP range, so only they are watched.
            detailsModel.addListener(ConnectionMapper.F_IP_RANGE, updater);
            detailsModel.addListener(ConnectionMapper.F_BASE_IP, updater);
            
            // Column 0 is centred through its own renderer.
            TableColumn column= theTable.getColumnModel().getColumn(0);
            DefaultTableCellRenderer cr= new DefaultTableCellRenderer();
            cr.setHorizontalAlignment(SwingConstants.CENTER);
            column.setCellRenderer(cr);
            
            final JTable myTable= theTable;
            Action [] acts= { 
                    new GUIUtils.ThreadedMnemonicAction(SCResource.getString("ConnectionEditor.add", "Add...")) { //$NON-NLS-1$ //$NON-NLS-2$
                        public void onAnotherThreadActionPerformed(ActionEvent e) {
                            IPRange.ReservedIP ip;
                            // Syncs the range first; an invalid range or base IP, or an
                            // uninitialised IPRange, stops with DNZZSC107E.
                            if (!editor.checkUpdated(updated) || !reservedModel.getData().isInited()) {
                              editor.showError("DNZZSC107E"); //$NON-NLS-1$
                              return;
                            }
                            // A null next free address stops with DNZZSC108E before any editor
                            // opens.
                            String nextFreeIP= reservedModel.getData().nextFreeIP();
                            if(nextFreeIP==null) {
                                editor.showError("DNZZSC108E"); //$NON-NLS-1$
                                return;
                            }
                            // The row editor opens pre-filled with the free address; null means
                            // the user cancelled.
                            ip= editor.editReservedIP(new IPRange.ReservedIP(nextFreeIP, null, null));

                            // On IPRangeException, DNZZSC109E is shown and the editor reopens with
                            // the user's entry; the loop ends on success or cancel.
                            while (ip != null) {
                                try {
                                    reservedModel.addReserved(ip);
                                    int rowCount= reservedModel.getRowCount();
                                    conEditor.setRowNumber(rowCount);
                                    // Selects the last row and updates the stored row count.
                                    myTable.getSelectionModel().setSelectionInterval(rowCount - 1, rowCount - 1);
                                    break;
                                } catch (IPRangeException e1) {
                                    // The first fill-in is the suggested free address, not the
                                    // edited one.
                                    editor.showError("DNZZSC109E", new Object [] { nextFreeIP, e1.getMessage() }); //$NON-NLS-1$
                                    ip= editor.editReservedIP(ip);
                                }
                            } //while
                        }
                    },
                    new GUIUtils.ThreadedMnemonicAction(SCResource.getString("ConnectionEditor.edit", "Edit...")) { //$NON-NLS-1$ //$NON-NLS-2$
                        public void onAnotherThreadActionPerformed(ActionEvent e) {
                            IPRange.ReservedIP ip, origIp;
                            // No selection does nothing; more than one row selected shows
                            // DNZZSC110E.
                            if (myTable.getSelectedRowCount() < 1) {
                                return;
                            }
                            
                            if (myTable.getSelectedRowCount() != 1) {
                                editor.showError("DNZZSC110E"); //$NON-NLS-1$
                                return;
                            }
                            // The selected row's object is kept so replaceIp can find and swap it.
                            origIp= reservedModel.getReservedIP(myTable.getSelectedRow());
                            ip= editor.editReservedIP(origIp);
                            while(ip!=null) {
                                try {
                                    // A rejected replacement shows DNZZSC109E and reopens the
                                    // editor with the user's entry; cancel leaves the original row
                                    // unchanged.
                                    reservedModel.replaceIp(origIp, ip);
                                    break;
                                } catch (IPRangeException e1) {
                                    editor.showError("DNZZSC109E", new Object [] { origIp, e1.getMessage() }); //$NON-NLS-1$
                                    ip= editor.editReservedIP(ip);
                                }
                            }
                        }   
                    },
                    new GUIUtils.MnemonicAction(SCResource.getString("ConnectionEditor.remove", "Remove")) { //$NON-NLS-1$ //$NON-NLS-2$
                        public void actionPerformed(ActionEvent e) {
                            // Removes every selected row, then clears the selection and refreshes
                            // the stored row count.
                            reservedModel.removeReservedIPs(myTable.getSelectedRows());
                            myTable.clearSelection();
                            conEditor.setRowNumber(reservedModel.getRowCount());
                        }
                    } };
                        
            ButtonsPanel actPanel= new ButtonsPanel(acts, true, true, true);
            // Indexes 1 and 2 are Edit and Remove; they are tied to the table's selection model.
            actPanel.addEnabler(new int[] {1},
                    new int [] { 1, 2 }, 
                    theTable.getSelectionModel(), theTable);
            // Adds the action panel's popup menu to the table and its scroll pane.
            actPanel.addPopupMenu(theTable, editor.scPane, 1);    
           
            GridBagConstraints gbc= new GridBagConstraints();
            gbc.gridx= 0;
            // RELATIVE gridy puts each added component on a new row of upperMainPanel.
            gbc.gridy= GridBagConstraints.RELATIVE; // to be in the new line
            gbc.anchor= GridBagConstraints.NORTHWEST;
            gbc.insets= new Insets(0,0,0,0);
            gbc.fill= GridBagConstraints.HORIZONTAL;
            gbc.weightx= 1.0;
            gbc.weighty= 0.0;
            
            // Add read-only and read-write panels:
            upperMainPanel.add(editor.createReadOnlyPanel(hwInfo), gbc);
            // Reads editor.detailsModel, which the ConnectionEditor constructor assigns before
            // creating this panel.
            upperMainPanel.add(editor.createReadWritePanel(), gbc);
            
            // Add occupied IPs list:            
            gbc.insets= new Insets(10, 0, 0, 0); //padding
            JLabel occupiedLabel = new JLabel(SCResource.getString("ConnectionEditor.occupied_ips", "Occupied IP Addresses"));
            upperMainPanel.add(occupiedLabel, gbc); //$NON-NLS-1$
            // Links the label to the table for accessibility.
            GUIUtils.accessibilityAssociation(occupiedLabel, theTable, occupiedLabel.getText());
            JPanel ipsPanel= new JPanel(new GridBagLayout());
            // The table fills and stretches in both directions; the action buttons keep their size
            // to its right.
            ipsPanel.add(editor.scPane, new GridBagConstraints(
                    0,0,1,1,
                    1.0, 1.0,
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.BOTH,
                    new Insets(0,0,0,0),
                    0, 0));
            ipsPanel.add(actPanel, new GridBagConstraints(
                    1,0,1,1,
                    0.0, 0.0,
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE,
                    new Insets(0,10,0,0), //padding
                    0, 0));            
            gbc.fill= GridBagConstraints.BOTH;
            gbc.insets= new Insets(0,0,10,0); // padding
            gbc.weighty= 1.0;
            // Gets all the extra vertical space (weighty 1.0), so enlarging the dialog grows the
            // table.
            upperMainPanel.add(ipsPanel, gbc);
            
            // Add OKCancelHelp BUTTONS HERE:
            Action [] finalActs= {                     
                               new GUIUtils.MnemonicAction(SCResource.getString("ConnectionEditor.ok", "OK")) { //$NON-NLS-1$ //$NON-NLS-2$
                                   public void actionPerformed(ActionEvent e) {
                                      PrintLog.debug("ConnectionEditor.actionPerformed on thread " //$NON-NLS-1$
                                              +Thread.currentThread().getName()+" for event " + e); //$NON-NLS-1$
                                      // Computed before checkUpdated runs; both failures share
                                      // DNZZSC111E, whose fill-in is null when only the range sync
                                      // failed.
                                      String missingFieldNames= editor.getInvalidMandatoryFieldNames();
                                      if(editor.checkUpdated(updated) && missingFieldNames==null) {
                                          String netMask= detailsModel.getStringValue(ConnectionMapper.F_NETMASK);
                                          int netMaskInt= IpAddrUtil.getIpAddr(netMask);
                                          // A mask that parses but is not a valid subnet mask
                                          // shows DNZZSC112E and keeps the dialog open.
                                          if(!IpAddrUtil.validateSubnetMask(netMaskInt)) { 
                                                                              editor.showError("DNZZSC112E", new Object[] { netMask }); //$NON-NLS-1$
                                                                              PrintLog.debug("ConnectionEditor.actionPerformed CASE 2");  //$NON-NLS-1$
                                          } else {
                                              // We have to check that the Netmask is compatible with at least the range:
                                              int size= detailsModel.getIntValue(ConnectionMapper.F_IP_RANGE);
                                              // Same comparison as NETMASK_RULE: a mask parsing to
                                              // 0xFFFFFF00 gives 255, so a range of 300 shows
                                              // DNZZSC113E with "255" and "300".
                                              int subnetSize= ~netMaskInt;
                                              // now, check if the property is valid:
                                              if(subnetSize<size) {
                                                  editor.showError("DNZZSC113E", new Object[] { Integer.toString(subnetSize), Integer.toString(size)}); //$NON-NLS-1$  
                                                  PrintLog.debug("ConnectionEditor.actionPerformed CASE 3");  //$NON-NLS-1$
                                              }                                                
                                              else {
                                                  // Set before dispose() because editConnection reads
                                                  // it as soon as the window hides.
                                                  editor.exitStatus= ST_OK;
                                                  PrintLog.debug("ConnectionEditor.actionPerformed CASE OK on thread "  //$NON-NLS-1$
                                                          + Thread.currentThread().getName());
                                                  conEditor.dispose();                                      
                                              }
                                          } //if
                                      }
                                      else {
                                          editor.showError("DNZZSC111E", new Object [] { missingFieldNames }); //$NON-NLS-1$
                                          PrintLog.debug("ConnectionEditor.actionPerformed CASE 1");  //$NON-NLS-1$
                                      }
                                   }
                               },
                               new GUIUtils.MnemonicAction(SCResource.getString("ConnectionEditor.cancel", "Cancel")) { //$NON-NLS-1$ //$NON-NLS-2$
                                   public void actionPerformed(ActionEvent e) {
                                      // Leaves exitStatus at -1, so editConnection returns false
                                      // and copies nothing back.
                                      conEditor.dispose();
                                   }
                               },
                               new GUIUtils.MnemonicAction(SCResource.getString("SCMenuBar.help", "Help")) { //$NON-NLS-1$ //$NON-NLS-2$

                                   // Does nothing itself; editConnection registers this button
                                   // with the task frame's help under "ConnectionProperties".
                                   public void actionPerformed(ActionEvent e) {
                                   }
                               } };

            // Assigned to the static field that the ConnectionEditor constructor and
            // editConnection read after this panel is built.
            okCancelHelpButtons= new ButtonsPanel(finalActs, false, true);
            okCancelHelpButtons.setBorder(BorderFactory.createEmptyBorder(10, 15, 15, 15)); // padding
            // Index 2 is the Help action, the third in finalActs.
            editor.helpButton = okCancelHelpButtons.getButton(2);
            
            // adding upperMainPanel
            add(upperMainPanel, new GridBagConstraints(
                    0,0,1,1,
                    1.0, 1.0,
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.BOTH,
                    new Insets(0,0,0,0),
                    0, 0));

            // adding okCancelButtons
            add(okCancelHelpButtons, new GridBagConstraints(
                    0,1,1,1,
                    1.0, 0.0,
                    GridBagConstraints.SOUTHWEST,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(0,0,0,0),
                    0, 0));
            
            // Runs once the table and scroll pane exist, so the first real sizing happens here.
            updateAppearance();
        }
        
        /**
         * Sizes the table's scroll pane from the row height and the number of rows.
         */
        private void updateAppearance() {
            PrintLog.printStackTrace(); 
            // Needed for the updateUI call made from JPanel's constructor, when theTable and
            // editor are still null.
            if (theTable == null || editor.scPane == null) {
                return;
            }
            // Uses the row height that adjustTable returns as the unit for both dimensions.
            int rowHeight= GUIUtils.adjustTable(theTable);
            
            // Width is 20 row heights; height is rows+3 capped at 8 rows. With 16-pixel rows, 2
            // rows give 320x80 and 10 rows give 320x128.
            editor.scPane.setPreferredSize(new Dimension(
                    rowHeight*20, rowHeight*Math.min(editor.rowsInTable+3, 8)));
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.JComponent#updateUI()
         */
        public void updateUI() {
            super.updateUI();
            // Re-sizes the scroll pane after a look-and-feel change, since the row height may
            // change.
            updateAppearance();
        } 
    }
}

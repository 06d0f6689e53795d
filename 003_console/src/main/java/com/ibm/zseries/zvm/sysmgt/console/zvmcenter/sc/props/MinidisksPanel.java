/*
 * Shows the minidisk list as a table backed by the domain model's "TABLE_MODEL" value, with Add,
 * Edit and Remove buttons below it. A listener on that key installs any replacement table model
 * and resizes the panel to its row count. Add and Edit reopen a mapped-object editor until the
 * record is complete or the edit is cancelled. The editor is given the mount points and user
 * device numbers already used by other rows. Each change to the list then calls
 * setAllAndDisableMisconfiguredOnly. The nested SCHelpSetup attaches help to editor windows and
 * keeps their size in user preferences shared by all instances.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.props;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.MinidiskGuiRec;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCProperties;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.resources.SCMessageResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDTitledSeparator;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.ButtonsPanel;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.GUIUtils;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.SCTaskFrame;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling.Editors;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling.SimpleEditor;
import com.tivoli.uif.core.UFIntPreference;
import com.tivoli.uif.core.UFPrefGroup;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class MinidisksPanel extends TieredPanel {

  /**
   * Row count last passed to setRowNumber; updateAppearance uses it for the scroll pane and panel
   * heights.
   */
  private int rowsInTable=0;
  JTable minidisksTable;
  private JScrollPane scPane;
  private SCTaskFrame scTaskFrame;
  private JDialog parentDialog;


  public MinidisksPanel(
          ITieredDomainModel model,
          boolean containsEnforce,
          String enforceMessage,
          Dimension applyDimension,
          SCTaskFrame scFrame,
          JDialog parent) {
    super(model, containsEnforce, true, enforceMessage, applyDimension);
    this.scTaskFrame = scFrame;
    this.parentDialog = parent;
    JPanel centralPanel=new JPanel(new GridBagLayout());
    centralPanel.add(new VSDTitledSeparator(SCResource.getString("MinidisksPanel.minidisk_list", "Minidisk List")),
                     new GridBagConstraints(0,0,0,1,1.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,new Insets(20,0,0,0),0,0));

    // The table starts with the model currently stored under "TABLE_MODEL"; later replacements
    // arrive through the listener below.
    javax.swing.table.TableModel myTableModel=(javax.swing.table.TableModel)model.getValue("TABLE_MODEL");
    minidisksTable=new JTable(myTableModel);

    final JTable finalTable=minidisksTable;
    final MinidisksPanel me=this;
    model.addDomainModelListener("TABLE_MODEL",new IDomainModelListener() {
      public void dataModified(Object key, Object newValue) {
        // Null values and the model the table already shows are ignored, so only a different model
        // is installed and triggers a resize and repaint.
        if (newValue==null) {
          return;
        }
        if (finalTable.getModel()==newValue) {
          return;
        }
        PrintLog.debug(" MinidisksPanel.dataModified("+key+", "+newValue+")");
        finalTable.setModel((javax.swing.table.TableModel)newValue);
        me.setRowNumber(((javax.swing.table.TableModel)newValue).getRowCount());
        me.repaint();
      }
    });

    scPane=new JScrollPane(minidisksTable);
    // scPane must be assigned before this call, because updateAppearance does nothing while scPane
    // is null.
    setRowNumber(myTableModel.getRowCount());
    GridBagConstraints gbc=new GridBagConstraints();
    gbc.gridx=0;
    gbc.gridy=GridBagConstraints.RELATIVE;
    gbc.fill=GridBagConstraints.BOTH;
    gbc.weightx=1.0;
    gbc.weighty=1.0;
    gbc.anchor=GridBagConstraints.NORTH;
    gbc.insets=new Insets(10,0,0,0);
    centralPanel.add(scPane,gbc);

    GUIUtils.accessibilityAssociation(null,this.minidisksTable,SCResource.getString("MinidisksPanel.Table_for_currently","Table for currently defined minidisks"));

    AbstractAction[] acts={new GUIUtils.ThreadedMnemonicAction(SCResource.getString("MinidisksPanel.add","Add...")) {
      public void onAnotherThreadActionPerformed(ActionEvent e) {
        PrintLog.debug("MinidisksPanel.actionPerformed Add index = "+
                  SCUtils.printIntArray(minidisksTable.getSelectedRows()));
        addMinidisk();
      }
    },new GUIUtils.ThreadedMnemonicAction(SCResource.getString("MinidisksPanel.edit","Edit...")) {
      public void onAnotherThreadActionPerformed(ActionEvent e) {
        int[] index=minidisksTable.getSelectedRows();
        PrintLog.debug("MinidisksPanel.actionPerformed Edit index = "+SCUtils.printIntArray(index));
        // Edit acts only when exactly one row is selected; zero or several selected rows do
        // nothing.
        if (index.length!=1) { return;}
        editMinidisk(index[0]);
      }
      },
      new GUIUtils.MnemonicAction(SCResource.getString("MinidisksPanel.remove","Remove")) {
        public void actionPerformed(ActionEvent e) {
          int[] index=minidisksTable.getSelectedRows();
          PrintLog.debug("MinidisksPanel.actionPerformed Remove index = "+SCUtils.printIntArray(index));
          // Remove accepts any non-empty selection and passes all selected indices at once.
          if (index.length<1) { return;}
          deleteMinidisks(index);
          // Selection is cleared because the removed indices no longer point at the same rows.
          minidisksTable.clearSelection();
        }
    }};

    ButtonsPanel buttonsPanel= new ButtonsPanel(acts,false,true,true);
    buttonsPanel.addPopupMenu(this.minidisksTable,this.scPane,1);
    buttonsPanel.addEnabler(new int[]{1},new int[]{1,2}, minidisksTable.getSelectionModel(), minidisksTable); 
    gbc.fill=GridBagConstraints.HORIZONTAL;
    gbc.weightx=1.0;
    gbc.weighty=0.0;
    gbc.insets=new Insets(10,10,0,0);
    centralPanel.add(buttonsPanel,gbc);

    addCentralPanel(centralPanel,false);
  }

  /**
   * Column widths are multiples of the row height returned by GUIUtils.adjustTable, so they scale
   * with the table's font. The first six columns are addressed, so the table model needs at least
   * six. The scroll pane gets room for rowsInTable+3 rows, capped at 5. For example, 1 row gives 4
   * row heights and 10 rows give 5. The whole panel is resized only once constructorCompleted is
   * set.
   */
  private void updateAppearance() {
    PrintLog.printStackTrace("MinidisksPanel.updateAppearance");
    // JPanel's constructor calls updateUI before this class's fields are assigned, so this early
    // return covers that first call.
    if ((minidisksTable==null)||(scPane==null)) { return;}
    int rowHeight=GUIUtils.adjustTable(this.minidisksTable);
    minidisksTable.getColumnModel().getColumn(0).setPreferredWidth(20*rowHeight);
    minidisksTable.getColumnModel().getColumn(1).setPreferredWidth(14*rowHeight);
    minidisksTable.getColumnModel().getColumn(2).setPreferredWidth(13*rowHeight);
    minidisksTable.getColumnModel().getColumn(3).setPreferredWidth(10*rowHeight);
    minidisksTable.getColumnModel().getColumn(4).setPreferredWidth(3*rowHeight);
    minidisksTable.getColumnModel().getColumn(5).setPreferredWidth(10*rowHeight);
    scPane.setPreferredSize(new Dimension(30*rowHeight,rowHeight*Math.min(rowsInTable+3,5)));
    if (constructorCompleted) {
      setSize(new Dimension(40*rowHeight,rowHeight*(rowsInTable+20)));
    }
  }

  public void updateUI() {
    super.updateUI();
    updateAppearance();
  }

  /**
   * Records the count and immediately recomputes sizes; both the constructor and the model
   * listener call it.
   */
  private void setRowNumber(int rows) {
    PrintLog.printStackTrace("MinidisksPanel.setRowNumber to "+rows);
    rowsInTable=rows;
    updateAppearance();
  }

  /**
   * Builds a model from a fixed set of properties and shows the panel through GUIUtils.debugPanel,
   * with no task frame or parent dialog.
   */
  public static void main(String[] args) {
    final MinidisksDomainModel model = new MinidisksDomainModel();
    SCProperties esp = new SCProperties();
    esp.putProperty("SrvcpxTargetZvmMoid", new Long(0));
    esp.putProperty("SrvcpxNamePropID","BlaBla");
    esp.putProperty("TierNamesPropID",new String[]{"1","2"});
    esp.addDefaultInvariantProperties();
    model.setDomainProperties(esp);



    JPanel panel=new MinidisksPanel(model,true,"blalba",new Dimension(10,10),null,null);

    GUIUtils.debugPanel(panel);
    return;
  }


  //delete one or more minidisks from a list
  protected void deleteMinidisks(int[] index) {
    // Rows are removed by their table indices, so the indices must come from the current selection
    // of this same model.
    DiskTableModel tableModel=(DiskTableModel)model.getValue("TABLE_MODEL");
    tableModel.removeItems(index);
    setAllAndDisableMisconfiguredOnly();
  }


  protected void addMinidisk() {
    // A new record starts with empty strings and both flags TRUE; false means there is no row of
    // its own to exclude from the taken values.
    MinidiskGuiRec disk=editDisk(
                    new MinidiskGuiRec("","","","",
                                       Boolean.TRUE,Boolean.TRUE),
                    false);
    if (disk==null) { return;}
    DiskTableModel tableModel=(DiskTableModel)model.getValue("TABLE_MODEL");        
    tableModel.addItem(disk);
    int rowCount = tableModel.getRowCount();

    // Selects the appended row; after adding to a list of 3 rows, index 3 is selected.
    minidisksTable.getSelectionModel().setSelectionInterval(rowCount-1,rowCount-1);
    setAllAndDisableMisconfiguredOnly();
  }

  protected void editMinidisk(int i) {
    DiskTableModel tableModel=(DiskTableModel)model.getValue("TABLE_MODEL");    
    // The row's record is edited in place of a copy reference; updateItem runs only when the
    // editor was not cancelled.
    MinidiskGuiRec rec=editDisk((MinidiskGuiRec)tableModel.getItems().get(i),true);
    if(rec != null) {
      tableModel.updateItem(rec, i);
      setAllAndDisableMisconfiguredOnly();
    }
  }

    /**
     * Collects column 0 mount points and column 3 user device numbers from every row as values the
     * new record must not reuse. For an existing record, its own values are removed first so it
     * does not clash with itself. Collection.remove drops only one occurrence, so a value held
     * twice stays taken.
     */
    private MinidiskGuiRec editDisk(MinidiskGuiRec disk, boolean existing) {
    javax.swing.table.TableModel tableModel=(javax.swing.table.TableModel)model.getValue("TABLE_MODEL");
    java.util.Collection takenMountPoints=GUIUtils.getColumnValues(tableModel,0);
        java.util.Collection takenUserVDEVs=GUIUtils.getColumnValues(tableModel,3);
        if (existing) {
      takenMountPoints.remove(disk.getMountPoint());
            takenUserVDEVs.remove(disk.getUserDeviceNumber());
        }

    // keep editing until the user gives us all necessary params
    SCHelpSetup helpSetup=new SCHelpSetup(scTaskFrame,"MinidiskProperties");
    MinidiskItemEditor.MinidiskMapper minidiskMapper=new MinidiskItemEditor.MinidiskMapper(takenUserVDEVs,takenMountPoints);
    // A null result means cancel and is returned as is. An incomplete record shows warning
    // DNZZSC116W and reopens the editor with the values entered so far.
    while(true) {
      Object o =
        Editors.editMappedObject(minidiskMapper,disk,
                                 "MiniDataRecGroup.minidisk",helpSetup,parentDialog);
      disk = (MinidiskGuiRec)o;
      if ((disk==null)||(disk.recordIsDefined())) {
        break;
      }
      SCMessageResource.showMessageDialog("DNZZSC116W",new Object[0],JOptionPane.WARNING_MESSAGE);
    }

    return disk;
  }





  /**
   * Editor setup that adds this task frame's help to an editor and restores and saves the editor's
   * size under keys built from help_id.
   */
  public static class SCHelpSetup implements Editors.IEditorSetup {
    private SCTaskFrame scTaskFrame;
    private String help_id;

    public SCHelpSetup(SCTaskFrame scTaskFrame,String help_id) {
      this.scTaskFrame=scTaskFrame;
      this.help_id=help_id;
      // pg is static, so preferences load once for all instances. Any failure leaves pg null,
      // which turns size recall and saving into no-ops, and the next instance tries again.
      if (pg!=null) { return;}
      try {
        pg=this.scTaskFrame.getTaskActivator().getMainConsole().loadUserPreferences(EDITOR_PREF_KEY);
        if (pg==null) {
          pg = new UFPrefGroup(EDITOR_PREF_KEY);
        }
      } catch (Throwable ex) { }
    }
    
    public void doInit(SimpleEditor editorFrame) {
      recallSize(help_id,editorFrame);
      if (scTaskFrame==null) {return;}
      scTaskFrame.addHelp( editorFrame.getRootPane() , help_id );
      scTaskFrame.addHelp( editorFrame.getButtonsPanel().getButton(2), help_id );
    }
    
    public void doFinalize(SimpleEditor editorFrame) {
      rememberSize(help_id,editorFrame);
      if (scTaskFrame==null) {return;}
      scTaskFrame.removeHelp(editorFrame.getButtonsPanel().getButton(2));
      scTaskFrame.removeHelp(editorFrame.getRootPane());
    }

    private static final String HEIGHT_KEY=".height";
    private static final String WIDTH_KEY=".width";
    private static final String EDITOR_PREF_KEY="SCEditor.size";
    private static UFPrefGroup pg =null;

    private void recallSize(Object key,SimpleEditor editorFrame) {
      if (pg==null) {return;}
      try {
        // Keys combine the help id and a suffix, such as "MinidiskProperties.width"; the size is
        // restored only when both are present.
        UFIntPreference wPref=(UFIntPreference)pg.getPreference(key+WIDTH_KEY);
        UFIntPreference hPref=(UFIntPreference)pg.getPreference(key+HEIGHT_KEY);
        if ((wPref==null)||(hPref==null)) { return;}
        editorFrame.setSize(wPref.getPref().intValue(),hPref.getPref().intValue());
      } catch (Throwable ex) { return;}
    }

    private void rememberSize(Object key,SimpleEditor editorFrame) {
      if (pg==null) {
        return;
      }
      try {
        UFIntPreference wPref=new UFIntPreference(key+WIDTH_KEY,editorFrame.getWidth());
        UFIntPreference hPref=new UFIntPreference(key+HEIGHT_KEY,editorFrame.getHeight());
        pg.addPreference(wPref);
        pg.addPreference(hPref);
        // The whole group, holding sizes for every help id, is saved under one key, so the editors
        // share a single stored preference set.
        scTaskFrame.getTaskActivator().getMainConsole().saveUserPreferences(EDITOR_PREF_KEY,pg);
      } catch (Throwable ex) { 
        return;
      }
    }

  }


}

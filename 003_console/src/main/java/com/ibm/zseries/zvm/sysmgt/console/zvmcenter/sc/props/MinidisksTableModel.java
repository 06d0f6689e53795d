/*
 * A DefaultTableModel for six minidisk columns whose rows come from the vectors of MinidiskGuiRec
 * records. Edits to the user id and device number columns are validated before they are stored.
 * The last two columns are typed as Boolean.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.props;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.MinidiskGuiRec;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class MinidisksTableModel extends DefaultTableModel {
  private final int MOUNT_POINT_COLUMN=0;
  private final int VM_UID_COLUMN=1;
  private final int OWNER_DEV_COLUMN=2;
  private final int USER_DEV_COLUMN=3;
  private final int RO_COLUMN=4;
  private final int DETACHABLE_COLUMN=5;
  /**
   * Copy of the constructor's column names, reused by setDataRecs so reloading rows keeps the same
   * headers.
   */
  private Vector columnVector;

  public MinidisksTableModel(String[] columnNames) {
    super();
    setColumnIdentifiers(columnNames);
    this.columnVector=new Vector();
    for(int i=0;i<columnNames.length;i++) {
      columnVector.add(columnNames[i]);
    }
  }

  static Class booleanClass;

  /**
   * Columns from getColumnCount()-2 onward report Boolean, so JTable shows check boxes; with six
   * columns that is columns 4 and 5. The Class object is looked up once and cached in
   * booleanClass.
   */
  public Class getColumnClass(int c) {
    return (c<getColumnCount()-2) ? super.getColumnClass(c) : 
    ((booleanClass!=null) ? booleanClass : 
     (booleanClass=classForName("java.lang.Boolean"))
     );    
  }

  /**
   * Columns 0, 4 and 5 take any value. An invalid value for columns 1 to 3 is dropped, with only a
   * debug log and no error to the caller.
   */
  public void setValueAt(Object aValue, int row, int column) {
    PrintLog.debug("MinidisksTableModel.setValueAt("+aValue+" ,"+row+" ,"+column+")");
    boolean valueIsValid=true;
    switch (column) {
      case MOUNT_POINT_COLUMN: break;
      case VM_UID_COLUMN: valueIsValid=MinidiskGuiRec.checkAlphaNum(aValue); break;
      case OWNER_DEV_COLUMN: valueIsValid=MinidiskGuiRec.checkHexaValue(aValue); break;
      case USER_DEV_COLUMN: valueIsValid=MinidiskGuiRec.checkHexaValue(aValue); break;
      case RO_COLUMN: break;
      case DETACHABLE_COLUMN: break;
    }

    if (valueIsValid) {
      super.setValueAt(aValue,row,column);
    } else {
      PrintLog.debug("MinidisksTableModel.setValueAt value "+aValue+" is not valid!");
    }

  }

  public void setDataRecs(MinidiskGuiRec[] dataRecs) {
    Vector dataVector=new Vector();
    for(int i=0;i<dataRecs.length;i++) {
      dataVector.add(dataRecs[i].getVector());
    }
    // Replaces all rows at once; setDataVector with the saved names keeps the column identifiers
    // unchanged.
    setDataVector(dataVector,columnVector);
  }

  /**
   * Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError so it can
   * be called inside getColumnClass.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}

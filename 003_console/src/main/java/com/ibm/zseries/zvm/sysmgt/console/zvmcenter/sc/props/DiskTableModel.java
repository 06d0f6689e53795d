package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.props;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.MinidiskGuiRec;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * The model underlying the display of the minidisk table
 */
public class DiskTableModel extends AbstractTableModel {

    private Vector disks = new Vector(); //minidisk gui records
    private String[] columnNames = MinidisksDomainModel.COLUMN_NAMES;

    /**
     * Constructor from a loaded vector of MinidiskGuiRec's
     * 
     * @param disks
     */
    public DiskTableModel(Vector disks) {
        // Vector.clone is shallow: the vector is independent but the records are shared with the
        // caller.
        this.disks = (Vector) disks.clone();
    }

    /**
     * Constructor from a loaded table of MinidiskGuiRec's
     * 
     * @param disks
     */
    public DiskTableModel(MinidiskGuiRec[] disks) {
        // Copies the array's references; later changes to the array do not affect this model.
        this.disks.addAll(Arrays.asList(disks));
    }

    /**
     * Constructor of an empty model
     */
    public DiskTableModel() {
    }

    public Object getValueAt(int row, int col) {
        MinidiskGuiRec disk = (MinidiskGuiRec) disks.get(row);
        switch (col) {
        case 0:
            return disk.getMountPoint();
        case 1:
            return disk.getOwnerVMUID();
        case 2:
            return disk.getOwnerDeviceNumber();
        case 3:
            return disk.getUserDeviceNumber();
        case 4:
            return (disk.getReadOnly() ? Boolean.TRUE : Boolean.FALSE);
        case 5:
            return (disk.isDetachable() ? Boolean.TRUE : Boolean.FALSE);
        default:
            return null;
        }
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public String getColumnName(int column) {
        return columnNames[column];
    }

    public Class getColumnClass(int columnIndex) {
        // The last two columns report Boolean, matching cases 4 and 5 of getValueAt when there are
        // six column names.
        return columnIndex < columnNames.length - 2 ? String.class
                : Boolean.class;
    }

    public int getRowCount() {
        return disks.size();
    }

    public void addItem(MinidiskGuiRec disk) {
        disks.add(disk);
        fireTableRowsInserted(disks.size() - 1, disks.size() - 1);
    }

    public void updateItem(MinidiskGuiRec disk, int currentlyEditedRow) {
        // The row must already exist; setElementAt throws for an index outside the current size.
        disks.setElementAt(disk, currentlyEditedRow);
        fireTableRowsUpdated(currentlyEditedRow, currentlyEditedRow);
    }

    /**
     * Returns the live vector, so changes made through it fire no table events.
     */
    public Vector getItems() {
        return disks;
    }

    /**
     * Sorts the caller's array in place.
     */
    public void removeItems(int[] selected) {
        // preserve order, starting with the lowest index
        Arrays.sort(selected);

        // work from the end
        for (int i = 0; i < selected.length; i++) {
            int index = selected.length - i - 1;
            // Removing from the highest index down keeps the lower indexes valid, e.g. {1, 3}
            // removes row 3 and then row 1.
            disks.remove(selected[index]);
            // One event per removed row, so unselected rows between them are not reported.
            fireTableRowsDeleted(selected[index], selected[index]);
        }
    }
}

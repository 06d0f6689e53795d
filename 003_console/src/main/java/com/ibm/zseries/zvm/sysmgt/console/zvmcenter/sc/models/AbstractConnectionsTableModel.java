package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.models;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.BaseZvmNetworkConnection;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.IPRange;

import java.util.Collection;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * An abstract class to show BaseZvmNetworkConnections
 */
public abstract class AbstractConnectionsTableModel extends AbstractTableModel {	
	/**
	 * Held by reference and may be null, which the model treats as zero rows. Every element must
	 * be a BaseZvmNetworkConnection or the casts below fail.
	 */
	private Vector connections;

	/**
	 * The order of these columns must match the switch in getValueAt, BASE_CLASSES and
	 * BASE_IP_COLUMNS.
	 */
	public static final String[] BASE_HEADER = {
		SCResource.getString("AbstractConnectionsTableModel.gateway", "Gateway"),
		SCResource.getString("AbstractConnectionsTableModel.mtu", "MTU"),
		SCResource.getString("AbstractConnectionsTableModel.mask", "Mask"),
		SCResource.getString("AbstractConnectionsTableModel.base_ip", "Base IP"),
		SCResource.getString("AbstractConnectionsTableModel.ip_range", "IP Range"),
		"# " + SCResource.getString("AbstractConnectionsTableModel.available", "Available"),
	};
	
	protected int localHeaderLength;
	
	/**
	 * Returns and array with the indices of the columns that include IP
	 * information.
	 * 
	 * @return an array with the indices of the IP columns
	 */
	public int[] getIPColumns() {
		return ip_columns;
	}

	protected String[] header;
	protected Class[] classes;
	protected int[] ip_columns;
	
	/**
	 * Positions within BASE_HEADER: Gateway, Mask and Base IP. The constructor shifts them past
	 * the subclass columns.
	 */
	private static final int[] BASE_IP_COLUMNS = {0, 2, 3};
	private static final Class[] BASE_CLASSES = {
		String.class,
		Integer.class,
		String.class,
		String.class,
		Integer.class,
		Integer.class
	};
	
    public Object getValueAt(int rowIndex, int columnIndex) {
    	// Subclass columns come first. With 3 extra columns, column 5 maps to base column 2
    	// (Mask).
    	if (columnIndex < localHeaderLength) {
    		return getExtraValue(rowIndex, columnIndex);
    	} 
    	columnIndex -= localHeaderLength;
    	
    	if (rowIndex < 0 || rowIndex >= getRowCount() || columnIndex < 0 || columnIndex >= BASE_HEADER.length)
    		return null;
    	
    	BaseZvmNetworkConnection con = (BaseZvmNetworkConnection)connections.get(rowIndex);
    	switch (columnIndex) {
    	case 0:
    		return con.getDefaultGateway();
    	case 1:
    		// A negative MTU is shown as an empty cell.
    		return con.getMtu() < 0 ? "" : ("" + con.getMtu());
    	case 2:
    		return con.getNetMask();
    	case 3:
    		return con.getIpBase();
    	case 4:
    		return con.getIpRange() < 0 ? "" : ( "" + con.getIpRange());
    	case 5:
    		IPRange occupied = con.getOccupiedIPs();
    		// Without occupied-IP data, the whole range size is shown as available, or blank when
    		// the size is negative.
    		return occupied == null ? (con.getIpRange() < 0 ? "" : ("" + con.getIpRange())) : ("" + occupied.getNAvailableIPs());
    	}
    	return null;
    }

    protected abstract Object getExtraValue(int rowIndex, int columnIndex);


	/**
	 * Creates the model with the specified tuple of connections, header and
	 * classes. This constructor should be used by implementations
	 * 
	 * @param connections
	 *            the vector of connections
     * @param header the extra header
     * @param extraClasses extra classes
     */
    public AbstractConnectionsTableModel(Vector connections, String[] header, Class[] extraClasses) {
    	this.connections = connections;
    	
        // Only header sets the offset, so extraClasses must have the same length or the column
        // classes shift against the names.
        localHeaderLength = header.length;
        
        this.header = new String[header.length + BASE_HEADER.length];
        System.arraycopy(header, 0, this.header, 0, localHeaderLength);
        System.arraycopy(BASE_HEADER, 0, this.header, localHeaderLength, BASE_HEADER.length);

        // For example, 3 extra columns give IP columns {3, 5, 6}.
        this.ip_columns = new int[BASE_IP_COLUMNS.length];
        for (int i = 0; i < ip_columns.length; i++)
            this.ip_columns[i] = BASE_IP_COLUMNS[i] + localHeaderLength;

        
        this.classes = new Class[extraClasses.length + BASE_CLASSES.length];
        System.arraycopy(extraClasses, 0, this.classes, 0, extraClasses.length);
        System.arraycopy(BASE_CLASSES, 0, this.classes, extraClasses.length, BASE_CLASSES.length);
    }

	public int getColumnCount() {
		return header.length;
	}

	public String getColumnName(int columnIndex) {
		return header[columnIndex];
	}

    /**
     * Returns the class that best represents that column
     *
     * @param columnIndex the index of the column
     * 
     * @return the class of the column
     */
    public Class getColumnClass(int columnIndex) {
        return classes[columnIndex];
    }

	public int getRowCount() {
		return connections == null ? 0 : connections.size();
	}

	public BaseZvmNetworkConnection getConnection(int row) {
		return (BaseZvmNetworkConnection)connections.get(row);
	}

	/**
	 * This is the same vector the model displays, so changing it without setConnections leaves
	 * listeners unnotified.
	 */
	public Vector getBackAllConnections() {
		return connections;
	}

	public void setConnections(Vector cons) {
		connections = cons;
		// Every row may have changed, so listeners redraw the whole table.
		fireTableDataChanged();
	}
	
	/**
	 * Returns an array of strings with the ids of the connections that were
	 * configured by zCenter and do not appear in the new set of connections.
	 * 
	 * @param new_conns
	 *            the new set of connections
	 * @return an array of strings with the ids of the connections that were
	 *         configured by zCenter and aren't in the new set of connections.
	 */
	public String[] getConfiguredMissing(Vector new_conns) {
		Collection old_ids = getConfiguredIDs(connections);
		Collection new_ids = getConfiguredIDs(new_conns);
		// Any id present in the new set is removed from the old list. The result holds ids
		// configured before but now gone, and is empty when the old vector is null.
		old_ids.removeAll(new_ids);
		return (String[])old_ids.toArray(new String[0]);
	}

	/**
	 * Returns a collection will all the configured connection ids in the given
	 * vector of connections.
	 * 
	 * @param connections
	 *            the connections vector
	 * @return a collection will all the configured connection ids
	 */
	public static Collection getConfiguredIDs(Vector connections) {
		Collection result = new LinkedList();
		if (connections != null)
			for (int i = 0; i < connections.size(); i++) {
				BaseZvmNetworkConnection con = (BaseZvmNetworkConnection)connections.get(i);
				// Only initialised connections count as configured.
				if (con.isInited())
					result.add(con.getUniqueIdentifier());
			}
		return result;
	}
}

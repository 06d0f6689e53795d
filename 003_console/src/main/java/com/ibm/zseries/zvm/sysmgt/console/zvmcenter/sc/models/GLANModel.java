package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.models;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.GLan;

import java.util.Vector;

/**
 * The guest lan table model for controlling the displayed guest lans and their
 * parameters.
 */
public class GLANModel extends AbstractConnectionsTableModel {
	/**
	 * The order must match the cases in getExtraValue and the entries in classes.
	 */
	public static final String[] header = {
		SCResource.getString("GLANModel.Name", "Name"),
		SCResource.getString("GLANModel.Type", "IO Protocol"),
		SCResource.getString("GLANModel.MFS", "MFS"),
	};
	public static final Class[] classes = {
		String.class,
		String.class,
		Integer.class
	};
	/**
	 * Creates a model with a new vector of connections and initializes it.
	 *
	 */
	public GLANModel(Vector connections) {
		super(connections, header, classes);
	}
	/**
	 * Returns the value of the particular field of the connection in the
	 * specified row and column.
	 *
	 * @param rowIndex the row index
	 * @param columnIndex the column index
	 */
	protected Object getExtraValue(int rowIndex, int columnIndex) {
		// columnIndex is always below header.length here, because the base class handles the rest.
		GLan cur = (GLan) getConnection(rowIndex);
		switch (columnIndex) {
		case 0  : return cur.getLanName(); 
		case 1  : return cur.getLanProtocol();
		// MFS is left blank for QDIO lans.
		case 2	: return cur.isQDIO() ? "" : ("" + cur.getMFS());
		}
        return null; // should not happen
	}	
}

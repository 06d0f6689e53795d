package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.models;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.GLan;

import java.util.Vector;

/**
 * The virtual switch table model for controlling the displayed virtual switches
 * and their parameters.
 * 
 */
public class VSWITCHModel extends AbstractConnectionsTableModel {
	/**
	 * With two extra columns, the base IP columns become {2, 4, 5}.
	 */
	public static final String[] header = {
		SCResource.getString("VSWITCHModel.Name", "Name"), 
		SCResource.getString("VSWITCHModel.osa_real_devices", "OSA real devices(s)")
	};
	public static final Class[] classes = {
		String.class,
		String.class
	};
	/**
	 * Creates a model with a new vector of connections and initializes it.
	 * 
	 * @param connections
	 *            the new vector
	 */
	public VSWITCHModel(Vector connections) {
		super(connections, header, classes);
	}

	/**
	 * Returns the value of the particular field of the connection in the
	 * specified row and column. It should map the column Indices found in this
	 * class.
	 * 
	 * @param rowIndex
	 *            the row index
	 * @param columnIndex
	 *            the column index
	 */
	protected Object getExtraValue(int rowIndex, int columnIndex) {
		// Every connection in this model must be a GLan, otherwise this cast throws
		// ClassCastException.
		GLan cur = (GLan) getConnection(rowIndex);
		switch (columnIndex) {
		case 0 :
			return cur.getLanName();
		case 1 :
			// Null devices are shown blank. Otherwise the cell shows the string form of the value.
			return cur.getOsaRealDevices() != null ? ("" + cur
					.getOsaRealDevices()) : "";
		}
		return null; // should not happen
	}
}

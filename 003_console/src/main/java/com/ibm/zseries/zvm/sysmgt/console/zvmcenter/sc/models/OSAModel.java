package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.models;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.OSACard;

import java.util.Vector;

/**
 * The table model for controlling the displayed osa devices and their
 * parameters.
 */
public class OSAModel extends AbstractConnectionsTableModel {
	public static final String[] header = {
		SCResource.getString("OSAModel.CHPID", "CHPID"), 
		SCResource.getString("OSAModel.Base", "Base"), 
		SCResource.getString("OSAModel.Max", "Max")
	};
	/**
	 * The order must match the cases in getExtraValue.
	 */
	public static final Class[] classes = {
		Integer.class,
		Integer.class,
		Integer.class
	};

	/**
	 * Creates a model with a new vector of connections and initializes it.
	 * 
	 * @param connections
	 *            the new vector
	 */
    public OSAModel(Vector connections) {
    	super(connections, header, classes);
    }

	protected Object getExtraValue(int rowIndex, int columnIndex) {
		OSACard cur = (OSACard)getConnection(rowIndex);
		switch (columnIndex){
		// Values are shown as lowercase hexadecimal without a prefix, for example 255 becomes
		// "ff".
		case 0 : return Integer.toHexString(cur.getChpid());
		case 1 : return Integer.toHexString(cur.getBaseRdev());
		case 2 : return Integer.toHexString(cur.getMaxRdev());
		}
		// Only reached when columnIndex is 3 or more, which the base class does not pass here.
		return null; //should not happen
	}
}

package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.models;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.IPRange;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.IPRangeException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * An table model for an IPRange. It allows modifying the get current
 * IPRange to show/modify its data, its range properties and also the reserved
 * ips of the range.
 */
public class IPRangeModel extends AbstractTableModel {
	private IPRange range;
	/**
	 * The model adds to and removes from whatever vector range.getReserved() returned at
	 * construction. It must not be null.
	 */
	private Vector reserved;
    /**
     * Returns the value of the particular field of the reserved IP in the
     * specified row and column.
     *
     * @param rowIndex the row index
     * @param columnIndex the column index
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
    	if (rowIndex < 0 || columnIndex < 0 || rowIndex >= getRowCount() || columnIndex >= getColumnCount())
    		return null;
    	
    	IPRange.ReservedIP ip = (IPRange.ReservedIP)reserved.get(rowIndex);
    	switch (columnIndex) {
    	case 0:
    		return ip.getIp();
    	case 1:
    		return ip.getGuestName();
    	case 2:
    		return ip.getIfName();
    	}
    	return null;
    }

	public static final String[] header = {
		SCResource.getString("IPRangeModel.IP", "IP Address"),
		SCResource.getString("IPRangeModel.Guest", "Guest"),
		SCResource.getString("IPRangeModel.Interface", "Interface"),
	};
	public int getColumnCount() {
		return header.length;
	}

	public String getColumnName(int columnIndex) {
		return header[columnIndex];
	}
	public int getRowCount() {
		return reserved.size();
	}
    /**
     * Creates a new model with the specified IPRange
     * @param range the IPRange 
     */
    public IPRangeModel(IPRange range){
    	this.range = range;
    	this.reserved = range.getReserved();
    }

    /**
     * Adds a reserved IP to the range
     * @param newIp the new IP Address
     * @throws IPRangeException if the newIP already reserved or is not within
     * the range
     */
    public void addReserved(IPRange.ReservedIP newIp) throws IPRangeException {
    	// The duplicate check uses equals on ReservedIP.
    	if (reserved.contains(newIp))
    		throw new IPRangeException(SCResource.getString("IPRangeModel.This_IP_seems", "This IP Address seems to be already reserved!"));
    	if (!validIP(newIp))
    		throw new IPRangeException(SCResource.getString("IPRangeModel.New_reserved_IP", "The new reserved IP Address does not belong to this range!"));
    	else
    		reserved.add(newIp);
    	// The new IP was appended, so the inserted row is always the last one.
    	int index = reserved.size()-1;
    	fireTableRowsInserted(index, index);
    }

    /**
     * Gets a reserved IP given a table row index. The row indices must be the
     * same as the ones in the table model. 
     * @param index the index of the row
     * @return the reserved IP in that row
     */
    public IPRange.ReservedIP getReservedIP(int index){
    	return (IPRange.ReservedIP)reserved.get(index);
    }

    /**
     * Replaces a reserved IP with another one. If newIp.equals(oldIp) is
     * true, the IP is replaced at the index of oldIp; otherwise newIp is added
     * at the end and oldIp is removed.
     * 
     * @param oldIp the IP with the same ip as the old reserved IP.
     * @param newIp the new reserved IP to be added..
     * @throws IPRangeException if either IP is null, oldIp is not reserved, or
     * the new reserved IP is not inside this range
     */
    public void replaceIp(IPRange.ReservedIP oldIp, IPRange.ReservedIP newIp) throws IPRangeException{
    	// indexOf matches by equals, so oldIp only needs to be equal to a stored entry.
    	if (newIp == null || oldIp == null || !(reserved.indexOf(oldIp) >= 0))
    		throw new IPRangeException(SCResource.getString("IPRangeModel.Invalid_new_or", "Invalid new or original reserved IP Address(es)"));
    	if (!validIP(newIp))
    		throw new IPRangeException(SCResource.getString("IPRangeModel.New_reserved_IP", "The new reserved IP does not belong to this range!"));
    	//Replace at the same index, no use in adding it to the end of the list.
    	int index = reserved.indexOf(oldIp);
    	// Equal entries are replaced in place, keeping the row position.
    	if (newIp.equals(oldIp)) {
    		reserved.setElementAt(newIp, index);
    		fireTableRowsUpdated(index, index);
    	}
    	else {
    		// The add happens before the remove. If newIp is already reserved, addReserved throws
    		// and oldIp stays reserved.
    		addReserved(newIp);
    		removeReservedIP(oldIp);
    	}
    }
	/**
	 * Removes a particular IP Reservation
	 * 
	 * @param ip the reserved IP to be removed from the model
	 * @return true if the removal was successfull
	 */
	public boolean removeReservedIP(IPRange.ReservedIP ip) {
		if (ip == null)
			return false;
		int index = reserved.indexOf(ip);
        if (index < 0)
            return false;
        reserved.remove(index);
        fireTableRowsDeleted(index, index);
        return true;
	}	 

    
	/**
	 * Removes several reserved IPs
	 * @param indices the indices of the IPs to be removed
	 */
	public void removeReservedIPs(int[] indices){
        // This sorts the caller's array. Indices are removed from highest to lowest so that
        // earlier removals do not shift those still pending. For {3, 1}, row 3 goes first, then
        // row 1.
        Arrays.sort(indices);
        for (int i = 0; i < indices.length; i++) {
            reserved.removeElementAt(indices[indices.length - 1 - i]);
        }

        // Several scattered rows may have gone, so the whole table is refreshed.
        fireTableDataChanged();

	}
	
	/**
	 * Validates that the given IP is valid for this range.
	 * 
	 * @param ip the IP to be checked
	 * @return if the IP is valid for the range of this model
	 */
    public boolean validIP(IPRange.ReservedIP ip) {
    	return range.isValidIPforRange(ip.getIp());
    }
    
	/**
	 * Updates the range settings of this model. Setting or adding this to the
	 * range will not invoke this class!
	 * 
	 * @param size
	 *            the size of the range
	 * @param base
	 *            the base ip of the range
	 */
    public void updateRange(int size, String base){
    	// The new bounds are set first so the check below uses them.
    	range.setBase(base);
    	range.setSize(size);
    	int initSize = reserved.size();
    	IPRange.ReservedIP ip;
    	// This walks from the end, so removing an entry does not shift the entries not yet
    	// visited.
    	for (int i = 0; i < initSize; i++){
    		ip = (IPRange.ReservedIP) reserved.get(initSize - i - 1);
    		if (!range.isValidIPforRange(ip.getIp()))
    			removeReservedIP(ip);
    	}
    	PrintLog.debug("New range is " + range);
    }
    /**
     * Returns the range of this model.
     * 
     * @return the range
     */
    public IPRange getData(){
    	return range;
    }
}

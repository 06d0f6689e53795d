package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.props;

/**
 * A listener to a domain model's property changes
 *
 */
public interface IDomainModelListener {
	
	/**
	 * Event that indicates that the value of a 
	 * property assigned to this key has changed 
	 * to the new value provided here
	 * 
	 */
	public void dataModified(Object key, Object newValue);
}

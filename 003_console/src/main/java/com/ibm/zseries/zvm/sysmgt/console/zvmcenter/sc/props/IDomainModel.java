package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.props;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCProperties;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling.ValidityTracker;

/**
 * Basic interface for domain models
 */
public interface IDomainModel extends SCConstants {	
	
	/**
	 * Sets the domain properties from the given SCProperties
	 * @param props the source of data
	 */
	public void setDomainProperties(SCProperties props);
	
	/**
	 * Sets the domain properties to the given SCProperties
	 * @param newProps the destination target of data
	 */
	public void getDomainProperties(SCProperties newProps);
	
	/**
	 * Sets a value for a key for a given tier.  
	 * @param key the key to be set a value to
	 * @param value the value
	 * @param tier
	 */
	public void setValue(Object key, Object value, Object tier);
	
	/**
	 * Adds a property change listener for a key in this object. 
	 * When that values changes, a notification is sent via the method
	 * dataModified of that listener. 
	 * 
	 * @param key
	 * @param listener
	 */
	public void addDomainModelListener(Object key, IDomainModelListener listener);
	
	/**
	 * Undoes addDomainModelListener for the same key and listener pair.
	 */
	public void removeDomainModelListener(Object key, IDomainModelListener listener);
	
	public void setTracker(ValidityTracker tracker);
	
	/**
	 * Returns the value of the given key
	 * @param key
	 * @return
	 */
	public Object getValue(Object key);
	
	/**
	 * A method to check overall input validity. In case of wrong or missing values,
	 * returns a string that indicates the problem. Returns null if everything ok.
	 *   
	 * @return null or a string that explains problem
	 */
	public String checkInputValidity();
	
	/**
	 * Key of an Integer value. The tiered model sets it to -1 on each load and reads it back into
	 * enforceTierIndex, with -1 when absent.
	 */
	public static String ENFORCE_TRIGGER = "ENFORCE_TRIGGER";
	/**
	 * Key of a Boolean value mirroring the misconfigured-only flag of the tiered model.
	 */
	public static String MISCONFIGURED_ONLY = "MISCONFIGURED_ONLY";
}

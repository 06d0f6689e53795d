package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling;

import java.util.Map;

/**
 * This interface is supposed to be implemented by filtering rules for VirtualModel. Its purpose is to decide if has to be kept from the set of possible fields
 * in object - table conversion problem.
 */
public interface IRule {
	
	/**
	 * @return null if the FieldID can be kept inside converted data or String that
	 * explains the reason why it should be removed.
	 */
	public String isKept(Map initialData);
}

package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

/**
 * thrown when an error with the format occures. message is set by
 * the thrower
 */

public class FormatException extends Exception {
	
	/**
	 * Only a message is kept; no cause is attached.
	 */
	public FormatException(String msg) {
		super(msg);
	}
	
}

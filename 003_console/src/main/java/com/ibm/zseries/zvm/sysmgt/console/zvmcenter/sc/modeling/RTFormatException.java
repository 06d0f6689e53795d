package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling;

/**
 * Unchecked exception informing that data format is wrong.
 */
public class RTFormatException extends RuntimeException {
	
	/**
	 * Unchecked, so callers of IConstraints.validate() need not declare or catch it.
	 */
	public RTFormatException() {
		super();
	}
	
	public RTFormatException(String message) {
		super(message);
	}		
}

package com.ibm.zseries.zvm.sysmgt.common.common.tools;

/**
 * Indicates that a CryptTool exception has occurred.
 */
public final class CryptToolException extends Exception {

	/**
	 * Empty constructor used to initialize
	 * a CryptToolException.
	 */
	public CryptToolException() {}

}

package com.ibm.zseries.zvm.sysmgt.server.scservice;

/**
 * represents exceptions thrown by the MAPInvoker.
 */
public class MAPException extends Exception {
	/**
	 * Carries only a message; MAPInvoker wraps lower-level failures in it without keeping the
	 * cause.
	 */
	public MAPException(String msg){
		super(msg);
	}
}

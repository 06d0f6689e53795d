package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling;

/**
 * This is runtime exception that notifies that you have tried to use unknown key (field id) to the object.
 */
public class RTUnknownKeyException extends RuntimeException {
	
	public RTUnknownKeyException() {
		super();
	}
	
	public RTUnknownKeyException(String message) {
		super(message);
	}
	
	/**
	 * A String argument picks the String constructor instead; cast it to Object to get this
	 * wording.
	 */
	public RTUnknownKeyException(Object key) {
		super("Uknown key '" + key + "' was used");
	}
}

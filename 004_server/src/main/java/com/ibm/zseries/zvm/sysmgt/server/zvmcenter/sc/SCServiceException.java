/*
 * Checked exception that carries a long return code; the shorter constructors all chain down to
 * the message-and-code constructor, with the code defaulting to BADOTHER (2).
 */
package com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc;

public class SCServiceException extends Exception
{
	public static final long BADOTHER = 2l;
	public static final long SERVICEFAILED = 0xffff0003l;

	private long rc;

	public SCServiceException()
	{
		this(new String(""));
	}

	public SCServiceException(Exception e)
	{
		// Only the wrapped exception's message is kept; it is not passed on as the cause.
		this(e.getMessage());
	}

	public SCServiceException(String msg)
	{
		this(msg, BADOTHER);
	}

	public SCServiceException(String msg, long rc)
	{
		super(msg);
		this.rc = rc;
	}

	public long getRC()
	{
		return rc;
	}
}

/*
 * Carries a failure as an exception with a numeric return code, which defaults to BADOTHER when
 * none is given, and an optional return code from an executed command. Most constructors chain
 * down to the message-and-rc form; only the three-argument constructor sets the command code.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc;

import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIException;

public class SCException extends NFObjectAPIException
{
    /* -------------------------------------------------------------
    --
    -- Constants
    --
    -------------------------------------------------------------- */
    public static final long BADOTHER                = 2;
    public static final long SERVICEFAILED           = 0xFFFF0003L;

    public static final long ERROR_EXECUTING_COMMAND  = 5;
    public static final long ERROR_EXTRACTING_RESULTS = 6;
    public static final long PARAM_NOT_SERIALIZABLE = 7;

    private long rc;

    // Return code of the executed command; null when none was given.
    private Long CMD_RC = null;

    public final static int SCRIPT_FILE_NOT_FOUND_AT_SERVER = -2 ;
    public final static int SCRIPT_FILE_NOT_FOUND_AT_AGENT  = -3 ;
    public final static int    LGS_WAS_NOT_FOUND_ON_LINE        = -4 ;
    public final static int    ERROR_SENDING_COMMAND           = -5 ;

    public SCException()
    {
        // Gives an empty message and the BADOTHER return code.
        this(new String(""));
    }

    public SCException(Exception e)
    {
        // Only the cause's message is kept, not the cause itself.
        this(e.getMessage());
    }

    public SCException(String msg)
    {
        this(msg, SCException.BADOTHER);
    }

    public SCException(String msg, long rc)
    {
        super(msg);
        this.rc = rc;
    }

    public SCException(String msg, long rc, long command_rc)
    {
        super(msg);
        this.rc = rc;
        // Boxed so that null can mean no command code was supplied.
        CMD_RC = new Long(command_rc);
    }

    public long getRC()
    {
        return rc;
    }

    public String toString()
    {  
        // Returns only the message, without the class name.
        return getMessage();
    }

    public Long getCMDRC()
    {
        return CMD_RC;
    }
    
    public boolean equalsCMD_RC( long i)
    {
      // The null check comes first, so an exception built without a command code answers false for
      // any i; with CMD_RC 5, equalsCMD_RC(5) is true.
      return ( CMD_RC!=null && i==CMD_RC.longValue());  
    }

}

package com.ibm.zseries.zvm.sysmgt.common.zvmcenter;

/**
 * Return codes set on z/VM Center commands.
 */
public interface ZvmCenterCommandReturnCodes {

    /**
     * These are set through Command.SetReturnCode. RETVAL_FAILED is replaced by RETVAL_ABEND when
     * error output cannot be attached.
     */
    public static final int RETVAL_UNKNOWN_COMMAND_CODE    =   0x01;
    public static final int RETVAL_ABEND                        =   0x02;
    public static final int RETVAL_FAILED                       =   0x03;
   
}

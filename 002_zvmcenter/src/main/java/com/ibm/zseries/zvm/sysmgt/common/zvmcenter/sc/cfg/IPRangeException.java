/*
 * Unchecked exception carrying a message, so callers need not declare it; IPRange.nextFreeIP
 * throws it for an uninitialized range.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

public class IPRangeException extends RuntimeException {
    public IPRangeException(String msg) { super(msg); }
}

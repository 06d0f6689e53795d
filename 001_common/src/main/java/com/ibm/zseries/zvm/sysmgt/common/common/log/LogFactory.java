/*
 * Creates one Log when the class is initialised and returns that same instance on every getLog
 * call.
 */
package com.ibm.zseries.zvm.sysmgt.common.common.log;

import java.util.logging.Logger;

/**
 * Hands out the Log of the z/VM components.
 */
public class LogFactory {

    private static final Log LOG = new Log(Logger.getLogger("com.ibm.zseries.zvm.sysmgt"));

    private LogFactory() {
    }

    public static Log getLog() {
        return LOG;
    }
}

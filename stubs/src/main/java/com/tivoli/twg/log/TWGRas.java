/*
 * Stand-in for the host's trace and error log (RAS). Writes to java.util.logging, logger
 * "com.tivoli.twg.log.TWGRas": errors at SEVERE, debug at FINE, entry/exit at FINER. The first
 * argument of each call (the host's component mask) is kept as the record's parameter.
 */
package com.tivoli.twg.log;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public final class TWGRas {

    private static final Logger LOG = Logger.getLogger("com.tivoli.twg.log.TWGRas");

    private TWGRas() {
    }

    public static void error(long mask, String message) {
        log(Level.SEVERE, mask, message, null);
    }

    public static void error(long mask, String message, Throwable t) {
        log(Level.SEVERE, mask, message, t);
    }

    public static void debug(long mask, String message) {
        log(Level.FINE, mask, message, null);
    }

    public static void debug(long mask, String message, Throwable t) {
        log(Level.FINE, mask, message, t);
    }

    public static void entry(long mask, String method) {
        log(Level.FINER, mask, "ENTRY " + method, null);
    }

    public static void exit(long mask, String method) {
        log(Level.FINER, mask, "EXIT " + method, null);
    }

    public static void entryExit(long mask, String method) {
        log(Level.FINER, mask, "ENTRY/EXIT " + method, null);
    }

    private static void log(Level level, long mask, String message, Throwable t) {
        if (LOG.isLoggable(level)) {
            LogRecord record = new LogRecord(level, message);
            record.setLoggerName(LOG.getName());
            record.setParameters(new Object[] {Long.valueOf(mask)});
            record.setThrown(t);
            LOG.log(record);
        }
    }
}

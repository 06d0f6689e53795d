/*
 * Writes the components' debug, info, error and method-trace messages to one java.util.logging
 * logger, mapping each call to a fixed level: FINE for debug, INFO, SEVERE for errors and FINER
 * for the entry and exit traces.
 */
package com.ibm.zseries.zvm.sysmgt.common.common.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Trace and message log of the z/VM components. Obtain an instance through
 * LogFactory.getLog(); all instances write to one java.util.logging logger.
 */
public class Log {

    private final Logger logger;

    /**
     * Package-private, so only code in this package, such as LogFactory, can create one. The
     * logger is fixed for the object's lifetime.
     */
    Log(Logger logger) {
        this.logger = logger;
    }

    public void debug(String message) {
        // FINE and FINER records are only published when the logger and its handlers are set to
        // that level or lower.
        logger.log(Level.FINE, message);
    }

    public void info(String message) {
        logger.log(Level.INFO, message);
    }

    public void error(String message) {
        logger.log(Level.SEVERE, message);
    }

    public void error(String message, Throwable t) {
        logger.log(Level.SEVERE, message, t);
    }

    /**
     * Traces the entry into a method, e.g. "[Class.method]".
     */
    public void entry(String method) {
        logger.log(Level.FINER, "ENTRY " + method);
    }

    /**
     * Traces the exit from a method.
     */
    public void exit(String method) {
        logger.log(Level.FINER, "EXIT " + method);
    }

    /**
     * Traces a method that is entered and left at once.
     */
    public void entryExit(String method) {
        logger.log(Level.FINER, "ENTRY/EXIT " + method);
    }
}

/*
 * Stand-in for the host engine's command-line bundle: a class whose public methods
 * "int name(Locale, String[] args, Writer out)" are the commands of the host's command line
 * (see CliBundles). Every bundle has help.
 */
package com.tivoli.twg.engine.cli;

import java.io.Writer;
import java.util.Locale;

public interface ICliBundle {

    int help(Locale loc, String[] args, Writer out) throws Exception;
}

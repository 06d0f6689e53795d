/*
 * Stand-in for the host engine's command line: the registered CLI bundles and the dispatch of a
 * command to the bundle method of the same name (int name(Locale, String[], Writer)). An unknown
 * command prints the bundles' help and returns -1.
 */
package com.tivoli.twg.engine.cli;

import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CliBundles {

    private static final List<ICliBundle> bundles = new CopyOnWriteArrayList<ICliBundle>();

    private CliBundles() {
    }

    /** Registers a bundle by class name (no-argument constructor). */
    public static void register(String className) throws ReflectiveOperationException {
        bundles.add((ICliBundle) Class.forName(className).getDeclaredConstructor().newInstance());
    }

    /** Runs the command in the first bundle that has it; returns the command's result. */
    public static int run(String command, String[] args, Writer out, Locale loc) throws Exception {
        for (ICliBundle bundle : bundles) {
            Method m;
            try {
                m = bundle.getClass().getMethod(command, Locale.class, String[].class, Writer.class);
            } catch (NoSuchMethodException e) {
                continue;
            }
            if (m.getReturnType() != int.class) {
                continue;
            }
            try {
                int rc = (Integer) m.invoke(bundle, loc, args, out);
                out.flush();
                return rc;
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof Exception) {
                    throw (Exception) e.getCause();
                }
                throw e;
            }
        }
        out.write("unknown command: " + command + "\n");
        for (ICliBundle bundle : bundles) {
            bundle.help(loc, args, out);
            out.write("\n");
        }
        out.flush();
        return -1;
    }
}

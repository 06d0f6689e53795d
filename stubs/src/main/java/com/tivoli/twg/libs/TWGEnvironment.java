/*
 * Stand-in for the host's environment: the host's folders, taken from system properties.
 *
 * Scheme: the work folder is the system property "twg.work.dir" (default: the folder "twg-work"
 * under java.io.tmpdir). Each folder is its own property, else a sub-folder of the work folder:
 *   twg.dir.data        data folder                  default <work>/data
 *   twg.dir.proddata    product data folder          default <work>/proddata
 *   twg.dir.tempdata    temporary data folder        default <work>/tempdata
 *   twg.dir.bin         programs folder              default <work>/bin
 *   twg.dir.extensions  extensions (task files)      default <work>/extensions
 *   twg.dir.log         log folder                   default <work>/log
 * The properties are read on every call; a folder is created when it is asked for. Paths have no
 * trailing separator.
 */
package com.tivoli.twg.libs;

import java.io.File;

public final class TWGEnvironment {

    private static final String WORK_DIR_PROPERTY = "twg.work.dir";

    private TWGEnvironment() {
    }

    private static String getWorkDirectory() {
        String work = System.getProperty(WORK_DIR_PROPERTY);
        if (work == null || work.length() == 0) {
            work = new File(System.getProperty("java.io.tmpdir"), "twg-work").getPath();
        }
        return work;
    }

    public static String getDataDirectory() {
        return folder("twg.dir.data", "data");
    }

    public static String getProdDataDirectory() {
        return folder("twg.dir.proddata", "proddata");
    }

    public static String getTempDataDirectory() {
        return folder("twg.dir.tempdata", "tempdata");
    }

    public static String getBinDirectory() {
        return folder("twg.dir.bin", "bin");
    }

    public static String getExtensionsDirectory() {
        return folder("twg.dir.extensions", "extensions");
    }

    public static String getLogDirectory() {
        return folder("twg.dir.log", "log");
    }

    private static String folder(String property, String defaultName) {
        String path = System.getProperty(property);
        File dir = (path == null || path.length() == 0) ? new File(getWorkDirectory(), defaultName) : new File(path);
        dir.mkdirs();
        return dir.getPath();
    }
}

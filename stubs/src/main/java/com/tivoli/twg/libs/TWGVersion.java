/*
 * Stand-in for the host's version. The version is the system property "twg.version" in the form
 * major.minor (default 1.0).
 */
package com.tivoli.twg.libs;

public final class TWGVersion {

    private TWGVersion() {
    }

    public static int getVersionMajor() {
        return part(0);
    }

    public static int getVersionMinor() {
        return part(1);
    }

    private static int part(int index) {
        String[] parts = System.getProperty("twg.version", "1.0").trim().split("\\.");
        try {
            return index < parts.length ? Integer.parseInt(parts[index]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

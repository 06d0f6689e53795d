/* Stand-in for the host's audit manager: hands out the one audit log. */
package com.tivoli.twg.log;

public final class TWGAuditManager {

    private static final TWGAuditLog LOG = new TWGAuditLog();

    private TWGAuditManager() {
    }

    public static TWGAuditLog getAuditLog() {
        return LOG;
    }
}

/*
 * Stand-in for the host's audit log: each record is appended as a line, with a time stamp, to
 * the file audit.log in the log folder (TWGEnvironment). The audited categories are the bit mask
 * in the system property "twg.audit.categories" (default: all).
 */
package com.tivoli.twg.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Date;

import com.tivoli.twg.libs.TWGEnvironment;

public class TWGAuditLog {

    TWGAuditLog() {
    }

    public boolean auditingEnabled(long category) {
        long mask;
        try {
            mask = Long.decode(System.getProperty("twg.audit.categories", "-1"));
        } catch (NumberFormatException e) {
            mask = -1L;
        }
        return (mask & category) != 0;
    }

    public synchronized void audit(TWGAuditRecord record) {
        File file = new File(TWGEnvironment.getLogDirectory(), "audit.log");
        try (Writer out = new FileWriter(file, true)) {
            out.write(new Date() + " " + record + System.lineSeparator());
        } catch (IOException e) {
            TWGRas.error(0L, "TWGAuditLog: cannot write " + file, e);
        }
    }
}

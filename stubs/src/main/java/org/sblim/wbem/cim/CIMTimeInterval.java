/* Stand-in for the CIM client library's time interval, written ddddddddhhmmss.mmmmmm:000. */
package org.sblim.wbem.cim;

import java.util.Calendar;

public class CIMTimeInterval extends CIMDateTime {
    private static final long serialVersionUID = 1L;

    private final long totalSeconds;

    /** Parses the CIM interval form, e.g. "00000000010205.000000:000" (1 h 2 min 5 s). */
    public CIMTimeInterval(String text) {
        String t = text.trim();
        if (t.length() != 25 || t.charAt(14) != '.' || t.charAt(21) != ':') {
            throw new IllegalArgumentException("not a CIM interval: " + text);
        }
        long days = Long.parseLong(t.substring(0, 8));
        // The microsecond digits are never read, and toString always writes ".000000", so
        // "00000000010205.500000:000" comes back as "00000000010205.000000:000", unlike the CIM
        // interval form.
        totalSeconds = ((days * 24 + Long.parseLong(t.substring(8, 10))) * 60 + Long.parseLong(t.substring(10, 12))) * 60
                + Long.parseLong(t.substring(12, 14));
    }

    public Calendar getCalendar() {
        return null;
    }

    public String toString() {
        long s = totalSeconds;
        return String.format("%08d%02d%02d%02d.000000:000", s / 86400, (s / 3600) % 24, (s / 60) % 60, s % 60);
    }
}

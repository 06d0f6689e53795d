/* Stand-in for the CIM client library's point in time, written yyyymmddhhmmss.mmmmmm+ooo (offset in minutes). */
package org.sblim.wbem.cim;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;

public class CIMSimpleDateTime extends CIMDateTime {
    private static final long serialVersionUID = 1L;

    private final Calendar calendar;

    public CIMSimpleDateTime(Calendar calendar) {
        this.calendar = (Calendar) calendar.clone();
    }

    /** Parses the CIM text form, e.g. "20061224153000.000000+060". */
    public CIMSimpleDateTime(String text) {
        String t = text.trim();
        if (t.length() != 25 || t.charAt(14) != '.' || (t.charAt(21) != '+' && t.charAt(21) != '-')) {
            throw new IllegalArgumentException("not a CIM date-time: " + text);
        }
        int offset = Integer.parseInt(t.substring(22)) * (t.charAt(21) == '-' ? -1 : 1);
        Calendar c = new GregorianCalendar(new SimpleTimeZone(offset * 60000, "CIM"));
        c.clear();
        c.set(Integer.parseInt(t.substring(0, 4)), Integer.parseInt(t.substring(4, 6)) - 1,
                Integer.parseInt(t.substring(6, 8)), Integer.parseInt(t.substring(8, 10)),
                Integer.parseInt(t.substring(10, 12)), Integer.parseInt(t.substring(12, 14)));
        // Only milliseconds are kept: ".123456" becomes 123 ms and prints back as ".123000", so
        // the last three of the six microsecond digits that the CIM date-time form carries are
        // lost.
        c.set(Calendar.MILLISECOND, Integer.parseInt(t.substring(15, 21)) / 1000);
        this.calendar = c;
    }

    public Calendar getCalendar() {
        return (Calendar) calendar.clone();
    }

    public String toString() {
        Calendar c = calendar;
        int offset = (c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / 60000;
        return String.format("%04d%02d%02d%02d%02d%02d.%06d%c%03d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
                c.get(Calendar.SECOND), c.get(Calendar.MILLISECOND) * 1000, offset < 0 ? '-' : '+', Math.abs(offset));
    }
}

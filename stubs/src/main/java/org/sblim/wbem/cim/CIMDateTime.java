/* Stand-in for the CIM client library's date-time value: a point in time or an interval in CIM text form. */
package org.sblim.wbem.cim;

import java.io.Serializable;
import java.util.Calendar;

public abstract class CIMDateTime implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The point in time, or null for an interval. */
    public abstract Calendar getCalendar();

    public boolean equals(Object o) {
        return o instanceof CIMDateTime && o.toString().equals(toString());
    }

    public int hashCode() {
        return toString().hashCode();
    }
}

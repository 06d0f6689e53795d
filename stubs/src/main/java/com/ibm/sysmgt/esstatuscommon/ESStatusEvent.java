/* Stand-in for the host console's status event: a severity and a category. */
package com.ibm.sysmgt.esstatuscommon;

import java.io.Serializable;

public class ESStatusEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int severity;
    private final String category;

    public ESStatusEvent(int severity, String category) {
        this.severity = severity;
        this.category = category;
    }

    public int getSeverity() {
        return severity;
    }

    public String getCategory() {
        return category;
    }

    public String toString() {
        return "ESStatusEvent[severity=" + severity + ", category=" + category + "]";
    }
}

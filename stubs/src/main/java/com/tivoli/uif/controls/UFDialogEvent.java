/* Stand-in for the host console's dialog event: which dialog button was pressed. */
package com.tivoli.uif.controls;

import java.util.EventObject;

public class UFDialogEvent extends EventObject {

    /** The OK button was pressed: settings are to be saved. */
    public static final long OK = 1L;
    /** The Cancel button was pressed. */
    public static final long CANCEL = 2L;
    /** The Apply button was pressed. */
    public static final long APPLY = 3L;

    private final long type;

    public UFDialogEvent(Object source, long type) {
        super(source);
        this.type = type;
    }

    public long getType() {
        return type;
    }
}

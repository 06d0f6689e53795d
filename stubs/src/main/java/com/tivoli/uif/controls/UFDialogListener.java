/* Stand-in for the host console's listener of dialog button events (OK, Cancel, Apply). */
package com.tivoli.uif.controls;

public interface UFDialogListener {

    void dialogEvent(UFDialogEvent evt);
}

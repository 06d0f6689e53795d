/* Stand-in for the host console's interface of an "add object" panel shown inside
   TWGAddMOFObjectDialog. */
package com.tivoli.twg.console;

public interface TWGAddMOFObjectInterface {

    /** Called once the dialog holds the panel. */
    void setParentDialog(TWGAddMOFObjectDialog parent);

    /** True when the dialog is to show its status line and indicator. */
    boolean displayStatusBar();

    void setFocus();

    /** Called on OK; false keeps the dialog open. */
    boolean verifyOnClose();

    void pCleanUp();
}

/* Stand-in for the host console's interface of a settings panel that the dialog holding it asks
   before it closes. */
package com.tivoli.twg.guilibs;

public interface TWGCheckPanelInfo {

    /** Returns false to keep the dialog open. */
    boolean verifyOnClose();
}

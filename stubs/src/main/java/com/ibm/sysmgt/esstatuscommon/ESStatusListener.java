/* Stand-in for the host console's listener of status events of managed systems. */
package com.ibm.sysmgt.esstatuscommon;

public interface ESStatusListener {

    void statusChange(Object source, ESStatusEvent status);

    void statusEvent(Object source, ESStatusEvent event);
}

/* Stand-in for the host's interface of a remote-object service handler: registered with
   NFObjectAPIServer.registerHandler, it registers its command listeners on the API's node. */
package com.ibm.sysmgt.nfcm.nfobjectapiserver;

import com.ibm.sysmgt.nfcm.libs.NFServicePostponed;

public interface NFObjectAPIServiceHandlerExt {

    void initCmdHandlers(NFServicePostponed svc);
}

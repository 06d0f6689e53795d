/* Stand-in for the CIM client library's namespace: the host URI of the CIM server and the namespace name. */
package org.sblim.wbem.cim;

import java.io.Serializable;
import java.net.URI;

public class CIMNameSpace implements Serializable {
    private static final long serialVersionUID = 1L;

    private final URI hostURI;
    private final String nameSpace;

    public CIMNameSpace(URI hostURI, String nameSpace) {
        this.hostURI = hostURI;
        this.nameSpace = nameSpace;
    }

    public URI getHostURI() {
        return hostURI;
    }

    public String getHost() {
        return hostURI == null ? null : hostURI.getHost();
    }

    public int getPort() {
        return hostURI == null ? -1 : hostURI.getPort();
    }

    public String getNameSpace() {
        return nameSpace;
    }

    public String toString() {
        return hostURI + "/" + nameSpace;
    }
}

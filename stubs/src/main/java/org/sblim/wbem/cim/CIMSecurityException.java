/* Stand-in for the CIM client library's security exception: the CIM server does not trust the client (no certificate pushed for the user). */
package org.sblim.wbem.cim;

public class CIMSecurityException extends CIMException {
    private static final long serialVersionUID = 1L;

    public CIMSecurityException(String id, Object param) {
        super(id, param);
    }
}

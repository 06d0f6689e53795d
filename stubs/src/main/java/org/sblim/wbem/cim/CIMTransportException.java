/* Stand-in for the CIM client library's transport exception: no CIM server answers at the address. */
package org.sblim.wbem.cim;

public class CIMTransportException extends CIMException {
    private static final long serialVersionUID = 1L;

    public CIMTransportException(String id, Object param) {
        super(id, param);
    }

    public CIMTransportException(String id, Object param, Throwable cause) {
        super(id, param, cause);
    }
}

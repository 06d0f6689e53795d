/* Stand-in for the CIM client library's authentication exception: the CIM server refuses the user or password. */
package org.sblim.wbem.cim;

public class CIMAuthenticationException extends CIMException {
    private static final long serialVersionUID = 1L;

    public CIMAuthenticationException(String id, Object param) {
        super(id, param);
    }
}

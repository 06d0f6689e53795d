/*
 * Stand-in for the host engine's CIM module: builds CIM clients for a CIM server address and
 * pushes the host's certificate to a CIM server (the MAP stand-in, standin.map.MapStandIn). The
 * server trusts the certificate for a user once it was pushed with that user's password; the
 * clients built here present the certificate, so they need no password afterwards, and a server
 * that does not trust it refuses them. The key-store credential names the host's client
 * certificate (setting "twg.cim.keystore.alias", default "cim-client").
 */
package com.tivoli.twg.engine;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;

import org.sblim.wbem.cim.CIMException;
import org.sblim.wbem.cim.CIMNameSpace;
import org.sblim.wbem.cim.CIMTransportException;
import org.sblim.wbem.client.CIMClient;

public class CIMModule {

    private CIMModule() {
    }

    /**
     * A client of the CIM server at address in the namespace, authenticating with user and
     * password. The client connects on its first operation; an address that cannot be used gives
     * a CIMTransportException here.
     */
    public static CIMClient newIBMCIMClient(String namespace, InetSocketAddress address, String username,
            char[] password, Object securityObject) throws CIMException {
        if (address == null || address.getAddress() == null) {
            throw new CIMTransportException("CIM_ERR_TRANSPORT", "unknown CIM server address: " + address);
        }
        try {
            URI uri = new URI("https", null, address.getAddress().getHostAddress(), address.getPort(), null, null, null);
            return new CIMClient(new CIMNameSpace(uri, namespace), username, password,
                    String.valueOf(getCIMKeyStoreCredential()));
        } catch (URISyntaxException e) {
            throw new CIMTransportException("CIM_ERR_TRANSPORT", address + ": " + e.getMessage(), e);
        }
    }

    /**
     * Pushes the host's certificate to the CIM server at address with the user and password.
     * True when the server accepted them; false when it refused them or could not be reached.
     */
    public static boolean pushCertificate(InetSocketAddress address, String username, char[] password,
            Object credential) {
        try {
            URI uri = new URI("https", null, address.getAddress().getHostAddress(), address.getPort(), null, null, null);
            CIMClient client = new CIMClient(new CIMNameSpace(uri, "root/cimv2"), username, password,
                    String.valueOf(credential));
            try {
                return client.pushCertificate();
            } finally {
                client.close();
            }
        } catch (CIMException | URISyntaxException | RuntimeException e) {
            return false;
        }
    }

    /** The credential of the host's key store entry used as the CIM client certificate. */
    public static Object getCIMKeyStoreCredential() {
        return System.getProperty("twg.cim.keystore.alias", "cim-client");
    }
}

/*
 * Stand-in for the CIM client library's client. Each operation opens a TCP connection to the CIM
 * server at the namespace's host URI (the MAP stand-in, standin.map.MapStandIn), writes one
 * serialised request {operation, user, password, credential, namespace, arguments} and reads one serialised answer
 * {result, output arguments} or the CIMException the server raised.
 */
package org.sblim.wbem.client;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import org.sblim.wbem.cim.CIMClass;
import org.sblim.wbem.cim.CIMException;
import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.cim.CIMNameSpace;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.cim.CIMTransportException;
import org.sblim.wbem.cim.CIMValue;

public class CIMClient {
    /** Milliseconds to wait for a connection and for an answer. */
    private static final int TIMEOUT = 60000;

    private final CIMNameSpace nameSpace;
    private final String user;
    private final char[] password;
    private final String credential;
    private boolean closed;

    /**
     * A client of the CIM server of the namespace for the user. The password may be empty when the
     * server trusts the client's certificate, named by the key-store credential (may be null).
     */
    public CIMClient(CIMNameSpace nameSpace, String user, char[] password, String credential) {
        this.nameSpace = nameSpace;
        this.user = user;
        this.password = password == null ? null : password.clone();
        this.credential = credential;
    }

    public CIMNameSpace getNameSpace() {
        return nameSpace;
    }

    /** The MAP stand-in answers in one language, so the locale is not kept. */
    public void setLocale(Locale locale) {
    }

    public void close() throws CIMException {
        closed = true;
    }

    public Enumeration enumerateInstanceNames(CIMObjectPath path) throws CIMException {
        return ((Vector) send("enumerateInstanceNames", new Object[] { path }, null)).elements();
    }

    public Enumeration enumerateInstances(CIMObjectPath path, boolean deep, boolean localOnly,
            boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) throws CIMException {
        // Only the path, deep and propertyList reach the server: localOnly, includeQualifiers and
        // includeClassOrigin are dropped, unlike the real client, which passes them to the CIM
        // server in the request.
        return ((Vector) send("enumerateInstances", new Object[] { path, Boolean.valueOf(deep), propertyList }, null))
                .elements();
    }

    public CIMInstance getInstance(CIMObjectPath path, boolean localOnly, boolean includeQualifiers,
            boolean includeClassOrigin, String[] propertyList) throws CIMException {
        // localOnly, includeQualifiers and includeClassOrigin are dropped here as well, so the
        // instance that comes back never depends on them.
        return (CIMInstance) send("getInstance", new Object[] { path, propertyList }, null);
    }

    public Enumeration associators(CIMObjectPath path, String assocClass, String resultClass, String role,
            String resultRole, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList)
            throws CIMException {
        // includeQualifiers and includeClassOrigin are not sent with the other arguments.
        return ((Vector) send("associators", new Object[] { path, assocClass, resultClass, role, resultRole,
                propertyList }, null)).elements();
    }

    public Enumeration associatorNames(CIMObjectPath path, String assocClass, String resultClass, String role,
            String resultRole) throws CIMException {
        return ((Vector) send("associatorNames", new Object[] { path, assocClass, resultClass, role, resultRole },
                null)).elements();
    }

    public Enumeration referenceNames(CIMObjectPath path, String resultClass, String role) throws CIMException {
        return ((Vector) send("referenceNames", new Object[] { path, resultClass, role }, null)).elements();
    }

    public void setInstance(CIMObjectPath path, CIMInstance instance) throws CIMException {
        send("setInstance", new Object[] { path, instance }, null);
    }

    public void deleteInstance(CIMObjectPath path) throws CIMException {
        send("deleteInstance", new Object[] { path }, null);
    }

    public CIMObjectPath createInstance(CIMObjectPath path, CIMInstance instance) throws CIMException {
        return (CIMObjectPath) send("createInstance", new Object[] { path, instance }, null);
    }

    public CIMClass getClass(CIMObjectPath path, boolean localOnly, boolean includeQualifiers,
            boolean includeClassOrigin, String[] propertyList) throws CIMException {
        // localOnly is sent, but includeQualifiers and includeClassOrigin are dropped.
        return (CIMClass) send("getClass", new Object[] { path, Boolean.valueOf(localOnly), propertyList }, null);
    }

    /**
     * Invokes an extrinsic method. The output arguments the server returns replace the contents of
     * outParams (a Vector of CIMArgument).
     */
    public CIMValue invokeMethod(CIMObjectPath path, String methodName, Vector inParams, Vector outParams)
            throws CIMException {
        Vector out = new Vector();
        CIMValue result = (CIMValue) send("invokeMethod", new Object[] { path, methodName,
                inParams == null ? new Vector() : new Vector(inParams) }, out);
        if (outParams != null) {
            outParams.clear();
            outParams.addAll(out);
        }
        return result;
    }

    /**
     * Pushes the client's certificate (its key-store credential) to the CIM server with the
     * client's user and password (used by the host's CIMModule stand-in). True when the server
     * accepted the user and password and now trusts the certificate for the user.
     */
    public boolean pushCertificate() throws CIMException {
        return Boolean.TRUE.equals(send("pushCertificate", new Object[0], null));
    }

    /** Sends one request and returns its result; fills outArgs with the answer's output arguments. */
    private Object send(String operation, Object[] args, Vector outArgs) throws CIMException {
        if (closed) {
            throw new CIMException(CIMException.CIM_ERR_FAILED, "client closed");
        }
        String host = nameSpace == null ? null : nameSpace.getHost();
        int port = nameSpace == null ? -1 : nameSpace.getPort();
        if (host == null || port <= 0) {
            throw new CIMTransportException("CIM_ERR_TRANSPORT", "no CIM server address: " + nameSpace);
        }
        Socket socket = new Socket();
        try {
            try {
                socket.connect(new InetSocketAddress(host, port), TIMEOUT);
            } catch (ConnectException | UnknownHostException e) {
                throw new CIMTransportException("CIM_ERR_TRANSPORT", host + ":" + port + ": " + e.getMessage(), e);
            } catch (IOException e) {
                throw new CIMTransportException("CIM_ERR_TRANSPORT", host + ":" + port + ": " + e.getMessage(), e);
            }
            socket.setSoTimeout(TIMEOUT);
            ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
            out.writeObject(new Object[] { operation, user, password, credential, nameSpace.getNameSpace(), args });
            out.flush();
            ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
            Object[] answer = (Object[]) in.readObject();
            if (answer[0] instanceof CIMException) {
                CIMException e = (CIMException) answer[0];
                e.fillInStackTrace();
                throw e;
            }
            if (outArgs != null && answer[1] != null) {
                outArgs.addAll((Vector) answer[1]);
            }
            return answer[0];
        } catch (SocketException e) {
            throw new CIMException(CIMException.CIM_ERR_FAILED, e.getMessage(), e);
        } catch (IOException | ClassNotFoundException e) {
            throw new CIMException(CIMException.CIM_ERR_FAILED, e.toString(), e);
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // nothing left to release
            }
        }
    }
}

/*
 * Stand-in for the z/VM management access point (MAP): a CIM server on a loopback port. It loads
 * its repository (MapRepository) from a data file a person can edit, and answers each request the
 * CIM client stand-in (org.sblim.wbem.client.CIMClient) sends: one serialised request
 * {operation, user, password, credential, namespace, arguments} per connection, one serialised answer
 * {result, output arguments} or {CIMException}. Extrinsic methods are in MapMethods.
 *
 * Trust: a client certificate (the client's key-store credential) is trusted for a user of the
 * data file once it was pushed with that user's password (operation "pushCertificate", sent by
 * the host's CIMModule). A request is accepted when its certificate is trusted for its user and
 * the password it carries, if any, is right. A wrong password or unknown user gives a
 * CIMAuthenticationException, an untrusted certificate a CIMSecurityException.
 *
 * Settings (the host Launcher's; standin.map.trust is read here as a system property):
 *   standin.map.data     the data file (default: the bundled sample standin/map/sample-zvm.txt)
 *   standin.map.address  the loopback address to listen on (default 127.0.0.1)
 *   standin.map.port     the port (default 5989; 0 picks a free one)
 *   standin.map.trust    a file that keeps the trusted certificates across restarts (Launcher: <work>/map-trust.txt)
 *   standin.map.scope    the SLP scope the MAP announces itself in (default DEFAULT)
 */
package standin.map;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.sblim.wbem.cim.CIMAuthenticationException;
import org.sblim.wbem.cim.CIMException;
import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.cim.CIMSecurityException;

public class MapStandIn {
    /** The SLP service type the MAP announces. */
    public static final String SERVICE_TYPE = "service:management-software.IBM:zvm-management-agent-https";
    /** The bundled sample data file. */
    public static final String SAMPLE = "standin/map/sample-zvm.txt";

    private static final List<MapStandIn> RUNNING = Collections.synchronizedList(new ArrayList<MapStandIn>());

    private final MapRepository repository;
    private final MapMethods methods;
    private final ServerSocket server;
    private final Set<String> trusted = Collections.synchronizedSet(new HashSet<String>());
    private final File trustFile;
    private final String scope;
    private volatile boolean stopped;

    private MapStandIn(MapRepository repository, ServerSocket server, String scope) throws IOException {
        this.repository = repository;
        this.scope = scope;
        this.methods = new MapMethods(repository);
        this.server = server;
        String trust = System.getProperty("standin.map.trust");
        this.trustFile = trust == null ? null : new File(trust);
        if (trustFile != null && trustFile.exists()) {
            for (String line : Files.readAllLines(trustFile.toPath(), StandardCharsets.UTF_8)) {
                trusted.add(line.replace('\t', '\n'));
            }
        }
    }

    /** Trusts the credential for the user, and keeps it in the trust file if there is one. */
    private void trust(String user, String credential) {
        if (trusted.add(user + "\n" + credential) && trustFile != null) {
            try (FileWriter w = new FileWriter(trustFile, StandardCharsets.UTF_8, true)) {
                w.write(user + "\t" + credential + "\n");
            } catch (IOException e) {
                System.err.println("MAP stand-in: " + e);
            }
        }
    }

    /**
     * Starts a MAP on address:port (a loopback address) with the data file (null: the bundled
     * sample) in the SLP scope and serves it on a daemon thread.
     */
    public static MapStandIn start(String dataFile, String address, int port, String scope) throws IOException {
        InetAddress inet = InetAddress.getByName(address);
        if (!inet.isLoopbackAddress()) throw new IOException("the MAP stand-in listens on loopback only: " + address);
        MapRepository repository = new MapRepository(inet.getHostAddress());
        try (Reader in = open(dataFile)) {
            repository.load(in);
        }
        // The socket is a plain, unencrypted ServerSocket, even though the service type announced
        // over SLP ends in https and 5989 is the usual CIM-XML HTTPS port. A real MAP would need
        // TLS on this port.
        ServerSocket server = new ServerSocket();
        server.bind(new InetSocketAddress(inet, port));
        final MapStandIn map = new MapStandIn(repository, server, scope);
        Thread t = new Thread(new Runnable() {
            public void run() {
                map.serve();
            }
        }, "MAP stand-in " + server.getLocalSocketAddress());
        t.setDaemon(true);
        t.start();
        RUNNING.add(map);
        return map;
    }

    private static Reader open(String dataFile) throws IOException {
        InputStream in;
        if (dataFile == null || dataFile.length() == 0) {
            in = MapStandIn.class.getClassLoader().getResourceAsStream(SAMPLE);
            if (in == null) throw new IOException("sample data " + SAMPLE + " not on the class path");
        } else {
            in = new FileInputStream(dataFile);
        }
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    /** The MAPs started and not stopped. */
    public static List<MapStandIn> running() {
        synchronized (RUNNING) {
            return new ArrayList<MapStandIn>(RUNNING);
        }
    }

    public InetSocketAddress getAddress() {
        return (InetSocketAddress) server.getLocalSocketAddress();
    }

    /** The SLP scope the MAP announces itself in. */
    public String getScope() {
        return scope;
    }

    public MapRepository getRepository() {
        return repository;
    }

    /** The SLP service URL, e.g. service:...-https://127.0.0.1:5989. */
    public String getServiceURL() {
        return SERVICE_TYPE + "://" + getAddress().getAddress().getHostAddress() + ":" + getAddress().getPort();
    }

    /**
     * The SLP attributes the MAP announces, read from its z/VM operating system instance: name,
     * computer-system-name, version, profile-version and template-version.
     */
    public Map<String, String> getSLPAttributes() {
        Map<String, String> attrs = new LinkedHashMap<String, String>();
        synchronized (repository) {
            List<CIMInstance> os = repository.instancesOf("IBM_ZvmOperatingSystem");
            if (!os.isEmpty()) {
                CIMInstance zvm = os.get(0);
                attrs.put("name", MapRepository.string(zvm, "Name"));
                attrs.put("computer-system-name", MapRepository.string(zvm, "CSName"));
                attrs.put("version", MapRepository.string(zvm, "Version"));
                attrs.put("profile-version", MapRepository.string(zvm, "ProfileVersion"));
            }
        }
        attrs.put("template-version", "0.1");
        return attrs;
    }

    public void stop() {
        stopped = true;
        RUNNING.remove(this);
        try {
            server.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private void serve() {
        while (!stopped) {
            final Socket s;
            try {
                s = server.accept();
            } catch (IOException e) {
                if (!stopped) System.err.println("MAP stand-in: " + e);
                return;
            }
            Thread t = new Thread(new Runnable() {
                public void run() {
                    handle(s);
                }
            }, "MAP stand-in request");
            t.setDaemon(true);
            t.start();
        }
    }

    /**
     * Each connection carries one Java-serialised request array and gets one serialised answer
     * array back. A real CIM server instead takes CIM-XML requests over HTTP, and on port 5989
     * over HTTPS.
     */
    private void handle(Socket s) {
        try {
            ObjectInputStream in = new ObjectInputStream(s.getInputStream());
            Object[] request = (Object[]) in.readObject();
            Object[] answer;
            try {
                Vector out = new Vector();
                Object result = dispatch((String) request[0], (String) request[1], (char[]) request[2],
                        (String) request[3], (String) request[4], (Object[]) request[5], out);
                answer = new Object[] { result, out };
            } catch (CIMException e) {
                answer = new Object[] { e };
            } catch (RuntimeException e) {
                answer = new Object[] { new CIMException(CIMException.CIM_ERR_FAILED, e.toString()) };
            }
            ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
            out.writeObject(answer);
            out.flush();
        } catch (EOFException e) {
            // a plain connect (the presence check) closes without a request
        } catch (IOException | ClassNotFoundException e) {
            System.err.println("MAP stand-in: " + e);
        } finally {
            try {
                s.close();
            } catch (IOException e) {
                // nothing left to release
            }
        }
    }

    private Object dispatch(String op, String user, char[] password, String credential, String namespace,
            Object[] a, Vector out) throws CIMException {
        String known = repository.passwordOf(user);
        boolean passwordOk = known != null && password != null && known.equals(new String(password));
        if (op.equals("pushCertificate")) {
            if (passwordOk) trust(user, credential);
            return Boolean.valueOf(passwordOk);
        }
        if (known == null || (password != null && password.length > 0 && !passwordOk)) {
            throw new CIMAuthenticationException(CIMException.CIM_ERR_ACCESS_DENIED, "user " + user + " not authenticated");
        }
        if (!trusted.contains(user + "\n" + credential)) {
            throw new CIMSecurityException(CIMException.CIM_ERR_ACCESS_DENIED, "no certificate of this client trusted for user " + user);
        }
        if (!MapRepository.NAMESPACE.equals(namespace)) {
            throw new CIMException("CIM_ERR_INVALID_NAMESPACE", namespace);
        }
        if (op.equals("enumerateInstanceNames")) return repository.enumerateInstanceNames((CIMObjectPath) a[0]);
        if (op.equals("enumerateInstances")) {
            return repository.enumerateInstances((CIMObjectPath) a[0], ((Boolean) a[1]).booleanValue(), (String[]) a[2]);
        }
        if (op.equals("getInstance")) return repository.getInstance((CIMObjectPath) a[0], (String[]) a[1]);
        if (op.equals("associators")) {
            return repository.associators((CIMObjectPath) a[0], (String) a[1], (String) a[2], (String) a[3],
                    (String) a[4], (String[]) a[5]);
        }
        if (op.equals("associatorNames")) {
            return repository.associatorNames((CIMObjectPath) a[0], (String) a[1], (String) a[2], (String) a[3],
                    (String) a[4]);
        }
        if (op.equals("referenceNames")) {
            return repository.referenceNames((CIMObjectPath) a[0], (String) a[1], (String) a[2]);
        }
        if (op.equals("setInstance")) {
            repository.setInstance((CIMObjectPath) a[0], (CIMInstance) a[1]);
            return null;
        }
        if (op.equals("deleteInstance")) {
            repository.deleteInstance((CIMObjectPath) a[0]);
            return null;
        }
        if (op.equals("createInstance")) return repository.createInstance((CIMObjectPath) a[0], (CIMInstance) a[1]);
        if (op.equals("getClass")) return repository.getClass((CIMObjectPath) a[0], (String[]) a[2]);
        if (op.equals("invokeMethod")) {
            return methods.invoke((CIMObjectPath) a[0], (String) a[1], (Vector) a[2], out);
        }
        throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, op);
    }
}

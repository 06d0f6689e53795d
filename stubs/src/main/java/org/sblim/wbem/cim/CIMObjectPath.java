/* Stand-in for the CIM client library's object path: host, namespace, class name and key properties. */
package org.sblim.wbem.cim;

import java.io.Serializable;
import java.util.Vector;

public class CIMObjectPath implements Serializable {
    private static final long serialVersionUID = 1L;

    private String objectName;
    private String nameSpace;
    private String host;
    private final Vector keys = new Vector();

    public CIMObjectPath(String objectName) {
        this(objectName, (String) null);
    }

    public CIMObjectPath(String objectName, String nameSpace) {
        this.objectName = objectName;
        this.nameSpace = nameSpace;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getNameSpace() {
        return nameSpace;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /** Adds a key, or replaces the value of the key of the same name. */
    public void addKey(String name, CIMValue value) {
        CIMProperty old = getKey(name);
        if (old != null) {
            old.setValue(value);
        } else {
            CIMProperty p = new CIMProperty(name, value != null ? value.getType() : null, value, true);
            keys.add(p);
        }
    }

    public CIMProperty getKey(String name) {
        for (int i = 0; i < keys.size(); i++) {
            CIMProperty p = (CIMProperty) keys.get(i);
            if (p.getName().equalsIgnoreCase(name)) return p;
        }
        return null;
    }

    /** The key properties (CIMProperty), in the order they were added. */
    public Vector getKeys() {
        return keys;
    }

    /** Class name (any case) and the same key values by name; host and namespace do not count. */
    public boolean equals(Object o) {
        if (!(o instanceof CIMObjectPath)) return false;
        CIMObjectPath other = (CIMObjectPath) o;
        if (objectName == null ? other.objectName != null : !objectName.equalsIgnoreCase(other.objectName)) return false;
        if (keys.size() != other.keys.size()) return false;
        for (int i = 0; i < keys.size(); i++) {
            CIMProperty p = (CIMProperty) keys.get(i);
            CIMProperty q = other.getKey(p.getName());
            if (q == null || !sameValue(valueOf(p), valueOf(q))) return false;
        }
        return true;
    }

    /** References compare as paths; other values by their text. */
    private static boolean sameValue(Object a, Object b) {
        if (a instanceof CIMObjectPath && b instanceof CIMObjectPath) return a.equals(b);
        return String.valueOf(a).equals(String.valueOf(b));
    }

    private static Object valueOf(CIMProperty p) {
        return p.getValue() == null ? null : p.getValue().getValue();
    }

    public int hashCode() {
        int h = objectName == null ? 0 : objectName.toLowerCase().hashCode();
        for (int i = 0; i < keys.size(); i++) {
            Object v = valueOf((CIMProperty) keys.get(i));
            h += (v instanceof CIMObjectPath) ? v.hashCode() : String.valueOf(v).hashCode();
        }
        return h;
    }

    /** The path as text: [//host/]namespace:Class.Key="value",... */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        if (host != null && host.length() > 0) sb.append("//").append(host).append('/');
        if (nameSpace != null && nameSpace.length() > 0) sb.append(nameSpace).append(':');
        sb.append(objectName);
        for (int i = 0; i < keys.size(); i++) {
            CIMProperty p = (CIMProperty) keys.get(i);
            sb.append(i == 0 ? '.' : ',').append(p.getName()).append("=\"").append(valueOf(p)).append('"');
        }
        return sb.toString();
    }
}

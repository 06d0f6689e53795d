/* Stand-in for the CIM client library's instance: class name, object path and properties. */
package org.sblim.wbem.cim;

import java.io.Serializable;
import java.util.Vector;

public class CIMInstance implements Serializable {
    private static final long serialVersionUID = 1L;

    private String className;
    private CIMObjectPath objectPath;
    private final Vector properties = new Vector();

    public CIMInstance(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    /** The path given to the instance, or one built from its key properties. */
    public CIMObjectPath getObjectPath() {
        if (objectPath != null) return objectPath;
        CIMObjectPath op = new CIMObjectPath(className);
        for (int i = 0; i < properties.size(); i++) {
            CIMProperty p = (CIMProperty) properties.get(i);
            if (p.isKey()) op.addKey(p.getName(), p.getValue());
        }
        return op;
    }

    public void setObjectPath(CIMObjectPath objectPath) {
        this.objectPath = objectPath;
    }

    public CIMProperty getProperty(String name) {
        for (int i = 0; i < properties.size(); i++) {
            CIMProperty p = (CIMProperty) properties.get(i);
            if (p.getName().equalsIgnoreCase(name)) return p;
        }
        return null;
    }

    public Vector getProperties() {
        return properties;
    }

    public void setProperty(String name, CIMValue value) {
        CIMProperty p = getProperty(name);
        if (p != null) {
            p.setValue(value);
        } else {
            properties.add(new CIMProperty(name, value));
        }
    }

    public void addProperty(CIMProperty property) {
        CIMProperty p = getProperty(property.getName());
        if (p != null) properties.remove(p);
        properties.add(property);
    }

    public String toString() {
        return "instance of " + className + " " + properties;
    }
}

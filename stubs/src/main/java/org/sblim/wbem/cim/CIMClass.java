/* Stand-in for the CIM client library's class: name, superclass and declared properties (with types and keys). */
package org.sblim.wbem.cim;

import java.io.Serializable;
import java.util.Vector;

public class CIMClass implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final String superClass;
    private final Vector properties = new Vector();

    public CIMClass(String name, String superClass) {
        this.name = name;
        this.superClass = superClass;
    }

    public String getName() {
        return name;
    }

    public Vector getProperties() {
        return properties;
    }

    public void addProperty(CIMProperty property) {
        properties.add(property);
    }

    /** The key properties of the class. */
    public Vector getKeys() {
        Vector keys = new Vector();
        for (int i = 0; i < properties.size(); i++) {
            CIMProperty p = (CIMProperty) properties.get(i);
            if (p.isKey()) keys.add(p);
        }
        return keys;
    }

    /** A new instance of this class carrying the class's properties without values. */
    public CIMInstance newInstance() {
        CIMInstance inst = new CIMInstance(name);
        for (int i = 0; i < properties.size(); i++) {
            CIMProperty p = (CIMProperty) properties.get(i);
            inst.addProperty(new CIMProperty(p.getName(), p.getType(), null, p.isKey()));
        }
        return inst;
    }

    public String toString() {
        return "class " + name + (superClass == null ? "" : " : " + superClass) + " " + properties;
    }
}

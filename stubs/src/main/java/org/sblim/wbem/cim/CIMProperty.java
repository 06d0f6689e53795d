/* Stand-in for the CIM client library's property: name, value, type and whether it is a key. */
package org.sblim.wbem.cim;

import java.io.Serializable;

public class CIMProperty implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private CIMValue value;
    private CIMDataType type;
    private boolean key;

    public CIMProperty(String name, CIMValue value) {
        this.name = name;
        this.value = value;
        this.type = (value != null) ? value.getType() : null;
    }

    public CIMProperty(String name, CIMDataType type, CIMValue value, boolean key) {
        this.name = name;
        this.value = value;
        this.type = (type != null) ? type : (value != null ? value.getType() : null);
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public CIMValue getValue() {
        return value;
    }

    public void setValue(CIMValue value) {
        this.value = value;
        if (value != null && (type == null || type.getType() == CIMDataType.NULL)) {
            type = value.getType();
        }
    }

    public CIMDataType getType() {
        return type;
    }

    public boolean isKey() {
        return key;
    }

    public void setKey(boolean key) {
        this.key = key;
    }

    public Object clone() {
        return new CIMProperty(name, type, value, key);
    }

    public String toString() {
        return name + "=" + value;
    }
}

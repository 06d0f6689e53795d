/* Stand-in for the CIM client library's method argument: a name and a value. */
package org.sblim.wbem.cim;

import java.io.Serializable;

public class CIMArgument implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private CIMValue value;

    public CIMArgument(String name, CIMValue value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public CIMValue getValue() {
        return value;
    }

    public void setValue(CIMValue value) {
        this.value = value;
    }

    public String toString() {
        return name + "=" + value;
    }
}

/* Stand-in for the CIM client library's value: a Java value (a Vector for arrays) and its CIM data type. */
package org.sblim.wbem.cim;

import java.io.Serializable;
import java.util.Objects;

public class CIMValue implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Object value;
    private final CIMDataType type;

    public CIMValue(Object value, CIMDataType type) {
        this.value = value;
        this.type = (type != null) ? type : new CIMDataType(CIMDataType.findType(value));
    }

    public CIMValue(Object value) {
        this(value, null);
    }

    public Object getValue() {
        return value;
    }

    public CIMDataType getType() {
        return type;
    }

    /** True for a NULL value. */
    public boolean isNullValue() {
        return value == null;
    }

    /** True for an empty string or an empty array. */
    public boolean isEmpty() {
        return "".equals(value) || (value instanceof java.util.Vector && ((java.util.Vector) value).isEmpty());
    }

    public boolean equals(Object o) {
        return o instanceof CIMValue && Objects.equals(value, ((CIMValue) o).value);
    }

    public int hashCode() {
        return Objects.hashCode(value);
    }

    public String toString() {
        return String.valueOf(value);
    }
}

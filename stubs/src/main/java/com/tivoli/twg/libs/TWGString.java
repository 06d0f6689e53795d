/* Stand-in for the host's string attribute value; toString is the value. */
package com.tivoli.twg.libs;

public class TWGString extends DataValue {

    private static final long serialVersionUID = 1L;

    private final String value;

    public TWGString(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public int getDataValueType() {
        return TYPE_STRING;
    }

    public boolean equals(Object o) {
        return o instanceof TWGString && java.util.Objects.equals(value, ((TWGString) o).value);
    }

    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    public String toString() {
        return value;
    }
}

/* Stand-in for the CIM client library's unsigned 8-bit integer. */
package org.sblim.wbem.cim;

public class UnsignedInt8 extends Number implements Comparable {
    private static final long serialVersionUID = 1L;
    private final short value;

    public UnsignedInt8(short value) {
        if (value < 0 || value > 0xFF) throw new NumberFormatException("uint8 out of range: " + value);
        this.value = value;
    }

    public UnsignedInt8(String value) {
        this(Short.parseShort(value.trim()));
    }

    public int intValue() { return value; }
    public long longValue() { return value; }
    public float floatValue() { return value; }
    public double doubleValue() { return value; }
    public short shortValue() { return value; }
    public int compareTo(Object o) { return Long.compare(value, ((Number) o).longValue()); }
    public boolean equals(Object o) { return o instanceof UnsignedInt8 && ((UnsignedInt8) o).value == value; }
    public int hashCode() { return value; }
    public String toString() { return String.valueOf(value); }
}

/* Stand-in for the CIM client library's unsigned 32-bit integer. */
package org.sblim.wbem.cim;

public class UnsignedInt32 extends Number implements Comparable {
    private static final long serialVersionUID = 1L;
    private final long value;

    public UnsignedInt32(long value) {
        if (value < 0 || value > 0xFFFFFFFFL) throw new NumberFormatException("uint32 out of range: " + value);
        this.value = value;
    }

    public UnsignedInt32(String value) {
        this(Long.parseLong(value.trim()));
    }

    public int intValue() { return (int) value; }
    public long longValue() { return value; }
    public float floatValue() { return value; }
    public double doubleValue() { return value; }
    public int compareTo(Object o) { return Long.compare(value, ((Number) o).longValue()); }
    public boolean equals(Object o) { return o instanceof UnsignedInt32 && ((UnsignedInt32) o).value == value; }
    public int hashCode() { return (int) value; }
    public String toString() { return String.valueOf(value); }
}

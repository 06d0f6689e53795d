/* Stand-in for the CIM client library's unsigned 64-bit integer. */
package org.sblim.wbem.cim;

import java.math.BigInteger;

public class UnsignedInt64 extends Number implements Comparable {
    private static final long serialVersionUID = 1L;
    private static final BigInteger MAX = BigInteger.ONE.shiftLeft(64).subtract(BigInteger.ONE);
    private final BigInteger value;

    public UnsignedInt64(BigInteger value) {
        if (value.signum() < 0 || value.compareTo(MAX) > 0) throw new NumberFormatException("uint64 out of range: " + value);
        this.value = value;
    }

    public UnsignedInt64(String value) {
        this(new BigInteger(value.trim()));
    }

    public BigInteger bigIntValue() { return value; }
    public int intValue() { return value.intValue(); }
    public long longValue() { return value.longValue(); }
    public float floatValue() { return value.floatValue(); }
    public double doubleValue() { return value.doubleValue(); }
    public int compareTo(Object o) { return value.compareTo(((UnsignedInt64) o).value); }
    public boolean equals(Object o) { return o instanceof UnsignedInt64 && ((UnsignedInt64) o).value.equals(value); }
    public int hashCode() { return value.hashCode(); }
    public String toString() { return value.toString(); }
}

/* Stand-in for the CIM client library's data type: a type code, an array size for array types, a class name for references. */
package org.sblim.wbem.cim;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Vector;

public class CIMDataType implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int NULL = -1;
    public static final int UINT8 = 0;
    public static final int SINT8 = 1;
    public static final int UINT16 = 2;
    public static final int SINT16 = 3;
    public static final int UINT32 = 4;
    public static final int SINT32 = 5;
    public static final int UINT64 = 6;
    public static final int SINT64 = 7;
    public static final int STRING = 8;
    public static final int BOOLEAN = 9;
    public static final int REAL32 = 10;
    public static final int REAL64 = 11;
    public static final int DATETIME = 12;
    public static final int CHAR16 = 13;
    public static final int REFERENCE = 14;
    /** An array type is its element type plus this offset. */
    public static final int ARRAY_OFFSET = 15;
    public static final int UINT8_ARRAY = 15;
    public static final int SINT8_ARRAY = 16;
    public static final int UINT16_ARRAY = 17;
    public static final int SINT16_ARRAY = 18;
    public static final int UINT32_ARRAY = 19;
    public static final int SINT32_ARRAY = 20;
    public static final int UINT64_ARRAY = 21;
    public static final int SINT64_ARRAY = 22;
    public static final int STRING_ARRAY = 23;
    public static final int BOOLEAN_ARRAY = 24;
    public static final int REAL32_ARRAY = 25;
    public static final int REAL64_ARRAY = 26;
    public static final int DATETIME_ARRAY = 27;
    public static final int CHAR16_ARRAY = 28;
    public static final int REFERENCE_ARRAY = 29;

    private static final String[] NAMES = { "uint8", "sint8", "uint16", "sint16", "uint32", "sint32", "uint64",
            "sint64", "string", "boolean", "real32", "real64", "datetime", "char16", "reference" };

    private final int type;
    private final int size;
    private final String refClassName;

    public CIMDataType(int type) {
        this(type, type >= ARRAY_OFFSET ? 0 : -1);
    }

    public CIMDataType(int type, int size) {
        this.type = type;
        this.size = size;
        this.refClassName = null;
    }

    /** A reference type to the named class. */
    public CIMDataType(String refClassName) {
        this.type = REFERENCE;
        this.size = -1;
        this.refClassName = refClassName;
    }

    /** A reference array type to the named class, of the given size. */
    public CIMDataType(String refClassName, int size) {
        this.type = REFERENCE_ARRAY;
        this.size = size;
        this.refClassName = refClassName;
    }

    public static CIMDataType getPredefinedType(int type) {
        return new CIMDataType(type);
    }

    public int getType() {
        return type;
    }

    public String getRefClassName() {
        return refClassName;
    }

    public boolean isArrayType() {
        return type >= ARRAY_OFFSET;
    }

    public boolean isReferenceType() {
        return type == REFERENCE || type == REFERENCE_ARRAY;
    }

    /** The element type of an array type; the type itself otherwise. */
    public int getElementType() {
        return isArrayType() ? type - ARRAY_OFFSET : type;
    }

    /** The type code that fits a Java value (its first element for a Vector). */
    public static int findType(Object o) {
        if (o == null) return NULL;
        if (o instanceof Vector) {
            Vector v = (Vector) o;
            return v.isEmpty() ? STRING_ARRAY : findType(v.get(0)) + ARRAY_OFFSET;
        }
        if (o instanceof UnsignedInt8) return UINT8;
        if (o instanceof Byte) return SINT8;
        if (o instanceof UnsignedInt16) return UINT16;
        if (o instanceof Short) return SINT16;
        if (o instanceof UnsignedInt32) return UINT32;
        if (o instanceof Integer) return SINT32;
        if (o instanceof UnsignedInt64) return UINT64;
        if (o instanceof Long || o instanceof BigInteger) return SINT64;
        if (o instanceof String) return STRING;
        if (o instanceof Boolean) return BOOLEAN;
        if (o instanceof Float) return REAL32;
        if (o instanceof Double) return REAL64;
        if (o instanceof CIMDateTime) return DATETIME;
        if (o instanceof Character) return CHAR16;
        if (o instanceof CIMObjectPath) return REFERENCE;
        return NULL;
    }

    /** The type code of a name as the stand-in's data file writes it ("uint16", "string[]", "ref"). */
    public static int typeOf(String name) {
        String n = name.trim().toLowerCase();
        boolean array = n.endsWith("[]");
        if (array) n = n.substring(0, n.length() - 2);
        if (n.equals("ref")) n = "reference";
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(n)) return array ? i + ARRAY_OFFSET : i;
        }
        throw new IllegalArgumentException("unknown CIM type: " + name);
    }

    public boolean equals(Object o) {
        return o instanceof CIMDataType && ((CIMDataType) o).type == type;
    }

    public int hashCode() {
        return type;
    }

    public String toString() {
        if (type < 0) return "null";
        return isArrayType() ? NAMES[type - ARRAY_OFFSET] + "[]" : NAMES[type];
    }
}

/* Stand-in for the host's typed attribute value; getDataValueType tells the subclass. */
package com.tivoli.twg.libs;

import java.io.Serializable;

public abstract class DataValue implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Type of a TWGString. */
    public static final int TYPE_STRING = 0;
    /** Type of a TWGStringArray. */
    public static final int TYPE_STRING_ARRAY = 1;

    public abstract int getDataValueType();
}

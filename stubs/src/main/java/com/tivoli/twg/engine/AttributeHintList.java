/*
 * Stand-in for the host engine's attribute hint list: a fixed list of attribute ids, each with a
 * type and a hint (for discovery, the hint says where the value comes from, e.g. an SLP attribute
 * name "slp:name" or the service type), and a value per attribute (null until set). Discovery
 * (ProtocolModule) fills a copy of a template list per system found.
 */
package com.tivoli.twg.engine;

import com.tivoli.twg.libs.DataValue;

import java.util.Arrays;

public class AttributeHintList {

    private final String[] ids;

    private final int[] types;

    private final String[] hints;

    private final DataValue[] values;

    public AttributeHintList(String[] ids, int[] types, String[] hints) {
        if (ids.length != types.length || ids.length != hints.length) {
            throw new IllegalArgumentException("ids, types and hints differ in length");
        }
        this.ids = ids.clone();
        this.types = types.clone();
        this.hints = hints.clone();
        this.values = new DataValue[ids.length];
    }

    /** A copy of the template's ids, types and hints, without values. */
    public AttributeHintList(AttributeHintList template) {
        this(template.ids, template.types, template.hints);
    }

    private int index(String id) {
        return Arrays.asList(ids).indexOf(id);
    }

    public String[] getAttributeIDs() {
        return ids.clone();
    }

    /** The attribute's hint, or null for an unknown id. */
    public String getHintString(String id) {
        int i = index(id);
        return (i < 0) ? null : hints[i];
    }

    /** The attribute's value, or null when unset or unknown. */
    public synchronized DataValue getAttributeValue(String id) {
        int i = index(id);
        return (i < 0) ? null : values[i];
    }

    /** Sets the value of one of the list's attributes (IllegalArgumentException for other ids). */
    public synchronized void setAttributeValue(String id, DataValue value) {
        int i = index(id);
        if (i < 0) {
            throw new IllegalArgumentException("unknown attribute id " + id);
        }
        values[i] = value;
    }
}

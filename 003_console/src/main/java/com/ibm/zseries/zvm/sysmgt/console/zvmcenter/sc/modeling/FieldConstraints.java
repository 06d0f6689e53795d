package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;

/**
 * <p>Basic common class to field constraints. Extending them is the best way to create a set of constraints.</p>
 * <p>If there is a "mandatory" flag to put, checking will be done. Otherwise, no specific checking will be done.
 * To avoid re-writing all emptiness checks again and again, this basic class will take care of that for you.</p>
 */
public abstract class FieldConstraints implements IConstraints {
    /**
     * Is this constraint mandatory (ie. non-empty)?
     */
    private boolean mandatory;

    /**
     * Basic creator
     * @param mandatory is this constraint mandatory
     */
    public FieldConstraints(boolean mandatory) {
        this.mandatory = mandatory;
    }

    /**
     * Modified method for the IConstraints, this will a priori take care of empty values when the field is mandatory.
     * @param key Object the key, as provided when calling, it's included in the error message if any
     * @param value Object the value before send it to acceptable
     * @throws RTFormatException on format error or if value is not acceptable for any reason.
     * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling.IConstraints#validate(FieldID, Object)
     */
    public void validate(FieldID key, Object value) throws RTFormatException {
        // Empty mandatory values are rejected here, so doValidate never sees them; for optional
        // fields doValidate does get null and blank values.
        if (mandatory && isEmpty(value)) { // deal with empty values if mandatory
            // Without a key, the message is an empty string.
            throw new RTFormatException(key==null? "":SCResource.getFString("FieldConstraints._is_a_mandatory", "{0} is a mandatory field", key.getCaption())); //NLS
        } else {
            doValidate(key, value);
        }
    }

    /**
     * The REAL work of validation
     * @param key Object the key, as provided when calling, it's included in the error message if any
     * @param value Object the value before send it to acceptable
     * @throws RTFormatException on format error or if value is not acceptable for any reason.
     * @see #validate(FieldID, Object)
     */
    public abstract void doValidate(FieldID key, Object value) throws RTFormatException;
        
    /**
     * <p>A reliable object emptiness test that relies on trim()-ed values.</p>
     * @param value the value to test
     * @return boolean if emptiness if found, through toString and calling trim().length == 0
     */
    public boolean isEmpty(Object value) {
        // A value that is blank after trim counts as empty, e.g. null, "" and "   ". Integer 0
        // becomes "0" and is not empty.
        return value == null || ((value+"").trim()).length() == 0;
    }

    public boolean isMandatory() {
        return mandatory;
    }
}

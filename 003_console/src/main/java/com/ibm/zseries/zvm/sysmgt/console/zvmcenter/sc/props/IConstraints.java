package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.props;

/**
 * A constraints interface. As constraints (e.g., on positive integers) can be
 * shared among many instances of this interface (immutable).
 * <p>
 * Constraints determine what are valid user's inputs and probably shall be 
 * attached to each IDataModel object separatelly. 
 */
public interface IConstraints {

    /**
     * Determine if a certain object is a valid user's input for the particular
     * field.
     * 
     * @param key
     *            the field name under which this input object is stored
     * @param o
     *            user's input - usually a string
     * @return null if validation went ok otherwise a string indicating the
     *         problem
     */
    public String validate(Object key, Object o);
}

package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling;

/**
 * It is interface that should be implemented throughout VitualModel and its editors in order to enable work with comfort mode (when editors informed only about fields that were changed).
 *  
 */
public interface IConstraints {
    
    /**
     * Validates newValue. Throws special runtime exception RTFormatException when value is not allowed.
     * 
     * <p>
     * The idea of this constraint is to not save something that is in the wrong format. User's format mistake must be eliminated earlier (inside UI components).
     * 
     * @throws RTFormatException if format is bad.
     */ 
    public void validate(FieldID fieldID, Object newValue) throws RTFormatException;
}

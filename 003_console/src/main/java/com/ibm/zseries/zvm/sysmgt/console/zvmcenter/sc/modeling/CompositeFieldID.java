package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling;

/**
 * <p>
 * A composite field, works as a fieldID but refers to a subset of attributes of its own. Composite fields provide ONLY a case of editing, based on a
 * list of its contained fields. However, there is no 'atomic' operation allowed on it. Global editing of its contents implies one operation after
 * another but no atomicity is granted. The only operation allowed is to add a new element to the composite field (a map) or to remove one element.
 * 
 * When editing a composite field (with an OBJECT-like mapper), a vector of objects is provided.
 * </p>
 */
public class CompositeFieldID extends FieldID {
    /** the mapper for the contained values in the composite */
    private IObjectMapper containedMapper;

    /**
     * A creator for CompositeFieldID
     * 
     * @param forClass Class, the type of FieldID
     * @param caption the caption, shown in editors
     * @param constraints the IConstraints instance to validate the field
     * @param containedMapper IObjectMapper
     */
    public CompositeFieldID(Class forClass, String caption, IConstraints constraints, IObjectMapper containedMapper) {
        // Editors.createEditor gives any CompositeFieldID a VectorEditor, whatever its forClass.
        // The field's value is a Vector of objects, each edited and shown through containedMapper.
        super(forClass, caption, constraints);
        this.containedMapper = containedMapper;
    }

    /**
     * A creator for CompositeFieldID
     * 
     * @param forClass Class, the type of FieldID
     * @param caption the caption, shown in editors
     * @param containedMapper IObjectMapper
     */
    public CompositeFieldID(Class forClass, String caption, IObjectMapper containedMapper) {
        // Without constraints the field is always valid and never counted as mandatory by
        // getCurrentStatus.
        super(forClass, caption);
        this.containedMapper = containedMapper;
    }

    /**
     * The contained Mapper
     * 
     * @return IObjectMapper the mapper for the field's contents
     */
    public IObjectMapper getContainedMapper() {
        return containedMapper;
    }
}

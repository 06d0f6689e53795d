package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling;

/**
 * <p>A field ID, to identify the interesting parts of a field.
 * That is, the conversion from the user requirement to the model ones (field names),
 * a FieldID.</p>
 * <p>Any new field will get a new identity, in order to distinguish between two fields presently
 * with the same label. Therefore, if this is the case, the label has better not be used as key
 * or duplicate keys will occur.</p>
 */
public class FieldID {
    /** the type of this field */
    private Class forClass;
    /** the title of this field */
    private String caption;
    /** the annotation of this field, A.K.A. the use of it */
    private String annotation;
    /** the constraints that apply to it */
    private IConstraints constraints;
    /** the column value for this filed, only relevant for text fields */
    private int columnNumber = -1;

    /**
     * Complete FieldID generator
     * @param forClass Class the class
     * @param caption String the short field "name"
     * @param annotation String an annotation, contrary to toString() method, this one is usable to generate messages and reported to users.
     * @param constraints IConstraints an instance to check various conditions, like mandatory or validity of format
     */
    public FieldID(Class forClass, String caption,String annotation, IConstraints constraints) {
        // FieldID does not override equals or hashCode. Maps compare FieldIDs by identity, so two
        // fields with equal captions stay distinct keys and lookups need the same instance.
        this.forClass = forClass;
        this.caption = caption;
        this.annotation=annotation;
        this.constraints = constraints;
    }
    
    /**
     * To create it with the same forClass and constraints as another one, but another caption
     * @param other FieldID the field to copy the type and constraints from
     * @param caption String the new caption
     */
    public FieldID(FieldID other, String caption) {
        // Only type and constraints are shared. annotation stays null and columnNumber stays -1,
        // and the new instance is a separate map key.
        this.forClass=other.forClass;
        this.constraints=other.constraints;
        this.caption=caption;
    }

    /**
     * FieldID generator
     * @param forClass Class the class
     * @param caption String the user-digests-it caption
     * @param constraints IConstraints an instance to check various conditions, like mandatory or validity of format
     * @param columnNumber int is an useful constant for the width of the JTextField for this FieldID
     */
    public FieldID(Class forClass, String caption, IConstraints constraints, int columnNumber) {
        this.forClass = forClass;
        this.caption = caption;
        this.constraints = constraints;
        // Only StringEditor reads this, as the JTextField width in columns.
        this.columnNumber=columnNumber;
    }

    /**
     * FieldID generator
     * @param forClass Class the class
     * @param caption String the user-digests-it caption
     * @param constraints IConstraints an instance to check various conditions, like mandatory or validity of format
     */
    public FieldID(Class forClass, String caption, IConstraints constraints) {
        this.forClass = forClass;
        this.caption = caption;
        this.constraints = constraints;
    }

    /**
     * For simple FieldID, forward to 3-parameter constructor.
     * 
     * @param forClass Class
     * @param caption String
     */
    public FieldID(Class forClass, String caption) {
        this(forClass, caption, null);
    }

    public String toString() {
        return "'" + caption + "' of type " + forClass + " with validator " + constraints;
    }

    public String getCaption() {
        return caption;
    }

    /**
     * Captions are read when editors, tables and messages are built, so a change shows only in
     * those built afterwards.
     */
    public void setCaption(String caption) {
        this.caption = caption;
    }

    public IConstraints getConstraints() {
        return constraints;
    }
    /**
     * @return Returns the columnNumber.
     */
    public int getColumnNumber() {
        return columnNumber;
    }
    /**
     * A FieldID can serve several models, so new constraints apply to all of them from the next
     * validation.
     */
    public void setConstraints(IConstraints constraints) {
        this.constraints = constraints;
    }

    public Class getForClass() {
        return forClass;
    }

    /**
     * Editors.createEditor chooses the editor from forClass, so this affects only editors created
     * afterwards.
     */
    public void setForClass(Class forClass) {
        this.forClass = forClass;
    }

    public String getAnnotation() {
        return annotation;
    }
}

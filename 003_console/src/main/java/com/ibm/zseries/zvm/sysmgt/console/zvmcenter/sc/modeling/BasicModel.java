package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.JComponent;

/**
 * <p>A base class for Map-containing models. That is, models whose content is essentially a list of key/value pairs.</p>
 * 
 * <p>A Map is provided to the constructor, and its contents already reflects initial values. Any edits performed by the user will result in altering
 * that Map.</p>
 */
public class BasicModel implements ValidityTracker.IEditor, IEditorListener {
    /**
     * Hashtable, mapping each key to a list of IChangeListener
     */
    protected Hashtable listenersMap = new Hashtable();

    /**
     * the map, containing the data
     */
    protected Map data = null;

    /**
     * tracker for this model
     */
    protected ValidityTracker tracker = new ValidityTracker();

    /**
     * rules for this model
     */
    protected LinkedList rules = new LinkedList();

    /**
     * A creator for BasicModel
     * 
     * @param data Map, containing the data (it reflects intial values at creation time)
     */
    public BasicModel(Map data) {
        // The map is kept, not copied, so every setValue writes straight into the caller's map.
        this.data = data;
        // The model registers itself with its own tracker both as editor and as enabler;
        // setEnabler can later replace the enabler.
        tracker.addEditor(this);
        tracker.setEnabler(this);
    }

    /**
     * Adds a listener for the field represented by id
     * 
     * @param key Object like FieldID or Object virtual fields
     * @param listener IChangeListener to notify when that field changes
     */
    public void addListener(Object key, IChangeListener listener) {
        // listenersMap is a Hashtable, so key must not be null. A listener already registered for
        // the key is not added twice.
        LinkedList list = (LinkedList) listenersMap.get(key);
        if (list == null) {
            list = new LinkedList();
            listenersMap.put(key, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /**
     * Removes a listener for the field represented by id
     * 
     * @param key Object like FieldID or Object virtual fields
     * @param listener IChangeListener to remove from that field notifications
     */
    public void removeListener(Object key, IChangeListener listener) {
        LinkedList list = (LinkedList) listenersMap.get(key);
        if (list == null) {
            return;
        }
        // Nothing happens when the key has no listeners or the listener is absent; an emptied list
        // stays in the map.
        list.remove(listener);
    }

    /**
     * A utility method to notify everybody listening to a change something happened, say because an external editor alted the underlying map and that
     * you wanted to broadcast the new value
     * 
     * @param key FieldID being changed
     * @param oldValue Object the previous value of the field
     * @param newValue Object the new valud of the field
     */
    public void fireObjectChanged(FieldID key, Object oldValue, Object newValue) {
        // Listeners are called in registration order and null entries are skipped. A listener must
        // not add or remove listeners for the same key inside onChange, because this list is being
        // iterated.
        LinkedList list = (LinkedList) listenersMap.get(key);
        if (list == null) {
            return;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) { // forAll listeners in list
            IChangeListener listener = (IChangeListener) it.next();
            if (listener != null) {
                listener.onChange(key, oldValue, newValue);
            }
        }
    }

    /**
     * Adds an editor for a particular field. This is useful to re-set an editor after an edition has finished.
     * 
     * @param field FieldID identifying the field being edited
     * @param editor IEditor, the editor to add.
     */
    public void addEditor(FieldID field, IEditor editor) {
        if (editor != null) {
            // Unlike createEditor, this pushes the current value even when it fails validation.
            addListener(field, editor);
            editor.onChange(field, null, getValue(field)); // send the field's current value
        }
    }

    /**
     * Within this model, creates an editor of a specific type depending on the field to be edited
     * 
     * @param field FieldID identifying the field being edited
     * @return JComponent the edition control (not the frame)
     */
    public JComponent createEditor(FieldID field) {
        IEditor editor = Editors.createEditor(this, field);
        if (editor != null) {
            // Registering before the first onChange keeps the editor in the notification list for
            // its own later edits.
            addListener(field, editor);
            // An invalid initial value is not pushed, so the editor starts with its component's
            // default content.
            if (fieldValid(field)) {
                editor.onChange(field, null, getValue(field)); // send the field's current value if it's valid.
            }
            return editor.getComponent();
        } else {
            return null;
        }
    }

    /**
     * Sets a value and fires changes to anybody listening to it
     * 
     * @param key FieldID for the field to be set
     * @param newValue Object, the newly set value
     * @return Object the previous value, if any
     */
    public Object setValue(FieldID key, Object newValue) {
        if (data != null) {
            // The order is store, then notify field listeners, then the tracker, so the tracker's
            // re-check sees the new value. With no map, nothing is stored or fired and null is
            // returned.
            Object oldValue = data.put(key, newValue);
            fireObjectChanged(key, oldValue, newValue);
            tracker.valueChanged(); // notify the tracker
            return oldValue;
        } else {
            return null;
        }
    }

    /**
     * Gets a value
     * 
     * @param key Object representing the field to be set, but may also represent a virtual field
     * @return Object, the current value for the field or null if none
     */
    public Object getValue(Object key) {
        return data.get(key);
    }

    /**
     * Returns the current map, useful to give to a mapper to build an object
     * 
     * @return Map a NEW Map instance
     */
    public Map getMap() {
        // This is a copy: changes to the returned map don't reach the model, and later edits don't
        // alter it.
        return new HashMap(data);
    }

    /**
     * Utility to unwrap an int during editing
     * 
     * @param key Object representing the field to be set, but may also represent a virtual field
     * @return int the intValue of the field, will be -1 if no field represented by <code>key</code> is found.
     */
    public int getIntValue(Object key) {
        // An absent value and a stored -1 both give -1. The value's text must parse as an int,
        // e.g. Integer 42 or "42" give 42; any other text makes parseInt throw
        // NumberFormatException.
        Object result = getValue(key);
        return result == null ? -1 : Integer.parseInt(result + "");
    }

    /**
     * Utility to unwrap a String
     * 
     * @param key Object representing the field to be set, but may also represent a virtual field
     * @return String the String value of the field, will be null if there isn't a field represented by <code>key</code>
     */
    public String getStringValue(Object key) {
        Object result = getValue(key);
        return result == null ? null : result + "";
    }

    /**
     * Utility to check a field validity
     * 
     * @param key FieldID the field to validate
     * @return true if the current value is acceptable, false otherwise.
     */
    public boolean fieldValid(FieldID key) {
        // A field with no constraints is always valid. Only RTFormatException marks the field
        // invalid; other exceptions from validate propagate.
        IConstraints validator = key.getConstraints();
        try {
            if (validator != null) {
                validator.validate(key, getValue(key)); // check for acceptance.
            }
            return true;
        } catch (RTFormatException e) { // at least, something unusual was found.
            return false;
        }
    }

    /**
     * Sets the base enabler for this class. By default, enabler is be this instance.
     * 
     * @param listener IEditorListener
     */
    public void setEnabler(IEditorListener listener) {
        tracker.setEnabler(listener);
        // to choose not to do any validation, send a new IEditorListener empty instance
    }

    /**
     * Returns the current status of this basic model.
     * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling.ValidityTracker
     * @return the status
     */
    public String getCurrentStatus() {
        // Returns null only when every field and every rule passes. Empty mandatory fields are
        // collected, e.g. "The following field(s) may not be left empty: Name, Size". The first
        // other validation failure, in map iteration order, is returned at once instead. Rules are
        // checked only when no mandatory field is empty.
        StringBuffer sb = new StringBuffer();
        for (Iterator it = data.keySet().iterator(); it.hasNext();) { // forall keys
            // Every non-null key in the map must be a FieldID, or this cast fails.
            FieldID key = (FieldID) it.next();
            String caption = key == null ? "UNKNOWN" : key.getCaption();
            Object value = data.get(key);
            IConstraints ctrs = key == null ? null : key.getConstraints();
            if (ctrs != null) {
                // For FieldConstraints the empty-mandatory case is collected here rather than
                // thrown, so all such captions are listed together.
                if (ctrs instanceof FieldConstraints) { // specific check on emptiness if mandatory
                    FieldConstraints cts = (FieldConstraints) ctrs;
                    if (cts.isMandatory() && cts.isEmpty(value)) {
                        if (sb.length() > 0) {
                            sb.append(", ");
                        }
                        sb.append(caption);
                        continue;
                    }
                }
                try { // validate
                    ctrs.validate(key, value);
                } catch (RTFormatException e) {
                    return e.getMessage();
                }
            }
        }
        return sb.length() == 0 ? getBrokenRule() : SCResource.getFString("BasicModel.Following_field(s", "The following field(s) may not be left empty: {0}", sb);
    }

    /*
     * Returns, if any, the first rule that is broken, by playing in turn.
     * 
     * @see #addRule(IRule)
     * @return String, null if all rules are respected, otherwise an error message.
     */
    public String getBrokenRule() {
        // Rules run in the order they were added; the first non-null message wins and later rules
        // are not asked.
        for (Iterator it = rules.iterator(); it.hasNext();) {
            IRule rule = (IRule) it.next();
            String result = rule.isKept(data);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    /**
     * As default enabler the model ignores validity changes; pass another IEditorListener to
     * setEnabler to react to them.
     */
    public void setValid() {
    }

    public void setInvalid(String problemDesc) {
    }

    public ValidityTracker getValidityTracker() {
        return tracker;
    }

    /**
     * Adds a rule to the model, that is a logical constraint on fields
     * 
     * @param rule IRule
     * @see #getBrokenRule()
     */
    public void addRule(IRule rule) {
        // Duplicates are detected with equals and ignored, so a rule runs at most once per check.
        if (!rules.contains(rule)) {
            rules.add(rule);
        }
    }
}

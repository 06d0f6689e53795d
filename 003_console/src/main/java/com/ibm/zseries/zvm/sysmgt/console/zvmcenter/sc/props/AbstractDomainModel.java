package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.props;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCProperties;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling.ValidityTracker;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;

/**
 * This is the base implementation of IDomainModel. In simplest case all that's needed
 * to implement IDomainModel is to subclass this and override the getDomainProperties
 * method to get its domain-dependent data from some nonstandard source.
 * <b>
 * Executive summary: Property holders use this class to store attribute values.
 * <p>
 */
public abstract class AbstractDomainModel extends HashMap implements IDomainModel, Serializable {
	/**
	 * Maps each key to a LinkedList of its listeners.
	 */
	protected Map listeners = new HashMap();

	public void addDomainModelListener(Object key, IDomainModelListener listener) {
		LinkedList list = (LinkedList) listeners.get(key);
		if (list == null) {
			list = new LinkedList();
			listeners.put(key, list);
		}
		// New listeners go to the front, so the most recent one is notified first. Adding the same
		// listener twice makes it notified twice.
		list.add(0, listener);
	}

	public void removeDomainModelListener(
			Object key,
			IDomainModelListener listener) {
		LinkedList list = (LinkedList) listeners.get(key);
		if (list == null)
			return;
		// Removes one occurrence only; an emptied list stays in the map.
		list.remove(listener);
	}

	// override this to get external properties
	// (e.g. beyond explicit put(..) and setValue(..) nvpairs)
	public void getDomainProperties(SCProperties newProps) {
	}

	/**
	 * Stores the value and notifies listeners of the key.
	 */
	public Object put(Object key, Object value) {
		return put(key, value, true);
	}

	/**
	 * Stores the value; listeners are notified only if 'fire' is set.
	 * 
	 */
	public Object put(Object key, Object value, boolean fire) {
		// see if value really changed
		Object oldValue = get(key);
		if (value != null) {
			if (value instanceof String) {
				// string values are stored trimmed
				value = ((String) value).trim();
			}
			// Trimmed strings are compared, so "  a " over a stored "a" stores nothing and fires
			// nothing. The unchanged value is returned.
			if (value.equals(oldValue)) {
				return value;
			}
		} else {// value is null by ourselves
			// An absent key and a key mapped to null both count as null, so storing null there is
			// a no-op.
			if (oldValue == null) {
				return null;
			}
		}
		PrintLog.debug(new StringBuffer().append("AbstractDomainModel.put(").append(key)
				.append(",").append(value).append(") oldValue is different:")
				.append(oldValue).toString());
		// value has changed -> store
		Object result = super.put(key, value);

		// and fire
		if (fire)
			fireValueChange(key, value);
		return result;
	}

	public void setInitialValue(Object key, Object value) {
		PrintLog.debug(new StringBuffer().append("setInitialValue(").append(key)
				.append(" ,").append(value).append(") invoked on ").append(this)
				.toString());
		// No listener and no tracker is notified, because both happen only in fireValueChange.
		put(key, value, false);
	}

	// prevent serious recursion
	private Vector keysInChange = new Vector();

	public void setValue(Object key, Object value, Object source) {
		// Re-entrancy guard: a listener setting the same key during notification is silently
		// dropped.
		synchronized (keysInChange) {
			if (keysInChange.contains(key)) {
				return;
			} else {
				keysInChange.add(key);
			}
		}
		// mark source so it doesn't get the same value it set itself to
		Object oldSource = currentSource;
		// currentSource is shared across keys; a nested setValue on another key replaces it and
		// restores it when done.
		currentSource = source;
		PrintLog.debug(new StringBuffer().append("setValue(").append(key).append(" ,")
				.append(value).append(") invoked on ").append(this).toString());

		put(key, value); // fires event

		// restore mark of origin
		currentSource = oldSource;
		synchronized (keysInChange) {
			keysInChange.remove(key);
		}

	}

	// we shall pass this so that listener doesn't get called on the same source
	// unless something else got in the meantime.
	protected Object currentSource = null;

	protected void fireValueChange(Object key, Object value) {
		PrintLog.debug(new StringBuffer().append("Firing change of ").append(key)
				.append(" to ").append(value).toString());

		// The tracker is told before the listeners, even when the key has no listeners, unless the
		// model is silent.
		if (tracker != null && !silent)
			tracker.valueChanged();

		LinkedList list = (LinkedList) listeners.get(key);
		if (list == null)
			return;

		int listenerCount = 0;
		Iterator it = list.iterator();
		while (it.hasNext()) {
			PrintLog.debug(new StringBuffer().append("fireValueChange listener number ")
					.append(++listenerCount).toString());
			IDomainModelListener listener = (IDomainModelListener) it.next();
			// skip the listener that originated the change
			if (listener != currentSource)
				listener.dataModified(key, value);
		}
	}

	public Object getValue(Object key) {
		return get(key);
	}

	/** Removes all values and notifies listeners of each removed key. */
	public void clear() {
		// Copy first, so the keys can still be walked after clearing. Listeners see null while the
		// map is already empty.
		Map oldData = new HashMap(this);
		super.clear();
		Iterator it = oldData.keySet().iterator();
		while (it.hasNext())
			fireValueChange(it.next(), null);
	}

	ValidityTracker tracker = null;

	public void setTracker(ValidityTracker tracker) {
		this.tracker = tracker;
	}

	/**
	 * Add to the list of constraints to be used for validation of particular
	 * value.
	 * 
	 * @param key
	 * @param cons
	 */
	public void setConstraints(Object key, IConstraints cons) {
		constraints.put(key, cons);
		PrintLog.debug(new StringBuffer().append("Setting constraints for key ")
				.append(key).toString());
	}

	// explicit constraints for fields
	protected Hashtable constraints = new Hashtable();

	public IConstraints getConstraints(Object key) {
		PrintLog.debug(new StringBuffer().append("Looking for constraints for key ")
				.append(key).toString());
		return (IConstraints) constraints.get(key);
	}

	/**
	 * Validates any value for particular key using the constraints registered
	 * for that key. Without constraints the value is considered valid.
	 */
	public String validateValue(Object key, Object value) {
		IConstraints cons = getConstraints(key);
		// null means valid; otherwise the constraint's message is returned.
		return (cons == null) ? null : cons.validate(key, value);
	}

	protected boolean fieldOK(Object key, Object value) {
		return validateValue(key, value) == null;
	}

	private boolean silent = false;

	protected boolean setSilent(boolean beQuiet) {
		boolean result = silent;
		// Returns the previous flag so callers can restore it. Leaving silence notifies the
		// tracker once for the changes made meanwhile.
		silent = beQuiet;
		if (!silent && tracker != null)
			tracker.valueChanged();
		return result;
	}
}

package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.props;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * base listener for fields which can be used to
 * pass modifications to the model ( user input ) and to receive
 * modification messages from the model.
 * <P>
 */
public abstract class AbstractFieldListener
	implements FocusListener, IDomainModelListener {
	/**
	 * Captured on focus gain and compared on focus loss.
	 */
	protected String oldFieldValue;
	protected Object key;
	protected IDomainModel model;
	protected JTextField field;

	/**
	 * Construct Abstract field listener.
	 * @param key Object
	 * @param model IDomainModel
	 * @param field JTextField
	 */
	public AbstractFieldListener(Object key, IDomainModel model, JTextField field) {
		this.key = key;
		this.model = model;
		this.field = field;
		if (field != null) {
			// Every edit pushes the raw text to the model with a null source. It is not converted
			// with getAppropriateObject.
			field.getDocument().addDocumentListener(
				new DocumentListener() {
					private void notifyUpdate() {
						// Makes dataModified ignore the echo of this update; setting the text of a
						// document during its own notification is rejected by Swing.
						inside = true;
						if (model != null)
							model.setValue(key, field.getText(), null);
						inside = false;
					}
					/* (non-Javadoc)
					 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
					 */
					public void insertUpdate(DocumentEvent e) {
						notifyUpdate();
					}

					/* (non-Javadoc)
					 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
					 */
					public void removeUpdate(DocumentEvent e) {
						notifyUpdate();
					}

					/* (non-Javadoc)
					 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
					 */
					public void changedUpdate(DocumentEvent e) {
						notifyUpdate();
					}
				});
		}

	}

	/**
	 * @see java.awt.event.FocusListener#focusGained(FocusEvent)
	 * event
	 */
	public void focusGained(FocusEvent e) {
		// wanna know old value to react on changes
		oldFieldValue = field.getText();
	}

	/**
	 * @see java.awt.event.FocusListener#focusLost(FocusEvent)
	 * Handles focus lost event on a a field. We want this
	 * solid definition of focus left for one particular control
	 * rather than a general strategy (applied to all where it's
	 * not overridden).
	 *
	 */
	public void focusLost(FocusEvent e) {
		String newValue = field.getText();
		// invalid value while moving to a combo box: remember it and stop here
		if (e.getOppositeComponent() instanceof JComboBox
			&& e.getOppositeComponent().isFocusable()
			&& !fieldValueIsValid(newValue, false)) {
			TieredPanel.currentValueIsValid = fieldValueIsValid(newValue, false);
			TieredPanel.lastListener = this;
			return;
		}

		// Blank or null text clears the value in the model.
		if (newValue != null && newValue.trim().length() != 0) {
			newValue = newValue.trim();
			// do this only if value actually changed!
			if (newValue.compareTo(oldFieldValue) != 0) {
				// Validated with silentParam true here, unlike the combo box path above.
				if (fieldValueIsValid(newValue, true)) {
					PrintLog.debug(new StringBuffer().append("AbstractFieldListener valid new value ").append(newValue).toString());
					model.setValue(key, getAppropriateObject(newValue), null);
				} else { // restore prev value
					// The restoring setText fires the document listener, so the old text is
					// written back to the model too.
					field.setText(oldFieldValue);
					field.grabFocus();
				}
			}
		} else
			model.setValue(key, null, null);
	}

	/**
	 * Prevent appearance of another modification
	 * message if nobody else except myself ( as represented by
	 * a field ) has that value but silently copy the new one over.
	 * @see IDomainModelListener#dataModified(Object,Object)
	 */
	public void dataModified(Object key, Object newValue) {
		if (inside)
			return;
		// A null value empties the field.
		field.setText((newValue == null) ? null : newValue.toString());
		PrintLog.debug(new StringBuffer().append("'").append(key).append("' has now value == '").append(newValue).append("'").toString());
	}

	/**
	 * This method will be used to obtain appropriate IP or Number fieldvalue for the key.
	 * @param fieldValue String.
	 * @return Object
	 */
	protected abstract Object getAppropriateObject(String fieldValue);

	/**
	 * fieldValueIsValid method
	 * 
	 * @param fieldValue String.
	 * @param silentParam Flag set true there is silence.
	 * 
	 * @return true if field value is valid
	 */
	protected abstract boolean fieldValueIsValid(String fieldValue, boolean silentParam);

	/** prevent getting own events,
	 * not using equalibity of objects thru change source
	 * emulation
	 */
	boolean inside = false;
}

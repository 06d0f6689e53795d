package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

/**
 * All VSD panels that contain editable components should also subclass from
 * VSDEditableComponentPanel. The editable nature is checked by the container
 * panels to check if hasChanged and isLegal.
 */
public class VSDEditableComponentPanel extends VSDAbstractEditablePanel implements VSDPanelConstants {
	
	/**
	 * Flag to determine whether something hasChanged
	 */
	private boolean hasChanged = false;
	
	/**
	 * All errors will be placed here with a key as the component with the error, 
	 * and the corresponding error JComponent associated with this error.
	 */
	private HashMap errorMap = new HashMap();
		
	/**
 	 * Constructor for VSDEditableComponentPanel.
	 */
	
	public VSDEditableComponentPanel() {
		super();
		// Every constructor gives the same 15-pixel empty border on all sides.
		setBorder(BorderFactory.createEmptyBorder(15,15,15,15));
	}
	 
	/**
 	 * Constructor for VSDEditableComponentPanel.
 	 * @param isDoubleBuffered
 	 */
	public VSDEditableComponentPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		setBorder(BorderFactory.createEmptyBorder(15,15,15,15));
	}
 	
	/**
 	 * Constructor for VSDEditableComponentPanel.
 	 * @param layout
 	 */
	public VSDEditableComponentPanel(LayoutManager  layout) {
		super(layout);
		setBorder(BorderFactory.createEmptyBorder(15,15,15,15));
	}
 	
	/**
 	 * Constructor for VSDEditableComponentPanel.
 	 * @param layout
 	 * @param isDoubleBuffered
 	 */
	public VSDEditableComponentPanel(LayoutManager  layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		setBorder(BorderFactory.createEmptyBorder(15,15,15,15));
	}
	
	/**
	 * This should be called by a JComponent in which it can claim itself correct. The VSDIndicatorLabel is
	 * passed in as a reference so that its error indicator can be cleared.
	 * @param key
	 */
	public void setCorrect(VSDIndicatorLabel key) {
		// Any call counts as a change, even for a label that had no error. Nothing in this class
		// sets hasChanged back to false.
		hasChanged = true;
		// Will always notify the observers. There may be more than one element in the errorMap.
		internalObservable.setChangedAndNotify();
			// When the last error goes, observers are notified a second time, after the map is
			// empty, so they can see isLegal turn true.
			if (errorMap.containsKey(key)) {
				errorMap.remove(key);
				key.setErrorState(false); // Set the label to initial invisible state.
				if (errorMap.size() == 0) // There were no more errors. This panel is now correct
					internalObservable.setChangedAndNotify();	
		}
	}
	
	/**
	 * This should be called by a JComponent in which it can claim itself in error. The VSDIndicatorLabel 
	 * is passed in as a reference so that it can be made a red X to indicate an error, and become 
	 * an error indicator for this panel.
	 */
	public void setError(VSDIndicatorLabel key, JComponent value) {
		// A second error for the same label is ignored, and the first component is kept.
		if (!errorMap.containsKey(key)) {
			// We now have more than 0 errors
			hasChanged = true;
			errorMap.put(key, value);
			key.setErrorState(true);
			// Observers are told only on the move from zero errors to one; later errors do not
			// notify.
			if (errorMap.size() == 1)
				internalObservable.setChangedAndNotify();	
		}
	}

	/**
	 * Method hasChanged.
	 * @return boolean
	 */
	public boolean hasChanged() {
		return hasChanged;
	}
	
	/**
	 * Method isLegal.
	 * @return boolean
	 */
	public boolean isLegal(){
		// A panel that was never sent setError is legal.
		return (errorMap.size() == 0);
	}
	
	 /**
	 * Method getPreferredSize.
	 * @return Dimension
	 */
	public Dimension getPreferredSize(){
			// Reports its minimum size as its preferred size, so layouts that honour preferred
			// size keep the panel compact.
			return getMinimumSize();
	}	
	
}

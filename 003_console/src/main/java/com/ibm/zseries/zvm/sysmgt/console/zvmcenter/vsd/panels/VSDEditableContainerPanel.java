package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels;

import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

/**
 * All VSD panels that do not contain editable components, but contain some
 * VSDEditableComponentPanel, should also subclass from
 * VSDEditableContainerPanel. The editable nature is checked by the container
 * panels to check if hasChanged and isLegal.
 */
public class VSDEditableContainerPanel extends VSDAbstractEditablePanel implements Observer {

	/**
	 * List of observables added by addToObservable. These will be used in the <b>hasChanged</b>
	 * and <b>isLegal</b> methods.
	 */
	ArrayList observableList;

	/**
	 * Constructor for VSDEditableContainerPanel.
	 */
	public VSDEditableContainerPanel() {
		super();
		// Every constructor must create the list, because hasChanged and isLegal read it without a
		// null check.
		observableList = new ArrayList();
	}

	/**
	 * Constructor for VSDEditableContainerPanel.
	 * @param isDoubleBuffered
	 */
	public VSDEditableContainerPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		observableList = new ArrayList();
	}

	/**
	 * Construct a container with this layout
	 * @param layout
	 */
	public VSDEditableContainerPanel(LayoutManager layout) {
		super(layout);
		observableList = new ArrayList();
	}

	/**
	 * Construct a container with this layout
	 * @param layout
	 * @param isDoubleBuffered
	 */
	public VSDEditableContainerPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		observableList = new ArrayList();
	}

	/**
	 * Allow any registered observables in the list to notify that they have changed,
	 * but not tell how they have changed.
	 */
	protected void addToObservable(VSDAbstractEditablePanel observable) {
		// The child's notifications reach update below, which passes them on to this panel's
		// observers. A panel added twice is listed twice, which leaves hasChanged and isLegal
		// unchanged.
		observable.addObserver(this);
		observableList.add(observable);
	}

	/**
	 * Return true if any element in the list has changed.
	 */
	public boolean hasChanged() {
		// Stops at the first changed panel.
		Iterator iterator = observableList.iterator();
		while (iterator.hasNext())
			if (((VSDAbstractEditablePanel) iterator.next()).hasChanged())
				return true;
		return false; // No one changed, or there were no elements.
	}

	/**
	 * Return true if all elements in the list return isLegal.
	 */
	public boolean isLegal() {
		Iterator iterator = observableList.iterator();
		while (iterator.hasNext())
			if (!((VSDAbstractEditablePanel) iterator.next()).isLegal())
				return false;
		return true; // All panels are legal or there were no elements.
	}
	
	// Pass any change of a contained panel on to our own observers.
	public void update(Observable o, Object arg) {
		// The source and argument are dropped. Observers must call hasChanged or isLegal to learn
		// the new state.
		internalObservable.setChangedAndNotify();
	}
	

}

package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing;

import java.awt.Component;

import javax.swing.JSplitPane;

/**
 * Split pane component.
 * The divider position is kept when a component is added.
 */
public class VSDSplitpane extends JSplitPane {

	/**
	 * Constructor. Creates {@link javax.swing.JSplitPane}.
	 */
	public VSDSplitpane() {
	}

	/**
	 * Constructor. Creates {@link javax.swing.JSplitPane}.
	 * 
	 * @param newOrientation --
	 *            {@link javax.swing.JSplitPane javax.swing.JSplitPane}.
	 */
	public VSDSplitpane(int newOrientation) {
      super(newOrientation);
	}

	/**
	 * Constructor. Creates
	 * {@link javax.swing.JSplitPane javax.swing.JSplitPane}.
	 * 
	 * @param newOrientation --
	 *            {@link javax.swing.JSplitPane javax.swing.JSplitPane}.
	 * @param newContinuousLayout --
	 *            {@link javax.swing.JSplitPane javax.swing.JSplitPane}.
	 */
	public VSDSplitpane(int newOrientation, boolean newContinuousLayout) {
		super(newOrientation, newContinuousLayout);
	}

	/**
	 * Constructor. Creates
	 * {@link javax.swing.JSplitPane javax.swing.JSplitPane}.
	 * 
	 * @param newOrientation --
	 *            {@link javax.swing.JSplitPane javax.swing.JSplitPane}.
	 * @param newContinuousLayout --
	 *            {@link javax.swing.JSplitPane javax.swing.JSplitPane}.
	 * @param newLeftComponent --
	 *            {@link javax.swing.JSplitPane javax.swing.JSplitPane}.
	 * @param newRightComponent --
	 *            {@link javax.swing.JSplitPane javax.swing.JSplitPane}.
	 */
	public VSDSplitpane(int newOrientation, boolean newContinuousLayout,
			Component newLeftComponent, Component newRightComponent) {
		super(newOrientation, newContinuousLayout, newLeftComponent,
				newRightComponent);
	}

	/**
	 * Constructor. Creates
	 * {@link javax.swing.JSplitPane javax.swing.JSplitPane}.
	 * 
	 * @param newOrientation --
	 *            {@link javax.swing.JSplitPane javax.swing.JSplitPane}.
	 * @param newLeftComponent --
	 *            {@link javax.swing.JSplitPane javax.swing.JSplitPane}.
	 * @param newRightComponent --
	 *            {@link javax.swing.JSplitPane javax.swing.JSplitPane}.
	 */
	public VSDSplitpane(int newOrientation, Component newLeftComponent,
			Component newRightComponent) {
		super(newOrientation, newLeftComponent, newRightComponent);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.JSplitPane#add(java.awt.Component, java.lang.Object)
	 */
	public void add(Component comp, Object constraints) {
		// The last divider location is read and written back after the add, so putting in a new
		// side component does not move the divider. For example, a divider at 250 stays at 250
		// after a new right component is added.
		int oldPosition = getDividerLocation();
		super.add(comp, constraints);
		// If no location was set yet, the value read is -1, and that is restored unchanged,
		// leaving placement to the UI.
		setDividerLocation(oldPosition);
	}
}

package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * Class for a JScrollPane that does not show a border.
 */
public class VSDBorderlessScrollPane extends JScrollPane {

	/**
	 * Constructor.
	 * 
	 * @param view
	 *            --
	 *            {@link java.awt.Component java.awt.Component}.
	 * @param vsbPolicy
	 *            --
	 *            {@link javax.swing.ScrollPaneConstants javax.swing.ScrollPaneConstants}.
	 * @param hsbPolicy
	 *            --
	 *            {@link javax.swing.ScrollPaneConstants javax.swing.ScrollPaneConstants}.
	 */
	public VSDBorderlessScrollPane(Component view, int vsbPolicy, int hsbPolicy) {
		super(view, vsbPolicy, hsbPolicy);
		updateAppearance();
	}

	/**
	 * Constructor.
	 * 
	 * @param view
	 *            --
	 *            {@link java.awt.Component java.awt.Component}.
	 */
	public VSDBorderlessScrollPane(Component view) {
		super(view);
		updateAppearance();
	}

	/**
	 * Constructor.
	 * 
	 * @param vsbPolicy
	 *            --
	 *            {@link javax.swing.ScrollPaneConstants javax.swing.ScrollPaneConstants}.
	 * @param hsbPolicy
	 *            --
	 *            {@link javax.swing.ScrollPaneConstants javax.swing.ScrollPaneConstants}.
	 */
	public VSDBorderlessScrollPane(int vsbPolicy, int hsbPolicy) {
		super(vsbPolicy, hsbPolicy);
		updateAppearance();
	}

	/**
	 * Constructor.
	 */
	public VSDBorderlessScrollPane() {
		// This implicitly calls the no-argument JScrollPane constructor, which creates the pane
		// with no view.
		updateAppearance();
	}

	/**
	 * Remove the border and make the viewport non-opaque.
	 */
	private void updateAppearance() {
		// A null border drops the look-and-feel border. The non-opaque viewport lets what lies
		// behind it show through the scrolled area.
		setBorder(null);
		getViewport().setOpaque(false);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.JComponent#updateUI()
	 */
	public void updateUI() {
		// A look-and-feel change reinstalls the default border, so the appearance must be
		// reapplied after super.updateUI(), not before.
		super.updateUI();
		updateAppearance();
	}
}

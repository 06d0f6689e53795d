package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * A page with nothing on it.
 */
public class VSDPanelEmptyPage extends JPanel {

	/**
	 * Constructor for VSDPanelEmptyPage.
	 */
	public VSDPanelEmptyPage() {
		super();			
		// BorderLayout with no children, so the page fills its area with nothing.
		setLayout(new BorderLayout());
	}
}

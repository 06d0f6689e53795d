package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing;

import java.awt.Dimension;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * Text field whose minimum size is its preferred size.
 */
public class VSDTextField extends JTextField {

	/**
	 * Constructor. Creates {@link javax.swing.JTextField}.
	 */
	public VSDTextField() {
	}

	/**
	 * Constructor. Creates {@link javax.swing.JTextField}.
	 * 
	 * @param text --
	 *            {@link javax.swing.JTextField javax.swing.JTextField}.
	 */
	public VSDTextField(String text) {
      super(text);
	}

	/**
	 * Constructor. Creates {@link javax.swing.JTextField}.
	 * 
	 * @param columns --
	 *            {@link javax.swing.JTextField javax.swing.JTextField}.
	 */
	public VSDTextField(int columns) {
		super(columns);
	}

	/**
	 * Constructor. Creates {@link javax.swing.JTextField}.
	 * 
	 * @param text --
	 *            {@link javax.swing.JTextField javax.swing.JTextField}.
	 * @param columns --
	 *            {@link javax.swing.JTextField javax.swing.JTextField}.
	 */
	public VSDTextField(String text, int columns) {
		super(text, columns);
	}

	/**
	 * Constructor. Creates {@link javax.swing.JTextField}.
	 * 
	 * @param doc --
	 *            {@link javax.swing.JTextField}.
	 * @param text --
	 *            {@link javax.swing.JTextField}.
	 * @param columns --
	 *            {@link javax.swing.JTextField}.
	 */
	public VSDTextField(Document doc, String text, int columns) {
		super(doc, text, columns);
	}

	/**
	 * Return minimum size.
	 * 
	 * @see java.awt.Component#getMinimumSize()
	 */
	public Dimension getMinimumSize() {
		// Layouts that fall back to minimum sizes when space runs short, such as GridBagLayout,
		// could otherwise squeeze the field to almost nothing. Here it keeps its preferred size,
		// e.g. the full width of its columns.
		return getPreferredSize();
	}
}

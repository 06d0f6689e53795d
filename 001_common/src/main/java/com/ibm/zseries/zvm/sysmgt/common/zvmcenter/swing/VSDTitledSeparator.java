package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.ZvmCenterConstants;
import com.tivoli.twg.console.NLSUtilities;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * Horizontal separator with a bold title in front of it.
 */
public class VSDTitledSeparator extends JPanel implements VSDPanelConstants,
		ZvmCenterConstants {
	
	/**
	 * Label component.
	 */
	private JLabel label = new JLabel();
	
	/**
	 * Separator component.
	 */
	private JSeparator separator = new JSeparator();

	/**
	 * Constructor.
	 * 
	 * @param title --
	 *            title as string.
	 */
	public VSDTitledSeparator(String title) {
		buildView(title);
	}

	/**
	 * Build view.
	 * @param title title string
	 */
	private void buildView(String title) {

		GridBagConstraints labelConstr = new GridBagConstraints();
		labelConstr.gridx = 0;
		labelConstr.gridy = 0;
		// This gives a 10-pixel gap between the title and the line.
		labelConstr.insets = new Insets(0, 0, 0, 10);

		GridBagConstraints separConstr = new GridBagConstraints();
		separConstr.gridx = 1;
		separConstr.gridy = 0;
		// Only the separator takes extra width, so the label keeps its preferred size and the line
		// runs to the right edge.
		separConstr.fill = GridBagConstraints.HORIZONTAL;
		separConstr.weightx = 1;

		label.setText(title);
		// The bold font is set once here. setTitle changes only the text, so later titles stay
		// bold.
		label.setFont(NLSUtilities.getBoldFont());

		separator.setOrientation(SwingConstants.HORIZONTAL);

		setLayout(new GridBagLayout());
		add(label, labelConstr);
		add(separator, separConstr);
	}

	/**
	 * Return title string.
	 * 
	 * @return title string.
	 */
	public String getTitle() {
		return label.getText();
	}

	/**
	 * Set title to be shown.
	 * 
	 * @param title --
	 *            titel as string.
	 */
	public void setTitle(String title) {
		label.setText(title);
	}
}

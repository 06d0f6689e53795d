package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing;

import com.tivoli.twg.console.NLSUtilities;
import com.tivoli.twg.console.TWGConsoleColor;

import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Class for a heading label with a highlight background and a background
 * image drawn at its right side.
 */
public class VSDHeadingLabel extends JLabel {
	
	/**
	 * Background image.
	 */
	private Image backgroundImg = null;

	/**
	 * Half of the width of the background image.
	 */
	private int widthImg;
	
	/**
	 * Height of the background image.
	 */
	private int heightImg;
	
	/**
	 * Whether the background and image are painted.
	 */
	private boolean isOpaque = true;
	
	
	/**
	 * Constructor. Set appearance, border and background image.
	 */
	private VSDHeadingLabel() {
		updateAppearance();
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		// The image is found through the system class loader. If it is absent, backgroundImg stays
		// null and only the plain background is painted.
		URL iconURL = ClassLoader
				.getSystemResource("com/ibm/zseries/zvm/sysmgt/common/zvmcenter/swing/images/headline_alpha.png");
		if (iconURL != null) {
			ImageIcon icon = new ImageIcon(iconURL);
			backgroundImg = icon.getImage();
			// Only half the icon width is used. For example, a 200-pixel-wide image is drawn 100
			// pixels wide.
			widthImg = icon.getIconWidth() / 2;
			heightImg = icon.getIconHeight();
		}
	}

	/**
	 * Constructor.
	 * 
	 * @param text --
	 *            text to show as heading.
	 */
	public VSDHeadingLabel(String text) {
		this();
		setText(text);
	}

	/**
	 * Set highlight colors and bold font.
	 */
	private void updateAppearance() {
		setBackground(TWGConsoleColor.getTextHighlightColor());
		setForeground(TWGConsoleColor.getTextHighlightTextColor());
		setFont(NLSUtilities.getBoldFont());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	public void paintComponent(Graphics g) {
		// The background is filled here, and super then paints the text on top. With the flag
		// false, only the text is painted.
		if (isOpaque) {
			// paint background, foreground and icon images.
			int width = getWidth();
			int height = getHeight();
			g.setColor(getBackground());
			g.fillRect(0, 0, width, height);
			g.setColor(getForeground());
			if (backgroundImg != null) {
				// The image fills the rightmost widthImg pixels at full label height. For example,
				// it covers x 300 to 400 on a 400-pixel label with widthImg 100.
				g.drawImage(backgroundImg, width - widthImg, 0, widthImg, height, this);
			}
		}

		// call UI paint method
		super.paintComponent(g);
	}

	/**
	 * Update appearance after new look and feel.
	 * 
	 * @see javax.swing.JComponent#updateUI()
	 */
	public void updateUI() {
		super.updateUI();
		updateAppearance();
	}

	/**
	 * Set opaque flag.
	 * 
	 * @see javax.swing.JComponent#setOpaque(boolean)
	 */
	public void setOpaque(boolean isOpaque) {
		// Only the local flag changes. super.setOpaque is not called, so the flag steers just the
		// custom painting.
		this.isOpaque = isOpaque;
	}
}

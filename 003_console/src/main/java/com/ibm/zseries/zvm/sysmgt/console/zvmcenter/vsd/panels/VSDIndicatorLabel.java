package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDMessageResource;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.border.Border;

/**
 * Class that shows a translucent icon on the left followed by text.
 * 
 * This is used for a label with an error indicator.
 *
 */
public class VSDIndicatorLabel extends JLabel implements VSDPanelConstants {
	
	 // The unique logger for VSD
	private static final Log log = LogFactory.getLog();

	// The following icons are for the error indicator label
	private static final String errorIconPath = "com/ibm/zseries/zvm/sysmgt/console/zvmcenter/vsd/images/errorIndicator.gif";
	/**
	 * Both paths are looked up with the system class loader, so the images must be on the system
	 * class path.
	 */
	private static final String transparentIconPath = "com/ibm/zseries/zvm/sysmgt/console/zvmcenter/vsd/images/transparentIndicator.gif";
		
	// Error icon label
	private ImageIcon errorIndicator;
	private ImageIcon transparentIndicator;
	// Store text to set up label.
	private String text;
	// Internal state used to determine if the error indicator should be shown.
	private boolean hasError = false;

	private Border errorBorder;
	
	/**
	 * Constructor for VSDIndicatorLabel specifying the text and alignment setting.
	 * @param text
	 * @param horizontalAlignment
	 * @see javax.swing.JLabel#setHorizontalAlignment(int)
	 */
	public VSDIndicatorLabel(String text, int horizontalAlignment) {
		this(text);
		setHorizontalAlignment(horizontalAlignment);	
	}

	
	/**
	 * Constructor for VSDIndicatorLabel specifying the text to show with the left aligned translucent error indicator icon.
	 * @param text
	 */
	public VSDIndicatorLabel(String text) {
		this();
		setText(text);
	}

	/**
	 * Constructor for the parent label.
	 */
	
	public VSDIndicatorLabel() {
		super();
		// Only loads the icons. The label has no icon until setErrorState is first called.
		init();
	}

	/**
	 * Load the icons and init the label.
	 */
	private void init() {
		
		// Load the error indicator icon...
		URL iconURL = ClassLoader.getSystemResource(errorIconPath);
		// Make sure resource is found
		if (iconURL != null) {
			errorIndicator = new ImageIcon(iconURL);
		}
		
		// Failed to load the error indicator
		if (errorIndicator == null) {
			// Error: Failed to load the error indicator icon
			log.error(VSDMessageResource.getNlsKey("DNZZVD803E"));
			// Loading carries on without the icon. setText then marks errors with an X prefix
			// instead.
			log.error("Icon not found: " + errorIconPath);
		}
		
		// This translucent icon forces the text to stay aligned the same way regardless 
		// of what state the error is in.
		iconURL = ClassLoader.getSystemResource(transparentIconPath);
		if (iconURL != null) {
			transparentIndicator = new ImageIcon(iconURL);
		}
		
		// Failed to load the transparent indicator
		if (transparentIndicator == null) {
			// Error: Failed to load the transparent indicator icon
			log.error(VSDMessageResource.getNlsKey("DNZZVD804E"));
			// Without this icon the label shows no icon while not in error, so its text shifts
			// left when an error clears.
			log.error("Icon not found: " + transparentIconPath);
		}
	}
	
	/**
	 * If hasError is true then display the red X image of the left, else display a transparent image.
	 * @param hasError
	 */
	public void setErrorState(boolean hasError) {
		// The flag is set first, and the text is set again at the end, so the X fallback prefix is
		// added or removed to match the new state.
		this.hasError = hasError;
		if (hasError) {
			setIcon(errorIndicator);
			
			
		
		} else {
			setIcon(transparentIndicator);
		
		}
		// Set the text back on the label.
		setText(text);
	
	}

	
	/**
	 * True if the error indicator is showing.
	 * @return boolean
	 */
	public boolean getErrorState() {
		return hasError;
	}
	
	
	/**
	 * This method is used to handle the error in the event that the error indicator <b>errorIndicator</b> cannot load.
	 * At least this will provide some kind of indication or validation of the error.
	 * In most instances this should not occur.
	 * @param text
	 */
	public void setText(String text) {
		// Keeps the caller's text without the prefix, so repeated calls never stack X markers.
		this.text = text;
		if ((errorIndicator == null) && (hasError)) {
			// Only reached when the error icon failed to load; for example, "Name" is shown as "X
			// Name".
			super.setText(new StringBuffer().append("X ").append(text).toString());
		} else {
			super.setText(text);
		}
	}

	
	
	
}

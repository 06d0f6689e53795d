package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing;

/**
 * Constants used for creation of Panels.
 */
public interface VSDPanelConstants {
	/**
	 * Gap in horizontal direction.
	 */
	int H_GAP = 10;

	/**
	 * Gap in vertical direction.
	 */
	int V_GAP = 10;

	/**
	 * Button gap.
	 */
	int BUTTON_GAP = 5;

	/**
	 * Lable orientaion.
	 */
	int LABLE_ORIENTATION = 12;

	/**
	 * Component orientation.
	 */
	int COMPONENT_ORIENTATION = 18;

	/**
	 * Width of text field.
	 */
	int TEXT_FIELD_WIDTH = 15;

	/**
	 * Width for a small text field.
	 */
	int TEXT_FIELD_WIDTH_SMALL = 5;

	/**
	 * Text area rows.
	 */
	int TEXT_AREA_ROWS = 5;

	/**
	 * North border.
	 */
	int BORDER_N = 15;

	/**
	 * West border.
	 */
	int BORDER_W = 15;

	/**
	 * South border.
	 */
	int BORDER_S = 15;

	/**
	 * East border.
	 */
	int BORDER_E = 15;

	/**
	 * Row border.
	 */
	int ROW_BORDER = 2;

	/**
	 * Column border.
	 */
	int COL_BORDER = 3;

	/**
	 * Icon file directory.
	 */
	String ICON_PATH = "com/ibm/zseries/zvm/sysmgt/console/zvmcenter/vsd/images/";

	/**
	 * HTML file directory.
	 */
	String HTML_PATH = "com/ibm/zseries/zvm/sysmgt/console/zvmcenter/vsd/html/";

    /**
     * VSD Splash image icon.
     */
    String ICON_SPLASH = ICON_PATH + "VSDSplashScreen.gif";

    /** Green online icon */
    String ICON_STATE_ONLINE = ICON_PATH + "zVMCenter_GreenDot.png";
    
    /** Red offline icon */
    String ICON_STATE_OFFLINE = ICON_PATH + "zVMCenter_RedDot.png";
    
    /** Grey unknown icon */
    String ICON_STATE_UNKNOWN = ICON_PATH + "zVMCenter_GrayDot.png";

	/**
	 * Start of HTML error page.
	 */
	String HTML_ERROR_HEAD = "<html><head><title></title></head>"
			+ "<body><b>Unable to load page:</b><br><br>";

	/**
	 * End of HTML error page.
	 */
	String HTML_ERROR_TAIL = "<br></body></html>";

}

package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.tivoli.twg.guilibs.TWGDialogPanel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JPanel;

/**
 * A panel whose layout adapts to it's size. If it is expanded horizontally, it will compact it's
 * components such that the vertical space used gets reduced. This object should be "idiot proof",
 * such that the order of invocations does not matter, and calling a method more than once does not
 * have "perverse effect".
 */
public class AdaptativeLayoutPanel extends TWGDialogPanel {

	/**
	 * Title of this panel. Can be <code>null</code>, in which case title is not used.
	 */
	private JPanel titlePanel;

	/**
	 * The panel of icons (whose layout needs to adjust).
	 */
	private TWGDialogPanel iconsPanel;

	/**
	 * Flow layout for the icons panel.
	 */
	private FlowLayout iconsLayout;

	/**
	 * The latest icon labels that were passed to <code>updatePanel()</code>. It is an empty
	 * array until the first call.
	 */
	private DraggableLabel[] latestIcons = new DraggableLabel[0];

	/**
	 * The current width of the panel
	 */
	private int currentWidth = 0;

	/**
	 * For logging.
	 */
	private String myClassName;

	/**
	 * Whether possible scrollbars should be taken care of.
	 */
	private boolean takeCare = false;

	/**
	 * The left border of the panel: tells where a certain icon will be positioned relative to the
	 * left panel border.
	 */
	private static final int OUR_LEFT_PADDING = 5;

	/**
	 * Construct an instance.
	 */
	public AdaptativeLayoutPanel() {

		// The trailing space separates the class name from the method name in every log line built
		// from myClassName.
		myClassName = this.getClass().getName() + " ";

		PrintLog.debug("AdaptativeLayoutPanel constructor for class " + myClassName);

		setLayout(new GridBagLayout());

		// Both gaps equal OUR_LEFT_PADDING. The row and height calculations in updatePanel() read
		// the gaps back from iconsLayout, so the layout and the calculation always use the same
		// values.
		iconsLayout = new FlowLayout(FlowLayout.LEFT, OUR_LEFT_PADDING, OUR_LEFT_PADDING);
		iconsPanel = new TWGDialogPanel();
		iconsPanel.setLayout(iconsLayout);

		/* Main panel should not be focusable. */
		setFocusable(false);

		setBackground(GUIUtils.getBackGroundColor());
		setOpaque(true);

		final AdaptativeLayoutPanel me = this;

		/* Icon panel needs to have a <code>ComponentListener</code>. */
		iconsPanel.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				if (e.getID() == ComponentEvent.COMPONENT_RESIZED) {
					// This reads the size of the outer panel, not of iconsPanel, which is the
					// component that fired the event.
					Dimension size = me.getSize();
					PrintLog.debug(me.getClass().getName() + ".componentResized new size is " + size);
					// This does nothing while no icons are set, or while the width equals the last
					// recorded width.
					widthAdjusted(new Integer(size.width));
				}
			}
		});

		// Row 0 is left free for the title panel. A weighty of 1.0 gives the icons panel all the
		// extra vertical space.
		add(iconsPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Tells where the left border is
	 */
	public static int getLeftBorder() {
		// This equals the FlowLayout gap, so the first icon of a row starts this many pixels from
		// the left edge.
		return OUR_LEFT_PADDING;
	}

	/**
	 * Invoked when an instance will be connected to a table, and it wants to take care of possible
	 * scrollbars. We assume that once it is needed for one widget, it is needed for others. Just to
	 * be on the safe side, we should invoke this each time an instance is connected to a table.
	 */
	public void setTakeCareOfPossibleScrollBars() {
		PrintLog.debug(myClassName + ".setTakeCareOfPossibleScrollBars invoked");
		takeCare = true;
	}

	/**
	 * The properties of this have changes -- it needs to set it's appearance.
	 */
	public void updateUI() {
		super.updateUI();
		updateAppearance();
	}

	/**
	 * Update this panel's properties.
	 */
	private void updateAppearance() {

		setBackground(GUIUtils.getBackGroundColor());
		setOpaque(true);
		if (titlePanel != null) {
			titlePanel.setBackground(GUIUtils.getBackGroundColor());
			titlePanel.setOpaque(true);
		}
		if (latestIcons == null || latestIcons.length == 0) {
			/* Calling <code>updatePanel</code> at this time would do nothing. */
			return;
		}
		/* Show this panel according to new appearance. */
		updatePanel();
	}

	/**
	 * Add a panel which holds the title. Should be invoked not more than once.
	 * 
	 * @param theTitlePanel
	 *            A panel which holds the title.
	 */
	public void addTitlePanel(JPanel theTitlePanel) {
		titlePanel = theTitlePanel;

		// Placed in row 0, above the icons panel, and stretched horizontally only.
		add(titlePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Set the icons to be shown and the panel's width.
	 * 
	 * @param panelWidth
	 *            The current width of the panel.
	 */
	public void updatePanel(int panelWidth, DraggableLabel[] iconLabels) {
		PrintLog.debug(myClassName + ".updatePanel invoked on -1- " + getName() + " with panelWidth=" + panelWidth + " currentWidth=" + currentWidth);
		// The array is kept by reference and is laid out again on every later updatePanel() call.
		latestIcons = iconLabels;
		currentWidth = panelWidth;
		updatePanel();
	}

	/**
	 * Just update the icons. Does not set the new panel's width, uses the last known value.
	 */
	public void updatePanel(DraggableLabel[] iconLabels) {
		latestIcons = iconLabels;
		updatePanel();
	}

	/**
	 * Called when the panel size changes. Assumes that icons are already set correctly and just
	 * recomputes the preferred size of the icons panel.
	 * 
	 * @param panelWidth
	 *            The new current width of the panel.
	 * @param forceRepaint
	 *            If <code>true</code> panel should be repainted regardless of whether
	 *            <code>panelWidth</code> is different from the last recorded width.
	 */
	public void updatePanel(int panelWidth, boolean forceRepaint) {

		PrintLog.debug(myClassName + ".updatePanel invoked on -2- " + getName() + " with panelWidth=" + panelWidth + " currentWidth=" + currentWidth + " forceRepaint=" + forceRepaint);
		// Skipping an unchanged width avoids rebuilding the icons panel on every resize event.
		if (panelWidth == currentWidth && !forceRepaint) {
			/* Nothing to do, give up. */
			PrintLog.debug(myClassName + ".updatePanel was invoked with same panelWidth, just return");
			return;
		}
		currentWidth = panelWidth;
		updatePanel();
	}

	/**
	 * Update panel according to current properties. Assumes no change in panel's width.
	 */
	private void updatePanel() {

		int rowsNumber = 0;
		int currentRowWidth = 0;
		int effectiveWidth = currentWidth;

		PrintLog.printStackTrace(myClassName + ".updatePanel invoked on -3- " + getName() + " currentWidth=" + currentWidth);

		// All icons are removed and added again, so calling this repeatedly never adds an icon
		// twice.
		iconsPanel.removeAll();
		/*
		 * If the panel is accessed from a table, we wouldn't want the vertical scrollbar to be
		 * there. We want to remove the scrollbar width manually.
		 */
		if (takeCare && latestIcons.length > 0) {
			// The first icon's height is taken as the width to reserve for a vertical scrollbar.
			// This applies only after setTakeCareOfPossibleScrollBars() and only when there is at
			// least one icon.
			effectiveWidth = effectiveWidth - GUIUtils.iconLabelHeight(latestIcons[0]);
			PrintLog.debug(myClassName + ".updatePanel() reduced currentWidth from " + currentWidth + " to " + effectiveWidth);
		}

		// need to remember what was the last icon, to get it's height (in case there are no
		// icons).
		DraggableLabel nextIconLabel = null;

		PrintLog.debug(myClassName + " =============================  updatePanel rowsNumber is now START " + rowsNumber);
		/* Record the icons and compute number of icon rows. */
		for (int index = 0; index < latestIcons.length; index++) {
			nextIconLabel = latestIcons[index];
			// add 2*iconsLayout.getHgap() because that's how the added icon
			// occupies space...
			int nextIconWidth = GUIUtils.iconLabelWidth(nextIconLabel) + 2 * iconsLayout.getHgap();
			if (currentRowWidth == 0) {
				/* A new row starts with this element. */
				currentRowWidth = nextIconWidth;
				rowsNumber++;
				PrintLog.debug(myClassName + "updatePanel rowsNumber is now " + rowsNumber + " reason 1");
				// An icon wider than the row is counted as a full row. The width is reset to 0 so
				// the next icon opens a new row.
				if (currentRowWidth > effectiveWidth) {
					// if the element is too wide, it occupies a row of its own
					currentRowWidth = 0;
					PrintLog.debug(myClassName + "updatePanel rowsNumber is now " + rowsNumber + " reason 4");
				}
			} else {
				currentRowWidth += nextIconWidth;
				// Example: with effectiveWidth 120 and icons 50 wide, the running widths are 50,
				// then 100, both in row 1. The third icon gives 150, so it opens row 2 and the
				// running width becomes 50.
				if (currentRowWidth > effectiveWidth) {
					rowsNumber++;
					PrintLog.debug(myClassName + "updatePanel rowsNumber is now " + rowsNumber + " reason 2");
					currentRowWidth = nextIconWidth;
				} else {
					PrintLog.debug(myClassName + "updatePanel rowsNumber is now " + rowsNumber + " reason 3");
				}
			}
			iconsPanel.add(nextIconLabel);
		}

		// With no icons, one row is still reserved. A temporary label supplies its height.
		if (nextIconLabel == null) {
			/*
			 * There are no icon labels -- to get the height of the icons, create an icon. This
			 * icon should not be added to the panel, just used to compute its height in the call
			 * bellow.
			 */
			nextIconLabel = new OSTemplateIconLabel();
			rowsNumber++;
			PrintLog.debug(myClassName + "updatePanel rowsNumber is now " + rowsNumber + " reason 5");
		}
		PrintLog.debug(myClassName + " =============================  updatePanel rowsNumber is now END " + rowsNumber);

		int rowsHeight = GUIUtils.iconLabelHeight(nextIconLabel) + iconsLayout.getVgap();
		// Example: icon height 32 and a gap of 5 give rowsHeight 37. Three rows then need 37*3+5 =
		// 116, the extra gap being below the last row.
		int neededHeight = rowsHeight * rowsNumber + iconsLayout.getVgap();
		PrintLog.debug(myClassName + ".updatePanel rows height  = " + rowsHeight + " rowsNumber=" + rowsNumber + " neededHeight = " + neededHeight + " number of icons= " + latestIcons.length);
		// The preferred width is the full width, not the width reduced for a scrollbar.
		iconsPanel.setPreferredSize(new Dimension(currentWidth, neededHeight));
	}

	/** Returns the iconsPanel object */
	TWGDialogPanel getIconsPanel() {
		return iconsPanel;
	}

	/**
	 * Notifies this panel that for some reason its width has changed (and, for example, was not
	 * resized by the layout manager), so its icons need to be repositioned.
	 * 
	 * @param newWidth
	 *            The new width of this panel (an <code>Integer</code>).
	 */
	public void widthAdjusted(Object newWidth) {
		PrintLog.debug(myClassName + ".widthAdjusted invoked with " + newWidth);
		if (latestIcons == null || latestIcons.length == 0) {
			/* Calling <code>updatePanel</code> at this time would do nothing. */
			return;
		}
		// newWidth must be an Integer, or the cast throws ClassCastException.
		updatePanel(((Integer) newWidth).intValue(), false);
	}

}

/*
 * Hosts a split view for one z/VM target: a LeftPanel on the left and a GraphicsView on the right,
 * both built on one SCDataModel that is created here with this panel as its owner. The divider
 * position is restored from a PreferenceGroup keyed by the caller's unique ID when the panel is
 * built, and close() writes it back. Each divider move is passed to the left panel through
 * propertyChange. highlightTiers sends the same point to both sides so they highlight together.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc;

import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIException;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.PreferenceGroup;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCConstants;
import com.tivoli.twg.console.TWGTaskFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;

public class SCPanel extends JPanel implements SCConstants, PropertyChangeListener {

	private boolean initialized = false;
	private TWGTaskFrame parentFrame;

	private long targetZvmMoid;
	private String targetZvmName;

	private String uniqueID;
	
	private SCDataModel srvcpxDataModel;

	private PreferenceGroup preferenceGroup;

	private	JSplitPane splitPane;
	private LeftPanel left;
	private GraphicsView right;
	
	/**
	 * Every step after super() sits in one try, so a failure is logged and the constructor returns
	 * a partly built panel instead of throwing. The data model and the left panel must exist
	 * before createGraphicsView, because that method reads the data model field and is handed the
	 * left panel.
	 */
	public SCPanel(TWGTaskFrame parent, long zvmMoid, String uniqueID, String zvmName, SCTaskFrame theTaskFrame) throws Exception	{
		super(new BorderLayout());
		try	{
			PrintLog.debug(" SCPanel starts with zVMMoid=" + zvmMoid) ;
			parentFrame = parent;
			targetZvmMoid = zvmMoid;
			targetZvmName = zvmName;

			this.uniqueID = uniqueID;
		
			srvcpxDataModel = new SCDataModel(this);
		
			preferenceGroup = new PreferenceGroup(uniqueID);

			left = createLeftPanel(srvcpxDataModel);
			Dimension leftDim = left.getSize();

			Dimension thisDim = getSize();
			// The right side gets whatever width the left panel leaves; for example, a 900 by 600
			// panel with a 250 wide left panel yields 650 by 600.
			Dimension rightDim = new Dimension(thisDim.width - leftDim.width, thisDim.height);

			right = createGraphicsView(rightDim);

			splitPane = new JSplitPane();
			splitPane.setLeftComponent(left);
			splitPane.setRightComponent(right);

			// The listener is registered before the divider is set, so the restored position below
			// also reaches the left panel when it differs from the current one.
			splitPane.addPropertyChangeListener("dividerLocation", this);
			// When no value was saved, 200 pixels is used. A saved or default value narrower than
			// the left panel is raised to that panel's width, so 150 with a 180 wide left panel
			// becomes 180.
			Integer dividerLoc = (Integer)	preferenceGroup.get("dividerLoc",	new Integer(200));
			if (dividerLoc.intValue() < leftDim.width) {
				dividerLoc = new Integer(leftDim.width);
			}
			PrintLog.debug("...setting divider location to " + dividerLoc);
			splitPane.setDividerLocation(dividerLoc.intValue());

			add(BorderLayout.NORTH, createNorthComponents());
			add(BorderLayout.CENTER, splitPane);
		}	catch	(Exception e)	{
			PrintLog.error("PT Constructor", e);
		}
	}

	public void propertyChange(PropertyChangeEvent evt)	{
		PrintLog.debug("SCPanel.propertyChange evt is  " + evt) ;
		if	(evt.getPropertyName().equals("dividerLocation")) {
			// The new location arrives as the event's Object value, which JSplitPane fills with an
			// Integer.
			left.widthAdjusted(evt.getNewValue());
		}
	}

	/**
	 * Both views receive the same point and flag, so a hover over tiers shows on both sides at
	 * once.
	 */
	public void	highlightTiers(Point p, boolean over)	{
		left.highlightTiers(p, over);
		right.highlightTiers(p, over);
	}

	/**
	 * Stores the current divider position under the same key the constructor reads, so the next
	 * panel built with this unique ID opens with it.
	 */
	public void	close()	{
		PrintLog.debug("SCPanel.close()") ;
		Integer dividerLoc = new Integer(splitPane.getDividerLocation());
		PrintLog.debug("   - dividerLoc = " + dividerLoc) ;
		preferenceGroup.set("dividerLoc", dividerLoc);
		preferenceGroup.save();
	}

	private JPanel createNorthComponents() {
		// The north strip is an empty flow panel above a separator, which gives a horizontal rule
		// across the top of the view.
		JPanel northPanel = new	JPanel(new	FlowLayout(FlowLayout.LEFT, 0, 0));
		northPanel.setBorder(BorderFactory.createEmptyBorder(0,	0, 0,	0));
		JPanel p = new JPanel(new BorderLayout());
		p.setBorder(BorderFactory.createEmptyBorder(0, 0,	0,	0));
		p.add(BorderLayout.NORTH,	northPanel);
		p.add(BorderLayout.CENTER,	new JSeparator());
		return p;
	}

	public SCDataModel getSCDataModel()	{
		PrintLog.debug("SCPanel.getSCDataModel returns " + srvcpxDataModel ) ;
		return srvcpxDataModel;
	}


	private LeftPanel createLeftPanel(SCDataModel srvcpxDataModel) {
		return new LeftPanel(srvcpxDataModel);
	}

	public LeftPanel getLeftPanel() {
		return left;
	}

	/**
	 * Returns null when GraphicsView creation throws NFObjectAPIException; the error is logged and
	 * the caller stores null as the right component.
	 */
	private GraphicsView createGraphicsView(Dimension rightDim)	{
		GraphicsView rightPanel = null;
		
		try {
			rightPanel = new GraphicsView(srvcpxDataModel, left, rightDim);
		}	catch	(NFObjectAPIException	ex) {
			PrintLog.error("Creation of GraphicsView fails!", ex);
			PrintLog.error("SCPanel.createResultComponents", ex);
		}

		return rightPanel;
		
   }   

	public TWGTaskFrame getParentFrame() {
		return parentFrame;
	}

	public GraphicsView getGraphicsView() {
		return right;
	}

	public PreferenceGroup getPreferences()	{
		return preferenceGroup;
	}

	public long getTargetZvmMoid()	{
		return targetZvmMoid;
	}

	public String getTargetZvmName()	{
		PrintLog.debug("SCPanel.getTargetZvmName returns " + targetZvmName) ;
		return targetZvmName;
	}

}

/*
 * Shows a system template as a focusable, draggable label. The constructor builds the caption from
 * the template name, picks an icon and registers the label as its own drag-gesture, drag-source
 * and focus listener. A mouse press requests focus. Gaining focus draws a thick border and passes
 * the template to the data model, and losing focus removes the border. A drag carries the template
 * name behind a fixed prefix as a string; drop targets test it with isSystemTemplateTransfer and
 * unpack it with extractSTName. While the drag runs, the drag events set the cursor and the tier
 * highlighting to show where a drop is accepted.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.tivoli.twg.console.TWGConsoleColor;

import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.border.LineBorder;

/**
 * The icon for a system template entry, draggable, etc.
 *
 */
public class OSTemplateIconLabel extends DraggableLabel {

	static final TWGConsoleColor SYSTEM_TEMPLATE_ICON_HILIGHT_COLOR = TWGConsoleColor.getTextHighlightColor();
	static final TWGConsoleColor SYSTEM_TEMPLATE_ICON_UN_HILIGHT_COLOR = TWGConsoleColor.getTextColor();
	
	/**
	 * Focus shows a 3-pixel line in the highlight color, while the unhighlighted border has zero
	 * width and so no insets, which removes the frame entirely.
	 */
	static final LineBorder SYSTEM_TEMPLATE_ICON_HILIGHT_BORDER = new LineBorder(OSTemplateIconLabel.SYSTEM_TEMPLATE_ICON_HILIGHT_COLOR,3);
	static final LineBorder SYSTEM_TEMPLATE_ICON_UN_HILIGHT_BORDER = new LineBorder(GUIUtils.getBackGroundColor(),0);
	
	private NameDescriptionAndInstanceNameSet systemTemplateSet;
	
	private String  iconName;
	
	private SCDataModel dataModel;
	
	private GraphicsView theGraphicsView;
	
	/**
	 * Default constructor.
	 */
	OSTemplateIconLabel() {
	 		
		super();
		
		iconName = "";
		
		dataModel = null;
	}
	
	/**
	 * Constructor.
	 * 
	 * @param dataModel     Data model.
	 * @param systemTemplateSet The system template
	 */
	public OSTemplateIconLabel(SCDataModel dataModel, NameDescriptionAndInstanceNameSet systemTemplateSet) {
							   
		super();
		
		this.systemTemplateSet = systemTemplateSet;
		this.dataModel = dataModel;
		setFocusable(true);

		iconName = computeIconName(systemTemplateSet,dataModel.getTargetZvmName());
		
		// The graphics view is captured once here, and processDragEvent depends on it, logging an
		// error instead of testing tiers when it is null.
		theGraphicsView = dataModel.getSCPanel().getGraphicsView();
		
		PrintLog.debug("OSTemplateIconLabel : iconName=" + iconName + " theGraphicsView=" + theGraphicsView);
		setText(iconName);
		// The label starts without the focus border, which focusGained adds later.
		unhilight();
		
		setVerticalAlignment(CENTER);
		setHorizontalAlignment(CENTER);
		updateAppearance();
		
		setVerticalTextPosition(BOTTOM);
		setHorizontalTextPosition(CENTER);
			
		// force this label to get focus when pressed
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				requestFocus();
			}
		});

		/* 
		 * Register this label as a drag source
		 */
		DragSource dragSource = DragSource.getDefaultDragSource();
		// Only ACTION_COPY is offered, and because this label is the gesture listener,
		// dragGestureRecognized below starts the drag.
		dragSource.createDefaultDragGestureRecognizer(this,
									  				  DnDConstants.ACTION_COPY,
									  				  this);
		
		addFocusListener(this);
	}
	
	private void updateAppearance() {
		
		PrintLog.printStackTrace();
		
		// Instances made by the package-private constructor have no data model and so get no icon;
		// updateUI re-runs this method on a look-and-feel change.
		if(dataModel == null) {
			return;
		}
		
		// A throwaway JLabel is passed as the probe that decides between the small and the regular
		// template icon.
		if(GUIUtils.decideIfSmallIconIsOK(new JLabel())) {
				setIcon(LeftPanel.SYSTEM_TEMPLATE_S_ICON);
		} else {
				setIcon(LeftPanel.SYSTEM_TEMPLATE_ICON);
		}
	}
	
	@Override
	public void updateUI() {
		super.updateUI();
		updateAppearance();
	}
	
	/**
	 * A drag payload is this prefix followed directly by the template name, so name LNXTMPL
	 * travels as the prefix plus LNXTMPL.
	 */
	private static final String TRANSFER_SYSTEM_TEMPLATE_PREFIX = " XZYU_SYS_TEMP_NAME ";
	
	/**
	 * Method to check if the transferred string (transferredString) indicates the transferring of a system template
	 * @param transferredString The transferred string
	 */
	public static boolean isSystemTemplateTransfer(String transferredString) {
		return (transferredString.startsWith(TRANSFER_SYSTEM_TEMPLATE_PREFIX));
	}
	
	/**
	 * Extracts st name from the passed string.
	 */
	public static String extractSTName(String transferredString) {
		// Exactly the prefix length is cut off without checking, so callers must test
		// isSystemTemplateTransfer first; prefix plus LNXTMPL yields LNXTMPL, and a null argument
		// throws NullPointerException.
		String stName = transferredString.substring(TRANSFER_SYSTEM_TEMPLATE_PREFIX.length());
		
		PrintLog.debug("ServerIcon.extractSTName " +
					   "returns " + stName);
		
		return stName;
	}
	
	/**
	 * "DragGestureListener" interface method.
	 * 
	 * @param e the drag gesture that just occurred
	 */
	public void dragGestureRecognized(DragGestureEvent e) {
		
		PrintLog.debug("OSTemplateIconLabel.dragGestureRecognized for " + iconName);
		
		// The drag begins with the no-drop cursor until dragEnter or dragOver finds a spot that
		// accepts it.
		e.startDrag(DragSource.DefaultCopyNoDrop, 
					new StringSelection(TRANSFER_SYSTEM_TEMPLATE_PREFIX+systemTemplateSet.getName()),
			        this);   // drag source listener
	}

    // implement DragSourceListener interface

	public void dragDropEnd(DragSourceDropEvent e) {
	}

	private void processDragEvent(DragSourceDragEvent e, String debugPrintHeader, boolean enter) {
		
		DragSourceContext sourceContext = (DragSourceContext)e.getSource();
		
		PrintLog.debug("theGraphicsView.overAnyAuthorizedTier" + " theGraphicsView= " + theGraphicsView + " the event e= "  + e);
		
		if(e != null) {

			if(theGraphicsView != null) {
			
				// Over an authorized tier the copy-drop cursor is shown and highlightTiers gets
				// false; anywhere else the cursor is no-drop and highlightTiers gets true.
				if(theGraphicsView.overAnyAuthorizedTier(e.getLocation(), null, false, true)) {
					
						PrintLog.debug("OSTemplateIconLabel." + debugPrintHeader + " set NO DROP since contained " + e.getLocation());
						
						sourceContext.setCursor(DragSource.DefaultCopyDrop);
						
						dataModel.getSCPanel().highlightTiers(e.getLocation(),false);
				} else {
						 
						PrintLog.debug("OSTemplateIconLabel." + debugPrintHeader + " set DROP since NOT contained " + e.getLocation());
						sourceContext.setCursor(DragSource.DefaultCopyNoDrop);
						
						dataModel.getSCPanel().highlightTiers(e.getLocation(),true);
				}
			} else {
				PrintLog.error("theGraphicsView is null!");
			}
		}
	}

	public void dragEnter(DragSourceDragEvent e) {
		
		PrintLog.debug("OSTemplateIconLabel.dragEnter for " + iconName + " cursorLocation is " + e.getLocation());
		
		DragSourceContext sourceContext = (DragSourceContext) e.getSource();
		
		LeftPanel left = dataModel.getSCPanel().getLeftPanel();
			
		// Entering over the left panel's free-set area refuses the drop; anywhere else shows the
		// drop cursor until dragOver refines it.
		if(left.getFreeSetPanel().containsCursor(e.getLocation())) {
			
				PrintLog.debug("ServerIcon.dragEnter " + "set NO DROP since contained ");
			
				sourceContext.setCursor(DragSource.DefaultCopyNoDrop);
				
				dataModel.getSCPanel().highlightTiers(e.getLocation(),false);
		} else {
				
				PrintLog.debug("ServerIcon.dragEnter " + "set DROP since NOT contained ");
				
				sourceContext.setCursor(DragSource.DefaultCopyDrop);
				
				dataModel.getSCPanel().highlightTiers(e.getLocation(),true);
		}
	}

	public void dragExit(DragSourceEvent e) {
		
		PrintLog.debug("OSTemplateIconLabel.dragExit for " + iconName + " cursorLocation is " + e.getLocation());
		
		DragSourceContext sourceContext = (DragSourceContext) e.getSource();
		
		// Leaving any target resets the cursor to no-drop and calls highlightTiers with false.
		sourceContext.setCursor(DragSource.DefaultCopyNoDrop);
		dataModel.getSCPanel().highlightTiers(e.getLocation(),false);
	}

	public void dragOver(DragSourceDragEvent e) {
		
		PrintLog.debug("OSTemplateIconLabel.dragOver for " + iconName + " location is " + e.getLocation());
		
		// On Windows the per-move tier test is skipped, so the cursor keeps whatever dragEnter or
		// dragExit last set.
		if(!SCUtils.isWindows()) {
		
			PrintLog.debug("OSTemplateIconLabel.dragOver in process...");
			 
			processDragEvent(e, "dragOver", false);
		}
	}

	public void dropActionChanged(DragSourceDragEvent e) {
	}
	
	private String computeIconName(NameDescriptionAndInstanceNameSet systemTemplateSet, String fullZvmName) {
		
		String fullTemplateName = systemTemplateSet.getName();
		
		String shortZvmName = SCUtils.getShortZvmName(fullZvmName) + ".";
		
		String shortTemplateName;
		
		// The short z/VM name plus a dot is stripped when it leads. For example, with short name
		// ZVM1, template ZVM1.LNXTMPL becomes LNXTMPL, while OTHER.LNXTMPL stays unchanged.
		if(fullTemplateName.startsWith(shortZvmName)) {
	
			shortTemplateName = fullTemplateName.substring(shortZvmName.length(),fullTemplateName.length());
		} else {
			shortTemplateName = fullTemplateName;
		}
		
		PrintLog.debug("OSTemplateIconLabel.computeIconName returns " + shortTemplateName);
		
		return shortTemplateName;
	}

	public void hilight() {
		setBorder(SYSTEM_TEMPLATE_ICON_HILIGHT_BORDER);
	}
	
	public void unhilight() {		
		setBorder(SYSTEM_TEMPLATE_ICON_UN_HILIGHT_BORDER);
	}
	
	public void focusGained(FocusEvent e) {
		hilight();
		// The data model is told which template now has focus. focusLost only clears the border
		// and does not notify it.
		dataModel.hilightTemplate(systemTemplateSet);
	}

	public void focusLost(FocusEvent e) {
		unhilight();
	}
}

/*
 * Shows one tier of a server complex as a panel of Linux guest icons, or the free set of guests in
 * no complex when no remote object is given, and takes drag-and-drop onto that panel. The
 * constructor builds the icons through populatePanel, registers the panel as its own drop target
 * and adds a title. drop decodes a string transfer, checks it with isValidLgsDrop or
 * isValidSystemTemplateDrop, and passes the change to SCDataModel. The null-or-not state of
 * srvcpxRO picks the free-set or tier behaviour in every method, and losing focus clears
 * highlighting in the parent frame and the data model.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc;

import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMDiskPoolInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCRemoteObject;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCRemoteObjects;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.LinuxGuestSystem;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.TierData;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.resources.SCMessageResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDHeadingLabel;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDTitledSeparator;
import com.tivoli.twg.console.TWGConsoleColor;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseListener;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class TierFrame extends AdaptativeLayoutPanel implements DropTargetListener, FocusListener {
	/**
	 * Null marks the free set, as tested by isFreeSet; when non-null, every tier lookup indexes
	 * its getTierDataArray with tier.
	 */
	private SCRemoteObject srvcpxRO;
	private MouseListener highlightMouseListener;
	/**
	 * Index into the complex's tier array; it is not checked against tiersNum, so an out-of-range
	 * value fails at the first lookup.
	 */
	private int tier;
	private int tiersNum;
	private String tierName = null;
	private SCDataModel dataModel;
	private LeftPanel leftPanel;
	private SCFrame parentFrame;

	private static final Color DROP_PANEL_HILI_COLOR = TWGConsoleColor.getOrangeColor();
	private static final Color DROP_PANEL_NORMAL_COLOR = GUIUtils.getBackGroundColor();
	private static final int DROP_PANEL_THICKNESS = 2;

	/**
	 * Tier Loader
	 */
	public TierFrame(SCRemoteObject ro, int tier, MouseListener highlightMouseListener, SCDataModel dataModel, LeftPanel leftPanel, final SCFrame p) throws NFObjectAPIException {
		this.srvcpxRO = ro;
		this.parentFrame = p;
		setFocusable(false);

		// A free set counts as a single tier.
		if (srvcpxRO != null) {
			tiersNum = srvcpxRO.getTierDataArray().length;
		} else {
			tiersNum = 1;
		}
		this.tier = tier;
		// Tier panels are named from the complex and index, e.g. a complex named WEB at tier 2
		// gives "WEB_Tier_2"; the free set gets a localized fixed name.
		this.setName(srvcpxRO==null? SCResource.getString("TierFrame.free_set", "Free Set") : srvcpxRO.getName() + "_Tier_" + tier);
		PrintLog.debug("TierFrame for srvcpx : " + this.getName());
		this.highlightMouseListener = highlightMouseListener;
		this.dataModel = dataModel;
		this.leftPanel = leftPanel;

		// Must come after dataModel, highlightMouseListener and srvcpxRO are assigned, because
		// populatePanel reads all three to build the icons.
		populatePanel();
		// Constructing the DropTarget with this component registers it, so drop and the drag
		// callbacks below start receiving events; only move actions are offered.
		new DropTarget(this, DnDConstants.ACTION_MOVE, this);

		if (!this.isFreeSet()) {
			//add the panel's name in the title
			TierData td = srvcpxRO.getTierDataArray()[tier];
			tierName = td.getTierName();
			VSDTitledSeparator titleSeparator = new VSDTitledSeparator(tierName);
			this.addTitlePanel(titleSeparator);
		} else {
			// This is a free set
			VSDHeadingLabel headingLabel = new VSDHeadingLabel( SCResource.getString("TierFrame.Free_Linux_Guests", "Free Linux Guests"));
			headingLabel.setToolTipText(SCResource.getString("TierFrame.List_of_guests", "The list of guests not contained in any server complex"));
			JPanel titlePanel = new JPanel(new GridBagLayout());
			titlePanel.add(headingLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			this.addTitlePanel(titlePanel);
		}

	}

	private void populatePanel() throws NFObjectAPIException {
		LinuxGuestSystem[] servers;
		LinuxGuestSystem[] cloningUsers;
		if (isFreeSet()) {
			PrintLog.debug("TierFrame.populateServers invoked for FREE SET zvmName is " + dataModel.getTargetZvmName() );
		} else {
			PrintLog.debug("TierFrame.populateServers invoked with SrvcpxR0 properties =  " + srvcpxRO.getSrvcpxProps() + " zvmName is " + dataModel.getTargetZvmName());
		}

		if (isFreeSet()) {
			// The free set has no cloning guests, so only the servers list is filled.
			servers = (LinuxGuestSystem[]) SCRemoteObjects.getFreeSet(dataModel).toArray(new LinuxGuestSystem[0]);
			cloningUsers = new LinuxGuestSystem[0];
			PrintLog.debug("TierFrame.addServers for Free Set!");
			for (int i = 0; i < servers.length; i++) {
				PrintLog.debug("TierFrame.addServers for Free Set -> servers[" + i + "] is " + servers[i].getName());
			}
		} else {
			TierData td = srvcpxRO.getTierDataArray()[this.tier];
			servers = (LinuxGuestSystem[]) td.getUsersTier().toArray(new LinuxGuestSystem[0]);
			cloningUsers = (LinuxGuestSystem[]) td.getCloningLgss().toArray(new LinuxGuestSystem[0]);
		}

		int ndx;
		// Both lists share one array, servers first then cloning guests; with 3 servers and 2
		// cloning guests the array has 5 slots and the cloning guests land at indexes 3 and 4.
		int totalLgsNumber = servers.length + cloningUsers.length;
		PrintLog.debug( " TierFrame.populateServers there are " + totalLgsNumber + " servers");
		DraggableLabel[] iconLabelsArray = new DraggableLabel[totalLgsNumber];

		// populatePanel is only called from the constructor, so the focus listener is added once
		// per panel.
		addFocusListener(this);
		for (ndx = 0; ndx < servers.length; ndx++) {
			PrintLog.debug("TierFrame.populateServers added icon with server[" + ndx + "] = " + servers[ndx]);
			iconLabelsArray[ndx] = new ServerIcon(srvcpxRO,tier,  servers[ndx], highlightMouseListener, this.dataModel, this);
		}
		if (cloningUsers != null) {
			PrintLog.debug("TierFrame.populateServers cloningUsers not null");
			for (int i = 0; i < cloningUsers.length; i++) {
				PrintLog.debug("TierFrame.populateServers cloningUsers index=" + i + " server is " + cloningUsers[i]);
				// After the first loop ndx equals servers.length, which is the offset where
				// cloning guests start.
				iconLabelsArray[ndx + i] = new ServerIcon( srvcpxRO,tier, cloningUsers[i], highlightMouseListener, this.dataModel, this);
			}
		}

		// The panel layout is built from the finished icon array only after both loops have filled
		// it.
		updatePanel(iconLabelsArray);
	}

	boolean isFreeSet() {
		return srvcpxRO == null;
	}

	public boolean containsCursor(Point p) {
		return containsCursor(p, false);
	}

	/**
	 * Tests a screen point against this panel's on-screen bounds; with windows set the left edge
	 * moves 4 right, the top edge 4 up and both sizes shrink by 4, e.g. bounds (100,200) 300x50
	 * become x 104..399, y 196..241.
	 */
	public boolean containsCursor(Point p, boolean windows) {
		JPanel iconsPanel = getIconsPanel();
		// The showing check comes before getLocationOnScreen, which throws when a component is not
		// on screen.
		if (iconsPanel == null || !iconsPanel.isShowing()) {
			PrintLog.error("TierFrame.containsCursor called while iconsPanel is null!");
			return false;
		}

		Point loc = this.getLocationOnScreen();
		Rectangle aux = this.getBounds();
		int correctX = windows ? 4 : 0;
		int correctY = windows ? 4 : 0;
		Rectangle r = new Rectangle(loc.x + correctX, loc.y - correctY, (int) aux.getWidth() - correctX, (int) aux.getHeight() - correctY);
		return r.contains(p.x, p.y);
	}

	/**
	 * Only logs the highlight request; the panel itself is not redrawn.
	 */

	public void highlightDropTarget(Point p, boolean hilite) {
		PrintLog.debug("TierFrame.hiliteDropTarget on " + this.getName() + " highlight=" + hilite);
	}

	/**
	 * Scans the icons panel in order; only the first ServerIcon whose MOID matches is updated
	 * before returning, and an error is logged when none matches.
	 */
	public void updateServerIcon(long infoMoid, boolean isOnline) {
		PrintLog.debug("TierFrame.updateServerIcon serverMoid = " + infoMoid + " ," + isOnline + " )");
		Component comp[] = getIconsPanel().getComponents();
		for (int i = 0; i < comp.length; i++) {
			if (comp[i] instanceof ServerIcon) {
				ServerIcon si = (ServerIcon) comp[i];
				PrintLog.debug("TierFrame.updateServerIcon testing for moid " + si.getMOID());
				if (si.getMOID() == infoMoid) {
					si.updateIcon(isOnline);
					return;
				}
			}
		}
		PrintLog.error("TierFrame.updateServerIcon NOT FOUND! serverMoid = " + infoMoid + " ," + isOnline + " )");
	}

	/**
	 * @return true, if a system template may be dropped on this panel
	 */
	private boolean isValidSystemTemplateDrop() {
		return ! isFreeSet();
	}

	/**
	 * A free set only takes guests dragged out of some complex (non-null source name); a tier
	 * takes any free-set guest, and a guest from a complex only if this tier does not already hold
	 * a member of that name; a lookup failure refuses the drop.
	 */
	private boolean isValidLgsDrop(String srvcpxName, String lgsName) {
		if (isFreeSet()) {
			return (srvcpxName != null);
		} else {
			if (srvcpxName == null) {
				return true;
			} else {
				try {
					TierData td = srvcpxRO.getTierDataArray()[this.tier];
					// make sure this server is not contained in the series
					return (td.isMember(lgsName) == false);
				} catch (NFObjectAPIException e) {
					PrintLog.error(e);
					return false;
				}
			}
		}
	}

	/**
	 * Only string transfers are handled; the string's format is recognised by ServerIcon for
	 * guests and by OSTemplateIconLabel for system templates, and any other string is rejected.
	 */
	public void drop(DropTargetDropEvent e) {
		PrintLog.debug("TierFrame.drop for " + e);
		try {
			Transferable tr = e.getTransferable();
			if (e.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				String data = (String) tr.getTransferData(DataFlavor.stringFlavor);
				if (data != null) {
					if (ServerIcon.isSCTransfer(data)) {
						// Drop of a Linux guest
						PrintLog.debug("TierFrame.drop LGS drop ..." + data);
						String srcSrvcpxName = ServerIcon.extractSCName(data);
						String draggedLgsName = ServerIcon.extractLGSName(data);
						// make sure the System will not be duplicated in this
						// series
						if (isValidLgsDrop(srcSrvcpxName, draggedLgsName)) {
							// The guest is looked up by its name and its source complex, with a
							// null source name standing for the free set.
							LinuxGuestSystem lgs = SCRemoteObjects.getLgs(dataModel, draggedLgsName, srcSrvcpxName);
							PrintLog.debug("TierFrame.drop draggedLgs = " + lgs);
							if (isFreeSet()) {
								// Moving into the free set needs the source complex object,
								// resolved by name, so the data model can take the guest out of
								// it.
								SCRemoteObject srcSrvcpxRO = SCRemoteObjects.getTheSrvcpxFromName(dataModel, srcSrvcpxName);
								dataModel.moveToFreeSetDM(srcSrvcpxRO, lgs);
							} else {
								// On a tier the guest is added to this complex at this panel's
								// tier index.
								dataModel.addElementDM(srvcpxRO, lgs, tier);
							}

							// The drop is accepted and completed only after the data model call
							// returns without throwing.
							e.acceptDrop(DnDConstants.ACTION_MOVE);
							e.dropComplete(true);
							return;
						} else {
							PrintLog.debug("TierFrame.drop REFUSED LGS drop ..." + data);
							e.rejectDrop();
							return;
						}
					} else if (OSTemplateIconLabel.isSystemTemplateTransfer(data)) {
						if (isValidSystemTemplateDrop()) {
							PrintLog.debug("TierFrame.drop System Template drop ..." + data);
							String systemTemplateName = OSTemplateIconLabel.extractSTName(data);
							NameDescriptionAndInstanceNameSet managedImg = SystemTemplatePanel.getSystemTemplate(systemTemplateName);
							PrintLog.debug("TierFrame.drop clone invoked for MI=" + managedImg.getName());
							// Cloning uses whatever container template and disk pool are currently
							// selected in the left panel.
							NameDescriptionAndInstanceNameSet containerTemplate = leftPanel.getSelectedContainerTemplate();
							ZVMDiskPoolInformation diskPool = leftPanel.getSelectedDiskPool();
							// Without a selected container template the clone cannot run, so an
							// information message is shown and the drop is rejected instead.
							if (containerTemplate != null) {
								dataModel.cloneLGSDM(managedImg, containerTemplate, diskPool, srvcpxRO, tier);
								e.acceptDrop(DnDConstants.ACTION_MOVE);
								e.dropComplete(true);
							} else {
								SCMessageResource.showMessageDialog("DNZZSC127I", new Object[0], JOptionPane.INFORMATION_MESSAGE);
								e.rejectDrop();
							}
							return;
						} else {
							PrintLog.debug("TierFrame.drop REFUSED System Template drop ..." + data);
							e.rejectDrop();
						}
					} else {
						PrintLog.debug("TierFrame.drop REFUSED drop ..." + data);
						e.rejectDrop();
						return;
					}
				}
			} else {
				e.rejectDrop();
			}
		} catch (IOException io) {
			PrintLog.error(io);
			e.rejectDrop();
		} catch (UnsupportedFlavorException ufe) {
			PrintLog.error(ufe);
			e.rejectDrop();
		} catch (InvalidDnDOperationException ide) {
			PrintLog.error(ide);
			e.rejectDrop();
		}
	}
	
	public void dragEnter(DropTargetDragEvent dtde) {
		PrintLog.debug("TierFrame.dragEnter for source actions are " + dtde.getSourceActions());
	}

	public void dragExit(DropTargetEvent dte) {
		PrintLog.debug("TierFrame.dragExit  for " + dte);
	}

	public void dragOver(DropTargetDragEvent dtde) {
	}

	public void dropActionChanged(DropTargetDragEvent dtde) {
		PrintLog.debug("TierFrame.dropActionChanged for" + dtde);
	}

	/**
	 * Reports whether the tier holds any guests or cloning guests, read from the remote tier data
	 * rather than from the icons; it dereferences srvcpxRO, so it is for tier panels only, and a
	 * lookup error yields false.
	 */
	private boolean isPopulated() {
		try {
				TierData td = srvcpxRO.getTierDataArray()[this.tier];
				LinuxGuestSystem[] servers = (LinuxGuestSystem[]) td.getUsersTier().toArray(new LinuxGuestSystem[0]);
				LinuxGuestSystem[] cloningUsers = (LinuxGuestSystem[]) td.getCloningLgss().toArray(new LinuxGuestSystem[0]);
				if (servers.length > 0 || cloningUsers.length > 0) return true;
			} catch (NFObjectAPIException e) {
				PrintLog.error(e);
			}
			return false;
	}

	
	public void focusGained(FocusEvent e) {
		PrintLog.debug("TierFrame.focusGained " + e);
	}


	/**
	 * Clears the parent frame's highlight and asks the data model to clear this complex's
	 * highlight; for the free set srvcpxRO is null here.
	 */
	public void focusLost(FocusEvent e) {
		PrintLog.debug("TierFrame.focusLost " + e);
		parentFrame.hilight(false);
		dataModel.unhilightSrvcpx(srvcpxRO);
	}

}

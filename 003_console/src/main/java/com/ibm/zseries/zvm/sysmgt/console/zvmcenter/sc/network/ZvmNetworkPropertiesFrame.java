/*
 * A Swing task frame shows a z/VM's OSA, guest LAN and VSWITCH connections in three tabbed tables
 * and lets the user edit, reset, refresh, scan, save and exit. The static map uniqueFrames holds
 * at most one frame per z/VM, keyed by its moid, and showDialog reuses it. A second static map,
 * uniqueSaved, holds a marker for each moid with unsaved edits; editing and resetting set it and
 * save clears it. dontClose reads that marker before closing, exiting or refreshing. The frame
 * closes through processWindowEvent, the Exit item or pCleanUp, and each path removes the frame's
 * entry from uniqueFrames.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.network;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCRemoteObjects;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.BaseZvmNetworkConnection;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.GLan;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.OSACard;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.resources.SCMessageResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.GUIUtils;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.LeftPanel;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.SCDataModel;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.SCTaskFrame;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.models.AbstractConnectionsTableModel;
import com.tivoli.twg.console.TWGTaskFrame;
import com.tivoli.twg.guilibs.TWGDialogPanel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Dialog displaying and allowing the user to configure networking connections
 * for a z/VM and the IP addresses of its guests.
 */
public class ZvmNetworkPropertiesFrame extends TWGTaskFrame {
	private String zvmName;
	/**
	 * The three models the frame displays; save writes each one back under its own class
	 * identifier.
	 */
	private AbstractConnectionsTableModel osaModel, gLanModel, vswitchModel;
	/**
	 * The same three models by index: 0 is OSA, 1 is guest LAN, 2 is VSWITCH.
	 */
	private AbstractConnectionsTableModel models[];
	/**
	 * The array is allocated empty in the constructor and passed to NetworkDialogPanel. The edit
	 * and reset actions index it with the selected tab index, so tab order must match array order.
	 */
	JTable[] tables = null;
	JTabbedPane tabbedPane;
	private AbstractAction editAction, clearAction;
	private JComponent helpComponent;
	SCTaskFrame taskFrame;
	long zvmMoid;
	/**
	 * Maps a z/VM moid (a Long) to its open frame, so a second showDialog for the same z/VM brings
	 * the existing window forward instead of opening another.
	 */
	static Hashtable uniqueFrames = new Hashtable();
	/**
	 * Only the presence of an entry matters: dontClose prompts exactly when the z/VM's moid has a
	 * value here, and the string itself is never read.
	 */
	static Hashtable<Long, String> uniqueSaved = new Hashtable<Long, String>(); 
	private static final int MODELS_NUMBER = 3;

	/**
	 * ZVMPropertiesFrame constructor comment.
	 */
	public ZvmNetworkPropertiesFrame(
		Component parent,
		String ZvmName,
		long zvmMoid,
		AbstractConnectionsTableModel osaModel,
		AbstractConnectionsTableModel gLanModel,
		AbstractConnectionsTableModel vswitchModel) {
		super(true);
		setTitle(
			SCMessageResource.formatMessageKey(
				"ZvmNetworkPropertiesFrame.title",
				ZvmName));
		PrintLog.debug("ZvmNetworkPropertiesFrame constructor");
		// The cast fails for any parent that is not an SCTaskFrame; a null parent stays null, and
		// the help registration below is skipped for it.
		taskFrame = (SCTaskFrame) parent;
		this.zvmName = ZvmName;
		this.zvmMoid = zvmMoid;
		this.osaModel = osaModel;
		this.gLanModel = gLanModel;
		this.vswitchModel = vswitchModel;
		models = new AbstractConnectionsTableModel[MODELS_NUMBER];
		models[0] = osaModel;
		models[1] = gLanModel;
		models[2] = vswitchModel;
		setIconImage(LeftPanel.SERVER_COMPLEX_ICON.getImage());
		// createMenu must run before NetworkDialogPanel is built, because it assigns editAction,
		// clearAction and helpComponent; passing them earlier would pass nulls.
		setJMenuBar(createMenu());
		tabbedPane = new JTabbedPane();
		tables = new JTable[MODELS_NUMBER];
		TWGDialogPanel centralPanel = new NetworkDialogPanel(
			editAction,
			clearAction,
			tabbedPane,
			tables,
			ZvmName,
			zvmMoid,
			osaModel,
			gLanModel,
			vswitchModel);
		getContentPane().add(new JScrollPane(centralPanel));

		// When the window closes, forget this frame and its unsaved marker.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				PrintLog.debug(
					"ZvmNetworkPropertiesFrame.windowClosing " + e);
				uniqueFrames.remove(new Long(zvmMoid));
				uniqueSaved.remove(new Long(zvmMoid));
				PrintLog.debug(
					"ZvmNetworkPropertiesFrame.windowClosing uniqueFrame for "
						+ zvmMoid
						+ " set to null!");
			}
		});
		if (taskFrame != null) {
			// add help handler to the help session
			taskFrame.addHelp(tabbedPane, "NetworkingProperties");
			taskFrame.addHelp(helpComponent, "NetworkingProperties");
		}
		pack();
		GUIUtils.centerOnScreen(this);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	TWGTaskFrame getMyself() {
		return this;
	}

	/**
	 * Opens the editor for the given connection and marks the z/VM as having
	 * unsaved changes if the connection was edited.
	 */
	public static void handleEdition(
		final SCTaskFrame taskFrame,
		final TWGTaskFrame myself,
		final BaseZvmNetworkConnection currentConnection,
		final int selectedRow,
		final AbstractConnectionsTableModel currentModel,
		final Long zvmMoid) {
		// The arguments are packed in the same order as the method signature and handed to
		// needThreadSwitch along with the frame.
		Object[] params = new Object[] {
			taskFrame,
			myself,
			currentConnection,
			new Integer(selectedRow),
			currentModel,
			zvmMoid };
		PrintLog.printStackTrace(
			"ZvmNetworkPropertiesFrame.handleEdition invoked on thread "
				+ Thread.currentThread().getName());
		SCDataModel theSCDataModel =
			taskFrame.getSrvcpxPanelTask().getSCDataModel();
		if (theSCDataModel.needThreadSwitch(
			params,
			2001,
			null,
			myself)) {
			return;
		}
		if (ConnectionEditor.editConnection(
			taskFrame,
			myself,
			currentConnection)) {
			PrintLog.printStackTrace(
				"ZvmNetworkPropertiesFrame.handleEdition editConnection returns1 true! on thread "
					+ Thread.currentThread().getName());
			myself.repaint();
			// Setting the marker is what makes dontClose prompt for saving later.
			uniqueSaved.put(
				zvmMoid,
			"MarkerStringToTriggerPopupMenu");
			// editOccupied passes -1 and a null model, so this check also protects against calling
			// fireTableRowsUpdated on null.
			if (selectedRow >= 0) {
				currentModel.fireTableRowsUpdated(
					selectedRow,
					selectedRow);
			}
		} else {
			PrintLog.printStackTrace(
				"ZvmNetworkPropertiesFrame.handleEdition editConnection returns1 false! on thread "
					+ Thread.currentThread().getName());
		}
	}

	/**
	 * Builds the Action, Edit and Help menus.
	 * 
	 * @return javax.swing.JMenuBar
	 */
	private JMenuBar createMenu() {
		JMenuBar menu = new JMenuBar();
		final JMenu action =
			new JMenu(
				SCResource.getString(
					"ZvmNetworkPropertiesFrame.action",
					"Action"));
		final JMenu edit =
			new JMenu(
				SCResource.getString(
					"ZvmNetworkPropertiesFrame.edit",
					"Edit"));
		final JMenu help =
			new JMenu(SCResource.getString("SCMenuBar.help", "Help"));
		action.setMnemonic(
			SCResource.getString("ZvmNetworkPropertiesFrame.a", "A").charAt(
				0));
		edit.setMnemonic(
			SCResource.getString("ZvmNetworkPropertiesFrame.e1", "E").charAt(
				0));
		help.setMnemonic(
			SCResource.getString("ZvmNetworkPropertiesFrame.h1", "H").charAt(
				0));
		menu.add(action);
		menu.add(edit);
		menu.add(help);
		// The moid is copied into a final local so the anonymous action can capture it.
		final long ourZvmMoid = zvmMoid;
		editAction =
			new AbstractAction(
				SCResource.getString(
					"ZvmNetworkPropertiesFrame.edit_properties",
					"Edit Properties...")) {
			// Reads the model and selected row from the table under the current tab. With no
			// selection, getSelectedRow gives -1, which is passed unchanged to getConnection and
			// handleEdition. Any failure along the way is only logged.
			public void actionPerformed(ActionEvent arg0) {
					int selectedPanel = tabbedPane.getSelectedIndex();
					try {
						AbstractConnectionsTableModel currentModel =
							(AbstractConnectionsTableModel) 
							tables[selectedPanel].getModel();
						int selectedRow =
							tables[selectedPanel].getSelectedRow();
						handleEdition(taskFrame,
									  getMyself(),
									  currentModel.getConnection(selectedRow),
									  selectedRow,
									  currentModel,
									  new Long(ourZvmMoid));
					} catch (Throwable t) {
						PrintLog.error(t);
					}
				}
			};
		clearAction =
			new AbstractAction(
				SCResource.getString(
					"ZvmNetworkPropertiesFrame.clear_connection",
					"Reset Connection")) {
				// After a yes/no confirmation, every selected row whose connection is initialised
				// is cleared and repainted, and the z/VM is marked unsaved. Rows that are not
				// initialised are left alone and do not set the marker. The selection is cleared
				// only when the user confirmed.
				public void actionPerformed(ActionEvent arg0) {
					int selectedPanel = tabbedPane.getSelectedIndex();
					AbstractConnectionsTableModel currentModel =
						(AbstractConnectionsTableModel) 
						tables[selectedPanel].getModel();
					int usersChoice =
						SCMessageResource.showConfirmDialog(
							"DNZZSC114W",
							new Object[0],
							JOptionPane.YES_NO_OPTION);
					if (usersChoice == JOptionPane.YES_OPTION) {
						int[] arr =
							tables[selectedPanel].getSelectedRows();
						for (int i = 0; i < arr.length; i++) {
							BaseZvmNetworkConnection curConnection = 
								currentModel.getConnection(arr[i]);
							// only initialized connections are reset and need saving
							if (curConnection.isInited()) {
								uniqueSaved.put(
									new Long(zvmMoid),
									"MarkerStringToTriggerPopupMenu");
								curConnection.clear();
								currentModel.fireTableRowsUpdated(
									arr[i],
									arr[i]);
							}
						}
						tables[selectedPanel].clearSelection();
					}
				}
			};
		// Both actions start disabled; the constructor hands them to NetworkDialogPanel together
		// with the tables.
		editAction.setEnabled(false);
		clearAction.setEnabled(false);
		JMenuItem nextMenuItem = new JMenuItem(editAction);
		nextMenuItem.setMnemonic(
			SCResource.getString("ZvmNetworkPropertiesFrame.e2", "E").charAt(
				0));
		edit.add(nextMenuItem);
		nextMenuItem = new JMenuItem(clearAction);
		nextMenuItem.setMnemonic(
			SCResource.getString("ZvmNetworkPropertiesFrame.r1", "R").charAt(
				0));
		edit.add(nextMenuItem);
		nextMenuItem =
			new JMenuItem(
				new AbstractAction(
					SCResource.getString(
						"ZvmNetworkPropertiesFrame.update_from_zvm",
						"Refresh from z/VM")) {
					// false asks getSCNetworkProperties for a plain refresh instead of an IP scan.
					public void actionPerformed(ActionEvent arg0) {
						updateNetworks(false);
					}
				});
		nextMenuItem.setMnemonic(
			SCResource.getString("ZvmNetworkPropertiesFrame.r2", "R").charAt(
				0));
		action.add(nextMenuItem);
		nextMenuItem =
			new JMenuItem(
				new AbstractAction(
					SCResource.getString(
						"ZvmNetworkPropertiesFrame.scan_for_ips",
						"Scan for Occupied IP Addresses")) {
					public void actionPerformed(ActionEvent arg0) {
						// true requests the occupied-IP scan variant of the same refresh.
						updateNetworks(true);
					}
				});
		nextMenuItem.setMnemonic(
			SCResource.getString("ZvmNetworkPropertiesFrame.s", "S").charAt(
				0));
		action.add(nextMenuItem);
		action.add(new JPopupMenu.Separator());
		nextMenuItem =
			new JMenuItem(
				new AbstractAction(
					SCResource.getString(
						"ZvmNetworkPropertiesFrame.save",
						"Save")) {
					public void actionPerformed(ActionEvent arg0) {
						save();
					}
				});
		nextMenuItem.setMnemonic(
			SCResource.getString("ZvmNetworkPropertiesFrame.v", "V").charAt(
				0));
		action.add(nextMenuItem);
		action.add(new JPopupMenu.Separator());
		nextMenuItem =
			new JMenuItem(
				new AbstractAction(
					SCResource.getString(
						"ZvmNetworkPropertiesFrame.exit",
						"Exit")) {
					public void actionPerformed(ActionEvent arg0) {
						// A cancel in the unsaved-changes prompt keeps the frame open; otherwise
						// the frame's entries in both maps are removed before disposal.
						if (dontClose())
							return;
						uniqueFrames.remove(new Long(zvmMoid));
						uniqueSaved.remove(new Long(zvmMoid));
						dispose();
					}
				});
		nextMenuItem.setMnemonic(
			SCResource.getString("ZvmNetworkPropertiesFrame.e3", "E").charAt(
				0));
		action.add(nextMenuItem);
		nextMenuItem =
			new JMenuItem(
				SCResource.getString(
					"ZvmNetworkPropertiesFrame.Context_help",
					"Context Help"));
		nextMenuItem.setMnemonic(
			SCResource.getString("ZvmNetworkPropertiesFrame.h2", "H").charAt(
				0));
		help.add(nextMenuItem);
		// Kept so the constructor and pCleanUp can register and unregister this item with the task
		// frame's help.
		helpComponent = nextMenuItem;
		return menu;
	}
	/**
	 * Opens the editor for the properties of this connection
	 */
	protected void editOccupied(BaseZvmNetworkConnection connection) {
		// The call comes from outside the tables, so it passes row -1 and no model, and
		// handleEdition skips the row refresh.
		handleEdition(
			taskFrame,
			this,
			connection,
			-1,
			null,
			new Long(zvmMoid));
	}
	/**
	 * Shows the dialog for the z/VM, creating it if none is open yet or
	 * bringing the existing one to the front. Always returns false.
	 */
	public static boolean showDialog(
		Component parent,
		String ZvmName,
		long zvmMoid,
		AbstractConnectionsTableModel osaModel,
		AbstractConnectionsTableModel gLanModel,
		AbstractConnectionsTableModel vswitchModel) {
		// The Long key boxes the primitive moid; Hashtable lookup relies on Long.equals, so a
		// fresh Long with the same value finds the stored frame.
		ZvmNetworkPropertiesFrame existing = (ZvmNetworkPropertiesFrame) 
		uniqueFrames.get(new Long(zvmMoid));
		if (existing == null) {
			PrintLog.debug(
				"ZvmNetworkPropertiesFrame.showDialog uniqueFrame was null!");
			existing =
				new ZvmNetworkPropertiesFrame(
					parent,
					ZvmName,
					zvmMoid,
					osaModel,
					gLanModel,
					vswitchModel);
			uniqueFrames.put(new Long(zvmMoid), existing);
			existing.show();
		} else {
			PrintLog.debug(
				"ZvmNetworkPropertiesFrame.showDialog a dialog is already being shown!");
			// An iconified frame is restored before toFront, otherwise it would stay minimised.
			if (existing.getExtendedState() == ICONIFIED) {
				existing.setExtendedState(NORMAL);
			}
			existing.toFront();
		}
		// The result does not depend on whether a frame was created or reused.
		return false;
	}
	/**
	 * Asks about unsaved changes before the window closes; closing is
	 * aborted if the user cancels.
	 */
	protected void processWindowEvent(WindowEvent e) {
		// Returning without calling super swallows the closing event. The window listener and
		// DISPOSE_ON_CLOSE then never see it, so a cancelled close leaves the frame open and
		// registered.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			if (dontClose()) {
				return;
			}
			uniqueFrames.remove(new Long(zvmMoid));
			PrintLog.debug(
				"ZvmNetworkPropertiesFrame.processWindowEvent uniqueFrame for "
					+ zvmMoid
					+ " set to null!");
		}
		super.processWindowEvent(e);
	}
	/*
	 * If there are unsaved changes, asks the user whether to save them.
	 * 
	 * @return true if the user cancelled, false otherwise (after saving if
	 * the user chose so).
	 */
	protected boolean dontClose() {
		// No marker means nothing is unsaved, so there is no prompt and closing proceeds.
		if (uniqueSaved.get(new Long(zvmMoid)) == null)
			return false;
		int res =
			SCMessageResource.showConfirmDialog(
				"DNZZSC115W",
				new Object[0],
				JOptionPane.YES_NO_CANCEL_OPTION);
		switch (res) {
			case JOptionPane.CANCEL_OPTION :
				return true;
			// YES saves and then falls through to the default branch, so both YES and NO allow
			// closing. Only CANCEL blocks it.
			case JOptionPane.YES_OPTION :
				save();
			default :
				return false;
		}
	}
	/**
	 * Saves the connections of all three models to the z/VM.
	 */
	final void save() {
		PrintLog.debug("ZvmNetworkPropertiesFrame.save Will save to ZVM-MO");
		// Keys are the class identifiers: OSA uses the false variant of OSACard, the guest LAN
		// uses GLan false, and the VSWITCH uses GLan true. updateNetworks reads the reply with the
		// same keys.
		Hashtable newProps = new Hashtable();
		newProps.put(
			OSACard.getClassIdentifier(false),
			osaModel.getBackAllConnections());
		newProps.put(
			GLan.getClassIdentifier(false),
			gLanModel.getBackAllConnections());
		newProps.put(
			GLan.getClassIdentifier(true),
			vswitchModel.getBackAllConnections());
		try {
			SCDataModel.setSCNetworkProperties(newProps, zvmMoid);
			// The marker is removed only after a successful store. If an SCException is thrown, it
			// stays, and the next close or refresh prompts again.
			uniqueSaved.remove(new Long(zvmMoid));
		} catch (SCException e) {
			PrintLog.error(e);
		}
	}
	/**
	 * Reloads the network information for this z/VM on a background thread
	 */
	protected void updateNetworks(final boolean ips) {
		PrintLog.debug("ZvmNetworkPropertiesFrame.updateNetworks ...");
		// Refreshing replaces the models' contents, so unsaved edits are offered for saving first.
		// A cancel aborts the refresh.
		if (dontClose()) {
			PrintLog.debug(
				"ZvmNetworkPropertiesFrame.updateNetworks zVM save cancel was requested");
		} else {
			// The remote fetch runs on a new thread so the event thread is not blocked; the status
			// text and animation bracket the work.
			new Thread(new Runnable() {
				public void run() {
					setBusy(true);
					setStatusText(
						SCResource.getString(
							"ZvmNetworkPropertiesFrame.Updating...",
							"Refreshing"));
					getStatusIndicator().startAnimation();
					try {
						// For a scan (ips true), the second flag is true and the third false; for
						// a plain refresh the two are reversed. The first argument is false in
						// both cases.
						Hashtable newProps =
							SCDataModel.getSCNetworkProperties(
								false,
								ips,
								!ips,
								zvmMoid);
						Vector osas =
							(Vector) newProps.get(
								OSACard.getClassIdentifier(false));
						Vector gLans =
							(Vector) newProps.get(
								GLan.getClassIdentifier(false));
						Vector vswitches =
							(Vector) newProps.get(
								GLan.getClassIdentifier(true));
						// These are computed before setConnections, so each model is compared
						// while it still holds its current connections.
						String[] missingConfiguredOSAS =
							osaModel.getConfiguredMissing(osas);
						String[] missingConfiguredLANS =
							gLanModel.getConfiguredMissing(gLans);
						String[] missingConfiguredVSWITCHES =
							vswitchModel.getConfiguredMissing(vswitches);
						PrintLog.debug(
							"ZvmNetworkPropertiesFrame.updateNetworks Missing VSWITCHES: "
								+ SCUtils.arrToString(
									missingConfiguredVSWITCHES,
									", "));
						PrintLog.debug(
							"ZvmNetworkPropertiesFrame.updateNetworks Missing GLANs: "
								+ SCUtils.arrToString(
									missingConfiguredLANS,
									", "));
						PrintLog.debug(
							"ZvmNetworkPropertiesFrame.updateNetworks Missing OSASs: "
								+ SCUtils.arrToString(
									missingConfiguredOSAS,
									", "));
						osaModel.setConnections(osas);
						gLanModel.setConnections(gLans);
						vswitchModel.setConnections(vswitches);
						StringBuffer sb = new StringBuffer();
						boolean anyVSWITCHES =
							missingConfiguredVSWITCHES.length > 0;
						boolean anyLANS = missingConfiguredLANS.length > 0;
						boolean anyOSAS = missingConfiguredOSAS.length > 0;
						// The header is added only when at least one list is non-empty. Each
						// non-empty category then adds a tab-indented line such as "<identifier>:
						// a, b". For example, one missing guest LAN and one missing OSA give the
						// header, the LAN line, an extra blank line, then the OSA line.
						if (anyVSWITCHES || anyLANS || anyOSAS) {
							String prefix =
								SCResource.getString(
									"ZvmNetworkPropertiesFrame.Following_previously_configured",
									"The following previously configured connections are missing:\n\n");
							sb.append(prefix);
						}
						if (anyVSWITCHES) {
							sb.append('\t');
							sb.append(
								GLan.getClassIdentifier(true));
							sb.append(": ");
							sb.append(
								SCUtils.arrToString(
									missingConfiguredVSWITCHES,
									", "));
							sb.append('\n');
						}
						if (anyLANS) {
							sb.append('\t');
							sb.append(
								GLan.getClassIdentifier(false));
							sb.append(": ");
							sb.append(
								SCUtils.arrToString(
									missingConfiguredLANS,
									", "));
							sb.append('\n');
						}
						if (anyOSAS) {
							if (anyLANS) {
								sb.append('\n');
							}
							sb.append('\t');
							sb.append(
								OSACard.getClassIdentifier(false));
							sb.append(": ");
							sb.append(
								SCUtils.arrToString(
									missingConfiguredOSAS,
									", "));
							sb.append('\n');
						}
						// A non-empty buffer means something went missing; the failure message is
						// posted with invokeLater so it is shown on the event thread.
						if (sb.length() > 0) {
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									String[] message =
										new String[] {
											SCResource.getString(
												"ZvmNetworkPropertiesFrame.Configured_network(s",
												"Configured network(s) disappeared!")};
									SCRemoteObjects.VSDOperationFailure(
										"DNZZSC008E",
										message,
										null);
								}
							});
						}
					} catch (SCException e) {
						PrintLog.error(e);
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
							}
						});
					}
					// This is reached both after success and after an SCException, since the catch
					// does not rethrow, so the busy state and animation are always reset.
					getStatusIndicator().stopAnimation();
					setStatusText(
						SCResource.getString(
							"ZvmNetworkPropertiesFrame.Ready",
							"Ready"));
					setBusy(false);
				}
			}).start();
		}
	}

	/**
	 * The help registrations made in the constructor are removed before the superclass clean-up,
	 * and then the window is disposed.
	 */
	public void pCleanUp() {
		if (taskFrame != null) {
			taskFrame.removeHelp(tabbedPane);
			taskFrame.removeHelp(helpComponent);
		}
		super.pCleanUp();
		dispose();
	}
}

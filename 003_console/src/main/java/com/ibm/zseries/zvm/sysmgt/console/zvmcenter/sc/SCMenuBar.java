/*
 * Builds the menu bar for a server complex task window, with an Action menu and a Help menu, and
 * handles every click on it. Each item is tagged with an integer action code under the client
 * property "ACTION". actionPerformed switches on that code. Most actions read the current
 * selection through static GraphicsView accessors and hand it to the SCDataModel taken from the
 * panel's graphics view. The enable methods turn groups of items on and off as the selection
 * changes, and the constructor calls each with false so those groups start disabled. The bar also
 * registers itself as a mouse listener, but its mouse handlers are empty.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMDiskPoolInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCRemoteObject;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.GLan;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.LinuxGuestSystem;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.OSACard;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.resources.SCMessageResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.models.GLANModel;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.models.OSAModel;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.models.VSWITCHModel;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.network.ZvmNetworkPropertiesFrame;
import com.tivoli.twg.console.TWGHelpContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Acts as the action listener for every item it creates, so one switch in actionPerformed
 * dispatches all menu commands.
 */
public class SCMenuBar extends JMenuBar implements java.awt.event.ActionListener, java.awt.event.MouseListener
{

	/**
	 * Action codes are grouped by tens: 10x for general commands, 11x for the selected server
	 * complex, 12x for the selected guest, 13x for templates and 19x for help and exit. Each value
	 * must be unique because it is the only thing actionPerformed uses to tell items apart.
	 */
	private static final int ACTION_NEWSRVCPX 				= 101;
	private static final int ACTION_SET_VM_PROPERTIES 		= 102;
	private static final int ACTION_UPDATE_TEMPLATES 		= 103;
	
	private static final int ACTION_SC_EDIT_PROPERTIES 		= 111;
	private static final int ACTION_SC_CHECK_CONSISTENCY 	= 112;
	private static final int ACTION_SC_DUPLICATE 			= 113;
	private static final int ACTION_SC_DELETE 				= 114;
	private static final int ACTION_SC_CLEAR_STATUSES		= 115;
	
	private static final int ACTION_GUEST_STATUS 			= 121;
	private static final int ACTION_GUEST_DETACH 			= 122;
	private static final int ACTION_GUEST_MOVE_TO 			= 123;
	private static final int ACTION_DELETE_VIRTUAL_CONTAINER= 124;
	private static final int ACTION_DETACH_VIRTUAL_CONTAINER= 125;
	private static final int ACTION_TEMPLATE_CLONE_INTO 	= 131;
	
	private static final int ACTION_CONTENTS 				= 191;
	private static final int ACTION_PROGRAMINFO 			= 192;
	private static final int ACTION_EXIT					= 199;
	
	/**
	 * Panel asked for its GraphicsView on every action, so the data model used is always the one
	 * current at click time.
	 */
	private SCPanel panelTask;
	private TWGHelpContext helpContext;
	
	private JMenu action;
	private JMenu help;
	
	private JMenuItem exit;
	
	private JMenuItem newSrvcpx;
	private JMenuItem setVMProperties;	
	private JMenuItem updateTemplates;
	
	private JMenuItem editSrvcpx;
	private JMenuItem consistencySrvcpx;
	private JMenuItem clearStatusesSrvcpx;
	private JMenuItem duplicateSrvcpx;
	private JMenuItem deleteSrvcpx;
	
	private JMenuItem guestStatus;
	private JMenuItem guestDetach;
	private JMenuItem guestMove;
	private JMenuItem guestDetachContainer;
	private JMenuItem guestRemoveContainer;
	private JMenuItem templateClone;

	/**
	 * Owning frame that registers help links, parents the network properties dialog and is
	 * cancelled on Exit.
	 */
	private SCTaskFrame taskFrame;
	
	/**
	 * Identifier of the target system, passed to the network property lookup and to the network
	 * properties dialog.
	 */
	private long zvmMoid;
	
	public SCMenuBar(SCPanel srvcpxPanel, SCTaskFrame taskFrame, long zvmMoid) 
	{
		super();
		panelTask = srvcpxPanel;
		// The mouse handlers below are all empty, so this registration changes no behaviour.
		addMouseListener(this);
		this.taskFrame = taskFrame;
		this.zvmMoid = zvmMoid;
		action = new JMenu(SCResource.getString("SCMenuBar.action","Action")); 				//$NON-NLS-1$
		help = new JMenu(SCResource.getString("SCMenuBar.help","Help"));					//$NON-NLS-1$
		
		// Each mnemonic is the first character of a localized string, so a translation can pick
		// its own key without changing code.
		action.setMnemonic(SCResource.getString("SCMenuBar.a","A").charAt(0)); 				//$NON-NLS-1$
		help.setMnemonic(SCResource.getString("SCMenuBar.h","H").charAt(0));				//$NON-NLS-1$
		
		
		newSrvcpx = createMenuItem(SCResource.getString("SCMenuBar.new_server_complex","New Server Complex..."), null, //$NON-NLS-1$  //$NON-NLS-2$
				SCResource.getString("SCMenuBar.n","N").charAt(0), ACTION_NEWSRVCPX);											//$NON-NLS-1$  //$NON-NLS-2$
		action.add(newSrvcpx);
		
		setVMProperties = createMenuItem(SCResource.getString("SCMenuBar.zvm_networking_properties","z/VM Networking Properties..."), null, //$NON-NLS-1$  //$NON-NLS-2$
				SCResource.getString("SCMenuBar.z","Z").charAt(0), ACTION_SET_VM_PROPERTIES);											//$NON-NLS-1$  //$NON-NLS-2$
		action.add(setVMProperties);
		
		updateTemplates = createMenuItem(SCResource.getString("SCMenuBar.update_templates_and","Refresh Templates and Diskpools"),null, //$NON-NLS-1$  //$NON-NLS-2$
				SCResource.getString("SCMenuBar.r1","R").charAt(0),ACTION_UPDATE_TEMPLATES);									//$NON-NLS-1$  //$NON-NLS-2$
		action.add(updateTemplates);
		
		action.addSeparator();
		
		editSrvcpx = createMenuItem(SCResource.getString("srvcpxpopup.editpropertiessrvcpx","Edit Properties..."), null,			//$NON-NLS-1$  //$NON-NLS-2$
				SCResource.getString("SCMenuBar.e2","E").charAt(0),ACTION_SC_EDIT_PROPERTIES);					//$NON-NLS-1$  //$NON-NLS-2$
		action.add(editSrvcpx);
		 
		consistencySrvcpx = createMenuItem(SCResource.getString("srvcpxpopup.validate","Check Consistency"),null,	//$NON-NLS-1$   //$NON-NLS-2$ 
				SCResource.getString("SCMenuBar.k","K").charAt(0),ACTION_SC_CHECK_CONSISTENCY);//$NON-NLS-1$  //$NON-NLS-2$
		action.add(consistencySrvcpx);
		
		clearStatusesSrvcpx = createMenuItem(SCResource.getString("srvcpxpopup.clear","Clear all Statuses"),null,		//$NON-NLS-1$   //$NON-NLS-2$ 
				SCResource.getString("SCMenuBar.l","L").charAt(0),ACTION_SC_CLEAR_STATUSES);		//$NON-NLS-1$  //$NON-NLS-2$
		action.add(clearStatusesSrvcpx);
		
		duplicateSrvcpx = createMenuItem(SCResource.getString("srvcpxpopup.duplicate","Duplicate..."), null,						//$NON-NLS-1$  //$NON-NLS-2$
				SCResource.getString("SCMenuBar.u","U").charAt(0), ACTION_SC_DUPLICATE);				//$NON-NLS-1$  //$NON-NLS-2$
		action.add(duplicateSrvcpx);
		
		deleteSrvcpx = createMenuItem(SCResource.getString("srvcpxpopup.delete","Delete"),null,										//$NON-NLS-1$   //$NON-NLS-2$ 
				SCResource.getString("SCMenuBar.d1","D").charAt(0),ACTION_SC_DELETE); 			//$NON-NLS-1$  //$NON-NLS-2$
		action.add(deleteSrvcpx);
		
		// Must run only after all five server complex items exist, because enableSCMenuItems calls
		// setEnabled on each of them and would throw NullPointerException on an unset field.
		enableSCMenuItems(false);
		
		action.addSeparator();
		
		guestStatus = createMenuItem(SCResource.getString("srvcpxpopup.configuration_status","Guest Status"), null,	//$NON-NLS-1$  //$NON-NLS-2$
				SCResource.getString("SCMenuBar.g","G").charAt(0), ACTION_GUEST_STATUS);				//$NON-NLS-1$  //$NON-NLS-2$
		action.add(guestStatus);
		
		guestDetach = createMenuItem(SCResource.getString("srvcpxpopup.detach_from_sc","Detach the guest from the server complex"), null,	//$NON-NLS-1$  //$NON-NLS-2$
				SCResource.getString("SCMenuBar.t","T").charAt(0), ACTION_GUEST_DETACH);				//$NON-NLS-1$  //$NON-NLS-2$
		action.add(guestDetach);
		
		guestMove = createMenuItem(SCResource.getString("srvcpxpopup.move_to","Move to..."),null,												//$NON-NLS-1$   //$NON-NLS-2$ 
				SCResource.getString("SCMenuBar.m","M").charAt(0),ACTION_GUEST_MOVE_TO);									//$NON-NLS-1$  //$NON-NLS-2$
		action.add(guestMove);
		
		action.addSeparator();
		
		guestDetachContainer = createMenuItem(SCResource.getString("srvcpxpopup.detach_container","Detach the virtual server from the server complex"), null,	//$NON-NLS-1$  //$NON-NLS-2$
				SCResource.getString("SCMenuBar.d2","D").charAt(0), ACTION_DETACH_VIRTUAL_CONTAINER);				//$NON-NLS-1$  //$NON-NLS-2$
		action.add(guestDetachContainer);
		
		guestRemoveContainer = createMenuItem(SCResource.getString("srvcpxpopup.delete_container","Destroy the virtual server in the z/VM"), null,	//$NON-NLS-1$  //$NON-NLS-2$
				SCResource.getString("SCMenuBar.r2","R").charAt(0), ACTION_DELETE_VIRTUAL_CONTAINER);				//$NON-NLS-1$  //$NON-NLS-2$
		action.add(guestRemoveContainer);
		
		// Placed after all five guest items are created for the same reason: enableGuestMenuItems
		// touches every one of them.
		enableGuestMenuItems(false);
		
		action.addSeparator();
		
		templateClone = createMenuItem(SCResource.getString("SystemTemplatePanel.clone_into","Clone into..."),null,	//$NON-NLS-1$   //$NON-NLS-2$ 
				SCResource.getString("SCMenuBar.c1","C").charAt(0),ACTION_TEMPLATE_CLONE_INTO);				//$NON-NLS-1$  //$NON-NLS-2$
		action.add(templateClone);
		
		// Disables Clone into... until a template is selected. The call is safe here only because
		// templateClone was assigned just above.
		enableTemplateMenuItems(false);
		
		action.addSeparator();
		
		exit = createMenuItem(SCResource.getString("SCMenuBar.exit","Exit"),null, 			//$NON-NLS-1$  //$NON-NLS-2$
				SCResource.getString("SCMenuBar.x","X").charAt(0),ACTION_EXIT); 			//$NON-NLS-1$  //$NON-NLS-2$
		action.add(exit);


		// The help items are kept as locals rather than fields because nothing toggles them later.
		// They are only wired to help topics at the end of the constructor.
		JMenuItem contents = createMenuItem(SCResource.getString("SCMenuBar.contents","z/VM Server Complexes"), null,		//$NON-NLS-1$  //$NON-NLS-2$
				SCResource.getString("SCMenuBar.c2","C").charAt(0),ACTION_CONTENTS); 					//$NON-NLS-1$  //$NON-NLS-2$
		help.add(contents);
		
		help.addSeparator();
		
		JMenuItem index = createMenuItem(SCResource.getString("SCMenuBar.index","Index"), null,						//$NON-NLS-1$  //$NON-NLS-2$
				SCResource.getString("SCMenuBar.i","I").charAt(0),ACTION_PROGRAMINFO);				//$NON-NLS-1$  //$NON-NLS-2$
		help.add(index);

		// The order of the two add calls sets the left-to-right order of the menus on the bar.
		add(action);
		add(help);
		
		// For context sensitive help
		taskFrame.addHelp(contents, "SCTaskHelp.main"); //$NON-NLS-1$
		taskFrame.addHelp(index, "Director.index");//$NON-NLS-1$
		
	}
	
	/**
	 * Every item goes through here, which guarantees that every source reaching actionPerformed is
	 * a JMenuItem carrying an Integer under "ACTION".
	 */
	private JMenuItem createMenuItem(String name, Icon image, char nmemonicKey, int propertyKey) {
		JMenuItem mi = new JMenuItem(name, image);
		mi.setMnemonic(nmemonicKey);
        mi.addActionListener(this);
        // The key must match the lookup in actionPerformed, and the value must stay an Integer
        // because the handler casts it back and calls intValue.
        mi.putClientProperty("ACTION", new Integer(propertyKey));		//$NON-NLS-1$
        return mi;
    }

	// Delegates with isCloning set to false
	public void enableGuestMenuItems(boolean highlighted){
		// Lets callers that never clone use the short form. The guest detach and status items then
		// depend only on the selection and on whether a containing server complex exists.
		enableGuestMenuItems(highlighted, false);
	}
	
	
	/**
	 * @param highlighted	whether anything is selected
	 * @param isCloning		whether we are in cloning mode to a free guest
	 */
	public void enableGuestMenuItems(boolean highlighted, boolean isCloning)
	{
		PrintLog.printStackTrace( "SCMenuBar.enableGuestMenuItems highlighted=" + highlighted + " isCloning=" + isCloning );  //$NON-NLS-1$ //$NON-NLS-2$

		// A guest counts as regular only when GraphicsView reports a containing server complex and
		// the caller is not in cloning mode. A free guest outside any complex therefore cannot
		// show status or be detached.
		boolean regularGuestInServerComplex = GraphicsView.getContainingSC() != null && ! isCloning;
				
		/* if there's nothing selected or we have a free guest so can't show the guest config. status or take any action in the SC */
		guestStatus.setEnabled( highlighted && regularGuestInServerComplex );
		/* if there's nothing selected then leave the item disabled */
		guestDetach.setEnabled( highlighted && regularGuestInServerComplex);
		// Moving needs only a selection outside cloning mode. For example, with highlighted=true,
		// isCloning=false and no containing complex, Move to... is the only guest item enabled.
		guestMove.setEnabled( highlighted && ! isCloning );
		
		// The two container items are the inverse case. With highlighted=true and isCloning=true
		// they are enabled while status, detach and move are all disabled.
		guestRemoveContainer.setEnabled( highlighted && isCloning );
		guestDetachContainer.setEnabled( highlighted && isCloning );
}	
	
	public void enableTemplateMenuItems(boolean highlighted)
	{
		PrintLog.printStackTrace( "SCMenuBar.enableTemplateMenuItems highlighted=" + highlighted ); //$NON-NLS-1$
		templateClone.setEnabled( highlighted);
	}	

	public void enableSCMenuItems(boolean highlighted)
	{
		PrintLog.printStackTrace( "SCMenuBar.enableSCMenuItems highlighted=" + highlighted );  //$NON-NLS-1$
		// The selected complex is read directly from GraphicsView rather than passed in, so the
		// two content-dependent flags below reflect the view's state even when highlighted is
		// false.
		SCRemoteObject selectedSC = GraphicsView.getSelectedServerComplex();
		
		// A null selection makes both flags false. Check Consistency and Clear all Statuses then
		// stay disabled even if highlighted is true.
		boolean scStatusPopulated = selectedSC != null && selectedSC.atLeastOneStatusExists();
		boolean scPropertyPopulated = selectedSC != null && selectedSC.hasAnyValidableGoal();
		
		editSrvcpx.setEnabled( highlighted );
		// Example: highlighted=true for a complex that has a validatable goal but no statuses
		// enables Edit, Check Consistency, Duplicate and Delete, and leaves Clear all Statuses
		// disabled.
		consistencySrvcpx.setEnabled( highlighted && scPropertyPopulated );
		clearStatusesSrvcpx.setEnabled( highlighted && scStatusPopulated );
		duplicateSrvcpx.setEnabled(highlighted );
		deleteSrvcpx.setEnabled(highlighted );
		
	}		
	
	/**
	 * Precondition: the event source must be an item built by createMenuItem. Any other source
	 * would fail at the cast, and a missing property would fail at intValue.
	 */
	public void actionPerformed(ActionEvent ae) {
		
		JMenuItem		menuItem = (JMenuItem)ae.getSource();
		Integer			action;
		action = (Integer)menuItem.getClientProperty("ACTION"); //$NON-NLS-1$
		String cmd = ae.getActionCommand();
		
		PrintLog.debug("SCMenuBar.actionPerformed() cmd " + ae.getActionCommand() + " action " + action.intValue()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		
		// The data model is fetched afresh on each event rather than cached, so it follows
		// whatever model the graphics view holds now.
		GraphicsView graphicsView = panelTask.getGraphicsView();
		SCDataModel srvcpxDataModel = graphicsView.getDataModel();
				
		SCRemoteObject selectedSC;
		LinuxGuestSystem selectedGuest;
		NameDescriptionAndInstanceNameSet selectedOSTNameSet;
		ZVMDiskPoolInformation selectedDiskPool;
		NameDescriptionAndInstanceNameSet selectedContainerTemplate;		
		
		switch (action.intValue()) {
			case ACTION_NEWSRVCPX:
				
				srvcpxDataModel.createNewSrvcpxDialog();
				PrintLog.debug("SCMenuBar -- ACTION_NEWSRVCPX");	 //$NON-NLS-1$			
				break;
			case ACTION_SET_VM_PROPERTIES:
				// The three vectors start empty, so the dialog still opens with empty models when
				// the property lookup throws and is treated as null.
				Vector osas = new Vector();
				Vector gLans = new Vector();
				Vector vswitches = new Vector();
				Hashtable currentNetworkProps;
				try {
					// A failed lookup is logged and not shown to the user. Execution continues
					// with the empty vectors.
					currentNetworkProps = SCDataModel.getSCNetworkProperties(false,false,false,zvmMoid);
				} catch (SCException e) {
					currentNetworkProps = null;
					PrintLog.error(e);
				}
				if(currentNetworkProps != null){
					// The lists are keyed by class identifier. The same GLan identifier with true
					// keys the list given to VSWITCHModel. Hashtable.get returns null for an
					// absent key, which replaces the empty default.
					osas = (Vector)currentNetworkProps.get(OSACard.getClassIdentifier(false));
					gLans = (Vector)currentNetworkProps.get(GLan.getClassIdentifier(false));
					vswitches = (Vector)currentNetworkProps.get(GLan.getClassIdentifier(true));					
				}
				ZvmNetworkPropertiesFrame.showDialog(taskFrame, panelTask.getTargetZvmName(), zvmMoid,
						new OSAModel(osas), new GLANModel(gLans), new VSWITCHModel(vswitches));
				
				break;
			case ACTION_UPDATE_TEMPLATES:
				PrintLog.debug("SCMenuBar.Update_templates invoked..."); //$NON-NLS-1$
				srvcpxDataModel.updateTemplates();
				break;				
			case ACTION_SC_EDIT_PROPERTIES:
				PrintLog.debug("SCMenuBar -- ACTION_SC_EDIT_PROPERTIES");	//$NON-NLS-1$			
				// Each selection-based action re-reads the selection at click time instead of
				// relying on the item's enabled state. A null selection is logged and the action
				// ends with no effect.
				selectedSC = GraphicsView.getSelectedServerComplex();
				if(selectedSC == null){
					PrintLog.debug("SCMenuBar.actionPerformed ACTION_SC_EDIT_PROPERTIES selectedSC is null!!!"); //$NON-NLS-1$
					break;					
				}
				srvcpxDataModel.editSrvcpxPropertiesDM(selectedSC);
				break;
			case ACTION_SC_CHECK_CONSISTENCY:
				PrintLog.debug("SCMenuBar -- ACTION_SC_CHECK_CONSISTENCY");	 //$NON-NLS-1$			
				selectedSC = GraphicsView.getSelectedServerComplex();
				if(selectedSC == null){
					PrintLog.debug("SCMenuBar.actionPerformed ACTION_SC_CHECK_CONSISTENCY selectedSC is null!!!"); //$NON-NLS-1$
					break;					
				}
				srvcpxDataModel.validateSrvcpxDM(selectedSC);
				break;
			case ACTION_SC_DUPLICATE:
				PrintLog.debug("SCMenuBar -- ACTION_SC_DUPLICATE");	//$NON-NLS-1$				
				selectedSC = GraphicsView.getSelectedServerComplex();
				if(selectedSC == null){
					PrintLog.debug("SCMenuBar.actionPerformed ACTION_SC_DUPLICATE selectedSC is null!!!"); //$NON-NLS-1$
					break;					
				}
				srvcpxDataModel.duplicateServerComplex(selectedSC);
				break;
			case ACTION_SC_DELETE:
				PrintLog.debug("SCMenuBar -- ACTION_SC_DELETE");	 //$NON-NLS-1$			
				selectedSC = GraphicsView.getSelectedServerComplex();
				if(selectedSC == null){
					PrintLog.debug("SCMenuBar.actionPerformed ACTION_SC_DELETE selectedSC is null!!!"); //$NON-NLS-1$
					break;					
				}
				srvcpxDataModel.deleteSrvcpxDM(selectedSC);
				break;
			case ACTION_SC_CLEAR_STATUSES:
				PrintLog.debug("SCMenuBar -- ACTION_SC_CLEAR_STATUSES");	//$NON-NLS-1$			
				selectedSC = GraphicsView.getSelectedServerComplex();
				if(selectedSC == null){
					PrintLog.debug("SCMenuBar.actionPerformed ACTION_SC_CLEAR_STATUSES selectedSC is null!!!"); //$NON-NLS-1$
					break;					
				}				
				srvcpxDataModel.clearAllStatusesDM(selectedSC);
				break;				
			case ACTION_GUEST_STATUS:
				PrintLog.debug("SCMenuBar -- ACTION_GUEST_STATUS");	//$NON-NLS-1$	
				selectedGuest = GraphicsView.getSelectedGuest();
				if(selectedGuest == null){
					PrintLog.debug("SCMenuBar.actionPerformed ACTION_GUEST_STATUS selectedGuest is null!!!"); //$NON-NLS-1$
					break;					
				}
				srvcpxDataModel.showLgsProperties(selectedGuest);
				break;	
			case ACTION_GUEST_MOVE_TO:
				PrintLog.debug("SCMenuBar -- ACTION_GUEST_MOVE_TO");		//$NON-NLS-1$		
				selectedGuest = GraphicsView.getSelectedGuest();
				if(selectedGuest == null){
					PrintLog.debug("SCMenuBar.actionPerformed ACTION_GUEST_MOVE_TO selectedGuest is null!!!"); //$NON-NLS-1$
					break;					
				}
				srvcpxDataModel.lgsMoveRequested(selectedGuest);
				break;
		// The braces scope this case's statements. Detaching moves the guest to the free set,
		// taking the source complex from GraphicsView.getContainingSC.
		case ACTION_GUEST_DETACH: {
			PrintLog.debug("SCMenuBar -- ACTION_GUEST_DETACH");	 //$NON-NLS-1$
			selectedGuest = GraphicsView.getSelectedGuest();
			if (selectedGuest == null) {
				PrintLog.debug("SCMenuBar.actionPerformed ACTION_GUEST_DETACH selectedGuest is null!!!"); //$NON-NLS-1$
				break;
			}
			srvcpxDataModel.moveToFreeSetDM(GraphicsView.getContainingSC(), selectedGuest);
			break;
		}
			case ACTION_DELETE_VIRTUAL_CONTAINER:
				PrintLog.debug("SCMenuBar -- ACTION_DELETE_VIRTUAL_CONTAINER"); //$NON-NLS-1$	
				selectedGuest = GraphicsView.getSelectedGuest();
				if(selectedGuest == null){
					PrintLog.debug("SCMenuBar.actionPerformed ACTION_DELETE_VIRTUAL_CONTAINER selectedGuest is null!!!"); //$NON-NLS-1$
					break;					
				}
				// Destroying the container passes true to deleteContainerDM and asks no
				// confirmation in this handler. The detach case below asks first and passes false.
				srvcpxDataModel.deleteContainerDM(selectedGuest, GraphicsView.getContainingSC(),GraphicsView.getContainingTier(),true );
				break;				
			case ACTION_DETACH_VIRTUAL_CONTAINER: {
				PrintLog.debug("SCMenuBar -- ACTION_DETACH_VIRTUAL_CONTAINER");	//$NON-NLS-1$		
				selectedGuest = GraphicsView.getSelectedGuest();
				if (selectedGuest == null) {
					PrintLog.debug("SCMenuBar.actionPerformed ACTION_DETACH_VIRTUAL_CONTAINER selectedGuest is null!!!"); //$NON-NLS-1$
					break;
				}
				// The data model is changed only if ServerIcon.reallyWants returns true for the
				// guest's name. Otherwise the action ends silently.
				boolean reallyWants = ServerIcon.reallyWants(selectedGuest.getName(), srvcpxDataModel);
				if (reallyWants) {
					srvcpxDataModel.deleteContainerDM(selectedGuest, GraphicsView.getContainingSC(),
							GraphicsView.getContainingTier(), false);
				}	
				break;
			}
			case ACTION_TEMPLATE_CLONE_INTO:
				PrintLog.debug("SCMenuBar -- ACTION_TEMPLATE_CLONE_INTO"); 	//$NON-NLS-1$	
				// Cloning needs a selected OS template name and a container template. The disk
				// pool is passed on as is, even if null.
				selectedOSTNameSet = GraphicsView.getSelectedOSTemplateName();
				if(selectedOSTNameSet == null){
					PrintLog.debug("SCMenuBar.actionPerformed ACTION_TEMPLATE_CLONE_INTO selectedOSTNameSet is null!!!"); //$NON-NLS-1$
					break;					
				}			
				selectedContainerTemplate = graphicsView.getContainerTemplatePanel();
				selectedDiskPool 		= graphicsView.getDiskPool();
				if(selectedContainerTemplate == null){
					// With no container template chosen, the user gets an informational message
					// dialog looked up by its message id, and no clone is requested.
					SCMessageResource.showMessageDialog("DNZZSC123W", new Object[] { }, JOptionPane.INFORMATION_MESSAGE);
					break;
				}					
				srvcpxDataModel.lgsCloneRequested(selectedOSTNameSet, selectedContainerTemplate,selectedDiskPool);
				break;					
	
			// Has no effect in this handler. The item's help link is registered in the constructor
			// through taskFrame.addHelp.
			case ACTION_PROGRAMINFO:
				break;
			
	
			// Exit is delegated to the task frame's consoleCancel. This bar does no cleanup of its
			// own.
			case ACTION_EXIT:
				taskFrame.consoleCancel();			
				PrintLog.debug("SCMenuBar -- ACTION_EXIT"); 		//$NON-NLS-1$		
				break;
			// Codes with no case, such as ACTION_CONTENTS, only produce a debug log line here.
			default:
				PrintLog.debug("SCMenuBar -- ACTION not yet support: " + action.intValue()); //$NON-NLS-1$
				break;
		}
	}

				
	// MouseListener interface
	public void mouseEntered(MouseEvent e) {}
	/**
	 * All five handlers are empty. They exist only to satisfy MouseListener for the registration
	 * made in the constructor.
	 */
	public void mouseExited(MouseEvent e) {}
	public void mousePressed(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}
	public void mouseClicked(MouseEvent e) {}

	
}

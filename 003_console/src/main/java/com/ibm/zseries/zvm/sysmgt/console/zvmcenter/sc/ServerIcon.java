/*
 * Draws one Linux guest as a labelled, focusable icon inside a tier frame, and lets the user act
 * on it through a popup menu, the keyboard, focus and drag and drop. The constructor stores the
 * guest, its srvcpxRO (null for the free set), the tier, the data model and the parent TierFrame.
 * It registers a drag gesture recognizer only for guests that are not cloning, then runs
 * commonInit, which sets the text and icon, builds the popup menu and attaches the key, focus and
 * mouse listeners. A drag packs the source srvcpxRO name and the guest name into one marked
 * string, which the static extract methods parse at the drop end. Drag feedback asks the
 * GraphicsView and the panel's highlightTiers about the cursor position, and menu actions and
 * focus changes call back into SCDataModel.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc;

import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCRemoteObject;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.LinuxGuestSystem;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.resources.SCMessageResource;
import com.tivoli.twg.console.TWGConsoleUtilities;
import com.tivoli.twg.console.TWGMainGUI;
import com.tivoli.twg.console.TWGSortedMenuItem;
import com.tivoli.twg.console.TWGSortedPopupMenu;
import com.tivoli.twg.engine.TWGSubtask;
import com.tivoli.twg.libs.LongValueSet;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Acts as its own ActionListener for the task menu items that TWGConsoleUtilities.addTaskMenus
 * adds, and as its own MouseListener for popup and selection handling. The drag callbacks below
 * are reached because the constructor hands this object to the drag source.
 */
public class ServerIcon extends DraggableLabel implements ActionListener, MouseListener 
    {
    /* The clone state to store */
    public static final int CLONE_STATE_NO_CLONE    = 0;

    public static final int CLONE_STATE_START       = 1;

    public static final int CLONE_STATE_UID_CREATED = 2;

    public static final int CLONE_STATE_CREATED     = 3;

    public static final int CLONE_STATE_CONNECTED   = 4;

    // Deals with the mouse over highlight & mouse click
    //
    SCDataModel                dataModel;

    private       MouseListener      highlightMouseListener;   

    // The Server Complex represented by this icon. Null in the Free Set case.
    //
    SCRemoteObject             srvcpxRO;
    /**
     * Tier within srvcpxRO. It is only passed through, with srvcpxRO, to deleteContainerDM by the
     * two cloning-case menu actions.
     */
    int                        tier;

    // The lgsMachine represented by this icon
    //
    LinuxGuestSystem          lgsMachine;
    
    /**
     * Set true on enter, and on a press, release or click inside the bounds; cleared only in
     * mouseExited. Most changes are followed by a repaint so the look can follow the hover and
     * selection state.
     */
    private boolean mouseOver = false;  // TRUE if the mouse is over the button
    private boolean mouseSelected = false;
 
    /**
     * Built once in addLGSPopUp during commonInit. The Shift+F10 key handler and
     * CheckForPopupEvent both show this same menu, so it must exist before either listener can
     * fire.
     */
    TWGSortedPopupMenu        moPopUp;

    // The tierFrame superclass that contains this ServerIcon. Used for drag and drop
    // to determine if and when the ServerIcon moves over the TierFrame containing another icon.
    //
    private TierFrame tierFrameParent;

    // Used to find the tierFrame given a cursor location drag and drop
    //
    private GraphicsView theGraphicsView;

    // Drag/drop transfer string prefixes
    //
    private static final String TRANSFER_SC_PREFIX = " XZYU_SC_NAME ";
    /**
     * A drag payload is TRANSFER_SC_PREFIX, then the srvcpxRO name or FREE_SET, then
     * TRANSFER_LGS_PREFIX, then the guest name. The leading and trailing spaces in these markers
     * are part of what is matched.
     */
    private static final String TRANSFER_LGS_PREFIX = " XZYU_LGS_NAME ";

    /**
     * Placed where the srvcpxRO name would go when srvcpxRO is null; extractSCName turns it back
     * into null at the drop end.
     */
    private static final String FREE_SET = " XZYU_FREE_SET ";
        
    /**
     * 
     * @param   srvcpxRO The Server Complex containing this guest
     * @param   lgs      The lgsMachine to be displayed
     * 
     * @throws  NFObjectAPIException
     */
    public ServerIcon( SCRemoteObject srvcpxRO,
                       int            tier,
                       LinuxGuestSystem     lgs,
                       MouseListener  highlightMouseListener,
                       SCDataModel    dataModel,
                       TierFrame      tierFrameParent) 
        throws NFObjectAPIException
        {
        super();

        // Focusable so that Shift+F10 and the focus border highlight can work from the keyboard.
        setFocusable(true);
        setHorizontalAlignment(SwingConstants.CENTER);
        this.srvcpxRO          = srvcpxRO;
        this.tier = tier;
        this.lgsMachine        = lgs;
        this.dataModel         = dataModel;
        this.highlightMouseListener = highlightMouseListener;
        this.tierFrameParent = tierFrameParent;
        // Read once here, so dataModel must already hold its panel and graphics view;
        // processDragEvent uses this reference on every drag move.
        theGraphicsView = dataModel.getSCPanel().getGraphicsView();
 
        // A press gives the icon keyboard focus, which triggers focusGained and with it the border
        // highlight and hilightGuest in the data model.
        this.addMouseListener(new MouseAdapter() 
            {
            public void mousePressed(MouseEvent e) {                
                requestFocus();
            }
        });
        // Cloning guests get no drag recognizer, so they cannot be dragged. They are logged by
        // z/VM user id rather than by moid.
        if (lgs.isCloning())
            {
            PrintLog.debug("ServerIcon constructor for a cloning LGS with zvmID = " + lgs.getzVMuid());
            }
        else // valid lgsMachine
            {
            PrintLog.debug("ServerIcon constructor for a valid LGS with moid = " + lgs.getMoid());
            
	        // Create and enable drag source
	        //
	        DragSource dragSource = DragSource.getDefaultDragSource() ;
	        // Only ACTION_MOVE is offered, and this object is the DragGestureListener, so
	        // dragGestureRecognized below starts each drag.
	        dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE, this);
            }          
        
        // Runs after every field is assigned, because updateIcon and addLGSPopUp read lgsMachine,
        // srvcpxRO and dataModel.
        commonInit();

        }

    /**
     * @see javax.swing.JComponent#updateUI()
     * 
     * Reapplies the look-and-feel and refreshes the icon.
     */
    public void updateUI() 
        {
        super.updateUI();
        // Refreshes the icon image as well, so a look-and-feel change also picks the icon again.
        updateAppearance();
        }

    /**
     * Apply the look-and-feel to this portions of the object's appearance (if any) that are
     * not handled by the more modern updateUI method.
     */
    private void updateAppearance() 
        {
        PrintLog.printStackTrace();

        // JLabel construction calls updateUI during super(), before lgsMachine is assigned. This
        // early return covers that call; the icon is set later by commonInit.
        if (lgsMachine == null)
            return;
        
        updateIcon();
        }

    /**
     * Indicates whether the string is a serverIcon transfer or not.
     * @param transferredString
     * @return true/false
     */
    public static boolean isSCTransfer(String transferredString)
        {
        // Only a prefix test. A payload that failed to build in dragGestureRecognized is just
        // INVALID_, so it returns false here.
        return transferredString.startsWith(TRANSFER_SC_PREFIX);
        }

    /**
     * Extracts the serverIcon source SC name from a transferredString. 
     * The SC name will be null if it is originated in the free set
     * @param transferredString
     * @return SC name or null for FREESET
     * 
     */
    public static String extractSCName(String transferredString)
        {

        // Takes the text between the end of the SC marker and the start of the LGS marker. For
        // example, TRANSFER_SC_PREFIX + "ABC" + TRANSFER_LGS_PREFIX + "guest1" yields "ABC".
        // Without the LGS marker, indexOf gives -1 and substring throws, so the string must
        // contain both markers.
        String scName = transferredString.substring( TRANSFER_SC_PREFIX.length(), 
                                                     transferredString.indexOf(TRANSFER_LGS_PREFIX) );
        // The free set marker is compared with its spaces intact. This matches because the
        // substring ends exactly where TRANSFER_LGS_PREFIX begins.
        if (scName.equals(FREE_SET))
            {
            PrintLog.debug("ServerIcon.extractSCName returns null for Free Set");
            scName = null;
            }    
        PrintLog.debug("ServerIcon.extractSCName returns " + scName);
        return scName;
        }

    /**
     * Extracts the serverIcon LGS name from a transferredString
     * @param transferredString
     * @return the LGS name
     */
    public static String extractLGSName(String transferredString)
        {
        int where = transferredString.indexOf(TRANSFER_LGS_PREFIX);

        // Everything after the first LGS marker is the guest name, so a name that contains spaces
        // is kept whole.
        String name = transferredString.substring(where + TRANSFER_LGS_PREFIX.length());
        PrintLog.debug("ServerIcon.extractLGSName returns " + name);
        return name;
        }

    /**
     * Creates a transferableStringSelection containing the serverIcon name. To be used
     * for dragging and dropping across serverIcons.
     * @see DragGestureListener#dragGestureRecognized(DragGestureEvent)
     */
    public void dragGestureRecognized(DragGestureEvent e) 
        {
        PrintLog.debug("ServerIcon.dragGestureRecognized for " + lgsMachine.getName());
        // Stays INVALID_ if reading the srvcpxRO name throws. That string lacks
        // TRANSFER_SC_PREFIX, so isSCTransfer rejects it at the drop end.
        String transferredName = "INVALID_";
        try
            {
            transferredName =  TRANSFER_SC_PREFIX + (srvcpxRO == null? FREE_SET : srvcpxRO.getName()) +
                               TRANSFER_LGS_PREFIX  + lgsMachine.getName();
            } 
        catch (NFObjectAPIException ex)
            {
            PrintLog.error(ex);
            }
        // The drag starts with the no-drop cursor. dragEnter and dragOver switch it to the drop
        // cursor once the location qualifies.
        e.startDrag
            (DragSource.DefaultMoveNoDrop, new StringSelection(transferredName), this);
        }

    /**
     * Display for debugging.
     * @see DragSourceListener#dragDropEnd(DragSourceDropEvent)
     */
    public void dragDropEnd(DragSourceDropEvent e) 
        {
        PrintLog.debug("ServerIcon.dragDropEnd for " + lgsMachine.getName());
        }

    /**
     * Shared drag-move handling. It asks the GraphicsView whether the location is over a tier the
     * guest may go to, judged against tierFrameParent, and sets the cursor and tier highlight to
     * match.
     */
    private void processDragEvent(DragSourceDragEvent e, String debugPrintHeader, boolean enter)
        {
        DragSourceContext sourceContext = (DragSourceContext) e.getSource();
        if (theGraphicsView.overAnyAuthorizedTier(e.getLocation(), tierFrameParent, true, true))
            {
            PrintLog.debug("ServerIcon." + debugPrintHeader + " set DROP ");
            sourceContext.setCursor(DragSource.DefaultMoveDrop);
	        dataModel.getSCPanel().highlightTiers(e.getLocation(), true);
            }
        else
            {
            PrintLog.debug("ServerIcon." + debugPrintHeader + " set No DROP ");
            sourceContext.setCursor(DragSource.DefaultMoveNoDrop);
            dataModel.getSCPanel().highlightTiers(e.getLocation(), false);
            }
        }         
        
    /**
     * Adjust the cursor drag and drop icon to no drop if the cursor is still
     * inside the parent tier frame.
     * @see DragSourceListener#dragEnter(DragSourceDragEvent)
     */
    public void dragEnter(DragSourceDragEvent e) 
        {
        PrintLog.debug("ServerIcon.dragEnter for " + lgsMachine.getName() + 
                       " source is " + e.getSource() +
                       " cursorLocation is " + e.getLocation() +
                       " parent is " + tierFrameParent.getName() +
                       " bounds are " + tierFrameParent.getBounds());
        DragSourceContext sourceContext = (DragSourceContext) e.getSource();
        // Uses a simpler test than processDragEvent: any location outside the current parent frame
        // counts as droppable, with no authorization check. dragOver refines this afterwards,
        // except on Windows.
        if (tierFrameParent.containsCursor(e.getLocation()))
            {
            PrintLog.debug("ServerIcon.dragEnter set NO DROP since contained ");
            sourceContext.setCursor(DragSource.DefaultMoveNoDrop);
	        dataModel.getSCPanel().highlightTiers(e.getLocation(), false);
            }
        else
            {
            PrintLog.debug("ServerIcon.dragEnter set DROP since NOT contained ");
            sourceContext.setCursor(DragSource.DefaultMoveDrop);
	        dataModel.getSCPanel().highlightTiers(e.getLocation(), true);
            }
        }
    /**
     * Adjust the cursor drag and drop icon to no drop whenever the mouse exits.
     * @see DragSourceListener#dragExit(DragSourceEvent)
     */
    public void dragExit(DragSourceEvent e) 
        {
        PrintLog.debug("ServerIcon.dragExit for " + lgsMachine.getName() +
                       " location is " + e.getLocation());
        DragSourceContext sourceContext = (DragSourceContext) e.getSource();
        // Leaving a drop target reverts to the no-drop cursor and clears the tier highlight at the
        // exit location.
        sourceContext.setCursor(DragSource.DefaultMoveNoDrop);
        dataModel.getSCPanel().highlightTiers(e.getLocation(), false);
        }
    
    /**
     * Adjust the cursor drag and drop icon based on whether the cursor
     * is over an authorized tier or not. Skipped on Windows.
     * @see DragSourceListener#dragOver(DragSourceDragEvent)
     */
    public void dragOver(DragSourceDragEvent e) 
        {
        PrintLog.debug("ServerIcon.dragOver for " + lgsMachine.getName() +
                       " location is " + e.getLocation());
        // On Windows there is no per-move refinement, so the cursor and highlight keep whatever
        // dragEnter or dragExit last set.
        if (!SCUtils.isWindows())
            {
            PrintLog.debug("ServerIcon.dragOver in process...");
            processDragEvent(e, "dragOver", false);
            }
        }
        
    /**
     * Display for debugging.
     * @see DragSourceListener#dropActionChanged(DragSourceDragEvent)
     */
    public void dropActionChanged(DragSourceDragEvent e) 
        {
        PrintLog.debug("ServerIcon.dragActionChanged for " + lgsMachine.getName());
        }

    public LinuxGuestSystem getLgs()
        {
        return lgsMachine;
        }
    
    /**
     * A null srvcpxRO is how the free set is represented throughout this class, including in the
     * drag payload and in the menu enabling.
     */
    boolean isInFreeSet()
        {
        return srvcpxRO == null;
        }
    
    /**
     * Capture the invoker's srvcpx. 
     */
    SCRemoteObject getSrvcpx()
        {
        return srvcpxRO;
        }
    
    public long getMOID()
        {
        return lgsMachine.getMoid();
        }
        
    private void commonInit() throws NFObjectAPIException
        {
        String name = null;

        name = lgsMachine.getName();
        // A null guest name becomes empty label text.
        if (name == null)
            name = "";
        setText(name);

        updateIcon();
        // Registers this object so that focusGained and focusLost below drive the border
        // highlight.
        addFocusListener(this);
        // Shift+F10 opens the popup menu from the keyboard
        addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {                                  
                // Modifiers equal to 1 means Shift alone (InputEvent.SHIFT_MASK). Shift combined
                // with Ctrl or Alt does not open the menu.
                if (e.getKeyCode() == KeyEvent.VK_F10 &&
                    e.getModifiers()  == 1)
                {                  
                    // The icon's own position in its parent is used as the offset within the event
                    // component.
                    moPopUp.show(e.getComponent(),
                                     ServerIcon.this.getX(), ServerIcon.this.getY());
                }                               
            }
        });
        setHorizontalTextPosition(SwingConstants.CENTER);
        setVerticalTextPosition   (SwingConstants.BOTTOM);

        PrintLog.debug("ServerIcon.commonInit invoked addLGSPopUp for " + lgsMachine.getName());

        // Create ServerIcon Popup
        //
        addLGSPopUp();
        // Registered after addLGSPopUp, so CheckForPopupEvent never runs before moPopUp exists.
        addMouseListener(this);
        }
    
    public void updateParent(TierFrame newParent)
        {
        PrintLog.debug("ServerIcon.updateParent to " + newParent.getName());
        // Drag feedback compares the cursor with tierFrameParent, so this must be called whenever
        // the icon is placed in another tier frame. Otherwise dragEnter and processDragEvent keep
        // testing against the previous frame.
        tierFrameParent = newParent;
        }
    
    /**
     * Due to a default selection of a large lgsMachine icon, may need to revert back
     * to the standard icon if the desktop is running a low screen resolution.
     */
    public void updateIcon()
        {
        // Cloning guests show the egg icon, small or large as GUIUtils decides, and skip the
        // online and validation checks entirely.
        if (lgsMachine.isCloning())
            {
            boolean small = GUIUtils.decideIfSmallIconIsOK(new JLabel());
            PrintLog.debug("ServerIcon.updateIcon for cloning " + lgsMachine);
            if (small)
                setIcon(LeftPanel.PENG_S_EGG_ICON);
            else
                setIcon(LeftPanel.PENG_EGG_ICON);
            }
        else
            {
            PrintLog.debug("ServerIcon.updateIcon for lgs " + lgsMachine.getName() +
                           " with moid " + lgsMachine.getMoid());
            lgsMachine.getValidationStatuses();

            // Passes the current online state to updateIcon(boolean), which also weighs the
            // validation results.
            if (lgsMachine.isOnLine())
                {
                PrintLog.debug("ServerIcon.updateIcon for " + lgsMachine + " ONline ");
                updateIcon(true);
                }
            else
                {
                PrintLog.debug("ServerIcon.updateIcon for " + lgsMachine + " OFFline ");
                updateIcon(false);
                }
            }
        }

    /**
     * Sets the icon for this serverIcon. Accounts for the screen resolution and
     * the configuration validation status
     * @param online
     */
    public void updateIcon(boolean online)
        {
        PrintLog.debug("ServerIcon.updateIcon for lgs " + lgsMachine.getName() +
                       " with moid " + lgsMachine.getMoid() +
                       " online = " + online);
        // A non-empty table of misconfigured properties selects an error variant of the icon.
        Hashtable misconfiguredPropertiesTable = lgsMachine.getValidationStatuses();
        boolean small = GUIUtils.decideIfSmallIconIsOK(new JLabel());           

        // Four-way choice by online state and validation, each in a small and a large size. For
        // example, online with two misconfigured properties and small icons allowed gives
        // PENG_S_ON_ERR; offline with an empty table and large icons gives PENG_OFF.
        if (online)
            {
            PrintLog.debug("updateIcon for " + lgsMachine);
            if (misconfiguredPropertiesTable.size() == 0)
                {
                if (small)
                    setIcon(LeftPanel.PENG_S_ON);
                else
                    setIcon(LeftPanel.PENG_ON);
                } 
            else
                {
                if (small)
                    setIcon(LeftPanel.PENG_S_ON_ERR);
                else
                    setIcon(LeftPanel.PENG_ON_ERR);
                }
            }
        else /* off-line */
            {
            if (misconfiguredPropertiesTable.size() == 0)
                {
                if (small)
                    setIcon(LeftPanel.PENG_S_OFF);
                else
                    setIcon(LeftPanel.PENG_OFF);
                } 
            else
                {
                if (small)
                    setIcon(LeftPanel.PENG_S_OFF_ERR);
                else
                    setIcon(LeftPanel.PENG_OFF_ERR);
                }
            }       
        }
    
    /**
     * Returns the guest name in place of any component name set through setName, so debug lines
     * that print getName on this icon show the guest.
     */
    public String getName()
        {
        return lgsMachine.getName();
        }
    
    public static boolean reallyWants(String lgsName, SCDataModel dataModel)
        {
        // The lgsMachine being selected for delete. Need to prompt the user for approval.
        //

        Object[] fillIns = new Object[1];
        // The guest name is the single fill-in value for message DNZZSC125W.
        fillIns[0] = lgsName;

        int selectedValue = SCMessageResource.showConfirmDialog(dataModel.getParentFrame(),
                                               "DNZZSC125W", 
                                               fillIns, 
                                               JOptionPane.YES_NO_OPTION);
        // Only Yes returns true. Closing the dialog returns CLOSED_OPTION, which falls to the
        // default branch, is logged as an error and still returns false.
        switch (selectedValue)
            {
            case JOptionPane.YES_OPTION:
                PrintLog.debug("ServerIcon.reallyWants deletion confirmed for " + lgsName);
                return true;
                
            case JOptionPane.NO_OPTION:
                PrintLog.debug("ServerIcon.reallyWants deletion canceled for " + lgsName);
                return false;
            
            default:
                PrintLog.error("ServerIcon.reallyWants selectedValue is " + selectedValue);
                return false;
            }       
        
        }
    
    /**
     * Launches the task of a selected task menu item on this guest.
     * @param event
     */
    public void actionPerformed(ActionEvent event) 
        {
        PrintLog.debug("ServerIcon.actionPerformed " + event);
        TWGMainGUI mainGUI = TWGMainGUI.getMainConsole();

        // With no main console nothing is launched, and the event is only logged.
        if (mainGUI != null)
            {

            // The event source must be a JMenuItem. Only TWGSortedMenuItem entries that carry a
            // subtask, as added by addTaskMenus, launch anything; other items do nothing.
            JMenuItem item = ((JMenuItem) event.getSource());
            TWGSortedMenuItem sortedItem = null;
            TWGSubtask task = null;
            if (item instanceof TWGSortedMenuItem)
                {
                PrintLog.debug("ServerIcon.actionPerformed TWGSortedMenuItem");
                sortedItem = ((TWGSortedMenuItem)item);
                task = sortedItem.getItemSubtask();

                if (task != null)
                    {
                    LongValueSet registeredMoIds = new LongValueSet();       
                    // The launched task targets exactly one managed object, this guest's moid.
                    registeredMoIds.InsertValue(lgsMachine.getMoid());
    
                    mainGUI.launchTask(task, registeredMoIds, null, null);
                    }
                }
            }
        PrintLog.debug("ServerIcon.actionPerformed completed ");
        }


    /**
     * Builds the popup menu of this guest.
     */
    private void addLGSPopUp()
        {
        // Built from the guest's cloning state at this moment; the method is only called from
        // commonInit, so the item set does not follow later state changes.
        moPopUp = new TWGSortedPopupMenu();

        JMenuItem item;
        LongValueSet moidSet = new LongValueSet(); 
        // A moid set holding only this guest, used to choose which general task menus apply.
        moidSet.InsertValue(lgsMachine.getMoid());
        
        // A cloning guest gets Detach and Destroy entries that go through deleteContainerDM. A
        // normal guest gets Detach, Guest Status and Move to..., all routed through the data
        // model.
        if (lgsMachine.isCloning())
            {
            PrintLog.debug("ServerIcon.addLGSPopUp for the isCloning case " + lgsMachine.getName());
            moPopUp.add(new JMenuItem(new AbstractAction(SCResource.getString("srvcpxpopup.detach_container",
                                                                       "Detach the virtual server from the server complex"))
                                                                       { 
                public void actionPerformed(ActionEvent arg0) 
                    { 
                    try
                        {
                        PrintLog.debug(" popup actionPerformed for DETACH CONTAINER lgsMachine is " + lgsMachine);

                        // Detach asks for confirmation through reallyWants first.
                        // deleteContainerDM then gets false here, whereas Destroy passes true.
                        if (reallyWants(lgsMachine.getName(), dataModel))
                            {                        
                            dataModel.deleteContainerDM(lgsMachine, srvcpxRO, tier, false);
                            }
                        } 
                    catch (Exception err) 
                        {
                        PrintLog.error(0, SCResource.getString("srvcpxpopup.detach_container",
                                                               "Detach the virtual server from the server complex"), err);

                        } 
                    } // actionPerformed
                }));
            

            moPopUp.add(new JMenuItem(new AbstractAction(SCResource.getString("srvcpxpopup.delete_container", "Destroy the virtual server in the z/VM")) { 
                public void actionPerformed(ActionEvent arg0) 
                    { 
                    try
                        {
                        PrintLog.debug(" popup actionPerformed for DELETE CONTAINER lgsMachine is " + lgsMachine);

                        // Destroy calls deleteContainerDM with true and shows no confirmation
                        // prompt in this class.
                        dataModel.deleteContainerDM(lgsMachine, srvcpxRO, tier, true);

                        } 
                    catch (Exception err) 
                        {
                        PrintLog.error(0, SCResource.getString("srvcpxpopup.delete_container", "Destroy the virtual server in the z/VM"), err);

                        } 
                    } // actionPerformed
                }));
            moPopUp.addSeparator();

            // Add the General Task menus if any
            //
            try
                {
                // Passing this makes actionPerformed above the listener for the added task items.
                // If this throws, the menu keeps only the items added before it.
                TWGConsoleUtilities.addTaskMenus(moPopUp, moidSet, this, true);
                }
            catch (Exception ex)
                {
                PrintLog.error(ex);
                }                      
            }
        else
            {
            PrintLog.debug("ServerIcon.addLGSPopUp for the normal case " + lgsMachine.getName());

            
            item = new JMenuItem( new AbstractAction(SCResource.getString("srvcpxpopup.detach_from_sc", "Detach the guest from the server complex")) 
                { 
                public void actionPerformed(ActionEvent arg0) 
                    { 
                    try
                        {
                        // Moves the guest from srvcpxRO into the free set through the data model;
                        // errors are logged, not shown.
                        dataModel.moveToFreeSetDM(srvcpxRO, lgsMachine);
                        } 
                    catch (Exception err) 
                        {
                        PrintLog.error(0, SCResource.getString("srvcpxpopup.detach_from_sc", "Detach the guest from the server complex"), err);
                        } 
                    } // actionPerformed
                }); // detachAction
                
            
            JMenuItem item2 = new JMenuItem(new AbstractAction(SCResource.getString("srvcpxpopup.configuration_status", "Guest Status")) { 
                public void actionPerformed(ActionEvent arg0) 
                    { 
                    try
                        {
                        PrintLog.debug(" popup actionPerformed for View Properties lgsMachine is " + lgsMachine);
                
                        // Opens the guest's properties view through the data model; the validation
                        // results that drive the error icons belong to this guest.
                        dataModel.showLgsProperties(lgsMachine);
                
                        } 
                    catch (Exception err) 
                        {
                        PrintLog.error(0, SCResource.getString("srvcpxpopup.configuration_status", "Guest Status"), err);
                
                        } 
                    } // actionPerformed
                });
    
            JMenuItem item3 = new JMenuItem(new AbstractAction(SCResource.getString("srvcpxpopup.move_to", "Move to...")) { 
                public void actionPerformed(ActionEvent arg0) 
                    { 
                    try
                        {
                        PrintLog.debug(" popup actionPerformed for MOVE TO lgsMachine is " + lgsMachine);
        
                        // The data model handles choosing the target for the move; this item stays
                        // enabled even for free set guests.
                        dataModel.lgsMoveRequested(lgsMachine);
        
                        } 
                    catch (Exception err) 
                        {
                        PrintLog.error(0, SCResource.getString("srvcpxpopup.move_to", "Move to..."), err);
        
                        } 
                    } // actionPerformed
                });
            // If this is an LGS located in the free set, then Detach and Guest Status disabled
            //
            if (isInFreeSet())
                {
                // Items are created in both cases and only disabled here, so the menu layout is
                // the same for free set guests.
                item.setEnabled(false);
                item2.setEnabled(false);
                }
            moPopUp.add(item);
            moPopUp.add(item2);
            moPopUp.add(item3);
            moPopUp.addSeparator();

            // Add the General Task menus if any
            //
            try
                {
                // As in the cloning branch, this object becomes the ActionListener for the general
                // task items.
                TWGConsoleUtilities.addTaskMenus(moPopUp, moidSet, this, true);
                }
            
            catch (Exception ex)
                {
                PrintLog.error(ex);
                }
            }
        }

 
    public void hilight()
        {
        // Reuses the template icon borders, so guests and templates highlight alike.
        setBorder(OSTemplateIconLabel.SYSTEM_TEMPLATE_ICON_HILIGHT_BORDER);
        }
    
    public void unhilight()
        {
        setBorder(OSTemplateIconLabel.SYSTEM_TEMPLATE_ICON_UN_HILIGHT_BORDER);
        }
    
    /**
     * Highlights this icon and the guest in the data model.
     */
    public void focusGained(FocusEvent e)
        {    
        // The border is highlighted before the data model is told. If hilightGuest throws, the
        // border stays highlighted and the error is logged.
        hilight();
        try {
            PrintLog.debug("ServerIcon.focusGained for " + lgsMachine.getName());
            dataModel.hilightGuest(getLgs());
        } catch (NFObjectAPIException e1) {
            PrintLog.error(e1);
        }
        
        }  
    
    public void focusLost(FocusEvent e) 
        {    
        // Only the border is reset; the data model's guest highlight is left as it is.
        unhilight();                        
        }
    
    /**
     *
     * @param event
     */                         
    public void mouseExited(MouseEvent event)
    {
        if (mouseOver) 
        {
            mouseSelected = false;
            mouseOver = false;
            this.repaint();
            // Consumed only when the hover flag was set, so other handlers are kept from acting on
            // this exit.
            event.consume();        // for other b-event handlers
        }
    }
    /**
     *
     * @param event
     */                         
    public void mouseEntered(MouseEvent event)
        {
        if (mouseOver == false) 
        {
            mouseOver = true;
            this.repaint();
        }
    }
    /**
     *
     * @param event
     */                         
    public void mouseReleased(MouseEvent event)
    {
        // Checked on press, release and click because the platform decides which of these mouse
        // events is the popup trigger.
        CheckForPopupEvent(event);        
    }
    /**
     *
     * @param event
     */                 
    public void mouseClicked(MouseEvent event)
    {
        CheckForPopupEvent(event);
    }
    /**
     *
     * @param event
     */                         
    public void mousePressed(MouseEvent event)
        {
        
        CheckForPopupEvent(event);
        }
    /**
   * Shows the popup menu on a popup trigger, otherwise marks the icon as selected.
   * @param event
   */
    private void CheckForPopupEvent(MouseEvent event)
    {
        // CHeck for HIT on mouseevent 
        // Note that this is defined to be the widget area()

        PrintLog.debug("ServerIcon.CheckForPopupEvent enter");
        // Events outside the bounds, such as a release after dragging off the icon, change neither
        // the flags nor the menu.
        if (!contains(event.getPoint()))
            {
            return;    // event didn't hit the widget
            }

        if (event.isPopupTrigger()) 
        {
            // Figure out where to place the menu so that it stays on screen

            Point p = getPopupMenuOrigin(this, event.getX(), event.getY());

            Dimension pmSize = moPopUp.getSize();
            if (pmSize.width == 0) 
            {
                pmSize = getPreferredSize();
            }
            Dimension screenSize  = Toolkit.getDefaultToolkit().getScreenSize();
            int screenHeight = (int)screenSize.getHeight();
            // validate, updateUI and pack size the menu before show, so it appears with its
            // current items and look-and-feel.
            moPopUp.validate();
            moPopUp.updateUI();
            moPopUp.pack();
            moPopUp.show(this, p.x , p.y-60 );

            mouseSelected = true;
            mouseOver     = true;
        }
        else 
        {
            this.repaint();
            // A plain click repaints and marks the icon selected and hovered. Keyboard focus comes
            // from the separate press adapter added in the constructor.
            mouseSelected = true;
            mouseOver = true;
        }

        PrintLog.debug("ServerIcon.CheckForPopupEvent exit");

    }

    /**
     * Shifts the popup menu origin so that the menu fits on the screen.
     */
    protected Point getPopupMenuOrigin(Component invoker, int x, int y) 
    {
        Dimension screenSize  = 
           Toolkit.getDefaultToolkit().getScreenSize();
        Dimension pmSize = moPopUp.getSize();
        if (pmSize.width == 0) 
        {
            // Before the menu is first shown its size is zero, so its preferred size is used for
            // the fit test.
            pmSize = moPopUp.getPreferredSize();
        }
        Point absp = new Point(x, y);
        // Only the screen copy absp is used for the overflow test. x and y stay in invoker
        // coordinates and are shifted by the overflow amount.
        SwingUtilities.convertPointToScreen(absp, invoker);
        int aleft = absp.x + pmSize.width;
        int abottom = absp.y + pmSize.height;

        // Example: the screen is 1024 wide, the menu 200 wide and the click at screen x 900. aleft
        // is then 1100, so x moves left by 76 and the menu's right edge lands on the screen edge.
        // The bottom check works the same way on y.
        if (aleft > screenSize.width) {
            x -= aleft - screenSize.width;
        }        
        if (abottom > screenSize.height) {
            y -= abottom - screenSize.height;
        }
        return new Point(x, y);
    }


    }

package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc;

import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIException;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFRemoteObject;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMDiskPoolInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCRemoteObject;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCRemoteObjects;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.LinuxGuestSystem;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDHeadingLabel;
import com.tivoli.twg.console.TWGConsoleColor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Right-hand view that shows one SCFrame per server complex in a scroller and rebuilds them on
 * data model events. The selection fields are static, so every instance shares one selection, and
 * the static getters read it.
 */
public class GraphicsView extends JPanel implements SCListener {

    /**
     * selected remote object - server complex
     */
    private static SCRemoteObject selectedSC = null;

    /**
     * selected Linux guest system
     */
    private static LinuxGuestSystem selectedGuest = null;

    /* the containing Server Complex for selectedGuest */
    private static SCRemoteObject containingSC = null;

    /* the containing Tier index of the just selected LinuxGuestSystem */
    private static int containingTierIndex = -1;
    
    /**
     * selected OS Template
     */
    private static NameDescriptionAndInstanceNameSet selectedOSTNameSet = null;

    private JPanel mainPanel;

    /** The srv datamodel provided. */
    private SCDataModel srvCpxDataModel;

    private JScrollPane scroller;

    private SCFrame[] srvCpxPanels;

    private static final Color BORDER_COLOR = TWGConsoleColor.getBlueColor();

    private MouseListener highlightMouseListener;

    /** The left panel presenting the Template Frame and Pool Frame */
    private LeftPanel leftPanel;

    /** The menu bar from the parent Frame */
    private SCMenuBar taskMenuBar;

    /** The right dimension passed to graphicsView */
    private Dimension rigthDim;

    /** the MOID of the Target z/VM */
    private long targetZvmMoid;

    /**
     * constructor.
     * @param srvCpxDataModel to use.
     * @param leftPanel the left side of the main panel
     * @param rightDim the Dimension of the right part of SC panel
     * @throws NFObjectAPIException
     */
    public GraphicsView(SCDataModel srvCpxDataModel, LeftPanel leftPanel,
            Dimension rightDim)
    throws NFObjectAPIException {
        // The BorderLayout given here is replaced by the GridBagLayout set further down, before
        // any child is added.
        super(new BorderLayout());
        highlightMouseListener = null;
        PrintLog.debug("GraphicsView.constructor Starting ");
        
        this.leftPanel = leftPanel;
        targetZvmMoid = srvCpxDataModel.getTargetZvmMoid();
        
        // Only logs the release. The same instance is handed to every SCFrame the view creates.
        highlightMouseListener = new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                PrintLog.debug("GraphicsView.mouseRelease for "
                        + e.getComponent());
            }
        };
        // get the menu bar of the SCTaskFrame
        taskMenuBar = ((SCTaskFrame) srvCpxDataModel.getSCPanel().getParentFrame())
        .getOurMenuBar();
        
        // One constraints object is reused for both rows. The header row has weighty 0, so all
        // extra height goes to the scroller row.
        GridBagConstraints gbc = new GridBagConstraints();
        // set the Layout of self
        this.setLayout(new GridBagLayout());
       
        // create a label with heading Server Complexes
        VSDHeadingLabel header = new VSDHeadingLabel(SCResource.getString("GraphicsView.Server_Complexes", //$NON-NLS-1$
                "Server Complexes")); //$NON-NLS-1$
        header.setToolTipText(SCResource.getString("GraphicsView.Graphic_view_for", //$NON-NLS-1$
                "Graphic view for all defined server complexes")); //$NON-NLS-1$
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.NORTH;
        this.add(header, gbc);
        
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridy = 1;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.SOUTH;
        
        // finally create a component controller in a scroller to handle the structure in graphic view.
        scroller = new JScrollPane();
        this.add(scroller, gbc);
        
        //if there is a resizing of the right Panel, the whole frame must be partially updated!
        final JScrollPane me = scroller;
        // Each resize rebuilds every complex frame from the scroller's new size, so the frame
        // width follows the viewport width.
        scroller.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                if (e.getID() == ComponentEvent.COMPONENT_RESIZED) {
                    PrintLog.printStackTrace("GraphicsView.componentResized ");
                    GraphicsView.this.repaintAll(me.getSize());
                }
            }
        });
        // The model field is assigned before registering. If registration throws, the error is
        // only logged and the view is built but gets no model events.
        try {
            // Register for datamodel events.
            this.srvCpxDataModel = srvCpxDataModel;
            srvCpxDataModel.addSrvcpxListener(this);
        } catch (Exception e) {
            PrintLog.error("GraphicsView.GraphicsView()", e);
        }
    }

    /**
     * @return the container template panel
     */
    public NameDescriptionAndInstanceNameSet getContainerTemplatePanel() {
        return leftPanel.getSelectedContainerTemplate();
    }

    /**
     * @return the selected disk pool.
     */
    public ZVMDiskPoolInformation getDiskPool() {
        return leftPanel.getSelectedDiskPool();
    }

    /**
     * Complete redraw of the panel set contained by the scroller
     * @param rightDim
     */
    final void repaintAll(Dimension rightDim) {
        
        PrintLog.debug(" GraphicsView.repaintAll() entered ...");
        if (mainPanel != null)
            this.remove(mainPanel);
        
        // A fresh panel becomes the viewport view on each call, so frames from the previous build
        // are dropped with the old panel.
        mainPanel = new JPanel();
        
        mainPanel.setLayout(new GridBagLayout());
        
        this.scroller.setViewportView(mainPanel);
        // With a null dimension the scroller keeps its previous preferred size.
        if (rightDim != null){
            this.scroller.setPreferredSize(rightDim);
        }
 
        // invoke the leftSide components frameRepaints
        this.leftPanel.freeSetTierFrameRepaint();

        // This must run before addSrvcpxs, which reads the srvCpxPanels array built here.
        createSrvcpxFrames(rightDim);
        // Place the serverComplex frames in the views.
        addSrvcpxs();
        // and redraw them
        this.updateUI();
        PrintLog.debug(" ...GraphicsView.repaintAll() completed! ");
    }

     /** get the width of the longest included SC name.
     *
     * @return the width of the borders +the label width of the longest string
     */
    private int minimumSCFrameWidth() {
        // Appending three characters makes the measured label wider than the longest name alone.
        String longestString = SCRemoteObjects.getLongestIncludedString(srvCpxDataModel) + "WWW"; //$NON-NLS-1$
        int minimumLength = GUIUtils.labelWidth(new JLabel (longestString));
        PrintLog.debug("GraphicsView.minimumSCFrameWidth returns " + (TierFrame.getLeftBorder() + minimumLength) //$NON-NLS-1$ 
                + " longest string is " + longestString); //$NON-NLS-1$
        // The sum of the border and the label width, e.g. border 5 and label 100 give 105.
        return  (TierFrame.getLeftBorder()+minimumLength);
    }
    
    
    /**
     * Creates all server complex frames.
     *
     * @param totalRightDim the total size of the scrollPane right side
     */
    private void createSrvcpxFrames(Dimension totalRightDim) {
        PrintLog.debug("GraphicsView.createSrvcpxFrames Enter ..."
              + "totalRightDim="+ totalRightDim);
        int width = 0;
        NFRemoteObject[] srvcpxRemoteObjects = SCRemoteObjects
                .getSrvcpxs(srvCpxDataModel); 
        // This loop only logs. Any Throwable, such as a failing getName, is swallowed so frame
        // creation still goes ahead.
        try {
            for (int index = 0; index<srvcpxRemoteObjects.length; index++) {
                PrintLog.debug("GraphicsView.createSrvcpxFrames " //$NON-NLS-1$
                        + "handles SC number " + index +" with name " //$NON-NLS-1$ 
                        + srvcpxRemoteObjects[index].getName());
            }
        }
        catch  (Throwable e) {};
        // number of tier frames makes a difference!
        srvCpxPanels = new SCFrame[srvcpxRemoteObjects.length];
        // width is derived from the GraphicsView width and the number of SC frames,
        // but never below the minimum SC frame width
        if ( srvCpxPanels.length > 0) {
        // A null dimension, or no complexes at all, leaves the width at 0, the default SC size.
        if (totalRightDim != null) {
            // Integer division, e.g. width 1015 with 5 complexes gives (1015-15)/(5+15) = 50. That
            // is then raised to the minimum frame width if smaller.
            width = (totalRightDim.width -15) /(srvCpxPanels.length +15);
            int minimumWidth = this.minimumSCFrameWidth(); 
            if (width<minimumWidth) width=minimumWidth;
        }
        else width = 0; // the default SC Size
        }
        
        // Every frame gets the same width. An element that is not an SCRemoteObject fails the cast
        // with ClassCastException.
        int len = srvcpxRemoteObjects.length;
        for (int i = 0; i < len; i++) {
            srvCpxPanels[i] = new SCFrame(this,
                    (SCRemoteObject) (Object) srvcpxRemoteObjects[i],
                    highlightMouseListener, srvCpxDataModel,
                    BORDER_COLOR, leftPanel, width);
        }
        PrintLog.debug("GraphicsView.createSrvcpxFrames Exit");
    }

    /**
     * Add all current Server Complexs to the list of panels.
     */
    private void addSrvcpxs() { 
        PrintLog.debug("GraphicsView.addSrvcpxs");
        int len = srvCpxPanels.length;
        // With no complexes nothing is added and mainPanel stays empty.
        if (len > 0) {
            JPanel restPanel = new JPanel(new GridBagLayout()); //rest handles the width changes
        
            // The frames go into an inner panel placed in column 1 with weightx 0.9. That panel
            // takes up the width changes.
            mainPanel.add(restPanel, new GridBagConstraints(1, 0, 1, 1, .9, 1,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 0), 0, 0));

            GridBagConstraints gbc = new GridBagConstraints();
            gbc.fill = GridBagConstraints.BOTH;
            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
            for (int i = 0; i < len; i++) {
                // Outer edges get 15 pixels and inner edges 10, so adjacent frames are 20 apart. A
                // single frame gets 15 on both sides.
                int westGap = (i==0) ? 15 : 10;
                int eastGap = (i==len-1) ? 15 : 10;
                // the maximum is allowed on the ENdS of the Panel 
                gbc.insets = new Insets(15, westGap, 15, eastGap);
                PrintLog.debug("GraphicsView.addSrvcpxs " //$NON-NLS-1$
                        + "srvCpxPanels[" + i + "] = " //$NON-NLS-1$ //$NON-NLS-2$
                        + srvCpxPanels[i]);
                // Null slots are logged and skipped, so the other frames are still shown.
                if (srvCpxPanels[i] != null) {
                    restPanel.add(srvCpxPanels[i], gbc);
                }
                else { //not normal
                    PrintLog.error("srvcpx is null for index " + i //$NON-NLS-1$
                            + " !"); //$NON-NLS-1$
                }
            }
        }
        PrintLog.debug("GraphicsView.addSrvcpxs Exit");
    }

    
    /**
     * method for interface SCListener.
     * @param event the received event.
     */
    public synchronized void srvcpxChanged(ModelEvent event) {
        
        try {
	    
            PrintLog.debug(" GraphicsView.srvcpxChanged invoked with event = " + event);
            switch (event.getType()) {
            // Logged only, with no redraw.
            case 15:
                PrintLog.debug("GraphicsView.srvcpxChanged " //$NON-NLS-1$
                        + "SRVCPX_CHANGED event=" + event); //$NON-NLS-1$
                break;
                
            // The model's complexes and free set are refreshed before the frames are rebuilt.
            // repaintComplexes needs mainPanel, so repaintAll must have run before this.
            case 0:
                PrintLog.debug("GraphicsView.srvcpxChanged " //$NON-NLS-1$
                        + "SRVCPX_CREATED event=" + event); //$NON-NLS-1$
                SCRemoteObjects.updateSrvcpxsAndFreeSet(null,srvCpxDataModel, targetZvmMoid);
                repaintComplexes();
                break;
                
            case 1:
                PrintLog.debug("GraphicsView.srvcpxChanged " //$NON-NLS-1$
                        + "SRVCPX_DELETED event=" + event); //$NON-NLS-1$
                // A deletion also changes the free set, hence the full repaintAll, which redraws
                // the left panel too.
                SCRemoteObjects.updateSrvcpxsAndFreeSet(null,srvCpxDataModel,targetZvmMoid);
                PrintLog.debug("GraphicsView.srvcpxChanged free Set after update is " //$NON-NLS-1$ 
                        +SCUtils.printVector(SCRemoteObjects.getFreeSet(srvCpxDataModel))); 
                this.repaintAll(this.getSize()); 
                break;
                
            case 2:
                PrintLog.debug("GraphicsView.srvcpxChanged " //$NON-NLS-1$
                        + "SRVCPX_HILIGHT event=" + event); //$NON-NLS-1$
                // The highlighted object is cast to the expected type. A mismatch throws, and the
                // catch below logs it.
                this.hilightSC((SCRemoteObject) event.getHighlighted());
                break;
                
            case 19:
                PrintLog.debug("GraphicsView.srvcpxChanged " //$NON-NLS-1$
                        + "TEMPLATES_UPDATED event=" + event); //$NON-NLS-1$
                // Templates has been changed.
                this.leftPanel.templatesFrameRepaint();
                break;

            case 18:
                PrintLog.debug("GraphicsView.srvcpxChanged " //$NON-NLS-1$
                        + "GUEST_HILIGHT event=" + event); //$NON-NLS-1$
                this.hilightGuest((LinuxGuestSystem) event.getHighlighted());
                break;
                
            case 20:
                PrintLog.debug("GraphicsView.srvcpxChanged " //$NON-NLS-1$
                        + "TEMPLATE_HILIGHT event=" + event); //$NON-NLS-1$
                this.hilightTemplate((NameDescriptionAndInstanceNameSet) event
                        .getHighlighted());
                break;
                
            // Rebuilds the frames from the current model without refreshing it first.
            case 13:
                            this.repaintComplexes();
                            break;

            case 16:
                PrintLog.printStackTrace("GraphicsView.srvcpxChanged " //$NON-NLS-1$
                        + "REPAINT_ALL event=" + event); //$NON-NLS-1$
                this.repaintAll(this.getSize());
                break;

            case 5:
                PrintLog.debug("GraphicsView.srvcpxChanged " //$NON-NLS-1$
                        + "ADD_ELEMENT event=" + event); //$NON-NLS-1$
                this.repaintAll(this.getSize());
                break;
                
            case 6:
                PrintLog.debug("GraphicsView.srvcpxChanged " //$NON-NLS-1$
                        + "REMOVE_ELEMENT event=" + event); //$NON-NLS-1$
                this.repaintAll(this.getSize());
                break;
                
            case 43:
                PrintLog.debug("GraphicsView.srvcpxChanged " //$NON-NLS-1$
                        + "SERVER_STATE_ONLINE event=" + event); //$NON-NLS-1$
                // A complex MOID above zero means the server sits in that complex's tier.
                // Otherwise its icon is in the free set panel.
                if ((event.getSrvcpxMoid() > 0) ) {
                    int tier = event.getTier();
                    this.updateServerIcon( event.getSrvcpxMoid(),
                            tier,
                            event.getServerMoid(),
                            true);
                }
                else {
                      leftPanel
                    .getFreeSetPanel()
                    .updateServerIcon( event.getServerMoid(),
                           true);
                }
               
                break;
                
            case 44:
                PrintLog.debug("Graphics view: " //$NON-NLS-1$
                        + "ModelEvent.SERVER_STATE_OFFLINE event=" + event); //$NON-NLS-1$
                if ((event.getSrvcpxMoid() > 0) ) {
                    int tier = event.getTier();
                    this.updateServerIcon( event.getSrvcpxMoid(),
                            tier,
                            event.getServerMoid(),
                            false);
                }
                else this.leftPanel.getFreeSetPanel().updateServerIcon( event.getServerMoid(),
                        false);
                
                break;

            default:
                break;
            }
        } catch (Exception e) {
            PrintLog.error("GraphicsView.srvCpxChanged()", e); //$NON-NLS-1$
        }
    }

    /*
     * Hilightinlg of Guest should present the remaining source for actions like 
     * capturing BUT must disable non-cloning actions!
     */
    private void hilightGuest(LinuxGuestSystem lgs) {
        // lgs must not be null. It is dereferenced right after selectedGuest is set.
        PrintLog.debug("GraphicsView.hilightGuest for " + lgs); //$NON-NLS-1$
        GraphicsView.selectedOSTNameSet = null;
        GraphicsView.selectedSC= null;
        PrintLog.debug("GraphicsView.hilightGuest selectedSC set to null "); //$NON-NLS-1$
        // selected Realy 
        GraphicsView.selectedGuest= lgs;
        // A cloning guest's complex and tier come from the guest itself. Other guests only get a
        // complex via a MOID lookup, and their tier index stays -1.
        if (lgs.isCloning()) {
            // set the containing SC and the containing Tier
            containingSC= SCRemoteObjects.getTheSrvcpx(srvCpxDataModel, lgs);
            containingTierIndex = containingSC.hasCloning(lgs.getzVMuid());
        }
        else {
            try {
                long containingSCMoid =SCRemoteObjects
                .getContainingSrvcpx(srvCpxDataModel, lgs.getMoid());
                // A MOID of 0 means the guest is in no complex.
                if (containingSCMoid != 0) {
                    containingSC = SCRemoteObjects
                    .getTheSrvcpx(srvCpxDataModel, containingSCMoid);
                    containingTierIndex = -1;
                }
                else {
                    this.containingSC = null;
                    this.containingTierIndex = -1;
                }
            } catch (NFObjectAPIException e) {
                PrintLog.error(e);
                long containingSCMoid = 0;
                this.containingSC = null;
                this.containingTierIndex = -1;
            }
        }
        
        // The menu bar is fetched lazily in case it was null at construction.
        if (taskMenuBar == null) {
            taskMenuBar = ((SCTaskFrame) srvCpxDataModel.getSCPanel().getParentFrame())
            .getOurMenuBar();
        }
        // Only guest menu items stay enabled, with the cloning flag passed along. This matches the
        // single selection kept in the static fields.
        taskMenuBar.enableGuestMenuItems(true, lgs.isCloning()); 
        taskMenuBar.enableSCMenuItems(false);
        taskMenuBar.enableTemplateMenuItems(false);
        PrintLog.debug("GraphicsView.hilightSource selected Guest is now " //$NON-NLS-1$ 
                + GraphicsView.selectedGuest.getName());
    }

    /*
     * Selects the given server complex, unselects any previously selected
     * guest or template and enables the server complex menu items.
     */
    private void hilightSC(SCRemoteObject scRO) {
        // selectedSource preceding the call is disabled.
        this.selectedGuest = null;
        this.containingSC = null;
        this.containingTierIndex = -1;
        this.selectedOSTNameSet = null;
        // getName failures are ignored here because the line only logs.
        try {
            PrintLog.debug("GraphicsView.hilightSC selectedSC = " + scRO.getName());
        } catch (Exception e) { //nothing to do.
        }
        // selected Realy 
        this.selectedSC = scRO;
        if (taskMenuBar == null) {
            taskMenuBar = ((SCTaskFrame) srvCpxDataModel.getSCPanel().getParentFrame())
            .getOurMenuBar();
        }
        taskMenuBar.enableSCMenuItems(true);
        taskMenuBar.enableGuestMenuItems(false);
        taskMenuBar.enableTemplateMenuItems(false);
        try {
		PrintLog.debug("GraphicsView.hilightSource selectedSC is now " //$NON-NLS-1$
		        + this.selectedSC.getName());
	} catch (NFObjectAPIException e) {
		PrintLog.error(e);
	}
    }

    /**
     * Sets the given OSTemplate to  selected Templ. Unselects any
     * previously selected template.
     *
     * @param OSTNameSet the Template, or null for no template.
     */
    private void hilightTemplate(NameDescriptionAndInstanceNameSet OSTNameSet) {
        PrintLog.debug("GraphicsView.hilightTemplate"); //$NON-NLS-1$
        // Clears every other selection, so at most one of guest, complex or template is selected
        // at a time.
        this.selectedGuest = null;
        this.containingSC = null;
        this.containingTierIndex = -1;
        this.selectedSC = null;

        // selected Really
        this.selectedOSTNameSet = OSTNameSet;
        if (taskMenuBar == null) {
            taskMenuBar = ((SCTaskFrame) srvCpxDataModel.getSCPanel().getParentFrame())
            .getOurMenuBar();
        }
        taskMenuBar.enableSCMenuItems(false);
        taskMenuBar.enableGuestMenuItems(false);
        taskMenuBar.enableTemplateMenuItems(true);
        PrintLog.debug("GraphicsView.hilightTemplate selectedTemplate is now " //$NON-NLS-1$ 
                + this.selectedOSTNameSet );
    }

    /** Delivers the current Selected Server Complex.
     *
     * @return the selected Server Complex
     */
    static SCRemoteObject getSelectedServerComplex() {
        PrintLog.debug("SCDataModel.getSelectedServerComplex returns " //$NON-NLS-1$ 
                + GraphicsView.selectedSC);
        return GraphicsView.selectedSC;
    }

    /** Delivers the current Selected LinuxGuest.
     * @return the selected LinuxGuestSystem
     */
    static LinuxGuestSystem getSelectedGuest() {
        PrintLog.debug("SCDataModel.getSelectedGuest returns " //$NON-NLS-1$ 
                + GraphicsView.selectedGuest );
        return GraphicsView.selectedGuest;
    }

    /** Delivers the Selected template.
     *
     * @return Returns the selected OSTemplate
     */
    static NameDescriptionAndInstanceNameSet getSelectedOSTemplateName() {
        PrintLog.debug("SCDataModel.getSelectedOSTemplateName returns " //$NON-NLS-1$ 
                + GraphicsView.selectedOSTNameSet );
        return GraphicsView.selectedOSTNameSet;
    }

    /**
     * @return the containingSC, if any as null.
     */
    static SCRemoteObject getContainingSC() {
        return GraphicsView.containingSC;
    }

    /**
     * @see GraphicsView#getSelectedGuest is returns the selected source
     * @return the containing Tier index of the selected guest.
     */
    static int getContainingTier() {
        // -1 unless the selected guest is cloning.
        return GraphicsView.containingTierIndex ;
    }

    /**
     * highlight all Tiers from the cursor location. 
     * @param cursorLocation the position of the cursor
     * @param highlight whether to highlight
     */
    public void highlightTiers(Point cursorLocation, boolean highlight) {
        // Requires the frames to have been created. Each frame decides for itself which tiers are
        // under the cursor.
        for (int index = 0; index < srvCpxPanels.length; index++) {
            srvCpxPanels[index].highlightTiers(cursorLocation, highlight);
        }
    }

    /**
     * Complete redraw of the complexes
     */
    private void repaintComplexes() {
        // Unlike repaintAll, this keeps the current mainPanel, the scroller's preferred size and
        // the left panel. It also sizes from the whole view, not the scroller.
        mainPanel.removeAll();
        this.createSrvcpxFrames(this.getSize());
        this.addSrvcpxs();
        mainPanel.validate();
    }

    /**
     * @return the shared data model.
     */
    public SCDataModel getDataModel() {
        return srvCpxDataModel;
    }

    /**
     * Identifies if a cursor at position point. Action: over a tier etc
     * @param cursor point
     * @param tierExcepted the tierFrame to accept as not containing. 
     * can be null in case of free set accepted.
     * @param freeSetPermitted to indicate if we and the  free set if the cursor is in
     *        there. If false and free set is in question, None is authorized.
     * @param windows if the cursor adresses the FREE SET, it perhaps should remain false.
     *         
     * @return true if over any authorized tier, false otherwise
     */
    public boolean overAnyAuthorizedTier(Point cursor, TierFrame tierExcepted,
            boolean freeSetPermitted, boolean windows) {
        
        // Order matters. Being over the excepted tier returns false even if the free set or
        // another tier also contains the cursor.
        if (tierExcepted != null) {
            if (tierExcepted.containsCursor(cursor)) {
                PrintLog.debug("GraphicsView.overAnyAuthorizedFrame returs false" //$NON-NLS-1$
                        + " since over the tierExcepted "+ tierExcepted); //$NON-NLS-1$
                return false;
            }
            
        }
        // The free set counts only when permitted. Otherwise the cursor there falls through to the
        // complex checks.
        if (freeSetPermitted) {
            if (leftPanel.getFreeSetPanel().containsCursor(cursor, windows ) ) {
                PrintLog.debug("GraphicsView.overAnyAuthorizedFrame returs true" //$NON-NLS-1$
                        + " since over the FreeSet "); //$NON-NLS-1$ 
                return true;
            }
        }
        for (int index=0; index<srvCpxPanels.length; index++) {
            if ( srvCpxPanels[index].overAnyTier(cursor, windows)) {
                PrintLog.debug("GraphicsView.overAnyAuthorizedFrame returs true " //$NON-NLS-1$
                        + "for index " + index); //$NON-NLS-1$
            return true;
            }
        }
        PrintLog.debug("GraphicsView.overAnyAuthorizedFrame returs false " //$NON-NLS-1$
                + "since not over any tier! "); //$NON-NLS-1$
        return false;
    }
    

    /**
     * @param scMoid the sc in question
     * @param tier the tierNumer if scMoid > 0
     * @param lgsMoid the serverMoid 
     * @param online the new state of the server
     */private void updateServerIcon(long scMoid , int tier , 
            long lgsMoid ,
             boolean online) {

        PrintLog.debug("GraphicsView.updateServerIcon(" + scMoid
                + " ," + tier + " ," + lgsMoid + " ," + online + ")");
        
        // Every frame with a matching MOID is updated. No match means nothing changes.
        for (int i = 0; i < srvCpxPanels.length; i++) {
            if (srvCpxPanels[i].getMOID() == scMoid) 
                srvCpxPanels[i].updateServerIcon(
                        tier, lgsMoid, online);
        }
    }
}

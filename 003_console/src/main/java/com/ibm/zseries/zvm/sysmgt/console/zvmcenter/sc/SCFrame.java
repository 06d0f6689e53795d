/*
 * Shows one server complex as a panel: a bold centred title above a vertically scrolling column of
 * TierFrame panels, one slot per tier in the remote object's tier data. The constructor builds the
 * popup menu first, then the title, then a TiersPanel whose own constructor creates and fills this
 * frame's tierFrames array, so that array is null until that step runs. Focus changes swap the
 * border colour and tell SCDataModel to highlight or unhighlight this complex. Popup menu items
 * hand srvcpxRO to SCDataModel methods, and resizes push the new width down to every tier through
 * widthResized.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc;

import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCRemoteObject;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.TierData;
import com.tivoli.twg.console.NLSUtilities;
import com.tivoli.twg.guilibs.TWGPopupMenu;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;

/**
 * Each Server Complex is represented by an SCFrame instance.
 * A SCFrame instance extends JPanel and contains tiers in a vertical
 * row layout. Tiers are represented by instances which are added to
 * the SCFrame instance. SCFrame also has a JLabel which gives the 
 * user an indication of what SC is displayed(the title of the SC).
 * There is also a mouse listener and a popup menu handler added to 
 * each SCFrame.
 * 
 */
public class SCFrame extends JPanel implements FocusListener {

  /**
   * Receives every edit, validate, clear, duplicate, delete and highlight request made from this
   * frame, and is handed on to each TierFrame.
   */
  private SCDataModel dataModel;
  private MouseListener highlightMouseListener;
  private LeftPanel profilePanel;
  private SCRemoteObject srvcpxRO = null;
  /**
   * Assigned by the TiersPanel constructor; an entry stays null if building that tier failed, so
   * every reader checks each entry.
   */
  private TierFrame[] tierFrames = null;
  private long moid;
  private Color arrowsColor;
  private int totalTierHeight;
  /**
   * Read once from the tier data in the constructor; it sizes tierFrames and bounds the TiersPanel
   * loops.
   */
  private int tiersNum;
  /**
   * Package-visible so the nested PopupMenuListener can show it; built by addSrvcpxPopUp.
   */
  TWGPopupMenu srvcpxPopupMenu;
  /**
   * Kept by PopupMenuListener's enter and exit handlers; that listener shows the menu only while
   * this is true.
   */
  private boolean mouseOverPanel = false;
  /**
   * Puts 10 pixels above each tier frame in the column.
   */
  private final static Insets TIER_FRAME_PADDING = new Insets(10,  0, 0, 0);

  /**
   * Constructor
   * @param highlightMouseListener - MouseListener, inherited from it's parents
   * @param ro - the SC remote object in the list
   */
  public SCFrame(GraphicsView srvcpxGraphicsView, SCRemoteObject ro, 
      MouseListener highlightMouseListener, 
    SCDataModel dataModel, Color arrowsColor, LeftPanel profilePanel, 
    int frameWidth) {
    // Stays empty if getName throws, and the title and TiersPanel are then built with it.
    String scName = "";
    // try in case an NFObjectAPIException is thrown
    try {
      // Focusability lets the mouse handler below call requestFocus, and the focus events drive
      // highlighting.
      setFocusable(true);
      addFocusListener(this);
      this.highlightMouseListener = highlightMouseListener;
      this.dataModel = dataModel;
      this.srvcpxRO = ro;
      this.moid = srvcpxRO.getMOID();
      // Must be set before TiersPanel is built, because that constructor sizes tierFrames from it.
      tiersNum = srvcpxRO.getTierDataArray().length;
      this.arrowsColor = arrowsColor;
      this.profilePanel = profilePanel;
      PrintLog.debug("SCFrame constructor profilePanel is " + profilePanel +
          " MOID = " + moid + " ====");
      this.addMouseListener(highlightMouseListener);
      // The enabled state of each menu item is computed once here from the remote object's state
      // at this moment.
      this.addSrvcpxPopUp();
      setLayout(new GridBagLayout());
      GridBagConstraints gbc = new GridBagConstraints();
      // Title row spans the full width, fills horizontally, and with weighty 0 takes no extra
      // vertical space.
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.gridx = 0;
      gbc.gridy = 0;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbc.gridheight = 3;
      gbc.weightx = 1;
      gbc.weighty = 0;
      JPanel nextPanel;
      try {
        // get the name of the server complex
        scName = srvcpxRO.getName();
      } catch (NFObjectAPIException ex) {
        PrintLog.error(ex);
      }
      nextPanel = buildTitlePanel(scName);
      add(nextPanel, gbc);
      // The scroll pane starts at row 4, takes all remaining rows, and with weighty 1 gets all
      // extra height.
      gbc.gridy = 4;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.gridheight = GridBagConstraints.REMAINDER;
      gbc.weighty = 1;
      // Passes this frame as both owner and parent; the TiersPanel constructor writes
      // this.tierFrames as a side effect.
      final TiersPanel tiersPanel = new TiersPanel(this, this, scName, 
          tiersNum);
      // With horizontal scrolling off, tiers must fit the width, which is why resizes are
      // forwarded to them.
      JScrollPane scroll = new JScrollPane(tiersPanel,
          JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
          JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      add(scroll, gbc);
      final SCFrame me = this;
      // Forwards the whole frame's width, not the viewport's, to the tiers whenever the scroll
      // pane is resized.
      scroll.addComponentListener(new ComponentAdapter() {
        public void componentResized(ComponentEvent e) {
          if (e.getID() == ComponentEvent.COMPONENT_RESIZED) {
            PrintLog.debug("SCFrame.componentResized new size width is " +
                me.getSize().width);
            tiersPanel.widthResized(me.getSize().width);
          }
        }
      });
      if (frameWidth > 0) {
        // Only the preferred width is forced; the height is whatever getSize reports here, before
        // the panel has been laid out.
        Dimension d = getSize();
        setPreferredSize(new Dimension(frameWidth, d.height));
        PrintLog.printStackTrace("SCFrame.constructor " +
            "setPreferredSize to " + frameWidth + " , " + d.height);
      }
      this.addMouseListener(new MouseAdapter() {
        public void mouseReleased(MouseEvent e) {
          if (e.isPopupTrigger()) {
            srvcpxPopupMenu.show(e.getComponent(), e.getX(), e.getY());
          } else {
            // A plain click gives this frame focus, which runs focusGained and so highlights it.
            me.requestFocus();
          }
        }
      });
      // allow keyboard (Shift+F10) to pop up context menu
      addKeyListener(new KeyAdapter() {
        public void keyReleased(KeyEvent e) {
          // The modifiers must equal Shift exactly, so Ctrl+Shift+F10 does nothing; the menu opens
          // at the frame's own x and y.
          if ((e.getKeyCode() == KeyEvent.VK_F10) && 
              (e.getModifiers() == KeyEvent.SHIFT_MASK)) {
            srvcpxPopupMenu.show(e.getComponent(), me.getX(), me.getY());
          }
        }
      });
    }
    catch (Exception e) {
      // Any failure leaves the frame partly built but still constructed; the border below is set
      // either way.
      PrintLog.error("SCFrame.SCFrame()", e);
    }
    // Starts with the unhighlighted border so the frame is not marked selected before it has
    // focus.
    hilight(false);
  }

  /**
   * Passes the cursor and dragging flag to every built tier so each can mark itself as a drop
   * target; before the tiers exist it only logs.
   */
  public void highlightTiers(Point cursor, boolean dragging) {
    if (tierFrames == null) {
      PrintLog.debug("SCFrame.highlightTiers tierFrames is null");
    } else {
      for (int i = 0; i < tierFrames.length; i++) {
        if (tierFrames[i] != null) {
          tierFrames[i].highlightDropTarget(cursor, dragging);
        }
      }
    }
  }
  
  /**
   * Creates a panel which will contain the server complex name label.
   * @param panelName - the server complex name
   * @return JPanel - the title panel
   */
  private JPanel buildTitlePanel(String panelName) {
    JLabel nameLabel = new JLabel(panelName);

    JPanel titlePanel = new JPanel () {
      // updateUI runs again on look-and-feel changes and resets colours, so the background and
      // opacity are reapplied after it.
      public void updateUI() {
        super.updateUI();
        setBackground (GUIUtils.getBackGroundColor ());
        setOpaque (true);
      }
    };
    // Zero gaps keep the label tightly centred in the title row.
    titlePanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
    nameLabel.setFont(NLSUtilities.getBoldFont());
    titlePanel.add(nameLabel);
    return titlePanel;
  }


  /**
   * @return the srvcpxRO's MOID
   */
  public long getMOID() {
    return srvcpxRO.getMOID();
  }




  /**
   * @return SCRemoteObject instance
   */
  public SCRemoteObject getSrvcpxRemoteObject() {
    return srvcpxRO;
  }


  /**
   * Adds a popup menu to the server complex frame.
   * Called by the SCFrame constructor.
   */
  public void addSrvcpxPopUp() {
    // Builds the items Edit Properties, Check Consistency, Clear all Statuses, Duplicate, a
    // separator, then Delete; each handler passes srvcpxRO to one SCDataModel method and logs any
    // exception instead of rethrowing it.
    PrintLog.debug("SCFrame.addSrvcpxPopUp");
    srvcpxPopupMenu = new TWGPopupMenu("Srvcpx Popup Menu");
    JMenuItem opt = new JMenuItem(
        SCResource.getString("srvcpxpopup.editpropertiessrvcpx", 
        "Edit Properties..."));
    srvcpxPopupMenu.add(opt);
    opt.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          PrintLog.debug("SCFrame.addSrvcpxPopUp.actionPerformed! " +
          "Event is " + e);
          PrintLog.debug("SCFrame.editSrvcpxPropertiesDM applied upon "
              + srvcpxRO);
          dataModel.editSrvcpxPropertiesDM(srvcpxRO);
        } catch(Exception err) {
          PrintLog.error(0, "Edit Properties", err);
        }
      }
    });
    opt = new JMenuItem(
        SCResource.getString("srvcpxpopup.validate", "Check Consistency"));
    // Enabled only if the complex had a validatable goal when the menu was built; the shown code
    // never recomputes this.
    opt.setEnabled(srvcpxRO.hasAnyValidableGoal());
    srvcpxPopupMenu.add(opt);
    opt.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          PrintLog.debug("addSrvcpxPopUp.actionPerformed! Event is " + e);
          PrintLog.debug("validateSrvcpxDM applied upon " + srvcpxRO);
          dataModel.validateSrvcpxDM(srvcpxRO);
        } catch(Exception err) {
          PrintLog.error(0, "Validate Properties", err);
        }
      }
    });
    opt = new JMenuItem(
        SCResource.getString("srvcpxpopup.clear", "Clear all Statuses"));
    // Likewise fixed at build time: enabled only if at least one status existed then.
    opt.setEnabled(srvcpxRO.atLeastOneStatusExists());
    srvcpxPopupMenu.add(opt);
    opt.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          PrintLog.debug("addSrvcpxPopUp.actionPerformed! Event is " + e);
          PrintLog.debug("validateSrvcpxDM applied upon " + srvcpxRO);
          dataModel.clearAllStatusesDM(srvcpxRO);
        } catch(Exception err) {
          PrintLog.error(0, "Clear Statuses", err);
        }
      }
    });
    opt = new JMenuItem(
        SCResource.getString("srvcpxpopup.duplicate", "Duplicate..."));
    srvcpxPopupMenu.add(opt);
    opt.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          dataModel.duplicateServerComplex(srvcpxRO);
          PrintLog.debug("srvcpx replication applied upon " + srvcpxRO);
        } catch(Exception err) {
          PrintLog.error(0, "Replicate Server Complex",
               err);
        }
      }
    });
    srvcpxPopupMenu.addSeparator();
    opt = new JMenuItem(SCResource.getString("srvcpxpopup.delete", "Delete"));
    srvcpxPopupMenu.add(opt);
    opt.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          dataModel.deleteSrvcpxDM(srvcpxRO);
          PrintLog.debug("deleteSrvcpxDM applied upon " + srvcpxRO);
        } catch(Exception err) {
          PrintLog.error(0, "Delete Server Complex", err);
        }
      }
    });

    // A second mouse listener on this frame, separate from the one added in the constructor.
    PopupMenuListener pml = new PopupMenuListener(this);
    addMouseListener(pml);
  }

  /**
   * Tries to show the menu on both press and release because platforms differ in which of the two
   * reports isPopupTrigger.
   */
  static class PopupMenuListener extends MouseAdapter {
    private final SCFrame frame;
    PopupMenuListener(SCFrame frame) {
      this.frame = frame;
    }
    public void mousePressed(MouseEvent me) { showPopup(me); }
    public void mouseReleased(MouseEvent me) { showPopup(me); }
    public void mouseEntered(MouseEvent me) {
      if (!frame.mouseOverPanel) {
        frame.mouseOverPanel = true;
      }
    }
    public void mouseExited(MouseEvent me) {
      frame.mouseOverPanel = false;
    }

    private void showPopup(MouseEvent me) {
      // Ignores the event unless the pointer has entered this panel and not yet left it.
      if (!frame.mouseOverPanel) {
        return;
      }
      if (me.isPopupTrigger()) {
        frame.srvcpxPopupMenu.show(me.getComponent(),
        me.getX(), me.getY());
      }
    }
  }


  /**
   * Update the server icon representation according to its status, i.e.
   * online or offline
   * @param tier - index of the managing tier
   * @param moid - MOID of the server
   * @param online - indicator for server status
   */
  public void updateServerIcon(int tier, long moid, boolean online) {
    // Precondition: the tiers are built and tier lies in 0 to tiersNum-1; there is no bounds or
    // null check before indexing.
    PrintLog.debug("SCFrame.updateServerIcon(" + tier + " ," + moid +
        " ," + online + " )");
    tierFrames[tier].updateServerIcon(moid, online);
  }

  public void focusGained(FocusEvent e) {
    try {
      PrintLog.printStackTrace("SCFrame.focusGained on " +
          srvcpxRO.getName() + " for event " + e);
    } catch (NFObjectAPIException ex) {
      PrintLog.error(ex);
    }
    // Border first, then the model is told, passing the MOID, or -1 when there is no remote
    // object.
    hilight(true);
    dataModel.hilightSrvcpx(
        (srvcpxRO == null) ? -1 : srvcpxRO.getMOID(), 
        2, srvcpxRO);
  }

  public void focusLost(FocusEvent e) {
    PrintLog.debug("SCFrame.focusLost " + e);
    hilight(false);
    dataModel.unhilightSrvcpx(srvcpxRO);
  }

  /**
   * Both states use a 3-pixel LineBorder, so only the colour changes and the layout size stays the
   * same.
   */
  void hilight(boolean hilight) {
    if (hilight) {
        setBorder(
        new LineBorder(OSTemplateIconLabel.SYSTEM_TEMPLATE_ICON_HILIGHT_COLOR,
            3));
    } else {
        setBorder(
            new LineBorder(OSTemplateIconLabel.SYSTEM_TEMPLATE_ICON_UN_HILIGHT_COLOR,
            		3));
    } 
}

  static class TiersPanel extends JPanel {
    private final SCFrame frame;
    public TiersPanel(SCFrame frame, SCFrame parent, final String scName, 
        int tiersNum) {
      super(new GridBagLayout());
      this.frame = frame;
      // Allocates the owner's array before filling it, so the owner sees the same array that
      // buildTiersPanel fills.
      frame.tierFrames = new TierFrame[tiersNum];
      buildTiersPanel(parent, frame.tierFrames);
      final TiersPanel me = this;
      // Resizes of the panel itself also push the width to the tiers, alongside the scroll pane
      // listener in SCFrame.
      addComponentListener(new ComponentAdapter() {
        public void componentResized(ComponentEvent e) {
          if (e.getID() == ComponentEvent.COMPONENT_RESIZED) {
            Dimension d = me.getSize();
            PrintLog.debug("TiersPanel.componentResized for SC " + 
                scName + " new size is " + d);
            widthResized(d.width);
          }
        }
      });
    }
    public void widthResized(int width) {
      // Loops to tiersNum and skips tiers whose construction failed; the false flag is passed
      // straight to updatePanel.
      for (int i = 0; i < frame.tiersNum; i++) {
        if (frame.tierFrames[i] != null) {
          frame.tierFrames[i].updatePanel(width, false);
        }
      }
    }
    private void buildTiersPanel(SCFrame scFrame, TierFrame[] tierFrames) {
      // First pass sums tier populations; second pass builds one TierFrame per tier and weights
      // its height by its population.
      int totalPopulation = 0;
      int[] populations = new int[frame.tiersNum];
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.insets = TIER_FRAME_PADDING;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.weightx = 1;
      // RELATIVE stacks each tier under the previous one in column 0.
      gbc.gridy = GridBagConstraints.RELATIVE;
      gbc.gridx = 0;
      gbc.fill = GridBagConstraints.BOTH;

      try {
        TierData[] tierDataArray = frame.srvcpxRO.getTierDataArray();
        for (int i = 0; i < frame.tiersNum; i++) {
          populations[i] = tierDataArray[i].totalPopulationNumber();
          totalPopulation += populations[i];
        }
      } catch (NFObjectAPIException e) {
        PrintLog.error(e);
        // A failure here adds no tiers, leaving every tierFrames entry null.
        return;
      }
      // each tier gets vertical space in proportion to its population
      for (int i = 0; i < frame.tiersNum; i++) {
        // Populations 2 and 6 give weights 2 and 6, so extra height splits 25% and 75%; if every
        // population is 0, each tier gets weight 1 and an equal share.
        if (totalPopulation > 0) {
          gbc.weighty = populations[i];
        } else {
          gbc.weighty = 1;
        }
        try {
          tierFrames[i] = 
            new TierFrame(frame.srvcpxRO, i, frame.highlightMouseListener, 
                frame.dataModel, frame.profilePanel, scFrame);
        } catch (NFObjectAPIException e) {
          PrintLog.error(e);
          // Stops at the first failing tier: earlier tiers stay added, and this and later entries
          // stay null.
          return;
        }
        add(tierFrames[i], gbc);
      }
    }
  }


  /**
   * Returns on the first tier containing the cursor. The windows flag is passed through
   * unchanged to each tier.
   */
  public boolean overAnyTier(Point cursor, boolean windows) {
    // Returns false before the tiers exist, and it checks the tiers in index order.
    if (tierFrames == null) {
      return false;
    }
    for (int i = 0; i < tierFrames.length; i++) {
      if (tierFrames[i] != null && tierFrames[i].containsCursor(cursor, windows)) {
        PrintLog.debug(
            "GraphicsView.overAnyTier returs true for tier index " +
            i + " for " + cursor);
        return true;
      }
    }
    PrintLog.debug("GraphicsView.overAnyTier returs false for  " +
        cursor);
    return false;
  }
}

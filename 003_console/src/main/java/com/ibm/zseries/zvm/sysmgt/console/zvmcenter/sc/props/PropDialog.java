package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.props;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCProperties;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.resources.SCMessageResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.ButtonsPanel;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.GUIUtils;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.IPropDialog;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.SCTaskFrame;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling.IEditorListener;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling.ValidityTracker;
import com.tivoli.twg.guilibs.TWGDialogPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
* The PropDialog class is the main server complex properties dialog box. <br>
* It contains all the other relevant panels, in a tabbed layout, any most significantly,<br>
* extends ValidityTracker.IEditor, allowing complex interrelations between panels without undue burden.
* 
* <p> The dialog manages transient properties dialog information in a similar manner to the JDialog
* methods. <br>
* That is, show the modal dialog using showGUI and obtain status via its
* return, or using methods to poll the underlying properties dialog.
*  
*/

public class PropDialog extends JDialog implements IPropDialog, ValidityTracker.IEditor, IEditorListener {
   private SCProperties originalProps;
   /**
    * Closing outcome: 1 after a valid OK, 2 for cancel, 3 when an enforce trigger closed the
    * dialog. Because it starts at 2, closing the dialog by any other route reports a cancel.
    */
   private int status = 2;
   /**
    * Stays -1 unless an enforce trigger closes the dialog. showGUI resets it on every call.
    */
   private int tierEnforced = -1;
   private boolean misconfiguredOnly = true;
   private IDomainModel[] models;
   /**
    * While this is false, a window-close request asks for confirmation before the dialog goes
    * away.
    */
   private boolean saved = false;

   /**
    * The index of the currently active tab in the dialog. (Used when switching tabs, for correct,
    * cross-tab input validation.)
    */
   private int latestActivePane = -1;
   private long zvmMoid;

   /**
    * These indexes must match the order of HELP_IDS, the tab names, the models array and the
    * panels array built in jbInit.
    */
   private final int PANE_INDEX_GENERAL = 0;
   private final int PANE_INDEX_VMRM = 1;
   private final int PANE_INDEX_SCRIPT = 2;
   private final int PANE_INDEX_NETWORK = 3;
   private final int PANE_INDEX_MINIDISK = 4;

   // The context-sensitive help IDs
   private static final String[] HELP_IDS = { "SCPropertiesOverview", "SCPropertiesVMRM",
                  "SCPropertiesScripts", "SCPropertiesNetwork", "SCPropertiesMinidisks" };

   /**
    * May be null. When it is, help registration on a tab change is skipped.
    */
   private SCTaskFrame owner;
   
   // A reference to the dialog help buttons, for context-sensitive help
   private JButton helpButton;

   // A central area of both panels of TieredPanles and the button row.
   private ButtonsPanel bPanel;
   private TWGDialogPanel centralPanel;

   /**
    * The PropDialog constructor
    * 
    * @param originalProps The original properties, from which this panel should initialize its data,
    * in order to populate the GUI.
    */
   public PropDialog(SCTaskFrame owner, SCProperties originalProps) {
      // originalProps must be non-null, since the title is built from its SrvcpxNamePropID value
      // before any field is set.
      super(owner, SCMessageResource.formatMessageKey("PropDialog.title", originalProps
                     .getValue("SrvcpxNamePropID"))); 

      PrintLog
                     .debug("PropDialog.constructor invoked ....");
      this.originalProps = originalProps;
      this.owner = owner;
      // Read before jbInit, which passes it to the NetworkDomainModel constructor.
      this.zvmMoid = originalProps.getZvmMoid();

      jbInit();

      // Registered after jbInit because getCurrentStatus runs checkModels, which needs the models
      // array built there.
      tracker.addEditor(this); // Add this so it knows when inputs are valid or invalid
   }


   /**
    * Prevent inadvertent closure with unsaved data.
    */
   protected void processWindowEvent(WindowEvent e) {
      // Only a closing request can be vetoed. Every other window event, and any closing that
      // passes the check, goes on to JDialog. A close that gets through leaves status at 2, so the
      // caller sees a cancel.
      if (e.getID() == WindowEvent.WINDOW_CLOSING && dontClose()) {
         // Don't close
      } else
         super.processWindowEvent(e);
   }

   /**
    * Prevent inadvertent closure with unsaved data.
    */
   protected boolean dontClose() {
      if (saved) return false; // Don't get in the way
   
      // Only a CANCEL_OPTION answer keeps the dialog open; any other result lets it close.
      int res = SCMessageResource.showConfirmDialog(
                     "DNZZSC118W", 
                     new Object[0], 
                     JOptionPane.CANCEL_OPTION);
   
      switch (res) {
         case JOptionPane.CANCEL_OPTION:
            return true; // Ignore close event.
         default:
            return false; // Don't get in the way
      }
   }


   /**
    * Initialize the aspects of this dialog that can be initialized during the testing cycle.
    */
   private void jbInit() {
      String[] buttonNames = new String[] {
                     SCResource.getString("PropDialog.ok", "OK"), // OK
                     SCResource.getString("PropDialog.cancel", "Cancel"), // Cancel
                     SCResource.getString("SCMenuBar.help", "Help") // Help
      };

      ActionListener[] buttonListeners = new ActionListener[buttonNames.length];

      // OK validates every model first. The first problem found is shown and the dialog stays
      // open, so status becomes 1 only for valid data.
      buttonListeners[0] = new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                  PrintLog.debug("PropDialog.actionPerformed 0 got actionEvent " + e);
                  String modelsCheckResult = checkModels();
                  if (modelsCheckResult == null) {
                     status = 1;
                     dispose();
                  } else
                     GUIUtils.showTextAreaDialog(PropDialog.this, SCResource.getString(
                        "PropDialog.Invalid_data", "Invalid data"), modelsCheckResult);
               }
            };

      // Cancel closes without validating anything.
      buttonListeners[1] = new ActionListener() { // CANCEL
         public void actionPerformed(ActionEvent e) {
            PrintLog.debug("PropDialog.actionPerformed 1 got actionEvent " + e);
            status = 2;
            dispose();
         }
      };

      buttonListeners[2] = null; // Help.

      bPanel = new ButtonsPanel(buttonNames, buttonListeners, false, true, false);
      // Kept as the anchor for context-sensitive help. Its size is also handed to each tiered
      // panel for its apply row.
      helpButton = bPanel.getButton(2); // Access this for the context-sensitive help.
      bPanel.ignoreButton(2); // Use this to close, rather than just dispose

      bPanel.setBorder(BorderFactory.createEmptyBorder(10, 15, 15, 15));

      // Keeps track of context-sensitive Help ids, using latestActivePane.
      final JTabbedPane tabbedPane = new JTabbedPane();
      ChangeListener chgListener = new ChangeListener() {
               public void stateChanged(ChangeEvent e) {
                  PrintLog.debug("PropDialog.ChangeListener selectedIndex is "
                                 + tabbedPane.getSelectedIndex());

                  // Remember the tab being left, so its model is rechecked after the switch.
                  int changedPane = latestActivePane;
                  latestActivePane = tabbedPane.getSelectedIndex();

                  // Move the help ID on both the central panel and the help button to the selected
                  // tab's ID. HELP_IDS needs one entry per tab.
                  if (owner != null) {
                     owner.removeHelp(centralPanel);
                     owner.removeHelp(helpButton);

                     owner.addHelp(helpButton, HELP_IDS[latestActivePane]);
                     owner.addHelp(centralPanel, HELP_IDS[latestActivePane]);
                  }

                  // Skips the first switch (from -1) and the Overview tab, whose model slot is
                  // null. The message returned is not used here.
                  if (changedPane > 0) // The problem is from our tabs
                     models[changedPane].checkInputValidity();
               }
            };
      tabbedPane.addChangeListener(chgListener);

      // Compose the panels
      final String[] names = { // Tab names
                     SCResource.getString("PropDialog.general", "Overview"),
                     SCResource.getString("PropDialog.vmrm", "VMRM"),
                     SCResource.getString("PropDialog.scripts", "Scripts"),
                     SCResource.getString("PropDialog.network", "Network"),
                     SCResource.getString("PropDialog.minidisks", "Minidisks") };

      VMRMDomainModel vmrmModel = new VMRMDomainModel();

      // Slot order must follow the PANE_INDEX constants. Slot 0 stays null, so every loop over
      // models skips null entries.
      models = new IDomainModel[] { 
        null, // The first panel is always null, as it's not a "true" domain with its 
              // own model, and can be changed through a number of interfaces and props file.
        vmrmModel, // The VMRM domain model
        new ScriptsDomainModel(), // The Scripts domain model
        new NetworkDomainModel(zvmMoid), // The Network domain model
        new MinidisksDomainModel() // The Minidisks domain model 
        }; 

      for (int i = 0; i < models.length; i++) {
         if (models[i] != null) { // First pane never refers
            models[i].setTracker(tracker); // Let it know all about changing data...
            models[i].setDomainProperties(originalProps); // Let's prime the property

            // Add a action listener for the domain model to generate ENFORCE events
            IDomainModel thisModel = models[i];
            final String thisModelClass = SCUtils.className(models[i]);
            models[i].addDomainModelListener("ENFORCE_TRIGGER",
                        new IDomainModelListener() {
                           public void dataModified(Object key, Object tierChecked) {
                              PrintLog
                                             .debug("PropDialog.jbInit ENFORCE_TRIGGER dataModified class="
                                                            + thisModelClass
                                                            + "("
                                                            + key
                                                            + ", " + tierChecked + ")");

                              // A null tier or -1 (no tier) is ignored. Any other value must be an
                              // Integer and closes the dialog as an enforce. Example: tierChecked
                              // 2 with MISCONFIGURED_ONLY unset gives tierEnforced 2 and
                              // misconfiguredOnly true.
                              if (tierChecked == null) {
                                 PrintLog.debug("PropDialog.jbInit ENFORCE_TRIGGER"
                                                + " dataModified class="
                                                + thisModelClass
                                                + " to NULL, we do not care");
                                 return;
                              } else
                              if (((Integer) tierChecked).equals(new Integer(-1))) {
                                 PrintLog.debug("PropDialog.jbInit ENFORCE_TRIGGER"
                                                + " dataModified class="
                                                + thisModelClass
                                                + " changed to NO_TIER_INDEX, we do not care");
                                 return;
                              } else {
                                 PrintLog
                                                .debug("PropDialog.jbInit ENFORCE_TRIGGER"
                                                               + " dataModified class="
                                                               + thisModelClass
                                                               + " datModified to "
                                                               + tierChecked
                                                               + " ...thisModel=" + thisModel);
                                 Object checkboxValue = null;
                                 checkboxValue = thisModel
                                                .getValue("MISCONFIGURED_ONLY");
                                 boolean mis = true;
                                 if (checkboxValue != null) {
                                    mis = ((Boolean) checkboxValue).booleanValue();
                                 }
                                 PropDialog.this.enforceButtonPressedInPanel(thisModel, ((Integer) tierChecked)
                                                .intValue(), mis);
                              }
                           }
                        });
         }
      }

      centralPanel = new TWGDialogPanel(new GridBagLayout()); // The central panel

      // The button row sits in row 1 with weighty .01 against the tabs' .99, so nearly all extra
      // height goes to the tabs.
      centralPanel.add(bPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, .01, GridBagConstraints.SOUTH,
                     GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

      Dimension applyDimension = helpButton.getSize();
      PrintLog.debug("PropDialog.jbInit applyDimension is " + applyDimension);

      // Order must match the tab names and the PANE_INDEX constants. Each panel casts its fixed
      // models slot, so a mismatch fails with ClassCastException.
      JPanel[] panels = new JPanel[] {
                     makeGeneralPanel((String) originalProps
                                    .getValue("SrvcpxNamePropID"),
                                    (String[]) originalProps
                                                   .getValue("TierNamesPropID")),
                     new VMRMPanel((VMRMDomainModel) models[PANE_INDEX_VMRM], true, SCResource
                                    .getString("PropDialog.apply_these_values",
                                               "Apply the above properties:") , applyDimension),
                     new ScriptsDomainPanel((ScriptsDomainModel) models[PANE_INDEX_SCRIPT], true,
                                    SCResource.getString(
                                               "PropDialog.apply_the_entering", "Apply the above entering script:"),
                                    applyDimension),

                     new NetworkPanel((NetworkDomainModel) models[PANE_INDEX_NETWORK], true, SCResource
                                    .getString("PropDialog.apply_these_values",
                                               "Apply the above properties:"), applyDimension),

                     new MinidisksPanel((MinidisksDomainModel) models[PANE_INDEX_MINIDISK], true,
                                    SCResource.getString(
                                               "PropDialog.apply_these_values", "Apply the above properties:"), 
                                               applyDimension, owner, this)
      };

      Vector applyButtonsVector = new Vector(); // A vector of TieredPanels apply buttons on this
            

      // Only TieredPanel tabs contribute an enforce button; the Overview panel has none.
      for (int i = 0; i < panels.length; i++) {
         tabbedPane.addTab(names[i], panels[i]);
         if (panels[i] instanceof TieredPanel) {
            applyButtonsVector.add( 
            	((TieredPanel) panels[i]).getEnforceButton() );
          } // if tiered
      } // for - panels
      
      // The active pane is the general one at first
      tabbedPane.setSelectedIndex(PANE_INDEX_GENERAL);

      // Must be filled before tracker.addEnabler(this), because setValid and setInvalid walk this
      // array.
      applyButtons = (JButton[]) applyButtonsVector.toArray(new JButton[0]);
      applyButtonsVector = null;

      centralPanel.add(tabbedPane, new GridBagConstraints(0, 0, 1, 1, 1.0, .99,
                     GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
                     0, 0));

      getContentPane().add(centralPanel);

      tracker.addDefaultEnabler( 
                     getContentPane(), 
                     bPanel, 
                     0, 
                     true, 
                     SCResource.getString("PropDialog.Editing_server_complex",
                            "Editing server complex properties"));

      tracker.addEnabler(this); // This also enables the "apply" buttons in TieredPanels
      // Handing centralPanel (component 0) to the scroll pane takes it out of the content pane,
      // which then holds only the scroll pane. This relies on the add just above having run first.
      getContentPane().add(new JScrollPane(getContentPane().getComponents()[0]));
      // Sized after the scroll pane is in place, then centred.
      pack();
      GUIUtils.centerOnScreen(this);
   }


   /**
    * Always checks the validity of all models in one fell swoop
    * 
    * @return Null if the data is valid. Returns a String detailing the problem in invalid.
    */

   protected String checkModels() {
      StringBuffer sb = new StringBuffer();

      for (int i = 0; i < models.length; i++) {
         if (models[i] == null) continue;
               
         PrintLog.debug("PropDialog.checkModels checking model... " + i);

         // Stops at the first invalid model, so at most one message is reported. When every model
         // passes, the buffer is still empty and null is returned.
         String str = models[i].checkInputValidity();
         if (str != null) {
            return str;
         }

         PrintLog.debug("PropDialog.checkModels checking model " + i + "... done: " + str);
      }

      return sb.length() == 0 ? null : sb.toString();
   }

   /**
    * This method is invoked by one of the tiered panels in this dialog, if the enforce button was
    * pressed. <br>
    * The invocation basically means: ok, save the data, and close the dialog afterwards.
    */

   void enforceButtonPressedInPanel(IDomainModel model, int tierIndex, boolean misconfiguredOnly) {
      PrintLog.debug("PropDialog.enforceButtonPressedInPanel invoked  ");

      // Status 3 marks the enforce close. The tier index and misconfiguredOnly flag are only
      // meaningful together with it.
      status = 3;
      tierEnforced = tierIndex;
      this.misconfiguredOnly = misconfiguredOnly;
      dispose();
   }

   /**
    * In the case of the "apply" status, the value may be filled in by the tier index for which the
    * enforce button, once pressed, closed the dialog.<br>
    * It is the responsibility of the user of this dialog to assume that, in any other of the three
    * cases, this value will be meaningless.
    */

   public int getTierEnforced() {
      PrintLog.debug("PropDialog.getTierEnforced returns " + tierEnforced);
      return tierEnforced;
   }


   /**
    * In the case of the "apply" status, the indication of whether the user only want to change 
    * misconfigured machines, or all. <br>
    * It is the responsibility of the user of this dialog to assume that, in any other of the three cases,
    * this value will be meaningless.
    */

   public boolean getMisconfiguredOnly() {
      PrintLog.debug("PropDialog.getMisconfiguredOnly returns " + misconfiguredOnly);
      return misconfiguredOnly;
   }
   

   

   /**
    * This method opens a modal dialog (blocking by input in a JDialog instance) for this screen,
    * covering the area demanded, and positions to the center of screen.
    * 
    * @return the status the dialog was closed with: saved (Ok), cancelled, or applied (an enforce
    *         button was pressed).
    */
   public int showGUI() {
      // Reset on every call so a reused dialog does not report a previous outcome. A close by any
      // route other than OK or an enforce trigger leaves these defaults.
      status = 2;
      tierEnforced = -1;
      misconfiguredOnly = true;

      // Access the button row prior to show() to graphically configure the panels.
      helpButton.getSize();

      // Blocks until the dialog is hidden; status is read only after that.
      GUIUtils.blockUntilWindowHides(this, 0);

      PrintLog.debug("PropDialog.showGUI() returns with status " + status);

      return status;
   }

   /**
    * Returns the new properties, notwithstanding status. Notice that it makes a call to
    * IDomainModel.getDomainProperties for each domain model.
    * 
    * @return the original properties, updated from the domain models.
    */
   public SCProperties getProperties() {
      PrintLog.debug("PropDialog.showGUI originalProps 2 " + originalProps);
      // Each model writes its state into originalProps itself. The same object is therefore
      // modified in place and returned whatever the status, so even after a cancel the caller gets
      // the edited values.
      if (models != null) for (int i = 0; i < models.length; i++) {
         if (models[i] != null) {
            models[i].getDomainProperties(originalProps);
         }
      } // for models.

      PrintLog.debug("PropDialog.showGUI originalProps 3 " + originalProps);

      return originalProps;
   } // Get bean properties

   /**
    * tierNames must be non-null. Row 0 holds the name, row 1 stays empty, and the tier labels fill
    * rows 2 onward.
    */
   private JPanel makeGeneralPanel(String complexName, String[] tierNames) {
      PrintLog.debug("PropDialog.makeGeneralPanel tierNames is "
                     + SCUtils.printObjArray(tierNames));

      JPanel result = new JPanel(new GridBagLayout());
      result.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
      Insets insets = new Insets(0, 0, 10, 0);
      JLabel nameLabel = new JLabel(SCResource.getString("PropDialog.name", "Name:"));
      result.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.EAST,
                     GridBagConstraints.NONE, insets, 0, 0));

      JLabel scName = new JLabel(complexName);
      insets = new Insets(0, 10, 10, 0);

      result.add(scName, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                     GridBagConstraints.HORIZONTAL, insets, 0, 0));

      GUIUtils.accessibilityAssociation(nameLabel, scName, nameLabel.getText());

      JLabel tiersDescription = new JLabel(SCResource.getString("PropDialog.tier_names",
                     "Tier Names:"));
      insets = new Insets(0, 0, 0, 0);

      result.add(tiersDescription, new GridBagConstraints(0, 2, 1, 1, 0, 0,
                     GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));

      insets = new Insets(0, 10, 0, 0);

      // One label per tier at gridy 2 + index; for example, three tiers use rows 2 to 4.
      for (int index = 0; index < tierNames.length; index++) {
         JLabel thisTierLabel = new JLabel(tierNames[index]);
         result.add(thisTierLabel, new GridBagConstraints(1, 2 + index, 1, 1, 0, 0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
         GUIUtils.accessibilityAssociation(tiersDescription, thisTierLabel, SCResource.getString(
                        "PropDialog.One_of_the", "One of the tiers"));
      }


      // The filler at cell 99,99 with weight 1 takes all spare space, pinning the labels to the
      // top left.
      result.add(new JPanel(), new GridBagConstraints(99, 99, 1, 1, 1, 1,
                     GridBagConstraints.SOUTHEAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
                     0, 0));

      return result;
   }

   ////////// Implementing ValidityTracker.IEditor for included tiered panels

   /**
    * <code>tracker</code> tracks the current domain model's validity.
    * Subscribe using <code>tracker.addEnabler(...)</code>
    */
   protected ValidityTracker tracker = new ValidityTracker();
   /**
    * Null until jbInit builds it; setValid and setInvalid check for that.
    */
   private JButton[] applyButtons; // A list of the panel's "apply" components

   /**
    * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling.ValidityTracker
    * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling.ValidityTracker.IEditor
    * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling.ValidityTracker.IEditor#getCurrentStatus()
    */
   public String getCurrentStatus() {
      // The dialog counts as valid only when all of its models are valid together.
      return checkModels(); // null means the data is valid
   }

   /**
    * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling.ValidityTracker
    * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling.ValidityTracker.IEditor
    * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling.ValidityTracker.IEditor#setValid()
    */
   public void setValid() {
      // Enables every tiered panel's enforce button at once. A single invalid model anywhere
      // disables them all through setInvalid.
      if (applyButtons != null) {
         for (int i = 0; i < applyButtons.length; i++) {
            if (applyButtons[i] != null) {
               applyButtons[i].setEnabled(true);
            }
         }
      }
   }

   /**
    * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling.ValidityTracker
    * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling.ValidityTracker.IEditor
    * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling.ValidityTracker.IEditor#setInvalid(java.lang.String)
    */
   public void setInvalid(String problemDesc) {
      // problemDesc is not shown; only the buttons are disabled.
      if (applyButtons != null) {
         for (int i = 0; i < applyButtons.length; i++) {
            if (applyButtons[i] != null) {
               applyButtons[i].setEnabled(false);
            }
         }
      }
   }

   /**
    * Builds just enough properties to show the dialog standalone: the name for the title, tier
    * names for the Overview tab, and the defaults.
    */
   public static void main(String[] args) {
      SCProperties props = new SCProperties();
      props.putProperty("SrvcpxTargetZvmMoid", new Long(0L));
      props.putProperty("SrvcpxNamePropID", "BlaBla");
      props.putProperty("TierNamesPropID", new String[] { "1", "2" });
      props.addDefaultInvariantProperties();
      new PropDialog(new SCTaskFrame(), props).showGUI();
   }

}

/*
 * Provides the base for property pages whose settings can target either the whole server complex
 * or one tier of an ITieredDomainModel. The constructor builds a north section and a south section
 * and adds them around a center that subclasses supply through addCentralPanel. The north section
 * holds the target selector: radio buttons plus a tier combo box, shown only when there is more
 * than one tier. The south section holds enforcement: an Apply button and, optionally, "all"
 * versus "misconfigured only" radio buttons. buildNorthPanel has to run first, because it loads
 * tierPopulations and creates targetSwitchListener, and buildSouthPanel uses both. Tier-switch
 * listeners registered with the model keep the radio buttons, combo visibility, labels and enabled
 * states in step. A model entry under MISCONFIGURED_DISABLE_KEY records that the
 * misconfigured-only choice has been turned off, so it stays off across tier switches.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.props;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCProperties;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDTitledSeparator;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.GUIUtils;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling.ValidityTracker;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class TieredPanel extends JPanel {

    protected ITieredDomainModel model;

    /**
     * Set to true by the enforcement listener on a switch to the whole complex and to false on a
     * switch to a tier.
     */
    private boolean wholeSCChecked = true;

    // current tier; null for the whole server complex
    private Object tierChecked = null;

    /**
     * Becomes true only as the constructor's last step, so it is false while the north and south
     * sections are being built.
     */
    protected boolean constructorCompleted = false;

    protected JButton enforceButton;

    /**
     * forAll and forMis are fields rather than locals because setAllAndDisableMisconfiguredOnly,
     * called by subclass listeners after construction, must reach them; both are created even when
     * containsEnforceRadio is false, but then they are not added to the panel.
     */
    final JRadioButton forAll = new JRadioButton(SCResource.getString(
            "TieredPanel.on_all_guests_whole",
            "On all guests of the server complex"));

    final JRadioButton forMis = new JRadioButton(SCResource.getString(
            "TieredPanel.on_misconfigured_guests",
            "On misconfigured guests of the complex"));

    private JPanel buttonGroupPanel = null;

    // index 0 here is used for the whole SC
    private int[] tierPopulations;

    /** the message to be displayed in the label next to the enforce button */
    private String enforceMessage;

    /** whether the enforcement controls are shown */
    private boolean containsEnforce;

    /** whether the all/misconfigured radio buttons are shown */
    final boolean containsEnforceRadio;

    /**
     * Created in buildNorthPanel and also invoked directly at the end of buildSouthPanel to apply
     * the model's current target once.
     */
    ITierSwitcherListener targetSwitchListener;

    /**
     * A non-null model value under this key means the misconfigured-only option has been disabled;
     * checkForMis reads it after every tier switch.
     */
    private static String MISCONFIGURED_DISABLE_KEY = "MISCONFIGURED_DISABLE_KEY"; //$NON-NLS-1$

    public TieredPanel(ITieredDomainModel model, boolean containsEnforce,
            boolean containsEnforceRadio, String enforceMessage,
            Dimension applyDimension) {
        super();

        this.model = model;
        this.enforceMessage = enforceMessage;

        // Clearing the flag first means the checkForMis calls during buildSouthPanel find null and
        // leave forMis selected and enabled.
        model.setValue(MISCONFIGURED_DISABLE_KEY, null, null);

        this.containsEnforce = containsEnforce;
        this.containsEnforceRadio = containsEnforceRadio;

        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));

        // The same combo box is used by both build methods: the north section adds and listens to
        // it, and the south section sets its initial selection.
        final JComboBox box = new JComboBox(model.getTiers());

        // The north section is built even for a single tier, because building it sets
        // tierPopulations and targetSwitchListener; it is simply not added to the panel.
        JPanel northPanel = buildNorthPanel(box);
        if (model.getTiers().length > 1) {
            add(northPanel, BorderLayout.NORTH);
        } //if we have 1 tier -> no reason to add this panel.

        JPanel southPanel = buildSouthPanel(box, enforceMessage);

        add(southPanel, BorderLayout.SOUTH);

        //accessible name for the tier combo box
        GUIUtils
                .accessibilityAssociation(
                        null,
                        box,
                        SCResource
                                .getString(
                                        "TieredPanel.For_choosing_on",
                                        "Choose the tier to which this page's properties will apply")); //$NON-NLS-1$

        constructorCompleted = true;
    }

    private void updateAppearance() {
        if (enforceMessage == null) {
            return;
        }
    }

    /** calls updateAppearance() */
    public void updateUI() {
        super.updateUI();
        updateAppearance();
    }

    private JPanel buildNorthPanel(final JComboBox box) {

        JPanel northPanel = new JPanel(new GridBagLayout());

        tierPopulations = model.getTierPopulations();

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.anchor = GridBagConstraints.NORTHEAST;

        northPanel
                .add(
                        new VSDTitledSeparator(SCResource
                                .getString("TieredPanel.configure",
                                        "Configuration Target")), //$NON-NLS-1$
                        gbc);

        //next line
        gbc.gridy++;
        gbc.insets = new Insets(0, 0, 0, 0);

        final JRadioButton whole = new JRadioButton(SCResource.getString(
                "TieredPanel.whole_server_complex",
                "Whole Server Complex"));

        whole.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The radio buttons only ask the model to switch; the checked button and combo
                // visibility are set by targetSwitchListener when the model reports the switch.
                model.switchToWholeSC();
            }
        });

        final JRadioButton perTier = new JRadioButton(SCResource.getString(
                "TieredPanel.specific_tier", "Specific Tier"));

        box.setFocusable(true);

        perTier.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                model.switchToTier(box.getSelectedItem());
            }
        });

        ButtonGroup bg = new ButtonGroup();
        bg.add(whole);
        bg.add(perTier);

        GUIUtils
                .accessibilityAssociation(
                        null,
                        whole,
                        SCResource
                                .getString(
                                        "TieredPanel.Select_so_that1",
                                        "Select so that this page's properties will apply to the whole server complex")); //$NON-NLS-1$
        GUIUtils
                .accessibilityAssociation(
                        null,
                        perTier,
                        SCResource
                                .getString(
                                        "TieredPanel.Select_so_that2",
                                        "Select so that this page's properties will apply to the tier defined by the adjacent combobox")); //$NON-NLS-1$

        // Each selection change fires a DESELECTED and a SELECTED event; only SELECTED is acted
        // on. The inside flag drops the nested event raised when setSelectedItem below restores
        // the old tier.
        box.addItemListener(new ItemListener() {

            boolean inside = false;

            public void itemStateChanged(ItemEvent e) {
                if (inside) {
                    return;
                }
                inside = true;
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    // When a field holds an invalid value, the switch is refused. The pending
                    // field's listener gets a synthetic focus-lost event, the flag is cleared, and
                    // the combo box goes back to the model's current tier. lastListener must
                    // therefore be non-null whenever currentValueIsValid is false.
                    if (currentValueIsValid) {
                        model.switchToTier(e.getItem());
                    } else {
                        // let the pending field react before restoring the current tier
                        lastListener.focusLost(new FocusEvent(whole, 0));
                        currentValueIsValid = true;
                        lastListener = null;
                        box.setSelectedItem(model.getCurrentTier());
                    }
                }
                inside = false;
            }
        });

        // Whole-complex mode hides the combo box; tier mode shows it next to the checked "Specific
        // Tier" button.
        targetSwitchListener = new ITierSwitcherListener() {
            public void switchedToWholeSC() {
                whole.setSelected(true);
                box.setVisible(false);
            }

            public void switchedToTier(Object tier) {
                perTier.setSelected(true);
                box.setVisible(true);
            }
        };

        model.addTierSwitchListener(targetSwitchListener);

        // One row of three equal cells with 10-pixel gaps holds the two radio buttons and the
        // combo box.
        JPanel innerSelectionPanel = new JPanel(new GridLayout(1, 3, 10, 10));
        innerSelectionPanel.add(whole);
        innerSelectionPanel.add(perTier);
        innerSelectionPanel.add(box);

        northPanel.add(innerSelectionPanel, gbc);

        return northPanel;
    }

    /**
     * Relies on tierPopulations and targetSwitchListener, both set by buildNorthPanel.
     */
    private JPanel buildSouthPanel(final JComboBox box, String enforceMessage) {

        JPanel southPanel = new JPanel(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(20, 0, 0, 0);
        gbc.anchor = GridBagConstraints.NORTHWEST;

        southPanel
                .add(
                        new VSDTitledSeparator(SCResource
                                .getString(
                                        "TieredPanel.Properties_enforcement",
                                        "Properties Enforcement")),
                        gbc);

        gbc.insets = new Insets(10, 0, 0, 0);
        gbc.fill = GridBagConstraints.NONE;

        enforceButton = new JButton(SCResource.getString(
                "TieredPanel.Apply", "Apply"));
        GUIUtils.setButtonMnemonic(enforceButton);

        if (enforceMessage != null) {
            gbc.gridy++;
            JLabel enforceLabel = new JLabel(enforceMessage);
            GUIUtils.accessibilityAssociation(enforceLabel, enforceButton,
                    enforceLabel.getText());
            southPanel.add(enforceLabel, gbc);

            Font f = enforceLabel.getFont();
            FontMetrics fm = enforceLabel.getFontMetrics(f);

            int stringWidth = fm.stringWidth(enforceMessage);
            // The left inset is three quarters of the message's pixel width; for example, a
            // 200-pixel message gives a 150-pixel inset.
            gbc.insets = new Insets(10, stringWidth * 3 / 4, 0, 0);
        }

        forAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                model.setMisconfiguredOnly(false);
            }
        });
        forMis.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                model.setMisconfiguredOnly(true);
            }
        });

        GUIUtils
                .accessibilityAssociation(
                        null,
                        forAll,
                        SCResource
                                .getString(
                                        "TieredPanel.Select_so_that3",
                                        "Select so that the adjacent Apply button will apply to all guests")); //$NON-NLS-1$
        GUIUtils
                .accessibilityAssociation(
                        null,
                        forMis,
                        SCResource
                                .getString(
                                        "TieredPanel.Select_so_that4",
                                        "Select so that the adjacent Apply button will apply to misconfigured guests only")); //$NON-NLS-1$

        enforceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                PrintLog
                        .debug(" TieredPanel -> enforceButton: action was performed tierChecked=" //$NON-NLS-1$
                                + tierChecked + " model= " + model); //$NON-NLS-1$

                // A null tierChecked means the whole complex and maps to index 0, so
                // ENFORCE_TRIGGER carries 0 for the complex and the model's tier index otherwise.
                int tierIndex = getTierIndex(tierChecked);
                PrintLog.debug(SCUtils.className(this)
                        + " -> enforceButton : tierIndex=" + tierIndex); //$NON-NLS-1$

                model.setValue("ENFORCE_TRIGGER", //$NON-NLS-1$
                        new Integer(tierIndex), null);
            }
        });
        // This first enabled state is computed as if the whole complex were targeted (tierChecked
        // is still null); the enforcement listener recomputes it below.
        enforceButton
                .setEnabled(enforceButtonToBeEnabled(tierChecked));

        if (containsEnforce) {
            if (containsEnforceRadio) {
                buttonGroupPanel = new JPanel(new GridLayout(2, 1));

                ButtonGroup bg = new ButtonGroup();
                bg.add(forAll);
                bg.add(forMis);
                // Misconfigured-only is the default; checkForMis then overrides it to "all" if the
                // disable flag is already set.
                forMis.setSelected(true); //by default only on misconfigured guests
                buttonGroupPanel.add(forAll);
                buttonGroupPanel.add(forMis);
                buttonGroupPanel
                        .setEnabled(enforceButtonToBeEnabled(tierChecked));

                checkForMis();

                gbc.gridy++;
                // The radio panel (weightx 0.9) and the Apply button (weightx 0.1) share one row,
                // so extra width is split nine to one in favour of the radio panel.
                southPanel
                        .add(
                                buttonGroupPanel,
                                new GridBagConstraints(
                                        0, // gridx
                                        gbc.gridy, // gridy
                                        1, // gridwidth
                                        1, // gridheight
                                        0.9, // weightx
                                        1, // weighty
                                        GridBagConstraints.CENTER, // anchor
                                        GridBagConstraints.BOTH, // fill
                                        new Insets(5, 5, 5, 5), // insets
                                        0,
                                        0));
            }
            //now put enforce button in place

            gbc.gridx = 1;
            gbc.anchor = GridBagConstraints.EAST;
            southPanel.add(enforceButton, new GridBagConstraints(1, // gridx
                    gbc.gridy, // gridy
                    1, // gridwidth
                    1, // gridheight
                    0.1, // weightx
                    1.0, // weighty
                    GridBagConstraints.EAST, // anchor
                    GridBagConstraints.NONE, // fill
                    new Insets(5, 5, 5, 5), // insets
                    0, 0));

            final JPanel theButtonGroupPanel = buttonGroupPanel;

            ITierSwitcherListener enforceSwitchListener = new ITierSwitcherListener() {
                public void switchedToWholeSC() {
                    // Resetting tierChecked to null makes the Apply button and ENFORCE_TRIGGER use
                    // index 0.
                    tierChecked = null;
                    boolean shouldEnable = enforceButtonToBeEnabled(tierChecked);
                    if (containsEnforceRadio) {

                        forAll
                                .setText(SCResource
                                        .getString(
                                                "TieredPanel.on_all_guests_whole",
                                                "On all guests of the server complex"));
                        forMis
                                .setText(SCResource
                                        .getString(
                                                "TieredPanel.on_misconfigured_guests_whole",
                                                "On misconfigured guests of the server complex"));

                        forAll.setEnabled(shouldEnable);
                        forMis.setEnabled(shouldEnable);
                        // checkForMis runs after setEnabled because setEnabled(shouldEnable) may
                        // have just re-enabled forMis; once the disable flag is set, forMis must
                        // be turned off again.
                        checkForMis();
                    }
                    wholeSCChecked = true;
                    enforceButton.setEnabled(shouldEnable);
                }

                public void switchedToTier(Object tier) {
                    // The tier object is stored as given and later resolved to an index through
                    // model.getTierIndex.
                    tierChecked = tier;
                    boolean shouldEnable = enforceButtonToBeEnabled(tierChecked);
                    if (containsEnforceRadio) {
                        forAll
                                .setText(SCResource
                                        .getFString(
                                                "TieredPanel.on_all_guests_tier",
                                                "On all guests of the tier {0}",
                                                tier));
                        forMis
                                .setText(SCResource
                                        .getFString(
                                                "TieredPanel.on_misconfigured_guests_tier",
                                                "On misconfigured guests of tier {0}",
                                                tier));
                        forAll.setEnabled(shouldEnable);
                        forMis.setEnabled(shouldEnable);
                        checkForMis();
                    }
                    wholeSCChecked = false;
                    enforceButton.setEnabled(shouldEnable);
                }
            };
            // After registration, the listener is also called once directly so that its labels and
            // enabled states match the model's current target.
            model.addTierSwitchListener(enforceSwitchListener);

            // apply the current state once, since the listener is not
            // called for it
            if (model.isForWholeSC()) {
                enforceSwitchListener.switchedToWholeSC();
            } else {
                enforceSwitchListener.switchedToTier(model
                        .getCurrentTier());
            }
        }

        // apply the current state once, since the listener is not
        // called for it
        if (model.isForWholeSC()) {
            // Without this direct call, the radio buttons and combo visibility would show no
            // target until the model's first switch.
            targetSwitchListener.switchedToWholeSC();
        } else {
            targetSwitchListener.switchedToTier(model.getCurrentTier());
            //and fix the combo box
            box.setSelectedItem(model.getCurrentTier());
        }

        return southPanel;
    }

    /**
     * @return zero for the whole server complex.
     */
    private int getTierIndex(Object tierChecked) {
        // for whole SC the tier is null
        if (tierChecked == null) {
            return 0;
        }
        return model.getTierIndex(tierChecked);
    }

    private void checkForMis() {
        // Nothing happens while the flag is null, so forMis keeps its selection and enabled state.
        if (model.getValue(MISCONFIGURED_DISABLE_KEY) != null) {
            setAllAndDisableMisconfiguredOnly();
        }

    }

    /**
     * Selects "all guests" and disables the misconfigured-only option.
     */
    void setAllAndDisableMisconfiguredOnly() {
        PrintLog.printStackTrace();

        boolean wasEnabled = forAll.isEnabled();

        model.setValue(MISCONFIGURED_DISABLE_KEY, "TRUE", null); //$NON-NLS-1$

        forAll.setSelected(true);
        forAll.setEnabled(wasEnabled);

        model.setMisconfiguredOnly(false);
        forMis.setSelected(false);
        forMis.setEnabled(false);
    }

    /**
     * Returns true when a whole-complex goal is defined and the complex has guests; otherwise it
     * returns whether the targeted entry has guests. For example, with populations {0,1,2} and no
     * whole-complex goal, index 2 gives 2 > 0, true, and the whole complex (index 0) gives false.
     */
    private boolean enforceButtonToBeEnabled(Object tierChecked) {
        int tierIndex = getTierIndex(tierChecked);
        PrintLog.debug(getClass().getName()
                + ".enforceButtonToBeEnabled(" + tierChecked + " returns " + (tierPopulations[tierIndex] > 0)); //$NON-NLS-1$		

        if (model.wholeSCGoalWasDefined() &&
                tierPopulations[0] > 0) {

            PrintLog.debug(getClass().getName()
                    + ".enforceButtonToBeEnabled(" + tierChecked + " returns true because " + " WHOLE SC was defined! "); //$NON-NLS-1$					

            return true;

        } else {
            PrintLog.debug(getClass().getName()
                    + ".enforceButtonToBeEnabled(" + tierChecked + " returns " + (tierPopulations[tierIndex] > 0)); //$NON-NLS-1$
            return (tierPopulations[tierIndex] > 0);
        }
    }

    /**
     * With addUnderBox true, the container gets weighty 0 and horizontal fill, and an empty label
     * below takes all vertical space, pinning the content to the top. With false, the container
     * fills both directions. Either way it gets a 15-pixel left inset.
     */
    protected void addCentralPanel(JPanel container, boolean addUnderBox) {
        JPanel tmpPanel = new JPanel(new GridBagLayout());

        //put this one up
        tmpPanel.add(container, new GridBagConstraints(
                0, // gridx
                0, // gridy
                1, // gridwidth
                1, // gridheight
                1.0, // weightx
                addUnderBox ? 0 : 1, // weighty
                GridBagConstraints.NORTHEAST, // anchor
                addUnderBox ? GridBagConstraints.HORIZONTAL
                        : GridBagConstraints.BOTH, // fill
                new Insets(0, 15, 0, 0), // insets
                0, 0));

        if (addUnderBox) {
            //put a dummy under
            tmpPanel.add(new JLabel(), new GridBagConstraints(
                    0, // gridx
                    1, // gridy
                    1, // gridwidth
                    1, // gridheight
                    1.0, // weightx
                    1.0, // weighty
                    GridBagConstraints.NORTH, // anchor
                    GridBagConstraints.HORIZONTAL, // fill
                    new Insets(0, 0, 0, 0), // insets
                    0, 0));

        }
        add(tmpPanel, BorderLayout.CENTER);
    }

    /**
     * False while a field holds an invalid value; when the tier is changed,
     * lastListener first receives a focus-lost event.
     */
    public static boolean currentValueIsValid = true;

    /**
     * Static and shared like the flag above; the item listener calls it without a null check and
     * then clears it.
     */
    public static FocusListener lastListener = null;

    /**
     * @return Returns the enforceButton.
     */
    public JButton getEnforceButton() {
        return enforceButton;
    }

    /**
     * Shows the panel against a stub model with two tiers, set to "tier 1" rather than the whole
     * complex, so the target selector is visible. The stub's getTierIndex returns 0 and its first
     * population is 0, with no whole-complex goal, so Apply and the radio buttons start disabled.
     */
    public static void main(String[] args) {
        GUIUtils.debugPanel(new TieredPanel(new ITieredDomainModel() {

            public void addTierSwitchListener(ITierSwitcherListener listener)

            {

            }

            public void removeTierSwitchListener(ITierSwitcherListener listener) {

            }

            public void switchToWholeSC() {

            }

            public void switchToTier(Object tier) {

            }

            public boolean isForWholeSC() {

                return false;
            }

            public Object getCurrentTier() {
                return "tier 1";
            }

            public Object[] getTiers() {
                return new Object[] { "tier 1", "tier 2" };
            }

            public int getTierIndex(Object obj) {
                return 0;
            }

            public int[] getTierPopulations() {
                return new int[] { 0, 1, 2 };
            }

            public boolean wholeSCGoalWasDefined() {
                return false;
            }

            public void setMisconfiguredOnly(boolean b) {

            }

            public void setDomainProperties(SCProperties oldprops) {
            }

            public void getDomainProperties(SCProperties newProps) {
            }

            public void setValue(Object key, Object value, Object source) {
            }

            public void addDomainModelListener(Object key,
                    IDomainModelListener listener) {
            }

            public void removeDomainModelListener(Object key,
                    IDomainModelListener listener) {

            }

            public Object getValue(Object key) {

                return null;
            }

            public String checkInputValidity() {

                return null;
            }

			public void setTracker(ValidityTracker tracker) {
					}

        }, true, true, "asdf", new Dimension(200, 200)));
    }

}

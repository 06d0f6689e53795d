package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDBorderlessScrollPane;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDHeadingLabel;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.tivoli.twg.console.TWGConsoleColor;
import com.tivoli.twg.console.TWGTaskFrame;
import com.tivoli.twg.guilibs.TWGTextAreaLabel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * This JFrame extension realizes the GUI of a wizard, such as step title, step
 * description and step TOC. It is always build according to the Wizard's
 * specification.
 *  
 */
public class WizardFrame extends TWGTaskFrame implements VSDPanelConstants {

    /**
     * The wizard object which has been used to build this frame
     */
    Wizard wizard = null;

    private JPanel buttonPanel = null;

    private JPanel tocListPanel = null;

    JPanel mainPanel = null;

    JPanel contentPanel = new JPanel();

    // Buttons
    private JButton nextButton = new JButton(VSDConsoleResource.getString("Menu.Common.Next", "Next >"));

    private JButton backButton = new JButton(VSDConsoleResource.getString("Menu.Common.Back", "< Back"));

    private JButton finishButton = new JButton(VSDConsoleResource.getString("Menu.Common.Finish", "Finish"));

    private JButton cancelButton = new JButton(VSDConsoleResource.getString("Menu.Common.Cancel", "Cancel"));

    private JButton helpButton = new JButton(VSDConsoleResource.getString("Menu.Common.Help", "Help"));

    // labels
    private VSDHeadingLabel headingLabel = new VSDHeadingLabel("...");

    private TWGTextAreaLabel descriptionArea = null;

    /**
     * Standard constructor.
     * 
     * @param wiz
     *            The wizard object using this frame.
     */
    public WizardFrame(Wizard wiz) {
        super(true);
        wizard = wiz;
        // cancel method of the wizard must be called when frames' X is pressed
        addWindowListener(new WindowAdapter() {

            // Closing the window by its X goes through the same wizard cancel path as the Cancel
            // button.
            public void windowClosing(WindowEvent e) {
                wizard.cancel();
            }
        });
        // private methods for frame appearence
        build();
    }

    /**
     * Close the console.
     */
    protected void closeFrame() {
        // The help registration of the help button is removed before the frame is closed.
        if (wizard.getTwgTaskFrame().getHelpContext() != null) {
            wizard.getTwgTaskFrame().getHelpContext().removeHelp(helpButton);
        }
        consoleCancel();
    }

    /**
     * Clean up the GUI elements and rebuild them from the wizard class.
     */
    protected void resetFrame() {
        // Rebuilds both the step cards and the TOC labels from the wizard's current steps. The
        // dash texts are placeholders until a step is shown.
        initContentPanel();
        initTOCPanel();
        headingLabel.setText("-");
        descriptionArea.setText("-");
    }

    /**
     * This method creates all step panels by calling the getPanel method of the
     * step controller classes
     *  
     */
    protected void initContentPanel() {
        // Each step panel becomes one card named by its panel ID, so setCurrentStepController can
        // show it by that ID.
        contentPanel.removeAll();
        for (int i = 0; i < wizard.getStepCount(); i++) {
            AbstractStepController sc = wizard.getController(i);
            contentPanel.add(sc.getPanel(), sc.getPanelID());
        }
    }

    /**
     * This method fills the TOC tracking panel with all information from the
     * step controller classes.
     *  
     */
    protected void initTOCPanel() {
        tocListPanel.removeAll();
        // define constraints for TOC labels
        GridBagConstraints entry = new GridBagConstraints();
        // gridx 0 with the default relative gridy stacks each label in a new row of one column.
        entry.gridx = 0;
        entry.anchor = GridBagConstraints.NORTHWEST;
        entry.fill = GridBagConstraints.HORIZONTAL;
        entry.weightx = 1.0;
        // add TOC labels
        for (int i = 0; i < wizard.getStepCount(); i++) {
            AbstractTOCLabel sl = wizard.getTOCLabel(i);
            tocListPanel.add(sl, entry);
        }
        // add fake element to make panel grow to scroll pane size
        // (if necessary...)
        JPanel fillfake = new JPanel();
        fillfake.setOpaque(false);
        // Only the filler gets vertical weight. It takes up the leftover height, so the step
        // labels stay packed at the top when the scroll pane is taller than they are.
        entry.weighty = 1.0;
        tocListPanel.add(fillfake, entry);
    }

    /**
     * This method makes the given step panel visible.
     * 
     * @param step The step controller class representing the panel to be
     *            displayed.
     */
    protected void setCurrentStepController(AbstractStepController step) {
        // A null step is ignored and the frame keeps showing the previous step.
        if (step == null) {
            return;
        }
        headingLabel.setText(step.getHeadline());
        descriptionArea.setText(step.getDescr());
        // Moves the caret to the start so a long description is shown from its top, not from
        // wherever the previous text left it.
        descriptionArea.setCaretPosition(0);
        ((CardLayout) contentPanel.getLayout()).show(contentPanel, step.getPanelID());
        updateTOCPanel();
        // request focus later and pass it on to the next element
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                WizardFrame.this.requestFocusInWindow();
                WizardFrame.this.transferFocus();
            }
        });
    }

    /**
     * This method lets the control buttons appear depending on a given bitfield
     * 
     * @param pattern
     *            A bitfield to specify the buttons to be shown (combine with
     *            OR). Following bits can be used:
     * <ul>
     * <li>1 - cancel
     * <li>2 - back
     * <li>4 - next
     * <li>8 - finish
     * <li>0x10 - help
     * </ul>
     */
    public void showButtons(int pattern) {
        // Each bit is tested separately, so buttons whose bit is not set are hidden. A pattern of
        // 0 hides all five.
        if ((pattern & 4) != 0)
            nextButton.setVisible(true);
        else
            nextButton.setVisible(false);
        if ((pattern & 2) != 0)
            backButton.setVisible(true);
        else
            backButton.setVisible(false);
        if ((pattern & 8) != 0)
            finishButton.setVisible(true);
        else
            finishButton.setVisible(false);
        if ((pattern & 1) != 0)
            cancelButton.setVisible(true);
        else
            cancelButton.setVisible(false);
        if ((pattern & 0x10) != 0)
            helpButton.setVisible(true);
        else
            helpButton.setVisible(false);
    }

    /**
     * This method lets the control buttons become enabled depending on a given
     * bitfield
     * 
     * @param pattern
     *            A bitfield to specify the buttons to be enabled (combine with
     *            OR). Following bits can be used:
     * <ul>
     * <li>1 - cancel
     * <li>2 - back
     * <li>4 - next
     * <li>8 - finish
     * <li>0x10 - help
     * </ul>
     */
    public void enableButtons(int pattern) {
        // drop the previous help registration of the help button
        if (wizard.getTwgTaskFrame().getHelpContext() != null) {
            wizard.getTwgTaskFrame().getHelpContext().removeHelp(helpButton);
        }
        // Buttons whose bit is not set are disabled. A pattern of 0 disables all five.
        if ((pattern & 4) != 0)
            nextButton.setEnabled(true);
        else
            nextButton.setEnabled(false);
        if ((pattern & 2) != 0)
            backButton.setEnabled(true);
        else
            backButton.setEnabled(false);
        if ((pattern & 8) != 0)
            finishButton.setEnabled(true);
        else
            finishButton.setEnabled(false);
        if ((pattern & 1) != 0)
            cancelButton.setEnabled(true);
        else
            cancelButton.setEnabled(false);
        if ((pattern & 0x10) != 0)
            helpButton.setEnabled(true);
        else
            helpButton.setEnabled(false);
        if (wizard.getTwgTaskFrame().getHelpContext() != null && wizard.getCurrentController() != null
                        && wizard.getCurrentController().getHelpID() != null) {
            // register the help of the current step
            wizard.getTwgTaskFrame().getHelpContext()
                            .addHelp(helpButton, wizard.getCurrentController().getHelpID());
        }
    }

    /**
     * Construct the TOC list panel.
     * 
     * @return The acual TOC list panel.
     */
    private JPanel buildTOCListPanel() {
        JPanel panel = new JPanel() {

            {
                setLayout(new GridBagLayout());
                setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
            }

            // updateUI runs again on every look-and-feel change and resets the colors, so the
            // console colors are set after the superclass call.
            public void updateUI() {
                super.updateUI();
                setBackground(TWGConsoleColor.getTextHighlightColor());
                setForeground(TWGConsoleColor.getTextHighlightTextColor());
            }
        };
        return panel;
    }

    /**
     * Construct the step description area.
     * 
     * @return The description area (multiline).
     */
    private TWGTextAreaLabel buildDescriptionArea() {
        return new TWGTextAreaLabel("<descr>") {

            {
                setOpaque(false);
                setBorder(BorderFactory.createEmptyBorder(10, 15, 0, 15));
            }

            // Opacity is set again here because the superclass update can reset it.
            public void updateUI() {
                super.updateUI();
                setOpaque(false);
            }
        };
    }

    /**
     * Build the control button panel
     * 
     * @return The acual button panel.
     */
    private JPanel buildButtonPanel() {
        helpButton.setMnemonic(VSDConsoleResource.getMnemonic("Menu.Common.VSDHelp.Mnemonic"));
        nextButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // A click leads to a wizard call only while the button is enabled.
                if (((JButton) evt.getSource()).isEnabled())
                    wizard.next();
            }
        });
        backButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                if (((JButton) evt.getSource()).isEnabled())
                    wizard.back();
            }
        });
        finishButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                if (((JButton) evt.getSource()).isEnabled())
                    wizard.finish();
            }
        });
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                if (((JButton) evt.getSource()).isEnabled())
                    wizard.cancel();
            }
        });
        JPanel panel = new JPanel() {

            {
                setLayout(new GridBagLayout());
                setBorder(BorderFactory.createEmptyBorder(10, 15, 15, 15));
            }

            public void updateUI() {
                super.updateUI();
                setBackground(TWGConsoleColor.getMenuColor());
            }
        };
        GridBagConstraints entry = new GridBagConstraints();
        entry.gridy = 0;
        entry.anchor = GridBagConstraints.NORTHWEST;
        entry.fill = GridBagConstraints.HORIZONTAL;
        entry.weightx = 0.0;
        panel.add(helpButton, entry);
        // The weighted empty filler takes the spare width, keeping Help at the left and the other
        // buttons at the right.
        entry.weightx = 1.0;
        JPanel fake = new JPanel();
        fake.setOpaque(false);
        panel.add(fake, entry);
        entry.weightx = 0.0;
        panel.add(backButton, entry);
        panel.add(nextButton, entry);
        panel.add(finishButton, entry);
        // Only Cancel gets a left inset, which separates it by 5 pixels from Finish.
        entry.insets = new Insets(0, 5, 0, 0);
        panel.add(cancelButton, entry);
        return panel;
    }

    /**
     * Build the Wizard Frame extension.
     *  
     */
    private void build() {
        descriptionArea = buildDescriptionArea();
        VSDBorderlessScrollPane descriptionScrollPane = new VSDBorderlessScrollPane(descriptionArea) {

            // Caps the description at half the content panel's height and keeps it at least 20
            // pixels high. Example: content 300 high with a 200-pixel description gives 150.
            // Before the first layout the content height is 0, so the result is 20.
            public Dimension getPreferredSize() {
                Dimension mySize = new Dimension(super.getPreferredSize());
                Dimension contentSize = WizardFrame.this.contentPanel.getSize();
                if (mySize.height > contentSize.height / 2)
                    mySize.height = contentSize.height / 2;
                if (mySize.height < 20)
                    mySize.height = 20;
                return mySize;
            }
        };
        descriptionScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        buttonPanel = buildButtonPanel();
        // contentPanel must use CardLayout, because initContentPanel and setCurrentStepController
        // rely on it.
        contentPanel.setLayout(new CardLayout());
        mainPanel = new JPanel(new BorderLayout());
        JPanel headingPanel = new JPanel(new BorderLayout());
        headingPanel.add(headingLabel, BorderLayout.NORTH);
        headingPanel.add(descriptionScrollPane, BorderLayout.CENTER);
        mainPanel.add(headingPanel, BorderLayout.NORTH);
        mainPanel.add(contentPanel, BorderLayout.CENTER);
        mainPanel.addComponentListener(new ComponentAdapter() {

            // The description's preferred size depends on the content panel's size, so children
            // are invalidated on resize to make the next layout recompute it.
            public void componentResized(ComponentEvent e) {
                for (int i = 0; i < WizardFrame.this.mainPanel.getComponentCount(); i++) {
                    // invalidate every component to (re-)layout panel
                    WizardFrame.this.mainPanel.getComponent(i).invalidate();
                }
            }
        });
        tocListPanel = buildTOCListPanel();
        JScrollPane tocPanel = new JScrollPane();
        tocPanel.setBorder(BorderFactory.createEmptyBorder());
        tocPanel.setViewportView(tocListPanel);
        JPanel rootPanel = new JPanel();
        rootPanel.setLayout(new BorderLayout());
        rootPanel.add(mainPanel, BorderLayout.CENTER);
        rootPanel.add(tocPanel, BorderLayout.WEST);
        rootPanel.add(buttonPanel, BorderLayout.SOUTH);
        getContentPane().add(rootPanel, BorderLayout.CENTER);
    }

    /**
     * Update the TOC tracking panel.
     *  
     */
    private void updateTOCPanel() {
        // Until a current step exists, the TOC is left as it is.
        if (wizard.getCurrentController() == null) {
            // avoid update if wizard is not completely set up
            return;
        }
        int lvl = wizard.getCurrentController().getLevel();
        int selected = -1;
        for (int i = 0; i < wizard.getStepCount(); i++) {
            AbstractStepController sc = wizard.getController(i);
            // Panel IDs act as both card names and lookup keys here; the first step whose ID
            // equals the current one is taken as selected. If none matches, selected stays -1,
            // completed becomes -2, and every step is shown as open.
            if (sc.getPanelID().compareTo(wizard.getCurrentController().getPanelID()) == 0) {
                selected = i;
                break;
            }
        }
        // Walks back from the step before the current one, skipping sublevel steps, to the nearest
        // top-level step (level 0). Steps up to that index count as completed. Example with levels
        // [0,0,1,1,0] and current index 3: the walk skips 2, stops at 1, then drops to 0 because
        // the current step is a sublevel step. Step 0 is completed, and step 1, its enclosing
        // step, stays open.
        int completed = selected - 1;
        while (completed >= 0) {
            AbstractStepController sc = wizard.getController(completed);
            if (sc.getLevel() != 0) {
                completed--;
                continue;
            } else {
                if (lvl > 0) {
                    // on a sublevel the enclosing top-level step is not
                    // completed yet
                    completed--;
                }
                break;
            }
        }
        for (int i = 0; i < wizard.getStepCount(); i++) {
            AbstractStepController sc = wizard.getController(i);
            AbstractTOCLabel tl = wizard.getTOCLabel(i);
            // hide steps deeper than the current level
            if (sc.getLevel() > lvl)
                tl.setVisible(false);
            else
                tl.setVisible(true);
            // 1 = current, 2 = completed, 0 = open
            if (i == selected)
                tl.setStatus(1);
            else if (i <= completed)
                tl.setStatus(2);
            else
                tl.setStatus(0);
        }
    }

}

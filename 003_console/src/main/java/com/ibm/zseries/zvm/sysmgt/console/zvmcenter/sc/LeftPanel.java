/*
 * Builds the left side of the console as a vertical split pane: the top half scrolls a container
 * that holds a TierFrame built with tier -1 and null arguments, and the bottom half shows
 * provisioning resources, namely a virtual server template combo box, a disk pool combo box,
 * operating system templates and a refresh button. Each half is rebuilt on request through
 * templatesFrameRepaint or freeSetTierFrameRepaint, which replace the old components. The combo
 * box choices are read from SCDataModel. The user's choices are kept in static fields, so they
 * survive rebuilds and are shared by every LeftPanel; the two getters hand them to callers.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc;

import com.ibm.sysmgt.logview.loadIcon;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMDiskPoolInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDHeadingLabel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class LeftPanel extends JSplitPane {
	/**
	 * Static, so the last chosen template outlives each rebuild of the bottom panel and is seen by
	 * every LeftPanel; null means no template is chosen or none are listed.
	 */
	private static NameDescriptionAndInstanceNameSet chosenContainerTemplate = null;
	/**
	 * Null stands both for the default entry and for an empty pool list, so callers of
	 * getSelectedDiskPool cannot tell these apart.
	 */
	private static ZVMDiskPoolInformation chosenDiskPool = null;
	/**
	 * Same order as containerTemplateChoices, so a combo box index maps straight to an element
	 * here.
	 */
	private NameDescriptionAndInstanceNameSet containerTemplates[];
	/**
	 * Shifted by one against diskChoices, whose entry 0 is DISK_DEFAULT.
	 */
	private ZVMDiskPoolInformation diskPoolElements[];
	private static final String ICON_PATH = "com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/";
	/**
	 * Resolved through the system class loader when the class loads; the two template ImageIcon
	 * constants are built from these URLs.
	 */
	public static java.net.URL iconURL_S = ClassLoader.getSystemResource(ICON_PATH + "OperatingSystemTemplate_16.gif");
	public static java.net.URL iconURL = 	ClassLoader.getSystemResource(ICON_PATH+"OperatingSystemTemplate_32.gif");
	public static final ImageIcon SYSTEM_TEMPLATE_S_ICON = new ImageIcon(iconURL_S);
	public static final ImageIcon SYSTEM_TEMPLATE_ICON = new ImageIcon(iconURL);
	/**
	 * Per the file names, the _S icons are the 16-pixel images and the others the 32-pixel ones.
	 */
	public static final ImageIcon PENG_S_ON = new loadIcon("/com/ibm/zseries/zvm/sysmgt/console/zvmcenter/sc/images/guest_16on.gif").getImage();
	public static final ImageIcon PENG_ON = new loadIcon("/com/ibm/zseries/zvm/sysmgt/console/zvmcenter/sc/images/guest_32on.gif").getImage();
	public static final ImageIcon PENG_S_ON_ERR = new loadIcon("/com/ibm/zseries/zvm/sysmgt/console/zvmcenter/sc/images/guest_16one.gif").getImage();
	public static final ImageIcon PENG_ON_ERR = new loadIcon("/com/ibm/zseries/zvm/sysmgt/console/zvmcenter/sc/images/guest_32one.gif").getImage();
	public static final ImageIcon PENG_S_EGG_ICON = new loadIcon("/com/ibm/zseries/zvm/sysmgt/console/zvmcenter/sc/images/guest_16ind.gif").getImage();
	public static final ImageIcon PENG_EGG_ICON = new loadIcon("/com/ibm/zseries/zvm/sysmgt/console/zvmcenter/sc/images/guest_32ind.gif").getImage();
	public static final ImageIcon PENG_S_OFF = new loadIcon("/com/ibm/zseries/zvm/sysmgt/console/zvmcenter/sc/images/guest_16of.gif").getImage();
	public static final ImageIcon PENG_OFF = new loadIcon("/com/ibm/zseries/zvm/sysmgt/console/zvmcenter/sc/images/guest_32of.gif").getImage();
	public static final ImageIcon PENG_S_OFF_ERR = new loadIcon("/com/ibm/zseries/zvm/sysmgt/console/zvmcenter/sc/images/guest_16ofe.gif").getImage();
	public static final ImageIcon PENG_OFF_ERR = new loadIcon("/com/ibm/zseries/zvm/sysmgt/console/zvmcenter/sc/images/guest_32ofe.gif").getImage();
	public static final ImageIcon SERVER_COMPLEX_ICON = new loadIcon("/com/ibm/zseries/zvm/sysmgt/console/zvmcenter/sc/images/server_complexES_task_32.gif").getImage();
	/**
	 * Localized label for the first disk choice; setSelectedItem finds it in the combo box by
	 * equality with this same text.
	 */
	private static String DISK_DEFAULT = SCResource.getString("LeftPanel.<Default>", "<Default>");
	/**
	 * Captured before the children are set and written back afterwards in createComponents.
	 */
	private int dividerLocation;
	private JPanel templatesPanel = null;
	private JPanel systemTemplatesPanel = null;
	SCDataModel dataModel;
	/**
	 * Stays in the top scroll pane for the panel's lifetime; only its content is swapped by
	 * createFreeSetIcons.
	 */
	private JPanel freeSetPanelContainer = new JPanel();
	/**
	 * Null until freeSetTierFrameRepaint first runs.
	 */
	private TierFrame freeSetPanel = null;
	/**
	 * Display names fed to the combo boxes, rebuilt by buildContainerTemplateChoices and
	 * buildDiskPoolChoices on every templates rebuild.
	 */
	private Vector containerTemplateChoices, diskChoices;

	/**
	 * Builds the split pane at once, but the top half stays empty until freeSetTierFrameRepaint is
	 * called; the resize listener only logs the new size.
	 */
	public LeftPanel(SCDataModel dataModel) {
		super(JSplitPane.VERTICAL_SPLIT);
		this.dataModel = dataModel;
		createComponents();
		final LeftPanel me = this;

		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				if (e.getID() == ComponentEvent.COMPONENT_RESIZED) {
					Dimension size = me.getSize();
					PrintLog.debug("LeftPanel.componentResized new size is "
							+ size);
				}
			}
		});
	}

	public TierFrame getFreeSetPanel() {
		return freeSetPanel;
	}

	/**
	 * Delegates drop-target highlighting to the TierFrame, so freeSetTierFrameRepaint must have
	 * run first; before that freeSetPanel is null.
	 */
	public void highlightTiers(Point cursorLocation, boolean highlight) {
		freeSetPanel.highlightDropTarget(cursorLocation, highlight);
	}

	private void createComponents() {

		// Read before any child is set and restored after, so swapping in the components does not
		// move the divider.
		dividerLocation = getDividerLocation();
		PrintLog.debug("LeftPanel.createComponents dividerLocation = "
				+ dividerLocation);

		setTopComponent(new JScrollPane(freeSetPanelContainer));
		// 0.5 shares extra or lost height evenly between the two halves when the pane is resized.
		setResizeWeight(0.5);

		// Before layout the container has width 0, so the templates panel may first be built with
		// width 0; widthAdjusted passes later widths on.
		int width = freeSetPanelContainer.getWidth();
		JPanel templatesPanel = createTemplatesPanels(width);
		setBottomComponent(templatesPanel);

		PrintLog.debug("LeftPanel.createComponents about to set dividerLocation to "
				+ dividerLocation);
		setDividerLocation(dividerLocation);

	}

	/**
	 * Synchronized so two rebuilds cannot interleave their removeAll and add calls on the
	 * container. If the TierFrame constructor throws, the error is logged, the container stays
	 * empty and freeSetPanel still points to the previous frame.
	 */
	private synchronized void createFreeSetIcons() {
		try {
			PrintLog.printStackTrace("LeftPanel.createFreeSetIcons on thread "
					+ Thread.currentThread().getName());
			freeSetPanelContainer.removeAll();

			freeSetPanel = new TierFrame(null, -1, null, dataModel, null, null);
			PrintLog.debug("LeftPanel.createFreeSetIcons freeSetPanel created: "
					+ freeSetPanel);

			freeSetPanelContainer
					.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints gbc = new java.awt.GridBagConstraints();
			// A single cell with weights 1 and fill BOTH, so the TierFrame takes all the space the
			// scroll pane gives the container.
			gbc.gridx = 0;
			gbc.weightx = 1;
			gbc.gridy = 1;
			gbc.weighty = 1;
			gbc.anchor = java.awt.GridBagConstraints.NORTH;
			gbc.fill = java.awt.GridBagConstraints.BOTH;
			freeSetPanelContainer.add(freeSetPanel, gbc);
		} catch (NFObjectAPIException e) {
			PrintLog.error(e);
		}
	}

	/**
	 * Forwards a new width to both child views, skipping each one that has not been built yet; the
	 * cast is needed because the field is typed as JPanel.
	 */
	public void widthAdjusted(Object newWidth) {
		PrintLog.debug("LeftPanel.widthAdjusted invoked with " + newWidth);
		if (systemTemplatesPanel != null)
			((SystemTemplatePanel) systemTemplatesPanel)
					.widthAdjusted(newWidth);
		if (freeSetPanel != null)
			freeSetPanel.widthAdjusted(newWidth);
	}

	/**
	 * Rebuilds the whole bottom half and returns it for the caller to install with
	 * setBottomComponent. Rows stack in one column through gridy RELATIVE: heading, combo box
	 * block, operating system label, template list and refresh button. The shared gbc is changed
	 * between adds, so each row inherits whatever the rows above left set unless it is reset.
	 */
	private JPanel createTemplatesPanels(int panelWidth) {
		PrintLog.debug("LeftPanel.createTemplatesPanels panelWidth="
				+ panelWidth);
		// Takes the old panel out of the split pane before the field is overwritten with the new
		// one.
		if (templatesPanel != null)
			remove(templatesPanel);

		templatesPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		JLabel header = new VSDHeadingLabel(
			SCResource.getString("LeftPanel.cloning_templates",
				"Provisioning Resources"));
		header.setToolTipText(SCResource.getString(
				"LeftPanel.Resources_needed_for",
				"Resources needed for cloning guests into server complexes"));
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridx = 0;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		templatesPanel.add(header, gbc);

		JPanel comboboxesPanel = new JPanel(new GridBagLayout());
		// Column 0 with gridy RELATIVE, so each label and combo box stack one below the other in
		// this inner panel.
		GridBagConstraints comboboxConstraint = new GridBagConstraints(
			0,
			java.awt.GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
			new Insets(0, 0, 0, 0), 0, 0);

		// label
		JLabel vstLabel = new JLabel(
				SCResource.getString("LeftPanel.effective_container_template",
						"Virtual Server Template")
						+ " ");
		comboboxesPanel.add(vstLabel, comboboxConstraint);

		// Must run before the combo box is created, since containerTemplateChoices and
		// containerTemplates are both read below.
		buildContainerTemplateChoices();
		// combobox
		JComboBox combobTemplates = new JComboBox(containerTemplateChoices);
		GUIUtils.accessibilityAssociation(vstLabel, combobTemplates, vstLabel.getText());

		combobTemplates.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (e.getSource().equals(combobTemplates)) {
					PrintLog.debug("LeftPanel.createTemplatesPanels selectedIndex is "
							+ combobTemplates.getSelectedIndex());

					// Maps the index straight into containerTemplates; -1, meaning nothing
					// selected, clears the choice.
					int index = combobTemplates.getSelectedIndex();
					if (index < 0)
						chosenContainerTemplate = null;
					else
						chosenContainerTemplate = containerTemplates[index];

					PrintLog.debug("LeftPanel.createTemplatesPanels chosenContainerTemplate set to "
							+ chosenContainerTemplate);

				} else {
					PrintLog.debug("LeftPanel.createTemplatesPanels spurious ActionEvent! "
							+ e.getSource());
				}
			}
		});

		if (containerTemplates.length > 0) {
			// With no earlier choice, or one no longer listed, the first template becomes the default.
			if (chosenContainerTemplate == null
					|| !containerTemplateChoices.contains(chosenContainerTemplate.getName())) {
				PrintLog.debug("LeftPanel.createTemplatesPanels chosenContainerTemplate initialized to "
						+ containerTemplates[0]);
				chosenContainerTemplate = containerTemplates[0];
			}
			// Selection is by name and fires the listener added above, which sets
			// chosenContainerTemplate again from the matched index.
			combobTemplates.setSelectedItem(chosenContainerTemplate.getName());
		} else {
			// No templates: the combo box is empty and the choice is cleared.
			chosenContainerTemplate = null;
		}

		PrintLog.debug("LeftPanel.createTemplatesPanels() combobTemplates.getSelectedIndex()="
				+ combobTemplates.getSelectedIndex());

		comboboxesPanel.add(combobTemplates, comboboxConstraint);

		// second row- virtual disk pool
		gbc.insets = new Insets(10, 0, 0, 0);
		gbc.anchor = GridBagConstraints.CENTER;

		JLabel diskLabel = new JLabel(
			SCResource.getString("LeftPanel.virtual_disk", "Disk Pool") + " ");
			// Top inset for the disk label only; it is reset right after so the combo box sits
			// directly under its label.
			comboboxConstraint.insets = new Insets(10, 0, 0, 0);
			comboboxesPanel.add(diskLabel, comboboxConstraint);
			comboboxConstraint.insets = new Insets(0, 0, 0, 0);
			// Fills diskChoices and diskPoolElements, both read by the combo box and its listener.
			buildDiskPoolChoices();
			JComboBox combobDisks = new JComboBox(diskChoices);

			GUIUtils.accessibilityAssociation(diskLabel, combobDisks, diskLabel.getText());

			combobDisks.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource().equals(combobDisks)) {
				PrintLog.debug("LeftPanel.createTemplatesPanels selectedIndex is "
						+ combobDisks.getSelectedIndex());

				int index = combobDisks.getSelectedIndex();
				// entry 0 is the default choice, the disk pools follow it
				if (index < 0)
					chosenDiskPool = null;
				else if (index == 0) {
					chosenDiskPool = null;
				} else {
					// Index 2, for example, picks diskPoolElements[1], the second pool.
					chosenDiskPool = diskPoolElements[index - 1];
				}

				PrintLog.debug("LeftPanel.createTemplatesPanels chosenDiskPool set to "
						+ chosenDiskPool);

			} else {
				PrintLog.debug("LeftPanel.createTemplatesPanels spurious ActionEvent! "
						+ e.getSource());
			}
		}
		});
			// An earlier pool is kept only if its short name is still among the choices; otherwise
			// the default entry is selected and the listener above then sets chosenDiskPool to
			// null. With no pools, the combo box starts on DISK_DEFAULT, its only entry.
			if (diskPoolElements.length > 0) {
		if (chosenDiskPool == null
				|| !diskChoices.contains(SCUtils.getShortZvmName(chosenDiskPool.getElementName()))) {
			PrintLog.debug("LeftPanel.createTemplatesPanels chosenDiskPool initialized to "
					+ diskPoolElements[0]);
			combobDisks.setSelectedItem(DISK_DEFAULT);
		} else {
			combobDisks.setSelectedItem(SCUtils.getShortZvmName(chosenDiskPool.getElementName()));
		}
			} else {
		chosenDiskPool = null;
			}

			PrintLog.debug("LeftPanel.createTemplatesPanels combobDisks.getSelectedIndex()="
				+ combobDisks.getSelectedIndex());
			comboboxesPanel.add(combobDisks, comboboxConstraint);

			gbc.insets = new Insets(10, 15, 0, 0);
			gbc.fill = GridBagConstraints.NONE;
			gbc.anchor = GridBagConstraints.NORTHWEST;
		// The combo box block is indented 15 pixels and keeps its preferred size, since fill is
		// NONE.
		templatesPanel.add(comboboxesPanel, gbc);

		JLabel osLabel = new JLabel(
				SCResource.getString("LeftPanel.system_templates",
						"Operating System Templates")
						+ " ") {
			// Reapplies the console background after every look-and-feel change, which would
			// otherwise reset it.
			public void updateUI() {
				super.updateUI();
				setBackground(GUIUtils.getBackGroundColor());
			}
		};

		gbc.insets = new Insets(10, 0, 0, 0);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		templatesPanel.add(osLabel, gbc);
		// Built with panelWidth, which may be 0 on the first build.
		systemTemplatesPanel = new SystemTemplatePanel(dataModel, this, false, panelWidth);
		GUIUtils.accessibilityAssociation(osLabel, systemTemplatesPanel, osLabel.getText());

		// Only this row gets weighty 1, so the template list takes all spare height.
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weighty = 1.0;
		gbc.weightx = 1.0;
		gbc.insets = new Insets(0, 0, 0, 0);
		templatesPanel.add(systemTemplatesPanel, gbc);
		templatesPanel.add(
			new JScrollPane(systemTemplatesPanel,
			JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), gbc);

		// Refresh button
		gbc.fill = GridBagConstraints.NONE;
		// weighty goes back to 0 so the button keeps its preferred height and the list above keeps
		// the extra space.
		gbc.gridwidth = 2;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = new Insets(10, 10, 10, 10);

		JButton refreshButton = new JButton(new AbstractAction(SCResource.getString("LeftPanel.Update","Refresh")) {
			public void actionPerformed(ActionEvent e) {
				// Only asks the model to reload templates; the panel itself is not rebuilt here.
				dataModel.updateTemplates();
				}
			});
		GUIUtils.accessibilityAssociation(null, refreshButton, SCResource.getString("LeftPanel.UpdateDesc","Click to refresh the provisioning resources"));
		templatesPanel.add(refreshButton, gbc);

		return (templatesPanel);

	}

	/**
	 * Loads the templates from the model and lists their names in the same order. On SCException
	 * the error is logged and containerTemplates keeps its previous value.
	 */
	private void buildContainerTemplateChoices() {
		try {
			containerTemplates = dataModel.getTemplatesDM(false, false);
		} catch (SCException ex) {
			PrintLog.error(ex);
		}

		containerTemplateChoices = new Vector();
		PrintLog.debug("LeftPanel.buildContainerTemplateChoices containerTemplates.length is "
				+ containerTemplates.length);

		for (int index = 0; index < containerTemplates.length; index++) {
			containerTemplateChoices.addElement(containerTemplates[index]
					.getName());
		}
	}

	/**
	 * Puts DISK_DEFAULT first, then the short name of each pool from SCUtils.getShortZvmName in
	 * model order, so choice i+1 is pool i. On SCException the error is logged and
	 * diskPoolElements keeps its previous value.
	 */
	private void buildDiskPoolChoices() {
		try {
			diskPoolElements = dataModel.getDiskPoolDM(false);
		} catch (SCException ex) {
			PrintLog.error(ex);
		}

		diskChoices = new Vector();
		diskChoices.addElement(DISK_DEFAULT);
		PrintLog.debug("LeftPanel.buildDiskPoolChoices diskPoolElements.length is "
				+ diskPoolElements.length);

		for (int index = 0; index < diskPoolElements.length; index++) {
			String nextName = diskPoolElements[index].getElementName();
			nextName = SCUtils.getShortZvmName(nextName);
			diskChoices.addElement(nextName);
		}
	}

	/**
	 * Returns the static choice, which is null when no template is listed.
	 */
	public NameDescriptionAndInstanceNameSet getSelectedContainerTemplate() {
		PrintLog
				.debug("LeftPanel.getSelectedContainerTemplate() chosenContainerTemplate="
						+ chosenContainerTemplate);
		return chosenContainerTemplate;
	}

	public ZVMDiskPoolInformation getSelectedDiskPool() {
		PrintLog.debug("LeftPanel.getSelectedDiskPool() chosenDiskPool="
				+ chosenDiskPool);
		return chosenDiskPool;
	}

	/**
	 * Rebuilds the bottom half using the current width of the top container; any exception is
	 * logged instead of passed on.
	 */
	void templatesFrameRepaint() {
		try {
			PrintLog.debug("LeftPanel.templatesFrameRepaint");
			setBottomComponent(createTemplatesPanels(freeSetPanelContainer
					.getWidth()));
		} catch (Exception e) {
			PrintLog.error(e);
		}
	}

	/**
	 * Rebuilds the TierFrame in the top half; errors are logged and the completion message is
	 * logged either way.
	 */
	void freeSetTierFrameRepaint() {
		try {
			createFreeSetIcons();
		} catch (Exception e) {
			PrintLog.error(e);
		}
		PrintLog.debug(" LeftPanel.freeSetTierFrameRepaint() completed! ");
	}
}

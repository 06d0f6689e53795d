package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This panel has been defined to have a summary over the source and he target
 * images of the newly created OS template.
 */
public class VSDSubPanelOperatingSystemTemplateSummary extends JPanel implements VSDPanelConstants {
	/**
	 * install image from which this image has been created (may be null)
	 */
	private NameDescriptionAndInstanceNameSet sourceInstallImage;

	/**
	 * install images created by this install image (may be null)
	 */
	private ArrayList childInstallImages;

	/**
	 * Sub panel for displaying the child image data.
	 */
	private VSDSubPanelCommonNameDescriptionAndInstanceNameSetTable childInstallImagePanel;

	/**
	 * Sub panel for displaying the source image data.
	 */
	private VSDSubPanelCommonNameDescriptionAndInstanceNameSetTable sourceInstallImagePanel;

	/**
	 * Constructs a panel containing the information about an install image.
	 * 
	 * @param createdFromInstallImage
	 *            install image from which this image has been created (if any,
	 *            may be null)
	 * @param listOfCreatedInstallImages
	 *            install images created by this install image (must not be null
	 *            but may be empty)
	 */
	public VSDSubPanelOperatingSystemTemplateSummary(NameDescriptionAndInstanceNameSet createdFromInstallImage,
                                                     ArrayList listOfCreatedInstallImages) {
		// The source image is optional and may be null.
		sourceInstallImage = createdFromInstallImage;
		// The caller's list is kept as given and later handed to the child table without being
		// copied here.
		childInstallImages = listOfCreatedInstallImages;

        // Create the layout of this panel.
		GridBagConstraints column0 = new GridBagConstraints();
		// One constraints object is reused for every row. GridBagLayout.setConstraints stores a
		// copy, so changing it afterwards leaves components already placed unaffected.
		column0.gridx = 0;
		column0.fill = GridBagConstraints.HORIZONTAL;
		column0.weightx = 1.0;
		column0.anchor = GridBagConstraints.NORTHEAST;

        // Placing GUI elements inside this panel.
		int[] colWith = { 0 };
		// Content sits on rows 0, 2, 4 and 6. Empty rows 1 and 5 collapse to zero height, and row
		// 3 gives a 30-pixel gap between the source table and the created-templates label.
		int[] rowHight = { 0, 0, 0, 30, 0, 0 };

		GridBagLayout gridbag = new GridBagLayout();
		gridbag.columnWidths = colWith;
		gridbag.rowHeights = rowHight;
		setLayout(gridbag);
		setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));

        /*
         * Description for the source install image.
         */
		int row = 0;
        JLabel sourceInstallImageLabel = new JLabel(VSDConsoleResource.getString("Label.OperatingSystem.OSTemplateSource",
                "Created from Operating System Template"));
        sourceInstallImageLabel.setToolTipText(VSDConsoleResource.getString("Label.OperatingSystem.OSTemplateSource.ToolTip",
                "Template from which this OS has been cloned"));
		column0.gridy = row;
		gridbag.setConstraints(sourceInstallImageLabel, column0);
		add(sourceInstallImageLabel);

        /*
         * Table containing the template from where the OS has been deployed.
         */
		row += 2;
		// The table takes a list, so the single source is wrapped in a one-element list. The list
		// holds exactly one entry even when the source is null.
		ArrayList sourceInstallImages = new ArrayList(1);
		sourceInstallImages.add(sourceInstallImage);
		sourceInstallImagePanel = new VSDSubPanelCommonNameDescriptionAndInstanceNameSetTable(sourceInstallImages,
                VSDConsoleResource.getString("Label.OperatingSystemTemplate",
                        "Operating System Template"),
                VSDConsoleResource.getString("Label.OperatingSystem.OSTemplateSource.ToolTip",
                        "Template from which this OS has been cloned"));
                sourceInstallImagePanel.setBorder(BorderFactory.createEmptyBorder());
                
		// With weighty still 0, this table stretches only horizontally.
		column0.gridy = row;
		gridbag.setConstraints(sourceInstallImagePanel, column0);
		add(sourceInstallImagePanel);
		// The label is linked to the table so assistive technology announces it with the table.
		sourceInstallImageLabel.setLabelFor(sourceInstallImagePanel);

        /*
         * Description for the created image data.
         */
		row += 2;
        JLabel childInstallImageLabel = new JLabel(VSDConsoleResource.getString("Label.OperatingSystem.OSTemplateTargets",
                "Created Operating System Templates"));
        childInstallImageLabel.setToolTipText(VSDConsoleResource.getString("Label.OperatingSystem.OSTemplateTargets.ToolTip",
                "Templates that have been created from this OS"));
		column0.gridy = row;
		gridbag.setConstraints(childInstallImageLabel, column0);
		add(childInstallImageLabel);

        /*
         * Table containing all created templates (if any).
         */
		row += 2;
		childInstallImagePanel = new VSDSubPanelCommonNameDescriptionAndInstanceNameSetTable(childInstallImages,
                VSDConsoleResource.getString("Label.OperatingSystemTemplate",
                        "Operating System Template"),
                VSDConsoleResource.getString("Label.OperatingSystem.OSTemplateTargets.ToolTip",
                        "Templates that have been created from this OS"));
                childInstallImagePanel.setBorder(BorderFactory.createEmptyBorder());

		column0.gridy = row;
		// Only the last table gets vertical weight and fill BOTH, so all spare height goes to the
		// child list. This must come after the earlier components are placed, because it modifies
		// the shared constraints.
		column0.weighty = 1.0;
		column0.fill = GridBagConstraints.BOTH;
		gridbag.setConstraints(childInstallImagePanel, column0);
		add(childInstallImagePanel);
		childInstallImageLabel.setLabelFor(childInstallImagePanel);
	}
}

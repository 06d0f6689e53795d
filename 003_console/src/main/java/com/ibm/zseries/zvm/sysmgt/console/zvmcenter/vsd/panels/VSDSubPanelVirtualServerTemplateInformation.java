package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerTemplateInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDTextField;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This panel has been defined to view and edit the name and the description of
 * the virtual server template.
 */
public class VSDSubPanelVirtualServerTemplateInformation extends VSDEditableComponentPanel implements VSDPanelConstants {
	/**
	 * The virtual server template for which the information has to be displayed
	 */
	private ContainerTemplateInformation virtualServerTemplateInfo;

	/**
	 * Text field for editing the name of a virtual server.
	 */
	private VSDTextField elementName;

	/**
	 * Label for the name of a virtual server.
	 */
	private VSDIndicatorLabel elementNameLabel;

	/**
	 * Text area for the optional description of a virtual server.
	 */
	private JTextArea description;

	/**
	 * Label for the description of a virtual server.
	 */
	private VSDIndicatorLabel descriptionLabel;

	/**
	 * Create the panel showing the name and description of the virtual server
	 * template, editable where the template allows it.
	 */
	public VSDSubPanelVirtualServerTemplateInformation(ContainerTemplateInformation virtualServerTemplateInformation) {
		virtualServerTemplateInfo = virtualServerTemplateInformation;

        // Create the layout of this panel.
		GridBagConstraints column0 = new GridBagConstraints();
		column0.gridx = 0;
		column0.anchor = GridBagConstraints.NORTHEAST;

		GridBagConstraints column1 = new GridBagConstraints();
		// Column 1 is a 10-pixel gap, so fields start at column 2.
		column1.gridx = 2;
		column1.anchor = GridBagConstraints.NORTHWEST;
		column1.fill = GridBagConstraints.HORIZONTAL;
		column1.weightx = 1.0;

        // Placing GUI elements inside this panel.
		int[] colWith = { 0, 10, 0 };
		// The name is on row 0 and the description on row 2. Row 1 is a 30-pixel vertical gap
		// between them.
		int[] rowHight = { 0, 30 };

		GridBagLayout gridbag = new GridBagLayout();
		gridbag.columnWidths = colWith;
		gridbag.rowHeights = rowHight;
		setLayout(gridbag);
		setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));

        // Name field for the virtual server template.
		int row = 0;
		elementNameLabel = new VSDIndicatorLabel(VSDConsoleResource.getString("Label.Common.Name", "Name"));
        elementNameLabel.setToolTipText(VSDConsoleResource.getString("Label.Common.Name.ToolTip.VSTemplate",
                "Virtual Server Template Name"));
		column0.gridy = row;
		gridbag.setConstraints(elementNameLabel, column0);
		add(elementNameLabel);

        elementName = new VSDTextField(15);
        if (virtualServerTemplateInfo.elementNameIsSupported()) {
			// The text is set before the listener is attached, so loading the initial value does
			// not call the setter or flag a change.
			elementName.setText(virtualServerTemplateInfo.getElementName());
			elementName.setEnabled(virtualServerTemplateInfo.elementNameIsModifiable());
			// Every insert or remove pushes the full text into the template at once. This makes
			// the template, not the widget, the record that hasChanged reads.
			elementName.getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent e) {
					changed();
				}

				public void removeUpdate(DocumentEvent e) {
					changed();
				}

				// For plain-text documents this event reports attribute changes only, never text
				// edits, so it is ignored.
				public void changedUpdate(DocumentEvent e) {
				}

				private void changed() {
					String result = elementName.getText();
					try {
						virtualServerTemplateInfo.setElementName(result);
						setCorrect(elementNameLabel);
					} catch (ParameterException e) {
						// A rejected value stays in the field and only the label is flagged. It
						// turns correct again on the next accepted edit.
						setError(elementNameLabel, elementName);
					}
				}
			});
		} else {
			// Unsupported fields show a localized placeholder, stay disabled and get no listener,
			// so the template is never written from here.
			elementName.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
			elementName.setEnabled(false);
		}
		column1.gridy = row;
		gridbag.setConstraints(elementName, column1);
		add(elementName);
		elementNameLabel.setLabelFor(elementName);

        // Description field of the virtual server template.
		row += 2;
		descriptionLabel = new VSDIndicatorLabel(VSDConsoleResource.getString("Label.Common.Description", "Description"));
        descriptionLabel.setToolTipText(VSDConsoleResource.getString("Label.Common.Description.ToolTip",
                "Description field"));
		column0.gridy = row;
		gridbag.setConstraints(descriptionLabel, column0);
		add(descriptionLabel);

		description = new JTextArea();
		description.setLineWrap(true);
		description.setWrapStyleWord(true);
		description.setRows(5);
		if (virtualServerTemplateInfo.descriptionIsSupported()) {
			// As with the name, the text is set before the listener so that initial loading is not
			// counted as an edit.
			description.setText(virtualServerTemplateInfo.getDescription());
			description.setEnabled(virtualServerTemplateInfo.descriptionIsModifiable());
			description.getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent e) {
					changed();
				}

				public void removeUpdate(DocumentEvent e) {
					changed();
				}

				public void changedUpdate(DocumentEvent e) {
				}

				private void changed() {
					String result = description.getText();
					try {
						virtualServerTemplateInfo.setDescription(result);
						setCorrect(descriptionLabel);
					} catch (ParameterException e) {
						setError(descriptionLabel, description);
					}
				}
			});
		} else {
			description.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
			description.setEnabled(false);
		}
		// Lines wrap at word boundaries, so only vertical scrolling is needed. The vertical bar is
		// always shown to keep the width stable.
		JScrollPane descriptionScrollPane = new JScrollPane(description);
		descriptionScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		column1.gridy = row;
		// Only the description row takes vertical weight, so it absorbs extra height.
		column1.weighty = 1.0;
		column1.fill = GridBagConstraints.BOTH;
		gridbag.setConstraints(descriptionScrollPane, column1);
		add(descriptionScrollPane);
		// The label points at the text area itself, not the scroll pane, so focus goes to the
		// editable component.
		descriptionLabel.setLabelFor(description);
	}

	/**
	 * Check whether something on this screen has changed (and therefore should
	 * be saved).
	 * 
	 * @return true if something has changed, false otherwise
	 */
	public boolean hasChanged() {
		// This reports the template's own modification state, which only the accepted setter calls
		// above can affect.
		return virtualServerTemplateInfo.wasModified();
	}
}

/*
 * Builds the form for an operating system template from an InstallImageInformation object, using
 * the same label, gap and field grid as the other sub panels: name, user ID pattern, install time
 * and a description area. The constructor fills each widget when imageInformation says the value
 * is supported, enabling it only when modifiable. The name, user ID and description get document
 * listeners that push each edit into imageInformation and mark the matching label correct or in
 * error. hasChanged reads the modified state back from the same object.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.InstallImageInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.converter.CalendarConverter;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDTextField;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * <p>
 * A sub panel displaying basic information of an Operating System Template.
 * Simple managed values can be edited in this panel.
 * </p>
 * 
 *  
 */
public class VSDSubPanelOperatingSystemTemplateInformation extends VSDEditableComponentPanel
    implements VSDPanelConstants {

  /**
   * The given InstallImageInformation
   */
  private InstallImageInformation imageInformation;

  // Components
  private JLabel installDateLabel;
  private VSDTextField installDate;
  private JLabel lastModifiedDateLabel;
  private VSDTextField lastModifiedDate;
  private VSDIndicatorLabel elementNameLabel;
  private VSDTextField elementName;
  private VSDIndicatorLabel descriptionLabel;
  private JTextArea description;
  /**
   * The annotation silences the warning that this field hides an inherited field with the same
   * name.
   */
  @SuppressWarnings("hiding")
  private VSDIndicatorLabel userIDLabel;
  private VSDTextField userID;

  /**
   * Creates a new panel.
   * 
   * @param installImageInformation The VSDDataExchange object which managed information should
   *          be displayed in this panel.
   */
  public VSDSubPanelOperatingSystemTemplateInformation(
      InstallImageInformation installImageInformation) {
    // Kept in a field because the anonymous listeners below read and write it after the
    // constructor returns.
    this.imageInformation = installImageInformation;

    // perpare the constraints for multiple use
    GridBagConstraints column0 = new GridBagConstraints();
    column0.gridx = 0;
    column0.anchor = GridBagConstraints.NORTHEAST;

    GridBagConstraints column1 = new GridBagConstraints();
    column1.gridx = 2;
    column1.anchor = GridBagConstraints.NORTHWEST;
    column1.fill = GridBagConstraints.HORIZONTAL;
    column1.weightx = 1.0;

    // prepare the layout
    int[] colWith = { 0, 10, 0 };
    // Content sits on rows 0, 2, 4 and 6; the gaps are 10 pixels after the name and 30 pixels
    // after the user ID and after the install time.
    int[] rowHight = { 0, 10, 0, 30, 0, 30 };

    GridBagLayout gridbag = new GridBagLayout();
    gridbag.columnWidths = colWith;
    gridbag.rowHeights = rowHight;
    this.setLayout(gridbag);
    // Adds a 15-pixel empty margin on every side, which the processor panel does not set.
    this.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));

    int row = 0; // current row for display

    // Operating System Template Name ------------------------------------------
    elementNameLabel = new VSDIndicatorLabel(VSDConsoleResource.getString(
        "Label.OperatingSystemTemplate", "Operating System Template"));
    elementNameLabel.setToolTipText(VSDConsoleResource.getString(
        "Label.OperatingSystemTemplate.ToolTip", "Operating System Template Name"));
    // column0 and column1 are reused for each row; setConstraints keeps a copy, so later changes
    // to gridy or fill do not affect components already added.
    column0.gridy = row;
    gridbag.setConstraints(elementNameLabel, column0);
    this.add(elementNameLabel);

    elementName = new VSDTextField(15);
    if (imageInformation.elementNameIsSupported()) {
      elementName.setText(imageInformation.getElementName());
      elementName.setEnabled(imageInformation.elementNameIsModifiable());
      // Attached after setText, so the initial name is not written back or validated.
      elementName.getDocument().addDocumentListener(new DocumentListener() {

        public void insertUpdate(DocumentEvent e) {
          changed();
        }

        public void removeUpdate(DocumentEvent e) {
          changed();
        }

        public void changedUpdate(DocumentEvent e) {
        }

        // Each insert or removal sends the full field text to setElementName; a ParameterException
        // marks the label with setError, and the next accepted text restores it with setCorrect.
        private void changed() {
          String result = elementName.getText();
          try {
            imageInformation.setElementName(result);
            setCorrect(elementNameLabel);
          } catch (ParameterException e) {
            setError(elementNameLabel, elementName);
          }
        }
      });
    } else {
      // Unsupported values show the localized Not Supported text in a disabled field, and no
      // listener is attached.
      elementName.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
      elementName.setEnabled(false);
    }
    column1.gridy = row;
    gridbag.setConstraints(elementName, column1);
    this.add(elementName);
    elementNameLabel.setLabelFor(elementName);

    row += 2; // add some space between rows
    // User ID Pattern ----------------------------------------------------------
    userIDLabel = new VSDIndicatorLabel(VSDConsoleResource.getString("Label.Common.UserID",
        "User ID"));
    userIDLabel.setToolTipText(VSDConsoleResource.getString(
        "Label.Common.UserID.ToolTip.Pattern", "User ID Pattern"));
    column0.gridy = row;
    gridbag.setConstraints(userIDLabel, column0);
    this.add(userIDLabel);

    userID = new VSDTextField(15);
    // The field shows and edits the user ID pattern through the userIDOnly accessors, with the
    // same listener pattern as the name.
    if (imageInformation.userIDOnlyIsSupported()) {
      userID.setText(imageInformation.getUserIDOnly());
      userID.setEnabled(imageInformation.userIDOnlyIsModifiable());
      userID.getDocument().addDocumentListener(new DocumentListener() {

        public void insertUpdate(DocumentEvent e) {
          changed();
        }

        public void removeUpdate(DocumentEvent e) {
          changed();
        }

        // Plain-text documents fire changedUpdate only for attribute changes, so typing is handled
        // by the other two methods.
        public void changedUpdate(DocumentEvent e) {
        }

        private void changed() {
          String result = userID.getText();
          try {
            imageInformation.setUserIDOnly(result);
            setCorrect(userIDLabel);
          } catch (ParameterException e) {
            setError(userIDLabel, userID);
          }
        }
      });
    } else {
      userID.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
      userID.setEnabled(false);
    }
    column1.gridy = row;
    gridbag.setConstraints(userID, column1);
    this.add(userID);
    userIDLabel.setLabelFor(userID);

    row += 2; // add some space between rows
    // Installation Date of the package ----------------------------------------
    installDateLabel = new JLabel(VSDConsoleResource.getString("Label.Time.InstallTime",
        "Install Time"));
    installDateLabel.setToolTipText(VSDConsoleResource.getString(
        "Label.Time.InstallTime.ToolTip.Template", "Creation Date of the OS Template"));
    column0.gridy = row;
    gridbag.setConstraints(installDateLabel, column0);
    this.add(installDateLabel);

    installDate = new VSDTextField(15);
    if (imageInformation.installDateIsSupported()) {
      // The install date from imageInformation is turned into display text by
      // CalendarConverter.getDateWithTime; no listener is attached, so edits here are not passed
      // back to imageInformation.
      installDate.setText(CalendarConverter.getDateWithTime(imageInformation.getInstallDate()));
      installDate.setEnabled(imageInformation.installDateIsModifiable());
    } else {
      installDate.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
      installDate.setEnabled(false);
    }
    column1.gridy = row;
    gridbag.setConstraints(installDate, column1);
    this.add(installDate);
    installDateLabel.setLabelFor(installDate);

    row += 2; // add some space between rows
    // Description -------------------------------------------------------------
    descriptionLabel = new VSDIndicatorLabel(VSDConsoleResource.getString(
        "Label.Common.Description", "Description"));
    descriptionLabel.setToolTipText(VSDConsoleResource.getString(
        "Label.Common.Description.ToolTip", "Description field"));
    column0.gridy = row;
    gridbag.setConstraints(descriptionLabel, column0);
    this.add(descriptionLabel);

    description = new JTextArea();
    description.setLineWrap(true);// text wraps down when a line is too long
    description.setWrapStyleWord(true);// wrap text at word boundaries
    description.setRows(5);
    if (imageInformation.descriptionIsSupported()) {
      description.setText(imageInformation.getDescription());
      description.setEnabled(imageInformation.descriptionIsModifiable());
      // Same listener pattern as the name, writing the whole text to setDescription on each insert
      // or removal.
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
            imageInformation.setDescription(result);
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

    // The description area sits in a scroll pane whose vertical bar is always shown; the area is
    // five rows high and wraps at word boundaries.
    JScrollPane descriptionScrollPane = new JScrollPane(description);
    descriptionScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    column1.gridy = row;
    column1.gridwidth = GridBagConstraints.REMAINDER;
    // weighty and fill BOTH are set only for this last row, so the description takes all spare
    // height and width.
    column1.weighty = 1.0;
    column1.fill = GridBagConstraints.BOTH;
    gridbag.setConstraints(descriptionScrollPane, column1);
    this.add(descriptionScrollPane);
    // The label is tied to the text area, not to its scroll pane.
    descriptionLabel.setLabelFor(description);
  }

  /*
   * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDEditableComponentPanel#hasChanged()
   */
  public boolean hasChanged() {
    // Delegates to imageInformation, which the three listeners write edits into.
    return imageInformation.wasModified();
  }

}

/*
 * Builds a two-column form for one processor from a ProcessorInformation object: labels on the
 * left, value widgets on the right, and a wrapping description area at the bottom. For each value
 * the constructor asks procInfo whether it is supported and modifiable, then fills, disables or
 * hides the matching widget. Only the description gets a document listener, which writes each edit
 * back into procInfo. hasChanged and toString both answer from procInfo, so the panel holds no
 * edit state of its own.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ProcessorInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDTextField;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * <p>
 * A sub panel displaying basic information of a Processor.
 * The description can be edited in this panel.
 * </p>
 * 
 */
public class VSDSubPanelCommonProcessorInformation extends VSDEditableComponentPanel
    implements VSDPanelConstants {
  
  /**
   * The given ProcessorInformation
   */
  ProcessorInformation procInfo;
  
  // Components
  private JLabel processorNumberLabel;
  private VSDTextField processorNumber;
  private JLabel dedicatedLabel;
  private JCheckBox dedicated;
  private JLabel cryptographicFacilityLabel;
  private JCheckBox cryptographicFacility;
  private JLabel baseProcessorLabel;
  private JCheckBox baseProcessor;
  /**
   * An indicator label rather than a plain JLabel, since setCorrect and setError are given it
   * whenever the description is checked.
   */
  private VSDIndicatorLabel descriptionLabel;
  private JTextArea description;

  /**
   * Creates a new panel.
   * 
   * @param processorInformation the information of the Processor to display
   */
  public VSDSubPanelCommonProcessorInformation(ProcessorInformation processorInformation) {
    // store the processorInformation
    this.procInfo = processorInformation;

    // perpare the constraints for multiple use
    GridBagConstraints column0 = new GridBagConstraints();
    // Labels go in grid column 0, anchored top-right so their text lines up against the spacer
    // column.
    column0.gridx = 0;
    column0.anchor = GridBagConstraints.NORTHEAST;

    // Value widgets go in grid column 2 and stretch horizontally; weightx 1.0 gives them all spare
    // width, so the label column stays at its preferred size.
    GridBagConstraints column1 = new GridBagConstraints();
    column1.gridx = 2;
    column1.anchor = GridBagConstraints.NORTHWEST;
    column1.fill = GridBagConstraints.HORIZONTAL;
    column1.weightx = 1.0;

    // prepare the layout
    int[] colWith = { 0, 10, 0 };
    // Even rows hold content and odd rows are gaps: 10 pixels between the first four rows, then 30
    // pixels at row 7 before the description at row 8, which lies past this array and so gets only
    // its component's own height.
    int[] rowHight = { 0, 10, 0, 10, 0, 10, 0, 30 };

    GridBagLayout gridbag = new GridBagLayout();
    // Column 1 is a 10-pixel empty spacer, which is why fields use gridx 2 rather than 1.
    gridbag.columnWidths = colWith;
    gridbag.rowHeights = rowHight;
    this.setLayout(gridbag);

    // Advanced by 2 after each field so every field lands on an even row: 0, 2, 4, 6, and 8 for
    // the description.
    int row = 0; // current row for display
    // Virtual CPU -------------------------------------------------------------
    processorNumberLabel = new JLabel(
        VSDConsoleResource.getString("Label.Processor.VirtualCPU", "Virtual CPU"));
    processorNumberLabel.setToolTipText(VSDConsoleResource.getString(
        "Label.Processor.VirtualCPU.ToolTip", "Virtual CPU ID"));
    column0.gridy = row;
    // The same column0 object is reused for every label; setConstraints stores a copy, so changing
    // gridy afterwards does not move labels already added.
    gridbag.setConstraints(processorNumberLabel, column0);
    this.add(processorNumberLabel);

    processorNumber = new VSDTextField(15);
    // An unsupported value shows the localized Not Supported text in a disabled field instead of
    // leaving it empty.
    if (procInfo.processorNumberIsSupported()) {
      processorNumber.setText(procInfo.getProcessorNumber());
      processorNumber.setEnabled(procInfo.processorNumberIsModifiable());
    } else {
      processorNumber.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
      processorNumber.setEnabled(false);
    }
    column1.gridy = row;
    gridbag.setConstraints(processorNumber, column1);
    this.add(processorNumber);
    processorNumberLabel.setLabelFor(processorNumber);

    row += 2; // add some space between rows
    // Is CPU Dedicated? -------------------------------------------------------
    dedicatedLabel = new JLabel(
        VSDConsoleResource.getString("Label.Processor.Dedicated", "Dedicated"));
    dedicatedLabel.setToolTipText(VSDConsoleResource.getString(
        "Label.Processor.Dedicated.ToolTip", "Is CPU Dedicated?"));
    column0.gridy = row;
    gridbag.setConstraints(dedicatedLabel, column0);
    this.add(dedicatedLabel);

    dedicated = new JCheckBox();
    if (procInfo.dedicatedIsSupported()) {
      dedicated.setSelected(procInfo.isDedicated());
      dedicated.setEnabled(procInfo.dedicatedIsModifiable());
    } else {
      // Unlike the cryptographic facility and base processor boxes, an unsupported dedicated flag
      // stays visible as an unchecked, disabled box.
      dedicated.setSelected(false);
      dedicated.setEnabled(false);
    }
    column1.gridy = row;
    gridbag.setConstraints(dedicated, column1);
    this.add(dedicated);
    dedicatedLabel.setLabelFor(dedicated);

    row += 2; // add some space between rows
    // Enable Cryptographic Facility? ------------------------------------------
    cryptographicFacilityLabel = new JLabel(
        VSDConsoleResource.getString("Label.Processor.CryptographicFacility", "Cryptographic Facility"));
    cryptographicFacilityLabel.setToolTipText(VSDConsoleResource.getString(
        "Label.Processor.CryptographicFacility.ToolTip", "Cryptographic Facility enabled?"));
    column0.gridy = row;
    gridbag.setConstraints(cryptographicFacilityLabel, column0);
    this.add(cryptographicFacilityLabel);

    cryptographicFacility = new JCheckBox();
    if (procInfo.cryptographicFacilityIsSupported()) {
      // an unset value hides the check box
      if (procInfo.isCryptographicFacility() != null) {
        // isCryptographicFacility returns an object that is unboxed here, so the null check above
        // is what keeps this call from throwing a NullPointerException.
        cryptographicFacility.setSelected(procInfo.isCryptographicFacility());
        cryptographicFacility.setEnabled(procInfo.cryptographicFacilityIsModifiable());
      } else {
        cryptographicFacility.setVisible(false);
      }
    } else {
      cryptographicFacility.setVisible(false);
    }
    column1.gridy = row;
    gridbag.setConstraints(cryptographicFacility, column1);
    this.add(cryptographicFacility);
    cryptographicFacilityLabel.setLabelFor(cryptographicFacility);

    row += 2; // add some space between rows
    // Enable Base Processor? ------------------------------------------
    baseProcessorLabel = new JLabel(
        VSDConsoleResource.getString("Label.Processor.BaseProcessor", "Base Processor"));
    baseProcessorLabel.setToolTipText(VSDConsoleResource.getString(
        "Label.Processor.BaseProcessor.ToolTip", "Is Base Processor?"));
    column0.gridy = row;
    gridbag.setConstraints(baseProcessorLabel, column0);
    this.add(baseProcessorLabel);

    baseProcessor = new JCheckBox();
    if (procInfo.baseVirtualIsSupported()) {
      // an unset value hides the check box
      if (procInfo.isBaseVirtual() != null) {
        baseProcessor.setSelected(procInfo.isBaseVirtual());
        baseProcessor.setEnabled(procInfo.baseVirtualIsModifiable());
      } else {
        baseProcessor.setVisible(false);
      }
    } else {
      baseProcessor.setVisible(false);
    }
    column1.gridy = row;
    gridbag.setConstraints(baseProcessor, column1);
    this.add(baseProcessor);
    baseProcessorLabel.setLabelFor(baseProcessor);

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
    if (procInfo.descriptionIsSupported()) {
      description.setText(procInfo.getDescription());
      description.setEnabled(procInfo.descriptionIsModifiable());
      // The listener is attached after setText, so loading the initial text does not call
      // setDescription or mark the label.
      description.getDocument().addDocumentListener(new DocumentListener() {

        public void insertUpdate(DocumentEvent e) {
          changed();
        }

        public void removeUpdate(DocumentEvent e) {
          changed();
        }

        // Left empty because plain-text documents fire this only for attribute changes, not for
        // typed text.
        public void changedUpdate(DocumentEvent e) {
        }

        // Sends the whole current text to procInfo on every insert or removal; a
        // ParameterException switches the label through setError, and the next accepted text
        // switches it back with setCorrect.
        private void changed() {
          String result = description.getText();
          try {
            procInfo.setDescription(result);
            setCorrect(descriptionLabel);
          } catch (ParameterException e) {
            setError(descriptionLabel, description);
          }
        }
      });
    } else {
      // No listener is attached in this branch, so the Not Supported text never reaches procInfo.
      description.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
      description.setEnabled(false);
    }
    JScrollPane descriptionScrollPane = new JScrollPane(description);
    // The vertical bar is shown even while the text fits in its five rows.
    descriptionScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    column1.gridy = row;
    // Only the last row gets weighty and fill BOTH, so the description area absorbs all extra
    // height; earlier components keep their copies of column1 without these settings.
    column1.weighty = 1.0;
    column1.fill = GridBagConstraints.BOTH;
    column1.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(descriptionScrollPane, column1);
    this.add(descriptionScrollPane);
    descriptionLabel.setLabelFor(description);
  }

  /*
   * @see java.lang.Object#toString()
   */
  public String toString() {
    // The panel's text form is the processor's device ID from procInfo.
    return procInfo.getDeviceID();
  }

  /*
   * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDEditableComponentPanel#hasChanged()
   */
  public boolean hasChanged() {
    // Answers from procInfo, which receives description edits through the listener; the panel
    // keeps no change flag itself.
    return procInfo.wasModified();
  }
}

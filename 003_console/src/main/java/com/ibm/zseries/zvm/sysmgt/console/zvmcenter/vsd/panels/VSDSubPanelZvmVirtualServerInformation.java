/*
 * Builds a form panel for one virtual server from a ContainerInformation object. Labels and values
 * sit in a grid with two label/value pairs per row, and the description area spans the bottom.
 * Each field shows the container's value when its matching IsSupported check passes, enabled
 * according to its IsModifiable check; otherwise it shows a localized "Not Supported" text and is
 * disabled. Only the element name and description fields write back: their document listeners push
 * each edit into the same ContainerInformation and mark the indicator label as correct or in
 * error. hasChanged reports the container's own modified flag, so the panel keeps no edit state of
 * its own.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.converter.VirtualServerRunningOSConverter;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDTextField;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.text.MessageFormat;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class VSDSubPanelZvmVirtualServerInformation
    extends
      VSDEditableComponentPanel
    implements
      VSDPanelConstants
{

  private JLabel                   userIdLabel;
  private VSDTextField             userId;
  private JLabel                   operationalStatusLabel;
  private JLabel                   operationalStatus;
  private JLabel                   userClassLabel;
  private VSDTextField             userClass;
  private JLabel                   passwordLabel;
  private JButton                  pwButton;
  private JLabel                   assignedShareLabel;
  private VSDTextField             assignedShare;
  private JLabel                   maximumShareLabel;
  private VSDTextField             maximumShare;
  private JLabel                   enforceLimitLabel;
  private VSDTextField             enforceLimit;
  /**
   * Indicator labels, unlike the plain JLabel fields, are passed to setCorrect and setError to
   * show whether the last edit was accepted.
   */
  private VSDIndicatorLabel        elementNameLabel;
  private VSDTextField             elementName;
  private VSDIndicatorLabel        descriptionLabel;
  private JTextArea                description;

  /**
   * Shared with the anonymous listeners built in the constructor; they write edits into it, the
   * password button reads from it, and hasChanged reads its modified flag.
   */
  private ContainerInformation     containerInfo;

  public VSDSubPanelZvmVirtualServerInformation(ContainerInformation containerInformation)
  {
    containerInfo = containerInformation;
    // create GridBagConstraints objects
    GridBagConstraints column0 = new GridBagConstraints();
    // There are four reusable constraint objects, one per visual column.
    // GridBagLayout.setConstraints stores a copy, so changing gridy before each component is
    // enough to place it in its row.
    column0.gridx = 0;
    // Labels sit in gridx 0 and 4 and are anchored right, so each one sits against the value to
    // its right.
    column0.anchor = GridBagConstraints.NORTHEAST;
    GridBagConstraints column1 = new GridBagConstraints();
    column1.gridx = 2;
    column1.anchor = GridBagConstraints.NORTHWEST;
    column1.fill = GridBagConstraints.HORIZONTAL;
    // Extra width is split about two to one between value columns 2 and 6 (0.67 against 0.33),
    // while the label columns have no weight and keep their preferred width.
    column1.weightx = 0.67;
    GridBagConstraints column2 = new GridBagConstraints();
    column2.gridx = 4;
    column2.anchor = GridBagConstraints.NORTHEAST;
    GridBagConstraints column3 = new GridBagConstraints();
    column3.gridx = 6;
    column3.anchor = GridBagConstraints.NORTHWEST;
    column3.fill = GridBagConstraints.HORIZONTAL;
    column3.weightx = 0.33;

    // Odd columns 1, 3 and 5 hold no components and act as spacers at least 10, 30 and 10 pixels
    // wide. The zeros leave the used columns at their computed widths, and column 6 lies past the
    // end of the array.
    int[] colWith = new int[]{0, 10, 0, 30, 0, 10};
    // Components go on even rows 0 to 10, and odd rows are gaps. Most gaps are 10 pixels, but row
    // 5 (after user class) and row 9 (after maximum share) are 30, which splits the fields into
    // groups.
    int[] rowHight = new int[]{0, 10, 0, 10, 0, 30, 0, 10, 0, 30};
    GridBagLayout gridbag = new GridBagLayout();
    gridbag.columnWidths = colWith;
    gridbag.rowHeights = rowHight;
    setLayout(gridbag);

    int row = 0;

    elementNameLabel = new VSDIndicatorLabel(VSDConsoleResource.getString("Label.ZvmVirtualServer", "z/VM Virtual Server"));
    elementNameLabel.setToolTipText(VSDConsoleResource.getString("Label.ZvmVirtualServer.ToolTip", "Virtual Server Name"));
    column0.gridy = row;
    gridbag.setConstraints(elementNameLabel, column0);
    add(elementNameLabel);
    elementName = new VSDTextField(15);
    if ((containerInfo != null) && (containerInfo.elementNameIsSupported()))
    {
      // The listener is attached only after setText, so filling in the initial value does not
      // trigger a write-back into containerInfo.
      elementName.setText(containerInfo.getElementName());
      elementName.setEnabled(containerInfo.elementNameIsModifiable());
      // Add a listener
      elementName.getDocument().addDocumentListener(new DocumentListener()
      {
        public void insertUpdate(DocumentEvent e)
        {
          // Each document insertion or removal calls changed once, so every keystroke sends the
          // full current text, not just the change.
          changed();
        }
        public void removeUpdate(DocumentEvent e)
        {
          changed();
        }
        // Attribute changes do not alter the text, so there is nothing to send.
        public void changedUpdate(DocumentEvent e)
        {}
        // private methods
        private void changed()
        {
          // When setElementName rejects the text with ParameterException, the label is marked in
          // error and the rejected text stays in the field until a later accepted edit clears the
          // mark.
          String result = elementName.getText();
          try
          {
            containerInfo.setElementName(result);
            setCorrect(elementNameLabel);
          }
          catch (ParameterException e)
          {
            setError(elementNameLabel, elementName);
            // no other action for now
          }
        }
      });

    }
    else
    {
      // Unsupported names get placeholder text and a disabled field, and no listener is attached,
      // so nothing is ever written back for this field.
      elementName.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
      elementName.setEnabled(false);
    }
    column1.gridy = row;
    gridbag.setConstraints(elementName, column1);
    add(elementName);
    elementNameLabel.setLabelFor(elementName);

    operationalStatusLabel = new JLabel(VSDConsoleResource.getString("Label.Common.Status", "Status"));
    operationalStatusLabel.setToolTipText(VSDConsoleResource.getString("Label.Common.Status.ToolTip.Unknown", "Status: Unknown"));
    column2.gridy = row;
    gridbag.setConstraints(operationalStatusLabel, column2);
    add(operationalStatusLabel);
    operationalStatus = new JLabel();
    // Stays 0 when the status array is null or its first element is null, and also when status is
    // unsupported. Here 0 falls into the unknown branch, and the same value is later handed to the
    // running OS converter.
    int status = 0;
    if (containerInfo.operationalStatusIsSupported())
    {
      if (containerInfo.getOperationalStatus() != null)
      {
        if (containerInfo.getOperationalStatus()[0] != null)
        {
          // Only the first element of the status array is used.
          status = containerInfo.getOperationalStatus()[0];
        }
      }
      URL iconURL = null;
      // 2 = active, 10 = inactive, anything else is unknown
      if (status == 2)
      {
        iconURL = ClassLoader.getSystemResource("com/ibm/zseries/zvm/sysmgt/console/zvmcenter/vsd/images/zVMCenter_GreenDot.png");
        operationalStatusLabel.setToolTipText(VSDConsoleResource.getString("Label.Common.Status.ToolTip.Active", "Status: Active"));
      }
      else if (status == 10)
      {
        iconURL = ClassLoader.getSystemResource("com/ibm/zseries/zvm/sysmgt/console/zvmcenter/vsd/images/zVMCenter_RedDot.png");
        operationalStatusLabel.setToolTipText(VSDConsoleResource.getString("Label.Common.Status.ToolTip.Inactive", "Status: Inactive"));
      }
      else
      {
        iconURL = ClassLoader.getSystemResource("com/ibm/zseries/zvm/sysmgt/console/zvmcenter/vsd/images/zVMCenter_GrayDot.png");
        operationalStatusLabel.setToolTipText(VSDConsoleResource.getString("Label.Common.Status.ToolTip.Unknown", "Status: Unknown"));
      }
      // getSystemResource returns null when the image cannot be found on the class path; the
      // tooltip text chosen above is then shown as plain text instead of an icon.
      if (iconURL != null)
      {
        ImageIcon icon = new ImageIcon(iconURL);
        operationalStatus.setIcon(icon);
        // Copying the tooltip means hovering over either the label or the icon shows the same
        // status text.
        operationalStatus.setToolTipText(operationalStatusLabel.getToolTipText());
      }
      else
      {
        operationalStatus.setText(operationalStatusLabel.getToolTipText());
        operationalStatus.setEnabled(containerInfo.operationalStatusIsModifiable());
      }
    }
    else
    {
      // With status unsupported the label keeps the unknown tooltip set when it was created.
      operationalStatus.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
      operationalStatus.setEnabled(false);
    }
    column3.gridy = row;
    gridbag.setConstraints(operationalStatus, column3);
    add(operationalStatus);
    operationalStatusLabel.setLabelFor(operationalStatus);

    // second row
    row += 2;
    userIdLabel = new JLabel(VSDConsoleResource.getString("Label.Common.UserID", "User ID"));
    userIdLabel.setToolTipText(VSDConsoleResource.getString("Label.Common.UserID.ToolTip", "z/VM User ID"));
    column0.gridy = row;
    gridbag.setConstraints(userIdLabel, column0);
    add(userIdLabel);
    // User ID is display-only from this panel's point of view: no listener is attached, so even
    // when enabled its edits never reach containerInfo.
    userId = new VSDTextField(15);
    if (containerInfo.userIdIsSupported())
    {
      userId.setText(containerInfo.getUserId());
      userId.setEnabled(containerInfo.userIdIsModifiable());
    }
    else
    {
      userId.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
      userId.setEnabled(false);
    }
    column1.gridy = row;
    gridbag.setConstraints(userId, column1);
    add(userId);
    userIdLabel.setLabelFor(userId);

    passwordLabel = new JLabel(VSDConsoleResource.getString("Label.Common.Password", "Password"));
    passwordLabel.setToolTipText(VSDConsoleResource.getString("Label.Common.Password.ToolTip", "Password"));
    column2.gridy = row;
    gridbag.setConstraints(passwordLabel, column2);
    add(passwordLabel);
    // The button starts masked, and the real password is fetched only when it is pressed.
    pwButton = new JButton("********");
    pwButton.addActionListener(new ActionListener()
    {
      // Toggle state belongs to this listener instance; each press flips it between showing and
      // hiding.
      boolean isDisplayed = false;

      public void actionPerformed(ActionEvent e)
      {
        // The size is read before the text changes and set back afterwards, giving the button the
        // same bounds whether it shows the mask or the password.
        Dimension currentSize = pwButton.getSize();
        if (isDisplayed == false)
        {
          // The password is read from containerInfo on every press, so it reflects the current
          // value rather than one captured during construction.
          pwButton.setText(containerInfo.getPassword());
          pwButton.setToolTipText(VSDConsoleResource.getString("Label.Common.Password.ToolTip.HidePassword", "Press button to hide password"));
          isDisplayed = true;
        }
        else
        {
          pwButton.setText("********");
          pwButton.setToolTipText(VSDConsoleResource.getString("Label.Common.Password.ToolTip.ShowPassword", "Press button to show password"));
          isDisplayed = false;
        }
        pwButton.setSize(currentSize);
      }
    });
    column3.gridy = row;
    gridbag.setConstraints(pwButton, column3);
    add(pwButton);
    passwordLabel.setLabelFor(pwButton);

    // Third row
    row += 2;
    userClassLabel = new JLabel(VSDConsoleResource.getString("Label.Common.UserClass", "User Class"));
    userClassLabel.setToolTipText(VSDConsoleResource.getString("Label.Common.UserClass.ToolTip", "User Class"));
    column0.gridy = row;
    gridbag.setConstraints(userClassLabel, column0);
    add(userClassLabel);
    // Like user ID, user class has no listener, so its value is shown but never written back.
    userClass = new VSDTextField(15);

    if (containerInfo.userClassIsSupported())
    {
      userClass.setText(containerInfo.getUserClass());
      userClass.setEnabled(containerInfo.userClassIsModifiable());
    }
    else
    {
      userClass.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
      userClass.setEnabled(false);
    }

    column1.gridy = row;
    gridbag.setConstraints(userClass, column1);
    add(userClass);
    userClassLabel.setLabelFor(userClass);

    JLabel runningGuestOsLabel = new JLabel(VSDConsoleResource.getString("Label.ZvmVirtualServer.RunningOS", "Running OS"));
    runningGuestOsLabel.setToolTipText(VSDConsoleResource.getString("Label.ZvmVirtualServer.RunningOS.ToolTip", "OS currently running in this Virtual Server"));
    column2.gridy = row;
    gridbag.setConstraints(runningGuestOsLabel, column2);
    add(runningGuestOsLabel);
    // Kept as a local because nothing after the constructor needs to reach this field.
    VSDTextField runningGuestOs = new VSDTextField(5);
    if (containerInfo.runningGuestOSIsSupported())
    {
      // The converter gets the operational status from above as well as the raw OS value. When
      // status was unsupported or missing it receives 0, the same value that produced the unknown
      // icon.
      runningGuestOs.setText(VirtualServerRunningOSConverter.getString(status, containerInfo.getRunningGuestOS()));
      runningGuestOs.setEnabled(containerInfo.runningGuestOSIsModifiable());
    }
    else
    {
      runningGuestOs.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
      runningGuestOs.setEnabled(false);
    }
    column3.gridy = row;
    gridbag.setConstraints(runningGuestOs, column3);
    add(runningGuestOs);
    runningGuestOsLabel.setLabelFor(runningGuestOs);

    // fourth row
    row += 2;
    assignedShareLabel = new JLabel(VSDConsoleResource.getString("Label.ZvmVirtualServer.AssignedShare", "Assigned Share"));
    assignedShareLabel.setToolTipText(VSDConsoleResource.getString("Label.ZvmVirtualServer.AssignedShare.ToolTip", "Assigned Share"));
    column0.gridy = row;
    gridbag.setConstraints(assignedShareLabel, column0);
    add(assignedShareLabel);
    assignedShare = new VSDTextField(15);
    // Both the share and its type must be supported. If either value is null the field is left
    // blank rather than marked unsupported.
    if (containerInfo.shareIsSupported() && containerInfo.shareTypeIsSupported())
    {
      if (containerInfo.getShare() != null && containerInfo.getShareType() != null)
      {
        // Passing toString results stops MessageFormat from applying locale number formatting, so
        // a share of 1000 stays "1000" rather than "1,000". With the default pattern, a share of
        // 25 and type T give "25% T".
        String assignedShareString = VSDConsoleResource.getString("Value.ZvmVirtualServer.AssignedShare", "{0}% {1}");
        String[] assignedShareFillIns = {containerInfo.getShare().toString(), containerInfo.getShareType()};
        assignedShare.setText(MessageFormat.format(assignedShareString, assignedShareFillIns));
        // Assigned share is always disabled here, whatever the container reports about
        // modifiability.
        assignedShare.setEnabled(false);
      }
      else
      {
        assignedShare.setText("");
        assignedShare.setEnabled(false);
      }
    }
    else
    {
      assignedShare.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
      assignedShare.setEnabled(false);
    }
    column1.gridy = row;
    gridbag.setConstraints(assignedShare, column1);
    add(assignedShare);
    assignedShareLabel.setLabelFor(assignedShare);

    // fifth row
    row += 2;
    maximumShareLabel = new JLabel(VSDConsoleResource.getString("Label.ZvmVirtualServer.MaximumShare", "Maximum Share"));
    maximumShareLabel.setToolTipText(VSDConsoleResource.getString("Label.ZvmVirtualServer.MaximumShare.ToolTip", "Maximum Share (Blank if no Limit is given)"));
    column0.gridy = row;
    gridbag.setConstraints(maximumShareLabel, column0);
    add(maximumShareLabel);
    maximumShare = new VSDTextField(15);
    if (containerInfo.limitIsSupported() && containerInfo.limitTypeIsSupported())
    {
      // A blank or missing enforce-limit value leaves maximum share blank even when a limit and
      // limit type exist, matching the tooltip's "blank if no limit" wording.
      if (containerInfo.getLimit() != null
          && containerInfo.getLimitType() != null
          && containerInfo.getEnforceLimit() != null
          && !containerInfo.getEnforceLimit().trim().equalsIgnoreCase(""))

      {
        String maximumShareString = VSDConsoleResource.getString("Value.ZvmVirtualServer.MaximumShare", "{0}% {1}");
        String[] maximumShareFillIns = {containerInfo.getLimit().toString(), containerInfo.getLimitType()};
        maximumShare.setText(MessageFormat.format(maximumShareString, maximumShareFillIns));
        maximumShare.setEnabled(false);
      }
      else
      {
        maximumShare.setText("");
        maximumShare.setEnabled(false);
      }

    }
    else
    {
      maximumShare.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
      maximumShare.setEnabled(false);
    }
    column1.gridy = row;
    gridbag.setConstraints(maximumShare, column1);
    add(maximumShare);
    maximumShareLabel.setLabelFor(maximumShare);

    enforceLimitLabel = new JLabel(VSDConsoleResource.getString("Label.ZvmVirtualServer.EnforceLimit", "Limit"));
    enforceLimitLabel.setToolTipText(VSDConsoleResource.getString("Label.ZvmVirtualServer.EnforceLimit.ToolTip", "Limit"));
    column2.gridy = row;
    gridbag.setConstraints(enforceLimitLabel, column2);
    add(enforceLimitLabel);
    enforceLimit = new VSDTextField(5);
    if (containerInfo.enforceLimitIsSupported())
    {
      // The raw enforce-limit string is shown as is, the same value tested above to decide whether
      // maximum share is filled.
      enforceLimit.setText(containerInfo.getEnforceLimit());
      enforceLimit.setEnabled(containerInfo.enforceLimitIsModifiable());
    }
    else
    {
      enforceLimit.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
      enforceLimit.setEnabled(false);
    }
    column3.gridy = row;
    gridbag.setConstraints(enforceLimit, column3);
    add(enforceLimit);
    enforceLimitLabel.setLabelFor(enforceLimit);

    // sixth row
    row += 2;
    descriptionLabel = new VSDIndicatorLabel(VSDConsoleResource.getString("Label.Common.Description", "Description"));
    descriptionLabel.setToolTipText(VSDConsoleResource.getString("Label.Common.Description.ToolTip", "Description field"));
    column0.gridy = row;
    gridbag.setConstraints(descriptionLabel, column0);
    add(descriptionLabel);

    // Text wraps at word boundaries, and the five rows set the area's preferred height inside the
    // scroll pane.
    description = new JTextArea();
    description.setLineWrap(true);
    description.setWrapStyleWord(true);
    description.setRows(5);
    if (containerInfo.descriptionIsSupported())
    {
      // As with the element name, the listener is added after setText so the initial value is not
      // written back.
      description.setText(containerInfo.getDescription());
      description.setEnabled(containerInfo.descriptionIsModifiable());
      // Add a listener
      description.getDocument().addDocumentListener(new DocumentListener()
      {
        public void insertUpdate(DocumentEvent e)
        {
          changed();
        }
        public void removeUpdate(DocumentEvent e)
        {
          changed();
        }
        public void changedUpdate(DocumentEvent e)
        {}
        // private methods
        private void changed()
        {
          // The whole text is sent on each edit. A ParameterException marks the description label
          // in error but leaves the typed text in place.
          String result = description.getText();
          try
          {
            containerInfo.setDescription(result);
            setCorrect(descriptionLabel);
          }
          catch (ParameterException e)
          {
            setError(descriptionLabel, description);
            // no other action for now
          }
        }
      });
    }
    else
    {
      description.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
      description.setEnabled(false);
    }

    // The text area goes into a scroll pane, which is what the layout positions. The vertical bar
    // is always shown so the width does not jump when the text grows past five rows.
    JScrollPane descriptionScrollPane = new JScrollPane(description);
    descriptionScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

    column1.gridy = row;
    // These changes to column1 come after its last other use, because any later component placed
    // with it would inherit the span to the row end, the vertical weight and the fill in both
    // directions.
    column1.gridwidth = GridBagConstraints.REMAINDER;
    // A vertical weight of 1.0 gives this row all extra height, since no other constraint sets
    // weighty.
    column1.weighty = 1.0;
    column1.fill = GridBagConstraints.BOTH;
    gridbag.setConstraints(descriptionScrollPane, column1);
    add(descriptionScrollPane);

    // The label points at the text area rather than the scroll pane, so label focus goes to the
    // editable component.
    descriptionLabel.setLabelFor(description);

  }

  /**
   * Returns true once any accepted edit has reached containerInfo, since the two document
   * listeners are the panel's only writers to it.
   */
  public boolean hasChanged()
  {
    return containerInfo.wasModified();
  }

}

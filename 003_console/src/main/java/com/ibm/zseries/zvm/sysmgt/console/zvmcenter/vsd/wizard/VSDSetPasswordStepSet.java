/*
 * Builds the single credentials step that sets the user ID, password and VSMSERVE server of a z/VM
 * property profile. resetPanel lays out three label-and-field rows on an editable panel; a
 * document listener on each field runs the matching ZVMPropertiesProfileInformation validator
 * after every text change, marks the label correct or in error, and notifies observers. canFinish
 * asks that panel whether all rows are legal, and finish builds the set-user-ID-and-password
 * command from the current field values and hands it to the wizard's caller. finish reads the
 * fields directly, so resetPanel must have run first.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMPropertiesProfileInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDBorderlessScrollPane;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDTextField;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.AbstractStepController;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.Wizard;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDCommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDContextResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDEditableComponentPanel;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDIndicatorLabel;
import com.tivoli.twg.libs.Command;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;

import javax.swing.JPasswordField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Wizard step for entering the user ID, password and VSMSERVE server of a
 * z/VM property profile.
 */
public class VSDSetPasswordStepSet extends AbstractStepController implements
    VSDPanelConstants {

  /**
   * Tracks the correct or error state of each labelled field; its isLegal result decides
   * canFinish.
   */
  private VSDEditableComponentPanel content;

  private VSDIndicatorLabel  userIdLabel;

  private VSDTextField       userId;

  private VSDIndicatorLabel  passwordLabel;

  private JPasswordField     password;

  private VSDIndicatorLabel  vsmserveLabel;

  private VSDTextField       vsmserve;

  /**
   * Initial user ID supplied by the constructor and copied into the field on each reset.
   */
  private String             userIdString;

  /**
   * Initial VSMSERVE server supplied by the constructor and copied into the field on each reset.
   */
  private String             vsmservString;

  /**
   * Reference to the property profile whose credentials are set; passed unchanged to the command.
   */
  private ObjectReference    propertyProfileIN;

  public static final String PANEL_ID = "VSDSetPasswordStepSet";

  /**
   * Creates the credentials step with the given initial user ID and VSMSERVE
   * server.
   */
  public VSDSetPasswordStepSet(Wizard wiz, ObjectReference propertyProfileIN, String userIdString,
                               String vsmserve) {
    super(wiz, PANEL_ID, VSDConsoleResource.getString("VSDSetPassword.Step1.name",
        "Credentials"), VSDConsoleResource.getString("VSDSetPassword.Step1.headline",
        "Credentials"), VSDConsoleResource.getString("VSDSetPassword.Step1.descr",
        "Specify your user ID and password for using the z/VM system management API."), 0);
    this.userIdString = userIdString;
    this.vsmservString = vsmserve; 
    this.propertyProfileIN = propertyProfileIN;
  }

  // ==============================================================
  //
  // Methods
  //
  // ==============================================================

  public boolean canFinish() {
    // Before the first resetPanel there is no content panel, so finishing is not allowed yet.
    if (content != null) {
      return content.isLegal();
    }
    return false;
  }

  /**
   * Sends the command through the caller's processCommand with a status text, passing the password
   * as the char array from the password field, then returns true without waiting for the command's
   * result.
   */
  public boolean finish() {
    
    // create and send the set password command
    Command cmd = VSDCommands.getPropertyProfile_SetUserIdPwCmd(((VSDWizard) getWizard()).getVSDEUI()
            .getCurrentRunningVersion(), 
            ((VSDWizard) getWizard()).getVSDEUI().getManagedObjectID(), 
            propertyProfileIN,
            userId.getText(), 
            password.getPassword(),
            vsmserve.getText());

    String cmdInfoText = VSDContextResource.getString(
        "VSDZvmPropertyProfile.setUserIdPw",
        "Setting User ID and Password on z/VM Profile", 
        Locale.getDefault());

    ((VSDWizard) getWizard()).getCaller().processCommand(cmd, cmdInfoText);
    
    return true;
  }

  /**
   * Next and back are both null because this is the wizard's only step.
   */
  public String getNextPanelID() {
    return null;
  }

  public String getBackPanelID() {
    return null;
  }

  public String getHelpID() {
    return "VSDWizardHelp.VSDSetPasswordStepSet";
  }

  public boolean resetPanel() {
    // col0 puts labels in column 0, aligned top-right; col1 puts fields in column 2 and lets them
    // stretch to take all extra width.
    GridBagConstraints col0 = new GridBagConstraints();
    col0.gridx = 0;
    col0.anchor = GridBagConstraints.NORTHEAST;

    GridBagConstraints col1 = new GridBagConstraints();
    col1.gridx = 2;
    col1.anchor = GridBagConstraints.NORTHWEST;
    col1.fill = GridBagConstraints.HORIZONTAL;
    col1.weightx = 1.0;

    // Column 1 and rows 1 and 3 are spacers at least 10 pixels wide or high; labels and fields use
    // rows 0, 2 and 4, which is why row advances by 2.
    int[] colWith = { 0, 10, 0 };
    int[] rowHight = { 0, 10, 0, 10 };

    GridBagLayout gridbag = new GridBagLayout();
    gridbag.columnWidths = colWith;
    gridbag.rowHeights = rowHight;

    content = new VSDEditableComponentPanel();
    content.setLayout(gridbag);

    int row = 0;

    // === UserId label
    userIdLabel = new VSDIndicatorLabel(VSDConsoleResource
        .getString("Label.Common.UserID", "User ID"));
    userIdLabel.setToolTipText(VSDConsoleResource.getString(
        "Label.Common.UserID.ToolTip", "z/VM User ID"));
    col0.gridy = row;
    content.add(userIdLabel, col0);

    // === UserId textbox
    userId = new VSDTextField(15); 
    userId.getDocument().addDocumentListener(
        new DocumentListener() {
          public void insertUpdate(DocumentEvent e) {
            changed();
          }

          public void removeUpdate(DocumentEvent e) {
            changed();
          }

          // Attribute changes do not alter the text, so no validation is needed here.
          public void changedUpdate(DocumentEvent e) {
          }

          private void changed() {
            try {
              // The validator throws ParameterException for an unacceptable user ID, which turns
              // into an error mark on the label and field.
              ZVMPropertiesProfileInformation.validateAdminId(userId
                  .getText());
              content.setCorrect(userIdLabel);
            } catch (ParameterException e) {
              content.setError(userIdLabel, userId);
            }

            setChanged();
            notifyObservers();
          }
        });

    // changing the text twice makes the listener validate the initial value
    userId.setText(userIdString + "X");
    // A single setText with an empty string would fire no event; with "ABC", setting "ABCX" then
    // "ABC" ends with an insert of "ABC", so the label shows that value's state.
    userId.setText(userIdString);
    
    userIdLabel.setLabelFor(userId);
    col1.gridy = row;
    content.add(userId, col1);

    row += 2; // next row, leave one empty line

    // === password label
    passwordLabel = new VSDIndicatorLabel(VSDConsoleResource.getString(
        "Label.Common.Password", "Password"));
    passwordLabel.setToolTipText(VSDConsoleResource
        .getString("Label.Common.Password.ToolTip", "Password"));
    col0.gridy = row;
    content.add(passwordLabel, col0);

    // === password field
    password = new JPasswordField(5) {
          // Using the preferred size as the minimum keeps the layout from shrinking the
          // five-column password field when space is short.
          public Dimension getMinimumSize() {
            return getPreferredSize();
          }
        };
    password.getDocument().addDocumentListener(
        new DocumentListener() {
          public void insertUpdate(DocumentEvent e) {
            changed();
          }

          public void removeUpdate(DocumentEvent e) {
            changed();
          }

          public void changedUpdate(DocumentEvent e) {
          }

          private void changed() {
            try {
              ZVMPropertiesProfileInformation
                  .validateAdminPw(password.getPassword());
              content.setCorrect(passwordLabel);
            } catch (ParameterException e) {
              content.setError(passwordLabel, password);
            }

            setChanged();
            notifyObservers();
          }
        });
    // changing the text twice makes the listener validate the empty password
    password.setText("x");
    password.setText("");
    passwordLabel.setLabelFor(password);
    // put the password in the layout
    col1.gridy = row;
    content.add(password, col1);

    row += 2; // next row, leave one empty line

    // === vsmserve label
    vsmserveLabel = new VSDIndicatorLabel(VSDConsoleResource.getString(
        "Label.Common.VSMSERVE", "VSMSERVE Server"));
    vsmserveLabel.setToolTipText(VSDConsoleResource.getString(
        "Label.Common.VSMSERVE.ToolTip", "Host name or IP address of the VSMSERVE server"));
    col0.gridy = row;
    // Giving the last row all extra vertical space keeps the three rows packed at the top of the
    // panel.
    col0.weighty = 1.0;
    content.add(vsmserveLabel, col0);

    // === vsmserve field
    vsmserve = new VSDTextField(15);
    vsmserve.getDocument().addDocumentListener(
        new DocumentListener() {
          public void insertUpdate(DocumentEvent e) {
            changed();
          }

          public void removeUpdate(DocumentEvent e) {
            changed();
          }

          public void changedUpdate(DocumentEvent e) {
          }

          private void changed() {
            try {
              // Accepts or rejects the server text as a VSMSERVE server address; the label tooltip
              // names host name or IP address as the expected forms.
              ZVMPropertiesProfileInformation.validateVsmserveServerAddress(vsmserve.getText());
              content.setCorrect(vsmserveLabel);
            } catch (ParameterException e) {
              content.setError(vsmserveLabel, vsmserve);
            }

            setChanged();
            notifyObservers();
          }
        });

    // changing the text twice makes the listener validate the initial value
    vsmserve.setText(vsmservString + "x");
    // Same two-step trick as for the user ID, so the initial server value is validated at once.
    vsmserve.setText(vsmservString);
    
    vsmserveLabel.setLabelFor(vsmserve);
    col1.gridy = row;
    content.add(vsmserve, col1);

    // The form is wrapped in a borderless scroll pane before becoming this step's panel.
    setPanel(new VSDBorderlessScrollPane(content));
    return true;
  }
}

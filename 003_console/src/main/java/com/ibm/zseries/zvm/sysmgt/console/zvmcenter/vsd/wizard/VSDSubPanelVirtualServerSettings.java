/*
 * Collects the name, user ID, password and description for a new virtual server in a grid form.
 * Each of the three text fields has a document listener that, on every insert or removal, runs the
 * matching static check on ContainerTemplateComputerSystemInformation and marks the field's
 * indicator label through the inherited setCorrect or setError. A template can pre-fill the user
 * ID and password through setVirtualServerTemplateCSInfo. The getters hand back the entered
 * values, trimmed except for the description.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerTemplateComputerSystemInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDTextField;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDEditableComponentPanel;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDIndicatorLabel;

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
 * 
 * This panel presents the set of supported information that a user can set at
 * creation time for a virtual server.
 * 
 * 
 */
public class VSDSubPanelVirtualServerSettings extends
   VSDEditableComponentPanel implements VSDPanelConstants
{
   /** The log. */
   private static final Log log = LogFactory.getLog();


   private JTextArea description;

   private VSDTextField userID;
   private VSDIndicatorLabel userIDLabel;

   private VSDTextField elementName;
   private VSDIndicatorLabel elementNameLabel;

   private VSDTextField password;
   private VSDIndicatorLabel passwordLabel;


   /**
    * Constructor of VSDSubPanelVirtualServerSettings.
    */
   public VSDSubPanelVirtualServerSettings()
   {
      // Set up basic constraints
      GridBagConstraints column0 = new GridBagConstraints();
      // Columns 0 and 4 hold labels and columns 2 and 6 hold fields; the odd columns are empty
      // gaps sized by colWith.
      column0.gridx = 0;
      column0.anchor = GridBagConstraints.NORTHEAST;

      GridBagConstraints column1 = new GridBagConstraints();
      column1.gridx = 2;
      column1.anchor = GridBagConstraints.NORTHWEST;
      column1.fill = GridBagConstraints.HORIZONTAL;
      // With weightx 0.67 here and 0.33 for column 6, extra width is split about 2:1 between the
      // name and user ID fields and the password field.
      column1.weightx = 0.67;

      GridBagConstraints column2 = new GridBagConstraints();
      column2.gridx = 4;
      column2.anchor = GridBagConstraints.NORTHEAST;

      GridBagConstraints column3 = new GridBagConstraints();
      column3.gridx = 6;
      column3.anchor = GridBagConstraints.NORTHWEST;
      column3.fill = GridBagConstraints.HORIZONTAL;
      column3.weightx = 0.33;

      // Column 1 is a 10-pixel gap between labels and fields, and column 3 is a 30-pixel gap
      // before the password label.
      int[] colWith = { 0, 10, 0, 30, 0, 10 };
      // Content sits in rows 0, 2 and 4, with a 10-pixel gap after the name row and a 30-pixel gap
      // before the description.
      int[] rowHight = { 0, 10, 0, 30 };

      GridBagLayout gridbag = new GridBagLayout();
      gridbag.columnWidths = colWith;
      gridbag.rowHeights = rowHight;
      setLayout(gridbag);

      setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));

      // Start adding components

      int row = 0;

      // row 0

      // z/VM Virtual Server Name
      elementNameLabel = new VSDIndicatorLabel(
                                               VSDConsoleResource.getString("Label.ZvmVirtualServer",
                                                                            "z/VM Virtual Server"));

      elementNameLabel.setToolTipText(VSDConsoleResource.getString("Label.ZvmVirtualServer.Tooltip",
                                                                   "New Virtual Server Name"));
      column0.gridy = row;
      gridbag.setConstraints(elementNameLabel, column0);
      add(elementNameLabel);


      // Starts with a space so that the setText("") at the end of the constructor causes a
      // removal, which runs the listener once and sets the label's first state.
      elementName = new VSDTextField(" ", 15);

      elementName.getDocument().addDocumentListener(new DocumentListener()
      {

         // Plain text documents send this only for attribute changes, which do not change the
         // text, so there is nothing to check.
         public void changedUpdate(DocumentEvent e)
         {}


         public void insertUpdate(DocumentEvent e)
         {
            changed();
         }


         public void removeUpdate(DocumentEvent e)
         {
            changed();
         }


         private void changed()
         {
            // The name is checked untrimmed and with no empty check here, so whether a blank name
            // passes depends only on verifyElementNameForCreateVS.
            String result = elementName.getText();

            try
            {
               ContainerTemplateComputerSystemInformation
                  .verifyElementNameForCreateVS(result);

               setCorrect(elementNameLabel);
            }
            catch (ParameterException e)
            {
               setError(elementNameLabel, elementName);
            }

         }

      });
      column1.gridy = row;
      gridbag.setConstraints(elementName, column1);
      add(elementName);

      elementNameLabel.setLabelFor(elementName);

      row += 2;

      // row 2

      // User ID
      userIDLabel = new VSDIndicatorLabel(
                                          VSDConsoleResource.getString("Label.ZvmVirtualServer.UserID",
                                                                       "User ID"));
 
      userIDLabel.setToolTipText(VSDConsoleResource.getString("Label.ZvmVirtualServer.UserID.Tooltip",
                                                              "New User ID"));
      column0.gridy = row;
      gridbag.setConstraints(userIDLabel, column0);
      add(userIDLabel);

      userID = new VSDTextField(" ", 15);
      userID.getDocument().addDocumentListener(new DocumentListener()
      {

         public void changedUpdate(DocumentEvent e)
         {}


         public void insertUpdate(DocumentEvent e)
         {
            changed();
         }


         public void removeUpdate(DocumentEvent e)
         {
            changed();
         }


         private void changed()
         {
            // Trimmed before checking, so " abc " is checked as "abc".
            String result = userID.getText().trim();

            try
            {
               ContainerTemplateComputerSystemInformation
                  .verifyUserName(result);

               // A blank user ID is marked as an error even when verifyUserName accepts it.
               if (result.length() > 0)
                  setCorrect(userIDLabel);
               else
                  setError(userIDLabel, userID);
            }
            catch (ParameterException e)
            {
               setError(userIDLabel, userID);
            }

         }

      });
      column1.gridy = row;
      gridbag.setConstraints(userID, column1);
      add(userID);

      userIDLabel.setLabelFor(userID);

      // Password

      passwordLabel = new VSDIndicatorLabel(
                                            VSDConsoleResource.getString("Label.ZvmVirtualServer.Password",
                                                                         "Password"));

      passwordLabel
         .setToolTipText(VSDConsoleResource.getString("Label.ZvmVirtualServer.Password.Tooltip",
                                                      "New Password"));
      column2.gridy = row;
      gridbag.setConstraints(passwordLabel, column2);
      add(passwordLabel);

      // The password field is narrower (5 columns) and shares row 2 with the user ID.
      password = new VSDTextField(" ", 5);

      password.getDocument().addDocumentListener(new DocumentListener()
      {

         public void changedUpdate(DocumentEvent e)
         {}


         public void insertUpdate(DocumentEvent e)
         {
            changed();
         }


         public void removeUpdate(DocumentEvent e)
         {
            changed();
         }


         private void changed()
         {
            String result = password.getText().trim();

            try
            {
               ContainerTemplateComputerSystemInformation
                  .verifyPassword(result);

               // As with the user ID, a blank password is marked as an error even when
               // verifyPassword accepts it.
               if (result.length() > 0)
                  setCorrect(passwordLabel);
               else
                  setError(passwordLabel, password);
            }
            catch (ParameterException e)
            {
               setError(passwordLabel, password);
            }
         }

      });
      column3.gridy = row;
      gridbag.setConstraints(password, column3);
      add(password);

      passwordLabel.setLabelFor(password);

      row += 2;

      // row 4

      // Description

      JLabel descriptionLabel = new JLabel(
                                           VSDConsoleResource.getString("Label.ZvmVirtualServer.Description",
                                                                        "Description"));
      descriptionLabel
         .setToolTipText(VSDConsoleResource.getString("Label.ZvmVirtualServer.Description.Tooltip"
                                                      , "z/VM Virtual Server Description"));
      column0.gridy = row;
      gridbag.setConstraints(descriptionLabel, column0);
      add(descriptionLabel);

      // The description has no listener and no check; any text is accepted.
      description = new JTextArea();
      description.setLineWrap(true);
      description.setWrapStyleWord(true);

      description.setRows(5);

      JScrollPane descriptionScrollPane = new JScrollPane(description);
      descriptionScrollPane
         .setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

      column1.gridy = row;
      column1.gridwidth = GridBagConstraints.REMAINDER;
      column1.weighty = 1.0;
      column1.fill = GridBagConstraints.BOTH;
      gridbag.setConstraints(descriptionScrollPane, column1);
      add(descriptionScrollPane);

      descriptionLabel.setLabelFor(description);

      // default content
      elementName.setText("");
      // Together with the elementName reset just above, clearing the initial spaces runs each
      // field's listener, so on first display the user ID and password labels show an error for
      // their empty fields.
      password.setText("");
      userID.setText("");
   }


   /**
    * @param virtualServerTemplateCSInfo
    *           The virtualServerTemplateCSInfo to set.
    */
   public void setVirtualServerTemplateCSInfo(
                                              ContainerTemplateComputerSystemInformation virtualServerTemplateCSInfo)
   {
      // A null template leaves the fields unchanged; the server name is never taken from a
      // template.
      if (virtualServerTemplateCSInfo != null)
      {
         // Setting the text fires the document listener, so the pre-filled user ID and password
         // are checked and marked at once.
         userID.setText(virtualServerTemplateCSInfo.getUserName().trim());
         password
            .setText(virtualServerTemplateCSInfo.getPassword().trim());

      }
   }


   public void setVirtualServerDescription(final String description)
   {
      // Replaces the text of the description area; this setter has no check.
      this.description.setText(description);
   }


   /**
    * @return Returns the description.
    */
   public String getDescription()
   {
      // Returned untrimmed, unlike the other getters.
      return description.getText();
   }


   /**
    * @return Returns the elementName.
    */
   public String getElementName()
   {
      // Trimmed, although the listener checks the untrimmed text.
      return elementName.getText().trim();
   }


   /**
    * @return Returns the password.
    */
   public byte[] getPassword()
   {
      // Uses the platform default charset; returns an empty array when the text is null.
      return password.getText() != null ? password.getText().trim().getBytes() : new byte[0];
   }


   /**
    * @return Returns the userID.
    */
   public String getUserID()
   {
      // Trimmed, matching the value the listener checked.
      return userID.getText().trim();
   }

}

/*
 * Edits the name, template user ID and description of a new operating system template. The
 * constructor first builds an InstallImageInformation holding a default name taken from the
 * resources. It then lays out label and field pairs whose document listeners push each edit into
 * that object through its setters. A ParameterException from a setter switches the field's label
 * to its error state; otherwise the label is marked correct. The getters return the text in the
 * fields rather than the stored object, and filling the fields through setText or
 * setOperatingSystemTemplateValues runs the same validation as typing.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.InstallImageInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDTextField;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDMessageResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDEditableComponentPanel;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDIndicatorLabel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class VSDSubPanelOperatingSystemTemplateSettings extends VSDEditableComponentPanel implements
		VSDPanelConstants {
    private static final Log log = LogFactory.getLog();

    private VSDTextField elementName;
    
    private VSDIndicatorLabel elementNameLabel;
    
    private VSDIndicatorLabel userIDLabel;
    
    private VSDTextField userID;
    
    private JLabel descriptionLabel;
    
    private JTextArea description;
    
    /**
     * Receives the validated name and user ID. The description is not stored here.
     */
    private InstallImageInformation osTemplateInfo;
	
	public VSDSubPanelOperatingSystemTemplateSettings() {
		super();
		
        String ostDefaultName = VSDConsoleResource.getString(
                "Label.OperatingSystemTemplate.DefaultName",
                "New Operating System Template" );
        
        // If the constructor rejects these values, the error is only logged and osTemplateInfo is
        // left unassigned.
        try {
            osTemplateInfo = new InstallImageInformation( "", null, "", ostDefaultName,
                                                Calendar.getInstance() , Calendar.getInstance(), null ,"","",new String[0], null, null, null, null, null);
        } catch (ParameterException e1) {
            log.error( VSDMessageResource.getNlsKey("DNZZVD811E") );
            log.error( e1.getStackTrace().toString() );
        }

		GridBagConstraints c0 = new GridBagConstraints();
		c0.gridx = 0;
		c0.anchor = GridBagConstraints.NORTHEAST;

		GridBagConstraints c2 = new GridBagConstraints();
		c2.gridx = 2;
		c2.anchor = GridBagConstraints.NORTHWEST;
		c2.fill = GridBagConstraints.HORIZONTAL;
		c2.weightx = 1.0;

		int[] colWith = { 0, 10, 0 };
		// Rows 1 and 3 are spacers of 10 and 30 pixels. currentRow steps by 2, which puts the name
		// in row 0, the user ID in row 2 and the description in row 4.
		int[] rowHight = { 0, 10, 0,  30 };
		GridBagLayout gridbag = new GridBagLayout();
		gridbag.columnWidths = colWith;
		gridbag.rowHeights = rowHight;
		this.setLayout(gridbag);
		this.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));

		int currentRow = 0;
		
	    // Name label
        elementNameLabel = new VSDIndicatorLabel( VSDConsoleResource
                        .getString( "Label.OperatingSystemTemplate", "Operating System Template" ) );
        elementNameLabel.setToolTipText( VSDConsoleResource.getString(
                "Label.OperatingSystemTemplate.ToolTip", "Name of the new OS Template" ) );
        c0.gridy = currentRow;
        gridbag.setConstraints(elementNameLabel, c0);
        this.add(elementNameLabel);
        
        // Name textfield
        elementName = new VSDTextField( 15 );
        // Each insert or removal hands the whole text to setElementName, so the label reflects the
        // field's current content after every keystroke. Attribute-only changes are ignored.
        elementName.getDocument().addDocumentListener(new DocumentListener() {
          public void insertUpdate(DocumentEvent e) {
              changed();
          }
          public void removeUpdate(DocumentEvent e) {
              changed();
          }
          public void changedUpdate(DocumentEvent e) {            
          }
          private void changed() {
          	String result = elementName.getText();
              System.out.println( "Changed to: " + elementName.getText() );
              try {
                  osTemplateInfo.setElementName( result );
                  setCorrect( elementNameLabel );
              } catch( ParameterException e ) {
                setError( elementNameLabel, elementName );
              }
          }
      });
        // A non-empty default name fires the insert listener, so the default is validated and
        // stored once before the user types anything.
        elementName.setText( osTemplateInfo.getElementName() );
        c2.gridy = currentRow;
        gridbag.setConstraints(elementName, c2);
        this.add( elementName );
        elementNameLabel.setLabelFor( elementName );
        
        currentRow += 2;

	    // UserID label
        userIDLabel = new VSDIndicatorLabel( VSDConsoleResource
                        .getString( "Label.Common.TemplateUserID", "Template User ID" ) );
          userIDLabel.setToolTipText( VSDConsoleResource.getString(
                  "Label.Common.TemplateUserID.ToolTip", "User ID pattern for operating system template" ) );
          c0.gridy = currentRow;
          gridbag.setConstraints(userIDLabel, c0);
          this.add(userIDLabel);
        
        // UserID textfield
        userID = new VSDTextField( 15 );
        // Follows the same pattern as the name field, but the text goes through setUserIDOnly.
        userID.getDocument().addDocumentListener(new DocumentListener() {
          public void insertUpdate(DocumentEvent e) {
              changed();
          }
          public void removeUpdate(DocumentEvent e) {
              changed();
          }
          public void changedUpdate(DocumentEvent e) {            
          }
          private void changed() {
            String result = userID.getText();
            try {
                osTemplateInfo.setUserIDOnly( result );
                setCorrect( userIDLabel );
            } catch( ParameterException e ) {
              setError( userIDLabel, userID );
            }
          }
      });
        // If the stored user ID is empty or null, setText fires no event, and the label stays
        // unvalidated until the first edit.
        userID.setText( osTemplateInfo.getUserIDOnly() );
        c2.gridy = currentRow;
        gridbag.setConstraints(userID, c2);
        this.add( userID );
        userIDLabel.setLabelFor( userID );
        
        currentRow += 2;
		    
      descriptionLabel = new JLabel( VSDConsoleResource
                      .getString( "Label.Common.Description", "Description" ) );
      descriptionLabel.setToolTipText( VSDConsoleResource.getString(
      		  "Label.Common.Description.ToolTip", "Description field") );
      c0.gridy = currentRow;
      gridbag.setConstraints(descriptionLabel, c0);
      this.add(descriptionLabel);

      // Description textarea
      description = new JTextArea();
      description.setLineWrap(true);
      description.setWrapStyleWord(true);
      description.setRows(5);
      JScrollPane descriptionScrollPane = new JScrollPane(description);
      descriptionScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      c2.gridy = currentRow;
      // Only the description row gets vertical weight, so any extra height goes to the text area
      // and not to the single-line fields.
      c2.weighty = 1.0;
      c2.fill = GridBagConstraints.BOTH;
      gridbag.setConstraints( descriptionScrollPane, c2 );
      this.add(descriptionScrollPane);
      descriptionLabel.setLabelFor( description );
	}
	
	/**
	 * Because setText fires the document listeners, the name and user ID passed here are validated
	 * and stored in osTemplateInfo just as if they had been typed. The description is only placed
	 * in the text area.
	 */
	public void setOperatingSystemTemplateValues(
            String elementName, 
            String userID,
            String description ) {
	    this.elementName.setText( elementName  );
	    this.userID.setText( userID );
		this.description.setText( description );
	}
	
	
	public String getDescription() {
		return description.getText();
	}
	
	/**
	 * Returns the field text, which can differ from the stored name when the last edit was
	 * rejected by setElementName.
	 */
	public String getElementName() {
	    return elementName.getText();
	}
	
	public String getUserID() {
        return userID.getText();
    }
	
	/**
	 * Reports the minimum size as the preferred size, so a layout that honours preferred sizes
	 * gives this panel no more room than its minimum.
	 */
	public Dimension getPreferredSize() {
		return super.getMinimumSize();
	}
}

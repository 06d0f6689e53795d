/*
 * Edits a host name and a free-text description for a network setting. Each insert or removal in
 * the host-name field passes the full text to the NetworkSettingData object given to the
 * constructor. If the setter throws ParameterException, the label is put in its error state;
 * otherwise it is marked correct. The description is held only in its text area and is read or
 * written through getDescription and setDescription, not stored in the settings object. Components
 * sit on a GridBagLayout, with labels in column 0, a 10-pixel gap in column 1 and the fields in
 * column 2.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkSettingData;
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
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class VSDSubPanelNetworkSettingData extends VSDEditableComponentPanel implements VSDPanelConstants {
	
	VSDIndicatorLabel hostnameLabel;

	VSDTextField hostname;
	
	private JTextArea description;
	
	/**
	 * Receives each host-name change, since the listener below writes every edit into this object.
	 */
	NetworkSettingData networkSetting;
	
	public VSDSubPanelNetworkSettingData( NetworkSettingData networkSettingData ) {
		super();
		
		// This must be assigned before the text field is filled further down, because filling it
		// fires the listener, which calls setHostname on this object.
		networkSetting = networkSettingData;
		
		GridBagConstraints c0 = new GridBagConstraints();
		c0.gridx = 0;
		c0.anchor = GridBagConstraints.NORTHEAST;

		GridBagConstraints c2 = new GridBagConstraints();
		c2.gridx = 2;
		c2.anchor = GridBagConstraints.NORTHWEST;
		c2.fill = GridBagConstraints.HORIZONTAL;
		c2.weightx = 1.0;

		// Column 1 and row 1 are fixed spacers of 10 and 30 pixels. currentRow steps by 2, so the
		// host name sits in row 0 and the description in row 2, with the spacer between them.
		int[] colWith = { 0, 10, 0 };
		int[] rowHight = { 0, 30 };
		GridBagLayout gridbag = new GridBagLayout();
		gridbag.columnWidths = colWith;
		gridbag.rowHeights = rowHight;
		this.setLayout(gridbag);
		this.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));

		int currentRow = 0;
		
	    // Host name label
      hostnameLabel = new VSDIndicatorLabel( VSDConsoleResource
                      .getString( "Label.Common.HostName", "Host Name" ));
      hostnameLabel.setToolTipText( VSDConsoleResource.getString(
    		  "Label.Common.HostName.ToolTip", "Hostname") );
      c0.gridy = currentRow;
      gridbag.setConstraints(hostnameLabel, c0);
      this.add(hostnameLabel);
      
      // Host name textfield
      hostname = new VSDTextField( 15 );
      // Insert and remove events cover every change to the text. changedUpdate reports only
      // attribute changes, which leave the host name as it is, so it does nothing.
      hostname.getDocument().addDocumentListener(new DocumentListener() {
        public void insertUpdate(DocumentEvent e) {
            changed();
        }
        public void removeUpdate(DocumentEvent e) {
            changed();
        }
        public void changedUpdate(DocumentEvent e) {            
        }
        private void changed() {
        	String result = hostname.getText();
            try {
            	networkSetting.setHostname( result );
      		  	setCorrect( hostnameLabel );
            } catch( ParameterException e ) {
      		  	setError( hostnameLabel, hostname );
            }
        }
    })   ;
      // Setting "" on an empty field fires no event. Inserting "x" first and then removing it
      // makes the listener validate the empty host name once, so the label starts in the right
      // state; a host name the settings already hold (re-register) is then shown again.
      // networkSetting must not be null at this point.
      String prefilled = networkSetting.getHostname();
      hostname.setText( "x" );
      hostname.setText( prefilled == null ? "" : prefilled );
      c2.gridy = currentRow;
      gridbag.setConstraints(hostname, c2);
      this.add( hostname );
      hostnameLabel.setLabelFor( hostname );
      
      currentRow += 2;
		    
      // Description label
      JLabel descriptionLabel = new JLabel( VSDConsoleResource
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
      // Giving the description vertical weight and BOTH fill lets it take all the extra height and
      // width, while the host-name field above only stretches across.
      c2.weighty = 1.0;
      c2.fill = GridBagConstraints.BOTH;
      gridbag.setConstraints( descriptionScrollPane, c2 );
      this.add(descriptionScrollPane);
      descriptionLabel.setLabelFor( description );
	}
	
	
	public String getDescription() {
		return description.getText();
	}

	public void setDescription(String text) {
		description.setText( text );
	}
}

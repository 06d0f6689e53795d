package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.props;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.NetworkInterfaceDef;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDTitledSeparator;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.GUIUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 *  This panel is for networking information.  It handles the NICs on a guest
 *  as well as the default gateway information.
 **/
public class NetworkPanel extends TieredPanel {
    /**
     * Appended as the last entry by remakeGatewayModel, so the gateway list always offers a blank
     * choice even when no selected connection has a gateway.
     */
    private static final String PLACE_HOLDER_GATEWAY = "                               ";
    /**
     * Number of NIC rows. The per-NIC arrays and the NIC[i] and IFNIC[i] keys are indexed 0 to
     * MAX_NIC-1.
     */
    private static final int MAX_NIC = 4;
    private static final String NOT_DEFINED = NetworkInterfaceDef.NOT_DEFINED;

    /**
     *  The domain model which I haved charge of.
     **/
    private NetworkDomainModel ourNetworkModel;
    private JComboBox gateCombo;


    /**
     *  Sole constructor for the panel. Puts up the UI as well as
     *  sets the listeners on the right fields.
     **/
    public NetworkPanel
   (NetworkDomainModel model,
    boolean containsEnforce,
    String enforceMessage,
    Dimension applyDimension) {
 	super(model, containsEnforce, true, enforceMessage, applyDimension); 
        ourNetworkModel  = model;
        JPanel central = new JPanel(new GridBagLayout());

	JComboBox[]boxes=new JComboBox[MAX_NIC];                      /** The combo box with the available network inderlying connections, one for each nic.*/
	JLabel[]ifBoxes=new JLabel[MAX_NIC];                          /** It displays the interface name used to group the all the same type connections. It is readonly and is generating while processing actions. */
	String[]interfaceName=new String[MAX_NIC];                    /** It stores the interface name value.  The same one as ifBoxes but used for general purposes.*/

	/** dm for the default gateway values.  Because we can alter this
	 *  list depending upon what the user has chosen in prior combo boxes,
	 *  we need to go back and forth between these combo boxes and the
	 *  domain model. Hence can't do it through a domain model instance. the
	 *  synchronization is between the combo box model and the domain model */
	 	    
	 DefaultComboBoxModel gateModel = new DefaultComboBoxModel(){
	      // Re-entrancy guard: a setSelectedItem call made while another one on this model is
	      // still running is dropped, so listeners reacting to a selection change cannot recurse
	      // back into it.
	      boolean inside=false;
	      /** override this list so that it won't do so many change
		*  events -- one of the few times anywhere is useful!! */
	      public void setSelectedItem(Object anObject) {
	      	 if( inside ) {
		     return;
		 }
		 inside = true;
		 super.setSelectedItem(anObject);
		 inside = false;
	      } 	
	 };
	 
        buildCentralPanel( central, boxes, ifBoxes, interfaceName, gateModel);
	addCentralPanel( central, true);
    }  /* end constructor */  

    private void buildCentralPanel
    (
        JPanel central, 
	JComboBox[] boxes,
	JLabel[] ifBoxes,
	String[] interfaceName,
	DefaultComboBoxModel gateModel
    )
    {
        // Cleared first so that building the panel again does not add a second set of rows.
        central.removeAll();	
        Object currentGateway= ourNetworkModel.getValue( "DEFAULT_GATEWAY");
        if( currentGateway != null ) {
		PrintLog.debug( " currentGateway is "+currentGateway);
		// The list is still empty here. remakeGatewayModel and the reselect after it set the
		// model's gateway again once the list is filled.
		gateModel.setSelectedItem( currentGateway);
        }		

        central.add(new VSDTitledSeparator(SCResource.getString("NetworkPanel.Interfaces_definitions", "Interface Definitions")), new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
                                         0, 1, 1.0d, 0.0d, 17, 
                                         2, new Insets(20,0,0,0),
                                         0, 0));
        for(int i=0; i<MAX_NIC; i++){

	    // Each listener needs its own copy of the row index, because i keeps changing.
	    final int j=i; /** Addition declaration because this is the index used inside the listener object.*/

            final JPanel aNicPanel=new JPanel(new FlowLayout(FlowLayout.LEFT,10, 10));
	    JLabel aLabel=new JLabel(SCResource.getFString("NetworkPanel._Network_interface_#", " Interface #{0}", ( i+"" )));  //Component
            aNicPanel.add(aLabel);

            // Each box gets its own model. remakeGatewayModel ignores a selection at index 0, so
            // that entry never contributes a gateway.
            boxes[i]=new JComboBox(new DefaultComboBoxModel(ourNetworkModel.getPossibleConnections()));   // Component
	    aNicPanel.add(boxes[i]);
	    GUIUtils.accessibilityAssociation(aLabel, boxes[i], aLabel.getText());

	    // A NIC with no stored value, or a stored connection that connectionStillValid rejects,
	    // starts as NOT_DEFINED rather than the first connection in the list.
	    String currentSelected= (String)ourNetworkModel.getValue( NetworkDomainModel.NIC[i]);
	    if( currentSelected == null ) {
		currentSelected = NOT_DEFINED;    /** While this is null we can not use by default the first alphabetical value since it may
						        be a duplicated defanition on the same server -> so if not currentSelected, default should be None.*/
	    }
	    else
	    if( currentSelected!=null &&
	    	(!NOT_DEFINED.equals( currentSelected ) ) ) {
		
		PrintLog.debug( "boxes["+i+"] -> initial setSelected is "+currentSelected);
		if ( !ourNetworkModel.connectionStillValid( currentSelected))
		{
		    PrintLog.debug( " boxes["+i+"] reset to NOT_DEFINED because old value "+currentSelected+" is no longer valid!");
		    currentSelected = NOT_DEFINED;
		}  
	    } 
	    boxes[i].setSelectedItem( currentSelected);

	    // In this moment the interfaceName may be null and have to be initialized.
	    if( NOT_DEFINED.equals( currentSelected ) ) {
		interfaceName[i] = "";
	    } else {
		if (interfaceName[i]==null) interfaceName[i]="";
		interfaceName[i] = "";
	    }


	    // Order matters. The model is written first, then the gateway list is rebuilt from every
	    // box, and then the names are renumbered from the boxes and pushed to the labels and IFNIC
	    // keys.
	    boxes[i].addActionListener(
		   new ActionListener(){
		    public void actionPerformed(ActionEvent e){
			Object selectedItem =boxes[j].getSelectedItem();
			ourNetworkModel.setValue( NetworkDomainModel.NIC[j], selectedItem, null);
			remakeGatewayModel(gateModel, boxes);
			recomputeAllInterfaceName(interfaceName, ourNetworkModel, false, boxes, ifBoxes);
			setLabelValues(ifBoxes, interfaceName);
			setAllAndDisableMisconfiguredOnly();
		    }
		   }
	    );
	    ourNetworkModel.addDomainModelListener( NetworkDomainModel.NIC[i], new IDomainModelListener() {
		public void dataModified(Object key, Object newValue) {
		    PrintLog.debug("dataModified("+key+" , "+newValue+")");
		    // Identity check: a change that this box's own action listener just wrote carries the
		    // same object, so it is skipped. This stops a loop between the box and the model.
		    if( newValue == boxes[j].getSelectedItem() ) {
			return;
		    }
		    // A cleared model value shows as NOT_DEFINED, not as an empty selection.
		    if( newValue == null ) {
			boxes[j].setSelectedItem( NOT_DEFINED);
		    }
		    else {
			boxes[j].setSelectedItem(newValue);
			ourNetworkModel.setValue( key, newValue, null);
		    }
		    setAllAndDisableMisconfiguredOnly();
		}
	    } ); // end listener addition for each NIC dependent on ourNetworkModel
	    // end handling of each NIC ComboBox... next is interface name handling
	    if ((interfaceName[i]==null)||(interfaceName[i].trim().length()<=0)) {
		ifBoxes[i]=new JLabel("");
	    } else {
                ifBoxes[i]=new JLabel(SCResource.getString("NetworkPanel.name", "Name: ")+interfaceName[i]);	
	    }
	    aNicPanel.add(ifBoxes[i]);  // Component

            
	    
	    central.add(aNicPanel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
                                         0, 1, 1.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0),
                                         0, 0)); 
        } /** end all NIC item addition*/  
	
	
        gateCombo =new JComboBox( gateModel);
        
        VMRMPanel.SimpleJTextFieldListener[] gatewayListener = {null};
        if( gateCombo.getEditor().getEditorComponent()
        instanceof JTextField ) {
            gatewayListener[0] = VMRMPanel.SimpleJTextFieldListener.setEditor( 
            (JTextField)gateCombo.getEditor().getEditorComponent(), 
            model, 
            "DEFAULT_GATEWAY");	
        }	    
	 
	 // Runs after all rows exist, because numbering and gateway collection look at every box.
	 recomputeAllInterfaceName( interfaceName, ourNetworkModel, false, boxes, ifBoxes);
	 setLabelValues( ifBoxes, interfaceName);	
	 remakeGatewayModel(gateModel, boxes); 
	 // Reselects the model's gateway, which need not be in the list. A typed address that no
	 // connection offers still stays selected.
	 gateModel.setSelectedItem(ourNetworkModel.getValue("DEFAULT_GATEWAY"));
	/** the gateway choice*/

	gateModel.addListDataListener( new ListDataListener(){
            public void intervalAdded( ListDataEvent e) {
            }
            public void intervalRemoved( ListDataEvent e) {
           }
            public void contentsChanged( ListDataEvent e) {
                setAllAndDisableMisconfiguredOnly();
            } });
         gateCombo.setEditable(true);

        gateCombo.addActionListener( new ActionListener(){
            public void actionPerformed( ActionEvent e) { 
                ourNetworkModel.setValue( "DEFAULT_GATEWAY",
                gateCombo.getSelectedItem(), null);
                setAllAndDisableMisconfiguredOnly();
            } });
            ourNetworkModel.addDomainModelListener( 
            "DEFAULT_GATEWAY",
            new IDomainModelListener(){
                public void dataModified( Object key, 
                Object newValue) {
                    
                    
                    // When the editor already shows the new text, nothing is done, so typing is
                    // not overwritten by its own echo. A null value compares as the text "null".
                    Component editor =gateCombo.getEditor().getEditorComponent();
                    if( editor instanceof JTextField ) // might be disabled
                    {
                        JTextField tf =(JTextField)editor;
                    String oldStr = ( "" + tf.getText()).trim();
                    String newStr = ( "" + newValue).trim();
                    
                    PrintLog.debug("SER1: old text: >"+oldStr+"<, new text: >"+newStr+"<");
                    if( ( oldStr ).compareTo(newStr )==0 ) {
                        return;
                    }
                    }
                    Object oldSelectedItem = gateCombo.getSelectedItem();
                    
                    PrintLog.debug("SER2: old selected: "+oldSelectedItem+", new selected: "+newValue);
                    
                    // Compared as strings, so an equal value held as a different object does not
                    // reset the selection.
                    if( ( "" + newValue ).compareTo( ( "" + oldSelectedItem ) )==0 ) {
                        return;
                    }
                    gateCombo.setSelectedItem(newValue);
                    
                    setAllAndDisableMisconfiguredOnly();
                }
            } );
	
	central.add(new VSDTitledSeparator(SCResource.getString("NetworkPanel.Gateway_definition", "Gateway Definition")), new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
                                         0, 1, 1.0d, 0.0d, 17, 
                                         2, new Insets(20,0,0,0),
                                         0, 0));
        JPanel gateway=new JPanel(new FlowLayout(FlowLayout.LEFT,15, 5));
        JLabel defaultGatewayLabel = new JLabel(SCResource.getString("NetworkPanel.default_gateway", "Default Gateway")); //Component
        gateway.add(defaultGatewayLabel);      
        gateway.add(gateCombo); //Component
        /** Accessibility support */
        GUIUtils.accessibilityAssociation(defaultGatewayLabel, gateCombo, 
                                            defaultGatewayLabel.getText()); 
                                            
	central.add(gateway, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
                                         0, 1, 1.0d, 0.0d,  GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,0,0,0),
                                         0, 0)); 
    }

    /**
     * fill the gateway model with all default gateways from the selected connections
     * @param gateModel
     * @param boxes
     */
    protected void remakeGatewayModel(DefaultComboBoxModel gateModel, JComboBox[] boxes) {
	// Read before clearing, because removeAllElements drops the current selection. It is restored
	// at the end.
	Object oldSelected = ourNetworkModel.getValue("DEFAULT_GATEWAY");
	gateModel.removeAllElements();
	for (int i = 0; i < boxes.length; i++) {
	    int index = boxes[i].getSelectedIndex();
	    // Skips both "no selection" (-1) and the first entry (0).
	    if (index > 0) {
		String nextBoxDefault = (String)boxes[i].getSelectedItem();
		String nextGateway = ourNetworkModel.getCorrespondingGateway(nextBoxDefault);
		PrintLog.debug("remakeGatewayModel nextBoxDefault="+nextBoxDefault+" nextGateway="+nextGateway);
		// Two NICs that share a gateway yield a single entry.
		if ((nextGateway != null) && (gateModel.getIndexOf(nextGateway) < 0)) {
		    gateModel.addElement(nextGateway);
		}
	    }
	}
	gateModel.addElement(PLACE_HOLDER_GATEWAY);
	gateModel.setSelectedItem(oldSelected);
    }
            
    /**
     * refresh interface name labels of all active network interfaces with the recomputed interface names
     * @param ifBoxes
     * @param interfaceNames
     */    
    private void setLabelValues(JLabel[] ifBoxes, String[] interfaceNames) {
	for( int index = 0; index < ifBoxes.length; index++) {
	    String ifText;
	    if ((interfaceNames[index]!=null)&&(interfaceNames[index].trim().length()>0)) {
		ifText=SCResource.getString("NetworkPanel.name", "Name: ")+interfaceNames[index];
		// Only non-empty names are written to IFNIC. An unused NIC leaves its earlier IFNIC value
		// in the model.
		ourNetworkModel.setValue(NetworkDomainModel.IFNIC[index], interfaceNames[index], null);
	    } else {
		ifText="";
	    }
	    ifBoxes[index].setText(ifText);
	}
    }
    
  /**
     * check the All interface labels and renumber them per interface prefix
     */   
    protected static void recomputeAllInterfaceName(String[] interfaceName, NetworkDomainModel ourNetworkModel, boolean fromModel, JComboBox[] boxes, JLabel[] ifBoxes) {
        int ethIndex=-1;
        int hpresIndex=-1;
	String currentSelected;
        // Logs a stack trace so the log shows which path triggered the renumbering.
        PrintLog.printStackTrace("NetworkPanel.recomputeAllInterfaceName starts... fromModel="+fromModel);
        // Numbering uses two counters: one for "hsi" and one shared by every other prefix.
        // Example: prefixes eth, hsi, none, eth give eth0, hsi0, "", eth1. Prefixes eth then ctc
        // give eth0, ctc1.
        for (int index=0;index < MAX_NIC;index++) {
	    if (fromModel) {
		currentSelected = (String)ourNetworkModel.getValue(NetworkDomainModel.NIC[index]);
	    } else {
		currentSelected = (String)boxes[index].getSelectedItem();
	    }

	    if((currentSelected==null)||(NOT_DEFINED.equals(currentSelected))) {
		interfaceName[index]="";
	    } else {
		String prefix=ourNetworkModel.getInterfacePrefix(currentSelected);
		if( "hsi".equals( prefix)) {
		    interfaceName[index]=prefix+(++hpresIndex);
		} else {
		    interfaceName[index]=prefix+(++ethIndex);
		}
	    }
        }
	PrintLog.debug("NetworkPanel.recomputeAllInterfaceName end "+SCUtils.printObjArray(interfaceName));
    }

    /**
    * Builds one name per NIC by appending the index to the given prefix
    * @return the names prefix0 .. prefix(MAX_NIC-1)
    */
    private String[] getSet(String prefix) {
	// Example: prefix "eth" gives eth0, eth1, eth2, eth3.
	String[] newSet=new String[MAX_NIC];
	for (int index=0;index < MAX_NIC;index++) {
	    newSet[index]=prefix+index;
	}
        return newSet;
    }
}

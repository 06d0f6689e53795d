package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.props;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.NetworkDataRec;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.NetworkDataRecGroup;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.NetworkInterfaceDef;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCProperties;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.SCDataModel;
import com.tivoli.twg.netipc.IpAddrUtil;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * This class
 * implements network domain
 **/
public class NetworkDomainModel extends AbstractTieredDomainModel {

    /**
	 * How many nic supported in CORE model 
	 */
    private final static int MAX_NIC = 4;

    /**
	 * Name of each NIC per tier.
	 */
    public final static String[] NIC = {"NIC0", "NIC1", "NIC2", "NIC3"};
    
    /**
     * Name of each IF NIC corresponding to each nic
     */
    public final static String[] IFNIC = {"IFNIC0", "IFNIC1", "IFNIC2", "IFNIC3"};

    /**
	 * name of Default Gateway per tier
	 */
    public final static String DEFAULT_GATEWAY = "DEFAULT_GATEWAY";

    /**
	 * These are the connections available, a hashtable with key of NICs displayName
	 */
    private Hashtable ifDefsTable;

    /**
	 * These are the list of displayNames, used for GUI.
	 */
    private String[] displayNames;

    /**
     * True when the zVM could not be asked for its connections.
     */
    private boolean connectionsUnknown = false;

    /**
	 * The undefined display name that must always be present.
	 */
    public static final String NOT_DEFINED = NetworkInterfaceDef.NOT_DEFINED;

    /**
	 * Constructor of the class.
	 **/
    public NetworkDomainModel(long zvmMoid) {
    	
    	//display names offered as NIC choices
        Vector vectorNames = new Vector();
        
        // NOT_DEFINED is always the first choice, so a NIC can be cleared even when no connections
        // exist.
        vectorNames.add(NOT_DEFINED);
        this.ifDefsTable = new Hashtable();
        Hashtable zvmPropsAsInterface;
        try{
        	zvmPropsAsInterface = SCDataModel.getSCNetworkProperties(true, false, false, zvmMoid);
        }catch(SCException e){
        	PrintLog.error(e);
        	// On failure the choices fall back to NOT_DEFINED and the connections the complex
        	// already uses (see setDomainProperties) rather than aborting construction.
        	zvmPropsAsInterface = new Hashtable();
        	this.connectionsUnknown = true;
        }
        
        //Put all possible connections in the combo box as choice for NIC
        Enumeration enumeration = zvmPropsAsInterface.elements();

        while(enumeration.hasMoreElements()) {
        	Vector nextVector = (Vector) enumeration.nextElement();
        	//Step 1, get the name of NetworkIterfaceDef
        	Enumeration vectorElems = nextVector.elements();
        	while (vectorElems.hasMoreElements()) {
        		NetworkInterfaceDef nextIf = (NetworkInterfaceDef) vectorElems.nextElement();
        		PrintLog.debug("NetworkDomainModel() one more NetworkInterfaceDef added: " + nextIf);
        		String nextName = nextIf.getDisplayName();
        		vectorNames.add(nextName);
        		// A repeated display name appears twice in the choices, but the table keeps only
        		// the last definition.
        		this.ifDefsTable.put(nextName, nextIf);
        	}
        }
        this.displayNames = (String[]) vectorNames.toArray(new String[0]);
    }

    /**
	 * Accessor for the possible connections
	 **/
    public String[] getPossibleConnections() {
        return this.displayNames;
    }

    /**
	 * True if displayName refers to a known network connection.
	 **/
    boolean connectionStillValid(String displayName) {
        // NOT_DEFINED is never put in the table, so it always reports false.
        return (this.ifDefsTable.get(displayName) != null);
    }

    /**
	 * will return the default gateway for a given connection.
	 **/
    String getCorrespondingGateway(String displayName) {

        NetworkInterfaceDef nif = (NetworkInterfaceDef) this.ifDefsTable.get(displayName);
        if (nif != null) {
        	PrintLog.debug("getCorrespondingGateway nif is " + nif );
            return nif.getDefaultGateway();
        }
        PrintLog.debug("getCorrespondingGateway nif is null!");
        // Null when the name is NOT_DEFINED or no longer offered by the zVM.
        return null;
    }

    /**
	 * return the interface prefix for a given connection.
	 **/
    String getInterfacePrefix(String displayName) {
        PrintLog.debug("getInterfacePrefix(" + displayName + ")");
        NetworkInterfaceDef connection = (NetworkInterfaceDef) this.ifDefsTable.get(displayName);
        if (connection == null) {
            return null;
        }

        return connection.getLinuxInterfaceType();
    }

    /**
	 * Sets the domain properties read from the prompt data.
	 **/
    public void setDomainProperties(SCProperties oldprops) {

        super.setDomainProperties(oldprops);

        // The gateway may be left empty, but any text entered must parse as an IP address.
        setConstraints(DEFAULT_GATEWAY, IP_CONSTRAINTS);

        //the network property of oldprops is a NetworkDataRecGroup
        NetworkDataRecGroup regGroup = (NetworkDataRecGroup)oldprops.getValue("networkArrayPropID");
        PrintLog.debug("NetworkDomainModel.setDomainProperties old regGroup=" + regGroup );

                
        // Expects the group to be present with at least one record; record 0 is read again after
        // the loop.
        NetworkDataRec[] networkDataRecs = (NetworkDataRec [])regGroup.getCurrentGoals();
        PrintLog.debug("NetworksDomainModel.setDomainProperties Network Groups is " + regGroup );

        
        for(int i = 0;i<networkDataRecs.length;i++){
        	
          // Record 0 holds the whole-complex values, stored under the null key; record i (i > 0)
          // belongs to tiers[i - 1].
          Map target = (Map)this.allData.get(i == 0 ? null : this.tiers[i - 1]);
          NetworkDataRec rec =networkDataRecs[i];
          
          if(rec.recordIsDefined()) {
            PrintLog.debug("NetworksDomainModel.setDomainProperties record["+i+"] defined! rec="+rec);
            target.put("GOAL_DEFINED", Boolean.TRUE);
            
            // Remembers the first defined tier only, so a later defined tier never replaces it.
            if(this.currentTier == null && i>0) {
            	this.currentTier = this.tiers[i-1]; 
            }
          
            //gets all NetworkInterfaceDefs for a zvm
            NetworkInterfaceDef[] guiRecs = rec.getGuiRecs();
            target.put(DEFAULT_GATEWAY, rec.getDefaultGateway());
            if(guiRecs != null ) {
              int guiRecNumber = guiRecs.length;            
              if (guiRecNumber != MAX_NIC) {
                // Returning here skips the remaining records and leaves tiersMode unset and no
                // switch to the whole SC or a tier.
                PrintLog.error("BUG! gui Network record with bad number of NetworkInterfaceDef! " + guiRecNumber);
                return;
              }
              
              for (int nicIndex = 0; nicIndex < MAX_NIC; nicIndex++) {
                // The four NIC definitions map by position to NIC0 to NIC3 and their interface
                // names to IFNIC0 to IFNIC3.
                target.put(NIC[nicIndex], guiRecs[nicIndex].getDisplayName());
                target.put(IFNIC[nicIndex], guiRecs[nicIndex].getIfName());
                // Without the zVM's connections, the defined ones stay choices, so saving keeps them.
                if (this.connectionsUnknown && guiRecs[nicIndex].recordIsDefined()
                    && this.ifDefsTable.put(guiRecs[nicIndex].getDisplayName(), guiRecs[nicIndex]) == null) {
                  this.displayNames = Arrays.copyOf(this.displayNames, this.displayNames.length + 1);
                  this.displayNames[this.displayNames.length - 1] = guiRecs[nicIndex].getDisplayName();
                }
              }
            }
            else{
            	PrintLog.debug("NetworksDomainModel.setDomainProperties guiRecs is NULL !!! ");
            }  	
          }
          else {
        	PrintLog.debug("NetworksDomainModel.setDomainProperties record["+i+"] NOT defined");
            target.put("GOAL_DEFINED", Boolean.FALSE);
          }

          if (i == 0) {
            // The whole-complex defined flag comes from record 0 only.
            this.wholeWasDefined = (Boolean)target.get("GOAL_DEFINED");
          }
        } // for

        //1 = whole SC mode, 2 = tiered mode
        this.tiersMode = (networkDataRecs[0].recordIsDefined() || this.currentTier == null) ? (short) 1 : (short) 2;
        // Whole mode (1) is chosen when record 0 is defined or when no tier record is defined;
        // otherwise the first defined tier is shown.
        if(this.tiersMode == 1 ) {
          switchToWholeSC();
        }
        else {
          switchToTier(this.currentTier);
        }
    }

    /**
	 * gets user selections from GUI components.
	 *
	 * @param newProps properties receiving the new values
	 */
    public void getDomainProperties(SCProperties newProps) {

        super.getDomainProperties(newProps);
        String complexName = (String)newProps.getValue("SrvcpxNamePropID");
        PrintLog.debug("NetworksDomainModel.getDomainProperties complexName is " + complexName );

        NetworkDataRecGroup regGroup = (NetworkDataRecGroup) newProps.getValue("networkArrayPropID");
        // One record for the whole complex plus one per tier, in the same order
        // setDomainProperties reads them.
        NetworkDataRec[] networkDataRecs = new NetworkDataRec[this.tiers.length + 1] ;
        PrintLog.debug("NetworkDomainModel.getDomainProperties props=" + regGroup );

        for (int index = 0; index < networkDataRecs.length; index++) {
        	PrintLog.debug(" --- handling NetworkDomainModel.getDomainProperties for record index: " + index );
            
          Map currentSource = (Map)this.allData.get(index == 0 ? null : this.tiers[index - 1]);
		  NetworkInterfaceDef[] recs = new NetworkInterfaceDef[MAX_NIC];
          boolean atLeastOneNICDefined = false;
          String chosenGateway = (String)currentSource.get(DEFAULT_GATEWAY);
          
          if ( chosenGateway != null )
        	  chosenGateway = chosenGateway.trim();

         //Iterate through all possible NICs (NIC0 - NIC3) 
         for (int nicIndex = 0; nicIndex < MAX_NIC; nicIndex++) {

        	String displayName = (String)currentSource.get(NIC[nicIndex]);
        	String ifName = (String)currentSource.get(IFNIC[nicIndex]);
            
            PrintLog.debug("getDomainProperties -> NetworkInterfaceDef for index " + nicIndex  + " displayName=" + displayName + " ifName=" + ifName);
            
            // A missing gateway blanks all four NICs of this record, even ones that were chosen.
            if (chosenGateway == null || displayName == null ) {
            	recs[nicIndex] = NetworkInterfaceDef.getInvalidNetworkIfDef();
            	continue;
            }
            
            NetworkInterfaceDef nif = (NetworkInterfaceDef) this.ifDefsTable.get(displayName);
            // NOT_DEFINED and names no longer offered by the zVM are not in the table, so they
            // become invalid definitions.
            if ( nif == null) {
            	PrintLog.debug("getDomainProperties -> NetworkInterfaceDef for index " + nicIndex + " NOT DEFINED ");
                recs[nicIndex] =  NetworkInterfaceDef.getInvalidNetworkIfDef();
                
            }else{
                // Cloned so that setting the interface name and gateway never changes the shared
                // entry in ifDefsTable.
                NetworkInterfaceDef netIf = (NetworkInterfaceDef)SCUtils.deepClone(nif);
                atLeastOneNICDefined = true;
                netIf.setIfName(ifName);
            	PrintLog.debug("getDomainProperties -> NetworkInterfaceDef for index " + nicIndex + " DEFINED the netIf is " + netIf);
                recs[nicIndex] = (NetworkInterfaceDef)SCUtils.deepClone(netIf);
                recs[nicIndex].setDefaultGateway(chosenGateway);
            }
                  
          }
          
          //Capture an array of NetworkIntterfaceDefs recs
          PrintLog.debug("NetworksDomainModel.getDomainProperties recs are " + SCUtils.printObjArray(recs) );
          
          //for each zvm:
          boolean currentIsValid = atLeastOneNICDefined && chosenGateway != null; 
          
          //rec is computed and added if:
          if(!((index == 0) ^ (this.tiersMode == 1)) //condition1
          && currentIsValid) { 
        	  // Only the record matching the mode is built: record 0 in whole mode, tier records
        	  // in tiered mode, and each needs a gateway plus at least one known NIC.
        	  PrintLog.debug("NetworksDomainModel.getDomainProperties recs["+index+"]= new NetworkDataRec(" + complexName+" ,"+index+" ,\n"+
        	                  regGroup.getCurrentGoals()[index].getUsersRefInGoal()+" ,\n "+SCUtils.printObjArray(recs)+" ,\n" + chosenGateway + ")");
              networkDataRecs[index] = new NetworkDataRec(complexName,
            		  										index,
                                                            regGroup.getCurrentGoals()[index].getUsersRefInGoal(),
                                                            recs, 
                                                            chosenGateway
                                                            );	            
          } else {
        	  // rec is invalid
        	  PrintLog.debug("NetworksDomainModel.getDomainProperties recs["+index+"] INVALID");
	          // Every slot gets a record, so the group never holds nulls; records of the inactive
	          // mode are always written as invalid.
	          networkDataRecs[index] = NetworkDataRec.getInvalidDataRec(complexName,index);
          }
 
        }

        PrintLog.debug("NetworkDomainModel.getDomainProperties -> About to add a new NetworkDataRecGroup"); 
        newProps.putProperty("networkArrayPropID",
                             new NetworkDataRecGroup(networkDataRecs,
                                                     this.enforceTierIndex,
                                                     this.misconfiguredOnly
                                                     )
                             );
    }

    /**
	 * Given one tier, verify whether the tier is valid or not.
	 *
	 * @param tier tier to validate
	 * @return boolean true if valid
	 **/
    protected boolean tierValid(Object tier) {
    	
        boolean aNICDefined = false;

        for (int i = 0; i < NIC.length; i++) {
        	aNICDefined |= fieldOK(NIC[i], tier, NOT_DEFINED);
        }

        // Valid only when NIC and gateway presence agree: a NIC and a gateway gives !true ^ true =
        // true, neither gives !false ^ false = true, and only one of them gives false.
        return !aNICDefined ^ fieldOK(DEFAULT_GATEWAY, tier);
    }

    /**
	 * Return the message to display when a mandatory value is missing.
	 *
	 * @param tierValues values of the tier
	 * @return message from resource
	 **/
    protected String getMissingValuesMessage(Map tierValues) {
        return SCResource.getString("NetworkDomainModel.for_network_domain",
                                    "for network domain to be defined both default gateway and at least one NIC must be defined.\\n(if you don't want to have a defined domain, clear all fields)");
    }

    /**
	 * name of which domain this is.
	 **/
    public String getDomainName() {
        return SCResource.getString("NetworkDomainModel.domain_name", "Network");
    }

    /**
	 * validator that allows either an empty string or an IP.
	 * NOTE: in case there is an input, the only thing that matter is it be a valid IP
	 **/
    public final static IConstraints IP_CONSTRAINTS = new IConstraints() {
        public String validate(Object key, Object value) {
            try {
                // Concatenation turns null into "null", so the null check below is what lets null
                // through as empty.
                String strValue = (value + "").trim();
                if (value != null && strValue.length() > 0) {
                    // Only called for its exception; an unparsable address makes the exception
                    // message the error text.
                    IpAddrUtil.getIpAddr(strValue);
                }

                // Null means the value is accepted, including an empty or blank string.
                return null;
            } catch (Throwable e) {
                return e.getMessage();
            }
        }

    };
}

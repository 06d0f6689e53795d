/*
 * Holds the configuration of one complex as a table from string keys to SCProperty wrappers. Its
 * tier data array lists the guests of each tier, and its record groups hold the per-domain goals
 * (minidisk, network, scripts and others). Values are read through getValue and written through
 * putProperty, which refuses to change a non-mutable entry. A typical flow builds the defaults
 * with addDefaultInvariantProperties and links goals to tier guest vectors with setUsers. The mark
 * methods then set per-domain apply flags on the LinuxGuestSystem objects, filterLgss lets the
 * user drop guests, and getEnforced collects the remaining guest moids. Goal index 0 and tier
 * selector 0 mean the whole complex; tier number n maps to tier array index n-1.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.GUIUtils;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.SCTaskFrame;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Equality is redefined below so that only the table size and the BasicDataRecGroup values take
 * part; other entries never make two instances unequal.
 */
public class SCProperties extends Hashtable implements Serializable, SCConstants {
	static final long serialVersionUID = 9876550;
     
	/**
	 * Tier selector meaning every tier at once; any other selector n is a 1-based tier number and
	 * addresses tier array index n-1.
	 */
	private static final int WHOLE_SC_INDEX = 0;
    private static final String GLOBAL_STATUS = "GLOBAL_STATUS";

    /**
     * Walks the values and returns true at the first SCProperty whose value is Validable and
     * reports a valid goal; values of any other type are skipped.
     */
    public boolean hasAnyValidableGoal (){
    	Enumeration thisKeys = elements();
         
    	while ( thisKeys.hasMoreElements()){
    		Object nextPotentialDomain = thisKeys.nextElement();
    		if (nextPotentialDomain instanceof SCProperty) {
    			Object nextProperty = ((SCProperty)nextPotentialDomain).getValue();
    			if ( ( nextProperty instanceof Validable ) && 
    					( ( (Validable)nextProperty ).hasAnyValidGoal() ) ){
    						PrintLog.debug("SCProperties.hasAnyValidGoal returns true");
    						return true;
    			}
    		}
    	}
    	 
		PrintLog.debug("SCProperties.hasAnyValidGoal returns false");
		return false;
    }
    
    
    /**
     * One goal per tier plus goal 0 for the whole complex, e.g. three tier names give 4; requires
     * "TierNamesPropID" to be set, since a missing key makes getValue return null.
     */
    public int goalsSize (){
    	return ( ( String[] ) getValue ( "TierNamesPropID" ) ).length + 1 ;
    }
    
    /**
     * Collects the keys whose wrapped value is LgsValidable; every entry is cast to SCProperty and
     * every matching key must be a String for the String[] conversion.
     */
    public String[] getLgsValidablesKeys (){
    	Vector result = new Vector();

    	Enumeration allDomainKeys = keys();
    	while ( allDomainKeys.hasMoreElements() ){
    	      Object nextDomainKey = allDomainKeys.nextElement();
    	      SCProperty nextProperty = (SCProperty) get(nextDomainKey);
    	      Object nextDomain = nextProperty.getValue();
    	      if ( nextDomain instanceof LgsValidable ) {
    	         result.addElement ( nextDomainKey);
    	      }
    	}
    	PrintLog.debug ("SCProperties.getAllLgsValidable returns " + SCUtils.printVector ( result ) );
    	return (String[])result.toArray( new String[0] );
    }
	 
    /**
     * Removing the entry entirely means the next putProperty for this key creates a fresh
     * SCProperty instead of updating the old one.
     */
    public void resetGlobalValidationStatus() {
		PrintLog.debug("SCProperties.resetGlobalValidationStatus ");
		remove("globalValidationStatus"); 
	}
	
    public String getGlobalValidationStatus(){
		String validString = (String) getValue ("globalValidationStatus");
		PrintLog.debug ("SCProperties.getGlobalValidationStatus returns " + validString);
		return validString;		
	}
   
	/**
	 * Removal comes first because putProperty would return false without storing if the old entry
	 * were non-mutable or held an equal value.
	 */
	public void setGlobalValidationStatus (String newValue) {
		PrintLog.debug ("SCProperties.setGlobalValidationStatus to " + newValue +
					 " currentValue is " + getGlobalValidationStatus() );
		resetGlobalValidationStatus();
		putProperty ("globalValidationStatus", newValue);				
	}

	/**
	 * Clears the apply flags of every guest in every tier through the no-argument
	 * resetApplyProperties, so later marking starts from a clean state.
	 */
	public void resetAffectedLgss(){
    	TierData[] tierDatas = (TierData[])getValue ( "TierDatasPropID" );   
    		for ( int index = 0 ; index < tierDatas.length ; index++ ) {
    			TierData currentTier = tierDatas[index];
    			Vector tierLgss = currentTier.getUsersTier();
    			Enumeration enumeration = tierLgss.elements();
    			while ( enumeration.hasMoreElements() ) {
    				LinuxGuestSystem nextLgs = (LinuxGuestSystem) ( enumeration.nextElement() );
    				nextLgs.resetApplyProperties();
    			}
    		}
    	}
    	
	/**
	 * Adds up the guest vector sizes of all tiers, e.g. tiers holding 2, 0 and 3 guests give 5; a
	 * guest listed in two tier vectors is counted twice.
	 */
	public int totalSCPopulation() {
    	int totalPop = 0;
    	TierData[] tierDatas = (TierData[]) getValue ( "TierDatasPropID" );   
 		int tiersNumber = tierDatas.length;
 		for ( int index = 0; index < tiersNumber; index++) {
 			TierData currentTier = tierDatas[index];
 			totalPop = totalPop + currentTier.getUsersTier().size();
 		} 	
 		PrintLog.debug ("SCProperties.totalSCPopulation returns " + totalPop );
 		return totalPop;
    }
    
	public void clearAllStatuses() {
    	TierData[] tierDatas = (TierData[]) getValue ( "TierDatasPropID" );   
 		int tiersNumber = tierDatas.length;
 		for ( int index = 0; index < tiersNumber; index++) {
 			TierData currentTier = tierDatas[index];
 			currentTier.clearAllStatuses();
 		} 
    }
    
    /**
     * Returns the zero-based array index of the first tier whose guest vector holds the moid, or
     * -1; this is the array index, one less than the tier number used by the enforce methods.
     */
    public int getLGSTierIndex ( long moid ){
    	TierData[] tierDatas = (TierData[]) getValue ( "TierDatasPropID" );   
 	    for ( int i = 0; i < tierDatas.length; i++ ) {
         Vector tierServers = ( tierDatas [i] ).getUsersTier();
         Enumeration enumeration = tierServers.elements();
 		   while (enumeration.hasMoreElements()) {
 				LinuxGuestSystem nextLgs = (LinuxGuestSystem) enumeration.nextElement();
 				if ( nextLgs.getMoid() == moid) {
 			    PrintLog.debug("SCProperties.getLGSTierIndex tier found containing moid " + moid + 
 			    		" its index is " + i);
 			          return i;
 				}
 			}
      }
  	  PrintLog.debug("SCProperties.getLGSTierIndex tier NOT found containing moid " + moid + 
		    		" returns -1 " );
 	  return -1;
    }
    
    /**
     * Compares the minidisk and network groups of oldProps with this one, flags each affected
     * guest for the matching domain key and returns the localized names of the changed domains.
     */
    public String[] markEditAffectedLgss(SCProperties oldProps){
    	TierData[] tierDataArray = (TierData[])getValue ( "TierDatasPropID" );
	  	int tiersNumber = tierDataArray.length;

	  	NetworkDataRecGroup newNetworkGroup = (NetworkDataRecGroup)getValue ( "networkArrayPropID" ); 
	  	MiniDataRecGroup newMiniGroup = (MiniDataRecGroup)getValue ( "miniArrayPropID" );
	    NetworkDataRecGroup oldNetworkGroup = (NetworkDataRecGroup)oldProps.getValue ( "networkArrayPropID" ); 
	    MiniDataRecGroup oldMiniGroup = (MiniDataRecGroup)oldProps.getValue ( "miniArrayPropID" );
	    Vector affectedByMini = MiniDataRecGroup.calculateAffectedLgss(oldMiniGroup, newMiniGroup);
    	Vector affectedByNetwork = NetworkDataRecGroup.calculateAffectedLgss(oldNetworkGroup, newNetworkGroup);
    	PrintLog.debug ("\n -> SCProperties.markEditAffectedLgss MINI affected = " +
    			affectedByMini );
    	PrintLog.debug ( "\n -> SCProperties.markEditAffectedLgss NETWORK affected = " +
    			affectedByNetwork ) ;
		// All flags are cleared before marking so that flags left from an earlier operation do not
		// add guests that this edit does not affect.
		resetAffectedLgss();
		Enumeration enumeration = affectedByMini.elements();
		while ( enumeration.hasMoreElements() ) {
			LinuxGuestSystem nextLgs = (LinuxGuestSystem) ( enumeration.nextElement() );
			nextLgs.setApplyProperties( "miniArrayPropID" );
		}
		enumeration = affectedByNetwork.elements();
		while ( enumeration.hasMoreElements() ) {
			LinuxGuestSystem nextLgs = (LinuxGuestSystem) ( enumeration.nextElement() );
			nextLgs.setApplyProperties( "networkArrayPropID" );
		}
		// The count of domains with affected guests (0, 1 or 2) sizes the returned array, so an
		// edit touching neither domain returns an empty array.
		int affectedDomains = 0;
		if ( affectedByMini.size() > 0) {
			affectedDomains++;
			PrintLog.debug ("SCProperties.markEditAffectedLgss affectedByMini.size=" +
				affectedByMini.size());
		}
		if ( affectedByNetwork.size() > 0) {
			PrintLog.debug ("SCProperties.markEditAffectedLgss affectedByNetwork.size=" +
				affectedByNetwork.size());
			affectedDomains++;
		}
		String[] affectedDomainsNames = new String[affectedDomains];

		if ( affectedByMini.size() > 0) {
			// When both domains are affected, minidisk takes slot 0 and network slot 1.
			affectedDomainsNames[0] = SCResource.getString("SCProperties.minidisk", "minidisk");
		}
		
		if ( affectedByNetwork.size() > 0) {
			// Network always takes the last slot: with both affected that is slot 1, with only
			// network affected the length is 1 and it goes to slot 0.
			affectedDomainsNames[affectedDomains - 1] = SCResource.getString("SCProperties.network", "network");
		}
		PrintLog.debug ("SCProperties.markEditAffectedLgss returns following domains: " +
		  		SCUtils.printObjArray(affectedDomainsNames));
		return affectedDomainsNames;
    }
	    
	/**
	 * Decides per tier whether its guests are flagged for enforcedKey, then lets markTier set or
	 * clear each guest's flag for that key, so unselected tiers also lose the flag.
	 */
	public void markEnforceAffectedLgss( boolean switchedFromWhole, int tierEnforced, 
			boolean misconfiguredOnly, String enforcedKey, boolean enforcedTierIsValid ) {
    	TierData[] tierDataArray = (TierData[])getValue ( "TierDatasPropID" );   
   		int tiersNumber = tierDataArray.length;
   		boolean mark;
   		resetAffectedLgss();
   		for (int index = 0; index < tiersNumber; index++) {
   			// For the network domain, switchedFromWhole is ignored and nothing is marked unless
   			// enforcedTierIsValid; e.g. tierEnforced 2 marks only array index 1.
   			if ( "networkArrayPropID".equals ( enforcedKey ) ){
   				mark = enforcedTierIsValid  && ( tierEnforced == WHOLE_SC_INDEX || tierEnforced == index + 1);
   			}
   			else {
   				// For other domains, switching from the whole-complex goal marks every tier;
   				// otherwise tierEnforced 0 marks all tiers and tierEnforced n marks only array
   				// index n-1.
   				mark = switchedFromWhole || tierEnforced == WHOLE_SC_INDEX || tierEnforced == index + 1;   			}
   			markTier ( tierDataArray[index], mark, misconfiguredOnly, enforcedKey );
   		}
    }
    	
    /**
     * A guest is flagged when the tier is marked and, if misconfiguredOnly is set, it also has a
     * non-null validation status for domainKey; every other guest has only that domain's flag
     * cleared.
     */
    void markTier ( TierData tData, boolean mark, boolean misconfiguredOnly, String domainKey) {
    	PrintLog.debug ( "SCProperties.markTier for " + domainKey + " mark=" + mark + 
    					" misconfiguredOnly=" + misconfiguredOnly + " tierData is " + tData );
    	Vector lgss = tData.getUsersTier();
    	Enumeration enumeration = lgss.elements();
    	while ( enumeration.hasMoreElements() ) {
    		LinuxGuestSystem nextLgs = (LinuxGuestSystem) ( enumeration.nextElement() );
   			boolean apply = mark && ( !misconfiguredOnly || nextLgs.getValidationStatus( domainKey ) != null );
			PrintLog.debug("SCProperties.markTier for LGS " + nextLgs.getName() + " apply is " + apply); 
    		if ( apply ) {
    		  nextLgs.setApplyProperties ( domainKey );
   			}
    		else {
                nextLgs.resetApplyProperties( domainKey );
            }
    	}
    	PrintLog.debug("SCProperties.markTier completed "); 
    }
    
    /**
     * Returns the moids of guests flagged for domainKey in the selected tiers: selector 0 covers
     * every tier and n covers array index n-1, so a selector beyond the tier count yields an empty
     * array.
     */
    public Long[] getEnforced( int enforcedTier, String domainKey ){
    	Vector enforcedLgss = new Vector();
    	PrintLog.debug("SCProperties.getEnforced(" + enforcedTier + " ," + domainKey + ")");
    	TierData[] tierDataArray = (TierData[])getValue ( "TierDatasPropID" );   
   		int tiersNumber = tierDataArray.length;
   		for (int index = 0; index < tiersNumber; index++) {
   			if ( enforcedTier == WHOLE_SC_INDEX || enforcedTier - 1 == index ){
   				Vector lgss = tierDataArray[index].getUsersTier();
   				Enumeration enumeration = lgss.elements();
    			while ( enumeration.hasMoreElements() ) {
    				LinuxGuestSystem nextLgs = (LinuxGuestSystem) ( enumeration.nextElement() );
    				if ( nextLgs.getApplyProperties ( domainKey ) ) {
    					enforcedLgss.addElement( new Long ( nextLgs.getMoid() ) );
   					}
    			}
   			}
    	}
    	
    	PrintLog.debug ( "SCProperties.getEnforced(" + enforcedTier + " ," + 
    			domainKey + " ) returns " + SCUtils.printVector ( enforcedLgss ) );
    	return (Long[])enforcedLgss.toArray( new Long[0] ) ;
    }
  
    /**
     * Gathers the guests flagged by the no-argument getApplyProperties, lets the user confirm them
     * in a check-list dialog, marks unselected guests as refused and returns how many remain
     * selected.
     */
    public int filterLgss( SCTaskFrame parentFrame, String title, String message ){
    	Vector potentialLgss = new Vector();
    	int affectedCount = 0;
 	    TierData[] tierDataArray = (TierData[])getValue ( "TierDatasPropID" );   
  		int tiersNumber = tierDataArray.length;
   		for (int index = 0; index < tiersNumber; index++) {
   			Vector lgss = tierDataArray[index].getUsersTier();
   			Enumeration enumeration = lgss.elements();
    		while ( enumeration.hasMoreElements()) {
   			    LinuxGuestSystem nextLgs = (LinuxGuestSystem) ( enumeration.nextElement() );
   			    if ( nextLgs.getApplyProperties() ) {
   				    potentialLgss.addElement(nextLgs);   
   			    }
   		    }
   		}
   		// let the user select or deselect the guests to be affected
   		int potentSize = potentialLgss.size();
   		PrintLog.debug( " SCProperties.filterLgss potentSize = " + potentSize ); 
   		String[] lgsNames = new String[potentSize];
   		boolean[] lgsStatus = new boolean[potentSize];
   		boolean[] lgsCheckable = new boolean[potentSize]; // all initialized to "false"
        for ( int index = 0; index < potentSize; index++ ) {
   			LinuxGuestSystem nextLgs = (LinuxGuestSystem) ( potentialLgss.elementAt(index) );
   			// Online guests start selected; offline guests get an "(Off line)" label and start
   			// unselected, so unless that changes they end up refused.
   			lgsCheckable [index] = nextLgs.isOnLine();  
   			lgsNames[index] = lgsCheckable [index] ? nextLgs.getName() : 
   				SCResource.getFString("SCProperties._Off_line", "{0} (Off line)", nextLgs.getName());
   			PrintLog.debug ( "SCProperties.filterLgss LGS name=" + lgsNames[index] + " CHECKABLE=" + lgsCheckable [index] ) ;
   			lgsStatus[index] = lgsCheckable [index];
   		}
   		// With no flagged guests the dialog is skipped and the method returns 0.
   		if (potentSize > 0){
   			GUIUtils.showCheckListDialog(parentFrame,
           							title,
           							message,
           							SCResource.getString("SCProperties.Properties_will_be", "Properties will be applied to the selected guests"),
           							lgsNames,
           							lgsCheckable, // disabledElements
           							lgsStatus,
           							true // multiSelection
	                );
   		}
 
   		// guests left unselected are marked as refused
   		for (int index = 0; index < potentSize; index++) {
 			    LinuxGuestSystem nextLgs = (LinuxGuestSystem) ( potentialLgss.elementAt(index) );
   			    PrintLog.debug ("SCProperties.filterLgss sets apply status of " + nextLgs.getName() + " (MOID=" + nextLgs.getMoid() +
 			     ") to " + (lgsStatus[index] ? "TRUE " : " FALSE") ) ;    
   			    // The selection is read from lgsStatus after the dialog call, so whatever that
   			    // array then holds decides which guests are refused.
   			    if ( !lgsStatus[index] ){
   				  nextLgs.setApplyPropertiesAsRefused();
   			    }
   			    else {
   				  affectedCount++;
   			    }	
   		}	
   		return affectedCount;
    }
    
    /**
     * Returns true only if the enforce changed nothing except the enforced goal of
     * enforcedDomainKey, compared with initialProps; the goal array index equals the tier number
     * because goal 0 is the whole complex.
     */
    public boolean enforceIsValid( SCProperties initialProps, int tierEnforced, String enforcedDomainKey ) {
		PrintLog.debug("SCProperties.enforcedIsValid for tier " + tierEnforced + " and domain key " + enforcedDomainKey);
		BasicDataRec[] initialRecs;
		BasicDataRec[] newRecs;
		BasicDataRecGroup initialGroup = (BasicDataRecGroup)initialProps.getValue( enforcedDomainKey );
		initialRecs = initialGroup.getCurrentGoals();
		
		BasicDataRecGroup newGroup = (BasicDataRecGroup)getValue( enforcedDomainKey );
		// Enforcing one tier is rejected when the initial whole-complex goal was defined, or when
		// any other tier's record differs between the initial and new groups.
		if ( tierEnforced > WHOLE_SC_INDEX ) { // ie if we enforced from one tier value to another
			newRecs = newGroup.getCurrentGoals();
			if ( initialRecs[0].recordIsDefined() )  {
				PrintLog.debug("SCProperties.enforcedIsValid returns false sine tierEnforce > 0 but initial Record for Whole SC was defined!"); 
				return false;				
			}
			else 	{
				for (int index = 1; index < initialRecs.length; index++) {
					if ( index != tierEnforced &&
							!initialRecs[index].equals ( newRecs[index] ) ) {
						PrintLog.debug("SCProperties.enforceIsValid returns false Reason 2, tierEnforced=" + tierEnforced +
							" index=" + index);
						return false;
					}
				}
			}
		}
		else { // tierEnforced == WHOLE_SC_INDEX)
			// For the whole complex, an initially defined whole goal is only logged; otherwise any
			// initially defined tier record makes the enforce invalid.
			if ( initialRecs[0].recordIsDefined() ) {
				PrintLog.debug("SCProperties.enforcedIsValid "+
						" tierEnforce is WHOLE_SC and initial Record for Whole SC was defined!");
			}
			else {
				for ( int index = 1; index < initialRecs.length; index++ ) {
					if ( initialRecs[index].recordIsDefined() ) {
						PrintLog.debug("SCProperties.enforceIsValid " + 
								"returns false Reason 3, tierEnforced=" + tierEnforced +
									" index=" + index);
						return false;
					}
				}
				PrintLog.debug("SCProperties.enforceIsValid reason 4 ");
			}	
		}
		// The initial group is put back under the enforced key so that the full comparison below
		// tests only the other domains; the new group is restored on both return paths.
		putProperty( enforcedDomainKey, initialGroup );

		if ( equals ( initialProps) ) {
			putProperty( enforcedDomainKey, newGroup );
			PrintLog.debug("SCProperties.enforceIsValid returns true");
			return true;
		}
		putProperty( enforcedDomainKey, newGroup ); 
		PrintLog.debug("SCProperties.enforceIsValid returns false");
		return false;
	}
    
    /**
     * Only logs an error when more than one Mutable domain requires an enforce; it changes no
     * state and returns nothing.
     */
    private void checkDomainsEnforced() {
		Enumeration allDomainKeys = keys();
		String [] enforced = { "", "", "", "" };
		int enforcedIndex = 0;
		
		while ( allDomainKeys.hasMoreElements() ){
			Object nextDomainKey = allDomainKeys.nextElement();
			PrintLog.debug(" SCProperties.enforcePressed() nextDomainKey=" + nextDomainKey);
			SCProperty nextProperty = (SCProperty) get(nextDomainKey);
			Object nextDomain = nextProperty.getValue();
			if ( nextDomain instanceof Mutable )  {
				PrintLog.debug(" SCProperties.enforcePressed() value for " + nextDomainKey + " is Mutable");
				if ( ( (Mutable)nextDomain ).enforcedRequired() ) {
				 PrintLog.debug("SCProperties.checkDomainsEnforced() detected an enforced domain: " +
					 nextDomainKey	); 		
				 enforced[enforcedIndex++] = (String)nextDomainKey;
				}
			}
		}		
		if ( enforcedIndex > 1 ) {
			PrintLog.error(	"SCProperties.CheckDomainsEnforced() detected: " + 
					SCUtils.printObjArray ( enforced) );
		}
     }
    
    /**
     * Returns the key of the first Mutable value requiring an enforce, or null; with several such
     * domains the key returned depends on Hashtable enumeration order, which checkDomainsEnforced
     * reports.
     */
    public String getDomainEnforced () {   
    	PrintLog.debug("SCProperties.getDomainEnforced() invoked ..." );
	    checkDomainsEnforced ();
	    Enumeration allDomainKeys = keys();
	    while ( allDomainKeys.hasMoreElements() ){
			Object nextDomainKey = allDomainKeys.nextElement();
			PrintLog.debug("SCProperties.getDomainEnforced nextDomainKey=" + nextDomainKey);
			SCProperty nextProperty = (SCProperty) get(nextDomainKey);
			Object nextDomain = nextProperty.getValue();
			if ( nextDomain instanceof Mutable )  {
				PrintLog.debug("SCProperties.getDomainEnforced value for " + nextDomainKey + " is Mutable");
				if ( ( (Mutable)nextDomain ).enforcedRequired() ) {
				 PrintLog.debug("SCProperties.getDomainEnforced() detected an enforced domain: " +
					 nextDomainKey	); 		
				 return (String)nextDomainKey;
				}
			}
		}
		PrintLog.debug("SCProperties.getDomainEnforced() returns null" );
		return null;
	}

	/**
	 * Links the goals to this instance's own tier guest vectors.
	 */
	public void setUsers(){
    	setUsers ( null );	
    }   
    
    // When this routine is invoked with a SCProperties, it uses it for
    // the TierData objects and NOT the current TierData objects
	private void setUsers ( SCProperties sourceForGuests ) {
		
		// Goal 0 of every record group receives a Vector holding all tier vectors (not a flattened
		// list), and goal i receives tier array element i-1; e.g. two tiers give goals[0] [v0,v1],
		// goals[1] v0 and goals[2] v1.
		TierData[] tierDataArray;
		Vector allServersVectors = new Vector();
		
		if ( sourceForGuests == null ) {
			 tierDataArray = (TierData[])getValue( "TierDatasPropID" );
			 PrintLog.debug("SCProperties.setUsers sourceForGuests is null ");
		}
		else {
			 tierDataArray = (TierData[])sourceForGuests.getValue( "TierDatasPropID" );
			 PrintLog.debug("SCProperties.setUsers sourceForGuests has tierDataArray = " 
					+ SCUtils.printObjArray(tierDataArray) );
		}
		Vector[] usersTier = new Vector[tierDataArray.length];
		
		PrintLog.debug("SCProperties.setUsers() invoked ...");
		for (int index = 0; index < tierDataArray.length; index++ ) {
			usersTier [index] = tierDataArray[index].getUsersTier();
			PrintLog.debug( "SCProperties.setUsers() usersTier[" + index +"]= " 
					+ SCUtils.printVector(usersTier [index]) );
			allServersVectors.add ( usersTier [index] );
		}
		// the guests belonging to the whole SC are the union of those
		// belonging to each tier
		Enumeration enumeration = elements();
        while ( enumeration.hasMoreElements() ){
        	SCProperty nextProperty = (SCProperty) (enumeration.nextElement());
        	Object propertyValue = nextProperty.getValue();
        	if ( ( propertyValue != null ) && ( propertyValue instanceof BasicDataRecGroup ) ) {
        		BasicDataRecGroup nextBasicGroup  = (BasicDataRecGroup)propertyValue;
        		BasicDataRec[] goals = nextBasicGroup.getCurrentGoals();
        		PrintLog.debug("SCProperties.setUsers invoked for " + nextBasicGroup);
        		goals[0].setUsersRefInGoal( allServersVectors );
        		// Requires each group to have no more goals than tiers plus one, otherwise
        		// usersTier is indexed past its end.
        		for ( int index = 1; index < goals.length; index++ ){
        			goals[index].setUsersRefInGoal( usersTier[index - 1] );
        		}
         	}
        }
	} 
	
	/**
	 * Returns true when the value was stored; false when the existing value is equal or the
	 * existing entry is not mutable. A new key is wrapped in a fresh SCProperty.
	 */
	public boolean putProperty ( String key, Object value ){
		 	 
		SCProperty existing = (SCProperty)get( key );
		if ( existing != null)  {
			if ( value.equals ( existing.getValue() ) )  {
			     return false;
			}
			else {
				if ( ! existing.isMutable() ) {
					PrintLog.debug("SCProperties.Exception: Object is not mutable key " + 
							key +
							" associated object is " + existing );
					return false;
				}
				existing.setValue ( value );
				return true;
			}
		}
		else {
		     putFirst ( key, value );
		     return true;
		}       
	}
	
	/**
	 * Skips the equality and mutability checks and calls super.put directly so that the table
	 * stores the SCProperty wrapper.
	 */
	private void putFirst ( String key, Object value ){
		
		SCProperty prop = new SCProperty ( key, value );
		super.put( key, prop );
		return ;
	}

	public void setLatestGlobalStatus ( Properties status ){
		// Removal first lets a new status replace the entry even if the old entry is non-mutable.
		remove (GLOBAL_STATUS);
		putProperty(GLOBAL_STATUS, status);
	}
	
	public Properties getLatestGlobalStatus(){
		return (Properties)getValue(GLOBAL_STATUS);
	}
	
	/**
	 * True only if every tier reports no cloning candidate; an empty tier array also gives true.
	 */
	public boolean noCloningCandidate(){
		TierData[] tierDataArray =(TierData[])getValue( "TierDatasPropID" );		
		for (int tierIndex = 0; tierIndex < tierDataArray.length; tierIndex++){
			if ( ! tierDataArray[tierIndex].noCloningCandidate() ){
				return false;
			}
		}
		return true;
	} // noCloningCandidate

	/**
	 * Calls resetGoalToEnforce on every BasicDataRecGroup value; other values are untouched.
	 */
	public void resetGoalToEnforce (){
		Enumeration thisKeys = keys();      
		while ( thisKeys.hasMoreElements() ){
			Object nextKey = thisKeys.nextElement();
			SCProperty nextElem = (SCProperty) get(nextKey);
			Object nextProp = nextElem.getValue();
			if ( nextProp instanceof BasicDataRecGroup ) {
			 	( (BasicDataRecGroup)nextProp ).resetGoalToEnforce ();
			}		 
		}				
	}
	
	/**
	 * Returns null for a missing key, and the debug line then prints the whole table; callers that
	 * cast and dereference the result require the key to be present.
	 */
	public Object getValue(String key){
		SCProperty existing = (SCProperty)get ( key );
		if ( existing == null) {
			PrintLog.debug ( "SCProperties.getValue(" + key + ") existing=" + existing +
				" existing.getValue is NULL \n the SCProperties instance is \n " + this );
			return null;
		}
		else 
		PrintLog.debug("SCProperties.getValue(" + key + ") existing=" + existing );
		return existing.getValue();
	}
	
	public long getZvmMoid()
	{
	    // Unboxing fails with a NullPointerException if "SrvcpxTargetZvmMoid" is missing.
	    return (Long)getValue("SrvcpxTargetZvmMoid");
	}
	
    /**
     * Requires the name, tier names and target moid to be present already; builds one empty
     * TierData per tier name and default record groups sized by the tier count. Because
     * putProperty keeps equal or non-mutable entries, keys that already exist may keep their old
     * values.
     */
    public void addDefaultInvariantProperties() {

    	// must add the following properties
    	 
    	String srvcpxName = (String)  getValue ( "SrvcpxNamePropID" );
	    String[] tierNames = (String[]) getValue ( "TierNamesPropID" );
	    long targetZvmMoid = (Long) getValue ( "SrvcpxTargetZvmMoid" );
	    
	    int tiersNumber = tierNames.length;
	    PrintLog.debug ( "SCProperties.addDefaultInvariantProperties tierNumbers is " +
				 tiersNumber + " tierNames are " + SCUtils.printObjArray(tierNames,", ") );
	   
	    TierData[] tierDataArray = new TierData[tiersNumber];
	    for (int index = 0; index < tiersNumber; index++) {
    		tierDataArray[index] = new TierData(tierNames[index]);
    	}		    	
		putProperty ( "TierDatasPropID", tierDataArray ); 
	
		putProperty ( "vmrmArrayPropID",
			      VmrmDataRecGroup.getDefaultRecGroup ( srvcpxName, tiersNumber,targetZvmMoid) );
	    
	    putProperty("miniArrayPropID" ,
			      MiniDataRecGroup.getDefaultRecGroup (srvcpxName , tiersNumber ) );

	    putProperty("scriptsArrayPropID",
			      ScriptDataRecGroup.getDefaultRecGroup(srvcpxName, tiersNumber)
			        );
	
	    putProperty("networkArrayPropID",
			NetworkDataRecGroup.getDefaultRecGroup(srvcpxName , tiersNumber)
			);

	    PrintLog.debug("SCProperties.addDefaultInvariantProperties this is now: " + this);
    }
	
    /**
     * Concatenates every value between banner lines; Properties values are formatted through
     * SCUtils.printProperties, and all others use their own toString.
     */
    public String toString () {
    	String result = "\n ++++++++++ printProperties ++++++ \n" ;
        Enumeration e = elements();
        while ( e.hasMoreElements() ){
            Object nextProp = e.nextElement();
            if ( nextProp instanceof Properties ) {
            	result = result + "\n" + SCUtils.printProperties((Properties)nextProp);
            }
            else {
                result = result + "\n" + nextProp;
            }
	    }
        result = result + "\n ------------- end of printProperties ---------------------------\n" ;
	    return result;
    }
    
    /**
     * Empties the guest vectors of every tier, leaving the tiers themselves in place.
     */
    private void emptyLGSVectors (){
	  TierData[] tierDataArray = (TierData[])getValue ( "TierDatasPropID" );
	  for ( int index = 0 ; index < tierDataArray.length ; index++ ) {
			tierDataArray[index].emptyLGSVectors();
	  }			
    }
    
    /**
     * Deep-copies this instance, gives the copy the new name, empties its guest vectors so that it
     * starts with no guests, and renames its vmrm group.
     */
    public SCProperties getClone ( String newComplexName ){
    	SCProperties clone;
        PrintLog.debug ("SCProperties.getClone of: " + this );
    	clone = (SCProperties) SCUtils.deepClone ( (Object) this );
    	// The name is removed before it is set so that a non-mutable name entry cannot block the
    	// change.
    	clone.remove( "SrvcpxNamePropID" );
    	clone.putProperty( "SrvcpxNamePropID" , newComplexName );
    	clone.emptyLGSVectors ();
    
    	VmrmDataRecGroup vmrmRecGroup = ( VmrmDataRecGroup ) clone.getValue ( "vmrmArrayPropID" );    	    	 	 
		vmrmRecGroup.changeSCName ( newComplexName );
    	PrintLog.debug("SCProperties.getClone yields: " + clone);
    	return clone;
    }
    
    /**
     * Pairs the tiers of both instances by array index, so oldProps must have at least as many
     * tiers as this one.
     */
    public void detectAndCorrectRaces ( SCProperties oldProps){
    	TierData[] newTierDataArray =(TierData[])getValue ( "TierDatasPropID" );
	    TierData[] oldTierDataArray = (TierData[])oldProps.getValue ( "TierDatasPropID" );
	    int tiersNumber = newTierDataArray.length;
  	    for (int index = 0; index < tiersNumber; index++) {
    		 newTierDataArray[index].detectAndCorrectRaces (oldTierDataArray[index]);
    	}

  	  
    }
    
    /**
     * Tables of different size are unequal; for tables of the same size, only BasicDataRecGroup
     * values are compared, through equals(thatProp, true), and every other value is ignored.
     */
    public boolean equals ( Object obj){
    	if ( ! ( obj instanceof SCProperties) ){
	    	    PrintLog.error("SCProperties.equals  Invalid compared object class: " +
			      ( obj == null ? "null" : obj.getClass().getName() ) );  
	    	return false;		
	    }
		SCProperties that = (SCProperties)obj;		
	    Enumeration thisKeys = this.keys();
	    if ( this.size() != that.size() ) {
    		PrintLog.debug ( "SCProperties.equals this.size=" + this.size() +
    		   " but that.size()= " + that.size() );
    		return false;
	    }	
	    
	    while ( thisKeys.hasMoreElements() ){
			 Object nextKey = thisKeys.nextElement();
     	     SCProperty nextElem = (SCProperty) this.get(nextKey);
      	     Object nextProp = nextElem.getValue();
      	     if ( nextProp instanceof BasicDataRecGroup ) {
       		    Object thatProp = ( (SCProperty) that.get (nextKey)).getValue();
       		    if ( ((BasicDataRecGroup) nextProp).equals (thatProp, true ) ){
       		    }
       		    else {
       		        PrintLog.debug ("SCProperties.equals elements for key " + nextKey +
       		    		    " are different: \n!!! " + nextProp + " \n!!! and " +  thatProp);
       			    return false;
       		    }
            }
     	 }		 
	     return true;   
    }
}

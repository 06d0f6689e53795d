package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import java.io.Serializable;

/**
 * Holds the goal parts of one domain. Index 0 is the whole SC goal, and index i (i >= 1) is the
 * goal of tier i-1. Methods other than toString assume currentGoals and its elements are non-null.
 */
public abstract class BasicDataRecGroup implements Serializable, SCConstants {
	
	/**
	 * Changing this value makes previously serialized groups unreadable.
	 */
	static final long serialVersionUID = 9876541L ;	
	
   protected static String MY_PROPERTY_ID = "basicArrayPropID";
     
    protected static int NO_TIER_INDEX=-1;

	/* **************************** GROUP CLASS DATA ******************* */

   /**
    * Goal parts, each with list of users to whom the data in this group applies to.
    */

    protected BasicDataRec[] currentGoals;
   
    /**
     * Index of the goal to be enforced, NO_TIER_INDEX if none.
     */
    private  int enforceGoalIndex;

   /**
    * True if this group applies to misconfigured guests only.
    */
    protected boolean misconfiguredOnly;
     
    /* **************************** GROUP METHODS  ******************* */
   
    /**A default constructor used for Serilalizable.
     */
	protected BasicDataRecGroup (){}
	
	
    /** Constructs a BasicDataRecGroup object.
	 *@param currentGoals : Array of goals BasicDataRec.
     */

     public BasicDataRecGroup(BasicDataRec[] currentGoals, int enforceGoalIndex ,boolean misconfiguredOnly)
	{
		this.currentGoals=currentGoals;
		this.enforceGoalIndex=enforceGoalIndex;
		this.misconfiguredOnly=misconfiguredOnly;
     	PrintLog.debug( SCUtils.className(this) + " constructor enforceGoalIndex="+enforceGoalIndex+" misconfiguredOnly= "+misconfiguredOnly);
	}

    /** True when a goal index to be enforced is set.
     */

     public boolean enforcedRequired(){

         // NO_TIER_INDEX (-1) means nothing is to be enforced, and resetGoalToEnforce sets it.
         if ( enforceGoalIndex != BasicDataRecGroup.NO_TIER_INDEX)
         {
             PrintLog.debug( SCUtils.className(this) + ".enforcedRequired returns TRUE enforceGoalIndex="+enforceGoalIndex);
             return true;
        } else {
             PrintLog.debug( SCUtils.className(this) + ".enforcedRequired returns FALSE enforceGoalIndex="+enforceGoalIndex);
             return false;
        }
     }


     public int getGoalToEnforce(){
        return enforceGoalIndex;
     }


     public void resetGoalToEnforce(  ) {
         enforceGoalIndex=BasicDataRecGroup.NO_TIER_INDEX;
     }


     public boolean forMisconfiguredOnly( ) {
         PrintLog.debug( SCUtils.className(this) + ".forMisconfiguredOnly returns "+misconfiguredOnly);
         return misconfiguredOnly;
     }


     /** Changes the Service Complex name in every goal of this group.
      * @param sCName (String) the server complex name..
     */

    public void changeSCName(String sCName){

       PrintLog.debug("BasicDataRecGroup.changeSCName "+sCName);

       // Every goal is renamed, and each derives its own name from its tier index.
       for ( int i=0; i<currentGoals.length; i++) {
            currentGoals[i].changeSCName( sCName);
        }
     }



      /** True if 'other' is an equal group of the same class.
     * @param other (Object).
     * @return boolean.
		 */

	public boolean equals(Object other) {
    // just the two argument method
    return equals( other,false);
	}


 /** Compares with another group, optionally only the domain values.
     * @param other (Object).
     * @param domainValuesOnly if true, enforceGoalIndex and misconfiguredOnly are not compared
     * @return boolean
     */

	public boolean equals(Object other, boolean domainValuesOnly)
	{
        PrintLog.debug(getClass().getName() + ".equals2 between \n "+ this +" \n and \n" +other);
        
        // Null, or an object whose class name differs, returns false with an error logged. Because
        // classes are compared by name, a subclass instance never equals its parent.
        if (other == null) {
            PrintLog.error( getClass().getName() + ".equals2 " +
                    "Trying to compare "+ this +" with a null object! ");
        return false;
        
        } else

        if (!other.getClass().getName().equals(getClass().getName()))
        {
            PrintLog.error( getClass().getName() + ".equals2 " +
                    "Trying to compare "+ this +" with an objects of a different classes! " +  other);

            return false;
        } //same classes
	
		BasicDataRecGroup otherDatGroup = (BasicDataRecGroup) other;
        
        // With domainValuesOnly true only the goal parts are compared; the enforced index and the
        // misconfigured flag are ignored.
        if (!domainValuesOnly) {
            if  (enforceGoalIndex != otherDatGroup.getGoalToEnforce())
            {
                PrintLog.debug(
                    getClass().getName() + ".equals2  enforceGoalIndex differ! "+
                    enforceGoalIndex + " and " + otherDatGroup.getGoalToEnforce() );
                
                return false;
            } // tier


             if  (forMisconfiguredOnly() != otherDatGroup.forMisconfiguredOnly())
            {
                PrintLog.debug(
                    getClass().getName() + ".equals2 misconfiguredOnly differ! " );
                
                return false;
            } // miscon
        }  //domainValuesOnly
         BasicDataRec[] otherGoals = otherDatGroup.getCurrentGoals();

		if (otherGoals.length != currentGoals.length) {
			PrintLog.error( getClass().getName() + ".equals2 trying to compare 2 BasicDataRecGroup objets with different lengths! \n"+
                this +" with \n" + otherDatGroup );
			return false;
		}
	
		// Goals are compared position by position, so the same goals in another order are unequal.
		for (int i=0; i< currentGoals.length; i++) {

            if (!currentGoals[i].equals( 
                otherGoals[i]))
            {
				PrintLog.debug(
                    getClass().getName() + ".equals2 yields false since currentGoals["+
                        i + "] ("+currentGoals[i]+") differs from comparedGoals["+
                        i + "] ("+
                    otherGoals[i] +") ");
                return false;
			}
		}
        
        PrintLog.debug( getClass().getName() + " .equals2 yields true" );
        return true;
	}//eq


    /** Returns identifier for the  persisting property of group of goal parts.
     * @return propertyID (String).
     */
    public  String getPropertyID () {
        // This reads the field declared here. A subclass that declares its own MY_PROPERTY_ID
        // changes this value only if it also overrides getPropertyID.
        return MY_PROPERTY_ID;
    }

  
	/** Returns the goal parts of this group.
     * @return BasicDataRec[].
     */
    public BasicDataRec[] getCurrentGoals() {
        return currentGoals;
    }
    
    public int size() {

            // This counts the whole SC goal too, so there are size()-1 tier goals.
            return currentGoals.length;
    }

	/** Returns the domain name corresponding to a domain property key
	 *  e.g. vmrm, network etc.
     * @param keyDomain
     * @return String, null if the argument is an unexpected domain key string
    */

	public static String keyDomainToName(String keyDomain ) {

		// Matching is exact and case-sensitive, and keyDomain must be non-null. An unknown key is
		// logged and returns null.
		if (keyDomain.equals("vmrmArrayPropID")) {
			return SCConstants.NFSRVCPX_DOMAIN_NAME_VMRM;
		} else
		if (keyDomain.equals("networkArrayPropID")) {
			return SCConstants.NFSRVCPX_DOMAIN_NAME_NETWORK;
		} else
		if (keyDomain.equals("miniArrayPropID")) {
			return SCConstants.NFSRVCPX_DOMAIN_NAME_MINI;
		} else
		if (keyDomain.equals("scriptsArrayPropID")) {
			return SCConstants.NFSRVCPX_DOMAIN_NAME_SCRIPT;
		} else {
			PrintLog.error("BasicDataRecGroup.keyDomainToName unexpected domain key!"+keyDomain);
		}
		return null;
	}
    
     /** Returns  true when any of the info in the domain is different.
         *   It takes into account the tierPopulations it is invoked.
     * @param newValue the new value of the group.
     * @param tierPopulations the populations of each tier.
	 * @param myKey,  the string of the name of the domain involved in this validation.
     * @return boolean
     */

   public boolean hasAnyDomainImpact(Validable newValue, TierData[] tierPopulations,String myKey) {
        /* The whole SC goal is compared first; if it differs, the change
         * has impact (for LgsValidable groups only when a tier is marked populated).
         * Otherwise each tier goal is compared and a differing goal has impact
         * when its tier is marked populated (LgsValidable) or has population.
         */


        PrintLog.debug("BasicDataRecGroup.hasAnyDomainImpact( "+myKey+
            " )");
       
        // Only Validable groups can report impact; any other group returns false whatever changed.
        // The type checks here and below use this group, not newValue.
        if (! (this instanceof Validable) ) {
            PrintLog.debug("BasicDataRecGroup.hasAnyDomainImpact( "+myKey+
                " ) returns false 0");
            return false;
        }
        // newValue must be a BasicDataRecGroup, otherwise the cast throws ClassCastException.
        BasicDataRec[] newGoals = ((BasicDataRecGroup)newValue).getCurrentGoals();
      
        if ( !currentGoals[0].equals(newGoals[0])) //whole SC goal is impacting
         {  //Here we iterates the tiers and try to figure out whether or not the change applies to a tier.
            PrintLog.debug("BasicDataRecGroup.hasAnyDomainImpact goal of WHOLE_SC_INDEX is impacting!");
            // For LgsValidable a whole SC change matters only when some tier is marked populated
            // for myKey. Other Validable groups report impact at once.
            if (this instanceof LgsValidable) { //Check only smallest granularity.
                for ( int k=0; k<tierPopulations.length;k++) {
                     if (tierPopulations[k].applyMarkedPopulated(myKey)) {
                         PrintLog.debug("BasicDataRecGroup.hasAnyDomainImpact( "+myKey+
                            " ) returns true 1 for index "+k);
                        return true;
                    }
                }
                PrintLog.debug("BasicDataRecGroup.hasAnyDomainImpact( "+myKey+
                    " ) returns false 1");
                return false;

            } else {
                PrintLog.debug("BasicDataRecGroup.hasAnyDomainImpact( "+myKey+
                    " ) returns true 2");
                return true;
            }
          
        }  else { //a lower tier may have changed the goal
           // Goal i belongs to tier i-1, so tierPopulations needs at least currentGoals.length-1
           // entries, and newValue must hold at least as many goals as this group.
           for (int i=1; i< currentGoals.length; i++) {
                if ( !currentGoals[i].equals(newGoals[i])) { //this tier will be affected
                    // Is there people to get this change?
                    PrintLog.debug("BasicDataRecGroup.hasAnyDomainImpact( "+myKey +
                        " ) goals for "+i+" are different");

                    
                    if (this instanceof LgsValidable) {
                        // goal i belongs to tier i-1
                        if (tierPopulations[i-1].applyMarkedPopulated(myKey) ) {
                            PrintLog.debug("BasicDataRecGroup.hasAnyDomainImpact( "+myKey+
                                " ) returns true 3 for index "+i);
                            return true; // It returns true when it is for a populated tier.
                        } else {
                            PrintLog.debug("BasicDataRecGroup.hasAnyDomainImpact( "+myKey+
                                " ) applyMarked for "+i+" is 0");
                        }

                    } else {
                        // Without LgsValidable a tier counts only when its population number is
                        // positive.
                        if (tierPopulations[i-1].populationNumber() > 0) {
                            PrintLog.debug("BasicDataRecGroup.hasAnyDomainImpact( "+myKey+
                                " ) returns true 4 for index "+i);
                            return true;
                        }
                        else
                            PrintLog.debug("BasicDataRecGroup.hasAnyDomainImpact( "+myKey+
                                " ) population for "+i+" is 0");
                            
                    }
                } //goals for this tier are different
            } //for this tier
           //Here no value has been found different
           PrintLog.debug("BasicDataRecGroup.hasAnyDomainImpact( "+myKey+
                " ) returns false 2 ");
           return false;
        }
    }


    /** True if at least one goal part of this group is valid,
     * namely populated and defined.
     * @return true when the first valid goal is found.
		 */

	public boolean hasAnyValidGoal() {
        PrintLog.debug(
            "BasicDataRecGroup.hasAnyValidGoal() ");

        // Returns at the first valid goal, checking the whole SC goal first.
        for (int i=0; i<(currentGoals.length); i++)
        {
            if (currentGoals[i].isVmValidGoal())
            { // 1 goal is valid

                PrintLog.debug( getClass().getName() + ".hasAnyValidGoal" +
                    " goal for tier which index " + i+" is Valid");

                return true;
            }
        }

        PrintLog.debug( getClass().getName() + ".hasAnyValidGoal returns false ");
        return false;
    }

      /** Return true when the goal of the given tier or the whole SC goal is valid.
     * @param tier (int): tier index, its goal is at tier+1
     * @return true when a valid goal is associated.
     */
    public boolean hasValidGoalAssociated (int tier) {

        // tier is zero-based and its goal sits at tier+1, so tier 0 reads currentGoals[1]. A valid
        // whole SC goal also makes the answer true. tier must be below size()-1.
        boolean answer = currentGoals[tier+1].isVmValidGoal()
              || currentGoals[0].isVmValidGoal();

        PrintLog.debug("BasicDataRecGroup.hasValidGoalAssociated(" +tier+")"+
            " returns "+answer);
        return answer;

     }

   

	/** Returns a string representation of this group.
     * @return String.
     */

	public String toString() {
        
        StringBuffer result= new StringBuffer();
        String temp="";
        result.append("\n "
            +SCUtils.className(this)+" enforceGoalIndex="+enforceGoalIndex+" misconfiguredOnly= "+misconfiguredOnly);

        // The default constructor leaves currentGoals null, so this case is handled here.
        if (currentGoals==null ) {
            result.append("currentGoals are NULL!!! ");
        } else {
            for (int i=0;i < currentGoals.length;i++) {
                // Index 0 is labelled "Whole SC"; the others are labelled by position.
                temp= i==0?"Whole SC": Integer.toString(i);
                 result.append("\n $"+"Goals["+temp+"]="+currentGoals[i]);
            }
        }
        return result.toString();
     }
} // class

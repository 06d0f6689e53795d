package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * One goal part of a zVM Service Complex. For the whole SC (tier index 0) users is a Vector of
 * per-tier Vectors, and for a tier it is a flat Vector of LinuxGuestSystem. Most methods branch on
 * this shape.
 */
public abstract class BasicDataRec implements PropertyRec, Serializable 
{
    
    /**
     * Changing this value makes previously serialized records unreadable.
     */
    static final long serialVersionUID = 9876540L;
	
	/**
	 *  This index specifies the parts for the WHOLE SC.
	 */
	public final static int WHOLE_SC_INDEX=0;

    /**
     *  For undefined tier indexes 
     */
    public final static int NO_TIER_INDEX=-1;


    /* **************************** CONSTANTS  *********** */

    /**
     * Integer goal value meaning that no goal is configured.
     */
    final static String NO_GOAL_INT_VALUE= "0" ;
    
    /**
     * String goal value meaning that no goal is configured.
     */
    final static String NO_GOAL_STRING_VALUE= "" ;
    
    /* **************************** CLASS DATA   *********** */


 /**
    * Name of the associated zVM Service Complex.
    */
    protected String serverComplexName;

 /**
  * Name of this goal, derived from the zVM Service Complex name
  * and, for tiers other than the whole SC, the tier index.
  */
   protected String nameGoal;

 /**
  * Index of the tier this goal applies to,
  * WHOLE_SC_INDEX if it applies to the whole zVM Service Complex.
  */
    protected int tierIndex;

 /**
  * Linux Guest Systems this goal applies to. For the whole SC this is
  * a Vector of per-tier Vectors, otherwise a flat Vector.
  */
    protected Vector users;

    

    /* **************************** METHODS  ******************* */

    
    /** BasicDataRec constructor:
     * @param scName (String), SC name, not null.
     * @param theTierIndex (int), Tier Index.
     * @param servers (Vector), list of servers. Can be null.
     */
	public BasicDataRec(String scName, int theTierIndex, Vector servers){
		// Verify users parameter
        checkUsers(servers);

        serverComplexName=scName;
        tierIndex = theTierIndex;
        // This must follow the tierIndex assignment, because nameGoal appends the tier index for
        // every tier except the whole SC.
        changeSCName(serverComplexName); // nameGoal is based in it
		if (servers!=null) {
			users = servers;
            checkUsers();
		} else  users = new Vector ();
	}

 	/** Returns true when the enforced tier is not the whole SC and the old
 	 *  whole SC record is defined.
    * @param oldWholeSCDataRecord BasicDataRec
    * @param tierEnforced int
    * @return boolean
    */
    public static boolean switchedFromWhole(
        BasicDataRec oldWholeSCDataRecord,  int tierEnforced)
    {
        // Short-circuit: oldWholeSCDataRecord is only read when the enforced tier is not the whole
        // SC, so it may be null only when tierEnforced is WHOLE_SC_INDEX.
        if (tierEnforced!=BasicDataRec.WHOLE_SC_INDEX &&
            oldWholeSCDataRecord.recordIsDefined())
        {
            PrintLog.debug( "switchedFromWhole returns true");
            return true;
        }
        else
        {
            PrintLog.debug("switchedFromWhole returns false");
            return false;
       }
     }

  	/**
    * Get name of zVM Service Complex owing this 'goal' part
    * @return String ServerComplexName
    */
	public String getSCName() { return serverComplexName;}

   
    /** Gets members of all tier groups in a single vector.
     * @return the flat population of this goal.
     */
    public Vector getFlatLGSs()
    {
        return getFlatPopulationVector(users,tierIndex);
    }


    /** Changes name of zVM Service Complex in these parts.
     * @param sCName (String).
     */
    public void changeSCName(String sCName) {
       serverComplexName = sCName;
       if (tierIndex == BasicDataRec.WHOLE_SC_INDEX)
       {
           nameGoal=sCName.trim() ;
       }else {
            // For example, name " SC1 " with tier 2 gives "SC12", while the whole SC keeps the
            // trimmed "SC1". sCName must not be null.
            nameGoal=sCName.trim() + tierIndex ;
       }
        
       PrintLog.debug(
            "BasicDataRec.changeSCName("+sCName+") new nameGoal["+tierIndex+"]="+nameGoal+
            " \n this is now " + this);
        
    }


    /**
    * Get tier index for this 'Goal' object.
    * @return int, the tier index.
    */

    public int getTierIndex()
    { return tierIndex;
    }


  
	/** Return a String representation of this goal part.
     * @return String
	 */

	public String toString() {

    StringBuffer sb= new StringBuffer (
        " {Basic goal part: \nName= "+nameGoal+
        " \nSC name= "+serverComplexName+
        " \ntierIndex= "+tierIndex);

    if (tierIndex == BasicDataRec.WHOLE_SC_INDEX)
    {
        // For the whole SC the nested tier Vectors are printed as one flat list.
        sb.append(" \nusers="+
            SCUtils.printVector(
                getFlatPopulationVector(users, BasicDataRec.WHOLE_SC_INDEX)));

    } else  /* !tierIndex == BasicDataRec.WHOLE_SC_INDEX */
    {
        sb.append(" \nusers="+SCUtils.printVector(users));
    }
    sb.append("}");
	return sb.toString();

	}

   /** Sets new Goal Name.
    * @param newGoalName (String).
    */

    private void setGoalName(String newGoalName) {
        nameGoal = newGoalName;
        PrintLog.debug(
            "BasicDataRec.setGoalName("+newGoalName+") new nameGoal["+tierIndex+"]="+nameGoal);
    }


    /* *********************  METHODS FOR VALIDATION  ************** */

    /**  True if this part goal is populated and its record is defined.
     * @return boolean
     */
    public boolean isVmValidGoal() {
        // Both conditions must hold, and populated is evaluated first.
        return populated() && recordIsDefined();
    }


     /** True if this group is populated,
     * i.e., if a user is associated with it.
     * @return false if 0, true is grater than zero.
     */

   public boolean  populated() {

        PrintLog.debug(" populated invoked here is users: "+
            SCUtils.printVector(users) + (users!= null?" users' size is "+users.size(): "users is null" ));
        
        // For the whole SC the population of each tier
        // is added together
        
        Vector flatUsers = getFlatPopulationVector(users, tierIndex);
        
      // For the whole SC the members of all tiers are added, so a population made only of empty
      // tiers counts as unpopulated.
      return flatUsers.size() >0;

    }

    /** Returns the number of users this goal applies to.
     * @return the size of the flat population.
     */

   public int populationSize() {

        PrintLog.debug(" BasicDataRec.population invoked here is users: "+
            SCUtils.printVector(users) + (users!= null?" users' size is "+users.size(): "users is null" ));
        
        // For the whole SC the population of each tier
        // is added together
        
        Vector flatUsers = getFlatPopulationVector(users, tierIndex);
        
      return flatUsers.size();

    }
    
    
     /** Compares two tier populations by the moids of their servers.
     * @return true if both have the same size and the same moids.
     */
    private static boolean comparePopulationVectors( Vector thisUsers, Vector otherUsers)
    {

        assertNormatTierPopulationParameter(thisUsers, false);
        assertNormatTierPopulationParameter(otherUsers, false);


       // The comparison is positional, so the same servers in a different order give false. Sizes
       // are checked first so both moid arrays get the same length.
       if (otherUsers.size() != thisUsers.size())
        {
            PrintLog.debug(" comparePopulationVectors server sizes are different! "+
                thisUsers.size() + " versus " + otherUsers.size() );
            return false;
            // EXIT
        }
      
       // here array sizes are equal
        long[] moidArray= new long[thisUsers.size()];
        long[] otheroidArray= new long[thisUsers.size()];
        LinuxGuestSystem server;
        for ( int i=0; i<thisUsers.size(); i++) {
            // These casts rely on the assertions above, which guarantee that every element is a
            // LinuxGuestSystem.
            server = (LinuxGuestSystem)thisUsers.elementAt(i);
            moidArray[i] = server.getMoid();
            server = (LinuxGuestSystem)otherUsers.elementAt(i);
            otheroidArray[i] = server.getMoid();
        }
        if (SCUtils.equalsLongArray( moidArray, otheroidArray))
        {
            PrintLog.debug(" Both moidArrays are equal, BasicDataRec.equals return true");
            return true;
        }
        else
        {
            PrintLog.debug(" Both moidArrays are NOT equal, BasicDataRec.equals return false");
            return false;
        }
    }
        
    
    /** Joins the different users tiers Vectors into a single Vector
     *  if the tierIndex indicates we are dealing with a whole sc
     *  @param inputVector - for the whole SC a two dimensional Vector
     *  array. First dimension is tiers, second dimension are the
     *  LGSs of that tier.
     */
    public static Vector getFlatPopulationVector(Vector inputVector, int tierIndex)
    {
        Vector outputVector;
        
        PrintLog.debug(" getFlatPopulationVector arg = "+ SCUtils.printVector( inputVector)  );
        
        if (tierIndex != BasicDataRec.WHOLE_SC_INDEX) {
            assertNormatTierPopulationParameter(inputVector, false);
            // No copy is made for a tier. The caller gets the same Vector, and changing it changes
            // this goal's users. A null input yields an empty Vector.
            outputVector= (inputVector != null) ? inputVector : new Vector();
            //Return tier population
        } else {
            assertWholeSCPopulationParameter(inputVector, false);
            // For the whole SC a new Vector is built with the tiers appended in order. A null
            // input yields an empty Vector.
            outputVector=new Vector();
            if ( inputVector!=null) {
                for (Enumeration e = inputVector.elements() ; e.hasMoreElements() ;) {
                    Vector nextTier  = (Vector) e.nextElement();
                    outputVector.addAll(nextTier);
                }
            }
            // outputVector is a flat population vector
            // its size is the population's size
        } // tier > WHOLE_SC
           
        PrintLog.debug(" getFlatPopulationVector output = "+ SCUtils.printVector( outputVector)  );
           
        return outputVector;
           
    }

    /** True when the users of this part goal equal the given users,
     * compared position by position.
     * @param otherUsers (Vector).
     * @return true when both populations hold the same servers.
		 */

    protected boolean equalUsers(Vector otherUsers) {

		PrintLog.debug( "BasicDataRec.equalUsers users are "+SCUtils.printVector(users)+
            " and otherUsers are "+ SCUtils.printVector(otherUsers));

        if (tierIndex == BasicDataRec.WHOLE_SC_INDEX)
        {
            // for WholeSC users vectors is a two dimensional array,
            // the flattened populations are compared
            assertWholeSCPopulationParameter(otherUsers,true);
            // Flattening drops the tier grouping, so [[a],[b]] and [[a,b]] compare equal. Only the
            // servers and their order across tiers count.
            return comparePopulationVectors(
                getFlatPopulationVector(users, BasicDataRec.WHOLE_SC_INDEX),
                getFlatPopulationVector(otherUsers, BasicDataRec.WHOLE_SC_INDEX) );
        } else {
            // for non WholeSC users vector is a flat vector, we just compare
            assertNormatTierPopulationParameter(otherUsers,true);
            return comparePopulationVectors( getFlatPopulationVector(users, tierIndex),
                getFlatPopulationVector(otherUsers, tierIndex));

        }
	}



    /** Sets users - Vector. These are the Linux Guest System
     *  for this zVM Service Complex tier
     *       that this goal part can be applied to them.
     *  For the Whole SC case, we use a two dimensional Vector
     *  Array, first dimension for users Vectors of each Tier,
     *  second dimension used for normal tiers.
     *  @param values - list of users
    */

    public void setUsersRefInGoal(Vector values) {
    
         PrintLog.debug(
            "BasicDataRec.setUsersRefInGoal users were "+SCUtils.printVector(users)+
            " they will be replaces by " + SCUtils.printVector(values));
        
        if ( values != null) {
            if (tierIndex==BasicDataRec.WHOLE_SC_INDEX)
                assertWholeSCPopulationParameter(values, true);
            else
                assertNormatTierPopulationParameter(values, true);
        } else {
             PrintLog.debug( "setUsersRefInGoal invoked with null argument !");
          }
        
        // The reference is stored, not copied. Validation runs first, so a Vector with wrongly
        // typed elements throws and the old users stay in place. A null value is accepted.
        users=values;
    }




   /**  Get users (Vector), the current users vector of this goal part.
     * @return users (Vector) or null.
     */
    public Vector getUsersRefInGoal() {

         PrintLog.debug(" getUsersRefInGoal invoked returns "+
            SCUtils.printVector( users) );
            
        return users;
    }


    /** Returns the list of users as an array of zVM user IDs.
     * @return (String []) the list of users.
     */

    public String [] getUsersIDs (){

        int i=0;

        PrintLog.debug(" getUsers()  users = " +SCUtils.printVector(users));

        //assumes that objects in it are of the expected class
        
        if (tierIndex == BasicDataRec.WHOLE_SC_INDEX)
        {
            // for WholeSC users vectors is a two dimensional array
            assertWholeSCPopulationParameter(users,true);
        }  else {
            assertNormatTierPopulationParameter(users,true);
        }
        
        
        // for the whole SC the tiers are flattened here,
        // otherwise users is already flat
        Vector flatUsers = new Vector();
        if (tierIndex == BasicDataRec.WHOLE_SC_INDEX)
        {
            flatUsers=BasicDataRec.getFlatPopulationVector(users,BasicDataRec.WHOLE_SC_INDEX);
        } else
        {
            flatUsers=BasicDataRec.getFlatPopulationVector(users, tierIndex);
        }
       
        // The array holds one entry per flat member, so the loop fills it exactly. For the whole
        // SC the IDs come tier by tier, in each tier's order.
        String[] usersNames= new String[flatUsers.size()];
        for( Enumeration e = flatUsers.elements() ; e.hasMoreElements() ;){
            LinuxGuestSystem server = (LinuxGuestSystem) e.nextElement();
           usersNames[i++]= server.getzVMuid();
        }
   
        PrintLog.debug(" getUsersIDs() returns "+SCUtils.printObjArray(usersNames));
        return usersNames;
    }


 /** Checks that every element of a whole SC population is a Vector.
  *  A null population is accepted.
  */

  
    private static void assertWholeSCPopulationParameter(Vector values, boolean verbose) 
    
        // WholeSC tiers should be Vectors 
    
    {
        if ( verbose) PrintLog.debug(" ---- assertWholeSC  start -----");
        // A null population passes without error.
        if (values == null ) {
            PrintLog.debug( "assertWholeSCPopulationParameter invoked with null values param");
            return;
        }
        int tierN=1; //for string all starts in 1
        Object o;
        for (Enumeration e = values.elements() ; e.hasMoreElements() ;){
            o = e.nextElement();
            // Only the outer level is checked here; the elements inside each tier Vector are not
            // inspected.
            if (!(o instanceof Vector)) {
                   throw new RuntimeException(
                    " Bug!!! assertVmrm for WHOLE SC and element is not a Vector element is of class "+
                    SCUtils.className(o)+" and is "+o  );
            }
           if ( verbose) PrintLog.debug( " assertVmrm -- WHOLE SC for tier "+(tierN++)+" is "+SCUtils.printVector((Vector)o));
        }
        if ( verbose) PrintLog.debug(" ---- assertWholeSC  end -----");
    }
    
    private static void assertNormatTierPopulationParameter(Vector values, boolean verbose) 
    
        // Normal tier elements should be LinuxGuestSystems
    {    
        if ( verbose)  PrintLog.debug(" ---- assertNormalTier start -----");
        // A null or empty Vector passes, and the first element that is not a LinuxGuestSystem
        // throws a RuntimeException.
        if (values == null) return;
        for (Enumeration e = values.elements() ; e.hasMoreElements() ;){
            Object o = e.nextElement();
            if (!(o instanceof LinuxGuestSystem)) {
               throw new RuntimeException(
                    " Bug!!! assertVmrm "+
                    "for  one element is not a LinuxGuestSystem!  its class is "+ SCUtils.className(o)+" "+
                    "its value is " +o  );
            }
        }
        if ( verbose) 
            PrintLog.debug(" assertVmrm -- invoked for tier users population is "+
                SCUtils.printVector(values));
        if ( verbose)  PrintLog.debug(" ---- assertNormalTier end -----");
    }
    
    
    public static void checkUsers(Vector servers) {
    }

    public void checkUsers() {
        checkUsers(users);
    }
} //class

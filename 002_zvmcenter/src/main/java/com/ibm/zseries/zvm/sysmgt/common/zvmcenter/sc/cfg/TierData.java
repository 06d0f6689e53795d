package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import com.tivoli.twg.engine.InvalidObjectIDException;
import com.tivoli.twg.engine.TWGManagedObject;
import com.tivoli.twg.engine.TWGPersistentObject;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Internal class defining LGSs in one tier of a service class.
 * Must be used inside  ServiceClassDefinition
*/
 public class TierData implements SCConstants,Cloneable,Serializable{ 
	 /*
      * <p>TierData provides a clear abstraction for the lgs order
      * in a tier: if there will be a sort it will be done in getUsers()
      * which is a sensible place as it does not affect other routines than
      * GUI ones.</p>
      * <p> Comment: There may be something which needs to be added to make all of TierData mutable...</p>
      * <p> A separate vector holds the LGSs pending cloning </p>
      */
    static final long serialVersionUID=9876556L;
	 /** my name  */
	 private  String    myTierName;
   /** server complex consituting the tier  */
   private Vector servers; 
   /** pending and failure cloned LGSs */ 
   private Vector clonedWaiting;
   /**
   * Create a new tier. 
   */
   public TierData(String notPossible){
        // The name is stored as given, and null is not rejected.
        myTierName=notPossible;
		    // create an empty vector for the LGSs
		    servers=new Vector();
        // Members and pending clones are kept in two separate vectors. An LGS leaves clonedWaiting
        // only through removeCloningLgs or transformCloningLgs, and only the latter moves it into
        // servers.
        clonedWaiting=new Vector<LinuxGuestSystem>();
   }
   /**
    * @return number of users included in that tier
   */
   public int populationNumber(){
	   return servers.size();
   }
   /**
   * @return number of users which are included or will be included in that tier
   */
   public int totalPopulationNumber(){
	   // Counts members plus pending or failed clones. For example, 3 servers and 2 waiting gives
	   // 5.
	   return servers.size()+clonedWaiting.size();
   }
   
  /**
  *@return true  if there is no candidate LGS for cloning
  */
  public boolean noCloningCandidate(){
	  // True only when no LGS is pending. Members in servers do not count.
	  return clonedWaiting.size()==0;
  }
 /**	
   * mark that the goal policy has been  applied 
   * @param domainKey key identifying the target domain
   * @return true if at least one of the related goal population element has been marked for apply
   */
  public boolean applyMarkedPopulated(String domainKey){
	  LinuxGuestSystem nextLgs;
	  // Stops at the first member marked for domainKey. An empty tier returns false, and pending
	  // clones are not checked.
	  for(int i=0;i<servers.size();i++) {
		     nextLgs=(LinuxGuestSystem) servers.elementAt(i);
		      if (nextLgs.getApplyProperties(domainKey))
		        return true;
	  }
	   return false;
  }
  	/** <p> Add the member user specified to this tier. (different from addLGS)</p>
  * @param cloningLgs specified cloning LGS to connect to cloningGoal configuration
  */
   public  synchronized void addCloningLgs(LinuxGuestSystem cloningLgs)
   {
	   // Non-cloning LGSs are logged and dropped, not added.
	   if (!cloningLgs.isCloning())
	   {
		   PrintLog.error("addCloningLgs invoked on a non cloning LGS! "+cloningLgs);
		   return;
	   }
	   // WARNING: as there is no guarantee at this stage that the zVMserver is in the designated command number of members
	   // it is not possible to check usage of the index
	   PrintLog.debug("TierData.addCloningLgs for "+cloningLgs);
	   // No duplicate check is made, so the same LGS added twice is pending twice.
	   clonedWaiting.addElement(cloningLgs);
	   PrintLog.debug("TierData.addElement completes clonedWaiting is now "+SCUtils.printVector(clonedWaiting));
   }
	/** Remove a LGS from the list of pending cloning.
		* @param lgszVMuid  the lgszVMuid which was beeing cloned
		* this method cannot return any error value and therefore there are traces for debugging purpose
	    *the standard case is that the method is run at least once and being found
		*/
	 public synchronized void removeCloningLgs(String lgszVMuid){
		 PrintLog.debug("TierData.removeCloningLgs("+lgszVMuid+")");
		 // The zVM uid match here is case-sensitive, while isCloningLgs and transformCloningLgs
		 // ignore case.
		 Enumeration enumeration=clonedWaiting.elements();
		 LinuxGuestSystem nextWaiting;
		 while (enumeration.hasMoreElements())
		 {
			 nextWaiting=(LinuxGuestSystem) enumeration.nextElement();	
			 PrintLog.debug("TierData.removeCloningLgs -- testing nextWaiting ="+nextWaiting);	
		     if (nextWaiting.getzVMuid().equals(lgszVMuid))
			 {
				 PrintLog.debug("TierData.removeCloningLgs("+lgszVMuid+") FOUND !"+nextWaiting);	
				 // remove cloned LGS from the list of waiting for clone operations
				 clonedWaiting.removeElement(nextWaiting);
				 // Returning right after removeElement means the enumeration is never advanced
				 // over the changed vector.
				 return;
			 }
			 else
				PrintLog.debug("TierData.removeCloningLgs -- testing nextWaiting is NOT EQUAL ");	 
		}
		PrintLog.error(" removeCloningLgs("+lgszVMuid+") failed to find it!!!");
	  }
	  /** remove LGS pending cloning and transform in two cases  :
		* - creation failure
		* - fine ! 
		*@param zVMuid the lgs zvmuid that was included but is from now on (or at least  was) pending for clone and class change 
		*@param cloneLgsNMO  the newly created managed object (always the case even with creation failed) 
		*@return the transformed LGS now linked to the new managed object, or null
		*/
	 public synchronized LinuxGuestSystem transformCloningLgs(String zVMuid,TWGManagedObject cloneLgsNMO)
	 {
		 // Lookup here ignores case, so "LINUX01" matches a pending "linux01".
		 if (!isCloningLgs(zVMuid) )
		 {
			 PrintLog.error("transformCloningLgs did not find the LGS to remove! "+zVMuid);
			 return null;
		 }
		 PrintLog.debug("TierData.transformCloningLgs for "+zVMuid);
		 Enumeration enumeration=clonedWaiting.elements();
		 LinuxGuestSystem nextWaiting;
		 while (enumeration.hasMoreElements())
		 {
			 nextWaiting=(LinuxGuestSystem) enumeration.nextElement();		
		     PrintLog.debug("TierData.transformCloningLgs -- testing nextWaiting ="+nextWaiting);	
			 if (nextWaiting.getzVMuid().compareToIgnoreCase(zVMuid)==0) // found
			 {
				 PrintLog.debug("TierData.transformCloningLgs("+zVMuid+") FOUND !"+nextWaiting);	
				 // remove cloned LGS from the list of waiting for clone operations
				 clonedWaiting.removeElement(nextWaiting);
				 // this is it, we have to prepare the LGS
				 long clonedMoid;
				 try{
				     clonedMoid=TWGPersistentObject.fromPersistID(cloneLgsNMO.PersistID());
				 }catch(InvalidObjectIDException err){ 
				   PrintLog.error(err); 
				   return null;
				 }
				 // note that clonedTo is set to the managed object name by default
				 nextWaiting.setCloningSuccessed(clonedMoid,cloneLgsNMO.getName());
				 // finally add he LGS to the ordinary list of LGSs
				 addUserTier(nextWaiting);
				 PrintLog.debug("TierData.transformCloningLgs -- testing nextWaiting is EQUAL clonedWaiting is now "+SCUtils.printVector(clonedWaiting));	    
				 // Returning here avoids continuing the enumeration after the removal.
				 return nextWaiting;
			 }
			 else
				PrintLog.debug("TierData.transformCloningLgs -- testing nextWaiting is NOT EQUAL ");	 
		}
		PrintLog.error("TierData.transformCloningLgs("+zVMuid+") failed to find it!!!");
	  return null;
	 }

 /** isCloningLgs
	*@param zVMid zVM id to check in the clonedWaiting vector
	*@return true if the LGS was being cloned
	*/
	 public synchronized boolean isCloningLgs(String zVMid)
	 {
		PrintLog.debug("TierData.isCloningLgs("+zVMid+") \nclonedWaiting = "+SCUtils.printVector(clonedWaiting));
	    Enumeration enumeration=clonedWaiting.elements();
		LinuxGuestSystem nextWaiting;
		 while (enumeration.hasMoreElements())
		 {
			 nextWaiting=(LinuxGuestSystem) enumeration.nextElement();			
			 if (nextWaiting.getzVMuid().compareToIgnoreCase(zVMid)==0)
			 {
			      PrintLog.debug("TierData.isCloningLgs("+zVMid+") FOUND ");	    
			      return true;
			 }
		  }
         PrintLog.debug("TierData.isCloningLgs("+zVMid+") NOT FOUND! ");	    
		 return false;
	  }
	  /** Get current pending cloning Lgs
	  @return the Vector of pending LGS in their current status
	  */
	 public Vector getCloningLgss(){
           // This is the live vector, not a copy. Changes made by callers change this tier.
           return clonedWaiting;
      }
  /**
   * @return the name of the specified tier. 
   */
  public String getTierName(){
   return myTierName;
  }  
  /** Detect all names which will be displayed including clone-pending or failed ones.
  @return the name already included in the tier of the longest width
  */
  public String getLongestIncludedString()
  {
      // Pending names are scanned before members, and only a strictly longer name replaces the
      // current one. A tie keeps the first seen, and an empty tier returns "".
      Enumeration enumeration=clonedWaiting.elements();
	  LinuxGuestSystem nextWaiting;
	  String longest="";
	  while (enumeration.hasMoreElements())
		{
			nextWaiting=(LinuxGuestSystem) enumeration.nextElement();			
		    if (nextWaiting.getName().length()>longest.length())
			{
				longest=nextWaiting.getName();
		    }
		}
        enumeration=servers.elements();
	      LinuxGuestSystem nextServer;
	       while (enumeration.hasMoreElements())
		   {
			 nextServer=(LinuxGuestSystem) enumeration.nextElement();			
		     if (nextServer.getName().length()>longest.length())
			 {
				longest=nextServer.getName();
		     }
		  }
          return longest;
  }
   public void checkServers(){
	   // Run before most reads of servers. The name lookups isMember(String) and getMemberFromName
	   // skip it.
	   VmrmDataRec.checkUsers(servers);
   }
   /** 
  * get the list of users assigned to this tier **
  * @return a vector of LGSs which are assigned to the given tier
  */
  public Vector getUsersTier(){
  	  checkServers();
	  PrintLog.debug(" getServers return "+SCUtils.printVector(servers) +"\n");
      // This is the live member vector, so callers that modify it modify the tier.
      return servers;
  }
 /**
  * Clear statuses to all LGS in the tier.
  */
  public void  clearAllStatuses(){
	   checkServers();
	   PrintLog.debug("TierData.clearAllStatuses");
	   Enumeration enumeration=servers.elements();
	   LinuxGuestSystem nextGuest; 
	   // Only members are reset. Pending clones keep their validation statuses.
	   while (enumeration.hasMoreElements()){
		   nextGuest=(LinuxGuestSystem) enumeration.nextElement();
		   nextGuest.resetValidationStatus();
	   }
  }
   /**
   * Check if  at least one LGS has a non empty validation status key
   * @return true if at least one LGS has a non empty status for a key
   */
  public boolean hasOneStatusAtLeast(){
	  checkServers();
	  PrintLog.debug("TierData.clearAllStatuses");
	  Enumeration enumeration=servers.elements();
	  LinuxGuestSystem nextGuest; 
	  // True as soon as one member has a status. Pending clones are not checked.
	  while (enumeration.hasMoreElements()){
		   nextGuest=(LinuxGuestSystem) enumeration.nextElement();
		   if (nextGuest.hasAtLeastOneStatus())
			   return true;
	  }
	  return false;
  }
  /**
   * Checks if  the given MO is   already included in the Tier referenced by
   * the current LinuxGuestSystem. Uses LGS moid weakly those moid could not
   * identify the zVM server assigned to the MO. 
   * For example a parameter  change in the LGS definition which results 
   * in a moid change will be false even if the numbers are the same
   * (apparent) Domain. 
   * 
   * @return if the mo is member of the Tier. Note that comparison is done 
   * with the LGS moid
  */
  public boolean isMember(long moid)
  {
	  checkServers();
	  for (int i=0;i<servers.size();i++){
		  // Matching is by moid only. An LGS whose moid changed is not found, even if its zVM uid
		  // is the same.
		  if (((LinuxGuestSystem) servers.elementAt(i)).getMoid()==moid)
		 		return true;
	  }
	  return false;
  }
  /**
   * get the LGS of the data tier if  which has as zVM server uid the specified string specified
   * @param  zvmID zVM uid of LGS to look for 
   * @return LGS object of the Tier with that zVM uid, or null
  */
  public LinuxGuestSystem getMember(String zvmID){
	  checkServers();
	  for (int i=0;i<servers.size();i++){
		  // The zVM uid comparison is case-sensitive, and only members are searched, not pending
		  // clones.
		  if (((LinuxGuestSystem) servers.elementAt(i)).getzVMuid().equals(zvmID))
		 		return (LinuxGuestSystem) servers.elementAt(i);
	  }
	  return null;
  }
   /**
   * Verifies if  the given MO is   already included in the Tier referenced by
   * the current LinuxGuestSystem.
   * 
   * @param  lgsName name of the MO to look for
   * @return if the mo is member of the Tier. 
  */
  public boolean isMember(String lgsName)
  {
	  // Matching is by exact, case-sensitive display name.
	  for (int i=0;i<servers.size();i++){
		  if (((LinuxGuestSystem) servers.elementAt(i)).getName().equals(lgsName))
		 		return true;
	  }
	  return false;
  }
  /**
   * Gets the LGS of the Tier with the given name.
   * 
   * @param  lgsName name of the MO to look for
   * @return the LGS of the Tier with that name, or null
  */
  public LinuxGuestSystem getMemberFromName(String lgsName)
  {
	  for (int i=0;i<servers.size();i++){
		  if (((LinuxGuestSystem) servers.elementAt(i)).getName().equals(lgsName))
		 		return (LinuxGuestSystem) servers.elementAt(i);
	  }
	  return null;
  }
 /**
  * Gets the member with a number of moid specified.
  * @param  moid Id of the LGS
  * @return the LGS with that moid, or null
  */
  public LinuxGuestSystem getMember(long moid){
	  checkServers();
	  for (int i=0;i<servers.size();i++){
		  if (((LinuxGuestSystem) servers.elementAt(i)).getMoid()==moid)
		 		return (LinuxGuestSystem) servers.elementAt(i);
	  }
	  return null;
  }
  /**
   * @param  newName  name to give to the  tier 
   */
   public   void setTierName(String newName){
       myTierName=newName;
   }
    void emptyLGSVectors(){
	// A null servers vector is logged, not thrown, and then neither vector is cleared.
	if (servers==null)
		PrintLog.error(new RuntimeException("servers is null!"));
	else{
		servers.clear();
		clonedWaiting.clear();
	}
	
    }
   public Object clone(){
	   try{
       	// Object.clone is shallow, so the copy shares the same servers and clonedWaiting vectors
       	// with this tier.
       	return super.clone();
	   }catch (Exception e){
		   PrintLog.error("Clone failed at file TierData.clone()");
		   return null;
	   }
   }
  /**
   * Adds  the given MO to the list of LGS in that tier. 
   * 
   * @param  serv LGS to add
  */
   public  void addUserTier(LinuxGuestSystem serv)
   {
	   PrintLog.debug("addUserTier("+serv+") for tier "+myTierName+" ...");
	   servers.add(serv);
	   checkServers();
   }
  /**
   * Removes  the given MO from the list of LGSs assigned to that tier. 
   * 
   * @param  moid of the  LinuxGuestSystem
   * @return the removed LinuxGuestSystem or null if it is not there
   * The guest is looked and compared using its moid
  */
  public LinuxGuestSystem removeUserTier(long moid){
	  LinuxGuestSystem removedLgs=null;
	  PrintLog.debug(" removeUserTier("+moid+") there are currently "+ servers.size()+" servers");
	  checkServers();
	  // Matching is by moid. When nothing matches, an error is logged and null is returned.
	  for (int i=0;i<servers.size();i++){
		  if (((LinuxGuestSystem) servers.elementAt(i)).getMoid()==moid){
		 		removedLgs=(LinuxGuestSystem) servers.elementAt(i);
		 		PrintLog.debug(" removeServer, removing "+ moid+ " index = "+i+" LinuxGuestSystem is "+servers.elementAt(i));
				servers.remove(i);
		  }
	  }
	  if (removedLgs==null)
		  PrintLog.error(" BUG! removeUserTier returns null, moid="+moid+" TierData = "+this);
      return removedLgs;
  }
   /**
   * Removes  the LGS found in the vector
   * @param lgs LGS to remove
   * @return the removed LGS or null 
  */
  public LinuxGuestSystem removeUserTier(LinuxGuestSystem lgs)
  {
       PrintLog.debug(" removeUserTier("+lgs+") there are currently "+ servers.size()+" servers");
       // Removal goes by the LGS's moid, not by object identity.
       return removeUserTier(lgs.getMoid());
  }
  /** Removes the possible races between the new data, printed as "this" and the old one,
		this typically occurs when the cloning and the creation of the LGS occur while the config is being edited.
		*@param oldTierData problably old config  data for same SC and tier as the method target. 
  */
  public synchronized void detectAndCorrectRaces(TierData oldTierData){
	  Enumeration clonedWaitingEnumeration=((Vector) clonedWaiting.clone()).elements();
      // there are typically very few elements in that vector
	  while (clonedWaitingEnumeration.hasMoreElements()){
		  LinuxGuestSystem nextWaiting=(LinuxGuestSystem) clonedWaitingEnumeration.nextElement();
		  String nextZvmId=nextWaiting.getzVMuid();
		  // note that the test is not done by name but by zVM uid
		  if (oldTierData.isCloningLgs(nextZvmId))
			  PrintLog.debug("TierData.detectAndCorrectRaces no race for "+nextZvmId);		  
		  else{
			  // race detected
			  int pid;
			  PrintLog.debug("TierData.detectAndCorrectRaces RACE DETECTED FOR "+nextZvmId);	  
			  PrintLog.debug("TierData.detectAndCorrectRaces RACE DETECTED prior to correction tierData is "+this);	  
              // The old config already holds the clone as a member, so the pending entry here must
              // become a member too.
              LinuxGuestSystem racerInOld=oldTierData.getMember(nextZvmId);  
			  // the old data already holds the cloned LGS: transform the pending one in the new data
			  // and keep the old validation statuses
			  if (racerInOld!=null){
				  // The member's moid is turned back into a persist ID to fetch the managed object
				  // that transformCloningLgs links to.
				  pid=TWGPersistentObject.toPersistID(racerInOld.getMoid());
				  TWGManagedObject cloneLgsMO=TWGManagedObject.getManagedObjectByID(pid);
				  LinuxGuestSystem racerInNew=this.transformCloningLgs(nextZvmId,cloneLgsMO);
				  // Validation statuses gathered on the old member are carried over to the new
				  // one.
				  racerInNew.setValidationStatuses(racerInOld.getValidationStatuses());
				  PrintLog.debug("TierData.detectAndCorrectRaces RACE DETECTED AFTER correction tierData is "+this);	  
			  }else
				  PrintLog.error("Internal failure: zvmID "+nextZvmId+" not found! "+this+" old="+oldTierData);	  
		  }			  
	  }
  }
   /** toString
  * @return String  for diagnostic prints
  */
   public String  toString(){
	   // Both vectors are printed so that pending clones appear in diagnostics.
	   StringBuffer sb=new StringBuffer("TierData name "+myTierName+" { ");
	   sb.append(" \n servers="+SCUtils.printVector(servers)+" } ");
	   sb.append(" \n clonedWaiting="+SCUtils.printVector(clonedWaiting)+" } ");
	   return  sb.toString();
   }
}

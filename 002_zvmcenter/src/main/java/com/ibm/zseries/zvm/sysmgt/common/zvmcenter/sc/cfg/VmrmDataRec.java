package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import java.util.Vector;

/**
 * internal class to store data for a threshold (VMRM) record * 
*/
  public class VmrmDataRec extends BasicDataRec   {
 /**
  * Changing this value breaks deserialization of instances serialized before the change.
  */
 static final long serialVersionUID=9876557L;
 private String dasdGoal;
  private String cpuGoal;
  private String importanceGoal;
 /** 
  *  @param serverComplexName  system name
  *  @param theTierIndex index of the tier
  * @param servers users beeing in that tier/servcice class
  * @param cpuGoal ,dasdGoal,importanceGoal
  * threshold target values
  */
  public VmrmDataRec(String serverComplexName,int theTierIndex,Vector servers,
  String cpuGoal, String dasdGoal,String importanceGoal)
	  {
		  super(serverComplexName,theTierIndex,servers);
		  // Goal values are normalized after the base fields are set.
		  specifics(cpuGoal,dasdGoal,importanceGoal);
          return;
  	 }
 /**
   * internal method: post  specific parameters 
  * @param initCpuGoal ,initDasdGoal,initImportanceGoal. 
   * null or "" will be converted to "0"
  */
  private void specifics(String initCpuGoal,String initDasdGoal,String initImportanceGoal){
   // Null or "" becomes "0". A "0" value is never active, and getCpuGoal and getDasdGoal display
   // it as "".
   if ((initCpuGoal==null) || initCpuGoal.equals(""))
	 initCpuGoal="0";		 
     if ((initDasdGoal==null) || initDasdGoal.equals(""))
	 initDasdGoal="0";
   if ((initImportanceGoal==null) || initImportanceGoal.equals(""))
	 initImportanceGoal="0";
   
   cpuGoal=initCpuGoal;
   dasdGoal=initDasdGoal;
   importanceGoal=initImportanceGoal;
   PrintLog.debug(" VmrmDataRec.init goals after init="+this);
  }
   /**
    * @return an unvalid record carrying particuliar invalid record constants.
    * @param  serverComplexName server complex name
    * @param indexOfInvalidRecord the index of the tier
    */
  public  static VmrmDataRec getInvalidDataRec(String serverComplexName,int indexOfInvalidRecord){
    // Users are null and all goals are "0", so recordIsDefined is false.
    return new VmrmDataRec(serverComplexName,indexOfInvalidRecord,null,"0","0","0");
  }
  
   /**
   * @return true if the importance goal and a cpu or dasd goal are active. 
   */
   public boolean recordIsDefined(){
		// Importance must be 1..10, and cpu or dasd must be 1..100. For example, importance "5",
		// cpu "0" and dasd "40" is defined, while importance "0" is never defined.
		return importanceGoalisActive() && (cpuGoalIsActive() || dasdGoalIsActive()) ;
    }
   /**
	* @return if a importance goal is active as goal.
    */
  public boolean importanceGoalisActive(){
  if (importanceGoal==null)
  	  return false;
  else if (importanceGoal.trim().equals(""))
     	 return false;
	  else{ // try to parse an int goal
	    try{
     	    // Only the blank check trims, so " 5" fails parseInt and counts as inactive.
     	    int intValue=Integer.parseInt(importanceGoal);
			int lesserValidValue=1;
			int upperValidValue=10;
			return (intValue>=lesserValidValue && intValue<=upperValidValue);
	  	}catch (NumberFormatException ex){
		   PrintLog.debug("Bad importance Goal: not a number format!");
		   return false;
		   }
	}
   }
   /**
    * @return true if the cpu goal is active
    */
    public boolean cpuGoalIsActive(){
	if (cpuGoal==null)
	  return false;
	else if (cpuGoal.trim().equals(""))
	   	  return false;
	else{ // try to parse an int goal
	     try{
   	        // Valid range is 1..100, so "0" and "101" are both inactive.
   	        int intValue=Integer.parseInt(cpuGoal);
		    int lesserValidValue=1;
		    int upperValidValue=100;
		    return (intValue>=lesserValidValue && intValue<=upperValidValue);
		 }catch (NumberFormatException ex){
		     PrintLog.debug("Bad cpu Goal: not a number format!");
		     return false;
		 }
	}
   }
    /**
    * @return true if the dasd goal is active
    */
    public boolean dasdGoalIsActive(){
    if (dasdGoal==null)
   	 return false;
     else if (dasdGoal.trim().equals(""))
             	 return false;
	     else{ // try to parse an int goal
	        try{
	            // Same rule as cpu: 1..100 inclusive, with non-numbers inactive.
	            int intValue=Integer.parseInt(dasdGoal);
			    int lesserValidValue=1;
			    int upperValidValue=100;
			    return (intValue>=lesserValidValue && intValue<=upperValidValue);
			 }catch (NumberFormatException ex){
			       PrintLog.debug("Bad dasd Goal: not a number format!");
			       return false;
			 }	
} 		
   }

	    /**
    * set the dasd goal
    * @param value to set the goal to
    */
  public void setDasdGoal(String value){
  		dasdGoal=value;
   }
    /**
    * set the cpu goal
    * @param value to set the goal to
    */  
   public void setCpuGoal(String value){
  		cpuGoal=value;
   }
     /**
    * set the importance goal
    * @param value to set the goal to
    */ 
   public void setImportanceGoal(String value){
  		importanceGoal=value; 
   }
   /**
   * return the name of the VMRM goal
   * @return the name
   */
   public  String getGoalName(){
	   return nameGoal;
   }
  /**
   * get dasd goal.
  * @return the String value of the goal or "" if there is no goal.
   */
  
   public String getDasdGoal(){
	  if (dasdGoal.equals("0"))
	      return "";
	  else
	    return dasdGoal;
   }	
   /**
  * get Int for dasd check
  * @return the int value of the dasd goal or possibly 0
  */ 
   public int getIntDasd(){
	   // A null or blank goal is rewritten to "0" in the field itself, not just in the returned
	   // value.
	   if (dasdGoal==null || dasdGoal.trim().equals(""))
        dasdGoal="0";
	   try{
	         return  Integer.parseInt(dasdGoal);
	   }catch (NumberFormatException ex){
		   	PrintLog.debug(" BUG! dasdGoal invalid: "+dasdGoal);
		   	ex.printStackTrace();
		   	// An unparsable goal yields 0 after logging, and the field keeps the bad text.
		   	return Integer.parseInt("0");
	   }
   }
   	 
   public  String getCpuGoal(){
	  if (cpuGoal.equals("0"))
	      return "";
	  else
	    	return cpuGoal;
   }
    /**
  * get Int for cpu check
  * @return the int value of the cpu goal or possibly 0
  */ 
    public int getIntCpu(){
	    if (cpuGoal==null || cpuGoal.trim().equals(""))
         cpuGoal="0";
	    try{
	        	return  Integer.parseInt(cpuGoal);
	    }catch (NumberFormatException ex){
		   	PrintLog.debug(" BUG! cpuGoal invalid: "+cpuGoal);
		   	ex.printStackTrace();
		   	return Integer.parseInt("0");
		}
   }
   
   public  String getImportanceGoal(){
    // Unlike cpu and dasd, a "0" importance is returned as is, not as "".
    return importanceGoal ;
 }
   /**
  * get Int for importance
  * @return the int value of the importance goal or possibly 0
  */ 
    public int  getIntImportance(){
   	  if (importanceGoal==null || importanceGoal.trim().equals(""))
          importanceGoal="0";
   	try{
       	return Integer.parseInt(importanceGoal);
   	 }catch (NumberFormatException ex){
   		   	PrintLog.debug(" BUG! importanceGoal invalid: "+importanceGoal);
   		   	ex.printStackTrace();
   		   	return Integer.parseInt("0");
   	 }
   }

   /** 
   * @return if the other goal is equal to the current one
   */   
  public boolean equals(Object obj)
  {
     // A null argument counts as equal only when this record is undefined.
     PrintLog.debug("VmrmDataRec.equals between\n >>$$ "+this+"\n >>## "+obj);
	 VmrmDataRec obj2;
	// obj=null is true if goals are not defined
    if (obj==null)
              return !recordIsDefined();
     if (!(obj instanceof VmrmDataRec))
	 {
		  PrintLog.error("VmrmDataRec.equals  Invalid compared object class: "+
		                  obj.getClass().getName());
		  return false;
     }
	 obj2=(VmrmDataRec) obj;
	// Records from different tiers never compare equal, and the mismatch is logged.
	if (tierIndex!=obj2.getTierIndex())
	{
		PrintLog.error("BUG! trying to compare records with different indexes!!!"+tierIndex+" and "+obj2.getTierIndex());
	    return false;
	}
	// both rec are undefined
	if (!recordIsDefined() && !obj2.recordIsDefined()){
      PrintLog.debug("VmrmDataRec.equals return true since both records are not defined ");
      return true;
	}
	// both records are defined: compare users and goals
	if (recordIsDefined() && obj2.recordIsDefined()){
         // Goals are compared as raw strings, so "05" and "5" differ even though both parse to 5.
         if (equalUsers(obj2.users) && cpuGoal.equals(obj2.cpuGoal) && dasdGoal.equals(obj2.dasdGoal)
                && importanceGoal.equals(obj2.importanceGoal)){
                 PrintLog.debug("VmrmDataRec.equals returns true currents are "+cpuGoal+" "+dasdGoal+" "+importanceGoal);
	             return true;
             }
            PrintLog.debug("VmrmDataRec.equals returns false currents are "+cpuGoal+" "+dasdGoal+" "
                +importanceGoal+" Compared are "+obj2.cpuGoal+" "+obj2.dasdGoal+" "+obj2.importanceGoal);
            return false;
	}//obj2 && this are both defined
	     

    // fall to default - non equal
    PrintLog.debug("VmrmDataRec.equals return false since this. isDefined but obj2 is not");
    // Reached when exactly one of the two records is defined.
    return false;
  }
  /**
   * 
   * @return internal parameters of the record
   */
   public String toString(){
	        StringBuffer sb=new StringBuffer(" \nVMRMDataRec for SC/tier "+serverComplexName+"/"+tierIndex);
		    sb.append(" \n{Basic goal part: \nName= "+nameGoal);
		    sb.append(" \ncpu/dasd/importance="+cpuGoal+" "+dasdGoal+" "+importanceGoal);
		    // Tier 0 users are printed through getFlatPopulationVector. Other tiers print the
		    // users vector directly.
		    if (tierIndex==0)
		        sb.append(" \nusers="+SCUtils.printVector(getFlatPopulationVector(users,0)));
		    else{
                sb.append(" \nusers="+SCUtils.printVector(users));
		    }
		    sb.append ("}");
            	  return sb.toString();
   }
  /**
   * 
   * @param  newGoalName set the name of the goal for that record
   */

  private void setGoalName(String newGoalName)
  {
    // nameGoal is the inherited field that getGoalName returns.
    nameGoal=newGoalName;
	PrintLog.debug("VmrmDataRec.setGoalName("+newGoalName+") new nameGoal["+tierIndex+"]="+nameGoal);
  }
  /**
  * Manual test of deep cloning a record.
  */
   public static void main(String[] args) throws Exception{
	PrintLog.debug("Starting VmrmDataRec cloning test ...");
	LinuxGuestSystem lvg1;
	lvg1=new LinuxGuestSystem(101L,"lvg1","lvg1_VMid",false);
	lvg1.setValidationStatus("key1","status for key1 of lvg1 without exception",false);
	
	LinuxGuestSystem lvg2;
	lvg2=new LinuxGuestSystem(202L,"lvg2","lvg2_VMid",true);
	lvg2.setValidationStatus("key2","status for key2 of lvg2 without exception",false);
	
	Vector users=new Vector();
	users.add(lvg1);
	users.add(lvg2);
	VmrmDataRec rec1=new VmrmDataRec("SC1",1,users,"11","11","1");
    // clone the data
	VmrmDataRec rec2=(VmrmDataRec) SCUtils.deepClone(rec1);
	PrintLog.debug(" rec1 is at first "+rec1);
	PrintLog.debug(" rec2 is at first   "+rec2);
	// change the original
	lvg1.resetValidationStatus();
	lvg1.setValidationStatus("keyChangedInOriginalOnly","status for ChangedIn Original Only",false);
	// print them
	
	PrintLog.debug(" rec1 is at end   "+rec1);
	PrintLog.debug(" rec2 is at end   "+rec2);
  }
 }

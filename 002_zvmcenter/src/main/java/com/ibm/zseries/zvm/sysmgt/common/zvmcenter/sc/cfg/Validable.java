package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

/**
 * Goal records that can be validated. They supply the display strings for OK, not OK and
 * impossible statuses, and they test domain impact against a tier array.
 */
public  interface Validable extends Mutable {
 	/**
	 * get the acceptable OK validation status string for display.
	 * @return the String constant to use
	 */
	public abstract String getValidationOKString();	
	/**
	 * get the acceptable NOT OK validation status string for display.
	 * @return the String constant to use
	 */
	public abstract  String getValidationNotOKString();	
	/**
	 * get the acceptable impossible to process validation status string for display.
	 * @return the String constant to use.
	 */
	public abstract String getValidationImpossibleString();	
   /** has Domain impact between two records 
	* checks the impact of change of any of the current validable object or the slave
	* @param another contains the object to check against for impact
	* @param members the tier from which to get the LGS list to apply the records.
	* @param domainKey domain key
	* @return true if domain impact ((one well defined)
	*/ 
    public  boolean hasAnyDomainImpact(Validable another,TierData[] members,String domainKey);
 /** has Validable  any valid goal definition
   * @return true if one field is a valid threshold
   */ 
   public boolean hasAnyValidGoal();
}

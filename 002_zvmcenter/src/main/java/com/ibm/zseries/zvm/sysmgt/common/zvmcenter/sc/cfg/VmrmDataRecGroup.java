/*
 * Holds the per-tier VMRM goal records of one z/VM system, identified by the stored target moid.
 * The base group keeps the record array, the enforced tier index and the misconfigured-only flag.
 * getDefaultRecGroup fills every tier slot with an invalid record for a service complex. The
 * Validable methods return localized text from SCResource, passing the English wording as the
 * second argument.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;

/**
 * Group of VMRM data records, indexed by tier.
 *
 */
public class VmrmDataRecGroup extends BasicDataRecGroup implements Validable
{

    static final long serialVersionUID = 9876558;

    private static String MY_PROPERTY_ID = "vmrmArrayPropID";

    private static int WHOLE_SC_INDEX = 0;

    // z/VM system these records belong to
    private long targetZvmMoid;

    /**
     *  VmrmDataRecGroup
     * @param currentGoals the goals. The array is indexed by DataRec objects tiers.
     */
    public VmrmDataRecGroup(VmrmDataRec[] currentGoals, long targetZvmMoid)
    {
        // Passes the base class's NO_TIER_INDEX and false for misconfiguredOnly, so callers that
        // only have goals and a moid need not choose them.
        this(
            currentGoals, 
            targetZvmMoid, 
            NO_TIER_INDEX,  
            false
        );
    }    
    
    /**
     *  VmrmDataRecGroup
     * @param currentGoals the goals. The array is indexed by DataRec objects tiers.
     */
    public VmrmDataRecGroup(
        VmrmDataRec[] currentGoals, 
        long targetZvmMoid, 
        int enforceTierIndex, 
        boolean misconfiguredOnly)
    {
        // The base class keeps the goals, tier index and flag; only the moid is stored here.
        super(currentGoals, enforceTierIndex, misconfiguredOnly);
        this.targetZvmMoid = targetZvmMoid;
    }

    /**
     * @return the targetZvmMoid
     */
    public long getZvmMoid()
    {
        return targetZvmMoid;
    }


    public static VmrmDataRecGroup getDefaultRecGroup(String srvcpxName, int tiersNumber, long targetZvmMoid){
        // One more slot than tiersNumber because the loop fills indexes 0 through tiersNumber
        // inclusive: tiersNumber 3 gives four records at indexes 0 to 3. A tiersNumber of -1 gives
        // an empty array, and anything lower throws NegativeArraySizeException.
        VmrmDataRec[] records = new VmrmDataRec[tiersNumber+1];
        for (int index = 0; index <= tiersNumber; index++) {
            records[index] = VmrmDataRec.getInvalidDataRec(srvcpxName, index);
        }
      
        return new VmrmDataRecGroup(
            records,
            targetZvmMoid);
    }
    
    /**
     * @return String description
     * 
     */
    public String toString()
    {        
        return super.toString();
    }

    //---------------------- from Validable -----------------------

    public String getDomainPropertyName()
    {
        return SCResource.getString(
            "VMRMDataRecGroup.vmrm",
            "VMRM");
    }

    public String getValidationOKString(){
        return SCResource.getString(
            "VMRMDataRecGroup.vmrm_properties_were",
            "VMRM properties were found consistent!\n");
    }

    public String getValidationNotOKString() {
        return SCResource.getString(
            "VMRMDataRecGroup.vmrm_properties_validation",
            "VMRM properties validation report:");
    }

    public String getValidationImpossibleString()
    {
        // The result ends with a single space, so any text the caller appends is separated from
        // the message.
        return new StringBuffer().
            append(SCResource.getString(
                "VMRMDataRecGroup.consistency_check_for",
                "VMRM validation caught an exception:")).
                append(" ").toString();
    }
    
    private static void addElementMOTest(
            VmrmDataRecGroup currentGroup,
            int tier,
            String toBeAdded)
    {
    }
        
    public static VmrmDataRec[] getCurrentVmrmGoalsTest(VmrmDataRecGroup oldGroup) {
        // Array clone copies only the array: replacing an entry in the result leaves the group
        // untouched, but changing a record object is seen by both.
        return (VmrmDataRec[])oldGroup.getCurrentGoals().clone();
    }
    
    
}

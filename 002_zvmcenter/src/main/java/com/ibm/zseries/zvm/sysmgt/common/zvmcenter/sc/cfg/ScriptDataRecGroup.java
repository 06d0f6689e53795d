package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;

/**
 *  Mutable class encapsulating an array of ScriptDataRec-s, deriving utility helpers
 */
public class ScriptDataRecGroup 
extends BasicDataRecGroup 
implements Mutable {

	static final long serialVersionUID = 9876553L;
	
	protected final static String MY_PROPERTY_ID = "scriptsArrayPropID";

	/**
	 * A constructor to create a new script group without tier restriction
	 * 
	 * @param currentGoals -
	 *            the array of ScriptDataRec to be assigned
	 * 
	 */
	public ScriptDataRecGroup(ScriptDataRec[] currentGoals) {
		// NO_TIER_INDEX with restriction mode off keeps every given record.
		this(currentGoals, NO_TIER_INDEX, false);
	}

	/**
	 * The worker constructor, optionally restricting to a specific tier
	 *  
	 * @param currentScripts -
	 *            the array of ScriptDataRec to be assigned
	 * @param buildTierOnly
	 * 			the tier index that should be present in the constructed object only
	 * @param buildTierOnlyMode
	 * 			the tier restricted mode or not
	 */
	public ScriptDataRecGroup(ScriptDataRec[] currentScripts, int buildTierOnly,
			boolean buildTierOnlyMode) {	
		
		super(currentScripts, buildTierOnly, buildTierOnlyMode);
	}

	/**
	 * A utility constructing an entirely filled recordset of undefined
	 * script records
	 * 
	 * @param srvcpxName
	 * @param tiersNumber
	 * 
	 * @return an entirely filled invalid ScriptDataRecGroup
	 */
	public static ScriptDataRecGroup getDefaultRecGroup(String srvcpxName,
			int tiersNumber) {
		
		// One record per tier from 0 to tiersNumber inclusive, so tiersNumber 2 gives three
		// records for tiers 0, 1 and 2.
		ScriptDataRec[] records = new ScriptDataRec[tiersNumber + 1];	
		for (int tierIndex = 0; tierIndex <= tiersNumber; tierIndex++) {
			records[tierIndex] = ScriptDataRec.getInvalidDataRec(srvcpxName, tierIndex);
		}

		// Every record is undefined, so each reports recordIsDefined() as false until real scripts
		// are set.
		return new ScriptDataRecGroup(records);
	}

	public String toString() {
		return super.toString();
	}


	public String getDomainPropertyName() {
		return SCResource.getString("ScriptDataRecGroup.script", "Script");
	}


}

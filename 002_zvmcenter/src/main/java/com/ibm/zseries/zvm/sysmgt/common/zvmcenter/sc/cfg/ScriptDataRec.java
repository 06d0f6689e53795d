package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import java.util.Vector;

/**
 *   Script record in the SC DB file that contains fields for all script GUI records 
 */
public class ScriptDataRec extends BasicDataRec {

	static final long serialVersionUID = 9876552L;
	
	/**
	 * Index 0 holds the entering script and index 1 the leaving one, as read by getScript.
	 */
	private ScriptGuiRec[] guiRecs; // array with 0/1/2 gui records	
	
	
	/**
	 * The constructor for ScriptDataRec
	 * 
	 * @param theTierIndex the zero based tier index
	 * @param users the description of the population of users
	 * @param theGuiRecords the entering and leaving script records
	 */
	public ScriptDataRec(String theSCname, int theTierIndex, Vector users, ScriptGuiRec[] theGuiRecords) {
		super(theSCname, theTierIndex, users);
		specifics(theGuiRecords);		
	}
	
	
	private void specifics(ScriptGuiRec[] theGuiRecords) {
		
		// consistency checks
		if ((theGuiRecords != null) && (theGuiRecords.length > 2)) {
			// An array with more than two records is only logged; it is still stored below.
			PrintLog.error(
					"Invalid number of ScriptGuiRec records! " +
					SCUtils.printObjArray(theGuiRecords));

		}
			
		guiRecs = theGuiRecords;
	}


	/**
	 * @param theSCname the server complex name
	 * @param myTierIndex the tier index
	 * @return a record with two undefined script records
	 */
	public static ScriptDataRec getInvalidDataRec(String theSCname,
			int myTierIndex) {

		// Both slots are filled with undefined records, so the record reads as undefined while
		// slots 0 and 1 still exist.
		return new ScriptDataRec(theSCname, myTierIndex,
				null,	// no description of population
				new ScriptGuiRec[] {ScriptGuiRec.getInvalidGuiRec(), ScriptGuiRec.getInvalidGuiRec()});
	}

	/**
	 * A record is defined if the entering or the leaving script is defined
	 * 
	 * @return true if defined, false otherwise
	 */
	public boolean recordIsDefined() {
		// A null or empty array counts as undefined.
		if (guiRecs == null || guiRecs.length==0) return false;
		return guiRecs[0].recordIsDefined() || (guiRecs.length > 1 && guiRecs[1].recordIsDefined());	
	}


	/**
	 * 
	 * @return the array of ScriptGuiRec 's
	 */
	public ScriptGuiRec[] getGuiRecs() {
		// Callers get an empty array instead of null when nothing was set.
		if (guiRecs == null) return new ScriptGuiRec[0];
		return guiRecs;
	}
		
	/**
	 * @param inbound true for the entering script, false for the leaving one
	 * @return the requested script record, or null if it is not defined
	 */
	public  ScriptGuiRec getScript(boolean  inbound) {
		
		// Returns null when neither script is defined, before either slot is read.
		if (!recordIsDefined()) return null;
		
		if (inbound) {
			return guiRecs[0].recordIsDefined()? guiRecs[0]:null;
		}
		else {
			return (guiRecs.length > 1 && guiRecs[1].recordIsDefined())? guiRecs[1] : null;
		}
	}


	/**
	 * @param guiRecs the guiRecs to set
	 */
	public void setGuiRecs(ScriptGuiRec[] guiRecs) {		
		this.guiRecs = guiRecs;
	}

	/**
	 * @return true if the current and the other object 
	 *  are both valid records having the same script records,
	 *  or are both undefined
	 */
	public boolean equals(Object other) {
		// Null is treated like an undefined record, so this returns true when this record is
		// undefined.
		if (other == null) {
			PrintLog.debug("ScriptDataRec.equals returns false since parameter is null");
			return (!this.recordIsDefined());
		}		
		
		if (!(other instanceof ScriptDataRec)) {
			PrintLog.error(
					"ScriptDataRec.equals  Invalid compared object class: "+
					other.getClass().getName());
			return false;
		}
		
		ScriptDataRec other2 = (ScriptDataRec) other;
		
		// Two undefined records are equal; name, tier and users are never compared here.
		if (!this.recordIsDefined() && !other2.recordIsDefined()) {
			PrintLog.debug("ScriptDataRec.equals returns true since both objects are not defined");
		    return true;
		}
		if (!this.recordIsDefined() || !other2.recordIsDefined()) {
			PrintLog.debug("ScriptDataRec.equals returns false since one of the 2 objects is not defined");
			return false;			
		}
		
		if (guiRecs.length != other2.getGuiRecs().length) {
			PrintLog.debug("ScriptDataRec.equals returns false since guiRecs lengths are different: " +
					guiRecs.length + " and " + other2.getGuiRecs().length);
			return false;
		}		
		for (int i=0; i<guiRecs.length; i++) {
			if (!guiRecs[i].equals(other2.getGuiRecs()[i])) {
				PrintLog.debug("ScriptDataRec.equals returns false since guiRecs[" + i +
						"] are different:\n " + guiRecs[i] + " \n and \n" +
						other2.getGuiRecs()[i] + " \n --CCC-- \n");
				return false;
			}			
		}
		
		PrintLog.debug("ScriptDataRec.equals returns true");
		return true;
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer(" \nSCRIPTDataRec for SC/tier "+
				serverComplexName + "/" +tierIndex + " GUI RECS-> " );
		sb.append(SCUtils.printObjArray(guiRecs));
		sb.append(
				" \n{Basic goal part: \n"+
				"Name= "+ nameGoal);
		// Tier 0 users are flattened with getFlatPopulationVector before printing, while other
		// tiers print the vector as stored.
		if (tierIndex == 0) {
			sb.append(
					" \nusers=" + SCUtils.printVector(getFlatPopulationVector(users, tierIndex)));
		}
		else { // tier index
			sb.append(
					" \nusers=" + SCUtils.printVector(users));
		}
		
		sb.append("}");
		return sb.toString();
	}
	
	
}

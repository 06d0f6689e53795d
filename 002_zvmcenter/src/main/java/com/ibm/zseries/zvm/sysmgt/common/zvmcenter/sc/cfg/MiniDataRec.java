package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import java.util.Vector;

/**
 * Record for the minidisks of one tier. Tier 0 is the whole-SC record. It counts as defined only
 * when it holds at least one gui record.
 */
public class MiniDataRec extends BasicDataRec {
	
	/**
	 * Changing this value makes instances serialized under the old value unreadable.
	 */
	static final long serialVersionUID=9876543;	
	
	/* The array of gui records for minidisks */
	private MinidiskGuiRec[] guiRecs;
		
	
	/** new constructor with the necessary data */
	public MiniDataRec(String serverComplexName, int theTierIndex,
			Vector servers, MinidiskGuiRec[] guiRecs) {
		
		/* call the base */
		super(serverComplexName, theTierIndex, servers);
		
		/* process our variables */
		specifics(guiRecs);
		
	}
	
	
	
	/** common code between ctors */ 
	private void specifics(MinidiskGuiRec[] guiRecs) {
	
		// Stored as given, possibly null, which recordIsDefined treats as undefined.
		this.guiRecs=guiRecs;
				
	}
	
	/** calculations to get the array of minidisks from the array of wrappers */
	public Minidisk[] getMinidisks(boolean entering) {
		
		if (!recordIsDefined()) {
			
			/* we return just an empty array as this is a non defined record */
			PrintLog.debug(" This MiniDataRec is not defined, return an empty arrar "+this);
			return new Minidisk[0];	
			
		}
		
		Vector returnVector=new Vector();
		Minidisk[] returnArray;
	
		for (int index=0; index<guiRecs.length; index++) {
			
			// With entering true every disk is returned. Otherwise undetachable disks are skipped,
			// so only detachable ones come back.
			if (entering || guiRecs[index].isDetachable()) {
				/* we absorb undetachable if we are entering */
				
				
				returnVector.addElement(guiRecs[index].getMinidisk());
				
			}
			
		}
		
		/* puts the vector to an array */
		returnArray=(Minidisk[]) returnVector.toArray(new Minidisk[0]);
		
		PrintLog.debug(" =================================== \n "+
						" =  getMinidisk("+entering+") returns = "+SCUtils.printObjArray(returnArray)+"\n"+
						" =================================== \n ");
		
		return returnArray;
	
	}
	
	/** it makes no sense here to return "something" when there is nothing, or should i ??? */
		
	
	
	public static MiniDataRec getInvalidDataRec(String serverComplexName,
			int indexOfInvalidRecord) {
	
		// Null servers and gui records make this an undefined placeholder for the given tier
		// index.
		return new MiniDataRec(serverComplexName, indexOfInvalidRecord, null, null);
		
	}
		

	public boolean recordIsDefined() {
	
		
		// Null and empty arrays both mean no minidisk data. getInvalidDataRec and setGuiRecs(null)
		// produce such records.
		if ( (guiRecs==null) || (guiRecs.length==0) ){
			
			/* no minidisk info here */
			return false;
			
		}
			
			
		
		return true;
		
	}
	
	public MinidiskGuiRec[] getGuiRecs() {
		
		// Never returns null, so callers can read length directly. A non-null array is handed out
		// as is.
		if (guiRecs==null) {
			
			return new MinidiskGuiRec[0];
			
			}
		else {
			
			return guiRecs;
			
			}
		}



	public void setGuiRecs(MinidiskGuiRec[] guiRecs) {
		
		if (guiRecs!=null) {
			
			this.guiRecs = guiRecs;
			
			}
		
		else {
			
			// Null is stored as an empty array, which recordIsDefined still treats as undefined.
			this.guiRecs = new MinidiskGuiRec[0];
			
			}
		}

	public boolean equals(Object obj) {
		
		return equals(obj, false);
		
	}
	/**
	 * compares this record with another one, optionally ignoring the detachable flag of the gui records.
	 */
	public boolean equals (Object obj, boolean ignoreDetachable) {
		
		PrintLog.debug("MiniDataRec.equals between\n >>$$ "+this+"\n >>## "+obj);
		
		if (obj==null) {
			
			PrintLog.debug("MiniDataRec.equals reason 1");
			// A null argument equals this record only when this record has no minidisks.
			return !recordIsDefined();
			
			}
		
		if (!(obj instanceof MiniDataRec) ) {
			
			PrintLog.error("MiniDataRec.equals  Invalid compared object class: " + obj.getClass().getName());
			return false;	
			
		}
		
		MiniDataRec other = (MiniDataRec) obj;
		
		// Records of different tiers are never equal, even if both are undefined.
		if ( this.tierIndex != other.getTierIndex() ) {
			
			PrintLog.error("MiniDataRec.equals BUG! comparing records with different indexes!!!" +
					this.tierIndex +
					" and " +
					other.getTierIndex());
			return false;
			
			}
		
		if ( (!recordIsDefined()) && (!other.recordIsDefined()) ) {
			
			/* two undefined records are automatically equal */
			PrintLog.debug("MiniDataRec.equals reason 3");
			return true;
			
			}
		
		if ( recordIsDefined() && other.recordIsDefined() ) {
			/* both records are defined, compare specifics */
			
			if (this.guiRecs.length != other.getGuiRecs().length) {
				
				PrintLog.debug("MiniDataRec.equals reason 5");
				return false;
				
			}
			
			/* if we find even one that is different then this is different */
			for (int index=0; index<this.guiRecs.length; index++) {				
				if (! this.guiRecs[index].equals(other.getGuiRecs()[index], ignoreDetachable)) {					
					PrintLog.debug("MiniDataRec.equals reason 6 index = "+index);
					return false;				
				}				
			}			
			PrintLog.debug("MiniDataRec.equals reason 7 ");
			/* only now that all compared is true, we decree the equality */
			return true;			
		}
		/* the case when one record is defined and the other is not */
		PrintLog.debug("MiniDataRec.equals reason 4");
		return false;		
	}

	/** this routine calculates the minidisks to detach, in comparing the old with the new records */
	public static Minidisk[] findDetachList(MiniDataRec oldRec, MiniDataRec newRec) {
			
		// An undefined old record has nothing attached, so the detach list is empty whatever the
		// new record holds.
		if (!oldRec.recordIsDefined()) {
			/* no need to detach anything if no mini records were there */
			return new Minidisk[0];
			
			}
		
		int indexOld;
		int indexNew;
		MinidiskGuiRec[] oldGuiRecs=oldRec.getGuiRecs();
		MinidiskGuiRec[] newGuiRecs=null;
		boolean existsInNew=false;
		Vector minidiskToDetach=new Vector();
		
		if (newRec!=null) {
			newGuiRecs=newRec.getGuiRecs();
			
			}
		
		else {
			newGuiRecs=new MinidiskGuiRec[0];
			
			}
		
		for (indexOld=0; indexOld<oldGuiRecs.length; indexOld++) {
			
			/* we just look at the detachable entries for both lists */
			if (!oldGuiRecs[indexOld].isDetachable()) {
				
				/* if this entry of old is not detachable, just continue */
				continue;
				}
			
			// When the new record is null or undefined, existsInNew stays false and every
			// detachable old disk goes to the detach list.
			if ( (newRec!=null) && (newRec.recordIsDefined()) ) {
			
				/* we have a defined new record ! - check the complement */
				existsInNew=false;
					for (indexNew=0; indexNew<newGuiRecs.length; indexNew++) {
					
					// The detachable flag is ignored here, so a disk whose only change is that
					// flag still counts as present and is not detached.
					if (oldGuiRecs[indexOld].equals(newGuiRecs[indexNew], true)) {
						
							PrintLog.debug("MiniDataRec.findDetachList oldGuiRecs["
										   +indexOld+"] exists in new! \n"+
										   " its value is "+oldGuiRecs[indexOld]);
							
							
							existsInNew=true;
							break;
							}
					}
			}
				
			/* if we found something here in the new thing, nothing to do with that */
			if (existsInNew) {
				
				/* nothing to do with this minidisk in old, continue with next oldGuiRecs entry */
				continue;
				
				}
			
			/* we got here so anything in old did not exist in new, add to list */
			minidiskToDetach.addElement(oldGuiRecs[indexOld].getMinidisk());				
	
		}
		
		PrintLog.debug("MiniDataRec.findDetachList before return conversion minidiskToDetach= "+
					   SCUtils.printVector(minidiskToDetach));
		
		/* time to return the array of minidisks. */
		if (minidiskToDetach.size()==0){
			
			return new Minidisk[0];
			
			}
		else {
			return (Minidisk[]) minidiskToDetach.toArray(new Minidisk[0]);
			}	
		}
	
	
	
	public static Minidisk[] findAttachList(MiniDataRec oldRec, MiniDataRec newRec) {
		
		// Likewise, an undefined new record yields nothing to attach.
		if (!newRec.recordIsDefined()) {
			
			/* nothing to attach if we got no new record */
			return new Minidisk[0];
			
		}
		
		int indexOld;
		int indexNew;
		MinidiskGuiRec[] oldGuiRecs=null;
		MinidiskGuiRec[] newGuiRecs=newRec.getGuiRecs();
		boolean existsInOld=false;
		Vector minidiskToAttach=new Vector();
		
		if (oldRec!=null) {
			oldGuiRecs=oldRec.getGuiRecs();
		}

		else {
			oldGuiRecs=new MinidiskGuiRec[0];
			
		}
		

		
		for (indexNew=0; indexNew<newGuiRecs.length; indexNew++) {
		

			existsInOld = false;
			if ((oldRec != null) && (oldRec.recordIsDefined())) {

				/* we have a defined old record ! - check the complement */

				for (indexOld = 0; indexOld < oldGuiRecs.length; indexOld++) {

					// This is the same match ignoring the detachable flag. Unlike the detach side,
					// undetachable new disks are also attach candidates.
					if (newGuiRecs[indexNew].equals(oldGuiRecs[indexOld], true)) {

						PrintLog.debug("MiniDataRec.findAttachList newGuiRecs["
										   + indexNew + "] exists in old! \n"
										   + " its value is "
										   + newGuiRecs[indexNew]);

						existsInOld = true;
						break;

						}

					}

				}

			/* if we found something here in the old thing, nothing to do with
			 * that */
			if (existsInOld) {

				/* nothing to do with this minidisk in old, continue with next
				 * newGuiRecs entry */
				continue;

				}
			

			/* we got here so anything in new did not exist in old, add to
			 * list */
			minidiskToAttach.addElement(newGuiRecs
					   [indexNew].getMinidisk());
			
		}
		PrintLog.debug("MiniDataRec.findAttachList before return conversion minidiskToAttach= "+
				   SCUtils.printVector(minidiskToAttach));

		/* time to return the array of minidisks. */
		if (minidiskToAttach.size()==0){

			return new Minidisk[0];

			}
		else {
				return (Minidisk[]) minidiskToAttach.toArray(new Minidisk[0]);
			}
			
	}
	
	public String toString() {
		
		StringBuffer sb=new StringBuffer(" \nMINIDataRec for SC/tier "+
				serverComplexName+
				"/"+
				tierIndex+
				" GUI RECS-> ");
		
		/* obtain and append the array of minidisks */
		sb.append(SCUtils.printObjArray(guiRecs));
		
		sb.append(" \n{Basic goal part: \nName= "+
				this.nameGoal);
		
		// Tier 0 is the whole-SC record, and its users are flattened before printing.
		if (tierIndex == 0) {
			sb.append(" \nusers="+
					SCUtils.printVector(getFlatPopulationVector(users, 0)));
		} else {	
			sb.append(" \nusers="+
					SCUtils.printVector(users));
		}		
			
		
		sb.append("}");
		
		return sb.toString();
		
	}

	
	
}

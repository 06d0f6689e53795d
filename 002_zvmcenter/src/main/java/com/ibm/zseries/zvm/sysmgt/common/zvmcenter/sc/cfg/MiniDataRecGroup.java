package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.server.scservice.StubConfigurator;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Group of minidisk records indexed by tier, where index WHOLE_SC_INDEX applies to every guest of
 * the SC.
 */
public class MiniDataRecGroup extends BasicDataRecGroup implements LgsValidable {

	/**
	 * Changing this value makes instances serialized under the old value unreadable.
	 */
	static final long serialVersionUID=9876544;
	
	/* when adding to a lgs the property that this is the owning service we do under this id */
	protected static final String MY_PROPERTY_ID="miniArrayPropID";
	
	/* WHOLE_SC_INDEX=0 here means: this is the record for the whole SC,
	 * used to attach all the minidisks there are to all the guests in
	 * the specfied SC/zvm (and does not have to interact with the rest
	 * of the records
	 */
	private static final int WHOLE_SC_INDEX=0;
	
	public MiniDataRecGroup(MiniDataRec[] currentGoals) {
		
		/* call the base with no expected tierIndex number and do not force validation of misconfigured */
		this(currentGoals, NO_TIER_INDEX, false);
		
	}
	
	public MiniDataRecGroup(MiniDataRec[] currentGoals, int enforceTierIndex, boolean misconfiguredOnly) {
		
		/* call the base with the parms */
		super (currentGoals, enforceTierIndex, misconfiguredOnly);
	}
			
	public static MiniDataRecGroup getDefaultRecGroup(String srvcpxName, int tiersNumber) {
		
		// There is one extra slot for WHOLE_SC_INDEX. For example, tiersNumber 3 gives records 0
		// to 3, all undefined.
		MiniDataRec[] records = new MiniDataRec[tiersNumber+1];
		for (int index=0; index<=tiersNumber; index++) {
			records[index]=MiniDataRec.getInvalidDataRec(srvcpxName, index);
		}
		
		/* this is the default one, for all invalid 	*/
		return new MiniDataRecGroup(records);
		
	}
	
	public String toString() {
		return super.toString();
	}
	
	
	/** calculate the LGS names that are affected between two configurations of a group
	 * of mini disk records.
	 * if anything is affected for WHOLE_SC_INDEX we have ALL LGSs as affected,
	 * otherwise we have the LGSs of every tier where something is affected
	 * 
	 */
	public static Vector calculateAffectedLgss(MiniDataRecGroup oldGroup, MiniDataRecGroup newGroup) {

		int i;
		Vector affectedNames=new Vector();
		BasicDataRec[] oldRecs=oldGroup.currentGoals;
		BasicDataRec[] newRecs=newGroup.currentGoals;
		Minidisk[] detachList;
		Minidisk[] attachList;
		
		PrintLog.debug(" MiniDataRecGroup.calculateAffectedLgss invoked with oldGroup="+oldGroup+
						" and newGroup= "+newGroup);
		
		/* we investigate for attach only after detach is bypassed */
		
		/* we start with the special global tier */
		detachList = MiniDataRec.findDetachList((MiniDataRec)oldRecs[WHOLE_SC_INDEX], (MiniDataRec)newRecs[WHOLE_SC_INDEX]);
		// Any detach or attach on the whole-SC record affects every LGS. The per-tier scan is then
		// skipped, and the LGSs of the new whole-SC record are returned.
		if (detachList.length>0) {
			
			/* well here it is life changing, we CANNOT avoid re-reading the properties for all minidisk LGSs */
			
			PrintLog.debug("MiniDataRecGroup.calculateAffectedLgss detach list for WHOLE SC is "+detachList.length+" long");
			
			/* does not mater WHICH new index, we have all of them anyway */
			affectedNames=newRecs[WHOLE_SC_INDEX].getFlatLGSs();
			
		} else {
			
			// Attach is checked only when nothing is detached, since either one marks the same
			// LGSs.
			attachList = MiniDataRec.findAttachList((MiniDataRec)oldRecs[WHOLE_SC_INDEX], (MiniDataRec)newRecs[WHOLE_SC_INDEX]);
			if (attachList.length>0) {
				
				PrintLog.debug("MiniDataRecGroup.calculateAffectedLgss attach list for WHOLE SC is "+attachList.length+" long");
				
				/* does not mater WHICH new index, we have all of them anyway */
				affectedNames=newRecs[WHOLE_SC_INDEX].getFlatLGSs();
				
			} else {
				
				/* we are going thru the normal process, tier by tier */
				for (i=1; i<oldRecs.length; i++) {
					
					/* no need to call the routine just to find the card of the array,
					 * i will check for the array itself */
					detachList = MiniDataRec.findDetachList((MiniDataRec)oldRecs[i], (MiniDataRec)newRecs[i]);
					// Tiers start at 1 because index 0 was handled above, and newRecs must have at
					// least as many entries as oldRecs. A detach adds the tier's LGSs and skips
					// the attach check.
					if (detachList.length>0) {
						
						PrintLog.debug("MiniDataRecGroup.calculateAffectedLgss detach list for tier "+i+" is "+detachList.length+" long");
						
						/* this tier is affected */
						affectedNames.addAll(newRecs[i].getFlatLGSs());
						continue;
						
					} else {
						
						/* we examine in view of the plain growth situation */
						attachList = MiniDataRec.findAttachList((MiniDataRec)oldRecs[i], (MiniDataRec)newRecs[i]);
						if (attachList.length>0) {
							
							PrintLog.debug("MiniDataRecGroup.calculateAffectedLgss attach list for tier "+i+" is "+attachList.length+" long");
							
							/* add this tier to the affected */
							affectedNames.addAll(newRecs[i].getFlatLGSs());
							continue;
							
						}
						
					}
					
				}
				
			}		
		} 

		PrintLog.debug(" MiniDataRecGroup.calculateAffectedLgss returns with " +
						SCUtils.printVector(affectedNames));
		
		return affectedNames;
	}
	
	/* (non-Javadoc)
	 * @see LgsValidable#validate(long, BasicDataRecGroup)
	 */
	public String validate(long targetZvmMoid, BasicDataRecGroup newGroup) {
	
		/* lists of minidisks */
		Minidisk[] miniDisks;
		
		/* definitions for the overall field validation status */
		StringBuffer miniStatus=new StringBuffer();
		String lgsDomainStatus=null;
		
		/* keeps status for later LGS items */
		Vector lgss;
		LinuxGuestSystem lgs;

		boolean validateAll;

		Object topKey=null; /* presence of this means we are in (to force goOut) */

		Object key;
		
		MiniDataRec[] newGroupCurrents=null;
		
		Vector newLgss=null;

		PrintLog.debug("MiniDataRecGroup.validate("+targetZvmMoid+" , "+"newGroup="+newGroup+")");

		/* i ask for validation of all if i got the new group empty */
		validateAll = (newGroup==null) ? true : false;

		
		// A null new group means every LGS is validated. Otherwise only LGSs marked under
		// MY_PROPERTY_ID in the matching new tier are validated, so the new group needs at least
		// as many goals as this one.
		if (!validateAll) {
			/* cast done here so the loop can be smoother */
			newGroupCurrents=(MiniDataRec[]) newGroup.getCurrentGoals();
		}


		
		for (int goalIndex=0; goalIndex<this.currentGoals.length; goalIndex++) {

			
			PrintLog.debug("MiniDataRecGroup.validate for "+this.currentGoals[goalIndex]);
			
			if (this.currentGoals[goalIndex].isVmValidGoal()) {
				
				PrintLog.debug("MiniDataRecGroup.validate for goalIndex "+goalIndex+" goal is VmValid");
				
				// The call uses entering true, so undetachable minidisks are validated too.
				miniDisks=((MiniDataRec)this.currentGoals[goalIndex]).getMinidisks(true);

				/* this is going to be ok, it is not null */
				lgss=this.currentGoals[goalIndex].getFlatLGSs();

				/* populate newLgss if we are in the need to */
				if (!validateAll) {
				
					newLgss=newGroupCurrents[goalIndex].getFlatLGSs();
				}
				
				/* in this loop we can have programmatic errors !!! hopefully not !!! */
				for (Enumeration enumeration=lgss.elements(); enumeration.hasMoreElements(); ) {

					lgs = (LinuxGuestSystem) enumeration.nextElement();					
									
					/* a lgs requires this validation if */
					boolean lgsIsMarkedForChange = (validateAll)?false:
						lgs.findIfMarkedInVector(newLgss, this.MY_PROPERTY_ID);

					PrintLog.debug("MiniDataRecGroup.validate dealing now with lgs "+ lgs);
					
					/* we make the call for the simple cases */
					if (validateAll || lgsIsMarkedForChange) {

						/* first we see if the job is canceled */
						if (ProgressDescriptor.isCancelled()) {
							
							String str = SCResource.getFString("MiniDataRecGroup._validation_for_",
									"Minidisk validation for {0} was canceled by the user", lgs.getName());
							
							ProgressDescriptor.notifyProgress(str);
							
							lgsDomainStatus = str;
													
							}
						else if (lgs.isOnLine())			
						{
							// The outer progress step opens once, only when some online LGS is
							// validated. It is closed after the loop with the whole report.
							if(topKey==null)
							{
								topKey = ProgressDescriptor.stepIn(SCResource.getString("MiniDataRecGroup.Validating_Minidisk_configuration",
								"Validating minidisk configuration"));
							}
								
							String str = SCResource.getFString(	"MiniDataRecGroup._properties_for_",
									"Validating Minidisk properties for {0}", lgs.getName());
							
							key = ProgressDescriptor.stepIn(str);

							
							try {
								/* calling the service call to RETURN validation status
								 * (this is an independent call to validation alone)
								 */
								lgsDomainStatus = StubConfigurator.validateMinidisks(targetZvmMoid, lgs.getMoid(),
																					miniDisks);
	
								PrintLog.debug("MiniDataRecGroup.validate validateMinidisks invoked for LGS= "+lgs.getName()+
											   " returned status= "+lgsDomainStatus);
	
								/* when it says "", that should not happen, i coud get null */
								if ((lgsDomainStatus!=null) && (lgsDomainStatus.trim().length() == 0)) {
									lgsDomainStatus=null;
									}
							
								
								if (lgsDomainStatus!=null) {

									lgs.setValidationStatus(this.MY_PROPERTY_ID, lgsDomainStatus, false);
																
									/* this will be returned */
									lgsDomainStatus = "\n" + 
													  SCResource.getFString("MiniDataRecGroup._failed_validation",
										     				                 "{0} failed Minidisk validation:",
										     				                 lgs.getName()) +
										     			" "+
										     			lgsDomainStatus;
																	
									}
								else {
	
									lgs.resetValidationStatus(this.MY_PROPERTY_ID);
																
									}
								

							// This step is closed inside the try. On SCException the catch closes
							// the same step with the exception instead.
							ProgressDescriptor.stepOut(key, lgsDomainStatus);

							
							} catch (SCException se) {
							
								PrintLog.error(se);
								ProgressDescriptor.stepOut(key, se);
								
								// On a service exception the LGS's stored validation status is
								// left unchanged, and only the report gets the message.
								lgsDomainStatus = se.getMessage(); 
								lgsDomainStatus = "\n" +
													SCResource.getFString("MiniDataRecGroup._validation_",
														           				"{0} Minidisk validation:",
														     					 lgs.getName()) +
										     		" "+
										     		lgsDomainStatus;							
								
								}
							
						}
						/* else our lgs is not online */
						else {
							
							PrintLog.debug("MiniDataRecGroup.validate validation not performed since LGS OFFLINE LGS = "+ lgs.getName());
							
							/* to get a generic message */
							String str = SCResource.getFString("MiniDataRecGroup.minidisk_validation_for",
										                        "Minidisk validation for {0} could not be invoked because the guest is off-line",
										                        lgs.getName());
							
							ProgressDescriptor.notifyProgress(str);
							
							// Each report entry starts with a newline so entries stand on separate
							// lines. An empty result means no entry was recorded.
							lgsDomainStatus = "\n" + str;							
							
						}						
					}
							/* if (validateAll || lgsIsMarkedForChange) */
					else {	

						PrintLog.debug("validateMini NOT invoked for LGS= "+lgs.getName()+
							        " "+
									validateAll
									+
								   " "+
								   lgs.getApplyProperties(MY_PROPERTY_ID));
						
						// Reset so that a status from a previous LGS is not appended again.
						lgsDomainStatus = null;
						
					}

					/* record the error */
					if (lgsDomainStatus!=null) {				
						
						miniStatus.append(lgsDomainStatus);

					} 

				} /* for loop for current LGSs */

			}
			/* if the goal is VmValid */
			else {
			
				PrintLog.debug("MiniDataRecGroup.validate for goalIndex "+goalIndex+" goal is NOT Valid");
				
			}
			/* This test of VM_VALID is before processing the whole tier */
				
		} /* for tiered currentGoals */

		if (topKey!=null) {
		
			ProgressDescriptor.stepOut(topKey, miniStatus.toString());
		
		}
		
		PrintLog.debug(" MiniDataRecGroup.validate returns "+miniStatus);
		
		return miniStatus.toString();

	}
	
	public String getDomainPropertyName() {
		
		return SCResource.getString("MiniDataRecGroup.minidisk","Minidisk");

	}

	public String getValidationOKString() {
		
		return SCResource.getString("MiniDataRecGroup._minidisk_properties","\\n minidisk properties were found consistent!\\n");

	}
	
	public String getValidationNotOKString() {
		
		return SCResource.getString("MiniDataRecGroup._minidisk","Minidisk properties validation report:");

	}

	public String getValidationImpossibleString(){
		
		return SCResource.getString("MiniDataRecGroup.consistency_check_for","Consistency check for the MINI properties could not be done!");

		}
}

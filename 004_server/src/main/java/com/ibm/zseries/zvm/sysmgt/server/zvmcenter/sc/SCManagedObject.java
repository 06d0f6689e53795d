package com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.BasicDataRec;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.BasicDataRecGroup;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.LgsValidable;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.LinuxGuestSystem;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.MiniDataRec;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.MiniDataRecGroup;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.Minidisk;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.NetworkDataRec;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.NetworkDataRecGroup;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.NetworkInterfaceDef;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ProgressDescriptor;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCProperties;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCProperty;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ScriptDataRec;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ScriptDataRecGroup;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ScriptGuiRec;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ScriptRes;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.TierData;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.VmrmDataRec;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.VmrmDataRecGroup;
import com.ibm.zseries.zvm.sysmgt.server.scservice.AgentInvoker;
import com.ibm.zseries.zvm.sysmgt.server.scservice.MAPException;
import com.ibm.zseries.zvm.sysmgt.server.scservice.StubConfigurator;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.CommonCommandData;
import com.tivoli.twg.engine.DuplicateObjectIDException;
import com.tivoli.twg.engine.InvalidObjectIDException;
import com.tivoli.twg.engine.TWGManagedObject;
import com.tivoli.twg.engine.TWGObjectDestroyException;
import com.tivoli.twg.engine.TWGPersistentObject;
import com.tivoli.twg.engine.TWGPersistentObjectDictionary;
import com.tivoli.twg.engine.TWGPersistentObjectRestoreException;
import com.tivoli.twg.engine.TWGPersistentObjectSaveException;
import com.tivoli.twg.engine.TWGTask;
import com.tivoli.twg.libs.IntValueSet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Server Complex Managed Object. This class combines the properties of SC with
 * the basic services to save itself to the DB and modify itself.
 * 
 */

public class SCManagedObject extends TWGManagedObject implements
		SCRemoteObjectServiceConst, SCConstants {

	/**
	 * the classname.
	 */
	public static final String CLASSNAME = "com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc.SCManagedObject";

	/**
	 * Keyname identifying the Properties object of the ServerComplex MO.
	 */
	public static final String PROPERTIES_KEY = "properties_key";
	
	/**
	 * Core data of the Server Complex.
	 */
	 private SCProperties props;

	/**
	 * indicator that this MO was restored from the DB.
	 */
	private boolean instanceRestored;
	
	/**
	 * Initially set to false, this flag becomes set to true once the deleteSrvcpxMO method
	 * gets executed once, so that the deletion is only performed once.
	 */
	private transient boolean instancedAlreadyDeleted = false;

	/**
	 * Default constructor.
	 */
	public SCManagedObject() {
		// A restored object is built through this constructor; props stays null until restoreData
		// fills it, so no property accessor may run before the restore.
		instanceRestored = false;
		setConsoleDeletable(false);
	}

	/**
	 * Construct with given name and properties, then save the object.
	 */
	public SCManagedObject(String srvcpxName, SCProperties props)
			throws TWGPersistentObjectSaveException {
		PrintLog.debug("SCManagedObject.constructor(" + srvcpxName + ", ...)");
		PrintLog.debug("arg prop=" + props);
		instanceRestored = false;
		setConsoleDeletable(false);
		// The name is set before the first save so the stored object carries it.
		setName(srvcpxName);
		this.props = props;
		removeTask(TWGTask.getTask("ZvmCenter|ZvmCenterServerComplexTask"));
		// The new complex is saved at once, so props must be non-null here: saveData puts it into
		// a Hashtable, which refuses null values.
		setSaveRequired();
		save();
	}

	/**
	 * Might as well return this Objects name
	 */
	public String toString() {
		return getName();
	}

	/**
	 * Clear the validation status of all the properties
	 */
	public void clearStatusesMO() {
		PrintLog.debug(" clearStatusesMO ");
		props.clearAllStatuses();
	}

	/**
	 * Validates the VMRM goals and stores the result as the global validation
	 * status of the properties.
	 * 
	 * When newProps is null, the current goals are validated: the goal of the
	 * given tier (or the whole server complex goal if the tier goal is not
	 * defined), or all the goals if theTier is 0.
	 * When newProps is not null, the modified goals it holds are validated.
	 * 
	 * @param ccd
	 * 			   the current CommonCommandData.
	 * @param newProps
	 *            Null if we are not editing VMRM properties, editing properties
	 *            otherwise.
	 * @param theTier
	 *            The tier of interest for our validation.
	 */
	public void validateSrvcpxVmrmMO(CommonCommandData ccd, SCProperties newProps, int theTier) {

		PrintLog.debug( " validateSrvcpxVmrmMO start for theTier= "+theTier);
		PrintLog.debug( " validateSrvcpxVmrmMO start ...newProps="+newProps);
		PrintLog.debug( " validateSrvcpxVmrmMO start ...props="+props);

		// The target moid and the current goals always come from props; newProps only supplies
		// edited goals in the second branch.
		long targetZvmMoid = (Long) props.getValue("SrvcpxTargetZvmMoid");

		SCProperty nextProperty = (SCProperty) props.get("vmrmArrayPropID");
		VmrmDataRecGroup currentVmrmGroup = (VmrmDataRecGroup) nextProperty.getValue();

		// goalValidStringBuf will contain the status string we'll build
		// incrementally.
		StringBuffer goalValidStringBuf = new StringBuffer();

		// currents is addressed by goal index: 0 is the whole server complex and tier t (1-based)
		// sits at t.
		BasicDataRec[] currents = currentVmrmGroup.getCurrentGoals();

		if( newProps == null) {
			// Validate the existing goals.

			VmrmDataRec[] goalsToValidate;
			String[] tierNames;

			// Example: theTier = 2 with a defined goal validates only currents[2] and names it
			// with TierNamesPropID[1], because tier names start at the first tier with no
			// whole-complex slot. With an undefined tier goal the whole-complex goal is validated
			// under the localized whole-complex label instead.
			if( theTier>0) {
				if( currents[theTier].recordIsDefined()) {
					goalsToValidate = new VmrmDataRec[ 1];
					goalsToValidate[0] = (VmrmDataRec) currents[theTier];
					tierNames = new String[1];
					tierNames[0] =  ( (String[]) props.getValue("TierNamesPropID") ) [theTier - 1];
				}
				else {
					// the tier goal is not defined, validate the whole server complex goal
					goalsToValidate = new VmrmDataRec[ 1];
					goalsToValidate[0] = (VmrmDataRec) currents[0];
					tierNames = new String[1];
					tierNames[0] =  SCResource.getString(
							"SCManagedObject.whole_Server_Complex",
							"whole server complex");
				}
			} else {
				// theTier 0 validates every goal, the whole-complex one at index 0 included, and
				// passes the full tier name array alongside.
				goalsToValidate = new VmrmDataRec[ currents.length];
				for( int index = 0; index < currents.length; index++) {
					goalsToValidate[index] = (VmrmDataRec) currents[index];
				}
				tierNames = (String[]) props.getValue("TierNamesPropID");
			}

			// The validation-impossible text of the current group is passed through to
			// VmrmValidation with the goals and their names.
			String tmp = VmrmValidation.VmrmValidate(
					ccd,
					targetZvmMoid,
					tierNames,
					goalsToValidate,
					currentVmrmGroup.getValidationImpossibleString());
			if( tmp != null) {
				goalValidStringBuf.append( tmp);
			}
		}
		else {
			// Validate the modified goals held by newProps.

			VmrmDataRecGroup newVmrmGroup = (VmrmDataRecGroup) newProps.getValue(
					"vmrmArrayPropID");
			String[] tierNames =  (String[]) props.getValue("TierNamesPropID");

			// Edited goals are checked together with the current ones, so both the new group and
			// currents go to the validator.
			String tmp= VmrmValidation.VmrmValidateModifiedGoals(
					ccd, 
					targetZvmMoid,
					newVmrmGroup,
					tierNames,
					currents,
					currentVmrmGroup.getValidationImpossibleString());
			
			if( tmp != null) {
				goalValidStringBuf.append( tmp);
			}
		}
		
		PrintLog.debug(" ValidationString for VMRM set to:|" +
				goalValidStringBuf.toString() + "|");
		
		// Trimming and the check for the literal text null make a blank or null-looking result
		// clear the status rather than store an empty message.
		String theString = goalValidStringBuf.toString().trim();
		if( theString.equals( "null") || theString.length() == 0) {
			theString = null;
			PrintLog.debug("validateSrvcpxVmrmMO  theString is the null string ");
		} else {
			PrintLog.debug("validateSrvcpxVmrmMO  theString is " + theString);
		}

		PrintLog.debug(" validateSrvcpxVmrmMO returns validateStatus=" + theString);
		PrintLog.debug(" 1 validateSrvcpxVmrmMO end ... props="+props);
		PrintLog.debug(" 1 validateSrvcpxVmrmMO end ... newProps="+newProps);			
		PrintLog.debug(" 1 validateSrvcpxVmrmMO end _______________________");					
		// props.setUsers runs before the status is stored; the debug lines around it print props
		// before and after that step.
		props.setUsers();
		
		PrintLog.debug(" 2 validateSrvcpxVmrmMO end ... props="+props);
		PrintLog.debug(" 2 validateSrvcpxVmrmMO end ... newProps="+newProps);			
		PrintLog.debug(" 2 validateSrvcpxVmrmMO end _______________________");
	
		PrintLog.debug("SCManagedObject.validateSrvcpxVmrmMO returns goalValidStringBuf="+theString);
		// Stores theString, null when nothing was reported, as the global status;
		// validateSrvcpxOthersMO writes the same global status, so whichever of the two runs last
		// decides it.
		props.setGlobalValidationStatus(theString);
		
	}

	/**
	 * validateSrvcpxOthersMO validates every LgsValidable property of the
	 * server complex, against the matching property of newProps when newProps
	 * is not null, and stores the result as the global validation status.
	 */
	public void validateSrvcpxOthersMO(SCProperties newProps, String version) {

		// validateStringBuf will contain the status string we'll build
		// incrementally.

		StringBuffer validateStringBuf = new StringBuffer();

		PrintLog.debug( " SCManagedObject.validateSrvcpxOthersMO start ...props=" + props);
		PrintLog.debug( " SCManagedObject.validateSrvcpxOthersMO start ...newProps=" + newProps);
		PrintLog.debug( " SCManagedObject.validateSrvcpxOthersMO start _______________________");

		// Every property of props is visited, not only goal groups; values that are not
		// LgsValidable are passed over below.
		Enumeration domainKeys = props.keys();

		long targetZvmMoid = (Long) props
				.getValue("SrvcpxTargetZvmMoid");

		BasicDataRecGroup newDomain = null;

		while (domainKeys.hasMoreElements()) {

			Object nextKey = domainKeys.nextElement();

			// The same key addresses the property in props and in newProps.
			SCProperty nextProperty = (SCProperty) props.get(nextKey);
			Object nextDomain = nextProperty.getValue();

			// Only the LgsValidable properties are validated here.

			if (nextDomain instanceof LgsValidable) {

				LgsValidable nextValidable = (LgsValidable) nextDomain;

				PrintLog.debug( "SCManagedObject.validateSrvcpxOthersMO next domain is " + nextDomain);

				// When newProps is given it must hold every key whose value in props is
				// LgsValidable, and that value must be a BasicDataRecGroup, or the lookup or cast
				// fails.
				if (newProps != null) {
					SCProperty nextValue = (SCProperty) newProps.get(nextKey);
					newDomain = (BasicDataRecGroup) nextValue.getValue();
				} else {
					newDomain = null;
				}

				// validate receives the target moid and either the edited group or null, and
				// returns the text of any problem found.
				String nextString = nextValidable.validate(targetZvmMoid,
						newDomain);

				PrintLog.debug( "SCManagedObject.validateSrvcpxOthersMO next domain validation string is "+ nextString);

				// A blank result counts as no problem and adds nothing.
				if (nextString != null && nextString.trim().length() == 0) {
					nextString = null;
				}
				if (nextString != null) {

					PrintLog.debug( "SCManagedObject.validateSrvcpxOthersMO key is " 
							+ nextKey + " nextString is |" + nextString + "|");

					// Each failing group adds a block: a blank line, its heading, a rule of dashes
					// as long as the heading, then the details. Example: a seven-character heading
					// gets seven dashes beneath it.
					validateStringBuf.append("\n\n");
					String nextToAppend = nextValidable
							.getValidationNotOKString();
					validateStringBuf.append(nextToAppend);
					validateStringBuf.append("\n");
					for (int index = 0; index < nextToAppend.length(); index++) {
						validateStringBuf.append("-");
					}
					validateStringBuf.append(nextString);
				}
			}
		}

		// With no failing group the global status is reset rather than set to an empty string.
		if (validateStringBuf.length() > 0) {
			PrintLog.debug("SCManagedObject.validateSrvcpxOthersMO returns " +validateStringBuf);
			props.setGlobalValidationStatus( validateStringBuf.toString());
		} else  {
			PrintLog.debug("SCManagedObject.validateSrvcpxOthersMO returns null string");
			props.resetGlobalValidationStatus();
		}

		PrintLog.debug( "SCManagedObject.validateSrvcpxOthersMO completes props is now "+props);		
	}
	
	/**
	 * This method remove the VMRM goals associated with this SC if some there are
	 */
	public void removeMyVmrmGoals( CommonCommandData ccd) {
		
		// The name, tier count and target moid build the default goal group that replaces the
		// current goals.
		String srvcpxName = (String) props.getValue( "SrvcpxNamePropID");
		long targetZvmMoid = (Long) props.getValue( "SrvcpxTargetZvmMoid");
		int tiersNumber = getTierNumber();

		BasicDataRecGroup vmrmGroup = (BasicDataRecGroup) props
									.getValue(
											"vmrmArrayPropID");

		// Nothing is sent when no goal is valid, so a complex without VMRM goals causes no
		// configurator call.
		if( vmrmGroup.hasAnyValidGoal()) {
			// Default goals used to replace the current ones.
			VmrmDataRecGroup vmrmInvalidGroup = VmrmDataRecGroup.getDefaultRecGroup(
					srvcpxName, 
					tiersNumber,
					targetZvmMoid);

			Object key = null;

			try {
                key = ProgressDescriptor.stepIn(
                			 	SCResource.getString("SCManagedObject.removing_all_the", 
							   									 "Removing all the VMRM goals of the server complex") 
							   			+ " " + srvcpxName );
				
				// Sends the whole array of default goals, one per goal index, with the cache flag
				// false.
				StubConfigurator.updateVMRMGoals(
						ccd, 
						targetZvmMoid, 
						(VmrmDataRec[]) vmrmInvalidGroup.getCurrentGoals(), 
						false);
				
				ProgressDescriptor.stepOut( key); 
			} catch( MAPException e) {
				// A MAPException closes the step as failed and is only logged; the caller is never
				// told, so a delete goes on to remove the guests.
				ProgressDescriptor.stepOut( key, e); 
				PrintLog.error( e);
			}
		}
	}
	
	/**
	 * copy the values of the receiver into the destination managed object
	 */
	protected void copyTo(TWGManagedObject managedObject) {
		// The destination gets a deep clone of props made by SCUtils.deepClone, so the two objects
		// do not share tier or goal records.
		super.copyTo(managedObject);
		if (managedObject instanceof SCManagedObject) {
			((SCManagedObject) managedObject).props = (SCProperties)SCUtils.deepClone( props);
		}
	}

	/**
	 * SCManagedObject.Delete() method.
	 */
	public void Delete() {
		PrintLog.debug("SCManagedObject.Delete() for " + getName());
		super.Delete();
	}

	/**
	 * SCManagedObject.Destroy() method - removes all the guests of the server
	 * complex without reconfiguring them, refreshes the views and destroys the
	 * object.
	 */
	public void Destroy( CommonCommandData ccd) throws TWGObjectDestroyException {

		// Destroy removes the guests with noReconfigurations true: VMRM goals, minidisks and
		// scripts are left as they are and only membership is dropped.
		PrintLog.printStackTrace("SCManagedObject.Destroy() for " + getName());

		try {
			PrintLog.debug("Destroy invoked for " + getName());
			deleteSrvcpxMO(ccd, true);
			// The views of the target system are refreshed once the guests have gone.
			long zvmMoid = (Long) props.getValue("SrvcpxTargetZvmMoid");
			RefreshCallBack.triggerViews( zvmMoid);
			PrintLog.debug("Destroy completed for " + getName());
		} catch (Exception ex) {
			// Any exception is wrapped with the localized message and super.Destroy is not
			// reached, so the object itself is not destroyed after a failure.
			throw new TWGObjectDestroyException(SCResource.getString(
							"SCManagedObject.removal_of_server", 
							"Removal of the server complex failed with an exception:")
					+ ex);
		}

		super.Destroy();
	}

	/**
	 * Deleting a Server Complex removes all the guests of every tier.
	 * @param ccd 
	 */
	public String deleteSrvcpxMO(CommonCommandData ccd) {
		// The single-argument form performs the full removal with reconfiguration.
		return deleteSrvcpxMO(ccd, false);
	}
	
	/**
	 * Removes all the guests of every tier; reconfiguration is skipped when
	 * noReconfigurations is true.
	 * @param noReconfigurations 
	 * @param ccd 
	 */
	public String deleteSrvcpxMO(CommonCommandData ccd, boolean noReconfigurations) {
		
		try {

			String scName = getName();

			PrintLog.printStackTrace(
					" deleteSrvcpxMO(" + scName +
					") instancedAlreadyDeleted= " + instancedAlreadyDeleted +
					" noReconfigurations=" + noReconfigurations);
			
			// instancedAlreadyDeleted is transient, so the guard holds only for this in-memory
			// instance; a second call on it returns null at once.
			if( instancedAlreadyDeleted) {
				// already performed once
				return null;
			}
			
			instancedAlreadyDeleted = true;
						
			// Collects the completion message of each guest whose removal reported something.
			StringBuffer cumulatedStatuses = new StringBuffer();

			// Remove all the VMRM goals before the removal of the guests
			if( !noReconfigurations) {
				removeMyVmrmGoals( ccd);
			}
			
			// One Vector per tier, each as returned by TierData.getUsersTier.
			Vector[] allServers = getAllServers();
						
			// Tiers are emptied in order, the first tier first.
			for (int tier = 0; tier < allServers.length; tier++) {
				
				PrintLog.debug("SCManagedObject.deleteSrvcpxMO deleting tier " 
						+ tier + " it's initial size is " + allServers[tier].size() );
				
				// Element 0 is always taken, so the loop ends only once removals have emptied
				// allServers[tier].
				while( allServers[tier].size() > 0) {
				
					LinuxGuestSystem nextLgs = (LinuxGuestSystem) allServers[tier].elementAt(0);
					
					// The console object found by moid supplies the name for the progress texts
					// and receives the change notification.
					TWGManagedObject leavingLgsMO = SCRemoteObjectService.getMOFromMoid(nextLgs.getMoid());
					
					// On cancel the remaining guests of this tier stay members; the outer loop
					// then moves to the next tier, whose first guest meets the same check while
					// the cancel persists.
					if( ProgressDescriptor.isCancelled()) {
						String cancelNotice = SCResource.getFString(
														"SCManagedObject._to_the_free",
														"Removing {0} to the free Linux guests",   
														nextLgs.getName()) + " : " + 
												 SCResource.getString(
														"SCManagedObject._following_user_cancel",
														"Operation was cancelled by the user");
						
						ProgressDescriptor.notifyProgress( cancelNotice);
					
						// the remaining guests of this tier are left in place
						break;
					}

					PrintLog.debug("SCManagedObject.deleteSrvcpxMO deleting tier " + tier + " lgs= " + nextLgs.getName());

					PrintLog.debug(
							" SCManagedObject.deleteSrvcpxMO" +
							" about to add to free LGS SC " + leavingLgsMO.getName());

					String movingString = SCResource.getFString(
														"SCManagedObject._to_the_free", 
														"Removing {0} to the free Linux guests",   
														leavingLgsMO.getName());
	                Object key = ProgressDescriptor.stepIn(movingString);

					// noVmrmHandling is true because the goals were handled above, and
					// oldSourceGoals is null since it is read only when VMRM handling runs.
					String nextStatuses = removeElementMO( 
							ccd,
							leavingLgsMO, 
							null,
	                		SCResource.getString("SCManagedObject.server_complex_is", 
	                				 		 					"The server complex is being destroyed"), 
	                        true,
	                        noReconfigurations);
					
					// The per-guest step closes with the status the removal returned.
					ProgressDescriptor.stepOut( key, nextStatuses);

					PrintLog.debug(
							"SCManagedObject.deleteSrvcpxMO" +
							" removeElementMO returns " + nextStatuses + 
							" for removal of " + leavingLgsMO.getName());
					
					// Only non-blank statuses are cumulated, each behind a localized line naming
					// the guest.
					if( nextStatuses != null && nextStatuses.trim().length() > 0) {
						
						String completionString = SCResource.getFString(
																"SCManagedObject._completed_with_following",
								   							   "Removing {0} to the free Linux guests" +
																" completed with the following message:", 
																leavingLgsMO.getName())
								   					  + "\n " 
													  + nextStatuses;

						cumulatedStatuses.append( completionString);
					}
					else {
						SCResource.getFString(
								"SCManagedObject._successfully_completed",
								"Removing {0} to the free Linux guests" +
								" completed successfully", 
								leavingLgsMO.getName());
					}
					
					if( leavingLgsMO != null) {
						 // The console is told the guest changed once it has left the complex.
						 leavingLgsMO.ObjectChangedNotify(-1);
					}
					
					PrintLog.debug(
							"SCManagedObject.deleteSrvcpxMO" +
							" completed addition to free LGS SC " + leavingLgsMO.getName() +
							" current valued of cumulatedStatuses is " + cumulatedStatuses.toString());
				}							
			}
			
			// Only the path without reconfiguration refreshes the views inside this method.
			if( noReconfigurations) {
				long zvmMoid = (Long) props.getValue("SrvcpxTargetZvmMoid");
				RefreshCallBack.triggerViews( zvmMoid);
			}
			
			// Returns an empty string when every removal was quiet; null comes only from a
			// repeated call or an exception.
			return cumulatedStatuses.toString();

		} catch (Exception e) {
			// An exception ends the delete; guests already removed stay removed and the flag stays
			// set, so a retry on this instance does nothing.
			PrintLog.error("SCManagedObject.deleteSrvcpxMO() ", e);
			return null;				
		}
	}

	/**
	 * SCManagedObject.saveData() method - the properties are saved in the
	 * Database as a serialized Hashtable.
	 */
	protected void saveData(TWGPersistentObjectDictionary dictionary)
			throws TWGPersistentObjectSaveException {

		// Stores props inside a one-entry Hashtable under PROPERTIES_KEY, serialized to bytes
		// under the CLASSNAME key, before the superclass saves its own fields.
		PrintLog.debug("SCManagedObject.saveData() for "
				+ getName());

		// Object to hold all the MO properties
		Hashtable blob = new Hashtable();
		blob.put(PROPERTIES_KEY, props);

		// And put it in the Dictionary
		byte[] buf = writeObject(blob);
		// writeObject returns null on an I/O error, and that null is what is passed to the
		// dictionary; restoreData then falls back to empty properties.
		dictionary.put(CLASSNAME, buf);

		super.saveData(dictionary);
		
		PrintLog.debug("SCManagedObject.saveData() for " + 
				getName() + " completed");
	}

	/**
	 * SCManagedObject.restoreData() method - restores the properties from the
	 * Database. Empty properties are used if they could not be read.
	 */
	protected void restoreData(TWGPersistentObjectDictionary dictionary,
							   boolean resolveObjectReferences)
					   throws TWGPersistentObjectRestoreException {
		PrintLog.debug("SCManagedObject.restoreData() for "
					   		+ getName());
		// Marks the instance as restored; SetObjectID reads this to skip registering members under
		// a new id.
		instanceRestored = true;
		
		// We first retrieve the name and other managed object characteristics
		try {
			// A failure of the superclass restore is logged and ignored so the properties can
			// still be read.
			super.restoreData(dictionary, resolveObjectReferences);
		} catch (Exception e) {
			PrintLog.debug(
					"SCManagedObject.restoreData got "+
					"an exception in the super.restoreData");
			PrintLog.error("SCManagedObject.restoreData ", e);
		}
		
		// Properties are read only in the pass where resolveObjectReferences is false; the
		// reference-resolving pass leaves props as it is.
		if (!resolveObjectReferences) {

			// Firstly, get the serialized hashmap from the database
			byte[] buf = dictionary.get(CLASSNAME);

			// convert it into a Hashtable and give it a "blob" name
			Hashtable blob = null;
			if (buf != null) {
				// readObject returns null on a read failure, which joins the missing-entry case
				// below.
				blob = (Hashtable) readObject(buf);
			}

			if (blob != null) {
				// We have a data structure "blob" now
			} else {
				// serious error, but just create an empty Hashtable
				// and proceed with defaults
				PrintLog.error("blob was null!");
				// An empty table makes restoreValues install empty SCProperties.
				blob = new Hashtable();
			}

			// restore the MO fields from this Hashtable
			restoreValues(blob);
		}
	}
	
	/**
	 * this method restores the MO fields from the DB serialized version
	 */
	private void restoreValues(Hashtable blob) {
		
		// Ensure that each field has a meaningful value
		if( blob.containsKey( PROPERTIES_KEY)) {
			// A stored entry replaces props as a whole.
			props = (SCProperties) blob.get(PROPERTIES_KEY);
		}
		else {
			// Without the key a new empty SCProperties keeps props non-null.
			props = new SCProperties();
		}
	}

	/**
	 * SCManagedObject.SetObjectID() method - registers the server complex and
	 * its members under the new object id.
	 */

	public void SetObjectID(long oid) throws DuplicateObjectIDException {

		// Moves the factory registrations of the complex and of its members from the old id to the
		// new one; calculateMembersSet also drops members whose console object is gone.
		PrintLog.debug("SCManagedObject.SetObjectID(" + oid + ")");

		long old_oid = -1;

		try {
			// Only an object that already has a valid id has registrations to remove.
			if (isValid()) // This MO knows its old id
			{
				PrintLog.debug("    - ID is valid, removing...");

				old_oid = ObjectID();
				SCManagedObjectFactory.removeSrvcpxPID(TWGPersistentObject.toPersistID(old_oid));

				// Each member is registered by its own pid together with the complex pid, so each
				// is removed separately.
				IntValueSet member_moids = calculateMembersSet();
				for (int index = 0; index < member_moids.Length(); index++) {
					SCManagedObjectFactory.removeSrvcpxMemberPID(
							member_moids.GetValue(index), 
							TWGPersistentObject.toPersistID(old_oid));

					TWGManagedObject.getManagedObjectByID(member_moids.GetValue(index));

				}
			}
		} catch (InvalidObjectIDException e) {
			PrintLog
					.error("SCManagedObject - SetObjectID - InvalidObjectIDException"
							+ e);
		}

		try {
			// super.SetObjectID may throw DuplicateObjectIDException, which the catch below
			// answers by putting the member registrations back under the old id.
			super.SetObjectID(oid);
			
			if (isValid()) // Successfully added to ConsoleCore with this ID
			{
				setState( 5);

				PrintLog.debug(" - ID is valid, adding new ID...");
				// The complex itself is registered under the new pid.
				SCManagedObjectFactory.addSrvcpxPID(TWGPersistentObject.toPersistID(oid));

				// Members are registered under the new id only for a newly created complex; a
				// restored one skips this step.
				if (!instanceRestored) { // just created, not restored

					IntValueSet member_moids = calculateMembersSet();
					for (int index = 0; index < member_moids.Length(); index++)
						SCManagedObjectFactory
								.addSrvcpxMemberPID(
											member_moids.GetValue(index),
											TWGPersistentObject.toPersistID(oid));
				}
			}
		} catch (DuplicateObjectIDException e) {
			// old_oid stays -1 when the object had no valid id before, in which case nothing was
			// removed above and nothing is put back; only the member registrations are restored
			// before rethrowing.
			if (isValid() && old_oid != -1) {
				// Restore the members under the old id
				IntValueSet member_moids = calculateMembersSet();
				for (int index = 0; index < member_moids.Length(); index++)
					SCManagedObjectFactory.addSrvcpxMemberPID(
							member_moids.GetValue(index),
							TWGPersistentObject.toPersistID(old_oid));
			}
			throw e;
		}
		PrintLog.debug("SCManagedObject.SetObjectID()");
	}

	/**
	 * getTierDataElements provides the tier data of the SC
	 */
	public TierData[] getTierDataElements() {
		// TierDatasPropID holds one TierData per tier, index 0 being the first tier, with no
		// whole-complex entry.
		return (TierData[]) props.getValue("TierDatasPropID");
	}

	/**
	 * getTierNumber provides the tiers number within the SC
	 */
	public int getTierNumber() {
		// Goal indexes run from 0 for the whole complex up to this count.
		return ((TierData[]) props.getValue("TierDatasPropID")).length;
	}

	/**
	 * getAllServers provides the guests that belong to the SC, one Vector per tier
	 */
	Vector[] getAllServers() {
		
		PrintLog.debug(
				"SCManagedObject.getAllServers ------------------");
							
		TierData[] tierDataElements = getTierDataElements();

		Vector[] allServers = new Vector[tierDataElements.length];

		for( int i=0; i< tierDataElements.length; i++) {
			// Each entry is whatever getUsersTier returns for the tier; deleteSrvcpxMO watches
			// these Vectors shrink as guests are removed.
			allServers[i] = tierDataElements[i].getUsersTier();
		}

		for( int index =0; index < allServers.length; index++) {
			PrintLog.debug(
					"SCManagedObject.getAllServers for index " + index + " is " + 
					SCUtils.printVector( allServers[index]));
		}

		return allServers;
	}

	/**
	 * @return the index (1-based) of the Tier that contains the Cloning Guest, -17 if none
	 */
	int findInCloning(String zvmId) {
	  // Returns the 1-based tier number of the first tier whose cloning list holds zvmId, and -17
	  // when none does. Example: a match in TierData[1] returns 2.
	  TierData[] myTiers = getTierDataElements();
	  for (int index = 0; index < myTiers.length; index++) {
	    if (myTiers[index].isCloningLgs(zvmId))
	      return index + 1;
	  }
	  return -17;
	}
  
	/**
	 * addCloningElementMO adds a cloning guest to the given tier
	 */
	public void addCloningElementMO(int targetTier, LinuxGuestSystem cloningLgs) {
	  TierData[] tierDataElements = getTierDataElements();
	  PrintLog.debug(
	      " addCloningElementMO BEFORE addUserTier tierDataElements="+SCUtils.printObjArray(tierDataElements));
	  // targetTier is a 0-based TierData index here, unlike the 1-based number findInCloning
	  // returns.
	  tierDataElements[targetTier].addCloningLgs(cloningLgs);
	  PrintLog.debug(
	      " addCloningElementMO AFTER addUserTier tierDataElements="+SCUtils.printObjArray(tierDataElements));
	}

	/**
	 * removeCloningElementMO removes a Guest from the Cloning vector
	 */
	public void removeCloningElementMO(int targetTier, String lgszVMuid) {
	  PrintLog.debug(
	      " SCManagedObject.removeCloningElementMO" + lgszVMuid);
  	TierData[] tierDataElements = getTierDataElements();
  	// targetTier is a 0-based TierData index; lgszVMuid selects the cloning entry to remove.
  	tierDataElements[targetTier].removeCloningLgs(lgszVMuid);
	}

  /**
   * Turns a guest from a tier's cloning list into a full member, applies the VMRM, minidisk,
   * script and network goals to it, registers it and saves. targetTier is 1-based here: it picks
   * TierData targetTier - 1 and is used as is as the goal index for minidisks, scripts and
   * networks.
   */
  public void newCloneDiscovered(
            TWGManagedObject clonedLgsMO,
            int targetTier,
            String guestName)
      throws 	InvalidObjectIDException, 
              TWGPersistentObjectSaveException {
    int cloneLgsPid = clonedLgsMO.PersistID();
    TWGManagedObject.fromPersistID(cloneLgsPid);
    PrintLog.debug(
        "SCManagedObject.newCloneDiscovered("
            + clonedLgsMO.getName()
            + " pid="
            + cloneLgsPid
            + ", targetTier="
            + targetTier
            + ")");

    LinuxGuestSystem clonedLgs; 
    // Holding the props lock keeps setProperties from swapping props while the cloning entry
    // becomes a member; transformCloningLgs returns the member record used below.
    synchronized( props) {
    	TierData targetTierData = getTierDataElements()[targetTier - 1];
	    PrintLog.debug("SCManagedObject.newCloneDiscovered targetTierData BEFORE transformCloning = "+ targetTierData);
	    clonedLgs = targetTierData.transformCloningLgs(guestName, clonedLgsMO);
	    PrintLog.debug("SCManagedObject.newCloneDiscovered targetTierData AFTER transformCloning = "+ targetTierData);
    }
        
	long targetZvmMoid = (Long) props.getValue("SrvcpxTargetZvmMoid");
	        
	// Default goals are passed as the old goals, so every current goal that differs from its
	// default counts as changed; editSCOnly false then calls the configurator with the cache flag
	// false.
	VmrmDataRecGroup invalidGroup = VmrmDataRecGroup.getDefaultRecGroup(
	            getName(), 
	            getTierNumber(),
	            targetZvmMoid);	        
	        
	VmrmDataRec[] dummyOldVmrmGoals = (VmrmDataRec[]) invalidGroup.getCurrentGoals(); 

	String reasonString = "Discovered Linux guests " + clonedLgsMO.getName();
	
	CommonCommandData ccd = SCRemoteObjectService.getServerSideCCD();
	
	updateVMRMGoalsMO(
			ccd, 
	        dummyOldVmrmGoals, 
	        props, 
	        reasonString, 
	        false, 
	        false);
	        
	// Using Configurator.attachMinidisks
	configureMinidisksForOneLGS(
			ccd, 
	        clonedLgs, 
	        targetTier,
	        true);
	        
	// Entering scripts run with targetTier as goal index, falling back to the whole-complex script
	// when the tier has none.
	ScriptDataRecGroup currentGoalsGroup = (ScriptDataRecGroup) props
	            .getValue(
	                "scriptsArrayPropID");
	        handleScriptsInvocation(
	        	ccd,
	            currentGoalsGroup, 
	            clonedLgs,
	            targetTier,
	            true);
	                
	// First try to find the Proper goal
	String lgsNetworkStatus = null;	        
	NetworkDataRecGroup networkGroup = (NetworkDataRecGroup) props.getValue("networkArrayPropID");	
	NetworkDataRec[] networkCurrents = (NetworkDataRec[]) networkGroup.getCurrentGoals();
	
    // The tier's own network goal is used first, then the whole-complex goal; with neither defined
    // only an error is logged and no check runs.
    int relevantGoalIndex = -1; 

	if( networkCurrents[targetTier].recordIsDefined()) {
		relevantGoalIndex = targetTier;
	} else if( networkCurrents[0].recordIsDefined()) {
		relevantGoalIndex = 0;
	} else {
		PrintLog.error( "SCManagedObject.newCloneDiscovered(" +
				" guestName = " + guestName +
				") No defined Networking goal was found!");
	}
	
	if( relevantGoalIndex >= 0) {
		String goalGateway = networkCurrents[relevantGoalIndex].getDefaultGateway();
		NetworkInterfaceDef[] netInterfaceDefs = 
			networkCurrents[relevantGoalIndex].getNetworkInterfaceDefs();
		
		// The clone's network is validated, not configured, against the chosen goal; an
		// SCException is treated as no reported problem.
		try {		
			// Check the network configuration of the cloned guest
			lgsNetworkStatus = 
				StubConfigurator.validateNetwork(
					targetZvmMoid, 
					clonedLgs.getMoid(), 
					netInterfaceDefs, 
					goalGateway, 
					true);
			
			PrintLog.debug("SCManagedObject.newCloneDiscovered validateNetwork invoked for LGS= " +
					clonedLgs.getName() + " returned status= " + lgsNetworkStatus);
			
		} catch (SCException e) {
			lgsNetworkStatus = null;
		}
		
		// A blank status counts as valid and leaves the guest's network status untouched.
		if( lgsNetworkStatus != null && lgsNetworkStatus.trim().length() == 0) {
			lgsNetworkStatus = null;
		}
				
		if( lgsNetworkStatus != null) {
			
			PrintLog.debug("SCManagedObject.newCloneDiscovered lgsNetworkStatus is |" + 
					lgsNetworkStatus + "|");
			
			clonedLgs.setValidationStatus( 
					"networkArrayPropID",
					lgsNetworkStatus, 
					false); // red candle, do not allow apply
		}
	}
	
	PrintLog.debug( "SCManagedObject.newCloneDiscovered about to invoke " +
                        "SCManagedObjectFactory.addSrvcpxMemberMOID");
	
	// Registers the clone's pid under this complex's pid in the factory index, then saves so the
	// new member is persisted.
	SCManagedObjectFactory.addSrvcpxMemberPID( cloneLgsPid, PersistID());

	setSaveRequired();
	save();
	
	PrintLog.debug( "SCManagedObject.newCloneDiscovered invoking RefreshCallBack.triggerViews");
	// The views of the target system are refreshed so the new member shows.
	RefreshCallBack.triggerViews( targetZvmMoid);
	PrintLog.debug("SCManagedObject.newCloneDiscovered() -  added to SRVCPX MO & DB");
}


	/**
	 * addElementMO adds a Guest to the given tier of the SC and applies the
	 * VMRM, minidisk, script and network configuration to it.
	 * 
	 * @param ccd 
	 * returns the failure messages (empty if none), or null if the guest
	 * was already within that tier.
	 */
	public String addElementMO(    
			CommonCommandData ccd,
			TWGManagedObject enteringLgsMO, 
			int targetTier,
			VmrmDataRec[] oldVmrmGoals,
	        String reasonString)
					throws 	InvalidObjectIDException,
				TWGPersistentObjectSaveException {
	
	   
        // targetTier is a 0-based TierData index here. Goal arrays are addressed with targetTier +
        // 1, so tier 0 uses goal 1 and goal 0 stays the whole server complex. The progress step
        // opened here is closed on every return.
        Object topKey = ProgressDescriptor.stepIn(SCResource.getFString("SCManagedObject.adding_", "Adding {0} into tier {1} of {2}",  
       		 				enteringLgsMO.getName(), 
       		 				getTierDataElements()[targetTier].getTierName(), 
       		 				getName()));
	    
		// The moid is derived from the pid so the LinuxGuestSystem record refers to the same
		// console object.
		int enteringLgsPid = enteringLgsMO.PersistID();
		long enteringLgsMoid = TWGManagedObject.fromPersistID(enteringLgsPid);

		// false when the guest is only moving between tiers of this SC
		boolean newInThis = !isMember(enteringLgsMO);

		// getVMID supplies the guest's identifiers, element 0 becoming the id of the new record.
		// On failure the top step is closed and the exception text is returned as the failure
		// message, before any membership change.
		String[] lgsIDData;
		try {
			lgsIDData = AgentInvoker.getVMID( enteringLgsMO);
		} catch (SCException e) {
			PrintLog.error( e);
			lgsIDData = null;
            ProgressDescriptor.notifyFailure(SCResource.getString(
					"SCManagedObject.querying_vmid_caught", 
					"Querying VMID caught the exception: "), 
					SCResource.getString(

											"SCManagedObject.querying_vmid_caught",
						                    "Querying VMID caught the exception: ") +
											e.getMessage(),  
						                    e);
			ProgressDescriptor.stepOut( topKey, e);
			return SCResource.getString(
					"SCManagedObject.querying_vmid_caught",
					"Querying VMID caught the exception: ") + e.getMessage();
		}
		
		LinuxGuestSystem enteringLgs = new LinuxGuestSystem(
				enteringLgsMoid,
				enteringLgsMO.getName(),
				lgsIDData[0],
				false);
		
		PrintLog.debug(" addElementMO(" + enteringLgsMO.getName() + "[pid=" + enteringLgsPid +
						", " + targetTier + ") - new in this SC: " + newInThis);
		
		// Lets the tier and VMRM goal records re-check their members before this guest is added.
		checkUsers();
		
		VmrmDataRecGroup currentGroup = (VmrmDataRecGroup) props.getValue("vmrmArrayPropID");		
		PrintLog.debug(" $$$0 currentGroup is " + currentGroup);

		// A guest already in the target tier is left alone and null is returned, which differs
		// from the empty string of a quiet success; a guest in another tier of this complex passes
		// on.
		if( !newInThis && isMember( enteringLgsMO, targetTier)) {
			PrintLog.debug(  " BUG addElementMO(" + enteringLgsMO + ", " + targetTier + 
							" enteringLgsMO already within that tier!!!");
			ProgressDescriptor.stepOut(topKey);
			return null;
		}			

			TierData[] tierDataElements = getTierDataElements();
			PrintLog.debug(" Before addUserTier tierDataElements="+SCUtils.printObjArray(tierDataElements));

			// The record goes into the 0-based tier; the goal-driven steps that follow use goal
			// index targetTier + 1.
			tierDataElements[targetTier].addUserTier( enteringLgs);

			PrintLog.debug(" after addUserTier tierDataElements="+SCUtils.printObjArray(tierDataElements));
			
		// We proceed with the VMRM, minidisks, script and network actions
		String vmrmDialogStatus = updateVMRMGoalsMO(
										ccd,
										oldVmrmGoals, 
										props, 
										reasonString,
										false,
										true);
				
		// Using Configurator.attachMinidisks
		String miniDialogStatus = configureMinidisksForOneLGS(
										ccd,
										enteringLgs, 
										targetTier + 1,
										true);
		
		// Scripts and minidisks get the goal index targetTier + 1, while
		// configureNetworksForOneLGS takes the 0-based tier and adds 1 itself; the VMRM update
		// above uses editSCOnly false and the cache flag true.
		ScriptDataRecGroup currentGoalsGroup = (ScriptDataRecGroup) props
													.getValue("scriptsArrayPropID");
		
		String scriptDialogStatus = handleScriptsInvocation(
										ccd,
										currentGoalsGroup, 
										enteringLgs,
										targetTier + 1,
										true);

		String networkDialogStatus = configureNetworksForOneLGS(
										ccd,
										enteringLgs, 
										targetTier);

		new Hashtable();
				
		// Each non-blank step status is appended behind its localized prefix, so an empty result
		// means no step reported anything. Example: a failed minidisk attach alone gives a single
		// MINIDISK failure line.
		StringBuffer validString = new StringBuffer();

		if( vmrmDialogStatus != null && vmrmDialogStatus.trim().length() > 0) {
			validString.append(
					SCResource.getString(
							"SCManagedObject.VMRM_failure_",
							"\nVMRM failure: ") + vmrmDialogStatus);
		} 
		
		if( miniDialogStatus != null && miniDialogStatus.trim().length() > 0) {
			validString.append( 
					SCResource.getString(
							"SCManagedObject.MINI_failure_",
							"\nMINIDISK failure: ") + 	miniDialogStatus);
		}
		 
		if( scriptDialogStatus != null && scriptDialogStatus.trim().length() > 0) {
			validString.append( 
					SCResource.getString(
							"SCManagedObject.SCRIPT_failure_",
							"\nSCRIPT failure: ") + scriptDialogStatus);
		}
		
		if( networkDialogStatus != null && networkDialogStatus.trim().length() > 0) {
			validString.append( 
					SCResource.getString(
							"SCManagedObject.NETWORK_failure_",
							"\nNETWORK failure: ") + networkDialogStatus);
		}
		 

		// Only a guest new to this complex is registered in the factory index; a move between
		// tiers keeps its existing registration.
		if( newInThis) {

			PrintLog.debug(
					" addElementMO" +
					" about to invoke SCManagedObjectFactory.addSrvcpxMemberMOID");

			SCManagedObjectFactory.addSrvcpxMemberPID( enteringLgsPid, PersistID());
		}

		setSaveRequired();
		save();
			
		PrintLog.debug("SCManagedObject.addElement() -  added to SRVCPX MO & DB");
		
		// The top step closes with the same text that is returned.
		ProgressDescriptor.stepOut(topKey, validString.toString());

		return validString.toString();
	}

	/**
	 * getProperty - returns the value of the given property.
	 */
	public Object getProperty( String key) {
		return props.getValue( key);
	}
	
	/**
	 * setProperty - sets the value of the given property and saves the object.
	 */
	public void
	setProperty( String key, Object value)
		throws 	InvalidObjectIDException,
				TWGPersistentObjectSaveException {
		setProperty( key, value, false);
	}
	
	/**
	 * setProperty - sets the value of the given property, removing the old one
	 * first when forceUpdate is true, and saves the object.
	 */
	public void setProperty( String key, Object value, boolean forceUpdate)
		throws 	InvalidObjectIDException,
				TWGPersistentObjectSaveException {

		PrintLog.debug("SCManagedObject.setProperty(" + key + " ," + forceUpdate + " , " + value + ")");
		
		// forceUpdate removes the key first so putProperty finds no existing entry for it.
		if( forceUpdate) {
			// We remove first then update. Forced update to take place.
			props.remove( key);
		}
		props.putProperty( key, value);
		
		// Each setter saves at once, so every call costs a database write.
		setSaveRequired();
		save();

		PrintLog.debug("SCManagedObject.setProperty() : " + key + "     --    " + value);		
	}

	/**
	 * setProperties - replaces the properties with the updated ones, corrects
	 * races against the old ones and saves the object.
	 */

	public void setProperties(SCProperties newProps)
			throws InvalidObjectIDException, TWGPersistentObjectSaveException {
		SCProperties oldProps;

		// The lock is the props object current at entry, the same one newCloneDiscovered locks, so
		// a clone transform on it finishes before the swap.
		synchronized( props) {
			oldProps = props;
			props = newProps;
		}		

		// detectAndCorrectRaces receives the replaced properties to reconcile them with the new
		// ones; it runs after the swap, outside the lock.
		props.detectAndCorrectRaces( oldProps);
		
		setSaveRequired();
		save();

		PrintLog.debug("SCManagedObject.setProperties()");
	}

	/**
	 * getCurrentVmrmGoals - Obtains a copy of the VMRM goals.
	 */
	public VmrmDataRec[] getCurrentVmrmGoals() {
			
		// A deep copy lets a caller keep a snapshot to pass later as the old goals of
		// updateVMRMGoalsMO, which compares it with the live goals.
		VmrmDataRecGroup oldGroup = (VmrmDataRecGroup)props.getValue("vmrmArrayPropID");		

		return (VmrmDataRec[]) SCUtils.deepClone(
				 	 oldGroup.getCurrentGoals());
	}

	/**
	 * getCurrentMiniGoals - Obtains a copy of the minidisk goals
	 */
	public MiniDataRec[] getCurrentMiniGoals() {
			
		// The copy serves as the old snapshot for applyNewMinidisksConfiguration, which compares
		// it index by index with the live minidisk goals.
		MiniDataRecGroup oldGroup = (MiniDataRecGroup)props.getValue("miniArrayPropID");		

		return (MiniDataRec[]) SCUtils.deepClone(
				 	 oldGroup.getCurrentGoals());
	}
	
	/**
	 * getCurrentNetworkGoals - Obtains a copy of the Network goals
	 */
	public NetworkDataRec[] getCurrentNetworkGoals() {
			
		// The copy serves as the old snapshot for applyNewNetworkConfiguration, which compares it
		// index by index with the live network goals.
		NetworkDataRecGroup oldGroup = (NetworkDataRecGroup)props.getValue("networkArrayPropID");		

		return (NetworkDataRec[]) SCUtils.deepClone(
				 	 oldGroup.getCurrentGoals());
	}
	
	/**
	 * updateVMRMGoalsMO - sends the VMRM goals that changed (or the enforced
	 * one) to the configurator and updates the VMRM validation status of the
	 * impacted guests.
	 * 
	 * @return null on success, a failure message otherwise
	 */
	public static String updateVMRMGoalsMO(
			CommonCommandData ccd,
			VmrmDataRec[] oldVmrmSCGoals,
			SCProperties props,	
			String reasonString,
			boolean editSCOnly,
			boolean useCache) {
		
		boolean callConfigurator = false;
		String statusString = null;

		// goals is read for the debug print; the comparison uses newVmrmSCGoals, taken from the
		// same property.
		BasicDataRec[] goals = ((BasicDataRecGroup) props
											.getValue("vmrmArrayPropID"))
											.getCurrentGoals();
		
		PrintLog.debug(
			" SCManagedObject.updateVMRMGoalsMO(" +  
			" editSCOnly= " + editSCOnly +
			"\n oldVmrmSCGoals= " + SCUtils.printObjArray( oldVmrmSCGoals) +
			"\n newVmrmSCGoals= "  + SCUtils.printObjArray( goals) +
			"\n reasonString= " + reasonString +
			"\n editSCOnly=" + editSCOnly + ")\n");
		
		VmrmDataRecGroup currentGoalsGroup = (VmrmDataRecGroup) props.getValue("vmrmArrayPropID");
		VmrmDataRec[] newVmrmSCGoals = (VmrmDataRec[]) currentGoalsGroup.getCurrentGoals(); 
		long targetZvmMoid = (Long) props.getValue("SrvcpxTargetZvmMoid");

		int goalsNumber = newVmrmSCGoals.length;
		
		Vector impactedGoals = new Vector();	
		Vector impactedLGSs = new Vector();
		int enforcedGoalIndex = -1;

		// if there is an enforced goal, the Configurator shall also be called.
		if( currentGoalsGroup.enforcedRequired()) {
			// The enforced index is read only when enforcement is required; otherwise -1 matches
			// no goal.
			enforcedGoalIndex = currentGoalsGroup.getGoalToEnforce(); 
		}
		// A goal is impacted when it differs from the old goal at the same index or is the
		// enforced one; oldVmrmSCGoals must be at least as long as the current goals. Example:
		// three goals with only index 2 changed give one impacted goal whose guests are collected
		// for the status update.
		for( int index =0; index < goalsNumber; index++) {
			if( enforcedGoalIndex != index && 
				 newVmrmSCGoals[index].equals( oldVmrmSCGoals[index])) {
				continue;
			}
	
			Vector impactedPopulation = newVmrmSCGoals[index].getFlatLGSs();			
			impactedLGSs.addElement( impactedPopulation);
			impactedGoals.addElement( newVmrmSCGoals[index]);

			// With editSCOnly false any impacted goal calls the configurator; with true only an
			// impacted goal that has guests does. Example: editSCOnly true and only index 2
			// changed with no guests gives no call.
			if( !editSCOnly || impactedPopulation.size() > 0) {
				callConfigurator = true;
			}
			
			PrintLog.debug(
					" \n callConfigurator=" + callConfigurator +
					" index=" + index +
					" new impactedPopulation is " + SCUtils.printVector( impactedPopulation));
		}
		
		if(  callConfigurator) {
			PrintLog.debug(
					"about to invoke Configurator.updateVMRMGoals for zvmMoid " +
					targetZvmMoid);
	
			Object key = null;
			
			try {
                key = ProgressDescriptor.stepIn(SCResource.getString("SCManagedObject.updating_vmrm_configuration", 
                													  "Performing VMRM configuration"));
            
				// Only the impacted goals are sent, in goal order.
				StubConfigurator.updateVMRMGoals(
						ccd, 
						targetZvmMoid, 
						(VmrmDataRec[]) impactedGoals.toArray(new VmrmDataRec[0]), 
						useCache);
				
				ProgressDescriptor.stepOut( key); 
				
			} catch (Exception ex) {

				// Any failure closes the step as failed and becomes statusString, which the loop
				// below writes to every impacted guest.
				ProgressDescriptor.stepOut( key, ex); 
					
				PrintLog.error( ex);
	
				PrintLog.debug(
						" Caught an exception while trying to configurate VMRM goals " +
						"on z/VM " + " the exception is " + ex +
						" we will reflect this in the status of the " +
						" affected " + "LGSs");
				
				statusString =  SCResource.getString("SCManagedObject._caught_while_invoking", 
													 "Exception was caught while invoking VMRM configuration:") 
								+ " " + ex.getMessage();
	 		}
			PrintLog.debug( "Configurator.updateVMRMGoals returned OK!");
		}
		else {		
			PrintLog.debug( " No need to invoke StubConfigurator.updateVMRMGoals! ");			
		}
		
		for(  int index = 0; index < impactedLGSs.size(); index++) {
		
			Vector goalImpacted = (Vector) impactedLGSs.elementAt( index);
			
			if(  goalImpacted == null) {
				PrintLog.error( "goalImpacted is null!");
			} else {
				for(Enumeration enumeration = goalImpacted.elements(); enumeration.hasMoreElements();) {
					
					LinuxGuestSystem lgs = (LinuxGuestSystem) enumeration.nextElement();		
					
					// Success clears each impacted guest's VMRM status; failure stores the message
					// with applying still allowed.
					if( statusString == null) {
						lgs.resetValidationStatus( "vmrmArrayPropID");
					} else {
						lgs.setValidationStatus(
								"vmrmArrayPropID",
								statusString,
								true);
					}
					
					PrintLog.debug(
							" updateVMRMGoalsMO setValidationStatus invoked for LGS " +
					        lgs +
					        " its VMRM status is now: " + lgs.getValidationStatus(
					                "vmrmArrayPropID"));				
				}			
			}
		}	

		PrintLog.debug(
				" SCManagedObject.updateVMRMGoalsMO " +
				" StubConfigurator.updateVMRMGoals returned ");
		
		// The caller gets a message only when the configurator was called and failed; a skipped
		// call or a success returns null.
		if( callConfigurator && statusString != null) {
			return SCResource.getString("SCManagedObject.VMRM_was_NOT", 
										"VMRM was NOT successfully updated: ") 
					+ statusString;
		} else {
			return null;
		}
	}
	
	/**
	 * 
	 * @param ccd
	 * @param targetZvmMoid
	 * @param lgs
	 * @param attach : if true operation is attach, otherwise dettach
	 * @param minidisksList : minidisk list to be processed (attach or detach)
	 * @return null if nothing failed, the failure message otherwise
	 */
	private static String invokeConfiguratorForMinidisks(
			CommonCommandData ccd,
			long targetZvmMoid, 
			LinuxGuestSystem lgs,
			boolean attach, 
			Minidisk[] minidisksList) {

		Object msgKey = null;
		
		String attachString = 
			attach 	? SCResource.getFString(
							"SCManagedObject.attaching_minidisks_for",
							"Attaching minidisks for {0}",
							lgs.getName())
				  	: SCResource.getFString(
							  "SCManagedObject.detaching_minidisks_for",
							  "Detaching minidisks for {0}",
							  lgs.getName());
		String failureString = 
			attach	? SCResource.getString(
							"SCManagedObject.minidisks_attachment_failed", 
							"Minidisks attachment failure: ")
					: SCResource.getString(
							"SCManagedObject.minidisks_detachment_failed", 
							"Minidisks detachment failure: ");
		
		try {		
			// Only an online guest is configured; an offline one gets a status that blocks
			// applying, and that text is returned without any step being opened.
			if( lgs.isOnLine()) {
			
                msgKey = ProgressDescriptor.stepIn(attachString);

                if( attach) {
                	StubConfigurator.attachMinidisks(
							ccd, 
							targetZvmMoid, 
							lgs.getMoid(), 
							minidisksList);
                } else {
    				StubConfigurator.detachMinidisks(
							ccd, 
							targetZvmMoid, 
							lgs.getMoid(), 
							minidisksList);                    
                }

				// Success clears the guest's minidisk status for attach and detach alike.
				lgs.resetValidationStatus(
						"miniArrayPropID");              

                ProgressDescriptor.stepOut(msgKey);

				return null;
			}
						
			PrintLog.debug( 
					"SCManagedObject.invokeConfiguratorForMinidisks " +
					"lgs " + lgs.getName() + " is OFF LINE!");
			
			String statusString;
			
			if( attach) {
				statusString = SCResource.getString(
										"SCManagedObject.Minidisk_attachment(s", 
										"Minidisk attachment could not occur because the guest is OFFLINE!");
			} else {
				statusString = SCResource.getString(
										 "SCManagedObject.Minidisk_detachment(s", 
										 "Minidisk detachment could not occur because the guest is OFFLINE");
			}
			
			lgs.setValidationStatus(
					"miniArrayPropID",
					statusString, 
					false); // red candle, do not allow apply
            
            ProgressDescriptor.notifyProgress(statusString);  

			return statusString;
			
		} catch( MAPException ex) {
            // A MAPException text is returned behind a generic Exception prefix; only a failed
            // attach is recorded on the guest, with applying allowed, while a failed detach leaves
            // the status unchanged.
            ProgressDescriptor.stepOut( msgKey, ex);
			PrintLog.error( ex);
	 		String statusString =  " " + SCResource.getString( "SCManagedObject._exception_", "Exception:") +
		 							" " + ex.getMessage();  
			PrintLog.debug( statusString);
			if( attach) {

				lgs.setValidationStatus(
						"miniArrayPropID",
						statusString, 
						true); // green candle,  allow apply				

			}
            
			return statusString;
	
		} catch( SCException ex) {
            // An SCException gets the attach or detach failure prefix instead; the handling is
            // otherwise the same as for a MAPException.
            ProgressDescriptor.stepOut( msgKey, ex);
			PrintLog.error( ex);
	 		String statusString =  failureString + " " + ex.getMessage();  
			PrintLog.debug( statusString);
			if( attach) {

				lgs.setValidationStatus(
						"miniArrayPropID",
						statusString, 
						true); // green candle,  allow apply				

			}
            
			return statusString;
		}
	}

	/**
	 * Configures a guest's network interfaces and gateway through StubConfigurator. Returns null
	 * when there is no interface to configure, an empty string after a success or after marking an
	 * offline guest, and the problem text after a failure.
	 */
	private static String invokeNetworkConfigurator(
			CommonCommandData ccd,
			long targetZvmMoid, 
			LinuxGuestSystem lgs,
			NetworkInterfaceDef[] connectionsList,
			String gateway
			) {
		
		PrintLog.debug("SCManagedObject.invokeNetworkConfigurator for " + lgs.getName());
		
		if( connectionsList != null && connectionsList.length > 0) {
			Object topKey = null;
			
			try {
				String statusString = null;		
				if( lgs.isOnLine()) {
					topKey = ProgressDescriptor.stepIn(
								  					SCResource.getFString(
								  							"SCManagedObject.Configuring_network_interfaces", 
															"Configuring network interfaces of {0}", 
															lgs.getName()));				

					StubConfigurator.configNetwork(
							ccd,
							targetZvmMoid, 
							lgs.getMoid(), 
							connectionsList, 
							gateway);

					lgs.resetValidationStatus( "networkArrayPropID");              
                
					ProgressDescriptor.stepOut( topKey);				
					// An empty string tells callers that nothing failed.
					statusString = "";
				} else {

					// The offline branch also opens and closes a step so the progress names the
					// guest; the offline text reaches the caller only through the guest's status,
					// since an empty string is returned.
					topKey = ProgressDescriptor.stepIn(
								  					SCResource.getFString(
								  							"SCManagedObject.Configuring_network_interfaces", 
															"Configuring network interfaces of {0}", 
															lgs.getName()));

					PrintLog.debug( "SCManagedObject.invokeNetworkConfigurator " +
		                                	"lgs " + lgs.getName() + " is OFF LINE!");

					statusString = SCResource.getString(
											"SCManagedObject.Networking_configuration_could", 
											 "Networking configuration could not occur because the guest is OFFLINE");
                                
					lgs.setValidationStatus(
					            "networkArrayPropID",
					            statusString,
					            false); // red candle, do not allow apply
					
					ProgressDescriptor.notifyProgress(statusString);
            
					ProgressDescriptor.stepOut( topKey);				
					statusString = "";
                            
				}
                           
				return statusString;
			} catch( MAPException ex) {
				PrintLog.error( ex);
		 		String statusString =  
		 			SCResource.getFString(
			 					"SCManagedObject._had_a_problem",
			 					"Linux Guest System {0} had a problem while configuring a network interface:",
							   											lgs.getName()) +
		 					"\n" + ex.getMessage() + "\n" ;
		 			
                // The step closes as failed with the message, and the guest's status keeps
                // applying allowed.
                ProgressDescriptor.stepOut(
							 	topKey, 
							 	statusString, 
							 	"failed", 
							 	ex);

				PrintLog.debug( statusString);

				lgs.setValidationStatus(
					 "networkArrayPropID",
					 statusString,
					 true); // green candle,  allow apply				
    	            
				return statusString;
			} catch (SCException e) {
				PrintLog.error( e);
		 		String statusString = 
		 			SCResource.getFString(
		 					"SCManagedObject._had_a_problem",
		 					"Linux Guest System {0} had a problem while configuring a network interface:",
					   											lgs.getName()) +
		 				"\n" + e.getMessage() + "\n" ;
		   			
                ProgressDescriptor.stepOut(
							 	topKey, 
							 	statusString, 
							 	"failed", 
							 	e);

				PrintLog.debug( statusString);

				lgs.setValidationStatus(
					 "networkArrayPropID",
					 statusString,
					 true); // green candle,  allow apply				
    	            
				return statusString;
			}
		}
		PrintLog.debug(
				"SCManagedObject.invokeNetworkConfigurator for " + lgs.getName() +
				" no connection to handle!");

		return null;
	}
	
	/**
	 * applyNewMinidisksConfiguration - performs the minidisk attachments and
	 * detachments implied by a change in the minidisk goals, or by an
	 * enforced goal.
	 * 
	 * @return the cumulated failure messages
	 */
	public static String applyNewMinidisksConfiguration(
			CommonCommandData ccd, 
			MiniDataRec[] oldMiniGoals,			
			SCProperties props,	
			String reasonString) {
		
		String statusString = null;
		
		PrintLog.debug("SCManagedObject.applyNewMinidisksConfiguration the oldMiniGoals are " + 
				SCUtils.printObjArray( oldMiniGoals));
		
		MiniDataRecGroup currentGoalsGroup = 
			(MiniDataRecGroup) props.getValue( "miniArrayPropID");		
			
			MiniDataRec[] newMiniGoals = 
				(MiniDataRec[]) currentGoalsGroup.getCurrentGoals();
			
			long targetZvmMoid = (Long) props.getValue( "SrvcpxTargetZvmMoid");
			
			// The loop bound comes from the old goals, so the old and new arrays must have the
			// same length.
			int goalsNumber = oldMiniGoals.length;
	
			StringBuffer detachStatus = new StringBuffer();
			StringBuffer attachStatus = new StringBuffer();
			
			boolean someDetachPerformed = false;
			boolean someAttachPerformed = false;
			
			Object topKey = null;		
			
			// Goal indexes from 1 up get true when neither their own goal nor the whole-complex
			// goal is defined; index 0 keeps the default false. Example: whole goal undefined and
			// tier 2 undefined give true for 2, and its guests' minidisk statuses are reset after
			// processing.
			boolean[] tierWithoutValidGoal = new boolean[ goalsNumber];
			
			boolean wholeSCGoalDefined = newMiniGoals[0].recordIsDefined(); 
				
			for(int index = 1; index < goalsNumber; index++) {
				if( newMiniGoals[index].recordIsDefined() || wholeSCGoalDefined) {
					tierWithoutValidGoal[index] = false;
				} else {
					tierWithoutValidGoal[index] = true;
				}
			}
				
			for( int index =0; index < goalsNumber; index++) {
				// For a changed goal with guests, detachList and attachListLgsOK come from
				// comparing the old and new goals, while attachListLgsFailed is the whole entering
				// minidisk list of the new goal.
				if( !newMiniGoals[index].equals( oldMiniGoals[index], true)) { 
					PrintLog.debug( 
						"SCManagedObject.applyNewMinidisksConfiguration " +
						"goal with index " + index + " is different");
					
					Vector potentialLGSs = newMiniGoals[index].getFlatLGSs();

					if( potentialLGSs.size() == 0) {
						PrintLog.debug(
							"SCManagedObject.applyNewMinidisksConfiguration " +
							"minidisk configuration changed for tier " +
							index + " but the tier is not populated!");
						continue;
					}
					else {
						PrintLog.debug(
							"SCManagedObject.applyNewMinidisksConfiguration " +
							"newMiniGoal[" + index + "] differs from " + "oldMiniGoal[" + index
									+ "] and tier is populated");
						
						Minidisk[] detachList = MiniDataRec.findDetachList( 
								oldMiniGoals[index], newMiniGoals[index]);

						Minidisk[] attachListLgsOK = MiniDataRec.findAttachList( 
								oldMiniGoals[index], newMiniGoals[index]);
						
						Minidisk[] attachListLgsFailed = 
							newMiniGoals[index].getMinidisks( true);
						
						PrintLog.debug(
								"SCManagedObject.applyNewMinidisksConfiguration" +
								" detachList is " + 
								SCUtils.printObjArray(detachList));
						
						PrintLog.debug(
								"SCManagedObject.applyNewMinidisksConfiguration" +
								" attachListLgsOK is " + 
								SCUtils.printObjArray(attachListLgsOK));	
						
						PrintLog.debug(
								"SCManagedObject.applyNewMinidisksConfiguration" +
								" attachListLgsFailed is " + 
								SCUtils.printObjArray(attachListLgsFailed));
						
						
						for(Enumeration enumeration = potentialLGSs.elements(); enumeration.hasMoreElements();) {
							
							LinuxGuestSystem nextLgs = (LinuxGuestSystem) enumeration.nextElement();
							
							// previous minidisk status of nextLgs
							String oldMinidiskStatus = nextLgs.getValidationStatus("miniArrayPropID");	
							// A guest counts as validated when it carries no minidisk status; one
							// still carrying a message gets the whole entering list rather than
							// only the difference.
							boolean lgsMinidiskValidated = oldMinidiskStatus == null || oldMinidiskStatus.trim().length() == 0;
							
							// Three cases per guest: apply permitted configures it, refused marks
							// it as not applied, and any other guest is left as it is.
							if(nextLgs.getApplyProperties( "miniArrayPropID")) {
								PrintLog.debug(
										"SCManagedObject.applyNewMinidisksConfiguration edit --->" +
										" nextLgs " + nextLgs.getName() + " has status: apply properties!");

								// Detaching runs before attaching for each guest, and only when
								// detachList is not empty.
								if( detachList.length > 0) {
									
									// A cancel marks the guest with a blocking status and skips
									// its detach; the check repeats for each guest and for each
									// list.
									if( ProgressDescriptor.isCancelled()) {
										String cancelNotice = 
													SCResource.getFString(
																"SCManagedObject._no_minidisks_attached_or",
																"No minidisks attached or detached from {0} :",   
																nextLgs.getName()) + " " + 
															 SCResource.getString(
																	"SCManagedObject._following_user_cancel",
																	"Operation was cancelled by the user");
									
										nextLgs.setValidationStatus( 
												"miniArrayPropID",
												cancelNotice,
												false ); // red candle, do not allow apply										

										ProgressDescriptor.notifyProgress( cancelNotice);
				
									} else {								
										// The shared top step opens on the first real
										// configuration and closes once at the end, so a run that
										// configures nothing opens no step.
										if( topKey == null) {
											topKey = ProgressDescriptor.stepIn( SCResource.getString(
			                    					 	"SCManagedObject.Performing_Minidisk_configuration", 
														"Performing minidisk configuration"));
										}
										
										// perform the required actions
										String newDetachStatus = invokeConfiguratorForMinidisks( ccd,
												targetZvmMoid, nextLgs, false, detachList);	
										if(  nextLgs.isOnLine()) {
											someDetachPerformed =  true;
										}
										
										if( newDetachStatus != null && newDetachStatus.trim().length() > 0) {
											detachStatus.append( newDetachStatus);
										}
									}
								}						
								
								// Attaching runs when there is something new to attach, or when
								// the guest is not validated and the goal has minidisks to attach
								// again.
								if( attachListLgsOK.length > 0 
										|| (attachListLgsFailed.length > 0 && !lgsMinidiskValidated)) 
								{
									if( ProgressDescriptor.isCancelled()) {
										String cancelNotice = 
													SCResource.getFString(
																"SCManagedObject._no_minidisks_attached_or",
																"No minidisks attached or detached from {0} :",   
																nextLgs.getName()) + " " + 
													SCResource.getString(
																"SCManagedObject._following_user_cancel",
																"Operation was cancelled by the user");
									
										nextLgs.setValidationStatus( 
												"miniArrayPropID",
												cancelNotice,
												false ); // red candle, do not allow apply										

										ProgressDescriptor.notifyProgress( cancelNotice);
				
									} else {									
										if( topKey == null) {
											topKey = ProgressDescriptor.stepIn( SCResource.getString(
							                    				"SCManagedObject.Performing_Minidisk_configuration", 
															    "Performing minidisk configuration"));
										}
										// perform the required actions
										
										String newAttachStatus;
										if( lgsMinidiskValidated) {
											newAttachStatus = invokeConfiguratorForMinidisks( 
													ccd,
													targetZvmMoid, 
													nextLgs, 
													true, 	
													attachListLgsOK);	
										} else {
											newAttachStatus = invokeConfiguratorForMinidisks( 
													ccd,
													targetZvmMoid, 
													nextLgs, 
													true, 	
													attachListLgsFailed);											
										}
										
										if(  nextLgs.isOnLine()) {
											someAttachPerformed = true;
										}
										
										if( newAttachStatus != null && newAttachStatus.trim().length() > 0) {
											attachStatus.append( newAttachStatus);
										}
									}
								}
							} else if( nextLgs.getRefusedProperties( "miniArrayPropID")) {

								// A refusing guest is marked only when there is something new to
								// attach, with a refusal text when online and the offline text
								// otherwise; both block applying.
								if( nextLgs.isOnLine()){
									if( attachListLgsOK.length > 0) {
										nextLgs.setValidationStatus(
												"miniArrayPropID",
												SCResource.getString(
																	"SCManagedObject.User_chose_not1", 
													   							   "The user chose not to apply all or part of the current minidisk properties"),
												false); 
											// red candle, do not allow apply
									}
								}
								else {
									if( attachListLgsOK.length > 0) {
										nextLgs.setValidationStatus( "miniArrayPropID",
																SCResource.getString(
																				"SCManagedObject.Minidisk_attachment(s", 
																				"Minidisk attachment could not occur because the guest is OFFLINE!"),
																false); 
										// red candle, do not allow apply
									}
								}
							} else { 
								PrintLog.debug(
										"SCManagedObject.applyNewMinidisksConfiguration" +
										" edit ---> nextLgs " + nextLgs.getName() +
										" has status: do NOT apply properties!");	
							}
							
							PrintLog.debug(
									" SCManagedObject.applyNewMinidisksConfiguration" +
									" StubConfigurator.updateMINIGoals returned ");	
						}
					}
				} else { // The goals are identical for this tier, only an enforced goal is applied.
					// An unchanged goal is configured only when it is the enforced one, attaching
					// the whole entering list to each permitted guest whatever its earlier status.
					if(  currentGoalsGroup.getGoalToEnforce() == index) {
						
						PrintLog.debug(
								"SCManagedObject.applyNewMinidisksConfiguration" +
								" goal with index " + index +
								" is same but enforce required for this tier!");
												
						Vector potentialLGSs = newMiniGoals[index].getFlatLGSs();

						if( potentialLGSs.size() == 0) {
							PrintLog.debug(
								"SCManagedObject.applyNewMinidisksConfiguration" +
								" goal with index " + index +
								" is same but enforce required and tier NOT populated");
							continue;
						}
						else {

							PrintLog.debug(
								"SCManagedObject.applyNewMinidisksConfiguration" +
								" goal with index " + index +
								" is same but enforce required and tier populated");
						
							Minidisk[] attachListLgsFailed = 
								newMiniGoals[index].getMinidisks( true);
														
							PrintLog.debug(
									"SCManagedObject.applyNewMinidisksConfiguration" +
									" attachListLgsFailed is " + 
									SCUtils.printObjArray(attachListLgsFailed));
							
							for(Enumeration enumeration = potentialLGSs.elements(); enumeration.hasMoreElements();) {
								
								LinuxGuestSystem nextLgs = (LinuxGuestSystem) enumeration.nextElement();
								if(nextLgs.getApplyProperties( "miniArrayPropID")) {
									PrintLog.debug(
										"SCManagedObject.applyNewMinidisksConfiguration" +
										" force --->" +
										" nextLgs " + nextLgs.getName() + " has status: apply properties!");
									
									if( attachListLgsFailed.length > 0) {

										if( ProgressDescriptor.isCancelled()) {
											String cancelNotice = 
														" " +
														SCResource.getFString(
																"SCManagedObject._no_minidisks_attached",
																"No minidisks attached from {0} :",   
																nextLgs.getName()) +
														" " +
														SCResource.getString(
																"SCManagedObject._following_user_cancel",
																"Operation was cancelled by the user");
										
											nextLgs.setValidationStatus( 
													"miniArrayPropID",
													cancelNotice,
													false ); // red candle, do not allow apply										
	
											ProgressDescriptor.notifyProgress( cancelNotice);
					
										} else {
											if( topKey == null) {
												topKey = ProgressDescriptor.stepIn(SCResource.getString(
							                    						"SCManagedObject.Performing_Minidisk_configuration", 
																		"Performing minidisk configuration"));
											}
									
											// attach the whole goal minidisk list
											String newAttachStatus = invokeConfiguratorForMinidisks( 
													ccd,
													targetZvmMoid, 
													nextLgs, 
													true, 	
													attachListLgsFailed);
											
											if(  nextLgs.isOnLine()) {
												someAttachPerformed = true;
											}
											
											// On this path any non-null status is appended, blank
											// ones included, whereas the changed-goal path skips
											// blank ones.
											if( newAttachStatus != null) {
												attachStatus.append( newAttachStatus);
											}
										}
									}
								} else { 
									PrintLog.debug(
											"SCManagedObject.applyNewMinidisksConfiguration" +
											" force ---> nextLgs " + nextLgs.getName() +
											" has status: do NOT apply properties!");	
								}
								
								PrintLog.debug(
										"SCManagedObject.applyNewMinidisksConfiguration" +
										" StubConfigurator.updateMINIGoals returned");
								
							}
						}
					} else {
						PrintLog.debug(
								"SCManagedObject.applyNewMinidisksConfiguration" +
								" goal with index " + index +
								" is same but NOT enforced");			
					}
				}
				// Guests of a tier with no goal to follow have their minidisk status cleared, even
				// when that goal changed or was enforced this round.
				if( tierWithoutValidGoal[index]) {

					Vector potentialLGSs = newMiniGoals[index].getFlatLGSs();			 
					for(Enumeration enumeration = potentialLGSs.elements(); enumeration.hasMoreElements();) {
						LinuxGuestSystem nextLgs = (LinuxGuestSystem) enumeration.nextElement();
						nextLgs.resetValidationStatus( "miniArrayPropID");
					}
				}
			}

			PrintLog.debug(
				"SCManagedObject.applyNewMinidisksConfiguration" +
				" StubConfigurator.updateMINIGoals returned ");	
		
			// Detach messages come first, then attach messages; an empty result means no reported
			// failure.
			String result = new String( detachStatus.append( attachStatus));	
			
			if( topKey != null) {
                ProgressDescriptor.stepOut(topKey, result);
			} 
		
			PrintLog.debug(
					"SCManagedObject.applyNewMinidisksConfiguration returns " + 
					result);
			
			return result;
	}


	/**
	 * applyNewNetworkConfiguration - configures the network of the guests of
	 * every tier whose network goal changed, or whose goal is enforced.
	 * 
	 * @return the cumulated statuses
	 */
	public static String applyNewNetworkConfiguration(
			CommonCommandData ccd, 
			NetworkDataRec[] oldNetworkGoals,			
			SCProperties props,	
			String reasonString) {
		
		String statusString = null;
		
		PrintLog.debug(
				" >>>>> applyNewNetworkConfiguration" + 
				" the oldNetworkGoals are " + 
				SCUtils.printObjArray( oldNetworkGoals));
		
		NetworkDataRecGroup currentGoalsGroup = 
			(NetworkDataRecGroup) props.getValue(
						"networkArrayPropID");		

		NetworkDataRec[] newNetworkGoals = (NetworkDataRec[]) currentGoalsGroup.getCurrentGoals();
		
		long targetZvmMoid = (Long) props.getValue( "SrvcpxTargetZvmMoid");
		
		int goalsNumber = oldNetworkGoals.length;

		StringBuffer networkConfigStatus = new StringBuffer();
		
		boolean someConfigPerformed = false;
		
		Object topKey = null;		
		
		boolean[] tierWithoutValidGoal = new boolean[ goalsNumber];
		
		// Tiers with neither their own nor the whole-complex network goal get true, mirroring the
		// minidisk rule; index 0 keeps false.
		boolean wholeSCGoalDefined = newNetworkGoals[0].recordIsDefined(); 
			
		for(int index = 1; index < goalsNumber; index++) {
			if( newNetworkGoals[index].recordIsDefined() || wholeSCGoalDefined) {
				tierWithoutValidGoal[index] = false;
			} else {
				tierWithoutValidGoal[index] = true;
			}
		}
			
		for( int index =0; index < goalsNumber; index++) {
			// A changed goal is skipped when its tier has no guests or the new goal is undefined;
			// otherwise each permitted guest gets the goal's interfaces and gateway.
			if( !newNetworkGoals[index].equals( oldNetworkGoals[index])) { 
									
				Vector potentialLGSs = newNetworkGoals[index].getFlatLGSs();

				if( potentialLGSs.size() == 0) {
					PrintLog.debug(
						" network configuration changed for tier " +
						index + " but the tier is not populated!");
					continue;
				}

				if( !newNetworkGoals[index].recordIsDefined()) {
					PrintLog.debug(
							" network configuration changed for tier " +
							index + " but new goal is not defined!");
					continue;
				}
					
				PrintLog.debug(
					" newNetworkGoals[" + index + "] differs from " +
					"oldNetworkGoal[" + index + "] and is defined and tier is populated");
					
			
				NetworkInterfaceDef[] networkIfsList = 
					newNetworkGoals[index].getNetworkInterfaceDefs();
				
				String goalGateway = newNetworkGoals[index].getDefaultGateway();
					
				PrintLog.debug( "networkIfsList is " + SCUtils.printObjArray(networkIfsList));
					
				for(Enumeration enumeration = potentialLGSs.elements(); enumeration.hasMoreElements();) {
							
					LinuxGuestSystem nextLgs = (LinuxGuestSystem) enumeration.nextElement();
							
					// The same three cases as for minidisks apply: permitted, refused, or left
					// alone.
					if( nextLgs.getApplyProperties( "networkArrayPropID")) {

						if( ProgressDescriptor.isCancelled()) {
							String cancelNotice = 
										SCResource.getFString(
													"SCManagedObject._no_networking_reconfiguration",
													"No networking reconfiguration for {0} :",   
													nextLgs.getName()) + " " + 
												 SCResource.getString(
														"SCManagedObject._following_user_cancel",
														"Operation was cancelled by the user");
						
							nextLgs.setValidationStatus( 
									"networkArrayPropID",
									cancelNotice,
									false ); // red candle, do not allow apply										
	
							ProgressDescriptor.notifyProgress( cancelNotice);
	
						} else {
					
							PrintLog.debug(
									" ---> nextLgs " + nextLgs.getName() +
									" has status: apply properties!");
							
							if( topKey == null) {
								topKey = ProgressDescriptor.stepIn(SCResource.getString(
				    										"SCManagedObject.Performing_Network_configuration", 
												    		"Performing network configuration"));
							}
		                                
							String newNetworkConfigStatus = invokeNetworkConfigurator(
							                    					ccd,
					                    							targetZvmMoid, 
									                                nextLgs,
					                                                networkIfsList,
					                                                goalGateway);

			                if(  nextLgs.isOnLine()) {
								someConfigPerformed =  true;
							}
							
							// invokeNetworkConfigurator returns an empty string for success and
							// for offline, so only failures add text here; null, for a goal
							// without interfaces, adds nothing.
							if( newNetworkConfigStatus != null) {
								PrintLog.debug(
										" ---> nextLgs " + nextLgs.getName() +
										" has newNetworkConfigStatus: " +
										newNetworkConfigStatus);									
								networkConfigStatus.append( newNetworkConfigStatus);
							}
						}
					} else if( nextLgs.getRefusedProperties( "networkArrayPropID")) {
					
						// A refusing guest is marked whether or not the goal adds anything, with a
						// refusal text when online and the offline text otherwise; both block
						// applying.
						if( nextLgs.isOnLine()){

							nextLgs.setValidationStatus(
							            "networkArrayPropID",
							            SCResource.getString(
													"SCManagedObject.User_chose_not2", 
								   								"The user chose not to apply all or part of the current network properties"),
							            false); 
							// red candle, do not allow apply
						} else {
							nextLgs.setValidationStatus( 
									"networkArrayPropID",
									SCResource.getString(
													"SCManagedObject.Networking_configuration_could", 
													"Networking configuration could not occur because the guest is OFFLINE"
													),
									false); // red candle, do not allow apply
						}
					} else { 
						PrintLog.debug(
								" ---> nextLgs " + nextLgs.getName() +
								" has status: do NOT apply properties!");
					}
					PrintLog.debug( " SCManagedObject.applyNewNetworkConfiguration " +
							        " invokeNetworkConfigurator returned ");						
				}
			} else { 
				// An unchanged goal is reapplied only when it is the enforced one, with the same
				// skips for an empty tier or an undefined goal.
				if(  currentGoalsGroup.getGoalToEnforce() == index) {
							
					Vector potentialLGSs = newNetworkGoals[index].getFlatLGSs();

					if( potentialLGSs.size() == 0) {
						PrintLog.debug(
							" network configuration enforced for tier " +
							index + " but the tier is not populated!");
						continue;
					}

					if( !newNetworkGoals[index].recordIsDefined()) {
						PrintLog.debug(
								" network configuration enforced for tier " +
								index + " but new goal is not defined!");
						continue;
					}
						
					PrintLog.debug(
							" enforced newNetworkGoals[" + index + "] same as " +
							"oldNetworkGoal[" + index + "] and is defined and tier is populated");
						
					NetworkInterfaceDef[] networkIfsList = 
						newNetworkGoals[index].getNetworkInterfaceDefs();
					
					String goalGateway = newNetworkGoals[index].getDefaultGateway();
						
					PrintLog.debug( "networkIfsList is " + SCUtils.printObjArray(networkIfsList));
						
					for(Enumeration enumeration = potentialLGSs.elements(); enumeration.hasMoreElements();) {
								
						LinuxGuestSystem nextLgs = (LinuxGuestSystem) enumeration.nextElement();
												
						if( nextLgs.getApplyProperties( "networkArrayPropID")) {

							if( ProgressDescriptor.isCancelled()) {
								String cancelNotice = 
											SCResource.getFString(
														"SCManagedObject._no_networking_reconfiguration",
														"No networking reconfiguration for {0}",  
														nextLgs.getName()) + " " + 
												 SCResource.getString(
														"SCManagedObject._following_user_cancel",
														"Operation was cancelled by the user");
							
								nextLgs.setValidationStatus( 
										"networkArrayPropID",
										cancelNotice,
										false ); // red candle, do not allow apply										
		
								ProgressDescriptor.notifyProgress( cancelNotice);
		
							} else {
						
								PrintLog.debug(
										" ---> nextLgs " + nextLgs.getName() +
										" has status: apply properties!");
						
								if( topKey == null) {
									topKey = ProgressDescriptor.stepIn( SCResource.getString(
								    								"SCManagedObject.Performing_Network_configuration", 
												    				"Performing network configuration"));
								}
			                                
								String newNetworkConfigStatus = invokeNetworkConfigurator(
										ccd,
				                        targetZvmMoid, 
				                        nextLgs,
				                        networkIfsList,
				                        goalGateway);
											
								if(  nextLgs.isOnLine()) {
									someConfigPerformed =  true;
								}

								if( newNetworkConfigStatus != null) {
									PrintLog.debug(
											" ---> nextLgs " + nextLgs.getName() +
											" has newNetworkConfigStatus: " +
											newNetworkConfigStatus);								
									networkConfigStatus.append( newNetworkConfigStatus);
								}
							}
						} else { 
							PrintLog.debug(
									" ---> nextLgs " + nextLgs.getName() +
									" has status: do NOT apply properties!");
						}
						PrintLog.debug( " SCManagedObject.applyNewNetworkConfiguration " +
								        " invokeNetworkConfigurator returned ");									
					}
				} else {
					PrintLog.debug(
							" No network configuration impact for tier " + index);			
				}
			}
			// Guests of a tier with no own or whole-complex network goal have their network status
			// cleared.
			if( tierWithoutValidGoal[index]) {
				Vector potentialLGSs = newNetworkGoals[index].getFlatLGSs();	
				for(Enumeration enumeration = potentialLGSs.elements(); enumeration.hasMoreElements();) {
					LinuxGuestSystem nextLgs = (LinuxGuestSystem) enumeration.nextElement();
					nextLgs.resetValidationStatus( "networkArrayPropID");
				}
			}
		}

		PrintLog.debug( " SCManagedObject.applyNewNetworkConfiguration " +
				        " invokeNetworkConfigurator returned ");							
			
		// The top step closes with the cumulated statuses only when some guest was configured.
		if( topKey != null) {
            ProgressDescriptor.stepOut(topKey, networkConfigStatus.toString());
		} 
		
		return networkConfigStatus.toString(); 
	}

	/**
	 * enforceScriptConfiguration - invokes the entering script of the enforced
	 * goal on the guests of that goal.
	 */
	public static String enforceScriptConfiguration(
			CommonCommandData ccd, 
			int enforcedGoalIndex,
			SCProperties props,	
			String reasonString) {
		
		String statusString = null;
		
		PrintLog.debug(
				" >>>>> enforceScriptConfiguration(enforcedGoalIndex=" + enforcedGoalIndex +
				" , props = " + props);

		StringBuffer scriptConfigStatus = new StringBuffer();
		
		boolean someConfigPerformed = false;
		
		ScriptDataRecGroup currentGoalsGroup = 
			(ScriptDataRecGroup) props.getValue(
															 "scriptsArrayPropID");
		
		ScriptDataRec[] newScriptGoals = (ScriptDataRec[]) currentGoalsGroup.getCurrentGoals();
		
		// Only the enforced goal's own entering script decides whether anything runs; an undefined
		// script there skips every guest even if the whole-complex goal has one.
		ScriptGuiRec enteringScript = newScriptGoals[enforcedGoalIndex].getScript( true);				 
		
		if( enteringScript != null && enteringScript.recordIsDefined()) {
					
			Vector potentialLGSs = newScriptGoals[enforcedGoalIndex].getFlatLGSs();

			if( potentialLGSs.size() == 0) {
				PrintLog.debug(
					" script configuration enforced for tier " +
					enforcedGoalIndex + " but the tier is not populated!");
			} else {
				PrintLog.debug(
					" newScriptGoals[" + enforcedGoalIndex + "] is valid and enforced tier is populated");
						
				for(Enumeration enumeration = potentialLGSs.elements(); enumeration.hasMoreElements();) {

					LinuxGuestSystem nextLgs = (LinuxGuestSystem) enumeration.nextElement();
					// A cancel adds a notice for each remaining guest, since the loop continues,
					// and stores it as that guest's status with applying allowed.
					if( ProgressDescriptor.isCancelled()) {
						String cancelNotice = 
									SCResource.getFString(
												"SCManagedObject.entering_script_not", 
					   									"Entering script was not applied to {0} :",   
														nextLgs.getName()) + " " + 
														    SCResource.getString(
																    		"SCManagedObject._following_user_cancel",
																    		"Operation was cancelled by the user");
						
						ProgressDescriptor.notifyProgress( cancelNotice);

						PrintLog.debug( cancelNotice);
						
						scriptConfigStatus.append( cancelNotice);
	
						nextLgs.setValidationStatus(
											"scriptsArrayPropID",
											cancelNotice,
											true);
						continue;
					}
					else
					if( nextLgs.getApplyProperties()) {
						PrintLog.debug(
								" ---> nextLgs " + nextLgs.getName() +
								" has status: apply properties!");
							        										
	                    // handleScriptsInvocation gets the enforced goal index and returns null
	                    // for a clean run, so only failures and offline notices are appended.
	                    String newScriptConfigStatus = handleScriptsInvocation(ccd, currentGoalsGroup, nextLgs, enforcedGoalIndex, true);
    
	                    someConfigPerformed = true;
	                    
						if( newScriptConfigStatus != null) {
							PrintLog.debug(
									" ---> nextLgs " + nextLgs.getName() +
									" has newScriptConfigStatus: " +
									newScriptConfigStatus);								
							scriptConfigStatus.append( newScriptConfigStatus);
						}
					} else {
						PrintLog.debug(
								" ---> nextLgs " + nextLgs.getName() +
								" has status: do NOT apply script!");
					}
					
					PrintLog.debug(
							" SCManagedObject.enforceScriptConfiguration " +
							" Configurator.updateSCRIPTGoals returned ");							
				}
			}
		} else {
			PrintLog.debug(
					" Enter script for enforced tier " +
					enforcedGoalIndex + " is not defined! No script invocation");					
		}

		// A success line is added only when at least one guest was handled and nothing was
		// appended.
		if( scriptConfigStatus.length() == 0 && someConfigPerformed) {
			scriptConfigStatus.append(
					" " +
					SCResource.getString("SCManagedObject._All_script_interfaces",
			   	   						 "All scripts were sucessfully applied") + "\n"); 
		}
		
		return new String( scriptConfigStatus);
	}

	/**
	 * Runs the entering or exiting script of a goal on one guest and records the outcome as the
	 * guest's script status. Returns null when no script is defined or the script ran with return
	 * code 0 and empty stderr, otherwise the text describing the result.
	 */
	private static String handleScriptsInvocation(
			CommonCommandData ccd, 
			ScriptDataRecGroup currentGoalsGroup, 
			LinuxGuestSystem lgs,
			int goalIndex,
			boolean entering
			) {
						
		PrintLog.debug(" SCManagedObject.handleScriptsInvocation entered " +
					   " ....goalIndex is " + goalIndex + " entering=" + entering + " lgs= " + lgs.getName());

		String prefix = entering ? SCResource.getString(
										"SCManagedObject.entering", 
										"Entering script") 
								 : SCResource.getString(
										 "SCManagedObject._exiting",
										 "Exiting script");
		
		ScriptDataRec[] scriptRecs = (ScriptDataRec[]) currentGoalsGroup.getCurrentGoals();
		ScriptDataRec targetScriptRec = scriptRecs[goalIndex]; 
			
		// An undefined goal falls back to the whole-complex goal at index 0, the same fallback the
		// minidisk and network helpers use.
		if( !targetScriptRec.recordIsDefined()) {
			targetScriptRec = scriptRecs[0];
			PrintLog.debug( 
					"scriptRecs[" + goalIndex + "] " + scriptRecs[goalIndex] +
					" is not defined we switch to WHOLE_SC script goal:" + targetScriptRec + "\n");					
		}
						
		ScriptGuiRec theScript = targetScriptRec.getScript( entering);
		
		if( theScript == null || !theScript.recordIsDefined()) {
			PrintLog.debug(
							"the script is null or not defined, StubConfigurator is not invoked");
			return null;
		}
			 
		String longPath = theScript.getScriptPath();
		Object topKey = null;  
		
		// The short name starts after the last slash or backslash, whichever comes later. Example:
		// /opt/app/start.sh gives start.sh, and a path with neither keeps its full text.
		int slash = longPath.lastIndexOf( '/');
		int backSlash = longPath.lastIndexOf( '\\');

		if( backSlash > slash) {
			slash = backSlash;
		}

		String shortPath;
		if( slash >= 0) {
			shortPath = longPath.substring( slash + 1);
		} else {
			shortPath = longPath;
		}
		
		String newScriptStatus;

		try {
			if( lgs.isOnLine()) {
				// An online guest gets a started progress item that complete or fail closes below.
				topKey = ProgressDescriptor.start(SCResource.getFString( 
									"SCManagedObject.handleScriptsInvocation", 
									"Handle script invocations for {0}",   
									lgs.getName()));
		        ScriptRes res = StubConfigurator.executeScript(
                                        	ccd,
                                            lgs.getMoid(),
                                            theScript.getOnGuest(), 
                                            theScript.getScriptPath(),
                                            theScript.getParams());

				PrintLog.debug(
				"SCManagedObject.handleScriptsInvocation res = " + res);

				int returnCode = res.getRc();
		
				newScriptStatus = res.toString();
				String details = SCResource.getFString( 
										"SCManagedObject._with_path_",
                                        "{0} with the path ''{1}'' was invoked on {2}.",   
						                prefix, 
						                shortPath, 
						                lgs.getName()) + 
											 " " +
						     SCResource.getString(
											 "SCManagedObject._results_are_", 
											 "Results are:") + 
									 " " +
									 newScriptStatus;
				
				// Success needs return code 0 and a null or blank stderr; any stderr text makes
				// the run a failure even with code 0.
				if( returnCode == 0 && 
					(res.getStderr() == null || res.getStderr().trim().length() == 0) ) {
					lgs.resetValidationStatus( "scriptsArrayPropID");
		            ProgressDescriptor.complete( topKey, details);
		            newScriptStatus = null;
				} else {
					lgs.setValidationStatus(
						"scriptsArrayPropID",
						newScriptStatus,
						true);
			        ProgressDescriptor.fail( topKey, details);
				}

				
			} else {
				PrintLog.debug(
							"SCManagedObject.handleScriptsInvocation lgs OFFLINE "+
							lgs.getName());
				
				// The offline text is stored on the guest with applying allowed and returned as
				// the status.
				newScriptStatus = SCResource.getFString(
										"SCManagedObject._could_not_be",
										"{0} ''{1}'' could not be invoked because the guest was off-line",   
										prefix,
										shortPath);
                                
				ProgressDescriptor.notifyProgress( newScriptStatus);
				
				lgs.setValidationStatus(
					"scriptsArrayPropID",
					newScriptStatus, 
					true);
			}		            
		} catch( SCException ex) {

			int returnCode = (int) ex.getRC();

			PrintLog.error( 
					" error caught within StubConfigurator.executeScript: ", ex);
			// The exception's return code picks the message: -4 offline, -2 missing on the server
			// (shown with the full path), -3 missing in the guest, -5 a send error, 6 a receive
			// error, and any other code a generic text with the code and the exception message.
			switch( returnCode) {

				case -4 : 
		                                  newScriptStatus = SCResource.getFString(
		                                  				"SCManagedObject._could_not_be",
		                                  				"{0} ''{1}'' could not be invoked because the guest was off-line",   
		                                  				 prefix,
		                                				 shortPath);
		                                break;

				case -2 : 
		                                  newScriptStatus = SCResource.getFString(
		                                  		 		"SCManagedObject._not_found_at",
		                                  		 		"{0} ''{1}'' not found in the Director server!",   
		                                  		 		prefix,
		                                  		 		longPath);
		                                break;

				case -3 : 
	                                      newScriptStatus = SCResource.getFString(
	                                      					"SCManagedObject._not_found_in",
	                                      					"{0} ''{1}'' not found in the guest {2}",   
		                                      				 prefix,
		                                      				 shortPath,
		                                      				 lgs.getName());
		                                break;

				case -5 :
                                      newScriptStatus = 
                                    	  " " + SCResource.getFString(
                                    	  				"SCManagedObject._error_while_sending",
                                    	  				"An error occured while sending command to execute",
                                    	  				prefix,
                                    	  				shortPath);
                                    	  
	                                break;

				case 6 :
                                      newScriptStatus = 
                                    	  " " + SCResource.getFString(
                                    	  							"SCManagedObject._error_while_receiving",
                                    	  							"An error occured while receiving  results for {0} ''{1}''",
                                    	  							prefix,
                                    	  							shortPath);

	                                break;

				default :
                                      newScriptStatus =   SCResource.getFString(
    										"SCManagedObject._unexpected_return_code",
    										"Unexpected return code {0} received while executing {1} ''{2}''.", 
    										"" + returnCode,  
    										prefix, shortPath) +
						                                " " +
						                                SCResource.getString(
						                                		"SCManagedObject._exception_",
						                                		"Exception:") +
						                                " " +
						                                ex.getMessage();
	                                break;
			}
			
            ProgressDescriptor.fail( 
                    topKey,
                    SCResource.getFString( 
                            		 "SCManagedObject._script_invocation_on",
                                     "Script invocation on {0} caught an exception:",   
                                     lgs.getName()) + 
                                     " " +
                                     newScriptStatus,
                                     ex);
                                     				
			// Each exception case stores its message on the guest with applying allowed and
			// returns it.
			lgs.setValidationStatus(
                            		"scriptsArrayPropID",
				                    newScriptStatus, 
				                    true);
		}			

		return newScriptStatus;	        
	}
	
	
	/**
	 * configureMinidisksForOneLGS - This method is invoked when a single guest
	 * enters or leaves a tier, but not for a "grand re-configuration", implied
	 * by a simple editing of the minidisks tree.
	 *
	 */
	private String configureMinidisksForOneLGS( 
			CommonCommandData ccd, 
			LinuxGuestSystem lgs, 
			int targetTier,
			boolean entering) {

		String statusString = null;
		PrintLog.debug(
				" >$>$ configureMinidisksForOneLGS " +
				" targetTier=" + targetTier +
				" entering=" + entering +
				" entered lgs is " + lgs + " \n");
		
		MiniDataRecGroup currentGoalsGroup = (MiniDataRecGroup) props.getValue("miniArrayPropID");		
		MiniDataRec[] miniRecs = (MiniDataRec[]) currentGoalsGroup.getCurrentGoals();
		// targetTier is a goal index here: addElementMO and the private removeElementMO pass tier
		// + 1, and newCloneDiscovered passes its 1-based tier.
		MiniDataRec theTargetMiniRec = miniRecs[targetTier];
		
		if( !theTargetMiniRec.recordIsDefined()) {
			theTargetMiniRec = miniRecs[0];
			PrintLog.debug(
					"miniRecs[" + targetTier + "] " + miniRecs[targetTier] +
					" is not defined we switch to WHOLE_SC mini goal:" + 
					theTargetMiniRec + "\n");					
		}
		
		long targetZvmMoid = (Long) props.getValue( "SrvcpxTargetZvmMoid");
		// The entering flag selects both the minidisk list of the goal and, below, whether it is
		// attached or detached.
		Minidisk[] theMinidisks = theTargetMiniRec.getMinidisks( entering);
										 
		PrintLog.debug( " theMinidisk are " + SCUtils.printObjArray(theMinidisks));
		
		// An empty or missing list means no configurator call and a null status.
		if( theMinidisks!= null && theMinidisks.length > 0) {
				
			statusString = invokeConfiguratorForMinidisks(
									ccd,
									targetZvmMoid, 
									lgs, 
									entering, 	
									theMinidisks);
				
			PrintLog.debug(
				" SCManagedObject.configureMinidisksForOneLGS " +
				" StubConfigurator.updateMINIGoals returned with status " +
				statusString);	
		}
		else {
			PrintLog.debug( " No minidisk to be " + 
							( entering ? "attached " : " detached"));	
			
			statusString = null;
		}

		PrintLog.debug( " configureMinidisksForOneLGS returns " + statusString);
		
		return statusString;

	}

	/**
	 * configureNetworksForOneLGS - This method is invoked when a single guest
	 * enters a tier, but not for a "grand re-configuration", implied by a
	 * simple editing of the network tree.
	 *
	 */
	private String configureNetworksForOneLGS( 
			CommonCommandData ccd, 
			LinuxGuestSystem lgs, 
			int targetTier) {

		String statusString = null;
		PrintLog.debug(
				" >$>$ configureNetworksForOneLGS " +
				" targetTier=" + targetTier +
				" entered lgs is " + lgs + " \n");
		
		NetworkDataRecGroup currentGoalsGroup = 
			(NetworkDataRecGroup) props.getValue( "networkArrayPropID");
		
		NetworkDataRec[] networkRecs = 
			(NetworkDataRec[]) currentGoalsGroup.getCurrentGoals( );
			
		// targetTier is 0-based here and the goal index is targetTier + 1. Example: the first tier
		// reads networkRecs[1].
		NetworkDataRec theTargetNetworkRec = networkRecs[targetTier + 1];
			
		if( !theTargetNetworkRec.recordIsDefined()) {
			theTargetNetworkRec = networkRecs[0];
			PrintLog.debug(
					"networkRecs[" + targetTier + "] " + networkRecs[targetTier] +
					" is not defined we switch to WHOLE_SC network goal:" + 
					theTargetNetworkRec + "\n");					
		}
			
		long targetZvmMoid = (Long) props.getValue("SrvcpxTargetZvmMoid");
		NetworkInterfaceDef[] theNetworks = theTargetNetworkRec.getNetworkInterfaceDefs();
		String theGateway = theTargetNetworkRec.getDefaultGateway();

		PrintLog.debug(
				" theNetworks are " + 
						SCUtils.printObjArray(theNetworks));
			
		// Returns null when the chosen goal has no interfaces, otherwise what
		// invokeNetworkConfigurator reports.
		statusString = invokeNetworkConfigurator(
								ccd, 
								targetZvmMoid, 
								lgs, 
								theNetworks,
								theGateway);
		
		PrintLog.debug(
			" SCManagedObject.configureNetworksForOneLGS " +
			" StubConfigurator.updateNETWORKGoals returned with status " +
			statusString);	
		return statusString;
	}

	/**
	 * tierPopulation - Return a Vector containing all the guests lying in the tier provided
	 * as a parameter (1-based). All the tiers are handled if 0 is passed.
	 *
	 */
	@SuppressWarnings("boxing")
	private Vector tierPopulation( int tierIndex) {

		TierData[] tierDataArray = (TierData[]) props.getValue( "TierDatasPropID");
		int tierNumber = tierDataArray.length;
		Vector result = new Vector();
			
		// Example with three tiers: 2 returns the users of TierData[1], 0 returns a new Vector
		// joining all three tiers, and 4 or a negative index logs an error and returns an empty
		// Vector.
		if( tierIndex >= 1 && tierIndex <= tierNumber) {
			result = tierDataArray[tierIndex - 1].getUsersTier();
		} else if( tierIndex == 0) {
			for( int index=0;index<tierNumber;index++) {
				Vector added = tierDataArray[index].getUsersTier();
				if( added != null) {
					result.addAll( added);
				}
			}
		} else {
			PrintLog.error( " tierPopulation invoded with Bad tierIndex! " + tierIndex);
		}
		
		PrintLog.debug(
			" tierPopulation(" + tierIndex + ") returns " + SCUtils.printVector( result));
		
		return result;
	}

	/**
	 * removeElementMO removes a guest from the tier of the SC that contains it,
	 * undoes its minidisk and script configuration and, unless noVmrmHandling
	 * is set, updates the VMRM goals.
	 * 
	 * @param oldSourceGoals contain the old VMRM rules
	 * @param noVmrmHandling true when the VMRM update is handled by the caller
	 * @throws SCException
	 */
	public String removeElementMO(
			CommonCommandData ccd,
			TWGManagedObject leavingLgsMO, 
			VmrmDataRec[] oldSourceGoals,
            String reasonString,
            boolean noVmrmHandling,
            boolean noReconfigurations)
					throws 	InvalidObjectIDException,
									TWGPersistentObjectSaveException, SCException {
			
			int leavingLgsPid = leavingLgsMO.PersistID();
			long leavingLgsMoid = TWGManagedObject.fromPersistID(leavingLgsPid);

			PrintLog.debug(
				" SCManagedObject.removeElementMO: guest " + leavingLgsMO.getName() + 
	                   " oldSourceGoals= " + oldSourceGoals + " reasonString= " + reasonString +
					   " noVmrmHandling= " + noVmrmHandling);
				
			TierData[] tierDataElements = getTierDataElements();

			// The guest is removed from the first tier that holds it; a guest in no tier logs an
			// error and returns null.
			for( int i=0; i < tierDataElements.length; i++) {

				if( tierDataElements[i].isMember( leavingLgsMoid)) {
										
					StringBuffer leavingStatuses = new StringBuffer();

					String actionDescription = SCResource.getFString(
														"SCManagedObject.removing_",
														"Removing {0} from tier {1} of {2}", 			   			 		
														leavingLgsMO.getName(),
														tierDataElements[i].getTierName(),
														getName());
					Object key = ProgressDescriptor.stepIn(actionDescription);
					
					// Failures of the private removal, membership SCExceptions included, are
					// reported to the progress and swallowed, so the VMRM handling below still
					// runs.
					try {
					leavingStatuses.append(
								removeElementMO( 
									ccd,
									leavingLgsMO, 
									i, 
									tierDataElements[i].getTierName(),  
									noReconfigurations));
					} catch( Exception e) {
						ProgressDescriptor.notifyFailure( 
								SCResource.getString("SCManagedObject.Exception_caught_while", 
											   		 						 "Exception caught while removing the guest"), 
												  SCResource.getString("SCManagedObject.Exception_caught_while", 
													 						   "Exception caught while removing the guest") + " " + e.getMessage(),
													 						   e);
					}
					
	
					// VMRM goals are updated here only when the caller does not handle them and
					// reconfiguration is allowed, with oldSourceGoals as the old snapshot.
					if( noVmrmHandling) {
						PrintLog.debug( 
						" LGS is being moved from tier to tier in same SC or this is a SC destroy case \n" +
						" VMRM VM update handling is dealt with in one shot");
					} else {
						PrintLog.debug(
						" The target and origin SCs are different we update now the source goals in the VMRM file..");
					
						if( !noReconfigurations) {
							String vmrmStatus = updateVMRMGoalsMO(
										ccd, 										
										oldSourceGoals, 
										props, 
										reasonString,
										false,
										true);
							if( vmrmStatus != null) {
								leavingStatuses.append( 
							 SCResource.getString(
												"SCManagedObject._Failure_in", 
												"\n Failure in VMRM configuration:\n") +
							 vmrmStatus);
							}
						}
					
					}				

					ProgressDescriptor.stepOut( key, leavingStatuses.toString());

					// Returns the cumulated statuses, empty when nothing failed.
					return leavingStatuses.toString();
				}					
			}

			PrintLog.error( " BUG! guest " + leavingLgsMO.getName() + " was not found in server complex " +getName());
			
			return null;
	}
	
	/**
	 * Takes the guest out of the 0-based tier targetTier, drops its factory registration and
	 * saves, then, unless noReconfigurations is set, detaches its minidisks and runs its exiting
	 * script.
	 */
	private String removeElementMO(
			CommonCommandData ccd,
			TWGManagedObject leavingLgsMO, 
			int targetTier,
			String tierName,
			boolean noReconfigurations)
			throws 	InvalidObjectIDException,
					TWGPersistentObjectSaveException, SCException {
				
		StringBuffer leavingStatuses = new StringBuffer();
		
		int leavingLgsPid = leavingLgsMO.PersistID();
		long leavingLgsMoid = TWGManagedObject.fromPersistID(leavingLgsPid);

		TierData[] tierDataElements = getTierDataElements();

		PrintLog.debug(
			" SCManagedObject.removeElementMO for " +
		    leavingLgsMO.getName() +
		    " with pid " + 
		    leavingLgsPid +
		    " from srvcpx " + 
		    getName() + 
		    " tier number " +
		    targetTier +
		    " server is at first " + 
		    SCUtils.printVector( tierDataElements[targetTier]
				         .getUsersTier()));	

		// A guest that is not in targetTier is refused with an SCException before anything
		// changes.
		if( !isMember( leavingLgsMO, targetTier)) {			
			PrintLog.debug(
	                "SCManagedObject.removeElementMO: Cant remove member with pid " +
	                leavingLgsPid + 
	                " if it is not a member of tier " + 
					targetTier);
			throw new SCException(
					SCResource.getFString(
								"SCManagedObject.Can't_remove",
								"Can't remove the server {0}", 
								leavingLgsMO.getName()));
		}

		// removeUserTier returns the removed record; null is treated as an internal error.
		LinuxGuestSystem exitingLgs = 
			tierDataElements[targetTier].removeUserTier(leavingLgsMoid);
			
		if (exitingLgs == null)
		{
			String errString = 
				" SCManagedObject.removeElementMO: exitingLgs " +
				leavingLgsMO.getName() +
				" was not found!" +
    			" targetTier is " + targetTier;
			PrintLog.error(
					errString);
			
			throw new SCException(
					SCResource.getString("SCManagedObject.Internal_Error_occured",
							  						"Internal error occured while removing the guest ") + leavingLgsMO.getName()); 
		}

		// The factory index and the database are updated before reconfiguring, so the guest has
		// left even if the minidisk or script step fails.
		SCManagedObjectFactory.removeSrvcpxMemberPID( leavingLgsPid, PersistID());

		setSaveRequired();
		save();

		PrintLog.debug(
			" removeElementMO from srvcpx " + this.toString() + 
			" tier number " + targetTier +
			" server is now " + SCUtils.printVector(tierDataElements[targetTier].getUsersTier()));
		
		if( !noReconfigurations) {
			
						// Leaving detaches the goal's minidisk list and runs the exiting script,
						// both by goal index targetTier + 1.
						String removedMiniStatus = configureMinidisksForOneLGS( 
										ccd, 
										exitingLgs,
										targetTier + 1,
										false);
			
			if( removedMiniStatus != null) {
				leavingStatuses.append(
											 "\n" +
							 SCResource.getFString(
							 											"SCManagedObject.minidisk_configuration_failure",
																"Minidisk configuration failure for {0}",   
																leavingLgsMO.getName()) + " : " +
							 removedMiniStatus);
			}
			ScriptDataRecGroup currentGoalsGroup = 
				(ScriptDataRecGroup) props.getValue( "scriptsArrayPropID");
	
			String scriptDialogStatus = handleScriptsInvocation( 
											ccd,
											currentGoalsGroup, 
											exitingLgs,
											targetTier + 1,
											false);
								
			// A script status is appended as returned, without the prefix the minidisk message
			// gets.
			if( scriptDialogStatus != null) { 
				leavingStatuses.append( scriptDialogStatus);
			}
		}
		
		return leavingStatuses.toString();
	}

	/**
	 * getProperties - returns the properties object so we can read/edit the
	 * contents for processing.
	 */
	public SCProperties getProperties() {
		// Returns the live object; changes made through it reach the database only on the next
		// save.
		return props;
	}

	/**
	 * Uses calculateMembersSet, so asking for the ids also removes members whose console object is
	 * gone.
	 */
	public int[] getMemberIDs() {

		IntValueSet member_moids = calculateMembersSet();
		return member_moids.GetValues();
	}

	/**
	 * getServersNames will return the names of the servers within a tier of the SC
	 */
	public Vector getServersNames(int tierNumber) {

		TierData[] tierDataElements = getTierDataElements();
		Vector names = new Vector();

		// tierNumber is a 0-based TierData index; each guest's name is read from its console
		// object by pid, and a missing object is logged before the name lookup.
		Vector vec = tierDataElements[tierNumber].getUsersTier();

		for (int j = 0; j < vec.size(); j++) {

			long moid = ((LinuxGuestSystem) vec.elementAt(j)).getMoid();
			int pid = TWGPersistentObject.toPersistID(moid);

			TWGManagedObject managedObject = SCRemoteObjectService
					.getMOFromMoid(moid);

			if (managedObject == null) {

				PrintLog.error("Managed object in Application element not found !!!!! ");
			}

			String serverName = TWGManagedObject.getManagedObjectByID(pid)
											.getName();
			
			names.addElement(serverName);
		}

		PrintLog.debug("getServersNames returns " + SCUtils.printVector( names));
		
		return names;
	}


	/**
	 * calculateMembersSet returns the persist ids of the members, dropping the
	 * members whose managed object no longer exists
	 */
	private IntValueSet calculateMembersSet() {

		PrintLog.debug( " calculateMembersSet for srvcpx: " + this.toString());

		IntValueSet member_moids = new IntValueSet();

		TierData[] tierDataElements = getTierDataElements();

		for (int i = 0; i < tierDataElements.length; i++) {

			Vector vec = tierDataElements[i].getUsersTier();

			// Walking backwards keeps the indexes valid while stale entries are removed. Example:
			// entries a, b, c with b gone: c at 2 is kept, b at 1 is removed, and a still sits at
			// 0.
			for (int j = vec.size() - 1; j >= 0; j--) {
				LinuxGuestSystem server = (LinuxGuestSystem) vec.elementAt(j);

				long moid = server.getMoid();
				int pid = TWGPersistentObject.toPersistID(moid);

				TWGManagedObject managedObject = TWGManagedObject
													.getManagedObjectByID(pid);

				if (managedObject == null) {

					PrintLog.error("Managed object in Server Complex not found !!!!! "
									+ pid + " it was directly removed from the console ");
					// drop the member that no longer exists
					vec.removeElementAt(j);
				} else {
					// Only members whose console object exists are returned.
					member_moids.InsertValue(pid);
				}
			}
		}
		return member_moids;
	}

	/**
	 * isMember of a tier - Determine if the guest referenced by pid is a member
	 * of the given tier.
	 */
	public boolean isMember( int managedObjectPid, int tier) {

		PrintLog.debug(  "isMember(" + managedObjectPid + ", " + tier + ")");
		
		TierData[] tierDataElements = getTierDataElements();

		// tier is a 0-based TierData index; members are compared by the pid converted from their
		// moid.
		Vector vec = tierDataElements[tier].getUsersTier();
		for( int index=0; index<vec.size(); index++) {
			LinuxGuestSystem server = (LinuxGuestSystem) vec.elementAt(index);
			long moid = server.getMoid();
			int pid = TWGPersistentObject.toPersistID(moid);
			if( pid == managedObjectPid) {
				PrintLog.debug( "isMember returns true for index " + index);
				return true;
			}
		}

		PrintLog.debug( "isMember returns false ");		
		return false;
	}
	
	/**
	 * isMember of a tier - Determine if the managed object is a member of the
	 * given tier; false if its persist id cannot be obtained.
	 */
	public boolean isMember( TWGManagedObject managedObject, int tier) {
				
		PrintLog.debug( "isMember  prior to pid determination ...");
		
		// A pid that cannot be obtained is logged and reported as not a member.
		int managedObjectPid = 0;
		
		try {
			managedObjectPid = managedObject.PersistID();
		} catch( InvalidObjectIDException ex) {		 
			PrintLog.error(  ex);
			return false;
		}
		
		return isMember( managedObjectPid, tier);
	}

	/**
	 * isMember determines if the managed object is a member of any
	 * tier of the server complex
	 */
	public boolean isMember( TWGManagedObject managedObject) {
		
		TierData[] tierDataElements = getTierDataElements();

		// A null object is reported as no member; otherwise tiers are checked in order until one
		// holds it.
		if( managedObject == null) {
			PrintLog.error( "SCManagedObject.isMember managedObject is null!");
			return false;
		}
		
		for( int index=0; index<tierDataElements.length; index++) {
			if( isMember( managedObject, index)) {
				PrintLog.debug( " is Member(" + managedObject.getName() + ") returning true contained by tier number " + index);
				return true;
			}
		}
		PrintLog.debug( " is Member(" + managedObject.getName() + ") returning false ");
		return false;
	}


	/**
	 * private routine which is involved in the serialization of a Hashtable
	 * This routine creates a new object and returns it from the serialized data
	 */
	private static Object readObject(byte[] buf) {
		ByteArrayInputStream ba = new ByteArrayInputStream(buf);
		Object ob = null;
		ObjectInputStream objInputStream = null;

		// Both read failures return null, which restoreData turns into empty properties.
		try {
			objInputStream = new ObjectInputStream(ba);
			ob = objInputStream.readObject();
		}

		catch (IOException e1) {
			PrintLog.error("read object failed", e1);
			return null;
		}

		catch (ClassNotFoundException e2) {
			PrintLog.error("read object failed", e2);
			return null;
		}

		return ob;
	}

	/**
	 * private routine which is involved in the serialization of a Hashtable
	 * This routine serializes an existing object and returns it as an array of bytes.
	 */
	private static byte[] writeObject(Object obj) {

		byte[] buf = null;
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		ObjectOutputStream os = null;
		
		try {
			// The stream is flushed and closed before toByteArray so every serialized byte is in
			// the buffer; an I/O error returns null instead.
			os = new ObjectOutputStream(bs);
			os.writeObject(obj);
			os.flush();
			os.close();
		} catch (IOException e) {
			PrintLog.error( "ZVM Managed object: write object failed", e);
			return null;
		}
		buf = bs.toByteArray();
		return buf;
	}

	/**
	 * Asks each tier to check its servers, then each VMRM goal to check its users; addElementMO
	 * calls this before changing membership.
	 */
	public void checkUsers() {
		
	    // check tierData
	    TierData[] tierDataArray = (TierData[]) props.getValue( "TierDatasPropID");
	    VmrmDataRecGroup currentGroup = (VmrmDataRecGroup) props.getValue( "vmrmArrayPropID");
	    VmrmDataRec[] currentGoals = (VmrmDataRec[]) currentGroup.getCurrentGoals();
	    
	    for (int index=0; index<tierDataArray.length; index++) {
	      tierDataArray[index].checkServers();
	    }

	    for (int index=0; index<currentGoals.length; index++) {
	      currentGoals[index].checkUsers();
	    }
		
	} 

}

/*
 * Checks VMRM goals against the system identified by targetZvmMoid through StubConfigurator and
 * records the outcome on the Linux guests each goal covers. VmrmValidate walks an array of goals
 * and skips any goal that is not VM-valid. For each remaining goal it reports the check as a
 * ProgressDescriptor step and gathers the non-blank result texts into one newline-separated
 * string. It then sets or clears the "vmrmArrayPropID" validation status of the goal's flattened
 * guest population. VmrmValidateModifiedGoals compares current goals with a group of new ones by
 * position. It runs VmrmValidate on each differing VM-valid current goal, one at a time, under a
 * single enclosing progress step.
 */
package com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.BasicDataRec;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.LinuxGuestSystem;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ProgressDescriptor;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.VmrmDataRec;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.VmrmDataRecGroup;
import com.ibm.zseries.zvm.sysmgt.server.scservice.StubConfigurator;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.CommonCommandData;

import java.util.Enumeration;
import java.util.Vector;

public class VmrmValidation {

   
   /**
    * Validates the VM-valid goals and updates the VMRM validation status
    * of the guests they cover.
    *
    * @return the collected validation messages, null if there are none
    */
   public static String VmrmValidate(CommonCommandData ccd, long targetZvmMoid, String[] tierNames, 
                                 VmrmDataRec[] goalsToValidate, String validationImpossibleString)
   {
      // Collects the non-blank result of each validated goal, one per line; if the buffer is still
      // empty at the end, the method returns null.
      StringBuffer validationSB = new StringBuffer();
   	  // Set for a goal whose validation threw. Guests of that goal then keep their status unchanged
   	  // when its result is non-null.
   	  boolean exceptionCaughtWhileValidating = false;
      // Each goal is handled on its own; a goal that is not VM-valid gets no progress step, and
      // its guests' statuses are left untouched.
      for (int goalIndex = 0; goalIndex < goalsToValidate.length; goalIndex++) {
         PrintLog.debug("VmrmValidation.validate for " + goalsToValidate[goalIndex]);
         if (goalsToValidate[goalIndex].isVmValidGoal()) {
            PrintLog.debug("VmrmValidation.validate for goalIndex " + goalIndex +
            		" goal is VmValid");
            Object key;
            String goalValidationString;
            
            // Tier index 0 labels the step with the goal's SC name. Otherwise the tier name is
            // picked by array position, so goals 0 and 1 both use tierNames[0] and goal 2 uses
            // tierNames[1]. A single-goal call, as made by VmrmValidateModifiedGoals, therefore
            // always reads tierNames[0].
            if (goalsToValidate[goalIndex].getTierIndex() == 0) {
				key = ProgressDescriptor.stepIn(SCResource.getFString("VMRMDataRecGroup.validating_vmrm_goals", 
						   "Validating the VMRM goals of {0}", 
						   (goalsToValidate[goalIndex].getSCName())));
            } else {
               key = ProgressDescriptor.stepIn(SCResource.getFString("VMRMDataRecGroup.validating_vmrm_goal", 
                        "Validating the VMRM goal for the tier {0} of {1}", 
                         tierNames[(goalIndex == 0)?0:goalIndex-1], 
                         goalsToValidate[goalIndex].getSCName()));
            }
            // Reset for every goal so that an exception from an earlier goal does not suppress the
            // status update of this one.
            exceptionCaughtWhileValidating = false;
            try
            {
            	goalValidationString = StubConfigurator.validateVMRMGoal(ccd,
            			targetZvmMoid,
            			goalsToValidate[goalIndex]);
            	// The step is closed with the raw result text, before it is trimmed.
            	ProgressDescriptor.stepOut(key,goalValidationString);
            }
            catch(Exception e)
            {
            	exceptionCaughtWhileValidating = true;
            	// Concatenation gives a non-null string even when getMessage() returns null,
            	// because it appends "null", so the failure text takes the same trim-and-append
            	// path as a normal result.
            	goalValidationString = validationImpossibleString + e.getMessage();
            	ProgressDescriptor.stepOut(key,e);
            }
            // A result that is null or only whitespace counts as a clean validation; for example "
            // " trims to an empty string and becomes null, so nothing is appended and the guests'
            // status is reset below.
            if (goalValidationString != null) {
            	goalValidationString=goalValidationString.trim();
            	if (goalValidationString.length()==0) {
            		goalValidationString=null;
            	}
            	PrintLog.debug("VmrmValidation.validate for goalIndex " + goalIndex +
                           " validation status is "+goalValidationString);
            	if (goalValidationString != null) {
            		if (validationSB.length() > 0) validationSB.append("\n");
            		validationSB.append(goalValidationString);
            	}
            }

      	   // The goal's user references are flattened for its tier index; every element is then
      	   // cast to LinuxGuestSystem, which throws ClassCastException for any other type.
      	   Vector flatUsers = VmrmDataRec.getFlatPopulationVector(
              goalsToValidate[goalIndex].getUsersRefInGoal(),
              goalsToValidate[goalIndex].getTierIndex());
      	   
            if (goalValidationString != null) {
               for (Enumeration enumeration = flatUsers.elements(); enumeration.hasMoreElements(); ) {
                  LinuxGuestSystem next = (LinuxGuestSystem)enumeration.nextElement();
                  if (!exceptionCaughtWhileValidating) {
                  	next.setValidationStatus("vmrmArrayPropID",goalValidationString, false);
                  	PrintLog.debug(" validate.setValidationStatus invoked for LGS " +
                              next.getName()+ " its VMRM status is " +
                              next.getValidationStatus("vmrmArrayPropID"));
                  }
               }
            } else {
               // A clean result clears any earlier VMRM message from every guest of the goal.
               for (Enumeration enumeration = flatUsers.elements(); enumeration.hasMoreElements(); ) {
                  LinuxGuestSystem next = (LinuxGuestSystem)enumeration.nextElement();
                  next.resetValidationStatus("vmrmArrayPropID");
                  PrintLog.debug(" resetValidationStatus for "+next.getName());
               }
            }            
         } else {
             PrintLog.debug("VmrmValidation.validate for goalIndex " + goalIndex +
             		" goal is NOT VmValid");
         }
      }
   
      // Null rather than an empty string signals that no goal produced a message.
      if (validationSB.length() > 0) {
      	PrintLog.debug("VmrmValidation.validate returns "+validationSB);
         return validationSB.toString();
      }
      PrintLog.debug("VmrmValidation.validate returns a null string");
      return null;
   }
   
   /**
	 * This method tests if there are some differences between the new goals and 
	 * the currently existing ones. Each existing VM-valid goal that differs from
	 * the corresponding new goal is validated.
	 * 
	 * @param newValue
	 *            the group holding the new VMRM goals
    * 
	 * @return the String with validation errors if any, null if no errors
	 *          
	 */
   public static String VmrmValidateModifiedGoals(CommonCommandData ccd,
   		                                          long targetZvmMoid, 
   		                                          VmrmDataRecGroup newValue,
   		                                          String[] tierNames,
                                                 BasicDataRec []currentGoals,
                                                 String validationImpossibleString)
   {
      StringBuffer validationSB = new StringBuffer();
      String goalValidationString = null;
      // New goals are matched to currentGoals by index, so this array must be at least as long as
      // currentGoals, or the comparison throws ArrayIndexOutOfBoundsException.
      VmrmDataRec [] newGoals = (VmrmDataRec [ ])newValue.getCurrentGoals();

      boolean existingVmrmFailedStatuses = false, goalChanged = false;
      Object topKey = null;
     
      PrintLog.debug(" VmrmValidation.testAndValidate with arg of class "+
                          SCUtils.className(newValue));
      if (currentGoals != null) {
         for (int goalIndex=0; goalIndex < currentGoals.length; goalIndex++) {
            // Only a VM-valid goal that differs, by equals, from the new goal at the same position
            // is validated, and it is the current goal that is passed on, not the new one.
            if (currentGoals[goalIndex].isVmValidGoal() &&
                !currentGoals[goalIndex].equals(newGoals[goalIndex]))
            {
               PrintLog.debug(" VmrmValidation.testAndValidate -> currentGoals["+
                                   goalIndex + "] is VmValid and new goal"+
                                   " is different!");
               // The enclosing step is opened on the first changed goal only, so no step appears
               // when nothing changed, and it is closed once after the loop.
               if (topKey == null) {
                  topKey = ProgressDescriptor.stepIn(
                              SCResource.getString("VmrmValidation.Validating_VMRM_configuration",
                                                   "Validating VMRM configuration"));
               }
               String [] tierName = new String[1];
               // Position 0 is the whole server complex and position n takes tierNames[n-1]. The
               // name goes into a one-element array because VmrmValidate, given one goal at index
               // 0, reads tierNames[0].
               if (goalIndex==0) {
                  tierName[0] = SCResource.getString("VmrmValidation.Whole_Server_Complex",
                                                     "Whole Server Complex");
               } else {
                  tierName[0] = tierNames[goalIndex-1];
               }
               VmrmDataRec [] recs = new VmrmDataRec[1];
               recs[0] = (VmrmDataRec)currentGoals[goalIndex];

               // VmrmValidate already sets or resets the guests' status itself; the loops below
               // apply it once more from the returned text.
               goalValidationString = VmrmValidate(ccd,targetZvmMoid,tierName,recs, validationImpossibleString );

         	   Vector flatUsers = VmrmDataRec.getFlatPopulationVector(
         	       		currentGoals[goalIndex].getUsersRefInGoal(),
                  currentGoals[goalIndex].getTierIndex());
         	   
               // Here the status is written whenever text came back, including after a validation
               // that threw, where VmrmValidate had left the status unchanged.
               if (goalValidationString != null) {
               	if (validationSB.length() > 0) validationSB.append("\n");
               	validationSB.append(goalValidationString);
                  for (Enumeration enumeration = flatUsers.elements(); enumeration.hasMoreElements(); ) {
                     LinuxGuestSystem next = (LinuxGuestSystem)enumeration.nextElement();                  
                     next.setValidationStatus("vmrmArrayPropID",goalValidationString, false);
                     PrintLog.debug(" t&v setValidationStatus invoked for LGS " + next +
                                    " its VMRM status is "+
                                    next.getValidationStatus("vmrmArrayPropID"));
                  }
               } else {
                  for (Enumeration enumeration = flatUsers.elements(); enumeration.hasMoreElements(); ) {
                     LinuxGuestSystem next = (LinuxGuestSystem)enumeration.nextElement(); 
                     next.resetValidationStatus("vmrmArrayPropID");
                     PrintLog.debug(" resetValidationStatus for "+next);
                  }
               }
            } else {
               PrintLog.debug(" VmrmValidation.testAndValidate -> currentGoals["+
                                   goalIndex + "] is NOT VmValid "+
                                   "or no goal change!");
            }
         }
      }

      if (topKey != null) {
         // The outer step is closed with the combined text, which is an empty string when every
         // changed goal validated cleanly.
         ProgressDescriptor.stepOut(topKey,validationSB.toString());
      } 
      if (validationSB.length() > 0) {
         PrintLog.debug("VmrmValidation.testAndValidate return "+validationSB);
         return validationSB.toString();
      } else {
      	PrintLog.debug("VmrmValidation.testAndValidate return a null string ");
         return null;
      }
   }
}

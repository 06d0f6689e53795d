package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.props;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCProperties;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ScriptDataRec;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ScriptDataRecGroup;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ScriptGuiRec;

import java.util.Map;

/**
 * <p>The ScriptsDomainModel is a concrete DomainModel for the
 * management of the entering and exiting script properties.</p>
 * 
 * Scripts may be defined for the whole server complex or for a single tier.
 * 
 */

public class ScriptsDomainModel extends AbstractTieredDomainModel {
   /**
    * The fields of the generated domain records that represent the entering or the exiting scripts
    */
   public static final String[] 
                  SCRIPT_NAME = { 
                              "SCRIPT_NAME_ENTER", 
                              "SCRIPT_NAME_EXIT" 
                  };
   /**
    * In all three arrays, index 0 is the entering script and index 1 the exiting one, matching the
    * index of the ScriptGuiRec pair.
    */
   public static final String[] 
                  SCRIPT_PARAMS = { 
                              "SCRIPT_PARAMS_ENTER", 
                              "SCRIPT_PARAMS_EXIT" 
                  };
   public static final String[] 
                  SCRIPT_LOCATION = { 
                              "SCRIPT_LOCATION_ENTER", 
                              "SCRIPT_LOCATION_EXIT" 
                  };
   /**
    * Stored locations are these localized strings, matched with equals. Index 0 means on guest,
    * and anything else is treated as on server.
    */
   public static final String[] 
                  SCRIPT_LOCATION_CHOICES = {
                              SCResource.getString("ScriptsDomainModel.on_guest", "on guest"), 
                              SCResource.getString("ScriptsDomainModel.on_server", "on server") };
   /**
    * This method checks the validity of the input in this domain model.
    * 
    * @return null if the input is OK, or a message text if it isn't.
    */
   public String checkInputValidity() {
      PrintLog.debug("ScriptsDomainModel.checkInputValidity()");
      // Scripts never block saving; this always reports valid.
      return null;
   }
   

   /**
    * Put the scripts of properties into the domain records.
    * 
    * @param oldprops The properties, to be attached to this domain.
    */
   public void setDomainProperties(SCProperties oldprops) {
      // Runs before the loop below, which reads allData, tiers and currentTier.
      super.setDomainProperties(oldprops);

      ScriptDataRecGroup regGroup = (ScriptDataRecGroup) oldprops
                     .getValue("scriptsArrayPropID");

      // Record 0 belongs to the whole server complex and record i to tiers[i - 1]; allData keys
      // the whole complex under null. There must be no more records than tiers plus one.
      ScriptDataRec[] scriptDataRecs = (ScriptDataRec[]) regGroup.getCurrentGoals();

      PrintLog.debug("ScriptsDomainModel.setDomainProperties Script Groups is " + regGroup);

      // At this point, set the appropriate substructure of AllData ....
      for (int i = 0; i < scriptDataRecs.length; i++) {
         Map target = (Map) allData.get(i == 0 ? null : tiers[i - 1]);

         ScriptDataRec rec = scriptDataRecs[i];

         if (rec.recordIsDefined()) {
            PrintLog.debug("ScriptsDomainModel.setDomainProperties record[" + i
                           + "] defined! rec=" + rec);

            target.put("GOAL_DEFINED", Boolean.TRUE);
            
            // The first defined tier record becomes the current tier, unless one is already set.
            if (currentTier == null && i > 0)
               currentTier = tiers[i - 1];

            ScriptGuiRec[] guiRecs = rec.getGuiRecs();

            if (guiRecs != null) {
               for (int index = 0; index < guiRecs.length; index++) {
                  // At most two gui records are expected; a third index would run past the end of
                  // SCRIPT_NAME.
                  if (guiRecs[index].recordIsDefined()) {
                     // Fill in values
                     target.put(SCRIPT_NAME[index], guiRecs[index].getScriptPath());
                     target.put(SCRIPT_PARAMS[index], guiRecs[index].getOneStringParam());
                     target.put(SCRIPT_LOCATION[index], guiRecs[index].getOnGuest() ? 
                                    SCRIPT_LOCATION_CHOICES[0]
                                    : SCRIPT_LOCATION_CHOICES[1]);
                  } else {
                     // Reset values for the panel to be able to handle 
                     target.put(SCRIPT_NAME[index], ""); // NB By default,
                     // the default option is: do not define script
                     target.put(SCRIPT_PARAMS[index], "");
                     target.put(SCRIPT_LOCATION[index], SCRIPT_LOCATION_CHOICES[1]);
                  }
               }
            } else
               PrintLog.debug("ScriptsDomainModel.setDomainProperties guiRecs is NULL !!! ");
         } else { // !defined
            PrintLog.debug("ScriptsDomainModel.setDomainProperties record[" + i
                           + "] NOT defined");
            // Set goal off
            target.put("GOAL_DEFINED", Boolean.FALSE);
            // An undefined record still gets both locations set to on server, so the panel has a
            // choice to show.
            target.put(SCRIPT_LOCATION[0], SCRIPT_LOCATION_CHOICES[1]);
            target.put(SCRIPT_LOCATION[1], SCRIPT_LOCATION_CHOICES[1]);
         } // not defined ....

         if (i == 0) {
            // Only record 0 decides whether the whole complex had a script.
            wholeWasDefined = (Boolean) target.get("GOAL_DEFINED");
         }     // whole goal defined? 
      } // for - all scriptDataRecs

      // Tiered mode (2) if only a tier has a script, otherwise whole server complex mode (1)
      tiersMode = ((!scriptDataRecs[0].recordIsDefined()) && (currentTier != null)) ? (short) 2 
                                       : (short) 1;

      // Mode 2 needs record 0 undefined and some tier defined. With nothing defined at all, the
      // mode is 1 and the whole complex is shown.
      if (tiersMode == 1)
         switchToWholeSC();
      else switchToTier(currentTier);
   }
   

      /**
       * Put the data into newProps.
       * 
       * @param newProps the new properties.
       **/
      public void getDomainProperties(SCProperties newProps) {
         // Runs before newProps is read. newProps must already hold scriptsArrayPropID with at
         // least tiers.length + 1 goals.
         super.getDomainProperties(newProps);
   
         String complexName = (String) newProps.getValue("SrvcpxNamePropID");
         PrintLog.debug("ScriptsDomainModel.getDomainProperties complexName is " + complexName);
   
         ScriptDataRecGroup regGroup = (ScriptDataRecGroup) newProps
                        .getValue("scriptsArrayPropID");
   
         // At this point, set the appropriate substructure of AllData ....
         ScriptDataRec[] scriptDataRecs = new ScriptDataRec[tiers.length + 1];
   
         // One record for the whole complex plus one per tier, in the same order
         // setDomainProperties reads them.
         for (int index = 0; index < scriptDataRecs.length; index++) {
            Map currentSource = (Map) allData.get(index == 0 ? null : tiers[index - 1]);
   
            String enteringName = (String) currentSource.get(SCRIPT_NAME[0]);
            String exitingName = (String) currentSource.get(SCRIPT_NAME[1]);
            String enteringParams = (String) currentSource.get(SCRIPT_PARAMS[0]);
            String exitingParams = (String) currentSource.get(SCRIPT_PARAMS[1]);
   
            String enteringLocation = (String) currentSource.get(SCRIPT_LOCATION[0]);
            String exitingLocation = (String) currentSource.get(SCRIPT_LOCATION[1]);
   
            Boolean[] onGuest = {Boolean.FALSE, Boolean.FALSE };
   
            // A null or unrecognized location is written as on server.
            if (enteringLocation != null && enteringLocation.equals(SCRIPT_LOCATION_CHOICES[0]))
               onGuest[0] = Boolean.TRUE;        // True == on GUEST, not on server ....
            if (exitingLocation != null && exitingLocation.equals(SCRIPT_LOCATION_CHOICES[0]))
               onGuest[1] = Boolean.TRUE; 
        // True == on GUEST, not on server ....
   
            ScriptGuiRec[] recs = new ScriptGuiRec[2];
            recs[0] = new ScriptGuiRec(
                              enteringName,
                              onGuest[0],
                              enteringParams);
            recs[1] = new ScriptGuiRec(
                              exitingName, 
                              onGuest[1], 
                              exitingParams);
   
            
            // A slot counts as set when either of its two scripts is defined.
            boolean currentIsValid = (recs[0].recordIsDefined() 
                                    ||
                                    recs[1].recordIsDefined());
    
            PrintLog.debug("ScriptsDomainModel.getDomainProperties recs are "
                           + SCUtils.printObjArray(recs));
   
            // Only the slots of the active mode are kept: index 0 in mode 1, the tiers in mode 2;
            // empty slots are invalid too. Example in mode 1: index 0 gives true ^ true = false
            // and keeps its data, while index 2 gives false ^ true = true and becomes an invalid
            // record.
            scriptDataRecs[index] = ( ( (index == 0) ^ (tiersMode == 1)) 
                  || (!currentIsValid))
                  ? ScriptDataRec.getInvalidDataRec(complexName, index)
                  : new ScriptDataRec(
                                 complexName,
                                 index,
                                 ((ScriptDataRec) regGroup.getCurrentGoals()[index]).getUsersRefInGoal(),
                                 recs);
         } // for
   
         PrintLog.debug("ScriptsDomainModel.getDomainProperties scriptDataRecs are "
                        + SCUtils.printObjArray(scriptDataRecs));
   
         // Replaces the group with one that also carries the enforce tier index and the
         // misconfiguredOnly flag.
         newProps.putProperty("scriptsArrayPropID",
                        new ScriptDataRecGroup(
                                       scriptDataRecs,
                                       enforceTierIndex,
                                       misconfiguredOnly
                                       ));
         PrintLog.debug("ScriptsDomainModel.getDomainProperties exits newProps are "
                        + newProps);
      } // getDomainProperties

   /**
    * Gets the domain's name
    * 
    * @return the text name of this domain model.
    */
   public String getDomainName() {
      return SCResource.getString("ScriptsDomainModel.Scripts_domain_name", "Scripts");
   }
}

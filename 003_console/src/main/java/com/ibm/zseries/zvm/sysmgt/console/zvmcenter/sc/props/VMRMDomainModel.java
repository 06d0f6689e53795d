package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.props;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCProperties;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.VmrmDataRec;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.VmrmDataRecGroup;

import java.util.Map;

/**
 * Server Continuum Domain Model representing the data associated with the VMRM
 * domain.
 */
public class VMRMDomainModel extends AbstractTieredDomainModel {
   
   /**
    * the data fields supported by the VMRM domain -- these are the keys
    * to the data in the domain model.
    */
   public static final String CPU = "CPU";
   public static final String DASD = "DASD";
   public static final String IMPORTANCE = "IMPORTANCE";
   
   
   public static final int MAX_CPU = 100;
   public static final int MAX_DASD = 100;
   public static final int MAX_IMPORTANCE = 10;
   
   /**
    * Sets the properties affected by the VMRM domain
    * @param oldprops
    *            the SCProperties to read the domain values from
    */
   public void setDomainProperties(SCProperties oldprops) {
      super.setDomainProperties(oldprops);
      VmrmDataRecGroup regGroup = (VmrmDataRecGroup)oldprops.getValue("vmrmArrayPropID");
      
      VmrmDataRec[] vmrmDataRecs = (VmrmDataRec[])regGroup.getCurrentGoals();
      setConstraints(CPU, VMRM_VALUE_CONSTRAINTS);
      setConstraints(DASD, VMRM_VALUE_CONSTRAINTS);
      setConstraints(IMPORTANCE, VMRM_VALUE_CONSTRAINTS);
      for(int i = 0; i < vmrmDataRecs.length; i++) {
         // Record 0 is the whole server complex, kept in allData under the null key; record i for
         // i > 0 belongs to tiers[i - 1].
         Map target = (Map)allData.get(i == 0 ? null : tiers[i - 1]);
         VmrmDataRec rec = vmrmDataRecs[i];
         if (rec.recordIsDefined()) {
            target.put("GOAL_DEFINED", Boolean.TRUE);
            // Only the first defined tier becomes currentTier; later defined tiers do not replace
            // it.
            if (currentTier == null && i > 0) {
               currentTier = tiers[i - 1];
            }
            if(rec.cpuGoalIsActive()) {
               target.put(CPU, new Integer(rec.getIntCpu()));
            }
            if(rec.dasdGoalIsActive()) {
               target.put(DASD, new Integer(rec.getIntDasd()));
            }
            if(rec.importanceGoalisActive()) {
               target.put(IMPORTANCE, new Integer(rec.getIntImportance()));
            }
         } else {
            target.put("GOAL_DEFINED", Boolean.FALSE);
         }
         // Remembers whether the whole-complex record (index 0) was defined when the properties
         // were read.
         if (i == 0) {
            wholeWasDefined = (Boolean)target.get("GOAL_DEFINED");
         }
      }
      // tiers mode 1: whole server complex, 2: tiered
      tiersMode = vmrmDataRecs[0].recordIsDefined() || currentTier == null ? 
                                                                 (short) 1 :
                                                                 (short) 2;
      // Whole mode is used whenever the whole-complex record is defined, even if tier records are
      // defined too, and also when no tier is defined.
      if (tiersMode == 1) {
         switchToWholeSC();
      } else {
         switchToTier(currentTier);
      }
   }
   /**
    * Puts the potentially changed domain values in the properties
    * @param newProps
    *            the SCProperties to receive the domain values
    */
   public void getDomainProperties(SCProperties newProps) {
      super.getDomainProperties(newProps);
      
      String complexName = (String)newProps.getValue("SrvcpxNamePropID");
      VmrmDataRecGroup regGroup = (VmrmDataRecGroup)newProps.getValue("vmrmArrayPropID");
      long targetZvmMoid = ((Long)newProps.getValue("SrvcpxTargetZvmMoid")).longValue();
      // One record for the whole complex plus one per tier, in the same index order that
      // setDomainProperties reads them.
      VmrmDataRec[] vmrmDataRecs = new VmrmDataRec[tiers.length + 1];
      for(int i = 0; i < vmrmDataRecs.length; i++) {
         Map currentSource = (Map)allData.get(i == 0 ? null : tiers[i - 1]);
         Integer importance = getInteger(currentSource, IMPORTANCE);
         Integer cpu = getInteger(currentSource, CPU);
         Integer dasd = getInteger(currentSource, DASD);
         boolean currentIsValid = importance != null && (cpu != null || dasd != null);
         // The XOR keeps only index 0 in whole mode and only the tier indexes in tiered mode.
         // Every other index, and any entry lacking IMPORTANCE or lacking both CPU and DASD, is
         // written as an invalid record.
         vmrmDataRecs[i] = !((i == 0) ^ (tiersMode == 1)) && currentIsValid ? 
            new VmrmDataRec(complexName,
                      i,
                      regGroup.getCurrentGoals()[i].getUsersRefInGoal(),
                      cpu == null ? null : cpu.toString(),
                      dasd == null ? null : dasd.toString(),
                      importance == null ? null : importance.toString()
                                           ) :
            VmrmDataRec.getInvalidDataRec(complexName, i);    
      }
      PrintLog.debug("VmrmDomainModel.getDomainProperties -> About to add a new VmrmDataRecGroup");
      newProps.putProperty("vmrmArrayPropID",
          new VmrmDataRecGroup(vmrmDataRecs, targetZvmMoid, enforceTierIndex, misconfiguredOnly));
      
   }
   
   private Integer getInteger(Map currentSource, String key) {
      Object value = currentSource.get(key);
      // For a missing value, value + "" gives the text "null", so the null check below must come
      // first.
      String strValue = (value + "").trim();
      // Blank or missing gives null, and " 7 " gives 7. Text that is not an integer makes
      // Integer.valueOf throw NumberFormatException.
      return value == null || strValue.length() == 0 ? null : Integer.valueOf(strValue);
   }
   
   /**
    * Determines if the current values are valid or not -- must have
    * all required fields defined before a tier is valid.
    * @param tier
    *            the tier that this model is servicing (could be null for the 'whole'
    *            tier.
    *            
    * @return <code>true</code> if the tier is valid <code>false</code> if
    *  the values make it invalid.
    */
   protected boolean tierValid(Object tier) {
      // True when fieldOK holds for IMPORTANCE and for CPU or DASD, and also when it holds for
      // none of the three. IMPORTANCE alone, or CPU/DASD without IMPORTANCE, is invalid.
      return !fieldOK(IMPORTANCE, tier) ^ (fieldOK(DASD, tier) || fieldOK(CPU, tier));
   }
   /**
    * The return message that is on a tiers panel for an invalid tier and
    * the tier is not empty.
    * @param tierValues
    *         the values to be tested (as specified by <code>getValues(tier);</code>
    * @return 
    *          the message that has the information that the data do not meet the
    *          requirements of the VMRM domain.
    */
   protected String getMissingValuesMessage(Map tierValues) {
      return SCResource.getString("VMRMDomainModel.for_vmrm_goal", 
                                           "for vmrm goal to be defined IMPORTANCE and either DASD or CPU values must be present.\\n(Clear all fields to leave the domain not defined)");
   }
   
   /**
    * Constraints on the values allowed in the data fields for the VMRM domains.
    */
   public static final IConstraints VMRM_VALUE_CONSTRAINTS =
            new IConstraints() {
                     /**
                      * Returns an error message for an invalid field value, or null if it is acceptable.
                      */
               public String validate(Object key, Object value) {
                  if(value != null && value.toString().length() != 0) {
                     int max = -1;
                     if(CPU.equals(key)) {
                        max = MAX_CPU;
                     } else if(DASD.equals(key)) {
                        max = MAX_DASD;
                     } else if(IMPORTANCE.equals(key)) {
                        max = MAX_IMPORTANCE;
                     } else {
                        // Only the CPU, DASD and IMPORTANCE keys are accepted.
                        return "strange field: " + key;
                     }
                     try {
                        // The text is not trimmed, so " 5" fails to parse. CPU accepts 1 to 100
                        // and IMPORTANCE 1 to 10; 0 is always rejected.
                        int val = Integer.valueOf(value + "").intValue();
                        return val >= 1 && val <= max ? null :
                              SCResource.getFString("VMRMDomainModel._must_be_between", "{0} must be between 1 and {1}",
                                    key,
                                    max + "");
                     } catch(Exception e) {
                        // Unparsable text, or a number outside the int range, gets the same range
                        // message as an out-of-range value.
                        return SCResource.getFString("VMRMDomainModel._must_be_between", "{0} must be between 1 and {1}",
                        key, max + "");
                     }
                  } else {
                     // a null or empty string is allowed in this case
                     // a null or empty string indicates that the data field is not defined.
                     return null;
                  }
               }
            };
    /**
     * Gets the domain name -- the name of this domain.
     */
    public String getDomainName() {
      return SCResource.getString("VMRMDomainModel.VMRM_domain_name", "VMRM");
    }
}

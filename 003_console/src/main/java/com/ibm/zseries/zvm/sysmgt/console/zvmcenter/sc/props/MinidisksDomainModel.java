/*
 * Moves minidisk settings between an SCProperties set and per-tier disk table models for editing.
 * setDomainProperties reads the MiniDataRecGroup stored under miniArrayPropID, puts one
 * DiskTableModel and a GOAL_DEFINED flag into the map for each record, picks whole or tier mode
 * and switches to it; getDomainProperties turns those table models back into a new
 * MiniDataRecGroup under the same key. Both use one layout: record 0 is the whole complex, kept in
 * allData under the null key, and record i is tier tiers[i - 1]. setDomainProperties must run
 * first so that the maps getDomainProperties reads hold a TABLE_MODEL.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.props;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.MiniDataRec;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.MiniDataRecGroup;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.MinidiskGuiRec;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCProperties;

import java.util.Map;

public class MinidisksDomainModel extends AbstractTieredDomainModel
{
  /**
   * Key under which each map in allData holds its DiskTableModel.
   */
  public static final String TABLE_MODEL     = "TABLE_MODEL";

  public static final String[] COLUMN_NAMES = new String[] 
      {
       SCResource.getString("MinidisksDomainModel.linux_mount_point", "Linux Mount Point"),
       SCResource.getString("MinidisksDomainModel.owner_vm_uid", "Owner VM UID"),
       SCResource.getString("MinidisksDomainModel.owner_dev_#", "Owner Dev #"),
       SCResource.getString("MinidisksDomainModel.user_dev_#", "User Dev #"),
       SCResource.getString("MinidisksDomainModel.r/o", "R/O"),
       SCResource.getString("MinidisksDomainModel.detachable_exit_change", "Detachable"),
       };

  public MinidisksDomainModel()
  { // do nothing
  }

  /* (non-Javadoc)
   * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.props.TieredDomainModel#checkInputValidity()
   */
  public String checkInputValidity()
  { PrintLog.debug("MinidisksDomainModel.checkInputValidity()");
    return null;
  }

  /* (non-Javadoc)
   * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.props.TieredDomainModel#setDomainProperties(com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCProperties)
   */
  public void setDomainProperties(SCProperties oldprops)
  {
      super.setDomainProperties(oldprops);
      MiniDataRecGroup regGroup = (MiniDataRecGroup) oldprops.getValue("miniArrayPropID");
      MiniDataRec[] miniDataRecs = (MiniDataRec[])regGroup.getCurrentGoals();
      // Goals must have been set
      for (int i = 0; i < miniDataRecs.length; i++)
      {
          // Index 0 uses the null key for the whole complex and index i uses tiers[i - 1], so the
          // goals array must be no longer than tiers.length + 1 and each map must already be in
          // allData, or target is null.
          Map target = (Map)(allData.get(i == 0 ? null : tiers[i - 1]));
          MiniDataRec rec = miniDataRecs[i];
          PrintLog.debug(" MinidisksDomainModel.setDomainProperties for index " + i + " isDefined is " + rec.recordIsDefined());
          if (rec.recordIsDefined())
          {
              target.put("GOAL_DEFINED", Boolean.TRUE);
              // Only the first defined tier is kept, because currentTier is no longer null after
              // that; it is the tier shown when the model starts in tier mode.
              if(currentTier == null && i > 0) 
                  currentTier = tiers[i - 1];
              DiskTableModel model = new DiskTableModel(rec.getGuiRecs());
              target.put(TABLE_MODEL, model);
          }
          else
          {
              target.put("GOAL_DEFINED", Boolean.FALSE);
              target.put(TABLE_MODEL, new DiskTableModel());
          }
          if(i == 0)
              wholeWasDefined = (Boolean)target.get("GOAL_DEFINED");
      }
      //only if whole is defined start with Whole on Goal, otherwise Tier
      tiersMode = (!miniDataRecs[0].recordIsDefined() && currentTier != null)? 
          (short)2 : (short)1;
      // tiersMode is 2 only when the whole record is undefined and currentTier is set. For
      // example, with the whole record undefined and record 2 defined, currentTier becomes
      // tiers[1], the mode is 2 and that tier is shown; in every other case, even when nothing is
      // defined, the whole view is used.
      if(tiersMode == 1)
      {
          switchToWholeSC();
      }
      else
      { 
        switchToTier(currentTier);
      }
  }

  /* (non-Javadoc)
   * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.props.TieredDomainModel#getDomainProperties(com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCProperties)
   */
  public void getDomainProperties(SCProperties newProps)
  {
      super.getDomainProperties(newProps);
      String complexName = (String)newProps.getValue("SrvcpxNamePropID");
      MiniDataRecGroup regGroup = (MiniDataRecGroup) newProps.getValue("miniArrayPropID");
      // One record per tier plus the whole record at index 0; the current goals in regGroup must
      // have at least this many entries to supply getUsersRefInGoal.
      MiniDataRec[] miniDataRecs = new MiniDataRec[tiers.length + 1];
      for (int index = 0; index < miniDataRecs.length; index++)
      {
          PrintLog.debug(" MinidisksDomainModel.getDomainProperties for index " + index );
          DiskTableModel model;

          Map nextMap = (Map)(allData.get(index == 0 ? null : tiers[index - 1]));
          model = (DiskTableModel)nextMap.get(TABLE_MODEL);
          
          // In tier mode (2), index 0 gives 1 ^ 0 = 1 and becomes an invalid record, while index 3
          // gives 0 ^ 0 = 0 and is kept if it is defined.
          MiniDataRec currentRecord = new MiniDataRec(
              complexName, index, 
              regGroup.getCurrentGoals()[index].getUsersRefInGoal(), 
              (MinidiskGuiRec[])model.getItems().toArray(new MinidiskGuiRec[0]));
          // keep only the defined records of the active mode: the whole record in whole mode, the tier records otherwise
          miniDataRecs[index] = (((index == 0 ? 1 : 0) ^ (tiersMode == 1 ? 1 : 0)) == 0) &&
              currentRecord.recordIsDefined() ?  currentRecord:
              MiniDataRec.getInvalidDataRec(complexName, index);
      }
      PrintLog.debug("MinidisksDomainModel.getDomainProperties -> About to add a new MiniDataRecGroup enforceTierIndex=" 
          + enforceTierIndex + " getMisconfiguredOnly=" + getMisconfiguredOnly());
      // The enforce-tier index and the misconfigured-only flag are copied from the inherited state
      // into the new group, which then replaces the old miniArrayPropID value.
      MiniDataRecGroup miniGroup = new MiniDataRecGroup(miniDataRecs, enforceTierIndex, getMisconfiguredOnly());
      PrintLog.debug(" MinidisksDomainModel.getDomainProperties -> miniGroup is " + miniGroup);
      newProps.putProperty("miniArrayPropID", miniGroup);
      PrintLog.debug("MinidisksDomainModel.getDomainProperties -> after add newProps=" + newProps);
  }

  /* (non-Javadoc)
   * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.props.TieredDomainModel#getDomainName()
   */
  public String getDomainName()
  {
    return 
    SCResource.getString("MinidisksDomainModel.domain_name", "Minidisks");
  }
}

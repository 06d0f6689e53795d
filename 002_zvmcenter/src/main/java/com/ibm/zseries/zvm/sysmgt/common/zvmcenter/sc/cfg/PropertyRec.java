package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import java.util.Vector;

/**
 * Contract for property records. Referencing users are held in a raw Vector.
 */
public interface PropertyRec {
   public static final long serialVersionUID = 9876549L;
   public boolean populated();
    
   public boolean equals(Object rec);

   public String toString();

   public boolean isVmValidGoal();
 
     /** Sets the users which reference an object of this type.
      */
     public void setUsersRefInGoal(Vector users);
 
     /** Returns the users which reference an object of this type.
      */
     public Vector getUsersRefInGoal();

       /** Changes the server complex name used by this property record.
       */  
   public void changeSCName (String newSCName);

   /** If multiuser record, returns an array of userId names which use / will use this record.
   * If single user or not known may return single user of blank
   */
  public String[] getUsersIDs();

  /**
   * Reported separately from populated(), so implementations may answer each differently.
   */
  boolean recordIsDefined();
}

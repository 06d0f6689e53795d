/*
 * Pairs a string key with an arbitrary value for server complex configuration. The value can be
 * replaced only when it is Mutable, and toString expands arrays and vectors through SCUtils so
 * that their contents appear.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import java.io.Serializable;
import java.util.Vector;

public  class SCProperty implements Serializable , Cloneable {

   static final long  serialVersionUID = 9876551L;

   private String key;
   private Object value;

   public SCProperty(String key, Object value) {
      this.key = key;
      this.value = value;

   }

   /** Prints using toString() of the object in the property tag */
   public String toString() {
      String valueString;
      if (value instanceof String[])
         valueString = SCUtils.printObjArray((String[]) value);
      else if (value instanceof TierData[])
         valueString = SCUtils.printObjArray((TierData[]) value);
      else if (value instanceof Vector)
         valueString = SCUtils.printVector((Vector) value);
      else valueString = value != null ? value.toString() : null;
      return " [SCProperty with key=" + key + " value=" + valueString + "]";
   }
   
   /**
    * Mutability is judged by the value currently held, so storing a value that is not Mutable
    * blocks every later setValue call. A refused or null value is logged and the old value is
    * kept.
    */
   public void setValue(Object value) {
      if (!isMutable()) {
         PrintLog.error(" Object not mutable: " + this);
         return;
      }

      if (value == null) {
         PrintLog.error(" value is null ");
         return;
      }
      this.value = value;
   }

   /**
    * The key can always be changed, with no checks.
    */
   public void setKey(String newKey) {
      this.key = newKey;
   }
   
   public Object getValue() {
      return value;
   }
   
   public String getKey() {
      return key;
   }

   public boolean isMutable() {
      return value instanceof Mutable;
   }
   
   /**
    * Reports whether the current value implements Validable.
    */
   public boolean isValidable() {
       return value instanceof Validable;
    }
}

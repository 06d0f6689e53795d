/*
 * Adds to Validable a validate variant that takes a domain moid and a BasicDataRecGroup and
 * returns a String.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

public interface LgsValidable extends Validable
{
    public String validate(long zDomainMoid, BasicDataRecGroup DRGgroup );

}

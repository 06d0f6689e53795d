/*
 * Configuration values implement this to provide equality, a property ID and constraint goal
 * details.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

public interface Mutable {
    public boolean equals(Object obj);
    
    public String getPropertyID();
    
    // methods for processing Constraint related information
    public boolean enforcedRequired();
    
    public int getGoalToEnforce();
    
    public String getDomainPropertyName();
}

package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.props;

/**
 * A domain model on top of all properties stored in maps with a given key. (A
 * normal IDomainModel - the object itself is not a map but like one).
 * 
 * A value can be get/set using the methods getValue/setValue where a null key
 * means the whole SC and any of the tiers is for a tier domain.
 */
public interface ITieredDomainModel extends IDomainModel {

	/**
	 * Adds a listener to the list that will receive notifications when the data
	 * in the displayed key changes. This is indicated via getting whole SC
	 * domain data (null arg. for key) or getting tier domain data for a certain
	 * tier object (an element of the tiers array).
	 * 
	 * @param listener
	 *            The listener to add
	 */
	public void addTierSwitchListener(ITierSwitcherListener listener);
	
	/**
	 * Removes a listener from the list - see above.
	 * @param listener The listener to remove
	 */
	public void removeTierSwitchListener(ITierSwitcherListener listener);
	
	/**
	 * Switch the domain model to hold the values of the whole complex - 
	 * that will make 'put', 'get' and other methods operate on the map that
	 * holds properties for the whole complex.
	 * Calls the switchedToWholeSC Method.
	 */
	public void switchToWholeSC();
	
	/**
	 * Switch the domain model to hold the values of the given tier - 
	 * that will make 'put', 'get' and other methods operate on the map that
	 * holds properties for the given tier object.
	 * Calls the switchedToTier(tier) Method.
	 * @param tier the tier to set values into: an element of the tiers array
	 */
	public void switchToTier(Object tier);
	
	/**
	 * Returns if this domain model is currently in whole SC mode (i.e. set to
	 * hold 'whole complex' values) or not.
	 * 
	 * @return true if in whole SC mode
	 */
	public boolean isForWholeSC();
	
	/**
	 * Returns the current tier object (if the mode is tier related), which is
	 * ONE OF VALUES of the tiers[] array!!!
	 * Only valid when a tier context has been set.
	 * @return current tier object (or null for whole mode)
	 */
	public Object getCurrentTier();

	/**
	 * Returns the array of tier objects (possible tier-key values)
	 * @return The array of possible tiers
	 */
	public Object[] getTiers();

    /**
	 * Returns what is the index (> 0 and <=tiers.length) to the tiers array
	 * of the tier object passed, or -1 if it is not found.
	 * 
	 * @param tobject
	 * @return the tier index
	 */
	public int getTierIndex(Object tobject);
	
	/**
	 * Returns the population numbers (length = number of tiers + 1):<br>
     * Index 0 is the total count for the whole SC, tiers start from 1, in that
     * case.
	 * 
	 * @return the array as described above
	 */
	
	public int[] getTierPopulations();

     /**
     * Returns true if the wholeSC domain was defined, i.e.
     * parameters in whole SC goals were set as defined.
     */
	public boolean wholeSCGoalWasDefined();
	
	/**
	 * Tells the model to show/store only misconfigured values.
	 * @param mis
	 */
	public void setMisconfiguredOnly(boolean mis);

}

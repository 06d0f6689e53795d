package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.props;

/**
 * A listener to tier changes (i.e.: on events of switching the domain model
 * from a whole complex context into a tier context and back)
 */

public interface ITierSwitcherListener {

	/**
	 * Invoked when a domain model switched it's context from a tier to the whole SC
	 */
	public void switchedToWholeSC();
	
	/**
	 * Invoked when the domain model switched it's context from the whole SC to a tier
	 * @param newTier the new (currently active) tier or null if whole was set
	 */
	public void switchedToTier(Object newTier);
}

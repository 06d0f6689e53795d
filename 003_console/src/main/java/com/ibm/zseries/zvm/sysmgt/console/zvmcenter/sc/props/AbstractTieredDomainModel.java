package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.props;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCProperties;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.TierData;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * Provides basic tiered domain (model) functionality
 */

public abstract class AbstractTieredDomainModel extends AbstractDomainModel
		implements ITieredDomainModel {

	/**
	 * Mode value meaning the displayed values belong to the whole server complex; the default for
	 * tiersMode.
	 */
	public static final short TM_WHOLE = 1;

	/**
	 * Mode value meaning the displayed values belong to one tier; set by switchToTier.
	 */
	public static final short TM_TIERS = 2;
	
	public static final String GOAL_DEFINED = "GOAL_DEFINED";

	/**
	 * Holds TierRecord objects built in setDomainProperties, in the order of the tier names; the
	 * same objects are the tier keys of allData.
	 */
	protected Object[] tiers;

	protected Object currentTier = null; // could be different from currentKey

	protected Object currentKey = null;// could be null or one of "tiers"
	
	protected short tiersMode = TM_WHOLE; // domain could be for the whole
                                          // server complex, or for one tier

	protected int enforceTierIndex = -1;

	protected boolean misconfiguredOnly = false; // if true, only misconfigured
                                                // data is to be presented
	
	protected boolean wholeWasDefined; // boolean value to identify
    // if value of whole SC was defined

	/**
	 * map of all maps of all tiers (and the complex)
	 */
	protected Map allData = new HashMap();

    @Override
    public void setMisconfiguredOnly(boolean mis) {
        PrintLog.debug("setMisconfiguredOnly(" + mis + ") for " //$NON-NLS-1$ //$NON-NLS-2$
                + this.getClass().getName());
        misconfiguredOnly = mis;
        // Also stored as a Boolean under MISCONFIGURED_ONLY for the whole complex (null tier), so
        // it travels with the other domain values.
        setValue(MISCONFIGURED_ONLY, new Boolean(mis), null);
    }

    public boolean getMisconfiguredOnly() {
        PrintLog.debug("getMisconfiguredOnly returns " + misconfiguredOnly //$NON-NLS-1$
                + " for " + this.getClass().getName()); //$NON-NLS-1$
        return this.misconfiguredOnly;
    }

	/**
	 * Gives the domain model a SCProperties object to extract newProps from
	 * Value names have to be defined by the domain model in the deriving class.
    * 
    * @param oldprops
    *            the property object
    */
	@Override
    public void setDomainProperties(SCProperties oldprops) {
        // All three properties must be present, and tierdatas must have at least as many entries
        // as tnames, or the loop below throws.
        String[] tnames = (String[]) oldprops.getValue("TierNamesPropID"); //$NON-NLS-1$
        String serverName = (String) oldprops.getValue("SrvcpxNamePropID"); //$NON-NLS-1$
        TierData[] tierdatas = (TierData[]) oldprops
                .getValue("TierDatasPropID"); //$NON-NLS-1$

		// Each tier key is the server name plus the tier index, e.g. server "SRV" with three names
		// gives "SRV.0", "SRV.1", "SRV.2". The key, not the display name, drives hashCode.
		tiers = new AbstractTieredDomainModel.TierRecord[tnames.length];
		for (int j = 0; j < tiers.length; j++) {
            tiers[j] = new AbstractTieredDomainModel.TierRecord(serverName + "." + j, //$NON-NLS-1$
                    tnames[j], tierdatas[j].populationNumber());
		}

        // Every load starts from empty maps: one under the null key for the whole complex and one
        // per tier record.
        allData.clear();

        // add the whole SC entry
        allData.put(null, new HashMap());

        // add all tier entries
        for (int j = 0; j < tiers.length; j++) {
            allData.put(tiers[j], new HashMap());
        }
        // The trigger starts at -1 on each load; getDomainProperties reads it back into
        // enforceTierIndex.
        setValue(ENFORCE_TRIGGER, new Integer(-1), null);
        PrintLog
                .debug(" after setValue of ENFORCE_TRIGGER this = " + this); //$NON-NLS-1$
    }

	/**
	 * Just return a few hints for debugging
	 */
	@Override
    public String toString() {
        StringBuffer sbuf = new StringBuffer();
        sbuf.append(" className= " + getClass().getName()); //$NON-NLS-1$
        sbuf.append(" tiers= " + SCUtils.printObjArray(tiers)); //$NON-NLS-1$
        sbuf.append(" currentTier= " + currentTier); //$NON-NLS-1$
        sbuf.append(" currentKey = " + currentKey); //$NON-NLS-1$
        sbuf.append(" tiersMode = " //$NON-NLS-1$
                + (tiersMode == TM_WHOLE ? "TM_WHOLE" : "TM_TIERS")); //$NON-NLS-1$ //$NON-NLS-2$
        // Requires setDomainProperties to have run, since allData has no entry for currentKey
        // before that.
        HashMap hmap = (HashMap) allData.get(currentKey);
        Collection col = hmap.values();
        sbuf.append(" current data = " //$NON-NLS-1$
                + SCUtils.printObjArray(col.toArray(), "|")); //$NON-NLS-1$
        
		return sbuf.toString();
	}

	/**
	 * Forces a save of the current displayed data of the current key onto the
	 * storage of the derived map.
	 */
    protected void saveCurrentValues() {
        ((Map) allData.get(currentKey)).putAll(this);
    }

	/**
	 * Switch from the current map into the other one, specified by the key.
    * First, current map is cleared then all key-value pairs of the new map are
    * added.
    * <p>
    * The new map is found using the key that can be null (for the whole SC) or
    * one of tiers.
    * 
    * @param newKey
    *            the new map to be used from now untill another switch happens
    * @param doSave
    *            will force a saving of the current map to the internal
    *            storage, into the old key's map
    */
	private void switchToOtherMap(Object newKey, boolean doSave) {

        PrintLog.debug("switchToOtherMap BEFORE SWITCH: " + this.toString() //$NON-NLS-1$
                + ", will save: " + doSave); //$NON-NLS-1$

		// may save anything first
		if (doSave)
			saveCurrentValues();
		// Clearing must follow the save, or the displayed edits would be lost before being stored
		// under the old key.
		clear();

		Map nm = (Map) allData.get(newKey);
		nm.forEach(this::put);
		// currentKey changes only after the save, so the save went into the old key's map. Saving
		// merges with putAll, so a key removed from the display still stays in the stored map.
		currentKey = newKey;
        PrintLog.debug("switchToOtherMap AFTER SWITCH: " + toString()); //$NON-NLS-1$
	}

	/**
	 * Switch the domain model to hold the values of the whole complex - that
	 * will make 'put', 'get' and other methods operate on the map that holds
	 * properties for the whole complex. Possible modified values are saved.
    * The switch listeners are notified.
    */
	@Override
    public void switchToWholeSC() {
        // Silent mode covers the whole switch, including listener callbacks, and the caller's
        // previous setting is restored at the end.
        boolean prev = setSilent(true);
        switchToOtherMap(null, true);
        
        // notify the switch listeners
        for (Iterator it = switchListeners.iterator(); it.hasNext();) {
            ITierSwitcherListener l = (ITierSwitcherListener) it.next();
            l.switchedToWholeSC();
        }
        // The mode is set after the listeners run, so a listener calling isForWholeSC during the
        // callback still sees the previous mode.
        tiersMode = TM_WHOLE;
        setSilent(prev);
    }

	/**
	 * Switch the domain model to hold the values of the given tier - that
	 * will make 'put', 'get' and other methods operate on the map that holds
	 * properties for the given tier object. Possible modified values are saved.
    * The switch listeners are notified.
    * 
    * @param tier
    *            the tier to set values into: an element of the tiers array
    */
	@Override
    public void switchToTier(Object tier) {
        boolean prev = setSilent(true);
        switchToOtherMap(tier, true);
		// Set before notifying, so listeners calling getCurrentTier see the new tier.
		currentTier = tier;
        
        // notify the switch listeners
        for (Iterator it = switchListeners.iterator(); it.hasNext();) {
            ITierSwitcherListener l = (ITierSwitcherListener) it.next();
            l.switchedToTier(currentTier);
        }
        tiersMode = TM_TIERS;
        setSilent(prev);
	}

	/**
	 * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.props.ITieredDomainModel#getTiers()
	 */
	@Override
    public Object[] getTiers() {
		return tiers;
	}

    /**
     * Returns an array of counts of objects in the tiers.<br>
     * Index 0 is the total count for the whole complex.<br>
     * Then, c[i] corresponds to the tier returned by the function
     * getTiers[i-1].
     * 
     * @return the population numbers (length = number of tiers + 1)
     */
	@Override
    public int[] getTierPopulations() {
		// One slot more than tiers, for the total. E.g. populations 3 and 5 give {8, 3, 5}.
		int pops[] = new int[tiers.length + 1];
		int allpop = 0;
		for (int i = 0; i < tiers.length; i++) {
            pops[i + 1] = ((AbstractTieredDomainModel.TierRecord) tiers[i])
                    .getPopulation();
			allpop += pops[i + 1];
		}
		pops[0] = allpop;
		return pops;
	}

    @Override
    public boolean wholeSCGoalWasDefined() {
        return wholeWasDefined;
    }

	@Override
    public int getTierIndex(Object obj) {
		// A non-TierRecord argument throws ClassCastException; null yields -1. Indexes are 1-based
		// to line up with getTierPopulations.
		TierRecord c = (TierRecord) obj;
		for (int i = 0; i < tiers.length; i++)
			if (tiers[i].equals(c)) {
                PrintLog
						.debug("getTierIndex bingo returns index " + (i + 1)); //$NON-NLS-1$
				return i + 1;
			}
        PrintLog.debug("getTierIndex did not find any "); //$NON-NLS-1$
        
		return -1;
	}

	/**
	 * Listeners are notified in the order they were added; adding one twice notifies it twice, and
	 * remove drops only the first occurrence.
	 */
	protected LinkedList switchListeners = new LinkedList();

	/**
	 * Adds a listener to the list that will recive notifications when the data
	 * in the displayed key changes. This is indicated
	 * via getting whole SC domain data (null arg. for key) or getting tier
	 * domain data for a certain tier object (an element of the tiers array).
    * 
    * @param listener
    *            The listener to add
    */
	@Override
    public void addTierSwitchListener(ITierSwitcherListener listener) {
		switchListeners.add(listener);
	}

	/**
	 * Removes a listener from the list - see above.
	 * 
	 * @param listener
	 *            The listener to remove
	 */
	@Override
    public void removeTierSwitchListener(ITierSwitcherListener listener) {
		switchListeners.remove(listener);
	}

	// simple getters
	/**
	 * Returns if this domain model is currently in whole SC mode (i.e. switched
	 * to holding 'whole complex' values) or not.
	 * 
	 * @return true if in whole SC mode
	 */
	@Override
    public boolean isForWholeSC() {
		return tiersMode == TM_WHOLE;
	}

	/**
	 * Returns the current tier object (if the mode is tier related), which is
	 * ONE OF VALUES of the tiers[] array!!!
	 * 
	 * @return current tier object (or null for whole mode)
	 */
	@Override
    public Object getCurrentTier() {
		return currentTier;
	}

	/**
	 * Method getDomainProperties. Writes back the data into the properties
    * object. First do save the currently presented values to the tier map they
    * come from, then read the enforce trigger and pass on to the superclass.
    * 
    * @param newProps
    */

	@Override
    public void getDomainProperties(SCProperties newProps) {
		// save current data
		saveCurrentValues();
		// A non-Integer value under ENFORCE_TRIGGER throws ClassCastException.
		Object o = getValue(ENFORCE_TRIGGER);
        if (o == null) {
            enforceTierIndex = -1;
        } else {
            enforceTierIndex = ((Integer) o).intValue();
        }
        PrintLog
                .debug(SCUtils.className(this)
                        + " ENFORCE_TRIGGER -> enforceTierIndex is " //$NON-NLS-1$
                        + enforceTierIndex + " misconfiguredOnly= " //$NON-NLS-1$
                        + misconfiguredOnly);
		// Called after saving, so the superclass writes out the displayed values as well.
		super.getDomainProperties(newProps);
	}

    /**
     * The tier and used to store them in arrays. There is also a method to
     * match objects with tier using objects of this class.
     */
	private static class TierRecord {

		public TierRecord(String key, String name, int lgsNumber) {
			this.key = key;
			this.name = name;
            this.lgsPopulation = lgsNumber;
		}

		public String toString() {
			// The display name; error messages show a tier through this.
			return name;
		}

		public int hashCode() {
			// Key must be non-null. Renaming changes only the name, so a renamed tier still finds
			// its map in allData.
			return key.hashCode();
		}

        @Override
        public boolean equals(Object obj) {
            return obj == null ? false : this.hashCode() == obj.hashCode();
        }

		public void setName(String name) {
			this.name = name;
		}

		public int getPopulation() {
            return lgsPopulation;
		}

		/**
         * this uniquely defines the tier
         */
        private String key;

		private String name;

        private int lgsPopulation;
	}

    /**
     * Renames the tiers in place
     * 
     * @param newNames
     *            the names to be used as new ones, in the order of the tiers
     *            array
     * 
     */
    public void renameTiers(String[] newNames) {
        // newNames may be shorter than tiers, leaving later tiers unchanged; a longer array throws
        // ArrayIndexOutOfBoundsException.
        for (int k = 0; k < newNames.length; k++) {
            AbstractTieredDomainModel.TierRecord t = 
                    (AbstractTieredDomainModel.TierRecord) tiers[k];
            t.setName(newNames[k]);
		}
	}

    /**
     * Overrides AbstractDomainModel.fieldOK
     * 
     * @param key
     *            : the field to be checked
     * @param tier
     *            : the tier in which it is stored
     * @return fieldOK
     */
    @Override
    protected boolean fieldOK(Object key, Object tier) {

        // also checking for value == ""

        HashMap hmap = (HashMap) allData.get(tier);
        // The tier must be a key of allData, else hmap is null and this throws.
        Object value = hmap.get(key);

        PrintLog.debug("checking validity of field " + key + //$NON-NLS-1$
                " inside map " + hmap + //$NON-NLS-1$
                " for tier " + tier + " with all data = " + allData); //$NON-NLS-1$ //$NON-NLS-2$

        // then do the normal stuff for the field just to see if it is there
        if (!super.fieldOK(key, value))
            return false;

        // Blank strings count as missing, e.g. "  " fails while "0" passes.
        if (value instanceof String) {
            String value_str = (String) value;
            return hmap.containsKey(key) && value_str != null
                    && value_str.trim().length() > 0;
        } else {
            return hmap.containsKey(key) && value != null;
        }

    }

	/**
	 * Checks a field of a tier, treating the given value as undefined
	 *
	 * @param key : the field to be checked
	 * @param tier : the tier in which is it stored
	 * @param undefinedValue : the value that is to be treated as undefined
	 * @return fieldOK
	 */
	protected boolean fieldOK(Object key, Object tier, Object undefinedValue){
		
		HashMap hmap = (HashMap) allData.get(tier);
		Object value = hmap.get(key);

        PrintLog.debug("checking validity of field " + key + //$NON-NLS-1$
                " inside map " + hmap + //$NON-NLS-1$
                " for tier " + tier + " with all data = " + allData); //$NON-NLS-1$ //$NON-NLS-2$
		
		//then do the normal stuff for the field just to see if it is there
		if (!super.fieldOK(key, value))
			return false;
		
		// undefinedValue must be non-null, since equals is called on it.
		return
			hmap.containsKey(key) && 
			value != null &&
			!undefinedValue.equals(value);
	}
	
	/**
	 * checks if the values are consistently defined for the given tier. By
	 * default every tier is accepted. Override if you need to change that.
	 * 
	 * @param tierKey
	 *            one of the tier determining objects (elements of the tiers[]
	 *            array) or null for the whole SC
	 * @return a bool telling if the tier goals are ok
	 */
    protected boolean tierValid(Object tierKey) {
        return true;
	}

	/**
	 * Checks if all values present on the maps pertaining to all of the tiers
	 * are defined - returns null if everything is present and not invalid (e.g.
	 * an int property has a letter in it) otherwise a message is constructed
	 * that includes the tier name (indexed by the key). The method also checks if
	 * values form a consistent set on each tier. Message will indicate what's
	 * wrong.
	 * 
	 * @return see the method description
	 */
	@Override
    public String checkInputValidity() {
		// save current displayed data
		saveCurrentValues();

        PrintLog.debug("checking validity of a domain..."); //$NON-NLS-1$
		
		// check all values for empty, blank and invalid values
		String cpres = checkPresentValues();
		// Empty or malformed values are reported before tier consistency is checked.
		if(cpres != null)
			return cpres;
		
 		// Only the maps matching the current mode are checked: the whole complex map alone, or
 		// every tier map but not the whole one. The first failing tier ends the check.
 		if (tiersMode == TM_WHOLE) {
			if(!tierValid(null))
				return makeErrorMessagePrefix(null, getMissingValuesMessage( (Map)allData.get(null) ));
				
		} else {
			// for each index in the tiers
			for (int i = 0; i < tiers.length; i++) {
				// for each tier
				if(!tierValid(tiers[i]))
					return makeErrorMessagePrefix(tiers[i], getMissingValuesMessage( (Map)allData.get(tiers[i]) ));
			}
		}
        PrintLog.debug("checking validity of a domain... done: "); //$NON-NLS-1$
		
		return null;
	}

	/**
	 * Checks presence and validity for all values in this domain model. Calls
	 * checkTierValues for each of the tiers (or only for the whole SC if
    * necessary). Return null for success or a message indicating the problem.
    * 
    * @return see above
    */
	public String checkPresentValues() {
		// Uses the same mode split as checkInputValidity, so whole-mode checks never look at tier
		// maps.
		if (tiersMode == TM_WHOLE) {
			return checkTierValues(null);
		} else {
			// for each index in the tiers
			for (int i = 0; i < tiers.length; i++) {
				// for each tier
				String cres = checkTierValues(tiers[i]);
				if (cres != null)
					return cres;
			}
			return null;
		}
	}

	/**
	 * Checks if values for the given tier are present and valid - it goes
	 * through each map and validates each values part using the validateValue
	 * method and the constraints if any
	 * 
	 * @param tierKey
	 *            The tier (one of the tiers[] elements or null for the whole
	 *            server complex
	 * @return null if everything is ok or a message from validateValue
	 */
	public String checkTierValues(Object tierKey) {
        // for each key/value pair
        HashMap hmap = (HashMap) allData.get(tierKey);
        // HashMap order is unspecified, so with several bad values which one is reported is not
        // fixed.
        for (Iterator it = hmap.keySet().iterator(); it.hasNext();) {
            Object key = it.next();
            Object value = hmap.get(key);
            String checkres = validateValue(key, value);
			if (checkres != null)
				return makeErrorMessagePrefix(tierKey, checkres);
		}

		// everything ok
		return null;
	}

    /**
     * Makes an appropriate error message: either for a complex or for a tier.
     * 
     * @param tierKey
     *            null for whole complex or a tier key
     * @param errorMessage
     *            from the domain to be appended
     * @return the inform read message
     */
    protected String makeErrorMessagePrefix(Object tierKey, String errorMessage) {
        // chose the message
        String message = null;
        if (tierKey == null) {
            message = SCResource
                            .getFString("AbstractTieredDomainModel.error_in_properties_complex", "Domain {0} of the whole server complex: {1}",
                                                getDomainName(), errorMessage);
        } else {
            // The tier appears through TierRecord.toString, i.e. its display name.
            message = MessageFormat.format(SCResource.getString("AbstractTieredDomainModel.error_in_properties_tier",
                    "Domain {0} of the tier {1}: {2}"), 
					getDomainName(), tierKey,errorMessage);
		}
        PrintLog
                .debug("makeErrorMessagePrefix returning " + message);
        
		return message;
	}

    public abstract String getDomainName();
    
    /**
     * returns a message that should be written to user if the missing values
     * check fails
     * @param map the map that lacks values
     * @return error message
     */
    protected String getMissingValuesMessage(Map map) {
        return SCResource
                .getString(
                                   "AbstractTieredDomainModel.either_all_or", 
                "Either all or none of the values must be present");
	}

}

/*
 * Holds the identity of one Linux guest system (its moid, name and zVMuid) plus per-guest
 * bookkeeping. Two bitmasks record which property domains have a pending apply request and which
 * were refused, and a Hashtable keeps per-domain validation statuses. A guest starts either from a
 * temporary cloning identity or from a known identity. The cloning identity carries INVALID_MOID
 * with cloningRequested set until setCloningSuccessed supplies the real moid and name. Each domain
 * key maps to one mask bit in the set, reset and get methods. setValidationStatus merges
 * inconsistencies and configuration errors into LgsCompositeStatus entries that the status getters
 * format as text.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIException;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFRemoteObject;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFRemoteObjects;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.tivoli.twg.engine.TWGManagedObject;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class LinuxGuestSystem implements Serializable, Cloneable
{

    static final long serialVersionUID = 9876542L;

    private long moid;
    private String name;
    private String zVMuid;
    /**
     * Bitmask of domains with a pending apply request, using the bit constants below; applyRefused
     * uses the same bits.
     */
    private int applyRequests = 0;
    private int applyRefused = 0;

    private Hashtable validationStatus; //key is a domain key, value is an LgsCompositeStatus

    /**
     * True while the object carries the temporary cloning identity; setCloningSuccessed clears it.
     */
    private boolean cloningRequested;
    private boolean isTheMap;

    /**
     * Placeholder moid for a cloning identity before the real managed object is known.
     */
    public final static int INVALID_MOID = -137;

    /**
     * One bit per domain key: networkArrayPropID 1, miniArrayPropID 2, scriptsArrayPropID 4,
     * vmrmArrayPropID 8; both applyRequests and applyRefused use this mapping.
     */
    private static final int NETWORK_BIT = 0x1;
    private static final int MINI_BIT    = 0x2;
    private static final int SCRIPT_BIT   = 0x4;
    private static final int VMRM_BIT = 0x8;

    /** to initiate cloning with a temporary LAD identity */
    public LinuxGuestSystem( String clonedZvmUid )
    {
	moid = INVALID_MOID;
	name = clonedZvmUid;  // the temporary name is the temporary zVMuid
	zVMuid = clonedZvmUid;
	cloningRequested = true;
	validationStatus = new Hashtable();
	isTheMap = false;

    }

    /** to record a LGS identity */
    public LinuxGuestSystem( long moid, String name, String zVMuid, boolean isTheMap )
    {
	this.moid = moid;
	this.name = name;
	this.zVMuid = zVMuid;
	this.isTheMap = isTheMap;
	cloningRequested = false;
	validationStatus = new Hashtable();
    }

    /**
     * Looks the guest's state up through the remote object API when SCUtils reports the console
     * side, otherwise through the local managed object; a lookup that throws NFObjectAPIException
     * is logged and reported as offline.
     */
    public boolean isOnLine()
    {
	int lgsState;

	try {
	    if ( SCUtils.isConsoleSide() )
	    {
		NFRemoteObject serverObject = NFRemoteObjects.getRemoteObject(moid);
		lgsState = serverObject.getState();
	    }
	    else
	    {
		TWGManagedObject managedObject =
		    TWGManagedObject.getManagedObjectByID(TWGManagedObject.toPersistID(moid));
		lgsState = managedObject.getState();
	    }

	}
	catch (NFObjectAPIException e) {
	    PrintLog.error(e);
	    return false;
	}

	// Only state values 4 and 5 count as online.
	return (lgsState == 5 || lgsState == 4);

    }

    /* return TRUE if a cloning identity (temporary LGS identity) is used */
    public synchronized boolean isCloning() {
	PrintLog.debug("LinuxGuestSystem.isCloning returns " + cloningRequested);
	return cloningRequested;
    }

    /* invoked when the cloning identity has been confirmed as true */
    public synchronized void setCloningSuccessed( long moid, String name) {
	cloningRequested = false;
	this.moid = moid;
	this.name = name;
    }

    public void resetApplyProperties() {
	applyRequests = 0;
	applyRefused = 0;
    }

    /**
     * Moves all pending bits into the refused mask, overwriting earlier refusals: applyRequests
     * 0x5 gives applyRefused 0x5 and applyRequests 0.
     */
    public void setApplyPropertiesAsRefused() {
	applyRefused=applyRequests;
	applyRequests=0;
    }

    /**
     * Clears one domain's bit in the refused mask; an unknown key is logged and changes nothing,
     * and a null key throws NullPointerException.
     */
    public void resetRefusedProperties(String domainKey)
    {
  	if (domainKey.equals ("networkArrayPropID")) {
  	    applyRefused &= ~NETWORK_BIT;
  	}
  	else if ( domainKey.equals ("miniArrayPropID") )
	{
  	    applyRefused &= ~MINI_BIT;
  	}
  	else if (domainKey.equals ("scriptsArrayPropID") )
	{
  	    applyRefused &= ~SCRIPT_BIT;
  	} else if (domainKey.equals ("vmrmArrayPropID") )
	{
  	    applyRefused &= ~VMRM_BIT;
	}	
	else {
	    PrintLog.error("Bad domainKey!" + domainKey);
	}
    }

    /**
     * Same key-to-bit mapping, clearing the bit in the pending mask instead.
     */
    public void resetApplyProperties(String domainKey)
    {
  	if (domainKey.equals ("networkArrayPropID")) {
  	    applyRequests &= ~NETWORK_BIT;
  	}
  	else if ( domainKey.equals ("miniArrayPropID") )
	{
  	    applyRequests &= ~MINI_BIT;
  	}
  	else if (domainKey.equals ("scriptsArrayPropID") )
	{
  	    applyRequests &= ~SCRIPT_BIT;
  	} else if (domainKey.equals ("vmrmArrayPropID") )
	{
  	    applyRequests &= ~VMRM_BIT;
	}	
	else {
	    PrintLog.error("Bad domainKey!" + domainKey);
	}
    }

    /**
     * Sets the domain's pending bit; setting it again has no further effect.
     */
    public void setApplyProperties(String domainKey)
    {
  	if (domainKey.equals ("networkArrayPropID")) {
  	    applyRequests |= NETWORK_BIT;
  	}
  	else if ( domainKey.equals ("miniArrayPropID") )
	{
  	    applyRequests |= MINI_BIT;
  	}
  	else if (domainKey.equals ("scriptsArrayPropID") )
	{
  	    applyRequests |= SCRIPT_BIT;
  	} else if (domainKey.equals ("vmrmArrayPropID") )
	{
  	    applyRequests |= VMRM_BIT;
	}	
	else {
	    PrintLog.error("Bad domainKey!" + domainKey);
	}
    }

    /**
     * Tests one bit: with applyRequests 0x3, networkArrayPropID gives 0x3 & 0x1 = 1 and so true,
     * while scriptsArrayPropID gives 0x3 & 0x4 = 0 and so false; an unknown key is logged and
     * gives false.
     */
    public boolean getApplyProperties(String domainKey)
    {
  	if (domainKey.equals ("networkArrayPropID")) {
  	    int apply = applyRequests & NETWORK_BIT;
  	    return (apply != 0);
  	}
  	else if ( domainKey.equals ("miniArrayPropID") )
	{
  	    int apply = applyRequests & MINI_BIT;
  	    return (apply != 0);
  	}
  	else if (domainKey.equals ("scriptsArrayPropID") )
	{
  	    int apply = applyRequests & SCRIPT_BIT;
  	    return (apply != 0);
  	} else if (domainKey.equals ("vmrmArrayPropID") )
	{
  	    int apply = applyRequests & VMRM_BIT;
	    return (apply != 0);
	}	
	else {
	    PrintLog.error("Bad domainKey!" + domainKey);
	    return false;
	}

    }

    /**
     * Same bit test, made against the refused mask.
     */
    public boolean getRefusedProperties(String domainKey)
    {
  	if (domainKey.equals ("networkArrayPropID")) {
  	    int apply = applyRefused & NETWORK_BIT;
  	    return (apply != 0);
  	}
  	else if ( domainKey.equals ("miniArrayPropID") )
	{
  	    int apply = applyRefused & MINI_BIT;
  	    return (apply != 0);
  	}
  	else if (domainKey.equals ("scriptsArrayPropID") )
	{
  	    int apply = applyRefused & SCRIPT_BIT;
  	    return (apply != 0);
  	} else if (domainKey.equals ("vmrmArrayPropID") )
	{
  	    int apply = applyRefused & VMRM_BIT;
	    return (apply != 0);
	}	
	else {
	    PrintLog.error("Bad domainKey!" + domainKey);
	    return false;
	}

    }

    /**
     * True when any domain has a pending request.
     */
    public boolean getApplyProperties()
    {
	return applyRequests != 0;
    }

    /**
     * Builds a passable String out of the validation statuses
     * @param phraseWhenNull if true, return a phrase when no statuses are present.
     * @return a String composed of some phrase, or null or a phrase if validation statuses are empty
     */
     public String getValidationStatusesAsString( boolean phraseWhenNull ) {
	 boolean noProblem = true;
	 // Keys come out in Hashtable enumeration order, so the order of domains in the text is not
	 // fixed.
	 Enumeration e = validationStatus.keys();
	 StringBuffer result = new StringBuffer();
	 while ( e.hasMoreElements() ){
	     String nextDomainKey = (String) e.nextElement();
	     LgsCompositeStatus nextStatus = (LgsCompositeStatus) validationStatus.get(nextDomainKey);
	     if ( nextStatus != null ){
		 String domainName =  BasicDataRecGroup.keyDomainToName( nextDomainKey );
		 String normalStatus = nextStatus.getNormalStatus();
		 String exceptionStatus = nextStatus.getExceptionStatus();
		 // Each domain can add two parts, a localized inconsistency heading with its text and a
		 // localized configuration error heading with its text, each starting on a new line.
		 if ( normalStatus != null ){
		     noProblem = false;
		     result.append( "\n"+ SCResource.getFString(
                                                "LinuxGuestSystem._inconsistency",
                                                "{0} inconsistency:",
                                                domainName) +
				    "\n" + normalStatus);
		 }
		 if ( exceptionStatus != null ){
		     noProblem = false;
		     PrintLog.debug("LinuxGuestSystem.configuration_error case");
		     result.append("\n" + SCResource.getFString(
                                                "LinuxGuestSystem.configuration_error",
                                                "{0} configuration error",
                                                domainName) +
				   ": \n" + exceptionStatus);
		 }
	     }
	 }
	 // The fallback phrase is added only when nothing else was written; without it an empty result
	 // becomes null.
	 if ( result.length() == 0 && phraseWhenNull ) {
		 result.append(SCResource.getString("LinuxGuestSystem.no_known_inconsistency",
                                                    "No known inconsistency or configuration error"));
	 }
	 if ( result.length() > 0){
	     return result.toString();
	 }
	 else {
	     return null;
	 }	 
     }

    /**
     * Returns the live table; setValidationStatuses likewise stores the given table itself rather
     * than a copy.
     */
    public Hashtable getValidationStatuses()
    {
	return validationStatus;
    }

    public boolean hasAtLeastOneStatus()
    {
	return (validationStatus.size() > 0);
    }

    public void setValidationStatuses( Hashtable newProperties ){
	validationStatus = newProperties;
    }

    /**
     * Gets a status out of the validation statuses for a certain domainKey
     * @return the text of the composite status, or null when no known status
     */
    public String getValidationStatus( String domainKey )
    {

	LgsCompositeStatus stat = (LgsCompositeStatus)validationStatus.get(domainKey);
	if (stat != null) {
	    return stat.toString();
	}
	else {
	    return null;
	}

    }

    /**
     * A null status removes the domain entry. An inconsistency replaces the whole entry, dropping
     * any earlier configuration error. A configuration error keeps an existing inconsistency and
     * overwrites only the error part, or else creates an entry holding the error alone.
     */
    public void setValidationStatus( String domainKey, String status,
				     boolean configurationError)
    {
	PrintLog.debug("setValidation(" + domainKey + ", "+ status +
		" ," + configurationError + ") invoked " +
		"for LGS=" + name);
	if (status == null) {
	    validationStatus.remove(domainKey);
	}
	else {
	    if (!configurationError) {
		validationStatus.put(domainKey, new LgsCompositeStatus( status, null));
	    }
	    else { //new configuration error managed differently than inconsistency
		LgsCompositeStatus currentStatus = (LgsCompositeStatus) validationStatus.get(domainKey);
		if (currentStatus != null) {
		    currentStatus.setExceptionStatus(status); //as arrived last, overwrite if it already exists
		}
		else {
		    validationStatus.put(domainKey, new LgsCompositeStatus( null, status));
		}
	    }
	}
    }

    public void resetValidationStatus( )
    {
	PrintLog.debug("resetValidationStatus invoked for LGS " + name);
	// Swaps in a new table instead of clearing the old one, so a table obtained earlier from
	// getValidationStatuses keeps its contents.
	validationStatus = new Hashtable();
    }

    public void resetValidationStatus( String key)
    {
	PrintLog.debug("resetValidationStatus invoked for LGS " + name +
	    " and for key " + key);
	validationStatus.remove(key);
    }

    public boolean isMap() { return isTheMap; }

    public long getMoid() { return moid; }

    public String getName() { return name; }

    public void setName( String newName )
    {
	name = newName;
    }

    public void setzVMuid(String newzVMuid)
    { zVMuid = newzVMuid; }

    public String getzVMuid()
    { return zVMuid; }

    /**
     * Every element must be a LinuxGuestSystem. The first element with the same moid decides the
     * answer through its pending flag for propertyId, and false is returned when no element
     * matches.
     */
    public boolean findIfMarkedInVector(Vector newVector, String propertyId)
    {
	Enumeration e = newVector.elements();
	while (e.hasMoreElements() ) {
	    LinuxGuestSystem nextLgs = (LinuxGuestSystem) e.nextElement();
	    if (nextLgs.getMoid() == getMoid() )
	    {
		PrintLog.debug("LinuxGuestSystem.findIfMarkedInVector returns " + nextLgs.getApplyProperties(propertyId) + " for " + getMoid() );
		return ( nextLgs.getApplyProperties(propertyId) );
	    }
	}
	PrintLog.debug("LinuxGuestSystem.findIfMarkedInVector WARNING: did not find a corresponding LGS!!!! moid =" + getMoid() );
	return false;
    }

    /** To be equal, two LinuxGuestSystem objects have to represent the exact same LGS: same name,
     * same moid, same isMap, and for a map the same zVMuid */
    public boolean equals( Object obj )
    {
	if (obj == null) return false;
	if ( !(obj instanceof LinuxGuestSystem) )
	    return false;

	LinuxGuestSystem that = (LinuxGuestSystem) obj;

	// Names are compared with equals, so a null name on this object throws NullPointerException;
	// zVMuid takes part only when both objects are maps.
	return ( this.getMoid() == that.getMoid() &&
	    this.getName().equals(that.getName()) &&
	    this.isMap() == that.isMap() &&
	    (!this.isMap() || this.getzVMuid().equals(that.getzVMuid())) );
    }

    public String toString() {
	return ("{ name=" + name + " isMap=" + isTheMap + " moid=" + moid +
	    " zVMuid=" + zVMuid + " cloningRequested=" + cloningRequested +
	    "\n applyRequests=" + applyRequests + " applyRefused=" + applyRefused +
	    " validation Status is: " + SCUtils.printHashtable(validationStatus) +
	    " }");
    }

    /**
     * Pairs a property inconsistency text with a configuration error text for one domain; as a
     * non-static inner class, each instance is tied to an enclosing LinuxGuestSystem.
     */
    class LgsCompositeStatus implements Serializable {
	String propertyInconsistency = null;
	String configurationError = null;

	public LgsCompositeStatus(String normal, String exception) {
	    propertyInconsistency = normal;
	    configurationError = exception;
	}
	/**
	 * Setting an inconsistency also clears the error.
	 */
	public void setNormalStatus( String normal) {
	    propertyInconsistency = normal;
	    configurationError = null;
	}
	public void setExceptionStatus( String exception) {
	    configurationError = exception;
	}
	public String getNormalStatus() {
	    return propertyInconsistency;
	}
	public String getExceptionStatus() {
	    return configurationError;
	}
	/**
	 * Returns null when both parts are null; an error-only status starts with a newline, and with
	 * both parts present the error follows the inconsistency on a new line.
	 */
	public String toString() {
	    String result = null;
	    if ( propertyInconsistency != null )
		result = "Property inconsistency:" + propertyInconsistency;
	    if ( configurationError != null )
	    {
		if ( result != null)
		    result += "\n" + SCResource.getString("LinuxGuestSystem.configuration_error",
                                                                  "configuration error") +
                               configurationError;
		else
		    result = "\n" + SCResource.getString("LinuxGuestSystem.configuration_error",
                                                                 "configuration error") +
                              configurationError;
	    }
	    return result;

	}
    }


    /*               Miscellaneous Methods                    */

    /** TEST main */
    public static void main ( String []args) throws Exception {


	PrintLog.debug("Starting LinuxGuestSystem cloning test ...");
	LinuxGuestSystem lvg = new LinuxGuestSystem(101, "lvg1", "lvg1_zVMuid", false);
	lvg.setValidationStatus( "key1", "status for key1 without exception", false );
	PrintLog.debug(" lvg is at beginning " + lvg );
	// resetValidationStatus gives the copy a fresh table, so key2 lands only in lvg_c and lvg
	// still shows key1 at the end, whether or not the copy first shared the original table.
	LinuxGuestSystem lvg_c = (LinuxGuestSystem) lvg.clone();
	lvg_c.resetValidationStatus();
	lvg_c.setValidationStatus( "key2", "status for key2 without exception", false );
	PrintLog.debug(" lvg_c is " + lvg_c );
	PrintLog.debug(" lvg is at end " + lvg );
     }

}

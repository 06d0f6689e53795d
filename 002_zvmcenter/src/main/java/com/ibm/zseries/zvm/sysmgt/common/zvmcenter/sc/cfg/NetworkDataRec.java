/*
 * Extends BasicDataRec with the network settings of one server complex tier: a fixed array of
 * MAX_NIC NetworkInterfaceDef slots and a default gateway string. recordIsDefined needs a
 * full-size array, a non-empty gateway and at least one defined slot, and equals and
 * getNetworkInterfaceDefs branch on that result. getInvalidDataRec builds a placeholder that is
 * never defined because its gateway is null.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCException;

import java.util.Vector;

public class NetworkDataRec extends BasicDataRec {

    static final long serialVersionUID = 9876546L;

    /**
     * Each record is expected to carry exactly this many interface slots, indexed 0 to 3, and the
     * loops below rely on it.
     */
    public static final int MAX_NIC = 4;

    private NetworkInterfaceDef[] guiRecs;
    private String defaultGateway;
    
    public NetworkDataRec(String serverComplexName, int theTierIndex, java.util.Vector servers,
			  NetworkInterfaceDef[] recs, String defaultGateway) {
	super(serverComplexName, theTierIndex, servers);
        specifics(recs, defaultGateway);
    }

    /**
     * A null array or one of the wrong length is only logged and is stored anyway, so
     * recordIsDefined then reports the record as undefined.
     */
    private void specifics(NetworkInterfaceDef[] recs, String defaultGateway) {
        if (recs == null || recs.length != MAX_NIC) {
	    PrintLog.error(new StringBuffer().
			   append("NetworkDataRec constructor: ").
			   append("invalid number of NetworkInterfaceDef records! ").
			   append(SCUtils.printObjArray(recs)).
			   toString());
	}
        
        guiRecs = recs;
	this.defaultGateway = defaultGateway;
    }

    /**
     * Fills all four slots from NetworkInterfaceDef.getInvalidNetworkIfDef() and passes null
     * servers and a null gateway; the second argument becomes the tier index.
     */
    public static NetworkDataRec getInvalidDataRec(String serverComplexName,
						   int indexOfInvalidRecord) {
	NetworkInterfaceDef[] invalidGuiRecs = new NetworkInterfaceDef[MAX_NIC];

	for (int index = 0; index < MAX_NIC; index++)
	    invalidGuiRecs[index] = NetworkInterfaceDef.getInvalidNetworkIfDef();

	return new NetworkDataRec(serverComplexName,
				  indexOfInvalidRecord,
				  null,
				  invalidGuiRecs,
				  null);
    }

    public boolean recordIsDefined() {
	if (guiRecs == null)
	    return false;

	if (guiRecs.length != MAX_NIC) {
	    PrintLog.error(new SCException(new StringBuffer().
					   append(" Bad number of guiRecs! ").
					   append(this).
					   toString()));
	    return false;
	}

	if ((defaultGateway == null) || (defaultGateway.length() == 0))
	    return false;

	// One defined slot is enough: if slot 2 is defined and slots 0, 1 and 3 are not, the loop
	// returns true at index 2.
	for (int index = 0; index < MAX_NIC; index++) {
	    if (guiRecs[index].recordIsDefined()) {
                PrintLog.debug(new StringBuffer().
			       append("guiRecs[").append(index).
			       append("] is defined! ").append(guiRecs[index]).
			       toString());
		return true;
            }
        }

        return false;
    }

    /**
     * Never returns null; an existing array is returned directly rather than as a copy.
     */
    public NetworkInterfaceDef[] getGuiRecs() {
	if (guiRecs == null)
	    return new NetworkInterfaceDef[0];
	else
	    return guiRecs;
    }

    /**
     * Unlike getNetworkInterfaceDefs, this ignores the gateway; defined slots 1 and 3 give a
     * two-element array in index order. It reads MAX_NIC entries with no null check, so guiRecs
     * must be set and hold at least four elements.
     */
    public NetworkInterfaceDef[] getValidGuiRecs() {
	Vector valids = new Vector();
    
        for (int index = 0; index < MAX_NIC; index++) {
            if (guiRecs[index].recordIsDefined())
		valids.addElement(guiRecs[index]);
        }

	return (NetworkInterfaceDef[]) valids.toArray(new NetworkInterfaceDef[0]);
    }

    /**
     * Defined slots without a gateway still make the whole record undefined, and this then returns
     * an empty array rather than null.
     */
    public NetworkInterfaceDef[] getNetworkInterfaceDefs() {
	if (!recordIsDefined()) {
	    PrintLog.debug(new StringBuffer().
			   append(" This MiniDataRec is not defined, return null ").
			   append(this).
			   toString());
	    return new NetworkInterfaceDef[0];
	}

	Vector returnVector = new Vector();

	for (int index = 0; index < guiRecs.length; index++)
	    if (guiRecs[index].recordIsDefined())
		returnVector.addElement(guiRecs[index]);

	NetworkInterfaceDef[] returnArray = (NetworkInterfaceDef[]) returnVector.toArray(new NetworkInterfaceDef[0]);

        PrintLog.debug(new StringBuffer().
		       append(" =================================== \n").
		       append("  =  getNetworkInterfaceDef() returns = ").
		       append(SCUtils.printObjArray(returnArray)).
		       append("\n").
		       append(" =================================== \n ").
		       toString());

	return returnArray;
    }

    public String getDefaultGateway() {
        return defaultGateway;
    }

    public void setGuiRecs(NetworkInterfaceDef[] guiRecs ) {
        this.guiRecs = guiRecs;
    }

    public void setDefaultGateway(String newOne) {
	this.defaultGateway = newOne;
    }

    public boolean equals(Object obj) {
        PrintLog.debug(new StringBuffer().
		       append("NetworkDataRec.equals between\n").
		       append(" >>$$ ").append(this).
		       append("\n >>## ").append(obj).
		       toString());

        if (obj == null)
	    return !recordIsDefined();

        if (!(obj instanceof NetworkDataRec)) {
            PrintLog.error(new StringBuffer().
			   append("NetworkDataRec.equals  ").
			   append("Invalid compared object class: ").
			   append(obj.getClass().getName()).
			   toString());
            return false;
        }

        NetworkDataRec obj2 = (NetworkDataRec) obj;

        if (!recordIsDefined() && !obj2.recordIsDefined())
            return true;

        if (!recordIsDefined() || !obj2.recordIsDefined())
	    return false;

        // Both records are defined at this point, so both arrays hold MAX_NIC entries and the
        // slot-by-slot comparison stays in bounds; after the slots, the gateways are compared.
        for (int index = 0; index < guiRecs.length; index++)
	    if (!guiRecs[index].equals(obj2.getGuiRecs()[index]))
		return false;

        if ((defaultGateway == null) ^ (obj2.getDefaultGateway() == null))
            return false;
        else if ((defaultGateway == null) && (obj2.getDefaultGateway() == null))
            return true;
        else if (!defaultGateway.equals(obj2.getDefaultGateway()))
            return false;

        return true;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(new StringBuffer().
					   append(" \nNETWORKDataRec for SC/tier ").
					   append(serverComplexName).append("/").
					   append(tierIndex).
					   append(" GUI RECS-> ").
					   toString());
        sb.append(SCUtils.printObjArray(guiRecs));
        sb.append(new StringBuffer().
		  append(" \nDefaultgateway = ").append(defaultGateway).
		  toString());
        sb.append(new StringBuffer().append(" \n{Basic goal part: \n").
		  append("Name= ").append(nameGoal).
		  toString());
        // Tier 0 prints the users flattened by getFlatPopulationVector with 0, and other tiers
        // print the users vector as it is.
        if (tierIndex == 0)
            sb.append(new StringBuffer().append(" \nusers=").
		      append(SCUtils.printVector(getFlatPopulationVector(users, 0))).
		      toString());
        else
            sb.append(new StringBuffer().
		      append(" \nusers=").append(SCUtils.printVector(users)).
		      toString());
        sb.append(super.toString());
        sb.append("}");
        return sb.toString();
    }
}

package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;

import java.io.Serializable;

/**
 * Collects the input of a single Network field as as defined in the NetworkDataRec input
 * area.
 *
 */
public class NetworkInterfaceDef implements Serializable {
    static final long serialVersionUID = 9876548L;

    // Value used as displayName when a Record is not defined.
    public final static String NOT_DEFINED = SCResource.getString("NetworkInterfaceDef.not_defined",
            "NOT DEFINED");


    // Identifies the network interface type (LAN, VSWITCH, OSA).
    private String ifType;

    /**
     * Network identification
     */
    private String networkIdentifier;

    /**
     * Network displayName: the name shown to the User for this network.
     */
    private String networkDisplayName;

    /** The interface name which will be associated with that Net */
    private String ifName;

    /** The type of Interface which will be used for this Net */
    private String linuxInterfaceType;

    /**
     * The Default Gateway which will be associated with this interface.
     */
    private String defaultGateway;

    public String getLinuxInterfaceType() {
        return linuxInterfaceType;
    }

    public String getIfName() {
        return ifName;
    }

    public void setIfName(String ifName) {
        this.ifName = ifName;
    }

    public String getIfType() {
        return ifType;
    }

    public String getDisplayName() {
        // For the placeholder record the empty ifType gives " NOT DEFINED", with a leading space.
        return ifType + " " + networkDisplayName;
    }

    public String getNetworkIdentifier() {
        return networkIdentifier;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof NetworkInterfaceDef)) {
            PrintLog.error("NetworkInterfaceDef.equals " +
                    " Invalid compared object class: " + obj.getClass().getName());
            return false;
        }

        NetworkInterfaceDef obj2 = (NetworkInterfaceDef) obj;

        // defaultGateway is not compared, so definitions differing only in gateway are equal. The
        // public constructor allows a null ifName or linuxInterfaceType, and equals then throws
        // NullPointerException.
        return ifType.equals(obj2.ifType)
                && networkIdentifier.equals(obj2.networkIdentifier)
                && networkDisplayName.equals(obj2.networkDisplayName)
                && ifName.equals(obj2.ifName)
                && linuxInterfaceType.equals(obj2.linuxInterfaceType);
    }

    public String toString() {
        return
                "[NetworkInterfaceDef " +
                        "ifType=" + ifType +
                        " networkIdentifier=" + networkIdentifier +
                        " networkDisplayName=" + networkDisplayName +
                        " ifName=" + ifName +
                        " linuxInterfaceType=" + linuxInterfaceType +
                        " defaultGateway=" + defaultGateway +
                        "]\n";
    }

    /**
     * Check if this specific record is defined
     *
     * @return true if a complete set of values have been defined
     */
    public boolean recordIsDefined() {

        // A networkDisplayName, an ifName and a defaultGateway must all be defined
        if (networkDisplayName != null && !networkDisplayName.equals("") &&
                !networkDisplayName.equals(NOT_DEFINED) &&
                (ifName != null && !ifName.equals("")) &&
                (defaultGateway != null && !defaultGateway.equals(""))) { // indicates a valid
                                                                            // Networking record

            return true;
        } else {
            return false;
        }
    }

    /**
     * Constructor
     *
     * @param ifType the interface type in use
     * @param networkIdentifier unique id of this network
     * @param networkDisplayName the displayName of that Network, to make it easier for the user
     *        to recognize it
     * @throws FormatException
     *             if one required field is missing
     */
    public NetworkInterfaceDef(String ifType, String networkIdentifier,
            String networkDisplayName, String ifName, String linuxInterfaceType,
            String defaultGateway)
            throws FormatException {

        // Only these three fields are required. ifName, linuxInterfaceType and defaultGateway may
        // be null, which makes recordIsDefined return false.
        if (ifType == null || networkIdentifier == null || networkDisplayName == null) {
            throw new FormatException(
                    SCResource.getString("NetworkInterfaceDef.missing_a_required",
                            "Missing a required NetworkInterfaceDef field"));
        }
        this.ifType = ifType;
        this.networkIdentifier = networkIdentifier;
        this.networkDisplayName = networkDisplayName;
        this.ifName = ifName;
        this.linuxInterfaceType = linuxInterfaceType;
        this.defaultGateway = defaultGateway;
    }

    /**
     * Constructor for Fictitious empty Interface record
     */

    private NetworkInterfaceDef() {
        // Empty strings rather than nulls let equals compare placeholder records without a
        // NullPointerException.
        ifType = "";
        networkIdentifier = "";
        networkDisplayName = NOT_DEFINED;
        ifName = "";
        linuxInterfaceType = "";
        // Default Gateway value is by default not defined
    }

    /**
     * To be used by {@link NetworkDataRec} when an empty goal record needs to be defined
     * @return a single UNDEFINED NetworkInterfaceDef
     */
    public static NetworkInterfaceDef getInvalidNetworkIfDef() {
        // Each call returns a new instance, and all such placeholders are equal to one another
        // under equals.
        return new NetworkInterfaceDef();
    }

    /**
     * @return the defaultGateway
     */
    public String getDefaultGateway() {
        return defaultGateway;
    }

    /**
     * @param gateway the defaultGateway to set
     */
    public void setDefaultGateway(String gateway) {
        defaultGateway = gateway;
    }
}

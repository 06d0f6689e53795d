package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;

import java.io.Serializable;

/**
 * Collects a single Network field as configured, both on Linux and zVM level
 *
 */
public class NetworkInterface implements Serializable {
    static final long serialVersionUID = 200L;
    // First-level identifiers (Linux + zVM)
    public static final String IT_LAN = "LAN";
    public static final String IT_VSWITCH = "VSWITCH";
    public static final String IT_OSA = "OSA";
    // Second-level identifiers
    public static final String LT_QDIO = "QDIO";

    // MAP String identifiers
    private static final String MAP_NAME = "IN"; // Interface name
    private static final String MAP_MASK = "NETM"; // Net Mask
    private static final String MAP_MTU = "MTU"; // MTU size
    private static final String MAP_IP = "IP"; // the IP address

    // Identifies the network interface type (LAN, VSWITCH, OSA)
    private String ifType;
    private String ifName;

    // The LAN settings as found in zVM
    private String lanOwner;
    private String lanName;
    private String lanProtocol;

    // The options which identify the network interface in case of OSA cards
    private String baseRdev;//The base Rdev assigned to the OSA Card

    // Out of above settings, the guest VDEV is also needed
    private String vdev;

    // Net Interface linux-level layer: the other settings belonging to  Linux
    private String mask;
    private String mtu;
    private String ip;

    public NetworkInterface(
            String ifName,
            String ifType,
            String lanOwner,
            String lanName,
            String lanProtocol,
            String baseRdev,
            String vdev,
            String mask,
            String mtu,
            String ip) {

        this.ifName = ifName;
        this.ifType = ifType;

        this.lanOwner = lanOwner;
        this.lanName = lanName;
        this.lanProtocol = lanProtocol;
        this.baseRdev = baseRdev;
        this.vdev = vdev;
        this.mask = mask;
        this.mtu = mtu;
        this.ip = ip;
    }

    /**
     * Leaves every field null. toString then throws NullPointerException until ifType is set, and
     * the validate methods return false.
     */
    public NetworkInterface() {
    }

    /**
     * Used in reporting messages of LGS validation
     *
     * @see java.lang.Object#toString()
     */
    public String toString() {
        String ds =
                ifName + " " + ip + SCResource.getString("NetworkInterface._mask_", " Mask: ") + mask +
                        SCResource.getString("NetworkInterface._mtu_", " MTU: ") + mtu +
                        SCResource.getString("NetworkInterface._VDEV_", " VDEV: ") + vdev;


        // ifType must be non-null here, or this throws NullPointerException. A type other than the
        // three constants gets no type-specific suffix.
        if (ifType.equals(IT_LAN)) {
            ds +=
                    SCResource.getString("NetworkInterface._LAN_", " LAN: ") + lanName +
                            SCResource.getString("NetworkInterface._Owner_", " Owner: ") + lanOwner +
                            // LAN Protocol is covered by IO Protocol
                            SCResource.getString("NetworkInterface._Type_", " IO Protocol: ") + lanProtocol;
        } else if (ifType.equals(IT_VSWITCH)) {
            ds +=
                    SCResource.getString("NetworkInterface._VSWITCH_", " _VSWITCH_: ") +
                            lanName;
        } else if (ifType.equals(IT_OSA)) {
            ds += SCResource.getString("NetworkInterface._OSA_base_RDEV", " OSA base RDEV: ") +
                    baseRdev;
        }
        return ds;
    }


    public boolean validateIp(BaseZvmNetworkConnection conn) {
        try {
            // Any exception, including a null conn or a failure fetching the occupied IPs, is
            // reported as an invalid IP rather than thrown.
            return conn.getOccupiedIPs().isValidIPforRange(ip);
        } catch (Exception e) {
            return false;
        }
    }


    public boolean validateLinux(BaseZvmNetworkConnection conn) {
        try {
            if (!validateIp(conn))  return false;
            // The mask is compared as exact text. mtu must parse as a decimal int, for example
            // "1492". A null mask or a non-numeric mtu is caught and gives false.
            if (!mask.equals(conn.getNetMask()) ||
                    Integer.parseInt(mtu) != conn.getMtu()) return false;
            else return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean validateZvm(BaseZvmNetworkConnection conn) {
        try {
            // An unrecognised ifType fails validation, and a null ifType is caught and also gives
            // false.
            if (ifType.equals(IT_LAN)) {
                // conn must be a GLan for LAN and VSWITCH and an OSACard for OSA. A mismatched
                // connection throws ClassCastException, which is caught and gives false.
                GLan glan = (GLan) conn;

                // Comparisons ignore case, and a null field on this side throws, which yields
                // false.
                if (!(lanName.equalsIgnoreCase(glan.getLanName()) &&
                        lanOwner.equalsIgnoreCase(glan.getLanOwner()) &&
                        lanProtocol.equalsIgnoreCase(glan.getLanProtocol())))
                    return false;
                else return true;

            } else if (ifType.equals(IT_VSWITCH)) {
                GLan glan = (GLan) conn;

                // For VSWITCH only the name is compared; owner and protocol are ignored.
                if (!lanName.equalsIgnoreCase(glan.getLanName()))
                    return false;
                else return true;

            } else if (ifType.equals(IT_OSA)) {


                // Check if RDEV is a valid RDEV for that osa card
                OSACard osa = (OSACard) conn;

                // baseRdev is parsed as hexadecimal, so "0F00" gives 3840. It must lie within the
                // card's inclusive range from getBaseRdev to getMaxRdev.
                int baseRdevInt = Integer.parseInt(baseRdev, 16);

                if (baseRdevInt < osa.getBaseRdev() || baseRdevInt > osa.getMaxRdev())
                    return false;

            } else
                return false;
        } catch (Exception e) {
            return false;
        }
        // if reached, then everything is OK!
        return true;
    }




    public void setBaseRdev(String string) {
        baseRdev = string;
    }

    public void setIfName(String string) {
        ifName = string;
    }

    public void setIfType(String string) {
        ifType = string;
    }

    public void setLanName(String string) {
        lanName = string;
    }

    public void setLanOwner(String string) {
        lanOwner = string;
    }

    public void setLanProtocol(String string) {
        lanProtocol = string;
    }

    public void setMask(String string) {
        mask = string;
    }

    public void setMtu(String string) {
        mtu = string;
    }

    public void setVdev(String string) {
        vdev = string;
    }

    public void setIp(String string) {
        ip = string;
    }

    public String getBaseRdev() {
        return baseRdev;
    }
    /**
     * @return the interface type in use
     */
    public String getIfType() {
        return ifType;
    }

    public String getLanName() {
        return lanName;
    }

    public String getLanOwner() {
        return lanOwner;
    }

    public String getLanProtocol() {
        return lanProtocol;
    }

    public String getMask() {
        return mask;
    }

    public String getMtu() {
        return mtu;
    }

    public String getVdev() {
        return vdev;
    }

    public String getIfName() {
        return ifName;
    }

    public String getIp() {
        return ip;
    }




    public String getMAPString() {
        return MAP_NAME + " " + ifName + " " +
                MAP_MASK + " " + mask + " " +
                MAP_MTU + " " + mtu + " " +
                MAP_IP + " " + ip;
    }
}

/*
 * Serializable value record for one guest LAN: its name, whether it is OSA, IP mask, gateway, base
 * IP, address count and MTU. toString prints every field except mtu. Equality uses only the name
 * and the OSA flag.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import java.io.Serializable;

public class ZVMGlanRec implements Serializable, Cloneable
{
    static final long serialVersionUID = 9876559;

    public String name;

    public boolean isOSA;

    public String ipMask; //IP mask

    public String gateway; //IP of gateway

    public String ipBase; //IP Base

    public int ipNum; //IPs Number

    public int mtu; //MTU

    public String toString()
    {
        return new StringBuffer().
            append(    "Guest Lan: "        ).
            append(    "(name:"             ).
            append(    name                 ).
            append(" is OSA = "             ).
            append(    isOSA                ).
            append(    ")"                  ).
            append(    " (mask:"            ).
            append(    ipMask               ).
            append(    ")"                  ).
            append(    " (gateway:"         ).
            append(    gateway              ).
            append(    ")"                  ).
            append(    " (base:"            ).
            append(    ipBase               ).
            append(    ")"                  ).
            append(    " (size:"            ).
            append(    ipNum                ).
            append(    ")"                  ).toString();
    }
    
    public boolean equals(Object obj)
    {
        if(obj instanceof ZVMGlanRec){
            ZVMGlanRec rec = (ZVMGlanRec)obj;
            // Two records named "LAN1" with isOSA true are equal even if their masks, gateways or
            // sizes differ. Two null names also count as equal.
            return (this.name == null ? rec.name == null : this.name.equals(rec.name)) && 
                   rec.isOSA == this.isOSA;
        } else
            return false;
    }
}

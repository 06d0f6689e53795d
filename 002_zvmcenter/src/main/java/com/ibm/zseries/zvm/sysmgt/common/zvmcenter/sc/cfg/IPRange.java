/*
 * Tracks a block of IPv4 addresses that starts at base and spans size consecutive integer values.
 * A Vector of ReservedIP entries records which addresses are handed out, and to which guest and
 * interface. Addresses move between text and int form through IpAddrUtil, and all range arithmetic
 * is done on the int form. Allocation scans upward from base for the first address with no
 * reservation, and freeing removes entries by address or by guest name. The allocate and free
 * methods synchronize on the range object.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.tivoli.twg.netipc.IpAddrUtil;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

public class IPRange implements Serializable {
    static final long serialVersionUID = 5220050265654394633L;
    /**
     * base is the lowest address in text form; size counts addresses, so the range covers base
     * through base plus size minus one in int form.
     */
    private String base; private int size;
    /**
     * Holds ReservedIP objects; contains and remove find entries through ReservedIP.equals, which
     * matches on address only.
     */
    private Vector reserved = new Vector();

    public IPRange(String base, int size) {
	this.base = base; this.size = size;
    }

    public IPRange(String base, int size, Vector reserved) {
	this.base = base; this.size = size;
	// Copies the given vector, so later changes to the caller's vector do not alter this range.
	this.reserved = new Vector(reserved);
    }

    public String getBase() { return base; }
    public int getSize() { return size; }

    public static class ReservedIP implements Serializable {
	static final long serialVersionUID = -453127186093460181L;
	private String ip, guestName, ifName;
	public ReservedIP(String ip, String guestName, String ifName) {
	    this.ip = ip; this.guestName = guestName; this.ifName = ifName;
	}
	/**
	 * Accepts the address in IpAddrUtil's int form and stores its text form.
	 */
	public ReservedIP(int ip, String guestName, String ifName) {
	    this.ip = IpAddrUtil.ipAddrToString(ip); this.guestName = guestName;
	    this.ifName = ifName;
	}
	public String getGuestName() { return guestName; }
	public void setGuestName(String guestName) { this.guestName = guestName; }
	public String getIfName() { return ifName; }
	public void setIfName(String ifName) { this.ifName = ifName; }

	public String getIp() { return ip; }

	public void setIp(String ip) { this.ip = ip; }

	public String toString() {
	    return new StringBuffer().append('[').append(ip).append(", guest: ").
		    append(guestName).append(", interface: ").append(ifName).append(']').toString();
	}
	public int hashCode() { return ip == null ? 0 : ip.hashCode(); }

	/**
	 * Equality compares the hash codes of the address strings, so two entries for the same address
	 * are equal whatever their guest and interface; nextFreeIP, allocateIP and freeIP rely on this
	 * to look entries up by address.
	 */
	public boolean equals(Object obj) {
	    return obj == null ? false : hashCode() == obj.hashCode();
	}
    }

    public boolean isValidIPforRange(String ip) {
	return isValidIP(ip) && isInRange(ip);
    }
    /**
     * Compares int forms, inclusive at both ends; for size 0 the highest address is base itself,
     * so only base passes.
     */
    public boolean isInRange(String ip) {
	int nb = IpAddrUtil.getIpAddr(base);
	int in = IpAddrUtil.getIpAddr(ip);
	int ne = IpAddrUtil.getIpAddr(getHighestIP());
	return nb <= in && in <= ne;
    }
    /**
     * An address counts as valid when IpAddrUtil.getIpAddr parses it without throwing
     * NumberFormatException; membership in the range is not checked here.
     */
    public static boolean isValidIP(String ip) {
	try {
	    IpAddrUtil.getIpAddr(ip);
	    return true;
	} catch(NumberFormatException e) {
	    return false;
	}
    }
    public static String nextIP(String ip) { return ipArith(ip, 1); }
    /**
     * Adds offset to the int form and converts back; a negative offset steps downward, as main
     * shows with minus 10.
     */
    public static String ipArith(String original, int offset) {
	return IpAddrUtil.ipAddrToString(IpAddrUtil.getIpAddr(original) + offset);
    }

    /**
     * Size minus the number of reservation entries, whatever addresses those entries hold.
     */
    public int getNAvailableIPs() { return size - reserved.size(); }
    public String getLowestIP() { return getBase(); }
    /**
     * Last address is base plus size minus one in int form, so size 2 gives base plus 1; a size of
     * zero or less falls back to base.
     */
    public String getHighestIP() {
	return size > 0 ? ipArith(getBase(), size - 1) : getBase();
    }
    /**
     * Returns the live vector, not a copy, and reading it is not synchronized with the allocation
     * methods.
     */
    public Vector getReserved() { return reserved; }
    public void setReserved(Vector reserved) {
	this.reserved = new Vector(reserved);
    }
    public void setBase(String base) { this.base = base; }
    public void setSize(int size) { this.size = size; }

    public synchronized String allocateIP() { return allocateIP(null, null); }

    /**
     * Returns null and reserves nothing when every address in the range is taken.
     */
    public synchronized String allocateIP(String lgsName, String ifName) {
	String newIP = nextFreeIP();
	if(newIP != null) {
	    reserved.add(new ReservedIP(newIP, lgsName, ifName));
	}
	return newIP;
    }

    /**
     * Reserves a caller-chosen address without checking that it is valid or inside the range; if
     * the address already has an entry, that entry keeps its guest and interface, and the address
     * is returned either way.
     */
    public synchronized String allocateIP(String ip, String lgsName,
					  String ifName) {
	ReservedIP reservedIP = new ReservedIP(ip, lgsName, ifName);
	if(!reserved.contains(reservedIP)) reserved.add(reservedIP);
	return ip;
    }

    /**
     * Fails with IPRangeException before scanning when base is null or size is negative.
     */
    public synchronized String nextFreeIP() {
	// A single probe entry is reused, with its address replaced on each pass, because contains
	// matches on address alone.
	ReservedIP ip = new ReservedIP(0, null, null);
	if( !isInited() ) throw new IPRangeException
            ( SCResource.getString("IPRange.IP_range_object",
                                   "The IP Address range object is not initialized") );
	int result = IpAddrUtil.getIpAddr(base);
	int top = result + size;
	// For a base int value b and size 2 the loop tests b and then b+1, returning the first
	// unreserved one as text, or null after both.
	for(; result < top; result++) {
	    String cur = IpAddrUtil.ipAddrToString(result);
	    ip.setIp(cur);
	    if(!reserved.contains(ip)) {
		return cur;
	    }
	}
	return null;
    }

    /**
     * Removes one entry whose address equals ip and reports whether one was found.
     */
    public synchronized boolean freeIP(String ip) {
	return freeIP(new ReservedIP(ip, null, null));
    }

    // if param is an IP, frees the corresponding reserved IPs
    // otherwise, frees the IPs associated with the LGS guestName;
    // returns the number of freed entries
    public synchronized int freeIP(String param, boolean isIP) {
	Iterator it = getReserved().iterator();
	Collection toRemove = new LinkedList();
	while(it.hasNext()) {
	    ReservedIP ip = (ReservedIP)it.next();
	    // Matching ignores case, so in main freeing testLX removes the entry reserved for TESTLX;
	    // param must not be null.
	    if( param.equalsIgnoreCase(isIP?ip.getIp():ip.getGuestName()) ) {
		toRemove.add(ip);
	    }
	}
	// Matches are gathered first and removed afterwards so the vector is not modified while its
	// iterator is in use, which would make the iterator throw ConcurrentModificationException.
	getReserved().removeAll(toRemove);
	return toRemove.size();
    }

    public synchronized boolean freeIP(ReservedIP ip) {
	return reserved.remove(ip);
    }

    public String toString() {
	return new StringBuffer().append('[').append(getLowestIP()).append(" .. ").
	    append(getHighestIP()).append("] / ").append(reserved).toString();
    }

    /**
     * Demonstrates a two-address range: two allocations, freeing by guest name, freeing by
     * address, then address arithmetic below and above base.
     */
    public static void main(String args[]) {
	IPRange range = new IPRange("1.2.3.4", 2);
	System.out.println(range.toString());
	String first = range.allocateIP("TESTLX1", "hsi0");
	System.out.println(first);
	System.out.println(range.toString());
	String second = range.allocateIP("TESTLX", "hsi1");
	System.out.println(second);
	System.out.println(range.toString());
	range.freeIP("testLX", false);
	System.out.println(range.toString());
	range.freeIP(second);
	System.out.println(range.toString());
	int ip = IpAddrUtil.getIpAddr("1.2.3.4");
	System.out.println(IpAddrUtil.ipAddrToString(ip - 10));
	System.out.println(IpAddrUtil.ipAddrToString(ip + 15));
    }

    /**
     * Size zero counts as initialized; only a null base or a negative size fails.
     */
    public boolean isInited() {
	return (base != null && size >= 0);
    }
}

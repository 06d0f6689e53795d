/*
 * Holds one minidisk definition for a guest as five strings taken from the GUI. It renders that
 * definition as a localized one-line description, a short description, a CP MAP setup string or
 * Linux mount options. Both comparison methods parse device numbers as hexadecimal, so "0A00" and
 * "a00" match. A device number that cannot be parsed makes them return false instead of throwing.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;

import java.io.Serializable;

/**
 * Collects in a inspectable way the data used in defining a minidisk we want on a LGS
 *  
 */
public class Minidisk implements Serializable {
	static final long serialVersionUID=200;
	
	/* constants */
	private final static String VDEV="VDEV";
	private final static String OWNER="OWNER";
	private final static String OWNER_DEV="OWNER_VDEV";
	/**
	 * These four keywords prefix the values in getMAPString.
	 */
	private final static String MODE="MODE";
	
	
	/* data for these stuff taken from the GUI */
	private String mountPoint;
	private String dev;
	private String owner;
	private String ownerDev;
	/**
	 * The string builders treat only "true" as read-only and any other value as read/write.
	 */
	private String readOnly;

	public Minidisk(String mountPoint, String dev, String owner,
					String ownerDev, String readOnly) {
		super();
		this.mountPoint = mountPoint;
		this.dev = dev;
		this.owner = owner;
		this.ownerDev = ownerDev;
		this.readOnly = readOnly;
	}



	public String getDev() {
		return dev;
	}

	public String getMountPoint() {
		return mountPoint;
	}

	public String getOwner() {
		return owner;
	}

	public String getOwnerDev() {
		return ownerDev;
	}

	public String getReadOnly() {
		return readOnly;
	}
	
	public String toString() {
		return SCResource.getString("Minidisk.mountPoint","Mount Point")+" "+mountPoint+" "+
		SCResource.getString("Minidisk.Vdev_","VDEV")+" "+dev+" "+
		SCResource.getString("Minidisk._Owner_","Owner")+" "+owner+" "+
		SCResource.getString("Minidisk._Owner-Vdev_","Owner-VDEV")+" "+ownerDev+" "+
		SCResource.getString("Minidisk._Mode_","Mode")+" "+
				("true".equals(readOnly)?
				 SCResource.getString("Minidisk.r/o","r/o"): SCResource.getString("Minidisk.r/w","r/w"));
	}

	
	/** this is a shorter version of the onliner */  
	public String getShortString() {
		return SCResource.getString("Minidisk.mountPoint","Mount Point")+" "+mountPoint+" "+
		SCResource.getString("Minidisk.Vdev_","VDEV")+" "+dev;
	}

	
	/**
	 * makes a string that we send to the MAP of CP, it has the setup for one Linux Minidisk.
	 */
	public String getMAPString() {
		// Example: dev "200", owner "OWNR", ownerDev "191" and readOnly "true" give "VDEV 200
		// OWNER OWNR OWNER_VDEV 191 MODE RR".
		return VDEV + " " + dev + " " + OWNER + " " + owner + " " + OWNER_DEV
					+ " " + ownerDev + " " + MODE + " "
					+ (readOnly.equals("true") ? "RR" : "MR");
	}
	
	public String getMountOptions() {
		// Boolean.valueOf accepts "true" in any case and maps any other value, null included, to
		// false, which gives "rw".
		return (Boolean.valueOf(getReadOnly()).booleanValue()) ? "ro" : "rw";
	}
	
	public boolean equalAttachment(Minidisk minidisk){
		try{
			// All four must match: the owner ignoring case, the mode string exactly, and both
			// device numbers as hexadecimal values.
			if(owner.equalsIgnoreCase(minidisk.owner) && readOnly.equals(minidisk.readOnly) && Integer.parseInt(dev,16) == Integer.parseInt(minidisk.dev,16)  && Integer.parseInt(ownerDev,16) == Integer.parseInt(minidisk.ownerDev,16)) 
				return true;
			else
				return false;
		}catch(NumberFormatException ex){			
			return false;
		}
	}
	
	public boolean equalVDEV(Minidisk minidisk){
		try{
			// Only the virtual device number counts here, so "0200" equals "200".
			if(Integer.parseInt(dev,16) == Integer.parseInt(minidisk.dev,16))
				return true;
			else
				return false;
		}catch(NumberFormatException ex){			
			return false;
		}
	}
}

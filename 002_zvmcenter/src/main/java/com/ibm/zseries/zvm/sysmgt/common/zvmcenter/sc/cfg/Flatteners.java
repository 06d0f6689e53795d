/*
 * Turns Minidisk and NetworkInterface objects into table rows and column definitions for
 * Formatter. Each flattener returns the same columns in the same order from its three methods.
 * toArray produces the strings that Formatter.formatFlatObjects prints as a text table.
 * toObjectArray produces the rows that Formatter.flatObjectsToArr returns. getFields supplies the
 * caption, width and alignment of each column. main prints both kinds of table from fixed sample
 * objects.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;

public class Flatteners {
	/**
	 * Columns in every method: mount point, VDEV, owner, owner VDEV, read-only; changing the order
	 * in one method without the others misaligns the table.
	 */
	public static final Formatter.IObjectFlattener F_MINIDISK = new Formatter.IObjectFlattener(){
		public String[] toArray(Object val) {
			Minidisk value = (Minidisk)val;
			String mountPoint = value.getMountPoint();
			// A null mount point becomes "-"; left null, Formatter would print its localized "N/A"
			// text in this 20-wide column.
			if ( mountPoint == null ){
				mountPoint = "-";
			}
			return new String[]{
				mountPoint,
				value.getDev(), 
				value.getOwner(), 
				value.getOwnerDev(), 								
				value.getReadOnly()
			};
		}
		public Formatter.Field[] getFields(){
			// Widths are in characters. Longer values are cut by Formatter, so a 25-character
			// mount point prints as its first 19 characters plus ".". Only the mount point is left
			// aligned; the two-argument Field constructor right aligns the rest.
			return new Formatter.Field[]{
				new Formatter.Field(SCResource.getString("MinidiskItemEditor.mount_point", "Mount Point"), 20, Formatter.Field.A_LEFT), 
				new Formatter.Field(SCResource.getString("MinidiskItemEditor.VDEV", "VDEV"), 4), 
				new Formatter.Field(SCResource.getString("MinidiskItemEditor.Owner_userid", "Owner Userid"), 15), 
				new Formatter.Field(SCResource.getString("MinidiskItemEditor.Owner_VDEV", "Owner VDEV"), 10), 
				new Formatter.Field(SCResource.getString("MinidiskItemEditor.Read_only", "Read Only"), 10)			
			};
		}
		public Object[] toObjectArray(Object val) {
			Minidisk value = (Minidisk)val;
			String mountPoint = value.getMountPoint();
			if ( mountPoint == null ){
				mountPoint = "-";
			}
			
			// Boolean.valueOf(String) is true only for "true" in any case, so "false", "yes" or
			// null all give FALSE.
			return new Object[]{
					mountPoint, 
					value.getDev(), 
					value.getOwner(), 
					value.getOwnerDev(), 
					Boolean.valueOf(value.getReadOnly())
				};
		}
	};
	
	public static final Formatter.IObjectFlattener F_NETWORK = new Formatter.IObjectFlattener(){
		public String[] toArray(Object val) {
			NetworkInterface nic = (NetworkInterface)val;
			// An OSA interface fills the Base RDEV column and leaves the three LAN columns null;
			// any other type does the reverse. Formatter prints these nulls as "N/A", since every
			// such column is at least 3 wide.
			boolean isOsa = "OSA".equals(nic.getIfType());
			
			return new String[]{
				nic.getIfType(),
				nic.getIfName(),
				nic.getIp(),
				nic.getMask(),
				nic.getMtu(),
				nic.getVdev(),
				isOsa ? nic.getBaseRdev() : null,
				isOsa ? null : nic.getLanProtocol(),
				isOsa ? null : nic.getLanName(),
				isOsa ? null : nic.getLanOwner()
			};
		}
		public Formatter.Field[] getFields(){
			Formatter.Field[] fields = new Formatter.Field[] {
					new Formatter.Field(SCResource.getString("Flatteners.Type", "Type"), 7),				
					new Formatter.Field(SCResource.getString("Flatteners.NIC", "Name"), 5),				
					new Formatter.Field(SCResource.getString("Flatteners.IP", "IP"), 15, Formatter.Field.A_CENTER),
					new Formatter.Field(SCResource.getString("Flatteners.Netmask", "Netmask"), 15, Formatter.Field.A_CENTER),				
					new Formatter.Field(SCResource.getString("Flatteners.MTU", "MTU"), 5),				
					new Formatter.Field(SCResource.getString("Flatteners.VDEV", "VDEV"), 4),				
					new Formatter.Field(SCResource.getString("Flatteners.Base_RDEV", "Base RDEV"), 9),				
					new Formatter.Field(SCResource.getString("Flatteners.Lan_type", "IO Protocol"), 11),				
					new Formatter.Field(SCResource.getString("Flatteners.Lan_name", "Lan name"), 10),				
					new Formatter.Field(SCResource.getString("Flatteners.Lan_owner", "Lan owner"), 10)								
				};		
			return fields;
		}
		public Object[] toObjectArray(Object val) {
			// Reuses the string row, so flatObjectsToArr gets strings here rather than typed
			// values.
			return toArray(val);
		}
	};
	
	public static void main(String[] args) {
		Minidisk[] values = getDummyMinidisks();
		System.out.println(Formatter.formatFlatObjects(F_MINIDISK, values));
		
		NetworkInterface[] nics = getDummyNetworks();
		System.out.println(Formatter.formatFlatObjects(F_NETWORK, nics));
	}
	
	
	/**
	 * Returns a new array of two fixed interfaces on each call; main uses it as demo input.
	 */
	public static NetworkInterface[] getDummyNetworks() {
		NetworkInterface[] nics = new NetworkInterface[]{
				new NetworkInterface("eth0", "OSA", null, null, null, "0x1A", "1F00", "255.255.255.240", "8192", "203.0.113.123"),
				new NetworkInterface("hsi0", "LAN", "SYSTEM", "LINUXNET", "QDIO", "0x1A", "1F00", "255.255.255.240", "8192", "203.0.113.123")
		};
		return nics;
	}
	
	/**
	 * Returns a new array of two fixed minidisks with read-only "true" and "false", so both
	 * Boolean results show up.
	 */
	public static Minidisk[] getDummyMinidisks(){
		Minidisk[] values = new Minidisk[] {
			new Minidisk("/mnt/1/2/3", "1515", "GUEST01", "800", "true"),
			new Minidisk("/usr/local/bin", "1F25", "GUEST002", "1234", "false")
		};
		
		return values;
	}
}

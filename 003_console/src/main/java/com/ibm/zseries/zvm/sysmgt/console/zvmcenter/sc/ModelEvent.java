/*
 * Describes one change in SCDataModel for its listeners: an int type code from the constants
 * below, the tier, the server complex moid and the guest system concerned, with the model as event
 * source. A highlight source can be attached after construction to mark where a highlight request
 * came from.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.LinuxGuestSystem;

import java.util.EventObject;

public class ModelEvent extends EventObject {
	/**
	 * Type codes are not contiguous, and SRVCPX_GRAPHICS below reuses 2, so an event of type 2
	 * matches both SRVCPX_HILIGHT and SRVCPX_GRAPHICS.
	 */
	public static final int SRVCPX_CREATED = 0;
	public static final int SRVCPX_DELETED = 1;
	public static final int SRVCPX_HILIGHT = 2;
	public static final int SRVCPX_UPDATED = 4;
	public static final int ADD_ELEMENT = 5;
	public static final int REMOVE_ELEMENT = 6;
	public static final int SRVCPX_PROPERTIES_CHANGED = 13;
	public static final int SRVCPX_CHANGED = 15;
	public static final int REPAINT_ALL = 16;
	public static final int GUEST_HILIGHT = 18;
	public static final int TEMPLATES_UPDATED = 19;
	public static final int TEMPLATE_HILIGHT = 20;
	public static final int SERVER_STATE_ONLINE = 43;
	public static final int SERVER_STATE_OFFLINE = 44;
	// some of the types are shared
	public static final int SRVCPX_GRAPHICS = 2;
	
	protected int tier;
	protected long srvcpxMoid;
	protected LinuxGuestSystem lgs;
	protected int type;
	protected int hilitSource;
	protected Object highLightSource;

	/**
	 * Sets the five values once; the highlight source is only set later through setHilitSource.
	 */
	public ModelEvent(SCDataModel source, int tier, long srvcpxMoid, LinuxGuestSystem lgs, int type) {
		super(source);
		this.tier = tier;
		this.srvcpxMoid = srvcpxMoid;
		this.lgs = lgs;
		this.type = type;
	}
	
	/**
	 * The highlight source is left out of this text.
	 */
	public String toString() {
		return new StringBuffer()
		.append(" [ModelEvent")
		.append(" source=")
		.append(source)
		.append(" tier=")
		.append(tier)
		.append(" srvcpxMoid=")
		.append(srvcpxMoid)
		.append(" lgs =")
		.append(lgs)
		.append(" type = ")
		.append(type)
		.append("]")
		.toString();
		
	}

	public int getTier() {
		return tier;
	}
	
	// used when hilighting one lgs to indicate origin of request
	public void setHilitSource(Object source) {
		this.highLightSource = source;
	}
	
	/**
	 * Returns what setHilitSource stored, or null if it was never called.
	 */
	public Object getHighlighted() {
		return this.highLightSource;
	}
	
	public long getSrvcpxMoid() {
		return srvcpxMoid;
	}
	
	/**
	 * Reads the moid from the guest system, so the event must have been built with a non-null lgs.
	 */
	public long getServerMoid() {
		return lgs.getMoid();
	}
	
	public int getType() {
		return type;
	}
}

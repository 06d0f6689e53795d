package com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.association;

/**
 * This interface provides constants for the package association. 
 */
interface ZvmAssociationConstants {

	/**
	 * Same bundle as ASSOC_ERR_BUNDLE in ZvmAssociation; keep both in step.
	 */
	public static final String ERR_NLS_BUNDLE = 
		"com.ibm.zseries.zvm.sysmgt.common.zvmmanagedobject.resources.ZvmCenterComponentErrorResource";
}

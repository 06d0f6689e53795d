package com.ibm.zseries.zvm.sysmgt.server.zvmcenter;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.ZvmCenterConstants;

import java.util.ListResourceBundle;

/**
 * This class holds the extension name, version, vendor
 * and task titles.
 * 
 * @see TWGExtension
 */
public class ZvmCenterResources_en extends ListResourceBundle
	implements ZvmCenterConstants
{
	/**
	 * Must override the getContents method for ListResourceBundle.
	 */
	protected Object[][] getContents()
	{
		// These values duplicate the base bundle. An English locale finds this table before the
		// base one, so edits must be made in both files.
		return contents;
	}
	
	/**
	 * Object [][] containing the name, version, vendor and task title strings.
	 */
	private static final Object [][] contents =
	{
		{"ZvmCenter.Extension.Version", "5.10"},
		{"ZvmCenter.Extension.Name", "z/VM Center - Virtual Server Deployment"},
		{"ZvmCenter.Extension.Vendor", "IBM"},
		{"ZvmCenter.TaskTitle", "z/VM Center"},
		{"ZvmCenter.VirtualServerDeployment.TaskTitle", "z/VM Virtual Server Deployment"},
		{"ZvmCenter.ServerComplex.TaskTitle", "z/VM Server Complexes"}
	};
}

package com.ibm.zseries.zvm.sysmgt.server.zvmcenter;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.ZvmCenterConstants;

import java.util.ListResourceBundle;

/**
 * This class holds the extension name, version, vendor
 * and task titles.
 * 
 * @see TWGExtension
 */
public class ZvmCenterResources_ko extends ListResourceBundle
	implements ZvmCenterConstants
{
	/**
	 * Must override the getContents method for ListResourceBundle.
	 */
	protected Object[][] getContents()
	{
		// Non-ASCII text is written as Unicode escapes so the source stays ASCII. The keys and
		// version must stay in step with the base bundle. The trailing comma adds no entry.
		return contents;
	}
	
	/**
	 * Object [][] containing the name, version, vendor and task title strings.
	 */
	private static final Object [][] contents =
	{
		{"ZvmCenter.Extension.Version", "5.10"},
		{"ZvmCenter.Extension.Name", "z/VM \uC13C\uD130 - \uAC00\uC0C1 \uC11C\uBC84 \uC804\uAC1C"},
		{"ZvmCenter.Extension.Vendor", "IBM"},
		{"ZvmCenter.TaskTitle", "z/VM \uC13C\uD130"},
		{"ZvmCenter.VirtualServerDeployment.TaskTitle", "z/VM \uAC00\uC0C1 \uC11C\uBC84 \uC804\uAC1C"},
		{"ZvmCenter.ServerComplex.TaskTitle", "z/VM \uC11C\uBC84 \uBCF5\uD569\uBB3C"},
	};
}

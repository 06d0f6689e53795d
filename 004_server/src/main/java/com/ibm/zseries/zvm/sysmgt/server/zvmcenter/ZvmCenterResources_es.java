package com.ibm.zseries.zvm.sysmgt.server.zvmcenter;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.ZvmCenterConstants;

import java.util.ListResourceBundle;

/**
 * This class holds the extension name, version, vendor
 * and task titles.
 * 
 * @see TWGExtension
 */
public class ZvmCenterResources_es extends ListResourceBundle
	implements ZvmCenterConstants
{
	/**
	 * Must override the getContents method for ListResourceBundle.
	 */
	protected Object[][] getContents()
	{
		// The keys must match the base bundle exactly. The version string is repeated in every
		// locale bundle and must be changed in each. The trailing comma adds no entry.
		return contents;
	}
	
	/**
	 * Object [][] containing the name, version, vendor and task title strings.
	 */
	private static final Object [][] contents =
	{
		{"ZvmCenter.Extension.Version", "5.10"},
		{"ZvmCenter.Extension.Name", "Centro de z/VM - Despliegue del servidor virtual"},
		{"ZvmCenter.Extension.Vendor", "IBM"},
		{"ZvmCenter.TaskTitle", "Centro de z/VM"},
		{"ZvmCenter.VirtualServerDeployment.TaskTitle", "Despliegue del servidor virtual z/VM"},
		{"ZvmCenter.ServerComplex.TaskTitle", "Complejos de servidores z/VM"},
	};
}

package com.ibm.zseries.zvm.sysmgt.server.zvmcenter;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.ZvmCenterConstants;

import java.util.ListResourceBundle;

/**
 * This class holds the extension name, version, vendor
 * and task titles.
 * 
 * @see TWGExtension
 */
public class ZvmCenterResources_de extends ListResourceBundle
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
		{"ZvmCenter.Extension.Name", "z/VM Center - Implementierung f\u00FCr virtuelle Server"},
		{"ZvmCenter.Extension.Vendor", "IBM"},
		{"ZvmCenter.TaskTitle", "z/VM Center"},
		{"ZvmCenter.VirtualServerDeployment.TaskTitle", "Implementierung f\u00FCr virtuelle z/VM-Server"},
		{"ZvmCenter.ServerComplex.TaskTitle", "z/VM-Serverkomplexe"},
	};
}

package com.ibm.zseries.zvm.sysmgt.server.zvmcenter;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.ZvmCenterConstants;

import java.util.ListResourceBundle;

/**
 * This class holds the extension name, version, vendor
 * and task titles.
 * 
 * @see TWGExtension
 */
public class ZvmCenterResources_fr extends ListResourceBundle
	implements ZvmCenterConstants
{
	/**
	 * Must override the getContents method for ListResourceBundle.
	 */
	protected Object[][] getContents()
	{
		// The keys must match the base bundle exactly. Accented characters are written as Unicode
		// escapes so the source file does not depend on its encoding.
		return contents;
	}
	
	/**
	 * Object [][] containing the name, version, vendor and task title strings.
	 */
	private static final Object [][] contents =
	{
		{"ZvmCenter.Extension.Version", "5.10"},
		{"ZvmCenter.Extension.Name", "z/VM Center - D\u00E9ploiement du serveur virtuel"},
		{"ZvmCenter.Extension.Vendor", "IBM"},
		{"ZvmCenter.TaskTitle", "z/VM Center"},
		{"ZvmCenter.VirtualServerDeployment.TaskTitle", "D\u00E9ploiement du serveur virtuel z/VM"},
		{"ZvmCenter.ServerComplex.TaskTitle", "Complexes de serveurs z/VM"},
	};
}

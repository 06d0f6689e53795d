package com.ibm.zseries.zvm.sysmgt.server.zvmcenter;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.ZvmCenterConstants;

import java.util.ListResourceBundle;

/**
 * This class holds the extension name, version, vendor
 * and task titles.
 * 
 * @see TWGExtension
 */
public class ZvmCenterResources_ja extends ListResourceBundle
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
		{"ZvmCenter.Extension.Name", "z/VM \u30BB\u30F3\u30BF\u30FC - \u4EEE\u60F3\u30B5\u30FC\u30D0\u30FC\u914D\u7F6E"},
		{"ZvmCenter.Extension.Vendor", "IBM"},
		{"ZvmCenter.TaskTitle", "z/VM \u30BB\u30F3\u30BF\u30FC"},
		{"ZvmCenter.VirtualServerDeployment.TaskTitle", "z/VM \u4EEE\u60F3\u30B5\u30FC\u30D0\u30FC\u914D\u7F6E"},
		{"ZvmCenter.ServerComplex.TaskTitle", "z/VM \u30B5\u30FC\u30D0\u30FC\u8907\u5408\u30B7\u30B9\u30C6\u30E0"},
	};
}

package com.ibm.zseries.zvm.sysmgt.server.zvmcenter;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.ZvmCenterConstants;

import java.util.ListResourceBundle;

/**
 * This class holds the extension name, version, vendor
 * and task titles.
 * 
 * @see TWGExtension
 */
public class ZvmCenterResources_zh_CN extends ListResourceBundle
	implements ZvmCenterConstants
{
	/**
	 * Must override the getContents method for ListResourceBundle.
	 */
	protected Object[][] getContents()
	{
		// Non-ASCII text is written as Unicode escapes so the source stays ASCII. The keys and
		// version must stay in step with the base bundle and zh_TW.
		return contents;
	}
	
	/**
	 * Object [][] containing the name, version, vendor and task title strings.
	 */
	private static final Object [][] contents =
	{
		{"ZvmCenter.Extension.Version", "5.10"},
		{"ZvmCenter.Extension.Name", "z/VM \u4E2D\u5FC3 \uFF0D \u865A\u62DF\u670D\u52A1\u5668\u90E8\u7F72"},
		{"ZvmCenter.Extension.Vendor", "IBM"},
		{"ZvmCenter.TaskTitle", "z/VM \u4E2D\u5FC3"},
		{"ZvmCenter.VirtualServerDeployment.TaskTitle", "z/VM \u865A\u62DF\u670D\u52A1\u5668\u90E8\u7F72"},
		{"ZvmCenter.ServerComplex.TaskTitle", "z/VM \u670D\u52A1\u5668\u673A\u5668\u7FA4"},
	};
}

/*
 * Names the SLP service type and URL scheme for the z/VM management agent over HTTPS, the
 * attribute keys read from its advertisements, and the template version supported.
 */
package com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.slp;

public interface ZvmMgmtAgentSLPConstants {

    public static final String SERVICE_TYPE = "management-software.IBM:zvm-management-agent-https";
    /**
     * Prefixing "service:" gives the full SLP scheme built from the service type.
     */
    public static final String SERVICE_SCHEME = "service:" + SERVICE_TYPE;

    public static final String SERVICE_ATTR_NAME = "name";
    public static final String SERVICE_ATTR_CSNAME = "computer-system-name";
    public static final String SERVICE_ATTR_VERSION = "version";
    public static final String SERVICE_ATTR_PROFILE_VERSION = "profile-version";
    public static final String SERVICE_TEMPLATE_VERSION = "template-version";
    public static final String SUPPORTED_TEMPLATE_VERSION = "0.1";

}

package com.ibm.zseries.zvm.sysmgt.server.vsdservice.cimhandling;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.CbCProviderException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ClassDoesNotExistException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.CloseCIMOMException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ConnectCIMOMException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.FailedException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.InstanceAllreadyExistsException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.InstanceDoesNotExistException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.InvalidObjectReferenceStringException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.NotSupportedException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.NotSupportedManagedObjectException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ServiceNotFoundException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.TimeoutException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.UnconvertableVersionException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.UnkownErrorException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.VersionNotSupported;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.CommonCommandData;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.ZvmSystem;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.util.CbCProviderMessageParser;
import com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.ZvmManagedObject;
import com.tivoli.twg.engine.TWGManagedObject;
import com.tivoli.twg.log.TWGRas;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.math.BigInteger;
import java.net.ConnectException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.sblim.wbem.cim.CIMArgument;
import org.sblim.wbem.cim.CIMAuthenticationException;
import org.sblim.wbem.cim.CIMClass;
import org.sblim.wbem.cim.CIMDataType;
import org.sblim.wbem.cim.CIMDateTime;
import org.sblim.wbem.cim.CIMException;
import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.cim.CIMProperty;
import org.sblim.wbem.cim.CIMSecurityException;
import org.sblim.wbem.cim.CIMTransportException;
import org.sblim.wbem.cim.CIMValue;
import org.sblim.wbem.cim.UnsignedInt16;
import org.sblim.wbem.cim.UnsignedInt32;
import org.sblim.wbem.cim.UnsignedInt64;
import org.sblim.wbem.cim.UnsignedInt8;
import org.sblim.wbem.client.CIMClient;

/**
 * Static helpers that wrap CIMClient calls. Each operation logs a CIMException and maps its status
 * code to one of the service exceptions; operations that change data also write an audit record.
 * Operations take the CIMClient from the caller and do not close it: makeConnection opens one and
 * closeConnection releases it.
 */
public abstract class BasicCIMOperations {
    /** CIM namespace to connect to. */
    private static final String CIM_NAMESPACE = "root/cimv2";
    /**
     * Markers that bound the provider's XML message list inside a CIMException's text;
     * parseMessage cuts the text down to the part between them.
     */
    private static final String CBC_MESSAGE_XML_TEXT_START = "<MSGS>";
    private static final String CBC_MESSAGE_XML_TEXT_END = "</MSGS>";

    /**
     * Status codes of known CIM errors, looked up by name with CIMException.getStatusCode().
     */
    private static final int CIM_ERR_NOT_FOUND = CIMException.getStatusCode("CIM_ERR_NOT_FOUND");
    private static final int CIM_ERR_INVALID_CLASS = CIMException.getStatusCode("CIM_ERR_INVALID_CLASS");
    private static final int CIM_ERR_INVALID_PARAMETER = CIMException.getStatusCode("CIM_ERR_INVALID_PARAMETER");
    private static final int CIM_ERR_NOT_SUPPORTED = CIMException.getStatusCode("CIM_ERR_NOT_SUPPORTED");
    private static final int CIM_ERR_FAILED = CIMException.getStatusCode("CIM_ERR_FAILED");
    private static final int CIM_ERR_ALREADY_EXISTS = CIMException.getStatusCode("CIM_ERR_ALREADY_EXISTS");

    /**
     * Establishes a connection to the CIM Object Manager of the z/VM system in the command data.
     * 
     * @param ccd
     *        CommonCommandData.
     * @return The CIMClient instance.
     * @exception ConnectCIMOMException
     *            Thrown when a problem connecting to a CIMOM occurres.
     * @see com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.ZvmManagedObject#getNameSpace
     */
    protected static CIMClient makeConnection(CommonCommandData ccd) throws ConnectCIMOMException {
        // The command data must hold a ZvmManagedObject; the cast fails for any other managed
        // object.
        ZvmManagedObject mo = (ZvmManagedObject) ccd.getZvmSystemMO();
        String currentIP = null;
        CIMClient cc = null;

        try {
            cc = mo.newIBMCIMClient(mo.getNameSpace());
        } catch (CIMException e) {
            // could not connect
            cc = null;
            // The address is only used in the debug trace.
            currentIP = mo.getInetAddress().getHostAddress();
            TWGRas.debug(2147483648L, "Info: makeConnection(): Connecting CIMClient to '" + currentIP
                    + "' failed.", e);
            // A client that is still null goes in, so host fill-ins read "null". Known connection,
            // authentication, security or transport failures escape here with codes 1 to 4. Any
            // other CIMException falls through to the generic error with code 0 below.
            testForKnownGenericErrors(e, cc);
        }

        if (cc == null) {
            // No connection could be established.
            String[] errorMsgFillIns = { mo.getName() };
            NLSMessage errorMessage = new NLSMessage("DNZZSM373E", errorMsgFillIns);
            TWGRas.error(2147483648L, "Error: makeConnection(): " + errorMessage.getMessageTextWithMessageNumber());
            TWGRas
                    .error(2147483648L,
                            "Error: makeConnection(): Throwing ConnectCIMOMException for above error to caller!");
            throw new ConnectCIMOMException(0, null, errorMessage);
        }

        // The locale is set only when the caller supplied one; otherwise the client keeps its
        // default.
        if (ccd.getCallerLocale() != null) {
            cc.setLocale(ccd.getCallerLocale());
        }
        return cc;
    }

    /**
     * Closes the specified CIMClient connection to the CIM Object Manager.
     * 
     * @param cc
     *        The CIMClient object.
     * @exception CloseCIMOMException
     *            Thrown if closing the connection to a CIMOM can't be performed. Nothing major, but should be logged
     *            nevertheless.
     */
    protected static void closeConnection(CIMClient cc) throws CloseCIMOMException {
        // A null client is accepted and ignored, so callers can close from a finally block without
        // a check.
        if (cc != null) {
            try {
                cc.close();
            } catch (CIMException e) {
                // The fill-in names the CIMOM by host URI; "null" stands in for whichever part is
                // missing.
                String[] errorMsgFillIns = {
                        (cc == null) ? "null" : ((cc.getNameSpace() == null) ? "null" : ((cc.getNameSpace().getHostURI() == null) ? "null" : cc
                                .getNameSpace().getHostURI().toString())) };
                NLSMessage errorMessage = new NLSMessage("DNZZSM383E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: closeConnection(): "
                        + errorMessage.getMessageTextWithMessageNumber(), e);
                TWGRas
                        .error(
                                2147483648L,
                                "Error: closeConnection(): Throwing CloseCIMOMException for above error to caller!");
                throw new CloseCIMOMException(errorMessage);
            }
        }
    }

    /**
     * Executes a CIMClient.enumerateInstanceNames() to get an enumeration of CIMObjectPaths.
     * 
     * @param cc
     *        The CIMClient object for this connection.
     * @param className
     *        The class name for which all instances should be enumerated. Can be a system/Z/VM class name or a
     *        cbc-provider class name.
     * @return An Enumeration of CIMObjectPaths.
     * @exception ClassDoesNotExistException
     *            Thrown when the specified class does not exists.
     * @exception NotSupportedException
     *            Thrown when the specified option with the specified class is not supported.
     * @exception UnkownErrorException
     *            Thrown when an unkown error occurres which is not specified in {@link BasicCIMOperations
     *BasicCIMOperations}.
     * @exception FailedException
     *            Thrown when the Z/VM CIMOM returns status code CIM_ERR_FAILED.
     * @exception CbCProviderException
     *            Thrown when the above exception has exception text in CBC provider xml format.
     * @exception ParameterException
     *            Thrown when the method is called with an illegal parameter.
     * @exception ConnectCIMOMException
     *            Thrown when a problem connecting to a CIMOM occurred.
     */
    protected static Enumeration enumerateInstanceNames(CommonCommandData ccd, CIMClient cc, String className)
            throws ClassDoesNotExistException, NotSupportedException, UnkownErrorException, FailedException,
            CbCProviderException, ParameterException, ConnectCIMOMException {
        try {
            CIMObjectPath cop = new CIMObjectPath(className);
            Enumeration enumIN = cc.enumerateInstanceNames(cop);
            return enumIN;
        } catch (CIMException e) {
            TWGRas.error(2147483648L, "Error: enumerateInstanceNames(): Caught exception using class '"
                    + className + "'. Exception message: " + e.getMessage(), e);
            // Both NOT_FOUND and INVALID_CLASS count as "class unknown" for enumerations.
            // getInstance splits them into class and instance errors.
            if (e.getStatusCode() == CIM_ERR_NOT_FOUND || e.getStatusCode() == CIM_ERR_INVALID_CLASS) {
                String[] errorMsgFillIns = { className };
                NLSMessage errorMessage = new NLSMessage("DNZZSM348E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: enumerateInstanceNames(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas.error(2147483648L,
                        "Error: enumerateInstanceNames(): Throwing ClassDoesNotExistException for above error to caller!");
                throw new ClassDoesNotExistException(errorMessage);
            } else if (e.getStatusCode() == CIM_ERR_INVALID_PARAMETER) {
                String[] errorMsgFillIns = { e.getParams()[0].toString() };
                NLSMessage errorMessage = new NLSMessage("DNZZSM323E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: enumerateInstanceNames(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas
                        .error(
                                2147483648L,
                                "Error: enumerateInstanceNames(): Throwing ParameterException for above error to caller!");
                throw new ParameterException(errorMessage);
            } else if (e.getStatusCode() == CIM_ERR_NOT_SUPPORTED) {
                String[] errorMsgFillIns = { className };
                NLSMessage errorMessage = new NLSMessage("DNZZSM314E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: enumerateInstanceNames(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas.error(2147483648L,
                        "Error: enumerateInstanceNames(): Throwing NotSupportedException for above error to caller!");
                throw new NotSupportedException(errorMessage);
            } else if (e.getStatusCode() == CIM_ERR_FAILED) {
                TWGRas.error(2147483648L, "Error: enumerateInstanceNames(): Class '" + className
                        + "' failed to execute enumerateInstanceNames.");
                // For CIM_ERR_FAILED the provider XML is tried first. If the exception text holds
                // a parsable message list, the list travels in a CbCProviderException and the
                // connection test is skipped. Only when nothing parses does
                // testForKnownGenericErrors run, and only if it returns is a FailedException
                // thrown. Every operation below keeps this order.
                ArrayList resultList = parseMessage(e.toString());
                if (resultList != null) {
                    String[] errorMsgFillIns = { className };
                    TWGRas
                            .error(
                                    2147483648L,
                                    "Error: enumerateInstanceNames(): Throwing CbCProviderException for above error to caller!");
                    throw new CbCProviderException(new NLSMessage("DNZZSM356E", errorMsgFillIns), resultList);
                } else {
                    // This can still turn the failure into a ConnectCIMOMException when the cause
                    // is a socket or connect problem.
                    testForKnownGenericErrors(e, cc);
                    String[] errorMsgFillIns = { className, e.toString() };
                    TWGRas
                            .error(
                                    2147483648L,
                                    "Error: enumerateInstanceNames(): Throwing FailedException for above error to caller!");
                    throw new FailedException(new NLSMessage("DNZZSM334E", errorMsgFillIns));
                }
            } else {
                // Every status not handled above, including the authentication, security and
                // transport subclasses, goes through the connection test first. Only if that test
                // returns does the error become an UnkownErrorException, with the full stack trace
                // as a message fill-in.
                testForKnownGenericErrors(e, cc);
                String[] errorMsgFillIns = { className, e.getMessage(), e.toString(), getStackTraceStringFromException(e) };
                NLSMessage errorMessage = new NLSMessage("DNZZSM302E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: enumerateInstanceNames(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas
                        .error(2147483648L,
                                "Error: enumerateInstanceNames(): Throwing UnkownErrorException for above error to caller!");
                throw new UnkownErrorException(errorMessage);
            }
        }
    }

    /**
     * Executes a CIMClient.enumerateInstances() to get an enumeration of CIMInstances.
     * 
     * @param cc
     *        The CIMClient object for this connection.
     * @param className
     *        The class name for which all instances should be enumerated. Can be a system/Z/VM class name or a
     *        cbc-provider class name.
     * @param propertyList
     *        A list of properties to return in the instances. To return all properties, use null.
     * @return An Enumeration of CIMInstances.
     * @exception ClassDoesNotExistException
     *            Thrown when the specified class does not exists.
     * @exception NotSupportedException
     *            Thrown when the specified option with the specified class is not supported.
     * @exception UnkownErrorException
     *            Thrown when an unkown error occurres which is not specified in {@link BasicCIMOperations
     *BasicCIMOperations}.
     * @exception FailedException
     *            Thrown when the Z/VM CIMOM returns status code CIM_ERR_FAILED.
     * @exception CbCProviderException
     *            Thrown when the above exception has exception text in CBC provider xml format.
     * @exception ParameterException
     *            Thrown when the method is called with an illegal parameter.
     * @exception ConnectCIMOMException
     *            Thrown when a problem connecting to a CIMOM occurred.
     */
    protected static Enumeration enumerateInstances(CommonCommandData ccd, CIMClient cc, String className,
            String[] propertyList) throws ClassDoesNotExistException, NotSupportedException, UnkownErrorException,
            FailedException, CbCProviderException, ParameterException, ConnectCIMOMException {
        // Fixed request flags; callers choose only the class and the property list. Qualifiers and
        // class origin are never requested here.
        boolean deep = true;
        boolean localOnly = true;
        boolean includeQualifiers = false;
        boolean includeClassOrigin = false;
        try {
            CIMObjectPath cop = new CIMObjectPath(className);
            Enumeration enumI = cc.enumerateInstances(cop, deep, localOnly, includeQualifiers, includeClassOrigin,
                    propertyList);
            return enumI;
        } catch (CIMException e) {
            TWGRas.error(2147483648L, "Error: enumerateInstances(): Caught exception using class '" + className
                    + "'. Exception message: " + e.getMessage(), e);
            if (e.getStatusCode() == CIM_ERR_NOT_FOUND || e.getStatusCode() == CIM_ERR_INVALID_CLASS) {
                String[] errorMsgFillIns = { className };
                NLSMessage errorMessage = new NLSMessage("DNZZSM386E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: enumerateInstances(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas.error(2147483648L,
                        "Error: enumerateInstances(): Throwing ClassDoesNotExistException for above error to caller!");
                throw new ClassDoesNotExistException(errorMessage);
            } else if (e.getStatusCode() == CIM_ERR_INVALID_PARAMETER) {
                String[] errorMsgFillIns = { e.getParams()[0].toString() };
                NLSMessage errorMessage = new NLSMessage("DNZZSM387E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: enumerateInstances(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas
                        .error(
                                2147483648L,
                                "Error: enumerateInstances(): Throwing ParameterException for above error to caller!");
                throw new ParameterException(errorMessage);
            } else if (e.getStatusCode() == CIM_ERR_NOT_SUPPORTED) {
                String[] errorMsgFillIns = { className };
                NLSMessage errorMessage = new NLSMessage("DNZZSM388E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: enumerateInstances(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas
                        .error(
                                2147483648L,
                                "Error: enumerateInstances(): Throwing NotSupportedException for above error to caller!");
                throw new NotSupportedException(errorMessage);
            } else if (e.getStatusCode() == CIM_ERR_FAILED) {
                TWGRas.error(2147483648L, "Error: enumerateInstances(): Class '" + className
                        + "' failed to execute enumerateInstances.");
                ArrayList resultList = parseMessage(e.toString());
                if (resultList != null) {
                    String[] errorMsgFillIns = { className };
                    TWGRas.error(2147483648L,
                            "Error: enumerateInstances(): Throwing CbCProviderException for above error to caller!");
                    throw new CbCProviderException(new NLSMessage("DNZZSM385E", errorMsgFillIns), resultList);
                } else {
                    testForKnownGenericErrors(e, cc);
                    String[] errorMsgFillIns = { className, e.toString() };
                    TWGRas
                            .error(
                                    2147483648L,
                                    "Error: enumerateInstances(): Throwing FailedException for above error to caller!");
                    throw new FailedException(new NLSMessage("DNZZSM389E", errorMsgFillIns));
                }
            } else {
                testForKnownGenericErrors(e, cc);
                String[] errorMsgFillIns = { className, e.getMessage(), e.toString(), getStackTraceStringFromException(e) };
                NLSMessage errorMessage = new NLSMessage("DNZZSM384E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: enumerateInstances(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas
                        .error(
                                2147483648L,
                                "Error: enumerateInstances(): Throwing UnkownErrorException for above error to caller!");
                throw new UnkownErrorException(errorMessage);
            }
        }
    }

    /**
     * Executes a CIMClient.getInstance() and returns the CIMInstance.
     * 
     * @param cc
     *        The CIMClient object for this connection.
     * @param cimInstanceName
     *        The object path including keys which define the instance which shall be returned.
     * @return The CIMInstance object.
     * @exception InstanceDoesNotExistException
     *            Thrown when the instance as defined by cimInstanceName does not exists.
     * @exception ParameterException
     *            Thrown when the method is called with an illegal parameter.
     * @exception ClassDoesNotExistException
     *            Thrown when the class as defined in the object path cimInstanceName does not exists.
     * @exception UnkownErrorException
     *            Thrown when an unkown error occurres which is not specified in {@link BasicCIMOperations
     *BasicCIMOperations}.
     * @exception FailedException
     *            Thrown when the Z/VM CIMOM returns status code CIM_ERR_FAILED.
     * @exception CbCProviderException
     *            Thrown when the above exception has exception text in CBC provider xml format.
     * @exception TimeoutException
     *            Thrown when the command times out.
     * @exception ConnectCIMOMException
     *            Thrown when a problem connecting to a CIMOM occured.
     */
    protected static CIMInstance getInstance(CommonCommandData ccd, CIMClient cc, CIMObjectPath cimInstanceName)
            throws TimeoutException, ClassDoesNotExistException, InstanceDoesNotExistException, ParameterException,
            CbCProviderException, FailedException, UnkownErrorException, ConnectCIMOMException {
        return getInstance(ccd, cc, cimInstanceName, null);
    }

    /**
     * Executes a CIMClient.getInstance() and returns the CIMInstance.
     * 
     * @param cc
     *        The CIMClient object for this connection.
     * @param cimInstanceName
     *        The object path including keys which define the instance which shall be returned.
     * @param propertyList
     *        A list of properties to return in the instances. To return all properties, use null.
     * @return The CIMInstance object.
     * @exception InstanceDoesNotExistException
     *            Thrown when the instance as defined by cimInstanceName does not exists.
     * @exception ParameterException
     *            Thrown when the method is called with an illegal parameter.
     * @exception ClassDoesNotExistException
     *            Thrown when the class as defined in the object path cimInstanceName does not exists.
     * @exception UnkownErrorException
     *            Thrown when an unkown error occurres which is not specified in {@link BasicCIMOperations
     *BasicCIMOperations}.
     * @exception FailedException
     *            Thrown when the Z/VM CIMOM returns status code CIM_ERR_FAILED.
     * @exception CbCProviderException
     *            Thrown when the above exception has exception text in CBC provider xml format.
     * @exception TimeoutException
     *            Thrown when the command times out.
     * @exception ConnectCIMOMException
     *            Thrown when a problem connecting to a CIMOM occured.
     */
    protected static CIMInstance getInstance(CommonCommandData ccd, CIMClient cc, CIMObjectPath cimInstanceName,
            String[] propertyList) throws TimeoutException, ClassDoesNotExistException, InstanceDoesNotExistException,
            ParameterException, CbCProviderException, FailedException, UnkownErrorException, ConnectCIMOMException {
        // Fixed flags as in enumerateInstances; qualifiers and class origin are never returned.
        boolean localOnly = true;
        boolean includeQualifiers = false;
        boolean includeClassOrigin = false;

        try {
            CIMInstance instance = cc.getInstance(cimInstanceName, localOnly, includeQualifiers, includeClassOrigin,
                    propertyList);
            return instance;
        } catch (CIMException e) {
            TWGRas.error(2147483648L, "Error: getInstance(): Caught exception using instance '"
                    + cimInstanceName + "'. Exception message: " + e.getMessage(), e);
            // Here INVALID_CLASS means the class is unknown, and NOT_FOUND below means the
            // instance is.
            if (e.getStatusCode() == CIM_ERR_INVALID_CLASS) {
                String[] errorMsgFillIns = { e.getParams()[0].toString() };
                NLSMessage errorMessage = new NLSMessage("DNZZSM349E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: getInstance(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas
                        .error(2147483648L,
                                "Error: getInstance(): Throwing ClassDoesNotExistException for above error to caller!");
                throw new ClassDoesNotExistException(errorMessage);
            } else if (e.getStatusCode() == CIM_ERR_NOT_FOUND) {
                String[] errorMsgFillIns = { (cimInstanceName == null) ? "null" : cimInstanceName.toString() };
                NLSMessage errorMessage = new NLSMessage("DNZZSM321E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: getInstance(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas
                        .error(
                                2147483648L,
                                "Error: getInstance(): Throwing InstanceDoesNotExistException for above error to caller!");
                throw new InstanceDoesNotExistException(errorMessage);
            } else if (e.getStatusCode() == CIM_ERR_INVALID_PARAMETER) {
                String[] errorMsgFillIns = { e.getParams()[0].toString() };
                NLSMessage errorMessage = new NLSMessage("DNZZSM324E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: getInstance(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas.error(2147483648L,
                        "Error: getInstance(): Throwing ParameterException for above error to caller!");
                throw new ParameterException(errorMessage);
            } else if (e.getStatusCode() == CIM_ERR_FAILED) {
                TWGRas.error(2147483648L, "Error: getInstance(): Failed to execute getInstance for instance '"
                        + cimInstanceName + "'.");
                ArrayList resultList = parseMessage(e.toString());
                if (resultList != null) {
                    String[] errorMsgFillIns = { (cimInstanceName == null) ? "null" : cimInstanceName.toString() };
                    TWGRas.error(2147483648L,
                            "Error: getInstance(): Throwing CbCProviderException for above error to caller!");
                    throw new CbCProviderException(new NLSMessage("DNZZSM357E", errorMsgFillIns), resultList);
                } else {
                    testForKnownGenericErrors(e, cc);
                    String[] errorMsgFillIns = {
                            (cimInstanceName == null) ? "null" : cimInstanceName.toString(), e.toString() };
                    TWGRas.error(2147483648L,
                            "Error: getInstance(): Throwing FailedException for above error to caller!");
                    throw new FailedException(new NLSMessage("DNZZSM335E", errorMsgFillIns));
                }
            } else {
                testForKnownGenericErrors(e, cc);
                String[] errorMsgFillIns = {
                        (cimInstanceName == null) ? "null" : cimInstanceName.toString(), e.getMessage(), e.toString(),
                        getStackTraceStringFromException(e) };
                NLSMessage errorMessage = new NLSMessage("DNZZSM303E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: getInstance(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas
                        .error(2147483648L,
                                "Error: getInstance(): Throwing UnkownErrorException for above error to caller!");
                throw new UnkownErrorException(errorMessage);
            }
        }
    }

    /**
     * Executes a CIMClient.associators() and returns the enumeration.
     * 
     * @param cc
     *        The CIMClient object for this connection.
     * @param instanceName
     *        The object path including keys of the source instance.
     * @param assocClass
     *        The association class to follow. Can be null.
     * @param resultClass
     *        The class the returned objects must belong to. Can be null.
     * @param role
     *        The role the source instance plays in the association. Can be null.
     * @param resultRole
     *        The role the returned objects play in the association. Can be null.
     * @param propertyList
     *        Which properties should be returned? String-Array of names. If null, the values of all properties are
     *        returned.
     * @return The Enumeration of CIMInstances.
     * @exception ParameterException
     *            Thrown when the method is called with an illegal parameter.
     * @exception NotSupportedException
     *            Thrown when the specified option with the specified class is not supported. Also thrown when CBC
     *            provider returns CIMException with status CIM_ERR_NOT_SUPPORTED.
     * @exception UnkownErrorException
     *            Thrown when an unkown error occurred which is not specified in {@link BasicCIMOperations
     *BasicCIMOperations}.
     * @exception FailedException
     *            Thrown when the Z/VM CIMOM returns status code CIM_ERR_FAILED.
     * @exception CbCProviderException
     *            Thrown when the above exception has exception text in CBC provider xml format.
     * @exception ConnectCIMOMException
     *            Thrown when a problem connecting to a CIMOM occured.
     * @exception InstanceDoesNotExistException
     *            Thrown when the instance specified by instanceName does not exist.
     */
    protected static Enumeration getInstanceAssociators(CommonCommandData ccd, CIMClient cc,
            CIMObjectPath instanceName, String assocClass, String resultClass, String role, String resultRole,
            String[] propertyList) throws ParameterException, NotSupportedException, CbCProviderException,
            FailedException, UnkownErrorException, InstanceDoesNotExistException, ConnectCIMOMException {
        // Fixed flags: qualifiers and class origin are never requested for associated instances.
        boolean includeQualifiers = false;
        boolean includeClassOrigin = false;

        try {
            Enumeration result = cc.associators(instanceName, assocClass, resultClass, role, resultRole,
                    includeQualifiers, includeClassOrigin, propertyList);
            return result;
        } catch (CIMException e) {
            TWGRas
                    .error(2147483648L,
                            "Error: getInstanceAssociators(): Caught exception using associator class " + assocClass
                                    + " with instance '" + instanceName + "'. Exception message: " + e.getMessage(), e);
            // Associator calls have no INVALID_CLASS branch; that status ends in the connection
            // test and then UnkownErrorException.
            if (e.getStatusCode() == CIM_ERR_INVALID_PARAMETER) {
                String[] errorMsgFillIns = { assocClass, e.getParams()[0].toString() };
                NLSMessage errorMessage = new NLSMessage("DNZZSM325E", errorMsgFillIns);
                TWGRas
                        .error(2147483648L,
                                "Error: getInstanceAssociators(): "
                                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas
                        .error(
                                2147483648L,
                                "Error: getInstanceAssociators(): Throwing ParameterException for above error to caller!");
                throw new ParameterException(errorMessage);
            } else if (e.getStatusCode() == CIM_ERR_NOT_SUPPORTED) {
                String[] errorMsgFillIns = { assocClass, instanceName == null ? "null" : instanceName.toString() };
                NLSMessage errorMessage = new NLSMessage("DNZZSM315E", errorMsgFillIns);
                TWGRas
                        .error(2147483648L,
                                "Error: getInstanceAssociators(): "
                                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas
                        .error(
                                2147483648L,
                                "Error: getInstanceAssociators(): Throwing NotSupportedException for above error to caller!");
                throw new NotSupportedException(errorMessage);
            } else if (e.getStatusCode() == CIM_ERR_NOT_FOUND) {
                String[] errorMsgFillIns = { assocClass,
                        (instanceName == null) ? "null" : instanceName.toString(), e.getMessage() };
                NLSMessage errorMessage = new NLSMessage("DNZZSM366E", errorMsgFillIns);
                TWGRas
                        .error(2147483648L,
                                "Error: getInstanceAssociators(): "
                                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas
                        .error(2147483648L,
                                "Error: getInstanceAssociators(): Throwing InstanceDoesNotExistException for above error to caller!");
                throw new InstanceDoesNotExistException(errorMessage);
            } else if (e.getStatusCode() == CIM_ERR_FAILED) {
                TWGRas.error(2147483648L,
                        "Error: getInstanceAssociators(): Failed to execute getInstanceAssociators for instance '"
                                + instanceName + "'.");
                ArrayList resultList = parseMessage(e.toString());
                if (resultList != null) {
                    String[] errorMsgFillIns = { assocClass, (instanceName == null) ? "null" : instanceName.toString() };
                    TWGRas
                            .error(
                                    2147483648L,
                                    "Error: getInstanceAssociators(): Throwing CbCProviderException for above error to caller!");
                    throw new CbCProviderException(new NLSMessage("DNZZSM358E", errorMsgFillIns), resultList);
                } else {
                    testForKnownGenericErrors(e, cc);
                    String[] errorMsgFillIns = { assocClass, (instanceName == null) ? "null" : instanceName.toString(),
                            e.toString() };
                    TWGRas
                            .error(
                                    2147483648L,
                                    "Error: getInstanceAssociators(): Throwing FailedException for above error to caller!");
                    throw new FailedException(new NLSMessage("DNZZSM336E", errorMsgFillIns));
                }
            } else {
                testForKnownGenericErrors(e, cc);
                // Object[] because the fill-ins mix Strings built from booleans with the property
                // list rendered by arrayToString; a null list shows as "null".
                Object[] errorMsgFillIns = { (instanceName == null) ? "null" : instanceName.toString(), assocClass,
                        resultClass, role, resultRole, String.valueOf(includeQualifiers),
                        String.valueOf(includeClassOrigin), arrayToString(propertyList), e.getMessage(), e.toString(),
                        getStackTraceStringFromException(e) };
                NLSMessage errorMessage = new NLSMessage("DNZZSM304E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: getInstanceAssociators(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas
                        .error(2147483648L,
                                "Error: getInstanceAssociators(): Throwing UnkownErrorException for above error to caller!");
                throw new UnkownErrorException(errorMessage);
            }
        }
    }

    /**
     * Executes a CIMClient.associatorNames() and returns the enumeration.
     * 
     * @param cc
     *        The CIMClient object for this connection.
     * @param instanceName
     *        The object path including keys of the source instance.
     * @param assocClass
     *        The association class to follow. Can be null.
     * @param resultClass
     *        The class the returned objects must belong to. Can be null.
     * @param role
     *        The role the source instance plays in the association. Can be null.
     * @param resultRole
     *        The role the returned objects play in the association. Can be null.
     * @return The Enumeration of CIMObjectPaths.
     * @exception ParameterException
     *            Thrown when the method is called with an illegal parameter.
     * @exception NotSupportedException
     *            Thrown when the specified option with the specified class is not supported. Also thrown when CBC
     *            provider returns CIMException with status CIM_ERR_NOT_SUPPORTED.
     * @exception UnkownErrorException
     *            Thrown when an unkown error occurred which is not specified in {@link BasicCIMOperations
     *BasicCIMOperations}.
     * @exception FailedException
     *            Thrown when the Z/VM CIMOM returns status code CIM_ERR_FAILED.
     * @exception CbCProviderException
     *            Thrown when the above exception has exception text in CBC provider xml format.
     * @exception ConnectCIMOMException
     *            Thrown when a problem connecting to a CIMOM occured.
     * @exception InstanceDoesNotExistException
     *            Thrown when the instance specified by instanceName does not exist.
     */
    protected static Enumeration getInstanceAssociatorNames(CommonCommandData ccd, CIMClient cc,
            CIMObjectPath instanceName, String assocClass, String resultClass, String role, String resultRole)
            throws ParameterException, NotSupportedException, CbCProviderException, FailedException,
            UnkownErrorException, InstanceDoesNotExistException, ConnectCIMOMException {

        try {
            Enumeration result = cc.associatorNames(instanceName, assocClass, resultClass, role, resultRole);
            return result;
        } catch (CIMException e) {
            TWGRas.error(2147483648L,
                    "Error: getInstanceAssociatorNames(): Caught exception using instance '" + instanceName
                            + "'. Exception message: " + e.getMessage(), e);
            if (e.getStatusCode() == CIM_ERR_INVALID_PARAMETER) {
                String[] errorMsgFillIns = { e.getParams()[0].toString() };
                NLSMessage errorMessage = new NLSMessage("DNZZSM326E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: getInstanceAssociatorNames(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas
                        .error(
                                2147483648L,
                                "Error: getInstanceAssociatorNames(): Throwing ParameterException for above error to caller!");
                throw new ParameterException(errorMessage);
            } else if (e.getStatusCode() == CIM_ERR_NOT_SUPPORTED) {
                String[] errorMsgFillIns = { (instanceName == null) ? "null" : instanceName.toString() };
                NLSMessage errorMessage = new NLSMessage("DNZZSM316E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: getInstanceAssociatorNames(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas
                        .error(
                                2147483648L,
                                "Error: getInstanceAssociatorNames(): Throwing NotSupportedException for above error to caller!");
                throw new NotSupportedException(errorMessage);
            } else if (e.getStatusCode() == CIM_ERR_NOT_FOUND) {
                String[] errorMsgFillIns = { (instanceName == null) ? "null" : instanceName.toString(), e.getMessage() };
                NLSMessage errorMessage = new NLSMessage("DNZZSM367E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: getInstanceAssociatorNames(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas.error(2147483648L,
                        "Error: getInstanceAssociatorNames(): Throwing InstanceDoesNotExistException for above error to caller!");
                throw new InstanceDoesNotExistException(errorMessage);
            } else if (e.getStatusCode() == CIM_ERR_FAILED) {
                TWGRas.error(2147483648L,
                        "Error: getInstanceAssociatorNames(): Failed to execute getInstanceAssociatorNames for instance '"
                                + instanceName + "'.");
                ArrayList resultList = parseMessage(e.toString());
                if (resultList != null) {
                    String[] errorMsgFillIns = { (instanceName == null) ? "null" : instanceName.toString() };
                    TWGRas
                            .error(
                                    2147483648L,
                                    "Error: getInstanceAssociatorNames(): Throwing CbCProviderException for above error to caller!");
                    throw new CbCProviderException(new NLSMessage("DNZZSM359E", errorMsgFillIns), resultList);
                } else {
                    testForKnownGenericErrors(e, cc);
                    String[] errorMsgFillIns = { (instanceName == null) ? "null" : instanceName.toString(), e.toString() };
                    TWGRas
                            .error(
                                    2147483648L,
                                    "Error: getInstanceAssociatorNames(): Throwing FailedException for above error to caller!");
                    throw new FailedException(new NLSMessage("DNZZSM337E", errorMsgFillIns));
                }
            } else {
                testForKnownGenericErrors(e, cc);
                String[] errorMsgFillIns = { (instanceName == null) ? "null" : instanceName.toString(), assocClass,
                        resultClass, role, resultRole, e.getMessage(), e.toString(), getStackTraceStringFromException(e) };
                NLSMessage errorMessage = new NLSMessage("DNZZSM305E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: getInstanceAssociatorNames(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas
                        .error(
                                2147483648L,
                                "Error: getInstanceAssociatorNames(): Throwing UnkownErrorException for above error to caller!");
                throw new UnkownErrorException(errorMessage);
            }
        }
    }

    /**
     * Executes a CIMClient.referenceNames() and returns the enumeration.
     * 
     * @param cc
     *        The CIMClient object for this connection.
     * @param instanceName
     *        The object path including keys of the target instance.
     * @param resultClass
     *        The association class the returned references must belong to. Can be null.
     * @param role
     *        The role the target instance plays in the association. Can be null.
     * @return The Enumeration of CIMObjectPaths.
     * @exception NotSupportedException
     *            Thrown when the specified option with the specified class is not supported. Also thrown when CBC
     *            provider returns CIMException with status CIM_ERR_NOT_SUPPORTED.
     * @exception UnkownErrorException
     *            Thrown when an unkown error occurred which is not specified in {@link BasicCIMOperations
     *BasicCIMOperations}.
     * @exception FailedException
     *            Thrown when the Z/VM CIMOM returns status code CIM_ERR_FAILED.
     * @exception CbCProviderException
     *            Thrown when the above exception has exception text in CBC provider xml format.
     * @exception ConnectCIMOMException
     *            Thrown when a problem connecting to a CIMOM occurred.
     * @exception InstanceDoesNotExistException
     *            Thrown when the instance specified by instanceName does not exist.
     */
    protected static Enumeration getInstanceReferenceNames(CommonCommandData ccd, CIMClient cc,
            CIMObjectPath instanceName, String resultClass, String role) throws NotSupportedException,
            CbCProviderException, FailedException, UnkownErrorException, InstanceDoesNotExistException,
            ConnectCIMOMException {

        try {
            Enumeration result = cc.referenceNames(instanceName, resultClass, role);
            return result;
        } catch (CIMException e) {
            TWGRas.error(2147483648L,
                    "Error: getInstanceReferenceNames(): Caught exception using instance '" + instanceName
                            + "'. Exception message: " + e.getMessage(), e);
            // Reference names have no INVALID_PARAMETER branch; that status ends in the connection
            // test and then UnkownErrorException.
            if (e.getStatusCode() == CIM_ERR_NOT_SUPPORTED) {
                String[] errorMsgFillIns = { (instanceName == null) ? "null" : instanceName.toString() };
                NLSMessage errorMessage = new NLSMessage("DNZZSM317E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: getInstanceReferenceNames(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas
                        .error(
                                2147483648L,
                                "Error: getInstanceReferenceNames(): Throwing NotSupportedException for above error to caller!");
                throw new NotSupportedException(errorMessage);
            } else if (e.getStatusCode() == CIM_ERR_NOT_FOUND) {
                String[] errorMsgFillIns = { (instanceName == null) ? "null" : instanceName.toString(), e.getMessage() };
                NLSMessage errorMessage = new NLSMessage("DNZZSM368E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: getInstanceReferenceNames(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas
                        .error(
                                2147483648L,
                                "Error: getInstanceReferenceNames(): Throwing InstanceDoesNotExistException for above error to caller!");
                throw new InstanceDoesNotExistException(errorMessage);
            } else if (e.getStatusCode() == CIM_ERR_FAILED) {
                TWGRas.error(2147483648L,
                        "Error: getInstanceReferenceNames(): Failed to execute getInstanceReferenceNames for instance '"
                                + instanceName + "'.");
                ArrayList resultList = parseMessage(e.toString());
                if (resultList != null) {
                    String[] errorMsgFillIns = { (instanceName == null) ? "null" : instanceName.toString() };
                    TWGRas
                            .error(
                                    2147483648L,
                                    "Error: getInstanceReferenceNames(): Throwing CbCProviderException for above error to caller!");
                    throw new CbCProviderException(new NLSMessage("DNZZSM360E", errorMsgFillIns), resultList);
                } else {
                    testForKnownGenericErrors(e, cc);
                    String[] errorMsgFillIns = { (instanceName == null) ? "null" : instanceName.toString(), e.toString() };
                    TWGRas
                            .error(
                                    2147483648L,
                                    "Error: getInstanceReferenceNames(): Throwing FailedException for above error to caller!");
                    throw new FailedException(new NLSMessage("DNZZSM338E", errorMsgFillIns));
                }
            } else {
                testForKnownGenericErrors(e, cc);
                String[] errorMsgFillIns = { (instanceName == null) ? "null" : instanceName.toString(), resultClass, role,
                        e.getMessage(), e.toString(), getStackTraceStringFromException(e) };
                NLSMessage errorMessage = new NLSMessage("DNZZSM306E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: getInstanceReferenceNames(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas
                        .error(
                                2147483648L,
                                "Error: getInstanceReferenceNames(): Throwing UnkownErrorException for above error to caller!");
                throw new UnkownErrorException(errorMessage);
            }
        }
    }

    /**
     * Executes a CIMClient.setInstance() and writes an audit record.
     * 
     * @param cc
     *        The CIMClient object for this connection.
     * @param cop
     *        A CIMObjectPath including all keys.
     * @param cimInstance
     *        The modified instance. The object path is included, and the values set can be seen.
     * @exception InstanceDoesNotExistException
     *            Thrown when the instance specified by cop does not exist.
     * @exception ClassDoesNotExistException
     *            Thrown when the class of the instance does not exist.
     * @exception UnkownErrorException
     *            Thrown when an unkown error occurred which is not specified in {@link BasicCIMOperations
     *BasicCIMOperations}.
     * @exception FailedException
     *            Thrown when the Z/VM CIMOM returns status code CIM_ERR_FAILED.
     * @exception NotSupportedException
     *            Thrown when the specified option with the specified instance is not supported. Also thrown when CIM
     *            provider returns CIMException with status code CIM_ERR_NOT_SUPPORTED.
     * @exception ParameterException
     *            Thrown when the CIM provider returns a CIMException with status code CIM_ERR_INVALID_PARAMETER.
     * @exception ConnectCIMOMException
     *            Thrown when a problem connecting to a CIMOM occurred.
     * @exception CbCProviderException
     *            Thrown when the above exception has exception text in CBC provider xml format.
     */
    protected static void modifyCIMInstance(CommonCommandData ccd, CIMClient cc, CIMObjectPath cop, CIMInstance cimInstance)
            throws InstanceDoesNotExistException, ClassDoesNotExistException, ParameterException, CbCProviderException,
            FailedException, UnkownErrorException, NotSupportedException, ConnectCIMOMException {
        // The writer exists before the CIM call, so both the success and the failure path audit
        // through it.
        CIMAuditWriter caw = new CIMAuditWriter(ccd, cc, 40);

        try {
            cc.setInstance(cop, cimInstance);
            // The success record is written only after setInstance returns without an exception.
            NLSMessage auditMsgFreeText = new NLSMessage("DNZZSM107E");
            String[] parms = {
                    (cimInstance == null) ? "null" : cimInstance.getClassName(),
                    (cop == null) ? "null" : cop.toString(),
                    auditMsgFreeText.getMessageText() };
            caw.writeLog(parms);
        } catch (CIMException e) {
            String[] auditMsgFreeTextFillIns = { e.toString(), };
            NLSMessage auditMsgFreeText = new NLSMessage("DNZZSM108E", auditMsgFreeTextFillIns);
            String[] parms = {
                    (cimInstance == null) ? "null" : cimInstance.getClassName(),
                    (cop == null) ? "null" : cop.toString(),
                    auditMsgFreeText.getMessageText() };
            // The failure is audited before the status is mapped, so every failed attempt leaves
            // exactly one audit record, whichever exception follows.
            caw.writeLog(parms);
            TWGRas.error(2147483648L, "Error: modifyCIMInstance(): Caught exception using instance '" + cop
                    + "'. Exception message: " + e.getMessage(), e);
            // INVALID_CLASS and NOT_FOUND are told apart here: a missing class versus a missing
            // instance.
            if (e.getStatusCode() == CIM_ERR_INVALID_CLASS) {
                String[] errorMsgFillIns = { e.getParams()[0].toString() };
                NLSMessage errorMessage = new NLSMessage("DNZZSM350E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: modifyCIMInstance(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas.error(2147483648L,
                        "Error: modifyCIMInstance(): Throwing ClassDoesNotExistException for above error to caller!");
                throw new ClassDoesNotExistException(errorMessage);
            } else if (e.getStatusCode() == CIM_ERR_NOT_FOUND) {
                String[] errorMsgFillIns = { (cop == null) ? "null" : cop.toString() };
                NLSMessage errorMessage = new NLSMessage("DNZZSM322E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: modifyCIMInstance(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas
                        .error(
                                2147483648L,
                                "Error: modifyCIMInstance(): Throwing InstanceDoesNotExistException for above error to caller!");
                throw new InstanceDoesNotExistException(errorMessage);
            } else if (e.getStatusCode() == CIM_ERR_INVALID_PARAMETER) {
                String[] errorMsgFillIns = { e.getParams()[0].toString() };
                NLSMessage errorMessage = new NLSMessage("DNZZSM327E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: modifyCIMInstance(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas.error(2147483648L,
                        "Error: modifyCIMInstance(): Throwing ParameterException for above error to caller!");
                throw new ParameterException(errorMessage);
            } else if (e.getStatusCode() == CIM_ERR_NOT_SUPPORTED) {
                String[] errorMsgFillIns = { (cop == null) ? "null" : cop.toString() };
                NLSMessage errorMessage = new NLSMessage("DNZZSM318E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: modifyCIMInstance(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas.error(2147483648L,
                        "Error: modifyCIMInstance(): Throwing ParameterException for above error to caller!");
                throw new NotSupportedException(errorMessage);
            } else if (e.getStatusCode() == CIM_ERR_FAILED) {
                TWGRas.error(2147483648L,
                        "Error: modifyCIMInstance(): Failed to execute modifyInstance for instance '" + cop + "'.");
                ArrayList resultList = parseMessage(e.toString());
                if (resultList != null) {
                    String[] errorMsgFillIns = { (cop == null) ? "null" : cop.toString() };
                    TWGRas
                            .error(2147483648L,
                                    "Error: modifyCIMInstance(): Throwing CbCProviderException for above error to caller!");
                    throw new CbCProviderException(new NLSMessage("DNZZSM361E", errorMsgFillIns), resultList);
                } else {
                    testForKnownGenericErrors(e, cc);
                    String[] errorMsgFillIns = { (cop == null) ? "null" : cop.toString(), e.toString() };
                    TWGRas.error(2147483648L,
                            "Error: modifyCIMInstance(): Throwing FailedException for above error to caller!");
                    throw new FailedException(new NLSMessage("DNZZSM339E", errorMsgFillIns));
                }
            } else {
                testForKnownGenericErrors(e, cc);
                String[] errorMsgFillIns = { (cop == null) ? "null" : cop.toString(),
                        (cimInstance == null) ? "null" : cimInstance.toString(), e.getMessage(), e.toString(),
                        getStackTraceStringFromException(e) };
                NLSMessage errorMessage = new NLSMessage("DNZZSM307E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: modifyCIMInstance(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas
                        .error(2147483648L,
                                "Error: modifyCIMInstance(): Throwing UnkownErrorException for above error to caller!");
                throw new UnkownErrorException(errorMessage);
            }
        }
    }

    /**
     * Executes a CIMClient.deleteInstance() and writes an audit record.
     * 
     * @param cc
     *        The CIMClient object for this connection.
     * @param cop
     *        A CIMObjectPath including all keys.
     * @exception InstanceDoesNotExistException
     *            Thrown when the instance specified by cop does not exist.
     * @exception ClassDoesNotExistException
     *            Thrown when the class of the instance does not exist.
     * @exception ParameterException
     *            Thrown when the CIM provider returns a CIMException with status code CIM_ERR_INVALID_PARAMETER.
     * @exception UnkownErrorException
     *            Thrown when an unkown error occurred which is not specified in {@link BasicCIMOperations
     *BasicCIMOperations}.
     * @exception FailedException
     *            Thrown when the Z/VM CIMOM returns status code CIM_ERR_FAILED.
     * @exception NotSupportedException
     *            Thrown when the specified option with the specified instance is not supported. Also thrown when CIM
     *            provider returns CIMException with status code CIM_ERR_NOT_SUPPORTED.
     * @exception ConnectCIMOMException
     *            Thrown when a problem connecting to a CIMOM occurred.
     * @exception CbCProviderException
     *            Thrown when the above exception has exception text in CBC provider xml format.
     */
    protected static void deleteCIMInstance(CommonCommandData ccd, CIMClient cc, CIMObjectPath cop)
            throws InstanceDoesNotExistException, ClassDoesNotExistException, ParameterException, NotSupportedException,
            CbCProviderException, FailedException, UnkownErrorException, ConnectCIMOMException {
        CIMAuditWriter caw = new CIMAuditWriter(ccd, cc, 39);

        try {
            cc.deleteInstance(cop);
            NLSMessage auditMsgFreeText = new NLSMessage("DNZZSM102E");
            String[] parms = {
                    (cop == null) ? "null" : cop.getObjectName(),
                    (cop == null) ? "null" : cop.toString(),
                    auditMsgFreeText.getMessageText() };
            caw.writeLog(parms);
        } catch (CIMException e) {
            String[] auditMsgFreeTextFillIns = { e.toString(), };
            NLSMessage auditMsgFreeText = new NLSMessage("DNZZSM103E", auditMsgFreeTextFillIns);
            String[] parms = {
                    (cop == null) ? "null" : cop.getObjectName(),
                    (cop == null) ? "null" : cop.toString(),
                    auditMsgFreeText.getMessageText() };
            // As in modifyCIMInstance, every failed delete is audited before the exception is
            // chosen.
            caw.writeLog(parms);
            TWGRas.error(2147483648L, "Error: deleteCIMInstance(): Caught exception using instance '" + cop
                    + "'. Exception message: " + e.getMessage(), e);
            if (e.getStatusCode() == CIM_ERR_INVALID_CLASS) {
                String[] errorMsgFillIns = { e.getParams()[0].toString() };
                NLSMessage errorMessage = new NLSMessage("DNZZSM351E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: deleteCIMInstance(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas.error(2147483648L,
                        "Error: deleteCIMInstance(): Throwing ClassDoesNotExistException for above error to caller!");
                throw new ClassDoesNotExistException(errorMessage);
            } else if (e.getStatusCode() == CIM_ERR_NOT_FOUND) {
                String[] errorMsgFillIns = { (cop == null) ? "null" : cop.toString() };
                NLSMessage errorMessage = new NLSMessage("DNZZSM332E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: deleteCIMInstance(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas
                        .error(
                                2147483648L,
                                "Error: deleteCIMInstance(): Throwing InstanceDoesNotExistException for above error to caller!");
                throw new InstanceDoesNotExistException(errorMessage);
            } else if (e.getStatusCode() == CIM_ERR_INVALID_PARAMETER) {
                String[] errorMsgFillIns = { e.getParams()[0].toString() };
                NLSMessage errorMessage = new NLSMessage("DNZZSM328E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: deleteCIMInstance(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas.error(2147483648L,
                        "Error: deleteCIMInstance(): Throwing ParameterException for above error to caller!");
                throw new ParameterException(errorMessage);
            } else if (e.getStatusCode() == CIM_ERR_NOT_SUPPORTED) {
                String[] errorMsgFillIns = { (cop == null) ? "null" : cop.toString() };
                NLSMessage errorMessage = new NLSMessage("DNZZSM319E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: deleteCIMInstance(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas
                        .error(2147483648L,
                                "Error: deleteCIMInstance(): Throwing NotSupportedException for above error to caller!");
                throw new NotSupportedException(errorMessage);
            } else if (e.getStatusCode() == CIM_ERR_FAILED) {
                TWGRas.error(2147483648L,
                        "Error: deleteCIMInstance(): Failed to execute deleteInstance for instance '" + cop + "'.");
                ArrayList resultList = parseMessage(e.toString());
                if (resultList != null) {
                    String[] errorMsgFillIns = { (cop == null) ? "null" : cop.toString() };
                    TWGRas
                            .error(2147483648L,
                                    "Error: deleteCIMInstance(): Throwing CbCProviderException for above error to caller!");
                    throw new CbCProviderException(new NLSMessage("DNZZSM362E", errorMsgFillIns), resultList);
                } else {
                    testForKnownGenericErrors(e, cc);
                    String[] errorMsgFillIns = { (cop == null) ? "null" : cop.toString(), e.toString() };
                    TWGRas.error(2147483648L,
                            "Error: deleteCIMInstance(): Throwing FailedException for above error to caller!");
                    throw new FailedException(new NLSMessage("DNZZSM340E", errorMsgFillIns));
                }
            } else {
                testForKnownGenericErrors(e, cc);
                String[] errorMsgFillIns = { (cop == null) ? "null" : cop.toString(), e.getMessage(), e.toString(),
                        getStackTraceStringFromException(e) };
                NLSMessage errorMessage = new NLSMessage("DNZZSM308E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: deleteCIMInstance(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas
                        .error(2147483648L,
                                "Error: deleteCIMInstance(): Throwing UnkownErrorException for above error to caller!");
                throw new UnkownErrorException(errorMessage);
            }
        }
    }

    /**
     * Executes a CIMClient.createInstance() and writes an audit record.
     * 
     * @param cc
     *        The CIMClient object for this connection.
     * @param cop
     *        A CIMObjectPath containing at least the class name of the instance to be created.
     * @param ci
     *        The properties of the instance to be created.
     * @return The CIMObjectPath of the created instance.
     * @exception InstanceAllreadyExistsException
     *            Thrown when the instance specified by cop already exists.
     * @exception ClassDoesNotExistException
     *            Thrown when the specified class does not exists.
     * @exception ParameterException
     *            Thrown when the method is called with an illegal parameter.
     * @exception UnkownErrorException
     *            Thrown when an unkown error occurred which is not specified in {@link BasicCIMOperations
     *BasicCIMOperations}.
     * @exception FailedException
     *            Thrown when the Z/VM CIMOM returns status code CIM_ERR_FAILED.
     * @exception NotSupportedException
     *            Thrown when the specified option with the specified instance is not supported.
     * @exception ConnectCIMOMException
     *            Thrown when a problem connecting to a CIMOM occurred.
     * @exception CbCProviderException
     *            Thrown when the above exception has exception text in CBC provider xml format.
     */
    protected static CIMObjectPath createCIMInstance(CommonCommandData ccd, CIMClient cc, CIMObjectPath cop, CIMInstance ci)
            throws InstanceAllreadyExistsException, ClassDoesNotExistException, ParameterException, NotSupportedException,
            CbCProviderException, FailedException, UnkownErrorException, ConnectCIMOMException {
        CIMAuditWriter caw = new CIMAuditWriter(ccd, cc, 38);

        try {
            // The returned path comes from the CIMOM and can carry keys that cop, which may hold
            // only a class name, lacked. The audit records both.
            CIMObjectPath retcop = cc.createInstance(cop, ci);
            String[] auditMsgFreeTextFillIns = { (ci == null) ? "null" : ci.toString(),
                    (retcop == null) ? "null" : retcop.toString() };
            NLSMessage auditMsgFreeText = new NLSMessage("DNZZSM100E", auditMsgFreeTextFillIns);
            String[] parms = {
                    (cop == null) ? "null" : cop.getObjectName(),
                    (cop == null) ? "null" : cop.toString(),
                    auditMsgFreeText.getMessageText() };
            caw.writeLog(parms);
            return retcop;
        } catch (CIMException e) {
            String[] auditMsgFreeTextFillIns = { (ci == null) ? "null" : ci.toString(), e.toString() };
            NLSMessage auditMsgFreeText = new NLSMessage("DNZZSM101E", auditMsgFreeTextFillIns);
            String[] parms = {
                    (cop == null) ? "null" : cop.getObjectName(),
                    (cop == null) ? "null" : cop.toString(),
                    auditMsgFreeText.getMessageText() };
            // Failed creates are audited with the instance text and the exception text before
            // mapping.
            caw.writeLog(parms);
            TWGRas.error(2147483648L, "Error: createCIMInstance(): Caught exception using instance '" + cop
                    + "'. Exception message: " + e.getMessage(), e);
            // Create has no NOT_FOUND branch; that status reaches the connection test and then
            // UnkownErrorException.
            if (e.getStatusCode() == CIM_ERR_INVALID_CLASS) {
                String[] errorMsgFillIns = { e.getParams()[0].toString() };
                NLSMessage errorMessage = new NLSMessage("DNZZSM352E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: createCIMInstance(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas.error(2147483648L,
                        "Error: createCIMInstance(): Throwing ClassDoesNotExistException for above error to caller!");
                throw new ClassDoesNotExistException(errorMessage);
            } else if (e.getStatusCode() == CIM_ERR_INVALID_PARAMETER) {
                String[] errorMsgFillIns = { e.getParams()[0].toString() };
                NLSMessage errorMessage = new NLSMessage("DNZZSM329E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: createCIMInstance(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas.error(2147483648L,
                        "Error: createCIMInstance(): Throwing ParameterException for above error to caller!");
                throw new ParameterException(errorMessage);
            } else if (e.getStatusCode() == CIM_ERR_NOT_SUPPORTED) {
                String[] errorMsgFillIns = { (cop == null) ? "null" : cop.toString() };
                NLSMessage errorMessage = new NLSMessage("DNZZSM320E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: createCIMInstance(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas.error(2147483648L,
                        "Error: createCIMInstance(): Throwing NotSupportedException for above error to caller!");
                throw new NotSupportedException(errorMessage);
            } else if (e.getStatusCode() == CIM_ERR_ALREADY_EXISTS) {
                String[] errorMsgFillIns = { (cop == null) ? "null" : cop.toString() };
                NLSMessage errorMessage = new NLSMessage("DNZZSM333E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: createCIMInstance(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas.error(2147483648L,
                        "Error: createCIMInstance(): Throwing InstanceAllreadyExistsException for above error to caller!");
                throw new InstanceAllreadyExistsException(errorMessage);
            } else if (e.getStatusCode() == CIM_ERR_FAILED) {
                TWGRas.error(2147483648L,
                        "Error: createCIMInstance(): Failed to execute createCIMInstance for instance '" + cop + "'.");
                ArrayList resultList = parseMessage(e.toString());
                if (resultList != null) {
                    String[] errorMsgFillIns = { (cop == null) ? "null" : cop.toString() };
                    TWGRas.error(2147483648L,
                            "Error: createCIMInstance(): Throwing CbCProviderException for above error to caller!");
                    throw new CbCProviderException(new NLSMessage("DNZZSM363E", errorMsgFillIns), resultList);
                } else {
                    testForKnownGenericErrors(e, cc);
                    String[] errorMsgFillIns = { (cop == null) ? "null" : cop.toString(), e.toString() };
                    TWGRas.error(2147483648L,
                            "Error: createCIMInstance(): Throwing FailedException for above error to caller!");
                    throw new FailedException(new NLSMessage("DNZZSM341E", errorMsgFillIns));
                }
            } else {
                testForKnownGenericErrors(e, cc);
                String[] errorMsgFillIns = { (cop == null) ? "null" : cop.toString(), e.getMessage(), e.toString(),
                        getStackTraceStringFromException(e) };
                NLSMessage errorMessage = new NLSMessage("DNZZSM309E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: createCIMInstance(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas
                        .error(2147483648L,
                                "Error: createCIMInstance(): Throwing UnkownErrorException for above error to caller!");
                throw new UnkownErrorException(errorMessage);
            }
        }
    }

    /**
     * Executes a CIMClient.getClass() and returns the CIM class of a specified class name.
     * 
     * @param cc
     *        The CIMClient object for this connection.
     * @param cop
     *        The object path (or class name) of the class for which the CIM class is needed.
     * @return The CIMClass object
     * @exception UnkownErrorException
     *            Thrown when an unkown error occurred which is not specified in {@link BasicCIMOperations
     *BasicCIMOperations}.
     * @exception FailedException
     *            Thrown when the Z/VM CIMOM returns status code CIM_ERR_FAILED.
     * @exception ConnectCIMOMException
     *            Thrown when a problem connecting to a CIMOM occurred.
     * @exception CbCProviderException
     *            Thrown when the above exception has exception text in CBC provider xml format.
     * @exception ParameterException
     *            Thrown when the CIM provider returns a CIMException with status code CIM_ERR_INVALID_PARAMETER.
     * @exception ClassDoesNotExistException
     *            Thrown when the specified class does not exist.
     */
    protected static CIMClass getCIMClass(CommonCommandData ccd, CIMClient cc, CIMObjectPath cop)
            throws ClassDoesNotExistException, ParameterException, CbCProviderException, FailedException,
            UnkownErrorException, ConnectCIMOMException {
        // Unlike the instance operations, class lookups ask for inherited elements and for
        // qualifiers by default.
        boolean localOnly = false;
        boolean includeQualifiers = true;
        boolean includeClassOrigin = false;
        String[] propertyList = null;
        return getCIMClass(ccd, cc, cop, localOnly, includeQualifiers, includeClassOrigin, propertyList);
    }

    /**
     * Executes a CIMClient.getClass() and returns the CIM class of a specified class name.
     * 
     * @param cc
     *        The CIMClient object for this connection.
     * @param cop
     *        The object path (or class name) of the class for which the CIM class is needed.
     * @param propertyList
     *        A list of properties to return in the instances. To return all properties, use null.
     * @return The CIMClass object
     * @exception UnkownErrorException
     *            Thrown when an unkown error occurred which is not specified in {@link BasicCIMOperations
     *BasicCIMOperations}.
     * @exception FailedException
     *            Thrown when the Z/VM CIMOM returns status code CIM_ERR_FAILED.
     * @exception ConnectCIMOMException
     *            Thrown when a problem connecting to a CIMOM occurred.
     * @exception CbCProviderException
     *            Thrown when the above exception has exception text in CBC provider xml format.
     * @exception ParameterException
     *            Thrown when the CIM provider returns a CIMException with status code CIM_ERR_INVALID_PARAMETER.
     * @exception ClassDoesNotExistException
     *            Thrown when the specified class does not exist.
     */
    protected static CIMClass getCIMClass(CommonCommandData ccd, CIMClient cc, CIMObjectPath cop, String[] propertyList)
            throws ClassDoesNotExistException, ParameterException, CbCProviderException, FailedException,
            UnkownErrorException, ConnectCIMOMException {
        boolean localOnly = false;
        boolean includeQualifiers = true;
        boolean includeClassOrigin = false;
        return getCIMClass(ccd, cc, cop, localOnly, includeQualifiers, includeClassOrigin, propertyList);
    }

    /**
     * Executes a CIMClient.getClass() and returns the CIM class of a specified class name.
     * 
     * @param cc
     *        The CIMClient object for this connection.
     * @param cop
     *        The object path (or class name) of the class for which the CIM class is needed.
     * @param localOnly
     *        Indicates whether only elements of the class (as opposed to inherited elements) should be returned.
     * @param includeQualifiers
     *        Indicates whether Qualifiers should be included in the result
     * @param includeClassOrigin
     *        Indicates whether ClassOrigin information should be included in the result
     * @param propertyList
     *        A list of properties to return in the instances. To return all properties, use null.
     * @return The CIMClass object
     * @exception UnkownErrorException
     *            Thrown when an unkown error occurred which is not specified in {@link BasicCIMOperations
     *BasicCIMOperations}.
     * @exception FailedException
     *            Thrown when the Z/VM CIMOM returns status code CIM_ERR_FAILED.
     * @exception ConnectCIMOMException
     *            Thrown when a problem connecting to a CIMOM occurred.
     * @exception CbCProviderException
     *            Thrown when the above exception has exception text in CBC provider xml format.
     * @exception ParameterException
     *            Thrown when the CIM provider returns a CIMException with status code CIM_ERR_INVALID_PARAMETER.
     * @exception ClassDoesNotExistException
     *            Thrown when the specified class does not exist.
     */
    protected static CIMClass getCIMClass(CommonCommandData ccd, CIMClient cc, CIMObjectPath cop, boolean localOnly,
            boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList)
            throws ClassDoesNotExistException, ParameterException, CbCProviderException, FailedException,
            UnkownErrorException, ConnectCIMOMException {
        try {
            CIMClass cimClass = cc.getClass(cop, localOnly, includeQualifiers, includeClassOrigin, propertyList);
            return cimClass;
        } catch (CIMException e) {
            TWGRas.error(2147483648L,
                    "Error: getCIMClass(): Caught exception using CIMObjectPath '" + cop + "'. Exception message: "
                            + e.getMessage(), e);
            System.out.println("Error: getCIMClass(): Caught exception using CIMObjectPath '" + cop + "'. Exception message: "
                    + e.getMessage() + " Exception: " + e.toString());
            // For class lookups NOT_FOUND means the class is missing. INVALID_CLASS has no branch
            // here and ends up as UnkownErrorException after the connection test.
            if (e.getStatusCode() == CIM_ERR_NOT_FOUND) {
                String[] errorMsgFillIns = { e.getParams()[0].toString() };
                NLSMessage errorMessage = new NLSMessage("DNZZSM353E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: getCIMClass(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas.error(2147483648L,
                        "Error: getCIMClass(): Throwing ClassDoesNotExistException for above error to caller!");
                throw new ClassDoesNotExistException(errorMessage);
            } else if (e.getStatusCode() == CIM_ERR_INVALID_PARAMETER) {
                String[] errorMsgFillIns = { e.getParams()[0].toString() };
                NLSMessage errorMessage = new NLSMessage("DNZZSM330E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: getCIMClass(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas.error(2147483648L,
                        "Error: getCIMClass(): Throwing ParameterException for above error to caller!");
                throw new ParameterException(errorMessage);
            } else if (e.getStatusCode() == CIM_ERR_FAILED) {
                TWGRas.error(2147483648L, "Error: getCIMClass(): Failed to execute getCIMClass for CIMObjectPath '"
                        + cop + "'.");
                ArrayList resultList = parseMessage(e.toString());
                if (resultList != null) {
                    String[] errorMsgFillIns = { (cop == null) ? "null" : cop.toString() };
                    TWGRas.error(2147483648L,
                            "Error: getCIMClass(): Throwing CbCProviderException for above error to caller!");
                    throw new CbCProviderException(new NLSMessage("DNZZSM364E", errorMsgFillIns), resultList);
                } else {
                    testForKnownGenericErrors(e, cc);
                    String[] errorMsgFillIns = { (cop == null) ? "null" : cop.toString(), e.toString() };
                    TWGRas.error(2147483648L,
                            "Error: getCIMClass(): Throwing FailedException for above error to caller!");
                    throw new FailedException(new NLSMessage("DNZZSM342E", errorMsgFillIns));
                }
            } else {
                testForKnownGenericErrors(e, cc);
                String[] errorMsgFillIns = { (cop == null) ? "null" : cop.toString(), e.getMessage(), e.toString(),
                        getStackTraceStringFromException(e) };
                NLSMessage errorMessage = new NLSMessage("DNZZSM310E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: getCIMClass(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas.error(2147483648L,
                        "Error: getCIMClass(): Throwing UnkownErrorException for above error to caller!");
                throw new UnkownErrorException(errorMessage);
            }
        }
    }

    /**
     * Executes a CIMClient.invokeMethod(), writes an audit record and returns the return value.
     * 
     * @param cc
     *        The CIMClient object for this connection.
     * @param cop
     *        The object path of the instance on which the method shall be executed.
     * @param methodName
     *        The name of the method to execute.
     * @param inParams
     *        A Vector of CIMArguments (name and value of input parameters), may be null.
     * @param outParams
     *        A Vector of empty CIMArguments (name and type of output parameters), may be null.
     * @return The return value of the method as String.
     * @exception ClassDoesNotExistException
     *            Thrown when the specified class does not exists or the method returned no value.
     * @exception NotSupportedException
     *            Thrown when the given method is not supported on this object. Also thrown when CIM provider returns
     *            CIMException with status code CIM_ERR_NOT_SUPPORTED.
     * @exception InstanceDoesNotExistException
     *            Thrown when the instance specified by cop does not exist.
     * @exception UnkownErrorException
     *            Thrown when an unkown error occurred which is not specified in {@link BasicCIMOperations
     *BasicCIMOperations}.
     * @exception FailedException
     *            Thrown when the Z/VM CIMOM returns status code CIM_ERR_FAILED.
     * @exception CbCProviderException
     *            Thrown when the above exception has exception text in CBC provider xml format.
     * @exception ConnectCIMOMException
     *            Thrown when a problem connecting to a CIMOM occured.
     */
    protected static String executeMethod(CommonCommandData ccd, CIMClient cc, CIMObjectPath cop, String methodName,
            Vector inParams, Vector outParams) throws ClassDoesNotExistException, CbCProviderException, FailedException,
            UnkownErrorException, InstanceDoesNotExistException, NotSupportedException, ConnectCIMOMException {
        CIMAuditWriter caw = new CIMAuditWriter(ccd, cc, 41);

        try {
            CIMValue returnValue = cc.invokeMethod(cop, methodName, inParams, outParams);

            // A null return value counts as a failure even though the call raised nothing. It is
            // audited with its own message and reported as ClassDoesNotExistException.
            if (returnValue == null) {
                String[] errorMsgFillIns = { methodName };
                NLSMessage errorMessage = new NLSMessage("DNZZSM354E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: executeMethode(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                // returnValue is always null in this branch, so the third fill-in is always
                // "null".
                String[] auditMsgFreeTextFillIns = { (inParams == null) ? "null" : inParams.toString(),
                        (outParams == null) ? "null" : outParams.toString(),
                        (returnValue == null) ? "null" : returnValue.toString() };
                NLSMessage auditMsgFreeText = new NLSMessage("DNZZSM105E", auditMsgFreeTextFillIns);
                String[] parms = { methodName,
                        (cop == null) ? "null" : cop.toString(),
                        (cop == null) ? "null" : cop.getObjectName(),
                        auditMsgFreeText.getMessageText() };
                caw.writeLog(parms);
                TWGRas.error(2147483648L,
                        "Error: executeMethode(): Throwing ClassDoesNotExistException for above error to caller!");
                throw new ClassDoesNotExistException(errorMessage);
            } else {
                String[] auditMsgFreeTextFillIns = { (inParams == null) ? "null" : inParams.toString(),
                        (outParams == null) ? "null" : outParams.toString(),
                        (returnValue == null) ? "null" : returnValue.toString() };
                NLSMessage auditMsgFreeText = new NLSMessage("DNZZSM104E", auditMsgFreeTextFillIns);
                String[] parms = {
                        methodName,
                        (cop == null) ? "null" : cop.toString(),
                        (cop == null) ? "null" : cop.getObjectName(),
                        auditMsgFreeText.getMessageText() };
                caw.writeLog(parms);
                // Only the return value comes back, as CIMValue.toString(); output arguments stay
                // in outParams and are read with getOutputValue.
                return returnValue.toString();
            }
        } catch (CIMException e) {
            String[] auditMsgFreeTextFillIns = { (inParams == null) ? "null" : inParams.toString(),
                    (outParams == null) ? "null" : outParams.toString(), e.toString() };
            NLSMessage auditMsgFreeText = new NLSMessage("DNZZSM106E", auditMsgFreeTextFillIns);
            String[] parms = { methodName, (cop == null) ? "null" : cop.toString(),
                    (cop == null) ? "null" : cop.getObjectName(), auditMsgFreeText.getMessageText() };
            // Failed invocations are audited with both argument vectors and the exception text
            // before the status is mapped.
            caw.writeLog(parms);
            TWGRas.error(2147483648L, "Error: executeMethode(): Caught exception invoking method '" + methodName
                    + "'. Exception message: '" + e.getMessage() + "'", e);
            System.out.println("Error: executeMethode(): Caught exception invoking method '" + methodName
                    + "'. Exception message: '" + e.getMessage() + "' Exception: '" + e.toString() + "'");
            if (e.getStatusCode() == CIM_ERR_INVALID_CLASS) {
                String[] errorMsgFillIns = { methodName, e.getMessage(), e.toString() };
                NLSMessage errorMessage = new NLSMessage("DNZZSM355E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: executeMethode(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas.error(2147483648L,
                        "Error: executeMethode(): Throwing ClassDoesNotExistException for above error to caller!");
                throw new ClassDoesNotExistException(errorMessage);
            } else if (e.getStatusCode() == CIM_ERR_NOT_FOUND) {
                String[] errorMsgFillIns = { (cop == null) ? "null" : cop.toString(), e.getMessage() };
                NLSMessage errorMessage = new NLSMessage("DNZZSM369E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: executeMethode(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas.error(2147483648L,
                        "Error: executeMethode(): Throwing InstanceDoesNotExistException for above error to caller!");
                throw new InstanceDoesNotExistException(errorMessage);
            } else if (e.getStatusCode() == CIM_ERR_NOT_SUPPORTED) {
                String[] errorMsgFillIns = { (cop == null) ? "null" : cop.toString(), methodName };
                NLSMessage errorMessage = new NLSMessage("DNZZSM370E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Error: executeMethode(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas.error(2147483648L,
                        "Error: executeMethode(): Throwing NotSupportedException for above error to caller!");
                throw new NotSupportedException(errorMessage);
            } else if (e.getStatusCode() == CIM_ERR_FAILED) {
                TWGRas.error(2147483648L, "Error: executeMethode(): The method '" + methodName
                        + "' was called on '" + ((cop == null) ? "null" : cop.toString()) + "' but failed. CIMException text: '"
                        + e.getMessage() + "' CIMException: '" + e.toString() + "'");
                ArrayList resultList = parseMessage(e.toString());
                if (resultList != null) {
                    String[] errorMsgFillIns = { methodName, (cop == null) ? "null" : cop.toString() };
                    TWGRas
                            .error(2147483648L,
                                    "Error: executeMethode(): Throwing CbCProviderException for above error to caller!");
                    throw new CbCProviderException(new NLSMessage("DNZZSM365E", errorMsgFillIns), resultList);
                } else {
                    testForKnownGenericErrors(e, cc);
                    String[] errorMsgFillIns = {
                            methodName,
                            (cop == null) ? "null" : cop.toString(),
                            e.getMessage(),
                            e.toString() };
                    TWGRas.error(2147483648L,
                            "Error: executeMethode(): Throwing FailedException for above error to caller!");
                    throw new FailedException(new NLSMessage("DNZZSM343E", errorMsgFillIns));
                }
            } else {
                testForKnownGenericErrors(e, cc);
                String[] errorMsgFillIns = { methodName, (cop == null) ? "null" : cop.toString(), e.getMessage(),
                        e.toString(), getStackTraceStringFromException(e) };
                NLSMessage errorMessage = new NLSMessage("DNZZSM311E", errorMsgFillIns);
                TWGRas.error(2147483648L, "Unknown error: executeMethode(): "
                        + errorMessage.getMessageTextWithMessageNumber());
                TWGRas.error(2147483648L,
                        "Error: executeMethode(): Throwing UnkownErrorException for above error to caller!");
                throw new UnkownErrorException(errorMessage);
            }
        }
    }

    /**
     * Executes a CIMClient.invokeMethod() without output parameters and returns the return value.
     * 
     * @param cc
     *        The CIMClient object for this connection.
     * @param cop
     *        The object path of the instance on which the method shall be executed.
     * @param methodName
     *        The name of the method to execute.
     * @param inParams
     *        A Vector of CIMArguments (name and value of input parameters), may be null.
     * @return The return value of the method as String.
     * @exception ClassDoesNotExistException
     *            Thrown when the specified class does not exists or the method returned no value.
     * @exception NotSupportedException
     *            Thrown when the given method is not supported on this object. Also thrown when CIM provider returns
     *            CIMException with status code CIM_ERR_NOT_SUPPORTED.
     * @exception InstanceDoesNotExistException
     *            Thrown when the instance specified by cop does not exist.
     * @exception UnkownErrorException
     *            Thrown when an unkown error occurred which is not specified in {@link BasicCIMOperations
     *BasicCIMOperations}.
     * @exception FailedException
     *            Thrown when the Z/VM CIMOM returns status code CIM_ERR_FAILED.
     * @exception CbCProviderException
     *            Thrown when the above exception has exception text in CBC provider xml format.
     * @exception ConnectCIMOMException
     *            Thrown when a problem connecting to a CIMOM occured.
     */
    protected static String executeMethod(CommonCommandData ccd, CIMClient cc, CIMObjectPath cop, String methodName,
            Vector inParams) throws ClassDoesNotExistException, CbCProviderException, FailedException,
            UnkownErrorException, InstanceDoesNotExistException, NotSupportedException, ConnectCIMOMException {
        // A null output vector goes to invokeMethod, so no output arguments are returned.
        Vector outParams = null;
        return executeMethod(ccd, cc, cop, methodName, inParams, outParams);
    }

    /**
     * Tests a caught CIMException for known connection, authentication, security and transport problems and throws a
     * ConnectCIMOMException if one is found. Returns normally otherwise.
     * 
     * @param e
     *        An already caught exception.
     * @param cc
     *        The CIMClient used, for the host in the message. Can be null.
     * @exception ConnectCIMOMException
     *            Thrown when problem with connection occured.
     */
    private static void testForKnownGenericErrors(CIMException e, CIMClient cc) throws ConnectCIMOMException {
        // Checks run in this order, and the first match throws. The two status-based tests come
        // before the instanceof tests, so an exception of an authentication, security or transport
        // subclass that also has status CIM_ERR_FAILED and a socket or connect cause is reported
        // with code 1. Codes passed to ConnectCIMOMException: 1 for a socket or connect cause, 2
        // for "Invalid challenge" and for authentication, 3 for security, 4 for transport;
        // makeConnection uses 0 when none of these matched. If nothing matches, the method returns
        // and the caller throws its own exception.
        String exceptionID = e.getID();

        // The host fill-in is built once, up front. "null" stands in for a missing client,
        // namespace or host URI; makeConnection always passes a null client, so its messages show
        // "null".
        String[] errorMsgFillIns = { (cc == null) ? ("null") : cc.getNameSpace() == null ? "null" : cc.getNameSpace()
                .getHostURI() == null ? "null" : cc.getNameSpace().getHostURI().toString() };

        // Connection reset
        if (e.getStatusCode() == CIM_ERR_FAILED
                && (e.getCause() instanceof SocketException || e.getCause() instanceof ConnectException)) {
            NLSMessage errorMessage = new NLSMessage("DNZZSM376E", errorMsgFillIns);
            TWGRas.error(2147483648L, "Error: testForKnownGenericErrors(): " + errorMessage.getMessageText()
                    + " problem type: " + exceptionID, e);
            throw new ConnectCIMOMException(1, exceptionID, errorMessage);
        }
        // Invalid challenge (CIMClient authentication failed)
        else if (e.getStatusCode() == CIM_ERR_FAILED && e.getCause() instanceof IllegalArgumentException
                && e.getCause().getMessage().equalsIgnoreCase("Invalid challenge")) {
            // The cause's message must equal "Invalid challenge" as a whole, ignoring case; a
            // longer text containing it does not match.
            NLSMessage errorMessage = new NLSMessage("DNZZSM392E", errorMsgFillIns);
            TWGRas.error(2147483648L, "Error: testForKnownGenericErrors(): " + errorMessage.getMessageText()
                    + " problem type: " + exceptionID, e);
            throw new ConnectCIMOMException(2, exceptionID, errorMessage);
        }
        // Authentication Exception
        else if (e instanceof CIMAuthenticationException) {
            NLSMessage errorMessage = new NLSMessage("DNZZSM390E", errorMsgFillIns);
            TWGRas.error(2147483648L, "Error: testForKnownGenericErrors(): " + errorMessage.getMessageText()
                    + " problem type: " + exceptionID, e);
            throw new ConnectCIMOMException(2, exceptionID, errorMessage);
        }
        // Security Exception
        else if (e instanceof CIMSecurityException) {
            NLSMessage errorMessage = new NLSMessage("DNZZSM391E", errorMsgFillIns);
            TWGRas.error(2147483648L, "Error: testForKnownGenericErrors(): " + errorMessage.getMessageText()
                    + " problem type: " + exceptionID, e);
            throw new ConnectCIMOMException(3, exceptionID, errorMessage);
        }
        // Transport (connection) Exception
        else if (e instanceof CIMTransportException) {
            NLSMessage errorMessage = new NLSMessage("DNZZSM375E", errorMsgFillIns);
            TWGRas.error(2147483648L, "Error: testForKnownGenericErrors(): " + errorMessage.getMessageText()
                    + " problem type: " + exceptionID, e);
            throw new ConnectCIMOMException(4, exceptionID, errorMessage);
        }
    }

    /**
     * Returns the stack trace of a CIMException in a String.
     * 
     * @param e
     *        A CIMException for which the stack trace should be returned.
     * @return The stack trace of the exception.
     */
    private static String getStackTraceStringFromException(CIMException e) {
        // The trace becomes a message fill-in, so unknown errors carry it to the caller, not only
        // to the log.
        StringWriter stackTraceStringWriter = new StringWriter();
        e.printStackTrace(new PrintWriter(stackTraceStringWriter));
        return stackTraceStringWriter.toString();
    }

    /**
     * Returns the string value of a CIMProperty of type STRING. Returns an empty String if the property contains an
     * empty String value.
     * 
     * @param prop
     *        The CIMProperty from which the value should be extracted.
     * @return The String value of the property. Returns null if prop paramter is null or the value could not be
     *         extracted (for whatever reason - wrong type etc)
     * 
     */
    protected static String getStringValue(CIMProperty prop) {
        // Check parameters
        if (prop != null) {
            // Null comes back for a null property, a missing CIMValue, a NULL value, a wrong type
            // and an undefined state. Only an empty value gives "".
            CIMValue pValue = prop.getValue();

            if (pValue != null) {
                if (pValue.getValue() != null) {
                    // Check if the data type is correct (STRING).
                    if (pValue.getType().getType() == 8) {
                        String stringValue = (String) pValue.getValue();
                        return stringValue;
                    } else {
                        TWGRas.error(2147483648L, "ERROR: getStringValue(): prop=" + prop + " propname="
                                + prop.getName() + " value=" + pValue + " has unexspected type." + " Expected type is "
                                + "STRING" + " but type is " + pValue.getType() + ".");
                        return null;
                    }
                } else if (pValue.isEmpty()) {
                    return "";
                } else if (pValue.isNullValue()) {
                    return null;
                } else {
                    TWGRas.error(2147483648L, "ERROR: getStringValue(): prop=" + prop + " propname="
                            + prop.getName() + " value=" + pValue + " has undefinded state."
                            + " Value is null, but CIMValue reports neither emtpy or nullValue!");
                    return null;
                }
            } else {
                TWGRas.debug(2147483648L, "Debug: getStringValue(): WARNING: " + "prop.getValue()=null "
                        + "prop.getName()=" + prop.getName());
                return null;
            }
        } else {
            TWGRas.debug(2147483648L, "Debug: getStringValue(): " + "WARNING: prop=null");
            return null;
        }
    }

    /**
     * Returns the integer (calculated) value of a CIMProperty of type UINT16.
     * 
     * @param prop
     *        The CIMProperty from which the value should be extracted.
     * @return The integer value of the property. Returns null if prop paramter is null or the value could not be
     *         extracted (for whatever reason - wrong type etc)
     */
    protected static Integer getIntValue(CIMProperty prop) {
        // Check parameters
        if (prop != null) {
            CIMValue pValue = prop.getValue();

            if (pValue != null) {
                if (pValue.getValue() != null) {
                    // Check if the data type is correct (UINT16).
                    if (pValue.getType().getType() == 2) {
                        UnsignedInt16 intValue = (UnsignedInt16) pValue.getValue();
                        // UINT16 ranges over 0 to 65535, which fits an Integer.
                        return new Integer(intValue.intValue());
                    } else {
                        TWGRas.error(2147483648L, "ERROR: getIntValue(): prop=" + prop + " propname="
                                + prop.getName() + " value=" + pValue + " has unexspected type." + " Expected type is "
                                + "UINT16" + " but type is " + pValue.getType() + ".");
                        return null;
                    }
                } else {
                    TWGRas.error(2147483648L, "Debug: getIntValue(): ERROR: Value of integer property is missing!");
                    return null;
                }
            } else {
                TWGRas.debug(2147483648L, "Debug: getIntValue(): WARNING: " + "prop.getValue()=null "
                        + "prop.getName()=" + prop.getName());
                return null;
            }
        } else {
            TWGRas.debug(2147483648L, "Debug: getIntValue(): " + "WARNING: prop=null");
            return null;
        }
    }

    /**
     * Returns the short value of a CIMProperty of type SINT16.
     * 
     * @param prop
     *        The CIMProperty from which the value should be extracted.
     * @return The short value of the property. Returns null if prop paramter is null or the value could not be
     *         extracted (for whatever reason - wrong type etc)
     */
    protected static Short getShortValue(CIMProperty prop) {
        // Check parameters
        if (prop != null) {
            CIMValue pValue = prop.getValue();

            if (pValue != null) {
                if (pValue.getValue() != null) {
                    // Check if the data type is correct (SINT16).
                    if (pValue.getType().getType() == 3) {
                        Short shortValue = (Short) pValue.getValue();
                        return shortValue;
                    } else {
                        TWGRas.error(2147483648L, "ERROR: getShortValue(): prop=" + prop + " propname="
                                + prop.getName() + " value=" + pValue + " has unexspected type." + " Expected type is "
                                + "SINT16" + " but type is " + pValue.getType() + ".");
                        return null;
                    }
                } else {
                    TWGRas.error(2147483648L, "Debug: getShortValue(): ERROR: Value of short property is missing!");
                    return null;
                }
            } else {
                TWGRas.debug(2147483648L, "Debug: getShortValue(): WARNING: " + "prop.getValue()=null "
                        + "prop.getName()=" + prop.getName());
                return null;
            }
        } else {
            TWGRas.debug(2147483648L, "Debug: getShortValue(): " + "WARNING: prop=null");
            return null;
        }
    }

    /**
     * Returns the long value of a CIMProperty of type UINT32.
     * 
     * @param prop
     *        The CIMProperty from which the value should be extracted.
     * @return The long value of the property. Returns null if prop paramter is null or the value could not be extracted
     *         (for whatever reason - wrong type etc)
     * @see org.sblim.wbem.cim.UnsignedInt32#longValue
     */
    protected static Long getLongValue(CIMProperty prop) {
        // Check parameters
        if (prop != null) {
            CIMValue pValue = prop.getValue();

            if (pValue != null) {
                if (pValue.getValue() != null) {
                    // Check if the data type is correct (UINT32).
                    if (pValue.getType().getType() == 4) {
                        // UINT32 reaches 4294967295, beyond int, so a Long is returned.
                        long longValue = ((UnsignedInt32) pValue.getValue()).longValue();
                        Long retObj = new Long(longValue);
                        return retObj;
                    } else {
                        TWGRas.error(2147483648L, "ERROR: getLongValue(): prop=" + prop + " propname="
                                + prop.getName() + " value=" + pValue + " has unexspected type." + " Expected type is "
                                + "UINT32" + " but type is " + pValue.getType() + ".");
                        return null;
                    }
                } else {
                    TWGRas.error(2147483648L, "Debug: getLongValue(): ERROR: Value of long property is missing!");
                    return null;
                }
            } else {
                TWGRas.debug(2147483648L, "Debug: getLongValue(): WARNING: " + "prop.getValue()=null "
                        + " prop.getName()=" + prop.getName());
                return null;
            }
        } else {
            TWGRas.debug(2147483648L, "Debug: getLongValue(): " + "WARNING: prop=null");
            return null;
        }
    }

    /**
     * Returns the BigInteger value of a CIMProperty of type UINT64.
     * 
     * @param prop
     *        The CIMProperty from which the value should be extracted.
     * @return The BigInteger value of the property. Returns null if prop paramter is null or the value could not be
     *         extracted (for whatever reason - wrong type etc)
     * @see org.sblim.wbem.cim.UnsignedInt64#bigIntValue
     */
    protected static BigInteger getBigIntegerValue(CIMProperty prop) {
        // Check parameters
        if (prop != null) {
            CIMValue pValue = prop.getValue();

            if (pValue != null) {
                if (pValue.getValue() != null) {
                    // Check if the data type is correct (UINT64).
                    if (pValue.getType().getType() == 6) {
                        // UINT64 reaches 18446744073709551615, beyond long, so a BigInteger is
                        // returned.
                        BigInteger bigIntegerValue = ((UnsignedInt64) pValue.getValue()).bigIntValue();
                        return bigIntegerValue;
                    } else {
                        TWGRas.error(2147483648L, "ERROR: getBigIntegerValue(): prop=" + prop + " propname="
                                + prop.getName() + " value=" + pValue + " has unexspected type." + " Expected type is "
                                + "UINT64" + " but type is " + pValue.getType() + ".");
                        return null;
                    }
                } else {
                    TWGRas.error(2147483648L, "Debug: getBigIntegerValue():"
                            + " ERROR: Value of big integer property is missing!");
                    return null;
                }
            } else {
                TWGRas.debug(2147483648L, "Debug: getBigIntegerValue():"
                        + " WARNING: prop.getValue()=null " + "prop.getName()=" + prop.getName());
                return null;
            }
        } else {
            TWGRas.debug(2147483648L, "Debug: getBigIntegerValue(): " + "WARNING: prop=null");
            return null;
        }
    }

    /**
     * Returns the Calendar value of a CIMProperty of type DATETIME.
     * 
     * @param prop
     *        The CIMProperty from which the value should be extracted.
     * @return The Calendar value of the property. Returns null if prop parameter is null or the value can't be extracted
     *         (for whatever reason - wrong type etc)
     * 
     */
    protected static Calendar getDateValue(CIMProperty prop) {
        // Check parameters
        if (prop != null) {
            CIMValue pValue = prop.getValue();

            if (pValue != null) {
                Object obj = pValue.getValue();
                if (obj != null) {
                    // Check if the data type is correct (DATETIME).
                    if (pValue.getType().getType() == 12) {
                        CIMDateTime cimDT = (CIMDateTime) obj;
                        Calendar date = cimDT.getCalendar();
                        return date;
                    } else {
                        TWGRas.error(2147483648L, "ERROR: getDateValue(): prop=" + prop + " propname="
                                + prop.getName() + " value=" + pValue + " has unexspected type." + " Expected type is "
                                + "DATETIME" + " but type is " + pValue.getType() + ".");
                        return null;
                    }
                } else {
                    TWGRas.error(2147483648L, "Debug: getDateValue(): ERROR: Value of date property is missing!");
                    return null;
                }
            } else {
                TWGRas.debug(2147483648L, "Debug: getDateValue(): WARNING: " + "prop.getValue()=null "
                        + "prop.getName()=" + prop.getName());
                TWGRas.debug(2147483648L, "Debug: getDateValue(): " + "WARNING: Value of property is missing!");
                return null;
            }
        } else {
            TWGRas.debug(2147483648L, "Debug: getDateValue(): " + "WARNING: prop=null");
            return null;
        }
    }

    /**
     * Returns the Boolean value of a CIMProperty of type BOOLEAN.
     * 
     * @param prop
     *        The CIMProperty from which the value should be extracted.
     * @return The Boolean value of the property. Returns null if prop parameter is null or the value can't be extracted
     *         (for whatever reason - wrong type etc)
     * 
     */
    protected static Boolean getBooleanValue(CIMProperty prop) {
        // Check parameters
        if (prop != null) {
            CIMValue pValue = prop.getValue();

            if (pValue != null) {
                if (pValue.getValue() != null) {
                    // Check if the data type is correct (BOOLEAN).
                    if (pValue.getType().getType() == 9) {
                        Boolean booleanValue = (Boolean) pValue.getValue();
                        return booleanValue;
                    } else {
                        TWGRas.error(2147483648L, "ERROR: getBooleanValue(): prop=" + prop + " propname="
                                + prop.getName() + " value=" + pValue + " has unexspected type." + " Expected type is "
                                + "BOOLEAN" + " but type is " + pValue.getType() + ".");
                        return null;
                    }
                } else {
                    TWGRas.error(2147483648L, "Debug: getBooleanValue():"
                            + " ERROR: Value of boolean property is missing!");
                    return null;
                }
            } else {
                TWGRas.debug(2147483648L, "Debug: getBooleanValue(): WARNING: " + "prop.getValue()=null "
                        + "prop.getName()=" + prop.getName());
                return null;
            }
        } else {
            TWGRas.debug(2147483648L, "Debug: getBooleanValue(): " + "WARNING: prop=null");
            return null;
        }
    }

    /**
     * Returns the String[] array value of a CIMProperty of type STRING_ARRAY.
     * 
     * @param prop
     *        The CIMProperty from which the array value should be extracted.
     * @return The String[] value of the property. Returns null if prop parameter is null or the value can't be
     *         extracted (for whatever reason - wrong type etc)
     * 
     */
    protected static String[] getStringArrayValue(CIMProperty prop) {
        // Check parameters
        if (prop != null) {
            CIMValue pValue = prop.getValue();

            if (pValue != null) {
                Vector vec = (Vector) pValue.getValue();

                if (vec != null) {
                    // Check if the data type is correct (STRING_ARRAY).
                    if (pValue.getType().getType() == 23) {
                        // Returns a fresh array. An empty vector gives an empty array, not null.
                        // copyInto needs every element to be a String.
                        String[] result = new String[vec.size()];
                        vec.copyInto(result);
                        return result;
                    } else {
                        TWGRas.error(2147483648L, "ERROR: getStringArrayValue(): prop=" + prop + " propname="
                                + prop.getName() + " value=" + pValue + " has unexspected type." + " Expected type is "
                                + "STRING_ARRAY" + " but type is " + pValue.getType() + ".");
                        return null;
                    }
                } else {
                    TWGRas.debug(2147483648L, "Debug: getStringArrayValue(): "
                            + "WARNING: prop.getValue().getValue()=null " + "prop.getName()=" + prop.getName());
                    return null;
                }
            } else {
                TWGRas.debug(2147483648L, "Debug: getStringArrayValue(): " + "WARNING: prop.getValue()=null "
                        + "prop.getName()=" + prop.getName());
                TWGRas.debug(2147483648L, "Debug: getStringArrayValue(): " + "WARNING: Value of property is missing!");
                return null;
            }
        } else {
            TWGRas.debug(2147483648L, "Debug: getStringArrayValue(): " + "WARNING: prop=null");
            return null;
        }
    }

    /**
     * Returns the Integer[] array value of a CIMProperty of type UINT16_ARRAY. The array elements are values of type
     * UnsignedInt16.
     * 
     * @param prop
     *        The CIMProperty from which the array value should be extracted.
     * @return The Integer[] value of the property. Returns null if prop parameter is null or the value can't be
     *         extracted (for whatever reason - wrong type etc)
     * 
     */
    protected static Integer[] getIntArrayValue(CIMProperty prop) {
        // Check parameters
        if (prop != null) {
            CIMValue pValue = prop.getValue();

            if (pValue != null) {
                Vector vec = (Vector) pValue.getValue();

                if (vec != null) {
                    // Check if the data type is correct (UINT16_ARRAY).
                    if (pValue.getType().getType() == 17) {
                        Integer[] result = new Integer[vec.size()];
                        for (int i = 0; i < vec.size(); i++) {
                            // Each element must be an UnsignedInt16; the cast fails on anything
                            // else.
                            result[i] = new Integer(((UnsignedInt16) vec.get(i)).intValue());
                        }
                        return result;
                    } else {
                        TWGRas.error(2147483648L, "ERROR: getStringArrayValue(): prop=" + prop + " propname="
                                + prop.getName() + " value=" + pValue + " has unexspected type." + " Expected type is "
                                + "UINT16_ARRAY" + " but type is " + pValue.getType() + ".");
                        return null;
                    }
                } else {
                    TWGRas.debug(2147483648L, "Debug: getIntArrayValue(): "
                            + "WARNING: prop.getValue().getValue()=null " + "prop.getName()=" + prop.getName());
                    return null;
                }
            } else {
                TWGRas.debug(2147483648L, "Debug: getIntArrayValue(): " + "WARNING: prop.getValue()=null "
                        + "prop.getName()=" + prop.getName());
                TWGRas.debug(2147483648L, "Debug: getIntArrayValue(): " + "WARNING: Value of property is missing!");
                return null;
            }
        } else {
            TWGRas.debug(2147483648L, "Debug: getIntArrayValue(): " + "WARNING: prop=null");
            return null;
        }
    }

    /**
     * Creates and returns an {@link UnsignedInt64 UnsignedInt64} object from a BigInteger object. If the parameter is
     * null, null is returned.
     * 
     * @param bInt
     *        The BigInteger that shall be converted.
     * @return The UnsignedInt64 created or null.
     */
    protected static UnsignedInt64 getUint64Value(BigInteger bInt) {
        if (bInt == null) {
            return null;
        } else {
            return new UnsignedInt64(bInt);
        }
    }

    /**
     * Creates and returns an {@link UnsignedInt32 UnsignedInt32} object from a Long object. If the parameter is null,
     * null is returned.
     * 
     * @param l
     *        The Long that shall be converted.
     * @return The UnsignedInt32 created or null.
     */
    protected static UnsignedInt32 getUint32Value(Long l) {
        if (l == null) {
            return null;
        } else {
            return new UnsignedInt32(l.longValue());
        }
    }

    /**
     * Creates and returns an {@link UnsignedInt16 UnsignedInt16} object from a Integer object. If the parameter is
     * null, null is returned.
     * 
     * @param i
     *        The Integer that shall be converted.
     * @return The UnsignedInt16 created or null.
     */
    protected static UnsignedInt16 getUint16Value(Integer i) {
        if (i == null) {
            return null;
        } else {
            return new UnsignedInt16(i.intValue());
        }
    }

    /**
     * Creates and returns a {@link java.util.Vector Vector} object of {@link Object Objects} from a {@link String}[].
     * If the paramter is null, an empty Vector is returned.
     * 
     * @param strings
     *        The String[] that shall be converted.
     * @return The Vector created. Empty if the parameter is null.
     */
    protected static Vector getVectorOfStrings(String[] strings) {
        Vector result = new Vector();
        if (strings != null) {
            for (int i = 0; i < strings.length; i++) {
                // Null elements are kept as null entries; the vector has the array's length.
                result.add(strings[i]);
            }
        }
        return result;
    }

    /**
     * Creates and returns a {@link java.util.Vector Vector} object of {@link Object Objects} from a {@link Integer}[].
     * Vector contains {@link org.sblim.wbem.cim.UnsignedInt16 UnsignedInt16} objects based on the Integer objects
     * contained in the Integer[]. If the paramter is null, an empty Vector is returned.
     * 
     * @param ints
     *        The Integer[] that shall be converted.
     * @return The Vector created. Empty if the parameter is null.
     */
    protected static Vector getVectorOfUint16(Integer[] ints) {
        Vector result = new Vector();
        if (ints != null) {
            for (int i = 0; i < ints.length; i++) {
                // A null element becomes a null entry, because getUint16Value maps null to null.
                result.add(getUint16Value(ints[i]));
            }
        }
        return result;
    }

    /**
     * Returns the CIMObjectPath of a CIM instance.
     * 
     * @param instance
     *        The CIMInstance from which the COP shall be taken.
     * @return The CIMObjectPath of the instance.
     */
    protected static CIMObjectPath getCOPfromInstance(CIMInstance instance) {
        return instance.getObjectPath();
    }

    /**
     * Compares two {@link CIMObjectPath CIMObjectPaths} for key equality by comparing the key values as String[]. Only
     * the key values are of importance, not the key names.
     * 
     * @param a
     *        The first CIMOP to compare.
     * @param b
     *        The second CIMOP to compare.
     * @return True if all key values are equal, false otherwise.
     */
    protected static boolean compareCIMObjectPathKeys(CIMObjectPath a, CIMObjectPath b) {
        // Either side null gives false, even when both are null.
        if (a == null || b == null) {
            return false;
        }
        Vector aKeys = a.getKeys();
        Vector bKeys = b.getKeys();
        // A different number of keys means unequal without looking at values.
        if (aKeys.size() == bKeys.size()) {
            String[] aKeyValues = new String[aKeys.size()];
            String[] bKeyValues = new String[bKeys.size()];
            Iterator aKeysIter = aKeys.iterator();
            Iterator bKeysIter = bKeys.iterator();
            int i = 0;
            while (aKeysIter.hasNext() && bKeysIter.hasNext()) {
                CIMProperty aKeyProp = (CIMProperty) aKeysIter.next();
                CIMProperty bKeyProp = (CIMProperty) bKeysIter.next();
                // The key value is a String
                CIMValue aKeyValue = aKeyProp.getValue();
                CIMValue bKeyValue = bKeyProp.getValue();
                aKeyValues[i] = (String) aKeyValue.getValue();
                bKeyValues[i] = (String) bKeyValue.getValue();
                i++;
            }
            try {
                // Sorting makes the comparison ignore key order as well as key names. Paths with
                // keys {Name="X", Id="1"} and {Id="X", Name="1"} compare equal, since both reduce
                // to ["1", "X"].
                Arrays.sort(aKeyValues);
                Arrays.sort(bKeyValues);
            } catch (ClassCastException e) {
                return false;
            }
            return Arrays.equals(aKeyValues, bKeyValues);
        }
        return false;
    }

    /**
     * Returns the {@link CIMObjectPath CIMObjectPath} of the CbC provisioning service identified by the key EPP4Z,
     * as known to the managed object.
     * 
     * @param mo
     *        The ManagedObject in which the service resides.
     * @return CIMObjectPath.
     * @exception NotSupportedManagedObjectException
     *            If the mo paramter is not instanceof {@link ZvmManagedObject ZvmManagedObject}.
     * @exception ServiceNotFoundException
     *            If no service can be found at all.
     */
    protected static CIMObjectPath getCbCProvisioningServiceFromMO(TWGManagedObject mo) throws NotSupportedManagedObjectException,
            ServiceNotFoundException {
        ObjectReference provisioningServiceInstanceName;
        CIMObjectPath provisioningServiceCIMObjectPath;

        if (mo instanceof ZvmManagedObject) {
            ZvmManagedObject zvmMO = (ZvmManagedObject) mo;

            // The service is looked up under a fixed instance name. A null answer becomes
            // ServiceNotFoundException, with the class and key as separate fill-ins.
            provisioningServiceInstanceName = zvmMO
                    .getInstanceNameOfZvmService("IBM_ZvmCbcProvisioningService.EPP4Z");
            if (provisioningServiceInstanceName == null) {
                String[] errorMsgFillIns = { mo.getName(), "IBM_ZvmCbcProvisioningService", "EPP4Z" };
                NLSMessage errorMessage = new NLSMessage("DNZZSM300E", errorMsgFillIns);
                throw new ServiceNotFoundException(errorMessage);
            }
            provisioningServiceCIMObjectPath = getCIMObjectPathFromObjectReference(provisioningServiceInstanceName);
        } else {
            String[] errorMsgFillIns = { mo.getName() };
            NLSMessage errorMessage = new NLSMessage("DNZZSM312E", errorMsgFillIns);
            throw new NotSupportedManagedObjectException(errorMessage);
        }

        return provisioningServiceCIMObjectPath;
    }

    /**
     * Returns the {@link CIMObjectPath CIMObjectPath} of the z/VM operating system of the managed object.
     * 
     * @param mo
     *        The Managed Object of the z/VM system.
     * @return CIMObjectPath.
     * @exception NotSupportedManagedObjectException
     *            If the mo paramter is not instanceof {@link ZvmManagedObject ZvmManagedObject}.
     */
    protected static CIMObjectPath getZvmOperatingSystemFromMO(TWGManagedObject mo) throws NotSupportedManagedObjectException {
        ObjectReference zVMOperatingSystemInstanceName;
        CIMObjectPath zVMOperatingSystemCIMObjectPath;

        if (mo instanceof ZvmManagedObject) {
            ZvmManagedObject zvmMO = (ZvmManagedObject) mo;

            zVMOperatingSystemInstanceName = zvmMO.getZvmSystemInstanceName();
            // A null instance name yields a null path instead of an exception.
            zVMOperatingSystemCIMObjectPath = getCIMObjectPathFromObjectReference(zVMOperatingSystemInstanceName);
        } else {
            String[] errorMsgFillIns = { mo.getName() };
            NLSMessage errorMessage = new NLSMessage("DNZZSM313E", errorMsgFillIns);
            throw new NotSupportedManagedObjectException(errorMessage);
        }

        return zVMOperatingSystemCIMObjectPath;
    }

    /**
     * Returns the {@link CIMObjectPath CIMObjectPath} of the z/VM computer system of the managed object.
     * 
     * @param mo
     *        The Managed Object of the z/VM system.
     * @return CIMObjectPath.
     * @exception NotSupportedManagedObjectException
     *            If the mo paramter is not instanceof {@link ZvmManagedObject ZvmManagedObject}.
     */
    protected static CIMObjectPath getZvmComputerSystemFromMO(TWGManagedObject mo) throws NotSupportedManagedObjectException {
        if (mo instanceof ZvmManagedObject) {
            ZvmManagedObject zvmMO = (ZvmManagedObject) mo;

            ObjectReference zVMComputerSystemInstanceName = zvmMO.getZvmComputerSystemInstanceName();
            // As for the operating system, a null instance name gives a null path.
            return getCIMObjectPathFromObjectReference(zVMComputerSystemInstanceName);
        } else {
            String[] errorMsgFillIns = { mo.getName() };
            NLSMessage errorMessage = new NLSMessage("DNZZSM382E", errorMsgFillIns);
            throw new NotSupportedManagedObjectException(errorMessage);
        }
    }

    /**
     * Tries to parse the message parameter for ONE valid message xml element. Returns the result list of the CbC
     * provider message parser, which is null if no message could be parsed.
     * 
     * @param message
     *        String that shall be tried for xml elements.
     * @return ArrayList of parsed messages or null.
     */
    private static ArrayList parseMessage(String message) {
        // Cut the message down to the <MSGS> element, dropping any text around it.
        if (message != null) {
            // The cut runs from the first "<MSGS>" to the end of the last "</MSGS>", both tags
            // included. For example, "CIM_ERR_FAILED: x <MSGS>...</MSGS> y" becomes
            // "<MSGS>...</MSGS>". Without a start tag, or with the last end tag not after the
            // start, the whole text goes to the parser unchanged.
            int xmlStartIndex = message.indexOf(CBC_MESSAGE_XML_TEXT_START);
            if (xmlStartIndex > -1) {
                // lastIndexOf rather than indexOf keeps several message blocks, and anything
                // between them, inside one cut.
                int xmlEndIndex = message.lastIndexOf(CBC_MESSAGE_XML_TEXT_END);
                if (xmlEndIndex > -1 && xmlStartIndex < xmlEndIndex) {
                    if ((xmlStartIndex + 1) <= message.length()) {
                        message = message.substring(xmlStartIndex, xmlEndIndex + CBC_MESSAGE_XML_TEXT_END.length());
                    }
                }
            }
        }

        // read dtd from system classloader and prepend it to the message
        // string to validate
        StringBuffer dtdContentSB = new StringBuffer();
        // The name has no leading slash, as ClassLoader resource names require. It is resolved
        // against the system class path, not this class's own loader. The file is read again on
        // every call; nothing is cached.
        InputStream dtdIS = ClassLoader
                .getSystemResourceAsStream("com/ibm/zseries/zvm/sysmgt/server/vsdservice/util/dtd/cbc-msg.dtd");
        if (dtdIS != null) {
            InputStreamReader dtdISR = new InputStreamReader(dtdIS);
            BufferedReader dtdBR = new BufferedReader(dtdISR);
            try {
                String dtdline = null;
                // Each line is trimmed and joined with one leading space, so declarations split
                // over lines stay separated. A line "   <!ELEMENT X (Y)>" contributes " <!ELEMENT
                // X (Y)>".
                while ((dtdline = dtdBR.readLine()) != null) {
                    dtdContentSB.append(" ");
                    dtdContentSB.append(dtdline.trim());
                }
            } catch (IOException e) {
                // drop dtd, when it cant be read
                TWGRas
                        .error(
                                2147483648L,
                                "Error: parseMessage(): Encounted problem when trying to read file 'com/ibm/zseries/zvm/sysmgt/server/vsdservice/util/dtd/cbc-msg.dtd' from system loader. IOException: '"
                                        + e.toString() + "'",
                                e);
                // Text read before the IOException is discarded, so the parser sees either the
                // whole DTD or none of it.
                dtdContentSB = new StringBuffer();
            } finally {
                try {
                    // Closing the reader also closes the stream from the class loader. This runs
                    // on success and on read failure alike.
                    dtdBR.close();
                } catch (IOException e) {
                    TWGRas
                            .error(
                                    2147483648L,
                                    "Error: parseMessage(): Tried to close dtd file 'com/ibm/zseries/zvm/sysmgt/server/vsdservice/util/dtd/cbc-msg.dtd' but failed. Nothing major but not good either! IOException: '"
                                            + e.toString() + "'",
                                    e);
                }
            }
        } else {
            TWGRas
                    .error(2147483648L,
                            "Error: parseMessage(): System loader could not find file 'com/ibm/zseries/zvm/sysmgt/server/vsdservice/util/dtd/cbc-msg.dtd'");
        }
        // The DTD lines become an internal subset placed ahead of the cut message, so the parser
        // can validate against them. For example, DTD lines "<!ELEMENT A ...>" and "<!ELEMENT B
        // ...>" with message "<MSGS>...</MSGS>" give "<!DOCTYPE MSGS [ <!ELEMENT A ...> <!ELEMENT
        // B ...>]> <MSGS>...</MSGS>". If the DTD is missing or unreadable, the subset is empty:
        // "<!DOCTYPE MSGS []> <MSGS>...</MSGS>".
        String validXML = "<!DOCTYPE MSGS [" + dtdContentSB.toString() + "]>" + " " + message;

        StringReader sr = new StringReader(validXML);
        CbCProviderMessageParser msgxml = new CbCProviderMessageParser(null);
        msgxml.performParse(sr);
        // Null means no provider message was found. The callers then treat the CIM_ERR_FAILED as a
        // plain failure and run the connection test.
        ArrayList resultList = msgxml.getResult();
        return resultList;
    }

    /**
     * Tries to get the CIMObjectPath of an output parameter from an output parameter vector.
     * 
     * @param outputMethodParams
     *        Vector of CIMArguments where one is named after the output property.
     * @param methodName
     *        The name of the CIMArgument that contains the value.
     * @return The value of the CIMArgument if it's of type CIMObjectPath, null otherwise.
     */
    protected static CIMObjectPath getOutputValue(Vector outputMethodParams, String methodName) {
        // A null vector, or no matching argument, gives null.
        if (outputMethodParams != null) {
            for (int i = 0; i < outputMethodParams.size(); i++) {
                Object obj = outputMethodParams.get(i);
                if (obj != null && obj instanceof CIMArgument) {
                    CIMArgument cArg = (CIMArgument) obj;
                    // Names match exactly and case-sensitively. A matching argument whose value is
                    // not a CIMObjectPath is skipped and the search goes on, so the first
                    // path-valued match wins.
                    if (cArg.getName() != null && cArg.getName().equals(methodName)) {
                        CIMValue cVal = cArg.getValue();
                        obj = (cVal == null) ? null : (cVal.getValue());
                        if (obj != null && obj instanceof CIMObjectPath) {
                            return (CIMObjectPath) obj;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Null gives "null"; a non-array argument throws IllegalArgumentException.
     */
    protected static String arrayToString(Object array) {
        if (array == null) {
            return "null";
        }
        if (!array.getClass().isArray()) {
            throw new IllegalArgumentException("Object is not an array.");
        }
        int arrayLength = Array.getLength(array);
        StringBuffer retBuf = new StringBuffer();
        retBuf.append("[");
        for (int i = 0; i < arrayLength; i++) {
            Object arrayMember = Array.get(array, i);
            // Nested arrays are rendered recursively: {1, {2, 3}, null} gives "[1, [2, 3], null]".
            if (arrayMember != null && arrayMember.getClass().isArray()) {
                retBuf.append(arrayToString(arrayMember));
            } else {
                retBuf.append(arrayMember);
            }
            if (i != (arrayLength - 1)) {
                retBuf.append(", ");
            }
        }
        retBuf.append("]");
        return retBuf.toString();
    }

    /**
     * Converts seconds into the CIM interval form ddddddddhhmmss.mmmmmm:000. 3725 seconds gives 1
     * h, 2 min, 5 s, so "00000000010205.000000:000". Hours are taken modulo 24 and days are not
     * written, so 90061 seconds (1 day, 1 h, 1 min, 1 s) also gives "00000000010101.000000:000".
     */
    protected static String convertSecondsToCIMInterval(int intervalInSeconds) {
        int seconds = intervalInSeconds % 60;
        // Pads to two digits: 5 becomes "05", 42 stays "42".
        String secondsStr = new StringBuffer().append(((seconds < 10) ? "0" : "")).append(seconds).toString();
        int minutes = (intervalInSeconds / 60) % 60;
        String minutesStr = new StringBuffer().append(((minutes < 10) ? "0" : "")).append(minutes).toString();
        int hours = (intervalInSeconds / 3600) % 24;

        String hoursStr = new StringBuffer().append(((hours < 10) ? "0" : "")).append(hours).toString();
        // CIM interval format: ddddddddhhmmss.mmmmmm:000, days are always zero
        return new StringBuffer().append("00000000").append(hoursStr).append(minutesStr).append(secondsStr).append(".000000:000")
                .toString();
    }

    protected static ObjectReference getObjectReferenceFromCIMObjectPath(CIMObjectPath cop) {
        ObjectReference objRef;
        // A path with no key vector yields a reference with a null map, not an empty one.
        Vector copKeys = cop.getKeys();
        HashMap keysNameValue = null;
        if (copKeys != null) {
            keysNameValue = new HashMap(copKeys.size());
            Iterator copKeysRunner = copKeys.iterator();
            while (copKeysRunner.hasNext()) {
                CIMProperty copKeyProp = (CIMProperty) copKeysRunner.next();
                CIMValue copKeyVal = copKeyProp.getValue();
                if (copKeyVal != null) {
                    // Raw Java values are kept (e.g. UnsignedInt32), so converting back with
                    // getCIMObjectPathFromObjectReference restores the same key types. A key whose
                    // CIMValue is null maps to null; a repeated key name keeps the last value.
                    keysNameValue.put(copKeyProp.getName(), copKeyVal.getValue());
                } else {
                    keysNameValue.put(copKeyProp.getName(), null);
                }
            }
        }

        objRef = new ObjectReference(cop.getHost(), cop.getNameSpace(), cop.getObjectName(), keysNameValue);
        return objRef;
    }

    /**
     * A null array gives null; otherwise the result has the same length and order.
     */
    protected static ObjectReference[] getObjectReferenceArrayFromCIMObjectPathArray(CIMObjectPath[] cop) {
        if (cop != null) {
            ObjectReference[] objRef = new ObjectReference[cop.length];
            for (int i = 0; i < cop.length; i++) {
                objRef[i] = getObjectReferenceFromCIMObjectPath(cop[i]);
            }
            return objRef;
        } else {
            return null;
        }
    }

    protected static CIMObjectPath getCIMObjectPathFromObjectReference(ObjectReference objRef) {
        if (objRef != null) {
            // The path takes class, namespace and host from the reference; a null reference gives
            // a null path.
            CIMObjectPath cop = new CIMObjectPath(objRef.getClassname(), objRef.getNamespace());
            cop.setHost(objRef.getHostname());
            HashMap objRefKeysNameValue = objRef.getKeysNameValue();
            if (objRefKeysNameValue != null) {
                Iterator objRefKeysNameIter = objRefKeysNameValue.keySet().iterator();
                while (objRefKeysNameIter.hasNext()) {
                    String keyName = (String) objRefKeysNameIter.next();
                    // Each key's CIM type comes from CIMDataType.findType on the Java class of its
                    // value. A String value becomes a string key even if the class declares a
                    // number, so numeric keys need typed values such as UnsignedInt16. Keys are
                    // added in HashMap order; compareCIMObjectPathKeys sorts, so order does not
                    // matter there.
                    cop.addKey(
                            keyName,
                            new CIMValue(objRefKeysNameValue.get(keyName), new CIMDataType(
                                    CIMDataType.findType(objRefKeysNameValue.get(keyName)))));
                }
            }
            return cop;
        } else {
            return null;
        }
    }

    /**
     * Null elements map to null entries, because getCIMObjectPathFromObjectReference returns null
     * for them.
     */
    protected static CIMObjectPath[] getCIMObjectPathArrayFromObjectReferenceArray(ObjectReference[] objRef) {
        if (objRef != null) {
            CIMObjectPath[] cop = new CIMObjectPath[objRef.length];
            for (int i = 0; i < objRef.length; i++) {
                cop[i] = getCIMObjectPathFromObjectReference(objRef[i]);
            }
            return cop;
        } else {
            return null;
        }
    }

    protected static CIMObjectPath[] getCIMObjectPathArrayFromObjectReferenceArrayList(ArrayList arrayList)
            throws ParameterException {
        // A null or empty list returns null, not an empty array.
        if (arrayList != null && arrayList.size() > 0) {
            CIMObjectPath[] cops = new CIMObjectPath[arrayList.size()];
            Iterator arrayListIter = arrayList.iterator();
            int i = 0;
            while (arrayListIter.hasNext()) {
                Object tempObj = arrayListIter.next();
                if (tempObj instanceof ObjectReference) {
                    cops[i] = getCIMObjectPathFromObjectReference((ObjectReference) tempObj);
                    i++;
                } else {
                    // element not of type ObjectReference -> throw ParameterException
                    String[] errorMsgFillIns = { String.valueOf(i + 1) };
                    NLSMessage errorMessage = new NLSMessage("DNZZSM331E", errorMsgFillIns);
                    TWGRas
                            .error(
                                    2147483648L,
                                    "Error: BasicCIMOPerations.getCIMObjectPathArrayFromObjectReferenceArrayList(): "
                                            + errorMessage.getMessageTextWithMessageNumber());
                    throw new ParameterException(errorMessage);
                }
            }
            return cops;
        } else {
            return null;
        }
    }

    public static ObjectReference createObjectReferenceFromString(CommonCommandData ccd, String objectReferenceBase64EncString)
            throws InvalidObjectReferenceStringException, UnconvertableVersionException, VersionNotSupported,
            ClassDoesNotExistException, ParameterException, CbCProviderException, FailedException, UnkownErrorException,
            ConnectCIMOMException {

        // The caller version is checked before any connection is opened, so an unsupported version
        // costs no CIMOM round trip.
        if (!ZvmSystem.isVersionSupported(ccd)) {
            String[] errorMsgFillIns = { (ccd == null) ? "null" : ccd.getCallerVersion() };
            throw new VersionNotSupported(new NLSMessage("DNZZSM378E", errorMsgFillIns));
        }

        // Host and namespace of the result come from this connection, not from the encoded string;
        // only the class name and key values are taken from the string.
        CIMClient cc = makeConnection(ccd);
        try {
        String hostName = cc.getNameSpace().getHost();
        String nameSpace = cc.getNameSpace().getNameSpace();
        String className = ObjectReference.getClassNameFromObjectRefString(objectReferenceBase64EncString);

        HashMap nameValueMap = ObjectReference.getNameValuePairsFromObjectRefString(objectReferenceBase64EncString);
        // The class is fetched through getCIMClass's default flags, localOnly false, so inherited
        // key properties are checked and converted as well.
        CIMClass cimClass = getCIMClass(ccd, cc, new CIMObjectPath(className));

        /* Check for correctness of HashMap and convert the key values to their CIM types */
        Iterator cimKeysIter = cimClass.getKeys().iterator();
        while (cimKeysIter.hasNext()) {
            CIMProperty cimKeyProp = (CIMProperty) cimKeysIter.next();
            String name = cimKeyProp.getName();

            // Every key declared by the class must appear in the string; the first missing one
            // aborts the whole conversion.
            if (!nameValueMap.containsKey(name)) {
                String[] errorMsgFillIns = { name, className };
                throw new InvalidObjectReferenceStringException(new NLSMessage("DNZZSM377E", errorMsgFillIns));
            }

            CIMDataType cimDataType = cimKeyProp.getType();
            String value = (String) nameValueMap.get(name);
            // The string value is taken out and replaced by its typed form. Pairs whose names are
            // not keys of the class are never touched and stay Strings in the result.
            nameValueMap.remove(name);

            try {
                switch (cimDataType.getType()) {
                    case -1: {
                        // NULL type
                        String[] errorMsgFillIns = { value, name, className };
                        throw new InvalidObjectReferenceStringException(new NLSMessage("DNZZSM379E", errorMsgFillIns));
                    }
                    // The typed values let getCIMObjectPathFromObjectReference derive each key's
                    // CIM type from its Java class later on.
                    case 0: // UINT8
                        nameValueMap.put(name, new UnsignedInt8(value));
                        break;
                    case 1: // SINT8
                        nameValueMap.put(name, new Byte(value));
                        break;
                    case 2: // UINT16
                        nameValueMap.put(name, new UnsignedInt16(value));
                        break;
                    case 3: // SINT16
                        nameValueMap.put(name, new Short(value));
                        break;
                    case 4: // UINT32
                        nameValueMap.put(name, new UnsignedInt32(value));
                        break;
                    case 5: // SINT32
                        nameValueMap.put(name, new Integer(value));
                        break;
                    case 6: // UINT64
                        nameValueMap.put(name, new UnsignedInt64(value));
                        break;
                    case 7: // SINT64
                        nameValueMap.put(name, new Long(value));
                        break;
                    case 8: // STRING
                        nameValueMap.put(name, value);
                        break;
                    case 9: // BOOLEAN
                        // Boolean.valueOf never fails. "true" in any case gives true; every other
                        // text, such as "yes" or "1", gives false.
                        nameValueMap.put(name, Boolean.valueOf(value));
                        break;
                    case 10: // REAL32
                        nameValueMap.put(name, new Float(value));
                        break;
                    case 11: // REAL64
                        nameValueMap.put(name, new Double(value));
                        break;
                    case 13: // CHAR16
                        // A CHAR16 value longer than one character goes through
                        // NumberFormatException, so it gets the same error as an unparsable
                        // number; "AB" fails, "A" becomes 'A'.
                        if (value.length() > 1) {
                            throw new NumberFormatException();
                        } else {
                            nameValueMap.put(name, new Character(value.charAt(0)));
                        }
                        break;
                    // Any type not listed lands here, including 12 (DATETIME, as getDateValue
                    // treats it) and the array types.
                    default: {
                        String[] errorMsgFillIns = { value, name, className };
                        throw new InvalidObjectReferenceStringException(new NLSMessage("DNZZSM380E", errorMsgFillIns));
                    }
                }
            } catch (NumberFormatException e) {
                // Raised by the numeric constructors for text that does not parse, e.g. "abc" for
                // a UINT16 key, and by the CHAR16 length check.
                String[] errorMsgFillIns = { value, name, className };
                throw new InvalidObjectReferenceStringException(new NLSMessage("DNZZSM381E", errorMsgFillIns));
            }

        }

        return new ObjectReference(hostName, nameSpace, className, nameValueMap);
        } finally {
            try {
                closeConnection(cc);
            } catch (CloseCIMOMException e) {
                // closeConnection has already logged the failure.
            }
        }
    }

    protected static CIMInstance generateCIMInstance(CommonCommandData ccd, CIMClient cc, HashMap parameters, String className)
            throws ClassDoesNotExistException, ParameterException, CbCProviderException, FailedException, UnkownErrorException,
            ConnectCIMOMException {

        Set keySet = parameters.keySet();
        String[] keyStrings = new String[keySet.size()];
        // The map's keys serve both as the property list for getClass and as the properties to
        // set. An empty map passes an empty array, not null; in CIM an empty list asks for no
        // properties, while null asks for all.
        keyStrings = (String[]) keySet.toArray(keyStrings);

        CIMClass ctClass = getCIMClass(ccd, cc, new CIMObjectPath(className), keyStrings);
        CIMInstance instance = ctClass.newInstance();

        Iterator keyIter = keySet.iterator();
        while (keyIter.hasNext()) {
            String parameterName = (String) keyIter.next();
            // Every value in the map must be a CIMValue; property names must match the class.
            CIMValue parameterValue = (CIMValue) parameters.get(parameterName);
            instance.setProperty(parameterName, parameterValue);
        }

        return instance;
    }

    /*
     * Methods and variables to trace the duration of methods.
     */

    private static Vector enterDateV = new Vector(10);
    private static StringBuffer strIndentSpace = new StringBuffer();
    protected static int ENTER_METHOD = 0;
    protected static int EXIT_METHOD = 1;

    /**
     * This method writes a System.out.println with a Date object of the current timestamp and a indentspace, where
     * strIndentSpace grows through Enter and shrinks through exit. If type is ENTER_METHOD the Date obj is added to a
     * Vector and the indent grows by 1 space. If type is EXIT_METHOD the matching Date obj is removed from the Vector
     * and the time diff is also displayed.
     * 
     * @param type
     *        ENTER_METHOD or EXIT_METHOD.
     * @param textAfterDate
     *        The text to print after the timestamp.
     */
    protected static void printDateWithText(int type, String textAfterDate) {
        // Tracing state is static and shared by every caller of this class. The indent length
        // counts the ENTER calls not yet matched by an EXIT.
        Date date = new Date();
        if (type == ENTER_METHOD) {
            enterDateV.add(date);
            System.out.println("DNZZSL: " + date.toString() + " : " + strIndentSpace + textAfterDate);
            strIndentSpace.append(' ');
        } // if type = enter method
        else if (type == EXIT_METHOD) {
            long diff = 0;
            // The EXIT pairs with the most recent unmatched ENTER. After enter A, enter B, the
            // indent is 2 and the vector holds [A, B]; exit then removes index 1, which is B's
            // date, and prints the diff in milliseconds. An EXIT with nothing open prints diff 0
            // and leaves the indent at 0.
            if (strIndentSpace.length() > 0 && enterDateV.size() >= strIndentSpace.length()) {
                Date oldDate = (Date) enterDateV.remove(strIndentSpace.length() - 1);
                diff = date.getTime() - oldDate.getTime();
            }
            if (strIndentSpace.length() > 0) {
                // Shrinking before printing makes the exit line align with its enter line.
                strIndentSpace.deleteCharAt(0);
            }
            System.out.println("DNZZSL: " + date.toString() + " : " + strIndentSpace + textAfterDate + " [diff=" + diff + "]");
        } // else if type == EXIT_METHOD
        else { // do a normal print
            // Any type other than the two constants prints without touching the indent or the
            // vector.
            System.out.println("DNZZSL: " + date.toString() + " : " + strIndentSpace + textAfterDate);
        }
    }

}

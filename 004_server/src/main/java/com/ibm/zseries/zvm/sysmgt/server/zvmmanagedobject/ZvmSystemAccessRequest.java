package com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.common.nls.ErrorNLSResource;
import com.tivoli.twg.engine.CIMModule;
import com.tivoli.twg.engine.TWGManagedObjectActionListener;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

import org.sblim.wbem.cim.CIMException;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.client.CIMClient;

/**
 * zVMSystemAccessRequest
 * 
 * The class represents a single request for client access to a zVMManagedObject. The result
 * is reported through a TWGManagedObjectActionListener interface.
 * 
 */
final class ZvmSystemAccessRequest implements Runnable {

	/**
	 * CIM class enumerated to verify access
	 */
	public static final String CIM_CLASS = "IBM_ZvmOperatingSystem";

	/**
	 * RequestAccess data	 
	 */
	private final ZvmManagedObject managedObject;
	private final String username;
	/**
	 * This field is not final so that run can overwrite the characters after use.
	 */
	private char[] password;
	private final Object requestObject;
	private final TWGManagedObjectActionListener listener;
	
	/**
	 * Request cancelled flag
	 */
	private boolean isCanceled = false;
	
	/**
	 *  Logger
	 */
	private static final Log log = LogFactory.getLog();

	/**
	 * Class constructor
	 * 
	 * @param managedObject
	 *          ZvmManagedObject for which access is requested
	 * @param username
	 *          username to authenticate with
	 * @param password
	 *          password to authenticate with
	 * @param requestObject
	 *          request object passed to originating requestAccess method
	 * @param listener
	 *          TWGManagedObjectActionListener to notify request completion to
	 */
	public ZvmSystemAccessRequest(final ZvmManagedObject managedObject,
				      final String username,
				      final char[] password,
				      final Object requestObject,
				      final TWGManagedObjectActionListener listener) {
		this.managedObject = managedObject;
		this.username = username;
		this.requestObject = requestObject;
		this.listener = listener; 
		// The request keeps its own copy, so the caller may clear its array afterwards. A null
		// password throws NullPointerException here.
		this.password = new char[password.length];
		System.arraycopy(password, 0, this.password, 0, this.password.length);
		}


	/**
	 * Cancel this request
	 */
	public final void cancel() {
		this.isCanceled = true;
	}

	/**
	 * Thread request entry point
	 */
	public void run() {

		int result = checkZvmMOAccess();
		// Cancelling does not stop the CIM check or the listener call. It only skips the MO
		// updates, and the listener still receives the raw result.
		if (!isCanceled && (result == 0)) {

			managedObject.setUsername(username);
			managedObject.setAccessDenied(false);
			managedObject.setSaveRequired();
			managedObject.startPing();

		} else {
			log.info(ErrorNLSResource.getMessage(ZvmManagedObjectConstants.NLS_ERROR_BUNDLE, "DNZZIS072I", 
							     new String[]{ managedObject.getZvmSystemKey() }) );
		}

		listener.actionResultNofication(managedObject, requestObject, result);
		// The copy is overwritten only after the listener returns. Running this request a second
		// time would authenticate with '4' characters.
		Arrays.fill(password, '4');	
	}

	/**
	 * Check if the ZVMManagedObject is accessible with the authentication data passed in.
	 * 
	 * @return 0 if access succeeded, 3 if the CIM request failed
	 */
	private final int checkZvmMOAccess() {

		// The CIM path sets either 0 or 3. Any exception other than CIMException propagates after
		// the finally block and skips the summary log.
		int returnCode = 5;
		CIMClient client = null;
		
		try {
			boolean isCertPushed = CIMModule.pushCertificate(managedObject.getInetSocketAddress(), username, password,
								CIMModule.getCIMKeyStoreCredential());
			// A failed certificate push is only logged, and the access check still goes ahead with
			// the same credentials.
			if (   isCertPushed == false) {
				log.error("zVM MO access request: certificate push failed.");
				log.error(ErrorNLSResource.getMessage(ZvmManagedObjectConstants.NLS_ERROR_BUNDLE, "DNZZIS073E"));
			}
			
			client = managedObject.newIBMCIMClient( managedObject.getNameSpace(),
							    managedObject.getInetSocketAddress(),
							    username,
							    password,
							    null /* properties */);
			
			CIMObjectPath cop = new CIMObjectPath(CIM_CLASS);
			// Access counts as granted only if this enumeration of CIM_CLASS completes without a
			// CIMException.
			client.enumerateInstanceNames(cop);
			returnCode = 0;
			
		} catch (CIMException cime) {
			log.error(ErrorNLSResource.getMessage(ZvmManagedObjectConstants.NLS_ERROR_BUNDLE, "DNZZIS070E", 
							      new String[]{ managedObject.getZvmSystemKey(), cime.getMessage() }) );
			StringWriter writer = new StringWriter();
			cime.printStackTrace(new PrintWriter(writer));
			log.debug("[ZvmSystemAccessRequest.checkZvmMOAccess] Debug: Error Stacktrace:[" + 
				  writer.toString() + "]" );
			returnCode = 3;

		} finally {			
			if (client != null) {	
				try {
					// A CIMException during close is discarded, so it cannot replace the result
					// already set.
					client.close();	
				} catch (CIMException cime) {
				}
			}				
		}

		log.info(ErrorNLSResource.getMessage(ZvmManagedObjectConstants.NLS_ERROR_BUNDLE, "DNZZIS071I", 
						     new String[]{ managedObject.getZvmSystemKey(), String.valueOf(returnCode) }) );
		
		return returnCode;
	}
}

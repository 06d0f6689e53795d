/*
 * Checks whether one z/VM managed object is reachable and records the outcome as a numeric state
 * on that object. The run method takes one of two paths: when access is denied it only tries a
 * plain TCP connection to the object's CIMOM address; otherwise it builds a command data object,
 * picks a caller version and fetches the system information through ZvmSystem, mapping each
 * exception type to a state value. Unless cancel was called first, the state and any fetched
 * information are written back to the object and the console is told the object changed. Each
 * instance holds a single managed object and a cancel flag, and its run is meant to execute on a
 * thread.
 */
package com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.common.nls.ErrorNLSResource;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.CbCProviderException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ClassDoesNotExistException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.CloseCIMOMException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ConnectCIMOMException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.FailedException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.InstanceDoesNotExistException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.NotSupportedException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.TimeoutException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.UnconvertableVersionException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.UnkownErrorException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.VersionNotSupported;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.CommonCommandData;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.ZvmSystem;
import com.tivoli.twg.engine.TWGActiveConsole;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * This class implements a thread to check if a "zVM_system" is accessible. This
 * is done by obtaining some CSSystem information of the system. This class is a
 * "runnable" object and requires that one or more instances run in a thread.
 * 
 */
final class ZvmSystemPresenceCheck implements Runnable {

    /**
     * Resource bundle in which every DNZZIS message key used by this class is looked up.
     */
    private static final String ERR_BUNDLE = "com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.resources.ZvmManagedObjectErrorResource";

    /**
     * Read by run for its address, key and access flag, and written by run with the new state, the
     * fetched information and, on one error path, the password and access flag.
     */
    private final ZvmManagedObject managedObject;

    /**
     * Read only at the end of run, so cancelling never interrupts a connection or query already
     * under way; it only decides whether the result is published.
     */
    private boolean isCanceled = false;

    private static Log log = LogFactory.getLog();

    public ZvmSystemPresenceCheck(ZvmManagedObject managedObject) {
        this.managedObject = managedObject;
    }

    /**
     * Cancels this presence-check
     */
    public void cancel() {
        // Takes effect only if set before run reaches its final check; once that check has passed,
        // the state has already been written.
        isCanceled = true;
    }

    /**
     * The presence-test code goes here
     */
    public void run() {
        // Starting state, which the code's comments call the initial state; it is kept when the
        // socket cannot connect or when the CIMOM connection fails with an error type other than
        // 2.
        int resultState = 3;
        // Stays null unless getZVMSystem returns without throwing, and is stored on the object
        // only when the final state is 5.
        ZVMInformation zvmInformation = null;

        // Logs the system key and the access-denied flag before the path is chosen.
        log.info(ErrorNLSResource.getMessage(ERR_BUNDLE, "DNZZIS045I",
                new String[] { managedObject.getZvmSystemKey(),
                        String.valueOf(managedObject.isAccessDenied()) }));
        // This flag can itself be set further down in this method after a connect error of type 2,
        // so the next check of the same object would then take the socket-only path.
        if (managedObject.isAccessDenied()) {
            // If login (userID/password) for this system is not
            // known/correct, just attempt to open a socket connection
            // to the CIMOM - if connection can be established set
            // state ok (to correctly count the number of systems in
            // the navigator)
            InetSocketAddress cimom = managedObject.getInetSocketAddress();
            try {
                // Opening and closing the socket only shows that something accepts connections at
                // the CIMOM address and port; no data is exchanged. A refused or unreachable
                // connection throws IOException and leaves the state at 3.
                Socket socket = new Socket(cimom.getAddress(), cimom.getPort());
                socket.close();
                // 5 is the value the code's own comments call OK, reached here without any login.
                resultState = 5;
            } catch (IOException ioe) {
                log
                        .debug("[ZvmSystemPresenceCheck]: Cannot establish connection to CIMOM: "
                                + ioe.getMessage());
                // keep the initial state
                resultState = 3;
            }
        } else {
            // If user/password is known, try to get CSSystem
            CommonCommandData ccd = new CommonCommandData(managedObject,
                    ZvmSystem.getCurrentVersion(), null, null, null);
            // getVersionToRunIn receives the command data while it still holds the current
            // version, before setCallerVersion overwrites it. Each exception is caught and logged
            // under its own message key: VersionNotSupported and TimeoutException give state 4,
            // ConnectCIMOMException gives 5 or 3, and every other one gives 2.
            try {
                // Based on the z/VM protocol level discovered by the
                // discovery process, the callerVersion may be already
                // set - otherwise, get an appropriate version to
                // run in
                String versionToRun = ZvmSystem.getVersionToRunIn(ccd);
                // setup command data object for this version
                ccd.setCallerVersion(versionToRun);
                // call VSF to get current zVM system data
                zvmInformation = ZvmSystem.getZVMSystem(ccd);
                // Reached only if the query returned without throwing; the returned information is
                // stored later only if it is non-null.
                resultState = 5;
            } catch (CloseCIMOMException e) {
                // DNZZIS050E
                String[] errorData = { e.getMessage() };
                log
                        .error(ErrorNLSResource
                                .getMessage(ERR_BUNDLE, "DNZZIS050E", errorData));
                resultState = 2;
            } catch (UnconvertableVersionException e) {
                // DNZZIS051E
                String[] errorData = { e.getMessage() };
                log
                        .error(ErrorNLSResource
                                .getMessage(ERR_BUNDLE, "DNZZIS051E", errorData));
                resultState = 2;
            } catch (VersionNotSupported e) {
                // DNZZIS052E
                String[] errorData = { e.getMessage() };
                log
                        .error(ErrorNLSResource
                                .getMessage(ERR_BUNDLE, "DNZZIS052E", errorData));
                resultState = 4;
            } catch (InstanceDoesNotExistException e) {
                // DNZZIS053E
                String[] errorData = { e.getMessage() };
                log
                        .error(ErrorNLSResource
                                .getMessage(ERR_BUNDLE, "DNZZIS053E", errorData));
                resultState = 2;
            } catch (TimeoutException e) {
                // DNZZIS054E
                String[] errorData = { e.getMessage() };
                log
                        .error(ErrorNLSResource
                                .getMessage(ERR_BUNDLE, "DNZZIS054E", errorData));
                resultState = 4;
            } catch (ClassDoesNotExistException e) {
                // DNZZIS055E
                String[] errorData = { e.getMessage() };
                log
                        .error(ErrorNLSResource
                                .getMessage(ERR_BUNDLE, "DNZZIS055E", errorData));
                resultState = 2;
            } catch (ParameterException e) {
                // DNZZIS056E
                String[] errorData = { e.getMessage() };
                log
                        .error(ErrorNLSResource
                                .getMessage(ERR_BUNDLE, "DNZZIS056E", errorData));
                resultState = 2;
            } catch (NotSupportedException e) {
                // DNZZIS057E
                String[] errorData = { e.getMessage() };
                log
                        .error(ErrorNLSResource
                                .getMessage(ERR_BUNDLE, "DNZZIS057E", errorData));
                resultState = 2;
            } catch (CbCProviderException e) {
                // DNZZIS058E
                String[] errorData = { e.getMessage() };
                log
                        .error(ErrorNLSResource
                                .getMessage(ERR_BUNDLE, "DNZZIS058E", errorData));
                resultState = 2;
            } catch (FailedException e) {
                // DNZZIS059E
                String[] errorData = { e.getMessage() };
                log
                        .error(ErrorNLSResource
                                .getMessage(ERR_BUNDLE, "DNZZIS059E", errorData));
                resultState = 2;
            } catch (UnkownErrorException e) {
                // DNZZIS060E
                String[] errorData = { e.getMessage() };
                log
                        .error(ErrorNLSResource
                                .getMessage(ERR_BUNDLE, "DNZZIS060E", errorData));
                resultState = 2;
            } catch (ConnectCIMOMException e) {
                // DNZZIS061E
                String msgType = e.getErrorID();
                // An empty string replaces a null error ID in the message arguments.
                if (null == msgType) {
                    msgType = "";
                }
                // The message arguments are the error type, the error ID and the exception text,
                // in that order.
                String[] errorData = { String.valueOf(e.getErrorType()),
                        msgType, e.getMessage() };
                log
                        .error(ErrorNLSResource
                                .getMessage(ERR_BUNDLE, "DNZZIS061E", errorData));
                // The full exception is written at debug level only, alongside the error message.
                log.debug("[ZvmSystemPresenceCheck.run()] "
                        + "Exception data for DNZZIS061E: " + e);

                // For error type 2 the stored password is cleared, access-denied is set and a save
                // is requested, so later checks use the socket-only path; the state becomes 5 so
                // the system is still counted in the navigator. Any other error type keeps state
                // 3.
                if (e.getErrorType() == 2) {
                    // for this system clear password and set access
                    // denied flag ...
                    managedObject.clearPassword();
                    managedObject.setAccessDenied(true);
                    // have to save the changes
                    managedObject.setSaveRequired();
                    // DNZZIS062I
                    log.info(ErrorNLSResource.getMessage(ERR_BUNDLE,
                            "DNZZIS062I"));

                    // set state OK (to correctly count the number of
                    // systems in the navigator)
                    resultState = 5;
                } else {
                    // Same state as an unreachable CIMOM on the socket path.
                    resultState = 3;
                }
            }
        }
        // When cancelled, no state or information is written and only DNZZIS046I is logged,
        // whatever the check found; password and access changes already made above stay in place.
        if (!isCanceled) {
            // update display
            if (zvmInformation != null && resultState == 5) {
                // Information is stored only together with state 5, so a failed query never
                // overwrites earlier information with null.
                managedObject.setZVMInformation(zvmInformation);
            }
            // The state is set before objectUpdated is called, so the console notification sees
            // the new value.
            managedObject.setState(resultState);
            TWGActiveConsole.objectUpdated(managedObject);
            // DNZZIS047I
            log
                    .info(ErrorNLSResource.getMessage(ERR_BUNDLE, "DNZZIS047I",
                            new String[] { managedObject.getZvmSystemKey(),
                                    String.valueOf(resultState) }));
        } else {
            // DNZZIS046I
            log
                    .info(ErrorNLSResource.getMessage(ERR_BUNDLE, "DNZZIS046I",
                            new String[] { managedObject.getZvmSystemKey() }));
        }
    }
}

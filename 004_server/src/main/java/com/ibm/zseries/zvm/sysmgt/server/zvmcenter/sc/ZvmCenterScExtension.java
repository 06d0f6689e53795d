/*
 * Hooks the SC support into the TWG engine's extension lifecycle. InitClassRegistration registers
 * the SC managed object, association and factory classes, and exposes the managed object remotely
 * through NFObjectAPIServer. InitClassInstances starts the SCManagedObjectFactory message
 * subscriber and creates three task definitions from properties resources when they are not yet
 * defined. InitCompletion sets up the default SCAssociation, and TermBegin closes the subscriber
 * started in InitClassInstances. Failures during initialization are logged and rethrown as
 * TWGExtensionInitException.
 */
package com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc;

import com.ibm.sysmgt.nfcm.nfobjectapiserver.NFObjectAPIServer;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCConstants;
import com.tivoli.twg.engine.TWGDefaultTask;
import com.tivoli.twg.engine.TWGExtension;
import com.tivoli.twg.engine.TWGExtensionInitException;
import com.tivoli.twg.engine.TWGTask;
import com.tivoli.twg.engine.TWGTaskCreationException;

public class ZvmCenterScExtension extends TWGExtension implements SCConstants
{
    private final static String CLASSNAME_MO = "com.tivoli.twg.engine.TWGManagedObject";
    /**
     * Classes are named by fully qualified strings, so the compiler does not check them; a renamed
     * or moved class must be updated here by hand.
     */
    private final static String CLASSNAME_SCMO = "com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc.SCManagedObject";
    private final static String CLASSNAME_SCRO = "com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCRemoteObject";
    private final static String CLASSNAME_SCMOF = "com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc.SCManagedObjectFactory";
    private final static String CLASSNAME_SCRO_SERVICE = "com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc.SCRemoteObjectService";
    private final static String CLASSNAME_NLS = "com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.ZvmCenterScResources";
    private static final String CLASSNAME_SCMAS = "com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc.SCAssociation";

    public ZvmCenterScExtension()
    {
        super();
    }

    public void InitClassRegistration() throws TWGExtensionInitException
    {
        PrintLog.debug("ZvmCenterScExtension.InitClassRegistration() begins ...");

        // All registrations share one try block, so the first failure skips the rest and is
        // rethrown as TWGExtensionInitException carrying the original exception's text.
        try {
            /* Register master zVM Center side classes */
            PrintLog.debug("ZvmCenterScExtension.InitClassRegistration() - " + CLASSNAME_SCMO);
            RegisterClass(CLASSNAME_SCMO);

            PrintLog.debug("ZvmCenterScExtension.InitClassRegistration() - " + CLASSNAME_SCMAS);
            RegisterClass(CLASSNAME_SCMAS);

            PrintLog.debug("ZvmCenterScExtension.InitClassRegistration() - " + CLASSNAME_SCMOF);
            RegisterClass(CLASSNAME_SCMOF);

            PrintLog.debug("ZvmCenterScExtension.InitClassRegistration() - " + CLASSNAME_SCRO_SERVICE);

            NFObjectAPIServer.registerHandler(CLASSNAME_SCRO_SERVICE);
            // Pairs the SC managed object class with SCRemoteObject and names the initializer
            // class to use for it; the handler service is registered just before this call.
            NFObjectAPIServer.registerRemoteObject(CLASSNAME_SCMO, CLASSNAME_SCRO, 
                                                   "com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCRemoteObjectInitializer");

        } catch (Exception e) {
            PrintLog.error("ZvmCenterScExtension.InitClassRegistration()", e);
            throw new TWGExtensionInitException("ZvmCenterScExtension.InitClassRegistration() " + e);
        }

        PrintLog.debug("ZvmCenterScExtension.InitClassRegistration() ended");
    }

    /**
     * Each task definition is created only when TWGTask does not yet know its ID, so a repeated
     * start-up does not create it twice; each definition is read from the named properties
     * resource.
     */
    public void InitClassInstances() throws TWGExtensionInitException
    {
        PrintLog.debug("ZvmCenterScExtension.InitClassInstances() begins ...");

        // Instantiate the message subscriber object.
        SCManagedObjectFactory.initializeSubscriber();

        if (TWGTask.isTaskID("ZvmCenter|ZvmCenterTask") == false) {
            try {
                new TWGDefaultTask("com/ibm/zseries/zvm/sysmgt/common/zvmcenter/ZvmCenterTask.properties");
            } catch (TWGTaskCreationException e) {
                PrintLog.error(e);
                e.printStackTrace();
                PrintLog.error("Error creating zVMCenter Task from ZvmCenterScExtension");
                throw new TWGExtensionInitException("Error creating zVMCenter Task from ZvmCenterScExtension");
            }
        }
        
		// Unlike the other two tasks, a failure here logs only a fixed message and not the
		// exception itself.
		if (TWGTask.isTaskID("ZvmCenter|ZvmCenterVirtualServerDeploymentTask") == false) {
		   try {
		   	new TWGDefaultTask("com/ibm/zseries/zvm/sysmgt/common/zvmcenter/vsd/ZvmCenterVirtualServerDeploymentTask.properties");
		      } catch (TWGTaskCreationException e) {
		         PrintLog.error("Error creating zVMCenter Virtual Server Deployment Task from ZvmCenterScExtension");
		         throw new TWGExtensionInitException(
		               "Error creating zVMCenter Virtual Server Deployment Task from ZvmCenterScExtension");
		        }
		     }
        
        PrintLog.debug("ZvmCenterExtension.InitClassInstances()");

        if (TWGTask.isTaskID("ZvmCenter|ZvmCenterServerComplexTask") == false) {
            try {
            	new TWGDefaultTask("com/ibm/zseries/zvm/sysmgt/server/zvmcenter/sc/ZvmCenterServerComplexTask.properties");

            } catch (TWGTaskCreationException e) {
                PrintLog.error(e);
                throw new TWGExtensionInitException("Error creating zVMCenter from ZvmCenterScExtension");
            }
        }
    }

    public void InitCompletion() throws TWGExtensionInitException
    {
        PrintLog.debug("ZvmCenterScExtension.InitCompletion() started ...");

        try {
            // Sets up the default association; any exception here also aborts the extension start
            // with TWGExtensionInitException.
            SCAssociation.initializeDefault();
            PrintLog.debug("SrvcpxExtension.InitCompletion() - " + "SrvcpxAssociation.initializeDefault()");
        } catch (Exception e) {
            PrintLog.error("ZvmCenterScExtension.InitCompletion() ", e);
            throw new TWGExtensionInitException("ZvmCenterScExtension.InitCompletion() " + e);
        }

        PrintLog.debug("ZvmCenterScExtension.InitCompletion() completed");
    }

    /**
     * Closes the subscriber started in InitClassInstances; nothing else set up during
     * initialization is released here or in TermComplete.
     */
    public void TermBegin()
    {
        PrintLog.debug("ZvmCenterScExtension.TermBegin() begins ...");

        // Close the message subscriber object.
        SCManagedObjectFactory.terminateSubscriber();
    }

    public void TermComplete()
    {
    }

}

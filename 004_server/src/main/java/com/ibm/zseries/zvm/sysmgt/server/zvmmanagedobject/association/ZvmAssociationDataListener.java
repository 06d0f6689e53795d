/*
 * Keeps the association table up to date by reacting to managed-object events. initializeListener
 * creates one listener and registers it for the "NativeMO.zVMVirtualServerAgent" client service
 * and for lifecycle events, and terminateListener unregisters it. For a native object, the
 * listener sends an asynchronous info command that carries the object's persistent id, either when
 * that service appears or when the object reaches state 5. CommandComplete then reads the context
 * name and VS type from the reply and stores them under that id. Tiered objects are handled
 * instead by a background thread that uses ZvmAssociationTieredMOSupport, and service removal or
 * object destruction deletes the entry. Most paths first call isValid, which fetches the
 * ZvmAssociationData singleton lazily.
 */
package com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.association;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.common.nls.ErrorNLSResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmvserver.ZvmVirtualServerCommandFactory;
import com.ibm.zseries.zvm.sysmgt.common.zvmvserver.ZvmVirtualServerConstants;
import com.tivoli.twg.engine.InvalidObjectIDException;
import com.tivoli.twg.engine.TWGClassInitException;
import com.tivoli.twg.engine.TWGClientServiceListener;
import com.tivoli.twg.engine.TWGManagedObject;
import com.tivoli.twg.engine.TWGManagedObjectLifeCycleListener;
import com.tivoli.twg.engine.TWGManagedObjectStateListener;
import com.tivoli.twg.engine.TWGNativeManagedObject;
import com.tivoli.twg.libs.BadServiceNodeImplException;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.CommandCompleteListener;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeClosedException;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.tier.TieredManagedObject;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

/**
 * This class listens for ManagedObject service added/removed (to create/remove the association data 
 * between a managed object and its hosting context) and handles the completed info commands
 * sent to the zVM virtual server agent.
 * 
 * It registers itself as a client service subscriber and as a managed object lifecycle listener.<br>
 * On removal of the service, and on destruction of a tiered or native managed object,
 * the association data of that object is removed.
 */
final class ZvmAssociationDataListener implements TWGClientServiceListener,
        TWGManagedObjectLifeCycleListener, TWGManagedObjectStateListener, CommandCompleteListener, 
        ZvmVirtualServerConstants {

    // Instance for singleton.
    private static ZvmAssociationDataListener listenerInstance = null;
    /**
     * The listener registers itself for completions of commands created here, so replies to the
     * info command arrive in CommandComplete.
     */
    private final ZvmVirtualServerCommandFactory cmdFactory;
    /**
     * Static so that isValid and the nested collector thread share it. It may be null when the
     * listener is built before ZvmAssociationData exists, and isValid fills it in later.
     */
    private static ZvmAssociationData dataInstance = null;
    private final ServiceNode serviceNode;

    private final static Log log = LogFactory.getLog();

    /**
     * Each ServiceNode failure is logged with a distinct number (1 to 3) and rethrown.
     * initializeListener then fails before listenerInstance is assigned, so a later call can try
     * again.
     */
    private ZvmAssociationDataListener() throws TWGClassInitException {


        dataInstance = ZvmAssociationData.getInstance();

        try {

            serviceNode = new ServiceNode();

        } catch (BadServiceNodeImplException e1) {

            log.error(ErrorNLSResource.getMessage( "com.ibm.zseries.zvm.sysmgt.common.zvmmanagedobject.resources.ZvmCenterComponentErrorResource", 
                                                        "DNZZDC130E", 
                                                        new String[] {"1", e1.getMessage()}));
            throw new TWGClassInitException(e1);

        } catch (ServiceNodeClosedException e2) {

            log.error(ErrorNLSResource.getMessage( "com.ibm.zseries.zvm.sysmgt.common.zvmmanagedobject.resources.ZvmCenterComponentErrorResource", 
                "DNZZDC130E", 
                new String[] {"2", e2.getMessage()}));

            throw new TWGClassInitException(e2);
            
        } catch (ServiceNodeException e3) {

        	log.error(ErrorNLSResource.getMessage( "com.ibm.zseries.zvm.sysmgt.common.zvmmanagedobject.resources.ZvmCenterComponentErrorResource", 
                    "DNZZDC130E", 
                    new String[] {"3", e3.getMessage()}));

			throw new TWGClassInitException(e3);
		}
        cmdFactory = new ZvmVirtualServerCommandFactory();
        cmdFactory.registerCommandCompleteListener(this);        
        log.debug("ZvmAssociationDataListener.new(): Association Data Instance = " + dataInstance);
    }

    public static void initializeListener() throws TWGClassInitException {

        log.entryExit("ZvmAssociationDataListener.initializeListener()");

        // The guard keeps repeated calls from creating and registering a second listener.
        if (listenerInstance == null) {

            listenerInstance = new ZvmAssociationDataListener();
            TWGManagedObject.registerClientServiceSubscriber("NativeMO.zVMVirtualServerAgent", listenerInstance);
            TWGManagedObject.RegisterLifeCycleListener(listenerInstance);
        }
    }

    public static void terminateListener() {

        log.entryExit("ZvmAssociationDataListener.terminateListener()");

        if (listenerInstance != null) {

            TWGManagedObject.unregisterClientServiceSubscriber("NativeMO.zVMVirtualServerAgent", listenerInstance);
            TWGManagedObject.UnregisterLifeCycleListener(listenerInstance);
            // Cleared so that a later initializeListener builds and registers a new listener.
            listenerInstance = null;
        }
    }

    public void clientServiceAdded(String svcname, TWGManagedObject mo) {

        if("NativeMO.zVMVirtualServerAgent".equals(svcname)) {

            // If the object is not native, or no association data exists yet, no command is sent
            // and only DNZZDC132E is logged.
            if (this.isValid() && mo instanceof TWGNativeManagedObject) sendZVMVSInfoCmd((TWGNativeManagedObject)mo);
            else log.error(ErrorNLSResource.getMessage( "com.ibm.zseries.zvm.sysmgt.common.zvmmanagedobject.resources.ZvmCenterComponentErrorResource", 
                                                                "DNZZDC132E"));
        }
    }

    public void clientServiceRemoved(String svcname, TWGManagedObject mo) {

        if("NativeMO.zVMVirtualServerAgent".equals(svcname)) {

            // Remove data from zvmassociation persistant data.
            if(this.isValid()) {

                log.debug("ZvmAssociationDataListener.clientServiceRemoved(svcname, mo): Remove mo: "+mo.getName());
                // The entry is removed only when the data singleton exists, while the debug line
                // below runs in both cases.
                removeMO(mo);                  
            }

            log.debug("ZvmAssociationDataListener.clientServiceAdded(svcname, mo): vserver service removed for mo: " + mo.getName());
        }
    }

    private final void removeMO(TWGManagedObject mo) {

        try {

            // If PersistID throws, the error is logged and the entry stays in the table.
            dataInstance.remove(mo.PersistID());

        } catch (InvalidObjectIDException e) {
        	log.error(ErrorNLSResource.getMessage( "com.ibm.zseries.zvm.sysmgt.common.zvmmanagedobject.resources.ZvmCenterComponentErrorResource", 
                                                        "DNZZDC133E", 
                                                        new String[] {e.getMessage()}));
        }
    }

    private final void sendZVMVSInfoCmd(TWGNativeManagedObject nmo) {

        final String method = "[ZvmAssociationDataListener.sendZVMVSInfoCmd(nmo)]: ";
        Command cmd = cmdFactory.createZVMVSInfoCommand(nmo);

        try {

            // The persistent id travels as input parameter 0, and CommandComplete reads it back to
            // know which object the reply belongs to.
            cmd.AddObjectAsInputParm(new Long(nmo.PersistID()));                        
            // The send is asynchronous, so this returns before any reply. Each failure below is
            // only logged, numbered 1 to 5, and the command is not retried.
            serviceNode.SendAsynchCommand(cmd);
            log.debug(method + "AsyncSend cmd for mo: " + nmo.getName() + " (" + nmo.PersistID() + ")");

        } catch (ServiceNodeClosedException e1) {

        	log.error(ErrorNLSResource.getMessage( "com.ibm.zseries.zvm.sysmgt.common.zvmmanagedobject.resources.ZvmCenterComponentErrorResource",
                                                        "DNZZDC131E", 
                                                        new String[] {"1", e1.getMessage()}));
        } catch (ServiceNodeException e2) {

        	log.error(ErrorNLSResource.getMessage( "com.ibm.zseries.zvm.sysmgt.common.zvmmanagedobject.resources.ZvmCenterComponentErrorResource", 
                    "DNZZDC131E", 
                    new String[] {"2", e2.getMessage()}));

		} catch (InterruptedException e3) {

        	log.error(ErrorNLSResource.getMessage( "com.ibm.zseries.zvm.sysmgt.common.zvmmanagedobject.resources.ZvmCenterComponentErrorResource", 
                    "DNZZDC131E", 
                    new String[] {"3", e3.getMessage()}));

		} catch (NotSerializableException e4) {

        	log.error(ErrorNLSResource.getMessage( "com.ibm.zseries.zvm.sysmgt.common.zvmmanagedobject.resources.ZvmCenterComponentErrorResource",
                                                        "DNZZDC131E", 
                                                        new String[] {"4", e4.getMessage()}));
        } catch (InvalidObjectIDException e5) {

        	log.error(ErrorNLSResource.getMessage( "com.ibm.zseries.zvm.sysmgt.common.zvmmanagedobject.resources.ZvmCenterComponentErrorResource",
                                                        "DNZZDC131E", 
                                                        new String[] {"5", e5.getMessage()}));
        }
    }



    public void CommandComplete(Command cmd) {

        // Only return code 0 counts as success; every other code is handled as an agent error.
        if (cmd.ReturnCode() == 0L) {

            if (this.isValid()) {
                
            	// The first output parm will contain a String-object with the contextname.
                // The second output parm of type String contains the VS Type.

                try {
                    String csName = (String) cmd.GetObjectFromOutputParm(0);
                    String vsType = (String) cmd.GetObjectFromOutputParm(1);
                    // This is the Long that sendZVMVSInfoCmd added, so the entry is keyed by the
                    // object's PersistID.
                    long moid = ((Long)cmd.GetObjectFromInputParm(0)).longValue();
                    dataInstance.put(moid, csName, vsType);
                    log.debug("ZvmAssociationDataListener.clientServiceAdded(svcname, mo): Adding: MO=" + moid+ " CSName="+csName+" VSType="+vsType);
                } catch (ObjectStreamException e) {
                	log.error(ErrorNLSResource.getMessage( "com.ibm.zseries.zvm.sysmgt.common.zvmmanagedobject.resources.ZvmCenterComponentErrorResource",
                                                                "DNZZDC134E", 
                                                                new String[] {"1", e.getMessage()}));

                } catch (ClassNotFoundException e) {
                	log.error(ErrorNLSResource.getMessage( "com.ibm.zseries.zvm.sysmgt.common.zvmmanagedobject.resources.ZvmCenterComponentErrorResource",
                                                                "DNZZDC134E", 
                                                                new String[] {"2", e.getMessage()}));
                }

            } else  {

            	log.error(ErrorNLSResource.getMessage( "com.ibm.zseries.zvm.sysmgt.common.zvmmanagedobject.resources.ZvmCenterComponentErrorResource",
                                                            "DNZZDC135E"));
            }
            
        } else {

            // Error message from the agent.
            final String[] errorData = new String[]{""};
            // On failure the agent returns a message key in output parameter 0 and a reason in
            // parameter 1. These are resolved through the same resource bundle, and if reading
            // them fails, errorData keeps its single "" and DNZZDC136E is logged with an empty
            // insert.
            String errorCode, errorReason;

            try {
                errorCode = (String)cmd.GetObjectFromOutputParm(0);
                errorReason = (String)cmd.GetObjectFromOutputParm(1);
                errorData[0] = ErrorNLSResource.getMessage("com.ibm.zseries.zvm.sysmgt.common.zvmmanagedobject.resources.ZvmCenterComponentErrorResource", errorCode, new String[]{errorReason});

            } catch (ObjectStreamException e1) {  /* ignore */ 
            } catch (ClassNotFoundException e1) {  /* ignore */
            }

            log.error(ErrorNLSResource.getMessage( "com.ibm.zseries.zvm.sysmgt.common.zvmmanagedobject.resources.ZvmCenterComponentErrorResource",
                                                        "DNZZDC136E", 
                                                        errorData));                
        }
    }

    /**
     * Static so the nested collector thread can call it. Once the singleton has been found it is
     * kept, and later calls return true without looking it up again.
     */
    private static boolean isValid() {

        if (dataInstance == null) dataInstance = ZvmAssociationData.getInstance();
        return (dataInstance != null);
    }

    public void managedObjectCreated(TWGManagedObject twgmo) {
        // Empty on purpose.
    }

    /**
     * Only tiered and native objects have entries removed; other kinds of object are ignored.
     */
    public void managedObjectDestroyed(TWGManagedObject twgmo) {

        // Remove a mo from persistent data, if it is destroyed.
        if (twgmo instanceof TieredManagedObject || twgmo instanceof TWGNativeManagedObject) {

            log.debug("[ZvmAssociationDataListener.moDestroyed] for mo: " + twgmo.getName());
            if (this.isValid()) removeMO(twgmo);            
        }            
    }

    public void managedObjectChanged(TWGManagedObject twgmo, int reason) {

    	// Reason 4: access changed.
    	if (reason == 4)
        {
        	log.debug("[ZvmAssociationDataListener.moChanged] access changed for mo: " + twgmo.getName());
        	// Only tiered objects whose access is not denied are collected here; native objects
        	// are not handled on an access change.
        	if (twgmo instanceof TieredManagedObject && !twgmo.isAccessDenied()){                            
                TieredMOInfoCollector collector = new TieredMOInfoCollector((TieredManagedObject)twgmo, dataInstance);
                // The collection runs on its own thread, so this callback returns without waiting
                // for ZvmAssociationTieredMOSupport to gather the data.
                collector.start();
        	}
        }        
    }

    /**
     * Gathers the context name and VS type of one tiered object off the event thread and writes
     * them into the table passed in.
     */
    private static class TieredMOInfoCollector extends Thread {

        private final TieredManagedObject tmo; 
        private final ZvmAssociationData data;

        public TieredMOInfoCollector(TieredManagedObject tmo, ZvmAssociationData data) {

            this.tmo = tmo;
            this.data = data;
        }

        public void run() {

            if (isValid()) {

                ZvmAssociationTieredMOSupport tmoCollector = new ZvmAssociationTieredMOSupport(tmo);

                // Nothing is stored when the support object reports that it is invalid.
                if (tmoCollector.isValid()) {
                	log.debug("[TieredMOInfoCollector] Adding data for: MO=" + tmo.getName()+" csName="+tmoCollector.getCSName()+" vsType="+tmoCollector.getVSType());
                    // Tiered entries are keyed by getObjectID, unlike native entries, which come
                    // back keyed by PersistID.
                    data.put(tmo.getObjectID(), tmoCollector.getCSName(), tmoCollector.getVSType());
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see com.tivoli.twg.engine.TWGManagedObjectStateListener#managedObjectStateChange(com.tivoli.twg.engine.TWGManagedObject, int, int)
     */
    public void managedObjectStateChange(TWGManagedObject twgmo, int oldstate,
            int newstate) {

        // State 5: initialized.
        if (newstate == 5 && !twgmo.isAccessDenied()) {

            // Tiered objects go to a collector thread and native objects get an info command; for
            // any other object, or when access is denied, nothing happens.
            if (twgmo instanceof TieredManagedObject) {

                TieredMOInfoCollector collector = new TieredMOInfoCollector((TieredManagedObject)twgmo, dataInstance);
                collector.start();

            } else if (twgmo instanceof TWGNativeManagedObject) sendZVMVSInfoCmd((TWGNativeManagedObject)twgmo);
            
        }
    }
}

package com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.tivoli.twg.engine.AttributeHintList;
import com.tivoli.twg.engine.ProtocolModule;

/**
 * z/VM discovery - i.e. zvm to class ZvmManagedObject.
 * 
 */
final class ZvmSystemDiscovery implements Runnable {

    private static final String THREAD_NAME = "z/VM System Discovery Thread";

    private static final Log log = LogFactory.getLog();

    public ZvmSystemDiscovery() {
    }

    /**
     * Starts the z/VM system discovery thread
     */
    public void start() {
        // Each call creates and starts a separate thread, and no reference to it is kept. Two
        // calls run two discoveries at the same time.
        Thread thread = new Thread(this, THREAD_NAME);
        thread.start();
    }

    /**
     * Stops the z/VM system discovery thread
     */
    public void stop() {
    }

    /**
     * The discovery code goes here
     */
    public void run() {
        // get the attribute list for CSSystem/Guest
        AttributeHintList temp = ZvmManagedObjectFactory
                .getZvmMOAttributeHintList();
        log.info(Thread.currentThread() + " z/VM sytem discovery started: "
                + System.currentTimeMillis());
        // Search the SLP network for all services of having
        // CSSystem/guest attributes
        AttributeHintList[] ahlists = ProtocolModule.slpDiscovery(temp);
        log.info(Thread.currentThread() + " z/VM sytem discovery stopped: "
                + System.currentTimeMillis());
        // A null result is treated as no services found, and nothing is added.
        if (ahlists != null) {
            log
                    .debug("Number of services found:" + ahlists.length);
            // Try to fabricate a new ZvmManagedObject for each set
            // of attributes returned
            for (int i = 0; i < ahlists.length; i++) {
                // One managed object is attempted per returned attribute set, in array order.
                ZvmManagedObjectFactory.addZvmManagedObject(ahlists[i]);
            }
        }
    }
}

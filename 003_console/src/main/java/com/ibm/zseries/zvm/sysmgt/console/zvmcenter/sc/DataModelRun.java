/*
 * Runs one model action on whatever thread executes it, chosen by the int operation code given at
 * construction. The run method switches on that code, casts the positional params array to the
 * types each action needs and calls the matching SCDataModel method. EDIT_CONNECTION is the
 * exception: it calls ZvmNetworkPropertiesFrame.handleEdition statically and does not touch the
 * data model. Callers must pack params in the exact order and types that the chosen case reads.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMDiskPoolInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCRemoteObject;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.BaseZvmNetworkConnection;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.LinuxGuestSystem;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.models.AbstractConnectionsTableModel;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.network.ZvmNetworkPropertiesFrame;
import com.tivoli.twg.console.TWGTaskFrame;

/**
 * Runs one data model operation, selected by its operation code, with the given parameters.
 *
 */
public class DataModelRun implements Runnable
{
    static final String THREAD_PREFIX = "SC_THREAD_";
    
    /**
     * Codes 1001 to 1010 are package-private and all route to SCDataModel methods.
     */
    static final int ADD_OPERATION = 1001;
    static final int REM_OPERATION = 1002;
    static final int CLONE_OPERATION = 1003;
    static final int VALIDATE_OPERATION = 1004;
    static final int DELETE_SC_OPERATION = 1005;
    static final int CREATE_SC_OPERATION = 1006;
    static final int EDIT_SC_OPERATION = 1007;
    static final int REM_CONTAINER_OPERATION = 1008;
    static final int DUPLICATE_SC_OPERATION = 1009;
    static final int CLEAR_SC_OPERATION = 1010;
    
    /**
     * Public, unlike the other codes, and is the only one that routes outside the data model.
     */
    public static final int EDIT_CONNECTION = 2001;
    
    private SCDataModel dataModel;
    private int operation;
    /**
     * Read by fixed index only. A missing slot raises ArrayIndexOutOfBoundsException, and a slot
     * of the wrong type raises ClassCastException inside run.
     */
    private Object[] params;

    public DataModelRun(final SCDataModel dataModel, final int operation, Object[] params)
    {
        this.dataModel = dataModel;
        this.operation = operation;
        this.params = params;
    }

    public void run()
    {
        // Prefixing the thread name lets log lines be matched to the thread that ran the
        // operation.
        PrintLog.debug(Thread.currentThread().getName() + " DataModelRun.run operation is " + operation + " params are " + SCUtils.printObjArray(params));
        switch (operation)
        {
        case ADD_OPERATION:
        {
            // Expects three slots: [0] remote object, [1] guest system, [2] Integer.
            LinuxGuestSystem newLgs = (LinuxGuestSystem) params[1];
            this.dataModel.addElementDM((SCRemoteObject) params[0], newLgs, (Integer) params[2]);
            break;
        }
        case REM_OPERATION:
        {
            this.dataModel.moveToFreeSetDM((SCRemoteObject) params[0], (LinuxGuestSystem) params[1]);
            break;
        }
        case CLONE_OPERATION:
        {
            // Expects five slots in this order: two name sets, a disk pool, a remote object, then
            // an Integer.
            this.dataModel.cloneLGSDM((NameDescriptionAndInstanceNameSet) params[0], (NameDescriptionAndInstanceNameSet) params[1],
                                      (ZVMDiskPoolInformation) params[2], (SCRemoteObject) params[3], (Integer) params[4]);
            break;
        }
        case VALIDATE_OPERATION:
        {
            this.dataModel.validateSrvcpxDM((SCRemoteObject) params[0]);
            break;
        }
        case DELETE_SC_OPERATION:
        {
            this.dataModel.deleteSrvcpxDM((SCRemoteObject) params[0]);
            break;
        }
        case CREATE_SC_OPERATION:
        {
            // The only case that reads no params.
            this.dataModel.createNewSrvcpxDialog();
            break;
        }
        case EDIT_SC_OPERATION:
        {
            this.dataModel.editSrvcpxPropertiesDM((SCRemoteObject) params[0]);
            break;
        }
        case REM_CONTAINER_OPERATION:
        {
            // Expects four slots, with the guest first and the remote object second, the reverse
            // of REM_OPERATION, and a Boolean last.
            this.dataModel.deleteContainerDM((LinuxGuestSystem) params[0], (SCRemoteObject) params[1], (Integer) params[2],
                                             (Boolean) params[3]);
            break;
        }
        case DUPLICATE_SC_OPERATION:
        {
            this.dataModel.duplicateServerComplex((SCRemoteObject) params[0]);
            break;
        }
        case CLEAR_SC_OPERATION:
        {
            this.dataModel.clearAllStatusesDM((SCRemoteObject) params[0]);
            break;
        }
        case EDIT_CONNECTION:
        {
            // Expects six slots, ending with a Long in [5].
            ZvmNetworkPropertiesFrame.handleEdition((SCTaskFrame) params[0], (TWGTaskFrame) params[1],
                                                    (BaseZvmNetworkConnection) params[2], (Integer) params[3],
                                                    (AbstractConnectionsTableModel) params[4], (Long) params[5]);
            break;
        }
        default:
        {
            // An unknown code is only logged. No exception is thrown, so run returns normally.
            PrintLog.error("NON recognized operation! " + operation);
        }
        }
    }
}

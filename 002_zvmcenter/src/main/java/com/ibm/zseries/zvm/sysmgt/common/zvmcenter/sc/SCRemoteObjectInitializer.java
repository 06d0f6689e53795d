/*
 * Fills an SCRemoteObjectData from the managed object behind the moid given to set. initialize
 * runs super.initialize first and then checks the inherited managedObject field. It requires that
 * object to be an SCManagedObject and stores its properties in the data. Any failure, including
 * data of the wrong type, is logged and rethrown as an NFObjectAPIException.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc;

import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIException;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIInitializer;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFRemoteObjectInitializer;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc.SCManagedObject;

public class SCRemoteObjectInitializer
    extends NFRemoteObjectInitializer
    implements NFObjectAPIInitializer
{

    public SCRemoteObjectInitializer()
    {
        super();
    }

    public void set(long moid)
    {
        super.set(moid);
    }

    public void initialize(Object objectData)
        throws NFObjectAPIException
    {
        super.initialize(objectData);

        try
        {
            // If objectData is not an SCRemoteObjectData, the ClassCastException is caught below
            // and wrapped.
            SCRemoteObjectData data = (SCRemoteObjectData)objectData;

            // cast the ManagedObject into an SCManagedObject
            if ((managedObject == null) || !(((Object)managedObject) instanceof SCManagedObject))
            {
                // The two messages tell a null object apart from one of the wrong class. Both
                // exceptions are caught by the handler below and wrapped again.
                if ( managedObject==null )
                    throw new NFObjectAPIException("invalid moid: the managedObject is null!");
                else 
                    throw new NFObjectAPIException("invalid moid: the managedObject's class is "+
                                                            ((Object)managedObject).getClass().getName());
            }
            SCManagedObject rmo = (SCManagedObject)((Object)managedObject);

            // Only the call's effect is used; the result is discarded, and the call runs before
            // the properties are read.
            rmo.getMemberIDs();

            // cache the properties of the ManagedObject
            data.setProps(rmo.getProperties());
        }
        catch (Exception e)
        {
            PrintLog.error(e);
            // The original exception becomes the cause, so the caller sees a single exception
            // type.
            throw new NFObjectAPIException(e);
        }
    }
}

package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc;

import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIConst;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIException;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIInitializer;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFRemoteObjectData;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCProperties;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.TierData;

import java.io.Serializable;

/**
 * The RemoteObjectData contains a SCProperties object that contains the data for a SC's RO.
 */
public class SCRemoteObjectData
    extends NFRemoteObjectData
    implements
    NFObjectAPIConst,
    Serializable,
    Cloneable
{

    // The cached properties
    private SCProperties props;

    /**
     * props stays null until setProps is called, normally through an initializer. Every accessor
     * below reads props directly.
     */
    public SCRemoteObjectData()
    {
    }

    public SCRemoteObjectData(NFObjectAPIInitializer initializer)
        throws NFObjectAPIException
    {
        initializer.initialize(this);
    }

    /**
     * Set caching value.
     */
    public void setProps(SCProperties newProps)
    {
        props = newProps;
    }

    /**
     * Get cached properties.
     */
    public SCProperties getProps()
    {
        return props;
    }

    public String getSrvcpxName()
    {
        // Requires props to be set. Yields null if the property is absent.
        return (String)props.getValue("SrvcpxNamePropID");

    }

    /* So which tier holds the given LGS */
    /* What about the case for NEW LGS being added, and its not in any */
    public int whichTier(long lgsMoid)
    {
        // The property must hold a non-null TierData array.
        TierData tierDatas[] = (TierData[])props.getValue("TierDatasPropID");
        for (int i = 0; i < tierDatas.length; i++)
        {
            if (tierDatas[i].isMember(lgsMoid))
            {
                PrintLog.debug("whichTier for " + lgsMoid + " returns " + (i + 1));
                // Tiers are numbered from 1. A member of tierDatas[0] gives 1, and a member of
                // tierDatas[2] gives 3.
                return i + 1;
            }
        }
        PrintLog.debug("whichTier for " + lgsMoid + " did NOT find any containing tier, returns  -1 props are=" + props);
        // -1 means no tier contains the moid, for example an LGS not yet placed in any tier.
        return -1;
    }

    public TierData[] getTierDataArray()
    {
        return (TierData[])props.getValue("TierDatasPropID");
    }
    
    public String printTierData() {
        return SCUtils.printObjArray( getTierDataArray() ,", ");
    }
    
    /**
     * Fails if props was never set.
     */
    public String toString(){
        return props.toString();
    }
    
}

package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling;

/**
 * This interface allows external actor to receive some notifcations about model's data change. It is high-level interface which operates with FieldID objects.
 */
public interface IChangeListener {

    /**
     * Informs external actor (listener) about the change that occurred for given fieldID.
     * 
     * @param fieldID field id that has changed its value
     * @param oldValue old value as it was saved into Virtual Model
     * @param newValue new value as it saved into Virtual Model
     */
    public void onChange(FieldID fieldID, Object oldValue, Object newValue);
}

package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling;

/** 
 * Interface which allows external actors to receive current validity state of edited fields.
 */
public interface IEditorListener {
    
    /**
     * Notifies interested receiver (editor manager) that some field has become invalid. Manager decides what to do with that.
     */
    public void setInvalid(String problemDesc);
    
    /**
     * Notifies interested receiver (editor manager) that all fields has become valid at the moment.
     */
    public void setValid();
}

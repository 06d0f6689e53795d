package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling;

import javax.swing.JComponent;

/**
 * It is editor interfaces that should be implemented in order to work with VirtualModel and IManager in general. 
 *  
 */
public interface IEditor extends IChangeListener{
    
    /**
     * @return Swing component that seves as editor of theModel's data
     */
    public JComponent getComponent();
    
    /**
     * Sets underlying model that serves underlying logic for appropriate fieldID. This method can be called many times, each time the model object and its field (FieldID) are passed. As editor run through several different models manager can decide itself with model to preview.
     */
    public void setModel(BasicModel model, FieldID fieldID);
 
}

/*
 * The root node behind VSDTree, which VSDTree hides. It takes name, description and object
 * reference from the info set once, at construction. Unsupported values become localized "Not
 * Supported" text, or a null reference. The setters replace the stored text afterward.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;

import javax.swing.tree.DefaultMutableTreeNode;

public class VSDTreeRootNode extends DefaultMutableTreeNode
{
  private String name;
    private String description;
	private ObjectReference objectReference;

    /**
     * Reads rootInfo only here, so later changes to it are not reflected.
     */
    public VSDTreeRootNode( NameDescriptionAndInstanceNameSet rootInfo )
    {
	if(rootInfo.nameIsSupported()){
	    this.name = rootInfo.getName();
	}else{
	    this.name = VSDConsoleResource.getString("Value.NotSupported", "Not Supported");
	}		
	
	if(rootInfo.instanceNameIsSupported()){
	    this.objectReference = rootInfo.getInstanceName();
	}else{
	    // A null value means unsupported, so getObjectReference callers must check for it.
	    this.objectReference = null;
	}
	if(rootInfo.descriptionIsSupported()){
	    this.description = rootInfo.getDescription();
	}else{
	    this.description = VSDConsoleResource.getString("Value.NotSupported", "Not Supported");		
	}
    }

    public String getName(){
	return this.name;
    }
    public String getDescription(){
	return this.description;
    }
    public void setName(String name)
    {
	this.name=name;
    }
    
    public void setDescription(String description){
	this.description = description;
    }
    
	public ObjectReference getObjectReference() {
		return objectReference;
	}

}

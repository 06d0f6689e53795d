/*
 * Holds a name, a description and an ObjectReference instance name as one externalizable value
 * object. The constructor and the name and description setters store the new value and then call
 * verify, which turns nulls into empty strings or a new ObjectReference; the setters put the old
 * value back if verify throws. The instance name can't be changed through setInstanceName while
 * instanceNameIsModifiable returns false. Serialization writes a major and minor version followed
 * by name, instance name and description, and readExternal reads them back in that order, refusing
 * a different major version. Ordering uses the name only, ignoring case.
 */
package com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;
import com.tivoli.twg.log.TWGRas;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * JavaBean which represents a set data consisting of 
 * InstanceName, Name, and Description.
 */
public class NameDescriptionAndInstanceNameSet
implements Externalizable, Comparable
{
	static final long serialVersionUID = 8466308918527262377L;
	private static final int majorVersion=1;
	private static final int minorVersion=0;
	/**
	 * Version numbers read by readExternal; they stay -1 until an object is deserialized, so
	 * getReadDXCVersion gives "-1.-1" on a newly built object.
	 */
	private int majorReadVersion = -1;
	private int minorReadVersion = -1;
	private String name;
	private ObjectReference objRef;
	private String description;
	
    public NameDescriptionAndInstanceNameSet() {
        super();
    }
    
    public NameDescriptionAndInstanceNameSet(String name,ObjectReference instanceName,String description) throws ParameterException {
        super();
        this.name = name;
        this.objRef = instanceName;
        this.description = description;
        // Runs after all three fields are assigned, so that a null argument ends up as "" or an
        // empty ObjectReference rather than null.
        verify();
    }
    
    public String getDXCVersion()
	{
		StringBuffer buf;
		buf = new StringBuffer();
		buf.append(majorVersion);
		buf.append('.');
		buf.append(minorVersion);
		return buf.toString();
	}
    
    public String getReadDXCVersion()
    {
    	StringBuffer buf;
		buf = new StringBuffer();
		buf.append(majorReadVersion);
		buf.append('.');
		buf.append(minorReadVersion);
		return buf.toString();
    }

    /**
     * @return Returns the instanceName.
     */
    public ObjectReference getInstanceName() {
        return objRef;
    }
    
    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }
    
    /**
     * @return Returns the description.
     */
    public String getDescription()
    {
    	return description;
    }

	/**
	 * @param newObjRef The newInstanceName to set.
	 */
	public void setInstanceName(ObjectReference newObjRef) throws ParameterException {
		// With instanceNameIsModifiable returning false here, this branch runs only if a subclass
		// overrides that method; otherwise the call logs and throws a ParameterException built
		// from message DNZZSM535E.
		if(instanceNameIsModifiable())
		{ 
		    // The old value is kept so that a failed verify leaves the object as it was before the
		    // call.
		    ObjectReference temp = objRef;
       		this.objRef = newObjRef;
       		try {
				verify();
			} catch (ParameterException e) {
			    objRef = temp;
				throw e;
			}
		}	
		else
		{
		    String errnum = "DNZZSM535E";
		    NLSMessage errorMessage = new NLSMessage(errnum);
			TWGRas.error(0x80000000L, "Error: verify(): " + errorMessage.getMessageTextWithMessageNumber());
			throw new ParameterException(errorMessage);				
		}	
	}

	/**
	 * @param newDescription The description to set.
	 */
	public void setDescription(String newDescription) throws ParameterException {
		if(descriptionIsModifiable())
		{ 
		    String temp = description;
       		this.description = newDescription;
       		try {
				verify();
			} catch (ParameterException e) {
			    description = temp;
				throw e;
			}
		}	
		else
		{
		    String errnum = "DNZZSM536E";
			NLSMessage errorMessage = new NLSMessage(errnum);
			TWGRas.error(0x80000000L, "Error: verify(): " + errorMessage.getMessageTextWithMessageNumber());
			throw new ParameterException(errorMessage);				
		}			
	}

	/**
	 * @param newName The name to set.
	 */
	public void setName(String newName) throws ParameterException {
		if(nameIsModifiable())
		{
		    String temp = name;
       		// A null name is stored and then replaced by "" in verify, so setName(null) clears the
       		// name instead of failing.
       		this.name = newName;
       		try {
				verify();
			} catch (ParameterException e) {
			    name = temp;
				throw e;
			}
		}	
		else
		{
		    String errnum = "DNZZSM537E";
		    NLSMessage errorMessage = new NLSMessage(errnum);
			TWGRas.error(0x80000000L, "Error: verify(): " + errorMessage.getMessageTextWithMessageNumber());
			throw new ParameterException(errorMessage);				
		}			
	}
	
	/**
	 * @return false
	 */
	public boolean instanceNameIsModifiable()
	{
		return(false);
	}

    /**
     * @return true
     */
	public boolean descriptionIsModifiable()
	{
		return(true);
	}
	
	/**
	 * @return true
	 */
	public boolean nameIsModifiable()
	{
		return(true);
	}
	
    /**
     * @return true
     */
	public boolean instanceNameIsSupported()
	{
		return(true);
	}
	
    /**
     * @return true
     */
	public boolean nameIsSupported()
	{
		return(true);
	}
	
    /**
     * @return true
     */
	public boolean descriptionIsSupported()
	{
		return(true);
	}
	
    /**
     * @return true if an object is equal to this object.
     */
    public boolean equals(Object obj)
    {
		if(this==obj)
		{
		    return(true);		
		}
		NameDescriptionAndInstanceNameSet ndainSet = null;
		if (obj instanceof NameDescriptionAndInstanceNameSet)
		{
			ndainSet = (NameDescriptionAndInstanceNameSet) obj;
			// Both sides build the version from their major and minor constants; if exactly one is
			// null the objects differ, otherwise the strings must match, e.g. "1.0" against "1.0".
			if ((getDXCVersion() == null) || (ndainSet.getDXCVersion() == null))
			{
				// only one version is null
				if ((getDXCVersion() != null) || (ndainSet.getDXCVersion() != null))
				{
					// this object is not equal to the other object
					return(false);
				}
			}
			else
			{
				// both versions are not null
				if (0 != getDXCVersion().compareTo(ndainSet.getDXCVersion()))
				{
					// this object is not equal to the other object
					return(false);
				}
			}
			
			// Instance names are compared with ObjectReference.equals when both exist; a null on
			// just one side makes the objects unequal, and two nulls count as a match.
			if ((objRef != null) && (ndainSet.getInstanceName() != null))
			{
				if (!objRef.equals(ndainSet.getInstanceName()))
				{
					return(false);
				}
			}
			else
			{
				// only one version is null
				if ((objRef != null) || (ndainSet.getInstanceName() != null))
				{
					// this object is not equal to the other object
					return(false);
				}
			}
			
			if (!ZVMInformation.isStringEqual(description, ndainSet.getDescription()))
			{
				return(false);
			}
			
			if (!ZVMInformation.isStringEqual(name, ndainSet.getName()))
			{
				return(false);
			}
			
			return(true);
		}	    
		else
		{
		    return(false);
		}
    }
	
    /**
     * @return a hash code consistent with equals()
     */
    public int hashCode()
    {
		// Folds name then description into the hash with the usual 17 and 31 factors; objRef is
		// left out, so sets that differ only in instance name share a hash code.
		int result = 17;
		result = 31 * result + (name == null ? 0 : name.hashCode());
		result = 31 * result + (description == null ? 0 : description.hashCode());
		return(result);
    }

	/*
	 * @see java.lang.Comparable#compareTo(Object)
	 */
	public int compareTo(Object obj)
	{
		NameDescriptionAndInstanceNameSet ndains;
		String ndainsName;
		// The cast throws ClassCastException when obj is not of this type.
		ndains = (NameDescriptionAndInstanceNameSet) obj;
		if (this==ndains)
		{
			return 0;
		}
		ndainsName = ndains.getName();
		// Names compare ignoring case, so "abc" sorts before "ABD"; a null name sorts after any
		// non-null name, e.g. this null against "x" returns 1, and two null names compare as 0.
		if (name != null && ndainsName != null)
		{
			return name.compareToIgnoreCase(ndainsName);
		} else if (name == ndainsName)
		{
			return 0;
		} else if (name == null)
		{
			return 1;
		}
		return -1;
	}
	
    /**
     * @return a string of the object's data in a printable form
     */
    public String toString()
    {
    	StringBuffer out = new StringBuffer();
    	
    	out.append("NameDescriptionAndInstanceNameSet object data output:\n");
    	out.append("majorVersion=" + majorVersion + "\n");
    	out.append("minorVersion=" + minorVersion + "\n");
    	out.append("majorReadVersion=" + majorReadVersion + "\n");
    	out.append("minorReadVersion=" + minorReadVersion + "\n");
    	out.append("name=" + name + "\n");
    	out.append("instanceName=" + objRef + "\n");
    	out.append("description=" + description + "\n");
    	
    	return(out.toString());
    }

	/*
	 * Replaces null fields with empty defaults.
	 */
	private void verify() throws ParameterException
	{
		// Fills in defaults instead of rejecting input: each null field becomes "" or a new
		// ObjectReference.
		if(objRef == null)
			objRef = new ObjectReference();
		if(name == null)
		    name = "";
		if(description == null)
		    description = "";
	}
	
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
    	majorReadVersion = in.readInt();
    	minorReadVersion = in.readInt();

    	// Only the major version must match; any minor version is accepted, and a mismatch
    	// surfaces as ClassNotFoundException carrying both version strings.
    	if (majorVersion != majorReadVersion)
		{
			throw new ClassNotFoundException("Serialized object used class version " + majorReadVersion +
											 "." + minorReadVersion + 
				 							 " which is incompatible with " +
											 "this class version " +
											 majorVersion + "." + minorVersion + ".");
		}
		// Fields are read in the same order writeExternal writes them and are assigned directly,
		// without verify, so nulls in the stream stay null.
		name = (String)in.readObject();
		objRef = (ObjectReference)in.readObject();
    	description = (String)in.readObject();	
    	if (minorReadVersion == 1 || minorReadVersion == 0)
    	{	
    	}		
	}

	public void writeExternal(ObjectOutput out) throws IOException
	{
		out.writeInt(majorVersion);
		out.writeInt(minorVersion);
		out.writeObject(name);
		out.writeObject(objRef);
		out.writeObject(description);
	}
	
}

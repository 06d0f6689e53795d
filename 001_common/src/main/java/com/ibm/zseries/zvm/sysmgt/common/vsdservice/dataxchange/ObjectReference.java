package com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.InvalidObjectReferenceStringException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.xerces.impl.dv.util.Base64;

/**
 * A class representing a CIM/WBEM Object Reference.
 * <p>
 * Object References contain the name of a class as well as sufficient 
 * key properties of the existing class necessary to uniquely identify 
 * an instance within the enclosing namespace (including its hostname or server ID).
 */
public class ObjectReference implements Externalizable
{

    /**
     * The stream checks this UID before readExternal runs, so changing it makes earlier streams
     * unreadable.
     */
    static final long serialVersionUID = -5768990430184840302L;
    private static final int majorVersion = 1;
    private static final int minorVersion = 0;
	
	private int majorReadVersion = -1;
    private int minorReadVersion = -1;

    private String hostname;
	private String namespace;
	private String classname;
	/**
	 * Keys are cast to String in toString. The parser produces String keys and values.
	 */
	private HashMap keysNameValue;
    

    /**
     * Create an empty ObjectReference, as required for deserialization.
     */    
    public ObjectReference()
    {
    	super();
	}

    /**
     * Create an ObjectReference
     * 
     * @param hostname the hostname (or servername) for the namespace containing the objectReference
     * @param namespace the name of the namespace containing the objectReference
     * @param classname the class name of the objectReference
     * @param keysNameValue a HashMap of key name value pairs that identify the class
     */
	public ObjectReference(String hostname, String namespace, String classname, HashMap keysNameValue)
    {
        this.hostname = hostname;
        this.namespace = namespace;
        this.classname = classname;        
        // The caller's map is stored as given, and getKeysNameValue returns it. Changes made
        // through either reference alter equals and toString.
        this.keysNameValue = keysNameValue;        
    }
    
    /**
     * Returns the name of the host associated with this object reference.
     * @return the host name
     */
    public String getHostname()
    {
        return hostname;
    }
    
    /**
     * Returns the WBEM namespace associated with this object reference.
     * @return the namespace
     */
    public String getNamespace()
    {
        return namespace;
    }
    
    /**
     * Returns the class name associated with this object reference.
     * @return the class name
     */
    public String getClassname()
    {
        return classname;
    }
    
    /**
     * Returns the key name and value pairs identifying the instance. 
     * The key name should be unique to the class and will have a String
     * value.
     * 
     * @return keysNameValue HashMap of all key value pairs identifying the instance
     */
    public HashMap getKeysNameValue()
    {
        return keysNameValue;
    }
    
    /**
     * Returns a human-readable string representing the object reference
     * 
     * @return the human-readable string
     */
    public String toString() 
    {
		StringBuffer output = new StringBuffer();
		// The format is class name, a period, then name="value" pairs separated by commas. Pair
		// order follows HashMap iteration. For example, class "C" with {id=5} gives C.id="5". An
		// empty map gives "C." and a null class name prints "null".
		output.append(classname);
		if (keysNameValue != null) {		
			output.append(".");
			Iterator keysNameIter = keysNameValue.keySet().iterator();
			while (keysNameIter.hasNext()) {
				String keyName = (String) keysNameIter.next();
				output.append(keyName +"=\""+keysNameValue.get(keyName)+"\"");
				if (keysNameIter.hasNext()) {
					output.append(",");
				}
			}	
		}
		return output.toString();
	}
    
    /**
     * Returns an octet-encoded String in Base64 format representing the object reference.
     * @return the returned Base64 encoded String
     */
    public String toBase64String()
    {
    	// This is the encoded form that getClassNameFromObjectRefString and
    	// getNameValuePairsFromObjectRefString decode and parse.
    	return Base64Codec.encode(this.toString());
    }	
 	
    /**
     * Hostname and namespace are ignored. The class name compares case-insensitively, but key
     * names and values compare through HashMap.equals and so are case-sensitive.
     */
    public boolean equals(Object anObject)
    {
        if (!(anObject instanceof ObjectReference)) {
            return false;
        }
        
        ObjectReference anObjectRef = (ObjectReference)anObject;

    	// Class names are case insensitive, so use equalsIgnoreCase()
    	if (classname == null ? anObjectRef.getClassname() != null : !classname.equalsIgnoreCase(anObjectRef.getClassname()))
    	{
    		return false;
    	}    	
    	
    	// A null key map equals only another null key map. When only the other map is null,
    	// HashMap.equals(null) returns false.
    	if (keysNameValue == null && anObjectRef.getKeysNameValue() == null)
    	{
    		return true;
    	}
    	else if (keysNameValue == null && anObjectRef.getKeysNameValue() != null)
    	{
    		return false;
    	}
    	
    	// class name and keysNameValues both exist
    	return keysNameValue.equals(anObjectRef.getKeysNameValue());
    }

    /**
     * Uses only the key map, which equals compares exactly, so equal references hash alike.
     */
    public int hashCode()
    {
        return keysNameValue == null ? 0 : keysNameValue.hashCode();
    }

    
    /**
     * Returns the class name associated with the objectRefString
     * @return the class name
     * @throws InvalidObjectReferenceStringException if the objRefBase64EncString fails syntax validation
     */
    public static String getClassNameFromObjectRefString(String objRefBase64EncString)
												throws InvalidObjectReferenceStringException
    {
    	// get the non-base64 encoded string
       	String objRefString = Base64Codec.decode(objRefBase64EncString);

       	if (objRefString != null)
       	{
       		// At least two characters are needed, since the shortest accepted form is a name plus
       		// a period, such as "C.".
       		if (objRefString.length() > 1)
       		{
       			int periodIndex = objRefString.indexOf((int)'.');
       			int equalsIndex = objRefString.indexOf((int)'=');

       			// The class name ends at the first period, which must precede the first '=' if
       			// there is one. That way a period inside a value does not split it. For example,
       			// C.k="a.b" has its period at 1 and '=' at 3, which yields "C".
       			if (periodIndex > -1 && (periodIndex < equalsIndex || equalsIndex == -1))
       			{
       				String className = objRefString.substring(0,periodIndex);
       				// Surrounding whitespace in the class name is rejected, not trimmed.
       				if (className.length() != className.trim().length())
       				{
       		           throw new InvalidObjectReferenceStringException(new NLSMessage("DNZZSM548E"));       					
       				}

					return className;
       			}
       			else
       			{
       		       throw new InvalidObjectReferenceStringException(new NLSMessage("DNZZSM540E"));       				
       			}
       		}
       		else
       		{
       		       throw new InvalidObjectReferenceStringException(new NLSMessage("DNZZSM539E"));       			
       		}
       	}
       	else 
       	{
       		throw new InvalidObjectReferenceStringException(new NLSMessage("DNZZSM538E"));       		
       	}

    }


    /**
     * Returns the key name value pairs associated with the objectRefBase64EncString
     * 
     * @return the name value pairs in a HashMap
     * @throws InvalidObjectReferenceStringException if the objRefBase64EncString fails syntax validation
     */
    public static HashMap getNameValuePairsFromObjectRefString(String objRefBase64EncString)
    										throws InvalidObjectReferenceStringException
    {
    	// This call validates the string and supplies the class name. The string is then decoded a
    	// second time below.
    	String className = getClassNameFromObjectRefString( objRefBase64EncString );
    	// get the non-base64 encoded string
       	String objRefString = Base64Codec.decode(objRefBase64EncString);

       	
        // This skips the class name and its period. For example, C.id="5" leaves id="5".
        String nameValueString = objRefString.substring(className.length()+1);    	
        HashMap nameValueMap = new HashMap();
        
        boolean collectNameValue = true;
		// Each pass takes a name up to '=', a double-quoted value, then either end of string or a
		// comma before the next pair.
		while ( collectNameValue ) {
						
			// Look for '='
			int equalsSignIndex = nameValueString.indexOf((int)'=');
			if (equalsSignIndex == -1)
			{
       		       throw new InvalidObjectReferenceStringException(new NLSMessage("DNZZSM541E"));
			}
			
			// Extract the name of the name-value pair
			String name = nameValueString.substring(0,equalsSignIndex);
			
			// '=' must not be the last character, so a value has to follow.
			if (equalsSignIndex+1 >= nameValueString.length())
			{
       		       throw new InvalidObjectReferenceStringException(new NLSMessage("DNZZSM541E"));				
			}

			// Extract the value of the name-value pair
			nameValueString = nameValueString.substring(equalsSignIndex+1);	
			
			// Look for the first """
			int first = nameValueString.indexOf((int)'\"');
			
			if (first == -1)
			{
      		       throw new InvalidObjectReferenceStringException(new NLSMessage("DNZZSM542E"));
			}

			if (first+1 >= nameValueString.length())
			{
				throw new InvalidObjectReferenceStringException(new NLSMessage("DNZZSM543E"));
			}	
			
			// A quote preceded by a backslash does not close the value. The backslash is kept in
			// the stored value.
			int startSecondSearchIndex = first + 1;
			int possibleSecond = 0;
			boolean secondNotFound = true;
			while (secondNotFound)
			{
				if (startSecondSearchIndex >= nameValueString.length())
				{
					throw new InvalidObjectReferenceStringException(new NLSMessage("DNZZSM544E"));
				}

				possibleSecond = nameValueString.indexOf((int)'\"', startSecondSearchIndex);
				
				if (possibleSecond == -1)
				{
					throw new InvalidObjectReferenceStringException(new NLSMessage("DNZZSM545E"));
				}		

				// second " found, but if it is \", we need to keep looking
				if (nameValueString.charAt(possibleSecond-1) == '\\')
				{
					startSecondSearchIndex = possibleSecond+1;
				}
				else
				{
					// we found it!
					secondNotFound = false;
				}
			}
		
			//assign the key value
			String value = nameValueString.substring(first+1,possibleSecond);
			// Names are trimmed and values are kept verbatim. A repeated name replaces the earlier
			// value.
			nameValueMap.put(name.trim(),value);			
			
			// A closing quote at the very end means the string is complete.
			if (possibleSecond+1 >= nameValueString.length())
			{
				collectNameValue = false;
			}
			else
			{
				nameValueString = nameValueString.substring(possibleSecond+1).trim();			
				
				// After the closing quote, only whitespace followed by a comma or end of string is
				// accepted.
				if (nameValueString.length() == 0 || nameValueString.charAt(0) != ',')
				{
					// and EOL better be here (empty string)
					if (nameValueString.length() > 0)
					{
						throw new InvalidObjectReferenceStringException(new NLSMessage("DNZZSM546E"));
					}
					
					// we are done, this is a valid EOL
					collectNameValue = false;
				}				
				else
				{	
					// A trailing comma with nothing after it is rejected.
					if (1 >= nameValueString.length())
					{
						throw new InvalidObjectReferenceStringException(new NLSMessage("DNZZSM547E"));
					}

					nameValueString = nameValueString.substring(1).trim();
				}
			}
		}    
		// For example, C.a="1", b="x\"y" yields {a=1, b=x\"y}.
		return nameValueMap;
    }

    /**
     * Implementation for readExternal inteface of Externalizable objects.
     */
    public void readExternal(ObjectInput in) throws IOException,
    		ClassNotFoundException {
    	majorReadVersion = in.readInt();
        minorReadVersion = in.readInt();
   		if (majorVersion != majorReadVersion) {
   			throw new ClassNotFoundException("Serialized object used class version " +
                    majorReadVersion + "." + minorReadVersion +
                    " which is incompatible with " +
                    "this class version " + majorVersion + "." + minorVersion + ".");
   		}

   		// Implementation for major version 1 - minor versions all use the same code for now
   		hostname = (String) in.readObject();   		
   		namespace = (String) in.readObject();
   		classname = (String) in.readObject();   		
   		keysNameValue = (HashMap) in.readObject();

   		if (minorReadVersion == 1){
   		}
   		else if (minorReadVersion == 0){
   		}
	}
    
    /**
     * Implementation for writing Externalizable object.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
   		out.writeInt(majorVersion);
		out.writeInt(minorVersion);
   		out.writeObject(hostname);
   		out.writeObject(namespace);
   		out.writeObject(classname);
   		out.writeObject(keysNameValue);
   	}

    /**
     * String.getBytes() and new String(byte[]) both use the platform default charset, so encode
     * and decode agree only on the same charset.
     */
    private static class Base64Codec {
    	
        public static String encode(String objRefOctetEncString)
        {
        	String base64EncodedString = Base64.encode(objRefOctetEncString.getBytes());

        	// Strip any line breaks from the encoded output

        	StringBuffer output = new StringBuffer();
        	int startIndex = 0;
        	// Every '\n' is removed, so the encoded string is a single unbroken token.
        	while (startIndex < base64EncodedString.length())
        	{
        		int lineBrakeIndex = base64EncodedString.indexOf('\n',startIndex);
        		if (lineBrakeIndex == -1)
        		{
        			output.append(base64EncodedString.substring(startIndex,base64EncodedString.length()));
        			startIndex = base64EncodedString.length();
        		}
        		else
        		{
        			output.append(base64EncodedString.substring(startIndex,lineBrakeIndex));
        			startIndex = lineBrakeIndex+1;
        		}
        	}
        	return output.toString();
        }
        
        
        public static String decode(String objRefBase64EncString) throws InvalidObjectReferenceStringException
        {
           	byte[] objRefOctEncByteArray = Base64.decode(objRefBase64EncString);
           	// A null result from the decoder is treated as malformed input.
           	if (objRefOctEncByteArray == null) {
           		throw new InvalidObjectReferenceStringException(new NLSMessage("DNZZSM558E"));	
           	}

           	String objRefString = new String(objRefOctEncByteArray);	
           	
           	return objRefString;
        }
    }   
}

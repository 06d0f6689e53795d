/*
 * Describes an OSA network connection by a channel path id and a range of real device numbers, all
 * held as hex integers. Both constructors end in init, which rejects values above 0xffff and
 * ranges of fewer than three devices before storing them. The three numbers are transient, so
 * writeObject and readObject carry them as a Hashtable keyed by the *_KEY names, and the two
 * methods must stay paired. getMAPString emits the keyword/value text that the string constructor
 * parses back, and getNetworkInterfaceDef turns the card into a NetworkInterfaceDef using the
 * inherited default gateway.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;

import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.util.StringTokenizer;

public class OSACard
        extends BaseZvmNetworkConnection
{
    
    // Constants
    static final long       serialVersionUID         = 2345678L;
    
    /**
     * Returned by getClassIdentifier and written after TYPE in getMAPString.
     */
    public static final String CONNECTION_TYPE        = "OSA";
    
    /**
     * Keywords recognized by the string constructor and emitted by getMAPString; the value after
     * each is parsed in base 16.
     */
    private static final String BASE_RDEV = "BASE_RDEV";   // hex value
    private static final String MAX_RDEV= "MAX_RDEV";     // hex value
    private static final String CHPID= "CHPID";               // hex value
    
    // Instance variables
    private transient int                         chpid;                 // hex value
    
    /**
     * These numbers are transient, so default serialization skips them; writeObject and readObject
     * carry them through serializationTable instead.
     */
    private transient int                         baseRdev;              // hex value
    
    private transient int                         maxRdev;               // hex value
    
    // These are only used for serialization
    private static final String CHPID_KEY= "CHPID_KEY";
    
    private static final String BASERDEV_KEY= "BASERDEV_KEY";
    
    private static final String MAXRDEV_KEY = "MAXRDEV_KEY";
    
    /**
     * Filled with Integer boxes by writeObject and replaced by readObject; between calls it keeps
     * whatever the last of those left in it.
     */
    private java.util.Hashtable serializationTable;
    

    // Accepts a string like:
    //    BASE_RDEV 5032 MAX_RDEV 5034 CHPID 16
    // Note all numbers are hex
    public OSACard(String keyVal) throws FormatException
    {
        // The flags record which keys appeared; a key given twice simply overwrites its earlier
        // value.
        boolean baseRdevFound = false;
        boolean maxRdevFound = false;
        boolean chpidFound = false;
        // Splits on whitespace, and tokens that are not one of the three keys are skipped, so
        // extra words such as TYPE and OSA are tolerated. Example: "BASE_RDEV 5032 MAX_RDEV 5034
        // CHPID 16" gives baseRdev 0x5032, maxRdev 0x5034 and chpid 0x16.
        StringTokenizer st = new StringTokenizer(keyVal);
        while (st.hasMoreTokens()) {
            String key = st.nextToken();
            if (key.equals(BASE_RDEV)) {
                if (st.hasMoreTokens()) {
                    // A value that is not hex, or a key that is the last token, becomes a
                    // FormatException naming that key.
                    try {
                        baseRdev = Integer.parseInt(st.nextToken(), 16);
                        baseRdevFound = true;
                    } catch (NumberFormatException e) {
                        throw new FormatException(SCResource
                                        .getFString("OSACard.Illegal_value_for",
                                                "Illegal value for key {0}", BASE_RDEV));
                    }
                } else {
                    throw new FormatException(SCResource.getFString("OSACard.No_value_for",
                                    "No value for key {0}", BASE_RDEV));
                }
            } else if (key.equals(MAX_RDEV)) {
                if (st.hasMoreTokens()) {
                    try {
                        maxRdev = Integer.parseInt(st.nextToken(), 16);
                        maxRdevFound = true;
                    } catch (NumberFormatException e) {
                        throw new FormatException(SCResource
                                        .getFString("OSACard.Illegal_value_for",
                                                "Illegal value for key {0}", MAX_RDEV));
                    }
                } else {
                    throw new FormatException(SCResource.getFString("OSACard.No_value_for",
                                    "No value for key {0}", MAX_RDEV));
                }
            } else if (key.equals(CHPID)) {
                if (st.hasMoreTokens()) {
                    try {
                        chpid = Integer.parseInt(st.nextToken(), 16);
                        chpidFound = true;
                    } catch (NumberFormatException e) {
                        throw new FormatException(SCResource.getFString("OSACard.Illegal_value_for",
                                                "Illegal value for key {0}", CHPID));
                    }
                } else {
                    throw new FormatException(SCResource.getFString("OSACard.No_value_for",
                            "No value for key {0}", CHPID));
                }
            }
        }
        // All three keys are required; a single missing key makes the whole string invalid.
        if (!baseRdevFound || !maxRdevFound || !chpidFound) {
            throw new FormatException(SCResource.getString("OSACard.Missing_a_mandatory", 
                    "Missing a mandatory value"));
        }
        // The fields were already set while parsing, but init still runs the range checks and
        // throws if they fail.
        init(this.chpid, this.baseRdev, this.maxRdev);
    }
    
    /**
     * Skips parsing and goes straight to the range checks in init.
     */
    public OSACard(int chpid, int baseRdev, int maxRdev) throws FormatException
    {
        init(chpid, baseRdev, maxRdev);
    }
    
    
    private void init(int chpid, int baseRdev, int maxRdev) throws FormatException
    {

        // check the chipd and rdev ranges
        if (chpid > 0xffff || baseRdev > 0xffff || maxRdev  > 0xffff) 
        	throw new FormatException( SCResource
					.getString("OSACard.Illegal_OSA_numbers", "Illegal OSA numbers"));
    		
        // Requires maxRdev to be at least baseRdev + 2, so at least three devices: base 0x1024
        // with max 0x1026 passes, max 0x1025 fails. The fields below are assigned only after both
        // checks pass.
        if (maxRdev < baseRdev + 2) // make this at least 3 osas
        	throw new FormatException( SCResource
								.getString("OSACard.OSA_range_smaller",
										"OSA range is smaller than 3"));
	   
							
        // Save the chpid and the rdev
        this.chpid = chpid;
        this.baseRdev = baseRdev;
        this.maxRdev = maxRdev;

        PrintLog.debug(this.toString() + " was created");
        
    }
    
    
    /**
     * Builds the definition with type OSA, the chpid in hex as name, no IP address, an "eth"
     * prefix and the inherited gateway. For chpid 0x27 and devices 0x1024 to 0x1027 the user-input
     * text is "27 1024-1027".
     */
    public NetworkInterfaceDef getNetworkInterfaceDef() throws FormatException
    {
        PrintLog.debug("OSACard.getNetworkInterfaceDef with defaultGateway= "+ defaultGateway);
        
        
        NetworkInterfaceDef def = new NetworkInterfaceDef(
                getClassIdentifier(false),  // type
                Integer.toHexString(chpid), // name
                Integer.toHexString(chpid) +" "+Integer.toHexString(baseRdev)+"-"+Integer.toHexString(maxRdev),//user input
                null,  // IP address
                "eth", defaultGateway);
        
        PrintLog.debug("OSACard.getNetworkInterfaceDef yields:"+def);

        return def;
    }
    
   
    // Custom serialization.
    private void writeObject(ObjectOutputStream oos) throws IOException
    {
        // A fresh table on each call, keyed by name so readObject can fetch each number
        // independently of order.
        serializationTable = new java.util.Hashtable();
        
        serializationTable.put(CHPID_KEY, new Integer(this.chpid));
        serializationTable.put(BASERDEV_KEY, new Integer(this.baseRdev));
        serializationTable.put(MAXRDEV_KEY,new Integer(this.maxRdev));
       
        // Write failures are logged rather than thrown, so the caller's serialization carries on.
        try
        {
            oos.writeObject(serializationTable);
        }
        catch (NotSerializableException e)
        {
            PrintLog.error( e);
        }
        catch (IOException e)
        {
            PrintLog.error( e);

        }
    }

    // Custom deserialization.
    private void readObject(ObjectInputStream ois) throws IOException
    {
        serializationTable = null;
        // Read failures are logged rather than thrown.
        try
        {
            serializationTable = (java.util.Hashtable) ois.readObject();
        }
        catch (ClassNotFoundException e)
        {
            PrintLog.error( e);
        }
        catch (OptionalDataException e)
        {
            PrintLog.error( e);
        }
        catch (IOException e)
        {
            PrintLog.error( e);
        }

        // A value of the wrong type is logged and its field set to -1; each of the three fields is
        // recovered on its own.
        try
        {
            this.chpid = ((Integer)serializationTable.get(CHPID_KEY)).intValue();
        }
        catch (ClassCastException e)
        {
            PrintLog.error( e);
            this.chpid = -1;
        }
        
        try
        {
            this.baseRdev = ((Integer) serializationTable.get(BASERDEV_KEY)).intValue();
        }
        catch (ClassCastException e)
        {
            PrintLog.error( e);
            this.baseRdev = -1;
        }
        
        try
        {
            this.maxRdev = ((Integer) serializationTable.get(MAXRDEV_KEY)).intValue();
        }
        catch (ClassCastException e)
        {
            PrintLog.error( e);
            this.maxRdev = -1;
        }
        
    }
    
    
    public String toString()
    {
        // Shows the three numbers in hex followed by the inherited network settings.
        return "[OSACARD " + "chpid=" + Integer.toHexString(chpid) + " baseRdev= " + 
                Integer.toHexString(baseRdev) +  " maxRdev="  
                + Integer.toHexString(maxRdev)+
                "ipBase=" + ipBase + " netMask=" + netMask +
                " defaultGateway=" + defaultGateway + " mtu=" + mtu +
                " ipRange=" + ipRange + " occupiedIPs=" + occupiedIPs + "]";
    }

    public int getBaseRdev()
    {
        return baseRdev;
    }
    
    public int getChpid()
    {
        return chpid;
    }
    
    public int getMaxRdev()
    {
        return maxRdev;
    }
    
    /**
     * Example: chpid 0x27, base 0x1024 and max 0x1027 give "TYPE OSA CHPID 27 BASE_RDEV 1024
     * MAX_RDEV 1027", which the string constructor can read back because it skips TYPE and OSA.
     */
    public String getMAPString()
    {
        return "TYPE"+" "+CONNECTION_TYPE+" "+CHPID+" "+Integer.toHexString(chpid)+" "+
                                           BASE_RDEV +" " + Integer.toHexString(baseRdev) + " " +
                                           MAX_RDEV + " " + Integer.toHexString(maxRdev);
                
    }
    
    /**
     * The argument is not used; every call returns OSA.
     */
    public static String getClassIdentifier(boolean ignore)    
    {
        return CONNECTION_TYPE; 
    }
    
    /**
     * The chpid in hex, such as "27", so two cards with the same chpid get the same identifier.
     */
    public String getUniqueIdentifier()
    {
        return Integer.toHexString(chpid);
    }
    
    /**
     * Builds a sample card, sets some inherited network values, copies it with SCUtils.deepClone
     * and logs both.
     */
    public static void main(String argv[])
    {
               
        OSACard myOsa=null;
        try
        {
            myOsa= new OSACard(0x27, 0x1024, 0x1027);
            
        }
        catch (FormatException e)
        {
            PrintLog.error(e);
        }  
        
        myOsa.setIpBase("myOsaIpBase");
        myOsa.setIpRange(100);
        myOsa.setMtu(12);
        PrintLog.debug(" myOsa = " + myOsa.getUniqueIdentifier());
       
        OSACard clonedOsa = (OSACard) SCUtils.deepClone(myOsa); 
        PrintLog.debug(" clonedOSA is " + clonedOsa);
        
    }
}

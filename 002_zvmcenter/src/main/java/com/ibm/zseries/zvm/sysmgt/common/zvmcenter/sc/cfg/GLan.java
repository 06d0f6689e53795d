/*
 * Holds one network connection of type LAN or VSWITCH: its name, owner, IO protocol, MFS and
 * real-device string, with the IP settings kept in the superclass. It is built either from values
 * given directly or by parsing a whitespace-separated key/value line with validation. It is
 * written back as key/value text by getMAPString and toString. Its own six fields are transient.
 * writeObject and readObject carry them in a Hashtable under fixed string keys, so both methods
 * must use the same keys. It also derives a unique identifier and a NetworkInterfaceDef, and
 * filters arrays into LANs or VSWITCHes.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;

import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class GLan extends BaseZvmNetworkConnection
{
  /**
   * Fixed stream version; changing it makes previously serialized GLan objects unreadable.
   */
  static final long serialVersionUID = 2345679;
    
  /**
   * The only TYPE values the parsing constructor accepts, compared case-sensitively.
   */
  public static final String GLAN_TYPE =     "LAN";
  public static final String VSWITCH_TYPE =  "VSWITCH";
  /**
   * Key tokens read by the parsing constructor and written by toString and getMAPString.
   */
  private static final String LAN_TYPE =     "TYPE";
  private static final String LAN_PROTOCOL = "IO_PROTOCOL";
  private static final String LAN_NAME =    "NAME"; 
  private static final String LAN_MFS = "MFS";
  private static final String LAN_RDEVS = "RDEVS";
  private static final String LAN_OWNER = "LAN_OWNER";
  /**
   * A HIPERS protocol selects the "hsi" interface prefix; isQDIO tests for QDIO.
   */
  private static final String LAN_PROTOCOL_HIPER = "HIPERS";
  private static final String LAN_PROTOCOL_QDIO = "QDIO";



  // transient fields, written through serializationTable

  private transient String lanType =null;

  private transient String lanProtocol =null;

  private transient String lanName =null;

  /**
   * -1 means no MFS was given.
   */
  private transient int lanMFS = -1;

  private transient String lanOsasRealDevs = null;

  private transient String lanOwner = null;
  


  // ////////////////////////////////////////////////////////////////
  // serialization support
  // ////////////////////////////////////////////////////////////////

  private static final String LANTYPE_KEY = "LANTYPE_KEY";
  /**
   * Keys in serializationTable. Renaming one stops readObject finding values stored under the old
   * name.
   */
  private static final String LANRDEVS_KEY = "LANRDEVS_KEY";
  private static final String LANNAME_KEY = "LANNAME_KEY";
  private static final String LANOWNER_KEY = "LANOWNER_KEY";
  private static final String LANPROTOCOL_KEY = "LANPROTOCOL_KEY";
  private static final String LANMFS_KEY = "LANMFS_KEY";
  private static final String TEST_COMPATIBILITY_KEY = "TEST_COMPATIBILITY_KEY";

  /**
   * Rebuilt on every writeObject and replaced on readObject. writeObject never calls
   * defaultWriteObject, so this table is what it writes.
   */
  private Hashtable<String,Object> serializationTable ;




  //////////////////////////////////////////////////////////////////
  // public methods
  //////////////////////////////////////////////////////////////////


  /**
   * Constructor
   */
  public GLan(String lanType, String lanName, String lanOwner, String lanProtocol, int lanMFS,  String lanOsasRealDevs)
  {
	  // Stores the values without the checks the parsing constructor applies.
	  PrintLog.debug("GLan constructor");
	  this.lanType = lanType;
      this.lanProtocol = lanProtocol;
	  this.lanName = lanName;
	  this.lanMFS = lanMFS;
	  this.lanOsasRealDevs = lanOsasRealDevs;
	  this.lanOwner = lanOwner;
	  PrintLog.debug("GLan constructor this is "+this);
  }




  /**
   * Constructor with keyVal being one long line of key/value pairs.
   * Recognized keys: TYPE, IO_PROTOCOL, NAME, MFS, RDEVS, LAN_OWNER.
   * TYPE and NAME are mandatory; a LAN also needs IO_PROTOCOL and LAN_OWNER.
   */
  public GLan(String keyVal) throws FormatException
  {
	  PrintLog.debug("GLan("+keyVal+")");
      // StringTokenizer's default delimiters are whitespace, so runs of spaces such as "GLAN1
      // LAN_OWNER" act as one separator.
      StringTokenizer st =        new StringTokenizer(keyVal);
      while (st.hasMoreTokens())
      {
		  // Tokens that are not a known key are skipped, and the next token is tried as a key. For
		  // example, "FOO TYPE LAN NAME X" ignores FOO. A repeated key keeps its last value.
		  String key = st.nextToken();
		  if (key.equals(LAN_TYPE))
          {
			  if (st.hasMoreTokens())
              {
				  lanType = st.nextToken();
                  if ( !VSWITCH_TYPE.equals(lanType) && 
                      !GLAN_TYPE.equals(lanType))
                      throw new FormatException(
                          SCResource.getFString("GLan.Illegal_value_for", "Illegal value for key {0}", LAN_TYPE));
              }
              else
              {
                  throw new FormatException(SCResource.getFString("GLan.No_value_for", "No value for key {0}", LAN_TYPE));
              }
          }
          else if (key.equals(LAN_PROTOCOL))
          {
              if (st.hasMoreTokens())
              {
				  // The protocol is not checked here; only its comparison with HIPERS or QDIO
				  // matters later.
				  lanProtocol = st.nextToken();
              }
              else
              {
                  throw new FormatException(SCResource.getFString("GLan.No_value_for", "No value for key {0}", 
                          LAN_PROTOCOL));
              }
          }
          else if (key.equals(LAN_NAME))
          {
              if (st.hasMoreTokens())
              {
                  lanName = st.nextToken();
              }
              else
              {
                  throw new FormatException(SCResource.getFString("GLan.No_value_for", "No value for key {0}", 
                          LAN_NAME));
              }
          }
          else if (key.equals(LAN_MFS))
          {
              if (st.hasMoreTokens())
              {
	              try
	              {
		              // A non-numeric MFS such as "abc" becomes a FormatException.
		              lanMFS = new Integer(st.nextToken()).intValue();
	              } 
	              catch(NumberFormatException e)
	              {
		              throw new FormatException(SCResource.getFString("GLan.Illegal_value_for", "Illegal value for key {0}", 
                          LAN_MFS));
	              }
              }
              else
              {
                  throw new FormatException(SCResource.getFString("GLan.No_value_for", "No value for key {0}", 
                          LAN_MFS));
              }
          }
          else if (key.equals(LAN_RDEVS))
          {
              if (st.hasMoreTokens())
              {
                  lanOsasRealDevs = st.nextToken();
              }
              else
              {
                  throw new FormatException(SCResource.getFString("GLan.No_value_for", "No value for key {0}", 
                          LAN_RDEVS));
              }
          }
          else if (key.equals(LAN_OWNER))
          {
              if (st.hasMoreTokens())
              {
                  lanOwner = st.nextToken();
              }
              else
              {
                  throw new FormatException(SCResource.getFString("GLan.No_value_for", "No value for key {0}", 
                          LAN_OWNER));
              }
          }
      } // while
	  // Checked only after all tokens are read. "TYPE VSWITCH NAME V1" passes, while "TYPE LAN
	  // NAME G1" fails for lack of protocol and owner.
	  if (lanType == null || lanName == null ) 
      {
		  throw new FormatException(SCResource.getString("GLan.Missing_a_mandatory", "Missing a mandatory value"));
      }
	  
      else if (GLAN_TYPE.equals(lanType) && (lanProtocol == null || lanOwner == null)) 
      {
		  throw new FormatException(SCResource.getString("GLan.Missing_a_mandatory", "Missing a mandatory value"));
      }
      else
      {
          PrintLog.debug(" GLAN:"+this.toString()+" was created");
      }
  }

  
  public String toString()
  {
      // Also prints the superclass IP settings, so it shows more than getMAPString.
      return "[" + 
          LAN_TYPE+" "+lanType + " " +
          LAN_NAME+" "+lanName+ " " +
          LAN_OWNER+" "+lanOwner+ " " +
          LAN_PROTOCOL+" "+lanProtocol+ " " +
          LAN_MFS+" "+lanMFS + " " +
          LAN_RDEVS+" "+lanOsasRealDevs + " " +
          "ipBase="+ipBase + " " +
          " netMask="+netMask + " " +
          " defaultGateway="+defaultGateway + " " +
          " mtu="+mtu + " " +
          " ipRange="+ipRange + " " +          
          " occupiedIPs="+occupiedIPs + "]";

  }

  /**
   * return a string describing the GLAN for MAP.
   ***/
  public String getMAPString()
  {
      // MFS and RDEVS are never written here. Owner and protocol appear only when set, so a
      // VSWITCH without an owner gives "TYPE VSWITCH NAME V1".
      String mapString = LAN_TYPE+" "+lanType + " " +
          LAN_NAME+" "+lanName;
      if (lanOwner != null) 
      {
          mapString += " "+LAN_OWNER+" "+lanOwner;
      }
      if (lanProtocol != null) 
      {
          mapString += " "+LAN_PROTOCOL+" "+lanProtocol;
      }
      return mapString;
  }

  // /////////////////////////////////////////////////////
  // getters
  // /////////////////////////////////////////////////////

  public static GLan[] extractVswitches(BaseZvmNetworkConnection[] allLans, boolean getVswitches)
  {
      Vector<GLan> result = new Vector<GLan>();
      // Every element is cast to GLan, so the array may hold only GLan objects. An empty array
      // yields an empty result.
      for(int index=0; index < allLans.length; index++)
      {
          GLan nextElem = (GLan)allLans[index];
          // XOR keeps elements whose isVswitch() equals getVswitches. For example, a LAN with
          // getVswitches false gives false^false=false, so it is kept.
          if (nextElem.isVswitch() ^ getVswitches)
          {
              continue;
          }
          result.addElement(nextElem);
      }
      PrintLog.debug("GLan.extractVswitches for "+(getVswitches?"VSWITCHES":"LANS") + " yields "+SCUtils.printVector(result));
      return result.toArray(new GLan[0]);
  }

  public boolean isVswitch()
  {
      // A null lanType counts as not a VSWITCH.
      return VSWITCH_TYPE.equals(lanType);
  }

  public String getLanName()
  {
      return lanName;
  }

  public String getLanOwner()
  {
	  return lanOwner;
  }
  
  public String getLanProtocol()
  {
      return lanProtocol;
  }

  public int getMFS()
  {
      return lanMFS;
  }

  public String getOsaRealDevices()
  {
      return lanOsasRealDevs;
  }


  private void writeObject(ObjectOutputStream oos)
	    throws IOException {

      // A fresh table each time, so values from an earlier write never leak in.
      serializationTable = new Hashtable<String,Object>();

      // Null fields are left out because Hashtable.put throws NullPointerException on a null
      // value. readObject turns a missing key back into null.
      if (lanType == null)
      {
          PrintLog.debug("WARNING: lanType is null while serializing a GLan instance!");
      }
      else
      {
          serializationTable.put(LANTYPE_KEY,lanType);
      }

      if (lanName == null)
      {
          PrintLog.debug("WARNING: lanName  is null while serializing a GLan instance!");
      }
      else
      {
          serializationTable.put(LANNAME_KEY,lanName);
      }
      
      if (lanOwner == null)
      {
          // A null owner or protocol draws a warning only for a LAN; a null RDEVS string draws one
          // only for a VSWITCH.
          if (!isVswitch())
          {
              PrintLog.debug("WARNING: lanOwner is null while serializing a GLan instance!");
          }
      }
      else
      {
          serializationTable.put(LANOWNER_KEY,lanOwner);
      }

      if (lanProtocol == null)
      {
          if (!isVswitch())
          {
              PrintLog.debug("WARNING: lanProtocol  is null while serializing a GLan instance!");
          }
      }
      else
      {
          serializationTable.put(LANPROTOCOL_KEY,lanProtocol);
      }

      if (lanOsasRealDevs == null)
      {
	  if (isVswitch())
	  {
	    PrintLog.debug("WARNING: lanOsasRealDevs "+
		" is null while serializing a GLan instance of VSWITCH type!");
	  }
      }
      else
      {
          serializationTable.put(LANRDEVS_KEY,lanOsasRealDevs);
      }
      // MFS is always stored, including -1.
      serializationTable.put(LANMFS_KEY, new Integer(lanMFS));

      try
      {
	 // Failures writing the table are logged here rather than thrown to the caller.
	 oos.writeObject(serializationTable);
      }
      catch(NotSerializableException e)
      {
	  PrintLog.error(e);
      }
      catch(IOException ioe)
      {
	  PrintLog.error(ioe);
      }
}



  private void readObject(ObjectInputStream ois)
	    throws IOException {

      // Reads exactly the one object that writeObject wrote.
      serializationTable = null;
      try
      {
          serializationTable = (Hashtable<String,Object>)ois.readObject();
      }
      catch (ClassNotFoundException cnfe)
      {
          PrintLog.error(cnfe);
      }
      catch (OptionalDataException ode)
      {
          PrintLog.error(ode);
      }
      catch (IOException ioe)
      {
          PrintLog.error(ioe);
      }
      if (serializationTable == null)
      {
          // On this path the transient fields keep deserialization defaults: null strings and
          // lanMFS 0, not -1, because field initializers do not run during deserialization.
          PrintLog.debug("WARNING: readObject got a null serializationTable!");
          return;
      }

      try
      {
	  // A missing key gives null. A value of the wrong type is logged and replaced by null.
	  lanType = (String)(serializationTable.get(LANTYPE_KEY));
      }
      catch(ClassCastException cce)
      {
	  PrintLog.error(cce);
	  lanType = null;
      }
      try
      {
	  lanName = (String)(serializationTable.get(LANNAME_KEY));
      }
      catch(ClassCastException cce)
      {
	  PrintLog.error(cce);
	  lanName = null;
      }
      try
      {
          lanOwner = (String)(serializationTable.get(LANOWNER_KEY));
      }
      catch (ClassCastException cce)
      {
          PrintLog.error(cce);
          lanOwner = null;
      }

      try
      {
	  lanProtocol = (String)(serializationTable.get(LANPROTOCOL_KEY));
      }
      catch(ClassCastException cce)
      {
	  PrintLog.error(cce);
	  lanProtocol = null;
      }
      try
      {
	  // A value of the wrong type is logged and reset to -1, the "no MFS" marker.
	  lanMFS = ((Integer)(serializationTable.get(LANMFS_KEY))).intValue();
      }
      catch(ClassCastException cce)
      {
	  PrintLog.error(cce);
	  lanMFS = -1;
      }

      try
      {
	  lanOsasRealDevs = (String)(serializationTable.get(LANRDEVS_KEY));
      }
      catch(ClassCastException cce)
      {
	  PrintLog.error(cce);
	  lanOsasRealDevs = null;
      }
	    
  }


  public NetworkInterfaceDef getNetworkInterfaceDef() throws FormatException
  {
      PrintLog.debug("GLan.getNetworkInterfaceDef with defaultGateway= "+defaultGateway+ " lanProtocol is "+lanProtocol);
      // The interface prefix is "hsi" only for HIPERS in any case; a null or other protocol gives
      // "eth".
      return new NetworkInterfaceDef(getClassIdentifier(isVswitch()), 
                                  getUniqueIdentifier(),
                                  lanName,
                                  null,
                                  LAN_PROTOCOL_HIPER.equalsIgnoreCase(lanProtocol)?"hsi":"eth",
                                  defaultGateway);
  }
  

  public static String getClassIdentifier(boolean isVswitch)
  {
      // Maps the flag back to the TYPE string, "VSWITCH" or "LAN".
      return isVswitch?GLan.VSWITCH_TYPE:GLan.GLAN_TYPE;
  }

  public String getUniqueIdentifier()
  {
      // a vswitch is identified by its lanName only
      return (isVswitch()?"":(lanOwner+".")) + lanName;
  }
  
  
  public static void main(String[] args) {
 
    GLan myGLan=null ;
    try{
       // Parses a full LAN line and sets superclass fields, then prints the object before and
       // after SCUtils.deepClone for comparison.
       myGLan = new GLan("TYPE LAN NAME GLAN1  LAN_OWNER OWNER1 IO_PROTOCOL QDIO  MFS 99");
    }
    catch (Exception ate){
        PrintLog.error(ate);
    }

    myGLan.setIpBase("myGLanIpBase");
    myGLan.setIpRange(100);
    myGLan.setMtu(12);
    PrintLog.debug(" myGLan = "+myGLan);
    GLan clonedGLan = (GLan)SCUtils.deepClone(myGLan);
    PrintLog.debug(" clonedGlan is "+clonedGLan);
    
    
  } // main                    


  public boolean isQDIO()
  {
    // String.compareTo throws NullPointerException on a null argument, so lanType must be set, and
    // lanProtocol too when the type is LAN. The match is case-sensitive.
    return GLAN_TYPE.compareTo(lanType)==0 &&
                LAN_PROTOCOL_QDIO.compareTo(lanProtocol)==0;
  }

  

}

package com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMInformation;
import com.tivoli.twg.engine.AttributeHintList;
import com.tivoli.twg.libs.TWGString;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 *
 * <b>AttributeHintListHelper</b> provides methods for creating, validating and doing
 * misc utility functions such as generating system keys on AttributeHintLists from
 * SLPAgent.
 *
 */
final class ZvmAttributeHintListHelper
{
  // ========================================================================
  // private final constants

  //
  //  This is used to determine whether a given SLP AttributeHintList is valid or not.
  //
  static final String ATTRIB_SLP_TEMPLATE_VERSION = "zVMAHLHelper-SLPTemplateVersion";


  //
  //  The following constants contain data used to generate an AttributeHintList
  //
  private static final String[] ATTR_ID_ARRAY =
      new String[] {
        "slp-service-type",
        "slp-url",
        "zVMMgmtAgentCIMOM-IPAddress",
        "zVMMgmtAgentCIMOM-Port",
        "zVMSystemName",
        "zVMSystemCSName",
        "zVMSystemVersion",
        "zVMMgmtAgentProfileVersion",
        ATTRIB_SLP_TEMPLATE_VERSION,
        "slp-mo"
      };

  /**
   * The ID, type and hint arrays are parallel: entry i of each describes the same attribute.
   * Adding an attribute means adding an entry to all three.
   */
  private static final int[] ATTR_TYPE_ARRAY =
      new int[] {
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0
      };

  /**
   * slp-url and the CIMOM address and port have empty hints. The address and port are filled from
   * the URL by setCIMOMAttributes.
   */
  private static final String[] ATTR_HINT_ARRAY =
      new String[] {
        "service:management-software.IBM:zvm-management-agent-https",
        "",
        "",
        "",
        "slp:name",
        "slp:computer-system-name",
        "slp:version",
        "slp:profile-version",
        "slp:template-version",
        ZvmManagedObject.CLASSNAME
      };

   /**
    *
    * NLS resource name for properties
    */
   private static final String NLS_BUNDLE = "com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.resources.ZvmManagedObjectResource";

   /**
    *
    * NLS error resource name for properties
    */
   private static final String NLS_ERR_BUNDLE = "com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.resources.ZvmManagedObjectErrorResource";

  // ========================================================================
  // private constructors

  /**
   * private Constructor
   */
  private ZvmAttributeHintListHelper()
  {

  }


  // =======================================================================
  // public methods

   //
   //  Creates a new AttributeHintList for a Zvm managed object
   //
   /**
    * This method creates a new AttributeHintList.
    * @return A new AttributeHintList for a Zvm managed object
    */
   public final static AttributeHintList newAttributeHintList()
   {
      // The arrays are copied so that nothing done through the returned list can change the shared
      // static arrays.
      String [] attributeIDs = new String[ATTR_ID_ARRAY.length];
      int [] attributeTypes = new int[ATTR_TYPE_ARRAY.length];
      String [] attributeHints = new String[ATTR_HINT_ARRAY.length];

      System.arraycopy(ATTR_ID_ARRAY, 0, attributeIDs, 0, attributeIDs.length);
      System.arraycopy(ATTR_TYPE_ARRAY, 0, attributeTypes, 0, attributeTypes.length);
      System.arraycopy(ATTR_HINT_ARRAY, 0, attributeHints, 0, attributeHints.length);

      return new AttributeHintList(attributeIDs,
                                   attributeTypes,
                                   attributeHints);
   }

   //
   //  Validate that an ahl is well-formed and conformant to template version
   //
   /**
    * This method Validate that an ahl is well-formed and conformant to
    * template version
    * @throws IllegalArgumentException when invalid data found in ahl
    * @param ahl The AttributeHintList to validate
    */
   public final static void validateDiscovered(AttributeHintList ahl)
      throws IllegalArgumentException
   {
      TWGString data;

      data = (TWGString)ahl.getAttributeValue(ATTRIB_SLP_TEMPLATE_VERSION);
      // The template version must be exactly "0.1". A null value fails the equals check.
      if (data == null || !"0.1".equals(data.getValue())) {
         throw new IllegalArgumentException("DNZZIS001E");
      }
      data = (TWGString)ahl.getAttributeValue("slp-url");
      // The same prefix as the first hint. setCIMOMAttributes depends on it when it cuts the
      // address out of the URL.
      if ((data == null) || (data.getValue() == null) || !data.getValue().startsWith("service:management-software.IBM:zvm-management-agent-https")) {
         throw new IllegalArgumentException("DNZZIS002E");
      }

      // Set the CIMOM IP-Addr and Port
      setCIMOMAttributes(ahl);

      // Validate the ZVMInfo
      data = (TWGString)ahl.getAttributeValue("zVMSystemName");
      // The system name must be 1 to 8 characters.
      if (data == null || data.getValue() == null || data.getValue().length() == 0 || data.getValue().length() > 8) {
         throw new IllegalArgumentException("DNZZIS005E");
      }
      data = (TWGString)ahl.getAttributeValue("zVMSystemCSName");
      // The CS name may be empty; only null is rejected.
      if (data == null || data.getValue() == null) {
         throw new IllegalArgumentException("DNZZIS006E");
      }
      data = (TWGString)ahl.getAttributeValue("zVMMgmtAgentProfileVersion");
      if (data == null || data.getValue() == null) {
         throw new IllegalArgumentException("DNZZIS007E");
      }
      data = (TWGString)ahl.getAttributeValue("zVMSystemVersion");
      if (data == null ||
          data.getValue() == null ||
          new StringTokenizer(data.getValue(), ".").countTokens() != 4) {
         throw new IllegalArgumentException("DNZZIS008E");
      }
   }

   //
   //  Set the IPAddress and Port of the ZVMManagedObject from the URL
   //
   /**
    * This method sets the IPAddress and Port of the ZVMManagedObject from the URL
    * @throws IllegalArgumentException when invalid IPAddress in ahl
    * @param ahl The AttributeHintList to validate
    */
   public final static void setCIMOMAttributes(AttributeHintList ahl)
      throws IllegalArgumentException
   {
      // The caller must ensure slp-url is present and non-null. validateDiscovered checks this
      // before calling here.
      TWGString urlAttribute = (TWGString)ahl.getAttributeValue("slp-url");
      String serviceURL = urlAttribute.getValue();

      // Extract the ipaddr and port
      String addressPart;
      try {
         addressPart = serviceURL.substring("service:management-software.IBM:zvm-management-agent-https".length()+"://".length());
      } catch (IndexOutOfBoundsException ioobe) {
         throw new IllegalArgumentException("DNZZIS003E");
      }
      // Exactly one host and one port are required, so an address that itself contains a colon
      // fails with DNZZIS004E. StringTokenizer treats adjacent colons as one separator.
      StringTokenizer st = new StringTokenizer(addressPart.trim(), ":");
      if (st.countTokens() != 2) {
         throw new IllegalArgumentException("DNZZIS004E");
      }
      TWGString ipaddress = new TWGString(st.nextToken());
      TWGString port = new TWGString(st.nextToken());

      // Validate the port
      try {
        int portNumber = Integer.parseInt(port.getValue());
        // Zero and values above 65534 are rejected.
        if (portNumber == 0 ||
            portNumber > 65534) {
         // This is thrown inside the try, but only NumberFormatException is caught, so DNZZIS011E
         // reaches the caller unchanged.
         throw new IllegalArgumentException("DNZZIS011E");
        }
      } catch (NumberFormatException nfe) {
         throw new IllegalArgumentException("DNZZIS010E");
      }

      // Validate the address
      try {
        // A host name may trigger a name lookup here. The result is discarded; only whether the
        // name resolves matters.
        InetAddress.getByName(ipaddress.getValue());
      } catch (UnknownHostException e) {
         throw new IllegalArgumentException("DNZZIS012E");
      }

      // The IP address and port are stored only after every check has passed, so a failed call
      // leaves both attributes as they were.
      ahl.setAttributeValue("zVMMgmtAgentCIMOM-IPAddress", ipaddress);
      ahl.setAttributeValue("zVMMgmtAgentCIMOM-Port", port);
   }

   /**
    * This method returns a z/VM system Key identifying that system based
    * on neighboring attribute values off the AttributeHintList.
    * @param ahl The AttributeHintList to generate the Key for.
    * @return A string based system Key.
    */
   public final static String generateZVMSystemKey(AttributeHintList ahl)
   {
     // Both attributes must be present, or toString is called on null.
     return createKey(ahl.getAttributeValue("zVMSystemName").toString(),
                      ahl.getAttributeValue("zVMSystemCSName").toString());
   }

   private final static String createKey(String name, String csName)
   {
     // The key is csName, a dot, then name, e.g. "CS1" and "VM1" give "CS1.VM1". A null argument
     // is appended as the text "null".
     return (new StringBuffer()).append(csName)
            .append(".")
            .append(name)
            .toString();
   }
   /**
    * This method returns a z/VM system Key identifying that system based
    * on neighboring attribute values off the ZVMInformation.
    * @param info The ZVMInformation to generate the Key for.
    * @return A string based system Key.
    */
   public final static String generateZVMSystemKey(ZVMInformation info)
   {
      return createKey(info.getName(), info.getCSName());
   }

   /**
    * This method returns a z/VM system Key identifying that system based
    * on neighboring attribute values off the Properties.
    * @param props The Properties to generate the Key for.
    * @return A string based system Key.
    */
   public final static String generateZVMSystemKey(Properties props)
   {
      // A missing property gives "null" in the key rather than an exception.
      return createKey(props.getProperty("zVMSystemName"),
                       props.getProperty("zVMSystemCSName"));
   }

   /**
    * This method returns a z/VM system Keys identifying those systems based
    * on neighboring attribute values off the array of AttributeHintLists.
    * @param ahLists The AttributeHintLists to generate the Keys for.
    * @return The string based system Keys.
    */
   public final static String[] generateZVMSystemKey(AttributeHintList[] ahLists)
   {
      String keyList[] = new String[ahLists.length];
      // Keys are returned in the same order as the input lists.
      for (int i=0; i<ahLists.length; i++) keyList[i] = generateZVMSystemKey(ahLists[i]);
      return keyList;
   }


    /**
     * This utility method is used to display all the data in an
     * AttributeHintList in a string formatted for easy reading purposes.
     * @param ahl the data object
     * @return a string representation of the ahl
     */
   public final static String formatToString(AttributeHintList ahl)
   {
     StringBuffer out = new StringBuffer("z/VM AttributeHintList Data\n");
     out.append("-------------------------------\n");
     // Only the attributes known to this helper are listed; any other attributes in the list are
     // left out.
     for (int i=0; i<ATTR_ID_ARRAY.length; i++) {
        out.append(
           new StringBuffer().append(ATTR_ID_ARRAY[i])
              .append(": hint=[")
              .append(ahl.getHintString(ATTR_ID_ARRAY[i]))
              .append("] value=[")
              .append(ahl.getAttributeValue(ATTR_ID_ARRAY[i]))
              .append("]\n").toString());
     }
     out.append("-------------------------------\n");
     return out.toString();
   }

}

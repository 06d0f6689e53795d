package com.ibm.zseries.zvm.sysmgt.server.vsdservice.util;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.CbCProviderException;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * Collects one CbCErrorMessageElement per MSG element, in document order, into the list built in
 * startDocument.
 */
class MyContentHandler implements ContentHandler {
	/**
	 * Index into result of the MSG whose end is expected next. It advances once per MSG end, so it
	 * matches the order of adds only while MSG elements are not nested.
	 */
	private int element_msg = 0;
	/**
	 * Text gathered across character events since it was last cleared, including text outside MSG
	 * elements.
	 */
	private String current_characters = null;
	private ArrayList result = null;

	private Locator locator;
	
	/**
	 * Console output needs trace to be true and a level below this value. At the default of 0 no
	 * message reaches the console.
	 */
	public static int tracelevel = 0;
	
	/**
	 * Trace is global switch to enable this low level tracing to the console
	 */
	public static boolean trace = false;

	public ArrayList getResult() {
		return result;
	}

	/**
	 * Remember the document locator for error reporting.
	 * @param locator the document locator
	 */
	public void setDocumentLocator(Locator locator) {
		trace(
			0,
			"CbCProviderMessageParser.MyContentHandler:     * setDocumentLocator() called");
		this.locator = locator;
	}

	/**
	 * Initialize the result.
	 */
	public void startDocument() throws SAXException {
		trace(
			0,
			"CbCProviderMessageParser.MyContentHandler: Parsing begins...");
		// Created fresh for each document, so a document without MSG elements yields an empty
		// list, not null.
		result = new ArrayList();
	}

	/**
	 * Traces only.
	 */
	public void endDocument() throws SAXException {
		trace(
			0,
			"CbCProviderMessageParser.MyContentHandler: ...Parsing ends.");
	}

	/**
	 * Traces only.
	 * @param target The PI target.
	 * @param data The PI data
	 */
	public void processingInstruction(String target, String data)
		throws SAXException {
		trace(
			0,
			"CbCProviderMessageParser.MyContentHandler: PI: target: " + target + " and Data: " + data);

	}

	/**
	 * Traces only.
	 * @param prefix The Namespace prefix associated with this string, or the empty string for the default Namespace
	 * @param uri - The Namespace URI, which may be the empty string
	 */
	public void startPrefixMapping(String prefix, String uri) {
		trace(
			0,
			"CbCProviderMessageParser.MyContentHandler: Mapping starts for prefix "
				+ prefix
				+ " mapped to URI "
				+ uri);
	}

	/**
	 * Traces only.
	 * @param prefix The Namespace prefix associated with this string, or the empty string for the default Namespace
	 */
	public void endPrefixMapping(String prefix) {
		trace(
			0,
			"CbCProviderMessageParser.MyContentHandler: Mapping ends for prefix "
				+ prefix);
	}

	/**
	 * Create new instance of CbCErrorMessageElement and populate it with the values of the element's attributes
	 *  in case the element's name is MSG.
	 *  
	 * @param namespaceURI The Namespace URI, or the empty string if no Namespace processing is not being performed
	 * @param localName - The local name, or the empty string if Namespace processing is not being performed
	 * @param rawName The element name.
	 * @param atts The specified or defaulted attributes
	 */
	public void startElement(
		String namespaceURI,
		String localName,
		String rawName,
		Attributes atts)
		throws SAXException {

		trace(
			0,
			"CbCProviderMessageParser.MyContentHandler: startElement: "
				+ rawName
				+ " at line "
				+ locator.getLineNumber());

		if (!namespaceURI.equals("")) {
			trace(
				0,
				"CbCProviderMessageParser.MyContentHandler: in namespace "
					+ namespaceURI
					+ " ("
					+ rawName
					+ ")");
		} else {
			trace(
				0,
				"CbCProviderMessageParser.MyContentHandler: has no associated namespace");
		}

		if (rawName.equals("MSG")) {
			trace(1, "CbCProviderMessageParser.MyContentHandler: ");

			CbCProviderException.CbCErrorMessageElement current_msg =
				new CbCProviderException.CbCErrorMessageElement();

			// Added before its attributes are read, so its position in result equals the number of
			// MSG starts before it.
			result.add(current_msg);

			for (int i = 0; i < atts.getLength(); i++) {
				trace(
						2, 
					"CbCProviderMessageParser.MyContentHandler: Attribute: " + atts.getQName(i) + "=" + atts.getValue(i));

				String attribute = atts.getQName(i);
				String value = atts.getValue(i);

				// Attribute names are compared by qualified name and case-sensitively. Unknown
				// attributes are ignored.
				if (attribute.equals("MSGID")) {
					current_msg.setMessageID(value);
				} else if (attribute.equals("COMP")) {
					current_msg.setComponent(value);
				} else if (attribute.equals("RC")) {
					current_msg.setReturnCode(value);
				} else if (attribute.equals("RS")) {
					current_msg.setReasonCode(value);
				} else if (attribute.equals("COMMAND")) {
					current_msg.setCommand(value);
				} else if (attribute.equals("ROOTCAUSE")) {
					// Only a value equal to true, ignoring case, sets the flag. Any other value
					// leaves the element's default.
					if("true".equalsIgnoreCase(value))
						current_msg.setRootCause(true);
				}
			}

		}

		trace(
			0,
			"CbCProviderMessageParser.MyContentHandler: exiting from startElement: "
				+ rawName
				+ "\n");
	}

	/**
	 * Counts the ended MSG elements and sets the collected text as error message of the current one.
	 * @param namespaceURI The Namespace URI, or the empty string if no Namespace processing is not being performed
	 * @param localName - The local name, or the empty string if Namespace processing is not being performed
	 * @param rawName The element name.
	 */
	public void endElement(String namespaceRUI, String localName, String rawName)
		throws SAXException {

		trace(
			0,
			"CbCProviderMessageParser.MyContentHandler: endElement: "
				+ rawName
				+ "\n");

		if (rawName.equals("MSG")) {
			trace(
					2,
				"CbCProviderMessageParser.MyContentHandler: MSG text value from previous element="
					+ current_characters);

			// An empty text still advances the index, which keeps later MSG ends aligned with
			// their elements.
			if (current_characters == null
				|| current_characters.length() == 0) {
				element_msg++;
			} else {

				CbCProviderException.CbCErrorMessageElement current_msg =
					(CbCProviderException.CbCErrorMessageElement) result.get(element_msg);

				current_msg.setErrorMessage(current_characters);

				// Cleared only after its text is assigned. Nothing else resets it.
				current_characters = null;

				element_msg++;
			}

		}

		trace(
			0,
			"CbCProviderMessageParser.MyContentHandler: exiting from endElement: "
				+ rawName
				+ "\n");
	}

	/**
	 * Keeps track of the last characters in the last element. It will be assigned to each MSG element
	 * @param ch The characters. They may not be from only one element (e.g. !!! running into the nex one)
	 * @param start -The start position in the character array
	 * @param length - The number of characters to use from the character
	 */
	public void characters(char[] ch, int start, int length)
		throws SAXException {

		// SAX may split one run of text over several calls, so pieces are appended rather than
		// replaced.
		if (current_characters == null) {
			current_characters = new String(ch, start, length);
		} else {

			current_characters =
				current_characters + new String(ch, start, length);

		}

		trace(
			0,
			"CbCProviderMessageParser.MyContentHandler: characters: "
				+ current_characters);
	}

	public void ignorableWhitespace(char[] ch, int start, int length)
		throws SAXException {

		String s = new String(ch, start, length);

		trace(
			0,
			"CbCProviderMessageParser.MyContentHandler: ignorableWhitespace: "
				+ s);
	}

	public void skippedEntity(String name) throws SAXException {
		trace(
			0,
			"CbCProviderMessageParser.MyContentHandler: Skipping entity "
				+ name);
	}
	
	/**
	 * Prints out the String parameter in the default out stream if tracing is
	 * enabled and the level is below the trace level.
	 * Also it prints out the same message to the parser's print stream, if one is set.
	 * @param level the trace level of the message
	 * @param msg the message
	 */
	public static void trace(int level, String msg) {
		// Example: tracelevel 2 shows levels 0 and 1, while level 2 messages need tracelevel 3.
		// The parser stream, when set, gets every message whatever its level.
		if (trace && level < tracelevel) {
			System.out.println(msg);
		}
		if (CbCProviderMessageParser.logout != null) {
			CbCProviderMessageParser.logout.println(msg);
		}
	}

}

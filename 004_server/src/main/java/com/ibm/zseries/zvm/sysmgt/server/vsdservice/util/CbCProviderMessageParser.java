package com.ibm.zseries.zvm.sysmgt.server.vsdservice.util;

import com.tivoli.twg.log.TWGRas;

import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.util.ArrayList;

import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Class CbCProviderMessageParser is responsible for parsing the XML nessesage returned from the CbC Service.
 * It can parse either a resource given by URI or the content of a Reader.
 * The CbC Provider returns the messages in XML format. They can be provided as valid XML in document context (without <?xml version="1.0"?>
 * but with reference to DTD (<!DOCTYPE DMSSP SYSTEM "#91;NULL#93;/srv/www/htdocs/DTD/cimvmbase.dtd">) or
 * as fragments without document context.
 * The task of the CbCProviderMessageParser is to turn the set of messages into structured form 
 * using only one ContentHandler and one Error Handler.
 * 
 *
 */
public class CbCProviderMessageParser {

	/**
	 * Static, so the stream from the last constructed parser is the one every parser and
	 * MyContentHandler.trace write to. Passing null turns that logging off.
	 */
	public static PrintStream logout = null;

	/**
	 * Cleared when a parse starts and set when it completes, so after a failed parse it is null.
	 */
	private ArrayList last_result = null;

	/**
	 * Accepts and sets a print stream for all logging or debugging messages.
	 * @param ps
	 */
	public CbCProviderMessageParser(PrintStream ps) {
		logout=ps;
	}
	
	/**
	 * Returns the result of last performParse call.
	 * @return the result an instance of ArrayList containing instances of CbCProviderException.CbCErrorMessageElement
	 */
	public ArrayList getResult(){
		TWGRas.debug( 2147483648L, "CbCProviderMessageParser: getting result: " + (last_result == null ? "null" : last_result.toString()));
		// Returns the handler's own list, not a copy.
		return last_result;
	}


	/**
	 * Parses the resource pointed by a given URI. The parsing may result in a side effect of setting an instance of ArrayList if successful.
	 * @param the uri
	 */
	public void performParse(String uri) {
		
		MyContentHandler.trace(0,"CbCProviderMessageParser: Parsing XML File: "+uri+"\n\n");
		
		TWGRas.debug( 2147483648L, "Debug: performParse(): Parsing XML File: "+uri);

		XMLReader parser;
		last_result = null;

		// A new handler is made per call, so one parse never adds to another parse's list.
		ContentHandler contentHandler = new MyContentHandler();
		ErrorHandler errorHandler = new MyErrorHandler();

		try {
			// Create an XML reader.
			parser =
				XMLReaderFactory.createXMLReader(
					"org.apache.xerces.parsers.SAXParser");

			parser.setContentHandler(contentHandler);
			parser.setErrorHandler(errorHandler);

			// With validation on, every validation problem goes to MyErrorHandler, which throws.
			// The parse then ends and last_result stays null.
			parser.setFeature("http://xml.org/sax/features/validation", true);
			parser.setFeature("http://xml.org/sax/features/namespaces", false);
			// Do not resolve external general entities from the message content.
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);

			// Parse the XML document.
			parser.parse(uri);
		
			last_result = ((MyContentHandler) contentHandler).getResult();
		} catch (IOException e) {
			MyContentHandler.trace(0, "CbCProviderMessageParser: Error reading URI : "
					+ e.getMessage());
			TWGRas.debug( 2147483648L, "Debug: performParse(): Error reading URI : "
					+ e.getMessage());
		} catch (SAXException e) {
			MyContentHandler.trace(0, "CbCProviderMessageParser: Error in parsing : "
					+ e.getMessage());
			MyContentHandler.trace(0, "CbCProviderMessageParser: Error in parsing : "
					+ e.toString());
			TWGRas.debug( 2147483648L, "Debug: performParse(): Error in parsing : "
					+ e.getMessage());
			TWGRas.debug( 2147483648L, "Debug: performParse(): Error in parsing : "
					+ e.toString());
			// Failures are only logged. Callers can tell only because getResult returns null.
			e.printStackTrace(); 

		}

	}


	/**
	 * Parses the provided reader's context. The parsing may result in a side effect 
	 * of setting an instance of ArrayList if successful.
	 * @param the reader
	 */
	public void performParse(Reader reader) {
		
		XMLReader parser;
		last_result = null;

		ContentHandler contentHandler = new MyContentHandler();
		ErrorHandler errorHandler = new MyErrorHandler();

		try {
			// Create an XML reader.
			parser =
				XMLReaderFactory.createXMLReader(
					"org.apache.xerces.parsers.SAXParser");

			parser.setContentHandler(contentHandler);
			parser.setErrorHandler(errorHandler);

			parser.setFeature("http://xml.org/sax/features/validation", true);
			parser.setFeature("http://xml.org/sax/features/namespaces", false);
			// Do not resolve external general entities from the message content.
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);

			// Parse the XML document.
			InputSource is =
				new InputSource(reader);
			// A read or parse failure leaves last_result null. Read failures are not logged
			// here.
			parser.parse(is);

			last_result = ((MyContentHandler) contentHandler).getResult();
		} catch (IOException e) {
		} catch (SAXException e) {
			MyContentHandler.trace(0, "Error in parsing : " + e.getMessage());
		}

	}
}

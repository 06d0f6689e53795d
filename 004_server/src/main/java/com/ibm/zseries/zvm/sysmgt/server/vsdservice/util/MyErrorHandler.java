package com.ibm.zseries.zvm.sysmgt.server.vsdservice.util;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Turns every warning, error and fatal error into a SAXException,
 * so that parsing stops on the first problem.
 *
 */
class MyErrorHandler implements ErrorHandler {

	/**
	 * Throws SAXException("Warning encoutered").
	 */
	public void warning(SAXParseException exception) throws SAXException {
		// Even warnings end the parse. The original exception's message and location are not
		// passed on, so callers see only this fixed text.
		throw new SAXException("Warning encoutered");
	}

	/**
	 * Throws SAXException("Error encoutered").
	 */
	public void error(SAXParseException exception) throws SAXException {
		throw new SAXException("Error encoutered");
	}

	/**
	 * Throws SAXException("Fatal Error encoutered").
	 */
	public void fatalError(SAXParseException exception) throws SAXException {
		throw new SAXException("Fatal Error encoutered");
	}
}

/*
 * Builds a SAX XMLReader from the default SAXParserFactory; setup errors reach the caller as
 * ParserConfigurationException or SAXException.
 */
package com.mobile.skustack.utils.xml;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XmlParser
{
	private static XMLReader initializeReader() throws ParserConfigurationException, SAXException
    {        
        SAXParserFactory spf = SAXParserFactory.newInstance();
        SAXParser sp = spf.newSAXParser();
        return sp.getXMLReader();
    }
}

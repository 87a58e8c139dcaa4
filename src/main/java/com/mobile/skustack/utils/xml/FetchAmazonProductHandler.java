/*
 * A SAX handler whose callbacks all do nothing, so parsing with it walks the document without
 * collecting data or keeping state.
 */
package com.mobile.skustack.utils.xml;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class FetchAmazonProductHandler extends DefaultHandler
{

	public FetchAmazonProductHandler() {}	
	
	@Override
    public void characters(char[] ac, int i, int j)
    {
    }
	
	@Override
    public void endElement(String namespaceURI, String localName, String qName)
    {

    }
	
	@Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes attributes)
    {
    }
}

/*
 * Reads settings from XML and posts each one as an app preference through Skustack.postPref. Every
 * element that closes inside a SharedPreferences element becomes one entry. Its local name is the
 * key, and its text, run through StringUtils.convert, is the value. isDoneParsingSharedPreferences
 * turns true only after the closing SharedPreferences tag.
 */
package com.mobile.skustack.utils.xml;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class SettingsFileParser extends DefaultHandler
{
	
	StringBuilder builder;	
	
	private class SharedPref
	{
		public String key;
		public Object value;
		
		public SharedPref()
		{
			key = "";
		}
	}
	
	List<SharedPref> list = null;
	private boolean isDoneParsingSharedPreferences = false;	
	private boolean parsingSharedPreferences = false;

	
	@Override
	public void startDocument() 
	{  
		list = new ArrayList<SharedPref>();
	}
	
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes attributes)
	{
        // A new builder at each element start means each posted value holds only the text seen
        // since the most recent element start.
        builder = new StringBuilder();        
        
		if (localName.equals("SharedPreferences")) 
		{ 
			parsingSharedPreferences = true;
		}
	}
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
	{
		if(parsingSharedPreferences) 
		{
			if (localName.equals("SharedPreferences")) 
			{ 
				parsingSharedPreferences = false;
				isDoneParsingSharedPreferences = true;
			}
			
			if(parsingSharedPreferences)
			{
				Object value = StringUtils.convert(builder.toString());							
				
				Skustack.postPref(localName, value);	
			
			}
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length) 
	{
		String string = new String(ch, start, length);
		builder.append(string);
	}

	public boolean isDoneParsingSharedPreferences()
	{
		return isDoneParsingSharedPreferences;
	}
	
}

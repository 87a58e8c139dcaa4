/*
 * Reads the result of a bin product add response from SAX events into one UpdatableProduct.
 * startElement clears the shared text buffer and creates the product or a fresh alias list.
 * characters appends element text, and endElement copies the buffered text into the matching
 * product field.
 */
package com.mobile.skustack.utils.xml;

import com.mobile.skustack.models.products.UpdatableProduct;
import com.mobile.skustack.utils.IntegerUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class AddNewProductHandler extends DefaultHandler
{
	/**
	 * Null until a BinProductAddResponse element starts; any field element that closes before then
	 * makes endElement throw.
	 */
	private UpdatableProduct product;
	private StringBuffer buffer = new StringBuffer();
	protected ArrayList<String> aliases = new ArrayList<String>();;
	
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes attributes)
	{
		buffer.setLength(0);         
		if (localName.equals("BinProductAddResponse"))
		{ 
			product = new UpdatableProduct();
		}
		else if(localName.equals("Aliases")) 
		{
			aliases = new ArrayList<String>();
		}			
		

	}
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
	{
		if(localName.equals("ProductID"))
		{
			product.setSku(buffer.toString());
		} 		
		else if(localName.equals("Aliase"))
		{
			aliases.add(buffer.toString());
		}
		else if(localName.equals("Aliases"))
		{
			product.setAliases(aliases);
		}
		else if(localName.equals("result")) 
		{ 
			// Only a case-insensitive true sets the flag; any other text leaves it at its default.
			if(buffer.toString().equalsIgnoreCase("true"))
				product.setSuccessfullyAddedToBin(true);
		}
		else if(localName.equals("BinID")) 
		{
			product.setBinID(IntegerUtils.parseInt(buffer.toString()));
		}
		else if(localName.equals("BinName")) 
		{
			product.setBinName(buffer.toString());
		}
	}
	
	@Override
	public void characters(char[] ac, int i, int j)
	{
		buffer.append(ac, i, j);
	}

	public UpdatableProduct getProduct()
	{
		return product;
	}
}

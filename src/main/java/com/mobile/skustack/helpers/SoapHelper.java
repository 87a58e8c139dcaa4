/*
 * Both overloads build a SOAP 1.1 serialization envelope in .NET mode around a request object and
 * one header element. The three-argument form can also replace ksoap2's own handling of xsd double
 * and float with MarshalDecimal, which writes them without exponents and reads them back as Float
 * or Double.
 */
package com.mobile.skustack.helpers;

import java.io.IOException;
import java.math.BigDecimal;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Builds the SOAP 1.1 envelope (.NET style) for a request, with the AuthHeader as its header.
 */
public class SoapHelper
{
	public static SoapSerializationEnvelope getSoapSerializationEnvelope(SoapObject request, Element header)
	{
		// Keeps ksoap2's default number formatting.
		return getSoapSerializationEnvelope(request, header, false);
	}

	/**
	 * @param validateConversionToDecimal writes Double and Float values as plain decimals (no
	 *                                    exponent), as the server's decimal parameters need
	 */
	public static SoapSerializationEnvelope getSoapSerializationEnvelope(SoapObject request, Element header, boolean validateConversionToDecimal)
	{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		// Exactly one header element is sent; a null header still gives a one-element array.
		envelope.headerOut = new Element[] { header };
		envelope.setOutputSoapObject(request);
		if (validateConversionToDecimal)
			new MarshalDecimal().register(envelope);
		return envelope;
	}

	/**
	 * Registered on each envelope separately, so it only affects envelopes built with the flag
	 * set.
	 */
	private static class MarshalDecimal implements Marshal
	{
		@Override
		public Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected) throws IOException, XmlPullParserException
		{
			String text = parser.nextText().trim();
			// Elements named float become Float and all others become Double; text that is not a
			// number throws NumberFormatException.
			return "float".equals(name) ? (Object) Float.valueOf(text) : Double.valueOf(text);
		}

		@Override
		public void writeInstance(XmlSerializer writer, Object instance) throws IOException
		{
			// Goes through the value's toString, so 1.0E-5 becomes "0.000010" and 1.5E7 becomes
			// "15000000"; BigDecimal rejects NaN and Infinity with NumberFormatException.
			writer.text(new BigDecimal(instance.toString()).toPlainString());
		}

		@Override
		public void register(SoapSerializationEnvelope envelope)
		{
			envelope.addMapping(envelope.xsd, "double", Double.class, this);
			envelope.addMapping(envelope.xsd, "float", Float.class, this);
		}
	}
}

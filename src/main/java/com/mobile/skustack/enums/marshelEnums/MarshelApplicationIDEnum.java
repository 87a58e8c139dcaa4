/*
 * Converts ApplicationID enum values to and from the text of SOAP XML elements for ksoap2. Once
 * register has mapped the type name ApplicationID in the xsd namespace to this marshal, the
 * envelope writes each value as its constant name and reads it back by that name.
 */
package com.mobile.skustack.enums.marshelEnums;

import com.mobile.skustack.enums.ApplicationID;

import java.io.IOException;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class MarshelApplicationIDEnum implements Marshal {

	private static MarshelApplicationIDEnum instance = null;

	/**
	 * Creates the shared instance on the first call and returns that same object on later calls.
	 */
	public static MarshelApplicationIDEnum getInstance() {
		if (instance == null)
			instance = new MarshelApplicationIDEnum();

		return instance;
	}

	public Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected)
			 throws IOException, XmlPullParserException {
		// The element text must match a constant name exactly, or valueOf throws
		// IllegalArgumentException.
		return ApplicationID.valueOf(parser.nextText());
	}

	public void writeInstance(XmlSerializer writer, Object object) throws IOException {
		writer.text(((ApplicationID)object).name());
	}

	public void register(SoapSerializationEnvelope cm) {
			cm.addMapping(cm.xsd, "ApplicationID", ApplicationID.class, (Marshal)getInstance());
	}
}

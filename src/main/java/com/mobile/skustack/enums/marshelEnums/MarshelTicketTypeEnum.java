/*
 * Maps TicketType values to the text of SOAP elements and back for ksoap2. The value is written as
 * its constant name and parsed by name once register has tied the type name TicketType, in the xsd
 * namespace, to this shared marshal.
 */
package com.mobile.skustack.enums.marshelEnums;

import com.mobile.skustack.enums.TicketType;

import java.io.IOException;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class MarshelTicketTypeEnum implements Marshal {

	private static MarshelTicketTypeEnum instance = null;

	public static MarshelTicketTypeEnum getInstance() {
		if (instance == null)
			instance = new MarshelTicketTypeEnum();

		return instance;
	}

	public Object readInstance(XmlPullParser parser, String arg1, String arg2, PropertyInfo arg3) throws IOException,
			 XmlPullParserException {
		return TicketType.valueOf(parser.nextText());
	}

	public void writeInstance(XmlSerializer writer, Object object) throws IOException {
		// Throws ClassCastException when given anything but a TicketType.
		writer.text(((TicketType)object).name());
	}

	public void register(SoapSerializationEnvelope cm) {
		cm.addMapping(cm.xsd, "TicketType", TicketType.class, (Marshal)getInstance());
	}
}

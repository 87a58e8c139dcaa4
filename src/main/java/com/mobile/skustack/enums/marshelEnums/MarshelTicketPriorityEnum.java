/*
 * Lets ksoap2 write and read TicketPriority values as the plain text of an XML element.
 * writeInstance emits name(), and readInstance turns the text back into the constant with valueOf.
 */
package com.mobile.skustack.enums.marshelEnums;

import com.mobile.skustack.enums.TicketPriority;

import java.io.IOException;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class MarshelTicketPriorityEnum implements Marshal {

	private static MarshelTicketPriorityEnum instance = null;

	public static MarshelTicketPriorityEnum getInstance() {
		if (instance == null)
			instance = new MarshelTicketPriorityEnum();

		return instance;
	}

	public Object readInstance(XmlPullParser parser, String arg1, String arg2, PropertyInfo arg3) throws IOException,
			 XmlPullParserException {
		// Text that is not a TicketPriority constant name makes valueOf throw
		// IllegalArgumentException.
		return TicketPriority.valueOf(parser.nextText());
	}

	@Override
	public void writeInstance(XmlSerializer writer, Object object) throws IOException {
		writer.text(((TicketPriority) object).name());
	}

	public void register(SoapSerializationEnvelope cm) {
		// The mapping is stored on the given envelope, so call this on each envelope before it
		// handles TicketPriority values.
		cm.addMapping(cm.xsd, "TicketPriority", TicketPriority.class, getInstance());
	}
}

// Stand-in for the ksoap2 library (not served): only the members this app calls.
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** A soap:Fault read from a response; the message is its faultstring. */
public class SoapFault extends IOException
{
	public String faultcode;
	public String faultstring;
	public String faultactor;

	@Override
	public String getMessage()
	{
		return faultstring;
	}

	@Override
	public String toString()
	{
		return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "' faultactor: '" + faultactor + "'";
	}

	/** Reads the Fault element the parser stands on, up to its END_TAG. */
	static SoapFault parse(XmlPullParser parser) throws IOException, XmlPullParserException
	{
		SoapFault fault = new SoapFault();
		while (parser.nextTag() == XmlPullParser.START_TAG)
		{
			String name = parser.getName();
			if ("faultcode".equals(name))
				fault.faultcode = parser.nextText();
			else if ("faultstring".equals(name))
				fault.faultstring = parser.nextText();
			else if ("faultactor".equals(name))
				fault.faultactor = parser.nextText();
			else
				SoapEnvelope.skipElement(parser);
		}
		return fault;
	}
}

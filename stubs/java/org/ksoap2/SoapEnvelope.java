// Stand-in for the ksoap2 library (not served): only the members this app calls.
package org.ksoap2;

import java.io.IOException;

import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * A SOAP 1.1 envelope: writes Envelope/Header/Body around the body the subclass writes, and
 * reads a response's Body into bodyIn.
 */
public abstract class SoapEnvelope
{
	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";

	public final int version;
	public String env = ENV;
	public String xsi = XSI;
	public String xsd = XSD;

	public Element[] headerOut;
	public Object bodyOut;
	public Object bodyIn;

	public SoapEnvelope(int version)
	{
		this.version = version;
	}

	public void write(XmlSerializer writer) throws IOException
	{
		writer.setPrefix("soap", env);
		writer.setPrefix("xsi", xsi);
		writer.setPrefix("xsd", xsd);
		writer.startTag(env, "Envelope");
		writer.startTag(env, "Header");
		if (headerOut != null)
		{
			for (Element element : headerOut)
			{
				if (element != null)
					element.write(writer);
			}
		}
		writer.endTag(env, "Header");
		writer.startTag(env, "Body");
		writeBody(writer);
		writer.endTag(env, "Body");
		writer.endTag(env, "Envelope");
	}

	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException
	{
		bodyIn = null;
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, null, "Envelope");
		parser.nextTag();
		if ("Header".equals(parser.getName()))
		{
			// The Header is skipped and dropped here, whereas ksoap2 reads its elements into the
			// envelope's headerIn.
			skipElement(parser);
			parser.nextTag();
		}
		parser.require(XmlPullParser.START_TAG, null, "Body");
		if (parser.nextTag() != XmlPullParser.START_TAG)
			return;
		if ("Fault".equals(parser.getName()))
			bodyIn = SoapFault.parse(parser);
		else
			bodyIn = parseBody(parser);
	}

	protected abstract void writeBody(XmlSerializer writer) throws IOException;

	/** Reads the element the parser stands on (the first in the Body) and returns it. */
	protected abstract Object parseBody(XmlPullParser parser) throws IOException, XmlPullParserException;

	/** From a START_TAG to its END_TAG. */
	protected static void skipElement(XmlPullParser parser) throws IOException, XmlPullParserException
	{
		int depth = 1;
		while (depth > 0)
		{
			int event = parser.next();
			if (event == XmlPullParser.START_TAG)
				depth++;
			else if (event == XmlPullParser.END_TAG)
				depth--;
		}
	}
}

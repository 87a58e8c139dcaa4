// Stand-in for the ksoap2 library (not served): only the members this app calls.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Writes the output SoapObject as the Body (properties as child elements, nested SoapObjects
 * nested; with dotNet the children are qualified in their object's namespace, else unqualified)
 * and reads a response Body: an element with children becomes a SoapObject, a text leaf a
 * SoapPrimitive, an empty element an empty SoapObject named "anyType", xsi:nil a null property.
 */
public class SoapSerializationEnvelope extends SoapEnvelope
{
	public boolean dotNet;

	private final Map<Class<?>, Marshal> classToMarshal = new HashMap<Class<?>, Marshal>();
	private final Map<String, Marshal> typeToMarshal = new HashMap<String, Marshal>();

	public SoapSerializationEnvelope(int version)
	{
		super(version);
	}

	public void setOutputSoapObject(Object soapObject)
	{
		bodyOut = soapObject;
	}

	public void addMapping(String namespace, String name, Class<?> clazz, Marshal marshal)
	{
		classToMarshal.put(clazz, marshal);
		typeToMarshal.put(namespace + "|" + name, marshal);
	}

	/**
	 * The response element's content: null for none, the only child, or a Vector of all children.
	 * A fault in the response is thrown.
	 */
	public Object getResponse() throws SoapFault
	{
		if (bodyIn instanceof SoapFault)
			throw (SoapFault) bodyIn;
		if (!(bodyIn instanceof SoapObject))
			return null;
		SoapObject body = (SoapObject) bodyIn;
		int count = body.getPropertyCount();
		if (count == 0)
			return null;
		if (count == 1)
			return body.getProperty(0);
		Vector<Object> result = new Vector<Object>();
		for (int i = 0; i < count; i++)
			result.add(body.getProperty(i));
		return result;
	}

	@Override
	protected void writeBody(XmlSerializer writer) throws IOException
	{
		SoapObject body = (SoapObject) bodyOut;
		if (dotNet)
			writer.setPrefix("", body.getNamespace());
		writer.startTag(body.getNamespace(), body.getName());
		writeChildren(writer, body, body.getNamespace());
		writer.endTag(body.getNamespace(), body.getName());
	}

	private void writeChildren(XmlSerializer writer, SoapObject object, String inheritedNamespace) throws IOException
	{
		String namespace = "";
		if (dotNet)
			namespace = object.getNamespace().length() > 0 ? object.getNamespace() : inheritedNamespace;
		for (int i = 0; i < object.getPropertyCount(); i++)
		{
			String name = object.getPropertyName(i);
			Object value = object.getProperty(i);
			// No xsi:type attribute is written here. Unless implicitTypes is set, ksoap2 adds one
			// to each simple value it writes, such as a string or a number.
			writer.startTag(namespace, name);
			if (value == null)
			{
				writer.attribute(xsi, "nil", "true");
			}
			else if (value instanceof SoapObject)
			{
				writeChildren(writer, (SoapObject) value, namespace);
			}
			else if (classToMarshal.containsKey(value.getClass()))
			{
				classToMarshal.get(value.getClass()).writeInstance(writer, value);
			}
			else
			{
				writer.text(value.toString());
			}
			writer.endTag(namespace, name);
		}
	}

	@Override
	protected Object parseBody(XmlPullParser parser) throws IOException, XmlPullParserException
	{
		return read(parser, parser.getNamespace(), parser.getName());
	}

	/** Reads the element the parser stands on, up to its END_TAG. */
	private Object read(XmlPullParser parser, String namespace, String name) throws IOException, XmlPullParserException
	{
		String nil = parser.getAttributeValue(xsi, "nil");
		if ("true".equals(nil) || "1".equals(nil))
		{
			skipElement(parser);
			return null;
		}
		String type = parser.getAttributeValue(xsi, "type");
		if (type != null)
		{
			int colon = type.indexOf(':');
			namespace = parser.getNamespace(colon < 0 ? "" : type.substring(0, colon));
			name = type.substring(colon + 1);
			Marshal marshal = typeToMarshal.get(namespace + "|" + name);
			if (marshal != null)
				return marshal.readInstance(parser, namespace, name, null);
		}
		SoapObject object = new SoapObject(namespace, name);
		for (int i = 0; i < parser.getAttributeCount(); i++)
			object.addAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));

		String text = null;
		int event = parser.next();
		if (event == XmlPullParser.TEXT)
		{
			text = parser.getText();
			event = parser.next();
		}
		if (event == XmlPullParser.START_TAG)
		{
			while (event == XmlPullParser.START_TAG)
			{
				object.addProperty(parser.getName(), read(parser, xsd, "anyType"));
				event = parser.nextTag();
			}
			return object;
		}
		return text != null ? new SoapPrimitive(text) : object;
	}
}

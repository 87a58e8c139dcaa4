// Stand-in for the ksoap2 library (not served): only the members this app calls.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * An element with child elements: a request object, or a response element read by
 * SoapSerializationEnvelope. Properties are PropertyInfo entries (addProperty) or SoapObjects
 * (addSoapObject, named by their own name).
 */
public class SoapObject
{
	private final String namespace;
	private final String name;
	private final List<Object> properties = new ArrayList<Object>();
	private final List<PropertyInfo> attributes = new ArrayList<PropertyInfo>();

	public SoapObject()
	{
		this("", "");
	}

	public SoapObject(String namespace, String name)
	{
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace()
	{
		return namespace;
	}

	public String getName()
	{
		return name;
	}

	public SoapObject addProperty(String name, Object value)
	{
		properties.add(new PropertyInfo(name, value));
		return this;
	}

	public SoapObject addSoapObject(SoapObject soapObject)
	{
		properties.add(soapObject);
		return this;
	}

	public int getPropertyCount()
	{
		return properties.size();
	}

	public Object getProperty(int index)
	{
		Object prop = properties.get(index);
		return prop instanceof PropertyInfo ? ((PropertyInfo) prop).value : prop;
	}

	public Object getProperty(String name)
	{
		int index = propertyIndex(name);
		if (index < 0)
			throw new RuntimeException("illegal property: " + name);
		return getProperty(index);
	}

	public String getPropertyAsString(int index)
	{
		return getProperty(index).toString();
	}

	public String getPropertyAsString(String name)
	{
		return getProperty(name).toString();
	}

	public boolean hasProperty(String name)
	{
		return propertyIndex(name) >= 0;
	}

	/** Fills info with the name and value of the property at this index. */
	public void getPropertyInfo(int index, PropertyInfo info)
	{
		info.name = getPropertyName(index);
		info.value = getProperty(index);
	}

	/** The name a property is written and found under. */
	String getPropertyName(int index)
	{
		Object prop = properties.get(index);
		return prop instanceof PropertyInfo ? ((PropertyInfo) prop).name : ((SoapObject) prop).name;
	}

	private int propertyIndex(String name)
	{
		for (int i = 0; i < properties.size(); i++)
		{
			Object prop = properties.get(i);
			if (prop instanceof PropertyInfo && name.equals(((PropertyInfo) prop).name))
				return i;
		}
		return -1;
	}

	void addAttribute(String name, Object value)
	{
		attributes.add(new PropertyInfo(name, value));
	}

	public int getAttributeCount()
	{
		return attributes.size();
	}

	public Object getAttribute(int index)
	{
		return attributes.get(index).value;
	}

	public boolean hasAttribute(String name)
	{
		for (PropertyInfo attribute : attributes)
		{
			if (name.equals(attribute.name))
				return true;
		}
		return false;
	}

	@Override
	public String toString()
	{
		StringBuilder buf = new StringBuilder(name).append('{');
		for (int i = 0; i < properties.size(); i++)
		{
			Object prop = properties.get(i);
			if (prop instanceof PropertyInfo)
				buf.append(((PropertyInfo) prop).name).append('=').append(((PropertyInfo) prop).value).append("; ");
			else
				buf.append(prop);
		}
		return buf.append('}').toString();
	}
}

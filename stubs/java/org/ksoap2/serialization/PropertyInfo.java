// Stand-in for the ksoap2 library (not served): only the members this app calls.
package org.ksoap2.serialization;

/** A named property of a SoapObject. */
public class PropertyInfo
{
	public String name;
	public Object value;

	public PropertyInfo()
	{
	}

	PropertyInfo(String name, Object value)
	{
		this.name = name;
		this.value = value;
	}

	public String getName()
	{
		return name;
	}

	public Object getValue()
	{
		return value;
	}
}

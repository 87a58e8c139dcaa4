// Stand-in for the ksoap2 library (not served): only the members this app calls.
package org.ksoap2.serialization;

/** A response element that held only text; toString() gives the text. */
public class SoapPrimitive
{
	private final String value;

	SoapPrimitive(String value)
	{
		this.value = value;
	}

	@Override
	public String toString()
	{
		return value;
	}
}

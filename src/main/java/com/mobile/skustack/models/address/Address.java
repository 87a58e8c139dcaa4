/*
 * Holds the first and last name of an address. Gson reads them through the shared key constants,
 * or a pull parse reads them from an XML string.
 */
package com.mobile.skustack.models.address;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.log.Trace;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * A postal address of an order. Gson fills it from the order JSON; an address that the server
 * sends as an XML string is read with parseAddressFromXMLString.
 */
public class Address {

	private static final String KEY_FirstName = "FirstName";
	private static final String KEY_LastName = "LastName";

	@SerializedName(KEY_FirstName) private String firstName = "";
	@SerializedName(KEY_LastName) private String lastName = "";

	/**
	 * Takes the text of the FirstName and LastName elements, wherever they stand in the XML. A
	 * parse failure is logged and leaves the fields read so far.
	 */
	public void parseAddressFromXMLString(String xml) {
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(xml));
			// The name of the innermost open element, cleared at every end tag, so whitespace
			// after a closing tag is never taken as a name.
			String tag = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					tag = parser.getName();
				} else if (event == XmlPullParser.END_TAG) {
					tag = null;
				} else if (event == XmlPullParser.TEXT && tag != null) {
					if (tag.equals(KEY_FirstName)) {
						this.firstName = parser.getText().trim();
					} else if (tag.equals(KEY_LastName)) {
						this.lastName = parser.getText().trim();
					}
				}
			}
		} catch (Exception e) {
			// A null xml string also ends up here, through StringReader, and leaves both names as
			// they were.
			Trace.printStackTrace(getClass(), e);
		}
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}
}

/*
 * Parses an inline XML sample with the JDK DOM parser and logs each employee's name and title.
 * getCharacterDataFromElement reads the text of an element's first child.
 */
package com.mobile.skustack.utils;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XmlUtils {

	public static void parseTestXML () {
		try {
			ConsoleLogger.debugConsole(XmlUtils.class, "TRYING");
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource();
			String ex = "<data> <employee>   <name>John</name>   <title>Manager</title> </employee> <employee>   <name>Sara</name>   <title>Clerk</title> </employee></data>";
			is.setCharacterStream(new StringReader(ex));
			Document doc = db.parse(is);
			// getElementsByTagName searches all descendants, so whitespace text between the tags
			// does not change which elements are found.
			NodeList nodes = doc.getElementsByTagName("employee");
			for (int x = 0; x < nodes.getLength(); x++) {
				Element element = (Element)nodes.item(x);
				NodeList name = element.getElementsByTagName("name");
				// If an employee lacks this tag, item(0) is null and the next call throws; the
				// catch below logs it.
				Element line = (Element)name.item(0);
				String name1 = getCharacterDataFromElement(line);
				ConsoleLogger.debugConsole(XmlUtils.class, "Name: " + name1);
				NodeList title = element.getElementsByTagName("title");
				line = (Element) title.item(0);
				String title1 = getCharacterDataFromElement(line);
				ConsoleLogger.debugConsole(XmlUtils.class, "Title: " + title1);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			ConsoleLogger.debugConsole(XmlUtils.class, "EXCEPTION");
		}
	}

	public static String getCharacterDataFromElement(Element e) {
		Node child = e.getFirstChild();
		// Text, CDATA and comment nodes are all CharacterData. An empty element, or one whose
		// first child is an element, gives '?'.
		if (child instanceof CharacterData) {
			CharacterData cd = (CharacterData) child;
			return cd.getData();
		}
		return "?";
	}
}

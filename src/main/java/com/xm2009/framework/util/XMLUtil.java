/*
 * Reads and rewrites single nodes of small XML config files by XPath, reparsing the file on every
 * call.
 */
package com.xm2009.framework.util;

import java.io.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.*;
import javax.xml.transform.stream.*;
import javax.xml.xpath.*;
import org.w3c.dom.*;

public class XMLUtil {
	public static final String DATA_FILE = "conf/data.xml";
	public static final String UPDATE_FILE = "conf/update.xml";

	/**
	 * Empty string when nothing matches; null when parsing fails.
	 */
	public static String getText(String file, String path) {
		try {
			return XPathFactory.newInstance().newXPath().evaluate(path, parse(file));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Parse, set the first matching node's text, then write the whole file back; synchronized so
	 * concurrent updates cannot lose each other's edits. A missing node fails before the write,
	 * leaving the file as it was.
	 */
	public static synchronized void update(String file, String path, String value) {
		try {
			Document doc = parse(file);
			((Node) XPathFactory.newInstance().newXPath().evaluate(path, doc, XPathConstants.NODE))
					.setTextContent(value);
			TransformerFactory.newInstance().newTransformer()
					.transform(new DOMSource(doc), new StreamResult(new File(file)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static Document parse(String file) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(file));
	}
}

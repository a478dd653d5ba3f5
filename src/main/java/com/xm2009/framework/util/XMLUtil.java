package com.xm2009.framework.util;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.*;

import org.w3c.dom.*;

/** 按XPath读写XML配置文件 */
public class XMLUtil {
	public static final String DATA_FILE = "conf/data.xml";
	public static final String UPDATE_FILE = "conf/update.xml";

	public static String getText(String file, String path) {
		try {
			return XPathFactory.newInstance().newXPath().evaluate(path, parse(file));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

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

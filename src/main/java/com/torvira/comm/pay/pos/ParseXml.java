/*
 * Pulls the respCode and respDesc values out of a flat XML response like the sample in main. Parse
 * builds a DOM from the UTF-8 bytes of the string and walks only the root element's direct
 * children. Each matching element goes through isLiveChildNode before its first child's text is
 * put into the map.
 */
package com.torvira.comm.pay.pos;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ParseXml {
	/**
	 * 解析xml 
	 * 
	 * @param xmlString
	 *            xml字符串
	 * @return 从xml文档中提取的参数.
	 */
	public static HashMap<String, String> Parse(
			String xmlString)

	{
		HashMap<String, String> result = null;
		HashMap<String, String> xmlValues = new HashMap<String, String>();
		
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		InputStream in = null;
		try {
			// If the parser does not support the feature, the exception is swallowed and parsing
			// goes on with default settings.
			try {
				// 禁止 DOCTYPE，防止外部实体注入
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
				// 解析器不支持该特性
			}
			builder = factory.newDocumentBuilder();
			
			in = new ByteArrayInputStream(
					xmlString.getBytes("utf-8"));
			
			Document doc = builder.parse(in);

			// null is returned only on these early exits, so a root with no children gives null,
			// not an empty map.
			if (doc == null) {
				return result;
			}

			Element root = doc.getDocumentElement();
			NodeList childNodes = root.getChildNodes();

			if (childNodes == null || childNodes.getLength() == 0) {
				return result;
			}
			// Only direct children are checked, so a respCode nested deeper is ignored, and a
			// repeated element overwrites the earlier value.
			for (int i = 0; i < childNodes.getLength(); i++) {
				Node node = childNodes.item(i);
				if (node instanceof Element) {
					Element element = (Element) node;

					if (element == null) {
						continue;
					}
					
					if (element.getNodeName().equals("respCode")) {
						if (isLiveChildNode(element)) {
							// The first child's node value is the text: <respCode>0000</respCode>
							// gives "0000". If that child were an element, its node value would be
							// null.
							xmlValues.put("respCode", element.getFirstChild()
									.getNodeValue());
						}
					} else if (element.getNodeName().equals("respDesc")) {
						if (isLiveChildNode(element)) {
							xmlValues.put("respDesc", element.getFirstChild()
									.getNodeValue());
						}
					}
			
				}
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Parse and I/O errors are printed and fall through to here, so the caller gets an empty
		// map instead of null.
		result = xmlValues;
		
		return result;
	}

	/**
	 * True when the element has a first child to read; an empty element such as <respDesc/> is
	 * skipped, so its key stays absent.
	 */
	private static boolean isLiveChildNode(Element element) {
		if (element == null || !element.hasChildNodes()) {
			return false;
		}

		if (element.getFirstChild() == null) {
			return false;
		}

		return true;
	}
	
	public static void main(String[] args) {
		HashMap<String, String> values = ParseXml.Parse("<?xml version=\"1.0\" encoding=\"UTF-8\" ?><upomp application=\"UpPay.Rsp\"><merchantId>MERCHANT_ID</merchantId><merchantOrderId>1324027719045</merchantOrderId><merchantOrderTime>20111216172839</merchantOrderTime><merchantOrderAmt>1</merchantOrderAmt><backEndUrl>http://203.0.113.10:22384/ringclient/Unionpay_callback.htm</backEndUrl><cupsQid>201112161728390111872</cupsQid><cupsTraceNum>011187</cupsTraceNum><cupsTraceTime>1216172839</cupsTraceTime><cupsRespCode>00</cupsRespCode><respCode>0000</respCode><respDesc>支付成功</respDesc></upomp>");
	
		System.out.println(values.get("respCode"));
		System.out.println(values.get("respDesc"));
	}

}

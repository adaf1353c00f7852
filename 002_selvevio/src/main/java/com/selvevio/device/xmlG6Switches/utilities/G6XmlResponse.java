/*
 * Parses the XML answer of a G6 switch once, in the constructor, into a code, a message and a list
 * of rows, each row a map of field name to trimmed text. Any parse or number error turns the
 * object into a failed answer whose message is the raw data. The no-argument constructor gives the
 * same failed state with an empty message.
 */
package com.selvevio.device.xmlG6Switches.utilities;

import com.selvevio.log.NmpLogManager;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Answer of a G6 switch to an action request:
 * {@code <response><code>0</code><message>..</message><row><name>..</name>..</row>..</response>}.
 * A code below 0 is a failed action; -1 also stands for no answer at all.
 */
public class G6XmlResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays -1 until a code element is read, so a response without a code counts as failed.
	 */
	private int responseCode = -1;
	private String responseMessage = "";
	private final ArrayList<HashMap<String, String>> values = new ArrayList<HashMap<String, String>>();

	public G6XmlResponse() {
	}

	public G6XmlResponse(byte[] xmlData) {
		try {
			final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// External entities, external DTDs and XInclude are turned off, so parsing reads only
			// the bytes given.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setXIncludeAware(false);
			final Element root = factory.newDocumentBuilder()
					.parse(new ByteArrayInputStream(xmlData)).getDocumentElement();
			final NodeList children = root.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				final Node child = children.item(i);
				if (child.getNodeType() != Node.ELEMENT_NODE) {
					continue;
				}
				if (child.getNodeName().equals("code")) {
					responseCode = Integer.parseInt(child.getTextContent().trim());
				} else if (child.getNodeName().equals("message")) {
					responseMessage = child.getTextContent().trim();
				} else {
					final HashMap<String, String> row = new HashMap<String, String>();
					final NodeList fields = child.getChildNodes();
					for (int j = 0; j < fields.getLength(); j++) {
						if (fields.item(j).getNodeType() == Node.ELEMENT_NODE) {
							row.put(fields.item(j).getNodeName(), fields.item(j).getTextContent().trim());
						}
					}
					values.add(row);
				}
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			responseCode = -1;
			// A null array gives "No response"; otherwise the bytes are decoded with the platform
			// charset.
			responseMessage = xmlData != null ? new String(xmlData) : "No response";
		}
	}

	/**
	 * A code of 0 or any positive code counts as success.
	 */
	public boolean isPositiveResponse() {
		return responseCode >= 0;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}

	public ArrayList<HashMap<String, String>> getValues() {
		return values;
	}
}

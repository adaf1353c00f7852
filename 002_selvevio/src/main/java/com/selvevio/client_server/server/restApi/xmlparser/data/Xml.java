/*
 * Maps the XML root element onto fields through JAXB field access, so unmarshalling fills the
 * private fields directly and the getters only read them back. A document carries a header with
 * three version attributes, a config section, a status section (each holding one group) and any
 * number of category elements.
 */
package com.selvevio.client_server.server.restApi.xmlparser.data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A G6 switch XML document: {@code <xml><header/><config|status><group ..>..</group></config|status><category ..>..</category></xml>}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "xml")
public class Xml {

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Header {
		@XmlAttribute
		private String version;

		@XmlAttribute
		private String version_tool;

		@XmlAttribute
		private String version_group;

		public String getVersion() {
			return version;
		}

		public String getVersion_tool() {
			return version_tool;
		}

		public String getVersion_group() {
			return version_group;
		}
	}

	/**
	 * The config or status part of a document.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Section {
		/**
		 * Bound to the single group element of the section; without one it stays null.
		 */
		@XmlElement(name = "group")
		private Group group;

		public Group getGroup() {
			return group;
		}
	}

	@XmlElement(name = "header")
	private Header header;

	@XmlElement(name = "config")
	private Section config;

	@XmlElement(name = "status")
	private Section status;

	/**
	 * Starts as an empty list, so a document without category elements yields an empty list rather
	 * than null.
	 */
	@XmlElement(name = "category")
	private List<Category> category = new ArrayList<>();

	public Header getHeader() {
		return header;
	}

	public Section getConfig() {
		return config;
	}

	public Section getStatus() {
		return status;
	}

	public List<Category> getCategory() {
		return category;
	}
}

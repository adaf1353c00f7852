/*
 * JAXB-bound group element that keeps its name and trait attributes and its par, struct and array
 * children in separate lists.
 */
package com.selvevio.client_server.server.restApi.xmlparser.data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Named group of a config or status document.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Group {

	@XmlAttribute
	private String name;

	@XmlAttribute
	private String trait;

	/**
	 * Each child list starts empty, so a group lacking that element kind yields an empty list, not
	 * null; the three kinds are kept apart, so their mutual order in the document is not kept.
	 */
	@XmlElement(name = "par")
	private List<Par> par = new ArrayList<>();

	@XmlElement(name = "struct")
	private List<Struct> struct = new ArrayList<>();

	@XmlElement(name = "array")
	private List<Array> array = new ArrayList<>();

	public String getName() {
		return name;
	}

	public String getTrait() {
		return trait;
	}

	public List<Par> getPar() {
		return par;
	}

	public List<Struct> getStruct() {
		return struct;
	}

	public List<Array> getArray() {
		return array;
	}
}

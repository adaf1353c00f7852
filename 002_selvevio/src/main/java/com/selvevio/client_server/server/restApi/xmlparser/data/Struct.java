/*
 * JAXB-bound struct element holding a name attribute and its par children, filled through field
 * access.
 */
package com.selvevio.client_server.server.restApi.xmlparser.data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Named set of pars.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Struct {

	@XmlAttribute
	private String name;

	/**
	 * Starts empty, so a struct without par elements yields an empty list.
	 */
	@XmlElement(name = "par")
	private List<Par> par = new ArrayList<>();

	public String getName() {
		return name;
	}

	public List<Par> getPar() {
		return par;
	}
}

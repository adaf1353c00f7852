package com.selvevio.client_server.server.restApi.xmlparser.data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Table of a group: its struct holds one val per row in each par.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Array {

	@XmlAttribute
	private String name;

	@XmlElement(name = "struct")
	private Struct struct;

	public String getName() {
		return name;
	}

	public Struct getStruct() {
		return struct;
	}
}

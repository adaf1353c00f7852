package com.selvevio.client_server.server.restApi.xmlparser.data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * Template entry naming a value (mask) of a par, with its colour for LEDs.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Define {

	@XmlAttribute
	private String name;

	@XmlAttribute
	private String mask;

	@XmlAttribute
	private String color;

	public String getName() {
		return name;
	}

	public String getMask() {
		return mask;
	}

	public String getColor() {
		return color;
	}
}

package com.selvevio.client_server.server.restApi.xmlparser.data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

/**
 * One value of a par; idx is its row in an array.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Val {

	@XmlAttribute
	private String idx;

	@XmlValue
	private String text;

	public String getIdx() {
		return idx;
	}

	public String getText() {
		return text;
	}

}

package com.selvevio.client_server.server.restApi.xmlparser.data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * A named parameter of a G6 switch document with its values (and, in templates, its defines).
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Par {

	@XmlAttribute
	private String name;

	@XmlElement(name = "val")
	private List<Val> val = new ArrayList<>();

	@XmlElement(name = "define")
	private List<Define> define = new ArrayList<>();

	public String getName() {
		return name;
	}

	public List<Val> getVal() {
		return val;
	}

	public List<Define> getDefine() {
		return define;
	}
}

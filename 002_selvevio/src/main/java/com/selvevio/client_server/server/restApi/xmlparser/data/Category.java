/*
 * JAXB-bound category element that reads its name attribute and its group children straight into
 * the fields.
 */
package com.selvevio.client_server.server.restApi.xmlparser.data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Category of a config document: the groups shown together.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Category {

	@XmlAttribute
	private String name;

	/**
	 * Starts empty, so a category without group elements yields an empty list, never null.
	 */
	@XmlElement(name = "group")
	private List<Group> group = new ArrayList<>();

	public String getName() {
		return name;
	}

	public List<Group> getGroup() {
		return group;
	}
}

/*
 * Holds the licence file's Record entries, which JAXB binds through the field to the repeated
 * record elements. The class is serializable.
 */
package com.selvevio.licenseManager.v2.license;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The records of a licence file.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Records implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "record")
	private List<Record> records_list = new ArrayList<Record>();

	/**
	 * Returns the list itself, so changes made by callers change this object.
	 */
	public List<Record> getRecords_list() {
		return records_list;
	}
}

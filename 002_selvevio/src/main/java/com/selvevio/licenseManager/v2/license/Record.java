package com.selvevio.licenseManager.v2.license;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * One record of a licence file: what it grants (record type, article, managed objects and data
 * points) and its maintenance period.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Record implements Serializable {

	@XmlElement
	private String record_type;

	@XmlElement
	private String article_no;

	@XmlElement
	private int managed_objects;

	@XmlElement
	private int managed_datapoints;

	@XmlElement
	private int maintenance_period;

	@XmlElement
	private String maintenance_period_resolution;

	public String getRecord_type() {
		return record_type;
	}

	public String getArticle_no() {
		return article_no;
	}

	public int getManaged_objects() {
		return managed_objects;
	}

	public int getManaged_datapoints() {
		return managed_datapoints;
	}

	public int getMaintenance_period() {
		return maintenance_period;
	}

	public String getMaintenance_period_resolution() {
		return maintenance_period_resolution;
	}
}

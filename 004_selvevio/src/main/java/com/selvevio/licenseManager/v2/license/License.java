package com.selvevio.licenseManager.v2.license;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A licence file (its decrypted XML): id, version and type, the activation keys it is bound to (unique system key
 * or USB key), the start of its maintenance ("yyyy-MM-dd"), the customer, the software it is meant for and its records.
 */
@XmlRootElement(name = "license")
@XmlAccessorType(XmlAccessType.FIELD)
public class License implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement
	private long license_file_id;

	@XmlElement
	private double license_version;

	@XmlElement
	private int license_type;

	@XmlElement
	private String unique_system_key;

	@XmlElement
	private int usb_key = -1;

	@XmlElement
	private String maintenance_start_date;

	@XmlElement
	private CustomerInfo customer_info;

	@XmlElement
	private Meta meta;

	@XmlElement
	private Records records;

	public long getLicense_file_id() {
		return license_file_id;
	}

	public double getLicense_version() {
		return license_version;
	}

	public int getLicense_type() {
		return license_type;
	}

	public String getUnique_system_key() {
		return unique_system_key;
	}

	public int getUsb_key() {
		return usb_key;
	}

	public String getMaintenance_start_date() {
		return maintenance_start_date;
	}

	public CustomerInfo getCustomer_info() {
		return customer_info;
	}

	public Meta getMeta() {
		return meta;
	}

	public Records getRecords() {
		return records;
	}

	/**
	 * The customer the licence was issued to.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class CustomerInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		@XmlElement
		private String customer_name;

		@XmlElement
		private String contact_person;

		@XmlElement
		private String order_number;

		public String getCustomer_name() {
			return customer_name;
		}

		public String getContact_person() {
			return contact_person;
		}

		public String getOrder_number() {
			return order_number;
		}
	}

	/**
	 * The software the licence is meant for (-1: any class).
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Meta implements Serializable {

		private static final long serialVersionUID = 1L;

		@XmlElement
		private int software_class = -1;

		@XmlElement
		private int software_variant;

		@XmlElement
		private int software_branding;

		public int getSoftware_class() {
			return software_class;
		}

		public int getSoftware_variant() {
			return software_variant;
		}

		public int getSoftware_branding() {
			return software_branding;
		}
	}
}

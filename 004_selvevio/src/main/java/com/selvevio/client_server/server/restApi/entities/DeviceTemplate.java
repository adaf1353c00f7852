/*
 * JPA entity in table APP.DeviceTemplate holding a template's name, SNMP community strings and USM
 * settings, FTP login, connection timeout and retries, and polling settings; Lombok generates
 * accessors, equals and hashCode.
 */
package com.selvevio.client_server.server.restApi.entities;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/** Named connection settings the web client fills in when devices are added. */
@Data
@Entity
@Table(schema = "APP", name = "DeviceTemplate")
public class DeviceTemplate {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String name;
	private String snmpGetCommunityString;
	private String snmpSetCommunityString;
	private String usmUser;
	private String authAlgorithm;
	private String authPassword;
	private String privacyAlgorithm;
	private String privacyPassword;
	private String contextName;
	private String ftpLogin;
	private String ftpPassword;
	private int connectionTimeOut;
	private int connectionRetries;
	private boolean autorefresh;
	private int dataAutoPollTimeInterval;
}

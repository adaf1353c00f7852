package com.selvevio.client_server.server.restApi.model.nmp.device;

import lombok.Data;

/** A controller attached to a smart director, from the director's device information status. */
@Data
public class SmartController {
	private String parentDeviceIpAddress;
	private String name;
	private String hardwareId;
	private String deviceType;
	private String operationalState;
	private String vendorName;
	private String articleNumber;
	private String serialNumber;
	private String hardwareRevision;
	private String softwareVersion;
	private String additionalInfo;
}

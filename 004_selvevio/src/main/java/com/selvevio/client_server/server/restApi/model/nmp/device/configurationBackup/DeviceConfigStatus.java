package com.selvevio.client_server.server.restApi.model.nmp.device.configurationBackup;

import lombok.AllArgsConstructor;
import lombok.Data;

/** Result of a configuration backup or restore of one device (0 = done). */
@Data
@AllArgsConstructor
public class DeviceConfigStatus {
	private String ipAddress;
	private int status;
}

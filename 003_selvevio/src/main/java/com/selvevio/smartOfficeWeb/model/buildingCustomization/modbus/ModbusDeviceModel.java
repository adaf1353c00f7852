package com.selvevio.smartOfficeWeb.model.buildingCustomization.modbus;

import lombok.Data;

/**
 * A modbus device (TCP, by default port 502 and unit 1) as defined by the web client or a CSV row,
 * and the smart office node its data points go to.
 */
@Data
public class ModbusDeviceModel {
	private String modbusIpAddress;
	private int port = 502;
	private int unitId = 1;
	private boolean modbusRtuOverTcp;
	private String name;
	private boolean autoRefresh = true;
	private int autoRefreshInterval;
	private int parentNodeId;
}

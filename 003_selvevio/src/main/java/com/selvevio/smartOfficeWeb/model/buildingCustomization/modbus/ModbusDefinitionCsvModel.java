package com.selvevio.smartOfficeWeb.model.buildingCustomization.modbus;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * One row of a modbus definition CSV file: the device and the register it defines.
 */
@Data
@AllArgsConstructor
public class ModbusDefinitionCsvModel {
	private ModbusDeviceModel modbusDeviceModel;
	private ModbusDatapointModel modbusDatapointModel;
}

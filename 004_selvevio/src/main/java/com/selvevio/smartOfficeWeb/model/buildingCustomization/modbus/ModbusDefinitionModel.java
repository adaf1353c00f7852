package com.selvevio.smartOfficeWeb.model.buildingCustomization.modbus;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * A modbus device with its register definitions, as sent by the web client.
 */
@Data
public class ModbusDefinitionModel {
	private ModbusDeviceModel modbusDeviceModel;
	private List<ModbusDatapointModel> modbusDatapointModels = new ArrayList<>();
}
